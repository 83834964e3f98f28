/*
 * Covers the six settings rows: their titles, the usage-access gate and service push on the first
 * switch, the disabled app-selection row, the launcher-sync switch, the help page, joining a group
 * and checking for updates. setUp calls TestServer.get() and builds a fresh settings activity for
 * each test. The row and title helpers drain the main looper first so that list children exist.
 * Network-backed rows are awaited by polling toasts, started activities or dialogs, for up to 200
 * rounds of a 50 ms sleep plus a looper drain. usageAccess is also used by the selection test to
 * set this package's usage-stats app op.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dalneno.foregroundpaper.TestServer;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheHelper;
import com.dalneno.foregroundpaper.mainbundle.loader.ServerConstants;
import com.dalneno.foregroundpaper.mainbundle.model.GlobalConfigItem;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.PaperFloatService;
import com.dalneno.foregroundpaper.mainbundle.settings.WallpaperSettings;
import com.dalneno.foregroundpaper.preferences.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Settings jobs: 14 the rows and switches, 10 common problems, 16 join the QQ group, 17 check for updates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class SettingsJobsTest {

    /**
     * Rebuilt before every test; row(i) reads its children from the list field.
     */
    FPSettingActivity settings;
    ListView list;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        settings = Robolectric.buildActivity(FPSettingActivity.class).setup().get();
        list = settings.findViewById(R.id.lv_listview);
    }

    @Test
    public void rowsAndSwitches() {
        // Expected titles in row order; the row indexes used below (0 first switch, 1 app
        // selection, 2 launcher sync, 3 problems, 4 group, 5 update) follow it.
        int[] titles = {R.string.Setting_Wechat_QQ_Title, R.string.Setting_Application_Title,
                R.string.Setting_SynWallpaperLauncher_Title, R.string.Setting_Questions_Title,
                R.string.Setting_JoinQQGroup_Title, R.string.Setting_CheckUpdate_Title};
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(settings.getString(titles[i]), title(i).getText().toString());
        }

        // With usage access refused, the switch must show the prompt and leave both the stored
        // setting and the switch's selected state off.
        usageAccess(settings, AppOpsManager.MODE_IGNORED);
        row(0).findViewById(R.id.switch_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(settings.getString(R.string.fp_require_app_usage_access),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(WallpaperSettings.isShowOnlyInWechatQq());
        assertFalse(row(0).findViewById(R.id.switch_button).isSelected());
        // Every phone has the usage-access screen; the prompt's OK opens it.
        ResolveInfo usageScreen = new ResolveInfo();
        usageScreen.activityInfo = new ActivityInfo();
        usageScreen.activityInfo.packageName = "com.android.settings";
        usageScreen.activityInfo.name = "UsageAccess";
        // Registered before the click so the usage-access settings intent resolves to an activity.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), usageScreen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

        // Once access is allowed, the same click turns the setting on and sends the float service
        // a white list of the two packages.
        usageAccess(settings, AppOpsManager.MODE_ALLOWED);
        // Cleared so getNextStartedService returns the intent sent by this click.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        row(0).findViewById(R.id.switch_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(WallpaperSettings.isShowOnlyInWechatQq());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PaperFloatService.ACTION_SET_PKG_WHITE_LIST, sent.getStringExtra(PaperFloatService.EXTRA_ACTION));
        assertEquals(Arrays.asList("com.tencent.mm", "com.tencent.mobileqq"), sent.getStringArrayListExtra(PaperFloatService.EXTRA_PARAMS));
        assertTrue(row(0).findViewById(R.id.switch_button).isSelected());
        // While the switch is on, the app-selection row is disabled and clicking it starts
        // nothing.
        assertFalse(title(1).isEnabled());
        row(1).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        // Switching off again leaves the setting false, so the rows below start from the default.
        row(0).findViewById(R.id.switch_button).performClick();
        assertFalse(WallpaperSettings.isShowOnlyInWechatQq());

        // The launcher-sync switch needs no permission and flips its setting on each click.
        row(2).findViewById(R.id.switch_button).performClick();
        assertTrue(WallpaperSettings.isSyncLauncherWallpaper());
        row(2).findViewById(R.id.switch_button).performClick();
        assertFalse(WallpaperSettings.isSyncLauncherWallpaper());

        // The help row opens a page whose title and address come from string resources, passed as
        // the Title and URL extras.
        row(3).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(settings.getString(R.string.fp_common_problem), page.getStringExtra("Title"));
        assertEquals(settings.getString(R.string.fp_url_common_problem), page.getStringExtra("URL"));
    }

    @Test
    public void joinQqGroup() throws Exception {
        // With the group app not installed, the row only shows a toast.
        row(4).performClick();
        assertEquals("请先安装手机QQ", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(settings.getPackageManager()).installPackage(qq);
        ShadowToast.reset();
        String url = ServerConstants.commonActionUrl;
        // Adding a path segment to the shared URL makes the request fail, as the error toast
        // shows; the URL is restored right after the wait so the next click succeeds.
        ServerConstants.commonActionUrl = url + "gone/";
        row(4).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            idle();
        }
        ServerConstants.commonActionUrl = url;
        assertEquals(settings.getString(R.string.fp_get_qq_group_info_error), ShadowToast.getTextOfLatestToast());

        // A successful request opens a link with the asserted scheme and key and caches the config
        // item with version 1.
        row(4).performClick();
        Intent open = null;
        for (int i = 0; i < 200 && open == null; i++) {
            idle();
            open = shadowOf(settings).getNextStartedActivity();
        }
        assertTrue(open.getDataString(), open.getDataString().startsWith("mqqopensdkapi://") && open.getDataString().endsWith("placeholderGroupKey"));
        assertEquals(1, CacheHelper.getStore().get("QQGroupConfig", GlobalConfigItem.class).version);
    }

    @Test
    public void checkForUpdates() throws Exception {
        // The update row finds a newer version and shows a dialog whose OK sends a view intent
        // with the download link.
        row(5).performClick();
        AlertDialog found = awaitUpdateDialog();
        found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent link = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://api.example/download/foregroundpaper-2.apk", link.getDataString());

        // Each version is shown once; forget that this one was, so the home screen shows it again on resume.
        SettingsStore.getInstance().putBoolean("UPDATE_SHOWN_2", false);
        // Because the shown flag was reset, building the home activity shows the update dialog
        // again.
        FPHomeActivity home = Robolectric.buildActivity(FPHomeActivity.class).setup().get();
        assertEquals(home.getString(R.string.fp_update_found), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // Raising the installed versionCode to 2 makes the same check answer with the
        // newest-version toast instead of a dialog.
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionCode = 2;
        ShadowToast.reset();
        row(5).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            idle();
        }
        assertEquals(settings.getString(R.string.fp_update_newest), ShadowToast.getTextOfLatestToast());
    }

    /** Robolectric allows every app op until told otherwise. */
    static void usageAccess(Context context, int mode) {
        // Keyed by this process's uid and the context's package name, so only this app's
        // usage-stats op changes.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    /**
     * Polls until the latest dialog is an AlertDialog, for up to 200 rounds; if none appears the
     * cast gives null and the caller's button lookup fails.
     */
    private AlertDialog awaitUpdateDialog() throws Exception {
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            idle();
        }
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Drains 100 ms of main-looper time so the ListView has laid out its children first;
     * getChildAt counts only laid-out children, and the h800dp screen set on the class keeps all
     * six rows on screen.
     */
    private android.view.View row(int i) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list.getChildAt(i);
    }

    private TextView title(int i) {
        return row(i).findViewById(R.id.tv_title);
    }

    /**
     * One polling step: the real sleep lets background threads move on, then the looper drain runs
     * the callbacks they posted.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
