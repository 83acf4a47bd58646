/*
 * Drives the running program end to end, from its menus, palette, dialogs, typed text and
 * synthetic mouse events. Each test starts from an empty document via App.fresh. It then checks
 * the editor text, colours, status bar and the objects Compiler holds after the automatic
 * recompile. Menu items and dialog buttons are pressed through App's invokeLater-then-flush
 * helpers, so a modal dialog they open can still be found with App.window or App.answer. Tests
 * that change preferences or gravity reopen the dialog and press Default, then OK.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.text.StyleConstants;

import MelneTix.BoxPane;
import MelneTix.MovePane;
import MyDialog.ArcAttrDlg;
import MyDialog.ArrowAttrDlg;
import MyDialog.BoxAttrDlg;
import MyDialog.CircleAttrDlg;
import MyDialog.ConstructDlg;
import MyDialog.EllipseAttrDlg;
import MyDialog.FileCopyDlg;
import MyDialog.FontDlg;
import MyDialog.GravityDlg;
import MyDialog.GridActDlg;
import MyDialog.GridDefDlg;
import MyDialog.LabelDlg;
import MyDialog.LineAttrDlg;
import MyDialog.MacroDlg;
import MyDialog.MoveAttrDlg;
import MyDialog.MyDialog;
import MyDialog.PreferenceDlg;
import MyDialog.SplineAttrDlg;
import MyDialog.TextAttrDlg;
import MyDialog.VariableDlg;
import PIC.PICBoundObject;
import PIC.PICFontString;
import PIC.PICObject;

import org.junit.Before;
import org.junit.Test;

/**
 * The editing jobs, run in the program from its menus, palette, dialogs and canvas.
 */
public class EditingTest {
	@Before
	public void setUp() throws Exception {
		// The program and its static state are shared by all tests. So each test needs an empty
		// document with gravity enabled, no box preference and nothing selected.
		App.fresh();
	}

	private static Color foreground(int pos) {
		// Reads the colour of the character element holding pos, which is how the editor shows
		// failing text (red) and good text (black).
		return StyleConstants.getForeground(
				GlobalData.m_editWindow.getStyledDocument().getCharacterElement(pos).getAttributes());
	}

	private static void caret(int pos) throws Exception {
		// Moves the caret on the event thread. Later menu insertions and panes work from this
		// position.
		App.onEdt(() -> GlobalData.m_editWindow.setCaretPosition(pos));
	}

	@Test
	public void typingCompilesDrawsAndMarksErrors() throws Exception {
		App.type("box wid 4\nfoo\ncircle");
		assertEquals(3, Compiler.getObjectNum());
		// Index 11 lies inside "foo" (indices 10 to 12), the failing line, while index 0 is in the
		// good box statement.
		assertEquals(Color.red, foreground(11));
		assertEquals(Color.black, foreground(0));
		// The picture is 4 + 0.5 = 4.5 units wide (the box plus the circle's diameter). The canvas
		// must be at least twice that in zoomed pixels.
		assertTrue(GlobalData.m_canvas.getPreferredSize().width >= 2 * PICObject.zoomS(4.5));
		// After typing at the end, the caret is in the third statement, entry 2.
		assertEquals(2, GlobalData.m_editWindow.getCIP());
		// an invisible arc draws neither its line nor its head
		App.fresh();
		App.type("arc invis ->");
		assertEquals(0, (int) App.onEdt(() -> {
			MyCanvas c = GlobalData.m_canvas;
			// Paints the canvas into an off-screen image and counts the pixels in the object
			// colour. With invis, none may carry it.
			BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
			c.paint(image.getGraphics());
			int drawn = 0;
			for (int x = 0; x < image.getWidth(); x++) {
				for (int y = 0; y < image.getHeight(); y++) {
					if (image.getRGB(x, y) == MyCanvas.OBJECT_COLOR.getRGB()) drawn++;
				}
			}
			return drawn;
		}));
	}

	@Test
	public void primitivesAreInsertedAfterTheObjectAtTheCaret() throws Exception {
		App.click(App.button(GlobalData.m_palette, "box"));
		App.choose("Draw", "Arrow");
		App.choose("Draw", "Up");
		// Index 3 lies in "box", so the circle goes right after the box's statement instead of at
		// the end.
		caret(3);
		App.choose("Draw", "Circle");
		assertEquals("box \ncircle \narrow \nup \n", App.text());
		// Length - 1 is just before the final newline, so the quote joins the "up" line rather
		// than starting a new one.
		caret(App.text().length() - 1);
		App.click(App.button(GlobalData.m_palette, "\""));
		assertEquals("box \ncircle \narrow \nup \"\n", App.text());
		assertEquals(4, Compiler.getObjectNum());
	}

	@Test
	public void preferencesAreAppendedToLaterInsertions() throws Exception {
		App.choose("Preference", "Set...");
		PreferenceDlg dlg = App.window(PreferenceDlg.class);
		App.onEdt(() -> {
			App.button(dlg, "filled").setSelected(true);
			((JComboBox) App.all(dlg, JComboBox.class).get(0)).setSelectedItem("dotted");
		});
		App.click(App.button(dlg, "OK"));
		App.choose("Draw", "Box");
		App.choose("Draw", "Circle");
		// The chosen fill and dotted style follow the inserted box but not the circle.
		assertEquals("box fill dotted \ncircle \n", App.text());
		assertTrue(Compiler.getObject(0, true).isFilled());
		// Reopens the same dialog instance and presses Default, then OK, to put the preferences
		// back for later tests.
		App.choose("Preference", "Set...");
		App.click(App.button(dlg, "Default"));
		App.click(App.button(dlg, "OK"));
	}

	@Test
	public void theAttributePaneOfTheObjectAtTheCaretInsertsItsWords() throws Exception {
		App.type("box");
		BoxPane pane = App.all(GlobalData.m_attrArea, BoxPane.class).get(0);
		assertTrue(pane.isVisible());
		// Field 1 of the box pane holds the width value. Pressing wid appends "wid 2" at the
		// caret, and dashed appends its own word.
		App.onEdt(() -> App.field(pane, 1).setText("2"));
		App.click(App.button(pane, "wid"));
		App.click(App.button(pane, "dashed"));
		assertEquals("box wid 2 dashed ", App.text());
		assertEquals(2, ((PICBoundObject) Compiler.getObject(0, false)).getSize().m_w, 1e-9);
		// a move's pane offers its size too
		App.type("\nmove");
		MovePane move = App.all(GlobalData.m_attrArea, MovePane.class).get(0);
		// The move pane's first field is its width value.
		App.onEdt(() -> App.field(move, 0).setText("1"));
		App.click(App.button(move, "wid"));
		assertEquals("box wid 2 dashed \nmove wid 1 ", App.text());
	}

	/** Selects object n with a left click at a point on it. */
	private static void select(double x, double y, int n) throws Exception {
		App.clickAt(x, y, App.LEFT);
		// getSelected is the entry index the click chose, or -1 when nothing is near.
		assertEquals(n, GlobalData.m_editWindow.getSelected());
	}

	@Test
	public void aClickSelectsTheNearestObjectAndSetCIPMovesTheCaret() throws Exception {
		App.type("box\ncircle\nellipse");
		// (1.0, 0.27) is just outside the circle of centre (1, 0) and radius 0.25, so the circle
		// is the nearest object.
		select(1.0, 0.27, 1);
		Color selected = StyleConstants.getBackground(
				GlobalData.m_editWindow.getStyledDocument().getCharacterElement(5).getAttributes());
		assertEquals(MyCanvas.SELECTED_COLOR, selected);
		App.choose("Edit", "Set CIP");
		// 11 is the length of "box\ncircle\n", the start of the line after the selected circle.
		assertEquals(11, GlobalData.m_editWindow.getCaretPosition());
		// Nothing lies near (5, 5), so the selection clears and Change... only reports on the
		// status bar.
		select(5, 5, -1);
		App.choose("Attribute", "Change...");
		assertEquals("No object selected. ", GlobalData.m_errorStatus.getText());
	}

	/** Opens the attribute dialog of object n, checks its kind, and presses OK. */
	private static void change(String text, double x, double y, Class<? extends MyDialog> kind) throws Exception {
		// Starts from an empty document each time, so the click can only hit the one typed object.
		App.fresh();
		App.type(text);
		App.clickAt(x, y, App.LEFT);
		App.choose("Attribute", "Change...");
		MyDialog dlg = App.window(kind);
		App.click(App.button(dlg, "OK"));
		// The dialog is checked for closing once OK has accepted its values.
		assertFalse(text, dlg.isVisible());
	}

	@Test
	public void everyKindOpensItsDialogAndOKRewritesTheStatement() throws Exception {
		// the label stays in front
		change("A: box wid 2 \"a\" ljust", 0, 0, BoxAttrDlg.class);
		// OK rewrites the statement from the dialog with a trailing space, keeping the label in
		// front and the attributes as given.
		assertEquals("A: box wid 2 \"a\" ljust ", App.text());
		change("circle rad 0.5 dashed", 0.5, 0, CircleAttrDlg.class);
		assertEquals("circle rad 0.5 dashed ", App.text());
		change("B: circle same", 0.5, 0, CircleAttrDlg.class);
		assertEquals("B: circle same ", App.text());
		change("ellipse fill", 0.3, 0, EllipseAttrDlg.class);
		assertEquals("ellipse fill ", App.text());
		change("r = 0.25\nellipse rad r", 0.3, 0, EllipseAttrDlg.class);
		// A rad given through a variable comes back as explicit ht and wid of 2*(r), still 0.5
		// wide.
		assertEquals("r = 0.25\nellipse ht 2*(r) wid 2*(r) ", App.text());
		assertEquals(0.5, ((PICBoundObject) Compiler.getObject(1, true)).getSize().m_w, 1e-9);
		change("arc cw up", 0, 0.25, ArcAttrDlg.class);
		assertEquals("arc cw up ", App.text());
		change("arc to (0.25, 0.25)", 0.25, 0.25, ArcAttrDlg.class);
		assertEquals("arc to (0.25, 0.25) ", App.text());
		change("line right 1 then up 1 chop 0.1", 0.5, 0, LineAttrDlg.class);
		// On rewrite, the line's chop is written before its direction segments.
		assertEquals("line chop 0.1 right 1 then up 1 ", App.text());
		change("arrow <- dotted", 0.25, 0, ArrowAttrDlg.class);
		assertEquals("arrow <- dotted ", App.text());
		change("spline right 1 then up 1", 0.5, 0, SplineAttrDlg.class);
		assertEquals("spline right 1 then up 1 ", App.text());
		change("\"t\" rjust at (1, 1)", 1, 1, TextAttrDlg.class);
		assertEquals("\"t\" rjust at (1, 1) ", App.text());
		// Reset takes back a row that the text lacks
		App.clickAt(1, 1, App.LEFT);
		App.choose("Attribute", "Change...");
		TextAttrDlg text = App.window(TextAttrDlg.class);
		App.onEdt(() -> {
			App.button(text, "text2").setSelected(true);
			// Ticks the second text row and types into field 5. Reset must undo both, so that OK
			// writes the original statement.
			App.field(text, 5).setText("x");
		});
		App.click(App.button(text, "Reset"));
		App.click(App.button(text, "OK"));
		assertEquals("\"t\" rjust at (1, 1) ", App.text());
		// a move is never picked on the canvas, so it is selected by its index
		App.fresh();
		App.type("move right 2 \"m\"");
		App.onEdt(() -> GlobalData.m_editWindow.setSelected(0));
		App.choose("Attribute", "Change...");
		MoveAttrDlg move = App.window(MoveAttrDlg.class);
		App.click(App.button(move, "OK"));
		// OK drops the move's string but keeps right 2, which still ends at x 2.
		assertEquals("move right 2 ", App.text());
		assertEquals(2, Compiler.getObject(0, true).getEndX(), 1e-9);
	}

	@Test
	public void aChangedAttributeRedrawsAndATickedEmptyValueIsRefused() throws Exception {
		App.type("box\ncircle");
		select(0.3, 0, 0);
		App.choose("Attribute", "Change...");
		BoxAttrDlg dlg = App.window(BoxAttrDlg.class);
		App.onEdt(() -> App.button(dlg, "ht").setSelected(true));
		App.click(App.button(dlg, "OK"));
		// With ht ticked and its field empty, OK is refused with a message. The dialog stays open
		// for a value in field 4.
		assertEquals("ht value is not defined", App.answer("OK"));
		App.onEdt(() -> App.field(dlg, 4).setText("1"));
		App.click(App.button(dlg, "OK"));
		// Only the box's statement is rewritten, with the trailing space; the circle line keeps
		// its text.
		assertEquals("box ht 1 \ncircle", App.text());
		assertEquals(1, ((PICBoundObject) Compiler.getObject(0, true)).getSize().m_h, 1e-9);
	}

	@Test
	public void aLabelIsTypedBeforeTheObjectAndTheCaretReturns() throws Exception {
		App.type("box\ncircle");
		App.choose("Draw", "Label");
		// Draw > Label puts the caret at 4, the start of the circle line, so the typed label lands
		// in front of the circle.
		assertEquals(4, GlobalData.m_editWindow.getCaretPosition());
		App.type("C:");
		assertEquals("box\nC:circle", App.text());
		// Once the label is typed, the caret goes back to the end of the text.
		assertEquals(App.text().length(), GlobalData.m_editWindow.getCaretPosition());
		assertEquals("C", Compiler.getLabel(Compiler.getObject(1, false)));
	}

	@Test
	public void clicksAfterAtFromOrToInsertPoints() throws Exception {
		App.type("box\ncircle\nline from ");
		// an unlabelled corner asks for a label; lower case is refused
		App.clickAt(0.74, 0.24, App.LEFT);
		LabelDlg dlg = App.window(LabelDlg.class);
		App.onEdt(() -> App.field(dlg, 0).setText("b"));
		App.click(App.button(dlg, "Ok"));
		assertEquals("Label must begin with an upper case letter.", App.answer("OK"));
		App.onEdt(() -> App.field(dlg, 0).setText("B"));
		App.click(App.button(dlg, "Ok"));
		// The accepted label is put in front of the box's statement, and B.ne is inserted after
		// "from".
		assertEquals("B: box\ncircle\nline from B.ne ", App.text());
		// a labelled corner needs no question
		App.type("to ");
		// (0.375, -0.24) is near B's south corner (0.375, -0.25), so B.s goes in without a dialog.
		App.clickAt(0.375, -0.24, App.LEFT);
		// cancelling the label, even after a refused one, gives an ordinal expression; far from
		// objects the point itself
		App.type("\nline from ");
		// The click is near the circle's north corner (1, 0.25). The name "foo" is refused, and
		// Cancel then inserts "last circle .n".
		App.clickAt(1.0, 0.24, App.LEFT);
		LabelDlg cancelled = App.window(LabelDlg.class);
		App.onEdt(() -> App.field(cancelled, 0).setText("foo"));
		App.click(App.button(cancelled, "Ok"));
		App.answer("OK");
		App.click(App.button(cancelled, "Cancel"));
		App.type("to ");
		// Far from every object the clicked point itself is inserted; the pattern allows for pixel
		// rounding.
		App.clickAt(3, 2, App.LEFT);
		assertTrue(App.text(), App.text().matches("B: box\ncircle\nline from B.ne to B.s \n"
				+ "line from last circle .n to \\([23]\\.\\d*, [12]\\.\\d*\\) "));
		assertEquals(4, Compiler.getObjectNum());
		// The second line ends at B.s, x 0.375, and the third near x 3.
		assertEquals(0.375, Compiler.getObject(2, true).getEndX(), 1e-9);
		assertEquals(3, Compiler.getObject(3, true).getEndX(), 0.01);
	}

	@Test
	public void theVariableDialogShowsValuesAndInsertsAnAssignment() throws Exception {
		App.type("boxwid = 2\nbox");
		App.choose("Draw", "Variable...");
		VariableDlg dlg = App.window(VariableDlg.class);
		App.onEdt(() -> App.all(dlg, JComboBox.class).get(0).setSelectedItem("boxwid"));
		// For boxwid the dialog must show both 0.75 and 2.0 as labels.
		assertTrue(App.all(dlg, JLabel.class).stream().anyMatch(l -> l.getText().equals("0.75")));
		assertTrue(App.all(dlg, JLabel.class).stream().anyMatch(l -> l.getText().equals("2.0")));
		App.click(App.button(dlg, "OK"));
		assertEquals("New value is not given", App.answer("OK"));
		App.onEdt(() -> App.field(dlg, 0).setText("1"));
		App.click(App.button(dlg, "OK"));
		App.type("box");
		// The assignment is inserted as its own line after the box, and the box typed after it
		// draws 1 wide.
		assertTrue(App.text().startsWith("boxwid = 2\nbox\nboxwid = 1\n"));
		assertEquals(1, ((PICBoundObject) Compiler.getObject(Compiler.getObjectNum() - 1, false)).getSize().m_w, 1e-9);
	}

	@Test
	public void theMacroDialogDefinesAMacroThatThenDraws() throws Exception {
		App.choose("Draw", "Macro...");
		MacroDlg dlg = App.window(MacroDlg.class);
		App.click(App.button(dlg, "OK"));
		// OK with no name is refused with a message, and the dialog stays open.
		assertEquals("Macro name is not given", App.answer("OK"));
		App.onEdt(() -> {
			App.field(dlg, 0).setText("sq");
			App.field(dlg, 1).setText("box wid $1 ht $1");
		});
		App.click(App.button(dlg, "OK"));
		App.type("\nsq(2)");
		// The definition is inserted as its own line, and sq(2) expands to a box with ht 2 as
		// entry 1.
		assertEquals("define sq { box wid $1 ht $1 } \nsq(2)\n", App.text());
		assertEquals(2, ((PICBoundObject) Compiler.getObject(1, true)).getSize().m_h, 1e-9);
	}

	@Test
	public void theConstructDialogInsertsAForOrAnIfThatDraws() throws Exception {
		App.choose("Draw", "Construct...");
		ConstructDlg dlg = App.window(ConstructDlg.class);
		// Only the variable is filled. The for is refused until start (field 1), end (field 2) and
		// body (field 5) are set too.
		App.onEdt(() -> App.field(dlg, 0).setText("i"));
		App.click(App.button(dlg, "OK"));
		assertEquals("Variable, start, end and body of for must be given", App.answer("OK"));
		App.onEdt(() -> {
			App.field(dlg, 1).setText("1");
			App.field(dlg, 2).setText("3");
			App.field(dlg, 5).setText("circle rad i/10");
		});
		App.click(App.button(dlg, "OK"));
		assertEquals("for i = 1 to 3 do { circle rad i/10 } \n", App.text());
		// The loop draws three circles, one entry each.
		assertEquals(3, Compiler.getObjectNum());

		App.choose("Draw", "Construct...");
		ConstructDlg ifDlg = App.window(ConstructDlg.class);
		App.onEdt(() -> {
			// For if, field 4 holds the condition, field 5 the then body and field 6 the else
			// body.
			App.button(ifDlg, "if").setSelected(true);
			App.field(ifDlg, 4).setText("i > 3");
			App.field(ifDlg, 5).setText("box");
			App.field(ifDlg, 6).setText("ellipse");
		});
		App.click(App.button(ifDlg, "OK"));
		assertTrue(App.text().endsWith("if i > 3 then { box } else { ellipse } \n"));
		// Entry 3 is the ellipse, so the condition is false there and the else branch is drawn.
		assertEquals("ellipse", Compiler.getObject(3, false).getName());
	}

	@Test
	public void theFileCopyDialogInsertsACopyThatDraws() throws Exception {
		// The file is written into the temporary home that App set up.
		File f = new File(App.home, "part.pic");
		Files.write(f.toPath(), "box\ncircle\n".getBytes());
		App.choose("Draw", "File copy...");
		FileCopyDlg dlg = App.window(FileCopyDlg.class);
		App.click(App.button(dlg, "OK"));
		assertEquals("File name is not given", App.answer("OK"));
		App.onEdt(() -> App.field(dlg, 0).setText(f.getPath()));
		App.click(App.button(dlg, "OK"));
		assertEquals("copy \"" + f.getPath() + "\" \n", App.text());
		assertEquals(2, Compiler.getObjectNum());
		assertEquals("circle", Compiler.getObject(1, false).getName());
	}

	@Test
	public void gridsAreDefinedActivatedAndDrawn() throws Exception {
		App.type("box");
		App.choose("Grid", "Activate...");
		// With no grid defined, Activate asks a question; answering Yes opens GridDefDlg.
		assertTrue(App.answer("Yes").startsWith("No grid defined."));
		GridDefDlg def = App.window(GridDefDlg.class);
		// The second combo box is the centre, and "(0," is refused with a message.
		App.onEdt(() -> App.all(def, JComboBox.class).get(1).setSelectedItem("(0,"));
		App.click(App.button(def, "Activate Now"));
		assertEquals("syntax error in Center", App.answer("OK"));
		App.onEdt(() -> App.all(def, JComboBox.class).get(1).setSelectedItem("(1,1)"));
		App.click(App.button(def, "Activate Now"));
		assertEquals("NewGrid", GridElement.getActiveGridName());
		PIC.PICPoint pos = new PIC.PICPoint();
		PIC.PICSize size = new PIC.PICSize();
		// The activated grid centres at x 1 and is 0.5 wide at entry 0.
		Compiler.getGrid(0, pos, size);
		assertEquals(1, pos.m_x, 1e-9);
		assertEquals(0.5, size.m_w, 1e-9);
		App.onEdt(() -> GlobalData.m_canvas.paintImmediately(GlobalData.m_canvas.getVisibleRect()));
		// Painting with a valid grid leaves the error status empty.
		assertEquals("", GlobalData.m_errorStatus.getText());

		// After "movewid = 0" is typed, painting reports the grid at the caret as an error or a
		// zero value.
		App.type("\nmovewid = 0");
		App.onEdt(() -> GlobalData.m_canvas.paintImmediately(GlobalData.m_canvas.getVisibleRect()));
		assertEquals("Grid definition at CIP results an error or a zero in value",
				GlobalData.m_errorStatus.getText());
		App.choose("Grid", "Activate...");
		// With a grid now defined, Activate shows the activation dialog instead of the question,
		// and it is cancelled.
		GridActDlg act = App.window(GridActDlg.class);
		App.click(App.button(act, "Cancel"));
	}

	/** Moves the mouse over the canvas; returns the status bar's position. */
	private static String hover(double x, double y) throws Exception {
		App.onEdt(() -> {
			MyCanvas c = GlobalData.m_canvas;
			// Sends a move event at the zoomed pixel of a picture point; the status bar then shows
			// that position as text.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0,
					(int) Math.round(PICObject.zoomX(x)), (int) Math.round(PICObject.zoomY(y)), 0, false));
		});
		return GlobalData.m_mouseStatus.getText();
	}

	@Test
	public void gravityPullsTheMousePositionToCorners() throws Exception {
		App.type("box\ncircle");
		App.onEdt(() -> GridElement.activateGrid(""));
		// Near the box's north-east corner the position snaps to the corner expression; far away
		// it is shown as coordinates.
		assertEquals("last box .ne", hover(0.74, 0.24));
		assertTrue(hover(3, 2).matches("\\([23]\\.\\d*, [12]\\.\\d*\\)"));
		App.choose("Gravity", "Set...");
		GravityDlg dlg = App.window(GravityDlg.class);
		App.onEdt(() -> App.button(dlg, "Off").setSelected(true));
		App.click(App.button(dlg, "OK"));
		assertFalse(Gravity.isEnabled());
		// With gravity off, the same point is shown as numbers.
		assertTrue(hover(0.74, 0.24).startsWith("(0.73"));
		App.choose("Gravity", "Set...");
		// Default, then OK, re-enables gravity for later tests.
		App.click(App.button(dlg, "Default"));
		App.click(App.button(dlg, "OK"));
		assertTrue(Gravity.isEnabled());
	}

	/** Drags over the canvas along y = 0, between two picture x positions. */
	private static void drag(double from, double to) throws Exception {
		App.onEdt(() -> {
			MyCanvas c = GlobalData.m_canvas;
			c.paintImmediately(c.getVisibleRect());
			int y = (int) Math.round(PICObject.zoomY(0));
			int x0 = (int) Math.round(PICObject.zoomX(from));
			int x1 = (int) Math.round(PICObject.zoomX(to));
			// A single press, drag and release along y = 0, with no intermediate drag steps.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, App.LEFT, x0, y, 1, false));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, 0, App.LEFT, x1, y, 1, false));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, App.LEFT, x1, y, 1, false));
		});
	}

	@Test
	public void aFontIsAppliedToDraggedCharactersAndReset() throws Exception {
		App.type("\"hello\" at (0, 0)");
		PICObject text = Compiler.getObject(0, true);
		// Trims 0.06 from each end of the text's extent, so the drag covers inner characters only.
		drag(text.getLeft() + 0.06, text.getRight() - 0.06);
		App.choose("Font", "Format...");
		FontDlg dlg = App.window(FontDlg.class);
		App.onEdt(() -> App.button(dlg, "Underline").setSelected(true));
		App.click(App.button(dlg, "OK"));
		assertEquals(1, PICFontString.getNum());
		// One font string is created, and it lies within the characters of "hello", positions 1 to
		// 6 of the statement.
		assertTrue(PICFontString.getAt(0).getFrom() >= 1 && PICFontString.getAt(0).getTo() <= 6);
		assertTrue(PICFontString.getAt(0).getTo() > PICFontString.getAt(0).getFrom());
		// a font over the start of that one takes it over there, and the first keeps the rest
		drag(text.getLeft() + 0.06, (text.getLeft() + text.getRight()) / 2);
		App.choose("Font", "Format...");
		App.click(App.button(App.window(FontDlg.class), "OK"));
		assertEquals(2, PICFontString.getNum());
		// The second range, from the start to the middle, shares a boundary with the first: entry
		// 0 ends where entry 1 begins.
		assertEquals(PICFontString.getAt(0).getTo(), PICFontString.getAt(1).getFrom());

		select(0, 0, 0);
		// Reset font on the selected text removes every font string.
		App.choose("Edit", "Reset font");
		assertEquals(0, PICFontString.getNum());
	}
}
