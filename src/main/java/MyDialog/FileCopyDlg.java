package MyDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import unnamed.GlobalData;

// A dialog for copying the statements of another file into the picture.

public class FileCopyDlg extends InsertDlg{
    JTextField m_fileName;

    public FileCopyDlg(JFrame p){
	super(p, "File Copy");

	Container cp = getContentPane();
	GlobalData.placeComp(cp, new JLabel("File name: "), 0, 0, 1, 1,
			     GridBagConstraints.WEST,
			     15, 15, 0, 0);
	m_fileName = new JTextField(20);
	GlobalData.placeComp(cp, m_fileName, 1, 0, 1, 1,
			     GridBagConstraints.WEST,
			     15, 10, 0, 15);
	GlobalData.placeComp(cp, createOkCancel(), 1, 1, 1, 1,
			     GridBagConstraints.EAST,
			     15, 0, 15, 15);
	pack();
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
