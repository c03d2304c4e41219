/*
 * Builds the admin panel for one thumbnail-manager service on one host: a server box with the host
 * address, the configured port and Start/Stop/Edit/Advanced buttons, a table of registered
 * cabinets, and Add/Remove/Change buttons. populate reads the service's ini data through
 * GeneralFunction, fills the port field and the table, asks whether the service is running, and
 * then calls enableDisable, which sets the button states from serverRunning and the table
 * selection. Each edit (port update, cabinet add, change or removal) reads the full ini text
 * again, rewrites one element with XMLParser.changeValue, writes it back with setInIData and then
 * calls populate to refresh. The Edit/Update button's own caption records whether the port field
 * is being edited. The nested ThumbNailDialog collects one cabinet's fields for adding or changing
 * and refreshes this panel through its owner reference.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Acts as its own action listener for every button and as key listener for the buttons and the
 * port field, so all events funnel through actionPerformed and keyPressed, which tell sources
 * apart by reference.
 */
public class MainThumbNailManagerPanel extends JPanel
	implements ActionListener,AdminConstants,KeyListener,OSAComponent{
	
	//Buttons...	
	JButton BtnStart = null,BtnStop = null,BtnAddCabinet = null,BtnRemoveCabinet = null;
	JButton BtnChangeCabinetProp = null,BtnAdvanced = null;
	JLabel LblServerIP = null,LblServerPort = null;
	JTextField TxtServerIP = null,TxtServerPort = null;
	JButton EditUpdate = null;
	         
	/**
	 * Port last read from the ini data by populate, and 0 until populate runs;
	 * updateActionPerformed compares a new entry against it to refuse an unchanged port.
	 */
	short ServerPort = 0;
	/**
	 * Host address passed in; together with serviceType it keys every ini lookup, start/stop call
	 * and log entry.
	 */
	String IPAddress;
	MainFrame mainframe = null;
	JPanel PnlCabProperty;
	OSATable MainTable;
	/**
	 * Set by populate, serverStarted and serverStopped; enableDisable reads it to choose which
	 * buttons are live.
	 */
	boolean serverRunning;
	/**
	 * Port text saved when Edit is pressed, so that Escape or a successful Start can put the field
	 * back to it.
	 */
	String ServerPortStr;
	/**
	 * Fixed service name, used for all lookups and shown as the label at the top of the server
	 * box.
	 */
	String serviceType = ServiceTableModel.ThumbNailMgrServiceName;

	/**
	 * Column headers, kept so that populate can build each new table model with the same five
	 * names.
	 */
	Vector TableCol;

	/**
	 * Lays out the three regions, then calls populate before wiring any listener. An
	 * AdminException from reading the ini data or checking the service escapes the constructor, so
	 * no panel is made.
	 */
	public MainThumbNailManagerPanel(MainFrame mainframe,String ip)throws AdminException{
		super();

		IPAddress = ip;
		this.mainframe = mainframe;
		setLayout(new BorderLayout());


		
		PnlCabProperty = new JPanel();
		BtnStart = new JButton(MainFrame.rsb_Gui.getString("Start_Button"));
		// A zero minimum size lets the layout shrink the button below its preferred 80x25 when
		// space is short; the other buttons and fields get the same treatment.
		BtnStart.setMinimumSize(new Dimension(0,0));
		BtnStart.setPreferredSize(new Dimension(80,25));
		BtnStart.setMargin(new Insets(2,2,2,2));
		BtnStart.setMnemonic(MainFrame.rsb_Gui.getString("Start_ThumbnailManager_Mnemonic").charAt(0));
		BtnStart.setToolTipText(MainFrame.rsb_Gui.getString("Start_ThumbnailManager_ToolTip"));
		BtnStop = new JButton(MainFrame.rsb_Gui.getString("Stop_Button"));
		BtnStop.setMinimumSize(new Dimension(0,0));
		BtnStop.setPreferredSize(new Dimension(80,25));
		BtnStop.setMargin(new Insets(2,2,2,2));
		BtnStop.setMnemonic(MainFrame.rsb_Gui.getString("Stop_ThumbnailManager_Mnemonic").charAt(0));
		BtnStop.setToolTipText(MainFrame.rsb_Gui.getString("Stop_ThumbnailManager_ToolTip"));
		BtnAdvanced = new JButton(MainFrame.rsb_Gui.getString("Advanced"));
		BtnAdvanced.setMinimumSize(new Dimension(0,0));
		BtnAdvanced.setPreferredSize(new Dimension(80,25));
		BtnAdvanced.setMargin(new Insets(2,2,2,2));
		BtnAdvanced.setMnemonic(MainFrame.rsb_Gui.getString("Advanced_Mnemonic").charAt(0));
		BtnAdvanced.setToolTipText(MainFrame.rsb_Gui.getString("Advanced_ToolTip"));
		BtnAddCabinet = new JButton(MainFrame.rsb_Gui.getString("Add_Button"));
		BtnAddCabinet.setMinimumSize(new Dimension(0,0));
		BtnAddCabinet.setPreferredSize(new Dimension(80,25));
		BtnAddCabinet.setMargin(new Insets(2,2,2,2));
		BtnAddCabinet.setMnemonic(MainFrame.rsb_Gui.getString("Add_Button_Mnemonic").charAt(0));
		BtnAddCabinet.setToolTipText(MainFrame.rsb_Gui.getString("Add_Cabinet_ToolTip"));
		BtnRemoveCabinet = new JButton(MainFrame.rsb_Gui.getString("Remove_Button"));
		BtnRemoveCabinet.setMinimumSize(new Dimension(0,0));
		BtnRemoveCabinet.setPreferredSize(new Dimension(80,25));
		BtnRemoveCabinet.setMargin(new Insets(2,2,2,2));
		BtnRemoveCabinet.setMnemonic(MainFrame.rsb_Gui.getString("Remove_Button_Mnemonic").charAt(0));
		BtnRemoveCabinet.setToolTipText(MainFrame.rsb_Gui.getString("Remove_Cabinet_ToolTip"));
		BtnChangeCabinetProp = new JButton(MainFrame.rsb_Gui.getString("Change_Button"));
		BtnChangeCabinetProp.setMinimumSize(new Dimension(0,0));
		BtnChangeCabinetProp.setPreferredSize(new Dimension(80,25));
		BtnChangeCabinetProp.setMargin(new Insets(2,2,2,2));
		BtnChangeCabinetProp.setMnemonic(MainFrame.rsb_Gui.getString("Change_Button_Mnemonic").charAt(0));
		BtnChangeCabinetProp.setToolTipText(MainFrame.rsb_Gui.getString("Change_Button_ToolTip"));
		PnlCabProperty.setMinimumSize(new Dimension(0,0));
		PnlCabProperty.add(BtnAddCabinet);
		PnlCabProperty.add(BtnRemoveCabinet);
		PnlCabProperty.add(BtnChangeCabinetProp);
		// Cabinet buttons go along the bottom edge, the server box goes at the top and the cabinet
		// table fills the centre.
		add("South",PnlCabProperty);

		JPanel PnlServerInfo = new JPanel();
		PnlServerInfo.setMinimumSize(new Dimension(0,0));
		LblServerIP = new JLabel(MainFrame.rsb_Gui.getString("IP_Address"));
		LblServerIP.setMinimumSize(new Dimension(0,0));
		LblServerPort = new JLabel(MainFrame.rsb_Gui.getString("ServerPort"));
		LblServerPort.setMinimumSize(new Dimension(0,0));

		TxtServerIP = new JTextField();
		TxtServerIP.setMinimumSize(new Dimension(0,0));
		TxtServerIP.setPreferredSize(new Dimension(100,20));
		// The IP field stays disabled throughout and only displays the host address.
		TxtServerIP.setEnabled(false);
		TxtServerPort = new JTextField();
		TxtServerPort.setMinimumSize(new Dimension(0,0));
		// The port field starts disabled and is enabled only while the Edit/Update button shows
		// its Update caption.
		TxtServerPort.setEnabled(false);
		TxtServerPort.setPreferredSize(new Dimension(100,20));
		// The port label's mnemonic is a fixed 'o' rather than a resource string; setLabelFor ties
		// it to the port field.
		LblServerPort.setDisplayedMnemonic('o');
		LblServerPort.setLabelFor(TxtServerPort);
		PnlServerInfo.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Server_Information")));		
		EditUpdate = new JButton(MainFrame.rsb_Gui.getString("Edit_Button"));
		EditUpdate.setPreferredSize(new Dimension(80,25));
		EditUpdate.setMargin(new Insets(2,2,2,2));
		EditUpdate.setMnemonic(MainFrame.rsb_Gui.getString("Edit_Button_Mnemonic").charAt(0));
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));				

		
		// Three stacked rows: the service name, then the address and port fields, then the four
		// server buttons.
		PnlServerInfo.setLayout(new GridLayout(3,1,5,0));
		JPanel PnlServiceType = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel PnlFields = new JPanel(new FlowLayout(FlowLayout.CENTER,15,0));
		JPanel PnlBtn = new JPanel();
		PnlServiceType.add(new JLabel(serviceType));
		PnlServerInfo.add(PnlServiceType);		
		PnlServerInfo.add(PnlFields);
		PnlServerInfo.add(PnlBtn);

		PnlFields.add(LblServerIP);
		PnlFields.add(TxtServerIP);		
		PnlFields.add(LblServerPort);
		PnlFields.add(TxtServerPort);

		PnlBtn.add(BtnStart);
		PnlBtn.add(BtnStop);
		PnlBtn.add(EditUpdate);
		PnlBtn.add(BtnAdvanced);

		add("North",PnlServerInfo);
		// Five headers, in the order in which populate fills each row.
		TableCol = new Vector();
		TableCol.addElement(MainFrame.rsb_Gui.getString("Cabinet_Name"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("JTS_IP_Address"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("JTS_Port"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("User_Name"));
		TableCol.addElement(MainFrame.rsb_Gui.getString("Priority"));

		// The table starts empty; populate replaces its model a few lines further on.
		MainTable = new OSATable(new Vector(),TableCol);
		// Single selection matters because Remove and Change act on getSelectedRow alone.
		MainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane tableScroller = new JScrollPane(MainTable);
		tableScroller.setPreferredSize(new Dimension(0,0));
		
		JPanel PnlListContainer = new JPanel(new BorderLayout());
		PnlListContainer.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Cabinet_List")));
		PnlListContainer.add("Center",tableScroller);
		add("Center",PnlListContainer);
		// Fills the port field, the table and the button states; it runs before the IP text is set
		// and before any listener is added.
		populate();
		TxtServerIP.setText(ip);
		
		EditUpdate.addActionListener(this);
		BtnStart.addActionListener(this);
		BtnStop.addActionListener(this);
		BtnAddCabinet.addActionListener(this);
		BtnRemoveCabinet.addActionListener(this);
		BtnChangeCabinetProp.addActionListener(this);
		BtnAdvanced.addActionListener(this);
		BtnStart.addKeyListener(this);
		BtnStop.addKeyListener(this);
		EditUpdate.addKeyListener(this);
		BtnAddCabinet.addKeyListener(this);
		BtnRemoveCabinet.addKeyListener(this);
		BtnChangeCabinetProp.addKeyListener(this);
		BtnAdvanced.addKeyListener(this);
		// The port field also needs key events so that Enter can submit an edit and Escape can
		// cancel it.
		TxtServerPort.addKeyListener(this);
		MainTable.setListenerForValueChanged(this);
		
		MainFrame.setStatusText("",MainFrame.rsb_Gui.getString("Ready"));

	}

	/**
	 * Reloads everything from the service's ini data, and is the common refresh after any edit.
	 * The cabinet loop walks the "cabinet" elements by count: getFirstValueOf gives the first,
	 * getNextValueOf gives each following one, and count ends the loop. With a count of 0 the
	 * table is left empty. Any AdminException from the lookups or the running check propagates to
	 * the caller.
	 */
	public void populate()throws AdminException{
				
		String iniFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
		ServerPort = GeneralFunction.getServicePort(iniFileName,serviceType,IPAddress);
		// Concatenating the short with "" gives its decimal text; for example, 5001 becomes
		// "5001".
		TxtServerPort.setText(ServerPort+"");
		String CabinetList = GeneralFunction.getCabinetList(iniFileName,serviceType,IPAddress);

		XMLParser oneCabinetParser;
		XMLParser cabinetParser = new XMLParser(CabinetList);	
		int count = cabinetParser.getNoOfFields("cabinet");
		String oneCabinet = cabinetParser.getFirstValueOf("cabinet");
		String cabinetName = null,jtsip = null,jtsport = null,user = null,priority = null;
		String encoding = null;
		Vector oneRow;
		Vector data = new Vector();
			
		while(count > 0){
			oneRow = new Vector();
			oneCabinetParser = new XMLParser(oneCabinet);
			
			cabinetName = oneCabinetParser.getValueOf("cabinetname");
			jtsip = oneCabinetParser.getValueOf("jtsip");
			jtsport = oneCabinetParser.getValueOf("jtsport");
			user = oneCabinetParser.getValueOf("user");
			priority = oneCabinetParser.getValueOf("priority");
			encoding = oneCabinetParser.getValueOf("encoding");
			
			oneRow.addElement(cabinetName);
			oneRow.addElement(jtsip);
			oneRow.addElement(jtsport);
			oneRow.addElement(user);
			oneRow.addElement(priority);
			// Each row gets six values while TableCol names only five; DefaultTableModel sizes
			// every row to the column count, so the sixth value, encoding, does not reach the
			// table.
			oneRow.addElement(encoding);
			data.addElement(oneRow);
			oneCabinet = cabinetParser.getNextValueOf("cabinet");
			--count;
		}
		// A new model replaces the old one on each call, so rows from an earlier load do not
		// linger.
		MainTable.setModel(new DefaultTableModel(data,TableCol));
			
		serverRunning = GeneralFunction.isServiceRunning(IPAddress,serviceType);
		// The main frame is told the state as well, which keeps it in step with this panel.
		if(serverRunning) mainframe.serviceStarted(IPAddress,serviceType);
		else mainframe.serviceStopped(IPAddress,serviceType);
		// Must follow the assignment of serverRunning above, because the button states are derived
		// from it.
		enableDisable();
	}

	/**
	 * Dispatches by source reference to one handler per button. The ThumbNailDialogs opened from
	 * here are built modal, so setVisible blocks until the user closes them.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if(src == BtnStart){			
			// serverStarted runs only when startService reports success; on failure the button
			// states stay as they were.
			if(mainframe.startService(IPAddress,serviceType)){
				serverStarted();
				// If the port was mid-edit when the server starts, the edit is dropped: the saved
				// text returns and the caption goes back to Edit. serverStarted has already
				// disabled both the field and the Edit button.
				if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))){
					TxtServerPort.setText(ServerPortStr);
					EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
					EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
					TxtServerPort.revalidate();
					TxtServerPort.repaint();
				}
			}
		}else if(src == BtnStop){
			if(mainframe.stopService(IPAddress,serviceType)) serverStopped();
		}else if(src == BtnAdvanced){
			AdvancedThumbnail thumbnailAdvanced = null;
			try{
				// If construction fails, the status bar shows the error and no dialog opens.
				thumbnailAdvanced = new AdvancedThumbnail(mainframe,MainFrame.rsb_Gui.getString("Advanced"),true,IPAddress);
			}catch(AdminException ae){
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Initialization")+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
				return;
			}
			thumbnailAdvanced.setLocationRelativeTo(mainframe);
			thumbnailAdvanced.setVisible(true);
		}else if(src == BtnAddCabinet){
			addCabActionPerformed();			
		}else if(src == BtnRemoveCabinet){
			removeCabActionPerformed();
		}else if(src == BtnChangeCabinetProp){
			changeCabPropActionPerformed();
		}else if(src == EditUpdate){
			// The caption doubles as the edit state: Edit means the field is read-only and Update
			// means it is open for typing. Both captions come from rsb_Gui, so the comparison
			// matches whatever text the bundle supplies.
			if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Edit_Button"))){
				// Saved before the field opens, so that Escape can restore it.
				ServerPortStr = TxtServerPort.getText();
				TxtServerPort.setEnabled(true);
				TxtServerPort.revalidate();
				TxtServerPort.repaint();
				EditUpdate.setText(MainFrame.rsb_Gui.getString("Update_Button"));
				EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Set_Server_Property"));
				TxtServerPort.requestFocus();
			}else if(EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))){
				updateActionPerformed();
			}
		}
	}
	/**
	 * Has three states. While running, only Stop and Add are enabled and the port field is locked.
	 * When stopped with a row selected, everything except Stop is enabled. When stopped with
	 * nothing selected, Change and Remove are also disabled. The stopped branches leave the port
	 * field's enabled state alone, so an open edit stays open.
	 */
	public void enableDisable(){
		if(serverRunning==true){
			BtnStart.setEnabled(false);
			BtnStop.setEnabled(true);
			EditUpdate.setEnabled(false);
			BtnAddCabinet.setEnabled(true);
			BtnChangeCabinetProp.setEnabled(false);
			BtnRemoveCabinet.setEnabled(false);
			// Locking the field here is what keeps a running server's port from being edited.
			TxtServerPort.setEnabled(false);
			BtnAdvanced.setEnabled(false);
		}
		else if(MainTable.getSelectedRowCount()>0){
			BtnStart.setEnabled(true);
			BtnStop.setEnabled(false);
			EditUpdate.setEnabled(true);
			BtnAddCabinet.setEnabled(true);
			BtnChangeCabinetProp.setEnabled(true);
			BtnRemoveCabinet.setEnabled(true);
			BtnAdvanced.setEnabled(true);
		}
		else{
			BtnStart.setEnabled(true);
			BtnStop.setEnabled(false);
			EditUpdate.setEnabled(true);
			BtnAddCabinet.setEnabled(true);
			BtnChangeCabinetProp.setEnabled(false);
			BtnRemoveCabinet.setEnabled(false);
			BtnAdvanced.setEnabled(true);
		}
	}

	/**
	 * Opens the change dialog for the selected row's cabinet name, trimmed; with no selection it
	 * does nothing. The dialog loads the stored values itself and throws if the name is no longer
	 * in the ini data.
	 */
	public void changeCabPropActionPerformed(){
		if(MainTable.getSelectedRowCount()>0){
			// Column 0 holds the cabinet name.
			String cabinetName = ((String)MainTable.getValueAt(MainTable.getSelectedRow(),0)).trim();
			ThumbNailDialog changeprop = null;
			try{
				changeprop = new ThumbNailDialog(this,mainframe,MainFrame.rsb_Gui.getString("ThumbNail_Title_Change_Cabinet_Property"),true,cabinetName);
			}catch(AdminException ae){
				// A failure is logged under this method's tag and shown in the status bar, and no
				// dialog is shown.
				ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainThumbNailManagerPanel/changeCabPropActionPerformed",ae.ErrorMsg,"","",IPAddress);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Initialization")+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
				ae.printStackTrace();
				return;
			}
			changeprop.setLocationRelativeTo(mainframe);
			changeprop.setVisible(true);
		}		
	}

	/**
	 * A null cabinet name puts the dialog into add mode, with all fields editable.
	 */
	public void addCabActionPerformed(){
		ThumbNailDialog addCabinet = null;			
		try{
			addCabinet = new ThumbNailDialog(this,mainframe,MainFrame.rsb_Gui.getString("Add_Cabinet"),true,null);
		}catch(AdminException ae){
			ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainThumbNailManagerPanel/addCabActionPerformed ",ae.ErrorMsg,"","",IPAddress);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Initialization")+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
			ae.printStackTrace();
			return;
		}			
			
		addCabinet.setLocationRelativeTo(mainframe);
		addCabinet.setVisible(true);
			
	}
	/**
	 * Asks for confirmation, then rebuilds the "cabinets" content from each stored cabinet whose
	 * trimmed name differs, ignoring case, from the selected one, so every match is dropped. For
	 * example, with A, b and B stored and B selected, only A is written back.
	 */
	public void removeCabActionPerformed(){
		if(MainTable.getSelectedRowCount()>0){
			String selectedCabinet = (String)MainTable.getValueAt(MainTable.getSelectedRow(),0);
			int answer = AdminOptionPane.showConfirmDialog(mainframe,MainFrame.rsb_Messages.getString("Confirm_Remove_Cabinet")+" :"+selectedCabinet,MainFrame.rsb_Gui.getString("Caption_Confirm"),AdminOptionPane.YES_NO_OPTION,AdminOptionPane.QUESTION_MESSAGE);
			if(answer == AdminOptionPane.YES_OPTION){
				// The wait cursor is reset on each exit path below, whether it succeeds or fails.
				MainFrame.changeMouseCursorToWait();
				String iniData = null;
				try{
					String iniFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
					iniData = GeneralFunction.getInIData(iniFileName,serviceType,IPAddress);
					XMLParser iniParser = new XMLParser(iniData);
					int count = iniParser.getNoOfFields("cabinet");
					String oneCabinet = iniParser.getFirstValueOf("cabinet");
					XMLParser oneCabinetParser;
					String cabinetName = null;
					// Starts empty; if the removed cabinet was the only one, an empty "cabinets"
					// element is written.
					String xmlData = new String();

					while(count > 0){
						oneCabinetParser = new XMLParser(oneCabinet);
						cabinetName = oneCabinetParser.getValueOf("cabinetname").trim();
						// Each kept entry is wrapped again in cabinet tags before being joined to
						// the others.
						if(!selectedCabinet.trim().equalsIgnoreCase(cabinetName)) xmlData += "<cabinet>"+oneCabinet+"</cabinet>";
						oneCabinet = iniParser.getNextValueOf("cabinet");
						--count;
					}

					// Only the content of the cabinets element is swapped; the rest of the ini
					// text, such as serverport, is kept.
					String newInIData = iniParser.changeValue(iniData,"cabinets",xmlData);

					GeneralFunction.setInIData(iniFileName,serviceType,IPAddress,newInIData);
				}catch(AdminException ae){
					ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainThumbNailManagerPanel/removeCabActionPerformed",ae.ErrorMsg,"","",IPAddress);
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Removing_Cabinet")+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
					ae.printStackTrace();
					MainFrame.changeMouseCursorToDef();
					return;
				}
				// The write has already happened if the refresh fails, so the status bar then
				// reports a refresh error rather than a removal error.
				try{
					populate();
				}catch(AdminException ae){
					ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainThumbNailManagerPanel/removeCabActionPerformed(populate)",ae.ErrorMsg,null,null,IPAddress);
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_Data")+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
					ae.printStackTrace();
					MainFrame.changeMouseCursorToDef();
					return;
				}
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Cabinet")+" "+selectedCabinet+" "+MainFrame.rsb_Gui.getString("Removed_successfully"),MainFrame.rsb_Gui.getString("Ready"));
				MainFrame.changeMouseCursorToDef();
			}
		}
	}
	/**
	 * Validates the port text, then writes it into the serverport element and refreshes. The
	 * checks run in order: the text must parse as a short, lie in 100..10000 and differ from
	 * ServerPort. Any failure leaves the field open with focus and writes nothing.
	 */
	public void updateActionPerformed(){
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Changing_Server_Port")+" "+serviceType+" "+IPAddress+")",MainFrame.rsb_Gui.getString("Please_Wait"));
		short port = 0;
		try{
			// Example: "40000" exceeds a short's 32767 and fails here, while "80" parses but fails
			// the range check below; both report an error in the status bar.
			port = Short.parseShort(TxtServerPort.getText().trim());
		}catch(Exception e){
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Port"),MainFrame.rsb_Gui.getString("Ready"));
			TxtServerPort.requestFocus();
			return;
		}
		if(port < 100 || port > 10000){
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Port_Specification"),MainFrame.rsb_Gui.getString("Ready"));
			TxtServerPort.requestFocus();
			return;
		}
		// An entry equal to the loaded port leaves nothing to write; for example, with ServerPort
		// 5001, the entry "5001" is refused.
		if(ServerPort == port){
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Same_Port_Specified"),MainFrame.rsb_Gui.getString("Ready"));
			TxtServerPort.requestFocus();
			return;
		}
		MainFrame.changeMouseCursorToWait();
		String iniData = null;
		try{
			String iniFileName = ServiceTableModel.getModel().getServiceIniFileName(serviceType,IPAddress);
			iniData = GeneralFunction.getInIData(iniFileName,serviceType,IPAddress);
			XMLParser parser = new XMLParser();
			// A parser with no text suffices here, since changeValue is handed the ini text
			// directly.
			String newInIData = parser.changeValue(iniData,"serverport",(port+""));
			GeneralFunction.setInIData(iniFileName,serviceType,IPAddress,newInIData);
		}catch(AdminException ae){
			ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainThumbNailManagerPanel/updateActionPerformed",ae.ErrorMsg,"","",IPAddress);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Executing_SetServerProperty")+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
			ae.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;
		}
		// populate reloads ServerPort from the written data, so the next comparison uses the new
		// port.
		try{
			populate();
		}catch(AdminException ae){
			ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainThumbNailManagerPanel/updateActionPerformed(populate)",ae.ErrorMsg,null,null,IPAddress);
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_Data")+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
			ae.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			return;
		}
		// The edit closes only after both the write and the refresh succeed; after any failure
		// above, the field stays open with the Update caption.
		EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
		TxtServerPort.setEnabled(false);			
		TxtServerPort.revalidate();
		TxtServerPort.repaint();
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Server_Port_Updated"),MainFrame.rsb_Gui.getString("Ready"));
		EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
		MainFrame.changeMouseCursorToDef();
	}
	public void keyTyped(KeyEvent ke){}
	public void keyReleased(KeyEvent ke){}
	/**
	 * Enter clicks the focused button, checking first that it is enabled for all but Add and
	 * Edit/Update. In the port field, Enter submits only in Update mode. Escape, pressed from the
	 * Edit/Update button or the port field while in Update mode, cancels the edit without writing:
	 * the saved text returns and the field closes.
	 */
	public void keyPressed(KeyEvent ke){
		if(ke.getKeyCode()==KeyEvent.VK_ENTER){
			if(BtnStart.hasFocus() && BtnStart.isEnabled()){
				BtnStart.doClick();
			}else if(BtnAdvanced.hasFocus() && BtnAdvanced.isEnabled()){
				BtnAdvanced.doClick();
			}else if(BtnStop.hasFocus() && BtnStop.isEnabled()){
				BtnStop.doClick();
			}else if(BtnAddCabinet.hasFocus()){
				BtnAddCabinet.doClick();
			}else if(EditUpdate.hasFocus()){
				EditUpdate.doClick();
			}else if(BtnRemoveCabinet.hasFocus() && BtnRemoveCabinet.isEnabled()){
				BtnRemoveCabinet.doClick();
			}else if(BtnChangeCabinetProp.hasFocus() && BtnChangeCabinetProp.isEnabled()){
				BtnChangeCabinetProp.doClick();
			}else if(TxtServerPort.hasFocus() && EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))){
				EditUpdate.doClick();
			}
		}
		else if(ke.getKeyCode()==KeyEvent.VK_ESCAPE && (EditUpdate.hasFocus() || TxtServerPort.hasFocus()) && EditUpdate.getText().trim().equalsIgnoreCase(MainFrame.rsb_Gui.getString("Update_Button"))){
			// Restores the text from before Edit; no ini data is touched.
			TxtServerPort.setText(ServerPortStr);
			TxtServerPort.setEnabled(false);
			EditUpdate.setText(MainFrame.rsb_Gui.getString("Edit_Button"));
			EditUpdate.setToolTipText(MainFrame.rsb_Gui.getString("Edit_Server_Port"));
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Edit_Cancelled"),MainFrame.rsb_Gui.getString("Ready"));
			EditUpdate.requestFocus();
		}
	}

	/**
	 * serverStarted and serverStopped set the flag and then recompute the buttons, so the buttons
	 * match the new state.
	 */
	public void serverStarted(){
		serverRunning = true;
		enableDisable();
	}
	public void serverStopped(){
		serverRunning = false;
		enableDisable();
	}

	/**
	 * Modal dialog for one cabinet. A null cabName means add mode; a name means change mode, in
	 * which the name, JTS address, port and priority are read-only and the stored values are
	 * preloaded. OK validates the fields, rewrites the "cabinets" element of the ini data and
	 * refreshes the owning panel; Cancel just disposes the dialog.
	 */
	static class ThumbNailDialog extends JDialog implements ActionListener,KeyListener{
		/**
		 * The panel that opened the dialog; its serviceType and IPAddress key the ini lookups, and
		 * its populate refreshes the table after OK.
		 */
		private final MainThumbNailManagerPanel owner;
		JTextField TxtCabinetName;
		JTextField TxtJTSIPAddress;
		JTextField TxtJTSPort;
		JTextField TxtUserName;
		JPasswordField TxtPassword;
		JTextField TxtPriority;
		JTextField TxtEncoding;
		JButton BtnOk,BtnCancel;
		/**
		 * Null in add mode, otherwise the cabinet being changed; okActionPerformed also uses it to
		 * pick its branch and its messages.
		 */
		String CabName;

		/**
		 * Builds a two-column grid of seven labelled fields, then in change mode loads the
		 * matching cabinet. An AdminException is logged, shown and rethrown, so the caller never
		 * reaches setVisible.
		 */
		public ThumbNailDialog(MainThumbNailManagerPanel owner,Frame parent,String Heading,boolean modal,String cabName)throws AdminException{
			super(parent,Heading,modal);
			this.owner = owner;
			this.CabName = cabName;
			JPanel panel = new JPanel();
			GridBagLayout gbl = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			JPanel mainpanel = (JPanel)getContentPane();
			mainpanel.setLayout(new BorderLayout());
			mainpanel.add("Center",panel);
			panel.setLayout(gbl);
			
			if(CabName==null)mainpanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Enter_Cabinet_Details")));
			else mainpanel.setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Modify_Cabinet_Details")));
			
			TxtCabinetName = new JTextField(15);
			TxtJTSIPAddress = new JTextField(15);
			TxtJTSPort = new JTextField(15);
			TxtUserName = new JTextField(15);
			TxtPassword = new JPasswordField(15);
			TxtPriority = new JTextField(15);
			TxtEncoding = new JTextField(15);

			
			JLabel LblCabinetName = new JLabel(MainFrame.rsb_Gui.getString("Cabinet_Name"));
			JLabel LblJTSIPAddress = new JLabel(MainFrame.rsb_Gui.getString("JTS_IP_Address"));
			JLabel LblJTSPort = new JLabel(MainFrame.rsb_Gui.getString("JTS_Port"));
			JLabel LblUserName = new JLabel(MainFrame.rsb_Gui.getString("User_Name"));
			JLabel LblPassword = new JLabel(MainFrame.rsb_Gui.getString("Password"));
			JLabel LblPriority = new JLabel(MainFrame.rsb_Gui.getString("Priority"));
			JLabel LblEncoding = new JLabel(MainFrame.rsb_Gui.getString("Encoding"));

			LblCabinetName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Cabinet_Name_Mnemonic").charAt(0));
			LblCabinetName.setLabelFor(TxtCabinetName);
			LblJTSIPAddress.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("JTS_IPAddress_Mnemonic").charAt(0));
			LblJTSIPAddress.setLabelFor(TxtJTSIPAddress);
			LblJTSPort.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("JTS_Port_Mnemonic").charAt(0));
			LblJTSPort.setLabelFor(TxtJTSPort);
			LblUserName.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("User_Name_Mnemonic").charAt(0));
			LblUserName.setLabelFor(TxtUserName);
			LblPassword.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Password_Mnemonic").charAt(0));
			LblPassword.setLabelFor(TxtPassword);
			LblPriority.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Priority_Mnemonic").charAt(0));
			LblPriority.setLabelFor(TxtPriority);
			LblEncoding.setDisplayedMnemonic(MainFrame.rsb_Gui.getString("Thumbnail_Encoding_Mnemonic").charAt(0));
			LblEncoding.setLabelFor(TxtEncoding);

			// Column 0 holds the labels and column 1 the fields; rows 0 to 6 follow the field
			// order.
			add(0,0,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,LblCabinetName);
			add(1,0,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,TxtCabinetName);
			
			add(0,1,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,LblJTSIPAddress);
			add(1,1,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,TxtJTSIPAddress);

			add(0,2,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,LblJTSPort);
			add(1,2,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,TxtJTSPort);
			
			add(0,3,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,LblUserName);
			add(1,3,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,TxtUserName);
			
			add(0,4,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,LblPassword);
			add(1,4,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,TxtPassword);
			
			add(0,5,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,LblPriority);
			add(1,5,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,TxtPriority);

			add(0,6,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,LblEncoding);
			add(1,6,1,1,.5,.5,GridBagConstraints.BOTH,gbc,gbl,panel,TxtEncoding);
			
			JPanel buttonpanel = new JPanel();

			BtnOk = new JButton(MainFrame.rsb_Gui.getString("OK_Button"));
			BtnCancel = new JButton(MainFrame.rsb_Gui.getString("Cancel_Button"));
						
			buttonpanel.add(BtnOk);
			buttonpanel.add(BtnCancel);

			// Giving OK the preferred size of Cancel keeps the two buttons the same width.
			BtnOk.setPreferredSize(BtnCancel.getPreferredSize());
			mainpanel.add("South",buttonpanel);

			// In change mode only the user, password and encoding fields stay editable, so only
			// they and the two buttons get key listeners.
			if(CabName!=null){
				TxtCabinetName.setEnabled(false);
				TxtJTSIPAddress.setEnabled(false);
				TxtJTSPort.setEnabled(false);
				TxtPriority.setEnabled(false);
				boolean found = false;
				TxtUserName.addKeyListener(this);
				TxtPassword.addKeyListener(this);
				TxtEncoding.addKeyListener(this);
				BtnOk.addKeyListener(this);
				BtnCancel.addKeyListener(this);
				try{
					String iniData = null;
					String iniFileName = ServiceTableModel.getModel().getServiceIniFileName(owner.serviceType,owner.IPAddress);
					iniData = GeneralFunction.getInIData(iniFileName,owner.serviceType,owner.IPAddress);
					XMLParser iniParser = new XMLParser(iniData);
					int count = iniParser.getNoOfFields("cabinet");
					String oneCabinet = iniParser.getFirstValueOf("cabinet");
					XMLParser oneCabinetParser = null;
					String cabinetName = null;

					while(count > 0){
						oneCabinetParser = new XMLParser(oneCabinet);
						cabinetName = oneCabinetParser.getValueOf("cabinetname").trim();
						// Names are matched trimmed and ignoring case; if several match, the
						// values of the last match end up in the fields.
						if(CabName.trim().equalsIgnoreCase(cabinetName)){
							found = true;
							TxtCabinetName.setText(CabName);
							TxtJTSIPAddress.setText(oneCabinetParser.getValueOf("jtsip"));
							TxtJTSPort.setText(oneCabinetParser.getValueOf("jtsport"));
							TxtPriority.setText(oneCabinetParser.getValueOf("priority"));
							TxtUserName.setText(oneCabinetParser.getValueOf("user"));
							String password = oneCabinetParser.getValueOf("password");
							try{
								// The stored password passes through EncodeImage.decodeImageData
								// and then OSASecurity.decode, and the resulting bytes are read as
								// UTF-8; okActionPerformed applies the reverse steps before
								// saving.
								password = new String(OSASecurity.decode(EncodeImage.decodeImageData(password)),"UTF-8");
							}catch(UnsupportedEncodingException ue){
								throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+ue.getMessage());
							}
							TxtPassword.setText(password);
							TxtEncoding.setText(oneCabinetParser.getValueOf("encoding"));
						}
						oneCabinet = iniParser.getNextValueOf("cabinet");
						--count;
					}
					// A name that is no longer present, for example one removed since the table
					// was loaded, makes construction fail.
					if(!found) throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Specified_Cabinet_NotFound"));
				}catch(AdminException ae){
					ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainThumbNailManagerPanel/ThumbNailDialog/constructor ",ae.ErrorMsg,"","",owner.IPAddress);
					MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Initialization")+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
					ae.printStackTrace();
					throw ae;
				}
			}else{
				TxtCabinetName.addKeyListener(this);
				TxtJTSIPAddress.addKeyListener(this);
				TxtJTSPort.addKeyListener(this);
				TxtUserName.addKeyListener(this);
				TxtPassword.addKeyListener(this);
				TxtPriority.addKeyListener(this);
				TxtEncoding.addKeyListener(this);
				BtnOk.addKeyListener(this);
				BtnCancel.addKeyListener(this);
			}
			// pack sizes the dialog to its fields; the OK and Cancel listeners are added last,
			// after any loading has succeeded.
			pack();
			setResizable(false);
			BtnOk.addActionListener(this);
			BtnCancel.addActionListener(this);
		}

		public void actionPerformed(ActionEvent e){
			Object src = e.getSource();
			if(src == BtnOk){
				okActionPerformed();
			}
			else if(src == BtnCancel){
				dispose();
			}
		}

		public void keyTyped(KeyEvent ke){}
		/**
		 * Enter clicks Cancel when Cancel has focus and otherwise clicks OK, so Enter in any
		 * listened field submits. The Escape test is a separate if, which compares getKeyChar with
		 * VK_ESCAPE's code 27, the character that Escape produces.
		 */
		public void keyPressed(KeyEvent ke){
			if(ke.getKeyCode()==KeyEvent.VK_ENTER){
				if(BtnCancel.hasFocus()){
					BtnCancel.doClick();
				}else{
					BtnOk.doClick();
				}
			}if(ke.getKeyChar()==KeyEvent.VK_ESCAPE){
				BtnCancel.doClick();
			}
		}
		public void keyReleased(KeyEvent ke){}

		/**
		 * Validates each field in turn and stops at the first failure, with a status message and
		 * focus on that field. The rules are: name not empty, JTS IP accepted by
		 * GeneralFunction.isIPValid, port in 1..65535, user not empty, and priority a short of at
		 * least 1. Password and encoding may be empty.
		 */
		public void okActionPerformed(){
			String cabinetName = TxtCabinetName.getText().trim();
			if(cabinetName.equals("")){
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_Cabinet_Name"),MainFrame.rsb_Gui.getString("Ready"));
				TxtCabinetName.requestFocus();
				return;
			}
			String jtsip = TxtJTSIPAddress.getText().trim();
			if(!GeneralFunction.isIPValid(jtsip)){
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_Valid_JTSIP"),MainFrame.rsb_Gui.getString("Ready"));
				TxtJTSIPAddress.requestFocus();
				return;
			}
			int jtsport = 0;
			try{
				// TCP ports 1..65535 are accepted. "0", "-5" or "70000" gets Enter_Valid_Port.
				jtsport = Integer.parseInt(TxtJTSPort.getText().trim());
			}catch(Exception e){
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Port"),MainFrame.rsb_Gui.getString("Ready"));
				TxtJTSPort.requestFocus();
				return;
			}
			if(jtsport < 1 || jtsport > 65535){
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Port"),MainFrame.rsb_Gui.getString("Ready"));
				TxtJTSPort.requestFocus();
				return;
			}
			String userName = TxtUserName.getText().trim();
			if(userName.equals("")){
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specify_User_Name"),MainFrame.rsb_Gui.getString("Ready"));
				TxtUserName.requestFocus();
				return;
			}
			String password = new String(TxtPassword.getPassword());
			// Example: "0" and "-3" parse but fail the check below, while "40000" is beyond a
			// short and fails the parse; both show Enter_Valid_Priority.
			short priority = 0;
			try{
				priority = Short.parseShort(TxtPriority.getText().trim());
			}catch(Exception e){
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Priority"),MainFrame.rsb_Gui.getString("Ready"));
				TxtPriority.requestFocus();
				return;
			}
			if(priority < 1){
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Enter_Valid_Priority"),MainFrame.rsb_Gui.getString("Ready"));
				TxtPriority.requestFocus();
				return;
			}
			String encoding = TxtEncoding.getText().trim();
			MainFrame.changeMouseCursorToWait();
			try{
				String iniData = null;
				String iniFileName = ServiceTableModel.getModel().getServiceIniFileName(owner.serviceType,owner.IPAddress);
				iniData = GeneralFunction.getInIData(iniFileName,owner.serviceType,owner.IPAddress);
				XMLParser iniParser = new XMLParser(iniData);
				int count = iniParser.getNoOfFields("cabinet");
				String oneCabinet = iniParser.getFirstValueOf("cabinet");
				XMLParser oneCabinetParser = null;
				StringBuffer newCabinets = null;
				String cabinetData = null;
				XMLGenerator xGen = new XMLGenerator();
				try{
					// Encoded before either branch, in the reverse order of the decode in the
					// constructor, so the ini data holds only the encoded form.
					password = EncodeImage.encodeImageData(OSASecurity.encode(password.getBytes("UTF-8"))).toString();
				}catch(UnsupportedEncodingException ue){
					throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+ue.getMessage());
				}

				if(CabName==null){
					// Add mode starts from the existing cabinets content and, after checking that
					// no stored name matches when trimmed and compared ignoring case, appends the
					// new entry at the end.
					newCabinets = new StringBuffer(iniParser.getValueOf("cabinets"));
					while(count > 0){
						oneCabinetParser = new XMLParser(oneCabinet);
						if(cabinetName.trim().equalsIgnoreCase(oneCabinetParser.getValueOf("cabinetname").trim())){
							// A duplicate name stops the save with the dialog still open and the
							// focus back on the name field.
							MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Specified_Cabinet")+" "+cabinetName+MainFrame.rsb_Gui.getString("Is_Already_Registered"),MainFrame.rsb_Gui.getString("Ready"));
							TxtCabinetName.requestFocus();
							MainFrame.changeMouseCursorToDef();
							return;
						}
						oneCabinet = iniParser.getNextValueOf("cabinet");
						--count;
					}
					cabinetData = "<cabinet>";
					cabinetData += xGen.writeValueOf("cabinetname",cabinetName);
					cabinetData += xGen.writeValueOf("jtsip",jtsip);
					cabinetData += xGen.writeValueOf("jtsport",jtsport+"");
					cabinetData += xGen.writeValueOf("user",userName);
					cabinetData += xGen.writeValueOf("password",password);
					cabinetData += xGen.writeValueOf("priority",priority+"");
					cabinetData += xGen.writeValueOf("encoding",encoding+"");
					cabinetData += "</cabinet>";
					newCabinets.append(cabinetData);
				}else{					
					// Change mode rebuilds the list entry by entry, keeping the order: each entry
					// whose name matches is replaced by the new fields, and the others are copied
					// as read. If no name matches, the list is written back unchanged.
					newCabinets = new StringBuffer();
					while(count > 0){
						oneCabinetParser = new XMLParser(oneCabinet);
						newCabinets.append("<cabinet>");
						if(cabinetName.trim().equalsIgnoreCase(oneCabinetParser.getValueOf("cabinetname").trim())){
							cabinetData = "";
							cabinetData += xGen.writeValueOf("cabinetname",cabinetName);
							cabinetData += xGen.writeValueOf("jtsip",jtsip);
							cabinetData += xGen.writeValueOf("jtsport",jtsport+"");
							cabinetData += xGen.writeValueOf("user",userName);
							cabinetData += xGen.writeValueOf("password",password);
							cabinetData += xGen.writeValueOf("priority",priority+"");
							cabinetData += xGen.writeValueOf("encoding",encoding+"");
							newCabinets.append(cabinetData);
						}else newCabinets.append(oneCabinet);							
						newCabinets.append("</cabinet>");
						oneCabinet = iniParser.getNextValueOf("cabinet");
						--count;
					}					
				}
				String newInIData = iniParser.changeValue(iniData,"cabinets",newCabinets.toString());
				
				GeneralFunction.setInIData(iniFileName,owner.serviceType,owner.IPAddress,newInIData);
			}catch(AdminException ae){
				ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainThumbNailManagerPanel/ThumbNailDialog/okActionPerformed",ae.ErrorMsg,"","",owner.IPAddress);
				if(CabName==null)MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Adding_Cabinet")+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
				else MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Changing_Cabinet_Property")+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
				ae.printStackTrace();
				MainFrame.changeMouseCursorToDef();
				return;
			}
			try{
				// The refresh runs only after a successful write, and the dialog is disposed only
				// if the refresh also succeeds; on a refresh error it stays open.
				owner.populate();
			}catch(AdminException ae){
				ServiceTableModel.insertIntoLog(ae.ErrorCode,"MainThumbNailManagerPanel/ThumbNailDialog/okActionPerformed(populate)",ae.ErrorMsg,null,null,owner.IPAddress);
				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_Refreshing_Data")+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));
				ae.printStackTrace();
				MainFrame.changeMouseCursorToDef();
				return;
			}
			if(CabName==null)MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Cabinet")+cabinetName+MainFrame.rsb_Gui.getString("Added_Successfully"),MainFrame.rsb_Gui.getString("Ready"));
			else MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Property_of_Cabinet")+" "+cabinetName+" "+MainFrame.rsb_Gui.getString("Changed_Successfully"),MainFrame.rsb_Gui.getString("Ready"));
			dispose();
			MainFrame.changeMouseCursorToDef();
		}

		/**
		 * Places one component in the grid, with x and y as column and row; every call uses insets
		 * of 1 above and below and 4 on each side. The shared gbc can be reused across calls
		 * because GridBagLayout.setConstraints stores its own copy of the constraints.
		 */
		public void add(int x,int y,int gridwidth,int gridheight,double weightx,double weighty,int fill,GridBagConstraints gbc,GridBagLayout gbl,JPanel panel,JComponent component){
			gbc.gridx = x;
			gbc.gridy = y;
			gbc.gridwidth = gridwidth;
			gbc.gridheight = gridheight;
			gbc.weightx = weightx;
			gbc.weighty = weighty;
			gbc.fill = fill;
			gbc.insets = new Insets(1,4,1,4);
			gbl.setConstraints(component,gbc);
			panel.add(component);
		} 
		
	}

}
