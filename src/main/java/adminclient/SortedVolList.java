package adminclient;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * VolListTableModel whose rows can be sorted by a column; the CellData type of the cells says
 * whether the column holds text (1), dates (3) or numbers (4).
 */
public class SortedVolList extends VolListTableModel
{
	/**
	 * -1 means no column has been sorted yet. The value is static, so every SortedVolList shares
	 * it with the header click handler in VolumeList.
	 */
	static int lastSortedCol = -1;
	static boolean ascending;

	public SortedVolList(Vector data, Vector cols)
	{
		super(data, cols);
	}

	public void sortByColumn(final int column, final boolean asc)
	{
		lastSortedCol = column;
		ascending = asc;
		// Date cells are tried against these formats in this order: the locale's default date-time
		// first, then the two fixed patterns. The list is built anew for each sort.
		final DateFormat[] formats = {DateFormat.getDateTimeInstance(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), new SimpleDateFormat("yyyy-MM-dd")};
		Collections.sort(getDataVector(), new Comparator()
		{
			public int compare(Object a, Object b)
			{
				int r = compareCells((CellData)((Vector)a).elementAt(column), (CellData)((Vector)b).elementAt(column), formats);
				return asc ? r : -r;
			}
		});
		fireTableDataChanged();
	}

	/**
	 * Nulls come first, then values that do not parse as their type (by text), then parsed values.
	 */
	private int compareCells(CellData a, CellData b, DateFormat[] formats)
	{
		String textA = (a == null) ? null : a.value;
		String textB = (b == null) ? null : b.value;
		// A null cell or a null value sorts before everything else.
		if (textA == null || textB == null)
			return textA == null ? (textB == null ? 0 : -1) : 1;
		// The type is read from a only, so both cells are taken to be of the same kind, as they
		// are within one column.
		int type = a.type;
		Comparable keyA = (type == 4 || type == 3) ? parse(textA.trim(), type, formats) : null;
		Comparable keyB = (type == 4 || type == 3) ? parse(textB.trim(), type, formats) : null;
		if (keyA != null && keyB != null)
			return keyA.compareTo(keyB);
		if (keyA != null || keyB != null)
			return keyA == null ? -1 : 1;
		return textA.compareToIgnoreCase(textB);
	}

	private Comparable parse(String s, int type, DateFormat[] formats)
	{
		try
		{
			if (type == 4)
				return Double.valueOf(NumberFormat.getInstance().parse(s).doubleValue());
			for (int i = 0; i < formats.length; i++)
			{
				try
				{
					return formats[i].parse(s);
				}
				catch (ParseException e) {}
			}
		}
		catch (ParseException e) {}
		return null;
	}
}
