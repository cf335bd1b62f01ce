/*
 * Builds a tube of the given radius along a polyline and draws it in one flat color with OpenGL ES
 * 3.0. The constructor compiles a pass-through shader and sweeps a ring of segments+1 vertices
 * around each section of the path. It emits two triangles per ring step and uploads the vertices
 * and indices behind one vertex array object. Each call to draw computes a depth for every quad
 * face, re-uploads the index buffer in back-to-front order and draws it; release frees the GL
 * objects. The constructor, draw and release all issue GL calls, so each needs a current GL
 * context on the calling thread.
 */
package app.render;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.util.Log;



import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;


import kotlin.jvm.internal.Intrinsics;

public final class CurvedCylinderRenderer {
    /**
     * RGBA color sent to the vColor uniform; glUniform4fv reads its first four floats.
     */
    public final float[] color;
    /**
     * Slot 0 holds the vertex buffer and slot 1 the element (index) buffer.
     */
    public final int[] bufferIds;
    /**
     * One VAO that records the position attribute setup and the element buffer binding.
     */
    public final int[] vertexArrays;
    /**
     * Laid out per ring step as a bottom vertex then a top vertex, three floats each, one section
     * after another.
     */
    public float[] vertices;
    public short[] indices;
    /**
     * One x,y,z center per quad face, in the same order as the six-index groups in indices; draw
     * pairs them by that position.
     */
    public float[][] faceCenters;
    public final int program;
    /**
     * Looked up once after linking and reused by every draw.
     */
    public final int positionLocation;
    public final int mvpLocation;
    public final int colorLocation;

    /**
     * path holds flat x,y,z triples, and each consecutive pair of points forms one section, so a
     * single point yields an empty mesh. segments is the number of faces around the tube.
     */
    public CurvedCylinderRenderer(float radius, int segments, float[] path, float[] cylinderColor) {
        Intrinsics.checkNotNullParameter(cylinderColor, "cylinderColor");
        this.color = cylinderColor;
        this.bufferIds = new int[2];
        this.vertexArrays = new int[1];
        int program = GLES20.glCreateProgram();
        String vertexSrc = "#version 300 es\nuniform mat4 uMVPMatrix;\nin vec4 vPosition;\nvoid main() {\n  gl_Position = uMVPMatrix * vPosition;\n}";
        String fragmentSrc = "#version 300 es\nprecision mediump float;\nuniform vec4 vColor;\nout vec4 fragColor;\nvoid main() {\n  fragColor = vColor;\n}";
        int vertexShader = ShaderLoader.loadShader(GLES20.GL_VERTEX_SHADER, vertexSrc);
        int fragmentShader = ShaderLoader.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSrc);
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // The linked program keeps what it needs; the shader objects are freed with it.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        // A failed validation is only logged; construction carries on with the program as linked.
        GLES20.glValidateProgram(program);
        int[] validateStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_VALIDATE_STATUS, validateStatus, 0);
        if (validateStatus[0] == 0) {
            String log = GLES20.glGetProgramInfoLog(program);
            Log.e("CurvedCylinder", "Shader program validation failed: " + log);
        }
        this.program = program;
        this.positionLocation = GLES20.glGetAttribLocation(program, "vPosition");
        this.mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        this.colorLocation = GLES20.glGetUniformLocation(program, "vColor");
        // Example: 3 points (9 floats) with segments = 4 give ringSize 5 and sectionCount 2. That
        // makes 5*2*2*3 = 60 vertex floats (20 vertices), 4*6*2 = 48 indices and 4*2 = 8 faces.
        int pointCount = path.length / 3;
        int ringSize = segments + 1;
        int sectionCount = pointCount - 1;
        this.vertices = new float[ringSize * 2 * sectionCount * 3];
        this.indices = new short[segments * 6 * sectionCount];
        int faceCount = segments * sectionCount;
        float[][] centers = new float[faceCount][];
        for (int c = 0; c < faceCount; c++) {
            float[] center = new float[3];
            centers[c] = center;
        }
        this.faceCenters = centers;
        // Top ring of the previous section, reused as the bottom ring of the next one.
        float[] previousRing = new float[ringSize * 3];
        // curIndex counts floats written to vertices, indexCursor counts entries written to
        // indices, and faceIndex counts faceCenters filled.
        int curIndex = 0;
        int indexCursor = 0;
        int faceIndex = 0;
        for (int k = 0; k < sectionCount; k++) {
            float[] currentPoint = new float[3];
            int start = k * 3;
            currentPoint[0] = path[start + 0];
            currentPoint[1] = path[start + 1];
            currentPoint[2] = path[start + 2];
            float[] nextPoint = new float[3];
            int end = (k + 1) * 3;
            float nextX = nextPoint[0] = path[end + 0];
            float nextY = nextPoint[1] = path[end + 1];
            float nextZ = nextPoint[2] = path[end + 2];
            // Unit direction of this section; two equal consecutive points make it 0/0 and
            // therefore NaN.
            float[] currentDirection = new float[]{nextX - currentPoint[0], nextY - currentPoint[1], nextZ - currentPoint[2]};
            currentDirection = normalize(currentDirection);
            float[] tangent;
            // The end ring is tilted to the bisector of this section's direction and the next
            // one's, so neighbouring sections meet at a shared mitred ring. The last section has
            // no next direction, so its end ring stays square to its own axis.
            if (k == sectionCount - 1) {
                tangent = currentDirection;
            } else {
                float[] nextDirection = new float[3];
                int after = (k + 2) * 3;
                nextDirection[0] = path[after + 0] - nextPoint[0];
                nextDirection[1] = path[after + 1] - nextPoint[1];
                nextDirection[2] = path[after + 2] - nextPoint[2];
                tangent = normalize(nextDirection);
            }
            if (3 != tangent.length) {
                throw new IllegalArgumentException("Vectors must have the same dimensions");
            }
            float[] resultTangent = new float[3];
            for (int axis = 0; axis < 3; axis++) {
                resultTangent[axis] = currentDirection[axis] + tangent[axis];
            }
            resultTangent = normalize(resultTangent);
            // Each ring lies in the plane spanned by a unit perpendicular of its axis and the
            // cross product of axis and perpendicular; that product is a unit vector perpendicular
            // to both.
            float[] startPerp = perpendicular(currentDirection);
            float[] startBitangent = cross(currentDirection, startPerp);
            float[] endPerp = perpendicular(resultTangent);
            float[] endBitangent = cross(resultTangent, endPerp);
            if (segments >= 0) {
                // Runs step = 0..segments inclusive, which is ringSize steps. The final step
                // repeats angle 0: segments = 4 gives 0, π/2, π, 3π/2 and 2π. The seam therefore
                // has its own vertex pair and the last quad closes the ring.
                for (int step = 0; ; step++) {
                    float angle = (float) ((step * 2.0 * Math.PI) / segments);
                    float cosAngle = (float) Math.cos(angle);
                    float sinAngle = (float) Math.sin(angle);

                    // Each ring point is its center plus radius*(cos·perp + sin·bitangent), a
                    // circle around the section start for the bottom and around the section end
                    // for the top.
                    float bottomX = currentPoint[0] + (cosAngle * startPerp[0] + sinAngle * startBitangent[0]) * radius;
                    float bottomY = currentPoint[1] + (cosAngle * startPerp[1] + sinAngle * startBitangent[1]) * radius;
                    float bottomZ = currentPoint[2] + (cosAngle * startPerp[2] + sinAngle * startBitangent[2]) * radius;

                    float topX = nextPoint[0] + (cosAngle * endPerp[0] + sinAngle * endBitangent[0]) * radius;
                    float topY = nextPoint[1] + (cosAngle * endPerp[1] + sinAngle * endBitangent[1]) * radius;
                    float topZ = nextPoint[2] + (cosAngle * endPerp[2] + sinAngle * endBitangent[2]) * radius;

                    float[] verts = this.vertices;
                    // The first section writes its own bottom ring. Later sections copy the
                    // previous top ring, so adjoining sections share exact positions and leave no
                    // gap.
                    if (k == 0) {
                        if (verts == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vertices");
                            throw null;
                        }
                        int vi1 = curIndex + 1;
                        verts[curIndex] = bottomX;
                        int vi2 = vi1 + 1;
                        verts[vi1] = bottomY;
                        curIndex = vi2 + 1;
                        verts[vi2] = bottomZ;
                    } else {
                        if (verts == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("vertices");
                            throw null;
                        }
                        int vi1 = curIndex + 1;
                        int ri = step * 3;
                        verts[curIndex] = previousRing[ri + 0];
                        int vi2 = vi1 + 1;
                        verts[vi1] = previousRing[ri + 1];
                        curIndex = vi2 + 1;
                        verts[vi2] = previousRing[ri + 2];
                    }
                    if (verts == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vertices");
                        throw null;
                    }
                    int vi3 = curIndex + 1;
                    verts[curIndex] = topX;
                    int vi4 = vi3 + 1;
                    verts[vi3] = topY;
                    curIndex = vi4 + 1;
                    verts[vi4] = topZ;
                    // Kept as the bottom ring of the next section.
                    int ri2 = step * 3;
                    previousRing[ri2 + 0] = topX;
                    previousRing[ri2 + 1] = topY;
                    previousRing[ri2 + 2] = topZ;
                    // There is one face per segment: each step after the first closes the face
                    // between its vertices and the previous step's, the last 12 floats written.
                    // The centers feed the depth sort in draw.
                    if (step > 0) {
                        if (centers == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("faceCenters");
                            throw null;
                        }
                        float[] faceCenter = centers[faceIndex];
                        // The 12 floats are the bottom and top of the previous step followed by
                        // the bottom and top of this step, the four corners of the quad.
                        int ln = curIndex - 12;
                        faceCenter[0] = (verts[ln + 0] + verts[ln + 3] + verts[ln + 6] + verts[ln + 9]) / 4.0f;
                        faceCenter[1] = (verts[ln + 1] + verts[ln + 4] + verts[ln + 7] + verts[ln + 10]) / 4.0f;
                        faceCenter[2] = (verts[ln + 2] + verts[ln + 5] + verts[ln + 8] + verts[ln + 11]) / 4.0f;
                        faceIndex++;
                    }
                    if (step == segments) {
                        break;
                    }
                }
            }
            if (k < sectionCount) {
                // Each section owns ringSize*2 vertices, so section k starts at vertex
                // k*ringSize*2; within it, step q's bottom vertex is 2q and its top vertex 2q+1.
                int ringStart = k * ringSize;
                int firstVertex = ringStart * 2;
                for (int quad = 0; quad < segments; quad++) {
                    // v1 and v2 are the bottom and top of step q, v3 and v4 those of step q+1. The
                    // quad splits into triangles (v1,v2,v3) and (v2,v4,v3), giving six indices per
                    // face in the same order as faceCenters.
                    int v1 = (firstVertex + 2 * quad) + 0;
                    int v2 = (firstVertex + 2 * quad) + 1;
                    int v3 = (firstVertex + 2 * quad) + 2;
                    int v4 = (firstVertex + 2 * quad) + 3;
                    short[] indices = this.indices;
                    if (indices == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("indices");
                        throw null;
                    }
                    int p1 = indexCursor + 1;
                    // Indices are narrowed to short and drawn as unsigned short, so the total
                    // vertex count ringSize*2*sectionCount must not exceed 65536.
                    indices[indexCursor] = (short) v1;
                    int p2 = p1 + 1;
                    indices[p1] = (short) v2;
                    int p3 = p2 + 1;
                    indices[p2] = (short) v3;
                    int p4 = p3 + 1;
                    indices[p3] = (short) v2;
                    int p5 = p4 + 1;
                    indices[p4] = (short) v4;
                    indexCursor = p5 + 1;
                    indices[p5] = (short) v3;
                }
            }
        }
        GLES20.glGenBuffers(2, this.bufferIds, 0);
        GLES30.glGenVertexArrays(1, this.vertexArrays, 0);
        // With the VAO bound, the attribute pointer and element buffer binding set below are
        // recorded into it.
        GLES30.glBindVertexArray(this.vertexArrays[0]);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.bufferIds[0]);
        float[] vertexData = this.vertices;
        if (vertexData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vertices");
            throw null;
        }
        // Native byte order matches what the GPU reads; sizes passed to glBufferData are in bytes,
        // 4 per float and 2 per short.
        FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertexData);
        vertexBuffer.position(0);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4, vertexBuffer, GLES20.GL_STATIC_DRAW);
        checkGlError("glBufferData (vertex)");
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        // Three floats per vertex, tightly packed (stride 0), starting at offset 0 of the bound
        // vertex buffer.
        GLES20.glVertexAttribPointer(this.positionLocation, 3, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.bufferIds[1]);
        short[] indicesCopy = this.indices;
        if (indicesCopy == null) {
            Intrinsics.throwUninitializedPropertyAccessException("indices");
            throw null;
        }
        ShortBuffer shortBuffer = ByteBuffer.allocateDirect(indicesCopy.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        shortBuffer.put(indicesCopy);
        shortBuffer.position(0);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, shortBuffer.capacity() * 2, shortBuffer, GLES20.GL_STATIC_DRAW);
        checkGlError("glBufferData (index)");
        // Unbinding the VAO keeps later buffer bindings from altering its recorded state.
        GLES30.glBindVertexArray(0);
        Log.d("gl", "created");
    }

    /**
     * glGetError returns and clears one error flag per call, so the loop keeps draining and
     * logging pending errors until GL_NO_ERROR.
     */
    public static final void checkGlError(String op) {
        while (true) {
            int error = GLES20.glGetError();
            if (error == GLES20.GL_NO_ERROR) break;
            Log.e("CurvedCylinder", op + ": glError " + error);
        }
    }

    /**
     * (−y, x, 0), scaled to unit length, is perpendicular to the input. A vector on the z axis has x
     * and y zero, so the x axis is used instead.
     */
    public static final float[] perpendicular(float[] vector) {
        float[] result;
        boolean xIsZero = vector[0] == 0.0f;
        boolean yIsZero = vector[1] == 0.0f;
        if (xIsZero && yIsZero) {
            result = new float[]{1.0f, 0.0f, 0.0f};
        } else {
            result = normalize(new float[]{-vector[1], vector[0], 0.0f});
        }
        return result;
    }

    /**
     * Standard cross product a × b; the locals x, y and z serve only as indices 0, 1 and 2.
     */
    public static final float[] cross(float[] a, float[] b) {
        float[] cross = new float[3];
        int x = 0;
        int y = 1;
        int z = 2;
        cross[x] = a[y] * b[z] - b[y] * a[z];
        cross[y] = a[z] * b[x] - b[z] * a[x];
        cross[z] = a[x] * b[y] - b[x] * a[y];
        return cross;
    }

    /**
     * Divides each component by the Euclidean length; a zero vector yields NaN components.
     */
    public static final float[] normalize(float[] vector) {
        float norm = (float) Math.sqrt(vector[0] * vector[0] + vector[1] * vector[1] + vector[2] * vector[2]);
        float[] result = new float[3];
        result[0] = vector[0] / norm;
        result[1] = vector[1] / norm;
        result[2] = vector[2] / norm;
        return result;
    }

    /**
     * mvp is a column-major 4x4 matrix, the layout glUniformMatrix4fv expects with transpose
     * false.
     */
    public final void draw(float[] mvp) {
        Intrinsics.checkNotNullParameter(mvp, "mvpMatrix");
        GLES20.glUseProgram(this.program);
        GLES30.glBindVertexArray(this.vertexArrays[0]);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.bufferIds[0]);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        GLES20.glVertexAttribPointer(this.positionLocation, 3, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.bufferIds[1]);
        GLES20.glUniform4fv(this.colorLocation, 1, this.color, 0);
        float[][] centers = this.faceCenters;
        if (centers == null) {
            Intrinsics.throwUninitializedPropertyAccessException("faceCenters");
            throw null;
        }
        ArrayList<DepthIndexGroup> groups = new ArrayList<>(centers.length);
        int face = 0;
        for (float[] faceCenter : centers) {
            int next = face + 1;
            float[] clip = new float[4];
            // Multiplies (x, y, z, 1) by the column-major matrix: the element in row r of column c
            // sits at mvp[r + 4c].
            for (int row = 0; row < 4; row++) {
                clip[row] = (faceCenter[0] * mvp[row + 0] + faceCenter[1] * mvp[row + 4]) + faceCenter[2] * mvp[row + 8] + mvp[row + 12] * 1.0f;
            }
            // The sort key is clip-space z, taken without dividing by w.
            float depth = clip[2];
            short[] indices = this.indices;
            if (indices == null) {
                Intrinsics.throwUninitializedPropertyAccessException("indices");
                throw null;
            }
            // Face f owns indices f*6 to f*6+5. this.indices itself is never reordered, only the
            // uploaded copy is, so this pairing holds on every draw.
            int base = face * 6;
            short[] faceIndices = {indices[base + 0], indices[base + 1], indices[base + 2], indices[base + 3], indices[base + 4], indices[base + 5]};
            groups.add(new DepthIndexGroup(depth, faceIndices));
            face = next;
        }
        // Farthest faces first (largest clip-space z), so blended faces are drawn back to front.
        List<DepthIndexGroup> sorted = kotlin.collections.CollectionsKt.sortedWith(groups, (a, b) -> Float.compare(b.depth, a.depth));
        short[] allIndices = this.indices;
        if (allIndices == null) {
            Intrinsics.throwUninitializedPropertyAccessException("indices");
            throw null;
        }
        // Concatenates each face's six indices in sorted order; every face contributes exactly
        // six, so the result fills indices.length exactly.
        short[] sortedIndices = new short[allIndices.length];
        int position = 0;
        for (DepthIndexGroup group : sorted) {
            short[] groupIndices = group.indices;
            int length = groupIndices.length;
            int n = 0;
            while (n < length) {
                sortedIndices[position] = groupIndices[n];
                n++;
                position++;
            }
        }
        // Replaces the element buffer contents on every draw with the depth-ordered indices; the
        // element buffer bound here is the one bound inside the VAO.
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, sortedIndices.length * 2, ShortBuffer.wrap(sortedIndices), GLES20.GL_STATIC_DRAW);
        GLES20.glUniformMatrix4fv(this.mvpLocation, 1, false, mvp, 0);
        short[] indices3 = this.indices;
        if (indices3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("indices");
            throw null;
        }
        // GL_TRIANGLES with unsigned-short indices draws triangles from offset 0 of the bound element
        // buffer.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices3.length, GLES20.GL_UNSIGNED_SHORT, 0);
        GLES30.glBindVertexArray(0);
        GLES20.glUseProgram(0);
    }

    /**
     * Deletes both buffers, the VAO and the program; a draw after this would use deleted GL names.
     */
    public final void release() {
        GLES20.glDeleteBuffers(2, this.bufferIds, 0);
        GLES30.glDeleteVertexArrays(1, this.vertexArrays, 0);
        GLES20.glDeleteProgram(this.program);
    }
}
