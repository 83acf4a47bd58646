/*
 * Holds one text label with its alignment flags, lays it out with a TextLayout, and draws and
 * measures it for hit testing. createLayout must run before drawing, measuring or hit testing do
 * anything, because they return early or zero while the layout is null, and set clears it.
 * Selection state is static and shared by all instances. startSelect stores a copy of the string,
 * its anchor and a start index, and updateSelect moves the end index. draw highlights the span on
 * any equal string drawn at the same anchor, and getSelectedTextIdx reports the span shifted by
 * the offset given to startSelect.
 */
package PIC;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.text.AttributedString;

import unnamed.Debug;

public class PICString 
{
	/**
	 * Start and end insertion indexes inside the selected layout, plus the offset that
	 * getSelectedTextIdx adds to both.
	 */
	private static int    m_stxt0=0, m_stxt1=0, m_offsetInIR=0;
	/**
	 * Copy of the selected string and of its anchor; draw matches against them by content,
	 * alignment and coordinates, not by identity.
	 */
	private static PICString m_selectedText=null;
	private static PICPoint  m_selectedPoint;
	
	private TextLayout m_text;
	private int    m_align;
	private String m_content;
		
	/**
	 * Bit flags tested against m_align, with the horizontal and vertical axes checked
	 * independently; when no flag is set on an axis, the text is centred on that axis.
	 */
	private static final int CENTER =0x1;
	private static final int LJUST  =0x2;
	private static final int RJUST  =0x4;
	private static final int ABOVE  =0x8;
	private static final int BELOW  =0x10;
	private static final int SPREAD =0x20;
	
	/**
	 * Margins in drawing units added around the anchor in calculateBound, so the box is 0.1 wide
	 * before the text width is added.
	 */
	public static final double MARGIN_X=0.05;
	public static final double MARGIN_Y=0;

	public PICString()
	{
		set(null, 0);
	}
	
	public void set(String content, int align)
	{
		m_text=null;
		m_align=align;
		m_content=content;
	}
	
	public String getString()
	{
		return m_content;
	}
	
	public boolean isEmpty()
	{
		return m_content==null||m_content.equals("");
	}
	
	public boolean isCenter()
	{
		return (m_align&CENTER)!=0;
	}
	
	public boolean isLJust()
	{
		return (m_align&LJUST)!=0;
	}
	
	public boolean isRJust()
	{
		return (m_align&RJUST)!=0;	
	}
	
	public boolean isAbove()
	{
		return (m_align&ABOVE)!=0;
	}
	
	public boolean isBelow()
	{
		return (m_align&BELOW)!=0;
	}
	
	/**
	 * Layout bounds are in zoomed screen units, and reverseZoomS converts them back to drawing
	 * units; the result is 0 until createLayout has run.
	 */
	public double getWidth()
	{
		return (m_text==null)?0:PICObject.reverseZoomS(m_text.getBounds().getWidth());
	}
	
	public double getHeight()
	{
		return (m_text==null)?0:PICObject.reverseZoomS(m_text.getBounds().getHeight());
	}
	
	/**
	 * Applies the default font to the whole content, then overlays each registered PICFontString
	 * whose range lies wholly within from..to, shifted by from. For example, from=10 and a font
	 * range of 12..15 become 2..5 here. Empty content leaves the layout null after set.
	 */
	public void createLayout(int from, int to)
	{
		if (isEmpty())
			return;
		
		AttributedString as=new AttributedString(m_content);
		
		int newTo=m_content.length();
		as.addAttributes(new PICFont(), 0, newTo);
		
		int n=PICFontString.getNum();
		for (int i=0; i<n; i++)
		{
			PICFontString fontString=PICFontString.getAt(i);
			int f1=fontString.getFrom();
			int t1=fontString.getTo();
			
			// A font range that crosses from or to is skipped entirely, not clipped.
			if (from<=f1&&t1<=to)
				as.addAttributes(fontString.getFont(), f1-from, t1-from);
		}
	    
        // A fixed identity render context is used, so measurements do not depend on the Graphics2D
        // used later for drawing.
        m_text=new TextLayout(as.getIterator(), DEFAULT_FRC);
	}
	
	public void draw(Graphics2D g, PICPoint where)
	{
		if (m_text==null)
			return;
		
		PICPoint at=getDrawPoint(where);
		
		// The highlight is drawn only when the stored copy matches this string, the anchor
		// coordinates match, and both indexes are valid. The highlight shape is relative to the
		// layout origin, so it is translated to the draw point.
		if (m_selectedText!=null&&m_selectedText.equals(this)&&m_selectedPoint.equals(where)&&m_stxt0>=0&&m_stxt1>=0)
		{
			Debug.debug(400, "Draw selected text");
			Shape shape=m_text.getLogicalHighlightShape(m_stxt0, m_stxt1);
			AffineTransform t=AffineTransform.getTranslateInstance(at.m_x, at.m_y);
			Shape drawShape=t.createTransformedShape(shape);
			
			Color c=g.getColor();
			g.setColor(Color.green);
			g.fill(drawShape);
			g.setColor(c);
		}
		
		m_text.draw(g, (float)at.m_x, (float)at.m_y);
	}
	
	/**
	 * Fills bound as {left, larger y, right, smaller y} in drawing units. The box is the anchor
	 * widened by the margins, then grown by the text width and height on the side the alignment
	 * selects. For example, a centred text at anchor (1,1) with width 2 and height 0.5 gives
	 * {-0.05, 1.25, 2.05, 0.75}.
	 */
	public void calculateBound(PICPoint where, double[] bound)
	{
		bound[0]=where.m_x-MARGIN_X;
		bound[2]=where.m_x+MARGIN_X;

		bound[1]=where.m_y+MARGIN_Y;
		bound[3]=where.m_y-MARGIN_Y;
		
	    if (m_text==null)
			return;
		
		double w=getWidth();

		if (isLJust())
		{
			bound[2]+=w;
		}else if (isRJust())
		{
			bound[0]-=w;
		}else{
			bound[0]-=w/2;
			bound[2]+=w/2;
		}
		
		double h=getHeight();
		if (isAbove())
		{
			bound[1]+=h;
		}else if (isBelow())
		{
			bound[3]-=h;
		}else{
			bound[1]+=h/2;
			bound[3]-=h/2;
		}
	}
	
	/**
	 * The box splits the plane into a 3x3 grid, and position is the column plus 3 times the row,
	 * counting rows from the larger-y side. Corner cells use the Euclidean distance to the nearest
	 * corner, edge cells the straight gap, and the inside cell 0. A point left of the box within
	 * its y range is cell 3 and gets x0-p.m_x.
	 */
	public double distance(PICPoint anchor, PICPoint p)
	{
	    if (m_text==null)
	    	return Double.MAX_VALUE;
	    
		double[] bound=new double[4];
		calculateBound(anchor, bound);
		
		double x0=bound[0];
		double y0=bound[1];
		double x1=bound[2];
		double y1=bound[3];
		
		int position=0;
		
		if (p.m_x<=x0)
			position=0;
		else if (p.m_x<=x1)
			position=1;
		else
			position=2;
		
		if (p.m_y>=y0)
			position+=0;
		else if (p.m_y>=y1)
			position+=3;
		else
			position+=6;
		
		double dist=Double.MAX_VALUE;
		
		switch (position)
		{
		case 0: dist=p.distance(x0, y0); break;
		case 1: dist=p.m_y-y0; break;
		case 2: dist=p.distance(x1, y0); break;
		case 3: dist=x0-p.m_x; break;
		case 4: dist=0; break;
		case 5: dist=p.m_x-x1; break;
		case 6: dist=p.distance(x0, y1); break;
		case 7: dist=y1-p.m_y; break;
		case 8: dist=p.distance(x1, y1); break;
		}

		return dist;
	}
	
	public static void initSelect()
	{
		m_selectedText=null;
	}
	
	/**
	 * Writes the ordered indexes plus the offset, so an offset of 20 with indexes 5 and 2 gives
	 * {22, 25}. It fails when nothing is selected, either index is negative, or the span is empty.
	 */
	public static boolean getSelectedTextIdx(int[] ret)
	{
		if (m_selectedText==null)
			return false;
		
		if (m_stxt0<0||m_stxt1<0||m_stxt0==m_stxt1)
			return false;
		
		if (m_stxt0<m_stxt1)
		{
			ret[0]=m_offsetInIR+m_stxt0;
			ret[1]=m_offsetInIR+m_stxt1;
		}else{
			ret[0]=m_offsetInIR+m_stxt1;
			ret[1]=m_offsetInIR+m_stxt0;
		}
		
		return true;
	}
	
	/*
	 * function:	start select text
	 * In:			anchor -- the start point of the string
	 * 				x, y   -- point inside the string
	 * return:		true/false -- whether select success
	 */
	public boolean startSelect(PICPoint anchor, double x, double y, int offsetInIR)
	{
		// Both ends start at the hit index, so getSelectedTextIdx reports false until updateSelect
		// moves the end. A miss sets both shared indexes to -1 but keeps the earlier stored copy.
		m_stxt0=m_stxt1=getHitIndex(anchor, x, y);
		if (m_stxt0<0)
			return false;

		Debug.debug(400, m_content+" selected starts at "+m_stxt0);
		
		m_selectedText=duplicate(this);
		m_offsetInIR=offsetInIR;
		m_selectedPoint=new PICPoint(anchor);

		return true;
	}
	
	public static boolean updateSelect(double x, double y)
	{
		if (m_selectedText==null)
		{
			Debug.debug(900, "haven't started select text, cannot update");
			return false;
		}
		
		// The hit test runs against the stored copy and anchor; a point outside the box sets the
		// end to -1, which suppresses highlighting until a later hit.
		m_stxt1=m_selectedText.getHitIndex(m_selectedPoint, x, y);

		if (m_stxt1>=0)
			Debug.debug(400, m_selectedText.m_content+" selected ends at "+m_stxt1);
		
		return m_stxt1>=0;
	}
	
	/**
	 * x and y are in screen units. They are converted to drawing units only for the box test, and
	 * used as they are, relative to the screen draw point, for the layout hit test. Returns -1
	 * when there is no layout or the point is outside the box.
	 */
	private int getHitIndex(PICPoint anchor, double x, double y)
	{
		if (m_text==null)
			return -1;
		
		double[] bound=new double[4];
		calculateBound(anchor, bound);

		double dx=PICObject.reverseZoomX(x);
		double dy=PICObject.reverseZoomY(y);
		
		if (dx<bound[0]||dx>bound[2]||dy>bound[1]||dy<bound[3])
			return -1;
		
		PICPoint at=getDrawPoint(anchor);
		return m_text.hitTestChar((float)(x-at.m_x), (float)(y-at.m_y)).getInsertionIndex();
	}
	
	private boolean equals(PICString ps)
	{
		return m_align==ps.m_align&&m_content.equals(ps.m_content);
	}
	
	/**
	 * The new instance shares the layout reference with its argument rather than building a new
	 * one.
	 */
	private PICString duplicate(PICString ps)
	{
		PICString newPS=new PICString();
		
		newPS.m_text=ps.m_text; 
		newPS.m_align=ps.m_align; 
		newPS.m_content=ps.m_content; 
		
		return newPS;
	}
	
	/**
	 * Converts the anchor to the layout's baseline origin in screen units. x moves left by the
	 * full width for right alignment, or by half the width otherwise unless left-justified. The y
	 * offset puts the descent line at the anchor for ABOVE, the ascent line for BELOW, and
	 * otherwise centres the glyph box. Requires a layout.
	 */
	private PICPoint getDrawPoint(PICPoint where)
	{
		double x=where.m_x;
		double w=getWidth();
		double at_x=0;
		
		if (isLJust())
		{
			at_x=x;
		}else if (isRJust())
		{
			at_x=x-w;
		}else{
			at_x=x-w/2;
		}
		
		float y_offset=0;
		if (isAbove())
			y_offset=-m_text.getDescent();
		else if (isBelow())
			y_offset=m_text.getAscent();
		else
			y_offset=(m_text.getAscent()-m_text.getDescent())/2;

		return new PICPoint(PICObject.zoomX(at_x), PICObject.zoomY(where.m_y)+y_offset);
	}
	
	public String toString()
	{
		return m_content;
	}
	
	private final static FontRenderContext DEFAULT_FRC=new FontRenderContext(null, false, false);		
	/**
	 * Shared instance with null content, so isEmpty is true and it never builds a layout or draws.
	 */
	public static final PICString EMPTY_STRING=new PICString();
}
