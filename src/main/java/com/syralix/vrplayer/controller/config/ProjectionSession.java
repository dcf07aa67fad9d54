/*
 * Does all its work in the constructor: it reads the data URI of the intent that started the
 * activity, clears that URI from the intent, and hands it to the controller as a MediaInfo.
 */
package com.syralix.vrplayer.controller.config;

import android.app.Activity;
import android.net.Uri;

import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.preset.PresetManager;
import com.syralix.vrplayer.playback.MediaInfo;

/**
 * Opens the media the activity was started with (its intent's data: a file or a URL) through the
 * playback controller, as the file browser and the URL dialog open theirs; nothing when there is
 * none. The data is taken out of the intent, so the next start of the scenes does not open it
 * again. The preset manager is not needed here: the controller loads the preset of each media.
 */
public class ProjectionSession {

    public ProjectionSession(Activity activity, PlaybackController controller, PresetManager presetManager) {
        // A plain launch has no data URI, and then nothing is played.
        Uri uri = activity.getIntent().getData();
        if (uri == null) {
            return;
        }
        // The URI is cleared before play starts, so a later construction with the same activity
        // finds no data and returns at once.
        activity.getIntent().setData(null);
        // A file by its path; any other address as it is (the controller resolves a content URI).
        controller.playMedia(new MediaInfo("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString()));
    }
}
