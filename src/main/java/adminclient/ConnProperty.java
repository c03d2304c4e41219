/*
 * Keeps the connection state of one server and runs admin commands against it through a
 * ServerAdmin. Connect derives a per-server XML file name from type, host and port and sends the
 * connect input. The other methods rely on the names Connect sets, so it must run first.
 * executeCommand encodes the password tags in the caller's input. It then splices that input into
 * the matching Command's Input element by writing a "new" copy and renaming files, and asks
 * ServerAdmin to run the command by name. With debug on, each command's input block and returned
 * output are echoed into the text area.
 */
package adminclient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.swing.JTextArea;

/**Connection property of a server. Commands are passed to the server through
 * a ServerAdmin instance, with their input written into an XML file.
 */
public class ConnProperty implements AdminConstants {
    public String ServerType = null;
    private ServerAdmin Admin = null;
    public String Status = null;
    /**
     * The base name Type#Host#Port, without folder or extension. ServerAdmin receives this name.
     */
    String XMLfilename = null;
    /**
     * The full path of the XML file, under the Server folder of the working directory, ending in
     * ".xml". It stays null until Connect runs.
     */
    String CompleteXMLFileName = null;
    /**
     * When true, executeCommand writes input and output to TextArea, so TextArea must then be
     * non-null.
     */
    boolean Debug = false;
    JTextArea TextArea = null;

    /**
     * Builds its own ServerAdmin, and debug output goes to the given text area.
     */
    public ConnProperty(boolean debug, JTextArea ta) {
        ServerType = new String();
        Admin = new ServerAdmin();
        Status = new String();
        Debug = debug;
        TextArea = ta;
    }

    /**
     * Wraps an existing ServerAdmin. Debug stays false and TextArea stays null.
     */
    public ConnProperty(String Type, ServerAdmin Admin,
                        String status) {
        ServerType = Type;
        this.Admin = Admin;
        Status = status;
    }

    /**After the Admin (ServerAdmin) instance is initialised, this
     * method is called to connect to an instance of the Storage Area
     * Server.
     */
    public String Connect(String Host, short Port, String Type, String Input) throws AdminException {
        ServerType = Type;
        // The folder is built from the JVM's working directory and its path separator, so it moves
        // if the program starts elsewhere.
        String home = System.getProperty("user.dir");
        home += System.getProperty("file.separator") + "Server" + System.getProperty("file.separator");
        // For type "JTS", host "10.0.0.5" and port 9001 the name is "JTS#10.0.0.5#9001", and the full
        // path ends in Server/JTS#10.0.0.5#9001.xml.
        XMLfilename = new StringBuffer().
                append(Type).
                append("#").
                append(Host.trim()).
                append("#").
                append(Port).toString();
        CompleteXMLFileName = new StringBuffer().
                append(home).
                append(XMLfilename).
                append(".xml").toString();
        // ServerAdmin gets the base name, not the full path. The status is set to started only if
        // invokeCommand returns without throwing.
        String CompleteXMLString = Admin.invokeCommand(Input, "Connect", XMLfilename);
        Status = MainFrame.rsb_Gui.getString("Status_Start");
        return CompleteXMLString;
    }

    /**
     * Returns the server's whole XML file as text. It first deletes any "new" or "old" copies left
     * by an earlier executeCommand, so that method's renames find free names. If a leftover cannot
     * be deleted, or the file is missing or empty, it throws.
     */
    public String GetXMLString() throws AdminException {
        FileInputStream in;
        File fpath = new File(CompleteXMLFileName);
        File fpathold = new File(new StringBuffer().append(CompleteXMLFileName).append("old").toString());
        // The length is read before the leftovers are deleted, and it sizes the read buffer.
        long filelen = fpath.length();
        File fpathnew = new File(new StringBuffer().append(CompleteXMLFileName).append("new").toString());
        if (fpathnew.exists()) {
            if (!fpathnew.delete()) {
                throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_XmlFile_Operation"));
            }
        }
        if (fpathold.exists()) {
            if (!fpathold.delete()) {
                throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_XmlFile_Operation"));
            }
        }
        if (!fpath.exists() || filelen == 0) {
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Not_Connected"));
        }
        byte[] buffer = null;
        try {
            in = new FileInputStream(fpath);
            buffer = new byte[(int) filelen];
            in.read(buffer);
            in.close();
        } catch (FileNotFoundException e) {
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Not_Connected"));
        } catch (IOException e) {
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_XmlFile_Operation"));
        }
        // Bytes become text with the platform's default charset.
        return (new String(buffer));
    }

    /**
     * Echoes into TextArea the Command block whose Name equals the given command, ignoring case.
     * It returns quietly if the file cannot be opened or read, or if it holds no Command.
     */
    public void printInputXML(String command) {
        File fIn = new File(CompleteXMLFileName);
        char[] buffer = null;
        XMLParser CommandParser = null;
        String XMLInput = null, CommandBody = null;
        int nNoOfCommands = 0, nIndex = 0, nEndIndex = 0;
        long Filelen;
        FileReader reader;
        /*Get the input XML to each command */
        try {
            reader = new FileReader(fIn);
        } catch (FileNotFoundException e) {
            return;
        }
        Filelen = fIn.length();
        // The buffer is sized by the file's byte length. The reader fills it with chars.
        buffer = new char[(int) Filelen];
        try {
            reader.read(buffer, 0, (int) Filelen);
            reader.close();
            reader = null;
        } catch (IOException e) {
            return;
        }
        XMLInput = new String(buffer);
        XMLParser XMLInputParser = new XMLParser(XMLInput);
        nNoOfCommands = XMLInputParser.getNoOfFields("Command");
        nIndex = 0;
        nEndIndex = 0;
        CommandBody = XMLInputParser.getFirstValueOf("Command");
        // nIndex and nEndIndex track the raw text of the same Command block the parser is on. Each
        // later search starts where the previous block ended.
        nIndex = XMLInput.indexOf("<Command>");
        nEndIndex = XMLInput.indexOf("</Command>");
        if (CommandBody == null || CommandBody.equals("")) {
            return;
        }
        CommandParser = new XMLParser(CommandBody);
        for (int i = 0; i < nNoOfCommands; i++) {
            if (CommandParser.getValueOf("Name").trim().equalsIgnoreCase(command)) {
                // The 10 added to nEndIndex is the length of "</Command>", so the echoed text ends
                // with that closing tag.
                TextArea.append(XMLInput.substring(nIndex, nEndIndex + 10));
                TextArea.repaint();
                break;
            }
            CommandBody = XMLInputParser.getNextValueOf("Command");
            CommandParser = new XMLParser(CommandBody);
            nIndex = XMLInput.indexOf("<Command>", nEndIndex);
            nEndIndex = XMLInput.indexOf("</Command>", nIndex);
        }
    }

    /* This method encodes the contents of the password tags of the user input and
       inserts it after the <Input> tag in the command tag with <Name> == command
       in the file CompleteXMLFileName. This file is a flat file containing XML
       as string */
    public String executeCommand(String command, String input) throws AdminException {
        // Three passes replace the body of every PASSWORD, USERPASSWORD and CABINETUSERPASSWORD
        // element. Each body is turned into UTF-8 bytes, passed through OSASecurity.encode and
        // then EncodeImage.encodeImageData.
        try {
            String tag = "PASSWORD";
            // Tags are searched for in an upper-case copy, so any letter case matches. The indexes
            // found there are applied to the original text.
            String upperInput = input.toUpperCase(Locale.ENGLISH);
            int startIndex = 0, endIndex = 0;
            while (startIndex != -1) {
                startIndex = upperInput.indexOf(new StringBuffer().append("<").append(tag).append(">").toString(), startIndex);
                if (startIndex != -1) {
                    endIndex = upperInput.indexOf(new StringBuffer().append("</").append(tag).append(">").toString(), startIndex + 1);
                    // Adding tag.length() + 2 skips the opening tag with its angle brackets. For
                    // "<Password>abc</Password>" starting at 0, the body runs from 10 up to the
                    // closing tag at 13, which is "abc".
                    byte[] en = OSASecurity.encode(input.substring(startIndex + tag.length() + 2, endIndex).getBytes("UTF-8"));
                    StringBuffer encstr = EncodeImage.encodeImageData(en);
                    input = new StringBuffer().append(input.substring(0, startIndex + tag.length() + 2)).append(encstr.toString()).append(input.substring(endIndex)).toString();
                    // The encoded value may differ in length, so the search goes on in the new text
                    // after it.
                    upperInput = input.toUpperCase(Locale.ENGLISH);
                    // The search resumes just past the encoded body. With the tag at 40 and a
                    // 24-char encoding, the next search begins at 40 + 10 + 24 = 74.
                    startIndex = startIndex + tag.length() + 2 + encstr.length();
                }
            }
            // The opening "<" in each search keeps the passes apart. "<PASSWORD>" never matches
            // inside "<USERPASSWORD>", and "<USERPASSWORD>" never matches inside
            // "<CABINETUSERPASSWORD>".
            tag = "USERPASSWORD";
            upperInput = input.toUpperCase(Locale.ENGLISH);
            startIndex = 0;
            endIndex = 0;
            while (startIndex != -1) {
                startIndex = upperInput.indexOf(new StringBuffer().append("<").append(tag).append(">").toString(), startIndex);
                if (startIndex != -1) {
                    endIndex = upperInput.indexOf(new StringBuffer().append("</").append(tag).append(">").toString(), startIndex + 1);
                    byte[] en = OSASecurity.encode(input.substring(startIndex + tag.length() + 2, endIndex).getBytes("UTF-8"));
                    StringBuffer encstr = EncodeImage.encodeImageData(en);
                    input = new StringBuffer().append(input.substring(0, startIndex + tag.length() + 2)).append(encstr.toString()).append(input.substring(endIndex)).toString();
                    upperInput = input.toUpperCase(Locale.ENGLISH);
                    startIndex = startIndex + tag.length() + 2 + encstr.length();
                }
            }
            tag = "CABINETUSERPASSWORD";
            upperInput = input.toUpperCase(Locale.ENGLISH);
            startIndex = 0;
            endIndex = 0;
            while (startIndex != -1) {
                startIndex = upperInput.indexOf(new StringBuffer().append("<").append(tag).append(">").toString(), startIndex);
                if (startIndex != -1) {
                    endIndex = upperInput.indexOf(new StringBuffer().append("</").append(tag).append(">").toString(), startIndex + 1);
                    byte[] en = OSASecurity.encode(input.substring(startIndex + tag.length() + 2, endIndex).getBytes("UTF-8"));
                    StringBuffer encstr = EncodeImage.encodeImageData(en);
                    input = new StringBuffer().append(input.substring(0, startIndex + tag.length() + 2)).append(encstr.toString()).append(input.substring(endIndex)).toString();
                    upperInput = input.toUpperCase(Locale.ENGLISH);
                    startIndex = startIndex + tag.length() + 2 + encstr.length();
                }
            }
        } catch (UnsupportedEncodingException ue) {
            // UTF-8 is always supported, so this branch is not expected to run. It reports invalid
            // XML.
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Invalid_Xml"));
        }
        String CommandBody = null, OutputXML = null;
        int nNoOfCommands = 0, i = 0, nIndex = 0, nEndIndex = 0;
        File fInput = new File(CompleteXMLFileName);
        File fpathold = new File(new StringBuffer().
                append(CompleteXMLFileName).append("old").toString());
        File fOutput = new File(new StringBuffer().
                append(CompleteXMLFileName).append("new").toString());
        PrintWriter OutputWriter;
        XMLParser CommandParser = null;
        /*Get the input XML to each command */
        OutputXML = GetXMLString();
        XMLParser XMLOutputParser = new XMLParser(OutputXML);
        nNoOfCommands = XMLOutputParser.getNoOfFields("Command");
        CommandBody = XMLOutputParser.getFirstValueOf("Command");
        if (CommandBody == null || CommandBody.equals("")) {
            ServiceTableModel.insertIntoLog(-10000, "ConnProperty/executeCommand",
                    MainFrame.rsb_Messages.getString("Invalid_Xml"), null, null, null);
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Invalid_Xml"));
        }
        CommandParser = new XMLParser(CommandBody);
        try {
            // Opening the "new" file creates it or cuts it to empty.
            OutputWriter = new PrintWriter(new FileOutputStream(fOutput));
        } catch (IOException ie) {
            ServiceTableModel.insertIntoLog(-10000, "ConnProperty/executeCommand",
                    new StringBuffer().append(ie.getMessage()).append(MainFrame.rsb_Messages.getString("Err_Opening_Xml")).
                    toString(), null, null, null);
            throw new AdminException(-10000, ie.getMessage());
        }
        for (i = 0; i < nNoOfCommands; i++) {
            if (CommandParser.getValueOf("Name").trim().equalsIgnoreCase(command)) {
                // The matched command's own body is used as the anchor. The "<Input>" that follows
                // it is where the caller's input is placed, replacing the old Input body.
                nIndex = OutputXML.indexOf(CommandBody);
                // The search starts at the first place where the matched command's body text
                // appears in the file.
                nEndIndex = OutputXML.indexOf("<Input>", nIndex);
                if (nEndIndex == -1) {
                    OutputWriter.close();
                    ServiceTableModel.insertIntoLog(-10000, "ConnProperty/executeCommand",
                            MainFrame.rsb_Messages.getString("Invalid_Xml_IndexOfInput"), null, null, null);
                    throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Invalid_Xml"));
                }
                // The caller's input is written right after "<Input>". The text from "</Input>"
                // onward is copied next, so the old Input body is dropped.
                nEndIndex = nEndIndex + "<Input>".length();
                OutputWriter.print(OutputXML.substring(0, nEndIndex));
                OutputWriter.print(input);
                // nIndex still points at the command's start, so this finds the first "</Input>"
                // after that command.
                nIndex = OutputXML.indexOf("</Input>", nIndex);
                OutputWriter.print(OutputXML.substring(nIndex));
                OutputWriter.flush();
                break;
            }
            CommandBody = XMLOutputParser.getNextValueOf("Command");
            CommandParser = new XMLParser(CommandBody);
        }

        // The writer is closed before the renames. If no command matched, the "new" file is empty
        // and the original stays.
        OutputWriter.close();
        // The loop runs to nNoOfCommands only when no Name matched. That includes a file with no
        // Commands, where 0 == 0.
        if (i == nNoOfCommands) {
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Command_Not_Found"));
        }

        // The original becomes the "old" copy, then the "new" file takes its name. If the second
        // rename fails, the data stays only in the "old" and "new" files.
        boolean ren = fInput.renameTo(fpathold);
        if (!ren) {
            ServiceTableModel.insertIntoLog(-10000, "ConnProperty/executeCommand",
                    MainFrame.rsb_Messages.getString("Invalid_Xml_While_Renaming"), null, null, null);
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_XmlFile_Operation"));
        }
        ren = fOutput.renameTo(fInput);
        if (!ren) {
            ServiceTableModel.insertIntoLog(-10000, "ConnProperty/executeCommand",
                    MainFrame.rsb_Messages.getString("Invalid_Xml_While_Renaming"), null, null, null);
            throw new AdminException(-10000, MainFrame.rsb_Messages.getString("Err_XmlFile_Operation"));
        }
        if (Debug) {
            printInputXML(command);
        }

        // The input now sits in the file, so ServerAdmin gets null input plus the command name and
        // the base file name.
        String RetXMLString = Admin.invokeCommand(null, command, XMLfilename);
        // The returned text is shown wrapped in Output tags, after the input block that
        // printInputXML added.
        if (Debug) {
            TextArea.append("<Output>");
            TextArea.append(RetXMLString);
            TextArea.append("</Output>");
            TextArea.repaint();
        }
        return RetXMLString;
    }
}
