/*
 * Runs the console entry point clientAdmin.main on scripted input against local servers. It checks
 * what the console prints and the per-connection XML files it writes under Server. console swaps
 * System.in and System.out for one run, and output cuts one command's section out of such a file.
 */
package adminclient;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ResourceBundle;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.StandInServers;

// The console shell typed at as a user would, against the stand-in servers.
public class ConsoleTest
{
	StandInServers servers;
	/**
	 * Kept from construction: setUp clears MainFrame.rsb_Messages and tearDown puts this value
	 * back for later tests.
	 */
	ResourceBundle messages = MainFrame.rsb_Messages;

	@Before
	public void setUp() throws Exception
	{
		Gui.runFolder();
		servers = new StandInServers(0, 0, 0, System.getProperty("basedir") + "/stubs/standin/standin.data");
		servers.start();
		MainFrame.rsb_Messages = null;
	}

	@After
	public void tearDown()
	{
		servers.stop();
		MainFrame.rsb_Messages = messages;
	}

	// Types the lines at the console's prompt and returns what it printed.
	static String console(String... lines)
	{
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try
		{
			// The lines are joined with newlines plus a final one, so the last line is read as
			// complete.
			System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes()));
			System.setOut(new PrintStream(printed, true));
			clientAdmin.main(new String[0]);
		}
		finally
		{
			// Both streams are restored even when main throws.
			System.setIn(in);
			System.setOut(out);
		}
		return printed.toString();
	}

	static String output(File file, String command) throws Exception
	{
		String text = Files.readString(file.toPath());
		// The section runs from the command's Name element to the next </Output>; if either is
		// missing, substring receives -1 and throws.
		text = text.substring(text.indexOf("<Name>" + command + "</Name>"));
		return text.substring(0, text.indexOf("</Output>"));
	}

	@Test
	public void helpLoadConnectCommandDisconnectAdminAndExit() throws Exception
	{
		int jts = servers.getJtsPort(), sms = servers.getSmsPort(), dead;
		// Binding port 0 takes a free port, and closing the socket at once leaves a port where
		// nothing listens.
		try (ServerSocket s = new ServerSocket(0)) { dead = s.getLocalPort(); }
		File server = new File("Server"), jtsFile = new File(server, "JTS#127.0.0.1#" + jts + ".xml");
		File deadFile = new File(server, "SMS#127.0.0.1#" + dead + ".xml");
		// Old files are deleted so that what is read later comes from this run.
		jtsFile.delete();
		deadFile.delete();

		String shown = console("help", "help load", "list", "load jts", "help", "help GetCabinetList",
			"Connect 127.0.0.1:" + jts, "GetCabinetList", "exit");
		assertTrue(shown, shown.contains("admin>jts\n\tTransaction server"));
		assertTrue(shown, shown.contains("\t\tload [server]: switches"));
		assertTrue(shown, shown.contains("Invalid Command"));
		assertTrue(shown, shown.contains("JTS> Connect\n\tConnect\n") && shown.contains("\nGetCabinetList\n\tGetCabinetList\n"));
		assertTrue(shown, shown.contains("JTS> \t\tGet Cabinet List\n"));
		// On exit the console prints the prompt of the open connection, named
		// service#address#port.
		assertTrue(shown, shown.endsWith("JTS#127.0.0.1#" + jts + "> exit\n"));
		assertTrue(new File(server, "JTS.xml").exists());
		assertTrue(output(jtsFile, "GetCabinetList").contains("<CabinetName>docs</CabinetName>"));

		shown = console("load sms", "Connect 127.0.0.1:" + dead, "GetServerProperty",
			"Connect 127.0.0.1:" + sms, "GetServerProperty", "Disconnect", "admin", "exit");
		assertTrue(output(deadFile, "Connect").contains("<Status>-8008</Status>"));
		assertTrue(output(deadFile, "GetServerProperty").contains("<Status>-8000</Status><Error>System error</Error>"));
		// Disconnect and admin each step the prompt back, from the connection to SMS and then to
		// admin.
		assertTrue(shown, shown.endsWith("SMS#127.0.0.1#" + sms + "> SMS> admin>exit\n"));
		assertTrue(new File(server, "SMS.xml").exists());
		// The file for the live SMS connection is not there after Disconnect.
		assertFalse(new File(server, "SMS#127.0.0.1#" + sms + ".xml").exists());
	}

	@Test(timeout = 30000)
	public void aSecondConnectKeepsTheSessionAndTheEndOfInputEndsTheConsole() throws Exception
	{
		int jts = servers.getJtsPort();
		// The input has no exit; the end of input still ends the console, which prints exit at the
		// last prompt.
		String shown = console("load jts", "Connect 127.0.0.1:" + jts, "Connect 127.0.0.1:" + jts, "GetCabinetList");
		assertTrue(shown, shown.endsWith("JTS#127.0.0.1#" + jts + "> exit\n"));
		File file = new File("Server", "JTS#127.0.0.1#" + jts + ".xml");
		// The Connect section records status 0 even though the session was already open.
		assertTrue(output(file, "Connect").contains("<Status>0</Status>"));
		assertTrue(output(file, "GetCabinetList").contains("<CabinetName>docs</CabinetName>"));
	}
}
