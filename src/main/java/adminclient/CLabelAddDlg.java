/*
 * Modal dialog that collects a storage location path and a label name, then sends one
 * SetServerProperty command through the ConnProperty to add a label, or to modify one when a
 * previous label name was passed in. The constructor builds an absolute-layout panel, and document
 * listeners keep OK enabled only while both fields hold non-blank text. OK runs
 * buttonOkActionPerformed, which validates the path, then the name, then the label syntax, and
 * passes to addLabel or changeLabelProperty. Those methods build the XML request, confirm and
 * resend with OverWrite Y when the server answers -20011, refresh mainSMSPanel through populate
 * and hide the dialog. Because the dialog is modal, callers read getSelectedOption, getLabelName,
 * getLabelPath and getcreateDirOption after showing it returns.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The dialog is its own document, key and focus listener, so field edits, Escape/Enter presses and
 * focus changes all go to the methods further down in this class.
 */
public class CLabelAddDlg extends JDialog implements DocumentListener, KeyListener, FocusListener
{
  /**
   * These two constants are the only values SelectedOption takes; callers compare
   * getSelectedOption against them.
   */
  public static final int OK_OPTION = 0;
  public static final int CANCEL_OPTION = 1;
  /**
   * Starts as CANCEL_OPTION, so closing the window with its title-bar control reports a cancel
   * without any handler running.
   */
  private int SelectedOption = CANCEL_OPTION;
  /**
   * Filled by validateLabelPath and validateLabelName, and cleared again by cancel; they stay null
   * until OK has been pressed at least once.
   */
  private String LabelPath = null;
  private String LabelName = null;
  /**
   * A non-null value switches the dialog into edit mode: the name field is locked and OK calls
   * changeLabelProperty instead of addLabel.
   */
  String previousLabelName = null;
  JCheckBox createDirBox = null;
  ConnProperty con;
  String SMSIP;
  short AdminPort;
  MainSMSPanel mainSMSPanel;
  /**
   * Field initializers run after super() returns and before the body, so txtLabelName and
   * txtLabelPath already exist when edit mode fills them.
   */
  public CLabelAddDlg(MainSMSPanel mainSMSPanel, String Title,String previousLabelName,String previousLabelPath, ConnProperty con, String SMSIP, short AdminPort)
  {
    super (mainSMSPanel.mainframe, Title, true);
    this.con = con;
    this.SMSIP = SMSIP;
    this.AdminPort = AdminPort;
    this.mainSMSPanel = mainSMSPanel;
    this.previousLabelName = previousLabelName;
    if(this.previousLabelName != null)
    {
      txtLabelName.setText(previousLabelName);
      txtLabelName.setEnabled(false);
      txtLabelPath.setText(previousLabelPath);
    }
// Disabling the maximize button
    setResizable(false);
    getContentPane ().setLayout (new BorderLayout (0, 0));
    JPanel jPanel = new JPanel ();
    jPanel.setLayout (null);
    // On Linux the dialog gets a slightly larger base size. The length check stops substring(0,5)
    // from throwing on an os.name shorter than five characters.
    String osVer = System.getProperty("os.name");
    if(osVer.length()>=5 && osVer.substring(0,5).equals("Linux"))
        this.setSize (325, 230);
    else
        this.setSize (309, 210);
    // Labels and captions come from the shared resource bundles on MainFrame, so every text shown
    // here is localized.
    jPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Enter_Details")));
    jPanel.setSize(new Dimension(345,220));
    getContentPane ().add (jPanel);
    // Local starts selected, so the browse button starts enabled. The listeners below toggle it
    // whenever the user switches drives.
    rbLocal = new JRadioButton(MainFrame.rsb_Gui.getString("Local_Drive_RadioButton"));
    rbLocal.setSelected(true);
    rbNetwork = new JRadioButton(MainFrame.rsb_Gui.getString("Netware_Drive_RadioButton"));
    jPanel.add(rbLocal);
    jPanel.add(rbNetwork);
    rbLocal.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        btBrowse.setEnabled(true);
      }
    });
    rbNetwork.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        btBrowse.setEnabled(false);
      }
    });

    // Adding both radio buttons to one ButtonGroup makes them mutually exclusive.
    btnGp = new ButtonGroup();
    btnGp.add(rbLocal);
    btnGp.add(rbNetwork);
    rbLocal.setBounds(70,12,130,24);
    rbNetwork.setBounds(194,12,130,24);

    lblMediaLocation.setText(MainFrame.rsb_Gui.getString("Location_of_Media"));
    jPanel.add(lblMediaLocation);
    lblMediaLocation.setBounds(12,21,252,24);

    lblMediaName.setText(MainFrame.rsb_Gui.getString("SMS_Volume_Label_Name"));
    jPanel.add(lblMediaName);
    lblMediaName.setBounds(12,93,252,24);

    txtLabelPath.setSelectionColor(new Color(204, 204, 255));
    txtLabelPath.setSelectedTextColor(Color.black);
    txtLabelPath.setCaretColor(Color.black);
    txtLabelPath.setDisabledTextColor(new Color(153, 153, 153));
    jPanel.add(txtLabelPath);
    lblMediaLocation.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Location_of_Media_Mnemonic").charAt(0));
    // setLabelFor makes the label's mnemonic move focus to the path field.
    lblMediaLocation.setLabelFor(txtLabelPath);
    txtLabelPath.setBounds(12,48,286,24);
    txtLabelName.setSelectionColor(new Color(204, 204, 255));
    txtLabelName.setSelectedTextColor(Color.black);
    txtLabelName.setCaretColor(Color.black);
    txtLabelName.setDisabledTextColor(new Color(153, 153, 153));
    jPanel.add(txtLabelName);
    lblMediaName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Media_Name_Mnemonic").charAt(0));
    lblMediaName.setLabelFor(txtLabelName);
    txtLabelName.setBounds(12,120,162,24);
    btOK.setText(MainFrame.rsb_Gui.getString("OK_Button"));
    btOK.addKeyListener(this);
    jPanel.add(btOK);
    btOK.setBounds(72,168,80,25);
    // OK starts disabled; insertUpdate and removeUpdate enable it once both fields hold non-blank
    // text.
    btOK.setEnabled(false);
    btCancel.setText(MainFrame.rsb_Gui.getString("Cancel_Button"));
    btCancel.addKeyListener(this);
    btCancel.setBounds(156,168,80,25);
    // Its selection is read twice: by getcreateDirOption, and as the Y or N CreateDirFlag in each
    // request.
    createDirBox = new JCheckBox(MainFrame.rsb_Gui.getString("Create_Directory_CheckBox"));
    createDirBox.setMnemonic(MainFrame.rsb_Gui.getString("Create_Directory_Mnemonic").charAt(0));
    createDirBox.setBounds(185,120,120,24);
    jPanel.add(createDirBox);
    // Browse is never added to the panel, and the radio buttons are hidden. Their listeners are
    // registered anyway.
    btBrowse.setVisible(false);
    rbLocal.setVisible(false);
    rbNetwork.setVisible(false);
    jPanel.add(btCancel);
// Registering the event handlers
    SymAction lSymAction = new SymAction();
    btBrowse.addActionListener(lSymAction);
    btOK.addActionListener(lSymAction);
    btCancel.addActionListener(lSymAction);
    txtLabelPath.getDocument().addDocumentListener(this);
    txtLabelName.getDocument().addDocumentListener(this);
    network.addActionListener(lSymAction);
    // Key listeners go on every focusable control so Escape and Enter work wherever focus sits.
    txtLabelName.addKeyListener(this);
    txtLabelPath.addKeyListener(this);
    createDirBox.addKeyListener(this);
    // Whenever the dialog window gains focus, focusGained moves focus into the path field.
    addFocusListener(this);
  }
  /**
   * Passing null to setLocationRelativeTo centers the dialog on the screen each time it is shown.
   * Hiding it skips re-centering.
   */
  public void setVisible(boolean b)
  {
    if(b)
      setLocationRelativeTo(null);
    super.setVisible(b);
  }
  /**
   * getSize is read before super.addNotify because, once the native peer exists, the insets of the
   * window decorations become known. Adding those insets turns the requested size into the
   * client-area size. For example, a 309x210 dialog with 4-pixel sides and bottom and a 30-pixel
   * top grows to 317x244.
   */
  public void addNotify()
  {
// Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize ();
    super.addNotify ();
    // The flag makes the growth happen once, so a later addNotify, after dispose and a new show,
    // does not widen the window again.
    if (frameSizeAdjusted)
      return;
    frameSizeAdjusted = true;
// Adjust size of frame according to the insets
    Insets insets = getInsets ();
    setSize (insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
  }
  boolean frameSizeAdjusted = false;
  JLabel lblMediaLocation = new JLabel ();
  JLabel lblMediaName = new JLabel ();
  JTextField txtLabelPath = new JTextField ();
  JTextField txtLabelName = new JTextField ();
  JButton btBrowse = new JButton ();
  JButton btOK = new JButton ();
  JButton btCancel = new JButton ();
  JButton network = new JButton(MainFrame.rsb_Gui.getString("Network"));
  /**
   * These stay null until the constructor creates them, and they are hidden there, so no user can
   * select them.
   */
  JRadioButton rbLocal=null;
  JRadioButton rbNetwork=null;
  ButtonGroup btnGp=null;
// Swing Specific Declarations End here

  class SymAction implements ActionListener
  {
    /**
     * Handlers are matched by reference equality with the source component. An event from any
     * other source is ignored.
     */
    public void actionPerformed (ActionEvent event)
    {
      Object lObject = event.getSource ();
      if (lObject == btBrowse)
        btBrowse_actionPerformed (event);
      else if (lObject == btOK)
        btOK_actionPerformed (event);
      else if (lObject == btCancel)
        btCancel_actionPerformed (event);
      else if (lObject == network)
        btnetwork_actionPerformed(event);
    }
  }
  void btnetwork_actionPerformed(ActionEvent event)
  {
  }
  void btBrowse_actionPerformed (ActionEvent event)
  {
  }
  void btOK_actionPerformed (ActionEvent event)
  {
    buttonOkActionPerformed ();
  }
  /**
   * Clearing both values makes getLabelPath and getLabelName return null after a cancel, even if
   * an earlier OK attempt had filled them.
   */
  void btCancel_actionPerformed (ActionEvent event)
  {
    SelectedOption = CANCEL_OPTION;
    LabelPath = null;
    LabelName = null;
    setVisible (false);
  }
  void btHelp_actionPerformed (ActionEvent event)
  {
  }
  public String getLabelPath ()
  {
    return LabelPath;
  }
  public int getSelectedOption ()
  {
    return SelectedOption;
  }
// Returns the Label Name
  public String getLabelName()
  {
    return LabelName;
  }
  //return option to create directory on character device
  public boolean getcreateDirOption()
  {
    return createDirBox.isSelected();
  }
  /**
   * The raw text is stored into LabelPath even when validation fails. It is not trimmed here, and
   * trimming happens only when the request XML is built.
   */
  public boolean validateLabelPath()
  {
    LabelPath = txtLabelPath.getText();
    if(LabelPath == null || LabelPath.trim().equals(""))
    {
      AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe, MainFrame.rsb_Messages.getString("Label_Path_Validation"),MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }
  /**
   * The 30-character limit is applied to the untrimmed text. For example, a 29-character name
   * followed by two spaces is 31 long and is rejected, although the trimmed name sent to the
   * server would be 29.
   */
  public boolean validateLabelName()
  {
    LabelName = txtLabelName.getText();
    if(LabelName == null || LabelName.trim().equals(""))
    {
      AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe,MainFrame.rsb_Messages.getString("Label_Name_Restriction"), MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
      return false;
    }
    else if(LabelName.length() > 30)
    {
      AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe,MainFrame.rsb_Messages.getString("Label_Name_Length_Restriction"), MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }
  /**
   * Plain text fields fire no attribute changes, so only inserts and removals need to drive the OK
   * button.
   */
  public void changedUpdate(DocumentEvent e)
  {	}
  public void insertUpdate(DocumentEvent e)
  {
    // OK is enabled only when both fields hold non-blank text. For example, "  " in either field
    // counts as empty and disables it.
    if(txtLabelPath.getText().trim().equals("") || txtLabelName.getText().trim().equals(""))
      btOK.setEnabled(false);
    else
      btOK.setEnabled(true);
  }
  /**
   * This repeats the insertUpdate rule, so deleting text also re-disables OK.
   */
  public void removeUpdate(DocumentEvent e)
  {
    if(txtLabelPath.getText().trim().equals("") || txtLabelName.getText().trim().equals(""))
      btOK.setEnabled(false);
    else
      btOK.setEnabled(true);
  }
  public void keyPressed(KeyEvent ke)
  {
    // The Escape character is compared with VK_ESCAPE, and both equal 27, so Escape cancels from
    // any control that has this listener.
    if(ke.getKeyChar() == KeyEvent.VK_ESCAPE)
      btCancel.doClick();
    else if (ke.getKeyCode() == KeyEvent.VK_ENTER)
    {
      // Enter on the focused Cancel button cancels. From any other control, Enter clicks OK only
      // while OK is enabled, so a blank field makes Enter do nothing.
      if (btCancel.hasFocus())
        btCancel.doClick();
      else if(btOK.isEnabled())
      {
        btOK.doClick();
        // Changing the keycode so this Enter press is not handled again
        ke.setKeyCode(KeyEvent.VK_CLEAR);
      }
    }
  }
  public void keyTyped(KeyEvent ke)
  {	}
  public void keyReleased(KeyEvent ke)
  {	}
  /**
   * The dialog window itself takes focus when it opens, and this handler hands that focus to the
   * path field.
   */
  public void focusGained(FocusEvent fe)
  {
    txtLabelPath.requestFocus();
  }
  public void focusLost(FocusEvent fe)
  {	}
  /**
   * Validation order matters: each validator shows its own error and returns false, and each one
   * stores the field text that addLabel and changeLabelProperty later trim and send.
   */
  public void buttonOkActionPerformed ()
  {
    if(!validateLabelPath())
      return;
    if(!validateLabelName())
      return;
    // A true result from GeneralFunction.validateSMSLabel is treated as a rejection and shows the
    // Label_Name_Validation error.
    if(GeneralFunction.validateSMSLabel(txtLabelName.getText().trim()))
    {
      AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe,MainFrame.rsb_Messages.getString("Label_Name_Validation"),
              MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
      return;

    }
    // SelectedOption becomes OK_OPTION before the server call. It stays so even if the command
    // later fails and the dialog remains open for another try.
    SelectedOption = OK_OPTION;
    if(previousLabelName==null)
      addLabel();
    else
      changeLabelProperty();
  }
  /**
   * The request goes out with Operation A and OverWrite N first. Only after the user agrees to a
   * -20011 answer is it resent with OverWrite Y.
   */
  public void addLabel()
  {
    MainFrame.changeMouseCursorToWait();
    MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Adding_Label") + " " + LabelName + " " + MainFrame.rsb_Gui.getString("On_SMS") +" (" + SMSIP + " : " + AdminPort + ")", MainFrame.rsb_Gui.getString("Please_Wait"));
    // resLabel stays null if executeCommand throws, so the log call in the catch records a null
    // response.
    String resLabel = null;
    // The checkbox becomes Y when checked and N otherwise; the retry request reuses the same flag.
    String creDirectory = "Y";
    if(!createDirBox.isSelected())
      creDirectory = "N";
    // Every value is written through XMLGenerator.writeValueOf inside a single Label element,
    // wrapped in LabelList.
    StringBuffer inputXml = new StringBuffer ();
    inputXml.append("<LabelList>");
    inputXml.append("<Label>");
    XMLGenerator xmlGenObj = new XMLGenerator ();
    inputXml.append(xmlGenObj.writeValueOf("Operation","A"));
    inputXml.append(xmlGenObj.writeValueOf("LabelName",LabelName.trim()));
    inputXml.append(xmlGenObj.writeValueOf("LabelPath",LabelPath.trim()));
    inputXml.append(xmlGenObj.writeValueOf("CreateDirFlag",creDirectory));
    inputXml.append(xmlGenObj.writeValueOf("OverWrite","N"));
    inputXml.append("</Label>");
    inputXml.append("</LabelList>");
    try
    {
      resLabel = con.executeCommand("SetServerProperty",inputXml.toString ());
    }
    catch (AdminException err)
    {
      ServiceTableModel.insertIntoLog(err.ErrorCode,"CLabelAddDlg/addLabel(SetServerProperty)",err.ErrorMsg,inputXml.toString(),resLabel,"" + SMSIP + " : " + AdminPort);
      MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty") + " (" + err.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
      err.printStackTrace();
      // On each error path the cursor is restored before the modal message box appears, so the
      // user is not left with a wait cursor during it.
      MainFrame.changeMouseCursorToDef();
      AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe,err.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
      return;
    }
    // The response is read for its Status element. Zero means success and skips straight to the
    // refresh below.
    XMLParser resParser = new XMLParser(resLabel);
    if(Integer.parseInt(resParser.getValueOf("Status").trim()) != 0)
    {
      // Status -20011 asks for confirmation before overwriting
      if(Integer.parseInt(resParser.getValueOf("Status").trim()) == -20011)
      {
        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Warning"), MainFrame.rsb_Gui.getString("Ready"));
        // The wait cursor is reset before the confirmation, because showConfirmDialog blocks until
        // the user answers.
        MainFrame.changeMouseCursorToDef();
        int selOpt =AdminOptionPane.showConfirmDialog (mainSMSPanel.mainframe,resParser.getValueOf("Error").trim() + " " + MainFrame.rsb_Messages.getString("Continue"), MainFrame.rsb_Gui.getString("Caption_Confirm") ,AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
        // Declining leaves the dialog open with its fields intact, so the user can change the name
        // or path and press OK again.
        if(selOpt != AdminOptionPane.YES_OPTION)
        {
          MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Add_Label_Aborted"), MainFrame.rsb_Gui.getString("Ready"));
          return;
        }
        else
        {
          MainFrame.changeMouseCursorToWait();
          String retryResLabel = null;
          // A fresh buffer and generator hold the retry request. It is the first request again
          // with OverWrite switched to Y.
          inputXml = new StringBuffer ();
          inputXml.append("<LabelList>");
          inputXml.append("<Label>");
          xmlGenObj = new XMLGenerator ();
          inputXml.append(xmlGenObj.writeValueOf("Operation","A"));
          inputXml.append(xmlGenObj.writeValueOf("LabelName",LabelName.trim()));
          inputXml.append(xmlGenObj.writeValueOf("LabelPath",LabelPath.trim()));
          inputXml.append(xmlGenObj.writeValueOf("CreateDirFlag",creDirectory));
          inputXml.append(xmlGenObj.writeValueOf("OverWrite","Y"));
          inputXml.append("</Label>");
          inputXml.append("</LabelList>");
          try
          {
            retryResLabel = con.executeCommand("SetServerProperty",inputXml.toString ());
          }
          catch (AdminException err)
          {
            ServiceTableModel.insertIntoLog(err.ErrorCode,"CLabelAddDlg/addLabel(SetServerProperty)",err.ErrorMsg,inputXml.toString(),retryResLabel,"" + SMSIP + " : " + AdminPort);
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty") + " (" + err.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
            err.printStackTrace();
            MainFrame.changeMouseCursorToDef();
            AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe,err.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
            return;
          }
          // Only a Status of 0 on the retry goes on to the refresh. Any other status is logged
          // with the retry request and response, and shown.
          resParser = new XMLParser(retryResLabel);
          if(Integer.parseInt(resParser.getValueOf("Status").trim()) != 0)
          {
            ServiceTableModel.insertIntoLog(Integer.parseInt(resParser.getValueOf("Status").trim()),"CLabelAddDlg/addLabel(SetServerProperty)",resParser.getValueOf("Error").trim(),inputXml.toString(),retryResLabel,"" + SMSIP + " : " + AdminPort);
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty") + " (" + resParser.getValueOf("Error").trim() + ")", MainFrame.rsb_Gui.getString("Ready"));
            MainFrame.changeMouseCursorToDef();
            AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe,resParser.getValueOf("Error").trim(), MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
            return;
          }
        }
      }
      else
      {
        // Non-zero statuses other than -20011 are logged with the original request and response,
        // and end the attempt with the dialog still open.
        ServiceTableModel.insertIntoLog(Integer.parseInt(resParser.getValueOf("Status").trim()),"CLabelAddDlg/addLabel(SetServerProperty)",resParser.getValueOf("Error").trim(),inputXml.toString(),resLabel,"" + SMSIP + " : " + AdminPort);
        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty") + " (" + resParser.getValueOf("Error").trim() + ")", MainFrame.rsb_Gui.getString("Ready"));
        MainFrame.changeMouseCursorToDef();
        AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe,resParser.getValueOf("Error").trim(), MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    // The server change has already succeeded here, and populate reloads the panel's data for the
    // same address and port. If populate fails, the error is shown but the dialog stays open.
    try
    {
      mainSMSPanel.populate(SMSIP,("" + AdminPort));
    }
    catch(AdminException err)
    {
      ServiceTableModel.insertIntoLog(err.ErrorCode,"CLabelAddDlg/addLabel(populate)",err.ErrorMsg,null,null,"" + SMSIP + " : " + AdminPort);
      MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SMS_Operation") + " (" + err.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
      err.printStackTrace();
      MainFrame.changeMouseCursorToDef();
      AdminOptionPane.showMessageDialog(mainSMSPanel.mainframe, err.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
      return;
    }
    MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Label_Added") + " " + LabelName + " " + MainFrame.rsb_Gui.getString("On_SMS") +" (" + SMSIP + " : " + AdminPort + ") "+ MainFrame.rsb_Gui.getString("Successful"), MainFrame.rsb_Gui.getString("Ready"));
    MainFrame.changeMouseCursorToDef();
    // Hiding the modal dialog returns control to the code that showed it, which can then read the
    // selected option and values.
    setVisible(false);
  }
  /**
   * The flow matches addLabel, except that the first request carries Operation M instead of A.
   */
  public void changeLabelProperty()
  {
    // Here the status text is set before the cursor changes, the reverse of the order in addLabel,
    // and both happen before the blocking server call.
    MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Change_Label_Property") + " " + LabelName, MainFrame.rsb_Gui.getString("Please_Wait"));
    MainFrame.changeMouseCursorToWait();
    String resLabel = null;
    String creDirectory = "Y";
    if(!createDirBox.isSelected())
      creDirectory = "N";
    StringBuffer inputXml = new StringBuffer ();
    inputXml.append("<LabelList>");
    inputXml.append("<Label>");
    XMLGenerator xmlGenObj = new XMLGenerator ();
    inputXml.append(xmlGenObj.writeValueOf("Operation","M"));
    inputXml.append(xmlGenObj.writeValueOf("LabelName",LabelName.trim()));
    inputXml.append(xmlGenObj.writeValueOf("LabelPath",LabelPath.trim()));
    inputXml.append(xmlGenObj.writeValueOf("CreateDirFlag",creDirectory));
    inputXml.append(xmlGenObj.writeValueOf("OverWrite","N"));
    inputXml.append("</Label>");
    inputXml.append("</LabelList>");
    try
    {
      resLabel = con.executeCommand("SetServerProperty",inputXml.toString ());
    }
    catch (AdminException err)
    {
      ServiceTableModel.insertIntoLog(err.ErrorCode,"CLabelAddDlg/changeLabelProperty(SetServerProperty)",err.ErrorMsg,inputXml.toString(),resLabel,"" + SMSIP + " : " + AdminPort);
      MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty") + " (" + err.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
      MainFrame.changeMouseCursorToDef();
      err.printStackTrace();
      AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe,err.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
      return;
    }
    XMLParser resParser = new XMLParser(resLabel);
    if(Integer.parseInt(resParser.getValueOf("Status").trim()) != 0)
    {
      // Status -20011 asks for confirmation before overwriting
      if(Integer.parseInt(resParser.getValueOf("Status").trim()) == -20011)
      {
        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Warning"), MainFrame.rsb_Gui.getString("Ready"));
        MainFrame.changeMouseCursorToDef();
        // The confirmation combines the server's Error text with the localized Continue question.
        int selOpt =AdminOptionPane.showConfirmDialog (mainSMSPanel.mainframe,resParser.getValueOf("Error").trim() + MainFrame.rsb_Messages.getString("Continue"), MainFrame.rsb_Gui.getString("Caption_Confirm") ,AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
        if(selOpt != AdminOptionPane.YES_OPTION)
        {
          MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Change_Label_Aborted"), MainFrame.rsb_Gui.getString("Ready"));
          return;
        }
        else
        {
          // The retry request is sent with Operation A and OverWrite Y, not with Operation M.
          MainFrame.changeMouseCursorToWait();
          String retryResLabel = null;
          inputXml = new StringBuffer ();
          inputXml.append("<LabelList>");
          inputXml.append("<Label>");
          xmlGenObj = new XMLGenerator ();
          inputXml.append(xmlGenObj.writeValueOf("Operation","A"));
          inputXml.append(xmlGenObj.writeValueOf("LabelName",LabelName.trim()));
          inputXml.append(xmlGenObj.writeValueOf("LabelPath",LabelPath.trim()));
          inputXml.append(xmlGenObj.writeValueOf("CreateDirFlag",creDirectory));
          inputXml.append(xmlGenObj.writeValueOf("OverWrite","Y"));
          inputXml.append("</Label>");
          inputXml.append("</LabelList>");
          try
          {
            retryResLabel = con.executeCommand("SetServerProperty",inputXml.toString ());
          }
          catch (AdminException err)
          {
            ServiceTableModel.insertIntoLog(err.ErrorCode,"CLabelAddDlg/addLabel(SetServerProperty)",err.ErrorMsg,inputXml.toString(),retryResLabel,"" + SMSIP + " : " + AdminPort);
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty") + " (" + err.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
            err.printStackTrace();
            MainFrame.changeMouseCursorToDef();
            AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe,err.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
            return;
          }
          // A non-zero status from the retry is logged under the changeLabelProperty context and
          // leaves the dialog open.
          resParser = new XMLParser(retryResLabel);
          if(Integer.parseInt(resParser.getValueOf("Status").trim()) != 0)
          {
            ServiceTableModel.insertIntoLog(Integer.parseInt(resParser.getValueOf("Status").trim()),"CLabelAddDlg/changeLabelProperty(SetServerProperty)",resParser.getValueOf("Error").trim(),inputXml.toString(),retryResLabel,"" + SMSIP + " : " + AdminPort);
            MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty") + " (" + resParser.getValueOf("Error").trim() + ")", MainFrame.rsb_Gui.getString("Ready"));
            MainFrame.changeMouseCursorToDef();
            AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe,resParser.getValueOf("Error").trim(), MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
            return;
          }
        }
      }
      else
      {
        ServiceTableModel.insertIntoLog(Integer.parseInt(resParser.getValueOf("Status").trim()),"CLabelAddDlg/changeLabelProperty(SetServerProperty)",resParser.getValueOf("Error").trim(),inputXml.toString(),resLabel,"" + SMSIP + " : " + AdminPort);
        MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SetServerProperty") + " (" + resParser.getValueOf("Error").trim() + ")", MainFrame.rsb_Gui.getString("Ready"));
        MainFrame.changeMouseCursorToDef();
        AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe,resParser.getValueOf("Error").trim(), MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    // Refreshing the panel after a successful change keeps its view in step with the server before
    // the dialog closes.
    try
    {
      mainSMSPanel.populate(SMSIP,("" + AdminPort));
    }
    catch(AdminException err)
    {
      ServiceTableModel.insertIntoLog(err.ErrorCode,"CLabelAddDlg/changeLabelProperty(populate)",err.ErrorMsg,null,null,"" + SMSIP + " : " + AdminPort);
      MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_SMS_Operation") + " (" + err.ErrorMsg + ")", MainFrame.rsb_Gui.getString("Ready"));
      MainFrame.changeMouseCursorToDef();
      err.printStackTrace();
      AdminOptionPane.showMessageDialog (mainSMSPanel.mainframe,err.ErrorMsg, MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
      return;
    }
    // The success message carries no label name or server address, unlike the one in addLabel.
    MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Change_Label_Property"), MainFrame.rsb_Gui.getString("Ready"));
    MainFrame.changeMouseCursorToDef();
    setVisible(false);
  }
}
