/*
 * Modal dialog for viewing and changing the external editor name held by ExtEditor. Each show
 * refills the text field from ExtEditor.getExtEditor and selects the text so typing replaces it.
 * OK trims the entry and refuses an empty one. It hides only when ExtEditor.setExtEditor returns
 * true; otherwise it stays open and shows an error message.
 */
package MyDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import unnamed.Debug;
import unnamed.ExtEditor;
import unnamed.GlobalData;

//
//	Set external editor name
//
public class SetEditorDlg extends MyDialog {
	public SetEditorDlg (JFrame parent) {
		super (parent,"Set External Editor",true);
		Container content=getContentPane();
		GlobalData.placeComp (content, new JLabel ("Enter editor name: "),
			0, 0, 1, 1, GridBagConstraints.WEST, 
			10, 10, 0, 0);
		m_name=new JTextField (17);
		GlobalData.placeComp (content, m_name, 0, 1, 2, 1, 
			GridBagConstraints.WEST, 5, 10, 0, 10);

		AbstractButton ab;
		ab=new JButton ("Ok"); ab.addActionListener(this); 
		ab.setActionCommand("ok");
		GlobalData.placeComp (content,ab, 0, 2, 1, 1, 
			GridBagConstraints.WEST, 10, 15, 10, 0);

		ab=new JButton ("Cancel"); ab.addActionListener(this); 
		ab.setActionCommand("cancel"); 
		GlobalData.placeComp (content,ab, 1, 2, 1, 1, 
			GridBagConstraints.EAST, 10, 0, 10, 15);

		pack();
	}

	/**
	 * Reloading here rather than in the constructor discards text left over from an earlier
	 * cancelled showing.
	 */
	public void show () {
		m_name.setText (ExtEditor.getExtEditor());
		m_name.selectAll();
		super.show();
	}

	public void actionPerformed (ActionEvent e) {
		String cmd=e.getActionCommand();
		Debug.debug (200, "SetEditorDlg."+cmd+" performed");
		if (cmd.equals("ok")) doOk();
		else if (cmd.equals("cancel")) hide();
	}

	/**
	 * Example: "  myedit " is trimmed to "myedit" before the check, while an entry of only spaces
	 * becomes empty and is refused.
	 */
	protected void doOk () {
		String newEditor=m_name.getText().trim();
		if (newEditor.equals("")) 
			JOptionPane.showMessageDialog (this,
				"editor name cannot be empty", "alert", JOptionPane.ERROR_MESSAGE);
		else if (!ExtEditor.setExtEditor (newEditor))
			JOptionPane.showMessageDialog (this,
				"cannot set external editor", "alert", JOptionPane.ERROR_MESSAGE);
		else hide();
	}
	
	private JTextField m_name;
} // class SetEditorDlg
