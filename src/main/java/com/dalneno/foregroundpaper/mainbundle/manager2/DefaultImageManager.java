/*
 * Copies the bundled "DefaultImages" assets into the default directory, makes a thumbnail for
 * each, and caches the list. The work runs on a worker thread after the delay passed to
 * scheduleLoad, and the listener is then notified on the main thread. The writing side and the
 * reading side share nothing but the cache key "DefaultImages". copyDefaultImagesFromAssets fills
 * a throwaway instance only so it can save, so any other instance sees the new list only after
 * loadFromCache.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.content.Context;

import com.dalneno.foregroundpaper.mainbundle.cache.CacheHelper;
import com.dalneno.foregroundpaper.mainbundle.storage.ImageFiles;
import com.dalneno.foregroundpaper.mainbundle.model.DefaultImage;
import com.dalneno.foregroundpaper.util.AssetsUtil;
import com.dalneno.foregroundpaper.util.ThreadUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultImageManager {

    public interface OnDefaultImagesReadyListener {
        void onReady();
    }

    /**
     * Starts empty, so getImages returns an empty list until loadFromCache finds a cached array.
     */
    private List<DefaultImage> images = new ArrayList<>();

    public void loadFromCache() {
        DefaultImage[] cachedItems = CacheHelper.getStore().getArray("DefaultImages", DefaultImage.class);
        if (cachedItems != null) {
            // Arrays.asList returns a fixed-size list backed by the array, so callers of getImages
            // cannot add to or remove from it after a cache load.
            this.images = Arrays.asList(cachedItems);
        }
    }

    private void saveToCache() {
        CacheHelper.getStore().put("DefaultImages", images.toArray(new DefaultImage[images.size()]));
    }

    public static void scheduleLoad(Context context, long delay, OnDefaultImagesReadyListener listener) {
        Runnable task = new DefaultImagesLoadTask(context, listener);
        ThreadUtil.postToWorkerDelayed(task, delay);
    }

    static void copyDefaultImagesFromAssets(Context context, OnDefaultImagesReadyListener listener) {
        String sourcePath = "DefaultImages";
        // The directory path ends with a separator, so a file name can be appended directly when
        // each image path is built below.
        String targetPath = PaperDirectories.getDefaultDir();
        AssetsUtil.copyAssets(context, sourcePath, targetPath);

        List<DefaultImage> localImages = new ArrayList<>();
        try {
            // If listing throws, nothing has been added yet, so an empty array is cached and the
            // listener is still notified.
            String[] fileNames = context.getAssets().list(sourcePath);
            for (int i = 0; i < fileNames.length; ++i) {
                String path = targetPath + fileNames[i];
                String thumbPath = ImageFiles.createThumbnail(context, path);
                DefaultImage item = new DefaultImage();
                item.setFileName(fileNames[i]);
                item.setLocalPath(path);
                item.setLocalThumbPath(thumbPath);
                localImages.add(item);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A fresh instance is used only to reach the private saveToCache; it is not handed to the
        // caller.
        DefaultImageManager instance = new DefaultImageManager();
        instance.images = localImages;
        instance.saveToCache();
        Runnable callback = new CallbackNotifier(listener);
        ThreadUtil.postToMain(callback);
    }

    public List<DefaultImage> getImages() {
        return images;
    }

    public DefaultImage getImage(int position) {
        // Out-of-range positions give null rather than throwing; with three images, position 3 or
        // -1 returns null.
        if (position >= 0 && position < images.size()) {
            return images.get(position);
        }
        return null;
    }

}
