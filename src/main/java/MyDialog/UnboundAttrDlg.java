/*
 * Edits the attributes of a line-like picture object in a modal dialog. The constructor builds the
 * controls, reads the object's attribute table once through Compiler.getAttributes, and calls init
 * to copy that table and the object's three texts into the controls. Reset calls init again, which
 * throws away any unsaved edits. doOK first selects the object's source text in the edit window.
 * It then turns the control state into a space-separated attribute string in the protected field
 * m_attr. init and doOK must agree on keys, token spellings and the meaning of center and of an
 * empty arrowhead.
 */
package MyDialog;

import PIC.PICLine;
import PIC.PICString;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import unnamed.Compiler;
import unnamed.GlobalData;

public abstract class UnboundAttrDlg extends MyDialog{

    private JCheckBox m_t1;
    private JCheckBox m_t2;
    private JCheckBox m_t3;
    private JTextField m_t1Val;
    private JTextField m_t2Val;
    private JTextField m_t3Val;
    private JComboBox m_ta1H;		// horizontal alignment for text1
    private JComboBox m_ta2H;		// horizontal alignment for text2
    private JComboBox m_ta3H;		// horizontal alignment for text3
    private JComboBox m_ta1V;		// vertical alignment for text1
    private JComboBox m_ta2V;		// vertical alignment for text2
    private JComboBox m_ta3V;		// vertical alignment for text3
    private JCheckBox m_same;
    private JCheckBox m_chop;
    private JTextField m_chopVal;
    private JCheckBox m_invis;
    private JRadioButton m_solid;
    private JRadioButton m_dotted;
    private JRadioButton m_dashed;
    private JTextField m_dottedVal;
    private JTextField m_dashedVal;
    private JTextField m_other;
    private JCheckBox m_head;
    private JComboBox m_headVal;
    private JCheckBox m_wid;
    private JCheckBox m_ht;
    private JTextField m_widVal;
    private JTextField m_htVal;
    private JTextArea m_pathVal;
    /**
     * Object being edited; init reads its three texts directly from it, and every other attribute
     * comes from m_attrList.
     */
    private PICLine m_obj;
    /**
     * Maps attribute names to values and is taken once in the constructor. init casts the values
     * of chop, wid, width, ht, height, dashed, dotted and path to String. For same, invis,
     * invisible and the arrowhead keys it only tests whether they are present. Since it is never
     * refreshed, Reset restores attributes as they were when the dialog was built.
     */
    private Hashtable m_attrList;

    /**
     * Starts empty in the constructor; doOK only appends to it, and every token it adds ends with
     * one space.
     */
    protected String m_attr;

    public UnboundAttrDlg(JFrame parent, String title, boolean modal, PICLine obj){
	super(parent, title, true);
	m_obj = obj;
	m_attrList = Compiler.getAttributes(m_obj);
	m_attr = "";

	Container cp = getContentPane();

	JPanel up = new JPanel(new GridBagLayout());
	// row 0
	// 1st column
	m_same = new JCheckBox("same");
	m_same.setSelected(false);
	GlobalData.placeComp(up, m_same, 0, 0, 2, 1, GridBagConstraints.WEST,
			     0, 0, 0, 0);
	// 3rd and 4th columns
	m_invis = new JCheckBox("invis");
	m_invis.setSelected(false);
	GlobalData.placeComp(up, m_invis, 2, 0, 2, 1,
			     GridBagConstraints.WEST,
			     0, 20, 0, 0);
	// 5th and 6th columns
	m_chop = new JCheckBox("chop");
	m_chop.setSelected(false);
	GlobalData.placeComp(up, m_chop, 4, 0, 1, 1,
			     GridBagConstraints.WEST,
			     0, 20, 0, 0);
	m_chopVal = new JTextField(3);
	GlobalData.placeComp(up, m_chopVal, 5, 0, 1, 1,
			     GridBagConstraints.WEST,
			     0, 0, 0, 0);
	GlobalData.placeComp(cp, up, 0, 0, 2, 1,
			     GridBagConstraints.CENTER,
			     10, 0, 0, 0);

	// panel for arrow
	JPanel arrow = new JPanel(new GridBagLayout());
	arrow.setBorder(BorderFactory.createTitledBorder("Arrow"));
	// row 0
	GlobalData.placeComp(arrow, new JLabel("type"), 0, 0, 1, 1,
			     GridBagConstraints.WEST,
			     0, 15, 0, 0);
	// The empty entry means no arrowhead. In that case init clears wid and ht, and doOK writes
	// neither.
	m_headVal = new JComboBox(ARROW_HEAD);
	GlobalData.placeComp(arrow, m_headVal, 1, 0, 1, 1,
			     GridBagConstraints.WEST,
			     0, 0, 0, 0);
	// row 1
	m_wid = new JCheckBox("wid");
	GlobalData.placeComp(arrow, m_wid, 0, 1, 1, 1,
			     GridBagConstraints.WEST,
			     0, 15, 0, 0);
	m_widVal = new JTextField(5);
	GlobalData.placeComp(arrow, m_widVal, 1, 1, 1, 1,
			     GridBagConstraints.WEST,
			     0, 0, 0, 15);
	// row 2
	m_ht = new JCheckBox("ht");
	GlobalData.placeComp(arrow, m_ht, 0, 2, 1, 1,
			     GridBagConstraints.WEST,
			     0, 15, 0, 0);
	m_htVal = new JTextField(5);
	GlobalData.placeComp(arrow, m_htVal, 1, 2, 1, 1,
			     GridBagConstraints.WEST,
			     0, 0, 0, 0);
	// panel for arrow done
	GlobalData.placeComp(cp, arrow, 0, 1, 1, 1,
			     GridBagConstraints.WEST,
			     10, 25, 0, 0);

	// panel for line style
	JPanel dot = new JPanel(new GridBagLayout());
	dot.setBorder(BorderFactory.createTitledBorder("Line Style"));
	// row 0
	m_solid = new JRadioButton("solid");
	// Solid is the default and doOK writes no token for it; the ButtonGroup below keeps only one
	// style selected.
	m_solid.setSelected(true);
	GlobalData.placeComp(dot, m_solid, 0, 0, 1, 1,
			     GridBagConstraints.WEST,
			     0, 10, 0, 0);
	// row 1
	m_dashed = new JRadioButton("dashed");
	GlobalData.placeComp(dot, m_dashed, 0, 1, 1, 1,
			     GridBagConstraints.WEST,
			     0, 10, 0, 0);
	m_dashedVal = new JTextField(4);
	GlobalData.placeComp(dot, m_dashedVal, 1, 1, 1, 1,
			     GridBagConstraints.WEST,
			     0, 0, 0, 8);
	// row 2
	m_dotted = new JRadioButton("dotted");
	GlobalData.placeComp(dot, m_dotted, 0, 2, 1, 1,
			     GridBagConstraints.WEST,
			     0, 10, 0, 0);
	m_dottedVal = new JTextField(4);
	GlobalData.placeComp(dot, m_dottedVal, 1, 2, 1, 1,
			     GridBagConstraints.WEST,
			     0, 0, 0, 0);

	// Because of the group, selecting one style in init deselects the others, so init never clears
	// the other two buttons by hand.
	ButtonGroup bg = new ButtonGroup();
	bg.add(m_solid);
	bg.add(m_dashed);
	bg.add(m_dotted);

	GlobalData.placeComp(cp, dot, 1, 1, 1, 1,
			     GridBagConstraints.WEST,
			     10, 12, 0, 0);

	// panel for text
	JPanel panel = new JPanel(new GridBagLayout());
	panel.setBorder(BorderFactory.createTitledBorder("Text"));
	// row 0 --- label for horizontal and vertical alignment
	GlobalData.placeComp(panel, new JLabel("Horizontal"), 2, 0, 1, 1,
			     GridBagConstraints.WEST,
			     0, 10, 0, 0);
	GlobalData.placeComp(panel, new JLabel("Vertical"), 3, 0, 1, 1,
			     GridBagConstraints.WEST,
			     0, 14, 0, 0);
	// row 1 --- first line
	m_t1 = new JCheckBox("Text1");
	GlobalData.placeComp(panel, m_t1, 0, 1, 1, 1,
			     GridBagConstraints.WEST,
			     0, 18, 0, 0);
	m_t1Val = new JTextField(6);
	GlobalData.placeComp(panel, m_t1Val, 1, 1, 1, 1,
			     GridBagConstraints.WEST,
			     0, 0, 0, 0);
	// Not editable, so setSelectedItem in init only takes effect for strings that are entries of
	// TEXT_HALIGN or TEXT_VALIGN. init uses ljust, rjust, above, below and center.
	m_ta1H = new JComboBox(TEXT_HALIGN);
	m_ta1H.setEditable(false);
	GlobalData.placeComp(panel, m_ta1H, 2, 1, 1, 1,
			     GridBagConstraints.WEST,
			     0, 8, 0, 0);
	m_ta1V = new JComboBox(TEXT_VALIGN);
	m_ta1V.setEditable(false);
	GlobalData.placeComp(panel, m_ta1V, 3, 1, 1, 1,
			     GridBagConstraints.WEST,
			     0, 8, 0, 12);
	// row 2 --- second line
	m_t2 = new JCheckBox("Text2");
	GlobalData.placeComp(panel, m_t2, 0, 2, 1, 1,
			     GridBagConstraints.WEST,
			     5, 18, 0, 0);
	m_t2Val = new JTextField(6);
	GlobalData.placeComp(panel, m_t2Val, 1, 2, 1, 1,
			     GridBagConstraints.WEST,
			     5, 0, 0, 0);
	m_ta2H = new JComboBox(TEXT_HALIGN);
	m_ta2H.setEditable(false);
	GlobalData.placeComp(panel, m_ta2H, 2, 2, 1, 1,
			     GridBagConstraints.WEST,
			     5, 8, 0, 0);
	m_ta2V = new JComboBox(TEXT_VALIGN);
	m_ta2V.setEditable(false);
	GlobalData.placeComp(panel, m_ta2V, 3, 2, 1, 1,
			     GridBagConstraints.WEST,
			     5, 8, 0, 12);
	// row 3 --- third line
	m_t3 = new JCheckBox("Text3");
	GlobalData.placeComp(panel, m_t3, 0, 3, 1, 1,
			     GridBagConstraints.WEST,
			     5, 18, 5, 0);
	m_t3Val = new JTextField(6);
	GlobalData.placeComp(panel, m_t3Val, 1, 3, 1, 1,
			     GridBagConstraints.WEST,
			     5, 0, 5, 0);
	m_ta3H = new JComboBox(TEXT_HALIGN);
	m_ta3H.setEditable(false);
	GlobalData.placeComp(panel, m_ta3H, 2, 3, 1, 1,
			     GridBagConstraints.WEST,
			     5, 8, 5, 0);
	m_ta3V = new JComboBox(TEXT_VALIGN);
	m_ta3V.setEditable(false);
	GlobalData.placeComp(panel, m_ta3V, 3, 3, 1, 1,
			     GridBagConstraints.WEST,
			     5, 8, 5, 12);
	// text panel done
	GlobalData.placeComp(cp, panel, 0, 3, 2, 1,
			     GridBagConstraints.WEST,
			     5, 8, 0, 10);

	// Panel for path
	JPanel pp = new JPanel(new GridBagLayout());
	pp.setBorder(BorderFactory.createTitledBorder("Path"));
	// Two visible rows of 26 columns with wrapping. doOK trims its text and appends it without any
	// checking.
	m_pathVal = new JTextArea(2,26);
	m_pathVal.setLineWrap(true);
	JScrollPane sp = new JScrollPane(m_pathVal);
	GlobalData.placeComp(pp, sp, 0, 0, 1, 1,
			     GridBagConstraints.CENTER,
			     2, 8, 5, 6);
	// path panel
	GlobalData.placeComp(cp, pp, 0, 2, 2, 1,
			     GridBagConstraints.CENTER,
			     0, 0, 0, 0);

	// This class registers itself as listener but defines no actionPerformed. The reset, ok and
	// cancel commands therefore go to the inherited handler.
	JButton b = new JButton("Reset");
	b.addActionListener(this);
	b.setActionCommand("reset");
	GlobalData.placeComp(cp, b, 0, 4, 1, 1,
			     GridBagConstraints.WEST,
			     10, 30, 15, 0);

	// Panel for OK and Cancel button
	JPanel lp = new JPanel();
	lp.setLayout(new GridBagLayout());
	b = new JButton("OK");
	b.addActionListener(this);
	b.setActionCommand("ok");
	GlobalData.placeComp(lp, b, 0, 0, 1, 1,
			     GridBagConstraints.WEST,
			     0, 0, 0, 0);
	b = new JButton("Cancel");
	b.addActionListener(this);
	b.setActionCommand("cancel");
	GlobalData.placeComp(lp, b, 1, 0, 1, 1,
			     GridBagConstraints.EAST,
			     0, 8, 0, 0);
	GlobalData.placeComp(cp, lp, 1, 4, 1, 1,
			     GridBagConstraints.EAST,
			     15, 0, 15, 30);
	// init runs before pack, so the dialog first appears already showing the object's attributes.
	init();
	pack();

    } 


    /**
     * Sets every control and clears those whose attribute is absent, so Reset can rerun it without
     * leaving earlier edits behind.
     */
    protected void init(){
	// Initialize dialog box based on the attributes of m_obj
	if (m_attrList.containsKey("same"))
	    m_same.setSelected(true);
	else
	    m_same.setSelected(false);
	
	// The chop value field is filled only when the key exists; otherwise it is cleared.
	m_chop.setSelected(m_attrList.containsKey("chop"));
	m_chopVal.setText(m_chop.isSelected() ? (String)m_attrList.get("chop") : "");

	// Both spellings tick the same box, and doOK writes back only invis.
	if (m_attrList.containsKey("invis")||
	    m_attrList.containsKey("invisible"))
	    m_invis.setSelected(true);
	else
	    m_invis.setSelected(false);

	// Keys are tested in this order, so a table holding both -> and <- shows ->. doOK writes back
	// only the chosen token.
	if (m_attrList.containsKey("->"))
	    m_headVal.setSelectedItem("->");
	else if (m_attrList.containsKey("<-"))
	    m_headVal.setSelectedItem("<-");
	else if (m_attrList.containsKey("<->"))
	    m_headVal.setSelectedItem("<->");
	else
	    m_headVal.setSelectedItem("");

	// Width and height are loaded only for an arrowhead. wid is preferred over width and ht over
	// height. doOK always writes the short forms, so width 0.2 comes back as wid 0.2.
	if (!m_headVal.getSelectedItem().equals("")){ // an arrowhead
	    if (m_attrList.containsKey("wid")){
		m_wid.setSelected(true);
		m_widVal.setText((String)m_attrList.get("wid"));
	    }
	    else if (m_attrList.containsKey("width")){
		m_wid.setSelected(true);
		m_widVal.setText((String)m_attrList.get("width"));
	    }
	    else{
		m_wid.setSelected(false);
		m_widVal.setText("");
	    }
	    if (m_attrList.containsKey("ht")){
		m_ht.setSelected(true);
		m_htVal.setText((String)m_attrList.get("ht"));
	    }
	    else if (m_attrList.containsKey("height")){
		m_ht.setSelected(true);
		m_htVal.setText((String)m_attrList.get("height"));
	    }
	    else{
		m_ht.setSelected(false);
		m_htVal.setText("");
	    }
	}
	else{
	    m_wid.setSelected(false);
	    m_ht.setSelected(false);
	    m_widVal.setText("");
	    m_htVal.setText("");
	}

	// dashed is tested before dotted, and only the chosen style keeps its value. For example,
	// dashed 0.1 fills the dashed field and clears the dotted one.
	if (m_attrList.containsKey("dashed")){
	    m_dashed.setSelected(true);
	    m_dashedVal.setText((String)m_attrList.get("dashed"));
	    m_dottedVal.setText("");
	}
	else if (m_attrList.containsKey("dotted")){
	    m_dotted.setSelected(true);
	    m_dottedVal.setText((String)m_attrList.get("dotted"));
	    m_dashedVal.setText("");
	}
	else{
	    m_solid.setSelected(true);
	    m_dashedVal.setText("");
	    m_dottedVal.setText("");
	}

	// An empty PICString leaves the box unticked with center alignment; otherwise the flags map to
	// combo entries.
	PICString txt = m_obj.getText1();
	if (!txt.isEmpty()){
	    m_t1.setSelected(true);
	    m_t1Val.setText(txt.getString());
	    // With neither ljust nor rjust, the combo shows center. The same holds for above/below
	    // and for text lines 2 and 3.
	    if (txt.isLJust())
		m_ta1H.setSelectedItem("ljust");
	    else if (txt.isRJust())
		m_ta1H.setSelectedItem("rjust");
	    else
		m_ta1H.setSelectedItem("center");
	    if (txt.isAbove())
		m_ta1V.setSelectedItem("above");
	    else if (txt.isBelow())
		m_ta1V.setSelectedItem("below");
	    else
		m_ta1V.setSelectedItem("center");
	}
	else{
	    m_t1.setSelected(false);
	    m_t1Val.setText("");
	    m_ta1H.setSelectedItem("center");
	    m_ta1V.setSelectedItem("center");
	}
	txt = m_obj.getText2();
	if (!txt.isEmpty()){
	    m_t2.setSelected(true);
	    m_t2Val.setText(txt.getString());
	    if (txt.isLJust())
		m_ta2H.setSelectedItem("ljust");
	    else if (txt.isRJust())
		m_ta2H.setSelectedItem("rjust");
	    else
		m_ta2H.setSelectedItem("center");
	    if (txt.isAbove())
		m_ta2V.setSelectedItem("above");
	    else if (txt.isBelow())
		m_ta2V.setSelectedItem("below");
	    else
		m_ta2V.setSelectedItem("center");
	}
	else{
	    m_t2.setSelected(false);
	    m_t2Val.setText("");
	    m_ta2H.setSelectedItem("center");
	    m_ta2V.setSelectedItem("center");
	}
	txt = m_obj.getText3();
	if (!txt.isEmpty()){
	    m_t3.setSelected(true);
	    m_t3Val.setText(txt.getString());
	    if (txt.isLJust())
		m_ta3H.setSelectedItem("ljust");
	    else if (txt.isRJust())
		m_ta3H.setSelectedItem("rjust");
	    else
		m_ta3H.setSelectedItem("center");
	    if (txt.isAbove())
		m_ta3V.setSelectedItem("above");
	    else if (txt.isBelow())
		m_ta3V.setSelectedItem("below");
	    else
		m_ta3V.setSelectedItem("center");
	}
	else{
	    m_t3.setSelected(false);
	    m_t3Val.setText("");
	    m_ta3H.setSelectedItem("center");
	    m_ta3V.setSelectedItem("center");
	}

	// The whole path value goes into the text area as one string.
	if (m_attrList.containsKey("path"))
	    m_pathVal.setText((String)m_attrList.get("path"));
	else
	    m_pathVal.setText("");
    }

    /**
     * Rereads the attribute table captured at construction and the object's current texts.
     */
    protected void doReset(){
	init();
    }

    /**
     * Appends the dialog state to m_attr in a fixed order: same, invis, chop, head with wid/ht,
     * line style, up to three texts, path. It always returns true. For example, same, "->" and wid 0.1
     * with text1 "a" ljust give "same -> wid 0.1 \"a\" ljust ".
     */
    protected boolean doOK(){
	// Maps the selected object index to its start and end offsets in the source and selects that
	// range. The object's text is therefore selected while m_attr is built.
	int [] idxRange = new int[2];
	Compiler.objIdx2txtIdx(GlobalData.m_editWindow.getSelected(), idxRange);
	GlobalData.m_editWindow.setSelectionStart(idxRange[0]);
	GlobalData.m_editWindow.setSelectionEnd(idxRange[1]);

	String t;
	if (m_same.isSelected())
	    m_attr += "same ";
	if (m_invis.isSelected())
	    m_attr += "invis ";
	// chop takes an optional value; an empty field gives a bare chop.
	if (m_chop.isSelected()){
	    m_attr += "chop ";
	    t = m_chopVal.getText().trim();
	    if (!t.equals(""))
		m_attr += (t + " ");
	}
	t = (String)m_headVal.getSelectedItem();
	if (!t.equals("")){
	    m_attr += (t + " ");
	    // A ticked box with a non-empty field emits the token.
	    t = m_widVal.getText().trim();
	    if (m_wid.isSelected() && !t.equals(""))
		m_attr += ("wid " + t + " ");
	    t = m_htVal.getText().trim();
	    if (m_ht.isSelected() && !t.equals(""))
		m_attr += ("ht " + t + " ");
	}
	String u;
	// Solid adds nothing, matching init, which treats the absence of dashed and dotted as solid.
	if (m_dashed.isSelected()){
	    m_attr += "dashed ";
	    u = m_dashedVal.getText().trim();
	    if (!u.equals(""))
		m_attr += (u + " ");
	}
	else if (m_dotted.isSelected()){
	    m_attr += "dotted ";
	    u = m_dottedVal.getText().trim();
	    if (!u.equals(""))
		m_attr += (u + " ");
	}

	// Each ticked text is trimmed and wrapped in double quotes, and center alignment is left out,
	// as init reads a missing alignment as center. For example, Text2 " b " with rjust and center
	// gives "b" rjust. A ticked box with an empty field still writes "".
	if (m_t1.isSelected()){
	    t = m_t1Val.getText().trim();
	    m_attr += ("\"" + t + "\" ");
	    u = (String)m_ta1H.getSelectedItem();
	    if (!u.equals("center"))
		m_attr += (u + " ");
	    u = (String)m_ta1V.getSelectedItem();
	    if (!u.equals("center"))
		m_attr += (u + " ");
	}
	if (m_t2.isSelected()){
	    t = m_t2Val.getText().trim();
	    m_attr += ("\"" + t + "\" ");
	    u = (String)m_ta2H.getSelectedItem();
	    if (!u.equals("center"))
		m_attr += (u + " ");
	    u = (String)m_ta2V.getSelectedItem();
	    if (!u.equals("center"))
		m_attr += (u + " ");
	}
	if (m_t3.isSelected()){
	    t = m_t3Val.getText().trim();
	    m_attr += ("\"" + t + "\" ");
	    u = (String)m_ta3H.getSelectedItem();
	    if (!u.equals("center"))
		m_attr += (u + " ");
	    u = (String)m_ta3V.getSelectedItem();
	    if (!u.equals("center"))
		m_attr += (u + " ");
	}
	// The path comes last, trimmed and unchanged.
	t = m_pathVal.getText().trim();
	if (!t.equals(""))
	    m_attr += (t + " ");

	return true;
    } // end method
} // end class
