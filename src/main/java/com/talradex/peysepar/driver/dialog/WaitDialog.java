/*
 * Displays layout_wait_dialog at full width on a transparent window background, so only the
 * layout's own drawing shows. It keeps the default cancelable behaviour and has no callbacks.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.talradex.peysepar.driver.R;

public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);

        setContentView(R.layout.layout_wait_dialog);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
