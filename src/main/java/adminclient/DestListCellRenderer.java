/*
 * Renders each list entry as a non-editable, borderless text field and colours its background from
 * the ListInfo found under the entry's trimmed text in a shared table. The same instance is
 * returned for every cell, so each call sets the background on every path; otherwise the previous
 * cell's colour would carry over.
 */
package adminclient;

import java.awt.Color;
import java.awt.Component;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

class DestListCellRenderer extends JTextField implements ListCellRenderer {
  Hashtable hashtable;
  public Component getListCellRendererComponent(JList mylist, Object objValue, int nIndex, boolean bisSelected, boolean bcellHasFocus) {
    setEditable(false);
    setBorder(null);
    String strValue = objValue.toString().trim();
    setText(strValue);
    // Entries with Dest 2 and Src 0 are highlighted, yellow when unselected and grey (140,140,140)
    // when selected. Every other entry, including one missing from the table, is white, or pale
    // blue (220,220,250) when selected.
    ListInfo listinfo = (ListInfo)hashtable.get(strValue);
    if(listinfo != null) {
      if(listinfo.Dest == 2 && listinfo.Src == 0) {
        if(bisSelected) {
          setBackground(new Color(140,140,140));
        } else {
          setBackground(Color.yellow);
        }
      } else if(listinfo.Dest == 2 && listinfo.Src == 1) {
        if(bisSelected) {
          setBackground(new Color(220,220,250));
        } else {
          setBackground(Color.white);
        }
      } else {
        if(bisSelected) {
          setBackground(new Color(220,220,250));
        } else {
          setBackground(Color.white);
        }
      }
    } else {
      if(bisSelected) {
        setBackground(new Color(220,220,250));
      } else {
        setBackground(Color.white);
      }
    }
    return this;
  }
  public DestListCellRenderer(Hashtable hashtable) {
    this.hashtable = hashtable;
    String strCompileIcon = "compile.gif";
    String strNotCompileIcon = "notcompile.gif";
    String strPath = "icons";
    // The icon files are read from an icons folder relative to the working directory, for example
    // icons/compile.gif where the separator is a slash.
    String strSeperator = System.getProperty("file.separator");
    compiledIcon = new ImageIcon(new StringBuffer().append(strPath).append(strSeperator).append(strCompileIcon).toString());
    notCompiledIcon = new ImageIcon(new StringBuffer().append(strPath).append(strSeperator).append(strNotCompileIcon).toString());
  }
  /**
   * Static, so each new renderer reloads this pair and replaces the one shared by all instances.
   */
  static ImageIcon compiledIcon;
  static ImageIcon notCompiledIcon;
}
