/*
 * Shows a dialog in which the logged-in user changes their own password. The constructor lays out
 * four label and field rows: a disabled combo holding only the current user name, then the old,
 * new and confirm password fields, with OK and Cancel below. Enter and Escape pressed in the
 * fields or on the buttons are turned into clicks on those buttons. OK runs btnOkActionPerformed,
 * which requires the two new entries to match and not be blank before it passes the user, new and
 * old passwords to ServiceTableModel.changePassword. A failure is logged and shown while the
 * dialog stays open; a success updates the status text and hides the dialog.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.TitledBorder;

public class ChangePassword extends JDialog implements KeyListener, FocusListener {

	JButton btnOK = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
	JButton btnCancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));
	JComboBox cmbUserName = null;
	JPasswordField txtOldpassword = new JPasswordField();
	JPasswordField txtpassword = new JPasswordField();
	JPasswordField	txtpasswordConfirm = new JPasswordField();
	JFrame mainframe = null;
	public static int attemptNo = 0;

	public ChangePassword(JFrame mainframe ,String title, boolean modal) {
		super(mainframe  , title, modal);
		this.mainframe = mainframe;

		setSize(280, 215);
		setResizable(false);

		JPanel detailsPane = new JPanel();
		getContentPane().setLayout(new BorderLayout(4,10));

		getContentPane().add(detailsPane);

		detailsPane.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Enter_Details")));

		detailsPane.setLayout(new BorderLayout());

		btnOK.setPreferredSize(new Dimension(80,25));
		btnCancel.setPreferredSize(new Dimension(80,25));
		JPanel upperPanel = new JPanel();
		// Four rows and two columns, with 20 px horizontal and 5 px vertical gaps; components are
		// added label first, so each label sits to the left of its field.
		upperPanel.setLayout(new GridLayout(4, 2,20, 5));

		// Only the currently logged-in user can change the password

		String userName = ServiceTableModel.getModel().getuserName();

		upperPanel.add(new JLabel(MainFrame.rsb_Gui.getString("User_Name")));
		Vector vector = new Vector();
		vector.addElement(userName);
		cmbUserName = new JComboBox(vector);
		cmbUserName.setBackground(Color.white);
		cmbUserName.setSelectedIndex(0);
		// Disabled so the name cannot be changed; the single entry is read back in
		// btnOkActionPerformed as the user whose password changes.
		cmbUserName.setEnabled(false);
		upperPanel.add(cmbUserName);

		JLabel jlbOldPwd = new JLabel(MainFrame.rsb_Gui.getString("Old_Password"));
		// charAt(0) takes the first character of the resource value, so an empty value would throw
		// StringIndexOutOfBoundsException.
		jlbOldPwd.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Old_Password_Mnemonic").charAt(0));
		upperPanel.add(jlbOldPwd);
		// Replaces the field created at declaration; this must happen before setLabelFor and add,
		// so the label, the panel and btnOkActionPerformed all use the same instance.
		txtOldpassword = new JPasswordField();
		jlbOldPwd.setLabelFor(txtOldpassword);
		upperPanel.add(txtOldpassword);

		JLabel jlbPwd = new JLabel(MainFrame.rsb_Gui.getString("New_Password"));
		upperPanel.add(jlbPwd);
		upperPanel.add(txtpassword);
		JLabel jlbPwdConfirm = new JLabel(MainFrame.rsb_Gui.getString("Confirm_Password"));
		upperPanel.add(jlbPwdConfirm);
		upperPanel.add(txtpasswordConfirm);
		detailsPane.add("North",upperPanel);
		JPanel lowerPane = new JPanel();
		lowerPane.add(btnOK);
		btnOK.addKeyListener(this);
		lowerPane.add(btnCancel);
		detailsPane.add("South",lowerPane);
		btnCancel.addKeyListener(this);

		//Setting the mnemonics

		jlbPwd.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("New_Password_Mnemonic").charAt(0));
		jlbPwd.setLabelFor(txtpassword);

		jlbPwdConfirm.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Confirm_Password_Mnemonic").charAt(0));
		jlbPwdConfirm.setLabelFor(txtpasswordConfirm);

		btnOK.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					btnOkActionPerformed();
				}
			}
		);

		btnCancel.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					setVisible(false);
				}
			}
		);


		// Focus that lands on the dialog itself is passed to the old-password field by
		// focusGained.
		addFocusListener(this);
		txtOldpassword.addKeyListener(this);
		txtpassword.addKeyListener(this);
		txtpasswordConfirm.addKeyListener(this);


	}//end of constructor

	public void focusGained(FocusEvent evt)
	{
		txtOldpassword.requestFocus();
	}
	public void focusLost(FocusEvent evt){}
	public void keyPressed(KeyEvent evt)
	{
			// Enter clicks Cancel only when Cancel has focus; otherwise it clicks OK, so Enter in
			// any password field submits.
			if(evt.getKeyCode()==KeyEvent.VK_ENTER)
		{
			if(btnCancel.hasFocus())
				btnCancel.doClick();
			else
				btnOK.doClick();
				// The else covers only the doClick, so this runs after either click and changes
				// the event's key code to VK_CLEAR.
				evt.setKeyCode(KeyEvent.VK_CLEAR);
		}
		else
		{
			// VK_ESCAPE has the value 27, the same as the Escape character, so comparing it with
			// the typed char detects Escape.
			if(evt.getKeyChar()==KeyEvent.VK_ESCAPE)
			btnCancel.doClick();
		}
	}

	public void keyReleased(KeyEvent evt){}
	public void keyTyped(KeyEvent evt){}

	public void  btnOkActionPerformed()
	{
		if (!(new String(txtpasswordConfirm.getPassword())).equals(new String(txtpassword.getPassword()))) {

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Password_Validation_Text"),MainFrame.rsb_Gui.getString("Ready"));
				AdminOptionPane.showMessageDialog(mainframe,MainFrame.rsb_Messages.getString("Password_Validation_Text"),MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
				return;
			}

			// Reached only when both entries match, so an empty confirmation means the new
			// password is empty too. For example, "" and "" pass the match check and stop here.
			if (txtpasswordConfirm.getText().equalsIgnoreCase("")) {

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Password_cannot_be_Blank"),MainFrame.rsb_Gui.getString("Ready"));

				AdminOptionPane.showMessageDialog(mainframe,MainFrame.rsb_Messages.getString("Password_cannot_be_Blank"),"Error",AdminOptionPane.ERROR_MESSAGE);
				return;
			}

			ServiceTableModel model = ServiceTableModel.getModel();


			try {
				// Arguments go as user name, new password, then old password.
				model.changePassword((String) cmbUserName.getSelectedItem(),
									 new String(txtpassword.getPassword()),new String(txtOldpassword.getPassword()));
			} catch (AdminException adex) {

				// On failure the error is logged and shown, and the method returns without hiding
				// the dialog, so the entries stay for a retry.
				ServiceTableModel.insertIntoLog(adex.ErrorCode, "ChangePassword/okAction", adex.ErrorMsg,null, null,null);

				MainFrame.setStatusText(adex.ErrorMsg,MainFrame.rsb_Gui.getString("Ready"));
				AdminOptionPane.showMessageDialog(mainframe,""+adex.ErrorMsg,MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
				return;
			}

			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Change_Password"),MainFrame.rsb_Gui.getString("Ready"));
			this.setVisible(false);

	}
}
