/*
 * Builds an indexed unit-sphere mesh on the GPU once and draws it scaled and translated. The
 * constructor generates (stacks + 1) × 33 vertices, indexes them into triangles and uploads both
 * to static buffers recorded in a vertex array object. It also links a flat-colour program whose
 * vertex shader multiplies each position by uRadius. draw takes the scale per call and the
 * translation from position, which callers may replace between draws. Every GL call here needs a
 * current GL ES 3 context.
 */
package app.render;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;


import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class SphereMesh {
   /**
    * Latitude bands; the polar step is π / stacks. With stacks 0, that step is 0/0, which is NaN.
    */
   public final int stacks;
   /**
    * Fixed at 32 longitude steps; the index math relies on this value.
    */
   public final int slices;
   public final float[] color;
   public final String vertexShaderCode;
   public final String fragmentShaderCode;
   public final int[] vertexArrays;
   public final int[] bufferIds;
   /**
    * Scratch matrix overwritten on every draw.
    */
   public final float[] resultMatrix;
   /**
    * Translation applied in draw; callers assign a new array to move the sphere.
    */
   public float[] position;
   public final float[] modelMatrix;
   /**
    * draw uses its scale argument instead; callers pass this value as that argument.
    */
   public final float radius;
   /**
    * 12 bytes is 3 floats × 4.
    */
   public final int stride;
   public final int indexCount;
   public final int program;
   public final int colorLocation;
   public final int mvpLocation;
   public final int radiusLocation;

   public SphereMesh(float radius, int stacks, float[] color) {
      this.stacks = stacks;
      this.slices = 32;
      this.color = color;
      this.vertexShaderCode = "#version 300 es\nprecision mediump float;\nuniform mat4 uMVPMatrix;\nuniform float uRadius;\nin vec4 vPosition;\nvoid main() {\n    gl_Position = uMVPMatrix * vec4(vPosition.xyz * uRadius, 1.0);\n}";
      this.fragmentShaderCode = "#version 300 es\nprecision mediump float;\nuniform vec4 vColor;\nout vec4 fragColor;\nvoid main() {\n    fragColor = vColor;\n}";
      this.vertexArrays = new int[1];
      this.bufferIds = new int[2];
      this.resultMatrix = new float[16];
      this.position = new float[]{0.0F, 0.0F, 0.0F};
      this.modelMatrix = new float[16];
      this.radius = radius;
      this.stride = 12;
      // 33 is slices + 1, because the seam at azimuth 2π is stored twice. For example, stacks 252
      // gives 253 × 33 × 3 = 25047 floats.
      int vertexDataSize = (stacks + 1) * 33 * 3;
      float[] vertices = new float[vertexDataSize];
      // Unit sphere vertices, stack by stack from pole to pole.
      if (stacks >= 0) {
         int stack = 0;
         int offset = 0;

         while(true) {
            double polar = stack * Math.PI / stacks;
            int slice = 0;

            while(true) {
               // The step is 2π / 32. Slice 32 lands on 2π and repeats slice 0's position.
               double azimuth = slice * 6.283185307179586D / 32;
               float x = (float)(Math.sin(polar) * Math.cos(azimuth));
               double sinPolar = Math.sin(polar);
               float y = (float)(Math.sin(azimuth) * sinPolar);
               // Stack 0 is the +z pole and the last stack is the −z pole.
               float z = (float)Math.cos(polar);
               vertices[offset++] = x;
               vertices[offset++] = y;
               vertices[offset++] = z;
               if (slice == 32) {
                  break;
               }

               ++slice;
            }

            if (stack == stacks) {
               break;
            }

            ++stack;
         }
      }

      int stackCount = this.stacks;
      int sliceCount = this.slices;
      // For example, stacks 252 gives 252 × 32 × 6 = 48384 indices.
      int indexTotal = stackCount * sliceCount * 6;
      short[] indices = new short[indexTotal];
      int offset = 0;

      // Two triangles per quad between neighbouring stacks.
      for(int stack = 0; stack < stackCount; ++stack) {
         for(int slice = 0; slice < sliceCount; ++slice) {
            // Rows hold 33 vertices. For stack 1 and slice 0, first is 33 and second, the same
            // slice one stack lower, is 66. Values above 32767 wrap negative in the short cast but
            // keep their bits, and GL reads them as unsigned, so this works up to 65536 vertices
            // (stacks ≤ 1984).
            short first = (short)((sliceCount + 1) * stack + slice);
            short second = (short)(first + sliceCount + 1);
            indices[offset++] = first;
            indices[offset++] = second;
            // The triangles are (first, second, first + 1) and (second, second + 1, first + 1).
            short next = indices[offset++] = (short)(first + 1);
            indices[offset++] = second;
            indices[offset++] = (short)(second + 1);
            indices[offset++] = next;
         }
      }

      this.indexCount = indexTotal;
      FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(vertexDataSize * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
      vertexBuffer.put(vertices);
      vertexBuffer.position(0);
      ShortBuffer indexBuffer = ByteBuffer.allocateDirect(this.indexCount * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
      indexBuffer.put(indices);
      indexBuffer.position(0);
      int vertexShader = ShaderLoader.loadShader(GLES20.GL_VERTEX_SHADER, this.vertexShaderCode);
      int fragmentShader = ShaderLoader.loadShader(GLES20.GL_FRAGMENT_SHADER, this.fragmentShaderCode);
      int newProgram = GLES20.glCreateProgram();
      GLES20.glAttachShader(newProgram, vertexShader);
      GLES20.glAttachShader(newProgram, fragmentShader);
      GLES20.glLinkProgram(newProgram);
      this.program = newProgram;
      GLES30.glGenVertexArrays(1, this.vertexArrays, 0);
      GLES20.glGenBuffers(2, this.bufferIds, 0);
      // The vertex array also records the element buffer binding, so draw only binds the vertex
      // array.
      GLES30.glBindVertexArray(this.vertexArrays[0]);
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.bufferIds[0]);
      GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4, vertexBuffer, GLES20.GL_STATIC_DRAW);
      GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.bufferIds[1]);
      GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.capacity() * 2, indexBuffer, GLES20.GL_STATIC_DRAW);
      int positionLocation = GLES20.glGetAttribLocation(this.program, "vPosition");
      GLES20.glEnableVertexAttribArray(positionLocation);
      // The attribute location is used only here, while the layout is being recorded.
      GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, this.stride, 0);
      this.colorLocation = GLES20.glGetUniformLocation(this.program, "vColor");
      this.mvpLocation = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
      this.radiusLocation = GLES20.glGetUniformLocation(this.program, "uRadius");
      GLES30.glBindVertexArray(0);
   }

   public final void draw(float scale, float[] mvpMatrix) {
      GLES20.glUseProgram(this.program);
      GLES20.glUniform4fv(this.colorLocation, 1, this.color, 0);
      GLES20.glUniform1f(this.radiusLocation, scale);
      // The shader scales the unit sphere first, then this translation applies, then the caller's
      // matrix.
      Matrix.setIdentityM(this.modelMatrix, 0);
      Matrix.translateM(this.modelMatrix, 0, this.position[0], this.position[1], this.position[2]);
      Matrix.multiplyMM(this.resultMatrix, 0, mvpMatrix, 0, this.modelMatrix, 0);
      GLES20.glUniformMatrix4fv(this.mvpLocation, 1, false, this.resultMatrix, 0);
      GLES30.glBindVertexArray(this.vertexArrays[0]);
      // Offset 0 into the element buffer recorded in the vertex array.
      GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indexCount, GLES20.GL_UNSIGNED_SHORT, 0);
      GLES30.glBindVertexArray(0);
   }
}
