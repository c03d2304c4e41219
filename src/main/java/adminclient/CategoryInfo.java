/*
 * Holds a category's settings and its list of TransactionInfo entries, and builds a path string
 * for one named transaction.
 */
package adminclient;

import java.util.Vector;

public class CategoryInfo
{
  String CategoryName = null;
  long ExpiryTime = 0;
  int MinObjects = 0;
  int LimitOnTransactions = 0;
  Vector TransactionList = null;
  
  public CategoryInfo(String Cname ,long exptime,int minobjects,int limitOnTransactionsInDays,
                      Vector transactionList)
  {
    
    CategoryName=Cname;
    ExpiryTime=exptime;
    MinObjects = minobjects;
    LimitOnTransactions = limitOnTransactionsInDays;
    TransactionList=transactionList;
    
  }

  /**
   * Matches names case-insensitively after trimming both sides. On a match it returns, for
   * example, "mssql#a#oracle#b#postgres#c#"; otherwise it returns null.
   */
  public String getPathString(String transName)
  {
    int count = TransactionList.size();
    TransactionInfo tr =null;
    for(int i =0;i<count;i++)
    {
      tr = (TransactionInfo)TransactionList.elementAt(i);
      if(tr.Name.trim().equalsIgnoreCase(transName.trim()))
      {
        return "mssql#"+tr.mssql.trim()+"#oracle#"+
               tr.oracle.trim() + "#postgres#"+tr.postgres.trim()+"#";

      }
    } 
    return null;
  }
}
