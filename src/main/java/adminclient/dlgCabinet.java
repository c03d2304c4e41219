/*
 * Collects the settings for a new cabinet in a dialog and creates it on the server through a
 * background thread. dlgCabinet builds the form and shows or hides fields as the database-type
 * radio buttons change. On OK it starts createCabThread, which reads the dialog's widgets directly
 * and validates them in a fixed order. The thread then disables the form, sends a CreateCabinet
 * XML request through conproperty, restores cursors and controls, and reports the result. The
 * outcome stays in the static cancelled flag, and while the request runs WindowToBeClosed is false
 * so close requests are swallowed.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Validates the dialog input and sends the cabinet creation request to the
 * server in the background.
 */
class createCabThread extends Thread {
	/**
	 * The dialog whose widgets this thread reads and toggles; set once in the constructor and not
	 * reassigned afterwards.
	 */
	dlgCabinet parent;

	/**
	 * Locks each input and both buttons while the request runs, then asks the configuration panel
	 * to lock its own controls for the selected type, passing that type's localized name. The
	 * else-chain ends in Oracle, so the Oracle name is passed for plain Oracle and whenever none
	 * of MSSQL, MSDE, Postgres or OracleRAC is selected.
	 */
	public void disableAll() {
		parent.btOK.setEnabled(false);
		parent.btCancel.setEnabled(false);
		parent.rbBoth.setEnabled(false);
		parent.rbImageDB.setEnabled(false);
		parent.rbDocDB.setEnabled(false);
		parent.txtCabinetName.setEnabled(false);
		parent.txtServerName.setEnabled(false);
		parent.txtUserName.setEnabled(false);
		parent.txtPassword.setEnabled(false);
		parent.txtLocation.setEnabled(false);
		parent.cboSecurityLevel.setEnabled(false);
		parent.cboPasswordAlgorithm.setEnabled(false);
		parent.chkAutoVersioning.setEnabled(false);
		parent.rdMSSQL.setEnabled(false);
		parent.rbMSDE.setEnabled(false);
		parent.rbPostgres.setEnabled(false);
		parent.rbOracle.setEnabled(false);
		parent.rbOracleRAC.setEnabled(false);
		parent.txtCDKey.setEnabled(false);
		if (parent.rdMSSQL.isSelected())
			parent.configPanel.disableAll(MainFrame.rsb_Gui.getString("MSSQL"));
		else if (parent.rbMSDE.isSelected())
			parent.configPanel.disableAll(MainFrame.rsb_Gui.getString("MSDE"));
		else if (parent.rbPostgres.isSelected())
			parent.configPanel.disableAll(MainFrame
					.rsb_Gui.getString("Postgres"));
		else if (parent.rbOracleRAC.isSelected())
			parent.configPanel.disableAll(MainFrame
					.rsb_Gui.getString("OracleRAC"));
		else
			parent.configPanel.disableAll(MainFrame.rsb_Gui.getString("Oracle"));
	}

	/**
	 * Counterpart of disableAll, called on every outcome once the server call has returned, so the
	 * user can correct input and retry after a failure. The configuration panel is unlocked for
	 * the same selected type as in disableAll.
	 */
	public void enableAll() {
		parent.btOK.setEnabled(true);
		parent.btCancel.setEnabled(true);
		parent.rbBoth.setEnabled(true);
		parent.rbImageDB.setEnabled(true);
		parent.rbDocDB.setEnabled(true);
		parent.txtCabinetName.setEnabled(true);
		parent.txtServerName.setEnabled(true);
		parent.txtUserName.setEnabled(true);
		parent.txtPassword.setEnabled(true);
		parent.txtLocation.setEnabled(true);
		parent.cboSecurityLevel.setEnabled(true);
		parent.cboPasswordAlgorithm.setEnabled(true);
		parent.chkAutoVersioning.setEnabled(true);
		parent.rdMSSQL.setEnabled(true);
		parent.rbMSDE.setEnabled(true);
		parent.rbPostgres.setEnabled(true);
		parent.rbOracle.setEnabled(true);
		parent.rbOracleRAC.setEnabled(true);
		parent.txtCDKey.setEnabled(true);
		if (parent.rdMSSQL.isSelected())
			parent.configPanel.enableAll(MainFrame.rsb_Gui.getString("MSSQL"));
		else if (parent.rbMSDE.isSelected())
			parent.configPanel.enableAll(MainFrame.rsb_Gui.getString("MSDE"));
		else if (parent.rbPostgres.isSelected())
			parent.configPanel.enableAll(MainFrame
					.rsb_Gui.getString("Postgres"));
		else if (parent.rbOracleRAC.isSelected())
			parent.configPanel.enableAll(MainFrame
					.rsb_Gui.getString("OracleRAC"));
		else
			parent.configPanel.enableAll(MainFrame.rsb_Gui.getString("Oracle"));
	}

	/**
	 * Only stores the dialog; nothing is read from it until run is executed on the new thread.
	 */
	createCabThread(dlgCabinet p) {
		parent = p;
	}

	/**
	 * Works in order: read flags, validate fields one at a time, lock the UI, build the XML
	 * request, send it, and report. Each validation failure writes a localized message to the
	 * status label and returns before the cursors change or the form is disabled, so these early
	 * exits leave nothing to restore.
	 */
	public void run() {
		String cabinetType = null;
		String autoVersion = null;
		// Defaults stand when a branch below does not override them. dataBaseType stays Oracle for
		// both Oracle and OracleRAC, and deviceSize 20 and logSize 0 are sent unchanged for
		// Postgres and both Oracle types. stPort 0 is sent for MSSQL and MSDE.
		String dataBaseType = "Oracle";
		String enableFTS = "N";
		String securityLevel = null, passwordAlgorithm = null;
		String RACFlag = "N";
		int deviceSize = 20, logSize = 0;
		short stPort = 0;
		String cabinetUserName = null;
		String cabinetName;
		String CDKey = parent.txtCDKey.getText();
		String service = "";
		String TNSName;

		if (parent.rbBoth.isSelected())
			cabinetType = "B";
		else if (parent.rbImageDB.isSelected())
			cabinetType = "I";
		else
			cabinetType = "R";

		if (parent.chkAutoVersioning.isSelected())
			autoVersion = "Y";
		else
			autoVersion = "N";

		// Validating Cabinet Name
		try {
			// A true result from validateCabName counts as a rejection, and a trimmed name longer
			// than 50 characters is refused separately. Any exception while reading or checking
			// the name gives the same message as an invalid name.
			cabinetName = parent.txtCabinetName.getText().trim();
			if (GeneralFunction.validateCabName(cabinetName)) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Cabinet_Name_Validation"));
				return;
			}
			if (cabinetName.length() > 50) {
				parent.changeLabelStatus(MainFrame.rsb_Gui
						.getString("Cabinet_Name_Length_Restriction"));
				return;
			}

		} catch (Exception cbex) {
			parent.changeLabelStatus(
					MainFrame.rsb_Gui.getString("Cabinet_Name_Validation"));
			return;
		}

		// The empty check runs after validateCabName, so a blank name reaches this line only if
		// that check accepted it.
		if (cabinetName.equalsIgnoreCase("")) {
			parent.changeLabelStatus(
					MainFrame.rsb_Gui.getString("Cabinet_Name_Validation"));
			return;
		}

		// The TNS name is read for every database type and goes into the request whatever the
		// type. Only OracleRAC requires it to be non-empty, here and again in the RAC branch
		// below.
		TNSName = parent.configPanel.getTNSName();

		if (parent.rbOracleRAC.isSelected()) {
			if (TNSName.equalsIgnoreCase("")) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("TNSName_Validation"));
				return;
			}
		}

		String IP;
		// Validating Server IP
		try {
			// The address format check through isIPValid applies only to Postgres and plain
			// Oracle. MSSQL and MSDE accept any non-empty server name, and OracleRAC skips the
			// server field, which config_Action hides for that type.
			IP = parent.txtServerName.getText().trim();
			if (!parent.rbOracleRAC.isSelected()
					&& (parent.rbPostgres.isSelected()
							|| parent.rbOracle.isSelected())
					&& !GeneralFunction.isIPValid(IP)) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("ServerIP_Validation"));
				parent.txtServerName.requestFocus();
				return;
			}
		} catch (Exception eip) {

			// When reading the field throws, the message follows the selected type: Server IP
			// wording for OracleRAC, Oracle and Postgres, and Server Name wording for MSSQL and
			// MSDE.
			if (parent.rbOracleRAC.isSelected()
					|| (!parent.rdMSSQL.isSelected()
							&& !parent.rbMSDE.isSelected()))
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("ServerIP_Validation"));
			else
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Server_Name_Validation"));
			return;

		}

		// A blank server is refused for every type except OracleRAC. For example, Postgres with an
		// empty field gets ServerIP_Validation, while MSSQL gets Server_Name_Validation.
		if (!parent.rbOracleRAC.isSelected() && IP.equalsIgnoreCase("")) {
			if (parent.rdMSSQL.isSelected() || parent.rbMSDE.isSelected())
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Server_Name_Validation"));
			else
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("ServerIP_Validation"));
			return;
		}

		String userName = null;
		// Validating User Name
		try {
			userName = parent.txtUserName.getText().trim();
		} catch (Exception eun) {
			parent.changeLabelStatus(
					MainFrame.rsb_Gui.getString("User_Name_Validation"));
			return;
		}

		// The user name is trimmed before this check, so a value of spaces only is refused as
		// empty.
		if (userName.equalsIgnoreCase("")) {
			parent.changeLabelStatus(
					MainFrame.rsb_Gui.getString("User_Name_Validation"));
			return;
		}

		String location;
		// Validating Database Path
		try {
			location = parent.txtLocation.getText().trim();
			// As with the cabinet name, a true result from validateCabPath means the path is
			// rejected.
			if (GeneralFunction.validateCabPath(location)) {
				parent.changeLabelStatus(MainFrame.rsb_Gui
						.getString("Database_Path_Validation"));
				return;
			}
		} catch (Exception epath) {
			parent.changeLabelStatus(
					MainFrame.rsb_Gui.getString("Database_Path_Validation"));
			return;
		}

		if (location.equalsIgnoreCase("")) {
			parent.changeLabelStatus(
					MainFrame.rsb_Gui.getString("Database_Path_Validation"));
			return;
		}

		// The literal PGDATA, in any letter case, is sent as an empty PhysicalLocation. PGDATA is
		// also the value the constructor gives the static PostgresPath. This runs after the empty
		// test, so a blank field is still refused.
		if (location.trim().equalsIgnoreCase("PGDATA")) {
			location = "";
		}

		String comment;
		// MSSQL and MSDE share one branch and both send DataBaseType MSSql. They differ in Comment
		// and in the FTS flag, which can be Y only for MSSQL. The CD key substitution applies only
		// to MSDE.
		if (parent.rdMSSQL.isSelected() || parent.rbMSDE.isSelected()) {
			if (parent.rdMSSQL.isSelected())
				comment = "mssql";
			else {
				// evaluation installs use the built-in evaluation key
				if (CDKey != null
						&& CDKey.equalsIgnoreCase("Evaluation"))
					CDKey = "<EVALUATION_CD_KEY>";
				comment = "MSDE";
			}
			dataBaseType = "MSSql";
			if (parent.rdMSSQL.isSelected()
					&& parent.configPanel.getEnableFTSFlag()) {
				enableFTS = "Y";
			} else
				enableFTS = "N";

			// Device and log sizes come from the configuration panel. A read that throws, or a
			// value below 1, stops with the matching message; for example, 0 or -5 is refused and
			// 1 is accepted.
			try {
				deviceSize = parent.configPanel.getDeviceSize();
			} catch (Exception edvm) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Device_Size_Validation"));
				return;
			}
			if (deviceSize < 1) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Device_Size_Validation"));
				return;
			}

			try {
				logSize = parent.configPanel.getLogSize();
			} catch (Exception edvlm) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Log_Size_Validation"));
				return;
			}
			if (logSize < 1) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Log_Size_Validation"));
				return;
			}
		}

		else if (parent.rbPostgres.isSelected()) {
			// Postgres needs only a port of at least 1. No service, TNS check or cabinet user is
			// required, so Service goes out empty and the sizes keep their defaults.
			comment = "postgres";
			dataBaseType = "Postgres";

			try {
				stPort = parent.configPanel.getPort();
			} catch (Exception epl) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Database_Port_Validation"));
				return;
			}

			if (stPort < 1) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Database_Port_Validation"));
				return;
			}
		} else if (parent.rbOracleRAC.isSelected()) {
			// OracleRAC sets RACFlag to Y and keeps dataBaseType as Oracle. It needs a non-empty
			// TNS name and a cabinet user name, but no service or port, so Service is sent empty
			// and Port as 0.
			comment = "OracleRAC";
			RACFlag = "Y";
			if (parent.configPanel.getEnableFTSFlag()) {
				enableFTS = "Y";
			} else
				enableFTS = "N";

			try {
				TNSName = parent.configPanel.getTNSName();
			} catch (Exception etnsx) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("TNSName_Validation"));
				return;
			}

			if (TNSName.equalsIgnoreCase("")) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("TNSName_Validation"));
				return;
			}

			try {
				cabinetUserName = parent.txtCabinetUserName.getText().trim();
			} catch (Exception erasnex) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Cabinet_User_Name_Validation"));
				return;
			}

			if (cabinetUserName.equalsIgnoreCase("")) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Cabinet_User_Name_Validation"));
				return;
			}
		} else // Oracle
		{
			// Plain Oracle needs a service name, a port of at least 1 and a cabinet user name. The
			// cabinet user password is not checked and may be sent empty.
			comment = "oracle";

			if (parent.configPanel.getEnableFTSFlag()) {
				enableFTS = "Y";
			} else
				enableFTS = "N";

			try {
				service = parent.configPanel.getServiceName();
			} catch (Exception esnx) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Service_Name_Validation"));
				return;
			}

			if (service.equalsIgnoreCase("")) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Service_Name_Validation"));
				return;
			}

			try {
				stPort = parent.configPanel.getPort();
			} catch (Exception epor) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Database_Port_Validation"));
				return;
			}

			if (stPort < 1) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Database_Port_Validation"));
				return;
			}

			try {
				cabinetUserName = parent.txtCabinetUserName.getText().trim();
			} catch (Exception erasnex) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Cabinet_User_Name_Validation"));
				return;
			}

			if (cabinetUserName.equalsIgnoreCase("")) {
				parent.changeLabelStatus(
						MainFrame.rsb_Gui.getString("Cabinet_User_Name_Validation"));
				return;
			}

		}

		// From here the request is committed: both cursors show wait, WindowToBeClosed is cleared
		// so processWindowEvent withholds close requests, and disableAll locks the form. Every
		// later exit path undoes each of these steps.
		parent.mainframe.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// The dialog's cursor is saved here so that each exit path below can restore it
		// exactly. The main frame is simply reset to DEFAULT_CURSOR instead.
		Cursor cursor = parent.getCursor();
		parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		parent.WindowToBeClosed = false;
		parent.changeLabelStatus(
				MainFrame.rsb_Gui.getString("Cabinet_Creation_Text"));
		disableAll();

		// The security level is sent as the combo index written as text: 0 No_Security, 1
		// Cabinet_Level_Security, 2 Object_Level_Security. Index 2 is preselected, so "2" is sent
		// unless the user changes it.
		securityLevel = String.valueOf(parent.cboSecurityLevel.getSelectedIndex());
		// The password algorithm is sent as the selected item's localized display text, not as an
		// index.
		passwordAlgorithm = (String) parent.cboPasswordAlgorithm.getSelectedItem();
		// A password of only whitespace is sent as an empty string; any other password is sent as
		// typed, without trimming.
		String dbPassword = new String(parent.txtPassword.getPassword());
		if (dbPassword == null)
			dbPassword = "";
		else if (dbPassword.trim().equalsIgnoreCase(""))
			dbPassword = "";

		// Same rule as the database password: whitespace-only becomes empty. For types that hide
		// this field it normally holds nothing and is sent empty.
		String cabinetUserPassword = new String(parent.txtCabinetUserPassword.getPassword());
		if (cabinetUserPassword == null || cabinetUserPassword.trim().equalsIgnoreCase("")) {
			cabinetUserPassword = "";
		}

		// The request body holds the top-level cabinet settings, then a Database element with
		// connection and storage values. Each element is written for every database type, and
		// unused ones carry the defaults or empty values set above.
		StringBuffer sb = new StringBuffer();

		XMLGenerator xml = new XMLGenerator();
		sb.append(xml.writeValueOf("CabinetName", cabinetName));
		// The codes are already one letter, so charAt(0) yields the same letter, such as B for
		// both.
		sb.append(xml.writeValueOf("CabinetType", "" + cabinetType.charAt(0)));
		sb.append(xml.writeValueOf("AutoVersion", "" + autoVersion.charAt(0)));
		sb.append(xml.writeValueOf("EnableFts", "" + enableFTS.charAt(0)));
		sb.append(xml.writeValueOf("SecurityLevel", "" + securityLevel));
		sb.append(xml.writeValueOf("CDKey", CDKey));
		sb.append("<Database>");
		sb.append(xml.writeValueOf("IP", IP));
		sb.append(xml.writeValueOf("Port", "" + stPort));
		sb.append(xml.writeValueOf("UserName", userName));
		sb.append(xml.writeValueOf("UserPassword", dbPassword));
		sb.append(xml.writeValueOf("PhysicalLocation", location));
		sb.append(xml.writeValueOf("DataBaseType", dataBaseType));
		sb.append(xml.writeValueOf("Comment", comment));
		sb.append(xml.writeValueOf("DatabaseSize", "" + deviceSize));
		sb.append(xml.writeValueOf("LogSize", "" + logSize));
		sb.append(xml.writeValueOf("Service", service));
		sb.append(xml.writeValueOf("RACFlag", RACFlag));
		sb.append(xml.writeValueOf("TNSName", TNSName));
		sb.append(xml.writeValueOf("PasswordAlgorithm", "" + passwordAlgorithm));

		sb.append(xml.writeValueOf("CabinetUserName", cabinetUserName));
		sb.append(xml.writeValueOf("CabinetUserPassword", cabinetUserPassword));
		sb.append("</Database>");

		// passwords are masked before the request is written to the log
		String logRequest = sb.toString()
				.replace(xml.writeValueOf("UserPassword", dbPassword), xml.writeValueOf("UserPassword", "****"))
				.replace(xml.writeValueOf("CabinetUserPassword", cabinetUserPassword), xml.writeValueOf("CabinetUserPassword", "****"));

		// strResult stays null if executeCommand throws, so the failure log entry then records no
		// response.
		String strResult = null;
		try {
			// The full request, with the real passwords, goes to the server; only logRequest has
			// them masked.
			strResult = parent.conproperty.executeCommand("CreateCabinet", sb.toString());
		} catch (AdminException ae) {
			// The exception path logs ErrorCode and ErrorMsg with the masked request. It then
			// restores WindowToBeClosed and both cursors before the modal error box, and
			// re-enables the form afterwards so the user can retry.
			ServiceTableModel.insertIntoLog(ae.ErrorCode, "dlgCabinet/createCabThread(CreateCabinet)", ae.ErrorMsg, logRequest, strResult, null);
			ae.printStackTrace();
			parent.changeLabelStatus(
					MainFrame.rsb_Gui.getString("Err_Cabinet_Creation"));
			MainFrame.setStatusText(
					MainFrame.rsb_Gui.getString("Err_Cabinet_Creation"),
					MainFrame.rsb_Gui.getString("Ready"));
			parent.WindowToBeClosed = true;
			parent.mainframe.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// Puts back the dialog cursor saved before the wait cursor was set; the main frame
			// gets DEFAULT_CURSOR instead.
			parent.setCursor(cursor);
			AdminOptionPane.showMessageDialog(parent.mainframe,
					GeneralFunction.formatMessage(ae.ErrorMsg),
					MainFrame.rsb_Gui.getString("Caption_Error"),
					AdminOptionPane.ERROR_MESSAGE);

			enableAll();
			// A failure is reported to callers through the static cancelled flag. Success sets it
			// back to false.
			dlgCabinet.cancelled = true;
			return;
		}

		// The reply is XML whose Status element, trimmed and parsed as an integer, decides the
		// outcome: 0 is success and any other value is a server-side failure.
		XMLParser resultparser = new XMLParser(strResult);

		int status = Integer.parseInt(resultparser.getValueOf("Status").trim());
		if (status != 0) {
			// Logs the server's Error text with the numeric status, the masked request and the raw
			// reply.
			ServiceTableModel.insertIntoLog(status, "dlgCabinet/createCabThread(CreateCabinet)", resultparser.getValueOf("Error").trim(), logRequest, strResult, null);
			MainFrame.setStatusText(
					MainFrame.rsb_Gui.getString("Err_Cabinet_Creation"),
					MainFrame.rsb_Gui.getString("Ready"));

			parent.changeLabelStatus(
					MainFrame.rsb_Gui.getString("Err_Cabinet_Creation"));
			parent.WindowToBeClosed = true;
			parent.mainframe.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			parent.setCursor(cursor);
			// Check if given service name is correct (Oracle only)
			if (dataBaseType.equalsIgnoreCase("oracle") &&
					GeneralFunction.isServiceError(
							resultparser.getValueOf("Error").trim())) {
				// When isServiceError recognizes the error text, a message naming the service and
				// the server address replaces the raw error. OracleRAC also has dataBaseType
				// Oracle, so it can take this path too, with an empty service.
				AdminOptionPane.showMessageDialog(parent.mainframe,
						MainFrame.rsb_Messages.getString("Specified_Service") + " " + service + " " + MainFrame.rsb_Messages.getString("Not_Found") + " " + IP,
						MainFrame.rsb_Gui.getString("Caption_Error"),
						AdminOptionPane.ERROR_MESSAGE);
			} else {
				AdminOptionPane.showMessageDialog(parent.mainframe,
						GeneralFunction.formatMessage(
								resultparser.getValueOf("Error").trim()),
						MainFrame.rsb_Gui.getString("Caption_Error"),
						AdminOptionPane.ERROR_MESSAGE);
			}

			enableAll();
			dlgCabinet.cancelled = true;
			return;
		}

		// Success clears the shared cancelled flag before the status bar, label and cursors are
		// updated and the confirmation box is shown.
		dlgCabinet.cancelled = false;
		MainFrame.setStatusText(
				MainFrame.rsb_Gui.getString("Success_Cabinet_Creation"),
				MainFrame.rsb_Gui.getString("Ready"));
		parent.changeLabelStatus(MainFrame.rsb_Gui.getString("Success_Cabinet_Creation"));

		parent.WindowToBeClosed = true;
		parent.mainframe.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		parent.setCursor(cursor);
		AdminOptionPane.showMessageDialog(parent.mainframe,
				MainFrame.rsb_Gui.getString("Success_Cabinet_Creation"),
				MainFrame.rsb_Gui.getString("Caption_Success"),
				AdminOptionPane.INFORMATION_MESSAGE);
		enableAll();
		// Hiding the dialog ends a modal setVisible(true) call in whatever code showed it; the
		// dialog is hidden, not disposed.
		parent.setVisible(false);
	}
}

/**
 * The form for a new cabinet, acting as its own focus, key and window listener. Its widget fields
 * are package-visible so createCabThread can read and toggle them directly from its thread.
 */
public class dlgCabinet extends javax.swing.JDialog implements FocusListener,
		KeyListener, WindowListener {
	/**
	 * The connection createCabThread uses to send the CreateCabinet command.
	 */
	ConnProperty conproperty = null;
	/**
	 * Static, so one value is shared by every instance. The constructor resets it to false, Cancel
	 * and an allowed window close set it true, and createCabThread sets it true on failure and
	 * false on success.
	 */
	public static boolean cancelled = false;
	JFrame mainframe = null;
	/**
	 * Path defaults are kept as statics and overwritten by every constructor call. Only SQLPath
	 * feeds this form, giving the initial location text.
	 */
	public static String OraPath;

	public static String SQLPath;
	public static String PostgresPath;
	/**
	 * True while the dialog may be closed. createCabThread clears it for the duration of the
	 * server request and sets it again on every outcome.
	 */
	public boolean WindowToBeClosed = true;
	/**
	 * Accessible context of this dialog, cast to the JDialog variant.
	 */
	public javax.swing.JDialog.AccessibleJDialog accObj = (JDialog.AccessibleJDialog) this
			.getAccessibleContext();

	/**
	 * Constructor of the dialog
	 *
	 * @param f
	 *            Parameter of type frame for the dialog box
	 * @param cp
	 *            Parameter of type ConnProperty for the dialog box
	 * @param modal
	 *            Parameter of type boolean for modal display
	 * @param title
	 *            Parameter of type String for title of the dialog box
	 */
	public dlgCabinet(JFrame f, ConnProperty cp, boolean modal, String title) {
		// The configuration panel is created before any layout work because it is placed in the
		// top panel below and is read by config_Action and createCabThread.
		super(f, modal);

		OraPath = "\\OraHome\\Database\\";
		SQLPath = "";
		PostgresPath = "PGDATA";
		configPanel = new ConfigurationPanel(this);
		// Resets the shared flag so a value left by an earlier dialog is not reported for this
		// one.
		this.cancelled = false;
		this.mainframe = f;
		conproperty = cp;
		this.setTitle(title);
		this.setSize(420, 560);
		JPanel mainpanel = (JPanel) this.getContentPane();
		mainpanel.setLayout(new BorderLayout());

		JPanel outerPanel = new JPanel();
		outerPanel.setLayout(new BorderLayout());

		JPanel jPanel1 = new JPanel();
		jPanel1.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Cabinet_Information")));
		GridBagLayout gridbag = new GridBagLayout();
		jPanel1.setLayout(gridbag);
		// txtCabinetName receives the location, cabinet user name and cabinet user password fields
		// as extra arguments. txtLocation and txtCabinetUserName are therefore created first so
		// they are not null when passed; the password field comes from its field initializer.
		this.txtLocation = new dlgCabField(20, 3, 0, 0, 255,
				this, null, null, null);
		this.txtCabinetUserName = new dlgCabField(20, 3, 0, 0, 30, this, null, null, null);
		this.txtCabinetName = new dlgCabField(20, 3,
				0, 0, 30, this, txtLocation, txtCabinetUserName,
				this.txtCabinetUserPassword);

		this.txtServerName = new dlgCabField(20, 3, 0, 0,
				255, this, null, null, null);
		this.txtUserName = new dlgCabField(20, 3, 0, 0, 30,
				this, null, null, null);
		// All three handlers of this listener are empty, so edits to the location trigger nothing
		// through it.
		txtLocation.getDocument().addDocumentListener(new txtLocationListener());
		lCabinetName.setText(MainFrame.rsb_Gui.getString("Cabinet_Name"));
		lCabinetName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_Cabinet_Name_Mnemonic").charAt(0));
		lCabinetName.setLabelFor(this.txtCabinetName);
		txtCabinetName.setText("");

		lCabinetUserName.setText(MainFrame.rsb_Gui.getString("Cabinet_User_Name"));
		lCabinetUserName.setLabelFor(this.txtCabinetUserName);
		txtCabinetUserName.setText("");
		// One GridBagConstraints object is reused for every cell. GridBagLayout.setConstraints
		// stores a copy, so each block can overwrite the fields for the next component. Labels
		// span columns 0–1 anchored east, inputs span columns 2–4 anchored west, and there is one
		// row per field from 0 to 10.
		GridBagConstraints gridbag1 = new GridBagConstraints();
		gridbag1.gridx = 0;
		gridbag1.anchor = GridBagConstraints.EAST;
		gridbag1.gridy = 0;
		gridbag1.gridwidth = 2;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag1.insets = new Insets(1, 20, 1, 20);
		gridbag.setConstraints(lCabinetName, gridbag1);
		jPanel1.add(lCabinetName);

		gridbag1.gridx = 2;
		gridbag1.anchor = GridBagConstraints.WEST;
		gridbag1.gridy = 0;
		gridbag1.gridwidth = 3;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(this.txtCabinetName, gridbag1);
		jPanel1.add(this.txtCabinetName);

		lServerName
				.setText(MainFrame.rsb_Gui.getString("Server_Name"));
		lServerName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Server_Name_Mnemonic").charAt(0));
		lServerName.setLabelFor(this.txtServerName);
		gridbag1.gridx = 0;
		gridbag1.anchor = GridBagConstraints.EAST;
		gridbag1.gridy = 1;
		gridbag1.gridwidth = 2;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(lServerName, gridbag1);
		jPanel1.add(lServerName);

		gridbag1.gridx = 2;
		gridbag1.anchor = GridBagConstraints.WEST;
		gridbag1.gridy = 1;
		gridbag1.gridwidth = 3;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(this.txtServerName, gridbag1);
		jPanel1.add(this.txtServerName);

		lUserName.setText(MainFrame.rsb_Gui.getString("User_Name"));
		lUserName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("User_Name_Mnemonic").charAt(0));
		lUserName.setLabelFor(this.txtUserName);
		gridbag1.gridx = 0;
		gridbag1.anchor = GridBagConstraints.EAST;
		gridbag1.gridy = 2;
		gridbag1.gridwidth = 2;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(lUserName, gridbag1);
		jPanel1.add(lUserName);

		gridbag1.gridx = 2;
		gridbag1.anchor = GridBagConstraints.WEST;
		gridbag1.gridy = 2;
		gridbag1.gridwidth = 3;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(this.txtUserName, gridbag1);
		jPanel1.add(this.txtUserName);

		lPassword.setText(MainFrame.rsb_Gui.getString("Password"));
		lPassword.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_Password_Mnemonic").charAt(0));
		lPassword.setLabelFor(this.txtPassword);
		lCabinetUserPassword.setText(MainFrame.rsb_Gui.getString("Cabinet_User_Password"));
		lCabinetUserPassword.setLabelFor(this.txtCabinetUserPassword);

		gridbag1.gridx = 0;
		gridbag1.anchor = GridBagConstraints.EAST;
		gridbag1.gridy = 3;
		gridbag1.gridwidth = 2;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(lPassword, gridbag1);
		jPanel1.add(lPassword);

		gridbag1.gridx = 2;
		gridbag1.anchor = GridBagConstraints.WEST;
		gridbag1.gridy = 3;
		gridbag1.gridwidth = 3;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(this.txtPassword, gridbag1);
		jPanel1.add(this.txtPassword);

		lLocation.setText(MainFrame.rsb_Gui.getString("Database_Path"));
		lLocation.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Database_Path_Mnemonic").charAt(0));
		lLocation.setLabelFor(this.txtLocation);
		// The location starts as SQLPath plus ".mdf", which is ".mdf" because SQLPath was just set
		// to an empty string. This matches MSSQL, the type selected at start.
		txtLocation.setText(dlgCabinet.SQLPath + ".mdf");
		gridbag1.gridx = 0;
		gridbag1.anchor = GridBagConstraints.EAST;
		gridbag1.gridy = 4;
		gridbag1.gridwidth = 2;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(lLocation, gridbag1);
		jPanel1.add(lLocation);

		gridbag1.gridx = 2;
		gridbag1.anchor = GridBagConstraints.WEST;
		gridbag1.gridy = 4;
		gridbag1.gridwidth = 3;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(this.txtLocation, gridbag1);
		jPanel1.add(this.txtLocation);
		// txtCDKey is a plain JTextField, unlike the dlgCabField inputs, and is created here
		// rather than as a field initializer.
		txtCDKey = new JTextField(20);
		JLabel lCDKey = new JLabel(MainFrame.rsb_Gui.getString("CD_Key"));
		lCDKey.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("CD_Key_Mnemonic").charAt(0));
		lCDKey.setLabelFor(this.txtCDKey);
		gridbag1.gridx = 0;
		gridbag1.anchor = GridBagConstraints.EAST;
		gridbag1.gridy = 5;
		gridbag1.gridwidth = 2;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(lCDKey, gridbag1);
		jPanel1.add(lCDKey);

		gridbag1.gridx = 2;
		gridbag1.anchor = GridBagConstraints.WEST;
		gridbag1.gridy = 5;
		gridbag1.gridwidth = 3;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(this.txtCDKey, gridbag1);
		jPanel1.add(this.txtCDKey);

		lSecurityLevel.setText(MainFrame.rsb_Gui.getString("Security_Level_ComboBox"));
		lSecurityLevel.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Security_Level_Mnemonic").charAt(0));

		lPasswordAlgorithm.setText(MainFrame.rsb_Gui.getString("Password_Algorithm_ComboBox"));
		lPasswordAlgorithm.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Password_Algorithm_Mnemonic").charAt(0));

		// Item order matters because createCabThread sends the selected index: 0 No_Security, 1
		// Cabinet_Level_Security, 2 Object_Level_Security.
		cboSecurityLevel.addItem(MainFrame
				.rsb_Gui.getString("No_Security"));
		cboSecurityLevel.addItem(MainFrame.rsb_Gui.getString("Cabinet_Level_Security"));
		cboSecurityLevel.addItem(MainFrame.rsb_Gui.getString("Object_Level_Security"));

		this.cboSecurityLevel.setSelectedIndex(2);
		this.cboSecurityLevel.setBackground(java.awt.Color.white);
		lSecurityLevel.setLabelFor(cboSecurityLevel);

		// The algorithm is sent as the display text of the chosen item. Index 0, the PC1 entry, is
		// preselected below.
		cboPasswordAlgorithm.addItem(MainFrame
				.rsb_Gui.getString("Password_Algorithm_PC1"));
		cboPasswordAlgorithm.addItem(MainFrame
				.rsb_Gui.getString("Password_Algorithm_SHA-1"));
		cboPasswordAlgorithm.addItem(MainFrame
				.rsb_Gui.getString("Password_Algorithm_SHA-256"));
		cboPasswordAlgorithm.addItem(MainFrame
				.rsb_Gui.getString("Password_Algorithm_SHA-512"));
		cboPasswordAlgorithm.addItem(MainFrame
				.rsb_Gui.getString("Password_Algorithm_MD5"));
		cboPasswordAlgorithm.addItem(MainFrame
				.rsb_Gui.getString("Password_Algorithm_AES"));

		this.cboPasswordAlgorithm.setSelectedIndex(0);
		this.cboPasswordAlgorithm.setBackground(java.awt.Color.white);
		lPasswordAlgorithm.setLabelFor(cboPasswordAlgorithm);

		gridbag1.gridx = 0;
		gridbag1.anchor = GridBagConstraints.EAST;
		gridbag1.gridy = 6;
		gridbag1.gridwidth = 2;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(lSecurityLevel, gridbag1);
		jPanel1.add(lSecurityLevel);

		gridbag1.gridx = 2;
		gridbag1.anchor = GridBagConstraints.WEST;
		gridbag1.gridy = 6;
		gridbag1.gridwidth = 3;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(this.cboSecurityLevel, gridbag1);
		jPanel1.add(this.cboSecurityLevel);

		gridbag1.gridx = 0;
		gridbag1.anchor = GridBagConstraints.EAST;
		gridbag1.gridy = 7;
		gridbag1.gridwidth = 2;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(lPasswordAlgorithm, gridbag1);
		jPanel1.add(lPasswordAlgorithm);

		gridbag1.gridx = 2;
		gridbag1.anchor = GridBagConstraints.WEST;
		gridbag1.gridy = 7;
		gridbag1.gridwidth = 3;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(this.cboPasswordAlgorithm, gridbag1);
		jPanel1.add(this.cboPasswordAlgorithm);

		gridbag1.gridx = 0;
		gridbag1.anchor = GridBagConstraints.EAST;
		gridbag1.gridy = 8;
		gridbag1.gridwidth = 2;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(lCabinetUserName, gridbag1);
		jPanel1.add(lCabinetUserName);

		gridbag1.gridx = 2;
		gridbag1.anchor = GridBagConstraints.WEST;
		gridbag1.gridy = 8;
		gridbag1.gridwidth = 3;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(this.txtCabinetUserName, gridbag1);
		jPanel1.add(this.txtCabinetUserName);

		gridbag1.gridx = 0;
		gridbag1.anchor = GridBagConstraints.EAST;
		gridbag1.gridy = 9;
		gridbag1.gridwidth = 2;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(lCabinetUserPassword, gridbag1);
		jPanel1.add(lCabinetUserPassword);

		gridbag1.gridx = 2;
		gridbag1.anchor = GridBagConstraints.WEST;
		gridbag1.gridy = 9;
		gridbag1.gridwidth = 3;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(this.txtCabinetUserPassword, gridbag1);
		jPanel1.add(this.txtCabinetUserPassword);

		chkAutoVersioning.setText(MainFrame.rsb_Gui.getString("Auto_Versioning"));
		// The auto versioning box is added with default grid constraints and only when
		// ServiceTableModel.AutoVersioningFlag is set. createCabThread reads its state either way.
		if (ServiceTableModel.AutoVersioningFlag)
			jPanel1.add(chkAutoVersioning);

		// Row 10 holds the FTS box, which config_Action shows or hides by database type.
		// createCabThread takes the FTS flag from the configuration panel's getEnableFTSFlag.
		chkEnableFTS = new JCheckBox(MainFrame
				.rsb_Gui.getString("Enable_FTS_CheckBox"), false);
		chkEnableFTS.setMnemonic(MainFrame.rsb_Gui.getString("Enable_FTS_Mnemonic").charAt(0));
		gridbag1.gridx = 2;
		gridbag1.anchor = GridBagConstraints.WEST;
		gridbag1.gridy = 10;
		gridbag1.gridwidth = 3;
		gridbag1.gridheight = 1;
		gridbag1.weightx = 0.5d;
		gridbag1.fill = gridbag1.HORIZONTAL;
		gridbag.setConstraints(chkEnableFTS, gridbag1);
		jPanel1.add(chkEnableFTS);

		// Adding a component already in the container moves it, so jPanel1 ends up in the Center
		// region of outerPanel.
		outerPanel.add("North", jPanel1);
		outerPanel.add("Center", jPanel1);
		chkAutoVersioning.setMnemonic(KeyEvent.VK_V);

		JPanel jPanel4 = new JPanel();
		jPanel4.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Database_Type")));
		rdMSSQL.setText(MainFrame.rsb_Gui.getString("MSSQL"));
		rdMSSQL.setMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_MSSQL_Mnemonic").charAt(0));
		jPanel4.add(rdMSSQL);

		// MSSQL is the starting type, so the cabinet user fields are hidden here, matching what
		// config_Action does when MSSQL is chosen.
		rdMSSQL.setSelected(true);

		this.lCabinetUserName.setVisible(false);
		this.lCabinetUserPassword.setVisible(false);
		this.txtCabinetUserName.setVisible(false);
		this.txtCabinetUserPassword.setVisible(false);

		rbOracle.setText(MainFrame.rsb_Gui.getString("Oracle"));
		rbOracle.setMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_Oracle_Mnemonic").charAt(0));
		jPanel4.add(rbOracle);

		rbPostgres.setText(MainFrame.rsb_Gui.getString("Postgres"));
		rbPostgres.setMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_Postgres_Mnemonic").charAt(0));
		jPanel4.add(rbPostgres);

		rbMSDE.setText(MainFrame.rsb_Gui.getString("MSDE"));
		rbMSDE.setMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_MSDE_Mnemonic").charAt(0));
		jPanel4.add(rbMSDE);

		rbOracleRAC.setText(MainFrame.rsb_Gui.getString("OracleRAC"));
		rbOracleRAC.setMnemonic(MainFrame.rsb_Gui.getString("dlgCabinet_OracleRAC_Mnemonic").charAt(0));
		jPanel4.add(rbOracleRAC);

		// to create groups out of radio buttons
		javax.swing.ButtonGroup rbDatabaseTypeGroup = new javax.swing.ButtonGroup();
		// The group makes the five database types mutually exclusive. createCabThread relies on
		// this, since its checks assume exactly one is selected.
		rbDatabaseTypeGroup.add(rdMSSQL);
		rbDatabaseTypeGroup.add(rbOracle);
		rbDatabaseTypeGroup.add(rbPostgres);
		rbDatabaseTypeGroup.add(rbMSDE);
		rbDatabaseTypeGroup.add(rbOracleRAC);

		JPanel top = new JPanel();
		top.setLayout(new BorderLayout());
		JPanel cabinettype = new JPanel();
		cabinettype.setBorder(new TitledBorder(MainFrame
				.rsb_Gui.getString("Cabinet_Type")));
		rbDocDB.setText(MainFrame
				.rsb_Gui.getString("Cabinet_Type_Docdb"));
		rbDocDB.setMnemonic(MainFrame.rsb_Gui.getString("DocDB_Mnemonic").charAt(0));

		cabinettype.add(rbDocDB);
		rbImageDB.setText(MainFrame
				.rsb_Gui.getString("Cabinet_Type_Image"));
		rbImageDB.setMnemonic(MainFrame.rsb_Gui.getString("ImageServer_Mnemonic").charAt(0));

		cabinettype.add(rbImageDB);
		rbBoth.setText(MainFrame
				.rsb_Gui.getString("Cabinet_Type_Both"));
		rbBoth.setMnemonic(MainFrame.rsb_Gui.getString("Cabinet_Type_Both_Mnemonic").charAt(0));

		cabinettype.add(rbBoth);
		rbBoth.setSelected(true);

		// radio button to create groups
		javax.swing.ButtonGroup rbCabinetTypeGroup = new javax.swing.ButtonGroup();
		rbCabinetTypeGroup.add(rbBoth);
		rbCabinetTypeGroup.add(rbDocDB);
		rbCabinetTypeGroup.add(rbImageDB);

		// The top area stacks cabinet type, database type and the configuration panel. The field
		// panel fills the center, and the status and button rows sit at the bottom.
		top.add("North", cabinettype);
		top.add("Center", jPanel4);
		top.add("South", configPanel);

		mainpanel.add("North", top);
		JPanel jPanel6 = new JPanel(new java.awt.GridLayout(2, 1));
		JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		jPanel2.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Status_Outline")));

		jPanel2.add(lStatus);
		lStatus.setText("");
		// The status panel is fixed at 50 pixels high at the dialog's current width, so long
		// messages do not change the layout height.
		jPanel2.setPreferredSize(new Dimension(this.getSize().width, 50));

		JPanel jPanel3 = new JPanel();
		btOK.setPreferredSize(new java.awt.Dimension(80, 25));
		// A key listener on each button lets Enter and Escape work while a button has focus; the
		// same applies to the Cancel button below.
		btOK.addKeyListener(this);
		btCancel.setPreferredSize(new java.awt.Dimension(80, 25));
		btCancel.addKeyListener(this);
		jPanel3.add(btOK);
		jPanel3.add(btCancel);
		jPanel6.add(jPanel2);
		jPanel6.add(jPanel3);
		mainpanel.add("South", jPanel6);
		mainpanel.add("Center", outerPanel);
		// Only lCabinetName gets this focus listener, and its handler has an empty body.
		SymFocus aSymFocus = new SymFocus(this);
		lCabinetName.addFocusListener(aSymFocus);
		// A single SymAction instance serves every action source and dispatches on the event
		// source.
		SymAction lSymAction = new SymAction();
		txtPassword.addActionListener(lSymAction);
		txtCabinetUserPassword.addActionListener(lSymAction);
		rdMSSQL.addActionListener(lSymAction);
		rbMSDE.addActionListener(lSymAction);
		rbOracle.addActionListener(lSymAction);
		rbPostgres.addActionListener(lSymAction);
		rbOracleRAC.addActionListener(lSymAction);
		btOK.addActionListener(lSymAction);
		btCancel.addActionListener(lSymAction);

		this.setResizable(false);
		// Marks the dialog cancelled on a close request. processWindowEvent withholds
		// WINDOW_CLOSING while a request runs, so this fires only when WindowToBeClosed is true.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				cancelled = true;
			}
		});

		// When the dialog itself gains focus, focusGained hands it on to rbBoth.
		this.addFocusListener(this);
		this.addKeyListener(this);

		// Key listeners on every text input and combo box let Enter and Escape reach keyPressed
		// from anywhere in the form.
		txtCabinetName.addKeyListener(this);
		txtUserName.addKeyListener(this);
		txtCabinetUserName.addKeyListener(this);
		txtServerName.addKeyListener(this);
		txtLocation.addKeyListener(this);
		txtPassword.addKeyListener(this);
		txtCabinetUserPassword.addKeyListener(this);
		cboSecurityLevel.addKeyListener(this);
		cboPasswordAlgorithm.addKeyListener(this);
		txtCDKey.addKeyListener(this);
		// The dialog's own WindowListener methods are all empty; closing behaviour comes from the
		// adapter above and processWindowEvent.
		this.addWindowListener(this);
	}

	boolean frameSizeAdjusted = false;
	javax.swing.JLabel lCabinetName = new javax.swing.JLabel();
	javax.swing.JLabel lServerName = new javax.swing.JLabel();
	javax.swing.JLabel lUserName = new javax.swing.JLabel();
	javax.swing.JLabel lPassword = new javax.swing.JLabel();
	javax.swing.JLabel lLocation = new javax.swing.JLabel();
	javax.swing.JLabel lCabinetUserName = new javax.swing.JLabel();
	javax.swing.JLabel lCabinetUserPassword = new javax.swing.JLabel();
	dlgCabField txtCabinetName;
	dlgCabField txtServerName;
	dlgCabField txtUserName;
	dlgCabField txtLocation;
	JTextField txtCDKey;
	dlgCabField txtCabinetUserName;
	JCheckBox chkEnableFTS;
	/**
	 * Password fields; createCabThread builds strings from getPassword() before trimming or
	 * sending them.
	 */
	javax.swing.JPasswordField txtPassword = new javax.swing.JPasswordField(20);
	javax.swing.JPasswordField txtCabinetUserPassword = new javax.swing.JPasswordField(
			20);
	javax.swing.JLabel lSecurityLevel = new javax.swing.JLabel();
	javax.swing.JComboBox cboSecurityLevel = new javax.swing.JComboBox();
	javax.swing.JComboBox cboPasswordAlgorithm = new javax.swing.JComboBox();
	javax.swing.JLabel lPasswordAlgorithm = new javax.swing.JLabel();
	javax.swing.JCheckBox chkAutoVersioning = new javax.swing.JCheckBox();
	javax.swing.JRadioButton rdMSSQL = new javax.swing.JRadioButton();
	javax.swing.JRadioButton rbOracle = new javax.swing.JRadioButton();
	javax.swing.JRadioButton rbPostgres = new javax.swing.JRadioButton();
	javax.swing.JRadioButton rbMSDE = new javax.swing.JRadioButton();
	javax.swing.JRadioButton rbOracleRAC = new javax.swing.JRadioButton();
	javax.swing.JRadioButton rbBoth = new javax.swing.JRadioButton();
	javax.swing.JRadioButton rbDocDB = new javax.swing.JRadioButton();
	javax.swing.JRadioButton rbImageDB = new javax.swing.JRadioButton();
	javax.swing.JButton btOK = new javax.swing.JButton(MainFrame.rsb_Gui.getString("OK_Button"));
	javax.swing.JButton btCancel = new javax.swing.JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));
	JLabel lStatus = new JLabel();
	/**
	 * Set in the constructor before any layout; createCabThread and config_Action both read it.
	 */
	ConfigurationPanel configPanel = null;

	// event handling inner classes
	class txtLocationListener implements DocumentListener {
		/**
		 * All three document callbacks are empty, so this listener has no effect on the location
		 * field.
		 */
		public void changedUpdate(DocumentEvent de) {
		}

		public void insertUpdate(DocumentEvent de) {
		}

		public void removeUpdate(DocumentEvent de) {
		}
	}

	/**
	 * Routes focus events from lCabinetName to lCabinetName_focusGained, which does nothing.
	 */
	class SymFocus extends java.awt.event.FocusAdapter {
		dlgCabinet parent;

		SymFocus(dlgCabinet ds) {
			parent = ds;
		}

		public void focusGained(java.awt.event.FocusEvent e) {
			Object object = e.getSource();
			if (object == parent.lCabinetName)
				lCabinetName_focusGained(e);
		}
	}

	void lCabinetName_focusGained(java.awt.event.FocusEvent e) {

	}

	/**
	 * Enter in txtPassword goes to an empty handler, and the five database-type buttons go to
	 * config_Action. OK and Cancel go to their handlers. txtCabinetUserPassword is registered but
	 * matches no branch, so its events have no effect.
	 */
	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			Object object = e.getSource();
			if (object == txtPassword)
				txtPassword_actionPerformed(e);
			else if (object == rdMSSQL)
				config_Action(e);
			else if (object == rbOracle)
				config_Action(e);
			else if (object == rbPostgres)
				config_Action(e);
			else if (object == rbMSDE)
				config_Action(e);
			else if (object == rbOracleRAC)
				config_Action(e);
			else if (object == btOK)
				bt_OkActionPerformed(e);
			else if (object == btCancel)
				bt_CancelActionPerformed(e);
		}
	}

	void txtPassword_actionPerformed(java.awt.event.ActionEvent e) {
	}

	/**
	 * Each branch gives the configuration panel the localized name of the new type, then adjusts
	 * the server label and optional fields. MSSQL and MSDE show Server Name wording and the others
	 * Server IP. FTS shows for MSSQL, Oracle and OracleRAC. Cabinet user fields show only for
	 * Oracle and OracleRAC. The server field is hidden only for OracleRAC, matching
	 * createCabThread, which skips server checks for that type.
	 */
	public void config_Action(ActionEvent e) {
		Object object = e.getSource();
		if (object == rdMSSQL) {
			configPanel.setDataBase(MainFrame.rsb_Gui.getString("MSSQL"));
			this.lServerName.setText(MainFrame.rsb_Gui
					.getString("Server_Name"));
			lServerName.setVisible(true);
			this.txtServerName.setVisible(true);
			this.chkEnableFTS.setVisible(true);
			this.lCabinetUserName.setVisible(false);
			this.lCabinetUserPassword.setVisible(false);
			this.txtCabinetUserName.setVisible(false);
			this.txtCabinetUserPassword.setVisible(false);
		} else if (object == rbMSDE) {
			configPanel.setDataBase(MainFrame.rsb_Gui.getString("MSDE"));
			this.lServerName.setText(MainFrame.rsb_Gui.getString("Server_Name"));
			lServerName.setVisible(true);
			this.txtServerName.setVisible(true);
			this.chkEnableFTS.setVisible(false);
			this.lCabinetUserName.setVisible(false);
			this.lCabinetUserPassword.setVisible(false);
			this.txtCabinetUserName.setVisible(false);
			this.txtCabinetUserPassword.setVisible(false);
		} else if (object == rbOracle) {
			configPanel.setDataBase(MainFrame.rsb_Gui.getString("Oracle"));
			this.lServerName.setText(MainFrame
					.rsb_Gui.getString("Server_IP"));
			lServerName.setVisible(true);
			this.txtServerName.setVisible(true);
			this.chkEnableFTS.setVisible(true);
			this.lCabinetUserName.setVisible(true);
			this.lCabinetUserPassword.setVisible(true);
			this.txtCabinetUserName.setVisible(true);
			this.txtCabinetUserPassword.setVisible(true);
		} else if (object == rbPostgres) {
			configPanel.setDataBase(MainFrame
					.rsb_Gui.getString("Postgres"));
			this.lServerName.setText(MainFrame
					.rsb_Gui.getString("Server_IP"));
			lServerName.setVisible(true);
			this.txtServerName.setVisible(true);
			this.chkEnableFTS.setVisible(false);
			this.lCabinetUserName.setVisible(false);
			this.lCabinetUserPassword.setVisible(false);
			this.txtCabinetUserName.setVisible(false);
			this.txtCabinetUserPassword.setVisible(false);
		} else if (object == rbOracleRAC) {
			configPanel.setDataBase(MainFrame
					.rsb_Gui.getString("OracleRAC"));
			this.lServerName.setText(MainFrame
					.rsb_Gui.getString("Server_IP"));
			lServerName.setVisible(false);
			this.txtServerName.setVisible(false);
			this.chkEnableFTS.setVisible(true);
			this.lCabinetUserName.setVisible(true);
			this.lCabinetUserPassword.setVisible(true);
			this.txtCabinetUserName.setVisible(true);
			this.txtCabinetUserPassword.setVisible(true);
		}
	}

	/**
	 * OK Button Action Listener
	 *
	 * @param e Parameter of type ActionEvent for action listener
	 */
	public void bt_OkActionPerformed(java.awt.event.ActionEvent e) {
		// OK only starts the background work; the dialog stays visible until the thread hides it
		// on success.
		okAction();
	}

	/**
	 * Cancel Button Action Listener
	 *
	 * @param e Parameter of type ActionEvent for action listener
	 */
	public void bt_CancelActionPerformed(java.awt.event.ActionEvent e) {
		// Cancel sets the shared flag and hides the dialog without disposing it.
		this.cancelled = true;
		this.setVisible(false);
	}

	/**
	 * Called from the event thread and from createCabThread. The method is synchronized on the
	 * dialog, and revalidate plus repaint refresh the label after its text changes.
	 */
	public synchronized void changeLabelStatus(String text) {
		lStatus.setText(text);
		lStatus.revalidate();
		lStatus.repaint();
	}

	/**
	 * && binds tighter than ||, so the type-specific part has three alternatives. Oracle needs a
	 * service, a nonzero port and a cabinet user; Postgres needs a nonzero port. MSSQL and MSDE
	 * need nonzero device and log sizes, or else OracleRAC needs a TNS name and a cabinet user.
	 * For example, MSSQL with all text filled but log size 0 leaves OK disabled.
	 */
	public void enableDisableOkButton() {
		boolean enable = false;
		try {
			if (!this.txtCabinetName.getText().trim().equals("")
					&& (rbOracleRAC.isSelected()
							|| !this.txtServerName.getText().trim().equals(""))
					&& !this.txtUserName.getText().trim().equals("")
					&& !this.txtLocation.getText().trim().equals("")
					&& ((rbOracle.isSelected()
							&& !configPanel.getServiceName().equals("")
							&& configPanel.getPort() != 0
							&& !this.txtCabinetUserName.getText().trim()
									.equals(""))
							|| (rbPostgres.isSelected()
									&& configPanel.getPort() != 0)
							|| (((rdMSSQL.isSelected()) || (rbMSDE
									.isSelected()))
									&& (0 != configPanel.getDeviceSize())
									&& (0 != configPanel.getLogSize())
									|| (rbOracleRAC.isSelected()
											&& !configPanel.getTNSName()
													.equals("")
											&& !this.txtCabinetUserName.getText()
													.trim().equals(""))))) {
				enable = true;
			}
		} catch (Exception ex) {

		}
		this.btOK.setEnabled(enable);
	}

	/**
	 * Whenever the dialog itself gains focus, focus is moved on to rbBoth.
	 */
	public void focusGained(FocusEvent fe) {
		rbBoth.requestFocus();
	}

	public void focusLost(FocusEvent fe) {
	}

	public void keyPressed(KeyEvent ke) {
		// Escape is detected through the key char, whose value equals VK_ESCAPE, and clicks
		// Cancel. Enter clicks Cancel if it has focus, otherwise OK if it is enabled.
		char c = ke.getKeyChar();
		if (c == KeyEvent.VK_ESCAPE) {
			btCancel.doClick();
		}
		if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			if (btCancel.hasFocus()) {
				btCancel.doClick();
			} else if (btOK.isEnabled()) {
				// The key code is changed to VK_CLEAR before OK is clicked, so code that handles
				// this same event afterwards no longer sees it as Enter.
				ke.setKeyCode(KeyEvent.VK_CLEAR);
				btOK.doClick();
			}
		}
	}

	public void keyTyped(KeyEvent ke) {
	}

	public void keyReleased(KeyEvent ke) {
	}

	/**
	 * Ignores requests to close the window while a cabinet is being created.
	 *
	 * @param e Parameter of type WindowEvent for listener
	 */
	protected void processWindowEvent(WindowEvent e) {
		// While WindowToBeClosed is false, a close request goes only to the empty windowClosing
		// and is not passed to super. Registered window listeners, including the one that sets
		// cancelled, never see it, and the default close action does not run. Every other window
		// event passes through unchanged.
		switch (e.getID()) {

			case WindowEvent.WINDOW_CLOSING:
				if (WindowToBeClosed)
					super.processWindowEvent(e);
				else
					windowClosing(e);
				break;
			default:
				super.processWindowEvent(e);
				break;
		}
	}

	/**
	 * Invoked when the Window is made active. Not implemented as of now
	 *
	 * @param e Parameter of type WindowEvent for listener
	 */
	public void windowActivated(WindowEvent e) {
	}

	/**
	 * Invoked when the Window is closed. Not implemented as of now
	 *
	 * @param e Parameter of type WindowEvent for listener
	 */
	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Invoked when the Window is closing. Not implemented as of now
	 *
	 * @param e Parameter of type WindowEvent for listener
	 */
	public void windowClosing(WindowEvent e) {
	}

	/**
	 * Invoked when the Window is deactivated. Not implemented as of now
	 *
	 * @param e Parameter of type WindowEvent for listener
	 */
	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * Invoked when the Window is iconified. Not implemented as of now
	 *
	 * @param e Parameter of type WindowEvent for listener
	 */
	public void windowIconified(WindowEvent e) {
	}

	/**
	 * Invoked when the Window is deiconified. Not implemented as of now
	 *
	 * @param e Parameter of type WindowEvent for listener
	 */
	public void windowDeiconified(WindowEvent e) {
	}

	/**
	 * Invoked when the Window is opened. Not implemented as of now
	 *
	 * @param e Parameter of type WindowEvent for listener
	 */
	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Shows the progress status and starts cabinet creation on a background
	 * thread.
	 */
	public void okAction() {
		// Sets the status bar and label before the thread starts; the thread then overwrites the
		// label as it validates and runs.
		MainFrame.setStatusText(MainFrame
				.rsb_Gui.getString("Creating_Cabinet"),
				MainFrame.rsb_Gui.getString("Please_Wait"));
		changeLabelStatus(MainFrame.rsb_Gui
				.getString("Creating_Cabinet_Extra"));
		// Validation and the server request run on the new thread rather than the event thread, so
		// the form keeps repainting its status text while the server works.
		new createCabThread(this).start();
	}
}
