/*
 * Builds a dialog that edits one circle's attributes and rewrites the circle's source text. The
 * constructor reads the circle's attribute table once and lays out widgets for same, invis, fill,
 * line style, size, position and three text labels. It then calls init to copy the table and the
 * circle's texts into those widgets. Button clicks reach actionPerformed: Reset reruns init,
 * Cancel hides the dialog, and OK calls doOK, which turns the widget state into a circle statement
 * and replaces the circle's text range in the edit window. The dialog hides and the edit window
 * refreshes only when doOK returns true.
 */
package MyDialog;

import PIC.PICCircle;
import PIC.PICString;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.AbstractButton;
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

public class CircleAttrDlg extends MyDialog {
    /**
     * Each checkbox or radio button that takes an argument is paired with the text field of the
     * same name plus Val; init fills both of them and doOK reads both of them.
     */
    private JCheckBox m_same, m_invis;
    private JRadioButton m_rad, m_diam;
    private JTextField  m_radVal, m_diamVal;
    private JCheckBox   m_at, m_with;
    private JTextField  m_atVal, m_withVal;
    private JCheckBox   m_fill;
    private JTextField  m_fillVal;

    private JRadioButton    m_solid, m_dotted, m_dashed;
    private JTextField  m_dottedVal, m_dashedVal;
    private JCheckBox   m_t1, m_t2, m_t3;
    private JTextField  m_t1Val, m_t2Val, m_t3Val;
    /**
     * These are filled from the inherited TEXT_HALIGN and TEXT_VALIGN arrays. init and doOK
     * compare items with the strings ljust, rjust, above, below and center, so those spellings
     * must be in the arrays. A non-editable JComboBox ignores setSelectedItem for an item that is
     * not in its list.
     */
    private JComboBox   m_ta1H, m_ta2H, m_ta3H;
    private JComboBox   m_ta1V, m_ta2V, m_ta3V;

    /**
     * The circle being edited; its three texts are read from it directly in init, while every
     * other attribute comes from m_attrList.
     */
    private PICCircle m_obj;
    /**
     * Maps attribute keywords to values. init tests flags such as same and invis only by key, and
     * casts the values of the other keys to String.
     */
    private Hashtable m_attrList;

    public CircleAttrDlg(JFrame parent, PICCircle obj) {
        super(parent, "Circle Attributes", true);
        // init values
        m_obj = obj;
        // The table is read only here, so a later Reset restores the values the circle had when
        // the dialog opened, not anything typed since.
        m_attrList = unnamed.Compiler.getAttributes(m_obj);

        Container cp = getContentPane();
        JPanel panel;
        GridBagLayout g;
        AbstractButton b;


        // left panel
        panel = new JPanel();
        g = new GridBagLayout();
        panel.setLayout(g);
        m_same = new JCheckBox("same");
        GlobalData.placeComp(panel, m_same, 0,0, 1,1, GridBagConstraints.WEST, 0, 15,0,0);
        m_invis = new JCheckBox("invis");
        GlobalData.placeComp(panel, m_invis, 0,1, 1,1, GridBagConstraints.WEST, 0, 15,0,0);
        m_fill = new JCheckBox("fill");
        GlobalData.placeComp(panel, m_fill, 0,2, 1,1, GridBagConstraints.WEST, 0, 15,0,0);
        m_fillVal = new JTextField(5);
        GlobalData.placeComp(panel, m_fillVal, 1,2, 1,1, GridBagConstraints.WEST, 0, 0,0,0);
        GlobalData.placeComp(cp, panel, 0,0, 1,1, GridBagConstraints.WEST, 10, 25,0,0);

        // right top panel
        panel = new JPanel();
        g = new GridBagLayout();
        panel.setLayout(g);
        panel.setBorder(BorderFactory.createTitledBorder("Line Style"));
        m_solid = new JRadioButton("solid");
        m_solid.setSelected(true);
        GlobalData.placeComp(panel, m_solid, 0,0, 1,1, GridBagConstraints.WEST, 0, 15,0,0);
        m_dashed = new JRadioButton("dashed");
        GlobalData.placeComp(panel, m_dashed, 0,1, 1,1, GridBagConstraints.WEST, 0, 15,0,0);
        m_dashedVal = new JTextField(5);
        GlobalData.placeComp(panel, m_dashedVal, 1,1, 1,1, GridBagConstraints.WEST, 0, 0,0,10);
        m_dotted = new JRadioButton("dotted");
        GlobalData.placeComp(panel, m_dotted, 0,2, 1,1, GridBagConstraints.WEST, 0, 15,0,0);
        m_dottedVal = new JTextField(5);
        GlobalData.placeComp(panel, m_dottedVal, 1,2, 1,1, GridBagConstraints.WEST, 2, 0,5,10);
        // One group makes the three line styles exclusive; solid is preselected so that a style is
        // selected even before init runs.
        ButtonGroup group = new ButtonGroup();
        group.add(m_solid);
        group.add(m_dashed);
        group.add(m_dotted);
        GlobalData.placeComp(cp, panel, 1,0, 1,1, GridBagConstraints.WEST, 10, 5,0,15);

        // left middle panel
        panel = new JPanel();
        g = new GridBagLayout();
        panel.setLayout(g);
        panel.setBorder(BorderFactory.createTitledBorder("Size"));
        m_rad = new JRadioButton("rad");
        GlobalData.placeComp(panel, m_rad, 0,0, 1,1, GridBagConstraints.WEST, 0, 15,0,0);
        m_radVal = new JTextField(5);
        GlobalData.placeComp(panel, m_radVal, 1,0, 1,1, GridBagConstraints.WEST, 0, 0,0,5);
        m_diam = new JRadioButton("diam");
        GlobalData.placeComp(panel, m_diam, 0,1, 1,1, GridBagConstraints.WEST, 2, 15,5,0);
        m_diamVal = new JTextField(5);
        GlobalData.placeComp(panel, m_diamVal, 1,1, 1,1, GridBagConstraints.WEST, 2, 0,5,5);
        // The variable is reused for a new group, so rad and diam exclude each other but stay
        // independent of the line-style buttons.
        group = new ButtonGroup();
        group.add(m_rad);
        group.add(m_diam);
        GlobalData.placeComp(cp, panel, 0,1, 1,1, GridBagConstraints.EAST, 0, 25,0,5);

        // right middle panel
        panel = new JPanel();
        g = new GridBagLayout();
        panel.setLayout(g);
        panel.setBorder(BorderFactory.createTitledBorder("Position"));
        m_with = new JCheckBox("with");
        GlobalData.placeComp(panel, m_with, 0,0, 1,1, GridBagConstraints.WEST, 0, 20,0,0);
        m_withVal = new JTextField(6);
        GlobalData.placeComp(panel, m_withVal, 1,0, 1,1, GridBagConstraints.WEST, 0, 5,0,10);
        m_at = new JCheckBox("at");
        GlobalData.placeComp(panel, m_at, 0,1, 1,1, GridBagConstraints.WEST, 2, 20,5,0);
        m_atVal = new JTextField(6);
        GlobalData.placeComp(panel, m_atVal, 1,1, 1,1, GridBagConstraints.WEST, 2, 5,5,10);
        GlobalData.placeComp(cp, panel, 1,1, 1,1, GridBagConstraints.WEST, 0, 5,0,0);

        // text panel
        panel = new JPanel();
        g = new GridBagLayout();
        panel.setLayout(g);
        panel.setBorder(BorderFactory.createTitledBorder("Text"));
        GlobalData.placeComp(panel, new JLabel("Horizontal"), 2,0, 1,1, GridBagConstraints.WEST, 0, 10,0,0);
        GlobalData.placeComp(panel, new JLabel("Vertical"), 3,0, 1,1, GridBagConstraints.WEST, 0, 14,0,0);
        m_t1 = new JCheckBox("text1");
        GlobalData.placeComp(panel, m_t1, 0,1, 1,1, GridBagConstraints.WEST, 0, 15,0,0);
        m_t1Val = new JTextField(7);
        GlobalData.placeComp(panel, m_t1Val, 1,1, 1,1, GridBagConstraints.WEST, 0, 0,0,0);
        m_ta1H = new JComboBox(TEXT_HALIGN);
        m_ta1H.setEditable(false);
        GlobalData.placeComp(panel, m_ta1H, 2,1, 1,1, GridBagConstraints.WEST, 0, 8,0,0);
        m_ta1V = new JComboBox(TEXT_VALIGN);
        m_ta1V.setEditable(false);
        GlobalData.placeComp(panel, m_ta1V, 3,1, 1,1, GridBagConstraints.WEST, 0, 8,0,12);
        m_t2 = new JCheckBox("text2");
        GlobalData.placeComp(panel, m_t2, 0,2, 1,1, GridBagConstraints.WEST, 5, 15,0,0);
        m_t2Val = new JTextField(7);
        GlobalData.placeComp(panel, m_t2Val, 1,2, 1,1, GridBagConstraints.WEST, 5, 0,0,0);
        m_ta2H = new JComboBox(TEXT_HALIGN);
        m_ta2H.setEditable(false);
        GlobalData.placeComp(panel, m_ta2H, 2,2, 1,1, GridBagConstraints.WEST, 5, 8,0,0);
        m_ta2V = new JComboBox(TEXT_VALIGN);
        m_ta2V.setEditable(false);
        GlobalData.placeComp(panel, m_ta2V, 3,2, 1,1, GridBagConstraints.WEST, 5, 8,0,12);
        m_t3 = new JCheckBox("text3");
        GlobalData.placeComp(panel, m_t3, 0,3, 1,1, GridBagConstraints.WEST, 5, 15,10,0);
        m_t3Val = new JTextField(7);
        GlobalData.placeComp(panel, m_t3Val, 1,3, 1,1, GridBagConstraints.WEST, 5, 0,10,0);
        m_ta3H = new JComboBox(TEXT_HALIGN);
        m_ta3H.setEditable(false);
        GlobalData.placeComp(panel, m_ta3H, 2,3, 1,1, GridBagConstraints.WEST, 5, 8,5,0);
        m_ta3V = new JComboBox(TEXT_VALIGN);
        m_ta3V.setEditable(false);
        GlobalData.placeComp(panel, m_ta3V, 3,3, 1,1, GridBagConstraints.WEST, 5, 8,5,12);

        GlobalData.placeComp(cp, panel, 0,2, 2,1, GridBagConstraints.WEST, 2, 15,0,15);

        // reset button
        b = new JButton("Reset");
        b.addActionListener(this);
        // The action commands set on the buttons are the strings actionPerformed compares against;
        // renaming one without the other leaves that button doing nothing.
        b.setActionCommand("reset");
        GlobalData.placeComp(cp, b, 0,5, 1,1, GridBagConstraints.WEST, 15, 25,15,0);


        // bottom panel
        panel = new JPanel();
        g = new GridBagLayout();
        panel.setLayout(g);
        b = new JButton("OK");
        b.addActionListener(this);
        b.setActionCommand("ok");
        GlobalData.placeComp(panel, b, 0,0, 1,1, GridBagConstraints.WEST, 0, 0,0,0);
        b = new JButton("Cancel");
        b.addActionListener(this);
        b.setActionCommand("cancel");
        GlobalData.placeComp(panel, b, 1,0, 1,1, GridBagConstraints.EAST, 0, 8,0,0);
        GlobalData.placeComp(cp, panel, 1,5, 1,1, GridBagConstraints.EAST, 15, 0,15,20);


        // init must run after every widget exists because it sets each of them; pack then sizes
        // the dialog around that filled-in state.
        init();
        pack();
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        Debug.debug(200, "CircleAttrDlg." + command + " performed");

        if (command.equals("cancel"))
            hide();
        else if (command.equals("ok")) {
            // When doOK refuses the input it has already shown its own error and returns false, so
            // the dialog stays open with the user's entries intact.
            if (doOK()) {
                hide();
                // Refreshes the edit window only after the source text has been replaced.
                GlobalData.m_editWindow.renewLooking();
            }
        }
        else if (command.equals("reset"))
            doReset();
    }

    /**
     * Copies m_attrList and the circle's texts into the widgets, and also serves Reset. For that
     * reason every branch sets both parts of a row: checked with its value, or unchecked with the
     * field cleared.
     */
    private void init() {
        /* same */
        if (m_attrList.containsKey("same")) m_same.setSelected(true);
        else m_same.setSelected(false);


        /* rad & diam */
        if (m_attrList.containsKey("rad")) {
            // Keys are tried in a fixed order (rad, radius, diam, diameter, wid, width, ht,
            // height), and the first key found wins. For example, a table holding radius 0.3 and
            // diam 1 selects rad with 0.3. The width and height spellings land in the diam field,
            // so OK writes them back under the diam keyword.
            m_rad.setSelected(true);
            m_radVal.setText((String)m_attrList.get("rad"));
            m_diamVal.setText("");
        }
        else if (m_attrList.containsKey("radius")) {
            m_rad.setSelected(true);
            m_radVal.setText((String)m_attrList.get("radius"));
            m_diamVal.setText("");
        }
        else if (m_attrList.containsKey("diam")) {
            m_diam.setSelected(true);
            m_diamVal.setText((String)m_attrList.get("diam"));
            m_radVal.setText("");
        }
        else if (m_attrList.containsKey("diameter")) {
            m_diam.setSelected(true);
            m_diamVal.setText((String)m_attrList.get("diameter"));
            m_radVal.setText("");
        }
        else if (m_attrList.containsKey("wid")) {
            m_diam.setSelected(true);
            m_diamVal.setText((String)m_attrList.get("wid"));
            m_radVal.setText("");
        }
        else if (m_attrList.containsKey("width")) {
            m_diam.setSelected(true);
            m_diamVal.setText((String)m_attrList.get("width"));
            m_radVal.setText("");
        }
        else if (m_attrList.containsKey("ht")) {
            m_diam.setSelected(true);
            m_diamVal.setText((String)m_attrList.get("ht"));
            m_radVal.setText("");
        }
        else if (m_attrList.containsKey("height")) {
            m_diam.setSelected(true);
            m_diamVal.setText((String)m_attrList.get("height"));
            m_radVal.setText("");
        }
        else {
            // With no size key, rad becomes the selected button and both fields stay blank, so OK
            // adds no size token unless the user types one.
            m_rad.setSelected(true);
            m_radVal.setText("");
            m_diam.setSelected(false);
            m_diamVal.setText("");
        }

        /* invis */
        if (m_attrList.containsKey("invis") || m_attrList.containsKey("invisible"))
            m_invis.setSelected(true);
        else
            m_invis.setSelected(false);

        /* fill */
        if (m_attrList.containsKey("fill")) {
            // The fill value may be missing; doOK then writes fill with no number after it.
            m_fill.setSelected(true);
            m_fillVal.setText((String)m_attrList.get("fill"));
        }
        else {
            m_fill.setSelected(false);
            m_fillVal.setText("");
        }

        /* line style */
        if (m_attrList.containsKey("dashed")) {
            // dashed is checked before dotted, so a table holding both keys shows only dashed.
            m_dashed.setSelected(true);
            m_dashedVal.setText((String)m_attrList.get("dashed"));
        }
        else if (m_attrList.containsKey("dotted")) {
            m_dotted.setSelected(true);
            m_dottedVal.setText((String)m_attrList.get("dotted"));
        }
        else {
            // solid carries no value, so both style fields are cleared.
            m_solid.setSelected(true);
            m_dashedVal.setText("");
            m_dottedVal.setText("");
        }

        /* with */
        if (m_attrList.containsKey("with")) {
            m_with.setSelected(true);
            m_withVal.setText((String)m_attrList.get("with"));
        }
        else {
            m_with.setSelected(false);
            m_withVal.setText("");
        }

        /* at */
        if (m_attrList.containsKey("at")) {
            m_at.setSelected(true);
            m_atVal.setText((String)m_attrList.get("at"));
        }
        else {
            m_at.setSelected(false);
            m_atVal.setText("");
        }

        /* text 1 */
        PICString text1 = m_obj.getText1();
        // An empty PICString leaves the row unchecked with both alignments at center. Otherwise
        // the horizontal alignment is ljust, rjust or center and the vertical one is above, below
        // or center, with the ljust and above tests taking priority.
        if (!text1.isEmpty()) {
            m_t1.setSelected(true);
            m_t1Val.setText(text1.getString());
            if (text1.isLJust())
                m_ta1H.setSelectedItem("ljust");
            else if (text1.isRJust())
                m_ta1H.setSelectedItem("rjust");
            else
                m_ta1H.setSelectedItem("center");

            if (text1.isAbove())
                m_ta1V.setSelectedItem("above");
            else if (text1.isBelow())
                m_ta1V.setSelectedItem("below");
            else
                m_ta1V.setSelectedItem("center");
        }
        else {
            m_t1.setSelected(false);
            m_t1Val.setText("");
            m_ta1H.setSelectedItem("center");
            m_ta1V.setSelectedItem("center");
        }

        /* text 2 */
        PICString text2 = m_obj.getText2();
        // Same mapping as text 1, applied to the second label and its row of widgets.
        if (!text2.isEmpty()) {
            m_t2.setSelected(true);
            m_t2Val.setText(text2.getString());
            if (text2.isLJust())
                m_ta2H.setSelectedItem("ljust");
            else if (text2.isRJust())
                m_ta2H.setSelectedItem("rjust");
            else
                m_ta2H.setSelectedItem("center");

            if (text2.isAbove())
                m_ta2V.setSelectedItem("above");
            else if (text2.isBelow())
                m_ta2V.setSelectedItem("below");
            else
                m_ta2V.setSelectedItem("center");
        }
        else {
            m_t2.setSelected(false);
            m_t2Val.setText("");
            m_ta2H.setSelectedItem("center");
            m_ta2V.setSelectedItem("center");
        }

        /* text 3 */
        PICString text3 = m_obj.getText3();
        // Same mapping as text 1, applied to the third label and its row of widgets.
        if (!text3.isEmpty()) {
            m_t3.setSelected(true);
            m_t3Val.setText(text3.getString());
            if (text3.isLJust())
                m_ta3H.setSelectedItem("ljust");
            else if (text3.isRJust())
                m_ta3H.setSelectedItem("rjust");
            else
                m_ta3H.setSelectedItem("center");

            if (text3.isAbove())
                m_ta3V.setSelectedItem("above");
            else if (text3.isBelow())
                m_ta3V.setSelectedItem("below");
            else
                m_ta3V.setSelectedItem("center");
        }
        else {
            m_t3.setSelected(false);
            m_t3Val.setText("");
            m_ta3H.setSelectedItem("center");
            m_ta3V.setSelectedItem("center");
        }
    }

    /**
     * Rereads the table captured at construction, which undoes every edit made in the dialog since
     * it opened.
     */
    private void doReset() { init(); }

    /**
     * Builds attrs as tokens that each end in a space, and returns false after showing an error
     * for input it refuses. Example: rad 0.5, invis, dashed 0.1, and text1 A with ljust and above
     * give rad 0.5 invis dashed 0.1 "A" ljust above, followed by a trailing space.
     */
    private boolean doOK() {
        int[] idx = new int[2];
        // Writes the selected object's text span into idx as start and end, then selects that span
        // in the edit window, so replaceSelection at the end overwrites exactly that span. The
        // selection moves even when a later check refuses the input; the text itself is then left
        // unchanged.
        unnamed.Compiler.objIdx2txtIdx(GlobalData.m_editWindow.getSelected(), idx);
        GlobalData.m_editWindow.setSelectionStart(idx[0]);
        GlobalData.m_editWindow.setSelectionEnd(idx[1]);

        String attrs = "";

        // same; init always selects rad or diam, so only a size value given with same is refused
        if (m_same.isSelected() && !(m_rad.isSelected() ? m_radVal : m_diamVal).getText().trim().equals("")) {
            JOptionPane.showMessageDialog(this, "You can either select same or specify rad/diam, but not both.", "alert", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // With same checked, no size token is written, because the else-if chain skips rad and
        // diam.
        if (m_same.isSelected())
            attrs +=  "same ";
        // size
        else if (m_rad.isSelected()) {
            // A blank size field adds no size token at all.
            String val = m_radVal.getText().trim();
            if (!val.equals("")) attrs += "rad " + val + " ";
        }
        else if (m_diam.isSelected()) {
            String val = m_diamVal.getText().trim();
            if (!val.equals("")) attrs += "diam " + val + " ";
        }
        // invis
        if (m_invis.isSelected())
            attrs += "invis ";
        // fill
        if (m_fill.isSelected()) {
            // The fill keyword is written even when its field is blank; a value, when present,
            // follows it as a bare token.
            attrs += "fill ";
            String val = m_fillVal.getText().trim();
            if (!val.equals("")) attrs += val + " ";
        }
        // line style
        if (m_dashed.isSelected()) {
            // solid is the unmarked style: when it is selected neither branch runs and no style
            // token is added.
            attrs += "dashed ";
            String val = m_dashedVal.getText().trim();
            if (!val.equals("")) attrs += val + " ";
        }
        else if (m_dotted.isSelected()) {
            attrs += "dotted ";
            String val = m_dottedVal.getText().trim();
            if (!val.equals("")) attrs += val + " ";
        }
        // with
        if (m_with.isSelected()) {
            // with and at both need a value, so a checked box with a blank field is refused rather
            // than written as a bare keyword.
            String val = m_withVal.getText().trim();
            if (val.equals("")) {
                JOptionPane.showMessageDialog(this, "with value is not defined", "alert", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            else
                attrs += "with " + val + " ";
        }
        // at
        if (m_at.isSelected()) {
            String val = m_atVal.getText().trim();
            if (val.equals("")) {
                JOptionPane.showMessageDialog(this, "at value is not defined", "alert", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            else
                attrs += "at " + val + " ";
        }
        // text 1
        if (m_t1.isSelected()) {
            // A checked row with a blank field still adds an empty pair of quotes. Alignments
            // equal to center are left out, so only ljust, rjust, above or below ever follow the
            // quoted text.
            String str = m_t1Val.getText().trim();
            attrs += "\"" + str + "\" ";
            str = (String)m_ta1H.getSelectedItem();
            if (!str.equals("center"))
                attrs += str + " ";

            str = (String)m_ta1V.getSelectedItem();
            if (!str.equals("center"))
                attrs += str + " ";
        }
        // text 2
        if (m_t2.isSelected()) {
            // Same rule as text 1 for the second label.
            String str = m_t2Val.getText().trim();
            attrs += "\"" + str + "\" ";
            str = (String)m_ta2H.getSelectedItem();
            if (!str.equals("center"))
                attrs += str + " ";

            str = (String)m_ta2V.getSelectedItem();
            if (!str.equals("center"))
                attrs += str + " ";
        }
        // text 3
        if (m_t3.isSelected()) {
            // Same rule as text 1 for the third label.
            String str = m_t3Val.getText().trim();
            attrs += "\"" + str + "\" ";
            str = (String)m_ta3H.getSelectedItem();
            if (!str.equals("center"))
                attrs += str + " ";

            str = (String)m_ta3V.getSelectedItem();
            if (!str.equals("center"))
                attrs += str + " ";
        }

        // The rebuilt statement is the inherited selectedLabel() text, then circle, then attrs
        // with its trailing space. It replaces the span selected at the start of doOK.
        GlobalData.m_editWindow.replaceSelection(selectedLabel() + "circle " + attrs);
        return true;
    }
}
