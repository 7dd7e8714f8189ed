// Stand-in for the budiyev code-scanner library, which no registry serves: there is no camera, so preview and
// release do nothing; decode(text) hands a scanned text to the decode callback as a zxing Result.
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CodeScanner {
    public static final int CAMERA_BACK = -1;
    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    private DecodeCallback decodeCallback;

    public CodeScanner(Context context, CodeScannerView view) {
        view.scanner = this;
    }

    public void setCamera(int cameraId) {
    }

    public void setFormats(List<BarcodeFormat> formats) {
    }

    public void setAutoFocusMode(AutoFocusMode mode) {
    }

    public void setScanMode(ScanMode mode) {
    }

    public void setAutoFocusEnabled(boolean enabled) {
    }

    public void setFlashEnabled(boolean enabled) {
    }

    public void setAutoFocusInterval(long interval) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    /** There is no camera here, so the error callback is never called. */
    public void setErrorCallback(ErrorCallback callback) {
    }

    public void startPreview() {
    }

    public void releaseResources() {
    }

    /** Hands text to the decode callback as a QR code result, as if the camera had read it. */
    public void decode(String text) {
        if (decodeCallback != null)
            decodeCallback.onDecoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }
}
