/*
 * Switches scenes as the playing item changes. Media that is not a picture gets the video scene
 * with subtitles, anything else gets the image scene, and the end of playback leaves nothing
 * visible.
 */
package com.syralix.vrplayer.controller;

import com.syralix.vrplayer.playback.MediaInfo;

class ItemChangeHandler implements PlaybackListener 
{
    final MainController controller;
    
    ItemChangeHandler(MainController controller) 
    {
        this.controller = controller;
    }
    
    /*
     * PlaybackListener
     */
    
    @Override
    public void onPlaybackEnd() 
    {
        controller.hidePanoramaScene();
        // Hides every drawable the renderer holds, so after playback ends no scene, menu, subtitle
        // or cursor stays visible.
        controller.hideAllScenes();
    }
    
    @Override
    public void onMediaChanged(MediaInfo currentMedia) 
    {
        // Null media is treated like a picture and goes to the image scene.
        if(currentMedia != null && !currentMedia.isPicture()) 
        {
            controller.showVideoScene();
            controller.showSubtitles();
        }
        else 
        {
            controller.showImageScene();
            controller.hideSubtitles();
        }
    }
    
    @Override
    public void onPlayingChanged(boolean isPlaying) 
    {
        
    }

    @Override
    public void onReset() 
    {
        
    }
}
