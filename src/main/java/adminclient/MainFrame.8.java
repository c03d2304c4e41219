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
import javax.swing.event.TreeSelectionListener;

/*
 * Starting and stopping of services, listeners and SMS/JTS servers, with the
 * service table updated after each change.
 */
public class MainFrame extends JFrame implements WindowListener,ActionListener, TreeSelectionListener ,MouseMotionListener,AdminConstants,MouseListener,KeyListener
{

	public static ResourceBundle rsb_Gui = null;
	public static ResourceBundle rsb_Messages = null;
	public int Status=-1;
	AdminServiceTable MainTable=null;
	ServiceTableModel ServiceModel=null;

	/**
	 * Maps "name#host#port" keys to ConnProperty connections, read by the start and stop methods
	 * below.
	 */
	Hashtable hashtable = new Hashtable();
	MainSMSPanel mainsmspanel=null;
	

	// For starting the service
	public void startService()
	{
			// Acts only when exactly one row is selected. Column 0 is the service name and column
			// 1 is the host.
			if(MainTable.getSelectedRowCount()==1)
			{
	
				String hostname=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
				String servicename=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();
				
				startService(hostname,servicename);
			}
	
	}

	public boolean startService(String hostname,String servicename)
	{
		setStatusText(rsb_Gui.getString("Starting")+servicename+" ("+hostname+")"+"...",rsb_Gui.getString("Please_Wait"));
		changeMouseCursorToWait();
 		String executestring=ServiceTableModel.StartCommand;
 			 
		// Only these three service names can be started. Each appends its own suffix to
		// StartCommand, and any other name returns false.
		if(servicename.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
					executestring+=ServiceTableModel.AMService;
		else if(servicename.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
					executestring+=ServiceTableModel.TMService;
		else if(servicename.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
					executestring+=ServiceTableModel.LDAPService;
		else
		{
					changeMouseCursorToDef();
					return false; // service name not found.
		}
			
		try
		{
			// For Unix
			if( System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1)
			{
				// On non-Windows hosts the first ten characters of the trimmed command are dropped
				// and the rest goes to executeService with mode 1, while Windows runs the whole
				// string through executeCommand.
				GeneralFunction.executeService(executestring.trim().substring(10,executestring.length()),1);
				
			}

			else
			{
				GeneralFunction.executeCommand(executestring);
			}
			
		}
		catch(AdminException e)
		{
	  				// The host goes in the last log field. The response fields are empty because
	  				// no reply was read.
	  				ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StartService",e.ErrorMsg,"","","" +hostname);
					setStatusText(rsb_Gui.getString("Err_Starting")+servicename+" "+hostname+" (" +e.ErrorMsg+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
		}
			
			        
		setStatusText(rsb_Gui.getString("Start_Button")+servicename+rsb_Gui.getString("Successful"),rsb_Gui.getString("Ready"));
			
		// On success the cursor is reset by serviceStarted, not here.
		serviceStarted(hostname,servicename);
		return true;
	}

	public void serviceStarted(String hostname,String servicename)
	{
			Vector datavect=ServiceModel.getDataVector();
			int vectorlen=datavect.size();
			String tokenhostname=null;
			String tokenservicename=null;
			Vector tokenvect=null;
			int rowcount=0;
			boolean rowfound=false;
			for(int i=0;i<vectorlen;i++)
			{
					tokenvect=(Vector)datavect.elementAt(i);
					tokenhostname=((String)tokenvect.elementAt(1)).trim();
					tokenservicename=((String)tokenvect.elementAt(0)).trim();
			

					if((tokenhostname.equalsIgnoreCase(hostname))&&(tokenservicename.equalsIgnoreCase(servicename))) {
								rowfound=true;
								break;
					}
			
			// rowcount always equals i, so on a match it is the table row to update. With no match
			// it ends at vectorlen and rowfound stays false.
			rowcount++;
			}

			// For changing the status  in VECTOR
			ServiceModel.changeProperty(servicename,hostname,(short)-1,rsb_Gui.getString("Server_Status_Start"));
			// The model is updated even when no row matched. The visible cell is written only for
			// a found row. Services pass port -1 because their key has no port.
			if(rowfound)
			{
					MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),rowcount,2);
			}
		
			// Button states depend on the new status, so they are refreshed after the table
			// changes.
			EnableDisable();
			changeMouseCursorToDef();
	}

	public void StartListener()
	{
		if(MainTable.getSelectedRowCount()==1)
		{
			String hname=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();	
			// Column 1 must hold "host:port", e.g. "srv1 : 4000" gives host "srv1" and port 4000.
			// A value without ':' or a port above 32767 throws here.
			String hostname=hname.substring(0,hname.indexOf(':')).trim();
			short portno= Short.parseShort(hname.substring(hname.indexOf(':')+1).trim());
			StartListener(hostname,portno);
		}
	
	}

	public boolean StartListener(String hostname,short portno)
	{
		// Connections are keyed as "name#host#port". A missing key means no connection, so the
		// method logs -10000 and returns before the wait cursor is set.
		String key=ServiceTableModel.ListenerServiceName+"#"+hostname+"#"+portno;
		setStatusText(rsb_Gui.getString("Starting_Listener")+"("+hostname+" : "+portno+")"+"...",rsb_Gui.getString("Please_Wait"));
		String response=null;
		if(!hashtable.containsKey(key))
		{
			ServiceTableModel.insertIntoLog(-10000,"MainFrame/StartListener",rsb_Gui.getString("Not_Connected_to_Listener"),null,null,""+hostname+" : "+portno);
			setStatusText(rsb_Gui.getString("Not_Connected_To")+" : "+hostname+rsb_Gui.getString("Port")+" :"+portno,rsb_Gui.getString("Ready"));
			return false;
		}	

		changeMouseCursorToWait();
		ConnProperty conprop=(ConnProperty)hashtable.get(key);
			
		try {
				// StartServer takes no arguments, so an empty body is sent.
				response = conprop.executeCommand("StartServer","");
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StartListener",e.ErrorMsg,"",response,""+hostname+" : "+portno);
			e.printStackTrace();
			setStatusText(rsb_Gui.getString("Err_Starting_Listener")+hostname+" "+portno +" (" +e.ErrorMsg+")",rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			return false;
		}
			
		XMLParser xmlparserobj=new XMLParser(response);
		// Status must be an integer, and 0 means success. Any other value is logged with the
		// reply's Error text.
		int status=Integer.parseInt(xmlparserobj.getValueOf("Status").trim());
		
		if(status!=0)
		{
			ServiceTableModel.insertIntoLog(Status,"MainFrame/StartListener",xmlparserobj.getValueOf("Error").trim(),"",response,""+hostname+" : "+portno);
			setStatusText(rsb_Gui.getString("Err_Starting_Listener")+hostname+" "+portno+" (" +xmlparserobj.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			return false;
		}

		setStatusText(rsb_Gui.getString("Success_Starting_Listener"),rsb_Gui.getString("Ready"));
			
		// ListenerStarted resets the cursor and refreshes the buttons on the success path.
		ListenerStarted(hostname,portno);
		return true;
	}



	public void ListenerStarted(String hostname,short portno)
	{
		Vector datavect=ServiceModel.getDataVector();
		int vectorlen=datavect.size();
		String tokenhostname=null;
		String tokenservicename=null;
		short tokenport=0;
		Vector tokenvect=null;
		int rowcount=0;
		boolean rowfound=false;
		
		for(int i=0;i<vectorlen;i++)
		{
				tokenvect=(Vector)datavect.elementAt(i);
				String tempname=((String)tokenvect.elementAt(1)).trim();
				
				tokenservicename=((String)tokenvect.elementAt(0)).trim();
				// Only Listener rows hold "host:port" in column 1, so other rows are skipped
				// before parsing. Parsing their plain host name would fail.
				if(tokenservicename.equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) {
	
					tokenhostname=tempname.substring(0,tempname.indexOf(':')).trim();
					tokenport=Short.parseShort(tempname.substring(tempname.indexOf(':')+1).trim());
				}
				else {
		
					rowcount++;
					continue;		
				}

				if((tokenhostname.equalsIgnoreCase(hostname))&&(tokenport==portno)) {
							rowfound=true;
							break;
				}
			 
				rowcount++;
		}

		// For changing the status  in VECTOR
		ServiceModel.changeProperty(ServiceTableModel.ListenerServiceName,hostname,(short)portno,rsb_Gui.getString("Server_Status_Start"));
		if(rowfound)
		{
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Start"),rowcount,2);
		}
		
		EnableDisable();
		changeMouseCursorToDef();
	}

	
	public void StopSMS()
	{
		if(MainTable.getSelectedRowCount()==1)
		{
			String hname=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();	
			String hostname=hname.substring(0,hname.indexOf(':')).trim();
			short portno= Short.parseShort(hname.substring(hname.indexOf(':')+1).trim());
			StopSMS(hostname,portno);
		}
	
	}

	public boolean StopSMS(String hostname,short portno)
	{
		// Same key form as the listener, "name#host#port". The early return happens before the
		// wait cursor is set.
		String key=ServiceTableModel.SMSServiceName+"#"+hostname+"#"+portno;
		setStatusText(rsb_Gui.getString("Stopping_SMS")+"("+hostname+" : "+portno+")"+"...",rsb_Gui.getString("Please_Wait"));
		String response=null;
		if(!hashtable.containsKey(key))
		{
			ServiceTableModel.insertIntoLog(-10000,"MainFrame/StopSMS",rsb_Gui.getString("Not_Connected_to_SMS"),null,null,""+hostname+" : "+portno);
			setStatusText(rsb_Gui.getString("Not_Connected_To")+" : "+hostname+rsb_Gui.getString("Port")+" :"+portno,rsb_Gui.getString("Ready"));
			return false;
		}	

		changeMouseCursorToWait();
		ConnProperty conprop=(ConnProperty)hashtable.get(key);
			
		StringBuffer stopserverbuf=new StringBuffer();
		XMLGenerator xmlgenobj=new XMLGenerator();
		// The first attempt always sends Option N. Y is sent only after the user confirms a -15003
		// reply.
		stopserverbuf.append(xmlgenobj.writeValueOf("Option","N"));
		try {
				response = conprop.executeCommand("StopServer",stopserverbuf.toString());
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopSMS",e.ErrorMsg,"",response,""+hostname+" : "+portno);
			e.printStackTrace();
			setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+hostname+" "+portno +" (" +e.ErrorMsg +")",rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			return false;
		}
			
		XMLParser xmlparserobj=new XMLParser(response);
		int status=Integer.parseInt(xmlparserobj.getValueOf("Status").trim());
		
		if(status!=0)
		{
			ServiceTableModel.insertIntoLog(Integer.parseInt(xmlparserobj.getValueOf("Status").trim()),"MainFrame/StopSMS",xmlparserobj.getValueOf("Error").trim(),"",response,""+hostname+" : "+portno);
			
			// -15003 is the one non-zero Status that is not final. It is logged like any error,
			// then the user is asked to confirm, and on Yes the stop is sent again with Option Y.
			if(Integer.parseInt(xmlparserobj.getValueOf("Status").trim())!=-15003)
			{
					setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+hostname+" "+portno+" (" +xmlparserobj.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
			}
			else
			{
				setStatusText(rsb_Gui.getString("Warning")+hostname+" "+portno+" (" +xmlparserobj.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				// The cursor is reset before the modal dialog so it does not stay busy while the
				// user decides. The retry below then runs with the normal cursor.
				changeMouseCursorToDef();
				// show the dialog here
				if( (AdminOptionPane.showConfirmDialog(this,xmlparserobj.getValueOf("Error").trim(),rsb_Messages.getString("Warning"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE))!=AdminOptionPane.YES_OPTION)
				{
					setStatusText(rsb_Gui.getString("Stop_SMS_Aborted")+hostname+" "+portno,rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
				}
				
				StringBuffer stopsmsbuf=new StringBuffer();
				stopsmsbuf.append(new XMLGenerator().writeValueOf("Option","Y"));
				try {
					response = conprop.executeCommand("StopServer",stopsmsbuf.toString());
				}
				catch(AdminException e)
				{
					ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopSMS",e.ErrorMsg,"",response,""+hostname+" : "+portno);
					e.printStackTrace();
					setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+hostname+" "+portno +" (" +e.ErrorMsg +")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
				}
				
				xmlparserobj=new XMLParser(response);
				status=Integer.parseInt(xmlparserobj.getValueOf("Status").trim());
				if(status!=0)
				{
						ServiceTableModel.insertIntoLog(Integer.parseInt(xmlparserobj.getValueOf("Status").trim()),"MainFrame/StopSMS",xmlparserobj.getValueOf("Error").trim(),"",response,""+hostname+" : "+portno);
						// On a failed second attempt the status text shows the numeric Status
						// rather than the Error text.
						setStatusText(rsb_Gui.getString("Err_Stopping_SMS")+hostname+" "+portno+" (" +xmlparserobj.getValueOf("Status").trim()+")",rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					
				}
			 
			}
			
		}

		setStatusText(rsb_Gui.getString("Success_Stop_SMS"),rsb_Gui.getString("Ready"));
			
		// SMSStopped runs only when the first or the confirmed second StopServer returned Status
		// 0.
		SMSStopped(hostname,portno);
		return true;
	}

	// If all OK calls SMS Stopped....
	public void SMSStopped(String hostname,short portno)
	{
		Vector datavect=ServiceModel.getDataVector();
		int vectorlen=datavect.size();
		String tokenhostname=null;
		String tokenservicename=null;
		short tokenport=0;
		Vector tokenvect=null;
		int rowcount=0;
		boolean rowfound=false;
		
		for(int i=0;i<vectorlen;i++)
		{
				tokenvect=(Vector)datavect.elementAt(i);
				String tempname=((String)tokenvect.elementAt(1)).trim();
				
				tokenservicename=((String)tokenvect.elementAt(0)).trim();
				// Only SMS rows are parsed as "host:port". Other rows are skipped before the colon
				// split.
				if(tokenservicename.equalsIgnoreCase(ServiceTableModel.SMSServiceName)) {
	
					tokenhostname=tempname.substring(0,tempname.indexOf(':')).trim();
					tokenport=Short.parseShort(tempname.substring(tempname.indexOf(':')+1).trim());
				}
				else {
		
					rowcount++;
					continue;		
				}

				if((tokenhostname.equalsIgnoreCase(hostname))&&(tokenport==portno)) {
							rowfound=true;
							break;
				}
			 
				rowcount++;
		}

		// For changing the status  in VECTOR
		ServiceModel.changeProperty(ServiceTableModel.SMSServiceName,hostname,(short)portno,rsb_Gui.getString("Server_Status_Stop"));
		if(rowfound)
		{
			MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"),rowcount,2);
		}
		// The SMS panel is told only when it exists.
		if(mainsmspanel!=null)
			mainsmspanel.SMSStopped();
		EnableDisable();
		changeMouseCursorToDef();
	}
	
	public void StopJTS()
	{
		if(MainTable.getSelectedRowCount()==1)
		{
			String hname=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();	
			String hostname=hname.substring(0,hname.indexOf(':')).trim();
			short portno= Short.parseShort(hname.substring(hname.indexOf(':')+1).trim());
			StopJTS(hostname,portno);
		}
	
	}
	
	public boolean StopJTS(String hostname,short portno)
	{
		// Same key form, "name#host#port". Without a connection the method returns before the wait
		// cursor is set.
		String key=ServiceTableModel.JTSServiceName+"#"+hostname+"#"+portno;
		String response=null;
		
		setStatusText(rsb_Gui.getString("Stopping_JTS")+"("+hostname+" : "+portno+")",rsb_Gui.getString("Please_Wait"));
		if(!hashtable.containsKey(key))
		{
			ServiceTableModel.insertIntoLog(-10000,"MainFrame/StopJTS",rsb_Gui.getString("Not_Connected_to_JTS"),null,null,""+hostname+" : "+portno);
			setStatusText(rsb_Gui.getString("Not_Connected_to_JTS")+hostname+rsb_Gui.getString("Port")+" :"+portno,rsb_Gui.getString("Ready"));
			return false;
		}	

		changeMouseCursorToWait();
		ConnProperty conprop=(ConnProperty)hashtable.get(key);
			
		StringBuffer stopserverbuf=new StringBuffer();
		XMLGenerator xmlgenobj=new XMLGenerator();
		// The first attempt is never forceful. Y is sent only after the user confirms a -1032
		// reply.
		stopserverbuf.append(xmlgenobj.writeValueOf("StopForcefully","N"));
		try {
				response = conprop.executeCommand("StopServer",stopserverbuf.toString());
		}
		catch(AdminException e)
		{
			ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopJTS",e.ErrorMsg,"",response,""+hostname+" : "+portno);
			setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+hostname+" : "+portno+ " ("+e.ErrorMsg+")",rsb_Gui.getString("Ready"));
			e.printStackTrace();
			changeMouseCursorToDef();
			return false;
		}
			
		XMLParser xmlparserobj=new XMLParser(response);
		int status=Integer.parseInt(xmlparserobj.getValueOf("Status").trim());
		if(status!=0)
		{
			// -1032 is the one non-zero Status that leads to a confirmation and a second
			// StopServer with StopForcefully Y. Unlike StopSMS, this code is not logged before the
			// dialog.
			if(Integer.parseInt(xmlparserobj.getValueOf("Status").trim())!=-1032)
			{
					ServiceTableModel.insertIntoLog(Integer.parseInt(xmlparserobj.getValueOf("Status").trim()),"MainFrame/StopJTS",xmlparserobj.getValueOf("Error").trim(),"",response,""+hostname+" : "+portno);
					setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+hostname+" : "+portno+ " ("+xmlparserobj.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
			}
			else
			{
				setStatusText(rsb_Gui.getString("Warning")+hostname+" "+portno+" (" +xmlparserobj.getValueOf("Error").trim()+")",rsb_Gui.getString("Ready"));
				// The cursor is reset before the modal dialog so it does not stay busy while the
				// user decides.
				changeMouseCursorToDef();
				// show the dialog here
				if( (AdminOptionPane.showConfirmDialog(this,xmlparserobj.getValueOf("Error").trim(),rsb_Messages.getString("Warning"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE))!=AdminOptionPane.YES_OPTION)
				{	setStatusText(rsb_Gui.getString("Stop_JTS_Aborted")+hostname+" "+portno,rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
				}
				
				StringBuffer stopjtsbuf=new StringBuffer();
				stopjtsbuf.append(new XMLGenerator().writeValueOf("StopForcefully","Y"));
				try {
					response = conprop.executeCommand("StopServer",stopjtsbuf.toString());
				}
				catch(AdminException e)
				{
					ServiceTableModel.insertIntoLog(e.ErrorCode,"MainFrame/StopJTS",e.ErrorMsg,"",response,""+hostname+" : "+portno);
					e.printStackTrace();
					setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+hostname+" "+portno +" (" +e.ErrorMsg+")",rsb_Gui.getString("Ready"));
					changeMouseCursorToDef();
					return false;
				}
				
				xmlparserobj=new XMLParser(response);
				status=Integer.parseInt(xmlparserobj.getValueOf("Status").trim());
				if(status!=0)
				{
						ServiceTableModel.insertIntoLog(Integer.parseInt(xmlparserobj.getValueOf("Status").trim()),"MainFrame/StopJTS",xmlparserobj.getValueOf("Error").trim(),"",response,""+hostname+" : "+portno);
						// On a failed forced stop the status text shows the numeric Status rather
						// than the Error text.
						setStatusText(rsb_Gui.getString("Err_Stopping_JTS")+hostname+" "+portno+" (" +xmlparserobj.getValueOf("Status").trim()+")",rsb_Gui.getString("Ready"));
						changeMouseCursorToDef();
						return false;
					
					
				}
			}
			
		}

		setStatusText(rsb_Gui.getString("Success_Stop_JTS"),rsb_Gui.getString("Ready"));
			
		// JTSStopped runs only when the first or the confirmed second StopServer returned Status
		// 0.
		JTSStopped(hostname,portno);
		return true;
	}
	
}
