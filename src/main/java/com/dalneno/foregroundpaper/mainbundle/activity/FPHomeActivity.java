/*
 * Runs the home screen. It wires the help button, the action grid, and two tabs that swap an
 * ImageConfigFragment and a DefaultImageFragment in one container. Grid actions, fragment
 * callbacks and picker results all go to a single WallpaperPicker. An incoming intent may carry an
 * integer action under Pick_Action_Key: handleIntentAction reads it on create and on each new
 * intent, passes the intent to the picker for the four pick actions, and then resets the extra.
 * onResume runs the update checks each time the screen returns, and launch is the static entry
 * that builds such an intent.
 */
package com.dalneno.foregroundpaper.mainbundle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.base.FPBaseActivity;
import com.dalneno.foregroundpaper.mainbundle.fragment.DefaultImageFragment;
import com.dalneno.foregroundpaper.mainbundle.fragment.ImageConfigFragment;
import com.dalneno.foregroundpaper.mainbundle.manager.WallpaperPicker;
import com.dalneno.foregroundpaper.mainbundle.manager2.PermissionHelper;
import com.dalneno.foregroundpaper.mainbundle.model.DefaultImage;
import com.dalneno.foregroundpaper.mainbundle.model.PaperConfig;
import com.dalneno.foregroundpaper.mainbundle.views.HomeGridView;
import com.dalneno.foregroundpaper.update.AppUpdater;
import com.dalneno.foregroundpaper.update.SelfUpdater;

import java.util.ArrayList;
import java.util.List;

public class FPHomeActivity extends FPBaseActivity implements DefaultImageFragment.ImageSelectListener,
        ImageConfigFragment.ConfigListener, HomeGridView.ActionListener {

    /**
     * Both fragments are created once with the activity and reused, so a tab switch shows the same
     * instance again rather than a new one.
     */
    private ImageConfigFragment configFragment = new ImageConfigFragment();
    private DefaultImageFragment defaultImageFragment = new DefaultImageFragment();
    /**
     * One picker serves grid actions, picker results, config changes and intent actions, and it
     * also supplies the initial config for configFragment.
     */
    private WallpaperPicker wallpaperController = new WallpaperPicker();
    /**
     * Filled by bindTabs; selectTab iterates it, so it must be set before any tab is selected.
     */
    private List<TextView> tabViews;

    /**
     * Extra key for the action code that launch writes and handleIntentAction reads. NO_ACTION is
     * both the default when the extra is absent and the value written back after handling.
     */
    public static final String Pick_Action_Key = "action";
    public static final int NO_ACTION = 0;

    /**
     * Grid action that starts media picking; onActivityResult handles the result only for request
     * code ACTION_PICK_ALBUM with RESULT_OK.
     */
    @Override
    public void onPickFromAlbum() {
        //相册选图
        AnalyticsHelper.reportEvent(this, 100001, "相册选图");
        wallpaperController.pickMedia(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the bind methods below, because each of them looks up
        // views in it.
        setContentView(R.layout.fp_activity_home);
        AnalyticsHelper.reportEvent(this, 100000);
        bindQuestionButton();
        bindGrid();
        // bindTabs marks the first (config) tab as selected and initConfigFragment shows
        // configFragment, so the selected tab and the visible fragment agree at start.
        bindTabs();
        initConfigFragment();
        handleIntentAction();

        //请求权限
        PermissionHelper.checkOverlayPermission(this);
        PermissionHelper.autoRequestOverlayPermission(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handleIntentAction reads getIntent(); without it the old
        // intent would be handled instead of the new one.
        setIntent(intent);
        handleIntentAction();
    }

    private void bindQuestionButton() {
        final View v = findViewById(R.id.iv_question);
        v.setOnClickListener(new HomeQuestionClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //检测更新及显示更新对话框
        SelfUpdater.getInstance().showUpdateIfNeeded(this);
        // Both update steps run on every resume, not only at first launch.
        AppUpdater.getInstance().checkAsync();
    }

    private void bindGrid() {
        HomeGridView homeGridView = findViewById(R.id.fp_home_grid);
        homeGridView.setDelegate(this);
    }

    private void bindTabs() {
        View tab = findViewById(R.id.fp_home_tab);

        List<TextView> tabs = new ArrayList<>();

        TextView tvConfig = findViewById(R.id.fp_tv_home_config);
        tvConfig.setOnClickListener(new HomeConfigTabClickListener(this));
        tabs.add(tvConfig);

        TextView tvRecommend = findViewById(R.id.fp_tv_home_recommend);
        tvRecommend.setOnClickListener(new HomeRecommendTabClickListener(this));
        tabs.add(tvRecommend);

        tabViews = tabs;
        // Index 0 is the config tab because it was added first.
        selectTab(tabs.get(0));
    }

    void onConfigTabClick(View v) {
        AnalyticsHelper.reportEvent(this, 100002, "调整");
        showFragment(R.id.fp_config_container, configFragment);
        selectTab(v);
    }

    void onRecommendTabClick(View v) {
        AnalyticsHelper.reportEvent(this, 100002, "推荐");
        showFragment(R.id.fp_config_container, defaultImageFragment);
        selectTab(v);
    }

    private void selectTab(View view) {
        Drawable indicator = null;
        boolean isSelected = false;
        for (TextView tv : tabViews) {
            // Tabs are matched by reference, so passing a view that is not in tabViews deselects
            // every tab.
            isSelected = (tv == view);
            tv.setSelected(isSelected);

            // Only the selected tab gets the indicator drawable, placed below its text; every
            // other tab has its bottom drawable cleared.
            indicator = isSelected ? ContextCompat.getDrawable(this, R.drawable.fp_home_tab_indicator) : null;
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, indicator);
        }
    }

    private void initConfigFragment() {
        showFragment(R.id.fp_config_container, configFragment);

        // The config is pushed after the fragment is shown and is taken from the picker's current
        // state.
        configFragment.setConfig(wallpaperController.getCurrentConfig());
    }

    /**
     * 在线壁纸
     */
    @Override
    public void onOnlineWallpaper() {
        AnalyticsHelper.reportEvent(this, 100001, "在线壁纸");
        FPOnlineImageActivity.start(this);
    }

    /**
     * 视频教程
     */
    @Override
    public void onVideoTutorial() {
        AnalyticsHelper.reportEvent(this, 100001, "视频教程");
        FPWebViewActivity.startWithResources(this, R.string.fp_video_tutorials, R.string.fp_url_video_tutorials);
    }

    /**
     * 在线视频
     */
    @Override
    public void onOnlineVideo() {
        AnalyticsHelper.reportEvent(this, 100001, "在线视频");
        FPOnlineVideoActivity.start(this);
    }

    /**
     * 快速设置
     */
    @Override
    public void onQuickSetup() {
        AnalyticsHelper.reportEvent(this, 100001, "快速设置");
        // When checkOverlayPermission returns false, nothing further happens here. When it returns
        // true, the toast appears only if showVivoPermissionDialog reports that it showed no
        // dialog.
        if (PermissionHelper.checkOverlayPermission(this)) {
            boolean alreadyShowDialog = PermissionHelper.showVivoPermissionDialog(this);
            if (!alreadyShowDialog) {
                Toast.makeText(this, R.string.fp_had_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 关闭壁纸
     */
    @Override
    public void onCloseWallpaper() {
        AnalyticsHelper.reportEvent(this, 100001, "关闭壁纸");
        wallpaperController.clearWallpaper(this.getApplicationContext());
    }

    final void openFaq() {
        AnalyticsHelper.reportEvent(this, 100001, "常见问题");
        FPSettingActivity.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == WallpaperPicker.ACTION_PICK_ALBUM && resultCode == RESULT_OK) {
            //相册选图
            AnalyticsHelper.reportEvent(this, 100004);
            wallpaperController.handlePickResult(this, data);
        }
    }

    @Override
    public void onConfigChanged(ImageConfigFragment fragment, PaperConfig config) {
        // Each config change from the fragment is saved and applied at once; nothing is batched
        // here.
        wallpaperController.saveConfigAndApply(this, config);
    }

    @Override
    public void onImageSelected(DefaultImage defaultImage) {
        AnalyticsHelper.reportEvent(this, 100003);
        wallpaperController.applyDefaultImage(this, defaultImage);
    }

    private void handleIntentAction() {
        Intent intent = getIntent();
        // An intent without the extra yields NO_ACTION, which matches no case.
        int action = intent.getIntExtra(Pick_Action_Key, NO_ACTION);
        // Image picks go to the online image handler, video picks to the online video handler;
        // any other value does nothing.
        switch (action) {
            case WallpaperPicker.ACTION_PICK_ONLINE_IMAGE:
            case WallpaperPicker.ACTION_PICK_LOCAL_IMAGE:
                AnalyticsHelper.reportEvent(this, 100005);
                wallpaperController.handleOnlineImageResult(this, intent);
                break;

            case WallpaperPicker.ACTION_PICK_ONLINE_VIDEO:
            case WallpaperPicker.ACTION_PICK_LOCAL_VIDEO:
                AnalyticsHelper.reportEvent(this, 100006);
                wallpaperController.handleOnlineVideoResult(this, intent);
                break;
        }

        // This runs after any action value, handled or not, so if handleIntentAction reads this
        // same intent again it finds NO_ACTION and does nothing.
        clearIntentAction();
    }

    private void clearIntentAction() {
        getIntent().putExtra(Pick_Action_Key, NO_ACTION);
    }

    public static void launch(Activity activity, int action, String wallpaperPath) {
        Intent intent = new Intent(activity, FPHomeActivity.class);
        // The action code and the wallpaper path travel as extras; for pick actions the whole
        // intent later reaches the picker's handle methods unchanged.
        intent.putExtra(Pick_Action_Key, action);
        intent.putExtra("WallpaperPath", wallpaperPath);
        activity.startActivity(intent);
    }
}
