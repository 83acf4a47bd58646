/*
 * Shows a dialog for assigning a built-in picture variable. Picking a name shows the variable's
 * fixed default and its value at the edit window's CIP. OK inserts an assignment statement into
 * the edit window. The combo's var command drives doVar. Cancel hides the dialog, and OK hides it
 * only when a value was entered.
 */
package MyDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.Compiler;
import unnamed.Debug;
import unnamed.GlobalData;

// A dialog for setting a new value of a built-in variable.

public class VariableDlg extends MyDialog{
    JComboBox m_nameList;
    JLabel m_defaultVal;
    JLabel m_currentVal;
    JTextField m_newVal;
    JButton m_okBtn;

    public VariableDlg(JFrame p){
	super(p, "Variables", true);

	Container cp = getContentPane();
	JLabel l = new JLabel("Variable name: ");
	GlobalData.placeComp(cp, l, 0, 0, 1, 1,
			     GridBagConstraints.WEST,
			     15, 15, 0, 0);
	// The order of these names must match the table in getDefaultValue, which is indexed by the
	// selected position.
	m_nameList = createComboBox(new String [] {"arcrad",
						   "arrowhead",
						   "arrowht",
						   "arrowwid",
						   "boxht",
						   "boxwid",
						   "circlerad",
						   "dashwid",
						   "ellipseht",
						   "ellipsewid",
						   "fillval",
						   "lineht",
						   "linewid",
						   "maxpsht",
						   "maxpswid",
						   "moveht",
						   "movewid",
						   "scale",
						   "textht",
						   "textwid"},
				    false);    
	// Selecting before the listener is added keeps doVar from running while the value labels are
	// still null.
	m_nameList.setSelectedIndex(0);
	m_nameList.addActionListener(this);
	m_nameList.setActionCommand("var");
	GlobalData.placeComp (cp, m_nameList, 1, 0, 1, 1,
			      GridBagConstraints.WEST,
			      15, 10, 0, 0);
	l.setLabelFor(m_nameList);
	GlobalData.placeComp(cp, new JLabel("Default value: "), 0, 1, 1, 1,
			     GridBagConstraints.WEST,
			     10, 15, 0, 0);
	m_defaultVal = new JLabel("");
	GlobalData.placeComp(cp, m_defaultVal, 1, 1, 1, 1,
			     GridBagConstraints.WEST,
			     10, 10, 0, 0);
	GlobalData.placeComp(cp, new JLabel("Value at CIP: "), 0, 2, 1, 1,
			     GridBagConstraints.WEST,
			     10, 15, 0, 0);
	m_currentVal = new JLabel("");
	GlobalData.placeComp(cp, m_currentVal, 1, 2, 1, 1,
			     GridBagConstraints.WEST,
			     10, 10, 0, 0);
	GlobalData.placeComp(cp, new JLabel("New value: "), 0, 3, 1, 1,
			     GridBagConstraints.WEST,
			     10, 15, 0, 0);
	m_newVal = new JTextField(8);
	GlobalData.placeComp(cp, m_newVal, 1, 3, 1, 1,
			     GridBagConstraints.WEST,
			     10, 10, 0, 0);

	// Panel for OK and Cancel button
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
	GlobalData.placeComp(cp, lp, 1, 4, 1, 1,
			     GridBagConstraints.EAST,
			     15, 0, 15, 15);
	pack();
	// Fills the labels for the first variable, since the initial selection raised no event.
	doVar();
    }

    private String getDefaultValue(){
	String [] v = {
	    "0.25",	// arcrad
	    "2",	// arrowhead
	    "0.1",	// arrowht
	    "0.05",	// arrowwid
	    "0.5",	// boxht
	    "0.75",	// boxwid
	    "0.25",	// circlerad
	    "0.05",	// dashwid
	    "0.5",	// ellipseht
	    "0.75",	// ellipsewid
	    "0.3",	// fillval
	    "0.5",	// lineht
	    "0.5",	// linewid
	    "8.5",	// maxpsht
	    "11",	// maxpswid
	    "0.5",	// moveht
	    "0.5",	// movewid
	    "1",	// scale
	    "0",	// textht
	    "0",	// textwid
	};
	// Index lookup: index 4 is boxht and gives 0.5.
	return v[m_nameList.getSelectedIndex()];
    }

    private String getCurrentValue(){
	// Asks the compiler for the variable's value at the edit window's CIP; Double.toString shows
	// 11 as 11.0.
	double d = Compiler.getVariable((String)m_nameList.getSelectedItem(),
					GlobalData.m_editWindow.getCIP());
	return Double.toString(d);
    }

    public void actionPerformed(ActionEvent evt){
	String cmd = evt.getActionCommand();
	Debug.debug(200, "VariableDlg." + cmd + " performed");
	if (cmd.equals("ok")){
	    if (doOk()){
		this.hide();
	    }
	}
	else if (cmd.equals("cancel")){
	    this.hide();
	}
	else if (cmd.equals("var")){
	    doVar();
	}
    }

    private boolean doOk(){
	String var = (String)m_nameList.getSelectedItem();
	String newVal = m_newVal.getText().trim();
	// An empty entry shows an error and returns false, so actionPerformed leaves the dialog open.
	if (newVal.equals("")){
	    JOptionPane.showMessageDialog(this,
					  "New value is not given",
					  "alert",
					  JOptionPane.ERROR_MESSAGE);
	    return false;
	}
	else{
	    // The value is not checked as a number. For example, boxwid with " 1.2 " inserts boxwid =
	    // 1.2 followed by a newline.
	    GlobalData.m_editWindow.insertPrimitive
		(var + " = " + newVal + "\n");
	    return true;
	}
    }

    private void doVar(){
	m_defaultVal.setText(getDefaultValue());
	m_currentVal.setText(getCurrentValue());
    }
}
