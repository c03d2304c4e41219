/*
 * Opens the admin socket to a server on a separate thread, so the caller waits only a bounded
 * time. ConnectToServer starts the thread, joins it for SocketTimeoutCon milliseconds, then reads
 * adminError under the thread's lock. A nonzero code becomes an AdminException that carries the
 * captured message, or a generic unreachable text when there is none. run fills the parent's
 * client, in and out from the parser's IP and port values, or keeps a client that is already open.
 * When the attempt fails, or the caller has already given up, run closes and clears the parent's
 * socket and streams, so a late connection is not left open.
 */
package adminclient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.UnknownHostException;

class MakeConnection extends Thread
{
	ServerAdmin parent;
	XMLParser parser;

	/**
	 * Message of the exception caught in run; it stays null when that exception had no message.
	 */
	String errorMessage = null;
	// assume the host is unreachable until the connector thread reports success
	int adminError = ServerAdmin.JTSE_NO_ROUTE_EXCEPITON;
	// set when the caller stops waiting before a connection is made
	boolean givenUp = false;

	public MakeConnection(ServerAdmin p_parent, XMLParser p_parser)
	{
		parent = p_parent;
		parser = p_parser;
	}
	public static void ConnectToServer(ServerAdmin p_parent, XMLParser p_parser) throws AdminException
	{
		MakeConnection connector = new MakeConnection(p_parent, p_parser);
		connector.start();
		try {
			// If the thread is still connecting when the wait ends, adminError still holds its
			// initial no-route code, so a timeout is reported as an unreachable host.
			connector.join(ServiceTableModel.SocketTimeoutCon);
		} catch (InterruptedException e) {
			throw new AdminException(ServerAdmin.JTSE_SYS_ERR, MainFrame.rsb_Messages.getString("Interrupted_Connection"));
		}
		int error;
		// Run's finally block takes the same lock, so only two orders are possible: the caller
		// sees success, or run sees givenUp and closes the socket. For example, a connect that
		// finishes after this read saw a nonzero code still ends closed.
		synchronized (connector)
		{
			error = connector.adminError;
			connector.givenUp = error != 0;
		}
		if (error != 0)
		{
			if (connector.errorMessage != null)
			{
				throw new AdminException(error, connector.errorMessage);
			}
			else
			{
				throw new AdminException(error,MainFrame.rsb_Messages.getString("Host_Unreachable"));
			}
		}

	}

	public void run()
	{
		try
		{
			// A client that is already set is reused as it is; only a null client leads to a new
			// socket.
			if (parent.client == null)
			{
					// trim throws NullPointerException if getValueOf returns null, and a
					// non-numeric port throws NumberFormatException; each is mapped to its own
					// code below.
					parent.client = new Socket(parser.getValueOf("IP").trim(), Integer.parseInt(parser.getValueOf("port").trim()));
					parent.in = new DataInputStream(new BufferedInputStream(parent.client.getInputStream()));
					parent.out = new DataOutputStream(new BufferedOutputStream(parent.client.getOutputStream()));
					// Reads on the new socket use the same limit as the connect wait.
					parent.client.setSoTimeout((int)ServiceTableModel.SocketTimeoutCon);
					adminError = 0;
			}
			else
				adminError = 0;  // the open connection is kept
		}
		catch(UnknownHostException uhe)
		{
			errorMessage = uhe.getMessage();
			uhe.printStackTrace();
			adminError = ServerAdmin.JTSE_UNKNOWN_HOST;
		}
		catch(EOFException eofe)
		{
			errorMessage = eofe.getMessage();
			eofe.printStackTrace();
			adminError = ServerAdmin.JTSE_EOF_EXCEPITON;
		}
		catch(ConnectException ce)
		{
			errorMessage = ce.getMessage();
			ce.printStackTrace();
			adminError = ServerAdmin.JTSE_CONNECTION_EXCEPITON;
		}
		catch(NoRouteToHostException nrhe)
		{
			errorMessage = nrhe.getMessage();
			nrhe.printStackTrace();
			adminError = ServerAdmin.JTSE_NO_ROUTE_EXCEPITON;
		}
		catch(IOException ioe)
		{
			errorMessage = ioe.getMessage();
			ioe.printStackTrace();
			adminError = ServerAdmin.JTSE_IO_EXCEPITON;
		}
		catch(NumberFormatException nfe)
		{
			errorMessage = nfe.getMessage();
			nfe.printStackTrace();
			adminError = ServerAdmin.JTSE_NUMBER_FORMAT_EXCEPTION;
		}
		catch(NullPointerException npe)
		{
			errorMessage = npe.getMessage();
			npe.printStackTrace();
			adminError = ServerAdmin.JTSE_NULL_POINTER_EXCEPTION;
		}
		catch(Exception e)
		{
			errorMessage = e.getMessage();
			e.printStackTrace();
			adminError = ServerAdmin.JTSE_SYS_ERR;
		}
		finally
		{
			synchronized (this)
			{
				if (adminError != 0 || givenUp)
				{
					// Close errors are ignored, because the fields are cleared either way.
					try { if (parent.client != null) parent.client.close(); } catch (IOException e) {}
					parent.client = null;
					parent.in = null;
					parent.out = null;
				}
			}
		}
	}
}
