package unnamed;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/** 
 * Unnamed file based actions.
 */
public class FileAction
	extends AbstractAction
{
	/** 
	 * Constructor.
	 */
	public FileAction(String name)
	{
		super(name);
		Debug.debug(100, "FileAction constructed");

		// Constructing any FileAction resets the current file name.
		GlobalData.m_fileName = "";
	}

	/**
	 * Action performed.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();

		Debug.debug(200, "FileAction." + cmd + " performed");

		if (cmd.equals("new"))
		{
			doNew();
		}
		else if (cmd.equals("open"))
		{
			doOpen();
		}
		else if (cmd.equals("save"))
		{
			doSave();
		}
		else if (cmd.equals("saveas"))
		{
			doSaveAs();
		}
		else if (cmd.equals("exit"))
		{
			doExit();
		}
	}

	/**
	 * Start a new, empty file.
	 */
	public static void doNew()
	{
		// "" loads a new empty document; null asks for a file with a dialog.
		loadFile("");
	}

	/**
	 * Prompt Open dialog, load selected file.
	 */
	public static void doOpen()
	{
		loadFile(null);
	}

	/**
	 * Save file.
	 */
	public static void doSave()
	{
		// null saves under the current name; "" always asks with a dialog.
		saveFile(null);
	}

	/**
	 * Prompt Save As dialog, save file.
	 */
	public static void doSaveAs()
	{
		saveFile("");
	}

	/**
	 * Exit the system.
	 */
	public static void doExit()
	{
		if (canRenew())
		{
			System.exit(0);
		}
	}

	/**
	 * Check if can renew current file. Show dialog by need.
	 */
	public static boolean canRenew()
	{
		if (GlobalData.m_editWindow.isIRmodified())
		{
			String question = "Do you want to save the changes of the file?";

			int answer = 
				JOptionPane.showConfirmDialog(GlobalData.m_frame,
											  question,
											  GlobalData.m_appName,
											  JOptionPane.YES_NO_CANCEL_OPTION);
			switch (answer)
			{
				case JOptionPane.YES_OPTION :
					// Yes continues only if saving succeeds. Cancelling the save dialog aborts.
					return saveFile(null);
					
				case JOptionPane.NO_OPTION :
					return true;
		
				case JOptionPane.CANCEL_OPTION :
				// Closing the dialog counts as cancel.
				default :
					return false;
			}
		}
		else
		{
			Debug.debug(200, "can renew ");
			return true;
		}
	}

	/**
	 * Load file.
	 */
	public static boolean loadFile(String fileName)
	{
		Debug.debug(200, "Load file: " + fileName);

		// Unsaved changes are settled before the open dialog is shown.
		if (!canRenew())
		{
			return false;
		}

		if (fileName == null)
		{
			// no filename defined, query 
			FileDialog dlg = 
				new FileDialog(GlobalData.m_frame, "Open File", FileDialog.LOAD);
			dlg.show();
			fileName = dlg.getFile();

			if (fileName == null)
			{
				// user cancel
				return false;
			}
			String dir = dlg.getDirectory();
			if (dir != null)
			{
				fileName = dir + fileName; 
			}
		}

		if (GlobalData.m_editWindow.importIR(fileName))
		{
			GlobalData.m_fileName = fileName;
			 
			History.lookupHistory();
			
			Debug.debug(200, "ActiveGrid: " + GridElement.m_activeGrid);
			History.updateHistory();
			History.saveHistory();
			// renew the app title with the file name
			if (fileName.length() == 0)
			{
				// A new document has no active grid.
				GridElement.activateGrid("");
				GlobalData.m_frame.setTitle(GlobalData.m_appName + " - " 
											+ "Untitled");
			}
			else
			{
				/* check for the active grid first, 
				   it could be deleted this time */
				GridElement.activateGrid(GridElement.m_activeGrid);
				GlobalData.m_frame.setTitle(GlobalData.m_appName + " - " 
											+ fileName);
			}
			return true;
		}
		else
		{
			JOptionPane.showMessageDialog(GlobalData.m_frame, 
										  "Load file " + fileName + " failed",
										  "alert",
										  JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Save file.
	 */
	public static boolean saveFile(String fileName)
	{
		Debug.debug(200, "Save file: " + fileName);

		if (fileName == null)
		{
			// just save the current file
			fileName = GlobalData.m_fileName;
		}
		
		if (fileName.equals(""))
		{
			// no filename defined, query 
			FileDialog dlg = 
				new FileDialog(GlobalData.m_frame, "Save File", FileDialog.SAVE);
			dlg.show();
			fileName = dlg.getFile();
			if (fileName == null)
			{
				// user cancel
				return false;
			}
			String dir = dlg.getDirectory();
			if (dir != null)
			{
				fileName = dir + fileName; 
			}
		}
		
		// The file name, title and history change only after a successful write.
		if (GlobalData.m_editWindow.exportIR(fileName))
		{
			Debug.debug(200, "in save file: OK");
			GlobalData.m_fileName = fileName;
			
			// renew the app title with the file name
			GlobalData.m_frame.setTitle(GlobalData.m_appName + " - " + fileName);

			History.updateHistory();
			History.saveHistory();
			return true;
		}
		else
		{
			Debug.debug(200, "in save file: not OK");
			JOptionPane.showMessageDialog(GlobalData.m_frame, 
										  "Save file " + fileName + " failed",
										  "alert",
										  JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
}
