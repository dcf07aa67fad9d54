/*
 * Names the six projections and converts between them, their indexes and their labels. The index
 * is the constant's ordinal, so the order of the constants is the numbering that fromIndex, parse
 * and ScreenPlane's int field rely on. Inserting or reordering a constant renumbers every later
 * one.
 */
package com.syralix.vrplayer.controller.projection;

/**
 * The shape the picture is shown on, in the order of MediaInfo, the projection icons and actions
 * 19 to 24. The names are the words MediaInfo finds in file names, and the ones a preset uses.
 */
public enum ProjectionType {
    PLANE("plane"),
    /** The whole equirectangular picture around the viewer. */
    SPHERE("sphere"),
    /** Half a sphere in front of the viewer, the picture's left and right edges 90 degrees aside. */
    DOME("dome"),
    /** A 180 degree fisheye picture (a circle in the frame) on the half sphere in front. */
    FULL_DOME("fulldome"),
    /** Six faces in a 3x2 layout: right, left, up on the top row; down, front, back below. */
    CUBE("cube"),
    /** A curved screen that closes into a full cylinder for pictures wider than 2 pi. */
    CYLINDER("cylinder");

    private final String label;

    ProjectionType(String label) {
        this.label = label;
    }

    public int getIndex() {
        return ordinal();
    }

    public String getLabel() {
        return label;
    }

    /**
     * Null for an index outside 0..5.
     */
    public static ProjectionType fromIndex(int index) {
        ProjectionType[] types = values();
        // values() gives a fresh array on each call. An index of 6 or -1 gives null.
        return index >= 0 && index < types.length ? types[index] : null;
    }

    /**
     * A name such as "sphere" or an index such as "1"; null for anything else.
     */
    public static ProjectionType parse(String text) {
        // text must not be null, because trim throws on it. "  Sphere " becomes "sphere" and
        // matches SPHERE.
        String value = text.trim().toLowerCase();
        for (ProjectionType type : values()) {
            // Each constant matches its label or its ordinal written as digits, so "1" also gives
            // SPHERE, while "01" matches nothing.
            if (type.label.equals(value) || String.valueOf(type.ordinal()).equals(value))
                return type;
        }
        return null;
    }
}
