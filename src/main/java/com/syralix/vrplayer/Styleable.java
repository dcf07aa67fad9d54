package com.syralix.vrplayer;

/**
 * Attribute sets read with obtainStyledAttributes. SeekBarPreference holds min, max and units at
 * indexes 0, 1 and 2, as declared in res/values/attrs.xml.
 */
public final class Styleable {
    public static final int[] SeekBarPreference = com.syralix.vrplayerfree.R.styleable.SeekBarPreference;
}
