package unnamed;

import java.util.Hashtable;

//============================================================================
// each structure element of a grid element
//		Grid ::= {Center,DX,DY}
//		Center ::= Point | PosExpr | Name
//		Point ::= (,)
//============================================================================

public class GridElement
{
	/* static: definition of all grids */
    protected static Hashtable m_gridList;	 // List of grid definitions
    protected static String m_activeGrid;   // Active grid
	/**
	 * Set on activation as a recompute flag.
	 */
	protected static boolean m_newAfterCompile = false; // for recomputing

	/* initialize list */
	static
	{
        m_gridList = new Hashtable();
		m_activeGrid = "";
	}

	/* member data */
	private boolean m_isReference; // true if pos expr or variable
	private String	m_center; // point expression 
	private String	m_centerX; // x expression 
	private String	m_centerY; // y expression 
	private String	m_dX; // step along X
	private String	m_dY; // step along Y

	/* Constructor */
	public GridElement(String strCenter, String strDX, String strDY) 
		throws Exception
	{
		// Accepts a bare name with no parentheses or commas, e.g. "p" becomes "p.x" and "p.y". It
		// also accepts "(x,y)" with text on both sides of the first comma, e.g. "( 1 , 2 )" is
		// normalized to "(1,2)". Anything else throws.
		strCenter = strCenter.trim();
		int l = strCenter.length();
		
		int lp = strCenter.indexOf('(');
		int rp = strCenter.lastIndexOf(')');
		int co = strCenter.indexOf(',');

		/* Reference expression/Variable */
		if ( lp<0 && rp<0 && co<0 )
		{	
			m_isReference = true;
			m_centerX = strCenter + ".x";
			m_centerY = strCenter + ".y";
		}
		/* point expression*/
		else if (lp == 0 && rp == l-1 && co > 1 && co < l-2 )
		{
			String  strX = strCenter.substring(1, co).trim();
			String  strY = strCenter.substring(co+1, rp).trim();
			
			/* bad format: empty coord or multi comma */
			if (strX.equals("") || strY.equals("") || 
				strX.indexOf(',') >= 0 || strY.indexOf(',') >= 0)
			{ 
				throw new RuntimeException("Grid center definition wrong"); 
			}	

			m_isReference = false;
			m_centerX = strX;
			m_centerY = strY;
			strCenter = "(" + strX + "," + strY + ")";
		}
		else
		{ 
			throw new RuntimeException("Grid center definition wrong"); 
		}

		/* set the rest */
		m_center = strCenter;
		// Steps are kept as expression text and are not checked.
		m_dX = strDX;
		m_dY = strDY;
	}		

	/* properties */
	public String getCenter()
	{
		return m_center;
	}
	public String getCenterX()
	{
		return m_centerX;
	}
	public String getCenterY()
	{
		return m_centerY;
	}
	public String getDX() 
	{
		return m_dX;
	}
	public String getDY() 
	{
		return m_dY;
	}

	/* returns in the format of (center;dx;dy) */
	public String toString()
	{
		return getCenter()+";"+getDX()+";"+getDY();
	}

	/* given a diff, return grid description */
	public String getDescription(int dx, int dy)
	{
		// dx and dy count grid steps from the center. For a reference "p" with steps a and b,
		// (2,-1) gives "p+(2*a, -b)". For center (1,2), (1,0) gives "(1+a, 2)".
		if (dx == 0 && dy == 0)	return getCenter();

		if (m_isReference) // variable. e.g. "p+(-x,y)"
		{
			return getCenter()
				+ "+(" 
				+ offsetExpression("0", dx, getDX()) 
				+ ", "
				+ offsetExpression("0", dy, getDY()) 
				+ ")";
		}
		else // point expression e.g. "(p+x, q-y)"
		{
			return "("
				+ offsetExpression(getCenterX(), dx, getDX()) 
				+ ", "
				+ offsetExpression(getCenterY(), dy, getDY()) 
                + ")";
		}
	}

	/* helper: generate expression like: "origin+n*dd" */
	private String offsetExpression(String origin, int n, String dd)
	{
		// "+" is added only for positive n, since negative forms already carry "-". For origin "x"
		// and step "a", n=-2 gives "x-2*a".
		switch (n)
		{
		case -1: dd = "-"+dd; break;
		case 0:  return origin; // with 0*dd+origin, return origin
		case 1:	 break;
		default: dd = "" + n + "*" + dd; break;
		}
		/* a "0" origin is left out */
		if (origin.equals("0")) 
		{
			return dd;
		}
		return origin + (n>0? "+":"") + dd; 
	}

	/* list operations */
	public static String[] getGridList()
	{
		// Order follows Hashtable key order, not insertion order.
		return GlobalData.objArray2strArray(m_gridList.keySet().toArray());
	}
	public static void addGrid(String strName, GridElement ge)
	{
		// Reusing a name replaces the earlier grid.
		m_gridList.put(strName, ge);
	}
	public static  GridElement getGrid(String strName)
	{
		return (GridElement)m_gridList.get(strName);
	}
	public static GridElement getActiveGrid()
	{
		return (GridElement)m_gridList.get(m_activeGrid);
	}
	public static String getActiveGridName()
	{
		return m_activeGrid;
	}
	public static boolean activateGrid(String strName)
	{
		// An empty name deactivates every grid. An unknown name returns false and leaves the
		// active grid unchanged.
		if (!strName.equals("") && getGrid(strName) == null)
		{
			return false;
		}
		m_activeGrid = strName; 
		m_newAfterCompile = true; // for recompiling
		GlobalData.m_editWindow.renewLooking(); // for reparsing
		return true;
	}
} // end of type GridElement
