/*
 * Lists apps in a paged linear list and toggles an app through the blacklist manager when it is
 * tapped. The manager must be supplied through setAppManager before any tap, because toggleApp
 * uses it directly. Setting the manager also registers this fragment to receive whole-list
 * replacements, which go straight into the adapter. The paging loader is built around this
 * fragment.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.adapter.SelectAppAdapter;
import com.dalneno.foregroundpaper.mainbundle.apps.AppInfo;
import com.dalneno.foregroundpaper.mainbundle.fragment.base.FPBasePagingFragment;
import com.dalneno.foregroundpaper.mainbundle.manager.AppBlacklistManager;
import com.dalneno.foregroundpaper.mainbundle.views.NoDataViewProvider;
import com.dalneno.foregroundpaper.mainbundle.views.RecyclerViewHelper;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.EmptyViewCreator;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.PagingRecyclerView;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.DataLoader;

import java.util.List;

public class SelectAppFragment extends FPBasePagingFragment<AppInfo> implements AppBlacklistManager.AppListListener {

    /**
     * Null until setAppManager is called, and toggleApp needs it to be set.
     */
    AppBlacklistManager appManager;

    @Override
    protected BaseQuickAdapter<AppInfo, BaseViewHolder> createAdapter() {
        SelectAppAdapter adapter = new SelectAppAdapter();
        adapter.setOnItemClickListener(new SelectAppItemClickListener(this));
        return adapter;
    }

    @Override
    protected DataLoader<AppInfo> createDataLoader() {
        return new DataLoader<>(new SelectAppPagingLoader(this));
    }

    @Override
    protected void onPagingViewReady(PagingRecyclerView<AppInfo> pagingView) {
        RecyclerViewHelper.setLinearLayout(getActivity(), pagingView.getRecyclerView());
    }

    @Override
    protected EmptyViewCreator createEmptyViewCreator() {
        return new NoDataViewProvider(R.drawable.fp_pic_nothing, R.string.fp_none_app, 0, 0);
    }


    void toggleApp(int position) {
        // The manager reports whether anything changed. Only then is that single row rebound,
        // instead of refreshing the whole list.
        boolean changed = appManager.toggleApp(position);
        if (changed) {
            getAdapter().notifyItemChanged(position);
        }
    }


    public void setAppManager(AppBlacklistManager manager) {
        this.appManager = manager;
        // Registering here means every later list change replaces the adapter data through
        // onListChanged.
        manager.setListener(this);
    }

    @Override
    public void onListChanged(List<AppInfo> apps) {
        // The manager's list replaces the adapter's entire data set on every change.
        getAdapter().setNewData(apps);
    }
}
