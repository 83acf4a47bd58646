/*
 * Modal dialog that edits a box's attributes. The constructor snapshots the box's attribute table,
 * builds titled GridBag panels of checkbox/value pairs, and calls init to fill them from that
 * table and from the box's three text strings. OK (doOK) checks the controls and rebuilds an
 * attribute string in a fixed order. It then overwrites the box's span of source text in the edit
 * window with selectedLabel() + "box " + attributes and redisplays. Reset reruns init, and Cancel
 * only hides the dialog.
 */
package MyDialog;

import PIC.PICBox;
import PIC.PICString;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import unnamed.Compiler;
import unnamed.Debug;
import unnamed.GlobalData;

/**
 * Dialog Box for Box Attributes
 */
public class BoxAttrDlg extends MyDialog {
	/**
	 * Each checkbox decides whether its attribute is written by doOK, and the text field beside it
	 * holds that attribute's value.
	 */
	private JCheckBox m_ht;
	private JCheckBox m_wid;
	private JTextField m_htVal;
	private JTextField m_widVal;
	private JCheckBox m_at;
	private JCheckBox m_with;
	private JTextField m_atVal;
	private JTextField m_withVal;
	private JCheckBox m_t1;
	private JCheckBox m_t2;
	private JCheckBox m_t3;
	private JTextField m_t1Val;
	private JTextField m_t2Val;
	private JTextField m_t3Val;
	private JComboBox m_ta1H;
	private JComboBox m_ta2H;
	private JComboBox m_ta3H;
	private JComboBox m_ta1V;
	private JComboBox m_ta2V;
	private JComboBox m_ta3V;
	private JCheckBox m_same;
	private JCheckBox m_invis;
	private JCheckBox m_fill;
	private JTextField m_fillVal;
	/**
	 * Grouped in the constructor so that exactly one line style is on; solid writes no keyword.
	 */
	private JRadioButton m_solid;
	private JRadioButton m_dotted;
	private JRadioButton m_dashed;
	private JTextField m_dottedVal;
	private JTextField m_dashedVal;

	/**
	 * The box being edited; init reads its text1 to text3 strings directly from it.
	 */
	private PICBox m_obj;			// associated object
	/**
	 * Attribute name to String value map taken once in the constructor; init looks values up by
	 * key, and Reset restores from this same snapshot.
	 */
	Hashtable          m_attrList;		// all attributes

	/**
	 * constructor: modal dialog
	 */
	public BoxAttrDlg(JFrame parent, PICBox obj) {
		// true makes the dialog modal.
		super(parent, "Box Attributes", true);
		m_obj = obj;
		// Captured only here, so values edited and committed elsewhere after construction are not
		// seen by Reset.
		m_attrList = Compiler.getAttributes(obj);

		Container cp = getContentPane();

		// general attributes
		JPanel generalP = new JPanel();
		generalP.setLayout(new GridBagLayout());
		m_same = new JCheckBox("same");
		GlobalData.placeComp(generalP, m_same,
							 0, 0, 1, 1,
							 GridBagConstraints.WEST,
							 0, 15, 0, 0);
		m_invis = new JCheckBox("invis");
		GlobalData.placeComp(generalP, m_invis,
							 0, 1, 1, 1,
							 GridBagConstraints.WEST,
							 0, 15, 0, 0);
		m_fill = new JCheckBox("fill");
		GlobalData.placeComp(generalP, m_fill,
							 0, 2, 1, 1,
							 GridBagConstraints.WEST,
							 0, 15, 0, 0);
		m_fillVal = new JTextField(5);
		GlobalData.placeComp(generalP, m_fillVal,
							 1, 2, 1, 1,
							 GridBagConstraints.WEST,
							 0, 0, 0, 0);
		// Content pane grid: general at (0,0), line style at (1,0), size at (0,1), position at
		// (1,1), text across both columns in row 2, and buttons in row 5.
		GlobalData.placeComp(cp, generalP,
							 0, 0, 1, 1,
							 GridBagConstraints.WEST,
							 10, 25, 0, 0);

		// line style
		JPanel styleP = new JPanel();
		styleP.setLayout(new GridBagLayout());
		styleP.setBorder(BorderFactory.createTitledBorder("Line Style"));
		m_solid = new JRadioButton("solid");
		// init also selects solid whenever neither a dashed nor a dotted key is present.
		m_solid.setSelected(true);	// set solid to be the default
		GlobalData.placeComp(styleP, m_solid,
							 0, 0, 1, 1,
							 GridBagConstraints.WEST,
							 0, 15, 0, 0);
		m_dashed = new JRadioButton("dashed");
		GlobalData.placeComp(styleP, m_dashed,
							 0, 1, 1, 1,
							 GridBagConstraints.WEST,
							 0, 15, 0, 0);
		m_dashedVal = new JTextField(5);
		GlobalData.placeComp(styleP, m_dashedVal,
							 1, 1, 1, 1,
							 GridBagConstraints.WEST,
							 0, 0, 0, 10);
		m_dotted = new JRadioButton("dotted");
		GlobalData.placeComp(styleP, m_dotted,
							 0, 2, 1, 1,
							 GridBagConstraints.WEST,
							 0, 15, 0, 0);
		m_dottedVal = new JTextField(5);
		GlobalData.placeComp(styleP, m_dottedVal,
							 1, 2, 1, 1,
							 GridBagConstraints.WEST,
							 2, 0, 5, 10);
		// The group makes the three buttons mutually exclusive, which doOK relies on when it
		// writes at most one style keyword.
		ButtonGroup bg = new ButtonGroup();
		bg.add(m_solid);
		bg.add(m_dashed);
		bg.add(m_dotted);

		GlobalData.placeComp(cp, styleP,
							 1, 0, 1, 1,
							 GridBagConstraints.WEST,
							 10, 5, 0, 15);

		// size
		JPanel sizeP = new JPanel();
		sizeP.setLayout(new GridBagLayout());
		sizeP.setBorder(BorderFactory.createTitledBorder("Size"));
		m_wid = new JCheckBox("wid");
		GlobalData.placeComp(sizeP, m_wid,
							 0, 0, 1, 1,
							 GridBagConstraints.WEST,
							 0, 15, 0, 0);
		m_widVal = new JTextField(5);
		GlobalData.placeComp(sizeP, m_widVal,
							 1, 0, 1, 1,
							 GridBagConstraints.WEST,
							 0, 0, 0, 5);
		m_ht = new JCheckBox("ht");
		GlobalData.placeComp(sizeP, m_ht,
							 0, 1, 1, 1,
							 GridBagConstraints.WEST,
							 2, 15, 5, 0);
		m_htVal = new JTextField(5);
		GlobalData.placeComp(sizeP, m_htVal,
							 1, 1, 1, 1,
							 GridBagConstraints.WEST,
							 2, 0, 5, 5);
		GlobalData.placeComp(cp, sizeP,
							 0, 1, 1, 1,
							 GridBagConstraints.EAST,
							 0, 25, 0, 5);

		// position
		JPanel posP = new JPanel();
		posP.setLayout(new GridBagLayout());
		posP.setBorder(BorderFactory.createTitledBorder("Position"));
		m_with = new JCheckBox("with");
		GlobalData.placeComp(posP, m_with,
							 0, 0, 1, 1,
							 GridBagConstraints.WEST,
							 0, 20, 0, 0);
		m_withVal = new JTextField(6);
		GlobalData.placeComp(posP, m_withVal,
							 1, 0, 1, 1,
							 GridBagConstraints.WEST,
							 0, 5, 0, 10);
		m_at = new JCheckBox("at");
		GlobalData.placeComp(posP, m_at,
							 0, 1, 1, 1,
							 GridBagConstraints.WEST,
							 2, 20, 5, 0);
		m_atVal = new JTextField(6);
		GlobalData.placeComp(posP, m_atVal,
							 1, 1, 1, 1,
							 GridBagConstraints.WEST,
							 2, 5, 5, 10);
		GlobalData.placeComp(cp, posP,
							 1, 1, 1, 1,
							 GridBagConstraints.WEST,
							 0, 5, 0, 0);

		// text 1-3
		JPanel textP = new JPanel();
		textP.setLayout(new GridBagLayout());

		textP.setBorder(BorderFactory.createTitledBorder("Text"));

		GlobalData.placeComp(textP, new JLabel("Horizontal"),
							 2, 0, 1, 1,
							 GridBagConstraints.WEST,
							 0, 10, 0, 0);
		GlobalData.placeComp(textP, new JLabel("Vertical"),
							 3, 0, 1, 1,
							 GridBagConstraints.WEST,
							 0, 14, 0, 0);
		m_t1 = new JCheckBox("text1");
		GlobalData.placeComp(textP, m_t1,
							 0, 1, 1, 1,
							 GridBagConstraints.WEST,
							 0, 15, 0, 0);
		m_t1Val = new JTextField(7);
		GlobalData.placeComp(textP, m_t1Val,
							 1, 1, 1, 1,
							 GridBagConstraints.WEST,
							 0, 0, 0, 0);
		// The combos are not editable, so the selected item is always an entry of the array;
		// init's setSelectedItem calls and doOK's string comparisons with "center" depend on that.
		m_ta1H = new JComboBox(TEXT_HALIGN);
		m_ta1H.setEditable(false);
		GlobalData.placeComp(textP, m_ta1H,
							 2, 1, 1, 1,
							 GridBagConstraints.WEST,
							 0, 8, 0, 0);
		m_ta1V = new JComboBox(TEXT_VALIGN);
		m_ta1V.setEditable(false);
		GlobalData.placeComp(textP, m_ta1V,
							 3, 1, 1, 1,
							 GridBagConstraints.WEST,
							 0, 8, 0, 12);
		m_t2 = new JCheckBox("text2");
		GlobalData.placeComp(textP, m_t2,
							 0, 2, 1, 1,
							 GridBagConstraints.WEST,
							 5, 15, 0, 0);
		m_t2Val = new JTextField(7);
		GlobalData.placeComp(textP, m_t2Val,
							 1, 2, 1, 1,
							 GridBagConstraints.WEST,
							 5, 0, 0, 0);
		m_ta2H = new JComboBox(TEXT_HALIGN);
		m_ta2H.setEditable(false);
		GlobalData.placeComp(textP, m_ta2H,
							 2, 2, 1, 1,
							 GridBagConstraints.WEST,
							 5, 8, 0, 0);
		m_ta2V = new JComboBox(TEXT_VALIGN);
		m_ta2V.setEditable(false);
		GlobalData.placeComp(textP, m_ta2V,
							 3, 2, 1, 1,
							 GridBagConstraints.WEST,
							 5, 8, 0, 12);
		m_t3 = new JCheckBox("text3");
		GlobalData.placeComp(textP, m_t3,
							 0, 3, 1, 1,
							 GridBagConstraints.WEST,
							 5, 15, 10, 0);
		m_t3Val = new JTextField(7);
		GlobalData.placeComp(textP, m_t3Val,
							 1, 3, 1, 1,
							 GridBagConstraints.WEST,
							 5, 0, 10, 0);
		m_ta3H = new JComboBox(TEXT_HALIGN);
		m_ta3H.setEditable(false);
		GlobalData.placeComp(textP, m_ta3H,
							 2, 3, 1, 1,
							 GridBagConstraints.WEST,
							 5, 8, 5, 0);
		m_ta3V = new JComboBox(TEXT_VALIGN);
		m_ta3V.setEditable(false);
		GlobalData.placeComp(textP, m_ta3V,
							 3, 3, 1, 1,
							 GridBagConstraints.WEST,
							 5, 8, 5, 12);
		// gridwidth 2 lets the text panel span both columns above it.
		GlobalData.placeComp(cp, textP,
							 0, 2, 2, 1,
							 GridBagConstraints.WEST,
							 2, 15, 0, 15);

		// buttons at bottom
		JButton b = new JButton("Reset");
		// Each button's action command ("reset", "ok", "cancel") is the string that
		// actionPerformed switches on.
		b.addActionListener(this);
		b.setActionCommand("reset");
		GlobalData.placeComp(cp, b ,
							 0, 5, 1, 1,
							 GridBagConstraints.WEST,
							 15, 25, 15, 0);
		JPanel p = new JPanel();
		p.setLayout(new GridBagLayout());
		b = new JButton("OK");
		b.addActionListener(this);
		b.setActionCommand("ok");
		GlobalData.placeComp(p, b,
							 0, 0, 1, 1,
							 GridBagConstraints.WEST,
							 0, 0, 0, 0);
		b = new JButton("Cancel");
		b.addActionListener(this);
		b.setActionCommand("cancel");
		GlobalData.placeComp(p, b ,
							 1, 0, 1, 1,
							 GridBagConstraints.EAST,
							 0, 8, 0, 0);
		GlobalData.placeComp(cp, p,
							 1, 5, 1, 1,
							 GridBagConstraints.EAST,
							 15, 0, 15, 20);

		// init must run after every control exists, because it sets each one; pack runs after it
		// so the sizes take the initial text into account.
		init();
		this.pack();
	}

	/**
	 * actionPerformed()
	 * respond to button interaction
	 */
	public void actionPerformed(ActionEvent e) {
		// Commands other than the three set in the constructor are ignored.
		String action = e.getActionCommand();
		Debug.debug(200, "BoxAttrDlg." + action + " performed");

		// closes the dialog
		if (action.equals("cancel"))
			hide();
		// OK
		else if (action.equals("ok")) {
			// On a validation failure doOK has already shown an error and the dialog stays open
			// for correction. On success the text has already been replaced inside doOK, so only
			// hiding and redisplay remain.
			if (doOK()) {
				hide();
				GlobalData.m_editWindow.renewLooking();
			}
		}

		// reset each field
		else if (action.equals("reset"))
			doReset();
	}

	/**
	 * initialize the values
	 */
	protected void init() {
		// Each attribute follows one pattern: the checkbox is ticked when its key is present, the
		// value is copied into the field, and both are cleared otherwise.
		if (m_attrList.containsKey("same"))
			m_same.setSelected(true);
		else
			m_same.setSelected(false);
		// "wid" is checked before the long form "width", so "wid" wins if both keys exist;
		// ht/height below work the same way.
		if (m_attrList.containsKey("wid")) {
			m_wid.setSelected(true);
			m_widVal.setText((String)m_attrList.get("wid"));
		}
		else if (m_attrList.containsKey("width")) {
			m_wid.setSelected(true);
			m_widVal.setText((String)m_attrList.get("width"));
		}
		else {
			m_wid.setSelected(false);
			m_widVal.setText("");
		}
		if (m_attrList.containsKey("ht")) {
			m_ht.setSelected(true);
			m_htVal.setText((String)m_attrList.get("ht"));
		}
		else if (m_attrList.containsKey("height")) {
			m_ht.setSelected(true);
			m_htVal.setText((String)m_attrList.get("height"));
		}
		else {
			m_ht.setSelected(false);
			m_htVal.setText("");
		}
		// Either spelling ticks invis; doOK always writes the short form.
		if (m_attrList.containsKey("invis")
			|| m_attrList.containsKey("invisible"))
			m_invis.setSelected(true);
		else
			m_invis.setSelected(false);
		if (m_attrList.containsKey("fill")) {
			m_fill.setSelected(true);
			m_fillVal.setText((String)m_attrList.get("fill"));
		}
		else {
			m_fill.setSelected(false);
			m_fillVal.setText("");
		}

		// dashed is tested first, so if both keys exist the dashed radio is chosen. For example,
		// {"dashed": "0.1"} selects dashed and puts 0.1 in its field.
		if (m_attrList.containsKey("dashed")) {
			m_dashed.setSelected(true);
			m_dashedVal.setText((String)m_attrList.get("dashed"));
		}
		else if (m_attrList.containsKey("dotted")) {
			m_dotted.setSelected(true);
			m_dottedVal.setText((String)m_attrList.get("dotted"));
		}
		else {
			m_solid.setSelected(true);
			m_dashedVal.setText("");
			m_dottedVal.setText("");
		}

		if (m_attrList.containsKey("with")) {
			m_with.setSelected(true);
			m_withVal.setText((String)m_attrList.get("with"));
		}
		else {
			m_with.setSelected(false);
			m_withVal.setText("");
		}
		if (m_attrList.containsKey("at")) {
			m_at.setSelected(true);
			m_atVal.setText((String)m_attrList.get("at"));
		}
		else {
			m_at.setSelected(false);
			m_atVal.setText("");
		}

		// Only non-empty text ticks the box. Justification sets the combos when present; otherwise
		// they show center.
		PICString s = m_obj.getText1();
		if (!s.isEmpty()) {
			m_t1.setSelected(true);
			m_t1Val.setText(s.getString());
			if (s.isLJust())
				m_ta1H.setSelectedItem("ljust");
			else if (s.isRJust())
				m_ta1H.setSelectedItem("rjust");
			else
				m_ta1H.setSelectedItem("center");
			if (s.isAbove())
				m_ta1V.setSelectedItem("above");
			else if (s.isBelow())
				m_ta1V.setSelectedItem("below");
			else
				m_ta1V.setSelectedItem("center");
		}
		else {
			m_t1.setSelected(false);
			m_t1Val.setText("");
			m_ta1H.setSelectedItem("center");
			m_ta1V.setSelectedItem("center");
		}

		// Same rules as text1, applied to the second string and its own combos.
		s = m_obj.getText2();
		if (!s.isEmpty()) {
			m_t2.setSelected(true);
			m_t2Val.setText(s.getString());
			if (s.isLJust())
				m_ta2H.setSelectedItem("ljust");
			else if (s.isRJust())
				m_ta2H.setSelectedItem("rjust");
			else
				m_ta2H.setSelectedItem("center");
			if (s.isAbove())
				m_ta2V.setSelectedItem("above");
			else if (s.isBelow())
				m_ta2V.setSelectedItem("below");
			else
				m_ta2V.setSelectedItem("center");
		}
		else {
			m_t2.setSelected(false);
			m_t2Val.setText("");
			m_ta2H.setSelectedItem("center");
			m_ta2V.setSelectedItem("center");
		}

		// Same rules again for the third string.
		s = m_obj.getText3();
		if (!s.isEmpty()) {
			m_t3.setSelected(true);
			m_t3Val.setText(s.getString());
			if (s.isLJust())
				m_ta3H.setSelectedItem("ljust");
			else if (s.isRJust())
				m_ta3H.setSelectedItem("rjust");
			else
				m_ta3H.setSelectedItem("center");
			if (s.isAbove())
				m_ta3V.setSelectedItem("above");
			else if (s.isBelow())
				m_ta3V.setSelectedItem("below");
			else
				m_ta3V.setSelectedItem("center");
		}
		else {
			m_t3.setSelected(false);
			m_t3Val.setText("");
			m_ta3H.setSelectedItem("center");
			m_ta3V.setSelectedItem("center");
		}
	}

	/**
	 * when press the Reset button
	 */
	private void doReset() {
		// Reloads from the constructor's snapshot and the box's current texts, discarding every
		// unsaved change in the dialog.
		init();
	}

	/**
	 * validate all fields. If all OK, replace old text with new text
	 */
	private boolean doOK() {
		// objIdx2txtIdx turns the selected object index into the start and end text offsets of its
		// source (pos[0], pos[1]). That span is selected first so the replaceSelection call at the
		// end overwrites it. The selection is changed even when a later check fails.
		int[]   pos = new int[2];
		Compiler.objIdx2txtIdx(GlobalData.m_editWindow.getSelected(), pos);
		GlobalData.m_editWindow.setSelectionStart(pos[0]);
		GlobalData.m_editWindow.setSelectionEnd(pos[1]);
		String  attr = "";

		// same or ht/wid ?
		if (m_same.isSelected() && (m_ht.isSelected() || m_wid.isSelected())) {
			JOptionPane.showMessageDialog(this,
					"You can either select same or specify wid, ht, but not both.",
					"alert", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Every token ends with a space. For example, same unticked, ht ticked with 0.5 and wid
		// ticked with 1 give "ht 0.5 wid 1 ".
		if (m_same.isSelected())
			attr += "same ";
		else {
			if (m_ht.isSelected()) {
				String val = m_htVal.getText().trim();
				if (val.equals("")) {
					JOptionPane.showMessageDialog(this,
								"ht value is not defined", "alert",
								JOptionPane.ERROR_MESSAGE);
					return false;
				}
				attr += "ht " + val + " ";
			}
			if (m_wid.isSelected()) {
				String val = m_widVal.getText().trim();
				if (val.equals("")) {
					JOptionPane.showMessageDialog(this,
								"wid value is not defined", "alert",
								JOptionPane.ERROR_MESSAGE);
					return false;
				}
				attr += "wid " + val + " ";
			}
		}

		if (m_invis.isSelected())
			attr += "invis ";
		// The fill value is optional: an empty field writes "fill " on its own.
		if (m_fill.isSelected()) {
			attr += "fill ";
			String val = m_fillVal.getText().trim();
			if (!val.equals(""))
				attr += val + " ";
		}

		// Style values are optional too; solid writes nothing, so omitting a style keyword leaves
		// the default.
		if (m_dashed.isSelected()) {
			attr += "dashed ";
			String val = m_dashedVal.getText().trim();
			if (!val.equals(""))
				attr += val + " ";
		}
		else if (m_dotted.isSelected()) {
			attr += "dotted ";
			String val = m_dottedVal.getText().trim();
			if (!val.equals(""))
				attr += val + " ";
		}

		// at and with each need a non-empty value; an empty one aborts with an error before the
		// source text is changed.
		if (m_at.isSelected()) {
			String val = m_atVal.getText().trim();
			if (val.equals("")) {
				JOptionPane.showMessageDialog(this,
							"at value is not defined", "alert",
							JOptionPane.ERROR_MESSAGE);
				return false;
			}
			attr += "at " + val + " ";
		}
		if (m_with.isSelected()) {
			String val = m_withVal.getText().trim();
			if (val.equals("")) {
				JOptionPane.showMessageDialog(this,
							"with value is not defined", "alert",
							JOptionPane.ERROR_MESSAGE);
				return false;
			}
			attr += "with " + val + " ";
		}

		// The trimmed text is always quoted, even when empty. For example, "A" with rjust and
		// center gives "\"A\" rjust ".
		if (m_t1.isSelected()) {
			String val = m_t1Val.getText().trim();
			attr += "\"" + val + "\"" + " ";
			val = (String)m_ta1H.getSelectedItem();
			if (!val.equals("center"))
				attr += val + " ";
			val = (String)m_ta1V.getSelectedItem();
			if (!val.equals("center"))
				attr += val + " ";
		}
		if (m_t2.isSelected()) {
			String val = m_t2Val.getText().trim();
			attr += "\"" + val + "\"" + " ";
			val = (String)m_ta2H.getSelectedItem();
			if (!val.equals("center"))
				attr += val + " ";
			val = (String)m_ta2V.getSelectedItem();
			if (!val.equals("center"))
				attr += val + " ";
		}
		if (m_t3.isSelected()) {
			String val = m_t3Val.getText().trim();
			attr += "\"" + val + "\"" + " ";
			val = (String)m_ta3H.getSelectedItem();
			if (!val.equals("center"))
				attr += val + " ";
			val = (String)m_ta3V.getSelectedItem();
			if (!val.equals("center"))
				attr += val + " ";
		}

		// Writes the label prefix, the box keyword and the built attributes over the span selected
		// at the start; returning true lets actionPerformed close the dialog.
		GlobalData.m_editWindow.replaceSelection(selectedLabel() + "box " + attr);
		return true;
	}
}
