package adminclient;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionListener;

/**
 * Main window of the admin client, holding the service table and a map of open connections keyed
 * by service, ip and port.
 */
public class MainFrame 
	extends JFrame 
	implements WindowListener,ActionListener,TreeSelectionListener,MouseMotionListener,AdminConstants,MouseListener,KeyListener
{
	static boolean initializing = false; // True while connections are made during initialization
	public static ResourceBundle rsb_Gui = null;
	public static ResourceBundle rsb_Messages = null;
	
	//Creating Main Table
	AdminServiceTable MainTable = null;
	JTextArea TextArea = new JTextArea(10, 200);
	
	//FOR MANAGING CONNECTIVITY
	ServiceTableModel ServiceModel = null;
	Hashtable hashtable = new Hashtable();
	
	boolean Debug = false;
	

	
	//Connects to the JTS in the selected table row
	public void connectJTS()
	{
		String ip_port = null ;
		String ip = null ;
		short port = -1 ;
		//Handling only in case of one row
		if(MainTable.getSelectedRowCount() == 1)
		{
			ip_port = 	((String)ServiceModel.getValueAt(MainTable.getSelectedRow() , 1)).trim();
			ip			= ip_port.substring(0 , ip_port.indexOf(':')).trim();
			// The port is parsed as a short, so a port above 32767 or a value without ':' throws
			// here instead of connecting.
			port =   Short.parseShort((ip_port.substring(ip_port.indexOf(':') + 1)).trim());
			connectJTS(ip , port);
		}
	}
	
	/**
	 * Returns true only when the login succeeds, the reply names the JTS service on the "Admin"
	 * port, and TestClientSocket answers 0 or -1001. Every false path marks the service
	 * disconnected.
	 */
	public boolean connectJTS(String ip , short port)
	{
		// While initializing is true, the cursor and status bar are left as they are, so a batch
		// of startup connections does not flicker the UI.
		if(!(initializing))
		{
			changeMouseCursorToWait();
			setStatusText(rsb_Gui.getString("Connecting_JTS") + "(" + ip + " : " + port + ")" , rsb_Gui.getString("Please_Wait"));
		}

		// Each call makes a new ConnProperty, and it is stored only once the service is confirmed.
		ConnProperty propObj = new ConnProperty(Debug , TextArea);
		boolean present = false;
		Vector data = ServiceModel.getDataVector();
		int size = data.size();
		Vector row = null;
		String ip_port = null ;
		String ip_FromTable = null;
		short port_FromTable = -1;
		int j = 0;
		//Looking up the table row of this JTS
		for(int i = 0 ; i < size ; i++)
		{
			row = (Vector)data.elementAt(i);
			ip_port = ((String)row.elementAt(1)).trim();
			if(((String)row.elementAt(0)).trim().equalsIgnoreCase(ServiceTableModel.JTSServiceName))
			{
				// Every JTS row before the match is parsed too, so one malformed address in an
				// earlier JTS row throws before the connect is tried.
				ip_FromTable	 = ip_port.substring(0 , ip_port.indexOf(':')).trim();
				port_FromTable 	 = Short.parseShort((ip_port.substring(ip_port.indexOf(':') + 1)).trim());
				if(ip_FromTable.equalsIgnoreCase(ip) && port_FromTable == port)
				{
					present = true;
					break;
				}
			}
			// j counts every row passed, JTS or not, so on a match it equals the row index in the
			// table. Without a match it ends at size and is never used, because present stays
			// false.
			j++;
		}
		
		String name = ServiceTableModel.JTSServiceName;
		String xml = null;
		try
		{
			xml = propObj.Connect(ip , port , name , "<ForcefulLogin>N</ForcefulLogin>");
		}
		catch(AdminException ae)
		{
			ServiceTableModel.insertIntoLog(ae.ErrorCode , "MainFrame/ConnectJTS" , ae.ErrorMsg , null , null , ""+ip+" : "+port);
			ae.printStackTrace();
			ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
			if(present)
			{
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),j,2);
			}
			setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + ip + " : " + port + " (" + ae.ErrorMsg + ")" , rsb_Gui.getString("Ready"));    												
			if(!(initializing))
				changeMouseCursorToDef();
			return false;
		}
		XMLParser p = new XMLParser(xml);
		int result =  Integer.parseInt(p.getValueOf("Status").trim());
		
		// A Status of -1010 is handled like invalid connect XML. Status must be numeric or
		// parseInt above throws.
		if(isConnectXMLValid(xml) && result != -1010)
		{
			if(result != 0)
			{
				// The session is disconnected before any retry, so the forceful login below runs
				// as a fresh Connect on the same ConnProperty.
				invokeDisconnect(propObj);
				if(result == -1032 && !(initializing))	//Another login is active: offer a forceful login
				{
					//0 is the "Yes" answer
					if(AdminOptionPane.showConfirmDialog(
							this 								, 
							rsb_Messages.getString("Confirm_Forceful_Login") 	, 
							rsb_Messages.getString("Caption_Confirm") 			,
							AdminOptionPane.YES_NO_OPTION						,
							AdminOptionPane.QUESTION_MESSAGE					) != 0 )
					{
						ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
						if(present)
						{
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),j,2);
						}
						setStatusText(rsb_Gui.getString("Connection_Aborted") , rsb_Gui.getString("Ready"));    												
						changeMouseCursorToDef();
						return false;
					}
					try
					{
						xml = propObj.Connect(ip , port , name , "<ForcefulLogin>Y</ForcefulLogin>");
					}	
					catch(AdminException ae)
					{
						ServiceTableModel.insertIntoLog(ae.ErrorCode , "MainFrame/ConnectJTS" , ae.ErrorMsg , null , null , ""+ip+" : "+port);
						ae.printStackTrace();
						ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
						if(present)
						{
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),j,2);
						}
						setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + ip + " : " + port + " (" + ae.ErrorMsg + ")" , rsb_Gui.getString("Ready"));    												
						changeMouseCursorToDef();
						return false;
					}
					// After a successful forceful login, p holds the new reply, and the
					// service-type check below reads from it.
					p = new XMLParser(xml);
					if(Integer.parseInt(p.getValueOf("Status").trim()) != 0)
					{
						invokeDisconnect(propObj);
						ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
						if(present)
						{
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),j,2);
						}
						setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + ip + " : " + port + " (" + p.getValueOf("Error").trim() + ")" , rsb_Gui.getString("Ready"));    												
						changeMouseCursorToDef();
						return false;
					}//End of the inner if
				}//END of if - Forceful Login
				else
				{
					// During initialization there is no dialog, so a refused login leaves the
					// service disconnected.
					if(initializing)
					{
						ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
						if(present)
						{
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),j,2);
						}
						setStatusText(rsb_Gui.getString("Disconnected_from_SMS") + ip + " : " + port , rsb_Gui.getString("Ready"));    												
						changeMouseCursorToDef();
						return false;
					}
					else
					{
						setStatusText(rsb_Gui.getString("Err_Connecting_JTS") + ip + " : " + port + " (" + p.getValueOf("Error").trim() + ")" , rsb_Gui.getString("Ready"));    												
						ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
						if(present)
						{
							MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),j,2);
						}
						if(!(initializing))
							changeMouseCursorToDef();
						return false;
					}
				}
			}//End of the top if

			String serviceType = p.getValueOf("ServiceType");
			String servicePort = p.getValueOf("Port");
			// Success needs both ServiceType equal to the JTS name and Port equal to "Admin",
			// ignoring case. A reply from any other service or port is shown as invalid.
			if((serviceType != null) && ( serviceType.trim().equalsIgnoreCase(ServiceTableModel.JTSServiceName) ) && ( servicePort != null) && (servicePort.trim().equalsIgnoreCase("Admin"))  )
			{
				setStatusText(rsb_Gui.getString("Success_Connection_JTS") ,  rsb_Gui.getString("Please_Wait"));
				// The key has the form "<JTS name>#<ip>#<port>", so each JTS address keeps one
				// ConnProperty. A later connect to the same address replaces the earlier one.
				String craftedKey =  ServiceTableModel.JTSServiceName + "#" +ip +"#" + port;
				
				if( hashtable.containsKey(craftedKey) )
				{
					hashtable.remove(craftedKey);
				}		
				hashtable.put(craftedKey,propObj);
				String api_response = null;
				setStatusText(rsb_Gui.getString("Checking_JTS_Status") + "(" + ip + " : " + port + ")" , rsb_Gui.getString("Please_Wait"));
				try
				{
					api_response = propObj.executeCommand("TestClientSocket","");	
				}
				catch(AdminException ae)
				{
					invokeDisconnect(propObj);
					ServiceTableModel.insertIntoLog(ae.ErrorCode , "MainFrame/ConnectJTS(TestClientSocket)" , ae.ErrorMsg , "" , api_response , ""+ip+" : "+port);
					ae.printStackTrace();
					setStatusText(rsb_Gui.getString("Err_Call_TestClientSocket") + ip + " " + port + " (" + ae.ErrorMsg + ")" , rsb_Gui.getString("Ready"));
					if(present)
					{
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),j,2);
					}
					if(!(initializing))
						changeMouseCursorToDef();
					return false;
				}

				XMLParser xmlParser1 = new XMLParser(api_response);
				
				// Only 0 and -1001 are accepted, and any other Status ends the connection and is
				// logged with its code.
				if( ( Integer.parseInt( xmlParser1.getValueOf("Status").trim() )  != -1001 ) && (  Integer.parseInt( xmlParser1.getValueOf("Status").trim() )  != 0 ) )
				{					
					invokeDisconnect(propObj);
					setStatusText(xmlParser1.getValueOf("Error").trim() , rsb_Gui.getString("Ready") );
					ServiceTableModel.insertIntoLog(Integer.parseInt(xmlParser1.getValueOf("Status").trim())	, "MainFrame/ConnectJTS(TestClientSocket)" , xmlParser1.getValueOf("Error").trim() , null , null , ""+ip+" : "+port);
					ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
					if(present)
					{
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),j,2);
					}
					if(!(initializing))
						changeMouseCursorToDef();
					return false;				
				}

				//Status 0 means the service is started, -1001 that it is stopped
				if( Integer.parseInt( xmlParser1.getValueOf("Status").trim() )  == 0 )
				{
					ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Start"));
					if(present)
					{
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),j,2);
					}
				}
				else
				{
					ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Stop"));
					if(present)
					{
						MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),j,2);
					}
				}
				EnableDisable();
				if(!(initializing))
				{
					setStatusText(rsb_Gui.getString("Success_Connection_JTS") , rsb_Gui.getString("Ready"));    	
					changeMouseCursorToDef();
					// The server properties are gathered only on an interactive connect.
					String strProperties	= rsb_Gui.getString("Server_Properties") + "\n";
					strProperties			= strProperties + rsb_Gui.getString("Service_Type") + " : " + serviceType + "\n";
					strProperties			= strProperties + rsb_Gui.getString("Version") + " : " + p.getValueOf("ServiceVersion") + "\n";
					strProperties			= strProperties + rsb_Gui.getString("Databases_Supported") + " : " + p.getValueOf("DatabaseSupport") + "\n";
					strProperties			= strProperties + rsb_Gui.getString("Support_Address") + " : " + p.getValueOf("ServiceSupport");
				}

				String workFlowEnabled = p.getValueOf("WorkFlowEnabled");
				// Any non-empty value other than "False" (any case) enables workflow. For example,
				// "True" or "1" gives true, while a missing or empty value gives false.
				if((workFlowEnabled!=null)&&(!(workFlowEnabled.equals(""))) && (!(workFlowEnabled.trim().equalsIgnoreCase("False"))) )
				{
					// This key is "<ip>#<port>" without the service name, unlike the connection
					// map key.
					ServiceTableModel.setJTSType((ip+"#"+port), true);
				}
				else
					ServiceTableModel.setJTSType((ip+"#"+port), false);
				return true;
			}
			else
			{
				displayInvalidService(ServiceTableModel.JTSServiceName , propObj);
				ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
				if(present)
				{
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),j,2);
				}
				if(!(initializing))
					changeMouseCursorToDef();
				return false;
			}
		}
		else
		{
			displayInvalidService(ServiceTableModel.JTSServiceName , propObj);
			ServiceModel.changeProperty(name , ip , port , rsb_Gui.getString("Server_Status_Disconnected"));
			if(present)
			{
				MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"),j,2);
			}
			if(!(initializing))
				changeMouseCursorToDef();
			return false;
		}
	}

	/**
	 * Connects the listener at the address of the single selected row. With no row or several rows
	 * selected, nothing is done.
	 */
	public void connectListener()
	{
		String ip_port = null ;
		String ip = null ;
		short port = -1 ;
		//Handling only in case of one row
		if(MainTable.getSelectedRowCount() == 1)
		{
			ip_port = 	((String)ServiceModel.getValueAt(MainTable.getSelectedRow() , 1)).trim();
			// The same "ip:port" parsing as in connectJTS, so a missing ':' or a port above 32767
			// throws.
			ip			= ip_port.substring(0 , ip_port.indexOf(':')).trim();
			port =   Short.parseShort((ip_port.substring(ip_port.indexOf(':') + 1)).trim());
			connectListener(ip , port);
		}
	}
	
}
