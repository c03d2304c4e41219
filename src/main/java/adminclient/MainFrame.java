package adminclient;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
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
import javax.swing.event.TreeSelectionListener;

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
	 * Being static, this holds a single frame for the whole class. Every assignment replaces the
	 * previous one.
	 */
	static MainFrame App;

	/**
	 * Static and false by default, so all instances see the same flag.
	 */
	static boolean initializing=false;
	/**
	 * Starts at -1 until something assigns a status.
	 */
	public int Status = -1;

	public boolean clearingTableSelection = false;

	/**
	 * Null until a default cursor is stored.
	 */
	static Cursor defCur = null;

	//Vector to store the server list
	Vector InitServerList;

	/**
	 * Static and null until a help process is stored, so a null check is needed before using it.
	 */
	public static Process helpProcess = null;

	//ResourceBundles which will have all the contents of the gui and the messages.properties files.
	public static ResourceBundle rsb_Gui = null;
	/**
	 * Both bundles stay null until they are loaded. Any lookup before that throws a
	 * NullPointerException.
	 */
	public static ResourceBundle rsb_Messages = null;

	//Flag to make sure that the frame size is adjusted only once. After being adjusted
	//this is set to true.
	boolean frameSizeAdjusted = false;

    /**
     * The menu bar and the panels are created with the frame. The menu items, buttons, tree and
     * table below start as null and must be built before use.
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
     * Null until the tree and the table panel exist to be wrapped.
     */
    JScrollPane ScrollPaneForTree       = null;
    JScrollPane ScrollPaneForTablePanel = null;

    //Table Panel
    JPanel      TablePanel              = new JPanel();
    JPanel      TableButtonPanel        = new JPanel();

    //main table which holds all the data pertaining to services.
    AdminServiceTable MainTable             = null;
    JScrollPane 	  ScrollPaneForTable	= null;

    JSplitPane  MainSplitPane           = null;

    //Menu items.
    JMenuItem miChangePwd       = null;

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
    JMenuItem miDelete                  = null;

    //Unlock the given file
    JMenuItem miUnlock                  = null;

    //Allows administration of attributes in the selected category.
    JMenuItem miEdit                    = null;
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

    JMenuItem miAdd                     = null;
    JMenuItem miRemove                  = null;
    JMenuItem miChange                  = null;
    JMenuItem miRelease                 = null;

    JMenuItem miQuit                    = null;
    JMenuItem miQuitUser                = null;
    JMenuItem miRefresh                 = null;
    JMenuItem miSelectAll               = null;
    JMenuItem miFree                    = null;
    JMenuItem miRefUsers                = null;
    JMenuItem miSelAllUsers             = null;

    JMenuItem miAbout                   = null;
    JMenuItem miHelpTopics              = null;
    JMenuItem miConfigureHelp           = null;

    //Buttons for operations on a service.
    JButton Start             = null;
    JButton Stop              = null;
    JButton Register          = null;
    JButton UnRegister        = null;
    JButton Connect           = null;
    JButton Disconnect        = null;
    JButton Manage            = null;

    JComboBox ServiceCombo    = null;

    /**
     * The area asks for 10 rows by 200 columns. Its preferred width comes from 200 times the
     * column width of the current font, so it is much wider than most windows and needs the scroll
     * pane.
     */
    JTextArea TextArea          = new JTextArea(10,200);
    ServiceTableModel ServiceModel = null;

	//Panel for the TextArea
    JPanel      TextAreaPanel               = new JPanel();

    //Status bar and its labels.
    public static JPanel StatusBar       = new JPanel();
    /**
     * The status bar and both labels are static, so every MainFrame shares them. A Swing component
     * has only one parent, so adding these to a second frame's layout takes them out of the first.
     */
    static         JLabel statusLabel      = new JLabel("");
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
	 * This field has no initializer, but it still starts as null, the same as the explicitly
	 * nulled panels around it.
	 */
	MainAlarmMailerPanel mainalarmmailerpanel ;

	//The panel for the thumbnail setting tab
    MainThumbNailManagerPanel mainthumbnailmanagerpanel ;

    //The panel for the listener tab
    MainListenerPanel mainlistenerpanel = null;

    //The panel for the LDAP tab
    MainLDAPPanel mainldappanel = null;

    /**
     * A Hashtable is synchronized and rejects null keys and null values.
     */
    Hashtable hashtable = new Hashtable();

	//Enables the long messages that are only useful for debugging.
    boolean Debug = false;


	//Popup menu for the Tree
	JPopupMenu TreePopup = null;
	/**
	 * Null until the tree popup is built.
	 */
	JMenuItem miUnmanage = null;


	//Associate the Textarea with a scrollpane to have the ability to scroll
	//the contents in the text area.
	JScrollPane textAreaScrollPane = null;



}
