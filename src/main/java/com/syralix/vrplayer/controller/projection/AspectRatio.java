/*
 * An immutable float ratio with value equality, which lets PresetManager skip the notice when the
 * same ratio is set again.
 */
package com.syralix.vrplayer.controller.projection;

/**
 * The width to height ratio of the video frame (from the player when auto aspect is on, or from
 * a preset); 16:9 until one is known.
 */
public final class AspectRatio {
    public static final AspectRatio DEFAULT = new AspectRatio(16.0f / 9.0f);

    private final float ratio;

    public AspectRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * "16:9" or "1.78"; null when the text is neither or the ratio is not above 0.
     */
    public static AspectRatio parse(String text) {
        try {
            // "16:9" splits into two parts and gives 1.777…; "1.78" is one part. "4:3:1" has three
            // parts, so only "4" is parsed, giving 4.
            String[] parts = text.trim().split(":");
            float ratio = parts.length == 2
                    ? Float.parseFloat(parts[0]) / Float.parseFloat(parts[1])
                    : Float.parseFloat(parts[0]);
            // "0:0" gives NaN, which fails ratio > 0, so it is rejected too.
            return ratio > 0 && !Float.isInfinite(ratio) ? new AspectRatio(ratio) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which agrees
        // with floatToIntBits in hashCode.
        return other instanceof AspectRatio && Float.compare(((AspectRatio) other).ratio, ratio) == 0;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(ratio);
    }
}
