/*
 * Starts a pick activity for video and image content and plays the file whose path comes back. The
 * result returns through onActivityResult under the inherited requestCode; only RESULT_OK is
 * handled, and a URI that maps to no path shows a toast instead.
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

public class PickLauncher extends FileActivityHandler {

    private Activity activity;
    private PlaybackController playbackController;

    public PickLauncher(Activity activity, PlaybackController playbackController) {
        this.activity = activity;
        this.playbackController = playbackController;
    }

    public void launchFilePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*, image/*");

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String path = FileUtils.getPath(activity, uri);
            // A null path cannot be played, so the user is told with a long toast.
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
