/*
 * Initialises the shared Universal Image Loader a single time, with an LRU disk cache in the app's
 * cache directory; later calls change nothing once it is initialised.
 */
package com.dalneno.foregroundpaper.imageloader;

import android.content.Context;

import com.dalneno.foregroundpaper.config.AppConfig;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 *
 * 此类只做磁盘图片缓存设置
 */
public class ImageLoaderInit {

    /**
     * Caps how many files the disk cache keeps; it works alongside the byte limit, and whichever
     * limit is hit first causes eviction.
     */
    public static final int DISK_FILE_CACHE_COUNT = 750;

    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes.
     */
    public static final int DEFAULT_DISKCACHE_SIZE = 200 * 1024 * 1024; // 200MB

    public static void initDiskCache(Context context) {
        try {
            // This guard lets the method be called from several entry points without configuring
            // the loader twice.
            if( !ImageLoader.getInstance().isInited() ) {
                File cacheDir = new File(AppConfig.getCacheDir());
                if( !cacheDir.exists() )
                    cacheDir.mkdirs();
                // The null argument is the reserve cache directory, so the cache has no fallback
                // location.
                LruDiskCache fileCache = new LruDiskCache( cacheDir, null, DefaultConfigurationFactory.createFileNameGenerator(), DEFAULT_DISKCACHE_SIZE, DISK_FILE_CACHE_COUNT );
                // Passing the application context keeps the loader from holding on to the activity
                // or service that called in.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( context.getApplicationContext() ).diskCache(fileCache).build();
                ImageLoader.getInstance().init( config );
                L.disableLogging();
            }
        } catch( Exception e ) {
            // A failure is only printed and leaves the loader uninitialised, so isInited stays
            // false and a later call can try again.
            e.printStackTrace();
        }
    }
}
