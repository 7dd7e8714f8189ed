/*
 * Scans a QR code with the camera and hands its text back to the calling activity. At creation
 * Dexter asks for the camera permission. Only a grant creates the CodeScanner and its decode
 * callback; a denial or rationale shows a toast and closes the screen. onResume and onPause start
 * and release the camera preview only while the permission is held. A decoded text that splits
 * into exactly 12 ';' fields is returned as the "QR_CODE" extra with RESULT_OK; any other text
 * shows an error and closes.
 */
package com.talradex.peysepar.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.talradex.peysepar.driver.R;

public class ScanQRCodeActivity extends AppCompatActivity {

    public int RESULT_ACTIVITY = 102030;
    /**
     * Created only in the permission-granted callback, so it exists only after the camera
     * permission is granted.
     */
    private CodeScanner mCodeScanner;
    private CodeScannerView scannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);

        scannerView = findViewById(R.id.scanner_view);
        // Tapping the scanner view restarts the preview, for example after a decode has stopped
        // it.
        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCameraPermission()) {
                    mCodeScanner.startPreview();
                }
            }
        });
        // Dexter checks the camera permission and asks for it if needed; exactly one of the three
        // listener methods below receives the outcome.
        Dexter.withContext(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        qrCodeListener();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        Toast.makeText(ScanQRCodeActivity.this, "برای اسکن کردن کد باید این دسترسی به برنامه داده شود...", Toast.LENGTH_SHORT).show();
                        // Finishing without setResult leaves the caller with the default
                        // RESULT_CANCELED.
                        finish();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        Toast.makeText(ScanQRCodeActivity.this, "برای اسکن کردن کد باید این دسترسی به برنامه داده شود برای اینکار وارد تنظیمات برنامه شوید ...", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }).check();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission check keeps the preview from starting while the camera is not allowed.
        if (checkCameraPermission()) {
            mCodeScanner.startPreview();
        }

    }

    @Override
    public void onPause() {
        if (checkCameraPermission()) {
            // Releasing the scanner frees the camera while the activity is not in the foreground.
            mCodeScanner.releaseResources();
        }
        super.onPause();
    }

    // A valid code has exactly 12 fields separated by ';'
    private void qrCodeListener() {
        mCodeScanner = new CodeScanner(this, scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull Result result) {
                // The decode callback may run off the main thread, so the toast, the result and
                // finish are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // String.split drops trailing empty strings, so eleven values followed by
                        // a final ';' count as 11 fields and are rejected.
                        if (result.getText().split(";").length != 12) {
                            Toast.makeText(ScanQRCodeActivity.this, "بارکد موردنظر صحیح نمی باشد...", Toast.LENGTH_SHORT).show();
                            finish();
                            return;
                        }

                        Intent returnIntent = new Intent();
                        // The whole raw text is returned, not the split fields.
                        returnIntent.putExtra("QR_CODE", result.getText());
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();


                    }
                });
            }
        });


    }


    private boolean checkCameraPermission() {
        return (getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }


}
