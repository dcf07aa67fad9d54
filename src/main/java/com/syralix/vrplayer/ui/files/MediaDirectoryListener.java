/*
 * Turns a chosen folder into a playlist: it remembers the folder as the controller's last
 * directory, collects each picture and video directly inside it, and hands them to the playback
 * controller.
 */
package com.syralix.vrplayer.ui.files;

import com.syralix.vrplayer.playback.MediaInfo;
import com.syralix.vrplayerfree.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

class MediaDirectoryListener implements DirectoryListener {

    final MediaPickerController controller;

    MediaDirectoryListener(MediaPickerController controller) {
        this.controller = controller;
    }

    @Override
    public void onDirectoryChosen(File file) {
        controller.lastDirectory = file;
        FilenameFilter filter = new MediaFileFilter(this);
        File[] mediaFiles = file.listFiles(filter);
        // A null result from listFiles and an empty folder both end in a status message instead of
        // an empty playlist; files keep listFiles order, which is unsorted.
        if (mediaFiles != null && mediaFiles.length != 0) {
            ArrayList<MediaInfo> playlist = new ArrayList<MediaInfo>();
            for (File mediaFile : mediaFiles) {
                playlist.add(new MediaInfo(mediaFile.getAbsolutePath()));
            }
            controller.playbackController.setPlaylist(playlist);
        } else {
            controller.playbackController.notifyStatus(controller.activity.getResources().getString(R.string.toastNoMediaInFolder));
        }
    }


}
