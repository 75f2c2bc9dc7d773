/*
 * Builds a GL program that samples an external OES texture and paints it as a four-vertex triangle
 * strip over clip space from -1 to 1. create must run once, with a current GL context, before
 * draw. setTextureId and setCoordMatrix only store values, which each draw then uploads.
 */
package cn.lansatec.libproject.camera.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the camera's external (OES) texture over the whole GL viewport, its texture coordinates
 * turned by the coordinate matrix (rotation and mirroring of the preview). Runs on the GL thread.
 */
public class OesFilter {
    /**
     * Texture coordinates are shifted by -0.5 before the matrix and back by +0.5 after, so the
     * matrix turns or mirrors the image around the texture centre. For example, an x-scale of -1
     * maps coordinate 0 to 1 and coordinate 1 to 0.
     */
    static final String VERTEX = "attribute vec4 aPosition;attribute vec2 aCoord;uniform mat4 uMatrix;"
            + "varying vec2 vCoord;void main(){gl_Position=aPosition;"
            + "vCoord=(uMatrix*vec4(aCoord-0.5,0.0,1.0)).xy+0.5;}";
    static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;varying vec2 vCoord;uniform samplerExternalOES uTexture;"
            + "void main(){gl_FragColor=texture2D(uTexture,vCoord);}";
    static final float[] POSITIONS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Paired vertex by vertex with POSITIONS, the bottom screen edge gets v = 1 and the top edge
     * gets v = 0, which flips the texture vertically.
     */
    static final float[] COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    public int program;
    public int textureId;
    public float[] coordMatrix;
    public final FloatBuffer positions = buffer(POSITIONS);
    public final FloatBuffer coords = buffer(COORDS);

    static FloatBuffer buffer(float[] values) {
        // glVertexAttribPointer reads client-side arrays only from direct buffers in native byte
        // order, at four bytes per float. Rewinding to position 0 makes GL read from the first
        // value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void create() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setCoordMatrix(float[] coordMatrix) {
        this.coordMatrix = coordMatrix;
    }

    public void draw() {
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int coord = GLES20.glGetAttribLocation(program, "aCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(coord);
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, coords);
        if (coordMatrix != null) {
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMatrix"), 1, false, coordMatrix, 0);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the attribute arrays afterwards keeps them from carrying over into other draws
        // on the same context.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coord);
    }
}
