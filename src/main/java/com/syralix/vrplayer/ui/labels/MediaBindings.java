/*
 * Default media key indexes, used until config supplies a MediaBindings object; play, pause and
 * play/pause all start at 9.
 */
package com.syralix.vrplayer.ui.labels;

// Action index assigned to each media key.
public class MediaBindings {
    public int playPause = 9;
    public int play = 9;
    public int pause = 9;
    public int stop = 10;
    public int rewind = 11;
    public int fastForward = 12;
    public int previous = 13;
    public int next = 14;
    public int record = 6;
    public int close = 0;
    public int eject = 3;
    public int audioTrack = 0;
}
