package com.talradex.peysepar.driver.mvp.trip.process;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.dialog.DialogAzhanseChecked;
import com.talradex.peysepar.driver.dialog.DialogConfirmCancelTtrip;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.StringHelper;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.model.OfficialTrip;
import com.talradex.peysepar.driver.model.Trip;

public class TripProcessActivity extends PersianAppCompatActivity {

    /**
     * Set from showData and read by nextStepButtonSelected, so showData has to run first or the
     * next-step branch sees the previous trip's status or 0. Being static, the value is shared by
     * every instance of this screen.
     */
    public static int tripStatus;
    /**
     * Static and starting at 0; sendRequest and sendEmdadRate send whatever value it holds at the
     * time of the call.
     */
    public static int rate = 0;
    //button of Cancel Trip
    public Button btnCancleTrip;

    public Context context;
    public String base64Sign;
    public int price;
    public Trip trip;
    // پرداخت هزینه سفر
    public TextView txt_cost;

    public ChipGroup emdadCondition;
    public CheckBox cb_azhans_getCargo;
    public CheckBox cb_azhans_getServive;
    public CheckBox cb_azhans_getInTrafficZone;

    // نوع ،کد اشتراک،شماره شاسی،شماره بیمه،رنگ خودرو،علت ایستادن
    public TextView tv_emdad_percentage_increase_trip;
    public TextView tv_emdad_fixed_amount_trip;
    public TextView tv_tripEmdad_carName;
    public TextView tv_tripEmdad_Reason;
    public TextView txt11_NPlate_crntDtls;
    public TextView txt22_NPlate_crntDtls;
    public TextView txt33_NPlate_crntDtls;
    public TextView txt44_NPlate_crntDtls;
    public TextView tv_tripEmdad_typeRequest;
    public TextView tv_tripEmdad_subscripCode;
    public TextView tv_tripEmdad_chassisNumber;
    public TextView tv_tripEmdad_InsuranceNumber;
    public TextView tv_tripEmdad_carColor;
    public TextView tv_tripEmdad_reasonStopping;

    //Layout pakhsh
    public LinearLayout txt_cost_pakhsh;
    public TextInputEditText et_description;
    public Button btn_payMoney_pakhsh;

    public Boolean bPublicHoliday, bMountainRoad, bBadWeather, bEvenOdd, bSpecialConditions;
    public TextView txtEmdadHoliDay, txtEmdadMountainRoad, txtEmdadTraficArea, txtEmdadBasdWeather, txtEmdadEvenOdd, txtEmdadSpicialCondition;
    public boolean bCargo, bServive, bInTrafficZone;

    /**
     * The context is stored before findDataModel because showData later uses it for strings and
     * drawables.
     */
    public void viewLoaded(Context context) {
        this.context = context;
        findDataModel();
    }

    public void showData() {
        int getTripStatus = getTripStatus();
        tripStatus = getTripStatus;
        price =  trip.getiFare();

        setiOfficialId(getOfficialTripId());
        showTripDetailsTitle(String.format("کد سفر : %s", getOfficialTripId()));
        showOriginName(String.format("%s", getOriginName()));
        showDestinationName(String.format("%s", getDestinationName()));

        // For appUsage 6 this row shows the accept time and date in place of the request time and
        // date.
        if (App.appUsage != 6) {
            showRequestTripDate(String.format("%s - %s", getRequestTripTime(), getRequestTripDate()));
        } else {
            showRequestTripDate(String.format("%s - %s", getAcceptTripTime(), getAcceptTripDate()));
        }

        showSubmittedTripDate(String.format("%s - %s", getSubmittedTripTime(), getSubmittedTripDate()));

        showAllPassengerNames(getAllPassengerNames());
        showPassengerName(getPassengerName() + " " +getPassengerFamily());
        setPassengerImage(getPassengerImage());

        tv_tripEmdad_carName.setText(trip.getReliefServices().getStrGPSType_strComment());
        tv_tripEmdad_Reason.setText(trip.getReliefServices().getStrReason4Request_strComment());

        //plate with number
        String getPlak = trip.getReliefServices().getStrPlak();
        // If the plate string is null or has fewer than four comma-separated parts, the boxes
        // filled before the failing index keep their new text, the rest keep their old text, and
        // the error is swallowed. For example, "12,ب,345,67" fills all four boxes.
        try {
            String[] strings = getPlak.split(",");
            txt11_NPlate_crntDtls.setText(Converter.toEnglish(strings[0]));
            txt22_NPlate_crntDtls.setText(Converter.toEnglish(strings[1]));
            txt33_NPlate_crntDtls.setText(Converter.toEnglish(strings[2]));
            txt44_NPlate_crntDtls.setText(Converter.toEnglish(strings[3]));
        } catch (Exception e) {
        }
        Log.d("TripProcessActivity", "showData: " + price);
        tv_tripEmdad_typeRequest.setText(trip.getReliefServices().getStrReliefRequestType_strComment());
        tv_tripEmdad_subscripCode.setText(trip.getReliefServices().getStrEshterak());
        tv_tripEmdad_chassisNumber.setText(trip.getReliefServices().getStrChassis());
        tv_tripEmdad_InsuranceNumber.setText(trip.getReliefServices().getStrInsuranceCode());
        tv_tripEmdad_carColor.setText(trip.getReliefServices().getStrColor());
        tv_tripEmdad_reasonStopping.setText(trip.getReliefServices().getStrReasonStopping());


        tv_emdad_percentage_increase_trip.setText("درصد افزایش : " + trip.getReliefServices().getTiPercentageIncrease() + " %");

        // These are Boolean objects. A null from any getter throws NullPointerException when it is
        // unboxed in the condition below.
        bPublicHoliday = trip.getReliefServices().getbPublicHoliday();
        bMountainRoad = trip.getReliefServices().getbMountainRoad();
        bBadWeather = trip.getReliefServices().getbBadWeather();
        bEvenOdd = trip.getReliefServices().getbEvenOdd();
        bSpecialConditions = trip.getReliefServices().getbSpecialConditions();
        // This value comes from the trip, not from the relief services. The azhans dialog callback
        // overwrites it later.
        bInTrafficZone = trip.getbInTrafficZone();

        // bEvenOdd is not part of this condition, so when it is the only flag set the group stays
        // as it was. The fixed-cost branch below and the appUsage block after the switch both set
        // this visibility again, so the last one to run wins.
        if (bPublicHoliday || bMountainRoad || bInTrafficZone || bBadWeather || bSpecialConditions)
            emdadCondition.setVisibility(View.VISIBLE);

        // A fixed cost of 0 means percentage pricing and shows the condition group. Any other
        // value hides it and shows the formatted fixed amount.
        int ifixCost = trip.getReliefServices().getiFixCost();
        if (ifixCost == 0 || String.valueOf(ifixCost) == null) {
            tv_emdad_fixed_amount_trip.setVisibility(View.GONE);
            tv_emdad_percentage_increase_trip.setVisibility(View.VISIBLE);
            emdadCondition.setVisibility(View.VISIBLE);
        } else {
            emdadCondition.setVisibility(View.GONE);
            tv_emdad_percentage_increase_trip.setVisibility(View.GONE);
            tv_emdad_fixed_amount_trip.setVisibility(View.VISIBLE);
            tv_emdad_fixed_amount_trip.setText("مبلغ ثابت : " + StringHelper.moneySeperate(ifixCost + "") + " تومان");
        }
        Log.i("bPublicHoliday", String.valueOf(bPublicHoliday));
        Log.i("bMountainRoad", String.valueOf(bMountainRoad));
        Log.i("inTrafficZone", String.valueOf(bInTrafficZone));
        Log.i("bBadWeather", String.valueOf(bBadWeather));
        Log.i("bEvenOdd", String.valueOf(bEvenOdd));
        Log.i("bSpecialConditions", String.valueOf(bSpecialConditions));


        if (bPublicHoliday) {
            txtEmdadHoliDay.setVisibility(View.VISIBLE);
        } else {
            txtEmdadHoliDay.setVisibility(View.GONE);
        }
        if (bMountainRoad) {
            txtEmdadMountainRoad.setVisibility(View.VISIBLE);
        } else {
            txtEmdadMountainRoad.setVisibility(View.GONE);
        }
        if (bInTrafficZone) {
            txtEmdadTraficArea.setVisibility(View.VISIBLE);
        } else {
            txtEmdadTraficArea.setVisibility(View.GONE);
        }
        if (bBadWeather) {
            txtEmdadBasdWeather.setVisibility(View.VISIBLE);
        } else {
            txtEmdadBasdWeather.setVisibility(View.GONE);
        }
        if (bEvenOdd) {
            txtEmdadEvenOdd.setVisibility(View.VISIBLE);
        } else {
            txtEmdadEvenOdd.setVisibility(View.GONE);
        }
        if (bSpecialConditions) {
            txtEmdadSpicialCondition.setVisibility(View.VISIBLE);
        } else {
            txtEmdadSpicialCondition.setVisibility(View.GONE);
        }
        cb_azhans_getCargo.setChecked(trip.getbCargo());
        cb_azhans_getServive.setChecked(trip.getbService());
        cb_azhans_getInTrafficZone.setChecked(trip.getbInTrafficZone());


        String importantTrip = getImportance();
        showImportanceTripText(importantTrip);
        // This is an exact text match. "خیلی فوری" gives three stars, "فوری" gives two, and any
        // other text, including an empty one, gives one.
        setImportanceTripDrawable(null,
                importantTrip.equals("خیلی فوری") ? ContextCompat.getDrawable(context, R.drawable.ic_star_3) :
                        importantTrip.equals("فوری") ? ContextCompat.getDrawable(context, R.drawable.ic_star_2) :
                                ContextCompat.getDrawable(context, R.drawable.ic_star),
                null, null);

        setExclusiveTripVisibility(isExclusive());
        setReturnToOriginTripVisibility(hasReturn());
        setBusinessTripVisibility(isBusiness());

        //set Button Visibility
        String requestTripDate = getRequestTripDate();
        // This sets the default button state. The status switch below only adjusts it for statuses
        // 3, 5, 6 and 10, and any other status keeps what checkDate set.
        checkDate(requestTripDate, getTripStatus());

        String getTripComment = getTripComment();
        // The comment and the ready time must be non-null. An empty string hides the row.
        if (!getTripComment.isEmpty()) {
            showTripComment(getTripComment);
            setCommentVisibility(true);
        } else {
            setCommentVisibility(false);
        }

        String getReadyTripTime = getReadyTripTime();
        if (!getReadyTripTime.isEmpty()) {
            showReadyTripTime(getReadyTripTime);
            setReadyTripTimeVisibility(true);
        } else {
            setReadyTripTimeVisibility(false);
        }

        showMoveTimeTrip(Time.minutesToHours(getMoveTimeTrip()));
        showStopTimeTrip(Time.minutesToHours(getStopTimeTrip()));
        showMoveDistanceTrip(String.valueOf(getMoveDistanceTrip()));

        // button text and controls depend on trip status and app usage
        switch (getTripStatus) {
            case 3: {
                int appUsage = App.appUsage;
                if (appUsage == 3 || appUsage == 5) {
                    CancleBtnVisibility(true);
                }
                if (App.appUsage == 4) {
                    changeButtonText(context.getString(R.string.buttonLevel6Text));
                } else if (App.appUsage == 6) {
                    changeButtonText("رسیدم به امدادخواه");
                    btnCancleTrip.setVisibility(View.VISIBLE);
                } else if (App.appUsage == 3 || App.appUsage == 7) {
                    changeButtonText("رسیدم به مبدا");
                } else {
                    changeButtonText(context.getString(R.string.buttonLevel1Text));
                }
                setReadyTripTimeVisibility(false);
                setDirectToDestinationVisibility(false);
                setStepperLevel1();
                break;
            }
            case 5: {
                locationUpdateVisibility(true);
                if (App.appUsage == 4) {
                    changeButtonText(context.getString(R.string.buttonLevel5Text));
                    CancleBtnVisibility(true);
                } else if (App.appUsage == 3) {
                    ShowImageLinear(true);
                    changeButtonText("بار دریافت شد");
                    CancleBtnVisibility(true);
                } else if (App.appUsage == 5) {
                    changeButtonText(context.getString(R.string.buttonLevel2Text));
                    CancleBtnVisibility(true);
                } else if (App.appUsage == 6) {
                    btnCancleTrip.setVisibility(View.VISIBLE);
                    changeButtonText("پایان خدمت");
                    setRepairBtnVisibility(true);
                    ShowImageLinear(true);
                } else if (App.appUsage == 7) {
                    changeButtonText("پرسنل سوارشد");
                } else {
                    changeButtonText(context.getString(R.string.buttonLevel2Text));
                }
                setDirectToOriginVisibility(false);
                setStepperLevel2();
                break;
            }
            case 6: {
                if (App.appUsage == 2 || App.appUsage == 8) {
                    changeButtonText(context.getString(R.string.buttonLevel4Text));
                    txt_cost_pakhsh.setVisibility(View.VISIBLE);
                    // The price is printed without grouping. For example, 25000 shows as "25000
                    // تومان  ", unlike the separated fixed amount above.
                    txt_cost.setText(price + "  تومان  ");
                    locationUpdateVisibility(true);
                    // The pay button appears only when the fare is unpaid and greater than zero,
                    // so a free trip never offers payment.
                    if (!trip.isbFarePaid() && price > 0) {
                        btn_payMoney_pakhsh.setVisibility(View.VISIBLE);
                        Log.d("TripProcessActivity", "showData: " + trip.isbFarePaid());
                    }

                } else  if (App.appUsage == 3) {
                    ShowImageLinear(true);
                    // The SMS control is shown only when both flags are true. Otherwise the main
                    // button is relabelled instead.
                    if (App.sendSms && App.sortedToDestination) {
                        sendSmsVisibility(true);

                    } else {
                        sendSmsVisibility(false);
                        changeButtonText("بارتحویل گردید");
                    }

                } else  if (App.appUsage == 4) {
                    changeButtonText(context.getString(R.string.buttonLevel7Text));
                } else if (App.appUsage == 6) {
                    btnCancleTrip.setVisibility(View.VISIBLE);
                    changeButtonText("پایان یدک کشی");
                    ShowImageLinear(true);
                    setRepairBtnVisibility(false);
                } else if (App.appUsage == 7) {
                    changeButtonText("رسیدم به مقصد");
                } else {
                    changeButtonText(context.getString(R.string.buttonLevel3Text));
                }
                setDirectToOriginVisibility(false);
                setStepperLevel3();
                break;
            }
            case 10: {
                // Status 10 hides the next-step button.
                setButtonVisibility(false, getRequestTripDate());
                setReadyTripTimeVisibility(false);
                setStepperLevel1();
                if (App.appUsage == 4) {
                    CancleBtnVisibility(true);
                } else if (App.appUsage == 3) {
                    CancleBtnVisibility(false);
                }
                break;
            }
        }

        // This runs after the fixed-cost branch and overrides its percentage visibility, so only
        // appUsage 6 ever shows the percentage line.
        if(App.appUsage == 6)
            tv_emdad_percentage_increase_trip.setVisibility(View.VISIBLE);
        else tv_emdad_percentage_increase_trip.setVisibility(View.GONE);
        //show fixed fare
        if (App.appUsage == 2 || App.appUsage == 3 ||
                App.appUsage == 5) {
            emdadCondition.setVisibility(View.GONE);
        if (trip.getiFare() > 0) {
            tv_emdad_fixed_amount_trip.setVisibility(View.VISIBLE);
            tv_emdad_fixed_amount_trip.setText("مبلغ ثابت: "+trip.getiFare()+" تومان");
        } else {
            tv_emdad_fixed_amount_trip.setVisibility(View.GONE);
        }
    }
    // For a VIP trip under appUsage 1, the cancel button is shown and relabelled as an absence
    // action.
    if(App.appUsage == 1 && trip.isbVIP()){
        btnCancleTrip.setVisibility(View.VISIBLE);
        btnCancleTrip.setText("غیبت");
    }

    }

    public void cancelTripManagement(String strMessage) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final String DIALOG_CONFIRM = "dialogConfirm";
        Fragment prev = fragmentManager.findFragmentByTag(DIALOG_CONFIRM);
        if (prev != null) {
            fragmentManager.beginTransaction().remove(prev).commit();
        }
        new DialogConfirmCancelTtrip(strMessage,
                ( strCancelReason, iCancelCost) -> {
                    CancelEmdadTrip(strCancelReason, iCancelCost);

                }).show(fragmentManager, "DialogConfirmCancelTtrip");
    }

    public void nextStepButtonSelected() {
        // Status 6 is the finishing step. appUsage 1 without a required signature finishes
        // directly and skips the distance, signature and relief-information steps.
        if (tripStatus == 6 && !isbPassenger()) {

            if (App.appUsage == 1 && !App.currentBGetSignature) {
                sendRequestForFinishTrip();
                return;
            }
            // Loading is switched off again for appUsage 5 because the signature dialog takes over
            // before any request is made.
            loadingVisibility(true);
            OfficialTrip officialTrip = new OfficialTrip();
            officialTrip.setiOfficialTrip(getOfficialTripId());
            if (App.appUsage == 6) {
                getOfficialTripInformation(officialTrip);
            } else if (App.appUsage == 5) {
                loadingVisibility(false);
                showDialogSignatureAzhans();
            } else {
                getTripDistanceAndDuration();
            }

        } else if (tripStatus == 6) {
            // Loading is switched on before the appUsage 1 early return, so it stays on until
            // sendRequestForFinishTrip ends it.
            loadingVisibility(true);
            OfficialTrip officialTrip = new OfficialTrip();
            officialTrip.setiOfficialTrip(getOfficialTripId());

            if (App.appUsage == 1 && !App.currentBGetSignature) {
                sendRequestForFinishTrip();
                return;
            }
            int appUsage = App.appUsage;
            if (appUsage == 3 || appUsage == 2) {
                getTripDistanceAndDuration();
            } else if (appUsage == 6) {
                getOfficialTripInformation(officialTrip);
            } else if (appUsage == 5) {
                loadingVisibility(false);
                showDialogSignatureAzhans();
            } else {
                sendRequest();
            }

        } else {
            sendRequest();
        }
    }

    public final void showDialogSignatureAzhans() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final String DIALOG_CONFIRM = "dialogSignatureAzhans";
        Fragment prev = fragmentManager.findFragmentByTag(DIALOG_CONFIRM);
        if (prev != null) {
            fragmentManager.beginTransaction().remove(prev).commit();
        }
        // The three answers are stored before the distance request starts, so that request sees
        // the driver's choices and not the values loaded in showData.
        DialogAzhanseChecked dialogAzhanseChecked = new DialogAzhanseChecked(
                "در صورت داشتن موارد زیر تیک بزنید", trip, (getCargo, getServive, getInTrafficZone) -> {
            bCargo = getCargo;
            bServive = getServive;
            bInTrafficZone = getInTrafficZone;
            getTripDistanceAndDuration();

        });
        dialogAzhanseChecked.show(fragmentManager, "dialogAzhanseChecked");

    }

    /**
     * Only code 1 opens a signature view. appUsage 6 and 3 get the relief signature view, appUsage
     * 4, 5 and 7 get the alert with no signature view, and all others get the standard one.
     */
    public void setSignatureData(OfficialTrip currentOfficialTrip, int code) {
        loadingVisibility(false);
        if (code == 1) {
            setSignCustomAlertVisibility(true);
            if (App.appUsage == 6 || App.appUsage == 3)
                addEmdadSignView();
            else if (App.appUsage != 4 && App.appUsage != 5 && App.appUsage != 7)
                addSignView();
        }
    }

    /**
     * The context argument is not used here.
     */
    public void setFinishEmdadTrip(Context context) {
        loadingVisibility(true);
        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setiOfficialTrip(getOfficialTripId());
        getOfficialTripInformation(officialTrip);
    }

    public final void sendRequest() {
        loadingVisibility(true);
        // When signed in, this sends the current rate and signature with an empty description.
        // Otherwise it asks the user to sign in and does not advance the step.
        if (isSignIn())
            requestNextStep(rate, base64Sign , "");
        else
            requestSignIn();
    }

    public final void sendEmdadRate() {
        loadingVisibility(true);
        if (isSignIn())
            requestFinalEmdadStep(rate, base64Sign , et_description.getText().toString().trim());//Reason For DriverRate
        else
            requestSignIn();
    }

}
