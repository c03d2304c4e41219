package adminclient;

import java.util.Base64;

// Turns bytes into XML-safe text and back (Base64).
public class EncodeImage
{
	public static StringBuffer encodeImageData(byte[] data)
	{
		// The output has no line breaks.
		return new StringBuffer(Base64.getEncoder().encodeToString(data));
	}

	public static byte[] decodeImageData(String data)
	{
		// Null gives an empty array. The MIME decoder also accepts line breaks within the text.
		return Base64.getMimeDecoder().decode(data == null ? "" : data.trim());
	}
}
