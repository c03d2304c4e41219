package adminclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog for an existing cabinet database. With an empty cabinet name it associates a new cabinet
 * (AssociateCabinet); otherwise it loads the cabinet (GetCabinetProperty) and sends the changes
 * (ChangeCabinetProperty), or only shows them while the server runs. Callers read the static
 * cancelled flag once the modal dialog has returned.
 */
public class AddCabinetDlg extends ESCJDialog implements ActionListener {
  /**
   * Static, so it is shared by every instance. It ends true after Cancel, a window close or a
   * failed request, and false after a successful OK.
   */
  public static boolean cancelled = false;
  mainJTSPanel parent;
  ConnProperty conprop;
  boolean associate;
  boolean editable;

  /**
   * Throws AdminException, after showing the error itself, when the properties of cabName cannot
   * be read; the caller then returns silently.
   */
  public AddCabinetDlg(mainJTSPanel parent, String cabName, ConnProperty prop, boolean modal, String title, boolean serverRunning, boolean isWF) throws AdminException {
    super(parent.mainframe, modal);
    // cancelled is static, so it is reset for every new dialog.
    cancelled = false;
    this.parent = parent;
    this.conprop = prop;
    // cabName must not be null; only the empty name selects associate mode.
    associate = cabName.equals("");
    // While the server runs, every input and OK are disabled, so the dialog only shows the values
    // and Cancel is the way out.
    editable = !serverRunning;
    setTitle(title);
    setResizable(false);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    JPanel types = new JPanel(new BorderLayout());
    JPanel cabinetType = new JPanel();
    cabinetType.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Cabinet_Type")));
    JPanel databaseType = new JPanel();
    databaseType.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Database_Type")));
    ButtonGroup cabinetGroup = new ButtonGroup();
    ButtonGroup databaseGroup = new ButtonGroup();
    // Both arrays hold exactly three buttons, the fixed loop bound below.
    JRadioButton[] cabinetButtons = {rbBoth, rbDocDB, rbImageDB};
    JRadioButton[] databaseButtons = {rbMSSQL, rbOracle, rbPostgres};
    for (int i = 0; i < 3; i++) {
      cabinetType.add(cabinetButtons[i]);
      cabinetGroup.add(cabinetButtons[i]);
      cabinetButtons[i].setEnabled(editable);
      databaseType.add(databaseButtons[i]);
      databaseGroup.add(databaseButtons[i]);
      databaseButtons[i].setEnabled(editable);
      // Only the database buttons listen, because changing them relabels the server field and
      // enables or disables port and service.
      databaseButtons[i].addActionListener(this);
    }
    types.add("North", cabinetType);
    types.add("South", databaseType);

    JPanel info = new JPanel(new GridBagLayout());
    info.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Cabinet_Information")));
    // A null key stands for the server label, whose text follows the database type.
    String[] labels = {"Cabinet_Name", "User_Name", "Password", "MinDBConnections", "MaxDBConnections", "Query_Timeout", null, "Port", "Service_Name"};
    // Labels and fields are paired by index, so both arrays must keep the same order and length.
    // The index also becomes the grid row.
    JComponent[] fields = {txtCabinetName, txtUserName, txtPassword, txtMinConnections, txtMaxConnections, txtQueryTimeout, txtServer, txtPort, txtService};
    GridBagConstraints gc = new GridBagConstraints();
    gc.insets = new Insets(1, 10, 1, 10);
    gc.fill = GridBagConstraints.HORIZONTAL;
    for (int i = 0; i < fields.length; i++) {
      JLabel label = labels[i] == null ? lServer : new JLabel(MainFrame.rsb_Gui.getString(labels[i]));
      label.setLabelFor(fields[i]);
      // All fields follow editable here; setDatabase and the cabinet name line below then narrow
      // port, service and name.
      fields[i].setEnabled(editable);
      gc.gridy = i;
      gc.gridx = 0;
      info.add(label, gc);
      gc.gridx = 1;
      info.add(fields[i], gc);
    }

    JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    statusPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Status_Outline")));
    statusPanel.add(lStatus);
    JPanel buttons = new JPanel();
    btOK.setPreferredSize(new Dimension(80, 25));
    btOK.setEnabled(editable);
    btOK.addActionListener(this);
    btCancel.setPreferredSize(new Dimension(80, 25));
    btCancel.addActionListener(this);
    buttons.add(btOK);
    buttons.add(btCancel);
    JPanel south = new JPanel(new BorderLayout());
    south.add("North", statusPanel);
    south.add("South", buttons);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add("North", types);
    getContentPane().add("Center", info);
    getContentPane().add("South", south);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        // DISPOSE_ON_CLOSE disposes the window; this listener only records the cancel.
        cancelled = true;
      }
    });

    // The properties are loaded before setDatabase, so the label and the enabled fields follow the
    // stored database type rather than the MSSQL default.
    if (!associate) {
      // A failure throws out of the constructor here, after the dialog has been disposed.
      getProperties(cabName);
    }
    // The name identifies the cabinet, so it can only be typed when associating.
    txtCabinetName.setEnabled(associate);
    setDatabase();
    pack();
    setLocationRelativeTo(parent.mainframe);
  }

  /**
   * Fills the fields from GetCabinetProperty. On failure the dialog is disposed and the error is
   * thrown on to the constructor's caller.
   */
  void getProperties(String cabName) throws AdminException {
    XMLGenerator xml = new XMLGenerator();
    String request = "<CabinetInfo>" + xml.writeValueOf("CabinetName", cabName) + "</CabinetInfo>";
    // The request carries no password, so it is logged as sent.
    String response = send("GetCabinetProperty", request, request, "Err_GetCabinetProperty");
    if (response == null) {
      dispose();
      throw new AdminException(-1, MainFrame.rsb_Gui.getString("Err_GetCabinetProperty"));
    }
    XMLParser parser = new XMLParser(response);
    txtCabinetName.setText(cabName);
    txtUserName.setText(parser.getValueOf("UserName").trim());
    // The password is the only value not trimmed, so leading and trailing spaces stay part of it.
    txtPassword.setText(parser.getValueOf("UserPassword"));
    txtMinConnections.setText(parser.getValueOf("MinDBConnections").trim());
    txtMaxConnections.setText(parser.getValueOf("MaxDBConnections").trim());
    txtQueryTimeout.setText(parser.getValueOf("Querytimeout").trim());
    txtServer.setText(parser.getValueOf("IP").trim());
    txtPort.setText(parser.getValueOf("Port").trim());
    txtService.setText(parser.getValueOf("Service").trim());
    // Type codes as in the cabinet list: "B" both, "R" DocDB, anything else image.
    String cabinetType = parser.getValueOf("CabinetType").trim();
    if (cabinetType.equalsIgnoreCase("B"))
      rbBoth.setSelected(true);
    else if (cabinetType.equalsIgnoreCase("R"))
      rbDocDB.setSelected(true);
    else
      rbImageDB.setSelected(true);
    // MSSql (or mssql/MSDE) stays on the default MSSQL button.
    String databaseType = parser.getValueOf("DatabaseType").trim().toLowerCase();
    // Matching is by lowercase prefix, so "ORACLE10" selects Oracle.
    if (databaseType.startsWith("oracle"))
      rbOracle.setSelected(true);
    else if (databaseType.startsWith("postgres"))
      rbPostgres.setSelected(true);
  }

  /**
   * As in dlgCabinet.config_Action: MSSQL asks for a server name and has no port, only Oracle has
   * a service name.
   */
  void setDatabase() {
    lServer.setText(MainFrame.rsb_Gui.getString(rbMSSQL.isSelected() ? "Server_Name" : "Server_IP"));
    // With editable false, port and service stay disabled for every database type.
    txtPort.setEnabled(editable && !rbMSSQL.isSelected());
    txtService.setEnabled(editable && rbOracle.isSelected());
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == btOK) {
      okAction();
    } else if (source == btCancel) {
      cancelled = true;
      dispose();
    } else {
      setDatabase();
    }
  }

  /**
   * Replaces ESCJDialog's Escape handling, so Escape cancels, and Enter clicks whichever button
   * has focus (OK when neither does; a disabled OK ignores it).
   */
  public void keyPressed(KeyEvent ke) {
    if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
      if (btCancel.hasFocus()) {
        btCancel.doClick();
      } else {
        btOK.doClick();
      }
      // The event's key code is changed, so later handlers of this same event no longer see Enter.
      ke.setKeyCode(KeyEvent.VK_CLEAR);
    } else if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
      // Escape cancels even when the dialog is read-only, because Cancel is never disabled.
      btCancel.doClick();
    }
  }

  /**
   * Validates the fields in order, stopping at the first bad one with its message in the status
   * label, then sends the request. A failed request leaves the dialog open for another try.
   */
  void okAction() {
    String cabinetName = txtCabinetName.getText().trim();
    String userName = txtUserName.getText().trim();
    String ip = txtServer.getText().trim();
    String service = "";
    // validateCabName returns true when the name is NOT acceptable.
    if (cabinetName.equals("") || GeneralFunction.validateCabName(cabinetName)) {
      invalid(txtCabinetName, "Cabinet_Name_Validation");
      return;
    }
    // The length is counted after trimming: 50 characters pass and 51 fail.
    if (cabinetName.length() > 50) {
      invalid(txtCabinetName, "Cabinet_Name_Length_Restriction");
      return;
    }
    if (userName.equals("")) {
      invalid(txtUserName, "User_Name_Validation");
      return;
    }
    // number gives -1 for text that is not a number, so such text and negative input get the same
    // message.
    int minConnections = number(txtMinConnections);
    if (minConnections < 0) {
      invalid(txtMinConnections, "Enter_Valid_Number");
      return;
    }
    int maxConnections = number(txtMaxConnections);
    if (maxConnections < 0) {
      invalid(txtMaxConnections, "Enter_Valid_Number");
      return;
    }
    int queryTimeout = number(txtQueryTimeout);
    if (queryTimeout < 0) {
      invalid(txtQueryTimeout, "Enter_Valid_Number");
      return;
    }
    // For MSSQL any non-empty server name passes; other databases need a valid IP address.
    if (ip.equals("") || (!rbMSSQL.isSelected() && !GeneralFunction.isIPValid(ip))) {
      invalid(txtServer, rbMSSQL.isSelected() ? "Server_Name_Validation" : "ServerIP_Validation");
      return;
    }
    // MSSQL sends port 0, as CreateCabinet does.
    int port = rbMSSQL.isSelected() ? 0 : number(txtPort);
    if (!rbMSSQL.isSelected() && (port < 1 || port > 65535)) {
      invalid(txtPort, "Database_Port_Validation");
      return;
    }
    if (rbOracle.isSelected()) {
      service = txtService.getText().trim();
      if (service.equals("")) {
        invalid(txtService, "Service_Name_Validation");
        return;
      }
    }
    // Clears the hint left by an earlier failed check.
    lStatus.setText(" ");
    String password = new String(txtPassword.getPassword());
    XMLGenerator xml = new XMLGenerator();
    StringBuffer sb = new StringBuffer();
    sb.append("<CabinetInfo>");
    sb.append(xml.writeValueOf("CabinetName", cabinetName));
    sb.append(xml.writeValueOf("UserName", userName));
    sb.append(xml.writeValueOf("UserPassword", password));
    sb.append(xml.writeValueOf("MaxDBConnections", "" + maxConnections));
    sb.append(xml.writeValueOf("MinDBConnections", "" + minConnections));
    sb.append(xml.writeValueOf("Querytimeout", "" + queryTimeout));
    sb.append(xml.writeValueOf("CabinetType", rbBoth.isSelected() ? "B" : rbDocDB.isSelected() ? "R" : "I"));
    // Coded as dlgCabinet sends DataBaseType.
    sb.append(xml.writeValueOf("DatabaseType", rbMSSQL.isSelected() ? "MSSql" : rbOracle.isSelected() ? "Oracle" : "Postgres"));
    sb.append(xml.writeValueOf("IP", ip));
    sb.append(xml.writeValueOf("Port", "" + port));
    sb.append(xml.writeValueOf("Service", service));
    sb.append("</CabinetInfo>");
    // the password is masked before the request is written to the log
    String logRequest = sb.toString().replace(xml.writeValueOf("UserPassword", password), xml.writeValueOf("UserPassword", "****"));
    String command = associate ? "AssociateCabinet" : "ChangeCabinetProperty";
    // On success the caller refreshes the list and shows the success text.
    if (send(command, sb.toString(), logRequest, associate ? "Err_Adding_Cabinet" : "Err_Changing_Cabinet_Property") != null) {
      // Reset because an earlier failed try in this same dialog set cancelled to true.
      cancelled = false;
      dispose();
    }
  }

  /**
   * Sends one command and returns the reply, or null after a failure has been logged, shown in
   * the status bar and in an error box, and cancelled set.
   */
  String send(String command, String request, String logRequest, String errKey) {
    String response = null;
    int status;
    String error;
    MainFrame.changeMouseCursorToWait();
    try {
      response = conprop.executeCommand(command, request);
      XMLParser parser = new XMLParser(response);
      status = Integer.parseInt(parser.getValueOf("Status").trim());
      error = parser.getValueOf("Error").trim();
    } catch (AdminException aex) {
      status = aex.ErrorCode;
      error = aex.ErrorMsg;
    }
    // The wait cursor is restored before the error box is shown, so it is not left on while the
    // box waits.
    MainFrame.changeMouseCursorToDef();
    // Status 0 is success. Any other code, whether from the reply or from an AdminException, is a
    // failure.
    if (status == 0)
      return response;
    String server = parent.JTSIP + " : " + parent.AdminPort;
    ServiceTableModel.insertIntoLog(status, "AddCabinetDlg(" + command + ")", error, logRequest, response, server);
    MainFrame.setStatusText(
        MainFrame.rsb_Gui.getString(errKey) + " " + server + " (" + error + ")",
        MainFrame.rsb_Gui.getString("Ready"));
    AdminOptionPane.showMessageDialog(parent.mainframe,
        MainFrame.rsb_Gui.getString(errKey) + "\n" + error,
        MainFrame.rsb_Gui.getString("Caption_Error"),
        AdminOptionPane.ERROR_MESSAGE);
    // The dialog stays open, but cancelled stays true until a later OK succeeds.
    cancelled = true;
    return null;
  }

  /**
   * The hint goes to this dialog's own status label, not to the main window's status bar.
   */
  void invalid(JTextField field, String key) {
    lStatus.setText(MainFrame.rsb_Gui.getString(key));
    field.requestFocus();
  }

  /**
   * The field as a whole number, or -1 when it is not one.
   */
  static int number(JTextField field) {
    try {
      return Integer.parseInt(field.getText().trim());
    } catch (NumberFormatException nfe) {
      return -1;
    }
  }

  JTextField txtCabinetName = new JTextField(20);
  JTextField txtUserName = new JTextField(20);
  JPasswordField txtPassword = new JPasswordField(20);
  JTextField txtMinConnections = new JTextField(20);
  JTextField txtMaxConnections = new JTextField(20);
  JTextField txtQueryTimeout = new JTextField(20);
  JTextField txtServer = new JTextField(20);
  JTextField txtPort = new JTextField(20);
  JTextField txtService = new JTextField(20);
  JLabel lServer = new JLabel();
  JLabel lStatus = new JLabel(" ");
  JRadioButton rbBoth = new JRadioButton(MainFrame.rsb_Gui.getString("Both_DocDB_And_Isrvr"), true);
  JRadioButton rbDocDB = new JRadioButton(MainFrame.rsb_Gui.getString("Cabinet_Type_Docdb"));
  JRadioButton rbImageDB = new JRadioButton(MainFrame.rsb_Gui.getString("Cabinet_Type_Image"));
  /**
   * MSSQL and Both start selected; getProperties changes them only for other stored types.
   */
  JRadioButton rbMSSQL = new JRadioButton(MainFrame.rsb_Gui.getString("MSSQL"), true);
  JRadioButton rbOracle = new JRadioButton(MainFrame.rsb_Gui.getString("Oracle"));
  JRadioButton rbPostgres = new JRadioButton(MainFrame.rsb_Gui.getString("Postgres"));
  JButton btOK = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
  JButton btCancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));
}
