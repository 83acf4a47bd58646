/*
 * Builds the main window from resource strings read through GlobalData. Space-separated token
 * lists name the menus, popup items, toolbar and palette buttons, and prefixed keys made from each
 * token give its label, hotkey, image, tooltip and action. Each button or menu item is wired to an
 * entry of the static action table by command name; any item whose command matches no entry is
 * disabled. The static initializer runs before main. main builds the menu bar, then this panel,
 * then the popup menu, and finally opens the file named on the command line or a new one. The
 * panel stores the canvas, edit window, status fields, palette and toolbar in GlobalData for other
 * code to use.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * The layout is the toolbar on top, the palette and attribute area on the west, and on the right a
 * vertical split of canvas over edit window with a status bar below.
 */
public class WDPic extends JPanel {

	public static final String DEBUG_LEVEL = "debug_level";
	public static final String WIN_WIDTH = "window_width";
	public static final String WIN_HEIGHT = "window_height";
	public static final String MENUBAR = "menubar";
	public static final String TOOLBAR = "toolbar";
	public static final String PALETTE = "palette";
	public static final String POPUPMENU = "popupMenu";
	public static final String TOKENSET1 = "tokenSet1";
	public static final String TOKENSET2 = "tokenSet2";
	public static final String TOKENSET3 = "tokenSet3";
	/**
	 * Each prefix is joined to a token to form that item's own key, so token "x" reads "menu_x",
	 * "menuitem_x", "hotkey_x", "action_x", "image_x" and "tooltip_x".
	 */
	public static final String MENU_PREFIX = "menu_";
	public static final String MENUITEM_PREFIX = "menuitem_";
	public static final String HOTKEY_PREFIX = "hotkey_";
	public static final String ACTION_PREFIX = "action_";
	public static final String IMAGE_PREFIX = "image_";
	public static final String TOOLTIP_PREFIX = "tooltip_";

	/**
	 * Splits an action value at its first dot into command name and mode, e.g. "draw.abc" gives
	 * command "draw" and mode "abc".
	 */
	public static final char ACTION_SEPARATOR = '.';
	/**
	 * getAction searches this table by each action's Action.NAME value and returns the first
	 * match.
	 */
	private static AbstractAction[] m_actions;
	
	static {
		// This block runs when the class loads, before main, so the debug level and action table
		// exist before createMenuBar wires items to actions. The compiler argument is 0 when the
		// level is above 200, otherwise 1.
		int debugLevel = GlobalData.getResourceInt(DEBUG_LEVEL);
		Debug.setDebugLevel(debugLevel);
		Compiler.createCompiler(debugLevel > 200 ? 0 : 1);

    m_actions = new AbstractAction[] {
			new FileAction("file"),  new EditAction("edit"),
			new DrawAction("draw"), new AttributeAction("attribute"),
			new HelpAction("help"),new FontAction("font"),
			new GridAction("grid"),new GravityAction("gravity"),
			new PreferenceAction("preference"),
			new ExtEditorAction("editor"),};

	}


	public WDPic() {
		super(true);

		// The assignments inside these constructors publish the canvas and edit window through
		// GlobalData.
		JScrollPane mainTop = new JScrollPane(
			GlobalData.m_canvas= new MyCanvas() );

    JScrollPane mainBottom = new JScrollPane(
			GlobalData.m_editWindow = new EditWindow() );

		JSplitPane  mainRow = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
																mainTop,   mainBottom );
    mainRow.setContinuousLayout(false);

		mainRow.setOneTouchExpandable(true);
		// The canvas pane starts 300 pixels tall, and the one-touch arrows can collapse either
		// side.
		mainRow.setDividerLocation(300);

    GlobalData.m_errorStatus=new ErrorStatus();
		// The mouse status field is read-only, borderless and right-aligned on the east of the
		// status bar, with the error status on the west.
		GlobalData.m_mouseStatus= new JTextField(20);
		GlobalData.m_mouseStatus.setEditable(false);
		GlobalData.m_mouseStatus.setBorder(BorderFactory.createEmptyBorder() );
		GlobalData.m_mouseStatus.setHorizontalAlignment(SwingConstants.RIGHT);

	final JPanel statusBar = new JPanel();
	statusBar.setLayout(new BorderLayout());
		statusBar.add(GlobalData.m_errorStatus, BorderLayout.WEST);
		statusBar.add(GlobalData.m_mouseStatus, BorderLayout.EAST);

		final JPanel rightPane = new JPanel();
		rightPane.setLayout(new BorderLayout());
		rightPane.add(mainRow, BorderLayout.CENTER);
	  rightPane.add(statusBar, BorderLayout.SOUTH);
	
		final JPanel mainArea = new JPanel(); 
    mainArea.setLayout(new BorderLayout());
    // createPalette also stores the attribute area in GlobalData as a side effect.
    mainArea.add(GlobalData.m_palette = createPalette(), BorderLayout.WEST);
    mainArea.add(rightPane, BorderLayout.CENTER);

		
		setDoubleBuffered(true);
		setLayout(new BorderLayout());
		add(GlobalData.m_toolBar = createToolBar(), BorderLayout.NORTH);
		add(mainArea, BorderLayout.CENTER);
	}

	public static void main(String[] args) {
		Locale.setDefault(Locale.US);

		final JFrame frame = new JFrame(GlobalData.m_appName);
		GlobalData.m_frame = frame;
		frame.setIconImage(GlobalData.m_logo.getImage());
		// closing is handled by the windowClosing listener
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	  frame.addWindowListener(new WindowAdapter(){
		 	public void windowClosing(WindowEvent we) { 
				FileAction.doExit(); // Exit!	
			}
            // Each time the window is activated, keyboard focus returns to the edit window.
            public void windowActivated(WindowEvent we) {
			GlobalData.m_editWindow.transferFocus();
			GlobalData.m_editWindow.requestFocus();
 		}
	});

		// Option panes shown without a parent use this frame.
		JOptionPane.setRootFrame(frame);
		// The menu bar is built before the panel, through static methods only.
		frame.setJMenuBar(GlobalData.m_menuBar = createMenuBar());
		final WDPic dp = new WDPic();
		frame.setContentPane(dp);
		
		int iw = GlobalData.getResourceInt(WIN_WIDTH);
		int ih = GlobalData.getResourceInt(WIN_HEIGHT);
			// If either size resource reads as 0, both fall back to 800 by 520.
			if (iw == 0 || ih == 0)
			{ iw = 800; ih = 520;
			} 
		frame.setSize(iw, ih); 
		GlobalData.m_popupMenu = createPopupMenu();
		
		// Repeats the static initializer's setup, so the debug level is read again and the
		// compiler is created a second time.
		final int debugLevel = GlobalData.getResourceInt(DEBUG_LEVEL);
		Debug.setDebugLevel(debugLevel);
		Compiler.createCompiler(debugLevel > 200 ? 0 : 1);
		// History is loaded before any file is opened.
		History.loadHistory();

	 // if a file is given, try to load it; a file that is unreadable or fails to load gives a new file
    if ( args.length != 0) {
			// Because of short-circuiting, loadFile runs only for a readable file, and it receives
			// the absolute path.
			if (!((new File(args[0])).canRead() )
			    || !FileAction.loadFile(new File(args[0]).getAbsolutePath()))
			{	FileAction.doNew();
			}
    }
    else //if a file is not specified create a new file
    { FileAction.doNew();
    }
		// The frame is shown only after its size, content, popup menu and document are set.
		frame.show();
		GlobalData.m_editWindow.requestFocus();
		
		}

	//main method is finished here

	protected static JMenuBar createMenuBar() {
		final JMenuBar menuBar = new JMenuBar();
		// The menubar resource must be present, since StringTokenizer rejects a null string;
		// tokens are split on whitespace.
		final StringTokenizer st = new StringTokenizer(GlobalData.getResourceString(MENUBAR));

		while (st.hasMoreTokens()) {
			final JMenu menu = createMenu(st.nextToken());
			if (menu != null) {
				menuBar.add(menu);
			}
		}

		return menuBar;
	}

	protected static JMenu createMenu(String name) {
	
		// The menu title is the raw token, and its items come from the "menu_" key of that token,
		// where "-" adds a separator.
		JMenu menu = new JMenu(name);
		StringTokenizer sttoken =
			new StringTokenizer(GlobalData.getResourceString(MENU_PREFIX + name));

		while (sttoken.hasMoreTokens()) {
			String item = sttoken.nextToken();
			if (item.equals("-")) {
				menu.addSeparator();
			} else {
				menu.add(createMenuItem(item));
			}
		}

		return menu;
	}

	protected static JPopupMenu createPopupMenu() {
	
		// Uses the same grammar as createMenu, but reads the popupMenu resource.
		JPopupMenu menu = new JPopupMenu();
		StringTokenizer sttoken =
			new StringTokenizer(GlobalData.getResourceString(POPUPMENU));

		while (sttoken.hasMoreTokens()) {
			String item = sttoken.nextToken();
			if (item.equals("-")) {
				menu.addSeparator();
			} else {
				menu.add(createMenuItem(item));
			}
		}

		return menu;
	}		

	protected static JMenuItem createMenuItem(String name) {
	
		JMenuItem item;
		// A missing label falls back to the token, and the label must not be empty because its
		// first character is read.
		String displayName =
			GlobalData.getResourceString(MENUITEM_PREFIX + name);
		if (displayName == null) {
			displayName = name;
		}

		final char indicator = displayName.charAt(0);

		// A leading '+' gives an unchecked check box and '*' a checked one, so "*Grid" gives a
		// checked item labelled "Grid". A leading ']' builds a nested menu from the rest of the
		// label, recursing through createMenu.
		switch (indicator) {
				case '+' :

				item = new JCheckBoxMenuItem(displayName.substring(1));
				((JCheckBoxMenuItem) item).setState(false);
				break;

				case '*' :

				item = new JCheckBoxMenuItem(displayName.substring(1));
				((JCheckBoxMenuItem) item).setState(true);
				break;

				case ']' :

				item = createMenu(displayName.substring(1));
				break;

				default :
				item = new JMenuItem(displayName);
				break;
		}

		// The hotkey and action are looked up by token name, not by the display label.
		setHotKey(item, name);
		setCommandAction(item, name);
		return item;
	}

	protected JPanel createPalette() {
	
		JPanel back = new JPanel();
		back.setLayout(new BorderLayout());

		JPanel gridPalette = new JPanel();
		// GridLayout keeps the given row count and adds columns if more tokens arrive than the
		// cells allow.
		gridPalette.setLayout(new GridLayout(7, 2));
		gridPalette.setBorder(
			BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		StringTokenizer sttoken =
			new StringTokenizer(GlobalData.getResourceString(TOKENSET1));

		while (sttoken.hasMoreTokens()) {
			gridPalette.add(createToolBarButton(sttoken.nextToken()));
		}

		JPanel westPalette = new JPanel();
		westPalette.setLayout(new GridLayout(2, 2));
		sttoken = new StringTokenizer(GlobalData.getResourceString(TOKENSET2));

		while (sttoken.hasMoreTokens()) {
			westPalette.add(createToolBarButton(sttoken.nextToken()));
		}

		JPanel bottomPalette = new JPanel();
		bottomPalette.setLayout(new GridLayout(1, 1));
		sttoken = new StringTokenizer(GlobalData.getResourceString(TOKENSET3));

		while (sttoken.hasMoreTokens()) {
			bottomPalette.add(createToolBarButton(sttoken.nextToken()));
		}

		JPanel allPalette = new JPanel(new GridBagLayout());
		// m_gbc is shared through GlobalData, so fill is set for these three placements and then
		// reset to NONE.
		final GridBagConstraints gbc = GlobalData.m_gbc;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		GlobalData.placeComp(allPalette, gridPalette, 0, 0, 1, 1, GridBagConstraints.WEST, 5, 20, 0,20);
		GlobalData.placeComp(allPalette, westPalette, 0, 1, 1, 1, GridBagConstraints.WEST, 5, 20, 0, 20);
		GlobalData.placeComp(allPalette, bottomPalette, 0, 2, 1, 1, GridBagConstraints.WEST, 0, 45, 5, 45);
		gbc.fill = GridBagConstraints.NONE;

		back.add(allPalette, BorderLayout.NORTH);

		AttributeArea attrPanel = new AttributeArea();
		back.add(attrPanel, BorderLayout.CENTER);
		GlobalData.m_attrArea = attrPanel;

		return back;
	}
	
	protected JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar();
		StringTokenizer sttoken =
			new StringTokenizer(GlobalData.getResourceString(TOOLBAR));

		while (sttoken.hasMoreTokens()) {
			final String item = sttoken.nextToken();
			if (item.equals("-")) {
				toolBar.addSeparator();
			} else {
				toolBar.add(createToolBarButton(item));
			}
		}

		return toolBar;
	}

	protected JButton createToolBarButton(String name) {
		final String imageName = IMAGE_PREFIX + name;
		// Without an image resource, the button shows the token as text, and without a tooltip
		// resource the token is used as tooltip.
		final URL imageURL = GlobalData.getResource(imageName);
		final JButton b =	(
		        imageURL == null
		            ? new ToolBarButton(this, name)
		            : new ToolBarButton(this, imageURL));
		final String toolTipText =
			GlobalData.getResourceString(TOOLTIP_PREFIX + name);
		b.setToolTipText(toolTipText == null ? name : toolTipText);

		setCommandAction(b, name);
		return b;
	}

	/**
	 * A missing action resource makes the token itself the value. With "a.b.c" the command is "a"
	 * and the mode is "b.c"; with no dot the mode is "". Actions receive the mode as the button's
	 * action command.
	 */
	private static void setCommandAction(AbstractButton b, String name) {
		final String actionValue =
		    GlobalData.getResourceString(ACTION_PREFIX + name);
		final String value = (actionValue == null ? name : actionValue);
		final int sep = value.indexOf(ACTION_SEPARATOR);
		String cmdName;
		String mode;

		if (sep < 0) {
			cmdName = value;
			mode = "";
		} else {
			cmdName = value.substring(0, sep);
			mode = value.substring(sep + 1);
		}

		Action a = getAction(cmdName);
		if (a != null) {
			b.addActionListener(a);
			b.setActionCommand(mode);
		}
		b.setEnabled(a != null);
	}

	/**
	 * The expected format is "[ctrl|alt|shift] KEY". For "ctrl S" the modifier is CTRL_MASK and
	 * the key code is the one in KeyEvent.VK_S. Only one modifier word is read, and an unknown
	 * word or key name leaves the item without an accelerator.
	 */
	private static void setHotKey(JMenuItem item, String name) {
		final String hotkeyValue =
		    GlobalData.getResourceString(HOTKEY_PREFIX + name);
		if (hotkeyValue == null) {
			return;
		}

		final String virtKey = hotkeyValue.trim();
		final int index = virtKey.indexOf(' ');
		int modifier = 0;
		String keyName;

		// After trim the text cannot start with a space, so this branch means no modifier word is
		// present.
		if (index <= 0) {
			modifier = 0;
			keyName = virtKey;
		} else {
			final String shiftKey = virtKey.substring(0, index);
			if (shiftKey.equalsIgnoreCase("ctrl")) {
				modifier = KeyEvent.CTRL_MASK;
			} else if (shiftKey.equalsIgnoreCase("alt")) {
				modifier = KeyEvent.ALT_MASK;
			} else if (shiftKey.equalsIgnoreCase("shift")) {
				modifier = KeyEvent.SHIFT_MASK;
			} else {
				return;
			}
			keyName = virtKey.substring(index).trim();
		}

		int keyCode;
		try {
			// look up the key code by its VK_ constant name
			keyCode =
			    KeyEvent.class.getField("VK_" + keyName).getInt(KeyEvent.class);
		} catch (Exception e) {
			return;
		}
		final KeyStroke ks = KeyStroke.getKeyStroke(keyCode, modifier);
		if (ks != null) {
			item.setAccelerator(ks);
		}
	}

	private static Action getAction(String cmdName) {
		for (int i = 0; i < m_actions.length; i++) {
			if (cmdName.equals(m_actions[i].getValue(Action.NAME))) {
				return m_actions[i];
			}
		} // for
		return null;
	} 
	
	protected static final class ToolBarButton extends JButton {
		private final WDPic owner;

		public ToolBarButton(WDPic top, String name) {
			// new JButton( name ) is called,
			// this makes a button with string name
			super(name);
			this.owner = top;
			initAppearance();
		}

		public ToolBarButton(WDPic top, URL url) {
			super(new ImageIcon(url));
			this.owner = top;
			initAppearance();
		}

		/**
		 * Returning 0.5 centres the button vertically in the toolbar's box layout.
		 */
		public float getAlignmentY() {
			return 0.5f;
		}

		protected void initAppearance() {
			// Clicking the button does not take focus, so focus stays on the edit window, and the
			// margins are 1 pixel.
			setRequestFocusEnabled(false);
			setMargin(new Insets(1, 1, 1, 1));
		}
	}
}
