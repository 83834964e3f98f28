/*
 * List adapter for online videos: ResListAdapter renders the rows, and this subclass maps each
 * Video to a row view model with the same factory method the local video adapter uses.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import com.dalneno.foregroundpaper.mainbundle.adapter.ResListAdapter;
import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ResListItemViewModel;
import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ResListItemViewModelFactory;

/**
 * 视频列表 适配器
 */
class OnlineVideoAdapter extends ResListAdapter<Video>{
    final OnlineVideoFragment fragment;

    OnlineVideoAdapter(OnlineVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ResListItemViewModel getViewModel(Video data) {
        return ResListItemViewModelFactory.modelWithVideo(data);
    }
}
