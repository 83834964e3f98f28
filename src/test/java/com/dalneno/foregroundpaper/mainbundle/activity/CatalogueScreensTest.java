/*
 * Drives the online and local wallpaper and video screens under Robolectric against the shared
 * catalogue server from TestServer. Each test opens a screen, either through the home grid or by
 * building the activity directly, and taps list rows. It then checks toasts, the intent handed
 * back to the home screen, the reports the server recorded, the on-disk caches and the config sent
 * to PaperFloatService. Downloads and list loading finish only after several looper turns, so
 * every wait goes through step, retried up to 100 times.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.foregroundpaper.TestServer;
import com.dalneno.foregroundpaper.config.AppConfig;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.cache2.VideoCache;
import com.dalneno.foregroundpaper.mainbundle.cache2.WallpaperCache;
import com.dalneno.foregroundpaper.mainbundle.loader.DataLoader;
import com.dalneno.foregroundpaper.mainbundle.model.Video;
import com.dalneno.foregroundpaper.mainbundle.model.Wallpaper;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.PaperFloatService;
import com.dalneno.stubserver.CatalogueServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 to 9: the online and local wallpaper and video screens. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueScreensTest {

    /**
     * Kept from setUp so stats can read the server's recorded reports.
     */
    private CatalogueServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the server and sets fp.server only on the first call in the JVM; later tests
        // reuse the same instance and its growing stats list.
        server = TestServer.get();
        // Every test here reaches pick or apply paths on the home screen, which act only when
        // overlay drawing is allowed.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * One wait tick: runs main-looper tasks due within the next 100 ms of looper time, then sleeps
     * 50 ms of real time so work on other threads can progress.
     */
    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    private static RecyclerView shownList(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.paging_recycler_view);
        // Up to 100 ticks, about 5 s of real sleep; the list is returned even if still empty,
        // leaving the failure to the caller's assertions.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) step();
        return list;
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Peeks so the intent is not consumed while waiting, then takes it; null if nothing
        // started within 100 ticks.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) step();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The config the overlay service is sent after the home screen handles an applied result. */
    private static JSONObject applied(ActivityController<FPHomeActivity> home, Intent result, int type) throws Exception {
        // Drops earlier service starts so only those caused by this result are scanned.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Hands the result to the already-created home activity through onNewIntent.
        home.newIntent(result);
        for (int i = 0; i < 100; i++) {
            step();
            Intent sent;
            // Each tick drains every queued start and returns the first whose params JSON has the
            // wanted type; starts without params or with another type are discarded. Null after
            // 100 ticks.
            while ((sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                String params = sent.getStringExtra(PaperFloatService.EXTRA_PARAMS);
                if (params != null && new JSONObject(params).getInt("type") == type) return new JSONObject(params);
            }
        }
        return null;
    }

    /**
     * Concatenates, in arrival order, the StatType values recorded since index from for one ResId;
     * two reports typed 1 and 4 give "14" or "41".
     */
    private String stats(int from, String resId) {
        String types = "";
        // A from taken just before an action makes this sublist cover only that action's reports.
        for (Map<String, String> stat : server.stats.subList(from, server.stats.size())) {
            if (resId.equals(stat.get("ResId"))) types += stat.get("StatType");
        }
        return types;
    }

    private static File file(String name) throws Exception {
        // Writes a one-byte file, truncating any earlier one, so cache entries point at real files
        // whose deletion can be checked.
        File file = new File(AppConfig.getAppDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(1);
        out.close();
        return file;
    }

    private static String toast() throws InterruptedException {
        // Any earlier toast ends the wait at once, so callers reset ShadowToast before waiting for
        // a second one.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) step();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void confirmDelete(RecyclerView list) {
        // Long-presses the first row and accepts its confirmation dialog; the idle lets the
        // deletion run before the caller checks.
        list.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 5: grid 2; a failed download (no URL, or an error status) toasts; a tap downloads, reports, keeps and applies; the button opens local images. */
    @Test
    public void onlineWallpapers() throws Exception {
        // The controller is kept so applied can later send a new intent to this same home
        // instance.
        ActivityController<FPHomeActivity> home = Robolectric.buildActivity(FPHomeActivity.class).setup();
        ((GridView) home.get().findViewById(R.id.fp_home_grid_content)).performItemClick(null, 1, 1);
        // Built from the intent the home grid just started, so it carries the extras the home
        // screen set for position 1.
        FPOnlineImageActivity online = Robolectric.buildActivity(FPOnlineImageActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        RecyclerView list = shownList(online);
        assertEquals(6, list.getAdapter().getItemCount());
        ((Wallpaper) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).setDownloadUrl("");
        // Item 0 now has an empty download URL, so this tap must end in the download error toast.
        list.getChildAt(0).performClick();
        assertEquals(online.getString(R.string.download_image_error), toast());
        // Clears the first toast so the next wait sees only the new one.
        ShadowToast.reset();
        ((Wallpaper) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).setDownloadUrl(System.getProperty("fp.server") + "files/none.png");
        // Item 0 now points at a file the server answers with an error status, so the same toast
        // is expected.
        list.getChildAt(0).performClick();
        assertEquals(online.getString(R.string.download_image_error), toast());
        // Marks where this tap's reports start in the server's stats.
        int from = server.stats.size();
        list.getChildAt(1).performClick();
        Intent result = nextStarted(online);
        // The image screen's result carries 1001 under Pick_Action_Key for the home screen to
        // read.
        assertEquals(1001, result.getIntExtra(FPHomeActivity.Pick_Action_Key, 0));
        // Row 1 is expected to be ResId 5 and to produce two reports, which may arrive in either
        // order, hence the regex below.
        for (int i = 0; i < 100 && stats(from, "5").length() < 2; i++) step();
        assertTrue(stats(from, "5").matches("14|41"));
        // Reads the wallpaper cache back from storage; the item just kept is expected first.
        WallpaperCache kept = new WallpaperCache();
        kept.load();
        Wallpaper wallpaper = (Wallpaper) kept.getItems().get(0);
        assertEquals(5, wallpaper.getResId());
        assertEquals(wallpaper.getLocalPath(), result.getStringExtra("WallpaperPath"));
        assertTrue(new File(wallpaper.getLocalThumbPath()).exists());
        // The result goes back to home, which must send a config of type 65537 whose image path
        // ends in Background.png.
        assertTrue(applied(home, result, 65537).getString("imgUri").endsWith("Background.png"));
        // The item is now kept, so the second tap's result is read without waiting.
        list.getChildAt(1).performClick();
        assertEquals(1001, shadowOf(online).getNextStartedActivity().getIntExtra(FPHomeActivity.Pick_Action_Key, 0));
        // The downloaded button leads to the local image screen.
        online.findViewById(R.id.iv_downloaded).performClick();
        assertEquals(FPLocalImageActivity.class.getName(),
                shadowOf(online).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 6: a tap applies a kept wallpaper, a long press deletes it with its files; applying it then fails. */
    @Test
    public void localWallpapers() throws Exception {
        Wallpaper wallpaper = new Wallpaper();
        wallpaper.setResId(-6);
        // Both paths point at real files so their deletion can be asserted.
        wallpaper.setLocalPath(file("kept.png").getPath());
        wallpaper.setLocalThumbPath(file("kept_thumb.png").getPath());
        // Stored before the screen is built; the test expects it at row 0.
        new WallpaperCache().addWallpaper(wallpaper);
        FPLocalImageActivity local = Robolectric.buildActivity(FPLocalImageActivity.class).setup().get();
        RecyclerView list = shownList(local);
        // Count read from the shown list, so the delete check is relative to whatever the cache
        // already held.
        int count = ((BaseQuickAdapter) list.getAdapter()).getData().size();
        list.getChildAt(0).performClick();
        Intent result = shadowOf(local).getNextStartedActivity();
        // The local image screen answers with 1002 and the kept file's path.
        assertEquals(1002, result.getIntExtra(FPHomeActivity.Pick_Action_Key, 0));
        assertEquals(wallpaper.getLocalPath(), result.getStringExtra("WallpaperPath"));
        confirmDelete(list);
        assertEquals(count - 1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        // A fresh cache no longer finds -6, so the deletion reached storage.
        assertNull(new WallpaperCache().getById(-6));
        assertFalse(new File(wallpaper.getLocalPath()).exists());
        assertFalse(new File(wallpaper.getLocalThumbPath()).exists());
        // Home started with the old result after the file was deleted must show the online select
        // error toast.
        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class, result).setup().get();
        assertEquals(home.getString(R.string.fp_select_online_error), toast());
    }

    /** Job 7: grid 3 lists the catalogue videos; a tap opens the preview of that video. */
    @Test
    public void onlineVideos() throws Exception {
        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class).setup().get();
        ((GridView) home.findViewById(R.id.fp_home_grid_content)).performItemClick(null, 2, 2);
        // Grid position 2 opens the online video screen, expected to list two videos.
        FPOnlineVideoActivity online = Robolectric.buildActivity(FPOnlineVideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = shownList(online);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 must pass the video with ResId 2 to the preview as a parcelable extra.
        list.getChildAt(1).performClick();
        Intent preview = shadowOf(online).getNextStartedActivity();
        assertEquals(FPVideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, ((Video) preview.getParcelableExtra(FPVideoPreviewActivity.INTENT_KEY_VIDEO)).getResId());
    }

    /** Job 8: a failed download toasts; download fetches preview, thumbnail and video, keeps and applies it. */
    @Test
    public void videoPreview() throws Exception {
        ActivityController<FPHomeActivity> home = Robolectric.buildActivity(FPHomeActivity.class).setup();
        // Fetches the first page, up to 20 videos, directly on the test thread to get Video
        // objects for the preview.
        List<Video> videos = DataLoader.fetchVideos(home.get(), 1, 20);
        // Video 1 gets an empty download URL so its preview's download fails.
        videos.get(1).setDownloadUrl("");
        Intent intent = new Intent(home.get(), FPVideoPreviewActivity.class);
        FPVideoPreviewActivity preview = Robolectric.buildActivity(FPVideoPreviewActivity.class,
                intent.putExtra(FPVideoPreviewActivity.INTENT_KEY_VIDEO, (Parcelable) videos.get(1))).setup().get();
        preview.findViewById(R.id.fp_iv_download_video).performClick();
        assertEquals(preview.getString(R.string.download_video_error), toast());
        // A copy of the intent with video 0, which downloads normally.
        preview = Robolectric.buildActivity(FPVideoPreviewActivity.class,
                new Intent(intent).putExtra(FPVideoPreviewActivity.INTENT_KEY_VIDEO, (Parcelable) videos.get(0))).setup().get();
        int from = server.stats.size();
        preview.findViewById(R.id.fp_iv_download_video).performClick();
        Intent result = nextStarted(preview);
        // The preview answers with 1003 only after preview, thumbnail and video are fetched.
        assertEquals(1003, result.getIntExtra(FPHomeActivity.Pick_Action_Key, 0));
        assertNotNull(((ImageView) preview.findViewById(R.id.pf_iv_video_preview)).getDrawable());
        // Two reports for ResId 1 are expected, in either order.
        for (int i = 0; i < 100 && stats(from, "1").length() < 2; i++) step();
        assertTrue(stats(from, "1").matches("14|41"));
        VideoCache kept = new VideoCache();
        kept.load();
        // The kept video is first in the reloaded cache.
        Video local = (Video) kept.getItems().get(0);
        assertEquals(1, local.getResId());
        assertEquals(local.getLocalPath(), result.getStringExtra("WallpaperPath"));
        assertTrue(new File(local.getLocalThumbPath()).exists());
        // Home must send a config of type 65540 whose path ends in Background.mp4.
        assertTrue(applied(home, result, 65540).getString("imgUri").endsWith("Background.mp4"));
        // Already kept, so the result is read without waiting.
        preview.findViewById(R.id.fp_iv_download_video).performClick();
        assertEquals(1003, shadowOf(preview).getNextStartedActivity().getIntExtra(FPHomeActivity.Pick_Action_Key, 0));
    }

    /** Job 9: a tap applies a kept video, a long press deletes it; applying it then fails. */
    @Test
    public void localVideos() throws Exception {
        Video video = new Video();
        video.setResId(-9);
        video.setPreviewUrl("kept.jpg");
        // Main, preview and thumbnail paths are real files; only the main file's deletion is
        // checked below.
        video.setLocalPath(file("kept.mp4").getPath());
        video.setLocalPreviewPath(file("kept.jpg").getPath());
        video.setLocalThumbPath(file("kept_thumb.jpg").getPath());
        new VideoCache().addVideo(video);
        FPLocalVideoActivity local = Robolectric.buildActivity(FPLocalVideoActivity.class).setup().get();
        RecyclerView list = shownList(local);
        int count = ((BaseQuickAdapter) list.getAdapter()).getData().size();
        list.getChildAt(0).performClick();
        Intent result = shadowOf(local).getNextStartedActivity();
        // The local video screen answers with 1004 and the kept file's path.
        assertEquals(1004, result.getIntExtra(FPHomeActivity.Pick_Action_Key, 0));
        assertEquals(video.getLocalPath(), result.getStringExtra("WallpaperPath"));
        confirmDelete(list);
        assertEquals(count - 1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertNull(new VideoCache().getById(-9));
        assertFalse(new File(video.getLocalPath()).exists());
        // Home started with the old result after deletion must show the online video select error
        // toast.
        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class, result).setup().get();
        assertEquals(home.getString(R.string.fp_select_online_video_error), toast());
    }
}
