/*
 * Carries a chosen file through ListenerList: onEvent casts each registered listener to
 * FileSelectionListener and hands it the file, so only such listeners may be registered in that
 * list.
 */
package com.syralix.vrplayer.ui.files;

import java.io.File;

// Handle file selection events
class FileSelectedEvent implements Listener {

    final FileBrowserDialog browser;
    final File file;

    FileSelectedEvent(FileBrowserDialog browser, File file) {
        this.browser = browser;
        this.file = file;
    }

    public void dispatchTo(FileSelectionListener target) {
        target.onFileChosen(file);
    }

    @Override
    public void onEvent(Object listener) {
        dispatchTo((FileSelectionListener) listener);
    }

}
