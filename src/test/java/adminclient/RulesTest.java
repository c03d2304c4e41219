/*
 * Checks the rules the GUI jobs rest on, apart from any window: XMLParser's tag matching and index
 * walking, changeValue, GeneralFunction's address and cabinet-name checks, the OSASecurity plus
 * EncodeImage password encoding, and ServiceTableModel's server list. Only the last test touches
 * files and static state. It calls Gui.runFolder and loads the two bundles into MainFrame's static
 * fields itself, since this class has no setUp.
 */
package adminclient;

import static org.junit.Assert.*;

import java.util.Vector;
import org.junit.Test;

// The rules the jobs rest on: the tag parser, the password encoding and the server list.
public class RulesTest
{
	@Test
	public void parserMatchesTagsIgnoringCaseButNotLongerNames()
	{
		XMLParser p = new XMLParser("<Cabinets><cabinet><Port>1</Port></cabinet><CABINET><port>2</port></CABINET></Cabinets>");
		// Names match ignoring case, so "Cabinet" counts cabinet and CABINET (2) but not the outer
		// Cabinets, whose name is longer.
		assertEquals(2, p.getNoOfFields("Cabinet"));
		assertEquals(1, p.getNoOfFields("cabinets"));
		assertEquals("1", p.getValueOf("port"));
		// A missing tag, and a parser built on null, both give "" rather than null.
		assertEquals("", p.getValueOf("Missing"));
		assertEquals("", new XMLParser(null).getValueOf("Port"));
		// the Binary forms match the raw text exactly
		assertEquals(-1, p.getStartIndex("cabinets", 0, 0, "Binary"));
		assertEquals("2", p.getValueOf("port", 0, 0, "Binary"));
	}

	@Test
	public void parserWalksBetweenIndexesAndEndsTheWalk()
	{
		String doc = "<Command><Name>A</Name></Command><Command><Name>B</Name><Input>x</Input></Command>";
		XMLParser p = new XMLParser(doc);
		int s = p.getStartIndex("Command", 0, 0);
		// getStartIndex returns the index just past the opening tag, 9 for "<Command>", and
		// getEndIndex the index of the matching closing tag.
		assertEquals("<Command>".length(), s);
		int e = p.getEndIndex("Command", s, 0);
		assertEquals(doc.indexOf("</Command>"), e);
		assertEquals("", p.getValueOf("Input", s, e));
		// Passing the previous start back in moves on to the next Command; past the last one the
		// result is -1, and a -1 start makes getValueOf return "".
		int s2 = p.getStartIndex("Command", s, 0);
		assertEquals("x", p.getValueOf("Input", s2, p.getEndIndex("Command", s2, 0)));
		assertEquals(-1, p.getStartIndex("Command", s2, 0));
		assertEquals("", p.getValueOf("Name", -1, 0));

		// getFirstValueOf and getNextValueOf keep a cursor between calls; once it passes the last
		// match, "" comes back.
		assertEquals("<Name>A</Name>", p.getFirstValueOf("Command"));
		assertTrue(p.getNextValueOf("Command").startsWith("<Name>B"));
		assertEquals("", p.getNextValueOf("Command"));
		assertEquals("", p.getFirstValueOf("Name", -1));
	}

	@Test
	public void changeValueReplacesTheFirstBodyOrLeavesTheText()
	{
		XMLParser p = new XMLParser();
		String ini = "<mailhost>a</mailhost><SCHEDULER><enabled>false</enabled></SCHEDULER>";
		// The tag is found ignoring case but keeps the text's spelling, and only its body changes.
		// An absent tag leaves the text unchanged, and the four-argument form looks for the child
		// inside the named parent.
		assertEquals("<mailhost>b</mailhost><SCHEDULER><enabled>false</enabled></SCHEDULER>", p.changeValue(ini, "MailHost", "b"));
		assertEquals(ini, p.changeValue(ini, "fromaddress", "b"));
		assertTrue(p.changeValue(ini, "Scheduler", "Enabled", "true").contains("<enabled>true</enabled>"));
	}

	@Test
	public void addressAndCabinetNameChecks()
	{
		assertTrue(GeneralFunction.isURLValid("first.last@example.com"));
		// An address is refused without a dotted domain after "@", or when the domain starts with
		// a dot.
		assertFalse(GeneralFunction.isURLValid("first.last@example"));
		assertFalse(GeneralFunction.isURLValid("ops@.example.com"));
		assertTrue(GeneralFunction.validateCabName(""));
		assertTrue(GeneralFunction.validateCabName("9docs"));
		assertFalse(GeneralFunction.validateCabName("docs"));
	}

	@Test
	public void passwordEncodingRoundTripsThroughXmlSafeText() throws Exception
	{
		String encoded = EncodeImage.encodeImageData(OSASecurity.encode("pässwörd 1<2".getBytes("UTF-8"))).toString();
		// The encoded text uses only the Base64 alphabet, so it fits in XML even though the
		// password holds "<" and non-ASCII letters.
		assertTrue(encoded.matches("[A-Za-z0-9+/=]+"));
		assertFalse(encoded.contains("pässwörd"));
		// Decoding skips the newline, tab and space around the text, and empty text decodes to
		// zero bytes.
		assertEquals("pässwörd 1<2", new String(OSASecurity.decode(EncodeImage.decodeImageData("\n\t" + encoded + " ")), "UTF-8"));
		assertEquals(0, EncodeImage.decodeImageData("").length);
	}

	@Test
	public void serverListRefusesDuplicatesKeepsHiddenRowsAndIniPaths() throws Exception
	{
		Gui.runFolder();
		MainFrame.rsb_Gui = java.util.ResourceBundle.getBundle("OSA_GUI");
		MainFrame.rsb_Messages = java.util.ResourceBundle.getBundle("OSA_Messages");
		ServiceTableModel model = ServiceTableModel.getModel();
		model.init();
		// Both services are added with SMS as the visible filter, so neither shows (0 rows) while
		// both are kept.
		model.addServer("JTS", "127.0.0.1", (short) 9001, "SMS", null);
		model.addServer("AlarmMailer", "127.0.0.1", (short) -1, "SMS", "/tmp/am.ini");
		assertEquals(0, model.getRowCount());
		try
		{
			// "jts" differs from the registered JTS only in case, on the same ip and port, and is
			// still refused as a duplicate.
			model.addServer("jts", "127.0.0.1", (short) 9001, "<All>", null);
			fail("duplicate registered");
		}
		catch (AdminException expected)
		{
		}
		model.changeProperty("JTS", "127.0.0.1", (short) 9001, "Started");
		assertEquals("/tmp/am.ini", model.getServiceIniFileName("AlarmMailer", "127.0.0.1"));
		model.writeserverXML();
		// After writeserverXML, init rereads the file and returns every row, including hidden
		// ones, with the Started status and the ini path kept.
		Vector rows = model.init();
		assertEquals(2, rows.size());
		assertEquals("Started", ((Vector) rows.elementAt(0)).elementAt(2));
		assertEquals("/tmp/am.ini", model.getServiceIniFileName("AlarmMailer", "127.0.0.1"));
		// AlarmMailer was added with port -1 and is removed here with port 0; the <All> filter
		// then shows the one remaining JTS row.
		model.removeServer("AlarmMailer", "127.0.0.1", (short) 0, "<All>");
		assertEquals(1, model.getRowCount());
		assertEquals("127.0.0.1 : 9001", model.getValueAt(0, 1));
	}
}
