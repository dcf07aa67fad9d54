package com.syralix.vrplayer.peripheral;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.syralix.vrplayer.util.TimeFormatter;
import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.PlaybackListener;
import com.syralix.vrplayer.controller.config.ConfigListener;
import com.syralix.vrplayer.controller.config.VrConfig;
import com.syralix.vrplayer.controller.preset.PresetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;

/**
 * BluetoothManager is a class intended to manage Bluetooth peripherals. When a
 * preset is loaded, it parses the cues from it, and while playback is running
 * it writes every cue whose time has been reached to the connected Bluetooth
 * device.
 */
public class BluetoothManager {

    /** Generic log names to output information about the runtime */
    private static String logTag = "BluetoothManager";

    /** The Device Bluetooth attributes */
    String deviceAddress;
    /**
     * These fields are filled in by ConnectThread and StreamThread. connected becomes true only
     * after the socket's connect call returns, and startPlayback posts the ticker only while it is
     * true.
     */
    BluetoothAdapter bluetoothAdapter;
    BluetoothDevice device;
    BluetoothSocket socket;
    InputStream inputStream;
    OutputStream outputStream;
    boolean connected;

    /** The Application and Player attributes */
    Activity activity;
    PlaybackController controller;
    private PresetManager presetManager;
    VrConfig config;

    /**
     * The Cue logic are attributes that stores the cues to be played along
     * with the cues, as well as logic to help execute the ones who are
     * within the current media time
     */
    ArrayList<Cue> cues = new ArrayList<>();
    /**
     * Index of the next cue the CueTicker will send. CueTicker advances it after each send and
     * resets it through findCueIndex when the media position leaves the expected window.
     */
    int currentCueIndex;
    /**
     * Appended to every message in sendData. A null or empty value sends the cue text unchanged.
     */
    private String terminator;

    /**
     * The Listeners and Handlers are attributes that executes specific instructions
     * based on particular context like when a cue occurs or when the playback state
     * changes
     */
    Handler handler;
    /**
     * The same instance is passed to postDelayed and removeCallbacks. Replacing it while it is
     * posted would leave the old one running.
     */
    private Runnable cueTicker;
    PlaybackListener playerListener;
    ConfigListener configListener;

    /**
     * Class constructor. You need to provide the Activity, PlaybackController,
     * PresetManager and VrConfig objects so that the class functions accordingly.
     * @param activity is the underlying Activity object
     * @param controller is the PlaybackController object
     * @param presetManager is the PresetManager object
     * @param config is the VrConfig object
     */
    public BluetoothManager(Activity activity, PlaybackController controller, PresetManager presetManager, VrConfig config) {
        // The listeners created below use these fields without null checks, so missing objects are
        // rejected here.
        if(activity == null) throw new IllegalArgumentException("activity parameter cannot be null");
        if(controller == null) throw new IllegalArgumentException("controller parameter cannot be null");
        if(presetManager == null) throw new IllegalArgumentException("presetManager parameter cannot be null");
        if(config == null) throw new IllegalArgumentException("config parameter cannot be null");

        /** Overall attributes initialization methods */
        this.activity = activity;
        this.controller = controller;
        this.presetManager = presetManager;
        this.config = config;

        /** Initializing all classes and attributes */
        initListeners();

        /** Register the application Listeners */
        registerPresetListener();
    }

    /**
     * The findCueIndex method is a method that looks for the last Cue whose
     * time has been reached at the current media time and retrieves its index
     * @param position is the current media time
     * @return the index of the last Cue reached, or 0 if none has been reached
     */
    int findCueIndex(long position) {
        // Assumes cues are in ascending time order, because the loop stops at the first cue not
        // yet reached. With times 0, 5000 and 10000 ms and position 7000, this returns 1. An empty
        // list or a position before the first cue returns 0.
        int index = 0;
        for(int i = 0; i < cues.size(); i ++) {
            /** Getting the current Cue time vs the current media time */
            Cue curr = cues.get(i);
            if(position >= curr.getTime()) {
                /** If the media time has passed the current cue time, we continue checking */
                index = i;
            } else {
                /** If the cue time has not yet been reached, we save the previous one */
                if(i > 0) {
                    index = i - 1;
                } else {
                    index = 0;
                }
                break;
            }
        }
        return index;
    }

    /**
     * The sendData method is a method that sends data to the connected
     * bluetooth device.
     * @param data is a String object that represents the message that will be sent
     */
    void sendData(String data) {
        // Failures are only logged, so one failed write does not stop the ticker. Until
        // StreamThread sets outputStream, nothing is written. getBytes uses the platform default
        // charset, which is UTF-8 on Android.
        try {
            /** Appending the end-of-data string */
            if(terminator != null && !terminator.isEmpty()) {
                data +=  terminator;
            }
            /** Writing the data to the outstream */
            if(outputStream != null) {
                outputStream.write(data.getBytes());
                outputStream.flush();
            }
        } catch (Exception e) {
            Log.e(logTag, "Error while sending data: "+e.toString());
        }
    }

    /**
     * The parseCues method is a method that takes an unparsed cue set and
     * process it into a usable ArrayList that can determine when to send a
     * message to the connected bluetooth device.
     * @param cueData is the entire cue set
     * @param cueToken is the character separating each individual cue
     * @param timeToken is the character separating the cue time and the value parts
     * @param terminator is the character or token the indicates the end-of-byte stream
     */
    final void parseCues(String cueData, String cueToken, String timeToken, String terminator) {
        /** Saving the end-of-byte stream */
        this.terminator = terminator;

        /** Splitting the cues by the provided token */
        String[] cues = cueData.split(cueToken);

        /** Refreshing the Cues array */
        this.cues = new ArrayList<>();

        /** Going through each Cue, extracting the time information*/
        for(String cue : cues) {
            // cueToken and timeToken are regular expressions for String.split, so a token like "|"
            // must be escaped. Pieces without the time token are dropped. The limit of 2 keeps any
            // later time tokens inside the cue text.
            if(cue.contains(timeToken)) {
                String[] cueParts = cue.split(timeToken, 2);
                if (cueParts.length==2) {
                    /** Getting the time part and converting it to milliseconds */
                    String stringTime = cueParts[0];
                    long time = TimeFormatter.parse(stringTime);

                    /** Creating a new Cue */
                    Cue newCue = new Cue(time, 0L, cueParts[1]);
                    // Cues are kept in text order. findCueIndex and CueTicker depend on ascending
                    // times, so the cue set must be written in time order.
                    this.cues.add(newCue);
                }
            }
        }

        /** Starting or stopping the Cues */
        if(this.cues == null || this.cues.isEmpty()) {
            // An empty result stops the ticker. The previous cue list has already been replaced,
            // so nothing from the old preset is sent.
            stopPlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * The initListeners method is a method that initializes all listeners used
     * in this class.
     */
    private void initListeners() {
        /** Initializing Handler */
        handler = new Handler();
        /** Initializing the Cue Ticker */
        cueTicker = new CueTicker(this);
        /** Initializing the PlayerStateListener */
        playerListener = new PlayerStateListener(this);
        /** Initializing the ConfigListener */
        configListener = new PresetWatcher(this);
    }

    /**
     * The registerPresetListener method is a method that registers a Preset
     * Listener to PresetManager so that the application can detect when a
     * Preset has been loaded.
     */
    private void registerPresetListener() {
        // Registered once, at construction. The playback and config listeners are added later,
        // only when a loaded preset yields cues.
        presetManager.addPresetLoadListener(new CuePresetListener(this));
    }

    /**
     * The startPlayback method is a method that executes all commands to start
     * the playback of cues
     */
    final void startPlayback() {
        // Removing before posting keeps at most one ticker pending, so repeated calls do not send
        // cues twice. CuePresetListener parses before it connects, so on a first load the ticker
        // is not posted here. It starts on a later playing change or reset.
        if(handler != null) {
            handler.removeCallbacks(cueTicker);
            if(connected) {
                handler.postDelayed(cueTicker, 0);
            }
        }
    }

    /**
     * The stopPlayback method is a method that executes all commands to stop
     * the playback of cues.
     */
    final void stopPlayback() {
        if(handler != null) {
            handler.removeCallbacks(cueTicker);
        }
    }

    /**
     * The connectBluetooth method is a method that executes all commands to
     * connect to an external Bluetooth device that is present at the provided
     * address.
     */
    final void connectBluetooth() {
        /** Getting the Bluetooth device address from the preset */
        deviceAddress = config.getDeviceAddress();
        // "0" is the no-device value. PresetWatcher also uses it to trigger a disconnect.
        if(deviceAddress != null && !deviceAddress.equals("0")) {
            /** Device preset exists; it is not the default value */
            try {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if(bluetoothAdapter == null) {
                    Log.d(logTag, "Error while creating Bluetooth Adapter");
                } else {
                    Log.d(logTag, "Bluetooth Adapter created");
                    // A disabled adapter is only logged. No connection is attempted and the user
                    // is not prompted.
                    if(!bluetoothAdapter.isEnabled()) {
                        Log.d(logTag, "Bluetooth is currently disabled on this device");
                    } else {
                        Log.d(logTag, "Bluetooth Adapter is enabled");
                        Log.d(logTag, "Device '"+bluetoothAdapter.getName()+"' is ready at '"+bluetoothAdapter.getAddress()+"'");

                        /** Looping through each existing device to find a matching address */
                        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                        // Only bonded devices are considered. The configured address must equal
                        // getAddress exactly, because String.equals is case-sensitive.
                        if(pairedDevices.size() > 0) {
                            Log.d(logTag, "There is at least 1 paired bluetooth device");
                            for (BluetoothDevice d : pairedDevices) {
                                /** Current device is the device we need to connect to */
                                if(d.getAddress().equals(deviceAddress)) {
                                    device = d;

                                    /** Create the ConnectThread I/O class */
                                    ConnectThread connThread = new ConnectThread(this, device);
                                    // run() is called directly rather than start(), so connect and
                                    // stream setup finish on this thread before the loop
                                    // continues.
                                    connThread.run();
                                }
                                Log.d(logTag, "Found '"+d.getName()+"' at '"+d.getAddress()+"'");
                            }
                        } else {
                            Log.d(logTag, "No bluetooth device paired");
                        }
                    }
                }
            } catch (Exception e) {
                // Catches everything, including a NullPointerException from ConnectThread when
                // socket creation failed. The connected flag keeps its earlier value.
                Log.e(logTag, "Error while initializing bluetooth connection");
            }
        }
    }

    /**
     * The disconnect method is a method that disconnects the current
     * Bluetooth device. This method is called when:
     * (1) The media playback ends;
     * (2) The device address is set to "0".
     */
    final void disconnect() {
        /** Closing the socket */
        if(socket != null && socket.isConnected()) {
            // The socket is closed only if it reports connected. A close failure is ignored
            // because the state is reset below either way.
            try {
                socket.close();
            } catch (IOException e) {
                /** If the socket cannot be closed, just ignore it */
            }
        }

        /** Destroying the existing cues */
        if(cues != null) {
            // Clearing the list makes the ticker's size check fail, so it stops reposting itself.
            cues.clear();
        }

        /** Updating the Bluetooth status */
        connected = false;

        /** Notifying the user */
        Toast.makeText(activity.getApplicationContext(), "Bluetooth device is disconnected", Toast.LENGTH_LONG).show();
    }

    /**
     * The release method is a method that destroys all attributes in the
     * class and allows for garbage collection.
     */
    public void release() {
        /** Cue related attributes */
        cues = null;
        // After release, handler is null, which makes startPlayback and stopPlayback no-ops, and
        // cues is null, which makes the ticker skip its work.
        deviceAddress = null;

        /** Cue sending related attributes */
        terminator = null;
        if(handler != null) {
            handler.removeCallbacks(cueTicker);
        }
        handler = null;
        cueTicker = null;

        /** Bluetooth related attributes */
        bluetoothAdapter = null;

        if(socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        device = null;

        /** I/O related attributes */
        if(outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        outputStream = null;
        if(inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        inputStream = null;
    }
}
