/*
 * Maps each frame format to the texture rectangle each eye samples and to the aspect ratio of one
 * eye's picture. It also converts between a format, its ordinal index and its short label. The
 * ordinal is the index used in saved state and in listener calls, so reordering the constants
 * changes what a stored index means.
 */
package com.syralix.vrplayer.controller.projection;

/**
 * The frame format, in the order of the format icons and actions 28 to 30: which part of the
 * picture each eye sees. Eye types are those the renderer passes to draw: 0 one view for both
 * eyes, 1 the left eye, 2 the right eye. Texture parts are {u, v, width, height} with v = 0 at the
 * top of the picture.
 */
public enum DisplayMode {
    /** The whole picture for both eyes. */
    MONO("mono"),
    /** The left half for the left eye (and the single view), the right half for the right eye. */
    SIDE_BY_SIDE("sbs"),
    /** The top half for the left eye (and the single view), the bottom half for the right eye. */
    OVER_UNDER("tab");

    /**
     * Only the right eye is tested; eye types 0 and 1 both take the first half.
     */
    public static final int EYE_RIGHT = 2;

    private final String label;

    DisplayMode(String label) {
        this.label = label;
    }

    public int getIndex() {
        return ordinal();
    }

    public String getLabel() {
        return label;
    }

    public float[] getEyeTexture(int eyeType) {
        // SIDE_BY_SIDE with eye 2 gives {0.5, 0, 0.5, 1}, the right half, and with eye 1 gives {0,
        // 0, 0.5, 1}. Each call returns a new array.
        float second = eyeType == EYE_RIGHT ? 0.5f : 0.0f;
        switch (this) {
            case SIDE_BY_SIDE:
                return new float[] { second, 0.0f, 0.5f, 1.0f };
            case OVER_UNDER:
                return new float[] { 0.0f, second, 1.0f, 0.5f };
            default:
                return new float[] { 0.0f, 0.0f, 1.0f, 1.0f };
        }
    }

    /**
     * The aspect ratio of one eye's picture in a frame of the given ratio. A frame at least 2.5
     * wide in side by side (3840x1080) or at most 1 wide in over under (1920x2160) holds two full
     * pictures; narrower and wider ones hold two squeezed pictures that fill the frame's shape.
     */
    public float getEyeAspect(float frameAspect) {
        // 3840x1080 is 3.56, at least 2.5, so each eye gets 1.78. A 1920x1080 side-by-side frame
        // is 1.78, below 2.5, so each eye keeps 1.78.
        if (this == SIDE_BY_SIDE && frameAspect >= 2.5f)
            return frameAspect / 2.0f;
        // 1920x2160 is 0.89, at most 1, so each eye gets 1.78.
        if (this == OVER_UNDER && frameAspect <= 1.0f)
            return frameAspect * 2.0f;
        return frameAspect;
    }

    /**
     * Null for an index outside 0..2.
     */
    public static DisplayMode fromIndex(int index) {
        DisplayMode[] modes = values();
        return index >= 0 && index < modes.length ? modes[index] : null;
    }

    /**
     * A name ("mono", "sbs", "tab") or an index; null for anything else.
     */
    public static DisplayMode parse(String text) {
        // Case and surrounding spaces are ignored, so " SBS " and "1" both give SIDE_BY_SIDE; a
        // null text throws NullPointerException.
        String value = text.trim().toLowerCase();
        for (DisplayMode mode : values()) {
            if (mode.label.equals(value) || String.valueOf(mode.ordinal()).equals(value))
                return mode;
        }
        return null;
    }
}
