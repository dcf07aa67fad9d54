/*
 * Default action indexes that DpadKeyController sends to handleKeyAction until config supplies its
 * own DpadBindings; indexes may repeat, as Start and Select both hold 3.
 */
package com.syralix.vrplayer.ui.labels;

// Action index assigned to each gamepad key.
public class DpadBindings {
    public int dpadUp = 13;
    public int dpadDown = 14;
    public int dpadLeft = 11;
    public int dpadRight = 12;
    public int buttonX = 9;
    public int buttonA = 4;
    public int buttonY = 5;
    public int buttonB = 6;
    public int buttonStart = 3;
    public int buttonSelect = 3;
    public int buttonL1 = 18;
    public int buttonR1 = 17;
    public int unusedKeyM = 27;
    public int unusedKeyN = 26;
    public int thumbLeft = 0;
    public int thumbRight = 0;
}
