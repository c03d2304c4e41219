/*
 * Builds an XML command catalogue for one of three server kinds and saves it under a "Server"
 * folder in the working directory. The constructor does all the work. It derives the file path
 * from the name it is given, picks the kind from the part before the first "#", and calls the
 * matching private generator. Each generator fills the shared strBuff with a fixed list of Command
 * elements and copies an optional IP and port from the name into the Connect command. It then
 * writes the buffer to strPath. getFileData returns that same text afterwards, so it has data only
 * once a generator has run.
 */
package adminclient;

import java.io.File;
import java.io.FileWriter;
import java.util.StringTokenizer;

/**
 * Each instance handles exactly one name. The constructor sets all three fields and writes at most
 * one file, and no method resets them afterwards.
 */
class GenerateFile
{
	/**
	 * Assigned only inside the three generators. It stays null when the name matches no known kind
	 * or the constructor fails before dispatching, so a caller must pass a recognised name before
	 * calling getFileData.
	 */
	StringBuffer strBuff;
	/**
	 * Starts as the working directory and is then overwritten with the full target path, for
	 * example <user.dir>/Server/JTS#host#9999.xml. The generators read only this final value.
	 */
	String strPath;
	/**
	 * The name exactly as passed, untrimmed. The generators split it on "#" to get the kind, the
	 * IP and the port.
	 */
	String strFileName;

	/**
	 * Accepted forms are a bare kind such as "SMS", or kind#ip#port with the trailing parts
	 * optional. Any exception, including a NullPointerException for a null name, is printed and
	 * swallowed, so construction never fails but can leave the fields unset.
	 */
	public GenerateFile(String FileName)
	{
		try
		{
			// With a null argument this copy throws first, so strPath, and with it the Server
			// folder check, is never reached.
			strFileName	=	new String(FileName);
			strPath = System.getProperty("user.dir");
			// mkdir creates only this one folder level. If the folder cannot be made, the later
			// FileWriter call throws and the generator's own catch prints the error, after strBuff
			// is already complete.
			File filepath = new File(strPath,"Server");
			if(!filepath.exists())
				filepath.mkdir();

			// The whole trimmed name, including its "#" parts, becomes the file name. So
			// "LISTENER#host#80" is saved as Server/LISTENER#host#80.xml, and each distinct
			// address gets its own file.
			strPath		=	strPath	+File.separatorChar + "Server" +File.separatorChar +strFileName.trim()+".xml";
			// A position above zero means a kind prefix precedes the "#". A "#" at position 0, as
			// in "#JTS", or no "#" at all falls through to the whole-name comparisons. Those then
			// match nothing for "#JTS", and no file is written.
			int index = strFileName.indexOf("#");
			
			// Only the first "#" decides the kind. Later "#" characters are left for the
			// generators' tokenizer.
			if(index > 0)
			{
				// The prefix is upper-cased but not trimmed. So "jts#host" selects JTS, while "
				// JTS#host" with a leading space matches none of the three kinds and nothing is
				// generated.
				if(strFileName.substring(0,index).toUpperCase().equals("JTS"))
					GenerateJTSXML();
				else if(strFileName.substring(0,index).toUpperCase().equals("SMS"))
					GenerateSMSXML();
				else if(strFileName.substring(0,index).toUpperCase().equals("LISTENER"))
					GenerateListenerXML();
			}
			else if(strFileName.trim().equalsIgnoreCase("JTS"))
			    GenerateJTSXML();
			else if(strFileName.trim().equalsIgnoreCase("SMS"))
			    GenerateSMSXML();
			else if(strFileName.trim().equalsIgnoreCase("LISTENER"))
			    GenerateListenerXML();
		}
		catch(Exception exception)
			{exception.printStackTrace();}
	}

	/**
	 * Returns the text built by whichever generator ran. The buffer is finished before the file
	 * write starts, so this still returns the full catalogue when writing failed.
	 */
	public String getFileData()
	{
		return strBuff.toString();
	}

	/**
	 * Emits 36 commands. Connect is the only one that receives values from the name. All others
	 * carry element names with no values, except that some have no Input element at all.
	 */
	private void GenerateJTSXML()
	{
		// A fresh buffer per call means the result never carries text from an earlier build.
		strBuff		=	new StringBuffer();
		FileWriter 	writer		=	null;
		try
		{
			// "#" is the only delimiter. StringTokenizer skips empty tokens, so consecutive or
			// trailing "#" characters produce no extra tokens.
			StringTokenizer stk = new StringTokenizer(strFileName,"#");
			// Discards the kind token, which the constructor has already checked. For a bare name
			// like "JTS" this token is the whole name, so nothing is left for IP or Port.
			stk.nextToken();
			strBuff.append("<Commands>\n");
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>Connect</Name>\n");
			strBuff.append("		<Help>Connect to JTSServer</Help>\n");
			strBuff.append("		<Remark>Connect</Remark>\n");
			strBuff.append("		<Input>\n");
			// Having an IP token does not guarantee a port token. For "JTS#host" the Port is
			// left empty.
			if(stk.hasMoreTokens())
			{
				// Because empty tokens are skipped, "JTS##9999" yields "JTS" and then "9999". That
				// puts 9999 in IP and leaves Port empty. With "JTS#a#b#c", IP is a, Port is b, and
				// c is ignored.
				strBuff.append("			<IP>"+stk.nextToken()+"</IP>\n");
				strBuff.append("			<Port>"+(stk.hasMoreTokens() ? stk.nextToken() : "")+"</Port>\n");
			}
			else
			{
				// Reached for "JTS", "JTS#" or "JTS###". Both elements are still written, so the
				// Connect entry keeps the same shape whether or not an address was given.
				strBuff.append("			<IP></IP>\n");
				strBuff.append("			<Port></Port>\n");
			}
		    strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// Disconnect, StartServer, GetServerProperty, GetCabinetList, TestClientSocket and
			// GetCategoryList are written with no Input element at all. StopServer and the last
			// six commands have an empty one instead.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>Disconnect</Name>\n");
			strBuff.append("		<Help>Disconnect from JTS Server</Help>\n");
			strBuff.append("		<Remark>Disconnect</Remark>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>StartServer</Name>\n");
			strBuff.append("		<Help>Start JTS Server</Help>\n");
			strBuff.append("		<Remark>Start Server</Remark>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// Unlike StartServer above, StopServer carries an empty Input element, so the two
			// templates differ in shape, not only in name.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>StopServer</Name>\n");
			strBuff.append("		<Help>Stop JTS Server</Help>\n");
			strBuff.append("		<Remark>Stop Server</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// AssociateCabinet and ChangeCabinetProperty emit the same eleven CabinetInfo fields
			// as separate literal copies. A field added to one must be added to the other by hand.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>AssociateCabinet</Name>\n");
			strBuff.append("		<Help>Associate new Cabinet</Help>\n");
			strBuff.append("		<Remark>Associate</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<CabinetInfo>\n");
			strBuff.append("				<CabinetName></CabinetName>\n");
			strBuff.append("				<UserName></UserName>\n");
			strBuff.append("				<UserPassword></UserPassword>\n");
			strBuff.append("				<MaxDBConnections></MaxDBConnections>\n");
			strBuff.append("				<MinDBConnections></MinDBConnections>\n");
			strBuff.append("				<Querytimeout></Querytimeout>\n");
			strBuff.append("				<CabinetType></CabinetType>\n");
			strBuff.append("				<DatabaseType></DatabaseType>\n");
			strBuff.append("				<IP></IP>\n");
			strBuff.append("				<Port></Port>\n");
			strBuff.append("				<Service></Service>\n");
			strBuff.append("			</CabinetInfo>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// DissociateCabinet, GetCabinetProperty and TestCabinet share a CabinetInfo block
			// holding only CabinetName.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>DissociateCabinet</Name>\n");
			strBuff.append("		<Help>Dissociate Cabinet</Help>\n");
			strBuff.append("		<Remark>Dissociate</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<CabinetInfo>\n");
			strBuff.append("				<CabinetName></CabinetName>\n");
			strBuff.append("			</CabinetInfo>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// The only JTS command whose Input uses a ServerInfo block. Its five fields are the
			// ones this template lets a caller set on the server.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>ChangeServerProperty</Name>\n");
			strBuff.append("		<Help>Change Server Property</Help>\n");
			strBuff.append("		<Remark>ChangeServerProperty</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<ServerInfo>\n");
			strBuff.append("				<ServerPort></ServerPort>\n");
			strBuff.append("				<SocketTimeout></SocketTimeout>\n");
			strBuff.append("				<BatchSize></BatchSize>\n");
			strBuff.append("				<TransactionLog></TransactionLog>\n");
			strBuff.append("				<ConnectionLog></ConnectionLog>\n");
			strBuff.append("			</ServerInfo>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>GetServerProperty</Name>\n");
			strBuff.append("		<Help>Get Server Property</Help>\n");
			strBuff.append("		<Remark>GetServerProperty</Remark>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>GetCabinetList</Name>\n");
			strBuff.append("		<Help>Get Cabinet List</Help>\n");
			strBuff.append("		<Remark>GetCabinetList</Remark>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>GetCabinetProperty</Name>\n");
			strBuff.append("		<Help>Get Cabinet Property</Help>\n");
			strBuff.append("		<Remark>Get Cabinet Property</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<CabinetInfo>\n");
			strBuff.append("				<CabinetName></CabinetName>\n");
			strBuff.append("			</CabinetInfo>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>ChangeCabinetProperty</Name>\n");
			strBuff.append("		<Help>Change Cabinet Property</Help>\n");
			strBuff.append("		<Remark>Change Cabinet Property</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<CabinetInfo>\n");
			strBuff.append("				<CabinetName></CabinetName>\n");
			strBuff.append("				<UserName></UserName>\n");
			strBuff.append("				<UserPassword></UserPassword>\n");
			strBuff.append("				<MaxDBConnections></MaxDBConnections>\n");
			strBuff.append("				<MinDBConnections></MinDBConnections>\n");
			strBuff.append("				<Querytimeout></Querytimeout>\n");
			strBuff.append("				<CabinetType></CabinetType>\n");
			strBuff.append("				<DatabaseType></DatabaseType>\n");
			strBuff.append("				<IP></IP>\n");
			strBuff.append("				<Port></Port>\n");
			strBuff.append("				<Service></Service>\n");
			strBuff.append("			</CabinetInfo>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// AuthenticateUser, GetUserList and GetListOfLoginUsers share a three-field Input of
			// user name, password and cabinet name. FetchLocks, ProcessLocks and DisconnectUsers
			// start with the same three fields and then add their own.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>AuthenticateUser</Name>\n");
			strBuff.append("		<Help>AuthenticateUser</Help>\n");
			strBuff.append("		<Remark>AuthenticateUser</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<UserName></UserName>\n");
			strBuff.append("			<Password></Password>\n");
			strBuff.append("			<CabinetName></CabinetName>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>FetchLocks</Name>\n");
			strBuff.append("		<Help>FetchLocks</Help>\n");
			strBuff.append("		<Remark>FetchLocks</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<UserName></UserName>\n");
			strBuff.append("			<Password></Password>\n");
			strBuff.append("			<CabinetName></CabinetName>\n");
			strBuff.append("			<Flag></Flag>\n");
			strBuff.append("			<TargetUserName></TargetUserName>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// ProcessLocks writes a single Lock element as the sample entry. Nothing here repeats
			// it for more locks.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>ProcessLocks</Name>\n");
			strBuff.append("		<Help>ProcessLocks</Help>\n");
			strBuff.append("		<Remark>ProcessLocks</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<UserName></UserName>\n");
			strBuff.append("			<Password></Password>\n");
			strBuff.append("			<CabinetName></CabinetName>\n");
			strBuff.append("			<Lock>\n");
			strBuff.append("				<ObjectType></ObjectType>\n");
			strBuff.append("				<ObjectIndex></ObjectIndex>\n");
			strBuff.append("				<VersionNo></VersionNo>\n");
			strBuff.append("			</Lock>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>TestCabinet</Name>\n");
			strBuff.append("		<Help>TestCabinet</Help>\n");
			strBuff.append("		<Remark>TestCabinet</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<CabinetInfo>\n");
			strBuff.append("				<CabinetName></CabinetName>\n");
			strBuff.append("			</CabinetInfo>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>TestClientSocket</Name>\n");
			strBuff.append("		<Help>TestClientSocket</Help>\n");
			strBuff.append("		<Remark>TestClientSocket</Remark>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>GetUserList</Name>\n");
			strBuff.append("		<Help>GetUserList</Help>\n");
			strBuff.append("		<Remark>GetUserList</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<UserName></UserName>\n");
			strBuff.append("			<Password></Password>\n");
			strBuff.append("			<CabinetName></CabinetName>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// CreateCabinet nests its database connection fields under a Database element.
			// DeleteCabinet, below, lists IP, Port, UserName, UserPassword and DataBaseType
			// directly inside Input instead.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>CreateCabinet</Name>\n");
			strBuff.append("		<Help>CreateCabinet</Help>\n");
			strBuff.append("		<Remark>CreateCabinet</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<CabinetName></CabinetName>\n");
			strBuff.append("			<CabinetType></CabinetType>\n");
			strBuff.append("			<AutoVersion></AutoVersion>\n");
			strBuff.append("			<EnableFts></EnableFts>\n");
			strBuff.append("			<SecurityLevel></SecurityLevel>\n");
			strBuff.append("			<Database>\n");
			strBuff.append("				<IP></IP>\n");
			strBuff.append("				<Port></Port>\n");
			strBuff.append("				<UserName></UserName>\n");
			strBuff.append("				<UserPassword></UserPassword>\n");
			strBuff.append("				<PhysicalLocation></PhysicalLocation>\n");
			strBuff.append("				<DataBaseType></DataBaseType>\n");
			strBuff.append("				<DatabaseSize></DatabaseSize>\n");
			strBuff.append("				<LogSize></LogSize>\n");
			strBuff.append("			</Database>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>DeleteCabinet</Name>\n");
			strBuff.append("		<Help>DeleteCabinet</Help>\n");
			strBuff.append("		<Remark>DeleteCabinet</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<CabinetName></CabinetName>\n");
			strBuff.append("			<IP></IP>\n");
			strBuff.append("			<Port></Port>\n");
			strBuff.append("			<UserName></UserName>\n");
			strBuff.append("			<UserPassword></UserPassword>\n");
			strBuff.append("			<DataBaseType></DataBaseType>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// AssociateCategory carries four Category fields. DissociateCategory and
			// GetCategoryProperty reuse the Category wrapper with only CategoryName.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>AssociateCategory</Name>\n");
			strBuff.append("		<Help>AssociateCategory</Help>\n");
			strBuff.append("		<Remark>AssociateCategory</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<Category>\n");
			strBuff.append("				<CategoryName></CategoryName>\n");
			strBuff.append("				<ExpiryTime></ExpiryTime>\n");
			strBuff.append("				<MinObjects></MinObjects>\n");
			strBuff.append("				<LimitOnTransactions></LimitOnTransactions>\n");
			strBuff.append("			</Category>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>DissociateCategory</Name>\n");
			strBuff.append("		<Help>DissociateCategory</Help>\n");
			strBuff.append("		<Remark>DissociateCategory</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<Category>\n");
			strBuff.append("				<CategoryName></CategoryName>\n");
			strBuff.append("			</Category>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>GetCategoryList</Name>\n");
			strBuff.append("		<Help>GetCategoryList</Help>\n");
			strBuff.append("		<Remark>GetCategoryList</Remark>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>GetCategoryProperty</Name>\n");
			strBuff.append("		<Help>GetCategoryProperty</Help>\n");
			strBuff.append("		<Remark>GetCategoryProperty</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<Category>\n");
			strBuff.append("				<CategoryName></CategoryName>\n");
			strBuff.append("			</Category>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// MoveTransactions writes two Category entries, each with two Transaction entries.
			// This is a fixed two-by-two sample of the repeating structure, and nothing in this
			// method changes those counts.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>MoveTransactions</Name>\n");
			strBuff.append("		<Help>MoveTransactions</Help>\n");
			strBuff.append("		<Remark>MoveTransactions</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<TargetCategoryName></TargetCategoryName>\n");
			strBuff.append("			<SourceCategoryList>\n");
			strBuff.append("				<Category>\n");
			strBuff.append("					<CategoryName></CategoryName>\n");
			strBuff.append("					<Transactions>\n");
			strBuff.append("						<Transaction>\n");
			strBuff.append("							<Name></Name>\n");
			strBuff.append("							<Path></Path>\n");
			strBuff.append("						</Transaction>\n");
			strBuff.append("						<Transaction>\n");
			strBuff.append("							<Name></Name>\n");
			strBuff.append("							<Path></Path>\n");
			strBuff.append("						</Transaction>\n");
			strBuff.append("					</Transactions>\n");
			strBuff.append("				</Category>\n");
			strBuff.append("				<Category>\n");
			strBuff.append("					<CategoryName></CategoryName>\n");
			strBuff.append("					<Transactions>\n");
			strBuff.append("						<Transaction>\n");
			strBuff.append("							<Name></Name>\n");
			strBuff.append("							<Path></Path>\n");
			strBuff.append("						</Transaction>\n");
			strBuff.append("						<Transaction>\n");
			strBuff.append("							<Name></Name>\n");
			strBuff.append("							<Path></Path>\n");
			strBuff.append("						</Transaction>\n");
			strBuff.append("					</Transactions>\n");
			strBuff.append("				</Category>\n");
			strBuff.append("			</SourceCategoryList>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>GetListOfLoginUsers</Name>\n");
			strBuff.append("		<Help>GetListOfLoginUsers</Help>\n");
			strBuff.append("		<Remark>GetListOfLoginUsers</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<UserName></UserName>\n");
			strBuff.append("			<Password></Password>\n");
			strBuff.append("			<CabinetName></CabinetName>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// User is indented at the same depth as Users, but in the XML it is still nested
			// inside Users.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>DisconnectUsers</Name>\n");
			strBuff.append("		<Help>DisconnectUsers</Help>\n");
			strBuff.append("		<Remark>DisconnectUsers</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<UserName></UserName>\n");
			strBuff.append("			<Password></Password>\n");
			strBuff.append("			<CabinetName></CabinetName>\n");
			strBuff.append("			<Users>\n");
			strBuff.append("			<User>\n");
			strBuff.append("				<UserDBId></UserDBId>\n");
			strBuff.append("				<HostName></HostName>\n");
			strBuff.append("			</User>\n");
			strBuff.append("			</Users>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// From Compile through RunScript, element pairs are split across two lines. Their text
			// content is therefore a newline plus tabs rather than empty, and a parser that does
			// not trim will read whitespace values there.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>Compile</Name>\n");
			strBuff.append("		<Help>Compile stored procedure</Help>\n");
			strBuff.append("		<Remark>Compile stored procedure</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<CabinetName>\n");
			strBuff.append("			</CabinetName>\n");
			strBuff.append("			<ProcedureList>\n");
			strBuff.append("			</ProcedureList>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// GetGlobalProcedureList, GetExistingProcedureList and RunScript are written with
			// empty Help and Remark elements. Every command before them has text in both.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>GetGlobalProcedureList</Name>\n");
			strBuff.append("		<Help></Help>\n");
			strBuff.append("		<Remark></Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<CabinetName>\n");
			strBuff.append("			</CabinetName>\n");
			strBuff.append("			<DataBaseType>\n");
			strBuff.append("			</DataBaseType>\n");
			strBuff.append("			<CabinetType>\n");
			strBuff.append("			</CabinetType>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>GetExistingProcedureList</Name>\n");
			strBuff.append("		<Help></Help>\n");
			strBuff.append("		<Remark></Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<CabinetName>\n");
			strBuff.append("			</CabinetName>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>RunScript</Name>\n");
			strBuff.append("		<Help></Help>\n");
			strBuff.append("		<Remark></Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<CabinetName>\n");
			strBuff.append("			</CabinetName>\n");
			strBuff.append("			<Script>\n");
			strBuff.append("			</Script>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// From here to the end, each command has an empty Input element and an empty Output
			// element.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>UnlockUser</Name>\n");
			strBuff.append("		<Help>unlock JTS Cabinet User</Help>\n");
			strBuff.append("		<Remark>Unlock User</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>UpgradeLicense</Name>\n");
			strBuff.append("		<Help>UpgradeLicense</Help>\n");
			strBuff.append("		<Remark>UpgradeLicense</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>GetSpaceInfoForMSDE</Name>\n");
			strBuff.append("		<Help>Fetches the DB space information for a Cabinet</Help>\n");
			strBuff.append("		<Remark>Fetches the DB space information for a Cabinet</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>ShrinkDatabaseForMSDE</Name>\n");
			strBuff.append("		<Help>Shrinks a MSDE Cabinet's Database</Help>\n");
			strBuff.append("		<Remark>Shrinks a MSDE Cabinet's Database</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>EnableDisableXML</Name>\n");
			strBuff.append("		<Help>Enable Disable XML log</Help>\n");
			strBuff.append("		<Remark>Enable Disable XML log</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>EnableDisableTrace</Name>\n");
			strBuff.append("		<Help>EnableDisableTrace</Help>\n");
			strBuff.append("		<Remark>EnableDisableTrace</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");
			// The root is closed without a trailing newline. No XML declaration precedes
			// <Commands>, so the file begins directly with the root element.
			strBuff.append("</Commands>");

			// FileWriter replaces any existing file at strPath and encodes the text with the
			// platform default charset.
			writer = new FileWriter(strPath);
			writer.write(strBuff.toString());
			writer.flush();
			writer.close();
			writer = null;
		}		
		catch(Exception exception)
			{exception.printStackTrace();}		
	}

	/**
	 * Writes the SMS command catalogue. It parses the "#ip#port" suffix the same way as the JTS
	 * generator, including the empty Port when a port is missing.
	 */
	private void GenerateSMSXML()
	{
		// Builds a six-command catalogue against the 36 written for JTS. Only Connect, with its IP
		// and Port, and the fixed Flag of GetServerProperty carry values.
		strBuff		=	new StringBuffer();
		FileWriter 	writer		=	null;
		try
		{
			StringTokenizer stk = new StringTokenizer(strFileName,"#");
			// Drops the kind token, exactly as the JTS generator does, so only the IP and port
			// tokens remain for Connect.
			stk.nextToken();
			strBuff.append("<Commands>\n");
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>Connect</Name>\n");
			strBuff.append("		<Help>Connect to SMSServer</Help>\n");
			strBuff.append("		<Remark>Connect</Remark>\n");
			strBuff.append("		<Input>\n");
			// Same branching as the JTS Connect entry. For example, "SMS#host" gives IP host and
			// an empty Port, and "SMS" gives both empty.
			if(stk.hasMoreTokens())
			{
				strBuff.append("			<IP>"+stk.nextToken()+"</IP>\n");
				strBuff.append("			<Port>"+(stk.hasMoreTokens() ? stk.nextToken() : "")+"</Port>\n");
			}
			else
			{
				strBuff.append("			<IP></IP>\n");
				strBuff.append("			<Port></Port>\n");
			}
		    strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>Disconnect</Name>\n");
			strBuff.append("		<Help>Disconnect from SMS Server</Help>\n");
			strBuff.append("		<Remark>Disconnect</Remark>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>StartServer</Name>\n");
			strBuff.append("		<Help>Start SMS Server</Help>\n");
			strBuff.append("		<Remark>Start Server</Remark>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>StopServer</Name>\n");
			strBuff.append("		<Help>Stop SMS Server</Help>\n");
			strBuff.append("		<Remark>Stop SMS Server</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>GetServerProperty</Name>\n");
			strBuff.append("		<Help>Fetches the server property(Server Configuration, Client Info, History info, Label Info)</Help>\n");
			strBuff.append("		<Remark>GetServerProperty</Remark>\n");
			strBuff.append("		<Input>\n");
			// Apart from Connect, this is the only Input value written pre-filled. The same
			// literal appears in the listener catalogue.
			strBuff.append("			<Flag>1000</Flag>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// One sample Client sits under ClientList and one sample Label under LabelList. Both
			// are written once, with empty fields.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>SetServerProperty</Name>\n");
			strBuff.append("		<Help>sets the server port, disconnects specified clients and adds, modifies or removes specified labels on SMS server</Help>\n");
			strBuff.append("		<Remark>SetServerProperty</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<ServerIni>\n");
			strBuff.append("				<Port></Port>\n");
			strBuff.append("			</ServerIni>\n");
			strBuff.append("			<ClientList>\n");
			strBuff.append("				<Client>\n");
			strBuff.append("					<ClientId></ClientId>\n");
			strBuff.append("					<ClientIPAddress></ClientIPAddress>\n");
			strBuff.append("					<Operation></Operation>\n");
			strBuff.append("				</Client>\n");
			strBuff.append("			</ClientList>\n");
			strBuff.append("			<LabelList>\n");
			strBuff.append("				<Label>\n");
			strBuff.append("					<Operation></Operation>\n");
			strBuff.append("					<LabelName></LabelName>\n");
			strBuff.append("					<LabelPath></LabelPath>\n");
			strBuff.append("					<CreateDirFlag></CreateDirFlag>\n");
			strBuff.append("				</Label>\n");
			strBuff.append("			</LabelList>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// Closed the same way as the JTS catalogue: no trailing newline and no XML
			// declaration.
			strBuff.append("</Commands>");

			// Same overwrite-on-write step as the JTS generator, run only after the whole SMS text
			// is built.
			writer = new FileWriter(strPath);
			writer.write(strBuff.toString());
			writer.flush();
			writer.close();
			writer = null;
		}
			
		catch(Exception exception)
			{exception.printStackTrace();}		
	}


	/**
	 * Writes the listener catalogue. It has the same six commands, the same Connect parsing and
	 * the same SetServerProperty shape as the SMS catalogue, and differs only in Help and Remark
	 * texts.
	 */
	private void GenerateListenerXML()
	{
		// As in the other generators, a new buffer replaces any earlier one before building
		// starts.
		strBuff		=	new StringBuffer();
		FileWriter 	writer		=	null;
		try
		{
			StringTokenizer stk = new StringTokenizer(strFileName,"#");
			// Removes the kind token, so for "LISTENER#host#80" the next two tokens are host and
			// 80.
			stk.nextToken();
			strBuff.append("<Commands>\n");
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>Connect</Name>\n");
			strBuff.append("		<Help>Connect to ListenerService</Help>\n");
			strBuff.append("		<Remark>Connect</Remark>\n");
			strBuff.append("		<Input>\n");
			// An address with no port gives an empty Port element. With no address at all, both IP
			// and Port are written empty.
			if(stk.hasMoreTokens())
			{
				strBuff.append("			<IP>"+stk.nextToken()+"</IP>\n");
				strBuff.append("			<Port>"+(stk.hasMoreTokens() ? stk.nextToken() : "")+"</Port>\n");
			}
			else
			{
				strBuff.append("			<IP></IP>\n");
				strBuff.append("			<Port></Port>\n");
			}
		    strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>Disconnect</Name>\n");
			strBuff.append("		<Help>Disconnect from Listener Service</Help>\n");
			strBuff.append("		<Remark>Disconnect</Remark>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>StartServer</Name>\n");
			strBuff.append("		<Help>Start Listener Service</Help>\n");
			strBuff.append("		<Remark>Start Server</Remark>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>StopServer</Name>\n");
			strBuff.append("		<Help>Stop Listener Service</Help>\n");
			strBuff.append("		<Remark>Stop Listener Service</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>GetServerProperty</Name>\n");
			strBuff.append("		<Help>Fetches the server property</Help>\n");
			strBuff.append("		<Remark>GetServerProperty</Remark>\n");
			strBuff.append("		<Input>\n");
			// Written with the same fixed Flag literal as the SMS GetServerProperty command.
			strBuff.append("			<Flag>1000</Flag>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// Although the help text mentions only the port, this Input still writes ClientList
			// and LabelList blocks identical to the SMS ones. The two copies are separate
			// literals, so changing one does not change the other.
			strBuff.append("	<Command>\n");
			strBuff.append("		<Name>SetServerProperty</Name>\n");
			strBuff.append("		<Help>sets the server port</Help>\n");
			strBuff.append("		<Remark>SetServerProperty</Remark>\n");
			strBuff.append("		<Input>\n");
			strBuff.append("			<ServerIni>\n");
			strBuff.append("				<Port></Port>\n");
			strBuff.append("			</ServerIni>\n");
			strBuff.append("			<ClientList>\n");
			strBuff.append("				<Client>\n");
			strBuff.append("					<ClientId></ClientId>\n");
			strBuff.append("					<ClientIPAddress></ClientIPAddress>\n");
			strBuff.append("					<Operation></Operation>\n");
			strBuff.append("				</Client>\n");
			strBuff.append("			</ClientList>\n");
			strBuff.append("			<LabelList>\n");
			strBuff.append("				<Label>\n");
			strBuff.append("					<Operation></Operation>\n");
			strBuff.append("					<LabelName></LabelName>\n");
			strBuff.append("					<LabelPath></LabelPath>\n");
			strBuff.append("					<CreateDirFlag></CreateDirFlag>\n");
			strBuff.append("				</Label>\n");
			strBuff.append("			</LabelList>\n");
			strBuff.append("		</Input>\n");
			strBuff.append("		<Output>\n");
			strBuff.append("		</Output>\n");
			strBuff.append("	</Command>\n");

			// Ends the document without a trailing newline, matching the other two catalogues.
			strBuff.append("</Commands>");

			// Replaces any file already at strPath. A failure here is printed by the catch below
			// and leaves strBuff complete.
			writer = new FileWriter(strPath);
			writer.write(strBuff.toString());
			writer.flush();
			writer.close();
			writer = null;
		}
		catch(Exception exception)
			{exception.printStackTrace();}
	}


	/**
	 * Sample entry point. It constructs two JTS catalogues and discards the objects, so only the
	 * two files in the Server folder remain.
	 */
	public static void main(String args[])
	{
		// "JTS#" has no tokens after the kind, so Connect gets empty IP and Port. The file is
		// Server/JTS#.xml.
		new GenerateFile("JTS#");
		// Writes a second file named after the full string. The second token goes into IP and 9999
		// into Port.
		new GenerateFile("JTS#192.168.005.37#9999");
	}
}
