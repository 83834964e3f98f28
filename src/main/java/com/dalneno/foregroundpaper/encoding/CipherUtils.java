/*
 * Decrypts DES/CBC data: hexToBytes parses hex cipher text into bytes, and decrypt runs them
 * through a cipher keyed from strings.
 */
package com.dalneno.foregroundpaper.encoding;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/CBC with PKCS5 padding, the cipher of the catalogue server's video download URLs.
 */
public class CipherUtils {

    public final static String KEY = "YOUR_KEY";
    public final static String DESIV = "01234567";

    /**
     * "0aff" gives {0x0a, (byte) 0xff}; either letter case is read.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // The length is halved by integer division, so an odd last character is dropped: "abc"
            // gives {(byte) 0xab}.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static byte[] decrypt(String key, String iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // iv must encode to exactly 8 UTF-8 bytes, the DES block size, or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"),
                new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher.doFinal(data);
    }
}
