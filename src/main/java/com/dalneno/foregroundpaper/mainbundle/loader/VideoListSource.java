/*
 * Serves the video cache as a paging source whose whole content is one page.
 */
package com.dalneno.foregroundpaper.mainbundle.loader;

import com.dalneno.foregroundpaper.mainbundle.cache2.VideoCache;
import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.source.PagingLoader;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.source.loader.PagingDataSourceBase;

import java.util.List;

final class VideoListSource extends PagingDataSourceBase<Video> {
    final VideoCache videos;

    VideoListSource(VideoCache videos) {
        this.videos = videos;
    }

    @Override
    protected List<Video> loadPage(PagingLoader<Video> loader, int offset, int limit) {
        //不支持下拉加载更多
        if(offset == 0) {
            // limit is not applied: the first page is the cache's full getItems() list, and any
            // other offset returns null.
            return videos.getItems();
        }
        return null;
    }
}
