package com.syralix.vrplayer.peripheral;

/**
 * The CueTicker class is a class that describes the main Cue Ticker, which is
 * a class that is responsible for sending each Cue once the media time has
 * reached it.
 */
class CueTicker implements Runnable {

    /** The Bluetooth Manager class */
    final BluetoothManager manager;

    /**
     * Class constructor. You need to provide the BluetoothManager object in order
     * for the class to function accordingly.
     * @param manager is the underlying BluetoothManager object.
     */
    CueTicker(BluetoothManager manager) {
        this.manager = manager;
    }

    /**
     * The run method is the core method of the Cue Ticker that is responsible
     * for getting the next cue and sends it, then re-posting itself on the
     * Handler.
     */
    @Override
    public void run() {
        /** Getting the current cue */
        if(manager.cues != null && manager.cues.size() != 0 && manager.currentCueIndex < manager.cues.size()) {
            /** Declaring cue attributes */
            long position = (long) manager.controller.getPosition();
            long cueTime = 0;
            long prevCueTime = 0;
            long nextCueTime = 0;

            /** Checking whether a previous and a next cue exist */
            boolean prevCueExists = (manager.currentCueIndex > 0);
            // The cue at currentCueIndex is due while the position lies between its time and the
            // next cue's time. For the last cue, the media duration is the upper bound.
            boolean nextCueTimeExists = (manager.currentCueIndex + 1 < manager.cues.size());

            /** Getting the cue times */
            if(prevCueExists) {
                prevCueTime = manager.cues.get(manager.currentCueIndex-1).getTime();
            }
            cueTime = manager.cues.get(manager.currentCueIndex).getTime();
            if(nextCueTimeExists) {
                nextCueTime = manager.cues.get(manager.currentCueIndex+1).getTime();
            } else {
                nextCueTime = (long) manager.controller.getDuration();
            }

            /**
             * The core logic for running an individual cue
             * Ensure that the current Cue run time is between its time an the time of the next cue
             */
            if(position >= cueTime && position <= nextCueTime) {
                /** Executing a Cue and initializing a new Cue ticker */
                manager.sendData(manager.cues.get(manager.currentCueIndex).getText());

                /** Incrementing the current Cue index */
                manager.currentCueIndex++;

                /** Pointing to a new Cue ticker */
                manager.handler.postDelayed(this, cueTime - position);
            } else {
                /** Ensure that the playback time is earlier than the current Cue time */
                if(position < cueTime && position >= prevCueTime){
                    /** Removing any pending Cue Ticker and creating a new one */
                    manager.handler.removeCallbacks(this);
                    // Waiting case: the position lies between the previous cue and this one. For a
                    // cue at 12000 ms and a position of 9500 ms, the ticker runs again in 2500 ms.
                    manager.handler.postDelayed(this, cueTime - position);
                } else {
                    /** Looking up the Cue for the current media time */
                    manager.currentCueIndex = manager.findCueIndex(position);
                    // After a seek outside the window, findCueIndex resynchronises the index. The
                    // cue it picks may already be past, and a delay of zero or less makes the
                    // Handler run the ticker as soon as possible. Once the index reaches the list
                    // size, the ticker stops until startPlayback posts it again.
                    cueTime = manager.cues.get(manager.currentCueIndex).getTime();
                    manager.handler.postDelayed(this, cueTime - position);
                }
            }
        }
    }
}
