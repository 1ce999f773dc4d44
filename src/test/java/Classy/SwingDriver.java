package Classy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Drives the program's windows as a user does: presses buttons, fills and answers dialogs, and
 * reads the result windows.
 */
public class SwingDriver {

	// All components of the given type under root, in the order they were added.
	public static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : all(root, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	// Presses a button and returns the frames that the press opened.
	public static List<JFrame> press(Container root, String text) {
		List<Frame> before = Arrays.asList(Frame.getFrames());
		button(root, text).doClick();
		List<JFrame> opened = new ArrayList<JFrame>();
		for (Frame f : Frame.getFrames())
			if (!before.contains(f) && f.isShowing())
				opened.add((JFrame) f);
		return opened;
	}

	// Starts the program as Main does and returns its main window.
	public static Classy startMainWindow() {
		Main.main(new String[0]);
		Frame[] frames = Frame.getFrames();
		for (int i = frames.length - 1; i >= 0; i--)
			if (frames[i] instanceof Classy && frames[i].isShowing())
				return (Classy) frames[i];
		throw new AssertionError("Main opened no main window");
	}

	// Starts the program, presses OK on the default specification and then the operation.
	public static JFrame openOperation(String operation) {
		Classy main = startMainWindow();
		button(main.panelRight, "OK").doClick();
		return press(main.panelLeft, operation).get(0);
	}

	// The text of a result window.
	public static String text(JFrame result) {
		return all(result.getContentPane(), JTextArea.class).get(0).getText();
	}

	/**
	 * Waits in the background for the next modal dialog, types the answers into its text fields
	 * in order and presses its OK button. The future holds the message of an option pane.
	 */
	public static Future<String> answerNextDialog(final String... answers) {
		final List<Window> before = Arrays.asList(Window.getWindows());
		final CompletableFuture<String> message = new CompletableFuture<String>();
		new Thread() {
			public void run() {
				long end = System.currentTimeMillis() + 20000;
				while (System.currentTimeMillis() < end) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && !before.contains(w)) {
							Container pane = ((JDialog) w).getContentPane();
							List<JTextField> fields = all(pane, JTextField.class);
							for (int i = 0; i < answers.length; i++)
								fields.get(i).setText(answers[i]);
							List<JOptionPane> panes = all(pane, JOptionPane.class);
							message.complete(panes.isEmpty() ? "" : "" + panes.get(0).getMessage());
							button(pane, "OK").doClick();
							return;
						}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
				message.completeExceptionally(new AssertionError("no dialog opened"));
			}
		}.start();
		return message;
	}

	public static void disposeAll() {
		for (Window w : Window.getWindows())
			w.dispose();
	}
}
