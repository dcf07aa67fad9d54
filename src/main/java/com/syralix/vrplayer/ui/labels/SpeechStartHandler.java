package com.syralix.vrplayer.ui.labels;

import com.syralix.vrplayer.controller.RefreshListener;

class SpeechStartHandler implements RefreshListener {
    final VoiceManager outer;
    SpeechStartHandler(VoiceManager manager) {
        this.outer = manager;
    }
    @Override
    public void onRefresh() {
        // Every voice command request starts a new speech recognition pass.
        outer.startListening();
    }
}
