/*
 * Reports the app-op mode for a permission name by resolving its op index and checking it for this
 * app's package and the caller's uid. Also starts the settings activity from
 * PermissionIntentFactory when that factory supplies an intent.
 */
package com.dalneno.foregroundpaper.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;

public class PermissionStatus {
    /**
     * Returns MODE_ERRORED on any exception and MODE_DEFAULT when the name has no op index.
     */
    public static int getPermissionStatus(Context context, String appOpNameStr) {
        // Starting at MODE_ERRORED means any exception below leaves this value as the result.
        int opMode = AppOpsFacade.MODE_ERRORED;
        try {
            int opIndex = AppOpsFacade.getOpIndex(context, appOpNameStr);
            if (opIndex == -1) {
                //解析不了的endpoint名字,作为不需要权限处理
                opMode = AppOpsFacade.MODE_DEFAULT;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Outside a binder call, Binder.getCallingUid returns this process's own uid.
                opMode = AppOpsFacade.checkOp(context, opIndex, Binder.getCallingUid(), context.getPackageName());
            } else {
                opMode = AppOpsFacade.checkOp(context, opIndex, Binder.getCallingUid(), context.getPackageName());
            }
        } catch (Exception e) {

        }
        return opMode;
    }

    /**
     * 打开权限设置
     * @param context
     * @return
     */
    public static boolean openPermissionSettings(Context context) {
        Intent intent;
        intent = PermissionIntentFactory.create(context);
        // A null intent means there is nothing to open, and false is returned without starting
        // anything.
        if(intent != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
