/*
 * Shows and edits the settings of one storage management server reached through a connection that
 * the main frame keeps under the key "serviceName#ip#adminPort". populate sends GetServerProperty
 * and loads the server status, the ports, the settings of five logs and the label list into the
 * widgets and fields. It stores each log value twice, as an Orig copy from the server and a New
 * copy that edits change. updateActionPerformed packs the New values through changeServerProperty
 * into a SetServerProperty request. Start, Stop, remove label and update each call populate
 * afterwards, which reloads both copies and drops any edit not yet sent, and enableDisable then
 * sets the buttons from SMSStatus.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * One instance listens to its own widgets as action, key, item and focus listener, and it also
 * receives the actions of the main frame's add, remove, change and edit menu items, so each
 * handler first checks which source fired.
 */
public class MainSMSPanel extends JPanel implements ActionListener, AdminConstants,
                                                        KeyListener,ItemListener,OSAComponent,FocusListener {

	/**
	 * Fills the centre of the panel; populate loads its rows through the shared singleton label
	 * model, and enableDisable reads its table's row count and selection.
	 */
	VolumeList volList = null;
	JCheckBox SmsTransactionLogCheckBox = new JCheckBox();
	JButton SMSVPStart = null;
	JButton SMSVPStop = null;
	JButton SMSVPDisconnect = null;
	JButton SMSVPAddLabel = null;
	JButton SMSVPRemoveLabel = null,SMSVPSetProperty = null;
	JLabel lblSMSIPAddress = null;
	JLabel lblSMSPort = null;
	JLabel lblAdminPort = null;
	JTextField txtSMSIPAddress = null;
	JTextField txtSMSPort = null;
	JTextField txtAdminPort = null;
	JTextField errorSizeText = new JTextField();
	JButton EditUpdate = null;

	MainFrame mainframe = null;
	/**
	 * Holds the status text from the server, or the localized "Running" or "Stopped" text set just
	 * before a refresh; enableDisable and populate compare it case-insensitively with the
	 * localized "Running" text.
	 */
	String SMSStatus = new String();
	String SMSIP = new String();
	/**
	 * Both ports are shorts, so the server must report values no higher than 32767; AdminPort is
	 * also part of the connection key used by every server call here.
	 */
	short SMSPort = 0;
	short AdminPort = 0;
	JPanel SMSVolumeBtnPanel;
	/**
	 * Port text saved when Edit is pressed, written back into the port field when Escape cancels
	 * the edit or when Start is pressed during an edit.
	 */
	String SMSPortStr;
/**
 * Default and upper limit for the error block size that changeServerProperty reads from
 * errorSizeText.
 */
public final int Maxsize = 5;
	boolean boolOrigTranLogChecked;
	/**
	 * Index 0 to 4 chooses the transaction, server, threshold, continuous threshold or error log,
	 * and every handler that touches the shared size, count and radio widgets switches on this
	 * index.
	 */
	JComboBox cboSMSLog = new JComboBox();
	JTextField jtxtSize = new JTextField();
	/**
	 * Orig strings hold the values loaded by populate; New strings start as copies of them and
	 * collect the user's edits until they are sent or reset by Escape.
	 */
	String strTranLogStatus = null,strServerLogStatus = null,
	       strOrigTranLogSize = null,strOrigServerLogSize = null,strNewTranLogSize = null,
	       strNewServerLogSize = null;
	/**
	 * Only the transaction and server logs have a New status; the threshold, continuous threshold
	 * and error logs keep just their loaded status, which the radio buttons show but cannot
	 * change.
	 */
	boolean boolOrigTranLogStatus = false, boolNewTranLogStatus = false,
	        boolOrigServerLogStatus = false, boolNewServerLogStatus = false;
	String strOrigTranLogCount = null,strOrigServerLogCount = null,strNewTranLogCount = null,
	       strNewServerLogCount = null;
	// threshold, continuous threshold and error log settings
	String strOrigThresLogSize = null,strOrigConThresLogSize = null,strNewThresLogSize = null,
	strNewConThresLogSize = null,strOrigThresLogCount = null,
	strOrigConThresLogCount = null,strNewThresLogCount = null,
	strNewConThresLogCount = null;
	boolean boolOrigThresLogStatus = false, boolOrigConThresLogStatus = false;
	String strOrigErrorLogSize = null,strNewErrorLogSize = null,
	strOrigErrorLogCount = null,strNewErrorLogCount = null;
	boolean boolOrigErrorLogStatus  = false;

	/**
	 * The pair is shared by all five logs; for the server log the combo handler relabels it as
	 * debug and info instead of enable and disable.
	 */
	JRadioButton rdTrue = new JRadioButton();
	JRadioButton rdFalse = new JRadioButton();
	JTextField jtxtLogCount = new JTextField();
	/**
	 * Places the label list in the centre, the add, remove and change buttons at the bottom, and a
	 * four-row grid at the top (title, address and ports, log settings, server buttons). It then
	 * loads the server data through populate, so an AdminException from the first fetch aborts
	 * construction.
	 */
	public MainSMSPanel(MainFrame mainframe, String SMSIP, String adminPortText) throws AdminException {

		this.mainframe = mainframe;
		this.setLayout(new BorderLayout());
		volList = new VolumeList(this.mainframe);

		this.add(volList);
		SMSVolumeBtnPanel = new JPanel();

		// Each mnemonic takes the first character of its resource string, so an empty resource
		// string makes charAt throw.
		SMSVPStart = new JButton(MainFrame.rsb_Gui.getString("Start_Button"));
		SMSVPStart.setMinimumSize(new Dimension(0, 0));
		SMSVPStart.setPreferredSize(new Dimension(80, 25));
		SMSVPStart.setMargin(new Insets(2,2,2,2));
		SMSVPStart.setMnemonic((MainFrame.rsb_Gui.getString("Start_SMS_Mnemonic")).charAt(0));
		SMSVPStart.setToolTipText(MainFrame.rsb_Gui.getString("Start_SMS_ToolTip"));

		SMSVPStop = new JButton(MainFrame.rsb_Gui.getString("Stop_Button"));
		SMSVPStop.setMinimumSize(new Dimension(0, 0));
		SMSVPStop.setPreferredSize(new Dimension(80, 25));
		SMSVPStop.setMargin(new Insets(2,2,2,2));
		SMSVPStop.setMnemonic((MainFrame.rsb_Gui.getString("Stop_SMS_Mnemonic")).charAt(0));
		SMSVPStop.setToolTipText(MainFrame.rsb_Gui.getString("Stop_SMS_ToolTip"));

		SMSVPDisconnect = new JButton(MainFrame.rsb_Gui.getString("Disconnect_Button"));
		SMSVPDisconnect.setMinimumSize(new Dimension(0, 0));
		SMSVPDisconnect.setPreferredSize(new Dimension(80, 25));
		SMSVPDisconnect.setMargin(new Insets(2,2,2,2));
		SMSVPDisconnect.setMnemonic((MainFrame.rsb_Gui.getString("Disconnect_SMS_Mnemonic")).charAt(0));
		SMSVPDisconnect.setToolTipText(MainFrame.rsb_Gui.getString("Disconnect_SMS_ToolTip"));

		SMSVPAddLabel = new JButton(MainFrame.rsb_Gui.getString("Add_Button"));
		SMSVPAddLabel.setMinimumSize(new Dimension(0, 0));
		SMSVPAddLabel.setPreferredSize(new Dimension(80, 25));
		SMSVPAddLabel.setMargin(new Insets(2,2,2,2));
		SMSVPAddLabel.setMnemonic((MainFrame.rsb_Gui.getString("Add_Button_Mnemonic")).charAt(0));
		SMSVPAddLabel.setToolTipText(MainFrame.rsb_Gui.getString("Add_SMSLabel_ToolTip"));

		SMSVPRemoveLabel = new JButton(MainFrame.rsb_Gui.getString("Remove_Button"));
		SMSVPRemoveLabel.setMinimumSize(new Dimension(0, 0));
		SMSVPRemoveLabel.setPreferredSize(new Dimension(80, 25));
		SMSVPRemoveLabel.setMargin(new Insets(2,2,2,2));
		SMSVPRemoveLabel.setMnemonic((MainFrame.rsb_Gui.getString("Remove_Button_Mnemonic")).charAt(0));
		SMSVPRemoveLabel.setToolTipText(MainFrame.rsb_Gui.getString("Remove_Label_ToolTip"));

                SMSVPSetProperty = new JButton(MainFrame.rsb_Gui.getString("Change_Button"));
                SMSVPSetProperty.setMinimumSize(new Dimension(0,0));
                SMSVPSetProperty.setPreferredSize(new Dimension(80, 25));
                SMSVPSetProperty.setMargin(new Insets(2,2,2,2));
                SMSVPSetProperty.setMnemonic((MainFrame.rsb_Gui.getString("Change_Button_Mnemonic")).charAt(0));
                SMSVPSetProperty.setToolTipText(MainFrame.rsb_Gui.getString("Set_Label_Property"));



		SMSVolumeBtnPanel.setMinimumSize(new Dimension(0, 0));
        SMSVolumeBtnPanel.add(SMSVPAddLabel);
        SMSVolumeBtnPanel.add(SMSVPRemoveLabel);
        SMSVolumeBtnPanel.add(SMSVPSetProperty);
        this.add("South", SMSVolumeBtnPanel);

        JPanel gridPanel = new JPanel();
        gridPanel.setMinimumSize(new Dimension(0, 0));
        lblSMSIPAddress = new JLabel(MainFrame.rsb_Gui.getString("IP_Address"));
		lblSMSIPAddress.setMinimumSize(new Dimension(0, 0));
		lblSMSPort = new JLabel(MainFrame.rsb_Gui.getString("ServerPort"));
		lblSMSPort.setMinimumSize(new Dimension(0, 0));
		lblAdminPort = new JLabel(MainFrame.rsb_Gui.getString("AdminPort"));
		lblAdminPort.setMinimumSize(new Dimension(0, 0));
		txtSMSIPAddress = new JTextField();
		txtSMSIPAddress.setMinimumSize(new Dimension(0, 0));
		txtSMSIPAddress.setPreferredSize(new Dimension(100,20));
		// The address and admin port fields only display values; the server port field is enabled
		// only while the Edit/Update button is in Update mode.
		txtSMSIPAddress.setEnabled(false);
		txtSMSPort = new JTextField();
		txtSMSPort.setMinimumSize(new Dimension(0, 0));
		txtSMSPort.setEnabled(false);
		txtSMSPort.setPreferredSize(new Dimension(100,20));
		lblSMSPort.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("ServerPort_Mnemonic")).charAt(0));
		lblSMSPort.setLabelFor(txtSMSPort);
		txtAdminPort = new JTextField();
		txtAdminPort.setMinimumSize(new Dimension(0, 0));
		txtAdminPort.setPreferredSize(new Dimension(100,20));
		txtAdminPort.setEnabled(false);
		gridPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Server_Information")));
		EditUpdate = new JButton(MainFrame.rsb_Gui.getString("Edit_Button"));
		EditUpdate.setPreferredSize(new Dimension(80, 25));
		EditUpdate.setMargin(new Insets(2,2,2,2));
		EditUpdate.setMnemonic((MainFrame.rsb_Gui.getString("Edit_Button_Mnemonic")).charAt(0));
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
		// Four rows and any number of columns, filled in the order the four sub-panels are added
		// below.
		gridPanel.setLayout(new GridLayout(4, 0));
		JPanel topPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5,0));
		JPanel topPanel2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5,0));
		topPanel2.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Log_Information")));
		JPanel btnPanel = new JPanel();
		JLabel jlbl = new JLabel(MainFrame.rsb_Gui.getString("Storage_Management_Server"));
		JLabel jlbltxt = new JLabel();

		GridBagConstraints c5 = new GridBagConstraints();
		JPanel txtPanel = new JPanel();
		SmsTransactionLogCheckBox.setText(MainFrame.rsb_Gui.getString("SmsTransaction_CheckBox"));
		SmsTransactionLogCheckBox.setEnabled(true);
		txtPanel.add(SmsTransactionLogCheckBox);
		c5.anchor = GridBagConstraints.EAST;
		c5.gridx = 10;
		c5.gridy = 10;
		jlbltxt.setText(MainFrame.rsb_Gui.getString("ErrorSize"));
		txtPanel.add(jlbltxt, c5);
		c5.anchor = GridBagConstraints.WEST;
		errorSizeText.setEnabled(true);
		jlbltxt.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("ErrorSize_Mnemonic")).charAt(0));
		jlbltxt.setLabelFor(errorSizeText);
		errorSizeText.setColumns(8);
		txtPanel.add(errorSizeText, c5);

		// combo box for selecting the SMS log
		cboSMSLog.addItem(MainFrame.rsb_Gui.getString("SMS_Transaction_Log"));
		// The order of these items fixes the combo indices 0 to 4 that every handler switches on.
		cboSMSLog.addItem(MainFrame.rsb_Gui.getString("SMS_Server_Log"));
		cboSMSLog.addItem(MainFrame.rsb_Gui.getString("SMS_Threshold_Log"));
		cboSMSLog.addItem(MainFrame.rsb_Gui.getString("SMS_ConThreshold_Log"));
		cboSMSLog.addItem(MainFrame.rsb_Gui.getString("SMS_Error_Log"));
		cboSMSLog.setBackground(Color.white);
		cboSMSLog.addActionListener(this);
		topPanel2.add(cboSMSLog);

		//********************** Radiobutton setting for log status ***************
		rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Enable"));
		rdTrue.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_True_Mnemonic")).charAt(0));
		rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Disable"));
		rdFalse.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_False_Mnemonic")).charAt(0));
		topPanel2.add(rdTrue);
		topPanel2.add(rdFalse);
		// The button group keeps exactly one of the two radio buttons selected at a time.
		ButtonGroup group = new ButtonGroup();
		group.add(rdTrue);
		group.add(rdFalse);
		rdTrue.addActionListener(this);
		rdFalse.addActionListener(this);
		rdTrue.addKeyListener(this);
		rdFalse.addKeyListener(this);

		//For Log's size
		JLabel jlblsize = new JLabel();
		jlblsize.setText(MainFrame.rsb_Gui.getString("LogSize"));
		topPanel2.add(jlblsize, c5);
		jtxtSize.setEnabled(true);
		jlblsize.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("LogSize_Mnemonic")).charAt(0));
		jlblsize.setLabelFor(jtxtSize);
		jtxtSize.setColumns(8);
		jtxtSize.addFocusListener(this);
		jtxtSize.addKeyListener(this);
		topPanel2.add(jtxtSize, c5);

		// For Log's count
		JLabel jlblcount = new JLabel();
		jlblcount.setText(MainFrame.rsb_Gui.getString("LogCount"));
		topPanel2.add(jlblcount, c5);
		jlblcount.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("SMSLogCount_Mnemonic")).charAt(0));
		jlblcount.setLabelFor(jtxtLogCount);
		jtxtLogCount.setEnabled(true);
		jtxtLogCount.setColumns(8);
		jtxtLogCount.addFocusListener(this);
		jtxtLogCount.addKeyListener(this);
		topPanel2.add(jtxtLogCount, c5);
		topPanel1.add(jlbl);

		gridPanel.add(topPanel1);
		gridPanel.add(topPanel);
		gridPanel.add(topPanel2);
		gridPanel.add(btnPanel);

		topPanel.add(lblSMSIPAddress);
		topPanel.add(txtSMSIPAddress);
		topPanel.add(lblSMSPort);
		topPanel.add(txtSMSPort);
		topPanel.add(lblAdminPort);
		topPanel.add(txtAdminPort);

		btnPanel.add(SMSVPStart);
		btnPanel.add(SMSVPStop);
		btnPanel.add(SMSVPDisconnect);
		btnPanel.add(EditUpdate);

		this.add("North",gridPanel);

		// The button listeners are attached only after this first load, so populate's focus
		// requests and button updates run before any button click can be handled.
		this.populate(SMSIP, adminPortText);
		EditUpdate.addActionListener(this);
		SMSVPStart.addActionListener(this);
		SMSVPStop.addActionListener(this);
		SMSVPDisconnect.addActionListener(this);
		SMSVPAddLabel.addActionListener(this);
		SMSVPRemoveLabel.addActionListener(this);
		SMSVPSetProperty.addActionListener(this);
		SMSVPStart.addKeyListener(this);
		SMSVPStop.addKeyListener(this);
		SMSVPDisconnect.addKeyListener(this);
		EditUpdate.addKeyListener(this);
		SMSVPAddLabel.addKeyListener(this);
		SMSVPRemoveLabel.addKeyListener(this);
		SMSVPSetProperty.addKeyListener(this);
		txtSMSPort.addKeyListener(this);
		// The item listener is attached after the first populate, so that load's setSelected call
		// on the checkbox does not reach itemStateChanged; later calls to populate do reach it.
		SmsTransactionLogCheckBox.addItemListener(this);
		SmsTransactionLogCheckBox.addKeyListener(this);
		errorSizeText.addKeyListener(this);

		// Registers this panel with the label list so that selection changes in the table can
		// reach its handlers.
		volList.addListselListener(this);

		MainFrame.setStatusText("", MainFrame.rsb_Gui.getString("Ready"));
	}

	/**
	 * Fetches the server properties and rebuilds the panel state from them. It throws
	 * AdminException when the reply has no server status block, and it resets every Orig and New
	 * value, which discards edits not yet sent.
	 */
	public void populate(String SMSIP, String adminPortText) throws AdminException {

		txtSMSIPAddress.setText(SMSIP);
		txtAdminPort.setText(adminPortText);
		this.SMSIP = SMSIP;
		// adminPortText must parse as a short after trimming; a value outside the short range throws
		// NumberFormatException, not AdminException.
		this.AdminPort = Short.parseShort(adminPortText.trim());
		String serviceName = ServiceTableModel.SMSServiceName;
		// The key joins the service name, the address and the admin port in decimal, separated by
		// "#", and it must match the key under which the main frame stored the connection.
		String Key = serviceName + "#" + SMSIP + "#" + AdminPort;
		// If no connection is stored under this key, cp is null and the call below throws
		// NullPointerException.
		ConnProperty cp = (ConnProperty)mainframe.hashtable.get(Key);
		String response = null;
		StringBuffer buffer = new StringBuffer();
		XMLGenerator generator = new XMLGenerator();

	    // The request body is a single Flag element with the value 1001.
	    buffer.append(generator.writeValueOf("Flag", "1001"));
		response = cp.executeCommand("GetServerProperty", buffer.toString());

		XMLParser parser = new XMLParser(response);
		String status = parser.getValueOf("ServerStatus");

		// A missing or blank ServerStatus block means the request failed. The reply's Status
		// element then supplies the error code, and its Error element the message.
		if(status == null  || status.trim().equalsIgnoreCase("")) {

			String returnVal = parser.getValueOf("Status").trim();
			int errorCode=0;
			boolean success = true;
			try {
			  errorCode = Integer.parseInt(returnVal);
			} catch (Exception e) {
				success = false;
			}

			// A Status that is not an integer, such as "abc", becomes code -10000 with the general
			// fetch error message; a numeric Status such as "5" is thrown with the server's Error
			// text.
			if(!success) {

				String errorMsg = MainFrame.rsb_Messages.getString("General_Err_Fetching_ServerProperty");
				throw new AdminException(-10000, errorMsg);
			} else {
				throw new AdminException(errorCode, parser.getValueOf("Error"));
			}
		} else {

			// From here on, every field is read from the ServerStatus block rather than from the
			// whole reply.
			parser = new XMLParser(status);
			this.SMSStatus = parser.getValueOf("Status");
			// Port must parse as a short after trimming; "70000" throws NumberFormatException out
			// of populate.
			SMSPort = Short.parseShort(parser.getValueOf("Port").trim());  //get txtSMSPort
			txtSMSPort.setText(SMSPort+"");
			strTranLogStatus = parser.getValueOf("SmsTransactionlog").trim();  //get SmsTransactionLog status

			// Only "true" in any case counts as enabled; any other text, including an empty one,
			// sets the checkbox off and selects the disable radio button.
			if(strTranLogStatus.equalsIgnoreCase("true")) {  //set checkbox

				SmsTransactionLogCheckBox.setSelected(true);
				boolOrigTranLogStatus = true;
				boolNewTranLogStatus =  true;
				rdTrue.setSelected(true);
			} else {

				SmsTransactionLogCheckBox.setSelected(false);
				boolOrigTranLogStatus = false;
				boolNewTranLogStatus =  false;
				rdFalse.setSelected(true);
			}

			strOrigTranLogSize = parser.getValueOf("SMSTransactionLogSize").trim();
			// Each New value starts equal to its Orig value, so the handlers that compare them see
			// no change until the user edits.
			strNewTranLogSize = new String(strOrigTranLogSize);
			strOrigTranLogCount= parser.getValueOf("SMSTransactionLogCount").trim();
			strNewTranLogCount = new String(strOrigTranLogCount);
			strOrigThresLogSize = parser.getValueOf("ThresholdLogSize").trim();
			strNewThresLogSize = new String(strOrigThresLogSize);
			strOrigErrorLogSize = parser.getValueOf("ErrorLogSize").trim();
			strNewErrorLogSize = new String(strOrigErrorLogSize);
			strOrigConThresLogSize = parser.getValueOf("ConThresholdLogSize").trim();
			strNewConThresLogSize = new String(strOrigConThresLogSize);
			strOrigThresLogCount = parser.getValueOf("ThresholdLogCount").trim();
			strNewThresLogCount = new String(strOrigThresLogCount);
			strOrigErrorLogCount = parser.getValueOf("ErrorLogCount").trim();
			strNewErrorLogCount = new String(strOrigErrorLogCount);
			strOrigConThresLogCount = parser.getValueOf("ConThresholdLogCount").trim();
			strNewConThresLogCount = new String(strOrigConThresLogCount);

			if(strOrigTranLogSize.equalsIgnoreCase("")) {
				errorSizeText.setText("");
			} else {
				errorSizeText.setText(strOrigTranLogSize);
			}
			// Resets the log view to the transaction log, so the size and count fields below show
			// that log's loaded values.
			cboSMSLog.setSelectedIndex(0);
			jtxtSize.setText(strOrigTranLogSize);
			jtxtLogCount.setText(strOrigTranLogCount);

			// A server log status of "debug" in any case maps to true, which the radio pair shows
			// as debug; every other value maps to false, shown as info.
			if(parser.getValueOf("ServerLogStatus").trim().equalsIgnoreCase("debug")) {
				boolOrigServerLogStatus = true;
				boolNewServerLogStatus = true;
			} else {
				boolOrigServerLogStatus = false;
				boolNewServerLogStatus = false;
			}
			// The threshold, continuous threshold and error statuses are read only into their Orig
			// flags; none of them goes into the string that changeServerProperty builds.
			if(parser.getValueOf("ThresholdLogStatus").trim().equalsIgnoreCase("true")) {
				boolOrigThresLogStatus = true;
			} else {
				boolOrigThresLogStatus = false;
			}
			if(parser.getValueOf("ErrorLogStatus").trim().equalsIgnoreCase("true")) {
				boolOrigErrorLogStatus = true;
			} else {
				boolOrigErrorLogStatus = false;
			}
			if(parser.getValueOf("ConThresholdLogStatus").trim().equalsIgnoreCase("true")) {
				boolOrigConThresLogStatus = true;
			} else {
				boolOrigConThresLogStatus = false;
			}
			strOrigServerLogSize = parser.getValueOf("ServerLogSize").trim();
			strNewServerLogSize = new String(strOrigServerLogSize);
			strOrigServerLogCount = parser.getValueOf("ServerLogCount").trim();
			strNewServerLogCount = new String(strOrigServerLogCount);

			// boolOrigTranLogChecked keeps the checkbox state as loaded, and itemStateChanged and Escape compare
			// against it.
			boolOrigTranLogChecked = SmsTransactionLogCheckBox.isSelected();
			// the label list is part of the whole response, not of the server status
			String ListXML = new XMLParser(response).getValueOf("LabelList");
			XMLParser newparser = new XMLParser(ListXML);
			// The number of Label elements fixes how many times the loop below runs; the loop
			// walks them with getFirstValueOf and then getNextValueOf.
			int count = newparser.getNoOfFields("Label");
			SingletonLabelList labelList = SingletonLabelList.GetSingletonLabelListObject();
			// Clearing the shared model first keeps repeated calls to populate from adding
			// duplicate rows.
			labelList.getLabelModel().clearData();
			String  labelName = null, location = null, totalSpaceStr = null,
			createdOn = null,lastaccessedOn = null, labelStatus = null;
			double totalSpaceInMB = 0;

			// The first label is parsed before the loop, and each pass parses the next one, so the
			// loop always has one label ready ahead.
			String labelXML = newparser.getFirstValueOf("Label");
			XMLParser labelParser = new XMLParser(labelXML);

			int i;
			// The pattern prints at most four decimals and drops trailing zeros, so 1.5 prints as
			// "1.5" and 2.0 as "2".
			DecimalFormat df = new DecimalFormat("0.####");
			for(i=0;i<count;i++) {

				labelName = labelParser.getValueOf("LabelName");
				location = labelParser.getValueOf("Location");
				createdOn = labelParser.getValueOf("Createdon");
				lastaccessedOn = labelParser.getValueOf("Lastaccessedon");
				totalSpaceStr = labelParser.getValueOf("SpaceUsed");
				// SpaceUsed is divided by 1024 twice to turn bytes into megabytes, so 1572864
				// becomes 1.5; a non-numeric value throws NumberFormatException.
				totalSpaceInMB = Double.valueOf(totalSpaceStr.trim()).doubleValue();
				totalSpaceInMB = totalSpaceInMB / 1024;
				totalSpaceInMB = totalSpaceInMB / 1024;

				totalSpaceStr = df.format(totalSpaceInMB);
				labelStatus = labelParser.getValueOf("Status").trim();

				// once a header was clicked the model sorts on each insert, so the row need not be i
				int row = labelList.addElementToLabelModel(labelName, location, totalSpaceStr, createdOn, lastaccessedOn, labelStatus);

				// The parser moves to the next label before the status check below, but that check
				// still uses labelStatus of the label just added.
				labelXML = newparser.getNextValueOf("Label");
				labelParser = new XMLParser(labelXML);

				// Rows whose status matches the localized Not_Mounted text, ignoring case, are
				// coloured yellow by row index.
				if(labelStatus.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Not_Mounted"))) {
					volList.changeRowColor(Color.yellow,row);
        	    }
			}

			// enableDisable runs before the main frame hears of the status, so this panel's
			// buttons match SMSStatus first.
			enableDisable();
			// The status from the server must equal the localized Running text, ignoring case, to
			// count as running; any other text is treated as stopped.
			if(SMSStatus.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Running"))){
				mainframe.SMSStarted(SMSIP,Short.parseShort(adminPortText.trim()));
				SMSVPStop.requestFocus();
			} else {
				mainframe.SMSStopped(SMSIP,Short.parseShort(adminPortText.trim()));
				SMSVPStart.requestFocus();
			}

			volList.revalidate();
			volList.repaint();
		}
	}

	/**
	 * Dispatches on the event source. Buttons and their matching main frame menu items share one
	 * branch, and the combo and radio branches keep the New log values in step with the widgets.
	 */
	public void actionPerformed(ActionEvent e) {

		Object obj = e.getSource();
		if (obj == SMSVPDisconnect) {

				// Disconnect runs only after a Yes answer; the admin port is read back from its
				// text field and must parse as a short.
				if(AdminOptionPane.showConfirmDialog(mainframe,
												MainFrame.rsb_Messages.getString("Confirm_Disconnect_SMS") + " (" + txtSMSIPAddress.getText().trim() + " : " + txtAdminPort.getText().trim() + ")?",
												MainFrame.rsb_Gui.getString("Caption_Confirm"),
												AdminOptionPane.YES_NO_OPTION,
												AdminOptionPane.QUESTION_MESSAGE) == AdminOptionPane.YES_OPTION)
						mainframe.disconnectServer(ServiceTableModel.SMSServiceName,
										 txtSMSIPAddress.getText().trim(),
										 Short.parseShort(txtAdminPort.getText().trim()));

		} else if(obj == SMSVPStart) {

	          // SMSStatus is set to Running before the refresh, and populate then replaces it with
	          // the status the server reports.
	          mainframe.StartSMS(SMSIP,AdminPort);
				SMSStatus = MainFrame.rsb_Gui.getString("Running");
				try {
					// If the refresh fails, the method logs the error and returns before
					// enableDisable, so the buttons keep their earlier state.
					populate(SMSIP,AdminPort+"");
				} catch (AdminException ae) {

				ServiceTableModel.insertIntoLog(ae.ErrorCode,
												"MainSMSPanel/actionPerformed(StartSMS/populate)",ae.ErrorMsg,null,
												null,SMSIP + " : " + AdminPort);

					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SMS_Operation") + " (" + ae.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
					ae.printStackTrace();

					return;
				}

				// A pending port edit is cancelled here: the saved port text comes back and both
				// the button and the menu item return to Edit.
				if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))) {

					txtSMSPort.setText(SMSPortStr);
					txtSMSPort.setEnabled(false);
					EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
					mainframe.miSMSEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					txtSMSPort.revalidate();
					txtSMSPort.repaint();
				}
				enableDisable();

	} else if(obj == SMSVPStop) {

          // Unlike Start, Stop leaves a pending port edit in Update mode.
          mainframe.StopSMS(SMSIP,AdminPort);
			SMSStatus = MainFrame.rsb_Gui.getString("Stopped");

			try {
					populate(SMSIP,AdminPort+"");
			}
			catch (AdminException ae) {
				ServiceTableModel.insertIntoLog(ae.ErrorCode,
												"MainSMSPanel/actionPerformed(stopSMS/populate)",ae.ErrorMsg,null,
												null,SMSIP + " : " + AdminPort);

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SMS_Operation") + " (" + ae.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
				ae.printStackTrace();
				return;
			}
			enableDisable();

		} else if (obj == SMSVPRemoveLabel || obj == mainframe.miRemove) {

			// Shared by the remove button and the main frame's remove menu item.
			removelabelActionPerformed();

		} else if (obj == EditUpdate || obj == mainframe.miSMSEdit ) {

			// The button's current text is its mode. Edit opens the port field for typing, and
			// Update sends the changes; the menu item's text is kept the same.
			if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Edit_Button"))) {

				// Saves the shown port so that Escape or Start can restore it.
				SMSPortStr = txtSMSPort.getText();
				txtSMSPort.setEnabled(true);
				txtSMSPort.revalidate();
				txtSMSPort.repaint();
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Set_Server_Port"));
				txtSMSPort.requestFocus();
				mainframe.miSMSEdit.setText(MainFrame.rsb_Gui.getString("Update_Button"));

			} else if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))) {
				// Sends the changes and, when that succeeds, switches the button back to Edit.
				updateActionPerformed();
				this.repaint();
			}


		} else if (obj == SMSVPSetProperty || obj==mainframe.miChange) {
			setLabelPropertyActionPerformed();

		} else if (obj == this.SMSVPAddLabel || obj == mainframe.miAdd) {
			addLabelActionPerformed();

		} else if(obj == cboSMSLog) {

			// Copies the chosen log's values into the shared size, count and radio widgets. The
			// transaction and server logs show their New values with the radio buttons enabled;
			// the other three show their New size and count but their loaded status, with the
			// radio buttons disabled.
			int selectedInx = cboSMSLog.getSelectedIndex();

			if(selectedInx == 0) {
				jtxtSize.setText(strNewTranLogSize);
				jtxtLogCount.setText(strNewTranLogCount);

				if(boolNewTranLogStatus) {
					rdTrue.setSelected(true);
				} else {
					rdFalse.setSelected(true);
				}
				rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Enable"));
				rdTrue.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_True_Mnemonic")).charAt(0));
				rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Disable"));
				rdFalse.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_False_Mnemonic")).charAt(0));
				rdTrue.setEnabled(true);
				rdFalse.setEnabled(true);
			} else if(selectedInx == 1) {
				jtxtSize.setText(strNewServerLogSize);
				jtxtLogCount.setText(strNewServerLogCount);

				if(boolNewServerLogStatus) {
					rdTrue.setSelected(true);
				} else {
					rdFalse.setSelected(true);
				}
				// For the server log, the true button means debug and the false button means info,
				// matching the DEBUG and INFO levels written in changeServerProperty.
				rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Debug"));
				rdTrue.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_Debug_Mnemonic")).charAt(0));
				rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Info"));
				rdFalse.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_Info_Mnemonic")).charAt(0));
				rdTrue.setEnabled(true);
				rdFalse.setEnabled(true);
			} else if(selectedInx == 2) {
			     jtxtSize.setText(strNewThresLogSize);
			     jtxtLogCount.setText(strNewThresLogCount);

			     if(boolOrigThresLogStatus) {
			    	 rdTrue.setSelected(true);
			    	} else {
			    	 rdFalse.setSelected(true);
			    	}
			     rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Enable"));
			     rdTrue.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_True_Mnemonic")).charAt(0));
			     rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Disable"));
			     rdFalse.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_False_Mnemonic")).charAt(0));
			     // The radio buttons are disabled for logs that have no New status, so their
			     // status cannot be edited here.
			     rdTrue.setEnabled(false);
			     rdFalse.setEnabled(false);
			} else if(selectedInx == 3) {
				jtxtSize.setText(strNewConThresLogSize);
				jtxtLogCount.setText(strNewConThresLogCount);

				if(boolOrigConThresLogStatus) {
					rdTrue.setSelected(true);
				} else {
					rdFalse.setSelected(true);
				}
				rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Enable"));
				rdTrue.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_True_Mnemonic")).charAt(0));
				rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Disable"));
				rdFalse.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_False_Mnemonic")).charAt(0));
				rdTrue.setEnabled(false);
				rdFalse.setEnabled(false);
			} else if(selectedInx == 4) {
				jtxtSize.setText(strNewErrorLogSize);
				jtxtLogCount.setText(strNewErrorLogCount);

				if(boolOrigErrorLogStatus) {
					rdTrue.setSelected(true);
				} else {
					rdFalse.setSelected(true);
				}
				rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Enable"));
				rdTrue.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_True_Mnemonic")).charAt(0));
				rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Disable"));
				rdFalse.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_False_Mnemonic")).charAt(0));
				rdTrue.setEnabled(false);
				rdFalse.setEnabled(false);
			} else {
				jtxtSize.setText("");
				jtxtLogCount.setText("");

				rdTrue.setText(MainFrame.rsb_Gui.getString("SMS_Log_Enable"));
				rdTrue.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_True_Mnemonic")).charAt(0));
				rdFalse.setText(MainFrame.rsb_Gui.getString("SMS_Log_Disable"));
				rdFalse.setMnemonic((MainFrame.rsb_Gui.getString("SMS_Log_False_Mnemonic")).charAt(0));
				rdTrue.setEnabled(false);
				rdFalse.setEnabled(false);
			}

		} else if(obj == rdTrue) {

			// A radio choice is stored only for the transaction log (index 0) or the server log
			// (index 1); for other indices nothing is stored.
			int selInx = cboSMSLog.getSelectedIndex();
			if(selInx == 0) {
				if(rdTrue.isSelected()) {
					boolNewTranLogStatus = true;
				} else {
					boolNewTranLogStatus = false;
				}
			} else if(selInx == 1) {
				if(rdTrue.isSelected()) {
					boolNewServerLogStatus =  true;
				} else {
					boolNewServerLogStatus =  false;
				}
			}

			// Update is offered when either editable status differs from its loaded value.
			if(boolNewTranLogStatus != boolOrigTranLogStatus ||
			        boolNewServerLogStatus != boolOrigServerLogStatus) {
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				EditUpdate.setEnabled(true);
			}

		} else if(obj == rdFalse) {

			int selInx = cboSMSLog.getSelectedIndex();

			if(selInx == 0) {
				if(rdFalse.isSelected()) {
					boolNewTranLogStatus = false;
				} else {
					boolNewTranLogStatus = true;
				}
			} else if(selInx == 1) {
				if(rdFalse.isSelected()) {
					boolNewServerLogStatus =  false;
				} else {
					boolNewServerLogStatus = true;
				}
			}

			if(boolNewTranLogStatus != boolOrigTranLogStatus ||
			        boolNewServerLogStatus != boolOrigServerLogStatus) {
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				EditUpdate.setEnabled(true);
			}
		}

	}

	/**
	 * Every state button and its menu item is first disabled, then enabled by status. While
	 * running, only Stop is enabled and editing is blocked. While stopped, Start and Edit are
	 * enabled, and remove and change are enabled only when a table row is selected. Add and
	 * Disconnect are not touched here.
	 */
	public void enableDisable() {

		SMSVPStart.setEnabled(false);
		SMSVPStop.setEnabled(false);
		SMSVPRemoveLabel.setEnabled(false);
		mainframe.miRemove.setEnabled(false);
                SMSVPSetProperty.setEnabled(false);
                mainframe.miChange.setEnabled(false);


		if(SMSStatus.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Running"))) {
			SMSVPStop.setEnabled(true);
			EditUpdate.setEnabled(false);
			mainframe.miSMSEdit.setEnabled(false);

		} else {
			SMSVPStart.setEnabled(true);
			EditUpdate.setEnabled(true);
			mainframe.miSMSEdit.setEnabled(true);
			// Both counts must be positive, so an empty table or a table with no selected row
			// keeps the label buttons disabled.
			if((volList.table.getRowCount() > 0) && (volList.table.getSelectedRowCount() > 0)) {

				SMSVPRemoveLabel.setEnabled(true);
				mainframe.miRemove.setEnabled(true);
				SMSVPSetProperty.setEnabled(true);
				mainframe.miChange.setEnabled(true);
			}
		}
	}

	/**
	 * Opens the label dialog in add mode, with no label name or path, giving it the connection
	 * found under the panel's key.
	 */
	public void addLabelActionPerformed() {

		String serviceName =  ServiceTableModel.SMSServiceName;
		String Key = serviceName + "#" + SMSIP + "#" + AdminPort;
		ConnProperty cp = (ConnProperty)mainframe.hashtable.get(Key);
		// The dialog receives this panel as well as the connection, the address and the admin
		// port.
		CLabelAddDlg labelAdd = new CLabelAddDlg(this,MainFrame.rsb_Gui.getString("Add_SMSLabel"),null,null,cp,SMSIP,AdminPort);

		labelAdd.setVisible(true);
	}

	public void removelabelActionPerformed() {

		// A selected label is needed, since its name is trimmed when the request is built;
		// enableDisable enables removal only when a row is selected.
		String labelName = volList.getSelectedLabel();
		if(AdminOptionPane.showConfirmDialog(mainframe,
			 	 											MainFrame.rsb_Messages.getString("Confirm_Remove_Label") + " " + labelName,
															MainFrame.rsb_Gui.getString("Caption_Confirm"),
															AdminOptionPane.YES_NO_OPTION,
															AdminOptionPane.QUESTION_MESSAGE) == AdminOptionPane.YES_OPTION) {

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Removing_label") + " " + labelName + " " + MainFrame.rsb_Gui.getString("On_SMS") + " (" + SMSIP + " : " + AdminPort + ")", MainFrame.rsb_Gui.getString("Please_Wait"));
			MainFrame.changeMouseCursorToWait();

			String serviceName = ServiceTableModel.SMSServiceName;
			String Key = serviceName + "#" + SMSIP + "#" + AdminPort;
			ConnProperty cp = (ConnProperty)mainframe.hashtable.get(Key);
			StringBuffer str = new StringBuffer();
			// The request is a LabelList holding one Label with operation "R" and the trimmed
			// label name.
			str.append("<LabelList>");
			str.append("<Label>");
			XMLGenerator generator = new XMLGenerator();
			str.append(generator.writeValueOf("Operation", "R"));
			str.append(generator.writeValueOf("LabelName", labelName.trim()));
			str.append("</Label>");
			str.append("</LabelList>");

			String response = null;
			try {
				response = cp.executeCommand("SetServerProperty", str.toString());
			} catch (AdminException ae) {
				ServiceTableModel.insertIntoLog(ae.ErrorCode,
												"MainSMSPanel/removelabelActionPerformed(SetServerProperty)",ae.ErrorMsg,str.toString(),
												response,SMSIP + " : " + AdminPort);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty") + " (" + ae.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
				ae.printStackTrace();
				MainFrame.changeMouseCursorToDef();
				return;
			}

			XMLParser parser = new XMLParser(response);
			// Status must be an integer or parseInt throws NumberFormatException; 0 means success,
			// and any other value is logged and shown with the reply's Error text.
			int statusLabelRemove = Integer.parseInt(parser.getValueOf("Status").trim());

			// Each failure path resets the wait cursor before returning, because the cursor was
			// changed before the request was sent.
			if(statusLabelRemove != 0) {
				ServiceTableModel.insertIntoLog(statusLabelRemove,
												"MainSMSPanel/removelabelActionPerformed(SetServerProperty)",parser.getValueOf("Error").trim(),
												str.toString(),
												response,SMSIP + " : " + AdminPort);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty") + " (" + parser.getValueOf("Error").trim() + ")", MainFrame.rsb_Gui.getString("Ready"));
				MainFrame.changeMouseCursorToDef();
				return;
			}

			try {
				// The table is reloaded from the server, so the removed label disappears only when
				// the refresh succeeds.
				populate(SMSIP,AdminPort+"");
			} catch (AdminException ae) {
				ServiceTableModel.insertIntoLog(ae.ErrorCode,
												"MainSMSPanel/removelabelActionPerformed(populate)",ae.ErrorMsg,null,
												null,SMSIP + " : " + AdminPort);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SMS_Operation") + " (" + ae.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
				ae.printStackTrace();
				MainFrame.changeMouseCursorToDef();
				return;
			}

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Label_Removed") + " " + labelName + " " + MainFrame.rsb_Gui.getString("On_SMS") + " (" + SMSIP + " : " + AdminPort + ") " + MainFrame.rsb_Gui.getString("Successful"), MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();}
	}

	public void setLabelPropertyActionPerformed() {

		String labelname = volList.getSelectedLabel();
		String filepath = volList.getSelectedLabelPath();
		String serviceName = ServiceTableModel.SMSServiceName;
		String Key = serviceName + "#" + SMSIP + "#" + AdminPort;
		ConnProperty cp = (ConnProperty)mainframe.hashtable.get(Key);
		CLabelAddDlg labelPropertyDlg = new CLabelAddDlg( this,MainFrame.rsb_Gui.getString("Set_Label_Property"),labelname,filepath,cp,SMSIP,AdminPort);
		labelPropertyDlg.setVisible(true);

	}

	  /**
	   * Checks the typed port, builds a ServerIni block with the port and a PropertyFile block
	   * with all log settings, sends them, and then reloads. The edit mode is left unchanged on
	   * any failure, so the user can correct the input and try again.
	   */
	  public void updateActionPerformed() {

		String serviceName = ServiceTableModel.SMSServiceName;
		String Key = serviceName + "#" + SMSIP + "#" + AdminPort;

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Changing_ServerPort_SMS") + " " + SMSIP + " : " + AdminPort + ")", MainFrame.rsb_Gui.getString("Please_Wait"));
		ConnProperty cp = (ConnProperty)mainframe.hashtable.get(Key);
		StringBuffer buffer = new StringBuffer();
		buffer.append("<ServerIni>");
		XMLGenerator generator = new XMLGenerator();
		// port is an int, but the text is parsed as a short, so anything outside -32768 to 32767
		// fails parsing and shows the invalid port message.
		int port=0;
		try {

			// Parsing happens before the wait cursor is set, so the early returns below need no
			// cursor reset.
			port= Short.parseShort(txtSMSPort.getText().trim());
		} catch (Exception e) {

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Port"), MainFrame.rsb_Gui.getString("Ready"));
			txtSMSPort.requestFocus();
			return;
		}

		// The limits are inclusive: 99 is rejected, while 100 and 10000 are accepted.
		if(port < 100 || port > 10000) {

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Port_Specification"), MainFrame.rsb_Gui.getString("Ready"));
			txtSMSPort.requestFocus();
			return;
		}

		// From here on, every exit path must reset the cursor to the default.
		MainFrame.changeMouseCursorToWait();
		buffer.append(generator.writeValueOf("Port", port+""));
		buffer.append("</ServerIni>");

		buffer.append("<PropertyFile>");

		// Returns twelve fields joined by "#", which are split below in the same order; a "#"
		// inside any value would shift every later field.
		String serversettings = changeServerProperty();

		// The twelve tokens must be read in the exact order changeServerProperty joins them, from
		// the status through to the error log count.
		// split keeps empty fields, so a cleared size or count is sent empty in its own tag.
		Iterator<String> st = Arrays.asList(serversettings.split("#",-1)).iterator();
		buffer.append(generator.writeValueOf("SmsTransactionlog",st.next()));
		buffer.append(generator.writeValueOf("SMSTransactionLogSize",st.next()));
		buffer.append(generator.writeValueOf("SMSTransactionLogCount",st.next()));
		// server, threshold, continuous threshold and error log settings
		buffer.append(generator.writeValueOf("ServerLogStatus",st.next()));
		buffer.append(generator.writeValueOf("ServerLogSize",st.next()));
		buffer.append(generator.writeValueOf("ServerLogCount",st.next()));


		buffer.append(generator.writeValueOf("ThresholdLogSize",st.next()));
		buffer.append(generator.writeValueOf("ThresholdLogCount",st.next()));

		buffer.append(generator.writeValueOf("ConThresholdLogSize",st.next()));
		buffer.append(generator.writeValueOf("ConThresholdLogCount",st.next()));

		buffer.append(generator.writeValueOf("ErrorLogSize",st.next()));
		buffer.append(generator.writeValueOf("ErrorLogCount",st.next()));
		buffer.append("</PropertyFile>");
		String response=null;
		try {
			// If the request throws, nothing further is read and the method returns after logging
			// the request with the response that is still null.
			response = cp.executeCommand("SetServerProperty",buffer.toString());
		} catch (AdminException ae) {
			ServiceTableModel.insertIntoLog(ae.ErrorCode,
											"MainSMSPanel/updateActionPerformed(SetServerProperty)",ae.ErrorMsg,buffer.toString(),
											response,SMSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty") + " (" + ae.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
			ae.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;
		}

		XMLParser parser = new XMLParser(response);
		// Status must be an integer; 0 means success.
		int statusSetProp = Integer.parseInt(parser.getValueOf("Status").trim());

		// Status -15003 is logged and shown as a warning but then handled like success; any other
		// nonzero status is logged, shown with the Error text, and ends the method.
		if(statusSetProp != 0 && statusSetProp != -15003) {

			ServiceTableModel.insertIntoLog(statusSetProp,
											"MainSMSPanel/updateActionPerformed(SetServerProperty)",parser.getValueOf("Error").trim(),
											buffer.toString(),
											response,SMSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty") + " (" + parser.getValueOf("Error").trim() + ")", MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			return;
		} else if(statusSetProp == -15003) {
			ServiceTableModel.insertIntoLog(statusSetProp,
											"MainSMSPanel/updateActionPerformed(SetServerProperty)",
											parser.getValueOf("Error").trim(),buffer.toString(),
											response,SMSIP + " : " + AdminPort);
			// The warning case passes null as the second status part instead of the Ready text.
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Warning") + " (" + parser.getValueOf("Error").trim() + ")", null);
		}

		try {
			// A successful reload replaces the Orig values with the server's new ones, so later
			// comparisons use the values just sent.
			populate(SMSIP,AdminPort+"");
		} catch (AdminException ae) {

			ServiceTableModel.insertIntoLog(ae.ErrorCode,
											"MainSMSPanel/updateActionPerformed(populate)",ae.ErrorMsg,null,
											null,SMSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SMS_Operation") + " (" + ae.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
			ae.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;
		}

				// Edit mode is restored only after the reload succeeds.
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				mainframe.miSMSEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				txtSMSPort.setEnabled(false);
				txtSMSPort.revalidate();
				txtSMSPort.repaint();

		// The success message is shown only when there was no warning.
		if(statusSetProp != -15003) {

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("SMS_ServerPort_Changed") + " (" + SMSIP + " : " + AdminPort + ") " + MainFrame.rsb_Gui.getString("Successful"), MainFrame.rsb_Gui.getString("Ready"));
		} else {
			MainFrame.setStatusText(null, MainFrame.rsb_Gui.getString("Ready"));
		}
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
		MainFrame.changeMouseCursorToDef();
	}

	/**
	 * Lighter than enableDisable: it switches only the start, stop and edit controls and leaves
	 * the label buttons and SMSStatus as they are.
	 */
	public void SMSStarted() {

		SMSVPStart.setEnabled(false);
		SMSVPStop.setEnabled(true);

		EditUpdate.setEnabled(false);
		mainframe.miSMSEdit.setEnabled(false);
	}

	/**
	 * Mirror of SMSStarted for a stopped server, with the same limits.
	 */
	public void SMSStopped() {

		SMSVPStart.setEnabled(true);
		SMSVPStop.setEnabled(false);
		EditUpdate.setEnabled(true);
		mainframe.miSMSEdit.setEnabled(true);
	}

	/**
	 * Enter clicks the focused button, and Start, Stop, remove and change must also be enabled.
	 * Enter in the port field sends a pending update. Enter on a log control while still in Edit
	 * mode sends changed log values at once. Escape cancels a port edit or resets every log value
	 * to its loaded state.
	 */
	public void keyPressed(KeyEvent keyEvent) {
		if(keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
			// Only the first matching focused control acts, because the checks form one else-if
			// chain.
			if(SMSVPStart.hasFocus() && SMSVPStart.isEnabled()) {
				SMSVPStart.doClick();
			} else if(SMSVPStop.hasFocus() && SMSVPStop.isEnabled()) {
				SMSVPStop.doClick();
			} else if(SMSVPDisconnect.hasFocus()) {
				SMSVPDisconnect.doClick();
			} else if(EditUpdate.hasFocus()) {
				EditUpdate.doClick();
			}
			 else if(SMSVPAddLabel.hasFocus())
				SMSVPAddLabel.doClick();
			else if(SMSVPRemoveLabel.hasFocus() && SMSVPRemoveLabel.isEnabled())
				SMSVPRemoveLabel.doClick();
                        else if(SMSVPSetProperty.hasFocus() && SMSVPSetProperty.isEnabled())
                                SMSVPSetProperty.doClick();
			else if(txtSMSPort.hasFocus() && EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))) {
				// Enter in the port field sends the update only while the button is already in
				// Update mode.
				EditUpdate.doClick();
			} else if((errorSizeText.hasFocus() || SmsTransactionLogCheckBox.hasFocus() || jtxtSize.hasFocus() || jtxtLogCount.hasFocus() ||
			      rdTrue.hasFocus() || rdFalse.hasFocus()) && EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Edit_Button"))) {

				// This branch runs only in Edit mode, so no key release has switched the button to
				// Update yet, and it compares current values with loaded ones before sending.
				String strCurVal = "", strOrgVal = "";

				// Takes the size for the chosen log and compares it with its loaded value; an
				// index outside 0 to 4 leaves both values empty, so they count as equal.
				if(jtxtSize.hasFocus()) {


					int inx = cboSMSLog.getSelectedIndex();
					strCurVal = jtxtSize.getText();

					if(inx == 0) {
						strOrgVal = strOrigTranLogSize;
					} else if(inx == 1) {
						strOrgVal = strOrigServerLogSize;
					} else if(inx == 2) {//***** for active threshold size ****//
						strOrgVal = strOrigThresLogSize;
					} else if(inx == 3) {//***** for cont threshold size *****//
						strOrgVal = strOrigConThresLogSize;
					} else if(inx == 4) {//***** for error size *********//
						strOrgVal = strOrigErrorLogSize;
					} else {
						strOrgVal = "";
						strCurVal = "";
					}
				}

				String strOLC = "", strCLC = "";
				if(jtxtLogCount.hasFocus()) {
					int inx = cboSMSLog.getSelectedIndex();
					strCLC = jtxtLogCount.getText();

					if(inx == 0) {
						strOLC = strOrigTranLogCount;
					} else if(inx == 1) {
						strOLC = strOrigServerLogCount;
					} else if(inx == 2) {//***** for  active threshold count****//
						strOLC = strOrigThresLogCount;
					} else if(inx == 3) {//***** for cont threshold count *********//
						strOLC = strOrigConThresLogCount;
					} else if(inx == 4) {//***** for error count *************//
						strOLC = strOrigErrorLogCount;
					} else {
						strOLC = "";
						strCLC = "";
					}
				}
				// Both flags stay false unless a radio button has focus for the transaction or
				// server log, so other cases add no status change.
				boolean boolCurVal = false, boolOrgVal = false;

				// Enter on a radio button selects it and records the New status, as a click would,
				// because the action listener does not run on Enter.
				if(rdTrue.hasFocus()) {

					int inx = cboSMSLog.getSelectedIndex();
					if(inx == 0) {
						boolCurVal = true;
						boolNewTranLogStatus = true;
						boolOrgVal = boolOrigTranLogStatus;
					} else if(inx == 1) {
						boolCurVal = true;
						boolNewServerLogStatus = true;
						boolOrgVal = boolOrigServerLogStatus;
					}
					rdTrue.setSelected(true);
				} else if(rdFalse.hasFocus()) {
					int inx = cboSMSLog.getSelectedIndex();
					if(inx == 0) {
						boolCurVal = false;
						boolNewTranLogStatus = false;
						boolOrgVal = boolOrigTranLogStatus;
					} else if(inx == 1) {
						boolCurVal = false;
						boolNewServerLogStatus =  false;
						boolOrgVal = boolOrigServerLogStatus;
					}
					rdFalse.setSelected(true);
				}

				// errorSizeText is compared with the transaction log size, which populate also
				// uses to fill it. For example, a loaded "10" with "12" typed counts as a change.
				String strCurrentVal = errorSizeText.getText();

				// Any difference sets the text to Update and clicks it, so updateActionPerformed
				// sends every New value.
				if(!(strOrigTranLogSize.equalsIgnoreCase(strCurrentVal)) || !(strCurVal.equalsIgnoreCase(strOrgVal)) || !(strCLC.equalsIgnoreCase(strOLC)) ||
				        boolOrgVal != boolCurVal) {
					EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
					EditUpdate.doClick();
				}
			}
		} else if(keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {

			// Escape on the port field or the button undoes only the port edit, putting back the
			// text saved when Edit was pressed.
			if((txtSMSPort.hasFocus() || EditUpdate.hasFocus()) && EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))) {

				txtSMSPort.setText(SMSPortStr);
				txtSMSPort.setEnabled(false);
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
				mainframe.miSMSEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Edit_Cancelled"), MainFrame.rsb_Gui.getString("Ready"));
				EditUpdate.requestFocus();
				txtSMSPort.revalidate();
				txtSMSPort.repaint();

			} else if((errorSizeText.hasFocus() || SmsTransactionLogCheckBox.hasFocus() || jtxtSize.hasFocus() || jtxtLogCount.hasFocus() ||
				        rdTrue.hasFocus() || rdFalse.hasFocus()) &&
				       EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))) {

				// Every New value for all five logs is reset, not only the one shown, so edits to
				// other logs are also discarded.
				errorSizeText.setText(strOrigTranLogSize);
				SmsTransactionLogCheckBox.setSelected(boolOrigTranLogChecked);
				strNewTranLogSize = new String(strOrigTranLogSize);
				strNewServerLogSize = new String(strOrigServerLogSize);
				boolNewServerLogStatus = boolOrigServerLogStatus;
				boolNewTranLogStatus = boolOrigTranLogStatus;
				strNewTranLogCount = new String(strOrigTranLogCount);
				strNewServerLogCount = new String(strOrigServerLogCount);
				strNewThresLogSize = new String(strOrigThresLogSize);
				strNewErrorLogSize = new String(strOrigErrorLogSize);
				strNewConThresLogSize = new String(strOrigConThresLogSize);
				strNewThresLogCount = new String(strOrigThresLogCount);
				strNewErrorLogCount = new String(strOrigErrorLogCount);
				strNewConThresLogCount = new String(strOrigConThresLogCount);
				// Only the log shown in the combo needs its widgets refreshed; the others are
				// reloaded from their New values when the combo selects them.
				int inx = cboSMSLog.getSelectedIndex();

				if(inx == 0) {
					jtxtSize.setText(strOrigTranLogSize);
					jtxtLogCount.setText(strOrigTranLogCount);
					if(boolOrigTranLogStatus) {
						rdTrue.setSelected(true);
					} else {
						rdFalse.setSelected(true);
					}
				} else if(inx == 1) {
					jtxtSize.setText(strOrigServerLogSize);
					jtxtLogCount.setText(strOrigServerLogCount);
					if(boolOrigServerLogStatus) {
						rdTrue.setSelected(true);
					} else {
						rdFalse.setSelected(true);
					}
				} else if(inx == 2) { //**** for active threshold ******//

					jtxtSize.setText(strOrigThresLogSize);
					jtxtLogCount.setText(strOrigThresLogCount);
					if(boolOrigThresLogStatus) {
						rdTrue.setSelected(true);
					} else {
						rdFalse.setSelected(true);
					}
				} else if(inx == 3) { //**** for cont threshold *******//
					jtxtSize.setText(strOrigConThresLogSize);
					jtxtLogCount.setText(strOrigConThresLogCount);
					if(boolOrigConThresLogStatus) {
						rdTrue.setSelected(true);
					} else {
						rdFalse.setSelected(true);
					}
				} else if(inx == 4) { //**** for error log *****//
					jtxtSize.setText(strOrigErrorLogSize);
					jtxtLogCount.setText(strOrigErrorLogCount);
					if(boolOrigErrorLogStatus) {
						rdTrue.setSelected(true);
					} else {
						rdFalse.setSelected(true);
					}
				} else {
					jtxtSize.setText("");
					jtxtLogCount.setText("");
				}
				jtxtSize.revalidate();
				jtxtSize.repaint();
				jtxtLogCount.revalidate();
				jtxtLogCount.repaint();

				errorSizeText.revalidate();
				errorSizeText.repaint();
				SmsTransactionLogCheckBox.revalidate();
				SmsTransactionLogCheckBox.repaint();
			}
		}
	}
	/**
	 * The checkbox offers Update only while Stop is enabled, that is while the server runs, and
	 * then it also enables the button that enableDisable disabled in that state.
	 */
	public void itemStateChanged(ItemEvent e) {

		// When the server is stopped, checkbox changes are not tracked here.
		if(SMSVPStop.isEnabled()) {

			boolean change = false;
			boolean checkboxStatus = SmsTransactionLogCheckBox.isSelected();

			if(boolOrigTranLogChecked != checkboxStatus) {
				change = true;
			} else {
				change = false;
			}

			if(change) {
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				EditUpdate.setEnabled(true);
			}
		}
	}
	/**
	 * Nothing happens on key typing; changes are handled on key release, once the field text
	 * already includes the key.
	 */
	public void keyTyped(KeyEvent keyEvent) {

	}
	/**
	 * While the server is running, or stopped with Edit/Update enabled, each key release copies the
	 * typed size or count into the New value for the selected log and offers Update when it differs
	 * from the loaded value.
	 */
	public void keyReleased(KeyEvent keyEvent) {


		// Nothing is tracked while the server is running with Edit disabled but Stop not enabled,
		// a state that enableDisable does not produce.
		if(SMSVPStop.isEnabled() || EditUpdate.isEnabled()) {

			// The error size field offers Update but stores no New value; changeServerProperty
			// reads the field directly.
			if(keyEvent.getSource() == errorSizeText) {

				String strCurrentSize = errorSizeText.getText();
				if(!(strOrigTranLogSize.equalsIgnoreCase(strCurrentSize))) {
					EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
					EditUpdate.setEnabled(true);
				}
			} else if(keyEvent.getSource() == jtxtSize) {

				String strOCS = "", strCCS = "";
				int inx = cboSMSLog.getSelectedIndex();

				strCCS = jtxtSize.getText();
				if(inx == 0) {
					strOCS = strOrigTranLogSize;
					// The New value is stored on every key release, so switching logs and coming
					// back shows the typed size, not the loaded one.
					strNewTranLogSize = strCCS;
				} else if(inx == 1) {
					strOCS = strOrigServerLogSize;
					strNewServerLogSize = strCCS;
				} else if(inx == 2) { //****** for active threshold  ****//

					strOCS = strOrigThresLogSize;
					strNewThresLogSize = strCCS;
				} else if(inx == 3) { //****** for continious threshold ****//
					strOCS = strOrigConThresLogSize;
					strNewConThresLogSize = strCCS;
				} else if(inx == 4) { //******** for error log ***********//
					strOCS = strOrigErrorLogSize;
					strNewErrorLogSize = strCCS;
				} else {
					// For an index outside 0 to 4, both values are cleared so that no change is
					// reported.
					strOCS = "";
					strCCS = "";
				}

				// Update stays offered even when the text is typed back to the loaded value,
				// because nothing here switches it back to Edit.
				if(!(strOCS.equalsIgnoreCase(strCCS))) {
					EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
					EditUpdate.setEnabled(true);
				}

			}  else if(keyEvent.getSource() == jtxtLogCount) {

				String strOCC = "", strCCC = "";
				int inx = cboSMSLog.getSelectedIndex();
				// The count follows the same rules as the size: the typed text becomes the New
				// count of the chosen log and is compared with its loaded count.
				strCCC = jtxtLogCount.getText();
				if(inx == 0) {
					strOCC = strOrigTranLogCount;
					strNewTranLogCount = strCCC;
				} else if(inx == 1) {
					strOCC = strOrigServerLogCount;
					strNewServerLogCount = strCCC;
				} else if(inx == 2) {//**** for active threshold count *****//
					strOCC = strOrigThresLogCount;
					strNewThresLogCount = strCCC;
				} else if(inx == 3) {//**** for continious threshold count *******//
					strOCC = strOrigConThresLogCount;
					strNewConThresLogCount = strCCC;
				} else if(inx == 4) { //**** for error log count ******//

					strOCC = strOrigErrorLogCount;
					strNewErrorLogCount = strCCC;
				} else {
					strOCC = "";
					strCCC = "";
				}

				if(!(strOCC.equalsIgnoreCase(strCCC))) {
					EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
					EditUpdate.setEnabled(true);
				}
			}
		}
	}
	/**
	 * Focus changes need no handling; size and count edits are tracked on key release instead.
	 */
	public void focusGained(FocusEvent focusEvent) {

	}
	public void focusLost(FocusEvent focusEvent) {

	}


	/**
	 * Builds the "#" string that updateActionPerformed splits into twelve fields in this order:
	 * transaction level, size and count; server level, size and count; threshold size and count;
	 * continuous threshold size and count; error size and count. For example, transaction on with
	 * "10" and "3", server off with "20" and "5", and the rest "1" to "6" gives
	 * "DEBUG#10#3#INFO#20#5#1#2#3#4#5#6".
	 */
	public String changeServerProperty() {
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Changing_the_Server_Property"), MainFrame.rsb_Gui.getString("Please_Wait"));
		//for taking default value for error block

		String sizeBlock = null;
		int size = Maxsize;

		// Sets the status text to the localized changing-property message before building the
		// string.
		String strTranLogLevel = new String();
		sizeBlock = new String(errorSizeText.getText());

		// The error block size defaults to 5 when empty or not a number and is capped at 5, so "8"
		// becomes 5 and "3" stays 3.
		if(sizeBlock.equals("")) {
			size = Maxsize;
		} else {
			try {
				size = (Integer.parseInt(sizeBlock.trim()));
			} catch (NumberFormatException e) {
				size = Maxsize;
			}
			if(size > Maxsize) {
				size = Maxsize;
			}
		}
		sizeBlock = Integer.toString(size);

		// The transaction log is written as DEBUG when enabled and OFF when disabled.
		if(boolNewTranLogStatus){
			strTranLogLevel = "DEBUG";
		} else {
			strTranLogLevel = "OFF";
		}

		//**** getting server log status ****//
		String strServerLogLevel = "";
		// The server log is never turned off; false maps to INFO rather than OFF.
		if(boolNewServerLogStatus) {
			strServerLogLevel = "DEBUG";
		} else {
			strServerLogLevel = "INFO";
		}

		// The twelve fields come only from the New values and the two level strings; the values
		// are joined as they are, without trimming.
		String settings = strTranLogLevel + "#" + strNewTranLogSize+ "#" + strNewTranLogCount + "#"
		+ strServerLogLevel + "#" + strNewServerLogSize + "#" + strNewServerLogCount + "#"
		+ strNewThresLogSize + "#" +  strNewThresLogCount + "#" + strNewConThresLogSize + "#" + strNewConThresLogCount + "#"
		+ strNewErrorLogSize + "#" + strNewErrorLogCount;
		return settings;
	}

}
