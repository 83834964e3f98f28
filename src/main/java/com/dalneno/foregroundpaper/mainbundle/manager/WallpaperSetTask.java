/*
 * Runs on a background thread to set an image file as the system wallpaper. A missing file does
 * nothing. Otherwise the image is decoded down toward the screen's pixel size before
 * WallpaperManager receives it. An IOException from setting it is printed and ignored.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;

import com.dalneno.foregroundpaper.util.BitmapUtil;
import com.dalneno.foregroundpaper.util.FileHelper;
import com.dalneno.foregroundpaper.util.ScreenUtil;

import java.io.IOException;

class WallpaperSetTask implements Runnable {
    final WallpaperPicker owner;
    final String path;
    final Context context;

    WallpaperSetTask(WallpaperPicker owner, String path, Context context) {
        this.owner = owner;
        this.path = path;
        this.context = context;
    }

    @Override
    public void run() {
        if (FileHelper.exists(path)) {
            DisplayMetrics dm = ScreenUtil.getDisplayMetrics(context);
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(path, dm.widthPixels, dm.heightPixels);
            WallpaperManager wm = WallpaperManager.getInstance(context);
            try {
                // From Android N on, the same bitmap goes to both the home and lock screens, with
                // backup allowed and no crop. Older versions use only the single-argument
                // setBitmap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK | WallpaperManager.FLAG_SYSTEM);
                } else {
                    wm.setBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
