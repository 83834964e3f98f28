/*
 * Serves the wallpaper cache as a paging source whose whole content is one page.
 */
package com.dalneno.foregroundpaper.mainbundle.loader;

import com.dalneno.foregroundpaper.mainbundle.cache2.WallpaperCache;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.source.PagingLoader;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.source.loader.PagingDataSourceBase;

import java.util.List;

final class WallpaperListSource extends PagingDataSourceBase<Wallpaper> {
    final WallpaperCache wallpapers;

    WallpaperListSource(WallpaperCache wallpapers) {
        this.wallpapers = wallpapers;
    }

    @Override
    protected List<Wallpaper> loadPage(PagingLoader<Wallpaper> loader, int offset, int limit) {
        //不支持下拉加载更多
        if (offset == 0) {
            // limit is not applied; offset 0 returns the cache's full getItems() list and any
            // other offset returns null.
            return wallpapers.getItems();
        }
        return null;
    }
}
