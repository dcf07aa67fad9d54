package com.syralix.vrplayer.ui.files;

import java.io.File;

/**
 * A callback for receiving notification that a file has been selected.
 */
public interface FileSelectionListener {
    /**
     * Receives a tapped non-directory entry, resolved against the current directory.
     */
    void onFileChosen(File chosenFile);
}
