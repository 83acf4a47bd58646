package MyDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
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
	m_for.setSelected(true);
	GlobalData.placeComp(cp, m_for, 0, 0, 1, 1,
			     GridBagConstraints.WEST,
			     15, 15, 0, 0);
	m_var = addField(cp, "variable", 1, 0);
	m_from = addField(cp, "= ", 3, 0);
	m_to = addField(cp, "to ", 5, 0);
	m_by = addField(cp, "by ", 7, 0);
	m_if = new JRadioButton("if");
	GlobalData.placeComp(cp, m_if, 0, 1, 1, 1,
			     GridBagConstraints.WEST,
			     10, 15, 0, 0);
	m_cond = addField(cp, "condition", 1, 1);
	ButtonGroup bg = new ButtonGroup();
	bg.add(m_for);
	bg.add(m_if);
	m_body = addField(cp, "do / then", 1, 2);
	m_else = addField(cp, "else", 1, 3);
	GlobalData.placeComp(cp, createOkCancel(), 1, 4, 8, 1,
			     GridBagConstraints.EAST,
			     15, 0, 15, 15);
	pack();
    }

    /**
     * A label at column x and its text field after it.
     */
    private JTextField addField(Container cp, String label, int x, int y){
	GlobalData.placeComp(cp, new JLabel(label), x, y, 1, 1,
			     GridBagConstraints.EAST,
			     10, 10, 0, 0);
	JTextField f = new JTextField(y < 2 ? 5 : 25);
	GlobalData.placeComp(cp, f, x+1, y, y < 2 ? 1 : 7, 1,
			     GridBagConstraints.WEST,
			     10, 5, 0, 15);
	return f;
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
