/*
 * Serializable record of one bundled image: its file name plus the paths of its copied file and
 * thumbnail, set by whoever performs the copy.
 */
package com.dalneno.foregroundpaper.mainbundle.model;

import java.io.Serializable;

/**
 * A bundled default image copied from the assets, with its thumbnail.
 */
public class DefaultImage implements Serializable {
    private String fileName;
    private String localPath;
    /**
     * Every field stays null until its setter runs.
     */
    private String localThumbPath;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalThumbPath() {
        return localThumbPath;
    }

    public void setLocalThumbPath(String localThumbPath) {
        this.localThumbPath = localThumbPath;
    }
}
