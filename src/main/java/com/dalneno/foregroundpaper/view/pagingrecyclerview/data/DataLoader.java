/*
 * Pages through a PagingDataSource. load marks a load in progress, resets newData and posts a
 * LoadTask to a worker thread. onDataReceived merges a received page into allData and newData and
 * calls finishLoad. finishLoad advances pageIndex and posts a NotifyTask to the main thread, which
 * reports to the callback and clears loading.
 */
package com.dalneno.foregroundpaper.view.pagingrecyclerview.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.source.PagingDataSource;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.source.PagingLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据加载器
 */
public class DataLoader<T> implements PagingLoader<T> {

    /**
     * A single static thread, started when the class loads, is shared by every DataLoader, so
     * loads from different loaders run one after another.
     */
    private static final HandlerThread workerThread = new HandlerThread("com.example.sub.sub_thread");
    private static final Handler workerHandler;

    static {
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    LoadCallback<T> callback;
    private List<T> allData = new ArrayList<>();
    private List<T> newData = new ArrayList<>();
    private List<T> cachedData;
    /**
     * The fixed page size passed to loadPage; a page shorter than this is not treated as the last
     * one.
     */
    private int pageSize = 20;
    /**
     * pageIndex is the next page for load-more. It is set back to startPage only when refresh data
     * arrives, so setStartPage takes effect from the next refresh.
     */
    int pageIndex = 0;
    int startPage = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean lastPage;
    protected boolean loading;
    boolean refresh;
    PagingDataSource dataSource;

    public DataLoader(PagingDataSource<T> dataSource) {
        this.dataSource = dataSource;
    }

    public List<T> getNewData() {
        return newData;
    }

    public DataLoader<T> setStartPage(int index) {
        this.startPage = index;
        return this;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setCallback(LoadCallback<T> callback) {
        this.callback = callback;
    }

    public List<T> getCachedData() {
        return this.cachedData;
    }

    /**
     * The loading guard drops every call made while a load is in flight, whether refresh or
     * load-more. loading is cleared only by NotifyTask after the callback runs.
     */
    synchronized public void load(final boolean refresh) {
        if (loading) return;
        loading = true;
        lastPage = false;
        // Reset here, so getNewData returns an empty list until the page arrives.
        newData = new ArrayList<>();
        this.refresh = refresh;
        workerHandler.post(new LoadTask(this, refresh));
    }

    public void finishLoad(boolean lastPage) {
        this.lastPage = lastPage;
        // Example: startPage 0; a refresh sets pageIndex to 0, a non-empty page moves it to 1, and
        // the next load-more asks for page 1. An empty page leaves pageIndex unchanged.
        if (!lastPage) {
            pageIndex++;
        }
        mainHandler.post(new NotifyTask(this));
    }

    public void onDataReceived(List<T> data) {
        // A refresh discards earlier items and restarts from startPage, so duplicates are checked
        // only against this page, and an empty first page leaves no stale items.
        if (refresh) {
            allData.clear();
            pageIndex = startPage;
        }
        // A null or empty page marks the last page. If cachedData is non-empty, it is added in
        // place of the missing page.
        if (data == null || data.isEmpty()) {
            if (getCachedData() != null && !getCachedData().isEmpty()) {
                allData.addAll(getCachedData());
                newData.addAll(getCachedData());
            }
            finishLoad(true);
            return;
        }
        newData = new ArrayList<>();
        // Items are compared with equals against all items kept so far. If, say, 3 of 20 items
        // repeat, newData gets 17 and the page still counts as not last, even if all of it
        // repeats.
        for (T item : data) {
            if (!allData.contains(item)) {
                newData.add(item);
                allData.add(item);
            }
        }
        finishLoad(false);
    }

    /**
     * Invoked on the main thread by NotifyTask, with the refresh flag of the load that just
     * finished.
     */
    public interface LoadCallback<DATA>  {
        void onLoaded(DataLoader<DATA> loader, boolean refresh);
    }
}
