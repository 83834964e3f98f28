/*
 * Dialog listener bound to one LocalVideoFragment row: the position is captured at construction,
 * and a click deletes that row whichever button was pressed.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.content.DialogInterface;

/**
 * 删除监听对象
 */
class LocalVideoDeleteListener implements DialogInterface.OnClickListener {
    final LocalVideoFragment fragment;
    final int position;

    LocalVideoDeleteListener(LocalVideoFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteAt(position);
    }
}
