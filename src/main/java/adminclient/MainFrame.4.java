package adminclient;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionListener;

/**
 * This is the main window of the administration client. Here are the displays,
 * trees, buttons and so on collected together.
 *
 * Functions: - Connection to the server(s) - Display of the menubar ->
 * differences for the different services. - Representation all available
 * servers in a tree with the corresponding context menu - Representation of
 * data concerning each server and service in a table with context menu for
 * statistics etc.
 *
*/
public class MainFrame extends JFrame implements WindowListener, ActionListener,
		TreeSelectionListener, MouseMotionListener, AdminConstants,
		MouseListener, KeyListener {
	/**
	 * Pointer to the ResourceBundle with the localized text for the GUI
	 */
	public static ResourceBundle rsb_Gui = null;

	/**
	 * changeView expects index 1 of this bar to be either HelpMenu or the current service menu
	 * (SMS or JTS), with HelpMenu as the last entry.
	 */
	JMenuBar MenuBar = new JMenuBar();

	JMenu JTSMenu = new JMenu();
	JMenu cabinetMenu = new JMenu();
	JMenu categoryMenu = new JMenu();

	JMenu SMSMenu = new JMenu();
	JMenu locksMenu = new JMenu();
	JMenu usersMenu = new JMenu();

	JMenu HelpMenu = new JMenu();

	DynamicTree MainTree = null;
	JScrollPane ScrollPaneForTablePanel = null;
	JPanel TablePanel = new JPanel();
	JSplitPane MainSplitPane=null;
	
	JMenuItem miEdit = null;
 	JMenuItem miCreate = null;
 	JMenuItem miSMSEdit = null;	
 	JMenuItem miRelease = null;
 	JMenuItem miQuit = null;
 	JMenuItem miQuitUser = null;
 	JMenuItem miRefresh = null;
 	JMenuItem miSelectAll = null;
 	JMenuItem miFree = null;
 	JMenuItem miRefUsers = null;
 	JMenuItem miSelAllUsers = null;
 	
 	Adminusers AdminusersPanel = null;
 	Adminlocks AdminLocksPanel = null;
 	mainJTSPanel mainJTSpanel = null;
 	MainSMSPanel mainsmspanel = null;
	MainAlarmMailerPanel mainalarmmailerpanel;
	MainThumbNailManagerPanel mainthumbnailmanagerpanel;
 	MainListenerPanel mainlistenerpanel = null;
 	MainLDAPPanel mainldappanel = null;
	
	/**
	 * Changes the view on the adminclient to an other service. A table or other
	 * GUI components are removed and an other main view is constructed.
	 */
	public void  changeView(String servicename,String hostname,String port)
	{
		// The service name is matched ignoring case. Servers, Users and Locks are matched against
		// localized text from rsb_Gui, and the other services against ServiceTableModel names, so
		// rsb_Gui must be loaded first and callers must pass the text of the current locale. A
		// null name throws NullPointerException, and a name that matches no branch leaves the view
		// as it is.
		if(servicename.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
		{
			if(mainsmspanel!=null)
			{
				 // The previous panel's listeners are removed before a new panel is built, so
				 // shared menu items never fire into both the old and the new panel.
				 removeSMSListeners();
				 mainsmspanel=null;
			}

			// If construction fails, the method returns before the split pane or the menus change,
			// so the right-hand side keeps showing the previous view.
			try{
				 mainsmspanel=new MainSMSPanel(this,hostname,port);
			   }catch(AdminException axs)
				{
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(SMS)", axs.ErrorMsg, null, null, ""+hostname+" : "+port);
					axs.printStackTrace();
				setStatusText((rsb_Gui.getString("General_Error_SMS")+hostname+" "+port+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return;
			   } 

			 SMSMenu.setEnabled(true);
		         JTSMenu.setEnabled(false);
		         miSMSEdit.setText(rsb_Gui.getString("Edit_Button"));

		         // The divider position is read before the right side is swapped and set again at
		         // the end, so the boundary between tree and view does not move when the view
		         // changes.
		         int lastdiff = MainSplitPane.getDividerLocation();

			 MainSplitPane.remove(MainSplitPane.getRightComponent());
		         ScrollPaneForTablePanel = new JScrollPane(mainsmspanel);
		         // A zero minimum size lets the divider move across the whole width. Otherwise the
		         // scroll pane's own minimum size could stop it.
		         ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
			 MainSplitPane.setRightComponent(ScrollPaneForTablePanel);
			 addSMSListeners();
			 // Slot 1 of the menu bar holds either the Help menu or one service menu. The bar
			 // needs at least two entries, or getComponent(1) throws. Any service menu is dropped,
			 // then Help is taken out and added again after the SMS menu, so Help stays last.
			 if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			 MenuBar.remove(HelpMenu);
			 MenuBar.add(SMSMenu);
			 MenuBar.add(HelpMenu);

			 MenuBar.revalidate();
			 MenuBar.repaint();
         		 MainSplitPane.revalidate();
         		 MainSplitPane.repaint();
         		 MainSplitPane.setDividerLocation(lastdiff);
         		changeMouseCursorToDef();
         		setStatusText(null,rsb_Gui.getString("Ready"));

		}
		else if(servicename.equalsIgnoreCase(rsb_Gui.getString("Servers")))
		{
			// The Servers view shows the shared TablePanel again instead of building a new panel.
			// This branch does not reset the cursor or the status text.
			int lastdiff = MainSplitPane.getDividerLocation();

			MainSplitPane.remove(MainSplitPane.getRightComponent());
		
			SMSMenu.setEnabled(false);
                        JTSMenu.setEnabled(false);
		        ScrollPaneForTablePanel = new JScrollPane(TablePanel);
		    	ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
	        	MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

			// The bar is laid out again only when a service menu was actually removed from slot 1.
			if(MenuBar.getComponent(1) != HelpMenu)
	                {
			MenuBar.remove(MenuBar.getComponent(1));

			MenuBar.revalidate();
                	MenuBar.repaint();
		        }

        		 MainSplitPane.revalidate();
         		 MainSplitPane.repaint();
         		 MainSplitPane.setDividerLocation(lastdiff);
		
		}
		else if(servicename.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
		{
			if(mainJTSpanel!=null)
			{
			 removeJTSListeners();
			 mainJTSpanel=null;
			}

			try{
				 mainJTSpanel=new mainJTSPanel(this,hostname,port);
			   }catch(AdminException axs)
				{
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(JTS)", axs.ErrorMsg, null, null, ""+hostname+" : "+port);
					axs.printStackTrace();
				setStatusText((rsb_Gui.getString("General_Error_JTS")+hostname+" "+port+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return;
			   } 
			 JTSMenu.setEnabled(true);
			 SMSMenu.setEnabled(false);
			 miEdit.setText(rsb_Gui.getString("Edit_Button"));
			 
			 // Of the JTS entries, only Create and the cabinet menu are active in this view. The
			 // category, locks and users menus stay disabled.
			 miCreate.setEnabled(true);
			 cabinetMenu.setEnabled(true);	
                      	 categoryMenu.setEnabled(false);
			 locksMenu.setEnabled(false);
			 usersMenu.setEnabled(false);

			 int lastdiff = MainSplitPane.getDividerLocation();

			 MainSplitPane.remove(MainSplitPane.getRightComponent());
		         ScrollPaneForTablePanel = new JScrollPane(mainJTSpanel);
		         ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
			 MainSplitPane.setRightComponent(ScrollPaneForTablePanel);
			addJTSListeners();

			 if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			 MenuBar.remove(HelpMenu);
			 MenuBar.add(JTSMenu);
			 MenuBar.add(HelpMenu);	

			 MenuBar.revalidate();
			 MenuBar.repaint();
			 MainSplitPane.repaint();
       			 MainSplitPane.setDividerLocation(lastdiff);
			  changeMouseCursorToDef();
			  setStatusText(null,rsb_Gui.getString("Ready"));
		}
		else if(servicename.equalsIgnoreCase(rsb_Gui.getString("Users")))
		{
			// The Users panel listens directly on these four menu items. The old panel is taken
			// off each one, so a click is not handled twice.
			if(AdminusersPanel!=null)
			{
			 miRefUsers.removeActionListener(AdminusersPanel);
			 miSelAllUsers.removeActionListener(AdminusersPanel);
			 miFree.removeActionListener(AdminusersPanel);
			 miQuitUser.removeActionListener(AdminusersPanel);
			 AdminusersPanel=null;
			}
			 try{
				  AdminusersPanel=new Adminusers(this,hostname,port);
                           }catch(AdminException axs)
                           {
			ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(Users)", axs.ErrorMsg, null, null, ""+hostname+" : "+port);
                              setStatusText((rsb_Gui.getString("General_Error")+hostname+" "+port+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
                                 changeMouseCursorToDef();
			 	// Unlike the service branches, a failed Users or Locks view also clears the tree
			 	// selection.
			 	MainTree.clearSelection();
                                 return;
                            }
				int lastdiff = MainSplitPane.getDividerLocation();

                                 MainSplitPane.remove(MainSplitPane.getRightComponent());
                                 ScrollPaneForTablePanel = new JScrollPane(AdminusersPanel);
				 ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
                                 MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

				// The new panel is attached only after it was built and placed, so a failed
				// construction leaves these items without a Users listener.
				miRefUsers.addActionListener(AdminusersPanel);
				miSelAllUsers.addActionListener(AdminusersPanel);
				miFree.addActionListener(AdminusersPanel);
				miQuitUser.addActionListener(AdminusersPanel);

				// The Users and Locks views are shown under the JTS menu. The menu itself is
				// enabled, but its service-specific entries are all disabled.
				miEdit.setEnabled(false);
				miCreate.setEnabled(false);
				 cabinetMenu.setEnabled(false);
	                      	 categoryMenu.setEnabled(false);
				 locksMenu.setEnabled(false);
				 usersMenu.setEnabled(false);
				 SMSMenu.setEnabled(false);
				 JTSMenu.setEnabled(true);

			if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			MenuBar.remove(HelpMenu);
			MenuBar.add(JTSMenu);
			MenuBar.add(HelpMenu);

			 MenuBar.revalidate();
			 MenuBar.repaint();
				MainSplitPane.revalidate();
                                MainSplitPane.repaint();
			        MainSplitPane.revalidate();
                                MainSplitPane.repaint();
                                MainSplitPane.setDividerLocation(lastdiff);
				 changeMouseCursorToDef();
				  setStatusText(null,rsb_Gui.getString("Ready"));

		}
		else if(servicename.equalsIgnoreCase(rsb_Gui.getString("Locks")))
		{

			// The same rewiring as for Users, but using the four lock menu items.
			if(AdminLocksPanel!=null)
			{
			 miRefresh.removeActionListener(AdminLocksPanel);
			 miSelectAll.removeActionListener(AdminLocksPanel);
			 miRelease.removeActionListener(AdminLocksPanel);
			 miQuit.removeActionListener(AdminLocksPanel);
			 AdminLocksPanel=null;
			}
		 try{
				AdminLocksPanel=new Adminlocks(this,hostname,port);
                           }catch(AdminException axs)
                           {
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(Locks)", axs.ErrorMsg, null, null, ""+hostname+" : "+port);
				setStatusText((rsb_Gui.getString("General_Error")+hostname+" "+port+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
                                 changeMouseCursorToDef();
			 	MainTree.clearSelection();
                                 return;
                            }
				int lastdiff = MainSplitPane.getDividerLocation();

                                 MainSplitPane.remove(MainSplitPane.getRightComponent());
                                 ScrollPaneForTablePanel = new JScrollPane(AdminLocksPanel);
				 ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
                                 MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

				miEdit.setEnabled(false);
				miCreate.setEnabled(false);
				 cabinetMenu.setEnabled(false);
	                      	 categoryMenu.setEnabled(false);
				 locksMenu.setEnabled(false);
				 usersMenu.setEnabled(false);
				 SMSMenu.setEnabled(false);
				 JTSMenu.setEnabled(true);

				// These four items reach the Locks panel only. The Users items are not touched
				// here.
				miRefresh.addActionListener(AdminLocksPanel);
				miSelectAll.addActionListener(AdminLocksPanel);
				miRelease.addActionListener(AdminLocksPanel);
				miQuit.addActionListener(AdminLocksPanel);



			if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			MenuBar.remove(HelpMenu);
			MenuBar.add(JTSMenu);
			MenuBar.add(HelpMenu);

			 MenuBar.revalidate();
			 MenuBar.repaint();
				MainSplitPane.revalidate();
                                MainSplitPane.repaint();
			        MainSplitPane.revalidate();
                                MainSplitPane.repaint();
                                MainSplitPane.setDividerLocation(lastdiff);
				 changeMouseCursorToDef();
				setStatusText(null,rsb_Gui.getString("Ready"));
		}
		else if(servicename.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
		{
			if(mainalarmmailerpanel!=null)
			{
				removeAlarmMailerListeners();
				mainalarmmailerpanel=null;
			}
			 try{
				// The alarm mailer, thumbnail manager and LDAP panels are built from the host
				// alone, so the port argument is ignored for them.
				mainalarmmailerpanel=new MainAlarmMailerPanel(this,hostname);
                        }catch(AdminException axs)
			{
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(ALARM MAILER)", axs.ErrorMsg, null, null, ""+hostname);
				axs.printStackTrace();
				setStatusText((rsb_Gui.getString("General_Error_AlarmMailer")+hostname+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return;
			} 

			int lastdiff = MainSplitPane.getDividerLocation();

			MainSplitPane.remove(MainSplitPane.getRightComponent());
			ScrollPaneForTablePanel = new JScrollPane(mainalarmmailerpanel);
			ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
			MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

			// These services have no menu of their own. Any SMS or JTS menu in slot 1 is removed,
			// and Help stays where it is.
			addAlarmMailerListeners();
			//Remove menu for SMS & JTS if a diffrent Menu is shown
			if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			MenuBar.revalidate();
			MenuBar.repaint();
			MainSplitPane.revalidate();
			MainSplitPane.repaint();
			MainSplitPane.setDividerLocation(lastdiff);
                         changeMouseCursorToDef();
			setStatusText(null,rsb_Gui.getString("Ready"));
		}
		else if(servicename.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
		{
			if(mainthumbnailmanagerpanel!=null)
			{
				removeThumbnailManagerListeners();
				mainthumbnailmanagerpanel=null;
			}
			 try{
				mainthumbnailmanagerpanel=new MainThumbNailManagerPanel(this,hostname);
                        }catch(AdminException axs)
			{
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(THUMBNAIL MANAGER)", axs.ErrorMsg, null, null, ""+hostname);
				axs.printStackTrace();
				setStatusText((rsb_Gui.getString("General_Error_Thumbnail_Manager")+hostname+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return;
			} 

			 int lastdiff = MainSplitPane.getDividerLocation();

			MainSplitPane.remove(MainSplitPane.getRightComponent());
			ScrollPaneForTablePanel = new JScrollPane(mainthumbnailmanagerpanel);
			ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
			MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

			// Same menu handling as the alarm mailer: any service menu in slot 1 is dropped and no
			// menu is added.
			addThumbnailManagerListeners();
			//Remove menu for SMS & JTS if a diffrent Menu is shown
			if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			MenuBar.revalidate();
			MenuBar.repaint();
			MainSplitPane.revalidate();
			MainSplitPane.repaint();
			MainSplitPane.setDividerLocation(lastdiff);
			changeMouseCursorToDef();
			setStatusText(null,"Ready...");
		}
		else if(servicename.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
		{
			if(mainlistenerpanel!=null)
			{
				removeListenerListeners();
				mainlistenerpanel=null;
			}
			 try{
				 mainlistenerpanel=new MainListenerPanel(this,hostname,port);
                           }catch(AdminException axs)
			{
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(Listener)", axs.ErrorMsg, null, null, ""+hostname+" : "+port);
				axs.printStackTrace();
				setStatusText(("General_Error_Listener"+hostname+" "+port+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return;
			} 

			 int lastdiff = MainSplitPane.getDividerLocation();

			MainSplitPane.remove(MainSplitPane.getRightComponent());
			ScrollPaneForTablePanel = new JScrollPane(mainlistenerpanel);
			ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
			MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

			 // Same menu handling as the alarm mailer: any service menu in slot 1 is dropped and
			 // no menu is added.
			 addListenerListeners();
			//Remove menu for SMS & JTS if a diffrent Menu is shown
			if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			MenuBar.revalidate();
			MenuBar.repaint();
        		 MainSplitPane.revalidate();
         		MainSplitPane.repaint();
         		MainSplitPane.setDividerLocation(lastdiff);
			changeMouseCursorToDef();
			setStatusText(null,"Ready...");
		}
		else if(servicename.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
		{
			if(mainldappanel!=null)
			{
				removeLDAPListeners();
				mainldappanel=null;
			}

			try{
				mainldappanel=new MainLDAPPanel(this,hostname);
                        }catch(AdminException axs)
			{
				ServiceTableModel.insertIntoLog(axs.ErrorCode, "MainFrame/changeView(LDAP)", axs.ErrorMsg, null, null, ""+hostname);
				axs.printStackTrace();
				setStatusText((rsb_Gui.getString("General_Error_LDAP")+hostname+" ("+ axs.ErrorMsg+")"), rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();
				return;
			} 

			 int lastdiff = MainSplitPane.getDividerLocation();

			MainSplitPane.remove(MainSplitPane.getRightComponent());
			ScrollPaneForTablePanel = new JScrollPane(mainldappanel);
			ScrollPaneForTablePanel.setMinimumSize(new Dimension(0,0));
			MainSplitPane.setRightComponent(ScrollPaneForTablePanel);

			// Same menu handling as the alarm mailer: any service menu in slot 1 is dropped and no
			// menu is added.
			addLDAPListeners();
			//Remove menu for SMS & JTS if a diffrent Menu is shown
			if(MenuBar.getComponent(1) != HelpMenu) MenuBar.remove(MenuBar.getComponent(1));
			MenuBar.revalidate();
			MenuBar.repaint();
            		MainSplitPane.revalidate();
            		MainSplitPane.repaint();
           		MainSplitPane.setDividerLocation(lastdiff);
			changeMouseCursorToDef();
			setStatusText(null,rsb_Gui.getString("Ready"));
		}
	}
}
