package adminclient;

import static org.junit.Assert.*;

import java.awt.event.MouseEvent;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The Users and Locks nodes of a JTS: log in as the cabinet's Supervisor, list, sort by a click on
// a column header, select and disconnect users or release locks, against the stand-in.
public class UsersLocksTest
{
	JtsViewTest view = new JtsViewTest();

	@Before
	public void setUp() throws Exception
	{
		view.setUp();
		// the last sort is kept in statics shared by every table
		TableSorter.ascending = true;
	}

	@After
	public void tearDown()
	{
		view.tearDown();
	}

	Adminusers users(String... extraData) throws Exception
	{
		view.open("admin", extraData);
		view.node(MainFrame.rsb_Gui.getString("Users"));
		assertTrue(view.frame.AdminusersPanel.isShowing());
		return view.frame.AdminusersPanel;
	}

	Adminlocks locks(String... extraData) throws Exception
	{
		view.open("admin", extraData);
		view.node(MainFrame.rsb_Gui.getString("Locks"));
		assertTrue(view.frame.AdminLocksPanel.isShowing());
		return view.frame.AdminLocksPanel;
	}

	static void login(javax.swing.JPasswordField field, javax.swing.JButton ok, String password) throws InterruptedException
	{
		Gui.edt(() -> field.setText(password));
		JtsViewTest.click(ok);
	}

	// A click on the header of that column, as TableSorter listens for it.
	static void clickHeader(JTable table, int column) throws InterruptedException
	{
		Gui.edt(() -> {
			JTableHeader h = table.getTableHeader();
			// This is the centre of the column's header cell. A y of 5 falls inside the header,
			// and the event is one click with no modifiers.
			int x = (int) h.getHeaderRect(column).getCenterX();
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, 5, 1, false));
		});
		Gui.settle();
	}

	static Object[] column(JTable table, int column)
	{
		Object[] o = new Object[table.getRowCount()];
		for (int i = 0; i < o.length; i++)
			o[i] = table.getValueAt(i, column);
		return o;
	}

	@Test
	public void usersLogInListByTypeSortSelectAllAndDisconnect() throws Exception
	{
		Adminusers p = users();
		login(p.passwordField, p.Ok, "wrong");
		assertEquals("Invalid user name or password.", JtsViewTest.status());
		assertNull(p.buttonPanel);

		login(p.passwordField, p.Ok, "super123");
		assertArrayEquals(new Object[] {"Supervisor", "alice"}, column(p.table, 2));
		// sorted by a click on "Logged On", then the other way by a second click
		clickHeader(p.table, 3);
		assertArrayEquals(new Object[] {"alice", "Supervisor"}, column(p.table, 2));
		clickHeader(p.table, 3);
		assertArrayEquals(new Object[] {"Supervisor", "alice"}, column(p.table, 2));

		// Only sessions of type U are listed, so the Supervisor row drops out. "All" is restored
		// so that select-all below ticks both rows.
		Gui.edt(() -> p.cbousrList.setSelectedItem("U"));
		JtsViewTest.click(p.refresh);
		assertArrayEquals(new Object[] {"alice"}, column(p.table, 2));
		Gui.edt(() -> p.cbousrList.setSelectedItem("All"));
		JtsViewTest.click(p.refresh);

		JtsViewTest.click(p.selall);
		assertArrayEquals(new Object[] {true, true}, column(p.table, 0));
		assertTrue(p.cxnrel.isEnabled());
		JtsViewTest.click(p.selall);
		assertFalse(p.cxnrel.isEnabled());

		// tick alice's row in the table as a user does, then disconnect her
		Gui.edt(() -> p.table.setValueAt(true, java.util.Arrays.asList(column(p.table, 2)).indexOf("alice"), 0));
		JtsViewTest.click(p.cxnrel);
		assertArrayEquals(new Object[] {"Supervisor"}, column(p.table, 2));
	}

	@Test
	public void locksLogInListByKindAndUserAndRelease() throws Exception
	{
		Adminlocks p = locks();
		login(p.passwordField, p.Ok, "wrong");
		assertEquals("Invalid user name or password.", JtsViewTest.status());
		assertNull(p.buttonPanel);

		login(p.passwordField, p.Ok, "super123");
		assertArrayEquals(new Object[] {1204}, column(p.table, 2));
		JtsViewTest.click(p.version);
		assertArrayEquals(new Object[] {"bob"}, column(p.table, 1));
		// The cell must hold a Double, because a string "1.1" would not equal the boxed 1.1.
		assertEquals(1.1, p.table.getValueAt(0, 4));
		JtsViewTest.click(p.document);
		assertEquals(1, p.table.getRowCount());
		Gui.edt(() -> p.userList.setSelectedItem("bob"));
		// Choosing a user reloads the list without a refresh click, so the row count is read only
		// after that reload settles.
		Gui.settle();
		assertEquals(0, p.table.getRowCount());
		Gui.edt(() -> p.userList.setSelectedItem("alice"));
		Gui.settle();
		assertArrayEquals(new Object[] {5531}, column(p.table, 2));

		JtsViewTest.click(p.selall);
		assertTrue(p.lockrel.isEnabled());
		JtsViewTest.click(p.lockrel);
		assertEquals(0, p.table.getRowCount());
		assertEquals(MainFrame.rsb_Gui.getString("Success_Release_Locks"), JtsViewTest.status());
	}

	// Object numbers and versions are read as numbers, so a click on their header sorts them as
	// numbers, and a version lock is released with its own version number.
	@Test
	public void locksAreReadAsNumbersSortedAsNumbersAndAVersionIsReleasedAlone() throws Exception
	{
		Adminlocks p = locks("lock|docs|carl|V|9|10.0|Shared|a|/x|2024-05-03 10:00:00",
			"lock|docs|carl|V|100|2.0|Shared|b|/x|2024-05-03 10:00:00");
		login(p.passwordField, p.Ok, "super123");
		JtsViewTest.click(p.version);
		clickHeader(p.table, 2);
		// Read as text, the object numbers would sort "100", "5531", "9". Read as numbers, they
		// sort 9, 100, 5531. Likewise, versions sort 1.1, 2.0, 10.0 rather than "1.1", "10.0",
		// "2.0".
		assertArrayEquals(new Object[] {9, 100, 5531}, column(p.table, 2));
		clickHeader(p.table, 4);
		assertArrayEquals(new Object[] {1.1, 2.0, 10.0}, column(p.table, 4));

		// After the sort by version, row 0 is bob's version 1.1 lock on object 5531, the same
		// object alice holds a document lock on.
		Gui.edt(() -> p.table.setValueAt(true, 0, 0));
		JtsViewTest.click(p.lockrel);
		assertArrayEquals(new Object[] {2.0, 10.0}, column(p.table, 4));
		// the document itself stays locked
		JtsViewTest.click(p.document);
		assertArrayEquals(new Object[] {5531}, column(p.table, 2));
	}
}
