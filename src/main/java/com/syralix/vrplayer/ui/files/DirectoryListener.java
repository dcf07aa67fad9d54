package com.syralix.vrplayer.ui.files;

import java.io.File;

/**
 * A callback for receiving notification that a directory has been chosen.
 */
public interface DirectoryListener {
    /**
     * Receives the directory shown when "Select directory" is pressed.
     */
    void onDirectoryChosen(File chosenDir);
}
