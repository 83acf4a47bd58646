/*
 * Collects the parts of a for loop or an if construct in a modal dialog and, on OK, joins them
 * into one statement that the edit window inserts. The grid holds for's variable, start, end and
 * step on row 0, if's condition on row 1, the shared body on row 2, else on row 3, and OK and
 * Cancel on row 4. The radio buttons decide which branch doOk takes, and only that branch's fields
 * are read, apart from body, which both need.
 */
package MyDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import unnamed.GlobalData;

// A dialog for a for loop or an if construct.

public class ConstructDlg extends InsertDlg{
    JRadioButton m_for;
    JRadioButton m_if;
    JTextField m_var;
    JTextField m_from;
    JTextField m_to;
    JTextField m_by;
    JTextField m_cond;
    JTextField m_body;
    JTextField m_else;

    public ConstructDlg(JFrame p){
	super(p, "Construct");

	Container cp = getContentPane();
	m_for = new JRadioButton("for");
	// for starts selected, so a dialog accepted without touching the radio buttons builds a for
	// loop.
	m_for.setSelected(true);
	GlobalData.placeComp(cp, m_for, 0, 0, 1, 1,
			     GridBagConstraints.WEST,
			     15, 15, 0, 0);
	m_var = addField("variable", 1, 0, 5, 1);
	m_from = addField("= ", 3, 0, 5, 1);
	m_to = addField("to ", 5, 0, 5, 1);
	m_by = addField("by ", 7, 0, 5, 1);
	m_if = new JRadioButton("if");
	GlobalData.placeComp(cp, m_if, 0, 1, 1, 1,
			     GridBagConstraints.WEST,
			     10, 15, 0, 0);
	m_cond = addField("condition", 1, 1, 5, 1);
	// Grouping makes the two buttons exclusive, so whenever m_for is not selected, if is.
	ButtonGroup bg = new ButtonGroup();
	bg.add(m_for);
	bg.add(m_if);
	m_body = addField("do / then", 1, 2, 25, 7);
	m_else = addField("else", 1, 3, 25, 7);
	// OK and Cancel span columns 1 to 8, the same columns as the body and else rows, whose labels
	// sit at column 1 and whose fields fill columns 2 to 8.
	addOkCancel(1, 4, 8);
    }

    /**
     * Builds for i = 1 to 3 [by 1] do { box } or if x > 1 then { box } [else { circle }]; the
     * bracketed parts only when given.
     */
    boolean doOk(){
	String body = m_body.getText().trim();
	String text;
	if (m_for.isSelected()){
	    String var = m_var.getText().trim();
	    String from = m_from.getText().trim();
	    String to = m_to.getText().trim();
	    if (var.equals("") || from.equals("") || to.equals("") || body.equals(""))
		return refuse("Variable, start, end and body of for must be given");
	    String by = m_by.getText().trim();
	    text = "for " + var + " = " + from + " to " + to
		+ (by.equals("") ? "" : " by " + by) + " do { " + body + " }";
	}
	else{
	    String cond = m_cond.getText().trim();
	    if (cond.equals("") || body.equals(""))
		return refuse("Condition and body of if must be given");
	    String other = m_else.getText().trim();
	    text = "if " + cond + " then { " + body + " }"
		+ (other.equals("") ? "" : " else { " + other + " }");
	}
	GlobalData.m_editWindow.insertPrimitive(text);
	return true;
    }
}
