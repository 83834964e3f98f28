/*
 * Builds the SettingItemModel for each settings row from an integer type code: createItem switches
 * on one of the six SettingItem_Setting_* constants and hands off to a private builder that fills
 * title and content from string resources. Switch rows read their current value from
 * WallpaperSettings when they are built, and click rows only set the click flag, so a model shows
 * stored settings only as of its creation. The Hidden_In_Application row is clickable only while
 * isShowOnlyInWechatQq is false, which ties its state to the Show_In_Wechat_QQ row.
 */
package com.dalneno.foregroundpaper.mainbundle.model.setting;

import com.dalneno.foregroundpaper.config.AppConfig;
import com.dalneno.foregroundpaper.mainbundle.R;
import com.dalneno.foregroundpaper.mainbundle.settings.WallpaperSettings;

/**
 * 设置列表 item 数据模型工厂
 */

public class SettingItemFactory {
    /**
     * Type codes passed to createItem and stored as the model's itemType; each value must stay
     * distinct because the switch maps one code to exactly one builder.
     */
    public static final int SettingItem_Setting_SynWallpaperLauncher = 1;
    public static final int SettingItem_Setting_Questions = 2;
    public static final int SettingItem_Setting_JoinQQGroup = 3;
    public static final int SettingItem_Setting_CheckUpdate = 4;
    public static final int SettingItem_Setting_Show_In_Wechat_QQ = 5;
    public static final int SettingItem_Setting_Hidden_In_Application = 6;

    /**
     * Returns null for any code outside 1 to 6, so callers must check the result; for example
     * createItem(7) falls through to default and yields null.
     */
    public static SettingItemModel createItem(int itemType) {
        SettingItemModel resultItem = null;
        switch (itemType) {
            case SettingItem_Setting_SynWallpaperLauncher:
                resultItem = createSetting_SynWallpaperLauncher();
                break;
            case SettingItem_Setting_Questions:
                resultItem = createSetting_Questions();
                break;
            case SettingItem_Setting_JoinQQGroup:
                resultItem = createSetting_JoinQQGroup();
                break;
            case SettingItem_Setting_CheckUpdate:
                resultItem = createSetting_CheckUpdate();
                break;
            case SettingItem_Setting_Show_In_Wechat_QQ:
                resultItem = createSetting_Wechat_QQ();
                break;
            case SettingItem_Setting_Hidden_In_Application:
                resultItem = createSetting_Application();
                break;
            default:
                break;
        }
        return resultItem;
    }

    private static SettingItemModel createSetting_SynWallpaperLauncher() {
        SettingItemModel item = new SettingItemModel(SettingItem_Setting_SynWallpaperLauncher);
        item.setContent(getString(R.string.Setting_SynWallpaperLauncher_Content));
        item.setTitle(getString(R.string.Setting_SynWallpaperLauncher_Title));
        item.setSwitchEnable(true);
        // Reads the stored flag at creation time; a later change to the setting is not seen by
        // this model until it is rebuilt or its switch value is set.
        item.setSwitchValue(WallpaperSettings.isSyncLauncherWallpaper());
        return item;
    }

    private static SettingItemModel createSetting_Questions() {
        SettingItemModel item = new SettingItemModel(SettingItem_Setting_Questions);
        item.setContent(getString(R.string.Setting_Questions_Content));
        item.setTitle(getString(R.string.Setting_Questions_Title));
        item.setClickEnable(true);
        return item;
    }

    private static SettingItemModel createSetting_JoinQQGroup() {
        SettingItemModel item = new SettingItemModel(SettingItem_Setting_JoinQQGroup);
        item.setContent(getString(R.string.Setting_JoinQQGroup_Content));
        item.setTitle(getString(R.string.Setting_JoinQQGroup_Title));
        item.setClickEnable(true);
        return item;
    }

    private static SettingItemModel createSetting_CheckUpdate() {
        SettingItemModel item = new SettingItemModel(SettingItem_Setting_CheckUpdate);
        item.setContent(getString(R.string.Setting_CheckUpdate_Content));
        item.setTitle(getString(R.string.Setting_CheckUpdate_Title));
        item.setClickEnable(true);
        return item;
    }

    private static SettingItemModel createSetting_Wechat_QQ() {
        SettingItemModel item = new SettingItemModel(SettingItem_Setting_Show_In_Wechat_QQ);
        item.setContent(getString(R.string.Setting_Wechat_QQ_Content));
        item.setTitle(getString(R.string.Setting_Wechat_QQ_Title));
        item.setSwitchValue(WallpaperSettings.isShowOnlyInWechatQq());
        item.setSwitchEnable(true);
        return item;
    }

    private static SettingItemModel createSetting_Application() {
        SettingItemModel item = new SettingItemModel(SettingItem_Setting_Hidden_In_Application);
        item.setContent(getString(R.string.Setting_Application_Content));
        item.setTitle(getString(R.string.Setting_Application_Title));
        // Clickable only when the only-in-Wechat/QQ setting is off; with isShowOnlyInWechatQq true
        // this row is built unclickable, and because of the gray flag below, bindCell then sets
        // its title not enabled.
        item.setClickEnable(!WallpaperSettings.isShowOnlyInWechatQq());
        item.setGrayTitleColorWhenClickClose(true);
        return item;
    }

    /**
     * Resolves resources through the application context held by AppConfig, so that context must
     * be set before any item is built.
     */
    private static String getString(int id) {
        return AppConfig.getAppContext().getString(id);
    }

}
