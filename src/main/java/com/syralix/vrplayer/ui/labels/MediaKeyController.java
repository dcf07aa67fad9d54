/*
 * Maps media transport keys to PlaybackController action indexes taken from the current
 * MediaBindings. The constructor registers a MediaKeyListener on VrConfig before loading bindings,
 * and each config change then replaces the bindings through refreshBindings; handleKey reads them
 * at each press.
 */
package com.syralix.vrplayer.ui.labels;

import android.view.KeyEvent;

import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;

public class MediaKeyController {
    /**
     * Replaced on every refresh and set to null by release; handleKey dereferences it, so it must
     * not be null while media keys arrive.
     */
    private MediaBindings bindings;
    private PlaybackController controller;

    @SuppressWarnings("FieldCanBeLocal")
    private VrConfig config;

    public MediaKeyController(PlaybackController controller, VrConfig config) {
        if (controller == null)
            throw new IllegalArgumentException("controller parameter cannot be null");
        if (config == null)
            throw new IllegalArgumentException("config parameter cannot be null");

        this.controller = controller;
        this.config = config;
        // A placeholder until refreshBindings loads the config's bindings two calls later.
        this.bindings = new MediaBindings();

        registerListener();

        refreshBindings();
    }

    private void registerListener() {
        config.addListener(new MediaKeyListener(this));
    }

    final void refreshBindings() {
        this.bindings = config.getMediaBindings();
    }

    public void release() {
        this.bindings = null;
    }

    /**
     * Covers twelve media key codes and returns true for the first press of any of them; other
     * keys and repeats return false.
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                // Play/pause, play and pause are separate codes with separate fields; by default
                // all three send 9, so each acts the same until config changes them.
                controller.handleKeyAction(bindings.playPause);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                controller.handleKeyAction(bindings.play);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                controller.handleKeyAction(bindings.pause);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
                controller.handleKeyAction(bindings.stop);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                controller.handleKeyAction(bindings.rewind);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                controller.handleKeyAction(bindings.fastForward);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                controller.handleKeyAction(bindings.previous);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                controller.handleKeyAction(bindings.next);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_RECORD) {
                controller.handleKeyAction(bindings.record);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE) {
                // The index is sent even when it is 0, which is the default for close and audio
                // track.
                controller.handleKeyAction(bindings.close);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_EJECT) {
                controller.handleKeyAction(bindings.eject);
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK) {
                controller.handleKeyAction(bindings.audioTrack);
                handled = true;
            }
        }
        return handled;
    }
}
