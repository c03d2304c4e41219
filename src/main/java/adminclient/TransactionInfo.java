package adminclient;

// A transaction of the pool: its name and its text for each database.
public class TransactionInfo
{
	public String Name;
	public String mssql;
	public String oracle;
	public String postgres;

	/**
	 * The values are stored as given; nothing is checked.
	 */
	public TransactionInfo(String name, String mssql, String oracle, String postgres)
	{
		this.Name = name;
		this.mssql = mssql;
		this.oracle = oracle;
		this.postgres = postgres;
	}
}
