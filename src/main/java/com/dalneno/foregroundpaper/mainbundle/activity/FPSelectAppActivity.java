/*
 * Lets the user choose which apps to block. One AppBlacklistManager is created with the activity
 * and shared with the SelectAppFragment that lists the apps. The search, select-all and invert
 * buttons each get a listener that holds this activity. onSearch, onSelectAll and onToggleSelect
 * report an event and then delegate to that same manager, so the list and the buttons act on one
 * state. start opens the screen only when the usage stats permission check passes.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.base.FPBaseActivity;
import com.dalneno.foregroundpaper.mainbundle.fragment.SelectAppFragment;
import com.dalneno.foregroundpaper.mainbundle.manager.AppBlacklistManager;
import com.dalneno.foregroundpaper.mainbundle.manager2.PermissionHelper;

/**
 * 选择应用界面
 */
public class FPSelectAppActivity extends FPBaseActivity {

    private SelectAppFragment selectAppFragment = new SelectAppFragment();
    /**
     * Its constructor already loads the saved blacklist, so stored selections exist before the
     * fragment is attached.
     */
    private AppBlacklistManager appManager = new AppBlacklistManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fp_activity_select_app);
        AnalyticsHelper.reportEvent(this, 106000);
        // The manager is handed over before showFragment, so the fragment has it when it is added.
        selectAppFragment.setAppManager(appManager);
        showFragment(R.id.fp_app_list_container, selectAppFragment);
        setupLayout();
    }

    private void setupLayout() {
        // 搜索按钮
        View searchButtonView = findViewById(R.id.fp_tv_search);
        searchButtonView.setOnClickListener(new SelectAppSearchClickListener(this));

        // 全选按钮
        View selectAllButtonView = findViewById(R.id.fp_tv_select_all);
        selectAllButtonView.setOnClickListener(new SelectAppSelectAllClickListener(this));

        // 反选按钮
        View toggleSelectButtonView = findViewById(R.id.fp_tv_toggle_select);
        toggleSelectButtonView.setOnClickListener(new SelectAppToggleSelectClickListener(this));
    }

    final void onSearch() {
        AnalyticsHelper.reportEvent(this, 106001, "搜索");
        appManager.showSearchDialog(this);
    }

    final void onSelectAll() {
        AnalyticsHelper.reportEvent(this, 106001, "全选");
        appManager.selectAll();
    }

    final void onToggleSelect() {
        AnalyticsHelper.reportEvent(this, 106001, "反选");
        // Like select all, this affects only the apps in the manager's current filtered list.
        appManager.invertSelection();
    }

    public static void start(Activity activity) {
        // If the check returns false, this method starts no activity.
        if (PermissionHelper.checkUsageStatsPermission(activity)) {
            activity.startActivity(new Intent(activity, FPSelectAppActivity.class));
        }
    }
}
