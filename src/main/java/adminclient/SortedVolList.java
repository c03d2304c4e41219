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
		String s1 = (a == null) ? null : a.value;
		String s2 = (b == null) ? null : b.value;
		if (s1 == null || s2 == null)
			return s1 == null ? (s2 == null ? 0 : -1) : 1;
		int type = a.type;
		Comparable k1 = (type == 4 || type == 3) ? parse(s1.trim(), type, formats) : null;
		Comparable k2 = (type == 4 || type == 3) ? parse(s2.trim(), type, formats) : null;
		if (k1 != null && k2 != null)
			return k1.compareTo(k2);
		if (k1 != null || k2 != null)
			return k1 == null ? -1 : 1;
		return s1.compareToIgnoreCase(s2);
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
