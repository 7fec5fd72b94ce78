/*
 * Each public method hands off to one of three private helpers. digest and hmac run a fresh
 * MessageDigest or Mac over the UTF-8 bytes and pass the raw result to toHex. aes builds a fresh
 * Cipher that AESencode and AESdecode wrap with Base64 on the outside. No state is kept between
 * calls.
 */
package com.lanrovia.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text in and out as UTF-8. Digests are lowercase hex; with a key they are HMACs. AES is
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (16, 24 or 32 of them) and Base64 text.
 * Failures are thrown unchecked.
 */
public class EncryptUtil {

	public static String MD5(String value) {
		return digest("MD5", value);
	}

	public static String MD5(String value, String key) {
		return hmac("HmacMD5", value, key);
	}

	public static String SHA1(String value) {
		return digest("SHA-1", value);
	}

	public static String SHA1(String value, String key) {
		return hmac("HmacSHA1", value, key);
	}

	public static String Base64Encode(String value) {
		return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}

	public static String Base64Decode(String value) {
		return new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
	}

	public static String AESencode(String value, String key) {
		try {
			Cipher cipher = aes(Cipher.ENCRYPT_MODE, key);
			return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String AESdecode(String value, String key) {
		try {
			Cipher cipher = aes(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Cipher aes(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// A key of any other UTF-8 byte length makes init throw, and the caller wraps that. Bytes
		// count, not characters: fifteen ASCII characters plus one two-byte character give 17
		// bytes and are refused.
		cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return cipher;
	}

	private static String digest(String algorithm, String value) {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			return toHex(md.digest(value.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String hmac(String algorithm, String value, String key) {
		try {
			Mac mac = Mac.getInstance(algorithm);
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
			return toHex(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xF drops the sign extension of negative bytes, so byte -1 (0xFF) gives
			// 15 and 15, which is "ff". Each byte always yields two lowercase digits, so an MD5
			// result of 16 bytes becomes 32 characters.
			hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}
}
