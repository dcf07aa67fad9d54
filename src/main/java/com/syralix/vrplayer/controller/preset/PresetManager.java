/*
 * Keeps the four projection settings in volatile fields and passes each real change on to the
 * SceneListeners. Every setter returns early when the new value equals the old one, so listeners
 * never hear a repeat. loadPreset resets zoom and aspect ratio, reads the preset file into a map
 * and feeds each recognised key through the same setters, so a preset value notifies exactly like
 * a user command. Both listener lists are iterated over copies, so a listener may add or remove
 * listeners during a callback.
 */
package com.syralix.vrplayer.controller.preset;

import android.net.Uri;
import android.util.Log;

import com.syralix.vrplayer.controller.events.SceneListener;
import com.syralix.vrplayer.controller.projection.AspectRatio;
import com.syralix.vrplayer.controller.projection.DisplayMode;
import com.syralix.vrplayer.controller.projection.ProjectionType;
import com.syralix.vrplayer.controller.projection.ZoomLevel;
import com.syralix.vrplayer.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the projection settings of the current media (projection, format, zoom, the frame's
 * aspect ratio) and tells its SceneListeners of each change. loadPreset applies the preset kept
 * beside the media: a text file with the media's name and the extension ".preset", one
 * "key=value" a line, '#' lines skipped. Keys: projection (plane, sphere, dome, fulldome, cube,
 * cylinder or 0..5), format (mono, sbs, tab or 0..2), zoom (steps, -2..4), aspect ("16:9" or
 * 1.78), cues (the cue track), cueSeparator (default ";"), cueTimeSeparator (default "="),
 * cueTerminator (default none; \n, \r, \t and \\ are read as escapes). A cue track is handed to
 * the PresetLoadListeners.
 */
public class PresetManager {
    public static final String EXTENSION = ".preset";

    /**
     * Listeners are notified in the order they were added.
     */
    private final List<SceneListener> listeners = new ArrayList<>();
    private final List<PresetLoadListener> loadListeners = new ArrayList<>();

    /**
     * Volatile, so a getter on another thread sees the latest value that was set.
     */
    private volatile ProjectionType projection = ProjectionType.PLANE;
    private volatile DisplayMode displayMode = DisplayMode.MONO;
    private volatile ZoomLevel zoom = ZoomLevel.DEFAULT;
    private volatile AspectRatio aspectRatio = AspectRatio.DEFAULT;

    public void addListener(SceneListener listener) {
        listeners.add(listener);
    }

    public void addPresetLoadListener(PresetLoadListener listener) {
        loadListeners.add(listener);
    }

    public ProjectionType getProjection() {
        return projection;
    }

    public void setProjection(ProjectionType projection) {
        // Projection and display mode are enums compared by identity; zoom and aspect ratio are
        // compared with equals.
        if (projection == this.projection)
            return;
        this.projection = projection;
        for (SceneListener listener : new ArrayList<>(listeners))
            listener.onProjectionChanged(projection);
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        if (displayMode == this.displayMode)
            return;
        this.displayMode = displayMode;
        // Each listener gets both calls before the next listener gets either.
        for (SceneListener listener : new ArrayList<>(listeners)) {
            listener.onDisplayModeChanged(displayMode);
            listener.onFormatChanged(displayMode.getIndex());
        }
    }

    public ZoomLevel getZoom() {
        return zoom;
    }

    public void setZoom(ZoomLevel zoom) {
        // equals is called on the argument, so passing null throws NullPointerException; the same
        // holds in setAspectRatio.
        if (zoom.equals(this.zoom))
            return;
        this.zoom = zoom;
        for (SceneListener listener : new ArrayList<>(listeners)) {
            listener.onZoomChanged(zoom);
            listener.onScaleChanged(zoom.getScale());
        }
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        if (aspectRatio.equals(this.aspectRatio))
            return;
        this.aspectRatio = aspectRatio;
        for (SceneListener listener : new ArrayList<>(listeners))
            listener.onAspectRatioChanged(aspectRatio);
    }

    /**
     * Called before the media opens, after the controller has set the projection and format that
     * the file name gives. Zoom and aspect ratio go back to their defaults (the player then gives
     * the video's own ratio when auto aspect is on), then the preset beside the media, when there
     * is one, sets what it names. A file that cannot be read is logged and leaves the defaults.
     */
    public void loadPreset(String mediaPath) {
        // The reset comes before the search for a file, so media with no preset, or with one that
        // cannot be read, still start at the defaults. Each reset notifies only when the value
        // differed.
        setZoom(ZoomLevel.DEFAULT);
        setAspectRatio(AspectRatio.DEFAULT);

        File file = FileUtil.findFile(Uri.parse(mediaPath), EXTENSION);
        // A null from FileUtil.findFile means no preset, and the defaults just set stay in place.
        if (file == null)
            return;

        Map<String, String> values;
        try {
            values = read(file);
        } catch (IOException e) {
            Log.e("PresetManager", "Cannot read " + file, e);
            return;
        }

        String value;
        // Each value is parsed twice, once to test and once to set; an unknown name is skipped
        // without a log, while a bad zoom is logged.
        if ((value = values.get("projection")) != null && ProjectionType.parse(value) != null)
            setProjection(ProjectionType.parse(value));
        if ((value = values.get("format")) != null && DisplayMode.parse(value) != null)
            setDisplayMode(DisplayMode.parse(value));
        if ((value = values.get("zoom")) != null) {
            try {
                // read keeps the value's spaces, hence the trim: "zoom= 2" gives step 2.
                setZoom(new ZoomLevel(Integer.parseInt(value.trim())));
            } catch (NumberFormatException e) {
                Log.e("PresetManager", "Not a zoom step: " + value);
            }
        }
        // "aspect=0" and "aspect=4:0" both make parse return null, so the default set above stays.
        if ((value = values.get("aspect")) != null && AspectRatio.parse(value) != null)
            setAspectRatio(AspectRatio.parse(value));

        String cues = values.get("cues");
        // A blank cues value sends nothing to the load listeners.
        if (cues != null && !cues.trim().isEmpty()) {
            // containsKey is used rather than a null check, so "cueSeparator=" with nothing after
            // it passes an empty string instead of ";". The separators are not trimmed either:
            // "cueSeparator= ;" passes " ;".
            String cueToken = values.containsKey("cueSeparator") ? values.get("cueSeparator") : ";";
            String timeToken = values.containsKey("cueTimeSeparator") ? values.get("cueTimeSeparator") : "=";
            // Only the terminator is unescaped; the separators are regular expressions and keep
            // their backslashes.
            String terminator = values.containsKey("cueTerminator") ? unescape(values.get("cueTerminator")) : "";
            for (PresetLoadListener listener : new ArrayList<>(loadListeners))
                listener.onPresetLoaded(cues.trim(), cueToken, timeToken, terminator);
        }
    }

    /**
     * The keys and the values as written after the first '='; the last line of a key wins.
     */
    private static Map<String, String> read(File file) throws IOException {
        Map<String, String> values = new HashMap<>();
        // FileReader uses the platform default charset, which is UTF-8 on Android.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Split at the first '=', so a value may itself contain '=': "cues=0=start;5=stop"
                // gives the key cues and the value "0=start;5=stop".
                int equals = line.indexOf('=');
                // A '#' after leading spaces also marks a comment line; a blank line has no '='
                // and is skipped as well.
                if (line.trim().startsWith("#") || equals < 0)
                    continue;
                // The key is trimmed but the value is not, and keys are case-sensitive, so
                // "Projection=sphere" is never read.
                values.put(line.substring(0, equals).trim(), line.substring(equals + 1));
            }
        }
        return values;
    }

    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A lone trailing backslash has no next character and is kept as it is. An unknown
            // escape such as "\q" gives just "q", and "\\" gives one backslash; "\r\n" gives
            // carriage return and line feed.
            if (c == '\\' && i + 1 < text.length()) {
                char next = text.charAt(++i);
                out.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next == 't' ? '\t' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    public void release() {
        // Only the listeners are dropped; the current settings stay.
        listeners.clear();
        loadListeners.clear();
    }
}
