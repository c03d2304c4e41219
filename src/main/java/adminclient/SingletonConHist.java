/*
 * Keeps two Swing table models behind one eagerly built instance: current connections and a
 * history of ended ones. Rows are added on connect, their status and last-request time are
 * updated, and a removed row returns its ClientId, Location and Connected values, which match the
 * first three parameters of AddElementToHistModel. The mutators synchronize on the instance, but
 * the getters hand out the models themselves, so changes made through those references bypass that
 * lock.
 */
package adminclient;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public final class SingletonConHist
{
	/**
	 * Built when the class is loaded, so both models exist before any caller asks for them.
	 */
	private static SingletonConHist SingletonObj = new SingletonConHist();
	private DefaultTableModel ConnectionModel = null;
	private DefaultTableModel HistoryModel = null;

	private SingletonConHist()
	{
		init();
	}

	private void init()
	{
		ConnectionModel = new DefaultTableModel();
		Vector lElementNames = new Vector();
		lElementNames.addElement("ClientId");
		lElementNames.addElement("Location");
		lElementNames.addElement("Connected");
		lElementNames.addElement("Last Request At");
		lElementNames.addElement("Status");
		ConnectionModel.setColumnIdentifiers(lElementNames);

		HistoryModel = new DefaultTableModel();
		Vector lElementNames2 = new Vector();
		lElementNames2.addElement("ClientId");
		lElementNames2.addElement("Location");
		lElementNames2.addElement("Connected");
		lElementNames2.addElement("Disconnected");
		lElementNames2.addElement("DisconnectType");
		HistoryModel.setColumnIdentifiers(lElementNames2);
	}

	public static SingletonConHist getSingletonObject()
	{ 
		return SingletonObj; 
	}

	public DefaultTableModel getConnectionModel()
	{
		return ConnectionModel;
	}

	/**
	 * ClientId is stored as the short's decimal text, and Connected and Last Request At start with
	 * the same timestamp.
	 */
	public synchronized void AddElementToConModel(short User, String Loc, String Status)
	{
		Vector lRowData = new Vector();
		lRowData.addElement(""+User); /*ClientId*/
		lRowData.addElement(Loc.trim());
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
		String lConnDate = df.format(new Date());
		lRowData.addElement(lConnDate);
		lRowData.addElement(lConnDate);
		lRowData.addElement(Status.trim());
		ConnectionModel.addRow(lRowData);
	}

	/**
	 * Removes only the first row with this ClientId and returns its first three cells trimmed, or
	 * null if none matches; every ClientId cell checked must parse as a short.
	 */
	public synchronized Vector removeElementFromConModel(short User)
	{
		int rowCount = ConnectionModel.getRowCount();
		int i;
		Vector rowVector = null;

		for(i = 0; i < rowCount; i++)
		{
			if(Short.parseShort(((String)ConnectionModel.getValueAt(i,0)).trim()) == User)
			{
				rowVector = new Vector();

				rowVector.addElement(((String)ConnectionModel.getValueAt(i, 0)).trim());
				rowVector.addElement(((String)ConnectionModel.getValueAt(i, 1)).trim());
				rowVector.addElement(((String)ConnectionModel.getValueAt(i, 2)).trim());
				ConnectionModel.removeRow(i);
				return rowVector;
			}
		}
		return rowVector;
	}

	/**
	 * Updates every matching row. The last-request time is refreshed only if the current status,
	 * read before it is overwritten, is Idle or Running.
	 */
	public synchronized void modifyStatusInConModel(short User, String Status)
	{
		int rowCount = ConnectionModel.getRowCount();
		int i;

		for(i = 0; i < rowCount; i++)
		{
			if(Short.parseShort(((String)ConnectionModel.getValueAt(i,0)).trim()) == User) /*ClientId*/
			{
				if(((String)ConnectionModel.getValueAt(i, 4)).trim().equalsIgnoreCase("Idle") || ((String)ConnectionModel.getValueAt(i, 4)).trim().equalsIgnoreCase("Running"))
				{
					DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
					String lConnDate = df.format(new Date());
					ConnectionModel.setValueAt(lConnDate, i, 3);
				}
				ConnectionModel.setValueAt(Status, i, 4);
			}
		}
	}

	public DefaultTableModel getHistoryModel()
	{
		return HistoryModel;
	}

	/**
	 * The newest entry goes to row 0. Once the count passes 40, the ten bottom (oldest) rows are
	 * dropped, so 41 rows become 31.
	 */
	public synchronized void AddElementToHistModel(String user_id, String Loc, String Connected, String disctype)
	{
		Vector lRowData = new Vector();
		lRowData.addElement(user_id.trim()); /*ClientId*/
		lRowData.addElement(Loc.trim());
		lRowData.addElement(Connected.trim());
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
		lRowData.addElement(df.format(new Date()));
		lRowData.addElement(disctype.trim());
		HistoryModel.insertRow(0, lRowData);
		int rowcount = HistoryModel.getRowCount();
		if(rowcount > 40)
		{
			int n = 0;
			int i = rowcount - 1;
			while(n < 10)
			{
				HistoryModel.removeRow(i);
				n++;
				i--;
			}
		}
	}
}
