/*
 * Covers the home screen's config jobs against PaperFloatService under Robolectric. App start
 * resends the saved config and package lists, seek bars save and resize the overlay window,
 * recommended images apply and ask once to sync the system wallpaper, turning off clears the
 * config, and the question button opens settings. Commands are read from the application's
 * started-service queue through sent and awaitSent; deliver runs a chosen intent on a real service
 * so the window can be inspected through the window manager shadow. tearDown also sends ACTION_OFF
 * to any service a test created.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.SeekBar;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheHelper;
import com.dalneno.foregroundpaper.mainbundle.manager2.DefaultImageManager;
import com.dalneno.foregroundpaper.mainbundle.manager2.PaperConfigManager;
import com.dalneno.foregroundpaper.mainbundle.manager2.PaperDirectories;
import com.dalneno.foregroundpaper.mainbundle.model.DefaultImage;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.PaperFloatService;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.PaperFloatView;
import com.dalneno.foregroundpaper.mainbundle.settings.WallpaperSettings;
import com.dalneno.foregroundpaper.preferences.SettingsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 start, 2 adjust, 3 recommend, 12 turn off, 13 question button. */
@RunWith(RobolectricTestRunner.class)
public class HomeConfigJobsTest {

    /**
     * Its started-service queue holds every command the home screen sends.
     */
    private Application app;
    /**
     * Created by deliver; null in tests that never run a command on the service.
     */
    private ServiceController<PaperFloatService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        reset();
        // Drops service starts queued before the test body.
        shadowOf(app).clearStartedServices();
    }

    /** The store and settings outlive a test, so each starts and ends without a config or a sync answer. */
    private static void reset() {
        new PaperConfigManager().setBackgroundConfig(null);
        // False lets the next image apply ask again about syncing the system wallpaper.
        SettingsStore.getInstance().putBoolean(WallpaperSettings.PROMT_SYNC_LAUNCHER_WALLPAPER, false);
        WallpaperSettings.setSyncLauncherWallpaper(false);
    }

    @After
    public void tearDown() {
        // Only when deliver ran: ACTION_OFF with start id 99 removes any window the service added.
        if (service != null) {
            service.withIntent(new Intent().putExtra(PaperFloatService.EXTRA_ACTION, PaperFloatService.ACTION_OFF))
                    .startCommand(0, 99);
        }
        reset();
    }

    private static void idle() throws InterruptedException {
        // One tick: runs main-looper tasks due within 100 ms, then sleeps 20 ms so other threads
        // can progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    /** The intents started on the overlay service, by command. */
    private Map<String, Intent> sent() {
        Map<String, Intent> byAction = new HashMap<>();
        Intent intent;
        // Drains the whole queue; a later intent with the same action replaces an earlier one, and
        // intents without an action land under null.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            byAction.put(intent.getStringExtra(PaperFloatService.EXTRA_ACTION), intent);
        }
        return byAction;
    }

    private Intent awaitSent(String action) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            idle();
            // Each tick drains the queue and keeps only the wanted action, so other commands seen
            // meanwhile are lost.
            Intent intent = sent().get(action);
            if (intent != null) {
                return intent;
            }
        }
        throw new AssertionError("nothing sent: " + action);
    }

    private static PaperConfig imageConfig() {
        // Starts from the default config so width keeps its default; 0.35 appears as alphaP 35 in
        // sent params and as alpha bar progress 35.
        PaperConfig config = PaperConfigManager.createDefaultConfig();
        config.setType(65537);
        config.setAlphaPercent(0.35f);
        config.setSrcPath("/saved.png");
        return config;
    }

    private static SeekBar bar(FPHomeActivity home, int id) {
        // Each adjust row holds the same bar id, so the lookup is scoped to the row first.
        return home.findViewById(id).findViewById(R.id.fp_seek_config_bar);
    }

    private View window() {
        // Null means no overlay window is shown.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof PaperFloatView) {
                return view;
            }
        }
        return null;
    }

    /** Runs the intent on the overlay service, as the system would. */
    private void deliver(Intent intent) {
        if (service == null) {
            // One instance per test, so later deliveries act on the window an earlier one added.
            service = Robolectric.buildService(PaperFloatService.class).create();
        }
        service.withIntent(intent).startCommand(0, 1);
        // Lets posted window changes run before the caller inspects them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for this start's copy of the bundled images and their thumbnails. */
    private List<DefaultImage> awaitDefaultImages() throws InterruptedException {
        String dir = PaperDirectories.getDefaultDir();
        DefaultImageManager images = new DefaultImageManager();
        boolean copied = false;
        for (int i = 0; i < 100 && !copied; i++) {
            idle();
            images.loadFromCache();
            // Done only when three images are cached and the first's path lies under the current
            // default directory.
            copied = images.getImages().size() == 3 && images.getImage(0).getLocalPath().startsWith(dir);
        }
        assertTrue(copied);
        return images.getImages();
    }

    @Test
    public void startCopiesDefaultsResendsSavedStateAndShowsHome() throws Exception {
        for (DefaultImage image : awaitDefaultImages()) {
            assertTrue(new File(image.getLocalPath()).isFile());
            assertTrue(new File(image.getLocalThumbPath()).isFile());
        }
        // Saved config, the two-app-only setting and a black list are set first so the restarted
        // app has state to resend.
        new PaperConfigManager().setBackgroundConfig(imageConfig());
        WallpaperSettings.setShowOnlyInWechatQq(true);
        CacheHelper.getStore().put("PkgNameBlackList", new String[]{"com.blocked"});
        try {
            // Reruns the application start; its commands are read with no wait.
            app.onCreate();
            Map<String, Intent> sent = sent();
            assertTrue(sent.get(PaperFloatService.ACTION_UPDATE_CONFIG).getStringExtra(PaperFloatService.EXTRA_PARAMS)
                    .contains("\"alphaP\":35"));
            // The two-app-only setting sends a fixed two-package white list.
            assertEquals("[com.tencent.mm, com.tencent.mobileqq]", sent.get(PaperFloatService.ACTION_SET_PKG_WHITE_LIST)
                    .getStringArrayListExtra(PaperFloatService.EXTRA_PARAMS).toString());
            assertEquals("[com.blocked]", sent.get(PaperFloatService.ACTION_SET_PKG_BLACK_LIST)
                    .getStringArrayListExtra(PaperFloatService.EXTRA_PARAMS).toString());
        } finally {
            // Restored in finally so a failed assertion leaves no lists behind.
            WallpaperSettings.setShowOnlyInWechatQq(false);
            CacheHelper.getStore().put("PkgNameBlackList", (String[]) null);
        }

        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class).setup().get();
        assertEquals(6, ((GridView) home.findViewById(R.id.fp_home_grid_content)).getCount());
        assertTrue(home.findViewById(R.id.fp_tv_home_config).isSelected());
        assertFalse(home.findViewById(R.id.fp_tv_home_recommend).isSelected());
        // Bars show the saved alpha 35 and the default width 100.
        assertEquals(35, bar(home, R.id.fp_seek_alpha).getProgress());
        assertEquals(100, bar(home, R.id.fp_seek_width).getProgress());
    }

    @Test
    public void seekBarsSaveAndSizeTheWindow() throws Exception {
        new PaperConfigManager().setBackgroundConfig(imageConfig());
        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class).setup().get();
        int[] ids = {R.id.fp_seek_alpha, R.id.fp_seek_top, R.id.fp_seek_left, R.id.fp_seek_width, R.id.fp_seek_height};
        // Paired with ids by index; each setProgress queues an update at once, and the last
        // carries all five changes.
        int[] values = {95, 10, 20, 50, 40};
        Intent last = null;
        for (int i = 0; i < ids.length; i++) {
            bar(home, ids[i]).setProgress(values[i]);
            last = sent().get(PaperFloatService.ACTION_UPDATE_CONFIG);
            assertNotNull(last);
        }
        PaperConfig saved = new PaperConfigManager().getBackgroundConfig();
        // Progress 95 is stored as 0.95 and 40 as 0.4.
        assertEquals(0.95f, saved.getAlphaPercent(), 1e-6f);
        assertEquals(0.4f, saved.getHeightPercent(), 1e-6f);

        deliver(last);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window().getLayoutParams();
        int w = app.getResources().getDisplayMetrics().widthPixels;
        int h = app.getResources().getDisplayMetrics().heightPixels;
        // The window alpha is expected at 0.9 while the saved percent is 0.95.
        assertEquals(0.9f, lp.alpha, 1e-6f);
        // Top and height scale the screen height, left and width the screen width, truncated; on
        // an 800 by 480 screen top 10 gives y 80 and width 50 gives 240.
        assertEquals((int) (0.1f * h), lp.y);
        assertEquals((int) (0.2f * w), lp.x);
        assertEquals((int) (0.5f * w), lp.width);
        assertEquals((int) (0.4f * h), lp.height);
    }

    @Test
    public void recommendedImageAppliesAndAsksOnceToSyncSystemWallpaper() throws Exception {
        awaitDefaultImages();
        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class).setup().get();
        home.findViewById(R.id.fp_tv_home_recommend).performClick();
        idle();
        GridView grid = home.findViewById(R.id.fp_default_image_grid);
        assertEquals(3, grid.getCount());

        // Without the overlay permission a tap applies nothing.
        grid.performItemClick(null, 0, 0);
        idle();
        // An empty map means no command at all was sent.
        assertTrue(sent().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        grid.performItemClick(null, 0, 0);
        Intent update = awaitSent(PaperFloatService.ACTION_UPDATE_CONFIG);
        PaperConfig saved = new PaperConfigManager().getBackgroundConfig();
        assertEquals(65537, saved.getType());
        // The applied image is copied into the enable directory as Background.png.
        assertEquals(PaperDirectories.getEnableDir() + "Background.png", saved.getSrcPath());
        assertTrue(new File(saved.getSrcPath()).isFile());
        assertTrue(update.getStringExtra(PaperFloatService.EXTRA_PARAMS).contains("Background.png"));

        // Accepting the first-apply question makes the app set the system wallpaper, which
        // awaitWallpaper waits for.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Bitmap first = awaitWallpaper(null);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A second image must change the system wallpaper again without asking.
        grid.performItemClick(null, 1, 1);
        awaitSent(PaperFloatService.ACTION_UPDATE_CONFIG);
        awaitWallpaper(first);
        // Only the loading dialog came up; the question is not asked again.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    private Bitmap awaitWallpaper(Bitmap old) throws InterruptedException {
        Bitmap bitmap = null;
        // Waits until a bitmap exists and is a different instance from old; a null old accepts any
        // bitmap.
        for (int i = 0; i < 100 && (bitmap == null || bitmap == old); i++) {
            idle();
            bitmap = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        }
        assertNotNull(bitmap);
        assertNotSame(old, bitmap);
        return bitmap;
    }

    @Test
    public void turnOffForgetsConfigAndRemovesWindow() throws Exception {
        new PaperConfigManager().setBackgroundConfig(imageConfig());
        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class).setup().get();
        bar(home, R.id.fp_seek_top).setProgress(5);
        // The queued update is delivered so the service shows a window.
        deliver(sent().get(PaperFloatService.ACTION_UPDATE_CONFIG));
        assertNotNull(window());

        ((GridView) home.findViewById(R.id.fp_home_grid_content)).performItemClick(null, 5, 5);
        // Grid position 5 clears the saved config at once and queues ACTION_OFF.
        assertNull(new PaperConfigManager().getBackgroundConfig());
        deliver(sent().get(PaperFloatService.ACTION_OFF));
        assertNull(window());
    }

    @Test
    public void questionButtonOpensSettings() {
        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class).setup().get();
        home.findViewById(R.id.iv_question).performClick();
        assertEquals(FPSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
