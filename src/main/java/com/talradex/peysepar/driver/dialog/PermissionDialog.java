/*
 * Builds and shows a plain Dialog with no title, a transparent window and full width, using the
 * dialog_permission layout. It is a static helper with nothing stored between calls: each call
 * makes a new dialog and ties the accept and decline buttons to the given callback.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.talradex.peysepar.driver.R;

/**
 * Explains why background location is needed before the system permission is asked for. It can
 * only be left through its two buttons, so exactly one callback runs.
 */
public class PermissionDialog {

    public interface ICallBackDialogPermission {
        void onAccept();

        void onDecline();
    }

    public static void showRequestLocationPermissionDialog(Context context, ICallBackDialogPermission callBack) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to come before content is set, which is why the no-title
        // request precedes this line.
        dialog.setContentView(R.layout.dialog_permission);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        Button btnAccept = dialog.findViewById(R.id.btn_permission_accept);
        Button btnDecline = dialog.findViewById(R.id.btn_permission_decline);
        btnAccept.setOnClickListener(v -> {
            // Both buttons dismiss first and then call back, so whatever the callback starts, such
            // as the system permission request, appears with this dialog already gone.
            dialog.dismiss();
            callBack.onAccept();
        });
        btnDecline.setOnClickListener(v -> {
            dialog.dismiss();
            callBack.onDecline();
        });
        dialog.show();
    }
}
