package adminclient;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Main admin window. It acts as its own listener for window, menu, tree, mouse and key events, and
 * its static members serve as app-wide state for the cursor helpers and the resource bundles.
 */
public class MainFrame extends JFrame implements WindowListener, ActionListener,TreeSelectionListener, MouseMotionListener,AdminConstants, MouseListener,KeyListener
{

	/**
	 * Must be assigned before any call to changeMouseCursorToWait or changeMouseCursorToDef, since
	 * both read it.
	 */
	static MainFrame App;
	/**
	 * Passing null to setCursor makes the frame fall back to its inherited cursor rather than a
	 * fixed one.
	 */
	static Cursor defCur = null;

	/**
	 * Each row is a Vector of service name, "host : port" and status text. Rows whose status
	 * equals the Disconnected text are skipped at start-up.
	 */
	Vector InitServerList;
    public static ResourceBundle rsb_Gui = null;
    public static ResourceBundle rsb_Messages = null;

	DynamicTree MainTree=null;
	JScrollPane ScrollPaneForTablePanel=null;
    AdminServiceTable MainTable=null;
	JSplitPane MainSplitPane=null;
	ServiceTableModel ServiceModel=null;
	mainJTSPanel mainJTSpanel=null;

    /**
     * Maps keys of the form name#host#port to the ConnProperty used to send commands to that
     * server. For example, the key Listener#srv1#9000 is looked up by StopListener for srv1 on
     * port 9000.
     */
    Hashtable hashtable = new Hashtable();

	/**
	 * Marks the JTS row for host and port as stopped, both in the model and in the visible status
	 * column 2.
	 */
	public  void JTSStopped( String ServerName, short PortNo )
	{
		Vector vector= ServiceModel.getDataVector();

		int row = vector.size();
		String SName =null, SPort =null, SPortNo =null;
		int i=0;
		int j=0;
		int flag=0;

		// i advances only while no row matches, so after a break it equals the matching row index.
		// Without a match, flag stays 0 and no table cell is written.
		for (j = 0; j < row; j++)
		{
			Vector col_vector= (Vector)vector.elementAt(j);
			SName =((String)col_vector.elementAt(1)).trim();
			SPort=((String)col_vector.elementAt(0)).trim();

			if(SPort.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
			{
				// Rows of this service must hold "host : port" in column 1, with a port that fits
				// in a short.
				SPortNo=SName.substring(0,SName.indexOf(':')).trim();
				short rowPort=Short.parseShort(SName.substring((SName.indexOf(':'))+1).trim());

				if(SPortNo.equalsIgnoreCase(ServerName) && (rowPort==PortNo))
				{
					flag=1;
					break;
				}
			}
			i++;
		}

		// The model is updated even when no table row matched; only the view update depends on
		// flag.
		ServiceModel.changeProperty( ServiceTableModel.JTSServiceName, ServerName, PortNo,rsb_Gui.getString("Server_Status_Stop"));
		if( flag==1 )
			MainTable.setValueAt( rsb_Gui.getString("Server_Status_Stop"), i, 2 );

        if (mainJTSpanel != null) {
            mainJTSpanel.jtsStopped();
        }

		EnableDisable();
		changeMouseCursorToDef();
	}

	public void stopService()
	{
		String Service=null,ServerName=null;

		if(MainTable.getSelectedRowCount()==1)
		{
			ServerName=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),1)).trim();
			Service=((String)ServiceModel.getValueAt(MainTable.getSelectedRow(),0)).trim();
			stopService(ServerName,Service);
		}
	}

	public boolean stopService(String serverName, String ServiceName)
	{
		String command=null;
		String StopCommandName = ServiceTableModel.StopCommand;
		setStatusText(rsb_Gui.getString("Stopping")+ServiceName+" (" + serverName+")...",rsb_Gui.getString("Please_Wait"));
		changeMouseCursorToWait();
		// Only these three services can be stopped here; any other name returns false.
		if(ServiceName.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
			command=StopCommandName+ServiceTableModel.AMService;
		else if(ServiceName.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
			command=StopCommandName+ServiceTableModel.TMService;
		else if(ServiceName.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
			command=StopCommandName+ServiceTableModel.LDAPService;
		else
			return false;
		try
		{
			// Windows runs the full command string; other systems pass it to executeService
			// without its first nine characters.
			if(System.getProperty("os.name").toUpperCase().indexOf("WINDOWS")==-1)
				GeneralFunction.executeService(command.trim().substring(9,command.length()),0);
			else
				GeneralFunction.executeCommand(command);

		}
		catch(AdminException E)
		{
			ServiceTableModel.insertIntoLog( E.ErrorCode, "MainFrame/StopService",E.ErrorMsg,"","",""+serverName);
			E.printStackTrace();
			setStatusText(rsb_Gui.getString("Err_Stopping")+ServiceName+" "+serverName+ " ("+E.ErrorMsg+")",rsb_Gui.getString("Ready"));
			changeMouseCursorToDef();
			return false;
		}
		setStatusText(rsb_Gui.getString("Stop_Button")+" "+ServiceName+rsb_Gui.getString("Successful"),rsb_Gui.getString("Ready"));
		serviceStopped(serverName,ServiceName);
		return true;
	}

	/**
	 * Matches on the exact server text in column 1 and the service name in column 0. Port -1 is
	 * passed because these services are identified without a port.
	 */
	public void  serviceStopped( String ServerName,String Service )
	{
		Vector vector= ServiceModel.getDataVector();
		int row = vector.size();
		String SName =null;
		String SPort =null;
		int i=0;
		int j=0;
		int flag=0;

		for (j = 0; j < row; j++)
		{
			Vector col_vector= (Vector)vector.elementAt(j);
			SName =((String)col_vector.elementAt(1)).trim();
			SPort =((String)col_vector.elementAt(0)).trim();

			if(SName.equalsIgnoreCase(ServerName) && SPort.equalsIgnoreCase(Service))
			{
				flag=1;
				break;
			}
			i++;
		}

		ServiceModel.changeProperty( Service, ServerName, (short)-1,rsb_Gui.getString("Server_Status_Stop"));
		if( flag==1 )
			MainTable.setValueAt( rsb_Gui.getString("Server_Status_Stop"), i, 2 );

		EnableDisable();
		changeMouseCursorToDef();
	}

	public void StopListener()
	{
        if (MainTable.getSelectedRowCount() == 1) {
            String ServerName = ((String) ServiceModel.getValueAt(MainTable.getSelectedRow(), 1)).trim();
            String SPortNo = ServerName.substring(0, ServerName.indexOf(':')).trim();
            short PortNo = Short.parseShort(ServerName.substring((ServerName.indexOf(':')) + 1).trim());
            StopListener(SPortNo, PortNo);
        }
	}

	public boolean StopListener(String serverName,short portno)
	{

        String listenerName = ServiceTableModel.ListenerServiceName;
        // Must be built the same way the connection was stored in hashtable, or the lookup below
        // fails and the stop is refused as not connected.
        String key = listenerName + "#" + serverName + "#" + portno;

		setStatusText(rsb_Gui.getString("Stopping_Listener")+"("+serverName+" : "+portno+")...",rsb_Gui.getString("Please_Wait"));

        String outXML = null;
        if( !hashtable.containsKey(key) ) {
            ServiceTableModel.insertIntoLog(-10000 , "MainFrame/StopListener", rsb_Gui.getString("Not_Connected_to_Listener"), null, null, "" + serverName + " : " + portno);
            setStatusText(rsb_Gui.getString("Not_Connected_To") + " :" + serverName + rsb_Gui.getString("Port") + " :" + portno, rsb_Gui.getString("Ready"));
            return false;
        }

		changeMouseCursorToWait();

        ConnProperty temp = (ConnProperty) hashtable.get(key);

        XMLGenerator xmlGenerator = new XMLGenerator();
        String methodName = "StopServer";
        StringBuffer inXMLBuffer = new StringBuffer();

        // The first attempt sends Option N. Only when the server answers with status -25012 does
        // the user get asked, and the request is resent with Option Y.
        inXMLBuffer.append(xmlGenerator.writeValueOf("Option", "N"));
        try {
            outXML = temp.executeCommand(methodName, inXMLBuffer.toString());
        } catch (AdminException e) {

            ServiceTableModel.insertIntoLog(e.ErrorCode, "MainFrame/StopListener" , e.ErrorMsg, "", outXML, "" + serverName + " : " + portno);
            e.printStackTrace();
            setStatusText(rsb_Gui.getString("Err_Stopping_Listener") + serverName + " " + portno + " (" + e.ErrorMsg + ")", rsb_Gui.getString("Ready"));
            changeMouseCursorToDef();
            return false;
        }

        XMLParser xmlParser = new XMLParser(outXML);

        if (Integer.parseInt(xmlParser.getValueOf("Status").trim()) != 0) {

            ServiceTableModel.insertIntoLog(Integer.parseInt(xmlParser.getValueOf("Status").trim()), "MainFrame/StopListener", xmlParser.getValueOf("Error").trim(), "", outXML, "" + serverName + " : " + portno);

            // Any nonzero status other than -25012 ends the stop as an error with no retry.
            if (Integer.parseInt(xmlParser.getValueOf("Status").trim()) != -25012) {
                setStatusText(rsb_Gui.getString("Err_Stopping_Listener") + serverName + " " + portno + " (" + xmlParser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
                changeMouseCursorToDef();
                return false;
            }

            setStatusText(rsb_Gui.getString("Warning") + serverName + " " + portno + " (" + xmlParser.getValueOf("Error").trim() + ")", rsb_Gui.getString("Ready"));
            // The cursor is reset before the confirm dialog so the user does not see a wait cursor
            // while deciding.
            changeMouseCursorToDef();

            int option = 0;
            option = AdminOptionPane.showConfirmDialog(this, rsb_Messages.getString("Warning_Before_Stopping"), rsb_Messages.getString("Warning"), AdminOptionPane.YES_NO_OPTION, AdminOptionPane.QUESTION_MESSAGE);
            if (option == AdminOptionPane.YES_OPTION) {

                inXMLBuffer = new StringBuffer();
                inXMLBuffer.append(xmlGenerator.writeValueOf("Option", "Y"));
                try {
                    outXML = temp.executeCommand(methodName, inXMLBuffer.toString());
                } catch (AdminException e1) {

                    ServiceTableModel.insertIntoLog(e1.ErrorCode, "MainFrame/StopListener" , e1.ErrorMsg, "", outXML, "" + serverName + " : " + portno);
                    e1.printStackTrace();
                    setStatusText(rsb_Gui.getString("Err_Stopping_Listener") + serverName + " " + portno + " (" + e1.ErrorMsg + ")", rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                }

                xmlParser = new XMLParser(outXML);

                if (Integer.parseInt(xmlParser.getValueOf("Status").trim()) != 0) {

                    ServiceTableModel.insertIntoLog(Integer.parseInt(xmlParser.getValueOf("Status").trim()), "MainFrame/StopListener" , xmlParser.getValueOf("Error").trim(), "", outXML, "" + serverName + " : " + portno);
                    setStatusText(rsb_Gui.getString("Err_Stopping_Listener") + serverName + " " + portno + " (" + xmlParser.getValueOf("Status").trim() + ")", rsb_Gui.getString("Ready"));
                    changeMouseCursorToDef();
                    return false;
                }
            } else {

                setStatusText(rsb_Gui.getString("Stop_Listener_Aborted") + serverName + " " + portno, rsb_Gui.getString("Ready"));
                changeMouseCursorToDef();
                return false;
            }
        }
        setStatusText(rsb_Gui.getString("Success_Stop_Listener"), rsb_Gui.getString("Ready"));
        ListenerStopped(serverName, portno);
        return true;
    }

	public void ListenerStopped(String serverName,short portno)
	{
        Vector vector= ServiceModel.getDataVector();
        int row = vector.size();
        String SName = null;
        String SPort = null;
        String SPortNo = null;
        int i = 0;
        int j = 0;
        int flag = 0;

        for (j = 0; j < row; j++) {
            Vector col_vector= (Vector)vector.elementAt(j);
            SName = ((String)col_vector.elementAt(1)).trim();
            SPort = ((String)col_vector.elementAt(0)).trim();

            if (SPort.equalsIgnoreCase(ServiceTableModel.ListenerServiceName)) {
                SPortNo = SName.substring(0, SName.indexOf(':')).trim();
                short rowPort = Short.parseShort(SName.substring((SName.indexOf(':')) + 1).trim());

                if (SPortNo.equalsIgnoreCase(serverName) && (rowPort == portno)) {
                    flag = 1;
                    break;
                }
            }
            i++;
        }

        ServiceModel.changeProperty( ServiceTableModel.ListenerServiceName, serverName, portno,rsb_Gui.getString("Server_Status_Stop"));
        if (flag == 1) {
            MainTable.setValueAt(rsb_Gui.getString("Server_Status_Stop"), i, 2);
        }

        EnableDisable();
        changeMouseCursorToDef();
    }

    public void disconnectActionPerformed() {

        int rows = MainTable.getSelectedRowCount();
        // Indexes are captured once before the loop, because disconnecting removes rows and would
        // change the live selection.
        int selectedRows[] = MainTable.getSelectedRows();
        int count = 0;

        if (rows > 0) {

            for (int i = 0; i < rows; i++) {

                // rows already disconnected have been removed, so shift the selected indexes
                String ConnectionName = ((String)MainTable.getValueAt((selectedRows[i] - count), 0)).trim();
                String ServerName = ((String)MainTable.getValueAt((selectedRows[i] - count), 1)).trim();
                int opt = AdminOptionPane.showConfirmDialog(
                this, rsb_Messages.getString("Conform_Disconnect")+"\n" + ConnectionName + " (" + ServerName + ")?",
                rsb_Messages.getString("Caption_Confirm"),
                AdminOptionPane.YES_NO_OPTION,
                AdminOptionPane.QUESTION_MESSAGE
                );

                boolean disConnect = false;
                if( opt == AdminOptionPane.YES_OPTION )
                    disConnect = true;

                if( disConnect ) {
                    String serverName = ServerName.substring( 0, ServerName.indexOf(':') ).trim();
                    short portno = Short.parseShort( ServerName.substring( ServerName.indexOf(':')+1).trim() );
                    disconnectServer( ConnectionName, serverName, portno );
                    count++;
                }
            }
            MainTable.revalidate();
            MainTable.repaint();
            EnableDisable();
        }
    }

    public void disconnectServer(String ConnId, String serverName, short portno) {
        try {
            changeMouseCursorToWait();
            String key = ConnId + "#" + serverName + "#" + portno;
            String conninfo = serverName.trim() + " : " + portno;

            String outXML = null;
            String messageStatus = null;
            // The entry is removed from hashtable only when a reply arrived. If executeCommand
            // threw, outXML stays null and the connection entry is kept.
            if( hashtable.containsKey(key) ) {
                ConnProperty temp = (ConnProperty)hashtable.get(key);
                String methodName = "Disconnect";
                String inputXML = "";
                try {
                    outXML = temp.executeCommand( methodName, inputXML );
                } catch( AdminException e ) {
                    ServiceTableModel.insertIntoLog( e.ErrorCode, "MainFrame/disconnectServer("+ConnId+")" , e.ErrorMsg,"",outXML,""+serverName+" : "+portno);
                }

                if(outXML!=null) {
                    messageStatus = rsb_Gui.getString("Success_Disconnect");
                    XMLParser xmlParser = new XMLParser( outXML );
                    // A nonzero status is logged but still reported to the user as a successful
                    // disconnect.
                    if(Integer.parseInt(xmlParser.getValueOf("Status").trim())!=0) {
                        ServiceTableModel.insertIntoLog( -10000 , "MainFrame/disconnectServer("+ConnId+")" , xmlParser.getValueOf("Error").trim(),"",outXML,""+serverName+" : "+portno);
                    }
                    setStatusText( messageStatus, rsb_Gui.getString("Ready") );
                    hashtable.remove(key);
                }
            } else {
                messageStatus = rsb_Messages.getString("Disconnect_OutXml_Null");
                ServiceTableModel.insertIntoLog( -10000 , "MainFrame/disconnectServer("+ConnId+")" , messageStatus,"",outXML,""+serverName+" : "+portno);
            }
            Vector v = new Vector();
            v.addElement( ConnId );
            v.addElement( conninfo );
            // The tree node is removed whether or not the server answered or was even connected.
            MainTree.removeRow(v);

            Vector vector= ServiceModel.getDataVector();
            int row = vector.size();
            String SName = null;
            String SPortNo = null;
            int i = 0;
            int j = 0;
            int flag = 0;

            for (j = 0; j < row; j++) {
                Vector col_vector= (Vector)vector.elementAt(j);
                SName =  ((String)col_vector.elementAt(1)).trim();
                // Rows without a colon in column 1 are skipped. The first row with the same host
                // and port is marked, whatever its service.
                if( SName.indexOf(':') != -1 ) {
                    SPortNo = SName.substring( 0, SName.indexOf(':') ).trim();
                    short rowPort = Short.parseShort( SName.substring( SName.indexOf(':')+1 ).trim() );
                    if( SPortNo.equalsIgnoreCase( serverName ) && rowPort == portno )  {
                        flag = 1;
                        break;
                    }
                }
                i++;
            }

            ServiceModel.changeProperty(ConnId, serverName, portno, rsb_Gui.getString("Server_Status_Disconnected"));

            if (flag == 1)
                MainTable.setValueAt(rsb_Gui.getString("Server_Status_Disconnected"), i, 2);

            changeView(rsb_Gui.getString("Servers"),null,null);
            changeMouseCursorToDef();
            EnableDisable();
        } catch (Exception e) {
            changeMouseCursorToDef();
            e.printStackTrace();
        }
    }

	public void initializeConnections()
	{
		String SName=null,SPort=null,SPortNo=null,ServerName=null;
        ServiceModel.getDataVector();

		int row = InitServerList.size();
		short PortNo = -1;

		if( row >0 )
		{
            setStatusText(rsb_Gui.getString("Initializing_Connections"),rsb_Gui.getString("Please_Wait"));
		}

		for(int j=0;j<row;j++)
		{
			Vector col_vector=(Vector)InitServerList.elementAt(j);

			SPort=((String)col_vector.elementAt(0)).trim();

			// Only JTS, SMS and Listener rows get a connection; other services in the list are
			// ignored.
			if(SPort.equalsIgnoreCase(ServiceTableModel.JTSServiceName) || SPort.equalsIgnoreCase(ServiceTableModel.SMSServiceName) || SPort.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
			{
				SName=((String)col_vector.elementAt(1)).trim();
				SPortNo=((String)col_vector.elementAt(2)).trim();
                if(!SPortNo.equalsIgnoreCase(rsb_Gui.getString("Server_Status_Disconnected"))){
					ServerName=SName.substring(0,SName.indexOf(':')).trim();
					PortNo=Short.parseShort(SName.substring((SName.indexOf(':'))+1).trim());

                    setStatusText(rsb_Gui.getString("Connecting_To")+SPort+"("+ServerName+" : "+PortNo+")...",rsb_Gui.getString("Please_Wait"));
					if( SPort.equalsIgnoreCase(ServiceTableModel.SMSServiceName))
					{
						connectSMS(ServerName,PortNo);
					}
					else if ( SPort.equalsIgnoreCase(ServiceTableModel.JTSServiceName))
					{
						connectJTS(ServerName,PortNo);
					}

					else if (SPort.equalsIgnoreCase(ServiceTableModel.ListenerServiceName))
					{
						connectListener(ServerName,PortNo);
					}

				}
			}
		}
	}

	public boolean ValidateUser()
	{
	    ValidateUser ld=null;
        // The dialog is modal, so setVisible blocks until it closes. Its validated and attemptNo
        // fields are read after dispose.
        ld=new ValidateUser(this, rsb_Gui.getString("Login_Title"), true);
		ld.setLocationRelativeTo(this);
		ld.setVisible(true);
		ld.dispose();

		// Three failed attempts get an explicit error message; any other failure, such as
		// cancelling, returns false silently.
		if(ld.validated==false && ld.attemptNo==3)
		{
            AdminOptionPane.showMessageDialog(this, rsb_Messages.getString("Err_Number_Of_Attempts_Exceeded"), rsb_Gui.getString("Caption_Error"), AdminOptionPane.ERROR_MESSAGE);
			return false;
		}
		else if(ld.validated==false)
		{
			return false;
		}
		return true;
	}

	public void displayServiceTable()
	{
		MainSplitPane.remove (MainSplitPane.getRightComponent());
		MainSplitPane.setRightComponent(ScrollPaneForTablePanel);
		// A proportional location: a quarter of the pane's width goes to the left tree. It depends
		// on the pane's current size, so it is only accurate once the pane has been laid out.
		MainSplitPane.setDividerLocation( 0.25 );
	}

	public void aboutactionPerformed( )
	{
		AboutDialog a = new AboutDialog(this);
		a.setModal(true);
		a.setVisible(true);
	}

	public static void changeMouseCursorToWait()
	{
		App.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	}

	public static void changeMouseCursorToDef()
	{
		App.setCursor(defCur);
	}

	public  void mouseMoved(MouseEvent me)
	{
	}

	public  void mouseDragged(MouseEvent me)
	{
	}

	public  void mouseReleased(MouseEvent me)
	{
		// Only the release event is checked, because mousePressed is empty. Platforms that raise
		// the popup trigger on press get no popup from this handler.
		if(me.isPopupTrigger())
		{
			Point p = me.getPoint();
			int selRow = MainTree.getRowForLocation(p.x, p.y);
			// -1 means the click was not on any tree row, so no popup is shown.
			if(selRow == -1)
				return;
			TreePath selPath = MainTree.getPathForRow(selRow);
			invokepopup(selPath, me, p);
		}
	}

	public  void mouseEntered(MouseEvent me)
	{
	}

	public  void mouseExited(MouseEvent me)
	{
	}

	public  void mousePressed(MouseEvent me)
	{
	}


	public  void mouseClicked(MouseEvent me)
	{
	}

}
