package unnamed;

import MelneTix.ArcPane;
import MelneTix.ArrowPane;
import MelneTix.AttributePane;
import MelneTix.BoxPane;
import MelneTix.CirclePane;
import MelneTix.EllipsePane;
import MelneTix.LinePane;
import MelneTix.MovePane;
import MelneTix.SplinePane;
import MelneTix.TextPane;

import java.awt.Container;

import javax.swing.JPanel;

/**
* UI component for attribute edit.
*/
public class AttributeArea extends JPanel
{
	private int m_preVis;

	public AttributeArea()
	{
		super(true);
		
		m_preVis = -1;
        
		// add a panel for each object 
		add(new ArcPane());
		// These panes, from ArcPane above, must stay in the order of Compiler.OBJECT_PHRASE,
		// because show() picks a pane by that array's index.
		add(new ArrowPane());
		add(new BoxPane());
		add(new CirclePane());
		add(new EllipsePane());
		add(new LinePane());
		add(new SplinePane());
		add(new TextPane());
		add(new MovePane());

		// initially all panels are invisible
		for (int i=0; i<getComponentCount(); i++)
			getComponent(i).setVisible(false);
	}

	// show the corresponding panel according to which object is selected
	public void show(String curObj)
	{
		Container comp = GlobalData.m_attrArea;

		// Hide the previous pane before the lookup, so an unrecognised phrase leaves every pane
		// hidden.
		if (m_preVis >= 0) comp.getComponent(m_preVis).setVisible(false);

		int index = -1;
		for (int i = 0; i < Compiler.OBJECT_PHRASE.length; i++)
			if (curObj.equals(Compiler.OBJECT_PHRASE[i])) index = i;

		// update and display the corresponding pane
		if (index >= 0) {
			try {
				// Every pane added in the constructor must be an AttributePane for this cast.
				AttributePane pane = (AttributePane)comp.getComponent(index);
				pane.init();
				pane.setVisible(true);
				m_preVis = index;
			}
			catch (ArrayIndexOutOfBoundsException ex) {
				Debug.debug(900, "pane not exist");
			}
		}
	}

}
