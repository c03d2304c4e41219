/*
 * Runs TestCabinet for one cabinet through conprop and reports the result. A reply Status of 0
 * counts as success. Any other Status, or an AdminException, is written to the log together with
 * the request, the reply and the server, and is shown in an error box. Whatever happens, the
 * finally block adds back the listeners of the panel and the main frame, enables the tabs the user
 * may use, and resets the cursor.
 */
package adminclient;

/**
 * Runnable that sends TestCabinet for one cabinet and reports the result in the status bar and a
 * message box. The caller removes the listeners, disables the tabs and sets the wait cursor
 * before starting it; run() gives them back on every exit path.
 */
public class TestCabinetThread implements Runnable {
    mainJTSPanel parent;
    ConnProperty conprop;
    String cabinetName;

    public TestCabinetThread(mainJTSPanel parent, ConnProperty conprop, String cabinetName, boolean flag) {
         this.parent = parent;
         this.conprop = conprop;
         this.cabinetName = cabinetName;
    }

    public void run() {
         // This value is read before the command runs; the finally block compares it with
         // parent.SystemUser to choose which tabs come back.
         String establishUser = ServiceTableModel.getModel().getuserName();
         // Used only in the log entry and in the error texts.
         String server = parent.JTSIP + " : " + parent.AdminPort;
         XMLGenerator xmlgen = new XMLGenerator();
         // The cabinet name goes into the request as it is, since writeValueOf does no escaping.
         String request = "<CabinetInfo>" + xmlgen.writeValueOf("CabinetName", cabinetName) + "</CabinetInfo>";
         String response = null;
         int status;
         String errorMessage;
         try {
             try {
                 response = conprop.executeCommand("TestCabinet", request);
                 XMLParser parser = new XMLParser(response);
                 // If the reply has no numeric Status, parseInt throws NumberFormatException,
                 // which leaves run uncaught; the finally block still restores the interface.
                 status = Integer.parseInt(parser.getValueOf("Status").trim());
                 errorMessage = parser.getValueOf("Error").trim();
             } catch (AdminException aex) {
                 // On this path response stays null and is logged that way.
                 status = aex.ErrorCode;
                 errorMessage = aex.ErrorMsg;
             }
             // The wait cursor is dropped before either message box appears; the finally block
             // resets it again for the paths that skip this line.
             MainFrame.changeMouseCursorToDef();
             if (status == 0) {
                 MainFrame.setStatusText(
                     MainFrame.rsb_Gui.getString("Success_Test_Cabinet") + " : " + cabinetName,
                     MainFrame.rsb_Gui.getString("Ready")
                 );
                 AdminOptionPane.showMessageDialog(parent.mainframe,
                     MainFrame.rsb_Gui.getString("Success_Test_Cabinet") + " : " + cabinetName,
                     MainFrame.rsb_Gui.getString("Caption_Success"),
                     AdminOptionPane.INFORMATION_MESSAGE
                 );
             } else {
                 ServiceTableModel.insertIntoLog(status, "TestCabinetThread/run(TestCabinet)", errorMessage, request, response, server);
                 MainFrame.setStatusText(
                     MainFrame.rsb_Gui.getString("Err_Test_Cabinet") + " " + cabinetName + " " + server + " (" + errorMessage + ")",
                     MainFrame.rsb_Gui.getString("Ready")
                 );
                 AdminOptionPane.showMessageDialog(parent.mainframe,
                     MainFrame.rsb_Gui.getString("Err_Test_Cabinet") + " : " + cabinetName + "\n" + errorMessage,
                     MainFrame.rsb_Gui.getString("Caption_Error"),
                     AdminOptionPane.ERROR_MESSAGE
                 );
             }
         } finally {
             parent.addListeners();
             parent.mainframe.addListeners();
             parent.mainframe.addJTSListeners();
             // Tab 1 comes back only for the system user, as in DeleteCabinetThread.
             if (parent.SystemUser.equalsIgnoreCase(establishUser)) {
                 parent.tabpane.setEnabledAt(1, true);
                 parent.tabpane.setEnabledAt(0, true);
             } else {
                 parent.tabpane.setEnabledAt(0, true);
             }
             MainFrame.changeMouseCursorToDef();
         }
    }
}
