/*
 * Mutable width and height pair of doubles, printed in the form {w*h}.
 */
package PIC;

public class PICSize
{
	public double m_w=0;
	public double m_h=0;
	
	public PICSize()
	{
		set(0, 0);
	}
	
	public PICSize(double w, double h)
	{
		set(w, h);
	}
	
	public void set(double w, double h)
	{
		m_w=w;
		m_h=h;
	}
	
	public String toString()
	{
		return "{"+m_w+"*"+m_h+"}";
	}
}
