/*
 * Feeds WallpaperPicker four content URIs backed by in-memory streams and reads the type it sets
 * on its current config. A name with an extension decides the type even when the bytes disagree; a
 * name without one is decided by the stream's first bytes. Each pick resets the type to 0 and
 * polls until it changes, because handlePickResult finishes off the main thread.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalneno.foregroundpaper.mainbundle.settings.WallpaperSettings;
import com.dalneno.foregroundpaper.preferences.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/** WallpaperPicker tells a picked image from a video by the URI's type first, else by the stream's head. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPickerTest {

    /**
     * Built once per test instance; the activity supplies the content resolver and the assets.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final WallpaperPicker picker = new WallpaperPicker();

    @Test
    public void imageOrVideo() throws Exception {
        // Called before pick reads and writes currentConfig directly.
        picker.getCurrentConfig();
        // Real PNG bytes from the assets, paired with an .mp4 name to show the extension wins.
        byte[] png = activity.getAssets().open("DefaultImages/default_1.png").readAllBytes();
        byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1, 0, 0, 1};
        // 65540 is the type asserted for video picks and 65537 the one for image picks.
        assertEquals(65540, pick("content://t/a.mp4", png));
        assertEquals(65537, pick("content://t/b.jpg", png));
        assertEquals(65540, pick("content://t/c", mp4));
        assertEquals(65537, pick("content://t/d", jpeg));
        // Later tests start without this config and get the first-pick question about the system wallpaper.
        picker.clearWallpaper(activity);
        SettingsStore.getInstance().putBoolean(WallpaperSettings.PROMT_SYNC_LAUNCHER_WALLPAPER, false);
    }

    private int pick(String uri, final byte[] bytes) throws Exception {
        // The supplier returns a new stream on every call, so each open of the URI reads from the
        // start.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(Uri.parse(uri), new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                return new ByteArrayInputStream(bytes);
            }
        });
        // Zero marks a pick not yet decided; the loop waits for any other value, for up to 200
        // rounds of 50 ms.
        picker.currentConfig.setType(0);
        picker.handlePickResult(activity, new Intent().setData(Uri.parse(uri)));
        for (int i = 0; i < 200 && picker.currentConfig.getType() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return picker.currentConfig.getType();
    }
}
