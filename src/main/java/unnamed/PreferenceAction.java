/*
 * Handles the "set" action command by building the preference dialog on first use, owned by the
 * main frame, and showing that same dialog on later calls; other commands do nothing.
 */
package unnamed;

import MyDialog.PreferenceDlg;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PreferenceAction extends AbstractAction {

	/**
	 * Stays null until setPreference first runs, then is kept so the dialog is reused.
	 */
	private PreferenceDlg m_preferenceDlg = null;
	
	public PreferenceAction(String str) {
		super(str);
		
		Debug.debug(100, "Preference constructed");
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		
		Debug.debug(200, "PreferenceAction." + command + " performed");
		
		if (command.equals("set")) {
			setPreference();
		} 
	}

	public void setPreference() {
		//Create the dialog if not exists
		if (m_preferenceDlg == null) {
			m_preferenceDlg = new PreferenceDlg(GlobalData.m_frame);	
		}
		
		//Show it
		m_preferenceDlg.show();
	}
}
