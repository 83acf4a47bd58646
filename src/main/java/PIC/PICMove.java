package PIC;

import java.awt.Graphics2D;

import unnamed.Debug;

/**
 * A move merely records the target position of the motion. Its data
 * is set by the set() function instead of a constructor.
 */

public class PICMove extends PICObject {

	// data
	protected PICPoint m_p;

	/**
	 * Attributes 0 and empty texts mean a move has no heads, style or label.
	 */
	public void set(String source, int srcFrom, int srcTo, PICPoint p) {
		m_p = p;
		super.set(source, srcFrom, srcTo, 0, PICString.EMPTY_STRING, 
				  PICString.EMPTY_STRING, PICString.EMPTY_STRING);
	}

	protected void calculateBound() {
		// A zero-size box; the end point is the target so the next object continues from there.
		m_xe = m_x0 = m_x1 = m_p.m_x;
		m_ye = m_y0 = m_y1 = m_p.m_y;
	}

	public double distance(PICPoint p) {
		// MAX_VALUE keeps a move from ever being picked as the nearest object.
		double d = Double.MAX_VALUE;
		Debug.debug(230, "distance with move is : " + d);
		return d;
	}

	public void draw(Graphics2D g){
		return;
	}

	public boolean startSelectText(double workX, double workY) {
		return false;
	}

	public PICPoint getCorner(int ref) { 
		return PICPoint.MAX_VALUE;
	}

	public String getName() {
		return "move";
	}

	public String toString() {
		return "Move: at " + m_p + " " +
			super.toString();
	}
}
