/*
 * Confirms a deletion in a LocalImageFragment: the list position is fixed at construction, and any
 * dialog button that fires this listener deletes that position.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.content.DialogInterface;

/**
 * 删除监听对象
 */
class LocalImageDeleteListener implements DialogInterface.OnClickListener {
    final LocalImageFragment fragment;
    final int position;

    LocalImageDeleteListener(LocalImageFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteAt(position);
    }
}
