package com.talradex.peysepar.driver.mvp.trip.process;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.DrawView;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.MyLocation;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.Trip;

/**
 * Trip progress screen. Visibility depends on the trip date against dateNow, App.iTripStatus and
 * App.appUsage. Every view field except drawView is used without a null check, so all must be
 * bound before these methods run.
 */
public class TripProcessActivity extends PersianAppCompatActivity {


    public RelativeLayout Relative_signature_emdad, relativeLayoutSignCustomAlert;
    public Button  btnCancleTrip, buttonNextStep, btnPayment, btnFinishDialog, btnConfirmSignature;
    public Button  buttonGotoOrigin, buttonGotoDestination, buttonStartRepair, buttonEndRepair;
    public TextView txtTripDestination, txtTripDuration, textViewDestinationName, txtAttention;
    public ProgressBar progressBarConfirmSignature, pbPaymantDialog, pbFinishDialog;
    public ImageView dialog_destination_map, imageViewLevel1Circle, imageViewLevel2Circle, imageViewLevel3Circle;
    public View viewLineBetweenLevel1And2, viewLineBetweenLevel2And3;
    public LinearLayout linearLayoutDestinationName;
    /**
     * Static, so every instance of this activity shares one value.
     */
    public static int tripStatus;
    public int status;
    /**
     * An empty txtMin or txtMin2 means that leg's text has not been built yet; getExtras relies on
     * this.
     */
    public String strComment, dateNow, txtMin = "", txtMin2 = "";
    public Context context;
    public DrawView drawView;
    public Trip trip;
    public boolean isGoingToSource = false;


    public void setDirectToDestinationVisibility(boolean isVisible) {
        dialog_destination_map.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // Only the destination row is gated by appUsage; the map icon and name text always follow
        // isVisible.
        boolean isDriver = App.appUsage != 6;
        if (isDriver) {
            linearLayoutDestinationName.setEnabled(isVisible);
            linearLayoutDestinationName.setClickable(isVisible);
        }
        textViewDestinationName.setClickable(isVisible);
        textViewDestinationName.setEnabled(isVisible);
    }
    public void clearSign() {
        if (drawView != null) {
            drawView.clear();
        }
    }
    public void showDurationText(Spanned fromHtml, TextView.BufferType spannable) {
        // Duration text is written only when the stored trip date equals today. The destination
        // line is always written.
        if (App.compareDate.compareTo(App.currentDatee) == 0) {
            txtTripDuration.setText(fromHtml, spannable);
        }
        txtTripDestination.setText(fromHtml, spannable);
    }

    public void setGotoOriginVisibility(boolean isVisible, String date) {
        // String compareTo is lexicographic, so a later date sorts higher only when both strings
        // share the same zero-padded layout. A future trip date hides all action buttons.
        if (date.compareTo(dateNow) > 0) {
            buttonNextStep.setVisibility(View.GONE);
            buttonGotoOrigin.setVisibility(View.GONE);
            btnCancleTrip.setVisibility(View.GONE);
            buttonGotoDestination.setVisibility(View.GONE);
        } else {
            if (App.iTripStatus == 3) {
                boolean isDriverOrEmdad = App.appUsage == 4 || App.appUsage == 3 || App.appUsage == 7;
                if (isDriverOrEmdad && App.bSchoolStatus) {
                    // && binds tighter than ||, so this is true for appUsage 4, or for 3 and 7
                    // unless tripStatus is 10. Only 3 or 7 with status 10 hides the cancel button.
                    boolean isEmdad = App.appUsage != 3 && App.appUsage != 7 || tripStatus != 10;
                    if (isEmdad) {
                        buttonGotoOrigin.setVisibility(View.VISIBLE);
                        btnCancleTrip.setVisibility(View.VISIBLE);
                        buttonGotoDestination.setVisibility(View.GONE);
                    } else {
                        buttonGotoOrigin.setVisibility(View.VISIBLE);
                        btnCancleTrip.setVisibility(View.GONE);
                        buttonGotoDestination.setVisibility(View.GONE);
                    }
                } else {
                    if (App.appUsage == 6) {
                        buttonGotoOrigin.setVisibility(View.GONE);
                        btnCancleTrip.setVisibility(View.VISIBLE);
                        buttonGotoDestination.setVisibility(View.GONE);
                    } else {
                        buttonGotoOrigin.setVisibility(View.GONE);
                        btnCancleTrip.setVisibility(View.GONE);
                        buttonGotoDestination.setVisibility(View.GONE);
                    }
                }
            } else {
                // Outside status 3 the cancel button follows isVisible only for appUsage 4; for
                // other values its visibility is left unchanged.
                buttonGotoOrigin.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (App.appUsage == 4) {
                    btnCancleTrip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    //*********** Set Goto Destination button visibility
    public void setGotoDestinationVisibility(boolean isVisible, String date) {
        if (date.compareTo(dateNow) > 0) {

            buttonNextStep.setVisibility(View.GONE);
            buttonGotoOrigin.setVisibility(View.GONE);
            buttonGotoDestination.setVisibility(View.GONE);
        } else {
            if (App.iTripStatus == 3) {

                buttonGotoOrigin.setVisibility(View.GONE);
                buttonGotoDestination.setVisibility(View.GONE);
            } else {

                buttonGotoDestination.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                // Next step is shown exactly when go-to-destination is hidden, so never both.
                if (isVisible) {

                    buttonNextStep.setVisibility(View.GONE);
                } else {

                    buttonNextStep.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs after the date branch, so it overrides anything set above, including a visible
        // destination button.
        if (App.appUsage == 6 && getTripStatus() == 10)
            buttonGotoDestination.setVisibility(View.GONE);
    }

    public void changeButtonText(String text) {

            // Both buttons get the same label because setRepairBtnVisibility shows either next
            // step or the repair pair.
            buttonNextStep.setText(text);
            buttonEndRepair.setText(text);
    }

    public void setStepperLevel1() {
        imageViewLevel1Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_in_circle));
        viewLineBetweenLevel1And2.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line_3));
        imageViewLevel2Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_primary));
        viewLineBetweenLevel2And3.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line2));
        imageViewLevel3Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_primary));
    }

    public int getSignAlertVisibility() {

        return relativeLayoutSignCustomAlert.getVisibility();
    }

    public void setButtonVisibility(boolean isVisible, String date) {
        // These two values are read by showDurationText, so this must run before duration text is
        // shown for a trip.
        App.compareDate = date;
        App.currentDatee = Time.getNowPersianDate();
        Cache.getInt("appUsage");
        buttonNextStep.setVisibility(isVisible ? View.VISIBLE : View.GONE);


        if (date.compareTo(dateNow) > 0) {

            buttonGotoOrigin.setVisibility(View.GONE);
            buttonGotoDestination.setVisibility(View.GONE);
        } else {
            // The first matching branch wins. The App.appUsage checks below run only when
            // getTiAppUsage() is none of 1, 2, 3, 4 or 5.
            if (App.car.getTiAppUsage() == 1 || App.car.getTiAppUsage() == 10) {

                buttonGotoDestination.setVisibility(View.GONE);
                buttonGotoOrigin.setVisibility(View.VISIBLE);
                buttonGotoOrigin.setText("شروع سفر");
                buttonGotoOrigin.setTextSize(16);
            } else if (App.car.getTiAppUsage() == 2 || App.car.getTiAppUsage() == 8) {

                buttonGotoOrigin.setVisibility(View.GONE);
                buttonGotoDestination.setText("اعزام");

                buttonGotoDestination.setTextSize(16);
                buttonGotoDestination.setVisibility(View.VISIBLE);
            } else if (App.car.getTiAppUsage() == 3) {

                buttonGotoOrigin.setVisibility(View.VISIBLE);
                CancleBtnVisibility(false);
                buttonGotoOrigin.setText("اعزام به مبدا");
                buttonGotoOrigin.setTextSize(16);
                buttonGotoDestination.setVisibility(View.GONE);


            } else if (App.car.getTiAppUsage() == 4) {

                buttonGotoDestination.setVisibility(View.GONE);
                buttonGotoOrigin.setVisibility(View.VISIBLE);
                buttonGotoOrigin.setText("اعزام");
                buttonGotoOrigin.setTextSize(13);

            }  else if (App.car.getTiAppUsage() == 1 && trip.isbVIP()) {

                buttonGotoDestination.setVisibility(View.GONE);
                buttonGotoOrigin.setVisibility(View.VISIBLE);
                buttonGotoOrigin.setText("شروع سفر");
                buttonGotoOrigin.setTextSize(13);

            }  else if (App.car.getTiAppUsage() == 5) {

                buttonGotoOrigin.setVisibility(View.VISIBLE);
                buttonGotoOrigin.setTextSize(13);
                buttonGotoDestination.setTextSize(13);
                buttonGotoDestination.setVisibility(View.VISIBLE);

            }  else if (App.appUsage == 6 && getTripStatus() == 10) {

                buttonGotoOrigin.setText("حرکت به سمت امداد خواه");

            } else if (App.appUsage == 7) {

                buttonGotoDestination.setVisibility(View.GONE);
                buttonGotoOrigin.setVisibility(View.VISIBLE);
                buttonGotoOrigin.setText("اعزام");
                buttonGotoOrigin.setTextSize(16);

            } else {
                buttonGotoOrigin.setVisibility(View.VISIBLE);
                buttonGotoDestination.setVisibility(View.VISIBLE);
                buttonGotoOrigin.setTextSize(13);
                buttonGotoDestination.setTextSize(13);

                btnCancleTrip.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The trimmed comment may be empty and is still sent. The dialog closes right after the
     * hand-off without waiting for a result.
     */
    public void showCommentDialog(final int rate, final String base64Sign) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comment_dialog);

        final EditText edt_sendComment = dialog.findViewById(R.id.edt_sendComment);
        TextView txt_SendData = dialog.findViewById(R.id.txt_SendData);
        txt_SendData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strComment = edt_sendComment.getText().toString().trim();
                sendDataRequest(rate, base64Sign, strComment);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Resets all three button/progress pairs whichever request ran, so all six views must be bound
     * even if their dialog never opened.
     */
    public void stopProgressLoading() {
        pbPaymantDialog.setVisibility(View.GONE);
        btnPayment.setVisibility(View.VISIBLE);

        pbFinishDialog.setVisibility(View.GONE);
        btnFinishDialog.setVisibility(View.VISIBLE);

        btnConfirmSignature.setVisibility(View.VISIBLE);
        progressBarConfirmSignature.setVisibility(View.GONE);
    }

    public void setRepairBtnVisibility(boolean repair) {

        if (repair) {
            buttonNextStep.setVisibility(View.GONE);
            buttonStartRepair.setVisibility(View.VISIBLE);
            buttonEndRepair.setVisibility(View.VISIBLE);
        } else {
            buttonNextStep.setVisibility(View.VISIBLE);
            buttonStartRepair.setVisibility(View.GONE);
            buttonEndRepair.setVisibility(View.GONE);

        }
    }


    /**
     * Each call adds another DrawView to the container; clearSign only reaches the latest one.
     */
    public void addEmdadSignView() {
        drawView = new DrawView(context);
        // The drawing cache lets the container's rendered content, signature included, be read
        // back as a bitmap.
        Relative_signature_emdad.setDrawingCacheEnabled(true);
        Relative_signature_emdad.addView(drawView);

    }


    public void ShowEndSchoolTrip() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.end_schools_trip_dialog);
        RatingBar rating_times = dialog.findViewById(R.id.RATING_BAR_SCHOOLS_DIALOG);
        ProgressBar progress = dialog.findViewById(R.id.pbar_arriveToSchool);
        TextView txt_dialog_title = dialog.findViewById(R.id.txt_dialog_title);
        TextView txt_dialogComment = dialog.findViewById(R.id.txt_dialogComment);
        Button btnArriveToschool = dialog.findViewById(R.id.btn_arriveToSchool);
        ImageView img_close = dialog.findViewById(R.id.img_close);

        // Only appUsage 4 and 7 override the texts; other values keep the layout's own texts.
        if (App.appUsage == 4) {

            txt_dialog_title.setText("رسیدن به مقصد");
            btnArriveToschool.setText("رسیدم به مقصد");
            txt_dialogComment.setText("با دادن امتیاز سفر خود را به پایان برسانید");

        }else  if(App.appUsage == 7) {

            txt_dialog_title.setText("رسیدن به مقصد");
            btnArriveToschool.setText("رسیدم به مقصد");
            txt_dialogComment.setText("با دادن امتیاز سفر خود را به پایان برسانید");

        }
        btnArriveToschool.setOnClickListener(view -> {
            progress.setVisibility(View.VISIBLE);
            btnArriveToschool.setVisibility(View.GONE);
            // Stars are scaled to 0–100 and the cast truncates: 3.5 stars gives 70, 5 gives 100. A
            // zero rating keeps the dialog open and restores the button.
            int rateValue = (int) (rating_times.getRating() * 20);
            if (rateValue == 0) {
                Toaster.shorter(context, "امتیاز را وارد نمایید");

                progress.setVisibility(View.GONE);
                btnArriveToschool.setVisibility(View.VISIBLE);
            } else {
                finishAllStudentsTrip(rateValue);
                dialog.dismiss();
            }
        });
        img_close.setOnClickListener(view -> dialog.dismiss());

        dialog.show();

    }

    /**
     * A future date shows the attention text and hides every action. Otherwise only next step is
     * shown; origin and destination buttons keep their state.
     */
    public void checkDate(String requestTripDate, int status) {
        if (requestTripDate.compareTo(dateNow) > 0) {
            txtAttention.setVisibility(View.VISIBLE);
            buttonNextStep.setVisibility(View.GONE);
            buttonGotoOrigin.setVisibility(View.GONE);
            buttonGotoDestination.setVisibility(View.GONE);

        } else {
            txtAttention.setVisibility(View.GONE);
            buttonNextStep.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Level 1 becomes a check mark and level 2 the current step.
     */
    public void setStepperLevel2() {
        imageViewLevel1Circle.setImageResource(R.drawable.ic_check);
        imageViewLevel1Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_accent));
        viewLineBetweenLevel1And2.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line));

        imageViewLevel2Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_in_circle));
        viewLineBetweenLevel2And3.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line_3));
        imageViewLevel3Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_primary));
    }

    /**
     * Levels 1 and 2 are checked and level 3 becomes current.
     */
    public void setStepperLevel3() {
        imageViewLevel1Circle.setImageResource(R.drawable.ic_check);
        imageViewLevel1Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_accent));
        viewLineBetweenLevel1And2.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line));

        imageViewLevel2Circle.setImageResource(R.drawable.ic_check);
        imageViewLevel2Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_accent));
        viewLineBetweenLevel2And3.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line));

        imageViewLevel3Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_in_circle));
    }

    /**
     * liDuration is in seconds and liDistance in meters: duration "1500" shows 1500 / 60 = 25
     * minutes, and the distance goes through MyLocation.meterToKM. Both must be non-null. Parse
     * failures above are swallowed, but the Integer.parseInt calls below sit outside the try, so
     * liDuration must be an integer string whenever a text is built.
     */
    public final void getExtras(String liDuration, String liDistance) {
        try {
            setDistance(Converter.valueChecked(Float.parseFloat(liDistance)));
            setDuration(Converter.valueChecked(Integer.parseInt(liDuration))
            );
        } catch (Exception e) {
        }
        // The origin text is built only once per leg: txtMin must still be empty and App.bSOurce
        // must equal "source".
        if (tripStatus == 10 && !liDuration.isEmpty() && !liDistance.isEmpty() && txtMin.equals("")&&App.bSOurce.equals("source")) {

            if (!liDuration.isEmpty() && !liDistance.isEmpty()) {
                txtMin = "<font color='" + ContextCompat.getColor(context, R.color.colorPrimaryText) + "'>زمان تا مبدا: </font>" +
                        "<font color='" + ContextCompat.getColor(context, R.color.colorAccent) + "'>"
                        + Time.minutesToHours(Integer.parseInt(liDuration) / 60) + "</font> <br /> <br /> " +
                        "<font color='" + ContextCompat.getColor(context, R.color.colorPrimaryText) + "'>فاصله تا مبدا: </font>" +
                        "<font color='" + ContextCompat.getColor(context, R.color.colorAccent) + "'>"
                        + MyLocation.meterToKM(liDistance) + "</font>";
            }
            // FROM_HTML_MODE_LEGACY needs API 24; older devices use the single-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                showDurationText(Html.fromHtml(txtMin, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {

                showDurationText(Html.fromHtml(txtMin), TextView.BufferType.SPANNABLE);
            }

        } else if (tripStatus == 5 || (txtMin2.equals("") && App.bSOurce.equals("destination"))) {
            if (!liDuration.isEmpty() && !liDistance.isEmpty()) {
                txtMin2 = "<font color='" + ContextCompat.getColor(context, R.color.colorPrimaryText) + "'>زمان تا مقصد: </font>" +
                        "<font color='" + ContextCompat.getColor(context, R.color.colorAccent) + "'>"
                        + Time.minutesToHours(Integer.parseInt(liDuration) / 60) + "</font> <br /> <br /> " +
                        "<font color='" + ContextCompat.getColor(context, R.color.colorPrimaryText) + "'>فاصله تا مقصد: </font>" +
                        "<font color='" + ContextCompat.getColor(context, R.color.colorAccent) + "'>"
                        + MyLocation.meterToKM(liDistance) + "</font>";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                showDurationText(Html.fromHtml(txtMin2, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
                showDurationText(Html.fromHtml(txtMin2), TextView.BufferType.SPANNABLE);
            }
        }else if(tripStatus == 10&&(!txtMin.equals("")||!txtMin2.equals(""))){
            if(isGoingToSource&&status==1){
                requestGotoOrigin();
                txtMin="";
                txtMin2="";
            }else if(!isGoingToSource&&status==2){
                requestGotoDestination();

                txtMin="";
                txtMin2="";

            }
        }
    }

}
