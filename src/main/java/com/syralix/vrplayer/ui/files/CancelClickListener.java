/*
 * Neutral-button handler for the browser dialog; cancelling closes the dialog without notifying
 * any directory or file listener.
 */
package com.syralix.vrplayer.ui.files;

import android.content.DialogInterface;

// Cancel button click handler
class CancelClickListener implements DialogInterface.OnClickListener {

    final FileBrowserDialog browser;

    CancelClickListener(FileBrowserDialog browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
