/*
 * Holds one immutable timed write for the Bluetooth device. All three fields are set once in the
 * constructor, and callers read the time and the text through the getters.
 */
package com.syralix.vrplayer.peripheral;

/**
 * The Cue class describes one cue of a preset's cue track: the media time in
 * milliseconds at which its text is written to the Bluetooth device, how long
 * it lasts (0 for a single write, as BluetoothManager.parseCues creates them),
 * and the text itself.
 */
public class Cue {

    /** The media time of the cue, in milliseconds */
    private final long time;
    /** How long the cue lasts, in milliseconds */
    private final long duration;
    /** The text written to the device */
    private final String text;

    public Cue(long time, long duration, String text) {
        this.time = time;
        this.duration = duration;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
