/*
 * Modal dialog that edits one arc's attributes. The constructor reads the arc's attribute table
 * through Compiler.getAttributes and lays out five rows of controls on the content pane. It then
 * calls init(), which fills the controls from that table and from the arc's three texts. Reset
 * runs init() again against the same table, so any edits are discarded. OK runs doOK(), which
 * selects the arc's span in the editor, builds a new "arc ..." statement from the controls and
 * replaces that span; only if it succeeds does the dialog hide and the edit window call
 * renewLooking(). Cancel just hides the dialog, leaving the editor text as it was.
 */
package MyDialog;

import PIC.PICArc;
import PIC.PICString;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import unnamed.Debug;
import unnamed.GlobalData;

/**
 * Each control below maps to one arc keyword. init() reads keywords into the controls, and doOK()
 * writes them back as text in a fixed order.
 */
public class ArcAttrDlg extends MyDialog {
    /**
     * Direction choices share one ButtonGroup with m_dft, so exactly one of them is selected at a
     * time.
     */
    private JRadioButton m_up, m_down, m_left, m_right, m_dft;
    /**
     * Position check boxes for at, from and to; each is written only together with a non-blank
     * value in its field.
     */
    private JCheckBox m_from, m_to, m_at;
    private JTextField m_fromVal, m_toVal, m_atVal, m_thenVal;
    /**
     * Text1 to Text3 rows: a check box and a field for the string, with horizontal (ta?H) and
     * vertical (ta?V) alignment combos on the next line.
     */
    private JCheckBox m_t1, m_t2, m_t3;
    private JTextField m_t1Val, m_t2Val, m_t3Val;
    private JComboBox m_ta1H, m_ta2H, m_ta3H, m_ta1V, m_ta2V, m_ta3V;
    private JCheckBox m_invis;
    private JRadioButton m_solid, m_dotted, m_dashed;
    private JTextField m_dottedVal, m_dashedVal;
    private JCheckBox m_wid, m_ht;
    private JTextField m_widVal, m_htVal;
    private JComboBox m_headVal;
    private JCheckBox m_cw;
    private JRadioButton m_rad, m_diam;
    private JTextField m_radVal, m_diamVal;
    
    /**
     * The arc being edited; it is read only in init(), for its three texts.
     */
    private PICArc m_obj;
    /**
     * Attribute keyword to value string, read once in the constructor. init() and doReset() both
     * restore from this same snapshot.
     */
    private Hashtable m_attrList;
    
    /**
     * Builds the controls row by row, then fills them from the arc through init().
     */
    public ArcAttrDlg(JFrame frame, PICArc obj) {
	// The dialog is modal, so the editor waits until it is hidden.
	super(frame, "Arc Attributes", true);
	
	// Initialize the object and its attributes
	m_obj = obj;
	// This must run before init(), which reads m_attrList for every control except the texts.
	m_attrList = unnamed.Compiler.getAttributes(obj);
	
	// Arrange all objects on a dialog
	Container con = getContentPane();
	JPanel panel;
	
	//### First Line ##################################################
	panel = new JPanel(new GridBagLayout());
	
	// Line#1
	m_invis = new JCheckBox("invis");
	// Row one is invis, cw and the rad/diam choice, each of the last two with its own value field.
	GlobalData.placeComp(panel, m_invis, 0, 0, 1, 1, 
			     GridBagConstraints.WEST, 0, 10, 0, 0);
	
	m_cw = new JCheckBox("cw");
	GlobalData.placeComp(panel, m_cw, 1, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 5, 0, 0);
	
	m_rad = new JRadioButton("rad");
	GlobalData.placeComp(panel, m_rad, 2, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 5, 0, 0);
	
	m_radVal = new JTextField(3);
	GlobalData.placeComp(panel, m_radVal, 3, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 0, 0, 0);
	
	m_diam = new JRadioButton("diam");
	GlobalData.placeComp(panel, m_diam, 4, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 5, 0, 0);
	
	m_diamVal = new JTextField(3);
	GlobalData.placeComp(panel, m_diamVal, 5, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 0, 0, 10);
	
	// Grouping rad and diam means that at most one of their values is written by doOK().
	ButtonGroup group = new ButtonGroup();
	group.add(m_rad);
	group.add(m_diam);
	
	// place panel on constraints
	GlobalData.placeComp(con, panel, 0, 0, 2, 1, 
			     GridBagConstraints.CENTER, 15, 0, 0, 0);
	//### Endo of First Line ##########################################
	
	//### Second Line #################################################
	// Left: Panel for Arrow, Right: Panel for Line Style
	
	// place an Arrow panel
	JPanel arrow = new JPanel(new GridBagLayout());
	// Arrow panel: the arrowhead type, plus wid and ht, which only take effect when an arrowhead
	// is chosen.
	arrow.setBorder(BorderFactory.createTitledBorder("Arrow"));
	
	JLabel label = new JLabel("type");
	GlobalData.placeComp(arrow, label, 0, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 15, 0, 0);
	
	// The items come from ARROW_HEAD; an empty string item means no arrowhead, both in init() and
	// in doOK().
	m_headVal = new JComboBox(ARROW_HEAD);
	GlobalData.placeComp(arrow, m_headVal, 1, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 0, 0, 0);
	
	m_wid = new JCheckBox("wid");
	GlobalData.placeComp(arrow, m_wid, 0, 1, 1, 1,
			     GridBagConstraints.WEST, 0, 15, 0, 0);
	
	m_widVal = new JTextField(5);
	GlobalData.placeComp(arrow, m_widVal, 1, 1, 1, 1,
			     GridBagConstraints.WEST, 0, 0, 0, 15);
	
	m_ht = new JCheckBox("ht");
	GlobalData.placeComp(arrow, m_ht, 0, 2, 1, 1,
			     GridBagConstraints.WEST, 0, 15, 0, 0);
	
	m_htVal = new JTextField(5);
	GlobalData.placeComp(arrow, m_htVal, 1, 2, 1, 1,
			     GridBagConstraints.WEST, 0, 0, 0, 0);

	// place panel on constraints
	GlobalData.placeComp(con, arrow, 0, 1, 1, 1,
			     GridBagConstraints.WEST, 10, 20, 0, 0);
	
	// place a Line Style panel
	JPanel line = new JPanel(new GridBagLayout());
	// Line style panel: solid, or dashed or dotted, each with an optional value written after the
	// keyword.
	line.setBorder(BorderFactory.createTitledBorder("Line Style"));
	
	m_solid = new JRadioButton("solid");
	// Solid is the starting choice; init() replaces it when the arc is dashed or dotted.
	m_solid.setSelected(true);
	GlobalData.placeComp(line, m_solid, 0, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 10, 0, 0);
	
	m_dashed = new JRadioButton("dashed");
	GlobalData.placeComp(line, m_dashed, 0, 1, 1, 1, 
			     GridBagConstraints.WEST, 0, 10, 0, 0);
	
	m_dashedVal = new JTextField(4);
	GlobalData.placeComp(line, m_dashedVal, 1, 1, 1, 1,
			     GridBagConstraints.WEST, 0, 0, 0, 8);
	
	m_dotted = new JRadioButton("dotted");
	GlobalData.placeComp(line, m_dotted, 0, 2, 1, 1,
			     GridBagConstraints.WEST, 0, 10, 0, 0);
	
	m_dottedVal = new JTextField(4);
	GlobalData.placeComp(line, m_dottedVal, 1, 2, 1, 1,
			     GridBagConstraints.WEST, 0, 0, 0, 0);
	
	// create radio button group
	ButtonGroup lineGroup = new ButtonGroup();
	lineGroup.add(m_solid);
	lineGroup.add(m_dashed);
	lineGroup.add(m_dotted);
	
	// place panel on constraints
	GlobalData.placeComp(con, line, 1, 1, 1, 1,
			     GridBagConstraints.WEST, 10, 12, 0, 0);
	//### End of Second Line ##########################################
	
	//### Third Line ##################################################
	// Left:Position panel, Right:Direction panel
	
	JPanel positionPanel = new JPanel(new GridBagLayout());
	// Position panel: at on its own line, then from and to, which doOK() checks as a pair.
	positionPanel.setBorder(BorderFactory.createTitledBorder("Position"));
	
	// First line
	m_at = new JCheckBox("at");
	GlobalData.placeComp(positionPanel, m_at, 0, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 15, 0, 0);
	
	m_atVal = new JTextField(5);
	GlobalData.placeComp(positionPanel, m_atVal, 1, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 0, 0, 0);
	
	// Second line
	m_from = new JCheckBox("from");
	GlobalData.placeComp(positionPanel, m_from, 0, 1, 1, 1,
			     GridBagConstraints.WEST, 0, 15, 0, 0);
	
	m_fromVal = new JTextField(5);
	GlobalData.placeComp(positionPanel, m_fromVal, 1, 1, 1, 1,
			     GridBagConstraints.WEST, 0, 0, 0, 12);
	
	// Third line
	m_to = new JCheckBox("to");
	GlobalData.placeComp(positionPanel, m_to, 0, 2, 1, 1,
			     GridBagConstraints.WEST, 0, 15, 0, 0);
	
	m_toVal = new JTextField(5);
	GlobalData.placeComp(positionPanel, m_toVal, 1, 2, 1, 1,
			     GridBagConstraints.WEST, 0, 0, 0, 0);
	
	// place panel on constraints
	GlobalData.placeComp(con, positionPanel, 0, 2, 2, 1,
			     GridBagConstraints.WEST, 5, 20, 0, 10);
	
	//### Right Panel #####################################################
	JPanel dirPanel = new JPanel(new GridBagLayout());
	dirPanel.setBorder(BorderFactory.createTitledBorder("Direction"));
	
	m_dft = new JRadioButton("default");
	// The default choice makes doOK() write no direction word at all.
	m_dft.setSelected(true);
	GlobalData.placeComp(dirPanel, m_dft, 0, 0, 2, 1,
			     GridBagConstraints.WEST, 0, 15, 0, 0);
	
	m_left = new JRadioButton("left");
	GlobalData.placeComp(dirPanel, m_left, 0, 1, 1, 1,
			     GridBagConstraints.WEST, 0, 15, 0, 0);
	
	m_right = new JRadioButton("right");
	GlobalData.placeComp(dirPanel, m_right, 1, 1, 1, 1,
			     GridBagConstraints.WEST, 0, 15, 0, 0);
	
	m_up = new JRadioButton("up");
	GlobalData.placeComp(dirPanel, m_up, 0, 2, 1, 1,
			     GridBagConstraints.WEST, 0, 15, 0, 0);
	
	m_down = new JRadioButton("down");
	GlobalData.placeComp(dirPanel, m_down, 1, 2, 1, 1,
			     GridBagConstraints.WEST, 0, 15, 0, 0);
	
	// create button group for radio buttons
	ButtonGroup g = new ButtonGroup();
	g.add(m_up);
	g.add(m_down);
	g.add(m_left);
	g.add(m_right);
	g.add(m_dft);
	
	// place panel on constraints
	GlobalData.placeComp(con, dirPanel, 1, 2, 1, 1,
			     GridBagConstraints.WEST, 5, 12, 0, 10);
	//### End of right panel #####################################
	
	//### End of Third Line ###############################################
	
	//### Fourth Line ####################################################
	
	// Text panel
	panel = new JPanel();
	panel.setLayout(new GridBagLayout());
	// Text panel: three rows of a check box, a string field, and horizontal and vertical alignment
	// combos.
	panel.setBorder(BorderFactory.createTitledBorder("Text"));

	// First line
	GlobalData.placeComp(panel, new JLabel("Horizontal"), 2, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 10, 0, 0);
	GlobalData.placeComp(panel, new JLabel("Vertical"), 3, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 14, 0, 0);
	
	// Second Line
	m_t1 = new JCheckBox("Text1");
	GlobalData.placeComp(panel, m_t1, 0, 1, 1, 1,
			     GridBagConstraints.WEST, 0, 15, 0, 0);
	
	m_t1Val = new JTextField(6);
	GlobalData.placeComp(panel, m_t1Val, 1, 1, 1, 1,
			     GridBagConstraints.WEST, 0, 0, 0, 0);
	
	m_ta1H = new JComboBox(TEXT_HALIGN);
	// The combo is not editable, so its value is always one of the listed items; doOK() relies on
	// this when it compares against "center".
	m_ta1H.setEditable(false);
	GlobalData.placeComp(panel, m_ta1H, 2, 1, 1, 1,
			     GridBagConstraints.WEST, 0, 8, 0, 0);
	
	m_ta1V = new JComboBox(TEXT_VALIGN);
	m_ta1V.setEditable(false);
	GlobalData.placeComp(panel, m_ta1V, 3, 1, 1, 1,
			     GridBagConstraints.WEST, 0, 8, 0, 12);
	
	// Third Line
	m_t2 = new JCheckBox("Text2");
	GlobalData.placeComp(panel, m_t2, 0, 2, 1, 1,
			     GridBagConstraints.WEST, 5, 15, 0, 0);
	
	m_t2Val = new JTextField(6);
	GlobalData.placeComp(panel, m_t2Val, 1, 2, 1, 1,
			     GridBagConstraints.WEST, 5, 0, 0, 0);
	
	m_ta2H = new JComboBox(TEXT_HALIGN);
	m_ta2H.setEditable(false);
	GlobalData.placeComp(panel, m_ta2H, 2, 2, 1, 1,
			     GridBagConstraints.WEST, 5, 8, 0, 0);
	
	m_ta2V = new JComboBox(TEXT_VALIGN);
	m_ta2V.setEditable(false);
	GlobalData.placeComp(panel, m_ta2V, 3, 2, 1, 1,
			     GridBagConstraints.WEST, 5, 8, 0, 12);
	
	// fourth Line;
	m_t3 = new JCheckBox("Text3");
	GlobalData.placeComp(panel, m_t3, 0, 3, 1, 1,
			     GridBagConstraints.WEST, 5, 15, 5, 0);
	
	m_t3Val = new JTextField(6);
	GlobalData.placeComp(panel, m_t3Val, 1, 3, 1, 1,
			     GridBagConstraints.WEST, 5, 0, 5, 0);
	
	m_ta3H = new JComboBox(TEXT_HALIGN);
	m_ta3H.setEditable(false);
	GlobalData.placeComp(panel, m_ta3H, 2, 3, 1, 1,
			     GridBagConstraints.WEST, 5, 8, 5, 0);
	
	m_ta3V = new JComboBox(TEXT_VALIGN);
	m_ta3V.setEditable(false);
	GlobalData.placeComp(panel, m_ta3V, 3, 3, 1, 1,
			     GridBagConstraints.WEST, 5, 8, 5, 12);

	// place this panel on constraints
	GlobalData.placeComp(con, panel, 0, 3, 2, 1,
			     GridBagConstraints.WEST, 5, 8, 0, 10);
	//### End of Fourth Line #############################################
	
	//### Fifth Line #####################################################
	JButton resetButton = new JButton("Reset");
	// All three buttons share this dialog as their listener and are told apart by their action
	// command.
	resetButton.addActionListener(this);
	resetButton.setActionCommand("reset");
	GlobalData.placeComp(con, resetButton, 0, 4, 1, 1,
			     GridBagConstraints.WEST, 15, 20, 15, 0);

	panel = new JPanel(new GridBagLayout());
	JButton button = new JButton("OK");
	button.addActionListener(this);
	button.setActionCommand("ok");
	GlobalData.placeComp(panel, button, 0, 0, 1, 1,
			     GridBagConstraints.WEST, 0, 0, 0, 0);
	
	button = new JButton("Cancel");
	button.addActionListener(this);
	button.setActionCommand("cancel");
	GlobalData.placeComp(panel, button, 1, 0, 1, 1,
			     GridBagConstraints.EAST, 0, 8, 0, 0);
	GlobalData.placeComp(con, panel, 1, 4, 1, 1,
			     GridBagConstraints.EAST, 15, 0, 15, 20);
	//### End of Fifth Line ###############################################
	
	init();
	// pack() runs after init(), so the window is sized with the fields already filled.
	pack();
    }

    // ActionListener
    public void actionPerformed(ActionEvent e) {
	// Dispatches on the action command: "cancel" hides, "ok" saves and then hides, "reset" reloads
	// the controls.
	String cmd = e.getActionCommand();
	Debug.debug(200, "ArcAttrDlg."+cmd+" performed");
	
	if (cmd.equals("cancel")) {
	    this.hide();
	} else if (cmd.equals("ok")) {
	    // If doOK() returns false, an error has been shown and the dialog stays open so the user
	    // can correct the input.
	    if (doOK()) {
		this.hide();
		GlobalData.m_editWindow.renewLooking();
	    }
	} else if (cmd.equals("reset")) {
	    doReset();
	}
    }
    
    /**
     * Copies the attribute snapshot and the arc's texts into the controls. Each group sets every
     * one of its controls in both branches, so calling init() again fully overwrites any edits.
     * When synonyms or rival keywords are present, the first test wins: an arc with both rad and
     * diam shows rad.
     */
    private void init() {
	// invis or invisible
	if (m_attrList.containsKey("invis") || m_attrList.containsKey("invisible"))
	    m_invis.setSelected(true);
	else
	    m_invis.setSelected(false);
	
	// cw
	if (m_attrList.containsKey("cw")) 
	    m_cw.setSelected(true);
	else
	    m_cw.setSelected(false);
	
	// rad or diam
	if (m_attrList.containsKey("rad")) {
	    // The rad, radius, diam and diameter tests run in that order, and the value is shown as
	    // stored, for example "0.5".
	    m_rad.setSelected(true);
	    m_radVal.setText((String)m_attrList.get("rad"));
	} else if (m_attrList.containsKey("radius")) {
	    m_rad.setSelected(true);
	    m_radVal.setText((String)m_attrList.get("radius"));
	} else if (m_attrList.containsKey("diam")) {
	    m_diam.setSelected(true);
	    m_diamVal.setText((String)m_attrList.get("diam"));
	} else if (m_attrList.containsKey("diameter")) {
	    m_diam.setSelected(true);
	    m_diamVal.setText((String)m_attrList.get("diameter"));
	} else {
	    // With neither attribute present, rad is chosen with an empty field, and doOK() then
	    // writes nothing for it.
	    m_rad.setSelected(true);
	    m_radVal.setText("");
	    m_diam.setSelected(false);
	    m_diamVal.setText("");
	}
	
	// ->, <- or <->
	if (m_attrList.containsKey("->")) {
	    // The tests run in the order ->, <-, <->, and the first keyword found is selected.
	    m_headVal.setSelectedItem("->");
	} else if (m_attrList.containsKey("<-")) {
	    m_headVal.setSelectedItem("<-");
	} else if (m_attrList.containsKey("<->")) {
	    m_headVal.setSelectedItem("<->");
	} else
	    m_headVal.setSelectedItem("");
	
	// wid, width, ht and height
	if (!m_headVal.getSelectedItem().equals("")) {
	    // This branch is reached only when an arrowhead is set; for an arc without one, wid and ht
	    // are cleared below and so are dropped on OK.
	    if (m_attrList.containsKey("wid")) {
		m_wid.setSelected(true);
		m_widVal.setText((String)m_attrList.get("wid"));
	    } else if (m_attrList.containsKey("width")) {
		m_wid.setSelected(true);
		m_widVal.setText((String)m_attrList.get("width"));
	    } else {
		m_wid.setSelected(false);
		m_widVal.setText("");
	    }
	    if (m_attrList.containsKey("ht")) {
		m_ht.setSelected(true);
		m_htVal.setText((String)m_attrList.get("ht"));
	    } else if (m_attrList.containsKey("height")) {
		m_ht.setSelected(true);
		m_htVal.setText((String)m_attrList.get("height"));
	    } else {
		m_ht.setSelected(false);
		m_htVal.setText("");
	    }
	} else {
	    m_wid.setSelected(false);
	    m_ht.setSelected(false);
	    m_widVal.setText("");
	    m_htVal.setText("");
	}
		
	// at
	if (m_attrList.containsKey("at")) {
	    // at, from and to are each loaded on their own; init() does not check that from has a
	    // matching to.
	    m_at.setSelected(true);
	    m_atVal.setText((String)m_attrList.get("at"));
	} else {
	    m_at.setSelected(false);
	    m_atVal.setText("");
	}

	// from
	if (m_attrList.containsKey("from")) {
	    m_from.setSelected(true);
	    m_fromVal.setText((String)m_attrList.get("from"));
	} else {
	    m_from.setSelected(false);
	    m_fromVal.setText("");
	}
	
	// to
	if (m_attrList.containsKey("to")) {
	    m_to.setSelected(true);
	    m_toVal.setText((String)m_attrList.get("to"));
	} else {
	    m_to.setSelected(false);
	    m_toVal.setText("");
	}
	
	// dashed or dotted
	if (m_attrList.containsKey("dashed")) {
	    // The dashed value fills its field and the dotted field is cleared; dashed wins if both
	    // keywords are present.
	    m_dashed.setSelected(true);
	    m_dashedVal.setText((String)m_attrList.get("dashed"));
	    m_dottedVal.setText("");
	} else if (m_attrList.containsKey("dotted")) {
	    m_dotted.setSelected(true);
	    m_dottedVal.setText((String)m_attrList.get("dotted"));
	    m_dashedVal.setText("");
	} else {
	    // Neither style is present, so solid is chosen and both value fields are emptied.
	    m_solid.setSelected(true);
	    m_dashedVal.setText("");
	    m_dottedVal.setText("");
	}
	
	// direction
	if (m_attrList.containsKey("up")) m_up.setSelected(true);
	else if (m_attrList.containsKey("down")) m_down.setSelected(true);
	else if (m_attrList.containsKey("left")) m_left.setSelected(true);
	else if (m_attrList.containsKey("right")) m_right.setSelected(true);
	else m_dft.setSelected(true);

	// Text.
	PICString batattr;
	
	// Text1
	batattr = m_obj.getText1();
	// A text with neither flag of a pair shows center for it.
	if (!batattr.isEmpty()) {
	    // A non-empty PICString ticks the row and shows its string.
	    m_t1.setSelected(true);
	    m_t1Val.setText(batattr.getString());
	    // ljust is tested before rjust, and above before below, so when both flags of a pair are
	    // set the first one is shown.
	    if (batattr.isLJust())
		m_ta1H.setSelectedItem("ljust");
	    else if (batattr.isRJust())
		m_ta1H.setSelectedItem("rjust");
	    else
		m_ta1H.setSelectedItem("center");
	    if (batattr.isAbove())
		m_ta1V.setSelectedItem("above");
	    else if (batattr.isBelow())
		m_ta1V.setSelectedItem("below");
	    else
		m_ta1V.setSelectedItem("center");
	} else {
	    // An empty text leaves the row unticked with both alignments at center, so on OK it writes
	    // nothing.
	    m_t1.setSelected(false);
	    m_t1Val.setText("");
	    m_ta1H.setSelectedItem("center");
	    m_ta1V.setSelectedItem("center");
	}
	
	// Text2
	batattr= m_obj.getText2();
	// Text2 follows the same rules as Text1.
	if (!batattr.isEmpty()) {
	    m_t2.setSelected(true);
	    m_t2Val.setText(batattr.getString());
	    if (batattr.isLJust())
		m_ta2H.setSelectedItem("ljust");
	    else if (batattr.isRJust())
		m_ta2H.setSelectedItem("rjust");
	    else
		m_ta2H.setSelectedItem("center");
	    if (batattr.isAbove())
		m_ta2V.setSelectedItem("above");
	    else if (batattr.isBelow())
		m_ta2V.setSelectedItem("below");
	    else
		m_ta2V.setSelectedItem("center");
	}  else {
	    m_t2.setSelected(false);
	    m_t2Val.setText("");
	    m_ta2H.setSelectedItem("center");
	    m_ta2V.setSelectedItem("center");
	}
	
	// Text3
	batattr = m_obj.getText3();
	// Text3 follows the same rules as Text1.
	if (!batattr.isEmpty()) {
	    m_t3.setSelected(true);
	    m_t3Val.setText(batattr.getString());
	    if (batattr.isLJust())
		m_ta3H.setSelectedItem("ljust");
	    else if (batattr.isRJust())
		m_ta3H.setSelectedItem("rjust");
	    else
		m_ta3H.setSelectedItem("center");
	    if (batattr.isAbove())
		m_ta3V.setSelectedItem("above");
	    else if (batattr.isBelow())
		m_ta3V.setSelectedItem("below");
	    else
		m_ta3V.setSelectedItem("center");
	} else {
	    m_t3.setSelected(false);
	    m_t3Val.setText("");
	    m_ta3H.setSelectedItem("center");
	    m_ta3V.setSelectedItem("center");
	}

	return;
    }
    
    /**
     * Reloads from the same m_attrList captured when the dialog was built, so every edit made
     * since then is lost.
     */
    private void doReset() {
	init();
	return;
    }

    /**
     * Builds the arc statement from the controls and writes it over the arc's source text. It
     * returns false after showing an error if a ticked at, from or to has a blank value, or if
     * from is ticked without to. The editor selection is set before any check, so on a false
     * return the arc's span stays selected but its text is unchanged.
     */
    private boolean doOK() {
	// select editor's text
	int []tIndex = new int[2];
	// objIdx2txtIdx fills tIndex with the start and end text positions of the selected object.
	// Selecting that range first is what makes the replaceSelection call at the end overwrite the
	// old statement.
	unnamed.Compiler.objIdx2txtIdx(GlobalData.m_editWindow.getSelected(), tIndex);
	GlobalData.m_editWindow.setSelectionStart(tIndex[0]);
	GlobalData.m_editWindow.setSelectionEnd(tIndex[1]);

	// Each token is appended with a trailing space, so the pieces join without further separators.
	String text = "";
	// create attributes
	
	// radius or diameter
	if (m_rad.isSelected()) {
	    // A blank value writes nothing; for example, rad with "0.5" appends "rad 0.5 ".
	    String s = m_radVal.getText().trim();
	    if (!s.equals("")) text += "rad "+s+" ";
	} else if (m_diam.isSelected()) {
	    String s = m_diamVal.getText().trim();
	    if (!s.equals("")) text += "diam "+s+" ";
	}

	// invisible or not
	if (m_invis.isSelected()) text += "invis ";

	// clockwise
	if (m_cw.isSelected()) text += "cw ";

	// arrow type
	String arrowStr = (String)m_headVal.getSelectedItem();
	// An empty item means no arrowhead, so wid and ht are skipped however their boxes are set.
	if (!arrowStr.equals("")) {
	    text += arrowStr+" ";
	    
	    // arrow width
	    String s = m_widVal.getText().trim();
	    // Written when its box is ticked and its field holds a value.
	    if (m_wid.isSelected() && !s.equals("")) text += "wid "+s+" ";
	    
	    // arrow height
	    s = m_htVal.getText().trim();
	    if (m_ht.isSelected() && !s.equals("")) text += "ht "+s+" ";
	}
	
	// line style
	if (m_dashed.isSelected()) {
	    // A dashed line with value "0.05" appends "dashed 0.05 "; with a blank value only "dashed
	    // " is appended.
	    text += "dashed ";
	    // dashed value
	    String s = m_dashedVal.getText().trim();
	    if (!s.equals("")) text += s+" ";
	} else if (m_dotted.isSelected()) {
	    text += "dotted ";
	    // dotted value
	    String s = m_dottedVal.getText().trim();
	    if (!s.equals("")) text += s+" ";
	}

	// position
	if (m_at.isSelected()) {
	    // A ticked at with a blank field stops the save before any text is replaced.
	    String s = m_atVal.getText().trim();
	    if (s.equals("")) {
		JOptionPane.showMessageDialog(this, "at value is not defined",
					      "alert", JOptionPane.ERROR_MESSAGE);
		return false;
	    } else {
		text += "at "+s+" ";
	    }
	}
	
	// from to
	if (m_from.isSelected()) {
	    // The from checks run in order (blank from, to not ticked, blank to), and each failure
	    // returns false on its own.
	    String s = m_fromVal.getText().trim();
	    if (s.equals("")) {
		JOptionPane.showMessageDialog(this, "from value is not defined",
					      "alert", JOptionPane.ERROR_MESSAGE);
		return false;
	    } else {
		// "from" is emitted only as a pair with "to", and both values must be non-blank.
		if (!m_to.isSelected()) {
		    JOptionPane.showMessageDialog(this, "to is not selected",
						  "alert", JOptionPane.ERROR_MESSAGE);
		    return false;
		} else {
		    String s2 = m_toVal.getText().trim();
		    if (s2.equals("")) {
			JOptionPane.showMessageDialog(this, "to value is not defined",
						      "alert", JOptionPane.ERROR_MESSAGE);
			return false;
		    } else {
			// From "A" and to "B" this appends "from A to B ".
			text += "from "+s+" "+"to "+s2+" ";
		    }
		}
	    }
	} else if (m_to.isSelected()) {
	    // "to" alone starts the arc from Here
	    String s2 = m_toVal.getText().trim();
	    if (s2.equals("")) {
		JOptionPane.showMessageDialog(this, "to value is not defined",
					      "alert", JOptionPane.ERROR_MESSAGE);
		return false;
	    }
	    // With only to ticked, just "to B " is written.
	    text += "to "+s2+" ";
	}

	// direction
	if (!m_dft.isSelected()) {
	    // This is reached only when default is unselected, so exactly one of the four directions
	    // applies.
	    if (m_up.isSelected()) text += "up ";
	    else if (m_down.isSelected()) text += "down ";
	    else if (m_left.isSelected()) text += "left ";
	    else if (m_right.isSelected()) text += "right ";
	}
	
	// Text1
	if (m_t1.isSelected()) {
	    // The trimmed string is wrapped in double quotes; a ticked row with an empty field writes
	    // "" as its text.
	    String s = m_t1Val.getText().trim();
	    text += "\""+s+"\"" + " ";
	    
	    // horizontal on Text1
	    String ta = (String) m_ta1H.getSelectedItem();
	    // center is the implied alignment and is never written; for example, hello with ljust and
	    // above gives "hello" ljust above.
	    if (!ta.equals("center"))
		text += ta+" ";

	    // vertical on Text1
	    ta = (String) m_ta1V.getSelectedItem();
	    if (!ta.equals("center"))
		text += ta+" ";
	}

	// Text2
	if (m_t2.isSelected()) {
	    String s = m_t2Val.getText().trim();
	    text += "\""+s+"\"" + " ";
	    
	    // horizontal on Text2
	    String ta = (String) m_ta2H.getSelectedItem();
	    if (!ta.equals("center"))
		text += ta+" ";

	    // vertical on Text2
	    ta = (String) m_ta2V.getSelectedItem();
	    if (!ta.equals("center"))
		text += ta+" ";
	}
	
	// Text3
	if (m_t3.isSelected()) {
	    String s = m_t3Val.getText().trim();
	    text += "\""+s+"\"" + " ";
	    
	    // horizontal on Text3
	    String ta = (String) m_ta3H.getSelectedItem();
	    if (!ta.equals("center"))
		text += ta+" ";

	    // vertical on Text3
	    ta = (String) m_ta3V.getSelectedItem();
	    if (!ta.equals("center"))
		text += ta+" ";
	}
	
	// replace new text
	GlobalData.m_editWindow.replaceSelection(selectedLabel()+"arc "+text);
	
	// The order written is rad/diam, invis, cw, arrowhead, wid, ht, line style, at, from/to,
	// direction, then the texts. For example, rad 1 with cw, -> and up becomes "arc rad 1 cw -> up
	// ", placed after what selectedLabel() returns.
	return true;
    }
 }
