/*
 * Holds the cube's geometry as flat arrays, but hands its constructor and its draw method to the
 * IncrementalChange kept in the static $change, passing a string key that names the method and its
 * JVM descriptor. $change must be set before any Cube is built. With it unset, the first dispatch
 * throws a NullPointerException. CubeTest shows what the patch does: the constructor fills the
 * four FloatBuffers from the CUBE_ arrays, sets modelCube to a translation of 5 along z, and
 * compiles two shaders. Draw then writes the modelView and modelViewProjection outputs and draws
 * the triangles.
 */
package com.example.android.opengl;

import android.content.Context;
import com.android.tools.fd.runtime.IncrementalChange;
import java.nio.FloatBuffer;

/**
 * A lit cube for OpenGL ES 2.0. Its constructor and draw run the bodies of the Instant Run patch
 * (Cube$override), which the loader installs in $change before the app makes a Cube.
 */
public class Cube {
    /**
     * Static, so one installed patch serves every Cube. PatchLoadTest sets it back to null, and a
     * Cube made after that, with no new load, fails at its first dispatch.
     */
    static IncrementalChange $change;

    // 6 faces of 2 triangles, each wound counter-clockwise seen from outside; a face a line.
    static final float[] CUBE_COORDS = {
            -1, -1, 1, 1, -1, 1, 1, 1, 1, -1, -1, 1, 1, 1, 1, -1, 1, 1,
            1, -1, 1, 1, -1, -1, 1, 1, -1, 1, -1, 1, 1, 1, -1, 1, 1, 1,
            1, -1, -1, -1, -1, -1, -1, 1, -1, 1, -1, -1, -1, 1, -1, 1, 1, -1,
            -1, -1, -1, -1, -1, 1, -1, 1, 1, -1, -1, -1, -1, 1, 1, -1, 1, -1,
            -1, 1, 1, 1, 1, 1, 1, 1, -1, -1, 1, 1, 1, 1, -1, -1, 1, -1,
            -1, -1, -1, 1, -1, -1, 1, -1, 1, -1, -1, -1, 1, -1, 1, -1, -1, 1,
    };

    // RGBA, one colour a face: red, green, blue, cyan, magenta, white.
    static final float[] CUBE_COLORS = {
            1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1,
            0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1,
            0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1,
            0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1,
            1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
    };

    // RGBA, yellow throughout.
    static final float[] CUBE_FOUND_COLORS = {
            1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1,
            1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1,
            1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1,
            1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1,
            1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1,
            1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1, 1, 1, 0, 1,
    };

    // The outward unit normal of each vertex's face.
    static final float[] CUBE_NORMALS = {
            0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1,
            1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0,
            0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1,
            -1, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0,
            0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0,
            0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0, 0, -1, 0,
    };

    // Written and read by the patch, by name.
    private float[] modelCube;
    private int numFaces;
    private int vertexStride;
    private int cubeProgram;
    private int cubePositionParam;
    private int cubeNormalParam;
    private int cubeColorParam;
    private int cubeModelParam;
    private int cubeModelViewParam;
    private int cubeModelViewProjectionParam;
    private int cubeLightPosParam;
    /**
     * CubeTest reads these four buffers reflectively by name and expects each to hold exactly its
     * CUBE_ array, starting from position 0, so renaming a field breaks both the patch and the
     * test.
     */
    private FloatBuffer cubeVertices;
    private FloatBuffer cubeColors;
    private FloatBuffer cubeFoundColors;
    private FloatBuffer cubeNormals;

    public Cube(Context context) {
        // The same empty array goes to both dispatches, and the result of the init$args call is
        // discarded.
        Object[] args = new Object[0];
        // init$args names Object's constructor, which has already run.
        $change._access$dispatch("init$args.([Lcom/example/android/opengl/Cube;"
                + "Landroid/content/Context;[Ljava/lang/Object;)Ljava/lang/Object;",
                new Cube[] {this}, context, args);
        // Runs after init$args, on the now-existing object. If it throws, construction fails;
        // CubeTest shows an uncompilable shader surfacing here as a RuntimeException.
        $change._access$dispatch("init$body.(Lcom/example/android/opengl/Cube;"
                + "Landroid/content/Context;[Ljava/lang/Object;)V", this, context, args);
    }

    /**
     * The first four of these arrays are 4x4 matrices of 16 floats, and lightPosInEyeSpace holds 3
     * floats. The modelView and modelViewProjection arrays are not read: the patch overwrites them
     * with its results.
     */
    public void draw(float[] viewMatrix, float[] perspective, float[] modelView,
            float[] lightPosInEyeSpace, float[] modelViewProjection) {
        // The key lists five float arrays and must match a case in the patch exactly; CubeTest
        // shows that a four-array key throws InstantReloadException. Each array holds 36 vertices:
        // CUBE_COORDS has 108 floats / 3, and the colour arrays have 144 floats / 4.
        $change._access$dispatch("draw.([F[F[F[F[F)V", this, viewMatrix, perspective, modelView,
                lightPosInEyeSpace, modelViewProjection);
    }
}
