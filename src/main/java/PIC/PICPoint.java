/*
 * Mutable 2D point with double coordinates, used for positions in drawing units; it supports
 * interpolation between two points, Euclidean distance, angle measurement and formatted printing.
 */
package PIC;

import unnamed.GlobalData;

public class PICPoint
{
	public double m_x=0;
	public double m_y=0;
	
	public PICPoint()
	{
		set(0, 0);
	}
	
	public PICPoint(PICPoint p)
	{
		set(p.m_x, p.m_y);
	}
	
	public PICPoint(double x, double y)
	{
		set(x, y);
	}
	
	public void set(PICPoint p)
	{
		set(p.m_x, p.m_y);
	}
	
	public void set(double x, double y)
	{
		m_x=x;
		m_y=y;
	}

	public boolean equals(PICPoint p)
	{
		return m_x==p.m_x&&m_y==p.m_y;
	}
	
	/**
	 * Linear interpolation where t=0 gives p1 and t=1 gives p2; for example p1=(0,0), p2=(4,2) and
	 * t=0.5 give (2,1).
	 */
	public void setMiddle(PICPoint p1, PICPoint p2, double t)
	{
		m_x=p1.m_x*(1-t)+p2.m_x*t;
		m_y=p1.m_y*(1-t)+p2.m_y*t;
	}
    
    public double distance(PICPoint p)
    {
        return distance(p.m_x, p.m_y);
    }
	
    public double distance(double x, double y)
    {
        double dx=m_x-x;
        double dy=m_y-y;
        
        return Math.sqrt(dx*dx+dy*dy);
    }
    
    /**
     * Angle of the vector from p to this point, with negative atan2 results raised by 2pi so the
     * value lies in 0..2pi.
     */
    public double atan2(PICPoint p)
    {
    	double angle=Math.atan2(m_y-p.m_y, m_x-p.m_x);
    	if (angle<0)
    		angle+=Math.PI*2;
    	return angle;
    }
        
    public String toString()
    {
        return "("+GlobalData.m_formatter.format(m_x)+", "+GlobalData.m_formatter.format(m_y)+")";
    }
     
    /**
     * Shared point at the largest double value, returned by getCorner in PICText and PICUnknown
     * for every corner index.
     */
    public static final PICPoint MAX_VALUE=new PICPoint(Double.MAX_VALUE, Double.MAX_VALUE);
}
