/*
 * Runs a text console for server administration. main opens standard input and loads the messages
 * bundle, then run loops: it reads a line, splits it into a command name and a first argument, and
 * dispatches it. ServicesFlag selects between the top-level "admin" mode and a loaded JTS or SMS
 * server. strFileName holds the server name, and later host and port, which serves as the prompt
 * and as the name of the XML file that readFile loads for help. Commands given in server mode are
 * passed to ServerAdmin.invokeCommand.
 */
package adminclient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

public class clientAdmin {

	
	/**
	 * Shared reader over standard input; main must create it before run, because getInputString
	 * reads from it.
	 */
	private static BufferedReader in;
	
	/**
	 * 0 is admin mode, 1 a loaded JTS server and 2 an SMS server; prompt, returnServer, help and
	 * readFile all branch on it.
	 */
	int ServicesFlag = 0;
		
	ServerAdmin admin = new ServerAdmin();
	
	boolean runningState = true;
	
	String[] inputString;

	String commandName;

	String argument;
	/**
	 * Holds a server name such as "JTS"; after "Connect host:1099" it becomes "JTS#host#1099". It
	 * is passed to invokeCommand and readFile and shown in the prompt.
	 */
	String strFileName;
	
	private XMLParser toParse;
	String prompt;

	protected void run()  {
		
		// Only exit, or the end of input, clears runningState; any exception raised while handling
		// a line is caught below and the loop prompts again.
		while(runningState){		
		
		

			try{				
					System.out.print(prompt());
					
					System.out.flush();
					// A blank line yields an empty array, so reading element 0 throws and the loop
					// moves on to the next prompt.
					inputString = getInputString();
					commandName = inputString[0];
					if (inputString.length >1)
						argument = inputString[1];
					else
						argument = "";
					  
					
					if(commandName.equals("exit"))
					{
						System.out.println("exit");
						runningState =false;
					}
					else if(commandName.equals("help"))
					{
							if(!argument.equals(""))
								help(argument);
							else
								help();
					}
							
					
					else if(ServicesFlag == 0 && commandName.equals("load"))

						{
							if (!argument.equals(""))
							{
						
								// "load jts" selects mode 1 and "load sms" mode 2; any other
								// argument keeps mode 0, so returnServer gives "" and the admin
								// prompt stays.
								if (argument.equals("jts"))
									ServicesFlag =1;
								else if	 (argument.equals("sms"))
									ServicesFlag=2;
							
								strFileName = returnServer();											
								new GenerateFile(strFileName);
							}
							else
								System.out.println("\n\t\tUsage: load [server]");
						}
						
				else if(ServicesFlag != 0 && commandName.equals("admin"))
								ServicesFlag = 0;
				
				
				else if(ServicesFlag >0)
					{	

						// In server mode every command other than exit, help and admin reaches
						// invokeCommand; Connect first folds its argument into strFileName,
						// turning each ':' into '#'.
						if (commandName.equals("Connect") )
						{
							if(!argument.equals(""))
							{
								strFileName = returnServer() + "#" +  argument.replace(':', '#');



							}
						}
						admin.invokeCommand("",commandName,strFileName);						

							// After Disconnect the name falls back to the bare server name, so the
							// prompt reads e.g. "JTS> " again.
							if (commandName.equals("Disconnect"))
								{
									strFileName = returnServer() ;
								}
						
					}
					else
						System.out.println("\n\t\tInvalid Command");
				
		}//try
		 catch(Exception excpt){} 
		} //while
		
	}



	public String prompt()
	{
		
		if (ServicesFlag > 0)
			return strFileName + "> "; 		
		else	
			return "admin>";
	}
	

	public String returnServer()
		{
		if (ServicesFlag == 1)
			{
				return "JTS";
			}
		else if(ServicesFlag == 2)
			{
				return "SMS";
			}
		else
			return "";
		}

		
	/**
	 * Prints Name and Remark of each "Server" element of Server.xml in admin mode, or of each
	 * "Command" element of the server's file otherwise. The first entry is printed before the
	 * loop, so the loop starts at 1 and calls getNextValueOf totalfield-1 times.
	 */
	public void help()
		{
		
			try 
				{
				
					String fileText;

					if (ServicesFlag == 0)
						{
							fileText = readFile("Server");
							
							toParse=new XMLParser(fileText);
								
							int totalfield = toParse.getNoOfFields("Server");
							
							
								String tempstrcommand = toParse.getFirstValueOf("Server");
									
								XMLParser firstfield = new XMLParser(tempstrcommand);
								
								String commandname= firstfield.getValueOf("Name");
								String  strHelpCommand = firstfield.getValueOf("Remark");
								System.out.println(commandname + "\n" +"\t" + strHelpCommand);
								
							for(int i=1; i < totalfield; i++)
								{
									tempstrcommand = toParse.getNextValueOf("Server");
									
									XMLParser commandfield = new XMLParser(tempstrcommand);
						
									 commandname= commandfield.getValueOf("Name");
									strHelpCommand = commandfield.getValueOf("Remark");
									System.out.println(commandname + "\n" +"\t" + strHelpCommand);
								}
					
						}
						
					else
						{
						fileText = readFile(strFileName);
						toParse=new XMLParser(fileText);
							
						int totalfield = toParse.getNoOfFields("Command");
						
						
							String tempstrcommand = toParse.getFirstValueOf("Command");
								
							XMLParser firstfield = new XMLParser(tempstrcommand);
							
							String commandname= firstfield.getValueOf("Name");
							String  strHelpCommand = firstfield.getValueOf("Remark");
							System.out.println(commandname + "\n" +"\t" + strHelpCommand);
							
						for(int i=1; i < totalfield; i++)
							{
								tempstrcommand = toParse.getNextValueOf("Command");
								
								XMLParser commandfield = new XMLParser(tempstrcommand);
								
								
	  							 commandname= commandfield.getValueOf("Name");
								strHelpCommand = commandfield.getValueOf("Remark");
								System.out.println(commandname + "\n" +"\t" + strHelpCommand);
								
							
							}
					
						}
				}
			catch(Exception excpt){} 

			
		}
	
		/**
		 * Searches the "Command" elements of the same file help() would read for one whose trimmed
		 * Name equals commandname ignoring case. Each pass feeds getStartIndex the previous index;
		 * the loop stops on a match or at -1.
		 */
		public void help(String commandname)
			{

		
			try 
				{
				
					String fileText;
					
					if (ServicesFlag == 0)
					fileText = readFile("Server");
					else
					fileText = readFile(strFileName);

					
					toParse=new XMLParser(fileText);
					int commandIndex = 0;

					do
						{
						commandIndex = toParse.getStartIndex("Command",commandIndex,0);		
							
						if( commandname.equalsIgnoreCase(toParse.getValueOf("Name",commandIndex,0).trim()))
								break;
								
					}while(commandIndex != -1);
					
					if(commandIndex == -1)
						{
							 System.out.println("Command Not Supported = " + commandname);
						}
						
					// This line is also reached after "Command Not Supported", with commandIndex at
					// -1.
					String  strHelpCommand = toParse.getFirstValueOf("Help",commandIndex);

					System.out.println("\t\t" + strHelpCommand);
										


				}
			catch(Exception excpt){} 
			}

			



	
	
	
	
	
	
	public static void main(String[] args)  
	{
		 
		in = new BufferedReader(new InputStreamReader(System.in));
		// ServerAdmin's error texts come from the messages bundle, as in the GUI.
		MainFrame.rsb_Messages = PropertyResourceBundle.getBundle("OSA_Messages",Locale.getDefault());
		
				 
		 new clientAdmin().run();
		
	}
	
	/**
	 * Splits on whitespace, e.g. "help   Connect" gives {"help", "Connect"}; run uses only the
	 * first two tokens.
	 */
	private String[] getInputString() throws IOException
	{
		
	
	
		String inputString = in.readLine();
		// the end of the input ends the console as exit does
		if (inputString == null)
			inputString = "exit";
		
		StringTokenizer toParse = new StringTokenizer(inputString);
		String rString[] = new String[toParse.countTokens()];
		int count=0;
		
		while(toParse.hasMoreTokens())
			rString[count++]= toParse.nextToken();
		toParse = null;
		return rString;
		
	}
	
	
	/**
	 * Builds <user.dir>/Server/<name>.xml in server mode and <user.dir>/<name>.xml otherwise. If
	 * the file cannot be opened, the exception is swallowed and "" is returned; a file holding "a"
	 * and "b" yields "a\nb\n\n".
	 */
	public String readFile(String strFileName)
						{
				
					
					StringBuffer fileBuf = new StringBuffer();

					String userdir="" ;

					 userdir = System.getProperty("user.dir");
		
					 String completefilepath = "";
					if (ServicesFlag > 0 )	
						{					
					 completefilepath  =  userdir  + File.separatorChar + "Server" + File.separatorChar + strFileName.trim()+ ".xml";
						}
					else
						{					
					 completefilepath  =  userdir  +  File.separatorChar + strFileName.trim()+ ".xml";
						}

					try 
						 { 
							
						 BufferedReader in = new BufferedReader(new FileReader (completefilepath));
						 String line;
						// a line break is appended after every read, including the final end-of-file read
						do
								{
								line = in.readLine();
								if (line != null)
									fileBuf.append(line);
								fileBuf.append("\n");
								}
						while (line != null);

								 in.close();
								 in = null;
								
							
							}
								catch(Exception excpt)
							{ }  


						return fileBuf.toString();

						}

	

}
