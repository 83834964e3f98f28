/*
 * Prints a text snapshot of the home screen instead of asserting. It starts the local catalogue
 * server from TestServer, takes the home activity through its full lifecycle and lets queued
 * main-thread work run. It then reads the grid labels, the two tab texts, and each adjustment
 * slider's title, progress and maximum.
 */
package com.dalneno.foregroundpaper;

import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.FPHomeActivity;
import com.dalneno.stubserver.CatalogueServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: the catalogue stand-in on loopback, the setting pointed at it, then Robolectric starts the app
 * through its manifest (the Application, then the launcher) and the home screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        CatalogueServer server = TestServer.get();
        // setup() takes the activity through create, start, resume and visible, so the home layout
        // is inflated.
        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class).setup().get();
        // Runs tasks already posted to the main looper, so content set through posts shows up
        // before the views are read.
        ShadowLooper.idleMainLooper();
        GridView grid = home.findViewById(R.id.fp_home_grid_content);
        StringBuilder out = new StringBuilder("Home screen (catalogue at " + System.getProperty("fp.server") + ")\nGrid:");
        for (int i = 0; i < grid.getCount(); i++) {
            // Each grid item is a Map whose "text_item" entry is the label.
            out.append(i == 0 ? " " : " | ").append(((java.util.Map<?, ?>) grid.getItemAtPosition(i)).get("text_item"));
        }
        out.append("\nTabs: ").append(((TextView) home.findViewById(R.id.fp_tv_home_config)).getText())
                .append(" | ").append(((TextView) home.findViewById(R.id.fp_tv_home_recommend)).getText())
                .append("\nAdjust:");
        int[] seeks = {R.id.fp_seek_alpha, R.id.fp_seek_top, R.id.fp_seek_left, R.id.fp_seek_width, R.id.fp_seek_height};
        for (int id : seeks) {
            TextView title = home.findViewById(id).findViewById(R.id.fp_seek_config_title);
            SeekBar bar = home.findViewById(id).findViewById(R.id.fp_seek_config_bar);
            // Each slider row prints as title=progress/max.
            out.append(' ').append(title.getText()).append('=').append(bar.getProgress()).append('/').append(bar.getMax());
        }
        System.out.println(out);
        server.stop();
    }
}
