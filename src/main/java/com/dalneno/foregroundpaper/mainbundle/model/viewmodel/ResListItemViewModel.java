/*
 * Plain mutable holder; iconUrl stays null until setIconUrl is called, and the cell binds whatever
 * it holds.
 */
package com.dalneno.foregroundpaper.mainbundle.model.viewmodel;

/**
 * What a resource list cell shows: its icon URL.
 */
public class ResListItemViewModel {
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
