package unnamed;

import MyDialog.LabelDlg;

import PIC.PICObject;
import PIC.PICPoint;
import PIC.PICSize;
import PIC.PICUnknown;

import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;

//============================================================================
// Gravity
//============================================================================

public class Gravity
{
	
	/* members */
	private static boolean m_isEnabled = true;
	/**
	 * Indexes GRAVITY_ACCURACY, so it must stay 0 to 2. The default of 1 snaps within 0.1.
	 */
	private static int m_level = 1;
	private static boolean m_isUsingGrid = true;
	private static boolean m_isUsingObject = true;
	
	/* properties */
	public static boolean isEnabled()
	{
		return m_isEnabled;	// is gravity enabled
	}
	public static int getLevel()
	{
		return m_level;		// gravity level
	}
	public static boolean isUsingGrid()
	{
		return m_isUsingGrid; // is using grid gravity
	}
	public static boolean isUsingObject()
	{
		return m_isUsingObject; // is using object gravity
	}

	/* enable gravity */
	public static void enableGravity(int level, 
									boolean isUsingGrid, boolean isUsingObject)
	{
		m_isEnabled 	= true;
		m_level 		= level;
		m_isUsingGrid 	= isUsingGrid;
		m_isUsingObject	= isUsingObject;
	}
	/* disable gravity */
	public static void disableGravity()
	{
		m_isEnabled = false;
	}
	
	/* 
	 * input a point, get a gravitated point (or label string) 
	 */
	static final double[] GRAVITY_ACCURACY = {0.15, 0.1, 0.05}; // indexed by gravity level
	/**
	 * Returns the point's own text when gravity is off or nothing lies within range. Object
	 * gravity runs after grid gravity with the distance already narrowed, so a corner wins only if
	 * it is nearer than the chosen grid point.
	 */
	public static String gravitateTo(PICPoint point, boolean bCreatingLabel)
	{
		if (!isEnabled())
		{	// Gravity is disabled
			return point.toString(); 
		}
		
		double x = point.m_x;
		double y = point.m_y;		
		// A distance threshold: at level 2 a point snaps only within 0.05.
		double dMaxDist = GRAVITY_ACCURACY[m_level];
		double dDist;
		String strRet = point.toString();

		/* grid gravity */
		if (isUsingGrid())
		{					
			//get grid params
			int tail = GlobalData.m_editWindow.getCIP();
			PICPoint start 	= new PICPoint();
			PICSize  step 	= new PICSize();
			Compiler.getGrid(tail, start, step);
			
			double dx = step.m_w;
			double dy = step.m_h;

			// A zero step means no grid is defined, and it also keeps the divisions below from
			// dividing by zero.
			if (dx != 0 && dy != 0) // grid defined
			{
				double px = start.m_x;
				double py = start.m_y;

				/* calc indices of current grid */
				int ix = (int) Math.floor( (x-px) / dx);
				// Floor, not a cast, so negative offsets round down. For example, x-px = -0.3 with
				// dx = 1 gives ix = -1, not 0. The four checks below test the corners of the cell
				// that holds the point.
				int iy = (int) Math.floor( (y-py) / dy);

				/* get grids around the pointer*/
				GridElement grid = GridElement.getActiveGrid();
				PICPoint gp = new PICPoint(); // grid point
				
				gp.set(px+ix*dx, py+iy*dy);
				dDist = point.distance(gp);
				if (dDist<dMaxDist)
				{
					dMaxDist = dDist;
					strRet = grid.getDescription(ix, iy); 
				}
				
				gp.set(px+ix*dx, py+(iy+1)*dy);
				dDist = point.distance(gp);
				if (dDist<dMaxDist)
				{
					dMaxDist = dDist;
					strRet = grid.getDescription(ix, iy+1); 
				}

				gp.set(px+(ix+1)*dx, py+iy*dy);
				dDist = point.distance(gp);
				if (dDist<dMaxDist)
				{
					dMaxDist = dDist;
					strRet = grid.getDescription(ix+1, iy); 
				}

				gp.set(px+(ix+1)*dx, py+(iy+1)*dy);
				dDist = point.distance(gp);
				if (dDist<dMaxDist)
				{
					dMaxDist = dDist;
					strRet = grid.getDescription(ix+1, iy+1); 
				}
			}
		}

		/* object gravity */
		if (isUsingObject())
		{
			int objIdx = -1;	// the object index associated with corner
			int cornerIdx = -1;	// the corner index if an object
	
			/* search the nearest corner in all object */
            int tail = GlobalData.m_editWindow.getCIP();
			// Only objects 0 through tail inclusive are searched. Null and PICUnknown entries are
			// skipped.
			for (int i=0; i<=tail; i++)
			{
				PICObject o = Compiler.getObject(i, false);
				if (o == null || o instanceof PICUnknown) continue;						
				
				for (int j=0; j<PICObject.CORNER_NAME.length; j++)
				{		
					PICPoint p = o.getCorner(j);
					dDist = point.distance(p);
					if (dDist<dMaxDist)
					{
						dMaxDist = dDist;
						objIdx = i;
						cornerIdx = j;
					}
				}
			}

			// Set only when some corner lay nearer than the remaining threshold.
			if (objIdx >= 0)
			{
				PICObject obj = Compiler.getObject(objIdx, false);
				String strLabel = Compiler.getLabel(obj);
				
				/* if an object with a label */
				if (!strLabel.equals(""))
				{
					strRet = strLabel + PICObject.CORNER_NAME[cornerIdx];
				}
				/* if an object without a label */
				else if (!bCreatingLabel) 
				{
					strRet = getPosExpression(objIdx, cornerIdx, tail);
				}
				else
				{
					// Reached only when creating a label for an unlabelled object. An empty answer
					// falls back to a position expression.
					LabelDlg dlg = new LabelDlg(GlobalData.m_frame);
					dlg.show();
					String str = dlg.getLabel();

					if (str.equals(""))
					{
						if (strLabel.equals(""))
						{
							strRet = getPosExpression(objIdx, cornerIdx, tail);
						}
					}
					else
					{
						/* get the name of the object */
						Debug.debug(200, "label:"+str);
						strRet = str+PICObject.CORNER_NAME[cornerIdx];
						
						/* attach the label */					
						Document doc = GlobalData.m_editWindow.getDocument();
						try
						{
							// Prefixes "label: " at the object's source start. If the insert
							// fails, it is only logged, and the returned text still uses the new
							// label.
							doc.insertString(Compiler.getObject(objIdx, false).getSrcFrom(), 
											str + ": ",
										   	new SimpleAttributeSet());
						}
						catch (Exception ex) 
						{
							Debug.debug(900,"bad position to insert label");
						}						
							
					} // end of creating label		
				} // end of bCreatingLabel
			} // end of objIdx>=0
		} // end of gravitate to object

		return strRet;
	}

	/* return a position expression(like First Circle) */
	private static String getPosExpression(int objIdx, int cornerIdx, int tail)
	{
		// Counts same-named objects before and after, then uses the smaller count; a tie takes the
		// "last" form. For the third of five circles, nPos=3 and nLast=3, giving "3rd last" plus
		// the object name.
		PICObject obj = Compiler.getObject(objIdx, false);	
		String strObj = obj.getName();
		int nPos = 1;
		// null entries are skipped, as gravitateTo skips them
		for (int i=0; i<objIdx; i++)
		{
			obj = Compiler.getObject(i, false);
			if (obj != null && obj.getName().equals(strObj)) nPos++;
		}
		int nLast = 1;
		for (int i=tail; i>objIdx; i--)
		{
			obj = Compiler.getObject(i, false);
			if (obj != null && obj.getName().equals(strObj)) nLast++;
		}
		String strNth;

		if (nPos < nLast)
		{
			switch (nPos)
			{
			case 1:
				strNth = "1st "+strObj;
				break;
			case 2:
				strNth = "2nd "+strObj;
				break;
			case 3:
				strNth = "3rd "+strObj;
				break;
			default:
				strNth = ""+nPos+"th "+strObj;
			}
		}
		else
		{
			switch (nLast)
			{
			case 1:
				strNth = "last "+strObj;
				break;
			case 2:
				strNth = "2nd last "+strObj;
				break;
			case 3:
				strNth = "3rd last "+strObj;
				break;
			default:
				strNth = ""+nLast+"th last "+strObj;
			}
		}

		return strNth+" "+PICObject.CORNER_NAME[cornerIdx];
	}

}
