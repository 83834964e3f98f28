/*
 * Keeps the set of blocked package names and the list of installed apps the user picks from. The
 * set is read from the cache store in the constructor. reloadApps builds the app list and marks
 * each app whose package is in the set. Each change through selectAll, invertSelection or
 * toggleApp updates the AppInfo flags and the set, writes the set back to the store and pushes it
 * to PaperFloatLauncher. filterApps narrows the list that the bulk actions and toggleApp positions
 * use, and the listener is told of filter and bulk changes.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.config.AppConfig;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.apps.AppInfo;
import com.dalneno.foregroundpaper.mainbundle.apps.AppQuery;
import com.dalneno.foregroundpaper.mainbundle.cache.CacheHelper;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.PaperFloatLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * App列表管理
 */
public class AppBlacklistManager {

    private AppListListener listener;

    /**
     * filteredApps is either the same list object as allApps or holds the same AppInfo objects, so
     * a selection made through it is also seen in allApps.
     */
    private List<AppInfo> allApps = new ArrayList<>();
    private List<AppInfo> filteredApps = new ArrayList<>();
    /**
     * Entries are package names, so a block survives reloads and stays in place while the app is
     * hidden by a filter.
     */
    private Set<String> blockedPackages = new HashSet<>();

    public AppBlacklistManager() {
        loadBlacklist();
    }

    public void reloadApps() {
        // This app's own package is left out of the list.
        List<String> excludePkg = Collections.singletonList(AppConfig.getAppContext().getPackageName());
        allApps = AppQuery.getInstalledApps(AppConfig.getAppContext(), excludePkg);
        AppQuery.loadIcons(allApps);
        AppQuery.loadNames(allApps);
        AppQuery.sortByName(allApps);
        // A reload resets the filter to the full list and does not notify the listener.
        filteredApps = allApps;
        restoreSelection();
    }

    public void showSearchDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fp_view_dialog_input, null);
        final EditText editView = view.findViewById(R.id.fp_edit_text);

        new AlertDialog.Builder(context)
                .setTitle(R.string.fp_search_dialog_title)
                .setView(view)
                .setPositiveButton(R.string.fp_confirm, new SearchConfirmListener(this, editView))
                .setNegativeButton(R.string.fp_cancel, null)
                .create()
                .show();
    }

    void filterApps(String filterText) {
        if (TextUtils.isEmpty(filterText)) {
            filteredApps = allApps;
        } else {
            // Only non-empty text is trimmed. Text made only of spaces trims to an empty string,
            // which every name contains, so every app matches. Matching is a case-insensitive
            // substring test on the app name: for example, "cam" keeps an app named "Camera".
            filterText = filterText.trim().toLowerCase();

            List<AppInfo> filtered = new ArrayList<>();
            for (AppInfo appInfo : allApps) {
                if (appInfo.getAppName().toLowerCase().contains(filterText)) {
                    filtered.add(appInfo);
                }
            }
            filteredApps = filtered;
        }

        notifyListener();
    }

    public void selectAll() {
        // Only apps in the current filtered list are selected; blocked packages outside it keep
        // their state.
        for (AppInfo app : filteredApps) {
            app.setSelected(true);
            blockedPackages.add(app.getPackageName());
        }
        persistBlacklist();
        pushBlacklist();
        notifyListener();
    }

    public void invertSelection() {
        for (AppInfo app : filteredApps) {
            // Example: a filtered list of A (selected) and B (not selected) ends with A removed
            // from the set and B added to it.
            app.setSelected(!app.isSelected());
            if (app.isSelected()) {
                blockedPackages.add(app.getPackageName());
            } else {
                blockedPackages.remove(app.getPackageName());
            }
        }
        persistBlacklist();
        pushBlacklist();
        notifyListener();
    }

    /**
     * 切换指定位置应用的屏蔽状态
     */
    public boolean toggleApp(int position) {
        // position indexes filteredApps, so after a filter it follows the filtered order; an
        // out-of-range value throws from List.get.
        AppInfo appInfo = filteredApps.get(position);
        if (appInfo != null) {
            appInfo.setSelected(!appInfo.isSelected());

            AnalyticsHelper.reportEvent(AppConfig.getAppContext(), 106002,
                    appInfo.isSelected() ? "屏蔽" : "不屏蔽");

            if (appInfo.isSelected()) {
                blockedPackages.add(appInfo.getPackageName());
            } else {
                blockedPackages.remove(appInfo.getPackageName());
            }
            persistBlacklist();
            pushBlacklist();
            // Unlike the bulk actions, this does not notify the listener.
            return true;
        }
        return false;
    }

    public static void refreshBlacklist() {
        // A new manager loads the stored set in its constructor, so this re-pushes the saved
        // blacklist without querying apps.
        new AppBlacklistManager().pushBlacklist();
    }

    private void pushBlacklist() {
        PaperFloatLauncher.setBlackPkgSet(AppConfig.getAppContext(), blockedPackages);
    }

    /**
     * 恢复选择状态
     */
    private void restoreSelection() {
        for (AppInfo appInfo : allApps) {
            appInfo.setSelected(blockedPackages.contains(appInfo.getPackageName()));
        }
    }

    private void loadBlacklist() {
        if (blockedPackages == null || blockedPackages.isEmpty()) {
            // Reads the same key that persistBlacklist writes; if the store returns null, the set
            // stays empty.
            String[] list = CacheHelper.getStore().getArray("PkgNameBlackList", String.class);
            if (list != null) {
                blockedPackages = new HashSet<>(Arrays.asList(list));
            }
        }
    }

    private void persistBlacklist() {
        List<String> blockedPackageList = new ArrayList<>(blockedPackages);
        CacheHelper.getStore().put("PkgNameBlackList",
                blockedPackageList.toArray(new String[blockedPackageList.size()]));
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onListChanged(filteredApps);
        }
    }

    public void setListener(AppListListener listener) {
        this.listener = listener;
    }

    public interface AppListListener {
        void onListChanged(List<AppInfo> appInfoList);
    }

    public List<AppInfo> getFilteredApps() {
        return filteredApps;
    }
}
