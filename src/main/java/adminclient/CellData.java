/*
 * Pairs a cell's display text with a color and an integer type, which stays -1 when the
 * two-argument constructor is used.
 */
package adminclient;

import java.awt.Color;

public class CellData
{
  public String value=null;
  public Color color=null;
  int type = -1;

  public CellData(String v,Color c)
  {
    color = c;
    value = v;
  } 

  public CellData(String v,Color c,int type)
  {
    color = c;
    value = v;
    this.type = type;
  }
}
