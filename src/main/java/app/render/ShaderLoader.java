/*
 * A static helper that creates, sources and compiles one OpenGL ES 2.0 shader and returns its
 * handle.
 */
package app.render;

import android.opengl.GLES20;

/**
 * Compiles one shader for the sun-path view's programs.
 */
public final class ShaderLoader {
    private ShaderLoader() {
    }

    /** Creates a shader of type (GL_VERTEX_SHADER or GL_FRAGMENT_SHADER) from source, compiles it and returns its id. */
    public static int loadShader(int type, String source) {
        // GL calls need a current GL context on the calling thread.
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
