/*
 * Passes each status text from the controller straight to a long toast, one toast per call.
 */
package com.syralix.vrplayer.ui.controls;

import android.widget.Toast;

import com.syralix.vrplayer.controller.StatusListener;

/**
 * Shows each status text from the controller (no media in folder, empty playlist, media could not
 * be read) to the user as a long toast.
 */
class StatusToastListener implements StatusListener {
    final PlayerControlView owner;

    StatusToastListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onStatus(String status) {
        // Uses the application context of the owner's activity rather than the view's context, and
        // shows the text exactly as the controller sent it.
        Toast.makeText(owner.activity.getApplicationContext(), status, Toast.LENGTH_LONG).show();
    }
}
