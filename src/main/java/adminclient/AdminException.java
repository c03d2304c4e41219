package adminclient;

// Error of the admin client: a status code and its message.
public class AdminException extends Exception
{
	/**
	 * ErrorMsg repeats the message given to Exception; callers read both fields directly.
	 */
	public int ErrorCode;
	public String ErrorMsg;

	public AdminException(int code, String msg)
	{
		super(msg);
		ErrorCode = code;
		ErrorMsg = msg;
	}
}
