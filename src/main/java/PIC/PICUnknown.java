/*
 * Object that keeps only its source range, with zero attributes and empty labels. It never draws,
 * cannot start a text selection, returns the maximum distance from any point, and prints as an
 * empty string.
 */
package PIC;

import java.awt.Graphics2D;

public class PICUnknown extends PICObject
{
	public void set(String source, int srcFrom, int srcTo)
	{
		super.set(source, srcFrom, srcTo, 0, PICString.EMPTY_STRING, PICString.EMPTY_STRING, PICString.EMPTY_STRING);
	}
		
	/**
	 * NaN makes every ordered comparison against these bounds false.
	 */
	protected void calculateBound()
	{
		m_xe=Double.NaN;
		m_x0=Double.NaN;
		m_x1=Double.NaN;
		m_ye=Double.NaN;
		m_y0=Double.NaN;
		m_y1=Double.NaN;
	}
	
	public double distance(PICPoint p)
	{
		return Double.MAX_VALUE;
	}
		
	public void draw(Graphics2D g)
	{
	}
	
	public boolean startSelectText(double x, double y)
	{
		return false;
	}
	
	public PICPoint getCorner(int corner)
	{
		return PICPoint.MAX_VALUE;
	}
		
	public String getName()
	{
		return "unknown";
	}
	
	public String toString()
	{
		return "";
	}
}
