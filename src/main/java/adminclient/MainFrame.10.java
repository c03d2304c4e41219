package adminclient;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.TreeSelectionListener;

/**
 * This MainFrame class includes GUI for the client application
 * like MenuBar, Toolbar, JTree components.
 */
public class MainFrame extends JFrame implements
    WindowListener, ActionListener, TreeSelectionListener, MouseMotionListener, AdminConstants, MouseListener, KeyListener
{
  static MainFrame App;
  static boolean initializing = false;
  static Cursor defCur = null;

  static public Process helpProcess;

  static public ResourceBundle rsb_Gui = null;
  static public ResourceBundle rsb_Messages = null;

  JMenu ServerMenu = new JMenu();
  JMenu HelpMenu = new JMenu();

  DynamicTree MainTree = null;

  JMenuItem miChangePwd = null;

  // Server MenuItems
  JMenuItem miStart = null;
  JMenuItem miStop = null;
  JMenuItem miRegister = null;
  JMenuItem miUnregister = null;
  JMenuItem miConnect = null;
  JMenuItem miDisconnect = null;
  JMenuItem miManage = null;
  JMenuItem miExit = null;
  JMenuItem miAssociate = null;
  JMenuItem miDisassociate = null;
  JMenuItem miUpgrade = null;
  JMenuItem miProperties = null;
  JMenuItem miTest = null;
  JMenuItem miDelete = null;
  JMenuItem miUnlock = null;
  JMenuItem miEdit = null;

  JMenuItem miCreate = null;
  JMenuItem miQuery = null;
  JMenuItem miNew = null;
  JMenuItem miDelCat = null;
  JMenuItem miMoveTo = null;

  JMenuItem miSMSEdit = null;
  JMenuItem miAdd = null;
  JMenuItem miRemove = null;
  JMenuItem miChange = null;

  // Help Menu MenuItems
  JMenuItem miAbout = null;
  JMenuItem miHelpTopics = null;
  JMenuItem miConfigureHelp = null;

  // ToolBar Buttons
  JButton Start = null;
  JButton Stop = null;
  JButton Register = null;
  JButton UnRegister = null;
  JButton Connect = null;
  JButton Disconnect = null;
  JButton Manage = null;

  JComboBox ServiceCombo = null;
  mainJTSPanel mainJTSpanel = null;
  MainSMSPanel mainsmspanel = null;



/**
 * Must mirror addJTSListeners item for item; an item missing here keeps delivering events to the
 * old panel.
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

public void removeSMSListeners()
{
   miSMSEdit.removeActionListener(mainsmspanel);
   miAdd.removeActionListener(mainsmspanel);
   miRemove.removeActionListener(mainsmspanel);
   miChange.removeActionListener(mainsmspanel);
}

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
 * Must mirror addListeners. Swing keeps duplicate listeners, so calling addListeners twice without
 * this in between delivers each event twice.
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
  MainTree.removeTreeSelectionListener(this);
  MainTree.removeMouseListener(this);

  Start.removeKeyListener(this);
  Stop.removeKeyListener(this);
  Register.removeKeyListener(this);
  UnRegister.removeKeyListener(this);
  Connect.removeKeyListener(this);
  Disconnect.removeKeyListener(this);
  Manage.removeKeyListener(this);
}

public void addJTSListeners()
{
  // miStart also receives this frame as a listener in addListeners, so while both are registered
  // one click reaches both handlers.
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

public void addListenerListeners()
{
}

public void removeListenerListeners()
{
}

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
  // Enter on a focused toolbar button acts as a click. Only the first focused button in this order
  // is clicked; other keys are ignored.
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



public void displayHelp()
{
   String browserPath = null;
   String helpFileName = null;

   ServiceTableModel stm = ServiceTableModel.getModel();
   browserPath = stm.getBrowserPath();
   helpFileName = stm.getHelpFileName();

   // Only a missing stored value triggers a prompt; a value stored earlier is reused without
   // asking.
   if (browserPath == null)
   {
     String tmpBrowserPath = AdminOptionPane.showInputDialog(this,
                                         rsb_Messages.getString("Specify_Browser_Path"),
                                         rsb_Messages.getString("Enter_the_Value"),
                                         AdminOptionPane.PLAIN_MESSAGE);

     // Cancel returns null and whitespace-only input counts as empty; either one aborts help
     // without storing anything.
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
         // The local copy is updated only after the model accepts the value, so a rejected path
         // never reaches the launch.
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
     // The command line is the browser path, one space, then the help file name, e.g. "browser
     // help.html", so the browser receives the file as its argument.
     helpProcess = Runtime.getRuntime().exec(browserPath + " " + helpFileName);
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
     // 0 is treated as the Yes answer to the reconfigure question; any other answer drops the help
     // request.
     if (retVal == 0)
     {
       boolean reconfigureContinue = false;

       reconfigureContinue = reconfigureHelpParameters(true);
       // Keeps re-prompting for both values until reconfigureHelpParameters reports there is
       // nothing more to retry.
       while (reconfigureContinue)
       {
         reconfigureContinue = reconfigureHelpParameters(true);
       }
     }

     return;
   }
}

/**
 * Returns true when the caller should prompt again: a setter rejected a value, or the launch
 * failed and the user chose Yes. Returns false to stop: a blank or cancelled answer while doExec
 * is true, a successful launch, a No answer, or doExec false.
 */
public boolean reconfigureHelpParameters(boolean doExec)
{
   String browserPath = null;
   String helpFileName = null;

   ServiceTableModel stm = ServiceTableModel.getModel();
   browserPath = stm.getBrowserPath();
   helpFileName = stm.getHelpFileName();

     String tmpBrowserPath = AdminOptionPane.showInputDialog(this,
                                         rsb_Messages.getString("Specify_Browser_Path"),
                                         rsb_Messages.getString("Enter_the_Value"),
                                         AdminOptionPane.PLAIN_MESSAGE);

     // When doExec is false a blank answer is not an error; the stored path is left unchanged and
     // the help file prompt still follows.
     if (tmpBrowserPath == null ||
         tmpBrowserPath.trim().equals(""))
     {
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
         return true;
       }
     }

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

   if (doExec)
   {
     try
     {
       // helpProcess is overwritten on every launch, so it holds only the most recent help
       // process.
       helpProcess = Runtime.getRuntime().exec(browserPath + " " + helpFileName);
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
       if (retVal == 0)
       {
         return true;
       }
       else
       {
         return false;
       }
     }
   }

   return false;
}

/**
 * A failed disconnect is not reported, so callers go on as if the connection were closed.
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
 * A connect reply is valid only when its Status value is present, non-blank and an integer. For
 * example, " 0 " passes after trimming, while "OK" fails.
 */
public boolean isConnectXMLValid(String answer)
{
   XMLParser xp = new XMLParser(answer);

   // Any parse failure, including a malformed reply, yields false instead of an exception.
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

public void displayInvalidService(String ServiceName, ConnProperty cp)
{
  // The status bar is updated and the connection dropped before the modal error dialog blocks this
  // thread.
  setStatusText(rsb_Gui.getString("Application_Not_Valid"), rsb_Gui.getString("Ready"));
  invokeDisconnect(cp);

  AdminOptionPane.showMessageDialog(this,
                       rsb_Messages.getString("Application_Not_Valid"),
                       rsb_Gui.getString("Caption_Error"),
                       AdminOptionPane.ERROR_MESSAGE);
}

public static void main(String[] args)
{
  // Start-up order matters: the user is validated first, then the service table and connections
  // are set up under a wait cursor, and listeners are attached last. Menu and toolbar events
  // therefore reach this frame only after initialization has finished.
  App = new MainFrame();
  App.setVisible(true);

  // A failed validation ends the program before any connection is made.
  if (!App.ValidateUser())
  {
     rsb_Gui = null;
     rsb_Messages = null;
     System.exit(0);
  }

  defCur = App.getCursor();
  App.setCursor(new Cursor(Cursor.WAIT_CURSOR));

  App.displayServiceTable();

  // initializing is true only while initializeConnections runs.
  initializing = true;
  App.initializeConnections();
  initializing = false;

  MainFrame.setStatusText(rsb_Gui.getString("Initialization_Complete"), rsb_Gui.getString("Ready"));

  App.ServerMenu.setEnabled(true);
  App.HelpMenu.setEnabled(true);
  App.ServiceCombo.setEnabled(true);
  App.EnableDisable();
  // Restores the cursor saved before the wait cursor was set.
  App.setCursor(defCur);
  App.addListeners();
}

// named action; performs nothing when triggered
static class ActionCommand extends AbstractAction {
  private final MainFrame owner;

  public ActionCommand( MainFrame owner, String command ) {
    super( command );
    this.owner = owner;
  }

  public void actionPerformed( ActionEvent e ) {
  }
}
}
