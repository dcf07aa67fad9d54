package com.syralix.vrplayer.ui.virtual;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.view.Surface;
import android.widget.RelativeLayout;

import com.syralix.vrplayer.controller.renderer.AbstractRenderer;

/**
 * A view that is drawn onto the VR surface.
 * 
 */
public abstract class RenderView extends RelativeLayout {

    /**
     * Surface to draw to.
     */
    protected Surface surface;

    /**
     * Model transform.
     */
    protected float[] transform = new float[16];

    /**
     * Renderer.
     */
    protected AbstractRenderer renderer;

    /**
     * Create a new render view.
     *
     * @param context the context.
     * @param renderer the renderer.
     */
    public RenderView(final Context context, final AbstractRenderer renderer) {
        // Stores the renderer before init, so subclasses can use it during their own set-up.
        super(context);
        this.renderer = renderer;
        init();
    }

    /**
     * A ViewGroup skips onDraw unless setWillNotDraw(false) is called; without it nothing would
     * reach the surface.
     */
    private void init() {
        // Important so that view can draw to surface
        setWillNotDraw(false);

        // Initialise transform to identity
        org.b.a.b.a.a(transform, 0);
    }

    /**
     * Release resources.
     */
    public void release() {
        // Nulling the field makes a second call do nothing, and it stops onDraw and clearSurface
        // from drawing.
        if (surface != null) {
            surface.release();
        }

        surface = null;
    }

    /**
     * Wipes the surface to fully transparent. Any failure is only logged, so a surface that can't
     * be locked leaves old content on it.
     */
    protected void clearSurface() {
        if (surface != null) {
            try {
                final Canvas cSurface = surface.lockCanvas(null);
                cSurface.drawColor(Color.TRANSPARENT, Mode.CLEAR);
                surface.unlockCanvasAndPost(cSurface);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Draws to the VR surface rather than to the canvas passed in. With no surface set,
        // nothing is drawn.
        if (surface != null) {
            try {
                // Clear canvas
                final Canvas cSurface = surface.lockCanvas(null);
                // Cleared first so transparent areas stay transparent and earlier frames don't
                // build up.
                cSurface.drawColor(Color.TRANSPARENT, Mode.CLEAR);
                super.onDraw(cSurface);

                // Update children
                for (int i = 0; i < getChildCount(); i++) {
                    // Children are drawn by hand, because the surface canvas is not the one the
                    // framework passes to dispatchDraw.
                    getChildAt(i).draw(cSurface);
                }

                // Every successful lockCanvas must be matched by this call before the surface can
                // be locked again.
                surface.unlockCanvasAndPost(cSurface);

            } catch (final Surface.OutOfResourcesException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set the surface.
     *
     * @param surface the surface.
     */
    public void setSurface(final Surface surface) {
        this.surface = surface;
    }

    /**
     * Set the model transform.
     * 
     * @param transform the Model matrix.
     */
    public void setTransform(final float[] transform) {
        // Stores a copy, so later changes to the caller's array don't move the gaze plane.
        this.transform = transform.clone();
    }

}
