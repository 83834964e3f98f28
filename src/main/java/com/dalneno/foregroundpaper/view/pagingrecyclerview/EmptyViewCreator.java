/*
 * Supplies the views that PagingRecyclerView shows when a load leaves the list empty; the
 * no-network view is tried first while offline.
 */
package com.dalneno.foregroundpaper.view.pagingrecyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface EmptyViewCreator {

    /**
     * 根据需要创建一个缺少网络的页面视图
     */
    View createNoNetworkView(final ViewGroup container);

    /**
     * 根据需要创建一个列表为空的页面视图
     */
    View createEmptyView(final ViewGroup container);
}
