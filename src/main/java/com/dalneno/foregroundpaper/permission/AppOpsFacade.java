/*
 * Chooses an app-op strategy once, when the class loads, based on the running API level, and sends
 * checkOp and getOpIndex through it. On API 23 and above, checkOp goes to AppOpsChecker23; below
 * that it goes to AppOpsLegacyChecker. On every level the op index lookup goes to
 * AppOpsLegacyChecker.
 */
package com.dalneno.foregroundpaper.permission;

import android.content.Context;
import android.os.Build;

public class AppOpsFacade {

    /**
     * These are the mode values PermissionStatus hands back to its callers.
     */
    public static final int MODE_ALLOWED = 0; //允许
    public static final int MODE_IGNORED = 1; //忽略
    public static final int MODE_ERRORED = 2; //错误
    public static final int MODE_DEFAULT = 3; //默认

    /**
     * Assigned in the static block below and never reassigned afterwards.
     */
    private static AppOpsBase impl;

    static {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            impl = new AppOpsModern();
        else
            impl = new AppOpsBase();
    }

    private static class AppOpsModern extends AppOpsBase {
        @Override
        public int checkOp(Context context, int op, int uid, String packageName) throws Exception {
            return AppOpsChecker23.checkOpNoThrow(context, op, uid, packageName);
        }

        @Override
        public int getOpIndex(Context context, String appOpNameStr) throws Exception {
            return super.getOpIndex(context, appOpNameStr);
        }
    }

    private static class AppOpsBase {
        public int checkOp(Context context, int op, int uid, String packageName) throws Exception {
            return AppOpsLegacyChecker.checkOp(context, op, uid, packageName);
        }

        public int getOpIndex(Context context, String appOpNameStr) throws Exception  {
            return AppOpsLegacyChecker.indexOfOp(context, appOpNameStr);
        }
    }

    public static int checkOp(Context context, int op, int uid, String packageName) throws Exception {
        return impl.checkOp(context, op, uid, packageName);
    }
    public static int getOpIndex(Context context, String appOpNameStr) throws Exception  {
        return impl.getOpIndex(context, appOpNameStr);
    }

    /**
     * The private constructor allows only static use.
     */
    private AppOpsFacade() {
    }
}
