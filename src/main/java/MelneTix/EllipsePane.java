/*
 * Builds the ellipse attribute pane: rows of AttrButtons, several boxed with a text field, each
 * given this pane as its handler. It differs from the circle pane only in its size row, which uses
 * wid and ht instead of rad and diam. init empties every value field. actionPerformed forwards the
 * seven value commands with their field to GlobalData.m_editWindow.insertAttrVal, and any other
 * command to insertModifier.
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

import unnamed.Debug;
import unnamed.GlobalData;

/**
 * The attribute pane for ellipses.
 */
public class EllipsePane extends AttributePane {

    /**
     * Each field pairs with the button of the same short name. actionPerformed passes it to the
     * edit window on that button's press, and init clears it.
     */
    private JTextField m_fillVal;
    private JTextField m_htVal;
    private JTextField m_widVal;
    private JTextField m_dottedVal;
    private JTextField m_dashedVal;
    private JTextField m_withVal;
    private JTextField m_atVal;

    /**
     * Constructs a new <code>EllipsePane</code>.
     */
    public EllipsePane() {
	// Name passed to AttributePane for this pane.
	super("ellipse");
	
	  // add the same, invis and fill buttons
	JPanel conPanel = new JPanel(new GridBagLayout());
	// Top row: same and invis carry no value, so pressing either reaches insertModifier; the boxed
	// fill pair follows them in the same sub-panel.
	GlobalData.placeComp(conPanel, new AttrButton("same", this), 0, 0, 1, 1, 
			GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, new AttrButton("invis", this), 
			1, 0, 1, 1, GridBagConstraints.WEST, 0, 8, 0, 0);
	JPanel con2Panel = new JPanel(new GridBagLayout());
	con2Panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	GlobalData.placeComp(con2Panel, new AttrButton("fill", this), 
			0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	// Three columns wide; its content travels with the "fill" command to insertAttrVal.
	m_fillVal = new JTextField(3);
	GlobalData.placeComp(con2Panel, m_fillVal, 
			1, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, con2Panel, 
			2, 0, 1, 1, GridBagConstraints.WEST, 0, 10, 0, 0);
	GlobalData.placeComp(this, conPanel, 0, 0, 1, 1, 
			GridBagConstraints.CENTER, 0, 0, 0, 0);
	
	  // add the size buttons
	conPanel = new JPanel(new GridBagLayout());
	// The variable is reassigned for every boxed pair, while earlier panels stay inside their
	// parent.
	con2Panel = new JPanel(new GridBagLayout());
	con2Panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	// Size row: unlike the circle pane there is no "||" divider here. The ht box is instead placed
	// after the wid box in the same row, with spacing between them.
	GlobalData.placeComp(con2Panel, new AttrButton("wid", this), 
			0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	m_widVal = new JTextField(3);
	GlobalData.placeComp(con2Panel, m_widVal, 
			1, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, con2Panel, 
			0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	con2Panel = new JPanel(new GridBagLayout());
	con2Panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	GlobalData.placeComp(con2Panel, new AttrButton("ht", this), 
			0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	m_htVal = new JTextField(3);
	GlobalData.placeComp(con2Panel, m_htVal, 
			1, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, con2Panel, 
			1, 0, 1, 1, GridBagConstraints.WEST, 0, 10, 0, 0);
	// The size row goes under the top row, centered like every other row of the pane.
	GlobalData.placeComp(this, conPanel, 0, 1, 1, 1, 
			GridBagConstraints.CENTER, 5, 0, 0, 0);
	
	  // add the line style-specific buttons
	conPanel = new JPanel(new GridBagLayout());
	// the solid button is created but not placed
	new AttrButton("solid", this);
	con2Panel = new JPanel(new GridBagLayout());
	con2Panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	// Dashed and dotted fields are two columns wide and share a row, split by a "||" label that
	// has no listener.
	GlobalData.placeComp(con2Panel, new AttrButton("dashed", this), 
			0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	m_dashedVal = new JTextField(2);
	GlobalData.placeComp(con2Panel, m_dashedVal, 
			1, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, con2Panel, 
			0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, new JLabel("||"), 
			1, 0, 1, 1, GridBagConstraints.WEST, 0, 2, 0, 2);
	con2Panel = new JPanel(new GridBagLayout());
	con2Panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	GlobalData.placeComp(con2Panel, new AttrButton("dotted", this), 
			0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	m_dottedVal = new JTextField(2);
	GlobalData.placeComp(con2Panel, m_dottedVal, 
			1, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, con2Panel, 
			2, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(this, conPanel, 0, 3, 1, 1, 
			GridBagConstraints.CENTER, 5, 0, 0, 0);
	
	// add the label placement buttons
	conPanel = new JPanel(new GridBagLayout());
	
	// Four field-less placement buttons separated by "||" labels; their commands all end in
	// insertModifier.
	GlobalData.placeComp(conPanel, new AttrButton("ljust", this), 
			0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, new JLabel("||"), 
			1, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, new AttrButton("rjust", this), 
			2, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, new JLabel("||"), 
			3, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, new AttrButton("above", this), 
			4, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, new JLabel("||"), 
			5, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, new AttrButton("below", this), 
			6, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(this, conPanel, 0, 4, 1, 1, GridBagConstraints.CENTER, 5, 1, 0, 1);
	
	// add the positioning buttons
	conPanel = new JPanel(new GridBagLayout());
	con2Panel = new JPanel(new GridBagLayout());
	con2Panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	GlobalData.placeComp(con2Panel, new AttrButton("with", this), 
			0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	// The with and at pairs share the last row. The at field is five columns, wider than the
	// three-column with field.
	m_withVal = new JTextField(3);
	GlobalData.placeComp(con2Panel, m_withVal, 
			1, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, con2Panel, 0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	con2Panel = new JPanel(new GridBagLayout());
	con2Panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	GlobalData.placeComp(con2Panel, new AttrButton("at", this), 
			0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	m_atVal = new JTextField(5);
	GlobalData.placeComp(con2Panel, m_atVal, 
			1, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 0);
	GlobalData.placeComp(conPanel, con2Panel, 
			1, 0, 1, 1, GridBagConstraints.WEST, 0, 10, 0, 0);
	GlobalData.placeComp(this, conPanel, 0, 5, 1, 1, GridBagConstraints.CENTER, 5, 0, 5, 0);	
    }    

    /**
     * Clears all seven fields so the next value command sends an empty field rather than text left
     * from before; the buttons and layout are untouched.
     */
    public void init() {
	m_fillVal.setText("");
	m_htVal.setText("");
	m_widVal.setText("");
	m_dottedVal.setText("");
	m_dashedVal.setText("");
	m_withVal.setText("");
	m_atVal.setText("");
    }

    /**
     * Perform the action corresponding to the given button.
     */
    public void actionPerformed(ActionEvent e) {
	// The command string alone decides the branch; it must match the literals below exactly, case
	// included.
	String actionString = e.getActionCommand();
	Debug.debug(200, "EllipsePane." + actionString + " performed");
	// Ordered exact comparisons route the seven value commands to insertAttrVal, passing the field
	// object and leaving its reading to the edit window. For example, pressing ht with 0.5 typed
	// gives insertAttrVal("ht", m_htVal). Every other command, such as invis, solid or below,
	// drops to the last branch and goes to insertModifier as is.
	if (actionString.equals("fill"))
	    GlobalData.m_editWindow.insertAttrVal(actionString, m_fillVal);
	else if (actionString.equals("wid"))
	    GlobalData.m_editWindow.insertAttrVal(actionString, m_widVal);
	else if (actionString.equals("ht"))
	    GlobalData.m_editWindow.insertAttrVal(actionString, m_htVal);
	else if (actionString.equals("dashed"))
	    GlobalData.m_editWindow.insertAttrVal(actionString, m_dashedVal);
	else if (actionString.equals("dotted"))
	    GlobalData.m_editWindow.insertAttrVal(actionString, m_dottedVal);
	else if (actionString.equals("at"))
	    GlobalData.m_editWindow.insertAttrVal(actionString, m_atVal);
	else if (actionString.equals("with"))
	    GlobalData.m_editWindow.insertAttrVal(actionString, m_withVal);
	else
	    GlobalData.m_editWindow.insertModifier(actionString);
    }
}
