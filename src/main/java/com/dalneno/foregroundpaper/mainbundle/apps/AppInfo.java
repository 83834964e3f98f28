/*
 * Wraps one installed PackageInfo with a package name taken at construction, a label and icon
 * loaded lazily through the package manager of AppConfig's application context and then cached,
 * and a selection flag that this class only stores and reads back.
 */
package com.dalneno.foregroundpaper.mainbundle.apps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.dalneno.foregroundpaper.config.AppConfig;

public class AppInfo {
    private String packageName;
    private String appName;
    private Drawable icon;
    private boolean selected;
    private PackageInfo packageInfo;

    public AppInfo() {
    }

    /**
     * A null PackageInfo leaves every field null, so getAppName later returns "" and getIcon
     * returns null.
     */
    public AppInfo(Context context, PackageInfo p) {
        packageInfo = p;
        if(p != null) {
            packageName = p.packageName;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        if (appName != null) {
            return appName;
        }

        if (packageInfo != null && packageInfo.applicationInfo != null) {
            appName = packageInfo.applicationInfo.loadLabel(AppConfig.getAppContext().getPackageManager()).toString();
            return appName;
        }

        // The "" is not cached, so each later call checks again; toString shows appName as null
        // until a getter has loaded it.
        return "";
    }

    public Drawable getIcon() {
        if (icon != null) {
            return icon;
        }

        if (packageInfo != null && packageInfo.applicationInfo != null) {
            icon = packageInfo.applicationInfo.loadIcon(AppConfig.getAppContext().getPackageManager());
            return icon;
        }

        return null;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
