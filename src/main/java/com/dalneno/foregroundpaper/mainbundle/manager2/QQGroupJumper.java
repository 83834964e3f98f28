/*
 * Entry point for opening a group link in a messaging app. jumpToQqGroup first checks for one of
 * two package names. It then shows a loading dialog and starts fetchQqGroupInfo, which runs
 * QQGroupFetchTask in the background. The task posts a QQGroupResultNotifier to the main thread,
 * and that notifier hands the item to QQGroupJumpCallback. The callback closes the dialog and
 * calls openQqUri; the task stores the fetched config through cacheQqGroupConfig.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheHelper;
import com.dalneno.foregroundpaper.mainbundle.model.GlobalConfigItem;
import com.dalneno.foregroundpaper.mainbundle.model.QQGroupItem;
import com.dalneno.foregroundpaper.mainbundle.views.LoadingDialogHelper;
import com.dalneno.foregroundpaper.util.ThreadUtil;

import java.util.List;

public class QQGroupJumper {

    interface OnQqGroupLoadedListener {
        void onQqGroupLoaded(QQGroupItem item);
    }

    public static void jumpToQqGroup(Activity activity) {
        if (!isQqInstalled(activity)) {
            Toast.makeText(activity, "请先安装手机QQ", Toast.LENGTH_SHORT).show();
            AnalyticsHelper.reportEvent(activity, 105006, "未安装QQ");
        } else {
            // The dialog is passed to the callback, which owns dismissing it once the fetch
            // finishes.
            SweetAlertDialog dialog = LoadingDialogHelper.showLoadingDialog(activity, R.string.fp_get_qq_group_info);
            OnQqGroupLoadedListener callback = new QQGroupJumpCallback(dialog, activity);
            fetchQqGroupInfo(callback);
        }
    }

    public static boolean isQqInstalled(Context context) {
        // Scans all installed packages on each call rather than querying the two names directly.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages == null) {
            return false;
        }
        for (int i = 0; i < packages.size(); ++i) {
            String packageName = packages.get(i).packageName;
            // The names are compared ignoring case; a match on either package is enough.
            if (packageName.equalsIgnoreCase("com.tencent.qqlite") || packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                return true;
            }
        }
        return false;
    }

    static boolean openQqUri(Context context, Uri uri) {
        Intent intent = new Intent();
        // The intent has no action or component, so resolution relies on the URI data alone.
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    private static void fetchQqGroupInfo(OnQqGroupLoadedListener callback) {
        // A null callback skips the fetch entirely, since nothing could receive the result.
        if (callback != null) {
            Runnable task = new QQGroupFetchTask(callback);
            ThreadUtil.executeInBackground(task);
        }
    }

    static void cacheQqGroupConfig(GlobalConfigItem config) {
        Log.i("QZS", "cacheConfig: " + config);
        CacheHelper.getStore().put("QQGroupConfig", config);
    }

}
