/*
 * Handles the Draw and Insert menu commands. Five commands open a dialog or start a label in the
 * edit window. Every other command is treated as a token and inserted into the edit window, either
 * as a primitive or as a modifier.
 */
package unnamed;

import MyDialog.ConstructDlg;
import MyDialog.FileCopyDlg;
import MyDialog.MacroDlg;
import MyDialog.VariableDlg;

import PIC.PICArc;
import PIC.PICArrow;
import PIC.PICBox;
import PIC.PICCircle;
import PIC.PICEllipse;
import PIC.PICLine;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
* Draw and Insert menu action.
*/
public class DrawAction extends AbstractAction
{
	public DrawAction(String name)
	{
		super(name);	
		Debug.debug(100, "DrawAction constructed");
	}

	public void actionPerformed(ActionEvent e)
	{
		String item = e.getActionCommand();
		Debug.debug(200, "DrawAction."+item+" performed");

		// The named commands are tested before insertion, so an item whose command is "copy" or
		// "label" is never inserted as text.
		if (item.equals("macro"))	{ doMacro(); 		return; }
		if (item.equals("construct")) 	{ doConstruct();	return; }
		if (item.equals("variable"))	{ doVariable();		return; }
		if (item.equals("copy"))	{ doFileCopy();		return; }
		if (item.equals("label"))	{ addLabel();		return; }

		// otherwise, it is insertion
		insertToken(item);		
	}
	
	public void doMacro()
	{
		new MacroDlg(GlobalData.m_frame).show();
	}
	
	public void doConstruct()
	{
		new ConstructDlg(GlobalData.m_frame).show();
	}
	
	public void doVariable()
	{
		new VariableDlg(GlobalData.m_frame).show();
	}
	
	public void doFileCopy()
	{
		new FileCopyDlg(GlobalData.m_frame).show();
	}
	
	public void addLabel()
	{
		GlobalData.m_editWindow.insertLabelStart();
	}

	/**
	 * Box, arc, circle, ellipse, line and arrow get their class's static m_pref appended. That
	 * field is read at each call, so a change to it affects only later inserts. Spline, move and
	 * the four directions go in bare as primitives. Any other token, including an unknown one,
	 * goes through insertModifier.
	 */
	public void insertToken(String token)
	{
		// append default attributes
		if (token.equals("box")) {
			GlobalData.m_editWindow.insertPrimitive("box" + PICBox.m_pref);
			return;
		}
		else if (token.equals("arc")) {
			GlobalData.m_editWindow.insertPrimitive("arc" + PICArc.m_pref);
			return;
		}
		else if (token.equals("circle")) {
			GlobalData.m_editWindow.insertPrimitive("circle" + PICCircle.m_pref);
			return;
		}
		else if (token.equals("ellipse")) {
			GlobalData.m_editWindow.insertPrimitive("ellipse" + PICEllipse.m_pref);
			return;
		}
		else if (token.equals("line")) {
			GlobalData.m_editWindow.insertPrimitive("line" + PICLine.m_pref);
			return;
		}
		else if (token.equals("arrow")) {
			GlobalData.m_editWindow.insertPrimitive("arrow" + PICArrow.m_pref);
			return;
		}
		else if (token.equals("spline")) {
			GlobalData.m_editWindow.insertPrimitive("spline");
			return;
		}
		else if (token.equals("move")) {
			GlobalData.m_editWindow.insertPrimitive("move");
			return;
		}
		else if (token.equals("right")) {
			GlobalData.m_editWindow.insertPrimitive("right");
			return;
		}
		else if (token.equals("left")) {
			GlobalData.m_editWindow.insertPrimitive("left");
			return;
		}
		else if (token.equals("up")) {
			GlobalData.m_editWindow.insertPrimitive("up");
			return;
		}
		else if (token.equals("down")) {
			GlobalData.m_editWindow.insertPrimitive("down");
			return;
		}
		// otherwise, simply insert this token
		GlobalData.m_editWindow.insertModifier(token);
	}
}
