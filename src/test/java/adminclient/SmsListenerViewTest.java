/*
 * Drives the SMS and Listener views against StandInServers, started in setUp with data from
 * stubs/standin/standin.data. Their ports are read back with getSmsPort and getListenerPort.
 * connect adds a server row straight to ServiceTableModel, shows all rows, selects the last one,
 * and clicks Connect and Manage. showNode then selects the tree node whose text starts with the
 * service name and " (". Each job is checked on screen, in the main table's status column and in
 * what populate reads back. The last tests check label validation and SortedVolList's ordering on
 * their own.
 */
package adminclient;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.StandInServers;

// The SMS view (state, port, log settings, labels) and the Listener view (state, port), each job
// driven through the view's own buttons against the stand-in, and the rules they rest on.
public class SmsListenerViewTest
{
	StandInServers servers;
	MainFrame frame;

	@Before
	public void setUp() throws Exception
	{
		Gui.runFolder();
		// lastSortedCol is static, so it is reset before and after each test; otherwise a sort
		// from one test would carry into the next.
		SortedVolList.lastSortedCol = -1;
		servers = new StandInServers(0, 0, 0, System.getProperty("basedir") + "/stubs/standin/standin.data");
		servers.start();
		frame = Gui.start("admin");
	}

	@After
	public void tearDown()
	{
		Gui.stop();
		servers.stop();
		SortedVolList.lastSortedCol = -1;
	}

	static void click(AbstractButton button) throws InterruptedException
	{
		Gui.later(() -> button.doClick());
		Gui.settle();
	}

	// Registers the server, connects and manages it from the main window; shows its view unless told not to.
	void connect(String service, int port, boolean show) throws Exception
	{
		Gui.edt(() -> {
			try
			{
				ServiceTableModel.getModel().addServer(service, "127.0.0.1", (short) port, "<All>", null);
			}
			catch (AdminException e)
			{
				// addServer throws the checked AdminException, which the lambda cannot throw, so
				// it is wrapped in a RuntimeException.
				throw new RuntimeException(e);
			}
			// With <All> visible, the new row is the last one, and it is selected for Connect and
			// Manage.
			frame.ServiceModel.selectVisible("<All>");
			int row = frame.MainTable.getRowCount() - 1;
			frame.MainTable.setRowSelectionInterval(row, row);
		});
		click(frame.Connect);
		click(frame.Manage);
		if (show)
			showNode(service);
	}

	void showNode(String service) throws InterruptedException
	{
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) frame.MainTree.getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
			// Matching on "SMS (" rather than the bare name keeps a node from matching on a name
			// that only shares the prefix.
			if (node.toString().startsWith(service + " ("))
				Gui.later(() -> frame.MainTree.setSelectionPath(new TreePath(node.getPath())));
		}
		Gui.settle();
	}

	MainSMSPanel sms() throws Exception
	{
		connect("SMS", servers.getSmsPort(), true);
		assertTrue(frame.mainsmspanel.isShowing());
		return frame.mainsmspanel;
	}

	MainListenerPanel listener() throws Exception
	{
		connect("Listener", servers.getListenerPort(), true);
		assertTrue(frame.mainlistenerpanel.isShowing());
		return frame.mainlistenerpanel;
	}

	String rowStatus()
	{
		// Reads column 2, the status, of the last row, which is the one connect added.
		return (String) frame.MainTable.getValueAt(frame.MainTable.getRowCount() - 1, 2);
	}

	static String status()
	{
		return MainFrame.messageLabel.getText();
	}

	static String gui(String key)
	{
		return MainFrame.rsb_Gui.getString(key);
	}

	static String message(String key)
	{
		return MainFrame.rsb_Messages.getString(key);
	}

	// ---- SMS ----

	static int row(MainSMSPanel p, String label)
	{
		// Scans column 0 for the label and returns -1 when it is absent, which location turns into
		// null.
		for (int i = 0; i < p.volList.model.getRowCount(); i++)
			if (cell(p, i, 0).value.equals(label))
				return i;
		return -1;
	}

	static CellData cell(MainSMSPanel p, int row, int col)
	{
		return (CellData) p.volList.model.getValueAt(row, col);
	}

	static Color color(MainSMSPanel p, String label)
	{
		return cell(p, row(p, label), 0).color;
	}

	static String location(MainSMSPanel p, String label)
	{
		int r = row(p, label);
		return r < 0 ? null : cell(p, r, 1).value;
	}

	@Test
	public void smsViewShowsStatePortLogSettingsAndMarksTheNotMountedLabel() throws Exception
	{
		MainSMSPanel p = sms();
		// The view shows the port and log settings read from the data; of its two labels, the
		// not-mounted Backup is yellow and Volume1 white.
		assertEquals("3444", p.txtSMSPort.getText());
		assertEquals("1048576", p.jtxtSize.getText());
		assertEquals("5", p.jtxtLogCount.getText());
		assertTrue(p.rdFalse.isSelected());
		assertTrue(p.SMSVPStop.isEnabled());
		assertFalse(p.EditUpdate.isEnabled());
		assertEquals(2, p.volList.model.getRowCount());
		assertEquals("50", cell(p, row(p, "Volume1"), 2).value);
		assertEquals(Color.yellow, color(p, "Backup"));
		assertEquals(Color.white, color(p, "Volume1"));
	}

	@Test
	public void smsStopAndStartFromTheView() throws Exception
	{
		MainSMSPanel p = sms();
		// Stopping enables Start and EditUpdate; EditUpdate is disabled while the server runs.
		click(p.SMSVPStop);
		assertEquals("Stopped", rowStatus());
		assertTrue(p.SMSVPStart.isEnabled());
		assertTrue(p.EditUpdate.isEnabled());
		click(p.SMSVPStart);
		assertEquals("Started", rowStatus());
		assertTrue(p.SMSVPStop.isEnabled());
	}

	@Test
	public void smsEditThenUpdateStoresThePortAndTheTypedLogSettingsWhileStopped() throws Exception
	{
		MainSMSPanel p = sms();
		click(p.SMSVPStop);
		click(p.EditUpdate);
		assertEquals(gui("Update_Button"), p.EditUpdate.getText());
		Gui.edt(() -> {
			p.txtSMSPort.setText("4500");
			p.cboSMSLog.setSelectedIndex(1);
			p.jtxtSize.setText("3000000");
			// setText fires no key event, so keyReleased is called by hand with a KEY_RELEASED
			// event on the field, as typing would.
			p.keyReleased(new KeyEvent(p.jtxtSize, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
			p.rdTrue.doClick();
		});
		click(p.EditUpdate);
		// what populate read back from the server
		assertEquals("4500", p.txtSMSPort.getText());
		assertEquals("3000000", p.strOrigServerLogSize);
		assertTrue(p.boolOrigServerLogStatus);
		assertFalse(p.txtSMSPort.isEnabled());
		assertEquals(gui("Edit_Button"), p.EditUpdate.getText());
	}

	@Test
	public void smsUpdateSendsAClearedLogCountEmptyAndTakesALogSizeBeyondAnInt() throws Exception
	{
		MainSMSPanel p = sms();
		click(p.SMSVPStop);
		click(p.EditUpdate);
		Gui.edt(() -> {
			// 3000000000 is above Integer.MAX_VALUE (2147483647) and must still pass; the cleared
			// log count is sent empty.
			p.jtxtSize.setText("3000000000");
			p.keyReleased(new KeyEvent(p.jtxtSize, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
			p.cboSMSLog.setSelectedIndex(4);
			p.jtxtLogCount.setText("");
			p.keyReleased(new KeyEvent(p.jtxtLogCount, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
		});
		click(p.EditUpdate);
		assertEquals("", p.strOrigErrorLogCount);
		assertEquals("1048576", p.strOrigErrorLogSize);
		assertEquals("3000000000", p.strOrigTranLogSize);
		// the next update goes through with that size loaded
		click(p.EditUpdate);
		click(p.EditUpdate);
		assertEquals(gui("Edit_Button"), p.EditUpdate.getText());
	}

	@Test
	public void portChecksRefuseAnUpdateBeforeAnythingIsSent() throws Exception
	{
		MainSMSPanel p = sms();
		click(p.SMSVPStop);
		click(p.EditUpdate);
		// 10001 is above 10000 and gets Port_Specification; "port" gets Enter_Valid_Port. SMSPort
		// stays 3444 and the field stays editable.
		Gui.edt(() -> p.txtSMSPort.setText("10001"));
		click(p.EditUpdate);
		assertEquals(gui("Port_Specification"), status());
		Gui.edt(() -> p.txtSMSPort.setText("port"));
		click(p.EditUpdate);
		assertEquals(gui("Enter_Valid_Port"), status());
		assertEquals(3444, p.SMSPort);
		assertTrue(p.txtSMSPort.isEnabled());

		MainListenerPanel l = listener();
		click(l.EditUpdate);
		// 0 is refused as invalid, and 3555, the port already set, is refused as the same port;
		// both leave the view in Update mode.
		Gui.edt(() -> l.TxtServerPort.setText("0"));
		click(l.EditUpdate);
		assertEquals(gui("Enter_Valid_Port"), status());
		Gui.edt(() -> l.TxtServerPort.setText("3555"));
		click(l.EditUpdate);
		assertEquals(gui("Same_Port_Specified"), status());
		assertEquals(gui("Update_Button"), l.EditUpdate.getText());
	}

	// Opens the view's Add (or Change) dialog and presses OK with the given path and name.
	static CLabelAddDlg label(AbstractButton opener, String path, String name) throws Exception
	{
		Gui.later(() -> opener.doClick());
		CLabelAddDlg d = Gui.window(CLabelAddDlg.class);
		// The fields are set and OK pressed in a posted task, and the dialog is returned so the
		// caller can see whether it stayed open.
		Gui.later(() -> {
			d.txtLabelPath.setText(path);
			if (name != null)
				d.txtLabelName.setText(name);
			d.btOK.doClick();
		});
		Gui.settle();
		return d;
	}

	@Test
	public void addLabelAndAnExistingNameAsksBeforeOverwriting() throws Exception
	{
		MainSMSPanel p = sms();
		label(p.SMSVPAddLabel, "/srv/tapes", "Tapes");
		assertEquals("/srv/tapes", location(p, "Tapes"));
		assertEquals(3, p.volList.model.getRowCount());

		// NO is queued for the overwrite question, so Backup keeps its old path; a second OK, with
		// no NO queued, overwrites it and closes the dialog.
		Gui.answers.add(AdminOptionPane.NO_OPTION);
		CLabelAddDlg d = label(p.SMSVPAddLabel, "/srv/backup2", "Backup");
		assertTrue(Gui.lastMessage().contains("Backup") && Gui.lastMessage().endsWith(message("Continue")));
		assertEquals("/data/sms/backup", location(p, "Backup"));
		assertTrue(d.isShowing());
		Gui.later(() -> d.btOK.doClick());
		Gui.settle();
		assertEquals("/srv/backup2", location(p, "Backup"));
		assertFalse(d.isShowing());
	}

	void selectLabel(MainSMSPanel p, String label)
	{
		Gui.edt(() -> p.volList.table.setRowSelectionInterval(row(p, label), row(p, label)));
	}

	@Test
	public void changeLabelSetsTheNewPath() throws Exception
	{
		MainSMSPanel p = sms();
		click(p.SMSVPStop);
		selectLabel(p, "Volume1");
		assertTrue(p.SMSVPSetProperty.isEnabled());
		// A null name leaves the name field as the Change dialog filled it.
		label(p.SMSVPSetProperty, "/data/sms/volume1b", null);
		assertEquals("/data/sms/volume1b", location(p, "Volume1"));
		assertEquals(gui("Success_Change_Label_Property"), status());
	}

	@Test
	public void removeLabelDropsItAfterTheConfirm() throws Exception
	{
		MainSMSPanel p = sms();
		click(p.SMSVPStop);
		selectLabel(p, "Backup");
		click(p.SMSVPRemoveLabel);
		// The confirm text is the Confirm_Remove_Label message, a space and the label name.
		assertEquals(message("Confirm_Remove_Label") + " Backup", Gui.lastMessage());
		assertEquals(-1, row(p, "Backup"));
		assertEquals(1, p.volList.model.getRowCount());
	}

	@Test
	public void labelNameAndPathChecksRefuseBeforeAnythingIsSent() throws Exception
	{
		MainSMSPanel p = sms();
		CLabelAddDlg[] d = new CLabelAddDlg[1];
		Gui.edt(() -> d[0] = new CLabelAddDlg(p, "Add", null, null, (ConnProperty) frame.hashtable.get(
			"SMS#127.0.0.1#" + servers.getSmsPort()), "127.0.0.1", (short) servers.getSmsPort()));
		// Each case gives a path, a name and the expected message key: a blank path, a blank name,
		// a 31-character name, and a name with a dot.
		String[][] cases = {
			{"   ", "Tapes", "Label_Path_Validation"},
			{"/srv/tapes", " ", "Label_Name_Restriction"},
			{"/srv/tapes", "T234567890123456789012345678901", "Label_Name_Length_Restriction"},
			{"/srv/tapes", "Tapes.old", "Label_Name_Validation"}};
		for (String[] c : cases)
		{
			// the OK button stays disabled for blank fields, so its handler is called as the button would
			Gui.later(() -> {
				d[0].txtLabelPath.setText(c[0]);
				d[0].txtLabelName.setText(c[1]);
				d[0].buttonOkActionPerformed();
			});
			Gui.settle();
			assertEquals(c[2], message(c[2]), Gui.lastMessage());
		}
		// No case added a label, and the dialog's option stays CANCEL_OPTION.
		assertEquals(2, p.volList.model.getRowCount());
		assertEquals(CLabelAddDlg.CANCEL_OPTION, d[0].getSelectedOption());
	}

	static void clickHeader(MainSMSPanel p, int column)
	{
		Gui.edt(() -> {
			JTableHeader h = p.volList.table.getTableHeader();
			// The click lands 5 pixels inside the column's header rectangle, sent as a single
			// MOUSE_CLICKED.
			int x = h.getHeaderRect(column).x + 5;
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false));
		});
	}

	static String labels(MainSMSPanel p)
	{
		String s = "";
		for (int i = 0; i < p.volList.model.getRowCount(); i++)
			s += cell(p, i, 0).value + " ";
		return s.trim();
	}

	@Test
	public void headerClickSortsTheLabelsAndTheNotMountedMarkStaysOnItsLabel() throws Exception
	{
		MainSMSPanel p = sms();
		assertEquals("Volume1 Backup", labels(p));
		// The first click sorts ascending, the second reverses it, the third sorts ascending
		// again; Stop refetches the labels, and that ascending order holds, with each colour
		// staying on its label.
		clickHeader(p, 0);
		assertEquals("Backup Volume1", labels(p));
		clickHeader(p, 0);
		assertEquals("Volume1 Backup", labels(p));
		clickHeader(p, 0);
		// Stop fetches the labels again; the model sorts after each one it adds
		click(p.SMSVPStop);
		assertEquals("Backup Volume1", labels(p));
		assertEquals(Color.yellow, color(p, "Backup"));
		assertEquals(Color.white, color(p, "Volume1"));
	}

	static Vector<CellData> rowOf(String text, String number, String date)
	{
		return new Vector<CellData>(Arrays.asList(new CellData(text, Color.white, 1), new CellData(number, Color.white, 4),
			new CellData(date, Color.white, 3)));
	}

	static String column(SortedVolList m, int col)
	{
		String s = "";
		for (int i = 0; i < m.getRowCount(); i++)
			s += ((CellData) m.getValueAt(i, col)).value + "|";
		return s;
	}

	@Test
	public void labelSortingComparesNumbersAndDatesByValueAndTextIgnoringCase()
	{
		Vector<Vector<CellData>> rows = new Vector<Vector<CellData>>();
		rows.add(rowOf("beta", "50", "2024-05-02 10:00:00"));
		rows.add(rowOf("Alpha", "100", "never"));
		rows.add(rowOf("gamma", "9", "2023-12-31 23:00:00"));
		SortedVolList m = new SortedVolList(rows, new Vector<String>(Arrays.asList("Label", "Space", "Created")));
		// Text compares ignoring case (Alpha before beta), numbers by value (9, 50, 100 rather
		// than the text order 100, 50, 9), and false sorts descending.
		m.sortByColumn(0, true);
		assertEquals("Alpha|beta|gamma|", column(m, 0));
		m.sortByColumn(1, true);
		assertEquals("9|50|100|", column(m, 1));
		// a value that is no date comes before the dates
		m.sortByColumn(2, true);
		assertEquals("never|2023-12-31 23:00:00|2024-05-02 10:00:00|", column(m, 2));
		m.sortByColumn(1, false);
		assertEquals("100|50|9|", column(m, 1));
	}

	@Test
	public void smsDisconnectFromTheView() throws Exception
	{
		MainSMSPanel p = sms();
		click(p.SMSVPDisconnect);
		// The confirm text ends with the address and port in brackets and a "?"; afterwards the
		// row reads Disconnected and the connection is gone from hashtable.
		assertEquals(message("Confirm_Disconnect_SMS") + " (127.0.0.1 : " + servers.getSmsPort() + ")?", Gui.lastMessage());
		assertEquals("Disconnected", rowStatus());
		assertFalse(frame.hashtable.containsKey("SMS#127.0.0.1#" + servers.getSmsPort()));
	}

	// ---- Listener ----

	@Test
	public void listenerViewShowsItsStateAndPort() throws Exception
	{
		MainListenerPanel l = listener();
		assertEquals("3555", l.TxtServerPort.getText());
		// 3555 is the server port, and the admin port field shows the port the view connected on.
		assertEquals(String.valueOf(servers.getListenerPort()), l.TxtServerAdminPort.getText());
		assertTrue(l.BtnStart.isEnabled());
		assertFalse(l.BtnStop.isEnabled());
		assertEquals("Stopped", rowStatus());
	}

	@Test
	public void listenerStartAndStopFromTheView() throws Exception
	{
		MainListenerPanel l = listener();
		click(l.BtnStart);
		assertEquals("Started", rowStatus());
		assertTrue(l.BtnStop.isEnabled());
		// EditUpdate is disabled while the listener runs.
		assertFalse(l.EditUpdate.isEnabled());
		click(l.BtnStop);
		assertEquals("Stopped", rowStatus());
		assertTrue(l.BtnStart.isEnabled());
	}

	@Test
	public void listenerEditThenUpdateStoresThePort() throws Exception
	{
		MainListenerPanel l = listener();
		click(l.EditUpdate);
		Gui.edt(() -> l.TxtServerPort.setText("3600"));
		click(l.EditUpdate);
		assertEquals(gui("Server_Port_Updated"), status());
		// ServerPort holds the saved 3600, and the field is locked again.
		assertEquals(3600, l.ServerPort);
		assertFalse(l.TxtServerPort.isEnabled());
		assertEquals(gui("Edit_Button"), l.EditUpdate.getText());
	}

	@Test
	public void listenerDisconnectFromTheView() throws Exception
	{
		MainListenerPanel l = listener();
		click(l.BtnDisconnect);
		assertEquals("Disconnected", rowStatus());
		assertFalse(frame.hashtable.containsKey("Listener#127.0.0.1#" + servers.getListenerPort()));
	}

	@Test
	public void aListenerViewThatCannotBeFetchedSaysSoInTheStatusBar() throws Exception
	{
		// The view is connected without being shown, and the servers are stopped before its node
		// is selected, so populate fails and the status bar names the address and port.
		connect("Listener", servers.getListenerPort(), false);
		servers.stop();
		showNode("Listener");
		assertTrue(status(), status().startsWith(gui("General_Error_Listener") + "127.0.0.1 " + servers.getListenerPort()));
	}
}
