/*
 * Positive-button handler: reports the folder currently shown in the browser to every directory
 * listener, which the media picker turns into a playlist.
 */
package com.syralix.vrplayer.ui.files;

import android.content.DialogInterface;

// Select directory button click handler
class SelectDirectoryClickListener implements DialogInterface.OnClickListener {

    final FileBrowserDialog browser;

    SelectDirectoryClickListener(FileBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        browser.notifyDirectoryChanged(browser.currentDir);
    }
}
