/*
 * Opens the attribute dialog that fits the currently selected PIC object when the "change" command
 * fires. changeAttribute clears any earlier attribute error and looks the selection up through
 * Compiler.getObject. It then either records a "No object selected." error or hands the object to
 * the dialog class matching its runtime type, shown over GlobalData.m_frame.
 */
package unnamed;

import MyDialog.ArcAttrDlg;
import MyDialog.ArrowAttrDlg;
import MyDialog.BoxAttrDlg;
import MyDialog.CircleAttrDlg;
import MyDialog.EllipseAttrDlg;
import MyDialog.LineAttrDlg;
import MyDialog.MoveAttrDlg;
import MyDialog.SplineAttrDlg;
import MyDialog.TextAttrDlg;

import PIC.PICArc;
import PIC.PICArrow;
import PIC.PICBox;
import PIC.PICCircle;
import PIC.PICEllipse;
import PIC.PICLine;
import PIC.PICMove;
import PIC.PICObject;
import PIC.PICSpline;
import PIC.PICText;
import PIC.PICUnknown;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
* Attribute menu action.
*/
public class AttributeAction extends AbstractAction
{
	public AttributeAction(String name)
	{
		super(name);
		Debug.debug(100, "AttributeAction constructed");
	}

	/**
	 * Any action command other than "change" is ignored.
	 */
	public void actionPerformed(ActionEvent e)
	{	
		String cmd = e.getActionCommand();	
		Debug.debug(200, "AttributeAction."+cmd+" performed");

		if (cmd.equals("change")) changeAttribute();
	}
	
	public void changeAttribute()
	{
		// The error is cleared first so that a stale message from an earlier attempt goes away
		// once a valid object is found.
		GlobalData.m_errorStatus.removeError(ErrorStatus.CHANGEATTR_ERROR);
		// Passing false sets PICObject.m_createShape to false before the lookup.
		PICObject selected = Compiler.getObject(GlobalData.m_editWindow.getSelected(),false);
		if ((selected == null) || (selected instanceof PICUnknown)) {
			GlobalData.m_errorStatus.addError(ErrorStatus.CHANGEATTR_ERROR,"No object selected. ");
			return;
		}

		// The first matching instanceof test wins, so a type that extends another listed type
		// reaches its own dialog only if it is tested earlier. An object of none of these types
		// gets neither a dialog nor an error.
		if (selected instanceof PICBox) {
			new BoxAttrDlg(GlobalData.m_frame, (PICBox)selected).show();
		}	
		else if (selected instanceof PICCircle) {
			new CircleAttrDlg(GlobalData.m_frame, (PICCircle)selected).show();
		}
		else if (selected instanceof PICEllipse) {
			new EllipseAttrDlg(GlobalData.m_frame, (PICEllipse)selected).show();
		}
		else if (selected instanceof PICArrow) {
			new ArrowAttrDlg(GlobalData.m_frame, (PICArrow)selected).show();
		}
		else if (selected instanceof PICSpline) {
			new SplineAttrDlg(GlobalData.m_frame, (PICSpline)selected).show();
		}
		else if (selected instanceof PICLine) {
			new LineAttrDlg(GlobalData.m_frame, (PICLine)selected).show();
		}
		else if (selected instanceof PICArc) {
			new ArcAttrDlg(GlobalData.m_frame, (PICArc)selected).show();
		}
		else if (selected instanceof PICText) {
			new TextAttrDlg(GlobalData.m_frame, (PICText)selected).show();
		}
		else if (selected instanceof PICMove) {
			new MoveAttrDlg(GlobalData.m_frame, (PICMove)selected).show();
		}
	}
}
