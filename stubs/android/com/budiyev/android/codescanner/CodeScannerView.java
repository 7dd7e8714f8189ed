// Stand-in for the budiyev code-scanner library, which no registry serves: a plain view in place of the camera
// preview. decode(text) hands a scanned text to the scanner attached to this view.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    CodeScanner scanner;

    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Feeds a scanned text to the scanner attached to this view, as if the camera had read it. */
    public void decode(String text) {
        if (scanner != null) scanner.decode(text);
    }
}
