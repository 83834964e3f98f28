/*
 * Paging data source for the app picker that fetches the whole app list at once from the
 * fragment's appManager.
 */
package com.dalneno.foregroundpaper.mainbundle.fragment;

import com.dalneno.foregroundpaper.mainbundle.apps.AppInfo;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.source.PagingLoader;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.source.loader.PagingDataSourceBase;

import java.util.List;

/**
 * 实现 加载数据的类
 */
class SelectAppPagingLoader extends PagingDataSourceBase<AppInfo> {
    final SelectAppFragment fragment;

    SelectAppPagingLoader(SelectAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected List<AppInfo> loadPage(PagingLoader<AppInfo> loader, int page, int size) {
        List<AppInfo> list;
        //刷新最新数据，忽略size。 只处理第一页刷新，下一页没有
        if (page == 0) {
            // Reload before reading so the filtered list is rebuilt from fresh data on each
            // refresh.
            fragment.appManager.reloadApps();
            list = fragment.appManager.getFilteredApps();
        }else {
            // Later pages return null, since page 0 already carried every app and size is never
            // applied.
            list = null;
        }
        return list;
    }
}
