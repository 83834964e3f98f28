/*
 * Runs PaperFloatService as the app would, to check how the one floating window shows an image and
 * then a video source. Each step sends a PaperConfig through PaperFloatLauncher and replays the
 * resulting start intent. The test switches image, video, image on that window. The oversized
 * bitmap must come out at screen width, and the video must loop muted in the surface view.
 * Switching back must drop the player and swap which view is visible. apply relies on the app,
 * service and start-id fields, which the test sets first.
 */
package com.dalneno.foregroundpaper.mainbundle.paperfloat.renderer;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.manager2.PaperConfigManager;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.PaperFloatLauncher;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.PaperFloatService;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.PaperFloatView;
import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RendererTest {

    private Application app;
    private ServiceController<PaperFloatService> service;
    private int startId;

    /**
     * Sends a default config with the given type and path, then hands the next started-service
     * intent to onStartCommand under a new start id. It idles the main looper so posted window
     * work runs, then returns the first view held by the shadow window manager.
     */
    private View apply(int type, String path) throws Exception {
        PaperConfig config = PaperConfigManager.createDefaultConfig();
        config.setType(type);
        config.setSrcPath(path);
        Thread.sleep(2); // a new source time per pick
        PaperFloatLauncher.sendConfig(app, config);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, ++startId);
        shadowOf(Looper.getMainLooper()).idle();
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().get(0);
    }

    @Test
    public void imageScaledToScreenVideoLoopsMutedAndSwitchReleases() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        service = Robolectric.buildService(PaperFloatService.class).create();
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        File image = new File(app.getFilesDir(), "big.png");
        FileOutputStream out = new FileOutputStream(image);
        // Twice the screen in each direction, so the width check below passes only if the renderer
        // scales it down.
        Bitmap.createBitmap(2 * w, 2 * h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        File video = new File(app.getFilesDir(), "clip.mp4");
        new FileOutputStream(video).close();

        View window = apply(65537, image.getPath());
        ImageView imageView = window.findViewById(R.id.iv_wallpaper_mask_float);
        assertEquals(View.VISIBLE, imageView.getVisibility());
        assertEquals(w, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());

        apply(65540, video.getPath());
        // apply returns the first added view each time, so this is the same window; the renderer
        // is kept to see what the next switch does to its player.
        VideoRenderer renderer = ReflectionHelpers.getField(window, "renderer");
        assertEquals(View.VISIBLE, window.findViewById(R.id.surface_wallpaper_mask_float).getVisibility());
        assertEquals(View.GONE, imageView.getVisibility());
        assertTrue(renderer.player.isLooping());
        assertEquals(0f, ((ExoPlayer) ReflectionHelpers.getField(renderer.player, "exoPlayer")).getVolume(), 0f);

        apply(65537, image.getPath());
        assertNull(renderer.player);
        assertEquals(View.GONE, window.findViewById(R.id.surface_wallpaper_mask_float).getVisibility());
        assertEquals(View.VISIBLE, imageView.getVisibility());

        // Sends the off command through the same start-intent path.
        PaperFloatLauncher.sendOff(app);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, ++startId);
    }
}
