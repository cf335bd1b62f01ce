/*
 * Builds one coloured line segment between two 3D points on the GPU and redraws it with a
 * caller-supplied matrix. The constructor links a flat-colour shader program through ShaderLoader.
 * It then copies the six coordinates into a direct native-order float buffer, uploads them to a
 * dynamic vertex buffer and records the attribute layout in a vertex array object. update rewrites
 * the same six floats in place and pushes them with glBufferSubData. draw binds the program,
 * colour, matrix and vertex array and issues a two-vertex line draw. Every method issues GL calls,
 * so it needs a current GL ES 3 context on the calling thread.
 */
package app.render;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.util.Log;


import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class LineShape {
   /**
    * Holds the one vertex buffer name created in the constructor; update rebinds it before
    * writing.
    */
   public final int[] bufferIds;
   public final int colorLocation;
   /**
    * Stored by reference, so later changes to the caller's array change the drawn colour.
    */
   public final float[] color;
   public final int mvpLocation;
   public final int positionLocation;
   public final int program;
   /**
    * Six floats: start x, y, z, then end x, y, z. update overwrites them in place, so the length
    * stays 6.
    */
   public float[] points;
   public final int[] vertexArrays;
   /**
    * Direct native-order copy of points that glBufferData and glBufferSubData read from.
    */
   public FloatBuffer buffer;

   public LineShape(float[] startPoint, float[] endPoint, float[] color) {
      this.bufferIds = new int[1];
      this.vertexArrays = new int[1];
      this.points = new float[6];
      int newProgram = GLES20.glCreateProgram();
      GLES20.glAttachShader(newProgram, ShaderLoader.loadShader(GLES20.GL_VERTEX_SHADER, "#version 300 es\nuniform mat4 uMVPMatrix;\nin vec4 vPosition;\nvoid main() {\n  gl_Position = uMVPMatrix * vPosition;\n}"));
      GLES20.glAttachShader(newProgram, ShaderLoader.loadShader(GLES20.GL_FRAGMENT_SHADER, "#version 300 es\nprecision mediump float;\nuniform vec4 vColor;\nout vec4 fragColor;\nvoid main() {\n  fragColor = vColor;\n}"));
      GLES20.glLinkProgram(newProgram);
      this.program = newProgram;
      this.positionLocation = GLES20.glGetAttribLocation(this.program, "vPosition");
      this.mvpLocation = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
      this.colorLocation = GLES20.glGetUniformLocation(this.program, "vColor");
      // Only the first three elements of each point are read.
      float[] linePoints = new float[]{startPoint[0], startPoint[1], startPoint[2], endPoint[0], endPoint[1], endPoint[2]};
      this.points = linePoints;
      this.color = color;
      // 24 bytes is 6 floats of 4 bytes each.
      ByteBuffer byteBuffer = ByteBuffer.allocateDirect(24);
      byteBuffer.order(ByteOrder.nativeOrder());
      FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
      floatBuffer.put(linePoints);
      floatBuffer.position(0);
      this.buffer = floatBuffer;
      // A failed validation is only logged under the tag "Line"; construction carries on.
      GLES20.glValidateProgram(this.program);
      int[] status = new int[1];
      GLES20.glGetProgramiv(this.program, GLES20.GL_VALIDATE_STATUS, status, 0);
      if (status[0] == 0) {
         String infoLog = GLES20.glGetProgramInfoLog(this.program);
         Log.e("Line", "Shader program validation failed: " + infoLog);
      }

      // The vertex array is bound first so that the buffer binding, enabled attribute and pointer
      // set below are recorded in it, and draw only has to bind it.
      GLES30.glGenVertexArrays(1, this.vertexArrays, 0);
      GLES20.glGenBuffers(1, this.bufferIds, 0);
      GLES30.glBindVertexArray(this.vertexArrays[0]);
      ByteBuffer vertexBytes = ByteBuffer.allocateDirect(linePoints.length * 4);
      vertexBytes.order(ByteOrder.nativeOrder());
      FloatBuffer vertexBuffer = vertexBytes.asFloatBuffer();
      vertexBuffer.put(linePoints);
      vertexBuffer.position(0);
      this.buffer = vertexBuffer;
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.bufferIds[0]);
      FloatBuffer uploadBuffer = this.buffer;
      // capacity() × 4 is 6 × 4 = 24 bytes. This is the only allocation of GPU storage, and update
      // later writes within it.
      GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, uploadBuffer.capacity() * 4, this.buffer, GLES20.GL_DYNAMIC_DRAW);
      GLES20.glEnableVertexAttribArray(this.positionLocation);
      // Three floats per vertex, a 12-byte stride (3 × 4) and offset 0 into the bound buffer.
      GLES20.glVertexAttribPointer(this.positionLocation, 3, GLES20.GL_FLOAT, false, 12, 0);
      GLES30.glBindVertexArray(0);
   }

   public final void draw(float[] mvpMatrix) {
      GLES20.glUseProgram(this.program);
      // The requested width is 10 pixels; GL clamps it to the range the device supports.
      GLES20.glLineWidth(10.0F);
      GLES30.glBindVertexArray(this.vertexArrays[0]);
      float[] lineColor = this.color;
      GLES20.glUniform4fv(this.colorLocation, 1, lineColor, 0);
      GLES20.glUniformMatrix4fv(this.mvpLocation, 1, false, mvpMatrix, 0);
      // Draws vertices 0 and 1, the start and end points.
      GLES20.glDrawArrays(GLES20.GL_LINES, 0, 2);
      GLES30.glBindVertexArray(0);
      GLES20.glDisableVertexAttribArray(this.positionLocation);
      GLES20.glUseProgram(0);
   }

   public final void update(float[] startPoint, float[] endPoint) {
      // startPoint and endPoint need at least three elements each; any further elements are
      // ignored.
      float[] linePoints = this.points;
      System.arraycopy(startPoint, 0, linePoints, 0, 3);
      System.arraycopy(endPoint, 0, linePoints, 3, 3);
      FloatBuffer vertexBuffer = this.buffer;
      if (vertexBuffer != null) {
         // clear() resets position and limit so that put writes from index 0, and position(0) lets
         // GL read from the start.
         vertexBuffer.clear();
         vertexBuffer.put(linePoints);
         vertexBuffer.position(0);
      }

      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.bufferIds[0]);
      // Replaces the 24 bytes in place. The array-buffer binding is not vertex-array state, so
      // rebinding it here leaves the recorded layout untouched.
      GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, linePoints.length * 4, this.buffer);
   }
}
