/*
 * Handles the grid menu commands. "define" opens the grid definition dialog and then records
 * history. "activate" opens the activation dialog when a grid exists, and otherwise asks whether
 * to define one.
 */
package unnamed;

import MyDialog.GridActDlg;
import MyDialog.GridDefDlg;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

//============================================================================
// Grid Action
//============================================================================

public class GridAction	extends AbstractAction
{
    /* constructor */
    public GridAction(String str) 
	{
		super(str);
		Debug.debug(100, "GridAction constructed");
    }

    /* dispatch commands */
    public void actionPerformed(ActionEvent e) 
	{
		String str = e.getActionCommand();
		Debug.debug(200, "GridAction."+str+" performed");

		if        (str.equals("define"))
		{
			defineGrid();
		}
		else if (str.equals("activate"))
		{
			activateGrid();
		}
    }

	/* Define Grid by GridDefDlg */
	public void defineGrid()
	{
		new GridDefDlg(GlobalData.m_frame).show();
		
		// This runs after show returns, whatever the user did in the dialog.
		History.updateHistory();
		History.saveHistory();
	}

	/* Activate Grid by GridActDlg*/
	public void activateGrid()
	{
        /* if grid defined */
        String[] gridList = GridElement.getGridList();
        // The grid list holds the names of all defined grids; when it is empty, the yes/no prompt
        // below runs instead.
        if (gridList.length > 0)
        {
            GridActDlg dlg = new GridActDlg(GlobalData.m_frame);
            dlg.show();
        }
		/* if none defined, offer to define one */
        else
        {
			int choice = JOptionPane.showConfirmDialog(
				GlobalData.m_frame, "No grid defined.\nDo you want to define one now?", 
				"warning", JOptionPane.YES_NO_OPTION);
			// Any answer other than Yes, including closing the prompt, does nothing.
			if (choice == JOptionPane.YES_OPTION)
			{
				defineGrid();
			}
        }
	}
}
