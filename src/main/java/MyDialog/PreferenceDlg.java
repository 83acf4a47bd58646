/*
 * Lets the user choose the default attribute words for six kinds of PIC drawing objects in a
 * modal, tabbed dialog, and on OK writes them into each object class's static m_pref string. Box,
 * circle and ellipse share one pane type with fill, invisibility, line style and text placement.
 * Line and arrow share a second pane type that has no fill option. Arc has its own pane, with draw
 * direction in place of line style. Each pane's getPref turns its control indexes into a string
 * through the parent's lookup arrays, and setPref2PICObj collects all six; Cancel hides the dialog
 * without touching any m_pref.
 */
package MyDialog;

import PIC.PICArc;
import PIC.PICArrow;
import PIC.PICBox;
import PIC.PICCircle;
import PIC.PICEllipse;
import PIC.PICLine;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import unnamed.Debug;
import unnamed.GlobalData;

//
//	put your preference here, then they will be the default definition
//	of PIC objects.
//
public class PreferenceDlg extends MyDialog {
	/**
	 * Builds the six panes, each given this dialog so its getPref can reach the shared lookup
	 * arrays. It puts the tabs in row 0 of the content pane and an OK/Cancel row in row 1, and
	 * pack sizes the window to fit. Both buttons report to this dialog's actionPerformed through
	 * their action commands.
	 */
	public PreferenceDlg (JFrame parent) {
		super (parent,"Preferences",true);
		Container content=getContentPane();
		m_boxPane=new BoundObjPane(this);
		m_circlePane=new BoundObjPane(this);
		m_ellipsePane=new BoundObjPane(this);
		m_linePane=new UnboundObjPane(this);
		m_arrowPane=new UnboundObjPane(this);
		m_arcPane=new ArcPane(this);
		JTabbedPane tabPane=new JTabbedPane();
		tabPane.addTab("box",null,m_boxPane);
		tabPane.addTab("circle",null,m_circlePane);
		tabPane.addTab("ellipse",null,m_ellipsePane);
		tabPane.addTab("line",null,m_linePane);
		tabPane.addTab("arrow",null,m_arrowPane);
		tabPane.addTab("arc",null,m_arcPane);
		GlobalData.placeComp (content,tabPane, 0, 0, 1, 1, 
			GridBagConstraints.WEST, 10, 15, 0, 15);

		JPanel p2=new JPanel();
		p2.setLayout(new GridBagLayout());
		AbstractButton bt; 
		bt=new JButton("OK"); bt.addActionListener(this); 
		bt.setActionCommand("ok"); 
		GlobalData.placeComp (p2, bt, 0, 0, 1, 1, GridBagConstraints.WEST, 
			0, 5, 0, 0);

		bt=new JButton("Cancel"); bt.addActionListener(this); 
		bt.setActionCommand("cancel"); 
		GlobalData.placeComp (p2, bt, 1, 0, 1, 1, GridBagConstraints.EAST, 
			0, 10, 0, 0);

		GlobalData.placeComp (content, p2, 0, 1, 1, 1, 
			GridBagConstraints.EAST, 10, 0, 10, 30);

		pack();
	}

	//
	//	Preference for bounded objects
	//
	private static class BoundObjPane extends JPanel 
			implements ActionListener{
		/**
		 * Lays out a grid: the two check boxes in row 0, the line-style and text-placement combos
		 * with labels in row 1, and in row 2 a Default button that this pane handles itself. The
		 * starting state matches setDefault: both boxes clear and each combo at index 0.
		 */
		public BoundObjPane (PreferenceDlg parent) {
			prefDlg=parent;
			setLayout (new GridBagLayout());

			m_filled=new JCheckBox ("filled");
			m_filled.setSelected(false);
			GlobalData.placeComp (this, m_filled, 0, 0, 2, 1,
				GridBagConstraints.WEST,
				15, 20, 0, 0);
			m_invisible=new JCheckBox ("invisible");
			m_invisible.setSelected(false);
			GlobalData.placeComp (this, m_invisible, 2, 0, 2, 1,
				GridBagConstraints.WEST,
				15, 0, 0, 0);

			JLabel lb1=new JLabel ("Line Style");
			GlobalData.placeComp (this, lb1, 0, 1, 1, 1,
				GridBagConstraints.WEST,
				15, 20, 0, 10);
			// Item order must match LINE_STYLE, because getPref uses the selected index into that
			// array; index 0, "solid", maps to the empty string.
			String[] prefs1={ "solid", "dashed", "dotted" };
			m_lineStyle=new JComboBox(prefs1);
			m_lineStyle.setEditable(false);
			GlobalData.placeComp (this, m_lineStyle, 1, 1, 1, 1,
				GridBagConstraints.WEST,
				20, 0, 0, 15);
			lb1.setLabelFor (m_lineStyle);

			JLabel lb2=new JLabel ("\"text\"");
			GlobalData.placeComp (this, lb2, 2, 1, 1, 1,
				GridBagConstraints.WEST,
				15, 0, 0, 10);
			// Order must line up with TEXT_ALIGN; "center" at index 0 adds nothing to the string.
			String[] prefs2={ "center","ljust","rjust","above","below" };
			m_textAlign=new JComboBox(prefs2);
			m_textAlign.setEditable(false);
			GlobalData.placeComp (this, m_textAlign, 3, 1, 1, 1,
				GridBagConstraints.WEST,
				15, 0, 0, 20);
			lb2.setLabelFor (m_textAlign);

			AbstractButton aj;
			aj=new JButton ("Default"); aj.addActionListener(this);
			aj.setActionCommand ("default");
			GlobalData.placeComp (this, aj, 0, 2, 2, 1, 
				GridBagConstraints.WEST,
				20, 30, 10, 0);
		}

		/**
		 * Only the Default button is wired to this listener, so any other command is ignored.
		 */
		public void actionPerformed (ActionEvent e) {
			if (e.getActionCommand().equals("default")) 
				setDefault();
		}

		protected void setDefault () {
			m_filled.setSelected(false);
			m_invisible.setSelected(false);
			m_lineStyle.setSelectedIndex(0);
			m_textAlign.setSelectedIndex(0);
		}

		/**
		 * Concatenates the fragment for each chosen option, each fragment carrying its own leading
		 * space. Example: filled checked, dashed and above give " fill dashed above", while all
		 * defaults give the empty string.
		 */
		protected String getPref () {
			return new StringBuffer 
				(m_filled.isSelected()?" fill":"")
				.append (m_invisible.isSelected()?" invis":"")
				.append (prefDlg.LINE_STYLE[m_lineStyle.getSelectedIndex()])
				.append (prefDlg.TEXT_ALIGN[m_textAlign.getSelectedIndex()])
				.toString();
		}

		private JCheckBox m_filled,m_invisible;
		private JComboBox m_lineStyle,m_textAlign;
		/**
		 * Parent dialog, used here only to reach the lookup arrays.
		 */
		private final PreferenceDlg prefDlg;
	} // class BoundObjPane

	//
	//	preference for unbounded objects
	//
	private static class UnboundObjPane extends JPanel 
			implements ActionListener{
		/**
		 * Same layout as BoundObjPane without the filled box, so the invisible box takes the first
		 * grid cell.
		 */
		public UnboundObjPane (PreferenceDlg parent) {
			prefDlg=parent;
			setLayout (new GridBagLayout());

			m_invisible=new JCheckBox ("invisible");
			m_invisible.setSelected(false);
			GlobalData.placeComp (this, m_invisible, 0, 0, 2, 1,
				GridBagConstraints.WEST,
				15, 20, 0, 0);

			GlobalData.placeComp (this, new JLabel ("Line Style"), 0, 1, 1, 1,
				GridBagConstraints.WEST,
				15, 20, 0, 10);
			String[] prefs1={ "solid", "dashed", "dotted" };
			m_lineStyle=new JComboBox(prefs1);
			m_lineStyle.setEditable(false);
			GlobalData.placeComp (this, m_lineStyle, 1, 1, 1, 1,
				GridBagConstraints.WEST,
				15, 0, 0, 15);

			JLabel lb2=new JLabel ("\"text\"");
			GlobalData.placeComp (this, lb2, 2, 1, 1, 1,
				GridBagConstraints.WEST,
				15, 0, 0, 10);
			String[] prefs2={ "center","ljust","rjust","above","below" };
			m_textAlign=new JComboBox(prefs2);
			m_textAlign.setEditable(false);
			GlobalData.placeComp (this, m_textAlign, 3, 1, 1, 1,
				GridBagConstraints.WEST,
				15, 0, 0, 20);
			lb2.setLabelFor (m_textAlign);

			AbstractButton aj;
			aj=new JButton ("Default"); aj.addActionListener(this);
			aj.setActionCommand ("default");
			GlobalData.placeComp (this, aj, 0, 2, 2, 1, 
				GridBagConstraints.WEST,
				15, 30, 10, 0);
		}

		public void actionPerformed (ActionEvent e) {
			if (e.getActionCommand().equals("default")) 
				setDefault();
		}

		protected void setDefault () {
			m_invisible.setSelected(false);
			m_lineStyle.setSelectedIndex(0);
			m_textAlign.setSelectedIndex(0);
		}

		/**
		 * Example: invisible checked with dotted and ljust gives " invis dotted ljust".
		 */
		protected String getPref () {
			return new StringBuffer 
				(m_invisible.isSelected()?" invis":"")
				.append (prefDlg.LINE_STYLE[m_lineStyle.getSelectedIndex()])
				.append (prefDlg.TEXT_ALIGN[m_textAlign.getSelectedIndex()])
				.toString();
		}

		private JCheckBox m_invisible;
		private JComboBox m_lineStyle,m_textAlign;
		private final PreferenceDlg prefDlg;
	} // class UnboundObjPane

	//
	//	preference for arc
	//
	private static class ArcPane extends JPanel 
			implements ActionListener{
		/**
		 * Same arrangement as the other panes, with a direction combo in place of line style.
		 */
		public ArcPane (PreferenceDlg parent) {
			prefDlg=parent;
			setLayout (new GridBagLayout());

			m_invisible=new JCheckBox ("invisible");
			m_invisible.setSelected(false);
			GlobalData.placeComp (this, m_invisible, 0, 0, 2, 1,
				GridBagConstraints.WEST,
				15, 30, 0, 0);

			GlobalData.placeComp (this, new JLabel ("Draw direction"), 0, 1, 1, 1,
				GridBagConstraints.WEST,
				15, 15, 0, 10);
			// Index 1, "cw", maps to " cw" in DIRECTION; index 0 adds nothing to the string.
			String[] prefs1={ "counterclockwise", "cw" };
			m_direction=new JComboBox(prefs1);
			m_direction.setEditable(false);
			GlobalData.placeComp (this, m_direction, 1, 1, 1, 1,
				GridBagConstraints.WEST,
				20, 0, 0, 15);

			JLabel lb2=new JLabel ("\"text\"");
			GlobalData.placeComp (this, lb2, 2, 1, 1, 1,
				GridBagConstraints.WEST,
				15, 0, 0, 10);
			String[] prefs2={ "center","ljust","rjust","above","below" };
			m_textAlign=new JComboBox(prefs2);
			m_textAlign.setEditable(false);
			GlobalData.placeComp (this, m_textAlign, 3, 1, 1, 1,
				GridBagConstraints.WEST,
				15, 0, 0, 20);
			lb2.setLabelFor (m_textAlign);

			AbstractButton aj;
			aj=new JButton ("Default"); aj.addActionListener(this);
			aj.setActionCommand ("default");
			GlobalData.placeComp (this, aj, 0, 2, 2, 1, 
				GridBagConstraints.WEST,
				20, 30, 10, 0);
		}

		public void actionPerformed (ActionEvent e) {
			if (e.getActionCommand().equals("default")) 
				setDefault();
		}

		protected void setDefault () {
			m_invisible.setSelected(false);
			m_direction.setSelectedIndex(0);
			m_textAlign.setSelectedIndex(0);
		}

		/**
		 * Example: invisible, cw and below give " invis cw below".
		 */
		protected String getPref () {
			return new StringBuffer 
				(m_invisible.isSelected()?" invis":"")
				.append (prefDlg.DIRECTION[m_direction.getSelectedIndex()])
				.append (prefDlg.TEXT_ALIGN[m_textAlign.getSelectedIndex()])
				.toString();
		}

		public JCheckBox m_invisible;
		public JComboBox m_direction,m_textAlign;
		private final PreferenceDlg prefDlg;
	} // class ArcPane


	/**
	 * Cancel only hides the dialog. OK first copies every pane's string into the PIC classes and
	 * then hides. Commands are compared exactly, so any other command does nothing.
	 */
	public void actionPerformed (ActionEvent e) {
		String cmd=e.getActionCommand();
		Debug.debug (200, "PreferenceDlg."+cmd+" performed");
		if (cmd.equals("cancel")) hide();
		else if (cmd.equals("ok")) {
			setPref2PICObj ();
			hide();
		}
	}

	/**
	 * Assigns each pane's current string to the static m_pref of its class, so the choice applies
	 * class-wide rather than to one object. The bounded panes feed box, circle and ellipse, and
	 * the unbounded panes feed line and arrow. Each assignment is logged at debug level 300.
	 */
	protected void setPref2PICObj () {
		String pref=m_boxPane.getPref();
		Debug.debug (300, "set box preference "+pref);
		PICBox.m_pref=pref;
		pref=m_circlePane.getPref();
		Debug.debug (300, "set circle preference "+pref);
		PICCircle.m_pref=pref;
		pref=m_ellipsePane.getPref();
		Debug.debug (300, "set ellipse preference "+pref);
		PICEllipse.m_pref=pref;
		pref=m_linePane.getPref();
		Debug.debug (300, "set line preference "+pref);
		PICLine.m_pref=pref;
		pref=m_arrowPane.getPref();
		Debug.debug (300, "set arrow preference "+pref);
		PICArrow.m_pref=pref;
		pref=m_arcPane.getPref();
		Debug.debug (300, "set arc preference "+pref);
		PICArc.m_pref=pref;
	}

	/**
	 * Lookup tables indexed by the combo selections; every entry after the empty first one starts
	 * with a space so fragments join directly. Their lengths (3, 2 and 5) must equal the combo
	 * item counts, or getPref indexes out of range.
	 */
	private String[] LINE_STYLE={ "", " dashed", " dotted" },
					DIRECTION={ "", " cw" },
					TEXT_ALIGN={ "", " ljust", " rjust", " above", " below" };

	/**
	 * One pane per tab, kept so their strings can be read on OK.
	 */
	private BoundObjPane m_boxPane,m_circlePane,m_ellipsePane;
	private UnboundObjPane m_linePane,m_arrowPane;
	private ArcPane m_arcPane;
} // class PreferenceDlg
