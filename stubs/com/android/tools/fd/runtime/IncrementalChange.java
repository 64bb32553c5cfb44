// Stand-in for the Instant Run runtime: the interface that a class's $override implements.
package com.android.tools.fd.runtime;

public interface IncrementalChange {
    Object _access$dispatch(String methodName, Object... parameters);
}
