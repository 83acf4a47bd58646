package MyDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import unnamed.GlobalData;

// A dialog for defining a macro.

public class MacroDlg extends InsertDlg{
    JTextField m_name;
    JTextField m_body;

    public MacroDlg(JFrame p){
	super(p, "Macro");

	Container cp = getContentPane();
	GlobalData.placeComp(cp, new JLabel("Macro name: "), 0, 0, 1, 1,
			     GridBagConstraints.WEST,
			     15, 15, 0, 0);
	m_name = new JTextField(10);
	GlobalData.placeComp(cp, m_name, 1, 0, 1, 1,
			     GridBagConstraints.WEST,
			     15, 10, 0, 15);
	GlobalData.placeComp(cp, new JLabel("Body: "), 0, 1, 1, 1,
			     GridBagConstraints.WEST,
			     10, 15, 0, 0);
	m_body = new JTextField(25);
	GlobalData.placeComp(cp, m_body, 1, 1, 1, 1,
			     GridBagConstraints.WEST,
			     10, 10, 0, 15);
	GlobalData.placeComp(cp, createOkCancel(), 1, 2, 1, 1,
			     GridBagConstraints.EAST,
			     15, 0, 15, 15);
	pack();
    }

    /**
     * Name m and body "box $1" insert define m { box $1 }.
     */
    boolean doOk(){
	String name = m_name.getText().trim();
	if (name.equals(""))
	    return refuse("Macro name is not given");
	GlobalData.m_editWindow.insertPrimitive
	    ("define " + name + " { " + m_body.getText().trim() + " }");
	return true;
    }
}
