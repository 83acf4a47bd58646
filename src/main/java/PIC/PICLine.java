/*
 * Models a polyline with optional arrow heads and up to three text lines. set stores the points
 * and line properties, then the base set may lay out text and call calculateBound, which merges
 * the text box around the vertex centroid with the points' extent and records the last point as
 * the end. draw, distance and startSelectText all place text at that same centroid.
 */
package PIC;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

import unnamed.Debug;

/**
 * PICLine is a line made of connected points, inherited from PICObject.
 *
 * Because of these line constructs, this class records many line
 * specific properties, such as head type, head size, and dash/dotted
 * line type.
 */

public class PICLine extends PICObject {

	public static String m_pref = "";

	// data
	protected PICPoint[] m_p;
	protected PICSize m_headsize;
	protected int m_headtype;
	protected double m_ddval;

	public void set(String source, int srcFrom, int srcTo,
			PICPoint[] p, PICSize hs, int attr, int ht, double ddv, 
			PICString t1, PICString t2, PICString t3) {
		// Stored before super.set, since that may call calculateBound, which reads m_p.
		m_p = p;
		m_headsize = hs;
		m_headtype = ht;
		m_ddval = ddv;
		super.set(source, srcFrom, srcTo, attr, t1, t2, t3);
	}

	public PICSize getHeadsize() {
		return m_headsize;
	}

	public double getDdval() {
		return m_ddval;
	}

	protected void calculateBound(){
		// Each extreme starts as NaN, so its negated test is true on the first point and seeds it;
		// top keeps the largest y because model y grows upward (zoomY subtracts).
		double top = Double.NaN;
		double left = Double.NaN;
		double bottom = Double.NaN;
		double right = Double.NaN;
		double sumX = 0;
		double sumY = 0;
		// Needs at least one point: with none the averages are NaN and m_p[len-1] throws.
		int len = m_p.length;
		for (int i = 0; i < len; i++) {
			double x = m_p[i].m_x;
			sumX += x;
			if ( ! (x >= left) ) left = x;
			if ( ! (x <= right) ) right = x;
			double y = m_p[i].m_y;
			sumY += y;
			if ( ! (y <= top) ) top = y;
			if ( ! (y >= bottom) ) bottom = y;
		}
		// apply text-related parameters first
                calculateBound(new PICPoint(sumX/len, sumY/len));

		// compare data-related parameters
		if (left < m_x0) m_x0 = left;
		// Text bounds are set first, so the points only widen them; with no text the base
		// sentinels are replaced by the points.
		if (right > m_x1) m_x1 = right;
		if (top > m_y0) m_y0 = top;
		if (bottom < m_y1) m_y1 = bottom;

		// end point parameters
		m_xe = m_p[len-1].m_x;
		m_ye = m_p[len-1].m_y;
	}

	protected Shape getShape() {
		int len = m_p.length;
		GeneralPath gp = new GeneralPath(GeneralPath.WIND_EVEN_ODD, len);
		gp.moveTo((float)zoomX(m_p[0].m_x), (float)zoomY(m_p[0].m_y));
		for (int i = 1; i < len; i++)
			gp.lineTo((float)zoomX(m_p[i].m_x), (float)zoomY(m_p[i].m_y));
		return gp;
	}

	public double distance(PICPoint p) {
		int len = m_p.length;
		// first check distance to the segments
		double d0 = Double.MAX_VALUE;
		double x0 = p.m_x, y0 = p.m_y;
		// The perpendicular foot counts only if it lies inside the segment's box, otherwise the
		// nearer end point does. Example: segment (0,0)-(2,2), p (2,0): tx = 8/8 = 1, ty = 0 -
		// 2*(1-2)/2 = 1, so td = sqrt(2).
		for (int i = 0; i < len - 1; i++) {
			double x1 = m_p[i].m_x, y1 = m_p[i].m_y;
			double x2 = m_p[i+1].m_x, y2 = m_p[i+1].m_y;
			double dx = x2 - x1, dy = y2 - y1, tx, ty, td;
			// compute the foot point of the perpendicular
			if (dy == 0) {
				tx = x0;
				ty = y1;
			} else {
				tx = (dx*dy*(y0-y1) + dx*dx*x0 + dy*dy*x1) / (dx*dx+dy*dy);
				ty = y0 - dx*(tx-x0)/dy;
			}
			if ((x1 <= tx && tx <= x2 || x1 >= tx && tx >= x2) &&
			    (y1 <= ty && ty <= y2 || y1 >= ty && ty >= y2))
				td = p.distance(tx, ty);
			else
				td = Math.min(p.distance(x1, y1), p.distance(x2, y2));
			if (td < d0) d0 = td;
		}

		// second check distance to the center
		double xm = 0, ym = 0;
		for (int i = 0; i < len; i++) {
			xm += m_p[i].m_x;
			ym += m_p[i].m_y;
		}
		// Text distance around the centroid; it is Double.MAX_VALUE without text, and a single
		// point leaves d0 at that value too.
		double d1 = distance(new PICPoint(xm/len, ym/len), p);
		double d = Math.min(d0, d1);
		Debug.debug(230, "distance with line is : " + d);
		return d;
	}

	public void draw(Graphics2D g) {
		int len = m_p.length;
		// Fewer than two points draws nothing, text included.
		if (len < 2) return;
		if (! isInvisible()) {
			setLineStyle(g, m_ddval);
			g.draw(getShape());
			// Heads follow the last segment at the end (HEAD2 bit) and the first segment at the
			// start (HEAD1 bit).
			if (isHeaded())
				drawHead(g, m_headsize, m_headtype, 
						 m_p[len-1], m_p[len-1].atan2(m_p[len-2]));
			if (isTailed())
				drawHead(g, m_headsize, m_headtype, 
						 m_p[0], m_p[0].atan2(m_p[1]));
		}
		// text drawing
		double xm = 0, ym = 0;
		for (int i = 0; i < len; i++) {
			xm += m_p[i].m_x;
			ym += m_p[i].m_y;
		}
		drawText(g, new PICPoint(xm/len, ym/len));
	}

	public boolean startSelectText(double workX, double workY) {
		int len = m_p.length;
		double xm = 0, ym = 0;
		for (int i = 0; i < len; i++) {
			xm += m_p[i].m_x;
			ym += m_p[i].m_y;
		}
		PICPoint p = new PICPoint(xm/len, ym/len);
		return startSelect(p, workX, workY);
	}

	/**
	 * Every compass reference gives the setMiddle point of the first and last points at 0.5; SELF
	 * and unknown values give the first point.
	 */
	public PICPoint getCorner(int ref) {
		switch(ref) {
		default:
		case SELF:
			return m_p[0];
		case CENTER:
		case NORTH:
		case NE:
		case EAST:
		case SE:
		case SOUTH:
		case SW:
		case WEST:
		case NW:
			PICPoint p = new PICPoint();
			p.setMiddle(m_p[0], m_p[m_p.length-1], 0.5);
			return p;
		}
	}

	public String getName() {
		return "line";
	}

	public String toString() {
		return "Line: from " + m_p[0] + " to " + m_p[m_p.length-1] +
			" head: " + m_headsize + " ddval: " + m_ddval + " " +
			super.toString();
	}
}
