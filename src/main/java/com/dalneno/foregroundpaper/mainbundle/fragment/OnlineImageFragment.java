/*
 * Browses server wallpapers page by page and opens the tapped one, downloading it first when no
 * downloaded local copy exists. The downloading flag lets only one tap be handled at a time. It is
 * set when a tap starts and cleared when a wallpaper is opened or when the cache reports a
 * download result through onResult. A loading dialog covers the download and is cancelled when the
 * result arrives. Success opens the downloaded wallpaper and failure shows a toast. The wallpaper
 * cache both finds local copies by resource id and performs the downloads.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.FPHomeActivity;
import com.dalneno.foregroundpaper.mainbundle.adapter.ResListAdapter;
import com.dalneno.foregroundpaper.mainbundle.cache2.WallpaperCache;
import com.dalneno.foregroundpaper.mainbundle.loader.DataSourceFactory;
import com.dalneno.foregroundpaper.mainbundle.loader.ServerConstants;
import com.dalneno.foregroundpaper.mainbundle.manager.WallpaperPicker;
import com.dalneno.foregroundpaper.mainbundle.fragment.base.FPBasePagingFragment;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;
import com.dalneno.foregroundpaper.mainbundle.views.LoadingDialogHelper;
import com.dalneno.foregroundpaper.mainbundle.views.NoDataViewProvider;
import com.dalneno.foregroundpaper.mainbundle.views.RecyclerViewHelper;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.EmptyViewCreator;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.PagingRecyclerView;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.DataLoader;

public class OnlineImageFragment extends FPBasePagingFragment<Wallpaper> implements WallpaperCache.WallpaperListener {

    /**
     * Built with this fragment as its listener, so downloads started here report back to onResult.
     */
    private WallpaperCache wallpaperCache = new WallpaperCache(this);
    /**
     * While true, further taps are ignored. It is cleared by openWallpaper and by onResult.
     */
    private boolean downloading = false;
    private SweetAlertDialog progressDialog;

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on resume so that getById sees wallpapers downloaded since the last visit.
        wallpaperCache.load();
    }


    @Override
    protected BaseQuickAdapter<Wallpaper, BaseViewHolder> createAdapter() {
        ResListAdapter<Wallpaper> adapter = new OnlineImageAdapter(this);
        adapter.setOnItemClickListener(new OnlineImageItemClickListener(this));
        return adapter;
    }

    @Override
    protected DataLoader<Wallpaper> createDataLoader() {
        DataLoader<Wallpaper> loader = new DataLoader<>(DataSourceFactory
                .newWallpaperSource(getActivity()));
        // The first page requested is page 1.
        loader.setStartPage(1);
        return loader;
    }

    @Override
    protected void onPagingViewReady(PagingRecyclerView<Wallpaper> pagingView) {
        RecyclerViewHelper.setGridLayout(getActivity(), pagingView.getRecyclerView());
    }

    @Override
    protected EmptyViewCreator createEmptyViewCreator() {
        return new NoDataViewProvider(R.drawable.fp_pic_nothing,
                R.string.fp_none_data_default);
    }

    void onItemClicked(int position) {
        Wallpaper item = getAdapter().getItem(position);
        // A null item, or a tap while another tap is still being handled, does nothing.
        if (item != null && !downloading) {
            downloading = true;
            boolean download = false;
            // The lookup is by resource id. A cached entry that is not yet downloaded is treated
            // like a missing one: both set download to true.
            Wallpaper local = (Wallpaper) wallpaperCache.getById(item.getResId());
            if (local != null) {
                if (local.isDownloaded()) {
                    download = false;
                    // A local copy is opened directly. openWallpaper clears the flag, so the next
                    // tap is accepted without any download.
                    openWallpaper(local);
                } else {
                    download = true;
                }
            } else {
                download = true;
            }

            if (download) {
                // The dialog is kept in a field so that onResult can cancel it.
                progressDialog = LoadingDialogHelper.showLoadingDialog(getActivity(), R.string.fp_download_image_start);
                // The clicked server item is downloaded, not the stale cached entry. The result
                // comes back asynchronously through onResult.
                wallpaperCache.downloadWallpaper(getActivity(), item, ServerConstants.ResPositionForegroundPaperOnline,
                        ServerConstants.ResPositionTypeDefault, 0L);
            }
        }
    }


    private void openWallpaper(Wallpaper wallpaper) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FPHomeActivity.launch(activity, WallpaperPicker.ACTION_PICK_ONLINE_IMAGE, wallpaper.getLocalPath());
        }
        // Cleared even when there is no activity, so later taps are not blocked.
        downloading = false;
    }


    @Override
    public void onResult(Wallpaper wallpaper, boolean success) {
        FragmentActivity activity = getActivity();
        // When detached, no event, navigation or toast happens, but the dialog is still cancelled
        // and the flag cleared below.
        if (activity != null) {
            if (success) {
                // Success and failure report the same event id, told apart by an outcome label.
                AnalyticsHelper.reportEvent(activity, 101001, "成功");
                openWallpaper(wallpaper);
            } else {
                AnalyticsHelper.reportEvent(activity, 101001, "失败");
                Toast.makeText(activity, R.string.download_image_error, Toast.LENGTH_SHORT).show();
            }
        }
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        downloading = false;
    }
}
