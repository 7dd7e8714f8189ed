/*
 * Offers two image sources. Tapping camera reports option 1 and tapping gallery reports option 2
 * to the handler, together with this dialog, and leaves closing the dialog to the handler.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.talradex.peysepar.driver.R;

public class PickImageDialog extends Dialog {
    public interface EventHandler {
        void onClick(int option, PickImageDialog dialog);
    }

    public EventHandler listener;


    public PickImageDialog(Context context, EventHandler eventHandler) {
        super(context);



        listener = eventHandler;

        // Window features must be requested before setContentView, or Android throws when the
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_pick_image_dialog);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout camera = findViewById(R.id.camera);
        LinearLayout gallery = findViewById(R.id.gallery);


        camera.setOnClickListener(v->{
            listener.onClick(1,this);
        });
        gallery.setOnClickListener(v->{
            listener.onClick(2,this);

        });
    }
}
