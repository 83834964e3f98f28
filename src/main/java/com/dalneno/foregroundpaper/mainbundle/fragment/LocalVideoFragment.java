/*
 * Lists locally saved videos in a paged grid backed by a video cache. The cache is reloaded on
 * each resume and is also the source for the data loader. A tap launches the home activity with
 * the local-video pick action and the video's file path. A long press leads to a delete
 * confirmation. deleteAt removes the video from the cache by adapter position and hands the
 * cache's list back to the adapter, so positions and cache indexes must stay aligned.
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
import com.dalneno.foregroundpaper.mainbundle.cache2.VideoCache;
import com.dalneno.foregroundpaper.mainbundle.loader.DataSourceFactory;
import com.dalneno.foregroundpaper.mainbundle.manager.WallpaperPicker;
import com.dalneno.foregroundpaper.mainbundle.fragment.base.FPBasePagingFragment;
import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.mainbundle.views.NoDataViewProvider;
import com.dalneno.foregroundpaper.mainbundle.views.RecyclerViewHelper;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.EmptyViewCreator;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.PagingRecyclerView;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.DataLoader;

public class LocalVideoFragment extends FPBasePagingFragment<Video> {

    /**
     * Shared by the data source and deleteAt, so deletion and paging see one list.
     */
    private VideoCache videoCache = new VideoCache();

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded after the base resume so the cache is current whenever the screen returns.
        videoCache.load();
    }

    @Override
    protected BaseQuickAdapter<Video, BaseViewHolder> createAdapter() {
        ResListAdapter<Video> adapter = new LocalVideoAdapter(this);
        // A tap reaches openItem at the tapped position through this click listener.
        adapter.setOnItemClickListener(new LocalVideoItemClickListener(this));
        adapter.setOnItemLongClickListener(new LocalVideoItemLongClickListener(this));
        return adapter;
    }

    @Override
    protected DataLoader<Video> createDataLoader() {
        return new DataLoader<>(DataSourceFactory.newVideoListSource(getActivity(), videoCache));
    }


    @Override
    protected void onPagingViewReady(PagingRecyclerView<Video> pagingView) {
        RecyclerViewHelper.setGridLayout(getActivity(), pagingView.getRecyclerView());
    }

    @Override
    protected EmptyViewCreator createEmptyViewCreator() {
        return new NoDataViewProvider(R.drawable.fp_pic_nothing, R.string.fp_none_local_video, 0, 0);
    }


    void openItem(int position) {
        Video item = getAdapter().getItem(position);
        // A null item is ignored.
        if (item != null) {
            openVideo(item);
        }
    }

    private void openVideo(Video video) {
        FragmentActivity activity = getActivity();
        // Without an activity nothing is launched and no event is sent.
        if (activity != null) {
            AnalyticsHelper.reportSimpleEvent(AppConfig.getAppContext(), 104001);
            // The home activity receives the local-video pick action plus the file path, not the
            // Video object.
            FPHomeActivity.launch(activity, WallpaperPicker.ACTION_PICK_LOCAL_VIDEO, video.getLocalPath());
        }
    }


    /**
     * Only the positive button carries a listener, bound to this fragment and position. The
     * negative button simply closes the dialog.
     */
    final void confirmDelete(final int position) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.fp_promote)
                .setMessage(R.string.fp_ask_to_delete_video)
                .setPositiveButton(R.string.fp_confirm_delete_image, new LocalVideoDeleteListener(this, position))
                .setNegativeButton(R.string.fp_cancel_delete_image, null)
                .create()
                .show();
    }

    final void deleteAt(int position) {
        AnalyticsHelper.reportSimpleEvent(AppConfig.getAppContext(), 104002);
        // The position is used directly as the cache index. After removal, the adapter is reset to
        // the cache's list and fully redrawn.
        videoCache.removeAt(position);
        getAdapter().setNewData(videoCache.getItems());
        getAdapter().notifyDataSetChanged();
    }
}
