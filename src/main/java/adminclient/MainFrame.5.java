package adminclient;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Main admin window. It keeps the server table, the service tree and the toolbar and menu actions
 * in step, and holds one open ConnProperty per connected service in hashtable.
 */
public class MainFrame extends JFrame  implements WindowListener,ActionListener,TreeSelectionListener,MouseMotionListener,AdminConstants ,MouseListener,KeyListener
{

	/**
	 * While true, EnableDisable leaves every action disabled, and connectSMS neither sets the wait
	 * cursor nor prompts for a forceful login.
	 */
	static boolean initializing = false;
 	
	/**
	 * Holds the last status worked out by EnableDisable: 0 disconnected, 1 started, 2 stopped.
	 */
	public int Status=-1;
	public static ResourceBundle rsb_Gui = null;
	public static ResourceBundle rsb_Messages = null;



	DynamicTree MainTree = null;
	AdminServiceTable MainTable= null;
	JSplitPane MainSplitPane = null;

	//JButtons
	JMenuItem miStart = null;
	JMenuItem miStop = null;
	JMenuItem miRegister = null;
	JMenuItem miUnregister= null;
	JMenuItem miConnect = null;
	JMenuItem miDisconnect= null;
	 JMenuItem miManage = null;
	JButton Start= null;
	JButton Stop= null;
	JButton Register= null;
	JButton UnRegister= null;
	JButton Connect= null;
	JButton Disconnect= null;
	JButton Manage = null;

	JTextArea TextArea = new JTextArea(10,200);
	ServiceTableModel ServiceModel =null;
	JPanel TextAreaPanel = new JPanel();
	/**
	 * Keyed "service#host#port", for example "<SMS name>#host1#4000", with the ConnProperty of
	 * that live connection as the value.
	 */
	Hashtable hashtable = new Hashtable();

	/**
	 * Passed into every ConnProperty built in connectSMS, so it follows whether the log area is
	 * shown.
	 */
	boolean Debug = false;

	JPopupMenu TreePopup = null;

	JScrollPane textAreaScrollPane = null;

	

	//Called Whenever any event occurs ...EnableDiables or Disable Appropriate buttons, menu items
	public void EnableDisable()
	{
		Start.setEnabled(false);
		Stop.setEnabled(false);
		UnRegister.setEnabled(false);
		Connect.setEnabled(false);
		Disconnect.setEnabled(false);
	
		Manage.setEnabled(false);
		Register.setEnabled(false);

		//same for menu items
		miStart.setEnabled(false);
		miStop.setEnabled(false);
		miUnregister.setEnabled(false);
		miConnect.setEnabled(false);
		miDisconnect.setEnabled(false);
	
		miManage.setEnabled(false);
		miRegister.setEnabled(false);


		if(initializing)
			return;


		//if there are no servers....
		if(MainTable.getRowCount()==0)
		{
			Register.setEnabled(true); 
			miRegister.setEnabled(true); 
			return;
		}

		int SelectIndex =0;
		// Clamps the selection count to 0, 1 or 2, where 2 means more than one row is selected.
		if(MainTable.getSelectedRowCount() > 1)
			SelectIndex = 2;
		else SelectIndex = MainTable.getSelectedRowCount();

		Status = 0;       
		boolean isContained = false;
		String hostname,portno,hostPort = null;
		if(MainTable.getSelectedRowCount() > 0)
		{
			int[] rows = MainTable.getSelectedRows();
			// Only the first selected row sets the status and the tree check, even when several
			// rows are selected.
			hostname = ((String)MainTable.getModel().getValueAt(rows[0],0)).trim();
			portno = ((String)MainTable.getModel().getValueAt(rows[0],1)).trim();
			// Same "name (port)" text as the top-level tree nodes, so a match means this row is
			// already in the tree.
			hostPort = hostname+ " ("+ portno+")";
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)MainTree.getModel().getRoot();
			Enumeration en = rootNode.children();
			while(en.hasMoreElements())
			{
				String name = ((DefaultMutableTreeNode)en.nextElement()).toString().trim();

				if(name.equalsIgnoreCase(hostPort))
				{
			    		isContained = true;

				} 

			}
			String status = (String)MainTable.getModel().getValueAt(rows[0],2);
			if(status.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Disconnected")))
		    		Status = 0;
			else if(status.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Start")))
			    	Status = 1;
			else if(status.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Stop")))
				Status = 2;
			else return;

			// Column 0 is compared against these three service names. They get their own rules and
			// skip the generic ones below.
			if(hostname.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName)||hostname.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName)||hostname.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
			{
				UnRegister.setEnabled(true);
				Register.setEnabled(true);
				Manage.setEnabled(true);

				miUnregister.setEnabled(true);
				miRegister.setEnabled(true);
				miManage.setEnabled(true);

				if(status.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Start")))
				{
					Stop.setEnabled(true);
					miStop.setEnabled(true);
				}
				else
				{
					Start.setEnabled(true);
					miStart.setEnabled(true);
				}
				return;
			} //END OF IF FOR ALARMMAILER (DISABLING/ENABLING OF LINKS)

		} //END OF IF FOR HOST PORT

		// Start needs exactly one selected row that is connected and stopped (Status 2). Stop
		// needs one that is connected and started (Status 1).
		Start.setEnabled(	(SelectIndex == 1) && (Status !=0) && (Status != 1) );
		miStart.setEnabled(	(SelectIndex == 1) && (Status !=0) && (Status != 1) );

		Stop.setEnabled(	(SelectIndex == 1) && (Status !=0) && (Status != 2));
		miStop.setEnabled(	(SelectIndex == 1) && (Status !=0) && (Status != 2));

		Connect.setEnabled(	(SelectIndex == 1) && (Status ==0));
		miConnect.setEnabled((SelectIndex == 1) && (Status ==0));

		Disconnect.setEnabled((SelectIndex != 0) && (Status !=0));
		miDisconnect.setEnabled((SelectIndex != 0) && (Status !=0));

		Register.setEnabled(	true );
		miRegister.setEnabled(	true );

		UnRegister.setEnabled(	(SelectIndex != 0) && (Status== 0));
		miUnregister.setEnabled(	(SelectIndex != 0) && (Status== 0));
		MainTable.revalidate();
		MainTable.repaint();
		// Manage is offered only for a connected row that is not yet in the tree.
		if(isContained || Status == 0)
		{
			return;
		}

		Manage.setEnabled(true);
		miManage.setEnabled(true);
		

	}
        
	public void addTextArea() {
		
		textAreaScrollPane = new JScrollPane(TextArea);
		TextAreaPanel.add(textAreaScrollPane);
		// The text area width follows the frame width at the moment it is added. It is not resized
		// afterwards.
		Dimension size = this.getSize();
		TextArea.setPreferredSize(new Dimension(size.width,90));
		Debug = true;
		TextArea.repaint();
		MainSplitPane.revalidate();
		MainSplitPane.repaint();
		
		
	}
        
	/**
	 * Assumes addTextArea ran first, since textAreaScrollPane is still null until then.
	 */
	public void removeTextArea() {
		
		Debug			= false;
		Dimension size  = this.getSize();
		TextAreaPanel.remove(textAreaScrollPane); 
		TextAreaPanel.revalidate();
		TextAreaPanel.repaint();
		MainSplitPane.revalidate();
		MainSplitPane.repaint();
		
	}
        
	/**
	 * Shows the tree popup only for nodes under the SMS, JTS or Listener branches. A path holding
	 * just the root resolves to the "Servers" label and shows nothing.
	 */
	public void invokepopup(TreePath treepath,MouseEvent e,Point loc) {

		Object []  TreeNodes = treepath.getPath();
		String nodeName = new String();
		String parentAdmin = null;
		
		if(TreeNodes.length>1) 
		{
			nodeName = ((DefaultMutableTreeNode)TreeNodes[1]).toString();
			// Takes the text before the first space, for example "SMS (host1:4000)" gives "SMS". A
			// label with no space makes indexOf return -1, and substring then throws.
			nodeName = ((DefaultMutableTreeNode)TreeNodes[1]).toString().substring(0,((DefaultMutableTreeNode)TreeNodes[1]).toString().trim().indexOf(' '));
		
			if ( nodeName.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
			{
				parentAdmin = ServiceTableModel.SMSServiceName;
				if(TreeNodes.length > 2)
				{
					parentAdmin = ((DefaultMutableTreeNode)TreeNodes[2]).toString().trim().trim();
				} 
			}
			else if(nodeName.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
			{
				parentAdmin = ServiceTableModel.ListenerServiceName;
			}	
			else
			{
				parentAdmin = ServiceTableModel.JTSServiceName;
				if(TreeNodes.length > 2)
				{
					parentAdmin = ((DefaultMutableTreeNode)TreeNodes[2]).toString().trim().trim();
				} 
			}
		}
		else parentAdmin = rsb_Gui.getString("Servers");

		if ( (parentAdmin.equalsIgnoreCase(ServiceTableModel.SMSServiceName) ) || ( parentAdmin.equalsIgnoreCase(ServiceTableModel.JTSServiceName) ) || (parentAdmin.equalsIgnoreCase(ServiceTableModel.ListenerServiceName)))
		{  	
				MainTree.addSelectionPath(treepath);
				MainTree.revalidate();
				MainTree.repaint();
				TreePopup.show(e.getComponent(),loc.x,loc.y);
		}

	}

	/**
	 * Needs a tree selection. getSelectionPath() returns null without one, and the next line would
	 * throw.
	 */
	public void UnmanageNode() {
	
		changeMouseCursorToWait();//Change Cursor


		DefaultMutableTreeNode selectednode = (DefaultMutableTreeNode)(MainTree.getSelectionPath().getLastPathComponent());
		DefaultMutableTreeNode parentadmin  = (DefaultMutableTreeNode)selectednode.getParent();
		((AdminTreeModel) (MainTree.getModel())).removeNodeFromParent (selectednode);
		MainTree.revalidate();
		MainTree.repaint();
		changeView(rsb_Gui.getString("Servers"),null,null);

		changeMouseCursorToDef();//Default cursor

		EnableDisable();
	}


	public void connectSMS()
	{
		
		if(MainTable.getSelectedRowCount()==1)
		{

			// Column 1 must read "host:port". Without a ':' substring throws, and a port above
			// 32767 fails Short.parseShort.
			String hostport = (String) ServiceModel.getValueAt(MainTable.getSelectedRow(),1);
			hostport = hostport.trim();
			int c = hostport.indexOf(':');
			String hostname = hostport.substring(0,c).trim();
			short portno = Short.parseShort(hostport.substring(c+1).trim());
			connectSMS( hostname , portno);
		}
	}

	/**
	 * Connects to one SMS instance, stores the connection in hashtable, fetches its run state and
	 * updates the table. Every failure marks the row Disconnected and returns false.
	 */
	public  boolean connectSMS(String hostname , short portno)
	{

		//Common Delegated Method
		if(!initializing)
		{
			changeMouseCursorToWait();
			setStatusText(rsb_Gui.getString("Connecting_SMS")+"("+hostname+" : "+ portno+" )",rsb_Gui.getString("Please_Wait"));//Change Status
		}

		ConnProperty ConnSMS = new ConnProperty(Debug,TextArea);
		Vector SqlVector = ServiceModel.getDataVector();
		int size = SqlVector.size();
		Vector Row = null;
		String serv,host;
		String hostport;//hostport format is hostname:portno
		short port;
		boolean isAvailable = false;
		
		String xml;
		int status;
		int i;

		// When a matching row is found, i stays on that row. Otherwise i ends at size and
		// isAvailable stays false, so the setValueAt calls below are skipped.
		for(i=0;i<size;)
		{
			Row= (Vector)SqlVector.elementAt(i);
			hostport= ((String)Row.elementAt(1)).trim();
			serv =((String)Row.elementAt(0)).trim(); 
			if(serv.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
			{
			
				int c = hostport.indexOf(':');
				host = hostport.substring(0,c).trim();
				port = Short.parseShort(hostport.substring(c+1).trim());

				if(host.equalsIgnoreCase(hostname) && port == portno)
				{
					isAvailable = true;
					break;
				}
			}
			i++;
		}

		XMLParser xmlParse = null;
		try
		{
			xml = ConnSMS.Connect(hostname, portno,ServiceTableModel.SMSServiceName ,"<ForcefulLogin>N</ForcefulLogin>");
		}
		catch(AdminException ex)
		{
			
			ServiceTableModel.insertIntoLog(ex.ErrorCode,"MainFrame/ConnectSMS",ex.ErrorMsg,null,null,""+hostname+" : "+portno);
			ex.printStackTrace();
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));

			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
			setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+hostname+" : "+portno+" ("+ ex.ErrorMsg +")" ,rsb_Gui.getString("Ready"));
			if(!initializing)
				changeMouseCursorToDef();//Default cursor
			return false;
		}

		xmlParse = new XMLParser(xml);
		if(!isConnectXMLValid(xml))
		{
			displayInvalidService(ServiceTableModel.SMSServiceName,ConnSMS);
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));
			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);

			if(!initializing)
				changeMouseCursorToDef();//Default cursor
			return false;
		}

		status = Integer.parseInt(xmlParse.getValueOf("Status").trim());
		if(status != 0)
		{
		  	invokeDisconnect(ConnSMS);
			   
			// -20010 outside initialization leads to the forceful-login question. Any other
			// nonzero status, or any status during initialization, fails straight away.
			if (status != -20010 || initializing)
			{

				if(initializing)
				{

					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));
					if(isAvailable)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
					setStatusText(rsb_Gui.getString("Disconnected_from_SMS")+hostname+" : "+portno ,rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();//Default cursor
					return false;
				}
				else 
				{
					setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+hostname+" : "+portno+" ("+xmlParse.getValueOf("Error").trim()+")" ,rsb_Gui.getString("Ready"));
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));
					if(isAvailable)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
					if(!initializing)
						changeMouseCursorToDef();//Default cursor
				    	return false;
				}
				
			}
			else if(AdminOptionPane.showConfirmDialog(this,rsb_Messages.getString("Confirm_Forceful_Login"),rsb_Gui.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE)!= 0)
			{
				ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));
				if(isAvailable)
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
				setStatusText(rsb_Gui.getString("Connection_Aborted") ,rsb_Gui.getString("Ready"));
				changeMouseCursorToDef();//Default cursor
			 	return false;
			}
			else 
			{
				try{
					xml = ConnSMS.Connect(hostname, portno,ServiceTableModel.SMSServiceName ,"<ForcefulLogin>Y</ForcefulLogin>");
				}
				catch(AdminException ex)
				{

					ServiceTableModel.insertIntoLog(ex.ErrorCode,"MainFrame/ConnectSMS",ex.ErrorMsg,null,null,""+hostname+" : "+portno);
					ex.printStackTrace();
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));

					if(isAvailable)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
					setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+hostname+" : "+portno+" ("+ ex.ErrorMsg +")" ,rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();//Default cursor
					return false;
				}
				xmlParse = new XMLParser(xml);
				status = Integer.parseInt(xmlParse.getValueOf("Status").trim());

				if(status != 0 )
				{

					invokeDisconnect(ConnSMS);
					ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));
					if(isAvailable)
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
					setStatusText(rsb_Gui.getString("Err_Connecting_SMS")+hostname+" : "+portno+" ("+xmlParse.getValueOf("Error").trim()+")" ,rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();//Default cursor
					return false;
				}
			
			}

		}

		String ServType = xmlParse.getValueOf("ServiceType");
		String PortType = xmlParse.getValueOf("Port");
		// Only an SMS that answers on its Admin port is accepted. Any other service type or port
		// is reported as invalid.
		if( (ServType == null) || (!ServType.trim().equalsIgnoreCase(ServiceTableModel.SMSServiceName)) || (PortType==null) || (!PortType.trim().equalsIgnoreCase("Admin"))) 
		{
			displayInvalidService(ServiceTableModel.SMSServiceName,ConnSMS);
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Disconnected"));
			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);

			if(!initializing)
				changeMouseCursorToDef();//Default cursor
			return false;
		}

		setStatusText(rsb_Gui.getString("Success_Connection_SMS") ,rsb_Gui.getString("Please_Wait"));

		String key = ServiceTableModel.SMSServiceName+"#"+hostname+"#"+portno;
		// A reconnect to the same host and port replaces the stored connection.
		if(hashtable.containsKey(key)) 
		{
				hashtable.remove(key);
		}
  			
		hashtable.put(key  , ConnSMS );
			
		setStatusText(rsb_Gui.getString("Fetch_Property_SMS")+"("+hostname+" : "+portno+")" ,null );


 		String servXml= null;
		StringBuffer param = null;
		try
		{
					
 			param = new StringBuffer();
 			param.append(new XMLGenerator().writeValueOf("Flag","1000"));
 			servXml = ConnSMS.executeCommand("GetServerProperty",param.toString() );
		}
		catch(AdminException ex)
		{

			invokeDisconnect(ConnSMS);
			ServiceTableModel.insertIntoLog(ex.ErrorCode,"MainFrame/ConnectSMS(Getserverproperty)",ex.ErrorMsg,param.toString(),servXml,""+hostname+" : "+portno);
			ex.printStackTrace();
			setStatusText(rsb_Gui.getString("Err_Fetch_Property_SMS")+hostname+" "+portno+" ("+ ex.ErrorMsg +")" ,rsb_Gui.getString("Ready"));
			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);

			if(!initializing)
				changeMouseCursorToDef();//Default cursor
			return false;
		}

 		XMLParser servParse = new XMLParser(servXml);
 		// A non-empty Error element means failure, and the log entry takes its code from Status.
 		// On success, Status holds the run state instead.
 		if((servParse.getValueOf("Error")!=null) && (!  servParse.getValueOf("Error").trim().equalsIgnoreCase("")))
		{	
			invokeDisconnect(ConnSMS);
			ServiceTableModel.insertIntoLog(Integer.parseInt(servParse.getValueOf("Status").trim()),"MainFrame/ConnectSMS(Getserverproperty)",servParse.getValueOf("Error"),param.toString(),servXml,""+hostname+" : "+portno);
			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),i,2);
			if(!initializing)
				changeMouseCursorToDef();//Default cursor
			setStatusText(rsb_Gui.getString("Err_Fetch_Property_SMS")+hostname+" "+portno+" ("+servParse.getValueOf("Error").trim()+")" ,rsb_Gui.getString("Ready"));
			return false;
		}
		
		// Only "Stopped" maps to the stopped state. Any other value is shown as started.
		if(servParse.getValueOf("Status").trim().equalsIgnoreCase("Stopped"))
		{
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Stop"));
			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),i,2);

		}
		else
		{
			ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,portno,rsb_Gui.getString("Server_Status_Start"));
			if(isAvailable)
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),i,2);

		}

		// During initialization this returns at once with every action disabled.
		EnableDisable();
	
		if(!initializing)
		{

			setStatusText(rsb_Gui.getString("Success_Connection_SMS") ,rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();//Default cursor
			String StringPropValue = rsb_Gui.getString("Server_Properties")+"\n";

			StringPropValue+=(rsb_Gui.getString("Service_Type")+" : "+ServType+"\n");
			StringPropValue+=(rsb_Gui.getString("Version")+" : "+ xmlParse.getValueOf("Version") +"\n" );
		}

		return true;
			
	}

}
