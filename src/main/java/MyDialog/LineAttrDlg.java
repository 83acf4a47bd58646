/*
 * Line attribute dialog built on UnboundAttrDlg for a PICLine. An accepted OK hides it, replaces
 * the editor selection with the selected label, "line " and the m_attr text, then refreshes the
 * editor.
 */
package MyDialog;

import PIC.PICLine;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import unnamed.Debug;
import unnamed.GlobalData;

public class LineAttrDlg extends UnboundAttrDlg {
	public LineAttrDlg(JFrame owner, PICLine obj) {
		super(owner, "Line Attributes", true, obj);
		Debug.debug(300,"Line Attribute Dlg constructed");
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		Debug.debug(200,"LineAttrDlg." + cmd + " performed");
		if (cmd.equals("cancel")) {
			this.hide();
		} else if (cmd.equals("ok")) {
			if (doOK()) {
				this.hide();
				GlobalData.m_editWindow.replaceSelection(selectedLabel() + "line " + m_attr);
				GlobalData.m_editWindow.renewLooking();
			}
		} else if (cmd.equals("reset")) {
			doReset();
		}
	}
}
