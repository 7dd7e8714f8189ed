/*
 * Binds the mont_dialog layout, rooted in a RelativeLayout, to two buttons, a panel and two number
 * pickers. Either inflate overload builds the tree and calls bind. bind looks up cancle,
 * datePanel, month, select and year in that order and returns a binding only if all five exist.
 * Otherwise it throws NullPointerException naming the first missing id.
 */
package com.talradex.peysepar.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.talradex.peysepar.driver.R;

public final class MontDialogBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button cancle;

  @NonNull
  public final LinearLayout datePanel;

  /**
   * Only the reference is held here; the picker's range and current value are left to whoever uses
   * the binding.
   */
  @NonNull
  public final NumberPicker month;

  @NonNull
  public final Button select;

  @NonNull
  public final NumberPicker year;

  public MontDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button cancle,
      @NonNull LinearLayout datePanel, @NonNull NumberPicker month, @NonNull Button select,
      @NonNull NumberPicker year) {
    this.rootView = rootView;
    this.cancle = cancle;
    this.datePanel = datePanel;
    this.month = month;
    this.select = select;
    this.year = year;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MontDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters on the layout's root are discarded, which matters if
    // the tree is later placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MontDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own root even when parent is given,
    // so bind can cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.mont_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MontDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancle;
      Button cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.datePanel;
      LinearLayout datePanel = ViewBindings.findChildViewById(rootView, id);
      if (datePanel == null) {
        break missingId;
      }

      id = R.id.month;
      NumberPicker month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.select;
      Button select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.year;
      NumberPicker year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      return new MontDialogBinding((RelativeLayout) rootView, cancle, datePanel, month, select,
          year);
    }
    // If, for example, month is absent, the message ends with the package name followed by
    // :id/month.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
