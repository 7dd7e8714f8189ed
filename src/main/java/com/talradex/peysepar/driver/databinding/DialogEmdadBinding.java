/*
 * Binds the dialog_emdad layout, a scrollable form, to one holder with typed fields: close and
 * submit buttons, name, family, mobile, address, car colour and description fields, a giveMe check
 * box, four plate parts and three spinners. inflate produces the tree and bind checks sixteen ids
 * in a fixed order. The first one not found stops the check and is reported by resource name, so
 * one run reveals only one missing view. Only when all are found is the root cast to ScrollView
 * and the holder built.
 */
package com.talradex.peysepar.driver.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.talradex.peysepar.driver.R;

/**
 * Typed references for dialog_emdad, the relief request form. plateTwo is a TextView, not an
 * EditText: its text is picked from a list, while the other three plate parts are typed.
 */
public final class DialogEmdadBinding {
  /**
   * The view to show for the form; every other field is one of its descendants.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etCarColor;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etFamily;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etName;

  @NonNull
  public final CheckBox giveMe;

  @NonNull
  public final EditText plateFour;

  @NonNull
  public final EditText plateOne;

  @NonNull
  public final EditText plateThree;

  @NonNull
  public final TextView plateTwo;

  @NonNull
  public final Spinner ReliefRequestType;

  @NonNull
  public final Spinner spnCarType;

  @NonNull
  public final Spinner spnProblemType;

  /**
   * Stores the views as given, with no lookup or check of its own; bind is the path that verifies
   * they exist and belong to one tree.
   */
  public DialogEmdadBinding(@NonNull ScrollView rootView, @NonNull Button btnClose,
      @NonNull Button btSubmit, @NonNull EditText etAddress, @NonNull EditText etCarColor,
      @NonNull EditText etDescription, @NonNull EditText etFamily, @NonNull EditText etMobile,
      @NonNull EditText etName, @NonNull CheckBox giveMe, @NonNull EditText plateFour,
      @NonNull EditText plateOne, @NonNull EditText plateThree, @NonNull TextView plateTwo,
      @NonNull Spinner ReliefRequestType, @NonNull Spinner spnCarType,
      @NonNull Spinner spnProblemType) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btSubmit = btSubmit;
    this.etAddress = etAddress;
    this.etCarColor = etCarColor;
    this.etDescription = etDescription;
    this.etFamily = etFamily;
    this.etMobile = etMobile;
    this.etName = etName;
    this.giveMe = giveMe;
    this.plateFour = plateFour;
    this.plateOne = plateOne;
    this.plateThree = plateThree;
    this.plateTwo = plateTwo;
    this.ReliefRequestType = ReliefRequestType;
    this.spnCarType = spnCarType;
    this.spnProblemType = spnProblemType;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmdadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmdadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attaching is left to addView below, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_emdad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmdadBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so when a lookup breaks out it holds exactly the id that
    // failed.
    int id;
    // Labelled block: any null lookup jumps past the return to the exception below, skipping all
    // later lookups.
    missingId: {
      id = R.id.btnClose;
      // findChildViewById is generic, so the declared local type sets the cast; a view with this
      // id but another class fails here with ClassCastException instead of being returned.
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btSubmit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etCarColor;
      EditText etCarColor = ViewBindings.findChildViewById(rootView, id);
      if (etCarColor == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etFamily;
      EditText etFamily = ViewBindings.findChildViewById(rootView, id);
      if (etFamily == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.giveMe;
      CheckBox giveMe = ViewBindings.findChildViewById(rootView, id);
      if (giveMe == null) {
        break missingId;
      }

      // The plate parts are looked up in the order four, one, three, two, but passed to the
      // constructor by name, so this order only decides which missing part is reported first.
      id = R.id.plateFour;
      EditText plateFour = ViewBindings.findChildViewById(rootView, id);
      if (plateFour == null) {
        break missingId;
      }

      id = R.id.plateOne;
      EditText plateOne = ViewBindings.findChildViewById(rootView, id);
      if (plateOne == null) {
        break missingId;
      }

      id = R.id.plateThree;
      EditText plateThree = ViewBindings.findChildViewById(rootView, id);
      if (plateThree == null) {
        break missingId;
      }

      id = R.id.plateTwo;
      TextView plateTwo = ViewBindings.findChildViewById(rootView, id);
      if (plateTwo == null) {
        break missingId;
      }

      // The id R.id.ReliefRequestType starts with a capital letter, and so does the field.
      id = R.id.ReliefRequestType;
      Spinner ReliefRequestType = ViewBindings.findChildViewById(rootView, id);
      if (ReliefRequestType == null) {
        break missingId;
      }

      id = R.id.spnCarType;
      Spinner spnCarType = ViewBindings.findChildViewById(rootView, id);
      if (spnCarType == null) {
        break missingId;
      }

      id = R.id.spnProblemType;
      Spinner spnProblemType = ViewBindings.findChildViewById(rootView, id);
      if (spnProblemType == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ScrollView.
      return new DialogEmdadBinding((ScrollView) rootView, btnClose, btSubmit, etAddress,
          etCarColor, etDescription, etFamily, etMobile, etName, giveMe, plateFour, plateOne,
          plateThree, plateTwo, ReliefRequestType, spnCarType, spnProblemType);
    }
    // Resource name of the first missing id, e.g. ending in "id/spnCarType" when only that spinner
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
