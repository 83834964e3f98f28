/*
 * Thin wrappers over ImageDisplay.showImageRes that always pass true as the last argument; the
 * two-argument form passes 0 as the default resource.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import android.widget.ImageView;

import com.dalneno.foregroundpaper.imageloader.ImageDisplay;

public class ImageLoaders {

    public static void loadImage(ImageView imageView, String uri) {
        loadImage(imageView, uri, 0);
    }

    public static void loadImage(ImageView imageView, String uri, int defaultImageRes) {
        ImageDisplay.showImageRes(imageView, uri, defaultImageRes, true);
    }

}
