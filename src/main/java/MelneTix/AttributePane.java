package MelneTix;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/*
 * AttributePane
 *	Abstract class of Attribute Button Palette.
 *  Father class of all the Attribute Button Palettes.
 */

public abstract class AttributePane extends JPanel 
	implements ActionListener {


	/*
	 * AttrButton
	 *	button of button Pane.
	 */
	protected static class AttrButton extends JButton {

		private final AttributePane pane;

		public AttrButton(AttributePane pane, String s, ActionListener l) {
			super(s);
			this.pane = pane;
			addActionListener(l);
			// Fixes the command to the label, which is the string that subclasses compare in
			// actionPerformed.
			setActionCommand(s);
			float fontSize = getFont().getSize();
			// The font is two points below the inherited size, e.g. 12 becomes 10, to keep the
			// palettes compact.
			setFont(getFont().deriveFont(fontSize - 2.0f));
			setMargin(new Insets(0, 1, 0, 1));
			// A mouse click does not pull keyboard focus onto the button, so focus stays on
			// whichever component held it.
			setRequestFocusEnabled(false);
		}

		/**
		 * The same button, for panes that pass themselves only as the listener.
		 */
		public AttrButton(String s, AttributePane pane) {
			this(pane, s, pane);
		}

	}

	/*
	 * AttributePane()
	 *	Generates the panel containing attribute buttons.
	 */
	public AttributePane(String name) {
		super(true);
		setLayout(new GridBagLayout());
		// The title is the name plus " Attributes", e.g. "box" gives "box Attributes".
		setBorder(BorderFactory.createTitledBorder(name + " Attributes"));
	}

	/*
	 * init()
	 *	Initializes the pane for a further attribute insertion.
	 * 	Clears the attribute value fields.
	 */
	public abstract void init();

	/*
	 * actionPerformed()
	 *	the method invoked when a button in this pane was pressed.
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
	public abstract void actionPerformed(ActionEvent e);

}
