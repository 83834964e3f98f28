/*
 * Browses server videos in a paged grid starting from page 1 and opens a preview activity for the
 * tapped video. The previewing flag stops repeated taps from starting several previews. It is set
 * only after a launch succeeds and cleared in onStop, so taps work again once this fragment is no
 * longer visible.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.FPVideoPreviewActivity;
import com.dalneno.foregroundpaper.mainbundle.adapter.ResListAdapter;
import com.dalneno.foregroundpaper.mainbundle.loader.DataSourceFactory;
import com.dalneno.foregroundpaper.mainbundle.fragment.base.FPBasePagingFragment;
import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.mainbundle.views.NoDataViewProvider;
import com.dalneno.foregroundpaper.mainbundle.views.RecyclerViewHelper;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.EmptyViewCreator;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.PagingRecyclerView;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.DataLoader;

public class OnlineVideoFragment extends FPBasePagingFragment<Video> {

    /**
     * True from a successful preview launch until the next onStop.
     */
    private boolean previewing;

    @Override
    protected BaseQuickAdapter<Video, BaseViewHolder> createAdapter() {
        ResListAdapter<Video> adapter = new OnlineVideoAdapter(this);
        adapter.setOnItemClickListener(new OnlineVideoItemClickListener(this));
        return adapter;
    }

    @Override
    protected DataLoader<Video> createDataLoader() {
        DataLoader<Video> loader = new DataLoader<>(DataSourceFactory
                .newVideoSource(getActivity()));
        loader.setStartPage(1);
        return loader;
    }

    @Override
    protected void onPagingViewReady(PagingRecyclerView<Video> pagingView) {
        RecyclerViewHelper.setGridLayout(getActivity(), pagingView.getRecyclerView());
    }

    @Override
    protected EmptyViewCreator createEmptyViewCreator() {
        return new NoDataViewProvider(R.drawable.fp_pic_nothing,
                R.string.fp_none_data_default);
    }

    void previewVideo(int position) {
        if (!previewing) {
            Video item = getAdapter().getItem(position);
            if (item != null) {
                // The flag is set only after start returns. A launch that throws is logged and
                // leaves the flag false, so the user can tap again.
                try {
                    FPVideoPreviewActivity.start(getActivity(), item);
                    previewing = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is reset whenever this fragment stops, whatever the cause, which lets a preview
        // be started again after returning.
        previewing = false;
    }
}
