package adminclient;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellRenderer;

/**
 * This class is a TableCellRenderer custom implementation
 * used to render the tables cells with different background colors.
 *
 * To apply this renderer to a JTable
 * using the line:
 *
 *    jtable.setDefaultRenderer(Object.class, new ColorTableCellRenderer());
 */
public class ColorTableCellRenderer implements TableCellRenderer
{
	/** Renderer component */
	private JTextField textField = new JTextField();

  public ColorTableCellRenderer()
  {
    textField.setBorder(null);
  }

  /**
   * Every cell value must be a CellData, or the cast throws. One shared text field is reused and
   * restyled for each cell.
   */
  public Component getTableCellRendererComponent(JTable table, Object iObj, boolean sel, boolean foc, int row, int column)
  {
    CellData myCell = (CellData)table.getValueAt(row, column);
    // A selected cell with its own color gets a dark gray background; a selected white cell gets a
    // pale blue one; an unselected cell keeps its own color.
    if (sel && myCell.color != Color.white) {
		textField.setBackground(new Color(140,140,140));
		textField.setText(myCell.value);
	}
	else
	if(sel)
	{
		textField.setBackground(new Color(220,220,250));
		textField.setText(myCell.value);
	}
    else
    {
          textField.setBackground(myCell.color);
          textField.setText(myCell.value);
    }

    return textField;
  }//end of method getTableCellRendererComponent
}

//end of class ColorTableCellRenderer
