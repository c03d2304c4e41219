package adminclient;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * Lets the user pick a script file and sends it to the RunScript command of the given cabinet on a
 * background thread.
 */
public class CompileScriptOnJTS {

      ConnProperty conprop ;
	  String cabName ;
	  mainJTSPanel parent ;
	  StringBuffer xmlInputData ;
	  JFileChooser fc ;

	public CompileScriptOnJTS(ConnProperty conprop, String cabName,mainJTSPanel parent) {
	  this.conprop = conprop;
	  this.cabName = cabName ;
	  this.parent = parent ;
  }

 public void compile() {

	fc = new JFileChooser();


	File ScriptDirectory = new File(ServiceTableModel.ScriptDirName);

	// Hide the file chooser when escape is pressed

	fc.addKeyListener(
			new KeyAdapter()
			{
				public void keyPressed(KeyEvent ke)
				{
					if(ke.getKeyChar()==KeyEvent.VK_ESCAPE)
					fc.setVisible(false);
				}
			}
	);

	fc.setCurrentDirectory(ScriptDirectory);

	fc.setFileFilter(new JTSFileFilter(ServiceTableModel.ScriptFileExtn));

	fc.setMultiSelectionEnabled(false);
	fc.setDialogTitle(MainFrame.rsb_Gui.getString("Select_Script_To_Execute") + " "+cabName+" ("+parent.JTSIP +" : "+parent.AdminPort+") ");

	// Display the file chooser dialog and wait for the user response
	int choice = fc.showDialog(parent.mainframe,MainFrame.rsb_Gui.getString("Compile"));
	// Only Cancel returns here; an error result falls through and is caught by the null check
	// below.
	if (choice == JFileChooser.CANCEL_OPTION)
		return;

	// Retrieve the user selected file

	File selectedFile = fc.getSelectedFile();


	if(selectedFile == null)
		return;

	String filename = selectedFile.getName();
	// The extension is taken from the first dot, so "a.b.ext" yields ".b.ext" and fails the check
	// unless that whole tail matches.
	int dotIndex = filename.indexOf('.');
	String ext = dotIndex >= 0 ? filename.substring(dotIndex) : "";

	if(!ext.equalsIgnoreCase(ServiceTableModel.ScriptFileExtn))
	{
		MainFrame. changeMouseCursorToDef();
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("ScriptFile_Validation")+ServiceTableModel.ScriptFileExtn+" "+MainFrame.rsb_Gui.getString("File"),MainFrame.rsb_Gui.getString("Ready"));

		AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("ScriptFile_Validation")+" "+ServiceTableModel.ScriptFileExtn+MainFrame.rsb_Messages.getString("File"),MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
		return ;
	}

	// The file has the script extension, so we proceed
	// and set the cursor to busy state for visual feedback

	MainFrame. changeMouseCursorToWait();

	MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Compiling")+" "+selectedFile.getName()+" "+MainFrame.rsb_Gui.getString("On_Cabinet")+cabName,MainFrame.rsb_Gui.getString("Please_Wait"));


	// Collect the script contents and prepare the XML
	// with the "CabinetName" property


	FileReader fr =null;
	try{
		fr = new FileReader(selectedFile);

		}catch(FileNotFoundException fnf){

		MainFrame. changeMouseCursorToDef();
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("File_Not_found")+ " "+fnf.getMessage(),MainFrame.rsb_Gui.getString("Ready"));

		AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Messages.getString("ScriptFile_Validation")+" "+ServiceTableModel.ScriptFileExtn+MainFrame.rsb_Gui.getString("File"),MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);

		return ;
	}


	// The buffer is sized from the byte length of the file, which is at least its character
	// count; only the characters read are sent.
	long filelength = selectedFile.length();

	// An empty file is rejected with an error instead of being sent.
	if(filelength != 0) // still some contents exist
	{

		char [] buffer= new char[(int)filelength];
		int count = 0;
		 try{
			for (int n; count < buffer.length && (n = fr.read(buffer, count, buffer.length - count)) > 0; count += n);
			fr.close();

		}catch(IOException ioe)
		{
			try { fr.close(); } catch (IOException ce) {}
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("File_Error")+" "+ioe.getMessage(),MainFrame.rsb_Gui.getString("Ready"));

			MainFrame. changeMouseCursorToDef();

			AdminOptionPane.showMessageDialog(parent.mainframe,MainFrame.rsb_Gui.getString("File_Error")+" "+ioe.getMessage(),MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);
			return ;
		}

		// fetch the contents from the file and assign them into the
		// string fline
		String fline = new String(buffer, 0, count);


		// creating the XML input
		xmlInputData = new StringBuffer();
		XMLGenerator xmlGene = new XMLGenerator();

		xmlInputData.append(xmlGene.writeValueOf("CabinetName",cabName));

		// The script text is placed inside the Script element as is, with no escaping.
		xmlInputData.append("<Script>");
		xmlInputData.append(fline);
		xmlInputData.append("</Script>");


		// Run the command on a separate thread
		new CompileScriptOnJTSThread(this).start();
	}
	else{

		MainFrame. changeMouseCursorToDef();
		MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_File_Length")+" "+selectedFile.getName()+" "+MainFrame.rsb_Gui.getString("Equals_Zero"),MainFrame.rsb_Gui.getString("Ready"));

		AdminOptionPane.showMessageDialog(parent.mainframe,(MainFrame.rsb_Messages.getString("Err_File_Length") + " "+selectedFile.getName()+" "+MainFrame.rsb_Messages.getString("Equals_Zero")),MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);

	}
  } //end of method compile()


	// Thread sub class that sends the RunScript command
	// and reports the result
	static class CompileScriptOnJTSThread extends Thread{
		private final CompileScriptOnJTS script ;

		public CompileScriptOnJTSThread(CompileScriptOnJTS script) {
			this.script = script ;
		}

		/**
		 * Runs off the event thread. Listeners on the panel and main frame are removed so the user
		 * cannot start other actions during the command. Every exit path, whether an exception, an
		 * error status or success, must add them back and restore the cursor.
		 */
		public void  run(){

			script.parent.removeListeners();
			script.parent.mainframe.removeListeners();
			script.parent.mainframe.removeJTSListeners();

			String retXMLString = null ;

			try {

				retXMLString = script.conprop.executeCommand("RunScript", script.xmlInputData.toString());

			} catch (AdminException ae) {

				ServiceTableModel.insertIntoLog(ae.ErrorCode, "CompileScriptOnJTS/compile(RunScript)",ae.ErrorMsg,script.xmlInputData.toString(),retXMLString,""+script.parent.JTSIP+" : "+script.parent.AdminPort);

				ae.printStackTrace();

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_RunScript") +" "+script.parent.JTSIP+" "+script.parent.AdminPort+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Ready"));

				MainFrame. changeMouseCursorToDef();

				AdminOptionPane.showMessageDialog(script.parent.mainframe,MainFrame.rsb_Messages.getString("Err_RunScript")+" ("+ae.ErrorMsg+")",MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);

				script.parent.addListeners();
				script.parent.mainframe.addListeners();
				script.parent.mainframe.addJTSListeners();

				return ;
			}

			// Parse the status and other information from the
			// output of executeCommand
			XMLParser xmlP = new XMLParser(retXMLString);

			// A missing or non-numeric Status is reported as a failure, so the view still comes back.
			int cmd_status;
			try {
				cmd_status = Integer.parseInt((xmlP.getValueOf("Status")).trim());
			} catch (NumberFormatException nfe) {
				cmd_status = -10000;
			}
			String err_msg = "";

			// Any nonzero status is a failure; the status value itself is logged as the error
			// code.
			if(cmd_status != 0){
				// Found some error in the output received
				// Hence we retrieve the error message

				err_msg = xmlP.getValueOf("Error");

				ServiceTableModel.insertIntoLog(cmd_status,"CompileScriptOnJTS/compile(RunScript)",err_msg,script.xmlInputData.toString(),retXMLString,""+script.parent.JTSIP+" : "+script.parent.AdminPort);

				MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Err_ExecuteScript")+" : "+script.parent.JTSIP+" : "+script.parent.AdminPort+" ("+err_msg+")",MainFrame.rsb_Gui.getString("Ready"));
				MainFrame. changeMouseCursorToDef();
				AdminOptionPane.showMessageDialog(script.parent.mainframe,MainFrame.rsb_Messages.getString("Err_ExecuteScript")+":"+err_msg ,MainFrame.rsb_Gui.getString("Caption_Error"),AdminOptionPane.ERROR_MESSAGE);

				script.parent.addListeners();
				script.parent.mainframe.addListeners();
				script.parent.mainframe.addJTSListeners();

				return ;
			}

			// Report the successful run of the script
			MainFrame.setStatusText(MainFrame.rsb_Gui.getString("Success_Script_Execution"),MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			AdminOptionPane.showMessageDialog(script.parent.mainframe,MainFrame.rsb_Messages.getString("Success_Script_Execution") ,MainFrame.rsb_Gui.getString("Caption_Success"),AdminOptionPane.INFORMATION_MESSAGE);

			script.parent.addListeners();
			script.parent.mainframe.addListeners();
			script.parent.mainframe.addJTSListeners();
		}
	}
}
