package com.talradex.peysepar.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.talradex.peysepar.driver.R;

/**
 * Typed references for activity_alert_power_saving_mode: the close button and the button that
 * opens the battery-optimisation settings.
 */
public final class ActivityAlertPowerSavingModeBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnTurnOffOptimization;

  public ActivityAlertPowerSavingModeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClose, @NonNull Button btnTurnOffOptimization) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnTurnOffOptimization = btnTurnOffOptimization;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlertPowerSavingModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertPowerSavingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alert_power_saving_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlertPowerSavingModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnTurnOffOptimization;
      Button btnTurnOffOptimization = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOffOptimization == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new ActivityAlertPowerSavingModeBinding((LinearLayout) rootView, btnClose,
          btnTurnOffOptimization);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
