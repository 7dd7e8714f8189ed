package com.talradex.peysepar.driver.mvp.trip.process;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.textfield.TextInputEditText;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.TripProcessInvoiceActivity;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.dialog.DialogConfirm;
import com.talradex.peysepar.driver.dialog.DialogGetTime;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Toaster;

public class TripProcessActivity extends PersianAppCompatActivity {

public static int buildYear;
public static String carColor;
public static int tripStatus;

public Button btnPayment, btnEmdadPay;

public Context context;
public TextInputEditText et_buildYear, et_carColor, et_repair_end_time, et_repair_start_time;

public TextView textViewTripDetailsTitle, textViewOriginName, textViewDestinationName, textViewRequestTripDate, textViewSubmittedTripDate, textViewAllPassengerNames, textViewPassengerName, row_passenger_history, textViewAcceptDriverTripDate;
public TextView textViewTripImportance, tvCash, tvPayment, tvPaikPayment, tvPaikCash;
public LinearLayout linearRequestTripDate, linearAcceptTripDate;
public Button buttonNextStep;

public final void ShowEmmisionDialog() {
    FragmentManager rFragmentManager = getSupportFragmentManager();
    Fragment prev = rFragmentManager.findFragmentByTag("dialogConfirm");
    if (prev != null)
        rFragmentManager.beginTransaction().remove(prev).commit();
    DialogConfirm dialogConfirm = new DialogConfirm(this, "آیا برای اعزام به محل آماده اید؟", this::gotoOriginButtonPressed);
    dialogConfirm.show();
}

public void showTripProcessInvoiceDialog() {
    int iOfficialTrip = getOfficialTripId();
    Intent intent = new Intent(TripProcessActivity.this, TripProcessInvoiceActivity.class);
    intent.putExtra("iOfficialTrip", iOfficialTrip);
    startActivity(intent);
}

public final boolean endTripEmdad() {

    // Repair start and end times are optional, but they must be filled together. Either one alone
    // fails, with focus moved to the empty field.
    if (!et_repair_start_time.getText().toString().equals("") && et_repair_end_time.getText().toString().equals("")) {
        et_repair_end_time.requestFocus();
        Toaster.longer(this, "ساعت پایان تعمیر نباید خالی باشد");
        return false;
    } else if (et_repair_start_time.getText().toString().equals("") && !et_repair_end_time.getText().toString().equals("")) {
        et_repair_start_time.requestFocus();
        Toaster.longer(this, "ساعت شروع تعمیر نباید خالی باشد");
        return false;
    } else if (et_carColor.getText().toString().equals("")) {
        et_carColor.requestFocus();
        Toaster.longer(this, "رنگ بدنه نباید خالی باشد");
        return false;
    } else if (et_buildYear.getText().toString().equals("")) {
        et_buildYear.requestFocus();
        Toaster.longer(this, "سال ساخت نباید خالی باشد");
        return false;
    } else if (et_buildYear.getText().toString().trim().length() < 4) {
        et_buildYear.requestFocus();
        Toaster.longer(this, "سال ساخت باید 4 رقمی باشد \n \n مثلا 1380");
        return false;
    } else if (Integer.parseInt(et_buildYear.getText().toString().trim()) < 1300) {
        et_buildYear.requestFocus();
        Toaster.longer(this, "سال ساخت نباید از 1300 کمتر باشد");
        return false;
    }
    // The static fields change only when every check passes. A failed call leaves the earlier
    // buildYear and carColor in place.
    buildYear = Integer.parseInt(et_buildYear.getText().toString().trim());
    carColor = et_carColor.getText().toString();
    return true;
}


public final void setNextStep() {
    // Unknown button titles are shown as the confirmation text unchanged
    String nextStepTitle = buttonNextStep.getText().toString();
    // The confirmation text depends on the button's exact current label. A button label that
    // changes without a matching case here falls through to default.
    switch (nextStepTitle) {
        case "بارتحویل گردید":
            nextStepTitle = "آیا بار به متقاضی تحویل داده شد؟";
            break;
        case "بار دریافت شد":
            nextStepTitle = "آیا بار را تحویل گرفته اید؟";
            break;
        case "پرسنل سوارشد":
            nextStepTitle = "آیا پرسنل شما سوار شد؟";
            break;
        case "مسافر سوار شد":
            if (App.appUsage == 5) {
                nextStepTitle = "آیا مسافر شما سوار شد؟";
            } else {
                nextStepTitle = "آیا همکار شما سوار شد؟";
            }
            break;
        case "دانش آموز سوار شد":
            nextStepTitle = "آیا دانش آموز مورد نظر شما سوار شد؟";
            break;
        case "رسیدم به امدادخواه":
            nextStepTitle = "آیا به امدادخواه رسیده اید؟";
            break;
        case "رسیدم به مبدا":
            if (App.appUsage == 4) {
                nextStepTitle = "آیا به موقعیت دانش آموز مورد نظر رسیده اید؟";
            } else {
                nextStepTitle = "آیا به موقعیت متقاضی مورد نظر رسیده اید؟";
            }
            break;
        case "رسیدم به مقصد":
            nextStepTitle = "آیا به مقصد مورد نظر رسیده اید؟";
            break;
        case "پایان سفر":
            nextStepTitle = "آیا سفر شما به پایان رسید؟";
            break;
        case "پایان کار":
            nextStepTitle = "آیا سفارش تحویل گردید؟";
            break;
        case "پایان یدک کشی":
            nextStepTitle = "آیا یدک کشی به پایان رسید؟";
            break;
        case "تایید سفر":
            nextStepTitle = "آیا سفر مورد نظر را تایید میکنید؟";
            break;
        case "رسیدم":
            if (App.appUsage == 5) {
                nextStepTitle = "آیا به موقعیت مسافر خود رسیده اید؟";
            } else {
                nextStepTitle = "آیا به موقعیت همکار خود رسیده اید؟";
            }
            break;
        default:
            break;
    }
    // A confirmation appears only when the cached status is non-zero. Otherwise a toast shows and
    // the step does not advance.
    if (Cache.getInt(Cache.status) != 0) {
        FragmentManager rFragmentManager = getSupportFragmentManager();
        Fragment prev = rFragmentManager.findFragmentByTag("dialogConfirm");
        if (prev != null)
            rFragmentManager.beginTransaction().remove(prev).commit();
        DialogConfirm dialogConfirm = new DialogConfirm(TripProcessActivity.this, nextStepTitle, () -> {
                    // This reads the static tripStatus field. The photo prompt appears for status
                    // 5 only when appUsage is 3, and for status 6 only when appUsage is 3 or 6.
                    // Every other combination advances directly.
                    if (App.appUsage == 3 && tripStatus == 5) {
                        showGetImageDialog(5);
                    } else if ((App.appUsage == 3 || App.appUsage == 6) && tripStatus == 6) {
                        showGetImageDialog(6);
                    } else {
                        nextStepButtonSelected();
                    }
                }
        );
        dialogConfirm.show();
    } else {
        Toast.makeText(context, "شما در حالت خارج از سرویس می باشید", Toast.LENGTH_SHORT).show();
    }
}

public int startHour, endHour, startMin, endMin;

/**
 * s selects the field ("start" or "end"). Any other value makes the callback ignore the chosen
 * time.
 */
public final void getTimeN(String s, String kind) {
    FragmentManager rFragmentManager = getSupportFragmentManager();
    Fragment prev = rFragmentManager.findFragmentByTag("dialogGetTime");
    if (prev != null)
        rFragmentManager.beginTransaction().remove(prev).commit();
    DialogGetTime dialogGetTime = new DialogGetTime(kind, time -> {
        if (s.equals("start")) {
            // The time is expected as "hour:minute" and is split on the colon.
            String[] s1 = time.split(":");
            startHour = Integer.parseInt(s1[0]);
            startMin = Integer.parseInt(s1[1]);
            et_repair_start_time.setText(time);
            // Picking a new start time clears the end time, so the end is always checked again
            // against the current start.
            et_repair_end_time.setText("");
        } else if (s.equals("end")) {
            String[] s1 = time.split(":");
            endHour = Integer.parseInt(s1[0]);
            endMin = Integer.parseInt(s1[1]);
            // The end must not come before the start on the same day, and equal times pass. With a
            // start of 10:30, an end of 10:15 is cleared with a message, while 11:05 is kept. A
            // span past midnight is always rejected.
            if (endHour >= startHour && (endHour != startHour || endMin >= startMin)) {
                et_repair_end_time.setText(time);
            } else {
                et_repair_end_time.setText("");
                Toaster.longer(TripProcessActivity.this, "زمان پایان از زمان شروع کمتر است! \n \n امکان ثبت ساعت پایان تعمیر وجود ندارد");
            }
        }
    });
    dialogGetTime.show(rFragmentManager, "dialogGetTime");
}

public final void showToaster() {
    LayoutInflater inflater = getLayoutInflater();
    View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.custom_toast_layout));
    TextView textView = layout.findViewById(R.id.text);
    textView.setText("دکمه را نگه دارید");
    Toast toast = new Toast(getApplicationContext());
    // The toast sits 192 pixels above the bottom edge.
    toast.setGravity(Gravity.BOTTOM, 0, 192);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setView(layout);
    toast.show();
}

/**
 * When true, this highlights tvPayment/tvPaikPayment and disables the matching pay button. When
 * false, it re-enables the button and highlights the cash label. Only appUsage 5 and 3 are
 * handled, and any other value changes nothing.
 */
public final void setKindOfChecked(boolean isChangeUi) {
    if (isChangeUi) {
        if (App.appUsage == 5) {
            tvPayment.setTextColor(getResources().getColor(R.color.colorAccent));
            tvCash.setTextColor(getResources().getColor(R.color.black));
            btnPayment.setClickable(false);
            btnPayment.setEnabled(false);
        } else if (App.appUsage == 3) {
            tvPaikPayment.setTextColor(getResources().getColor(R.color.colorAccent));
            tvPaikCash.setTextColor(getResources().getColor(R.color.black));
            btnEmdadPay.setClickable(false);
            btnEmdadPay.setEnabled(false);
        }
    } else {
        if (App.appUsage == 5) {
            btnPayment.setEnabled(true);
            btnPayment.setClickable(true);
            tvPayment.setTextColor(getResources().getColor(R.color.black));
            tvCash.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (App.appUsage == 3) {
            btnEmdadPay.setEnabled(true);
            btnEmdadPay.setClickable(true);
            tvPaikPayment.setTextColor(getResources().getColor(R.color.black));
            tvPaikCash.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }
}

/**
 * This parameter shadows the static tripStatus. "Yes" opens the before- or after-repair capture
 * for 5 or 6, and does nothing for any other value. "No" always advances to the next step.
 */
public final void showGetImageDialog(int tripStatus) {
    android.app.AlertDialog.Builder builderr = new android.app.AlertDialog.Builder(this);
    builderr.setTitle("دریافت عکس");
    String string1 = "آیا می خواهید از بار عکس بگیرید؟";
    if (App.appUsage == 6)
        string1 = "آیا مایلید از خودرو خود عکس بگیرید؟";
    builderr.setMessage(string1)
            .setPositiveButton("بله",
                    (dialog, which) -> {
                        if (tripStatus == 5) {
                            setImageBeforRepair();
                        } else if (tripStatus == 6) {
                            setImageAfterRepair();
                        }
                    }).setNegativeButton("خیر", (dialog, which) -> {
        nextStepButtonSelected();
        dialog.cancel();
    });
    android.app.AlertDialog alertDialog = builderr.create();
    // Layout direction is set in the show listener, after the dialog window exists, so the dialog
    // renders right-to-left.
    alertDialog.setOnShowListener(dialogInterface ->
            alertDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL));
    alertDialog.show();
}

public void showTripDetailsTitle(String titleMessage) {
    textViewTripDetailsTitle.setText(titleMessage);
}

public void showOriginName(String originNameMessage) {
    textViewOriginName.setText(originNameMessage);
}

public void showDestinationName(String destinationNameMessage) {
    textViewDestinationName.setText(destinationNameMessage);
}

public void showRequestTripDate(String requestTripDateMessage) {
    // For appUsage 6, the same text goes to the accept-date row, and the request-date row is
    // hidden.
    if (App.appUsage != 6) {
        linearRequestTripDate.setVisibility(View.VISIBLE);
        linearAcceptTripDate.setVisibility(View.GONE);
        textViewRequestTripDate.setText(requestTripDateMessage);
    } else {
        linearRequestTripDate.setVisibility(View.GONE);
        linearAcceptTripDate.setVisibility(View.VISIBLE);
        textViewAcceptDriverTripDate.setText(requestTripDateMessage);
    }
}

public void showSubmittedTripDate(String submittedTripDateMessage) {
    textViewSubmittedTripDate.setText(submittedTripDateMessage);

}

public void showAllPassengerNames(String allPassengerNames) {
    textViewAllPassengerNames.setText(allPassengerNames);

}

public void showPassengerName(String PassengerName) {
    // The same name fills both the passenger field and the history row.
    textViewPassengerName.setText(PassengerName);
    row_passenger_history.setText(PassengerName);
}

public void showImportanceTripText(String importanceTrip) {
    textViewTripImportance.setText(importanceTrip);
}

}
