/*
 * Lets the user pick a file through the system chooser for a get-content intent, then turns the
 * returned URI into a file path and starts playback of it. launchFileChooser must come first; the
 * result arrives later through onActivityResult, matched by the inherited requestCode.
 */
package com.syralix.vrplayer.ui.files;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ipaulpro.afilechooser.utils.FileUtils;
import com.syralix.vrplayer.util.FileActivityHandler;
import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.playback.MediaInfo;

public class GetContentLauncher extends FileActivityHandler {

    private Activity activity;
    private PlaybackController playbackController;

    public GetContentLauncher(Activity activity, PlaybackController playbackController) {
        this.activity = activity;
        this.playbackController = playbackController;
    }

    public void launchFileChooser() {
        Intent target = FileUtils.createGetContentIntent();
        Intent intent = Intent.createChooser(target, "Select a file");

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        // Cancelled or failed picks are ignored silently; only RESULT_OK reads the returned URI.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String path = FileUtils.getPath(activity, uri);
            // A null path cannot be played, so the user gets a long toast instead.
            if (path == null) {
                Toast.makeText(activity, "Could not open file", Toast.LENGTH_LONG).show();
            } else {
                playbackController.playMedia(new MediaInfo(path));
            }
        }

    }

    public void release() {

    }

}
