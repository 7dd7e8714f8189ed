/*
 * Shows a back-camera code scanner and returns the first decoded text to the caller as the
 * "scan_result" extra with RESULT_OK, then closes. The scanner is built before any preview call;
 * the preview starts on create when camera permission is already granted, otherwise permission is
 * requested. The preview restarts on each resume and the camera is released on pause.
 */
package com.talradex.peysepar.driver.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.ScanMode;
import com.talradex.peysepar.driver.databinding.ActivityQrcodeScanBinding;

public class QrcodeScanActivity extends AppCompatActivity {

    public ActivityQrcodeScanBinding binding;
    public CodeScanner scanner;
    public ActivityResultLauncher<String> launcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQrcodeScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setView();
        // registerForActivityResult has to be called during creation, before the activity is
        // started, and setView must run first so the scanner exists for its callback.
        handlePermissionsResult();
        startPreview();
    }

    private void startPreview() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scanner.startPreview();
            return;
        }
        // Without camera permission, asks the system for it instead of starting the preview.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 10000);
    }

    private void handlePermissionsResult(){
        launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted->{
            if(isGranted)
                scanner.startPreview();
        });
    }

    private void setView() {
        scanner = new CodeScanner(this, binding.scanner);
        scanner.setCamera(CodeScanner.CAMERA_BACK);
        scanner.setFormats(CodeScanner.ALL_FORMATS);

        scanner.setAutoFocusMode(AutoFocusMode.CONTINUOUS);
        // Continuous scan mode keeps decoding, but the first result finishes the activity.
        scanner.setScanMode(ScanMode.CONTINUOUS);
        scanner.setAutoFocusEnabled(true);
        scanner.setFlashEnabled(false);

        scanner.setAutoFocusInterval(1000L);

        scanner.setDecodeCallback(result ->{
            // runOnUiThread moves setResult and finish onto the main thread.
            runOnUiThread(()->{
                Intent intent = new Intent();
                intent.putExtra("scan_result", result.getText());
                setResult(RESULT_OK, intent);
                finish();
            });
        });

        scanner.setErrorCallback(error->{
            runOnUiThread(()->Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with releaseResources in onPause, so the camera is reopened each time the screen
        // returns to the foreground.
        scanner.startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.releaseResources();
    }
}
