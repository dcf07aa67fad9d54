/*
 * Accepts only readable regular files in the listed folder; the browser then keeps just those
 * whose names mark them as video, picture or playlist.
 */
package com.syralix.vrplayer.ui.files;

import java.io.File;
import java.io.FilenameFilter;

class RegularFileFilter implements FilenameFilter {

    final FileBrowserDialog browser;

    RegularFileFilter(FileBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public boolean accept(File dir, String name) {
        File file = new File(dir, name);
        return (file.canRead() && file.isFile());
    }
}
