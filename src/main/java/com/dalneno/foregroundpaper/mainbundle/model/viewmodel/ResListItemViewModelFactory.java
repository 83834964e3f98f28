/*
 * Turns a Wallpaper or a Video into a ResListItemViewModel that carries only an icon URL,
 * returning null for null input.
 */
package com.dalneno.foregroundpaper.mainbundle.model.viewmodel;

import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;

/**
 ResListItemViewModel 工厂
 */

public class ResListItemViewModelFactory {
    public static ResListItemViewModel modelWithWallpaper(Wallpaper wallpaper) {
        if (wallpaper == null) {
            return null;
        }
        ResListItemViewModel model = new ResListItemViewModel();
        model.setIconUrl(wallpaper.getFPListPreviewUrl());
        return model;
    }

    public static ResListItemViewModel modelWithVideo(Video video) {
        if (video == null) {
            return null;
        }
        ResListItemViewModel model = new ResListItemViewModel();
        String previewUrl = video.getPreviewUrl();
        // A video preview string may hold several parts joined by '|'; only the text before the
        // first one is kept, e.g. "a.jpg|b.jpg" gives "a.jpg", and a string without '|' is used
        // whole.
        int separatorIndex = previewUrl.indexOf("|");
        String resUrl = (separatorIndex == -1) ? previewUrl : previewUrl.substring(0, separatorIndex);
        model.setIconUrl(resUrl);
        return model;
    }
}
