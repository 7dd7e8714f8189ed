/*
 * Binds the activity_qrcode_scan layout to a typed holder for its FrameLayout root and the
 * CodeScannerView from the codescanner library. inflate builds the tree, adds it to the parent
 * only on request and then calls bind, which looks up the scanner by id. If the scanner is absent,
 * bind throws with the id's resource name.
 */
package com.talradex.peysepar.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.talradex.peysepar.driver.R;

/**
 * Typed references for activity_qrcode_scan, which holds the camera scanner view.
 */
public final class ActivityQrcodeScanBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CodeScannerView scanner;

  public ActivityQrcodeScanBinding(@NonNull FrameLayout rootView,
      @NonNull CodeScannerView scanner) {
    this.rootView = rootView;
    this.scanner = scanner;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only gives layout parameters; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_qrcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeScanBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, reaching the error path always means R.id.scanner was not found.
    missingId: {
      id = R.id.scanner;
      CodeScannerView scanner = ViewBindings.findChildViewById(rootView, id);
      if (scanner == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a FrameLayout.
      return new ActivityQrcodeScanBinding((FrameLayout) rootView, scanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
