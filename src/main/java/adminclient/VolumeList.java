package adminclient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Panel showing the shared SMS label model with the cell colours of its CellData; a click on a
 * column header sorts the model by that column.
 */
public class VolumeList extends JPanel
{
	public OSATable table;
	SortedVolList model;

	public VolumeList(MainFrame mainframe)
	{
		setLayout(new BorderLayout());

		// The model is the shared singleton, so a sort here reorders the rows for every table that
		// shows it.
		model = SingletonLabelList.GetSingletonLabelListObject().getLabelModel();
		table = new OSATable(model);
		table.setDefaultRenderer(Object.class, new ColorTableCellRenderer());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// The first click on a column sorts it ascending, and further clicks on the same
				// column toggle the direction.
				int col = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(e.getX()));
				if (col >= 0)
					model.sortByColumn(col, col == SortedVolList.lastSortedCol ? !SortedVolList.ascending : true);
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public void addListselListener(OSAComponent comp)
	{
		table.setListenerForValueChanged(comp);
	}

	public void changeRowColor(Color color, int row)
	{
		for (int i = 0; i < model.getColumnCount(); i++)
			((CellData)model.getValueAt(row, i)).color = color;
		table.repaint();
	}

	/**
	 * The label name of the selected row, or null when no row is selected.
	 */
	public String getSelectedLabel()
	{
		return getSelectedValue(0);
	}

	public String getSelectedLabelPath()
	{
		return getSelectedValue(1);
	}

	private String getSelectedValue(int col)
	{
		int row = table.getSelectedRow();
		// The selected row is used as the model row. Sorting reorders the model's own data vector,
		// so both numbers are the same.
		return (row < 0) ? null : ((CellData)model.getValueAt(row, col)).value;
	}
}
