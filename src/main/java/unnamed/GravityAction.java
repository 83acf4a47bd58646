/*
 * Opens the gravity settings dialog for the "set" command and ignores other commands.
 */
package unnamed;

import MyDialog.GravityDlg;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

//============================================================================
// Gravity Action
//============================================================================

public class GravityAction	extends AbstractAction
{
    /* member */
    GravityDlg m_gravityDlg = null; //gravity dialog

	/* constructor */
    public GravityAction(String str) 
	{
		super(str);
		Debug.debug(100, "GravityAction constructed");
    }

	/* dispatch commands */
    public void actionPerformed(ActionEvent e) 
	{
		String str = e.getActionCommand();
		Debug.debug(200, "GravityAction."+str+" performed");
	
		if (str.equals("set"))
		{
			setGravity();
		}
	}
    
	/* Set Gravity */
	public void setGravity()
	{
		// The dialog is built on the first request, and the same instance is shown on every later
		// call.
		if (m_gravityDlg == null)
		{
			m_gravityDlg = new GravityDlg(GlobalData.m_frame);
	    }
    	m_gravityDlg.show();
	}
}
