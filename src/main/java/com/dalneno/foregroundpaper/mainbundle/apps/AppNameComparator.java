package com.dalneno.foregroundpaper.mainbundle.apps;

import java.util.Comparator;

final class AppNameComparator implements Comparator {
    public final int compare(Object a, Object b) {
        return this.compareNames((AppInfo)a, (AppInfo)b);
    }

    /**
     * Null names sort first. Otherwise both names go through the same conversion and are compared
     * ignoring case.
     */
    public int compareNames(AppInfo info1, AppInfo info2) {
        if (info1.getAppName() == null && info2.getAppName() == null) {
            return 0;
        }

        if (info2.getAppName() == null) {
            return 1;
        }

        if (info1.getAppName() == null) {
            return -1;
        }

        String lstr = com.b.a.a.b.a(info1.getAppName(), null);
        String rstr = com.b.a.a.b.a(info2.getAppName(), null);
        int result = lstr.toLowerCase().compareTo(rstr.toLowerCase());
        return result;
    }
}
