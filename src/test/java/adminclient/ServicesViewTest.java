/*
 * Exercises the views of the services configured through ini files, AlarmMailer, ThumbnailManager
 * and LDAP. Each test registers the service with an ini path, manages its row, selects its tree
 * node, then edits through the view and reads the ini file back through GeneralFunction. setUp
 * copies stubs/services.sh under the basedir property to ../stubs beside the working directory,
 * marks it executable, and deletes each service's .running file, so no marker is left from an
 * earlier test. The last three tests check GeneralFunction directly: setInIData's file swap, the
 * local-host rule, and starting and stopping through the script.
 */
package adminclient;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The AlarmMailer, ThumbnailManager and LDAP views: their ini files in the run folder and the
// stand-in script stubs/services.sh, which the bundle keys Run_* name as ../stubs/services.sh
// from the working directory; so the script is copied there, next to the run folder.
public class ServicesViewTest
{
	static final String IP = "127.0.0.1";
	MainFrame frame;

	@Before
	public void setUp() throws Exception
	{
		Gui.runFolder();
		// normalize resolves the "..", giving stubs/services.sh in the parent of user.dir.
		Path script = Paths.get(System.getProperty("user.dir"), "..", "stubs", "services.sh").normalize();
		Files.createDirectories(script.getParent());
		// basedir falls back to "../.." when unset; REPLACE_EXISTING overwrites the copy left by
		// the previous test.
		Files.copy(Paths.get(System.getProperty("basedir", "../.."), "stubs", "services.sh"), script, StandardCopyOption.REPLACE_EXISTING);
		script.toFile().setExecutable(true);
		for (String s : new String[] { "AlarmMailer", "ThumbnailManager", "LDAP" })
			new File(s + ".running").delete();
		frame = Gui.start("admin");
	}

	@After
	public void tearDown()
	{
		Gui.stop();
	}

	static String ini(String name) throws Exception
	{
		// "8859_1" maps each byte to one char, so the assertions see the file's raw text.
		return new String(Files.readAllBytes(Paths.get(name)), "8859_1");
	}

	static String decode(String encoded) throws Exception
	{
		// This reverses the stored encoding: Base64 text to bytes, OSASecurity.decode, then UTF-8.
		return new String(OSASecurity.decode(EncodeImage.decodeImageData(encoded)), "UTF-8");
	}

	static String status()
	{
		return MainFrame.messageLabel.getText();
	}

	// Server > Register with an ini path; returns the dialog if it stayed open (refused).
	Register register(String service, String iniPath) throws Exception
	{
		Gui.later(() -> frame.Register.doClick());
		Register dialog = Gui.window(Register.class);
		Gui.edt(() -> {
			dialog.combo.setSelectedItem(service);
			dialog.TxtIniPath.setText(iniPath);
			dialog.ok.doClick();
		});
		Gui.settle();
		// null means OK closed the dialog and the entry was accepted; a dialog still showing was
		// refused.
		return dialog.isShowing() ? dialog : null;
	}

	// Registers the service, Manages its row and clicks its node in the tree.
	void manage(String service, String iniPath) throws Exception
	{
		// Registration must succeed; the table is empty at the start of every test, so the new
		// service is row 0 and the first child of the tree root after Manage.
		assertNull(register(service, iniPath));
		Gui.edt(() -> {
			frame.MainTable.setRowSelectionInterval(0, 0);
			frame.Manage.doClick();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) frame.TreeModel.getRoot()).getChildAt(0);
			frame.MainTree.setSelectionPath(new TreePath(node.getPath()));
		});
		Gui.settle();
	}

	static void reload(MainAlarmMailerPanel panel)
	{
		Gui.edt(() -> {
			try
			{
				// populate rereads the ini file and the script's answer; the Runnable cannot throw
				// AdminException, so its ErrorMsg is rethrown as an AssertionError.
				panel.populate();
			}
			catch (AdminException e)
			{
				throw new AssertionError(e.ErrorMsg);
			}
		});
	}

	static <T extends java.awt.Window> T open(javax.swing.AbstractButton button, Class<T> type) throws Exception
	{
		// The click is posted with Gui.later, and Gui.window then waits for the dialog it opens.
		Gui.later(() -> button.doClick());
		return Gui.window(type);
	}

	@Test
	public void registerRefusesAMissingIniFileAndTheViewShowsTheFileAndStartsAndStops() throws Exception
	{
		// A path to no file is refused; the message names the file, and after Cancel the table
		// still has no rows.
		Register refused = register("AlarmMailer", "nosuch.ini");
		assertNotNull(refused);
		assertTrue(Gui.lastMessage().contains("nosuch.ini"));
		Gui.edt(() -> refused.cancel.doClick());
		assertEquals(0, frame.MainTable.getRowCount());

		manage("AlarmMailer", "AlarmMailer.ini");
		MainAlarmMailerPanel panel = frame.mainalarmmailerpanel;
		assertEquals("alarms@example.com", panel.TxtFromAddress.getText());
		assertEquals("docs", panel.MainTable.getValueAt(0, 0));
		assertFalse(panel.serverRunning);
		// the view reloads after each click, as it does after every change, and asks the script
		Gui.edt(() -> panel.BtnStart.doClick());
		// Start is disabled straight after the click; populate then finds the service running and
		// the main table shows Server_Status_Start.
		assertFalse(panel.BtnStart.isEnabled());
		reload(panel);
		assertTrue(panel.serverRunning);
		assertEquals(MainFrame.rsb_Gui.getString("Server_Status_Start"), ServiceTableModel.getModel().getValueAt(0, 2));
		Gui.edt(() -> panel.BtnStop.doClick());
		reload(panel);
		assertFalse(panel.serverRunning);
		assertTrue(panel.BtnStart.isEnabled());
	}

	@Test
	public void alarmMailerUpdateWritesMailHostAndFromAddress() throws Exception
	{
		manage("AlarmMailer", "AlarmMailer.ini");
		MainAlarmMailerPanel panel = frame.mainalarmmailerpanel;
		Gui.edt(() -> {
			// The first EditUpdate click makes the fields editable; the second checks them, and a
			// from address with no "@" is refused with Specify_Valid_MailHost before anything is
			// written.
			panel.EditUpdate.doClick();
			panel.TxtMailHost.setText("mail.example.org");
			panel.TxtFromAddress.setText("no-at-sign");
			panel.EditUpdate.doClick();
		});
		assertEquals(MainFrame.rsb_Gui.getString("Specify_Valid_MailHost"), status());
		assertFalse(ini("AlarmMailer.ini").contains("mail.example.org"));
		// After the refusal the fields stay editable, so only the from address is corrected before
		// the second Update.
		Gui.edt(() -> {
			panel.TxtFromAddress.setText("ops@example.org");
			panel.EditUpdate.doClick();
		});
		String data = ini("AlarmMailer.ini");
		assertTrue(data.contains("<mailhost>mail.example.org</mailhost>"));
		assertTrue(data.contains("<fromaddress>ops@example.org</fromaddress>"));
		// A successful save turns the button back into Edit.
		assertEquals(MainFrame.rsb_Gui.getString("Edit_Button"), panel.EditUpdate.getText());
	}

	@Test
	public void alarmMailerAddsChangesAndRemovesCabinetsAndRefusesADuplicateName() throws Exception
	{
		manage("AlarmMailer", "AlarmMailer.ini");
		MainAlarmMailerPanel panel = frame.mainalarmmailerpanel;
		MainAlarmMailerPanel.AlarmMailerDialog add = open(panel.BtnAddCabinet, MainAlarmMailerPanel.AlarmMailerDialog.class);
		Gui.edt(() -> {
			// "DOCS" clashes, ignoring case, with the existing "docs" cabinet, so the dialog stays
			// open and the status ends with Is_Already_Registered.
			add.TxtCabinetName.setText("DOCS");
			add.TxtJTSIPAddress.setText(IP);
			add.TxtJTSPort.setText("9001");
			add.TxtUserName.setText("alice");
			add.TxtPassword.setText("alice123");
			add.TxtPollTime.setText("10");
			add.BtnOk.doClick();
		});
		assertTrue(add.isShowing());
		assertTrue(status().endsWith(MainFrame.rsb_Gui.getString("Is_Already_Registered").trim()));
		Gui.edt(() -> {
			add.TxtCabinetName.setText("archive");
			add.BtnOk.doClick();
		});
		assertFalse(add.isShowing());
		// The new cabinet is appended as row 1 after docs.
		assertEquals("archive", panel.MainTable.getValueAt(1, 0));

		Gui.edt(() -> panel.MainTable.setRowSelectionInterval(1, 1));
		MainAlarmMailerPanel.AlarmMailerDialog change = open(panel.BtnChangeCabinetProp, MainAlarmMailerPanel.AlarmMailerDialog.class);
		// The Change dialog shows the stored password decoded.
		assertEquals("alice123", new String(change.TxtPassword.getPassword()));
		Gui.edt(() -> {
			change.TxtUserName.setText("carol");
			change.BtnOk.doClick();
		});
		Gui.edt(() -> panel.MainTable.setRowSelectionInterval(0, 0));
		Gui.later(() -> panel.BtnRemoveCabinet.doClick());
		Gui.settle();

		// After removing row 0 (docs), only archive is left, with the changed user and the
		// password stored encoded.
		XMLParser cabinets = new XMLParser(GeneralFunction.getCabinetList("AlarmMailer.ini", "AlarmMailer", IP));
		assertEquals(1, cabinets.getNoOfFields("cabinet"));
		XMLParser archive = new XMLParser(cabinets.getFirstValueOf("cabinet"));
		assertEquals("archive", archive.getValueOf("cabinetname"));
		assertEquals("carol", archive.getValueOf("user"));
		assertEquals("alice123", decode(archive.getValueOf("password")));
	}

	@Test
	public void thumbnailManagerUpdatesThePortOnlyWithin100To10000() throws Exception
	{
		manage("ThumbnailManager", "ThumbnailManager.ini");
		MainThumbNailManagerPanel panel = frame.mainthumbnailmanagerpanel;
		// The port must lie within 100 to 10000: 50 is refused with Port_Specification, and 4500
		// is saved and read back.
		assertEquals("4000", panel.TxtServerPort.getText());
		Gui.edt(() -> {
			panel.EditUpdate.doClick();
			panel.TxtServerPort.setText("50");
			panel.EditUpdate.doClick();
		});
		assertEquals(MainFrame.rsb_Gui.getString("Port_Specification"), status());
		Gui.edt(() -> {
			panel.TxtServerPort.setText("4500");
			panel.EditUpdate.doClick();
		});
		assertEquals(4500, GeneralFunction.getServicePort("ThumbnailManager.ini", "ThumbnailManager", IP));
		assertEquals(MainFrame.rsb_Gui.getString("Edit_Button"), panel.EditUpdate.getText());
	}

	@Test
	public void thumbnailManagerAddsChangesAndRemovesCabinets() throws Exception
	{
		manage("ThumbnailManager", "ThumbnailManager.ini");
		MainThumbNailManagerPanel panel = frame.mainthumbnailmanagerpanel;
		MainThumbNailManagerPanel.ThumbNailDialog add = open(panel.BtnAddCabinet, MainThumbNailManagerPanel.ThumbNailDialog.class);
		Gui.edt(() -> {
			add.TxtCabinetName.setText("archive");
			add.TxtJTSIPAddress.setText(IP);
			add.TxtJTSPort.setText("9001");
			add.TxtUserName.setText("carol");
			add.TxtPassword.setText("carol123");
			add.TxtPriority.setText("2");
			add.TxtEncoding.setText("ISO-8859-1");
			add.BtnOk.doClick();
		});
		assertFalse(add.isShowing());
		Gui.edt(() -> panel.MainTable.setRowSelectionInterval(1, 1));
		MainThumbNailManagerPanel.ThumbNailDialog change = open(panel.BtnChangeCabinetProp, MainThumbNailManagerPanel.ThumbNailDialog.class);
		Gui.edt(() -> {
			change.TxtEncoding.setText("UTF-8");
			change.BtnOk.doClick();
		});
		Gui.edt(() -> panel.MainTable.setRowSelectionInterval(0, 0));
		Gui.later(() -> panel.BtnRemoveCabinet.doClick());
		Gui.settle();

		XMLParser cabinets = new XMLParser(GeneralFunction.getCabinetList("ThumbnailManager.ini", "ThumbnailManager", IP));
		assertEquals(1, cabinets.getNoOfFields("cabinet"));
		XMLParser archive = new XMLParser(cabinets.getFirstValueOf("cabinet"));
		assertEquals("archive", archive.getValueOf("cabinetname"));
		assertEquals("UTF-8", archive.getValueOf("encoding"));
		assertEquals("carol123", decode(archive.getValueOf("password")));
	}

	@Test
	public void thumbnailManagerAdvancedSettingsAreSaved() throws Exception
	{
		manage("ThumbnailManager", "ThumbnailManager.ini");
		AdvancedThumbnail advanced = open(frame.mainthumbnailmanagerpanel.BtnAdvanced, AdvancedThumbnail.class);
		// The Advanced dialog loads its state from the ini file: instant mode on and the schedule
		// starting at 0200.
		assertTrue(advanced.jCheckBoxInstant.isSelected());
		assertEquals("0200", advanced.schPanel.getStartTime());
		Gui.edt(() -> {
			advanced.jCheckBoxInstant.setSelected(false);
			advanced.schPanel.jComboEndAMPM.setSelectedItem("PM");
			advanced.jButtonOk.doClick();
		});
		AdvancedProperties saved = GeneralFunction.getAdvancedProperty("ThumbnailManager.ini", "ThumbnailManager", IP);
		assertEquals("false", saved.GetIEnabled());
		assertEquals("true", saved.GetSchEnabled());
		// End times are stored as 24-hour HHMM, so choosing PM shows up as 1800.
		assertEquals("1800", saved.EndTime);
	}

	@Test
	public void thumbnailManagerAdvancedSaysSoWhenItsIniFileCannotBeWrittenOrRead() throws Exception
	{
		manage("ThumbnailManager", "ThumbnailManager.ini");
		AdvancedThumbnail advanced = open(frame.mainthumbnailmanagerpanel.BtnAdvanced, AdvancedThumbnail.class);
		// Moving the ini file away after the dialog has loaded makes OK fail: the dialog stays
		// open and the status starts with Err_Executing_SetServerProperty.
		Files.move(Paths.get("ThumbnailManager.ini"), Paths.get("ThumbnailManager.ini.away"), StandardCopyOption.REPLACE_EXISTING);
		Gui.edt(() -> advanced.jButtonOk.doClick());
		assertTrue(advanced.isShowing());
		assertTrue(status(), status().startsWith(MainFrame.rsb_Gui.getString("Err_Executing_SetServerProperty")));
		Gui.edt(() -> advanced.jButtonCancel.doClick());
		// no dialog with defaults in place of the settings it could not read
		Gui.later(() -> frame.mainthumbnailmanagerpanel.BtnAdvanced.doClick());
		Gui.settle();
		// Every window is checked, so no AdvancedThumbnail may be showing after the failed load.
		for (java.awt.Window w : java.awt.Window.getWindows())
			assertFalse(w instanceof AdvancedThumbnail && w.isShowing());
		assertTrue(status(), status().startsWith(MainFrame.rsb_Gui.getString("Err_Initialization")));
	}

	@Test
	public void ldapUpdateWritesUserNameAndEncodedPassword() throws Exception
	{
		manage("LDAP", "LDAP.ini");
		MainLDAPPanel panel = frame.mainldappanel;
		// The password field shows the stored password decoded.
		assertEquals("ldap123", new String(panel.TxtPassword.getPassword()));
		Gui.edt(() -> {
			panel.EditUpdate.doClick();
			// A name of one space counts as empty and is refused with Enter_UserName.
			panel.TxtUserName.setText(" ");
			panel.EditUpdate.doClick();
		});
		assertEquals(MainFrame.rsb_Gui.getString("Enter_UserName"), status());
		Gui.edt(() -> {
			panel.TxtUserName.setText("dirsync");
			panel.TxtPassword.setText("newPass9");
			panel.EditUpdate.doClick();
		});
		assertEquals("dirsync", GeneralFunction.getUserName("LDAP.ini", "LDAP", IP));
		assertEquals("newPass9", decode(GeneralFunction.getPassword("LDAP.ini", "LDAP", IP)));
	}

	@Test
	public void ldapChangesACabinetsSettings() throws Exception
	{
		manage("LDAP", "LDAP.ini");
		MainLDAPPanel panel = frame.mainldappanel;
		Gui.edt(() -> panel.MainTable.setRowSelectionInterval(0, 0));
		MainLDAPPanel.LDAPDialog change = open(panel.BtnChangeCabinetProp, MainLDAPPanel.LDAPDialog.class);
		assertEquals("domain123", new String(change.TxtDomainPassword.getPassword()));
		Gui.edt(() -> {
			change.TxtDomainUserName.setText("syncuser");
			// A non-numeric JTS port keeps the dialog open; with a valid port, OK saves, and the
			// table still lists the cabinet as docs.
			change.TxtJTSPort.setText("abc");
			change.BtnOk.doClick();
		});
		assertTrue(change.isShowing());
		Gui.edt(() -> {
			change.TxtJTSPort.setText("9101");
			change.TxtJTSPassword.setText("alice123");
			change.BtnOk.doClick();
		});
		assertFalse(change.isShowing());
		XMLParser cabinet = new XMLParser(GeneralFunction.getCabinets("LDAP.ini", "LDAP", IP));
		assertEquals("syncuser", cabinet.getValueOf("DomainUsername"));
		assertEquals("9101", cabinet.getValueOf("JTSPort"));
		assertEquals("alice123", decode(cabinet.getValueOf("JTSPassword")));
		assertEquals("docs", panel.MainTable.getValueAt(0, 0));
	}

	// The rules the views rest on.

	@Test
	public void setInIDataReplacesTheFileAndKeepsTheOldOneAsOrg() throws Exception
	{
		String old = GeneralFunction.getIniFileData("LDAP.ini");
		// setInIData writes the new text, keeps the previous text as LDAP.ini_Org and leaves no
		// LDAP.ini_New behind; the "café" value checks that a non-ASCII character survives.
		GeneralFunction.setInIData("LDAP.ini", "LDAP", IP, new XMLParser().changeValue(old, "Username", "caf\u00e9"));
		assertEquals(old, ini("LDAP.ini_Org"));
		assertEquals("caf\u00e9", GeneralFunction.getUserName("LDAP.ini", "LDAP", IP));
		assertFalse(new File("LDAP.ini_New").exists());
		try
		{
			GeneralFunction.setInIData("missing.ini", "LDAP", IP, old);
			fail("a missing ini file was written");
		}
		catch (AdminException e)
		{
			// For a missing file it throws AdminException and creates no missing.ini; a leftover
			// _New file is deleted.
			assertFalse(new File("missing.ini").exists());
			new File("missing.ini_New").delete();
		}
	}

	@Test
	public void iniFilesAreReadOnlyForTheLocalHost() throws Exception
	{
		assertEquals("127.0.0.1", GeneralFunction.getMailHost("AlarmMailer.ini", "AlarmMailer", IP));
		assertEquals("127.0.0.1", GeneralFunction.getMailHost("AlarmMailer.ini", "AlarmMailer", InetAddress.getLocalHost().getHostAddress()));
		try
		{
			GeneralFunction.getMailHost("AlarmMailer.ini", "AlarmMailer", "10.1.2.3");
			fail("a remote host was served");
		}
		catch (AdminException e)
		{
			assertTrue(e.ErrorMsg.endsWith(MainFrame.rsb_Messages.getString("Only_On_Host")));
		}
	}

	@Test
	public void isServiceRunningAsksTheScriptAndStartAndStopReachIt() throws Exception
	{
		// Each pair holds the name asked of isServiceRunning and the ServiceTableModel constant
		// passed to executeService, where 1 starts the service and 0 stops it.
		String[][] services = { { "AlarmMailer", ServiceTableModel.AMService }, { "ThumbnailManager", ServiceTableModel.TMService },
			{ "LDAP", ServiceTableModel.LDAPService } };
		for (String[] s : services)
		{
			assertFalse(s[0], GeneralFunction.isServiceRunning(IP, s[0]));
			GeneralFunction.executeService(s[1], 1);
			assertTrue(s[0], GeneralFunction.isServiceRunning(IP, s[0]));
			GeneralFunction.executeService(s[1], 0);
			assertFalse(s[0], GeneralFunction.isServiceRunning(IP, s[0]));
		}
	}
}
