package MyDialog;

import javax.swing.JFrame;
import javax.swing.JTextField;

import unnamed.GlobalData;

// A dialog for copying the statements of another file into the picture.

public class FileCopyDlg extends InsertDlg{
    JTextField m_fileName;

    public FileCopyDlg(JFrame p){
	super(p, "File Copy");
	m_fileName = addField("File name: ", 0, 0, 20, 1);
	addOkCancel(1, 1, 1);
    }

    /**
     * File "a.pic" inserts copy "a.pic".
     */
    boolean doOk(){
	String file = m_fileName.getText().trim();
	if (file.equals(""))
	    return refuse("File name is not given");
	GlobalData.m_editWindow.insertPrimitive("copy \"" + file + "\"");
	return true;
    }
}
