/*
 * Shows a cancelable dialog with two store buttons whose URLs come from a WhatsappResponse, with
 * the response's comment as its title. Each store button opens its URL with ACTION_VIEW in a new
 * task. If no app can handle the URL, the tap does nothing and the dialog stays open. The close
 * button only notifies the EventHandler, so dismissing on close is left to the handler.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.model.WhatsappResponse;

public class WhatsAppStoresDialog extends Dialog {

    public WhatsAppStoresDialog(Context context, WhatsappResponse whatsappResponse, EventHandler listener) {
        super(context);

        setContentView(R.layout.layout_whatsappstores_dialog);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Because the dialog is cancelable, the back button dismisses it without calling onClose.
        setCancelable(true);

        RelativeLayout googlePlayBtn = findViewById(R.id.googlePlayBtn);
        RelativeLayout cafeBazarBtn = findViewById(R.id.cafeBazarBtn);
        RelativeLayout closeBtn = findViewById(R.id.closeBtn);
        AppCompatTextView title = findViewById(R.id.title);

        title.setText(whatsappResponse.getStrComment());

        googlePlayBtn.setOnClickListener(view -> {
            // The URL is read when the button is clicked, not when the dialog is built. Only
            // ActivityNotFoundException is caught, so other failures propagate out of the click.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(whatsappResponse.getStrGooglePlayURL()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        });

        cafeBazarBtn.setOnClickListener(view -> {

            // Works the same way as the button above, using the second store URL from the
            // response.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(whatsappResponse.getStrCafebazarURL()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }

        });

        closeBtn.setOnClickListener(view -> listener.onClose());

    }

    public interface EventHandler {
        void onClose();
    }
}
