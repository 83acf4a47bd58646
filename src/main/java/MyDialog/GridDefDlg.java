/*
 * Builds a modal dialog for defining named grids from a center and horizontal and vertical step
 * values, each chosen from a combo box. The lists start with the values of the grids GridElement
 * already knows plus fixed names, and choosing a name through the name box's listener copies that
 * grid's values into the other three boxes. Save checks the four entries, builds a GridElement,
 * registers it under the name and adds any typed value missing from a list. Activate runs Save,
 * then asks GridElement to activate the grid, and closes the dialog only when both succeed.
 */
package MyDialog;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import unnamed.Debug;
import unnamed.GlobalData;
import unnamed.GridElement;

public class GridDefDlg extends MyDialog {
	/**
	 * Combo boxes for the grid name, center, dX and dY; every handler reads them with
	 * getSelectedItem and casts the result to String.
	 */
	private JComboBox m_name;
	private JComboBox m_center;
	private JComboBox m_dX;
	private JComboBox m_dY;

	public GridDefDlg(JFrame owner) {
		super(owner, "Grid Definition", true);

		Container contentPane = getContentPane();

		/* name list */
		JLabel label = new JLabel("Name: ");
		GlobalData.placeComp(contentPane, label, 0, 0, 1, 1, GridBagConstraints.EAST, 15, 15, 0, 5);

		String[] gridList = GridElement.getGridList();

		m_name = createComboBox(gridList, true);
		// The "name" command sends selection changes to doName, which reloads the other three
		// boxes from the chosen grid.
		m_name.addActionListener(this);
		m_name.setActionCommand("name");

		GlobalData.placeComp(contentPane, m_name, 1, 0, 1, 1, GridBagConstraints.WEST, 15, 0, 0, 0);
		label.setLabelFor(m_name);

		/* center, dX and dY lists */
		HashSet centers = new HashSet();
		HashSet dX = new HashSet();
		HashSet dY = new HashSet();

		for (int idx = 0; idx < gridList.length; idx++) {
			GridElement grid = GridElement.getGrid(gridList[idx]);
			centers.add(grid.getCenter());
			dX.add(grid.getDX());
			dY.add(grid.getDY());
		}

		// (0,0) is always offered as a center because doDefault selects it.
		centers.add("(0,0)");

		// Every width and height name goes into both the dX and dY lists (the second block swaps
		// them), so either axis can step by any of them. The sets drop the repeated circlerad and
		// arcrad entries.
		dX.add("movewid");
		dY.add("moveht");

		dX.add("boxwid");
		dY.add("boxht");

		dX.add("ellipsewid");
		dY.add("ellipseht");

		dX.add("linewid");
		dY.add("lineht");

		dX.add("circlerad");
		dY.add("circlerad");

		dX.add("arcrad");
		dY.add("arcrad");

		dY.add("movewid");
		dX.add("moveht");

		dY.add("boxwid");
		dX.add("boxht");

		dY.add("ellipsewid");
		dX.add("ellipseht");

		dY.add("linewid");
		dX.add("lineht");

		dY.add("circlerad");
		dX.add("circlerad");

		dY.add("arcrad");
		dX.add("arcrad");

		label = new JLabel("Center: ");
		GlobalData.placeComp(contentPane, label, 2, 0, 1, 1, GridBagConstraints.EAST, 10, 40, 0, 5);

		String[] list = GlobalData.objArray2strArray(centers.toArray());

		m_center = createComboBox(list, true);
		GlobalData.placeComp(contentPane, m_center, 3, 0, 1, 1, GridBagConstraints.WEST, 10, 0, 0, 15);
		label.setLabelFor(m_center);

		/* dX */
		label = new JLabel("dX: ");
		GlobalData.placeComp(contentPane, label, 0, 1, 1, 1, GridBagConstraints.EAST, 10, 15, 0, 5);

		list = GlobalData.objArray2strArray(dX.toArray());
		m_dX = createComboBox(list, true);
		GlobalData.placeComp(contentPane, m_dX, 1, 1, 1, 1, GridBagConstraints.WEST, 10, 0, 0, 0);
		label.setLabelFor(m_dX);

		/* dY */
		label = new JLabel("dY: ");
		GlobalData.placeComp(contentPane, label, 2, 1, 1, 1, GridBagConstraints.EAST, 10, 40, 0, 5);

		list = GlobalData.objArray2strArray(dY.toArray());
		m_dY = createComboBox(list, true);
		GlobalData.placeComp(contentPane, m_dY, 3, 1, 1, 1, GridBagConstraints.WEST, 10, 0, 0, 15);
		label.setLabelFor(m_dY);

		/* controlButton */
		Container controlButton = new JPanel();
		controlButton.setLayout(new GridBagLayout());

		AbstractButton button;

		/* default button */
		button = new JButton("Default");
		button.addActionListener(this);
		button.setActionCommand("default");

		GlobalData.placeComp(controlButton, button, 0, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 5);

		/* save button */
		button = new JButton("Save");
		button.addActionListener(this);
		button.setActionCommand("save");
		GlobalData.placeComp(controlButton, button, 1, 0, 1, 1, GridBagConstraints.WEST, 0, 0, 0, 40);

		/* active button */
		JButton defaultButton = new JButton("Activate Now");
		defaultButton.addActionListener(this);
		defaultButton.setActionCommand("activate");
		GlobalData.placeComp(controlButton, defaultButton, 2, 0, 1, 1, GridBagConstraints.EAST, 0, 0, 0, 5);

		this.setDefaultBtn(defaultButton);

		/* cancel button */
		button = new JButton("Cancel");
		button.addActionListener(this);
		button.setActionCommand("cancel");

		GlobalData.placeComp(controlButton, button, 3, 0, 1, 1, GridBagConstraints.EAST, 0, 0, 0, 0);

		/* place controlButton */
		GlobalData.placeComp(contentPane, controlButton, 0, 2, 4, 1, GridBagConstraints.CENTER, 15, 10,
				10, 10);

		pack();

		// Runs after the listener on m_name is attached. doDefault selects the name first and the
		// other three values after it, so any values loaded through the name listener are
		// overwritten by the defaults.
		doDefault();
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		Debug.debug(200, "GridDefDlg." + cmd + " performed");
		if (cmd.equals("cancel")) {
			this.hide();
		} else if (cmd.equals("name")) {
			doName();
		} else if (cmd.equals("default")) {
			doDefault();
		} else if (cmd.equals("save")) {
			doSave();
		} else if (cmd.equals("activate")) {
			doActive();
		}
	}

	/**
	 * Leaves the other boxes unchanged when the name is empty or names no known grid, so typing a
	 * new name keeps the values already shown.
	 */
	protected void doName() {
		String name = (String) m_name.getSelectedItem();
		if ((name == null) || name.equals("")) {
			return;
		}
		GridElement grid = GridElement.getGrid(name);
		if (grid == null) {
			return;
		}
		m_center.setSelectedItem(grid.getCenter());
		m_dX.setSelectedItem(grid.getDX());
		m_dY.setSelectedItem(grid.getDY());
	}

	protected void doDefault() {
		m_name.setSelectedItem("NewGrid");
		m_center.setSelectedItem("(0,0)");
		m_dX.setSelectedItem("movewid");
		m_dY.setSelectedItem("moveht");
	}

	/**
	 * Returns false after one error message for the first empty field, checked in the order name,
	 * center, dX, dY.
	 */
	protected boolean doSave() {
		String name = (String) m_name.getSelectedItem();
		/* name should not be empty */
		if ((name == null) || name.equals("")) {
			JOptionPane.showMessageDialog(this, "Name cannot be empty", "alert",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		/* centerVal should not be empty */
		String centerVal = (String) m_center.getSelectedItem();
		if ((centerVal == null) || centerVal.equals("")) {
			JOptionPane.showMessageDialog(this, "Center cannot be empty", "alert",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		/* dX should not be empty */
		String dXVal = (String) m_dX.getSelectedItem();
		if ((dXVal == null) || dXVal.equals("")) {
			JOptionPane.showMessageDialog(this, "dX cannot be empty", "alert",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		/* dY should not be empty */
		String dYVal = (String) m_dY.getSelectedItem();
		if ((dYVal == null) || dYVal.equals("")) {
			JOptionPane.showMessageDialog(this, "dY cannot be empty", "alert",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		/* add gridElement to GridElement */
		GridElement grid;
		// Any exception from building or registering the grid is reported as a Center syntax
		// error, and nothing is added to the lists.
		try {
			grid = new GridElement(centerVal, dXVal, dYVal);
			GridElement.addGrid(name, grid);
			// The center list receives the form the grid reports back rather than the raw typed
			// text.
			centerVal = grid.getCenter();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "syntax error in Center", "alert",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		/* change list */
		if (m_name.getSelectedIndex() < 0) {
			m_name.addItem(name);
		}
		if (m_center.getSelectedIndex() < 0) {
			m_center.addItem(centerVal);
		}
		if (m_dX.getSelectedIndex() < 0) {
			m_dX.addItem(dXVal);
		}
		if (m_dY.getSelectedIndex() < 0) {
			m_dY.addItem(dYVal);
		}
		return true;
	}

	/**
	 * Activation uses the name doSave just registered; the dialog stays open if saving or
	 * GridElement.activateGrid fails, so the entries can be corrected.
	 */
	protected void doActive() {
		if (!doSave()) {
			return;
		}
		if (!GridElement.activateGrid((String) m_name.getSelectedItem())) {
			return;
		}
		this.hide();
	}
}
