package com.syralix.vrplayer.controller.config;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.ipaulpro.afilechooser.utils.FileUtils;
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
        Uri uri = activity.getIntent().getData();
        if (uri == null) {
            return;
        }
        activity.getIntent().setData(null);
        String scheme = uri.getScheme();
        String path;
        if ("file".equals(scheme) || "content".equals(scheme)) {
            // As the pickers do; null when a content URI cannot be turned into a file path.
            path = FileUtils.getPath(activity, uri);
        } else {
            // A plain path, or a stream's address.
            path = uri.toString();
        }
        if (path == null) {
            Toast.makeText(activity, "Could not open file", Toast.LENGTH_LONG).show();
        } else {
            controller.playMedia(new MediaInfo(path));
        }
    }
}
