/*
 * Runs the cabinet-deletion flow for the single row selected in the parent panel's cabinet table,
 * packaged as a Runnable. Once the user confirms, it sends a GetCabinetProperty command to read
 * the cabinet's user name, password, database type, IP and port. It feeds those values into a
 * DeleteCabinet command, then asks the parent to disassociate the cabinet from any service before
 * the cabinet list is refreshed. Both command stages report a thrown exception or a non-zero
 * status through the shared log, the main frame's status bar and an error dialog, then return
 * early. Each exit after the selection check re-attaches the parent's and main frame's listeners
 * and re-enables the tabs.
 */
package adminclient;

public class DeleteCabinetThread implements Runnable {
    /**
     * Panel that owns the cabinet table, the tab pane, the main frame reference and the server
     * address used in messages; run reads and updates it throughout.
     */
    mainJTSPanel parent;
    /**
     * Connection that sends both administration commands; it is also handed to the parent's
     * disassociation step.
     */
    ConnProperty conprop;

    public DeleteCabinetThread(mainJTSPanel parent,ConnProperty conprop){
         this.parent = parent;
         this.conprop = conprop;
    }

    public void run() {
         // Captured once before anything else, so every exit path compares the same user against
         // the parent's SystemUser when deciding which tabs to re-enable.
         String establishUser = ServiceTableModel.getModel().getuserName();
         // Only a single selected row is acted on; with zero or several rows selected, run does
         // nothing.
         if (parent.cabinetTable.getSelectedRowCount() == 1) {
            int index = parent.cabinetTable.getSelectedRow();
            // Column 0 of the selected row holds the cabinet name, which is used in both requests
            // and in the status text.
            String cabinetName = (String)parent.cabinetTable.getValueAt(index,0);
            /* Before deleting asks for a confirmation */
            int userSelected = AdminOptionPane.showConfirmDialog(parent.mainframe,
                MainFrame.rsb_Messages.getString("Confirm_Delete_Cabinet"),
                MainFrame.rsb_Gui.getString("Caption_Confirm"),
                AdminOptionPane.YES_NO_OPTION,
                AdminOptionPane.QUESTION_MESSAGE
            );
            // Any answer other than Yes restores the listeners and tabs and returns without
            // contacting the server.
            if (userSelected != AdminOptionPane.YES_OPTION) {
                parent.addListeners();
                parent.mainframe.addListeners();
                parent.mainframe.addJTSListeners();
                // Tab rule repeated on every exit: when SystemUser matches the established user
                // ignoring case (for example "admin" against "ADMIN"), tabs 1 and 0 are both
                // enabled; otherwise only tab 0 is enabled here.
                if(parent.SystemUser.equalsIgnoreCase(establishUser)) {
                    parent.tabpane.setEnabledAt(1,true);
                    parent.tabpane.setEnabledAt(0,true);
                } else {
                    parent.tabpane.setEnabledAt(0,true);
                }
                MainFrame.changeMouseCursorToDef();
                return;
             }
             //---After getting confirmation from the user we gather Cabinet property
             MainFrame.setStatusText(
                 new StringBuffer().append(MainFrame.rsb_Gui.getString("Deleting_Cabinet")).append(" ").append(cabinetName).toString(),
                 MainFrame.rsb_Gui.getString("Please_Wait")
             );
             MainFrame.changeMouseCursorToWait();
             // These five values start null and are filled only when GetCabinetProperty returns
             // status 0; the failure branch returns before they are read.
             String userName = null;
             String userPassword = null;
             String databaseType = null;
             String ip = null;
             String port = null;
             StringBuffer getPropRequest = new StringBuffer();
             XMLGenerator getPropGenerator = new XMLGenerator();
             // The property request wraps the single CabinetName value in a CabinetInfo element.
             getPropRequest.append("<CabinetInfo>");
             getPropRequest.append(getPropGenerator.writeValueOf("CabinetName",cabinetName));
             getPropRequest.append("</CabinetInfo>");
             // Declared outside the try so the catch block can log it; when executeCommand throws,
             // it is still null in the log entry.
             String getPropResponse = null;
             //Make the command call to get the Cabinet properties
             try {
                 getPropResponse = conprop.executeCommand("GetCabinetProperty",getPropRequest.toString());
             } catch(AdminException aex) {
                 // A log entry holds the error code, a location tag, the message, the request, the
                 // response and the server address written as "IP : port".
                 ServiceTableModel.insertIntoLog(aex.ErrorCode,"MainJTSPanel/actionPerformed(DeleteCabinet/GetCabinetProperty)",aex.ErrorMsg,getPropRequest.toString(),getPropResponse,parent.JTSIP+" : "+parent.AdminPort);
                 MainFrame.setStatusText(
                     new StringBuffer().append(MainFrame.rsb_Gui.getString("Err_GetCabinetProperty")).append(" ").append(parent.JTSIP).append(" : ").append(parent.AdminPort).append(" (").append(aex.ErrorMsg).append(")").toString(),
                     MainFrame.rsb_Gui.getString("Ready")
                 );
                 aex.printStackTrace();
                 MainFrame.changeMouseCursorToDef();
                 AdminOptionPane.showMessageDialog(parent.mainframe,
                     new StringBuffer().append(MainFrame.rsb_Messages.getString("Err_GetCabinetProperty")).append("\n").append(aex.ErrorMsg).toString(),
                     MainFrame.rsb_Gui.getString("Caption_Error"),
                     AdminOptionPane.ERROR_MESSAGE
                 );
                 parent.addListeners();
                 parent.mainframe.addListeners();
                 parent.mainframe.addJTSListeners();
                 if(parent.SystemUser.equalsIgnoreCase(establishUser)) {
                     parent.tabpane.setEnabledAt(1,true);
                     parent.tabpane.setEnabledAt(0,true);
                 } else {
                     parent.tabpane.setEnabledAt(0,true);
                 }
                 return;
            }
            XMLParser getPropParser = new XMLParser(getPropResponse);
            // A status of 0 marks success; any other value is logged as the error code, together
            // with the Error element's text.
            int status = Integer.parseInt(getPropParser.getValueOf("Status"));
            String errorMessage = null;
            //Error checking on whether the administration command succeeded or not
            if (status == 0) {
               // These values are copied unchanged into the DeleteCabinet request, so the server
               // gets back the connection details it reported for this cabinet.
               userName = getPropParser.getValueOf("UserName");
               userPassword = getPropParser.getValueOf("UserPassword");
               databaseType = getPropParser.getValueOf("DatabaseType");
               ip = getPropParser.getValueOf("IP");
               port = getPropParser.getValueOf("Port");
            } else {
                 errorMessage = getPropParser.getValueOf("Error");
                 ServiceTableModel.insertIntoLog(status,"MainJTSPanel/actionPerformed(DeleteCabinet/GetCabinetProperty)",errorMessage,getPropRequest.toString(),getPropResponse,parent.JTSIP+" : "+parent.AdminPort);
                 MainFrame.setStatusText(new StringBuffer().append(MainFrame.rsb_Gui.getString("Err_GetCabinetProperty")).append(":").append(parent.JTSIP).append(" : ").append(parent.AdminPort).append(" (").append(errorMessage).append(")").toString(),
                     MainFrame.rsb_Gui.getString("Ready")
                );
                MainFrame.changeMouseCursorToDef();
                AdminOptionPane.showMessageDialog(parent.mainframe,
                     new StringBuffer().append(MainFrame.rsb_Messages.getString("Err_GetCabinetProperty")).append("\n").append(errorMessage).toString(),
                     MainFrame.rsb_Gui.getString("Caption_Error"),
                     AdminOptionPane.ERROR_MESSAGE
                 );
                parent.addListeners();
                parent.mainframe.addListeners();
                parent.mainframe.addJTSListeners();
                if(parent.SystemUser.equalsIgnoreCase(establishUser)) {
                     parent.tabpane.setEnabledAt(1,true);
                     parent.tabpane.setEnabledAt(0,true);
                } else {
                     parent.tabpane.setEnabledAt(0,true);
                }
                return;
            }
            //--After successfully retrieving cabinet properties information, we insert the information
            //--into the Delete Cabinet command and execute it
            StringBuffer delCabRequest = new StringBuffer();
            XMLGenerator delCabGenerator = new XMLGenerator();
            // Unlike the property request, these six values are appended side by side with no
            // enclosing element.
            delCabRequest.append(delCabGenerator.writeValueOf("CabinetName",cabinetName));
            delCabRequest.append(delCabGenerator.writeValueOf("UserName",userName));
            delCabRequest.append(delCabGenerator.writeValueOf("UserPassword",userPassword));
            delCabRequest.append(delCabGenerator.writeValueOf("DatabaseType",databaseType));
            delCabRequest.append(delCabGenerator.writeValueOf("IP",ip));
            delCabRequest.append(delCabGenerator.writeValueOf("Port",port));
            //--Copy of the request for the log, with the password masked
            String delCabLogRequest = delCabRequest.toString().replace(
                delCabGenerator.writeValueOf("UserPassword",userPassword),
                delCabGenerator.writeValueOf("UserPassword","****"));
            // Kept outside the try so the catch can pass it to the log; it is null when the call
            // throws.
            String delCabResponse = null;
            //Make the command call to Delete Cabinet
            try {
                delCabResponse = conprop.executeCommand("DeleteCabinet",delCabRequest.toString());
            } catch(AdminException aex) {
                aex.printStackTrace();
                // The masked copy, not the real request, goes into the log here and in the
                // non-zero status branch below.
                ServiceTableModel.insertIntoLog(aex.ErrorCode,"MainJTSPanel/actionPerformed(DeleteCabinet/DeleteCabinet)",aex.ErrorMsg,delCabLogRequest,delCabResponse,parent.JTSIP+" : "+parent.AdminPort);
                MainFrame.setStatusText(
                    new StringBuffer().append(MainFrame.rsb_Gui.getString("Err_Delete_Cabinet")).append(" ").append(parent.JTSIP).append(" : ").append(parent.AdminPort).append(" (").append(aex.ErrorMsg).append(")").toString(),
                    MainFrame.rsb_Gui.getString("Ready")
                );
                MainFrame.changeMouseCursorToDef();
                AdminOptionPane.showMessageDialog(parent.mainframe,
                    new StringBuffer().append(MainFrame.rsb_Messages.getString("Err_Delete_Cabinet")).append("\n").append(aex.ErrorMsg).toString(),
                    MainFrame.rsb_Gui.getString("Caption_Error"),
                    AdminOptionPane.ERROR_MESSAGE
                );
                parent.addListeners();
                parent.mainframe.addListeners();
                parent.mainframe.addJTSListeners();
                if(parent.SystemUser.equalsIgnoreCase(establishUser)) {
                    parent.tabpane.setEnabledAt(1,true);
                    parent.tabpane.setEnabledAt(0,true);
                } else {
                    parent.tabpane.setEnabledAt(0,true);
                }
                return;
            }
            XMLParser delCabParser = new XMLParser(delCabResponse);
            // status is reused for the delete response; the property stage has already succeeded
            // by this point.
            status = Integer.parseInt(delCabParser.getValueOf("Status"));
            errorMessage = null;
            if (status != 0) {
                errorMessage = delCabParser.getValueOf("Error");
                ServiceTableModel.insertIntoLog(status,"MainJTSPanel/actionPerformed(DeleteCabinet/DeleteCabinet)",errorMessage,delCabLogRequest,delCabResponse,parent.JTSIP+" : "+parent.AdminPort);
                MainFrame.changeMouseCursorToDef();
                MainFrame.setStatusText(
                    new StringBuffer().append(MainFrame.rsb_Gui.getString("Err_Delete_Cabinet")).append(" ").append(parent.JTSIP).append(" : ").append(parent.AdminPort).append(" (").append(errorMessage).append(")").toString(),
                    MainFrame.rsb_Gui.getString("Ready")
                );
                AdminOptionPane.showMessageDialog(parent.mainframe,
                    new StringBuffer().append(MainFrame.rsb_Messages.getString("Err_Delete_Cabinet")).append("\n").append(errorMessage).toString(),
                    MainFrame.rsb_Gui.getString("Caption_Error"),
                    AdminOptionPane.ERROR_MESSAGE
                );
                parent.addListeners();
                parent.mainframe.addListeners();
                parent.mainframe.addJTSListeners();
                if(parent.SystemUser.equalsIgnoreCase(establishUser)) {
                    parent.tabpane.setEnabledAt(1,true);
                    parent.tabpane.setEnabledAt(0,true);
                } else {
                    parent.tabpane.setEnabledAt(0,true);
                }
                return;
            } else {
                 //---After Successfully deleting the cabinet we would have to check
                 // whether it has any associated service. If so we disasociate it from parent.
                 if(!parent.disassociateCabinet(conprop,cabinetName)) {
                      MainFrame.changeMouseCursorToDef();
                      parent.addListeners();
                      parent.mainframe.addListeners();
                      parent.mainframe.addJTSListeners();
                      if(parent.SystemUser.equalsIgnoreCase(establishUser)) {
                          parent.tabpane.setEnabledAt(1,true);
                          parent.tabpane.setEnabledAt(0,true);
                      } else {
                          parent.tabpane.setEnabledAt(0,true);
                      }
                      return;
                 }
            }
            // Reached only when DeleteCabinet returned status 0 and disassociation reported
            // success.
            MainFrame.setStatusText(
                MainFrame.rsb_Gui.getString("Success_Delete_Cabinet"),
                MainFrame.rsb_Gui.getString("Ready")
            );
            MainFrame.changeMouseCursorToDef();
            AdminOptionPane.showMessageDialog(parent.mainframe,
                MainFrame.rsb_Messages.getString("Success_Delete_Cabinet"),
                MainFrame.rsb_Gui.getString("Caption_Success"),
                AdminOptionPane.INFORMATION_MESSAGE
             );
             //---Refresh the Cabinet list
             parent.refreshCabList();
             // Listeners and tabs are restored only after the cabinet list has been refreshed.
             parent.addListeners();
             parent.mainframe.addListeners();
             parent.mainframe.addJTSListeners();
             if(parent.SystemUser.equalsIgnoreCase(establishUser)) {
                 parent.tabpane.setEnabledAt(1,true);
                 parent.tabpane.setEnabledAt(0,true);
             } else {
                 parent.tabpane.setEnabledAt(0,true);
             }
         }
    }
}
