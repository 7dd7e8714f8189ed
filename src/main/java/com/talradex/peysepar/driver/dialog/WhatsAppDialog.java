/*
 * Shows a message in a dialog the user cannot cancel. When a URL is given, it also shows an update
 * button that opens the URL with ACTION_VIEW and then dismisses the dialog. The cancel button only
 * calls the listener's OnCancel, leaving the dialog open unless the listener dismisses it.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.talradex.peysepar.driver.R;

public class WhatsAppDialog extends Dialog {

    public EventListener listener;

    public AppCompatTextView btnUpdate, btnCancel;
    public AppCompatTextView commentView;

    public WhatsAppDialog(Context context, String comment, String url, EventListener eventListener) {
        super(context);
        listener = eventListener;

        setContentView(R.layout.layout_whatsapp_dialog);

        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setCancelable(false);

        commentView = findViewById(R.id.comment);
        btnCancel = findViewById(R.id.btnCancel);
        btnUpdate = findViewById(R.id.btnUpdate);

        commentView.setText(comment);

        btnCancel.setOnClickListener(v -> listener.OnCancel());

        btnUpdate.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context. Any
                // failure, such as no app to handle the URL, is logged, and the dialog still
                // dismisses.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("TAG", "WhatsAppDialog: " + ex.getMessage());
            }
            dismiss();
        });

        // The url must be non-null because isEmpty is called on it. An empty url hides the update
        // button entirely.
        if (url.isEmpty())
            btnUpdate.setVisibility(View.GONE);

    }

    public interface EventListener {
        void OnCancel();
    }
}
