/*
 * Read-only table model over a Vector of row Vectors whose cells are CellData objects, with most
 * methods passing straight through to DefaultTableModel. It keeps the column vector so clearData
 * can drop every row while keeping the headers.
 */
package adminclient;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class VolListTableModel extends DefaultTableModel
              implements TableModelListener
{

	private Vector data =null;
	private Vector cols=null;

	public VolListTableModel ( Vector data,Vector cols)
	{
		super(data,cols);
		
		this.data=data;
		this.cols=cols;
		addTableModelListener(this);
	}



	public int getColumnCount()
	{

		return super.getColumnCount();
	}



	public int getRowCount()
	{

		return super.getRowCount();
	}

	public Object getValueAt(int row,int col )
	{

		// The cast makes reading a cell that holds anything other than CellData or null throw
		// ClassCastException.
		return (CellData) super.getValueAt(row,col);
		
	}

	public String getColumnName(int col)
	{

		return super.getColumnName(col);
	}

	public Class getColumnClass(int col)
	{

		return super.getColumnClass(col);
	}



	   public boolean isCellEditable(int row, int col)
	   {

		// False for every cell, so a JTable never starts an editor; setValueAt can still change
		// cells from code.
		return false;
	   }

	   public void setValueAt(Object value, int row, int col)  
	   { 
		// Storing a value that is neither CellData nor null throws ClassCastException before it
		// reaches the model.
		super.setValueAt((CellData) value,row,col);  
			
		
	   } 

	   public void addRow(Vector vec)
	   {

		 super.addRow(vec);
	   }

	   public void tableChanged(TableModelEvent e){}
			


	   public void removeRow(int row)
	   {
		  super.removeRow(row);
		
	   }

	   public Vector getDataVector()
	   {
		  return super.getDataVector();
	   }


	public void setDataVector(Vector v,Vector co)
	{
		super.setDataVector(v,co);
		// Keeping cols in step means clearData reuses the most recently set headers.
		this.cols=co;
	}

	public void clearData()
	{
		// Replaces all rows with a new empty Vector and keeps the stored columns;
		// DefaultTableModel.setDataVector then notifies listeners of a structure change.
		super.setDataVector(new Vector(),cols);
	}



}
