/*
 * Sends a tap on an online video row to the fragment's previewVideo, so tapping previews the video
 * at that position.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 单个item 点击监听
 */
class OnlineVideoItemClickListener implements BaseQuickAdapter.OnItemClickListener{
    final OnlineVideoFragment fragment;

    OnlineVideoItemClickListener(OnlineVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.previewVideo(position);
    }
}
