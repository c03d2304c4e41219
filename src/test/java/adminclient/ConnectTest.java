/*
 * Drives MainFrame through Gui against local servers from StandInServers; setUp starts them before
 * each test and tearDown stops them after the window. The helpers register servers in
 * ServiceTableModel, select a MainTable row, queue a button click and read a row's status text.
 * Rows follow registration order. Two tests skip the window: one feeds ServerAdmin byte streams
 * directly, and the other connects through a parser that stalls.
 */
package adminclient;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.ServerSocket;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.StandInServers;

// Connect, forceful login, Stop/Start, Manage/Undo manage, Disconnect and the reconnect at
// the next start, from the main window against the stand-in servers.
public class ConnectTest
{
	StandInServers servers;
	MainFrame frame;

	@Before
	public void setUp() throws Exception
	{
		Gui.runFolder();
		// No port is fixed here; the tests read the ports back with getJtsPort, getSmsPort and
		// getListenerPort.
		servers = new StandInServers(0, 0, 0, System.getProperty("basedir") + "/stubs/standin/standin.data");
		servers.start();
	}

	@After
	public void tearDown()
	{
		Gui.stop();
		servers.stop();
	}

	static void register(String service, int port)
	{
		Gui.edt(() -> {
			try
			{
				ServiceTableModel.getModel().addServer(service, "127.0.0.1", (short) port, "<All>", null);
			}
			catch (AdminException e)
			{
				// AdminException is wrapped in a RuntimeException, which a lambda may throw
				// without a throws clause.
				throw new RuntimeException(e);
			}
		});
	}

	static void select(MainFrame frame, int row)
	{
		Gui.edt(() -> frame.MainTable.setRowSelectionInterval(row, row));
	}

	static void click(javax.swing.AbstractButton button) throws InterruptedException
	{
		// The click is queued with Gui.later, and Gui.settle is called before the caller reads
		// anything the click changed.
		Gui.later(() -> button.doClick());
		Gui.settle();
	}

	String status(int row)
	{
		// Column 2 holds the status text the tests compare, such as Started, Stopped or
		// Disconnected.
		return (String) frame.MainTable.getValueAt(row, 2);
	}

	@Test
	public void connectShowsEachServerStartedAndStopStartFlipIt() throws Exception
	{
		frame = Gui.start("admin");
		register("JTS", servers.getJtsPort());
		register("SMS", servers.getSmsPort());
		register("Listener", servers.getListenerPort());
		for (int row = 0; row < 3; row++)
		{
			select(frame, row);
			click(frame.Connect);
		}
		assertEquals("Started", status(0));
		assertEquals("Started", status(1));
		// the stand-in's data starts the Listener stopped
		assertEquals("Stopped", status(2));
		// Connected servers are keyed by service, address and port joined with #.
		assertTrue(frame.hashtable.containsKey("JTS#127.0.0.1#" + servers.getJtsPort()));

		select(frame, 0);
		// Stop and Start are tried both as buttons and as the menu items miStop and miStart.
		click(frame.Stop);
		assertEquals("Stopped", status(0));
		click(frame.miStart);
		assertEquals("Started", status(0));
		select(frame, 1);
		click(frame.miStop);
		assertEquals("Stopped", status(1));
		select(frame, 2);
		click(frame.Start);
		assertEquals("Started", status(2));
		// a refused start is logged with the server's own code
		new java.io.File("Admin.log").delete();
		// Row 2 was started just above, so this start targets a Listener that is already running.
		Gui.edt(() -> frame.StartListener("127.0.0.1", (short) servers.getListenerPort()));
		String log = new String(java.nio.file.Files.readAllBytes(new java.io.File("Admin.log").toPath()));
		assertTrue(log, log.contains("[-1] MainFrame/StartListener"));
	}

	static boolean isFree(int port)
	{
		// Binding succeeds only when nothing else holds the port, and try-with-resources releases
		// it again at once.
		try (ServerSocket socket = new ServerSocket(port))
		{
			return true;
		}
		catch (java.io.IOException e)
		{
			return false;
		}
	}

	@Test
	public void connectWhereNothingListensKeepsTheRowDisconnected() throws Exception
	{
		int free = 20000;
		// Scans upward from 20000 to the first port that can be bound, where nothing answered at
		// the time of the check.
		while (!isFree(free))
			free++;
		frame = Gui.start("admin");
		register("JTS", free);
		select(frame, 0);
		click(frame.Connect);
		assertEquals("Disconnected", status(0));
		assertTrue(MainFrame.messageLabel.getText().startsWith(MainFrame.rsb_Gui.getString("Err_Connecting_JTS").trim()));
	}

	@Test
	public void aSecondClientIsAskedAboutAForcefulLoginAndTakesTheSessionOver() throws Exception
	{
		frame = Gui.start("admin");
		ConnProperty other = new ConnProperty(false, null);
		// This session is opened on the SMS server first, so the window's connect is the second
		// one.
		String reply = other.Connect("127.0.0.1", (short) servers.getSmsPort(), "SMS", "<ForcefulLogin>N</ForcefulLogin>");
		assertEquals("0", new XMLParser(reply).getValueOf("Status"));
		register("SMS", servers.getSmsPort());
		select(frame, 0);
		// The queued NO answers the forceful-login question, so the first connect leaves the row
		// Disconnected.
		Gui.answers.add(AdminOptionPane.NO_OPTION);
		click(frame.Connect);
		assertEquals(MainFrame.rsb_Messages.getString("Confirm_Forceful_Login"), Gui.lastMessage());
		assertEquals("Disconnected", status(0));
		// No answer is queued for this click; it still raises one more message, two in all, and
		// ends with the row Started.
		click(frame.Connect);
		assertEquals(2, Gui.messages.size());
		assertEquals("Started", status(0));
	}

	@Test
	public void manageUndoManageDisconnectAndReconnectAtTheNextStart() throws Exception
	{
		frame = Gui.start("admin");
		register("JTS", servers.getJtsPort());
		register("Listener", servers.getListenerPort());
		select(frame, 0);
		click(frame.Connect);
		click(frame.Manage);
		// Manage adds the connected JTS as the only child of the tree root.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame.MainTree.getModel().getRoot();
		assertEquals(1, root.getChildCount());
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(0);
		Gui.later(() -> frame.MainTree.setSelectionPath(new TreePath(node.getPath())));
		Gui.settle();
		assertNotNull(frame.mainJTSpanel);
		assertTrue(frame.mainJTSpanel.isShowing());
		// a right click on the node, whose press is the popup trigger on X11
		Gui.edt(() -> {
			Rectangle r = frame.MainTree.getPathBounds(new TreePath(node.getPath()));
			// The press carries popupTrigger true and lands two pixels inside the node's bounds,
			// which is what opens TreePopup.
			frame.MainTree.dispatchEvent(new MouseEvent(frame.MainTree, MouseEvent.MOUSE_PRESSED, 0,
				InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
		});
		assertTrue(frame.TreePopup.isShowing());
		click(frame.miUnmanage);
		assertEquals(0, root.getChildCount());

		select(frame, 1);
		click(frame.Connect);
		click(frame.Disconnect);
		assertEquals("Disconnected", status(1));

		// Exit saves the list and ends the program, which closes its sockets
		ServiceTableModel.getModel().writeserverXML();
		// The JTS connection is disconnected through its hashtable entry before the window is
		// stopped and started again.
		frame.invokeDisconnect((ConnProperty) frame.hashtable.get("JTS#127.0.0.1#" + servers.getJtsPort()));
		Gui.stop();
		frame = Gui.start("admin");
		// After the restart the saved list is read back: the JTS row is connected again, while the
		// Listener, disconnected before saving, stays disconnected.
		assertEquals("Started", status(0));
		assertEquals("Disconnected", status(1));
		assertTrue(frame.hashtable.containsKey("JTS#127.0.0.1#" + servers.getJtsPort()));
	}

	// Replies as the server sends them: the length, then the text.
	static byte[] replies(String... replies) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (String reply : replies)
		{
			// Each reply is a four-byte big-endian length of its UTF-8 bytes followed by those
			// bytes; for example "<Status>0</Status>" gives 0x00000012, which is 18, then 18
			// bytes.
			out.writeInt(reply.getBytes("UTF-8").length);
			out.write(reply.getBytes("UTF-8"));
		}
		return bytes.toByteArray();
	}

	@Test
	public void aCommandSendsItsOwnInputAndEachPasswordAndAnUnknownOneKeepsTheFile() throws Exception
	{
		MainFrame.rsb_Messages = java.util.ResourceBundle.getBundle("OSA_Messages");
		String name = "JTS#127.0.0.1#1";
		new GenerateFile(name);
		File file = new File("Server", name + ".xml");
		ServerAdmin admin = new ServerAdmin();
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		admin.out = new DataOutputStream(sent);
		// One reply is queued for each of the three commands below that reach the server.
		admin.in = new DataInputStream(new ByteArrayInputStream(replies("<Status>0</Status><CabinetName>TestCabinet</CabinetName>",
			"<Status>0</Status>", "<Status>0</Status>")));
		ConnProperty conn = new ConnProperty("JTS", admin, "");
		conn.XMLfilename = name;
		conn.CompleteXMLFileName = file.getAbsolutePath();
		// a cabinet named as a later command
		conn.executeCommand("GetCabinetList", "");
		// Resetting the captured output before each command limits each assertion to that
		// command's bytes.
		sent.reset();
		conn.executeCommand("TestCabinet", "<CabinetInfo><CabinetName>docs</CabinetName></CabinetInfo>");
		assertTrue(sent.toString("UTF-8"), sent.toString("UTF-8").contains("<CabinetName>docs</CabinetName>"));
		sent.reset();
		conn.executeCommand("GetUserList", "<UserName>Supervisor</UserName><Password>super123</Password><Password>other</Password>");
		assertTrue(sent.toString("UTF-8"), sent.toString("UTF-8").contains("<Password>super123</Password><Password>other</Password>"));

		long size = file.length();
		try
		{
			conn.executeCommand("NoSuchCommand", "");
			fail("unknown command run");
		}
		catch (AdminException e)
		{
			assertEquals(MainFrame.rsb_Messages.getString("Command_Not_Found"), e.ErrorMsg);
		}
		assertEquals(size, file.length());
	}

	@Test
	public void aConnectThatOutlastsTheWaitIsClosedWhenItComes() throws Exception
	{
		MainFrame.rsb_Messages = java.util.ResourceBundle.getBundle("OSA_Messages");
		long wait = ServiceTableModel.SocketTimeoutCon;
		// The wait is cut to 300 ms and put back in the finally block, so later tests keep their
		// value.
		ServiceTableModel.SocketTimeoutCon = 300;
		// a host whose address takes a while to come
		XMLParser slow = new XMLParser("<IP>127.0.0.1</IP><Port>" + servers.getJtsPort() + "</Port>")
		{
			public String getValueOf(String tag)
			{
				// Every tag lookup on this parser sleeps 400 ms, longer than the 300 ms wait.
				try { Thread.sleep(400); } catch (InterruptedException e) { }
				return super.getValueOf(tag);
			}
		};
		ServerAdmin admin = new ServerAdmin();
		try
		{
			admin.Connect(slow);
			fail("connected");
		}
		catch (AdminException e)
		{
			assertEquals(-8009, e.ErrorCode);
		}
		finally
		{
			ServiceTableModel.SocketTimeoutCon = wait;
		}
		// The pause lets the late connection arrive; the test then expects it to have been
		// dropped, which leaves client null.
		Thread.sleep(1500);
		assertNull(admin.client);
	}
}
