package MelneTix;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import unnamed.Debug;
import unnamed.GlobalData;

/*
 * BoxPane
 *	Attribute Button Palette of Box.
 */

public class BoxPane extends AttributePane {

	/* variables for `Box' only. */
	private JTextField m_fillVal;
	private JTextField m_htVal;
	private JTextField m_widVal; 
	private JTextField m_dottedVal;
	private JTextField m_dashedVal;
	private JTextField m_withVal;
	private JTextField m_atVal;


	/*
	 * BoxPane()
	 *	Generates the panel containing Box-only buttons.
	 *	The last four placeComp arguments are the insets
	 *	(top, left, bottom, right).
	 */
	public BoxPane() {
		// The title becomes "box Attributes"; the base class installs the GridBagLayout used by
		// every row below.
		super("box");

        // Row 0: same and invis are plain modifiers; fill sits beside them with an optional value
        // field.
        JPanel sameInvisPanel = new JPanel(new GridBagLayout());

		GlobalData.placeComp(sameInvisPanel, new AttrButton(this, "same", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(sameInvisPanel, new AttrButton(this, "invis", this),
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 8, 0, 0);

		JComponent fillBox = new JPanel(new GridBagLayout());
		fillBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(fillBox,
				new AttrButton(this, "fill", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        m_fillVal = new JTextField(3);
		GlobalData.placeComp(fillBox, m_fillVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(sameInvisPanel, fillBox,
				2, 0, 1, 1, GridBagConstraints.WEST,
				0, 10, 0, 0);

		GlobalData.placeComp(this, sameInvisPanel,
				0, 0, 1, 1, GridBagConstraints.CENTER,
				0, 0, 0, 0);


        
        // Row 1 holds wid and ht. Row 2 is never used, so GridBagLayout gives it no height and the
        // dashed/dotted row follows directly.
        JPanel widHtPanel = new JPanel(new GridBagLayout());

		JComponent widBox = new JPanel(new GridBagLayout());
		widBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(widBox,
				new AttrButton(this, "wid", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        m_widVal = new JTextField(3);
		GlobalData.placeComp(widBox, m_widVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(widHtPanel, widBox,
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);

		JComponent htBox = new JPanel(new GridBagLayout());
		htBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(htBox,
				new AttrButton(this, "ht", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        m_htVal = new JTextField(3);
		GlobalData.placeComp(htBox, m_htVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(widHtPanel, htBox,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 10, 0, 0);

		GlobalData.placeComp(this, widHtPanel,
				0, 1, 1, 1, GridBagConstraints.CENTER,
				5, 0, 0, 0);

		
		JPanel dashedDottedPanel = new JPanel(new GridBagLayout());

		// the "solid" button is created but never placed
		new AttrButton(this, "solid", this);

		JComponent dashedBox = new JPanel(new GridBagLayout());
		dashedBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(dashedBox,
				new AttrButton(this, "dashed", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        // Column counts set only the preferred width: 3 for fill, wid, ht and with, 5 for at, and
        // 2 for dashed and dotted. None of them limits the typed length.
        m_dashedVal = new JTextField(2);
		GlobalData.placeComp(dashedBox, m_dashedVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(dashedDottedPanel, dashedBox,
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);

		GlobalData.placeComp(dashedDottedPanel, new JLabel("||"),
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 2, 0, 2);

		JComponent dottedBox = new JPanel(new GridBagLayout());
		dottedBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(dottedBox,
				new AttrButton(this, "dotted", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        m_dottedVal = new JTextField(2);
		GlobalData.placeComp(dottedBox, m_dottedVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(dashedDottedPanel, dottedBox,
				2, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);

		GlobalData.placeComp(this, dashedDottedPanel,
				0, 3, 1, 1, GridBagConstraints.CENTER,
				5, 0, 0, 0);

		// Row 4 holds the justification buttons ljust, rjust, above and below, all of which are
		// sent as modifiers.
		JPanel directionPanel = new JPanel(new GridBagLayout());

		GlobalData.placeComp(directionPanel, new AttrButton(this, "ljust", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(directionPanel, new JLabel("||"),
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(directionPanel, new AttrButton(this, "rjust", this),
				2, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(directionPanel, new JLabel("||"),
				3, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(directionPanel, new AttrButton(this, "above", this),
				4, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(directionPanel, new JLabel("||"),
				5, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(directionPanel, new AttrButton(this, "below", this),
				6, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);

		GlobalData.placeComp(this, directionPanel,
				0, 4, 1, 1, GridBagConstraints.CENTER,
				5, 1, 0, 1);

		// Row 5: with and at, both valued; at gets the widest field in the pane.
		JPanel withAtPanel = new JPanel(new GridBagLayout());

		JComponent withBox = new JPanel(new GridBagLayout());
		withBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(withBox,
				new AttrButton(this, "with", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        m_withVal = new JTextField(3);
		GlobalData.placeComp(withBox, m_withVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(withAtPanel, withBox,
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);

		JComponent atBox = new JPanel(new GridBagLayout());
		atBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(atBox,
				new AttrButton(this, "at", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        m_atVal = new JTextField(5);
		GlobalData.placeComp(atBox, m_atVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(withAtPanel, atBox,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 10, 0, 0);
		
		// This is the last row, with a 5-pixel bottom inset separating it from the border.
		GlobalData.placeComp(this, withAtPanel,
				0, 5, 1, 1, GridBagConstraints.CENTER,
				5, 0, 5, 0);
	}


	/*
	 * init()
	 *	Initializes the pane for a further attribute insertion.
	 * 	Clears the attribute value fields.
	 */
	public void init() {
		// Each field is emptied so that a value typed for the previous insertion is not carried
		// into the next one.
		m_fillVal.setText("");
        m_htVal.setText("");
        m_widVal.setText("");
        m_dottedVal.setText("");
        m_dashedVal.setText("");
		m_withVal.setText("");
        m_atVal.setText("");
	}

	/*
	 * actionPerformed()
	 *	the method invoked when a button in the Box Pane was pressed.
	 *	In this method, the string representation of the button is
	 *	examined and inserted to the edit window.
	 *	If the button represets an attribute keyword that needs a
	 *	value (eg, "fill"), the corresponding text Field is also
	 *	examined: If its value is not the empty string, then the value
	 *	is appended to the keyword, and the string is inserted to
	 *	the edit window. Else, only the keyword is inserted.
	 *	Also, if the button represents a modifier (eg, "invis"),
	 *	then the corresponding coded string is inserted to the
	 *	edit window.
	 */
	public void actionPerformed(ActionEvent e) {
		/* examine which button is pressed */
		String butName = e.getActionCommand();
		// Every command outside the seven valued keywords below, e.g. same, invis or the
		// justifications, falls through to insertModifier. A new valued button needs its own
		// branch, or its field is never read.
		Debug.debug(200, "BoxPane." + butName + " performed");


		/* For `Box' only */
		if (butName.equals("fill")) {
			// The field object is passed rather than its text; what happens with an empty value is
			// left to insertAttrVal.
			GlobalData.m_editWindow.insertAttrVal(butName, m_fillVal);
		}
		else if (butName.equals("ht")) {
			GlobalData.m_editWindow.insertAttrVal(butName, m_htVal);
		}
		else if (butName.equals("wid")) {
			GlobalData.m_editWindow.insertAttrVal(butName, m_widVal);
		}
		else if (butName.equals("dashed")) {
			GlobalData.m_editWindow.insertAttrVal(butName, m_dashedVal);
		}
		else if (butName.equals("dotted")) {
			GlobalData.m_editWindow.insertAttrVal(butName, m_dottedVal);
		}
		else if (butName.equals("at")) {
			GlobalData.m_editWindow.insertAttrVal(butName, m_atVal);
		}
		else if (butName.equals("with")) {
			GlobalData.m_editWindow.insertAttrVal(butName, m_withVal);
		}
		else {
			/* modifiers required. */
			GlobalData.m_editWindow.insertModifier(butName);
		}
	}

}
