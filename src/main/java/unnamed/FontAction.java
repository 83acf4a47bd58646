/*
 * Swing action that reads the event's action command and, for "format", opens a font dialog over
 * the shared main frame.
 */
package unnamed;

import MyDialog.FontDlg;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Unnamed font actions.
 */
public class FontAction
	extends AbstractAction
{
	/** 
	 * Constructor.
	 */
	public FontAction(String name)
	{
		super(name);
		Debug.debug(100, "FontAction constructed");
	}

	/**
	 * Action performed.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();

		Debug.debug(200, "FontAction." + cmd + " performed");

		// Any other command does nothing beyond the debug line above.
		if (cmd.equals("format"))
		{
			doFormat();
		}
	}

	/**
	 * Show the font dialog.
	 */
	public void doFormat()
	{
		new FontDlg(GlobalData.m_frame).show();
	}
}
