package adminclient;

// Reads tagged text by substring search. Tag names match ignoring case, except in the
// "Binary" forms, which search the raw text exactly. Values are returned untrimmed and
// a missing value is "".
public class XMLParser
{
	private String inputXML = "";
	/**
	 * This copy has the same length as inputXML, so an index found in it also applies to inputXML.
	 */
	private String upperXML = "";
	private int cursor = 0;

	public XMLParser()
	{
	}

	public XMLParser(String input)
	{
		setInputXML(input);
	}

	public void setInputXML(String input)
	{
		inputXML = input == null ? "" : input;
		upperXML = upper(inputXML);
		cursor = 0;
	}

	// Upper case char by char, so that every index stays the same.
	private static String upper(String s)
	{
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++)
			c[i] = Character.toUpperCase(c[i]);
		return new String(c);
	}

	private String text(boolean binary)
	{
		return binary ? inputXML : upperXML;
	}

	private static String open(String tag, boolean binary)
	{
		return "<" + (binary ? tag : upper(tag)) + ">";
	}

	private static String close(String tag, boolean binary)
	{
		return "</" + (binary ? tag : upper(tag)) + ">";
	}

	private int start(String tag, int from, int to, boolean binary)
	{
		if (from < 0)
			return -1;
		int i = text(binary).indexOf(open(tag, binary), from);
		// to == 0 means there is no upper bound. Only the position of the opening tag is checked
		// against to.
		if (i == -1 || (to != 0 && i > to))
			return -1;
		// The result is the index just past the opening tag. For "<A>x</A>" and tag "A" it is 0 +
		// 1 + 2 = 3.
		return i + tag.length() + 2;
	}

	private int end(String tag, int from, int to, boolean binary)
	{
		if (from < 0)
			return -1;
		String c = close(tag, binary);
		int i = text(binary).indexOf(c, from);
		if (i == -1 || (to != 0 && i > to))
			return -1;
		// The result is the index of the '<' of the closing tag, which is also the end of the
		// body.
		return i;
	}

	private String value(String tag, int from, int to, boolean binary)
	{
		int s = start(tag, from, to, binary);
		if (s == -1)
			return "";
		// The first closing tag after the body ends it, so a nested element of the same name cuts
		// the value short.
		int e = text(binary).indexOf(close(tag, binary), s);
		if (e == -1 || (to != 0 && e > to))
			return "";
		// The value is taken from the original text with indexes found in the upper-cased copy,
		// which keeps the value's own case.
		return inputXML.substring(s, e);
	}

	public String getValueOf(String tag)
	{
		return value(tag, 0, 0, false);
	}

	public String getValueOf(String tag, int from, int to)
	{
		return value(tag, from, to, false);
	}

	public String getValueOf(String tag, int from, int to, String binary)
	{
		return value(tag, from, to, true);
	}

	public int getStartIndex(String tag, int from, int to)
	{
		return start(tag, from, to, false);
	}

	public int getStartIndex(String tag, int from, int to, String binary)
	{
		return start(tag, from, to, true);
	}

	public int getEndIndex(String tag, int from, int to)
	{
		return end(tag, from, to, false);
	}

	public int getEndIndex(String tag, int from, int to, String binary)
	{
		return end(tag, from, to, true);
	}

	// Counts the <tag> elements, not those nested in another one of the same name.
	public int getNoOfFields(String tag)
	{
		int count = 0;
		int s = start(tag, 0, 0, false);
		while (s != -1)
		{
			count++;
			int e = end(tag, s, 0, false);
			if (e == -1)
				break;
			s = start(tag, e, 0, false);
		}
		return count;
	}

	private String walk(String tag, int from)
	{
		int s = start(tag, from, 0, false);
		// When s is -1, end returns -1 as well, so the check below covers both.
		int e = end(tag, s, 0, false);
		if (s == -1 || e == -1)
		{
			// After a miss the cursor is at the end, so every later getNextValueOf returns "".
			cursor = upperXML.length();
			return "";
		}
		// The cursor is moved past the closing tag: "</" + tag + ">" is tag.length() + 3
		// characters, so for "</A>" that is 4.
		cursor = e + tag.length() + 3;
		return inputXML.substring(s, e);
	}

	public String getFirstValueOf(String tag)
	{
		return walk(tag, 0);
	}

	public String getFirstValueOf(String tag, int from)
	{
		return walk(tag, from);
	}

	public String getNextValueOf(String tag)
	{
		return walk(tag, cursor);
	}

	// Returns doc with the body of its first <tag> replaced; doc unchanged if it has none.
	public String changeValue(String doc, String tag, String newBody)
	{
		XMLParser p = new XMLParser(doc);
		int s = p.start(tag, 0, 0, false);
		int e = p.end(tag, s, 0, false);
		if (s == -1 || e == -1)
			return doc;
		// The tags stay as they were and only the body is replaced. The tag is matched ignoring
		// case.
		return doc.substring(0, s) + newBody + doc.substring(e);
	}

	// Replaces the body of childTag inside the first parentTag.
	public String changeValue(String doc, String parentTag, String childTag, String newBody)
	{
		XMLParser p = new XMLParser(doc);
		int s = p.start(parentTag, 0, 0, false);
		int e = p.end(parentTag, s, 0, false);
		if (s == -1 || e == -1)
			return doc;
		// Only a childTag inside the first parentTag is changed. One outside it is left as it is.
		return doc.substring(0, s) + changeValue(doc.substring(s, e), childTag, newBody) + doc.substring(e);
	}
}
