/*
 * Holds one list row: the displayed name, returned by toString for the adapter, and its icon
 * resource id.
 */
package com.syralix.vrplayer.ui.files;

class FileEntry {
    public final String name;
    public final int iconResId;

    public FileEntry(String name, Integer iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    @Override
    public String toString() {
        return name;
    }

}
