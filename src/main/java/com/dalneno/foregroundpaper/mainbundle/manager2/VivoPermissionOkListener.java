/*
 * Positive-button handler for the dialog from showVivoPermissionDialog; it calls
 * openVivoSecureCenter, which reports event 100030 and launches a security app.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.content.Context;
import android.content.DialogInterface;

final class VivoPermissionOkListener implements DialogInterface.OnClickListener {

    final Context context;

    VivoPermissionOkListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.openVivoSecureCenter(context);
    }

}
