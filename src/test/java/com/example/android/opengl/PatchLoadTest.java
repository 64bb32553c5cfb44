/*
 * Tests the loader on its own: a successful load puts a Cube$override instance into Cube.$change,
 * and a listed class that does not exist makes load return false.
 */
package com.example.android.opengl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.tools.fd.runtime.AbstractPatchesLoaderImpl;
import com.android.tools.fd.runtime.AppPatchesLoaderImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatchLoadTest {
    @Test
    public void loadInstallsTheOverrideInCube() {
        // Clearing the field first proves that this load set it, not an earlier test.
        Cube.$change = null;
        assertTrue(new AppPatchesLoaderImpl().load());
        assertTrue(Cube.$change instanceof Cube$override);
    }

    @Test
    public void loadReportsAClassThatCannotBeLoaded() {
        AbstractPatchesLoaderImpl loader = new AbstractPatchesLoaderImpl() {
            @Override
            public String[] getPatchedClasses() {
                // No such class exists, so looking up Missing$override fails and load returns
                // false without installing anything.
                return new String[] {"com.example.android.opengl.Missing"};
            }
        };
        assertFalse(loader.load());
    }
}
