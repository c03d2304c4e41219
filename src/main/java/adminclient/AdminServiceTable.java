package adminclient;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;

// The main window's table of servers: read-only cells; a change of selection
// enables or disables the toolbar and menu items.
public class AdminServiceTable extends JTable
{
	private MainFrame mainframe;

	public AdminServiceTable(MainFrame mainframe, ServiceTableModel model)
	{
		super(model);
		this.mainframe = mainframe;
		getTableHeader().setReorderingAllowed(false);
	}

	public void valueChanged(ListSelectionEvent e)
	{
		super.valueChanged(e);
		// Events that arrive before the frame holds the table, including any during construction
		// when mainframe is still null, stop at JTable's own handling.
		if (mainframe != null && mainframe.MainTable != null)
			mainframe.EnableDisable();
	}
}
