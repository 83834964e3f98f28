/*
 * Shows the refresh spinner on the target view and then starts a refresh load; it is posted by
 * autoRefreshIfEmpty.
 */
package com.dalneno.foregroundpaper.view.pagingrecyclerview;

class RefreshTask implements Runnable {

    final PagingRecyclerView target;

    RefreshTask(PagingRecyclerView view) {
        target = view;
    }

    @Override
    public void run() {
        if (target.refreshLayout != null) {
            target.refreshLayout.setRefreshing(true);
        }
        target.loadData();
    }
}
