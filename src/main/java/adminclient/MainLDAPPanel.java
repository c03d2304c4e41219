/*
 * Displays and edits the settings of one LDAP service at a given IP address. The panel shows the
 * service account's user name and password, Start, Stop and Edit buttons, and a table of cabinet
 * entries read from the service's ini data. populate() reads that data through GeneralFunction,
 * rebuilds the table, reads the running state and then sets the buttons through enableDisable.
 * Every save writes the whole ini text back with setInIData and then calls populate again, so the
 * screen always shows what was stored. The Edit button's label doubles as its mode, and the nested
 * dialog edits one cabinet and then refreshes this panel through populate.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class MainLDAPPanel extends JPanel implements ActionListener, AdminConstants, KeyListener,OSAComponent
{
	/**
	 * The user name and password fields are enabled only during an edit; the server IP field is
	 * never enabled in this class and only shows the address passed to the constructor.
	 */
	JTextField TxtServerIP = null,TxtUserName=null;
    JPasswordField TxtPassword=null;
   	JButton BtnStart,BtnStop,BtnChangeCabinetProp,EditUpdate=null;
    JLabel  LblServerIP,LblUserName,LblPassword;
    /**
     * Username and Password hold the values last read by populate, with Password already decoded;
     * IPAddress selects the service instance that every read, write, start and stop targets.
     */
    String Username,Password,IPAddress;
	MainFrame mainframe=null;
	

	JPanel PnlCabProperty;
	OSATable MainTable;
	/**
	 * Set by populate from GeneralFunction.isServiceRunning and by serverStarted or serverStopped;
	 * enableDisable reads it to choose which buttons are live.
	 */
	boolean serverRunning;
	/**
	 * Snapshot taken when Edit is pressed; an Escape cancel and a Start made during an edit both
	 * put these values back into the fields.
	 */
	String UsernameStr,PasswordStr;
    /**
     * Fixed to the LDAP service name; it is passed with IPAddress to every ini and service call
     * and is shown as the heading of the server box.
     */
    String serviceType = ServiceTableModel.LDAPServiceName;
	
	/**
	 * Nine column headings. Their order must match the order in which populate adds values to each
	 * row, and column 0 must stay the cabinet name because changeCabPropActionPerformed reads the
	 * name from that column.
	 */
	Vector TableCol;
	
	
	/**
	 * Builds three areas (server box north, cabinet table centre, Change button south) and then
	 * loads data. An AdminException from populate leaves the constructor, so no panel is made when
	 * the ini data cannot be read.
	 */
	public MainLDAPPanel(MainFrame mf,String ipAddress)throws AdminException
	{
			
			// Every minimum size below is 0 by 0, so the layouts may shrink these components fully
			// when space is short.
			int MinimumWidth = 0;
		IPAddress = ipAddress;

		mainframe = mf;

		this.setLayout(new BorderLayout());
	
		

		PnlCabProperty = new JPanel();
				
		BtnStart = new JButton(mf.rsb_Gui.getString("Start_Button"));
		BtnStart.setMinimumSize(new Dimension(MinimumWidth,MinimumWidth));
		BtnStart.setPreferredSize(new Dimension(80,25));
		BtnStart.setMargin(new Insets(2,2,2,2));
		// Mnemonics take the first character of a resource string, so an empty string there would
		// throw StringIndexOutOfBoundsException.
		BtnStart.setMnemonic(mf.rsb_Gui.getString("Start_LDAP_Mnemonic").charAt(0));
		BtnStart.setToolTipText(mf.rsb_Gui.getString("Start_Button_ToolTip"));
		

		BtnStop = new JButton(mf.rsb_Gui.getString("Stop"));
		BtnStop.setMinimumSize(new Dimension(MinimumWidth,MinimumWidth));
		BtnStop.setPreferredSize(new Dimension(80,25));
		BtnStop.setMargin(new Insets(2,2,2,2));
		BtnStop.setMnemonic(mf.rsb_Gui.getString("Stop_LDAP_Mnemonic").charAt(0));
		BtnStop.setToolTipText(mf.rsb_Gui.getString("Stop_Button_ToolTip"));

		BtnChangeCabinetProp = new JButton(mf.rsb_Gui.getString("Change_Button"));
		BtnChangeCabinetProp.setMinimumSize(new Dimension(MinimumWidth,MinimumWidth));
		BtnChangeCabinetProp.setPreferredSize(new Dimension(80,25));
		BtnChangeCabinetProp.setMargin(new Insets(2,2,2,2));
		BtnChangeCabinetProp.setMnemonic(mf.rsb_Gui.getString("Change_Button_Mnemonic").charAt(0));
		BtnChangeCabinetProp.setToolTipText(mf.rsb_Gui.getString("Change_Button_ToolTip"));

		PnlCabProperty.setMinimumSize(new Dimension(MinimumWidth,MinimumWidth));
		PnlCabProperty.add(BtnChangeCabinetProp);
		add("South",PnlCabProperty);

	
		JPanel PnlServerProperty = new JPanel();
	
		PnlServerProperty.setMinimumSize(new Dimension(MinimumWidth,MinimumWidth));

		LblServerIP = new JLabel(mf.rsb_Gui.getString("IP_Address"));	
		LblServerIP.setMinimumSize(new Dimension(MinimumWidth,MinimumWidth));

		LblUserName =  new JLabel(mf.rsb_Gui.getString("Label_UserName"));	
		LblUserName.setMinimumSize(new Dimension(MinimumWidth,MinimumWidth));

		LblPassword = new JLabel(mf.rsb_Gui.getString("Password"));	
		LblPassword.setMinimumSize(new Dimension(MinimumWidth,MinimumWidth));


		TxtServerIP = new JTextField();
		TxtServerIP.setMinimumSize(new Dimension(MinimumWidth,MinimumWidth));
		TxtServerIP.setPreferredSize(new Dimension(100,20));
		// Display only; the address is set from ipAddress after populate has run.
		TxtServerIP.setEnabled(false);
		
		TxtUserName = new JTextField();
		TxtUserName.setMinimumSize(new Dimension(MinimumWidth,MinimumWidth));
		TxtUserName.setEnabled(false);
		TxtUserName.setPreferredSize(new Dimension(100,20));
		// These two label mnemonics are fixed characters rather than resource strings; setLabelFor
		// sends focus to the linked field when the mnemonic is used.
		LblUserName.setDisplayedMnemonic('r');
		LblUserName.setLabelFor(TxtUserName);
		
		TxtPassword = new JPasswordField();
		TxtPassword.setMinimumSize(new Dimension(MinimumWidth,MinimumWidth));
		TxtPassword.setEnabled(false);
		TxtPassword.setPreferredSize(new Dimension(100,20));
		LblPassword.setDisplayedMnemonic('a');
		LblPassword.setLabelFor(TxtPassword);

		

		PnlServerProperty.setBorder(new TitledBorder(mf.rsb_Gui.getString("Server_Information")));

		EditUpdate = new JButton(mf.rsb_Gui.getString("Edit_Button"));	
		EditUpdate.setPreferredSize(new Dimension(80,25));
		EditUpdate.setMargin(new Insets(2,2,2,2));
		EditUpdate.setMnemonic(mf.rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
		EditUpdate.setToolTipText(mf.rsb_Gui.getString("Edit_JTS_ToolTip"));

		// Three rows: the service name heading, the row of labels and fields, and the row of
		// buttons.
		PnlServerProperty.setLayout(new GridLayout(3,1,5,0));

		JPanel pnlLabel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel pnlServerInfo = new JPanel(new FlowLayout(FlowLayout.CENTER,15,0));
		JPanel pnlButton = new JPanel();

		pnlLabel.add(new JLabel(serviceType));
		PnlServerProperty.add(pnlLabel);
		PnlServerProperty.add(pnlServerInfo);
		PnlServerProperty.add(pnlButton);

		pnlServerInfo.add(LblServerIP);
		pnlServerInfo.add(TxtServerIP);	
		pnlServerInfo.add(LblUserName);
		pnlServerInfo.add(TxtUserName);
		pnlServerInfo.add(LblPassword);
		pnlServerInfo.add(TxtPassword);


		pnlButton.add(BtnStart);
		pnlButton.add(BtnStop);
		pnlButton.add(EditUpdate);
		add("North",PnlServerProperty);
		

		//Main Table Column Headings
		TableCol = new Vector();
		TableCol.addElement(mf.rsb_Gui.getString("Cabinet_Name"));
		TableCol.addElement(mf.rsb_Gui.getString("Scheduled_Time"));
		TableCol.addElement(mf.rsb_Gui.getString("Domain_Name"));
		TableCol.addElement(mf.rsb_Gui.getString("Domain_DN"));
		TableCol.addElement(mf.rsb_Gui.getString("Domain_Controller_Name"));
		TableCol.addElement(mf.rsb_Gui.getString("Domain_Username"));
		TableCol.addElement(mf.rsb_Gui.getString("JTS_IP_Address"));
		TableCol.addElement(mf.rsb_Gui.getString("JTS_Port"));
		TableCol.addElement(mf.rsb_Gui.getString("JTS_User_Name"));

		// The table starts with no rows; populate replaces its model with the loaded cabinets.
		MainTable = new OSATable(new Vector(),TableCol);
		// Single selection, which changeCabPropActionPerformed relies on when it reads getSelectedRow.
		MainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane sp = new JScrollPane(MainTable);
		// A zero preferred size keeps the scroll pane from asking for the table's full size; the
		// centre of the BorderLayout still gives it all remaining space.
		sp.setPreferredSize(new Dimension(0,0));
		JPanel centerPanel = new JPanel(new BorderLayout());
		centerPanel.setBorder(new TitledBorder(mf.rsb_Gui.getString("Cabinet_List")));
		centerPanel.add("Center",sp);
		add("Center",centerPanel);


		//Populate Main Table
		populate();
		
		//Set Textfield Text
		TxtServerIP.setText(ipAddress);

		
		// Key listeners let keyPressed map Enter and Escape on these buttons and fields to the
		// matching button actions.
		EditUpdate.addActionListener(this);
		BtnStart.addActionListener(this);
		BtnStop.addActionListener(this);
		BtnChangeCabinetProp.addActionListener(this);
		BtnStart.addKeyListener(this);
		BtnStop.addKeyListener(this);
		EditUpdate.addKeyListener(this);
		BtnChangeCabinetProp.addKeyListener(this);
		TxtUserName.addKeyListener(this);
		TxtPassword.addKeyListener(this);
		MainTable.setListenerForValueChanged(this);

		// Reached only after populate succeeded, so the status line is reset to ready.
		MainFrame.setStatusText("",MainFrame.rsb_Gui.getString("Ready"));

	}
	
	/**
	 * Reloads everything from storage: user name, decoded password, cabinet rows and running
	 * state, then updates the buttons. The ini file name is looked up again on each call. A
	 * decoding failure becomes an AdminException with code -10000, and any other AdminException
	 * from the helpers passes straight to the caller.
	 */
	public void populate() throws AdminException
	{	
		
		String iniFile = ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
		
		Username = GeneralFunction.getUserName(iniFile,serviceType,IPAddress);
		TxtUserName.setText(Username);

		Password = GeneralFunction.getPassword(iniFile,serviceType,IPAddress);
		try {
			// The stored password is undone in the reverse order of updateActionPerformed:
			// decodeImageData first, then OSASecurity.decode, then the bytes are read as UTF-8.
			Password = new String(OSASecurity.decode(EncodeImage.decodeImageData(Password)),"UTF-8");
		}catch (UnsupportedEncodingException encex) {
			throw new AdminException(-10000,
				MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+encex.getMessage());
		}
		TxtPassword.setText(Password);
			
		// The cabinet list is XML text with one cabinet element per entry; each element's content
		// is parsed again for its nine values.
		String cabinetList = GeneralFunction.getCabinets(iniFile,serviceType,IPAddress);

		XMLParser xp = new XMLParser(cabinetList);
		// The loop is driven by this count rather than by a null from getNextValueOf. With two
		// cabinet elements, count is 2: the first pass uses getFirstValueOf, the second uses
		// getNextValueOf, and the table gets two rows. With none, the table is empty.
		int count = xp.getNoOfFields("cabinet");
		String tempCabinet = xp.getFirstValueOf("cabinet");

		String cabinetName = null, scheduledTime = null, domainName = null, domainDN = null;
		String controllerName = null, domainUserName = null, JTSIPAddress = null, JTSPort = null;
		String JTSUserName = null;
		
		// Each row Vector follows the TableCol order exactly, and cabinetRow collects one such
		// Vector per cabinet.
		Vector tempRow = null,cabinetRow = new Vector();
		XMLParser tempparser = null;
		while(count > 0)
		{
			tempRow = new Vector();
			tempparser = new XMLParser(tempCabinet);

			cabinetName = tempparser.getValueOf("CabinetName");
			scheduledTime = tempparser.getValueOf("ScheduledTime");
			domainName = tempparser.getValueOf("DomainName");
			domainDN = tempparser.getValueOf("DomainDN");
			controllerName = tempparser.getValueOf("DomainControllerName");
			domainUserName = tempparser.getValueOf("DomainUsername");
			JTSIPAddress = tempparser.getValueOf("JTSIPAddress");
			JTSPort = tempparser.getValueOf("JTSPort");
			JTSUserName = tempparser.getValueOf("JTSUsername");
			
			tempRow.addElement(cabinetName);
			tempRow.addElement(scheduledTime);
			tempRow.addElement(domainName);
			tempRow.addElement(domainDN);
			tempRow.addElement(controllerName);
			tempRow.addElement(domainUserName);
			tempRow.addElement(JTSIPAddress);
			tempRow.addElement(JTSPort);
			tempRow.addElement(JTSUserName);

			cabinetRow.addElement(tempRow);
		
			tempCabinet = xp.getNextValueOf("cabinet");
			count--;
		}

		// A new model clears the table selection, so after any refresh the Change button stays
		// disabled until a row is picked again.
		MainTable.setModel(new DefaultTableModel(cabinetRow,TableCol));

		// The running state is read afresh, and MainFrame is told either way, so its own record
		// matches this panel after every refresh.
		serverRunning = GeneralFunction.isServiceRunning(IPAddress,serviceType);
		if (serverRunning)
			mainframe.serviceStarted(IPAddress,serviceType);
		else
			mainframe.serviceStopped(IPAddress,serviceType);
		
		enableDisable();
	}
		

	/**
	 * Dispatches on the button that fired. Start and Stop change the panel only when MainFrame
	 * reports success.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();

		if(source == BtnStart)
		{
			if(mainframe.startService(IPAddress,serviceType))
			{
				serverStarted();

				// A Start during an edit (label reads Update) drops the unsaved values: the
				// snapshot goes back into the fields and the button returns to Edit; serverStarted
				// has already disabled the fields.
				if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString
						("Update_Button")))
				{
					TxtUserName.setText(UsernameStr);
					TxtPassword.setText(PasswordStr);

					EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Button_ToolTip"));
					TxtUserName.revalidate();
					TxtUserName.repaint();
					TxtPassword.revalidate();
					TxtPassword.repaint();
			
				}

			}
		}
		else if (source == BtnStop)
		{
			if(mainframe.stopService(IPAddress,serviceType))
				serverStopped();
		}
		else if(source == BtnChangeCabinetProp)
		{
			changeCabPropActionPerformed();
		}
		else if(source == EditUpdate)
		{
			// The label is compared trimmed and case-insensitively with the Edit and Update
			// resource strings, so those two strings must differ for the mode switch to work.
			if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString
					("Edit_Button")))
			{
				// Snapshot before enabling, so a later cancel or Start can restore exactly what
				// was shown.
				UsernameStr = TxtUserName.getText();
				TxtUserName.setEnabled(true);
				TxtUserName.revalidate();
				TxtUserName.repaint();
				PasswordStr = new String(TxtPassword.getPassword());
				TxtPassword.setEnabled(true);
				TxtPassword.revalidate();
				TxtPassword.repaint();
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Set_Server_Property"));
				
				TxtUserName.requestFocus();
			}
			else if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString
					("Update_Button")))
			{
				updateActionPerformed();
			}
		}
	}
  
	/**
	 * When the service is running, editing and cabinet changes are blocked. When it is stopped,
	 * Change is enabled only if a table row is selected. When it is running the user name and
	 * password fields are locked, as a Start during an edit leaves them.
	 */
	public void enableDisable()
	{
		// Only the running branch disables the text fields; the stopped branches leave them as the
		// edit mode set them, so an edit in progress stays editable.
		if (serverRunning)
		{
			BtnStart.setEnabled(false);
			BtnStop.setEnabled(true);
			EditUpdate.setEnabled(false);
			BtnChangeCabinetProp.setEnabled(false);
			TxtUserName.setEnabled(false);
			TxtPassword.setEnabled(false);
		}
		else if (MainTable.getSelectedRowCount() > 0)
		{
			BtnStart.setEnabled(true);
			BtnStop.setEnabled(false);
			EditUpdate.setEnabled(true);
			BtnChangeCabinetProp.setEnabled(true);
		}
		else
		{
			BtnStart.setEnabled(true);
			BtnStop.setEnabled(false);
			EditUpdate.setEnabled(true);
			BtnChangeCabinetProp.setEnabled(false);
		}
	}

		
	/**
	 * Does nothing when no row is selected. The dialog is modal, so setVisible blocks until it is
	 * disposed; on OK it has already refreshed this panel through populate.
	 */
	public void changeCabPropActionPerformed()
	{
		if(MainTable.getSelectedRowCount() > 0)
		{
			// The selection mode is single, so one row is read; column 0 holds the cabinet name.
			String cabName = ((String)MainTable.getValueAt(
								MainTable.getSelectedRow(),0)).trim();

			LDAPDialog ld = null;
			try {
				ld = new LDAPDialog(this,mainframe,
					MainFrame.rsb_Gui.getString("Title_LDAP_Change_Cabinet_Property"),true,cabName);
			}catch (AdminException aex) {
				// If the dialog cannot load the cabinet, the error is logged and shown on the
				// status line and no dialog appears.
				ServiceTableModel.insertIntoLog(aex.ErrorCode,"MainLDAPPanel/changeCabPropActionPerformed",aex.ErrorMsg,"","",IPAddress);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString
						("Err_Initialization")+" ("+aex.ErrorMsg+")",
							MainFrame.rsb_Gui.getString("Ready"));
				aex.printStackTrace();
				return;
			}
			ld.setLocationRelativeTo(mainframe);
			ld.setVisible(true);
		}
	}
	
	/**
	 * Saves the edited user name and password. A trimmed empty user name stops here with edit mode
	 * still on. If the write fails, the panel also stays in edit mode. Only after a successful
	 * write and reload does the button return to Edit with the fields locked.
	 */
	public void updateActionPerformed()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString
				("Changing_Server_Property")+" "+serviceType+" "+IPAddress+")",
					MainFrame.rsb_Gui.getString("Please_Wait"));

		String usrname = TxtUserName.getText();
		String pass = new String(TxtPassword.getPassword());
		try {
			// Encoded in the reverse order of populate's decoding: UTF-8 bytes, then
			// OSASecurity.encode, then encodeImageData.
			pass = EncodeImage.encodeImageData(OSASecurity.encode(pass.getBytes("UTF-8"))).toString();	
		}catch (UnsupportedEncodingException encex){}	
		// Only the user name is checked; an empty password is accepted and stored.
		if (usrname==null || usrname.trim().equals(""))
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_UserName"), 
					MainFrame.rsb_Gui.getString("Ready"));
			TxtUserName.requestFocus();
			return;
		}
		usrname = usrname.trim();
		
		// Every return after this point first sets the cursor back with changeMouseCursorToDef.
		MainFrame.changeMouseCursorToWait();
		
		try
		{
			String inIName = ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
			String inIData = GeneralFunction.getInIData(inIName,serviceType,IPAddress);

			XMLParser tempparser = new XMLParser();
			// changeValue returns the ini text with the named element's value replaced; the first
			// result feeds the second call, and the final text is written back in one piece.
			inIData = tempparser.changeValue(inIData,"Username",usrname);
			inIData = tempparser.changeValue(inIData,"Password",pass);
			GeneralFunction.setInIData(inIName,serviceType,IPAddress,inIData);
		}
		catch (AdminException ae)
		{
			ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainLDAPPanel/updateActionPerformed",ae.ErrorMsg,"","",IPAddress);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString
					("Err_Executing_SetServerProperty")+" ("+ae.ErrorMsg+")",
						MainFrame.rsb_Gui.getString("Ready"));
			ae.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;
		}

		
		try {
			// Reloading shows what was actually stored, including the password decoded back from
			// its stored form.
			populate();
		}catch (AdminException aex) {
			ServiceTableModel.insertIntoLog(aex.ErrorCode,"MainLDAPPanel/updateActionPerformed(populate)",aex.ErrorMsg,null,null,IPAddress);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString
					("Err_Refreshing_Data")+" ("+aex.ErrorMsg+")",
						MainFrame.rsb_Gui.getString("Ready"));
			aex.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;
		}

		EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
		TxtUserName.setEnabled(false);
		TxtUserName.revalidate();
		TxtUserName.repaint();
		TxtPassword.setEnabled(false);
		TxtPassword.revalidate();
		TxtPassword.repaint();
	
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Server_Property_Updated") ,MainFrame.rsb_Gui.getString("Ready"));
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Button_ToolTip"));
		MainFrame.changeMouseCursorToDef();
	}
	
	/**
	 * Enter clicks the focused button if it is enabled, except EditUpdate, which is clicked
	 * without the enabled check. Enter inside the user name or password field clicks EditUpdate
	 * only while its label equals the literal text Update.
	 */
	public void keyPressed(KeyEvent ke)
	{
		if(ke.getKeyCode() == KeyEvent.VK_ENTER)
		{
			if(BtnStart.hasFocus() && BtnStart.isEnabled())
				BtnStart.doClick();
			else if(BtnStop.hasFocus() && BtnStop.isEnabled())
				BtnStop.doClick();
			else if(EditUpdate.hasFocus())
				EditUpdate.doClick();
			else if(BtnChangeCabinetProp.hasFocus() && BtnChangeCabinetProp.isEnabled())
				BtnChangeCabinetProp.doClick();
			else if((TxtUserName.hasFocus() || TxtPassword.hasFocus()) && 
					EditUpdate.getText().trim().equalsIgnoreCase("Update"))
					EditUpdate.doClick();
		}
		else if(ke.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			// Escape during an edit cancels it: the snapshot values are restored, the fields are
			// locked, the button returns to Edit and gets focus.
			if((EditUpdate.hasFocus() || TxtUserName.hasFocus() ||
					TxtPassword.hasFocus()) &&
						EditUpdate.getText().trim().equalsIgnoreCase("Update"))
			{
				TxtUserName.setText(UsernameStr);
				TxtUserName.setEnabled(false);
				TxtPassword.setText(PasswordStr);
				TxtPassword.setEnabled(false);
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
				EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString
						("Edit_Server_Port"));

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString
						("Edit_Cancelled"), MainFrame.rsb_Gui.getString("Ready"));
				EditUpdate.requestFocus();
			}
		}
	}

	/**
	 * keyTyped and keyReleased are required by KeyListener; only key presses are handled.
	 */
	public void keyTyped(KeyEvent ke)
	{
	}

	public void keyReleased(KeyEvent ke)
	{
	}

	
	/**
	 * Both state setters update the flag first, because enableDisable reads serverRunning to
	 * choose the buttons.
	 */
	public void serverStarted()
	{
		serverRunning = true;
		enableDisable();
	}

	public void serverStopped()
	{	
		serverRunning = false;
		enableDisable();
	}
	
	/**
	 * Modal dialog for one cabinet. The constructor finds the cabinet by name in the ini data and
	 * fills the fields. OK checks the input, rebuilds the whole cabinet list with this entry
	 * replaced, writes it back and refreshes the owner panel.
	 */
	static class LDAPDialog extends JDialog implements ActionListener, KeyListener
	{
		JTextField TxtCabinetName,TxtScheduledTime,TxtDomainName,TxtDomainDN;
		JTextField TxtDomainControllerName,TxtDomainUserName,TxtJTSIPAddress;
		JPasswordField TxtDomainPassword,TxtJTSPassword;
		JTextField TxtJTSPort,TxtJTSUserName;
		JButton BtnOk,BtnCancel;
		String CabName;
		/**
		 * Supplies serviceType, IPAddress, mainframe and populate, so the dialog reads and writes
		 * the same ini data as the panel.
		 */
		private final MainLDAPPanel owner;
		
		/**
		 * Throws AdminException when the ini data cannot be read or no cabinet matches cabName;
		 * the caller then never shows the dialog.
		 */
		public LDAPDialog(MainLDAPPanel owner,Frame f,String title,boolean modal,String cabName)throws AdminException
		{
			super(f,title,modal);
			this.owner = owner;
			

			CabName = cabName;
			
			JPanel pnlCabProp = new JPanel();
			GridBagLayout gb = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			
			JPanel cp = (JPanel)getContentPane();
			cp.setLayout(new BorderLayout());
			
			cp.add("Center",pnlCabProp);
			
			pnlCabProp.setLayout(gb);
			cp.setBorder(new TitledBorder(owner.mainframe.rsb_Gui.getString("Modify_Cabinet_Details")));
			
			TxtCabinetName = new JTextField(15);
			TxtScheduledTime = new JTextField(15);
			TxtDomainName = new JTextField(15);
			TxtDomainDN = new JTextField(15);
			TxtDomainControllerName = new JTextField(15);
			TxtDomainUserName = new JTextField(15);
			TxtDomainPassword = new JPasswordField(15);
			TxtJTSIPAddress = new JTextField(15);
			TxtJTSPort = new JTextField(15); 
			TxtJTSUserName = new JTextField(15);
			TxtJTSPassword = new JPasswordField(15);

			JLabel lblCabinetName = new JLabel(owner.mainframe.rsb_Gui.getString("Cabinet_Name"));
			JLabel lblScheduledTime = new JLabel(owner.mainframe.rsb_Gui.getString("Scheduled_Time"));
			JLabel lblDomainName = new JLabel(owner.mainframe.rsb_Gui.getString("Domain_Name"));
			JLabel lblDomainDN = new JLabel(owner.mainframe.rsb_Gui.getString("Domain_DN"));
			JLabel lblDomainControllerName = new JLabel(owner.mainframe.rsb_Gui.getString("Domain_Controller_Name"));
			JLabel lblDomainUserName = new JLabel(owner.mainframe.rsb_Gui.getString("Domain_Username"));
			JLabel lblDomainPassword = new JLabel(owner.mainframe.rsb_Gui.getString("Domain_Password"));
			JLabel lblJTSIPAddress = new JLabel(owner.mainframe.rsb_Gui.getString("JTS_IP_Address"));
			JLabel lblJTSPort = new JLabel(owner.mainframe.rsb_Gui.getString("JTS_Port"));
			JLabel lblJTSUserName = new JLabel(owner.mainframe.rsb_Gui.getString("JTS_Username"));
			JLabel lblJTSPassword = new JLabel(owner.mainframe.rsb_Gui.getString("JTS_Password"));

			lblCabinetName.setDisplayedMnemonic(owner.mainframe.rsb_Gui.getString("Cabinet_Name_Mnemonic").charAt(0));
			lblCabinetName.setLabelFor(TxtCabinetName);
			lblScheduledTime.setDisplayedMnemonic(owner.mainframe.rsb_Gui.getString("Scheduled_Time_Mnemonic").charAt(0));
			lblScheduledTime.setLabelFor(TxtScheduledTime);
			lblDomainName.setDisplayedMnemonic(owner.mainframe.rsb_Gui.getString("Domain_Name_Mnemonic").charAt(0));
			lblDomainName.setLabelFor(TxtDomainName);
			lblDomainDN.setDisplayedMnemonic(owner.mainframe.rsb_Gui.getString("Domain_DN_Mnemonic").charAt(0));
			lblDomainDN.setLabelFor(TxtDomainDN);
			lblDomainControllerName.setDisplayedMnemonic(
					owner.mainframe.rsb_Gui.getString("Domain_Controller_Name_Mnemonic").charAt(0));
			lblDomainControllerName.setLabelFor(TxtDomainControllerName);
			lblDomainUserName.setDisplayedMnemonic(
					owner.mainframe.rsb_Gui.getString("Domain_Username_Mnemonic").charAt(0));
			lblDomainUserName.setLabelFor(TxtDomainUserName);
			lblDomainPassword.setDisplayedMnemonic(
					owner.mainframe.rsb_Gui.getString("Domain_Password_Mnemonic").charAt(0));
			lblDomainPassword.setLabelFor(TxtDomainPassword);
			lblJTSIPAddress.setDisplayedMnemonic(owner.mainframe.rsb_Gui.getString("JTS_IP_Address_Mnemonic").charAt(0));
			lblJTSIPAddress.setLabelFor(TxtJTSIPAddress);
			lblJTSPort.setDisplayedMnemonic(owner.mainframe.rsb_Gui.getString("JTS_Port_Mnemonic").charAt(0));
			lblJTSPort.setLabelFor(TxtJTSPort);
			lblJTSUserName.setDisplayedMnemonic(owner.mainframe.rsb_Gui.getString("JTS_Username_Mnemonic").charAt(0));
			lblJTSUserName.setLabelFor(TxtJTSUserName);
			lblJTSPassword.setDisplayedMnemonic(owner.mainframe.rsb_Gui.getString("JTS_Password_Mnemonic").charAt(0));
			lblJTSPassword.setLabelFor(TxtJTSPassword);
			

			// Column 0 holds labels and column 1 holds fields, one property per row from row 0 to
			// row 10, each with equal weights and filling its cell.
			add(0,0,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,lblCabinetName);
			add(1,0,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,TxtCabinetName);
			add(0,1,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,lblScheduledTime);
			add(1,1,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,TxtScheduledTime);
			add(0,2,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,lblDomainName);
			add(1,2,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,TxtDomainName);
			add(0,3,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,lblDomainDN);
			add(1,3,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,TxtDomainDN);
			add(0,4,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,lblDomainControllerName);
			add(1,4,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,TxtDomainControllerName);
			add(0,5,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,lblDomainUserName);
			add(1,5,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,TxtDomainUserName);
			add(0,6,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,lblDomainPassword);
			add(1,6,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,TxtDomainPassword);
			add(0,7,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,lblJTSIPAddress);
			add(1,7,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,TxtJTSIPAddress);
			add(0,8,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,lblJTSPort);
			add(1,8,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,TxtJTSPort);
			add(0,9,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,lblJTSUserName);
			add(1,9,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,TxtJTSUserName);
			add(0,10,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,lblJTSPassword);
			add(1,10,1,1,0.5,0.5,GridBagConstraints.BOTH,gbc,gb,pnlCabProp,TxtJTSPassword);


			JPanel pnlButton = new JPanel();
	
			BtnOk = new JButton(owner.mainframe.rsb_Gui.getString("OK_Button"));	
			BtnCancel = new JButton(owner.mainframe.rsb_Gui.getString("Cancel_Button"));	

			pnlButton.add(BtnOk);
			pnlButton.add(BtnCancel);

			// Gives OK the same size as Cancel so the two buttons match.
			BtnOk.setPreferredSize(BtnCancel.getPreferredSize());

			cp.add("South",pnlButton);

			// These six fields identify the cabinet and are read only; only the domain user and
			// password and the JTS port, user and password can be changed, which are the same five
			// fields given key listeners below.
			TxtCabinetName.setEnabled(false);
			TxtScheduledTime.setEnabled(false);
			TxtDomainName.setEnabled(false);
			TxtDomainDN.setEnabled(false);
			TxtDomainControllerName.setEnabled(false);
			TxtJTSIPAddress.setEnabled(false);

			
			//Populate Cabinet Details
			boolean found = false;

			TxtDomainUserName.addKeyListener(this);
			TxtDomainPassword.addKeyListener(this);
			TxtJTSPort.addKeyListener(this);
			TxtJTSUserName.addKeyListener(this);
			TxtJTSPassword.addKeyListener(this);

			BtnOk.addKeyListener(this);
			BtnCancel.addKeyListener(this);
			
			try
			{
				String IniData = null;
				
				IniData = GeneralFunction.getInIData(ServiceTableModel.getModel().getServiceIniFileName(owner.serviceType,owner.IPAddress),
							owner.serviceType,owner.IPAddress);

				XMLParser xp = new XMLParser(IniData);
				int count = xp.getNoOfFields("cabinet");
				String tempCabinet = xp.getFirstValueOf("cabinet");

				String domainPassword = null;
				String JTSPassword = null;
				
				XMLParser tempparser = null;
				while(count > 0)
				{
					tempparser = new XMLParser(tempCabinet);
					
					// The names are matched trimmed and case-insensitively. The loop does not stop
					// at a match, so if several cabinets match, the fields end up holding the last
					// one.
					if(CabName.trim().equalsIgnoreCase(tempparser.getValueOf("cabinetname").trim()))
					{
						found = true;
						// The name shown is the caller's cabName, not the stored spelling, and
						// okActionPerformed later matches on this text.
						TxtCabinetName.setText(cabName);
						TxtScheduledTime.setText(tempparser.getValueOf("ScheduledTime"));
						TxtDomainName.setText(tempparser.getValueOf("DomainName"));
						TxtDomainDN.setText(tempparser.getValueOf("DomainDN"));
						TxtDomainControllerName.setText(tempparser.getValueOf("DomainControllerName"));

						TxtDomainUserName.setText(tempparser.getValueOf("DomainUsername"));
						domainPassword = tempparser.getValueOf("DomainPassword");
						try {
							// Both passwords are decoded the same way populate decodes the service
							// password.
							domainPassword = new String(OSASecurity.decode(EncodeImage.decodeImageData(domainPassword)),"UTF-8");
						}catch (UnsupportedEncodingException encex) {
							throw new AdminException(-10000,
								MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+encex.getMessage());
						}
						TxtDomainPassword.setText(domainPassword);

						TxtJTSIPAddress.setText(tempparser.getValueOf("JTSIPAddress"));
						TxtJTSPort.setText(tempparser.getValueOf("JTSPort"));
						TxtJTSUserName.setText(tempparser.getValueOf("JTSUsername"));
						JTSPassword = tempparser.getValueOf("JTSPassword");
						try {
							JTSPassword = new String(OSASecurity.decode(EncodeImage.decodeImageData(JTSPassword)),"UTF-8");
						}catch (UnsupportedEncodingException encex) {
							throw new AdminException(-10000,
								MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+encex.getMessage());
						}
						TxtJTSPassword.setText(JTSPassword);
					}
				
					tempCabinet = xp.getNextValueOf("cabinet");
					count--;
				}

				if(found == false)
				{
					throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Specified_Cabinet_NotFound"));
				}
			}
			catch(AdminException ane)
			{
				ServiceTableModel.insertIntoLog(ane.ErrorCode,"MainLDAPPanel/LDAPDialog/constructor ",
					ane.ErrorMsg,"","",owner.IPAddress);
				MainFrame.setStatusText(owner.mainframe.rsb_Gui.getString("Err_Initialization")+" ("+ane.ErrorMsg+")",
							owner.mainframe.rsb_Gui.getString("Ready"));
				ane.printStackTrace();
				// Rethrown after logging and setting the status, so changeCabPropActionPerformed
				// sees the failure and returns without showing anything.
				throw ane;
			}
			
			// Packing after the fields are filled sizes the dialog to its content; OK and Cancel
			// get their action listeners only after a successful load.
			pack();
			setResizable(false);

			BtnOk.addActionListener(this);
			BtnCancel.addActionListener(this);
		}

		public void actionPerformed(ActionEvent ae)
		{
			Object source = ae.getSource();
			if(source == BtnOk)
			{
				okActionPerformed();
			}
			else if(source == BtnCancel)
			{
				dispose();
			}
		}

		/**
		 * Enter clicks Cancel when it has focus and OK otherwise, including from any text field.
		 * Escape, checked separately, always clicks Cancel, which disposes the dialog.
		 */
		public void keyPressed(KeyEvent ke)
		{
			if(ke.getKeyCode() == KeyEvent.VK_ENTER)
			{
				if(BtnCancel.hasFocus())
					BtnCancel.doClick();
				else
					BtnOk.doClick();
			}
			if(ke.getKeyChar() == KeyEvent.VK_ESCAPE)
			{
				BtnCancel.doClick();
			}
		}

		public void keyTyped(KeyEvent ke)
		{
		}

		public void keyReleased(KeyEvent ke)
		{
		}
	
		/**
		 * Checks in order: domain user name, JTS port, JTS user name. The first failure sets the
		 * status, focuses that field and returns with the dialog still open. The read-only fields
		 * are written back as displayed.
		 */
		public void okActionPerformed()
		{
			String cabName = TxtCabinetName.getText().trim();
			String schedTime = TxtScheduledTime.getText().trim();
			String domName = TxtDomainName.getText().trim();
			String DN = TxtDomainDN.getText().trim();
			String controllerName = TxtDomainControllerName.getText().trim();
			
			String domUserName = TxtDomainUserName.getText().trim();
			if(domUserName.equals(""))
			{
				MainFrame.setStatusText(owner.mainframe.rsb_Gui.getString("Enter_Domain_User_Name"), 
							owner.mainframe.rsb_Gui.getString("Ready"));
				TxtDomainUserName.requestFocus();
				return;
			}
			
			String domPassword = new String(TxtDomainPassword.getPassword());
			try {
				domPassword = EncodeImage.encodeImageData(OSASecurity.encode(domPassword.getBytes("UTF-8"))).toString();	
			}catch (UnsupportedEncodingException encex){}
			
			
			String JTSIPAddress = TxtJTSIPAddress.getText().trim();
			// Example: "8080" gives 8080 and passes; "0" and "70000" parse but fail the range
			// check; "abc" and an empty field fail to parse.
			int jtsport = 0;
			
			try
			{
				// Anything that is not a number is refused here; the check below then keeps the
				// TCP ports 1..65535.
				jtsport = Integer.parseInt(TxtJTSPort.getText().trim());
			}
			catch(Exception ne)
			{
				MainFrame.setStatusText(owner.mainframe.rsb_Gui.getString("Enter_Valid_JTS_Port"),
								owner.mainframe.rsb_Gui.getString("Ready"));
				TxtJTSPort.requestFocus();
				return;
			}
			if(jtsport<1 || jtsport>65535)
			{
				MainFrame.setStatusText(owner.mainframe.rsb_Gui.getString("Enter_Valid_JTS_Port"),
								owner.mainframe.rsb_Gui.getString("Ready"));
				TxtJTSPort.requestFocus();
				return;
			}

			String JTSUserName = TxtJTSUserName.getText().trim();
			if(JTSUserName.equals(""))
			{
				MainFrame.setStatusText(owner.mainframe.rsb_Gui.getString("Enter_JTS_User_Name"), 
							owner.mainframe.rsb_Gui.getString("Ready"));
				TxtJTSUserName.requestFocus();
				return;
			}

			String JTSPassword = new String(TxtJTSPassword.getPassword());
			try {
				JTSPassword = EncodeImage.encodeImageData(OSASecurity.encode(JTSPassword.getBytes("UTF-8"))).toString();	
			}catch (UnsupportedEncodingException encex){}
			
			
			
			MainFrame.changeMouseCursorToWait();

			try
			{
				String inIName = ServiceTableModel.getModel().getServiceIniFileName(owner.serviceType,owner.IPAddress);
				String inIData = GeneralFunction.getInIData(inIName,owner.serviceType,owner.IPAddress);

				// The whole cabinet list is rebuilt. With cabinets A, B and C and B being edited,
				// the result is A's original content, then B built from the fields, then C's
				// original content, each wrapped again in cabinet tags, keeping the original
				// order.
				XMLParser tempparser = new XMLParser(inIData);
				int count = tempparser.getNoOfFields("cabinet");
				String tempCabinet = tempparser.getFirstValueOf("cabinet");

				XMLParser tempToAppend = null;
				XMLGenerator xg = new XMLGenerator();
				StringBuffer cabinetList = new StringBuffer();
				while(count > 0)
				{
					tempToAppend = new XMLParser(tempCabinet);

					cabinetList.append("<cabinet>");
					if(cabName.trim().equalsIgnoreCase(tempToAppend.getValueOf("cabinetname").trim()))
					{
						cabinetList.append(xg.writeValueOf("CabinetName",cabName));
						cabinetList.append(xg.writeValueOf("ScheduledTime",schedTime));
						cabinetList.append(xg.writeValueOf("DomainName",domName));
						cabinetList.append(xg.writeValueOf("DomainDN",DN));
						cabinetList.append(xg.writeValueOf("DomainControllerName",controllerName));
						cabinetList.append(xg.writeValueOf("DomainUserName",domUserName));
						cabinetList.append(xg.writeValueOf("DomainPassword",domPassword));
						cabinetList.append(xg.writeValueOf("JTSIPAddress",JTSIPAddress));
						// The port is written from the parsed int, so input such as " 0080 " is
						// stored as 80.
						cabinetList.append(xg.writeValueOf("JTSPort",jtsport+""));
						cabinetList.append(xg.writeValueOf("JTSUsername",JTSUserName));
						cabinetList.append(xg.writeValueOf("JTSPassword",JTSPassword));
					}
					else
					{
						cabinetList.append(tempCabinet);
					}
					cabinetList.append("</cabinet>");
				
					tempCabinet = tempparser.getNextValueOf("cabinet");
					count--;
				}
				
				// The complete CabinetList value is replaced with the rebuilt text, so entries
				// that did not match are kept only because they were copied in unchanged.
				inIData = tempparser.changeValue(inIData,"CabinetList",cabinetList.toString());
			
				GeneralFunction.setInIData(inIName,owner.serviceType,owner.IPAddress,inIData);
			}
			catch (AdminException ae)
			{
				MainFrame.setStatusText(owner.mainframe.rsb_Gui.getString
						("Err_Changing_Cabinet_Property")+" ("+ae.ErrorMsg+")",
							owner.mainframe.rsb_Gui.getString("Ready"));
				ae.printStackTrace();
				MainFrame.changeMouseCursorToDef();
				return;
			}
		
			try {
				// Refreshing the owner reloads the table from storage, which also clears its
				// selection.
				owner.populate();
			}catch (AdminException aex) {
				ServiceTableModel.insertIntoLog(aex.ErrorCode,"MainLDAPPanel/LDAPDialog/okActionPerformed(populate)",aex.ErrorMsg,null,null,owner.IPAddress);
				MainFrame.setStatusText(owner.mainframe.rsb_Gui.getString
						("Err_Refreshing_Data")+" ("+aex.ErrorMsg+")",
							owner.mainframe.rsb_Gui.getString("Ready"));
				aex.printStackTrace();
				MainFrame.changeMouseCursorToDef();
				return;
			}

			MainFrame.setStatusText(owner.mainframe.rsb_Gui.getString
					("Property_of_Cabinet")+" "+cabName+
							" "+owner.mainframe.rsb_Gui.getString
							("Changed_Successfully"),
								owner.mainframe.rsb_Gui.getString("Ready"));
	
			// The dialog closes only after both the write and the refresh succeed; on either
			// failure it stays open with the values entered.
			dispose();
			MainFrame.changeMouseCursorToDef();
		}


		
		/**
		 * Sets every constraint used on the shared gbc before each call, so no value leaks from
		 * one component to the next; insets are 1 above and below and 4 left and right. Its
		 * parameter list differs from Container's add methods, so it adds an overload rather than
		 * replacing one.
		 */
		public void add(int x,int y,int gw,int gh,double wx,double wy,int fill,GridBagConstraints gbc,GridBagLayout gb,JPanel p,JComponent c)
		{
			gbc.gridx = x;
			gbc.gridy = y;
			gbc.gridwidth = gw;
			gbc.gridheight = gh;
			gbc.weightx = wx;
			gbc.weighty = wy;
			gbc.fill = fill;
			gbc.insets = new Insets(1,4,1,4);
			gb.setConstraints(c,gbc);
			p.add(c);
		}
	}
}
