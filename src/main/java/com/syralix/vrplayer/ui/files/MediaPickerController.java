/*
 * Ties the file browser to playback and keeps the last folder in VrConfig. The constructor
 * registers a refresh handler that reloads the path on each config change, then reads the stored
 * path once. showBrowser opens a new browser in that folder, or in external storage when it is
 * missing, and its listeners update lastDirectory as the user picks; saveLastPath writes it back.
 */
package com.syralix.vrplayer.ui.files;

import android.app.Activity;
import android.os.Environment;

import com.syralix.vrplayer.controller.PlaybackController;
import com.syralix.vrplayer.controller.config.VrConfig;

import java.io.File;

public class MediaPickerController {
    Activity activity;
    PlaybackController playbackController;
    File lastDirectory;
    private VrConfig settings;

    public MediaPickerController(Activity activity, PlaybackController playbackController, VrConfig config){
        this.activity=activity;
        this.playbackController=playbackController;
        settings=config;
        registerRefreshListener();
        loadLastPath();
    }

    private void registerRefreshListener(){
        settings.addListener(new RefreshHandler(this));
    }

    /**
     * A config change overwrites any unsaved lastDirectory with the stored path.
     */
    final void loadLastPath(){
        String lastPath=settings.getLastPath();
        lastDirectory=new File(lastPath);
    }

    /**
     * Needs a non-null lastDirectory, so calling it right after clearLastPath throws.
     */
    public void saveLastPath() {
        settings.setLastPath(lastDirectory.getAbsolutePath());
    }

    public void showBrowser(){
        File startDir;
        if (lastDirectory==null || !lastDirectory.exists()){
            startDir=new File(Environment.getExternalStorageDirectory().toString());
        }else{
            startDir=lastDirectory;
        }

        // Create a new file browser initialized to last path
        FileBrowserDialog browser = new FileBrowserDialog(activity, startDir);

        // Add directory listener to populate playlist
        browser.addDirectoryListener(new MediaDirectoryListener(this));

        // Add file listeners to play selected videos and store last folder
        browser.addFileSelectionListener(new FileChosenListener(this));

        browser.show();
    }

    public void clearLastPath() {
        lastDirectory=null;
    }
}
