package com.dalneno.foregroundpaper.mainbundle.cache2;

import android.content.Context;

import com.dalneno.foregroundpaper.mainbundle.cache.ObjectListCache;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;
import com.dalneno.foregroundpaper.mainbundle.storage.ImageFiles;
import com.dalneno.foregroundpaper.util.FileUtil;
import com.dalneno.foregroundpaper.util.ThreadUtil;

import java.io.Serializable;

public class WallpaperCache extends ObjectListCache
{
    private WallpaperListener listener;

    public WallpaperCache()
    {
        this(null);
    }

    public WallpaperCache(WallpaperListener listener)
    {
        // These names differ from the "VideoIds" and "Video_" that VideoCache passes.
        super("WallpaperIds", "Wallpaper_");
        this.listener = listener;
    }

    @Override
    protected Class<Wallpaper> getItemClass()
    {
        return Wallpaper.class;
    }

    public void addWallpaper(Wallpaper wallpaper)
    {
        addById(wallpaper.getResId(), wallpaper, 0);
    }

    @Override
    public void deleteItem(Serializable object)
    {
        // The cast throws ClassCastException for anything but a Wallpaper. The object goes to
        // removeWallpaper, which deletes its files and drops its entry.
        removeWallpaper((Wallpaper) object);
    }

    public void removeWallpaper(Wallpaper wallpaper)
    {
        if (wallpaper != null)
        {
            // The thumbnail and image files are deleted before the entry is removed by resId.
            FileUtil.deletePath(wallpaper.getLocalThumbPath());
            FileUtil.deletePath(wallpaper.getLocalPath());
            removeById(wallpaper.getResId(), wallpaper);
        }
    }

    void notifyListener(Wallpaper wallpaper, boolean result)
    {
        if (listener == null)
        {
            return;
        }
        // With no listener the result is dropped. Otherwise onResult runs on the main thread.
        ThreadUtil.postToMain(new WallpaperListenerTask(this, listener, wallpaper, result));
    }

    /**
     * This is a single image download, and the thumbnail is built from it after success. The three
     * position values pass unchanged to the start, success and failure reports. A null context or
     * wallpaper returns with no report and no callback.
     */
    public void downloadWallpaper(Context context, Wallpaper wallpaper, long position, long positionType,
            long positionTypeId)
    {
        if (context == null || wallpaper == null)
        {
            return;
        }
        //开始下载统计
        ThreadUtil.postToWorker(new WallpaperStatTask(this, context, wallpaper, position, positionType, positionTypeId));
        ImageFiles.downloadImage(wallpaper.getDownloadUrl(),
                new WallpaperDownloadCallback(this , context, wallpaper, position, positionType, positionTypeId));
    }

    public interface WallpaperListener
    {
        public void onResult(Wallpaper wallpaper, boolean success);
    }
}
