/*
 * Table model behind Adminusers listing client connections. Each row is a Vector with a Boolean
 * checkbox at index 0, followed by client details under localized headers. When a box changes,
 * setValueAt enables the free-connection button and menu item only while a row is ticked, then
 * re-sorts through the parent's sorter.
 */
package adminclient;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class users extends AbstractTableModel {


        String[] columnNames = {"",
				MainFrame.rsb_Gui.getString("Client_ID"),
                			MainFrame.rsb_Gui.getString("User_Name"),
				MainFrame.rsb_Gui.getString("Log_on"),
				MainFrame.rsb_Gui.getString("Access_Time"),
				MainFrame.rsb_Gui.getString("Type"),
				MainFrame.rsb_Gui.getString("Application_Name"),
				MainFrame.rsb_Gui.getString("Application_Info")
				};

		/**
		 * Every row must hold a Boolean at index 0, which getSelectedConnections casts.
		 */
		Vector rows = new Vector();
		Adminusers parent;	
			
		public users(Adminusers parent)
			{
				this.parent = parent;
			}
	

     public String getColumnName(int column) 
		{
        		if(columnNames[column] !=null)
				return columnNames[column];
        		else
				return "";
        	}
	
     public Class getColumnClass(int column) 
		{
		// The class comes from row 0; with no rows, or no value there, it is Object.
		Object value = getValueAt(0, column);
		return value == null ? Object.class : value.getClass();
	    } 
	      	
 
    public boolean isCellEditable(int row, int column)
		{
			if(column == 0)
				return true;
			else
				return false;

		}

    public int getColumnCount() 
		{	
		return columnNames.length;
    	}

    public int getRowCount() 
		{
        		return rows.size();
    	}

    /**
     * Returns null for a row or column past the end instead of throwing, which getColumnClass
     * relies on for an empty table.
     */
    public Object getValueAt(int row, int column) 
		{
		
        	 if(row>=rows.size())
            	{
            	return null;
            	}
       	if(column>=getColumnCount())
            {
            return null;
            }
       	
           	return ((Vector)rows.elementAt(row)).elementAt(column);
        
    }
	
	public void setValueAt(Object val, int row, int column) 
		{
		
		((Vector)rows.elementAt(row)).setElementAt(val,column);
		fireTableCellUpdated(row,column);
		
		if(column == 0 )
			{
			Vector v = getSelectedConnections();

			// getSelectedConnections returns null when there are no rows at all, hence the null check before
			// size().
			if(v!= null && v.size() > 0)
				{
				parent.cxnrel.setEnabled(true);
				parent.mainframe.miFree.setEnabled(true);
				}
			else
				{
				parent.cxnrel.setEnabled(false);
				parent.mainframe.miFree.setEnabled(false);
				}
			
			parent.sorter.sortByColumn(parent.sorter.lastSortedCol, parent.sorter.ascending);
			}
		}

	/**
	 * No table event is fired, unlike locks.addRow.
	 */
	public void addRow(Vector inrow)
	{
		rows.addElement(inrow);

	}

	/**
	 * Returns null with no rows and an empty Vector when rows exist but none is ticked; the row
	 * Vectors themselves are collected.
	 */
	public Vector getSelectedConnections()
		{
		
			int intCount = rows.size();
			Vector invector = null;
			Vector in=null;
			int checkbox = 0;
			

			if(intCount > 0)
				{

					invector = new Vector();

					for(int i=0;i<intCount;i++)
						{
					 	in = (Vector)rows.get(i);
					
						if((((Boolean)in.elementAt(checkbox)).booleanValue()) == true)
							{						
							invector.addElement(in);
							}
						}
			
					return invector;
				}
			else
				return invector;



		}
	
	/**
	 * Returns null for a row index past the end.
	 */
	public  Vector getRow(int row)
	{
		if(row >= rows.size())
			return null;
		else
			return (Vector)rows.elementAt(row);
	}	

}
