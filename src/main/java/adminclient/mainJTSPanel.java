/*
 * Administers one server, reached at an IP address and admin port, through a panel. The panel
 * shows the server's settings, the cabinets associated with it and its transaction pool
 * categories. Each request the panel sends itself goes through the ConnProperty that
 * mainframe.hashtable holds under the key service name#IP#port, and the reply's Status element
 * decides between logging an error and refreshing the view. The constructor lays out the widgets
 * and calls populate, which fetches status, properties and the cabinet list; only after that does
 * addListeners attach this object as action, change, key and item listener. enableDisable
 * recomputes which buttons and menu items can be used from the selected tab, the table selection
 * and whether the start button is enabled. Editing keeps a snapshot of field values in the public
 * S-suffixed fields so that Escape or a start can put them back.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * The panel is its own listener for buttons, menu items, the tab pane, the category combo, key
 * presses and the log check boxes, so actionPerformed tells sources apart by comparing identity
 * against the fields below and the frame's menu items.
 */
public class mainJTSPanel extends JPanel implements AdminConstants, ActionListener, ChangeListener, KeyListener, ItemListener, OSAComponent
{

	/**
	 * Owning frame; it supplies the connection table, the status bar and the menu items that this
	 * panel enables, disables and relabels alongside its own buttons.
	 */
	MainFrame mainframe = null ;
	/**
	 * Copied once from ServiceTableModel.SystemUserName; compared case-insensitively with the
	 * model's current user to decide whether the pool tab is usable and whether
	 * compileStoredProcedures passes the system-user flag.
	 */
	String SystemUser=null;

	/**
	 * Holds the TestCabinetThread most recently started by testCabinet; the work runs on a
	 * separate Thread wrapping this object.
	 */
	TestCabinetThread TestCabThread ;

	/**
	 * The port, timeout and batch snapshots are taken when Edit is pressed, and the error size and
	 * log count ones in refreshServerProperty; Escape and a start during editing write them back
	 * into the fields. keyReleased calls equals on ErrorSizeS and LogCountS, so it relies on
	 * refreshServerProperty having filled them from a non-empty ServerInfo.
	 */
	public String ServerPortS ;
	public String SocketTimeoutS ;
	public String BatchSizeS ;
	public String ErrorSizeS;
	public String LogCountS;

	/**
	 * Log flag states as last fetched from the server (XnLogS and CnLogS are also re-taken on
	 * Edit); itemStateChanged and keyReleased compare the check boxes against these to decide
	 * whether there is anything to update.
	 */
	public boolean XnLogS;
	public boolean CnLogS;
	public boolean XmLogS;
	public boolean ErLogS;	
	public boolean SckLogS;	

	/**
	 * Character set reported by the server, or null when none was reported or when Edit was
	 * pressed while it had no match in the combo; changeServerProperty sends CharacterSet only
	 * while this is non-null.
	 */
	public String ActualJTSEncoding = null ;
	/**
	 * True only when the reported character set matched a combo item ignoring case; Edit enables
	 * the combo, and Escape or a start re-selects the original entry, only in that case.
	 */
	public boolean JTSEncodingFound = false ;	

	// Constructor for the Main Server Panel
	public mainJTSPanel (MainFrame mainframe, String ipaddr, String admnport) throws AdminException
	{
		this.mainframe = mainframe ;
		Vector jtsEncodings = null;
		// Read before the pool tab check further down, which compares it against the model's user
		// name.
		SystemUser=ServiceTableModel.SystemUserName;		
		// mainPanel holds infoPanel in the North and the tabbed pane in the Center.
		setLayout(new BorderLayout(0,10));
		mainPanel.setLayout(new BorderLayout(0,10));
		this.add("Center",mainPanel);
		mainPanel.setBounds(0,0,20,40);	
		infoPanel.setLayout(new BorderLayout(0,10));
		infoPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Server_Information")));
		mainPanel.add("North",infoPanel);	

		//================= SERVER INFO ROW WISE=====================================================

		serviceInfoPanel.setLayout(new GridBagLayout());
		serviceInfoPanel.setBounds(0,0,120,40);	
		infoPanel.add("Center",serviceInfoPanel);
		// One constraints object is reused for every cell, so settings not reassigned before an
		// add (anchor, fill, gridwidth, insets) carry over from the previous cell. Row 0 pairs an
		// east-anchored label in an even column with a west-anchored field in the next odd column:
		// IP at 0-1, server port at 2-3, admin port at 4-5.
		infoConstraint.weightx=1;
		infoConstraint.weighty=1;
		infoConstraint.insets = new Insets(2,2,2,2);

		infoConstraint.gridx =0;
		infoConstraint.gridy =0;
		infoConstraint.gridwidth=1;
		infoConstraint.gridheight=1;		
		infoConstraint.anchor=GridBagConstraints.EAST;		
		labelForIP.setText(MainFrame.rsb_Gui.getString("IP_Address"));
		serviceInfoPanel.add(labelForIP,infoConstraint);
		infoConstraint.gridx = 1 ;
		infoConstraint.gridy = 0 ;
		infoConstraint.anchor=GridBagConstraints.WEST;		
		// The IP and admin port fields stay disabled for good; populate is the only shown code
		// that writes their text.
		textforIP.setEnabled(false);
		textforIP.setColumns(8);		
		serviceInfoPanel.add(textforIP,infoConstraint);

		infoConstraint.gridx =2;
		infoConstraint.gridy =0;
		infoConstraint.fill=GridBagConstraints.NONE;		
		infoConstraint.anchor=GridBagConstraints.EAST;		
		serverPortLabel.setText(MainFrame.rsb_Gui.getString("ServerPort"));
		serviceInfoPanel.add(serverPortLabel,infoConstraint);
		infoConstraint.gridx = 3 ;
		infoConstraint.gridy = 0 ;
		infoConstraint.anchor=GridBagConstraints.WEST;		
		// The text set here is replaced by refreshServerProperty during populate; the field stays
		// disabled until Edit is pressed.
		serverPortText.setText(serverPort);
		serverPortText.setEnabled(false);
		// Mnemonics are the first character of a resource string, so an empty resource value would
		// make charAt(0) throw StringIndexOutOfBoundsException while the panel is built.
		serverPortLabel.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("ServerPort_Mnemonic")).charAt(0));
		serverPortLabel.setLabelFor(serverPortText);
		serverPortText.setBounds(5,5,110,19);	
		serverPortText.setColumns(8);		
		serviceInfoPanel.add(serverPortText,infoConstraint);

		infoConstraint.gridx =4;
		infoConstraint.gridy =0;
		infoConstraint.anchor=GridBagConstraints.EAST;		
		adminPortLabel.setText(MainFrame.rsb_Gui.getString("AdminPort"));
		serviceInfoPanel.add(adminPortLabel,infoConstraint);
		infoConstraint.gridx = 5 ;
		infoConstraint.gridy = 0 ;
		infoConstraint.anchor=GridBagConstraints.WEST;		
		adminPortText.setEnabled(false);		
		adminPortText.setColumns(8);
		serviceInfoPanel.add(adminPortText,infoConstraint);

		serverEncodingLabel.setText(MainFrame.rsb_Gui.getString("Encoding"));
		infoConstraint.gridx =0;
		infoConstraint.gridy =1;
		infoConstraint.anchor=GridBagConstraints.EAST;		
		serviceInfoPanel.add(serverEncodingLabel,infoConstraint);

		// The encoding combo starts with every encoding the model lists; refreshServerProperty may
		// later cut it down to one unknown encoding or empty it.
		ServiceTableModel model = ServiceTableModel.getModel();
		jtsEncodings = model.getJTSEncodings();
		int size = jtsEncodings.size();

		for (int i=0; i < size; i ++) {
			serverEncodingCombo.addItem(jtsEncodings.elementAt(i));
		}
		// Kept disabled until Edit, and Edit enables it only when the server's encoding was found
		// among these items.
		serverEncodingCombo.setEnabled(false);
		infoConstraint.gridx = 1 ;
		infoConstraint.gridy = 1;
		infoConstraint.anchor=GridBagConstraints.WEST;		
		serviceInfoPanel.add(serverEncodingCombo,infoConstraint);
		serverEncodingLabel.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("Encoding_Mnemonic")).charAt(0));
		serverEncodingLabel.setLabelFor(serverEncodingCombo);		

		// Row 1 holds encoding at columns 0-1, socket timeout at 2-3 and batch size at 4-5.
		infoConstraint.gridwidth=1;
		infoConstraint.gridx =2;
		infoConstraint.gridy =1;
		infoConstraint.anchor=GridBagConstraints.EAST;		
		socketTimeoutLabel.setText(MainFrame.rsb_Gui.getString("SocketTimeout"));
		serviceInfoPanel.add(socketTimeoutLabel,infoConstraint);
		infoConstraint.gridx = 3 ;
		infoConstraint.gridy = 1 ;
		infoConstraint.anchor=GridBagConstraints.WEST;				
		socketTimeoutText.setText(socketTimeout);
		socketTimeoutText.setEnabled(false);
		socketTimeoutLabel.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("SocketTimeout_Mnemonic")).charAt(0));
		socketTimeoutLabel.setLabelFor(socketTimeoutText);		
		socketTimeoutText.setColumns(8);		
		serviceInfoPanel.add(socketTimeoutText,infoConstraint);

		infoConstraint.gridx =4;
		infoConstraint.gridy =1;
		infoConstraint.anchor=GridBagConstraints.EAST;		
		batchSizeLabel.setText(MainFrame.rsb_Gui.getString("BatchSize"));
		serviceInfoPanel.add(batchSizeLabel,infoConstraint);
		infoConstraint.gridx = 5 ;
		infoConstraint.gridy = 1 ;
		infoConstraint.anchor=GridBagConstraints.WEST;		
		batchSizeText.setText(batchSize);
		batchSizeText.setEnabled(false);
		batchSizeLabel.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("BatchSize_Mnemonic")).charAt(0));
		batchSizeLabel.setLabelFor(batchSizeText);		
		batchSizeText.setColumns(8);
		serviceInfoPanel.add(batchSizeText,infoConstraint);

		//==============================DEBUG============================

		infoConstraint.insets = new Insets(1,2,0,2);
		debugTransactionLogCheckBox.setText(MainFrame.rsb_Gui.getString("Transaction_CheckBox"));
		debugConnectionLogCheckBox.setText(MainFrame.rsb_Gui.getString("Connection_CheckBox"));
		debugXmlLogCheckBox.setText(MainFrame.rsb_Gui.getString("Xml_CheckBox"));
		debugErrorLogCheckBox.setText(MainFrame.rsb_Gui.getString("Error_CheckBox"));
		debugSocketLogCheckBox.setText(MainFrame.rsb_Gui.getString("Socket_CheckBox"));

		// These mnemonics are fixed key codes, unlike the resource-driven mnemonics used for the
		// other controls.
		debugTransactionLogCheckBox.setMnemonic(KeyEvent.VK_R);
		debugConnectionLogCheckBox.setMnemonic(KeyEvent.VK_N);
		debugXmlLogCheckBox.setMnemonic(KeyEvent.VK_X);
		debugErrorLogCheckBox.setMnemonic(KeyEvent.VK_E);
		debugSocketLogCheckBox.setMnemonic(KeyEvent.VK_S);

		infoConstraint.anchor=GridBagConstraints.WEST;		
		JPanel logPanel=new JPanel();
		logPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Log")));
		logPanel.add(debugTransactionLogCheckBox);
		logPanel.add(debugConnectionLogCheckBox);
		logPanel.add(debugXmlLogCheckBox);
		logPanel.add(debugErrorLogCheckBox);
		logPanel.add(debugSocketLogCheckBox);			

		// The log check box panel sits at row 2 spanning columns 0 and 1 because gridwidth is 2.
		infoConstraint.gridx = 0;
		infoConstraint.gridy = 2;
		infoConstraint.anchor=GridBagConstraints.CENTER;		
		infoConstraint.gridwidth=2;
		serviceInfoPanel.add(logPanel,infoConstraint);

		//================== For Error Log ================
		JPanel errorP=new JPanel();
		infoConstraint.anchor=GridBagConstraints.EAST;		
		infoConstraint.gridx = 1;
		infoConstraint.gridy = 2;
		errorSizeLabel.setText(MainFrame.rsb_Gui.getString("ErrorSize"));
		errorP.add(errorSizeLabel,infoConstraint);

		infoConstraint.anchor=GridBagConstraints.WEST;		
		errorSizeText.setText("");
		errorSizeText.setEnabled(false);

		errorSizeLabel.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("ErrorSize_Mnemonic")).charAt(0));
		errorSizeLabel.setLabelFor(errorSizeText);		
		errorSizeText.setColumns(8);
		errorP.add(errorSizeText,infoConstraint);

		infoConstraint.anchor=GridBagConstraints.EAST;		
		infoConstraint.gridx = 2;
		infoConstraint.gridy = 2;
		logCountLabel.setText(MainFrame.rsb_Gui.getString("LogCount"));
		errorP.add(logCountLabel,infoConstraint);
		infoConstraint.anchor=GridBagConstraints.WEST;		
		logCountText.setText("");
		logCountText.setEnabled(false);

		logCountLabel.setDisplayedMnemonic((MainFrame.rsb_Gui.getString("LogCount_Mnemonic")).charAt(0));
		logCountLabel.setLabelFor(logCountText);		
		logCountText.setColumns(8);
		errorP.add(logCountText,infoConstraint);

		// errorP goes in row 2 from column 2, spanning two columns next to the log panel.
		infoConstraint.gridx = 2;
		infoConstraint.gridy = 2;
		infoConstraint.anchor=GridBagConstraints.WEST;		
		infoConstraint.gridwidth=2;
		serviceInfoPanel.add(errorP,infoConstraint);

		// -----------------------------------------------------------------------------------------------------------
		//Buttons of Start Panel
		infoPanel.add("South",startStopPanel);
		startButton.setText(MainFrame.rsb_Gui.getString("Start_Button"));
		startButton.setPreferredSize(new Dimension(80, 25));
		startButton.setMargin(new Insets(2,2,2,2));
		startButton.setMnemonic(MainFrame.rsb_Gui.getString("Start_JTS_Mnemonic").charAt(0));
		startButton.setToolTipText(MainFrame.rsb_Gui.getString("Start_JTS_ToolTip"));		
		startStopPanel.add(startButton);

		stopButton.setText(MainFrame.rsb_Gui.getString("Stop_Button"));
		stopButton.setPreferredSize(new Dimension(80, 25));
		stopButton.setMargin(new Insets(2,2,2,2));
		stopButton.setMnemonic(MainFrame.rsb_Gui.getString("Stop_JTS_Mnemonic").charAt(0));
		stopButton.setToolTipText(MainFrame.rsb_Gui.getString("Stop_JTS_ToolTip"));		
		stopButton.setEnabled(false);

		startStopPanel.add(stopButton);

		disconnectButton.setText(MainFrame.rsb_Gui.getString("Disconnect_Button"));
		disconnectButton.setPreferredSize(new Dimension(80, 25));
		disconnectButton.setMargin(new Insets(2,2,2,2));		
		startStopPanel.add(disconnectButton);
		disconnectButton.setMnemonic(MainFrame.rsb_Gui.getString("Disconnect_Button_Mnemonic").charAt(0));
		disconnectButton.setToolTipText(MainFrame.rsb_Gui.getString("Disconnect_JTS_ToolTip"));

		// The edit button's label doubles as state: Edit means the fields are locked, and Update
		// means the next press submits them. actionPerformed, keyPressed and the item and key
		// handlers all test this label against the resource strings.
		editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
		editButton.setPreferredSize(new Dimension(75, 25));
		editButton.setMargin(new Insets(2,2,2,2));
		editButton.setMnemonic(MainFrame.rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
		editButton.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));		
		startStopPanel.add(editButton);

		createCabButton.setText(MainFrame.rsb_Gui.getString("Create_Button"));
		createCabButton.setToolTipText(MainFrame.rsb_Gui.getString("Create_Button_ToolTip"));
		createCabButton.setPreferredSize(new Dimension(80, 25));
		createCabButton.setMargin(new Insets(2,2,2,2));
		createCabButton.setMnemonic(MainFrame.rsb_Gui.getString("Create_Button_Mnemonic").charAt(0));
		startStopPanel.add(createCabButton);

		//<!---------------------------------------------------------------------->
		//<!-- Two Tabs Listed -------cabinetListPanel, categoryListPanel       -->
		//<!---------------------------------------------------------------------->
		mainPanel.add("Center",tabpane);
		// Tab index 0 is the cabinet list and index 1 the transaction pool; enableDisable,
		// stateChanged, testCabinet and deleteCabinet address the tabs by these indices.
		tabpane.setMinimumSize(new Dimension(500,200));		
		cabinetListPanel.setLayout(new BorderLayout(20,2));
		tabpane.addTab(MainFrame.rsb_Gui.getString("Cabinet_Tab"), null, cabinetListPanel, MainFrame.rsb_Gui.getString("Cabinet_Tab_ToolTip"));

		buttonPanel.setLayout(new FlowLayout());
		cabinetListPanel.add("South",buttonPanel);
		buttonPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Cabinet_Operations")));
		associateButton.setText(MainFrame.rsb_Gui.getString("Associate_Button"));
		associateButton.setToolTipText(MainFrame.rsb_Gui.getString("Associate_Button_ToolTip"));
		associateButton.setMnemonic(MainFrame.rsb_Gui.getString("Associate_Button_Mnemonic").charAt(0));
		buttonPanel.add(associateButton);
		disassociateButton.setText(MainFrame.rsb_Gui.getString("Dissociate_Button"));
		disassociateButton.setMnemonic(MainFrame.rsb_Gui.getString("Dissociate_Button_Mnemonic").charAt(0));
		buttonPanel.add(disassociateButton);
		disassociateButton.setToolTipText(MainFrame.rsb_Gui.getString("Dissociate_Button_ToolTip"));

		upgradeButton.setText(MainFrame.rsb_Gui.getString("Upgrade_Button"));
		buttonPanel.add(upgradeButton);
		upgradeButton.setMnemonic(MainFrame.rsb_Gui.getString("Upgrade_Mnemonic").charAt(0));
		upgradeButton.setToolTipText(MainFrame.rsb_Gui.getString("Upgrade_Button_ToolTip"));		

		propertiesButton.setText(MainFrame.rsb_Gui.getString("Property_Button"));
		buttonPanel.add(propertiesButton);
		propertiesButton.setMnemonic(MainFrame.rsb_Gui.getString("Property_Button_Mnemonic").charAt(0));
		propertiesButton.setToolTipText(MainFrame.rsb_Gui.getString("Property_Button_ToolTip"));		

		testButton.setText(MainFrame.rsb_Gui.getString("Test_Button"));
		buttonPanel.add(testButton);
		testButton.setToolTipText(MainFrame.rsb_Gui.getString("Test_Button_ToolTip"));		
		testButton.setMnemonic(MainFrame.rsb_Gui.getString("Test_Button_Mnemonic").charAt(0));

		deleteCabButton.setText(MainFrame.rsb_Gui.getString("Delete_Button"));
		buttonPanel.add(deleteCabButton);
		deleteCabButton.setMnemonic(MainFrame.rsb_Gui.getString("Delete_Button_Mnemonic").charAt(0));
		deleteCabButton.setToolTipText(MainFrame.rsb_Gui.getString("Delete_Cabinet_ToolTip"));		

		unlockButton.setText(MainFrame.rsb_Gui.getString("Unlock"));
		buttonPanel.add(unlockButton);
		unlockButton.setMnemonic(MainFrame.rsb_Gui.getString("UsersLabel_Mnemonic").charAt(0));
		unlockButton.setToolTipText(MainFrame.rsb_Gui.getString("Unlock_Cabinet_Users"));		

		// The trace button's text is state as well: traceCabinet sends an enable request when the
		// text equals Enable_Trace and a disable request otherwise, and enableDisable resets the
		// text from conf/trace.ini.
		traceButton.setText(MainFrame.rsb_Gui.getString("Enable_Trace"));
		buttonPanel.add(traceButton);
		traceButton.setMnemonic(MainFrame.rsb_Gui.getString("Disable_Trace").charAt(0));
		traceButton.setToolTipText(MainFrame.rsb_Gui.getString("Enable_Disable_Trace"));		

		licenseButton.setText(MainFrame.rsb_Gui.getString("UpgradeLicense_Button"));
		licenseButton.setToolTipText(MainFrame.rsb_Gui.getString("UpgradeLicense_Button_ToolTip"));
		licenseButton.setMnemonic(MainFrame.rsb_Gui.getString("UpgradeLicense_Button_Mnemonic").charAt(0));		
		buttonPanel.add(licenseButton);		

		// The cabinet table is addressed by column index elsewhere: column 0 is read as the
		// cabinet name, column 3 as the cabinet type label and column 4 as the database type in
		// compileStoredProcedures.
		colNames = new Vector();
		colNames.addElement(MainFrame.rsb_Gui.getString("CabinetName"));
		colNames.addElement(MainFrame.rsb_Gui.getString("MinDBConnections"));
		colNames.addElement(MainFrame.rsb_Gui.getString("MaxDBConnections"));
		colNames.addElement(MainFrame.rsb_Gui.getString("CabinetType"));
		colNames.addElement(MainFrame.rsb_Gui.getString("DataBaseType"));
		cabinetTable = new OSATable(new Vector(), colNames);
		cabinetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		cabinetTable.setListenerForValueChanged(this);
		cabinetTable.setToolTipText(MainFrame.rsb_Gui.getString("CabinetTable_ToolTip"));
		// A 0x0 preferred viewport lets the BorderLayout center, not the number of rows, decide
		// how large the scroll pane is.
		cabinetTable.setPreferredScrollableViewportSize(new Dimension(0, 0));
		cabinetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		cabinetTable.getTableHeader().setReorderingAllowed(false);

		scrollPaneForCabinetTable = new JScrollPane(cabinetTable);
		scrollPaneForCabinetTable.setOpaque(true);
		scrollPaneForCabinetTable.setPreferredSize(new Dimension(0, 0));
		cabinetListPanel.add("Center",	scrollPaneForCabinetTable);

		//<!------------------------------------------------------------------>
		//<!                              POOL                                -->
		//<!------------------------------------------------------------------>
		categoryListPanel.setLayout(new BorderLayout(0,10));
		tabpane.addTab(MainFrame.rsb_Gui.getString("Transaction_Pool_Tab"), null, categoryListPanel, MainFrame.rsb_Gui.getString("Transaction_Pool_Tab_ToolTip"));

		// Only the system user, compared ignoring case, can open the pool tab; for any other user
		// tab 1 is disabled as soon as it is added.
		if(!(model.getuserName()).equalsIgnoreCase(SystemUser))
		{
			tabpane.setEnabledAt(1,false);			
		}

		categoryPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,0));
		categoryListPanel.add("North",categoryPanel);
		categoryLabel.setText(MainFrame.rsb_Gui.getString("Category"));
		categoryPanel.add(categoryLabel);

		// Index 0 of the category combo is the "<All>" entry, which categoryComboSelChanged treats
		// as showing every category and enableDisable leaves out of the move target list.
		comboElements = new Vector();
		comboElements.addElement(new StringBuffer().append("<").append(MainFrame.rsb_Gui.getString("All")).append(">").toString());
		categoryColNames = new Vector();
		categoryColNames.addElement(MainFrame.rsb_Gui.getString("Category_Name"));
		categoryColNames.addElement(MainFrame.rsb_Gui.getString("Transaction_Name"));
		categoryCombo = new JComboBox(comboElements);

		categoryCombo.setBackground(Color.white);
		categoryCombo.setPreferredSize(new Dimension(100, 25));
		categoryLabel.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Category_Mnemonic").charAt(0));
		categoryLabel.setLabelFor(categoryCombo);
		categoryCombo.setSelectedIndex(0);

		categoryPanel.add(categoryCombo);
		categoryCombo.setToolTipText(MainFrame.rsb_Gui.getString("Category_ToolTip"));		
		expiryTimeLabel.setText(MainFrame.rsb_Gui.getString("Expiry_Time_MS"));
		categoryPanel.add(expiryTimeLabel);

		expiryTimeText.setColumns(5);
		// Expiry time, minimum objects and transaction limit are display-only;
		// categoryComboSelChanged fills them for a single category and
		// addAllElementsToCategoryTable clears them.
		expiryTimeText.setEnabled(false);

		categoryPanel.add(expiryTimeText);
		minObjLabel.setText(MainFrame.rsb_Gui.getString("Minobjects"));
		categoryPanel.add(minObjLabel);

		minObjText.setColumns(4);
		categoryPanel.add(minObjText);
		maxObjLabel.setText(MainFrame.rsb_Gui.getString("Transaction_Limit"));
		categoryPanel.add(maxObjLabel);

		maxObjText.setColumns(4);
		categoryPanel.add (maxObjText);
		minObjText.setEnabled(false);
		maxObjText.setEnabled(false);

		categoryTable = new OSATable(new Vector(), categoryColNames);
		categoryTable.setToolTipText(MainFrame.rsb_Gui.getString("Category_Table_ToolTip"));
		categoryTable.setPreferredScrollableViewportSize(new Dimension(0, 0));
		categoryTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		categoryTable.setListenerForValueChanged(this);		
		categoryTable.getTableHeader().setReorderingAllowed(false);
		categoryTable.setPreferredScrollableViewportSize(new Dimension(0, 0));

		scrollPaneForCategoryTable = new JScrollPane(categoryTable);
		categoryListPanel.add("Center", scrollPaneForCategoryTable);
		ctrlPanel.setLayout(new BorderLayout());
		categoryListPanel.add("South", ctrlPanel);

		ctrlPanel.add("Center", moveToPanel);
		moveToButton.setText(MainFrame.rsb_Gui.getString("Move_To"));
		moveToPanel.add(moveToButton);
		moveToButton.setMnemonic(MainFrame.rsb_Gui.getString("Move_To_Mnemonic").charAt(0));
		moveToButton.setToolTipText(MainFrame.rsb_Gui.getString("Move_To_ToolTip"));		

		// A fresh vector is needed here because JComboBox(Vector) builds a model backed by the
		// vector it receives; reusing the first one would make the move target combo and the
		// category combo share their items.
		comboElements = new Vector();
		moveToCombo = new JComboBox(comboElements);
		moveToCombo.setBackground(Color.white);
		moveToCombo.setPreferredSize(new Dimension(100, 25));

		moveToPanel.add(moveToCombo);
		newButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		ctrlPanel.add("East", newButtonPanel);
		newButton.setText(MainFrame.rsb_Gui.getString("New_Button"));
		newButtonPanel.add(newButton);
		newButton.setPreferredSize(new Dimension(80, 25));
		newButton.setMnemonic(MainFrame.rsb_Gui.getString("New_Button_JTSPanel_Mnemonic").charAt(0));
		newButton.setToolTipText(MainFrame.rsb_Gui.getString("New_Button_JTSPanel_ToolTip"));		

		deleteButton.setText(MainFrame.rsb_Gui.getString("Delete_Category"));
		newButtonPanel.add(deleteButton);
		deleteButton.setPreferredSize(new Dimension(80, 25));
		deleteButton.setMnemonic(MainFrame.rsb_Gui.getString("Delete_Category_Mnemonic").charAt(0));
		deleteButton.setToolTipText(MainFrame.rsb_Gui.getString("Delete_Category_ToolTip"));		

		// The log check boxes and the error size and log count fields are enabled from the start,
		// so these settings can be changed without pressing Edit; while the server runs,
		// itemStateChanged and keyReleased turn the edit button into Update when they differ from
		// the fetched values.
		debugTransactionLogCheckBox.setEnabled(true);
		debugConnectionLogCheckBox.setEnabled(true);
		debugXmlLogCheckBox.setEnabled(true);
		debugErrorLogCheckBox.setEnabled(true);
		debugSocketLogCheckBox.setEnabled(true);
		errorSizeText.setEnabled(true);
		logCountText.setEnabled(true);	
		//============================================================


		populate(ipaddr, admnport) ;
		addListeners() ;


	} // <Constructor> Ends.............................

	//populate()
	public void populate(String ipaddr, String admnport) throws AdminException 
	{
		// Stores the connection identity used in every later lookup key; a port that is not a
		// number from -32768 to 32767 after trimming makes Short.parseShort throw
		// NumberFormatException out of the constructor.
		textforIP.setText(ipaddr);
		adminPortText.setText(admnport);
		JTSIP = ipaddr;
		AdminPort = Short.parseShort(admnport.trim());

		// Status comes first because it sets the start button that enableDisable reads; each fetch
		// that returns false aborts with AdminException code -10000 and the matching message.
		setServerStatus() ;
		if (!refreshServerProperty())
		{
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_Fetching_Server_Property")) ;
		}
		if(!refreshCabList())
		{
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_Fetching_Cabinet_List")) ;
		}
	}

	public 	void setServerStatus() throws AdminException
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetching_Server_Status"), MainFrame.rsb_Gui.getString("Please_Wait"));
		// The key joins the service name, IP and admin port with '#', the same format used by
		// every lookup in this class; the frame must have registered the connection under it
		// before the panel is built.
		String key = ServiceTableModel.JTSServiceName + "#" + JTSIP + "#" + AdminPort;

		ConnProperty property = (ConnProperty) mainframe.hashtable.get(key);	

		String inputxml = "";
		String output = null ;

		int status = -1 ;

		// TestClientSocket is sent with an empty input; a transport failure is logged, shown in
		// the status bar and rethrown, so populate and the constructor fail as well.
		try{
			output = property.executeCommand("TestClientSocket",inputxml);
		}
		catch (AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainJTSPanel/setServerStatus(TestClientSocket)", e.ErrorMsg, "", output, "" + JTSIP + " : " + AdminPort);
			e.printStackTrace() ;
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Call_TestClientSocket") + " : " + JTSIP + " " +AdminPort + " ("+e.ErrorMsg+")", MainFrame.rsb_Gui.getString("Ready")) ;
			throw e ;
		}
		XMLParser parser = new XMLParser(output);		
		// A Status of 0 is read as the server running: start and edit are disabled, stop is
		// enabled and the frame is told through JTSStarted. Any other number takes the stopped
		// branch, and a non-numeric Status throws NumberFormatException.
		status = Integer.parseInt(parser.getValueOf("Status").trim());
		if (status == 0)
		{
			startButton.setEnabled(false);
			editButton.setEnabled(false);
			mainframe.miEdit.setEnabled(false);
			stopButton.setEnabled(true);
			mainframe.JTSStarted(JTSIP, AdminPort);
		}
		else
		{
			editButton.setEnabled(true);
			mainframe.miEdit.setEnabled(true);
			startButton.setEnabled(true);
			stopButton.setEnabled(false);
			mainframe.JTSStopped(JTSIP, AdminPort);
		}
		// enableDisable is called after the button states are set because it decides the
		// associate, delete and disassociate states from startButton.isEnabled().
		enableDisable() ;
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Server_Status_Determined"), MainFrame.rsb_Gui.getString("Ready"));

	}

	//Places the panel at a fixed location when it is shown
	public void setVisible(boolean b)
	{
		if (b ==true)
		{
			// Each time the panel is shown it is moved to (50, 50) before the superclass makes it
			// visible.
			this.setLocation(50, 50);
		}
		super.setVisible(b);
	}

	//Windows related functions
	boolean frameSizeAdjusted = false;

	public void addNotify()
	{
		// The size is taken before super.addNotify, and frameSizeAdjusted limits the adjustment to
		// the first call. For example, 600x400 with insets of 5 on every side and a 20-pixel menu
		// bar becomes 610x430.
		Dimension size = getSize();
		super.addNotify();
		if (frameSizeAdjusted)
		return;
		frameSizeAdjusted = true;
		//Adjust size of frame according to the insets
		Insets insets = getInsets();
		JMenuBar menuBar = getRootPane().getJMenuBar();
		int menuHeight = 0;
		if (menuBar != null)
		menuHeight = menuBar.getPreferredSize().height;
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height + menuHeight);
	}

	/**Handles the buttons and menu items of the panel*/
	public void actionPerformed(ActionEvent ae)
	{
		// The connection is looked up on every event, so each handler below works with whatever
		// the frame has registered for this server at that moment.
		String key = ServiceTableModel.JTSServiceName + "#" + JTSIP + "#" + AdminPort;
		ConnProperty prop = (ConnProperty) mainframe.hashtable.get(key);
		Object source = ae.getSource();

		if (source == stopButton)
		{
			// The buttons change only if StopJTS reports success; stopping also resets the edit
			// button to Edit, since editing is allowed only while stopped.
			if (mainframe.StopJTS(JTSIP, AdminPort))
			{
				startButton.setEnabled(true);
				stopButton.setEnabled(false);
				editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				editButton.setEnabled(true);
				mainframe.miEdit.setEnabled(true);
				enableDisable() ;
			}
		}
		else if (source == editButton || source == mainframe.miEdit)
		{
			// Pressing Edit snapshots the current field values for Escape or a start to restore,
			// unlocks the server port, timeout, batch size and two log boxes, and relabels the
			// button and menu item to Update.
			if (editButton.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Edit_Button")))
			{
				// Remember the current values so that they can be restored on Escape
				ServerPortS = serverPortText.getText();
				SocketTimeoutS = socketTimeoutText.getText();
				BatchSizeS = batchSizeText.getText();
				ErrorSizeS = errorSizeText.getText();
				LogCountS = logCountText.getText();
				// ActualJTSEncoding is cleared and refilled from the combo only when the server
				// encoding was found; with an unmatched encoding it stays null, so the next Update
				// omits CharacterSet.
				ActualJTSEncoding = null ;
				if (JTSEncodingFound)
				{
					ActualJTSEncoding = (String)serverEncodingCombo.getSelectedItem();
					serverEncodingCombo.setEnabled(true);
				}
				// Only the transaction and connection flags are snapshotted here; the XML, error
				// and socket flags keep the values stored by refreshServerProperty.
				XnLogS = debugTransactionLogCheckBox.isSelected();
				CnLogS = debugConnectionLogCheckBox.isSelected();
				serverPortText.setEnabled(true);
				socketTimeoutText.setEnabled(true);
				batchSizeText.setEnabled(true);
				debugTransactionLogCheckBox.setEnabled(true);
				debugConnectionLogCheckBox.setEnabled(true);
				editButton.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				editButton.setToolTipText(MainFrame.rsb_Gui.getString("Update_Button_ToolTip"));
				serverPortText.requestFocus();
				repaint() ;
			}
			else if (editButton.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
			{
				// Fields are locked again only when the change succeeds; on failure edit mode
				// stays on, and changeServerProperty has already put focus on the offending field.
				if (changeServerProperty())
				{
					serverPortText.setEnabled(false);
					socketTimeoutText.setEnabled(false);
					batchSizeText.setEnabled(false);
					if (serverEncodingCombo.isEnabled())
					{
						serverEncodingCombo.setEnabled(false);
					}
					editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					editButton.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));
					mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					editButton.requestFocus();
				}
				repaint() ;
			}
		}
		else if (source == disconnectButton)
		{
			if (AdminOptionPane.showConfirmDialog(mainframe, MainFrame.rsb_Messages.getString("Confirm_Disconnect_From_JTS") + " (" + JTSIP + " : " + AdminPort + ")?", MainFrame.rsb_Gui.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE) == AdminOptionPane.YES_OPTION)
			{
				// The frame carries out the disconnect itself after the user confirms with Yes.
				mainframe.disconnectServer(ServiceTableModel.JTSServiceName, JTSIP, AdminPort);
			}
		}
		else if (source == startButton)
		{
			// A successful start locks editing; if an edit was pending (label Update), the
			// snapshot values are written back and edit mode is left, because the settings cannot
			// change while the server runs.
			if (mainframe.StartJTS(JTSIP, AdminPort))
			{
				editButton.setEnabled(false);
				mainframe.miEdit.setEnabled(false);
				startButton.setEnabled(false);
				stopButton.setEnabled(true);
				if (editButton.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
				{
					// Discard the pending edit
					serverPortText.setText(ServerPortS);
					if (JTSEncodingFound)
					{
						int count = serverEncodingCombo.getItemCount();
						for (int i=0; i < count; i++)
						{
							// When JTSEncodingFound is true, ActualJTSEncoding was set from the
							// combo at Edit time, so the first item that matches it ignoring case
							// is re-selected.
							if (((String)serverEncodingCombo.getItemAt(i)).equalsIgnoreCase(ActualJTSEncoding))
							{
								serverEncodingCombo.setSelectedIndex(i);
								break;
							}
						}
					}
					socketTimeoutText.setText(SocketTimeoutS);
					batchSizeText.setText(BatchSizeS);
					debugTransactionLogCheckBox.setSelected(XnLogS);
					debugConnectionLogCheckBox.setSelected(CnLogS);
					serverPortText.setEnabled(false);
					if (serverEncodingCombo.isEnabled())
					{
						serverEncodingCombo.setEnabled(false);
					}
					socketTimeoutText.setEnabled(false);
					batchSizeText.setEnabled(false);
					debugTransactionLogCheckBox.setEnabled(false);
					debugConnectionLogCheckBox.setEnabled(false);
					editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					editButton.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));
					mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				}
				enableDisable() ;
			}
		}
		else if (source == createCabButton || source == mainframe.miCreate)
		{
			String title = MainFrame.rsb_Gui.getString("Create_Cabinet") + " (" + JTSIP + " : " + AdminPort + ")";
			// The create dialog gets the connection and a title naming this server;
			// dlgCabinet.cancelled is a static flag read after the dialog is closed and disposed.
			dlgCabinet cabDlg = new dlgCabinet(mainframe, prop, true, title);
			cabDlg.setLocationRelativeTo(mainframe);
			cabDlg.setVisible(true);
			cabDlg.dispose();
			// The cabinet list is refreshed only when the dialog was not cancelled, and the
			// success message appears only if that refresh also succeeds.
			if (!dlgCabinet.cancelled && refreshCabList())
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Create_Cabinet"), MainFrame.rsb_Gui.getString("Ready"));
			}
		}
		else if (source == licenseButton)
		{
			UpgradeLicense(prop);
		}
		else if (source == associateButton || source == mainframe.miAssociate)
		{
			String title = MainFrame.rsb_Gui.getString("Associate_Cabinet") + " (" + JTSIP + " : " + AdminPort + ")";
			AddCabinetDlg addCabDlg ;
			try
			{
				// Associating opens AddCabinetDlg with an empty cabinet name; if the dialog's
				// constructor throws AdminException, the handler returns without refreshing.
				addCabDlg = new AddCabinetDlg(this, "", prop, true, title, false, ServiceTableModel.isWFJTS(JTSIP + "#" + AdminPort));
			}
			catch (AdminException e)
			{
				return ;
			}
			addCabDlg.setVisible(true);
			if (!AddCabinetDlg.cancelled && refreshCabList())
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Associate_Cabinet"), MainFrame.rsb_Gui.getString("Ready"));
			}
		}
		else if (source == disassociateButton || source == mainframe.miDisassociate)
		{
			// Needs exactly one selected row. The && chain asks for confirmation, then sends the
			// request, then refreshes, and stops at the first step that fails, so the success
			// message needs all three.
			if (cabinetTable.getRowCount() > 0 && cabinetTable.getSelectedRowCount() == 1)
			{
				int selRow = cabinetTable.getSelectedRow();
				String cabName = (String)cabinetTable.getValueAt(selRow, 0);
				if (AdminOptionPane.showConfirmDialog(mainframe, MainFrame.rsb_Messages.getString("Confirm_Dissociate_Cabinet") + " : " + cabName + " ?", MainFrame.rsb_Gui.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE) == AdminOptionPane.YES_OPTION
					&& disassociateCabinet(prop, cabName) && refreshCabList())
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Dissociate_Cabinet"), MainFrame.rsb_Gui.getString("Ready"));
				}
			}
		}
		else if (source == propertiesButton || source == mainframe.miProperties)
		{
			if (cabinetTable.getRowCount() == 0 || cabinetTable.getSelectedRowCount() == 0)
			{
				return ;
			}
			if (cabinetTable.getRowCount() > 0 && cabinetTable.getSelectedRowCount() == 1)
			{
				int selRow = cabinetTable.getSelectedRow();
				String cabName = (String)cabinetTable.getValueAt(selRow, 0);
				AddCabinetDlg addCabDlg ;
				try
				{
					String title ;
					// While the server runs (stop enabled) the title uses the view variant, and
					// the same boolean is passed to the dialog.
					if (stopButton.isEnabled())
					{
						title = MainFrame.rsb_Gui.getString("View_Cabinet_Properties") + " : " + cabName + " (" + JTSIP + " : " + AdminPort + ")";
					}
					else
					{
						title = MainFrame.rsb_Gui.getString("Cabinet_Properties") + " : " + cabName + " (" + JTSIP + " : " + AdminPort + ")";
					}
					addCabDlg = new AddCabinetDlg(this, cabName, prop, true, title, stopButton.isEnabled(), ServiceTableModel.isWFJTS(JTSIP + "#" + AdminPort));
				}
				catch (AdminException e)
				{
					return ;
				}
				addCabDlg.setVisible(true);
				if (!AddCabinetDlg.cancelled && refreshCabList())
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Change_Cab_Property"), MainFrame.rsb_Gui.getString("Ready"));
				}
			}
		}
		else if (source == testButton || source == mainframe.miTest)
		{
			testCabinet(prop);
		}
		else if (source == deleteCabButton || source == mainframe.miDelete)
		{
			deleteCabinet(prop);
		}
		else if (source == unlockButton || source == mainframe.miUnlock)
		{
			unLockCabinet(prop);
		}
		else if (source == traceButton)
		{
			traceCabinet(prop);
		}
		else if (source == categoryCombo)
		{
			categoryComboSelChanged();
		}
		else if (source == newButton || source == mainframe.miNew)
		{
			// Unlike the static flags read for the cabinet dialogs, the category dialog's
			// cancelled flag is read from the instance.
			CreateCategoryDlg catDlg = new CreateCategoryDlg(mainframe, true, prop);
			catDlg.setLocationRelativeTo(mainframe);
			catDlg.setVisible(true);
			boolean updated = false ;
			if (!catDlg.cancelled)
			{
				updated = refreshPoolList();
			}
			if (updated)
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Create_Category"), MainFrame.rsb_Gui.getString("Ready"));
			}
		}
		else if (source == moveToButton || source == mainframe.miMoveTo)
		{
			moveTransactionsToCategory(prop);
		}
		else if (source == deleteButton || source == mainframe.miDelCat)
		{
			DisassociateCategory(prop);
		}
		else if (source == upgradeButton || source == mainframe.miUpgrade)
		{
			upgradeButtonActionPerformed(prop);
		}
	}

	/**Refreshes the list of cabinets associated with the server*/
	public boolean refreshCabList()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Refreshing_Cabinet_List"), MainFrame.rsb_Gui.getString("Please_Wait"));
		Vector rows = new Vector();
		// The table is emptied before the request, so any failure below leaves it empty rather
		// than showing stale cabinets.
		cabinetTable.setModel(new DefaultTableModel(rows, colNames));
		String key = ServiceTableModel.JTSServiceName + "#" + JTSIP + "#" + AdminPort;
		ConnProperty property = (ConnProperty) mainframe.hashtable.get(key);
		String xml = null ;

		try
		{
			// GetCabinetList takes an empty input; a transport failure is logged with this
			// server's address and returns false.
			xml = property.executeCommand("GetCabinetList", "");
		}
		catch (AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainJTSPanel/refreshCabList(GetCabinetList)", e.ErrorMsg, "", xml, "" + JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetList") + " : " + JTSIP + " : " + AdminPort + " (" + e.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready")) ;
			return false ;
		}

		XMLParser parser = new XMLParser(xml);
		int status = Integer.parseInt(parser.getValueOf("Status").trim());
		if (status != 0)
		{
			String error = parser.getValueOf("Error").trim();
			ServiceTableModel.insertIntoLog(status, "MainJTSPanel/refreshCabList(GetCabinetList)", error, "", xml, "" + JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetList") + ":" + JTSIP + " : " + AdminPort + " (" + error + ")", MainFrame.rsb_Gui.getString("Ready")) ;
			return false ;
		}

		// CabinetInfo elements are walked with a cursor: getNoOfFields gives the count,
		// getFirstValueOf the first element and getNextValueOf each following one. With two
		// entries the loop builds a row from the first, moves to the second, builds its row, and
		// the final advance is never used.
		String cabList = parser.getValueOf("CabinetList").trim();
		if (cabList != null && !cabList.equalsIgnoreCase(""))
		{
			XMLParser listParser = new XMLParser(cabList);
			int count = listParser.getNoOfFields("CabinetInfo");
			XMLParser cabParser = new XMLParser(listParser.getFirstValueOf("CabinetInfo"));

			for (int i = 0; i < count; i++)
			{
				Vector curRow = new Vector();
				curRow.addElement(cabParser.getValueOf("CabinetName").trim());
				curRow.addElement(cabParser.getValueOf("MinDBConnections").trim());
				curRow.addElement(cabParser.getValueOf("MaxDBConnections").trim());
				String cabType = cabParser.getValueOf("CabinetType").trim();
				// Type code B and R map to their labels and any other code to the image label;
				// compileStoredProcedures maps these labels back to B, R and I.
				if (cabType.equalsIgnoreCase("B"))
					curRow.addElement(MainFrame.rsb_Gui.getString("Both_DocDB_And_Isrvr"));
				else if (cabType.equalsIgnoreCase("R"))
					curRow.addElement(MainFrame.rsb_Gui.getString("Cabinet_Type_Docdb"));
				else
					curRow.addElement(MainFrame.rsb_Gui.getString("Cabinet_Type_Image"));
				curRow.addElement(cabParser.getValueOf("Comment").trim());
				rows.add(curRow);
				cabParser = new XMLParser(listParser.getNextValueOf("CabinetInfo"));
			}
		}
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Fetch_CabinetList"), MainFrame.rsb_Gui.getString("Ready"));
		// Installing a new model drops the selection, so enableDisable then disables the buttons
		// that need a selected cabinet.
		cabinetTable.setModel(new DefaultTableModel(rows, colNames));
		enableDisable() ;
		return true ;
	}

	/**Refreshes the list of categories and their transactions*/
	public boolean refreshPoolList()
	{
		// Every return path below restores the default cursor that is set here.
		MainFrame.changeMouseCursorToWait() ;
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Refreshing_Pool_List"), MainFrame.rsb_Gui.getString("Please_Wait"));
		categoryTable.setModel(new DefaultTableModel(new Vector(), categoryColNames)) ;
		String key = ServiceTableModel.JTSServiceName + "#" + JTSIP + "#" + AdminPort;
		ConnProperty property = (ConnProperty) mainframe.hashtable.get(key);
		String xml = null ;

		try
		{
			xml = property.executeCommand("GetCategoryList", "");
		}
		catch (AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainJTSPanel/refreshPoolList(GetCategoryList)", e.ErrorMsg, "", xml, "" + JTSIP + " : " + AdminPort);
			e.printStackTrace() ;
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_GetCategoryList_JTS") + ":" + JTSIP + " : " + AdminPort + " (" + e.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready")) ;
			MainFrame.changeMouseCursorToDef() ;
			return false ;
		}

		// The category map is cleared once the request returns, so a non-zero Status leaves it
		// empty while the combo still shows the previous names.
		categoryList.clear() ;
		XMLParser parser = new XMLParser(xml);
		int status = Integer.parseInt(parser.getValueOf("Status"));
		if (status != 0)
		{
			String error = parser.getValueOf("Error");
			ServiceTableModel.insertIntoLog(status, "MainJTSPanel/refreshPoolList(GetCategoryList)", error, "", xml, "" + JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_GetCategoryList_JTS") + ":" + JTSIP + " : " + AdminPort + " (" + error + ")", MainFrame.rsb_Gui.getString("Ready")) ;
			MainFrame.changeMouseCursorToDef() ;
			return false ;
		}

		// Any exception while reading the reply, such as a non-numeric ExpiryTime or a Path
		// missing a closing '#', is reported as invalid output XML and returns false; categories
		// parsed before the failure stay in the map.
		try
		{
			String catList = parser.getValueOf("CategoryList").trim();
			XMLParser catListParser = new XMLParser(catList);
			int catCount = catListParser.getNoOfFields("Category");
			XMLParser catParser = new XMLParser(catListParser.getFirstValueOf("Category"));

			for (int i = 0; i < catCount; i++)
			{
				String catName = catParser.getValueOf("CategoryName").trim();
				long expiryTime = Long.parseLong(catParser.getValueOf("ExpiryTime").trim());
				int minObjects = Integer.parseInt(catParser.getValueOf("MinObjects").trim());
				int limitOnTransactions = Integer.parseInt(catParser.getValueOf("LimitOnTransactions").trim());
				XMLParser transListParser = new XMLParser(catParser.getValueOf("Transactions"));
				int transCount = transListParser.getNoOfFields("Transaction");
				XMLParser transParser = new XMLParser(transListParser.getFirstValueOf("Transaction"));
				Vector transactions = new Vector();

				for (int j = 0; j < transCount; j++)
				{
					String transName = transParser.getValueOf("Name").trim();
					String transPath = transParser.getValueOf("Path").trim();
					if (transName != null && transPath != null)
					{
						// Path holds the per database paths as #-separated segments
						String mssqlPath = transPath.substring(transPath.indexOf("mssql#") + 6, transPath.indexOf('#', transPath.indexOf("mssql#") + 6)).trim();
						if (transPath.indexOf("#oracle#") == -1)
						{
							transactions.addElement(new TransactionInfo(transName, mssqlPath, "", ""));
						}
						else
						{
							String oraclePath = transPath.substring(transPath.indexOf("#oracle#") + 8, transPath.indexOf('#', transPath.indexOf("#oracle#") + 8)).trim();
							if (transPath.indexOf("#postgres#") == -1)
							{
								transactions.addElement(new TransactionInfo(transName, mssqlPath, oraclePath, ""));
							}
							else
							{
								String postgresPath = transPath.substring(transPath.indexOf("#postgres#") + 10, transPath.indexOf('#', transPath.indexOf("#postgres#") + 10)).trim();
								transactions.addElement(new TransactionInfo(transName, mssqlPath, oraclePath, postgresPath));
							}
						}
					}
					transParser = new XMLParser(transListParser.getNextValueOf("Transaction"));
				}
				// Categories are keyed by trimmed name, so a repeated name in the reply replaces
				// the earlier entry.
				CategoryInfo catInfo = new CategoryInfo(catName, expiryTime, minObjects, limitOnTransactions, transactions);
				categoryList.put(catName, catInfo);
				catParser = new XMLParser(catListParser.getNextValueOf("Category"));
			}

			// Hashtable enumeration order is not the order of the reply, so after "<All>" the
			// combo entries can appear in any order.
			Enumeration en = categoryList.elements();
			categoryCombo.removeAllItems();
			categoryCombo.addItem("<" + MainFrame.rsb_Gui.getString("All") + ">");
			while (en.hasMoreElements())
			{
				CategoryInfo catInfo = (CategoryInfo)en.nextElement();
				categoryCombo.addItem(catInfo.CategoryName);
			}
			// While listeners are attached, these combo changes reach actionPerformed, and
			// categoryComboSelChanged with index 0 fills the table with every category's
			// transactions; this is how the table emptied above gets rows again.
			categoryCombo.setSelectedIndex(0);
			categoryCombo.revalidate();
			categoryCombo.repaint();
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("JTS_Pool_List_Refreshed"), MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef() ;
			// Move is disabled because the rebuilt table has no selected rows.
			moveToButton.setEnabled(false);
			mainframe.miMoveTo.setEnabled(false);
			return true ;
		}
		catch (Exception e)
		{
			ServiceTableModel.insertIntoLog(status, "MainJTSPanel/refreshPoolList(GetCategoryList)", MainFrame.rsb_Gui.getString("Invalid_Output_Xml"), "", xml, "" + JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_GetCategoryList_JTS") + " " + MainFrame.rsb_Gui.getString("Invalid_Output_Xml"), MainFrame.rsb_Gui.getString("Ready")) ;
			MainFrame.changeMouseCursorToDef() ;
			e.printStackTrace() ;
			return false ;
		}
	}

	/**Fetches the server properties and shows them in the panel*/
	public boolean refreshServerProperty()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetching_Server_Properties"), MainFrame.rsb_Gui.getString("Please_Wait"));
		String key = ServiceTableModel.JTSServiceName + "#" + JTSIP + "#" + AdminPort;
		ConnProperty property = (ConnProperty) mainframe.hashtable.get(key);
		String xml = null ;

		try
		{
			xml = property.executeCommand("GetServerProperty", "");
		}
		catch (AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainJTSPanel/refreshServerProperty(GetServerProperty)", e.ErrorMsg, "", xml, "" + JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_GetServerProperty_JTS") + ":" + JTSIP + " : " + AdminPort + " (" + e.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready")) ;
			return false ;
		}

		XMLParser parser = new XMLParser(xml);
		int status = Integer.parseInt(parser.getValueOf("Status").trim());
		if (status != 0)
		{
			String error = parser.getValueOf("Error").trim();
			ServiceTableModel.insertIntoLog(status, "MainJTSPanel/refreshServerProperty(GetServerProperty)", error, "", xml, "" + JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_GetServerProperty_JTS") + ":" + JTSIP + " : " + AdminPort + " (" + error + ")", MainFrame.rsb_Gui.getString("Ready")) ;
			return false ;
		}

		// When ServerInfo is empty the fields keep their previous values, but the flag snapshots
		// below are still re-taken from the check boxes.
		String serverInfo = parser.getValueOf("ServerInfo").trim();
		if (serverInfo != null && !serverInfo.equalsIgnoreCase(""))
		{
			XMLParser infoParser = new XMLParser(serverInfo);
			serverPortText.setText(infoParser.getValueOf("ServerPort").trim());
			errorSizeText.setText(infoParser.getValueOf("ErrorLogSize").trim());
			logCountText.setText(infoParser.getValueOf("LogCount").trim());
			// These become the reference values that keyReleased compares against and that Escape
			// restores.
			ErrorSizeS = infoParser.getValueOf("ErrorLogSize").trim();
			LogCountS = infoParser.getValueOf("LogCount").trim();
			String charSet = infoParser.getValueOf("CharacterSet").trim();
			ActualJTSEncoding = null ;
			JTSEncodingFound = false ;
			// Matching ignores case, so a server value of "utf-8" selects a combo item "UTF-8" and
			// sets JTSEncodingFound; only a match sets the flag.
			if (charSet != null && !charSet.trim().equals(""))
			{
				ActualJTSEncoding = charSet.trim();
				int count = serverEncodingCombo.getItemCount();
				for (int i = 0; i < count; i++)
				{
					if (((String)serverEncodingCombo.getItemAt(i)).equalsIgnoreCase(ActualJTSEncoding))
					{
						serverEncodingCombo.setSelectedIndex(i);
						JTSEncodingFound = true ;
						break;
					}
				}
			}
			// An encoding unknown to the client is shown alone
			if (!JTSEncodingFound && ActualJTSEncoding != null)
			{
				serverEncodingCombo.removeAllItems();
				serverEncodingCombo.addItem(ActualJTSEncoding);
			}
			else if (ActualJTSEncoding == null)
			{
				serverEncodingCombo.removeAllItems();
			}
			// The timeout goes through Integer.parseInt and back to text, so "0030" is shown as
			// "30"; a non-numeric value throws NumberFormatException to the caller.
			int timeout = Integer.parseInt(infoParser.getValueOf("SocketTimeout").trim());
			socketTimeoutText.setText("" + timeout);
			batchSizeText.setText(infoParser.getValueOf("BatchSize").trim());
			// Debug holds a nested element per log; a flag is checked only when its text equals
			// "true" ignoring case, and any other text unchecks it.
			String debug = infoParser.getValueOf("Debug").trim();
			if (debug != null && !debug.equalsIgnoreCase(""))
			{
				XMLParser debugParser = new XMLParser(debug);
				if (debugParser.getValueOf("ConnectionLog").trim().equalsIgnoreCase("true"))
				{
					debugConnectionLogCheckBox.setSelected(true);
				}
				else
					debugConnectionLogCheckBox.setSelected(false);
				if (debugParser.getValueOf("TransactionLog").trim().equalsIgnoreCase("true"))
				{
					debugTransactionLogCheckBox.setSelected(true);
				}
				else
					debugTransactionLogCheckBox.setSelected(false);
				if (debugParser.getValueOf("XmlLog").trim().equalsIgnoreCase("true"))
					debugXmlLogCheckBox.setSelected(true);
				else
					debugXmlLogCheckBox.setSelected(false);
				if (debugParser.getValueOf("ErrorLog").trim().equalsIgnoreCase("true"))
					debugErrorLogCheckBox.setSelected(true);
				else
					debugErrorLogCheckBox.setSelected(false);
				if (debugParser.getValueOf("SocketLog").trim().equalsIgnoreCase("true"))
					debugSocketLogCheckBox.setSelected(true);
				else
					debugSocketLogCheckBox.setSelected(false);
			}
		}
		// Snapshots are taken from the check boxes after they are set, so later comparisons are
		// made against what the server reported.
		XnLogS = debugTransactionLogCheckBox.isSelected();
		CnLogS = debugConnectionLogCheckBox.isSelected();
		XmLogS = debugXmlLogCheckBox.isSelected();
		ErLogS = debugErrorLogCheckBox.isSelected();
		SckLogS = debugSocketLogCheckBox.isSelected();
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Server_Properties_Fetched"), MainFrame.rsb_Gui.getString("Ready"));
		return true ;
	}

	/**Validates the edited values and sends them to the server*/
	public boolean changeServerProperty()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Changing_the_Server_Property"), MainFrame.rsb_Gui.getString("Please_Wait"));
		// Each field is checked in turn: server port must be a short from 100 to 10000, error size
		// and log count may be blank or a non-negative short, timeout a non-negative int, and
		// batch size a short of at least 1. The first failing field gets focus and false is
		// returned before anything is sent. For example, "70000" fails Short.parseShort, while
		// "50" parses but fails the range check.
		short serverPortNo = 0 ;
		short errorSize = 0 ;
		short logCount = 0 ;
		int timeout = 0 ;
		short batch = 0 ;

		try
		{
			serverPortNo = Short.parseShort(serverPortText.getText().trim());
		}
		catch (Exception e)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_ServerPort"), MainFrame.rsb_Gui.getString("Ready"));
			serverPortText.requestFocus();
			return false ;
		}
		if (serverPortNo < 100 || serverPortNo > 10000)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Port_Specification"), MainFrame.rsb_Gui.getString("Ready"));
			serverPortText.requestFocus();
			return false ;
		}

		try
		{
			if (!errorSizeText.getText().trim().equals(""))
			{
				errorSize = Short.parseShort(errorSizeText.getText().trim());
			}
		}
		catch (Exception e)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Size"), MainFrame.rsb_Gui.getString("Ready"));
			errorSizeText.requestFocus();
			return false ;
		}
		try
		{
			if (!logCountText.getText().trim().equals(""))
			{
				logCount = Short.parseShort(logCountText.getText().trim());
			}
		}
		catch (Exception e)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Size"), MainFrame.rsb_Gui.getString("Ready"));
			logCountText.requestFocus();
			return false ;
		}
		// Blank error size or log count fields leave the values at 0 and pass; these checks only
		// reject negative numbers that were actually typed.
		if (errorSize < 0 && !errorSizeText.getText().trim().equals(""))
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Size_Specification"), MainFrame.rsb_Gui.getString("Ready"));
			errorSizeText.requestFocus();
			return false ;
		}
		if (logCount < 0 && !logCountText.getText().trim().equals(""))
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Size_Specification"), MainFrame.rsb_Gui.getString("Ready"));
			logCountText.requestFocus();
			return false ;
		}

		try
		{
			timeout = Integer.parseInt(socketTimeoutText.getText().trim());
		}
		catch (Exception e)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Valid_Socket_TimeOut"), MainFrame.rsb_Gui.getString("Ready"));
			socketTimeoutText.requestFocus();
			return false ;
		}
		if (timeout < 0)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Valid_Socket_TimeOut"), MainFrame.rsb_Gui.getString("Ready"));
			socketTimeoutText.requestFocus();
			return false ;
		}

		try
		{
			batch = Short.parseShort(batchSizeText.getText().trim());
		}
		catch (Exception e)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Valid_BatchSize"), MainFrame.rsb_Gui.getString("Ready"));
			batchSizeText.requestFocus();
			return false ;
		}
		if (batch < 1)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Valid_BatchSize"), MainFrame.rsb_Gui.getString("Ready"));
			batchSizeText.requestFocus();
			return false ;
		}

		String key = ServiceTableModel.JTSServiceName + "#" + JTSIP + "#" + AdminPort;
		ConnProperty property = (ConnProperty) mainframe.hashtable.get(key);

		String transactionLog = "false";
		if (debugTransactionLogCheckBox.isSelected())
			transactionLog = "true";
		String connectionLog = "false";
		if (debugConnectionLogCheckBox.isSelected())
			connectionLog = "true";
		String xmlLog = "false";
		if (debugXmlLogCheckBox.isSelected())
			xmlLog = "true";
		String errorLog = "false";
		if (debugErrorLogCheckBox.isSelected())
			errorLog = "true";
		String socketLog = "false";
		if (debugSocketLogCheckBox.isSelected())
			socketLog = "true";

		// ServerInfo is built from the trimmed field texts rather than the parsed numbers, so
		// "0100" is sent as typed; the XML log flag is not part of this element.
		String xml = null ;
		StringBuffer inputxml = new StringBuffer() ;
		XMLGenerator xg = new XMLGenerator() ;
		inputxml.append("<ServerInfo>") ;
		inputxml.append(xg.writeValueOf("ServerPort", serverPortText.getText().trim())) ;
		inputxml.append(xg.writeValueOf("SocketTimeout", socketTimeoutText.getText().trim())) ;
		inputxml.append(xg.writeValueOf("BatchSize", batchSizeText.getText().trim())) ;
		inputxml.append(xg.writeValueOf("TransactionLog", transactionLog)) ;
		inputxml.append(xg.writeValueOf("ConnectionLog", connectionLog)) ;
		inputxml.append(xg.writeValueOf("ErrorLog", errorLog)) ;
		inputxml.append(xg.writeValueOf("SocketLog", socketLog)) ;
		inputxml.append(xg.writeValueOf("ErrorLogSize", errorSizeText.getText().trim())) ;
		inputxml.append(xg.writeValueOf("LogCount", logCountText.getText().trim())) ;
		// CharacterSet is included only while ActualJTSEncoding is non-null, which after Edit
		// means the server's encoding was found in the combo.
		if (ActualJTSEncoding != null)
		{
			inputxml.append(xg.writeValueOf("CharacterSet", (String)serverEncodingCombo.getSelectedItem())) ;
		}
		inputxml.append("</ServerInfo>") ;

		try
		{
			xml = property.executeCommand("ChangeServerProperty", inputxml.toString());
		}
		catch (AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainJTSPanel/changeServerProperty(ChangeServerProperty)", e.ErrorMsg, inputxml.toString(), xml, "" + JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_ChangeServerProperty_JTS") + ":" + JTSIP + " : " + AdminPort + " (" + e.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready")) ;
			return false ;
		}

		XMLParser parser = new XMLParser(xml);
		int status = Integer.parseInt(parser.getValueOf("Status").trim());
		if (status != 0)
		{
			String error = parser.getValueOf("Error").trim();
			ServiceTableModel.insertIntoLog(status, "MainJTSPanel/changeServerProperty(ChangeServerProperty)", error, inputxml.toString(), xml, "" + JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_ChangeServerProperty_JTS") + ":" + JTSIP + " : " + AdminPort + " (" + error + ")", MainFrame.rsb_Gui.getString("Ready")) ;
			return false ;
		}

		// The XML log flag is sent through a separate command
		String xmlFlag ;
		if (xmlLog.equals("true"))
			xmlFlag = "Y";
		else
			xmlFlag = "N";
		StringBuffer xmlInput = new StringBuffer() ;
		xmlInput.append(xg.writeValueOf("AdminOption", "EnableDisableXML")) ;
		xmlInput.append(xg.writeValueOf("EnableDisableFlag", xmlFlag)) ;

		try
		{
			xml = property.executeCommand("EnableDisableXML", xmlInput.toString());
		}
		catch (AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainJTSPanel/EnableDisableXML(EnableDisableXML)", e.ErrorMsg, inputxml.toString(), xml, "" + JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_EnableDisableXML_JTS") + ":" + JTSIP + " : " + AdminPort + " (" + e.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready")) ;
			return false ;
		}

		XMLParser xmlParser = new XMLParser(xml);
		int xmlStatus = Integer.parseInt(xmlParser.getValueOf("Status").trim());
		if (xmlStatus != 0)
		{
			String error = xmlParser.getValueOf("Error").trim();
			ServiceTableModel.insertIntoLog(xmlStatus, "MainJTSPanel/changeServerProperty(ChangeServerProperty)", error, inputxml.toString(), xml, "" + JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_EnableDisableXML_JTS") + ":" + JTSIP + " : " + AdminPort + " (" + error + ")", MainFrame.rsb_Gui.getString("Ready")) ;
			return false ;
		}

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_ChangeServerProperty"), MainFrame.rsb_Gui.getString("Ready"));
		// The overall result depends on the re-fetch, which also renews the snapshots against the
		// values the server now reports.
		return refreshServerProperty() ;
	}

	JPanel mainPanel = new JPanel();
	JPanel serviceInfoPanel = new JPanel() ;
	JPanel categoryListPanel = new JPanel();
	JPanel cabinetListPanel = new JPanel();
	JPanel categoryPanel = new JPanel() ;
	JPanel ctrlPanel = new JPanel() ;
	JPanel buttonPanel = new JPanel() ;
	JPanel infoPanel = new JPanel() ;
	JPanel startStopPanel = new JPanel() ;
	JPanel moveToPanel = new JPanel() ;
	JPanel newButtonPanel = new JPanel() ;

	/**
	 * Maps category name to CategoryInfo; refreshPoolList fills it, and combo selection, the
	 * all-categories view, move transactions and category deletion read it.
	 */
	Hashtable categoryList = new Hashtable() ;

	JTabbedPane tabpane = new JTabbedPane();

	JScrollPane scrollPaneForCabinetTable = new JScrollPane();
	JScrollPane scrollPaneForCategoryTable = new JScrollPane();

	/**
	 * Both tables are created in the constructor; their models are later replaced wholesale by the
	 * refresh methods or cleared through setDataVector.
	 */
	OSATable cabinetTable ;
	OSATable categoryTable ;

	JLabel serverPortLabel = new JLabel() ;
	JLabel adminPortLabel = new JLabel() ;
	JLabel socketTimeoutLabel = new JLabel() ;
	JLabel batchSizeLabel = new JLabel() ;
	JLabel errorSizeLabel = new JLabel() ;
	JLabel logCountLabel = new JLabel() ;
	JLabel categoryLabel = new JLabel() ;
	JLabel expiryTimeLabel = new JLabel() ;
	JLabel maxObjLabel = new JLabel() ;
	JLabel minObjLabel = new JLabel() ;
	JLabel labelForIP= new JLabel() ;
	JLabel serverEncodingLabel = new JLabel() ;

	JTextField serverPortText = new JTextField() ;	
	JTextField adminPortText = new JTextField() ;	
	JTextField socketTimeoutText = new JTextField() ;
	JTextField batchSizeText = new JTextField() ;	
	JTextField errorSizeText = new JTextField() ;	
	JTextField logCountText = new JTextField() ;	
	JTextField expiryTimeText = new JTextField() ;
	JTextField maxObjText = new JTextField() ;
	JTextField minObjText = new JTextField() ;
	JTextField textforIP = new JTextField() ;

	JComboBox serverEncodingCombo = new JComboBox() ;

	JCheckBox debugTransactionLogCheckBox = new JCheckBox() ;
	JCheckBox debugConnectionLogCheckBox = new JCheckBox() ;
	JCheckBox debugXmlLogCheckBox = new JCheckBox() ;
	JCheckBox debugErrorLogCheckBox = new JCheckBox() ;
	JCheckBox debugSocketLogCheckBox = new JCheckBox() ;

	/**
	 * Both combos are created in the constructor, each backed by its own vector.
	 */
	JComboBox categoryCombo=null ;
	JComboBox moveToCombo=null ;

	JButton licenseButton=new JButton() ;
	JButton associateButton=new JButton() ;
	JButton disassociateButton=new JButton() ;
	JButton createCabButton=new JButton() ;
	JButton deleteCabButton=new JButton() ;
	JButton unlockButton=new JButton() ;
	JButton traceButton=new JButton() ;
	JButton upgradeButton=new JButton() ;
	JButton propertiesButton=new JButton() ;
	JButton testButton=new JButton() ;

	JButton startButton=new JButton() ;
	JButton stopButton=new JButton() ;
	JButton editButton=new JButton() ;
	JButton moveToButton=new JButton() ;
	JButton newButton=new JButton() ;
	JButton deleteButton=new JButton() ;
	JButton disconnectButton=new JButton() ;

	//to manage GridBagLayout
	private GridBagConstraints infoConstraint = new GridBagConstraints();

	/**
	 * Set by populate and used in every connection key and status message; stateChanged refreshes
	 * nothing while these are still null or 0.
	 */
	String JTSIP = null;
	short AdminPort = 0;
	private String serverPort = null ;
	private String socketTimeout = null ;
	private String batchSize = null ;
	Vector colNames = null ;
	Vector categoryColNames = null ;
	private Vector comboElements = null ;

	/**Enables/Disables the controls present in the Panel, depending on the cabinet*/
	public void enableDisable()
	{
		// On the cabinet tab the buttons follow the number of selected rows: none, exactly one, or
		// more than one. The pool tab rebuilds the move target list.
		if (tabpane.getSelectedIndex() == 0)
		{
			int selcount=cabinetTable.getSelectedRowCount();			

			if (cabinetTable.getRowCount() == 0 || selcount == 0)
			{
				licenseButton.setEnabled(false);	
				disassociateButton.setEnabled(false);
				upgradeButton.setEnabled(false);
				propertiesButton.setEnabled(false);	
				testButton.setEnabled(false);
				deleteCabButton.setEnabled(false);
				mainframe.miDelete.setEnabled(false);
				traceButton.setEnabled(false);
				unlockButton.setEnabled(false);
				mainframe.miUnlock.setEnabled(false);
				// Associating is offered only while the start button is enabled, and the same
				// holds for delete and disassociate in the single-selection branch below.
				if (startButton.isEnabled())
				{
					associateButton.setEnabled(true);
					mainframe.miAssociate.setEnabled(true);
				}
				else
				{
					associateButton.setEnabled(false);
					mainframe.miAssociate.setEnabled(false);
				}
				mainframe.miDisassociate.setEnabled(false);	//if cabinet not present
				mainframe.miUpgrade.setEnabled(false);
				mainframe.miProperties.setEnabled(false);
				mainframe.miTest.setEnabled(false) ;					   
			}
			else if (selcount == 1)
			{
				licenseButton.setEnabled(true);
				upgradeButton.setEnabled(true);
				propertiesButton.setEnabled(true);							
				mainframe.miProperties.setEnabled(true) ;
				mainframe.miUnlock.setEnabled(true);				
				testButton.setEnabled(true);
				unlockButton.setEnabled(true);
				traceButton.setEnabled(true);	

				// With one selected cabinet, the trace label comes from conf/trace.ini, resolved
				// against the working directory, under the key cabinet$IP$port. A missing or
				// "null" value is written as "0", which gives Enable_Trace; any other value gives
				// Disable_Traces. The file is rewritten on each pass through here.
				String cabinetname="";
				Properties prop = new Properties();
				if (cabinetTable.getRowCount() > 0 && cabinetTable.getSelectedRowCount() == 1)
				{
					int selRow = cabinetTable.getSelectedRow();
					cabinetname=((String)cabinetTable.getValueAt(selRow, 0));
				}

				try{
					File file = new File("conf/trace.ini");

					// A missing file is created empty first; if createNewFile returns false, an
					// AdminException is raised, logged and shown, and the label keeps its previous
					// text.
					if(!(file.isFile() && file.exists()))
					{
						if(!file.createNewFile())
						throw new AdminException(-1, "Error Creating New File.");
					}			
					FileInputStream fin = new FileInputStream(file);
					prop.load(fin);
					fin.close();
					String key=cabinetname+"$"+JTSIP+"$"+AdminPort;
					String value=prop.getProperty(key);
					String DefaultValue="0";

					if(value==null || value.equalsIgnoreCase("null"))
					prop.setProperty(cabinetname+"$"+JTSIP+"$"+AdminPort, DefaultValue);
					FileOutputStream fout = new FileOutputStream("conf/trace.ini");
					prop.store(fout,"OSA Ini --- System File: Do not alter or delete.");
					String value2=prop.getProperty(cabinetname+"$"+JTSIP+"$"+AdminPort);

					if(!value2.equals("0"))
					traceButton.setText(MainFrame.rsb_Gui.getString("Disable_Traces"));
					else
					traceButton.setText(MainFrame.rsb_Gui.getString("Enable_Trace"));
					fout.close();												
				}
				catch (AdminException e)
				{
					ServiceTableModel.insertIntoLog(e.ErrorCode, "MainJTSPanel/setServerStatus(Trace)", e.ErrorMsg, "", "", "" + JTSIP + " : " + AdminPort);
					e.printStackTrace() ;
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Error_Creating_New_File") + " : " + JTSIP + " " +AdminPort + " ("+e.ErrorMsg+")", MainFrame.rsb_Gui.getString("Ready")) ;
				}
				catch(Exception e)
				{
					// Other failures, such as I/O errors reading or writing the file, are only
					// printed, leaving the trace label unchanged.
					System.out.println(e);
				}

				if (startButton.isEnabled())
				{
					deleteCabButton.setEnabled(true);	
					mainframe.miDelete.setEnabled(true);
					associateButton.setEnabled(true);
					mainframe.miAssociate.setEnabled(true);
					disassociateButton.setEnabled(true);
					mainframe.miDisassociate.setEnabled(true);
				}
				else
				{
					deleteCabButton.setEnabled(false);
					mainframe.miDelete.setEnabled(false);
					associateButton.setEnabled(false);
					mainframe.miAssociate.setEnabled(false);
					disassociateButton.setEnabled(false);	
					mainframe.miDisassociate.setEnabled(false);
				}
				mainframe.miUpgrade.setEnabled(true);

				mainframe.miTest.setEnabled(true) ;		
			}
			else if (selcount > 1)
			{
				// With more than one selected row, the per-cabinet actions are disabled; the
				// license, trace and associate buttons keep their previous states.
				disassociateButton.setEnabled(false);						
				upgradeButton.setEnabled(false);
				propertiesButton.setEnabled(false);	

				testButton.setEnabled(false);
				deleteCabButton.setEnabled(false);
				unlockButton.setEnabled(false);								

				mainframe.miDelete.setEnabled(false);
				mainframe.miUnlock.setEnabled(false);				
				mainframe.miDisassociate.setEnabled(false);								
				mainframe.miUpgrade.setEnabled(false); 
				mainframe.miProperties.setEnabled(false);
				mainframe.miTest.setEnabled(false) ;			
			}
		}
		else if (tabpane.getSelectedIndex() == 1)
		{
			// With rows selected, the move target combo is rebuilt from the category combo minus
			// "<All>" and minus each selected row's category. For example, with categories A, B
			// and C and rows from A and B selected, only C remains.
			if (categoryTable.getRowCount() > 0 && categoryTable.getSelectedRowCount() > 0)
			{
				moveToButton.setEnabled(true);
				mainframe.miMoveTo.setEnabled(true);
				moveToCombo.removeAllItems() ;

				//Populating the combo box.
				int count = categoryCombo.getItemCount();
				for (int i = 0; i < count; i++)
				{
					if (!((String)categoryCombo.getItemAt(i)).trim().equalsIgnoreCase(new StringBuffer().append("<").append(MainFrame.rsb_Gui.getString("All")).append(">").toString()))
					{
						moveToCombo.addItem((String)categoryCombo.getItemAt(i));
					}
				}
				int rows[] = categoryTable.getSelectedRows();
				String catName = null ;

				for (int i=0; i < rows.length; i ++)
				{
					catName = ((String)categoryTable.getValueAt(rows[i], 0)).trim();
					// Remove corresponding category name from the move to combo
					removeCatFromMoveComboBox(catName);
				}
			}

			else
			{
				moveToButton.setEnabled(false);
				mainframe.miMoveTo.setEnabled(false);
				moveToCombo.removeAllItems() ;
				moveToCombo.repaint() ;
			}
		}
	}


	/**Called when the Category ComboBox selection changes*/
	public void categoryComboSelChanged()
	{
		// A null item occurs when the combo has just been emptied, for example by removeAllItems
		// in refreshPoolList, and is ignored.
		int selIndex = categoryCombo.getSelectedIndex();
		String catName = (String)categoryCombo.getSelectedItem() ;
		if (catName != null)
		{
			catName = catName.trim() ;
			if (selIndex != 0)
			{
				// The trimmed combo text is looked up in categoryList; it matches because
				// refreshPoolList stored and displayed the names already trimmed.
				CategoryInfo catInfo = (CategoryInfo)categoryList.get(catName);
				expiryTimeText.setText("" + catInfo.ExpiryTime);
				minObjText.setText("" + catInfo.MinObjects);
				maxObjText.setText("" + catInfo.LimitOnTransactions);		
				((DefaultTableModel)categoryTable.getModel()).setDataVector(new Vector(),categoryColNames) ;
				// Rows are appended one by one to the current model, which the refresh methods
				// always install as a DefaultTableModel, so the cast holds.
				int count = catInfo.TransactionList.size() ;
				String curTransactionName = null ;
				Vector curRow = null ;

				for (int i = 0; i < count; i++)
				{
					curTransactionName = ((TransactionInfo)catInfo.TransactionList.elementAt(i)).Name;
					curRow = new Vector();
					curRow.addElement(catInfo.CategoryName);
					curRow.addElement(curTransactionName);
					((DefaultTableModel)categoryTable.getModel()).addRow(curRow);
				}
			}
			else
			{
				addAllElementsToCategoryTable() ;
			}
			MainFrame.setStatusText("", MainFrame.rsb_Gui.getString("Ready"));
		}
	}

	/**Adds all the elements to the category's table*/
	public void addAllElementsToCategoryTable()
	{
		// The model is replaced by rows from every category, grouped category by category in
		// Hashtable order; the single-category fields are cleared because no one category applies.
		categoryTable.setModel(new DefaultTableModel(new Vector(),categoryColNames)) ;
		Enumeration e = categoryList.elements();
		CategoryInfo catInfo = null ;
		int count = 0 ;
		String curTransactionName = null ;
		Vector curRow = null ;
		Vector rows = null ;
		Vector transactions = null ;
		rows = new Vector();

		while(e.hasMoreElements())
		{
			catInfo = (CategoryInfo)e.nextElement();
			transactions = catInfo.TransactionList ;
			count = transactions.size() ;

			for (int i = 0; i < count; i++) {
				curTransactionName = ((TransactionInfo)transactions.elementAt(i)).Name;
				curRow = new Vector();
				curRow.addElement(catInfo.CategoryName.trim());
				curRow.addElement(curTransactionName);
				rows.addElement(curRow);
			}
		}

		categoryTable.setModel(new DefaultTableModel(rows,categoryColNames)) ;
		expiryTimeText.setText("") ;
		minObjText.setText("") ;
		maxObjText.setText("") ;
	}

	/**Enables/Disables the Move To button and adds categories to Move To combo box*/
	public void enableDisableCategory()
	{
		// Repeats the pool-tab logic of enableDisable: move is enabled only with selected rows,
		// and the targets exclude "<All>" and the categories of those rows.
		if (categoryTable.getRowCount() > 0 && categoryTable.getSelectedRowCount() > 0)
		{
			moveToButton.setEnabled(true);
			mainframe.miMoveTo.setEnabled(true);
			moveToCombo.removeAllItems() ;

			// Populating the combo box.
			int count = categoryCombo.getItemCount();
			for (int i = 0; i < count; i++)
			{
				if (!((String)categoryCombo.getItemAt(i)).trim().equalsIgnoreCase(new StringBuffer().append("<").append(MainFrame.rsb_Gui.getString("All")).append(">").toString()))
				{
					moveToCombo.addItem((String)categoryCombo.getItemAt(i));
				}
			}
			int rows[] = categoryTable.getSelectedRows();
			int l = rows.length ;
			String catName = null ;

			for (int i = 0; i < l; i ++)
			{
				catName = ((String)categoryTable.getValueAt(rows[i], 0)).trim();
				removeCatFromMoveComboBox(catName);
			}

		}
		else
		{
			moveToButton.setEnabled(false);
			mainframe.miMoveTo.setEnabled(false);
			moveToCombo.removeAllItems() ;
			moveToCombo.repaint() ;
		}
	}

	/**Removes category from Move To combo box*/
	public void removeCatFromMoveComboBox(String catName)
	{
		// Removes only the first entry equal to catName ignoring case, then returns; with several
		// selected rows from one category, the later calls find nothing left to remove.
		int count = moveToCombo.getItemCount();
		String curItem = null ;

		for (int i = 0; i < count; i++)
		{
			curItem = ((String)moveToCombo.getItemAt(i)).trim() ;

			if (curItem.equalsIgnoreCase(catName))
			{
				moveToCombo.removeItemAt(i) ;
				return;
			}
		}
	}

	/**Move transactions to Category*/
	public void moveTransactionsToCategory(ConnProperty prop)
	{
		int selIndex = categoryCombo.getSelectedIndex();
		int nRows = categoryTable.getSelectedRowCount();

		// The combo is empty when the selected rows cover every category: there is no target then.
		if (categoryTable.getRowCount() > 0 && nRows > 0 && moveToCombo.getSelectedItem() != null)
		{
			String targetCategory = ((String)moveToCombo.getSelectedItem()).trim();
			StringBuffer inputxml = new StringBuffer() ;
			XMLGenerator xg = new XMLGenerator() ;
			inputxml.append(xg.writeValueOf("TargetCategoryName", targetCategory)) ;
			inputxml.append("<SourceCategoryList>") ;

			CategoryInfo cat = null ;
			String categoryName = null ;
			boolean catOpenTagAdded = false ;
			int rows[] = categoryTable.getSelectedRows() ;
			String prevCategoryName = "*$%^&" ; //Sentinel so that the first row opens a category tag
			String transactionName = null ;
			// Rows are grouped by category through index rewinds. For rows (A,t1),(A,t2),(B,t3): A
			// opens a Category and rewinds, t1 and t2 are added, B closes A and rewinds, B opens
			// its own Category and rewinds, t3 is added, and the tags after the loop close B. Rows
			// of one category must be adjacent, or that category gets a second Category element.
			for (int i=0; i < nRows; i ++)
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Moving_Transactions"), MainFrame.rsb_Gui.getString("Please_Wait"));
				MainFrame.changeMouseCursorToWait() ;

				categoryName = ((String)categoryTable.getValueAt(rows[i], 0)).trim();
				if (categoryName.equalsIgnoreCase(prevCategoryName)) //add only transactions
				{
					inputxml.append("<Transaction>") ;
					transactionName = ((String)categoryTable.getValueAt(rows[i], 1)).trim() ;
					inputxml.append(xg.writeValueOf("Name", transactionName)) ;
					//Now Add Transaction Path
					cat = (CategoryInfo)categoryList.get(categoryName) ;
					// Each transaction carries its stored paths, looked up through the category's
					// CategoryInfo by transaction name.
					inputxml.append(xg.writeValueOf("Path", cat.getPathString(transactionName))) ;
					inputxml.append("</Transaction>") ;
					prevCategoryName = categoryName ;
				}
				else if (!catOpenTagAdded)
				{
					inputxml.append("<Category>") ;
					inputxml.append(xg.writeValueOf("CategoryName", categoryName)) ;
					inputxml.append("<Transactions>") ;
					catOpenTagAdded = true ;
					i = i - 1 ; //For adding the current row now
					prevCategoryName = categoryName ;
				}
				else
				{
					inputxml.append("</Transactions>") ;
					inputxml.append("</Category>") ;
					catOpenTagAdded = false ;
					i = i - 1 ; //For now adding the current row to input xml
				}
			}

			inputxml.append("</Transactions>") ;
			inputxml.append("</Category>") ;			
			inputxml.append("</SourceCategoryList>") ;
			String xml = null ;

			try
			{
				xml = prop.executeCommand("MoveTransactions", inputxml.toString()) ;
			}
			catch(AdminException e)
			{
				ServiceTableModel.insertIntoLog(e.ErrorCode, "MainJTSPanel/moveTransactionsToCategory(MoveTransactions)", e.ErrorMsg, inputxml.toString(), xml, "" + JTSIP + " : " + AdminPort);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_MoveTransactions") + ":" + JTSIP + " : " + AdminPort + " (" + e.ErrorMsg +")", MainFrame.rsb_Gui.getString("Ready")) ;
				MainFrame.changeMouseCursorToDef() ;
				e.printStackTrace() ;				
				return ;
			}

			XMLParser parser = new XMLParser(xml) ;
			int status = Integer.parseInt(parser.getValueOf("Status").trim());

			if (status != 0)
			{
				String error = parser.getValueOf("Error");
				ServiceTableModel.insertIntoLog(status, "MainJTSPanel/moveTransactionsToCategory(MoveTransactions)", error, inputxml.toString(), xml, "" + JTSIP + " : " + AdminPort);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_MoveTransactions") + ":" + JTSIP + " : " + AdminPort + " (" + error +")", MainFrame.rsb_Gui.getString("Ready")) ;
				MainFrame.changeMouseCursorToDef() ;
				return ;
			}

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Move_Transactions"), MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef() ;			
			// refreshPoolList resets the combo to index 0, so the previous index is re-selected to
			// return to the filter position the user had.
			refreshPoolList() ;
			categoryCombo.setSelectedIndex(selIndex);
		}
	}

	/**Disassociate category*/
	public void DisassociateCategory(ConnProperty prop)
	{
		int selIndex = categoryCombo.getSelectedIndex();
		// Refreshing first means the deletable list reflects the server's current pool; only
		// categories with zero transactions are offered to DeleteCategoryDlg.
		refreshPoolList();
		categoryCombo.setSelectedIndex(selIndex);
		Vector delCategories = null ;
		CategoryInfo cat = null ;
		Enumeration e = categoryList.elements() ;
		delCategories = new Vector() ;

		while(e.hasMoreElements())
		{
			cat = (CategoryInfo)e.nextElement() ;
			if (cat.TransactionList.size() == 0)
			{
				delCategories.addElement(cat.CategoryName);
			}
		}

		if (delCategories.size() > 0)
		{
			DeleteCategoryDlg delCatDlg = new DeleteCategoryDlg(mainframe, true, prop, delCategories) ;
			delCatDlg.setLocationRelativeTo(mainframe);
			delCatDlg.setVisible(true);

			if (!delCatDlg.cancelled)
			{
				if (refreshPoolList())
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Category_Deleted"), MainFrame.rsb_Gui.getString("Ready"));
				}
			}
		}
		else
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("No_Category_With_Zero_Transactions"), MainFrame.rsb_Gui.getString("Ready"));
			AdminOptionPane.showMessageDialog (mainframe, MainFrame.rsb_Messages.getString("No Category exists with zero transactions."), MainFrame.rsb_Gui.getString("Warning"), AdminOptionPane.INFORMATION_MESSAGE) ;
		}
	}

	/**Upgrade button: To upgrade the current cabinet*/
	public void upgradeButtonActionPerformed(ConnProperty prop)
	{
		if (cabinetTable.getRowCount() == 0 || cabinetTable.getSelectedRowCount() == 0)
		{
			//Do nothing
		}
		else
		{
			// Option 0 compiles scripts, option 1 opens the stored procedure dialog, option 2
			// (cancel) is the default, and any other result does nothing.
			Object[] options = {MainFrame.rsb_Gui.getString("Update_Option_Script"), MainFrame.rsb_Gui.getString("Update_Option_Compile"), MainFrame.rsb_Gui.getString("Cancel_Button")};
			int n = AdminOptionPane.showOptionDialog(mainframe,
				new StringBuffer().append(MainFrame.rsb_Messages.getString("Select_Script_To_Compile")).append("\n").append(MainFrame.rsb_Messages.getString("Select_Compile_To_Compile_Stored_Procedures")).toString(), MainFrame.rsb_Messages.getString("Select_Operation"), AdminOptionPane.DEFAULT_OPTION, AdminOptionPane.INFORMATION_MESSAGE, null, options, options[2]);

			if (n == 0) //Compile Scripts
			{
				compileScript(prop);
			}
			else if (n == 1) //Compile Stored Procedures
			{
				compileStoredProcedures(prop);
			}
		}
	}

	/**Update the status of the JTS*/
	public void jtsStarted()
	{
		// Gives the same button states as the running branch of setServerStatus, without
		// contacting the server or notifying the frame.
		startButton.setEnabled(false);
		stopButton.setEnabled(true);
		editButton.setEnabled(false);
		mainframe.miEdit.setEnabled(false);
		enableDisable() ;
	}

	/**Update the status of the JTS*/
	public void jtsStopped()
	{
		// Gives the same button states as the stopped branch of setServerStatus, without
		// contacting the server.
		startButton.setEnabled(true);
		stopButton.setEnabled(false);
		editButton.setEnabled(true);
		mainframe.miEdit.setEnabled(true);
		enableDisable(); 
	}

	/**Disassociate Cabinet*/
	public boolean disassociateCabinet(ConnProperty property, String cabName)
	{		
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Dissociating_Cabinet") + cabName, MainFrame.rsb_Gui.getString("Please_Wait"));
		MainFrame.changeMouseCursorToWait() ;

		StringBuffer input = new StringBuffer() ;
		// The request is written by hand as CabinetInfo containing CabinetName; on success the
		// caller refreshes the cabinet list.
		input.append("<CabinetInfo>") ;
		input.append("<CabinetName>") ;
		input.append(cabName) ;
		input.append("</CabinetName>") ;
		input.append("</CabinetInfo>") ;
		String error = null ;
		String xml = null ;
		String inputstring = input.toString() ;

		try
		{
			xml = property.executeCommand("DissociateCabinet",inputstring);
		}
		catch (AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode, "MainJTSPanel/disassociateCabinet(DissociateCabinet)", e.ErrorMsg, inputstring, xml, "" + JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_DissociateCabinet") + ":" + JTSIP + " : " + AdminPort + " (" + e.ErrorMsg+")", MainFrame.rsb_Gui.getString("Ready")) ;
			e.printStackTrace() ;
			MainFrame.changeMouseCursorToDef() ;
			return false ;
		}		

		XMLParser parser = new XMLParser(xml);

		int status = Integer.parseInt(parser.getValueOf("Status").trim());
		if (status != 0)
		{
			error = parser.getValueOf("Error").trim();
			ServiceTableModel.insertIntoLog(status, "MainJTSPanel/disassociateCabinet(DissociateCabinet)", error, inputstring, xml, "" + JTSIP + " : " + AdminPort);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_DissociateCabinet") + ":" + JTSIP + " : " + AdminPort +" (" + error+")", MainFrame.rsb_Gui.getString("Ready")) ;
			MainFrame.changeMouseCursorToDef() ;
			return false ;
		}

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Dissociate_Cabinet"), MainFrame.rsb_Gui.getString("Ready"));
		MainFrame.changeMouseCursorToDef() ;
		return true ;
	}


	public void testCabinet(ConnProperty prop)
	{
		if (cabinetTable.getRowCount() == 0 || cabinetTable.getSelectedRowCount() == 0)
		{
			// Do Nothing here
		}
		else
		{
			int n = cabinetTable.getSelectedRowCount();
			if (n == 1)
			{
				//Removing Listners
				removeListeners() ;
				mainframe.removeListeners();
				mainframe.removeJTSListeners();
				MainFrame.changeMouseCursorToWait() ;
				
				//Disabling Tables
				tabpane.setEnabledAt(1, false) ;
				tabpane.setEnabledAt(0, false) ;

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Testing_Cabinet"), MainFrame.rsb_Gui.getString("Please_Wait"));
				int index = cabinetTable.getSelectedRow() ;
				String cname = (String) cabinetTable.getValueAt(index, 0); //Getting Cabinet Name
				// The test runs on a new Thread so the event thread stays free; the panel, the
				// connection and the cabinet name are handed to the runnable.
				TestCabThread = new TestCabinetThread(this, prop, cname, true) ;
				(new Thread(TestCabThread)).start();	
			}
		}
	}

	// This code is used only by selecting Trace button for cabinet
	public void traceCabinet(ConnProperty prop)
	{
		if (cabinetTable.getRowCount() == 0 || cabinetTable.getSelectedRowCount() == 0)
		{
			//Do Nothing here
		}
		else
		{
			if (cabinetTable.getSelectedRowCount() == 1)
			{
				int selRow = cabinetTable.getSelectedRow();				
				String cabinetName = ((String)cabinetTable.getValueAt(selRow, 0));

				XMLGenerator xg = new XMLGenerator() ;
				StringBuffer inputxml = new StringBuffer() ;
				String xml="";

				// Enabling sends flag Y and stores the TraceId from the reply in conf/trace.ini.
				// Disabling sends flag N with the stored trace id and then stores "0", the value
				// enableDisable reads as off.
				if (traceButton.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Enable_Trace")))
				{
					inputxml.append(xg.writeValueOf("AdminOption", "EnableDisableTrace")) ;
					inputxml.append(xg.writeValueOf("CabinetName", cabinetName));
					inputxml.append(xg.writeValueOf("EnableDisableFlag","Y"));		
					try
					{
						xml = prop.executeCommand("EnableDisableTrace", inputxml.toString()) ;
					}
					catch(AdminException e)
					{
						ServiceTableModel.insertIntoLog(e.ErrorCode, "MainJTSPanel/EnableDisableTrace(EnableDisableTrace)", e.ErrorMsg, inputxml.toString(), xml, "" + JTSIP + " : " + AdminPort);
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_EnableDisableTrace_JTS") + ":" + JTSIP + " : " + AdminPort + " (" + e.ErrorMsg +")", MainFrame.rsb_Gui.getString("Ready")) ;
						return ;
					}

					XMLParser parser = new XMLParser(xml) ;
					int status = Integer.parseInt(parser.getValueOf("Status").trim());

					if (status != 0)
					{
						String error = parser.getValueOf("Error").trim() ;
						ServiceTableModel.insertIntoLog(status, "MainJTSPanel/enable-disableTrace(enable-disableTrace)", error, inputxml.toString(), xml, "" + JTSIP + " : " + AdminPort);
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_EnableDisableTrace_JTS") + ":" + JTSIP + " : " + AdminPort + " (" + error +")", MainFrame.rsb_Gui.getString("Ready")) ;
						return ;
					}

					traceButton.setText(MainFrame.rsb_Gui.getString("Disable_Traces"));

					Properties prop2 = new Properties();
					try{
						File f = new File("conf/trace.ini");
						FileInputStream fin = new FileInputStream(f);
						prop2.load(fin);
						fin.close();
						// The stored value is the reply's TraceId as returned, and the label is
						// set again from it: a TraceId of "0" would show Enable_Trace despite the
						// successful enable.
						String currentVal = parser.getValueOf("TraceId") ;
						prop2.setProperty(cabinetName+"$"+JTSIP+"$"+AdminPort, currentVal);
						FileOutputStream fout = new FileOutputStream("conf/trace.ini");
						prop2.store(fout,"OSA Ini --- System File: Do not alter or delete.");
						String valtrace=prop2.getProperty(cabinetName+"$"+JTSIP+"$"+AdminPort);
						if(!valtrace.equals("0"))
						traceButton.setText(MainFrame.rsb_Gui.getString("Disable_Traces"));
						else
						traceButton.setText(MainFrame.rsb_Gui.getString("Enable_Trace"));
						fout.close();
					}
					catch(Exception e)
					{
						System.out.println(e);
					}
				}											
				else
				{
					//get the trace id stored for the current cabinet
					Properties prop2 = new Properties();
					// If the file cannot be read, trace_id stays "" and the disable request is
					// still sent.
					String trace_id="";
					try{												
						File f = new File("conf/trace.ini");
						FileInputStream fin = new FileInputStream(f);
						prop2.load(fin);
						fin.close();
						trace_id=prop2.getProperty(cabinetName+"$"+JTSIP+"$"+AdminPort);
					}catch(Exception e){System.out.println(e);}
					inputxml.append(xg.writeValueOf("AdminOption", "EnableDisableTrace")) ;
					inputxml.append(xg.writeValueOf("CabinetName", cabinetName));
					inputxml.append(xg.writeValueOf("EnableDisableFlag","N"));
					inputxml.append(xg.writeValueOf("TraceId", trace_id));						
					try
					{
						xml = prop.executeCommand("EnableDisableTrace", inputxml.toString()) ;
					}
					catch(AdminException e)
					{
						ServiceTableModel.insertIntoLog(e.ErrorCode, "MainJTSPanel/EnableDisableTrace(EnableDisableTrace)", e.ErrorMsg, inputxml.toString(), xml, "" + JTSIP + " : " + AdminPort);
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_EnableDisableTrace_JTS") + ":" + JTSIP + " : " + AdminPort + " (" + e.ErrorMsg +")", MainFrame.rsb_Gui.getString("Ready")) ;
						return ;
					}

					XMLParser parser = new XMLParser(xml) ;
					int status = Integer.parseInt(parser.getValueOf("Status").trim());

					if (status != 0)
					{
						String error = parser.getValueOf("Error").trim() ;
						ServiceTableModel.insertIntoLog(status, "MainJTSPanel/enable-disableTrace(enable-disableTrace)", error, inputxml.toString(), xml, "" + JTSIP + " : " + AdminPort);
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_EnableDisableTrace_JTS") + ":" + JTSIP + " : " + AdminPort + " (" + error +")", MainFrame.rsb_Gui.getString("Ready")) ;
						return ;
					}

					traceButton.setText(MainFrame.rsb_Gui.getString("Enable_Trace"));
					Properties prop3 = new Properties();
					try{
						File f = new File("conf/trace.ini");
						FileInputStream fin = new FileInputStream(f);
						prop3.load(fin);
						fin.close();
						// After a successful disable the entry becomes "0", so enableDisable shows
						// Enable_Trace for this cabinet until the next enable.
						prop3.setProperty(cabinetName+"$"+JTSIP+"$"+AdminPort, "0");
						FileOutputStream fout = new FileOutputStream("conf/trace.ini");
						prop3.store(fout,"OSA Ini --- System File: Do not alter or delete.");
						fout.close();	
					}catch(Exception e){System.out.println(e);}

				}//End-Of -Else	
			}
		}
	}

	/**Compile Script: Compile Script on Server*/
	public void compileScript(ConnProperty prop)
	{
		
		int index = cabinetTable.getSelectedRow();
		// getSelectedRow returns -1 with no selection, and then nothing is compiled.
		if (index != -1)
		{
			String cabname = (String)cabinetTable.getValueAt(index, 0);
			(new CompileScriptOnJTS(prop, cabname, this)).compile();
		}
	}

	/**Compile Stored Procedures: Compile Stored Procedures on Cabinet*/
	public void compileStoredProcedures(ConnProperty prop)
	{
		CompileProceduresDialog scriptDialog = null ;
		int index = cabinetTable.getSelectedRow();

		if (index != -1)
		{
			String cabname  =null;
			String dbtype =null;
			String dbtypecode =null;
			String cabtypestr =null;
			String cabtypecode =null;

			cabname	= ((String)cabinetTable.getValueAt(index, 0)).trim();	
			// The display labels are mapped back to codes: a database type equal to the MSDE label
			// becomes "mssql" and any other text is passed as shown, while cabinet type labels
			// become B, R or, for anything else, I.
			dbtype = ((String)cabinetTable.getValueAt(index, 4)).trim();

			if (dbtype.equalsIgnoreCase(MainFrame.rsb_Gui.getString("MSDE")))
			dbtypecode = "mssql";
			else
			dbtypecode=dbtype;

			cabtypestr=((String)cabinetTable.getValueAt(index, 3)).trim();
			if (cabtypestr.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Both_DocDB_And_Isrvr")))
				cabtypecode = "B";
			else if(cabtypestr.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Cabinet_Type_Docdb")))
				cabtypecode = "R";
			else
				cabtypecode = "I";
			
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Initializing"), MainFrame.rsb_Gui.getString("Please_Wait"));
			String title = new StringBuffer().append(MainFrame.rsb_Gui.getString("Compile_StoredProcedure_On_Cabinet")).append(":").append(cabname).append(" (").append(JTSIP).append(" : ").append(AdminPort).append(") ").toString();
			boolean isSysUser = false ;			
			String currentUser = (ServiceTableModel.getModel()).getuserName();
			// The user is compared with SystemUser ignoring case, as for the pool tab.
			if (SystemUser.equalsIgnoreCase(currentUser))
			{
				isSysUser = true ;
			}
		
			try
			{
				// If the dialog's constructor throws AdminException, the method returns without
				// showing anything.
				scriptDialog = new CompileProceduresDialog(this, prop, cabname, isSysUser, title, dbtypecode, cabtypecode);
			}
			catch (AdminException e)
			{
				if (scriptDialog != null) 
					scriptDialog.dispose() ;
				return ;
			} 

			scriptDialog.setLocationRelativeTo(mainframe);
			scriptDialog.setVisible(true);
			scriptDialog.dispose() ;	
			
		}
	}

	/**Delete Cabinet: Create thread and delete cabinet*/	
	public void deleteCabinet(ConnProperty prop)
	{
		//Removing Listners
		removeListeners() ;
		mainframe.removeListeners();
		mainframe.removeJTSListeners();
		MainFrame.changeMouseCursorToWait() ;
		
		tabpane.setEnabledAt(1, false) ;
		tabpane.setEnabledAt(0, false) ;

		DeleteCabinetThread DelCabThread ;
		DelCabThread = new DeleteCabinetThread(this, prop) ;
		(new Thread(DelCabThread)).start();
	}

	/**Unlock Cabinet*/
	public void unLockCabinet(ConnProperty prop) 
	{
		// Unlock and license upgrade act on the selected row's trimmed cabinet name and do nothing
		// when no row is selected.
		int index= cabinetTable.getSelectedRow();
		if (index != -1)
		{
			String unlockCabName = ((String)cabinetTable.getValueAt(index, 0)).trim();
			UnLockCabinetDlg dlgUnlock = new UnLockCabinetDlg(mainframe,prop,unlockCabName);
			dlgUnlock.setLocationRelativeTo(mainframe);
			dlgUnlock.setVisible(true);
		}
	}

	public void UpgradeLicense(ConnProperty prop)
	{
		int index= cabinetTable.getSelectedRow();
		if (index != -1)
		{
			String cabName = ((String)cabinetTable.getValueAt(index, 0)).trim();
			UpgradeLicenseDlg dlgUnlock = new UpgradeLicenseDlg(mainframe,prop,cabName);
			dlgUnlock.setLocationRelativeTo(mainframe);
			dlgUnlock.setVisible(true);
		}
	}

	/**Called when the tab selection changes*/
	public void stateChanged(ChangeEvent ce)
	{
		int index = tabpane.getSelectedIndex();
		if(index == 0)
		{
			// Each switch to a tab re-fetches its list from the server and enables only the menu
			// matching that tab; the guard skips this before populate has set the address.
			if (JTSIP != null && AdminPort != 0)
			{
				refreshCabList();		
				mainframe.categoryMenu.setEnabled(false);
				mainframe.cabinetMenu.setEnabled(true);
				enableDisable() ;
			}
		}
		else if (index == 1) //Pool
		{
			if (JTSIP != null && AdminPort != 0)
			{
				refreshPoolList() ;
				mainframe.categoryMenu.setEnabled(true);
				mainframe.cabinetMenu.setEnabled(false);
				enableDisable();
			}
		}
	}

	/**Remove Listeners*/
	public void removeListeners()
	{
		// This is the counterpart of addListeners. Swing keeps one entry per add call, so
		// addListeners called twice without a removal in between would make handlers run twice.
		startButton.removeActionListener(this) ;
		stopButton.removeActionListener(this) ;
		editButton.removeActionListener(this) ;
		tabpane.removeChangeListener(this) ;
		associateButton.removeActionListener(this) ;
		licenseButton.removeActionListener(this) ;
		disassociateButton.removeActionListener(this) ;
		propertiesButton.removeActionListener(this) ;
		testButton.removeActionListener(this) ;
		createCabButton.removeActionListener(this) ;
		deleteCabButton.removeActionListener(this) ;
		unlockButton.removeActionListener(this) ;
		traceButton.removeActionListener(this) ;
		newButton.removeActionListener(this) ;
		deleteButton.removeActionListener(this) ;
		categoryCombo.removeActionListener(this) ;
		moveToButton.removeActionListener(this) ;		
		upgradeButton.removeActionListener(this);
		disconnectButton.removeActionListener(this) ;

		startButton.removeKeyListener(this) ;
		stopButton.removeKeyListener(this) ;
		disconnectButton.removeKeyListener(this) ;
		editButton.removeKeyListener(this) ;
		createCabButton.removeKeyListener(this) ;
		serverPortText.removeKeyListener(this) ;     		
		socketTimeoutText.removeKeyListener(this) ;
		batchSizeText.removeKeyListener(this) ;
		debugTransactionLogCheckBox.removeKeyListener(this) ;
		debugConnectionLogCheckBox.removeKeyListener(this) ;
		serverEncodingCombo.removeKeyListener(this)	;	

		licenseButton.removeKeyListener(this) ;		
		associateButton.removeKeyListener(this) ;
		disassociateButton.removeKeyListener(this) ;
		upgradeButton.removeKeyListener(this) ;
		propertiesButton.removeKeyListener(this) ;
		testButton.removeKeyListener(this) ;
		deleteCabButton.removeKeyListener(this) ;
		unlockButton.removeKeyListener(this) ;
		traceButton.removeKeyListener(this) ;
		moveToButton.removeKeyListener(this) ;
		newButton.removeKeyListener(this) ;
		deleteButton.removeKeyListener(this) ;
	}

	/**Add Listeners*/
	public void addListeners()
	{
		// Called once at the end of the constructor and otherwise expected to follow
		// removeListeners; the category combo listener is what makes combo changes run
		// categoryComboSelChanged.
		startButton.addActionListener(this) ;
		stopButton.addActionListener(this) ;
		editButton.addActionListener(this) ;
		tabpane.addChangeListener(this);
		licenseButton.addActionListener(this) ;		
		associateButton.addActionListener(this) ;
		disassociateButton.addActionListener(this) ;
		propertiesButton.addActionListener(this) ;
		testButton.addActionListener(this) ;
		createCabButton.addActionListener(this) ;
		deleteCabButton.addActionListener(this) ;
		unlockButton.addActionListener(this) ;
		traceButton.addActionListener(this) ;
		newButton.addActionListener(this) ;
		deleteButton.addActionListener(this) ;
		categoryCombo.addActionListener(this) ;
		moveToButton.addActionListener(this) ;				
		upgradeButton.addActionListener(this);
		disconnectButton.addActionListener(this) ;

		startButton.addKeyListener(this) ;
		stopButton.addKeyListener(this) ;
		disconnectButton.addKeyListener(this) ;
		editButton.addKeyListener(this) ;
		createCabButton.addKeyListener(this) ;
		serverPortText.addKeyListener(this) ;     		
		socketTimeoutText.addKeyListener(this) ;
		batchSizeText.addKeyListener(this) ;
		debugTransactionLogCheckBox.addKeyListener(this) ;
		debugTransactionLogCheckBox.addItemListener(this) ;
		debugConnectionLogCheckBox.addKeyListener(this) ;
		debugConnectionLogCheckBox.addItemListener(this) ;
		debugXmlLogCheckBox.addKeyListener(this);
		debugXmlLogCheckBox.addItemListener(this) ;
		debugErrorLogCheckBox.addKeyListener(this);
		debugErrorLogCheckBox.addItemListener(this) ;
		debugSocketLogCheckBox.addKeyListener(this);
		debugSocketLogCheckBox.addItemListener(this) ;
		serverEncodingCombo.addKeyListener(this)	;	
		errorSizeText.addKeyListener(this);
		logCountText.addKeyListener(this);

		licenseButton.addKeyListener(this) ;		
		associateButton.addKeyListener(this) ;
		disassociateButton.addKeyListener(this) ;
		upgradeButton.addKeyListener(this) ;
		propertiesButton.addKeyListener(this) ;
		testButton.addKeyListener(this) ;
		deleteCabButton.addKeyListener(this) ;
		unlockButton.addKeyListener(this) ;
		traceButton.addKeyListener(this) ;
		moveToButton.addKeyListener(this) ;
		newButton.addKeyListener(this) ;
		deleteButton.addKeyListener(this) ;
	}

	/**Item State Changed method executes when an item from CheckBox is chosen*/
	public void itemStateChanged(ItemEvent ie)
	{
		// Acts only while the server runs. Each flag is 1 when its check box differs from the
		// fetched snapshot. For example, with XnLogS false, checking the transaction box makes its
		// flag 1 and turns the edit button into an enabled Update; unchecking it makes every flag
		// 0 again and disables the button with the Edit label.
		if(stopButton.isEnabled())
		{
			int debug_transaction_log	= 0;
			int debug_connection_log	= 0;
			int debug_xml_log			= 0;
			int debug_error_log			= 0;
			int debug_socket_log		= 0;					
			boolean bDebugLogT			= debugTransactionLogCheckBox.isSelected();
			boolean bDebugLogC			= debugConnectionLogCheckBox.isSelected();
			boolean bDebugLogX			= debugXmlLogCheckBox.isSelected();
			boolean bErrorLog			= debugErrorLogCheckBox.isSelected();
			boolean bDebugSocket		= debugSocketLogCheckBox.isSelected();

			// Get Debug flags for checkboxes
			debug_transaction_log 	= (XnLogS != bDebugLogT) ? 1 : 0;
			debug_connection_log 	= (CnLogS != bDebugLogC) ? 1 : 0;
			debug_xml_log 			= (XmLogS != bDebugLogX) ? 1 : 0;
			debug_error_log			= (ErLogS != bErrorLog) ? 1 : 0;
			debug_socket_log		= (SckLogS != bDebugSocket) ? 1 : 0;
 
			if (debug_transaction_log == 0 && 
				debug_connection_log == 0 && 
				debug_xml_log == 0 && 
				debug_error_log == 0 && 
				debug_socket_log == 0)

			{
				editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				editButton.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));
				editButton.setEnabled(false);
				mainframe.miEdit.setEnabled(false);	
				repaint() ;		
			}
			else
			{
				editButton.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				editButton.setToolTipText(MainFrame.rsb_Gui.getString("Update_Button_ToolTip"));
				editButton.setEnabled(true);
				mainframe.miEdit.setEnabled(true);	
				repaint() ;		
			}		}
	}

	/**Key Listeners*/
	public void keyPressed(KeyEvent ke)
	{
		// Enter clicks the focused button; in an editable field or check box it submits only when
		// an edit is pending, that is, when the label reads Update.
		if (ke.getKeyCode() == KeyEvent.VK_ENTER)
		{
			if (startButton.hasFocus() && startButton.isEnabled())
			{
				startButton.doClick() ;
			}
			else if (stopButton.hasFocus() && stopButton.isEnabled())
			{
				stopButton.doClick() ;
			}
			else if (disconnectButton.hasFocus())
			{
				disconnectButton.doClick() ;
			}
			else if (editButton.hasFocus())
			{
				editButton.doClick() ;
			}
			else if (createCabButton.hasFocus())
			{
				createCabButton.doClick() ;
			}
			else if (licenseButton.hasFocus() && licenseButton.isEnabled())
			{
				licenseButton.doClick() ;
			}
			else if (associateButton.hasFocus() && associateButton.isEnabled())
			{
				associateButton.doClick() ;
			}
			else if (disassociateButton.hasFocus() && disassociateButton.isEnabled())
			{
				disassociateButton.doClick() ;
			}
			else if (upgradeButton.hasFocus() && upgradeButton.isEnabled())
			{
				upgradeButton.doClick() ;
			}
			else if (propertiesButton.hasFocus() && propertiesButton.isEnabled())
			{
				propertiesButton.doClick() ;
			}
			else if (testButton.hasFocus() && testButton.isEnabled())
			{
				testButton.doClick() ;
			}
			else if (deleteCabButton.hasFocus() && deleteCabButton.isEnabled())
			{
				deleteCabButton.doClick() ;
			}
			else if (unlockButton.hasFocus() && unlockButton.isEnabled())
			{
				unlockButton.doClick() ;
			}
			else if (traceButton.hasFocus() && traceButton.isEnabled())
			{
				traceButton.doClick() ;
			}
			else if (moveToButton.hasFocus() && moveToButton.isEnabled())
			{
				moveToButton.doClick() ;
			}
			else if (newButton.hasFocus())
			{
				newButton.doClick() ;
			}
			else if (deleteButton.hasFocus())
			{
				deleteButton.doClick() ;
			}

			else if (serverPortText.hasFocus() || socketTimeoutText.hasFocus() || batchSizeText.hasFocus()
			|| debugTransactionLogCheckBox.hasFocus() || debugConnectionLogCheckBox.hasFocus()
			|| serverEncodingCombo.hasFocus())
			{
				if (editButton.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
				{
					editButton.doClick() ;
				}
			}
		} // ENTER KEY Event Handling Ends ....................
		else if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			// Check for component where Escape should be processed
			if (serverPortText.hasFocus() || socketTimeoutText.hasFocus() || batchSizeText.hasFocus()
			|| debugTransactionLogCheckBox.hasFocus() || debugConnectionLogCheckBox.hasFocus()
			|| editButton.hasFocus() || serverEncodingCombo.hasFocus() || errorSizeText.hasFocus() 
			|| logCountText.hasFocus() || debugXmlLogCheckBox.hasFocus() || debugErrorLogCheckBox.hasFocus() 
			|| debugSocketLogCheckBox.hasFocus() )
			{
				// Escape in any edit-related control cancels a pending edit: every snapshot value
				// goes back, the encoding is re-selected only when it was found originally, the
				// fields lock and focus returns to the edit button.
				if (editButton.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
				{
					// Revert everything back to the original values and disable them
					serverPortText.setText(ServerPortS) ;
					socketTimeoutText.setText(SocketTimeoutS) ;
					batchSizeText.setText(BatchSizeS) ;
					debugTransactionLogCheckBox.setSelected(XnLogS) ;
					debugConnectionLogCheckBox.setSelected(CnLogS) ;
					errorSizeText.setText(ErrorSizeS);
					logCountText.setText(LogCountS);
					debugXmlLogCheckBox.setSelected(XmLogS) ;
					debugErrorLogCheckBox.setSelected(ErLogS) ;
					debugSocketLogCheckBox.setSelected(SckLogS) ;

					//set the original encoding
					//ActualJTSEncoding check, 'cos if we had not found character set
					//in original properties, nothing should happen on escape keypressed.
					if (JTSEncodingFound) {
						int count = serverEncodingCombo.getItemCount();
						for (int i=0; i < count; i++ ) {
							if (((String)serverEncodingCombo.getItemAt(i)).equalsIgnoreCase(ActualJTSEncoding)) {
								serverEncodingCombo.setSelectedIndex(i);
								break;
							}
						}
					}

					serverPortText.setEnabled(false) ;
					socketTimeoutText.setEnabled(false) ;
					batchSizeText.setEnabled(false) ;
					serverEncodingCombo.setEnabled(false);
					editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button")) ;
					editButton.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));
					mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button")) ;
					debugTransactionLogCheckBox.setEnabled(false) ;
					debugConnectionLogCheckBox.setEnabled(false) ;
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Edit_Cancelled"), MainFrame.rsb_Gui.getString("Ready")) ;
					editButton.requestFocus() ;
				}
			}		
		}
	}

	/**
	 * Required by KeyListener; typed characters need no handling because keyReleased reads the
	 * finished field text.
	 */
	public void keyTyped(KeyEvent e) {}

	/**Key Released Event*/
	public void keyReleased(KeyEvent ke)
	{
		// Acts only while the server runs. The error size and log count texts are compared
		// exactly, without trimming, against the fetched strings, together with all five log
		// flags. For example, with ErrorSizeS "10", typing "100" enables Update, and deleting the
		// extra 0 goes back to a disabled Edit.
		if(stopButton.isEnabled())
		{
			boolean bChange	= false;
			// Error size, log count and log flags compared with the fetched values
			if (			
				ErrorSizeS.equals(errorSizeText.getText())==false																		||
				LogCountS.equals(logCountText.getText())==false																		||
				XmLogS != debugXmlLogCheckBox.isSelected() 		||
				ErLogS != debugErrorLogCheckBox.isSelected() 		||						
				XnLogS != debugTransactionLogCheckBox.isSelected() ||
				CnLogS != debugConnectionLogCheckBox.isSelected()	||
				SckLogS != debugSocketLogCheckBox.isSelected())
				bChange = true;					
			if (bChange)
			{
				editButton.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				editButton.setToolTipText(MainFrame.rsb_Gui.getString("Update_Button_ToolTip"));
				editButton.setEnabled(true);
				mainframe.miEdit.setEnabled(true);	
				repaint() ;			
			}
			else
			{
				editButton.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				mainframe.miEdit.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				editButton.setToolTipText(MainFrame.rsb_Gui.getString("Edit_JTS_ToolTip"));
				editButton.setEnabled(false);
				mainframe.miEdit.setEnabled(false);	
				repaint() ;			
			} 
		} // stopButton enabled ends...............
	}

}
