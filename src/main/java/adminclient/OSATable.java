package adminclient;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
* extended JTable component, mainly to listen to the list selection events and hence enable or disable the menu/tool
* bar items
*/
class OSATable extends JTable implements ListSelectionListener {

	// reference to the OSAComponent, containing the enableDisable function
	private OSAComponent 	comp;
	/**
	* default, does nothing except disable the possibility of reordering of column headers
	*/
	public OSATable() {
		// Column dragging is turned off so column positions keep matching the model's column
		// indexes.
		super();
		/*  following statement determines whether or not columns may be moved around in the user interface by dragging */
		getTableHeader().setReorderingAllowed(false);
	}

	/**
	* takes the TableModel parameters and passes same to the base class
	* @param	the tablemodel
	*/
	public OSATable(TableModel dm) {
		// Unlike the other two constructors, this one leaves column dragging enabled.
		super(dm);
	}

	/**
	* takes the row data and column names and passes same to the base class
	* @param	rw the row data
	* @param	col the column names
	*/
	public OSATable(Vector rw, Vector col) {
		super(rw, col);
		/*  following statement determines whether or not columns may be moved around in the user interface by dragging */
		getTableHeader().setReorderingAllowed(false);
	}

	/**
	* function called to inform the component that table row(s) selection has been changed
	* @param	the event object passed
	*/
	public void valueChanged(ListSelectionEvent e) {
		// comp stays null until setListenerForValueChanged is called; selection changes on an
		// empty table never reach it.
		super.valueChanged(e);	// should be called first - before any other operation
		// enable or disable the menu/tool bar items if the table has any entries
		if ((comp != null) && (getRowCount() > 0))
			comp.enableDisable();
	}

	/**
	* overriden for internal purpose
	* @param	graphics object of the component
	*/
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	/**
	* called to set a minimum column width for the columns on the table when the size changes.
	* The minimum width is set to one fifth of the current size of the table.
	* The subclass should call this function whenever the size of the component is changed
	*/
	public void resetColSize() {
		// Example: a table 500 pixels wide gives every column a minimum of 100; before the first
		// layout the width is 0, so the minimum becomes 0.
		Dimension d = getSize();
		TableColumn c;
		int colCount = getColumnCount(), i;

		for(i = 0; i < colCount; i++) {
			c = getColumn(getColumnName(i));
			// on the column, set the minimum width
			c.setMinWidth(d.width / 5);
		}
	}

	/**
	* called to set the listener object
	* @param	reference to the listener object
	*/	
	public void setListenerForValueChanged(OSAComponent listener){
		// save the reference to go back again for action to be taken
		comp = listener;
	}

	/**
	* function to set whether a cell is editable or not
	* @param	the row index
	* @param	the col
	* @return	false, always, because at all times we do not allow table cells to be editable
	*/
	public boolean isCellEditable(int row, int col) {
		return false;
	}
}
