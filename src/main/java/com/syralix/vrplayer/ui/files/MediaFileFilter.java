/*
 * Accepts names that FileUtil classes as picture or video, so folder playlists leave out playlist
 * files and any other type.
 */
package com.syralix.vrplayer.ui.files;

import com.syralix.vrplayer.util.FileUtil;

import java.io.File;
import java.io.FilenameFilter;

class MediaFileFilter implements FilenameFilter {

    final MediaDirectoryListener parent;
    MediaFileFilter(MediaDirectoryListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean accept(File dir, String name){
        return (FileUtil.isPicture(name) || FileUtil.isVideo(name));
    }
}
