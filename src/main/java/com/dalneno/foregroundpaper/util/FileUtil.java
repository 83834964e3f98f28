/*
 * Keeps the app's storage paths and offers null-tolerant file helpers that BitmapUtil and
 * AssetsUtil build on. initPaths must run before the static path fields are read. It prefers the
 * external app folders, falls back to internal ones, and creates them along with a tmp folder
 * under the cache. The remaining methods make parent folders, delete recursively, move by rename,
 * and split a path into name, base name and extension.
 */
package com.dalneno.foregroundpaper.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * Computed when the class loads, independently of initPaths.
     */
    public static final String DIRECTORY_SYSTEM_DCIM = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    public static final String DIRECTORY_SYSTEM_CAMERA = DIRECTORY_SYSTEM_DCIM + "/Camera";

    /**
     * These stay null until initPaths runs, and a path stays null if neither location is
     * available.
     */
    public static String externalFilesPath = null;
    public static String externalCachePath = null;
    public static String tmpPath = null;

    public static void initPaths(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (dir != null){
            externalFilesPath = dir.getAbsolutePath();
        }

        dir = context.getExternalCacheDir();
        if(dir == null) {
            dir = context.getCacheDir();
        }
        if(dir != null){
            externalCachePath = dir.getAbsolutePath();
            // tmp always sits under whichever cache folder was chosen.
            tmpPath = externalCachePath + File.separator + "tmp";
        }

        List<String> dirs = new ArrayList<>();
        dirs.add(externalFilesPath);
        dirs.add(externalCachePath);
        dirs.add(tmpPath);
        // createDirectory skips null entries, so a path left null above is simply not created.
        FileUtil.createDirectories(dirs);
    }

    public static void createParentDirs(String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath).getParentFile();

        // Nothing is done for a bare name such as "a.png", which has no parent. mkdirs builds
        // every missing level.
        if (file != null && !file.isDirectory()) {
            file.mkdirs();
        }
    }

    public static void createDirectory(String dir) {
        if (dir == null) {
            return;
        }
        File file = new File(dir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    public static void createDirectories(List<String> dirs) {
        if (dirs == null || dirs.size() == 0) {
            return;
        }

        for (String dir : dirs) {
            createDirectory(dir);
        }
    }

    public static boolean exists(String filePath) {
        if (filePath == null) {
            return false;
        }

        File file = new File(filePath);
        return file.exists();
    }

    public static void deletePath(String path) {
        File   file;

        if (path == null) {
            return;
        }

        file = new File(path);
        deleteRecursively(file);
    }

    public static void deleteRecursively(File file) {
        File   files[];

        // Files are deleted directly. Folders are emptied depth-first before the folder itself is
        // deleted, since File.delete refuses a non-empty directory. A path that is neither, such
        // as a missing one, is left alone.
        if (file.isFile()) {
            file.delete();
        } else {
            if (file.isDirectory()) {
                files = file.listFiles();

                for (File f : files) {
                    deleteRecursively(f);
                }

                file.delete();
            }
        }
    }

    public static void moveFile(String srcFile, String desFile) {
        File f;

        if (srcFile == null || !exists(srcFile) || desFile == null || desFile.isEmpty()) {
            return;
        }

        // Parents are made so the rename has a folder to land in. Any existing destination, file
        // or whole folder, is removed first because File.renameTo's overwrite behavior depends on
        // the platform.
        createParentDirs(desFile);
        deletePath(desFile);

        f = new File(srcFile);
        // The move is a rename, so source and destination need to be on the same storage volume.
        f.renameTo(new File(desFile));
    }

    /**
     * Returns the parent directory path, or null if filePath is null or empty
     *
     * @param filePath
     * @return String
     */
    public static String getParentPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return new File(filePath).getParent();
    }

    public static String getFileExtension(String filename) {
        if (filename != null && filename.length() > 0) {
            int extensionIndex = filename.lastIndexOf('.');
            // No dot, or a dot as the last character, returns the whole input; "a.tar.gz" gives
            // "gz".
            if (extensionIndex >= 0 && extensionIndex < filename.length() - 1) {
                return filename.substring(extensionIndex + 1);
            }
        }
        return filename;
    }

    public static String getFileName(String filename) {
        if (filename != null && filename.length() > 0) {
            File file = new File(filename);
            // Only the last path segment is kept: "/x/y.png" gives "y.png".
            return file.getName();
        }
        return filename;
    }

    public static String getBaseName(String filename) {
        if (filename != null && filename.length() > 0) {
            File file = new File(filename);
            // "/x/y.v1.png" gives "y.v1", because only the text after the last dot is removed.
            return removeExtension(file.getName());
        }
        return filename;
    }

    public static String removeExtension(String filename) {
        if (filename != null && filename.length() > 0) {
            int extensionIndex = filename.lastIndexOf('.');
            // The cut is at the last dot: "photo.png" gives "photo", ".nomedia" gives an empty
            // string, and "noext" comes back unchanged.
            if (extensionIndex >= 0 && extensionIndex < filename.length()) {
                return filename.substring(0, extensionIndex);
            }
        }
        return filename;
    }

}
