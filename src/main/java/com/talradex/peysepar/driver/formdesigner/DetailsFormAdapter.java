/*
 * Renders a list of ListFormData rows as an editable form in a RecyclerView, inflating one of
 * seven row layouts according to each row's item type. Binding fills each row's widgets from its
 * title, value and default value, shows or hides the required-picture, required-field and
 * signature indicators, and attaches listeners that write user input straight back into the row's
 * default value. Picture and signature images come from the row's stored text, either decoded as
 * Base64 or, when App.formDesigner is set, resolved through loadImageOfInternalStorage. Clicks on
 * a row, its picture button and its signature button go to the OnItemClickListener with the row
 * and its position. The caller then passes captured bytes to setPicture or setSignature, which
 * store them as Base64 on the same row.
 */
package com.talradex.peysepar.driver.formdesigner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.formdesigner.models.ListFormData;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Constant;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The adapter keeps the caller's list by reference, so every write-back through setDefaultValue,
 * setPicture or setSignature changes the caller's data directly, and getList hands back that same
 * list.
 */
public class DetailsFormAdapter extends RecyclerView.Adapter<DetailsFormAdapter.MyViewHolder> {

    /**
     * These values must match what getItype returns for each row. They are final with constant
     * initializers, which makes them constant variables and lets the switch in onBindViewHolder
     * use them as case labels.
     */
    public final int itemSubject = 0;
    public final int itemSwitch = 1;
    public final int itemEditText = 2;
    public final int itemEditTextNumber = 3;
    public final int itemList = 4;
    public final int itemImage = 5;
    public final int itemRadio = 6;
    public final OnItemClickListener listener;
    public List<ListFormData> list;
    public boolean isPictureChanged = false;
    /**
     * Used only to build the ArrayAdapter for spinner rows.
     */
    public Context context;

    public DetailsFormAdapter(Context context, List<ListFormData> list, OnItemClickListener listener) {
        this.list = list;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own itype decides both the layout inflated and the branch taken in
        // onBindViewHolder.
        return list.get(position).getItype();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A type outside 0 to 6 matches no branch and leaves view null, and
        // RecyclerView.ViewHolder throws when constructed with a null item view.
        View view = null;
        if (viewType == itemSubject) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_form_subject, parent, false);
        } else if (viewType == itemSwitch) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_form_switch, parent, false);
        } else if (viewType == itemEditText) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_form_edit_text, parent, false);
        } else if (viewType == itemEditTextNumber) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_form_edit_text_number, parent, false);
        } else if (viewType == itemList) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_form_spinner, parent, false);
        } else if (viewType == itemImage) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_form_image, parent, false);
        } else if (viewType == itemRadio) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_form_radio, parent, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Holders are bound once and then discarded instead of reused. As a result, the
        // TextWatcher and click listeners added below never pile up on one view, and no widget
        // state such as disabled or hidden is ever carried over from another row.
        holder.setIsRecyclable(false);

        // The picture is first decoded from the stored text as Base64. With a form designer
        // present, a changed picture is decoded again, while an unchanged one is treated as a
        // stored name and loaded from storage. There a null result clears the image set just
        // before.
        if (list.get(position).getPicture() != null && list.get(position).getPicture().length() > 0) {
            holder.buttonImage.setImageBitmap(Constant.stringToBitMap(list.get(position).getPicture()));
            if (App.formDesigner != null && list.get(position).getPicture() != null && list.get(position).getPicture().length() > 0) {

                if (list.get(position).getPictureChanged()) {
                    holder.buttonImage.setImageBitmap(Constant.stringToBitMap(list.get(position).getPicture()));
                } else {
                    Bitmap bitmap = loadImageOfInternalStorage(list.get(position).getPicture(), list.get(position));
                    holder.buttonImage.setImageBitmap(bitmap);
                }
            }
        }

        // Unlike the picture, the signature loaded from storage replaces the Base64 result only
        // when it is not null, so a failed lookup keeps the first decoded image.
        if (list.get(position).getSignature() != null && list.get(position).getSignature().length() > 0) {
            holder.btnSignature.setImageBitmap(Constant.stringToBitMap(list.get(position).getSignature()));
            if (App.formDesigner != null && list.get(position).getSignature() != null && list.get(position).getSignature().length() > 0) {

                Bitmap bitmap = loadImageOfInternalStorage(list.get(position).getSignature(), list.get(position));
                if (bitmap != null)
                    holder.btnSignature.setImageBitmap(bitmap);
            }
        }

        // getItemViewType on the holder equals the row's itype, because each holder is created for
        // exactly one row.
        switch (holder.getItemViewType()) {
            case itemSubject:
                holder.lbl.setText(list.get(position).getTitle());

                break;
            case itemSwitch:
                // forcePic is written several times in this case and the last write wins. It is
                // hidden again when the row has no picture button, and then set by the signature
                // block, which runs after the picture block here.
                if (list.get(position).isbRequiredPictured()) {
                    holder.forcePic.setVisibility(View.VISIBLE);
                } else if (!list.get(position).isbRequiredPictured()) {
                    holder.forcePic.setVisibility(View.GONE);
                }
                if (list.get(position).getbPicture()) {
                    holder.buttonImage.setTag(position + "");
                    holder.buttonImage.setVisibility(View.VISIBLE);
                    holder.btnSignature.setVisibility(View.GONE);
                } else {
                    holder.forcePic.setVisibility(View.GONE);
                    holder.buttonImage.setVisibility(View.GONE);
                }

                // Any of the three signature flags turns the row into a signature row, showing the
                // signature button in place of the picture button. For example, a row with
                // bPicture and bHasESignature both true ends up with the picture button gone.
                // forcePic is also hidden unless one of the two signature-required flags is set.
                if (list.get(position).getBSignatureRequired() || list.get(position).isBRequiredSignature() || list.get(position).isBHasESignature()) {
                    // A row that already has a signature bitmap displays it and disables both the
                    // signature button and the switch, making the signed row read-only.
                    if (list.get(position).getShowSignature() != null && !list.get(position).getShowSignature().equals("")) {
                        holder.btnSignature.setImageBitmap(list.get(position).getShowSignature());
                        holder.btnSignature.setClickable(false);
                        holder.btnSignature.setFocusable(false);
                        holder.btnSignature.setEnabled(false);
                        holder.aSwitch.setEnabled(false);
                        holder.aSwitch.setSelected(false);
                    }
                    if (list.get(position).getBSignatureRequired() || list.get(position).isBRequiredSignature()) {
                        holder.forcePic.setVisibility(View.VISIBLE);
                    } else {
                        holder.forcePic.setVisibility(View.GONE);
                    }
                    holder.btnSignature.setVisibility(View.VISIBLE);
                    holder.btnSignature.setTag(position + "");
                    holder.buttonImage.setVisibility(View.GONE);
                }
                // This runs after the signature lock, so a row that has an image enables the
                // switch again even when it is signed.
                if (list.get(position).getShowImage() != null && !list.get(position).getShowImage().equals("")) {

                    holder.buttonImage.setClickable(true);
                    holder.aSwitch.setSelected(true);
                    holder.aSwitch.setEnabled(true);

                }
                holder.tvTitle.setText(list.get(position).getTitle());
                String true_false_valueOne = "", true_false_valueZero = "";
                // The value holds two comma-separated labels, element 0 and element 1. Because
                // index 1 is read unconditionally, a value longer than four characters must
                // contain a comma. For example, "Yes,No" gives valueZero "Yes" and valueOne "No".
                if (!list.get(position).getValue().equals("") && list.get(position).getValue().length() > 4) {
                    String[] true_false_Value = list.get(position).getValue().split(",");
                    true_false_valueOne = true_false_Value[1];
                    true_false_valueZero = true_false_Value[0];

                } else {
                    // A fixed pair of labels is used when the value is empty or four characters or
                    // shorter.
                    true_false_valueOne = "غلط";
                    true_false_valueZero = "صحیح";
                }
                // The switch starts checked when the trimmed default equals element 0. With value
                // "Yes,No" and default "Yes", it is checked, and the on and off labels show "No"
                // and "Yes". This needs a non-null default value, since trim is called on it
                // directly.
                if (list.get(position).getDefaultValue().trim().equals(true_false_valueZero.trim())) {
                    holder.aSwitch.setChecked(true);
                    holder.txtOnSwitch.setText(true_false_valueOne);
                    holder.txtOffSwitch.setText(true_false_valueZero);
                } else {
                    holder.txtOnSwitch.setText(true_false_valueOne);
                    holder.txtOffSwitch.setText(true_false_valueZero);
                }

                break;

            case itemEditText:
                holder.editText.setHint(list.get(position).getTitle());
                // A non-empty default value takes precedence. The raw value fills the field only
                // when the default is null or empty.
                if (list.get(position).getDefaultValue() != null && !list.get(position).getDefaultValue().equals("")) {
                    holder.editText.setText(list.get(position).getDefaultValue());
                } else {
                    if (list.get(position).getValue().length() > 0) {
                        holder.editText.setText(list.get(position).getValue());
                    }

                }

                // The row position is stored as a string tag on the editable view.
                holder.editText.setTag(position + "");
                if (list.get(position).isbRequiredPictured()) {
                    holder.forcePic.setVisibility(View.VISIBLE);
                } else if (!list.get(position).isbRequiredPictured()) {
                    holder.forcePic.setVisibility(View.GONE);
                }
                if (list.get(position).getbPicture()) {
                    holder.buttonImage.setVisibility(View.VISIBLE);
                    holder.buttonImage.setTag(position + "");
                    holder.btnSignature.setVisibility(View.GONE);
                } else {
                    holder.forcePic.setVisibility(View.GONE);
                    holder.buttonImage.setVisibility(View.GONE);
                }
                // edtHint shows the title followed by " : ". For title "Name", it shows "Name : ".
                String hintTitle = list.get(position).getTitle() + " : ";
                holder.edtHint.setText(hintTitle);

                if (list.get(position).getBSignatureRequired() || list.get(position).isBRequiredSignature() || list.get(position).isBHasESignature()) {
                    if (list.get(position).getShowSignature() != null && !list.get(position).getShowSignature().equals("")) {
                        holder.btnSignature.setImageBitmap(list.get(position).getShowSignature());
                        // A signed text row stops accepting edits.
                        holder.editText.setEnabled(false);
                        holder.btnSignature.setClickable(false);
                        holder.btnSignature.setFocusable(false);
                        holder.btnSignature.setEnabled(false);
                    }
                    if (list.get(position).getBSignatureRequired() || list.get(position).isBRequiredSignature()) {
                        holder.forcePic.setVisibility(View.VISIBLE);
                    } else {
                        holder.forcePic.setVisibility(View.GONE);
                    }
                    holder.buttonImage.setVisibility(View.GONE);
                    holder.btnSignature.setVisibility(View.VISIBLE);
                    holder.btnSignature.setTag(position + "");

                }
                // force reflects the row's bForce flag, independent of the picture and signature
                // indicators.
                if (list.get(position).getbForce()) {
                    holder.force.setVisibility(View.VISIBLE);
                } else {
                    holder.force.setVisibility(View.GONE);
                }
                // An existing image enables editing again after the signature lock above, because
                // this check runs later.
                if (list.get(position).getShowImage() != null && !list.get(position).getShowImage().equals("")) {
                    holder.editText.setEnabled(true);
                    holder.buttonImage.setClickable(true);
                }
                break;
            // Works like the plain text row but uses the numeric layout. Here the picture and
            // signature blocks are followed by the image check, which can enable the field again.
            case itemEditTextNumber:
                holder.editText.setHint(list.get(position).getTitle());
                if (list.get(position).getDefaultValue() != null && !list.get(position).getDefaultValue().equals("")) {
                    holder.editText.setText(list.get(position).getDefaultValue());
                } else {
                    if (list.get(position).getValue().length() > 0) {
                        holder.editText.setText(list.get(position).getValue());
                    }
                }


                String hintTitle2 = list.get(position).getTitle() + " : ";
                holder.edtHint.setText(hintTitle2);

                holder.editText.setTag(position + "");

                if (list.get(position).getbForce()) {
                    holder.force.setVisibility(View.VISIBLE);
                } else {
                    holder.force.setVisibility(View.GONE);
                }

                if (list.get(position).isbRequiredPictured()) {
                    holder.forcePic.setVisibility(View.VISIBLE);
                } else if (!list.get(position).isbRequiredPictured()) {
                    holder.forcePic.setVisibility(View.GONE);
                }

                if (list.get(position).getbPicture()) {
                    holder.buttonImage.setVisibility(View.VISIBLE);
                    holder.btnSignature.setVisibility(View.GONE);
                } else {
                    holder.forcePic.setVisibility(View.GONE);
                    holder.buttonImage.setVisibility(View.GONE);
                }

                if (list.get(position).getBSignatureRequired() || list.get(position).isBRequiredSignature() || list.get(position).isBHasESignature()) {
                    if (list.get(position).getShowSignature() != null && !list.get(position).getShowSignature().equals("")) {
                        holder.btnSignature.setImageBitmap(list.get(position).getShowSignature());
                        holder.editText.setEnabled(false);
                        holder.btnSignature.setClickable(false);
                        holder.btnSignature.setEnabled(false);
                        holder.btnSignature.setFocusable(false);
                    }
                    if (list.get(position).getBSignatureRequired() || list.get(position).isBRequiredSignature()) {
                        holder.forcePic.setVisibility(View.VISIBLE);
                    } else {
                        holder.forcePic.setVisibility(View.GONE);
                    }
                    holder.buttonImage.setVisibility(View.GONE);
                    holder.btnSignature.setVisibility(View.VISIBLE);
                    holder.btnSignature.setTag(position + "");

                }

                if (list.get(position).getShowImage() != null && !list.get(position).getShowImage().equals("")) {
                    holder.editText.setEnabled(true);
                    holder.buttonImage.setClickable(true);
                }

                break;
            // Here the signature block runs before the picture blocks, so for list rows the
            // picture settings win. forcePic ends up visible only when both isbRequiredPictured
            // and getbPicture are true. With bPicture set, the signature button is hidden even on
            // a signed row.
            case itemList:

                holder.lbl.setText(list.get(position).getTitle());
                if (list.get(position).getBSignatureRequired() || list.get(position).isBRequiredSignature() || list.get(position).isBHasESignature()) {
                    if (list.get(position).getShowSignature() != null && !list.get(position).getShowSignature().equals("")) {
                        holder.btnSignature.setImageBitmap(list.get(position).getShowSignature());
                        holder.spinner.setEnabled(false);
                        holder.spinner.setSelected(false);
                        holder.btnSignature.setClickable(false);
                        holder.btnSignature.setFocusable(false);
                        holder.btnSignature.setEnabled(false);
                    }

                    if (list.get(position).getBSignatureRequired() || list.get(position).isBRequiredSignature()) {
                        holder.forcePic.setVisibility(View.VISIBLE);
                    } else {
                        holder.forcePic.setVisibility(View.GONE);
                    }

                    holder.buttonImage.setVisibility(View.GONE);
                    holder.btnSignature.setVisibility(View.VISIBLE);
                    holder.btnSignature.setTag(position + "");

                }

                if (list.get(position).isbRequiredPictured()) {

                    holder.forcePic.setVisibility(View.VISIBLE);
                } else {

                    holder.forcePic.setVisibility(View.GONE);

                }

                if (list.get(position).getbPicture()) {
                    holder.buttonImage.setTag(position + "");
                    holder.buttonImage.setVisibility(View.VISIBLE);
                    holder.btnSignature.setVisibility(View.GONE);
                } else {
                    holder.forcePic.setVisibility(View.GONE);
                    holder.buttonImage.setVisibility(View.GONE);
                }

                // An existing image enables the spinner again after a signature lock set earlier
                // in this case.
                if (list.get(position).getShowImage() != null && !list.get(position).getShowImage().equals("")) {
                    holder.spinner.setEnabled(true);
                    holder.spinner.setSelected(true);
                    holder.buttonImage.setClickable(true);
                }

                // Starts empty so the listener below always has a list to index, even when the row
                // has no options.
                String[] spin = new String[0];


                // Options come from splitting the value on commas. The selection is the option
                // equal to the default value, or, when the default is empty, the option equal to
                // the whole value string, which matches only a single-option value. For example,
                // value "A,B,C" with default "B" selects index 1, while an empty default leaves
                // the first item shown.
                if (list.get(position).getValue().length() > 0) {
                    spin = list.get(position).getValue().split(",");

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.item_spinner, spin);
                    holder.spinner.setAdapter(adapter);
                    for (int i = 0; i < spin.length; i++) {
                        if (list.get(position).getDefaultValue() != null && !list.get(position).getDefaultValue().equals("")) {
                            if (list.get(position).getDefaultValue().equals(spin[i])) {
                                holder.spinner.setSelection(i);
                            }
                        } else {
                            if (list.get(position).getValue().equals(spin[i])) {
                                holder.spinner.setSelection(i);
                            }
                        }

                    }
                }

                // The chosen option is written back as the default value. Spinner reports its
                // initial selection once laid out, so the option shown at bind time also lands in
                // the default, for example "A" when the default was empty.
                List<String> spinnerValues = Arrays.asList(spin);
                holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {

                        // arg2 is the index into the split options, which is the same array
                        // backing the spinner's adapter.
                        String sValue = spinnerValues.get(arg2);
                        list.get(position).setDefaultValue(sValue);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });

                break;
            // For image rows, an existing image is drawn on the picture button. The signature
            // block runs last, so any signature flag hides that button again and shows the
            // signature button instead.
            case itemImage:
                holder.tvImageTitle.setHint(list.get(position).getTitle());
                if (list.get(position).getbForce()) {
                    holder.force.setVisibility(View.VISIBLE);
                } else {
                    holder.force.setVisibility(View.GONE);
                }
                if (list.get(position).isbRequiredPictured()) {
                    holder.forcePic.setVisibility(View.VISIBLE);
                } else if (!list.get(position).isbRequiredPictured()) {
                    holder.forcePic.setVisibility(View.GONE);
                }
                if (list.get(position).getbPicture()) {
                    holder.buttonImage.setVisibility(View.VISIBLE);
                    holder.btnSignature.setVisibility(View.GONE);
                    holder.buttonImage.setTag(position + "");
                } else {
                    holder.forcePic.setVisibility(View.GONE);
                    holder.buttonImage.setVisibility(View.GONE);
                }

                if (list.get(position).getShowImage() != null && !list.get(position).getShowImage().equals("")) {

                    holder.buttonImage.setImageBitmap(list.get(position).getShowImage());
                    holder.buttonImage.setClickable(true);
                }

                // Unlike the other cases, a signed image row leaves its signature button enabled
                // and only marks it not clickable and not focusable.
                if ((list.get(position).getBSignatureRequired() || list.get(position).isBRequiredSignature() || list.get(position).isBHasESignature())) {
                    if (list.get(position).getShowSignature() != null && !list.get(position).getShowSignature().equals("")) {
                        holder.btnSignature.setImageBitmap(list.get(position).getShowSignature());
                        holder.btnSignature.setClickable(false);
                        holder.btnSignature.setFocusable(false);
                    }
                    if (list.get(position).getBSignatureRequired() || list.get(position).isBRequiredSignature()) {
                        holder.forcePic.setVisibility(View.VISIBLE);
                    } else {
                        holder.forcePic.setVisibility(View.GONE);
                    }
                    holder.buttonImage.setVisibility(View.GONE);
                    holder.btnSignature.setVisibility(View.VISIBLE);
                    holder.btnSignature.setTag(position + "");
                }
                break;

            case itemRadio:
                holder.tvTitle.setText(list.get(position).getTitle());
                if (list.get(position).isbRequiredPictured()) {

                    holder.forcePic.setVisibility(View.VISIBLE);
                } else if (!list.get(position).isbRequiredPictured()) {
                    holder.forcePic.setVisibility(View.GONE);
                }
                if (list.get(position).getbPicture()) {
                    holder.btnSignature.setVisibility(View.GONE);
                    holder.buttonImage.setTag(position + "");
                    holder.buttonImage.setVisibility(View.VISIBLE);
                } else {
                    holder.forcePic.setVisibility(View.GONE);
                    holder.buttonImage.setVisibility(View.GONE);
                }
                if (list.get(position).getBSignatureRequired() || list.get(position).isBRequiredSignature() || list.get(position).isBHasESignature()) {
                    if (list.get(position).getShowSignature() != null && !list.get(position).getShowSignature().equals("")) {
                        holder.btnSignature.setImageBitmap(list.get(position).getShowSignature());
                        holder.rb2.setEnabled(false);
                        holder.rb1.setEnabled(false);
                        holder.btnSignature.setClickable(false);
                        holder.btnSignature.setEnabled(false);
                        holder.btnSignature.setFocusable(false);
                    }
                    if (list.get(position).getBSignatureRequired() || list.get(position).isBRequiredSignature()) {
                        holder.forcePic.setVisibility(View.VISIBLE);
                    } else {
                        holder.forcePic.setVisibility(View.GONE);
                    }
                    holder.buttonImage.setVisibility(View.GONE);
                    holder.btnSignature.setVisibility(View.VISIBLE);
                    holder.btnSignature.setTag(position + "");
                }

                // An existing image enables both radio buttons again after a signature lock.
                if (list.get(position).getShowImage() != null && !list.get(position).getShowImage().equals("")) {
                    holder.rb2.setEnabled(true);
                    holder.rb1.setEnabled(true);
                }

                // At least two comma-separated options are needed. rb1 shows element 0 and rb2
                // shows element 1, and any further options are ignored.
                String values[] = list.get(position).getValue().split(",");
                if (values.length > 1) {
                    if (!values.equals("")) {
                        final String value0 = values[0].toString();
                        final String value1 = values[1].toString();
                        holder.rb1.setText(value0);
                        holder.rb2.setText(value1);

                        // A default equal to the second option checks rb2. Any other non-empty
                        // default, including one not among the options, checks rb1 and is replaced
                        // by the first option. For example, value "Yes,No" with default "Maybe"
                        // checks rb1 and sets the default to "Yes".
                        if (list.get(position).getDefaultValue() != null && !list.get(position).getDefaultValue().equals("")) {

                            if (list.get(position).getDefaultValue().equals(values[1])) {
                                if (list.get(position).getDefaultValue().equals(values[1]))
                                    holder.rb2.setChecked(true);
                            } else {
                                holder.rb1.setChecked(true);
                                list.get(position).setDefaultValue(values[0]);
                            }
                        } else {
                            // With an empty default, the whole value string is compared with the
                            // second option. When they differ, rb1 is checked and the first option
                            // becomes the default.
                            if (list.get(position).getValue().equals(values[1]))
                            {
                                if (list.get(position).getValue().equals(values[1]))
                                    holder.rb2.setChecked(true);
                            }else {
                                holder.rb1.setChecked(true);
                                list.get(position).setDefaultValue(values[0]);
                            }
                        }

                    }
                }


                // A click writes the clicked button's option back as the default. values is the
                // array split at bind time, so later changes to the row's value are not seen here.
                holder.rb1.setOnClickListener(view -> {
                    if (holder.rb1.isChecked()) {
                        if (values.length > 1) {
                            list.get(position).setDefaultValue(values[0]);
                        }
                    }
                });

                holder.rb2.setOnClickListener(view -> {
                    if (holder.rb2.isChecked()) {
                        if (values.length > 1) {
                            list.get(position).setDefaultValue(values[1]);
                        }
                    }
                });

                break;

        }
        // Each listener receives the position and row object captured at this bind. That stays
        // correct only while the list order is unchanged since the last bind.
        holder.bind(list.get(position), listener, position);
        if (holder.buttonImage != null) {
            // bindButton below replaces this empty listener, so picture clicks reach
            // onItemClickButton.
            holder.buttonImage.setOnClickListener(view -> {
            });
            holder.bindButton(list.get(position), listener, position);
        }
        if (holder.btnSignature != null) {
            // A signature-button click reaches onItemClickSignature, so the listener opens the
            // signature pad rather than the picture picker.
            holder.btnSignature.setOnClickListener(view -> {
            });
            // Attaching a click listener marks the view clickable again, so the
            // setClickable(false) calls above do not last. Only setEnabled(false) keeps a signed
            // row's button from reacting.
            holder.bindButtonSignature(list.get(position), listener, position);
        }


        // Checked stores element 0 and unchecked stores element 1, which is the same mapping used
        // at bind time. With value "Yes,No", checking stores "Yes". A null value, or one four
        // characters or shorter, leaves the default unchanged instead of using the fallback
        // labels.
        if (holder.aSwitch != null) {
            holder.aSwitch.setOnClickListener(view -> {
                String true_false_valueZero = "";
                String true_false_valueOne = "";
                Switch s = (Switch) view;
                String[] true_false_Value;
                if (list.get(position).getValue() != null && list.get(position).getValue().length() > 4) {
                    true_false_Value = list.get(position).getValue().split(",");
                    true_false_valueOne = true_false_Value[0];
                    true_false_valueZero = true_false_Value[1];
                    if (s.isChecked()) {
                        list.get(position).setDefaultValue(true_false_valueOne);
                    } else {
                        list.get(position).setDefaultValue(true_false_valueZero);
                    }
                }
            });

        }

        if (holder.editText != null) {
            // The watcher is added after setText above, so filling the field at bind time does not
            // write back. Every later keystroke replaces the row's default value with the full
            // current text.
            holder.editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    list.get(position).setDefaultValue(s.toString());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * Returns the adapter's live list with all write-backs applied, or null when no list is set.
     */
    public List<ListFormData> getList() {
        try {
            if (list != null)
                return list;
            else return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The bytes are stored as Base64 text with DEFAULT flags, and the changed flag is copied from
     * mlist. When that flag is true, binding decodes the text directly instead of treating it as a
     * stored name. The row is not redrawn here, so the caller must refresh it.
     */
    public void setPicture(ListFormData mlist, int item, byte[] byteImage) {
        String image = Base64.encodeToString(byteImage, Base64.DEFAULT);
        list.get(item).setPicture(image);
        list.get(item).setPictureChanged(mlist.getPictureChanged());
    }

    /**
     * No changed flag is kept for signatures. With a form designer present, binding still passes
     * the text to loadImageOfInternalStorage, and a null result there leaves the Base64-decoded
     * image in place.
     */
    public void setSignature(int item, byte[] byteImage) {
        String image = Base64.encodeToString(byteImage, Base64.DEFAULT);
        list.get(item).setSignature(image);
    }

    /**
     * The three callbacks separate a whole-row click, a picture-button click and a
     * signature-button click. Each one receives the row and its position at bind time.
     */
    public interface OnItemClickListener {

        void onItemClick(ListFormData listFormData, int position);

        void onItemClickButton(ListFormData listFormData, int position);

        void onItemClickSignature(ListFormData listFormData, int position);
    }

    /**
     * Each layout contains only some of these ids. findViewById returns null for the rest, which
     * is why onBindViewHolder null-checks buttonImage, btnSignature, aSwitch and editText before
     * attaching listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvImageTitle, forcePic, tvTitle, lbl, force, txtOnSwitch, edtHint, txtOffSwitch;
        public EditText editText;
        public Switch aSwitch;
        public Spinner spinner;
        public RadioButton rb1, rb2;
        public ImageView buttonImage, btnSignature;

        public MyViewHolder(final View itemView) {
            super(itemView);
            tvImageTitle = itemView.findViewById(R.id.tvImageTitle);
            forcePic = itemView.findViewById(R.id.forcePic);
            editText = itemView.findViewById(R.id.editText);
            aSwitch = itemView.findViewById(R.id.switch1);
            spinner = itemView.findViewById(R.id.spinner);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            rb1 = itemView.findViewById(R.id.rb1);
            rb2 = itemView.findViewById(R.id.rb2);
            lbl = itemView.findViewById(R.id.lbl);
            buttonImage = itemView.findViewById(R.id.btnForcePicture);
            force = itemView.findViewById(R.id.force);
            txtOnSwitch = itemView.findViewById(R.id.tvTextOff);
            txtOffSwitch = itemView.findViewById(R.id.txtTextOn);
            btnSignature = itemView.findViewById(R.id.btnSignature);
            edtHint = itemView.findViewById(R.id.edtHint);
        }

        /**
         * The click handler covers the whole row view, so it fires for taps outside the inner
         * widgets.
         */
        public void bind(final ListFormData item, final OnItemClickListener listener, int id) {
            itemView.setOnClickListener(v -> listener.onItemClick(item, id));
        }

        public void bindButton(final ListFormData item, final OnItemClickListener listener, int id) {
            buttonImage.setOnClickListener(v -> listener.onItemClickButton(item, id));
        }

        public void bindButtonSignature(final ListFormData item, final OnItemClickListener listener, int id) {
            btnSignature.setOnClickListener(v -> listener.onItemClickSignature(item, id));
        }

    }

    /**
     * Resolves a stored name of the form "a_b" (picture) or "a_b_c" (signature) to a bitmap. The
     * middle or last part must equal the row id: for picture value "7_42", formId is 42. The
     * value is matched as the picture when it equals the row's picture, otherwise as the signature.
     */
    public final Bitmap loadImageOfInternalStorage(String value, ListFormData listFormData) {
        // Any parse failure or missing part, such as an index past the end of the split, is caught
        // below and the method returns null.
        try {
            int contactId;
            // When a contact is set and positive, the first part of the name must be a positive
            // customer id. For example, contact 5, value "7_42" and row id 42 give customerId 7
            // and formId 42, so the image loads. A contact of zero or less becomes the customer id
            // itself and fails the check, so the method returns null.
            if (AppManager.getInstance().getIContactExpert() != null) {
                contactId = AppManager.getInstance().getIContactExpert();
                String[] ListValue = value.split("_");
                int formId = 0;
                // Index 2 is read whenever the row has a signature and the value is not its
                // picture. This holds even if the value is not the signature.
                if (listFormData.getPicture() != null && !listFormData.getPicture().equals("") && value.equals(listFormData.getPicture()))
                    formId = Integer.parseInt(ListValue[1]);
                else if (listFormData.getSignature() != null && !listFormData.getSignature().equals(""))

                    formId = Integer.parseInt(ListValue[2]);
                int customerId = contactId > 0 ? Integer.parseInt(ListValue[0]) : contactId;
                if (customerId > 0 && formId == listFormData.getId()) {

                    if (listFormData.getPicture() != null && !listFormData.getPicture().equals("") && value.equals(listFormData.getPicture())) {

                        // The stored name is appended to the images directory. If no such file
                        // exists, the stored text is decoded as Base64 instead.
                        File file = new File(AppManager.getInstance().getDir_Images() + listFormData.getPicture());
                        if (file.exists()) {
                            return BitmapFactory.decodeFile(file.getAbsolutePath());
                        } else {
                            byte[] byteImage = Base64.decode(listFormData.getPicture(), Base64.DEFAULT);
                            return BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
                        }

                    } else if (listFormData.getSignature() != null && !listFormData.getSignature().equals("")) {

                        File file = new File(AppManager.getInstance().getDir_Images() + listFormData.getSignature());
                        if (file.exists()) {
                            return BitmapFactory.decodeFile(file.getAbsolutePath());
                        } else {
                            byte[] byteImage = Base64.decode(listFormData.getSignature(), Base64.DEFAULT);
                            return BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
                        }

                    }
                }
            } else {
                // Without a contact, the customer part is not checked and only the form id must
                // match the row id.
                String[] ListValue = value.split("_");
                int formId = 0;
                if (listFormData.getPicture() != null && !listFormData.getPicture().equals("") && value.equals(listFormData.getPicture()))
                    formId = Integer.parseInt(ListValue[1]);
                else if (listFormData.getSignature() != null && !listFormData.getSignature().equals(""))
                    formId = Integer.parseInt(ListValue[2]);

                // When the row has neither a picture nor a signature, formId stays 0 and the
                // branches below match nothing, so the method returns null.
                if (formId == listFormData.getId()) {

                    if (listFormData.getPicture() != null && !listFormData.getPicture().equals("") && value.equals(listFormData.getPicture())) {

                        File file = new File(AppManager.getInstance().getDir_Images() + listFormData.getPicture());
                        if (file.exists()) {
                            return BitmapFactory.decodeFile(file.getAbsolutePath());
                        } else {

                            byte[] byteImage = Base64.decode(listFormData.getPicture(), Base64.DEFAULT);
                            return BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
                        }

                    } else if (listFormData.getSignature() != null && !listFormData.getSignature().equals("")) {

                        File file = new File(AppManager.getInstance().getDir_Images() + listFormData.getSignature());
                        if (file.exists()) {
                            return BitmapFactory.decodeFile(file.getAbsolutePath());
                        } else {
                            byte[] byteImage = Base64.decode(listFormData.getSignature(), Base64.DEFAULT);
                            return BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
                        }
                    }
                }

            }

        } catch (Exception ex) {
            // Errors are only logged, and the caller receives null.
            Log.e("error", "loadImageOfInternalStorage: " + ex.toString());
        }
        return null;

    }
}
