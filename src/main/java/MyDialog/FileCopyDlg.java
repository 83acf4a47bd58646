package MyDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.Debug;
import unnamed.GlobalData;

// A dialog for copying the statements of another file into the picture.

public class FileCopyDlg extends MyDialog_2{
    JTextField m_fileName;

    public FileCopyDlg(JFrame p){
	super(p, "File Copy", true);

	Container cp = getContentPane();
	GlobalData.placeComp(cp, new JLabel("File name: "), 0, 0, 1, 1,
			     GridBagConstraints.WEST,
			     15, 15, 0, 0);
	m_fileName = new JTextField(20);
	GlobalData.placeComp(cp, m_fileName, 1, 0, 1, 1,
			     GridBagConstraints.WEST,
			     15, 10, 0, 15);
	GlobalData.placeComp(cp, createOkCancel(this), 1, 1, 1, 1,
			     GridBagConstraints.EAST,
			     15, 0, 15, 15);
	pack();
    }

    /**
     * Panel for OK and Cancel button, as the dialogs of this package lay it out; OK is the default.
     */
    static JPanel createOkCancel(MyDialog_2 dlg){
	JPanel lp = new JPanel();
	lp.setLayout(new GridBagLayout());
	JButton b = new JButton("OK");
	b.addActionListener(dlg);
	b.setActionCommand("ok");
	GlobalData.placeComp(lp, b, 0, 0, 1, 1,
			     GridBagConstraints.WEST,
			     0, 5, 0, 0);
	dlg.setDefaultBtn(b);
	b = new JButton("Cancel");
	b.addActionListener(dlg);
	b.setActionCommand("cancel");
	GlobalData.placeComp(lp, b, 1, 0, 1, 1,
			     GridBagConstraints.EAST,
			     0, 10, 0, 0);
	return lp;
    }

    public void actionPerformed(ActionEvent evt){
	String cmd = evt.getActionCommand();
	Debug.debug(200, "FileCopyDlg." + cmd + " performed");
	if (cmd.equals("ok")){
	    if (doOk()){
		this.hide();
	    }
	}
	else if (cmd.equals("cancel")){
	    this.hide();
	}
    }

    /**
     * File "a.pic" inserts copy "a.pic".
     */
    private boolean doOk(){
	String file = m_fileName.getText().trim();
	if (file.equals("")){
	    JOptionPane.showMessageDialog(this,
					  "File name is not given",
					  "alert",
					  JOptionPane.ERROR_MESSAGE);
	    return false;
	}
	GlobalData.m_editWindow.insertPrimitive("copy \"" + file + "\"");
	return true;
    }
}
