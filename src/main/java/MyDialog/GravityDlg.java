/*
 * Modal dialog that collects a gravity on/off choice, a three-level tightness radius and two
 * target checkboxes, and applies them to Gravity only when OK is pressed. Off calls
 * Gravity.disableGravity and ignores the other controls. On passes the tightness level and both
 * checkbox states to Gravity.enableGravity. Default resets the controls to their starting values
 * without applying them, and Cancel closes without touching Gravity.
 */
package MyDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import unnamed.Debug;
import unnamed.GlobalData;
import unnamed.Gravity;

/**
 *  Dialog for turning on and off the gravity option,
 *  setting gravity parameters.
 *
 **/
public class GravityDlg extends MyDialog{
    public GravityDlg(JFrame parent){
        super(parent,"Gravity Setting",true);
        Container pane = getContentPane();
        m_on = new JRadioButton("On");
        m_on.setSelected(true);
        GlobalData.placeComp(pane,m_on,0,0,1,1,GridBagConstraints.WEST,10,70,0,0);
        m_off = new JRadioButton("Off");
        GlobalData.placeComp(pane,m_off,2,0,1,1,GridBagConstraints.WEST,10,50,
                             0,0);
        // The button group makes On and Off mutually exclusive; the dialog starts with On.
        ButtonGroup onoff = new ButtonGroup();
        onoff.add(m_on);
        onoff.add(m_off);
        JPanel tightnessPanel = new JPanel();
        tightnessPanel.setLayout(new GridBagLayout());
        tightnessPanel.setBorder(BorderFactory.createEtchedBorder());
        
        GlobalData.placeComp(tightnessPanel,new JLabel("Tightness Radius:"),0,0,1,1,
                             GridBagConstraints.WEST,10,10,0,0);
        m_coarse = new JRadioButton("coarse");
        GlobalData.placeComp(tightnessPanel,m_coarse,0,1,1,1,GridBagConstraints.WEST,
                             10,10,0,0);
        m_medium = new JRadioButton("medium");
        m_medium.setSelected(true);
        GlobalData.placeComp(tightnessPanel,m_medium,0,2,1,1,GridBagConstraints.WEST,
                             0,10,0,0);
        m_fine= new JRadioButton("fine");
        GlobalData.placeComp(tightnessPanel,m_fine,0,3,1,1,GridBagConstraints.WEST,
                             0,10,10,0);
        // Grouped so only one radius is selected at a time; medium is the starting choice,
        // matching what doDefault restores.
        ButtonGroup radii = new ButtonGroup();
        radii.add(m_coarse);
        radii.add(m_medium);
        radii.add(m_fine);

        m_gridPoint = new JCheckBox("gravitate to grid points");
        m_gridPoint.setSelected(true);
        GlobalData.placeComp(tightnessPanel,m_gridPoint,1,1,1,1,GridBagConstraints.WEST,
                             10,10,0,10);
        m_picCorner= new JCheckBox("gravitate to pic corners");
        m_picCorner.setSelected(true);
        GlobalData.placeComp(tightnessPanel,m_picCorner,1,2,1,1,GridBagConstraints.WEST,
                             10,10,0,0);
        GlobalData.placeComp(pane,tightnessPanel,0,1,4,1,GridBagConstraints.WEST,
                             10,10,0,10);

        JButton button = new JButton("Default");
        button.addActionListener(this);
        button.setActionCommand("default");
        GlobalData.placeComp(pane,button,0,2,1,1,GridBagConstraints.WEST,
                             15,20,10,0);
        button = new JButton("OK");
        button.addActionListener(this);
        button.setActionCommand("ok");
        GlobalData.placeComp(pane,button,2,2,1,1,GridBagConstraints.WEST,
                             5,45,0,5);
        button = new JButton("Cancel");
        button.addActionListener(this);
        button.setActionCommand("cancel");
        GlobalData.placeComp(pane,button,3,2,1,1,GridBagConstraints.EAST,
                             5,0,0,20);

        this.pack();

    }

    /**
     * Routes the Default, OK and Cancel commands; unrecognised commands do nothing.
     */
    public void actionPerformed(java.awt.event.ActionEvent evt){
        String cmd = evt.getActionCommand();
        Debug.debug(200, "GravityDlg." + cmd + " performed");

        if(cmd.equals("default")){
            doDefault();
        }
        else if(cmd.equals("ok")){
            doOk();
        }
        else if(cmd.equals("cancel")){
            this.hide();
        }
    }
    
    /**
     * Restores the selections the constructor starts with; the dialog stays open and nothing
     * reaches Gravity until OK.
     */
    private void doDefault(){
        m_on.setSelected(true);
        m_medium.setSelected(true);
        m_gridPoint.setSelected(true);
        m_picCorner.setSelected(true);
    }

    /**
     * Off takes precedence, so the radius and checkbox settings are not read at all in that case.
     */
    private void doOk(){
        if(m_off.isSelected()){
            Gravity.disableGravity();
            this.hide();
            return;
        }
        // tightness radius: 0 coarse, 1 medium, 2 fine
        int tightness = 0;
        if(m_coarse.isSelected()){
            tightness = 0;
        }
        else if(m_medium.isSelected()){
            tightness = 1;
        }
        else{
            tightness = 2;
        }
        Gravity.enableGravity(tightness, m_gridPoint.isSelected(),
                              m_picCorner.isSelected());
        this.hide();
    }
    /**
     * Package-visible controls whose state is read only when OK or Default is pressed.
     */
    JRadioButton m_on;
    JRadioButton m_off;
    JRadioButton m_coarse;
    JRadioButton m_medium;
    JRadioButton m_fine;
    JCheckBox m_gridPoint;
    JCheckBox m_picCorner;
    
}
