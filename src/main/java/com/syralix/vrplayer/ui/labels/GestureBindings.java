package com.syralix.vrplayer.ui.labels;

// Action index assigned to each gesture or key.
public class GestureBindings {
    public int doubleTapAction = 4;
    public int longPressAction = 3;
    public int playPauseKey = 3;
    /**
     * Zero leaves that volume key unconsumed. A shakeAction of 0 sets sensorDisabled.
     */
    public int volumeUpKey = 0;
    public int volumeDownKey = 0;
    public int shakeAction = 0;
    public int recenterKey = 0;
}
