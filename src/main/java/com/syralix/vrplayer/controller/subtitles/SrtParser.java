/*
 * Reads a SubRip file line by line into a flat list of timed texts. A time line opens a block, the
 * lines that follow are added to its text, and a blank line or the next time line closes it
 * through addBlock. addBlock carries the previous block's end time forward, so a clearing cue goes
 * in only where one block ends before the next starts. After the last block, a final clearing cue
 * is added.
 */
package com.syralix.vrplayer.controller.subtitles;

import com.syralix.vrplayer.util.TimeFormatter;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * SubRip (.srt) parser giving the same cue list as SmiParser: each block ("1", then
 * "00:00:01,000 --> 00:00:04,000", then its text lines up to a blank line) gives a cue at its start
 * with its lines joined by {@code "<br>"}, and an empty cue at its end unless the next block starts by
 * then, as an SMI file clears the text with an empty SYNC.
 */
public class SrtParser {

    /**
     * Parses the UTF-8 subtitle file at the given path. An unreadable file gives an empty list, and
     * a malformed block ends the parsing with the cues read so far.
     *
     * @param filename the subtitle filename
     * @return the list of SubtitleCue in file order
     */
    public static ArrayList<SubtitleCue> parseFile(String filename) {
        ArrayList<SubtitleCue> cues = new ArrayList<>();
        try {
            // The reader is made outside the inner try, so a missing file throws before anything
            // needs closing and the method returns the empty list.
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "UTF-8"));
            try {
                // The block being read: its times, and its text while it is open (null between blocks).
                long start = 0, end = -1, lastEnd = -1;
                String text = null;
                String line;
                while ((line = br.readLine()) != null) {
                    // The byte order mark is removed from every line, not only the first, and
                    // trimming makes a line of spaces count as blank.
                    line = line.replace("\uFEFF", "").trim();
                    // The index line ("1") is skipped only because it comes while no block is
                    // open. A blank line closes a block only while one is open, so runs of blank
                    // lines do nothing.
                    if (line.contains("-->") || (line.isEmpty() && text != null)) {
                        if (text != null) {
                            lastEnd = addBlock(cues, lastEnd, start, end, text);
                            text = null;
                        }
                        if (!line.isEmpty()) {
                            // A line with nothing after the arrow throws on times[1], which ends
                            // parsing with the cues read so far.
                            String[] times = line.split("-->");
                            start = TimeFormatter.parse(times[0]);
                            // Text after the end time, such as position marks, is left out.
                            end = TimeFormatter.parse(times[1].trim().split("\\s+")[0]);
                            // An empty string, not null, marks a block as open but with no text
                            // yet; a block with no text lines still yields a cue with empty text.
                            text = "";
                        }
                    } else if (text != null) {
                        // Two text lines "Hello" and "world" become "Hello<br>world".
                        text = text.isEmpty() ? line : text + "<br>" + line;
                    }
                }
                // A file that ends without a blank line still gets its last block here.
                if (text != null) {
                    lastEnd = addBlock(cues, lastEnd, start, end, text);
                }
                // lastEnd stays -1 when no block was read, so a file with no blocks gives an empty
                // list rather than a single clearing cue.
                if (lastEnd >= 0) {
                    cues.add(new SubtitleCue(lastEnd, ""));
                }
            } finally {
                // Closed in finally, so the file is released even when a malformed block throws.
                br.close();
            }
        } catch (Exception e) {
            // Errors are only printed, as SmiParser does; callers get a possibly partial list.
            System.err.println(e);
        }
        return cues;
    }

    // Adds the cue of one block, after the clear of the previous block when that ends before this
    // one starts; returns this block's end
    private static long addBlock(ArrayList<SubtitleCue> cues, long lastEnd, long start, long end, String text) {
        // With blocks 1000–4000 "A" and 5000–6000 "B", the list becomes (1000,"A"), (4000,""),
        // (5000,"B") and, at the end, (6000,""). If "B" started at 4000, no clearing cue would be
        // added at 4000.
        if (lastEnd >= 0 && lastEnd < start) {
            cues.add(new SubtitleCue(lastEnd, ""));
        }
        cues.add(new SubtitleCue(start, text));
        return end;
    }
}
