/*
 * Sends commands to PaperFloatService by starting it with an Intent whose EXTRA_ACTION names the
 * command and whose EXTRA_PARAMS carries its data. Each call starts the service if it is not
 * running, so its onCreate setup runs before the first command is handled. startService sends no
 * action and only makes sure the service is up.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat;

import android.content.Context;
import android.content.Intent;

import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONObject;

/**
 * 悬浮窗服务启动器
 */
public class PaperFloatLauncher {

    public static void sendConfig(Context context, PaperConfig config) {
        Intent intent = new Intent(context, PaperFloatService.class);
        JSONObject json = PaperConfig.writeToJson(config);
        // If the config cannot be written to JSON, no action is attached and the intent only
        // starts the service, which then changes nothing.
        if (json != null) {
            intent.putExtra(PaperFloatService.EXTRA_ACTION, PaperFloatService.ACTION_UPDATE_CONFIG);
            intent.putExtra(PaperFloatService.EXTRA_PARAMS, json.toString());
        }
        context.startService(intent);
    }

    public static void startService(Context context) {
        Intent intent = new Intent(context, PaperFloatService.class);
        context.startService(intent);
    }

    public static void sendOff(Context context) {
        Intent intent = new Intent(context, PaperFloatService.class);
        intent.putExtra(PaperFloatService.EXTRA_ACTION, PaperFloatService.ACTION_OFF);
        context.startService(intent);
    }

    public static void sendWhitePkgList(Context context, ArrayList<String> whitePkgs) {
        Intent intent = new Intent(context, PaperFloatService.class);
        intent.putExtra(PaperFloatService.EXTRA_ACTION, PaperFloatService.ACTION_SET_PKG_WHITE_LIST);
        // A null or empty list sends the action without params; the service then reads a null
        // list, which PkgFilter treats as clearing the white list.
        if (whitePkgs != null && !whitePkgs.isEmpty()) {
            intent.putStringArrayListExtra(PaperFloatService.EXTRA_PARAMS, whitePkgs);
        }
        context.startService(intent);
    }

    public static void setBlackPkgSet(Context context, Set<String> blackPkgSet) {
        sendBlackPkgList(context, new ArrayList<String>(blackPkgSet));
    }

    public static void sendBlackPkgList(Context context, ArrayList<String> blackPkgs) {
        Intent intent = new Intent(context, PaperFloatService.class);
        intent.putExtra(PaperFloatService.EXTRA_ACTION, PaperFloatService.ACTION_SET_PKG_BLACK_LIST);
        if (blackPkgs != null && !blackPkgs.isEmpty()) {
            intent.putStringArrayListExtra(PaperFloatService.EXTRA_PARAMS, blackPkgs);
        }
        context.startService(intent);
    }
}
