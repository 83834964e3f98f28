/*
 * Forwards a tap on an online wallpaper row to OnlineImageFragment.onItemClicked with the row
 * position.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 单个item 点击监听
 */
class OnlineImageItemClickListener implements BaseQuickAdapter.OnItemClickListener{
    final OnlineImageFragment fragment;

    OnlineImageItemClickListener(OnlineImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onItemClicked(position);
    }
}
