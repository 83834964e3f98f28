/*
 * Builds, shows and returns a progress dialog whose title comes from a string resource. The dialog
 * is not cancelable, so back presses leave it open and the caller has to dismiss the returned
 * dialog.
 */
package com.dalneno.foregroundpaper.mainbundle.views;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dalneno.foregroundpaper.mainbundle.R;

public class LoadingDialogHelper {
    public static SweetAlertDialog showLoadingDialog(Context context, int textResId) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(context.getResources().getColor(R.color.fp_waiting_progress));
        dialog.setTitleText(context.getString(textResId));
        dialog.setCancelable(false);
        dialog.show();

        return dialog;
    }
}
