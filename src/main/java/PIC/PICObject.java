/*
 * Abstract base for PIC shapes, holding the source span, attribute bit flags, three text fields,
 * the bounding box and end point, plus static canvas size and zoom state shared by all objects. A
 * subclass's set calls the set here, which, when m_createShape is on, lays out each quoted text
 * and then calls the subclass's calculateBound. drawText, calculateBound(PICPoint), distance and
 * startSelect stack text lines around a centre with identical offsets, so drawing, bounds and hit
 * tests agree.
 */
package PIC;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

/**
 * All objects in our PIC library will inherent from the PIC Object
 * class. This class is the base class for all of the shape
 * constructs.
 */

public abstract class PICObject {
	// global -- displays
	public static int m_canvasWidth; 
	public static int m_canvasHeight;
	/**
	 * zoomIn and zoomOut test the limit before stepping, so the rate can pass ZOOM_MAX or ZOOM_MIN
	 * by less than one step.
	 */
	public static double m_zoomRate = 1.0;
	public static double m_textLineSpace = 0.0;
	/**
	 * When false, set just stores data and skips text layout and bounds.
	 */
	public static boolean m_createShape = false;

	/**
	 * One unit on and zero off gives a solid line.
	 */
	private final static float[] solidA = new float[] {1.0f, 0.0f};
	private final static Stroke SOLID = 
		new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, solidA, 0.0f);

	/**
	 * Pixels per model unit at zoom rate 1, used by zoomS and reverseZoomS.
	 */
	public final static double ZOOM_CONSTANT = 75.29411764705883;
	public final static double ZOOM_MAX = 10.0;
	public final static double ZOOM_MIN = 0.15;
	public final static double ZOOM_STEP = 0.10;

	// corner references
	public final static int SELF    = 0;
	public final static int CENTER  = 1;
	public final static int NORTH   = 2;
	public final static int NE  = 3;
	public final static int EAST  = 4;
	public final static int SE  = 5;
	public final static int SOUTH   = 6;
	public final static int SW  = 7;
	public final static int WEST  = 8;
	public final static int NW  = 9;
	public final static String[] CORNER_NAME = { "", ".c", ".n", ".ne", ".e", ".se", ".s", ".sw", ".w", ".nw" };

	// more variables for attributes
	private static final int HEAD1  = 1;
	private static final int HEAD2  = 2;
	private static final int INVIS  = 4;
	private static final int CW_ARC = 8;
	private static final int DOTBIT = 16;
	private static final int DASHBIT= 32;
	private static final int FILLBIT= 64;

	// data
	protected String m_source;
	protected int m_srcFrom;
	protected int m_srcTo;
	protected int m_attr;
	protected PICString m_t1;
	protected PICString m_t2;
	protected PICString m_t3;
	/**
	 * m_y0 is the top, the larger y in model units, as the bound code here and in PICLine assumes.
	 */
	protected double m_x0, m_y0, m_x1, m_y1; // bound box
	protected double m_xe, m_ye; // ending point

	protected void set(String source, int srcFrom, int srcTo,
			int attr, PICString t1, PICString t2, PICString t3) {
		m_source = source;
		m_srcFrom = srcFrom;
		m_srcTo = srcTo;
		m_attr = attr;
		m_t1 = t1;
		m_t2 = t2;
		m_t3 = t3;
		if (m_createShape) {
			int[] b = new int[6]; // source positions of t1, t2, and t3
			// Cases fall through: a count of 3 lays out t3, t2 and t1, a count of 1 only t1; b
			// holds each text's source range.
			switch (getTextIdx(b)) {
			case 3: m_t3.createLayout(b[4], b[5]);
			case 2: m_t2.createLayout(b[2], b[3]);
			case 1: m_t1.createLayout(b[0], b[1]);
			}
			// Runs after layout and reads subclass fields, so a subclass assigns them before
			// calling this set.
			calculateBound();
		}
	}

	protected abstract void calculateBound();

	public abstract double distance(PICPoint p);

	public abstract void draw(Graphics2D g);

	public abstract boolean startSelectText(double workX, double workY);

	public abstract PICPoint getCorner(int ref);

	public abstract String getName();

	public PICString getText1() {
		return m_t1;
	}

	public PICString getText2() {
		return m_t2;
	}

	public PICString getText3() {
		return m_t3;
	}

	public int getTextIdx(int[] b) {
		// Stores, for up to three quoted strings, the offset just after the opening quote and the
		// offset of the closing quote, shifted by m_srcFrom, and returns the number of complete
		// pairs. Example: text part "ab" "c" with m_srcFrom 10 gives b[0..3] = 11, 13, 16, 17 and
		// returns 2.
		String p = unnamed.Compiler.getTextPart(m_source);
		int start, end;
		if ((start = p.indexOf('"')) < 0) return 0;
		if ((end = p.indexOf('"', start+1)) < 0) return 0;
		b[0] = start + m_srcFrom + 1;
		b[1] = end + m_srcFrom;
		if ((start = p.indexOf('"', end+1)) < 0) return 1;
		if ((end = p.indexOf('"', start+1)) < 0) return 1;
		b[2] = start + m_srcFrom + 1;
		b[3] = end + m_srcFrom;
		if ((start = p.indexOf('"', end+1)) < 0) return 2;
		if ((end = p.indexOf('"', start+1)) < 0) return 2;
		b[4] = start + m_srcFrom + 1;
		b[5] = end + m_srcFrom;
		return 3;
	}

	// remove all the fontChange strings that belong to any one of
	// the text fields from code display
	public void resetFont(boolean clean1, boolean clean2, boolean clean3) {
		// Nothing to remove when no flag is set or no quoted text exists.
		if (! clean1 && ! clean2 && ! clean3) return;
		int[] b = new int[6]; // source positions of t1, t2, and t3
		int idx = getTextIdx(b);
		if (idx == 0) return;
		// Walks backward so a removal at i does not disturb the lower indices still to visit.
		for (int i = PICFontString.getNum()-1; i >= 0; i--) {
			PICFontString fs = PICFontString.getAt(i);
			int from = fs.getFrom();
			int to = fs.getTo();
			// Cases fall through from the last present field down; the first field whose range
			// holds the font string ends the switch, and the string is removed only if that
			// field's flag is set.
			switch (idx) {
			case 3: if (b[4] <= from && to <= b[5])
					{if (clean3) PICFontString.removeAt(i); break;}
			case 2: if (b[2] <= from && to <= b[3])
					{if (clean2) PICFontString.removeAt(i); break;}
			case 1: if (b[0] <= from && to <= b[1])
					{if (clean1) PICFontString.removeAt(i); break;}
			}
		}
	}

	public double getLeft() { return m_x0; }

	public double getRight() { return m_x1; }

	public double getTop() { return m_y0; }

	public double getBottom() { return m_y1; }

	public double getEndX() { return m_xe; }

	public double getEndY() { return m_ye; }

	public String getSource() { return m_source; }
	
	public int getSrcFrom() { return m_srcFrom; }

	public int getSrcTo() { return m_srcTo; }

	public boolean isInvisible() {
		return (m_attr & INVIS) != 0;
	}

	public boolean isDotted() {
		return (m_attr & DOTBIT) != 0;
	}

	public boolean isDashed() {
		return (m_attr & DASHBIT) != 0;
	}

	public boolean isFilled() {
		return (m_attr & FILLBIT) != 0;
	}

	public boolean isClockWised() {
		return (m_attr & CW_ARC) != 0;
	}

	public boolean isHeaded() {
		return (m_attr & HEAD2) != 0;
	}

	public boolean isTailed() {
		return (m_attr & HEAD1) != 0;
	}

	protected void setLineStyle(Graphics2D g, double ddval){
		// ddval becomes pixels, e.g. 0.05 at rate 1 gives about 3.76.
		float zoomVal = (float)zoomS(ddval);
		// Dotted wins over dashed: 1.1-pixel dots with zoomed ddval gaps; dashed uses equal dash
		// and gap, and a dashed line with ddval 0 falls back to solid.
		if (isDotted()) {
			float[] dA = new float[2];
			dA[0] = 1.1f;
			dA[1] = zoomVal;
			BasicStroke sW = 
				new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dA,0);
			g.setStroke(sW);
		} else if (isDashed() && 0.0 != ddval) {
			float[] dA = new float[2];
			dA[0] = zoomVal;
			dA[1] = zoomVal;
			BasicStroke sW = 
				new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dA,0);
			g.setStroke(sW);
		} else {
			g.setStroke(SOLID);
		}
	}

	protected void drawHead(Graphics2D g, PICSize headSize, int headType, PICPoint p, double ang) {
		double x = p.m_x;
		double y = p.m_y;
		double siT = Math.sin(ang);
		double coT = Math.cos(ang);
		// csA and csB split the head length h along the angle, csC and csD split half the width w
		// across it.
		double csA = headSize.m_h * siT;
		double csB = headSize.m_h * coT;
		double csC = headSize.m_w * siT / 2;
		double csD = headSize.m_w * coT / 2;
		// clamp the head type to the range 0..5
		if (headType < 2)
			headType = 0;
		else if (headType > 7)
			headType = 5;
		else
			headType -= 2;
		// The path runs tip, one back corner, an inner point headType/5 of the length back, the
		// other back corner; type 4 clamps to 2 (inner point 2/5 back), and 7 clamps to 5, a plain
		// triangle.
		GeneralPath gp = new GeneralPath(GeneralPath.WIND_EVEN_ODD, 4);
		gp.moveTo((float)zoomX(x), (float)zoomY(y));
		gp.lineTo((float)zoomX(x-csB-csC), (float)zoomY(y-csA+csD));
		gp.lineTo((float)zoomX(x-csB*headType/5), (float)zoomY(y-csA*headType/5));
		gp.lineTo((float)zoomX(x-csB+csC), (float)zoomY(y-csA-csD));
		gp.closePath();

		// The head is stroked solid and filled in the current colour; stroke and paint are
		// restored so the caller's dash style carries on.
		Stroke ss = g.getStroke();
		Paint pp = g.getPaint();
		Color c = g.getColor();
		g.setStroke(SOLID);
		g.setPaint(c);
		g.draw(gp);
		g.fill(gp);
		g.setPaint(pp);
		g.setStroke(ss);
	}

	protected void drawText(Graphics2D g, PICPoint pMid) {
		// we start drawing from center and to find the left-top
		double xMid = pMid.m_x;
		double yMid = pMid.m_y;
		double lineSpace = m_textLineSpace;
		// The last nonempty field chooses the layout, so with t3 set all three slots are used even
		// if t1 or t2 is empty. Adjacent line centres lie (hA + hB)/2 + lineSpace apart, e.g. two
		// lines of height 0.2 with lineSpace 0.05 sit at +0.125 and -0.125.
		if (! m_t3.isEmpty()) {
			double h1 = m_t1.getHeight();
			double h2 = m_t2.getHeight();
			double h3 = m_t3.getHeight();
			PICPoint p = new PICPoint();
			p.set(xMid, yMid + (h1 + h2)/2 + lineSpace);
			m_t1.draw(g, p);
			m_t2.draw(g, pMid);
			p.set(xMid, yMid - (h2 + h3)/2 - lineSpace);
			m_t3.draw(g, p);
		} else if (! m_t2.isEmpty()) {
			double h1 = m_t1.getHeight();
			double h2 = m_t2.getHeight();
			PICPoint p = new PICPoint();
			p.set(xMid, yMid + (h1 + lineSpace)/2);
			m_t1.draw(g, p);
			p.set(xMid, yMid - (h2 + lineSpace)/2);
			m_t2.draw(g, p);
		} else if (! m_t1.isEmpty()) {
			m_t1.draw(g, pMid);
		}
	}

	protected void calculateBound(PICPoint pMid) {
		// we start from center and find the text bounds
		double xMid = pMid.m_x;
		double yMid = pMid.m_y;
		double lineSpace = m_textLineSpace;
		double[] b = new double[4];
		// Same offsets as drawText; b returns left, top, right, bottom, with top from the first
		// line, bottom from the last and x the union.
		if (! m_t3.isEmpty()) {
			double h1 = m_t1.getHeight();
			double h2 = m_t2.getHeight();
			double h3 = m_t3.getHeight();
			PICPoint p = new PICPoint();
			p.set(xMid, yMid + (h1 + h2)/2 + lineSpace);
			m_t1.calculateBound(p, b);
			m_y0 = b[1];
			m_x0 = b[0];
			m_x1 = b[2];
			m_t2.calculateBound(pMid, b);
			if (b[0] < m_x0) m_x0 = b[0];
			if (b[2] > m_x1) m_x1 = b[2];
			p.set(xMid, yMid - (h2 + h3)/2 - lineSpace);
			m_t3.calculateBound(p, b);
			m_y1 = b[3];
			if (b[0] < m_x0) m_x0 = b[0];
			if (b[2] > m_x1) m_x1 = b[2];
		} else if (! m_t2.isEmpty()) {
			double h1 = m_t1.getHeight();
			double h2 = m_t2.getHeight();
			PICPoint p = new PICPoint();
			p.set(xMid, yMid + (h1 + lineSpace)/2);
			m_t1.calculateBound(p, b);
			m_y0 = b[1];
			m_x0 = b[0];
			m_x1 = b[2];
			p.set(xMid, yMid - (h2 + lineSpace)/2);
			m_t2.calculateBound(p, b);
			m_y1 = b[3];
			if (b[0] < m_x0) m_x0 = b[0];
			if (b[2] > m_x1) m_x1 = b[2];
		} else if (! m_t1.isEmpty()) {
			m_t1.calculateBound(pMid, b);
			m_y0 = b[1];
			m_y1 = b[3];
			m_x0 = b[0];
			m_x1 = b[2];
		} else {
			// empty bound, to be widened by the shape itself
			m_x0 = m_y1 = Double.MAX_VALUE;
			m_x1 = m_y0 = -Double.MAX_VALUE;
		}
	}

	protected double distance(PICPoint pMid, PICPoint pMouse) {
		// we start from center and measure each text line
		double xMid = pMid.m_x;
		double yMid = pMid.m_y;
		double lineSpace = m_textLineSpace;
		// Stays Double.MAX_VALUE without text; otherwise the nearest line's distance.
		double d = Double.MAX_VALUE;
		if (! m_t3.isEmpty()) {
			double h1 = m_t1.getHeight();
			double h2 = m_t2.getHeight();
			double h3 = m_t3.getHeight();
			PICPoint p = new PICPoint();
			p.set(xMid, yMid + (h1 + h2)/2 + lineSpace);
			d = m_t1.distance(p, pMouse);
			double ds = m_t2.distance(pMid, pMouse);
			if (ds < d) d = ds;
			p.set(xMid, yMid - (h2 + h3)/2 - lineSpace);
			ds = m_t3.distance(p, pMouse);
			if (ds < d) d = ds;
		} else if (! m_t2.isEmpty()) {
			double h1 = m_t1.getHeight();
			double h2 = m_t2.getHeight();
			PICPoint p = new PICPoint();
			p.set(xMid, yMid + (h1 + lineSpace)/2);
			d = m_t1.distance(p, pMouse);
			p.set(xMid, yMid - (h2 + lineSpace)/2);
			double ds = m_t2.distance(p, pMouse);
			if (ds < d) d = ds;
		} else if (! m_t1.isEmpty()) {
			d = m_t1.distance(pMid, pMouse);
		}
		return d;
	}

	protected boolean startSelect(PICPoint pMid, double workX, double workY) {
		// we start from center and test each text line
		double xMid = pMid.m_x;
		double yMid = pMid.m_y;
		double lineSpace = m_textLineSpace;
		int[] b = new int[6]; // source positions of t1, t2, and t3
		// Only start offsets b[0], b[2], b[4] are used, and entries for quotes not found stay 0;
		// lines are tried top to bottom and the first hit wins.
		getTextIdx(b);
		if (! m_t3.isEmpty()) {
			double h1 = m_t1.getHeight();
			double h2 = m_t2.getHeight();
			double h3 = m_t3.getHeight();
			PICPoint p = new PICPoint();
			p.set(xMid, yMid + (h1 + h2)/2 + lineSpace);
			if (m_t1.startSelect(p, workX, workY, b[0])) return true;
			if (m_t2.startSelect(pMid, workX, workY, b[2])) return true;
			p.set(xMid, yMid - (h2 + h3)/2 - lineSpace);
			if (m_t3.startSelect(p, workX, workY, b[4])) return true;
		} else if (! m_t2.isEmpty()) {
			double h1 = m_t1.getHeight();
			double h2 = m_t2.getHeight();
			PICPoint p = new PICPoint();
			p.set(xMid, yMid + (h1 + lineSpace)/2);
			if (m_t1.startSelect(p, workX, workY, b[0])) return true;
			p.set(xMid, yMid - (h2 + lineSpace)/2);
			if (m_t2.startSelect(p, workX, workY, b[2])) return true;
		} else if (! m_t1.isEmpty()) {
			if (m_t1.startSelect(pMid, workX, workY, b[0])) return true;
		}
		return false;
	}

	public static void zoomIn() {
		if (m_zoomRate < ZOOM_MAX) m_zoomRate += ZOOM_STEP;
	}

	public static void zoomOut() {
		if (m_zoomRate > ZOOM_MIN) m_zoomRate -= ZOOM_STEP;
	}

	public static void zoomTo(double zoom) {
		if (ZOOM_MIN <= zoom && zoom <= ZOOM_MAX)
			m_zoomRate = zoom;
	}

	public static double zoomX(double x) {
		// The model origin maps to the canvas centre: width 400, rate 1, x 1 gives 200 + 75.29 =
		// 275.29.
		return m_canvasWidth/2.0 + zoomS(x);
	}

	public static double zoomY(double y) {
		// Subtracting flips y because pixel y grows downward: height 300, y 1 gives 74.71.
		return m_canvasHeight/2.0 - zoomS(y);
	}

	public static double zoomS(double s) {
		return s * m_zoomRate * ZOOM_CONSTANT;
	}

	public static double reverseZoomX(double x) {
		return reverseZoomS(x - m_canvasWidth/2.0);
	}

	public static double reverseZoomY(double y) {
		return reverseZoomS(m_canvasHeight/2.0 - y);
	}

	public static double reverseZoomS(double s) {
		return s / (m_zoomRate * ZOOM_CONSTANT);
	}

	public String toString() {
		return "attr: " + m_attr + " [" + m_t1 + "] [" + m_t2 + "] [" + m_t3 + "]";
	}
}
