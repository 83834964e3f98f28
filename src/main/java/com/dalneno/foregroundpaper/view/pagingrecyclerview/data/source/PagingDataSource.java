/*
 * Source that the paging loader calls with a page number and size; results go back to that same
 * loader.
 */
package com.dalneno.foregroundpaper.view.pagingrecyclerview.data.source;

import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.DataLoader;

/**
 * Loads one page on the loader's worker thread and hands it to the loader.
 */
public interface PagingDataSource<T> {
    void loadPage(DataLoader<T> loader, int page, int size);
}
