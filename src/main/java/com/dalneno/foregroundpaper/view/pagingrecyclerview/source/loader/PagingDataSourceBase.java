/*
 * Adapts list-returning subclasses to the push-style PagingDataSource.
 */
package com.dalneno.foregroundpaper.view.pagingrecyclerview.source.loader;

import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.DataLoader;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.source.PagingDataSource;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.source.PagingLoader;

import java.util.List;

/**
 * Subclasses return a page as a list, which is handed to the loader as it is.
 */
public abstract class PagingDataSourceBase<T> implements PagingDataSource<T> {

    @Override
    public void loadPage(DataLoader<T> loader, int page, int size) {
        PagingLoader<T> pagingLoader = loader;
        // Calls the abstract overload, chosen by its PagingLoader parameter type, so this does not
        // recurse; a null result is passed on too.
        pagingLoader.onDataReceived(loadPage(pagingLoader, page, size));
    }

    protected abstract List<T> loadPage(PagingLoader<T> loader, int page, int size);
}
