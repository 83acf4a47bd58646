/*
 * Exercises the PIC compiler directly through the static entry points the editor and canvas use.
 * Each test compiles a text with compile, which passes "0" for all four grid expressions, then
 * reads back objects, labels, variables or grids by entry index. Compiler holds the last
 * compilation as shared static state, so every getter reads what the most recent compile call
 * produced. A test's lookups must therefore follow its own compile.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import PIC.PICArc;
import PIC.PICArrow;
import PIC.PICBoundObject;
import PIC.PICBox;
import PIC.PICCircle;
import PIC.PICObject;
import PIC.PICPoint;
import PIC.PICSize;
import PIC.PICText;
import PIC.PICUnknown;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The compiler as EditWindow and MyCanvas call it.
 */
public class CompilerTest {
	/**
	 * Tolerance for derived picture coordinates, which come from floating-point sums such as 0.75
	 * / 2.
	 */
	private static final double E = 1e-9;

	/** Compiles with no grid; returns the characters marked in error as '^'. */
	static String compile(String text) {
		String r = Compiler.compile(text, "0", "0", "0", "0");
		StringBuilder marks = new StringBuilder();
		// The compiled text is compared character by character with the input, and each differing
		// character becomes '^'. For "box wid + bar\ncircle" the five characters of "+ bar" at
		// indices 8 to 12 differ, giving "........^^^^^.......".
		for (int i = 0; i < text.length(); i++) marks.append(text.charAt(i) == r.charAt(i) ? '.' : '^');
		return marks.toString();
	}

	static PICObject object(int n) {
		return Compiler.getObject(n, true);
	}

	static void assertPoint(double x, double y, PICPoint p) {
		assertEquals(x, p.m_x, E);
		assertEquals(y, p.m_y, E);
	}

	@Test
	public void objectsFollowEachOtherFromHere() {
		compile("box\narrow\ncircle");
		assertEquals(3, Compiler.getObjectNum());
		assertTrue(object(0) instanceof PICBox);
		// A box is 0.75 wide by default, so from Here = 0 its centre is 0.375 and Here moves to
		// 0.75. The arrow then runs from 0.75 to 1.25, and a circle of radius 0.25 centres at 1.5.
		assertPoint(0.375, 0, object(0).getCorner(PICObject.CENTER));
		assertTrue(object(1) instanceof PICArrow);
		assertPoint(0.75, 0, object(1).getCorner(PICObject.SELF));
		assertEquals(1.25, object(1).getEndX(), E);
		assertTrue(((PICArrow) object(1)).isHeaded());
		assertTrue(object(2) instanceof PICCircle);
		assertPoint(1.5, 0, object(2).getCorner(PICObject.CENTER));
		// ranges: first non-blank character to the terminator
		assertEquals(4, object(1).getSrcFrom());
		assertEquals(9, object(1).getSrcTo());
		assertEquals(16, object(2).getSrcTo());
		assertEquals("arrow", object(1).getSource());
	}

	@Test
	public void labelsCornersAndOrdinalsArePositions() {
		compile("A: box wid 1 ht 1 at (2, 2)\ncircle at A.ne\nbox\nP: 2nd last box .c + (0, 1)\n"
				+ "line from A to last circle .c\nbox at P\nbox with .sw at 1st box .s");
		// A's north-east corner is (2 + 0.5, 2 + 0.5), so the circle centres there and the line
		// from A's centre (2, 2) ends at y 2.5.
		assertPoint(2.5, 2.5, object(1).getCorner(PICObject.CENTER));
		assertPoint(2, 2, object(4).getCorner(PICObject.SELF));
		assertEquals(2.5, object(4).getEndY(), E);
		// At P's statement the boxes are A and the plain box, so 2nd last box is A and P = (2, 2)
		// + (0, 1). The last box puts its south-west corner on A's south (2, 1.5), giving centre
		// (2 + 0.375, 1.5 + 0.25).
		assertPoint(2, 3, object(5).getCorner(PICObject.CENTER));
		assertPoint(2.375, 1.75, object(6).getCorner(PICObject.CENTER));
		assertEquals("A", Compiler.getLabel(object(0)));
	}

	@Test
	public void directionsTurnPlacementAndArcs() {
		compile("down\nbox\nline left 1 then up 0.5\narc\narc cw ->");
		// Going down, the 0.5-high box centres at y -0.25 and leaves Here at (0, -0.5). The line
		// then reaches (-1, -0.5) and (-1, 0), leaving the direction up.
		assertPoint(0, -0.25, object(1).getCorner(PICObject.CENTER));
		assertPoint(0, -0.5, new PICPoint(object(1).getEndX(), object(1).getEndY()));
		assertPoint(-1, 0, new PICPoint(object(2).getEndX(), object(2).getEndY()));
		// up, turning left: centre to the left of Here, a quarter to the left
		PICArc arc = (PICArc) object(3);
		assertEquals(0.25, arc.getRadius(), E);
		// Centred at (-1.25, 0) with radius 0.25, a quarter turn left from (-1, 0) ends at (-1.25,
		// 0.25).
		assertPoint(-1.25, 0.25, new PICPoint(arc.getEndX(), arc.getEndY()));
		// now going left; cw turns right (up), end at angle pi/2 of its centre
		PICArc cw = (PICArc) object(4);
		assertTrue(cw.isClockWised());
		assertTrue(cw.isTailed());
		// From (-1.25, 0.25) heading left, the clockwise quarter centres at (-1.25, 0.5) and ends
		// at (-1.5, 0.5).
		assertPoint(-1.5, 0.5, new PICPoint(cw.getEndX(), cw.getEndY()));
	}

	@Test
	public void variablesAndGridsAreReadAfterAnEntry() {
		compile("boxwid = 2\nbox\nG: (1, 2)\nboxwid = boxwid / 4");
		// The second argument is an entry index. -1 reads the value before any entry (the 0.75
		// default), 0 reads it after "boxwid = 2", and 3 reads it after boxwid / 4 = 2 / 4 = 0.5.
		// An unknown name reads as 0.
		assertEquals(0.75, Compiler.getVariable("boxwid", -1), E);
		assertEquals(2, Compiler.getVariable("boxwid", 0), E);
		assertEquals(0.5, Compiler.getVariable("boxwid", 3), E);
		assertEquals(0, Compiler.getVariable("nothing", 3), E);
		assertEquals(2, ((PICBoundObject) object(1)).getSize().m_w, E);

		// The four strings are the grid's x, y, width and height expressions, evaluated at an
		// entry. After entry 1, G is (1, 2), boxwid is 0.75, and 2*boxht is 2 * 0.5 = 1.
		Compiler.compile("G: (1, 2)\nbox", "G.x", "G.y", "boxwid", "2*boxht");
		PICPoint pos = new PICPoint();
		PICSize size = new PICSize();
		Compiler.getGrid(1, pos, size);
		assertPoint(1, 2, pos);
		assertEquals(0.75, size.m_w, E);
		assertEquals(1, size.m_h, E);
		// before the label is set the grid cannot be evaluated
		Compiler.getGrid(-1, pos, size);
		assertEquals(0, size.m_w, E);
	}

	@Test
	public void attributesReachThePICObjects() {
		compile("box wid 1 ht 2 fill dashed 0.1 invis \"a\" ljust \"b\" above\n"
				+ "\"t\" rjust at (1, 1)\nbox same\nscale = 2");
		PICBoundObject box = (PICBoundObject) object(0);
		// scale = 2 divides lengths, even those of statements above it. So wid 1 reads 0.5, dashed
		// 0.1 reads 0.05, and "box same" takes ht 2 as 1. Fill with no value reads 0.3.
		assertEquals(0.5, box.getSize().m_w, E);
		assertTrue(box.isFilled() && box.isDashed() && box.isInvisible());
		assertEquals(0.3, box.getFillVal(), E);
		assertEquals(0.05, box.getDdval(), E);
		assertEquals("a", box.getText1().getString());
		assertTrue(box.getText1().isLJust());
		assertTrue(box.getText2().isAbove());
		assertTrue(box.getText3().isEmpty());
		PICObject text = object(1);
		assertTrue(text instanceof PICText);
		assertTrue(text.getText1().isRJust());
		assertEquals(1, ((PICBoundObject) object(2)).getSize().m_h, E);
	}

	@Test
	public void anErrorIsMarkedAndTheNextStatementStillDraws() {
		// The failed box still takes entry 0, as a PICUnknown, and moves nothing, so the circle of
		// radius 0.25 centres at 0.25.
		assertEquals("........^^^^^.......", compile("box wid + bar\ncircle"));
		assertEquals(2, Compiler.getObjectNum());
		assertTrue(object(0) instanceof PICUnknown);
		assertPoint(0.25, 0, object(1).getCorner(PICObject.CENTER));
		// an unknown label, and a statement that ends too early
		assertEquals("..........^^^^^^.....^^", compile("circle at Nope.c\nbox at"));
		assertNull(Compiler.getObject(2, true));
	}

	@Test
	public void loopsGiveOneEntryPerObjectWithTheStatementsRange() {
		compile("for i = 1 to 3 do { box wid i }\ncircle");
		assertEquals(4, Compiler.getObjectNum());
		for (int i = 0; i < 3; i++) {
			// Each loop pass adds one entry, and all three carry the whole 31-character loop
			// statement as their range, from 0 to its newline.
			assertEquals(0, object(i).getSrcFrom());
			assertEquals(31, object(i).getSrcTo());
			assertEquals(i + 1, ((PICBoundObject) object(i)).getSize().m_w, E);
		}
		String text = "for i = 1 to 2 do { box\nbox";
		String marks = compile(text);
		// With the brace left open, marking starts at '{' and runs to the end of the text.
		assertEquals(text.indexOf('{'), marks.indexOf('^'));
		assertTrue(marks.endsWith("^"));
	}

	@Test
	public void macrosTakeTheirArguments() {
		String marks = compile("define pair { box wid $1 \"p\"; circle rad $2 }\npair(2, 0.5)\nnomacro");
		// The define statement is entry 0, a PICUnknown. The call pair(2, 0.5) yields a box of
		// width 2 and a circle of radius 0.5, hence width 1, both ranged from the call's start.
		assertEquals(4, Compiler.getObjectNum());
		assertTrue(object(0) instanceof PICUnknown);
		assertEquals(2, ((PICBoundObject) object(1)).getSize().m_w, E);
		// the string is drawn though the call holds no quotes
		assertTrue(object(1).getText1().getWidth() > 0);
		assertEquals(1, ((PICBoundObject) object(2)).getSize().m_w, E);
		assertEquals(object(1).getSrcFrom(), object(2).getSrcFrom());
		// The undefined "nomacro" is the only marked part: its seven characters, after an unmarked
		// newline.
		assertTrue(marks.endsWith(".^^^^^^^"));
		assertEquals(marks.length() - 7, marks.indexOf('^'));
	}

	@Test
	public void ifChoosesItsBranch() {
		compile("x = 2\nif x > 1 && !(x == 3) then { box } else { circle }\n"
				+ "if x < 1 then { box } else { circle }\nif x < 1 then { box }");
		// Entry 0 is the assignment. The third if has no else and a false condition, so it leaves
		// a PICUnknown.
		assertTrue(object(1) instanceof PICBox);
		assertTrue(object(2) instanceof PICCircle);
		assertTrue(object(3) instanceof PICUnknown);
	}

	@Test
	public void copyCompilesAFileInPlace() throws Exception {
		File f = File.createTempFile("copy", ".pic");
		f.deleteOnExit();
		Files.write(f.toPath(), "box\ncircle\n".getBytes());
		String text = "copy \"" + f.getPath() + "\"\ncopy \"/no/such/file\"";
		String marks = compile(text);
		assertEquals(3, Compiler.getObjectNum());
		assertTrue(object(0) instanceof PICBox);
		// The copied box and circle lay out as if typed, with the circle centred at 0.75 + 0.25 =
		// 1. Both take the copy statement's range end.
		assertPoint(1, 0, object(1).getCorner(PICObject.CENTER));
		assertEquals(object(0).getSrcTo(), object(1).getSrcTo());
		assertTrue(object(2) instanceof PICUnknown);
		int bad = text.indexOf("\"/no");
		assertEquals(-1, marks.substring(0, bad).indexOf('^'));
		// Nothing before the missing file's quoted name is marked, and everything from its opening
		// quote on is.
		assertTrue(marks.substring(bad).matches("\\^+"));
	}
}
