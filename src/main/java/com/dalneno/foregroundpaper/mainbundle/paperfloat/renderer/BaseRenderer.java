/*
 * Records the screen size once, at construction, in final fields that subclasses read to scale
 * content. The default display shows nothing and returns false, so subclasses override it.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat.renderer;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.util.ScreenUtil;

public abstract class BaseRenderer implements Renderer {

    final int screenWidth;
    final int screenHeight;

    public BaseRenderer(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // getRealMetrics gives the full display size in the current orientation, including
            // system bars; the final fields keep these values if the device later rotates.
            windowManager.getDefaultDisplay().getRealMetrics(dm);
            this.screenWidth = dm.widthPixels;
            this.screenHeight = dm.heightPixels;
        } else {
            // Older releases fall back to the ScreenUtil helpers.
            this.screenWidth = ScreenUtil.getPortraitWidth(context);
            this.screenHeight = ScreenUtil.getPortraitHeight(context);
        }
    }

    public boolean display(View targetView, PaperConfig config) {
        return false;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
