/*
 * Turns a long press on a local video row into a delete confirmation request on
 * LocalVideoFragment, passing the row position.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * item长按 监听类
 */
class LocalVideoItemLongClickListener implements BaseQuickAdapter.OnItemLongClickListener{
    final LocalVideoFragment fragment;

    LocalVideoItemLongClickListener(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.confirmDelete(position);
        // Marks the long press as handled.
        return true;
    }
}
