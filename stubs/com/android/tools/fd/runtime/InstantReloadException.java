// Stand-in for the Instant Run runtime: thrown by _access$dispatch for a key that the patch lacks.
package com.android.tools.fd.runtime;

public class InstantReloadException extends RuntimeException {
    public InstantReloadException(String message) {
        super(message);
    }
}
