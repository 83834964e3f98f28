package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * item的点击监听
 */
class SelectAppItemClickListener implements BaseQuickAdapter.OnItemClickListener{
    final SelectAppFragment fragment;

    SelectAppItemClickListener(SelectAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps toggle the app at this position; the adapter and view passed in go unread.
        fragment.toggleApp(position);
    }
}
