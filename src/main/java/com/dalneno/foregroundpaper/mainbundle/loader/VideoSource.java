/*
 * Pages videos from the server through DataLoader.fetchVideos.
 */
package com.dalneno.foregroundpaper.mainbundle.loader;

import android.content.Context;

import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.source.PagingLoader;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.source.loader.PagingDataSourceBase;

import java.util.List;

final class VideoSource extends PagingDataSourceBase<Video>{
    final Context context;

    VideoSource(Context context) {
        this.context = context;
    }

    @Override
    protected List<Video> loadPage(PagingLoader<Video> loader, int offset, int limit) {
        // offset is passed as fetchVideos' pageIndex and limit as its pageSize; a null Context or
        // missing data gives a null page.
        return DataLoader.fetchVideos(context, offset, limit);
    }
}
