/*
 * Modal dialog that takes a CD key and sends an UpgradeLicense command for one cabinet over the
 * given ConnProperty. Construction lays out one labelled field with OK and Cancel below it: OK
 * runs UpgradeLicense, Cancel disposes the dialog, and keyPressed maps Enter and Escape onto those
 * buttons from every component it is registered on. UpgradeLicense sends the cabinet name and key,
 * parses the reply, and reports failure or success through the log table, the status bar and a
 * message box, leaving the dialog open.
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
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class UpgradeLicenseDlg extends JDialog implements FocusListener, KeyListener, WindowListener
{

	JButton btnOK = new JButton("OK");
    JButton btnCancel = new JButton("Cancel");

	JTextField txtCdKey = new JTextField();

	String CabinetName = null ;
	JFrame parent= null;
	ConnProperty conprop = null ; 

	public UpgradeLicenseDlg (JFrame parent, ConnProperty con, String cabName)
	{
		// Passing true makes the dialog modal, blocking the owner frame while it is shown.
		super(parent,true);
		this.parent=parent;
		CabinetName =cabName  ;
		conprop = con;
		setSize(250,140);
		setResizable(false);
		setTitle("UpgradeLicense");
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
		userPanel.setLayout(new GridLayout(2,2,10,10));

		JLabel lblCdKey = new JLabel("  CD Key");
		userPanel.add(lblCdKey);
		// Together with setLabelFor below, the U mnemonic moves focus to the CD key field.
		lblCdKey.setDisplayedMnemonic ('U');

		lblCdKey.setLabelFor(txtCdKey);
		userPanel.add(txtCdKey);
		txtCdKey.setToolTipText("Please Enter Cd-Key");

		// The dialog, the field and both buttons share this listener so Enter and Escape work
		// wherever focus is.
		addKeyListener(this);
		txtCdKey.addKeyListener(this);

		mainPanel.add("North",userPanel);

		JPanel buttonPanel = new JPanel();

		buttonPanel.add(btnOK);
		buttonPanel.add(btnCancel);

		mainPanel.add("South",buttonPanel);

		btnCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Cancel is the only path in this class that closes the dialog.
				dispose();
			}
		});

		btnOK.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				UpgradeLicense();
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

	// To perform the list of events while key press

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

			// Changing the key code on the event stops listeners that see it after this one from
			// treating it as Enter.
			evt.setKeyCode(KeyEvent.VK_CLEAR);
		}

		else if(evt.getKeyChar() == KeyEvent.VK_ESCAPE)
		{
			btnCancel.doClick();
		}
	}

	public void keyTyped(KeyEvent evt) {}
	public void keyReleased(KeyEvent evt) {}
	public void focusGained(FocusEvent fe) {}
	public void focusLost(FocusEvent fe) {}


	public void UpgradeLicense()
	{

		String CdKey = txtCdKey.getText();

		// A blank or whitespace-only key takes the else branch and no command is sent; a non-blank
		// key is sent untrimmed, so surrounding spaces are kept.
		if(CdKey!=null && !CdKey.trim().equalsIgnoreCase(""))
		{			
			// Two sibling elements with no root; the command name is passed separately to
			// executeCommand.
			StringBuffer sbInputXML = new StringBuffer();
			sbInputXML.append("<CabinetName>");
			sbInputXML.append(CabinetName);
			sbInputXML.append("</CabinetName>");
			sbInputXML.append("<CDKey>");
			sbInputXML.append(CdKey);
			sbInputXML.append("</CDKey>");

			String InputXML=sbInputXML.toString();
			String data = null;

			String sOutputXML =null;
			XMLParser outXML = null;

			try
			{
				sOutputXML = conprop.executeCommand("UpgradeLicense",InputXML);
				outXML = new XMLParser (sOutputXML);

			}
			catch(AdminException e)
			{

				// The full request, CD key included, is written to the log; sOutputXML is still
				// null if executeCommand itself failed.
				ServiceTableModel.insertIntoLog(
                e.ErrorCode,
                "UpgradeLicense", e.ErrorMsg, InputXML, sOutputXML, null);

              MainFrame.setStatusText(
                    "Error in UpgradeLicense " +
                    " (" + e.ErrorMsg + ")",
                    "Ready...");
				
                AdminOptionPane.showMessageDialog(parent,
                    "Error in UpgradeLicense" +
                    " (" + e.ErrorMsg + ")", "Error",
                    AdminOptionPane.ERROR_MESSAGE);

                 e.printStackTrace();

				// Returning here keeps the Status check below from reading the null outXML.
				return;
			}

			 // Any nonzero Status is failure, logged with that number as the error code and the
			 // trimmed Error text; a non-numeric Status throws NumberFormatException out of this
			 // method.
			 if (Integer.parseInt(outXML.getValueOf(
                "Status").trim())!= 0)
           {
				ServiceTableModel.insertIntoLog(
	                Integer.parseInt(outXML.getValueOf("Status").trim()),
	                "UpgradeLicense", outXML.getValueOf(
                "Error").trim(), InputXML, sOutputXML, null);

              MainFrame.setStatusText(
                    "Error in UpgradeLicense " +
                    " (" + outXML.getValueOf("Error").trim() + ")",
                    "Ready...");
				
                AdminOptionPane.showMessageDialog(parent,
                    "Error in UpgradeLicense" +
                    " (" + outXML.getValueOf("Error").trim() + ")", "Error",
                    AdminOptionPane.ERROR_MESSAGE);

			}

			else
			{

				MainFrame.setStatusText("UpgradeLicense successful !", "Ready...");

				AdminOptionPane.showMessageDialog(parent,"UpgradeLicense successful !", "Success", AdminOptionPane.INFORMATION_MESSAGE);

				// Focus on Cancel makes the next Enter close the dialog instead of sending the
				// upgrade again.
				btnCancel.requestFocus();

			}

		}

		else
		{

			// The blank-key path touches neither the log nor the connection.
			MainFrame.setStatusText("Please specify CDKey", "Ready...");

			AdminOptionPane.showMessageDialog(parent,	"Please specify CDKey.", "Error", AdminOptionPane.ERROR_MESSAGE);

		}

	}

}
