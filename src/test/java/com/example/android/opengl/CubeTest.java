/*
 * Tests the patched Cube under Robolectric, with a shadow in place of GLES20, so shader sources,
 * compile status and the draw call land in static fields instead of on a GPU. Before each test the
 * shadow state is reset and the patch is loaded, so every Cube built here dispatches into
 * Cube$override. Private state is read back by field name through AndroidInstantRuntime and
 * compared with arrays and matrices the test computes itself. Because the shadow fields are static
 * and shared across tests, the reset must come before anything builds a Cube.
 */
package com.example.android.opengl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;
import com.android.tools.fd.runtime.AndroidInstantRuntime;
import com.android.tools.fd.runtime.AppPatchesLoaderImpl;
import com.android.tools.fd.runtime.InstantReloadException;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CubeTest.ShadowGpu.class)
public class CubeTest {
    /** Stands in for the GPU: keeps the shader sources and the draw call, and compiles on demand. */
    @Implements(GLES20.class)
    public static class ShadowGpu extends ShadowGLES20 {
        /**
         * Appended in call order, which lets the test check that the vertex shader is sourced
         * before the fragment shader.
         */
        static List<String> sources = new ArrayList<>();
        static int[] drawn;
        static boolean compiles;

        @Implementation
        protected static void glShaderSource(int shader, String source) {
            sources.add(source);
        }

        @Implementation
        protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
            // Writes 1 or 0 whatever the shader and pname, so every status query sees the same
            // answer as the compile status.
            params[offset] = compiles ? 1 : 0;
        }

        @Implementation
        protected static void glDrawArrays(int mode, int first, int count) {
            // Keeps only the last call; it stays null until something draws.
            drawn = new int[] {mode, first, count};
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void applyPatch() {
        ShadowGpu.sources.clear();
        ShadowGpu.drawn = null;
        ShadowGpu.compiles = true;
        assertTrue(new AppPatchesLoaderImpl().load());
    }

    private static Object field(Cube cube, String name) {
        return AndroidInstantRuntime.getPrivateField(cube, Cube.class, name);
    }

    /**
     * Splits on any line ending and appends "\n" to each line, so "a\r\nb" becomes "a\nb\n". The
     * resource text is compared in that form.
     */
    private String linesOf(int resId) throws IOException {
        String text = new String(context.getResources().openRawResource(resId).readAllBytes(),
                StandardCharsets.UTF_8);
        return text.lines().map(line -> line + "\n").collect(Collectors.joining());
    }

    @Test
    public void buildFillsBuffersPlacesModelAndCompilesBothShaders() throws IOException {
        Cube cube = new Cube(context);

        String[] buffers = {"cubeVertices", "cubeColors", "cubeFoundColors", "cubeNormals"};
        float[][] arrays = {Cube.CUBE_COORDS, Cube.CUBE_COLORS, Cube.CUBE_FOUND_COLORS,
                Cube.CUBE_NORMALS};
        for (int i = 0; i < buffers.length; i++) {
            FloatBuffer buffer = (FloatBuffer) field(cube, buffers[i]);
            // The buffer must be rewound after filling, because a read from a later position would
            // underflow before capacity floats were read.
            assertEquals(buffers[i], 0, buffer.position());
            float[] contents = new float[buffer.capacity()];
            buffer.get(contents);
            assertArrayEquals(buffers[i], arrays[i], contents, 0);
        }

        float[] model = new float[16];
        Matrix.setIdentityM(model, 0);
        // Index 14 is the z translation in the column-major layout, so the expected model is
        // identity moved to (0, 0, 5).
        model[14] = 5;
        assertArrayEquals(model, (float[]) field(cube, "modelCube"), 0);

        // Exactly two sources, in order: the vertex shader first, then the fragment shader.
        assertEquals(List.of(linesOf(R.raw.light_vertex), linesOf(R.raw.passthrough_fragment)),
                ShadowGpu.sources);
        // Confirms the expected text is a real vertex shader, so the comparison above cannot pass
        // on two empty resources.
        assertTrue(ShadowGpu.sources.get(0).contains("attribute vec4 a_Position;\n"));
    }

    @Test
    public void drawMultipliesViewByModelThenPerspectiveAndDrawsTriangles() {
        Cube cube = new Cube(context);
        float[] view = new float[16];
        float[] perspective = new float[16];
        // The eye at (1, 2, 3) keeps view from being a plain translation along z, so a wrong
        // multiplication order changes the result.
        Matrix.setLookAtM(view, 0, 1, 2, 3, 0, 0, 5, 0, 1, 0);
        Matrix.perspectiveM(perspective, 0, 60, 1.5f, 1, 50);
        float[] modelView = new float[16];
        float[] modelViewProjection = new float[16];

        cube.draw(view, perspective, modelView, new float[] {0, 2, 0}, modelViewProjection);

        float[] expected = new float[16];
        // multiplyMM stores lhs times rhs, so expected is view times model, not model times view.
        Matrix.multiplyMM(expected, 0, view, 0, (float[]) field(cube, "modelCube"), 0);
        assertArrayEquals(expected, modelView, 1e-5f);
        Matrix.multiplyMM(expected, 0, perspective, 0, modelView, 0);
        assertArrayEquals(expected, modelViewProjection, 1e-5f);
        // 36 vertices starting at 0: 6 faces times 2 triangles times 3 vertices.
        assertArrayEquals(new int[] {GLES20.GL_TRIANGLES, 0, 36}, ShadowGpu.drawn);
    }

    @Test
    public void errors() {
        // Only four float arrays, one fewer than draw's key, so the patch has no case for it.
        String key = "draw.([F[F[F[F)V";
        InstantReloadException unknown = assertThrows(InstantReloadException.class,
                () -> Cube.$change._access$dispatch(key, new Cube[1]));
        // The message must quote the key and give its String.hashCode.
        assertTrue(unknown.getMessage().contains("'" + key + "' with hashcode " + key.hashCode()));

        // Set after applyPatch has run, so it affects only the Cube built below.
        ShadowGpu.compiles = false;
        RuntimeException failed = assertThrows(RuntimeException.class, () -> new Cube(context));
        assertEquals("Error creating shader.", failed.getMessage());
    }
}
