package com.syralix.vrplayer.peripheral;

import com.syralix.vrplayer.controller.PlaybackListener;
import com.syralix.vrplayer.playback.MediaInfo;

/**
 * The PlayerStateListener class is a class that listens to all changes within the
 * playback state and determines how to regulate the Bluetooth I/O.
 */
class PlayerStateListener implements PlaybackListener {

    /** The BluetoothManager class */
    final BluetoothManager manager;

    /**
     * Class constructor. You need to provide the BluetoothManager object in
     * order for the class to function accordingly.
     * @param manager is the underlying BluetoothManager object.
     */
    PlayerStateListener(BluetoothManager manager) {
        this.manager = manager;
    }

    /**
     * The onPlaybackEnd method determines what to do when playback stops;
     * such as disconnecting from the device and releasing all listeners.
     */
    @Override
    public void onPlaybackEnd() {
        /** Destroying the cues */
        if(manager.cues != null) {
            // disconnect clears the cues too, but it runs only when connected, so the list is
            // cleared here unconditionally.
            manager.cues.clear();
        }

        /** Disconnecting the device */
        if(manager.connected) {
            // The disconnect toast appears only if a device was actually connected.
            manager.disconnect();
        }

        /** Removing the listeners */
        manager.controller.removePlaybackListener(manager.playerListener);
        // Both listeners are added again by CuePresetListener on the next preset load that yields
        // cues.
        manager.config.removeConfigListener(manager.configListener);
    }

    /**
     * @param mediaInfo the new media
     */
    @Override
    public void onMediaChanged(MediaInfo mediaInfo) {
        /** Stopping the cues if there is no media or it is a picture, else starting them */
        if(mediaInfo == null || mediaInfo.isPicture())
            manager.stopPlayback();
        else
            manager.startPlayback();
    }

    /**
     * @param playing whether the player has starting or stopping playback
     */
    @Override
    public void onPlayingChanged(boolean playing) {
        /** If the playing state has changed, start the this class' core methods */
        if(playing)
            manager.startPlayback();
        else
            manager.stopPlayback();
    }

    /**
     * Called when the player is reset; resumes the cues if the player is playing.
     */
    @Override
    public void onReset() {
        /** If the player is playing after reset has been called, resume playback */
        if(manager.controller.isPlayerPlaying()) {
            // A reset restarts the ticker only while the player is playing. A paused player leaves
            // it stopped.
            onPlayingChanged(true);
        }
    }
}
