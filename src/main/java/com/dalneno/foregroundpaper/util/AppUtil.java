package com.dalneno.foregroundpaper.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AppUtil {



    public static boolean isTargetPackage(Context context) {
        // Case-insensitive match against one fixed package name. A null context gives false.
        return null != context ? context.getPackageName().equalsIgnoreCase("com.dalneno.foregroundpaper.yaolian") : false;
    }

    /**
     * The product id the catalogue server knows the app by: the "PID" meta-data of the
     * application, 0 when it has none.
     */
    public static int getPid(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return meta == null ? 0 : meta.getInt("PID");
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The installed version name, sent to the server as DivideVersion.
     */
    public static String getDivideVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * URL-encodes the text as UTF-8 so it can travel in a header.
     */
    public static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }

}
