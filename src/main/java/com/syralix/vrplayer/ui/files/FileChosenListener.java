/*
 * Reacts to a file pick by remembering its parent folder as the controller's last directory, then
 * asking the playback controller to play that file.
 */
package com.syralix.vrplayer.ui.files;

import com.syralix.vrplayer.playback.MediaInfo;

import java.io.File;

class FileChosenListener implements FileSelectionListener {
    final MediaPickerController controller;

    FileChosenListener(MediaPickerController controller) {
        this.controller = controller;
    }

    @Override
    public void onFileChosen(File chosenFile) {
        controller.lastDirectory = chosenFile.getParentFile();
        controller.playbackController.playMedia(new MediaInfo(chosenFile.toString()));
    }
}
