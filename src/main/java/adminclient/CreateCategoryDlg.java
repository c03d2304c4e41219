/*
 * Collects a category name and three numbers, checks them, and sends them as one Category request
 * with AssociateCategory over the given ConnProperty. OK runs btnOkActionPerformed. Cancel, the
 * window's close box and Escape all close the dialog with cancelled set, and keyPressed routes
 * Enter to the button that has focus. Failures are written to the admin log and shown in the main
 * status bar, not inside the dialog.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog that sends AssociateCategory for a new category. cancelled is set whenever the
 * dialog closes without a successful request.
 */
public class CreateCategoryDlg extends ESCJDialog {
  public CreateCategoryDlg(MainFrame parent, boolean modal, ConnProperty conprop) {
    super(parent, modal);
    this.conprop = conprop;
    setTitle(MainFrame.rsb_Gui.getString("Create_Category"));
    setResizable(false);
    JPanel mainpanel = new JPanel();
    mainpanel.setLayout(new BorderLayout(4,10));
    getContentPane().setLayout(new BorderLayout(4,10));
    getContentPane().add(mainpanel);
    JPanel northpanel = new JPanel();
    // Four rows, one per label and field pair, with 10 pixel horizontal and 5 pixel vertical gaps;
    // the labels and fields arrays must stay the same length and in the same order.
    northpanel.setLayout(new GridLayout(4,2,10,5));
    mainpanel.add("North",northpanel);
    String[] labels = {"Category_Name", "Expiry_Time_MS", "Minobjects", "Transaction_Limit"};
    JTextField[] fields = {txtName, txtExpiryTime, txtMinObjects, txtLimit};
    for(int i = 0; i < fields.length; i++) {
      // Leading spaces indent the label text away from the panel edge.
      JLabel label = new JLabel("  " + MainFrame.rsb_Gui.getString(labels[i]));
      label.setLabelFor(fields[i]);
      northpanel.add(label);
      northpanel.add(fields[i]);
    }
    JPanel southpanel = new JPanel();
    mainpanel.add("South",southpanel);
    southpanel.add(btnOk);
    southpanel.add(btnCancel);
    btnOk.setPreferredSize(new Dimension(80,25));
    btnOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnOkActionPerformed();
      }
    });
    btnCancel.setPreferredSize(new Dimension(80,25));
    btnCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
        cancelled = true;
      }
    });
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent we) {
        dispose();
        cancelled = true;
      }
    });
    pack();
  }
  /**
   * Replaces ESCJDialog's Escape handling, so Escape cancels, and Enter clicks whichever button
   * has focus (OK when neither does).
   */
  public void keyPressed(KeyEvent ke)  {
    if(ke.getKeyCode() == KeyEvent.VK_ENTER) {
      if(btnCancel.hasFocus()) {
        btnCancel.doClick();
      } else {
        btnOk.doClick();
      }
      // Changing the event's code means later handlers of this key event no longer see Enter.
      ke.setKeyCode(KeyEvent.VK_CLEAR);
    } else if(ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
      btnCancel.doClick();
    }
  }
  /**
   * Invalid input keeps the dialog open with a hint in the status bar. Otherwise the request is
   * sent and the dialog closes on success and on failure alike; only failures set cancelled.
   */
  public void btnOkActionPerformed() {
    String categoryName = txtName.getText().trim();
    // Checked first, so an empty name is reported even when the numbers are also bad.
    if (categoryName.equals("")) {
      MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Category_Name_Validation"), MainFrame.rsb_Gui.getString("Ready"));
      txtName.requestFocus();
      return;
    }
    long expiryTime;
    int minObjects;
    int limitOnTransactions;
    // current names the field being parsed, so the catch focuses the first field that fails; with
    // expiry 100 and min objects x, the second parse throws and focus goes to txtMinObjects.
    JTextField current = txtExpiryTime;
    try {
      // Expiry time is parsed as a long, so it may go beyond the int range the other two fields
      // allow; both parsers accept a leading sign.
      expiryTime = Long.parseLong(txtExpiryTime.getText().trim());
      current = txtMinObjects;
      minObjects = Integer.parseInt(txtMinObjects.getText().trim());
      current = txtLimit;
      limitOnTransactions = Integer.parseInt(txtLimit.getText().trim());
    } catch (NumberFormatException nfe) {
      MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Number"), MainFrame.rsb_Gui.getString("Ready"));
      current.requestFocus();
      return;
    }
    MainFrame.setStatusText(
        MainFrame.rsb_Gui.getString("Creating_Category"),
        MainFrame.rsb_Gui.getString("Please_Wait")
    );
    StringBuffer strbufRequest = new StringBuffer();
    XMLGenerator xmlgen = new XMLGenerator();
    strbufRequest.append("<Category>");
    strbufRequest.append(xmlgen.writeValueOf("CategoryName", categoryName));
    strbufRequest.append(xmlgen.writeValueOf("ExpiryTime", String.valueOf(expiryTime)));
    strbufRequest.append(xmlgen.writeValueOf("MinObjects", String.valueOf(minObjects)));
    strbufRequest.append(xmlgen.writeValueOf("LimitOnTransactions", String.valueOf(limitOnTransactions)));
    strbufRequest.append("</Category>");
    String strRes = null;
    int nStatus;
    String strError;
    try {
      strRes = conprop.executeCommand("AssociateCategory", strbufRequest.toString());
      XMLParser xmlpar = new XMLParser(strRes);
      nStatus = Integer.parseInt(xmlpar.getValueOf("Status").trim());
      strError = xmlpar.getValueOf("Error").trim();
    } catch (AdminException jtsex) {
      // A client or connection error takes the place of the reply's status and text; strRes then
      // stays null and the log entry has no response part.
      nStatus = jtsex.ErrorCode;
      strError = jtsex.ErrorMsg;
    }
    // On success the caller refreshes the pool list and shows the success text itself.
    if (nStatus != 0) {
      // Server is passed as null, so the log line names no server.
      ServiceTableModel.insertIntoLog(nStatus, "CreateCategoryDlg/btnOkActionPerformed(AssociateCategory)", strError, strbufRequest.toString(), strRes, null);
      MainFrame.setStatusText(
          MainFrame.rsb_Gui.getString("Err_Associate_Category") + " (" + strError + ")",
          MainFrame.rsb_Gui.getString("Ready")
      );
      cancelled = true;
    }
    dispose();
  }
  /**
   * Twelve-column fields, in the same order as the labels array in the constructor.
   */
  JTextField txtName = new JTextField(12);
  JTextField txtExpiryTime = new JTextField(12);
  JTextField txtMinObjects = new JTextField(12);
  JTextField txtLimit = new JTextField(12);
  JButton btnOk = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
  JButton btnCancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));
  /**
   * Set by the constructor and used for the one request this dialog sends.
   */
  ConnProperty conprop = null;
  /**
   * Read by the caller after the dialog closes to tell a cancel or failure from a success.
   */
  boolean cancelled = false;
}
