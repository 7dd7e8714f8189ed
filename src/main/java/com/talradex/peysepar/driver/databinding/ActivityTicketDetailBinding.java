/*
 * Keeps typed references to the sixteen views that bind requires in the activity_ticket_detail
 * layout, which has a RelativeLayout root. Both inflate overloads inflate that layout and finish
 * in bind, and bind can also wrap a tree inflated elsewhere. bind tries the ids in the same order
 * as the fields are declared, keeping the current id in a local. It either builds the instance
 * with all sixteen views or throws a NullPointerException naming the first id it could not find.
 */
package com.talradex.peysepar.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.talradex.peysepar.driver.R;

public final class ActivityTicketDetailBinding {
  /**
   * The root that bind received, cast to RelativeLayout; it is a different view from the field rl,
   * which is a RelativeLayout found by id beneath it.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * bind looks this up as R.id.LableTwo, with a capital L, unlike lableOne, lableThree and
   * lableFour, so the layout id must keep that exact case.
   */
  @NonNull
  public final AppCompatTextView LableTwo;

  @NonNull
  public final RecyclerView actions;

  /**
   * Here back is an AppCompatImageView, not a Button, so code that casts it to Button fails, while
   * a click listener works on either class.
   */
  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final AppCompatTextView lableActions;

  @NonNull
  public final AppCompatTextView lableFour;

  @NonNull
  public final AppCompatTextView lableOne;

  @NonNull
  public final AppCompatTextView lableThree;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final AppCompatTextView ticketDate;

  @NonNull
  public final AppCompatTextView ticketDescription;

  @NonNull
  public final CardView ticketInfo;

  @NonNull
  public final AppCompatTextView ticketNumber;

  @NonNull
  public final AppCompatTextView ticketStatus;

  @NonNull
  public final AppCompatTextView ticketSubject;

  @NonNull
  public final Toolbar toolbar;

  public ActivityTicketDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView LableTwo, @NonNull RecyclerView actions,
      @NonNull AppCompatImageView back, @NonNull Button btnCancel,
      @NonNull AppCompatTextView lableActions, @NonNull AppCompatTextView lableFour,
      @NonNull AppCompatTextView lableOne, @NonNull AppCompatTextView lableThree,
      @NonNull RelativeLayout rl, @NonNull AppCompatTextView ticketDate,
      @NonNull AppCompatTextView ticketDescription, @NonNull CardView ticketInfo,
      @NonNull AppCompatTextView ticketNumber, @NonNull AppCompatTextView ticketStatus,
      @NonNull AppCompatTextView ticketSubject, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.LableTwo = LableTwo;
    this.actions = actions;
    this.back = back;
    this.btnCancel = btnCancel;
    this.lableActions = lableActions;
    this.lableFour = lableFour;
    this.lableOne = lableOne;
    this.lableThree = lableThree;
    this.rl = rl;
    this.ticketDate = ticketDate;
    this.ticketDescription = ticketDescription;
    this.ticketInfo = ticketInfo;
    this.ticketNumber = ticketNumber;
    this.ticketStatus = ticketStatus;
    this.ticketSubject = ticketSubject;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; it is attached below only when asked, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_ticket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketDetailBinding bind(@NonNull View rootView) {
    int id;
    // If both btnCancel and ticketStatus are absent, id is R.id.btnCancel when the break happens,
    // because lookups stop at the first miss and ticketStatus is never tried.
    missingId: {
      id = R.id.LableTwo;
      AppCompatTextView LableTwo = ViewBindings.findChildViewById(rootView, id);
      if (LableTwo == null) {
        break missingId;
      }

      id = R.id.actions;
      // The generic result is cast to the local's type, so a view with this id but another class
      // throws ClassCastException instead of reaching the missing-id path.
      RecyclerView actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.lableActions;
      AppCompatTextView lableActions = ViewBindings.findChildViewById(rootView, id);
      if (lableActions == null) {
        break missingId;
      }

      id = R.id.lableFour;
      AppCompatTextView lableFour = ViewBindings.findChildViewById(rootView, id);
      if (lableFour == null) {
        break missingId;
      }

      id = R.id.lableOne;
      AppCompatTextView lableOne = ViewBindings.findChildViewById(rootView, id);
      if (lableOne == null) {
        break missingId;
      }

      id = R.id.lableThree;
      AppCompatTextView lableThree = ViewBindings.findChildViewById(rootView, id);
      if (lableThree == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.ticketDate;
      AppCompatTextView ticketDate = ViewBindings.findChildViewById(rootView, id);
      if (ticketDate == null) {
        break missingId;
      }

      id = R.id.ticketDescription;
      AppCompatTextView ticketDescription = ViewBindings.findChildViewById(rootView, id);
      if (ticketDescription == null) {
        break missingId;
      }

      id = R.id.ticketInfo;
      CardView ticketInfo = ViewBindings.findChildViewById(rootView, id);
      if (ticketInfo == null) {
        break missingId;
      }

      id = R.id.ticketNumber;
      AppCompatTextView ticketNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumber == null) {
        break missingId;
      }

      id = R.id.ticketStatus;
      AppCompatTextView ticketStatus = ViewBindings.findChildViewById(rootView, id);
      if (ticketStatus == null) {
        break missingId;
      }

      id = R.id.ticketSubject;
      AppCompatTextView ticketSubject = ViewBindings.findChildViewById(rootView, id);
      if (ticketSubject == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast of the root comes last, so a root
      // of the wrong class fails here with ClassCastException.
      return new ActivityTicketDetailBinding((RelativeLayout) rootView, LableTwo, actions, back,
          btnCancel, lableActions, lableFour, lableOne, lableThree, rl, ticketDate,
          ticketDescription, ticketInfo, ticketNumber, ticketStatus, ticketSubject, toolbar);
    }
    // The failing id is turned into its resource name, so the exception message identifies the
    // missing view by name, not by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
