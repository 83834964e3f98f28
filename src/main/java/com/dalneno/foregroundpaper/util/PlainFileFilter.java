/*
 * FileFilter for listing only regular files; directories and other entries are skipped.
 */
package com.dalneno.foregroundpaper.util;

import java.io.File;
import java.io.FileFilter;

final class PlainFileFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        // Only plain files are accepted; directories are DirectoryFilter's.
        return pathname.isFile();
    }

}
