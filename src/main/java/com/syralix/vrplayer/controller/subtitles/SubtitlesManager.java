/*
 * Loads subtitle cues for a media path and shows them at the right times by running SubtitleTicker
 * on a Handler. The ticker passes text to the listeners. Config changes and playback events come
 * in through two listeners, which call refresh, start, stop and loadSubtitles. start and stop do
 * nothing unless the handler exists, so initialize has to run before refresh. release sets the
 * handler to null, which turns later calls into no-ops.
 */
package com.syralix.vrplayer.controller.subtitles;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.syralix.vrplayer.util.FileUtil;
import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SubtitlesManager {
    /**
     * Package-visible so SubtitleTicker can read it. loadSubtitles replaces it, and release sets
     * it to null.
     */
    ArrayList<SubtitleCue> cues = new ArrayList<>();
    private List<SubtitleListener> listeners = new ArrayList<>();

    Handler handler;
    private Runnable ticker;

    PlaybackController controller;
    private VrConfig config;
    /**
     * Index of the next cue to show. The ticker moves it forward, and it can equal cues.size()
     * after the last cue.
     */
    int currentIndex;
    /**
     * While this is false the ticker's run does nothing, so no further ticks get scheduled.
     */
    boolean enabled;

    public SubtitlesManager(PlaybackController controller, VrConfig config) {
        if(controller == null)
            throw new IllegalArgumentException("controller parameter cannot be null");

        if(config == null)
            throw new IllegalArgumentException("config parameter cannot be null");

        this.controller = controller;
        this.config = config;

        // Must come before refresh, because start and stop check that the handler is not null.
        initialize();
        registerListeners();

        refresh();
    }

    /**
     * Returns the last cue with time <= playerTime, and 0 before the first cue. For example, times
     * 0, 1000 and 5000 with playerTime 3000 give 1, and with playerTime 6000 give 2.
     */
    int findCueIndex(long playerTime){

        int i = 0;
        int result = 0;

        while (i < cues.size()) {
            if (playerTime >= cues.get(i).getTime()) {
                // Records the cue that has already started, then moves on to check the next one.
                result = i++;
            }
            else {
                if (i > 0) {
                    result = i - 1;
                }
                break;

            }
        }
        return result;
    }

    private void initialize() {
        Log.i("SubtitlesManager", "Init");

        // Bound to the Looper of the constructing thread, so the constructor needs a thread that
        // has one. Every tick runs on that thread.
        handler = new Handler();

        // Loads the text from the cues and sends it to all listeners
        ticker = new SubtitleTicker(this);
    }

    final void dispatchText(String text) {
        final List<SubtitleListener> listeners = this.listeners;

        for(int i = 0; i < listeners.size(); i++) {
            SubtitleListener listener = listeners.get(i);
            listener.onText(text);
        }
    }

    private void registerListeners() {
        config.addListener(new SubtitleManagerListener(this));
        controller.addPlaybackListener(new SubtitlePlaybackListener(this));
    }

    final void refresh() {
        enabled = config.isSubtitlesEnabled();

        if(enabled)
            start();
        else stop();
    }

    final void start() {
        if(handler != null) {
            // Removing the pending tick first means repeated start calls leave only one ticker
            // scheduled.
            handler.removeCallbacks(ticker);
            handler.postDelayed(ticker, 0);

            // Sends empty text so that the listeners clear any old line when ticking starts.
            dispatchText("");
        }
    }

    final void stop() {
        if(handler != null) {
            handler.removeCallbacks(ticker);

            notifyHidden();
        }
    }

    private void notifyHidden() {
        final List<SubtitleListener> listeners = this.listeners;

        for(int i = 0; i < listeners.size(); i++) {
            SubtitleListener listener = listeners.get(i);
            listener.onClear();
        }
    }

    public void release() {
        listeners.clear();

        if(handler != null)
            handler.removeCallbacks(ticker);

        // With the handler null, any later start, stop or refresh call does nothing.
        handler = null;
        ticker = null;
        cues = null;
    }

    public void addListener(SubtitleListener listener) {
        listeners.add(listener);
    }

    public boolean loadSubtitles(String mediaPath){
        boolean res = false;
        // Cleared before the search, so if no file is found the old cues are gone and the method
        // returns false.
        cues = new ArrayList<>();
        currentIndex = 0;
        if(mediaPath != null){
            // A .smi file is used in preference to a .srt one. The result is true even if the
            // parser returns an empty list.
            File smiSubtitles = FileUtil.findFile(Uri.parse(mediaPath), ".smi");
            if(smiSubtitles != null){
                cues = SmiParser.parseFile(smiSubtitles.getPath());
                res = true;
            }
            else {
                File srtSubtitles = FileUtil.findFile(Uri.parse(mediaPath), ".srt");
                if(srtSubtitles != null) {
                    cues = SrtParser.parseFile(srtSubtitles.getPath());
                    res = true;
                }
            }
        }
        return res;
    }
}
