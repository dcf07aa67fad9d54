/*
 * Dialog button handler that cancels its dialog, so any cancel listener on that dialog runs;
 * nothing else changes.
 */
package com.syralix.vrplayer.ui.controls;

import android.content.DialogInterface;

class UrlCancelListener implements android.content.DialogInterface.OnClickListener {
    final PlayerControlView owner;

    UrlCancelListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
