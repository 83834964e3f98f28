/*
 * Adapts local wallpapers to the shared resource list adapter by turning each wallpaper into a
 * list-item view model through the factory.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import com.dalneno.foregroundpaper.mainbundle.adapter.ResListAdapter;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;
import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ResListItemViewModel;
import com.dalneno.foregroundpaper.mainbundle.model.viewmodel.ResListItemViewModelFactory;

class LocalImageAdapter extends ResListAdapter<Wallpaper> {

    final LocalImageFragment owner;

    LocalImageAdapter(LocalImageFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected ResListItemViewModel getViewModel(Wallpaper item) {
        // A new view model is built from the wallpaper on every call.
        return ResListItemViewModelFactory.modelWithWallpaper(item);
    }
}
