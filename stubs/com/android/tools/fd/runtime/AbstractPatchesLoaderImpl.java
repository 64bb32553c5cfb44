// Stand-in for the Instant Run runtime: installs each patched class's $override in its $change.
package com.android.tools.fd.runtime;

import android.util.Log;

public abstract class AbstractPatchesLoaderImpl {
    public abstract String[] getPatchedClasses();

    /** Returns false, once a listed class can't be loaded or patched. */
    public boolean load() {
        for (String name : getPatchedClasses()) {
            try {
                Object change = Class.forName(name + "$override").getConstructor().newInstance();
                AndroidInstantRuntime.setPrivateField(null, change, Class.forName(name), "$change");
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.e("InstantRun", "Couldn't patch " + name, e);
                return false;
            }
        }
        return true;
    }
}
