/*
 * Builds typed handles to the four named child views of the activity_new_ticket layout. inflate
 * creates the view tree, attaches it to a parent only when asked, then passes it to bind. bind
 * looks up each id in turn and wraps the root and children in one instance with final fields, or
 * fails on the first id it cannot find. Callers show getRoot() as content and read the public
 * fields afterwards.
 */
package com.talradex.peysepar.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.talradex.peysepar.driver.R;

/**
 * Typed references for activity_new_ticket: subject spinner, description field and save button.
 */
public final class ActivityNewTicketBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText description;

  @NonNull
  public final Spinner ticketSubject;

  public ActivityNewTicketBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView back,
      @NonNull Button btnSave, @NonNull EditText description, @NonNull Spinner ticketSubject) {
    this.rootView = rootView;
    this.back = back;
    this.btnSave = btnSave;
    this.description = description;
    this.ticketSubject = ticketSubject;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the attaching is done below by addView, so
    // attachToParent true with a null parent throws a NullPointerException at that call.
    View root = inflater.inflate(R.layout.activity_new_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewTicketBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the id of the view
    // that was not found.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below instead of nesting
    // ifs, and the normal path leaves only through the return.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ticketSubject;
      Spinner ticketSubject = ViewBindings.findChildViewById(rootView, id);
      if (ticketSubject == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new ActivityNewTicketBinding((LinearLayout) rootView, back, btnSave, description,
          ticketSubject);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing btnSave
    // is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
