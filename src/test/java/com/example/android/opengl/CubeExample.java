/*
 * Loads the patch, builds one Cube on the Robolectric application context, draws a single frame,
 * and prints whether loading worked along with the two matrices that draw fills in.
 */
package com.example.android.opengl;

import android.opengl.Matrix;
import com.android.tools.fd.runtime.AppPatchesLoaderImpl;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the hosts' part: as Instant Run's server, it applies the patch; as the app's GL renderer,
 * it makes a Cube and draws one frame. Run with: mvn -q test -Dtest=CubeExample
 */
@RunWith(RobolectricTestRunner.class)
public class CubeExample {
    @Test
    public void drawOneFrame() {
        // Must come before new Cube, since the constructor dispatches through $change. A false
        // result is only printed, not asserted.
        System.out.println("patch applied: " + new AppPatchesLoaderImpl().load());
        Cube cube = new Cube(RuntimeEnvironment.getApplication());

        float[] view = new float[16];
        float[] perspective = new float[16];
        // Outputs only: they start as zeros and draw overwrites them.
        float[] modelView = new float[16];
        float[] modelViewProjection = new float[16];
        // The camera at the origin looks along +z at the cube; the light is above it, in eye space.
        Matrix.setLookAtM(view, 0, 0, 0, 0, 0, 0, 5, 0, 1, 0);
        // A 90 degree vertical field of view, aspect 1.5, near 0.1 and far 100. The cube, which
        // CubeTest shows at z = 5, sits well inside that depth range.
        Matrix.perspectiveM(perspective, 0, 90, 1.5f, 0.1f, 100);
        float[] lightPosInEyeSpace = {0, 2, 0};
        cube.draw(view, perspective, modelView, lightPosInEyeSpace, modelViewProjection);

        System.out.println("modelView: " + Arrays.toString(modelView));
        System.out.println("modelViewProjection: " + Arrays.toString(modelViewProjection));
    }
}
