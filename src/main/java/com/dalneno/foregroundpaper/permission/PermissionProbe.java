/*
 * Abstract contract for a probe that reports a grant and resolves a result, and holds a parent
 * probe reference.
 */
package com.dalneno.foregroundpaper.permission;

import android.content.Context;

public abstract class PermissionProbe {

    PermissionProbe parent;

    abstract boolean isGranted(Context context);

    abstract Object resolveResult(Context context);
}
