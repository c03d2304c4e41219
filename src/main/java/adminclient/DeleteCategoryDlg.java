/*
 * Dialog that lets the user pick one category from a supplied list and removes it by sending a
 * DissociateCategory command. The constructor fills a combo box with the trimmed names, wires OK
 * to the command and Cancel to closing, and installs key and focus handling so that Enter and
 * Escape drive the two buttons. Results appear in the main frame's status bar and the shared log.
 * The cancelled flag stays false only after a successful deletion; Cancel, window close and both
 * failure paths set it.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeleteCategoryDlg extends ESCJDialog implements FocusListener, KeyListener {
  public DeleteCategoryDlg(JFrame parent, boolean modal, ConnProperty conprop, Vector vctCategoryList) {
    super(parent, modal);
    // Field initializers for the combo box and buttons run as soon as super returns, before this
    // line, so those components already exist when they are added to the panels below.
    this.conprop = conprop;
    setSize(250,120);
    setTitle(MainFrame.rsb_Gui.getString("Delete_Category"));
    setResizable(false);
    JPanel mainpanel = new JPanel();
    mainpanel.setLayout(new BorderLayout(4,10));
    getContentPane().setLayout(new BorderLayout(4,10));
    getContentPane().add(mainpanel);
    JPanel northpanel = new JPanel();
    northpanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,10));
    mainpanel.add("North",northpanel);
    JLabel category = new JLabel(MainFrame.rsb_Gui.getString("Category_Name"));
    northpanel.add(category);
    northpanel.add(catCombo);
    catCombo.setBackground(Color.white);
    catCombo.setPreferredSize(new Dimension(100,25));
    int cntCategory = vctCategoryList.size();
    for(int i = 0; i < cntCategory; i++) {
      // Each element is cast to String and trimmed, so a non-String element throws
      // ClassCastException here.
      catCombo.addItem(((String)(vctCategoryList.elementAt(i))).trim());
    }
    JPanel southpanel = new JPanel();
    mainpanel.add("South",southpanel);
    southpanel.add(btnOk);
    southpanel.add(btnCancel);
    btnOk.setPreferredSize(new Dimension(80,25));
    // Both buttons get this key listener, so Enter and Escape work whichever button has focus.
    btnOk.addKeyListener(this);
    btnOk.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        btnOkActionPerformed();
      }
    });
    btnCancel.setPreferredSize(new Dimension(80,25));
    btnCancel.addKeyListener(this);
    btnCancel.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
        cancelled = true;
      }
    });
    addWindowListener(new DeleteCategoryDlgWindowListener(this));
    addFocusListener(this);
  }
  /**
   * Focus that reaches the dialog itself is passed on to OK, so a plain Enter acts on OK by
   * default.
   */
  public void focusGained(FocusEvent fe) {
    btnOk.requestFocus();
  }
  public void focusLost(FocusEvent fe) { }
  public void keyPressed(KeyEvent ke)  {
    if(ke.getKeyCode() == KeyEvent.VK_ENTER) {
      if(btnCancel.hasFocus()) {
        btnCancel.doClick();
      } else {
        btnOk.doClick();
      }
      // After the click, the event's key code becomes VK_CLEAR, so later handlers of this same
      // event no longer see Enter.
      ke.setKeyCode(KeyEvent.VK_CLEAR);

    } else if(ke.getKeyChar() == KeyEvent.VK_ESCAPE) {
      btnCancel.doClick();
    }
  }
  public void btnOkActionPerformed() {
    MainFrame.setStatusText(
        MainFrame.rsb_Gui.getString("Deleting_category"),
        MainFrame.rsb_Gui.getString("Please_Wait")
    );
    StringBuffer strbufRequest = new StringBuffer();
    XMLGenerator xmlgen = new XMLGenerator();
    strbufRequest.append("<Category>");
    // The selected item is trimmed again and sent as the only CategoryName inside a Category
    // element.
    strbufRequest.append(xmlgen.writeValueOf("CategoryName", ((String) catCombo.getSelectedItem()).trim()));
    strbufRequest.append("</Category>");
    String strRes = null;
    try {
      strRes = conprop.executeCommand("DissociateCategory", strbufRequest.toString());
    } catch (AdminException jtsex) {
      // strRes is still null when the call throws, and no server address is passed, so those two
      // parts of the log entry are empty.
      ServiceTableModel.insertIntoLog(jtsex.ErrorCode, "DeleteCategoryDlg/btnOkActionPerformed(DissociateCategory)", jtsex.ErrorMsg, strbufRequest.toString(), strRes, null);
      MainFrame.setStatusText(
          new StringBuffer().append(MainFrame.rsb_Gui.getString("Err_Dissociate_Category")).append(" (").append(jtsex.ErrorMsg).append(")").toString(),
          MainFrame.rsb_Gui.getString("Ready")
      );
      jtsex.printStackTrace();
      // A failure counts as a cancellation: the flag is set and the dialog closes, and the error
      // is shown only in the status bar.
      cancelled = true;
      dispose();
      return;
    }
    XMLParser xmlpar = new XMLParser(strRes);
    // Status is trimmed before parsing; 0 means the category was dissociated.
    int nStatus = Integer.parseInt(xmlpar.getValueOf("Status").trim());
    if (nStatus != 0) {
      String strError = xmlpar.getValueOf("Error");
      ServiceTableModel.insertIntoLog(nStatus, "DeleteCategoryDlg/btnOkActionPerformed(DissociateCategory)", strError.trim(), strbufRequest.toString(), strRes, null);
      MainFrame.setStatusText(
          new StringBuffer().append(MainFrame.rsb_Gui.getString("Err_Dissociate_Category")).append(" (").append(strError).append(")").toString(),
          MainFrame.rsb_Gui.getString("Ready")
      );
      cancelled = true;
      dispose();
      return;
    }
    MainFrame.setStatusText(
        MainFrame.rsb_Gui.getString("Success_Delete_Category"),
        MainFrame.rsb_Gui.getString("Ready")
    );
    // On success, cancelled keeps its initial false value.
    dispose();
  }
  JComboBox catCombo = new JComboBox();
  JButton btnOk = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
  JButton btnCancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));
  ConnProperty conprop = null;
  /**
   * Set to true by Cancel, by the window listener and by both failure paths in
   * btnOkActionPerformed.
   */
  boolean cancelled = false;
}
