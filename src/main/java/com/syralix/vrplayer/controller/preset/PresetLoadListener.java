/*
 * PresetManager calls onPresetLoaded once for each loadPreset whose file holds a non-blank cues
 * value, and passes the cues trimmed.
 */
package com.syralix.vrplayer.controller.preset;

/**
 * Told when a loaded preset carries a cue track: the cues, the regular expression between cues,
 * the regular expression between a cue's time and its text, and the text sent after each cue.
 */
public interface PresetLoadListener {
    void onPresetLoaded(String cueData, String cueToken, String timeToken, String terminator);
}
