/*
 * A modal dialog that edits the text attributes of one PICText object: size (wid, ht), position
 * (with, at) and up to three text strings, each with a horizontal and a vertical alignment. The
 * constructor takes a snapshot of the object's attributes through unnamed.Compiler.getAttributes,
 * builds the three titled panels and the buttons, then calls init to fill the controls. OK runs
 * doOK, which selects the object's source range in GlobalData.m_editWindow and replaces it with
 * selectedLabel() followed by a string built from the checked rows. The dialog hides and the edit
 * window refreshes only if doOK succeeds; Cancel hides it without writing anything.
 */
package MyDialog;

import PIC.PICString;
import PIC.PICText;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.Debug;
import unnamed.GlobalData;

public class TextAttrDlg extends MyDialog {
	/**
	 * Each check box decides whether its paired field is written out by doOK; the fields hold raw,
	 * untrimmed user text.
	 */
	private JCheckBox  m_ht, m_wid, m_at, m_with;
	private JTextField m_htVal, m_widVal, m_atVal, m_withVal;
 
	private JCheckBox  m_t1, m_t2, m_t3;
	private JTextField m_t1Val, m_t2Val, m_t3Val;

	/**
	 * One horizontal and one vertical combo per text row; choosing "center" makes doOK write no
	 * alignment keyword for that direction.
	 */
	private JComboBox  m_ta1H, m_ta1V, m_ta2H, m_ta2V, m_ta3H, m_ta3V;
	private PICText m_obj;
	/**
	 * Filled once in the constructor and never reloaded, so Reset restores size and position from
	 * this snapshot, while the text rows are read again from m_obj.
	 */
	private Hashtable m_attrList;

	public TextAttrDlg (JFrame frame, PICText obj) {
		super (frame, "Text Attributes", true);

		m_obj = obj;
		// init casts the values in this table to String, so the keys it reads are expected to map
		// to String values.
		m_attrList = unnamed.Compiler.getAttributes (m_obj);
		Debug.debug (300, "Text Attribute Dlg constructed");

		Container cont = getContentPane();
		
		/* Patch Size */

		JPanel patch = new JPanel();
		patch.setLayout ( new GridBagLayout());
		patch.setBorder (BorderFactory.createTitledBorder("Size"));

		/* wid */
		m_wid = new JCheckBox ("wid");
		GlobalData.placeComp (patch, m_wid, 0, 0, 1, 1, GridBagConstraints.WEST, 
					0, 25, 0, 0);
		m_widVal = new JTextField (5);
		GlobalData.placeComp (patch, m_widVal, 1, 0, 1, 1, GridBagConstraints.WEST, 
					0, 0, 0, 15);		

		/* height */
		m_ht = new JCheckBox ("ht");
		GlobalData.placeComp (patch, m_ht, 0, 1, 1, 1, GridBagConstraints.WEST, 
					2, 25, 5, 0);
		m_htVal = new JTextField (5);
		GlobalData.placeComp (patch, m_htVal, 1, 1, 1, 1, GridBagConstraints.WEST, 
					2, 0, 5, 15);
		
		GlobalData.placeComp (cont, patch, 0, 0, 1, 1, GridBagConstraints.EAST, 
					15, 15, 0, 10);

		/* Position */
		JPanel pos = new JPanel ();
		pos.setLayout (new GridBagLayout());
		pos.setBorder (BorderFactory.createTitledBorder("Position"));

		/* with */
		m_with = new JCheckBox ("with");
		GlobalData.placeComp (pos, m_with, 0, 0, 1, 1, GridBagConstraints.WEST, 
					0, 20, 0, 0);
		m_withVal = new JTextField (6);
		GlobalData.placeComp (pos, m_withVal, 1, 0, 1, 1, GridBagConstraints.WEST, 
					0, 5, 0, 10);

		/* at */
		m_at = new JCheckBox ("at");
		GlobalData.placeComp (pos, m_at, 0, 1, 1, 1, GridBagConstraints.WEST, 
					2, 20, 5, 0);
		m_atVal = new JTextField (6);
		GlobalData.placeComp (pos, m_atVal, 1, 1, 1, 1, GridBagConstraints.WEST, 
					2, 5, 5, 10);

		GlobalData.placeComp (cont, pos, 1, 0, 1, 1, GridBagConstraints.WEST, 
					15, 0, 0, 15);
		
		/* text */
		JComponent txt = new JPanel (new GridBagLayout());
		txt.setBorder (BorderFactory.createTitledBorder("Text"));
		
		// These headers use the same column argument as the combos below them (2 and 3); the check
		// box and text field columns have no header.
		JLabel lb = new JLabel("Horizontal");
		GlobalData.placeComp (txt, lb, 2, 0, 1, 1, GridBagConstraints.WEST, 
					0, 10, 0, 0);
		lb = new JLabel("Vertical");
		GlobalData.placeComp (txt, lb, 3, 0, 1, 1, GridBagConstraints.WEST, 
					0, 14, 0, 0);

		/* text1 */
		m_t1 = new JCheckBox ("text1");
		GlobalData.placeComp (txt, m_t1, 0, 1, 1, 1, GridBagConstraints.WEST, 
					0, 15, 0, 0);
		m_t1Val = new JTextField (7);
		GlobalData.placeComp (txt, m_t1Val, 1, 1, 1, 1, GridBagConstraints.WEST, 
					0, 0, 0, 0);
		// The combo is not editable, so doOK's String cast and its "center" test only ever see the
		// listed choices.
		m_ta1H = new JComboBox (TEXT_HALIGN);
		m_ta1H.setEditable (false);
		GlobalData.placeComp (txt, m_ta1H, 2, 1, 1, 1, GridBagConstraints.WEST, 
					0, 8, 0, 0);
		m_ta1V = new JComboBox (TEXT_VALIGN);
		m_ta1V.setEditable (false);
		GlobalData.placeComp (txt, m_ta1V, 3, 1, 1, 1, GridBagConstraints.WEST, 
					0, 8, 0, 12);
		
		/* text2 */
		m_t2 = new JCheckBox ("text2");
		GlobalData.placeComp (txt, m_t2, 0, 2, 1, 1, GridBagConstraints.WEST, 
					5, 15, 0, 0);
		m_t2Val = new JTextField (7);
		GlobalData.placeComp (txt, m_t2Val, 1, 2, 1, 1, GridBagConstraints.WEST, 
					5, 0, 0, 0);
		m_ta2H = new JComboBox (TEXT_HALIGN);
		m_ta2H.setEditable (false);
		GlobalData.placeComp (txt, m_ta2H, 2, 2, 1, 1, GridBagConstraints.WEST,
					5, 8, 0, 0);
		m_ta2V = new JComboBox (TEXT_VALIGN);
		m_ta2V.setEditable (false);
		GlobalData.placeComp (txt, m_ta2V, 3, 2, 1, 1, GridBagConstraints.WEST,
					5, 8, 0, 12);
		
		/* text3 */
		m_t3 = new JCheckBox ("text3");
		GlobalData.placeComp (txt, m_t3, 0, 3, 1, 1, GridBagConstraints.WEST, 
					5, 15, 10, 0);
		m_t3Val = new JTextField (7);
		GlobalData.placeComp (txt, m_t3Val, 1, 3, 1, 1, GridBagConstraints.WEST, 
					5, 0, 10, 0);
		m_ta3H = new JComboBox (TEXT_HALIGN);
		m_ta3H.setEditable (false);
		GlobalData.placeComp (txt, m_ta3H, 2, 3, 1, 1, GridBagConstraints.WEST, 
					5, 8, 5, 0);
		m_ta3V = new JComboBox (TEXT_VALIGN);
		m_ta3V.setEditable (false);
		GlobalData.placeComp (txt, m_ta3V, 3, 3, 1, 1, GridBagConstraints.WEST, 
					5, 8, 5, 12);
		
		GlobalData.placeComp (cont, txt, 0, 1, 2, 1, GridBagConstraints.WEST, 
					2, 15, 0, 15);

		/* Reset Button */
		JButton reset = new JButton ("Reset");
		// Every button routes through actionPerformed, which tells them apart by the action
		// command string.
		reset.addActionListener (this);
		reset.setActionCommand ("reset"); 
		GlobalData.placeComp (cont, reset, 0, 5, 1, 1, GridBagConstraints.WEST, 
				15, 25, 15, 0);

		/* OK & Cancel */
		JComponent okcancel = new JPanel (new GridBagLayout());

		JButton ok = new JButton ("OK");
		ok.addActionListener (this);
		ok.setActionCommand ("ok");
		GlobalData.placeComp (okcancel, ok, 0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);

		JButton cancel = new JButton ("Cancel");
		cancel.addActionListener (this);
		cancel.setActionCommand ("cancel");
		GlobalData.placeComp (okcancel, cancel, 1, 0, 1, 1, GridBagConstraints.EAST, 0, 8, 0, 0);

		GlobalData.placeComp (cont, okcancel, 1, 5, 1, 1, GridBagConstraints.EAST, 15, 0, 15, 20);
		// The controls are filled from the object before pack sizes the dialog.
		init ();
		pack();
	}

	public void actionPerformed (ActionEvent e) {
		String ac = e.getActionCommand();
		Debug.debug (200, "TextAttrDlg."+ ac +" performed");

		// Cancel hides the dialog and leaves the edit window text untouched.
		if (ac.equals("cancel")) {
			this.hide();
		} else if (ac.equals("ok")) {
			// If doOK returns false, a field was checked but empty; the dialog stays open with the
			// user's input intact.
			if (doOK()) {
				this.hide();
				// Refreshes the edit window after the replacement so the change shows.
				GlobalData.m_editWindow.renewLooking();
			}
		} else if (ac.equals("reset")) {
			doReset();
		}
	}

	private void init() {
		// "wid" is checked before "width", so when both keys are present the "wid" value is shown;
		// for example {width: "2"} alone checks the box and shows "2", and doOK later writes it
		// back as "wid 2".
		if (m_attrList.containsKey ("wid")) {
			m_wid.setSelected (true);
			m_widVal.setText ((String)m_attrList.get("wid"));
		} else if (m_attrList.containsKey("width")) {
			m_wid.setSelected (true);
			m_widVal.setText ((String)m_attrList.get("width"));			
		} else {
			m_wid.setSelected (false);
			m_widVal.setText ("");
		}
		if (m_attrList.containsKey("ht")) {
			m_ht.setSelected (true);
			m_htVal.setText ((String)m_attrList.get("ht"));			
		} else if (m_attrList.containsKey("height")) {
			m_ht.setSelected (true);
			m_htVal.setText ((String)m_attrList.get("height"));			
		} else {
			m_ht.setSelected (false);
			m_htVal.setText ("");			
		}
		
		// The position attributes have no long-name alias, so only the exact keys "with" and "at"
		// are looked up.
		if (m_attrList.containsKey ("with")) {
			m_with.setSelected (true);
			m_withVal.setText ((String)m_attrList.get("with"));
		} else {
			m_with.setSelected (false);
			m_withVal.setText ("");
		}
		if (m_attrList.containsKey("at")) {
			m_at.setSelected (true);
			m_atVal.setText ((String)m_attrList.get("at"));			
		} else {
			m_at.setSelected (false);
			m_atVal.setText ("");			
		}	

		/* text1 */
		PICString t1 = m_obj.getText1();
		// An alignment with neither flag of a pair shows center; an empty text clears its row.
		if (!t1.isEmpty()) {
			m_t1.setSelected (true);
			m_t1Val.setText (t1.getString());
			// ljust is tested before rjust, and above before below, so if both flags of a pair are
			// set the first one is shown.
			if (t1.isLJust()) m_ta1H.setSelectedItem ("ljust");
			else if (t1.isRJust()) m_ta1H.setSelectedItem ("rjust");
			else m_ta1H.setSelectedItem ("center");
			if (t1.isAbove()) m_ta1V.setSelectedItem ("above");
			else if (t1.isBelow()) m_ta1V.setSelectedItem ("below");
			else m_ta1V.setSelectedItem ("center");
		} else {
			m_t1.setSelected (false);
			m_t1Val.setText ("");
			m_ta1H.setSelectedItem ("center");
			m_ta1V.setSelectedItem ("center");
		}

		/* text2 */
		PICString t2 = m_obj.getText2();
		if (!t2.isEmpty()) {
			m_t2.setSelected (true);
			m_t2Val.setText (t2.getString());
			if (t2.isLJust()) m_ta2H.setSelectedItem ("ljust");
			else if (t2.isRJust()) m_ta2H.setSelectedItem ("rjust");
			else m_ta2H.setSelectedItem ("center");
			if (t2.isAbove()) m_ta2V.setSelectedItem ("above");
			else if (t2.isBelow()) m_ta2V.setSelectedItem ("below");
			else m_ta2V.setSelectedItem ("center");
		} else {
			m_t2.setSelected (false);
			m_t2Val.setText ("");
			m_ta2H.setSelectedItem ("center");
			m_ta2V.setSelectedItem ("center");
		}

		/* text3 */
		PICString t3 = m_obj.getText3();
		if (!t3.isEmpty()) {
			m_t3.setSelected (true);
			m_t3Val.setText (t3.getString());
			if (t3.isLJust()) m_ta3H.setSelectedItem ("ljust");
			else if (t3.isRJust()) m_ta3H.setSelectedItem ("rjust");
			else m_ta3H.setSelectedItem ("center");
			if (t3.isAbove()) m_ta3V.setSelectedItem ("above");
			else if (t3.isBelow()) m_ta3V.setSelectedItem ("below");
			else m_ta3V.setSelectedItem ("center");
		} else {
			m_t3.setSelected (false);
			m_t3Val.setText ("");
			m_ta3H.setSelectedItem ("center");
			m_ta3V.setSelectedItem ("center");
		}
	}

	/**
	 * Discards all edits by rerunning init; nothing is written to the edit window.
	 */
	private void doReset() {
		init();
	}

	private boolean doOK() {
		
		// objIdx2txtIdx fills idx[0] and idx[1] with the selected object's start and end offsets
		// in the source text. Setting them as the selection lets replaceSelection overwrite
		// exactly that object. This runs before validation, so the editor selection moves even
		// when doOK later returns false.
		int[] idx = new int[2];
		unnamed.Compiler.objIdx2txtIdx (GlobalData.m_editWindow.getSelected(), idx);
		GlobalData.m_editWindow.setSelectionStart (idx[0]);
		GlobalData.m_editWindow.setSelectionEnd (idx[1]);
		String str = "";

		// A checked text row writes its trimmed text in double quotes and then any non-center
		// alignment words. For example, "Hi" with rjust and above gives "Hi" rjust above followed
		// by a space. A checked row with a blank field still writes an empty quoted string.
		if (m_t1.isSelected()) {
			String text = m_t1Val.getText().trim();
			str = str +"\""+ text +"\"" +" ";
			String v, h;
			h = (String)m_ta1H.getSelectedItem();
			if (!h.equals("center")) str = str + h +" ";
			v = (String)m_ta1V.getSelectedItem();
			if (!v.equals("center")) str = str + v +" ";
		}

		if (m_t2.isSelected()) {
			String text = m_t2Val.getText().trim();
			str = str +"\""+ text +"\"" +" ";
			String v, h;
			h = (String)m_ta2H.getSelectedItem();
			if (!h.equals("center")) str = str + h +" ";
			v = (String)m_ta2V.getSelectedItem();
			if (!v.equals("center")) str = str + v +" ";
		}

		if (m_t3.isSelected()) {
			String text = m_t3Val.getText().trim();
			str = str +"\""+ text +"\"" +" ";
			String v, h;
			h = (String)m_ta3H.getSelectedItem();
			if (!h.equals("center")) str = str + h +" ";
			v = (String)m_ta3V.getSelectedItem();
			if (!v.equals("center")) str = str + v +" ";
		}

		// Attributes are written in the order ht, wid, with, at, no matter how the panels are laid
		// out. A checked attribute whose trimmed value is empty shows an error and returns false
		// before anything is written, and the partly built string is discarded.
		if (m_ht.isSelected()) {
			String ht = m_htVal.getText().trim();
			if (ht.equals("")) {
				JOptionPane.showMessageDialog (this, "ht value is not defined",
							       "alert", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			str = str +"ht"+" "+ht+" ";
		}
		if (m_wid.isSelected()) {
			String wid = m_widVal.getText().trim();
			if (wid.equals("")) {
				JOptionPane.showMessageDialog (this, "wid value is not defined",
							       "alert", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			str = str +"wid"+" "+wid+" ";
		}
		if (m_with.isSelected()) {
			String with = m_withVal.getText().trim();
			if (with.equals("")) {
				JOptionPane.showMessageDialog (this, "with value is not defined",
							       "alert", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			str = str +"with"+" "+with+" ";
		}
		if (m_at.isSelected()) {
			String at = m_atVal.getText().trim();
			if (at.equals("")) {
				JOptionPane.showMessageDialog (this, "at value is not defined",
							       "alert", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			str = str +"at"+" "+at+" ";
		}

		// Every piece ends with a space, so str ends with a trailing space unless nothing was
		// checked; in that case only selectedLabel() replaces the object's text.
		GlobalData.m_editWindow.replaceSelection (selectedLabel() + str);
		return true;
	}

}
