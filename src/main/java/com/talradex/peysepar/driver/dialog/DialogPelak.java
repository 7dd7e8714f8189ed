/*
 * Presents a centered dialog made of a grid of buttons, each standing for one choice. A tap on any
 * of them reports that button's value to a callback and closes the dialog. onCreateView inflates
 * the layout into the view field, and onViewCreated then calls getViews. getViews finds every
 * button and registers this fragment as their one shared click listener. onClick maps each
 * registered id to selectLetter, which does the reporting and the dismissal. onResume sets the
 * window's look and position.
 */
package com.talradex.peysepar.driver.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talradex.peysepar.driver.R;

public class DialogPelak extends DialogFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, assigned in onCreateView. getViews finds every button through
     * it, so it must be set before getViews runs.
     */
    public View              view;
    /**
     * Null after the framework recreates the dialog through the no-arg constructor, which is why
     * selectLetter checks it before calling.
     */
    public OnClickDialog onClickDialog;

    /**
     * Used by the framework when the dialog is recreated; no callback is set then.
     */
    public DialogPelak() {
    }

    /**
     * This constructor takes the callback and stores it in a field.
     */
    public DialogPelak(OnClickDialog onClickDialog) {
        this.onClickDialog = onClickDialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.diolog_pelak, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back press and outside touches close the dialog without calling the callback.
        setCancelable(true);
        getViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // A transparent window background lets the layout's own background show. The window spans
        // the full width, wraps its content's height and is centered, unlike the time dialog,
        // which sits at the bottom.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window            window            = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.CENTER;
        // Plain assignment replaces the whole flags value instead of adding to the flags already
        // set.
        windowParams.flags = 2;
        window.setAttributes(windowParams);
        super.onResume();
    }


    @SuppressLint("ClickableViewAccessibility")
    public final void getViews() {
        // Several local names differ from their layout ids: l is le, n is ne, heghlam is h,
        // ghashom is gheshm and z_ is z_big. Any id missing from the layout gives null here and a
        // crash when the listener is set below.
        Button b           = view.findViewById(R.id.b);
        Button he          = view.findViewById(R.id.he);
        Button t           = view.findViewById(R.id.t);
        Button j           = view.findViewById(R.id.j);
        Button ch          = view.findViewById(R.id.ch);
        Button kh          = view.findViewById(R.id.kh);
        Button d           = view.findViewById(R.id.d);
        Button z           = view.findViewById(R.id.z);
        Button r           = view.findViewById(R.id.r);
        Button zh          = view.findViewById(R.id.zh);
        Button se          = view.findViewById(R.id.se);
        Button th          = view.findViewById(R.id.th);
        Button ze          = view.findViewById(R.id.ze);
        Button te          = view.findViewById(R.id.te);
        Button z_          = view.findViewById(R.id.z_big);
        Button gh          = view.findViewById(R.id.gh);
        Button ye          = view.findViewById(R.id.ye);
        Button phe         = view.findViewById(R.id.phe);
        Button ghe         = view.findViewById(R.id.ghe);
        Button ge          = view.findViewById(R.id.ge);
        Button e           = view.findViewById(R.id.e);
        Button l           = view.findViewById(R.id.le);
        Button m           = view.findViewById(R.id.m);
        Button n           = view.findViewById(R.id.ne);
        Button v           = view.findViewById(R.id.v);
        Button heghlam     = view.findViewById(R.id.h);
        Button ghashom     = view.findViewById(R.id.gheshm);
        Button alvand      = view.findViewById(R.id.alvand);
        Button kish        = view.findViewById(R.id.kish);


        // All 29 buttons found above share this one listener, so onClick has to tell them apart by
        // view id.
        b.setOnClickListener(this);
        kish.setOnClickListener(this);
        he.setOnClickListener(this);
        t.setOnClickListener(this);
        j.setOnClickListener(this);
        heghlam.setOnClickListener(this);
        ch.setOnClickListener(this);
        kh.setOnClickListener(this);
        r.setOnClickListener(this);
        d.setOnClickListener(this);
        z.setOnClickListener(this);
        ze.setOnClickListener(this);
        zh.setOnClickListener(this);
        se.setOnClickListener(this);
        th.setOnClickListener(this);
        te.setOnClickListener(this);
        z_.setOnClickListener(this);
        gh.setOnClickListener(this);
        ye.setOnClickListener(this);
        phe.setOnClickListener(this);
        ghe.setOnClickListener(this);
        ge.setOnClickListener(this);
        e.setOnClickListener(this);
        l.setOnClickListener(this);
        m.setOnClickListener(this);
        n.setOnClickListener(this);
        v.setOnClickListener(this);
        ghashom.setOnClickListener(this);
        alvand.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        // Each case does the same thing. The switch only restricts which views count: a button
        // registered in getViews without a matching case here is ignored when tapped.
        switch (v.getId()) {
            case R.id.b:
                selectLetter(v);
                break;
            case R.id.he:
                selectLetter(v);
               break;
            case R.id.t:
                selectLetter(v);
                break;
            case R.id.j:
                selectLetter(v);
                break;
            case R.id.h:
                 selectLetter(v);
                break;
            case R.id.ch:
                selectLetter(v);
                break;
            case R.id.kh:
                selectLetter(v);
                 break;
            case R.id.d:
                selectLetter(v);
                break;
            case R.id.r:
                selectLetter(v);
                break;
            case R.id.z:
                selectLetter(v);
                break;
            case R.id.ze:
                selectLetter(v);
                break;
            case R.id.zh:
                selectLetter(v);
                break;
            case R.id.se:
                selectLetter(v);
                break;
            case R.id.th:
                selectLetter(v);
                 break;
            case R.id.te:
                selectLetter(v);
                break;
            case R.id.z_big:
                selectLetter(v);
                break;
            case R.id.gh:
                selectLetter(v);
                break;
            case R.id.ye:
                selectLetter(v);
                break;
            case R.id.phe:
                selectLetter(v);
                break;
            case R.id.ghe:
                selectLetter(v);
                break;
            case R.id.ge:
                selectLetter(v);
                break;
            case R.id.e:
                selectLetter(v);
                break;
            case R.id.le:
                selectLetter(v);
                break;
            case R.id.m:
                selectLetter(v);
                break;
            case R.id.ne:
                selectLetter(v);
                break;
            case R.id.v:
                selectLetter(v);
                break;
            case R.id.gheshm:
                selectLetter(v);
                break;
            case R.id.alvand:
                selectLetter(v);
                break;
            case R.id.kish:
                selectLetter(v);
                break;
        }

    }

    /**
     * The callback receives the label text from the layout, so editing a label there changes the
     * value it gets. The cast assumes v is a Button, which holds for every view registered in
     * getViews.
     */
    public final void selectLetter(View v) {
        Button Checked = (Button) v;
        String Value   = Checked.getText().toString();
        if (onClickDialog != null) {
            onClickDialog.onClick(Value);
        }
        dismiss();
    }

    /**
     * Receives the tapped button's text exactly once per selection, just before the dialog
     * dismisses.
     */
    public interface OnClickDialog {
        void onClick(String value);
    }
}
