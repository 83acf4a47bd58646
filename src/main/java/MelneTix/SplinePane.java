/*
 * Spline option pane that takes all its behaviour from UnboundedPane, naming itself "spline".
 */
package MelneTix;

public class SplinePane extends UnboundedPane {

	public SplinePane() {
		super("spline");
	}

}
