/*
 * Dialog that asks for the password of one registered user and validates it by sending a
 * ValidateUser command through ServerAdmin.invokeCommand. The constructor fills a combo box from
 * the user list of ServiceTableModel's model, selects the first entry, and wires OK to check and
 * Cancel to hiding the dialog with validated set to false. check builds the request with
 * XMLGenerator, reads Status from the reply and records the result in the static validated flag;
 * on success it also stores the chosen name in the model. Both static fields outlive the instance,
 * so their values carry over into later dialogs.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.LineBorder;

/** Class to display Validate User Dialog */

/** It is a class which takes password to validate a User */

public class ValidateUser extends ESCJDialog implements KeyListener,FocusListener
{
	/**
	 * Result of the latest check or Cancel; public and static, so it can be read without holding
	 * the dialog instance.
	 */
	public static boolean validated = false;
	JButton btnOK = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
	JButton btnCancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));

	JComboBox cmbUserName = null;
	JPasswordField txtpassword = new JPasswordField();

	/**
	 * Counts check calls that reached the server, across every instance; nothing in this class
	 * resets it.
	 */
	public static int attemptNo = 0;

    ServerAdmin Admin = new ServerAdmin();

	JFrame mainframe = null;
	
	/** Constructor to create instance */

	public ValidateUser(JFrame parent,String title, boolean modal)
	{
		super(parent,title, modal);

		mainframe = parent;

		setSize(250,130);
		setResizable(false);

		JPanel mainPanel = new JPanel();
		getContentPane().setLayout(new BorderLayout(2,10));
		getContentPane().add(mainPanel);
		mainPanel.setBorder(new LineBorder(Color.gray));
		mainPanel.setLayout(new BorderLayout(2,10));


		btnOK.setPreferredSize(new Dimension(80,25));
		btnOK.addKeyListener(this);

		btnCancel.setPreferredSize(new Dimension(80,25));
		btnCancel.addKeyListener(this);


		JPanel LabelPanel = new JPanel();
		LabelPanel.setLayout(new GridLayout(2,2,10,10));

		Vector UserList = ServiceTableModel.getModel().getUserList();

		// With no registered users the error is shown and the constructor returns before the combo
		// box, fields and buttons are built, leaving cmbUserName null and the dialog empty.
		if (UserList.size() == 0 )
		{
			AdminOptionPane.showMessageDialog(mainframe,
			MainFrame.rsb_Messages.getString("No_User_Registered"),
			MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);

			return;
		}

		JLabel lblUserName = new JLabel(MainFrame.rsb_Gui.getString("User"));
		LabelPanel.add(lblUserName);

		lblUserName.setDisplayedMnemonic (MainFrame.rsb_Gui.getString("User_Name_Mnemonic").charAt(0));

		cmbUserName = new JComboBox(UserList);
		cmbUserName.setBackground(Color.white);
		lblUserName.setLabelFor(cmbUserName);


		// Index 0 exists here because an empty list already returned above.
		cmbUserName.setSelectedIndex(0);

		LabelPanel.add(cmbUserName);
		cmbUserName.setToolTipText(MainFrame.rsb_Gui.getString("Login_Name"));

		JLabel lblUserPassword = new JLabel(MainFrame.rsb_Gui.getString("Password"));
		lblUserPassword.setDisplayedMnemonic (MainFrame.rsb_Gui.getString("User_Password_Mnemonic").charAt(0));
		

		lblUserPassword.setLabelFor(txtpassword);

		LabelPanel.add(lblUserPassword);
		LabelPanel.add(txtpassword);

		addKeyListener(this);
		txtpassword.setToolTipText( MainFrame.rsb_Gui.getString("User_Password_ToolTip"));
		mainPanel.add("North",LabelPanel);

		JPanel buttonPanel = new JPanel();

		buttonPanel.add(btnOK);
		buttonPanel.add(btnCancel);

		mainPanel.add("South",buttonPanel);


		btnOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				check();
			}
		});

		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Cancel hides the dialog rather than disposing it, and sets validated to false.
				validated = false;
				setVisible(false);
			}
		});

		// When the dialog gains focus, focusGained hands it on to the password field.
		addFocusListener (this);

	}

	public void keyPressed(KeyEvent evt)
	{

		if(evt.getKeyCode() == KeyEvent.VK_ENTER)
		{

			// Enter clicks Cancel only when Cancel has focus; from any other component it clicks
			// OK.
			if(btnCancel.hasFocus())
			{
				btnCancel.doClick();
			}

			else
			{
				btnOK.doClick();
			}

			evt.setKeyCode(KeyEvent.VK_CLEAR);
		}

		else if(evt.getKeyChar() == KeyEvent.VK_ESCAPE)
		{
			btnCancel.doClick();
		}
	}

	/** To Check the User Name and Password */

	private void check()
	{

		String UserName = (String) cmbUserName.getSelectedItem();

		StringBuffer sbInputXML = new StringBuffer();

		XMLGenerator sGen = new XMLGenerator();
		sbInputXML.append(sGen.createInputFile("ValidateUser",'A'));
		
		String data = null;

		sbInputXML.append(sGen.writeValueOf("UserName",	(String) cmbUserName.getSelectedItem() ));


		// An empty password returns before anything is sent, so attemptNo is not incremented and
		// validated keeps its previous value.
		if(txtpassword.getText().equalsIgnoreCase("") )
		{

			AdminOptionPane.showMessageDialog(this.mainframe,	MainFrame.rsb_Messages.getString("Please_Specify_Password"), "Error", AdminOptionPane.ERROR_MESSAGE);

			return;
		}	

		sbInputXML.append(sGen.writeValueOf("Password",	new String(txtpassword.getPassword())));
		sbInputXML.append(sGen.closeInputFile("ValidateUser"));

		// The reply must carry a numeric Status; a non-numeric one makes parseInt throw out of
		// check.
		data = Admin.invokeCommand(sbInputXML.toString());

		XMLParser outXML = new XMLParser (data);

		int Status = Integer.parseInt(outXML.getValueOf(
                "Status").trim());

		String sError = null;

		if (Status ==0)
		{
			validated=true;
		}	
		
		else
		{	
			validated=false;

			sError =outXML.getValueOf("Error");

		}	
	
		attemptNo++;	
		
		// Failures on attempts 1 and 2 show the server's Error text and keep the dialog open for
		// another try; from attempt 3 on, a failure hides the dialog with validated false and no
		// message. Success at any attempt skips this block.
		if(attemptNo <3)
		{
			if (!validated)
			{	
				AdminOptionPane.showMessageDialog(this.mainframe,
							sError,
							MainFrame.rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
				return;
			}
		}	

		// On success the selected name becomes the model's current user name before the dialog
		// hides.
		if (validated)
		{
			//reinitilise the userName 
			ServiceTableModel.getModel().setuserName(UserName);
		}	
		
		setVisible(false);
	}		

	public void focusGained(FocusEvent fe)
	{
		// Forwards dialog focus to the password field, the only input that has to be typed.
		txtpassword.requestFocus();
	}
	public void focusLost(FocusEvent fe){}
}
