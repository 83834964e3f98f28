/*
 * List adapter for online wallpapers: ResListAdapter renders the rows, and this subclass converts
 * each Wallpaper into a row view model through the factory's wallpaper mapping.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import com.dalneno.foregroundpaper.mainbundle.adapter.ResListAdapter;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;
import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ResListItemViewModel;
import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ResListItemViewModelFactory;

/**
 * adapter to show list of data.
 */
class OnlineImageAdapter extends ResListAdapter<Wallpaper>{
    final OnlineImageFragment fragment;

    OnlineImageAdapter(OnlineImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ResListItemViewModel getViewModel(Wallpaper data) {
        return ResListItemViewModelFactory.modelWithWallpaper(data);
    }
}
