/*
 * Runs the settings list. It builds a fixed, ordered set of items, binds them to a ListView
 * through an adapter, and receives the switch and click events that the SettingViewModel forwards.
 * Switch changes are saved to WallpaperSettings. The SettingItem_Setting_Show_In_Wechat_QQ switch
 * also sends a package whitelist to PaperFloatLauncher and enables or disables the select-app
 * item. restoreState re-sends that whitelist from the saved setting without building a list.
 */
package com.dalneno.foregroundpaper.mainbundle.manager;

import android.app.Activity;
import android.widget.ListView;

import com.dalneno.foregroundpaper.analytics.AnalyticsHelper;
import com.dalneno.foregroundpaper.config.AppConfig;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.activity.FPSelectAppActivity;
import com.dalneno.foregroundpaper.mainbundle.activity.FPWebViewActivity;
import com.dalneno.foregroundpaper.mainbundle.adapter.SettingItemAdapter;
import com.dalneno.foregroundpaper.mainbundle.manager2.PermissionHelper;
import com.dalneno.foregroundpaper.mainbundle.manager2.QQGroupJumper;
import com.dalneno.foregroundpaper.mainbundle.model.setting.SettingItemFactory;
import com.dalneno.foregroundpaper.mainbundle.model.setting.SettingItemModel;
import com.dalneno.foregroundpaper.mainbundle.model.setting.SettingViewModel;
import com.dalneno.foregroundpaper.mainbundle.paperfloat.PaperFloatLauncher;
import com.dalneno.foregroundpaper.mainbundle.settings.WallpaperSettings;
import com.dalneno.foregroundpaper.update.SelfUpdater;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置页控制
 */
public class SettingPageController implements SettingViewModel.SettingListViewEventListener {

    private ListView listView;
    private List<SettingItemModel> settingItems;
    private SettingItemAdapter adapter;
    private Activity activity;

    private SettingViewModel viewModel;

    /**
     * The no-argument form leaves the activity null; restoreState uses it and needs only
     * updateWhitelist.
     */
    public SettingPageController() {
        this(null);
    }

    public SettingPageController(Activity activity) {
        this.activity = activity;
        viewModel = new SettingViewModel();
        viewModel.setActivity(activity);
        viewModel.setListViewEventListener(this);
    }

    private void buildItems() {
        settingItems = new ArrayList<>();
        // 设置项类型，按显示顺序排列
        int[] settingItemTypes = new int[]{
                SettingItemFactory.SettingItem_Setting_Show_In_Wechat_QQ,
                SettingItemFactory.SettingItem_Setting_Hidden_In_Application,
                SettingItemFactory.SettingItem_Setting_SynWallpaperLauncher,
                SettingItemFactory.SettingItem_Setting_Questions,
                SettingItemFactory.SettingItem_Setting_JoinQQGroup,
                SettingItemFactory.SettingItem_Setting_CheckUpdate};
        if (settingItemTypes.length > 0) {
            for (int itemType : settingItemTypes) {
                SettingItemModel item = SettingItemFactory.createItem(itemType);
                settingItems.add(item);
            }
        }
        // The adapter is created once and reused if items are built again. The view model is given
        // the adapter through setAdapterWeakRef, and the adapter is given the view model, linking
        // them both ways.
        if (adapter == null)
            adapter = new SettingItemAdapter(activity);
        adapter.setItems(settingItems);
        viewModel.setAdapterWeakRef(adapter);
        adapter.setViewModel(viewModel);
    }

    public void bindListView(ListView listView) {
        // Items are built only on the first bind; later binds reuse the same adapter.
        if (settingItems == null) {
            buildItems();
        }
        this.listView = listView;
        this.listView.setAdapter(adapter);
    }

    /**
     * 应用微信QQ模式
     */
    public void applySwitch(SettingViewModel viewModel, boolean isOpen) {
        if (viewModel != null) {
            AnalyticsHelper.reportEvent(viewModel.getActivity(), 106100, isOpen ? "开" : "关");
            WallpaperSettings.setShowOnlyInWechatQq(isOpen);
            // The steps run in order: save the setting, send the whitelist, set the select-app
            // item's enabled state, then reload the list to redraw it.
            updateWhitelist(isOpen);
            //更新选择应用的enable属性
            SettingItemModel selectApp = findItemByType(SettingItemFactory.SettingItem_Setting_Hidden_In_Application);
            // While the switch is on, the select-app item cannot be clicked; turning the switch
            // off makes it clickable again. findItemByType needs settingItems to have been built
            // by bindListView.
            selectApp.setClickEnable(!isOpen);

            viewModel.reloadList();
        }
    }

    public static void restoreState() {
        SettingPageController pageController = new SettingPageController();

        boolean isOnlySendWeChatAndQq = WallpaperSettings.isShowOnlyInWechatQq();
        // When the saved setting is off, nothing is sent here.
        if (isOnlySendWeChatAndQq) {
            pageController.updateWhitelist(true);
        }
    }

    /**
     * On sends the two fixed package names; off sends null in place of a list.
     */
    private void updateWhitelist(boolean isOpen) {
        if (isOpen) {
            ArrayList<String> wxQQpkg = new ArrayList<>();
            wxQQpkg.add("com.tencent.mm");
            wxQQpkg.add("com.tencent.mobileqq");
            PaperFloatLauncher.sendWhitePkgList(AppConfig.getAppContext(), wxQQpkg);
        } else {
            PaperFloatLauncher.sendWhitePkgList(AppConfig.getAppContext(), null);
        }
    }

    @Override
    public void onChangeValue(boolean newValue, SettingViewModel viewModel, SettingItemModel item) {
        // Item types other than the two switches are ignored.
        switch (item.getItemType()) {
            // 仅在微信QQ中显示
            case SettingItemFactory.SettingItem_Setting_Show_In_Wechat_QQ:
                // This switch goes through the usage stats permission check in handleSwitch, while
                // the sync switch below is saved directly with no check.
                handleSwitch(newValue, viewModel, item);
                break;
            // 同步壁纸
            case SettingItemFactory.SettingItem_Setting_SynWallpaperLauncher:
                AnalyticsHelper.reportEvent(activity, 105004, newValue ? "开" : "关");
                WallpaperSettings.setSyncLauncherWallpaper(newValue);
                break;
        }
    }

    @Override
    public void onSelectItem(SettingViewModel viewModel, SettingItemModel item) {
        // Item types with no case here, including both switches, do nothing on click.
        switch (item.getItemType()) {
            // 常见问题
            case SettingItemFactory.SettingItem_Setting_Questions:
                AnalyticsHelper.reportEvent(activity, 107000);
                FPWebViewActivity.startWithResources(viewModel.getActivity(), R.string.fp_common_problem, R.string.fp_url_common_problem);
                break;

            // 检查更新
            case SettingItemFactory.SettingItem_Setting_CheckUpdate:
                AnalyticsHelper.reportEvent(activity, 105007);
                SelfUpdater.getInstance().checkUpdate(viewModel.getActivity());
                break;

            // 选择应用
            case SettingItemFactory.SettingItem_Setting_Hidden_In_Application:
                // FPSelectAppActivity.start opens the screen only when the usage stats permission
                // check passes.
                FPSelectAppActivity.start(viewModel.getActivity());
                break;

            // QQ群
            case SettingItemFactory.SettingItem_Setting_JoinQQGroup:
                QQGroupJumper.jumpToQqGroup(viewModel.getActivity());
                break;
        }
    }

    private void handleSwitch(boolean isOpen, SettingViewModel viewModel, SettingItemModel item) {
        // The permission is checked for turning the switch off as well as on.
        if (PermissionHelper.checkUsageStatsPermission(viewModel.getActivity())) {
            //权限允许
            applySwitch(viewModel, isOpen);
        } else {
            // Without permission, the item is forced back to off and the list is reloaded to show
            // it; WallpaperSettings and the whitelist are left unchanged.
            item.setSwitchValue(false);
            viewModel.reloadList();
        }
    }

    private SettingItemModel findItemByType(int type) {
        // A linear scan that returns the first item with the given type, or null if none matches.
        for (SettingItemModel item : settingItems) {
            if (item.getItemType() == type)
                return item;
        }
        return null;
    }

}
