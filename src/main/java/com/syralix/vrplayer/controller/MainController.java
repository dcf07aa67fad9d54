/*
 * Builds and switches the app's rendered drawables: video, image, passthrough panorama, menu,
 * subtitles and cursor. The constructor only stores its collaborators and registers handlers, so
 * nothing exists to draw until the renderer reports ready. At that point ViewStartHandler calls
 * start(), which creates every drawable, adds it to the renderer and shows the image scene. After
 * that, the registered handlers drive the show and hide methods in response to playback, state and
 * gesture events. Each drawable field stays null until start() and is null again after release(),
 * and the null checks throughout allow for both.
 */
package com.syralix.vrplayer.controller;

import android.app.Activity;
import android.opengl.Matrix;

import com.syralix.vrplayer.controller.scene.CursorObject;
import com.syralix.vrplayer.controller.drawable.Drawable2;
import com.syralix.vrplayer.controller.scene.ImageScene;
import com.syralix.vrplayer.controller.scene.PanoramaScene;
import com.syralix.vrplayer.controller.scene.VideoScene;
import com.syralix.vrplayer.controller.scene.VideoSurface;
import com.syralix.vrplayer.controller.passthrough.PassthroughManager;
import com.syralix.vrplayer.playback.ImageManager;
import com.syralix.vrplayer.playback.PlayerManager;
import com.syralix.vrplayer.controller.projection.PlaneSize;
import com.syralix.vrplayer.controller.projection.ProjectionManager;
import com.syralix.vrplayer.controller.projection.ScreenPlane;
import com.syralix.vrplayer.controller.renderer.AbstractRenderer;
import com.syralix.vrplayer.ui.virtual.SubtitleView;
import com.syralix.vrplayer.ui.virtual.VirtualMenu;
import com.syralix.vrplayerfree.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainController 
{
    /**
     * notifyStarted calls these in registration order; a listener added twice is kept twice and
     * called twice.
     */
    private List<MainStartListener> listeners = new ArrayList<>();
    private Activity activity;
    private AbstractRenderer renderer;
    /**
     * Package-private so PlaybackStateHandler and ZoomHandler can reach the current media, the
     * menu state and toggleMenu through this field.
     */
    PlaybackController controller;
    private ProjectionManager projectionManager;
    private PlayerManager playerManager;
    private ImageManager imageManager;
    private PassthroughManager passthroughManager;
    private VirtualMenu virtualMenu;
    private SubtitleView virtualSubtitles;
    
    private VideoScene videoScene;
    /**
     * Package-private because RenderStartHandler marks it loaded when an image finishes loading.
     */
    ImageScene imageScene;
    private PanoramaScene panoramaScene;
    private VideoSurface menuSurface;
    private VideoSurface subtitleSurface;
    private CursorObject cursor;
    
    /**
     * Every argument is required. A null one throws IllegalArgumentException before any field is
     * set, and the message names that parameter.
     */
    public MainController(Activity activity, AbstractRenderer renderer, PlaybackController controller, 
                          ProjectionManager projectionManager, PlayerManager playerManager, 
                          ImageManager imageManager, PassthroughManager passthroughManager, 
                          VirtualMenu menu, SubtitleView subtitles) 
    {
        if(activity == null)
            throw new IllegalArgumentException("activity parameter cannot be null");
        if(renderer == null)
            throw new IllegalArgumentException("renderer parameter cannot be null");
        if(controller == null)
            throw new IllegalArgumentException("controller parameter cannot be null");
        if(projectionManager == null)
            throw new IllegalArgumentException("projectionManager parameter cannot be null");
        if(playerManager == null)
            throw new IllegalArgumentException("playerManager parameter cannot be null");
        if(imageManager == null)
            throw new IllegalArgumentException("imageManager parameter cannot be null");
        if(passthroughManager == null)
            throw new IllegalArgumentException("passthroughManager parameter cannot be null");
        if(menu == null)
            throw new IllegalArgumentException("virtualMenu parameter cannot be null");
        if(subtitles == null)
            throw new IllegalArgumentException("virtualSubtitles parameter cannot be null");
        
        this.activity = activity;
        this.renderer = renderer;
        this.controller = controller;
        this.projectionManager = projectionManager;
        this.playerManager = playerManager;
        this.imageManager = imageManager;
        this.passthroughManager = passthroughManager;
        this.virtualMenu = menu;
        this.virtualSubtitles = subtitles;
        
        // Handlers are registered here rather than in start(), because start() itself runs only
        // once the renderer's ready callback fires.
        initListeners();
    }
    
    /**
     * Moves the panorama 8 units along z: -8 when vrMode is true, +8 otherwise. It starts from
     * identity each time, so offsets never accumulate. panoramaScene must already exist, so this
     * works only after createPanoramaScene.
     */
    void setScreenDepth(boolean vrMode) 
    {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, 0.0f, 0.0f, vrMode ? -8.0f : 8.0f);
        panoramaScene.setMatrix(matrix);
    }
    
    private void initListeners() 
    {
        // ViewStartHandler calls start() on renderer ready; the other three handlers route
        // playback state, item changes and gestures back to this controller.
        renderer.addReadyListener(new ViewStartHandler(this));
        controller.addStateListener(new PlaybackStateHandler(this));
        controller.addPlaybackListener(new ItemChangeHandler(this));
        controller.addGestureListener(new ZoomHandler(this));
    }
    
    /**
     * Each drawable is added to the renderer as it is created. showImageScene then hides all of
     * them except the image scene, and only after that are the start listeners told.
     */
    final void start() 
    {
        createVideoScene();
        createImageScene();
        createPanoramaScene();
        createMenuSurface();
        createSubtitleSurface();
        createCursor();
        showImageScene();
        
        notifyStarted();
    }
    
    private void createVideoScene() 
    {
        videoScene = new VideoScene(projectionManager);
        videoScene.init();
        
        // The player provider's output surface becomes the video scene's surface, so decoded video
        // lands in this scene.
        playerManager.getProvider().setSurface(videoScene.getSurface());
        
        renderer.addDrawable(videoScene);
    }
    
    private void createImageScene() 
    {
        imageScene = new ImageScene(projectionManager, imageManager);
        imageScene.init();
        
        // RenderStartHandler reads imageScene, which is assigned above, so the listener is
        // attached only after the field is set.
        imageManager.addListener(new RenderStartHandler(this));
        
        renderer.addDrawable(imageScene);
    }
    
    private void createPanoramaScene() 
    {
        float w = (float)activity.getWindow().getDecorView().getWidth();
        float h = (float)activity.getWindow().getDecorView().getHeight();
        // Always divides the longer side by the shorter, so orientation does not matter: 1920 by
        // 1080 and 1080 by 1920 both give about 1.78. A zero height with a nonzero width gives
        // Infinity, and both zero give NaN, so this relies on the decor view already having a
        // size.
        float aspectRatio = w > h ? (w / h) : (h / w);
        
        ScreenPlane plane = new ScreenPlane(0, aspectRatio, false);
        panoramaScene = new PanoramaScene(plane);
        panoramaScene.setDepthTest(true);
        panoramaScene.setTransparent(true);
        panoramaScene.init();
        
        // Passthrough output is aimed at the panorama's surface. showPanoramaScene and
        // hidePanoramaScene pair this surface's visibility with enabling and disabling
        // passthrough.
        passthroughManager.setTarget(panoramaScene.getSurface());
        
        renderer.addDrawable(panoramaScene);
        
        // Sets the starting depth from the current VR mode; later changes arrive through
        // PlaybackStateHandler.onVrModeChanged.
        setScreenDepth(controller.isVrMode());
    }
    
    public void createMenuSurface() 
    {
        // Uses a square plane with aspect ratio 1.0, while the buffer's pixel size comes from the
        // menu's own view width and height.
        ScreenPlane plane = new ScreenPlane(0, 1.0f, false);
        menuSurface = new VideoSurface(activity, plane, virtualMenu.getViewWidth(), virtualMenu.
        getViewHeight());
        menuSurface.setDepthTest(true);
        menuSurface.setWorldLocked(true);
        menuSurface.init();
        
        // The virtual menu draws into this surface; showMenu positions it when the menu opens.
        virtualMenu.setSurface(menuSurface.getSurface());
        
        renderer.addDrawable(menuSurface);
    }
    
    public void addListener(MainStartListener listener) 
    {
        listeners.add(listener);
    }
    
    public void createSubtitleSurface() 
    {
        float w = (float)activity.getWindow().getDecorView().getWidth();
        float h = (float)activity.getWindow().getDecorView().getHeight();
        // Plane size tracks the window at one unit per 85 pixels: a 1920 by 1080 window gives
        // about 22.6 by 12.7, while the buffer keeps the full 1920 by 1080 pixels.
        PlaneSize plane = new PlaneSize(w / 85.0f, h / 85.0f, 16.0f);
        subtitleSurface = new VideoSurface(activity, plane, (int)w, (int)h);
        subtitleSurface.setDepthTest(true);
        subtitleSurface.setTransparent(true);
        subtitleSurface.init();
        
        virtualSubtitles.setSurface(subtitleSurface.getSurface());
        
        renderer.addDrawable(subtitleSurface);
    }
    
    public void createCursor() 
    {
        PlaneSize plane = new PlaneSize(0.25f, 0.25f, 16.0f);
        // The cursor gets its own ImageManager, loaded from the cursor drawable and separate from
        // the one that serves media images.
        ImageManager source = new ImageManager(activity);
        source.loadFromResource(R.drawable.cursor);
        
        cursor = new CursorObject(plane, source, true);
        cursor.setDepthTest(true);
        cursor.setTransparent(true);
        cursor.init();
        
        renderer.addDrawable(cursor);
    }
    
    public void hideAllScenes() 
    {
        // Covers every drawable the renderer holds, including menu, subtitles and cursor, not just
        // the three scenes.
        ArrayList<Drawable2> drawables = renderer.getDrawables();
        Iterator<Drawable2> it = drawables.iterator();
        
        while(it.hasNext()) 
        {
            Drawable2 obj = it.next();
            obj.setVisible(false);
        }
    }
    
    public void showImageScene() 
    {
        hideAllScenes();
        
        if(imageScene == null)
            return;
        
        imageScene.setVisible(true);
    }
    
    public void showVideoScene() 
    {
        hideAllScenes();
        
        if(videoScene == null)
            return;
        
        videoScene.setVisible(true);
    }
    
    public void showPanoramaScene() 
    {
        hideAllScenes();
        
        // Passthrough is enabled even when panoramaScene is null, because this call comes before
        // the null check.
        passthroughManager.enable();
        
        if(panoramaScene == null)
            return;
        
        panoramaScene.setVisible(true);
    }
    
    public void hidePanoramaScene() 
    {
        // Disables passthrough but, unlike the show methods, leaves every other drawable as it is.
        passthroughManager.disable();
        
        if(panoramaScene == null)
            return;
        
        panoramaScene.setVisible(false);
    }
    
    public void showMenu() 
    {
        if(menuSurface != null) 
        {
            renderer.setLocked(true);
            // The inverse of the current view-projection places the menu where the view points
            // when it opens. clone() keeps the in-place invertM from altering the renderer's own
            // matrix.
            float[] matrix = renderer.getViewProjection().clone();
            Matrix.invertM(matrix, 0, matrix, 0);
            menuSurface.setMatrix(matrix);
            virtualMenu.setTransform(matrix);
            virtualMenu.initMetrics();
            menuSurface.setVisible(true);
        }
        
        // The cursor is shown even when the menu surface does not exist.
        if(cursor != null)
            cursor.setVisible(true);
    }
    
    public void hideMenu() 
    {
        if(menuSurface != null) 
        {
            renderer.setLocked(false);
            menuSurface.setVisible(false);
            // updateGaze runs only after the renderer is unlocked and the menu surface hidden.
            virtualMenu.updateGaze();
        }
        
        if(cursor != null)
            cursor.setVisible(false);
    }
    
    public void showSubtitles() 
    {
        if(subtitleSurface == null)
            return;
        
        subtitleSurface.setVisible(true);
    }
    
    public void hideSubtitles() 
    {
        if(subtitleSurface == null)
            return;
        
        subtitleSurface.setVisible(false);
    }
    
    protected void notifyStarted() 
    {
        Iterator<MainStartListener> it = listeners.iterator();
        
        while(it.hasNext()) 
        {
            MainStartListener listener = it.next();
            listener.onStart();
        }
    }
    
    public void release() 
    {
        // Drops the start listeners first. Then each drawable is released and its field nulled, so
        // later show and hide calls skip their per-scene steps, though passthrough still toggles.
        listeners.clear();
        
        if(videoScene != null)
            videoScene.release();
        videoScene = null;
        
        if(imageScene != null)
            imageScene.release();
        imageScene = null;
        
        if(panoramaScene != null)
            panoramaScene.release();
        panoramaScene = null;
        
        if(menuSurface != null)
            menuSurface.release();
        menuSurface = null;
        
        if(subtitleSurface != null)
            subtitleSurface.release();
        subtitleSurface = null;
        
        if(cursor != null)
            cursor.release();
        cursor = null;
    }
}
