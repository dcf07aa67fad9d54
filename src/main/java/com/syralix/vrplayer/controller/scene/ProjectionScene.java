/*
 * Base for scenes whose screen follows ProjectionManager. On every draw it asks for the current
 * ScreenPlane with the subclass's frame aspect, rebuilds the mesh only when that plane differs,
 * and reads the eye's texture rectangle and the zoom transform from the manager. A pending
 * recenter is carried out before the texture is drawn.
 */
package com.syralix.vrplayer.controller.scene;

import android.opengl.Matrix;

import com.syralix.vrplayer.controller.projection.ProjectionManager;
import com.syralix.vrplayer.controller.projection.ScreenPlane;

/**
 * A scene that shows the media as the ProjectionManager says: the mesh of the current projection
 * (built again when the projection or the picture's shape changes), the part of the picture the
 * format gives each eye, and zoom and recenter in its model matrix. It stays in the world, so
 * the head moves over it.
 */
public abstract class ProjectionScene extends TexturedObject {
    protected final ProjectionManager projectionManager;
    private ScreenPlane plane;
    private Mesh mesh;

    protected ProjectionScene(ProjectionManager projectionManager, boolean external) {
        super(external);
        this.projectionManager = projectionManager;
        worldLocked = true;
    }

    /**
     * The width to height ratio of the whole frame, both eyes' pictures together.
     */
    protected abstract float getFrameAspect();

    @Override
    public synchronized Mesh getMesh() {
        // The first call always builds a mesh, because plane starts as null and equals returns
        // false for null. Later calls rebuild only when the projection, aspect or head lock has
        // changed.
        ScreenPlane current = projectionManager.getScreenPlane(getFrameAspect());
        if (!current.equals(plane)) {
            mesh = Mesh.build(current);
            plane = current;
        }
        return mesh;
    }

    @Override
    public float[] getEyeTexture(int eyeType) {
        return projectionManager.getDisplayMode().getEyeTexture(eyeType);
    }

    @Override
    public float[] getModelMatrix() {
        // The transform is written into the inherited modelMatrix. The current mesh's focus (for
        // example 25 for a sphere, 16 for a plane) is the point the zoom enlarges around.
        projectionManager.getTransform(modelMatrix, getMesh().getFocus());
        return modelMatrix;
    }

    /**
     * A pending recenter is carried out with this frame's matrix: taking off position and model
     * leaves projection and view, and the centre of the view seen back through them is the
     * viewer's heading.
     */
    @Override
    public void draw(float[] mvp, int eyeType) {
        if (projectionManager.isRecenterPending()) {
            float[] placed = new float[16];
            float[] inverse = new float[16];
            float[] view = new float[16];
            Matrix.multiplyMM(placed, 0, positionMatrix, 0, modelMatrix, 0);
            // If a matrix cannot be inverted, setCenter is not called in this draw.
            if (Matrix.invertM(inverse, 0, placed, 0)) {
                Matrix.multiplyMM(view, 0, mvp, 0, inverse, 0);
                if (Matrix.invertM(inverse, 0, view, 0)) {
                    float[] near = new float[4];
                    float[] far = new float[4];
                    // Takes the centre of the screen on the near (z = -1) and far (z = 1) clip
                    // planes back into the world. Dividing by w and subtracting gives the view
                    // direction.
                    Matrix.multiplyMV(near, 0, inverse, 0, new float[] { 0, 0, -1, 1 }, 0);
                    Matrix.multiplyMV(far, 0, inverse, 0, new float[] { 0, 0, 1, 1 }, 0);
                    float dx = far[0] / far[3] - near[0] / near[3];
                    float dz = far[2] / far[3] - near[2] / near[3];
                    // The heading is measured in degrees from -z. Looking along -z gives atan2(0,
                    // positive) = 0, and looking along -x gives 90.
                    projectionManager.setCenter((float) Math.toDegrees(Math.atan2(-dx, -dz)));
                }
            }
        }
        super.draw(mvp, eyeType);
    }
}
