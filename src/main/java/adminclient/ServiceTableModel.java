/*
 * Keeps one shared table model whose master list, servers, holds four-element rows of service,
 * address, status and ini path, while the visible rows are three-element copies rebuilt by
 * selectVisible. addServer and removeServer change the master list and then rebuild the view with
 * the caller's filter; changeProperty changes only the master row, so the shown status follows at
 * the next rebuild. Admin.xml is read again on every access, and each write replaces one whole
 * section, leaving the rest of the file as it was read. init must run before the settings fields
 * hold anything but their defaults.
 */
package adminclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.table.DefaultTableModel;

/**
 * The table of registered servers (service, address, status) and the client's settings.
 * Both are kept in Admin.xml in the working directory: the login users, the settings
 * that init loads and the server list that writeserverXML writes back.
 */
public class ServiceTableModel extends DefaultTableModel
{
	/**
	 * Built-in defaults, kept when Admin.xml has no tag for them and replaced by init otherwise.
	 */
	public static String FontName = "Dialog";
	public static int FontSize = 12;
	public static String FontStyle = "PLAIN";
	public static String IconDir = "icons";
	public static String OSAEncoding = "UTF-8";
	public static long SocketTimeout = 30000;
	public static long SocketTimeoutCon = 5000;
	public static String BatchFileName = "status.bat";
	public static String BatchFileName_1 = "status.sh";
	public static String TmpDmpFileName = "status.dmp";
	public static String ServicesCheckCommand = "sc query ";
	public static String StartCommand = "net start ";
	public static String StopCommand = "net stop ";
	public static String AMService = "AlarmMailer";
	public static String TMService = "ThumbnailManager";
	public static String LDAPService = "LDAP";
	public static String JTSServiceName = "JTS";
	public static String SMSServiceName = "SMS";
	public static String ListenerServiceName = "Listener";
	public static String AlarmMailerServiceName = "AlarmMailer";
	public static String ThumbNailMgrServiceName = "ThumbnailManager";
	public static String LDAPServiceName = "LDAP";
	public static String SystemUserName = "";
	public static String ScriptDirName = ".";
	public static String ScriptFileExtn = ".sql";
	public static boolean AutoVersioningFlag = false;
	/**
	 * A relative name, resolved against user.dir when insertIntoLog writes.
	 */
	static String LogFileName = "Admin.log";

	/**
	 * Created on first use by getModel and shared by every caller.
	 */
	private static ServiceTableModel model = null;
	/**
	 * Keyed by whatever ip and port string callers pass; static, so it lives apart from the model
	 * instance.
	 */
	private static Hashtable jtsTypes = new Hashtable();

	// every registered server: rows of service, address, status, ini path
	private Vector servers = new Vector();
	private Vector jtsEncodings = new Vector();
	private String userName = null;

	private ServiceTableModel()
	{
		// Three column headers and no rows until selectVisible fills them.
		super(new Object[] { "Service", "Server", "Status" }, 0);
	}

	/**
	 * Synchronized so that two threads calling at once cannot create two instances.
	 */
	public static synchronized ServiceTableModel getModel()
	{
		if (model == null)
			model = new ServiceTableModel();
		return model;
	}

	/**
	 * Blocks editing from the table UI only; setValueAt still changes cells from code.
	 */
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}

	static File adminFile()
	{
		// Resolved against the working directory at each call.
		return new File(System.getProperty("user.dir"), "Admin.xml");
	}

	private static String readAdminFile() throws AdminException
	{
		try
		{
			FileInputStream in = new FileInputStream(adminFile());
			byte[] buf = in.readAllBytes();
			in.close();
			// ISO-8859-1 maps each byte to one char, so a read followed by writeAdminFile gives
			// back the same bytes for every part the code left unchanged.
			return new String(buf, "8859_1");
		}
		catch (Exception e)
		{
			// Every failure, a missing file included, becomes code -10000 with the file path in
			// the message.
			throw new AdminException(-10000, adminFile() + ": " + e.getMessage());
		}
	}

	private static void writeAdminFile(String data) throws AdminException
	{
		try
		{
			FileOutputStream out = new FileOutputStream(adminFile());
			out.write(data.getBytes("8859_1"));
			out.close();
		}
		catch (Exception e)
		{
			throw new AdminException(-10000, adminFile() + ": " + e.getMessage());
		}
	}

	private static String setting(XMLParser p, String tag, String def)
	{
		// A tag that is present wins even when it is empty; only an absent tag gives the default.
		return p.getStartIndex(tag, 0, 0) == -1 ? def : p.getValueOf(tag);
	}

	public Vector init() throws AdminException
	{
		String data = readAdminFile();
		XMLParser p = new XMLParser(new XMLParser(data).getValueOf("Settings"));
		FontName = setting(p, "FontName", FontName).trim();
		FontStyle = setting(p, "FontStyle", FontStyle).trim();
		IconDir = setting(p, "IconDir", IconDir).trim();
		OSAEncoding = setting(p, "OSAEncoding", OSAEncoding).trim();
		BatchFileName = setting(p, "BatchFileName", BatchFileName).trim();
		BatchFileName_1 = setting(p, "BatchFileName_1", BatchFileName_1).trim();
		TmpDmpFileName = setting(p, "TmpDmpFileName", TmpDmpFileName).trim();
		// The three command settings are not trimmed, so trailing spaces such as those in the
		// defaults survive.
		ServicesCheckCommand = setting(p, "ServicesCheckCommand", ServicesCheckCommand);
		StartCommand = setting(p, "StartCommand", StartCommand);
		StopCommand = setting(p, "StopCommand", StopCommand);
		AMService = setting(p, "AMService", AMService).trim();
		TMService = setting(p, "TMService", TMService).trim();
		LDAPService = setting(p, "LDAPService", LDAPService).trim();
		JTSServiceName = setting(p, "JTSServiceName", JTSServiceName).trim();
		SMSServiceName = setting(p, "SMSServiceName", SMSServiceName).trim();
		ListenerServiceName = setting(p, "ListenerServiceName", ListenerServiceName).trim();
		AlarmMailerServiceName = setting(p, "AlarmMailerServiceName", AlarmMailerServiceName).trim();
		ThumbNailMgrServiceName = setting(p, "ThumbNailMgrServiceName", ThumbNailMgrServiceName).trim();
		LDAPServiceName = setting(p, "LDAPServiceName", LDAPServiceName).trim();
		SystemUserName = setting(p, "SystemUserName", SystemUserName).trim();
		ScriptDirName = setting(p, "ScriptDirName", ScriptDirName).trim();
		ScriptFileExtn = setting(p, "ScriptFileExtn", ScriptFileExtn).trim();
		LogFileName = setting(p, "LogFileName", LogFileName).trim();
		// Only a case-insensitive true gives true; any other text, or the default, gives false.
		AutoVersioningFlag = Boolean.valueOf(setting(p, "AutoVersioningFlag", "false").trim()).booleanValue();
		// A bad number stops init at once: with a valid FontSize and SocketTimeout abc, FontSize
		// takes its new value, both timeouts keep their old ones, and the server list is not
		// reloaded.
		try
		{
			FontSize = Integer.parseInt(setting(p, "FontSize", "" + FontSize).trim());
			SocketTimeout = Long.parseLong(setting(p, "SocketTimeout", "" + SocketTimeout).trim());
			SocketTimeoutCon = Long.parseLong(setting(p, "SocketTimeoutCon", "" + SocketTimeoutCon).trim());
		}
		catch (NumberFormatException e)
		{
			throw new AdminException(-10000, "Admin.xml: " + e.getMessage());
		}
		jtsEncodings = values(p.getValueOf("JTSEncodings"), "Encoding");

		// Replaced rather than appended to, so calling init again reloads the list from the file.
		servers = new Vector();
		Vector list = new Vector();
		XMLParser serverList = new XMLParser(new XMLParser(data).getValueOf("ServerList"));
		// The count bounds the loop, and getFirstValueOf and getNextValueOf walk the Server
		// entries in file order.
		int n = serverList.getNoOfFields("Server");
		String entry = serverList.getFirstValueOf("Server");
		for (int i = 0; i < n; i++)
		{
			XMLParser server = new XMLParser(entry);
			Vector row = new Vector();
			row.addElement(server.getValueOf("Service").trim());
			row.addElement(server.getValueOf("Address").trim());
			row.addElement(server.getValueOf("Status").trim());
			// The ini path is kept only in the master row and never reaches the table.
			row.addElement(server.getValueOf("IniPath").trim());
			servers.addElement(row);
			// The returned list holds separate three-column copies, so callers can change it
			// without touching the table.
			list.addElement(new Vector(row.subList(0, 3)));
			entry = serverList.getNextValueOf("Server");
		}
		selectVisible("");
		return list;
	}

	/**
	 * Collects the trimmed text of each tag element found in data, in order.
	 */
	private static Vector values(String data, String tag)
	{
		Vector v = new Vector();
		XMLParser p = new XMLParser(data);
		int n = p.getNoOfFields(tag);
		String value = p.getFirstValueOf(tag);
		for (int i = 0; i < n; i++)
		{
			v.addElement(value.trim());
			value = p.getNextValueOf(tag);
		}
		return v;
	}

	public Vector getServicesSupported()
	{
		Vector v = new Vector();
		v.addElement(JTSServiceName);
		v.addElement(SMSServiceName);
		v.addElement(ListenerServiceName);
		v.addElement(AlarmMailerServiceName);
		v.addElement(ThumbNailMgrServiceName);
		v.addElement(LDAPServiceName);
		return v;
	}

	private static String address(String ip, short port)
	{
		// A port of zero or below leaves the address as the bare host; host srv with port 8080
		// gives srv : 8080.
		return port > 0 ? ip + " : " + port : ip;
	}

	private static boolean matches(Vector row, String svc, String address)
	{
		// Service is compared ignoring case, address ignoring case and spaces, so srv:8080 matches
		// srv : 8080.
		return ((String) row.elementAt(0)).equalsIgnoreCase(svc)
			&& ((String) row.elementAt(1)).replace(" ", "").equalsIgnoreCase(address.replace(" ", ""));
	}

	private Vector find(String svc, String address)
	{
		// Linear scan; the first matching row is returned.
		for (int i = 0; i < servers.size(); i++)
			if (matches((Vector) servers.elementAt(i), svc, address))
				return (Vector) servers.elementAt(i);
		return null;
	}

	public synchronized void addServer(String svc, String ip, short port, String filter, String iniPath) throws AdminException
	{
		String addr = address(ip, port);
		// Uses the same loose match as find, so an address differing only in spaces or case counts
		// as already registered.
		if (find(svc, addr) != null)
			throw new AdminException(-10000, svc + " (" + addr + ") " + MainFrame.rsb_Gui.getString("Is_Already_Registered"));
		Vector row = new Vector();
		row.addElement(svc);
		row.addElement(addr);
		// A new server always starts with the disconnected text from the resource bundle.
		row.addElement(MainFrame.rsb_Gui.getString("Server_Status_Disconnected"));
		row.addElement(iniPath == null ? "" : iniPath);
		servers.addElement(row);
		selectVisible(filter);
	}

	public synchronized void removeServer(String svc, String ip, short port, String filter) throws AdminException
	{
		Vector row = find(svc, address(ip, port));
		if (row == null)
			throw new AdminException(-10000, svc + " (" + address(ip, port) + ") " + MainFrame.rsb_Messages.getString("Does_Not_Exist"));
		servers.removeElement(row);
		selectVisible(filter);
	}

	public synchronized void changeProperty(String svc, String host, short port, String status)
	{
		// An unknown server is ignored without an error.
		Vector row = find(svc, address(host, port));
		if (row != null)
			row.setElementAt(status, 2);
	}

	// Shows the servers of one service, or all of them for "<All>" or "".
	public synchronized void selectVisible(String filter)
	{
		Vector rows = new Vector();
		for (int i = 0; i < servers.size(); i++)
		{
			Vector row = (Vector) servers.elementAt(i);
			// An empty filter or one starting with < such as <All> shows every row; otherwise the
			// service must equal the filter, case ignored.
			if (filter.equals("") || filter.startsWith("<") || filter.equalsIgnoreCase((String) row.elementAt(0)))
				rows.addElement(new Vector(row.subList(0, 3)));
		}
		Vector cols = new Vector();
		// The current headers are passed back so setDataVector keeps the same three columns.
		for (int i = 0; i < getColumnCount(); i++)
			cols.addElement(getColumnName(i));
		setDataVector(rows, cols);
	}

	public void setValueAt(Object value, int row, int column)
	{
		super.setValueAt(value, row, column);
		// The view row's service and address locate its master row; the column index is the same
		// in both because the view columns are the master's first three.
		Vector r = (Vector) getDataVector().elementAt(row);
		Vector master = find((String) r.elementAt(0), (String) r.elementAt(1));
		if (master != null)
			master.setElementAt(value, column);
	}

	public String getServiceIniFileName(String svc, String ip)
	{
		// ip must be the address as stored, port part included, matched as find does; null when
		// the server is not registered.
		Vector row = find(svc, ip);
		return row == null ? null : (String) row.elementAt(3);
	}

	public synchronized void writeserverXML() throws AdminException
	{
		XMLGenerator gen = new XMLGenerator();
		StringBuffer list = new StringBuffer("\n");
		for (int i = 0; i < servers.size(); i++)
		{
			Vector row = (Vector) servers.elementAt(i);
			// Each server becomes one tab-indented line holding all four of its values.
			list.append("\t").append(gen.writeValueOf("Server", gen.writeValueOf("Service", (String) row.elementAt(0))
				+ gen.writeValueOf("Address", (String) row.elementAt(1))
				+ gen.writeValueOf("Status", (String) row.elementAt(2))
				+ gen.writeValueOf("IniPath", (String) row.elementAt(3)))).append("\n");
		}
		// Only the ServerList section is rewritten; settings, users and help entries are read
		// fresh from the file and kept.
		writeSection("ServerList", list.toString());
	}

	private void writeSection(String tag, String value) throws AdminException
	{
		String data = readAdminFile();
		// A missing section is inserted before the last closing tag in the file, that is, inside
		// the root element.
		if (new XMLParser(data).getStartIndex(tag, 0, 0) == -1)
		{
			int end = data.lastIndexOf("</");
			data = data.substring(0, end) + new XMLGenerator().writeValueOf(tag, value) + "\n" + data.substring(end);
		}
		else
			data = new XMLParser().changeValue(data, tag, value);
		writeAdminFile(data);
	}

	public Vector getUserList()
	{
		try
		{
			// A file that cannot be read yields an empty list rather than an error.
			XMLParser p = new XMLParser(new XMLParser(readAdminFile()).getValueOf("LoginInfo"));
			Vector users = new Vector();
			int n = p.getNoOfFields("User");
			String user = p.getFirstValueOf("User");
			for (int i = 0; i < n; i++)
			{
				users.addElement(new XMLParser(user).getValueOf("UserName").trim());
				user = p.getNextValueOf("User");
			}
			return users;
		}
		catch (AdminException e)
		{
			return new Vector();
		}
	}

	public String getuserName()
	{
		return userName;
	}

	public void setuserName(String name)
	{
		userName = name;
	}

	public synchronized void changePassword(String user, String newPwd, String oldPwd) throws AdminException
	{
		String data = readAdminFile();
		XMLParser p = new XMLParser(data);
		// from and to bound every later search to the LoginInfo section.
		int from = p.getStartIndex("LoginInfo", 0, 0);
		int to = p.getEndIndex("LoginInfo", from, 0);
		int userStart = from;
		// Looks for the User block whose trimmed UserName equals user exactly, case included.
		do
			userStart = p.getStartIndex("User", userStart, to);
		while (userStart != -1 && !user.equals(p.getValueOf("UserName", userStart, to).trim()));
		if (userStart == -1)
			throw new AdminException(-10000, user + " " + MainFrame.rsb_Messages.getString("Does_Not_Exist"));
		int userEnd = p.getEndIndex("User", userStart, to);
		try
		{
			// The stored password is Base64 text of OSASecurity-encoded UTF-8 bytes; it is decoded
			// here and compared exactly with oldPwd.
			String stored = new String(OSASecurity.decode(EncodeImage.decodeImageData(p.getValueOf("Password", userStart, userEnd))), "UTF-8");
			if (!stored.equals(oldPwd))
				throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Invalid_Old_Password"));
			// The new password goes through the same steps in reverse order, so the next check
			// decodes it back.
			String encoded = EncodeImage.encodeImageData(OSASecurity.encode(newPwd.getBytes("UTF-8"))).toString();
			// Only the Password inside this user's block is replaced; the text before and after it
			// is copied unchanged.
			data = data.substring(0, userStart) + p.changeValue(data.substring(userStart, userEnd), "Password", encoded) + data.substring(userEnd);
		}
		catch (java.io.UnsupportedEncodingException ex)
		{
			throw new AdminException(-10000, ex.getMessage());
		}
		writeAdminFile(data);
	}

	public Vector getJTSEncodings()
	{
		return jtsEncodings;
	}

	private String getSetting(String tag)
	{
		try
		{
			XMLParser p = new XMLParser(new XMLParser(readAdminFile()).getValueOf("Help"));
			String value = p.getValueOf(tag).trim();
			// An empty or absent value, or an unreadable file, gives null.
			return value.equals("") ? null : value;
		}
		catch (AdminException e)
		{
			return null;
		}
	}

	private void setSetting(String tag, String value) throws AdminException
	{
		XMLGenerator gen = new XMLGenerator();
		// The other Help value is read back so that writing one of them keeps the other; a null
		// value is written as empty.
		String browser = tag.equals("BrowserPath") ? value : getBrowserPath();
		String help = tag.equals("HelpFileName") ? value : getHelpFileName();
		writeSection("Help", gen.writeValueOf("BrowserPath", browser == null ? "" : browser)
			+ gen.writeValueOf("HelpFileName", help == null ? "" : help));
	}

	public String getBrowserPath()
	{
		return getSetting("BrowserPath");
	}

	public String getHelpFileName()
	{
		return getSetting("HelpFileName");
	}

	public void setBrowserPath(String path) throws AdminException
	{
		setSetting("BrowserPath", path);
	}

	public void setHelpFileName(String name) throws AdminException
	{
		setSetting("HelpFileName", name);
	}

	public static boolean isWFJTS(String ipPort)
	{
		Object type = jtsTypes.get(ipPort);
		// A key that was never set reads as false.
		return type != null && ((Boolean) type).booleanValue();
	}

	public static void setJTSType(String ipPort, boolean workFlow)
	{
		jtsTypes.put(ipPort, Boolean.valueOf(workFlow));
	}

	// Appends one line to the log file; a failure to write is ignored.
	public static synchronized void insertIntoLog(int code, String origin, String msg, String request, String response, String server)
	{
		try
		{
			// Opened in append mode, so earlier entries remain.
			FileWriter out = new FileWriter(new File(System.getProperty("user.dir"), LogFileName), true);
			// The request and response go on their own indented lines only when they are not null,
			// and the server is left out when it is null.
			out.write(new Date() + " [" + code + "] " + origin + (server == null ? "" : " " + server) + ": " + msg
				+ (request == null ? "" : "\n  request: " + request)
				+ (response == null ? "" : "\n  response: " + response) + "\n");
			out.close();
		}
		catch (Exception e)
		{
		}
	}
}
