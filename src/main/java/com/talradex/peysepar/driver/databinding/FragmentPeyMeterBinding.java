/*
 * Holds typed references to the views of the fragment_pey_meter layout so callers can reach them
 * without their own lookups. Either inflate overload builds the view tree from that layout and
 * hands its root to bind. bind finds each required child by id in a fixed order and passes them
 * all to the constructor. If any child is missing, binding stops with a NullPointerException that
 * names the absent id. Every field is final and set once, so the object reflects the tree as it
 * was when bound and is read only through those fields and getRoot.
 */
package com.talradex.peysepar.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.talradex.peysepar.driver.R;

/**
 * One instance wraps one inflated tree, and bind keeps no cache, so binding the same root twice
 * yields two objects that point at the same views.
 */
public final class FragmentPeyMeterBinding {
  /**
   * This is the same object passed to bind, cast to LinearLayout; a root of any other type makes
   * bind fail with ClassCastException before the constructor runs.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The One to Four suffixes recur across the address, startTime, tag, toggle, chair and chairPan
   * fields, giving four parallel groups of views. The fields ending in Driver form a separate
   * group with no address, start-time or tag view.
   */
  @NonNull
  public final AppCompatTextView addresFour;

  @NonNull
  public final AppCompatTextView addressOne;

  @NonNull
  public final AppCompatTextView addressThree;

  @NonNull
  public final AppCompatTextView addressTwo;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LinearLayout cabin;

  @NonNull
  public final CardView cabinCard;

  @NonNull
  public final AppCompatImageView chairDriver;

  @NonNull
  public final AppCompatImageView chairFour;

  @NonNull
  public final AppCompatImageView chairOne;

  @NonNull
  public final RelativeLayout chairPanDriver;

  @NonNull
  public final RelativeLayout chairPanFour;

  @NonNull
  public final RelativeLayout chairPanOne;

  @NonNull
  public final RelativeLayout chairPanThree;

  @NonNull
  public final RelativeLayout chairPanTwo;

  @NonNull
  public final AppCompatImageView chairThree;

  @NonNull
  public final AppCompatImageView chairTwo;

  @NonNull
  public final CheckBox hasAdvertise;

  @NonNull
  public final AppCompatTextView startTimeFour;

  @NonNull
  public final AppCompatTextView startTimeOne;

  @NonNull
  public final AppCompatTextView startTimeThree;

  @NonNull
  public final AppCompatTextView startTimeTwo;

  @NonNull
  public final AppCompatTextView tagFour;

  @NonNull
  public final AppCompatTextView tagOne;

  @NonNull
  public final AppCompatTextView tagThree;

  @NonNull
  public final AppCompatTextView tagTwo;

  @NonNull
  public final Button taxiTripsHistory;

  /**
   * Declared as plain View, unlike the four other toggle fields, so image-specific methods need a
   * cast, and bind accepts a view of any class under this id.
   */
  @NonNull
  public final View toggleDriver;

  @NonNull
  public final AppCompatImageView toggleFour;

  @NonNull
  public final AppCompatImageView toggleOne;

  @NonNull
  public final AppCompatImageView toggleThree;

  @NonNull
  public final AppCompatImageView toggleTwo;

  @NonNull
  public final LinearLayout top;

  /**
   * Stores each argument without checks; the NonNull annotations are not enforced here, so direct
   * callers must supply every view themselves, whereas bind only reaches this constructor with all
   * of them non-null.
   */
  public FragmentPeyMeterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView addresFour, @NonNull AppCompatTextView addressOne,
      @NonNull AppCompatTextView addressThree, @NonNull AppCompatTextView addressTwo,
      @NonNull LinearLayout bottom, @NonNull LinearLayout cabin, @NonNull CardView cabinCard,
      @NonNull AppCompatImageView chairDriver, @NonNull AppCompatImageView chairFour,
      @NonNull AppCompatImageView chairOne, @NonNull RelativeLayout chairPanDriver,
      @NonNull RelativeLayout chairPanFour, @NonNull RelativeLayout chairPanOne,
      @NonNull RelativeLayout chairPanThree, @NonNull RelativeLayout chairPanTwo,
      @NonNull AppCompatImageView chairThree, @NonNull AppCompatImageView chairTwo,
      @NonNull CheckBox hasAdvertise, @NonNull AppCompatTextView startTimeFour,
      @NonNull AppCompatTextView startTimeOne, @NonNull AppCompatTextView startTimeThree,
      @NonNull AppCompatTextView startTimeTwo, @NonNull AppCompatTextView tagFour,
      @NonNull AppCompatTextView tagOne, @NonNull AppCompatTextView tagThree,
      @NonNull AppCompatTextView tagTwo, @NonNull Button taxiTripsHistory,
      @NonNull View toggleDriver, @NonNull AppCompatImageView toggleFour,
      @NonNull AppCompatImageView toggleOne, @NonNull AppCompatImageView toggleThree,
      @NonNull AppCompatImageView toggleTwo, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.addresFour = addresFour;
    this.addressOne = addressOne;
    this.addressThree = addressThree;
    this.addressTwo = addressTwo;
    this.bottom = bottom;
    this.cabin = cabin;
    this.cabinCard = cabinCard;
    this.chairDriver = chairDriver;
    this.chairFour = chairFour;
    this.chairOne = chairOne;
    this.chairPanDriver = chairPanDriver;
    this.chairPanFour = chairPanFour;
    this.chairPanOne = chairPanOne;
    this.chairPanThree = chairPanThree;
    this.chairPanTwo = chairPanTwo;
    this.chairThree = chairThree;
    this.chairTwo = chairTwo;
    this.hasAdvertise = hasAdvertise;
    this.startTimeFour = startTimeFour;
    this.startTimeOne = startTimeOne;
    this.startTimeThree = startTimeThree;
    this.startTimeTwo = startTimeTwo;
    this.tagFour = tagFour;
    this.tagOne = tagOne;
    this.tagThree = tagThree;
    this.tagTwo = tagTwo;
    this.taxiTripsHistory = taxiTripsHistory;
    this.toggleDriver = toggleDriver;
    this.toggleFour = toggleFour;
    this.toggleOne = toggleOne;
    this.toggleThree = toggleThree;
    this.toggleTwo = toggleTwo;
    this.top = top;
  }

  /**
   * Returns the top of the bound tree, the same object bind received, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout parameters on the layout's root element
   * are not resolved against any container.
   */
  @NonNull
  public static FragmentPeyMeterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeyMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout parameters can be generated from it, but always with
    // attach false. Attaching happens separately below, so bind still receives the layout's own
    // root; with attach true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_pey_meter, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because addView runs first, a failure in bind leaves root already attached to parent when
    // attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentPeyMeterBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after an early break it still holds the id that failed,
    // which the error path turns into a name.
    int id;
    // The labeled block gives every failure a single exit: any lookup that returns null breaks
    // out, skips the return below and falls through to the throw. Views are checked in the order
    // listed, so only the first missing id is reported. For example, if both tagOne and top are
    // absent, the message names tagOne.
    missingId: {
      id = R.id.addresFour;
      // Assigning the generic result to a typed local means a view of another class under this id
      // fails with ClassCastException rather than taking the missing-view path.
      AppCompatTextView addresFour = ViewBindings.findChildViewById(rootView, id);
      if (addresFour == null) {
        break missingId;
      }

      id = R.id.addressOne;
      AppCompatTextView addressOne = ViewBindings.findChildViewById(rootView, id);
      if (addressOne == null) {
        break missingId;
      }

      id = R.id.addressThree;
      AppCompatTextView addressThree = ViewBindings.findChildViewById(rootView, id);
      if (addressThree == null) {
        break missingId;
      }

      id = R.id.addressTwo;
      AppCompatTextView addressTwo = ViewBindings.findChildViewById(rootView, id);
      if (addressTwo == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cabin;
      LinearLayout cabin = ViewBindings.findChildViewById(rootView, id);
      if (cabin == null) {
        break missingId;
      }

      id = R.id.cabinCard;
      CardView cabinCard = ViewBindings.findChildViewById(rootView, id);
      if (cabinCard == null) {
        break missingId;
      }

      id = R.id.chairDriver;
      AppCompatImageView chairDriver = ViewBindings.findChildViewById(rootView, id);
      if (chairDriver == null) {
        break missingId;
      }

      id = R.id.chairFour;
      AppCompatImageView chairFour = ViewBindings.findChildViewById(rootView, id);
      if (chairFour == null) {
        break missingId;
      }

      id = R.id.chairOne;
      AppCompatImageView chairOne = ViewBindings.findChildViewById(rootView, id);
      if (chairOne == null) {
        break missingId;
      }

      id = R.id.chairPanDriver;
      RelativeLayout chairPanDriver = ViewBindings.findChildViewById(rootView, id);
      if (chairPanDriver == null) {
        break missingId;
      }

      id = R.id.chairPanFour;
      RelativeLayout chairPanFour = ViewBindings.findChildViewById(rootView, id);
      if (chairPanFour == null) {
        break missingId;
      }

      id = R.id.chairPanOne;
      RelativeLayout chairPanOne = ViewBindings.findChildViewById(rootView, id);
      if (chairPanOne == null) {
        break missingId;
      }

      id = R.id.chairPanThree;
      RelativeLayout chairPanThree = ViewBindings.findChildViewById(rootView, id);
      if (chairPanThree == null) {
        break missingId;
      }

      id = R.id.chairPanTwo;
      RelativeLayout chairPanTwo = ViewBindings.findChildViewById(rootView, id);
      if (chairPanTwo == null) {
        break missingId;
      }

      id = R.id.chairThree;
      AppCompatImageView chairThree = ViewBindings.findChildViewById(rootView, id);
      if (chairThree == null) {
        break missingId;
      }

      id = R.id.chairTwo;
      AppCompatImageView chairTwo = ViewBindings.findChildViewById(rootView, id);
      if (chairTwo == null) {
        break missingId;
      }

      id = R.id.hasAdvertise;
      CheckBox hasAdvertise = ViewBindings.findChildViewById(rootView, id);
      if (hasAdvertise == null) {
        break missingId;
      }

      id = R.id.startTimeFour;
      AppCompatTextView startTimeFour = ViewBindings.findChildViewById(rootView, id);
      if (startTimeFour == null) {
        break missingId;
      }

      id = R.id.startTimeOne;
      AppCompatTextView startTimeOne = ViewBindings.findChildViewById(rootView, id);
      if (startTimeOne == null) {
        break missingId;
      }

      id = R.id.startTimeThree;
      AppCompatTextView startTimeThree = ViewBindings.findChildViewById(rootView, id);
      if (startTimeThree == null) {
        break missingId;
      }

      id = R.id.startTimeTwo;
      AppCompatTextView startTimeTwo = ViewBindings.findChildViewById(rootView, id);
      if (startTimeTwo == null) {
        break missingId;
      }

      id = R.id.tagFour;
      AppCompatTextView tagFour = ViewBindings.findChildViewById(rootView, id);
      if (tagFour == null) {
        break missingId;
      }

      id = R.id.tagOne;
      AppCompatTextView tagOne = ViewBindings.findChildViewById(rootView, id);
      if (tagOne == null) {
        break missingId;
      }

      id = R.id.tagThree;
      AppCompatTextView tagThree = ViewBindings.findChildViewById(rootView, id);
      if (tagThree == null) {
        break missingId;
      }

      id = R.id.tagTwo;
      AppCompatTextView tagTwo = ViewBindings.findChildViewById(rootView, id);
      if (tagTwo == null) {
        break missingId;
      }

      id = R.id.taxiTripsHistory;
      Button taxiTripsHistory = ViewBindings.findChildViewById(rootView, id);
      if (taxiTripsHistory == null) {
        break missingId;
      }

      id = R.id.toggleDriver;
      View toggleDriver = ViewBindings.findChildViewById(rootView, id);
      if (toggleDriver == null) {
        break missingId;
      }

      id = R.id.toggleFour;
      AppCompatImageView toggleFour = ViewBindings.findChildViewById(rootView, id);
      if (toggleFour == null) {
        break missingId;
      }

      id = R.id.toggleOne;
      AppCompatImageView toggleOne = ViewBindings.findChildViewById(rootView, id);
      if (toggleOne == null) {
        break missingId;
      }

      id = R.id.toggleThree;
      AppCompatImageView toggleThree = ViewBindings.findChildViewById(rootView, id);
      if (toggleThree == null) {
        break missingId;
      }

      id = R.id.toggleTwo;
      AppCompatImageView toggleTwo = ViewBindings.findChildViewById(rootView, id);
      if (toggleTwo == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded. The root cast is checked only here, so a root
      // that is not a LinearLayout is rejected after every child has already been found.
      return new FragmentPeyMeterBinding((LinearLayout) rootView, addresFour, addressOne,
          addressThree, addressTwo, bottom, cabin, cabinCard, chairDriver, chairFour, chairOne,
          chairPanDriver, chairPanFour, chairPanOne, chairPanThree, chairPanTwo, chairThree,
          chairTwo, hasAdvertise, startTimeFour, startTimeOne, startTimeThree, startTimeTwo,
          tagFour, tagOne, tagThree, tagTwo, taxiTripsHistory, toggleDriver, toggleFour, toggleOne,
          toggleThree, toggleTwo, top);
    }
    // Resolves the numeric id to its full resource name for the message. The local shares its name
    // with the label, which Java allows because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by a name in package:type/entry form, for example
    // ending in :id/top when top is the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
