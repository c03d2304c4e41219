/*
 * Modal dialog that lets a user pick stored procedures of a cabinet and send them to the server to
 * be compiled. populateLists runs two server commands, GetGlobalProcedureList and
 * GetExistingProcedureList, and records each procedure name in the shared hashtable as a ListInfo
 * whose Dest value picks the list that shows it: 0 Missed, 1 Compiled, 2 to compile. Button,
 * double-click and selection handlers change Dest values, and the JLists are rebuilt and sorted
 * from those values. OK starts CompileProceduresDialogThread, which blocks listeners and sends the
 * Compile command with indexes built from the changed entries. That thread then repopulates the
 * lists and restores listeners on each exit path.
 */
package adminclient;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own listener for buttons, list selections, keys and window events; the key listener
 * is attached to OK, Cancel and the dialog itself.
 */
public class CompileProceduresDialog extends JDialog implements
		ActionListener, ListSelectionListener,
		KeyListener, WindowListener {
	/**
	 * Owning panel; its mainframe owns this dialog, and the panel's and mainframe's listeners are
	 * removed while a compile runs.
	 */
	mainJTSPanel parent;

	/**
	 * Runs the XML commands against the server; each reply carries a Status, where nonzero means
	 * failure with an Error text.
	 */
	ConnProperty conprop;

	JButton btAdd;

	JButton btAddAll;

	JButton btRemove;

	JButton btRemoveAll;

	JButton btCancel;

	JButton btOK;

	JList CompiledCallsList;

	JList DestCallsList;

	/**
	 * Field-initialized so it is never null; for non-system users this list is never added to the
	 * dialog, so entries with Dest 0 are kept in it but not shown, and the user cannot select in
	 * it.
	 */
	JList MissedCallsList = new JList();

	/**
	 * When true, the Missed list is shown at the left and its selection events are handled.
	 */
	boolean systemUser = false;

	/**
	 * Maps each upper-cased procedure name, without its file extension, to a ListInfo;
	 * initializeProcedureCallsList rebuilds lists from this table, and DestListCellRenderer is
	 * given the same instance.
	 */
	Hashtable hashtable;

	JLabel status = new JLabel();

	JScrollPane CompiledCallsListPane;

	JScrollPane DestCallsListPane;

	JScrollPane MissedCallsListPane;

	String cabName;

	/**
	 * Set by the compile thread while it runs; processWindowEvent then ignores window closing.
	 */
	boolean threadStarted = false;

	MouseListener mouseListener;

	String DataBaseType;

	String CabinetType;

	/**
	 * For Oracle, holds the index given to the next kept ISRVR entry after each skipped package
	 * specification; getProcedureList uses it to add the specification's own index before that
	 * entry.
	 */
	Vector OraPkgSpecIndex = new Vector();

	public CompileProceduresDialog(final mainJTSPanel parent,
			ConnProperty conprop, String cabName, boolean systemUser,
			String title, String DataBaseType, String CabinetType)
			throws AdminException {
		// Modal dialog owned by the parent's main frame.
		super(parent.mainframe, title, true);
		this.parent = parent;
		this.conprop = conprop;
		this.systemUser = systemUser;
		this.cabName = cabName;
		this.DataBaseType = DataBaseType;
		this.CabinetType = CabinetType;

		JPanel tpCompileCallsPanel = (JPanel) getContentPane();
		tpCompileCallsPanel.setLayout(new BorderLayout());

		JPanel panel_AddProcedure_S = new JPanel();
		panel_AddProcedure_S.setLayout(new BorderLayout());

		JPanel jTSPanel_Button = new JPanel();
		btOK = new JButton(
				MainFrame.rsb_Gui.getString("OK_Button"));
		// Enter and Escape on either button are handled by keyPressed.
		btOK.addKeyListener(this);
		btCancel = new JButton(MainFrame.rsb_Gui
				.getString("Cancel_Button"));
		btCancel.addKeyListener(this);
		btOK.setPreferredSize(new Dimension(80, 25));
		btOK.setMargin(new Insets(2, 2, 2, 2));
		btCancel.setPreferredSize(new Dimension(80, 25));
		btCancel.setMargin(new Insets(2, 2, 2, 2));
		jTSPanel_Button.add(btOK);
		jTSPanel_Button.add(btCancel);

		JPanel mainpanel = new JPanel();
		GridBagLayout gridBag = new GridBagLayout();
		mainpanel.setLayout(gridBag);

		JPanel bpanel = new JPanel();
		// Eight rows, with two blank labels above and two below, center the four arrow buttons
		// vertically.
		bpanel.setLayout(new GridLayout(8, 1, 0, 10));
		bpanel.setPreferredSize(new Dimension(60, 100));

		btAdd = new JButton(">");
		btAddAll = new JButton(">>");
		btRemove = new JButton("<");
		btRemoveAll = new JButton("<<");
		// Every arrow and OK start disabled; valueChanged and the move methods enable them once a
		// selection exists or the Dest list is non-empty.
		btAdd.setEnabled(false);
		btRemove.setEnabled(false);
		btRemoveAll.setEnabled(false);
		btAddAll.setEnabled(false);
		btOK.setEnabled(false);
		// Created before the Dest list renderer, which is handed this same table.
		hashtable = new Hashtable();
		bpanel.add(new JLabel());
		bpanel.add(new JLabel());
		bpanel.add(btAdd);
		bpanel.add(btAddAll);
		bpanel.add(btRemove);
		bpanel.add(btRemoveAll);
		bpanel.add(new JLabel());
		bpanel.add(new JLabel());

		JPanel CompiledCallsPanel = new JPanel();
		JPanel DestCallsPanel = new JPanel();
		CompiledCallsPanel.setLayout(new BorderLayout());
		DestCallsPanel.setLayout(new BorderLayout());
		CompiledCallsPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui
				.getString("Compiled_Calls")));
		DestCallsPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui
				.getString("Calls_To_Compile")));
		CompiledCallsList = new JList();
		DestCallsList = new JList();
		CompiledCallsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		DestCallsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		DestCallsList.setCellRenderer(new DestListCellRenderer(hashtable));
		// a double click moves the clicked list's selection to the other side
		mouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent mevent) {
				if (mevent.getClickCount() == 2) {
					processMouseClick((JList) mevent.getSource(),
							mevent.getPoint());
				}
			}
		};
		CompiledCallsListPane = new JScrollPane(CompiledCallsList);
		CompiledCallsPanel.add("Center", CompiledCallsListPane);
		CompiledCallsListPane.setPreferredSize(new Dimension(100, 100));
		DestCallsListPane = new JScrollPane(DestCallsList);
		DestCallsPanel.add("Center", DestCallsListPane);
		DestCallsListPane.setPreferredSize(new Dimension(100, 100));
		GridBagConstraints gc = new GridBagConstraints();

		// Grid columns: with the Missed panel, Missed takes columns 0 to 5, Compiled 6 to 11, the
		// arrows 12 and Dest 13 to 18; without it, Compiled takes 0 to 5, the arrows 6 and Dest 7
		// to 12.
		if (systemUser) {
			JPanel MissedCallsPanel = new JPanel();
			MissedCallsPanel.setLayout(new BorderLayout());
			MissedCallsPanel.setBorder(new TitledBorder(MainFrame.rsb_Gui
					.getString("Missed_Calls")));
			MissedCallsList = new JList();
			MissedCallsList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			MissedCallsListPane = new JScrollPane(MissedCallsList);
			MissedCallsPanel.add("Center", MissedCallsListPane);
			MissedCallsPanel.setPreferredSize(new Dimension(100, 100));
			gc.gridx = 0;
			gc.gridy = 0;
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			gc.gridwidth = 6;
			gc.gridheight = 1;
			gc.insets = new Insets(0, 0, 0, 0);
			gc.fill = GridBagConstraints.BOTH;
			gridBag.setConstraints(MissedCallsPanel, gc);
			mainpanel.add(MissedCallsPanel);
		}
		if (systemUser)
			gc.gridx = 6;
		else
			gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.gridwidth = 6;
		gc.gridheight = 1;
		gc.insets = new Insets(0, 0, 0, 0);
		gc.fill = GridBagConstraints.BOTH;
		gridBag.setConstraints(CompiledCallsPanel, gc);
		mainpanel.add(CompiledCallsPanel);

		if (systemUser)
			gc.gridx = 12;
		else
			gc.gridx = 6;
		// Zero x weight keeps the arrow column at its preferred width while the list panels share
		// the extra space; gridy, weighty and fill carry over from the previous constraints.
		gc.weightx = 0;
		gc.gridwidth = 1;
		gc.insets = new Insets(5, 5, 5, 5);
		gridBag.setConstraints(bpanel, gc);
		mainpanel.add(bpanel);

		if (systemUser)
			gc.gridx = 13;
		else
			gc.gridx = 7;
		gc.gridy = 0;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.gridwidth = 6;
		gc.gridheight = 1;
		gc.insets = new Insets(0, 0, 0, 0);
		gc.fill = GridBagConstraints.BOTH;
		gridBag.setConstraints(DestCallsPanel, gc);
		mainpanel.add(DestCallsPanel);

		JPanel panel_Status = new JPanel(new BorderLayout());
		// getSize() is read before setSize, but BorderLayout stretches a North component across
		// the full width, so only the 40 pixel height matters.
		panel_Status.setPreferredSize(new Dimension(getSize().width, 40));
		panel_Status.add("West", status);
		panel_Status.setBorder(new TitledBorder(MainFrame.rsb_Gui
				.getString("Status_Outline")));
		panel_AddProcedure_S.add("South", jTSPanel_Button);
		panel_AddProcedure_S.add("North", panel_Status);
		tpCompileCallsPanel.add("South", panel_AddProcedure_S);
		tpCompileCallsPanel.add("Center", mainpanel);

		setSize(700, 500);

		// May throw AdminException, which then leaves the constructor after the status bar and
		// cursor have been reset.
		populateLists();

		// Fill Missed (0), Compiled (1) and Dest (2) from the Dest values set by populateLists.
		initializeProcedureCallsList(0);
		initializeProcedureCallsList(1);
		initializeProcedureCallsList(2);

		// Listeners are attached only after the lists are filled, so no handler runs during the
		// initial fill.
		addListeners();
		if (systemUser)
			addListenerForMissedCallsList();
		tpCompileCallsPanel.revalidate();
		tpCompileCallsPanel.repaint();
	}

	/**
	 * Cancel only hides the dialog; OK hands the work to a separate thread.
	 */
	public void actionPerformed(ActionEvent ae) {
		Object obj = ae.getSource();
		if (obj == btAdd)
			actionAdd();
		else if (obj == btAddAll)
			actionAddAll();
		else if (obj == btRemove)
			actionRemove();
		else if (obj == btRemoveAll)
			actionRemoveAll();
		else if (obj == btCancel)
			setVisible(false);
		else if (obj == btOK)
			okActionPerformed();
	}

	/**
	 * valueChanged clears the other lists when one gains a selection, so at most one of these
	 * sources has one; Compiled is checked first.
	 */
	public void actionAdd() {
		if (!CompiledCallsList.isSelectionEmpty())
			moveElements(CompiledCallsList, DestCallsList);
		else if (!MissedCallsList.isSelectionEmpty())
			moveElements(MissedCallsList, DestCallsList);
	}

	/**
	 * Moves every entry of whichever source list has a selection, not just the selected rows; with
	 * no selection nothing happens.
	 */
	public void actionAddAll() {
		if (!CompiledCallsList.isSelectionEmpty())
			moveAll(CompiledCallsList, DestCallsList);
		else if (!MissedCallsList.isSelectionEmpty())
			moveAll(MissedCallsList, DestCallsList);
	}

	public void actionRemove() {
		removeElements();
	}

	public void actionRemoveAll() {
		removeAll();
	}

	/**
	 * Selection sort in place, ascending by case-sensitive compareTo; each pass scans str[i+1..]
	 * for the smallest value and swaps it into position i. Example: [B, A, C] finds A at 1 in pass
	 * 0, giving [A, B, C], and later passes find nothing smaller. A null element throws
	 * NullPointerException, and the same array is returned.
	 */
	public String[] sortListData(String[] str) {
		String p, tempstr, first;
		int len = str.length;
		int i, j, min;
		for (i = 0; i < len; i++) {
			p = str[i];
			first = p;
			min = i;
			boolean swapped = false;
			for (j = i + 1; j < len; j++) {
				tempstr = str[j];
				if (p.compareTo(tempstr) > 0) {
					min = j;
					swapped = true;
					p = str[j];
				}
			}
			if (swapped) {
				str[i] = p;
				str[min] = first;
			}
		}
		return str;
	}

	/**
	 * Moves list1's selected values into list2. list2 is rebuilt from its own items plus the
	 * selection and then sorted, each moved name gets Dest 2 in the table, and list1 is rebuilt
	 * without the selected indices. In this class, list2 is always DestCallsList.
	 */
	public void moveElements(JList list1, JList list2) {
		Object obj[] = list1.getSelectedValues();
		int loop, indx1, nos, len;
		if (obj == null) {
			return;
		}
		len = obj.length;
		ListModel lm = list2.getModel();
		nos = len + lm.getSize();
		String[] list_str = new String[nos];
		int size = lm.getSize();
		for (loop = 0, indx1 = 0; loop < size; loop++, indx1++) {
			list_str[loop] = (String) lm.getElementAt(indx1);
		}

		size = loop;
		String str = null;
		for (loop = 0, indx1 = size; loop < len; loop++, indx1++) {
			str = ((String) obj[loop]).trim();
			((ListInfo) hashtable.get(str)).Dest = 2;
			list_str[indx1] = str;
		}
		list2.setListData(sortListData(list_str));

		ListModel lm1 = list1.getModel();
		int size1 = lm1.getSize();
		// getSelectedIndices is in ascending order, so one pointer, temp1, walking it in step with
		// loop is enough to skip the selected rows. Example: size 5 with selection [1, 3] keeps
		// rows 0, 2 and 4.
		int[] indices = list1.getSelectedIndices();
		int nos1 = indices.length;
		int count = 0;
		int temp1 = 0;
		list_str = new String[size1 - nos1];
		for (loop = 0; loop < size1; loop++) {
			if ((temp1 < nos1) && (loop == indices[temp1]))
				temp1++;
			else {
				list_str[count] = ((String) lm1.getElementAt(loop)).trim();
				count++;
			}
		}
		list1.setListData(list_str);
		list1.clearSelection();
		list2.clearSelection();
		list1.repaint();
		list2.repaint();

		btAdd.setEnabled(false);
		btAddAll.setEnabled(false);
		btRemove.setEnabled(false);
		btRemoveAll.setEnabled(false);
		// OK follows whether the Dest list has entries.
		if (DestCallsList.getModel().getSize() > 0)
			btOK.setEnabled(true);
		else
			btOK.setEnabled(false);
		list1.revalidate();
		list2.revalidate();
		list1.repaint();
		list2.repaint();
	}

	/**
	 * Returns the selected Dest entries to the list they came from by resetting Dest to Src, then
	 * rebuilds all three lists from the table rather than editing their models directly.
	 */
	public void removeElements() {
		Object obj[] = DestCallsList.getSelectedValues();
		int loop, len;
		if (obj == null) {
			return;
		}
		len = obj.length;

		String key = null;
		ListInfo Info = null;
		for (loop = 0; loop < len; loop++) {
			key = (String) obj[loop];
			Info = (ListInfo) hashtable.get(key);
			Info.Dest = Info.Src;
		}

		initializeProcedureCallsList(0);
		initializeProcedureCallsList(1);
		initializeProcedureCallsList(2);
		DestCallsList.clearSelection();
		btAdd.setEnabled(false);
		btAddAll.setEnabled(false);
		btRemove.setEnabled(false);
		btRemoveAll.setEnabled(false);
		if (DestCallsList.getModel().getSize() > 0)
			btOK.setEnabled(true);
		else
			btOK.setEnabled(false);

		CompiledCallsList.revalidate();
		CompiledCallsList.repaint();
		DestCallsList.revalidate();
		DestCallsList.repaint();
		MissedCallsList.revalidate();
		MissedCallsList.repaint();
	}

	/**
	 * Counts table entries whose Dest equals ListIndex; initializeProcedureCallsList uses the
	 * count to size its array before filling it.
	 */
	public int getNoOfElementsInListIndex(int ListIndex) {
		int nos = 0;
		Enumeration listValues = hashtable.elements();
		ListInfo Info = null;
		while (listValues.hasMoreElements()) {
			Info = (ListInfo) listValues.nextElement();
			if (Info.Dest == ListIndex) {
				nos++;
			}
		}
		return nos;
	}

	/**
	 * Rebuilds one list from the table using the keys whose Dest equals ListIndex, sorted: 0 is
	 * Missed, 1 Compiled, 2 Dest. Any other value fills the array but sets no list.
	 */
	public void initializeProcedureCallsList(int ListIndex) {
		String[] list_Values = new String[getNoOfElementsInListIndex(ListIndex)];
		Enumeration listKeys = hashtable.keys();
		int indx = 0;
		String str = null;
		ListInfo Info = null;
		while (listKeys.hasMoreElements()) {
			str = ((String) listKeys.nextElement()).trim();
			Info = (ListInfo) hashtable.get(str);
			if (Info.Dest == ListIndex) {
				list_Values[indx] = str;
				indx++;
			}
		}
		list_Values = sortListData(list_Values);
		if (ListIndex == 0) {
			MissedCallsList.setListData(list_Values);
			MissedCallsList.repaint();
		} else if (ListIndex == 1) {
			CompiledCallsList.setListData(list_Values);
			CompiledCallsList.repaint();
		} else if (ListIndex == 2) {
			DestCallsList.setListData(list_Values);
			DestCallsList.repaint();
		}
	}

	/**
	 * Moves every entry of list1, selected or not, into list2; list2's own entries go first, all
	 * of them get Dest 2, and the merged array is then sorted.
	 */
	public void moveAll(JList list1, JList list2) {
		ListModel lm1, lm2;
		int size, size1, size2;
		int indx1, indx2;
		lm1 = list1.getModel();
		lm2 = list2.getModel();
		size1 = lm1.getSize();
		size2 = lm2.getSize();
		size = size1 + size2;
		String[] list_str = new String[size];
		indx1 = indx2 = 0;
		String Line = null;
		ListInfo Info = null;
		while (indx1 < size2) {
			Line = ((String) lm2.getElementAt(indx1)).trim();
			list_str[indx1] = Line;
			Info = (ListInfo) hashtable.get(Line);
			Info.Dest = 2;
			indx1++;
		}
		while (indx2 < size1) {
			Line = ((String) lm1.getElementAt(indx2)).trim();
			list_str[indx1] = Line;
			Info = (ListInfo) hashtable.get(Line);
			Info.Dest = 2;
			indx1++;
			indx2++;
		}
		list1.setListData(new String[0]);
		list2.setListData(sortListData(list_str));
		list1.clearSelection();
		list2.clearSelection();
		list1.repaint();
		list2.repaint();

		btAdd.setEnabled(false);
		btAddAll.setEnabled(false);
		btRemove.setEnabled(false);
		btRemoveAll.setEnabled(false);
		if (DestCallsList.getModel().getSize() > 0)
			btOK.setEnabled(true);
		else
			btOK.setEnabled(false);

		list1.revalidate();
		list1.repaint();
		list2.revalidate();
		list2.repaint();
	}

	/**
	 * Sends every entry back to its source list by setting Dest to Src, then rebuilds the three
	 * lists from the table.
	 */
	public void removeAll() {
		Enumeration listValues = hashtable.elements();
		ListInfo Info = null;
		while (listValues.hasMoreElements()) {
			Info = (ListInfo) listValues.nextElement();
			Info.Dest = Info.Src;
		}
		initializeProcedureCallsList(0);
		initializeProcedureCallsList(1);
		initializeProcedureCallsList(2);
		DestCallsList.clearSelection();
		btAdd.setEnabled(false);
		btAddAll.setEnabled(false);
		btRemove.setEnabled(false);
		btRemoveAll.setEnabled(false);
		if (DestCallsList.getModel().getSize() > 0)
			btOK.setEnabled(true);
		else
			btOK.setEnabled(false);
		CompiledCallsList.revalidate();
		CompiledCallsList.repaint();
		DestCallsList.revalidate();
		DestCallsList.repaint();
		MissedCallsList.revalidate();
		MissedCallsList.repaint();
	}

	/**
	 * Keeps at most one list selected and the arrows in step: a selection in Missed or Compiled
	 * enables the add arrows, a selection in Dest enables the remove arrows, and an empty
	 * selection disables all four. The other lists are cleared before enabling because
	 * clearSelection fires valueChanged for them synchronously, and that call finds an empty
	 * selection and disables every arrow.
	 */
	public void valueChanged(ListSelectionEvent e) {
		Object obj = e.getSource();
		if (obj == MissedCallsList) {
			if (MissedCallsList.isSelectionEmpty()) {
				btAdd.setEnabled(false);
				btAddAll.setEnabled(false);
				btRemove.setEnabled(false);
				btRemoveAll.setEnabled(false);
			} else {
				CompiledCallsList.clearSelection();
				DestCallsList.clearSelection();
				btAdd.setEnabled(true);
				btAddAll.setEnabled(true);
				btRemove.setEnabled(false);
				btRemoveAll.setEnabled(false);
			}
		} else if (obj == CompiledCallsList) {
			if (CompiledCallsList.isSelectionEmpty()) {
				btAdd.setEnabled(false);
				btAddAll.setEnabled(false);
				btRemove.setEnabled(false);
				btRemoveAll.setEnabled(false);
			} else {
				MissedCallsList.clearSelection();
				DestCallsList.clearSelection();
				btAdd.setEnabled(true);
				btAddAll.setEnabled(true);
				btRemove.setEnabled(false);
				btRemoveAll.setEnabled(false);
			}
		} else if (obj == DestCallsList) {
			if (DestCallsList.isSelectionEmpty()) {
				btRemove.setEnabled(false);
				btRemoveAll.setEnabled(false);
				btAdd.setEnabled(false);
				btAddAll.setEnabled(false);
			} else {
				MissedCallsList.clearSelection();
				CompiledCallsList.clearSelection();
				btRemove.setEnabled(true);
				btRemoveAll.setEnabled(true);
				btAdd.setEnabled(false);
				btAddAll.setEnabled(false);
			}
		}
	}

	/**
	 * A double click acts on the current selection, not on the clicked point: in Compiled or
	 * Missed it adds, in Dest it removes.
	 */
	public void processMouseClick(JList list, Point p) {
		if ((list == CompiledCallsList) || (list == MissedCallsList)) {
			actionAdd();
		} else if (list == DestCallsList) {
			actionRemove();
		}
	}

	/**
	 * Fills the table from two server replies. The first lists each procedure file per group, and
	 * kept names are stored under their upper-cased stem with a running index and group code 1 for
	 * DocDB or 2 for ISRVR. The second names procedures already present, and matching entries get
	 * Src and Dest 1. A failed call or nonzero Status is logged and reported on the status bar,
	 * the cursor is reset and AdminException is thrown.
	 */
	public void populateLists() throws AdminException {
		MainFrame.changeMouseCursorToWait();
		MainFrame.setStatusText(MainFrame.rsb_Gui
				.getString("Fetch_Global_ProcedureList")
				+ " " + cabName, MainFrame.rsb_Gui
				.getString("Please_Wait"));
		StringBuffer str = new StringBuffer();
		XMLGenerator xmlg = new XMLGenerator();
		str.append(xmlg.writeValueOf("CabinetName", cabName));
		str.append(xmlg.writeValueOf("DataBaseType", DataBaseType));
		str.append(xmlg.writeValueOf("CabinetType", CabinetType));
		String outputStr = null;
		try {
			outputStr = conprop.executeCommand("GetGlobalProcedureList",
					str.toString());
		} catch (AdminException e) {
			ServiceTableModel.insertIntoLog(e.ErrorCode,"CompileProceduresDialog/populateLists(GetGlobalProcedureList)",e.ErrorMsg,str.toString(),outputStr,null);
			MainFrame.setStatusText(MainFrame.rsb_Gui
					.getString("Err_Fetch_Global_ProcedureList")
					+ " (" + e.ErrorMsg + ")", MainFrame.rsb_Gui
					.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			e.printStackTrace();
			throw e;
		}

		XMLParser parser = new XMLParser(outputStr);
		// A nonzero Status means the server rejected the request; the AdminException carries that
		// status and the Error text.
		if (Integer.parseInt(parser.getValueOf("Status").trim()) != 0) {
			ServiceTableModel.insertIntoLog(Integer.parseInt(
													parser.getValueOf(
															"Status")
																		.trim()),
			"CompileProceduresDialog/populateLists(GetGlobalProcedureList)",
			parser.getValueOf("Error").trim(),str.toString(),outputStr,null);
			MainFrame.setStatusText(MainFrame.rsb_Gui
					.getString("Err_Fetch_Global_ProcedureList")
					+ " ("
					+ parser.getValueOf("Error").trim()
					+ ")", MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			throw new AdminException(Integer.parseInt(parser.getValueOf(
					"Status").trim()), parser
					.getValueOf("Error"));
		}

		String procedures = parser.getValueOf("Procedures");
		XMLParser procParser = new XMLParser(procedures);
		int i_counter = 0;
		int size = 0;
		String localName = null;
		if (CabinetType.equalsIgnoreCase("B")
				|| CabinetType.equalsIgnoreCase("R")) {
			localName = procParser.getValueOf("DocDB");
			parser = new XMLParser(localName.trim());
			size = parser.getNoOfFields("Name");
			localName = parser.getFirstValueOf("Name").trim();
			// DocDB indexes start at 4 and advance only for kept files. Example: Drop.sql, A.sql,
			// Tables.sql, B.sql store A with 4 and B with 5.
			int j = 4;
			for (i_counter = 0; i_counter < size; i_counter++) {
				if (localName.equalsIgnoreCase("Drop.sql")
						|| localName.equalsIgnoreCase("Tables.sql")
						|| localName.equalsIgnoreCase("Post.sql"))
					localName = parser.getNextValueOf("Name").trim();
				else {
					// The key is the name up to its first dot, upper-cased; for example, proc.sql
					// becomes PROC.
					hashtable.put(localName.substring(0,
							localName.indexOf('.')).toUpperCase(),
							new ListInfo(0, 0, j, 1));
					j++;
					localName = parser.getNextValueOf("Name").trim();
				}
			}
		}

		if (CabinetType.equalsIgnoreCase("B")
				|| CabinetType.equalsIgnoreCase("I")) {
			localName = procParser.getValueOf("ISRVR");

			parser = new XMLParser(localName.trim());
			size = parser.getNoOfFields("Name");
			localName = parser.getFirstValueOf("Name").trim();
			// ISRVR indexes start at 3, or at 2 when the cabinet type is B.
			int j = 3;
			if (CabinetType.equalsIgnoreCase("B"))
				j = 2;
			for (i_counter = 0; i_counter < size; i_counter++) {
				// Setup scripts for the current database type are skipped without using an index.
				if (((localName.equalsIgnoreCase("DropImage.sql"))
						|| (localName
								.equalsIgnoreCase("CreateIsrvr.sql")))
						&& ((DataBaseType.equalsIgnoreCase("MSSQL")) || (DataBaseType
								.equalsIgnoreCase("MSDE")))) {
					localName = parser.getNextValueOf("Name").trim();
				} else if (((localName
						.equalsIgnoreCase("ISOraCreate.sql")) || (localName
						.equalsIgnoreCase("ISOraDrop.sql")))
						&& (DataBaseType.equalsIgnoreCase("Oracle"))) {
					localName = parser.getNextValueOf("Name").trim();
				} else if ((localName.toUpperCase().indexOf("_S.SQL") != -1)
						&& (DataBaseType.equalsIgnoreCase("Oracle"))) {
					// Oracle package specification: remember the index of the matching body
					localName = parser.getNextValueOf("Name").trim();
					// The specification is not listed but still uses index j, and the next kept
					// name gets j + 1, which is what gets recorded. Example with type B: X.sql
					// gets 2, PKG_S.sql uses 3 and records 4, and PKG_B.sql then gets 4.
					OraPkgSpecIndex.addElement(new Integer(j + 1));
					j++;
				} else if (((localName
						.equalsIgnoreCase("DropImage.sql")) || (localName
						.equalsIgnoreCase("Create.sql")))
						&& (DataBaseType.equalsIgnoreCase("Postgres"))) {
					localName = parser.getNextValueOf("Name").trim();
				} else {
					hashtable.put(localName.substring(0,
							localName.indexOf('.')).toUpperCase(),
							new ListInfo(0, 0, j, 2));
					j++;
					localName = parser.getNextValueOf("Name").trim();
				}
			}
		}

		MainFrame.setStatusText(MainFrame.rsb_Gui
				.getString("Fetch_Compiled_ProcedureList")
				+ " " + cabName, MainFrame.rsb_Gui
				.getString("Please_Wait"));
		str = new StringBuffer();
		xmlg = new XMLGenerator();
		str.append(xmlg.writeValueOf("CabinetName", cabName));
		try {
			outputStr = conprop.executeCommand("GetExistingProcedureList",
					str.toString());
		} catch (AdminException e) {
			ServiceTableModel.insertIntoLog(e.ErrorCode,"CompileProceduresDialog/populateLists(GetExistingProcedureList)",e.ErrorMsg,str.toString(),outputStr,null);
			MainFrame.setStatusText(MainFrame.rsb_Gui
					.getString("Err_Fetch_Compiled_ProcedureList")
					+ " (" + e.ErrorMsg + ")", MainFrame.rsb_Gui
					.getString("Ready"));
			e.printStackTrace();
			MainFrame.changeMouseCursorToDef();
			throw e;
		}
		parser = new XMLParser(outputStr);
		if (Integer.parseInt(parser.getValueOf("Status").trim()) != 0) {
			ServiceTableModel.insertIntoLog(Integer.parseInt(
													parser.getValueOf(
															"Status")
																		.trim()),
				"CompileProceduresDialog/populateLists(GetExistingProcedureList)",
				parser.getValueOf("Error").trim(),str.toString(),outputStr,null);
			MainFrame.setStatusText(MainFrame.rsb_Gui
					.getString("Err_Fetch_Compiled_ProcedureList")
					+ " ("
					+ parser.getValueOf("Error").trim()
					+ ")", MainFrame.rsb_Gui.getString("Ready"));
			MainFrame.changeMouseCursorToDef();
			throw new AdminException(Integer.parseInt(parser.getValueOf(
					"Status").trim()), parser
					.getValueOf("Error"));
		}

		procedures = parser.getValueOf("Procedures");
		parser = new XMLParser(procedures);
		ListInfo Info = null;
		size = parser.getNoOfFields("Name");
		// Existing names are upper-cased but not cut at a dot, so they match only when they equal
		// a stored stem; unknown names are ignored.
		localName = parser.getFirstValueOf("Name").trim();
		for (i_counter = 0; i_counter < size; i_counter++) {
			Info = (ListInfo) hashtable.get(localName.toUpperCase());
			if (Info == null)
				localName = parser.getNextValueOf("Name").trim();
			else {
				// Src 1 makes a later remove send this entry back to the Compiled list.
				Info.Src = 1;
				Info.Dest = 1;
				localName = parser.getNextValueOf("Name").trim();
			}
		}
		MainFrame.setStatusText("", MainFrame.rsb_Gui
				.getString("Ready"));
		MainFrame.changeMouseCursorToDef();
	}

	/**
	 * Compilation runs on its own thread, and that thread disables OK and Cancel itself.
	 */
	public void okActionPerformed() {
		new CompileProceduresDialogThread(this).start();
	}

	/**
	 * Does the compile round trip for its adaptee dialog and, on success, refreshes the lists from
	 * the server.
	 */
	static class CompileProceduresDialogThread extends Thread {
		private final CompileProceduresDialog adaptee;

		public CompileProceduresDialogThread(CompileProceduresDialog adaptee) {
			this.adaptee = adaptee;
		}

		public void run() {
			// While this is set, processWindowEvent ignores window closing.
			adaptee.threadStarted = true;
			adaptee.btCancel.setEnabled(false);
			adaptee.btOK.setEnabled(false);
			// The dialog's own cursor is read and set through its accessible context; the saved
			// cursor c is restored on every exit path.
			AccessibleJDialog acc = (AccessibleJDialog) adaptee
					.getAccessibleContext();
			Cursor c = acc.getCursor();
			acc.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			MainFrame.changeMouseCursorToWait();

			// Listeners on the main panel, the main frame and this dialog are removed so no input
			// reaches them during the compile; each return path below adds them back.
			adaptee.parent.removeListeners();
			adaptee.parent.mainframe.removeListeners();
			adaptee.parent.mainframe.removeJTSListeners();
			adaptee.removeListeners();
			if (adaptee.systemUser)
				adaptee.removeListenerForMissedCallsList();

			MainFrame.setStatusText(MainFrame.rsb_Gui
					.getString("Compiling_Stored_Procedures"),
					MainFrame.rsb_Gui.getString("Please_Wait"));
			adaptee.setStatusText(MainFrame.rsb_Gui
					.getString("Compiling_Stored_Procedures_Extra"));

			StringBuffer str = new StringBuffer();
			XMLGenerator xmlg = new XMLGenerator();
			str.append(xmlg.writeValueOf("CabinetName",
					adaptee.cabName));
			str.append(xmlg.writeValueOf("ProcedureList",
					getProcedureList()));

			String outputStr = null;
			// An exception and a nonzero Status are handled the same way: report the error,
			// restore the cursor and listeners, re-enable both buttons and stop.
			try {
				outputStr = adaptee.conprop.executeCommand(
						"Compile", str.toString());
			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode,"CompileProceduresDialogThread/run(Compile)",e.ErrorMsg,str.toString(),outputStr,null);
				MainFrame.setStatusText(MainFrame.rsb_Gui
						.getString("Err_Compiling_Stored_Procedures")
						+ " (" + e.ErrorMsg + ")", MainFrame.rsb_Gui
						.getString("Ready"));
				adaptee
						.setStatusText(MainFrame.rsb_Gui
								.getString("Err_Compiling_Stored_Procedures"));
				e.printStackTrace();
				MainFrame.changeMouseCursorToDef();
				acc.setCursor(c);
				AdminOptionPane.showMessageDialog(
						adaptee.parent.mainframe,
						MainFrame.rsb_Messages
								.getString("Err_Compiling_Stored_Procedures")
								+ "\n" + e.ErrorMsg,
						MainFrame.rsb_Gui.getString("Caption_Error"),
						AdminOptionPane.ERROR_MESSAGE);

				adaptee.addListeners();
				if (adaptee.systemUser)
					adaptee.addListenerForMissedCallsList();
				adaptee.parent.addListeners();
				adaptee.parent.mainframe.addListeners();
				adaptee.parent.mainframe.addJTSListeners();
				adaptee.btCancel.setEnabled(true);
				adaptee.btOK.setEnabled(true);
				adaptee.threadStarted = false;
				return;
			}

			XMLParser parser = new XMLParser(outputStr);
			if (Integer.parseInt(parser.getValueOf("Status")
					.trim()) != 0) {
				ServiceTableModel.insertIntoLog(Integer.parseInt(parser.getValueOf("Status").trim()),"CompileProceduresDialogThread/run(Compile)",parser.getValueOf("Error").trim(),str.toString(),outputStr,null);
				MainFrame.setStatusText(MainFrame.rsb_Gui
						.getString("Err_Compiling_Stored_Procedures")
						+ " ("
						+ parser.getValueOf("Error").trim()
						+ ")", MainFrame.rsb_Gui.getString("Ready"));
				adaptee
						.setStatusText(MainFrame.rsb_Gui
								.getString("Err_Compiling_Stored_Procedures"));
				MainFrame.changeMouseCursorToDef();
				acc.setCursor(c);
				AdminOptionPane.showMessageDialog(
						adaptee.parent.mainframe,
						MainFrame.rsb_Messages
								.getString(
										"Err_Compiling_Stored_Procedures")
								+ "\n" + parser.getValueOf("Error"),
																		MainFrame.rsb_Gui.getString("Caption_Error"),
																		AdminOptionPane.ERROR_MESSAGE);

				adaptee.addListeners();
				if (adaptee.systemUser)
					adaptee.addListenerForMissedCallsList();
				adaptee.parent.addListeners();
				adaptee.parent.mainframe.addListeners();
				adaptee.parent.mainframe.addJTSListeners();
				adaptee.btCancel.setEnabled(true);
				adaptee.btOK.setEnabled(true);
				adaptee.threadStarted = false;
				return;
			}
			MainFrame.changeMouseCursorToDef();
			acc.setCursor(c);
			adaptee
					.setStatusText(MainFrame.rsb_Gui
							.getString("Successful_Compliation"));
			MainFrame.setStatusText(MainFrame.rsb_Gui
					.getString("Successful_Compliation"),
					MainFrame.rsb_Gui.getString("Ready"));
			AdminOptionPane.showMessageDialog(
					adaptee.parent.mainframe,
					MainFrame.rsb_Messages
							.getString("Successful_Compliation"),
					MainFrame.rsb_Gui.getString("Caption_Success"),
					AdminOptionPane.INFORMATION_MESSAGE);

			// Wait cursor again while populateLists refreshes the table from the server.
			MainFrame.changeMouseCursorToWait();
			acc.setCursor(new Cursor(Cursor.WAIT_CURSOR));

			adaptee
					.setStatusText(MainFrame.rsb_Gui
							.getString("Refreshing_ProcedureList_Text"));
			MainFrame.setStatusText(MainFrame.rsb_Gui
					.getString("Refreshing_ProcedureList"),
					MainFrame.rsb_Gui.getString("Please_Wait"));
			try {
				adaptee.populateLists();
			} catch (AdminException e) {
				ServiceTableModel.insertIntoLog(e.ErrorCode,"CompileProceduresDialogThread/run(populateLists)",e.ErrorMsg,null,null,null);
				adaptee
						.setStatusText(MainFrame.rsb_Gui
								.getString("Err_Refreshing_ProcedureList"));
				MainFrame
						.setStatusText(MainFrame.rsb_Gui
								.getString("Err_Refreshing_ProcedureList"),
								MainFrame.rsb_Gui.getString("Ready"));

				MainFrame.changeMouseCursorToDef();
				acc.setCursor(c);
				adaptee.addListeners();
				if (adaptee.systemUser)
					adaptee.addListenerForMissedCallsList();
				adaptee.parent.addListeners();
				adaptee.parent.mainframe.addListeners();
				adaptee.parent.mainframe.addJTSListeners();
				adaptee.btCancel.setEnabled(true);
				adaptee.btOK.setEnabled(true);
				adaptee.threadStarted = false;
				return;
			}

			// populateLists puts a new ListInfo for each listed name, so the lists are rebuilt
			// from the fresh values.
			adaptee.initializeProcedureCallsList(0);
			adaptee.initializeProcedureCallsList(1);
			adaptee.initializeProcedureCallsList(2);

			adaptee
					.setStatusText(MainFrame.rsb_Gui
							.getString("Success_Refreshing_ProcedureList"));
			MainFrame
					.setStatusText(MainFrame.rsb_Gui
							.getString("Success_Refreshing_ProcedureList"),
							MainFrame.rsb_Gui.getString("Ready"));

			MainFrame.changeMouseCursorToDef();
			acc.setCursor(c);

			adaptee.addListeners();
			if (adaptee.systemUser)
				adaptee.addListenerForMissedCallsList();
			adaptee.parent.addListeners();
			adaptee.parent.mainframe.addListeners();
			adaptee.parent.mainframe.addJTSListeners();
			// Only Cancel is re-enabled after success; OK stays disabled until a move enables it.
			adaptee.btCancel.setEnabled(true);
			adaptee.threadStarted = false;
		}

		public String getProcedureList() {
			String ProcedureList = "";
			String Docdb = "";
			String ISP = "";
			int i = 0;
			int j = 0;
			Enumeration listValues = adaptee.hashtable.elements();
			ListInfo Info = null;
			int size = adaptee.OraPkgSpecIndex.size();
			while (listValues.hasMoreElements()) {
				Info = (ListInfo) listValues.nextElement();
				if (Info.Dest != Info.Src) {
					if (Info.ProcedureType == 1) {
						Docdb = Docdb + Info.Index + ",";
						i++;
					} else if (Info.ProcedureType == 2) {
						if (adaptee.DataBaseType
								.equalsIgnoreCase("Oracle")) {
							// a package body also needs its specification compiled first
							for (int j1 = 0; j1 < size; j1++) {
								if (((Integer) adaptee.OraPkgSpecIndex
										.elementAt(j1)).intValue() == Info.Index) {
									// The specification index is added without counting toward i,
									// so only real entries decide the all case. Example: a body at
									// 4 after a specification at 3 adds 3,4.
									ISP = ISP + (Info.Index - 1) + ",";
									break;
								}
							}
							ISP = ISP + Info.Index + ",";
							i++;
						} else {
							ISP = ISP + Info.Index + ",";
							i++;
						}
					}
				}
				j++;
			}
			// i counts picked entries of type 1 or 2, and j counts all entries; equality means
			// every entry was picked.
			if (i == (j)) {
				return "all";
			} else {
				// Drop the trailing comma.
				if (Docdb.length() > 0)
					Docdb = Docdb.substring(0, Docdb.length() - 1);
				else if ((adaptee.CabinetType
						.equalsIgnoreCase("B"))
						|| (adaptee.CabinetType
								.equalsIgnoreCase("R")))
					Docdb = "";
				if (ISP.length() > 0)
					ISP = ISP.substring(0, ISP.length() - 1);
				else if ((adaptee.CabinetType.equalsIgnoreCase("B"))
						|| (adaptee.CabinetType.equalsIgnoreCase("I")))
					ISP = "";
				if (adaptee.CabinetType.equalsIgnoreCase("B")) {
					if (!ISP.equalsIgnoreCase(""))
						ProcedureList = Docdb + "#" + ISP;
					else
						ProcedureList = Docdb;
				} else if (adaptee.CabinetType.equalsIgnoreCase("R"))
					ProcedureList = Docdb;
				else if (adaptee.CabinetType.equalsIgnoreCase("I"))
					ProcedureList = ISP;
				return ProcedureList;
			}
		}
	}

	/**
	 * Enter clicks Cancel when it has focus, otherwise OK if it is enabled; Escape clicks Cancel.
	 */
	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			if (btCancel.hasFocus())
				btCancel.doClick();
			else if (btOK.isEnabled())
				btOK.doClick();
			// Changing the key code keeps later handlers of this event from seeing Enter.
			ke.setKeyCode(KeyEvent.VK_CLEAR);
		} else if (ke.getKeyChar() == KeyEvent.VK_ESCAPE)
			btCancel.doClick();
	}

	/**
	 * Start of the current type-ahead run in milliseconds since midnight, or -1 when no run is in
	 * progress.
	 */
	long timeAtStrSearchStart = -1;

	String searchStr = "";

	/**
	 * Size of the list searched last; set by Search and read by fineSearch's upward scan.
	 */
	int length = 0;

	/**
	 * Type-ahead: characters typed within half a second of a run's first key extend searchStr, and
	 * later ones start a new run; the focused list then selects and scrolls to the match. The
	 * window is measured from the first key of the run, not the previous key. Example: a at
	 * 36000000 ms and b at +300 ms give ab, then c at +700 ms restarts with c.
	 */
	public void scroll(KeyEvent ke) {
		if (ke.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
			timeAtStrSearchStart = -1;
			return;
		}

		// keys typed within half a second extend the current search string
		if (timeAtStrSearchStart == -1) {
			Calendar calendar = Calendar.getInstance();
			// Milliseconds since midnight, computed from the current Calendar fields.
			timeAtStrSearchStart = (calendar.get(Calendar.HOUR_OF_DAY)
					* 60 * 60 * 1000)
					+ (calendar.get(Calendar.MINUTE)
							* 60 * 1000)
					+ (calendar.get(Calendar.SECOND) * 1000)
					+ calendar.get(Calendar.MILLISECOND);
			searchStr = "" + ke.getKeyChar();
		} else {
			Calendar calendar = Calendar.getInstance();
			long timeAtStrSearchEnd = (calendar
					.get(Calendar.HOUR_OF_DAY)
					* 60 * 60 * 1000)
					+ ((calendar.get(Calendar.MINUTE)) * 60 * 1000)
					+ ((calendar.get(Calendar.SECOND)) * 1000)
					+ (calendar.get(Calendar.MILLISECOND));
			if ((timeAtStrSearchEnd - timeAtStrSearchStart) / 1000d > 0.5) {
				calendar = Calendar.getInstance();
				timeAtStrSearchStart = (calendar.get(Calendar.HOUR_OF_DAY)
						* 60 * 60 * 1000)
						+ (calendar.get(Calendar.MINUTE)
								* 60 * 1000)
						+ (calendar.get(Calendar.SECOND) * 1000)
						+ calendar.get(Calendar.MILLISECOND);
				searchStr = "" + ke.getKeyChar();
			} else {
				searchStr = searchStr + ke.getKeyChar();
			}
		}
		ListModel lm = null;
		int index = -1;
		if (CompiledCallsList.hasFocus()) {
			lm = CompiledCallsList.getModel();

			index = Search(searchStr, lm);
			if (index != -1) {
				CompiledCallsList.ensureIndexIsVisible(index);
				CompiledCallsList.setSelectedIndex(index);
			}
		} else if (DestCallsList.hasFocus()) {
			lm = DestCallsList.getModel();

			index = Search(searchStr, lm);
			if (index != -1) {
				DestCallsList.ensureIndexIsVisible(index);
				DestCallsList.setSelectedIndex(index);
			}
		} else if (MissedCallsList.hasFocus()) {
			lm = MissedCallsList.getModel();

			index = Search(searchStr, lm);
			if (index != -1) {
				MissedCallsList.ensureIndexIsVisible(index);
				MissedCallsList.setSelectedIndex(index);
			}
		}
	}

	/**
	 * Acts only while one of the three lists has focus.
	 */
	public void keyTyped(KeyEvent ke) {
		if (CompiledCallsList.hasFocus() || DestCallsList.hasFocus()
				|| MissedCallsList.hasFocus())
			scroll(ke);
	}

	public void keyReleased(KeyEvent ke) {
	}

	// Halving search for the typed prefix, refined by fineSearch
	public int Search(String searchStr1, javax.swing.ListModel listmodel) {
		int mid = 0;
		int direction = 0;
		length = listmodel.getSize();
		// Index 0 is never probed here because the loop needs mid > 0; lists of size 0 or 1 go
		// straight to fineSearch, which scans upward from 0.
		mid = length / 2;
		String compareStr = searchStr1.toUpperCase();
		String str = null;
		String tmpListStr = null;
		int prevmid = 0;
		// Steps left by halving mid and right by at least one, stopping when the direction would
		// reverse. Example: with [APPLE, BANANA, CHERRY, DATE, FIG] and c, mid 2 gives C before
		// CHERRY, so it moves left to 1; C after BANANA is a reversal, so fineSearch scans down
		// from 2 and finds CHERRY.
		while ((mid > 0) && (mid < length)) {
			str = (String) listmodel.getElementAt(mid);
			tmpListStr = str.toUpperCase();
			// Both sides are upper-cased, so the comparison ignores case.
			int searchsize = compareStr.compareTo(tmpListStr);
			if (((direction == -1) && (searchsize > 0))
					|| ((direction == 1) && (searchsize < 0)))
				break;
			if (searchsize == 0)
				return mid;
			else if (searchsize < 0) {
				direction = -1;
				prevmid = mid;
				mid = mid / 2;
			} else {
				direction = 1;
				prevmid = mid;
				mid = mid + Math.max(1, mid / 2);
			}
		}
		return fineSearch(compareStr, prevmid, direction, listmodel);
	}

	// Scans from mid in the given direction, shortening the prefix until an entry matches
	public int fineSearch(String ptrsearchStr, int mid, int direction,
			javax.swing.ListModel listmodel) {
		int len = ptrsearchStr.length();
		String str = null;
		String searchStr1 = null;
		int j, k;
		// With no match even for the one-character prefix, the result is -1. With direction -1,
		// only rows from mid down to 0 are scanned; otherwise rows from mid up to length - 1.
		for (j = 0; j < len; j++) {
			searchStr1 = ptrsearchStr.substring(0, len - j);
			if (direction == -1) {
				for (k = mid; k >= 0; k--) // k is decreasing down to 0
				{
					str = (String) listmodel.getElementAt(k);
					if (str.toUpperCase().startsWith(searchStr1))
						return finalSearch(k, searchStr1, listmodel);
				}
			} else {
				for (k = mid; k < length; k++) // up to the size of the list
				{
					str = (String) listmodel.getElementAt(k);
					if (str.toUpperCase().startsWith(searchStr1))
						return finalSearch(k, searchStr1, listmodel);
				}
			}
		}
		return -1;
	}

	// Walks back to the first of the consecutive entries starting with the prefix
	public int finalSearch(int ptr1, String searchStr2,
			javax.swing.ListModel listmodel) {
		int ptr = ptr1;
		while (ptr > 0) {
			ptr--;
			// List entries are upper-case table keys, so comparing them unconverted against the
			// upper-cased prefix works; reaching row 0 returns 0.
			if (!((String) listmodel.getElementAt(ptr)).startsWith(searchStr2))
				return ptr + 1;
		}
		return ptr;
	}

	/**
	 * Shows msg in the dialog's own status label, which is separate from MainFrame's status bar.
	 */
	public void setStatusText(String msg) {
		status.setText(msg);
		status.revalidate();
		status.repaint();
	}

	/**
	 * While the compile thread runs, a close request goes to the empty windowClosing and the
	 * dialog stays open; otherwise JDialog's normal close handling applies.
	 */
	protected void processWindowEvent(WindowEvent event) {
		switch (event.getID()) {
		case WindowEvent.WINDOW_CLOSING:
			if (threadStarted)
				windowClosing(event);
			else
				super.processWindowEvent(event);
			break;
		default:
			super.processWindowEvent(event);
			break;
		}
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Pairs with removeListeners; the compile thread removes and re-adds both sets, so any change
	 * must be made in both.
	 */
	public void addListeners() {
		btAdd.addActionListener(this);
		btAddAll.addActionListener(this);
		btRemove.addActionListener(this);
		btRemoveAll.addActionListener(this);
		CompiledCallsList.addListSelectionListener(this);
		DestCallsList.addListSelectionListener(this);
		CompiledCallsList.addMouseListener(mouseListener);
		DestCallsList.addMouseListener(mouseListener);
		MissedCallsList.addMouseListener(mouseListener);
		addKeyListener(this);
		btCancel.addActionListener(this);
		btOK.addActionListener(this);
	}

	/**
	 * Selection events from the Missed list are handled only for system users.
	 */
	public void addListenerForMissedCallsList() {
		MissedCallsList.addListSelectionListener(this);
		MissedCallsList.addMouseListener(mouseListener);
	}

	public void removeListeners() {
		btAdd.removeActionListener(this);
		btAddAll.removeActionListener(this);
		btRemove.removeActionListener(this);
		btRemoveAll.removeActionListener(this);
		CompiledCallsList.removeListSelectionListener(this);
		DestCallsList.removeListSelectionListener(this);
		CompiledCallsList.removeMouseListener(mouseListener);
		DestCallsList.removeMouseListener(mouseListener);
		MissedCallsList.removeMouseListener(mouseListener);
		removeKeyListener(this);
		btCancel.removeActionListener(this);
		btOK.removeActionListener(this);
	}

	public void removeListenerForMissedCallsList() {
		MissedCallsList.removeListSelectionListener(this);
		MissedCallsList.removeMouseListener(mouseListener);
	}
}
