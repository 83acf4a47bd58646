package MyDialog;

import PIC.PICArrow;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import unnamed.Debug;
import unnamed.GlobalData;

/**
 * dialog for arrow attributes
 */
public class ArrowAttrDlg extends UnboundAttrDlg {
	/**
	 * constructor. Is a modal dialog.
	 */
	public ArrowAttrDlg(JFrame parent, PICArrow obj) {
		super(parent, "Arrow Attributes", true, obj);
		Debug.debug(300, "Arrow Attribute Dlg constructed");
	}

	/**
	 * handles all button events
	 */
	public void actionPerformed(ActionEvent e) {

		String action = e.getActionCommand();
		Debug.debug(200, "ArrowAttrDlg." + action + " performed");

		// closes the dialog
		if (action.equals("cancel"))
			hide();

		// OK
		else if (action.equals("ok")) {
			if (doOK()) {
				hide();
				// Only a successful doOK rewrites the selected source as "arrow " plus the built
				// attributes and redraws. If doOK returns false, the dialog stays open and nothing
				// is replaced.
				GlobalData.m_editWindow.replaceSelection(selectedLabel() + "arrow " + m_attr);
				// force a redisplay
				GlobalData.m_editWindow.renewLooking();
			}
		}

		// reset each field
		else if (action.equals("reset"))
			doReset();
	}
}
