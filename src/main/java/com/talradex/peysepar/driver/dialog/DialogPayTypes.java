/*
 * Shows a full-width dialog that lists payment methods above the amount taken from a QrcodeData,
 * and reports which method was tapped to a handler together with the dialog itself. All wiring
 * happens in the constructor. Tapping a method does not close the dialog, so closing it after a
 * choice is up to the handler; only the close icon dismisses it directly.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.model.QrcodeData;

import java.text.DecimalFormat;

public class DialogPayTypes extends Dialog {

    public handler handler;

    public DialogPayTypes(@NonNull Context context, QrcodeData qrcodeData, handler handler) {
        super(context);

        setContentView(R.layout.layout_pay_types);

        this.handler = handler;

        AppCompatImageView closeDialog = findViewById(R.id.closeDialog);
        AppCompatTextView  rent        = findViewById(R.id.rent);

        AppCompatImageView cach        = findViewById(R.id.cach);
        AppCompatImageView citizencard = findViewById(R.id.citizenCard);
        AppCompatImageView pos         = findViewById(R.id.pos);
        AppCompatImageView ewallet     = findViewById(R.id.ewallet);
        AppCompatImageView cardTocard  = findViewById(R.id.cardTocard);

        getWindow().setLayout(-1, -2);
        setCancelable(true);

        // qrcodeData must be non-null, because getRent is read here during construction.
        rent.setText(getRentFormatted(qrcodeData.getRent()) + " ریال");


        closeDialog.setOnClickListener(view -> dismiss());

        // Each method button passes its own PayTypes constant and this dialog, so the handler can
        // dismiss the dialog or keep it open.
        cach.setOnClickListener(view -> handler.onClickHandler(PayTypes.Cach , this));

        citizencard.setOnClickListener(view -> handler.onClickHandler(PayTypes.CitizenCard , this));

        pos.setOnClickListener(view ->  handler.onClickHandler(PayTypes.Pos , this));

        ewallet.setOnClickListener(view -> handler.onClickHandler(PayTypes.Ewallet , this));

        cardTocard.setOnClickListener(view ->  handler.onClickHandler(PayTypes.CardToCard , this));


    }

    /**
     * The pattern groups thousands and never shows a fraction for an int, so 1250000 becomes
     * "1,250,000", using the default locale's grouping symbol.
     */
    public final String getRentFormatted(int rent) {
        DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
        return decimalFormat.format(rent);
    }

    public enum PayTypes {
        Cach,
        CitizenCard,
        Pos,
        Ewallet,
        CardToCard;

    }

    public interface handler{
        void onClickHandler(PayTypes types , DialogPayTypes dialogPayTypes);
    }
}
