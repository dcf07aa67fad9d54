/*
 * Builds a single-level folder browser shown in an AlertDialog: loadDirectory scans one directory
 * into the entries array, and createDialog wraps that array in a list adapter with select and
 * cancel buttons. Entries and currentDir are shared state read by the adapter and the click
 * listeners, so loadDirectory must run before createDialog, and tapping a folder reloads the state
 * and reopens the dialog. Directory and file choices go to registered listeners through two
 * separate ListenerLists.
 */
package com.syralix.vrplayer.ui.files;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;

import com.syralix.vrplayer.util.FileUtil;
import com.syralix.vrplayerfree.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileBrowserDialog {

    final Activity activity;
    FileEntry[] entries;
    File currentDir;
    private ListenerList fileSelectionListeners = new ListenerList();
    private ListenerList directoryListeners = new ListenerList();

    /**
     * Falls back to the external storage root when the start path does not exist, so the first
     * scan has a directory to read.
     */
    public FileBrowserDialog(final Activity activity, File initialPath) {
        this.activity = activity;
        if (!initialPath.exists())
            initialPath = Environment.getExternalStorageDirectory();
        loadDirectory(initialPath);
    }

    // Dispatch a file selection event to all listeners
    final void notifyFileSelected(File file) {
        fileSelectionListeners.dispatch(new FileSelectedEvent(this, file));
    }

    // Dispatch a directory change event to all listeners
    final void notifyDirectoryChanged(File file) {
        directoryListeners.dispatch(new DirectoryChangedEvent(this, file));
    }

    /**
     * Maps a list entry name to a File: ".." yields the parent of currentDir, and any other name
     * is taken relative to currentDir.
     */
    File resolveFile(String fileName) {
        if (fileName.equals("..")) {
            return currentDir.getParentFile();
        } else {
            return new File(currentDir, fileName);
        }
    }

    /**
     * Rebuilds entries in a fixed order: the parent link first, then subfolders sorted
     * case-insensitively, then files sorted by FileComparator. Files that are not video, picture
     * or playlist are left out, and a missing directory leaves entries empty.
     */
    void loadDirectory(File directory) {

        currentDir = directory;
        List<FileEntry> dirFiles = new ArrayList<FileEntry>();
        if (directory.exists()) {
            // A root directory has no parent, so no ".." entry is offered there.
            if (directory.getParentFile() != null) {
                dirFiles.add(new FileEntry("..", R.drawable.ic_action_back));
            }
            String[] subDirs = directory.list(new DirectoryFilter(this));
            // list returns null on an I/O error; an empty array keeps the sort and loop working.
            if (subDirs == null) {
                subDirs = new String[0];
            }
            Arrays.sort(subDirs, new CaseInsensitiveComparator(this));
            for (String di : subDirs) {
                dirFiles.add(new FileEntry(di, R.drawable.ic_action_collection_light));
            }

            File[] files = directory.listFiles(new RegularFileFilter(this));
            if (files == null) {
                files = new File[0];
            }
            Arrays.sort(files, new FileComparator(this));

            for (File file : files) {
                String fName = file.getName();

                if (FileUtil.isVideo(fName)) {
                    dirFiles.add(new FileEntry(fName, R.drawable.ic_action_slideshow));
                } else if (FileUtil.isPicture(fName)) {
                    dirFiles.add(new FileEntry(fName, R.drawable.ic_action_picture_light));
                } else if (FileUtil.isPlaylist(fName)) {
                    dirFiles.add(new FileEntry(fName, R.drawable.ic_action_view_as_list_light));
                }

            }

        }

        // Array order fixes list positions, which ItemClickListener and FileListAdapter index
        // into.
        entries = new FileEntry[dirFiles.size()];
        dirFiles.toArray(entries);
    }

    /**
     * This method creates a dialog with a list of files to choose from, plus a button to
     * allow the currently browsed-to directory to be selected.
     */
    public Dialog createDialog() {

        FileListAdapter fileMapAdapter = new FileListAdapter(
                this,
                activity,
                android.R.layout.select_dialog_item,
                android.R.id.text1,
                entries);

        AlertDialog.Builder adbuilder = new AlertDialog.Builder(activity);
        adbuilder.setTitle(currentDir.getPath());

        adbuilder.setPositiveButton("Select directory", new SelectDirectoryClickListener(this));
        adbuilder.setNeutralButton(android.R.string.cancel, new CancelClickListener(this));
        adbuilder.setAdapter(fileMapAdapter, new ItemClickListener(this));

        return adbuilder.show();
    }

    public void addDirectoryListener(DirectoryListener listener) {
        directoryListeners.add(listener);
    }

    public void addFileSelectionListener(FileSelectionListener listener) {
        fileSelectionListeners.add(listener);
    }

    public void show() {
        Dialog fileDialog = createDialog();
        fileDialog.show();
    }
}
