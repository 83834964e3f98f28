/*
 * Callback side of paging: the source pushes each page here.
 */
package com.dalneno.foregroundpaper.view.pagingrecyclerview.source;

import java.util.List;

/**
 * Receives a loaded page; null or empty data ends paging.
 */
public interface PagingLoader<T> {
    void onDataReceived(List<T> data);
}
