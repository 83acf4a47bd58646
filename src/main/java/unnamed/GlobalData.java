/*
 * Holds the application's shared Swing components and helpers in static fields that other code
 * assigns and reads directly. The localized resource bundle is loaded when the class is first
 * used, and it backs lookups for strings, integers and class-path URLs. getMenuItem searches
 * whatever menu bar has been stored. placeComp adds components to GridBagLayout containers through
 * one shared constraints object.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolBar;

//============================================================================
// Global Data and Functions
//============================================================================

public abstract class GlobalData
{
	/* Global components  */
	public static JFrame		m_frame;		// frame
	public static JMenuBar		m_menuBar;		// menu bar
	public static JToolBar		m_toolBar;		// tool bar
	public static JPanel  		m_palette;		// palette
	public static MyCanvas		m_canvas;		// canvas
	public static EditWindow	m_editWindow;	// edit window
	public static ErrorStatus	m_errorStatus;	// lable of current status
	public static JTextField	m_mouseStatus;	// lable of mouse position
	public static JPopupMenu	m_popupMenu;	// popup menu for objects
	public static AttributeArea m_attrArea;		// gray area for text attributes

	/* Other global members */
	public static DecimalFormat m_formatter = new DecimalFormat("#####.#####");
	public static String m_fileName; // name of current WDpic file

	/* Static resource data */
	public final static ImageIcon m_logo;
	public final static String APPLICATION = "application";
	public final static String m_appName;
	private static ResourceBundle m_resources;
	public final static boolean m_isWindows;

	/**
	 * Runs once on first use of the class, so every accessor below can rely on m_resources; the
	 * bundle must load before m_appName, which is read from it.
	 */
	static // initialize resources
	{
		try	
		{
			m_resources = 
				ResourceBundle.getBundle ("resources.WDPic", Locale.getDefault());
		}
		catch(MissingResourceException mre) 
		{
			System.err.println("resources/WDPic.properties not found");
			// A missing bundle ends the process with status 1, so m_resources is never left null.
			System.exit(1);
		}
		m_logo = new ImageIcon("images/logo.gif");
		m_appName = getResourceString(APPLICATION);
		// True when the lower-cased os.name contains "window", e.g. any name starting "Windows".
		m_isWindows = System.getProperty("os.name").toLowerCase().indexOf(
								"window") >= 0;
	}

	/* get a resouce string */
	public static String getResourceString(String key)
	{
		String sRes;
		try	
		{
			// A key absent from the bundle gives null instead of an exception, so callers must
			// check for null.
			sRes = m_resources.getString(key);
		}
		catch (MissingResourceException mre)
		{
			sRes = null;
		}
		return sRes;
	}

	/* get a resource integer */
	public static int getResourceInt(String key)
	{
		String sInt = getResourceString(key);
		// A missing key and a non-numeric value both give 0, e.g. "12" returns 12 but "12px"
		// returns 0, so a stored 0 looks the same as a failure.
		if (sInt == null)
		{
			return 0;
		}
		int iInt;
		try
		{
			iInt = Integer.parseInt(sInt);			
		}
		catch (NumberFormatException e)
		{
			iInt = 0;
		}
		return iInt;
	}

	/* get a resouce url */
	public static URL getResource(String key)
	{
		String sRes = getResourceString(key);
		if (sRes == null) return null;
		// The value is a resource path resolved by the system class loader; null comes back for a
		// missing key or an absent resource.
		return ClassLoader.getSystemResource(sRes);
	}

	/* locate a menu item with specified action command */
	public static JMenuItem getMenuItem(String sCmd)
	{
		if (m_menuBar == null) return null;
		int nMenus = m_menuBar.getMenuCount();
		// Only direct items of each top-level menu are compared, so items inside submenus are
		// never found; the first match wins.
		for (int i=0; i<nMenus; i++)
		{
			JMenu m = m_menuBar.getMenu(i);
			if (m == null) continue;
			int nItems = m.getItemCount();
			for (int j=0; j<nItems; j++)
			{
				JMenuItem item = m.getItem(j);
				if (item == null) continue;
				if (sCmd.equals(item.getActionCommand()))
				{
					return item;
				}
			}
		}
		Debug.debug(900, "Get menuitem "+sCmd+" failed");
		return null;
	}

	/* convert an Object array to String array  */
	public static String[] objArray2strArray(Object[] obj)
	{
		int l = obj.length;
		String[] sRet = new String[l];
		for (int i=0; i<l; i++)
		{
			sRet[i] = obj[i].toString();
		}
		return sRet;
	}

	/* place one componet  */
	protected static GridBagConstraints m_gbc = new GridBagConstraints();
	/**
	 * The container must use GridBagLayout, or the cast throws ClassCastException; hAlignment
	 * fills the anchor field.
	 */
	public static void placeComp(Container container, Component comp, 
								int left, int top, 
								int width, int height,
								int hAlignment, int vTopSpace, int hLeftSpace, 
								int vBottomSpace, int hRightSpace)
      {
		m_gbc.gridx		= left;  
		m_gbc.gridy		= top;
		m_gbc.gridwidth	= width;
		m_gbc.gridheight= height;
		m_gbc.anchor	= hAlignment;
		m_gbc.insets	= new Insets(	vTopSpace, hLeftSpace, 
										vBottomSpace, hRightSpace);

		((GridBagLayout)container.getLayout()).
				setConstraints(comp, m_gbc);
		// Constraint fields not set here keep whatever value m_gbc already holds.
		container.add(comp);
		comp.addNotify();
	}
}// end of Global Data
