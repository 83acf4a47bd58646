/*
 * Reads the object's same and path attributes from the table given by
 * unnamed.Compiler.getAttributes, and its three texts from the PICMove itself. They go into check
 * boxes, a path text area and three rows, each holding a text field and horizontal and vertical
 * alignment boxes. OK selects the object's source range in the edit window, builds the attribute
 * string from the controls and writes it in place of that range. Reset reruns init to drop edits.
 */
package MyDialog;

import PIC.PICMove;
import PIC.PICString;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import unnamed.Debug;
import unnamed.GlobalData;

/**
 * Edits a move object (same, its path and its text labels) by rewriting its source statement as
 * "move" followed by the chosen attributes.
 */
public class MoveAttrDlg extends MyDialog {
	private JCheckBox m_same;
	private JTextArea m_pathVal;

	private JCheckBox m_at, m_by;
	private JTextField m_atVal, m_byVal;

	/*text*/
	private JCheckBox m_t1, m_t2, m_t3;
	private JTextField m_t1Val, m_t2Val, m_t3Val;
	private JComboBox m_ta1H, m_ta2H, m_ta3H;
	private JComboBox m_ta1V, m_ta2V, m_ta3V;


	/**
	 * Object being edited; init reads its three texts each time it runs.
	 */
	private PICMove m_obj;
	/**
	 * Read once in the constructor; init looks only at the keys "same" and "path", so Reset
	 * restores them as they were when the dialog was built.
	 */
	private Hashtable m_attrList;

	public MoveAttrDlg(JFrame owner, PICMove obj) {
		super(owner, "Move Attributes", true);

		m_obj = obj;
		m_attrList = unnamed.Compiler.getAttributes(obj);
		Debug.debug(300, "Move Attribute Dlg constructed");

		Container contentPane = getContentPane();

		/* sameAttr */
		m_same = new JCheckBox("same");
		GlobalData.placeComp(contentPane, m_same, 0, 0, 1, 1, GridBagConstraints.WEST, 5, 10, 0, 0);

		/* pathAttr */
		JComponent pathAttr = new JPanel(new GridBagLayout());
		pathAttr.setBorder(BorderFactory.createTitledBorder("Path"));

		m_pathVal = new JTextArea(3, 10);
		m_pathVal.setLineWrap(true);
		GlobalData.placeComp(pathAttr, m_pathVal, 0, 0, 1, 1, GridBagConstraints.CENTER, 0, 0, 0, 0);

		GlobalData.placeComp(contentPane, pathAttr, 0, 1, 1, 1, GridBagConstraints.CENTER, 0, 0, 0, 0);

		/* textAttr */
		JComponent textAttr = new JPanel(new GridBagLayout());
		textAttr.setBorder(BorderFactory.createTitledBorder("Text"));

		/* colum headers */
		GlobalData.placeComp(textAttr, new JLabel("Horizontal"), 2, 0, 1, 1, GridBagConstraints.WEST, 0, 10, 0, 0);
		GlobalData.placeComp(textAttr, new JLabel("Vertical"), 3, 0, 1, 1, GridBagConstraints.WEST, 0, 14, 0, 0);

		/* text row 1 */
		m_t1 = new JCheckBox("text1");
		GlobalData.placeComp(textAttr, m_t1, 0, 1, 1, 1, GridBagConstraints.WEST, 0, 15, 0, 0);

		m_t1Val = new JTextField(7);
		GlobalData.placeComp(textAttr, m_t1Val, 1, 1, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);

		// The alignment boxes are not editable, so only listed entries can be picked; doOK casts
		// the selection to String and compares it with "center".
		m_ta1H = new JComboBox(TEXT_HALIGN);
		m_ta1H.setEditable(false);
		GlobalData.placeComp(textAttr, m_ta1H, 2, 1, 1, 1, GridBagConstraints.WEST, 0, 8, 0, 0);

		m_ta1V = new JComboBox(TEXT_VALIGN);
		m_ta1V.setEditable(false);
		GlobalData.placeComp(textAttr, m_ta1V, 3, 1, 1, 1, GridBagConstraints.WEST, 0, 8, 0, 12);

		/* text row 2 */
		m_t2 = new JCheckBox("text2");
		GlobalData.placeComp(textAttr, m_t2, 0, 2, 1, 1, GridBagConstraints.WEST, 5, 15, 0, 0);

		m_t2Val = new JTextField(7);
		GlobalData.placeComp(textAttr, m_t2Val, 1, 2, 1, 1, GridBagConstraints.WEST, 5, 0, 0, 0);

		m_ta2H = new JComboBox(TEXT_HALIGN);
		m_ta2H.setEditable(false);
		GlobalData.placeComp(textAttr, m_ta2H, 2, 2, 1, 1, GridBagConstraints.WEST, 5, 8, 0, 0);

		m_ta2V = new JComboBox(TEXT_VALIGN);
		m_ta2V.setEditable(false);
		GlobalData.placeComp(textAttr, m_ta2V, 3, 2, 1, 1, GridBagConstraints.WEST, 5, 8, 0, 12);

		/* text row 3 */
		m_t3 = new JCheckBox("text3");
		GlobalData.placeComp(textAttr, m_t3, 0, 3, 1, 1, GridBagConstraints.WEST, 5, 15, 10, 0);

		m_t3Val = new JTextField(7);
		GlobalData.placeComp(textAttr, m_t3Val, 1, 3, 1, 1, GridBagConstraints.WEST, 5, 0, 10, 0);

		m_ta3H = new JComboBox(TEXT_HALIGN);
		m_ta3H.setEditable(false);
		GlobalData.placeComp(textAttr, m_ta3H, 2, 3, 1, 1, GridBagConstraints.WEST, 5, 8, 5, 0);

		m_ta3V = new JComboBox(TEXT_VALIGN);
		m_ta3V.setEditable(false);
		GlobalData.placeComp(textAttr, m_ta3V, 3, 3, 1, 1, GridBagConstraints.WEST, 5, 8, 5, 12);

		GlobalData.placeComp(contentPane, textAttr, 0, 2, 2, 1, GridBagConstraints.WEST, 2, 15, 0, 15);

		/* Put the reset button. */
		AbstractButton button = new JButton("Reset");
		button.addActionListener(this);
		button.setActionCommand("reset");
		GlobalData.placeComp(contentPane, button, 0, 5, 1, 1, GridBagConstraints.WEST, 15, 25, 15, 0);

		/* Put the control buttons. */
		Container controlButtons = new JPanel();
		controlButtons.setLayout(new GridBagLayout());

		/* Add the OK button. */
		button = new JButton("OK");
		button.addActionListener(this);
		button.setActionCommand("ok");
		GlobalData.placeComp(controlButtons, button, 0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);

		/* Add the cancel button. */
		button = new JButton("Cancel");
		button.addActionListener(this);
		button.setActionCommand("cancel");
		GlobalData.placeComp(controlButtons, button, 1, 0, 1, 1, GridBagConstraints.EAST, 0, 8, 0, 0);

		/* Place the button panel. */
		GlobalData.placeComp(contentPane, controlButtons, 1, 5, 1, 1, GridBagConstraints.EAST, 15, 0, 15, 20);

		// init fills the controls before pack, so the layout is sized with the object's values in
		// place.
		init();
		pack();
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		Debug.debug(200, "MoveAttrDlg." + cmd + " performed");
		if (cmd.equals("cancel")) {
			this.hide();
		} else if (cmd.equals("ok")) {
			// doOK has no failing path, so OK always closes the dialog and refreshes the editor.
			if (doOK()) {
				this.hide();
				GlobalData.m_editWindow.renewLooking();
			}
		} else if (cmd.equals("reset")) {
			doReset();
		}
	}

	/**
	 * Fills the controls from the object; an empty text clears its row and an alignment with
	 * neither flag of a pair shows center, so Reset restores just what the object sets.
	 */
	private void init() {
		// Only the presence of the "same" key matters, not its value.
		m_same.setSelected(m_attrList.containsKey("same"));
		// A missing path leaves the area empty, and doOK then leaves the path out of the output.
		m_pathVal.setText(m_attrList.containsKey("path") ? (String) m_attrList.get("path") : "");
		PICString text;
		text = m_obj.getText1();
		// ljust is checked before rjust and above before below, so a text reporting both flags of
		// a pair shows the first.
		if (!text.isEmpty()) {
			m_t1.setSelected(true);
			m_t1Val.setText(text.getString());
			if (text.isLJust()) {
				m_ta1H.setSelectedItem("ljust");
			} else if (text.isRJust()) {
				m_ta1H.setSelectedItem("rjust");
			} else {
				m_ta1H.setSelectedItem("center");
			}

			if (text.isAbove()) {
				m_ta1V.setSelectedItem("above");
			} else if (text.isBelow()) {
				m_ta1V.setSelectedItem("below");
			} else {
				m_ta1V.setSelectedItem("center");
			}
		} else {
			// Clearing the row also resets both alignments to center, so checking the box later
			// starts with no alignment keyword.
			m_t1.setSelected(false);
			m_t1Val.setText("");
			m_ta1H.setSelectedItem("center");
			m_ta1V.setSelectedItem("center");
		}

		text = m_obj.getText2();
		if (!text.isEmpty()) {
			m_t2.setSelected(true);
			m_t2Val.setText(text.getString());
			if (text.isLJust()) {
				m_ta2H.setSelectedItem("ljust");
			} else if (text.isRJust()) {
				m_ta2H.setSelectedItem("rjust");
			} else {
				m_ta2H.setSelectedItem("center");
			}

			if (text.isAbove()) {
				m_ta2V.setSelectedItem("above");
			} else if (text.isBelow()) {
				m_ta2V.setSelectedItem("below");
			} else {
				m_ta2V.setSelectedItem("center");
			}
		} else {
			m_t2.setSelected(false);
			m_t2Val.setText("");
			m_ta2H.setSelectedItem("center");
			m_ta2V.setSelectedItem("center");
		}

		text = m_obj.getText3();
		if (!text.isEmpty()) {
			m_t3.setSelected(true);
			m_t3Val.setText(text.getString());
			if (text.isLJust()) {
				m_ta3H.setSelectedItem("ljust");
			} else if (text.isRJust()) {
				m_ta3H.setSelectedItem("rjust");
			} else {
				m_ta3H.setSelectedItem("center");
			}

			if (text.isAbove()) {
				m_ta3V.setSelectedItem("above");
			} else if (text.isBelow()) {
				m_ta3V.setSelectedItem("below");
			} else {
				m_ta3V.setSelectedItem("center");
			}
		} else {
			m_t3.setSelected(false);
			m_t3Val.setText("");
			m_ta3H.setSelectedItem("center");
			m_ta3V.setSelectedItem("center");
		}

	}

	/**
	 * Rereads the object and the table captured at construction, dropping all unsaved edits.
	 */
	private void doReset() {
		init();
	}

	private boolean doOK() {
		/* select the source text of the selected object */
		int[] index = new int[2];
		unnamed.Compiler.objIdx2txtIdx(GlobalData.m_editWindow.getSelected(), index);
		GlobalData.m_editWindow.setSelectionStart(index[0]);
		GlobalData.m_editWindow.setSelectionEnd(index[1]);

		/* same and path */
		String attr = m_same.isSelected() ? "same " : "";
		// The path is trimmed and added as typed, followed by one space; a blank area adds
		// nothing.
		if (!m_pathVal.getText().trim().equals("")) {
			attr += m_pathVal.getText().trim() + " ";
		}

		/* text1 */
		if (m_t1.isSelected()) {
			String s = m_t1Val.getText().trim();
			// The text is trimmed and wrapped in double quotes as typed; a checked row with an
			// empty field still writes "" followed by a space.
			attr += "\"" + s + "\"" + " ";

			String hAlign = (String) m_ta1H.getSelectedItem();
			// "center" is the implicit default and is written as no keyword, which matches how
			// init shows a text that has no alignment flags.
			if (!hAlign.equals("center")) {
				attr += hAlign + " ";
			}
			String vAlign = (String) m_ta1V.getSelectedItem();
			if (!vAlign.equals("center")) {
				attr += vAlign + " ";
			}
		}

		/* text2 */
		if (m_t2.isSelected()) {
			String s = m_t2Val.getText().trim();
			attr += "\"" + s + "\"" + " ";

			String hAlign = (String) m_ta2H.getSelectedItem();
			if (!hAlign.equals("center")) {
				attr += hAlign + " ";
			}

			String vAlign = (String) m_ta2V.getSelectedItem();
			if (!vAlign.equals("center")) {
				attr += vAlign + " ";
			}
		}

		/* text3 */
		if (m_t3.isSelected()) {
			String s = m_t3Val.getText().trim();
			attr += "\"" + s + "\"" + " ";

			String hAlign = (String) m_ta3H.getSelectedItem();
			if (!hAlign.equals("center")) {
				attr += hAlign + " ";
			}

			String vAlign = (String) m_ta3V.getSelectedItem();
			if (!vAlign.equals("center")) {
				attr += vAlign + " ";
			}
		}

		/* modify attr to TextArea */
		GlobalData.m_editWindow.replaceSelection(selectedLabel() + "move " + attr);
		return true;
	}
}
