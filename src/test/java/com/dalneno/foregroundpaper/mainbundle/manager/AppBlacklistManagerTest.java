/*
 * Exercises AppBlacklistManager with three installed packages. Filtering narrows the shown list,
 * and selectAll and invertSelection change the blocked list in the cache store only for shown
 * apps. toggleApp positions index the current filtered list, which is sorted by name.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dalneno.foregroundpaper.mainbundle.apps.AppInfo;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** Search matches names ignoring case and surrounding blanks; select all and invert touch only the apps it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppBlacklistManagerTest {

    @Test
    public void filterSelectAllInvert() {
        for (String name : new String[]{"Maps", "Gmail", "Notes"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com." + name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        AppBlacklistManager manager = new AppBlacklistManager();
        manager.reloadApps();
        // Unfiltered order is Gmail, Maps, Notes, so index 2 blocks com.Notes before any filter.
        manager.toggleApp(2);

        // The query is trimmed and compared ignoring case, so ma matches Gmail and Maps.
        manager.filterApps(" MA ");
        assertEquals("[Gmail, Maps]", names(manager.getFilteredApps()).toString());
        // Select-all adds both shown apps; Notes stays blocked from before.
        manager.selectAll();
        assertEquals("[com.Gmail, com.Maps, com.Notes]", blocked());
        // Toggle unblocks Gmail at index 0, then invert blocks Gmail again and unblocks Maps,
        // leaving Gmail and Notes.
        manager.toggleApp(0);
        manager.invertSelection();
        assertEquals("[com.Gmail, com.Notes]", blocked());

        manager.filterApps("");
        assertEquals("[Gmail, Maps, Notes]", names(manager.getFilteredApps()).toString());
        // With all three shown, inverting unblocks Gmail and Notes and blocks Maps.
        manager.invertSelection();
        assertEquals("[com.Maps]", blocked());
        // Unblocks Maps at index 1, leaving the shared store empty.
        manager.toggleApp(1);
    }

    private static String blocked() {
        // A TreeSet sorts and removes duplicates, so the check does not depend on stored order.
        return new TreeSet<>(Arrays.asList(CacheHelper.getStore().getArray("PkgNameBlackList", String.class))).toString();
    }

    private static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) {
            names.add(app.getAppName());
        }
        return names;
    }
}
