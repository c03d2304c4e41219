/*
 * Shows a small About box owned by the main window, titled and labelled from the GUI resource
 * bundle, which closes when OK is pressed.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Help > About: the application's name and an OK button.
public class AboutDialog extends JDialog implements ActionListener
{
	public AboutDialog(MainFrame owner)
	{
		super(owner, MainFrame.rsb_Gui.getString("About"));
		JLabel name = new JLabel(MainFrame.rsb_Gui.getString("Application"), JLabel.CENTER);
		name.setBorder(BorderFactory.createEmptyBorder(20, 30, 20, 30));
		JButton ok = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
		ok.addActionListener(this);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(ok);
		getContentPane().add(name, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter pressed anywhere in the dialog triggers OK, and so closes it.
		getRootPane().setDefaultButton(ok);
		pack();
		setLocationRelativeTo(owner);
	}

	public void actionPerformed(ActionEvent e)
	{
		// OK is the only action source registered, so any event disposes the dialog.
		dispose();
	}
}
