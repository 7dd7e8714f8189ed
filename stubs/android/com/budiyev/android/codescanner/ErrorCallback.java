// Stand-in for the budiyev code-scanner library, which no registry serves: called when the camera fails.
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Throwable error);
}
