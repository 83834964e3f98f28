/*
 * Builds an Intent for the system's app-details screen, addressed by package name.
 */
package com.dalneno.foregroundpaper.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PermissionIntentFactory {

    /**
     * The system settings page of this app, where its permissions are granted.
     */
    public static Intent create(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the Intent be started from a non-activity Context, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
