/*
 * Turns player callbacks into PlaybackController actions. A prepared player dismisses any showing
 * progress dialog and resumes playback, and size changes update the aspect ratio when auto-aspect
 * is on. Errors are logged and reported before playback ends, and completion moves to the next
 * item.
 */
package com.syralix.vrplayer.controller;

import android.util.Log;

import com.syralix.vrplayer.playback.PlayerListener;
import com.syralix.vrplayerfree.R;

class PlayerEventHandler implements PlayerListener 
{
    final PlaybackController controller;
    
    PlayerEventHandler(PlaybackController controller) 
    {
        this.controller = controller;
    }
    
    @Override
    public void onPrepared() 
    {
        if(controller.progressDialog != null && controller.progressDialog.isShowing())
            controller.progressDialog.dismiss();
        
        // Prepared media starts playing by itself.
        controller.resumePlayback();
    }
    
    @Override
    public void onBuffering(int percent) 
    {
    }
    
    @Override
    public void onVideoSizeChanged(int width, int height) 
    {
        if(!controller.config.isAutoAspect())
            return;
        
        float ratio;
        
        // A zero width or height falls back to 1.33, which avoids dividing by zero; otherwise 1920
        // by 1080 gives about 1.78.
        if(width == 0 || height == 0)
            ratio = 1.33f;
        else
            ratio = ((float)width / (float)height);
        
        controller.projectionManager.setAspectRatio(ratio);
    }
    
    @Override
    public void onError(Exception ex) 
    {
        Log.e("MainController", ex.getMessage(), ex);
        
        if(controller.progressDialog != null && controller.progressDialog.isShowing())
            controller.progressDialog.dismiss();
        
        // The read-error text goes out through notifyStatus, and only after that do the
        // playback-end listeners run.
        controller.notifyStatus(controller.activity.getResources().getString(R.string.toastMediaErrorRead));
        controller.notifyPlaybackEnd();
    }

    @Override
    public void onTimedText(String text) 
    {
    }
    
    @Override
    public void onCompletion() 
    {
        // playNext runs first, and the choice between pausing and rewinding, taken from config,
        // follows it.
        controller.playNext();
        
        if(controller.config.isPauseOnEnd())
            controller.pausePlayback();
        else
            controller.rewindToStart();
    }
    
}
