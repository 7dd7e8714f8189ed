// Stand-in for the budiyev code-scanner library, which no registry serves: how often the scanner decodes.
package com.budiyev.android.codescanner;

public enum ScanMode {
    CONTINUOUS
}
