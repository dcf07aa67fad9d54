/*
 * Turns a ScreenPlane or a PlaneSize into a native-order float buffer of triangles for
 * glDrawArrays. build picks a surface function for the projection, grid samples it into two
 * triangles per cell, and the constructor copies the floats into direct memory. Each mesh also
 * records the focus distance that ProjectionScene hands to the zoom transform.
 */
package com.syralix.vrplayer.controller.scene;

import com.syralix.vrplayer.controller.projection.PlaneSize;
import com.syralix.vrplayer.controller.projection.ProjectionType;
import com.syralix.vrplayer.controller.projection.ScreenPlane;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The triangles of a screen, each vertex x, y, z and the texture point u, v (v = 0 at the top of
 * the picture) of one eye's picture. The viewer is at the origin looking along -z. Built on the
 * CPU, so it can be made on any thread and drawn on the GL one.
 */
public final class Mesh {
    /**
     * The number of floats per vertex (x, y, z, u, v). SceneProgram reads the buffer with a stride
     * of STRIDE * 4 bytes.
     */
    public static final int STRIDE = 5;
    /** Radius of the sphere, dome and full dome. */
    static final float RADIUS = 25.0f;
    /** Half the edge of the cube. */
    static final float CUBE = 15.0f;
    /**
     * The sphere is cut into 64 columns by 32 rows, which makes 4096 triangles. The dome and the
     * full dome each halve one of these counts.
     */
    private static final int SEGMENTS = 64;
    private static final int RINGS = 32;

    /** A point of a surface for s and t in 0..1, written as x, y, z, u, v. */
    private interface Shape {
        void at(float s, float t, float[] out);
    }

    private final ProjectionType type;
    private final float focus;
    private final float[] data;
    private final FloatBuffer vertices;

    private Mesh(ProjectionType type, float focus, float[] data) {
        this.type = type;
        this.focus = focus;
        this.data = data;
        // Four bytes per float, in native order, because GL reads client-side arrays straight from
        // this memory. position(0) after put makes drawing start at the first vertex.
        vertices = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(data).position(0);
    }

    /**
     * The screen of the plane's projection and aspect ratio.
     */
    public static Mesh build(ScreenPlane plane) {
        final float aspect = plane.getAspect();
        final float h = ScreenPlane.HEIGHT;
        final float d = ScreenPlane.DISTANCE;
        ProjectionType type = plane.getProjection();
        switch (type) {
            case SPHERE:
                // A full circle of longitude and pole to pole in latitude: 64 by 32 cells, or
                // 12288 vertices.
                return new Mesh(type, RADIUS, grid(SEGMENTS, RINGS, sphere((float) (2 * Math.PI), (float) Math.PI)));
            case DOME:
                // A longitude span of pi puts the picture's left edge (s = 0) at x = -25, 90
                // degrees to the left. Half the columns are used for half the circle.
                return new Mesh(type, RADIUS, grid(SEGMENTS / 2, RINGS, sphere((float) Math.PI, (float) Math.PI)));
            case FULL_DOME:
                return new Mesh(type, RADIUS, grid(SEGMENTS, RINGS / 2, (s, t, out) -> {
                    // s turns around the forward axis, t goes from straight ahead (0) to 90 degrees
                    // aside (1), which is the edge of the fisheye circle.
                    double azimuth = s * 2 * Math.PI;
                    // t = 0 maps to the fisheye circle's centre, (u, v) = (0.5, 0.5), straight
                    // ahead. t = 1 with azimuth 0 maps to (1, 0.5), 25 units to the right. Azimuth
                    // pi/2 points up, to v = 0 at the top of the picture.
                    double angle = t * Math.PI / 2;
                    set(out, (float) (RADIUS * Math.sin(angle) * Math.cos(azimuth)),
                            (float) (RADIUS * Math.sin(angle) * Math.sin(azimuth)),
                            (float) (-RADIUS * Math.cos(angle)),
                            (float) (0.5 + 0.5 * t * Math.cos(azimuth)),
                            (float) (0.5 - 0.5 * t * Math.sin(azimuth)));
                }));
            case CUBE:
                // 36 vertices, six per face. The focus is the half edge, which is the distance to
                // the front face's centre.
                return new Mesh(type, CUBE, cube());
            case CYLINDER: {
                // An arc as long as the picture is wide at the plane's height and distance; a
                // picture wider than the whole circle closes it and gets lower instead.
                final float arc = (float) Math.min(2 * Math.PI, aspect * h / d);
                // The height keeps the picture's aspect along the arc. For 16:9 the arc is 1.78
                // rad and the height 16. For aspect 8 the arc is held at 2 pi (6.28), so the
                // height becomes 6.28 * 16 / 8 = 12.57.
                final float height = (float) (arc * d / aspect);
                return new Mesh(type, d, grid(SEGMENTS, 1, (s, t, out) -> {
                    // One row is enough because the surface is straight from top to bottom. s =
                    // 0.5 lies straight ahead, at z = -d.
                    double angle = (s - 0.5) * arc;
                    set(out, (float) (d * Math.sin(angle)), (0.5f - t) * height,
                            (float) (-d * Math.cos(angle)), s, t);
                }));
            }
            default:
                // Covers PLANE and any other type. For 16:9 this gives a rectangle 28.44 wide and
                // 16 high, 16 units ahead.
                return quad(type, h * aspect, h, d);
        }
    }

    /**
     * A flat rectangle of the given size.
     */
    public static Mesh build(PlaneSize size) {
        return quad(ProjectionType.PLANE, size.getWidth(), size.getHeight(), size.getDistance());
    }

    private static Mesh quad(ProjectionType type, final float width, final float height, final float distance) {
        // A single cell of six vertices at z = -distance. (s, t) = (0, 0) is the top-left corner,
        // with texture point (0, 0).
        return new Mesh(type, distance, grid(1, 1, (s, t, out) ->
                set(out, (s - 0.5f) * width, (0.5f - t) * height, -distance, s, t)));
    }

    /**
     * An equirectangular picture on the part of the sphere the spans give, centred ahead.
     */
    private static Shape sphere(final float longitudeSpan, final float latitudeSpan) {
        return (s, t, out) -> {
            // s = 0.5 and t = 0.5 give longitude and latitude 0, which is the point (0, 0, -25)
            // straight ahead. t = 0 gives the top, at latitude +span/2.
            double longitude = (s - 0.5) * longitudeSpan;
            double latitude = (0.5 - t) * latitudeSpan;
            set(out, (float) (RADIUS * Math.cos(latitude) * Math.sin(longitude)),
                    (float) (RADIUS * Math.sin(latitude)),
                    (float) (-RADIUS * Math.cos(latitude) * Math.cos(longitude)), s, t);
        };
    }

    /**
     * Six faces seen from inside, each with its cell of the 3x2 picture: the face's middle, its
     * right and its up direction (as the viewer facing it sees them), then the cell's column and
     * row.
     */
    private static float[] cube() {
        final float a = CUBE;
        float[][] faces = {
            { a, 0, 0,   0, 0, a,   0, a, 0,   0, 0 },   // right
            { -a, 0, 0,  0, 0, -a,  0, a, 0,   1, 0 },   // left
            { 0, a, 0,   a, 0, 0,   0, 0, a,   2, 0 },   // up, its top towards the back
            { 0, -a, 0,  a, 0, 0,   0, 0, -a,  0, 1 },   // down, its top towards the front
            { 0, 0, -a,  a, 0, 0,   0, a, 0,   1, 1 },   // front
            { 0, 0, a,   -a, 0, 0,  0, a, 0,   2, 1 },   // back
        };
        float[] data = new float[0];
        for (final float[] f : faces) {
            // For s and t in 0..1, the face spans its middle plus or minus its right and up
            // vectors. For example, the front face's cell is column 1, row 1, so its u runs from
            // 1/3 to 2/3 and its v from 0.5 to 1.
            float[] face = grid(1, 1, (s, t, out) -> set(out,
                    f[0] + (2 * s - 1) * f[3] + (1 - 2 * t) * f[6],
                    f[1] + (2 * s - 1) * f[4] + (1 - 2 * t) * f[7],
                    f[2] + (2 * s - 1) * f[5] + (1 - 2 * t) * f[8],
                    (f[9] + s) / 3, (f[10] + t) / 2));
            // Appends the face's 30 floats to what has been built so far.
            float[] joined = new float[data.length + face.length];
            System.arraycopy(data, 0, joined, 0, data.length);
            System.arraycopy(face, 0, joined, data.length, face.length);
            data = joined;
        }
        return data;
    }

    /**
     * Two triangles for each of the columns x rows cells of the shape.
     */
    private static float[] grid(int columns, int rows, Shape shape) {
        // Six vertices per cell, each STRIDE floats long. For example, 64 by 32 cells gives 61440
        // floats.
        float[] data = new float[columns * rows * 6 * STRIDE];
        float[] point = new float[STRIDE];
        // The (column, row) offsets of each cell's six vertices. They form two triangles that
        // share the cell's diagonal from (1, 0) to (0, 1).
        int[][] corners = { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 0 }, { 0, 1 }, { 1, 1 } };
        int n = 0;
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                for (int[] corner : corners) {
                    shape.at((float) (column + corner[0]) / columns, (float) (row + corner[1]) / rows, point);
                    // point is reused for every vertex, so its values are copied out straight
                    // away.
                    System.arraycopy(point, 0, data, n, STRIDE);
                    n += STRIDE;
                }
            }
        }
        return data;
    }

    private static void set(float[] out, float x, float y, float z, float u, float v) {
        out[0] = x;
        out[1] = y;
        out[2] = z;
        out[3] = u;
        out[4] = v;
    }

    public ProjectionType getType() {
        return type;
    }

    /**
     * The distance of the point straight ahead that the zoom enlarges around.
     */
    public float getFocus() {
        return focus;
    }

    public int getVertexCount() {
        // For example, 61440 floats give 12288 vertices.
        return data.length / STRIDE;
    }

    FloatBuffer getVertices() {
        return vertices;
    }
}
