package com.dalneno.foregroundpaper.util;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        // Only directories are accepted. Plain files and missing paths are rejected.
        return pathname.isDirectory();
    }

}
