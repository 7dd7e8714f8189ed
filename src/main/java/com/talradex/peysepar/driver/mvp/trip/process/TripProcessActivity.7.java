package com.talradex.peysepar.driver.mvp.trip.process;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talradex.peysepar.driver.customs.DrawView;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.StringHelper;
import com.talradex.peysepar.driver.model.Trip;

/**
 * Screen for an in-progress trip. Most layout choices branch on the global App.appUsage mode, so
 * the same method shows different dialogs per mode, and fields belong only to the mode that fills
 * them.
 */
public class TripProcessActivity extends PersianAppCompatActivity {

    public Context context;
    public Trip trip;

    public boolean bHasPayedTip;
    public boolean bInTrafficZone;

    public Boolean bBadWeather, bEvenOdd, bMountainRoad, bPublicHoliday, bSpecialConditions;

    public String mountain_road;

    public Button btnFinishEmdadDialog, buttonFinishTrip, buttonCancelSignAlert, btn_payTipTrip,
            btn_finishTipTrip, btnFinishPaykDialog;

    public TextView textViewReadyTripTime, textViewTripComment,
                textViewBusinessTrip, textViewOriginName, textViewTripImportance,
                textViewExclusiveTrip, textViewReturnToOriginTrip;

    public TextView textViewMoveTimeTrip, textViewStopTimeTrip, textViewMoveDistanceTrip,
                            signature_distance_trip, signature_duration_trip;

    public LinearLayout linearLayoutReadyTripTime, linearLayoutTripComment, linearDistance,
                                linearLayoutOriginName, linearLayoutButtons, linear_chbox_group_emdad;

    public DrawView drawView;
    public ImageView dialog_origin_map;

    public TextView tv_emdad_travel_costs, tv_emdad_towing_distance, tv_emdad_towing_cost,
            tv_emdad_total_cost, tv_emdad_fixed_amount, tv_emdad_percentage_increase,
            tv_emdad_percentage_increase_trip;

    public CheckBox cb_azhans_bCargo, cb_azhans_bInTrafficZone, cb_azhans_bServive;

    public CheckBox chbox_emdad_bad_weather, chbox_emdad_even_odd, chbox_emdad_mountain_road,
            chbox_emdad_public_holiday, chbox_emdad_traffic_area;

    public TextInputEditText emdad_mountain_road_edt;
    public TextInputLayout emdad_mountain_road_edt_lay;

    public TextInputEditText et_Chassis, et_Eshterak, et_InsuranceCode, et_buildYear, et_carColor, et_car_type;

    public ProgressBar pbFinishEmdadDialog, progressBarNextStep, progressBarFinishTrip, pbFinishpaykDialog;

    public RatingBar ratingBarEmdadRate, ratingBarTripRate;

    /**
     * Static, so this value is shared by every instance and outlives a recreated activity within
     * the same process; getRate returns it in mode 5.
     */
    public static float rate_dilog;

    public RelativeLayout RELATIVE_LAYOUT_SIGN_DRAWING_NEW, RELATIVE_payk_SIGNATURE1, Relative_signature_emdad;
    public LinearLayout RELATIVE_EMDAD_SIGNATURE;

    public TextView txt_inputMoney, txt_duration_lowerSpeed, txtEmdadCost, txt_payment,
            TXTSIGNTITLE, txt_repair_distance, txt_distance_to_location, txt_stop_time;
    public Switch switchKindOfPayment;
    public RelativeLayout rlKindOfPaikPayment;

    public TextView endTripDuration, endTripDistance;
    public RelativeLayout relativeRatingAzhansDialog, relativeLayoutSignDrawing,
            relativeLayoutSignCustomAlert;

    /**
     * Filled only by the mode 6 branch of setSignCustomAlertVisibility; in other modes it keeps
     * its previous value, starting at 0.
     */
    public int TI_COST;

    public void setExclusiveTripVisibility(boolean bState) {
        textViewExclusiveTrip.setVisibility(bState ? View.VISIBLE : View.GONE);
    }

    public void setReturnToOriginTripVisibility(boolean bState) {
        textViewReturnToOriginTrip.setVisibility(bState ? View.VISIBLE : View.GONE);
    }

    public void setBusinessTripVisibility(boolean bState) {
        // The business-trip label appears only in mode 1, whatever bState says.
        textViewBusinessTrip.setVisibility(bState
                && App.appUsage == 1 ? View.VISIBLE : View.GONE);
    }

    public void setCommentVisibility(boolean bState) {
        linearLayoutTripComment.setVisibility(bState ? View.VISIBLE : View.GONE);
    }

    public void showTripComment(String sComment) {
        textViewTripComment.setText(sComment);
    }

    public void setImportanceTripDrawable(Drawable drawableStart, Drawable drawableTop,Drawable drawableEnd, Drawable drawableBottom) {
        textViewTripImportance.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawableStart, drawableTop, drawableEnd, drawableBottom);
    }

    public void showMoveDistanceTrip(String sKm) {
        textViewMoveDistanceTrip.setText(sKm);
    }

    public void showStopTimeTrip(String sStopTime) {
        textViewStopTimeTrip.setText(sStopTime);
    }

    public void showMoveTimeTrip(String sMoveTime) {
        textViewMoveTimeTrip.setText(sMoveTime);
    }

    public void showReadyTripTime(String sReadyTime) {
        textViewReadyTripTime.setText(sReadyTime);
    }

    public void setReadyTripTimeVisibility(boolean bState) {
        linearLayoutReadyTripTime.setVisibility(bState ? View.VISIBLE : View.GONE);
    }

    /**
     * bState true means a request is running: action buttons hide and progress bars show.
     */
    public void loadingVisibility(boolean bState) {
        buttonFinishTrip.setVisibility(bState ? View.GONE : View.VISIBLE);

        // In mode 2 these branches set buttonFinishTrip again, replacing the value from the first
        // line, and choose whether the tip buttons show from the tip and fare flags.
        if (App.appUsage == 2 && !bHasPayedTip && !trip.isbFarePaid()) {
            buttonFinishTrip.setVisibility(bState ? View.VISIBLE : View.GONE);
            btn_finishTipTrip.setVisibility(bState ? View.GONE : View.VISIBLE);
            btn_payTipTrip.setVisibility(bState ? View.GONE : View.VISIBLE);
        } else if (App.appUsage == 2) {
            buttonFinishTrip.setVisibility(bState ? View.GONE : View.VISIBLE);
            btn_finishTipTrip.setVisibility(bState ? View.VISIBLE : View.GONE);
            btn_payTipTrip.setVisibility(bState ? View.VISIBLE : View.GONE);
        }

        buttonCancelSignAlert.setVisibility(bState ? View.GONE : View.VISIBLE);
        linearLayoutButtons.setVisibility(bState ? View.GONE : View.VISIBLE);
        //emdad
        btnFinishEmdadDialog.setVisibility(bState ? View.GONE : View.VISIBLE);
        pbFinishEmdadDialog.setVisibility(bState ? View.VISIBLE : View.GONE);
        // payk
        btnFinishPaykDialog.setVisibility(bState ? View.GONE : View.VISIBLE);
        pbFinishpaykDialog.setVisibility(bState ? View.VISIBLE : View.GONE);

        progressBarNextStep.setVisibility(bState ? View.VISIBLE : View.GONE);
        progressBarFinishTrip.setVisibility(bState ? View.VISIBLE : View.GONE);
    }

    public void setSignCustomAlertVisibility(boolean bState) {
        // Only the final else branch uses bState. Modes 5, 3 and 6 always show their own layout,
        // and modes 4, 7 and 10 hand off to other methods.
        if (App.appUsage == 5) {
            relativeRatingAzhansDialog.setVisibility(View.VISIBLE);
            // parseInt throws NumberFormatException if the price input is not a plain integer
            // string. The text is set even though the view is hidden right after.
            txt_inputMoney.setText(String.format("%s %s"
                    , " ورودی(تومان) : "
                    , Converter.seprator(Integer.parseInt(App.signatureOfficialTrip.getPriceInput()))));
            txt_inputMoney.setVisibility(View.GONE);
            txt_duration_lowerSpeed.setText(String.format("%s %s"
                    , " مدت سرعت کمتر از 15(دقیقه) : "
                    , App.signatureOfficialTrip.getiTripStop()));
            txt_duration_lowerSpeed.setVisibility(View.GONE);
            txt_payment.setText(String.format("%s %s"
                    , " کرایه(تومان) : "
                    , Converter.seprator(App.signatureOfficialTrip.getiCost())));
            endTripDuration.setText(String.format("%s %s"
                    , " مدت سفر(دقیقه) : "
                    , App.signatureOfficialTrip.getiTripTim()));
            int getfTripKm = (int) App.signatureOfficialTrip.getfTripKm();
            endTripDistance.setText(String.format("%s %s"
                    , " مسافت سفر(کیلومتر) : "
                    , getfTripKm));

            cb_azhans_bCargo.setChecked(App.signatureOfficialTrip.getbCargo());
            cb_azhans_bServive.setChecked(App.signatureOfficialTrip.getbService());
            cb_azhans_bInTrafficZone.setChecked(App.signatureOfficialTrip.getbInTrafficZone());

        } else if (App.appUsage == 3) {
            RELATIVE_payk_SIGNATURE1.setVisibility(View.VISIBLE);
            rlKindOfPaikPayment.setVisibility(View.VISIBLE);
            txt_distance_to_location.setVisibility(View.GONE);
            txt_stop_time.setVisibility(View.VISIBLE);
            txt_repair_distance.setVisibility(View.VISIBLE);
            TXTSIGNTITLE.setText("امضا تحویل گیرنده");
            txtEmdadCost.setText(String.format("%s %s", " کرایه(تومان) : ", Converter.seprator(App.signatureOfficialTrip.getiCost())));
            txt_stop_time.setText(String.format("%s%s", "مدت سفر(دقیقه): ", App.signatureOfficialTrip.getiTripTim()));
            txt_repair_distance.setText(String.format("%s%s", "مسافت سفر : ", App.signatureOfficialTrip.getfTripKm()));
        } else if (App.appUsage == 6) {
            RELATIVE_EMDAD_SIGNATURE.setVisibility(View.VISIBLE);
            tv_emdad_travel_costs.setText(String.format("%s %s"
                    , " هزینه ایاب و ذهاب(تومان) : "
                    , Converter.seprator(App.signatureOfficialTrip.getTrip()
                            .getReliefServices().getiTransportationCost())));
            tv_emdad_towing_distance.setText(String.format("%s %s"
                    , " مسافت یدک کشی شده: "
                    , App.signatureOfficialTrip.getfTripKm()));
            tv_emdad_towing_cost.setText(String.format("%s %s"
                    , " هزینه یدک کشی(تومان) : "
                    , Converter.seprator(App.signatureOfficialTrip.getTrip()
                            .getReliefServices().getiTransportCost())));
            tv_emdad_total_cost.setText(String.format("%s %s"
                    , " هزینه کل(تومان) : "
                    , Converter.seprator(App.signatureOfficialTrip.getiCost())));

            et_carColor.setText(trip.getReliefServices().getStrColor());
            et_buildYear.setText(String.valueOf(trip.getReliefServices().getiBuildYear()));
            et_InsuranceCode.setText(trip.getReliefServices().getStrInsuranceCode());

            et_Chassis.setText(trip.getReliefServices().getStrChassis());
            et_Eshterak.setText(trip.getReliefServices().getStrEshterak());
            et_car_type.setText(trip.getReliefServices().getStrGPSType_strComment());


            tv_emdad_percentage_increase.setText("درصد افزایش : " + trip.getReliefServices().getTiPercentageIncrease() + " %");
            tv_emdad_percentage_increase_trip.setText("درصد افزایش : " + trip.getReliefServices().getTiPercentageIncrease() + " %");
            int getiFixCost = trip.getReliefServices().getiFixCost();
            // A non-zero fixed cost replaces the percentage line and the condition checkboxes with
            // the fixed amount. Zero shows the percentage and checkboxes instead.
            if (getiFixCost != 0 && String.valueOf(getiFixCost) != null) {
                linear_chbox_group_emdad.setVisibility(View.GONE);
                tv_emdad_percentage_increase.setVisibility(View.GONE);
                tv_emdad_fixed_amount.setVisibility(View.VISIBLE);
                tv_emdad_fixed_amount.setText("مبلغ ثابت : " + StringHelper.moneySeperate("" + getiFixCost) + " تومان");
            } else {
                tv_emdad_fixed_amount.setVisibility(View.GONE);
                tv_emdad_percentage_increase.setVisibility(View.VISIBLE);
                linear_chbox_group_emdad.setVisibility(View.VISIBLE);
            }


            // These are Boolean objects. If one is null, unboxing in setChecked or in the if below
            // throws NullPointerException.
            bPublicHoliday = trip.getReliefServices().getbPublicHoliday();
            bMountainRoad = trip.getReliefServices().getbMountainRoad();
            bBadWeather = trip.getReliefServices().getbBadWeather();
            bEvenOdd = trip.getReliefServices().getbEvenOdd();
            bSpecialConditions = trip.getReliefServices().getbSpecialConditions();
            bInTrafficZone = trip.getbInTrafficZone();

            Log.i("bPublicHoliday", String.valueOf(bPublicHoliday));
            Log.i("bMountainRoad", String.valueOf(bMountainRoad));
            Log.i("inTrafficZone", String.valueOf(bInTrafficZone));
            Log.i("bBadWeather", String.valueOf(bBadWeather));
            Log.i("bEvenOdd", String.valueOf(bEvenOdd));
            Log.i("bSpecialConditions", String.valueOf(bSpecialConditions));

            bInTrafficZone = trip.getbInTrafficZone();



 	// The states are set before the listeners below are attached, so on the first call these
 	// initial values do not run the listeners.
 	chbox_emdad_mountain_road.setChecked(bMountainRoad);
            chbox_emdad_traffic_area.setChecked(bInTrafficZone);
            chbox_emdad_even_odd.setChecked(bEvenOdd);
            chbox_emdad_bad_weather.setChecked(bBadWeather);
            chbox_emdad_public_holiday.setChecked(bPublicHoliday);


            // The mountain-road input shows only while that condition is set, matching the
            // listener below.
            if (bMountainRoad) {
                emdad_mountain_road_edt_lay.setVisibility(View.VISIBLE);
            } else {
                emdad_mountain_road_edt_lay.setVisibility(View.GONE);
            }

            // mountain_road takes the input text only at the moment the box is checked; text typed
            // later is not picked up here. Unchecking clears it to an empty string.
            chbox_emdad_mountain_road.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    emdad_mountain_road_edt_lay.setVisibility(View.VISIBLE);
                    mountain_road = emdad_mountain_road_edt.getText().toString().trim();
                    bMountainRoad = true;
                } else {
                    emdad_mountain_road_edt_lay.setVisibility(View.GONE);
                    mountain_road = "";
                    bMountainRoad = false;
                }
            });

            // These listeners keep the fields in step with the checkboxes, so the fields hold the
            // user's final choices.
            chbox_emdad_traffic_area.setOnCheckedChangeListener((buttonView, isChecked) -> bInTrafficZone = isChecked);
            chbox_emdad_even_odd.setOnCheckedChangeListener((buttonView, isChecked) -> bEvenOdd = isChecked);
            chbox_emdad_bad_weather.setOnCheckedChangeListener((buttonView, isChecked) -> bBadWeather = isChecked);
            chbox_emdad_public_holiday.setOnCheckedChangeListener((buttonView, isChecked) -> bPublicHoliday = isChecked);


            TI_COST = App.signatureOfficialTrip.getiCost();
        }
        else if (App.appUsage == 4 || App.appUsage == 7) {
            ShowEndSchoolTrip();

        } else if (App.appUsage == 10) {
            sendRequestForFinishTrip();

        } else {
            relativeRatingAzhansDialog.setVisibility(View.GONE);
            // This branch checks the car's own app-usage value, not App.appUsage.
            if (App.car.getTiAppUsage() == 2) {
                signature_duration_trip.setVisibility(View.VISIBLE);
                signature_distance_trip.setVisibility(View.VISIBLE);
                linearDistance.setVisibility(View.VISIBLE);
                buttonCancelSignAlert.setVisibility(View.GONE);

                signature_duration_trip.setText(String.format("%s %s", "مدت سفر(دقیقه):"
                        , App.signatureOfficialTrip.getiTripTim()));
                int getfTripKm = (int) App.signatureOfficialTrip.getfTripKm();
                signature_distance_trip.setText(String.valueOf(getfTripKm));
            } else {
                buttonCancelSignAlert.setVisibility(View.VISIBLE);
                signature_duration_trip.setVisibility(View.GONE);
                signature_distance_trip.setVisibility(View.GONE);
                linearDistance.setVisibility(View.GONE);
            }
            // bState controls only this signature dialog.
            relativeLayoutSignCustomAlert.setVisibility(
                    bState ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Must run before isDrawn, which otherwise finds drawView null. Turning on the drawing cache
     * lets getSign read the signature bitmap from this layout.
     */
    public void addSignView() {
        drawView = new DrawView(context);
        relativeLayoutSignDrawing.setDrawingCacheEnabled(true);
        relativeLayoutSignDrawing.addView(drawView);
    }

    public boolean isDrawn() {
        return drawView.isDrawn();
    }

    /**
     * Mode 5 rates through the static rate_dilog; modes 6 and 3 share the relief rating bar; every
     * other mode uses the trip rating bar.
     */
    public float getRate() {
        if (App.appUsage == 5) {
            return rate_dilog;
        } else if (App.appUsage == 6 || App.appUsage == 3) {
            return ratingBarEmdadRate.getRating();
        } else {
            return ratingBarTripRate.getRating();
        }
    }

    /**
     * The checks run in order: modes 6 and 3 first, then mode 5 only when the payment switch is
     * on. Every other case, including mode 5 with the switch off, reads the default signature
     * layout.
     */
    public Bitmap getSign() {
        if (App.appUsage == 6 || App.appUsage == 3) {
            return Relative_signature_emdad.getDrawingCache();
        }
        if (App.appUsage == 5 && switchKindOfPayment.isChecked()) {
            return RELATIVE_LAYOUT_SIGN_DRAWING_NEW.getDrawingCache();
        }
        return relativeLayoutSignDrawing.getDrawingCache();
    }

    /**
     * Despite the name, the origin row is only enabled or disabled; the map icon is the only view
     * that actually hides.
     */
    public void setDirectToOriginVisibility(boolean bVisible) {
        linearLayoutOriginName.setEnabled(bVisible);
        linearLayoutOriginName.setClickable(bVisible);
        textViewOriginName.setClickable(bVisible);
        textViewOriginName.setEnabled(bVisible);
        dialog_origin_map.setVisibility(bVisible ? View.VISIBLE : View.GONE);
    }
}
