package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.ImageIcon;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Main administration window. The constructor loads the resource bundles and
 * the service model, sets the UI fonts, and builds the menus, tree, table,
 * buttons and status bar.
 */
public class MainFrame
    extends JFrame
    implements WindowListener, ActionListener, TreeSelectionListener,MouseMotionListener,AdminConstants, MouseListener, KeyListener
{
    /**
     * Holds what ServiceModel.init returned; null if init threw anything other than
     * AdminException.
     */
    Vector InitServerList;
    /**
     * Both bundles are assigned on every MainFrame construction and are null before the first one.
     */
    public static ResourceBundle rsb_Gui         = null;
    public static ResourceBundle rsb_Messages    = null;


    JMenuBar MenuBar              = new JMenuBar();
    JMenu ServerMenu              = new JMenu();
    JMenu JTSMenu                 = new JMenu();
    JMenu cabinetMenu             = new JMenu();
    JMenu categoryMenu            = new JMenu();
    JMenu SMSMenu                 = new JMenu();
    JMenu labelMenu               = new JMenu();
    JMenu locksMenu               = new JMenu();
    JMenu usersMenu               = new JMenu();
    JMenu HelpMenu                = new JMenu();
    JPanel MainPanel              = new JPanel();
    JPanel ServiceComboPanel      = new JPanel();
    DynamicTree MainTree          = null;
    AdminTreeModel TreeModel      = null;
    JScrollPane ScrollPaneForTree = null;
    JScrollPane ScrollPaneForTablePanel = null;
    JPanel TablePanel             = new JPanel();
    JPanel TableButtonPanel       = new JPanel();
    AdminServiceTable MainTable   = null;
    JScrollPane ScrollPaneForTable= null;
    JSplitPane MainSplitPane      = null;
    JMenuItem miChangePwd         = null;
    JMenuItem miStart             = null;
    JMenuItem miStop              = null;
    JMenuItem miRegister          = null;
    JMenuItem miUnregister        = null;
    JMenuItem miConnect           = null;
    JMenuItem miDisconnect        = null;
    JMenuItem miManage            = null;
    JMenuItem miExit              = null;
    JMenuItem miAssociate         = null;
    JMenuItem miDisassociate      = null;
    JMenuItem miUpgrade           = null;
    JMenuItem miProperties        = null;
    JMenuItem miTest              = null;
    JMenuItem miDelete            = null;
    JMenuItem miUnlock            = null;
    JMenuItem miEdit              = null;
    JMenuItem miCreate            = null;
    JMenuItem miQuery             = null;
    JMenuItem miNew               = null;
    JMenuItem miDelCat            = null;
    JMenuItem miMoveTo            = null;
    JMenuItem miSMSEdit           = null;
    JMenuItem miAdd               = null;
    JMenuItem miRemove            = null;
    JMenuItem miChange            = null;
    JMenuItem miRelease           = null;
    JMenuItem miQuit              = null;
    JMenuItem miQuitUser          = null;
    JMenuItem miRefresh           = null;
    JMenuItem miSelectAll         = null;
    JMenuItem miFree              = null;
    JMenuItem miRefUsers          = null;
    JMenuItem miSelAllUsers       = null;
    JMenuItem miAbout             = null;
    JMenuItem miHelpTopics        = null;
    JMenuItem miConfigureHelp     = null;
    JButton Start                 = null;
    JButton Stop                  = null;
    JButton Register              = null;
    JButton UnRegister            = null;
    JButton Connect               = null;
    JButton Disconnect            = null;
    JButton Manage                = null;
    JComboBox ServiceCombo        = null;
    ServiceTableModel ServiceModel = null;
    JPanel TextAreaPanel = new JPanel();
    /**
     * StatusBar and its two labels are static, so every MainFrame shares the same instances.
     */
    public static JPanel StatusBar = new JPanel();
    static JLabel statusLabel = new JLabel("");
    static JLabel messageLabel = new JLabel("");
    JPopupMenu TreePopup = null;
    JMenuItem miUnmanage = null;


    public MainFrame()
    {
        // Bundles must be loaded first because every title, label, tooltip and mnemonic below
        // reads rsb_Gui. ResourceBundle.getBundle throws MissingResourceException if no bundle
        // matches the default locale or its fallbacks.
        rsb_Gui = PropertyResourceBundle.getBundle("OSA_GUI",Locale.getDefault());
        rsb_Messages = PropertyResourceBundle.getBundle("OSA_Messages",Locale.getDefault());

        ServiceModel = ServiceTableModel.getModel();
        try
        {
            // On AdminException the program logs, reports and exits. Any other exception is only
            // printed, construction continues, and InitServerList stays null.
            InitServerList = ServiceModel.init();
            
        }
        catch(AdminException e)
        {
		 ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame Constructor", e.ErrorMsg, null, null,null);
		
			e.printStackTrace();
			
			setStatusText("Error in Initialization  ("+e.ErrorMsg+")",null);
		
		 // Dialog is parented to this frame even though the frame has not been shown yet.
		 // System.exit runs once this call returns.
		 AdminOptionPane.showMessageDialog(
                 MainFrame.this,
                 "Error in Initialization  ("+e.ErrorMsg+")",
                 "Error",
                 AdminOptionPane.ERROR_MESSAGE);
		 // Ends the JVM with status 0, so nothing below runs after an initialization failure.
		 System.exit(0);

        }
        catch(Exception e)
        {
            System.out.println("EXCEPTION = "+e);
        }

        // Icon paths are built as IconDir, then the platform separator, then the file name.
        String sTemp = System.getProperty("file.separator");

        // Get the default toolkit
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        Image img = toolkit.getImage(ServiceTableModel.IconDir+sTemp+"Admin.gif");
        setIconImage(img);
        int style = 0;

        String fontStyle = ServiceTableModel.FontStyle;
        // FontStyle must be non-null. Matching ignores case, and any unmatched value leaves style
        // at 0, which is Font.PLAIN.
        if(fontStyle.equalsIgnoreCase("BOLD"))
        {
        	style = Font.BOLD;
        }

        else if(fontStyle.equalsIgnoreCase("CENTER_BASELINE"))
        {
        	// CENTER_BASELINE, HANGING_BASELINE and ROMAN_BASELINE are baseline constants, not
        	// style flags. Passed as a style, their values 1, 2 and 0 render as bold, italic and
        	// plain.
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

    	// The fonts are wrapped in FontUIResource so they count as look-and-feel defaults: a later
    	// UI reinstall may replace them, while a font set with setFont is kept. Only components
    	// whose UI is installed after these puts, or that updateComponentTreeUI reaches, get them.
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

    	// This reinstalls the UI delegates of this frame and whatever is already inside it. Menus
    	// and panels created as field initializers but not yet added are not reached by this call.
    	SwingUtilities.updateComponentTreeUI(this);

        this.setJMenuBar(MenuBar);
        this.setTitle(rsb_Gui.getString("Application"));

        this.getContentPane().setLayout(new BorderLayout(0, 0));
        // Must run before lines 423 and 544, which read getSize to derive the tree and status bar
        // widths.
        this.setSize(683, 484);
        // Frame stays hidden here; whoever constructs it has to show it.
        setVisible(false);

        ServerMenu.setText(rsb_Gui.getString("Server"));

        // Each *_Mnemonic key must be present and non-empty. getString throws
        // MissingResourceException for a missing key, and charAt(0) throws
        // StringIndexOutOfBoundsException on an empty value.
        ServerMenu.setMnemonic(rsb_Gui.getString("Server_Mnemonic").charAt(0));
        MenuBar.add(ServerMenu);
        miChangePwd = new JMenuItem(rsb_Gui.getString("Change_Password"));
        miChangePwd.setMnemonic(rsb_Gui.getString("Change_Password_Mnemonic").charAt(0));
        // Menu title comes from the service name in ServiceTableModel, while the mnemonic still
        // comes from the bundle.
        JTSMenu.setText(ServiceTableModel.JTSServiceName);
        JTSMenu.setMnemonic(rsb_Gui.getString("JTSMenu_Mnemonic").charAt(0));
        // JTS, category, locks, users and SMS menus start disabled.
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
        // Same split as the JTS menu: the title comes from ServiceTableModel and the mnemonic from
        // the bundle.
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
        // This item has no mnemonic.
        miUnlock = new JMenuItem(rsb_Gui.getString("Unlock"));
        miRefresh = new JMenuItem(rsb_Gui.getString("Refresh_Button"));
        miRefresh.setMnemonic(rsb_Gui.getString("Refresh_Button_Mnemonic").charAt(0));
        miSelectAll = new JMenuItem(rsb_Gui.getString("Select_All_Button"));
        miSelectAll.setMnemonic(rsb_Gui.getString("Select_All_Button_Mnemonic").charAt(0));
        miRelease = new JMenuItem(rsb_Gui.getString("Release_Button"));
        miRelease.setMnemonic(rsb_Gui.getString("Release_Button_Mnemonic").charAt(0));
        miQuit = new JMenuItem(rsb_Gui.getString("Quit_Button"));
        miQuit.setMnemonic(rsb_Gui.getString("Quit_Button_Mnemonic").charAt(0));
        // A Swing component can have only one parent, so the Users menu needs its own items even
        // though they share labels and mnemonics with the Locks menu items.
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
        // Separate instance from miDelete for the same reason: each menu needs its own component.
        miDelCat = new JMenuItem(rsb_Gui.getString("Delete_Button"));
        miDelCat.setMnemonic(rsb_Gui.getString("Delete_Button_Mnemonic").charAt(0));
        miMoveTo = new JMenuItem(rsb_Gui.getString("Move_To"));
        miMoveTo.setMnemonic(rsb_Gui.getString("Move_To_Mnemonic").charAt(0));
        // Separate from miEdit, which belongs to the JTS menu.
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
        // This uses the int overload, which takes a key code and does not upper-case the character
        // the way the char overload does. A lower-case Help_Mnemonic would give a different key
        // code here, so this value needs to be upper case.
        HelpMenu.setMnemonic((int) rsb_Gui.getString("Help_Mnemonic").charAt(0));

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

        DefaultMutableTreeNode top = new DefaultMutableTreeNode(rsb_Gui.getString("Servers"));

        TreeModel = new AdminTreeModel(top);
        MainTree = new DynamicTree(TreeModel);
        // A zero minimum lets the split pane divider move all the way over the tree.
        MainTree.setMinimumSize(new Dimension(0,0));
        MainTree.setToolTipText(rsb_Gui.getString("Servers_Managed"));

        img = toolkit.getImage(ServiceTableModel.IconDir+sTemp+"leaf.gif");
        ImageIcon leafIcon = new ImageIcon(img);
        img = toolkit.getImage(ServiceTableModel.IconDir+sTemp+"open.gif");
        ImageIcon openIcon = new ImageIcon(img);
        img = toolkit.getImage(ServiceTableModel.IconDir+sTemp+"closed.gif");
        ImageIcon closedIcon = new ImageIcon(img);
        MainTree.setCellRenderer(new MainTreeCellRenderer());

        // Only one tree node can be selected at a time.
        MainTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        MainTree.setShowsRootHandles(true);
        ScrollPaneForTree = new JScrollPane(MainTree);

        ScrollPaneForTree.setMinimumSize(new Dimension(0,0));
        Dimension d2            = this.getSize();
        // Tree pane gets a quarter of the frame width minus 2. With the 683 pixel width that is
        // 683/4 = 170 in integer division, minus 2 = 168; the height of 0 is left to the split
        // pane.
        ScrollPaneForTree.setPreferredSize(new Dimension((d2.width/4-2),0));
        ServiceModel = ServiceTableModel.getModel();
        setStatusText("",rsb_Gui.getString("Ready"));
        MainTable = new AdminServiceTable(this,ServiceModel);
        MainTable.setToolTipText(rsb_Gui.getString("Registered_Servers"));
        // With reordering off, view column indexes stay equal to model column indexes.
        MainTable.getTableHeader().setReorderingAllowed(false);
        // A tiny preferred viewport leaves the scroll pane size to the surrounding layout rather
        // than to the number of rows.
        MainTable.setPreferredScrollableViewportSize(new Dimension(30, 30));
        // Only one table row can be selected at a time.
        MainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
        ScrollPaneForTable = new JScrollPane(MainTable);
        ScrollPaneForTable.setBackground(Color.white);
        MainTable.setBackground(Color.white);
        ScrollPaneForTable.setForeground(Color.white);

        ScrollPaneForTablePanel = new JScrollPane(TablePanel);
        ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
        TablePanel.setLayout(new BorderLayout());
        TablePanel.setBorder(new TitledBorder(rsb_Gui.getString("Services")));
        // The string form of add uses BorderLayout constraint names, which are case-sensitive:
        // "Center", "North", "South", "East".
        TablePanel.add("Center",ScrollPaneForTable);
        // The right side starts as an empty panel; TablePanel is not placed in the split pane
        // here. Passing false for continuous layout means the sides are laid out again only when a
        // divider drag ends.
        MainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,false,ScrollPaneForTree,new JPanel());
        MainSplitPane.setDividerSize(4);
        MainPanel.add("Center",MainSplitPane);
        Start = new JButton(rsb_Gui.getString("Start_Button"));
        Start.setToolTipText(rsb_Gui.getString("Start_Button_ToolTip"));
        // A zero minimum lets the layouts shrink the button below its 80 by 25 preferred size.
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

        // Index 0 is always the "<All>" entry, and the supported services follow it shifted by
        // one. With three services, combo index 2 is the second service from getServicesSupported.
        Vector ServicesSupported = new Vector();
        ServicesSupported.addElement("<"+rsb_Gui.getString("All")+">");
        ServicesSupported.addAll(ServiceModel.getServicesSupported());
        ServiceCombo = new JComboBox(ServicesSupported);

        ServiceCombo.setBackground(Color.white);
        ServiceCombo.setToolTipText(rsb_Gui.getString("Filter_On_Service"));

        ServiceLabel.setLabelFor(ServiceCombo);
        // This mnemonic is fixed to 'S' rather than read from the bundle.
        ServiceLabel.setDisplayedMnemonic('S');

        ServiceCombo.addActionListener(this);
        // Listener is registered before this call, and JComboBox fires an action event from
        // setSelectedIndex even when index 0 is already selected. So actionPerformed gets one
        // event for the "<All>" entry while the frame is still being built.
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

        TextAreaPanel.setLayout(new BorderLayout());
        TextAreaPanel.add("South",StatusBar);
        TextAreaPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        MainPanel.add("South",TextAreaPanel);
        TablePanel.add("South",TableButtonPanel);
        // StatusBar is a static panel created when the class loaded, before the UIManager fonts
        // above were set. Its font is therefore set directly here.
        StatusBar.setFont(new Font(ServiceTableModel.FontName,style,ServiceTableModel.FontSize));
        StatusBar.setBorder(new TitledBorder(rsb_Gui.getString("Status_Outline")));
        StatusBar.setLayout(new BorderLayout());

        // statusLabel sits on the right of the status bar; messageLabel takes the remaining width.
        StatusBar.add("East",statusLabel);
        StatusBar.add("Center",messageLabel);


        Dimension d3= this.getSize();
        // Status bar is as wide as the frame, 683, and 40 pixels high.
        StatusBar.setPreferredSize(new Dimension(d3.width,40));
        // Frame handles its own window events through the WindowListener methods it implements.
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
        // Server and Help menus, all seven buttons and the service filter begin disabled.
        HelpMenu.setEnabled(false);
        ServiceCombo.setEnabled(false);
        Register.setEnabled(false);
  		  
		  TreePopup = new JPopupMenu();
		  miUnmanage = new JMenuItem(rsb_Gui.getString("Undo_Manage"));
		  // Choosing this item arrives at this frame's actionPerformed, the same handler used by
		  // the service combo.
		  miUnmanage.addActionListener(this);
		  TreePopup.add(miUnmanage);



        }
}
