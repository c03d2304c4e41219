/*
 * Draws each tree node as a newly built label whose icon is chosen from the node's text. Icons are
 * loaded once, in the constructor, from ServiceTableModel.IconDir. Text is matched in upper case
 * against fixed words and the JTS and SMS service names, and the first match decides the icon;
 * selected nodes are drawn black and others gray.
 */
package adminclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

class MainTreeCellRenderer implements TreeCellRenderer
{
	ImageIcon ServersClosedIcon, ServersExpandedIcon;
	ImageIcon JTSClosedIcon, JTSExpandedIcon;
	ImageIcon LocksIcon, UsersIcon, SMSIcon;

	Font font;

	public MainTreeCellRenderer() 
	{
		Toolkit tool = Toolkit.getDefaultToolkit();
		String separator = System.getProperty("file.separator");
		
		// Each path is IconDir, the platform file separator, then a fixed file name.
		ServersClosedIcon = new ImageIcon(tool.getImage( ServiceTableModel.IconDir + separator + "ServersClosed.gif"));

		ServersExpandedIcon = new ImageIcon(tool.getImage( ServiceTableModel.IconDir + separator + "ServersExpanded.gif"));

		JTSClosedIcon = new ImageIcon(tool.getImage( ServiceTableModel.IconDir + separator + "JTSClosed.gif"));

		JTSExpandedIcon = new ImageIcon(tool.getImage( ServiceTableModel.IconDir + separator + "JTSExpanded.gif"));

		LocksIcon = new ImageIcon(tool.getImage( ServiceTableModel.IconDir + separator + "Locks.gif"));

		UsersIcon = new ImageIcon(tool.getImage( ServiceTableModel.IconDir + separator + "Users.gif"));

		SMSIcon = new ImageIcon(tool.getImage( ServiceTableModel.IconDir + separator + "SMS.gif"));

		font = new JTextField().getFont().deriveFont(Font.BOLD);
	}



	public Component getTreeCellRendererComponent(JTree tree,
								Object value,
								boolean selected,
								boolean expanded,
								boolean leaf,
								int row,
								boolean hasFocus)
	{
		// Only values whose class is exactly DefaultMutableTreeNode are drawn with text;
		// subclasses and any other value get an empty label.
		if( value.getClass().getName().trim().equalsIgnoreCase("javax.swing.tree.DefaultMutableTreeNode") )
		{
			String text = ((DefaultMutableTreeNode)value).toString();

			JLabel lbl = new JLabel(text);

			// Tests run in this order, so text containing both LOCKS and USERS gets the locks
			// icon. The service names are compared against upper-cased text, so they match only as
			// far as they are upper case themselves.
			if(text.toUpperCase().indexOf("SERVERS") != -1)
			{
				// Only the servers and JTS nodes switch icons between expanded and collapsed.
				if(expanded)
					lbl.setIcon(ServersExpandedIcon);
				else
					lbl.setIcon(ServersClosedIcon);
			}

			else if(text.toUpperCase().indexOf(ServiceTableModel.JTSServiceName) != -1)
			{
				if(expanded)
					lbl.setIcon(JTSExpandedIcon);
				else
					lbl.setIcon(JTSClosedIcon);
			}
			else if(text.toUpperCase().indexOf(ServiceTableModel.SMSServiceName) != -1)
			{
				lbl.setIcon(SMSIcon);
			}

			else if(text.toUpperCase().indexOf("LOCKS") != -1)
				lbl.setIcon(LocksIcon);

			else if(text.toUpperCase().indexOf("USERS") != -1)
				lbl.setIcon(UsersIcon);

			if(selected)
				lbl.setForeground(Color.black);
			else
				lbl.setForeground(Color.gray);

			return lbl;
		}
		else
			return new JLabel();
	}

}
