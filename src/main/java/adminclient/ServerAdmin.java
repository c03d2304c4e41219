/*
 * Sends administration commands as XML over a socket and always returns an XML reply string, never
 * an exception. invokeCommand(String) dispatches on the AdminOption value: Connect opens the link
 * and sends a login request, Disconnect closes it, ValidateUser checks Admin.xml, and anything
 * else is written and answered over the open streams. The three-argument invokeCommand builds the
 * request from a per-server XML file and swaps encoded password values for clear text. It then
 * calls the one-argument version and stores the reply back into that file. The socket and its
 * streams are shared state: they are set by Connect and cleared by Disconnect.
 */
package adminclient;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Locale;

public class ServerAdmin implements AdminConstants
{
	/**
	 * Socket for the current connection; null while disconnected, and reset to null by Disconnect
	 * whatever the close outcome.
	 */
	Socket client = null;

	/**
	 * Paired streams for framed messages: each message is an int byte count followed by that many
	 * bytes in ServiceTableModel.OSAEncoding.
	 */
	DataInputStream in;
	DataOutputStream out;

	/**
	 * Error codes are negative and travel in the reply's Status element, where 0 means success;
	 * getMessage maps each one to localized text.
	 */
	public static final int JTSE_SYS_ERR                   = -8000;

	public static final int JTSE_FILE_NOT_FOUND            = -8001;
	public static final int JTSE_UNKNOWN_HOST              = -8002;
	public static final int JTSE_IO_EXCEPITON              = -8003;

	public static final int JTSE_NULL_POINTER_EXCEPTION    = -8004;
	public static final int JTSE_NUMBER_FORMAT_EXCEPTION   = -8005;
    public static final int JTSE_COMMAND_DOES_NOT_EXIST    = -8006;
    public static final int JTSE_EOF_EXCEPITON             = -8007;
    public static final int JTSE_CONNECTION_EXCEPITON      = -8008;
    public static final int JTSE_NO_ROUTE_EXCEPITON        = -8009;
    public static final int JTSE_INVALID_USER_OR_PASSWORD  = -8010;

	public ServerAdmin()
	{

	}

	/**
	 * Returns the server reply, or an error document built by generalError; the command name is
	 * the trimmed AdminOption value.
	 */
	public String invokeCommand(String input)
	{
		int lStatus;

		XMLParser xmlParser = new XMLParser(input);
		String command = xmlParser.getValueOf("AdminOption").trim();

		if(command.equals("Connect"))
		{
			int status = 0;
			// The Connect request is rebuilt with only the ForcefulLogin value instead of
			// forwarding the caller's input.
			StringBuffer inputfile = new StringBuffer();
			XMLGenerator xml = new XMLGenerator();

			inputfile.append(xml.createInputFile(command, 'A'));
			inputfile.append(xml.writeValueOf("ForcefulLogin", xmlParser.getValueOf("ForcefulLogin")));
			inputfile.append(xml.closeInputFile(command));
			
			try
			{
				// Connect runs before the write so the connection exists first; if it throws
				// AdminException, nothing is written and the exception's code and message are
				// returned.
				Connect(xmlParser);
				status = writeXML(inputfile.toString());
				
				if (status != 0)
				{
					return (generalError(command, status, getMessage(status)));
				} 
				else 
				{
					String output = getXML(command);
					try
					{
						// The read timeout is set only after the Connect reply has been read, so
						// the login reply is read under whatever timeout the socket already had.
						client.setSoTimeout((int) ServiceTableModel.SocketTimeout);
					} 
					catch (Exception e)
					{
						throw new AdminException(JTSE_SYS_ERR, MainFrame.rsb_Messages.getString("Err_Initializing_Connection"));
					}
					return output;
				}
			} 
			catch (AdminException ex)
			{
				return generalError(command, ex.ErrorCode, ex.ErrorMsg);
			}
		}
		else if(command.equals("Disconnect"))
		{
			return Disconnect();
		}
		else if(command.equals("ValidateUser"))
		{
			return ValidateUser(xmlParser);
		}
		else
		{
			// Commands other than the three above are forwarded exactly as given.
			lStatus = writeXML(input);
			if(lStatus != 0)
			{
				return (generalError(command, lStatus, getMessage(lStatus)));
			}
			else
			{
				return getXML(command);
			}
		}
	}

	/**
	 * serverName selects the request file, and command selects the Command element inside it. The
	 * reply is saved into that element's Output section, or the file is deleted after a successful
	 * Disconnect.
	 */
	public String invokeCommand(String input, String command, String serverName)
	{
		String lOutput = null, lInput = null, fileName = null;
		StringBuffer fileData = new StringBuffer(), inputfile;
		XMLParser fileParser = null, replyParser = null;
		int ifrom=0, ifrom2 = 0;
		XMLGenerator xml;

		try
		{
			xml = new XMLGenerator();
			inputfile = new StringBuffer();

			fileName = System.getProperty("user.dir");
			// For example, a user.dir of /opt/admin and a serverName of " srv1 " give
			// /opt/admin/Server/srv1.xml.
			fileName = fileName + File.separatorChar + "Server" + File.separatorChar + serverName.trim() + ".xml";
			// A Connect whose serverName contains '#' after its first character gets its document
			// from GenerateFile instead of the disk; fileName is still computed because the reply
			// is written there afterwards.
			if(command.equals("Connect") && serverName.indexOf("#") > 0)
			{
				GenerateFile objGenFile = new GenerateFile(serverName);
				fileData.append(objGenFile.getFileData());
			}
			else
			{
				BufferedReader reader = new BufferedReader(new FileReader(fileName));
				String line;
				// Each line is re-terminated with "\n", so the indexes found later in fileData
				// line up with the text that gets written back.
				do
				{
					line = reader.readLine();
					if(line != null)
					{
						fileData.append(line);
						fileData.append("\n");
					}
				} while(line != null);
				reader.close();
				reader = null;
			}

			fileParser = new XMLParser(fileData.toString());
			// Steps through Command elements in binary mode until one's trimmed Name equals
			// command; -1 means none matched.
			do
			{
				ifrom = fileParser.getStartIndex("Command", ifrom,0,"Binary");
			}while((!command.equals(fileParser.getValueOf("Name",ifrom,0,"Binary").trim())) && (ifrom != -1));
			if(ifrom == -1)
			{
				int status = JTSE_COMMAND_DOES_NOT_EXIST;
				return generalError(command, status, getMessage(status));
			}
			ifrom2 = fileParser.getEndIndex("Command",ifrom,0,"Binary");
	
			inputfile.append(xml.createInputFile(command, 'A'));
			// The request is the header plus the matched command's Input section; for Connect
			// only, the caller's input follows it.
			inputfile.append(fileParser.getValueOf("Input",ifrom,ifrom2,"Binary"));
		
			if (command.equals("Connect"))
				inputfile.append(input);

			inputfile.append(xml.closeInputFile(command));
			lInput = inputfile.toString();
			
			{
				// Tags are found on an upper-cased copy, so matching ignores case, and its offsets
				// are used on lInput. Because the search includes the "<", "<PASSWORD>" does not
				// match inside "<USERPASSWORD>", which is why each tag gets its own pass.
				String paswdtag = "PASSWORD";
				String str1ClrTxt = null, str2ClrTxt=null, str1Encrypt=null;
				//Replace OSAEncrypted text in lInput with corresponding Plain text
				String newString = lInput.toUpperCase(Locale.ENGLISH);
				int fromIndex = 0;
				while (fromIndex != -1)
				{
					fromIndex = newString.indexOf(("<"+paswdtag+">"),fromIndex);

					if (fromIndex != -1)
					{
						int toIndex = newString.indexOf(("</"+paswdtag+">"),fromIndex + 1);
						str1Encrypt = lInput.substring(fromIndex + paswdtag.length() + 2, toIndex);
						// The encoded value goes through EncodeImage.decodeImageData and then
						// OSASecurity.decode, and the resulting bytes are read as UTF-8.
						str1ClrTxt = new String(OSASecurity.decode(EncodeImage.decodeImageData(str1Encrypt)),"UTF-8");

						str2ClrTxt = lInput.substring(0, fromIndex + paswdtag.length() + 2);
						str2ClrTxt += str1ClrTxt;
						str2ClrTxt += lInput.substring(toIndex);
						lInput = str2ClrTxt;
						newString = lInput.toUpperCase(Locale.ENGLISH);
						// Example: with a tag at 0 and "PASSWORD" (8 letters + 2 brackets = 10), a
						// decoded "ab" makes the next search start at 12, just past the inserted
						// text, so it is not rescanned.
						fromIndex = fromIndex + paswdtag.length() + 2 + str1ClrTxt.length();
					}
				}
			}

			{
				// Same replacement as the PASSWORD pass, for USERPASSWORD elements.
				String paswdtag = "USERPASSWORD";
				String str1ClrTxt = null, str2ClrTxt=null, str1Encrypt=null;
				
				//Replace OSAEncrypted text in lInput with corresponding Plain text
				String newString = lInput.toUpperCase(Locale.ENGLISH);
				int fromIndex = 0;
				while (fromIndex != -1)
				{
					fromIndex = newString.indexOf(("<"+paswdtag+">"),fromIndex);

					if (fromIndex != -1)
					{
						int toIndex = newString.indexOf(("</"+paswdtag+">"),fromIndex + 1);
						
						str1Encrypt = lInput.substring(fromIndex + paswdtag.length() + 2, toIndex);
						str1ClrTxt = new String(OSASecurity.decode(EncodeImage.decodeImageData(str1Encrypt)),"UTF-8");

						str2ClrTxt = lInput.substring(0, fromIndex + paswdtag.length() + 2);
						str2ClrTxt += str1ClrTxt;
						str2ClrTxt += lInput.substring(toIndex);
						lInput = str2ClrTxt;
						newString = lInput.toUpperCase(Locale.ENGLISH);
						fromIndex = fromIndex + paswdtag.length() + 2 + str1ClrTxt.length();
					}
				}
			}

			{
				// Same replacement again, for CABINETUSERPASSWORD elements.
				String paswdtag = "CABINETUSERPASSWORD";
				String str1ClrTxt = null, str2ClrTxt=null, str1Encrypt=null;
				
				//Replace OSAEncrypted text in lInput with corresponding Plain text
				String newString = lInput.toUpperCase(Locale.ENGLISH);
				int fromIndex = 0;
				while (fromIndex != -1)
				{
					fromIndex = newString.indexOf(("<"+paswdtag+">"),fromIndex);

					if (fromIndex != -1)
					{
						int toIndex = newString.indexOf(("</"+paswdtag+">"),fromIndex + 1);
						str1Encrypt = lInput.substring(fromIndex + paswdtag.length() + 2, toIndex);
						str1ClrTxt = new String(OSASecurity.decode(EncodeImage.decodeImageData(str1Encrypt)),"UTF-8");
						str2ClrTxt = lInput.substring(0, fromIndex + paswdtag.length() + 2);
						str2ClrTxt += str1ClrTxt;
						str2ClrTxt += lInput.substring(toIndex);
						lInput = str2ClrTxt;
						newString = lInput.toUpperCase(Locale.ENGLISH);
						fromIndex = fromIndex + paswdtag.length() + 2 + str1ClrTxt.length();
					}
				}
			}

			// Hands the finished request to the dispatcher, which handles Connect, Disconnect and
			// ValidateUser specially.
			lOutput = invokeCommand(lInput);
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
			return generalError(command, JTSE_FILE_NOT_FOUND, MainFrame.rsb_Messages.getString("File_Not_Found"));
		}
		catch(IOException e)
		{
			e.printStackTrace();
			lOutput = generalError(command, JTSE_IO_EXCEPITON, MainFrame.rsb_Messages.getString("IO_Error"));
		}
		catch(NumberFormatException e)
		{
		 	e.printStackTrace();
			lOutput = generalError(command, JTSE_NUMBER_FORMAT_EXCEPTION, MainFrame.rsb_Messages.getString("Number_Format_Exception"));
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			lOutput = generalError(command, JTSE_NULL_POINTER_EXCEPTION, MainFrame.rsb_Messages.getString("Null_Pointer_Exception"));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			lOutput = generalError(command, JTSE_SYS_ERR, e.getMessage());
		}
		try
		{
			replyParser = new XMLParser(lOutput);
			// The file is deleted only for a Disconnect on a '#' server whose reply Status parses
			// to 0; every other outcome is saved.
			if(command.equals("Disconnect") && serverName.indexOf("#") > 0 && Integer.parseInt(replyParser.getValueOf("Status").trim()) == 0)
			{
				File reqFile = new File(fileName);
				reqFile.delete();
				reqFile = null;
			}
			else
			{
				// Store the reply in the command's Output section of the file
				ifrom2 = fileParser.getStartIndex("Output", ifrom,0,"Binary");
				ifrom = fileParser.getEndIndex("Output", ifrom2,0,"Binary");                      
				// Splices the reply, indented, between the text before the Output start index and
				// the text from its end index in the original fileData.
				String newFileData = fileData.toString().substring(0,ifrom2);
				newFileData = newFileData + "\n\t\t\t";
				newFileData += lOutput;
				newFileData += "\n\t\t";
				newFileData += fileData.toString().substring(ifrom);

				FileWriter tempWriter = new FileWriter(fileName);
				// Every <Password>…</Password> element, matched case-sensitively, is cut from the
				// document before it is saved.
				tempWriter.write(removePasswordTag(newFileData, "Password"));
				tempWriter.flush();
				tempWriter.close();
				tempWriter = null;
			}
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
			return (generalError(command, JTSE_FILE_NOT_FOUND, getMessage(JTSE_FILE_NOT_FOUND)));
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return(generalError(command, JTSE_IO_EXCEPITON, getMessage(JTSE_IO_EXCEPITON)));
		}
		catch(NumberFormatException e)
		{
		 	e.printStackTrace();
			return(generalError(command, JTSE_NUMBER_FORMAT_EXCEPTION, MainFrame.rsb_Messages.getString("Number format exception.")));
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			return(generalError(command, JTSE_NULL_POINTER_EXCEPTION, MainFrame.rsb_Messages.getString("Null pointer exception.")));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return(generalError(command, JTSE_SYS_ERR, e.getMessage()));
		}
		// Returns the reply from the first phase, which may itself be an error document.
		return lOutput;
	}

	public void Connect(XMLParser xmlParser) throws AdminException
	{
		MakeConnection.ConnectToServer(this, xmlParser);
	}

	/**
	 * Closes the socket, then the streams; the finally block nulls all three even on failure, so a
	 * later Connect starts from an empty state.
	 */
	public String Disconnect()
	{
		int status = 0;
		try
		{
			if(client != null)
			{
				client.close();
				in.close();
				out.close();
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
			status = JTSE_IO_EXCEPITON;
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
			status = JTSE_NUMBER_FORMAT_EXCEPTION;
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			status = JTSE_NULL_POINTER_EXCEPTION;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			status = JTSE_SYS_ERR;
			return generalError("Disconnect", JTSE_SYS_ERR, e.getMessage());
		}
		finally
		{
			client = null;
			in = null;
			out = null;
			// JTSE_SYS_ERR is skipped here because its catch has already returned a reply carrying
			// the exception text.
			if((status != 0) && (status != JTSE_SYS_ERR))
			{
				return (generalError("Disconnect", status, getMessage(status)));
			}
		}
		
		return generateXML("Disconnect");
	}

	/**
	 * Loads Admin.xml from user.dir, narrows it to LoginInfo, and finds the User whose trimmed
	 * UserName equals the requested one exactly. It then compares the trimmed request password
	 * with the decoded stored one; an unknown user and a wrong password both give
	 * JTSE_INVALID_USER_OR_PASSWORD.
	 */
	public String ValidateUser(XMLParser xmlParser)
	{
		int status = 0;
		String username = null, password = null;
		int ifrom = 0, ifrom2 = 0;

		FileInputStream fin = null;
		byte[] buf;
		XMLParser xmlParserAdmin = null;
		try
		{
			username = xmlParser.getValueOf("UserName");

			String fName = System.getProperty("user.dir");
			fName = fName + File.separatorChar + "Admin.xml";

			fin = new FileInputStream(fName);
			// The buffer is sized to the file length and filled by one read call, then decoded as
			// ISO-8859-1.
			buf = new byte[(int)new File(fName).length()];
			fin.read(buf);
			fin.close();
			fin = null;
			xmlParserAdmin = new XMLParser(new String(buf,"8859_1"));
			xmlParserAdmin.setInputXML(xmlParserAdmin.getValueOf("LoginInfo"));

			// Walks User elements the same way the Command search does, stopping on a UserName
			// match or at -1.
			do
			{
				ifrom = xmlParserAdmin.getStartIndex("User", ifrom, 0);
			}while((!username.equals(xmlParserAdmin.getValueOf("UserName", ifrom, 0).trim())) && (ifrom != -1));
			if(ifrom == -1)
			{
				status = JTSE_INVALID_USER_OR_PASSWORD;
			}
			else
			{
				ifrom2 = xmlParserAdmin.getEndIndex("User",ifrom, 0);
				password = xmlParser.getValueOf("Password").trim();
				String storedPassword = xmlParserAdmin.getValueOf("Password", ifrom, ifrom2);
				String storedClearText=new String(OSASecurity.decode(EncodeImage.decodeImageData(storedPassword)),"UTF-8");
				if(!(storedClearText.equals(password)))
				{
					status = JTSE_INVALID_USER_OR_PASSWORD;
				}
			}
		}            
		catch(UnknownHostException e)
		{
			e.printStackTrace();
			status = JTSE_UNKNOWN_HOST;
		}
		catch(EOFException e)
		{
			e.printStackTrace();
			status = JTSE_EOF_EXCEPITON;
		}
		catch(ConnectException e)
		{
			e.printStackTrace();
			status = JTSE_CONNECTION_EXCEPITON;
		}
		catch(NoRouteToHostException e)
		{
			e.printStackTrace();
			status = JTSE_NO_ROUTE_EXCEPITON;
		}
		catch(IOException e)
		{
			e.printStackTrace();
			status = JTSE_IO_EXCEPITON;
		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
			status = JTSE_NUMBER_FORMAT_EXCEPTION;
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
			status = JTSE_NULL_POINTER_EXCEPTION;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			status = JTSE_SYS_ERR;
			return (generalError("ValidateUser", JTSE_SYS_ERR, e.getMessage()));
		}
		finally
		{
			if((status != 0) && (status != JTSE_SYS_ERR))
			{
				return (generalError("ValidateUser", status, getMessage(status)));
			}
		}
		
		return generateXML("ValidateUser");
	}

	/**
	 * Success reply carrying only Status 0.
	 */
	public String generateXML(String command)
	{
		StringBuffer buf = new StringBuffer();
		try
		{
			XMLGenerator xml = new XMLGenerator();
			buf.append(xml.createOutputFile(command, 'A'));
			buf.append(xml.writeValueOf("Status", String.valueOf(0)));
			buf.append(xml.closeOutputFile(command));
		}
		catch(Exception e)
		{
			return generalError(command, JTSE_SYS_ERR, e.getMessage());
		}
		return buf.toString();
	}

	/**
	 * Frames the message as a 4-byte length and then the encoded bytes; it returns 0 or an error
	 * code and never throws.
	 */
	int writeXML(String inputFile)
	{
		byte[] tempBytes = null;
		int length;
		int status = 0;
		try
		{
			tempBytes = inputFile.getBytes(ServiceTableModel.OSAEncoding);
			length = tempBytes.length;
			out.writeInt(length);
			out.write(tempBytes, 0, length);
			out.flush();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			status = JTSE_IO_EXCEPITON;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			status = JTSE_SYS_ERR;
		}
		return status;
	}

	String getXML(String command)
	{
		int status = 0;

		try
		{
			// Only this int comes before the payload, matching the framing that writeXML produces.
			int remaining = in.readInt();  // length of the reply in bytes
			byte[] tempBytes = null;
			String encode=ServiceTableModel.OSAEncoding;

			tempBytes = new byte[remaining];
			
			if(remaining > 0)
			{
				int bytesRead = -1;
				int count = 0;
				// read may return fewer bytes than asked, so the loop continues at offset count.
				// For example, a length of 10 with a first read of 6 asks for the remaining 4 at
				// offset 6.
				do
				{
					bytesRead = in.read(tempBytes, count, remaining);

					// At end of stream the loop stops early, and any unread tail of tempBytes
					// stays as zero bytes in the decoded string.
					if(bytesRead == -1)
						break;

					count = count + bytesRead;
					remaining = remaining - bytesRead;
				}while(remaining > 0);
			}
			
			return new String(tempBytes, encode);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			status = JTSE_IO_EXCEPITON;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			status = JTSE_SYS_ERR;
			return(generalError(command, JTSE_SYS_ERR, e.getMessage()));
		}
		finally
		{
			// IO failures get their message here; system errors have already returned with the
			// exception text.
			if((status != 0) && (status != JTSE_SYS_ERR))
			{
				return (generalError(command, status, getMessage(status)));
			}
		}
		return null;
	}

	/**
	 * Builds an error document with Status and Error; a failure while generating it is ignored,
	 * leaving whatever had been appended, possibly an empty string.
	 */
	String generalError(String command, int errorCode, String errorMessage)
	{
		StringBuffer outputfile = new StringBuffer();

		XMLGenerator xml = new XMLGenerator();
		try
		{
			outputfile.append(xml.createOutputFile(command, 'A'));
			outputfile.append(xml.writeValueOf("Status", String.valueOf(errorCode)));
			outputfile.append(xml.writeValueOf("Error", errorMessage));
			outputfile.append(xml.closeOutputFile(command));
		}
		catch(Exception e){}

		xml = null;
		return(outputfile.toString());
	}

	String getMessage(int status)
	{
		String message = new String();
		// 0 maps to an empty message and unlisted codes to Unknown_Error; IO and EOF failures
		// share the Connection_Closed text.
		switch(status)
		{
			case JTSE_FILE_NOT_FOUND:
				message = MainFrame.rsb_Messages.getString("File_Not_Found");
				break;
			case JTSE_UNKNOWN_HOST:
				message = MainFrame.rsb_Messages.getString("Host_Not_Found");
				break;
			case JTSE_IO_EXCEPITON:
				message = MainFrame.rsb_Messages.getString("Connection_Closed");
				break;
			case JTSE_SYS_ERR:
				message = MainFrame.rsb_Messages.getString("System_Error");
				break;
			case JTSE_NUMBER_FORMAT_EXCEPTION:
				message = MainFrame.rsb_Messages.getString("Number_Format_Exception");
				break;
			case JTSE_NULL_POINTER_EXCEPTION:
				message = MainFrame.rsb_Messages.getString("Null_Pointer_Exception");
				break;
			case JTSE_COMMAND_DOES_NOT_EXIST:
				message = MainFrame.rsb_Messages.getString("Command_Not_Found");
				break;
			case JTSE_EOF_EXCEPITON:
				message = MainFrame.rsb_Messages.getString("Connection_Closed");
				break;
			case JTSE_CONNECTION_EXCEPITON:
				message = MainFrame.rsb_Messages.getString("Connection_Failure");
				break;
			case JTSE_NO_ROUTE_EXCEPITON:
				message = MainFrame.rsb_Messages.getString("No_Route_To_Host_Found");
				break;
			case JTSE_INVALID_USER_OR_PASSWORD:
				message = MainFrame.rsb_Messages.getString("Invalid_Credentials");
				break;
			case 0:
				message = "";
				break;
			default:
				message = MainFrame.rsb_Messages.getString("Unknown_Error");
			break;
		}
		return (message);
	}

	/**
	 * Each pass cuts from the first opening tag through the end of the first closing tag in the
	 * document. For example, "<a/><Password>x</Password><b/>" with "Password" becomes "<a/><b/>".
	 */
	public static String removePasswordTag(String strDoc, String strTagName)
	{
		int Index;

		 String tagNameOpen = "<"+strTagName+">";
		 String tagNameClose = "</"+strTagName+">";


		Index = strDoc.indexOf(tagNameOpen);
		
		while (Index>-1)
		{

			String before = strDoc.substring(0,Index);
			String after = strDoc.substring(strDoc.indexOf(tagNameClose)+tagNameClose.length());
			strDoc = before + after;
			Index = strDoc.indexOf(tagNameOpen);

		}
		return strDoc;

	}

}
