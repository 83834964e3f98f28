/*
 * Compares Build.MANUFACTURER with fixed names, ignoring case, so "HUAWEI" and "Huawei" both
 * match.
 */
package com.dalneno.foregroundpaper.util;

import android.os.Build;

/**
 * Tells ROMs apart by the device's maker.
 */
public class RomUtils {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
