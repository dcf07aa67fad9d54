package com.syralix.vrplayer.controller.subtitles;

/**
 * onText may receive an empty string, which start sends to blank the display.
 */
public interface SubtitleListener {

    // Receives a string that is the text to display to the user
    void onText(String text);

    // Clears the previous subtitles
    void onClear();
}
