package com.jaltabex.sgproject.mi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5 {

	/**
	 * Returns the MD5 digest of the bytes as 32 lower-case hex digits.
	 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
