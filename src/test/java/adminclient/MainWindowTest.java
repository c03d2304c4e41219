/*
 * Drives the admin client's main window through Swing clicks: the login dialog and its attempt
 * counter, registering services and filtering them in the main table, unregistering, reloading the
 * saved server list, changing a password, and the help and about menus. Each test starts from
 * setUp and ends with tearDown, which stops the GUI through Gui.stop. Static state such as
 * ValidateUser.attemptNo and MainFrame's bundles lives across tests, so it is reset or restored
 * every time. The helpers login, register and changePassword fill a dialog and press its button in
 * one Gui.edt block. register and changePassword then cancel the dialog if it stayed open, so a
 * refused entry never blocks the next step.
 */
package adminclient;

import static org.junit.Assert.*;

import java.io.File;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The main window's jobs that need no server: log in, register, filter, unregister,
// change the password, help, and the server list kept over Exit.
public class MainWindowTest
{
	@Before
	public void setUp() throws Exception
	{
		Gui.runFolder();
		// attemptNo is static, so failed attempts would carry from one test into the next; with it
		// at 0 the login tests count 0, 1, 2 from a known start.
		ValidateUser.attemptNo = 0;
	}

	@After
	public void tearDown()
	{
		Gui.stop();
	}

	/**
	 * The password is set and OK is clicked in the same EDT task, so the dialog reads the text
	 * typed just before the click; the user name is left as the dialog shows it.
	 */
	static void login(ValidateUser dialog, String password)
	{
		Gui.edt(() -> {
			dialog.txtpassword.setText(password);
			dialog.btnOK.doClick();
		});
	}

	@Test
	public void loginRefusesEmptyAndWrongPasswordsThenOpensTheMainWindow() throws Exception
	{
		Gui.startRobot();
		// MainFrame.main runs on its own thread because it only returns once the login ends; the
		// test finds the dialog with Gui.window and joins the thread after the right password.
		Thread main = new Thread(() -> MainFrame.main(new String[0]));
		main.start();
		ValidateUser dialog = Gui.window(ValidateUser.class);
		// An empty password is refused with a message before any attempt is counted, so attemptNo
		// stays 0.
		login(dialog, "");
		assertEquals(MainFrame.rsb_Messages.getString("Please_Specify_Password"), Gui.lastMessage());
		assertEquals(0, ValidateUser.attemptNo);
		login(dialog, "wrong");
		assertEquals(1, ValidateUser.attemptNo);
		assertTrue(dialog.isShowing());
		// the password's letter case counts
		login(dialog, "ADMIN123");
		assertEquals(2, ValidateUser.attemptNo);
		assertTrue(dialog.isShowing());
		login(dialog, "admin123");
		// join waits at most 20 seconds, so the isAlive check is what proves main returned rather
		// than the wait running out.
		main.join(20000);
		assertFalse(main.isAlive());
		assertTrue(MainFrame.App.ServerMenu.isEnabled());
		assertTrue(MainFrame.App.HelpMenu.isEnabled());
		assertEquals("admin", ServiceTableModel.getModel().getuserName());
	}

	@Test
	public void threeWrongPasswordsEndTheLogin() throws Exception
	{
		MainFrame frame = Gui.start("admin");
		// A one-element array lets the lambda store the result; it starts true, so the assertFalse
		// below shows the call really returned false.
		boolean[] result = { true };
		Thread t = new Thread(() -> result[0] = frame.ValidateUser());
		t.start();
		ValidateUser dialog = Gui.window(ValidateUser.class);
		// With attemptNo reset to 0, the three wrong passwords count 1, 2, 3, and the third ends
		// the login with Err_Number_Of_Attempts_Exceeded.
		for (int i = 0; i < 3; i++)
			login(dialog, "wrong" + i);
		t.join(10000);
		assertFalse(result[0]);
		assertEquals(MainFrame.rsb_Messages.getString("Err_Number_Of_Attempts_Exceeded"), Gui.lastMessage());
	}

	static void register(MainFrame frame, String service, String ip, String port) throws Exception
	{
		// The click is posted with Gui.later and the dialog it opens is then picked up by
		// Gui.window.
		Gui.later(() -> frame.Register.doClick());
		Register dialog = Gui.window(Register.class);
		Gui.edt(() -> {
			dialog.combo.setSelectedItem(service);
			dialog.IPAddress.setText(ip);
			// The dialog shows a Port field for some services and an ini path field for others, so
			// the fourth argument goes to whichever is showing: "9001" for JTS, a file path for
			// AlarmMailer.
			if (dialog.Port.isShowing())
				dialog.Port.setText(port);
			else
				dialog.TxtIniPath.setText(port);
			dialog.ok.doClick();
		});
		Gui.settle();
		// A refused entry (a bad port, a duplicate, a missing file) leaves the dialog open;
		// cancelling it keeps the next Register click from meeting an open dialog.
		if (dialog.isShowing())
			Gui.edt(() -> dialog.cancel.doClick());
		Gui.settle();
	}

	static int rows(MainFrame frame)
	{
		return frame.MainTable.getRowCount();
	}

	@Test
	public void registerFilterUnregisterAndExitKeepTheList() throws Exception
	{
		MainFrame frame = Gui.start("admin");
		register(frame, "JTS", "127.0.0.1", "9001");
		register(frame, "SMS", "127.0.0.1", "9002");
		register(frame, "Listener", "127.0.0.1", "9003");
		// The port "port" is not a number, so this fourth registration is refused and the table
		// keeps three rows.
		register(frame, "SMS", "127.0.0.1", "port");
		assertEquals(3, rows(frame));
		// The address column joins ip and port as "ip : port", and a new row starts as
		// "Disconnected".
		assertEquals("127.0.0.1 : 9002", frame.MainTable.getValueAt(1, 1));
		assertEquals("Disconnected", frame.MainTable.getValueAt(1, 2));

		Gui.edt(() -> frame.ServiceCombo.setSelectedItem("SMS"));
		assertEquals(1, rows(frame));
		// Index 0 brings back all three rows, so row 0 is JTS; removing it leaves SMS first.
		Gui.edt(() -> frame.ServiceCombo.setSelectedIndex(0));
		Gui.edt(() -> frame.MainTable.setRowSelectionInterval(0, 0));
		Gui.later(() -> frame.UnRegister.doClick());
		Gui.settle();
		assertEquals(2, rows(frame));
		assertEquals("SMS", frame.MainTable.getValueAt(0, 0));

		// Server > Exit writes the list before it ends the program
		ServiceTableModel.getModel().writeserverXML();
		Gui.stop();
		MainFrame again = Gui.start("admin");
		assertEquals(2, rows(again));
		assertEquals("Listener", again.MainTable.getValueAt(1, 0));
	}

	@Test
	public void anIniServiceRegistersUnderAnotherLanguage() throws Exception
	{
		MainFrame frame = Gui.start("admin");
		java.util.ResourceBundle gui = MainFrame.rsb_Gui;
		// The override has Admin_Port as its only own key, with another language's text, and the
		// real bundle as its parent, so every other key still resolves.
		MainFrame.rsb_Gui = new java.util.ListResourceBundle()
		{
			{ setParent(gui); }
			protected Object[][] getContents() { return new Object[][] { { "Admin_Port", "Port d'administration" } }; }
		};
		try
		{
			// The path is made absolute against the working directory, which holds
			// AlarmMailer.ini.
			register(frame, "AlarmMailer", "127.0.0.1", new File("AlarmMailer.ini").getAbsolutePath());
		}
		finally
		{
			// rsb_Gui is static, so it is put back in finally; otherwise a failing register would
			// leave the override in place for later tests.
			MainFrame.rsb_Gui = gui;
		}
		assertEquals(1, rows(frame));
	}

	static void changePassword(MainFrame frame, String old, String password, String confirm) throws Exception
	{
		// Messages from earlier attempts are cleared, so lastMessage can only return one shown
		// during this attempt.
		Gui.messages.clear();
		Gui.later(() -> frame.miChangePwd.doClick());
		ChangePassword dialog = Gui.window(ChangePassword.class);
		Gui.edt(() -> {
			dialog.cmbUserName.setSelectedItem("admin");
			dialog.txtOldpassword.setText(old);
			dialog.txtpassword.setText(password);
			dialog.txtpasswordConfirm.setText(confirm);
			dialog.btnOK.doClick();
		});
		Gui.settle();
		if (dialog.isShowing())
			Gui.edt(() -> dialog.btnCancel.doClick());
		Gui.settle();
	}

	@Test
	public void changePasswordWorksAtTheNextLoginAndRefusesAWrongOldOne() throws Exception
	{
		MainFrame frame = Gui.start("admin");
		changePassword(frame, "nope", "first", "first");
		assertEquals(MainFrame.rsb_Messages.getString("Invalid_Old_Password"), Gui.lastMessage());
		// the letter case counts in the old password and in the confirmation
		changePassword(frame, "ADMIN123", "first", "first");
		assertEquals(MainFrame.rsb_Messages.getString("Invalid_Old_Password"), Gui.lastMessage());
		// The new password and its confirmation differ only in letter case, and
		// Password_Validation_Text refuses them.
		changePassword(frame, "admin123", "Secret9", "secret9");
		assertEquals(MainFrame.rsb_Messages.getString("Password_Validation_Text"), Gui.lastMessage());
		changePassword(frame, "admin123", "secret9", "secret9");
		// The change is checked with ValidateUser requests sent through ServerAdmin: Status "0"
		// for the new password and a non-zero Status for the old one.
		ServerAdmin admin = new ServerAdmin();
		XMLGenerator gen = new XMLGenerator();
		// Both requests share this prefix; each appends its own Password value and the closing
		// tag.
		String request = gen.createInputFile("ValidateUser", 'A') + gen.writeValueOf("UserName", "admin");
		assertEquals("0", new XMLParser(admin.invokeCommand(request + gen.writeValueOf("Password", "secret9")
			+ gen.closeInputFile("ValidateUser"))).getValueOf("Status").trim());
		assertNotEquals("0", new XMLParser(admin.invokeCommand(request + gen.writeValueOf("Password", "admin123")
			+ gen.closeInputFile("ValidateUser"))).getValueOf("Status").trim());
	}

	@Test
	public void helpTopicsRunsTheConfiguredProgramAndAboutShows() throws Exception
	{
		MainFrame frame = Gui.start("admin");
		File opened = new File("help-opened");
		// The marker file is deleted first, so if it exists afterwards, the launched program
		// created it.
		opened.delete();
		// a browser in a folder whose name holds a space
		File browser = new File("help browser/touch");
		browser.getParentFile().mkdirs();
		browser.delete();
		// The link points to /usr/bin/touch, so running the configured program on the topic path
		// creates that file, but only if the path with the space is passed to it whole.
		java.nio.file.Files.createSymbolicLink(browser.toPath(), new File("/usr/bin/touch").toPath());
		// These queued answers feed the prompts that Configure Help shows: the program path first
		// and the topic file second.
		Gui.answers.add(browser.getAbsolutePath());
		Gui.answers.add(opened.getAbsolutePath());
		Gui.later(() -> frame.miConfigureHelp.doClick());
		Gui.settle();
		Gui.later(() -> frame.miHelpTopics.doClick());
		Gui.settle();
		// waitFor lets touch finish before the file is checked.
		MainFrame.helpProcess.waitFor();
		assertTrue(opened.exists());

		Gui.later(() -> frame.miAbout.doClick());
		AboutDialog about = Gui.window(AboutDialog.class);
		Gui.edt(() -> about.dispose());
	}
}
