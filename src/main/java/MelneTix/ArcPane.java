/*
 * Builds the arc attribute palette and turns each button press into text inserted into the shared
 * edit window. Buttons are laid out in nested grid-bag rows, some boxed with a small value field.
 * Every button is created with this pane as its listener and its label as its action command, so
 * actionPerformed tells buttons apart by label alone. Buttons that own a value field pass that
 * field to insertAttrVal along with the keyword, and every other button goes to insertModifier.
 * The constructor creates the nine value fields, actionPerformed reads them, and init empties them
 * between insertions.
 */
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

public class ArcPane extends AttributePane {

	/* variables for `Arc' only. */
    private JTextField m_htVal;
    /**
     * These nine fields are assigned only in the constructor and reset only by init. The column
     * count given there (2, or 3 for rad and diam) sets the preferred width, not a limit on how
     * much text the user can type.
     */
    private JTextField m_widVal; 
    private JTextField m_dottedVal;
    private JTextField m_dashedVal;
    private JTextField m_radVal;
    private JTextField m_diamVal;
    private JTextField m_atVal;
    private JTextField m_fromVal;
    private JTextField m_toVal;

	/*
	 * ArcPane()
	 *	Generates the panel containing arc-only buttons.
	 *	The last four placeComp arguments are the insets
	 *	(top, left, bottom, right).
	 */
	public ArcPane() {
		// The name becomes the titled border text "arc Attributes" in AttributePane, which also
		// gives this panel the GridBagLayout that every placeComp call on this pane relies on.
		super("arc");

        // First row: invis and cw side by side, with the arrow-head group nested as a third cell
        // so all three share one row of this pane.
        JPanel invisCwPanel = new JPanel(new GridBagLayout());

		// Passing this twice makes this pane both the button's owner and its listener. The label
		// "invis" also becomes the action command that actionPerformed compares.
		GlobalData.placeComp(invisCwPanel, new AttrButton(this, "invis", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(invisCwPanel, new AttrButton(this, "cw", this),
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 2, 0, 0);


		JPanel arrowPanel = new JPanel(new GridBagLayout());

		GlobalData.placeComp(arrowPanel, new AttrButton(this, "<-", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		// The "||" labels are plain separators with no listener, so they never reach
		// actionPerformed.
		GlobalData.placeComp(arrowPanel, new JLabel("||"),
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 2, 0, 2);
		GlobalData.placeComp(arrowPanel, new AttrButton(this, "<->", this),
				2, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(arrowPanel, new JLabel("||"),
				3, 0, 1, 1, GridBagConstraints.WEST,
				0, 2, 0, 2);
		GlobalData.placeComp(arrowPanel, new AttrButton(this, "->", this),
				4, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);

		// The left inset of 5 keeps the arrow group visually apart from the cw button.
		GlobalData.placeComp(invisCwPanel, arrowPanel,
				2, 0, 1, 1, GridBagConstraints.WEST,
				0, 5, 0, 0);

		GlobalData.placeComp(this, invisCwPanel,
				0, 0, 1, 1, GridBagConstraints.CENTER,
				0, 0, 0, 0);

        
        JPanel widHtPanel = new JPanel(new GridBagLayout());

		// Each value keyword gets a raised etched box holding its button and its text field, so
		// the pair reads as one unit. The same pattern repeats for ht, at, from, to, rad, diam,
		// dashed and dotted.
		JComponent widBox = new JPanel(new GridBagLayout());
		widBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(widBox,
				new AttrButton(this, "wid", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        // The field may be left empty. actionPerformed passes it to insertAttrVal either way and
        // leaves the empty case to the edit window.
        m_widVal = new JTextField(2);
		GlobalData.placeComp(widBox, m_widVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(widHtPanel, widBox,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 5, 0, 0);

		JComponent htBox = new JPanel(new GridBagLayout());
		htBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(htBox,
				new AttrButton(this, "ht", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        m_htVal = new JTextField(2);
		GlobalData.placeComp(htBox, m_htVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(widHtPanel, htBox,
				2, 0, 1, 1, GridBagConstraints.WEST,
				0, 4, 0, 0);

		// The top inset of 2 sets the gap above this row, and each later group row uses the same
		// gap.
		GlobalData.placeComp(this, widHtPanel,
				0, 1, 1, 1, GridBagConstraints.CENTER,
				2, 0, 0, 0);


		// at, from and to sit on one row. All three are two-column fields read only when their own
		// button is pressed.
		JPanel atFromToPanel = new JPanel(new GridBagLayout());

		JComponent atBox = new JPanel(new GridBagLayout());
		atBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(atBox,
				new AttrButton(this, "at", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        m_atVal = new JTextField(2);
		GlobalData.placeComp(atBox, m_atVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(atFromToPanel, atBox,
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);

		JComponent fromBox = new JPanel(new GridBagLayout());
		fromBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(fromBox,
				new AttrButton(this, "from", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        m_fromVal = new JTextField(2);
		GlobalData.placeComp(fromBox, m_fromVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(atFromToPanel, fromBox,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 4, 0, 0);

		JComponent toBox = new JPanel(new GridBagLayout());
		toBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(toBox,
				new AttrButton(this, "to", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        m_toVal = new JTextField(2);
		GlobalData.placeComp(toBox, m_toVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(atFromToPanel, toBox,
				2, 0, 1, 1, GridBagConstraints.WEST,
				0, 2, 0, 0);

		// This panel gets the value 5, against 2, 3, 4 and 6 for the panels added after it, so its
		// place among the rows follows that number rather than the order of these calls.
		GlobalData.placeComp(this, atFromToPanel,
				0, 5, 1, 1, GridBagConstraints.CENTER,
				2, 0, 0, 0);


		// rad and diam are offered as alternatives, separated by "||". Each keeps its own field,
		// so typing into one does not affect the other.
		JPanel radDiamPanel = new JPanel(new GridBagLayout());

		JComponent radBox = new JPanel(new GridBagLayout());
		radBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(radBox,
				new AttrButton(this, "rad", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        // Three columns here and for diam, one more than the other value fields.
        m_radVal = new JTextField(3);
		GlobalData.placeComp(radBox, m_radVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(radDiamPanel, radBox,
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);

		GlobalData.placeComp(radDiamPanel, new JLabel("||"),
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 3, 0, 3);

		JComponent diamBox = new JPanel(new GridBagLayout());
		diamBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(diamBox,
				new AttrButton(this, "diam", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
        m_diamVal = new JTextField(3);
		GlobalData.placeComp(diamBox, m_diamVal,
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(radDiamPanel, diamBox,
				2, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);

		GlobalData.placeComp(this, radDiamPanel,
				0, 2, 1, 1, GridBagConstraints.CENTER,
				2, 0, 0, 0);


		// dashed and dotted each take an optional value from their own field, unlike the arrow and
		// direction buttons, which carry no value.
		JPanel dashedDottedPanel = new JPanel(new GridBagLayout());

		JComponent dashedBox = new JPanel(new GridBagLayout());
		dashedBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		GlobalData.placeComp(dashedBox,
				new AttrButton(this, "dashed", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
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
				2, 0, 0, 0);


		// Direction keywords left, right, up and down have no field, so actionPerformed routes
		// them to insertModifier.
		JPanel directionPanel = new JPanel(new GridBagLayout());

		GlobalData.placeComp(directionPanel, new AttrButton(this, "left", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(directionPanel, new JLabel("||"),
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 2, 0, 2);
		GlobalData.placeComp(directionPanel, new AttrButton(this, "right", this),
				2, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(directionPanel, new JLabel("||"),
				3, 0, 1, 1, GridBagConstraints.WEST,
				0, 2, 0, 2);
		GlobalData.placeComp(directionPanel, new AttrButton(this, "up", this),
				4, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(directionPanel, new JLabel("||"),
				5, 0, 1, 1, GridBagConstraints.WEST,
				0, 2, 0, 2);
		GlobalData.placeComp(directionPanel, new AttrButton(this, "down", this),
				6, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);

		// The left and right insets of 1 add a one-pixel margin on each side of the direction row.
		// The top inset of 2 matches the other rows.
		GlobalData.placeComp(this, directionPanel,
				0, 4, 1, 1, GridBagConstraints.CENTER,
				2, 1, 0, 1);
		
		// Text placement keywords ljust, rjust, above and below. Unlike the other rows, their
		// separators get zero insets, so this row packs tighter.
		JPanel justifyPanel = new JPanel(new GridBagLayout());

		GlobalData.placeComp(justifyPanel, new AttrButton(this, "ljust", this),
				0, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(justifyPanel, new JLabel("||"),
				1, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(justifyPanel, new AttrButton(this, "rjust", this),
				2, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(justifyPanel, new JLabel("||"),
				3, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(justifyPanel, new AttrButton(this, "above", this),
				4, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(justifyPanel, new JLabel("||"),
				5, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(justifyPanel, new AttrButton(this, "below", this),
				6, 0, 1, 1, GridBagConstraints.WEST,
				0, 0, 0, 0);
		GlobalData.placeComp(this, justifyPanel,
				0, 6, 1, 1, GridBagConstraints.CENTER,
				2, 1, 0, 1);
	}


	/*
	 * init()
	 *	Initializes the pane for a further attribute insertion.
	 * 	Clears the attribute value fields.
	 */
	public void init() {
        // Every value field must be cleared here. A field added in the constructor but not reset
        // here would carry its old text into the next insertion.
        m_htVal.setText("");
        m_widVal.setText("");
        m_dottedVal.setText("");
        m_dashedVal.setText("");
        m_radVal.setText("");
		m_diamVal.setText(""); 
        m_atVal.setText("");
        m_fromVal.setText("");
        m_toVal.setText("");
	}

	/*
	 * actionPerformed()
	 *	the method invoked when a button in the Arc Pane was pressed.
	 *	In this method, the string representation of the button is
	 *	examined and inserted to the edit window.
	 *	If the button represets an attribute keyword that needs a
	 *	value (eg, "diam"), the corresponding text Field is also
	 *	examined: If its value is not the empty string, then the value
	 *	is appended to the keyword, and the string is inserted to
	 *	the edit window. Else, only the keyword is inserted.
	 *	Also, if the button represents a modifier (eg, "cw"),
	 *	then the corresponding coded string is inserted to the
	 *	edit window.
	 */
	public void actionPerformed(ActionEvent e) {
		/* examine which button is pressed */
		String butName = e.getActionCommand();
		// Logs every press, modifiers included, before dispatch.
		Debug.debug(200, "ArcPane." + butName + " performed");


		/* For `Arc' only */
		if (butName.equals("rad")) {
			// The match is exact and case-sensitive against the labels given in the constructor.
			// For example, pressing rad with 0.5 typed into m_radVal hands "rad" and that field to
			// the edit window, which reads the field text itself.
			GlobalData.m_editWindow.insertAttrVal(butName, m_radVal);
		}
		else if (butName.equals("diam")) {
			GlobalData.m_editWindow.insertAttrVal(butName, m_diamVal);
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
		else if (butName.equals("from")) {
			GlobalData.m_editWindow.insertAttrVal(butName, m_fromVal);
		}
		else if (butName.equals("to")) {
			// A value button without a branch above would fall through to insertModifier and its
			// field would be ignored. Each new value keyword therefore needs its field, a clear in
			// init, and a branch here.
			GlobalData.m_editWindow.insertAttrVal(butName, m_toVal);
		}
		/* For other attributes */
		else {
			/* modifiers required. */
			GlobalData.m_editWindow.insertModifier(butName);
		}
	}

}
