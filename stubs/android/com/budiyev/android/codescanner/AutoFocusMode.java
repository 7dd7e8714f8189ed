// Stand-in for the budiyev code-scanner library, which no registry serves: the camera's auto-focus mode.
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    CONTINUOUS
}
