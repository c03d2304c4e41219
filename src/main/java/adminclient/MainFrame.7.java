package adminclient;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionListener;

/**
 * This primary application class provides a framework to the management console
 * application. It provides a framework wherein a user can register, connect and
 * disconnect multiple services (JTS, SMS etc.) and perform
 * various actions on a particular service.
 *
 */
public class MainFrame extends JFrame implements WindowListener, ActionListener, TreeSelectionListener, MouseMotionListener, AdminConstants, MouseListener, KeyListener {

    /**
     * When true, connectListener leaves the cursor and status line alone at the start and never
     * shows the forceful-login prompt; a busy listener then just fails.
     */
    static boolean initializing = false;
    public int Status = -1;
    public static ResourceBundle rsb_Gui = null;
    public static ResourceBundle rsb_Messages = null;
    AdminServiceTable MainTable = null;
    JTextArea TextArea = new JTextArea(10, 200);
    ServiceTableModel ServiceModel = null;
    mainJTSPanel mainJTSpanel = null;
    MainSMSPanel mainsmspanel = null;
    Hashtable hashtable = new Hashtable();
    boolean Debug = false;
    

    /**
     * Connects to the listener supplied with host name and port. Returns true
     * if successfully connected, false otherwise.
     */
    public boolean connectListener(String host, short port) {
        int i, size;
        boolean match = false;
        int nodeposition = 0;
        ConnProperty connprop = null;
        String xml, msg, service;

        if (!initializing) {
            changeMouseCursorToWait();
            setStatusText(rsb_Gui.getString("Connecting_Listener") + "(" + host + " : "
                    + port + " )", rsb_Gui.getString("Please_Wait"));
        }

        connprop = new ConnProperty(Debug, TextArea);
        Vector vec = ServiceModel.getDataVector();
        size = vec.size();

        service = xml = msg = null;

        // After this loop nodeposition is the index of the matching listener row. With no match it
        // equals size and match stays false, so no table cell is written later.
        for (i = 0; i < size; i++) {
            Vector row = (Vector) vec.elementAt(i);
            String servicename = ((String) row.elementAt(0)).trim();

            // Only listener rows are parsed. Their column 1 must hold "host:port" with a colon and
            // a port that fits in a short, e.g. "myhost : 9000" gives host "myhost" and port 9000.
            // Otherwise substring or parseShort throws.
            if (servicename.trim().equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) {
                String tempname = ((String) row.elementAt(1)).trim();
                String rowhost = tempname.substring(0, tempname.indexOf(':')).trim();
                short rowport = Short.parseShort(tempname.substring(tempname.indexOf(':') + 1).trim());
                // Hosts match case-insensitively and ports match by number, so "MyHost:09000"
                // matches host "myhost" and port 9000.
                if (rowhost.equalsIgnoreCase(host) && rowport == port) {
                    match = true;
                    break;
                }
            }
            nodeposition++;
        }

        try {
            // The first attempt is a normal login. A forceful login is only sent after the
            // listener answers -25001 and the user agrees.
            xml = connprop.Connect(host, port, ServiceTableModel.ListenerServiceName,
                    "<ForcefulLogin>N</ForcefulLogin>");
        } catch (AdminException adfc) {
            ServiceTableModel.insertIntoLog(adfc.ErrorCode, "MainFrame/ConnectListener",
                    adfc.ErrorMsg, null, null, "" + host + " : " + port);
            adfc.printStackTrace();
            ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                    rsb_Gui.getString("Server_Status_Disconnected"));
            if (match == true) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                        nodeposition, 2);
            }
            setStatusText(rsb_Gui.getString("Err_Connecting_Listener") + host + " : " + port
                    + " (" + adfc.ErrorMsg + ")", rsb_Gui.getString("Ready"));
            if (!initializing) {
                changeMouseCursorToDef();
            }
            return false;
        }

        XMLParser xmlparser = new XMLParser(xml);
        // Validity is checked before the Status element is read, so parseInt below only sees a
        // response that passed isConnectXMLValid.
        if (!isConnectXMLValid(xml)) {
            displayInvalidService(ServiceTableModel.ListenerServiceName, connprop);
            ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                    rsb_Gui.getString("Server_Status_Disconnected"));
            if (match) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                        nodeposition, 2);
            }
            if (!initializing) {
                changeMouseCursorToDef();
            }
            return false;
        }

        // Status must be a numeric string; 0 means the login was accepted.
        int result = Integer.parseInt(xmlparser.getValueOf("Status").trim());

        if (result != 0) {
            // The connection is closed before any retry or failure report, so the forceful retry
            // reconnects on the same ConnProperty from scratch.
            invokeDisconnect(connprop);
            // -25001 lets the user retry with a forceful login
            if (result == -25001) {
                // During initialization no dialog is shown and the busy listener is reported as
                // disconnected.
                if (initializing) {
                    ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                            rsb_Gui.getString("Server_Status_Disconnected"));
                    if (match) {
                        MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                                nodeposition, 2);
                    }
                    setStatusText(rsb_Gui.getString("Disconnected_from_Listener") + host + " : " + port,
                            rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                }
                msg = rsb_Messages.getString("Confirm_Forceful_Login");
                int choice = AdminOptionPane.showConfirmDialog(this, msg, rsb_Gui.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE);
                // Only a result of 0 goes on to the forceful login. Any other answer aborts and
                // marks the listener disconnected.
                if (choice != 0) {
                    ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                            rsb_Gui.getString("Server_Status_Disconnected"));
                    if (match) {
                        MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                                nodeposition, 2);
                    }
                    setStatusText(rsb_Gui.getString("Connection_Aborted"), rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                }
                try {
                    xml = connprop.Connect(host, port, ServiceTableModel.ListenerServiceName,
                            "<ForcefulLogin>Y</ForcefulLogin>");
                } catch (AdminException adfc) {
                    ServiceTableModel.insertIntoLog(adfc.ErrorCode, "MainFrame/ConnectListener",
                            adfc.ErrorMsg, null, null, "" + host + " : " + port);
                    adfc.printStackTrace();
                    ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                            rsb_Gui.getString("Server_Status_Disconnected"));
                    if (match) {
                        MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                                nodeposition, 2);
                    }
                    setStatusText(rsb_Gui.getString("Err_Connecting_Listener") + host + " : " + port
                            + " (" + adfc.ErrorMsg + ")", rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                }
                xmlparser = new XMLParser(xml);
                // There is no further retry. If the forceful login also returns a non-zero Status,
                // the attempt ends here.
                if (Integer.parseInt(xmlparser.getValueOf("Status").trim()) != 0) {
                    invokeDisconnect(connprop);
                    ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                            rsb_Gui.getString("Server_Status_Disconnected"));
                    if (match) {
                        MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                                nodeposition, 2);
                    }
                    setStatusText(rsb_Gui.getString("Err_Connecting_Listener") + host + " : " + port
                            + " (" + xmlparser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                }
            } else {
                if (initializing) {
                    ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                            rsb_Gui.getString("Server_Status_Disconnected"));
                    if (match) {
                        MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                                nodeposition, 2);
                    }
                    setStatusText(rsb_Gui.getString("Disconnected_from_Listener") + host + " : " + port,
                            rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                } else {
                    setStatusText(rsb_Gui.getString("Err_Connecting_Listener") + host + " : " + port
                            + " (" + xmlparser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
                    ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                            rsb_Gui.getString("Server_Status_Disconnected"));
                    if (match) {
                        MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                                nodeposition, 2);
                    }
                    if (!initializing) {
                        changeMouseCursorToDef();
                    }
                    return false;
                }
            }
        }

        service = xmlparser.getValueOf("ServiceType");
        // The response must name the listener service and carry "Admin" in its Port element, both
        // compared case-insensitively. Otherwise the peer is treated as the wrong kind of service.
        String temphost = xmlparser.getValueOf("Port");
        if (service == null || !service.trim().equalsIgnoreCase(ServiceTableModel.ListenerServiceName)
                || temphost == null || !temphost.trim().equalsIgnoreCase("Admin")) {
            displayInvalidService(ServiceTableModel.ListenerServiceName, connprop);
            ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                    rsb_Gui.getString("Server_Status_Disconnected"));
            if (match) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                        nodeposition, 2);
            }
            if (!initializing) {
                changeMouseCursorToDef();
            }
            return false;
        }

        setStatusText(rsb_Gui.getString("Success_Connection_Listener"), rsb_Gui.getString("Please_Wait"));

        // Key format is "<service>#<host>#<port>", e.g. with host "myhost" and port 9000 it ends
        // in "#myhost#9000". StartSMS and StartJTS build keys the same way, so host spelling and
        // case must match what was passed here.
        String key = ServiceTableModel.ListenerServiceName + "#" + host + "#" + port;
        // A connection already stored under this key is replaced by the new one.
        if (hashtable.containsKey(key)) {
            hashtable.remove(key);
        }
        // The connection is stored before the property fetch, so a failed fetch below leaves this
        // entry in the table.
        hashtable.put(key, connprop);
        setStatusText(rsb_Gui.getString("Fetch_Property_Listener") + "(" + host + " : "
                + port + ")", null);
        String retval = null;
        StringBuffer sbcommand = null;

        try {
            sbcommand = new StringBuffer();
            // GetServerProperty is sent with an empty body.
            retval = connprop.executeCommand("GetServerProperty", sbcommand.toString());
        } catch (AdminException adme) {
            // On a fetch failure only the visible table cell is set to disconnected;
            // ServiceModel.changeProperty is not called on this path.
            invokeDisconnect(connprop);
            ServiceTableModel.insertIntoLog(adme.ErrorCode, "MainFrame/ConnectListener(Getserverproperty)",
                    adme.ErrorMsg, sbcommand.toString(), retval, "" + host + " : " + port);
            adme.printStackTrace();
            setStatusText(rsb_Gui.getString("Err_Fetch_Property_Listener") + host + " " + port
                    + " (" + adme.ErrorMsg + ")", rsb_Gui.getString("Ready"));
            if (match) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                        nodeposition, 2);
            }
            if (!initializing) {
                changeMouseCursorToDef();
            }
            return false;
        }
        XMLParser propparser = new XMLParser(retval);

        int status = Integer.parseInt(propparser.getValueOf("Status").trim());
        if (status != 0) {
            invokeDisconnect(connprop);
            String strmsg = propparser.getValueOf("Error").trim();
            ServiceTableModel.insertIntoLog(status, "MainFrame/ConnectListener(Getserverproperty)",
                    strmsg, sbcommand.toString(), retval, "" + host + " : " + port);
            if (match) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                        nodeposition, 2);
            }
            if (!initializing) {
                changeMouseCursorToDef();
            }
            setStatusText(rsb_Gui.getString("Err_Fetch_Property_Listener") + host + " : " + port
                    + " (" + strmsg + ")", rsb_Gui.getString("Ready"));
            return false;
        }

        // ServerStatus 0 marks the listener stopped; any other number marks it started.
        if (Integer.parseInt(propparser.getValueOf("ServerStatus").trim()) == 0) {
            ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                    rsb_Gui.getString("Server_Status_Stop"));
            if (match) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"), nodeposition,
                        2);
            }
        } else {
            ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                    rsb_Gui.getString("Server_Status_Start"));
            if (match) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"), nodeposition,
                        2);
            }
        }

        // This runs after both the model and the table cell carry the new status.
        EnableDisable();

        if (!initializing) {
            setStatusText(rsb_Gui.getString("Success_Connection_Listener"), rsb_Gui.getString("Ready"));
            changeMouseCursorToDef();
            msg = rsb_Gui.getString("Server_Properties") + "\n";
            msg += rsb_Gui.getString("Service_Type") + " : " + service + "\n";
            msg += rsb_Gui.getString("Version") + " : " + xmlparser.getValueOf("Version") + "\n";
        }
        return true;
    }

    /**
     * Starts the selected SMS in the Services Table of MainFrame. If multiple
     * or none rows are selected, the method returns without starting any SMS.
     */
    public void StartSMS() {
        // Exactly one row must be selected. The view row index is used directly as a ServiceModel
        // row index, and column 1 must hold "host:port".
        if (MainTable.getSelectedRowCount() != 1) {
            return;
        }
        String tempname = ((String) ServiceModel.getValueAt(MainTable.getSelectedRow(),
                1)).trim();
        String host = tempname.substring(0, tempname.indexOf(':')).trim();
        short port = Short.parseShort(tempname.substring(tempname.indexOf(':') + 1).trim());
        StartSMS(host, port);
    }

    /**
     * Starts the SMS on host and port. Returns true if successfully started,
     * false otherwise.
     *
     */
    public boolean StartSMS(String host, short port) {
        // This must equal the key stored when the SMS connection was made, i.e. "<SMS service
        // name>#<host>#<port>".
        String key = ServiceTableModel.SMSServiceName + "#" + host + "#" + port;
        setStatusText(rsb_Gui.getString("Starting_SMS") + "(" + host + " : " + port
                + ")...", rsb_Gui.getString("Please_Wait"));

        String retval = null;
        // An unconnected SMS is logged with code -10000. The wait cursor has not been set yet, so
        // there is nothing to reset.
        if (!hashtable.containsKey(key)) {
            ServiceTableModel.insertIntoLog(-10000, "MainFrame/StartSMS",
                    rsb_Gui.getString("Not_Connected_To_SMS"), null, null, "" + host + " : " + port);
            setStatusText(rsb_Gui.getString("Not_Connected_To") + " :" + host + rsb_Gui.getString("Port")
                    + " :" + port, rsb_Gui.getString("Ready"));
            return false;
        }
        changeMouseCursorToWait();
        ConnProperty connprop = (ConnProperty) hashtable.get(key);
        try {
            // StartServer is sent with an empty body. The status line and cursor are reset on each
            // failure path below.
            retval = connprop.executeCommand("StartServer", "");
        } catch (AdminException adme) {
            ServiceTableModel.insertIntoLog(adme.ErrorCode, "MainFrame/StartSMS",
                    adme.ErrorMsg, "", retval, "" + host + " : " + port);
            adme.printStackTrace();
            setStatusText(rsb_Gui.getString("Err_Starting_SMS") + host + " " + port
                    + " (" + adme.ErrorMsg + ")", rsb_Gui.getString("Ready"));
            changeMouseCursorToDef();
            return false;
        }
        XMLParser xmlparser = new XMLParser(retval);

        // Status must be a numeric string; any value other than 0 is a failed start.
        int status = Integer.parseInt(xmlparser.getValueOf("Status").trim());
        if (status != 0) {
            ServiceTableModel.insertIntoLog(status, "MainFrame/StartSMS", xmlparser.getValueOf("Error").trim(),
                    "", retval, "" + host + " : " + port);
            setStatusText(rsb_Gui.getString("Err_Starting_SMS") + host + " " + port
                    + " (" + xmlparser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
            changeMouseCursorToDef();
            return false;
        }

        setStatusText(rsb_Gui.getString("Success_Starting_SMS"), rsb_Gui.getString("Ready"));
        // SMSStarted updates the table and panel and resets the cursor set above.
        SMSStarted(host, port);
        return true;
    }

    /**
     * This method is called to handle a successful starting of SMS It accepts a
     * host and port information of SMS.
     */
    public void SMSStarted(String host, short port) {
        // After the loop nodeposition is the index of the matching SMS row, or size with match
        // false. Column 1 is trimmed for every row but parsed as "host:port" only for SMS rows.
        Vector vec = ServiceModel.getDataVector();
        int i, size = vec.size();

        int nodeposition = 0;
        boolean match = false;

        for (i = 0; i < size; i++) {
            Vector row = (Vector) vec.elementAt(i);
            String tempname = ((String) row.elementAt(1)).trim();
            if (((String) row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.SMSServiceName)) {
                String rowhost = tempname.substring(0, tempname.indexOf(':')).trim();
                short rowport = Short.parseShort(tempname.substring(tempname.indexOf(':') + 1).trim());
                if (rowhost.equalsIgnoreCase(host) && rowport == port) {
                    match = true;
                    break;
                }
            }
            nodeposition++;
        }
        // The model is updated even when no visible row matched.
        ServiceModel.changeProperty(ServiceTableModel.SMSServiceName, host, port,
                rsb_Gui.getString("Server_Status_Start"));

        if (match == true) {
            MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"), nodeposition,
                    2);
        }

        // The SMS panel is only told about the start when it exists.
        if (mainsmspanel != null) {
            mainsmspanel.SMSStarted();
        }

        EnableDisable();
        changeMouseCursorToDef();
    }

    /**
     * Starts the selected JTS in the Services Table of MainFrame. If multiple
     * or none rows are selected, the method returns without starting any JTS.
     */
    public void StartJTS() {
        // Exactly one row must be selected. The view row index is used directly as a ServiceModel
        // row index, and column 1 must hold "host:port".
        if (MainTable.getSelectedRowCount() != 1) {
            return;
        }
        String tempname = ((String) ServiceModel.getValueAt(MainTable.getSelectedRow(),
                1)).trim();
        String host = tempname.substring(0, tempname.indexOf(':')).trim();
        short port = Short.parseShort(tempname.substring(tempname.indexOf(':') + 1).trim());
        StartJTS(host, port);
    }

    /**
     * Starts the JTS on host and port. Returns true if successfully started,
     * false otherwise.
     *
     */
    public boolean StartJTS(String host, short port) {
        // This must equal the key stored when the JTS connection was made, i.e. "<JTS service
        // name>#<host>#<port>".
        String key = ServiceTableModel.JTSServiceName + "#" + host + "#" + port;
        String retval = null;
        setStatusText(rsb_Gui.getString("Starting_JTS") + "(" + host + " : " + port
                + ")", rsb_Gui.getString("Please_Wait"));
        // An unconnected JTS is logged with code -10000. The wait cursor is only set after this
        // check.
        if (!hashtable.containsKey(key)) {
            ServiceTableModel.insertIntoLog(-10000, "MainFrame/StartJTS",
                    rsb_Gui.getString("Not_Connected_to_JTS"), null, null, "" + host + " : " + port);
            setStatusText(rsb_Gui.getString("Not_Connected_to_JTS") + host + rsb_Gui.getString("Port")
                    + " : " + port, rsb_Gui.getString("Ready"));
            return false;
        }
        changeMouseCursorToWait();
        ConnProperty connprop = (ConnProperty) hashtable.get(key);
        try {
            retval = connprop.executeCommand("StartServer", "");
        } catch (AdminException adme) {
            ServiceTableModel.insertIntoLog(adme.ErrorCode, "MainFrame/StartJTS",
                    adme.ErrorMsg, "", retval, "" + host + " : " + port);
            setStatusText(rsb_Gui.getString("Err_Starting_JTS") + host + " : " + port
                    + " (" + adme.ErrorMsg + ")", rsb_Gui.getString("Ready"));
            adme.printStackTrace();
            changeMouseCursorToDef();
            return false;
        }
        XMLParser xmlparser = new XMLParser(retval);

        // Status must be a numeric string; any value other than 0 is a failed start and is logged
        // with that value as the code.
        if (Integer.parseInt(xmlparser.getValueOf("Status").trim()) != 0) {
            ServiceTableModel.insertIntoLog(Integer.parseInt(xmlparser.getValueOf("Status").trim()),
                    "MainFrame/StartJTS", xmlparser.getValueOf("Error").trim(), "", retval, "" + host + " : " + port);
            setStatusText(rsb_Gui.getString("Err_Starting_JTS") + host + " : " + port
                    + " (" + xmlparser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
            changeMouseCursorToDef();
            return false;
        }

        setStatusText(rsb_Gui.getString("Success_Starting_JTS"), rsb_Gui.getString("Ready"));
        // JTSStarted updates the table and panel and resets the cursor set above.
        JTSStarted(host, port);
        return true;
    }

    /**
     * This method is called to handle a successful starting of JTS It accepts a
     * host and port information of JTS.
     */
    public void JTSStarted(String host, short port) {
        // After the loop nodeposition is the index of the matching JTS row, or size with match
        // false. Column 1 is trimmed for every row but parsed as "host:port" only for JTS rows.
        Vector vec = ServiceModel.getDataVector();
        int i, size = vec.size();
        int nodeposition = 0;
        boolean match = false;

        for (i = 0; i < size; i++) {
            Vector row = (Vector) vec.elementAt(i);
            String tempname = ((String) row.elementAt(1)).trim();
            if (((String) row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.JTSServiceName)) {
                String rowhost = tempname.substring(0, tempname.indexOf(':')).trim();
                short rowport = Short.parseShort(tempname.substring(tempname.indexOf(':') + 1).trim());
                if (rowhost.equalsIgnoreCase(host) && rowport == port) {
                    match = true;
                    break;
                }
            }
            nodeposition++;
        }

        // The model is updated even when no visible row matched.
        ServiceModel.changeProperty(ServiceTableModel.JTSServiceName, host, port,
                rsb_Gui.getString("Server_Status_Start"));

        if (match == true) {
            MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"), nodeposition,
                    2);
        }

        // The JTS panel is only told about the start when it exists.
        if (mainJTSpanel != null) {
            mainJTSpanel.jtsStarted();
        }

        EnableDisable();
        changeMouseCursorToDef();
    }

}
