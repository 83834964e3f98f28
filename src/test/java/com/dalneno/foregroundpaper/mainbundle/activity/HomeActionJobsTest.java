/*
 * Exercises three home-grid actions under Robolectric: position 0 picks an image or video from the
 * album, 3 opens the tutorial web page, and 4 runs the overlay-permission quick setup. The pick
 * test fakes picker results by registering content for chosen uris, then watches started services
 * for the update-config command PaperFloatService would receive. Waits go through idle, which
 * sleeps and advances the main looper, because the config or toast appears only after several
 * ticks.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalneno.foregroundpaper.TestServer;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.PaperFloatService;
import com.dalneno.foregroundpaper.mainbundle.settings.WallpaperSettings;
import com.dalneno.foregroundpaper.preferences.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/** Home grid jobs: 4 pick from album, 10 video tutorial, 11 quick setup. */
@RunWith(RobolectricTestRunner.class)
public class HomeActionJobsTest {

    @Before
    public void setUp() throws Exception {
        // Called so fp.server is set; the returned server is not used here.
        TestServer.get();
    }

    @Test
    public void picksImageAndVideo() throws Exception {
        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.fp_home_grid_content);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        grid.performItemClick(null, 0, 0);
        // Without overlay permission position 0 starts no picker.
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        ShadowSettings.setCanDrawOverlays(true);
        grid.performItemClick(null, 0, 0);
        // With permission the same tap starts an ACTION_OPEN_DOCUMENT picker for a result.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());

        Uri image = Uri.parse("content://media/external/images/7");
        // Bytes of a bundled asset are used as the picked image's content.
        final byte[] png = home.getAssets().open("DefaultImages/default_1.png").readAllBytes();
        // The supplier gives a new stream every time the image uri is opened.
        shadowOf(home.getContentResolver()).registerInputStreamSupplier(image, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                return new ByteArrayInputStream(png);
            }
        });
        // Clears earlier service starts so awaitConfig sees only this pick's commands.
        app.clearStartedServices();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        String params = awaitConfig(app);
        // params is the failure message, so a mismatch shows the whole config.
        assertTrue(params, params.contains("Background.png") && params.contains("65537"));

        Uri video = Uri.parse("content://media/clip.mp4");
        // Registers a short fixed byte stream as the video uri's content.
        shadowOf(home.getContentResolver()).registerInputStream(video, new ByteArrayInputStream(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        params = awaitConfig(app);
        assertTrue(params, params.contains("Background.mp4") && params.contains("65540"));

        // The first image pick asked once about the system wallpaper; later tests get a fresh ask.
        SettingsStore.getInstance().putBoolean(WallpaperSettings.PROMT_SYNC_LAUNCHER_WALLPAPER, false);
        // Nothing is registered for this uri, so this pick must end in the album video error
        // toast.
        Uri failed = Uri.parse("content://media/other.mp4");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(failed));
        // Up to 200 ticks, about 10 s of sleep.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            idle();
        }
        assertEquals(home.getString(R.string.fp_select_album_video_error), ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 5, 5); // turns the wallpaper off, so later tests start without this config
    }

    @Test
    public void videoTutorialPage() {
        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class).setup().get();
        ((GridView) home.findViewById(R.id.fp_home_grid_content)).performItemClick(null, 3, 3);
        Intent sent = shadowOf(home).getNextStartedActivity();
        FPWebViewActivity page = Robolectric.buildActivity(FPWebViewActivity.class, sent).setup().get();
        assertEquals(home.getString(R.string.fp_video_tutorials), ((TextView) page.findViewById(R.id.fl_tv_nav_title)).getText().toString());
        WebView web = page.findViewById(R.id.fp_simple_web_view);
        assertEquals(home.getString(R.string.fp_url_video_tutorials), shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.fp_tv_reload).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // An empty url starts nothing.
        FPWebViewActivity.start(home, "no page", "");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void quickSetup() {
        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.fp_home_grid_content);
        grid.performItemClick(null, 4, 4);
        // Without permission the text appears in a dialog and no toast is shown.
        assertEquals(home.getString(R.string.fp_require_window_permission_6x), message());
        assertNull(ShadowToast.getLatestToast());

        ShadowSettings.setCanDrawOverlays(true);
        grid.performItemClick(null, 4, 4);
        // With permission only the already-granted toast shows.
        assertEquals(home.getString(R.string.fp_had_permission), ShadowToast.getTextOfLatestToast());

        // A manufacturer override switches the dialog to that maker's permission text; reset lets
        // the null check below see only this tap.
        ShadowBuild.setManufacturer("vivo");
        ShadowToast.reset();
        grid.performItemClick(null, 4, 4);
        assertEquals(home.getString(R.string.fp_require_window_permission_vivo), message());
        assertNull(ShadowToast.getLatestToast());
    }

    private static String message() {
        // Drains the main looper so the dialog is shown before its standard message view is read.
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String awaitConfig(ShadowApplication app) throws Exception {
        // An empty queue means idle and retry; an intent with another action is skipped without
        // waiting. After 200 tries it returns an empty string, which fails the caller's contains
        // checks.
        for (int i = 0; i < 200; i++) {
            Intent sent = app.getNextStartedService();
            if (sent == null) {
                idle();
            } else if (PaperFloatService.ACTION_UPDATE_CONFIG.equals(sent.getStringExtra(PaperFloatService.EXTRA_ACTION))) {
                return sent.getStringExtra(PaperFloatService.EXTRA_PARAMS);
            }
        }
        return "";
    }

    private static void idle() throws InterruptedException {
        // Sleeps first so other threads can post, then runs main-looper tasks due within 100 ms.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
