/*
 * Carries out Edit menu commands on the edit window. Copy, cut and paste run the matching Swing
 * editor-kit actions found among the window's actions. Undo, redo and setcip delegate to the
 * window, and reset restores the font of the selected object.
 */
package unnamed;

import PIC.PICObject;
import PIC.PICUnknown;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;

/**
* Edit menu action.
*/
public class EditAction extends AbstractAction
{
	public EditAction(String name)
	{
		super(name);	
		Debug.debug(100, "EditAction constructed");
	}

	public void actionPerformed(ActionEvent e)
	{	
		String cmd = e.getActionCommand();	
		Debug.debug(200, "EditAction."+cmd+" performed");

		if (cmd.equals("copy"))	    { doCopy();		return;	}
		if (cmd.equals("cut"))      { doCut();		return;	}
		if (cmd.equals("paste"))    { doPaste();	return;	}
		if (cmd.equals("undo"))     { doUndo();		return;	}
		if (cmd.equals("redo"))     { doRedo();		return;	}
		if (cmd.equals("setcip"))   { doSetCIP();	return;	}
		
		// Unknown commands fall through and do nothing.
		if (cmd.equals("reset"))	{ resetFont(); }
	}

	public void doCopy()
	{
		doEWAction(DefaultEditorKit.copyAction);
	}

	public void doCut()
	{
		doEWAction(DefaultEditorKit.cutAction);
		// Cut and paste change the text, so the window's renewLooking follows them; copy leaves
		// the text alone and skips it.
		GlobalData.m_editWindow.renewLooking();
	}

	public void doPaste()
	{
		doEWAction(DefaultEditorKit.pasteAction);
		GlobalData.m_editWindow.renewLooking();
	}

	public void doUndo()
	{
		GlobalData.m_editWindow.undo();
	}

	public void doRedo()
	{
		GlobalData.m_editWindow.redo();
	}	
	public void doSetCIP() {
		GlobalData.m_editWindow.setCIPAfterSelected();
	}

	private void doEWAction(String name)
	{
		Action[] acts = GlobalData.m_editWindow.getActions();
		for (int i=0; i<acts.length; i++) {
			Action a = acts[i];
			// Runs every action whose name matches, with a null event; nothing happens when none
			// matches.
			if (name.equals(a.getValue(Action.NAME))) a.actionPerformed(null);
		}
	}
	
	private void resetFont()	{
		PICObject selected = Compiler.getObject(GlobalData.m_editWindow.getSelected(),false);
		// Unlike changeAttribute, a missing or unknown selection is ignored without recording an
		// error. After the reset, the canvas repaints to show it.
		if ((selected == null) || (selected instanceof PICUnknown)) return;

		selected.resetFont(true, true, true);
		GlobalData.m_canvas.repaint();
			
	}

}
