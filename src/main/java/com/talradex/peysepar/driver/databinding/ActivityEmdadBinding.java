package com.talradex.peysepar.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.talradex.peysepar.driver.R;

/**
 * Typed references for activity_emdad. The map is a fragment tag (R.id.map) that the activity
 * looks up through its fragment manager, so it has no field here.
 */
public final class ActivityEmdadBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button accesptLocation;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView currentLocation;

  public ActivityEmdadBinding(@NonNull RelativeLayout rootView, @NonNull Button accesptLocation,
      @NonNull AppCompatImageView back, @NonNull AppCompatImageView currentLocation) {
    this.rootView = rootView;
    this.accesptLocation = accesptLocation;
    this.back = back;
    this.currentLocation = currentLocation;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmdadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmdadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_emdad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmdadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field accesptLocation matches R.id.accesptLocation as spelled.
      id = R.id.accesptLocation;
      Button accesptLocation = ViewBindings.findChildViewById(rootView, id);
      if (accesptLocation == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.currentLocation;
      AppCompatImageView currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a RelativeLayout.
      return new ActivityEmdadBinding((RelativeLayout) rootView, accesptLocation, back,
          currentLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
