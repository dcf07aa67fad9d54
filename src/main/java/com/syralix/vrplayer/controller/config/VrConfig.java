/*
 * Wraps the default SharedPreferences with one typed getter per setting, each giving a fixed
 * default while its key is unset. Listeners join through addListener and are called only from
 * notifyListeners. That runs when the settings activity started by openSettings returns a result
 * through the ActivityResultManager. The setters write with apply and call no listener. The
 * binding getters build a new object on every call, so a caller that holds one sees later changes
 * only by calling again.
 */
package com.syralix.vrplayer.controller.config;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.syralix.vrplayer.ui.labels.ControlLabels;
import com.syralix.vrplayer.ui.labels.DpadBindings;
import com.syralix.vrplayer.ui.labels.GestureBindings;
import com.syralix.vrplayer.ui.labels.KeyboardBindings;
import com.syralix.vrplayer.ui.labels.MediaBindings;
import com.syralix.vrplayer.util.ActivityResultManager;
import com.syralix.vrplayer.util.FileActivityHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, read from the default SharedPreferences, with a default for each key that
 * holds nothing yet. Each change of the settings made in the settings screen is passed on to the
 * listeners when that screen returns; the VR mode written back at stop and the last folder and URL
 * are saved state and tell nobody. List preferences store their values as strings.
 */
public class VrConfig {
    /**
     * A changed key string no longer finds the value stored under the old one, so that setting
     * silently goes back to its default.
     */
    private static final String KEY_BACKGROUND_COLOR = "bgColorPref";
    private static final String KEY_FIELD_OF_VIEW = "fieldOfViewPref";
    private static final String KEY_SKIP_TIME = "skipTimePref";
    private static final String KEY_LOOP = "loopPref";
    private static final String KEY_PAUSE_ON_END = "pauseOnEndPref";
    private static final String KEY_AUTO_ASPECT = "planeAutoRatio";
    private static final String KEY_WORLD_LOCK = "worldLockPref";
    private static final String KEY_VR_MODE = "vrModePref";
    private static final String KEY_DISTORTION_CORRECTION = "distortionCorrectionPref";
    private static final String KEY_ALIGNMENT_MARKER = "alignmentMarkerPref";
    private static final String KEY_SENSOR_MODE = "orientationPref";
    private static final String KEY_SUBTITLES = "subtitlesPref";
    private static final String KEY_SUBTITLE_SIZE = "subtitlesSizePref";
    private static final String KEY_SUBTITLE_POSITION = "subtitlesPositionPref";
    private static final String KEY_THEME = "themePref";
    private static final String KEY_FILE_BROWSER = "fileBrowserPref";
    private static final String KEY_DEVICE_ADDRESS = "bluetoothPref";
    private static final String KEY_VOLUME_UP = "volumeUpPref";
    private static final String KEY_VOLUME_DOWN = "volumeDownPref";
    private static final String KEY_SHAKE = "shakeGesturePref";
    /**
     * These two are written only through setLastPath and setLastUrl in this class.
     */
    private static final String KEY_LAST_PATH = "lastPath";
    private static final String KEY_LAST_URL = "lastUrl";

    private final Activity activity;
    private final SharedPreferences preferences;
    /**
     * A plain list: a listener added twice is called twice, and removeConfigListener removes only
     * its first occurrence.
     */
    private final List<ConfigListener> listeners = new ArrayList<>();
    /**
     * The settings screen is started for a result; when it closes, the listeners hear of the
     * changes made in it.
     */
    private final SettingsHandler settingsHandler = new SettingsHandler();

    /**
     * The result comes back through the ActivityResultManager that the constructor registers this
     * handler with. resultCode and data are ignored, so any return from the settings screen
     * notifies, whatever its result.
     */
    private class SettingsHandler extends FileActivityHandler {
        void open() {
            activity.startActivityForResult(new Intent(activity, SettingsActivity.class), requestCode);
        }

        @Override
        public void onActivityResult(int resultCode, Intent data) {
            notifyListeners();
        }
    }

    public VrConfig(Activity activity, ActivityResultManager resultManager) {
        this.activity = activity;
        // The application context's default preferences, shared with any other code that reads
        // PreferenceManager's defaults.
        preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // This registration is never undone here; release clears only the config listeners.
        resultManager.addListener(settingsHandler);
    }

    public void addListener(ConfigListener listener) {
        listeners.add(listener);
    }

    public void removeConfigListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    public Activity getActivity() {
        return activity;
    }

    private void notifyListeners() {
        // A copy, because a listener may remove itself or another one.
        for (ConfigListener listener : new ArrayList<>(listeners)) {
            listener.onConfigChanged();
        }
    }

    /**
     * List preferences keep the chosen entry as a string, so it is parsed here. A stored "3" gives
     * 3, and an unset key gives the default "0", parsed to 0. A stored text that is not a number
     * makes parseInt throw NumberFormatException to the caller.
     */
    private int getListInt(String key, String defaultValue) {
        return Integer.parseInt(preferences.getString(key, defaultValue));
    }

    /**
     * A colour such as "#000000".
     */
    public int getBackgroundColor() {
        // Color.parseColor reads forms such as "#RRGGBB" and "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot read; the default "#000000" is opaque black.
        return Color.parseColor(preferences.getString(KEY_BACKGROUND_COLOR, "#000000"));
    }

    /**
     * In degrees; outside VR mode the renderer narrows it.
     */
    public int getFieldOfView() {
        // Read with getInt, so the value must have been stored as an int; one stored as another
        // type makes SharedPreferences throw ClassCastException.
        return preferences.getInt(KEY_FIELD_OF_VIEW, 90);
    }

    /**
     * The rewind and fast-forward step in percent of the duration.
     */
    public int getSkipTime() {
        // With the default of 10, a 60-minute video moves 6 minutes per step.
        return preferences.getInt(KEY_SKIP_TIME, 10);
    }

    public boolean isLoopEnabled() {
        return preferences.getBoolean(KEY_LOOP, false);
    }

    public boolean isPauseOnEnd() {
        return preferences.getBoolean(KEY_PAUSE_ON_END, false);
    }

    /**
     * Whether the plane takes the video's own aspect ratio.
     */
    public boolean isAutoAspect() {
        return preferences.getBoolean(KEY_AUTO_ASPECT, true);
    }

    /**
     * Whether head movement moves the view over every drawable that is not head-locked, not only
     * over the world-locked ones.
     */
    public boolean isWorldLocked() {
        return preferences.getBoolean(KEY_WORLD_LOCK, true);
    }

    /**
     * The VR mode (stereo split view).
     */
    public boolean isVrMode() {
        return preferences.getBoolean(KEY_VR_MODE, false);
    }

    /**
     * Saved state, written back by onStop: it tells nobody, since the file browser would reload its
     * folder before saving it.
     */
    public void setVrMode(boolean vrMode) {
        // apply updates the in-memory value at once and writes it to disk in the background, so a
        // following isVrMode already returns the new value.
        preferences.edit().putBoolean(KEY_VR_MODE, vrMode).apply();
    }

    public boolean isDistortionCorrectionEnabled() {
        return preferences.getBoolean(KEY_DISTORTION_CORRECTION, true);
    }

    public boolean isAlignmentMarkerEnabled() {
        return preferences.getBoolean(KEY_ALIGNMENT_MARKER, true);
    }

    /**
     * 0 takes the head pose from the headset view; 1 to 6 pick one of the orientation providers.
     */
    public int getSensorMode() {
        // Parsed from the stored string through getListInt, so a missing key gives 0.
        return getListInt(KEY_SENSOR_MODE, "0");
    }

    public boolean isSubtitlesEnabled() {
        return preferences.getBoolean(KEY_SUBTITLES, false);
    }

    /**
     * In scaled pixels.
     */
    public int getSubtitleSize() {
        return preferences.getInt(KEY_SUBTITLE_SIZE, 20);
    }

    /**
     * In percent of the screen height, from the top.
     */
    public int getSubtitlePosition() {
        return preferences.getInt(KEY_SUBTITLE_POSITION, 80);
    }

    /**
     * The menu page is assets/www/&lt;theme&gt;/&lt;theme&gt;.html.
     */
    public String getTheme() {
        return preferences.getString(KEY_THEME, "default");
    }

    /**
     * 0 the built-in browser, 1 the system chooser (get content), 2 the picker.
     */
    public int getFileBrowserMode() {
        // Stored as a string like every list preference; an unset key gives mode 0.
        return getListInt(KEY_FILE_BROWSER, "0");
    }

    /**
     * The paired Bluetooth device for cues; "0" is none.
     */
    public String getDeviceAddress() {
        return preferences.getString(KEY_DEVICE_ADDRESS, "0");
    }

    /**
     * The folder the file browser opens at; the external storage root until one is saved.
     */
    public String getLastPath() {
        // The default is computed on every call, from Environment's external storage directory; it
        // is not stored until setLastPath runs.
        return preferences.getString(KEY_LAST_PATH, Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public void setLastPath(String path) {
        preferences.edit().putString(KEY_LAST_PATH, path).apply();
    }

    public String getLastUrl() {
        // Empty until setLastUrl stores a URL.
        return preferences.getString(KEY_LAST_URL, "");
    }

    public void setLastUrl(String url) {
        preferences.edit().putString(KEY_LAST_URL, url).apply();
    }

    /**
     * The volume keys and the shake gesture take their actions from the settings; the other
     * bindings keep their defaults.
     */
    public GestureBindings getGestureBindings() {
        // Each call reads the three list preferences again into a new GestureBindings; with
        // nothing stored, all three are 0.
        GestureBindings bindings = new GestureBindings();
        bindings.volumeUpKey = getListInt(KEY_VOLUME_UP, "0");
        bindings.volumeDownKey = getListInt(KEY_VOLUME_DOWN, "0");
        bindings.shakeAction = getListInt(KEY_SHAKE, "0");
        return bindings;
    }

    /**
     * These four return new default objects on every call, and no preference affects them.
     */
    public DpadBindings getDpadBindings() {
        return new DpadBindings();
    }

    public MediaBindings getMediaBindings() {
        return new MediaBindings();
    }

    public KeyboardBindings getKeyboardBindings() {
        return new KeyboardBindings();
    }

    public ControlLabels getControlLabels() {
        return new ControlLabels();
    }

    public void openSettings() {
        // Returns at once; the result arrives later in SettingsHandler.onActivityResult, which
        // then notifies the listeners.
        settingsHandler.open();
    }

    /**
     * Drops every listener.
     */
    public void release() {
        // After this a returning settings screen notifies nobody; the handler stays registered
        // with the ActivityResultManager.
        listeners.clear();
    }
}
