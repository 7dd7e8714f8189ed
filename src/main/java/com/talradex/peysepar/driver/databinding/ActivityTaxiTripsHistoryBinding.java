/*
 * Binds the activity_taxi_trips_history layout, a RelativeLayout root with a RecyclerView, a
 * SwipeRefreshLayout and a Toolbar found beneath it. The inflate overloads inflate the layout and
 * pass it to bind. bind looks up the three ids in order and either builds the holder or throws
 * naming the first one that is missing.
 */
package com.talradex.peysepar.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.talradex.peysepar.driver.R;

public final class ActivityTaxiTripsHistoryBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar tb;

  public ActivityTaxiTripsHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvHistory, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar tb) {
    this.rootView = rootView;
    this.rvHistory = rvHistory;
    this.swipeRefresh = swipeRefresh;
    this.tb = tb;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaxiTripsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaxiTripsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the attach happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_taxi_trips_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaxiTripsHistoryBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so after a break it names the first missing view; if only
    // tb is absent, the message names tb.
    missingId: {
      // The resource id is rv_history while the field is rvHistory, so the layout must keep the id
      // rv_history for this lookup to succeed.
      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tb;
      Toolbar tb = ViewBindings.findChildViewById(rootView, id);
      if (tb == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityTaxiTripsHistoryBinding((RelativeLayout) rootView, rvHistory,
          swipeRefresh, tb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
