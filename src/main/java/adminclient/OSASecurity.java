package adminclient;

import com.newgen.security.Cryptography;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Wraps Cryptography.encrypt128/decrypt128 over in-memory streams with a fixed key; failures
 * return "" or null instead of throwing.
 */
public class OSASecurity {
	

    /**
     * Encode the plain text.
     * @param    	String source.
     * @return  	String encoded string
     */
	public static final String encode(String source){
		// A null source fails at source.length() and returns "".
		byte baSource [] = null;
		String strReturn ="";
	 	byte baKey [] = {0,0,0,0,0,0}; // placeholder key
		int length;
		try{
			length = source.length();
			try{
				// ISO-8859-1 gives one byte per character; characters above 255 become '?'. If
				// this fails, baSource stays null and the outer catch returns "".
				baSource = source.getBytes("8859_1");
			}
			catch(Exception e){e.printStackTrace();}
			// prepare input 
			ByteArrayInputStream bais = new ByteArrayInputStream(baSource);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// encode data
			try{
				// An encryption failure is only logged; whatever baos holds by then is still
				// returned.
				Cryptography.encrypt128(bais, baos, baKey);	
			}
			catch(Exception e){e.printStackTrace();}
			byte [] result = baos.toByteArray();
			baos.close();
			bais.close();
			// ISO-8859-1 turns each byte 0-255 into exactly one char, so the ciphertext can be
			// turned back into the same bytes.
			strReturn = new String(result, "8859_1");
		}
		catch(Exception ex){
			ex.printStackTrace();
			return "";	
		}
		return strReturn;
	}
	

	/**
     * Encode the plain text. 
     * 
     * @param source
     * @param charset
     * @return encoded string if successful else empty string
     */
	public final static String encode(String source, String charset) {
		try {
			// The same charset reads the plain text and wraps the ciphertext; a round trip through
			// decode(String, charset) holds only if that charset maps every byte value to a char
			// and back.
			return encode(source.getBytes(charset), charset);

		} catch (Exception exception) {
			return "";
		}

	}
	/**
	 * Encode the plain text. 
	 * 
	 * @param baSource
	 * @param charset
	 * @return String
	 */
	public final static String encode(byte [] baSource,String charset) {
		String strReturn ="";
		try {
			byte baKey [] = {0,0,0,0,0,0}; // placeholder key
			ByteArrayInputStream bais = new ByteArrayInputStream(baSource);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// encode data
			Cryptography.encrypt128(bais, baos, baKey);	
			byte [] result = baos.toByteArray();
			baos.close();
			bais.close();
			strReturn = new String(result, charset);
		} catch (Exception ce) {
			return "";
		}
		return strReturn;

	}

	/**
	 * Encode the plain data.(without character set)
	 * @param source	byte array of data
	 * @return			byte array of encoded data if successful else null
	 */
	public final static byte [] encode(byte [] source) {
		// Byte-array forms report failure as null, string forms as "".
		byte baReturn [] = null;
		try {
			byte baKey [] = {0,0,0,0,0,0}; // placeholder key
			ByteArrayInputStream bais = new ByteArrayInputStream(source);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// encode data
			Cryptography.encrypt128(bais, baos, baKey);	
			baReturn = baos.toByteArray();
			baos.close();
			bais.close();
		} catch (Exception ce) {
			return null;
		}
		return baReturn;
	}

	/**
	 * Decodes encoded string
	 * @param source string containing encoded data
	 * @return decoded string if successful else empty string
	 */
	public final static String decode(String source) {
		try{
			// Fixed to UTF-8, so this pairs with encode(source, "UTF-8"), not with encode(String),
			// which uses ISO-8859-1.
			String charset = "UTF-8";
			return decode(source.getBytes(charset),charset);
		} 
		catch (Exception ce) {
			return "";
		}
	}

	
	public final static String decode(String source,String charset) {
		try{
			return decode(source.getBytes(charset),charset);
		} 
		catch (Exception ce) {
			return "";
		}
	}

	/**
	 * Decodes encoded byte  array
	 * @param source byte array containing encoded data
	 * @return byte array of decoded data if successful else null
	 */
	
	public final static byte[] decode(byte [] source) {
		byte baReturn [] = null;
		try{
		
			byte baKey [] = {0,0,0,0,0,0}; // placeholder key
			ByteArrayInputStream bais = new ByteArrayInputStream(source);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// decode data
			Cryptography.decrypt128(bais, baos, baKey);	
			
			baReturn = baos.toByteArray();
			baos.close();
			bais.close();
		} 
		catch (Exception ce) {
			return null;
		}
		
		return baReturn;
	}

     
	/**
	 * Decodes encoded byte  array
	 * @param source byte array containing encoded data
	 * @param charset
	 * @return string if successful else empty string
	 */
	
	public final static String decode(byte [] source,String charset) {
		String  strReturn = "";
		try{
		
			byte baKey [] = {0,0,0,0,0,0}; // placeholder key
			ByteArrayInputStream bais = new ByteArrayInputStream(source);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// decode data
			Cryptography.decrypt128(bais, baos, baKey);	
			
			byte [] result = baos.toByteArray();
			baos.close();
			bais.close();
			strReturn = new String(result,charset);
		} 
		catch (Exception ce) {
			return "";
		}	
		return strReturn;
	}

}
