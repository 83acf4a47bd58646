package MyDialog;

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

// Base of the dialogs that insert a statement: OK inserts it and closes, Cancel closes.

abstract class InsertDlg extends MyDialog{
    InsertDlg(JFrame p, String title){
	super(p, title, true);
    }

    /**
     * A label at column x of row y, and after it a text field of the given columns that spans
     * width grid columns.
     */
    JTextField addField(String label, int x, int y, int columns, int width){
	GlobalData.placeComp(getContentPane(), new JLabel(label), x, y, 1, 1,
			     GridBagConstraints.EAST,
			     10, 15, 0, 0);
	JTextField f = new JTextField(columns);
	GlobalData.placeComp(getContentPane(), f, x+1, y, width, 1,
			     GridBagConstraints.WEST,
			     10, 5, 0, 15);
	return f;
    }

    /**
     * Panel for OK and Cancel button at column x of row y, as the dialogs of this package lay it
     * out; OK is the default. Packs the dialog.
     */
    void addOkCancel(int x, int y, int width){
	JPanel lp = new JPanel();
	lp.setLayout(new GridBagLayout());
	JButton b = new JButton("OK");
	b.addActionListener(this);
	b.setActionCommand("ok");
	GlobalData.placeComp(lp, b, 0, 0, 1, 1,
			     GridBagConstraints.WEST,
			     0, 5, 0, 0);
	this.setDefaultBtn(b);
	b = new JButton("Cancel");
	b.addActionListener(this);
	b.setActionCommand("cancel");
	GlobalData.placeComp(lp, b, 1, 0, 1, 1,
			     GridBagConstraints.EAST,
			     0, 10, 0, 0);
	GlobalData.placeComp(getContentPane(), lp, x, y, width, 1,
			     GridBagConstraints.EAST,
			     15, 0, 15, 15);
	pack();
    }

    public void actionPerformed(ActionEvent evt){
	String cmd = evt.getActionCommand();
	Debug.debug(200, getClass().getName() + "." + cmd + " performed");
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
     * Inserts the statement; false, after saying why, when a required field is empty.
     */
    abstract boolean doOk();

    boolean refuse(String message){
	JOptionPane.showMessageDialog(this, message, "alert",
				      JOptionPane.ERROR_MESSAGE);
	return false;
    }
}
