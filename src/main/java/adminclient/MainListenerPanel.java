/*
 * Shows and controls one listener server, identified by IP address and admin port, inside the
 * admin client's main frame. The constructor builds a titled panel with read-only address fields
 * and Start, Stop, Disconnect and Edit buttons, then calls populate. populate fetches the server's
 * port and running state through the ConnProperty stored in mainframe.hashtable. The serverRunning
 * flag, set by populate, serverStarted and serverStopped, drives enableDisable, which decides
 * which controls work. Changing the port is a two-step cycle: Edit unlocks the port field and
 * relabels the button Update, then Update sends the new port and refreshes through populate;
 * Escape or starting the server cancels the edit.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class MainListenerPanel extends JPanel implements  ActionListener ,
						AdminConstants,
						KeyListener, OSAComponent
{
	JButton		BtnStart;
 	JButton		BtnStop ;
	JButton		BtnDisconnect;

	JButton		EditUpdate;

	JLabel		LblServerIP;
	JLabel		LblServerPort;
	JLabel		LblServerAdminPort;

	JTextField	TxtServerIP;
	JTextField	TxtServerPort;
	JTextField	TxtServerAdminPort;

	/**
	 * Port last read from the server by populate; updateActionPerformed rejects input equal to it.
	 */
	int		ServerPort;
	String		IPAddress;
	/**
	 * Kept as a short and also used, with IPAddress, to build the connection key and the text of
	 * log and status messages.
	 */
	short		AdminPort;

	MainFrame 	mainframe = null;
	/**
	 * True when the last populate or start reported the server running; enableDisable reads it to
	 * choose which controls are usable.
	 */
	boolean		serverRunning;
	
	/**
	 * Port text saved when Edit is clicked, written back into the field when the edit is cancelled
	 * by Escape or by starting the server.
	 */
	String		ServerPortStr;
	/**
	 * Shown as the panel's heading and inside the port-change status message.
	 */
	String	serviceType = ServiceTableModel.ListenerServiceName;
	/**
	 * The ConnProperty for this listener must already be in mainframe.hashtable, because populate
	 * runs before the constructor returns and its AdminException propagates out of it.
	 */
	public MainListenerPanel( MainFrame mf, String ipAddress, String adminPort ) throws AdminException
	{
		IPAddress = ipAddress;
		// Short.parseShort accepts only -32768..32767, so a longer port string such as "40000"
		// throws NumberFormatException out of the constructor.
		AdminPort = Short.parseShort( adminPort.trim() );

		mainframe = mf;
		this.setLayout(new BorderLayout());
		BtnStart = new JButton( mainframe.rsb_Gui.getString("Start_Button") );
		BtnStart.setMinimumSize(new Dimension(0,0));
		BtnStart.setPreferredSize(new Dimension(80, 25));
		BtnStart.setMargin(new Insets(2,2,2,2));
		BtnStart.setMnemonic( mainframe.rsb_Gui.getString("Start_Listener_Mnemonic").charAt(0) );
		BtnStart.setToolTipText( mainframe.rsb_Gui.getString("Start_Button_ToolTip"));

		
		BtnStop = new JButton( mainframe.rsb_Gui.getString("Stop_Button") );
		BtnStop.setMinimumSize(new Dimension(0,0));
		BtnStop.setPreferredSize(new Dimension(80, 25));
		BtnStop.setMargin(new Insets(2,2,2,2));
		BtnStop.setMnemonic( mainframe.rsb_Gui.getString("Stop_Listener_Mnemonic").charAt(0) );
		BtnStop.setToolTipText( mainframe.rsb_Gui.getString("Stop_Button_ToolTip"));
	
	BtnDisconnect = new JButton( mainframe.rsb_Gui.getString("Disconnect_Button") );
		BtnDisconnect.setMinimumSize(new Dimension(0,0));
		BtnDisconnect.setPreferredSize(new Dimension(80, 25));
		BtnDisconnect.setMargin(new Insets(2,2,2,2));
		BtnDisconnect.setMnemonic( mainframe.rsb_Gui.getString("Disconnect_Listener_Mnemonic").charAt(0) );
		BtnDisconnect.setToolTipText( mainframe.rsb_Gui.getString("Disconnect_Listener_ToolTip"));
		
		JPanel panel = new JPanel();
		panel.setMinimumSize(new Dimension(0,0));
		
		LblServerIP		= new JLabel(mainframe.rsb_Gui.getString("IP_Address"));
		LblServerIP.setMinimumSize(new Dimension(0,0));
		LblServerPort	= new JLabel(mainframe.rsb_Gui.getString("ServerPort"));
		LblServerPort.setMinimumSize(new Dimension(0,0));

		LblServerAdminPort = new JLabel( mainframe.rsb_Gui.getString("AdminPort"));
		LblServerAdminPort.setMinimumSize(new Dimension(0,0));
		
		
		TxtServerIP		= new JTextField();
		TxtServerIP.setMinimumSize(new Dimension(0,0));
		TxtServerIP.setPreferredSize( new Dimension( 100, 20 ));
		// The IP and admin port fields stay disabled for the panel's life; only the server port
		// field is ever enabled, and only in edit mode.
		TxtServerIP.setEnabled(false);
		
		TxtServerPort	= new JTextField();
		TxtServerPort.setMinimumSize(new Dimension(0,0));
		TxtServerPort.setPreferredSize( new Dimension( 100, 20 ));
		TxtServerPort.setEnabled(false);
	
		
		LblServerPort.setDisplayedMnemonic( mainframe.rsb_Gui.getString("ServerPort_Mnemonic").charAt(0) );
		LblServerPort.setLabelFor(TxtServerPort);
		
		TxtServerAdminPort	= new JTextField();
		TxtServerAdminPort.setMinimumSize(new Dimension(0,0));
		TxtServerAdminPort.setPreferredSize( new Dimension( 100, 20 ));
		TxtServerAdminPort.setEnabled(false);
	
		LblServerAdminPort.setDisplayedMnemonic( mainframe.rsb_Gui.getString("AdminPort_Mnemonic").charAt(0) );
		LblServerAdminPort.setLabelFor( TxtServerAdminPort );


		panel.setBorder(new TitledBorder(mainframe.rsb_Gui.getString("Server_Information")));
		
		EditUpdate = new JButton( mainframe.rsb_Gui.getString("Edit_Button") );
		EditUpdate.setPreferredSize(new Dimension(80, 25));
		EditUpdate.setMargin(new Insets(2,2,2,2));
		EditUpdate.setMnemonic(mainframe.rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
		EditUpdate.setToolTipText(mainframe.rsb_Gui.getString("Edit_Server_Port"));
		
		
		// Three rows: the service name heading, the address fields, and the buttons.
		panel.setLayout(new GridLayout(3,1,5,0));
		JPanel panel1 = new JPanel( new FlowLayout(FlowLayout.LEFT));
		JPanel panel2 = new JPanel( new FlowLayout(FlowLayout.CENTER, 15,0));
		JPanel panel3 = new JPanel();
		
		
		panel1.add( new JLabel(serviceType) );
		
		panel.add( panel1 );
		panel.add( panel2 );
		panel.add( panel3 );

		panel2.add(LblServerIP);
		panel2.add(TxtServerIP);
		
		panel2.add(LblServerPort);
		panel2.add(TxtServerPort);
		
		panel2.add( LblServerAdminPort );
		panel2.add( TxtServerAdminPort );

		
		panel3	.add	(BtnStart);
		panel3.add(BtnStop);
		panel3	.add	(BtnDisconnect);
		panel3	.add	(EditUpdate);
		
		this	.add	("North", panel);
		
		// Runs only after every button and field exists, since populate fills TxtServerPort, calls
		// enableDisable and requests focus on a button.
		populate();
		TxtServerIP.setText( ipAddress );
		
		TxtServerAdminPort.setText( AdminPort + "");

		// The panel handles every button click itself in actionPerformed, and Enter or Escape on
		// the buttons and the port field in keyPressed.
		EditUpdate.addActionListener( this );
		BtnStart.addActionListener	( this );
		BtnStop.addActionListener	( this );
		BtnDisconnect.addActionListener( this );
		BtnStart.addKeyListener		( this );
		BtnStop.addKeyListener		( this );
		BtnDisconnect.addKeyListener( this );
		EditUpdate.addKeyListener	( this );
		TxtServerPort.addKeyListener( this );
	
		mainframe.setStatusText("", mainframe.rsb_Gui.getString("Ready"));
	}

	
	//------------------------------------------------------------------------------
	//POPULATE CONTENTS
	public void populate() throws AdminException
	{
		// Sends GetServerProperty with empty input and reads Status, ServerStatus and ServerPort
		// from the XML reply. An empty reply throws with code -10000; a non-zero Status is logged,
		// shown on the status bar and thrown. Otherwise ServerStatus 0 means stopped and any other
		// value means running, the main frame is told which, and focus goes to Start when stopped
		// or Stop when running.
		int status = 0;
		String error;

		
		// The same key format is used by updateActionPerformed, so both reach the connection
		// registered for this service, IP and admin port.
		String key = ServiceTableModel.ListenerServiceName + "#" + IPAddress + "#" + AdminPort;
		
		ConnProperty cp = (ConnProperty)mainframe.hashtable.get(key);


		StringBuffer inputXml =  new StringBuffer();
		String Output = cp.executeCommand("GetServerProperty", inputXml.toString() );
		XMLParser xp = new XMLParser(Output);

		if(Output == null || Output.trim().equalsIgnoreCase(""))
			throw new AdminException(-10000, mainframe.rsb_Messages.getString("No_Output_Received"));

		status = Integer.parseInt(xp.getValueOf("Status").trim());
		if(status != 0)
		{
			error = xp.getValueOf("Error").trim();

			//ERROR LOG
			ServiceTableModel.insertIntoLog( status, "MainListenerPanel/populate", error, "", Output, "" + IPAddress + " : " + AdminPort );
			
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetching_ServerProperty_Listener") + " " + IPAddress + " : " + AdminPort + " (" + error + ")", mainframe.rsb_Gui.getString("Ready"));
			throw new AdminException(status, error);
		}



		int serverStatus = Integer.parseInt(xp.getValueOf("ServerStatus").trim());
		
		ServerPort 		= Integer.parseInt(xp.getValueOf("ServerPort").trim());
		TxtServerPort .setText(ServerPort + "");
		
		
		if(serverStatus == 0)
		{
			serverRunning = false;
			mainframe.ListenerStopped( IPAddress, AdminPort );
			BtnStart.requestFocus();
		}
		else
		{
			serverRunning = true;
			mainframe.ListenerStarted( IPAddress, AdminPort );
			BtnStop.requestFocus();
		}
		enableDisable();
	}


	/**
	 * Start and Stop change the panel's state only when the main frame reports success, so a
	 * failed start or stop leaves the buttons as they were.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		//if trying to start server
		if(evt.getSource() == BtnStart)
		{

			if( mainframe.StartListener( IPAddress, AdminPort ) == false )
				return;
			serverStarted();

			// If the user was mid-edit, starting the server cancels the edit and puts the saved
			// port text back, because a running server's port field is locked by enableDisable.
			if ( EditUpdate.getText().trim().equalsIgnoreCase( mainframe.rsb_Gui.getString("Update_Button") ) )
			{
				//Set Back The Port No
				TxtServerPort	.setText( ServerPortStr );
			
				EditUpdate		.setText(mainframe.rsb_Gui.getString("Edit_Button") );
				EditUpdate		.setToolTipText( mainframe.rsb_Gui.getString("Edit_Server_Port") );
				
				mainframe.setStatusText(mainframe.rsb_Gui.getString("Edit_Cancelled"), mainframe.rsb_Gui.getString("Ready"));
			
				EditUpdate		.requestFocus();

				TxtServerPort.revalidate();
				TxtServerPort.repaint();
			}

		}	
		//if trying to stop server
		else if(evt.getSource() == BtnStop)
		{
			if( mainframe.StopListener( IPAddress, AdminPort ) == true )
				 serverStopped();
			
		}
		else if(evt.getSource() == EditUpdate)
		{
			// Edit mode is known only from the button's current label, compared with the
			// Edit_Button and Update_Button resource strings, so those two strings must differ.
			if ( EditUpdate.getText().trim().equalsIgnoreCase( mainframe.rsb_Gui.getString("Edit_Button") ) )
			{
				// Saved before unlocking so a later cancel can restore exactly what was shown.
				ServerPortStr = TxtServerPort.getText();
				TxtServerPort	.setEnabled( true );
				TxtServerPort	.revalidate();
				TxtServerPort	.repaint();
				EditUpdate		.setText	(mainframe.rsb_Gui.getString("Update_Button"));
				EditUpdate		.setToolTipText(mainframe.rsb_Gui.getString("Set_Server_Port"));
				TxtServerPort	.requestFocus();
			}
			else if ( EditUpdate.getText().trim().equalsIgnoreCase( mainframe.rsb_Gui.getString("Update_Button") ) )
			{
				updateActionPerformed();
				EditUpdate.setToolTipText(mainframe.rsb_Gui.getString("Edit_Server_Port"));
			}
		}
		else if(evt.getSource() == BtnDisconnect)
		{
			//-----------------Disconnect Listener
			int option = AdminOptionPane.showConfirmDialog(mainframe, mainframe.rsb_Messages.getString("Confirm_Disconnect_Listener") + " (" + IPAddress + " : " + AdminPort + ")?",  mainframe.rsb_Gui.getString("Caption_Confirm"),  AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE );
											
			// On Yes the main frame carries out the disconnect; this panel keeps no state for it.
			if(option == AdminOptionPane.YES_OPTION)
				mainframe.disconnectServer(ServiceTableModel.ListenerServiceName, IPAddress, AdminPort);
		}
	}



	/**
	 * Running: only Stop works and the port cannot be edited. Stopped: Start and Edit work, and
	 * the port field is left as it is, so it stays disabled unless Edit enabled it.
	 */
	public void enableDisable()
	{
		if(serverRunning == true)
		{
			BtnStart	.setEnabled(false);
			BtnStop		.setEnabled(true);
			EditUpdate	.setEnabled(false);
			TxtServerPort.setEnabled(false);
		}
		else
		{
			BtnStart	.setEnabled	(true);
			BtnStop		.setEnabled	(false);
			EditUpdate	.setEnabled	(true);
		}
	}


	//------------------------------------------------------------------------------
	//UPDATE ACTION PERFORMED
	public void updateActionPerformed()
	{
		// Validates the typed port, sends SetServerProperty with it, then re-reads the server
		// through populate so ServerPort and the field show what the server now holds. Every
		// failure returns before the button is relabelled, so edit mode stays on for a correction.
		// The wait cursor is set only after validation, so the early validation returns have no
		// cursor to restore.
		mainframe.setStatusText(MainFrame.rsb_Gui.getString("Changing_Server_Port") + " " + serviceType + " " + IPAddress + ")", mainframe.rsb_Gui.getString("Please_Wait"));

		//----------------------input validation

		int port;
		// Text that is not an integer, such as "abc" or an empty field, lands in the catch.
		try
		{
			// Anything that is not a number, for example an empty field, is rejected here with
			// the same message as a port outside 1..65535.
			port = Integer.parseInt(TxtServerPort.getText().trim());
		}
		catch(Exception e)  {
			mainframe.setStatusText( mainframe.rsb_Gui.getString("Enter_Valid_Port"), mainframe.rsb_Gui.getString("Ready"));
			TxtServerPort.requestFocus();
			return;
		}
		

		// "0" or "70000" parse as integers but are rejected here with the same message as
		// non-numeric text.
		if( port  < 1 || port > 65535 )
		{
			mainframe.setStatusText( mainframe.rsb_Gui.getString("Enter_Valid_Port"), mainframe.rsb_Gui.getString("Ready"));
			TxtServerPort.requestFocus();
			return;
		}

		// Typing back the current value, e.g. the port read by populate, is refused without
		// contacting the server.
		if(ServerPort == port)
		{
			mainframe.setStatusText( mainframe.rsb_Gui.getString("Same_Port_Specified"), mainframe.rsb_Gui.getString("Ready"));
			TxtServerPort.requestFocus();
			return;
		}
		
		//if the input parameters are correct
		String serviceName = ServiceTableModel.ListenerServiceName;
		
		String key = serviceName + "#" + IPAddress + "#" + AdminPort;		
		
		ConnProperty cp = (ConnProperty)mainframe.hashtable.get(key);

		
		mainframe.changeMouseCursorToWait();
		String Output = null;
		
		//actual execution
		StringBuffer inputXml =  new StringBuffer();
		XMLGenerator	XG	= new XMLGenerator();
		// The command input is a single ServerPort element built by XMLGenerator.
		inputXml.append(XG.writeValueOf("ServerPort", port + ""));

		try
		{
			Output = cp.executeCommand("SetServerProperty",	inputXml.toString() );
		}
		catch(AdminException e)
		{
			//ERROR LOG
			ServiceTableModel.insertIntoLog( e.ErrorCode, "MainListenerPanel/updateActionPerformed(SetServerProperty)", e.ErrorMsg, inputXml.toString(), Output, "" + IPAddress + " : " + AdminPort );
			
			mainframe.setStatusText( MainFrame.rsb_Gui.getString("Err_Executing_SetServerProperty_Listener") + " (" + e.ErrorMsg + ")", mainframe.rsb_Gui.getString("Ready"));
			e.printStackTrace();
			mainframe.changeMouseCursorToDef();
			return;
		}

		XMLParser xp = new XMLParser(Output);
		int status = Integer.parseInt(xp.getValueOf("Status").trim());
		if(status != 0)
		{
			//ERROR LOG
			ServiceTableModel.insertIntoLog( status, "MainListenerPanel/updateActionPerformed(SetServerProperty)", xp.getValueOf("Error").trim(), inputXml.toString(), Output, "" + IPAddress + " : " + AdminPort );
			
			mainframe.setStatusText( MainFrame.rsb_Gui.getString("Err_Executing_SetServerProperty_Listener") + " (" + xp.getValueOf("Error").trim() + ")", mainframe.rsb_Gui.getString("Ready"));
			mainframe.changeMouseCursorToDef();
			return;
		}

		// populate also reruns enableDisable and tells the main frame whether the server is
		// running.
		try
		{
			populate();
		}
		catch(AdminException e)
		{
			//ERROR LOG
			ServiceTableModel.insertIntoLog( e.ErrorCode, "MainListenerPanel/updateActionPerformed(populate)", e.ErrorMsg, null, null, IPAddress );
			
			mainframe.setStatusText( mainframe.rsb_Gui.getString("Err_Refreshing_Data") + " (" + e.ErrorMsg + ")", mainframe.rsb_Gui.getString("Ready"));
			e.printStackTrace();
			mainframe.changeMouseCursorToDef();
			return;
		}
		//update done
		EditUpdate.setText(mainframe.rsb_Gui.getString("Edit_Button"));
		// enableDisable does not lock the port field for a stopped server, so edit mode is closed
		// here explicitly.
		TxtServerPort.setEnabled(false);


		TxtServerPort.revalidate();
		TxtServerPort.repaint();

		mainframe.setStatusText(mainframe.rsb_Gui.getString("Server_Port_Updated"), mainframe.rsb_Gui.getString("Ready"));
		mainframe.changeMouseCursorToDef();
	}


	//KEYLISTENER FOR THE COMPONENT
	public void keyPressed(KeyEvent evt)
	{
		// Enter presses whichever enabled button has focus, and in the port field it commits the
		// edit, but only while the button reads Update. Escape, from the port field or the Edit
		// button during edit mode, restores the saved port text and leaves edit mode.
		if ( evt.getKeyCode() == KeyEvent.VK_ENTER )
		{
			if ( BtnStart.hasFocus() && BtnStart.isEnabled() )
				BtnStart.doClick();
			else if ( BtnStop.hasFocus() && BtnStop.isEnabled() )
				BtnStop.doClick();
			else if ( BtnDisconnect.hasFocus() && BtnDisconnect.isEnabled() )
				BtnDisconnect.doClick();
			else if ( EditUpdate.hasFocus() )
				EditUpdate.doClick();
			else if ( TxtServerPort.hasFocus() && EditUpdate.getText().trim().equalsIgnoreCase( mainframe.rsb_Gui.getString("Update_Button") ) )
				EditUpdate.doClick();
		}
		else if ( evt.getKeyCode() == KeyEvent.VK_ESCAPE )
		{
			
			if ( ( EditUpdate.hasFocus() || TxtServerPort.hasFocus() ) && EditUpdate.getText().trim().equalsIgnoreCase( mainframe.rsb_Gui.getString("Update_Button") ) )
			{
				TxtServerPort	.setText( ServerPortStr );
				TxtServerPort	.setEnabled( false );
				EditUpdate		.setText( mainframe.rsb_Gui.getString("Edit_Button"));
				
				EditUpdate		.setToolTipText( mainframe.rsb_Gui.getString("Edit_Server_Port") );
				
				mainframe.setStatusText( mainframe.rsb_Gui.getString("Edit_Cancelled"), mainframe.rsb_Gui.getString("Ready"));
				EditUpdate		.requestFocus();
			}
		}
	}

	//DUMMY FOR KEYLISTENER
	public void keyTyped(KeyEvent event){}
	/**
	 * Only keyPressed does work; this method and keyTyped exist to satisfy KeyListener.
	 */
	public void keyReleased(KeyEvent event){}


	/**
	 * Called after a successful start; unlike populate it neither queries the server nor notifies
	 * the main frame.
	 */
	public void serverStarted()
	{
		serverRunning = true;
		enableDisable();
	}

	/**
	 * Called after a successful stop; the port field stays locked until Edit is clicked.
	 */
	public void serverStopped()
	{
		serverRunning = false;
		enableDisable();
	}
}
