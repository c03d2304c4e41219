/*
 * Shared constants for the server and its admin client: configuration file names and keys,
 * timeouts, log file names, and delimiter tokens.
 */
package adminclient;

public interface JTSConstant 
{	
	String NULL_STR = "NULL";
	String TAB_SPACE = "    ";
	String INI_FILE_NAME = "serverproperty.ini";
	String XML_FILE_NAME = "serverproperty.xml";
	String KEY_DBINFO = "DBINFO";									
	String KEY_PORT = "PORT";									
	String KEY_SOCK_TIME_OUT = "TIMEOUT";
	String KEY_CONNECTION_POOL_TIME_OUT ="POOLTIMEOUT";
	String KEY_BATCH_SIZE = "BATCHSIZE";	
	String KEY_DEBUG = "DEBUG";
	
	/**
	 * When 0 is passed as a socket port, the system picks any free port.
	 */
	int FREE_PORT = 0;
    /**
     * Milliseconds: 15 * 60000 = 900000, that is fifteen minutes.
     */
    int SOCK_TIME_OUT = (15 * 60000);
	String THREAD_GROUP_NAME = "AcmeDocVault";		
	String TEMP_FILE_PATH = "temp";	
	/**
	 * Matches the -1 that InputStream.read returns at end of stream.
	 */
	int END_OF_STREAM = -1;
	/**
	 * Milliseconds: 5 * 60000 = 300000, that is five minutes.
	 */
	long DB_CON_TIME_OUT = (5 * 60000);
	boolean LIVE=true;
	String APP_NAME = "Acme DocVault";
	
	String BTN_TXT_OK = "Ok";
	String BUTTON = "button";

	String MAKE_CHANGES_EFFECTIVE = "These changes will be effective only if you  restart the Java Transaction Server.";

	//Log information (Configuration Part of JTS).
	String LOGDIR = "LOG";
	String LOGFILENAME = "JTSConnectionLog.log";
	String ExecutionLog = "JTSExecution.log";
	String JTSLOGFILE = "JTSTransactionLog.log";
	String SAVE = "Save As";
	
	String INI_COMMENT = "server - don't modify it's system generated.";
	String DB_ERR_FILE_NAME = "JTSDBError.db";
	String DB2_NULL_STR = "@%?:";
	String TOKEN_HASH = "#";
	String TOKEN_COMMA = ",";
	String TOKEN_ROW_DELM = "@@";
	String TOKEN_BRACKET_START = "(";
	String TOKEN_BRACKET_END = ")";
	String TOKEN_DOUBLE_QUOTES="\"";
	String TOKEN_SINGLE_QUOTES="\'";
	String TOKEN_COLUMN_DELM="¤";
	String TOKEN_DDI_FIELD_DELM="ÿ";
	
	int BACK_LOG = 200;
}
