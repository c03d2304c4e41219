/*
 * Provides a Swing panel where a supervisor logs in to one cabinet on an admin server, lists the
 * users logged in there, selects them and disconnects them. The constructor builds the login strip
 * and fills the cabinet combo through GetCabinetList, using the ConnProperty that populate looks
 * up in mainframe's hashtable. Ok sends AuthenticateUser; on success display builds the buttons,
 * TableSorter and JTable, and refresh_Action loads GetListOfLoginUsers rows into a fresh users
 * model. Buttons, combos and MainFrame menu items all route through actionPerformed. The presence
 * of buttonPanel and scrollPaneForUserTable marks the logged-in state, and quitActionPerformed and
 * reinitializeView tear both down.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class Adminusers extends JPanel implements ActionListener, KeyListener
{
	JScrollPane tableAggregate;
	
	/**
	 * Stays null until display runs after a successful login, and is reset to null on logout, so
	 * together with buttonPanel it serves as the logged-in flag tested by reinitializeView.
	 */
	JScrollPane scrollPaneForUserTable = null;
	TableSorter sorter;
	JTable table;
	/**
	 * Replaced with a new instance on every refresh and after a disconnect; sorter must be pointed
	 * at the new instance each time, or the table keeps showing the old rows.
	 */
	users myModel;
	String paswd;
	int userdbId=0;
	/**
	 * Looked up in populate by service, host and port, and reused for every command this panel
	 * sends.
	 */
	ConnProperty conprop=null;

	JPanel buttonPanel;
	JButton cxnrel;
	JButton refresh;
	JButton selall;
	JButton quit;
	MainFrame mainframe=null;

	JPanel connectionPanel;
	JLabel userNameLabel;
	JTextField userNameField;
	JLabel passwordLabel;
	JPasswordField passwordField;

	JLabel serverLabel;
	JComboBox cboCabinetList;
	JComboBox cbousrList;
	JLabel usrLabel;

	JButton Ok;
	JButton Cancel;
	String JTSIP = null;
	short AdminPort = 0;

	String cabinetName;

	/**
	 * Index of the cabinet the current view belongs to; reinitializeView compares the combo
	 * selection against it to decide whether a change needs a logout.
	 */
	int PresentCabinet;

	/**
	 * mainframe is assigned first because populate adds cabinet items, and adding the first item
	 * fires actionPerformed, which reads mainframe's cursor. createConnectionPanel must run before
	 * populate so the combo exists. A failed cabinet fetch propagates out as an AdminException.
	 */
	public Adminusers(MainFrame mainframe, String strJTSIP, String strPort) throws AdminException
	{
		setLayout(new BorderLayout());
		this.mainframe = mainframe;
		createConnectionPanel();

		add(connectionPanel, BorderLayout.NORTH);

		populate(strJTSIP, strPort);
	}

	public void createConnectionPanel()
	{
		userNameLabel = new JLabel( MainFrame.rsb_Gui.getString("User_Name") );
		// The user name is fixed and disabled; refresh_Action and cxnrel_Action also send the
		// literal Supervisor rather than reading this field.
		userNameField = new JTextField("Supervisor", 7);
		userNameField.setEnabled(false);

		passwordLabel = new JLabel( MainFrame.rsb_Gui.getString("Password") );
		passwordField = new JPasswordField();
		// Each mnemonic takes charAt(0) of a resource string, so every mnemonic resource must be
		// non-empty or this throws StringIndexOutOfBoundsException.
		passwordLabel.setDisplayedMnemonic( (MainFrame.rsb_Gui.getString("PasswordLabel_Mnemonic")).charAt(0) );
		passwordLabel.setLabelFor( passwordField );
		// Enter in the password field fires an action event, which actionPerformed turns into
		// Ok.doClick.
		passwordField.addActionListener( this );
		passwordField.setColumns(10);

		serverLabel = new JLabel( MainFrame.rsb_Gui.getString("Cabinet") );
		cboCabinetList = new JComboBox();

		usrLabel = new JLabel( MainFrame.rsb_Gui.getString("UserType") );
		cbousrList = new JComboBox();
		usrLabel.setDisplayedMnemonic( (MainFrame.rsb_Gui.getString("AdminUsers_Mnemonic")).charAt(0) );
		usrLabel.setLabelFor(cbousrList);
		cbousrList.setBackground(Color.white);
		// actionPerformed has no branch for this combo, so changing the user type only takes
		// effect on the next refresh, which sends the selected text as UserType.
		cbousrList.addActionListener( this );
		cbousrList.setPreferredSize(new Dimension(50,20));

		serverLabel.setDisplayedMnemonic( (MainFrame.rsb_Gui.getString("AdminUsers_ServerLabel_Mnemonic")).charAt(0) );
		serverLabel.setLabelFor( cboCabinetList );
		cboCabinetList.setBackground(Color.white);
		// Fires for user selections, for programmatic setSelectedIndex calls, and when
		// populateCabinetList adds the first item; each of these ends up in reinitializeView.
		cboCabinetList.addActionListener( this );
		cboCabinetList.setPreferredSize(new Dimension(100,25));

		connectionPanel = new JPanel(false);
		connectionPanel.setLayout(new BorderLayout());
		JPanel loginInfoPanel = new JPanel();
		loginInfoPanel.setMinimumSize(new Dimension(0,0));

		loginInfoPanel.setLayout( new FlowLayout(FlowLayout.CENTER, 8, 0) );
		loginInfoPanel.setBorder( new TitledBorder( MainFrame.rsb_Gui.getString("Login_Info") ));

		JPanel userInfopanel = new JPanel();
		userInfopanel.setMinimumSize(new Dimension(0,0));

		userInfopanel.setLayout( new FlowLayout(FlowLayout.LEADING, 8, 0) );
		userInfopanel.setBorder( new TitledBorder( MainFrame.rsb_Gui.getString("User_Info") ));

		connectionPanel.add(BorderLayout.CENTER, loginInfoPanel);
		connectionPanel.setMinimumSize(new Dimension(0,0));
		connectionPanel.add(BorderLayout.SOUTH, userInfopanel);
		connectionPanel.setMinimumSize(new Dimension(0,0));

		//set the user type filter
		userInfopanel.add(usrLabel);
		userInfopanel.add(cbousrList);
		// These strings are sent verbatim as the UserType filter. Adding the first one selects it,
		// so All is the default.
		cbousrList.addItem("All");
		cbousrList.addItem("S");
		cbousrList.addItem("U");

		loginInfoPanel.add(serverLabel);
		loginInfoPanel.add(cboCabinetList);
		loginInfoPanel.add(userNameLabel);
		loginInfoPanel.add(userNameField);

		loginInfoPanel.add(passwordLabel);
		loginInfoPanel.add(passwordField);
		Ok = new JButton( MainFrame.rsb_Gui.getString("OK_Button") );
		Ok.setPreferredSize(new Dimension(80,25));
		// keyPressed turns Enter on the focused Ok button into a click.
		Ok.addKeyListener(this);
		loginInfoPanel.add(Ok);

		Ok.addActionListener(this);
	}

	/**
	 * Enter clicks whichever button holds focus. selall, cxnrel, refresh and quit
	 * are created only in display(), so this listener must be attached to them only after
	 * display(); Ok is checked first because it exists before login.
	 */
	public void keyPressed(KeyEvent ke)
	{
		Object source = ke.getSource();
		// getKeyChar is compared against VK_ENTER, which works because VK_ENTER has the same value
		// as the newline character.
		if(ke.getKeyChar()==KeyEvent.VK_ENTER)
		{
			if(source == Ok)
			{
				Ok.doClick();
			}
			else if(selall.hasFocus() && selall.isEnabled())
			{
				selall.doClick();
			}
			else if(cxnrel.hasFocus() && cxnrel.isEnabled())
			{
				cxnrel.doClick();
			}
			else if(refresh.hasFocus())
			{
				refresh.doClick();
			}
			else if(quit.hasFocus())
			{
				quit.doClick();
			}
		}
	}

	public void keyReleased(KeyEvent ke)
	{
	}

	public void keyTyped(KeyEvent ke)
	{
	}

	public void populate(String host, String port) throws AdminException
	{
		JTSIP = host;
		// Whitespace is trimmed and the port is reparsed as a short. A non-numeric value, or one
		// above 32767, throws NumberFormatException. The key uses the parsed number, so host
		// adminhost with port " 08080" gives "<service>#adminhost#8080".
		AdminPort = Short.parseShort(port.trim());
		String hashtableKey = ServiceTableModel.JTSServiceName + "#" + host + "#" + AdminPort;
		conprop = (ConnProperty) mainframe.hashtable.get(hashtableKey);

		// Sends a command through conprop, so the hashtable must already hold an entry for this
		// key.
		populateCabinetList();
	}

	public void populateCabinetList() throws AdminException
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetch_Cab_List"), MainFrame.rsb_Gui.getString("Please_Wait"));
		String rxMsg = null;

		try
		{
			// GetCabinetList takes an empty request body. On failure the error is logged, shown
			// and rethrown, so the constructor fails with it.
			rxMsg = conprop.executeCommand("GetCabinetList","");
		}
		catch(AdminException adm1)
		{
			ServiceTableModel.insertIntoLog(adm1.ErrorCode,"Adminusers/populateCabinetList", adm1.ErrorMsg, "" ,rxMsg, null);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetList") + " (" + adm1.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready") );
			 adm1.printStackTrace();
			throw adm1;
		}

		XMLParser xpBuff = new XMLParser(rxMsg);
		// Status must be numeric; a non-numeric value throws an unchecked NumberFormatException,
		// which is not caught here.
		int status = Integer.parseInt(xpBuff.getValueOf("Status").trim());

		if(status == 0)
		{
			String CabinetList = xpBuff.getValueOf("CabinetList").trim();

			// An empty CabinetList leaves the combo empty but still reports success. A list that
			// is present but holds no CabinetInfo is treated as an error with code -10000.
			if(CabinetList != null && !(CabinetList.equalsIgnoreCase("")) )
			{
				Vector cabList = new Vector();
				XMLParser xpServerList = new XMLParser(CabinetList);
				int count = xpServerList.getNoOfFields("CabinetInfo");

				// The first CabinetInfo is read before the loop, and each iteration advances to
				// the next one at its end. With three entries the combo receives names 1, 2 and 3
				// in server order.
				String TmpCabinetInfo = xpServerList.getFirstValueOf("CabinetInfo");
				XMLParser xpTmp = new XMLParser(TmpCabinetInfo);
				String instName = null;

				if(count == 0 )
				{
					AdminOptionPane.showMessageDialog(mainframe, MainFrame.rsb_Messages.getString("No_Cabinets_Registered"), MainFrame.rsb_Gui.getString("Warning"), AdminOptionPane.ERROR_MESSAGE);
					throw new AdminException(-10000, MainFrame.rsb_Messages.getString("No_Cabinets_Registered"));
				}
				else
				{
					for( int i = 0; i < count; i++ )
					{
						instName = xpTmp.getValueOf( "CabinetName" ).trim();
						// Only the first addItem selects its item and fires an action event.
						// reinitializeView then sees no login and records index 0 as
						// PresentCabinet.
						cboCabinetList.addItem( instName );

						TmpCabinetInfo = xpServerList.getNextValueOf("CabinetInfo");
						xpTmp = new XMLParser(TmpCabinetInfo);
					}
				}
			}

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Fetch_CabinetList"), MainFrame.rsb_Gui.getString("Ready") );

		}
		else
		{
			// A non-zero status is logged with the raw response and thrown as an AdminException
			// that carries the server's status and error text.
			ServiceTableModel.insertIntoLog(Integer.parseInt(xpBuff.getValueOf("Status").trim()),"Adminusers/populateCabinetList", xpBuff.getValueOf("Error"), "" ,rxMsg, null);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetList") + " (" + xpBuff.getValueOf("Error") + ")", MainFrame.rsb_Gui.getString("Ready") );
			throw new AdminException(Integer.parseInt(xpBuff.getValueOf("Status").trim()), xpBuff.getValueOf("Error"));
		}
	}

	/**
	 * Runs only after a successful authentication. keyPressed, refresh_Action, selall_Action and
	 * cxnrel_Action all dereference the buttons and the table created here, so none of them may
	 * run before this method.
	 */
	public void display()
	{
		buttonPanel = new JPanel();
		cxnrel = new JButton( MainFrame.rsb_Gui.getString("Free_Button") );
		cxnrel.setToolTipText(MainFrame.rsb_Gui.getString("Free_ToolTip"));
		cxnrel.setMnemonic( (MainFrame.rsb_Gui.getString("Free_Mnemonic")).charAt(0) );
		// Disconnect starts disabled together with its menu item; refresh_Action and cxnrel_Action
		// disable both again whenever the rows are reloaded.
		cxnrel.setEnabled(false);
		mainframe.miFree.setEnabled(false);
		cxnrel.setPreferredSize(new Dimension(105,25));

		refresh = new JButton( MainFrame.rsb_Gui.getString("Refresh_Button") );
		refresh.setMnemonic( (MainFrame.rsb_Gui.getString("Refresh_Button_Mnemonic")).charAt(0) );
		refresh.setToolTipText(MainFrame.rsb_Gui.getString("RefreshList_ToolTip"));
		refresh.setPreferredSize(new Dimension(105,25));

		quit = new JButton( MainFrame.rsb_Gui.getString("Quit_Button") );
		quit.setMnemonic( (MainFrame.rsb_Gui.getString("Quit_Button_Mnemonic")).charAt(0) );
		quit.setToolTipText(MainFrame.rsb_Gui.getString("Quit_ToolTip"));
		quit.setPreferredSize(new Dimension(105,25));

		selall = new JButton( MainFrame.rsb_Gui.getString("Select_All_Button") );
		selall.setMnemonic( (MainFrame.rsb_Gui.getString("AdminUsers_Select_All_Mnemonic")).charAt(0) );
		selall.setPreferredSize(new Dimension(105,25));
		selall.setToolTipText(MainFrame.rsb_Gui.getString("Select_All_ToolTip"));
		buttonPanel.add(refresh);
		buttonPanel.add(selall);
		buttonPanel.add(cxnrel);
		buttonPanel.add(quit);
		cxnrel.addKeyListener(this);
		refresh.addKeyListener(this);
		selall.addKeyListener(this);
		quit.addKeyListener(this);
		buttonPanel.setMinimumSize(new Dimension(0,0));
		refresh.addActionListener(this);
		selall.addActionListener(this);
		cxnrel.addActionListener(this);
		quit.addActionListener(this);

		add(buttonPanel, BorderLayout.SOUTH);

		//set up JTable
		myModel = new users(this);
		sorter = new TableSorter();
		// Static, so every TableSorter sees it. Index 2 is the user name in the row layout built
		// by refresh_Action.
		TableSorter.lastSortedCol = 2;//sort on the user name column by default
		sorter.setModel(myModel);
		//Create JTable and tablePane
		scrollPaneForUserTable =createTable();
		add(scrollPaneForUserTable,BorderLayout.CENTER);

		revalidate();
		repaint();
	}

	public JScrollPane createTable()
	{
		// The table views the sorter, not myModel directly, so replacing the model only requires
		// sorter.setModel.
		table = new JTable(sorter);
		// JTable.getColumn throws IllegalArgumentException if the model has no column with this
		// empty identifier; that column is capped at 30 pixels.
		table.getColumn("").setMaxWidth(30);
		table.getTableHeader().setReorderingAllowed(false);
		// A tiny preferred viewport lets BorderLayout's CENTER region decide the table's real
		// size.
		table.setPreferredScrollableViewportSize(new Dimension(30, 30));
		sorter.addMouseListenerToHeaderInTable(table);

		JScrollPane scrollPanel = new JScrollPane(table);
		return scrollPanel;
	}

	public void actionPerformed(ActionEvent ae)
	{
		Object source = ae.getSource();
		// The current cursor is saved so it can be restored after the handler. A nested call, such
		// as the password field's Ok.doClick, saves and restores the wait cursor, and the outer
		// call then puts the original cursor back.
		Cursor defaultCursor = mainframe.getCursor();
		mainframe.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// Menu items owned by MainFrame are matched by identity here, so menu commands and their
		// buttons take the same path.
		if(source == refresh || source == mainframe.miRefUsers)
		{
			refresh_Action();
		}
		else if(source == cxnrel || source == mainframe.miFree)
		{
			cxnrel_Action(ae);
		}
		else if(source == selall || source == mainframe.miSelAllUsers)
		{
			selall_Action(ae);
		}
		else if(source == Ok)
		{
			ok_Action();
		}
		else if(source == cboCabinetList)
		{
			reinitializeView();
		}
		else if(source == passwordField)
		{
			Ok.doClick();
		}
		else if( source == quit || source == mainframe.miQuitUser)
		{
			quitActionPerformed();
		}
		mainframe.setCursor(defaultCursor);
	}
	public void quitActionPerformed()
	{
		// The prompt names the selected cabinet. On yes the panel returns to the pre-login layout
		// while keeping conprop and the cabinet list.
		int choice = AdminOptionPane.showConfirmDialog( mainframe,
															(MainFrame.rsb_Messages.getString("Confirm_Logout")) + " " + ((String)cboCabinetList.getSelectedItem() ) + "?",
															MainFrame.rsb_Gui.getString("Caption_Confirm"),
															AdminOptionPane.YES_NO_OPTION);
		if( choice == AdminOptionPane.YES_OPTION)
		{
			if(buttonPanel != null)
			{
				remove(buttonPanel);
				buttonPanel = null;
			}

			if(scrollPaneForUserTable != null)
			{
				remove(scrollPaneForUserTable);
				scrollPaneForUserTable = null;
			}
			// The password is cleared only after the table and buttons are gone, because refresh
			// and disconnect resend it from this field.
			passwordField.setText("");
			mainframe.usersMenu.setEnabled(false);
			passwordField.setEnabled(true);
			revalidate();
			repaint();
		}
	}
	void refresh_Action()
	{
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetch_Login_Users"), MainFrame.rsb_Gui.getString("Please_Wait") );
		// A new model starts with no rows checked, so the toggle label is reset to select-all to
		// match.
		selall.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
		mainframe.miSelAllUsers.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
		cxnrel.setEnabled(false);
		selall.setEnabled(false);
		mainframe.miSelAllUsers.setEnabled(false);
		mainframe.miFree.setEnabled(false);

		// The empty model is created before the request, so both failure paths show an empty table
		// instead of stale rows.
		myModel = new users(this);
		StringBuffer inputXML = new StringBuffer(300);
		XMLGenerator xmlGen = new XMLGenerator();

		inputXML.append(xmlGen.writeValueOf("UserName", "Supervisor" ));
		// The Password element is kept as its own string so each log call can strip exactly that
		// substring from the logged request.
		String passwordXML = xmlGen.writeValueOf("Password", new String(passwordField.getPassword()) );
		inputXML.append(passwordXML);
		inputXML.append(xmlGen.writeValueOf("CabinetName",((String)cboCabinetList.getSelectedItem() ) ));
		inputXML.append(xmlGen.writeValueOf("UserType",((String)cbousrList.getSelectedItem() ) ));

		String rxMsg = null;
		try
		{
			rxMsg = conprop.executeCommand("GetListOfLoginUsers", inputXML.toString());
		}
		catch(AdminException adm)
		{
			ServiceTableModel.insertIntoLog(adm.ErrorCode,"Adminusers/refresh_Action(GetListOfLoginUsers)", adm.ErrorMsg, inputXML.toString().replace(passwordXML, ""), rxMsg, null);

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Login_Users") + " (" + adm.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready") );
			adm.printStackTrace();
			sorter.setModel(myModel);
			table.revalidate();
			table.repaint();
			this.repaint();
			return;
		}

		XMLParser xpBuff = new XMLParser(rxMsg);
		// Unlike populateCabinetList, Status is not trimmed here, so surrounding whitespace would
		// make parseInt throw.
		int status = Integer.parseInt(xpBuff.getValueOf("Status"));

		if( status != 0 )
		{
			String errMsg = xpBuff.getValueOf("Error");
			ServiceTableModel.insertIntoLog(status,"Adminusers/refresh_Action(GetListOfLoginUsers)", errMsg, inputXML.toString().replace(passwordXML, ""), rxMsg, null);

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Login_Users") + " (" + errMsg + ")", MainFrame.rsb_Gui.getString("Ready") );
			sorter.setModel(myModel);
			table.revalidate();
			table.repaint();
			this.repaint();
			return;
		}

		int count = xpBuff.getNoOfFields("User");
		int startPos = 0, endPos = 0;
		if( count > 0 )
		{
			int index=0;

			String userName = null;
			String loginTime = null;
			String hostName = null;
			String appName = null;
			String appInfo = null;
			String accessDateTime=null;
			String strUserType=null;
			// One Boolean false object is placed in every row; Boolean is immutable, so checking
			// one row cannot affect the others.
			Boolean selected = new Boolean(false);
			Vector col = null;

			for( int i = 0; i < count; i++ )
			{
				index = 0;
				// each search continues after the end of the previous User element
				startPos = xpBuff.getStartIndex("User", endPos, index);
				endPos = xpBuff.getEndIndex("User", startPos, index);

				userName = xpBuff.getValueOf("UserName", startPos, endPos);
				hostName = xpBuff.getValueOf("HostName", startPos, endPos);
				// Packs the id and host into one column, for example UserDBId 42 and host ws7 give
				// "42#ws7". cxnrel_Action splits at the first '#', so the id must not contain one,
				// while the host may.
				StringBuffer sValue = new StringBuffer(20);
				String sUserDBId = xpBuff.getValueOf("UserDBId", startPos, endPos);
				sValue.append(sUserDBId);
				sValue.append("#");
				sValue.append(hostName);
				loginTime = xpBuff.getValueOf("UserLoginTime", startPos, endPos);
				accessDateTime=xpBuff.getValueOf("AccessDateTime", startPos, endPos);
				strUserType=xpBuff.getValueOf("UserType", startPos, endPos);
				appName = xpBuff.getValueOf( "ApplicationName", startPos, endPos);
				// An empty value or the literal text null, in any case, is shown as Not
				// Applicable.
				if((appName.equalsIgnoreCase("")) || (appName.equalsIgnoreCase("null")))
					appName="Not Applicable";
				appInfo = xpBuff.getValueOf( "ApplicationInfo", startPos, endPos);
				if((appInfo.equalsIgnoreCase(""))|| (appInfo.equalsIgnoreCase("null")))
					appInfo="Not Applicable";
				// Column order: selected, id#host, user name, login time, access time, user type,
				// application name, application info. getSelectedConnections, cxnrel_Action and the default
				// sort column rely on these positions.
				col = new Vector();
				col.addElement(selected);
				col.addElement(sValue.toString());
				col.addElement(userName);
				col.addElement(loginTime);
				col.addElement(accessDateTime);
				col.addElement(strUserType);
				col.addElement(appName);
				col.addElement(appInfo);
				myModel.addRow(col);
			}

			// Select-all is enabled only when rows came back. The sort reapplies lastSortedCol,
			// which a header click may have changed from the default user-name column.
			selall.setEnabled(true);
			mainframe.miSelAllUsers.setEnabled(true);
			sorter.setModel(myModel);
			table.revalidate();
			table.repaint();
			sorter.sortByColumn(TableSorter.lastSortedCol, TableSorter.ascending);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Fetch_Login_Users"), MainFrame.rsb_Gui.getString("Ready") );
		}
		else
		{
			// Zero users still counts as success; the empty model is shown and select-all stays
			// disabled.
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Fetch_Login_Users"), MainFrame.rsb_Gui.getString("Ready") );
			sorter.setModel(myModel);
			table.revalidate();
			table.repaint();
		}
	}

	public void ok_Action()
	{
		// The users menu is turned off first and is re-enabled only on the success path.
		mainframe.usersMenu.setEnabled(false);
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Authenticating_User"), MainFrame.rsb_Gui.getString("Please_Wait"));
		String rxMsg = null;
		StringBuffer inputXML = new StringBuffer(300);
		XMLGenerator xmlGen = new XMLGenerator();

		inputXML.append(xmlGen.writeValueOf("UserName", userNameField.getText().trim() ));
		String passwordXML = xmlGen.writeValueOf("Password", new String( passwordField.getPassword() ) );
		inputXML.append(passwordXML);
		inputXML.append(xmlGen.writeValueOf("CabinetName", ((String)cboCabinetList.getSelectedItem() ) ));

		try
		{
			// On a transport failure the method returns early and leaves any existing view in
			// place.
			rxMsg = conprop.executeCommand("AuthenticateUser", inputXML.toString());
		}
		catch(AdminException adm)
		{
			ServiceTableModel.insertIntoLog(adm.ErrorCode,"Adminusers/ok_Action(AuthenticateUser)", adm.ErrorMsg, inputXML.toString().replace(passwordXML, ""), rxMsg, null);

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Authenticating_User") + " (" + adm.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready") );
			adm.printStackTrace();
			return;
		}

		XMLParser xpBuff = new XMLParser(rxMsg);
		int status = Integer.parseInt(xpBuff.getValueOf("Status"));

		if( status == 0 )
		{
			// Old components are removed before display, because display adds new ones to the same
			// BorderLayout regions.
			if(buttonPanel != null)
			{
				remove(buttonPanel);
				buttonPanel = null;
			}

			if(scrollPaneForUserTable != null)
			{
				remove(scrollPaneForUserTable);
				scrollPaneForUserTable = null;
			}
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Authenticating_User"), MainFrame.rsb_Gui.getString("Ready") );
			// display must come before refresh_Action, which uses the buttons, sorter and table it
			// creates. The password field is disabled afterwards so the credentials resent by
			// later commands cannot change while logged in.
			display();
			mainframe.usersMenu.setEnabled(true);
			refresh_Action();
			passwordField.setEnabled(false);
		}
		else
		{
			if(buttonPanel != null)
			{
				remove(buttonPanel);
				buttonPanel = null;
			}

			if(scrollPaneForUserTable != null)
			{
				remove(scrollPaneForUserTable);
				scrollPaneForUserTable = null;
			}
			// A rejected login leaves the panel in the logged-out layout and shows the server's
			// error text directly.
			ServiceTableModel.insertIntoLog(status,"Adminusers/ok_Action(AuthenticateUser)", xpBuff.getValueOf("Error"), inputXML.toString().replace(passwordXML, ""), rxMsg, null);

			MainFrame.setStatusText(xpBuff.getValueOf("Error"), MainFrame.rsb_Gui.getString("Ready") );
			revalidate();
			repaint();
		}
	}

	/**
	 * Sends DisconnectUsers for the rows that getSelectedConnections returns. Does nothing when none are
	 * returned.
	 */
	void cxnrel_Action(ActionEvent ae)
	{
		Vector cxns = myModel.getSelectedConnections();
		int cxncnt = cxns.size();
		if(cxncnt > 0)
		{
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Disconnecting_Users"), MainFrame.rsb_Gui.getString("Please_Wait") );
			StringBuffer inputXML = new StringBuffer(300);
			XMLGenerator xmlGen = new XMLGenerator();

			inputXML.append(xmlGen.writeValueOf("UserName", "Supervisor" ));
			String passwordXML = xmlGen.writeValueOf("Password", new String( passwordField.getPassword() ) );
			inputXML.append(passwordXML);

			inputXML.append(xmlGen.writeValueOf("CabinetName", ( (String)cboCabinetList.getSelectedItem() ) ));

			// The Users wrapper and the User tags are appended as raw text, while each value
			// inside them goes through writeValueOf.
			inputXML.append("<Users>\n");
			Vector cxn = null;
			String sValue = null;
			String sUserDBId = null;
			String hostName = null;
			int index=0;

			for(int i=0; i<cxncnt; i++)
			{
				inputXML.append("<User>\n");
				cxn = (Vector)cxns.elementAt(i);
				//first element in the cxns vector is a boolean(for checkbox)
				sValue= (String) cxn.elementAt(1);
				// A value with no '#' gives index -1, and substring(0, -1) would then throw
				// StringIndexOutOfBoundsException.
				index=sValue.indexOf("#");
				sUserDBId=sValue.substring(0,index);
				hostName=sValue.substring(index+1);
				inputXML.append(xmlGen.writeValueOf("UserDBId", sUserDBId ));
				inputXML.append(xmlGen.writeValueOf("HostName", hostName ));
				inputXML.append("</User>\n");
			}

			inputXML.append("</Users>\n");
			String rxMsg = null;

			try
			{
				rxMsg = conprop.executeCommand("DisconnectUsers", inputXML.toString());
			}
			catch(AdminException adm)
			{
				ServiceTableModel.insertIntoLog(adm.ErrorCode,"Adminusers/cxnrel_Action(DisconnectUsers)", adm.ErrorMsg, inputXML.toString().replace(passwordXML, ""), rxMsg, null);
				
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Disconnecting_Users") + " (" + adm.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready") );
				adm.printStackTrace();
				return;
			}

			XMLParser xpBuff = new XMLParser(rxMsg);
			int status = Integer.parseInt(xpBuff.getValueOf("Status"));

			// On failure the method returns without reloading, so the checked rows stay selected
			// for a retry.
			if( status != 0 )
			{
				String sError = xpBuff.getValueOf("Error");
				ServiceTableModel.insertIntoLog(status,"Adminusers/cxnrel_Action(DisconnectUsers)", sError, inputXML.toString().replace(passwordXML, ""), rxMsg, null);

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Disconnecting_Users") + " (" + sError + ")", MainFrame.rsb_Gui.getString("Ready") );
				return;
			}

			//keep only the rows that were not selected for disconnection
			Vector users = new Vector();
			int nUsers = myModel.getRowCount();
			int nUsrsAfterLogout = 0;
			int colVal = 0;

			for(int i = 0; i < nUsers; i++)
			{
				Vector userrec = myModel.getRow(i);
				// Column 0 holds the checkbox Boolean, which is unboxed for this comparison.
				if((Boolean)userrec.elementAt(colVal) == false)
				{
					users.addElement(userrec);
				}
			}

			myModel = new users(this);
			nUsrsAfterLogout = users.size();

			for(int i=0; i< nUsrsAfterLogout ; i++)
			{
				myModel.addRow((Vector)users.elementAt(i));
			}

			// Shows the remaining rows at once; the refresh_Action call below then replaces this
			// model with the server's current list.
			sorter.setModel(myModel);
			table.repaint();
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Disconnecting_Users"), MainFrame.rsb_Gui.getString("Ready") );

			cxnrel.setEnabled(false);
			mainframe.miFree.setEnabled(false);

			refresh_Action();
		}
	}

	void selall_Action(ActionEvent ae)
	{
		int nUsers = myModel.getRowCount();
		int column=0;
		Boolean bValueSet;
		// With no rows nothing happens, and the label keeps its current text.
		if( nUsers > 0 )
		{
			String msg = selall.getText().trim();

			// The button's trimmed label, compared ignoring case with the select-all resource,
			// decides the direction. A label reading Select All checks every row and switches both
			// the button and the menu item to Deselect All.
			if( msg.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Select_All_Button")) == true )
			{
				bValueSet = new Boolean(true);
				column = 0;
				selall.setText(MainFrame.rsb_Gui.getString("Deselect_All"));
				mainframe.miSelAllUsers.setText(MainFrame.rsb_Gui.getString("Deselect_All"));
			}
			else
			{
				bValueSet = new Boolean(false);
				column = 0;
				selall.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
				mainframe.miSelAllUsers.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
			}

			for(int i = 0; i < nUsers; i++)
			{
				// Column 0 is the checkbox column, the same one cxnrel_Action reads when choosing
				// which rows to keep.
				myModel.setValueAt(bValueSet, i, column);
			}

			selall.revalidate();
			table.repaint();
		}
	}

	public void reinitializeView()
	{
		int nextVal=-1;
		// A prompt is shown only when logged in and the chosen index differs from PresentCabinet;
		// in every other case the new index is simply recorded.
		if( ( (scrollPaneForUserTable != null) || (buttonPanel != null) ) && ( (cboCabinetList.getSelectedIndex()) != PresentCabinet))
		{
			nextVal = AdminOptionPane.showConfirmDialog(mainframe, MainFrame.rsb_Messages.getString("LogOut"),
															MainFrame.rsb_Gui.getString("Caption_Confirm"),
															AdminOptionPane.YES_NO_OPTION);
			if( nextVal == AdminOptionPane.YES_OPTION)
			{
				if(buttonPanel != null)
				{
					remove(buttonPanel);
					buttonPanel = null;
				}

				if(scrollPaneForUserTable != null)
				{
					remove(scrollPaneForUserTable);
					scrollPaneForUserTable = null;
				}

				passwordField.setText("");
				mainframe.usersMenu.setEnabled(false);
				passwordField.setEnabled(true);
				revalidate();
				repaint();
				// The new index is recorded only after teardown, so the next login applies to the
				// newly selected cabinet.
				PresentCabinet = cboCabinetList.getSelectedIndex();
			}
			else
			{
				// Reverting fires another action event. That nested call sees the index equal to
				// PresentCabinet and only reassigns it: logged in at 0, picking 2 and answering no
				// restores 0 without a second prompt.
				cboCabinetList.setSelectedIndex(PresentCabinet);
			}
		}
		else
			PresentCabinet = cboCabinetList.getSelectedIndex();
	}

}
