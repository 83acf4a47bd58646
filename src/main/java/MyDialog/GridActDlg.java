/*
 * Modal dialog that lets the user pick one of the grids named by GridElement.getGridList and
 * activate it through GridElement.activateGrid. The combo box starts on the currently active
 * grid's name. OK closes the dialog only after a non-empty name was chosen and activation
 * succeeded; otherwise the dialog stays open.
 */
package MyDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import unnamed.Debug;
import unnamed.GlobalData;
import unnamed.GridElement;

public class GridActDlg extends MyDialog{
    public GridActDlg(JFrame parent){
        super(parent,"Grid Activation",true);
        Container pane = getContentPane();
        GlobalData.placeComp(pane,new JLabel("Select a grid to activate: "),0,
                             0,2,1,
                             GridBagConstraints.WEST,10,15,0,0);
        JLabel nameLabel = new JLabel("Name: ");
        GlobalData.placeComp(pane,nameLabel,0,1,1,1,GridBagConstraints.EAST,10,15,0,10);
        m_nameList = createComboBox(GridElement.getGridList(),false);
        GlobalData.placeComp(pane,m_nameList,1,1,1,1,GridBagConstraints.WEST,
                             10,0,0,0);
        m_nameList.setSelectedItem(GridElement.getActiveGridName());
        // Links the label to the combo box, so the label describes it for accessibility tools.
        nameLabel.setLabelFor(m_nameList);
    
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
        GlobalData.placeComp(buttonPanel,button,1,0,1,1,GridBagConstraints.EAST,0,10,0,0);
        GlobalData.placeComp(pane,buttonPanel,1,2,1,1,GridBagConstraints.EAST,10,0,10,10);
        this.pack();    
    }
    
    public void actionPerformed(java.awt.event.ActionEvent evt){
        String cmd = evt.getActionCommand();
        Debug.debug(200, "GridActDlg." + cmd + " performed");

        if(cmd.equals("cancel")){
            this.hide();
        }
        else if(cmd.equals("ok")){
            doActive();
        }
    }
    
    /**
     * An empty or missing selection, or a false result from activateGrid, returns without hiding,
     * leaving the user to pick again or cancel.
     */
    protected void doActive(){
        String gridName = (String)m_nameList.getSelectedItem();
        if(gridName == null || gridName.equals("")){
            return;
        }
        if(!GridElement.activateGrid(gridName)){
            return;
        }
        this.hide();
    }
   
    /**
     * Package-visible combo box of grid names, read only in doActive.
     */
    JComboBox m_nameList;
}
