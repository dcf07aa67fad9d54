/*
 * Handles a tap on a list row: folders, including "..", are loaded and the dialog is rebuilt,
 * while files go to the file selection listeners.
 */
package com.syralix.vrplayer.ui.files;

import android.content.DialogInterface;

import java.io.File;

class ItemClickListener implements DialogInterface.OnClickListener {

    final FileBrowserDialog browser;

    ItemClickListener(FileBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String item = browser.entries[which].name;
        File file = browser.resolveFile(item);
        if (file.isDirectory()) {
            // The new directory must load before show() so the rebuilt dialog lists its entries;
            // the old dialog is closed first.
            browser.loadDirectory(file);
            dialog.cancel();
            dialog.dismiss();
            browser.show();
        } else {
            browser.notifyFileSelected(file);
        }
    }

}
