/*
 * Positive-button handler for the search dialog: it applies the field's text as the owner's app
 * filter, and empty text restores the full list.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import android.content.DialogInterface;
import android.widget.EditText;

class SearchConfirmListener implements DialogInterface.OnClickListener {
    final AppBlacklistManager owner;
    final EditText editText;

    SearchConfirmListener(AppBlacklistManager owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.filterApps(editText.getText().toString());
    }
}
