package com.syralix.vrplayer.peripheral;

/**
 * The CuePresetListener class is a class that listens for the load of a
 * preset from the PresetManager object.
 */
class CuePresetListener implements com.syralix.vrplayer.controller.preset.PresetLoadListener {

    /** The BluetoothManager class */
    final BluetoothManager manager;

    /**
     * Class constructor. You need to provide the BluetoothManager object in
     * order for the class to function accordingly.
     * @param manager is the underlying BluetoothManager object.
     */
    CuePresetListener(BluetoothManager manager) {
        this.manager = manager;
    }

    /**
     * The onPresetLoaded method is the method that is responsible for determining
     * what to do when a preset has been successfully loaded
     * @param data is the entire cue set
     * @param dataToken is the character separating each individual cue
     * @param timeToken is the character separating the cue time and the value parts
     * @param stopToken is the character or token the indicates the end-of-byte stream
     */
    @Override
    public void onPresetLoaded(String data, String dataToken, String timeToken, String stopToken) {

        /** Parsing the Bluetooth cues */
        manager.parseCues(data, dataToken, timeToken, stopToken);

        /** Only if there are cues, run the methods below */
        if((manager.cues != null) && (manager.cues.size() > 0)) {
            // These listeners are added only after parseCues found at least one cue.
            // PlayerStateListener.onPlaybackEnd removes them again.
            manager.controller.addPlaybackListener(manager.playerListener);
            manager.config.addListener(manager.configListener);
            // If a device is already connected, a new preset with cues keeps using it.
            if(!manager.connected)
                manager.connectBluetooth();
        }
    }
}
