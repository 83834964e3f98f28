package com.dalneno.foregroundpaper.util;

import android.content.Context;

public class AppUtil {



    public static boolean isTargetPackage(Context context) {
        // Case-insensitive match against one fixed package name. A null context gives false.
        return null != context ? context.getPackageName().equalsIgnoreCase("com.dalneno.foregroundpaper.yaolian") : false;
    }

}
