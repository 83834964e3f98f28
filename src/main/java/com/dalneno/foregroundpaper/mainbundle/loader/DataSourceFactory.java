/*
 * Creates the paging data sources for wallpapers and videos: the network-backed ones fetch pages
 * through DataLoader with the given Context, while the list-backed ones serve the items of a given
 * cache.
 */
package com.dalneno.foregroundpaper.mainbundle.loader;

import android.content.Context;

import com.dalneno.foregroundpaper.mainbundle.cache2.VideoCache;
import com.dalneno.foregroundpaper.mainbundle.cache2.WallpaperCache;
import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.data.source.PagingDataSource;

public class DataSourceFactory {

    /**
     * Only the cache is handed to the list-backed sources, not the Context.
     */
    public static PagingDataSource<Video> newVideoListSource(Context context,
                                                             VideoCache videos) {
        return new VideoListSource(videos);
    }

    public static PagingDataSource<Wallpaper> newWallpaperSource(Context context) {
        return new WallpaperSource(context);
    }

    public static PagingDataSource<Wallpaper> newWallpaperListSource(Context context,
                                                                     WallpaperCache wallpapers) {
        return new WallpaperListSource(wallpapers);
    }

    public static PagingDataSource<Video> newVideoSource(Context context) {
        return new VideoSource(context);
    }
}
