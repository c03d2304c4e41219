package adminclient;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The main administration window. It is its own listener for window, action, tree, mouse and key
 * events, and it holds the tree, the service table and the shared status bar.
 */
public class MainFrame extends JFrame implements WindowListener, ActionListener, TreeSelectionListener, MouseMotionListener, AdminConstants, MouseListener, KeyListener {


    public boolean clearingTableSelection        = false;

    public static ResourceBundle rsb_Gui = null;
    public static ResourceBundle rsb_Messages = null;

    boolean frameSizeAdjusted = false;

	DynamicTree            MainTree    = null;
	AdminServiceTable      MainTable   = null;

	JMenuItem miChangePwd              = null;
	JMenuItem miStart                  = null;
	JMenuItem miStop                   = null;
	JMenuItem miRegister               = null;
	JMenuItem miUnregister             = null;
	JMenuItem miConnect                = null;
	JMenuItem miDisconnect             = null;
	JMenuItem miManage                 = null;
	JMenuItem miExit                   = null;
	JMenuItem miSelectAll              = null;
	JMenuItem miSelAllUsers            = null;
	JMenuItem miAbout                  = null;
    JMenuItem miHelpTopics             = null;
    JMenuItem miConfigureHelp          = null;


	JButton   Start                    = null;
	JButton   Stop                     = null;
	JButton   Register                 = null;
	JButton   UnRegister               = null;
	JButton   Connect                  = null;
	JButton   Disconnect               = null;
	JButton   Manage                   = null;

	JComboBox ServiceCombo             = null;
	ServiceTableModel ServiceModel     = null;

	/**
	 * The status bar and its labels are static, so every frame shares one bar and setStatusText
	 * can run without an instance.
	 */
	public static JPanel StatusBar     = new JPanel();
	static JLabel statusLabel   = new JLabel("");
	static JLabel messageLabel  = new JLabel("");

	JMenuItem miUnmanage               = null;

    /**
     * Creates the frame with the given title.
     */
    public MainFrame(String title) {
        this();
        setTitle(title);

    }

    /**
     * Method setVisible
     *
     * @param    b    a  boolean
     *
     */
    public void setVisible(boolean b) {
        if (b) {
            // Every show puts the frame back at (50, 50), even after the user has moved it.
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    /**
     * Method addNotify
     *
     */
    public void addNotify() {
        // The size is read before the peer exists and is treated as the client area. The insets
        // and the menu bar height are added once they are known, after super.addNotify().
        Dimension size = getSize();

        super.addNotify();

        // The guard stops the frame from growing again when addNotify runs a second time, for
        // example on a re-show after dispose.
        if (frameSizeAdjusted){
            return;
        }
        frameSizeAdjusted = true;
        Insets insets = getInsets();
        JMenuBar menuBar = getRootPane().getJMenuBar();
        int menuBarHeight = 0;
        if (menuBar != null) {
            menuBarHeight = menuBar.getPreferredSize().height;
        }

        setSize(insets.left + insets.right + size.width,
                insets.top + insets.bottom + size.height + menuBarHeight);
    }

	/**
	 * Method to displays the status of the various actions being performed in
	 * the application. 
	 * The left side of the bar displays the status of the action. The right
	 * side displays whether the bar is ready as well.
	 *
	 * @param   statusText  String containing message which to be set in
	 * status bar
	 * @param   messageText String containing message which to be set in
	 * message bar
	 *
	 */

	public static void setStatusText(String messageText, String statusText) {

		int style = Font.PLAIN;

		// FontStyle must not be null, or equalsIgnoreCase throws. The baseline names map onto
		// plain, bold and italic, and any other value leaves PLAIN.
		if ( ServiceTableModel.FontStyle.equalsIgnoreCase("BOLD")) {
			style = Font.BOLD;
		}
		else if ( ServiceTableModel.FontStyle.equalsIgnoreCase("ITALIC")) {
			style = Font.ITALIC;
		}
		else if ( ServiceTableModel.FontStyle.equalsIgnoreCase("PLAIN")) {
			style = Font.PLAIN;
		}
		else if ( ServiceTableModel.FontStyle.equalsIgnoreCase("CENTER_BASELINE")) {
			style = Font.BOLD;
		}
		else if ( ServiceTableModel.FontStyle.equalsIgnoreCase("ROMAN_BASELINE")) {
			style = Font.PLAIN;
		}
		else if ( ServiceTableModel.FontStyle.equalsIgnoreCase("HANGING_BASELINE")) {
			style = Font.ITALIC;
		}

		// A null text leaves that label unchanged. The status bar font below is applied either
		// way.
		if ( messageText != null ) {
			messageLabel.setText(messageText.trim());
			messageLabel.setFont(new Font(ServiceTableModel.FontName, 
				style,  
				ServiceTableModel.FontSize));
			messageLabel.revalidate();
			messageLabel.repaint();
		}

		if ( statusText != null ) {
			statusLabel.setText(statusText.trim());
			statusLabel.setFont(new Font(ServiceTableModel.FontName, 
				style,  
				ServiceTableModel.FontSize));
			statusLabel.revalidate();
			statusLabel.repaint();
		}

		StatusBar.setFont(new Font(ServiceTableModel.FontName, 
				style,  
				ServiceTableModel.FontSize));
		StatusBar.revalidate();
		StatusBar.repaint();
	 
	}



 	/************************************** Window event methods *********************************/

    /**
     * Method windowActivated
     *
     * @param    we                  a  WindowEvent
     *
     */
    public void windowActivated(WindowEvent we) {}

    /**
     * Method windowClosed
     *
     * @param    we                  a  WindowEvent
     *
     */
    public void windowClosed(WindowEvent we) {}

    /**
     * Asks for confirmation, saves the server configuration and quits.
     */
	public void exit() {

		int choice = AdminOptionPane.YES_OPTION;

		// On No or a closed dialog nothing is saved and the frame stays open.
		choice = AdminOptionPane.showConfirmDialog(this,rsb_Messages.getString("Confirm_Quit"), 
			rsb_Messages.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION);

		if ( choice != AdminOptionPane.YES_OPTION ) {
			return;
		}

		setStatusText(rsb_Gui.getString("Save_Configuration"),
					rsb_Gui.getString("Please_Wait"));

		// A failed write is logged and shown, but the application still exits below.
		try {
			ServiceModel.writeserverXML();
		} catch (AdminException adminEx) {
			ServiceTableModel.insertIntoLog(adminEx.ErrorCode,
									  "MainFrame/exit",
									  adminEx.ErrorMsg,
									  null,
									  null,
									  null);
			setStatusText(rsb_Gui.getString("Err_Write_Xml") +" ("+adminEx.ErrorMsg+")", null);
	 	}

		// The frame is hidden before System.exit so it disappears while the JVM shuts down.
		this.setVisible(false);

		rsb_Gui = null;
		rsb_Messages = null;

		System.exit(0);
	}

    /**
     * Method windowClosing
     *
     * @param    we                  a  WindowEvent
     *
     */
    public void windowClosing(WindowEvent we) {
        exit();
    }

    /**
     * Method windowDeactivated
     *
     * @param    we                  a  WindowEvent
     *
     */
    public void windowDeactivated(WindowEvent we) {}

    /**
     * Method windowDeiconified
     *
     * @param    we                  a  WindowEvent
     *
     */
    public void windowDeiconified(WindowEvent we) {}

    /**
     * Method windowIconified
     *
     * @param    we                  a  WindowEvent
     *
     */
    public void windowIconified(WindowEvent we) { }

    /**
     * Method windowOpened
     *
     * @param    we                  a  WindowEvent
     *
     */
    public void windowOpened(WindowEvent we) {}

    /**
     * Method processWindowEvent
     *
     * @param    we                  a  WindowEvent
     *
     */
    protected void processWindowEvent(WindowEvent we) {
        // WINDOW_CLOSING is not passed to super, so the default close operation never runs.
        // Closing goes through exit() alone, and answering No there leaves the frame open.
        switch (we.getID()) {
			case WindowEvent.WINDOW_CLOSING:

			      windowClosing(we);
		        break;
			default:
			    super.processWindowEvent(we);
				break;
        }
    }

 	/************************************** Various Peripheral Methods *********************************/

	/**
	 *  Method to handle all the actions performed
	 *
	 * @param    ae                  a  ActionEvent
	 *
	 */
	public void actionPerformed(ActionEvent ae) {

		Object source = ae.getSource();
		ChangePassword chgpwdobj = null;

		if (source == miExit) {
			exit();
		}
		else if ( (source == Manage) || (source == miManage) ) {
			btn_ManageActionPerformed();
		}
		else if (source == ServiceCombo) {
			String selectedService = null;

			// Only a combo change reloads ServiceModel from ServiceTableModel. The other branches
			// use whatever model the field already holds.
			ServiceModel = ServiceTableModel.getModel();		

			selectedService = (String) (ServiceCombo.getSelectedItem());
			ServiceModel.selectVisible(selectedService.trim());

			EnableDisable();
		}
		else if (source == miUnmanage) {
			UnmanageNode();
		}
		else if ( (source == Start) || (source == miStart) ) {
																					
															
			String selectedServer = null;

			// Start acts only when exactly one row is selected. Any other count does nothing.
			if ( MainTable.getSelectedRowCount() == 1 ) {
				selectedServer = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();

				if ( selectedServer.equalsIgnoreCase(ServiceTableModel.SMSServiceName) ) {
					StartSMS();
				}
				else if ( selectedServer.equalsIgnoreCase(ServiceTableModel.JTSServiceName) ) {
					StartJTS();
				}
				else if ( selectedServer.equalsIgnoreCase(ServiceTableModel.ListenerServiceName) ) {
					StartListener();
				}
				else {
					startService();
				}
			}

		}
		else if ( (source == Stop) || (source == miStop) ) {
															
			String selectedServer = null;

			// Stop likewise needs exactly one selected row.
			if ( MainTable.getSelectedRowCount() == 1 ) {
				selectedServer = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();

				if ( selectedServer.equalsIgnoreCase(ServiceTableModel.SMSServiceName) ) {
					StopSMS();
				}
				else if ( selectedServer.equalsIgnoreCase(ServiceTableModel.JTSServiceName) ) {
					StopJTS();
				}
				else if ( selectedServer.equalsIgnoreCase(ServiceTableModel.ListenerServiceName) ) {
					StopListener();
				}
				else {
					stopService();
				}
			}
		}
		else if ( (source == Register) || (source == miRegister) ) {

			//Select the Server to register
			Register registerobj = new Register(this,												
						 					   rsb_Gui.getString("Register_Window_Title"),
						 					   ((String)ServiceCombo.getSelectedItem()).trim());

			registerobj.setLocationRelativeTo(this);

			String IP       = registerobj.IP;
			short port      = registerobj.port;
			String choice   = registerobj.choice;
			String iniValue = registerobj.SelectedINIFile;	

			// A null IP or choice means the register dialog gave no server, so nothing is added.
			if ( (IP == null) || (choice == null)) {
				return;
			}

			// A port of -1 is refused only for SMS, JTS and Listener. Other services are added
			// with -1.
			if ( (port == -1) && (choice.equalsIgnoreCase(ServiceTableModel.SMSServiceName) || 
								  choice.equalsIgnoreCase(ServiceTableModel.JTSServiceName) || 
								  choice.equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) 
			   ) {
				return;
			}

			changeMouseCursorToWait();
																						 
			try {
				ServiceModel.addServer(choice,IP, port,((String)ServiceCombo.getSelectedItem()).trim(),iniValue);
			} catch (AdminException adminEx) {
				ServiceTableModel.insertIntoLog(adminEx.ErrorCode,
										  "MainFrame/register",
										  adminEx.ErrorMsg,
										  null,
										  null,
										  IP + " : " + port);
				adminEx.printStackTrace();
				setStatusText(rsb_Gui.getString("Err_Registration") + 
							  choice + " " + IP + " " + port + " ("+adminEx.ErrorMsg+")",
							  rsb_Gui.getString("Ready"));

				// The cursor is restored before the modal error dialog so the user does not see
				// the wait cursor while it is open.
				changeMouseCursorToDef();			  

				AdminOptionPane.showMessageDialog(this,
							  adminEx.ErrorMsg,
							  rsb_Gui.getString("Caption_Error"),												
							  AdminOptionPane.ERROR_MESSAGE);															  
				return;
			}

			setStatusText(rsb_Gui.getString("Success_Registration"),
						  rsb_Gui.getString("Ready"));
			MainTable.revalidate();
			MainTable.repaint();

			changeMouseCursorToDef();

	 		EnableDisable();
		}
		else if ( (source == UnRegister) || (source == miUnregister) ) {

			int noRows = MainTable.getSelectedRowCount();
			int selectedRows[] = MainTable.getSelectedRows();
			Vector rows = null;

			int deletedRowCount = 0;

			if ( noRows > 0 ) {
				for ( int count = 0; count < noRows; count++ ) { 
					// The row indices were captured before any removal, so each confirmed removal
					// shifts later rows up by one. For example, with rows 2 and 5 selected, once
					// row 2 is gone the old row 5 sits at 4 (5 - 1). Declined rows are not
					// counted. The offset holds only while the indices ascend and each removal
					// drops exactly its own table row.
					String selectedServer = ((String)MainTable.getValueAt(selectedRows[count] - deletedRowCount,0)).trim();
					String server = ((String)MainTable.getValueAt(selectedRows[count] - deletedRowCount, 1)).trim();

					int proceed = AdminOptionPane.showConfirmDialog(this, 
						rsb_Messages.getString("Confirm_Unregister") + " \n"+selectedServer+ " ("+server+")?",
						rsb_Messages.getString("Unregister_Server"),
						AdminOptionPane.YES_NO_OPTION,
						AdminOptionPane.QUESTION_MESSAGE);



					if ( proceed == AdminOptionPane.YES_OPTION) {
						changeMouseCursorToWait();

						rows = null;
						String ServerIP = null;
						short  ServerPort = 0;

						if (server.indexOf(':') > 0) {
							ServerIP = server.substring(0,server.indexOf(':')).trim();
							ServerPort = Short.parseShort(server.substring(server.indexOf(':') + 1).trim());
						} else {
							ServerIP = server.trim();
						}

						if ( !selectedServer.equalsIgnoreCase(ServiceTableModel.JTSServiceName) ||
							!selectedServer.equalsIgnoreCase(ServiceTableModel.ListenerServiceName) ||
							!selectedServer.equalsIgnoreCase(ServiceTableModel.SMSServiceName) ) {
							rows = new Vector();
							rows.addElement(selectedServer);
							rows.addElement(server);

							MainTree.removeRow(rows);
						}

						try {
							ServiceModel.removeServer(selectedServer, ServerIP, ServerPort,((String)ServiceCombo.getSelectedItem()).trim());
						} catch (AdminException adminEx) {
							ServiceTableModel.insertIntoLog(adminEx.ErrorCode,
													  "MainFrame/UnRegister",
													  adminEx.ErrorMsg,
													  null,
													  null,
													  ServerIP + " : " + ServerPort);
							adminEx.printStackTrace();
							setStatusText(rsb_Gui.getString("Err_Unregister") + 
										  selectedServer + " " + ServerIP
								  + " "+ServerPort+" ("+adminEx.ErrorMsg+")",
										  rsb_Gui.getString("Ready"));
							changeMouseCursorToDef();			  
							// A failure ends the loop. Later selected rows are not asked about,
							// and the refresh below is skipped.
							return;
						}

						setStatusText(rsb_Gui.getString("Success_Unregister"),
									  rsb_Gui.getString("Ready"));

						changeMouseCursorToDef();
						deletedRowCount++;
					}
				}

				MainTable.revalidate();
				MainTable.repaint();

				EnableDisable();
			}
		}
		else if ( (source == Connect) || (source == miConnect) ) {
															   
									
			String selectedServer = null;

			// Connect needs exactly one selected row. Services other than SMS, JTS and Listener
			// are ignored.
			if ( MainTable.getSelectedRowCount() != 1 ) {
				return;
			}

			selectedServer = ((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();

			if ( selectedServer.equalsIgnoreCase(ServiceTableModel.SMSServiceName) ) {
				connectSMS();
			}
			else if ( selectedServer.equalsIgnoreCase(ServiceTableModel.JTSServiceName) ) {
				connectJTS();
			}
			else if ( selectedServer.equalsIgnoreCase(ServiceTableModel.ListenerServiceName) ) {
				connectListener();
			}

		}
		else if ( (source == Disconnect) || (source == miDisconnect) ) {
			disconnectActionPerformed();
		}
		else if ( source == miChangePwd ) {
			
				// The third argument makes the dialog modal, so dispose runs only after the user
				// closes it.
				chgpwdobj = new ChangePassword(this,rsb_Gui.getString("Change_Password"),true);
				chgpwdobj.setLocationRelativeTo(this);
				chgpwdobj.setVisible(true);
				chgpwdobj.dispose();

		}
		else if ( source == miAbout ) {
			aboutactionPerformed();
		}
        else if ( source == miHelpTopics ) {
            displayHelp();
        }
        else if (source == miConfigureHelp) {
            reconfigureHelpParameters(false);
        }
	}

	/**
	 * Adds the rows selected in the table to the tree.
	 */
	public void btn_ManageActionPerformed() {

		int selectedRows[] = MainTable.getSelectedRows();
		int noRows = selectedRows.length;
		int noCols = MainTable.getColumnCount();
		Vector rows = null;

 		// Every column of each selected row is copied into one Vector for the tree. A cell that is
 		// not a String throws ClassCastException.
 		for ( int row = 0; row < noRows; row++ ) {
			rows = new Vector();

			for ( int col = 0; col < noCols; col++ ) {
				rows.addElement((String)MainTable.getValueAt(selectedRows[row],col));
		  	}
		  
			//Add it to the tree
			MainTree.addRow(rows,true);
		}

		EnableDisable();
	}

	/**
	 * Changes the current view when the user selects a node in the tree.
	 */
	public void valueChanged(TreeSelectionEvent event) {

		String selService  = null;
		String selKey      = null;
		String selView     = null;

		Object path[] 	   = null;

		String selectedService = null;

		// This is set before the added-path check, so it stays true after every tree selection
		// event, including deselections.
		clearingTableSelection = true;

		// Only newly selected paths change the view. Deselection events stop here.
		if ( !event.isAddedPath() ) {
			return;
		}
		MainTable.clearSelection();

		selectedService = new String();

		// path[0] is the root and path[1] is the service node. A length above 2 means a child of
		// the service was picked.
		path = (Object[])event.getPath().getPath();

		// The path does not contain the node if the node is the root node.
		if ( path.length > 1 ) { 
			//some node other than root node has been selected.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[1];
			// The service node's text must contain " (". Without it, indexOf gives -1 and
			// substring throws StringIndexOutOfBoundsException.
			selectedService = node.toString().substring(0,node.toString().trim().indexOf(" ("));

			//Display the View for SMS
			if ( selectedService.equalsIgnoreCase(ServiceTableModel.SMSServiceName) ) {
				selService = ServiceTableModel.SMSServiceName;

				//Use key and view names as entered.
				if ( path.length <= 2 ) { 	
					changeMouseCursorToWait();

					Object data = null;

					String temp = path[1].toString().trim();
					// This keeps the text between the first '(' and the first ')'. Example: "X
					// (alpha host:42)" gives "alpha host:42".
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					// Because temp holds no ')', indexOf(')') + 1 is 0. The view becomes the text
					// before the first space and the key the text after the first ':'. Example:
					// "alpha host:42" gives "alpha" and "42". A temp with no space throws.
					selView = temp.substring(temp.indexOf(')') + 1, temp.indexOf(' ')).trim();
					selKey = temp.substring(temp.indexOf(':') + 1).trim();						

					setStatusText(rsb_Gui.getString("Change_View_SMS") +selView+ " "+selKey,rsb_Gui.getString("Please_Wait"));

					changeView(selService,selView,selKey);
				}
				else {
					// Deeper nodes under this service change no view and leave the cursor alone.
					String second = ((DefaultMutableTreeNode) path[2]).toString().trim();
											
					Object data = path[2];
					second = second.trim();
				}
			}
			//Display the View for JTS - Last two levels Views
			else if ( selectedService.equalsIgnoreCase(ServiceTableModel.JTSServiceName) ) {
				selService = ServiceTableModel.JTSServiceName;

				changeMouseCursorToWait();

				//JTS can be selected in two ways: the JTS node itself, or one of the keys
				//under it (a path depth of three), in which case the selected key is
				//shown as the view.
				if ( path.length > 2 ) {
					String selKeyFromTree = ((DefaultMutableTreeNode) path[2]).toString().trim().trim();

					Object data = null;

					String temp = path[1].toString().trim();
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					selView = temp.substring(temp.indexOf(')') + 1, temp.indexOf(' ')).trim();
					selKey = temp.substring(temp.indexOf(':') + 1).trim();

					//Reset the select-all menu texts
					miSelAllUsers.setText(rsb_Gui.getString("Select_All_Button"));

					miSelectAll.setText(rsb_Gui.getString("Select_All_Button"));

					setStatusText(rsb_Gui.getString("Change_View") +selKeyFromTree+" "+ selView +" "+ selKey,rsb_Gui.getString("Please_Wait"));

					// A key node under JTS replaces the service name as the first argument. The
					// view and key still come from the JTS node text.
					changeView(selKeyFromTree,selView,selKey);
				}
				else {
					Object data = null;

					String temp = path[1].toString().trim();
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					selView = temp.substring(temp.indexOf(')') + 1, temp.indexOf(' ')).trim();
					selKey = temp.substring(temp.indexOf(':') + 1).trim();						

					setStatusText(rsb_Gui.getString("Change_View_JTS") +selView+ " "+selKey,rsb_Gui.getString("Please_Wait"));

					changeView(selService,selView,selKey);
				}
			}
			//Display the View for AlarmMailer - Last two levels
			else if ( selectedService.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName) ) {
				selService = ServiceTableModel.AlarmMailerServiceName;
				selKey = null;

				//Use key and view names as entered.
				if ( path.length <= 2 ) { 	
					changeMouseCursorToWait();

					Object data = null;

					String temp = path[1].toString().trim();
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					selView = temp;
					setStatusText(rsb_Gui.getString("Change_View_AlarmMailer") +selView,
								  rsb_Gui.getString("Please_Wait"));

					changeView(selService,selView,selKey);
				}
				else {
					String second = ((DefaultMutableTreeNode) path[2]).toString().trim();
											
					Object data = path[2];
					second = second.trim();
				}
			}
			//Display the View for Thumbnail Manager - Last two levels
			else if ( selectedService.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName) ) {
				selService = null;
				selKey = ServiceTableModel.ThumbNailMgrServiceName;

				//Use key and view names as entered.
				if ( path.length <= 2 ) { 	
					changeMouseCursorToWait();

					Object data = null;

					String temp = path[1].toString().trim();
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					selView = temp;
					setStatusText(rsb_Gui.getString("Change_View_Thumbnail_Manager") +selView,
								  rsb_Gui.getString("Please_Wait"));

					// Thumbnail Manager passes its name first and null third, the same order as
					// changeView(selService, selView, selKey) in the other branches.
					changeView(selKey,selView,selService);
				}
				else {
					String second = ((DefaultMutableTreeNode) path[2]).toString().trim();
											
					Object data = path[2];
					second = second.trim();
				}
			}
			//Display the View for Listener - Last two levels
			else if ( selectedService.equalsIgnoreCase(ServiceTableModel.ListenerServiceName) ) {
				selService = null;
				String temp = null;
				selKey = null;
				selService = ServiceTableModel.ListenerServiceName;

				//Use key and view names as entered.
				if ( path.length <= 2 ) { 	
					changeMouseCursorToWait();

					Object data = null;

					temp = path[1].toString().trim();
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					selView = temp.substring(temp.indexOf(')') + 1, temp.indexOf(' ')).trim();
					selKey = temp.substring(temp.indexOf(':') + 1).trim();						

					setStatusText(rsb_Gui.getString("Change_View_Listener") +selView+ " "+selKey,rsb_Gui.getString("Please_Wait"));

					changeView(selService,selView,selKey);
				}
				else {
					String second = ((DefaultMutableTreeNode) path[2]).toString().trim();
											
					Object data = path[2];
					second = second.trim();
				}
			}
			//Display the View for LDAP - Last two levels Views
			else if ( selectedService.equalsIgnoreCase(ServiceTableModel.LDAPServiceName) ) {
				selService = null;
				String temp = null;
				selKey = ServiceTableModel.LDAPServiceName;

				//Use the last two levels from what is presented in the tree
				if ( path.length <= 2 ) { 	
					changeMouseCursorToWait();

					Object data = null;

					temp = path[1].toString().trim();
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					selView = temp;

					setStatusText(rsb_Gui.getString("Change_View_LDAP") +selView,rsb_Gui.getString("Please_Wait"));

					// LDAP uses the same swapped-variable order as Thumbnail Manager, so the
					// service name still goes first.
					changeView(selKey,selView,selService);
				}
				else {
					String second = ((DefaultMutableTreeNode) path[2]).toString().trim();
											
					Object data = path[2];
					second = second.trim();
				}
			}
		}
		else {
			// Selecting the root shows the server list.
			changeView("Servers",null,null);
		}
	}

}
