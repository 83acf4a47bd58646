/*
 * Builds the option panel for text and sends its clicks to the shared edit window. The constructor
 * builds a wid and ht row, then a with and at row, then a justification row, and each button is
 * given this pane. actionPerformed passes wid, ht, with or at to insertAttrVal together with the
 * matching field, and sends every other name to insertModifier. init empties the four fields.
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

public class TextPane extends AttributePane {
	
	/**
	 * These fields are read only by actionPerformed and cleared only by init.
	 */
	private JTextField	m_htVal;
	private JTextField	m_widVal;
	private JTextField	m_withVal;
	private JTextField	m_atVal;

	public TextPane() {
		super("text");
		
		// First row: the wid box and then the ht box, each with a 3-column field.
		JPanel panel = new JPanel(new GridBagLayout());
 		JPanel widBox = new JPanel(new GridBagLayout());
 		widBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(widBox, new AttrButton("wid", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		m_widVal = new JTextField(3);
 		GlobalData.placeComp(widBox, m_widVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(panel, widBox, 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		JPanel htBox = new JPanel(new GridBagLayout());
 		htBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(htBox, new AttrButton("ht", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		m_htVal = new JTextField(3);
 		GlobalData.placeComp(htBox, m_htVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(panel, htBox, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 5, 0, 0);
 		// Attaching this row fills the first slot of the pane, ahead of the with/at row and the
 		// justification row.
 		GlobalData.placeComp(this, panel, 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 5, 10, 0, 0); 		

 		// Second row: the with box followed by the at box.
 		JPanel withAtPanel = new JPanel(new GridBagLayout());
 		
 		JPanel withBox = new JPanel(new GridBagLayout());
 		withBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(withBox, new AttrButton("with", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		m_withVal = new JTextField(3);
 		GlobalData.placeComp(withBox, m_withVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(withAtPanel, withBox, 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		JPanel atBox = new JPanel(new GridBagLayout());
 		atBox.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
 		GlobalData.placeComp(atBox, new AttrButton("at", this), 0, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		// The at field is given 5 columns, wider than the 3 columns used elsewhere. This is a
 		// layout hint only and does not limit input.
 		m_atVal = new JTextField(5);
 		GlobalData.placeComp(atBox, m_atVal, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
 		GlobalData.placeComp(withAtPanel, atBox, 1, 0, 1, 1, 
 					GridBagConstraints.WEST, 0, 5, 0, 0);
 		GlobalData.placeComp(this, withAtPanel, 0, 1, 1, 1, 
 				GridBagConstraints.CENTER, 5, 0, 2, 0);

 		// This row has the same four field-less buttons and "||" separators as in MovePane, so
 		// each click ends up in insertModifier.
 		JPanel justPanel = new JPanel(new GridBagLayout());
 		
 		GlobalData.placeComp(justPanel, new AttrButton("ljust", this), 0,0,1,1, 
 					GridBagConstraints.WEST, 0, 0, 0, 0);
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
 		
 		GlobalData.placeComp(this, justPanel, 0,2,1,1, 
 					GridBagConstraints.CENTER, 5, 1, 10, 1);
 		
	}	

	/**
	 *  Inits the attr panel by clearing all text in val fields
	 */
	public void init() {
		// Only text is reset. The field objects stay the same ones that actionPerformed passes on.
		m_htVal.setText("");
		m_widVal.setText("");
		m_withVal.setText("");
		m_atVal.setText("");
	}
	
	/**
	 * The match is exact and case-sensitive. ljust, rjust, above, below and any unmatched name all
	 * take the final else.
	 */
	public void actionPerformed(ActionEvent ev) {
		String cmd = ev.getActionCommand();

		// Logs each command name through Debug before dispatching it, so the trace also records
		// modifier clicks.
		Debug.debug(200,"TextPane." + cmd + " performed");
		
		// attributes with a value field insert their value; the rest are bare modifiers
		if (cmd.equals("ht"))
			GlobalData.m_editWindow.insertAttrVal(cmd, m_htVal);
		else if (cmd.equals("wid"))
			GlobalData.m_editWindow.insertAttrVal(cmd, m_widVal);
		else if (cmd.equals("at"))
			GlobalData.m_editWindow.insertAttrVal(cmd, m_atVal);
		else if (cmd.equals("with"))
			GlobalData.m_editWindow.insertAttrVal(cmd, m_withVal);
		else
		GlobalData.m_editWindow.insertModifier(cmd);
	}
}
