package MelneTix;

/*
 * ArrowPane
 *	Attribute Button Palette of Arrow.
 */

public class ArrowPane extends UnboundedPane {

	/*
	 * ArrowPane()
	 *	Generates the panel containing arrow-only buttons.
	 */
	public ArrowPane() {
		// Passes only the palette name; this class adds no buttons or fields of its own.
		super("arrow");
	}

}
