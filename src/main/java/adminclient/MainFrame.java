/*
 * Runs the administration client's main window, which lists registered services in a table, lets
 * the user start, stop, register, connect and disconnect them, and shows a panel for any server
 * managed in the tree on the left. main builds the frame, checks the login, shows the table and,
 * with the static initializing flag set, reconnects every SMS, JTS and listener server whose saved
 * status is not disconnected, then enables the controls and attaches listeners. Each successful
 * connection leaves a ConnProperty in hashtable under "service#host#port", which the start, stop
 * and disconnect methods look up. Every status change is written both to ServiceTableModel through
 * changeProperty and to column 2 of MainTable, after which EnableDisable recomputes which buttons
 * and menu items are usable. Selecting a tree node runs valueChanged, which parses the node label
 * and calls changeView to replace the right side of the split pane and move menu-item listeners to
 * the new panel.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

// Main window of the admin client: static state, menus, panels, tree, table,
// buttons and other UI fields.
public class MainFrame extends JFrame implements WindowListener,
                                                 ActionListener,
                                                 TreeSelectionListener,
                                                 MouseMotionListener,
                                                 AdminConstants,
												 MouseListener,
												 KeyListener
                                                 {

	/**
	 * The one frame instance, assigned in main; the static cursor helpers call setCursor on it, so
	 * calling them before main has assigned it throws a NullPointerException.
	 */
	static MainFrame App;

	/**
	 * True only while main runs initializeConnections. The connect methods then skip the wait
	 * cursor, the progress status and the forceful-login dialogs, and EnableDisable returns after
	 * disabling everything, so a startup with many servers does not stop for questions.
	 */
	static boolean initializing=false;
	/**
	 * Code of the first selected row's status, as set by EnableDisable: 0 for disconnected, 1 for
	 * started, 2 for stopped. It is -1 until EnableDisable first runs, and 0 whenever no row is
	 * selected.
	 */
	public int Status = -1;

	/**
	 * valueChanged sets this to true on every tree selection event, before it clears the table
	 * selection.
	 */
	public boolean clearingTableSelection = false;

	/**
	 * Cursor captured in main just before it switches to the wait cursor; changeMouseCursorToDef
	 * puts this one back, and it stays null until main captures it.
	 */
	static Cursor defCur = null;

	//Vector to store the server list
	Vector InitServerList;

	/**
	 * The process started by the last help launch in displayHelp or reconfigureHelpParameters;
	 * each launch replaces it.
	 */
	public static Process helpProcess = null;

	//ResourceBundles which will have all the contents of the gui and the messages.properties files.
	public static ResourceBundle rsb_Gui = null;
	/**
	 * Both bundles are loaded in the constructor for the default locale and set to null in exit
	 * and in main on a failed login, each time just before System.exit.
	 */
	public static ResourceBundle rsb_Messages = null;

	//Flag to make sure that the frame size is adjusted only once. After being adjusted
	//this is set to true.
	boolean frameSizeAdjusted = false;

    /**
     * ServerMenu sits at index 0 and HelpMenu last; changeView keeps at most one service menu
     * (SMSMenu or JTSMenu) at index 1, between them, and code that inserts menus must keep this
     * order.
     */
    JMenuBar    MenuBar                 = new JMenuBar();

    //Server menu.
    JMenu       ServerMenu              = new JMenu();

    //All the jts related operations are contained in this menu.
    JMenu       JTSMenu                 = new JMenu();

    //Contains all the cabinet manipulation options.
    JMenu       cabinetMenu             = new JMenu();

    //Contains options for category manipulation.
    JMenu       categoryMenu            = new JMenu();

    //Contains options for sms manipulation.
    JMenu       SMSMenu                 = new JMenu();

    //Contains the label options.
    JMenu       labelMenu               = new JMenu();

    //Contains the locks panel all the operations.
    JMenu       locksMenu               = new JMenu();

    //Contains the users panel all the operations.
    JMenu       usersMenu               = new JMenu();

    //Contains the help options.
    JMenu       HelpMenu                = new JMenu();

    //The main panel has the Tree and the table components.
    JPanel      MainPanel               = new JPanel();

    //This panel has the Service combo and the start, stop, register, unregister,
    //connect, disconnect buttons.
    JPanel      ServiceComboPanel       = new JPanel();

    //The main tree is supposed to hold all the services defined.
    DynamicTree   MainTree                = null;

    //Tree model for the dynamic tree
    AdminTreeModel TreeModel              = null;

    /**
     * Left side of MainSplitPane; its preferred width is set from the frame width in the
     * constructor.
     */
    JScrollPane ScrollPaneForTree       = null;
    /**
     * Replaced in every successful changeView with a new scroll pane around the panel being shown;
     * displayServiceTable reinstalls whatever this field holds at the time it runs.
     */
    JScrollPane ScrollPaneForTablePanel = null;

    //Table Panel
    JPanel      TablePanel              = new JPanel();
    /**
     * Holds the seven service buttons and sits south of TablePanel, below the table.
     */
    JPanel      TableButtonPanel        = new JPanel();

    //main table which holds all the data pertaining to services.
    AdminServiceTable MainTable             = null;
    /**
     * Wraps MainTable and fills the center of TablePanel.
     */
    JScrollPane 	  ScrollPaneForTable	= null;

    /**
     * The left side is always the tree; the right side starts as an empty placeholder panel until
     * main calls displayServiceTable, and changeView swaps it afterwards.
     */
    JSplitPane  MainSplitPane           = null;

    //Menu items.
    JMenuItem miChangePwd       = null;

    /**
     * Server menu items; actionPerformed treats each one the same as the button with the matching
     * name.
     */
    JMenuItem miStart           = null;
    JMenuItem miStop            = null;
    JMenuItem miRegister        = null;
    JMenuItem miUnregister      = null;
    JMenuItem miConnect         = null;
    JMenuItem miDisconnect      = null;
    JMenuItem miManage          = null;
    JMenuItem miExit            = null;
    JMenuItem miAssociate       = null;
    JMenuItem miDisassociate    = null;

    //Upgrade the JTS.
    JMenuItem miUpgrade  = null;

    //view the properties of the jts.
    JMenuItem miProperties = null;

    //test connection with jts.
    JMenuItem miTest = null;
    /**
     * Cabinet, category and edit items are wired by addJTSListeners to mainJTSpanel, not to this
     * frame, so their actions live in that panel.
     */
    JMenuItem miDelete                  = null;

    //Unlock the given file
    JMenuItem miUnlock                  = null;

    //Allows administration of attributes in the selected category.
    JMenuItem miEdit                    = null;
    /**
     * miCreate and miQuery also go to mainJTSpanel; changeView enables miCreate in the JTS view
     * and disables it in the Users and Locks views.
     */
    JMenuItem miCreate                  = null;
    JMenuItem miQuery                   = null;

    //New category can be added.
    JMenuItem miNew                     = null;

    //The selected category can be deleted
    JMenuItem miDelCat                  = null;

    //The given set of documents can be moved to a given category that is selected.
    JMenuItem miMoveTo                  = null;

    //SMS editing.
    JMenuItem miSMSEdit                 = null;

    /**
     * miAdd, miRemove and miChange make up the SMS Label submenu and are wired to mainsmspanel by
     * addSMSListeners.
     */
    JMenuItem miAdd                     = null;
    JMenuItem miRemove                  = null;
    JMenuItem miChange                  = null;
    /**
     * Belongs to the locks submenu; changeView attaches it to AdminLocksPanel while the Locks view
     * is shown.
     */
    JMenuItem miRelease                 = null;

    /**
     * miQuit and miRefresh belong to the locks submenu; miQuitUser belongs to the users submenu
     * with miRefUsers and miSelAllUsers.
     */
    JMenuItem miQuit                    = null;
    JMenuItem miQuitUser                = null;
    JMenuItem miRefresh                 = null;
    JMenuItem miSelectAll               = null;
    /**
     * Part of the users submenu, moved to the current AdminusersPanel by changeView.
     */
    JMenuItem miFree                    = null;
    JMenuItem miRefUsers                = null;
    JMenuItem miSelAllUsers             = null;

    /**
     * Help items; actionPerformed opens the about dialog, launches the help viewer, or only asks
     * for new help settings.
     */
    JMenuItem miAbout                   = null;
    JMenuItem miHelpTopics              = null;
    JMenuItem miConfigureHelp           = null;

    //Buttons for operations on a service.
    JButton Start             = null;
    /**
     * Each button matches a Server menu item and shares its handling branch in actionPerformed.
     */
    JButton Stop              = null;
    JButton Register          = null;
    JButton UnRegister        = null;
    JButton Connect           = null;
    JButton Disconnect        = null;
    JButton Manage            = null;

    /**
     * The first entry is "<All>", followed by the supported services; the trimmed selection
     * filters the table through selectVisible and is also passed to Register, addServer and
     * removeServer.
     */
    JComboBox ServiceCombo    = null;

    /**
     * Given to every new ConnProperty together with the Debug flag; it appears on screen only
     * after addTextArea has placed it in TextAreaPanel.
     */
    JTextArea TextArea          = new JTextArea(10,200);
    /**
     * Shared model from ServiceTableModel.getModel; its data rows hold the service name in column
     * 0, the address in column 1 and the status text in column 2, and the connect, start and stop
     * methods search those rows.
     */
    ServiceTableModel ServiceModel = null;

	//Panel for the TextArea
    JPanel      TextAreaPanel               = new JPanel();

    //Status bar and its labels.
    public static JPanel StatusBar       = new JPanel();
    /**
     * Shown on the right ("East") of the status bar and set from the second argument of
     * setStatusText.
     */
    static         JLabel statusLabel      = new JLabel("");
    /**
     * Fills the center of the status bar and is set from the first argument of setStatusText; both
     * labels are static so the static setStatusText can reach them.
     */
    static         JLabel	messageLabel    = new JLabel("");


	//The panel for the users tab
    Adminusers  AdminusersPanel     = null;

	//The panel for the locks tab
    Adminlocks  AdminLocksPanel     = null;

	//The panel for the jts tab
    mainJTSPanel mainJTSpanel       = null;

	//The panel for the sms tab
    MainSMSPanel mainsmspanel       = null;

	/**
	 * Panel for the alarm mailer view; changeView builds it from the host name alone.
	 */
	MainAlarmMailerPanel mainalarmmailerpanel ;

	//The panel for the thumbnail setting tab
    MainThumbNailManagerPanel mainthumbnailmanagerpanel ;

    //The panel for the listener tab
    MainListenerPanel mainlistenerpanel = null;

    //The panel for the LDAP tab
    MainLDAPPanel mainldappanel = null;

    /**
     * Open connections, each a ConnProperty stored under service name, host and port joined by
     * "#", for example "<SMS name>#hostA#5000"; StartSMS, StopJTS, disconnectServer and the others
     * refuse to act when the key is missing.
     */
    Hashtable hashtable = new Hashtable();

	//Enables the long messages that are only useful for debugging.
    boolean Debug = false;


	//Popup menu for the Tree
	JPopupMenu TreePopup = null;
	/**
	 * Only entry of TreePopup; actionPerformed sends it to UnmanageNode.
	 */
	JMenuItem miUnmanage = null;


	//Associate the Textarea with a scrollpane to have the ability to scroll
	//the contents in the text area.
	JScrollPane textAreaScrollPane = null;







    /**
     * Loads the bundles and the saved server list, applies the configured font, and builds every
     * widget disabled; no listener other than the combo's is attached here, so the buttons and
     * menus do nothing until main calls addListeners.
     */
    public MainFrame()
    {
        // The bundles must be loaded before anything else because every label, mnemonic and
        // tooltip below is read from rsb_Gui; a missing key makes getString throw
        // MissingResourceException.
        rsb_Gui = PropertyResourceBundle.getBundle("OSA_GUI",Locale.getDefault());
        rsb_Messages = PropertyResourceBundle.getBundle("OSA_Messages",Locale.getDefault());

        // The model is a shared instance; its init returns the server list that
        // initializeConnections later walks.
        ServiceModel = ServiceTableModel.getModel();
        try
        {
            InitServerList = ServiceModel.init();
            
        }
        catch(AdminException e)
        {
		 // An AdminException here is fatal: it is logged, shown in the status bar and a dialog,
		 // and the program ends before the frame is built.
		 ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame Constructor", e.ErrorMsg, null, null,null);
		
			e.printStackTrace();
			
			setStatusText("Error in Initialization  ("+e.ErrorMsg+")",null);
		
		 AdminOptionPane.showMessageDialog(
                 MainFrame.this,
                 "Error in Initialization  ("+e.ErrorMsg+")",
                 "Error",
                 AdminOptionPane.ERROR_MESSAGE);
		 // Ends the JVM, so the window is never shown.
		 System.exit(0);

        }
        catch(Exception e)
        {
            // Any other exception is only printed, and construction goes on with InitServerList
            // left as it was.
            System.out.println("EXCEPTION = "+e);
        }

        // Used to join the icon directory and the icon file name for the platform.
        String separator = System.getProperty("file.separator");

        // Get the default toolkit
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        setIconImage(toolkit.getImage(ServiceTableModel.IconDir+separator+"Admin.gif"));
        // Unknown or unlisted style names keep Font.PLAIN; the comparison ignores case. The
        // baseline names are passed as the style value as they are: Font.CENTER_BASELINE is 1, the
        // same int as Font.BOLD, HANGING_BASELINE 2 matches ITALIC, and ROMAN_BASELINE 0 matches
        // PLAIN.
        int style = Font.PLAIN;

        String fontStyle = ServiceTableModel.FontStyle;
        if(fontStyle.equalsIgnoreCase("BOLD"))
        {
        	style = Font.BOLD;
        }

        else if(fontStyle.equalsIgnoreCase("CENTER_BASELINE"))
        {
        	style = Font.CENTER_BASELINE;
        }

        else if(fontStyle.equalsIgnoreCase("HANGING_BASELINE"))
        {
        	style = Font.HANGING_BASELINE;
        }

        else if(fontStyle.equalsIgnoreCase("ITALIC"))
        {
        	style = Font.ITALIC;
        }

        else if(fontStyle.equalsIgnoreCase("PLAIN"))
        {
        	style = Font.PLAIN;
        }

        else if(fontStyle.equalsIgnoreCase("ROMAN_BASELINE"))
        {
        	style = Font.ROMAN_BASELINE;
        }

    	// Every listed UI key gets the same configured name, style and size; wrapping it in
    	// FontUIResource marks it as a look-and-feel default, so components created afterwards
    	// pick it up.
    	UIManager.put("Label.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
    	UIManager.put("Button.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
    	UIManager.put("CheckboxGroup.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
    	UIManager.put("CheckBox.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
    	UIManager.put("Choice.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
    	UIManager.put("RadioButton.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
    	UIManager.put("TextField.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
    	UIManager.put("TextArea.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
    	UIManager.put("List.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
                UIManager.put("Table.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
                UIManager.put("Component.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
                UIManager.put("MenuItem.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
                UIManager.put("Menu.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
                UIManager.put("MenuBar.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
		  UIManager.put("ComboBox.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
		  UIManager.put("ListBox.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
		  UIManager.put("TreeModel.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
		  UIManager.put("TitledBorder.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
		  UIManager.put("ScrollPane.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
		  UIManager.put("SplitPane.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
		  UIManager.put("TabbedPane.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
		  UIManager.put("TableHeader.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));
		  UIManager.put("ToolTip.font",new FontUIResource(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize)));

    	// Re-applies the look and feel to this frame so the fonts just put into UIManager reach
    	// the components it already holds.
    	SwingUtilities.updateComponentTreeUI(this);

        this.setJMenuBar(MenuBar);
        // MainFrame(String) sets its own title after this one.
        this.setTitle(rsb_Gui.getString("Application"));

        this.getContentPane().setLayout(new BorderLayout(0, 0));
        // Must run before the tree and status bar widths below are derived from getSize.
        this.setSize(683, 484);
        // Goes through the overridden setVisible; with false it skips setLocation.
        setVisible(false);

        ServerMenu.setText(rsb_Gui.getString("Server"));

        // Each mnemonic is the first character of a bundle value, so an empty value would throw
        // StringIndexOutOfBoundsException here or at any other mnemonic.
        ServerMenu.setMnemonic(rsb_Gui.getString("Server_Mnemonic").charAt(0));
        MenuBar.add(ServerMenu);
        miChangePwd = new JMenuItem(rsb_Gui.getString("Change_Password"));
        miChangePwd.setMnemonic(rsb_Gui.getString("Change_Password_Mnemonic").charAt(0));
        // The JTS and SMS menus are titled with the service names from the model, not bundle text,
        // so they read the same as the names in the table.
        JTSMenu.setText(ServiceTableModel.JTSServiceName);
        JTSMenu.setMnemonic(rsb_Gui.getString("JTSMenu_Mnemonic").charAt(0));
        // The JTS, category, locks, users and SMS menus start disabled; changeView enables the
        // ones that fit the view it shows.
        JTSMenu.setEnabled(false);
        cabinetMenu.setText(rsb_Gui.getString("Cabinet"));
        categoryMenu.setText(rsb_Gui.getString("Category"));
        categoryMenu.setEnabled(false);
        locksMenu.setText(rsb_Gui.getString("Locks"));
        locksMenu.setMnemonic(rsb_Gui.getString("Locks_Mnemonic").charAt(0));
        locksMenu.setEnabled(false);
        usersMenu.setText(rsb_Gui.getString("Users"));
        usersMenu.setMnemonic(rsb_Gui.getString("Users_Mnemonic").charAt(0));
        usersMenu.setEnabled(false);
        SMSMenu.setText(ServiceTableModel.SMSServiceName);
        SMSMenu.setMnemonic(rsb_Gui.getString("SMSMenu_Mnemonic").charAt(0));
        SMSMenu.setEnabled(false);
        miEdit = new JMenuItem(rsb_Gui.getString("Edit_Button"));
        miEdit.setMnemonic(rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
        miCreate = new JMenuItem(rsb_Gui.getString("Create_Button"));
        miCreate.setMnemonic(rsb_Gui.getString("Create_Button_Mnemonic").charAt(0));
        miQuery = new JMenuItem(rsb_Gui.getString("Query_Button"));
        miQuery.setMnemonic(rsb_Gui.getString("Query_Button_Mnemonic").charAt(0));
        miAssociate = new JMenuItem(rsb_Gui.getString("Associate_Button"));
        miAssociate.setMnemonic(rsb_Gui.getString("Associate_Button_Mnemonic").charAt(0));
        miDisassociate = new JMenuItem(rsb_Gui.getString("Dissociate_Button"));
        miDisassociate.setMnemonic(rsb_Gui.getString("Dissociate_Button_Mnemonic").charAt(0));
        miUpgrade = new JMenuItem(rsb_Gui.getString("Upgrade_Button"));
        miUpgrade.setMnemonic(rsb_Gui.getString("Upgrade_Button_Mnemonic").charAt(0));
        miProperties = new JMenuItem(rsb_Gui.getString("Properties_Button"));
        miProperties.setMnemonic(rsb_Gui.getString("Properties_Button_Mnemonic").charAt(0));
        miTest = new JMenuItem(rsb_Gui.getString("Test_Button"));
        miTest.setMnemonic(rsb_Gui.getString("Test_Button_Mnemonic").charAt(0));
        miDelete = new JMenuItem(rsb_Gui.getString("Delete_Button"));
        miDelete.setMnemonic(rsb_Gui.getString("Delete_Button_Mnemonic").charAt(0));
        // The Unlock item gets no mnemonic.
        miUnlock = new JMenuItem(rsb_Gui.getString("Unlock"));
        miRefresh = new JMenuItem(rsb_Gui.getString("Refresh_Button"));
        miRefresh.setMnemonic(rsb_Gui.getString("Refresh_Button_Mnemonic").charAt(0));
        miSelectAll = new JMenuItem(rsb_Gui.getString("Select_All_Button"));
        miSelectAll.setMnemonic(rsb_Gui.getString("Select_All_Button_Mnemonic").charAt(0));
        miRelease = new JMenuItem(rsb_Gui.getString("Release_Button"));
        miRelease.setMnemonic(rsb_Gui.getString("Release_Button_Mnemonic").charAt(0));
        miQuit = new JMenuItem(rsb_Gui.getString("Quit_Button"));
        miQuit.setMnemonic(rsb_Gui.getString("Quit_Button_Mnemonic").charAt(0));
        // Separate items with the same labels as the locks items, so the users panel and the locks
        // panel can each have their own listeners attached.
        miRefUsers = new JMenuItem(rsb_Gui.getString("Refresh_Button"));
        miRefUsers.setMnemonic(rsb_Gui.getString("Refresh_Button_Mnemonic").charAt(0));
        miSelAllUsers = new JMenuItem(rsb_Gui.getString("Select_All_Button"));
        miSelAllUsers.setMnemonic(rsb_Gui.getString("Select_All_Button_Mnemonic").charAt(0));
        miFree = new JMenuItem(rsb_Gui.getString("Free_Connections_Button"));
        miFree.setMnemonic(rsb_Gui.getString("Free_Connections_Button_Mnemonic").charAt(0));
        miQuitUser = new JMenuItem(rsb_Gui.getString("Quit_Button"));
        miQuitUser.setMnemonic(rsb_Gui.getString("Quit_Button_Mnemonic").charAt(0));
        miNew = new JMenuItem(rsb_Gui.getString("New_Button"));
        miNew.setMnemonic(rsb_Gui.getString("New_Button_Mnemonic").charAt(0));
        miDelCat = new JMenuItem(rsb_Gui.getString("Delete_Button"));
        miDelCat.setMnemonic(rsb_Gui.getString("Delete_Button_Mnemonic").charAt(0));
        miMoveTo = new JMenuItem(rsb_Gui.getString("Move_To"));
        miMoveTo.setMnemonic(rsb_Gui.getString("Move_To_Mnemonic").charAt(0));
        // A second Edit item, kept apart from miEdit so the SMS panel and the JTS panel never
        // share a menu item.
        miSMSEdit = new JMenuItem(rsb_Gui.getString("Edit_Button"));
        miSMSEdit.setMnemonic(rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
        SMSMenu.add(miSMSEdit);
        SMSMenu.addSeparator();
        labelMenu.setText(rsb_Gui.getString("Label"));
        SMSMenu.add(labelMenu);
        miAdd = new JMenuItem(rsb_Gui.getString("Add_Button"));
        miAdd.setMnemonic(rsb_Gui.getString("Add_Button_Mnemonic").charAt(0));
        miRemove = new JMenuItem(rsb_Gui.getString("Remove_Button"));
        miRemove.setMnemonic(rsb_Gui.getString("Remove_Button_Mnemonic").charAt(0));
        miChange = new JMenuItem(rsb_Gui.getString("Change_Button"));
        miChange.setMnemonic(rsb_Gui.getString("Change_Button_Mnemonic").charAt(0));
        labelMenu.add(miAdd);
        labelMenu.add(miRemove);
        labelMenu.add(miChange);
        // JTSMenu layout: edit, create and query, then the cabinet and category submenus, then the
        // locks and users submenus, with separators between the groups.
        JTSMenu.add(miEdit);
        JTSMenu.add(miCreate);
        JTSMenu.add(miQuery);
        JTSMenu.addSeparator();
        JTSMenu.add(cabinetMenu);
        JTSMenu.add(categoryMenu);
        JTSMenu.addSeparator();
        JTSMenu.add(locksMenu);
        JTSMenu.add(usersMenu);

        cabinetMenu.add(miAssociate);
        cabinetMenu.add(miDisassociate);
        cabinetMenu.addSeparator();
        cabinetMenu.add(miUpgrade);

        cabinetMenu.addSeparator();
        cabinetMenu.add(miProperties);
        cabinetMenu.add(miTest);

        cabinetMenu.addSeparator();
        cabinetMenu.add(miDelete);
        cabinetMenu.add(miUnlock);

        categoryMenu.add(miNew);
        categoryMenu.add(miDelCat);
        categoryMenu.add(miMoveTo);

        locksMenu.add(miRefresh);
        locksMenu.add(miSelectAll);
        locksMenu.add(miRelease);
        locksMenu.add(miQuit);

        usersMenu.add(miRefUsers);
        usersMenu.add(miSelAllUsers);
        usersMenu.add(miFree);
        usersMenu.add(miQuitUser);
        HelpMenu.setText(rsb_Gui.getString("Help"));
        HelpMenu.setMnemonic((int) rsb_Gui.getString("Help_Mnemonic").charAt(0));

        // HelpMenu goes in last; changeView later inserts a service menu in front of it at index
        // 1.
        MenuBar.add(HelpMenu);

        miHelpTopics = new JMenuItem(rsb_Gui.getString("Help_Topics"));
        miHelpTopics.setMnemonic(rsb_Gui.getString("Help_Topics_Mnemonic").charAt(0));
        HelpMenu.add(miHelpTopics);

        miConfigureHelp = new JMenuItem(rsb_Gui.getString("Configure_Help"));
        miConfigureHelp.setMnemonic(rsb_Gui.getString("Configure_Help_Mnemonic").charAt(0));
        HelpMenu.add(miConfigureHelp);

        miAbout = new JMenuItem(rsb_Gui.getString("About"));
        miAbout.setMnemonic(rsb_Gui.getString("About_Mnemonic").charAt(0));
        HelpMenu.add(miAbout);

        // MainPanel holds the split pane in its center and the text and status area to the south.
        MainPanel.setLayout(new BorderLayout(0, 0));
        MainPanel.setPreferredSize(new Dimension(683, 484));
        this.getContentPane().add(MainPanel);
        miStart = new JMenuItem(rsb_Gui.getString("Start_Button"));
        miStart.setMnemonic(rsb_Gui.getString("Start_Button_Mnemonic").charAt(0));
        miStop = new JMenuItem(rsb_Gui.getString("Stop_Button"));
        miStop.setMnemonic(rsb_Gui.getString("Stop_Button_Mnemonic").charAt(0));
        miRegister = new JMenuItem(rsb_Gui.getString("Register_Button"));
        miRegister.setMnemonic(rsb_Gui.getString("Register_Button_Mnemonic").charAt(0));
        miUnregister = new JMenuItem(rsb_Gui.getString("Unregister_Button"));
        miUnregister.setMnemonic(rsb_Gui.getString("Unregister_Button_Mnemonic").charAt(0));
        miConnect = new JMenuItem(rsb_Gui.getString("Connect_Button"));
        miConnect.setMnemonic(rsb_Gui.getString("Connect_Button_Mnemonic").charAt(0));
        miDisconnect = new JMenuItem(rsb_Gui.getString("Disconnect_Button"));
        miDisconnect.setMnemonic(rsb_Gui.getString("Disconnect_Button_Mnemonic").charAt(0));
        miManage = new JMenuItem(rsb_Gui.getString("Manage_Button"));
        miManage.setMnemonic(rsb_Gui.getString("Manage_Button_Mnemonic").charAt(0));
        miExit = new JMenuItem(rsb_Gui.getString("Exit_Button"));
        miExit.setMnemonic(rsb_Gui.getString("Exit_Button_Mnemonic").charAt(0));
        // Server menu order: start and stop, register and unregister, connect and disconnect,
        // manage, change password, exit.
        ServerMenu.add(miStart);
        ServerMenu.add(miStop);
        ServerMenu.addSeparator();
        ServerMenu.add(miRegister);
        ServerMenu.add(miUnregister);
        ServerMenu.addSeparator();
        ServerMenu.add(miConnect);
        ServerMenu.add(miDisconnect);
        ServerMenu.addSeparator();
        ServerMenu.add(miManage);
        ServerMenu.addSeparator();
        ServerMenu.add(miChangePwd);


        ServerMenu.addSeparator();
        ServerMenu.add(miExit);

        // The root label is the bundle's "Servers" text; selecting the root gives a path of length
        // 1, which valueChanged answers with the Servers view.
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(rsb_Gui.getString("Servers"));

        TreeModel = new AdminTreeModel(top);
        MainTree = new DynamicTree(TreeModel);
        // A zero minimum size lets the split-pane divider shrink the tree side completely.
        MainTree.setMinimumSize(new Dimension(0,0));
        MainTree.setToolTipText(rsb_Gui.getString("Servers_Managed"));

        MainTree.setCellRenderer(new MainTreeCellRenderer());

        // Single selection means valueChanged and UnmanageNode only ever deal with one path.
        MainTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        MainTree.setShowsRootHandles(true);
        ScrollPaneForTree = new JScrollPane(MainTree);

        ScrollPaneForTree.setMinimumSize(new Dimension(0,0));
        // Reads the 683 by 484 size set above, so the preferred tree width is 683/4-2 = 168
        // pixels; the height of 0 leaves the height to the split pane.
        Dimension d2            = this.getSize();
        ScrollPaneForTree.setPreferredSize(new Dimension((d2.width/4-2),0));
        ServiceModel = ServiceTableModel.getModel();
        setStatusText("",rsb_Gui.getString("Ready"));
        // The table gets a reference to this frame as well as the shared model.
        MainTable = new AdminServiceTable(this,ServiceModel);
        MainTable.setToolTipText(rsb_Gui.getString("Registered_Servers"));
        MainTable.getTableHeader().setReorderingAllowed(false);
        // A tiny preferred viewport keeps the table from asking for room for all its rows, so the
        // layout, not the row count, decides the size.
        MainTable.setPreferredScrollableViewportSize(new Dimension(30, 30));
        // Only one row can be selected; most table actions also return early unless exactly one
        // row is selected.
        MainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
        ScrollPaneForTable = new JScrollPane(MainTable);
        ScrollPaneForTable.setBackground(Color.white);
        MainTable.setBackground(Color.white);
        ScrollPaneForTable.setForeground(Color.white);

        // This scroll pane around TablePanel is the one displayServiceTable installs when main
        // runs.
        ScrollPaneForTablePanel = new JScrollPane(TablePanel);
        ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
        TablePanel.setLayout(new BorderLayout());
        TablePanel.setBorder(new TitledBorder(rsb_Gui.getString("Services")));
        TablePanel.add("Center",ScrollPaneForTable);
        // The empty JPanel is a placeholder on the right until displayServiceTable replaces it;
        // continuous layout is off, so the right side is laid out again only when the divider drag
        // ends.
        MainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,false,ScrollPaneForTree,new JPanel());
        MainSplitPane.setDividerSize(4);
        // The string "Center" is the BorderLayout center constraint; the same form is used for
        // "North", "South" and "East" below.
        MainPanel.add("Center",MainSplitPane);
        // Every service button gets an 80 by 25 preferred size, 2-pixel margins and a zero minimum
        // size, and the same mnemonic key as its Server menu item.
        Start = new JButton(rsb_Gui.getString("Start_Button"));
        Start.setToolTipText(rsb_Gui.getString("Start_Button_ToolTip"));
        Start.setMinimumSize(new Dimension(0,0));
        Start.setPreferredSize(new Dimension(80,25));
        Start.setMargin(new Insets(2,2,2,2));
        Start.setMnemonic(rsb_Gui.getString("Start_Button_Mnemonic").charAt(0));


        Stop = new JButton(rsb_Gui.getString("Stop_Button"));
        Stop.setMinimumSize(new Dimension(0,0));
        Stop.setPreferredSize(new Dimension(80,25));
        Stop.setMargin(new Insets(2,2,2,2));
        Stop.setMnemonic(rsb_Gui.getString("Stop_Button_Mnemonic").charAt(0));
        Stop.setToolTipText(rsb_Gui.getString("Stop_Button_ToolTip"));

        UnRegister = new JButton(rsb_Gui.getString("Unregister_Button"));
        UnRegister.setMinimumSize(new Dimension(0,0));
        UnRegister.setPreferredSize(new Dimension(80,25));
        UnRegister.setMargin(new Insets(2,2,2,2));
        UnRegister.setMnemonic(rsb_Gui.getString("Unregister_Button_Mnemonic").charAt(0));
        UnRegister.setToolTipText(rsb_Gui.getString("Unregister_Button_ToolTip"));

        Connect = new JButton(rsb_Gui.getString("Connect_Button"));
        Connect.setMinimumSize(new Dimension(0,0));
        Connect.setPreferredSize(new Dimension(80,25));
        Connect.setMargin(new Insets(2,2,2,2));
        Connect.setMnemonic(rsb_Gui.getString("Connect_Button_Mnemonic").charAt(0));
        Connect.setToolTipText(rsb_Gui.getString("Connect_Button_ToolTip"));

        Disconnect = new JButton(rsb_Gui.getString("Disconnect_Button"));
        Disconnect.setMinimumSize(new Dimension(0,0));
        Disconnect.setPreferredSize(new Dimension(80,25));
        Disconnect.setMargin(new Insets(2,2,2,2));
        Disconnect.setMnemonic(rsb_Gui.getString("Disconnect_Button_Mnemonic").charAt(0));
        Disconnect.setToolTipText(rsb_Gui.getString("Disconnect_Button_ToolTip"));

        Manage = new JButton(rsb_Gui.getString("Manage_Button"));
        Manage.setMinimumSize(new Dimension(0,0));
        Manage.setPreferredSize(new Dimension(80,25));
        Manage.setMargin(new Insets(2,2,2,2));
        Manage.setMnemonic(rsb_Gui.getString("Manage_Button_Mnemonic").charAt(0));
        Manage.setToolTipText(rsb_Gui.getString("Manage_Button_ToolTip"));

        Register = new JButton(rsb_Gui.getString("Register_Button"));
        Register.setMinimumSize(new Dimension(0,0));
        Register.setPreferredSize(new Dimension(80,25));
        Register.setMargin(new Insets(2,2,2,2));
        Register.setMnemonic(rsb_Gui.getString("Register_Button_Mnemonic").charAt(0));
        Register.setToolTipText(rsb_Gui.getString("Register_Button_ToolTip"));

        JLabel ServiceLabel = new JLabel(
                                 rsb_Gui.getString("Select_Service")
                              );

        ServiceLabel.setMinimumSize(new Dimension(0,0));

        ServiceComboPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        ServiceComboPanel.add(ServiceLabel);

        ServiceComboPanel.setMinimumSize(new Dimension(0,0));

        Vector ServicesSupported = new Vector();
        // Index 0 of the combo is the "<All>" entry; actionPerformed passes whatever entry is
        // chosen, trimmed, to selectVisible.
        ServicesSupported.addElement("<"+rsb_Gui.getString("All")+">");
        ServicesSupported.addAll(ServiceModel.getServicesSupported());
        ServiceCombo = new JComboBox(ServicesSupported);

        ServiceCombo.setBackground(Color.white);
        ServiceCombo.setToolTipText(rsb_Gui.getString("Filter_On_Service"));

        ServiceLabel.setLabelFor(ServiceCombo);
        // The label mnemonic is the fixed letter S; setLabelFor makes Alt+S move focus to the
        // combo.
        ServiceLabel.setDisplayedMnemonic('S');

        // The combo is the one control wired here rather than in addListeners, so the listener is
        // already attached when setSelectedIndex(0) runs; the resulting action event runs
        // selectVisible and EnableDisable, and the disabling block further down turns off anything
        // EnableDisable enabled.
        ServiceCombo.addActionListener(this);
        ServiceCombo.setSelectedIndex(0);
        ServiceComboPanel.add(ServiceCombo);
        TablePanel.add("North",ServiceComboPanel);

        TableButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        TableButtonPanel.add(Start);
        TableButtonPanel.add(Stop);
        TableButtonPanel.add(Register);
        TableButtonPanel.add(UnRegister);
        TableButtonPanel.add(Connect);
        TableButtonPanel.add(Disconnect);
        TableButtonPanel.add(Manage);

        // TextAreaPanel holds the status bar to the south; addTextArea later adds the debug text
        // area into its center.
        TextAreaPanel.setLayout(new BorderLayout());
        TextAreaPanel.add("South",StatusBar);
        TextAreaPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        MainPanel.add("South",TextAreaPanel);
        TablePanel.add("South",TableButtonPanel);
        // The status bar uses the same font name, style and size as the UI defaults set above.
        StatusBar.setFont(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize));
        StatusBar.setBorder(new TitledBorder(rsb_Gui.getString("Status_Outline")));
        StatusBar.setLayout(new BorderLayout());

        StatusBar.add("East",statusLabel);
        StatusBar.add("Center",messageLabel);


        // Uses the 683-pixel width set earlier, giving the status bar a preferred size of 683 by
        // 40.
        Dimension d3= this.getSize();
        StatusBar.setPreferredSize(new Dimension(d3.width,40));
        // Window events reach exit through processWindowEvent, which calls windowClosing directly.
        this.addWindowListener(this);

        // Buttons, menus and the service filter start disabled
        Start.setEnabled(false);
        Stop.setEnabled(false);
        UnRegister.setEnabled(false);
        Connect.setEnabled(false);
        Disconnect.setEnabled(false);
        Manage.setEnabled(false);
        Register.setEnabled(false);
        ServerMenu.setEnabled(false);
        HelpMenu.setEnabled(false);
        ServiceCombo.setEnabled(false);
        Register.setEnabled(false);
  		  
		  // The tree popup is only built here; invokepopup decides when to show it.
		  TreePopup = new JPopupMenu();
		  miUnmanage = new JMenuItem(rsb_Gui.getString("Undo_Manage"));
		  miUnmanage.addActionListener(this);
		  TreePopup.add(miUnmanage);



        }












    /**
     * Creates the frame with the given title.
     */
    public MainFrame(String title) {
        // this() builds the whole frame and sets the bundle title first; the given title then
        // replaces it.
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
        // Each time the frame is shown it is moved to 50,50, whatever its earlier position.
        if (b) {
            setLocation(50, 50);
        }
        super.setVisible(b);
    }

    /**
     * Method addNotify
     *
     */
    public void addNotify() {
        // The size is read before super.addNotify, which creates the native window and makes the
        // real insets available.
        Dimension size = getSize();

        super.addNotify();

        // The flag makes the growth happen only once, even if addNotify runs again for the same
        // frame.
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

        // Grows the frame so the 683 by 484 set in the constructor becomes the content size: with
        // insets of 30 top and 8 elsewhere and a 20-pixel menu bar, the width becomes 683+16 = 699
        // and the height 484+38+20 = 542.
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

		// Maps the configured style name as the constructor does; the baseline names map to BOLD,
		// PLAIN and ITALIC, the same int values the constructor passes, and an unknown name stays
		// PLAIN.
		int style = Font.PLAIN;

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

		// A null argument leaves that label as it is, so callers can update only one side, as in
		// setStatusText(null, ready); set text is trimmed.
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

		// Revalidating and repainting the labels and the bar makes the new text show at once.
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

		// The confirm dialog result overwrites this initial YES value; any answer other than Yes
		// leaves the window open.
		int choice = AdminOptionPane.YES_OPTION;

		choice = AdminOptionPane.showConfirmDialog(this,rsb_Messages.getString("Confirm_Quit"), 
			rsb_Messages.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION);

		if ( choice != AdminOptionPane.YES_OPTION ) {
			return;
		}

		// The server list is written back before leaving, so registrations made during the session
		// are saved for the next start.
		setStatusText(rsb_Gui.getString("Save_Configuration"),
					rsb_Gui.getString("Please_Wait"));

		try {
			ServiceModel.writeserverXML();
		} catch (AdminException adminEx) {
			// A write failure is logged and shown in the status bar, but the program still exits.
			ServiceTableModel.insertIntoLog(adminEx.ErrorCode,
									  "MainFrame/exit",
									  adminEx.ErrorMsg,
									  null,
									  null,
									  null);
			setStatusText(rsb_Gui.getString("Err_Write_Xml") +" ("+adminEx.ErrorMsg+")", null);
	 	}

		// The window is hidden and the bundles are dropped just before the JVM ends.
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
        // Called from processWindowEvent, so exit runs once per close request.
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
        // WINDOW_CLOSING is handled here and not passed to super, so JFrame's default close
        // operation never hides the window; when the user answers No in exit the window stays
        // visible.
        switch (we.getID()) {
			case WindowEvent.WINDOW_CLOSING:

			      windowClosing(we);
		        break;
			default:
			    // Every other window event takes the normal route, which also calls the
			    // WindowListener methods of this class.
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

		// Dispatch is by object identity of the event source; a button and its matching menu item
		// always share one branch.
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

			// The combo branch filters the table to the chosen service and then recomputes the
			// enabled controls for whatever rows remain.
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

			// Start acts only when exactly one row is selected; column 0 picks the SMS, JTS or
			// listener path, and every other service name goes to startService.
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

			// Stop follows the same selection rule and service dispatch as Start.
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

			// The dialog's IP, port, choice and SelectedINIFile fields are read right after it is
			// built.
			registerobj.setLocationRelativeTo(this);

			String IP       = registerobj.IP;
			short port      = registerobj.port;
			String choice   = registerobj.choice;
			String iniValue = registerobj.SelectedINIFile;	

			// A null IP or choice ends the action with nothing changed.
			if ( (IP == null) || (choice == null)) {
				return;
			}

			// Port -1 is rejected only for SMS, JTS and listener; other services may be registered
			// without a port, which is why serviceStarted and serviceStopped pass -1.
			if ( (port == -1) && (choice.equalsIgnoreCase(ServiceTableModel.SMSServiceName) || 
								  choice.equalsIgnoreCase(ServiceTableModel.JTSServiceName) || 
								  choice.equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) 
			   ) {
				return;
			}

			// The wait cursor stays until the registration succeeds or fails; both paths reset it.
			changeMouseCursorToWait();
																						 
			try {
				// The service filter in the combo is passed along with the new server.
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

				changeMouseCursorToDef();			  

				AdminOptionPane.showMessageDialog(this,
							  adminEx.ErrorMsg,
							  rsb_Gui.getString("Caption_Error"),												
							  AdminOptionPane.ERROR_MESSAGE);															  
				return;
			}

			setStatusText(rsb_Gui.getString("Success_Registration"),
						  rsb_Gui.getString("Ready"));
			// The table is redrawn and the controls recomputed so the new row can be acted on at
			// once.
			MainTable.revalidate();
			MainTable.repaint();

			changeMouseCursorToDef();

	 		EnableDisable();
		}
		else if ( (source == UnRegister) || (source == miUnregister) ) {

			int noRows = MainTable.getSelectedRowCount();
			int selectedRows[] = MainTable.getSelectedRows();
			Vector rows = null;

			// Counts rows removed so far; later selected indexes are shifted down by it because
			// each removal moves the rows below it up by one. With rows 2 and 5 selected, once row
			// 2 is gone the former row 5 is read at 5-1 = 4.
			int deletedRowCount = 0;

			if ( noRows > 0 ) {
				for ( int count = 0; count < noRows; count++ ) { 
					String selectedServer = ((String)MainTable.getValueAt(selectedRows[count] - deletedRowCount,0)).trim();
					String server = ((String)MainTable.getValueAt(selectedRows[count] - deletedRowCount, 1)).trim();

					// Each selected row is confirmed on its own; answering No skips that row
					// without changing the count.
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

						// The address is split at the first colon when it comes after position 0;
						// with no colon the whole text is the IP and the port stays 0.
						if (server.indexOf(':') > 0) {
							ServerIP = server.substring(0,server.indexOf(':')).trim();
							ServerPort = Short.parseShort(server.substring(server.indexOf(':') + 1).trim());
						} else {
							ServerIP = server.trim();
						}

						if ( !selectedServer.equalsIgnoreCase(ServiceTableModel.JTSServiceName) ||
							!selectedServer.equalsIgnoreCase(ServiceTableModel.ListenerServiceName) ||
							!selectedServer.equalsIgnoreCase(ServiceTableModel.SMSServiceName) ) {
							// The tree row to remove is the pair of service name and address text
							// from the table.
							rows = new Vector();
							rows.addElement(selectedServer);
							rows.addElement(server);

							MainTree.removeRow(rows);
						}

						try {
							// The combo's current filter is passed so the model can refresh the
							// visible rows.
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
							// A failure returns at once; later selected rows are not processed and
							// EnableDisable is not called.
							return;
						}

						setStatusText(rsb_Gui.getString("Success_Unregister"),
									  rsb_Gui.getString("Ready"));

						changeMouseCursorToDef();
						// Only a confirmed, successful removal moves the index shift forward.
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

			// Connect needs exactly one selected row; other services than SMS, JTS and listener
			// have no connect step and fall through with nothing done.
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
			
				// The dialog is built modal, so setVisible returns only after it closes, and it is
				// disposed straight after.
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
            // With false the help settings are only asked for and stored; nothing is launched.
            reconfigureHelpParameters(false);
        }
	}

	/**
	 * Adds the rows selected in the table to the tree.
	 */
	public void btn_ManageActionPerformed() {

		// Copies every column of each selected row, as strings, into one Vector per row and hands
		// it to the tree; EnableDisable afterwards disables Manage once the row's node is in the
		// tree.
		int selectedRows[] = MainTable.getSelectedRows();
		int noRows = selectedRows.length;
		int noCols = MainTable.getColumnCount();
		Vector rows = null;

 		for ( int row = 0; row < noRows; row++ ) {
			rows = new Vector();

			for ( int col = 0; col < noCols; col++ ) {
				rows.addElement((String)MainTable.getValueAt(selectedRows[row],col));
		  	}
		  
			//Add it to the tree
			MainTree.addRow(rows,true);
		}

		// Recomputes the controls so Manage is turned off for the rows just added.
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

		// The flag is set before the check below, so it becomes true even for events that only
		// remove a path.
		clearingTableSelection = true;

		// Events that only remove a selection are ignored; the view changes only when a node
		// becomes selected.
		if ( !event.isAddedPath() ) {
			return;
		}
		// Clears the table selection so table actions cannot act on a row chosen before the view
		// change.
		MainTable.clearSelection();

		// The path runs from the root, so index 1 is the service node and index 2 a child under
		// it.
		path = event.getPath().getPath();

		// The path does not contain the node if the node is the root node.
		if ( path.length > 1 ) { 
			//some node other than root node has been selected.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[1];
			// Service nodes are labelled "<service> (<address>)", the form EnableDisable also
			// builds, so the service name is the text before " (".
			selectedService = node.toString().substring(0,node.toString().trim().indexOf(" ("));

			//Display the View for SMS
			if ( selectedService.equalsIgnoreCase(ServiceTableModel.SMSServiceName) ) {
				selService = ServiceTableModel.SMSServiceName;

				//Use key and view names as entered.
				if ( path.length <= 2 ) { 	
					// The SMS view opens only for the service node itself, not for nodes below it.
					changeMouseCursorToWait();

					String temp = path[1].toString().trim();
					// Takes the text inside the parentheses. Tree rows hold addresses like "hostA
					// : 5000", the form disconnectServer builds, so temp becomes "hostA : 5000".
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					// With no ')' left, indexOf gives -1 and the start is 0, and the end is the
					// first space: "hostA : 5000" gives view "hostA", and the text after the colon
					// gives key "5000"; changeView then receives them as host and port.
					selView = temp.substring(temp.indexOf(')') + 1, temp.indexOf(' ')).trim();
					selKey = temp.substring(temp.indexOf(':') + 1).trim();						

					setStatusText(rsb_Gui.getString("Change_View_SMS") +selView+ " "+selKey,rsb_Gui.getString("Please_Wait"));

					changeView(selService,selView,selKey);
				}
			}
			//Display the View for JTS - Last two levels Views
			else if ( selectedService.equalsIgnoreCase(ServiceTableModel.JTSServiceName) ) {
				selService = ServiceTableModel.JTSServiceName;

				// The wait cursor is set for both JTS depths; changeView puts the default back.
				changeMouseCursorToWait();

				//JTS can be selected in two ways: the JTS node itself, or one of the keys
				//under it (a path depth of three), in which case the selected key is
				//shown as the view.
				if ( path.length > 2 ) {
					// At depth three the child's label, such as the Users or Locks node, is passed
					// as the service name; changeView matches those against the same bundle
					// labels.
					String selKeyFromTree = ((DefaultMutableTreeNode) path[2]).toString().trim();

					String temp = path[1].toString().trim();
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					selView = temp.substring(temp.indexOf(')') + 1, temp.indexOf(' ')).trim();
					selKey = temp.substring(temp.indexOf(':') + 1).trim();

					//Reset the select-all menu texts
					miSelAllUsers.setText(rsb_Gui.getString("Select_All_Button"));

					miSelectAll.setText(rsb_Gui.getString("Select_All_Button"));

					setStatusText(rsb_Gui.getString("Change_View") +selKeyFromTree+" "+ selView +" "+ selKey,rsb_Gui.getString("Please_Wait"));

					// The host and port are still taken from the JTS node at index 1.
					changeView(selKeyFromTree,selView,selKey);
				}
				else {
					String temp = path[1].toString().trim();
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					selView = temp.substring(temp.indexOf(')') + 1, temp.indexOf(' ')).trim();
					selKey = temp.substring(temp.indexOf(':') + 1).trim();						

					setStatusText(rsb_Gui.getString("Change_View_JTS") +selView+ " "+selKey,rsb_Gui.getString("Please_Wait"));

					// Selecting the JTS node itself opens the main JTS panel.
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

					// Alarm mailer nodes carry only a host in the parentheses, so the whole inner
					// text is the view and no key is passed.
					String temp = path[1].toString().trim();
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					selView = temp;
					setStatusText(rsb_Gui.getString("Change_View_AlarmMailer") +selView,
								  rsb_Gui.getString("Please_Wait"));

					changeView(selService,selView,selKey);
				}
			}
			//Display the View for Thumbnail Manager - Last two levels
			else if ( selectedService.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName) ) {
				// Here selKey carries the service name and is passed first, with selService, which
				// is null, in the port position; the thumbnail branch of changeView uses only the
				// host.
				selService = null;
				selKey = ServiceTableModel.ThumbNailMgrServiceName;

				//Use key and view names as entered.
				if ( path.length <= 2 ) { 	
					changeMouseCursorToWait();

					String temp = path[1].toString().trim();
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					selView = temp;
					setStatusText(rsb_Gui.getString("Change_View_Thumbnail_Manager") +selView,
								  rsb_Gui.getString("Please_Wait"));

					changeView(selKey,selView,selService);
				}
			}
			//Display the View for Listener - Last two levels
			else if ( selectedService.equalsIgnoreCase(ServiceTableModel.ListenerServiceName) ) {
				selService = null;
				String temp = null;
				selKey = null;
				// The listener node is parsed like the SMS node, into host and port.
				selService = ServiceTableModel.ListenerServiceName;

				//Use key and view names as entered.
				if ( path.length <= 2 ) { 	
					changeMouseCursorToWait();

					temp = path[1].toString().trim();
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					selView = temp.substring(temp.indexOf(')') + 1, temp.indexOf(' ')).trim();
					selKey = temp.substring(temp.indexOf(':') + 1).trim();						

					setStatusText(rsb_Gui.getString("Change_View_Listener") +selView+ " "+selKey,rsb_Gui.getString("Please_Wait"));

					changeView(selService,selView,selKey);
				}
			}
			//Display the View for LDAP - Last two levels Views
			else if ( selectedService.equalsIgnoreCase(ServiceTableModel.LDAPServiceName) ) {
				selService = null;
				String temp = null;
				// As for the thumbnail manager, the service name travels in selKey and null goes
				// in the port position; the LDAP branch of changeView uses only the host.
				selKey = ServiceTableModel.LDAPServiceName;

				//Use the last two levels from what is presented in the tree
				if ( path.length <= 2 ) { 	
					changeMouseCursorToWait();

					temp = path[1].toString().trim();
					temp = temp.substring(temp.indexOf('(') + 1,temp.indexOf(')')).trim();

					selView = temp;

					setStatusText(rsb_Gui.getString("Change_View_LDAP") +selView,rsb_Gui.getString("Please_Wait"));

					changeView(selKey,selView,selService);
				}
			}
		}
		else {
			// The root node brings back the server table.
			changeView("Servers",null,null);
		}
	}






	
 	
	
	/**
	 * Changes the view on the adminclient to an other service. A table or other
	 * GUI components are removed and an other main view is constructed.
	 */
	public void  changeView(String servicename,String hostname,String port)
	{
		// servicename is matched, ignoring case, against the service names and the Users, Locks
		// and Servers labels; a name that matches nothing changes nothing. Each service branch
		// builds its panel first and on failure logs, reports and returns with the old view still
		// showing.
		if(servicename.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
		{
			if(mainsmspanel!=null)
			{
				 // Listeners are taken off before the reference is dropped; once the field is
				 // null, the old panel could no longer be removed from the menu items and would
				 // keep receiving their actions.
				 removeSMSListeners();
				 mainsmspanel=null;
			}

			try{
				 // Building the panel may fail with an AdminException; the catch below keeps the
				 // current right-hand side.
				 mainsmspanel=new MainSMSPanel(this,hostname,port);
			   }catch(AdminException axs)
				{
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(SMS)", axs.ErrorMsg, null, null, ""+hostname+" : "+port);
					axs.printStackTrace();
				setStatusText((rsb_Gui.getString("General_Error_SMS")+hostname+" "+port+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return;
			   } 

			 SMSMenu.setEnabled(true);
		         JTSMenu.setEnabled(false);
		         miSMSEdit.setText(rsb_Gui.getString("Edit_Button"));

		         // The divider location is saved and restored because replacing the right
		         // component can move it.
		         int lastdiff = MainSplitPane.getDividerLocation();

			 MainSplitPane.remove(MainSplitPane.getRightComponent());
		         ScrollPaneForTablePanel = new JScrollPane(mainsmspanel);
		         ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
			 MainSplitPane.setRightComponent(ScrollPaneForTablePanel);
			 addSMSListeners();
			 // Slot 1 holds the previous service menu, if any; it is dropped, HelpMenu is taken
			 // off and re-added after the new menu. From [Server, JTS, Help] this gives [Server,
			 // SMS, Help].
			 if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			 MenuBar.remove(HelpMenu);
			 MenuBar.add(SMSMenu);
			 MenuBar.add(HelpMenu);

			 MenuBar.revalidate();
			 MenuBar.repaint();
         		 MainSplitPane.revalidate();
         		 MainSplitPane.repaint();
         		 MainSplitPane.setDividerLocation(lastdiff);
         		changeMouseCursorToDef();
         		// The null first argument leaves the message text as it was.
         		setStatusText(null,rsb_Gui.getString("Ready"));

		}
		else if(servicename.equalsIgnoreCase(rsb_Gui.getString("Servers")))
		{
			// The Servers view reuses the one TablePanel and disables both service menus.
			int lastdiff = MainSplitPane.getDividerLocation();

			MainSplitPane.remove(MainSplitPane.getRightComponent());
		
			SMSMenu.setEnabled(false);
                        JTSMenu.setEnabled(false);
		        ScrollPaneForTablePanel = new JScrollPane(TablePanel);
		    	ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
	        	MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

			// Slot 1 is removed only when a service menu is there, leaving [Server, Help].
			if(MenuBar.getComponent(1) != HelpMenu)
	                {
			MenuBar.remove(MenuBar.getComponent(1));

			MenuBar.revalidate();
                	MenuBar.repaint();
		        }

        		 MainSplitPane.revalidate();
         		 MainSplitPane.repaint();
         		 MainSplitPane.setDividerLocation(lastdiff);
		
		}
		else if(servicename.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
		{
			if(mainJTSpanel!=null)
			{
			 // The fourteen JTS menu items are detached from the old panel before a new one is
			 // built.
			 removeJTSListeners();
			 mainJTSpanel=null;
			}

			try{
				 mainJTSpanel=new mainJTSPanel(this,hostname,port);
			   }catch(AdminException axs)
				{
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(JTS)", axs.ErrorMsg, null, null, ""+hostname+" : "+port);
					axs.printStackTrace();
				setStatusText((rsb_Gui.getString("General_Error_JTS")+hostname+" "+port+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return;
			   } 
			 // In the JTS panel view create and the cabinet menu are enabled, while the category,
			 // locks and users submenus are disabled.
			 JTSMenu.setEnabled(true);
			 SMSMenu.setEnabled(false);
			 miEdit.setText(rsb_Gui.getString("Edit_Button"));
			 
			 miCreate.setEnabled(true);
			 cabinetMenu.setEnabled(true);	
                      	 categoryMenu.setEnabled(false);
			 locksMenu.setEnabled(false);
			 usersMenu.setEnabled(false);

			 int lastdiff = MainSplitPane.getDividerLocation();

			 MainSplitPane.remove(MainSplitPane.getRightComponent());
		         ScrollPaneForTablePanel = new JScrollPane(mainJTSpanel);
		         ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
			 MainSplitPane.setRightComponent(ScrollPaneForTablePanel);
			// Listeners are attached after the panel is on screen, so every JTS item from then on
			// reaches the new panel.
			addJTSListeners();

			 // Same menu swap as in the SMS branch, leaving [Server, JTS, Help].
			 if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			 MenuBar.remove(HelpMenu);
			 MenuBar.add(JTSMenu);
			 MenuBar.add(HelpMenu);	

			 MenuBar.revalidate();
			 MenuBar.repaint();
			 MainSplitPane.repaint();
       			 MainSplitPane.setDividerLocation(lastdiff);
			  changeMouseCursorToDef();
			  setStatusText(null,rsb_Gui.getString("Ready"));
		}
		else if(servicename.equalsIgnoreCase(rsb_Gui.getString("Users")))
		{
			if(AdminusersPanel!=null)
			{
			 // The four users items are moved from the old users panel to the new one; the panel
			 // itself is their listener.
			 miRefUsers.removeActionListener(AdminusersPanel);
			 miSelAllUsers.removeActionListener(AdminusersPanel);
			 miFree.removeActionListener(AdminusersPanel);
			 miQuitUser.removeActionListener(AdminusersPanel);
			 AdminusersPanel=null;
			}
			 try{
				  AdminusersPanel=new Adminusers(this,hostname,port);
                           }catch(AdminException axs)
                           {
			ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(Users)", axs.ErrorMsg, null, null, ""+hostname+" : "+port);
                              setStatusText((rsb_Gui.getString("General_Error")+hostname+" "+port+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
                                 changeMouseCursorToDef();
			 	// Clearing the tree selection after a failure lets a new click on the same node
			 	// raise a fresh selection event and retry.
			 	MainTree.clearSelection();
                                 return;
                            }
				int lastdiff = MainSplitPane.getDividerLocation();

                                 MainSplitPane.remove(MainSplitPane.getRightComponent());
                                 ScrollPaneForTablePanel = new JScrollPane(AdminusersPanel);
				 ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
                                 MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

				miRefUsers.addActionListener(AdminusersPanel);
				miSelAllUsers.addActionListener(AdminusersPanel);
				miFree.addActionListener(AdminusersPanel);
				miQuitUser.addActionListener(AdminusersPanel);

				// The JTS menu stays on the bar and enabled, but all of its entries are disabled
				// while the Users view is shown.
				miEdit.setEnabled(false);
				miCreate.setEnabled(false);
				 cabinetMenu.setEnabled(false);
	                      	 categoryMenu.setEnabled(false);
				 locksMenu.setEnabled(false);
				 usersMenu.setEnabled(false);
				 SMSMenu.setEnabled(false);
				 JTSMenu.setEnabled(true);

			if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			MenuBar.remove(HelpMenu);
			MenuBar.add(JTSMenu);
			MenuBar.add(HelpMenu);

			 MenuBar.revalidate();
			 MenuBar.repaint();
				MainSplitPane.revalidate();
                                MainSplitPane.repaint();
			        MainSplitPane.revalidate();
                                MainSplitPane.repaint();
                                MainSplitPane.setDividerLocation(lastdiff);
				 changeMouseCursorToDef();
				  setStatusText(null,rsb_Gui.getString("Ready"));

		}
		else if(servicename.equalsIgnoreCase(rsb_Gui.getString("Locks")))
		{

			if(AdminLocksPanel!=null)
			{
			 // The locks branch mirrors the users branch, moving the four locks items between
			 // panels.
			 miRefresh.removeActionListener(AdminLocksPanel);
			 miSelectAll.removeActionListener(AdminLocksPanel);
			 miRelease.removeActionListener(AdminLocksPanel);
			 miQuit.removeActionListener(AdminLocksPanel);
			 AdminLocksPanel=null;
			}
		 try{
				AdminLocksPanel=new Adminlocks(this,hostname,port);
                           }catch(AdminException axs)
                           {
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(Locks)", axs.ErrorMsg, null, null, ""+hostname+" : "+port);
				setStatusText((rsb_Gui.getString("General_Error")+hostname+" "+port+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
                                 changeMouseCursorToDef();
			 	MainTree.clearSelection();
                                 return;
                            }
				int lastdiff = MainSplitPane.getDividerLocation();

                                 MainSplitPane.remove(MainSplitPane.getRightComponent());
                                 ScrollPaneForTablePanel = new JScrollPane(AdminLocksPanel);
				 ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
                                 MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

				miEdit.setEnabled(false);
				miCreate.setEnabled(false);
				 cabinetMenu.setEnabled(false);
	                      	 categoryMenu.setEnabled(false);
				 locksMenu.setEnabled(false);
				 usersMenu.setEnabled(false);
				 SMSMenu.setEnabled(false);
				 JTSMenu.setEnabled(true);

				miRefresh.addActionListener(AdminLocksPanel);
				miSelectAll.addActionListener(AdminLocksPanel);
				miRelease.addActionListener(AdminLocksPanel);
				miQuit.addActionListener(AdminLocksPanel);



			if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			MenuBar.remove(HelpMenu);
			MenuBar.add(JTSMenu);
			MenuBar.add(HelpMenu);

			 MenuBar.revalidate();
			 MenuBar.repaint();
				MainSplitPane.revalidate();
                                MainSplitPane.repaint();
			        MainSplitPane.revalidate();
                                MainSplitPane.repaint();
                                MainSplitPane.setDividerLocation(lastdiff);
				 changeMouseCursorToDef();
				setStatusText(null,rsb_Gui.getString("Ready"));
		}
		else if(servicename.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
		{
			if(mainalarmmailerpanel!=null)
			{
				// The remove and add hooks for the alarm mailer attach no menu items, so these
				// calls change nothing today but keep each branch in the same shape.
				removeAlarmMailerListeners();
				mainalarmmailerpanel=null;
			}
			 try{
				// The alarm mailer panel is built from the host only.
				mainalarmmailerpanel=new MainAlarmMailerPanel(this,hostname);
                        }catch(AdminException axs)
			{
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(ALARM MAILER)", axs.ErrorMsg, null, null, ""+hostname);
				axs.printStackTrace();
				setStatusText((rsb_Gui.getString("General_Error_AlarmMailer")+hostname+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return;
			} 

			int lastdiff = MainSplitPane.getDividerLocation();

			MainSplitPane.remove(MainSplitPane.getRightComponent());
			ScrollPaneForTablePanel = new JScrollPane(mainalarmmailerpanel);
			ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
			MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

			// No service menu is added for this view, so after the removal below HelpMenu sits in
			// slot 1.
			addAlarmMailerListeners();
			//Remove menu for SMS & JTS if a diffrent Menu is shown
			if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			MenuBar.revalidate();
			MenuBar.repaint();
			MainSplitPane.revalidate();
			MainSplitPane.repaint();
			MainSplitPane.setDividerLocation(lastdiff);
                         changeMouseCursorToDef();
			setStatusText(null,rsb_Gui.getString("Ready"));
		}
		else if(servicename.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
		{
			if(mainthumbnailmanagerpanel!=null)
			{
				removeThumbnailManagerListeners();
				mainthumbnailmanagerpanel=null;
			}
			 try{
				// The thumbnail manager panel takes only the host, like the alarm mailer panel.
				mainthumbnailmanagerpanel=new MainThumbNailManagerPanel(this,hostname);
                        }catch(AdminException axs)
			{
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(THUMBNAIL MANAGER)", axs.ErrorMsg, null, null, ""+hostname);
				axs.printStackTrace();
				setStatusText((rsb_Gui.getString("General_Error_Thumbnail_Manager")+hostname+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return;
			} 

			 int lastdiff = MainSplitPane.getDividerLocation();

			MainSplitPane.remove(MainSplitPane.getRightComponent());
			ScrollPaneForTablePanel = new JScrollPane(mainthumbnailmanagerpanel);
			ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
			MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

			addThumbnailManagerListeners();
			//Remove menu for SMS & JTS if a diffrent Menu is shown
			if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			MenuBar.revalidate();
			MenuBar.repaint();
			MainSplitPane.revalidate();
			MainSplitPane.repaint();
			MainSplitPane.setDividerLocation(lastdiff);
			changeMouseCursorToDef();
			setStatusText(null,rsb_Gui.getString("Ready"));
		}
		else if(servicename.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
		{
			if(mainlistenerpanel!=null)
			{
				removeListenerListeners();
				mainlistenerpanel=null;
			}
			 try{
				 // The listener panel takes both host and port.
				 mainlistenerpanel=new MainListenerPanel(this,hostname,port);
                           }catch(AdminException axs)
			{
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(Listener)", axs.ErrorMsg, null, null, ""+hostname+" : "+port);
				axs.printStackTrace();
				setStatusText((rsb_Gui.getString("General_Error_Listener")+hostname+" "+port+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return;
			} 

			 int lastdiff = MainSplitPane.getDividerLocation();

			MainSplitPane.remove(MainSplitPane.getRightComponent());
			ScrollPaneForTablePanel = new JScrollPane(mainlistenerpanel);
			ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
			MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

			 // The listener view has no menu of its own; its add and remove hooks are empty.
			 addListenerListeners();
			//Remove menu for SMS & JTS if a diffrent Menu is shown
			if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			MenuBar.revalidate();
			MenuBar.repaint();
        		 MainSplitPane.revalidate();
         		MainSplitPane.repaint();
         		MainSplitPane.setDividerLocation(lastdiff);
			changeMouseCursorToDef();
			setStatusText(null,rsb_Gui.getString("Ready"));
		}
		else if(servicename.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
		{
			if(mainldappanel!=null)
			{
				removeLDAPListeners();
				mainldappanel=null;
			}

			try{
				// The LDAP panel takes only the host.
				mainldappanel=new MainLDAPPanel(this,hostname);
                        }catch(AdminException axs)
			{
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(LDAP)", axs.ErrorMsg, null, null, ""+hostname);
				axs.printStackTrace();
				setStatusText((rsb_Gui.getString("General_Error_LDAP")+hostname+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return;
			} 

			 int lastdiff = MainSplitPane.getDividerLocation();

			MainSplitPane.remove(MainSplitPane.getRightComponent());
			ScrollPaneForTablePanel = new JScrollPane(mainldappanel);
			ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
			MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

			addLDAPListeners();
			//Remove menu for SMS & JTS if a diffrent Menu is shown
			if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			MenuBar.revalidate();
			MenuBar.repaint();
            		MainSplitPane.revalidate();
            		MainSplitPane.repaint();
           		MainSplitPane.setDividerLocation(lastdiff);
			changeMouseCursorToDef();
			setStatusText(null,rsb_Gui.getString("Ready"));
		}
	}

 	









	

	//Called Whenever any event occurs ...EnableDiables or Disable Appropriate buttons, menu items
	public void EnableDisable()
	{
		// Everything is disabled first so that each early return below leaves enabled only what
		// was turned on before it.
		Start.setEnabled(false);
		Stop.setEnabled(false);
		UnRegister.setEnabled(false);
		Connect.setEnabled(false);
		Disconnect.setEnabled(false);
	
		Manage.setEnabled(false);
		Register.setEnabled(false);

		//same for menu items
		miStart.setEnabled(false);
		miStop.setEnabled(false);
		miUnregister.setEnabled(false);
		miConnect.setEnabled(false);
		miDisconnect.setEnabled(false);
	
		miManage.setEnabled(false);
		miRegister.setEnabled(false);


		// During startup all controls stay disabled; main calls this again once the connections
		// are made.
		if(initializing)
			return;


		//if there are no servers....
		if(MainTable.getRowCount()==0)
		{
			// With an empty table Register is the only usable action.
			Register.setEnabled(true); 
			miRegister.setEnabled(true); 
			return;
		}

		// 0 means no selection, 1 one row, and 2 stands for any number above one.
		int SelectIndex =0;
		if(MainTable.getSelectedRowCount() > 1)
			SelectIndex = 2;
		else SelectIndex = MainTable.getSelectedRowCount();

		Status = 0;       
		boolean isContained = false;
		String service,address,nodeLabel = null;
		// Only the first selected row decides the state of the controls.
		if(MainTable.getSelectedRowCount() > 0)
		{
			int[] rows = MainTable.getSelectedRows();
			service = ((String)MainTable.getModel().getValueAt(rows[0],0)).trim();
			address = ((String)MainTable.getModel().getValueAt(rows[0],1)).trim();
			// Builds the same "<service> (<address>)" label the tree uses, and the loop below
			// checks the root's children for it ignoring case.
			nodeLabel = service+ " ("+ address+")";
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)MainTree.getModel().getRoot();
			Enumeration en = rootNode.children();
			while(en.hasMoreElements())
			{
				String name = ((DefaultMutableTreeNode)en.nextElement()).toString().trim();

				if(name.equalsIgnoreCase(nodeLabel))
				{
			    		isContained = true;

				} 

			}
			// An unrecognised status text returns with every service control disabled.
			String status = (String)MainTable.getModel().getValueAt(rows[0],2);
			if(status.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Disconnected")))
		    		Status = 0;
			else if(status.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Start")))
			    	Status = 1;
			else if(status.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Stop")))
				Status = 2;
			else return;

			// Alarm mailer, thumbnail manager and LDAP rows have no connection step: unregister,
			// register and manage are always offered, plus start or stop depending on whether the
			// status reads started.
			if(service.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName)||service.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName)||service.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
			{
				UnRegister.setEnabled(true);
				Register.setEnabled(true);
				Manage.setEnabled(true);

				miUnregister.setEnabled(true);
				miRegister.setEnabled(true);
				miManage.setEnabled(true);

				if(status.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Start")))
				{
					Stop.setEnabled(true);
					miStop.setEnabled(true);
				}
				else
				{
					Start.setEnabled(true);
					miStart.setEnabled(true);
				}
				return;
			} //END OF IF FOR ALARMMAILER (DISABLING/ENABLING OF LINKS)

		} //END OF IF FOR HOST PORT

		// Start needs one row in the stopped state. Example: one stopped row gives index 1 and
		// Status 2, so Start and Disconnect are on while Stop, Connect and Unregister are off.
		Start.setEnabled(	(SelectIndex == 1) && (Status !=0) && (Status != 1) );
		miStart.setEnabled(	(SelectIndex == 1) && (Status !=0) && (Status != 1) );

		Stop.setEnabled(	(SelectIndex == 1) && (Status !=0) && (Status != 2));
		miStop.setEnabled(	(SelectIndex == 1) && (Status !=0) && (Status != 2));

		// Connect needs exactly one disconnected row; Disconnect and Unregister accept one or more
		// rows.
		Connect.setEnabled(	(SelectIndex == 1) && (Status ==0));
		miConnect.setEnabled((SelectIndex == 1) && (Status ==0));

		Disconnect.setEnabled((SelectIndex != 0) && (Status !=0));
		miDisconnect.setEnabled((SelectIndex != 0) && (Status !=0));

		// Register is enabled whenever the table has rows.
		Register.setEnabled(	true );
		miRegister.setEnabled(	true );

		UnRegister.setEnabled(	(SelectIndex != 0) && (Status== 0));
		miUnregister.setEnabled(	(SelectIndex != 0) && (Status== 0));
		MainTable.revalidate();
		MainTable.repaint();
		// Manage is offered only for a connected row that is not yet a node in the tree.
		if(isContained || Status == 0)
		{
			return;
		}

		Manage.setEnabled(true);
		miManage.setEnabled(true);
		

	}
        
	public void addTextArea() {
		
		// A new scroll pane is created on each call and the field keeps only the latest one, so
		// calls to this method and removeTextArea should alternate.
		textAreaScrollPane = new JScrollPane(TextArea);
		TextAreaPanel.add(textAreaScrollPane);
		Dimension size = this.getSize();
		// The text area is as wide as the frame and 90 pixels high.
		TextArea.setPreferredSize(new Dimension(size.width,90));
		// Debug is a boolean given by value to each new ConnProperty, so only connections opened
		// after this call receive true.
		Debug = true;
		TextArea.repaint();
		MainSplitPane.revalidate();
		MainSplitPane.repaint();
		
		
	}
        
	public void removeTextArea() {
		
		// Removes the scroll pane added by the last addTextArea; later connections receive Debug
		// false.
		Debug			= false;
		TextAreaPanel.remove(textAreaScrollPane); 
		TextAreaPanel.revalidate();
		TextAreaPanel.repaint();
		MainSplitPane.revalidate();
		MainSplitPane.repaint();
		
	}
        
	public void invokepopup(TreePath treepath,MouseEvent e,Point loc) {

		// The popup is offered only for service nodes that resolve to SMS, JTS or listener; the
		// root and any node below a service node are ignored.
		Object []  TreeNodes = treepath.getPath();
		String nodeName = null;
		String parentAdmin = null;
		
		if(TreeNodes.length>1) 
		{
			// The service name is the label text up to its first space.
			nodeName = ((DefaultMutableTreeNode)TreeNodes[1]).toString().substring(0,((DefaultMutableTreeNode)TreeNodes[1]).toString().trim().indexOf(' '));
		
			if ( nodeName.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
			{
				parentAdmin = ServiceTableModel.SMSServiceName;
				if(TreeNodes.length > 2)
				{
					// Below an SMS node the child's label replaces the service name, so the popup
					// does not appear for child nodes.
					parentAdmin = ((DefaultMutableTreeNode)TreeNodes[2]).toString().trim();
				} 
			}
			else if(nodeName.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
			{
				parentAdmin = ServiceTableModel.ListenerServiceName;
			}	
			else
			{
				// Any service other than SMS and listener is treated as JTS here, so an alarm
				// mailer node at depth two also gets the popup, while a Users or Locks node under
				// a JTS gets none.
				parentAdmin = ServiceTableModel.JTSServiceName;
				if(TreeNodes.length > 2)
				{
					parentAdmin = ((DefaultMutableTreeNode)TreeNodes[2]).toString().trim();
				} 
			}
		}
		else parentAdmin = rsb_Gui.getString("Servers");

		if ( (parentAdmin.equalsIgnoreCase(ServiceTableModel.SMSServiceName) ) || ( parentAdmin.equalsIgnoreCase(ServiceTableModel.JTSServiceName) ) || (parentAdmin.equalsIgnoreCase(ServiceTableModel.ListenerServiceName)))
		{  	
				// Selecting the node first makes UnmanageNode act on it; with single selection
				// this replaces the old selection and also raises valueChanged.
				MainTree.addSelectionPath(treepath);
				MainTree.revalidate();
				MainTree.repaint();
				// The popup opens at the mouse point, in the coordinates of the component that
				// received the event.
				TreePopup.show(e.getComponent(),loc.x,loc.y);
		}

	}

	public void UnmanageNode() {
	
		changeMouseCursorToWait();//Change Cursor


		// Depends on a tree selection, which invokepopup provides; removing the node also removes
		// every child under it.
		DefaultMutableTreeNode selectednode = (DefaultMutableTreeNode)(MainTree.getSelectionPath().getLastPathComponent());
		((AdminTreeModel) (MainTree.getModel())).removeNodeFromParent (selectednode);
		MainTree.revalidate();
		MainTree.repaint();
		// After a node is removed the server table is shown again, since the panel on the right
		// may belong to the removed node.
		changeView(rsb_Gui.getString("Servers"),null,null);

		changeMouseCursorToDef();//Default cursor

		EnableDisable();
	}


	public void connectSMS()
	{
		
		if(MainTable.getSelectedRowCount()==1)
		{

			// Column 1 of the selected row is parsed as host and port around its first colon.
			String hostport = (String) ServiceModel.getValueAt(MainTable.getSelectedRow(),1);
			hostport = hostport.trim();
			int colon = hostport.indexOf(':');
			String hostname = hostport.substring(0,colon).trim();
			short portno = Short.parseShort(hostport.substring(colon+1).trim());
			connectSMS( hostname , portno);
		}
	}

	/**
	 * Connects to one SMS, checks the reply, stores the connection and reads whether the server is
	 * started or stopped. It returns false on any failure after marking the server disconnected,
	 * and at startup it asks no questions.
	 */
	public  boolean connectSMS(String hostname , short portno)
	{

		//Common Delegated Method
		if(!initializing)
		{
			changeMouseCursorToWait();
			setStatusText(rsb_Gui.getString("Connecting_SMS")+"("+hostname+" : "+ portno+" )",rsb_Gui.getString("Please_Wait"));//Change Status
		}

		// A new connection object is made for each attempt; it goes into hashtable only once the
		// reply has been checked.
		ConnProperty ConnSMS = new ConnProperty(Debug,TextArea);
		Vector data = ServiceModel.getDataVector();
		int size = data.size();
		Vector Row = null;
		String serv,host;
		String hostport;//hostport format is hostname:portno
		short port;
		boolean isAvailable = false;
		
		String xml;
		int status;
		int i;

		// After the loop i is the data-row index of the matching SMS row, or size with isAvailable
		// false; every table write below is guarded by isAvailable and uses i as the table row.
		for(i=0;i<size;)
		{
			Row= (Vector)data.elementAt(i);
			hostport= ((String)Row.elementAt(1)).trim();
			serv =((String)Row.elementAt(0)).trim(); 
			if(serv.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
			{
			
				int colon = hostport.indexOf(':');
				host = hostport.substring(0,colon).trim();
				port = Short.parseShort(hostport.substring(colon+1).trim());

				if(host.equalsIgnoreCase(hostname) && port == portno)
				{
					isAvailable = true;
					break;
				}
			}
			i++;
		}

		XMLParser xmlParse = null;
		try
		{
			// The first attempt asks for a normal login.
			xml = ConnSMS.Connect(hostname, portno,ServiceTableModel.SMSServiceName ,"<ForcefulLogin>N</ForcefulLogin>");
		}
		catch(AdminException ex)
		{
			
			ServiceTableModel.insertIntoLog(ex.ErrorCode,"MainFrame/ConnectSMS",ex.ErrorMsg,null,null,""+hostname+" : "+portno);
			ex.printStackTrace();
			// The model is marked disconnected even when the row is not found in the table.
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));

			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
			setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+hostname+" : "+portno+" ("+ ex.ErrorMsg +")" ,rsb_Gui.getString("Ready"));
			if(!initializing)
				changeMouseCursorToDef();//Default cursor
			return false;
		}

		xmlParse = new XMLParser(xml);
		// A missing, blank or non-numeric Status means the reply did not come from a usable
		// service; displayInvalidService disconnects and shows an error dialog, even during
		// startup.
		if(!isConnectXMLValid(xml))
		{
			displayInvalidService(ServiceTableModel.SMSServiceName,ConnSMS);
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));
			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);

			if(!initializing)
				changeMouseCursorToDef();//Default cursor
			return false;
		}

		status = Integer.parseInt(xmlParse.getValueOf("Status").trim());
		if(status != 0)
		{
		  	// The session is closed before deciding what to do, so the forceful retry below starts
		  	// from scratch.
		  	invokeDisconnect(ConnSMS);
			   
			// Only a status of -20010 outside startup leads to the forceful-login question; any
			// other non-zero status, or -20010 during startup, ends the attempt.
			if (status != -20010 || initializing)
			{

				if(initializing)
				{

					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));
					if(isAvailable)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
					setStatusText(rsb_Gui.getString("Disconnected_from_SMS")+hostname+" : "+portno ,rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();//Default cursor
					return false;
				}
				else 
				{
					setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+hostname+" : "+portno+" ("+xmlParse.getValueOf("Error").trim()+")" ,rsb_Gui.getString("Ready"));
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));
					if(isAvailable)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
					if(!initializing)
						changeMouseCursorToDef();//Default cursor
				    	return false;
				}
				
			}
			else if(AdminOptionPane.showConfirmDialog(this,rsb_Messages.getString("Confirm_Forceful_Login"),rsb_Gui.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE)!= AdminOptionPane.YES_OPTION)
			{
				ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));
				if(isAvailable)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
				setStatusText(rsb_Gui.getString("Connection_Aborted") ,rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();//Default cursor
			 	return false;
			}
			else 
			{
				try{
					// The retry reuses the same connection object and asks for a forceful login.
					xml = ConnSMS.Connect(hostname, portno,ServiceTableModel.SMSServiceName ,"<ForcefulLogin>Y</ForcefulLogin>");
				}
				catch(AdminException ex)
				{

					ServiceTableModel.insertIntoLog(ex.ErrorCode,"MainFrame/ConnectSMS",ex.ErrorMsg,null,null,""+hostname+" : "+portno);
					ex.printStackTrace();
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));

					if(isAvailable)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
					setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+hostname+" : "+portno+" ("+ ex.ErrorMsg +")" ,rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();//Default cursor
					return false;
				}
				xmlParse = new XMLParser(xml);
				status = Integer.parseInt(xmlParse.getValueOf("Status").trim());

				if(status != 0 )
				{

					invokeDisconnect(ConnSMS);
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));
					if(isAvailable)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
					setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+hostname+" : "+portno+" ("+xmlParse.getValueOf("Error").trim()+")" ,rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();//Default cursor
					return false;
				}
			
			}

		}

		// The reply must name the SMS service and the "Admin" port; anything else is treated as a
		// different application and refused.
		String ServType = xmlParse.getValueOf("ServiceType");
		String PortType = xmlParse.getValueOf("Port");
		if( (ServType == null) || (!ServType.trim().equalsIgnoreCase(ServiceTableModel.SMSServiceName)) || (PortType==null) || (!PortType.trim().equalsIgnoreCase("Admin"))) 
		{
			displayInvalidService(ServiceTableModel.SMSServiceName,ConnSMS);
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));
			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);

			if(!initializing)
				changeMouseCursorToDef();//Default cursor
			return false;
		}

		setStatusText(rsb_Gui.getString("Success_Connection_SMS") ,rsb_Gui.getString("Please_Wait"));

		// Key format shared with StartSMS, StopSMS and disconnectServer; put replaces any entry
		// already stored under it.
		String key = ServiceTableModel.SMSServiceName+"#"+hostname+"#"+portno;
		if(hashtable.containsKey(key)) 
		{
				hashtable.remove(key);
		}
  			
		hashtable.put(key  , ConnSMS );
			
		setStatusText(rsb_Gui.getString("Fetch_Property_SMS")+"("+hostname+" : "+portno+")" ,null );


 		String servXml= null;
		StringBuffer param = null;
		try
		{
					
 			param = new StringBuffer();
 			// The property request carries a Flag element built by XMLGenerator.
 			param.append(new XMLGenerator().writeValueOf("Flag","1000"));
 			servXml = ConnSMS.executeCommand("GetServerProperty",param.toString() );
		}
		catch(AdminException ex)
		{

			// A failed property fetch closes the session and drops the stored entry, so later
			// start or stop calls report not connected.
			invokeDisconnect(ConnSMS);
			hashtable.remove(key);
			ServiceTableModel.insertIntoLog(ex.ErrorCode,"MainFrame/ConnectSMS(Getserverproperty)",ex.ErrorMsg,param.toString(),servXml,""+hostname+" : "+portno);
			ex.printStackTrace();
			setStatusText(rsb_Gui.getString("Err_Fetch_Property_SMS")+hostname+" "+portno+" ("+ ex.ErrorMsg +")" ,rsb_Gui.getString("Ready"));
			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);

			if(!initializing)
				changeMouseCursorToDef();//Default cursor
			return false;
		}

 		XMLParser servParse = new XMLParser(servXml);
 		// Any non-blank Error in the reply counts as failure.
 		if((servParse.getValueOf("Error")!=null) && (!  servParse.getValueOf("Error").trim().equalsIgnoreCase("")))
		{	
			invokeDisconnect(ConnSMS);
			hashtable.remove(key);
			ServiceTableModel.insertIntoLog(Integer.parseInt(servParse.getValueOf("Status").trim()),"MainFrame/ConnectSMS(Getserverproperty)",servParse.getValueOf("Error"),param.toString(),servXml,""+hostname+" : "+portno);
			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
			if(!initializing)
				changeMouseCursorToDef();//Default cursor
			setStatusText(rsb_Gui.getString("Err_Fetch_Property_SMS")+hostname+" "+portno+" ("+servParse.getValueOf("Error").trim()+")" ,rsb_Gui.getString("Ready"));
			return false;
		}
		
		// The SMS reports its state as text: "Stopped" ignoring case means stopped, and any other
		// text means started.
		if(servParse.getValueOf("Status").trim().equalsIgnoreCase("Stopped"))
		{
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Stop"));
			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),i,2);

		}
		else
		{
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Start"));
			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),i,2);

		}

		// Returns at once during startup, where main recomputes the controls at the end.
		EnableDisable();
	
		if(!initializing)
		{

			setStatusText(rsb_Gui.getString("Success_Connection_SMS") ,rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();//Default cursor
		}

		return true;
			
	}

	
	
	
	

	
	//Connects to the JTS in the selected table row
	public void connectJTS()
	{
		String ip_port = null ;
		String ip = null ;
		short port = -1 ;
		//Handling only in case of one row
		if(MainTable.getSelectedRowCount() == 1)
		{
			// The address in column 1 is split at its first colon into host and port.
			ip_port = 	((String)ServiceModel.getValueAt(MainTable.getSelectedRow() , 1)).trim();
			ip			= ip_port.substring(0 , ip_port.indexOf(':')).trim();
			port =   Short.parseShort((ip_port.substring(ip_port.indexOf(':') + 1)).trim());
			connectJTS(ip , port);
		}
	}
	
	/**
	 * Connects to one JTS, checks the reply, stores the connection, tests the service with
	 * TestClientSocket and records whether workflow is enabled; returns false on any failure after
	 * marking the JTS disconnected.
	 */
	public boolean connectJTS(String ip , short port)
	{
		if(!(initializing))
		{
			changeMouseCursorToWait();
			setStatusText(rsb_Gui.getString("Connecting_JTS") + "(" + ip + " : " + port + ")" , rsb_Gui.getString("Please_Wait"));
		}

		ConnProperty propObj = new ConnProperty(Debug , TextArea);
		boolean present = false;
		Vector data = ServiceModel.getDataVector();
		int size = data.size();
		Vector row = null;
		String ip_port = null ;
		String ip_FromTable = null;
		short port_FromTable = -1;
		int rowIndex = 0;
		//Looking up the table row of this JTS
		for(int i = 0 ; i < size ; i++)
		{
			row = (Vector)data.elementAt(i);
			ip_port = ((String)row.elementAt(1)).trim();
			if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.JTSServiceName))
			{
				ip_FromTable	 = ip_port.substring(0 , ip_port.indexOf(':')).trim();
				port_FromTable 	 = Short.parseShort((ip_port.substring(ip_port.indexOf(':') + 1)).trim());
				if(ip_FromTable.equalsIgnoreCase(ip) && port_FromTable == port)
				{
					present = true;
					break;
				}
			}
			// rowIndex counts every row passed, JTS or not, so on a match it equals the row index in the
			// table. Without a match it ends at size and is never used, because present stays
			// false.
			rowIndex++;
		}
		
		String name = ServiceTableModel.JTSServiceName;
		String xml = null;
		try
		{
			// The first attempt asks for a normal login.
			xml = propObj.Connect(ip , port , name , "<ForcefulLogin>N</ForcefulLogin>");
		}
		catch(AdminException ae)
		{
			ServiceTableModel.insertIntoLog(ae.ErrorCode , "MainFrame/ConnectJTS" , ae.ErrorMsg , null , null , ""+ip+" : "+port);
			ae.printStackTrace();
			ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
			if(present)
			{
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),rowIndex,2);
			}
			setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + ip + " : " + port + " (" + ae.ErrorMsg + ")" , rsb_Gui.getString("Ready"));    												
			if(!(initializing))
				changeMouseCursorToDef();
			return false;
		}
		XMLParser p = new XMLParser(xml);
		// The status is read only after isConnectXMLValid passes; an invalid reply yields 0 but
		// then goes to the invalid-service branch below.
		int result =  isConnectXMLValid(xml) ? Integer.parseInt(p.getValueOf("Status").trim()) : 0;
		
		// A Status of -1010 is handled like invalid connect XML. Status is read only from a valid
		// reply.
		if(isConnectXMLValid(xml) && result != -1010)
		{
			if(result != 0)
			{
				// The session is closed before deciding, so a forceful retry starts clean.
				invokeDisconnect(propObj);
				if(result == -1032 && !(initializing))	//Another login is active: offer a forceful login
				{
					if(AdminOptionPane.showConfirmDialog(
							this 								, 
							rsb_Messages.getString("Confirm_Forceful_Login") 	, 
							rsb_Messages.getString("Caption_Confirm") 			,
							AdminOptionPane.YES_NO_OPTION						,
							AdminOptionPane.QUESTION_MESSAGE					) != AdminOptionPane.YES_OPTION )
					{
						ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
						if(present)
						{
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),rowIndex,2);
						}
						setStatusText(rsb_Gui.getString("Connection_Aborted") , rsb_Gui.getString("Ready"));    												
						changeMouseCursorToDef();
						return false;
					}
					try
					{
						// The forceful retry reuses the same connection object.
						xml = propObj.Connect(ip , port , name , "<ForcefulLogin>Y</ForcefulLogin>");
					}	
					catch(AdminException ae)
					{
						ServiceTableModel.insertIntoLog(ae.ErrorCode , "MainFrame/ConnectJTS" , ae.ErrorMsg , null , null , ""+ip+" : "+port);
						ae.printStackTrace();
						ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
						if(present)
						{
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),rowIndex,2);
						}
						setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + ip + " : " + port + " (" + ae.ErrorMsg + ")" , rsb_Gui.getString("Ready"));    												
						changeMouseCursorToDef();
						return false;
					}
					p = new XMLParser(xml);
					if(Integer.parseInt(p.getValueOf("Status").trim()) != 0)
					{
						invokeDisconnect(propObj);
						ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
						if(present)
						{
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),rowIndex,2);
						}
						setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + ip + " : " + port + " (" + p.getValueOf("Error").trim() + ")" , rsb_Gui.getString("Ready"));    												
						changeMouseCursorToDef();
						return false;
					}//End of the inner if
				}//END of if - Forceful Login
				else
				{
					// Any other non-zero status, and -1032 during startup, fails here; at startup
					// the error text is not shown.
					if(initializing)
					{
						ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
						if(present)
						{
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),rowIndex,2);
						}
						setStatusText(rsb_Gui.getString("Disconnected_from_SMS") + ip + " : " + port , rsb_Gui.getString("Ready"));    												
						changeMouseCursorToDef();
						return false;
					}
					else
					{
						setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + ip + " : " + port + " (" + p.getValueOf("Error").trim() + ")" , rsb_Gui.getString("Ready"));    												
						ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
						if(present)
						{
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),rowIndex,2);
						}
						if(!(initializing))
							changeMouseCursorToDef();
						return false;
					}
				}
			}//End of the top if

			String serviceType = p.getValueOf("ServiceType");
			String servicePort = p.getValueOf("Port");
			// The reply must name the JTS service and the "Admin" port.
			if((serviceType != null) && ( serviceType.trim().equalsIgnoreCase(ServiceTableModel.JTSServiceName) ) && ( servicePort != null) && (servicePort.trim().equalsIgnoreCase("Admin"))  )
			{
				setStatusText(rsb_Gui.getString("Success_Connection_JTS") ,  rsb_Gui.getString("Please_Wait"));
				// The connection is stored before the status test; every failure below removes it
				// again.
				String craftedKey =  ServiceTableModel.JTSServiceName + "#" +ip +"#" + port;
				
				if( hashtable.containsKey(craftedKey) )
				{
					hashtable.remove(craftedKey);
				}		
				hashtable.put(craftedKey,propObj);
				String api_response = null;
				setStatusText(rsb_Gui.getString("Checking_JTS_Status") + "(" + ip + " : " + port + ")" , rsb_Gui.getString("Please_Wait"));
				try
				{
					// TestClientSocket takes an empty parameter string.
					api_response = propObj.executeCommand("TestClientSocket","");	
				}
				catch(AdminException ae)
				{
					invokeDisconnect(propObj);
					hashtable.remove(craftedKey);
					ServiceTableModel.insertIntoLog(ae.ErrorCode , "MainFrame/ConnectJTS(TestClientSocket)" , ae.ErrorMsg , "" , api_response , ""+ip+" : "+port);
					ae.printStackTrace();
					setStatusText(rsb_Gui.getString("Err_Call_TestClientSocket") + ip + " " + port + " (" + ae.ErrorMsg + ")" , rsb_Gui.getString("Ready"));
					if(present)
					{
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),rowIndex,2);
					}
					if(!(initializing))
						changeMouseCursorToDef();
					return false;
				}

				XMLParser xmlParser1 = new XMLParser(api_response);
				
				// Any status other than 0 or -1001 closes the session, drops the entry, logs the
				// status and marks the JTS disconnected.
				if( ( Integer.parseInt( xmlParser1.getValueOf("Status").trim() )  != -1001 ) && (  Integer.parseInt( xmlParser1.getValueOf("Status").trim() )  != 0 ) )
				{					
					invokeDisconnect(propObj);
					hashtable.remove(craftedKey);
					setStatusText(xmlParser1.getValueOf("Error").trim() , rsb_Gui.getString("Ready") );
					ServiceTableModel.insertIntoLog(Integer.parseInt(xmlParser1.getValueOf("Status").trim())	, "MainFrame/ConnectJTS(TestClientSocket)" , xmlParser1.getValueOf("Error").trim() , null , null , ""+ip+" : "+port);
					ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
					if(present)
					{
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),rowIndex,2);
					}
					if(!(initializing))
						changeMouseCursorToDef();
					return false;				
				}

				//Status 0 means the service is started, -1001 that it is stopped
				if( Integer.parseInt( xmlParser1.getValueOf("Status").trim() )  == 0 )
				{
					ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Start"));
					if(present)
					{
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),rowIndex,2);
					}
				}
				else
				{
					ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Stop"));
					if(present)
					{
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),rowIndex,2);
					}
				}
				// During startup this returns at once.
				EnableDisable();
				if(!(initializing))
				{
					setStatusText(rsb_Gui.getString("Success_Connection_JTS") , rsb_Gui.getString("Ready"));    	
					changeMouseCursorToDef();
				}

				String workFlowEnabled = p.getValueOf("WorkFlowEnabled");
				// Absent, empty or "False" in any case means no workflow; any other text, such as
				// "True", stores true under the "ip#port" key.
				if((workFlowEnabled!=null)&&(!(workFlowEnabled.equals(""))) && (!(workFlowEnabled.trim().equalsIgnoreCase("False"))) )
				{
					ServiceTableModel.setJTSType((ip+"#"+port), true);
				}
				else
					ServiceTableModel.setJTSType((ip+"#"+port), false);
				return true;
			}
			else
			{
				displayInvalidService(ServiceTableModel.JTSServiceName , propObj);
				ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
				if(present)
				{
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),rowIndex,2);
				}
				if(!(initializing))
					changeMouseCursorToDef();
				return false;
			}
		}
		else
		{
			// An invalid reply or a Status of -1010 disconnects, shows the invalid-service error
			// and marks the JTS disconnected.
			displayInvalidService(ServiceTableModel.JTSServiceName , propObj);
			ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
			if(present)
			{
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),rowIndex,2);
			}
			if(!(initializing))
				changeMouseCursorToDef();
			return false;
		}
	}

	public void connectListener()
	{
		String ip_port = null ;
		String ip = null ;
		short port = -1 ;
		//Handling only in case of one row
		if(MainTable.getSelectedRowCount() == 1)
		{
			// Column 1 of the selected row is split into host and port at its first colon.
			ip_port = 	((String)ServiceModel.getValueAt(MainTable.getSelectedRow() , 1)).trim();
			ip			= ip_port.substring(0 , ip_port.indexOf(':')).trim();
			port =   Short.parseShort((ip_port.substring(ip_port.indexOf(':') + 1)).trim());
			connectListener(ip , port);
		}
	}
	

    

    /**
     * Connects to the listener supplied with host name and port. Returns true
     * if successfully connected, false otherwise.
     */
    public boolean connectListener(String host, short port) {
        int i, size;
        boolean match = false;
        int rowIndex = 0;
        ConnProperty connprop = null;
        String xml, msg, service;

        if (!initializing) {
            changeMouseCursorToWait();
            setStatusText(rsb_Gui.getString("Connecting_Listener") + "(" + host + " : "
                    + port + " )", rsb_Gui.getString("Please_Wait"));
        }

        // A new connection object per attempt; it is stored in hashtable only after the reply has
        // been checked.
        connprop = new ConnProperty(Debug, TextArea);
        Vector vec = ServiceModel.getDataVector();
        size = vec.size();

        service = xml = msg = null;

        // After this loop rowIndex is the index of the matching listener row. With no match it
        // equals size and match stays false, so no table cell is written later.
        for (i = 0; i < size; i++) {
            Vector row = (Vector) vec.elementAt(i);
            String servicename = ((String) row.elementAt(0)).trim();

            if (servicename.trim().equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) {
                String address = ((String) row.elementAt(1)).trim();
                String rowhost = address.substring(0, address.indexOf(':')).trim();
                short rowport = Short.parseShort(address.substring(address.indexOf(':') + 1).trim());
                if (rowhost.equalsIgnoreCase(host) && rowport == port) {
                    match = true;
                    break;
                }
            }
            rowIndex++;
        }

        // The first attempt asks for a normal login.
        try {
            xml = connprop.Connect(host, port, ServiceTableModel.ListenerServiceName,
                    "<ForcefulLogin>N</ForcefulLogin>");
        } catch (AdminException adfc) {
            ServiceTableModel.insertIntoLog(adfc.ErrorCode, "MainFrame/ConnectListener",
                    adfc.ErrorMsg, null, null, "" + host + " : " + port);
            adfc.printStackTrace();
            ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                    rsb_Gui.getString("Server_Status_Disconnected"));
            if (match == true) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                        rowIndex, 2);
            }
            setStatusText(rsb_Gui.getString("Err_Connecting_Listener") + host + " : " + port
                    + " (" + adfc.ErrorMsg + ")", rsb_Gui.getString("Ready"));
            if (!initializing) {
                changeMouseCursorToDef();
            }
            return false;
        }

        XMLParser xmlparser = new XMLParser(xml);
        // A missing, blank or non-numeric Status closes the session and shows the invalid-service
        // error.
        if (!isConnectXMLValid(xml)) {
            displayInvalidService(ServiceTableModel.ListenerServiceName, connprop);
            ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                    rsb_Gui.getString("Server_Status_Disconnected"));
            if (match) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                        rowIndex, 2);
            }
            if (!initializing) {
                changeMouseCursorToDef();
            }
            return false;
        }

        int result = Integer.parseInt(xmlparser.getValueOf("Status").trim());

        if (result != 0) {
            // The session is closed before the status is acted on, so a forceful retry starts
            // fresh.
            invokeDisconnect(connprop);
            // -25001 lets the user retry with a forceful login
            if (result == -25001) {
                // During startup the -25001 case gives up without asking.
                if (initializing) {
                    ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                            rsb_Gui.getString("Server_Status_Disconnected"));
                    if (match) {
                        MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                                rowIndex, 2);
                    }
                    setStatusText(rsb_Gui.getString("Disconnected_from_Listener") + host + " : " + port,
                            rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                }
                msg = rsb_Messages.getString("Confirm_Forceful_Login");
                int choice = AdminOptionPane.showConfirmDialog(this, msg, rsb_Gui.getString("Caption_Confirm"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE);
                if (choice != AdminOptionPane.YES_OPTION) {
                    ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                            rsb_Gui.getString("Server_Status_Disconnected"));
                    if (match) {
                        MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                                rowIndex, 2);
                    }
                    setStatusText(rsb_Gui.getString("Connection_Aborted"), rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                }
                try {
                    // The forceful retry reuses the same connection object.
                    xml = connprop.Connect(host, port, ServiceTableModel.ListenerServiceName,
                            "<ForcefulLogin>Y</ForcefulLogin>");
                } catch (AdminException adfc) {
                    ServiceTableModel.insertIntoLog(adfc.ErrorCode, "MainFrame/ConnectListener",
                            adfc.ErrorMsg, null, null, "" + host + " : " + port);
                    adfc.printStackTrace();
                    ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                            rsb_Gui.getString("Server_Status_Disconnected"));
                    if (match) {
                        MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                                rowIndex, 2);
                    }
                    setStatusText(rsb_Gui.getString("Err_Connecting_Listener") + host + " : " + port
                            + " (" + adfc.ErrorMsg + ")", rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                }
                xmlparser = new XMLParser(xml);
                if (Integer.parseInt(xmlparser.getValueOf("Status").trim()) != 0) {
                    invokeDisconnect(connprop);
                    ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                            rsb_Gui.getString("Server_Status_Disconnected"));
                    if (match) {
                        MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                                rowIndex, 2);
                    }
                    setStatusText(rsb_Gui.getString("Err_Connecting_Listener") + host + " : " + port
                            + " (" + xmlparser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                }
            } else {
                // Any other non-zero status fails; at startup the error text is not shown.
                if (initializing) {
                    ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                            rsb_Gui.getString("Server_Status_Disconnected"));
                    if (match) {
                        MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                                rowIndex, 2);
                    }
                    setStatusText(rsb_Gui.getString("Disconnected_from_Listener") + host + " : " + port,
                            rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                } else {
                    setStatusText(rsb_Gui.getString("Err_Connecting_Listener") + host + " : " + port
                            + " (" + xmlparser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
                    ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                            rsb_Gui.getString("Server_Status_Disconnected"));
                    if (match) {
                        MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                                rowIndex, 2);
                    }
                    if (!initializing) {
                        changeMouseCursorToDef();
                    }
                    return false;
                }
            }
        }

        service = xmlparser.getValueOf("ServiceType");
        String portType = xmlparser.getValueOf("Port");
        // The reply must name the listener service and the "Admin" port.
        if (service == null || !service.trim().equalsIgnoreCase(ServiceTableModel.ListenerServiceName)
                || portType == null || !portType.trim().equalsIgnoreCase("Admin")) {
            displayInvalidService(ServiceTableModel.ListenerServiceName, connprop);
            ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                    rsb_Gui.getString("Server_Status_Disconnected"));
            if (match) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                        rowIndex, 2);
            }
            if (!initializing) {
                changeMouseCursorToDef();
            }
            return false;
        }

        setStatusText(rsb_Gui.getString("Success_Connection_Listener"), rsb_Gui.getString("Please_Wait"));

        String key = ServiceTableModel.ListenerServiceName + "#" + host + "#" + port;
        if (hashtable.containsKey(key)) {
            hashtable.remove(key);
        }
        // The connection is stored before the property fetch; a failed fetch below takes it out
        // again.
        hashtable.put(key, connprop);
        setStatusText(rsb_Gui.getString("Fetch_Property_Listener") + "(" + host + " : "
                + port + ")", null);
        String retval = null;
        StringBuffer sbcommand = null;

        try {
            sbcommand = new StringBuffer();
            // GetServerProperty is sent with an empty parameter string.
            retval = connprop.executeCommand("GetServerProperty", sbcommand.toString());
        } catch (AdminException adme) {
            // On a fetch failure the stored connection is dropped and only the visible table cell
            // is set to disconnected; ServiceModel.changeProperty is not called on this path.
            invokeDisconnect(connprop);
            hashtable.remove(key);
            ServiceTableModel.insertIntoLog(adme.ErrorCode, "MainFrame/ConnectListener(Getserverproperty)",
                    adme.ErrorMsg, sbcommand.toString(), retval, "" + host + " : " + port);
            adme.printStackTrace();
            setStatusText(rsb_Gui.getString("Err_Fetch_Property_Listener") + host + " " + port
                    + " (" + adme.ErrorMsg + ")", rsb_Gui.getString("Ready"));
            if (match) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                        rowIndex, 2);
            }
            if (!initializing) {
                changeMouseCursorToDef();
            }
            return false;
        }
        XMLParser propparser = new XMLParser(retval);

        int status = Integer.parseInt(propparser.getValueOf("Status").trim());
        // A non-zero status here also drops the stored connection and marks only the table cell
        // disconnected.
        if (status != 0) {
            invokeDisconnect(connprop);
            hashtable.remove(key);
            String strmsg = propparser.getValueOf("Error").trim();
            ServiceTableModel.insertIntoLog(status, "MainFrame/ConnectListener(Getserverproperty)",
                    strmsg, sbcommand.toString(), retval, "" + host + " : " + port);
            if (match) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),
                        rowIndex, 2);
            }
            if (!initializing) {
                changeMouseCursorToDef();
            }
            setStatusText(rsb_Gui.getString("Err_Fetch_Property_Listener") + host + " : " + port
                    + " (" + strmsg + ")", rsb_Gui.getString("Ready"));
            return false;
        }

        // The listener reports its state as a number: ServerStatus 0 means stopped and any other
        // number started.
        if (Integer.parseInt(propparser.getValueOf("ServerStatus").trim()) == 0) {
            ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                    rsb_Gui.getString("Server_Status_Stop"));
            if (match) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"), rowIndex,
                        2);
            }
        } else {
            ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName, host, port,
                    rsb_Gui.getString("Server_Status_Start"));
            if (match) {
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"), rowIndex,
                        2);
            }
        }

        EnableDisable();

        if (!initializing) {
            setStatusText(rsb_Gui.getString("Success_Connection_Listener"), rsb_Gui.getString("Ready"));
            changeMouseCursorToDef();
        }
        return true;
    }

    /**
     * Starts the selected SMS in the Services Table of MainFrame. If multiple
     * or none rows are selected, the method returns without starting any SMS.
     */
    public void StartSMS() {
        // Starting needs exactly one selected row; its address is parsed around the first colon.
        if (MainTable.getSelectedRowCount() != 1) {
            return;
        }
        String address = ((String) ServiceModel.getValueAt(MainTable.getSelectedRow(),
                1)).trim();
        String host = address.substring(0, address.indexOf(':')).trim();
        short port = Short.parseShort(address.substring(address.indexOf(':') + 1).trim());
        StartSMS(host, port);
    }

    /**
     * Starts the SMS on host and port. Returns true if successfully started,
     * false otherwise.
     *
     */
    public boolean StartSMS(String host, short port) {
        // Starts an SMS through its stored connection; without an entry in hashtable it logs and
        // returns false, so the server must be connected first.
        String key = ServiceTableModel.SMSServiceName + "#" + host + "#" + port;
        setStatusText(rsb_Gui.getString("Starting_SMS") + "(" + host + " : " + port
                + ")...", rsb_Gui.getString("Please_Wait"));

        String retval = null;
        if (!hashtable.containsKey(key)) {
            // The missing connection is logged with code -10000 and no request or reply text.
            ServiceTableModel.insertIntoLog(-10000, "MainFrame/StartSMS",
                    rsb_Gui.getString("Not_Connected_To_SMS"), null, null, "" + host + " : " + port);
            setStatusText(rsb_Gui.getString("Not_Connected_To") + " :" + host + rsb_Gui.getString("Port")
                    + " :" + port, rsb_Gui.getString("Ready"));
            return false;
        }
        changeMouseCursorToWait();
        ConnProperty connprop = (ConnProperty) hashtable.get(key);
        try {
            // StartServer takes an empty parameter string.
            retval = connprop.executeCommand("StartServer", "");
        } catch (AdminException adme) {
            ServiceTableModel.insertIntoLog(adme.ErrorCode, "MainFrame/StartSMS",
                    adme.ErrorMsg, "", retval, "" + host + " : " + port);
            adme.printStackTrace();
            setStatusText(rsb_Gui.getString("Err_Starting_SMS") + host + " " + port
                    + " (" + adme.ErrorMsg + ")", rsb_Gui.getString("Ready"));
            changeMouseCursorToDef();
            return false;
        }
        XMLParser xmlparser = new XMLParser(retval);

        int status = Integer.parseInt(xmlparser.getValueOf("Status").trim());
        // A non-zero status is logged and reported with the server's Error text.
        if (status != 0) {
            ServiceTableModel.insertIntoLog(status, "MainFrame/StartSMS", xmlparser.getValueOf("Error").trim(),
                    "", retval, "" + host + " : " + port);
            setStatusText(rsb_Gui.getString("Err_Starting_SMS") + host + " " + port
                    + " (" + xmlparser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
            changeMouseCursorToDef();
            return false;
        }

        setStatusText(rsb_Gui.getString("Success_Starting_SMS"), rsb_Gui.getString("Ready"));
        // SMSStarted updates the model, the table, the SMS panel and the controls, and puts the
        // cursor back.
        SMSStarted(host, port);
        return true;
    }

    /**
     * This method is called to handle a successful starting of SMS It accepts a
     * host and port information of SMS.
     */
    public void SMSStarted(String host, short port) {
        // After the loop rowIndex is the index of the matching SMS row, or size with match
        // false. Column 1 is trimmed for every row but parsed as "host:port" only for SMS rows.
        Vector vec = ServiceModel.getDataVector();
        // The loop stops at the first SMS row whose host, ignoring case, and port both match.
        int i, size = vec.size();

        int rowIndex = 0;
        boolean match = false;

        for (i = 0; i < size; i++) {
            Vector row = (Vector) vec.elementAt(i);
            String address = ((String) row.elementAt(1)).trim();
            if (((String) row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.SMSServiceName)) {
                String rowhost = address.substring(0, address.indexOf(':')).trim();
                short rowport = Short.parseShort(address.substring(address.indexOf(':') + 1).trim());
                if (rowhost.equalsIgnoreCase(host) && rowport == port) {
                    match = true;
                    break;
                }
            }
            rowIndex++;
        }
        // The model is updated even when no table row matched.
        ServiceModel.changeProperty(ServiceTableModel.SMSServiceName, host, port,
                rsb_Gui.getString("Server_Status_Start"));

        if (match == true) {
            MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"), rowIndex,
                    2);
        }

        // If an SMS panel exists it is told the server started.
        if (mainsmspanel != null) {
            mainsmspanel.SMSStarted();
        }

        EnableDisable();
        changeMouseCursorToDef();
    }

    /**
     * Starts the selected JTS in the Services Table of MainFrame. If multiple
     * or none rows are selected, the method returns without starting any JTS.
     */
    public void StartJTS() {
        if (MainTable.getSelectedRowCount() != 1) {
            return;
        }
        String address = ((String) ServiceModel.getValueAt(MainTable.getSelectedRow(),
                1)).trim();
        String host = address.substring(0, address.indexOf(':')).trim();
        short port = Short.parseShort(address.substring(address.indexOf(':') + 1).trim());
        StartJTS(host, port);
    }

    /**
     * Starts the JTS on host and port. Returns true if successfully started,
     * false otherwise.
     *
     */
    public boolean StartJTS(String host, short port) {
        // Starts a JTS the same way StartSMS starts an SMS, through the connection stored under
        // this key.
        String key = ServiceTableModel.JTSServiceName + "#" + host + "#" + port;
        String retval = null;
        setStatusText(rsb_Gui.getString("Starting_JTS") + "(" + host + " : " + port
                + ")", rsb_Gui.getString("Please_Wait"));
        if (!hashtable.containsKey(key)) {
            ServiceTableModel.insertIntoLog(-10000, "MainFrame/StartJTS",
                    rsb_Gui.getString("Not_Connected_to_JTS"), null, null, "" + host + " : " + port);
            setStatusText(rsb_Gui.getString("Not_Connected_to_JTS") + host + rsb_Gui.getString("Port")
                    + " : " + port, rsb_Gui.getString("Ready"));
            return false;
        }
        changeMouseCursorToWait();
        ConnProperty connprop = (ConnProperty) hashtable.get(key);
        try {
            // StartServer takes an empty parameter string.
            retval = connprop.executeCommand("StartServer", "");
        } catch (AdminException adme) {
            ServiceTableModel.insertIntoLog(adme.ErrorCode, "MainFrame/StartJTS",
                    adme.ErrorMsg, "", retval, "" + host + " : " + port);
            setStatusText(rsb_Gui.getString("Err_Starting_JTS") + host + " : " + port
                    + " (" + adme.ErrorMsg + ")", rsb_Gui.getString("Ready"));
            adme.printStackTrace();
            changeMouseCursorToDef();
            return false;
        }
        XMLParser xmlparser = new XMLParser(retval);

        if (Integer.parseInt(xmlparser.getValueOf("Status").trim()) != 0) {
            ServiceTableModel.insertIntoLog(Integer.parseInt(xmlparser.getValueOf("Status").trim()),
                    "MainFrame/StartJTS", xmlparser.getValueOf("Error").trim(), "", retval, "" + host + " : " + port);
            setStatusText(rsb_Gui.getString("Err_Starting_JTS") + host + " : " + port
                    + " (" + xmlparser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
            changeMouseCursorToDef();
            return false;
        }

        setStatusText(rsb_Gui.getString("Success_Starting_JTS"), rsb_Gui.getString("Ready"));
        // JTSStarted updates the model, the table, the JTS panel and the controls.
        JTSStarted(host, port);
        return true;
    }

    /**
     * This method is called to handle a successful starting of JTS It accepts a
     * host and port information of JTS.
     */
    public void JTSStarted(String host, short port) {
        // After the loop rowIndex is the index of the matching JTS row, or size with match
        // false. Column 1 is trimmed for every row but parsed as "host:port" only for JTS rows.
        Vector vec = ServiceModel.getDataVector();
        // The search stops at the first JTS row whose host and port both match.
        int i, size = vec.size();
        int rowIndex = 0;
        boolean match = false;

        for (i = 0; i < size; i++) {
            Vector row = (Vector) vec.elementAt(i);
            String address = ((String) row.elementAt(1)).trim();
            if (((String) row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.JTSServiceName)) {
                String rowhost = address.substring(0, address.indexOf(':')).trim();
                short rowport = Short.parseShort(address.substring(address.indexOf(':') + 1).trim());
                if (rowhost.equalsIgnoreCase(host) && rowport == port) {
                    match = true;
                    break;
                }
            }
            rowIndex++;
        }

        ServiceModel.changeProperty(ServiceTableModel.JTSServiceName, host, port,
                rsb_Gui.getString("Server_Status_Start"));

        if (match == true) {
            MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"), rowIndex,
                    2);
        }

        // An open JTS panel is told the server started.
        if (mainJTSpanel != null) {
            mainJTSpanel.jtsStarted();
        }

        EnableDisable();
        changeMouseCursorToDef();
    }



	

	// For starting the service
	public void startService()
	{
			if(MainTable.getSelectedRowCount()==1)
			{
	
				// For these services column 1 holds the address as registered, with no port, and
				// it is passed whole.
				String hostname=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
				String servicename=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();
				
				startService(hostname,servicename);
			}
	
	}

	/**
	 * Starts the alarm mailer, thumbnail manager or LDAP service by running a command from the
	 * client machine; the host name is not part of the command and serves only for messages, the
	 * log and finding the table row.
	 */
	public boolean startService(String hostname,String servicename)
	{
		setStatusText(rsb_Gui.getString("Starting")+servicename+" ("+hostname+")"+"...",rsb_Gui.getString("Please_Wait"));
		changeMouseCursorToWait();
 		// The command is the configured start command followed by the service-specific suffix; an
 		// unknown service returns false before anything runs.
 		String executestring=ServiceTableModel.StartCommand;
 			 
		if(servicename.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
					executestring+=ServiceTableModel.AMService;
		else if(servicename.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
					executestring+=ServiceTableModel.TMService;
		else if(servicename.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
					executestring+=ServiceTableModel.LDAPService;
		else
		{
					changeMouseCursorToDef();
					return false; // service name not found.
		}
			
		try
		{
			// For Unix
			if( System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1)
			{
				// On systems whose name does not contain WINDOWS, the trimmed command without its
				// first ten characters is handed to executeService with flag 1; on Windows the
				// whole command goes to executeCommand.
				GeneralFunction.executeService(executestring.trim().substring(10,executestring.length()),1);
				
			}

			else
			{
				GeneralFunction.executeCommand(executestring);
			}
			
		}
		catch(AdminException e)
		{
	  				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StartService",e.ErrorMsg,"","","" +hostname);
					setStatusText(rsb_Gui.getString("Err_Starting")+servicename+" "+hostname+" (" +e.ErrorMsg+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
		}
			
			        
		setStatusText(rsb_Gui.getString("Start_Button")+servicename+rsb_Gui.getString("Successful"),rsb_Gui.getString("Ready"));
			
		// serviceStarted updates the model and the table and recomputes the controls.
		serviceStarted(hostname,servicename);
		return true;
	}

	public void serviceStarted(String hostname,String servicename)
	{
			Vector datavect=ServiceModel.getDataVector();
			int vectorlen=datavect.size();
			String tokenhostname=null;
			String tokenservicename=null;
			Vector tokenvect=null;
			// rowcount stops at the index of the first row whose address and service name both
			// equal the given ones, ignoring case.
			int rowcount=0;
			boolean rowfound=false;
			for(int i=0;i<vectorlen;i++)
			{
					tokenvect=(Vector)datavect.elementAt(i);
					tokenhostname=((String)tokenvect.elementAt(1)).trim();
					tokenservicename=((String)tokenvect.elementAt(0)).trim();
			

					if((tokenhostname.equalsIgnoreCase(hostname))&&(tokenservicename.equalsIgnoreCase(servicename))) {
								rowfound=true;
								break;
					}
			
			rowcount++;
			}

			// For changing the status  in VECTOR
			ServiceModel.changeProperty(servicename,hostname,(short)-1,rsb_Gui.getString("Server_Status_Start"));
			if(rowfound)
			{
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),rowcount,2);
			}
		
			EnableDisable();
			changeMouseCursorToDef();
	}

	public void StartListener()
	{
		if(MainTable.getSelectedRowCount()==1)
		{
			String address=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();	
			String hostname=address.substring(0,address.indexOf(':')).trim();
			short portno= Short.parseShort(address.substring(address.indexOf(':')+1).trim());
			StartListener(hostname,portno);
		}
	
	}

	public boolean StartListener(String hostname,short portno)
	{
		// Starts a listener through its stored connection; without a stored connection it logs and
		// returns false.
		String key=ServiceTableModel.ListenerServiceName+"#"+hostname+"#"+portno;
		setStatusText(rsb_Gui.getString("Starting_Listener")+"("+hostname+" : "+portno+")"+"...",rsb_Gui.getString("Please_Wait"));
		String response=null;
		if(!hashtable.containsKey(key))
		{
			ServiceTableModel.insertIntoLog(-10000,"MainFrame/StartListener",rsb_Gui.getString("Not_Connected_to_Listener"),null,null,""+hostname+" : "+portno);
			setStatusText(rsb_Gui.getString("Not_Connected_To")+" : "+hostname+rsb_Gui.getString("Port")+" :"+portno,rsb_Gui.getString("Ready"));
			return false;
		}	

		changeMouseCursorToWait();
		ConnProperty conprop=(ConnProperty)hashtable.get(key);
			
		try {
				// StartServer takes an empty parameter string.
				response = conprop.executeCommand("StartServer","");
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StartListener",e.ErrorMsg,"",response,""+hostname+" : "+portno);
			e.printStackTrace();
			setStatusText(rsb_Gui.getString("Err_Starting_Listener")+hostname+" "+portno +" (" +e.ErrorMsg+")",rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			return false;
		}
			
		XMLParser xmlparserobj=new XMLParser(response);
		int status=Integer.parseInt(xmlparserobj.getValueOf("Status").trim());
		
		if(status!=0)
		{
			ServiceTableModel.insertIntoLog(status,"MainFrame/StartListener",xmlparserobj.getValueOf("Error").trim(),"",response,""+hostname+" : "+portno);
			setStatusText(rsb_Gui.getString("Err_Starting_Listener")+hostname+" "+portno+" (" +xmlparserobj.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			return false;
		}

		setStatusText(rsb_Gui.getString("Success_Starting_Listener"),rsb_Gui.getString("Ready"));
			
		// ListenerStarted updates the model, the table and the controls.
		ListenerStarted(hostname,portno);
		return true;
	}



	public void ListenerStarted(String hostname,short portno)
	{
		Vector datavect=ServiceModel.getDataVector();
		int vectorlen=datavect.size();
		String tokenhostname=null;
		String tokenservicename=null;
		short tokenport=0;
		Vector tokenvect=null;
		int rowcount=0;
		boolean rowfound=false;
		
		// Rows of other services are skipped with continue but still counted, so rowcount ends as
		// the matching row's index in the full list.
		for(int i=0;i<vectorlen;i++)
		{
				tokenvect=(Vector)datavect.elementAt(i);
				String address=((String)tokenvect.elementAt(1)).trim();
				
				tokenservicename=((String)tokenvect.elementAt(0)).trim();
				if(tokenservicename.equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) {
	
					tokenhostname=address.substring(0,address.indexOf(':')).trim();
					tokenport=Short.parseShort(address.substring(address.indexOf(':')+1).trim());
				}
				else {
		
					rowcount++;
					continue;		
				}

				if((tokenhostname.equalsIgnoreCase(hostname))&&(tokenport==portno)) {
							rowfound=true;
							break;
				}
			 
				rowcount++;
		}

		// For changing the status  in VECTOR
		ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Start"));
		// Only a found row gets its table cell updated; the model is updated regardless.
		if(rowfound)
		{
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),rowcount,2);
		}
		
		EnableDisable();
		changeMouseCursorToDef();
	}

	
	public void StopSMS()
	{
		if(MainTable.getSelectedRowCount()==1)
		{
			String address=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();	
			String hostname=address.substring(0,address.indexOf(':')).trim();
			short portno= Short.parseShort(address.substring(address.indexOf(':')+1).trim());
			StopSMS(hostname,portno);
		}
	
	}

	public boolean StopSMS(String hostname,short portno)
	{
		// Stops an SMS. A first request with Option N may come back with -15003; the user is then
		// shown the server's error text and asked whether to stop anyway, which sends Option Y.
		String key=ServiceTableModel.SMSServiceName+"#"+hostname+"#"+portno;
		setStatusText(rsb_Gui.getString("Stopping_SMS")+"("+hostname+" : "+portno+")"+"...",rsb_Gui.getString("Please_Wait"));
		String response=null;
		if(!hashtable.containsKey(key))
		{
			ServiceTableModel.insertIntoLog(-10000,"MainFrame/StopSMS",rsb_Gui.getString("Not_Connected_to_SMS"),null,null,""+hostname+" : "+portno);
			setStatusText(rsb_Gui.getString("Not_Connected_To")+" : "+hostname+rsb_Gui.getString("Port")+" :"+portno,rsb_Gui.getString("Ready"));
			return false;
		}	

		changeMouseCursorToWait();
		ConnProperty conprop=(ConnProperty)hashtable.get(key);
			
		StringBuffer stopserverbuf=new StringBuffer();
		XMLGenerator xmlgenobj=new XMLGenerator();
		// The first request asks for Option N.
		stopserverbuf.append(xmlgenobj.writeValueOf("Option","N"));
		try {
				response = conprop.executeCommand("StopServer",stopserverbuf.toString());
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopSMS",e.ErrorMsg,"",response,""+hostname+" : "+portno);
			e.printStackTrace();
			setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+hostname+" "+portno +" (" +e.ErrorMsg +")",rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			return false;
		}
			
		XMLParser xmlparserobj=new XMLParser(response);
		int status=Integer.parseInt(xmlparserobj.getValueOf("Status").trim());
		
		if(status!=0)
		{
			// Every non-zero status is logged, including -15003, before it is acted on.
			ServiceTableModel.insertIntoLog(Integer.parseInt(xmlparserobj.getValueOf("Status").trim()),"MainFrame/StopSMS",xmlparserobj.getValueOf("Error").trim(),"",response,""+hostname+" : "+portno);
			
			if(Integer.parseInt(xmlparserobj.getValueOf("Status").trim())!=-15003)
			{
					setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+hostname+" "+portno+" (" +xmlparserobj.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
			}
			else
			{
				// The warning goes to the status bar, and the cursor is reset before the dialog
				// opens.
				setStatusText(rsb_Gui.getString("Warning")+hostname+" "+portno+" (" +xmlparserobj.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				// show the dialog here
				if( (AdminOptionPane.showConfirmDialog(this,xmlparserobj.getValueOf("Error").trim(),rsb_Messages.getString("Warning"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE))!=AdminOptionPane.YES_OPTION)
				{
					setStatusText(rsb_Gui.getString("Stop_SMS_Aborted")+hostname+" "+portno,rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
				}
				
				StringBuffer stopsmsbuf=new StringBuffer();
				// The second request sends Option Y.
				stopsmsbuf.append(new XMLGenerator().writeValueOf("Option","Y"));
				try {
					response = conprop.executeCommand("StopServer",stopsmsbuf.toString());
				}
				catch(AdminException e)
				{
					ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopSMS",e.ErrorMsg,"",response,""+hostname+" : "+portno);
					e.printStackTrace();
					setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+hostname+" "+portno +" (" +e.ErrorMsg +")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
				}
				
				xmlparserobj=new XMLParser(response);
				status=Integer.parseInt(xmlparserobj.getValueOf("Status").trim());
				if(status!=0)
				{
						ServiceTableModel.insertIntoLog(Integer.parseInt(xmlparserobj.getValueOf("Status").trim()),"MainFrame/StopSMS",xmlparserobj.getValueOf("Error").trim(),"",response,""+hostname+" : "+portno);
						setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+hostname+" "+portno+" (" +xmlparserobj.getValueOf("Status").trim()+")",rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					
				}
			 
			}
			
		}

		setStatusText(rsb_Gui.getString("Success_Stop_SMS"),rsb_Gui.getString("Ready"));
			
		// SMSStopped updates the model, the table, the SMS panel and the controls.
		SMSStopped(hostname,portno);
		return true;
	}

	// If all OK calls SMS Stopped....
	public void SMSStopped(String hostname,short portno)
	{
		Vector datavect=ServiceModel.getDataVector();
		int vectorlen=datavect.size();
		String tokenhostname=null;
		String tokenservicename=null;
		short tokenport=0;
		Vector tokenvect=null;
		int rowcount=0;
		boolean rowfound=false;
		
		// Non-SMS rows are counted and skipped, so rowcount ends as the matching row's index.
		for(int i=0;i<vectorlen;i++)
		{
				tokenvect=(Vector)datavect.elementAt(i);
				String address=((String)tokenvect.elementAt(1)).trim();
				
				tokenservicename=((String)tokenvect.elementAt(0)).trim();
				if(tokenservicename.equalsIgnoreCase(ServiceTableModel.SMSServiceName)) {
	
					tokenhostname=address.substring(0,address.indexOf(':')).trim();
					tokenport=Short.parseShort(address.substring(address.indexOf(':')+1).trim());
				}
				else {
		
					rowcount++;
					continue;		
				}

				if((tokenhostname.equalsIgnoreCase(hostname))&&(tokenport==portno)) {
							rowfound=true;
							break;
				}
			 
				rowcount++;
		}

		// For changing the status  in VECTOR
		ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Stop"));
		if(rowfound)
		{
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),rowcount,2);
		}
		// An open SMS panel is told the server stopped.
		if(mainsmspanel!=null)
			mainsmspanel.SMSStopped();
		EnableDisable();
		changeMouseCursorToDef();
	}
	
	public void StopJTS()
	{
		if(MainTable.getSelectedRowCount()==1)
		{
			String address=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();	
			String hostname=address.substring(0,address.indexOf(':')).trim();
			short portno= Short.parseShort(address.substring(address.indexOf(':')+1).trim());
			StopJTS(hostname,portno);
		}
	
	}
	
	/**
	 * Stops a JTS. The first request sends StopForcefully N; a status of -1032 shows the server's
	 * error text and asks whether to retry with StopForcefully Y.
	 */
	public boolean StopJTS(String hostname,short portno)
	{
		String key=ServiceTableModel.JTSServiceName+"#"+hostname+"#"+portno;
		String response=null;
		
		setStatusText(rsb_Gui.getString("Stopping_JTS")+"("+hostname+" : "+portno+")",rsb_Gui.getString("Please_Wait"));
		if(!hashtable.containsKey(key))
		{
			ServiceTableModel.insertIntoLog(-10000,"MainFrame/StopJTS",rsb_Gui.getString("Not_Connected_to_JTS"),null,null,""+hostname+" : "+portno);
			setStatusText(rsb_Gui.getString("Not_Connected_to_JTS")+hostname+rsb_Gui.getString("Port")+" :"+portno,rsb_Gui.getString("Ready"));
			return false;
		}	

		changeMouseCursorToWait();
		ConnProperty conprop=(ConnProperty)hashtable.get(key);
			
		StringBuffer stopserverbuf=new StringBuffer();
		XMLGenerator xmlgenobj=new XMLGenerator();
		stopserverbuf.append(xmlgenobj.writeValueOf("StopForcefully","N"));
		try {
				response = conprop.executeCommand("StopServer",stopserverbuf.toString());
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopJTS",e.ErrorMsg,"",response,""+hostname+" : "+portno);
			setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+hostname+" : "+portno+ " ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
			e.printStackTrace();
			changeMouseCursorToDef();
			return false;
		}
			
		XMLParser xmlparserobj=new XMLParser(response);
		int status=Integer.parseInt(xmlparserobj.getValueOf("Status").trim());
		if(status!=0)
		{
			// Any non-zero status other than -1032 is logged and the stop fails.
			if(Integer.parseInt(xmlparserobj.getValueOf("Status").trim())!=-1032)
			{
					ServiceTableModel.insertIntoLog(Integer.parseInt(xmlparserobj.getValueOf("Status").trim()),"MainFrame/StopJTS",xmlparserobj.getValueOf("Error").trim(),"",response,""+hostname+" : "+portno);
					setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+hostname+" : "+portno+ " ("+xmlparserobj.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
			}
			else
			{
				// The -1032 case is not logged; the warning goes to the status bar and a confirm
				// dialog.
				setStatusText(rsb_Gui.getString("Warning")+hostname+" "+portno+" (" +xmlparserobj.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				// show the dialog here
				if( (AdminOptionPane.showConfirmDialog(this,xmlparserobj.getValueOf("Error").trim(),rsb_Messages.getString("Warning"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE))!=AdminOptionPane.YES_OPTION)
				{	setStatusText(rsb_Gui.getString("Stop_JTS_Aborted")+hostname+" "+portno,rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
				}
				
				StringBuffer stopjtsbuf=new StringBuffer();
				// The retry sends StopForcefully Y on the same connection.
				stopjtsbuf.append(new XMLGenerator().writeValueOf("StopForcefully","Y"));
				try {
					response = conprop.executeCommand("StopServer",stopjtsbuf.toString());
				}
				catch(AdminException e)
				{
					ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopJTS",e.ErrorMsg,"",response,""+hostname+" : "+portno);
					e.printStackTrace();
					setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+hostname+" "+portno +" (" +e.ErrorMsg+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
				}
				
				xmlparserobj=new XMLParser(response);
				status=Integer.parseInt(xmlparserobj.getValueOf("Status").trim());
				if(status!=0)
				{
						ServiceTableModel.insertIntoLog(Integer.parseInt(xmlparserobj.getValueOf("Status").trim()),"MainFrame/StopJTS",xmlparserobj.getValueOf("Error").trim(),"",response,""+hostname+" : "+portno);
						setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+hostname+" "+portno+" (" +xmlparserobj.getValueOf("Status").trim()+")",rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					
					
				}
			}
			
		}

		setStatusText(rsb_Gui.getString("Success_Stop_JTS"),rsb_Gui.getString("Ready"));
			
		// JTSStopped updates the model, the table, the JTS panel and the controls.
		JTSStopped(hostname,portno);
		return true;
	}
	





	public  void JTSStopped( String ServerName, short PortNo )
	{
		Vector vector= ServiceModel.getDataVector();

		int row = vector.size();
		String address =null, service =null, rowHost =null;
		int i=0;
		int j=0;
		boolean found=false;

		// i advances only while no row matches, so after a break it equals the matching row index.
		// Without a match, found stays false and no table cell is written.
		for (j = 0; j < row; j++)
		{
			Vector serverRow= (Vector)vector.elementAt(j);
			address =((String)serverRow.elementAt(1)).trim();
			service=((String)serverRow.elementAt(0)).trim();

			if(service.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
			{
				rowHost=address.substring(0,address.indexOf(':')).trim();
				short rowPort=Short.parseShort(address.substring((address.indexOf(':'))+1).trim());

				if(rowHost.equalsIgnoreCase(ServerName) && (rowPort==PortNo))
				{
					found=true;
					break;
				}
			}
			i++;
		}

		// The model is updated even when no table row matched; only the view update depends on
		// found.
		ServiceModel.changeProperty( ServiceTableModel.JTSServiceName, ServerName, PortNo,rsb_Gui.getString("Server_Status_Stop"));
		if( found )
			MainTable.setValueAt( rsb_Gui.getString("Server_Status_Stop"), i, 2 );

        // An open JTS panel is told the server stopped.
        if (mainJTSpanel != null) {
            mainJTSpanel.jtsStopped();
        }

		EnableDisable();
		changeMouseCursorToDef();
	}

	public void stopService()
	{
		String Service=null,ServerName=null;

		if(MainTable.getSelectedRowCount()==1)
		{
			// The address is passed whole, as registered.
			ServerName=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
			Service=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();
			stopService(ServerName,Service);
		}
	}

	/**
	 * Stops the alarm mailer, thumbnail manager or LDAP service by running the configured stop
	 * command plus the service-specific suffix on the client machine.
	 */
	public boolean stopService(String serverName, String ServiceName)
	{
		String command=null;
		String StopCommandName = ServiceTableModel.StopCommand;
		setStatusText(rsb_Gui.getString("Stopping")+ServiceName+" (" + serverName+")...",rsb_Gui.getString("Please_Wait"));
		changeMouseCursorToWait();
		if(ServiceName.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
			command=StopCommandName+ServiceTableModel.AMService;
		else if(ServiceName.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
			command=StopCommandName+ServiceTableModel.TMService;
		else if(ServiceName.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
			command=StopCommandName+ServiceTableModel.LDAPService;
		else
			return false;
		try
		{
			// On systems whose name does not contain WINDOWS, the trimmed command without its
			// first nine characters goes to executeService with flag 0; on Windows the whole
			// command goes to executeCommand.
			if(System.getProperty("os.name").toUpperCase().indexOf("WINDOWS")==-1)
				GeneralFunction.executeService(command.trim().substring(9,command.length()),0);
			else
				GeneralFunction.executeCommand(command);

		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog( e.ErrorCode, "MainFrame/StopService",e.ErrorMsg,"","",""+serverName);
			e.printStackTrace();
			setStatusText(rsb_Gui.getString("Err_Stopping")+ServiceName+" "+serverName+ " ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			return false;
		}
		setStatusText(rsb_Gui.getString("Stop_Button")+" "+ServiceName+rsb_Gui.getString("Successful"),rsb_Gui.getString("Ready"));
		// serviceStopped updates the model and the table and recomputes the controls.
		serviceStopped(serverName,ServiceName);
		return true;
	}

	public void  serviceStopped( String ServerName,String Service )
	{
		Vector vector= ServiceModel.getDataVector();
		int row = vector.size();
		String rowServer =null;
		String rowService =null;
		int i=0;
		int j=0;
		boolean found=false;

		// The match uses the address and service name as plain text, ignoring case.
		for (j = 0; j < row; j++)
		{
			Vector serverRow= (Vector)vector.elementAt(j);
			rowServer =((String)serverRow.elementAt(1)).trim();
			rowService =((String)serverRow.elementAt(0)).trim();

			if(rowServer.equalsIgnoreCase(ServerName) && rowService.equalsIgnoreCase(Service))
			{
				found=true;
				break;
			}
			i++;
		}

		// Port -1 is passed because these services carry no port.
		ServiceModel.changeProperty( Service, ServerName, (short)-1,rsb_Gui.getString("Server_Status_Stop"));
		if( found )
			MainTable.setValueAt( rsb_Gui.getString("Server_Status_Stop"), i, 2 );

		EnableDisable();
		changeMouseCursorToDef();
	}

	public void StopListener()
	{
        if (MainTable.getSelectedRowCount() == 1) {
            String address = ((String) ServiceModel.getValueAt(MainTable.getSelectedRow(), 1)).trim();
            String host = address.substring(0, address.indexOf(':')).trim();
            short port = Short.parseShort(address.substring((address.indexOf(':')) + 1).trim());
            StopListener(host, port);
        }
	}

	/**
	 * Stops a listener. A first request with Option N may come back with -25012, in which case the
	 * user is asked, with a fixed warning text, whether to retry with Option Y.
	 */
	public boolean StopListener(String serverName,short portno)
	{

        String listenerName = ServiceTableModel.ListenerServiceName;
        String key = listenerName + "#" + serverName + "#" + portno;

		setStatusText(rsb_Gui.getString("Stopping_Listener")+"("+serverName+" : "+portno+")...",rsb_Gui.getString("Please_Wait"));

        String outXML = null;
        if( !hashtable.containsKey(key) ) {
            ServiceTableModel.insertIntoLog(-10000 , "MainFrame/StopListener", rsb_Gui.getString("Not_Connected_to_Listener"), null, null, "" + serverName + " : " + portno);
            setStatusText(rsb_Gui.getString("Not_Connected_To") + " :" + serverName + rsb_Gui.getString("Port") + " :" + portno, rsb_Gui.getString("Ready"));
            return false;
        }

		changeMouseCursorToWait();

        ConnProperty connprop = (ConnProperty) hashtable.get(key);

        XMLGenerator xmlGenerator = new XMLGenerator();
        String methodName = "StopServer";
        StringBuffer inXMLBuffer = new StringBuffer();

        // The first request sends Option N.
        inXMLBuffer.append(xmlGenerator.writeValueOf("Option", "N"));
        try {
            outXML = connprop.executeCommand(methodName, inXMLBuffer.toString());
        } catch (AdminException e) {

            ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/StopListener" , e.ErrorMsg, "", outXML, "" + serverName + " : " + portno);
            e.printStackTrace();
            setStatusText(rsb_Gui.getString("Err_Stopping_Listener") + serverName + " " + portno + " (" + e.ErrorMsg + ")", rsb_Gui.getString("Ready"));
            changeMouseCursorToDef();
            return false;
        }

        XMLParser xmlParser = new XMLParser(outXML);

        if (Integer.parseInt(xmlParser.getValueOf("Status").trim()) != 0) {

            // Every non-zero status is logged before the -25012 check.
            ServiceTableModel.insertIntoLog(Integer.parseInt(xmlParser.getValueOf("Status").trim()), "MainFrame/StopListener", xmlParser.getValueOf("Error").trim(), "", outXML, "" + serverName + " : " + portno);

            if (Integer.parseInt(xmlParser.getValueOf("Status").trim()) != -25012) {
                setStatusText(rsb_Gui.getString("Err_Stopping_Listener") + serverName + " " + portno + " (" + xmlParser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
                changeMouseCursorToDef();
                return false;
            }

            setStatusText(rsb_Gui.getString("Warning") + serverName + " " + portno + " (" + xmlParser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
            changeMouseCursorToDef();

            int option = 0;
            option = AdminOptionPane.showConfirmDialog(this, rsb_Messages.getString("Warning_Before_Stopping"), rsb_Messages.getString("Warning"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE);
            if (option == AdminOptionPane.YES_OPTION) {

                inXMLBuffer = new StringBuffer();
                // The retry sends Option Y on the same connection.
                inXMLBuffer.append(xmlGenerator.writeValueOf("Option", "Y"));
                try {
                    outXML = connprop.executeCommand(methodName, inXMLBuffer.toString());
                } catch (AdminException e1) {

                    ServiceTableModel.insertIntoLog(e1.ErrorCode, "MainFrame/StopListener" , e1.ErrorMsg, "", outXML, "" + serverName + " : " + portno);
                    e1.printStackTrace();
                    setStatusText(rsb_Gui.getString("Err_Stopping_Listener") + serverName + " " + portno + " (" + e1.ErrorMsg + ")", rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                }

                xmlParser = new XMLParser(outXML);

                if (Integer.parseInt(xmlParser.getValueOf("Status").trim()) != 0) {

                    ServiceTableModel.insertIntoLog(Integer.parseInt(xmlParser.getValueOf("Status").trim()), "MainFrame/StopListener" , xmlParser.getValueOf("Error").trim(), "", outXML, "" + serverName + " : " + portno);
                    setStatusText(rsb_Gui.getString("Err_Stopping_Listener") + serverName + " " + portno + " (" + xmlParser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                }
            } else {

                // Answering No leaves the listener running.
                setStatusText(rsb_Gui.getString("Stop_Listener_Aborted") + serverName + " " + portno, rsb_Gui.getString("Ready"));
                changeMouseCursorToDef();
                return false;
            }
        }
        setStatusText(rsb_Gui.getString("Success_Stop_Listener"), rsb_Gui.getString("Ready"));
        // ListenerStopped updates the model, the table and the controls.
        ListenerStopped(serverName, portno);
        return true;
    }

	public void ListenerStopped(String serverName,short portno)
	{
        Vector vector= ServiceModel.getDataVector();
        int row = vector.size();
        String address = null;
        String service = null;
        String rowHost = null;
        int i = 0;
        int j = 0;
        boolean found = false;

        // Non-listener rows are counted but not parsed, so i ends as the index of the matching
        // row.
        for (j = 0; j < row; j++) {
            Vector serverRow= (Vector)vector.elementAt(j);
            address = ((String)serverRow.elementAt(1)).trim();
            service = ((String)serverRow.elementAt(0)).trim();

            if (service.equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) {
                rowHost = address.substring(0, address.indexOf(':')).trim();
                short rowPort = Short.parseShort(address.substring((address.indexOf(':')) + 1).trim());

                if (rowHost.equalsIgnoreCase(serverName) && (rowPort == portno)) {
                    found = true;
                    break;
                }
            }
            i++;
        }

        ServiceModel.changeProperty( ServiceTableModel.ListenerServiceName, serverName, portno,rsb_Gui.getString("Server_Status_Stop"));
        if (found) {
            MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"), i, 2);
        }

        EnableDisable();
        changeMouseCursorToDef();
    }

    public void disconnectActionPerformed() {

        int rows = MainTable.getSelectedRowCount();
        int selectedRows[] = MainTable.getSelectedRows();
        int count = 0;

        // Each selected row is confirmed separately; a row answered No is left connected.
        if (rows > 0) {

            for (int i = 0; i < rows; i++) {

                // rows already disconnected have been removed, so shift the selected indexes
                String ConnectionName = ((String)MainTable.getValueAt((selectedRows[i] - count), 0)).trim();
                String address = ((String)MainTable.getValueAt((selectedRows[i] - count), 1)).trim();
                int opt = AdminOptionPane.showConfirmDialog(
                this, rsb_Messages.getString("Conform_Disconnect")+"\n" + ConnectionName + " (" + address + ")?",
                rsb_Messages.getString("Caption_Confirm"),
                AdminOptionPane.YES_NO_OPTION,
                AdminOptionPane.QUESTION_MESSAGE
                );

                if( opt == AdminOptionPane.YES_OPTION ) {
                    // The address is split at its first colon.
                    String serverName = address.substring( 0, address.indexOf(':') ).trim();
                    short portno = Short.parseShort( address.substring( address.indexOf(':')+1).trim() );
                    disconnectServer( ConnectionName, serverName, portno );
                    // count moves forward only for rows that were disconnected.
                    count++;
                }
            }
            // Redraws the table and recomputes the controls once after all rows.
            MainTable.revalidate();
            MainTable.repaint();
            EnableDisable();
        }
    }

    public void disconnectServer(String ConnId, String serverName, short portno) {
        try {
            changeMouseCursorToWait();
            // The key joins the service name from column 0 with host and port, the same key the
            // connect methods store.
            String key = ConnId + "#" + serverName + "#" + portno;
            // Tree rows hold the address as "host : port", so this text matches the tree label
            // built for the server.
            String conninfo = serverName.trim() + " : " + portno;

            String outXML = null;
            String messageStatus = null;
            if( hashtable.containsKey(key) ) {
                ConnProperty connprop = (ConnProperty)hashtable.get(key);
                String methodName = "Disconnect";
                String inputXML = "";
                try {
                    // A Disconnect request goes over the stored connection; an exception is logged
                    // and leaves outXML null.
                    outXML = connprop.executeCommand( methodName, inputXML );
                } catch( AdminException e ) {
                    ServiceTableModel.insertIntoLog( e.ErrorCode, "MainFrame/disconnectServer("+ConnId+")" , e.ErrorMsg,"",outXML,""+serverName+" : "+portno);
                }

                // The entry is removed from hashtable only when a reply came back; after an
                // exception it stays stored.
                if(outXML!=null) {
                    messageStatus = rsb_Gui.getString("Success_Disconnect");
                    XMLParser xmlParser = new XMLParser( outXML );
                    // A non-zero status in the reply is logged with code -10000, but the
                    // disconnect still counts as done.
                    if(Integer.parseInt(xmlParser.getValueOf("Status").trim())!=0) {
                        ServiceTableModel.insertIntoLog( -10000 , "MainFrame/disconnectServer("+ConnId+")" , xmlParser.getValueOf("Error").trim(),"",outXML,""+serverName+" : "+portno);
                    }
                    setStatusText( messageStatus, rsb_Gui.getString("Ready") );
                    hashtable.remove(key);
                }
            } else {
                // With no stored connection only a log entry is written; the tree, model and table
                // are still updated below.
                messageStatus = rsb_Messages.getString("Disconnect_OutXml_Null");
                ServiceTableModel.insertIntoLog( -10000 , "MainFrame/disconnectServer("+ConnId+")" , messageStatus,"",outXML,""+serverName+" : "+portno);
            }
            Vector v = new Vector();
            v.addElement( ConnId );
            v.addElement( conninfo );
            MainTree.removeRow(v);

            Vector vector= ServiceModel.getDataVector();
            int row = vector.size();
            String address = null;
            String rowHost = null;
            int i = 0;
            int j = 0;
            boolean found = false;

            for (j = 0; j < row; j++) {
                Vector serverRow= (Vector)vector.elementAt(j);
                address =  ((String)serverRow.elementAt(1)).trim();
                // Rows whose address has no colon are skipped; the match is on host and port only,
                // not on the service name.
                if( address.indexOf(':') != -1 ) {
                    rowHost = address.substring( 0, address.indexOf(':') ).trim();
                    short rowPort = Short.parseShort( address.substring( address.indexOf(':')+1 ).trim() );
                    if( rowHost.equalsIgnoreCase( serverName ) && rowPort == portno )  {
                        found = true;
                        break;
                    }
                }
                i++;
            }

            ServiceModel.changeProperty(ConnId, serverName, portno, rsb_Gui.getString("Server_Status_Disconnected"));

            if (found)
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), i, 2);

            // The server table is shown again, since the panel on the right may belong to the
            // server just disconnected.
            changeView(rsb_Gui.getString("Servers"),null,null);
            changeMouseCursorToDef();
            EnableDisable();
        } catch (Exception e) {
            // Any exception is printed and the cursor reset, so a failed disconnect never leaves
            // the wait cursor showing.
            changeMouseCursorToDef();
            e.printStackTrace();
        }
    }

	/**
	 * Reconnects the saved servers at startup; main sets initializing around this call so the
	 * connect methods ask nothing and keep the cursor alone.
	 */
	public void initializeConnections()
	{
		String address=null,service=null,status=null,host=null;

		// InitServerList is the list returned by the model's init in the constructor.
		int row = InitServerList.size();
		short port = -1;

		if( row >0 )
		{
            setStatusText(rsb_Gui.getString("Initializing_Connections"),rsb_Gui.getString("Please_Wait"));
		}

		for(int j=0;j<row;j++)
		{
			Vector server=(Vector)InitServerList.elementAt(j);

			service=((String)server.elementAt(0)).trim();

			// Only SMS, JTS and listener rows have connections to restore; command-based services
			// are left as they are.
			if(service.equalsIgnoreCase(ServiceTableModel.JTSServiceName) || service.equalsIgnoreCase(ServiceTableModel.SMSServiceName) || service.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
			{
				address=((String)server.elementAt(1)).trim();
				status=((String)server.elementAt(2)).trim();
                // Rows saved as disconnected are skipped, so only servers connected in the last
                // session are tried again.
                if(!status.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Disconnected"))){
					host=address.substring(0,address.indexOf(':')).trim();
					port=Short.parseShort(address.substring((address.indexOf(':'))+1).trim());

                    setStatusText(rsb_Gui.getString("Connecting_To")+service+"("+host+" : "+port+")...",rsb_Gui.getString("Please_Wait"));
					// The boolean results are not used; each connect method records a failure in
					// the model, the table and the log on its own.
					if( service.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
					{
						connectSMS(host,port);
					}
					else if ( service.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
					{
						connectJTS(host,port);
					}

					else if (service.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
					{
						connectListener(host,port);
					}

				}
			}
		}
	}

	public boolean ValidateUser()
	{
	    ValidateUser dialog=null;
        // The dialog is modal, so setVisible returns only after the user has finished with it; its
        // validated and attemptNo fields are read after dispose.
        dialog=new ValidateUser(this, rsb_Gui.getString("Login_Title"), true);
		dialog.setLocationRelativeTo(this);
		dialog.setVisible(true);
		dialog.dispose();

		// Three failed attempts add an error dialog; any other failure returns false without a
		// message.
		if(dialog.validated==false && dialog.attemptNo==3)
		{
            AdminOptionPane.showMessageDialog(this, rsb_Messages.getString("Err_Number_Of_Attempts_Exceeded"), rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return false;
		}
		else if(dialog.validated==false)
		{
			return false;
		}
		return true;
	}

	public void displayServiceTable()
	{
		// Puts back whatever scroll pane ScrollPaneForTablePanel holds; when main calls this it is
		// the one around TablePanel built in the constructor.
		MainSplitPane.remove (MainSplitPane.getRightComponent());
		MainSplitPane.setRightComponent(ScrollPaneForTablePanel);
		// A proportional location: a quarter of the pane's width goes to the left tree. It depends
		// on the pane's current size, so it is set on the event thread, after the layout that the new right side queues.
		SwingUtilities.invokeLater(() -> MainSplitPane.setDividerLocation( 0.25 ));
	}

	public void aboutactionPerformed( )
	{
		AboutDialog about = new AboutDialog(this);
		// The about dialog is modal, so this call blocks until it is closed.
		about.setModal(true);
		about.setVisible(true);
	}

	public static void changeMouseCursorToWait()
	{
		// Both cursor helpers are static and work on the App instance, so panels can call them
		// without a frame reference.
		App.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	public static void changeMouseCursorToDef()
	{
		// Restores the cursor that main captured at startup.
		App.setCursor(defCur);
	}

	public  void mouseMoved(MouseEvent me)
	{
	}

	public  void mouseDragged(MouseEvent me)
	{
	}

	public  void mouseReleased(MouseEvent me)
	{
		// Both the press and the release are checked, since platforms raise the popup trigger on
		// either one.
		if(me.isPopupTrigger())
		{
			Point p = me.getPoint();
			// A point that is not on any row gives -1 and no popup.
			int selRow = MainTree.getRowForLocation(p.x, p.y);
			if(selRow == -1)
				return;
			TreePath selPath = MainTree.getPathForRow(selRow);
			invokepopup(selPath, me, p);
		}
	}

	public  void mouseEntered(MouseEvent me)
	{
	}

	public  void mouseExited(MouseEvent me)
	{
	}

	public  void mousePressed(MouseEvent me)
	{
		// Presses go through the same check as releases.
		mouseReleased(me);
	}


	public  void mouseClicked(MouseEvent me)
	{
	}















/**
 * Must stay the exact mirror of addJTSListeners: any item left out would keep calling a JTS panel
 * that is no longer shown. miStart is in both lists, so while a JTS panel is shown the Start menu
 * item reaches that panel as well as this frame.
 */
public void removeJTSListeners()
{
   miStart.removeActionListener(mainJTSpanel);
   miAssociate.removeActionListener(mainJTSpanel);
   miCreate.removeActionListener(mainJTSpanel);
   miQuery.removeActionListener(mainJTSpanel);
   miDisassociate.removeActionListener(mainJTSpanel);
   miUpgrade.removeActionListener(mainJTSpanel);
   miProperties.removeActionListener(mainJTSpanel);
   miTest.removeActionListener(mainJTSpanel);
   miDelete.removeActionListener(mainJTSpanel);
   miUnlock.removeActionListener(mainJTSpanel);
   miEdit.removeActionListener(mainJTSpanel);
   miNew.removeActionListener(mainJTSpanel);
   miDelCat.removeActionListener(mainJTSpanel);
   miMoveTo.removeActionListener(mainJTSpanel);
}

/**
 * The mirror of addSMSListeners for the four SMS items.
 */
public void removeSMSListeners()
{
   miSMSEdit.removeActionListener(mainsmspanel);
   miAdd.removeActionListener(mainsmspanel);
   miRemove.removeActionListener(mainsmspanel);
   miChange.removeActionListener(mainsmspanel);
}

/**
 * The alarm mailer, thumbnail manager and LDAP panels attach nothing to menu items, so their
 * remove hooks have nothing to undo.
 */
public void removeThumbnailManagerListeners()
{
}

public void removeAlarmMailerListeners()
{
}

public void removeLDAPListeners()
{
}

/**
 * Undoes addListeners exactly; the combo and miUnmanage are wired once in the constructor and are
 * not part of this pair.
 */
public void removeListeners()
{
  miStart.removeActionListener(this);
  miStop.removeActionListener(this);
  miRegister.removeActionListener(this);
  miUnregister.removeActionListener(this);
  miConnect.removeActionListener(this);
  miDisconnect.removeActionListener(this);
  miManage.removeActionListener(this);
  miAbout.removeActionListener(this);
  miHelpTopics.removeActionListener(this);
  miConfigureHelp.removeActionListener(this);
  miExit.removeActionListener(this);
  miChangePwd.removeActionListener(this);
  Start.removeActionListener(this);
  Stop.removeActionListener(this);
  UnRegister.removeActionListener(this);
  Connect.removeActionListener(this);
  Disconnect.removeActionListener(this);
  Manage.removeActionListener(this);
  Register.removeActionListener(this);
  // Without the tree listeners neither valueChanged nor the popup runs.
  MainTree.removeTreeSelectionListener(this);
  MainTree.removeMouseListener(this);

  // The key listeners only serve the Enter handling in keyPressed.
  Start.removeKeyListener(this);
  Stop.removeKeyListener(this);
  Register.removeKeyListener(this);
  UnRegister.removeKeyListener(this);
  Connect.removeKeyListener(this);
  Disconnect.removeKeyListener(this);
  Manage.removeKeyListener(this);
}

/**
 * Attaches the current mainJTSpanel to the JTS menu items; changeView calls it after the new panel
 * is on screen.
 */
public void addJTSListeners()
{
  miStart.addActionListener(mainJTSpanel);
  miAssociate.addActionListener(mainJTSpanel);
  miCreate.addActionListener(mainJTSpanel);
  miQuery.addActionListener(mainJTSpanel);
  miDisassociate.addActionListener(mainJTSpanel);
  miUpgrade.addActionListener(mainJTSpanel);
  miProperties.addActionListener(mainJTSpanel);
  miTest.addActionListener(mainJTSpanel);
  miDelete.addActionListener(mainJTSpanel);
  miUnlock.addActionListener(mainJTSpanel);
  miEdit.addActionListener(mainJTSpanel);
  miNew.addActionListener(mainJTSpanel);
  miDelCat.addActionListener(mainJTSpanel);
  miMoveTo.addActionListener(mainJTSpanel);
}

/**
 * Attaches the current mainsmspanel to the SMS edit and label items.
 */
public void addSMSListeners()
{
  miSMSEdit.addActionListener(mainsmspanel);
  miAdd.addActionListener(mainsmspanel);
  miRemove.addActionListener(mainsmspanel);
  miChange.addActionListener(mainsmspanel);
}

public void addAlarmMailerListeners()
{
}

public void addThumbnailManagerListeners()
{
}

public void addLDAPListeners()
{
}

/**
 * The listener view has no menu items, so both listener hooks are empty.
 */
public void addListenerListeners()
{
}

public void removeListenerListeners()
{
}

/**
 * Called last in main, so the buttons, menus and tree only react to input once startup has
 * finished.
 */
public void addListeners() {
  miStart.addActionListener(this);
  miStop.addActionListener(this);
  miRegister.addActionListener(this);
  miUnregister.addActionListener(this);
  miConnect.addActionListener(this);
  miDisconnect.addActionListener(this);
  miManage.addActionListener(this);
  miAbout.addActionListener(this);
  miHelpTopics.addActionListener(this);
  miConfigureHelp.addActionListener(this);
  miExit.addActionListener(this);
  miChangePwd.addActionListener(this);
  Start.addActionListener(this);
  Stop.addActionListener(this);
  UnRegister.addActionListener(this);
  Connect.addActionListener(this);
  Disconnect.addActionListener(this);
  Manage.addActionListener(this);
  Register.addActionListener(this);
  // Tree selection drives changeView, and mouse events on the tree drive the popup.
  MainTree.addTreeSelectionListener(this);
  MainTree.addMouseListener(this);

  Start.addKeyListener(this);
  Stop.addKeyListener(this);
  Register.addKeyListener(this);
  UnRegister.addKeyListener(this);
  Connect.addKeyListener(this);
  Disconnect.addKeyListener(this);
  Manage.addKeyListener(this);
}

public void keyPressed (KeyEvent e)
{
  // Enter clicks whichever of the seven service buttons has focus; doClick fires the button's
  // action event into actionPerformed.
  if (e.getKeyCode()== KeyEvent.VK_ENTER )
  {
    if (Start.hasFocus())
      Start.doClick();
    else if (Stop.hasFocus())
      Stop.doClick();
    else if (Register.hasFocus())
      Register.doClick();
    else if (UnRegister.hasFocus())
      UnRegister.doClick();
    else if (Connect.hasFocus())
      Connect.doClick();
    else if (Disconnect.hasFocus())
      Disconnect.doClick();
    else if (Manage.hasFocus())
      Manage.doClick();
  }
}

public void keyTyped (KeyEvent e)
{
}

public void keyReleased (KeyEvent e)
{
}



/**
 * Launches the help file in the stored browser; a missing path or file name is asked for first and
 * saved, and a blank answer or a failed save stops without launching.
 */
public void displayHelp()
{
   String browserPath = null;
   String helpFileName = null;

   ServiceTableModel stm = ServiceTableModel.getModel();
   browserPath = stm.getBrowserPath();
   helpFileName = stm.getHelpFileName();

   if (browserPath == null)
   {
     String tmpBrowserPath = AdminOptionPane.showInputDialog(this,
                                         rsb_Messages.getString("Specify_Browser_Path"),
                                         rsb_Messages.getString("Enter_the_Value"),
                                         AdminOptionPane.PLAIN_MESSAGE);

     if (tmpBrowserPath == null ||
         tmpBrowserPath.trim().equals(""))
     {
       AdminOptionPane.showMessageDialog(this,
                               rsb_Messages.getString("Cannot_Proceed_Without_Browser_Path"),
                               rsb_Gui.getString("Caption_Error"),
                               AdminOptionPane.ERROR_MESSAGE);
       return;
     }
     else
     {
       try
       {
         stm.setBrowserPath(tmpBrowserPath);
         browserPath = tmpBrowserPath;
       }
       catch (AdminException e)
       {
         AdminOptionPane.showMessageDialog(this,
                               e.ErrorMsg,
                               rsb_Gui.getString("Caption_Error"),
                               AdminOptionPane.ERROR_MESSAGE);
         return;
       }
     }
   }  // End if (browserPath == null)

   if (helpFileName == null)
   {
     String tmpHelpFileName = AdminOptionPane.showInputDialog(this,
                                           rsb_Messages.getString("Specify_HelpFile_Name"),
                                           rsb_Messages.getString("Enter_the_Value"),
                                           AdminOptionPane.PLAIN_MESSAGE);

     if (tmpHelpFileName == null ||
         tmpHelpFileName.trim().equals(""))
     {
       AdminOptionPane.showMessageDialog(this,
                               rsb_Messages.getString("Cannot_Proceed_Without_HelpFile"),
                               rsb_Gui.getString("Caption_Error"),
                               AdminOptionPane.ERROR_MESSAGE);
       return;
     }
     else
     {
       try
       {
         stm.setHelpFileName(tmpHelpFileName);
         helpFileName = tmpHelpFileName;
       }
       catch (AdminException e)
       {
         AdminOptionPane.showMessageDialog(this,
                               e.ErrorMsg,
                               rsb_Gui.getString("Caption_Error"),
                               AdminOptionPane.ERROR_MESSAGE);
         return;
       }
     }
   }

   try
   {
     // The browser path is the program and the help file name its one argument, each kept whole
     // even when it holds spaces.
     helpProcess = Runtime.getRuntime().exec(new String[] {browserPath, helpFileName});
   }
   catch (IOException ioe)
   {
     int retVal = AdminOptionPane.showConfirmDialog(this,
                                         rsb_Messages.getString("Err_Launching_Help")+"\n"+
                                         ioe.getMessage()+"\n"+
                                         rsb_Messages.getString("Reconfigure_BrowserPath_HelpFile"),
                                         rsb_Gui.getString("Caption_Error"),
                                         AdminOptionPane.YES_NO_OPTION,
                                         AdminOptionPane.ERROR_MESSAGE );
     if (retVal == AdminOptionPane.YES_OPTION)
     {
       boolean reconfigureContinue = false;

       reconfigureContinue = reconfigureHelpParameters(true);
       while (reconfigureContinue)
       {
         reconfigureContinue = reconfigureHelpParameters(true);
       }
     }

     return;
   }
}

/**
 * Asks for a new browser path and help file name and saves the non-blank answers. With doExec
 * false blank answers keep the stored values and nothing is launched; with doExec true a blank
 * answer stops with false and the help file is launched. It returns true when the caller should
 * ask again: after a failed save, or after a failed launch the user wants to retry.
 */
public boolean reconfigureHelpParameters(boolean doExec)
{
   String browserPath = null;
   String helpFileName = null;

   ServiceTableModel stm = ServiceTableModel.getModel();
   browserPath = stm.getBrowserPath();
   helpFileName = stm.getHelpFileName();

     // The old stored values read above are not used; each call asks for both values again.
     String tmpBrowserPath = AdminOptionPane.showInputDialog(this,
                                         rsb_Messages.getString("Specify_Browser_Path"),
                                         rsb_Messages.getString("Enter_the_Value"),
                                         AdminOptionPane.PLAIN_MESSAGE);

     if (tmpBrowserPath == null ||
         tmpBrowserPath.trim().equals(""))
     {
       // A blank path stops the call only when a launch is wanted; otherwise the stored path
       // stays.
       if (doExec)
       {
         AdminOptionPane.showMessageDialog(this,
                               rsb_Messages.getString("Cannot_Proceed_Without_Browser_Path"),
                               rsb_Gui.getString("Caption_Error"),
                               AdminOptionPane.ERROR_MESSAGE);
         return false;
       }
     }

     if (tmpBrowserPath != null &&
         !tmpBrowserPath.trim().equals(""))
     {
       try
       {
         stm.setBrowserPath(tmpBrowserPath);
       }
       catch (AdminException e)
       {
         AdminOptionPane.showMessageDialog(this,
                               e.ErrorMsg,
                               rsb_Gui.getString("Caption_Error"),
                               AdminOptionPane.ERROR_MESSAGE);
         // A failed save returns true, so displayHelp's loop asks again.
         return true;
       }
     }

     // The answer, even when blank, becomes the launch path; a blank answer has already returned
     // when doExec is true, so no blank path is launched.
     browserPath = tmpBrowserPath;

     String tmpHelpFileName = AdminOptionPane.showInputDialog(this,
                                           rsb_Messages.getString("Specify_HelpFile_Name"),
                                           rsb_Messages.getString("Enter_the_Value"),
                                           AdminOptionPane.PLAIN_MESSAGE);

     if (tmpHelpFileName == null ||
         tmpHelpFileName.trim().equals(""))
     {
       if (doExec)
       {
         AdminOptionPane.showMessageDialog(this,
                               rsb_Messages.getString("Cannot_Proceed_Without_HelpFile"),
                               rsb_Gui.getString("Caption_Error"),
                               AdminOptionPane.ERROR_MESSAGE);
         return false;
       }
     }

     if (tmpHelpFileName != null &&
         !tmpHelpFileName.trim().equals(""))
     {
       try
       {
         stm.setHelpFileName(tmpHelpFileName);
       }
       catch (AdminException e)
       {
         AdminOptionPane.showMessageDialog(this,
                               e.ErrorMsg,
                               rsb_Gui.getString("Caption_Error"),
                               AdminOptionPane.ERROR_MESSAGE);
         return true;
       }

        helpFileName = tmpHelpFileName;
     }

   // Only the doExec path launches; the menu item passes false and only stores settings.
   if (doExec)
   {
     try
     {
       helpProcess = Runtime.getRuntime().exec(new String[] {browserPath, helpFileName});
     }
     catch (IOException ioe)
     {
       int retVal = AdminOptionPane.showConfirmDialog(this,
                                           rsb_Messages.getString("Err_Launching_Help")+"\n"+
                                           ioe.getMessage()+"\n"+
                                           rsb_Messages.getString("Reconfigure_BrowserPath_HelpFile"),
                                           rsb_Gui.getString("Caption_Error"),
                                           AdminOptionPane.YES_NO_OPTION,
                                           AdminOptionPane.ERROR_MESSAGE );
       // True tells displayHelp's loop to ask for new settings once more.
       if (retVal == AdminOptionPane.YES_OPTION)
       {
         return true;
       }
       else
       {
         return false;
       }
     }
   }

   // Reached after a successful launch or when no launch was asked for.
   return false;
}

/**
 * Sends Disconnect and ignores any AdminException, since the callers have already decided the
 * connection failed.
 */
public void invokeDisconnect(ConnProperty cp)
{
    try
    {
       cp.executeCommand ("Disconnect", "");
    }
    catch (AdminException e)
    {
    }
}

/**
 * A reply is valid when it has a Status element whose trimmed value parses as an int: a Status of
 * "0" or "-1010" passes, while a missing, blank or "abc" Status fails; any exception also means
 * invalid.
 */
public boolean isConnectXMLValid(String answer)
{
   XMLParser xp = new XMLParser(answer);

   try
   {
      if (answer == null || answer.equals("") ||
          xp.getValueOf("Status") == null ||
          xp.getValueOf("Status").trim().equals(""))
      {
        return false;
      }

      // valid only if the status is numeric
      Integer.parseInt(xp.getValueOf("Status").trim());

      return true;
   }
   catch (Exception e)
   {
      return false;
   }
}

/**
 * Reports that the replying program is not the expected service, disconnects it and shows a modal
 * error dialog, also during startup.
 */
public void displayInvalidService(String ServiceName, ConnProperty cp)
{
  setStatusText(rsb_Gui.getString("Application_Not_Valid"), rsb_Gui.getString("Ready"));
  invokeDisconnect(cp);

  AdminOptionPane.showMessageDialog(this,
                       rsb_Messages.getString("Application_Not_Valid"),
                       rsb_Gui.getString("Caption_Error"),
                       AdminOptionPane.ERROR_MESSAGE);
}

public static void main(String[] args)
{
  // Startup order: build and show the frame, log in, show the table, reconnect saved servers, then
  // enable the controls and attach listeners.
  App = new MainFrame();
  App.setVisible(true);

  // A failed login drops the bundles and ends the program before any connection is made.
  if (!App.ValidateUser())
  {
     rsb_Gui = null;
     rsb_Messages = null;
     System.exit(0);
  }

  // The normal cursor is captured here, before the wait cursor is set, so changeMouseCursorToDef
  // can restore it.
  defCur = App.getCursor();
  App.setCursor(new Cursor(Cursor.WAIT_CURSOR));

  // Replaces the placeholder on the right of the split pane with the service table.
  App.displayServiceTable();

  // The flag wraps only the reconnect step, so connect failures at startup neither ask questions
  // nor touch the cursor.
  initializing = true;
  App.initializeConnections();
  initializing = false;

  MainFrame.setStatusText(rsb_Gui.getString("Initialization_Complete"), rsb_Gui.getString("Ready"));

  // The Server and Help menus and the service filter were disabled in the constructor and become
  // usable only now.
  App.ServerMenu.setEnabled(true);
  App.HelpMenu.setEnabled(true);
  App.ServiceCombo.setEnabled(true);
  // Recomputes the controls now that initializing is false.
  App.EnableDisable();
  App.setCursor(defCur);
  // Listeners come last so no input is handled while startup is still changing the table.
  App.addListeners();
}

// named action; performs nothing when triggered
static class ActionCommand extends AbstractAction {
  private final MainFrame owner;

  /**
   * The command string is handed to AbstractAction as the action's name; owner keeps the frame it
   * was made for.
   */
  public ActionCommand( MainFrame owner, String command ) {
    super( command );
    this.owner = owner;
  }

  public void actionPerformed( ActionEvent e ) {
  }
}
}
