/*
 * Modal dialog that asks for a label beginning with an ASCII upper case letter; the caller shows
 * it and then reads getLabel, which stays empty unless Ok passed validation.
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
import unnamed.GlobalData;

public class LabelDlg extends MyDialog {
	/**
	 * Holds the accepted label; it stays "" after Cancel or closing the window, because show
	 * clears it each time.
	 */
	private JTextField m_labVal;
	private String m_label = "";

	public LabelDlg(JFrame owner) {
		super(owner, "Label", true);

		Container contentPane = getContentPane();

		GlobalData.placeComp(contentPane, new JLabel("Enter a label: "), 0, 0, 2, 1, GridBagConstraints.WEST, 10, 10, 0, 0);
		GlobalData.placeComp(contentPane, new JLabel("(Beginning with an upper case letter)"), 0, 1, 2, 1, GridBagConstraints.WEST, 0, 10, 0, 15);

		m_labVal = new JTextField(17);
		GlobalData.placeComp(contentPane, m_labVal, 0, 2, 2, 1, GridBagConstraints.WEST, 5, 10, 0, 10);

		AbstractButton button;
		button = new JButton("Ok");
		button.addActionListener(this);
		button.setActionCommand("ok");
		GlobalData.placeComp(contentPane, button, 0, 3, 1, 1, GridBagConstraints.WEST, 10, 15, 10, 0);

		button = new JButton("Cancel");
		button.addActionListener(this);
		button.setActionCommand("cancel");
		GlobalData.placeComp(contentPane, button, 1, 3, 1, 1, GridBagConstraints.EAST, 10, 0, 10, 15);

		pack();
	}

	/**
	 * The field and the label are cleared on every showing; only an accepted Ok sets the label.
	 */
	public void show() {
		m_labVal.setText("");
		m_label = "";
		super.show();
	}

	public String getLabel() {
		return m_label;
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		Debug.debug(200, "LabelDlg." + cmd + " performed");
		// The dialog stays open when doOk rejects the entry, so the text can be corrected after
		// the alert.
		if (cmd.equals("ok")) {
			if (doOk()) {
				this.hide();
			}
		} else if (cmd.equals("cancel")) {
			this.hide();
		}
	}

	protected boolean doOk() {
		// m_label is set only after validation, so a rejected entry is never used.
		String label = m_labVal.getText().trim();
		if (label.equals("")) {
			JOptionPane.showMessageDialog(this, "Label is empty.", "alert", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		char c = label.charAt(0);
		// Only 'A' to 'Z' passes: "apple", "1st" and an accented capital such as "Émile" are all
		// rejected.
		if (c < 'A' || c > 'Z') {
			JOptionPane.showMessageDialog(this, "Label must begin with an upper case letter.", "alert", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		m_label = label;
		return true;
	}
}
