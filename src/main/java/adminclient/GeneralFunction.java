/*
 * Static helpers for an admin client: character validators, a wrapper that breaks long messages
 * into lines, service status checks and start/stop through shell commands, and reads and writes of
 * configuration files. Each validator resets the shared static buffer strNewText and leaves in it
 * the characters that passed. A status check writes one command line to a script file, clears the
 * dump file outside Windows, runs the script and waits, then searches the dump for the service's
 * name. Most configuration getters first require the given IP to match this host or the loopback
 * address, then read the whole file and pull one element with XMLParser. Failures become
 * AdminException with code -10000 and a message from MainFrame's resource bundles, and many paths
 * log through ServiceTableModel.insertIntoLog first.
 */
package adminclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * All members are static, and the only state kept between calls is strNewText.
 */
final public class GeneralFunction implements AdminConstants
{
   /**
    * Each of the five character validators replaces this with a fresh buffer when it starts and
    * appends the characters that pass its check, in input order. The next validator call replaces
    * it again, so read it right after the call whose filtered text you need.
    */
   public static StringBuffer strNewText=null;

   /**
    * Returns true only when every character falls in the code point range 0x30 to 0x39. An empty
    * string gives true because the loop never runs.
    */
   public static boolean isNumeric(String strParam)
   {
      int nLength = strParam.length();
      strNewText = new StringBuffer();
      char schar;
      boolean bSuccess = true;

      for (int i=0; i< nLength; i++)
      {
         schar = strParam.charAt(i);
         // The loop does not stop at the first miss, so strNewText ends up with every matching
         // character. With one non-matching character in the input, the result is false and the
         // buffer holds all the others in order.
         if (schar == 0x30 || schar == 0x31|| schar == 0x32|| schar== 0x33 || schar == 0x34 || schar == 0x35|| schar == 0x36 || schar == 0x37 || schar == 0x38|| schar== 0x39 )
            strNewText.append(schar);
		 else
			bSuccess = false;
	  }
      return bSuccess;
   }

   /**
    * Returns true when any character is in the rejected set, and false for an empty string.
    * Characters outside the set go into strNewText, so after a true result the buffer holds the
    * input with the rejected characters removed: a five-character input with two rejected
    * characters leaves three.
    */
   public static boolean hasSpecialCharacters( String strParam)
   {
      int nLength = strParam.length();
      strNewText = new StringBuffer();
      char schar;
      boolean bSuccess = false;

      for (int i=0; i< nLength; i++)
      {
          schar = strParam.charAt(i);
        // The set is written as decimal code points. validateCabName, validateCabPath and
        // validateSMSLabel repeat most of this list, so a change to one set does not carry over to
        // the others.
        if (schar == 60 || schar == 62 || schar == 63 ||
          schar == 44 || schar == 42 || schar == 34 || schar ==  124 ||
          schar == 43 ||schar==  36
          || schar==35||schar==37||schar==33||schar==126
          ||schar==64
          ||schar==94||schar==38||schar==40||schar==41
          ||schar==61||schar==91 ||schar==93 ||schar==123
          ||schar==125 ||schar==58||schar==59 ||schar==39
          ||schar==46||schar==96||schar==32)
		 		bSuccess = true;
		  else
                   strNewText.append(schar);
	  }
      return bSuccess;

   }

	/**
	 * Same rejected set as hasSpecialCharacters, plus '/' and '\'. A name that starts with a digit,
	 * or an empty one, is also rejected.
	 */
	public static boolean validateCabName( String strParam)
   {
      int nLength = strParam.length();
      strNewText = new StringBuffer();
      char schar;
      boolean bSuccess = false;
        for (int i=0; i< nLength; i++)
      {
          schar = strParam.charAt(i);
          // As in hasSpecialCharacters, a true result means the name is rejected.
          if ( schar == 60 || schar == 62 || schar == 63 ||
          schar == 44 || schar == 42 || schar == 34 || schar ==  124 ||
          schar == 47 ||schar==  43  ||schar==  92
		  ||schar==36||schar==35||schar==37||schar==33||schar==126
          ||schar==64
          ||schar==94||schar==38||schar==40||schar==41
          ||schar==61||schar==91 ||schar==93 ||schar==123
          ||schar==125 ||schar==58||schar==59 ||schar==39
		  ||schar==46||schar==96||schar==32
          )
		 		bSuccess = true;
		  else
                   strNewText.append(schar);
	}
	// An empty name is rejected too.
	if( nLength == 0 )
		return true;
	// The leading-character test runs after the loop, so strNewText is filled from the whole name
	// even when only the first character causes rejection. The length check just above keeps
	// charAt(0) from throwing on an empty name.
	schar = strParam.charAt(0);
	if( schar >=48 && schar<=57 )
		bSuccess = true;
      return bSuccess;
   }

     public static boolean isIPValid(String strIP)
     {
        return true;

     }

      /**
       * Rejects a smaller set than hasSpecialCharacters: code points 43, 126, 58, 46 and 32 pass
       * here, and so do the '/' and '\' that validateCabName rejects. An empty path gives false,
       * and there is no rule about the leading character.
       */
      public static boolean validateCabPath( String strParam)
   {
       int nLength = strParam.length();
       strNewText = new StringBuffer();
       char schar;
       boolean bSuccess = false;
         for (int i=0; i< nLength; i++)
          {
            schar = strParam.charAt(i);
            if( schar == 60 || schar == 62 || schar == 63 ||
            schar == 44 || schar == 42 || schar == 34 || schar ==  124
		    ||schar==36||schar==35||schar==37||schar==33
		    ||schar==64
		    ||schar==94||schar==38||schar==40||schar==41
		    ||schar==61||schar==91 ||schar==93 ||schar==123
		    ||schar==125 ||schar==59
		    ||schar==96||schar==39
                )
		 		bSuccess = true;
		  else
                   strNewText.append(schar);
	  }
      return bSuccess;
   }

   /**
    * Breaks msg into lines of at most 100 characters, cutting each line at the last space, tab or
    * newline in its first 100 characters. It appends a newline after the final piece, so a
    * non-null result always ends with one. Any exception, including the one a null msg causes,
    * returns msg unchanged.
    */
   public static String formatMessage(String msg)
   {
      try
      {
            String strMsg = msg, finalMessage = new String();
            int nLastSpace;
	        String tempMsg = null;
            // offset is where the remaining text starts in the original msg. strMsg is
            // always re-cut from msg, not from itself.
            for (int offset = 0; strMsg.length() > 100; )
            {
                tempMsg = strMsg.substring(0,100);
                // lastIndexOf with fromIndex 100 on a 100-character window searches the whole
                // window. max then picks the latest of the three break characters, or -1 when none
                // occurs.
                nLastSpace = max(tempMsg.lastIndexOf(" ", 100),
                              tempMsg.lastIndexOf("\t", 100),
                              tempMsg.lastIndexOf("\n", 100));
                // A break at position 0 counts as no break, because cutting there would add
                // nothing and leave offset where it is, looping forever. The break character stays
                // at the head of the next chunk, since substring(offset) starts on it. Example:
                // 150 characters whose last window space is at index 80 give a first line of
                // characters 0 to 79. Offset 80 leaves 70 characters, which end the loop and
                // become the last line, beginning with that space.
                if(nLastSpace != -1 && nLastSpace != 0)
                {
                    finalMessage += tempMsg.substring(0,nLastSpace) + "\n";
                    offset+=nLastSpace;
                    strMsg = msg.substring(offset);
                }
                else
                {
                    // With no usable break, the text is cut at exactly 100 characters.
                    finalMessage += tempMsg + "\n";
                    offset+=100;
                    strMsg = msg.substring(offset);
                }
            }
        finalMessage += strMsg + "\n";
    		return finalMessage;
        }
     catch (Exception e)
     {
        return msg;
     }
    }

	/**
	 * Returns the largest of three ints. Applied to lastIndexOf results, it gives -1 only when all
	 * three searches found nothing.
	 */
	private static int max(int first, int second, int third)
	{
		int max;
		if(first > second)
		{
			if(first > third)
				max = first;
			else
				max = third;
		}
		else
		{
			if(second > third)
				max = second;
			else
				max = third;
		}
		return max;
	}



   /**
    * Returns whether the status output for the chosen service contains that service's internal
    * name, compared ignoring case. typeOfServer must match one of three display-name constants,
    * ignoring case; otherwise AdminException is thrown before any file is touched. The order
    * matters: write the script, recreate the dump file outside Windows, run the script and wait,
    * then search the dump.
    */
   public static boolean isServiceRunning(String imageName, String typeOfServer) throws AdminException
   {
      String commandForCheckStatus, commandLine = null;
      String serviceName = "";


	// On Windows the command is this shared prefix joined directly to the service name, with no
	// separator added here.
	commandForCheckStatus = ServiceTableModel.ServicesCheckCommand;

	// The status command redirects its output into the dump file: on Windows the service check,
	// elsewhere the service script with "status".
	if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") != -1)
	{
		// typeOfServer is matched against the display-name constants, while serviceName keeps the
		// internal name that findStr later looks for in the output.
		if(typeOfServer.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
                {
			commandLine = commandForCheckStatus + ServiceTableModel.AMService +" > "+ ServiceTableModel.TmpDmpFileName;
			serviceName = ServiceTableModel.AMService;
                }
		else if(typeOfServer.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
                {
			commandLine = commandForCheckStatus + ServiceTableModel.TMService +" > "+ ServiceTableModel.TmpDmpFileName;
			serviceName = ServiceTableModel.TMService;
                }
		else if(typeOfServer.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
		{
			commandLine = commandForCheckStatus + ServiceTableModel.LDAPService +" > "+ ServiceTableModel.TmpDmpFileName;
			serviceName = ServiceTableModel.LDAPService;
		}
		else
			throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Invalid_Service"));
	}
	else
	{
		if(typeOfServer.equalsIgnoreCase(ServiceTableModel.AlarmMailerServiceName))
		{
			// Outside Windows the command is the resource-bundle entry for the service's script,
			// followed by the status argument.
			commandLine = MainFrame.rsb_Gui.getString("Run_AlarmMailer")+" status > "+ServiceTableModel.TmpDmpFileName;
			serviceName = ServiceTableModel.AMService;
		}
		else if(typeOfServer.equalsIgnoreCase(ServiceTableModel.ThumbNailMgrServiceName))
		{
			commandLine = MainFrame.rsb_Gui.getString("Run_ThumbnailManager")+" status > "+ServiceTableModel.TmpDmpFileName;
			serviceName = ServiceTableModel.TMService;
		}
		else if(typeOfServer.equalsIgnoreCase(ServiceTableModel.LDAPServiceName))
		{
			commandLine = MainFrame.rsb_Gui.getString("Run_LDAPService")+" status > "+ServiceTableModel.TmpDmpFileName;
			serviceName = ServiceTableModel.LDAPService;
		}
		else throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Invalid_Service"));
	}

      // This only writes the command line into the script file. executeBatchFile below runs
      // whatever that file then holds.
      makeBatchFile(commandLine);
	File tmpDmpFile = new File(ServiceTableModel.TmpDmpFileName);
        // Outside Windows the dump file is recreated here empty, so an answer of an earlier check
        // is never searched.
        if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1)
	{
		if(tmpDmpFile.exists())
		{
			// If the old dump cannot be deleted, the check stops with an AdminException before the
			// script runs.
			if(!tmpDmpFile.delete())
			{
				ServiceTableModel.insertIntoLog(-10000,
"isServiceRunning","Error in deleting the existing temporary file",null,null,null);
				throw new AdminException(-10000, "Error in File Operation");
			}
		}
		FileOutputStream outStream = null;
		try
		{
			// Opening a new stream and closing it at once leaves an empty dump file for the
			// script's redirect to fill.
			outStream = new FileOutputStream(tmpDmpFile);
		}
		catch(FileNotFoundException e)
		{
			ServiceTableModel.insertIntoLog(-10000,
"makeBatchFile",MainFrame.rsb_Messages.getString("Err_Opening_Stream")+e.getMessage(),null,null,null);
			throw new AdminException(-10000,
MainFrame.rsb_Messages.getString("Err_File_Operation")+e.getMessage());
		}
		try
		{
			outStream.flush();
			outStream.close();
		}
		catch(IOException e)
		{
			ServiceTableModel.insertIntoLog(-10000,
"makeBatchFile",MainFrame.rsb_Messages.getString("Err_Writing_BatchFile")+e.getMessage(),null,null,null);
			throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_File_Operation")+" "+e.getMessage());
		}
	}//end of if block


      //executeBatchFile
      executeBatchFile();

	 // findStr searches the whole dump, so any occurrence of serviceName anywhere in the output
	 // counts as running.
	 if(!findStr(serviceName))
		return false;
	 else
		return true;
   }

   /**
    * Replaces the script file with exactly commandLine, encoded in the platform default charset,
    * with no line terminator added. Outside Windows the file is BatchFileName_1 and on Windows it
    * is BatchFileName. executeBatchFile chooses between the same two names with the same os.name
    * test, so the two methods must stay in step.
    */
   public static void makeBatchFile(String commandLine) throws AdminException
   {
       File batchFile = null;
	if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1)
	   batchFile = new File(ServiceTableModel.BatchFileName_1);
	else batchFile = new File(ServiceTableModel.BatchFileName);
       if(batchFile.exists())
       {
            // An old script that cannot be deleted is logged and reported as a file-operation
            // error, and nothing is written.
            if(batchFile.delete() == false)
            {
                ServiceTableModel.insertIntoLog(-10000,"makeBatchFile",MainFrame.rsb_Messages.getString("Err_Deleting_BatchSize"),null,null,null);
                throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_File_Operation"));
            }
       }
      FileOutputStream outputStream = null;
      try
      {
       outputStream = new FileOutputStream(batchFile);
      }
      catch(FileNotFoundException e)
      {
         ServiceTableModel.insertIntoLog(-10000,"makeBatchFile",MainFrame.rsb_Messages.getString("Err_Opening_Stream")+e.getMessage(),null,null,null);
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_File_Operation")+e.getMessage());
      }
      try
      {
         outputStream.write(commandLine.getBytes());
            outputStream.flush();
         outputStream.close();
      }
      catch(IOException e)
      {
         ServiceTableModel.insertIntoLog(-10000, "makeBatchFile", MainFrame.rsb_Messages.getString("Err_Writing_BatchFile")+e.getMessage(),null,null,null);
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_File_Operation")+" "+e.getMessage());
      }//Catch IO exception
   }

   /**
    * Runs the script that makeBatchFile wrote and blocks until it ends. The exit value is not
    * checked, so isServiceRunning judges the outcome only from the dump file through findStr.
    */
   public static void executeBatchFile() throws AdminException
   {
      Runtime runtime = Runtime.getRuntime();
      Process process = null;
      try
      {
	if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1)
	{
	    // The chmod is not waited for; sh reads the script itself, so the run below needs no
	    // execute bit.
	    runtime.exec("/bin/chmod a+x "+ServiceTableModel.BatchFileName_1);
	    // The script path handed to /bin/sh is user.dir joined to BatchFileName_1 with the
	    // platform separator.
	    process=runtime.exec("/bin/sh "+System.getProperty
	     ("user.dir")+File.separatorChar+ServiceTableModel.BatchFileName_1);
	}
	else process = runtime.exec(ServiceTableModel.BatchFileName);
      }
      catch(IOException e)
      {
         ServiceTableModel.insertIntoLog(-10000, "executeBatchFile",MainFrame.rsb_Messages.getString("Err_Executing_BatchFile")+" "+e.getMessage(),null,null,null);
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_Executing_Command")+" "+e.getMessage());
      }//Catch IO Exception
      try
      {
         // If the wait is interrupted, the event is logged and rethrown as AdminException.
         // Process.waitFor does not stop the child, so the script may still be running.
         process.waitFor();
      }
      catch(InterruptedException e)
      {
         ServiceTableModel.insertIntoLog(-10000,"executeBatchFile",MainFrame.rsb_Messages.getString("Err_Waiting_Command_Completion")+" "+e.getMessage(),null,null,null);
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_Executing_Command")+" "+e.getMessage());
      }//Catch interrupted Exception
   }

 /**
  * Starts or stops a service given by its internal name (AMService, TMService or LDAPService,
  * ignoring case), whereas isServiceRunning takes the display names. Action 0 sends stop. The
  * command is the bundle's script entry plus stop or start, run through /bin/sh -c so the shell
  * parses the whole string. The method waits for the command to finish but does not check its exit
  * value.
  */
 public static void executeService(String serviceName,int action) throws AdminException
   {
       Runtime runtime = Runtime.getRuntime();
       Process process = null;
	   String commandToExecute = null;
	   String cmdRequiredAM = MainFrame.rsb_Gui.getString("Run_AlarmMailer");
       String cmdRequiredTM = MainFrame.rsb_Gui.getString("Run_ThumbnailManager");
       String cmdRequiredLDAP = MainFrame.rsb_Gui.getString("Run_LDAPService");



      try
      {
		  if(serviceName.equalsIgnoreCase(ServiceTableModel.AMService))
		  {
			if(action == 0)
				{
				   commandToExecute = cmdRequiredAM+" stop";
				   process=runtime.exec(new String[] {"/bin/sh", "-c", commandToExecute});
				}
			   else if(action == 1)
				{
				    commandToExecute = cmdRequiredAM+" start";
				    process=runtime.exec(new String[] {"/bin/sh", "-c", commandToExecute});
				}
		 }
		 else if(serviceName.equalsIgnoreCase(ServiceTableModel.TMService))
		 {
			if(action == 0)
				{
				   commandToExecute = cmdRequiredTM+" stop";
				   process=runtime.exec(new String[] {"/bin/sh", "-c", commandToExecute});
				}
				else
				{
				    commandToExecute = cmdRequiredTM+" start";
				    process=runtime.exec(new String[] {"/bin/sh", "-c", commandToExecute});
				}

		  }
		  else if(serviceName.equalsIgnoreCase(ServiceTableModel.LDAPService))
		  {
			if(action == 0)
			    {
						 commandToExecute = cmdRequiredLDAP+" stop";
						 process=runtime.exec(new String[] {"/bin/sh", "-c", commandToExecute});
			    }
			    else
			    {
						 commandToExecute = cmdRequiredLDAP+" start";
					     process=runtime.exec(new String[] {"/bin/sh", "-c", commandToExecute});
			    }
		  }
		  else  throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Invalid_Service"));
	}
      catch(IOException e)
      {
         ServiceTableModel.insertIntoLog(-10000, "executeBatchFile",MainFrame.rsb_Messages.getString("Err_Executing_BatchFile")+" "+e.getMessage(),null,null,null);
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_Executing_Command")+" "+e.getMessage());
      }//Catch IO Exception
      try
      {
         process.waitFor();
      }
      catch(InterruptedException e)
      {
         ServiceTableModel.insertIntoLog(-10000,"executeBatchFile",MainFrame.rsb_Messages.getString("Err_Waiting_Command_Completion")+" "+e.getMessage(),null,null,null);
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_Executing_Command")+" "+e.getMessage());
      }//Catch interrupted Exception
   }


   /**
    * Reads the whole dump file and reports whether strToFind occurs anywhere in it, upper-casing
    * both sides so case is ignored. A missing file is logged and reported with the Invalid_Command
    * message.
    */
   public static boolean findStr(String strToFind)  throws AdminException
   {
       File tmpFile = new File(ServiceTableModel.TmpDmpFileName);
	   if(!tmpFile.exists())
       {
           ServiceTableModel.insertIntoLog(-10000,"findStr",MainFrame.rsb_Messages.getString("Temp_File_Not_Found"),null,null,null);
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Invalid_Command"));
       }
	   FileInputStream fileToRead = null;
       try
       {
          fileToRead = new FileInputStream(tmpFile);
       }
       catch(FileNotFoundException e)
       {
          ServiceTableModel.insertIntoLog(-10000, "makeBatchFile",MainFrame.rsb_Messages.getString("Err_Opening_Stream")+" "+e.getMessage(),null,null,null);
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Invalid_Command")+" "+e.getMessage());
       }
       // The array is sized to the file length and filled by a single read call. The bytes are
       // then decoded with the platform default charset.
       byte[] data = new byte[(int)tmpFile.length()];
       try
       {
          fileToRead.read(data);
       }
       catch(IOException e)
       {
          ServiceTableModel.insertIntoLog(-10000, "makeBatchFile",MainFrame.rsb_Messages.getString("Err_Reading_Stream")+" "+e.getMessage(),null,null,null);
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_File_Operation")+" "+e.getMessage());
       }
       String strToConvert = new String(data);
       strToConvert = strToConvert.toUpperCase();
       strToFind = strToFind.toUpperCase();
       if(strToConvert.indexOf(strToFind)  ==  -1 )
           return false;
       else
           return true;
   }

   public static short getServicePort(String fileName,String strServiceName,String strIP)throws AdminException
   {
       try
       {
           // The local address is whatever InetAddress.getLocalHost resolves to. This host check
           // is repeated at the start of getCabinetList, getInIData, the four-argument setInIData,
           // getMailHost, getFromAddress, getCabinets, getUserName and getPassword.
           String strLocalHost = InetAddress.getLocalHost().getHostAddress();
           if(IsIPSame(strIP,strLocalHost) == false && IsIPSame(strIP,"127.0.0.1") == false)
           {
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("OSA_Can_Manage")+" : "+strServiceName+" "+MainFrame.rsb_Messages.getString("Only_On_Host"));
           }
       }
       catch(UnknownHostException e)
       {
           throw new AdminException(-10000,""+e);
       }
       String strData = getIniFileData(fileName);
       String strPort;
       XMLParser parser = new XMLParser(strData);
       int nPort=0;
       try
       {
           strPort = parser.getValueOf("serverport").trim();
           nPort = (Short.parseShort(strPort));
       }
       catch(NumberFormatException e)
       {
           throw new AdminException(-10000,MainFrame.rsb_Messages.getString("The_File")+" "+fileName+" "+MainFrame.rsb_Messages.getString("Invalid_Port"));
       }
       return (short)nPort;
   }

   /**
    * Returns the whole file as a string decoded as ISO-8859-1, which maps each byte to exactly one
    * char. setInIData encodes with the same charset, so reading then writing back unchanged text
    * keeps every byte. Failures to open, to get the length, to read, and a short read each become
    * an AdminException with its own message.
    */
   public static String  getIniFileData(String fileName) throws AdminException
   {
       RandomAccessFile file = null;
       byte data[] = null;
       try
       {
	   try
       {
           file = new RandomAccessFile(fileName,"r");
       }
       catch(Exception e)
       {
           throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_Opening_File_ReadMode")+" "+e);
       }
       long fileLen = -1;
       try
       {
           fileLen = file.length();
       }
       catch(Exception e)
       {
           throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_Finding_File_Length")+" "+e);
       }
       data = new byte[(int)fileLen];   //assuming the file is modest in size
       int bytesRead = -1;
       try
       {
           bytesRead = file.read(data);
       }
       catch(Exception e)
       {
           throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_Reading_FileData")+" "+e);
       }
       // A single read must return the full length. A file that changed size between length() and
       // read, or a partial read, makes the call fail rather than return partial data.
       if ( bytesRead != fileLen )
       throw new AdminException(-10000,MainFrame.rsb_Messages.getString("FileLength_Changed"));
       }
	   finally
       {
           try
           {
               // If opening failed, file is still null and close throws. The empty catch swallows
               // that, so the caller sees the open error thrown above.
               file.close();
		   }    
           catch(Exception ignore)
           {
           }
       }
       try
       {
           return new String(data,"8859_1");
       }
	   catch (UnsupportedEncodingException e)
       {
           throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Encoding_Not_Supported")+" "+e.getMessage());
	   }  
   }

    ///////////////////////////////////////////////////////////////////////
    // Compares given ip addresses, returns true if same, false otherwise
    ///////////////////////////////////////////////////////////////////////
    public static boolean IsIPSame(String strIP1,String strIP2)
    {
        boolean bSame = true;
        int nIndex1=-1, nIndex2=-1;
        String strHost1,strHost2;
        short shIP1,shIP2;
        //check to see whether the entries are in IP address format or not
        nIndex1 = strIP1.indexOf('.');
        strHost1=strIP1;
        nIndex2 = strIP2.indexOf('.');
        strHost2=strIP2;
        if(nIndex1 < 0 && nIndex2 < 0)
        {

            if(strIP1.equalsIgnoreCase(strIP2) == true)
                bSame = true;
            else bSame = false;
            return bSame;
        }
	else
	{
		if(nIndex1 >= 0 && nIndex2 >= 0)
			bSame = true;
		else bSame = false;
	}
        if(bSame)
        {
            // Each part is parsed with Short.parseShort, which throws NumberFormatException for a
            // non-numeric part, and this method does not catch it.
            shIP1 = Short.parseShort(strHost1.substring(0,strHost1.indexOf('.')));
            shIP2 = Short.parseShort(strHost2.substring(0,strHost2.indexOf('.')));

            // Parts are compared left to right, and the first mismatch ends the comparison with
            // false.
            if(shIP1 == shIP2)
            {
                //skip the first number
                strHost1 = strHost1.substring(strHost1.indexOf('.')+1);
                strHost2 = strHost2.substring(strHost2.indexOf('.')+1);

                shIP1 = Short.parseShort(strHost1.substring(0,strHost1.indexOf('.')));
                shIP2 = Short.parseShort(strHost2.substring(0,strHost2.indexOf('.')));

                if(shIP1 == shIP2)
                {
                    //skip the second number
                    strHost1 = strHost1.substring(strHost1.indexOf('.')+1);
                    strHost2 = strHost2.substring(strHost2.indexOf('.')+1);

                    shIP1 = Short.parseShort(strHost1.substring(0,strHost1.indexOf('.')));
                    shIP2 = Short.parseShort(strHost2.substring(0,strHost2.indexOf('.')));

                    if(shIP1 == shIP2)
                    {
                        //skip the third number
                        strHost1 = strHost1.substring(strHost1.indexOf('.')+1);
                        strHost2 = strHost2.substring(strHost2.indexOf('.')+1);

                        // With three dots removed, the rest is parsed whole, so the fourth part
                        // must contain no further dot.
                        shIP1 = Short.parseShort(strHost1);
                        shIP2 = Short.parseShort(strHost2);

                        if( shIP1 != shIP2)
                            bSame = false;
                        else bSame = true;
                    }
                    else
                        bSame = false;
                }//end of if
                else
                    bSame = false;
            }//end of if
            else  //the IPs do not match
                bSame = false;
        }//end of if
        return bSame;
    }
    ////////////////////////////////////////////
    // Function Name: getCabinetList
    // Arguments:
    //   Input - fileName, configuration file name;
    //               strServiceName, server name;
    //               strIP, server ip address
    //   Output - String containing the list of
    //               cabinets configured in the service
    ////////////////////////////////////////////
    public static String getCabinetList(String fileName,String strServiceName,String strIP) throws AdminException
    {
        try
        {
            String strLocalHost = InetAddress.getLocalHost().getHostAddress();
            if(IsIPSame(strIP,strLocalHost) == false && IsIPSame(strIP,"127.0.0.1") == false)
                throw new AdminException(-10000,MainFrame.rsb_Messages.getString("OSA_Can_Manage")+" : "+strServiceName+" "+MainFrame.rsb_Messages.getString("Only_On_Host"));
        }
        catch(UnknownHostException e)
        {
            throw new AdminException(-10000,""+e);
        }
        String strCabinetList = getIniFileData(fileName);

        XMLParser parser = new XMLParser(strCabinetList);
        // The cabinets element is returned trimmed. getCabinets reads a different element,
        // CabinetList, from its file.
        strCabinetList = parser.getValueOf("cabinets").trim();
        return strCabinetList;
    }

   /**
    * Passes commandToExecute to Runtime.exec, which splits it on whitespace and starts the program
    * directly, without a shell. It waits for the program and throws if the exit value is not 0,
    * the only method here that treats a nonzero exit as failure.
    */
   public static void executeCommand(String commandToExecute) throws AdminException
   {
      Runtime runtime = Runtime.getRuntime();
      Process process = null;
      try
      {
         process = runtime.exec(commandToExecute);
      }
      catch(SecurityException e)
      {
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Invalid_Rights_to_Execute")+ " "+e);
      }//Catch Security Exception
      catch(IOException e)
      {
         throw new AdminException(-10000, MainFrame.rsb_Messages.getString("IOException")+" "+e);
      }//Catch Input/Output Exception
      try
      {
         process.waitFor();
      }
      catch(InterruptedException e)
      {
         throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Interrupted_Executing_Command")+" "+e);
      }//Catch Interrupted Exception
      if(process.exitValue() != 0)
              throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Command_Terminated_Unsuccessfully"));

   }//def executeCommand(String)

   /**
    * Returns the raw text from getIniFileData after the local-host check.
    */
   static public String getInIData(String fileName,String strServiceName,String strIP) throws AdminException
   {
       try
       {
           String strLocalHost = InetAddress.getLocalHost().getHostAddress();
           if(IsIPSame(strIP,strLocalHost) == false && IsIPSame(strIP,"127.0.0.1") == false)
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("OSA_Can_Manage")+" : "+strServiceName+" "+MainFrame.rsb_Messages.getString("Only_On_Host"));

       }
       catch(UnknownHostException e)
       {
           throw new AdminException(-10000,""+e);
       }
       return getIniFileData(fileName);
   }

   /**
    * Runs the local-host check, then delegates the write to the two-argument overload.
    */
   public static void setInIData(String fileName,String strServiceName,String strIP,String strData) throws AdminException
   {
       try
       {
           String strLocalHost = InetAddress.getLocalHost().getHostAddress();
           if(IsIPSame(strIP,strLocalHost) == false && IsIPSame(strIP,"127.0.0.1") == false)
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("OSA_Can_Manage")+" : "+strServiceName+" "+MainFrame.rsb_Messages.getString("Only_On_Host"));
       }
       catch(UnknownHostException e)
       {
           throw new AdminException(-10000,""+e);
       }
       setInIData(fileName,strData);

   }

   /**
    * Replaces fileName with strData and keeps the previous version as fileName_Org. The data goes
    * to fileName_New first, any old _Org regular file is deleted, the current file is renamed to
    * _Org, and _New is renamed into place. Each failed step throws AdminException. An
    * AdminException raised inside a step is caught by that step's catch and rethrown with the
    * step's own message.
    */
   public static void setInIData(String fileName,String strData) throws AdminException
   {
       String strTempFileName  = null;
	   String strOrgFileName = null;
       RandomAccessFile fileUpload =null;
       strTempFileName = fileName+"_New";
       strOrgFileName = fileName+"_Org";
       try
       {
           // Opening in rw mode creates the _New file if it does not exist.
           fileUpload = new RandomAccessFile(strTempFileName,"rw");
       }
       catch(Exception e)
       {
	   e.printStackTrace();
           throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_Creating_NewFile")+" "+e);
       }
       try
       {
           // This matches the ISO-8859-1 decoding in getIniFileData. Chars that charset cannot
           // represent do not come back unchanged.
           fileUpload.write(strData.getBytes("8859_1"));
       }
       catch(Exception ex)
       {
	   ex.printStackTrace();
           throw new AdminException(-10000,MainFrame.rsb_Messages.getString("Err_Writing_To_File")+" "+ex);
       }
       try
       {
           fileUpload.close();
       }
       catch(Exception ignore)
       {}
     File fdNew=null, fdOrg =null,  fdActual = null;
        fdOrg = new File(strOrgFileName);
		fdActual = new File(fileName);
        fdNew = new File(strTempFileName);

 	try
        {
		if(fdOrg.exists())
			if(fdOrg.isFile())
				if(!fdOrg.delete())
 					throw new AdminException(-10000,
MainFrame.rsb_Messages.getString("Insufficient_Rights"));
	    }
		catch(Exception ex)
        {
			ex.printStackTrace();
			throw new AdminException(-10000,
MainFrame.rsb_Messages.getString("Err_Deleting_OldFile")+" "+ex);
		}

 	try
        {
		// If fileName does not exist, this rename fails and the method throws, leaving the _New
		// file on disk.
		if(!fdActual.renameTo(fdOrg))
	 		throw new AdminException(-10000,
MainFrame.rsb_Messages.getString("Insufficient_Rights"));
	    }
		catch(Exception ex)
        {
			ex.printStackTrace();
			throw new AdminException(-10000,
MainFrame.rsb_Messages.getString("Err_Renaming_OriginalFile")+" "+ex);
		}
	try
        {
		// The new file takes the original name only after the old one has moved to _Org, so if
		// this rename fails the old contents are still under _Org.
		if(!fdNew.renameTo(fdActual))
			throw new AdminException(-10000,
MainFrame.rsb_Messages.getString("Insufficient_Rights"));
	    }
		catch(Exception ex)
        {
			ex.printStackTrace();
			throw new AdminException(-10000,
MainFrame.rsb_Messages.getString("Err_Renaming_NewFile")+" "+ex.getMessage());
		}
   }

   /**
    * Returns the trimmed mailhost element after the local-host check.
    */
   public static String getMailHost(String fileName,String strServiceName,String strIP) throws AdminException
   {
       try
       {
           String strLocalHost = InetAddress.getLocalHost().getHostAddress();
           if(IsIPSame(strIP,strLocalHost) == false && IsIPSame(strIP,"127.0.0.1") == false)
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("OSA_Can_Manage")+" : "+strServiceName+" "+MainFrame.rsb_Messages.getString("Only_On_Host"));
       }
       catch(UnknownHostException e)
       {
           throw new AdminException(-10000,""+e);
       }
       String strIniData = getIniFileData(fileName);
       String strMailHost;
       XMLParser parser = new XMLParser(strIniData);
       strMailHost = parser.getValueOf("mailhost").trim();
       return strMailHost;

   }

   /**
    * Returns the trimmed fromaddress element after the local-host check.
    */
   public static String getFromAddress(String fileName,String strServiceName,String strIP) throws AdminException
   {
       try
       {
           String strLocalHost = InetAddress.getLocalHost().getHostAddress();
           if(IsIPSame(strIP,strLocalHost) == false && IsIPSame(strIP,"127.0.0.1") == false)
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("OSA_Can_Manage")+" :"+strServiceName+" "+MainFrame.rsb_Messages.getString("Only_On_Host"));
       }
       catch(UnknownHostException e)
       {
           throw new AdminException(-10000,""+e);
       }
       String strIniData = getIniFileData(fileName);
       String strFromAddress;
       XMLParser parser = new XMLParser(strIniData);
       strFromAddress = parser.getValueOf("fromaddress").trim();
       return strFromAddress;

   }

   /**
    * Checks a string of the form local@domain. There must be no space anywhere and an '@' that is
    * not first. After it, the text must split on dots into non-empty parts, with at least one dot.
    * Any exception, such as the one a null argument causes, gives false.
    */
   public static boolean isURLValid(String strURL)
   {
       try
       {
           int length = strURL.length();
           for(int i=0; i<length; i++)
           {
              if(strURL.charAt(i) == 0x20)
                   return false;
           }
           int index = strURL.indexOf('@');
           if(index != -1 && index != 0)
           {
               int nIndex;
               String strRestURL = strURL;
               int nIndexOfDot = strRestURL.indexOf('.', index);
               // nIndexOfDot is the first dot after the '@'; dots before it are allowed.
               if(nIndexOfDot == -1)
               return false;
               else if(index > nIndexOfDot) return false;
               else if((index + 1) == nIndexOfDot) return false;
               else
               {
		    nIndex = index; //keep searching dot only after @ till end
		      do
        	      {
			  strRestURL = strRestURL.substring(nIndex+1); //remove section up to the last dot found
	          if(strRestURL.equals(""))
			     return false;
		          nIndex = strRestURL.indexOf('.'); //see next instance of dot
			  if(nIndex == -1)
          		  {
			    if(strRestURL.length()==0)
			    return false;
			    else return true;
        		  }
        		  else if(nIndex==0) return false;
               	      }while(true);
               }
           }
           else return false;
        }
        catch(Exception e)
        {
            return false;
        }
   }

   /**
    * Returns the trimmed CabinetList element after the local-host check.
    */
   public static String getCabinets(String fileName,String strServiceName,String strIP) throws AdminException
   {
       try
       {
           String strLocalHost = InetAddress.getLocalHost().getHostAddress();
           if(IsIPSame(strIP,strLocalHost) == false && IsIPSame(strIP,"127.0.0.1") == false)
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("OSA_Can_Manage")+" :"+strServiceName+" "+MainFrame.rsb_Messages.getString("Only_On_Host"));
       }
       catch(UnknownHostException e)
       {
           throw new AdminException(-10000,""+e);
       }
       String strOSAIni = getIniFileData(fileName);
       String strCabinets;
       XMLParser parser = new XMLParser(strOSAIni);
       strCabinets = parser.getValueOf("CabinetList").trim();
       return strCabinets;

   }

   /**
    * Returns the trimmed UserName element after the local-host check.
    */
   public static String getUserName(String fileName,String strServiceName,String strIP) throws AdminException
   {
       try
       {
           String strLocalHost = InetAddress.getLocalHost().getHostAddress();
           if(IsIPSame(strIP,strLocalHost) == false && IsIPSame(strIP,"127.0.0.1") == false)
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("OSA_Can_Manage")+" :"+strServiceName+" "+MainFrame.rsb_Messages.getString("Only_On_Host"));
       }
       catch(UnknownHostException e)
       {
           throw new AdminException(-10000,""+e);
       }
       String strOSAIni = getIniFileData(fileName);
       String strUserName;
       XMLParser parser = new XMLParser(strOSAIni);
       strUserName = parser.getValueOf("UserName").trim();
       return strUserName;

   }

   /**
    * Returns the Password element after the local-host check. It is not trimmed, so surrounding
    * whitespace is kept.
    */
   public static String getPassword(String fileName,String strServiceName,String strIP) throws AdminException
   {
       try
       {
           String strLocalHost = InetAddress.getLocalHost().getHostAddress();
           if(IsIPSame(strIP,strLocalHost) == false && IsIPSame(strIP,"127.0.0.1") == false)
               throw new AdminException(-10000,MainFrame.rsb_Messages.getString("OSA_Can_Manage")+" :"+strServiceName+" "+MainFrame.rsb_Messages.getString("Only_On_Host"));
       }
       catch(UnknownHostException e)
       {
           throw new AdminException(-10000,""+e);
       }
       String strOSAIni = getIniFileData(fileName);
       String strPassword;
       XMLParser parser = new XMLParser(strOSAIni);
       strPassword = parser.getValueOf("Password");
       return strPassword;

   }


    static public boolean isServiceValid(String strService,String strIP)
    {
        return true;
    }

     /**
      * Rejects the same code points as validateCabName except 32, so a label may contain that
      * character. There is no empty or leading-character rule, so an empty label gives false,
      * meaning accepted.
      */
     public static boolean validateSMSLabel( String strParam)
   {
       int nLength = strParam.length();
       strNewText = new StringBuffer();
       char schar;
       boolean bSuccess = false;
         for (int i=0; i< nLength; i++)
          {
            schar = strParam.charAt(i);
            if(
	      schar == 60 || schar == 62 || schar == 63 ||
	      schar == 44 || schar == 42 || schar == 34 || schar ==  124 ||
	      schar == 47 ||schar==  43 ||schar==  92
		  ||schar==36||schar==35||schar==37||schar==33||schar==126
          ||schar==64
          ||schar==94||schar==38||schar==40||schar==41
          ||schar==61||schar==91 ||schar==93 ||schar==123
          ||schar==125 ||schar==58||schar==59 ||schar==39
		  ||schar==46||schar==96
		)
		 bSuccess = true;
		  else
                   strNewText.append(schar);
	  }
      return bSuccess;
   }

    /**
     * Returns true only when the number after CODE=, or after ERR= if CODE= is absent, equals
     * 12505. The message is searched upper-cased, so the markers match in any case. The number is
     * the text between the marker and the next ')' after it, trimmed: "(ERR= 12505 )" yields 12505
     * and true. With no ')' after the marker, or a non-integer in between, substring or parseInt
     * throws, and nothing here catches it.
     */
    static public boolean isServiceError(String strError)
    {
        String strMessage = strError.toUpperCase();
        int nIndex = strMessage.indexOf("CODE=");
        int code ;
        if(nIndex < 0)
        {
            nIndex = strMessage.indexOf("ERR=");
            if(nIndex < 0)
                return false;
            // The offset 4 is the length of "ERR="; below, 5 is the length of "CODE=".
            code = Integer.parseInt(strMessage.substring(nIndex+4,strMessage.indexOf(")",nIndex)).trim());
            switch(code)
            {
                case 12505:return true;
                default : return false;
            }
        }
        // CODE= takes precedence: this branch runs whenever that marker is present, even if ERR=
        // also occurs.
        code = Integer.parseInt(strMessage.substring(nIndex+5,strMessage.indexOf(")",nIndex)).trim());
        switch(code)
        {
            case 12505:return true;
            default : return false;
        }
    }


    /**
     * Reads the Notification Sink and Scheduler sections with getFirstValueOf, then takes each
     * section's Enabled value with a second parser over that section's text. Start and end times
     * are read only when the scheduler value equals TRUE ignoring case; otherwise they go to
     * setProperty as empty strings. Parsing errors become an AdminException naming the file.
     * Errors from getIniFileData happen before the try and propagate with their own message.
     */
    public static AdvancedProperties getAdvancedProperty(String fileName,String strServiceName,String strIP) throws AdminException
    {
        String strData = getIniFileData(fileName);
        String strNSink = "",strScheduler="";
        String strNSinkSection="", strSchedulerSection="", strStartTime="";
        String strEndTime="";
        XMLParser parser = new XMLParser(strData);
        AdvancedProperties ap;
        try
        {
            strNSinkSection = parser.getFirstValueOf("Notification Sink");
            XMLParser nSinkParser = new XMLParser(strNSinkSection);
            strNSink = nSinkParser.getValueOf("Enabled");
            strSchedulerSection= parser.getFirstValueOf("Scheduler");
            XMLParser schedulerParser = new XMLParser(strSchedulerSection);
            strScheduler =  schedulerParser.getValueOf("Enabled");
            if (strScheduler.equalsIgnoreCase("TRUE"))
            {
                strStartTime = schedulerParser.getValueOf("starttime");
                strEndTime = schedulerParser.getValueOf("endtime");
            }

            ap = new AdvancedProperties ();
            ap.setProperty(strNSink,strScheduler,strStartTime,strEndTime);
        }
        catch(Exception e)
        {
            throw new AdminException(-10000,
            MainFrame.rsb_Messages.getString("The_File")+" "+fileName+" "+MainFrame.rsb_Messages.getString
            ("Invalid_Specification")+e.getMessage());
        }
      return ap;

   }
}//end of GeneralFunction
