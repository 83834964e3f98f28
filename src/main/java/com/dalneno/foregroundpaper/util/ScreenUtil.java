/*
 * Reads screen and device facts. getScreenSize asks the window manager for the display size and
 * orders it portrait-style. getPortraitWidth and getPortraitHeight combine getDisplayMetrics with
 * isLandscape and swap the sides when the device is turned. The telephony ids feed getCuid, which
 * hashes them with the Android id.
 */
package com.dalneno.foregroundpaper.util;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {

    public static final float SUPER_LARGE_SCREEN_DENSITY = 2.5f;

    public static final float LARGE_SCREEN_DENSITY = 3.0f;

    public static final float LARGE_SCREEN_SUPER_LOW_DENSITY = 1.5f;

    private static float cachedDensityA = 0;
    private static float cachedDensityB = 0;

    /**
     * 获取屏幕分辨率 [x,y]
     * @param activityContext
     * @return
     */
    public static int[] getScreenSize(Context activityContext){
        // The method returns 720x1280 when the context is null or the display query throws.
        int[] result = { 720, 1280 };
        Display display ;

        try{
            if(activityContext == null){
                Log.e("ScreenUtil.getScreenWH", "ApplicationContext is null!");
            }else{
                display = ((WindowManager) activityContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // The shorter side always comes first, so a 1920x1080 landscape display gives
                // [1080, 1920].
                boolean portrait = display.getWidth() < display.getHeight(); //屏幕是否竖着

                //横纵向屏幕
                int sW = portrait ? display.getWidth() : display.getHeight();
                int sH = portrait ? display.getHeight() : display.getWidth();

                result[0] = sW;
                result[1] = sH;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public static int getPortraitWidth(Context activityContext) {
        DisplayMetrics dm = getDisplayMetrics(activityContext);
        // The metrics follow the current orientation, so the sides are swapped in landscape.
        // Landscape metrics of 2400x1080 give a portrait width of 1080.
        return isLandscape(activityContext) ? dm.heightPixels : dm.widthPixels;
    }

    public static int getPortraitHeight(Context activityContext) {
        DisplayMetrics dm = getDisplayMetrics(activityContext);
        return isLandscape(activityContext) ? dm.widthPixels : dm.heightPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context activityContext){
        return activityContext.getResources().getDisplayMetrics();
    }

    /**
     * 横屏
     *
     * @param activityContext
     * @return
     */
    public static boolean isLandscape(Context activityContext) {
        return activityContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * The device id, or "" when there is none.
     */
    public static String getImei(Context context) {
        String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        // A null id becomes an empty string so getCuid can concatenate it.
        return imei == null ? "" : imei;
    }

    /**
     * The SIM's subscriber id, or "" when there is none.
     */
    public static String getImsi(Context context) {
        String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        return imsi == null ? "" : imsi;
    }

    /**
     * A user id stable for this device: the hash of its device id and Android id.
     */
    public static String getCuid(Context context) {
        // If ANDROID_ID is null, Java string concatenation appends the text "null". With no device
        // id, the hash covers the Android id alone.
        return HashUtils.hash(getImei(context)
                + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

}
