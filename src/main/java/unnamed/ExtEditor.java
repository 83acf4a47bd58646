package unnamed;

import java.io.File;
import java.io.IOException;

/** 
 * External editor used by Unnamed.
 */
public class ExtEditor
{
	/**
	 * Static initialization.
	 */
	static
	{
		// current external editor
		m_editor = "";
	}

	/**
	 * Run external editor.
	 */
	public static boolean runExtEditor()
	{
		try 
		{
			// temp file
			File temp = File.createTempFile("WD$", null);
			// make sure it shall be cleaned when program exits
			temp.deleteOnExit();
			String tempFilename = temp.getAbsolutePath();
			Debug.debug(200, "temp file: "+ tempFilename);
			
			// write current text; the copy is no store of the document, which stays as changed
			// as it was
			boolean modified = GlobalData.m_editWindow.isIRmodified();
			if (!GlobalData.m_editWindow.exportIR(tempFilename))
			{
				return false;
			}
			if (modified)
			{
				GlobalData.m_editWindow.setIRmodified();
			}

			// run editor; the document stays as it is when the editor fails
			if (GlobalData.m_isWindows)
			{
				if (!runExtEditorWin(tempFilename))
				{
					return false;
				}
			}
			else 
			{
				if (!runExtEditorUnix(tempFilename))
				{
					return false;
				}
			}

			// read result, a change that the document's file does not hold yet
			if (GlobalData.m_editWindow.importIR(tempFilename))
			{
				GlobalData.m_editWindow.setIRmodified();
			}
		} 
		catch(IOException ioe) 
		{
			Debug.debug(999, "temp file creating/writing error!");
			return false;
		}
		return true;
	}
	
	/**
	 * Set the script as external editor.
	 */
	public static boolean setExtEditor(String script)
	{
		if (GlobalData.m_isWindows)
		{
			m_editor = script;
			return true;
		}
		else 
		{
			return setExtEditorUnix(script);
		}
	}

	/**
	 * Get the script of external editor.
	 */
	public static String getExtEditor()
	{
		if (GlobalData.m_isWindows)
		{
			return m_editor;
		}
		else 
		{
			return getExtEditorUnix();
		}
	}

	/**
	 * Run external editor under Windows.
	 */
	private static boolean runExtEditorWin(String filename)
	{
		// run editor
		Runtime rt = Runtime.getRuntime();
		
		try 
		{
			// The array form passes the file name as a single argument, with no splitting on
			// spaces.
			Process proc = rt.exec(new String[] {getExtEditor(), filename});
			// Blocks the calling thread until the editor process exits.
			proc.waitFor();
			Debug.debug(200, "Process exit code is:  " + proc.exitValue());
		} 
		catch(java.io.IOException ioe) 
		{
			Debug.debug(999, "IOException starting process!");
			return false;
		} 
		catch(InterruptedException e) 
		{
			Debug.debug(999, "Interrupted waiting for process!");
			return false;
		}
		return true;
	}
	
	/**
	 * Set the script as external editor under unix.
	 */
	private static boolean setExtEditorUnix(String script)
	{
		m_editor = script;
		return true;
	}

	/**
	 * Get the script of external editor under unix.
	 */
	private static String getExtEditorUnix()
	{
		return m_editor;
	}

	/**
	 * Run external editor under Unix: the command line runs through /bin/sh with the file name as
	 * its last argument, and this waits until it ends.
	 */
	private static boolean runExtEditorUnix(String filename)
	{
		try
		{
			Process proc = new ProcessBuilder("/bin/sh", "-c", m_editor + " \"$1\"", "sh", filename)
				.inheritIO().start();
			Debug.debug(200, "Process exit code is:  " + proc.waitFor());
		}
		catch (IOException | InterruptedException e)
		{
			Debug.debug(999, "Running the external editor failed: " + e);
			return false;
		}
		return true;
	}

	/**
	 * External editor define script.
	 */
	private static String m_editor;
}
