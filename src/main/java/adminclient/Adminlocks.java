/*
 * Swing panel that lets the fixed "Supervisor" account log into a chosen cabinet, list the locks
 * held there and release the ones it checks. The constructor builds only the login strip, finds
 * the connection in the frame's table and fills the cabinet combo; OK then runs display(), which
 * loads the user list, builds the option, table and button panels and calls refreshTableData() to
 * send FetchLocks. actionPerformed routes buttons, mirrored menu items, radio buttons and the
 * combos to the matching action, and lockrel_Action sends ProcessLocks for checked rows and then
 * re-fetches. Each request after login reads the password field and the selected cabinet, and its
 * log copy has the password element cut out by requestForLog.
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

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 *  This class deals with lock manager functionalities
 */
public class Adminlocks extends JPanel implements ActionListener ,KeyListener
{

    /**
     * Owning frame: supplies the connection hashtable, locksMenu and the Refresh, Select All,
     * Release and Quit menu items that this panel enables, disables and relabels alongside its own
     * buttons.
     */
    MainFrame			mainframe				= null;
    /**
     * Set in populate from mainframe.hashtable; every executeCommand call goes through it, so a
     * key with no entry leaves it null and the first command fails.
     */
    ConnProperty		conprop					= null;
    JScrollPane 		tableAggregate			;				// PANEL IN WHICH TABLE IS DISPLAYED.
    TableSorter 		sorter					;				// SORTING OF TABLE DATA.
    /**
     * Replaced by a new instance in lockrel_Action, so code holding the old model must re-read
     * this field; the sorter is re-pointed at the same time.
     */
    locks 				myModel					;				// TABLE MODEL.
    JTable 				table					;				// TABLE.

    JPanel 				configPanel				;				// PANEL TO HOLD OBJECT TYPE OPTIONS AND USER LIST.
    ButtonGroup 		btGroup					;				// BUTTONS AND COMBO FOR FOLDER,DOCUMENT ,FORMS,VERSIONS,USER LIST.
    JRadioButton 		folder					;
    JRadioButton		document				;
    JRadioButton 		form					;
    JRadioButton		version					;
    JLabel      		lbluser             	;
    /**
     * Filled by populateuser with the "All" entry followed by one entry per user; refreshTableData
     * filters by its selection.
     */
    JComboBox           userList                ;

    /**
     * centerPanel and buttonPanel are both null while only the login strip is shown;
     * reinitializeView and display test this to tell a logged-in view from the login state.
     */
    JPanel 				buttonPanel				;				// PANEL FOR BUTTONS.
    JButton 			lockrel					;
    JButton 			selall					;
    JButton 			quit					;
    JButton         	refresh					;

    // LOGIN PANEL COMPONENTS.
    JPanel	connectionPanel	;
    JLabel	userNameLabel   ;
    JTextField userNameField;
    JLabel	passwordLabel	;
    JPasswordField passwordField;
    JLabel	serverLabel	;
    JComboBox	cabinetList	;
    String cabinetName	;
    /**
     * Reached by a mouse click, by Enter in the password field (through actionPerformed) and by
     * Enter while it has focus (through keyPressed); each route runs display().
     */
    JButton Ok = null;
    JButton Cancel = null;
    JPanel centerPanel = null;
    /**
     * Index of the cabinet the current view belongs to; it starts at 0 and reinitializeView uses
     * it to restore the combo when the user declines to log out.
     */
    int PresentCabinet	;
    /**
     * Order matters: the login strip and cabinetList must exist before populate fills the combo,
     * and an AdminException from the cabinet fetch escapes the constructor.
     */
    public Adminlocks(MainFrame frame , String server , String database) throws AdminException
    {
        mainframe = frame;
        setLayout(new BorderLayout());
        createAdminLocksPanel();
        add(connectionPanel,BorderLayout.NORTH);
        populate(server , database);
    }

    public void populate(String server , String database) throws AdminException {

        // Builds the hashtable key as service#server#database; for a service name S, server "srv1"
        // and database "db1" the key is "S#srv1#db1".
        String key		= ServiceTableModel.JTSServiceName
                        + "#" + server
                        + "#" + database;

        conprop			= (ConnProperty) mainframe.hashtable.get(key);
        populateCabinetList();
    }

    /**
     * Builds only the login strip; the user-name field is fixed to "Supervisor" and disabled
     * because every request hard-codes that user name.
     */
    public void createAdminLocksPanel(){
    userNameLabel = new JLabel( MainFrame.rsb_Gui.getString("User_Name") );
	userNameField = new JTextField("Supervisor",7);
	userNameField.setEnabled(false);

	passwordLabel = new JLabel( MainFrame.rsb_Gui.getString("Password"));
	passwordField = new JPasswordField();
	// Enter in the password field fires actionPerformed, which clicks Ok and so starts display().
	passwordField.addActionListener(this);
	serverLabel	= new JLabel( MainFrame.rsb_Gui.getString("Cabinet") );
	cabinetList = new JComboBox();

	serverLabel.setDisplayedMnemonic( MainFrame.rsb_Gui.getString("ServerLabel_Mnemonic").charAt(0) );
	serverLabel.setLabelFor(cabinetList);

	cabinetList.setBackground(Color.white);
	// Every selection change, including the setSelectedIndex call in reinitializeView, is routed
	// through actionPerformed to reinitializeView.
	cabinetList.addActionListener(this);
	cabinetList.setPreferredSize(new Dimension( 100 , 25));

	connectionPanel = new JPanel(false);
	connectionPanel.setLayout(new BorderLayout());

	JPanel p = new JPanel();
	p.setLayout(new FlowLayout(FlowLayout.CENTER, 8, 0));

	p.setBorder(new TitledBorder( MainFrame.rsb_Gui.getString("Login_Info")));

	connectionPanel.add( "Center" , p);
	p.setMinimumSize(new Dimension(0,0));
	connectionPanel.setMinimumSize(new Dimension(0,0));

	p.add(serverLabel);
	p.add(cabinetList);
	p.add(userNameLabel);
	p.add(userNameField);
	p.add(passwordLabel);
	p.add(passwordField);
	passwordLabel.setDisplayedMnemonic( MainFrame.rsb_Gui.getString("PasswordLabel_Mnemonic").charAt(0));
	passwordLabel.setLabelFor(passwordField);
	passwordField.setColumns(10);

	Ok = new JButton( MainFrame.rsb_Gui.getString("OK_Button") );
	Ok.setPreferredSize(new Dimension(80, 25 ));
	p.add(Ok);
	Ok.addKeyListener(this);
	// Each click runs display(), which rebuilds the whole lower view from scratch.
	Ok.addActionListener(new ActionListener()
							{  //anonymous inner class
							   public void actionPerformed(ActionEvent e)
								{
										display();
								} }
					);


    }
    /**
     * Returns false on any failure, and in that case locksMenu stays disabled because it is only
     * re-enabled at the end of the success path. The user names are appended after the "All" entry
     * in server order.
     */
    public boolean populateuser() {

        // DISABLE MENU ITEMS DURING OPERATION.
        mainframe.locksMenu.setEnabled(false);

        MainFrame.setStatusText( MainFrame.rsb_Gui.getString("Fetch_UserList"), MainFrame.rsb_Gui.getString("Please_Wait"));
         // "All" goes first so it is the default selection; refreshTableData sends no
         // TargetUserName while it is selected.
         userList.addItem(MainFrame.rsb_Gui.getString("All"));

		XMLGenerator xmlgen			= new XMLGenerator();

		StringBuffer sbxml			= new StringBuffer(300);
		sbxml.append(xmlgen.writeValueOf("CabinetName", (String)cabinetList.getSelectedItem() ));
		sbxml.append(xmlgen.writeValueOf("UserName" , "Supervisor" ));
		// passwordStart and passwordEnd bracket the Password element so it can be cut from the
		// logged request; for example, if the buffer is 40 characters before it and 62 after it,
		// the log keeps characters 0–39 plus everything from 62 on.
		int passwordStart			= sbxml.length();
		sbxml.append(xmlgen.writeValueOf("Password" , new String(passwordField.getPassword()) ));
		int passwordEnd				= sbxml.length();

        String response = null;
		try {

			response = conprop.executeCommand("GetUserList",sbxml.toString());
			XMLParser			xmlParser			=	new	XMLParser(response);

			// A nonzero Status counts as a failure: it is logged with the trimmed Error text,
			// shown on the status bar, and the method returns false.
			int status	= Integer.parseInt(xmlParser.getValueOf("Status"));
		    if (status !=0 ) {
        		String errorMsg = xmlParser.getValueOf("Error").trim();
				ServiceTableModel.insertIntoLog(status, "AdminLocks/populateuser", errorMsg, requestForLog(sbxml, passwordStart, passwordEnd), response,null);

				MainFrame.setStatusText(errorMsg, MainFrame.rsb_Gui.getString("Ready"));
		    	return false;
		    }

			int fields			= xmlParser.getNoOfFields("User");
			int startIndex		= 0;
			int endIndex		= 0;

			for (int i=0; i < fields; i++)
			{
			      // The endIndex of one User block becomes the search start for the next, so the
			      // loop walks the blocks in order, fields times.
			      startIndex			= xmlParser.getStartIndex ("User", endIndex, 0);
			      endIndex			= xmlParser.getEndIndex   ("User", startIndex, 0);


				  String user = xmlParser.getValueOf("Username",startIndex,endIndex);
				userList.addItem(user);
			}

		} catch (AdminException e) {
		    ServiceTableModel.insertIntoLog(e.ErrorCode, "AdminLocks/populateuser", e.ErrorMsg, requestForLog(sbxml, passwordStart, passwordEnd), response,null);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetUserList") + " (" + e.ErrorMsg + ")" , MainFrame.rsb_Gui.getString("Ready"));
			e.printStackTrace();
			return false;
		}

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_FetchUserList"), MainFrame.rsb_Gui.getString("Ready"));

		// ENABLE MENU ITEMS.
		mainframe.locksMenu.setEnabled(true);

		return true;
    }

/**
 * Asks for confirmation naming the selected cabinet; on Yes it returns to the login state by
 * dropping both lower panels, clearing and re-enabling the password and disabling locksMenu.
 * PresentCabinet is left unchanged.
 */
public void quitActionPerformed()
{
	int result   =  AdminOptionPane.showConfirmDialog(
			    mainframe, MainFrame.rsb_Messages.getString("Confirm_Logout") +
			    (String) cabinetList.getSelectedItem() + "?",
                MainFrame.rsb_Gui.getString("Caption_Confirm"),
		AdminOptionPane.YES_NO_OPTION);
		if (result == AdminOptionPane.YES_OPTION)
	  	{   if(centerPanel!= null) { this.remove(centerPanel); centerPanel = null;}
            if (buttonPanel != null) {this.remove(buttonPanel); buttonPanel = null;}
		   passwordField.setText("") ;
		   mainframe.locksMenu.setEnabled(false);

		passwordField.setEnabled(true);
		revalidate() ;
		repaint() ;
		}


}

    /**
     * Sends GetCabinetList with an empty body, so it needs no password. Transport errors and
     * nonzero Status are logged, shown and rethrown. Zero cabinets shows a warning dialog and
     * throws code -10000. Names are appended to cabinetList without clearing it first.
     */
    public void populateCabinetList() throws AdminException {

        // SHOW "FETCHING CABINETS LIST".
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetch_Cab_List"), MainFrame.rsb_Gui.getString("Please_Wait"));
		String response = null;
		try {
				response = conprop.executeCommand("GetCabinetList","");
		} catch (AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode, "AdminLocks/populateCabinetList", e.ErrorMsg, "", response,null);

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetList") + " (" + e.ErrorMsg + ")" , MainFrame.rsb_Gui.getString("Ready"));
			e.printStackTrace();
			throw e;
		}

		XMLParser			xmlParser			=	new	XMLParser(response);

		int status	= Integer.parseInt(xmlParser.getValueOf("Status"));
		if (status !=0 ) {
        	String errorMsg = xmlParser.getValueOf("Error");
			ServiceTableModel.insertIntoLog(status, "AdminLocks/populateCabinetList", errorMsg, "", response,null);

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_GetCabinetList") + " (" + errorMsg + ")" , MainFrame.rsb_Gui.getString("Ready"));
		    throw new AdminException(status, errorMsg);
		}

		int fields			= xmlParser.getNoOfFields("CabinetInfo");
		int startIndex		= 0;
		int endIndex		= 0;

		// This local shadows the cabinetName field, so the field is not set here.
		String cabinetName   = null;

		if (fields == 0)
		{
			AdminOptionPane.showMessageDialog(mainframe, MainFrame.rsb_Messages.getString("No_Cabinets_Registered"), MainFrame.rsb_Gui.getString("Warning"), AdminOptionPane.ERROR_MESSAGE);
			throw new AdminException(-10000, MainFrame.rsb_Messages.getString("No_Cabinets_Registered"));

		}

		for (int i=0; i < fields; i++)
		{
		      startIndex			= xmlParser.getStartIndex ("CabinetInfo", endIndex, 0);
		      endIndex			= xmlParser.getEndIndex   ("CabinetInfo", startIndex, 0);
			  cabinetName			= xmlParser.getValueOf("CabinetName",startIndex,endIndex);
			cabinetList.addItem(cabinetName);
		}

        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Fetch_CabinetList"), MainFrame.rsb_Gui.getString("Ready"));

    }


    /**
     * Builds fresh controls on every call, with a wait cursor that is restored on both exit paths.
     * userList has to be created before populateuser runs, because populateuser fills it.
     */
    public void display() {
		Cursor oldCursor = mainframe.getCursor();
		mainframe.setCursor(new Cursor(Cursor.WAIT_CURSOR));

				// ADD NEW PANEL TO HOLD OPTIONS.
		configPanel 					= new JPanel();
		btGroup							= new ButtonGroup();

		folder					= new JRadioButton(MainFrame.rsb_Gui.getString("Folders_RadioButton"),false);
		folder.setMinimumSize(new Dimension(0,0));
		document				= new JRadioButton(MainFrame.rsb_Gui.getString("Documents_RadioButton"),false);
		document.setMinimumSize(new Dimension(0,0));
		form					= new JRadioButton(MainFrame.rsb_Gui.getString("Forms_RadioButton"),false);
		form.setMinimumSize(new Dimension(0,0));
		version					= new JRadioButton(MainFrame.rsb_Gui.getString("Versions_RadioButton"),false);
		version.setMinimumSize(new Dimension(0,0));
		lbluser					= new JLabel(MainFrame.rsb_Gui.getString("Users"));
		lbluser.setMinimumSize(new Dimension(0,0));
		userList				= new JComboBox();
		userList.setBackground(Color.white);
		userList.setPreferredSize(new Dimension( 100 , 25));
		lbluser.setDisplayedMnemonic( MainFrame.rsb_Gui.getString("UsersLabel_Mnemonic").charAt(0) );
		lbluser.setLabelFor(userList);
		userList.setMinimumSize(new Dimension(0,0));

	// A failed user-list fetch, for example after a wrong password, removes any earlier view so
	// that only the login strip remains.
	if(!populateuser()) {
	if (centerPanel != null) {this.remove(centerPanel); centerPanel = null;}
	    if (buttonPanel != null) {this.remove(buttonPanel); buttonPanel = null;}
		revalidate();
		repaint();
		mainframe.setCursor(oldCursor);
		return ; }


	if (centerPanel != null) {this.remove(centerPanel); centerPanel = null;}
    if (buttonPanel != null) {this.remove(buttonPanel); buttonPanel = null;}

		// The ButtonGroup keeps exactly one object type selected; the listeners added next make
		// each change re-fetch the locks.
		btGroup.add(folder);
		btGroup.add(document);
		btGroup.add(form);
		btGroup.add(version);

        folder.addActionListener(this);
		document.addActionListener(this);
		form.addActionListener(this);
		version.addActionListener(this);
		// The listener is attached only after populateuser has filled the combo, so adding items
		// does not trigger lock fetches.
		userList.addActionListener(this);

		configPanel.add(folder);
		configPanel.add(document);
		configPanel.add(form);
		configPanel.add(version);
		configPanel.add(lbluser);
		configPanel.add(userList);
		configPanel.setMinimumSize(new Dimension(0,0));


		// ADDE NEW PANEL TO HOLD BUTTONS.
		buttonPanel							= new JPanel();// DEFAULT FLOW LAYOUT.

		//CREATE REFRESH BUTTON.
		refresh           					= new JButton(MainFrame.rsb_Gui.getString("Refresh_Button"));
		refresh.setToolTipText(MainFrame.rsb_Gui.getString("RefreshList_ToolTip"));
		refresh.setPreferredSize(new Dimension( 105 , 25));
		refresh.setMnemonic(MainFrame.rsb_Gui.getString("Refresh_Button_Mnemonic").charAt(0));

		// CREATE SELECT ALL BUTTON.
		selall								= new JButton(MainFrame.rsb_Gui.getString("Select_All_Button"));
		mainframe.miSelectAll.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
		selall.setToolTipText(MainFrame.rsb_Gui.getString("Select_All_ToolTip"));
		selall.setMnemonic(MainFrame.rsb_Gui.getString("AdminLocks_Select_All_Mnemonic").charAt(0));
		selall.setPreferredSize(new Dimension( 105 , 25));

		// CREATE RELEASE BUTTON.
		lockrel 							= new JButton(MainFrame.rsb_Gui.getString("Release_Button"));
		lockrel.setToolTipText(MainFrame.rsb_Gui.getString("Release_ToolTip"));
		lockrel.setPreferredSize(new Dimension( 105 , 25));
		lockrel.setMnemonic(MainFrame.rsb_Gui.getString("AdminLocks_Release_Mnemonic").charAt(0));

		// CREATE QUIT BUTTON.
		quit	              	=  new JButton(MainFrame.rsb_Gui.getString("Quit_Button"));
		quit.setToolTipText(MainFrame.rsb_Gui.getString("Quit_ToolTip"));
		quit.setPreferredSize(new Dimension( 105 , 25));
		quit.setMnemonic(MainFrame.rsb_Gui.getString("Quit_Button_Mnemonic").charAt(0));

		// DISABLE BUTTONS AND RELATED MENU ITEMS UNTIL THE LOCKS ARE FETCHED.
		refresh.setEnabled(false);
		// Refresh, Quit, Select All and Release start disabled; refreshTableData re-enables
		// Refresh and Quit, and enables Select All only when at least one lock is returned.
		mainframe.miRefresh.setEnabled(false);
		mainframe.miQuit.setEnabled(false);

		selall.setEnabled(false);
		mainframe.miSelectAll.setEnabled(false);

		lockrel.setEnabled(false);
		mainframe.miRelease.setEnabled(false);


		// ADDING KEY LISTENERS

		lockrel.addKeyListener(this);
		selall.addKeyListener(this);
		refresh.addKeyListener(this);
		quit.addKeyListener(this);

		// ADDING COMPONENTS TO BUTTON PANEL.
		buttonPanel.add(refresh);
		buttonPanel.add(selall);
		buttonPanel.add(lockrel);
		buttonPanel.add(quit);
		buttonPanel.setMinimumSize(new Dimension(0,0));

		// ADD ACTION LISTENER FOR ALL THE BUTTONS.
		refresh.addActionListener(this);
		selall.addActionListener(this);
		lockrel.addActionListener(this);
		quit.addActionListener(this);

		// ADD BUTTON PANEL ON THE FRAME.
		add(buttonPanel,BorderLayout.SOUTH);

		// lastSortedCol = 1 sorts the first listing by the user-name column, which comes right
		// after the checkbox column.
		myModel								= new locks(this);
		sorter								= new TableSorter();
		sorter.lastSortedCol				= 1;

		sorter.setModel(myModel);

		JScrollPane tableAggregate		= createTable();
		tableAggregate.setPreferredSize(new Dimension(0,0));


		// ADD CONFIG PANEL AND TABLE PANEL
		centerPanel =   new JPanel();
		centerPanel.setLayout(new BorderLayout());
		centerPanel.add(tableAggregate,BorderLayout.CENTER);
		centerPanel.add(configPanel,BorderLayout.NORTH);

       	add(centerPanel,BorderLayout.CENTER);

		// REDRAW PANELS.
		configPanel.revalidate();
		configPanel.repaint();
		buttonPanel.revalidate();
		buttonPanel.repaint();
		this.setVisible(true);

		// A programmatic setSelected on a radio button fires no ActionEvent, so the explicit
		// refreshTableData call below is the only fetch.
		folder.setSelected(true);

        // CONNECT TO THE SERVER AND GET LOCK DETAILS.
		refreshTableData();

		mainframe.setCursor(oldCursor);
		// The password stays locked while a view is open; quitActionPerformed and reinitializeView
		// re-enable it when they return to the login state.
		passwordField.setEnabled(false);
    }


    /**
     * Wraps the sorter, not the model, so header clicks reorder the rows. getColumn("") relies on
     * the model already having a column whose identifier is the empty string (the checkbox
     * column), because the real column names are only set later in refreshTableData.
     */
    public JScrollPane createTable()
    {
		table			= new JTable(sorter);
	    table.getColumn("").setMaxWidth(30);

		table.getTableHeader().setReorderingAllowed(false);
	    table.setPreferredScrollableViewportSize(new Dimension(30, 30));

	    sorter.addMouseListenerToHeaderInTable(table);

		JScrollPane tableAggregate = new JScrollPane(table);
	    tableAggregate.setPreferredSize(new Dimension(0,0));
		return tableAggregate;
	}


    /**
     * One handler serves the buttons, the mirrored menu items, the radio buttons and both combos.
     * A wait cursor is shown for the duration of whichever action runs.
     */
    public void actionPerformed(ActionEvent event)
    {

	    Object source			= event.getSource();

	    Cursor oldCursor		= mainframe.getCursor();
		mainframe.setCursor(new Cursor(Cursor.WAIT_CURSOR));

	    if (source == refresh || source == mainframe.miRefresh)
	    {
	      	refresh_Action(event);
	    } else if (source == selall || source == mainframe.miSelectAll)
	    {
			selall_Action(event);
	    } else if (source == lockrel || source == mainframe.miRelease)
	    {
			lockrel_Action(event);
	    } else
	    {
			// Changing the object type or the user filter re-fetches the locks straight away.
			if (source == folder)
			  	refresh_Action(event);
			else if (source == document)
			  	refresh_Action(event);
			else if (source == form)
			  	refresh_Action(event);
			else if (source == version)
			  	refresh_Action(event);
			else if (source == userList)
			  	refresh_Action(event);
			else if ( source == cabinetList)
                reinitializeView(event);
			else if( source == passwordField)
				Ok.doClick();
			else if( source == quit || source == mainframe.miQuit)
				quitActionPerformed();

	    }

		mainframe.setCursor(oldCursor);
    }

    void refresh_Action(ActionEvent event)
    {
		refreshTableData();
    }

    /**
     * Joins the parts before and after the password span so the logged request never includes the
     * password text.
     */
    private static String requestForLog(StringBuffer request, int passwordStart, int passwordEnd)
    {
		return request.substring(0, passwordStart) + request.substring(passwordEnd);
    }

    /**
     * Resets the buttons, sends FetchLocks with a four-character flag for the selected type
     * (folder 1000, document 0100, form 0010, version 0001), and rebuilds the model. Every failure
     * path leaves the table empty rather than showing stale rows.
     */
    void refreshTableData()
    {
		// ENABLE REFRESH AND QUIT.
		refresh.setEnabled(true);
		mainframe.miRefresh.setEnabled(true);
		mainframe.miQuit.setEnabled(true);


		// RESET SELECT-ALL TEXT TO "Select All".
		selall.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
		mainframe.miSelectAll.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));

		// DISABLE RELEASE BUTTON.
		lockrel.setEnabled(false);
		mainframe.miRelease.setEnabled(false);

		// DISABLE SELECT ALL BUTTON.
		selall.setEnabled(false);
		mainframe.miSelectAll.setEnabled(false);

		// DISPLAY "Fetching Lock" ON THE STATUS BAR.
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Fetch_Locks")	, MainFrame.rsb_Gui.getString("Please_Wait"));

		// FIRST ADD COLUMN NAMES.

		Vector colNames = new Vector();
		// Only four headers are given, while each row carries eight values; lockrel_Action reads
		// the index at position 2 and the version at position 4, so the order in which rows are
		// built must not change.
		colNames.addElement("");
		colNames.addElement(MainFrame.rsb_Gui.getString("Locked_By_User"));
		colNames.addElement(MainFrame.rsb_Gui.getString("Locked_Object"));
		colNames.addElement(MainFrame.rsb_Gui.getString("Locked_Object_Version"));

		// NOW ADD ROWS TO THE TABLE MODEL BY CREATING XML DATA & PARSING UNDER.


		String flag				= null;

		Object value			        	  = null;

		// DEFINE WHAT THE FLAG IS FOR THE SELECTED OBJECT TYPE.
		if (folder.isSelected())
		  flag							= "1000";
		else if (document.isSelected())
		  flag							= "0100";
		else if (form.isSelected())
		  flag							= "0010";
		else if (version.isSelected())
		  flag							= "0001";
	        else {
		   // If no type is selected the folder type is forced; a programmatic selection fires no
		   // event, so this does not start a second fetch.
		   folder.setSelected(true);
		   flag							= "1000";
		   }

		// NOW FILL VALUES IN XML DATA.
		StringBuffer sbxml = new StringBuffer(300);
		XMLGenerator xmlgen = new XMLGenerator();

		sbxml.append(xmlgen.writeValueOf("UserName", "Supervisor" ));
		int passwordStart = sbxml.length();
		sbxml.append(xmlgen.writeValueOf("Password" , new String(passwordField.getPassword())));
		int passwordEnd = sbxml.length();
 		sbxml.append(xmlgen.writeValueOf("CabinetName", (String) cabinetList.getSelectedItem()));

		sbxml.append(xmlgen.writeValueOf("Flag" , flag));
		String userselected = (String) userList.getSelectedItem();
		// userList always holds at least "All" once populateuser has succeeded, so the selection
		// is non-null here. Choosing a specific user adds a TargetUserName filter with the name
		// trimmed.
		if (!userselected.equals(MainFrame.rsb_Gui.getString("All")))
				  sbxml.append(xmlgen.writeValueOf("TargetUserName", userselected.trim()));

        String response = null;
		try {
			response	= conprop.executeCommand("FetchLocks",sbxml.toString());
		} catch (AdminException e) {
	        ServiceTableModel.insertIntoLog(e.ErrorCode, "AdminLocks/refreshTableData ",e.ErrorMsg, requestForLog(sbxml, passwordStart, passwordEnd), response,null);
			if ( e.ErrorMsg != null && ! e.ErrorMsg.trim().equals("")) MainFrame.setStatusText( e.ErrorMsg , MainFrame.rsb_Gui.getString("Ready")); else MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Locks"), MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Locks") + " (" + e.ErrorMsg + ")" , MainFrame.rsb_Gui.getString("Ready"));
			e.printStackTrace();
			myModel.setDataVector(new Vector(), colNames);
			table.repaint();
			return;
		}

		XMLParser xmlParser = new XMLParser(response);
		int status	    = Integer.parseInt(xmlParser.getValueOf("Status"));
		if (status !=0 ) {
	        	String errorMsg = xmlParser.getValueOf("Error");
			ServiceTableModel.insertIntoLog(status, "AdminLocks/refreshTableData", errorMsg, requestForLog(sbxml, passwordStart, passwordEnd), response,null);
			if ( errorMsg != null && ! errorMsg.trim().equals("")) MainFrame.setStatusText( errorMsg , MainFrame.rsb_Gui.getString("Ready")); else MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Fetch_Locks"), MainFrame.rsb_Gui.getString("Ready"));
		        myModel.setDataVector(new Vector(), colNames);
			table.repaint();
			return;
		}

		int fields	= xmlParser.getNoOfFields("Lock");
		int startIndex		= 0;
		int endIndex		= 0;
		String lname                 = null;
		String lobject_index         = null;
		String lobject_type          = null;
		String lversion              = null;
		String lobjectname  = null;
		String lcreatedtime		= null;
		String lfolder			= null;

		if (fields > 0){

		Vector data = null;

		// Each row starts with an unchecked Boolean for the checkbox, followed by user name,
		// object index as an Integer, type, version as a Double, name, folder path and lock time.
		Vector Mydata = new Vector();				// vector of Vectors.
			value = null;
			for (int i=0; i < fields; i++)
			{

				// NEED TO CREATE NEW VECTOR FOR EVERY ROW.
				data = new Vector();


				// FIRST COLUMN IS A CHECK BOX.
				value = new Boolean(false);
				data.addElement(value);
				//-------------------------------------------
				startIndex		= xmlParser.getStartIndex("Lock", endIndex, 0);
				endIndex		= xmlParser.getEndIndex("Lock", startIndex, 0);

				lname = xmlParser.getValueOf("UserName",startIndex,endIndex);
				data.addElement(lname);

				lobject_index = (xmlParser.getValueOf("ObjectIndex",startIndex,endIndex)).trim();
				data.addElement(new Integer(lobject_index));

				lobject_type = xmlParser.getValueOf("Type",startIndex,endIndex);
				data.addElement(lobject_type);

				lversion = (xmlParser.getValueOf("VersionNo",startIndex,endIndex)).trim();
				data.addElement(new Double (lversion));

				lobjectname = (xmlParser.getValueOf("Name",startIndex,endIndex)).trim();
				data.addElement(lobjectname);

				lfolder = (xmlParser.getValueOf("FolderPath",startIndex,endIndex)).trim();
				data.addElement(lfolder);

				lcreatedtime = (xmlParser.getValueOf("LockedDateTime",startIndex,endIndex)).trim();
				data.addElement(lcreatedtime);

				Mydata.addElement(data);
				//---------------------------------------------

			}

			// SET DATA IN TABLE.
			myModel.setDataVector(Mydata,colNames);
			// Re-applies the last sort column and direction so a refresh keeps the order the user
			// chose.
			sorter.sortByColumn(sorter.lastSortedCol, sorter.ascending);

			// ENABLE SELECT-ALL BUTTON.
			selall.setEnabled(true);
			mainframe.miSelectAll.setEnabled(true);
		} else
			myModel.setDataVector(new Vector(), colNames);


	   table.revalidate();
	   table.repaint();

		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Fetch_Locks"), MainFrame.rsb_Gui.getString("Ready"));
    }

    /**
     * Toggles on the button's current label: "Select All" checks column 0 in every row and
     * relabels both the button and the menu item to "Deselect All", and the other label clears
     * them. With no rows nothing changes, not even the label.
     */
    void selall_Action(ActionEvent event)
    {
		// GET THE BUTTON TEXT.
		String str = selall.getText().trim();
		Object tr = null;
		int rowcount = myModel.getRowCount();
		if (rowcount > 0){

                int colcount = 0;

				if (str.equalsIgnoreCase(MainFrame.rsb_Gui.getString("Select_All_Button"))){
						tr = new Boolean(true);
						selall.setText(MainFrame.rsb_Gui.getString("Deselect_All"));
						mainframe.miSelectAll.setText(MainFrame.rsb_Gui.getString("Deselect_All"));
				}
				else	{
						tr = new Boolean(false);
						selall.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
						mainframe.miSelectAll.setText(MainFrame.rsb_Gui.getString("Select_All_Button"));
				}
				for (int j=0;j<rowcount;j++){

				   // Rows are addressed by model index; since every row gets the same value, the
				   // sorted view order does not matter.
				   myModel.setValueAt(tr,j,colcount);
				}

				selall.revalidate();
				selall.repaint();
				table.repaint();
		}
    }

    /**
     * Uses the rows the model reports as checked. The type letter is F for folders, M for forms
     * and D for both documents and versions, and one Lock element carrying that type, the object
     * index and the version is sent per row. For example, index 57 with version 1.0 produces
     * ObjectIndex "57" and VersionNo "1.0".
     */
    void lockrel_Action(ActionEvent event)
    {
				Vector data = null;
		Vector delvect = myModel.getSelectedLocks();
		int datasize = delvect.size();
		if (datasize > 0){
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Release_Locks") , MainFrame.rsb_Gui.getString("Please_Wait"));

			String flag = null;

			if (folder.isSelected()){
				flag = String.valueOf('F');
			}
			else if (document.isSelected()){
				flag = String.valueOf('D');
			}
			else if (form.isSelected()){
				flag = String.valueOf('M');
			}
			else if (version.isSelected()){
				flag	= String.valueOf('D');
			}

			// NOW FIRE LOCK COMMAND FOR GIVEN INDICES.
			StringBuffer sbxml = new StringBuffer(300);
			XMLGenerator xmlgen = new XMLGenerator();

			sbxml.append(xmlgen.writeValueOf("UserName", "Supervisor"));
			int passwordStart = sbxml.length();
			sbxml.append(xmlgen.writeValueOf("Password" , new String(passwordField.getPassword()) ));
			int passwordEnd = sbxml.length();
			sbxml.append(xmlgen.writeValueOf("CabinetName", (String) cabinetList.getSelectedItem() ));

			//-------------------------------------------------------------
			for (int i=0;i<datasize;i++){
				data  = (Vector)delvect.elementAt(i);

				   String lockindex	= ((Integer)data.elementAt(2)).toString();
				   String lversion	= ((Double)data.elementAt(4)).toString();
					sbxml.append("<Lock>\n");
					sbxml.append(xmlgen.writeValueOf("ObjectType"		,flag));

					sbxml.append(xmlgen.writeValueOf("ObjectIndex"		,lockindex));
					sbxml.append(xmlgen.writeValueOf("VersionNo"		, lversion   ));
					sbxml.append("</Lock>\n");

				}
				//end of for
				// COMMAND FOR RELEASE LOCKS.
                int           status 			= 0;
                String response = null;
			try {
				// On a transport error or nonzero Status the table is left as it was, so the
				// checked rows stay checked for another try.
				response	= conprop.executeCommand("ProcessLocks",sbxml.toString());
			} catch (AdminException e) {
			        ServiceTableModel.insertIntoLog(e.ErrorCode, "AdminLocks/lockrel_Action", e.ErrorMsg, requestForLog(sbxml, passwordStart, passwordEnd), response,null);
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Release_Locks") + " (" + e.ErrorMsg + ")" , MainFrame.rsb_Gui.getString("Ready"));
				e.printStackTrace();
				return;
			}

			XMLParser xmlParser	= new XMLParser(response);

			status	    = Integer.parseInt(xmlParser.getValueOf("Status"));
			if (status !=0 ) {
		       		String errorMsg = xmlParser.getValueOf("Error");
				ServiceTableModel.insertIntoLog(status, "AdminLocks/lockrel_Action", errorMsg, requestForLog(sbxml, passwordStart, passwordEnd), response,null);
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Release_Locks") + " (" + errorMsg + ")" , MainFrame.rsb_Gui.getString("Ready"));
			    return;
			   }
			//------------------------------------------------------------

			int rsize = myModel.getRowCount();				// GET ROW COUNT.
			Vector avect = new Vector();				// VECTOR TO HOLD THE UNSELECTED ROWS.
			data = null;
			for (int j=0;(j<rsize);j++){
				data = (Vector)myModel.getRow(j);
				Object value = data.elementAt(0);
				if ((Boolean)value == false){
					avect.addElement(data);
				}
			}
			int asize = avect.size();
			 myModel = new locks(this);

			for (int i=0;i<asize;i++){

				data  = (Vector)avect.elementAt(i);
				myModel.addRow(data);
			}
			sorter.setModel(myModel);


			table.repaint();
			lockrel.setEnabled(false);
			mainframe.miRelease.setEnabled(false);
			this.refreshTableData() ;
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Release_Locks"), MainFrame.rsb_Gui.getString("Ready"));
			return;
		}
    }
/**
 * With no view open, or with the same cabinet re-selected, this only records the index. Otherwise
 * it asks to log out: Yes returns to the login state and records the new index, while No restores
 * PresentCabinet, which fires this handler again and takes the first branch.
 */
public void reinitializeView(ActionEvent event)
	{ if (( centerPanel == null && buttonPanel == null)|| (cabinetList.getSelectedIndex() == PresentCabinet)) PresentCabinet = cabinetList.getSelectedIndex() ;

	else if (AdminOptionPane.showConfirmDialog(
		mainframe, MainFrame.rsb_Messages.getString("LogOut"),
         MainFrame.rsb_Gui.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION)
	      == AdminOptionPane.YES_OPTION)
	  	{   if(centerPanel != null) {this.remove(centerPanel); centerPanel = null;}
            if (buttonPanel != null) {this.remove(buttonPanel); buttonPanel = null;}
  		   passwordField.setText("") ;
  		   mainframe.locksMenu.setEnabled(false);
  		   passwordField.setEnabled(true);

  	   		revalidate() ;
  		repaint() ;
  		PresentCabinet = cabinetList.getSelectedIndex() ;
		}
	else {cabinetList.setSelectedIndex(PresentCabinet);	}
  }
    /**
     * Only Ok and the four action buttons register this listener. Enter clicks whichever of them
     * has focus, but Release and Select All are skipped while they are disabled.
     */
    public void keyPressed(KeyEvent e)
	{ 	//if enter key is pressed
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
	   	{
			if ( (Ok.hasFocus()) ) Ok.doClick();
			else if ((lockrel.hasFocus()) && (lockrel.isEnabled() ))
				lockrel.doClick();
			else if ((selall.hasFocus()) && (selall.isEnabled() ))
		  		selall.doClick();
		  	else if (refresh.hasFocus())	refresh.doClick();
			else if (quit.hasFocus())	quit.doClick();
	 	}
	}
    /**
     * No-op methods required by KeyListener; only keyPressed reacts to keys.
     */
    public void keyTyped(KeyEvent e){}
	public void keyReleased(KeyEvent e){}


}
