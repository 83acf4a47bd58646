/*
 * Builds the outline of a multi-point line as a smoothed curve in screen coordinates. It draws
 * straight segments from the first point to the midpoint of the first edge, and from the last edge
 * midpoint to the last point. Between them, quadratic curves join consecutive edge midpoints, each
 * using the shared interior point as its control point.
 */
package PIC;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class PICSpline extends PICLine 
{
	protected Shape getShape()
	{
		// At least two points are required because m_p[1] is read unconditionally.
		int n=m_p.length;
		
		PICPoint middle=new PICPoint();
		GeneralPath spline=new GeneralPath(GeneralPath.WIND_EVEN_ODD, n);

		spline.moveTo((float)PICObject.zoomX(m_p[0].m_x), (float)PICObject.zoomY(m_p[0].m_y));
		middle.setMiddle(m_p[0], m_p[1], 0.5);
		spline.lineTo((float)PICObject.zoomX(middle.m_x), (float)PICObject.zoomY(middle.m_y));
		
		for (int i=1; i<n-1; i++)
		{
			middle.setMiddle(m_p[i], m_p[i+1], 0.5);
			
			spline.quadTo((float)PICObject.zoomX(m_p[i].m_x), (float)PICObject.zoomY(m_p[i].m_y),
			                      (float)PICObject.zoomX(middle.m_x), (float)PICObject.zoomY(middle.m_y));
		}
		spline.lineTo((float)PICObject.zoomX(m_p[n-1].m_x), (float)PICObject.zoomY(m_p[n-1].m_y));
		
		return spline;
	}

	public String getName()
	{
		return "spline";	
	}
	
	public String toString()
	{
		return "Spline: from "+m_p[0]+" to "+m_p[m_p.length-1]+" head: "+m_headsize+" ddval: "+m_ddval+" "+super.toString();
	}
}
