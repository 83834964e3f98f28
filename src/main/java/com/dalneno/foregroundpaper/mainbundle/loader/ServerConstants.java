/*
 * Holds the server URLs, built from a base URL read from the "fp.server" system property with a
 * default, and the resource type, position and download status codes.
 */
package com.dalneno.foregroundpaper.mainbundle.loader;

public class ServerConstants {
    public static String baseUrl = System.getProperty("fp.server", "http://api.example/");
    /**
     * Derived once at class load, so assigning baseUrl later does not change these three URLs.
     */
    public static String themeActionUrl = baseUrl + "action.ashx/themeaction/";
    public static String wallpaperActionUrl = baseUrl + "action.ashx/wallpaperaction/";
    public static String commonActionUrl = baseUrl + "action.ashx/commonaction/";


    // 资源position
    public final static long ResPositionTypeDefault = 0;
    public final static long ResPositionTypeCategory = 2;
    public final static long ResPositionTypeCollection = 5; //收藏
    public final static long ResPositionTypeCoupleAvatar = 6;
    /**
     * Both online position constants share the value 1001.
     */
    public final static long ResPositionForegroundPaperOnline = 1001;

    public final static long ResPositionVideoOnline = 1001;

    public final static long ResTypeWallpaper = 4;
    public final static long ResTypeVideo = 71;

    // 下载状态
    public final static long ResDownloadStart = 1;
    public final static long ResDownloadSucceed = 4;
    public final static long ResDownloadFailed = 8;

}
