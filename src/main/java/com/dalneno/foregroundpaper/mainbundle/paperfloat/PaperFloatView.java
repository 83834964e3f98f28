/*
 * Shows a translucent full-screen overlay window that ignores touches and draws an image or video
 * according to a PaperConfig. applyConfig picks a renderer, sizes the window from the config's
 * percentages and adds it through FloatWindowManager; turnOff stops the ForegroundAppMonitor,
 * removes the window and resets the renderer. When the foreground package or a package list
 * changes, reapplyFilter asks PkgFilter whether the current package is allowed and reapplies the
 * stored config, shrinking the window to one pixel when it is not.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.manager2.ForegroundAppMonitor;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.renderer.BaseRenderer;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.renderer.ImageRenderer;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.renderer.VideoRenderer;

import java.util.List;

/**
 * 动态壁纸悬浮层View
 */
public class PaperFloatView extends FrameLayout implements ForegroundAppMonitor.OnForegroundChangedListener {

    private WindowManager.LayoutParams layoutParams;
    private FloatWindowManager windowManager;

    /**
     * Static, so every instance in the process shares it; turnOff clears it, and a null here is
     * what makes applyConfig(null) do nothing.
     */
    private static PaperConfig currentConfig = null;
    /**
     * Lets applyConfig add the window at most once and lets refreshConfig update only a window
     * that exists.
     */
    private boolean attached = false;

    private BaseRenderer renderer;
    private WallpaperManager wallpaperManager;


    private PkgFilter pkgFilter;
    private ForegroundAppMonitor appMonitor;
    /**
     * Result of the last PkgFilter check; applyLayout reads it to choose between the config's size
     * and a 1 by 1 window.
     */
    private boolean filterAllowed = true;

    public PaperFloatView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        windowManager = FloatWindowManager.getInstance(context);
        wallpaperManager = WallpaperManager.getInstance(context);
        LayoutInflater.from(context).inflate(R.layout.fp_view_paper_float, this);

        layoutParams = createLayoutParams();
        pkgFilter = new PkgFilter();
        appMonitor = new ForegroundAppMonitor(this);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        // These flags make the window ignore touches and focus and let it extend past the screen
        // insets, so the app underneath keeps receiving input.
        param.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.gravity = Gravity.TOP | Gravity.LEFT;
        param.format = PixelFormat.RGBA_8888;
        param.alpha = 0.2f;
        param.type = WindowManager.LayoutParams.TYPE_PHONE;
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.MATCH_PARENT;
        return param;
    }

    /**
     * A null config reapplies currentConfig, and nothing changes if there is none, so a turned-off
     * overlay stays off. Otherwise the monitor is started on every call.
     */
    public void applyConfig(PaperConfig config) {
        if (config == null && currentConfig == null) {
            return;
        }
        if (config == null) {
            refreshConfig(currentConfig);
        } else {
            refreshConfig(config);
        }
        // Adding is tried only while not attached; if addView fails, attached stays false and the
        // next call tries again.
        if (attached || windowManager.addView(this, layoutParams)) {
            attached = true;
        }
        appMonitor.start();
    }

    public void turnOff() {
        currentConfig = null;
        appMonitor.stop();
        removeMask();
    }

    private void removeMask() {
        if (windowManager.removeView(this)) {
            attached = false;
        }
        if (renderer != null) {
            // The renderer object is kept and reset, so a later config of the same type reuses it
            // instead of creating a new one.
            renderer.reset();
        }
    }

    public void refreshConfig(PaperConfig config) {
        // applyLayout returns true on every path, so any non-null config becomes currentConfig
        // even when its type matched neither case.
        if (config != null && applyLayout(config, layoutParams)) {
            currentConfig = config;
            if (attached) {
                windowManager.updateView(this, layoutParams);
            }
        }
    }

    private boolean applyLayout(PaperConfig config, WindowManager.LayoutParams param) {
        View renderView = null;
        int type = config.getType();
        switch (type) {
            case 65537: // 图片
                // A renderer is replaced only when the type changes, and the old one is released
                // first; two image configs in a row reuse one ImageRenderer.
                if (!(renderer instanceof ImageRenderer)) {
                    if (renderer != null) {
                        renderer.release();
                    }
                    renderer = new ImageRenderer(getContext());
                }
                renderView = findViewById(R.id.iv_wallpaper_mask_float);
                break;
            case 65540: // 视频
                if (!(renderer instanceof VideoRenderer)) {
                    if (renderer != null) {
                        renderer.release();
                    }
                    renderer = new VideoRenderer(getContext());
                }
                renderView = findViewById(R.id.surface_wallpaper_mask_float);
                break;
        }
        if (renderer != null && renderView != null) {
            renderer.display(renderView, config);
            if (filterAllowed) {
                // Each percentage is a fraction of the screen size; e.g. leftPercent 0.1 on a
                // 1080-pixel-wide screen gives x = 108, and an alpha of 1.0 is capped to 0.9.
                param.alpha = Math.min(config.getAlphaPercent(), 0.9f);
                param.x = (int) (config.getLeftPercent() * renderer.getScreenWidth());
                param.y = (int) (config.getTopPercent() * renderer.getScreenHeight());
                param.width = (int) (config.getWidthPercent() * renderer.getScreenWidth());
                param.height = (int) (config.getHeightPercent() * renderer.getScreenHeight());
            } else {
                // A disallowed package keeps the window attached but shrinks it to a single pixel,
                // leaving alpha and position as they were.
                param.width = 1;
                param.height = 1;
            }
        }
        return true;
    }

    public void setWhitePkgSet(List<String> whitePkgs) {
        pkgFilter.setWhitePkgs(whitePkgs);
        reapplyFilter();
    }

    public void setBlackPkgSet(List<String> blackPkgs) {
        pkgFilter.setBlackPkgs(blackPkgs);
        reapplyFilter();
    }

    private void reapplyFilter() {
        // Reads the foreground package now, so the list setters take effect at once instead of on
        // the next app switch.
        filterAllowed = pkgFilter.isAllowed(appMonitor.getCurrentPackage());
        if (filterAllowed) {
            applyConfig(null);
        } else {
            // 不显示
            applyConfig(null);
        }
    }

    @Override
    public void onForegroundChanged(ForegroundAppMonitor monitor, String pkg) {
        reapplyFilter();
    }
}
