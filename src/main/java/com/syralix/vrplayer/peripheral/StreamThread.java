package com.syralix.vrplayer.peripheral;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The StreamThread class is a class that opens the input and output
 * streams between the application and a Bluetooth device.
 */
class StreamThread extends Thread {

    /** The BluetoothManager class */
    final BluetoothManager manager;

    /**
     * Class constructor. You need to provide the BluetoothManager object in
     * order for the class to function accordingly.
     * @param manager is the underlying BluetoothManager object.
     * @param socket is the connected Bluetooth socket.
     */
    public StreamThread(BluetoothManager manager, BluetoothSocket socket) {
        this.manager = manager;
        manager.socket = socket;
        InputStream tmpIn = null;
        OutputStream tmpOut = null;

        /** Getting the input and output streams */
        try {
            tmpIn = socket.getInputStream();
            tmpOut = socket.getOutputStream();
        } catch (IOException e) {
            // Without its streams the device can take no cue: the socket is closed and the
            // manager is no longer connected.
            manager.disconnect();
        }

        // The streams are assigned in the constructor, so they are usable as soon as the object is
        // built, with no call to start() or run().
        manager.inputStream = tmpIn;
        manager.outputStream = tmpOut;
    }

    /**
     * The class' entry point. This method is executed when the <code>run</code>
     * method is called.
     */
    @Override
    public void run() {

    }
}
