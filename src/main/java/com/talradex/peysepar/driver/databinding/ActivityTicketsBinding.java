/*
 * Binds the activity_tickets layout, whose root is a SwipeRefreshLayout. inflate produces the tree
 * and bind fills the holder. Five children are found by id beneath the root, while the
 * swipeRefresh field is the root itself, so rootView and swipeRefresh refer to one object. A
 * missing id makes bind throw, naming the first one not found.
 */
package com.talradex.peysepar.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.talradex.peysepar.driver.R;

public final class ActivityTicketsBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final FloatingActionButton addTicket;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final RelativeLayout rl;

  /**
   * Same object as rootView, so a refresh listener or state set through either field affects the
   * one layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView ticketsList;

  @NonNull
  public final Toolbar toolbar;

  public ActivityTicketsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FloatingActionButton addTicket, @NonNull AppCompatImageView back,
      @NonNull RelativeLayout rl, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView ticketsList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addTicket = addTicket;
    this.back = back;
    this.rl = rl;
    this.swipeRefresh = swipeRefresh;
    this.ticketsList = ticketsList;
    this.toolbar = toolbar;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addTicket;
      FloatingActionButton addTicket = ViewBindings.findChildViewById(rootView, id);
      if (addTicket == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      // The root itself is the swipe-refresh layout.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      // The root was cast just above, before this lookup, so a root of another class throws
      // ClassCastException there, and ticketsList and toolbar are never checked.
      id = R.id.ticketsList;
      RecyclerView ticketsList = ViewBindings.findChildViewById(rootView, id);
      if (ticketsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same view already held in swipeRefresh, so the
      // constructor receives it twice.
      return new ActivityTicketsBinding((SwipeRefreshLayout) rootView, addTicket, back, rl,
          swipeRefresh, ticketsList, toolbar);
    }
    // id still holds the lookup that failed, so the message names the first missing child among
    // addTicket, back, rl, ticketsList and toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
