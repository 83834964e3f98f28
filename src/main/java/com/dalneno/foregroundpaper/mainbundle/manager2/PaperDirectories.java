/*
 * Builds the app's storage directory paths from AppConfig.getAppDir(). Each getter creates its
 * directory through FileUtil on every call before returning it, so callers need not create it
 * themselves. Except for the root, each path ends with File.separator so that file names can be
 * appended directly.
 */
package com.dalneno.foregroundpaper.mainbundle.manager2;

import com.dalneno.foregroundpaper.config.AppConfig;
import com.dalneno.foregroundpaper.util.FileUtil;

import java.io.File;

public class PaperDirectories {

    public static String getRootDir() {
        String dir = AppConfig.getAppDir();
        FileUtil.createDirectory(dir);
        return dir;
    }

    public static String getEnableDir() {
        String dir = AppConfig.getAppDir() + "Enable" + File.separator;
        FileUtil.createDirectory(dir);
        return dir;
    }

    public static String getDownloadImageDir() {
        String dir = AppConfig.getAppDir() + "Download" + File.separator + "Image" + File.separator;
        FileUtil.createDirectory(dir);
        return dir;
    }

    public static String getDownloadVideoDir() {
        String dir = AppConfig.getAppDir() + "Download" + File.separator + "Video" + File.separator;
        FileUtil.createDirectory(dir);
        return dir;
    }

    public static String getDefaultDir() {
        // copyDefaultImagesFromAssets uses this as the copy target and prefix for each image path.
        String dir = AppConfig.getAppDir() + "Default" + File.separator;
        FileUtil.createDirectory(dir);
        return dir;
    }

}
