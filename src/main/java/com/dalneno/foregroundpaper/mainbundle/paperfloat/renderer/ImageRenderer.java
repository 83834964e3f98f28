/*
 * Shows a local image file in an ImageView, decoded at a size reduced to fit the screen. display
 * acts only when the config's srcTime differs from the last one shown, and it records the new
 * srcTime and view only after a bitmap decodes. reset forgets both, clears the one-entry bitmap
 * cache and hides the view, so the next display loads the image again.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.dalneno.foregroundpaper.util.HashUtils;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;

import java.util.WeakHashMap;

public class ImageRenderer extends BaseRenderer {

    private long lastSrcTime;
    private View overlayView;
    private WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<>();

    public ImageRenderer(Context context) {
        super(context);
    }

    @Override
    public boolean display(View targetView, PaperConfig config) {
        if (targetView == null || !(targetView instanceof ImageView) || config == null) {
            return false;
        }

        // An unchanged srcTime means this image is already on screen, so nothing is reloaded.
        if (config.getSrcTime() == lastSrcTime) {
            return false;
        }

        try {
            ImageView imageView = (ImageView) targetView;

            Bitmap bitmap = loadScaledBitmap(config.getSrcPath(), config.getSrcTime());
            // A failed decode leaves lastSrcTime unchanged, so the next call with the same config
            // tries again.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);

                lastSrcTime = config.getSrcTime();
                this.overlayView = targetView;
                this.overlayView.setVisibility(View.VISIBLE);
                return true;
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        return false;
    }

    @Override
    public void reset() {
        lastSrcTime = 0;
        bitmapCache.clear();

        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
            overlayView = null;
        }
    }

    @Override
    public void release() {
        reset();
    }

    private Bitmap loadScaledBitmap(String srcPath, long srcTime) {
        Bitmap bitmap;
        if (srcTime == lastSrcTime) {
            bitmap = bitmapCache.get(HashUtils.hash(srcPath));
            if (bitmap != null) {
                return bitmap;
            }
        }

        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        // This first pass reads only the image dimensions and allocates no pixels.
        BitmapFactory.decodeFile(srcPath, op);

        // Downsample the image relative to the screen size
        int w = op.outWidth;
        int h = op.outHeight;
        int sw = (int) ((float) w / screenWidth);
        int sh = (int) ((float) h / screenHeight);
        // Takes the whole-number ratio of image to screen on whichever axis is larger. For
        // example, a 4000x3000 image on a 1080x2340 screen gives sw 3 and sh 1, so scale is 3. An
        // image no larger than the screen gives 0, which the decoder treats as 1.
        int scale = (sw > sh ? sw : sh);

        op.inJustDecodeBounds = false;
        op.inSampleSize = scale;
        op.inPurgeable = true;
        bitmap = BitmapFactory.decodeFile(srcPath, op);

        // Clearing before the put keeps at most one bitmap in the cache.
        bitmapCache.clear();
        bitmapCache.put(HashUtils.hash(srcPath), bitmap);

        return bitmap;
    }
}
