/*
 * Builds a modal font picker whose name and size lists, two effect checkboxes and live sample all
 * feed one PICFont built by getSelectedFont. Picking a list entry copies it into the matching text
 * field. Every list or checkbox change calls showSample, which makes SampleText rebuild its layout
 * from that same font. On OK the font is handed to PICFontString.insert for the index pair that
 * PICString.getSelectedTextIdx reports, and the canvas is repainted; Cancel only hides the dialog.
 * The font is built from the text fields, not the lists, so a size typed by hand is used on OK
 * even though typing it does not refresh the sample.
 */
package MyDialog;

import PIC.PICFont;
import PIC.PICFontString;
import PIC.PICString;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import unnamed.Debug;
import unnamed.GlobalData;

/**
 *  Font dialog.
 *
 **/
public class FontDlg extends MyDialog{

    public FontDlg(javax.swing.JFrame parent){
        super(parent,"Font",true);
        Container pane = this.getContentPane();
        GlobalData.placeComp(pane,new JLabel("Font:"),0,0,1,1,GridBagConstraints.WEST,10,15,0,0);
        GlobalData.placeComp(pane,new JLabel("Size:"),1,0,1,1,GridBagConstraints.WEST,10,10,0,0);
        // The name field is read-only, so a font name can only come from the list; its preferred
        // width also sizes the list cells and the sample panel.
        m_fontFld = new JTextField(20);
        m_fontFld.setEditable(false);
        GlobalData.placeComp(pane,m_fontFld,0,1,1,1,GridBagConstraints.WEST,0,15,0,5);

        m_sizeFld = new JTextField(12);
        GlobalData.placeComp(pane,m_sizeFld,1,1,1,1,GridBagConstraints.WEST,0,10,0,15);

        // Lists every font face name the local graphics environment reports, and starts on the
        // first one.
        m_fontList = new JList(getFontList());
        m_fontList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_fontList.setSelectedIndex(0);
        m_fontList.setFixedCellWidth(m_fontFld.getPreferredSize().width-18);
        m_fontList.setVisibleRowCount(5);
        GlobalData.placeComp(pane,new JScrollPane(m_fontList),0,2,1,1,GridBagConstraints.WEST,5,15,0,5);

        // Size entries come from the sizeList resource string; index 3 starts the list on its
        // fourth entry.
        m_sizeList = new JList(createList(SIZELIST));
        m_sizeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_sizeList.setSelectedIndex(3);
        m_sizeList.setFixedCellWidth(m_sizeFld.getPreferredSize().width-18);
        m_sizeList.setVisibleRowCount(5);
        GlobalData.placeComp(pane,new JScrollPane(m_sizeList),1,2,1,1,GridBagConstraints.WEST,5,10,0,15);
        // The selection listeners are attached further down, so the initial selections above did
        // not reach the fields; they are copied here so getSelectedFont has a name and size before
        // the sample is built.
        m_fontFld.setText((String)m_fontList.getSelectedValue());
        m_sizeFld.setText((String)m_sizeList.getSelectedValue());

        JPanel invisiblePanel = new JPanel();
        invisiblePanel.setLayout(new GridBagLayout());
        invisiblePanel.setBorder(BorderFactory.createTitledBorder("Special Effects:"));
        m_invisible = new JCheckBox("Invisible");
        m_invisible.setSelected(false);
        GlobalData.placeComp(invisiblePanel,m_invisible,0,0,1,1,GridBagConstraints.WEST,0,5,0,0);

        m_underline = new JCheckBox("Underline");
        m_underline.setSelected(false);
        GlobalData.placeComp(invisiblePanel,m_underline,0,1,1,1,GridBagConstraints.WEST,0,5,0,0);

        invisiblePanel.setPreferredSize(
                new Dimension(m_sizeFld.getPreferredSize().width,80));
        GlobalData.placeComp(pane,invisiblePanel,1,3,1,1,GridBagConstraints.WEST,
                15,10,0,5);

        JPanel samplePanel = new JPanel();
        samplePanel.setBorder(BorderFactory.createTitledBorder("Sample:"));
        // Built only after both fields and both checkboxes exist, because the SampleText
        // constructor calls setSample, which reads all of them through getSelectedFont.
        m_sampleText = new SampleText(this, 2, 8);
        m_sampleText.setEditable(false);
        m_sampleText.setBackground(this.getBackground());

        samplePanel.add(m_sampleText);
        samplePanel.setPreferredSize(
                new Dimension(m_fontFld.getPreferredSize().width,80));
        GlobalData.placeComp(pane,samplePanel,0,3,1,1,GridBagConstraints.CENTER,
                15,0,0,0);

        // Each list change first copies the chosen value into its field and then refreshes,
        // because the sample font is read from the fields.
        m_fontList.addListSelectionListener(new ListSelectionListener(){
                                            public void valueChanged(ListSelectionEvent evt){
                                                 m_fontFld.setText((String) m_fontList.getSelectedValue());
                                                 showSample();
                                            }
                                        }
        );
        m_sizeList.addListSelectionListener(new ListSelectionListener(){
                                            public void valueChanged(ListSelectionEvent evt){
                                                 m_sizeFld.setText((String) m_sizeList.getSelectedValue());
                                                 showSample();

                                            }
                                        }
        );
        // Checkbox changes need no copying, since getSelectedFont reads the checkboxes directly,
        // so they only refresh the sample.
        m_invisible.addItemListener(new ItemListener(){
                public void itemStateChanged(java.awt.event.ItemEvent evt){
                    showSample();
                }
        }); 
        m_underline.addItemListener(new ItemListener(){
                public void itemStateChanged(java.awt.event.ItemEvent evt){
                    showSample();
                }
        });
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        JButton button = new JButton("OK");
        button.addActionListener(this);
        button.setActionCommand("ok");
        GlobalData.placeComp(buttonPanel,button,0,0,1,1,GridBagConstraints.WEST,
                             0,5,0,0);
        button = new JButton("Cancel");
        button.addActionListener(this);
        button.setActionCommand("cancel");
        GlobalData.placeComp(buttonPanel,button,1,0,1,1,GridBagConstraints.EAST,
                             0,10,0,0);
        GlobalData.placeComp(pane,buttonPanel,0,4,2,1,GridBagConstraints.EAST,
                             10,10,10,25);

        this.pack(); 
    }

    /**
     * Dispatches on the action commands given to the OK and Cancel buttons; any other command does
     * nothing.
     */
    public void actionPerformed(java.awt.event.ActionEvent evt){
        String cmd = evt.getActionCommand();
        Debug.debug(200, "FontDlg." + cmd + " performed");

        if(cmd.equals("ok")){
            doOK();
        }
        else if(cmd.equals("cancel")){
            this.hide();
        }
    }
    
    /**
     * If no text range is reported, the dialog closes with nothing changed; otherwise the chosen
     * font is inserted over the two indices written into pos, and the canvas is repainted to show
     * it.
     */
    protected void doOK(){
        int pos[] = new int[2];
        if(!PICString.getSelectedTextIdx(pos) ){
            this.hide();
            return;
        }
        PICFontString.insert(getSelectedFont(),pos[0], pos[1]);
        Debug.debug(500, "set text font (" + pos[0]+","+pos[1]+")");
        GlobalData.m_canvas.repaint();
        this.hide();
    }
    
    
    /**
     * Splits the resource string for key on semicolons and trims each piece, so "8; 10 ;12" gives
     * 8, 10 and 12. A missing resource, or one with no tokens, yields null rather than an empty
     * vector.
     */
    private Vector createList(String key){
        Vector items = new Vector();
        String list_str = GlobalData.getResourceString(key);
        if(list_str != null){
            StringTokenizer st = new StringTokenizer(list_str,";");
            while(st.hasMoreTokens()){
                items.add(st.nextToken().trim());
            }
        }
        if(items.size() == 0){
            return null;
        }
        else{
            return items;
        }
    }
    /**
     * Only asks the sample to rebuild; the sample reads the current field and checkbox state
     * itself.
     */
    private void showSample(){
        Debug.debug(200, "Sample is " + m_fontFld.getText() + " " +
                    " " +m_sizeFld.getText());
        m_sampleText.setSample();

    }

    private Vector getFontList(){
        GraphicsEnvironment ge =
            GraphicsEnvironment.getLocalGraphicsEnvironment();
        Font[] fonts = ge.getAllFonts();
        Vector fontList = new Vector();
        for(int i = 0; i < fonts.length; i++){
            fontList.add(fonts[i].getFontName());
        }
        return fontList;
    }

    /**
     * Falls back to 10 when the size text is not an integer and clamps to at least 1: "14" gives
     * 14, "abc" gives 10, and "0" or "-5" give 1.
     */
    private int getFontSize(){
        String size = m_sizeFld.getText();
        int font_size = 10;
        try{
            font_size = Integer.parseInt(size);
        }catch(NumberFormatException e){
            font_size = 10;
        }
        if(font_size < 1) font_size = 1;

        return font_size;

    }

    /**
     * Invisible wins over everything else: when it is checked only the invisible flag is set, and
     * the underline choice, name and size are left out of the font.
     */
    private PICFont getSelectedFont(){
        PICFont font = new PICFont();
        if(m_invisible.isSelected()){
            font.setInvisible(true);
        }
        else{
            font.setUnderline(m_underline.isSelected());
            font.setFont(m_fontFld.getText(), getFontSize());
        }
        return font;
    }

    // internal member variables:
    private  JTextField m_fontFld;
    private  JList m_fontList;
    private  JTextField m_sizeFld;
    private  JList m_sizeList;
    private  JCheckBox m_invisible;
    private  JCheckBox m_underline;
    private  SampleText m_sampleText;

    
    public static final String FONTLIST = "fontList";
    public static final String SIZELIST = "sizeList";
    
    /**
     * Read-only text area that paints the word Text in the currently selected font, centred in its
     * bounds.
     */
    static class SampleText extends JTextArea {
        private TextLayout m_text;
        private final FontDlg dialog;

        public SampleText(FontDlg dialog, int h, int w){
            super(h,w);
            this.dialog = dialog;
            setSample();
        }

        /**
         * The PICFont is passed as the attribute map for all four characters of the word, so the
         * layout shows what OK would insert; the repaint then draws the new layout.
         */
        public void setSample(){
            AttributedString as = new AttributedString("Text");
            as.addAttributes(dialog.getSelectedFont(), 0, 4);
            m_text = new TextLayout(as.getIterator(), DEFAULT_FRC);
            this.repaint();
        }

        /**
         * Centres the layout: x is half the spare width, and the baseline sits below the middle by
         * half of ascent minus descent. With width 200, text width 30, height 80, ascent 12 and
         * descent 3, it draws at x 85 with the baseline at 44.5.
         */
        public void paint(Graphics g){
            super.paint(g);
            double w = m_text.getBounds().getWidth();
            double h = (m_text.getAscent() - m_text.getDescent()) / 2.0;
            m_text.draw((Graphics2D)g, (float)((getWidth()-w)/2), (float)(getHeight()/2.0 + h));
        }

    }
    /**
     * Identity transform with no antialiasing or fractional metrics, shared by every sample
     * layout.
     */
    private static final FontRenderContext DEFAULT_FRC = new FontRenderContext(null, false, false);
}
