/*
 * encode and decode reverse each other for the same key string. The key string is hashed with MD5
 * into a 16-byte AES key, and the ciphertext is carried as unwrapped Base64. Any failure, such as
 * a wrong key or bad Base64, returns null instead of throwing.
 */
package com.melreza.flycad.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存密码的加解密（AES，密钥由给定的字符串导出）
 */
public class CyptoUtils {

	private static Cipher cipher(String key, int mode) throws Exception {
		// MD5 always gives 16 bytes, so any key string becomes a valid AES-128 key.
		byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
		// With ECB and PKCS5 padding, the same plaintext and key always give the same output.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(k, "AES"));
		return cipher;
	}

	public static String encode(String key, String data) {
		if (data == null) {
			return null;
		}
		try {
			byte[] out = cipher(key, Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8));
			// NO_WRAP keeps the result on one line, and decode must use the same flag.
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public static String decode(String key, String data) {
		if (data == null) {
			return null;
		}
		try {
			byte[] out = cipher(key, Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP));
			return new String(out, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
