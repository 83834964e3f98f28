/*
 * Shows the update prompt in two ways. showUpdateIfNeeded uses the item remembered by AppUpdater's
 * last background check and prompts once per version. checkUpdate runs a fresh check behind a
 * loading dialog and reports the outcome as a prompt or a toast. Both mark the version as shown in
 * SettingsStore.
 */
package com.dalneno.foregroundpaper.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.model.GlobalConfigItem;
import com.dalneno.foregroundpaper.mainbundle.views.LoadingDialogHelper;
import com.dalneno.foregroundpaper.preferences.SettingsStore;
import com.dalneno.foregroundpaper.util.ThreadUtil;

/**
 * Tells the user about a newer version found by AppUpdater.
 */
public class SelfUpdater {
    /**
     * Followed by the version number, as in "UPDATE_SHOWN_13", to form one preference key per
     * version.
     */
    private static final String UPDATE_SHOWN_PREFIX = "UPDATE_SHOWN_";
    private static final SelfUpdater instance = new SelfUpdater();

    public static SelfUpdater getInstance() {
        return instance;
    }

    /**
     * Shows the update found by the last background check, once for each version.
     */
    public void showUpdateIfNeeded(Activity activity) {
        GlobalConfigItem item = AppUpdater.getInstance().getLatest();
        // Nothing happens until a check has succeeded, since getLatest is null before that;
        // isNewer handles the null.
        if (AppUpdater.isNewer(activity, item)
                && !SettingsStore.getInstance().getBoolean(UPDATE_SHOWN_PREFIX + item.version, false)) {
            showUpdateDialog(activity, item);
        }
    }

    public void checkUpdate(final Activity activity) {
        final SweetAlertDialog dialog = LoadingDialogHelper.showLoadingDialog(activity, R.string.fp_checking_update);
        ThreadUtil.executeInBackground(new Runnable() {
            @Override
            public void run() {
                // check() blocks on the network, hence the background thread; the UI work is
                // posted back to the main thread.
                final GlobalConfigItem item = AppUpdater.getInstance().check();
                ThreadUtil.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (item == null) {
                            Toast.makeText(activity, R.string.fp_update_check_error, Toast.LENGTH_SHORT).show();
                        } else if (AppUpdater.isNewer(activity, item)) {
                            showUpdateDialog(activity, item);
                        } else {
                            Toast.makeText(activity, R.string.fp_update_newest, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void showUpdateDialog(final Activity activity, final GlobalConfigItem item) {
        // Marked before showing, so even a cancelled prompt is not repeated by showUpdateIfNeeded.
        SettingsStore.getInstance().putBoolean(UPDATE_SHOWN_PREFIX + item.version, true);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.fp_promote)
                .setMessage(R.string.fp_update_found)
                .setNegativeButton(R.string.fp_cancel, null)
                .setPositiveButton(R.string.fp_update_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // item.value is the download link, opened by whatever app handles
                        // ACTION_VIEW for it.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.value)));
                    }
                })
                .create().show();
    }
}
