package com.syralix.vrplayer.ui.controls;

import android.content.DialogInterface;

class ModeSelectListener implements android.content.DialogInterface.OnClickListener {
    final PlayerControlView owner;

    ModeSelectListener(PlayerControlView controlView) {
        owner = controlView;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Dismiss first, then pass the tapped row index unchanged to setFormat.
        dialog.dismiss();
        owner.playerController.setFormat(i);
    }
}
