/*
 * Holds one shared SortedVolList of volume labels with localized column headers, where each row
 * holds six CellData cells. addElementToLabelModel reapplies the last recorded sort after each
 * insert and reports where the row ended up.
 */
package adminclient;

import java.awt.Color;
import java.util.Vector;

public final class SingletonLabelList
{
	private static int count=0;
	private static SingletonLabelList SingletonLabelListObj = new SingletonLabelList();
	private SortedVolList LabelModel;

	private SingletonLabelList()
	{
		init();
	}

	/**
	 * The headers come from MainFrame.rsb_Gui, which is read while the singleton is built at class
	 * load.
	 */
	private void init()
	{
		Vector lVol = new Vector();
		lVol.addElement(MainFrame.rsb_Gui.getString("Label"));
		lVol.addElement(MainFrame.rsb_Gui.getString("Location"));
		lVol.addElement(MainFrame.rsb_Gui.getString("Space_Used"));
		lVol.addElement(MainFrame.rsb_Gui.getString("Created_On"));
		lVol.addElement(MainFrame.rsb_Gui.getString("Last_Accessed_On"));
		lVol.addElement(MainFrame.rsb_Gui.getString("Status"));

		LabelModel = new SortedVolList(new Vector(), lVol);

	}

	public static SingletonLabelList GetSingletonLabelListObject()
	{
		return SingletonLabelListObj;
	}

	public SortedVolList getLabelModel()
	{
		return LabelModel;
	}

	/**
	 * Installs a new empty model; references obtained earlier from getLabelModel still point to
	 * the old one.
	 */
	public void reInitializeModel()
	{
		init();
	}

	public synchronized int addElementToLabelModel(String label, String loc, String spaceUsed, String createOn, String lastAccessOn, String status)
	{
		Vector lRowData = new Vector();
		lRowData.addElement(new CellData(label.trim(), Color.white, 1));
		lRowData.addElement(new CellData(loc.trim(), Color.white, 1));
		lRowData.addElement(new CellData(spaceUsed.trim(), Color.white, 4));
		lRowData.addElement(new CellData(createOn.trim(), Color.white, 3));
		lRowData.addElement(new CellData(lastAccessOn.trim(), Color.white, 3));
		lRowData.addElement(new CellData(status.trim(), Color.white, 1));
		
		insertRowData (lRowData);

		// A lastSortedCol of -1 means no sort has been recorded, so the row stays at the end.
		if(LabelModel!=null && SortedVolList.lastSortedCol!=-1)
			LabelModel.sortByColumn(SortedVolList.lastSortedCol,SortedVolList.ascending);
		// the row the new label landed on, after the sort
		return LabelModel.getDataVector().indexOf(lRowData);
	}

	public void insertRowData(Vector newRowData)
	{
		LabelModel.addRow(newRowData);
	}
	public void removeRow(int i)
	{
		LabelModel.removeRow(i);
	}

	public void insertRowData(Vector newRowData, int rowIndex)
	{
		LabelModel.insertRow(rowIndex, newRowData);
	}

	public void clearModelData()
	{
		LabelModel.clearData();
	}
}
