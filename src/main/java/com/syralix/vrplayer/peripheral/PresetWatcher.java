package com.syralix.vrplayer.peripheral;

import com.syralix.vrplayer.controller.config.ConfigListener;

/**
 * The PresetWatcher class is a class that is designed to listen to
 * any changes within the preset such as the device address.
 */
class PresetWatcher implements ConfigListener {

    /** The BluetoothManager class */
    final BluetoothManager manager;

    /**
     * Class constructor. You need to provide the BluetoothManager object in
     * order for the class to function accordingly.
     * @param manager is the underlying BluetoothManager object.
     */
    PresetWatcher(BluetoothManager manager) {
        // The watcher reacts only when the configured address differs from manager.deviceAddress,
        // which connectBluetooth fills in. A new value of "0" disconnects, and any other new
        // address reconnects.
        this.manager = manager;
    }

    /**
     * The onConfigChanged method is a method that determines what to do in
     * the case that the preset has changed such as the device address
     */
    @Override
    public void onConfigChanged() {
        /** Disconnecting the old device if a new one is provided */
        if(!manager.deviceAddress.equals(manager.config.getDeviceAddress())) {

            /** Setting the new address */
            manager.deviceAddress = manager.config.getDeviceAddress();

            /** Determining if the Bluetooth is being shut off (i.e., No-Device) */
            if(manager.config.getDeviceAddress().equals("0"))
                manager.disconnect();
            else /** Otherwise, opening a connection to the new device */
                manager.connectBluetooth();
        }
    }
}
