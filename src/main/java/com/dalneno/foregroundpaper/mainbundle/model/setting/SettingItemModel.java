/*
 * Holds the display and behaviour state of one settings row: a fixed type code given at
 * construction, title and content text, and flags that decide whether the row shows a switch,
 * reacts to clicks and greys its title when clicks are off. SettingItemFactory fills it, and
 * SettingViewModel.bindCell reads it and writes switchValue back when the user toggles the switch.
 */
package com.dalneno.foregroundpaper.mainbundle.model.setting;

/**
 * SettingItemAdapter 中的单个 item 数据模型类
 */

public class SettingItemModel {
    private int itemType;
    private String title;
    private String content;
    /**
     * Current switch state; it matters only when switchEnable is true, since bindCell shows the
     * switch only then.
     */
    private boolean switchValue;
    private boolean switchEnable;
    private boolean clickEnable;
    private boolean grayTitleColorWhenClickClose;

    public int getItemType() {
        return itemType;
    }

    public SettingItemModel(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(boolean switchChecked) {
        this.switchValue = switchChecked;
    }

    public void setSwitchEnable(boolean switchEnable) {
        this.switchEnable = switchEnable;
    }

    public void setClickEnable(boolean clickEnable) {
        this.clickEnable = clickEnable;
    }

    public boolean isSwitchEnable() {
        return this.switchEnable;
    }

    public boolean isClickEnable() {
        return this.clickEnable;
    }

    public boolean isGrayTitleColorWhenClickClose() {
        return grayTitleColorWhenClickClose;
    }

    public void setGrayTitleColorWhenClickClose(boolean grayTitleColorWhenClickClose) {
        this.grayTitleColorWhenClickClose = grayTitleColorWhenClickClose;
    }
}
