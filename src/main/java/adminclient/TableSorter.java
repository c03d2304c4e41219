package adminclient;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Sorted view of another TableModel. Only the index vector is reordered, so the wrapped model keeps
 * its own row order and its callers keep using their own row numbers.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener
{
	// Static, so the last sort is shared by every sorter.
	static int lastSortedCol;
	/**
	 * lastSortedCol starts at 0 and ascending at true. Together they decide the direction of the
	 * first header click.
	 */
	static boolean ascending = true;

	TableModel model;
	Vector indexes = new Vector();

	public void setModel(TableModel model)
	{
		this.model = model;
		model.addTableModelListener(this);
		reallocateIndexes();
		fireTableDataChanged();
	}

	/**
	 * Any change in the model resets the view to the model order; callers sort again afterwards.
	 */
	public void tableChanged(TableModelEvent e)
	{
		reallocateIndexes();
		// The event is passed on unchanged. Its row numbers are model rows, which match view rows
		// after the reset.
		fireTableChanged(e);
	}

	private void reallocateIndexes()
	{
		// A new vector is built because the model's row count may have changed since the last
		// sort.
		indexes = new Vector();
		for (int i = 0; i < model.getRowCount(); i++)
			indexes.addElement(Integer.valueOf(i));
	}

	private int modelRow(int row)
	{
		// row is a view row. The entry at that position is the model row shown there.
		return ((Integer)indexes.elementAt(row)).intValue();
	}

	public void sortByColumn(final int column, final boolean asc)
	{
		lastSortedCol = column;
		ascending = asc;
		Collections.sort(indexes, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				// Only the Integer indexes are sorted. The values are read from the model at each
				// compare, so an edited model row is sorted by its new value.
				int r = compareValues(model.getValueAt(((Integer)a).intValue(), column), model.getValueAt(((Integer)b).intValue(), column));
				return asc ? r : -r;
			}
		});
		fireTableDataChanged();
	}

	private int compareValues(Object a, Object b)
	{
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		// Values of different kinds fall through to the toString compare.
		if (a instanceof Number && b instanceof Number)
			return Double.compare(((Number)a).doubleValue(), ((Number)b).doubleValue());
		if (a instanceof Date && b instanceof Date)
			return ((Date)a).compareTo((Date)b);
		if (a instanceof Boolean && b instanceof Boolean)
			return ((Boolean)a).compareTo((Boolean)b);
		// This compare is case sensitive, unlike the one in SortedVolList.
		return a.toString().compareTo(b.toString());
	}

	/**
	 * A click on a column header sorts by that column: ascending first, then toggling.
	 */
	public void addMouseListenerToHeaderInTable(final JTable table)
	{
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int column = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(e.getX()));
				// getColumnIndexAtX gives -1 outside any column, and convertColumnIndexToModel
				// keeps that -1, so such a click sorts nothing.
				if (column >= 0)
					sortByColumn(column, column == lastSortedCol ? !ascending : true);
			}
		});
	}

	public int getRowCount()
	{
		return model.getRowCount();
	}

	public int getColumnCount()
	{
		return model.getColumnCount();
	}

	public String getColumnName(int col)
	{
		return model.getColumnName(col);
	}

	public Class getColumnClass(int col)
	{
		return model.getColumnClass(col);
	}

	public boolean isCellEditable(int row, int col)
	{
		return model.isCellEditable(modelRow(row), col);
	}

	public Object getValueAt(int row, int col)
	{
		return model.getValueAt(modelRow(row), col);
	}

	public void setValueAt(Object value, int row, int col)
	{
		model.setValueAt(value, modelRow(row), col);
	}
}
