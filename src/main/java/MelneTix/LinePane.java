package MelneTix;

/**
 * The attribute pane for lines.
 */
public class LinePane extends UnboundedPane {
    
    /**
     * Constructs a new <code>LinePane</code>.
     */
    public LinePane() {
	// All behaviour for lines comes from UnboundedPane; this only supplies the name.
	super("line");
    }
}
