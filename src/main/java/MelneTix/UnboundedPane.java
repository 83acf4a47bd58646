/*
 * Builds an abstract Swing pane of attribute controls: ten buttons that insert a bare modifier
 * word and thirteen buttons, each boxed with a small text field for a value. Every button is
 * created with this pane as its listener, so clicks arrive in actionPerformed. That method sends
 * the command to the shared edit window held in GlobalData, and for the thirteen value words it
 * also sends the matching text field. The constructor assembles the controls into nested
 * GridBagLayout sub-panels and attaches each sub-panel to the pane itself, and init empties every
 * value field so the pane can be reused.
 */
package MelneTix;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import unnamed.GlobalData;

/**
 * Concrete subclasses supply only the title through the constructor; the controls and the event
 * routing come from here, and the pane itself is the listener for every button it creates.
 */
public abstract class UnboundedPane extends AttributePane 
{
  /**
   * One field per value-taking command, each created once in the constructor, handed to the edit
   * window when its button fires, and cleared by init. The pairing between a field and its command
   * word exists only in actionPerformed, so a new value control needs a field, a box in the
   * constructor, a line in init and a branch in actionPerformed.
   */
  private JTextField m_chopVal;
  private JTextField m_htVal;
  private JTextField m_widVal;
  private JTextField m_dottedVal;
  private JTextField m_dashedVal;
  private JTextField m_byVal;
  private JTextField m_atVal;
  private JTextField m_fromVal;
  private JTextField m_toVal;
  private JTextField m_rightVal;
  private JTextField m_leftVal;
  private JTextField m_upVal;
  private JTextField m_downVal;

  /**
   * The layout is built row by row, each row a GridBagLayout sub-panel. Each value control is a
   * raised etched box holding its button and text field side by side, and that box, not the bare
   * field, is what goes into the row panel.
   */
  public UnboundedPane(String title)
  {
    super(title);

    // First row: the same and invis modifier buttons followed by a nested panel of arrow buttons.
    JPanel panel = new JPanel(new GridBagLayout());

    GlobalData.placeComp(panel,new AttrButton(this,"same",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    GlobalData.placeComp(panel,new AttrButton(this,"invis",this),
		      1,0,1,1,GridBagConstraints.WEST,
		      0,2,0,0);

    // The three arrow buttons are separated by plain "||" labels, which are not buttons and
    // produce no events.
    JPanel arrowPanel = new JPanel(new GridBagLayout());

    GlobalData.placeComp(arrowPanel,new AttrButton(this,"<-",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);



    GlobalData.placeComp(arrowPanel,new JLabel("||"),
		      1,0,1,1,GridBagConstraints.WEST,
		      0,2,0,2);


    GlobalData.placeComp(arrowPanel,new AttrButton(this,"<->",this),
		      2,0,1,1,GridBagConstraints.WEST,
		       0,0,0,0);


    GlobalData.placeComp(arrowPanel,new JLabel("||"),
		      3,0,1,1,GridBagConstraints.WEST,
		      0,2,0,2);


    GlobalData.placeComp(arrowPanel,new AttrButton(this,"->",this),
		      4,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    GlobalData.placeComp(panel,arrowPanel,
		      2,0,1,1,GridBagConstraints.WEST,
		      0,
		      5,0,0);

    // Each row panel is placed into the pane with this same call shape. Only the row coordinate
    // and the trailing spacing numbers differ between rows.
    GlobalData.placeComp(this,panel,
		      0,0,1,1,GridBagConstraints.CENTER,
		      0,
		      0,0,0);


    // Second row groups the chop, wid and ht value controls, each in its own etched box.
    JPanel runLine = new JPanel(new GridBagLayout());

    JComponent chop = new JPanel(new GridBagLayout());
    chop.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(chop,new AttrButton(this,"chop",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    // The constructor argument of 2 is only the field's preferred width in columns. It does not
    // limit how much text can be typed.
    m_chopVal = new JTextField(2);


    GlobalData.placeComp(chop,m_chopVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(runLine,chop,
		      0,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    JComponent wid = new JPanel(new GridBagLayout());
    wid.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(wid,new AttrButton(this,"wid",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    m_widVal = new JTextField(2);


    GlobalData.placeComp(wid,m_widVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(runLine,wid,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      2,0,0);

    JComponent ht = new JPanel(new GridBagLayout());
    ht.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(ht,new AttrButton(this,"ht",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    m_htVal = new JTextField(2);


    GlobalData.placeComp(ht,m_htVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(runLine,ht,
		      2,0,1,1,GridBagConstraints.WEST,
		      0,
		      2,0,0);
    GlobalData.placeComp(this,runLine,
		      0,2,1,1,GridBagConstraints.CENTER,
		      3,
		      0,0,0);


    // Third row offers dashed and dotted side by side, separated by a "||" label, each with its
    // own value field.
    JPanel lineTyp = new JPanel(new GridBagLayout());

    JComponent dashed = new JPanel(new GridBagLayout());
    dashed.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(dashed,new AttrButton(this,"dashed",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    m_dashedVal = new JTextField(2);


    GlobalData.placeComp(dashed,m_dashedVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(lineTyp,dashed,
		      0,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);


    GlobalData.placeComp(lineTyp,new JLabel("||"),
		      1,0,1,1,GridBagConstraints.WEST,
		      0,2,0,2);

    JComponent dotted = new JPanel(new GridBagLayout());
    dotted.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(dotted,new AttrButton(this,"dotted",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    m_dottedVal = new JTextField(2);


    GlobalData.placeComp(dotted,m_dottedVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(lineTyp,dotted,
		      2,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);
    GlobalData.placeComp(this,lineTyp,
		      0,3,1,1,GridBagConstraints.CENTER,
		      2,
		      0,0,0);

    // Fourth row stacks the then/from/to group above two lines of positional boxes: at, left and
    // right on the first line, then by, up and down on the second.
    JPanel dirLine = new JPanel(new GridBagLayout());

    JPanel thenFromTo = new JPanel(new GridBagLayout());

    // Unlike from and to, then has no value field, so its command falls through to insertModifier
    // in actionPerformed.
    GlobalData.placeComp(thenFromTo,new AttrButton(this,"then",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,3);


    JComponent fromBox = new JPanel(new GridBagLayout());
    fromBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(fromBox,new AttrButton(this,"from",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    m_fromVal = new JTextField(2);


    GlobalData.placeComp(fromBox,m_fromVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(thenFromTo,fromBox,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      4,0,0);

    JComponent toBox = new JPanel(new GridBagLayout());
    toBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(toBox,new AttrButton(this,"to",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    m_toVal = new JTextField(2);


    GlobalData.placeComp(toBox,m_toVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(thenFromTo,toBox,
		      2,0,1,1,GridBagConstraints.WEST,
		      0,
		      2,0,0);

    GlobalData.placeComp(dirLine,thenFromTo,
		      0,0,3,1,GridBagConstraints.CENTER,
		      2,
		      0,0,0);


    JComponent atBox = new JPanel(new GridBagLayout());
    atBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(atBox,new AttrButton(this,"at",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    m_atVal = new JTextField(2);


    GlobalData.placeComp(atBox,m_atVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(dirLine,atBox,
		      0,1,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    JComponent leftBox = new JPanel(new GridBagLayout());
    leftBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(leftBox,new AttrButton(this,"left",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    m_leftVal = new JTextField(2);


    GlobalData.placeComp(leftBox,m_leftVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(dirLine,leftBox,
		      1,1,1,1,GridBagConstraints.WEST,
		      0,
		      2,0,0);

    JComponent rightBox = new JPanel(new GridBagLayout());
    rightBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(rightBox,new AttrButton(this,"right",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    m_rightVal = new JTextField(2);


    GlobalData.placeComp(rightBox,m_rightVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(dirLine,rightBox,
		      2,1,1,1,GridBagConstraints.CENTER,
		      0,
		      0,0,0);


    JComponent byBox = new JPanel(new GridBagLayout());
    byBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(byBox,new AttrButton(this,"by",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    m_byVal = new JTextField(2);


    GlobalData.placeComp(byBox,m_byVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(dirLine,byBox,
		      0,2,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    JComponent upBox = new JPanel(new GridBagLayout());
    upBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(upBox,new AttrButton(this,"up",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    m_upVal = new JTextField(2);


    GlobalData.placeComp(upBox,m_upVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(dirLine,upBox,
		      1,2,1,1,GridBagConstraints.WEST,
		      0,
		      3,0,0);

    JComponent downBox = new JPanel(new GridBagLayout());
    downBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

    GlobalData.placeComp(downBox,new AttrButton(this,"down",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    m_downVal = new JTextField(2);


    GlobalData.placeComp(downBox,m_downVal,
		      1,0,1,1,GridBagConstraints.WEST,
		      0,
		      0,0,0);

    GlobalData.placeComp(dirLine,downBox,
		      2,2,1,1,GridBagConstraints.WEST,
		      0,
		      2,0,0);

    GlobalData.placeComp(this,dirLine,
		      0,4,1,1,GridBagConstraints.CENTER,
		      0,
		      0,0,0);

    // Last row holds the four text-placement modifiers ljust, rjust, above and below, again split
    // by "||" labels that take no clicks.
    JPanel strline = new JPanel(new GridBagLayout());

    GlobalData.placeComp(strline,new AttrButton(this,"ljust",this),
		      0,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    GlobalData.placeComp(strline,new JLabel("||"),
		      1,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    GlobalData.placeComp(strline,new AttrButton(this,"rjust",this),
		      2,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    GlobalData.placeComp(strline,new JLabel("||"),
		      3,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    GlobalData.placeComp(strline,new AttrButton(this,"above",this),
		      4,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    GlobalData.placeComp(strline,new JLabel("||"),
		      5,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    GlobalData.placeComp(strline,new AttrButton(this,"below",this),
		      6,0,1,1,GridBagConstraints.WEST,
		      0,0,0,0);

    GlobalData.placeComp(this,strline,
		      0,5,1,1,GridBagConstraints.CENTER,
		      2,
		      1,0,1);

  }

  /**
   * Sets each of the thirteen value fields to the empty string. Button states and the edit window
   * are left untouched, so only typed values are reset.
   */
  public void init() 
  {
    m_chopVal.setText("");
    m_htVal.setText("");
    m_widVal.setText("");
    m_dottedVal.setText("");
    m_dashedVal.setText("");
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
   * Dispatches on the exact, case-sensitive action command. Thirteen commands each pass the
   * command together with their paired field object to insertAttrVal. Any other command goes to
   * insertModifier: this covers same, invis, the three arrows, then, ljust, rjust, above and
   * below. For example, a command of "wid" hands over m_widVal, while a command of "<->" results
   * in insertModifier("<->").
   */
  public void actionPerformed(ActionEvent e) 
  {
    // All buttons share this listener, so the command string is the only thing telling them apart.
    // If a button's command follows its label, renaming a value button without updating its branch
    // here would send it to insertModifier instead.
    String com = e.getActionCommand();
    if (com.equals("chop")) 
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_chopVal);
    } 
    else if (com.equals("ht"))
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_htVal);
    } 
    else if (com.equals("wid"))
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_widVal);
    } 
    else if (com.equals("dashed"))
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_dashedVal);
    } 
    else if (com.equals("dotted"))
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_dottedVal);
    } 
    else if (com.equals("at"))
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_atVal);
    } 
    else if (com.equals("by"))
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_byVal);
    } 
    else if (com.equals("from"))
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_fromVal);
    } 
    else if (com.equals("to")) 
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_toVal);
    } 
    else if (com.equals("up")) 
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_upVal);
    } 
    else if (com.equals("down")) 
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_downVal);
    } 
    else if (com.equals("left")) 
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_leftVal);
    } 
    else if (com.equals("right")) 
    {
      GlobalData.m_editWindow.insertAttrVal(com,m_rightVal);
    } else {
      GlobalData.m_editWindow.insertModifier(com);
    }
  }

}
