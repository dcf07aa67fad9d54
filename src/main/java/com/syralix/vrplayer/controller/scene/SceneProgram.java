/*
 * Compiles and links one shader program for either a 2D or an external texture, and creates and
 * deletes textures of that kind. It draws a Mesh in one call that sets depth and blend state,
 * binds the texture to unit 0, loads the three uniforms and points both attributes into the mesh's
 * buffer. Every method makes GL calls, so it must run on the thread that holds the GL context,
 * which is why TexturedObject builds this in init.
 */
package com.syralix.vrplayer.controller.scene;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;

/**
 * The OpenGL ES 2.0 shader that every scene draws with: a mesh, its matrix, one texture (an
 * external one fed by a SurfaceTexture, or a 2D one), the texture's own transform and the part
 * of the picture {u, v, width, height} the current eye sees. Premultiplied alpha when transparent.
 */
final class SceneProgram {
    /**
     * The eye's rectangle is applied before the texture matrix. With {0, 0, 0.5, 1}, a mesh point
     * at u = 1 samples u = 0.5, the right edge of the left half, and the texture matrix then
     * carries that into the texture's own coordinates.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMvp;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "uniform vec4 uEyeRect;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  vec2 uv = uEyeRect.xy + aTexCoord * uEyeRect.zw;\n"
            + "  vTexCoord = (uTexMatrix * vec4(uv, 0.0, 1.0)).xy;\n"
            + "  gl_Position = uMvp * aPosition;\n"
            + "}\n";
    /**
     * Passes the texel straight through; any alpha handling is left to the blend state set in
     * draw.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "uniform sampler2D sTexture;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
    /**
     * The extension directive has to come before the shader's other lines, so it is prepended. The
     * sampler type is swapped for samplerExternalOES, which only that extension defines.
     */
    private static final String EXTERNAL_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + FRAGMENT_SHADER.replace("sampler2D", "samplerExternalOES");

    private final int target;
    private int program;
    private final int position;
    private final int texCoord;
    private final int mvp;
    private final int texMatrix;
    private final int eyeRect;
    private final int sampler;

    SceneProgram(boolean external) {
        // The binding target decides whether this program's textures are sampled as 2D images or
        // as a SurfaceTexture's external images.
        target = external ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        program = GLES20.glCreateProgram();
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, external ? EXTERNAL_FRAGMENT_SHADER : FRAGMENT_SHADER);
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // The program keeps them; they go when it is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0)
            Log.e("SceneProgram", "Link failed: " + GLES20.glGetProgramInfoLog(program));
        // Looked up once after linking. These names must match the ones in the shader sources
        // above.
        position = GLES20.glGetAttribLocation(program, "aPosition");
        texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        mvp = GLES20.glGetUniformLocation(program, "uMvp");
        texMatrix = GLES20.glGetUniformLocation(program, "uTexMatrix");
        eyeRect = GLES20.glGetUniformLocation(program, "uEyeRect");
        sampler = GLES20.glGetUniformLocation(program, "sTexture");
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0)
            Log.e("SceneProgram", "Compile failed: " + GLES20.glGetShaderInfoLog(shader));
        return shader;
    }

    /**
     * A texture of this program's kind, filtered linearly and clamped at its edges.
     */
    int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        // No mipmaps are made, so the minifying filter must not use them. Linear filtering without
        // mipmaps, together with edge clamping, is what OpenGL ES 2.0 allows for external and
        // non-power-of-two textures.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    void draw(Mesh mesh, float[] mvpMatrix, float[] textureMatrix, float[] eyeTexture, int texture,
              boolean depthTest, boolean transparent) {
        if (depthTest)
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        else
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        if (transparent) {
            GLES20.glEnable(GLES20.GL_BLEND);
            // ONE for the source because its colours already carry their alpha. The destination is
            // kept in proportion to what the source leaves uncovered.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        } else {
            GLES20.glDisable(GLES20.GL_BLEND);
        }

        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, texture);
        GLES20.glUniform1i(sampler, 0);
        GLES20.glUniformMatrix4fv(mvp, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrix, 1, false, textureMatrix, 0);
        GLES20.glUniform4fv(eyeRect, 1, eyeTexture, 0);

        FloatBuffer vertices = mesh.getVertices();
        // GL starts reading a client-side buffer at its current position. Position 0 gives x, y, z
        // and position 3 gives u, v of the first vertex, both read with a 20-byte stride.
        vertices.position(0);
        GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, Mesh.STRIDE * 4, vertices);
        GLES20.glEnableVertexAttribArray(position);
        vertices.position(3);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, Mesh.STRIDE * 4, vertices);
        GLES20.glEnableVertexAttribArray(texCoord);

        // Plain triangles, six vertices per grid cell, with no index buffer.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mesh.getVertexCount());

        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    void deleteTexture(int texture) {
        GLES20.glDeleteTextures(1, new int[] { texture }, 0);
    }

    void release() {
        GLES20.glDeleteProgram(program);
        program = 0;
    }
}
