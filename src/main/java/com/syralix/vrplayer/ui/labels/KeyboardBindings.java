/*
 * Plain holder of one public, mutable int per key, where each value is the index of the action
 * that key runs and 0 means no action. The defaults below give the layout in the class comment. A
 * key is rebound by assigning its field, and any key may share an index with another.
 */
package com.syralix.vrplayer.ui.labels;

/**
 * Action index assigned to each keyboard key; 0 does nothing. Space or P plays and pauses, S
 * stops, R and F rewind and fast forward, B and N go back and next, C recenters, X and 0 reset
 * the plane, I and O zoom, M or Enter shows or hides the menu and Escape closes it, T switches
 * passthrough, V listens for a voice command, 1 to 6 pick the projection and 7 to 9 the format.
 */
public class KeyboardBindings {
    public int keyA = 0;
    public int keyB = 13;
    public int keyC = 18;
    public int keyD = 0;
    public int keyE = 0;
    public int keyF = 12;
    public int keyG = 0;
    public int keyH = 0;
    public int keyI = 26;
    public int keyJ = 0;
    public int keyK = 0;
    public int keyL = 0;
    /**
     * Enter holds the same index 3, so both keys toggle the menu.
     */
    public int keyM = 3;
    public int keyN = 14;
    public int keyO = 27;
    /**
     * Space holds the same index 9, so either key plays and pauses.
     */
    public int keyP = 9;
    public int keyQ = 0;
    public int keyR = 11;
    public int keyS = 10;
    public int keyT = 5;
    public int keyU = 0;
    public int keyV = 6;
    public int keyW = 0;
    /**
     * Key 0 holds the same index 17, so both keys reset the plane.
     */
    public int keyX = 17;
    public int keyY = 0;
    public int keyZ = 0;
    public int key1 = 19;
    public int key2 = 20;
    public int key3 = 21;
    public int key4 = 22;
    public int key5 = 23;
    public int key6 = 24;
    public int key7 = 28;
    public int key8 = 29;
    public int key9 = 30;
    public int key0 = 17;
    /**
     * All function keys, modifiers, Tab, Insert and Delete start unbound at 0.
     */
    public int keyF1 = 0;
    public int keyF2 = 0;
    public int keyF3 = 0;
    public int keyF4 = 0;
    public int keyF5 = 0;
    public int keyF6 = 0;
    public int keyF7 = 0;
    public int keyF8 = 0;
    public int keyF9 = 0;
    public int keyF10 = 0;
    public int keyF11 = 0;
    public int keyF12 = 0;
    public int keyEscape = 4;
    public int keyEnter = 3;
    public int keyShiftLeft = 0;
    public int keyShiftRight = 0;
    public int keyAltLeft = 0;
    public int keyAltRight = 0;
    public int keyCtrlLeft = 0;
    public int keyCtrlRight = 0;
    public int keyTab = 0;
    public int keySpace = 9;
    /**
     * Page Up and Page Down reuse the indexes of B and N, so they go back and next.
     */
    public int keyPageUp = 13;
    public int keyPageDown = 14;
    public int keyInsert = 0;
    public int keyDelete = 0;
}
