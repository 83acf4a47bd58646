package unnamed;

import MyDialog.SetEditorDlg;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Unnamed external editor action.
 */
public class ExtEditorAction
	extends AbstractAction
{
	/** 
	 * Constructor.
	 */
	public ExtEditorAction(String name)
	{
		super(name);
		Debug.debug(100, "ExtEditorAction constructed");
	}

	/**
	 * Action performed.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();

		Debug.debug(200, "ExtEditorAction." + cmd + " performed");

		if (cmd.equals("set"))
		{
			doSet();
		}
		else if (cmd.equals("run"))
		{
			doRun();
		}
	}
	
	/**
	 * Set external editor.
	 */
	protected void doSet()
	{
		new SetEditorDlg(GlobalData.m_frame).show();
	}
	/**
	 * Run external editor.
	 */
	protected void doRun()
	{
		String scriptStr = ExtEditor.getExtEditor();
		
		// Short-circuit: the question is asked only when no editor is set.
		if (scriptStr.equals("")
			&& JOptionPane.showConfirmDialog(GlobalData.m_frame,
											 "No external editor defined.\nDo you want to define one now?",
											 "warning",
											 JOptionPane.YES_NO_OPTION)
			==JOptionPane.YES_OPTION)
		{
			doSet();
		}
		// The editor is read again after the question, whatever the answer; stop if it is still
		// undefined.
		scriptStr = ExtEditor.getExtEditor();
		if (scriptStr == null || scriptStr.equals(""))
		{
			return;
		}
		ExtEditor.runExtEditor();
	}
}
