/*
 * Pages wallpapers from the server through DataLoader.fetchWallpapers.
 */
package com.dalneno.foregroundpaper.mainbundle.loader;

import android.content.Context;

import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.source.PagingLoader;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.source.loader.PagingDataSourceBase;

import java.util.List;

final class WallpaperSource extends PagingDataSourceBase<Wallpaper> {
    final Context context;

    WallpaperSource(Context context) {
        this.context = context;
    }

    @Override
    protected List<Wallpaper> loadPage(PagingLoader<Wallpaper> loader, int offset, int limit) {
        // offset goes in as pageIndex, so fetchWallpapers clears its MinId/MaxId cursor only when
        // offset is 1; limit becomes pageSize.
        return DataLoader.fetchWallpapers(context, offset, limit);
    }
}
