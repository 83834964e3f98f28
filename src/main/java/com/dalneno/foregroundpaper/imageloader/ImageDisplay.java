/*
 * Sets an ImageView to a placeholder and then, when a URL is given, replaces it with an image from
 * the shared Universal Image Loader instance. showImageRes turns a resource id into that
 * placeholder and hands off to showImage. With loadNet true the loader fetches asynchronously and
 * keeps the placeholder up while loading. With loadNet false the bitmap is fetched synchronously
 * on the calling thread and shown only if one comes back.
 */
package com.dalneno.foregroundpaper.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageDisplay {

    public static void showImageRes(ImageView imageView, String url, int resId, boolean loadNet) {
        Drawable drawable = null;
        if(imageView != null) {
            Context context = imageView.getContext();
            // A resId of zero or below means no placeholder, so showImage is given null and clears
            // whatever the view showed before.
            if(resId > 0) {
                // The two-argument getDrawable with a null theme exists only from API 21; older
                // releases have just the one-argument form.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable = context.getResources().getDrawable(resId, null);
                } else {
                    drawable = context.getResources().getDrawable(resId);
                }
            }
            showImage(imageView, url, drawable, loadNet);
        }
    }

    public static void showImage(ImageView imageView, String url, Drawable placeholder, boolean loadNet) {
        if(imageView != null) {
            // The placeholder goes in first, so an image from an earlier call never stays visible,
            // even when url is empty or the load fails.
            imageView.setImageDrawable(placeholder);
            if(!TextUtils.isEmpty(url)) {
                try {
                    if(loadNet) {
                        ImageLoader.getInstance().displayImage( url, imageView, new DisplayImageOptions.Builder().showImageOnLoading(placeholder).build() );
                    } else {
                        Drawable loadDrawable = null;
                        if (!TextUtils.isEmpty(url)) {
                            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
                            loadDrawable = bitmap == null ? null : new BitmapDrawable(imageView.getResources(), bitmap);
                        }
                        // Only a loaded bitmap replaces the placeholder; null keeps it.
                        if(loadDrawable instanceof BitmapDrawable) {
                            imageView.setImageDrawable(loadDrawable);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the loader is printed and swallowed, and the placeholder
                    // set above stays in the view.
                    e.printStackTrace();
                }
            }
        }
    }

}
