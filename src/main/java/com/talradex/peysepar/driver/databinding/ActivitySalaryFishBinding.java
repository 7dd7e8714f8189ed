/*
 * Holds typed references to the views that bind requires in the activity_salary_fish layout, so
 * callers can reach them without repeated lookups. Both inflate overloads inflate that layout and
 * pass the result to bind, and bind also accepts a tree that was inflated elsewhere. bind looks up
 * twenty-six ids below the root in a fixed order. It builds the holder only when all of them are
 * found, and otherwise throws naming the first id that was missing.
 */
package com.talradex.peysepar.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.talradex.peysepar.driver.R;

/**
 * Every field is final and set once in the constructor, so a binding keeps pointing at the views
 * of the one tree it was built from; a new inflation needs a new instance.
 */
public final class ActivitySalaryFishBinding {
  /**
   * The same object that bind received, cast to ScrollView; the other fields are views found
   * beneath it.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Here back is a Button, while other layouts in this package use an AppCompatImageView under the
   * same id name, so its type holds for this layout only.
   */
  @NonNull
  public final Button back;

  @NonNull
  public final AppCompatTextView comment;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final LinearLayout dateBar;

  @NonNull
  public final Button detail;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final AppCompatTextView fCityNavigation;

  @NonNull
  public final AppCompatTextView fMissionNavigation;

  @NonNull
  public final AppCompatTextView fTotalNavigation;

  @NonNull
  public final CardView fish;

  @NonNull
  public final CardView fishDetail;

  @NonNull
  public final LinearLayout fishInfo;

  @NonNull
  public final AppCompatTextView iInsurance;

  @NonNull
  public final AppCompatTextView iLon;

  @NonNull
  public final AppCompatTextView iNetSalary;

  @NonNull
  public final AppCompatTextView iNumberTrips;

  @NonNull
  public final AppCompatTextView iOther;

  @NonNull
  public final AppCompatTextView iSalary;

  @NonNull
  public final AppCompatTextView iTax;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView strOvertime;

  @NonNull
  public final AppCompatTextView strPresence;

  @NonNull
  public final AppCompatTextView strTotalHours;

  @NonNull
  public final AppCompatTextView strTravelTime;

  @NonNull
  public final Toolbar toolbar;

  public ActivitySalaryFishBinding(@NonNull ScrollView rootView, @NonNull AppBarLayout appBar,
      @NonNull Button back, @NonNull AppCompatTextView comment, @NonNull AppCompatTextView date,
      @NonNull LinearLayout dateBar, @NonNull Button detail, @NonNull LinearLayout empty,
      @NonNull AppCompatTextView fCityNavigation, @NonNull AppCompatTextView fMissionNavigation,
      @NonNull AppCompatTextView fTotalNavigation, @NonNull CardView fish,
      @NonNull CardView fishDetail, @NonNull LinearLayout fishInfo,
      @NonNull AppCompatTextView iInsurance, @NonNull AppCompatTextView iLon,
      @NonNull AppCompatTextView iNetSalary, @NonNull AppCompatTextView iNumberTrips,
      @NonNull AppCompatTextView iOther, @NonNull AppCompatTextView iSalary,
      @NonNull AppCompatTextView iTax, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView strOvertime, @NonNull AppCompatTextView strPresence,
      @NonNull AppCompatTextView strTotalHours, @NonNull AppCompatTextView strTravelTime,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.back = back;
    this.comment = comment;
    this.date = date;
    this.dateBar = dateBar;
    this.detail = detail;
    this.empty = empty;
    this.fCityNavigation = fCityNavigation;
    this.fMissionNavigation = fMissionNavigation;
    this.fTotalNavigation = fTotalNavigation;
    this.fish = fish;
    this.fishDetail = fishDetail;
    this.fishInfo = fishInfo;
    this.iInsurance = iInsurance;
    this.iLon = iLon;
    this.iNetSalary = iNetSalary;
    this.iNumberTrips = iNumberTrips;
    this.iOther = iOther;
    this.iSalary = iSalary;
    this.iTax = iTax;
    this.icon = icon;
    this.strOvertime = strOvertime;
    this.strPresence = strPresence;
    this.strTotalHours = strTotalHours;
    this.strTravelTime = strTravelTime;
    this.toolbar = toolbar;
  }

  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView on every call; no view is created here.
    return rootView;
  }

  @NonNull
  public static ActivitySalaryFishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalaryFishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always asking the inflater not to attach lets the root take layout
    // params from parent. Attaching is then done explicitly below, and it needs a non-null parent,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_salary_fish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Checking the fresh tree right away means that a layout lacking any required id fails at
    // inflation time.
    return bind(root);
  }

  /**
   * Lookups search the descendants of rootView, not rootView itself, and the root must be a
   * ScrollView.
   */
  @NonNull
  public static ActivitySalaryFishBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if both date and toolbar are absent, the checks stop at date, and the message names
    // date, never toolbar.
    int id;
    // A break out of this labeled block skips the remaining lookups and the return, and jumps to
    // the exception code after the block.
    missingId: {
      id = R.id.appBar;
      // The generic lookup result is assigned to a typed local, so a view that has this id but
      // another class throws ClassCastException here instead of yielding null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.comment;
      AppCompatTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.date;
      AppCompatTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateBar;
      LinearLayout dateBar = ViewBindings.findChildViewById(rootView, id);
      if (dateBar == null) {
        break missingId;
      }

      id = R.id.detail;
      Button detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.fCityNavigation;
      AppCompatTextView fCityNavigation = ViewBindings.findChildViewById(rootView, id);
      if (fCityNavigation == null) {
        break missingId;
      }

      id = R.id.fMissionNavigation;
      AppCompatTextView fMissionNavigation = ViewBindings.findChildViewById(rootView, id);
      if (fMissionNavigation == null) {
        break missingId;
      }

      id = R.id.fTotalNavigation;
      AppCompatTextView fTotalNavigation = ViewBindings.findChildViewById(rootView, id);
      if (fTotalNavigation == null) {
        break missingId;
      }

      id = R.id.fish;
      CardView fish = ViewBindings.findChildViewById(rootView, id);
      if (fish == null) {
        break missingId;
      }

      id = R.id.fishDetail;
      CardView fishDetail = ViewBindings.findChildViewById(rootView, id);
      if (fishDetail == null) {
        break missingId;
      }

      id = R.id.fishInfo;
      LinearLayout fishInfo = ViewBindings.findChildViewById(rootView, id);
      if (fishInfo == null) {
        break missingId;
      }

      id = R.id.iInsurance;
      AppCompatTextView iInsurance = ViewBindings.findChildViewById(rootView, id);
      if (iInsurance == null) {
        break missingId;
      }

      id = R.id.iLon;
      AppCompatTextView iLon = ViewBindings.findChildViewById(rootView, id);
      if (iLon == null) {
        break missingId;
      }

      id = R.id.iNetSalary;
      AppCompatTextView iNetSalary = ViewBindings.findChildViewById(rootView, id);
      if (iNetSalary == null) {
        break missingId;
      }

      id = R.id.iNumberTrips;
      AppCompatTextView iNumberTrips = ViewBindings.findChildViewById(rootView, id);
      if (iNumberTrips == null) {
        break missingId;
      }

      id = R.id.iOther;
      AppCompatTextView iOther = ViewBindings.findChildViewById(rootView, id);
      if (iOther == null) {
        break missingId;
      }

      id = R.id.iSalary;
      AppCompatTextView iSalary = ViewBindings.findChildViewById(rootView, id);
      if (iSalary == null) {
        break missingId;
      }

      id = R.id.iTax;
      AppCompatTextView iTax = ViewBindings.findChildViewById(rootView, id);
      if (iTax == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.strOvertime;
      AppCompatTextView strOvertime = ViewBindings.findChildViewById(rootView, id);
      if (strOvertime == null) {
        break missingId;
      }

      id = R.id.strPresence;
      AppCompatTextView strPresence = ViewBindings.findChildViewById(rootView, id);
      if (strPresence == null) {
        break missingId;
      }

      id = R.id.strTotalHours;
      AppCompatTextView strTotalHours = ViewBindings.findChildViewById(rootView, id);
      if (strTotalHours == null) {
        break missingId;
      }

      id = R.id.strTravelTime;
      AppCompatTextView strTravelTime = ViewBindings.findChildViewById(rootView, id);
      if (strTravelTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast comes last, so a root that is not
      // a ScrollView throws ClassCastException even with all children found.
      return new ActivitySalaryFishBinding((ScrollView) rootView, appBar, back, comment, date,
          dateBar, detail, empty, fCityNavigation, fMissionNavigation, fTotalNavigation, fish,
          fishDetail, fishInfo, iInsurance, iLon, iNetSalary, iNumberTrips, iOther, iSalary, iTax,
          icon, strOvertime, strPresence, strTotalHours, strTravelTime, toolbar);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding ever reaches the caller; a missing view always ends here with this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
