package com.dalneno.foregroundpaper.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;

public class PermissionStatus {
    /**
     * Returns 2 (errored) on any exception and 3 (default) when the name has no op index.
     */
    public static int getPermissionStatus(Context context, String appOpNameStr) {
        int opMode = 2;
        try {
            int opIndex = AppOpsFacade.getOpMode(context, appOpNameStr);
            if (opIndex == -1) {
                //解析不了的endpoint名字,作为不需要权限处理
                opMode = 3;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Outside a binder call, getCallingUid returns this process's own uid.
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
        if(intent != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
