/*
 * Gives typed access to the activity_trips_priority layout: its LinearLayout root and the
 * RecyclerView mainList. Both inflate overloads end in bind, which finds mainList by id below the
 * root. bind either returns the holder or throws with the resource name of the missing id. The
 * fields are final, so each inflated tree needs its own binding.
 */
package com.talradex.peysepar.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.talradex.peysepar.driver.R;

/**
 * Typed references for activity_trips_priority, which holds the list of trips in priority order.
 */
public final class ActivityTripsPriorityBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView mainList;

  public ActivityTripsPriorityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mainList) {
    this.rootView = rootView;
    this.mainList = mainList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripsPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripsPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the layout parameters at this point; addView below does the
    // attaching, and a null parent there throws.
    View root = inflater.inflate(R.layout.activity_trips_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripsPriorityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mainList;
      RecyclerView mainList = ViewBindings.findChildViewById(rootView, id);
      if (mainList == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new ActivityTripsPriorityBinding((LinearLayout) rootView, mainList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, ending in "id/mainList", so a layout without the list
    // is easy to spot.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
