/*
 * Modal dialog that collects a user name and password and sends an UnlockUser command for one
 * cabinet through the supplied ConnProperty. The constructor builds the form, wires OK to
 * unLockUser and Cancel to dispose, and registers keyPressed on the dialog, both fields and both
 * buttons so Enter and Escape map onto those same buttons. unLockUser builds a tagged request from
 * the cabinet name and the two fields, runs it through executeCommand, and parses the reply with
 * XMLParser. It reports the outcome to the log table, the main frame status bar and a message box,
 * and the dialog stays open after each outcome until Cancel is pressed.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * This class provides an input dialog to take input while Unlocking a User
 *
 */

public class UnLockCabinetDlg extends JDialog implements FocusListener, KeyListener, WindowListener
{
	JButton btnOK = new JButton("OK");
    JButton btnCancel = new JButton("Cancel");

	JTextField txtUserName = new JTextField();
	JPasswordField txtPassword = new JPasswordField();

	/**
	 * Fixed at construction and inserted unchanged into every request this dialog sends.
	 */
	String CabinetName = null ;
	JFrame parent= null;
	ConnProperty conprop = null ; 

/**
 * Creates a new <code>UnLockCabinetDlg</code> object.
 *
 * @param parent  the owner frame.
 * @param con  the connection used to send the command.
 * @param cabName  the cabinet name.
 */

	public UnLockCabinetDlg (JFrame parent, ConnProperty con, String cabName)
	{
		// Passing true makes the dialog modal, so the owner frame is blocked while it is shown.
		super(parent,true);
		this.parent=parent;
		CabinetName =cabName  ;
		conprop = con;
		setSize(250,140);
		setResizable(false);
		setTitle("Unlock User");
		JPanel mainPanel = new JPanel();

		getContentPane().setLayout(new BorderLayout(2,10));

		mainPanel.setBorder(new TitledBorder("Enter the details"));
		getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(2,10));


		btnOK.setPreferredSize(new Dimension(80,25));
		btnOK.addKeyListener(this);

		btnCancel.setPreferredSize(new Dimension(80,25));
		btnCancel.addKeyListener(this);

		JPanel userPanel = new JPanel();
		// Two rows of label and field pairs, with 10-pixel gaps between columns and between rows.
		userPanel.setLayout(new GridLayout(2,2,10,10));

		JLabel lblUserName = new JLabel("  User");
		userPanel.add(lblUserName);
		lblUserName.setDisplayedMnemonic ('U');

		// setLabelFor makes the U mnemonic move focus to the user name field instead of the label.
		lblUserName.setLabelFor(txtUserName);
		userPanel.add(txtUserName);
		txtUserName.setToolTipText("The User Name");

		JLabel lblPassword = new JLabel("  Password");
		lblPassword.setDisplayedMnemonic ('P');

		lblPassword.setLabelFor(txtPassword);
		userPanel.add(lblPassword);
		userPanel.add(txtPassword);

		// The dialog, both fields and both buttons share this one listener, so Enter and Escape
		// are handled wherever focus sits.
		addKeyListener(this);
		txtUserName.addKeyListener(this);
		txtPassword.addKeyListener(this);

		txtPassword.setToolTipText("The Password");		

		mainPanel.add("North",userPanel);

		JPanel buttonPanel = new JPanel();

		buttonPanel.add(btnOK);
		buttonPanel.add(btnCancel);

		mainPanel.add("South",buttonPanel);

		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Cancel is the only path in this class that closes the dialog; success and
				// failure both leave it open.
				dispose();
			}
		});

		btnOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				unLockUser();
			}
		});

	}

	public void windowActivated(WindowEvent event){}
	public void windowClosed(WindowEvent event){}
	public void windowClosing(WindowEvent event){}
	public void windowDeactivated(WindowEvent event){}
	public void windowIconified(WindowEvent event){}
	public void windowDeiconified(WindowEvent event){}
	public void windowOpened(WindowEvent event){}

	/** To perform the list of events while key press */

	public void keyPressed(KeyEvent evt)
	{

		if(evt.getKeyCode() == KeyEvent.VK_ENTER)
		{

			// Enter clicks Cancel only when Cancel itself has focus; from every other component it
			// clicks OK.
			if(btnCancel.hasFocus())
			{
				btnCancel.doClick();
			}

			else
			{
				btnOK.doClick();
			}

			// Rewriting the key code on this event means listeners that see the same event after
			// this one no longer treat it as Enter.
			evt.setKeyCode(KeyEvent.VK_CLEAR);
		}

		else if(evt.getKeyChar() == KeyEvent.VK_ESCAPE)
		{
			// Escape is matched on the key character, whose value equals the VK_ESCAPE code for
			// the Escape key.
			btnCancel.doClick();
		}
	}

	public void keyTyped(KeyEvent evt) {}
	public void keyReleased(KeyEvent evt) {}
	public void focusGained(FocusEvent fe) {}
	public void focusLost(FocusEvent fe) {}

/**
 * To UnLock a User
 *
*/

	public void unLockUser()
	{

		String userName = txtUserName.getText();

		// A blank or whitespace-only name takes the else branch and nothing is sent; the password
		// is not checked, so an empty one goes out as empty tags.
		if(userName !=null && !userName.trim().equalsIgnoreCase(""))
		{			
			// The request is three sibling elements with no enclosing root; the command name
			// travels separately as the first argument of executeCommand.
			StringBuffer sbInputXML = new StringBuffer();
			sbInputXML.append("<CabinetName>");
			sbInputXML.append(CabinetName);
			sbInputXML.append("</CabinetName>");
			sbInputXML.append("<UserName>");
			sbInputXML.append(userName);
			sbInputXML.append("</UserName>");
			sbInputXML.append("<UserPassword>");
			sbInputXML.append(txtPassword.getPassword());
			sbInputXML.append("</UserPassword>");

			String InputXML=sbInputXML.toString();
			// the logged copy of the request keeps the password out of the log
			String LogXML = "<CabinetName>" + CabinetName + "</CabinetName><UserName>" + userName
				+ "</UserName><UserPassword>****</UserPassword>";

			String sOutputXML =null;
			XMLParser outXML = null;

			try
			{
				sOutputXML = conprop.executeCommand("UnlockUser",InputXML);
				outXML = new XMLParser (sOutputXML);
			}
			catch(AdminException e)
			{

				// When executeCommand itself fails, sOutputXML is still null here, so the log
				// entry carries no reply text.
				ServiceTableModel.insertIntoLog(
                e.ErrorCode,
                "unLockUser", e.ErrorMsg, LogXML, sOutputXML, null);

              MainFrame.setStatusText(
                    "Error in Unlocking Users " +
                    " (" + e.ErrorMsg + ")",
                    "Ready...");
				
                AdminOptionPane.showMessageDialog(parent,
                    "Error in Unlocking Users " +
                    " (" + e.ErrorMsg + ")", "Error",
                    AdminOptionPane.ERROR_MESSAGE);

                 e.printStackTrace();

				// Returning here skips the Status check below, which would otherwise read from the
				// null outXML.
				return;
			}

			 // Any nonzero Status counts as failure; for example a Status of " 5 " trims to 5 and
			 // is logged as error code 5 with the reply's Error text. A non-numeric Status throws
			 // NumberFormatException out of this method.
			 if (Integer.parseInt(outXML.getValueOf(
                "Status").trim())!= 0)
           {
				ServiceTableModel.insertIntoLog(
	                Integer.parseInt(outXML.getValueOf("Status").trim()),
	                "unLockUser", outXML.getValueOf(
                "Error").trim(), LogXML, sOutputXML, null);

              MainFrame.setStatusText(
                    "Error in Unlocking Users " +
                    " (" + outXML.getValueOf("Error").trim() + ")",
                    "Ready...");
				
                AdminOptionPane.showMessageDialog(parent,
                    "Error in Unlocking Users " +
                    " (" + outXML.getValueOf("Error").trim() + ")", "Error",
                    AdminOptionPane.ERROR_MESSAGE);

			}

			else
			{

				MainFrame.setStatusText("Unlock User successful !", "Ready...");

				AdminOptionPane.showMessageDialog(parent,"Unlock User successful !", "Success", AdminOptionPane.INFORMATION_MESSAGE);

				// With focus on Cancel, the next Enter goes through keyPressed to Cancel and
				// closes the dialog rather than sending the unlock again.
				btnCancel.requestFocus();

			}

		}

		else
		{

			// The blank-name path touches neither the log nor the connection.
			MainFrame.setStatusText("Please specify a User Name", "Ready...");

			AdminOptionPane.showMessageDialog(parent,	"Please specify a User Name.", "Error", AdminOptionPane.ERROR_MESSAGE);

		}

	}

}
