package com.syralix.vrplayer.controller.subtitles;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Line-based SMI parser; each SYNC tag must start at the beginning of its own line, with the text
 * following on that line or later ones.
 */
public class SmiParser {

    /**
     * Parses a subtitle file stream returning an ArrayList that represents a colections of subtitles.
     *
     * @param subtitleIS the subtitle file stream
     * @return the array list
     */
    public static ArrayList<SubtitleCue> parseStream(InputStream subtitleIS) {
        BufferedReader br;
        ArrayList<SubtitleCue> cues = new ArrayList<>();

        try {
            String line;
            // -1 means no cue has started yet, so the first SYNC line does not add an empty cue.
            long attributeTime = -1;
            String html = null;
            boolean createFlag = false;

            //Smi files are read as UTF-16LE, not with the system character encoding
            br = new BufferedReader(new InputStreamReader(subtitleIS, "UTF-16LE"));

            // Any parse error, such as a SYNC line without '=' or with a non-numeric time, ends
            // the loop and keeps the cues collected so far.
            while ((line = br.readLine()) != null)
            {
                //line contains <sync... we have found a cue
                if (line.toLowerCase().contains("<sync")) {

                    // A cue is added when the following SYNC line arrives, carrying the text
                    // gathered up to it; the last one is added at the end of the file.
                    if (attributeTime != -1) {
                        cues.add(new SubtitleCue(attributeTime, html));
                    }

                    //Extract time from SYNC attribute (e.g <sync start=454522>)
                    attributeTime = Integer.parseInt(line.substring(line.indexOf("=") + 1, line.indexOf(">")));

                    //Extract the rest of the html line (e.g <p class="esp">)
                    html = line.substring(line.indexOf(">") + 1, line.length());
                    //Extract the subtitle text (e.g La que se avecina S2x1)
                    html = html.substring(html.indexOf(">") + 1, html.length());

                    createFlag = true;
                }

                //It's not a SYNC attribute so the line is part of the current subtitle text
                else {
                    // Lines before the first SYNC line are ignored.
                    if (createFlag)
                        html += line;
                }
            }
            if (attributeTime != -1) {
                cues.add(new SubtitleCue(attributeTime, html));
            }
            br.close();
        } catch (Exception e) {
            // Errors are only printed; callers get a possibly partial list, never null.
            System.err.println(e);
        }

        return cues;
    }

    /**
     * Parses a subtitle file path returning an ArrayList that represents a colections of subtitles.
     *
     * @param filename the subtitle filename
     * @return the array list
     */
    public static ArrayList<SubtitleCue> parseFile(String filename) {

        // An empty list is returned when the file cannot be opened.
        ArrayList<SubtitleCue> subs = new ArrayList<>();
        InputStream subtitleIS;

        try {

            subtitleIS = new FileInputStream(new File(filename));
            try {
                subs = parseStream(subtitleIS);
            } finally {
                subtitleIS.close();
            }

        } catch (Exception e) {
            System.err.println(e);
        }

        return subs;
    }

}
