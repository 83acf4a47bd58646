/*
 * Modal dialog that shows an ellipse's attributes and text labels, and on OK rewrites that
 * ellipse's statement in the edit window. The constructor lays out the controls with
 * GlobalData.placeComp and then calls init. init fills the controls from the attribute table taken
 * once from unnamed.Compiler.getAttributes and from the object's three text strings. Reset runs
 * init again; OK runs doOK, which checks the fields, selects the object's source span and replaces
 * it with a new statement. A failed check keeps the dialog open, and Cancel hides it without
 * touching the source.
 */
package MyDialog;

import PIC.PICEllipse;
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

public class EllipseAttrDlg extends MyDialog
{
  private JCheckBox      m_ht, m_wid;
  private JTextField     m_htVal, m_widVal;
  private JCheckBox      m_at, m_with;
  private JTextField     m_atVal, m_withVal;
  private JCheckBox      m_t1, m_t2, m_t3;
  private JTextField     m_t1Val, m_t2Val, m_t3Val;
  /**
   * Justification choices for text1 to text3, filled from TEXT_HALIGN and TEXT_VALIGN. Values are
   * compared with "center" in doOK, and "center" is never written out.
   */
  private JComboBox      m_ta1H, m_ta2H, m_ta3H, m_ta1V, m_ta2V, m_ta3V;
  private JCheckBox      m_same, m_fill, m_invis;
  private JTextField     m_fillVal;
  private JRadioButton   m_solid, m_dotted, m_dashed;
  private JTextField     m_dottedVal, m_dashedVal;
  private JTextField     m_other;
  /**
   * Object being edited; init reads its text strings from here and not from the attribute table.
   */
  private PICEllipse     m_obj;
  /**
   * Maps an attribute keyword such as "wid" or "rad" to its value string. It is read once in the
   * constructor, so Reset always restores the values as they were when the dialog opened, not what
   * was last written by OK.
   */
  private Hashtable      m_attrList;

  public
  EllipseAttrDlg(JFrame parent, PICEllipse obj)
  {
    // The true argument makes the dialog modal.
    super(parent, "Ellipse Attributes", true);    

    m_obj=obj;
    m_attrList=unnamed.Compiler.getAttributes(obj);
    Container contentPane = getContentPane();

    Container attributePane = new JPanel();
    // Surface
    attributePane.setLayout(new GridBagLayout());

    m_same = new JCheckBox("same");
    GlobalData.placeComp(attributePane, m_same, 0, 0, 1, 1,
			 GridBagConstraints.WEST, 0, 15, 0, 0);
    m_invis = new JCheckBox("invis");
    GlobalData.placeComp(attributePane, m_invis, 0, 1, 1, 1,
			 GridBagConstraints.WEST, 0, 15, 0, 0);
    m_fill = new JCheckBox("fill");
    GlobalData.placeComp(attributePane, m_fill, 0, 2, 1, 1,
			 GridBagConstraints.WEST, 0, 15, 0, 0);
    m_fillVal = new JTextField(5);
    GlobalData.placeComp(attributePane, m_fillVal, 1, 2, 1, 1,
			 GridBagConstraints.WEST, 0, 0, 0, 0);

    GlobalData.placeComp(contentPane, attributePane, 0, 0, 1, 1,
			 GridBagConstraints.WEST, 10, 25, 0, 0);

    // Border
    JPanel borderStylePane = new JPanel();
    borderStylePane.setLayout(new GridBagLayout());
    borderStylePane.setBorder(BorderFactory.createTitledBorder("Line Style"));

    m_solid=new JRadioButton("solid");
    // Solid starts selected so the line-style group always has one button on, even when init picks
    // none.
    m_solid.setSelected(true);
    GlobalData.placeComp(borderStylePane, m_solid, 0, 0, 1, 1,
			 GridBagConstraints.WEST, 0, 15, 0, 0);

    m_dashed = new JRadioButton("dashed");
    GlobalData.placeComp(borderStylePane, m_dashed, 0, 1, 1, 1,
			 GridBagConstraints.WEST, 0, 15, 0, 0);
    m_dashedVal = new JTextField(5);
    GlobalData.placeComp(borderStylePane, m_dashedVal, 1, 1, 1, 1,
			 GridBagConstraints.WEST, 0, 0, 0, 10);

    m_dotted = new JRadioButton("dotted");
    GlobalData.placeComp(borderStylePane, m_dotted, 0, 2, 1, 1,
			 GridBagConstraints.WEST, 0, 15, 0, 0);
    m_dottedVal = new JTextField(5);
    GlobalData.placeComp(borderStylePane, m_dottedVal, 1, 2, 1, 1,
			 GridBagConstraints.WEST, 2, 0, 5, 10);

    // The group keeps the three styles exclusive. When init selects dashed or dotted, solid is
    // turned off, and doOK can then emit at most one of "dashed" or "dotted".
    ButtonGroup broup = new ButtonGroup();
    broup.add(m_solid);
    broup.add(m_dashed);
    broup.add(m_dotted);

    GlobalData.placeComp(contentPane, borderStylePane, 1, 0, 1, 1,
			 GridBagConstraints.WEST, 10, 5, 0, 15);

    // Dimension
    JPanel dimPane = new JPanel();
    dimPane.setLayout(new GridBagLayout());

    dimPane.setBorder(BorderFactory.createTitledBorder("Size"));

    m_wid = new JCheckBox("wid");
    GlobalData.placeComp(dimPane, m_wid, 0, 0, 1, 1,
			 GridBagConstraints.WEST, 0, 15, 0, 0);
    m_widVal = new JTextField(5);
    GlobalData.placeComp(dimPane, m_widVal, 1, 0, 1, 1,
			 GridBagConstraints.WEST, 0, 0, 0, 5);
    m_ht = new JCheckBox("ht");
    GlobalData.placeComp(dimPane, m_ht, 0, 1, 1, 1,
			 GridBagConstraints.WEST, 2, 15, 5, 0);
    m_htVal = new JTextField(5);
    GlobalData.placeComp(dimPane, m_htVal, 1, 1, 1, 1,
			 GridBagConstraints.WEST, 2, 0, 5, 5);
    GlobalData.placeComp(contentPane, dimPane, 0, 1, 1, 1,
			 GridBagConstraints.EAST, 0, 25, 0, 5);

    // postion
    JPanel posPane = new JPanel();
    posPane.setLayout(new GridBagLayout());

    posPane.setBorder(BorderFactory.createTitledBorder("Position"));

    m_with = new JCheckBox("with");
    GlobalData.placeComp(posPane, m_with, 0, 0, 1, 1,
			 GridBagConstraints.WEST, 0, 20, 0, 0);
    m_withVal = new JTextField(6);
    GlobalData.placeComp(posPane, m_withVal, 1, 0, 1, 1,
			 GridBagConstraints.WEST, 0, 5, 0, 10);
    m_at = new JCheckBox("at");
    GlobalData.placeComp(posPane, m_at, 0, 1, 1, 1,
			 GridBagConstraints.WEST, 2, 20, 5, 0);
    m_atVal = new JTextField(6);
    GlobalData.placeComp(posPane, m_atVal, 1, 1, 1, 1,
			 GridBagConstraints.WEST, 2, 5, 5, 10);

    GlobalData.placeComp(contentPane, posPane, 1, 1, 1, 1,
			 GridBagConstraints.WEST, 0, 5, 0, 0);

    // text property
    JPanel textPane = new JPanel();
    textPane.setLayout(new GridBagLayout());
    textPane.setBorder(BorderFactory.createTitledBorder("Text"));

    GlobalData.placeComp(textPane, new JLabel("Horizontal"), 2, 0, 1, 1,
			 GridBagConstraints.WEST, 0, 10, 0, 0);
    GlobalData.placeComp(textPane, new JLabel("Vertical"), 3, 0, 1, 1,
			 GridBagConstraints.WEST, 0, 14, 0, 0);

    m_t1 = new JCheckBox("text1");
    GlobalData.placeComp(textPane, m_t1, 0, 1, 1, 1,
			 GridBagConstraints.WEST, 0, 15, 0, 0);
    m_t1Val=new JTextField(7);
    GlobalData.placeComp(textPane, m_t1Val, 1, 1, 1, 1,
			 GridBagConstraints.WEST, 0, 0, 0, 0);
    m_ta1H = new JComboBox(TEXT_HALIGN);
    m_ta1H.setEditable(false);
    GlobalData.placeComp(textPane, m_ta1H, 2, 1, 1, 1,
			 GridBagConstraints.WEST, 0, 8, 0, 0);
    m_ta1V = new JComboBox(TEXT_VALIGN);
    m_ta1V.setEditable(false);
    GlobalData.placeComp(textPane, m_ta1V, 3, 1, 1, 1,
			 GridBagConstraints.WEST, 0, 8, 0, 12);

    m_t2 = new JCheckBox("text2");
    GlobalData.placeComp(textPane, m_t2, 0, 2, 1, 1,
			 GridBagConstraints.WEST, 5, 15, 0, 0);
    m_t2Val=new JTextField(7);
    GlobalData.placeComp(textPane, m_t2Val, 1, 2, 1, 1,
			 GridBagConstraints.WEST, 5, 0, 0, 0);
    m_ta2H = new JComboBox(TEXT_HALIGN);
    m_ta2H.setEditable(false);
    GlobalData.placeComp(textPane, m_ta2H, 2, 2, 1, 1,
			 GridBagConstraints.WEST, 5, 8, 0, 0);
    m_ta2V = new JComboBox(TEXT_VALIGN);
    m_ta2V.setEditable(false);
    GlobalData.placeComp(textPane, m_ta2V, 3, 2, 1, 1,
			 GridBagConstraints.WEST, 5, 8, 0, 12);

    m_t3 = new JCheckBox("text3");
    GlobalData.placeComp(textPane, m_t3, 0, 3, 1, 1,
			 GridBagConstraints.WEST, 5, 15, 10, 0);
    m_t3Val=new JTextField(7);
    GlobalData.placeComp(textPane, m_t3Val, 1, 3, 1, 1,
			 GridBagConstraints.WEST, 5, 0, 10, 0);
    m_ta3H = new JComboBox(TEXT_HALIGN);
    m_ta3H.setEditable(false);
    GlobalData.placeComp(textPane, m_ta3H, 2, 3, 1, 1,
			 GridBagConstraints.WEST, 5, 8, 5, 0);
    m_ta3V = new JComboBox(TEXT_VALIGN);
    m_ta3V.setEditable(false);
    GlobalData.placeComp(textPane, m_ta3V, 3, 3, 1, 1,
			 GridBagConstraints.WEST, 5, 8, 5, 12);

    GlobalData.placeComp(contentPane, textPane, 0, 2, 2, 1,
			 GridBagConstraints.WEST, 2, 15, 0, 15);

    JButton resetButton=new JButton("Reset");
    // All three buttons share this dialog as listener and are told apart only by their action
    // command strings, which actionPerformed compares exactly.
    resetButton.addActionListener(this);
    resetButton.setActionCommand("reset");
    GlobalData.placeComp(contentPane, resetButton, 0, 5, 1, 1,
			 GridBagConstraints.WEST, 15, 25, 15, 0);

    Container buttonPane=new JPanel();
    buttonPane.setLayout(new GridBagLayout());
    JButton okButton=new JButton("OK");
    okButton.addActionListener(this);
    okButton.setActionCommand("ok");
    GlobalData.placeComp(buttonPane, okButton, 0, 0, 1, 1,
			 GridBagConstraints.WEST, 0, 0, 0, 0);
    JButton cancelButton=new JButton("Cancel");
    cancelButton.addActionListener(this);
    cancelButton.setActionCommand("cancel");
    GlobalData.placeComp(buttonPane, cancelButton, 1, 0, 1, 1,
			  GridBagConstraints.EAST, 0, 8, 0, 0);
    GlobalData.placeComp(contentPane, buttonPane, 1, 5, 1, 1,
			 GridBagConstraints.EAST, 15, 0, 15, 20);

    // init fills the controls before pack sizes the dialog.
    init();

    pack();
  }

  public void
  actionPerformed(ActionEvent event)
  {
    String  command=event.getActionCommand();    
    Debug.debug(200, "EllipseAttrDlg."+command+" performed");

    // Cancel only hides the dialog; the source text and the attribute table are left as they were.
    if (command.equals("cancel"))
    {
      hide();
    }
    else if (command.equals("ok"))
    {
      // doOK returns false after showing an error, and the dialog then stays open with the user's
      // entries kept. Only a successful rewrite hides it and asks the edit window to redraw.
      if (doOK())
      {
	hide();
	GlobalData.m_editWindow.renewLooking();
      }
    }
    else if (command.equals("reset"))
    {
      doReset();
    }
  }

  /**
   * Twice a radius: a number as a number, an expression as an expression.
   */
  private static String
  doubled(String rad)
  {
    // Double.parseDouble ignores surrounding whitespace, and Double.toString always prints a
    // decimal point, so "1" becomes "2.0" and "0.25" becomes "0.5".
    try
    {
      return Double.toString(Double.parseDouble(rad)*2.0);
    }
    catch (NumberFormatException e)
    {
      // The parentheses keep a compound expression intact: "a+b" becomes "2*(a+b)", not "2*a+b".
      return "2*("+rad+")";
    }
  }

  private void
  init()
  {
    // Every control is set in both branches, so a second call (Reset) overwrites anything the user
    // typed.
    if (m_attrList.containsKey("same"))
      m_same.setSelected(true);
    else
      m_same.setSelected(false);

    // When both spellings are present, "wid" wins over "width", and "ht" over "height" below.
    // Values are cast to String, so the table must hold strings under these keys.
    if (m_attrList.containsKey("wid"))
    {
      m_wid.setSelected(true);
      m_widVal.setText((String)m_attrList.get("wid"));
    }
    else if (m_attrList.containsKey("width"))
    {
      m_wid.setSelected(true);
      m_widVal.setText((String)m_attrList.get("width"));
    }
    else
    {
      m_wid.setSelected(false);
      m_widVal.setText("");
    }

    if (m_attrList.containsKey("ht"))
    {
      m_ht.setSelected(true);
      m_htVal.setText((String)m_attrList.get("ht"));
    }
    else if (m_attrList.containsKey("height"))
    {
      m_ht.setSelected(true);
      m_htVal.setText((String)m_attrList.get("height"));
    }
    else
    {
      m_ht.setSelected(false);
      m_htVal.setText("");
    }

    // Radius and diameter set both wid and ht, and because this chain runs after the wid and ht
    // checks it overrides them. A radius is doubled, so "rad 0.25" shows 0.5 in both fields and
    // "rad r" shows 2*(r).
    if (m_attrList.containsKey("rad"))
    {
      m_wid.setSelected(true);
      m_widVal.setText(doubled((String)m_attrList.get("rad")));
      m_ht.setSelected(true);
      m_htVal.setText(doubled((String)m_attrList.get("rad")));
    }
    else if (m_attrList.containsKey("radius"))
    {
      m_wid.setSelected(true);
      m_widVal.setText(doubled((String)m_attrList.get("radius")));
      m_ht.setSelected(true);
      m_htVal.setText(doubled((String)m_attrList.get("radius")));
    }
    else if (m_attrList.containsKey("diam"))
    {
      m_wid.setSelected(true);
      m_widVal.setText((String)m_attrList.get("diam"));
      m_ht.setSelected(true);
      m_htVal.setText((String)m_attrList.get("diam"));
    }
    else if (m_attrList.containsKey("diameter"))
    {
      m_wid.setSelected(true);
      m_widVal.setText((String)m_attrList.get("diameter"));
      m_ht.setSelected(true);
      m_htVal.setText((String)m_attrList.get("diameter"));
    }

    // Either spelling of the keyword turns the checkbox on.
    if (m_attrList.containsKey("invis") || m_attrList.containsKey("invisible"))
      m_invis.setSelected(true);
    else
      m_invis.setSelected(false);

    // A fill with no value still checks the box; the text field then shows whatever the table
    // holds for the key.
    if (m_attrList.containsKey("fill"))
    {
      m_fill.setSelected(true);
      m_fillVal.setText((String)m_attrList.get("fill"));
    }
    else
    {
      m_fill.setSelected(false);
      m_fillVal.setText("");
    }

    // "dashed" is tested before "dotted", so if both keywords are present only dashed is shown.
    // Only the final branch clears both value fields.
    if (m_attrList.containsKey("dashed"))
    {
      m_dashed.setSelected(true);
      m_dashedVal.setText((String)m_attrList.get("dashed"));
    }
    else if (m_attrList.containsKey("dotted"))
    {
      m_dotted.setSelected(true);
      m_dottedVal.setText((String)m_attrList.get("dotted"));
    }
    else
    {
      m_solid.setSelected(true);
      m_dashedVal.setText("");
      m_dottedVal.setText("");
    }

    // "with" and "at" are read independently, so both can show as checked even though they are
    // separate positioning keywords.
    if (m_attrList.containsKey("with"))
    {
      m_with.setSelected(true);
      m_withVal.setText((String)m_attrList.get("with"));
    }
    else
    {
      m_with.setSelected(false);
      m_withVal.setText("");
    }

    if (m_attrList.containsKey("at"))
    {
      m_at.setSelected(true);
      m_atVal.setText((String)m_attrList.get("at"));
    }
    else
    {
      m_at.setSelected(false);
      m_atVal.setText("");
    }

    PICString theString=m_obj.getText1();
    if (!theString.isEmpty())
    {
      m_t1.setSelected(true);
      m_t1Val.setText(theString.getString());
      // setSelectedItem on a non-editable JComboBox ignores values not in its list, so these
      // strings must match entries of TEXT_HALIGN and TEXT_VALIGN. When the text has no
      // justification, the combo shows center.
      if (theString.isLJust())
	m_ta1H.setSelectedItem("ljust");
      else if (theString.isRJust())
	m_ta1H.setSelectedItem("rjust");
      else
	m_ta1H.setSelectedItem("center");
      if (theString.isAbove())
	m_ta1V.setSelectedItem("above");
      else if (theString.isBelow())
	m_ta1V.setSelectedItem("below");
      else
	m_ta1V.setSelectedItem("center");
    }
    else
    {
      // An empty text string unchecks its row and sets both combos back to center, the value doOK
      // leaves out.
      m_t1.setSelected(false);
      m_t1Val.setText("");
      m_ta1H.setSelectedItem("center");
      m_ta1V.setSelectedItem("center");
    }

    // text2 and text3 are filled exactly as text1 is, but each from its own string on the object.
    theString=m_obj.getText2();
    if (!theString.isEmpty())
    {
      m_t2.setSelected(true);
      m_t2Val.setText(theString.getString());
      if (theString.isLJust())
	m_ta2H.setSelectedItem("ljust");
      else if (theString.isRJust())
	m_ta2H.setSelectedItem("rjust");
      else
	m_ta2H.setSelectedItem("center");
      if (theString.isAbove())
	m_ta2V.setSelectedItem("above");
      else if (theString.isBelow())
	m_ta2V.setSelectedItem("below");
      else
	m_ta2V.setSelectedItem("center");
    }
    else
    {
      m_t2.setSelected(false);
      m_t2Val.setText("");
      m_ta2H.setSelectedItem("center");
      m_ta2V.setSelectedItem("center");
    }

    theString=m_obj.getText3();
    if (!theString.isEmpty())
    {
      m_t3.setSelected(true);
      m_t3Val.setText(theString.getString());
      if (theString.isLJust())
	m_ta3H.setSelectedItem("ljust");
      else if (theString.isRJust())
	m_ta3H.setSelectedItem("rjust");
      else
	m_ta3H.setSelectedItem("center");
      if (theString.isAbove())
	m_ta3V.setSelectedItem("above");
      else if (theString.isBelow())
	m_ta3V.setSelectedItem("below");
      else
	m_ta3V.setSelectedItem("center");
    }
    else
    {
      m_t3.setSelected(false);
      m_t3Val.setText("");
      m_ta3H.setSelectedItem("center");
      m_ta3V.setSelectedItem("center");
    }

    return;
  }

  private void
  doReset()
  {
    // Reset re-reads the table captured at construction and discards every edit made in the
    // dialog.
    init();
  }

  private boolean
  doOK()
  {
    // Each token is appended with a trailing space, so the tokens never run together and the final
    // statement ends in a space.
    String  attrStr="";
    // Receives the start and end offsets, in the edit window's text, of the selected object's
    // statement.
    int[]   txtIdx=new int[2];

    unnamed.Compiler.objIdx2txtIdx(GlobalData.m_editWindow.getSelected(),
		       txtIdx);
    // The selection is set before any check, so the statement stays selected in the editor even
    // when validation fails and nothing is replaced. replaceSelection later depends on this range
    // to overwrite exactly the old statement.
    GlobalData.m_editWindow.setSelectionStart(txtIdx[0]);
    GlobalData.m_editWindow.setSelectionEnd(txtIdx[1]);

    // "same" copies the size of an earlier ellipse, so it cannot be combined with an explicit ht
    // or wid. A checked box is rejected even if its text field is empty.
    if (m_same.isSelected() && (m_ht.isSelected() || m_wid.isSelected()))
    {
      JOptionPane.showMessageDialog(this,
				     "You can either select same or specify wid, ht, but not both.",
				     "alert", JOptionPane.ERROR_MESSAGE);
      return false;
    }

    if (m_same.isSelected())
    {
      attrStr+="same ";
    }
    else
    {
      // ht is written before wid. A checked box with a blank or all-space field aborts the whole
      // OK with no source change.
      if (m_ht.isSelected())
      {
	String  val=m_htVal.getText().trim();
	if (val.equals(""))
	{
	  JOptionPane.showMessageDialog(this, "ht value is not defined",
					 "alert", JOptionPane.ERROR_MESSAGE);
	  return false;
	}
	else
	  attrStr+="ht"+" "+val+" ";	  
      }

      if (m_wid.isSelected())
      {
	String  val=m_widVal.getText().trim();
	if (val.equals(""))
	{
	  JOptionPane.showMessageDialog(this, "wid value is not defined",
					 "alert", JOptionPane.ERROR_MESSAGE);
	  return false;
	}
	else
	  attrStr+="wid"+" "+val+" ";	  
      }
    }

    if (m_invis.isSelected())
      attrStr+="invis ";

    // Unlike ht and wid, fill may be written bare; the value is optional.
    if (m_fill.isSelected())
    {
      attrStr+="fill ";

      String val=m_fillVal.getText().trim();
      if (!val.equals(""))
	attrStr+=val+" ";
    }

    // The solid button emits nothing, so a solid ellipse gets no style keyword. The dash or dot
    // value is optional, like fill.
    if (m_dashed.isSelected())
    {
      attrStr+="dashed ";
      String dashedVal=m_dashedVal.getText().trim();
      if (!dashedVal.equals(""))
	attrStr+=dashedVal+" ";
    }
    
    if (m_dotted.isSelected())
    {
      attrStr+="dotted ";
      String dottedVal=m_dottedVal.getText().trim();
      if (!dottedVal.equals(""))
	attrStr+=dottedVal+" ";
    }
    
    // with and at require a value, and a blank one aborts the OK just as ht or wid does.
    if (m_with.isSelected())
    {
      String  val=m_withVal.getText().trim();
      if (val.equals(""))
      {
	JOptionPane.showMessageDialog(this, "with value is not defined",
				       "alert", JOptionPane.ERROR_MESSAGE);
	return false;
      }
      else
	attrStr+="with"+" "+val+" ";
    }

    if (m_at.isSelected())
    {
      String  val=m_atVal.getText().trim();
      if (val.equals(""))
      {
	JOptionPane.showMessageDialog(this, "at value is not defined",
				       "alert", JOptionPane.ERROR_MESSAGE);
	return false;
      }
      else
	attrStr+="at"+" "+val+" ";
    }

    // text2 and text3 are emitted only when text1 is, so they always follow it in order.
    if (m_t1.isSelected())
    {
      String  val=m_t1Val.getText().trim();
      // Texts are appended after all attributes. Each value is wrapped in double quotes as typed,
      // with no escaping, and an empty text1 field still yields "". Example: wid 1 checked, text1
      // "A" with ljust and a center vertical choice gives: ellipse wid 1 "A" ljust.
      String  textStr=attrStr+"\""+val+"\""+" ";
      String  orient=(String)m_ta1H.getSelectedItem();
      // Center is the default position, so it is left out, and a justified text shows only its
      // non-center words.
      if (!orient.equals("center"))
	textStr+=orient+" ";
      orient=(String)m_ta1V.getSelectedItem();
      if (!orient.equals("center"))
	textStr+=orient+" ";

      if (m_t2.isSelected())
      {
	val=m_t2Val.getText().trim();
	textStr+="\""+val+"\""+" ";
	orient=(String)m_ta2H.getSelectedItem();
	if (!orient.equals("center"))
	  textStr+=orient+" ";
	orient=(String)m_ta2V.getSelectedItem();
	if (!orient.equals("center"))
	  textStr+=orient+" ";
      }
      if (m_t3.isSelected())
      {
	val=m_t3Val.getText().trim();
	textStr+="\""+val+"\""+" ";
	orient=(String)m_ta3H.getSelectedItem();
	if (!orient.equals("center"))
	  textStr+=orient+" ";
	orient=(String)m_ta3V.getSelectedItem();
	if (!orient.equals("center"))
	  textStr+=orient+" ";
      }
      
      // The result of selectedLabel() is placed ahead of the "ellipse" keyword. The whole
      // statement then replaces the range selected at the top of doOK.
      GlobalData.m_editWindow.replaceSelection(selectedLabel()+"ellipse "+textStr);
    }
    else
    {
      // Without text1 the ellipse is written with its attributes alone.
      GlobalData.m_editWindow.replaceSelection(selectedLabel()+"ellipse "+attrStr);
    }

    // True tells actionPerformed to hide the dialog and refresh the edit window.
    return true;
  }
}
