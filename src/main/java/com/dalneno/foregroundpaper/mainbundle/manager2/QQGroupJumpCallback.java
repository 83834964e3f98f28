/*
 * Main-thread listener for a finished group-info fetch. It always dismisses the loading dialog
 * first. It then either reports missing data with a toast, or builds the link from the item's uri
 * and key and tries to open it, recording the outcome as an analytics event.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.model.QQGroupItem;

final class QQGroupJumpCallback implements QQGroupJumper.OnQqGroupLoadedListener {

    final Dialog dialog;
    final Activity activity;

    QQGroupJumpCallback(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onQqGroupLoaded(QQGroupItem item) {
        // Dismissing first ensures the dialog closes on every outcome, including failure.
        dialog.dismiss();
        // A null item, or an empty uri or key, counts as a failed fetch.
        if (item == null || TextUtils.isEmpty(item.uri) || TextUtils.isEmpty(item.key)) {
            Toast.makeText(activity, R.string.fp_get_qq_group_info_error, Toast.LENGTH_LONG).show();
            AnalyticsHelper.reportEvent(activity, 105006, "获取群信息失败");
        } else {
            // The link is the plain concatenation uri + key, so uri must already end where the key
            // belongs.
            Uri uri = Uri.parse(item.uri + item.key);
            // False means startActivity threw, for example when no app handles the URI.
            boolean success = QQGroupJumper.openQqUri(activity, uri);
            if (success) {
                AnalyticsHelper.reportEvent(activity, 105006, "成功跳转");
            } else {
                Toast.makeText(activity, "打开手机QQ出现异常", Toast.LENGTH_SHORT).show();
                AnalyticsHelper.reportEvent(activity, 105006, "打开QQ失败");
            }
        }
    }

}
