/*
 * Accepts only readable directories inside the listed folder, which the browser shows as navigable
 * subfolders; plain files and unreadable folders are skipped.
 */
package com.syralix.vrplayer.ui.files;

import java.io.File;
import java.io.FilenameFilter;

class DirectoryFilter implements FilenameFilter {

    final FileBrowserDialog browser;

    DirectoryFilter(FileBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public boolean accept(File dir, String name) {
        File file = new File(dir, name);
        return (file.canRead() && file.isDirectory());
    }
}
