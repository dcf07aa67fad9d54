/*
 * Confirm handler for the open-URL dialog that reads the typed address, saves it as the last URL
 * in appConfig and starts playing it.
 */
package com.syralix.vrplayer.ui.controls;

import android.content.DialogInterface;
import android.widget.EditText;

import com.syralix.vrplayer.playback.MediaInfo;
import com.syralix.vrplayer.util.FileUtil;

class UrlConfirmListener implements android.content.DialogInterface.OnClickListener {
    final PlayerControlView owner;
    final EditText text;

    UrlConfirmListener(PlayerControlView controlView, EditText edittext) {
        owner = controlView;
        text = edittext;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        String s = text.getText().toString();
        // An empty address opens nothing and keeps the last URL.
        if (s.isEmpty()) {
            return;
        }
        if (!s.isEmpty() && !FileUtil.hasScheme(s)) {
            s = (new StringBuilder("http://")).append(s).toString();
        }
        // Saved before playback starts, so the stored URL is exactly the one given to MediaInfo.
        owner.appConfig.setLastUrl(s);
        owner.playerController.playMedia(new MediaInfo(s));
    }
}
