/*
 * Shows a drawing pad and a rating bar from the dialog_signature layout. Clear wipes the pad, and
 * submit refuses with a toast while nothing is drawn. Otherwise submit copies the pad's drawing
 * cache into a new bitmap, passes it with the rating to the callback and dismisses. The stored
 * context is used only for that toast, and closing by back or an outside touch returns nothing to
 * the caller.
 */
package com.talradex.peysepar.driver.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.DrawView;
import com.talradex.peysepar.driver.helper.Toaster;

/**
 * Collects the passenger's signature and a star rating (0 to 5, whole stars). Submit needs a
 * signature; it hands the signature bitmap and the rating to the callback, then dismisses.
 */
@SuppressLint("ValidFragment")
public class DialogSignature extends DialogFragment {

    public final Context context;
    public final OnClickDialog onClickDialog;
    public View view;
    public DrawView drawView;
    public RatingBar ratingBar;

    public interface OnClickDialog {
        void onClick(Bitmap bitmap, float rate);
    }

    public DialogSignature(Context context, OnClickDialog onClickDialog) {
        this.context = context;
        this.onClickDialog = onClickDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_signature, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);
        drawView = view.findViewById(R.id.draw_signature);
        ratingBar = view.findViewById(R.id.rating_signature);
        Button btnSubmit = view.findViewById(R.id.btn_signature_submit);
        Button btnClear = view.findViewById(R.id.btn_signature_clear);

        // Only the pad is wiped; the rating bar keeps its current value.
        btnClear.setOnClickListener(v -> drawView.clear());
        btnSubmit.setOnClickListener(v -> {
            if (!drawView.isDrawn()) {
                // Returning here keeps the dialog open, so the user can sign and tap submit again.
                Toaster.shorter(context, "لطفا امضای خود را وارد کنید");
                return;
            }
            // The cache is copied before it is turned off again, which would recycle it.
            drawView.setDrawingCacheEnabled(true);
            drawView.buildDrawingCache(true);
            Bitmap bitmap = Bitmap.createBitmap(drawView.getDrawingCache());
            drawView.setDrawingCacheEnabled(false);
            // The dialog keeps no reference to the new bitmap, so from here the callback alone
            // holds it; the rating is read at tap time.
            onClickDialog.onClick(bitmap, ratingBar.getRating());
            dismiss();
        });
    }

    @Override
    public void onResume() {
        // Reapplied on every resume: transparent window background, full screen width, height from
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.onResume();
    }
}
