package com.dalneno.foregroundpaper.view.pagingrecyclerview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.DataLoader;
import com.dalneno.lib_common.R;

/**
 * 一般分页RecyclerView Fragment Base类
 * 子类需要继承该类时，需要布局文件中包含PagingRecyclerView控件
 * 其id为{@link R.id#paging_view}
 */
public abstract class BasePagingRecyclerFragment<T> extends Fragment implements PagingRecyclerView.PagingListener {

    /**
     * The adapter and loader live as long as the fragment instance, while pagingView is replaced
     * each time the view is inflated.
     */
    protected PagingRecyclerView<T> pagingView;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    private DataLoader<T> dataLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses can override onCreateView and call inflateView with their own layout id
        // instead of this default layout.
        return inflateView(inflater, container, savedInstanceState, R.layout.fl_fragment_paging_base);
    }

    /**
     * Passes attachToRoot false because the fragment framework attaches the returned view. The
     * wiring in initViews is done before the view is returned.
     */
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int id) {
        View view = inflater.inflate(id, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Because the adapter outlives the view, the old RecyclerView is unhooked from it here;
        // the next initViews attaches the same adapter to the new view.
        if (pagingView != null) {
            pagingView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a delayed refresh only when the adapter holds no items, so returning to a filled
        // list does not reload it.
        if (pagingView != null) {
            pagingView.autoRefreshIfEmpty();
        }
    }

    /**
     * If the layout has no paging_view, findViewById returns null and the setDataLoader call below
     * throws.
     */
    private void initViews(View view) {
        pagingView = view.findViewById(R.id.paging_view);
        // The factories run only the first time, so a recreated view reuses the existing adapter
        // and loader along with their data and page position.
        if (adapter == null) {
            adapter = createAdapter();
        }
        if (dataLoader == null) {
            dataLoader = createDataLoader();
        }
        // Called before the loader and adapter are attached, so a subclass can configure the view,
        // for example with setLayoutManager, before any data arrives.
        onPagingViewReady(pagingView);
        pagingView.setDataLoader(dataLoader);
        pagingView.setAdapter(adapter);
        pagingView.setDelegate(this);
        pagingView.setEmptyViewCreator(createEmptyViewCreator());
    }

    public BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
        return adapter;
    }

    protected abstract EmptyViewCreator createEmptyViewCreator();

    protected abstract DataLoader<T> createDataLoader();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    protected abstract void onPagingViewReady(PagingRecyclerView<T> pagingView);
}
