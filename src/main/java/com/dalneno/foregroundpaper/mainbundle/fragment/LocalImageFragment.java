/*
 * Lists locally saved wallpapers in a paged grid. A wallpaper cache backs the list; it feeds the
 * data loader and is reloaded on every resume. A tap opens the wallpaper in the home activity
 * under the local-image pick action. A long press leads to a delete confirmation. deleteAt removes
 * the entry from the cache and replaces the adapter data with the cache's list. Adapter positions
 * must match cache indexes, because the clicked position is used directly as the cache index.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.config.AppConfig;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.FPHomeActivity;
import com.dalneno.foregroundpaper.mainbundle.adapter.ResListAdapter;
import com.dalneno.foregroundpaper.mainbundle.cache2.WallpaperCache;
import com.dalneno.foregroundpaper.mainbundle.loader.DataSourceFactory;
import com.dalneno.foregroundpaper.mainbundle.manager.WallpaperPicker;
import com.dalneno.foregroundpaper.mainbundle.fragment.base.FPBasePagingFragment;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;
import com.dalneno.foregroundpaper.mainbundle.views.NoDataViewProvider;
import com.dalneno.foregroundpaper.mainbundle.views.RecyclerViewHelper;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.EmptyViewCreator;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.PagingRecyclerView;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.DataLoader;

public class LocalImageFragment extends FPBasePagingFragment<Wallpaper> {

    /**
     * One cache is shared by the data source and deleteAt, so both work on the same list.
     */
    private WallpaperCache localCache = new WallpaperCache();


    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume so that the cache reflects the stored wallpapers whenever this
        // screen returns.
        localCache.load();
    }


    @Override
    protected BaseQuickAdapter<Wallpaper, BaseViewHolder> createAdapter() {
        ResListAdapter<Wallpaper> adapter = new LocalImageAdapter(this);
        // A tap goes through the click listener to openItem at the tapped position.
        adapter.setOnItemClickListener(new LocalImageItemClickListener(this));
        adapter.setOnItemLongClickListener(new LocalImageItemLongClickListener(this));
        return adapter;
    }

    @Override
    protected DataLoader<Wallpaper> createDataLoader() {
        return new DataLoader<>(DataSourceFactory.newWallpaperListSource(getActivity(), localCache));
    }

    @Override
    protected void onPagingViewReady(PagingRecyclerView<Wallpaper> pagingView) {
        RecyclerViewHelper.setGridLayout(getActivity(), pagingView.getRecyclerView());
    }

    @Override
    protected EmptyViewCreator createEmptyViewCreator() {
        return new NoDataViewProvider(R.drawable.fp_pic_nothing, R.string.fp_none_local_image, 0, 0);
    }


    void openItem(int position) {
        Wallpaper item = getAdapter().getItem(position);
        // A null item is ignored.
        if (item != null) {
            openWallpaper(item);
        }
    }

    private void openWallpaper(Wallpaper wallpaper) {
        FragmentActivity activity = getActivity();
        // Once detached, the fragment has no activity, so the tap is dropped and no event is
        // reported.
        if (activity != null) {
            AnalyticsHelper.reportSimpleEvent(AppConfig.getAppContext(), 102001);
            // Only the local file path is handed over, together with the pick action that tells
            // the home activity the source.
            FPHomeActivity.launch(activity, WallpaperPicker.ACTION_PICK_LOCAL_IMAGE, wallpaper.getLocalPath());
        }
    }


    /**
     * The positive button gets a listener bound to this fragment and the position. The negative
     * button has no listener, so it only closes the dialog.
     */
    final void confirmDelete(final int position) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.fp_promote)
                .setMessage(R.string.fp_ask_to_delete_image)
                .setPositiveButton(R.string.fp_confirm_delete_image, new LocalImageDeleteListener(this, position))
                .setNegativeButton(R.string.fp_cancel_delete_image, null)
                .create()
                .show();
    }


    final void deleteAt(int position) {
        AnalyticsHelper.reportSimpleEvent(AppConfig.getAppContext(), 102002);
        // The position must be a valid cache index. After removal, the adapter takes the cache's
        // current list and is fully redrawn.
        localCache.removeAt(position);
        getAdapter().setNewData(localCache.getItems());
        getAdapter().notifyDataSetChanged();
    }

}
