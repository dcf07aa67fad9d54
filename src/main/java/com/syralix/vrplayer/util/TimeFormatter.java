/*
 * Turns millisecond times into clock text and parses colon-separated time text back into
 * milliseconds. Each direction stands on its own, with no shared state.
 */
package com.syralix.vrplayer.util;

import java.util.Locale;

/**
 * Converts between media times in milliseconds and their text: the clock shown under the seek bar,
 * and the "hh:mm:ss.mmm" times of cue and subtitle files.
 */
public class TimeFormatter {

    /**
     * Milliseconds as clock text: "02:03" under an hour, "1:02:03" from an hour on.
     * Parts of a second are dropped.
     */
    public static String format(double ms) {
        // The cast truncates toward zero, so 1999 ms shows as one second. 3723000 ms gives one
        // hour and shows as "1:02:03".
        long seconds = (long) (ms / 1000);
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A time written as "hh:mm:ss.mmm", "mm:ss", "ss" or any such run of colon-separated parts
     * (the last one seconds, with an optional fraction after '.' or ',') to milliseconds, e.g.
     * "00:01:02,500" gives 62500. Text that is no such time throws NumberFormatException.
     */
    public static long parse(String time) {
        double seconds = 0;
        // Commas become dots first, so SRT's "00:00:04,000" parses the same as "00:00:04.000".
        for (String part : time.trim().replace(',', '.').split(":")) {
            // For "00:01:02.500" the total goes 0, then 1, then 1*60+62.5 = 62.5 seconds. An empty
            // part, as in "" or "1::2", throws NumberFormatException.
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        // Rounded to the nearest millisecond, so fractions finer than a millisecond do not
        // truncate.
        return Math.round(seconds * 1000);
    }
}
