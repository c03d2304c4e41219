/*
 * Tests the admin client's JTS view end to end. Each test calls open, which starts StandInServers
 * on a data file, builds the main window through Gui.start, registers and connects the JTS, and
 * selects its tree node. The tests then press buttons or open dialogs and read the results from
 * Gui.messages, the status label, table cells and conf/trace.ini. Work that may open a modal
 * dialog is queued with Gui.later and followed by Gui.settle, waitFor or Gui.window, so the robot
 * can answer the pane meanwhile. Reads and edits of Swing state go through Gui.edt, so they run on
 * the event thread.
 */
package adminclient;

import static org.junit.Assert.*;

import java.awt.Cursor;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.StandInServers;

// The JTS view (server state and properties, cabinets, trace, licence, upgrade, transaction pool),
// each job driven through the view's own buttons and dialogs against the stand-in, and the rules
// they rest on.
public class JtsViewTest
{
	/**
	 * Stays null until open runs; tearDown stops it only when set, so a test that fails before
	 * open raises no second error.
	 */
	StandInServers servers;
	MainFrame frame;
	/**
	 * The frame's mainJTSpanel once open has selected the JTS node; the tests read and set its
	 * fields directly.
	 */
	mainJTSPanel panel;

	@Before
	public void setUp() throws Exception
	{
		// Copies every file under client/ over the working directory, so a file an earlier test
		// changed there is restored before this test.
		Gui.runFolder();
	}

	@After
	public void tearDown()
	{
		// choose stops the robot for its own pane; starting it again here keeps the panes that
		// open while windows close answered.
		if (Gui.robot != null)
			Gui.robot.start();
		// Disposes every window on the event thread, including any dialog a failed test left
		// showing.
		Gui.stop();
		if (servers != null)
			servers.stop();
	}

	// Starts the stand-in on its start data plus the given lines, logs in, then registers,
	// connects and manages its JTS from the main window and opens the JTS node.
	void open(String user, String... extraData) throws Exception
	{
		// nanoTime makes the name unique per call, so a test that calls open twice writes a
		// separate data file each time.
		File data = new File("standin-" + System.nanoTime() + ".data");
		// The start data is written first, as lines, so the extra lines always land after it.
		Files.write(data.toPath(), Files.readAllLines(new File(System.getProperty("basedir"), "stubs/standin/standin.data").toPath()));
		// With no extra lines this appends nothing and the file equals the start data.
		Files.write(data.toPath(), Arrays.asList(extraData), java.nio.file.StandardOpenOption.APPEND);
		servers = new StandInServers(0, 0, 0, data.getPath());
		servers.start();
		// Deleted once start returns, so the run folder keeps no data file.
		data.delete();
		// Gui.start clears Gui.messages, so the message counts in the tests start from zero here.
		frame = Gui.start(user);
		Gui.edt(() -> {
			try
			{
				// Registers the JTS under the port the server reports, cast to short; the trace
				// key and the hashtable key used later are built from the same port.
				ServiceTableModel.getModel().addServer("JTS", "127.0.0.1", (short) servers.getJtsPort(), "<All>", null);
			}
			catch (AdminException e)
			{
				throw new RuntimeException(e);
			}
			frame.ServiceModel.selectVisible("<All>");
			// Shows every group and selects row 0 before Connect and Manage are clicked.
			frame.MainTable.setRowSelectionInterval(0, 0);
		});
		// click returns only after settle, so any pane that Connect opens has been answered before
		// Manage is pressed.
		click(frame.Connect);
		click(frame.Manage);
		// null selects the JTS node itself rather than one of its children.
		node(null);
		panel = frame.mainJTSpanel;
		assertTrue(panel.isShowing());
	}

	// Selects the JTS node, or its child of that name, as a user clicks it in the tree.
	void node(String child) throws InterruptedException
	{
		// The JTS is taken as the first child of the tree root, so this depends on it being the
		// first node under the root.
		DefaultMutableTreeNode jts = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) frame.MainTree.getModel().getRoot()).getChildAt(0);
		DefaultMutableTreeNode n = jts;
		// Scans every child, so the last match wins if names repeat; an unknown name leaves n at
		// the JTS node.
		for (int i = 0; child != null && i < jts.getChildCount(); i++)
			if (jts.getChildAt(i).toString().equals(child))
				n = (DefaultMutableTreeNode) jts.getChildAt(i);
		TreePath path = new TreePath(n.getPath());
		// Queued rather than run with edt, so a dialog opened by the selection does not block the
		// test thread; settle then waits for the robot.
		Gui.later(() -> frame.MainTree.setSelectionPath(path));
		Gui.settle();
	}

	static void click(AbstractButton button) throws InterruptedException
	{
		// doClick is queued for the same reason: a modal dialog would otherwise hold the test
		// thread inside invokeAndWait.
		Gui.later(() -> button.doClick());
		Gui.settle();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// Polls at most 100 times at 100 ms, about ten seconds. It then settles and checks again,
		// so a timeout ends in an assertion failure rather than a hang.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(100);
		Gui.settle();
		assertTrue(done.getAsBoolean());
	}

	static String gui(String key)
	{
		// Comparing against the bundle's text for a key keeps the assertions free of the message
		// wording.
		return MainFrame.rsb_Gui.getString(key);
	}

	static String status()
	{
		return MainFrame.messageLabel.getText();
	}

	int row(JTable table, String name)
	{
		// Matches column 0 exactly and returns -1 when no row has the name; the tests use -1 to
		// check that a cabinet is gone.
		for (int i = 0; i < table.getRowCount(); i++)
			if (name.equals(table.getValueAt(i, 0)))
				return i;
		return -1;
	}

	void selectCabinet(String name)
	{
		Gui.edt(() -> {
			// The lookup and the selection run in one event-thread job, so the table cannot change
			// between them.
			int r = row(panel.cabinetTable, name);
			panel.cabinetTable.setRowSelectionInterval(r, r);
		});
	}

	// Clicks a button that asks with an option dialog and picks the option of that index.
	static void choose(AbstractButton button, int option) throws Exception
	{
		// Stopped so the robot does not answer this option pane with its default before the test
		// picks an option.
		Gui.robot.stop();
		try
		{
			Gui.later(() -> button.doClick());
			JOptionPane pane = null;
			// Checks every showing dialog on each pass and sleeps 100 ms after each pass, for at
			// most 100 passes; when several dialogs hold a pane, the last one scanned wins.
			for (int i = 0; i < 100 && pane == null; i++, Thread.sleep(100))
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && Gui.find((JDialog) w, JOptionPane.class) != null)
						pane = Gui.find((JDialog) w, JOptionPane.class);
			JOptionPane p = pane;
			// Setting the value to the option object itself lets the dialog report the index of
			// that option. In the tests, option 0 of the upgrade button leads to a file chooser
			// and option 1 leads to CompileProceduresDialog.
			Gui.edt(() -> p.setValue(p.getOptions()[option]));
		}
		finally
		{
			// Runs even when the wait or setValue throws, so later panes are still answered.
			Gui.robot.start();
		}
	}

	boolean listening()
	{
		// The jobs remove these listeners while they run, as the test of the Test button does by
		// hand, so true means the view has been given back.
		return Arrays.asList(panel.testButton.getActionListeners()).contains(panel)
			&& Arrays.asList(frame.miTest.getActionListeners()).contains(panel)
			&& Arrays.asList(frame.Connect.getActionListeners()).contains(frame);
	}

	String trace(String cabinet) throws Exception
	{
		Properties p = new Properties();
		// Relative path, so this is the trace.ini in the run folder.
		try (FileInputStream in = new FileInputStream("conf/trace.ini"))
		{
			p.load(in);
		}
		// The key is the cabinet name, then $, the host, $ and the JTS port; the result is null
		// when no entry exists, and "0" once tracing is disabled.
		return p.getProperty(cabinet + "$127.0.0.1$" + servers.getJtsPort());
	}

	@Test
	public void viewShowsTheServerAndStopStartFlipIt() throws Exception
	{
		open("admin");
		assertEquals("3333", panel.serverPortText.getText());
		assertEquals("300", panel.socketTimeoutText.getText());
		assertTrue(panel.debugErrorLogCheckBox.isSelected());
		// Two cabinets, docs and archive, come from the start data; column 4 holds the database
		// kind.
		assertEquals(2, panel.cabinetTable.getRowCount());
		assertEquals("oracle", panel.cabinetTable.getValueAt(row(panel.cabinetTable, "archive"), 4));
		assertTrue(panel.stopButton.isEnabled());
		// Edit is off while the server runs; after a stop it comes on, as the assertions below
		// show.
		assertFalse(panel.editButton.isEnabled());
		// the pool tab is the system user's only
		assertFalse(panel.tabpane.isEnabledAt(1));

		// sessions are logged in, so the stand-in asks and the robot agrees to stop forcefully
		click(panel.stopButton);
		assertTrue(panel.startButton.isEnabled());
		assertTrue(panel.editButton.isEnabled());
		// Column 2 of the main table holds the server's state.
		assertEquals("Stopped", frame.MainTable.getValueAt(0, 2));
		click(panel.startButton);
		assertTrue(panel.stopButton.isEnabled());
		assertEquals("Started", frame.MainTable.getValueAt(0, 2));
	}

	@Test
	public void editThenUpdateChangesThePropertiesWhileStopped() throws Exception
	{
		open("admin");
		click(panel.stopButton);
		click(panel.editButton);
		// While editing, the same button reads Update, and its next click sends the fields.
		assertEquals(gui("Update_Button"), panel.editButton.getText());
		Gui.edt(() -> {
			panel.serverPortText.setText("5000");
			panel.socketTimeoutText.setText("450");
			panel.batchSizeText.setText("50");
			panel.logCountText.setText("7");
			panel.debugXmlLogCheckBox.setSelected(true);
		});
		click(panel.editButton);
		assertEquals(gui("Edit_Button"), panel.editButton.getText());
		// After the update the fields are locked again until the next Edit.
		assertFalse(panel.serverPortText.isEnabled());
		// what the panel shows now was fetched again from the server
		Gui.edt(() -> {
			// Blanking the field and the check box first proves that refreshServerProperty filled
			// them from the server, not from what was typed.
			panel.serverPortText.setText("");
			panel.debugXmlLogCheckBox.setSelected(false);
			panel.refreshServerProperty();
		});
		assertEquals("5000", panel.serverPortText.getText());
		assertEquals("450", panel.socketTimeoutText.getText());
		assertEquals("50", panel.batchSizeText.getText());
		// The error size was not typed, so 1024 is the server's own value.
		assertEquals("1024", panel.errorSizeText.getText());
		assertEquals("7", panel.logCountText.getText());
		assertTrue(panel.debugXmlLogCheckBox.isSelected());
	}

	@Test
	public void serverPropertyChecksRefuseBadValuesWithTheirMessage() throws Exception
	{
		open("admin");
		click(panel.stopButton);
		click(panel.editButton);
		// A non-number and 40000 both give Enter_Valid_ServerPort, while 99 and 10001 give the
		// range message. For error size, -5 gives Size_Specification and 1048576 gives
		// Enter_Valid_Size.
		String[][] cases = {
			// port, timeout, batch, error size, expected message
			{"abc", "300", "100", "", "Enter_Valid_ServerPort"},
			{"40000", "300", "100", "", "Enter_Valid_ServerPort"},
			{"99", "300", "100", "", "Port_Specification"},
			{"10001", "300", "100", "", "Port_Specification"},
			{"3333", "-1", "100", "", "Valid_Socket_TimeOut"},
			{"3333", "300", "0", "", "Valid_BatchSize"},
			{"3333", "300", "100", "-5", "Size_Specification"},
			{"3333", "300", "100", "1048576", "Enter_Valid_Size"}};
		for (String[] c : cases)
		{
			// Starts true, so assertFalse proves that changeServerProperty returned false rather
			// than that it never ran.
			boolean[] sent = {true};
			Gui.edt(() -> {
				panel.serverPortText.setText(c[0]);
				panel.socketTimeoutText.setText(c[1]);
				panel.batchSizeText.setText(c[2]);
				panel.errorSizeText.setText(c[3]);
				sent[0] = panel.changeServerProperty();
			});
			// The port text names the failing case in the assertion message.
			assertFalse(c[0], sent[0]);
			assertEquals(gui(c[4]), status());
		}
		// both ends of the port range and a blank error size are taken
		for (String port : new String[] {"100", "10000"})
		{
			// Only the port and the error size are set here; the timeout 300 and batch 100 left by
			// the last case are valid, so blanking the error size makes the whole form valid.
			boolean[] sent = {false};
			Gui.edt(() -> {
				panel.serverPortText.setText(port);
				panel.errorSizeText.setText("");
				sent[0] = panel.changeServerProperty();
			});
			assertTrue(port, sent[0]);
			// An accepted port stays in the field as typed.
			assertEquals(port, panel.serverPortText.getText());
		}
	}

	@Test
	public void createFromTheJtsMenuAddsTheCabinetAfterARefusedTry() throws Exception
	{
		open("admin");
		// miCreate opens the modal dlgCabinet, so it is queued, and Gui.window waits for the
		// dialog to show.
		Gui.later(() -> frame.miCreate.doClick());
		dlgCabinet dlg = Gui.window(dlgCabinet.class);
		// number fields with a two-digit minimum take a number typed digit by digit
		for (int type : new int[] {1, 2})
		{
			String[] typed = {null};
			Gui.edt(() -> {
				// A field is built on its own for each type and fed '1' then '5' the way typing
				// inserts text. A field that refused the lone '1' for being under its minimum
				// would not end with 15.
				dlgCabField field = new dlgCabField(5, type, 10, 0, 5, dlg, null, null, null);
				field.replaceSelection("1");
				field.replaceSelection("5");
				typed[0] = field.getText();
			});
			assertEquals("type " + type, "15", typed[0]);
		}
		Gui.edt(() -> {
			dlg.txtCabinetName.setText("sales");
			dlg.txtServerName.setText("dbhost");
			dlg.txtUserName.setText("sa");
			dlg.txtPassword.setText("sa123");
			dlg.txtLocation.setText("sales.mdf");
			dlg.txtCDKey.setText("ABCD-1234");
			// Called after the programmatic edits, so OK's enabled state matches the filled fields
			// before it is clicked.
			dlg.enableDisableOkButton();
			dlg.btOK.doClick();
		});
		// The robot records the refusal pane; the dialog stays open for another try, as checked
		// below.
		waitFor(() -> Gui.messages.size() == 1);
		assertEquals("The licence key is not accepted.", Gui.messages.get(0).trim());
		assertTrue(dlg.isShowing());
		Gui.edt(() -> {
			// With the licence key blank, the same form goes through.
			dlg.txtCDKey.setText("");
			dlg.btOK.doClick();
		});
		// listed at once, without reopening the view
		waitFor(() -> row(panel.cabinetTable, "sales") >= 0);
		// Message 0 is the refusal, so the success pane is message 1.
		assertEquals(gui("Success_Cabinet_Creation"), Gui.messages.get(1));
		// Column 3 holds the cabinet type text.
		assertEquals(gui("Both_DocDB_And_Isrvr"), panel.cabinetTable.getValueAt(row(panel.cabinetTable, "sales"), 3));
	}

	@Test
	public void associateThenPropertiesThenDissociate() throws Exception
	{
		open("admin");
		click(panel.stopButton);
		// the stand-in holds a database "legacy" that no server has associated yet
		Gui.later(() -> panel.associateButton.doClick());
		AddCabinetDlg add = Gui.window(AddCabinetDlg.class);
		Gui.edt(() -> {
			add.txtCabinetName.setText("legacy");
			// doClick fires the radio button's listeners, which setSelected alone would not.
			add.rbPostgres.doClick();
			add.txtUserName.setText("pg");
			add.txtPassword.setText("pg123");
			add.txtMinConnections.setText("1");
			add.txtQueryTimeout.setText("30");
			add.txtServer.setText("127.0.0.1");
			add.txtPort.setText("5432");
			// a missing maximum is refused in the dialog, which stays open
			add.btOK.doClick();
		});
		// The missing maximum is reported in the dialog's own status label, not in a pane.
		assertEquals(gui("Enter_Valid_Number"), add.lStatus.getText());
		Gui.edt(() -> {
			add.txtMaxConnections.setText("8");
			add.btOK.doClick();
		});
		// Lets the dialog close and the cabinet table refresh before they are checked.
		Gui.settle();
		assertFalse(add.isShowing());
		int r = row(panel.cabinetTable, "legacy");
		// Column 2 holds the maximum number of connections.
		assertEquals("8", panel.cabinetTable.getValueAt(r, 2));
		assertEquals("postgres", panel.cabinetTable.getValueAt(r, 4));

		selectCabinet("legacy");
		Gui.later(() -> panel.propertiesButton.doClick());
		AddCabinetDlg props = Gui.window(AddCabinetDlg.class);
		assertEquals("pg", props.txtUserName.getText());
		assertEquals("5432", props.txtPort.getText());
		assertTrue(props.rbPostgres.isSelected());
		// The name of an associated cabinet cannot be changed in its properties dialog.
		assertFalse(props.txtCabinetName.isEnabled());
		Gui.edt(() -> {
			props.txtMaxConnections.setText("12");
			props.btOK.doClick();
		});
		Gui.settle();
		assertEquals("12", panel.cabinetTable.getValueAt(row(panel.cabinetTable, "legacy"), 2));
		assertEquals(gui("Success_Change_Cab_Property"), status());

		selectCabinet("legacy");
		// The robot's default YES answers any confirmation pane.
		click(panel.disassociateButton);
		assertEquals(-1, row(panel.cabinetTable, "legacy"));
		assertEquals(2, panel.cabinetTable.getRowCount());
	}

	@Test
	public void propertiesOfARunningServerOnlyShowTheCabinet() throws Exception
	{
		open("admin");
		selectCabinet("archive");
		Gui.later(() -> panel.propertiesButton.doClick());
		AddCabinetDlg props = Gui.window(AddCabinetDlg.class);
		// With the server running, the dialog shows the cabinet's values, but the fields and OK
		// are disabled.
		assertEquals("arch", props.txtUserName.getText());
		assertEquals("ORCL", props.txtService.getText());
		assertTrue(props.rbOracle.isSelected());
		assertTrue(props.rbDocDB.isSelected());
		assertFalse(props.btOK.isEnabled());
		assertFalse(props.txtUserName.isEnabled());
		Gui.edt(() -> props.btCancel.doClick());
		Gui.settle();
		// Cancel records itself in the dialog's static flag.
		assertTrue(AddCabinetDlg.cancelled);
	}

	@Test
	public void deleteTakesTheCabinetOutAndGivesTheViewBack() throws Exception
	{
		open("admin");
		click(panel.stopButton);
		selectCabinet("archive");
		// waitFor, because the delete finishes later and gives the listeners back only then.
		click(panel.deleteCabButton);
		waitFor(() -> row(panel.cabinetTable, "archive") < 0 && listening());
		assertEquals(1, panel.cabinetTable.getRowCount());
		assertTrue(panel.tabpane.isEnabledAt(0));
	}

	@Test
	public void testReportsTheCabinetAndGivesTheViewBackOnEachWayOut() throws Exception
	{
		// The system user also gets the pool tab, so both tabs are checked below.
		open("system");
		selectCabinet("docs");
		click(panel.testButton);
		waitFor(() -> listening() && Gui.messages.size() == 1);
		assertEquals(gui("Success_Test_Cabinet") + " : docs", Gui.lastMessage());
		assertTrue(panel.tabpane.isEnabledAt(0) && panel.tabpane.isEnabledAt(1));
		assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());

		// a cabinet the server does not know: the error is shown and the view comes back all the same
		ConnProperty prop = (ConnProperty) frame.hashtable.get("JTS#127.0.0.1#" + servers.getJtsPort());
		// Puts the view into the state that the thread must undo: listeners removed, both tabs
		// disabled and a wait cursor.
		Gui.edt(() -> {
			panel.removeListeners();
			frame.removeListeners();
			frame.removeJTSListeners();
			panel.tabpane.setEnabledAt(0, false);
			panel.tabpane.setEnabledAt(1, false);
			MainFrame.changeMouseCursorToWait();
		});
		// Runs on a plain thread, so its result pane is answered by the robot while the test
		// polls.
		new Thread(new TestCabinetThread(panel, prop, "nosuch", true)).start();
		waitFor(() -> listening() && Gui.messages.size() == 2);
		// startsWith, because the server's error text follows the cabinet name.
		assertTrue(Gui.lastMessage().startsWith(gui("Err_Test_Cabinet") + " : nosuch"));
		assertTrue(panel.tabpane.isEnabledAt(0) && panel.tabpane.isEnabledAt(1));
		assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
	}

	@Test
	public void unlockUnlocksACabinetUserWithHisPassword() throws Exception
	{
		open("admin");
		selectCabinet("docs");
		Gui.later(() -> panel.unlockButton.doClick());
		UnLockCabinetDlg dlg = Gui.window(UnLockCabinetDlg.class);
		Gui.edt(() -> {
			// A wrong password is refused with a pane, and the dialog stays open for the retry
			// below.
			dlg.txtUserName.setText("bob");
			dlg.txtPassword.setText("wrong");
			dlg.btnOK.doClick();
		});
		Gui.settle();
		assertTrue(Gui.lastMessage().contains("Invalid user name or password"));
		Gui.edt(() -> {
			dlg.txtPassword.setText("bob123");
			dlg.btnOK.doClick();
		});
		Gui.settle();
		assertEquals("Unlock User successful !", Gui.lastMessage());
	}

	@Test
	public void traceEnablesAndDisablesAndTheCaptionFollows() throws Exception
	{
		open("admin");
		selectCabinet("docs");
		assertEquals(gui("Enable_Trace"), panel.traceButton.getText());
		// Each click flips the tracing and the caption together.
		click(panel.traceButton);
		assertEquals(gui("Disable_Traces"), panel.traceButton.getText());
		// An enabled trace is stored under the cabinet's key with a non-zero value; disabling it
		// stores "0".
		String id = trace("docs");
		assertNotEquals("0", id);
		// the caption follows the selected cabinet's state kept in conf/trace.ini
		selectCabinet("archive");
		assertEquals(gui("Enable_Trace"), panel.traceButton.getText());
		selectCabinet("docs");
		assertEquals(gui("Disable_Traces"), panel.traceButton.getText());
		click(panel.traceButton);
		assertEquals(gui("Enable_Trace"), panel.traceButton.getText());
		assertEquals("0", trace("docs"));
	}

	@Test
	public void upgradeLicenceIsRefusedAndTheDialogSaysSo() throws Exception
	{
		open("admin");
		selectCabinet("docs");
		Gui.later(() -> panel.licenseButton.doClick());
		UpgradeLicenseDlg dlg = Gui.window(UpgradeLicenseDlg.class);
		Gui.edt(() -> {
			// The server refuses the key, and the robot records the refusal pane.
			dlg.txtCdKey.setText("ABCD-1234");
			dlg.btnOK.doClick();
		});
		Gui.settle();
		assertTrue(Gui.lastMessage(), Gui.lastMessage().contains("not accepted"));
	}

	@Test
	public void upgradeRunsAScriptFile() throws Exception
	{
		open("admin");
		// Written in the run folder so the chooser can pick it by absolute path.
		File script = new File("upgrade.sql");
		// a character of two bytes in the file
		Files.write(script.toPath(), "ALTER TABLE docs ADD note VARCHAR(40); -- café\n".getBytes("UTF-8"));
		selectCabinet("docs");
		choose(panel.upgradeButton, 0);
		JFileChooser[] chooser = {null};
		// Polls for a showing dialog that holds a JFileChooser, since the chooser opens only after
		// the option is picked.
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && Gui.find((JDialog) w, JFileChooser.class) != null)
					chooser[0] = Gui.find((JDialog) w, JFileChooser.class);
			return chooser[0] != null;
		});
		Gui.edt(() -> {
			// approveSelection accepts the file as if Open were pressed.
			chooser[0].setSelectedFile(script.getAbsoluteFile());
			chooser[0].approveSelection();
		});
		waitFor(() -> Gui.messages.size() == 1 && listening());
		assertEquals(MainFrame.rsb_Messages.getString("Success_Script_Execution"), Gui.lastMessage());
		// the script went out as read, without the unused end of the buffer
		String sent = new String(Files.readAllBytes(new File("Server/JTS#127.0.0.1#" + servers.getJtsPort() + ".xml").toPath()));
		// The Server/ file read above holds the request that reached the server. A NUL character
		// in it would mean that unfilled buffer space was sent along with the script.
		assertTrue(sent.contains("VARCHAR(40);"));
		assertFalse(sent.contains("\0"));

		// a reply without a Status is a failure, and the view comes back
		CompileScriptOnJTS run = new CompileScriptOnJTS(new ConnProperty(false, null) {
			public String executeCommand(String command, String input)
			{
				return "<Error>no status</Error>";
			}
		}, "docs", panel);
		// Setting the input directly skips the file chooser.
		run.xmlInputData = new StringBuffer("<CabinetName>docs</CabinetName>");
		// Set to the wait cursor first, so the check below shows that the thread put it back.
		Gui.edt(() -> MainFrame.changeMouseCursorToWait());
		new CompileScriptOnJTS.CompileScriptOnJTSThread(run).start();
		waitFor(() -> Gui.messages.size() == 2 && listening());
		assertTrue(Gui.lastMessage(), Gui.lastMessage().endsWith("no status"));
		assertEquals(Cursor.DEFAULT_CURSOR, frame.getCursor().getType());
	}

	@Test
	public void upgradeCompilesStoredProceduresAndTheCompiledListFollows() throws Exception
	{
		open("system");
		selectCabinet("docs");
		choose(panel.upgradeButton, 1);
		// Option 1 of the upgrade button opens the compile dialog.
		CompileProceduresDialog dlg = Gui.window(CompileProceduresDialog.class);
		assertTrue(Arrays.asList(items(dlg.MissedCallsList)).contains("GETFOLDERLIST"));
		// a click in another list takes the selection over; with none left the moves are off
		Gui.edt(() -> {
			// The second selection clears the first, as the asserts show: only one list keeps a
			// selection.
			dlg.MissedCallsList.setSelectedIndex(0);
			dlg.CompiledCallsList.setSelectedIndex(0);
		});
		assertTrue(dlg.MissedCallsList.isSelectionEmpty());
		assertEquals(0, dlg.CompiledCallsList.getSelectedIndex());
		assertTrue(dlg.btAdd.isEnabled());
		Gui.edt(() -> dlg.CompiledCallsList.clearSelection());
		// With nothing selected in any list, the move buttons are off.
		assertFalse(dlg.btAdd.isEnabled());
		// all and back: the emptied list keeps no blank row
		Gui.edt(() -> {
			dlg.MissedCallsList.setSelectedIndex(0);
			// Moves every missed procedure across; the emptied list must have size 0, not a
			// leftover blank entry.
			dlg.actionAddAll();
		});
		assertEquals(0, dlg.MissedCallsList.getModel().getSize());
		Gui.edt(() -> dlg.actionRemoveAll());
		Gui.edt(() -> {
			dlg.MissedCallsList.setSelectedValue("GETFOLDERLIST", false);
			dlg.actionAdd();
			dlg.btOK.doClick();
		});
		// threadStarted goes false once compiling ends, and the compiled list then includes the
		// procedure.
		waitFor(() -> !dlg.threadStarted && Arrays.asList(items(dlg.CompiledCallsList)).contains("GETFOLDERLIST"));
		assertEquals(MainFrame.rsb_Messages.getString("Successful_Compliation"), Gui.messages.get(0));
		assertFalse(Arrays.asList(items(dlg.MissedCallsList)).contains("GETFOLDERLIST"));
		Gui.edt(() -> dlg.btCancel.doClick());
	}

	static Object[] items(javax.swing.JList list)
	{
		// Copies the model into an array, so Arrays.asList can search it.
		Object[] o = new Object[list.getModel().getSize()];
		for (int i = 0; i < o.length; i++)
			o[i] = list.getModel().getElementAt(i);
		return o;
	}

	// Procedure numbers: DocDB from 4 and ISRVR from 2 (both) or 3 (image only), skipping the set-up
	// scripts of the database kind; an Oracle package spec takes the number before its body.
	@Test
	public void compileDialogNumbersTheProceduresAsTheServerExpects() throws Exception
	{
		open("system");
		ConnProperty prop = (ConnProperty) frame.hashtable.get("JTS#127.0.0.1#" + servers.getJtsPort());
		// Each row gives the database, the cabinet type, the procedure to compile and the exact
		// string that getProcedureList must return. For instance, GETFOLDERLIST on mssql with type
		// B must give "5".
		String[][] cases = {
			// database, cabinet type, procedure to compile, expected list
			{"mssql", "B", "GETFOLDERLIST", "5"},
			{"mssql", "B", "GETIMAGE", "#3"},
			{"mssql", "I", "GETIMAGE", "4"},
			{"Oracle", "B", "IMAGEPKG", "#2,3"},
			{"Oracle", "B", "GETIMAGE", "#5"},
			{"postgres", "R", "SEARCHDOCUMENTS", "7"}};
		for (String[] c : cases)
		{
			CompileProceduresDialog[] dlg = {null};
			Gui.edt(() -> {
				try
				{
					dlg[0] = new CompileProceduresDialog(panel, prop, "docs", true, "", c[0], c[1]);
				}
				catch (AdminException e)
				{
					throw new RuntimeException(e);
				}
				// The name is sought in both lists, so whichever list holds it supplies the
				// selection that actionAdd moves.
				dlg[0].MissedCallsList.setSelectedValue(c[2], false);
				dlg[0].CompiledCallsList.setSelectedValue(c[2], false);
				dlg[0].actionAdd();
			});
			assertEquals(c[0] + " " + c[1] + " " + c[2], c[3], new CompileProceduresDialog.CompileProceduresDialogThread(dlg[0]).getProcedureList());
			Gui.edt(() -> {
				// With every procedure moved to the destination list, the request is just "all".
				dlg[0].moveAll(dlg[0].MissedCallsList, dlg[0].DestCallsList);
				dlg[0].moveAll(dlg[0].CompiledCallsList, dlg[0].DestCallsList);
				dlg[0].dispose();
			});
			assertEquals("all", new CompileProceduresDialog.CompileProceduresDialogThread(dlg[0]).getProcedureList());
		}
	}

	JComboBox<?> category()
	{
		return panel.categoryCombo;
	}

	boolean hasCategory(JComboBox<?> combo, String name)
	{
		for (int i = 0; i < combo.getItemCount(); i++)
			if (name.equals(combo.getItemAt(i)))
				return true;
		return false;
	}

	@Test
	public void poolNewDeleteMoveAndFilterForTheSystemUser() throws Exception
	{
		open("system");
		Gui.edt(() -> panel.tabpane.setSelectedIndex(1));
		Gui.settle();
		// All three rows of the pool show before any category is picked.
		assertEquals(3, panel.categoryTable.getRowCount());

		Gui.later(() -> panel.newButton.doClick());
		CreateCategoryDlg create = Gui.window(CreateCategoryDlg.class);
		Gui.edt(() -> {
			create.txtName.setText("Nightly");
			create.txtExpiryTime.setText("1800");
			create.txtMinObjects.setText("3");
			create.txtLimit.setText("20");
			create.btnOk.doClick();
		});
		Gui.settle();
		assertTrue(hasCategory(category(), "Nightly"));
		assertEquals(gui("Success_Create_Category"), status());

		// filter by category
		Gui.edt(() -> category().setSelectedItem("General"));
		// Filtering on General leaves its two rows and shows its expiry time.
		assertEquals(2, panel.categoryTable.getRowCount());
		assertEquals("3600", panel.expiryTimeText.getText());

		// move one of General's transactions to the new category
		Gui.edt(() -> {
			for (int i = 0; i < panel.categoryTable.getRowCount(); i++)
				if ("FolderList".equals(panel.categoryTable.getValueAt(i, 1)))
					panel.categoryTable.setRowSelectionInterval(i, i);
		});
		// Move To offers only categories other than the one being shown.
		assertFalse(hasCategory(panel.moveToCombo, "General"));
		Gui.edt(() -> panel.moveToCombo.setSelectedItem("Nightly"));
		click(panel.moveToButton);
		// The view stays on General, now with one row fewer.
		assertEquals("General", category().getSelectedItem());
		assertEquals(1, panel.categoryTable.getRowCount());
		Gui.edt(() -> category().setSelectedItem("Nightly"));
		assertEquals("FolderList", panel.categoryTable.getValueAt(0, 1));

		// only the empty category is offered for deletion
		Gui.later(() -> panel.deleteButton.doClick());
		DeleteCategoryDlg delete = Gui.window(DeleteCategoryDlg.class);
		// Only Spare, the category with no transactions, is offered for deletion.
		assertEquals(1, delete.catCombo.getItemCount());
		assertEquals("Spare", delete.catCombo.getItemAt(0));
		Gui.edt(() -> delete.btnOk.doClick());
		Gui.settle();
		assertFalse(hasCategory(category(), "Spare"));
		assertEquals(gui("Category_Deleted"), status());

		// the rows of every category leave no target: Move To moves nothing
		Gui.edt(() -> {
			category().setSelectedIndex(0);
			panel.categoryTable.selectAll();
		});
		// A selection that spans every category leaves Move To with no targets.
		assertEquals(0, panel.moveToCombo.getItemCount());
		Gui.edt(() -> panel.moveToButton.doClick());
		assertEquals(3, panel.categoryTable.getRowCount());
	}

	// The transaction path holds one path per database; a missing one is read as empty and the
	// path is rebuilt the same way when transactions are moved. A bad number fails the whole list.
	@Test
	public void poolListParsesThePathsAndRefusesABadNumber() throws Exception
	{
		// The extra lines add a category and a transaction whose oracle path is blank between its
		// two bars.
		open("system", "category|Odd|60|0|5", "transaction|Odd|Partial|/m/partial||/p/partial");
		Gui.edt(() -> panel.tabpane.setSelectedIndex(1));
		Gui.settle();
		CategoryInfo odd = (CategoryInfo) panel.categoryList.get("Odd");
		TransactionInfo t = (TransactionInfo) odd.TransactionList.elementAt(0);
		assertEquals("/m/partial", t.mssql);
		assertEquals("", t.oracle);
		assertEquals("/p/partial", t.postgres);
		// Each database contributes its name, #, its path and #, so the blank oracle path becomes
		// "oracle##".
		assertEquals("mssql#/m/partial#oracle##postgres#/p/partial#", odd.getPathString("partial"));
		assertEquals(60L, odd.ExpiryTime);

		// Everything is stopped before the second open replaces frame, panel and servers; tearDown
		// then stops only the new ones.
		Gui.stop();
		servers.stop();
		// "soon" is not a number, so parsing the category fails.
		open("system", "category|Broken|soon|0|5");
		boolean[] ok = {true};
		// The whole refresh reports false and puts the error text in the status label.
		Gui.edt(() -> ok[0] = panel.refreshPoolList());
		assertFalse(ok[0]);
		assertTrue(status().startsWith(gui("Err_Executing_GetCategoryList_JTS")));
	}
}
