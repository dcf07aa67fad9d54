/*
 * Carries a chosen directory through ListenerList: onEvent casts each registered listener to
 * DirectoryListener, so only such listeners may sit in the list it is dispatched to.
 */
package com.syralix.vrplayer.ui.files;

import java.io.File;

class DirectoryChangedEvent implements Listener {

    final FileBrowserDialog browser;
    final File file;

    DirectoryChangedEvent(FileBrowserDialog browser, File file) {
        this.browser = browser;
        this.file = file;
    }

    public void dispatchTo(DirectoryListener target) {
        target.onDirectoryChosen(file);
    }

    @Override
    public void onEvent(Object listener) {
        dispatchTo((DirectoryListener) listener);
    }

}
