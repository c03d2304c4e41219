/*
 * A titled panel that shows the connection history table, using the one history model obtained
 * from SingletonConHist. The panel listens to that model and redraws the table when rows change.
 * On every paint it sets the minimum width of five named columns to a fifth of the panel's width.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class HistoryList extends JPanel implements TableModelListener {
	DefaultTableModel model;
	Vector colNames;
	OSATable table;
	
    public HistoryList() {
    	
    	setBorder(new TitledBorder(MainFrame.rsb_Gui.getString("Connection_History")));
    	
    	setLayout(new BorderLayout()); 
    	
		model = SingletonConHist.getSingletonObject().getHistoryModel();
		// The model is shared, so this listener hears updates made anywhere in the program.
		model.addTableModelListener(this);
		table = new OSATable(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		table.getTableHeader().setReorderingAllowed(false);
		// With auto-resize off, columns keep their widths and the horizontal scroll bar can
		// appear.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Keeps the table from asking for a large viewport; add(pane) with no constraint puts it
		// in BorderLayout's centre, so it fills the panel.
		table.setPreferredScrollableViewportSize(new Dimension(30,30));
		JScrollPane pane = new JScrollPane(table);
		add(pane);
		pane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    }
    
    public void tableChanged(TableModelEvent evt) {
    	table.revalidate();
    	table.repaint();
    }

    public void paintComponent(Graphics g) {
    	super.paintComponent(g);
    	Dimension size = getSize();
    	// Column identifiers are looked up by localized header text, and getColumn throws
    	// IllegalArgumentException if no header matches; a 1000-pixel-wide panel gives each column
    	// a minimum of 200, with integer division.
    	table.getColumn(MainFrame.rsb_Gui.getString("ClientId")).setMinWidth(size.width /5);
    	table.getColumn(MainFrame.rsb_Gui.getString("Location")).setMinWidth(size.width /5);
    	table.getColumn(MainFrame.rsb_Gui.getString("Connected")).setMinWidth(size.width /5);
    	table.getColumn(MainFrame.rsb_Gui.getString("Disconnected")).setMinWidth(size.width /5);
    	table.getColumn(MainFrame.rsb_Gui.getString("DisconnectType")).setMinWidth(size.width /5);
    	table.getTableHeader().revalidate();
    	table.getTableHeader().repaint();
    }
}
