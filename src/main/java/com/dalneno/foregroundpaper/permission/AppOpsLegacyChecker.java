/*
 * Reflection helpers over AppOpsManager. checkOp reads an op's mode through its checkOp(int, int,
 * String) method. indexOfOp maps a name to an integer op index, using the name's position in the
 * static sOpPerms array, or permissionToOpCode when that field is absent. AppOpsFacade uses
 * indexOfOp on every API level and uses checkOp below 23.
 */
package com.dalneno.foregroundpaper.permission;

import android.annotation.TargetApi;
import android.os.Build;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * AppOp query for API below 23
 */
@TargetApi(Build.VERSION_CODES.M)
public class AppOpsLegacyChecker {

    /**
     * 老的判断
     *
     * @return mode int
     * @throws Exception
     */
    public static int checkOp(Context context, int op, int uid, String packageName) throws Exception {
        Object appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);
        // In PermissionStatus, op is the index that indexOfOp returned.
        return (Integer) invokeMethod("checkOp", appOpsManager, appOpsManager.getClass()
                , new Object[]{op, uid, packageName}, new Class[]{Integer.TYPE, Integer.TYPE, String.class});
    }

    /**
     * 查找AppOps名字的index
     *
     * @throws Exception
     */
    public static int indexOfOp(Context context, String appOpNameStr) throws Exception {

        Object appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);
        Object opPerms;
        try {
            // This is a static field, so it is read with a null receiver.
            opPerms = getStaticField("sOpPerms", null, appOpsManager.getClass());
        } catch (NoSuchFieldException e) {
            // Newer platforms dropped sOpPerms; their own lookup gives the op index, or -1.
            return (Integer) invokeMethod("permissionToOpCode", null, appOpsManager.getClass(), new Object[]{appOpNameStr}, new Class[]{String.class});
        }

        // A value that is not a String[], including null, falls through to -1.
        if (opPerms instanceof String[]) {
            String[] appOps = (String[]) opPerms;
            // The first matching position wins. A null appOpNameStr throws here, and
            // PermissionStatus reports that as MODE_ERRORED.
            for (int i = 0, size = appOps.length; i < size; i++) {
                if (appOpNameStr.equals(appOps[i])) {
                    return i;
                }
            }
        }
        // -1 is the not-found value that PermissionStatus checks for.
        return -1;
    }

    // method invoker

    private static Object invokeMethod(String methodName, Object obj, Class cls, Object[] val, Class[] valType) throws Exception {
        Object ret = null;
        Method method = (val != null) ? cls.getDeclaredMethod(methodName, valType) : cls.getDeclaredMethod(methodName);
        if (method != null) {
            method.setAccessible(true);
            ret = method.invoke(obj, val);
        }
        return ret;
    }

    // field invoker

    private static Object getStaticField(String field, Object obj, Class cls) throws Exception {
        // An absent field throws NoSuchFieldException, which indexOfOp catches in order to switch
        // to permissionToOpCode.
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(obj);
    }

}
