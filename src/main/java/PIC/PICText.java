/*
 * Text object anchored at a single point. It passes that point to the inherited text helpers for
 * bounds, distance, drawing and selection start, and copies it into m_xe and m_ye when bounds are
 * computed.
 */
package PIC;

import java.awt.Graphics2D;

import unnamed.Debug;

public class PICText extends PICObject
{
	protected PICPoint m_p;
	
	public void set(String source, int srcFrom, int srcTo, PICPoint p, 
					int attr, PICString t1, PICString t2, PICString t3)
	{
		m_p=p;
		
		super.set(source, srcFrom, srcTo, attr, t1, t2, t3);
	}
	
	protected void calculateBound()
	{
		calculateBound(m_p);
		
		m_xe=m_p.m_x;
		m_ye=m_p.m_y;
	}
	
	public double distance(PICPoint p)
	{
		double dist=distance(m_p, p);
				
		Debug.debug(230, "distance with text is : "+dist);
		
		return dist;
	}
		
	public void draw(Graphics2D g)
	{
		drawText(g, m_p);
	}
	
	public boolean startSelectText(double x, double y)
	{
		return startSelect(m_p, x, y);
	}
	
	/**
	 * Every corner index yields the shared maximum-value point.
	 */
	public PICPoint getCorner(int corner)
	{
		return PICPoint.MAX_VALUE;
	}
		
	public String getName()
	{
		return "text";
	}
	
	public String toString()
	{
		return "Text: at "+m_p+" "+super.toString();
	}
}
