/*
 * Drives the running program from tests through the App helpers, which choose menu items, type
 * into the editor, click the canvas and answer dialogs, while results are read from GlobalData,
 * Compiler, GridElement and files on disk. setUp calls App.fresh before every test. The tests
 * cover start-up, saving and opening with prompts for unsaved changes, the recent-files menu and
 * its rc file, undo, redo and the clipboard, the external editor, the help links and the canvas
 * popup.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import MyDialog.SetEditorDlg;

import org.junit.Before;
import org.junit.Test;

/**
 * Start, files, recent files, edit, external editor, help and popup, run in the program.
 */
public class ProgramTest {
	@Before
	public void setUp() throws Exception {
		App.fresh();
	}

	@Test
	public void theProgramStartsWithItsWindowAndTheFileGiven() throws Exception {
		// The title carries the path of the file the program was started with, and the editor
		// holds that file's text.
		assertEquals("WD-pic - " + App.startFile.getPath(), App.startTitle);
		assertEquals("box\n", App.startText);
		assertEquals(10, GlobalData.m_menuBar.getMenuCount());
		assertTrue(GlobalData.m_toolBar.isShowing());
		assertTrue(GlobalData.m_palette.isShowing());
		assertTrue(GlobalData.m_canvas.isShowing() && GlobalData.m_editWindow.isShowing());
		assertTrue(GlobalData.m_errorStatus.isShowing() && GlobalData.m_mouseStatus.isShowing());
		// every item of every menu reaches an action
		for (int i = 0; i < GlobalData.m_menuBar.getMenuCount(); i++) {
			JMenu m = GlobalData.m_menuBar.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++) {
				// Null entries and submenus are skipped, since neither carries an action of its
				// own.
				if (m.getItem(j) != null && !(m.getItem(j) instanceof JMenu)) {
					assertTrue(m.getItem(j).getText(), m.getItem(j).getActionListeners().length > 0);
				}
			}
		}
		for (AbstractButton b : App.all(GlobalData.m_toolBar, AbstractButton.class)) {
			assertTrue(b.getText(), b.isEnabled());
		}
		for (Component c : GlobalData.m_palette.getComponents()) {
			// The attribute area is left out, so its buttons are not required to be enabled.
			if (c == GlobalData.m_attrArea) continue;
			for (AbstractButton b : App.all((Container) c, AbstractButton.class)) {
				assertTrue(b.getText(), b.isEnabled());
			}
		}
		for (AbstractButton b : App.all(GlobalData.m_popupMenu, AbstractButton.class)) {
			assertTrue(b.getText(), b.isEnabled());
		}
		App.choose("File", "New");
		assertEquals("WD-pic - Untitled", GlobalData.m_frame.getTitle());
	}

	/** Answers the file dialog with a file. */
	private static void fileDialog(File f) throws Exception {
		FileDialog dlg = App.window(FileDialog.class);
		App.onEdt(() -> {
			// The directory is given with a trailing separator so that directory and file name
			// join into the full path.
			dlg.setDirectory(f.getParent() + File.separator);
			dlg.setFile(f.getName());
			// Hiding the dialog ends its wait, and the program goes on as if this file had been
			// chosen.
			dlg.setVisible(false);
		});
		// The empty task waits until work queued on the event thread before it has run, so the
		// save or load is finished before anything is checked.
		App.onEdt(() -> { });
	}

	@Test
	public void filesAreSavedOpenedAndChangesAreAskedFor() throws Exception {
		File f = new File(App.home, "saved.pic");
		App.type("box\ncircle");
		App.choose("File", "Save As...");
		fileDialog(f);
		// Save adds a final newline, even though the typed text had none.
		assertEquals("box\ncircle\n", new String(Files.readAllBytes(f.toPath())));
		assertEquals("WD-pic - " + f.getPath(), GlobalData.m_frame.getTitle());

		App.type("\nellipse");
		App.choose("File", "New");
		// New with unsaved changes asks first, and Cancel keeps the text untouched.
		assertEquals("Do you want to save the changes of the file?", App.answer("Cancel"));
		assertTrue(App.text().endsWith("ellipse"));
		App.choose("File", "Exit");
		App.answer("Cancel");
		// This canvas click selects object 2, which shows that cancelling Exit left the program
		// and its drawing in place.
		App.clickAt(1.625, 0.25, App.LEFT);
		assertEquals(2, GlobalData.m_editWindow.getSelected());
		App.choose("File", "New");
		// Answering No throws the changes away, so the editor is empty afterwards.
		App.answer("No");
		assertEquals("", App.text());
		App.type("circle");
		// Typing clears the selection, which getSelected reports as -1.
		assertEquals(-1, GlobalData.m_editWindow.getSelected());

		// A selection is made first so the check after loading shows that Open clears it.
		App.clickAt(0.25, 0.25, App.LEFT);
		App.choose("File", "Open...");
		App.answer("No");
		fileDialog(f);
		assertEquals("box\ncircle\n", App.text());
		assertEquals(2, Compiler.getObjectNum());
		assertEquals(-1, GlobalData.m_editWindow.getSelected());

		App.choose("File", "Save As...");
		fileDialog(new File(App.home, "no/such/dir.pic"));
		// A path in a directory that does not exist makes saving fail with a "Save file" message,
		// and a missing file makes loading fail with a "Load file" message.
		assertTrue(App.answer("OK").startsWith("Save file"));
		App.choose("File", "Open...");
		fileDialog(new File(App.home, "missing.pic"));
		assertTrue(App.answer("OK").startsWith("Load file"));

		// undoing past a save, and then typing, leave changes to ask for
		App.type("ellipse");
		App.choose("File", "Save");
		App.choose("Edit", "Undo");
		// Undo moves the text away from the saved state, and Redo back to it counts as unmodified
		// again.
		assertTrue(GlobalData.m_editWindow.isIRmodified());
		App.choose("Edit", "Redo");
		assertFalse(GlobalData.m_editWindow.isIRmodified());
		App.choose("Edit", "Undo");
		App.type("arc");
		// After undoing past the save, new typing still counts as a change.
		assertTrue(GlobalData.m_editWindow.isIRmodified());
	}

	@Test
	public void recentFilesAreKeptNewestFirstAndLoadTheirFile() throws Exception {
		File a = new File(App.home, "a.pic"), b = new File(App.home, "b.pic");
		Files.write(a.toPath(), "box\n".getBytes());
		Files.write(b.toPath(), "circle\n".getBytes());
		App.onEdt(() -> FileAction.loadFile(a.getPath()));
		// a grid is kept with its file
		App.choose("Grid", "Define...");
		// The grid is activated while a.pic is loaded, so it is stored with that file.
		App.click(App.button(App.window(MyDialog.GridDefDlg.class), "Activate Now"));
		App.onEdt(() -> FileAction.loadFile(b.getPath()));
		// Loading another file drops the active grid.
		assertEquals(null, GridElement.getActiveGrid());
		JMenu recent = (JMenu) App.item("File", "Recent");
		assertTrue(recent.isEnabled());
		// The menu numbers its entries from 1, with the newest first.
		assertEquals("1 " + b.getPath(), recent.getItem(0).getText());
		assertEquals("2 " + a.getPath(), recent.getItem(1).getText());
		String rc = new String(Files.readAllBytes(new File(App.home, ".wdpicrc").toPath()));
		// The rc file keeps the paths oldest first, the reverse of the menu order.
		assertTrue(rc.indexOf(a.getPath()) < rc.indexOf(b.getPath()));
		// The grid is stored by name, followed by a line of name, centre and two more fields,
		// separated by semicolons.
		assertTrue(rc.contains("\nNewGrid\nNewGrid;(0,0);movewid;moveht\n"));
		// Choosing an entry reloads that file and restores the grid stored with it.
		App.click(recent.getItem(1));
		assertEquals("box\n", App.text());
		assertEquals("WD-pic - " + a.getPath(), GlobalData.m_frame.getTitle());
		assertEquals("NewGrid", GridElement.getActiveGridName());
		assertEquals("(0,0)", GridElement.getActiveGrid().getCenter());
		// five files at most
		for (int i = 0; i < 5; i++) {
			File f = new File(App.home, i + ".pic");
			Files.write(f.toPath(), "box\n".getBytes());
			App.onEdt(() -> FileAction.loadFile(f.getPath()));
		}
		// Five more loads push the older entries out, leaving five with 4.pic on top.
		assertEquals(5, recent.getItemCount());
		assertEquals("1 " + new File(App.home, "4.pic").getPath(), recent.getItem(0).getText());
	}

	@Test
	public void editUndoesRedoesAndUsesTheClipboard() throws Exception {
		assertFalse(App.item("Edit", "Undo").isEnabled());
		App.type("box");
		assertTrue(App.item("Edit", "Undo").isEnabled());
		App.choose("Edit", "Undo");
		assertEquals("", App.text());
		assertTrue(App.item("Edit", "Redo").isEnabled());
		App.choose("Edit", "Redo");
		assertEquals("box", App.text());

		App.onEdt(() -> GlobalData.m_editWindow.selectAll());
		App.choose("Edit", "Copy");
		// The caret goes to the end of "box" so the newline and paste follow it, and the compiler
		// then sees two objects.
		App.onEdt(() -> GlobalData.m_editWindow.setCaretPosition(3));
		App.type("\n");
		App.choose("Edit", "Paste");
		assertEquals("box\nbox", App.text());
		assertEquals(2, Compiler.getObjectNum());
		// Characters 0 to 4 cover "box" and its newline, so cutting them leaves one object.
		App.onEdt(() -> GlobalData.m_editWindow.select(0, 4));
		App.choose("Edit", "Cut");
		assertEquals("box", App.text());
		assertEquals(1, Compiler.getObjectNum());

		// undo after the recolouring keeps the editor whole
		App.onEdt(() -> GlobalData.m_editWindow.select(0, 3));
		App.choose("Edit", "Cut");
		App.choose("Edit", "Undo");
		App.type("\n");
		App.choose("Edit", "Undo");
		App.onEdt(() -> GlobalData.m_editWindow.selectAll());
		App.choose("Edit", "Cut");
		App.type("circle");
		assertEquals("circle", App.text());
		// The compiled object 0 is named circle, so after these undo steps the compiler still
		// matches the editor text.
		assertEquals("circle", Compiler.getObject(0, false).getName());
	}

	@Test
	public void theExternalEditorRunsOnACopyAndItsResultIsLoaded() throws Exception {
		App.type("box");
		App.choose("Editor", "Run");
		// With an editor already set, the dialog steps are skipped, and the command checked below
		// must already be the one stored.
		if (ExtEditor.getExtEditor().equals("")) {
			// with no editor set, nothing runs
			assertTrue(App.answer("No").startsWith("No external editor defined."));
			assertEquals("box", App.text());
			App.choose("Editor", "Run");
			// Answering Yes opens the dialog for setting the editor, and an empty name there is
			// refused with a message.
			assertTrue(App.answer("Yes").startsWith("No external editor defined."));
			SetEditorDlg dlg = App.window(SetEditorDlg.class);
			App.click(App.button(dlg, "Ok"));
			assertEquals("editor name cannot be empty", App.answer("OK"));
			// This command replaces box with circle in the file it is given.
			App.onEdt(() -> App.field(dlg, 0).setText("sed -i s/box/circle/"));
			App.click(App.button(dlg, "Ok"));
		}
		// Waiting on the event thread lets the editor's result be loaded before the text is
		// checked.
		App.onEdt(() -> { });
		assertEquals("sed -i s/box/circle/", ExtEditor.getExtEditor());
		assertEquals("circle\n", App.text());
		assertEquals("circle", Compiler.getObject(0, false).getName());
		// the result is not in the document's file yet
		assertTrue(GlobalData.m_editWindow.isIRmodified());
	}

	@Test
	public void helpFollowsItsLinksAndAboutShows() throws Exception {
		App.choose("Help", "Help");
		JDialog help = App.window(JDialog.class);
		assertEquals("Help", help.getTitle());
		JEditorPane page = App.all(help, JEditorPane.class).get(0);
		assertTrue(page.getPage().toString().endsWith("help/index.html"));
		// The link is resolved against the page now shown, so it names language.html next to the
		// index.
		URL link = new URL(page.getPage(), "language.html");
		App.onEdt(() -> {
			// Each listener gets an ACTIVATED event, as a click on the link would send.
			for (HyperlinkListener l : page.getHyperlinkListeners()) {
				l.hyperlinkUpdate(new HyperlinkEvent(page, HyperlinkEvent.EventType.ACTIVATED, link));
			}
		});
		// The page may finish loading later, so its text is read on the event thread up to 100
		// times, 50 ms apart, which is about five seconds at most.
		for (int i = 0; i < 100 && !App.onEdt(() -> page.getText()).contains("Statements end"); i++) {
			Thread.sleep(50);
		}
		assertTrue(page.getText().contains("Statements end"));
		App.onEdt(() -> help.setVisible(false));

		App.choose("Help", "About");
		JDialog about = App.window(JDialog.class);
		assertEquals("About", about.getTitle());
		App.click(App.button(about, "OK"));
		assertFalse(about.isVisible());
	}

	@Test
	public void aRightClickSelectsTheNearestObjectAndOpensThePopup() throws Exception {
		App.type("box\ncircle");
		// A right click near the first object selects object 1 and shows the popup.
		App.clickAt(1.1, 0.2, App.RIGHT);
		assertEquals(1, GlobalData.m_editWindow.getSelected());
		assertTrue(GlobalData.m_popupMenu.isVisible());
		assertNotNull(App.button(GlobalData.m_popupMenu, "Change..."));
		App.onEdt(() -> GlobalData.m_popupMenu.setVisible(false));
	}
}
