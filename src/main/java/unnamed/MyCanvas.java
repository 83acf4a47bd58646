package unnamed;

import PIC.PICObject;
import PIC.PICPoint;
import PIC.PICSize;
import PIC.PICString;
import PIC.PICUnknown;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel that draws the compiled PIC objects, the grid, the selected text line and the CIP marker.
 * Its size comes from a filler child.
 */
public class MyCanvas extends JPanel {

	private Box.Filler m_filler;

	public MyCanvas() {
		Debug.debug(100, "Canvas constructed");

		//Initialize
		m_isSelectingText = false;

		//Create a filler of dimension 100x100
		Dimension d = new Dimension(100, 100);
		// The panel's preferred size follows this filler, which adjustCanvas reshapes.
		m_filler = new Box.Filler(d, d, d);

		//Put it in, essentially this is a placeholder
		add(m_filler);

		//Set bg color to white
		this.setBackground(Color.white);

		//Turn on mouse click event 
		this.enableEvents(AWTEvent.MOUSE_EVENT_MASK);

		//And motion movement
		this.enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

	/**
	 * The paint order matters. The grid goes under the objects, the selection is drawn over their
	 * black outlines, and the CIP icon goes on top.
	 */
	public void paint(Graphics g) {
		//Paint any components
		super.paint(g);

		Graphics2D g2 = (Graphics2D)g;

		//Update canvas width and height
		PICObject.m_canvasWidth = this.getWidth();
		PICObject.m_canvasHeight = this.getHeight();

		//Draw grids
		drawGrid(g2);

		//Draw all objects that are on the canvas
		g2.setColor(OBJECT_COLOR);
		// Objects are drawn in index order, so later ones overlap earlier ones. Null objects and
		// PICUnknown are skipped here and everywhere else.
		int nGrmObjects = Compiler.getObjectNum();
		for (int i = 0; i < nGrmObjects; i++) {
			PICObject obj = Compiler.getObject(i, true);
			if (obj == null || obj instanceof PICUnknown) continue;

			//Draw current object
			obj.draw(g2);
		}

		//Draw selected, if exist
		drawSelected(g2);

		//Draw current indicate point
		drawCIP(g);
	}

	//--------------------------------------------------------------------
	//Methods
	//--------------------------------------------------------------------

	//override processMouseEvent
	protected void processMouseEvent(MouseEvent e) {
		int ID = e.getID();
		int modifiers = e.getModifiers();
		int x = e.getX();
		int y = e.getY();

		//Handle mouse events
		if (ID == MouseEvent.MOUSE_CLICKED) {
			// This is an exact comparison. A left click with Shift or Ctrl held takes the else
			// branch and opens the popup menu.
			if (modifiers == InputEvent.BUTTON1_MASK) {
				if (GlobalData.m_editWindow.isAtPosCtlPhrase()) {
					//Indicate a point
					indicatePoint(x, y);
				} 
				else {
					//Select an object
					selectObject(x, y);
				}
			} 
			else {
				//Select an object first
				selectObject(x, y);

				//Pop up the popup menu
				GlobalData.m_popupMenu.show(this, x, y);
			}
		}

		//Press mouse --> clear select / start-select
		if (ID == MouseEvent.MOUSE_PRESSED) {
			// The press comes before the click event, so a text selection starts even on a plain
			// click.
			startSelectText(x, y);
		}

		//Mouse leaves the canvas --> clear status, end-select
		if (ID == MouseEvent.MOUSE_EXITED) {
			GlobalData.m_mouseStatus.setText("");
			// Leaving the canvas ends any drag selection, so a later drag doesn't continue it.
			endSelectText(x, y);
		}

		//Release mouse button --> end-select
		if (ID == MouseEvent.MOUSE_RELEASED) {
			endSelectText(x, y);
		}
	}

	public void processMouseMotionEvent(MouseEvent e) {
		int id = e.getID();
		int modifiers = e.getModifiers();
		int x = e.getX();
		int y = e.getY();

		//Mouse move?
		if (id == MouseEvent.MOUSE_MOVED) {
			//Update position status with the gravitated point
			double px = PICObject.reverseZoomX(x);
			double py = PICObject.reverseZoomY(y);
			// This shows the same gravitated point as indicatePoint, but with false and only for
			// display.
			GlobalData.m_mouseStatus.setText(Gravity.gravitateTo(new PICPoint(px, py), false));
		} 

		//Mouse drag?
		if (id == MouseEvent.MOUSE_DRAGGED) {
			updateSelectText(x, y);
		}
	}

	//Adjust canvas size
	public void adjustCanvas() {
		int nObjects = Compiler.getObjectNum();
		double canvasW = 0, canvasH = 0;

		// Uses absolute extents on both sides of the origin. For objects spanning x -30..50,
		// canvasW becomes 50.
		for (int i = 0; i < nObjects; i++) {
			//Get current object
			PICObject obj = Compiler.getObject(i, true);
			if (obj == null || obj instanceof PICUnknown) continue;

			//Calculate more accurate canvas width
			canvasW = Math.max(canvasW, Math.abs(obj.getLeft()));
			canvasW = Math.max(canvasW, Math.abs(obj.getRight()));

			//Calculate more accurate canvas height
			canvasH = Math.max(canvasH, Math.abs(obj.getTop()));
			canvasH = Math.max(canvasH, Math.abs(obj.getBottom()));
		}

		//Canvas is symmetrical around the origin, so double the extent
		canvasW = (PICObject.zoomS(canvasW) + MARGIN_X) * 2;
		canvasH = (PICObject.zoomS(canvasH) + MARGIN_Y) * 2;

		//Adjust canvas boundaries
		Dimension d = new Dimension((int) canvasW, (int) canvasH);
		// Only the filler is reshaped. revalidate then lets the parent pick up the new size.
		m_filler.changeShape(d, d, d);

		//Relayout and repaint
		revalidate();
		repaint();
	}

	// --------------------------------------------------------------------
	// Methods used in paint
	// --------------------------------------------------------------------

	//Draw grids
	protected void drawGrid(Graphics2D g) {
		//Clear previous grid error
		GlobalData.m_errorStatus.removeError(ErrorStatus.GRID_ERROR);
		
		//Nothing to draw without an active grid
		if (GridElement.getActiveGrid() == null) return;
		
		//Get grid origin and spacing at CIP
		int idxObj = GlobalData.m_editWindow.getCIP();
		PICPoint start = new PICPoint();
		PICSize step = new PICSize();
		Compiler.getGrid(idxObj, start, step);
		double gridW = step.m_w, gridH = step.m_h;
		// With zero spacing every line would land on the origin, and the loop below would never
		// end while the origin is on the canvas.
		if (gridW == 0 || gridH == 0) {
			// Error slot 0 belongs to grid drawing. It is cleared on every paint and set again
			// only here.
			GlobalData.m_errorStatus.addError(ErrorStatus.GRID_ERROR, "Grid definition at CIP results an error or a zero in value");
			return;
		}

		//Indicate grids
		double x0 = start.m_x, y0 = start.m_y;

		//Get current canvas width/height
		double width = getWidth();
		double height = getHeight();

		//Prepare for drawing grid(s)
		g.setColor(GRID_COLOR);
		g.setStroke(DASH);

		// Starts at 1 because the lines through the origin are drawn solid at the end.
		int i = 1;
		boolean stillInCanvas = true;

		Line2D line = new Line2D.Double();

		//Draw grids outside of the x0, y0 until none fits on the canvas
		while (stillInCanvas) {
			//No grid line drawn in this round yet
			stillInCanvas = false;

			//Calculate the coordinate of grid on canvas
			double newX = PICObject.zoomX(x0 + i * gridW);
			if (newX >= 0 && newX <= width) {
				//Draw vertical grid line
				line.setLine(newX, 0, newX, height);
				g.draw(line);

				//Still inside the canvas
				stillInCanvas = true;
			}

			//Get coordinate of another line
			newX = PICObject.zoomX(x0 - i * gridW);
			if (newX >= 0 && newX <= width) {
				//Draw
				line.setLine(newX, 0, newX, height);
				g.draw(line);

				//Still inside the canvas
				stillInCanvas = true;
			}

			//Get coordinate of horizontal grid
			double newY = PICObject.zoomY(y0 + i * gridH);
			if (newY >= 0 && newY <= height) {
				//Draw grid line
				line.setLine(0, newY, width, newY);
				g.draw(line);

				//Still inside the canvas
				stillInCanvas = true;
			}

			//Get coordinate of another horizontal grid
			newY = PICObject.zoomY(y0 - i * gridH);
			if (newY >= 0 && newY <= height) {
				//Draw grid line
				line.setLine(0, newY, width, newY);
				g.draw(line);

				//Still inside the canvas
				stillInCanvas = true;
			}

			//Advance to next grid outside of x0, y0
			i++;
		}

		//Finally draw axis grid
		g.setStroke(SOLID);
		// Axes are drawn last, solid, over the dashed lines.
		double newX = PICObject.zoomX(x0);
		line.setLine(newX, 0, newX, height);
		g.draw(line);

		double newY = PICObject.zoomY(y0);
		line.setLine(0, newY, width, newY);
		g.draw(line);
	}

	//Draw CIP
	protected void drawCIP(Graphics g) {
		//Get current CIP
		int idxObj = GlobalData.m_editWindow.getCIP();

		//Get last object's end coordinate
		double currentX = 0, currentY = 0;
		// Walks back from the CIP to the nearest drawable object. With none found, the marker goes
		// at (0,0).
		for (int i = idxObj; i >= 0; i--) {
			PICObject pic = Compiler.getObject(i, true);
			if (pic == null || pic instanceof PICUnknown) {
				continue;
			} else {
				currentX = pic.getEndX();
				currentY = pic.getEndY();
				break;
			}
		}

		//Draw an icon that will mark the CIP
		CIP_ICON.paintIcon(
			this,
			g,
			(int) (PICObject.zoomX(currentX)
				- CIP_ICON.getIconWidth() / 2.0
				+ 0.5),
			(int) (PICObject.zoomY(currentY)
				- CIP_ICON.getIconHeight() / 2.0
				+ 0.5));
	}

	//Draw the objects of the selected text line in the selected color
	protected void drawSelected(Graphics2D g2) {
		//Get selected object's id
		int selected = GlobalData.m_editWindow.getSelected();
		if (selected < 0) return;
		
		//Find all objects in the same text line of this selected object, so 
		//that they can be painted in the same color
		int[] selectedLnCol = new int[2];
		Compiler.objIdx2txtIdx(selected, selectedLnCol);

		//Find the first object in the current line, scan backwards
		int curLn = selected - 1, firstOfCurLn;
		// Objects with the same [line, col] as the selection form one group and must be contiguous
		// in index order. The loop may stop on index 0 without testing it, and the check below
		// settles that.
		while (curLn > 0) {
			int[] lineCol = new int[2];
			Compiler.objIdx2txtIdx(curLn, lineCol);
			
			if (lineCol[0] != selectedLnCol[0] || lineCol[1] != selectedLnCol[1]) break;
			
			curLn--;
		}

		//Find exact line number
		int[] curLnCol = new int[2];
		Compiler.objIdx2txtIdx(curLn, curLnCol);
		if (curLnCol[0] != selectedLnCol[0]
			|| curLnCol[1] != selectedLnCol[1]) {
			curLn++;
		}
		firstOfCurLn = curLn;

		//Find the last object in the current line, scan forwards
		//We need to make sure the scan won't go too far, so -1
		int nGrmObjects = Compiler.getObjectNum();
		curLn = selected + 1;
		// The scan stops at the last index without testing it, and the check below decides whether
		// it belongs.
		while (curLn < nGrmObjects - 1) {
			int[] lineCol = new int[2];
			Compiler.objIdx2txtIdx(curLn, lineCol);
			
			if (lineCol[0] != selectedLnCol[0] || lineCol[1] != selectedLnCol[1]) break;
			
			curLn++;
		}

		//Find exact line number
		Compiler.objIdx2txtIdx(curLn, curLnCol);
		if (curLnCol[0] != selectedLnCol[0]
			|| curLnCol[1] != selectedLnCol[1]) {
			curLn--;
		}
		int lastOfCurLn = curLn;
		
		//Draw all objects in the selected text line
		g2.setColor(SELECTED_COLOR);
		for (int i = firstOfCurLn; i <= lastOfCurLn; i++) {
			//Get current object
			PICObject obj = Compiler.getObject(i, true);
			if (obj == null || obj instanceof PICUnknown) continue;
			
			//Draw in the selected color
			obj.draw(g2);
		}
	}

	//Select 
	protected void selectObject(int x, int y) {
		// The nearest object is found in model units, converted to pixels by zoomS, and compared
		// with SELECT_ACCURACY. With no objects, minDis stays at MAX_VALUE and the selection is
		// cleared to -1.
		PICPoint p = new PICPoint(
			PICObject.reverseZoomX(x),
			PICObject.reverseZoomY(y));
		double minDis = Double.MAX_VALUE, dis;

		int idxPic = -1;
		int nGrmObjects = Compiler.getObjectNum();
		for (int i = 0; i < nGrmObjects; i++) {
			//Get current object
			PICObject obj = Compiler.getObject(i, true);
			if (obj == null || obj instanceof PICUnknown) {
				continue;
			}
			
			//Get the distance
			if ((dis = obj.distance(p)) < minDis) {
				minDis = dis;
				idxPic = i;
			}
		}

		//Select only if the nearest object is within the accuracy radius
		if (PICObject.zoomS(minDis) <= SELECT_ACCURACY)
			GlobalData.m_editWindow.setSelected(idxPic);
		else
			GlobalData.m_editWindow.setSelected(-1);
	}

	//Indicate a point
	protected void indicatePoint(int x, int y) {
		//Construct a point
		double px = PICObject.reverseZoomX(x);
		double py = PICObject.reverseZoomY(y);

		//Get gravitated point
		String point = Gravity.gravitateTo(new PICPoint(px, py), true);

		//Insert this point at modifier's list
		GlobalData.m_editWindow.insertModifier(point);
	}
	
	//Select text
	private boolean m_isSelectingText = false;
	/**
	 * All strings are reset first. Only the first object that accepts the press, given in raw
	 * pixels, starts a drag.
	 */
	protected void startSelectText(int x, int y) {
		//Get number objects
		int nObjs = Compiler.getObjectNum();
		
		//Force all strings to normal
		PICString.initSelect();
		
		//Find whether mouse is clicked on a PICString
		for (int i = 0; i < nObjs; i++) {
			PICObject obj = Compiler.getObject(i, true);
			if (obj == null || obj instanceof PICUnknown) continue;
			
			if (obj.startSelectText(x, y)) {
				//Mark dragging is ongoing
				m_isSelectingText = true;
				
				//Break out
				break;
			}
		}
		
		//Repaint
		repaint();
	}
	
	protected void endSelectText(int x, int y) {
		m_isSelectingText = false;
		
	}
	
	/**
	 * A drag is ignored unless the press started on a string.
	 */
	protected void updateSelectText(int x, int y) {
		//If it isn't selecting, ignore
		if (!m_isSelectingText) return;
		
		//Update select
		PICString.updateSelect(x, y);
		
		//Repaint
		repaint();
	}


	private static final float[] dashA = { 5, 2 };
	//Hairline dashed stroke
	private static final Stroke DASH	= new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, dashA, 0);

	/**
	 * A dash of 1 with a gap of 0 draws an unbroken line.
	 */
	private static final float[] solidA = { 1, 0 };
	//Hairline solid stroke
	private static final Stroke SOLID	= new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, solidA, 0);

	//Canvas margin x and y
	public static final int MARGIN_X = 10;
	public static final int MARGIN_Y = 10;

	//Select accuracy, in pixels
	public static final int SELECT_ACCURACY = 10;

	//Color of object
	public static final Color OBJECT_COLOR = Color.black;

	//Color of grids
	public static final Color GRID_COLOR = Color.lightGray;

	//Selected color
	public static final Color SELECTED_COLOR = new Color(204, 204, 255);

	//Current indicate point icon
	public static final ImageIcon CIP_ICON = new ImageIcon("images/cip.gif");
}
