/*
 * Decodes Base64 text; malformed input makes Base64.decode throw IllegalArgumentException.
 */
package com.dalneno.foregroundpaper.encoding;

import android.util.Base64;

public class Base64Codec {

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
