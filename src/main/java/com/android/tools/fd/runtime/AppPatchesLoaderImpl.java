/*
 * Extends AbstractPatchesLoaderImpl with a build id constant and the one patched class name, Cube.
 */
package com.android.tools.fd.runtime;

public class AppPatchesLoaderImpl extends AbstractPatchesLoaderImpl {
    public static final long BUILD_ID = 25155048186465L;

    @Override
    public String[] getPatchedClasses() {
        return new String[] { "com.example.android.opengl.Cube" };
    }
}
