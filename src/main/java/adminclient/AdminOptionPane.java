package adminclient;

import javax.swing.JOptionPane;

// Message and question dialogs of the admin client.
public class AdminOptionPane extends JOptionPane
{
}
