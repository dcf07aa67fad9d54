/*
 * Holds an immutable pair of a start time and a text, made by the subtitle parsers. A cue with
 * empty text marks where the previous text stops.
 */
package com.syralix.vrplayer.controller.subtitles;

/**
 * One subtitle line: the media time in milliseconds from which it shows, and its text (HTML, as the
 * subtitle view renders it). The text stays until the next cue's time; an empty text clears it.
 */
public class SubtitleCue {

    private final long time;
    private final String text;

    public SubtitleCue(long timeMs, String text) {
        this.time = timeMs;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
