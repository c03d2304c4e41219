/*
 * Builds a Swing panel for managing an alarm-mailer service on one server address: the north area
 * shows the server address, mail host and from address with Start, Stop and Edit/Update buttons,
 * and the centre table lists cabinets read from the service's ini data. populate() looks up the
 * ini file name through ServiceTableModel, reads the mail settings and cabinet list through
 * GeneralFunction, and parses each cabinet element with XMLParser into a table row. It then asks
 * whether the service runs and sets button states through enableDisable(). Each edit (remove,
 * server property update, or add/change through the nested AlarmMailerDialog) reads the ini data,
 * rebuilds part of it as a string, writes it back with setInIData and calls populate() again, so
 * the screen reflects what was stored. The Edit/Update button caption doubles as the edit-mode
 * flag, and MailHost and FromAddress hold the values to put back when editing is abandoned.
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

public class MainAlarmMailerPanel extends JPanel implements ActionListener, AdminConstants, KeyListener, OSAComponent
{
	JButton BtnStart;
	JButton BtnStop;

	JButton BtnAddCabinet;
	JButton BtnRemoveCabinet;
	JButton BtnChangeCabinetProp;
	JLabel LblServerIP;
	JLabel LblMailHost;
	JLabel LblFromAddress;
	JTextField TxtServerIP;
	JTextField TxtMailHost;
	JTextField TxtFromAddress;
	/**
	 * Switches between the Edit and Update captions; code elsewhere compares its trimmed text with
	 * the localized Update_Button string to decide whether the mail fields are being edited.
	 */
	JButton EditUpdate;

	/**
	 * Last values loaded by populate() or captured when Edit is pressed; Escape and a Start during
	 * edit mode copy them back into the text fields.
	 */
	String MailHost,FromAddress;
	/**
	 * Server address this panel manages; passed to every ini read and write, to start/stop calls
	 * on the main frame and to insertIntoLog.
	 */
	String IPAddress;
	
	MainFrame mainframe;
	JPanel PnlCabProperty;
	OSATable MainTable;
	/**
	 * Set by populate(), serverStarted() and serverStopped(); enableDisable() reads it to choose
	 * which controls are usable.
	 */
	boolean serverRunning;
	/**
	 * Service name used as the key for ini file lookups and service start/stop, and shown as the
	 * caption label in the north panel.
	 */
	String serviceType = ServiceTableModel.AlarmMailerServiceName;

	/**
	 * Column headers, reused by populate() each time it replaces the table model, so their order
	 * must match the five values it adds to each row.
	 */
	Vector TableCol;

	/**
	 * Lays out cabinet buttons south, server information north and the cabinet table centre, then
	 * loads data; an AdminException from populate() leaves the constructor, so no panel is
	 * created.
	 */
	public MainAlarmMailerPanel(MainFrame mf,String IP) throws AdminException
	{
		this.IPAddress = IP;
		mainframe = mf;
		setLayout(new BorderLayout());

		PnlCabProperty = new JPanel();

		BtnStart = new JButton(MainFrame.rsb_Gui.getString("Start_Button"));
		// Minimum size 0x0 lets the layout shrink the button when space is short, while 80x25 is
		// its normal size; the same pattern repeats for the other buttons.
		BtnStart.setMinimumSize(new Dimension(0,0));
		BtnStart.setPreferredSize(new Dimension(80,25));
		BtnStart.setMargin(new Insets(2,2,2,2));

		// charAt(0) takes the first character of the localized mnemonic string, so an empty
		// resource value would throw StringIndexOutOfBoundsException here.
		BtnStart.setMnemonic(MainFrame.rsb_Gui.getString("AlarmMailerPanel_Start_Button_Mnemonic").charAt(0));

		BtnStart.setToolTipText(MainFrame.rsb_Gui.getString("Start_Button_ToolTip"));

		BtnStop = new JButton(MainFrame.rsb_Gui.getString("Stop_Button"));
		BtnStop.setMinimumSize(new Dimension(0,0));
		BtnStop.setPreferredSize(new Dimension(80,25));
		BtnStop.setMargin(new Insets(2,2,2,2));

		BtnStop.setMnemonic(MainFrame.rsb_Gui.getString("Stop_Button_Mnemonic").charAt(0));
		BtnStop.setToolTipText(MainFrame.rsb_Gui.getString("Stop_Button_ToolTip"));
		


		BtnAddCabinet = new JButton(MainFrame.rsb_Gui.getString("Add_Button"));
		BtnAddCabinet.setMinimumSize(new Dimension(0,0));
		BtnAddCabinet.setPreferredSize(new Dimension(80,25));
		BtnAddCabinet.setMargin(new Insets(2,2,2,2));

		BtnAddCabinet.setMnemonic(MainFrame.rsb_Gui.getString("Add_Button_Mnemonic").charAt(0));
		BtnAddCabinet.setToolTipText(MainFrame.rsb_Gui.getString("Add_Cabinet_ToolTip"));
	
		BtnRemoveCabinet = new JButton(MainFrame.rsb_Gui.getString("Remove_Button"));
		BtnRemoveCabinet.setMinimumSize(new Dimension(0,0));
		BtnRemoveCabinet.setPreferredSize(new Dimension(80,25));
		BtnRemoveCabinet.setMargin(new Insets(2,2,2,2));

		BtnRemoveCabinet.setMnemonic(MainFrame.rsb_Gui.getString("Remove_Button_Mnemonic").charAt(0));
		BtnRemoveCabinet.setToolTipText(MainFrame.rsb_Gui.getString("Remove_Cabinet_ToolTip"));
		

		BtnChangeCabinetProp = new JButton(MainFrame.rsb_Gui.getString("Change_Button"));
		BtnChangeCabinetProp.setMinimumSize(new Dimension(0,0));
		BtnChangeCabinetProp.setPreferredSize(new Dimension(80,25));
		BtnChangeCabinetProp.setMargin(new Insets(2,2,2,2));

		BtnChangeCabinetProp.setMnemonic(MainFrame.rsb_Gui.getString("Change_Button_Mnemonic").charAt(0));
		BtnChangeCabinetProp.setToolTipText(MainFrame.rsb_Gui.getString("Change_Button_ToolTip"));

		PnlCabProperty.setMinimumSize(new Dimension(0,0));
		PnlCabProperty.add(BtnAddCabinet);
		PnlCabProperty.add(BtnRemoveCabinet);
		PnlCabProperty.add(BtnChangeCabinetProp);

		add("South",PnlCabProperty);

		//==>Filling the Server Property Panel (NORTH)

		JPanel jt = new JPanel();
		jt.setMinimumSize(new Dimension(0,0));

		LblServerIP = new JLabel(MainFrame.rsb_Gui.getString("IP_Address"));
LblServerIP.setMinimumSize(new Dimension(0,0));

		LblMailHost= new JLabel(MainFrame.rsb_Gui.getString("Mail_Host"));
LblMailHost.setMinimumSize(new Dimension(0,0));
		LblFromAddress = new JLabel(MainFrame.rsb_Gui.getString("From_Address"));
LblFromAddress.setMinimumSize(new Dimension(0,0));
		TxtServerIP = new JTextField();
TxtServerIP.setMinimumSize(new Dimension(0,0));
		TxtServerIP.setPreferredSize(new Dimension(90,20));
// The server address field is display-only; nothing in this class enables it.
TxtServerIP.setEnabled(false);

		TxtMailHost = new JTextField();
TxtMailHost.setMinimumSize(new Dimension(0,0));
		// Mail fields start disabled; the only place that enables them is the Edit branch of
		// actionPerformed.
		TxtMailHost.setEnabled(false);
		TxtMailHost.setPreferredSize(new Dimension(90,20));

		// These two mnemonics are fixed characters, unlike the button mnemonics taken from the
		// resource bundle.
		LblMailHost.setDisplayedMnemonic('o');
		LblMailHost.setLabelFor(TxtMailHost);
		TxtFromAddress = new JTextField();
TxtFromAddress.setMinimumSize(new Dimension(0,0));
		TxtFromAddress.setEnabled(false);
		TxtFromAddress.setPreferredSize(new Dimension(180,20));
		LblFromAddress.setDisplayedMnemonic('F');
		LblFromAddress.setLabelFor(TxtFromAddress);

		jt.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Server_Information")));

		EditUpdate = new JButton(MainFrame.rsb_Gui.getString("Edit_Button"));
		EditUpdate.setPreferredSize(new Dimension(80,25));
		EditUpdate.setMargin(new Insets(2,2,2,2));

		EditUpdate.setMnemonic(MainFrame.rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Button_ToolTip"));

		// Three stacked rows: service name, the server fields, and the Start/Stop/Edit buttons.
		jt.setLayout(new GridLayout(3,1,5,0));

		JPanel P1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel P2 = new JPanel(new FlowLayout(FlowLayout.CENTER,8,0));
		JPanel P3 = new JPanel();
		
		P1.add(new JLabel(serviceType));

		jt.add(P1);
		jt.add(P2);
		jt.add(P3);

		P2.add(LblServerIP);
		P2.add(TxtServerIP);
		P2.add(LblMailHost);
		P2.add(TxtMailHost);
		P2.add(LblFromAddress);
		P2.add(TxtFromAddress);
		

		P3.add(BtnStart);
		P3.add(BtnStop);
		P3.add(EditUpdate);
		
		add("North",jt);
		
		// creating Table(CENTER)

		TableCol = new Vector();
		TableCol.addElement(MainFrame.rsb_Gui.getString("Cabinet_Name"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("JTS_IP_Address"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("JTS_Port"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("User_Name"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("Poll_Time"));

		// Starts with no rows; populate() below replaces the model with the loaded cabinets.
		MainTable = new OSATable(new Vector(0), TableCol);
		// Single selection, so Change and Remove always act on a single row.
		MainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sc = new JScrollPane(MainTable);
		// A preferred size of 0x0 leaves the scroll pane's size to the BorderLayout centre region
		// instead of the table's content.
		sc.setPreferredSize(new Dimension(0,0));

		JPanel P4 = new JPanel(new BorderLayout());
		P4.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Cabinet_List")));
		P4.add("Center",sc);

		add("Center",P4);
		// Fills the mail fields, table and button states from the server; the address field is set
		// from the constructor argument afterwards, not by populate().
		populate();

		TxtServerIP.setText(IP);
		
		EditUpdate.addActionListener(this);
		BtnStart.addActionListener(this);
		BtnStop.addActionListener(this);
		BtnAddCabinet.addActionListener(this);
		BtnRemoveCabinet.addActionListener(this);
		BtnChangeCabinetProp.addActionListener(this);

		// Key listeners let Enter activate the focused button and let Escape cancel an edit; see
		// keyPressed.
		BtnStart.addKeyListener(this);
		BtnStop.addKeyListener(this);
		EditUpdate.addKeyListener(this);
		BtnAddCabinet.addKeyListener(this);
		BtnRemoveCabinet.addKeyListener(this);
		BtnChangeCabinetProp.addKeyListener(this);
		TxtMailHost.addKeyListener(this);
		TxtFromAddress.addKeyListener(this);

		MainTable.setListenerForValueChanged(this); 

		mainframe.setStatusText("",MainFrame.rsb_Gui.getString("Ready"));
	}

	/**
	 * Reloads everything from the server and resets table and button state; called by the
	 * constructor and after each successful edit. An exception thrown before setModel leaves the
	 * previous table model in place.
	 */
	public void populate() throws AdminException
	{
		String IniFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
		MailHost = GeneralFunction.getMailHost(IniFileName,serviceType,IPAddress);
		FromAddress = GeneralFunction.getFromAddress(IniFileName,serviceType,IPAddress);

		
		TxtMailHost.setText(MailHost);
		TxtFromAddress.setText(FromAddress);

		String IniData = GeneralFunction.getCabinetList(IniFileName,serviceType,IPAddress);
		XMLParser iniobj = new XMLParser(IniData);
		// The loop runs numCabinets times, taking the first cabinet from getFirstValueOf and each
		// later one from getNextValueOf; with zero cabinets no rows are added and the table ends
		// up empty.
		int numCabinets = iniobj.getNoOfFields ("cabinet");

		String str = iniobj.getFirstValueOf ("cabinet");
		String cabname=null,jtsip=null,jtsport=null,suser=null,polltime=null;
		XMLParser cabparse=null;
		Vector row = null,data=new Vector();
		for(;numCabinets>0;numCabinets--)
		{
			// Values go in the order cabinetname, jtsip, jtsport, user, polltime to match
			// TableCol; the stored password is never read into the table.
			row = new Vector();
			
			cabparse = new XMLParser(str);
			cabname = cabparse.getValueOf("cabinetname");
			jtsip = cabparse.getValueOf("jtsip");
			jtsport = cabparse.getValueOf("jtsport");
			suser = cabparse.getValueOf("user");
			polltime = cabparse.getValueOf("polltime");

			
			row.addElement(cabname);
			row.addElement(jtsip);
			row.addElement(jtsport);
			row.addElement(suser);
			row.addElement(polltime);

			data.addElement(row);
			
			str = iniobj.getNextValueOf ("cabinet");
		}
		// A new model is built on every call rather than updating rows in place, so the rows shown
		// are exactly the cabinets parsed above.
		MainTable.setModel(new DefaultTableModel(data,TableCol));
		
		// The running state is reported to the main frame before enableDisable() uses the flag to
		// set the buttons.
		serverRunning = GeneralFunction.isServiceRunning(IPAddress,serviceType);
		if(serverRunning) mainframe.serviceStarted(IPAddress,serviceType);
		else mainframe.serviceStopped(IPAddress,serviceType);
		enableDisable();
	}
	
/**
 * Dispatches on the event source; for EditUpdate the caption acts as a two-state switch, where
 * Edit unlocks the mail fields and Update saves them through updateActionPerformed().
 */
public void actionPerformed(ActionEvent ae)
	{
		Object obj = ae.getSource();
		if(obj==BtnStart)
		{
			// Panel state changes only when startService returns true; otherwise the buttons stay
			// as they were.
			if(mainframe.startService(IPAddress,serviceType)) 
			{
				serverStarted();
				// Starting while in edit mode abandons the edit: enableDisable() has just disabled
				// the fields and Edit button, so the typed values are replaced by the stored ones
				// and the caption goes back to Edit.
				if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
				{
					TxtMailHost.setText(MailHost);
					TxtFromAddress.setText(FromAddress);
					EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Button_ToolTip"));
					TxtMailHost.revalidate();
					TxtMailHost.repaint();
					TxtFromAddress.revalidate();
					TxtFromAddress.repaint();
					
				}
			}
		}
		else if(obj==BtnStop)
		{
			// As with Start, the stopped state is applied only when stopService returns true.
			if(mainframe.stopService(IPAddress,serviceType)) serverStopped();
		}
		else if(obj==BtnAddCabinet) addCabActionPerformed();
		else if(obj==BtnRemoveCabinet) removeCabActionPerformed();
		else if(obj==BtnChangeCabinetProp) changeCabPropActionPerformed();
		//Server Property Update
		else if(obj==EditUpdate)
		{
			if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Edit_Button")))
			{
				// Snapshots the current values so Escape or a later Start can restore them if the
				// edit is not saved.
				MailHost = TxtMailHost.getText();
				FromAddress = TxtFromAddress.getText();
				TxtMailHost.setEnabled(true);
				TxtMailHost.revalidate();
				TxtMailHost.repaint();
				TxtFromAddress.setEnabled(true);
				TxtFromAddress.revalidate();
				TxtFromAddress.repaint();
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Set_Server_Property"));
				TxtMailHost.requestFocus();
			}
			else if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))) updateActionPerformed();
		}
	}
	//for button disabling
public void enableDisable()
{
// Add stays enabled in every state. While the service runs, only Add and Stop are usable and the
// mail fields are locked; when stopped, Start and Edit are enabled and Change and Remove follow
// whether a row is selected.
BtnAddCabinet.setEnabled(true);

		
		if(serverRunning)
 		{
			BtnStart.setEnabled(false);
			BtnStop.setEnabled(true);
			EditUpdate.setEnabled(false);
			BtnChangeCabinetProp.setEnabled(false);
			BtnRemoveCabinet.setEnabled(false);
			TxtMailHost.setEnabled(false);
			TxtFromAddress.setEnabled(false);
		}
		else 
		{
			// The two stopped-state branches differ only in Change and Remove, which need a
			// selected row to act on.
			if(MainTable.getSelectedRowCount() > 0)
			{
				
				BtnStart.setEnabled(true);
				BtnStop.setEnabled(false);
				EditUpdate.setEnabled(true);
				BtnAddCabinet.setEnabled(true);
				BtnChangeCabinetProp.setEnabled(true);
				BtnRemoveCabinet.setEnabled(true);
			}
			else
			{
				BtnStart.setEnabled(true);
				BtnStop.setEnabled(false);
				EditUpdate.setEnabled(true);
				BtnAddCabinet.setEnabled(true);
				BtnChangeCabinetProp.setEnabled(false);
				BtnRemoveCabinet.setEnabled(false);
			}
		}	
}
//add for handling change cabinet property
public void changeCabPropActionPerformed()
{
		// Does nothing without a selection. Column 0 holds the cabinet name, which is trimmed and
		// passed to the dialog; a non-null name opens it in change mode.
		if(MainTable.getSelectedRowCount() > 0)
		{
			String selCabinetName = ((String) MainTable.getValueAt(MainTable.getSelectedRow(),0)).trim();

AlarmMailerDialog chgdialog = null;
			try
			{
				// The dialog constructor loads the cabinet from the ini data and throws if it is
				// missing or its password cannot be read; the failure is logged and reported here
				// and no dialog is shown.
				chgdialog = new AlarmMailerDialog(this,mainframe,MainFrame.rsb_Messages.getString("Change_Cabinet_Property"),true,selCabinetName);
			}
			catch(AdminException ae)
			{
ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainAlarmMailerPanel/changeCabPropActionPerformed",ae.ErrorMsg,"","",IPAddress);
				mainframe.setStatusText(MainFrame.rsb_Gui.getString("Err_Initialization")+" ("+ae.ErrorMsg+")"
					,MainFrame.rsb_Gui.getString("Ready"));
				ae.printStackTrace();
				return;
			}
			chgdialog.setLocationRelativeTo(mainframe);
			// The dialog is modal, so this call blocks until it closes; on a successful save the
			// dialog itself refreshes this panel through populate().
			chgdialog.setVisible(true);
		}
}

////handle addition of new cabinet
public void addCabActionPerformed()
{
	AlarmMailerDialog adddialog = null;
	try
	{
		// A null cabinet name puts the dialog in add mode, with empty and editable fields.
		adddialog = new AlarmMailerDialog(this,mainframe,MainFrame.rsb_Gui.getString("Add_Cabinet"),true,null);
	}
	catch(AdminException ae)
	{
ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainAlarmMailerPanel/addCabActionPerformed ",ae.ErrorMsg,"","",IPAddress);
		mainframe.setStatusText(MainFrame.rsb_Gui.getString("Err_Initialization")+" ("+ae.ErrorMsg+")"
			,MainFrame.rsb_Gui.getString("Ready"));
		ae.printStackTrace();
		return ;
	}
	adddialog.setLocationRelativeTo(mainframe);
	adddialog.setVisible(true);
}


//handle removal of cabinet
public void removeCabActionPerformed()
{
	// Removes the selected cabinet after a yes/no confirmation by rebuilding the cabinets element
	// without it, writing the ini data back, then reloading with populate().
	int answer;
	String selCabinetName;
	
	if(MainTable.getSelectedRowCount() > 0)
	{
		// The name is compared below after trimming and ignoring case, so every cabinet matching
		// that way is dropped; selecting "Sales" would also remove one stored as " sales ".
		selCabinetName = (String) MainTable.getValueAt(MainTable.getSelectedRow(),0);
		answer = AdminOptionPane.showConfirmDialog(mainframe,MainFrame.rsb_Messages.getString("Confirm_Remove_Cabinet")+" :"+selCabinetName,MainFrame.rsb_Messages.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
		if(answer==AdminOptionPane.YES_OPTION)
		{
			mainframe.changeMouseCursorToWait();
			String IniFileName =null;
			try
			{
				
				IniFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
				
				// Reads the full ini data, not just the cabinet list populate() uses, because the
				// whole document is written back below.
				String IniData         = GeneralFunction.getInIData(IniFileName,serviceType,IPAddress);
				
				XMLParser iniobj         = new XMLParser(IniData);            
			 	int     numCabinets     = iniobj.getNoOfFields ("cabinet");
				String      str          = iniobj.getFirstValueOf ("cabinet");
		
				XMLParser currentinfo = null;
				String currcabinetname=null;

				// Collects the kept cabinets, each body str re-wrapped in cabinet tags; with
				// cabinets A, B, C and B selected it ends as
				// "<cabinet>A…</cabinet><cabinet>C…</cabinet>".
				String rtnstring = new String();

				// keep every cabinet except the selected one
				for(;numCabinets>0;numCabinets--)
				{
					currentinfo = new XMLParser(str);
					currcabinetname = currentinfo.getValueOf("cabinetname");
					if(!selCabinetName.trim().equalsIgnoreCase(currcabinetname.trim()))
						rtnstring += "<cabinet>"+str+"</cabinet>";				
	
					str = iniobj.getNextValueOf ("cabinet");
				}
				// changeValue receives the full data, the element name and the rebuilt list, and
				// its result is stored in a single setInIData call.
				IniData = iniobj.changeValue(IniData,"cabinets",rtnstring);	
				GeneralFunction.setInIData(IniFileName,serviceType,IPAddress,IniData);	
			}
			catch(AdminException ae)
			{
// On failure the error is logged, shown in the status bar and the wait cursor reset before
// returning, and populate() is skipped.
ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainAlarmMailerPanel/removeCabActionPerformed",ae.ErrorMsg,"","",IPAddress);
				mainframe.setStatusText(MainFrame.rsb_Gui.getString("Err_Removing_Cabinet")+" ("+ae.ErrorMsg+")",
					MainFrame.rsb_Gui.getString("Ready"));
				ae.printStackTrace();
				mainframe.changeMouseCursorToDef();
				return;
			}
			

			try
			{

				// Reload so the table, the selection-dependent buttons and the running state match
				// the stored data.
				populate();
			}
			catch(AdminException ae)
			{
ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainAlarmMailerPanel/removeCabActionPerformed(populate)",ae.ErrorMsg,null,null,IPAddress);
				mainframe.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_Data")+" ("+ae.ErrorMsg+")"
				,MainFrame.rsb_Gui.getString("Ready"));
				ae.printStackTrace();
				mainframe.changeMouseCursorToDef();
				return;
			}
		
			mainframe.setStatusText(MainFrame.rsb_Gui.getString("Cabinet")+" "+selCabinetName+
						MainFrame.rsb_Gui.getString("Removed_successfully"),MainFrame.rsb_Gui.getString("Ready"));
			mainframe.changeMouseCursorToDef();
		}
	}
	return;
}	
	

//Update The Server Property 
public void updateActionPerformed()
{
	mainframe.setStatusText(MainFrame.rsb_Gui.getString("Changing_Server_Property")+" "+serviceType+" "
			+IPAddress+")"
                        ,MainFrame.rsb_Gui.getString("Please_Wait"));

	// Both values are trimmed before the checks and before storage, so surrounding spaces are not
	// written to the ini data.
	String newMailHost = TxtMailHost.getText().trim();
	String newFromAddress= TxtFromAddress.getText().trim();

	// The mail host must pass GeneralFunction.isIPValid and the from address isURLValid; each
	// failure shows a status message, focuses the field and returns with edit mode still active.
	if(!GeneralFunction.isIPValid(newMailHost)) 
	{
		mainframe.setStatusText(MainFrame.rsb_Gui.getString("Specify_Valid_IPAddress") ,
				MainFrame.rsb_Gui.getString("Ready"));
		TxtMailHost.requestFocus();
		return ;
	}
	if(!GeneralFunction.isURLValid(newFromAddress))
	{
		mainframe.setStatusText(MainFrame.rsb_Gui.getString("Specify_Valid_MailHost"),
				MainFrame.rsb_Gui.getString("Ready"));
		TxtFromAddress.requestFocus();
		return;
	}
		
	mainframe.changeMouseCursorToWait();
	

	String IniFileName =null;
	String oldData     = null;
try
{
		
		IniFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
		oldData     = GeneralFunction.getInIData(IniFileName,serviceType,IPAddress);
	
		XMLParser changedata =null;
		changedata = new XMLParser();

		// The two changeValue calls are chained: the from address is replaced in the original
		// data, then the mail host in that result, so both changes go out in one write.
		String newData1 = changedata.changeValue(oldData,"fromaddress",newFromAddress);			
		String newData = changedata.changeValue(newData1,"mailhost",newMailHost);		
		GeneralFunction.setInIData(IniFileName,serviceType,IPAddress,newData);
}
catch(AdminException ae)
	{
	ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainAlarmMailerPanel/updateActionPerformed",ae.ErrorMsg,"","",IPAddress);
	mainframe.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_SetServerProperty")+" ("+ae.ErrorMsg+")"
			,MainFrame.rsb_Gui.getString("Ready"));
	ae.printStackTrace();
		mainframe.changeMouseCursorToDef();
	return ;
	} 
 	

try
{
		// populate() reloads MailHost and FromAddress from the server, so the restore values now
		// match what was saved.
		populate();
	}
		catch(AdminException ae)
		{
ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainAlarmMailerPanel/updateActionPerformed(populate)",ae.ErrorMsg,null,null,IPAddress);
			mainframe.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_Data")+" ("+ae.ErrorMsg+")"
					,MainFrame.rsb_Gui.getString("Ready"));
			ae.printStackTrace();
				mainframe.changeMouseCursorToDef();
			return ;
		}


	// Edit mode is left only after both the write and the reload succeed; any earlier failure
	// returns first and keeps the Update caption and the enabled fields.
	EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
	
	TxtMailHost.setEnabled(false);
	TxtFromAddress.setEnabled(false);
	TxtMailHost.revalidate();
	TxtMailHost.repaint();
	TxtFromAddress.revalidate();
	TxtFromAddress.repaint();
	mainframe.setStatusText(MainFrame.rsb_Gui.getString("Success_Server_Property_Updated")
				,MainFrame.rsb_Gui.getString("Ready"));
	EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Button_ToolTip"));
mainframe.changeMouseCursorToDef();
	return ;
}
//Handle the Keypress
public void keyPressed(KeyEvent key)
{
	// Enter clicks the focused component: Start, Stop, Remove and Change only when enabled, Add
	// and Edit without that test, and in a mail field it triggers Update only while the caption
	// reads Update.
	if((key.getKeyCode() == KeyEvent.VK_ENTER))
	{
		
		if(BtnStart.hasFocus() && BtnStart.isEnabled() )
		{
			BtnStart.doClick();
		}
		else if(BtnStop.hasFocus() && BtnStop.isEnabled())
		{
			BtnStop.doClick();	
		}
		else if(BtnAddCabinet.hasFocus())
		{
			BtnAddCabinet.doClick();
		}
		//Server Property Update
		else if(EditUpdate.hasFocus())
		{
			EditUpdate.doClick();	
		}
		else if(BtnRemoveCabinet.hasFocus()&& BtnRemoveCabinet.isEnabled())
		{
			BtnRemoveCabinet.doClick();
		}
		else if(BtnChangeCabinetProp.hasFocus() && BtnChangeCabinetProp.isEnabled())
		{
			BtnChangeCabinetProp.doClick();
		}
		else if((TxtFromAddress.hasFocus()||TxtMailHost.hasFocus()) && EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
		{
			EditUpdate.doClick();
		}
	}
	else if((key.getKeyCode() == KeyEvent.VK_ESCAPE) && (EditUpdate.hasFocus()||TxtFromAddress.hasFocus()||TxtMailHost.hasFocus()) && EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button")))
	{
		// Escape during edit mode, from a mail field or the Edit/Update button, discards typed
		// values, restores the snapshot taken on Edit, locks the fields and returns focus to the
		// button.
		TxtFromAddress.setText(FromAddress);
		TxtFromAddress.setEnabled(false);
		TxtMailHost.setText(MailHost);
		TxtMailHost.setEnabled(false);
		EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Button_ToolTip"));
		mainframe.setStatusText(MainFrame.rsb_Gui.getString("Edit_Cancelled"),MainFrame.rsb_Gui.getString("Ready"));
		EditUpdate.requestFocus();
	}
}
/**
 * Required by KeyListener; all key handling is in keyPressed.
 */
public void keyTyped(KeyEvent key) { }
public void keyReleased(KeyEvent key) { }

/**
 * Used by the Start handler after startService succeeds; sets the flag and re-evaluates the
 * controls.
 */
public void serverStarted() 
{
	serverRunning = true;

	enableDisable(); 
	
}

/**
 * Used by the Stop handler after stopService succeeds, the counterpart of serverStarted().
 */
public void serverStopped()
{
	serverRunning = false;
	
	enableDisable();
}

/**
 * Modal form that adds a cabinet when given a null name or changes the named one, writes the
 * result into the owner's ini data and refreshes the owner panel.
 */
static class AlarmMailerDialog extends JDialog implements ActionListener,KeyListener
{
	JTextField TxtCabinetName;
	JTextField TxtJTSIPAddress;
	JTextField TxtJTSPort;
	JTextField TxtUserName;
	JPasswordField TxtPassword;
	JTextField TxtPollTime;

	JButton BtnOk;
	JButton BtnCancel;
	/**
	 * Mode and identity: null means add; otherwise the name of the cabinet being changed, matched
	 * after trimming and ignoring case.
	 */
	String CabName;
/**
 * Supplies serviceType and IPAddress for ini lookups and receives populate() after a save.
 */
private final MainAlarmMailerPanel owner;

	/**
	 * Builds a six-row label/field grid and, in change mode, fills it from the stored cabinet; it
	 * logs and rethrows AdminException when the cabinet is missing or its password cannot be read
	 * as UTF-8.
	 */
	public AlarmMailerDialog(MainAlarmMailerPanel owner,Frame frame,String title,boolean modal,String cabName) throws AdminException
	{
super(frame,title,modal);
		this.owner=owner;
		CabName = cabName;


		JPanel P1 = new JPanel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		JPanel cont = (JPanel)getContentPane();
		cont.setLayout(new BorderLayout());
		cont.add("Center",P1);
		P1.setLayout(gbl);
		
		if(CabName==null) 
		{
			cont.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Enter_Cabinet_Details")));
		}
		else cont.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Modify_Cabinet_Details")));

		
		TxtCabinetName   = new JTextField(15);
		TxtJTSIPAddress  = new JTextField(15);
		TxtJTSPort       = new JTextField(15);
		TxtUserName      = new JTextField(15);
		TxtPassword      = new JPasswordField(15);
		TxtPollTime      = new JTextField(15);

		JLabel LblCabinetName = new JLabel(MainFrame.rsb_Gui.getString("Cabinet_Name"));
		JLabel LblJTSIPAddress = new JLabel(MainFrame.rsb_Gui.getString("JTS_IP_Address"));
		JLabel LblJTSPort = new JLabel(MainFrame.rsb_Gui.getString("JTS_Port"));
		JLabel LblUserName = new JLabel(MainFrame.rsb_Gui.getString("User_Name"));
		JLabel LblPassword = new JLabel(MainFrame.rsb_Gui.getString("Password"));
		JLabel LblPollTime = new JLabel(MainFrame.rsb_Gui.getString("Poll_Time"));


		// As in the panel, charAt(0) needs each mnemonic resource to be non-empty.
		LblCabinetName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Cabinet_Name_Mnemonic").charAt(0));
		LblCabinetName.setLabelFor(TxtCabinetName);
		LblJTSIPAddress.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("JTS_IPAddress_Mnemonic").charAt(0));
		LblJTSIPAddress.setLabelFor(TxtJTSIPAddress);
		LblJTSPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("JTS_Port_Mnemonic").charAt(0));
		LblJTSPort.setLabelFor(TxtJTSPort);
		LblUserName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("User_Name_Mnemonic").charAt(0));
		LblUserName.setLabelFor(TxtUserName);
		LblPassword.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Password_Mnemonic").charAt(0));
		LblPassword.setLabelFor(TxtPassword);
		LblPollTime.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Poll_Time_Mnemonic").charAt(0));
		LblPollTime.setLabelFor(TxtPollTime);

		// Column 0 holds labels and column 1 fields, one row per property; equal weights of 0.5
		// let both columns share extra space.
		add (0,0,1,1,0.5,0.5,GridBagConstraints.BOTH,c,gbl,P1,LblCabinetName);	
		add (1,0,1,1,0.5,0.5,GridBagConstraints.BOTH,c,gbl,P1,TxtCabinetName);	
		add (0,1,1,1,0.5,0.5,GridBagConstraints.BOTH,c,gbl,P1,LblJTSIPAddress);	
		add (1,1,1,1,0.5,0.5,GridBagConstraints.BOTH,c,gbl,P1,TxtJTSIPAddress);	
		add (0,2,1,1,0.5,0.5,GridBagConstraints.BOTH,c,gbl,P1,LblJTSPort);	
		add (1,2,1,1,0.5,0.5,GridBagConstraints.BOTH,c,gbl,P1,TxtJTSPort);	
		add (0,3,1,1,0.5,0.5,GridBagConstraints.BOTH,c,gbl,P1,LblUserName);	
		add (1,3,1,1,0.5,0.5,GridBagConstraints.BOTH,c,gbl,P1,TxtUserName);	
		add (0,4,1,1,0.5,0.5,GridBagConstraints.BOTH,c,gbl,P1,LblPassword);	
		add (1,4,1,1,0.5,0.5,GridBagConstraints.BOTH,c,gbl,P1,TxtPassword);	
		add (0,5,1,1,0.5,0.5,GridBagConstraints.BOTH,c,gbl,P1,LblPollTime);	
		add (1,5,1,1,0.5,0.5,GridBagConstraints.BOTH,c,gbl,P1,TxtPollTime);	

		JPanel P2 = new JPanel();

		BtnOk = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
		BtnCancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));

		P2.add(BtnOk);
		P2.add(BtnCancel);
		// Gives OK the Cancel button's preferred size so the two buttons match.
		BtnOk.setPreferredSize(BtnCancel.getPreferredSize());
		
		cont.add("South",P2);

		// In change mode only user name and password stay editable; name, address, port and poll
		// time are shown but locked, and the key listener goes only to the editable fields and the
		// buttons.
		if(CabName!=null)
		{
			TxtCabinetName. setEnabled(false);
			TxtJTSIPAddress.setEnabled(false);
			TxtJTSPort.      setEnabled(false);
			TxtPollTime.     setEnabled(false);
		
			boolean found = false;

		
			TxtUserName.addKeyListener(this);
			TxtPassword.addKeyListener(this);
			BtnOk.addKeyListener(this);
			BtnCancel.addKeyListener(this);

			try
			{
				String cabinetData = null;
				// Scans every cabinet in the full ini data and fills the fields on a trimmed,
				// case-insensitive name match; scanning continues after a match, so with duplicate
				// names the last one wins.
				cabinetData = GeneralFunction.getInIData(ServiceTableModel.getModel().getServiceIniFileName(owner.serviceType,owner.IPAddress),owner.serviceType,owner.IPAddress);
				XMLParser parser = new XMLParser(cabinetData);
				int total = parser.getNoOfFields("cabinet");
				String str = parser.getFirstValueOf("cabinet");
				XMLParser cabinetDetails = null;
				String sencpass=null;
				for(;total>0;total--)
				{
					cabinetDetails = new XMLParser(str);
					if(CabName.trim().equalsIgnoreCase(cabinetDetails.getValueOf("cabinetname").trim()))
					{
						found = true;
						TxtCabinetName.setText(CabName);
						TxtJTSIPAddress.setText(cabinetDetails.getValueOf("jtsip"));
						TxtJTSPort.setText(cabinetDetails.getValueOf("jtsport"));
						TxtPollTime.setText(cabinetDetails.getValueOf("polltime"));
						TxtUserName.setText(cabinetDetails.getValueOf("user"));
						
						sencpass = cabinetDetails.getValueOf("password");
						String password = null;
						try
						{
							// The stored password goes through EncodeImage.decodeImageData and
							// then OSASecurity.decode, the reverse order of the calls
							// okActionPerformed uses to store it, and the bytes are read as UTF-8.
							password = new String(OSASecurity.decode(EncodeImage.decodeImageData(sencpass)),"UTF-8");
						}
						catch(UnsupportedEncodingException e)
						{
							throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+e.getMessage());
						}
						TxtPassword.setText(password);
					}
					str = parser.getNextValueOf ("cabinet");
				}
				// A missing cabinet becomes an AdminException so the caller shows no dialog.
				if(!found) throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Cabinet_Not_Found"));
			}
			catch(AdminException ae)
			{
				ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainAlarmMailerPanel/AlarmMailerDialog/constructor ",ae.ErrorMsg,"","",owner.IPAddress);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Initialization")+" ("+ae.ErrorMsg+")"
					,MainFrame.rsb_Gui.getString("Ready"));
				ae.printStackTrace();
				// Rethrown after logging so changeCabPropActionPerformed skips opening the dialog.
				throw ae;
			}
		}
		else
		{
			// In add mode every field and both buttons get the key listener.
			TxtCabinetName. addKeyListener(this);
			TxtJTSIPAddress.addKeyListener(this);
			TxtJTSPort.      addKeyListener(this);
			TxtUserName.     addKeyListener(this);
			TxtPassword.     addKeyListener(this);
			TxtPollTime.     addKeyListener(this);
			BtnOk.addKeyListener(this);
			BtnCancel.addKeyListener(this);
		}
		// pack() sizes the dialog from the grid before resizing is turned off.
		pack();
		setResizable(false);
		
		BtnOk.addActionListener(this);
		BtnCancel.addActionListener(this);

	}

	/**
	 * Cancel only disposes the dialog; nothing is written.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Object obj = ae.getSource();
		if(obj==BtnOk) okActionPerformed();
		else if(obj==BtnCancel) dispose(); 
	}

	public void keyPressed(KeyEvent key)
	{
		// Enter submits unless Cancel has focus, so pressing Enter in any field tries to save.
		if((key.getKeyCode() == KeyEvent.VK_ENTER))
		{
			if(BtnCancel.hasFocus()) BtnCancel.doClick();
			else BtnOk.doClick();
		}
		// Escape character cancels the dialog
		if(key.getKeyChar() == KeyEvent.VK_ESCAPE)
			BtnCancel.doClick();
		
	}
	public void keyTyped(KeyEvent key) { }
	public void keyReleased(KeyEvent key) { }

	/**
	 * Validates fields in screen order, stopping at the first bad one with a status message and
	 * focus on it; then rebuilds the cabinets element, writes it, refreshes the owner and closes.
	 * Any validation or write failure keeps the dialog open.
	 */
	public void okActionPerformed()
	{
	
		String cabName,sjtsip,suser,spassword;
		int jtsport=0;
short pollTime=0;

		cabName = TxtCabinetName.getText().trim();
		// The name is already trimmed, so a blank or spaces-only entry is refused.
		if(cabName.equals(""))
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_Cabinet_Name") ,
				MainFrame.rsb_Gui.getString("Ready"));
			TxtCabinetName.requestFocus();
			return;
		}
		sjtsip = TxtJTSIPAddress.getText().trim();
		if(!GeneralFunction.isIPValid(sjtsip))
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_Valid_JTSIP"),
				MainFrame.rsb_Gui.getString("Ready"));
			TxtJTSIPAddress.requestFocus();
			return;
		}
		try
		{
			// Anything that is not a number is refused here; the check below then keeps the
			// TCP ports 1..65535.
			jtsport = Integer.parseInt(TxtJTSPort.getText().trim());
		}
		catch(Exception e)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_Valid_Port") ,
				MainFrame.rsb_Gui.getString("Ready"));
			TxtJTSPort.requestFocus();
			return;
		}
		// Zero, negative and too large ports parse cleanly, so this check keeps the stored port
		// at 1..65535.
		if(jtsport<1 || jtsport>65535)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_Valid_Port") ,
				MainFrame.rsb_Gui.getString("Ready"));
			TxtJTSPort.requestFocus();
			return;
		}
		suser    = TxtUserName.getText().trim();
		if(suser.equals(""))
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_User_Name") ,
				MainFrame.rsb_Gui.getString("Ready"));
			TxtUserName.requestFocus();
			return;
		}
		

		// The password is not validated; an empty password is encoded and stored like any other.
		spassword    = new String(TxtPassword.getPassword());

		try
		{
			// Parsing as short and the check below limit poll time to 1..32767; for example 40000
			// fails parsing and 0 fails the range test.
			pollTime = Short.parseShort(TxtPollTime.getText().trim());
		}
		catch(Exception e)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_Valid_PollTime"),
				MainFrame.rsb_Gui.getString("Ready"));
			TxtPollTime.requestFocus();
			return;
		}
		if(pollTime<1)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_Valid_PollTime"),
				MainFrame.rsb_Gui.getString("Ready"));
			TxtPollTime.requestFocus();
			return;
		}

		MainFrame.changeMouseCursorToWait();
	

		String IniFileName = null;
		String oldData     = null;
		try
		{
			
			IniFileName = ServiceTableModel.getModel().getServiceIniFileName(owner.serviceType,owner.IPAddress);
			oldData     = GeneralFunction.getInIData(IniFileName,owner.serviceType,owner.IPAddress);
	
			XMLParser dataObj = new XMLParser(oldData);
			int total = dataObj.getNoOfFields("cabinet");
			String str = dataObj.getFirstValueOf("cabinet");
			StringBuffer addData = null;
			XMLGenerator xmlGen = new XMLGenerator();
			XMLParser cabinetDetails = null;
			String encPassword = null;
			try
			{
				// The password is encoded once from its UTF-8 bytes and used by both the add and
				// change branches.
				encPassword = EncodeImage.encodeImageData(OSASecurity.encode(spassword.getBytes("UTF-8"))).toString();
			}
			catch(UnsupportedEncodingException e)
			{
				throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+e.getMessage());
			}
			if(CabName==null)
			{
				// Add mode starts from the current cabinets content and appends the new element
				// only after the duplicate check passes.
				addData = new StringBuffer(dataObj.getValueOf("cabinets"));
				for(;total>0;total--)
				{
					cabinetDetails = new XMLParser(str);
					// A name matching an existing cabinet after trimming and ignoring case aborts
					// the add; "Main" clashes with a stored " main ".
					if(cabName.trim().equalsIgnoreCase(cabinetDetails.getValueOf("cabinetname").trim())) 
					{
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specified_Cabinet")+" "+cabName+
										   MainFrame.rsb_Gui.getString("Is_Already_Registered"),MainFrame.rsb_Gui.getString("Ready"));
						TxtCabinetName.requestFocus();
						MainFrame.changeMouseCursorToDef();
						return;
					}
					str = dataObj.getNextValueOf ("cabinet");
				}
				
				addData.append("<cabinet>");
				addData.append(xmlGen.writeValueOf("cabinetname",cabName));
				addData.append(xmlGen.writeValueOf("jtsip",sjtsip));
				addData.append(xmlGen.writeValueOf("jtsport",""+jtsport));
				addData.append(xmlGen.writeValueOf("user",suser));
				addData.append(xmlGen.writeValueOf("password",encPassword));
				addData.append(xmlGen.writeValueOf("polltime",""+pollTime));
				addData.append("</cabinet>");
			}
			else
			{
				// Change mode rebuilds the list from scratch in the stored order, copying other
				// cabinets unchanged and writing fresh values for each one whose name matches.
				addData = new StringBuffer();
				for(;total>0;total--)
				{
					cabinetDetails = new XMLParser(str);
					addData.append("<cabinet>");

					if(!cabName.trim().equalsIgnoreCase(cabinetDetails.getValueOf("cabinetname").trim()))
					{
						addData.append(str);
					}
					else
					{
						addData.append(xmlGen.writeValueOf("cabinetname",cabName));
						addData.append(xmlGen.writeValueOf("jtsip",sjtsip));
						addData.append(xmlGen.writeValueOf("jtsport",""+jtsport));
						addData.append(xmlGen.writeValueOf("user",suser));
						addData.append(xmlGen.writeValueOf("password",encPassword));
						addData.append(xmlGen.writeValueOf("polltime",""+pollTime));
					}
					addData.append("</cabinet>");

					str = dataObj.getNextValueOf ("cabinet");
				}
			}
			// The rebuilt list replaces the cabinets element in the full data, which is then
			// written back in one call.
			oldData = dataObj.changeValue(oldData,"cabinets",addData.toString());
			GeneralFunction.setInIData(IniFileName,owner.serviceType,owner.IPAddress,oldData);
		}
		catch(AdminException ae)
		{
			ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainAlarmMailerPanel/AlarmMailerDialog/okActionPerformed",ae.ErrorMsg,"","",owner.IPAddress);
			// The error message depends on the mode: add failures and change failures use
			// different status texts.
			if(CabName==null)
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Adding_Cabinet")+" ("+ae.ErrorMsg+")",
					MainFrame.rsb_Gui.getString("Ready"));
			}
			else 
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Changing_Cabinet_Property")+" ("+ae.ErrorMsg+")",
					MainFrame.rsb_Gui.getString("Ready"));
			}
		   
			ae.printStackTrace();
				MainFrame.changeMouseCursorToDef();
			return;
		}
		
try
{
			// Refreshes the owner's table and buttons from the data just written.
			owner.populate();
		}
		catch(AdminException ae)
		{
ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainAlarmMailerPanel/AlarmMailerDialog/okActionPerformed(populate)",ae.ErrorMsg,null,null,owner.IPAddress);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_Data")+" ("+ae.ErrorMsg+")"
					,MainFrame.rsb_Gui.getString("Ready"));
			ae.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;
		}
	
	
	

	if(CabName ==null)
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Cabinet") +" "+cabName+" "+
				MainFrame.rsb_Gui.getString("Added_Successfully") ,MainFrame.rsb_Gui.getString("Ready"));
	}
	else 
	{
		
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Property_of_Cabinet") +" "+cabName+" "+
				MainFrame.rsb_Gui.getString("Changed_Successfully") ,MainFrame.rsb_Gui.getString("Ready"));
	}
	// Dispose happens only after a successful write and reload, so any failure above leaves the
	// form open with its input.
	dispose();
	MainFrame.changeMouseCursorToDef();



	}

	/**
	 * Fills every constraint field on the shared gbc before registering jc, because the same
	 * GridBagConstraints object is reused for all cells and setConstraints stores a copy of its
	 * current values.
	 */
	public void add(int x,int y,int w,int h,double wx,double wy,int fill,GridBagConstraints gbc,GridBagLayout gbl,JPanel P,JComponent jc)
	{
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.weightx = wx;
		gbc.weighty = wy;
		gbc.fill = fill;
		// One pixel of space above and below each cell and four on each side.
		gbc.insets = new Insets(1,4,1,4);
		gbl.setConstraints(jc,gbc);
		P.add(jc);
	}
	
}//end of AlarmMailerDialog
	
}//end of MainAlarmMailerPanel
