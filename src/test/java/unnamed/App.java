package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import PIC.PICObject;

/**
 * Test helper: starts the program once, as WDPic.main does, with a file argument and a
 * temporary home, and drives it on the event thread.
 */
final class App {
	static File home;
	static File startFile;
	/** title and text right after the start */
	static String startTitle, startText;

	static synchronized void start() throws Exception {
		if (GlobalData.m_frame != null) return;
		home = Files.createTempDirectory("wdpic").toFile();
		System.setProperty("user.home", home.getPath());
		startFile = new File(home, "start.pic");
		Files.write(startFile.toPath(), "box\n".getBytes());
		SwingUtilities.invokeAndWait(() -> WDPic.main(new String[] {startFile.getPath()}));
		startTitle = onEdt(() -> GlobalData.m_frame.getTitle());
		startText = text();
	}

	/** Starts a new, unmodified file. */
	static void fresh() throws Exception {
		start();
		for (Window w : Window.getWindows()) {
			if (w != GlobalData.m_frame && w.isVisible()) onEdt(() -> w.setVisible(false));
		}
		onEdt(() -> {
			Gravity.enableGravity(1, true, true);
			PIC.PICBox.m_pref = "";
			GlobalData.m_editWindow.importIR("");
			GlobalData.m_editWindow.setSelected(-1);
		});
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(c.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return result.get();
	}

	/** Types text at the caret and releases the last key, as the keyboard does. */
	static void type(String text) throws Exception {
		onEdt(() -> {
			EditWindow ew = GlobalData.m_editWindow;
			ew.replaceSelection(text);
			ew.dispatchEvent(new KeyEvent(ew, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UNDEFINED,
					text.charAt(text.length() - 1)));
		});
	}

	static String text() throws Exception {
		return onEdt(() -> GlobalData.m_editWindow.getText());
	}

	/** The item of a menu of the menu bar, found by its shown text (submenus included). */
	static JMenuItem item(String menu, String text) {
		for (int i = 0; i < GlobalData.m_menuBar.getMenuCount(); i++) {
			JMenu m = GlobalData.m_menuBar.getMenu(i);
			if (!m.getText().equals(menu)) continue;
			for (int j = 0; j < m.getItemCount(); j++) {
				if (m.getItem(j) != null && m.getItem(j).getText().equals(text)) return m.getItem(j);
			}
		}
		throw new AssertionError("no item " + menu + " > " + text);
	}

	/** Chooses a menu item without waiting for the dialogs it opens. */
	static void choose(String menu, String text) throws Exception {
		JMenuItem item = item(menu, text);
		SwingUtilities.invokeLater(item::doClick);
		onEdt(() -> { });
	}

	static void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeLater(b::doClick);
		onEdt(() -> { });
	}

	/** Waits for a visible window of a class. */
	static <T extends Window> T window(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isVisible()) {
					onEdt(() -> { });
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** Waits for an option pane, returns its message and answers it with the button of answer. */
	static String answer(String answer) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isVisible()) {
					List<JOptionPane> panes = all((JDialog) w, JOptionPane.class);
					if (panes.isEmpty()) continue;
					String message = panes.get(0).getMessage().toString();
					click(button((JDialog) w, answer));
					return message;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message shown");
	}

	static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) found.add(type.cast(k));
			if (k instanceof Container) found.addAll(all((Container) k, type));
		}
		return found;
	}

	static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) return b;
		}
		throw new AssertionError("no button " + text);
	}

	/** The n-th text field or area of a dialog. */
	static JTextComponent field(Container c, int n) {
		return all(c, JTextComponent.class).get(n);
	}

	/** Clicks the canvas at a picture position, with the given mouse button mask. */
	static void clickAt(double x, double y, int button) throws Exception {
		onEdt(() -> {
			MyCanvas c = GlobalData.m_canvas;
			c.paintImmediately(c.getVisibleRect());
			int px = (int) Math.round(PICObject.zoomX(x)), py = (int) Math.round(PICObject.zoomY(y));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, button, px, py, 1, false));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, button, px, py, 1, false));
		});
		SwingUtilities.invokeLater(() -> {
			MyCanvas c = GlobalData.m_canvas;
			int px = (int) Math.round(PICObject.zoomX(x)), py = (int) Math.round(PICObject.zoomY(y));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, button, px, py, 1, false));
		});
		onEdt(() -> { });
	}

	static final int LEFT = InputEvent.BUTTON1_MASK;
	static final int RIGHT = InputEvent.BUTTON3_MASK;
}
