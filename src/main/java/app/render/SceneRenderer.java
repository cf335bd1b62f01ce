/*
 * Renders the scene on the GL thread of a GLSurfaceView: two lines from the origin spread by
 * openingAngle, a base ring, and a tilted orbit arc with dots, a progress sphere and a pulsing
 * marker. onSurfaceCreated must create the meshes before the first onDrawFrame, and
 * onSurfaceChanged fills the projection. Each frame builds a scene matrix of projection × view ×
 * tilt × scene rotation. When needsRecompute is set, it derives the orbit radius and model matrix,
 * draws the arc parts and clears the flag. The arc work runs while holding lock.
 */
package app.render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class SceneRenderer implements GLSurfaceView.Renderer {
   public static final float[] FIRST_LINE_COLOR = new float[]{1.0F, 0.5F, 0.0F, 1.0F};
   public static final float[] SECOND_LINE_COLOR = new float[]{0.0F, 0.5F, 1.0F, 1.0F};
   public OrbitRing orbitRing;
   public SphereMesh marker;
   public SphereMesh progressSphere;
   public LineShape firstLine;
   public LineShape secondLine;
   /**
    * drawDots reads indices 0 through dotCount inclusive, so dotCount must stay at or below 24.
    */
   public final SphereMesh[] orbitDots = new SphereMesh[25];
   /**
    * Held while the orbit radius and model matrix are recomputed and the arc parts are drawn.
    */
   public final Object lock = new Object();
   public final float[] origin = new float[]{0.0F, 0.0F, 0.0F};
   public final float[] mvpMatrix = new float[16];
   public final float[] projectionMatrix = new float[16];
   public final float[] viewMatrix = new float[16];
   public final float[] tiltMatrix = new float[16];
   public final float[] spinMatrix = new float[16];
   public final float[] orbitMatrix = new float[16];
   public final float[] offsetMatrix = new float[16];
   public final float[] depthMatrix = new float[16];
   public final float[] translationMatrix = new float[16];
   public final float[] rollMatrix = new float[16];
   public final float[] sceneRotationMatrix = new float[16];
   public final float[] modelMatrix = new float[16];
   /**
    * Degrees about the x axis, applied to the whole scene.
    */
   public float tiltAngle = 45.0F;
   public float spinAngle = 0.0F;
   /**
    * Radians between the two lines, each drawn at ± half of it. The default of 180° puts the line
    * ends at (0, ±0.5).
    */
   public float openingAngle = (float)Math.toRadians(180.0D);
   public float phase = 0.0F;
   /**
    * Degrees about the z axis, applied to the lines and the orbit.
    */
   public float rollAngle = 40.0F;
   /**
    * Fraction of a full turn that the arc spans; the radius formula gives a non-default radius
    * only strictly between 0 and 1.
    */
   public float progress = 0.0F;
   public float sceneRotation = 0.0F;
   /**
    * Index of the last dot, so the number of dots is dotCount + 1.
    */
   public float dotCount = 0.0F;
   /**
    * The progress sphere is drawn only while this is strictly between 0 and 1.
    */
   public float markerProgress = 0.0F;
   public float orbitRadius = 0.0F;
   /**
    * When true, the next frame rebuilds the radius, model matrix and arc tube, then sets it back
    * to false.
    */
   public boolean needsRecompute = true;
   /**
    * When true, the next drawDots recomputes the dot positions.
    */
   public boolean dotsDirty = true;
   public boolean showLines = true;

   // Draws the dots spread along the orbit arc and, if in range, the progress sphere.
   public final void drawDots(float[] matrix, float radius, float arcProgress) {
      int index = 0;

      while(true) {
         float position = (float)index;
         float count = this.dotCount;
         // Float comparison: dotCount 2.5 draws dots 0, 1 and 2.
         if (!(position <= count)) {
            break;
         }

         boolean dirty = this.dotsDirty;
         SphereMesh[] dots = this.orbitDots;
         if (dirty) {
            // Dots are spaced evenly from angle 0 to the arc end, with both ends included. For
            // example, dotCount 4 and arcProgress 0.5 give dots at 0°, 45°, 90°, 135° and 180°.
            // With dotCount 0 the single dot sits at angle 0.
            double angle = count == 0.0F ? 0.0D : arcProgress * 2.0D * Math.PI * index / count;
            SphereMesh dot = dots[index];
            dot.position = new float[]{(float)Math.cos(angle) * radius, (float)Math.sin(angle) * radius, 0.0F};
         }

         SphereMesh dot = dots[index];
         // The dot's own radius becomes the shader's uRadius scale.
         dot.draw(dot.radius, matrix);
         ++index;
      }

      float current = this.markerProgress;
      if (current > 0.0F && current < 1.0F) {
         // Places the sphere at markerProgress of the arc. For example, arcProgress 0.5 and
         // markerProgress 0.5 give 90°.
         double angle = arcProgress * 2.0D * Math.PI * current;
         SphereMesh sphere = this.progressSphere;
         sphere.position = new float[]{(float)Math.cos(angle) * radius, (float)Math.sin(angle) * radius, 0.0F};
         sphere.draw(sphere.radius, matrix);
      }

      // Until the flag is set again, later calls reuse the stored positions.
      this.dotsDirty = false;
   }

   public final void drawMarker(float radius) {
      // The angle in radians is phase × progress × 2. With phase = π, that is 2π × progress, the
      // arc end, so phase from 0 to π moves the marker along the arc.
      float offsetX = (float)Math.cos(this.phase * this.progress * 2.0F) * radius;
      float offsetY = radius * (float)Math.sin(this.phase * this.progress * 2.0F);
      float[] translation = this.translationMatrix;
      Matrix.setIdentityM(translation, 0);
      Matrix.translateM(translation, 0, offsetX, offsetY, 0.0F);
      float[] matrix = this.mvpMatrix;
      // Multiplies mvpMatrix in place. It must already hold scene × model, and it stays translated
      // after this call.
      Matrix.multiplyMM(matrix, 0, matrix, 0, this.translationMatrix, 0);
      float normalized = this.phase / 3.14F;
      // The scale is 0.06 × (1 − (2n − 1)^10): n = 0.5 gives 0.06, and n = 0 or 1 gives 0. The
      // marker stays near full size and shrinks only close to the ends.
      this.marker.draw((float)(1.0D - Math.pow(normalized * 2.0F - 1.0F, 10.0D)) * 0.06F, this.mvpMatrix);
   }

   /**
    * Builds modelMatrix = roll × offset × spin × depth × flip × quarterTurn. Read right to left, a
    * point turns 90° about y, flips about −x by progress × 180°, moves along z, spins about y by
    * spinAngle / 2, shifts along x, then rolls about z.
    */
   public final void updateModelMatrix(float radius) {
      float opening = this.openingAngle;
      // This is the x coordinate of the line ends, cos(opening / 2) × 0.5; at 180° it is 0.
      float offset = (float)(Math.cos(opening / 2.0F) * 0.5F);
      float[] offsets = new float[]{offset, 0.0F, -offset};
      Matrix.setIdentityM(this.rollMatrix, 0);
      Matrix.rotateM(this.rollMatrix, 0, this.rollAngle, 0.0F, 0.0F, 1.0F);
      float[] offsetTranslation = this.offsetMatrix;
      Matrix.setIdentityM(offsetTranslation, 0);
      Matrix.translateM(offsetTranslation, 0, offsets[0], 0.0F, 0.0F);
      // depth = cos(progress × π) × radius: progress 0 gives radius, 0.5 gives 0, and 1 gives
      // −radius.
      float depth = (float)(Math.cos((float)(this.progress * 2.0F * Math.PI) / 2.0F) * radius);
      float[] depthTranslation = this.depthMatrix;
      Matrix.setIdentityM(depthTranslation, 0);
      Matrix.translateM(depthTranslation, 0, 0.0F, 0.0F, depth);
      Matrix.setIdentityM(this.spinMatrix, 0);
      Matrix.rotateM(this.spinMatrix, 0, this.spinAngle / 2.0F, 0.0F, 1.0F, 0.0F);
      float[] quarterTurn = new float[16];
      Matrix.setIdentityM(quarterTurn, 0);
      Matrix.rotateM(quarterTurn, 0, 90.0F, 0.0F, 1.0F, 0.0F);
      float[] flip = new float[16];
      Matrix.setIdentityM(flip, 0);
      Matrix.rotateM(flip, 0, this.progress * 180.0F, -1.0F, 0.0F, 0.0F);
      // Each later multiply puts its matrix on the left, so that step is applied after the earlier
      // ones.
      Matrix.multiplyMM(this.orbitMatrix, 0, flip, 0, quarterTurn, 0);
      Matrix.multiplyMM(this.orbitMatrix, 0, this.depthMatrix, 0, this.orbitMatrix, 0);
      Matrix.multiplyMM(this.orbitMatrix, 0, this.spinMatrix, 0, this.orbitMatrix, 0);
      Matrix.multiplyMM(this.orbitMatrix, 0, this.offsetMatrix, 0, this.orbitMatrix, 0);
      Matrix.multiplyMM(this.modelMatrix, 0, this.rollMatrix, 0, this.orbitMatrix, 0);
   }

   @Override
   public void onDrawFrame(GL10 gl) {
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
      // The camera sits at z = −4 looking at the origin with y up. That distance lies between the
      // frustum's near plane at 3 and far plane at 10.
      Matrix.setLookAtM(this.viewMatrix, 0, 0.0F, 0.0F, -4.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
      float[] sceneMatrix = new float[16];
      Matrix.setIdentityM(this.sceneRotationMatrix, 0);
      Matrix.rotateM(this.sceneRotationMatrix, 0, this.sceneRotation, 0.0F, 0.0F, 1.0F);
      Matrix.setIdentityM(sceneMatrix, 0);
      Matrix.setIdentityM(this.tiltMatrix, 0);
      Matrix.rotateM(this.tiltMatrix, 0, this.tiltAngle, 1.0F, 0.0F, 0.0F);
      // Each multiply places the new matrix on the left, giving projection × view × tilt ×
      // sceneRotation.
      Matrix.multiplyMM(sceneMatrix, 0, this.tiltMatrix, 0, this.sceneRotationMatrix, 0);
      Matrix.multiplyMM(sceneMatrix, 0, this.viewMatrix, 0, sceneMatrix, 0);
      Matrix.multiplyMM(sceneMatrix, 0, this.projectionMatrix, 0, sceneMatrix, 0);
      float radius = 0.5F;
      if (this.showLines) {
         // The line ends sit at ± openingAngle / 2 on a circle of radius 0.5, matching
         // onSurfaceCreated.
         float[] firstEnd = new float[]{(float)Math.cos(this.openingAngle / 2.0F) * 0.5F, (float)Math.sin(this.openingAngle / 2.0F) * 0.5F, 0.0F};
         float[] secondEnd = new float[]{(float)Math.cos(this.openingAngle / 2.0F) * 0.5F, (float)Math.sin(this.openingAngle / 2.0F) * -0.5F, 0.0F};
         this.firstLine.update(this.origin, firstEnd);
         this.secondLine.update(this.origin, secondEnd);
         // Otherwise the roll matrix set in an earlier frame is reused. The lines take scene ×
         // roll only, so they do not follow the orbit's other transforms.
         if (this.needsRecompute) {
            Matrix.setIdentityM(this.rollMatrix, 0);
            Matrix.rotateM(this.rollMatrix, 0, this.rollAngle, 0.0F, 0.0F, 1.0F);
         }

         Matrix.multiplyMM(this.mvpMatrix, 0, sceneMatrix, 0, this.rollMatrix, 0);
         this.firstLine.draw(this.mvpMatrix);
         this.secondLine.draw(this.mvpMatrix);
      }

      // The base ring uses the scene matrix alone, without roll or model.
      this.orbitRing.baseRing.draw(sceneMatrix);
      synchronized(this.lock) {
         if (this.needsRecompute) {
            // height is sin(opening / 2), the gap 2 × 0.5 × sin(opening / 2) between the two line
            // ends. An arc of 2π × progress on radius r has chord 2r sin(π × progress), so
            // dividing the two gives r. For example, 180° with progress 0.5 gives 1 / 2 = 0.5.
            double height = (float)(Math.sin(this.openingAngle / 2.0F) * 1.0D);
            double chordFactor = Math.sin(this.progress * Math.PI) * 2.0D;
            // Below 0.001 (no opening, or progress 0 or 1, where no arc has that chord) the
            // default radius of 0.5 is kept.
            if (!(height < 0.001D) && !(chordFactor < 0.001D)) {
               radius = (float)(height / chordFactor);
            }

            // Stored so that frames without a recompute reuse it.
            this.orbitRadius = radius;
            this.updateModelMatrix(radius);
         }

         // mvp is scene × model. The dots and the ring read it before drawMarker translates it in
         // place, so this order matters.
         Matrix.multiplyMM(this.mvpMatrix, 0, sceneMatrix, 0, this.modelMatrix, 0);
         this.drawDots(this.mvpMatrix, this.orbitRadius, this.progress);
         // The tube is rebuilt only in the frame that recomputed the radius.
         this.orbitRing.draw(this.mvpMatrix, this.orbitRadius, this.progress, this.needsRecompute);
         this.drawMarker(this.orbitRadius);
         // The flag is cleared only after every part has seen it this frame.
         if (this.needsRecompute) {
            this.needsRecompute = false;
         }
      }
   }

   @Override
   public void onSurfaceChanged(GL10 gl, int width, int height) {
      GLES20.glViewport(0, 0, width, height);
      // For example, 1080 × 1920 gives an aspect of 0.5625. A height of 0 makes it infinite or
      // NaN.
      float aspect = (float)width / (float)height;
      // At the near plane, the view spans −aspect to aspect horizontally and −1 to 1 vertically.
      Matrix.frustumM(this.projectionMatrix, 0, -aspect, aspect, -1.0F, 1.0F, 3.0F, 10.0F);
   }

   @Override
   public void onSurfaceCreated(GL10 gl, EGLConfig config) {
      // Clears to transparent black. Alpha blending lets the 0.3-alpha dots and ring show through.
      GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
      GLES20.glEnable(GLES20.GL_DEPTH_TEST);
      GLES20.glDepthFunc(GLES20.GL_LESS);
      GLES20.glEnable(GLES20.GL_BLEND);
      GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      float[] firstEnd = new float[]{(float)Math.cos(this.openingAngle / 2.0F) * 0.5F, (float)Math.sin(this.openingAngle / 2.0F) * 0.5F, 0.0F};
      float[] secondEnd = new float[]{(float)Math.cos(this.openingAngle / 2.0F) * 0.5F, (float)Math.sin(this.openingAngle / 2.0F) * -0.5F, 0.0F};
      this.firstLine = new LineShape(this.origin, firstEnd, FIRST_LINE_COLOR);
      this.secondLine = new LineShape(this.origin, secondEnd, SECOND_LINE_COLOR);
      this.progressSphere = new SphereMesh(0.015F, 252, new float[]{1.0F, 1.0F, 1.0F, 1.0F});

      // Fills all 25 slots that drawDots may index.
      for(int index = 0; index < 25; ++index) {
         this.orbitDots[index] = new SphereMesh(0.009F, 252, new float[]{1.0F, 1.0F, 1.0F, 0.3F});
      }

      this.marker = new SphereMesh(0.05F, 512, new float[]{1.0F, 1.0F, 1.0F, 1.0F});
      this.orbitRing = new OrbitRing();
      // Stays identity only until the first frame, which recomputes because needsRecompute starts
      // true.
      Matrix.setIdentityM(this.modelMatrix, 0);
   }
}
