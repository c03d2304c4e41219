// Stand-in for the maker's cryptography library, which can't be had here: real, reversible
// AES encryption (javax.crypto) of a stream, with a 128-bit key derived from the given key bytes.
package com.newgen.security;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Cryptography
{
	public static void encrypt128(InputStream in, OutputStream out, byte[] key) throws Exception
	{
		run(Cipher.ENCRYPT_MODE, in, out, key);
	}

	public static void decrypt128(InputStream in, OutputStream out, byte[] key) throws Exception
	{
		run(Cipher.DECRYPT_MODE, in, out, key);
	}

	private static void run(int mode, InputStream in, OutputStream out, byte[] key) throws Exception
	{
		byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(k, "AES"));
		out.write(cipher.doFinal(in.readAllBytes()));
	}
}
