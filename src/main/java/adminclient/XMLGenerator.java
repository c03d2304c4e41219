/*
 * Builds request and reply text by plain concatenation. writeValueOf wraps one value in a tag
 * pair, and each create/close pair opens and closes a root named Command_Input or Command_Output.
 */
package adminclient;

// Builds the tagged text of the admin requests and replies, without escaping.
public class XMLGenerator
{
	public String writeValueOf(String tag, String value)
	{
		return "<" + tag + ">" + value + "</" + tag + ">";
	}

	public String createInputFile(String command, char option)
	{
		return head(command + "_Input", command, option);
	}

	public String closeInputFile(String command)
	{
		return "</" + command + "_Input>\n";
	}

	public String createOutputFile(String command, char option)
	{
		return head(command + "_Output", command, option);
	}

	public String closeOutputFile(String command)
	{
		return "</" + command + "_Output>\n";
	}

	private String head(String root, String command, char option)
	{
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\"?>\n<" + root + ">\n");
		// Only option 'A' adds <AdminOption>command</AdminOption> under the root.
		if (option == 'A')
			buf.append(writeValueOf("AdminOption", command)).append("\n");
		return buf.toString();
	}
}
