/*
 * Swing table model for the lock rows that Adminlocks shows. Each row is a Vector with a Boolean
 * checkbox at index 0, followed by lock details under localized headers. Ticking a box through
 * setValueAt recounts the ticked rows, enables the parent's release button and menu item only
 * while one or more are ticked, and re-sorts with the sorter's last column and direction.
 */
package adminclient;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class locks extends AbstractTableModel 
	{


    	String[] columnNames = {"",
				MainFrame.rsb_Gui.getString("Locked_By_User"),
    		    		MainFrame.rsb_Gui.getString("Locked_Object"),
    				MainFrame.rsb_Gui.getString("ObjectType"),
				MainFrame.rsb_Gui.getString("Locked_Object_Version"),				
				MainFrame.rsb_Gui.getString("Name_Of_Object"),
				MainFrame.rsb_Gui.getString("ObjectPath"),
				MainFrame.rsb_Gui.getString("LockedDateTime")};

    	/**
    	 * Vector of row Vectors; every row must hold a Boolean at index 0, or getSelectedLocks
    	 * fails on the cast.
    	 */
    	Vector rows = new Vector();
	Adminlocks parent;

	
	public locks(Adminlocks parent)
		{
		this.parent = parent;
		}
	
	 public String getColumnName(int column) {
        	
		if(columnNames[column] !=null)
            			return  columnNames[column];
		else
			return "";
       		 }

  	public Class getColumnClass(int columnIndex) 
	{
		

		Object value = getRowCount() > 0 ? getValueAt(0, columnIndex) : null;
		

		// The class is taken from row 0; with no rows, or no value there, it is Object.
		return value == null ? Object.class : value.getClass();
	}

    /**
     * Only the checkbox column is editable, so table edits reach setValueAt only as ticks.
     */
    public boolean isCellEditable(int row, int col) {
        	if(col == 0)
            		return true;
        	else
            		return false;
    	}	

    

  	public int getColumnCount() {
		return columnNames.length;
    	}

  	public int getRowCount() {
        	return rows.size();
    	}

    /**
     * There is no bounds check, so an index past the last row throws.
     */
    public Object getValueAt(int row, int column) {
        
		return ((Vector)rows.elementAt(row)).elementAt(column);
    }
	
	public Object getRow(int row )
	{
		
		
		if( row >= rows.size() )
			return null;
		else
			return rows.elementAt(row);
		
	}
   

	public void setValueAt(Object val, int row, int column) 
	{
		
		((Vector)rows.elementAt(row)).setElementAt(val,column);
		fireTableCellUpdated(row,column);
		
		if(column == 0 )
		{
			Vector v = getSelectedLocks();
	
			if(v.size() > 0 )
			{
				parent.mainframe.miRelease.setEnabled(true);
				parent.lockrel.setEnabled(true);
			}
			else
			{
				parent.mainframe.miRelease.setEnabled(false);
				parent.lockrel.setEnabled(false);
			}
			parent.sorter.sortByColumn(parent.sorter.lastSortedCol, parent.sorter.ascending);
		}
	} 

	public Vector getSelectedLocks()
	{
		Vector selectedVect = new Vector();
		Vector currVect = null;
		int i = 0; int count = rows.size();
		int checkbox = 0;
		while(i < count)
		{
			currVect = (Vector)rows.elementAt(i);
			if((((Boolean)currVect.elementAt(checkbox)).booleanValue()) == true)
			{
					selectedVect.addElement(currVect);
			}
			i++;
		}
		return selectedVect;
	}

	public void addRow(Vector inrow)
	{
		rows.addElement(inrow);
		int indx = rows.size()-1;
		fireTableRowsInserted(indx, indx);
	}
	
	/**
	 * Keeps the given vector itself as the rows and the strings in data as headers, so the column
	 * count becomes data.size().
	 */
	public void setDataVector(Vector values,Vector data) {
		int i;
		this.rows = values;
		int intCount = data.size();

		String[] headers = new String[intCount];

		for(i=0;i<intCount;i++)
			{
			headers[i]= (String)data.elementAt(i);
			}
		this.columnNames = headers;
		fireTableDataChanged();
	}



}
