/*
 * FileFilter that passes every entry File.isHidden reports as visible, files and directories
 * alike.
 */
package com.dalneno.foregroundpaper.util;

import java.io.File;
import java.io.FileFilter;

final class NonHiddenFileFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        // Hidden entries, such as the .nomedia marker createNoMediaDir writes, are rejected.
        return !pathname.isHidden();
    }

}
