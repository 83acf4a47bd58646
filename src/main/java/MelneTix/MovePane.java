/*
 * Builds the option panel for a move and turns its button clicks into text in the shared edit
 * window. The constructor nests boxed pairs of a button and a small text field in three subpanels:
 * one for size, one for direction and one for justification. Each button is given this pane, and
 * actionPerformed matches on the same names. A name that has a value field goes to
 * GlobalData.m_editWindow.insertAttrVal together with that field, and any other name goes to
 * insertModifier. init empties all ten fields.
 */
package MelneTix;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import unnamed.GlobalData;

/**
 * Option pane for move. Every AttrButton it creates is passed this object, so this class's
 * actionPerformed is where their names are dispatched.
 */
public class MovePane extends AttributePane {
	
	/**
	 * Each field pairs with the AttrButton of the same name. actionPerformed hands over the field
	 * object itself, not its text, and init clears each of them.
	 */
	private JTextField	m_htVal;
	private JTextField	m_widVal;
	private JTextField	m_byVal;
	private JTextField	m_atVal;
	private JTextField	m_fromVal;
	private JTextField	m_toVal;
	private JTextField	m_rightVal;
	private JTextField	m_leftVal;
	private JTextField	m_upVal;
	private JTextField	m_downVal;

	/**
	 * The name "move" goes to AttributePane. The rest of the constructor only builds and attaches
	 * components and reads no field values.
	 */
	public MovePane() {
		super("move");
		
		// Size row: the wid box is built first and then the ht box, each as an etched box holding
		// a button followed by its field.
		JPanel sizePanel = new JPanel(new GridBagLayout());
		
 		JPanel widBox = new JPanel(new GridBagLayout());
 		widBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(widBox, new AttrButton("wid", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		// A width of 2 columns is only a preferred size for layout. JTextField does not limit how
 		// many characters can be typed.
 		m_widVal = new JTextField(2);
 		GlobalData.placeComp(widBox, m_widVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(sizePanel, widBox, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 2, 0, 0);
 		
 		JPanel htBox = new JPanel(new GridBagLayout());
 		htBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(htBox, new AttrButton("ht", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		m_htVal = new JTextField(2);
 		GlobalData.placeComp(htBox, m_htVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(sizePanel, htBox, 2, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 2, 0, 0);
 		// The finished size row is attached to the pane only after both boxes are filled.
 		GlobalData.placeComp(this, sizePanel, 0,3,1,1, 
 					GridBagConstraints.CENTER, 0, 0, 0, 0);
 		
 		// Holds three rows: "same", from and to in the first row, then at, left and right, then
 		// by, up and down.
 		JPanel directionPanel = new JPanel(new GridBagLayout());
 		// Groups "same" with the from and to boxes, so that these three are placed as a single
 		// unit in directionPanel.
 		JPanel fromTo = new JPanel(new GridBagLayout());
 		// "same" has no value field. Its click matches no branch in actionPerformed and ends up in
 		// insertModifier.
 		GlobalData.placeComp(fromTo, new AttrButton("same", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 3);
 		JPanel fromBox = new JPanel(new GridBagLayout());
 		fromBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(fromBox, new AttrButton("from", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		m_fromVal = new JTextField(2);
 		GlobalData.placeComp(fromBox, m_fromVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(fromTo, fromBox, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 4, 0, 0);
 		JPanel toBox = new JPanel(new GridBagLayout());
 		toBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(toBox, new AttrButton("to", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		m_toVal = new JTextField(2);
 		GlobalData.placeComp(toBox, m_toVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(fromTo, toBox, 2, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 2, 0, 0);
 		GlobalData.placeComp(directionPanel, fromTo, 0,0,3,1, 
 					GridBagConstraints.CENTER, 2, 0, 0, 0);
 		
 		// The at, left and right boxes share one row of directionPanel, and by, up and down share
 		// the row below it.
 		JPanel atBox = new JPanel(new GridBagLayout());
 		atBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(atBox, new AttrButton("at", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		m_atVal = new JTextField(2);
 		GlobalData.placeComp(atBox, m_atVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(directionPanel, atBox, 0,1,1,1, 
 					GridBagConstraints.WEST, 5, 0, 0, 0);

 		JPanel leftBox = new JPanel(new GridBagLayout());
 		leftBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(leftBox, new AttrButton("left", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		m_leftVal = new JTextField(2);
 		GlobalData.placeComp(leftBox, m_leftVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(directionPanel, leftBox, 1,1,1,1, 
 					GridBagConstraints.WEST, 5, 2, 0, 0);

 		JPanel rightBox = new JPanel(new GridBagLayout());
 		rightBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(rightBox, new AttrButton("right", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		m_rightVal = new JTextField(2);
 		GlobalData.placeComp(rightBox, m_rightVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(directionPanel, rightBox, 2,1,1,1, 
 					GridBagConstraints.CENTER, 5, 0, 0, 0);

 		// The by box follows the same button-plus-field pattern. Its field is read only when the
 		// "by" button is clicked.
 		JPanel byBox = new JPanel(new GridBagLayout());
 		byBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(byBox, new AttrButton("by", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		m_byVal = new JTextField(2);
 		GlobalData.placeComp(byBox, m_byVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(directionPanel, byBox, 0,2,1,1, 
 					GridBagConstraints.WEST, 5, 0, 0, 0);

 		JPanel upBox = new JPanel(new GridBagLayout());
 		upBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(upBox, new AttrButton("up", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		m_upVal = new JTextField(2);
 		GlobalData.placeComp(upBox, m_upVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(directionPanel, upBox, 1,2,1,1, 
 					GridBagConstraints.WEST, 5, 3, 0, 0);

 		JPanel downBox = new JPanel(new GridBagLayout());
 		downBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(downBox, new AttrButton("down", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		m_downVal = new JTextField(2);
 		GlobalData.placeComp(downBox, m_downVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(directionPanel, downBox, 2,2,1,1, 
 					GridBagConstraints.CENTER, 5, 0, 0, 0);
 		
 		// directionPanel is attached to this pane only after all eight of its boxes are in place.
 		GlobalData.placeComp(this, directionPanel, 0,4,1,1, 
 					GridBagConstraints.CENTER, 0, 0, 0, 0);
 		
 		// The justification row holds ljust, rjust, above and below. None of them has a field, so
 		// each one reaches insertModifier.
 		JPanel justPanel = new JPanel(new GridBagLayout());
 		
 		GlobalData.placeComp(justPanel, new AttrButton("ljust", this), 0,0,1,1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		// The "||" labels are plain separators with no listener, so clicking them sends nothing.
 		GlobalData.placeComp(justPanel, new JLabel("||"), 1,0,1,1, 
					GridBagConstraints.WEST, 0, 0, 0, 0);
 						
 		GlobalData.placeComp(justPanel, new AttrButton("rjust", this), 2,0,1,1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(justPanel, new JLabel("||"), 3,0,1,1, 
					GridBagConstraints.WEST, 0, 0, 0, 0);
 		
 		GlobalData.placeComp(justPanel, new AttrButton("above", this), 4,0,1,1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(justPanel, new JLabel("||"), 5,0,1,1, 
					GridBagConstraints.WEST, 0, 0, 0, 0);

 		GlobalData.placeComp(justPanel, new AttrButton("below", this), 6,0,1,1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		
 		GlobalData.placeComp(this, justPanel, 0,5,1,1, 
 					GridBagConstraints.CENTER, 5, 1, 5, 1);

	}
	
	/**
	 *  Inits the attr panel by clearing all text in val fields
	 */
	public void init() {
		// The fields are emptied, not replaced, so the references used by actionPerformed stay
		// valid. A click made after init still calls insertAttrVal, just with an empty field.
		m_htVal.setText("");
		m_widVal.setText("");
		m_byVal.setText("");
		m_atVal.setText("");
		m_fromVal.setText("");
		m_toVal.setText("");
		m_rightVal.setText("");
		m_leftVal.setText("");
		m_upVal.setText("");
		m_downVal.setText(""); 
}
    /**
     * The action command is compared exactly, including case, against the names given to the
     * buttons. Any name without a branch, such as "same", "ljust" or "below", falls to the final
     * else. For example, typing 3 into the up field and clicking "up" sends "up" and m_upVal to
     * insertAttrVal. Clicking "rjust" sends only "rjust" to insertModifier. If a new valued button
     * is added, it needs its own branch here, or it is treated as a modifier.
     */
    public void actionPerformed(ActionEvent ev) {
    		String cmd = ev.getActionCommand();
    		
    		// attributes with a value field insert their value; the rest are bare modifiers
    		if (cmd.equals("ht"))
    			GlobalData.m_editWindow.insertAttrVal(cmd, m_htVal);
			else if (cmd.equals("wid"))
				GlobalData.m_editWindow.insertAttrVal(cmd, m_widVal);
			else if (cmd.equals("at"))
				GlobalData.m_editWindow.insertAttrVal(cmd, m_atVal);
			else if (cmd.equals("by"))
				GlobalData.m_editWindow.insertAttrVal(cmd, m_byVal);
			else if (cmd.equals("from"))
				GlobalData.m_editWindow.insertAttrVal(cmd, m_fromVal);
			else if (cmd.equals("to"))
				GlobalData.m_editWindow.insertAttrVal(cmd, m_toVal);
			else if (cmd.equals("up"))
				GlobalData.m_editWindow.insertAttrVal(cmd, m_upVal);
			else if (cmd.equals("down"))
				GlobalData.m_editWindow.insertAttrVal(cmd, m_downVal);
			else if (cmd.equals("left"))
				GlobalData.m_editWindow.insertAttrVal(cmd, m_leftVal);
			else if (cmd.equals("right"))
				GlobalData.m_editWindow.insertAttrVal(cmd, m_rightVal);
			else
			GlobalData.m_editWindow.insertModifier(cmd);						
	} 
}
