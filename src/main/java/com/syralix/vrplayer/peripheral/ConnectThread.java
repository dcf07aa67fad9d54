package com.syralix.vrplayer.peripheral;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.widget.Toast;

import java.io.IOException;
import java.util.UUID;

/**
 * The ConnectThread class is a class that represents a thread to connect
 * to the provided Bluetooth device.
 */
class ConnectThread extends Thread {

    /** The BluetoothManager class */
    final BluetoothManager manager;

    /**
     * Class constructor. You need to provide the BluetoothManager object in
     * order for the class to function accordingly.
     * @param manager is the underlying BluetoothManager object.
     * @param device is the Bluetooth device to connect to.
     */
    public ConnectThread(BluetoothManager manager, BluetoothDevice device) {
        this.manager = manager;
        manager.device = device;
        BluetoothSocket tmp = null;
        try {
            // This is the standard Serial Port Profile UUID. If socket creation fails, socket
            // stays null and run() throws a NullPointerException, which connectBluetooth catches.
            tmp = device.createRfcommSocketToServiceRecord(UUID
                    .fromString("00001101-0000-1000-8000-00805f9b34fb"));
        } catch (IOException e) {
        }
        manager.socket = tmp;
    }

    /**
     * The class' entry point. This method is executed when the <code>run</code>
     * method is called.
     */
    @Override
    public void run() {
        // Cancelling any ongoing discovery before connecting
        manager.bluetoothAdapter.cancelDiscovery();

        try {
            manager.socket.connect();
            // Set only after connect returns, so cues are never posted for a socket still
            // connecting.
            manager.connected = true;
            Toast.makeText(manager.activity.getApplicationContext(), "Device '"+manager.device.getName()+"' is connected", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            try {
                Toast.makeText(manager.activity.getApplicationContext(), "Unable to connect device '"+manager.device.getName()+"'", Toast.LENGTH_LONG).show();
                manager.connected = false;
                manager.socket.close();
            } catch (IOException ex) {
                // Error closing the socket
            }

            // Returning here leaves the streams unset, so sendData writes nothing for the failed
            // device.
            return;
        }

        // If the connection works, set up the socket streams
        new StreamThread(manager, manager.socket);
    }
}
