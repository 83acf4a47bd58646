package MyDialog;

import javax.swing.JFrame;
import javax.swing.JTextField;

import unnamed.GlobalData;

// A dialog for defining a macro.

public class MacroDlg extends InsertDlg{
    JTextField m_name;
    JTextField m_body;

    public MacroDlg(JFrame p){
	super(p, "Macro");
	m_name = addField("Macro name: ", 0, 0, 10, 1);
	m_body = addField("Body: ", 0, 1, 25, 1);
	addOkCancel(1, 2, 1);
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
