/*
 * Checks and requests the overlay and usage-access permissions that the app needs, choosing the
 * check and the settings screen by OS version and by ROM checks in RomUtils. Where a permission is
 * missing, the check methods show an AlertDialog. Each button has a small listener class that
 * reports an analytics event and calls back into openOverlaySettings, openUsageAccessSettings or
 * openVivoSecureCenter here. Results are returned at once as booleans; the dialogs do not change
 * them.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheHelper;
import com.dalneno.foregroundpaper.permission.AppOpsFacade;
import com.dalneno.foregroundpaper.permission.PermissionStatus;
import com.dalneno.foregroundpaper.util.RomUtils;

import java.util.List;

public class PermissionHelper {

    public static boolean checkOverlayPermission(Activity activity) {
        boolean hasOverlayPermission = true;
        // When RomUtils.isVivo() is true, no check is made and true is returned; that ROM is
        // prompted separately through showVivoPermissionDialog.
        if (RomUtils.isVivo()) {
            AnalyticsHelper.reportEvent(activity, 100031, "vivo");
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hasOverlayPermission = Settings.canDrawOverlays(activity);
                // Only this branch consults Settings.canDrawOverlays, which requires API 23.
                if (hasOverlayPermission) {
                    AnalyticsHelper.reportEvent(activity, 100031, "已授权");
                } else {
                    AnalyticsHelper.reportEvent(activity, 100031, "未授权");
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setMessage(R.string.fp_require_window_permission_6x)
                            .setPositiveButton(R.string.fp_confirm, new OverlayPermissionOkListener(activity));
                    builder.create().show();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Settings.canDrawOverlays exists only from M, so between KitKat and M the status
                // comes from PermissionStatus. Any status but allowed counts as not granted.
                if (PermissionStatus.getPermissionStatus(activity, "android.permission.SYSTEM_ALERT_WINDOW") != AppOpsFacade.MODE_ALLOWED) {
                    AnalyticsHelper.reportEvent(activity, 100031, "未授权");
                    hasOverlayPermission = false;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setMessage(R.string.fp_require_window_permission_5x)
                            .setPositiveButton(R.string.fp_confirm, new LegacyOverlayPermissionOkListener(activity));
                    builder.create().show();
                } else {
                    AnalyticsHelper.reportEvent(activity, 100031, "已授权");
                }
            } else {
                // Below KitKat no check exists here, so the permission is reported and returned as
                // granted.
                AnalyticsHelper.reportEvent(activity, 100031, "已授权");
            }
        }
        return hasOverlayPermission;
    }

    public static void openOverlaySettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Targets this app's own entry by passing a package: URI with its package name; the
            // result returns to the activity under request code 111.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            try {
                activity.startActivityForResult(intent, 111);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (RomUtils.isHuawei()) {
            // Tries a specific settings activity first and, when starting it throws, falls back to
            // launching that package's main entry.
            if (!startActivityByClassName(activity, "com.huawei.systemmanager",
                    "com.huawei.notificationmanager.ui.NotificationManagmentActivity")) {
                launchAppByPackage(activity, "com.huawei.systemmanager");
            }
        } else {
            // The remaining pre-M ROMs defer to PermissionStatus for the settings screen.
            PermissionStatus.openPermissionSettings(activity);
        }
    }

    private static void launchAppByPackage(Context context, String packageName) {
        // getLaunchIntentForPackage gives null when the package has no launchable activity, in
        // which case nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean startActivityByClassName(Context context, String pkgName, String activityName) {
        Intent intent = new Intent();
        intent.setClassName(pkgName, activityName);
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean success;
        try {
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    // Prompts at most three times
    public static void autoRequestOverlayPermission(Context context) {
        // The stored counter is read before the prompt. For example, a stored 2 passes the check
        // and becomes 3, after which no further prompts occur.
        int count = CacheHelper.getStore().getInt("AutoAlertWindowPermissionCount");
        if (count < 3) {
            showVivoPermissionDialog(context);
            // The counter grows on every call below the limit, even on ROMs where
            // showVivoPermissionDialog shows nothing.
            CacheHelper.getStore().putInt("AutoAlertWindowPermissionCount", count + 1);
        }
    }

    /**
     * Returns true only when the dialog was actually shown, which requires the RomUtils.isVivo()
     * check and KitKat or later.
     */
    public static boolean showVivoPermissionDialog(Context context) {
        boolean shown = false;
        if (RomUtils.isVivo()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                shown = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setMessage(R.string.fp_require_window_permission_vivo)
                        .setPositiveButton(R.string.fp_confirm, new VivoPermissionOkListener(context));
                builder.create().show();
            }
        }
        return shown;
    }

    static void openVivoSecureCenter(Context context) {
        AnalyticsHelper.reportEvent(context, 100030);
        launchAppByPackage(context, "com.iqoo.secure");
    }

    public static boolean hasUsageStatsPermission(Context context) {
        boolean hasUsageStatsPermission = true;
        // Usage stats start with Lollipop, so older releases are treated as granted; on Lollipop
        // and later, only an app-op mode of MODE_ALLOWED counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasUsageStatsPermission = PermissionStatus.getPermissionStatus(context, "android.permission.PACKAGE_USAGE_STATS") == AppOpsFacade.MODE_ALLOWED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            hasUsageStatsPermission = PermissionStatus.getPermissionStatus(context, "android.permission.PACKAGE_USAGE_STATS") == AppOpsFacade.MODE_ALLOWED;
        }
        return hasUsageStatsPermission;
    }

    public static boolean checkUsageStatsPermission(Activity activity) {
        // When permission is missing, this shows the dialog and still returns false right away; a
        // later grant is not reflected in this return value.
        boolean hasUsageStatsPermission = hasUsageStatsPermission(activity);
        if (!hasUsageStatsPermission) {
            AnalyticsHelper.reportEvent(activity, 105003, "未授权");
            AnalyticsHelper.reportEvent(activity, 105002, "弹框");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(R.string.fp_require_app_usage_access)
                    .setPositiveButton(R.string.fp_confirm, new UsageAccessOkListener(activity))
                    .setOnCancelListener(new UsageAccessCancelListener(activity));
            builder.create().show();
        } else {
            AnalyticsHelper.reportEvent(activity, 105003, "已授权");
        }
        return hasUsageStatsPermission;
    }

    public static void openUsageAccessSettings(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // Checks that some activity handles the intent first, since startActivity would throw if
        // none does.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
