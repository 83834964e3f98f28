/*
 * Reads an app-op mode by calling checkOpNoThrow(int, int, String) on the system AppOpsManager
 * through reflection, and returns the result as an int.
 */
package com.dalneno.foregroundpaper.permission;

import android.annotation.TargetApi;
import android.os.Build;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * AppOp query for API 23+
 */
@TargetApi(Build.VERSION_CODES.M)
public class AppOpsChecker23 {

    /**
     * 新版的判断
     *
     * @return mode int
     * @throws Exception
     */
    public static int checkOpNoThrow(Context context, int op, int uid, String packageName) throws Exception {
        Object appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);
        // A missing method or any reflection error goes up to the caller; PermissionStatus turns
        // it into MODE_ERRORED.
        return (Integer) invokeMethod("checkOpNoThrow", appOpsManager, appOpsManager.getClass()
                , new Object[]{op, uid, packageName}, new Class[]{Integer.TYPE, Integer.TYPE, String.class});
    }

    /**
     * method invoker
     */
    private static Object invokeMethod(String methodName, Object obj, Class cls, Object[] val, Class[] valType) throws Exception {
        Object ret = null;
        // getDeclaredMethod searches only the exact class given, so the method must be declared on
        // the manager's runtime class and not on a superclass. A null val selects the no-argument
        // overload.
        Method method = (val != null) ? cls.getDeclaredMethod(methodName, valType) : cls.getDeclaredMethod(methodName);
        if (method != null) {
            // setAccessible is what allows a non-public method to be invoked.
            method.setAccessible(true);
            ret = method.invoke(obj, val);
        }
        return ret;
    }

}
