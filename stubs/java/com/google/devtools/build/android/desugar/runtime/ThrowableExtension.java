// Stand-in for the desugaring runtime's ThrowableExtension, which the analytics hooks call.
package com.google.devtools.build.android.desugar.runtime;

public class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
