/*
 * Sorts the browser's files by name, without regard to case.
 */
package com.syralix.vrplayer.ui.files;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the files of the browser by name, ignoring case, as CaseInsensitiveComparator orders its
 * folders.
 */
class FileComparator implements Comparator<File> {

    final FileBrowserDialog browser;

    FileComparator(FileBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public int compare(File lhs, File rhs) {
        // Lowercases with the default locale; names that differ only in case compare as equal.
        return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
    }
}
