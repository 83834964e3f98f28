/*
 * Combines a SwipeRefreshLayout and a RecyclerView into one frame and connects them to a
 * DataLoader. A pull-to-refresh or the delayed auto refresh calls load(true), and the adapter's
 * load-more calls load(false). The loader then calls onLoaded on the main thread, which replaces
 * or appends the adapter rows, updates the load-more state and the spinner, and installs an empty
 * view when no rows remain. A loader must be set before any refresh or load-more, because loadData
 * and onLoadMoreRequested use it without a null check.
 */
package com.dalneno.foregroundpaper.view.pagingrecyclerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.foregroundpaper.util.NetworkUtil;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.DataLoader;
import com.dalneno.lib_common.R;

import java.lang.reflect.Field;

public class PagingRecyclerView<T> extends FrameLayout
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DataLoader.LoadCallback<T> {

    /**
     * These fields are package-private so RefreshTask, in the same package, can reach
     * refreshLayout.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    DataLoader<T> dataLoader;
    BaseQuickAdapter<T, BaseViewHolder> adapter;
    PagingListener delegate;
    EmptyViewCreator emptyViewCreator;

    public PagingRecyclerView(Context context) {
        super(context);
        initView();
    }

    public PagingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PagingRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public DataLoader<T> getDataLoader() {
        return dataLoader;
    }

    /**
     * Registers this view as the loader's single callback, replacing any earlier one, so the
     * loader reports only to the view set last.
     */
    public void setDataLoader(DataLoader<T> loader) {
        this.dataLoader = loader;
        if (loader != null) {
            loader.setCallback(this);
        }
    }

    public void setAdapter(BaseQuickAdapter<T, BaseViewHolder> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // The adapter's private mRecyclerView is cleared before the load-more listener is
            // registered with this view's RecyclerView, so a reused adapter is not left pointing
            // at a RecyclerView from an earlier view.
            detachRecyclerView(adapter);
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
        // A null adapter skips the steps above and simply detaches the RecyclerView's current
        // adapter.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reflection failures are only printed, so setAdapter continues even if the library has no
     * field with this name.
     */
    private void detachRecyclerView(BaseQuickAdapter<T, BaseViewHolder> adapter) {
        Field f;
        try {
            f = BaseQuickAdapter.class.getDeclaredField("mRecyclerView");
            f.setAccessible(true);
            try {
                f.set(adapter, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void setDelegate(PagingListener delegate) {
        this.delegate = delegate;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.fl_paging_recycler_view, this);
        recyclerView = findViewById(R.id.paging_recycler_view);
        refreshLayout = findViewById(R.id.common_swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
    }

    public EmptyViewCreator getEmptyViewCreator() {
        return emptyViewCreator;
    }

    public void setEmptyViewCreator(EmptyViewCreator emptyViewCreator) {
        this.emptyViewCreator = emptyViewCreator;
    }

    /**
     * Posts the RefreshTask to the main looper after 300 ms. Repeated calls each post a task, but
     * DataLoader.load ignores calls made while a load is still running.
     */
    public void autoRefreshIfEmpty() {
        if (adapter != null && adapter.getData().size() == 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new RefreshTask(this), 300L);
        }
    }

    /**
     * The shared refresh entry point, used both by the swipe listener below and by RefreshTask.
     */
    final void loadData() {
        getDataLoader().load(true);
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            // Load-more is turned back on because an earlier last page may have ended it.
            adapter.setEnableLoadMore(true);
        }
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page at the loader's current pageIndex; the request is dropped if a load is
        // already running.
        getDataLoader().load(false);
    }

    @Override
    public void onLoaded(DataLoader<T> loader, boolean refresh) {
        if (adapter != null) {
            if (refresh) {
                adapter.replaceData(getDataLoader().getNewData());
            } else {
                adapter.addData(getDataLoader().getNewData());
            }
            adapter.loadMoreComplete();
            if (loader.isLastPage()) {
                adapter.loadMoreEnd(false);
            }

            //根据数据是否为空来决定空页面是否显示
            if (adapter.getItemCount() == 0) {
                showEmptyView();
            }

            // The spinner is stopped whether or not data arrived, but only if an adapter is set,
            // because the whole block is skipped when it is null.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * The no-network view is tried only while offline, and the plain empty view is used if that
     * returns null. Both get the RecyclerView's parent as their container, and if both return null
     * nothing is set.
     */
    private void showEmptyView() {
        EmptyViewCreator creator = getEmptyViewCreator();
        if (creator != null) {
            View emptyView = null;
            //如果当前未打开网络，则显示缺少网络的页面
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                emptyView = creator.createNoNetworkView((ViewGroup) recyclerView.getParent());
            }
            if (emptyView == null) {
                emptyView = creator.createEmptyView((ViewGroup) recyclerView.getParent());
            }
            if (emptyView != null) {
                adapter.setEmptyView(emptyView);
            }
        }
    }

    public interface PagingListener {

    }
}
