package adminclient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.stream.Stream;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

// Test helper: a fresh run folder, the main window started as main() starts it after the
// login, and a robot that answers the option panes a job opens and keeps their messages.
class Gui
{
	/**
	 * Synchronized because the robot adds on the event thread while the test thread reads and
	 * clears.
	 */
	static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * One entry is used per answered pane, oldest first. A String becomes the pane's input value
	 * and is answered with OK_OPTION, any other object is set as the value, and an empty queue
	 * answers YES_OPTION.
	 */
	static final ConcurrentLinkedDeque<Object> answers = new ConcurrentLinkedDeque<Object>();
	static Timer robot;
	/**
	 * Weak keys let panes of disposed dialogs be collected. A pane is only recorded here the first
	 * time it is seen.
	 */
	static final java.util.Set<JOptionPane> seen = Collections.newSetFromMap(new java.util.WeakHashMap<JOptionPane, Boolean>());

	// Copies client/ into the working directory, over what an earlier test left.
	static void runFolder() throws Exception
	{
		// Falls back to ../.. when Maven's basedir property is not set.
		Path from = new File(System.getProperty("basedir", "../.."), "client").toPath();
		Path to = new File(System.getProperty("user.dir")).toPath();
		try (Stream<Path> files = Files.walk(from))
		{
			for (Path p : (Iterable<Path>) files::iterator)
			{
				// The root relativizes to an empty path, so it resolves to the working directory
				// itself. createDirectories accepts that because it already exists.
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	// Builds the main window on the run folder as it stands (see runFolder).
	static MainFrame start(String user) throws Exception
	{
		// The robot runs before the window is built, so panes opened during initializeConnections
		// are answered too.
		startRobot();
		// Cleared so messages and answers from an earlier test cannot leak into this one.
		messages.clear();
		answers.clear();
		edt(() -> {
			MainFrame.App = new MainFrame();
			MainFrame.App.setVisible(true);
			ServiceTableModel.getModel().setuserName(user);
			MainFrame.App.displayServiceTable();
			MainFrame.initializing = true;
			MainFrame.App.initializeConnections();
			MainFrame.initializing = false;
			MainFrame.App.ServerMenu.setEnabled(true);
			MainFrame.App.HelpMenu.setEnabled(true);
			MainFrame.App.ServiceCombo.setEnabled(true);
			MainFrame.App.EnableDisable();
			MainFrame.App.addListeners();
		});
		return MainFrame.App;
	}

	static void stop()
	{
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	static void startRobot()
	{
		if (robot != null)
			return;
		// Swing timers fire on the event thread, so panes are read and answered there every 100
		// ms, even while a modal dialog blocks a job.
		robot = new Timer(100, e -> {
			for (Window w : Window.getWindows())
			{
				JOptionPane pane = w instanceof JDialog && w.isShowing() ? find((JDialog) w, JOptionPane.class) : null;
				// A pane whose value is already set has been answered and is skipped.
				if (pane == null || pane.getValue() != JOptionPane.UNINITIALIZED_VALUE)
					continue;
				// answer a pane on the tick after it shows, once its dialog waits for it
				if (seen.add(pane))
					continue;
				messages.add(String.valueOf(pane.getMessage()));
				Object answer = answers.poll();
				if (answer instanceof String)
				{
					pane.setInputValue(answer);
					answer = JOptionPane.OK_OPTION;
				}
				pane.setValue(answer == null ? JOptionPane.YES_OPTION : answer);
			}
		});
		robot.start();
	}

	/**
	 * Depth-first search that returns the first match, or null when there is none.
	 */
	static <T> T find(Container c, Class<T> type)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container)
			{
				T t = find((Container) child, type);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	// Runs a job on the event thread without waiting: the job may open a modal dialog.
	static void later(Runnable job)
	{
		SwingUtilities.invokeLater(job);
	}

	/**
	 * invokeAndWait is not allowed on the event thread, so a job already there runs directly.
	 * Checked exceptions, including a failure inside the job, come back wrapped in a
	 * RuntimeException.
	 */
	static void edt(Runnable job)
	{
		try
		{
			if (SwingUtilities.isEventDispatchThread())
				job.run();
			else
				SwingUtilities.invokeAndWait(job);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	// Waits for a showing window of the given class, e.g. the dialog a job opened.
	static <T extends Window> T window(Class<T> type) throws InterruptedException
	{
		// Gives up after about 10 s, 100 tries 100 ms apart.
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	// Waits until the event thread has handled what is queued and the robot has answered.
	static void settle() throws InterruptedException
	{
		// Returns after three 150 ms rounds in a row with no option pane showing, or after 100
		// rounds without failing.
		for (int quiet = 0, i = 0; quiet < 3 && i < 100; i++)
		{
			Thread.sleep(150);
			boolean[] open = { false };
			edt(() -> {
				for (Window w : Window.getWindows())
					open[0] |= w instanceof JDialog && w.isShowing() && find((JDialog) w, JOptionPane.class) != null;
			});
			quiet = open[0] ? 0 : quiet + 1;
		}
	}

	static String lastMessage()
	{
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
