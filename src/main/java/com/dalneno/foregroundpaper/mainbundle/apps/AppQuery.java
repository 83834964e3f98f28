/*
 * Builds the list of installed apps from the package manager, drops those whose package name is in
 * an exclusion list, and offers helpers to sort by name and to preload labels and icons.
 * Preloading fills each AppInfo's cache, so later getAppName and getIcon calls skip the package
 * manager.
 */
package com.dalneno.foregroundpaper.mainbundle.apps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppQuery {

    public static List<AppInfo> getInstalledApps(Context context, List<String> excludePkgs) {
        List<AppInfo> installedApps = new ArrayList<AppInfo>();
        List<PackageInfo> packages = getInstalledPackages(context);
        // getInstalledPackages returns an empty list rather than null, so a failed query just
        // yields an empty result.
        if (packages != null) {
            // A null exclusion list means nothing is excluded; matching is by exact package name.
            if(excludePkgs == null) {
                excludePkgs = new ArrayList<String>();
            }

            for (PackageInfo p : packages) {
                AppInfo app = createAppInfo(context, p);
                if (app == null) {
                    continue;
                }
                if(excludePkgs.contains(app.getPackageName())) {
                    continue;
                }
                installedApps.add(app);
            }
        }

        return installedApps;
    }

    public static void sortByName(List<AppInfo> apps) {
        if (apps != null) {
            Collections.sort(apps, new AppNameComparator());
        }
    }

    public static void loadIcons(List<AppInfo> apps) {
        if (apps != null) {
            for (AppInfo app : apps) {
                app.getIcon();
            }
        }
    }

    public static void loadNames(List<AppInfo> apps) {
        if (apps != null) {
            for (AppInfo app : apps) {
                app.getAppName();
            }
        }
    }

    public static List<PackageInfo> getInstalledPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = null;
        try {
            // Flag 0 asks for no extra package details; any Throwable from the query is printed
            // and swallowed.
            packages = pm.getInstalledPackages(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (packages == null) {
            packages = new ArrayList<PackageInfo>();
        }
        return packages;
    }

    private static AppInfo createAppInfo(Context context, PackageInfo p) {
        // Entries without a package name are skipped here rather than carried with a null name.
        if (p == null || p.packageName == null) {
            return null;
        }

        return new AppInfo(context, p);
    }
}
