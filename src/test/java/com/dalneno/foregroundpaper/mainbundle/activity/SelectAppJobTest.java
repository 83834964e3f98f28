/*
 * Drives app selection end to end: it installs five packages and checks that the settings row
 * opens the selection screen only once usage access is allowed. It then waits for the list to fill
 * in sorted order. Clicking a row writes the blocked package list to the cache store and sends
 * that list to the float service. The search dialog narrows the list, and select-all and toggle
 * act on the narrowed list. The store and the started-service queue carry over from step to step,
 * so each assertion depends on the clicks before it.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.foregroundpaper.TestServer;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.apps.AppInfo;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheHelper;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.PaperFloatService;
import com.dalneno.foregroundpaper.view.pagingrecyclerview.PagingRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 15: choose the apps the wallpaper is hidden in. */
@RunWith(RobolectricTestRunner.class)
public class SelectAppJobTest {

    @Test
    public void blocksChosenApps() throws Exception {
        // Called before any activity is built, for its side effect; the returned value is not
        // used.
        TestServer.get();
        FPSettingActivity settings = Robolectric.buildActivity(FPSettingActivity.class).setup().get();
        // Package and label pairs; the expected order differs both from install order and from
        // plain string order.
        String[][] apps = {{"com.z", "Zebra"}, {"com.tencent.mm", "微信"}, {"com.a", "apple"}, {"com.ali", "阿里"}, {"com.iqiyi", "爱奇艺"}};
        for (String[] app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[1];
            // Each package goes into the shadow package manager so the app list loaded later sees
            // all five.
            shadowOf(settings.getPackageManager()).installPackage(info);
        }
        ListView rows = settings.findViewById(R.id.lv_listview);
        // With usage access refused, the second row must start nothing, which the null check below
        // proves; allowing it makes the same click start the selection screen.
        SettingsJobsTest.usageAccess(settings, AppOpsManager.MODE_IGNORED);
        rows.getChildAt(1).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        SettingsJobsTest.usageAccess(settings, AppOpsManager.MODE_ALLOWED);
        rows.getChildAt(1).performClick();
        // This captured intent is used to build the selection screen, so whatever the settings row
        // put in it reaches that screen.
        Intent start = shadowOf(settings).getNextStartedActivity();

        FPSelectAppActivity screen = Robolectric.buildActivity(FPSelectAppActivity.class, start).setup().get();
        RecyclerView list = ((PagingRecyclerView<?>) screen.findViewById(R.id.paging_view)).getRecyclerView();
        // The list fills off the main thread, so this polls up to 200 times, sleeping 50 ms and
        // draining the main looper each round, about 10 s at most, until a first child appears.
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Pinyin without tones: aiqiyi, ali, apple, weixin, zebra.
        assertEquals(Arrays.asList("爱奇艺", "阿里", "apple", "微信", "Zebra"), names(list));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Cleared so that the next started service is the one this click causes.
        app.clearStartedServices();
        // After sorting, position 2 is apple, so com.a becomes the only blocked package.
        list.getChildAt(2).performClick();
        assertArrayEquals(new String[]{"com.a"}, CacheHelper.getStore().getArray("PkgNameBlackList", String.class));
        Intent sent = app.getNextStartedService();
        assertEquals(PaperFloatService.ACTION_SET_PKG_BLACK_LIST, sent.getStringExtra(PaperFloatService.EXTRA_ACTION));
        assertEquals(Arrays.asList("com.a"), sent.getStringArrayListExtra(PaperFloatService.EXTRA_PARAMS));

        screen.findViewById(R.id.fp_tv_search).performClick();
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.fp_edit_text)).setText("e");
        // The positive button applies the query; the looper drain lets the adapter show the
        // filtered data before the check.
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("apple", "Zebra"), names(list));

        // Select-all acts only on the two shown apps; com.a was already blocked, so the store ends
        // with exactly two entries and no hidden app is added.
        screen.findViewById(R.id.fp_tv_select_all).performClick();
        assertEquals(2, CacheHelper.getStore().getArray("PkgNameBlackList", String.class).length);
        // Toggle inverts the two shown apps, so both are unblocked and the stored list becomes
        // empty.
        screen.findViewById(R.id.fp_tv_toggle_select).performClick();
        assertEquals(0, CacheHelper.getStore().getArray("PkgNameBlackList", String.class).length);
        // The last service intent sent for the empty list carries no params extra.
        assertNull(app.getAllStartedServices().get(app.getAllStartedServices().size() - 1).getStringArrayListExtra(PaperFloatService.EXTRA_PARAMS));
    }

    /**
     * Reads labels from the adapter's data rather than from child views, so it reports the whole
     * filtered list and not only the rows laid out on screen.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object app : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((AppInfo) app).getAppName());
        }
        return names;
    }
}
