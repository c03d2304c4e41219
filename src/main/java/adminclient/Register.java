/*
 * Shows a modal dialog in which the user picks a server type, then enters an IP address and admin
 * port or, for other types, a server INI file. The constructor builds a grid of label and field
 * rows. Choosing a service runs actionPerformed, which swaps the third row between the port field
 * and the INI path field with its browse button, and uses the label text to tell which layout is
 * on screen. OK runs registerServer, which checks the input, fills the public fields IP, port,
 * choice and SelectedINIFile, and disposes the dialog only on success. Calling
 * setLocationRelativeTo packs and shows the dialog, and because it is modal the call returns once
 * the dialog is disposed.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;


public class Register	extends ESCJDialog 
						implements FocusListener , ActionListener 
						,AdminConstants{
	
	JTextField 				IPAddress; // IP address details
	JTextField 				Port;
	/**
	 * Placed in the grid only while the INI layout is shown.
	 */
	JButton 				BtnBrowse = new JButton("...");
	/**
	 * Raw text of the IP field when OK is pressed; it is set to null only if registerServer
	 * throws.
	 */
	public String 		IP;			
	/**
	 * Parsed admin port; -1 means no valid port was accepted.
	 */
	public short 		port = -1;
	JLabel 					lblPort;
	JPanel 					displayPanel;
	/**
	 * Placed in the grid only while the INI layout is shown; until then it is never displayed.
	 */
	JTextField 				TxtIniPath = new JTextField();
	GridBagLayout 			gridbaglayout;
	GridBagConstraints 		constraints;
	JPanel 					panel;
	JButton 				ok, cancel;	// required buttons
	JComboBox 				combo;
	JPanel 					BrowsePanel = new JPanel();
	Dimension 				dimension,DimensionTxt;
	/**
	 * Parent for the file chooser and the missing-file error dialog.
	 */
	JFrame					Owner;

	/**
	 * Trimmed name of the selected service once OK is pressed; reset to null on every rejected
	 * input.
	 */
	public String 		choice;
	/**
	 * Path of the INI file accepted for services that do not use a port; null otherwise.
	 */
	public String 		SelectedINIFile;
	
	/****************************************************
	*
	* Function name	:	Register.java
	* Argument(s)	:	JFrame  
	*				:	String - caption to be set for this dialog
	*				:	String - name of the service to be preselected
	* Description	:	Constructs the 'Register Server' dialog object, initializes the input
	*				:	fields source and the result components
	*****************************************************/ 

	public Register(JFrame parent, String caption,String service){
	
		super(parent,true);
		Owner = parent;
		// pack in setLocationRelativeTo later replaces this size with the preferred size.
		setSize(400,170);
		setResizable(false);
		setTitle(caption);
		getContentPane().setLayout(new BorderLayout());
		panel = new JPanel(); 
		getContentPane().add(panel);
		panel.setLayout(new BorderLayout());
		panel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Enter_Details")));
		setModal(true);
		displayPanel = new JPanel();
		panel.add("Center",displayPanel);
		gridbaglayout = new GridBagLayout();
		constraints = new GridBagConstraints();
		displayPanel.setLayout(gridbaglayout);

		// constructing label for servers
		JLabel lblService = new JLabel(MainFrame.rsb_Gui.getString("Server_Type"));
		// Each mnemonic is the first character of its resource string, so an empty string there
		// would throw.
		lblService.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Server_Type_Mnemonic").charAt(0)); 

		// constructing combo box
		combo = new JComboBox(ServiceTableModel.getModel().getServicesSupported());			
		combo.setBackground(Color.white);
		lblService.setLabelFor(combo);
		// The combo box gets a fixed width of 200 and keeps its own preferred height; the text
		// fields below reuse this width.
		dimension = new Dimension(200,(int)combo.getPreferredSize().getHeight());
		combo.setPreferredSize(dimension);

		Insets inset= new Insets(2,10,2,10);
		constraints.insets = inset;
		// Labels take grid columns 0 and 1 with weight .3, and fields take columns 2 to 5 with
		// weight .7, so extra width goes mostly to the fields.
		constraints.gridx =0;
		constraints.gridy =0;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = .3;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		gridbaglayout.setConstraints(lblService,constraints);
		displayPanel.add(lblService);

		constraints.gridx = 2;
		constraints.gridy =0 ;
		constraints.gridwidth = 4;
		constraints.gridheight = 1;
		constraints.weightx = .7;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		gridbaglayout.setConstraints(combo,constraints);
		displayPanel.add(combo);

		// adding components for IP address
		
		// constructing label for IP address
		JLabel lblHost=new JLabel(MainFrame.rsb_Gui.getString("IP_Address"));
		constraints.gridx =0;
		constraints.gridy =1;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = .3;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		gridbaglayout.setConstraints(lblHost,constraints);
		displayPanel.add(lblHost);
		
		// constructing text box for IP address
		IPAddress = new JTextField();
		// Enter and Escape handling in keyPressed applies only to the components given this key
		// listener: the IP field, OK, Cancel and the browse button.
		IPAddress.addKeyListener(this);
		lblHost.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("IP_Address_Mnemonic").charAt(0)); 
		lblHost.setLabelFor(IPAddress);
		DimensionTxt = new Dimension((int)dimension.getWidth(),(int)IPAddress.getPreferredSize().getHeight());
		IPAddress.setPreferredSize(DimensionTxt);

		constraints.gridx =2;
		constraints.gridy =1;
		constraints.gridwidth = 4;
		constraints.gridheight = 1;
		constraints.weightx = .7;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		gridbaglayout.setConstraints(IPAddress,constraints);
		displayPanel.add(IPAddress);
		IPAddress.requestFocus();
		
		// adding components for admin port
		
		// constructing label for admin port
		lblPort=new JLabel(MainFrame.rsb_Gui.getString("Admin_Port"));
		constraints.gridx =0;
		constraints.gridy =2 ;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.weightx = .3 ;
		constraints.weighty = 1 ;
		constraints.fill = GridBagConstraints.BOTH ;
		gridbaglayout.setConstraints(lblPort,constraints);
		displayPanel.add(lblPort);

		// constructing text box for admin port
		Port = new JTextField();
		lblPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Admin_Port_Mnemonic").charAt(0)); 
		lblPort.setLabelFor(Port);
		Port.setPreferredSize(DimensionTxt);

		constraints.gridx =2 ;
		constraints.gridy =2 ;
		constraints.gridwidth = 4;
		constraints.gridheight = 1;
		constraints.weightx = .7 ;
		constraints.weighty = 1 ;
		constraints.fill = GridBagConstraints.BOTH ;
		gridbaglayout.setConstraints(Port,constraints);
		displayPanel.add(Port);
		
		
		// size the text box for the ini file path
		TxtIniPath.setPreferredSize(DimensionTxt);

		// add command buttons
		JPanel btnPanel = new JPanel();		

		// add ok button
		ok = new JButton(MainFrame.rsb_Gui.getString("OK_Button")); 
		ok.addKeyListener(this);
		btnPanel.add(ok);
		ok.setPreferredSize(new Dimension(80,25));

		// add cancel button
		cancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button")); 
		cancel.addKeyListener(this);
		btnPanel.add(cancel);
		cancel.setPreferredSize(new Dimension(80,25));
		// The browse button is 35 wide and matches the text field height, so it lines up beside
		// the shortened INI path field.
		BtnBrowse.setPreferredSize(new java.awt.Dimension (35,(int)IPAddress.getPreferredSize().getHeight()));

		panel.add("South",btnPanel);

		// listener for ok and cancel buttons
		ok.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent ae){
				registerServer();
			}
		});	
		
		cancel.addActionListener( new ActionListener() { 
			public void actionPerformed(ActionEvent ae){	
				dispose();
			}
		});
	
		// focusGained sends focus to the IP field whenever the dialog itself gets focus.
		addFocusListener(this);
		combo.addActionListener(this);
		// The combo listener is registered before the service is preselected, so the selection's
		// action event can set the layout for that service.
		combo.setSelectedItem(service); 
		BtnBrowse.addActionListener(this);
		BtnBrowse.addKeyListener(this);

	} // end of constructor

	/****************************************************
	*
	* Function name	: setLocationRealtiveTo()
	* Argument(s)	: parent
	* Description	: set the component relative to the parent, pack and show it
	*****************************************************/ 
		public void setLocationRelativeTo(Component parent){

			// Because the dialog is modal, setVisible blocks until dispose, so the caller can read
			// the result fields as soon as this returns.
			super.setLocationRelativeTo(parent);
			pack();
			setVisible(true);
		} // end of the setLocationRelativeTo

	/**
	 * this method is used as key listener
	 * 
	 * method called when the user press any of the function key on the keyboard.
	 * this method could be overriden when we need to capture the keystrokes of the
	 * user.
	 */
	public void keyPressed(KeyEvent e) {
		// Enter clicks whichever of Cancel or browse has focus, and OK otherwise. Changing the key
		// code afterward keeps the Enter press from being handled again.
		if(e.getKeyCode() == KeyEvent.VK_ENTER) {
			if(cancel.hasFocus())
				cancel.doClick();
			else if(BtnBrowse.hasFocus())
				BtnBrowse.doClick();
			else
				ok.doClick();
			e.setKeyCode(KeyEvent.VK_CLEAR);
		}
		if(e.getKeyChar() == KeyEvent.VK_ESCAPE) {
			cancel.doClick();
		}

	}
	/****************************************************
	*
	* Function name	:	registerServer()
	* Argument(s)	:	none
	* Description	    :	method to register to the server.
	*****************************************************/ 
	private void registerServer(){
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Registering_Server"),MainFrame.rsb_Gui.getString("Please_Wait")); 
		// The combo box holds service name strings; trimming lets the name comparisons below
		// ignore surrounding spaces.
		choice = ((String)combo.getSelectedItem()).trim();
		try{
			// check if IP address is not empty
			IP = IPAddress.getText();

			// An empty IP is rejected before GeneralFunction.isIPValid is called. On every
			// rejection the dialog stays open with focus on the bad field, and port, choice and
			// SelectedINIFile are reset, so they hold no partial result.
			if (IP.equals("") || !GeneralFunction.isIPValid(IP))
																							// check IP 
			{
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_IPAddress"),MainFrame.rsb_Gui.getString("Ready")); // error
				IPAddress.requestFocus();
				port = -1;
				choice = null;
				SelectedINIFile = null;
				return;
			}

			// Only these three services are reached over an admin port; every other service is
			// registered through an INI file.
			if (choice.equalsIgnoreCase(ServiceTableModel.SMSServiceName) || 
				choice.equalsIgnoreCase(ServiceTableModel.JTSServiceName) ||
				choice.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
			{

				String strPort = Port.getText().trim();
	
				if (strPort.equals(""))									// check port
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Port"),MainFrame.rsb_Gui.getString("Ready"));
					Port.requestFocus();
					port = -1;
					choice = null;
					SelectedINIFile = null;
					return;
				}

				try
				{
					// Short.parseShort accepts only -32768 to 32767. For example, "8080" gives
					// 8080, "40000" throws and is reported as an invalid port, and "0" or "-5"
					// parse but are rejected by the check below.
					port = Short.parseShort(strPort);
				}
				catch (Exception e)
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Port"),MainFrame.rsb_Gui.getString("Ready"));
					Port.requestFocus();
					port = -1;
					choice = null;
					SelectedINIFile = null;
					return;
				}

				if (port <= 0)
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Port"),MainFrame.rsb_Gui.getString("Ready"));
					Port.requestFocus();
					port = -1;
					choice = null;
					SelectedINIFile = null;
					return;
				}
			}
			else
			{
			
				String path = TxtIniPath.getText();
				if (path == null || path.equals("")) 
				{
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_Server_INI_File"),MainFrame.rsb_Gui.getString("Ready"));
					TxtIniPath.requestFocus();
					port = -1;
					choice = null;
					SelectedINIFile = null;
					return;
				}

				File iniFile = new File(path);

				// The path must name an existing regular file, so a directory is rejected. The
				// error goes to both the status bar and a dialog.
				if (!iniFile.exists() || !iniFile.isFile())
				{
						MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specified_INI_File")+" "+path+" "+MainFrame.rsb_Gui.getString("Does_Not_Exist"),MainFrame.rsb_Gui.getString("Ready")); 
						AdminOptionPane.showMessageDialog(Owner,MainFrame.rsb_Messages.getString("Specified_INI_File")+" "+path+" "+MainFrame.rsb_Messages.getString("Does_Not_Exist"),MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
						TxtIniPath.requestFocus();
						port = -1;
						choice = null;
						SelectedINIFile = null;
						return;
				}
				else
				{
					SelectedINIFile = path;
				}
			}

			// things went well, release dialog
			dispose();
		}
		catch(Exception e)
		{
			// Any unexpected failure clears every result field and leaves the dialog open.
			IP = null;
			port = -1;
			choice = null;
			SelectedINIFile = null;
			e.printStackTrace();
		}
	} // end of the function registerServer


	public void focusGained(FocusEvent e)
	{
			IPAddress.requestFocus();
	// end of the function focusGained()
	}
		
	public void focusLost(FocusEvent e)
	{
	} // end of the function focusLost()

	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();
		if(source == combo)
		{
			// This local variable hides the choice field, so picking a service does not change the
			// result field.
			String choice = (String)combo.getSelectedItem();
			// The first branch applies only while the port layout is shown and a service outside
			// the three port services is picked. It fixes the IP to loopback, disables its field,
			// and puts the INI path field (columns 2 to 4) and the browse button (column 5, no
			// extra width) in place of the port field.
			if ((!choice.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
					&& (!choice.equalsIgnoreCase(ServiceTableModel.SMSServiceName)) && (!choice.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
					&& (lblPort.getText()).equalsIgnoreCase(MainFrame.rsb_Gui.getString("Admin_Port")))
			{
				IPAddress.setText("127.0.0.1");
				IPAddress.setEnabled(false);
				displayPanel.remove(Port);
				
				constraints.gridx = 2;
				constraints.gridy = 2;
				constraints.gridwidth = 3;
				constraints.gridheight = 1;
				constraints.weightx = .6;
				constraints.weighty = 1;
				constraints.fill = GridBagConstraints.BOTH;
				gridbaglayout.setConstraints(TxtIniPath,constraints);
				displayPanel.add(TxtIniPath);
				
				lblPort.setText(MainFrame.rsb_Gui.getString("INI_Path"));
				lblPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("INI_Path_Mnemonic").charAt(0)); 
				lblPort.setLabelFor(TxtIniPath);

				constraints.gridx =5;
				constraints.gridy =2;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.weightx = 0;
				constraints.weighty = 1;
				constraints.fill = GridBagConstraints.BOTH;
				gridbaglayout.setConstraints(BtnBrowse,constraints);
				displayPanel.add(BtnBrowse);

				// revalidate and repaint are needed after adding or removing components, or the
				// old row stays on screen.
				displayPanel.revalidate();
				displayPanel.repaint();			

			}
			// The second branch applies only while the INI layout is shown and a service outside
			// the three INI services is picked. It clears and re-enables the IP field and restores
			// the full-width port field.
			if ((!choice.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName)) && (!choice.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
					&& (!choice.equalsIgnoreCase(ServiceTableModel.LDAPServiceName)) && (lblPort.getText()).equalsIgnoreCase(MainFrame.rsb_Gui.getString("INI_Path")))
			{
				IPAddress.setText("");
				IPAddress.setEnabled(true);
				displayPanel.remove(TxtIniPath);

				constraints.gridx = 2;
				constraints.gridy = 2;
				constraints.gridwidth = 4;
				constraints.gridheight = 1;
				constraints.weightx = .7;
				constraints.weighty = 1;
				constraints.fill = GridBagConstraints.BOTH;
				gridbaglayout.setConstraints(Port,constraints);
				displayPanel.add(Port);
				
				lblPort.setText(MainFrame.rsb_Gui.getString("Admin_Port"));
				lblPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Admin_Port_Mnemonic").charAt(0)); 
				lblPort.setLabelFor(Port);

				displayPanel.revalidate();
				displayPanel.repaint();		
				
				BrowsePanel.removeAll();
				displayPanel.remove(BtnBrowse);
			}
		
		}
		else if(source == BtnBrowse)
		{
			btnBrowseActionPerformed();
		}
	}
	
	public void btnBrowseActionPerformed()
	{
		JFileChooser fileDialog = new JFileChooser();			
		fileDialog.setDialogTitle(MainFrame.rsb_Gui.getString("Select_INI_File")); 
		fileDialog.setApproveButtonText(MainFrame.rsb_Gui.getString("Select_Button")); 
		fileDialog.setApproveButtonMnemonic(MainFrame.rsb_Gui.getString("Select_Button_Mnemonic").charAt(0)); 
		fileDialog.setApproveButtonToolTipText(MainFrame.rsb_Gui.getString("Select_Button_ToolTip"));   
		
		// Canceling the chooser leaves the current path text unchanged.
		int choice = fileDialog.showOpenDialog(Owner);

		if (choice==JFileChooser.APPROVE_OPTION)
		{
			File file = fileDialog.getSelectedFile();
			TxtIniPath.setText(file.getPath());
		}

	}
}	
	
	// end of the class Register
