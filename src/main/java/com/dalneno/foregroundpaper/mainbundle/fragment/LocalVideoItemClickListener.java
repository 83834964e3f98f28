/*
 * Forwards a tap on a local video row to the fragment's openItem, passing only the row position.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * item点击 监听类
 */
class LocalVideoItemClickListener implements BaseQuickAdapter.OnItemClickListener{
    final LocalVideoFragment fragment;

    LocalVideoItemClickListener(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.openItem(position);
    }
}
