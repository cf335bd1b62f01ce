/*
 * Draws a faint fixed ring of radius 0.5 and a darker arc tube that is rebuilt on demand, both
 * through CurvedCylinderRenderer. A static block fills CIRCLE_VERTICES once. draw refills
 * ORBIT_VERTICES and swaps in a new tube, releasing the old one.
 */
package app.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class OrbitRing {
   /**
    * 183 is 61 points × 3 coordinates. ORBIT_VERTICES holds 361 × 3 = 1083, shared by every
    * instance and rewritten on each rebuild.
    */
   public static final float[] CIRCLE_VERTICES = new float[183];
   public static final float[] ORBIT_VERTICES = new float[1083];
   public CurvedCylinderRenderer orbitTube;
   public final float[] orbitColor = new float[]{0.0F, 0.0F, 0.0F, 0.6F};
   public FloatBuffer circleBuffer;
   public final CurvedCylinderRenderer baseRing;

   static {
      for(int index = 0; index < 61; ++index) {
         // The step is 2π/60 (6°). Index 60 reaches 2π, so the last point repeats the first and
         // closes the ring.
         double angle = index * 6.283185307179586D / 60.0D;
         float[] circle = CIRCLE_VERTICES;
         circle[3 * index] = (float)Math.cos(angle) * 0.5F * 1.0F;
         circle[3 * index + 1] = (float)Math.sin(angle) * 0.5F * 1.0F;
         circle[3 * index + 2] = 0.0F;
      }
   }

   public OrbitRing() {
      ByteBuffer byteBuffer = ByteBuffer.allocateDirect(CIRCLE_VERTICES.length * 4);
      byteBuffer.order(ByteOrder.nativeOrder());
      FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
      this.circleBuffer = floatBuffer;
      floatBuffer.put(CIRCLE_VERTICES);
      this.circleBuffer.position(0);
      this.baseRing = new CurvedCylinderRenderer(0.015F, 24, CIRCLE_VERTICES, new float[]{0.0F, 0.0F, 0.0F, 0.3F});
   }

   // Rebuilds the orbit arc when requested or not yet built, then draws it.
   public final void draw(float[] mvpMatrix, float radius, float progress, boolean rebuild) {
      if (rebuild || this.orbitTube == null) {
         float[] vertices = ORBIT_VERTICES;
         for(int index = 0; index <= 360; ++index) {
            // The arc spans progress × 360°. For example, progress 0.25 with radius 1 runs from
            // (1, 0) to (0, 1). With progress 0, all 361 points sit at (radius, 0).
            double angle = progress * 2.0D * Math.PI * index / 360.0D;
            vertices[3 * index] = (float)Math.cos(angle) * radius;
            vertices[3 * index + 1] = (float)Math.sin(angle) * radius;
            vertices[3 * index + 2] = 0.0F;
         }

         CurvedCylinderRenderer previous = this.orbitTube;
         if (previous != null) {
            // The old tube is released before it is replaced by the new one.
            previous.release();
         }

         this.orbitTube = new CurvedCylinderRenderer(0.012F, 36, vertices, this.orbitColor);
      }

      this.orbitTube.draw(mvpMatrix);
   }
}
