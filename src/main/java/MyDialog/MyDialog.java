package MyDialog;

import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

import unnamed.Compiler;
import unnamed.GlobalData;

/**
 * Base of all dialogs: a dialog whose content pane has a GridBagLayout, so GlobalData.placeComp
 * can place its components, and which listens to its own buttons.
 */
public abstract class MyDialog extends JDialog implements ActionListener {
	/**
	 * Alignment items offered for texts and heads; the dialogs select and compare these strings.
	 */
	public static final String[] TEXT_HALIGN = { "center", "ljust", "rjust" };
	public static final String[] TEXT_VALIGN = { "center", "above", "below" };
	public static final String[] ARROW_HEAD = { "", "->", "<-", "<->" };

	public MyDialog(JFrame owner, String title, boolean modal) {
		super(owner, title, modal);
		getContentPane().setLayout(new GridBagLayout());
		setLocationRelativeTo(owner);
	}

	protected JComboBox createComboBox(String[] items, boolean editable) {
		JComboBox box = new JComboBox(items);
		box.setEditable(editable);
		return box;
	}

	/**
	 * The selected object's label with its colon, or "". The attribute dialogs rewrite the
	 * object's whole source, which begins at the label, so they write this in front of it.
	 */
	protected static String selectedLabel() {
		String label = Compiler.getLabel(Compiler.getObject(GlobalData.m_editWindow.getSelected(), false));
		return label.equals("") ? "" : label + ": ";
	}

	/**
	 * The button pressed by Enter.
	 */
	protected void setDefaultBtn(JButton button) {
		getRootPane().setDefaultButton(button);
	}
}
