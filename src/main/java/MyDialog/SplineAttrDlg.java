/*
 * Attribute dialog for a PIC spline, built on UnboundAttrDlg and opened modally.
 */
package MyDialog;

import PIC.PICSpline;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import unnamed.Debug;
import unnamed.GlobalData;

public class SplineAttrDlg extends UnboundAttrDlg {
	public SplineAttrDlg (JFrame parent, PICSpline spline) {
		super(parent,"Spline Attributes",true,spline);
		Debug.debug (300, "Spline Attribute Dlg constructed");
	}

	/**
	 * On OK, if doOK accepts the input, the dialog hides, replaces the edit window's selection
	 * with the selected label, "spline " and m_attr, then refreshes the view. A rejected doOK
	 * keeps the dialog open, and reset goes to doReset.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd=e.getActionCommand();
		Debug.debug (200, "SplineAttrDlg."+cmd+" performed");

		if (cmd.equals("cancel")) hide();
		else if (cmd.equals("ok")) {
			if (doOK()) {
				hide();
				GlobalData.m_editWindow.replaceSelection(selectedLabel()+"spline "+m_attr);
				GlobalData.m_editWindow.renewLooking();
			}
		}
		else if (cmd.equals("reset")) doReset();
	}
} // class SplineAttrDlg
