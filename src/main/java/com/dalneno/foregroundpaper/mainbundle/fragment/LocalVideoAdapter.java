/*
 * List adapter for local videos: ResListAdapter renders the rows, and this subclass supplies each
 * row's view model by mapping a Video through the shared factory.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import com.dalneno.foregroundpaper.mainbundle.adapter.ResListAdapter;
import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ResListItemViewModel;
import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ResListItemViewModelFactory;

/**
 * 本地视频 适配器
 */
class LocalVideoAdapter extends ResListAdapter<Video>{
    final LocalVideoFragment fragment;

    LocalVideoAdapter(LocalVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ResListItemViewModel getViewModel(Video data) {
        // This is the same mapping the online video adapter uses, so both video lists build their
        // rows alike.
        return ResListItemViewModelFactory.modelWithVideo(data);
    }
}
