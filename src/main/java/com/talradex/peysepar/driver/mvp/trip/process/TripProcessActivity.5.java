package com.talradex.peysepar.driver.mvp.trip.process;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.ZoomImageActivity;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.dialog.DialogConfirm;
import com.talradex.peysepar.driver.dialog.DialogDetails;
import com.talradex.peysepar.driver.dialog.DialogFragmentConfirm;
import com.talradex.peysepar.driver.dialog.DialogSignature;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.GpsTracker;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.helper.Utility;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that walks a driver through one trip. Its view fields are public; bindView fills them and
 * wires every listener.
 */
public class TripProcessActivity extends PersianAppCompatActivity {
    /**
     * These three are static, so all instances of this activity share them, and they keep their
     * values across activity recreation while the process lives. rate holds the rating from the
     * signature dialog, truncated to int.
     */
    public static int rate;
    /**
     * Read from the rating bar when a finish or payment button is pressed. A value of 0 means no
     * star was chosen and blocks those actions.
     */
    public static float rate_dilog;
    /**
     * Compared with 6 on a long press of the end-repair button to choose between the image dialog
     * and the confirm dialog.
     */
    public static int tripStatus;
    public ImageView imgOriginMapDialog, imgDestinationMapDialog, dialog_origin_map, dialog_destination_map, img_beforRepair, img_afterRepair, img_app_direction;

    public Button buttonGotoOrigin,
            buttonStartRepair,
            buttonEndRepair,
            btnSendSms,
            buttonGotoDestination,
            btnCancleTrip,
            btnFinishDialog,
            btnEmdadPay,
            btnPayment,
            btnConfirmSignature,
            btnFinishEmdadDialog,
            btnFinishPaykDialog,
            btn_finishTipTrip,
            btn_payTipTrip,
            buttonNextStep,
            bt_tripProccess_emdadPaymet,
            buttonFinishTrip,
            buttonCancelSignAlert,
            BUTTON_FINISH_EMDAD_DIALOG2,
            btn_details,
            btn_update_origin_location
    ;
    public CheckBox cb_azhans_bCargo,
            cb_azhans_bInTrafficZone,
            cb_azhans_bServive,
            cb_azhans_getCargo,
            cb_azhans_getServive,
            cb_azhans_getInTrafficZone, chbox_emdad_mountain_road, chbox_emdad_traffic_area, chbox_emdad_even_odd, chbox_emdad_bad_weather, chbox_emdad_public_holiday;

    public ImageView LayoutPhone;

    public FloatingActionButton
            floatingActionButtonClearSignNew,
            fab_clear_sign,
            floatingActionButtonClearSign;

    public Button btn_payMoney_pakhsh;

    public ProgressBar pbPaymantDialog,
            pbFinishEmdadDialog,
            PROGRESS_BAR_FINISH_EMDAD__DIALOG2,
            pbEmdadPayDialog,
            pbFinishpaykDialog,
            pbFinishDialog;

    public RelativeLayout RELATIVE_LAYOUT_SIGN_DRAWING_NEW
            , RelativeEmdadSignature
            , RELATIVE_payk_SIGNATURE1
            , Relative_signature
            , Relative_pymentSignature,
            Relative_signature_emdad;
    public LinearLayout linearLayoutButtons, finalBox, paymentBox,
            linearLayoutDestinationName,
            linearImagerepair,
            RELATIVE_EMDAD_SIGNATURE,
            linearLayoutTripStepper,
            linearLayoutTripComment, ly_trip_checkBoxAzhans,
            linearRequestTripDate,
            linearAcceptTripDate,
            linear_chbox_group_emdad,
            layout_emdad,
            linearLayoutReadyTripTime,
            linearLayoutOriginName,
            linearDistance, linearArriveTime, linearDistanceNew,
            linearUpdateLocation,
            ll_tripProccess_confirmEmda;
    public TextInputEditText et_repair_start_time,
            et_repair_end_time,
            et_repair_shop_name,
            et_description_repairs,
            et_repair_price,
            et_description_parts,
            et_parts_prices,
            et_description, et_car_type, et_carColor, et_buildYear,
            et_InsuranceCode,
            et_Chassis,
            et_Eshterak;
    public ImageView imageViewLevel1Circle, imageViewLevel2Circle, imageViewLevel3Circle;
    public Context context;
    public ImageView imageViewPassengerTelephone;
    public Button btn_tripProccess_Invoice_registration;
    public TextInputEditText emdad_mountain_road_edt;
    public TextInputLayout emdad_mountain_road_edt_lay;

    public TextInputLayout input_repair_shop_name;
    public ChipGroup emdadCondition;
    public TextView endTripDuration, endTripDistance, TXTSIGNTITLE;
    public ImageView img_closeIcon;

    /**
     * CutPasteId is suppressed because several ids are looked up more than once into different
     * fields. ClickableViewAccessibility is suppressed because the touch listeners below never
     * call performClick.
     */
    @SuppressLint({"CutPasteId", "ClickableViewAccessibility"})
    public final void bindView() {
        imgOriginMapDialog = findViewById(R.id.dialog_origin_map);
        BUTTON_FINISH_EMDAD_DIALOG2 = findViewById(R.id.BUTTON_FINISH_EMDAD_DIALOG2);
        btn_details = findViewById(R.id.btn_details);
        // The details button is shown only for appUsage 2.
        if (App.appUsage == 2) {
            btn_details.setVisibility(View.VISIBLE);
        } else {
            btn_details.setVisibility(View.GONE);
        }
        PROGRESS_BAR_FINISH_EMDAD__DIALOG2 = findViewById(R.id.PROGRESS_BAR_FINISH_EMDAD__DIALOG2);
        paymentBox = findViewById(R.id.paymentBox);
        finalBox = findViewById(R.id.finalBox);
        imgDestinationMapDialog = findViewById(R.id.dialog_destination_map);
        img_closeIcon = findViewById(R.id.close_icon);
        textViewPassengerName = findViewById(R.id.TEXT_VIEW_PASSENGER_NAME);
        textViewSubmittedTripDate = findViewById(R.id.TEXT_VIEW_SUBMITTED_TRIP_DATE);
        textViewRequestTripDate = findViewById(R.id.TEXT_VIEW_REQUEST_TRIP_DATE);
        textViewAcceptDriverTripDate = findViewById(R.id.TEXT_VIEW_ACCEPT_TRIP_DATE);
        textViewOriginName = findViewById(R.id.TEXT_VIEW_ORIGIN_NAME);
        textViewDestinationName = findViewById(R.id.TEXT_VIEW_DESTINATION_NAME);
        textViewAllPassengerNames = findViewById(R.id.TEXT_VIEW_ALL_PASSENGER_NAMES);
        textViewReadyTripTime = findViewById(R.id.TEXT_VIEW_READY_TRIP_TIME);
        textViewMoveTimeTrip = findViewById(R.id.TEXT_VIEW_MOVE_TIME_TRIP);
        textViewStopTimeTrip = findViewById(R.id.TEXT_VIEW_STOP_TIME_TRIP);
        textViewMoveDistanceTrip = findViewById(R.id.TEXT_VIEW_MOVE_DISTANCE_TRIP);
        textViewTripDetailsTitle = findViewById(R.id.TEXT_VIEW_TRIP_DETAILS_TITLE);
        textViewExclusiveTrip = findViewById(R.id.TEXT_VIEW_EXCLUSIVE_TRIP);
        textViewReturnToOriginTrip = findViewById(R.id.TEXT_VIEW_RETURN_TO_ORIGIN_TRIP);
        textViewTripImportance = findViewById(R.id.TEXT_VIEW_TRIP_IMPORTANCE);
        textViewBusinessTrip = findViewById(R.id.TEXT_VIEW_BUSINESS_TRIP);
        textViewTripComment = findViewById(R.id.TEXT_VIEW_TRIP_COMMENT);
        textViewDurationOriginToDestination = findViewById(R.id.TEXT_VIEW_DURATION_ORIGIN_TO_DESTINATION);

        txtTripDuration = findViewById(R.id.trip_duration);
        txtTripDestination = findViewById(R.id.destination_trip);
        btn_payMoney_pakhsh = findViewById(R.id.btn_payMoney_pakhsh);
        tv_emdad_travel_costs = findViewById(R.id.tv_emdad_travel_costs);
        tv_emdad_towing_distance = findViewById(R.id.tv_emdad_towing_distance);
        tv_emdad_towing_cost = findViewById(R.id.tv_emdad_towing_cost);
        tv_emdad_total_cost = findViewById(R.id.tv_emdad_total_cost);
        txt_cost = findViewById(R.id.txt_cost);
        tv_tripEmdad_carName = findViewById(R.id.tv_tripEmdad_carName);
        tv_tripEmdad_Reason = findViewById(R.id.tv_tripEmdad_Reason);
        txt11_NPlate_crntDtls = findViewById(R.id.txt11_NPlate_crntDtls);
        txt22_NPlate_crntDtls = findViewById(R.id.txt22_NPlate_crntDtls);
        txt33_NPlate_crntDtls = findViewById(R.id.txt33_NPlate_crntDtls);
        txt44_NPlate_crntDtls = findViewById(R.id.txt44_NPlate_crntDtls);
        tv_tripEmdad_subscripCode = findViewById(R.id.tv_tripEmdad_subscripCode);
        tv_tripEmdad_typeRequest = findViewById(R.id.tv_tripEmdad_typeRequest);
        tv_tripEmdad_chassisNumber = findViewById(R.id.tv_tripEmdad_chassisNumber);
        tv_tripEmdad_InsuranceNumber = findViewById(R.id.tv_tripEmdad_InsuranceNumber);
        tv_tripEmdad_carColor = findViewById(R.id.tv_tripEmdad_carColor);
        tv_tripEmdad_reasonStopping = findViewById(R.id.tv_tripEmdad_reasonStopping);
        linearAcceptTripDate = findViewById(R.id.linearAcceptTripDate);
        linearRequestTripDate = findViewById(R.id.linearRequestTripDate);


        et_repair_start_time = findViewById(R.id.et_repair_start_time);
        et_repair_end_time = findViewById(R.id.et_repair_end_time);
        et_description_repairs = findViewById(R.id.et_description_repairs);
        et_repair_price = findViewById(R.id.et_repair_price);
        et_description_parts = findViewById(R.id.et_description_parts);
        et_parts_prices = findViewById(R.id.et_parts_prices);
        et_repair_shop_name = findViewById(R.id.et_repair_shop_name);
        et_carColor = findViewById(R.id.et_carColor);
        et_car_type = findViewById(R.id.et_car_type);
        et_buildYear = findViewById(R.id.et_buildYear);
        et_InsuranceCode = findViewById(R.id.et_InsuranceCode);
        et_Chassis = findViewById(R.id.et_Chassis);
        et_Eshterak = findViewById(R.id.et_Eshterak);
        et_description = findViewById(R.id.et_description);
        input_repair_shop_name = findViewById(R.id.input_repair_shop_name);

        rbg_tripProccess_paymentAzhans = findViewById(R.id.rbg_tripProccess_payment);
        rbg_tripProccess_paymentEmdad = findViewById(R.id.rbg_tripProccess_paymentEmdad);


        cb_azhans_bCargo = findViewById(R.id.cb_azhans_bCargo);
        cb_azhans_bCargo = findViewById(R.id.cb_azhans_bCargo);
        cb_azhans_bServive = findViewById(R.id.cb_azhans_bServive);
        cb_azhans_bInTrafficZone = findViewById(R.id.cb_azhans_bInTrafficZone);
        cb_azhans_getCargo = findViewById(R.id.cb_azhans_getCargo);
        cb_azhans_getServive = findViewById(R.id.cb_azhans_getServive);
        cb_azhans_getInTrafficZone = findViewById(R.id.cb_azhans_getInTrafficZone);
        linear_chbox_group_emdad = findViewById(R.id.linear_chbox_group_emdad);
        chbox_emdad_mountain_road = findViewById(R.id.chbox_emdad_mountain_road);
        chbox_emdad_traffic_area = findViewById(R.id.chbox_emdad_traffic_area);
        chbox_emdad_even_odd = findViewById(R.id.chbox_emdad_even_odd);
        chbox_emdad_bad_weather = findViewById(R.id.chbox_emdad_bad_weather);
        chbox_emdad_public_holiday = findViewById(R.id.chbox_emdad_public_holiday);

        btn_tripProccess_Invoice_registration = findViewById(R.id.btn_tripProccess_Invoice_registration);
        emdad_mountain_road_edt = findViewById(R.id.emdad_mountain_road_edt);
        emdad_mountain_road_edt_lay = findViewById(R.id.emdad_mountain_road_edt_lay);

        tv_emdad_percentage_increase_trip = findViewById(R.id.tv_emdad_percentage_increase_trip);
        tv_emdad_fixed_amount_trip = findViewById(R.id.tv_emdad_fixed_amount_trip);
        tv_emdad_percentage_increase = findViewById(R.id.tv_emdad_percentage_increase);
        tv_emdad_fixed_amount = findViewById(R.id.tv_emdad_fixed_amount);
        emdadCondition = findViewById(R.id.emdad_conditions);
        txtEmdadBasdWeather = findViewById(R.id.txt_emdad_bad_weather);
        txtEmdadTraficArea = findViewById(R.id.txt_emdad_traffic_area);
        txtEmdadEvenOdd = findViewById(R.id.txt_emdad_even_odd);
        txtEmdadHoliDay = findViewById(R.id.txt_emdad_holiday);
        txtEmdadMountainRoad = findViewById(R.id.txt_emdad_mountain_road);
        txtEmdadSpicialCondition = findViewById(R.id.txt_emdad_special_conditions);

        // The editable checkboxes copy their state into fields on every change, so those fields
        // always match the last toggle.
        cb_azhans_bCargo.setOnCheckedChangeListener((buttonView, isChecked) -> bCargo = isChecked);
        cb_azhans_bServive.setOnCheckedChangeListener((buttonView, isChecked) -> bServive = isChecked);
        cb_azhans_bInTrafficZone.setOnCheckedChangeListener((buttonView, isChecked) -> bInTrafficZone = isChecked);

        // The get* checkboxes are display only; disabling them keeps the user from changing them.
        cb_azhans_getCargo.setEnabled(false);
        cb_azhans_getServive.setEnabled(false);
        cb_azhans_getInTrafficZone.setEnabled(false);

        sw_transfer_repair_shop = findViewById(R.id.sw_transfer_repair_shop);

        // Recomputes the total cost from the trip, parts and repair prices, then toggles between plain and separated number
        et_repair_price.setOnFocusChangeListener((v, hasFocus) -> {

            // Runs on both gaining and losing focus. Commas are stripped and an empty field counts
            // as 0. Any other non-digit, or a value above Integer.MAX_VALUE, makes parseInt throw.
            // Example: TI_COST 150000, PARTS_PRICE 20000 and the text "30,000" give an iCost of
            // 200000.
            REPAIR_PRICE = Integer.parseInt(et_repair_price.getText().toString().isEmpty() ? "0" : et_repair_price.getText().toString().replace(",", ""));
            App.signatureOfficialTrip.setiCost(TI_COST + PARTS_PRICE + REPAIR_PRICE);
            tv_emdad_total_cost.setText(String.format("%s %s", " هزینه کل(تومان) : ", Converter.seprator(App.signatureOfficialTrip.getiCost())));
            if (!et_repair_price.getText().toString().equals("")) {
                // On focus gain a lone 0 is cleared so the user types into an empty field. Any
                // other value goes through Converter.convertToNumber before editing.
                if (hasFocus) {

                    if (et_repair_price.getText().toString().trim().equals("0")) {
                        et_repair_price.setText("");
                    } else {
                        et_repair_price.setText(Converter.convertToNumber(et_repair_price.getText().toString()));

                    }
                } else {
                    // On focus loss the trimmed text goes to parseInt without stripping commas, so
                    // it must be plain digits at this point.
                    et_repair_price.setText(Converter.seprator(Integer.parseInt(et_repair_price.getText().toString().trim())));

                }
            } else {
                // A field left blank is written back as 0 on either focus change, so it never
                // stays empty.
                et_repair_price.setText("0");

            }
        });
        et_parts_prices.setOnFocusChangeListener((v, hasFocus) -> {
            // Same rules as the repair price: commas are stripped and empty counts as 0. The
            // shared total is recomputed from all three amounts whichever field changed.
            PARTS_PRICE = Integer.parseInt(et_parts_prices.getText().toString().isEmpty() ? "0" : et_parts_prices.getText().toString().replace(",", ""));
            App.signatureOfficialTrip.setiCost(TI_COST + PARTS_PRICE + REPAIR_PRICE);
            tv_emdad_total_cost.setText(String.format("%s %s", " هزینه کل(تومان) : ", Converter.seprator(App.signatureOfficialTrip.getiCost())));
            if (!et_parts_prices.getText().toString().equals("")) {
                if (hasFocus) {

                    if (et_parts_prices.getText().toString().trim().equals("0")) {
                        et_parts_prices.setText("");
                    } else {
                        et_parts_prices.setText(Converter.convertToNumber(et_parts_prices.getText().toString()));
                    }
                } else {
                    et_parts_prices.setText(Converter.seprator(Integer.parseInt(et_parts_prices.getText().toString().trim())));

                }
            } else {
                et_parts_prices.setText("0");

            }
        });

        // Same focus pattern as the price fields, but with no parsing or separators. A 0 is
        // cleared on focus gain, and a blank field becomes 0 on any focus change.
        et_buildYear.setOnFocusChangeListener((v, hasFocus) -> {
            if (!et_buildYear.getText().toString().equals("")) {
                if (hasFocus) {

                    if (et_buildYear.getText().toString().trim().equals("0")) {
                        et_buildYear.setText("");
                    } else {
                        et_buildYear.setText(et_buildYear.getText().toString());

                    }
                } else {
                    et_buildYear.setText(et_buildYear.getText().toString().trim());

                }
            } else {
                et_buildYear.setText("0");

            }
        });

        // Returning false lets the EditText handle the touch as usual (focus, cursor). The
        // keyboard is opened only when the finger lifts.
        et_repair_price.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Utility.openKeyBoard(TripProcessActivity.this, et_repair_price);
            }
            return false;
        });
        et_parts_prices.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Utility.openKeyBoard(TripProcessActivity.this, et_parts_prices);
            }
            return false;
        });
        et_buildYear.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Utility.openKeyBoard(TripProcessActivity.this, et_buildYear);
            }
            return false;
        });
        et_InsuranceCode.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Utility.openKeyBoard(TripProcessActivity.this, et_InsuranceCode);
            }
            return false;
        });
        et_Chassis.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Utility.openKeyBoard(TripProcessActivity.this, et_Chassis);
            }
            return false;
        });
        et_Eshterak.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Utility.openKeyBoard(TripProcessActivity.this, et_Eshterak);
            }
            return false;
        });

        // Online payment shows the payment section and hides the cash confirmation; cash does the
        // reverse. Any other checked id leaves both as they are.
        rbg_tripProccess_paymentAzhans.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_tripProccess_OnlinePay) {
                rl_tripProccess_confirmAzhans.setVisibility(View.GONE);
                rl_tripProccess_payment.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.rb_tripProccess_cashPay) {
                rl_tripProccess_confirmAzhans.setVisibility(View.VISIBLE);
                rl_tripProccess_payment.setVisibility(View.GONE);

            }
        });
        // The button is hidden behind the progress bar before anything else. For appUsage 2 both
        // are swapped back at once, because the dialog then waits for the user. For other values
        // the progress bar stays shown, and this handler never restores the button.
        btn_payMoney_pakhsh.setOnClickListener(v -> {
            btn_payMoney_pakhsh.setVisibility(View.GONE);
            pb_paymoney_pakhsh.setVisibility(View.VISIBLE);
            if (App.appUsage == 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TripProcessActivity.this);
                View view = LayoutInflater.from(TripProcessActivity.this).inflate(R.layout.layout_pay_tip_dialog, null);
                builder.setView(view);
                pb_paymoney_pakhsh.setVisibility(View.GONE);
                btn_payMoney_pakhsh.setVisibility(View.VISIBLE);
                Button BUTTON_PAY_TIP_TRIP1 = view.findViewById(R.id.BUTTON_PAY_TIP_TRIP1);
                Button BUTTON_FINISH_TIP_TRIP1 = view.findViewById(R.id.BUTTON_FINISH_TIP_TRIP1);
                CheckBox Cb_paymentSMS = view.findViewById(R.id.Cb_paymentSMS);

                // Cancelling the dialog leaves the screen usable, since the button was already
                // restored above.
                builder.setCancelable(true);

                BUTTON_PAY_TIP_TRIP1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dialogMain is assigned before show, so it refers to this dialog by the
                        // time either button can be pressed.
                        dialogMain.dismiss();
                        pb_paymoney_pakhsh.setVisibility(View.VISIBLE);
                        btn_payMoney_pakhsh.setVisibility(View.GONE);
                        // The SMS goes out only when the checkbox is ticked. smsClicked is set
                        // only on that path and otherwise keeps its old value.
                        if (Cb_paymentSMS.isChecked()) {
                            sendSMSPayment();
                            smsClicked = true;
                        }
                        Log.d("TripProcessActivity", "onClick: " + smsClicked);

                        showPayTipSheet2();
                    }
                });
                BUTTON_FINISH_TIP_TRIP1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialogMain.dismiss();
                        pb_paymoney_pakhsh.setVisibility(View.VISIBLE);
                        btn_payMoney_pakhsh.setVisibility(View.GONE);
                        // With the box ticked, this path sends the link and fetches distance and
                        // duration. Without it, the flow goes to GetNameBankPakhsh. In both cases
                        // the progress bar stays shown.
                        if (Cb_paymentSMS.isChecked()) {

                            sendSMSPayment();
                            smsClicked = true;
                            getTripDistanceAndDuration();
                            Toast.makeText(context, "لینک پرداخت با موفقیت برای شما ارسال گردید", Toast.LENGTH_SHORT).show();

                        } else {
                            GetNameBankPakhsh();
                        }

                    }
                });

                dialogMain = builder.create();

                dialogMain.show();
            } else
                GetNameBankPakhsh();
        });

        // Same show/hide swap as the other payment group, applied to the emdad sections.
        rbg_tripProccess_paymentEmdad.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_tripProccess_OnlinePayEmdad) {
                rl_tripProccess_confirmEmdad.setVisibility(View.GONE);
                rl_tripProccess_paymentEmdad.setVisibility(View.VISIBLE);

                Log.d("TripProcessActivity", "bindView1: ");
            } else if (checkedId == R.id.rb_tripProccess_cashPayEmdad) {
                rl_tripProccess_confirmEmdad.setVisibility(View.VISIBLE);
                rl_tripProccess_paymentEmdad.setVisibility(View.GONE);
                Log.d("TripProcessActivity", "bindView2: ");

            }
        });

        // Initial visibility follows the switch's current state, because the toggled listener
        // below only fires on later changes.
        if (sw_transfer_repair_shop.isOn()) {
            input_repair_shop_name.setVisibility(View.VISIBLE);
        } else {
            input_repair_shop_name.setVisibility(View.GONE);
        }

        sw_transfer_repair_shop.setOnToggledListener((toggleableView, isOn) -> {
            if (isOn) {
                input_repair_shop_name.setVisibility(View.VISIBLE);
            } else {
                input_repair_shop_name.setVisibility(View.GONE);
            }
        });

        // Tap and long press open the same start-time picker.
        et_repair_start_time.setOnClickListener(v -> getTimeN("start", "ساعت شروع تعمیر را مشخص کنید"));
        et_repair_start_time.setOnLongClickListener(v -> {
            getTimeN("start", "ساعت شروع تعمیر را مشخص کنید");
            return true;
        });

        btn_tripProccess_Invoice_registration.setOnClickListener(v -> {
            showTripProcessInvoiceDialog();

        });

        // The end time can be picked only after a start time is set. Otherwise focus moves to the
        // start field and a message is shown.
        et_repair_end_time.setOnClickListener(v -> {
            if (et_repair_start_time.getText().toString().equals("")) {
                et_repair_start_time.requestFocus();
                Toaster.longer(TripProcessActivity.this, "ابتدا ساعت شروع تعمیر را مشخص نمایید");
            } else {
                getTimeN("end", "ساعت پایان تعمیر را مشخص کنید");
            }
        });
        et_repair_end_time.setOnLongClickListener(v -> {
            if (et_repair_start_time.getText().toString().equals("")) {
                et_repair_start_time.requestFocus();
                Toaster.longer(TripProcessActivity.this, "ابتدا ساعت شروع تعمیر را مشخص نمایید");
            } else {
                getTimeN("end", "ساعت پایان تعمیر را مشخص کنید");
            }
            return true;
        });

        dialog_origin_map = findViewById(R.id.dialog_origin_map);
        dialog_destination_map = findViewById(R.id.dialog_destination_map);
        ll_tripProccess_confirmEmda = findViewById(R.id.ll_tripProccess_confirmEmda);
        img_app_direction = findViewById(R.id.img_app_direction);
        txtAttention = findViewById(R.id.txtAttention);
        txtSignTitle = findViewById(R.id.TEXT_VIEW_SIGN_TITLE);
        txtPassenger = findViewById(R.id.txtPassenger);

        txt_img_befor_type = findViewById(R.id.txt_img_before_type);
        txt_img_after_type = findViewById(R.id.txt_img_after_type);

        signature_duration_trip = findViewById(R.id.signature_duration_trip);
        signature_distance_trip = findViewById(R.id.signature_distance_trip);
        txt_inputMoney = findViewById(R.id.txt_inputMoney);
        endTripDuration = findViewById(R.id.endTripDuration);

        txt_duration_lowerSpeed = findViewById(R.id.txt_duration_lowerSpeed);
        txtEmdadCost = findViewById(R.id.txtEmdadCost);

        txtOriginTitle = findViewById(R.id.txtOriginTitle);
        txtDestinationTitle = findViewById(R.id.txtDestinationTitle);
        txt_distance_to_location = findViewById(R.id.txt_distance_to_location);
        txt_stop_time = findViewById(R.id.txt_stop_time);
        txt_repair_distance = findViewById(R.id.txt_repair_distance);

        TXTSIGNTITLE = findViewById(R.id.TXTSIGNTITLE);
        tvCash = findViewById(R.id.tvCash);

        tv_emdad_travel_costs = findViewById(R.id.tv_emdad_travel_costs);
        tv_emdad_towing_distance = findViewById(R.id.tv_emdad_towing_distance);
        tv_emdad_towing_cost = findViewById(R.id.tv_emdad_towing_cost);
        tv_emdad_total_cost = findViewById(R.id.tv_emdad_total_cost);
        tvPayment = findViewById(R.id.tvPayment);
        tvPaikCash = findViewById(R.id.tvPaikCash);
        tvPaikPayment = findViewById(R.id.tvPaikPayment);
        endTripDistance = findViewById(R.id.endTripDistance);
        txt_payment = findViewById(R.id.txt_payment);

        Relative_signature_emdad = findViewById(R.id.RELATIVE_SIGN_DRAWING);
        RelativeEmdadSignature = findViewById(R.id.RelativeEmdadSignature);
        RELATIVE_EMDAD_SIGNATURE = findViewById(R.id.RELATIVE_EMDAD_SIGNATURE);
        ly_trip_checkBoxAzhans = findViewById(R.id.ly_trip_checkBoxAzhans);
        Relative_pymentSignature = findViewById(R.id.Relative_pymentSignature);
        RELATIVE_LAYOUT_SIGN_DRAWING_NEW = findViewById(R.id.RELATIVE_LAYOUT_SIGN_DRAWING_NEW);
        rlKindOfPaikPayment = findViewById(R.id.rlKindOfPaikPayment);
        switchKindOfPayment = findViewById(R.id.switchKindOfPayment);
        switchKindOfPaikPayment = findViewById(R.id.switchKindOfPaikPayment);
        // The checked state of these switches drives App.tiCashOrCreditOnline in the finish
        // handlers: checked sets 3.
        switchKindOfPayment.setTextOff("نقدی");
        switchKindOfPayment.setTextOn("نسیه");
        switchKindOfPaikPayment.setTextOff("نقدی");
        switchKindOfPaikPayment.setTextOn("نسیه");
        linearImagerepair = findViewById(R.id.LINEAR_IMAGE_REPAIR);
        linearLayoutDestinationName = findViewById(R.id.LINEAR_LAYOUT_DESTINATION_NAME);
        linearLayoutDestinationName.setOnClickListener(v -> destinationNamePressed());
        // Requires location to be enabled; otherwise it returns without opening the map. kindOfMap
        // is set before the dialog opens.
        linearLayoutDestinationName.setOnClickListener(v -> {
            if (!GpsTracker.isLocationEnable(context, 22))
                return;
            kindOfMap = "destination";
            showLocationDialog("destination");
        });
        linearLayoutTripStepper = findViewById(R.id.LINEAR_LAYOUT_TRIP_STEPPER);
        linearLayoutTripComment = findViewById(R.id.LINEAR_LAYOUT_TRIP_COMMENT);
        linearLayoutReadyTripTime = findViewById(R.id.LINEAR_LAYOUT_READY_TRIP_TIME);
        Relative_signature = findViewById(R.id.Relative_signature);
        relativeRatingAzhansDialog = findViewById(R.id.RELATIVE_RATING_AZHANS_DIALOG);
        RELATIVE_payk_SIGNATURE1 = findViewById(R.id.RELATIVE_payk_SIGNATURE1);
        rl_tripProccess_payment = findViewById(R.id.rl_tripProccess_payment);
        rl_tripProccess_confirmAzhans = findViewById(R.id.rl_tripProccess_confirmAzhans);
        rl_tripProccess_confirmEmdad = findViewById(R.id.rl_tripProccess_confirmEmdad);
        rl_tripProccess_paymentEmdad = findViewById(R.id.rl_tripProccess_paymentEmdad);


        linearDistance = findViewById(R.id.LINEAR_DISTANCE);
        layout_emdad = findViewById(R.id.layout_emdad);
        row_passenger_history = findViewById(R.id.row_passenger_history);
        linearArriveTime = findViewById(R.id.linearArriveTime);
        // Hidden at start; nothing in this method shows them again.
        linearArriveTime.setVisibility(View.GONE);
        btnSendSms = findViewById(R.id.BUTTON_SEND_SMS);
        btnSendSms.setOnClickListener(v -> gotoDestinationButtonPressed());
        linearDistanceNew = findViewById(R.id.linearDistance);
        linearDistanceNew.setVisibility(View.GONE);
        linearUpdateLocation = findViewById(R.id.LINEAR_UPDATE_LOCATION);
        progressBarConfirmSignature = findViewById(R.id.progressBarConfirmSignature);
        progbar_tripProccess_emdadPaymet = findViewById(R.id.progbar_tripProccess_emdadPaymet);
        txt_cost_pakhsh = findViewById(R.id.txt_cost_pakhsh);
        imageViewPassengerTelephone = findViewById(R.id.layout_phone);
        imageViewPassengerTelephone.setOnClickListener(v -> passengerNamePressed());
        img_beforRepair = findViewById(R.id.img_beforRepair);
        img_afterRepair = findViewById(R.id.img_afterRepair);
        ratingBarDialog = findViewById(R.id.RATING_BAR_DIALOG);
        pbPaymantDialog = findViewById(R.id.PROGRESS_BAR_PAYMENT_DIALOG);
        pb_paymoney_pakhsh = findViewById(R.id.pb_paymoney_pakhsh);
        pbFinishDialog = findViewById(R.id.PROGRESS_BAR_FINISH_DIALOG);
        btn_update_origin_location = findViewById(R.id.btn_update_origin_location);
        // Any fragment already under this tag is removed first, so two confirm dialogs cannot
        // stack. The coordinates are read from App.lastLat and App.lastLng when the user confirms,
        // not when the button is pressed.
        btn_update_origin_location.setOnClickListener(v -> {
            FragmentManager fm = getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag("fragment_edit_name");
            if (fragment != null)
                fm.beginTransaction().remove(fragment).commit();
            new DialogFragmentConfirm(this, "آیا از بروزرسانی موقعیت مبدأ اطمینان دارید؟", new DialogFragmentConfirm.OnClick() {
                @Override
                public void confirm() {
                    updateOriginLocation(getOfficialTripId(), App.lastLat, App.lastLng);
                }

                @Override
                public void close() {

                }
            }).show(fm, "fragment_edit_name");
        });
        // appUsage 6 hides the update-origin button.
        if (App.appUsage == 6) {
            btn_update_origin_location.setVisibility(View.GONE);

        }
        linearLayoutOriginName = findViewById(R.id.LINEAR_LAYOUT_ORIGIN_NAME);
        // Unlike the destination row, this opens the map without checking that location is
        // enabled.
        linearLayoutOriginName.setOnClickListener(v -> {
            kindOfMap = "origin";
            showLocationDialog("origin");
        });
        btnFinishDialog = findViewById(R.id.BUTTON_FINISH_DIALOG);
        // Payment mode rule: switch checked gives 3; unchecked keeps 2 if it was already 2;
        // anything else becomes 1. The other finish handlers repeat this rule with their own
        // switch.
        btnFinishDialog.setOnClickListener(v -> {
            rate_dilog = ratingBarDialog.getRating();
            btnFinishDialog.setVisibility(View.GONE);
            pbFinishDialog.setVisibility(View.VISIBLE);
            iFair = App.signatureOfficialTrip.getiCost();
            if (switchKindOfPayment.isChecked()) {
                App.tiCashOrCreditOnline = 3;
            } else if (App.tiCashOrCreditOnline == 2 || switchKindOfPayment.isChecked()) {

            } else {
                App.tiCashOrCreditOnline = 1;
            }
            // A zero rating means no star was given, so the button comes back and nothing is sent.
            // The fare sent is the current iCost of App.signatureOfficialTrip.
            if (rate_dilog == 0) {
                btnFinishDialog.setVisibility(View.VISIBLE);
                pbFinishDialog.setVisibility(View.GONE);
                Toaster.shorter(context, "لطفا امتیاز را وارد نمایید");

            } else {
                UpdatePrice(getOfficialTripId(), iFair, App.tiCashOrCreditOnline);
            }
        });
        bt_tripProccess_emdadPaymet = findViewById(R.id.bt_tripProccess_emdadPaymet);
        // Nothing happens unless endTripEmdad() returns true; only then is the button swapped for
        // its progress bar.
        bt_tripProccess_emdadPaymet.setOnClickListener(v -> {
            if (endTripEmdad()) {
                progbar_tripProccess_emdadPaymet.setVisibility(View.VISIBLE);
                bt_tripProccess_emdadPaymet.setVisibility(View.GONE);
                GetNameBank();
            }
        });
        btnPayment = findViewById(R.id.BUTTON_PAYMENT);
        // Unlike the finish dialog, the rating is checked before the button is hidden, so a
        // refused tap leaves the buttons unchanged. The payment mode is still updated even when
        // the tap is refused.
        btnPayment.setOnClickListener(v -> {
            rate_dilog = ratingBarDialog.getRating();
            if (switchKindOfPayment.isChecked()) {
                App.tiCashOrCreditOnline = 3;
            } else if (App.tiCashOrCreditOnline == 2 || switchKindOfPayment.isChecked()) {

            } else {
                App.tiCashOrCreditOnline = 1;
            }

            if (rate_dilog == 0) {
                Toaster.shorter(context, "لطفا امتیاز را وارد نمایید");

            } else {
                pbPaymantDialog.setVisibility(View.VISIBLE);
                btnPayment.setVisibility(View.GONE);
                GetNameBank();
            }
        });
        btnConfirmSignature = findViewById(R.id.btnConfirmSignature);
        // The button stays hidden behind its progress bar here. The current rate_dilog is passed
        // to the sign dialog.
        btnConfirmSignature.setOnClickListener(v -> {
            progressBarConfirmSignature.setVisibility(View.VISIBLE);
            btnConfirmSignature.setVisibility(View.GONE);
            showSignDialog(context, rate_dilog);
        });
        pbEmdadPayDialog = findViewById(R.id.PROGRESS_BAR_EMDAD_PAYMENT_DIALOG);
        btnEmdadPay = findViewById(R.id.BUTTON_EMDAD_PAYMENT);
        btnEmdadPay.setOnClickListener(v -> {
            pbPaymantDialog.setVisibility(View.VISIBLE);
            btnPayment.setVisibility(View.GONE);
            GetNameBank();
        });
        pbFinishpaykDialog = findViewById(R.id.PROGRESS_BAR_FINISH_payk__DIALOG);
        btnFinishPaykDialog = findViewById(R.id.BUTTON_FINISH_payk_DIALOG);
        // A short tap only calls showToaster; the finish action needs a long press. The step
        // buttons below use the same split.
        btnFinishPaykDialog.setOnClickListener(v -> showToaster());
        btnFinishPaykDialog.setOnLongClickListener(v -> {
            if (switchKindOfPaikPayment.isChecked()) {
                App.tiCashOrCreditOnline = 3;
            } else if (App.tiCashOrCreditOnline == 2 || switchKindOfPaikPayment.isChecked()) {

            } else {
                App.tiCashOrCreditOnline = 1;
            }

            getRateAndFinishTrip();

            return true;
        });
        pbFinishEmdadDialog = findViewById(R.id.PROGRESS_BAR_FINISH_EMDAD__DIALOG);
        btnFinishEmdadDialog = findViewById(R.id.BUTTON_FINISH_EMDAD_DIALOG);

        btnFinishEmdadDialog.setOnClickListener(v -> {

            showToaster();
        });

        BUTTON_FINISH_EMDAD_DIALOG2.setOnClickListener(v -> {
            showToaster();

        });
        btn_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag("dialogConfirm");
                if (fragment != null)
                    fm.beginTransaction().remove(fragment).commit();
                // The comment text is put on screen before the server call, so the label shows the
                // new text even when the request fails. A failure only shows a toast.
                new DialogDetails("توضیحات", "", "", () -> {
                    Log.d("TripProcessActivity", "onClick: " + App.DETAILS);
                    textViewTripComment.setText(App.DETAILS);
                    ApiService service = ApiClient.getClient().create(ApiService.class);
                    Call<Boolean> call = service.UpdatestrComment(getOfficialTripId(), App.DETAILS);
                    call.enqueue(new Callback<Boolean>() {
                        @Override
                        public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                            Log.d("TripProcessActivity", "onResponse23: "
                                    + response.code());
                            if (response.code() == 200 && response.body() != null) {
                                {
                                    Log.d("TripProcessActivity", "onResponse22: " + response.body());
                                    if (!response.body()) {
                                        Toast.makeText(context, "با موفقیت ویرایش گردید", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<Boolean> call, Throwable t) {
                            Toast.makeText(context, "خطا در برقراری ارتباط", Toast.LENGTH_SHORT).show();
                        }
                    });

                }).show(fm, "dialogConfirm");

            }
        });
        // Gated on endTripEmdad(). A passenger trip needs no signature: once the end-repair button
        // has set repairMode to "end", it sends the final step; otherwise it sends the finish
        // request. Other trips collect a signature and rating first, and the rating is truncated
        // to int.
        btnFinishEmdadDialog.setOnLongClickListener(v -> {
            if (endTripEmdad()) {
                loadingVisibility(true);
                if (isbPassenger()) {
                    if (App.repairMode.equals("end"))
                        requestFinalEmdadStep(100, "", et_description.getText().toString().trim());
                    else sendRequestForFinishTrip();
                } else {
                    // Removing any fragment left under this tag keeps two signature dialogs from
                    // being added at once.
                    FragmentManager fm = getSupportFragmentManager();
                    Fragment roadFragment = fm.findFragmentByTag("dialogSignaturePeyment");
                    if (roadFragment != null)
                        fm.beginTransaction().remove(roadFragment).commit();
                    new DialogSignature(this, (bitmap, rate1) -> {
                        rate = (int) rate1;
                        if (switchKindOfPaikPayment.isChecked()) {
                            App.tiCashOrCreditOnline = 3;
                        } else if (App.tiCashOrCreditOnline == 2 || switchKindOfPaikPayment.isChecked()) {

                        } else {
                            App.tiCashOrCreditOnline = 1;
                        }

                        getRateAndFinishTripEmdad(bitmap, rate);
                    }).show(fm, "dialogSignaturePeyment");
                }

            }
            return true;
        });
        // Same flow as the first finish-emdad button, but the signed path ends in
        // getRateAndFinishTripEmdad2.
        BUTTON_FINISH_EMDAD_DIALOG2.setOnLongClickListener(v -> {
            if (endTripEmdad()) {
                loadingVisibility(true);
                if (isbPassenger()) {
                    if (App.repairMode.equals("end"))
                        requestFinalEmdadStep(100, "", et_description.getText().toString().trim());
                    else sendRequestForFinishTrip();

                } else {
                    FragmentManager fm = getSupportFragmentManager();
                    Fragment roadFragment = fm.findFragmentByTag("dialogSignaturePeyment");
                    if (roadFragment != null)
                        fm.beginTransaction().remove(roadFragment).commit();
                    new DialogSignature(this, (bitmap, rate1) -> {
                        rate = (int) rate1;
                        if (switchKindOfPaikPayment.isChecked()) {
                            App.tiCashOrCreditOnline = 3;
                        } else if (App.tiCashOrCreditOnline == 2 || switchKindOfPaikPayment.isChecked()) {

                        } else {
                            App.tiCashOrCreditOnline = 1;
                        }

                        getRateAndFinishTripEmdad2(bitmap, rate);
                    }).show(fm, "dialogSignaturePeyment");
                }

            }
            return true;
        });

        buttonNextStep = findViewById(R.id.BUTTON_NEXT_STEP);
        buttonNextStep.setOnClickListener(v -> showToaster());
        buttonNextStep.setOnLongClickListener(v -> {
            setNextStep();
            return true;
        });

        buttonGotoOrigin = findViewById(R.id.BUTTON_GOTO_ORIGIN);
        buttonGotoOrigin.setOnClickListener(v -> showToaster());
        buttonGotoOrigin.setOnLongClickListener(v -> {
            // Allowed when the cached status is not 0 or the trip status is 3. With status 3,
            // appUsage 4, 3 and 7 dispatch only when App.bSchoolStatus is set, and 4 and 7 show
            // their own refusal message. Every other appUsage is refused with status 3.
            if (Cache.getInt(Cache.status) != 0 || getTripStatus() == 3) {
                if (getTripStatus() == 3) {
                    if (App.appUsage == 4 || App.appUsage == 3 || App.appUsage == 7) {
                        if (App.bSchoolStatus)
                            ShowEmmisionDialog();
                        else {
                            if (App.appUsage == 4)
                                Toast.makeText(context, "تا سوار شدن دانش آموز اجازه شروع سفر جدید ندارید", Toast.LENGTH_SHORT).show();
                            else if (App.appUsage == 7)
                                Toast.makeText(context, "تا سوار شدن پرسنل اجازه شروع سفر جدید ندارید", Toast.LENGTH_SHORT).show();
                        }
                    } else Toast.makeText(context, "شما درحالت ارائه سرویس می باشید،پس از به پایان رساندن سفر جاری مجاز به شروع سفر بعدی خواهید بود.", Toast.LENGTH_SHORT).show();

                } else {
                    // trip here is the field; inside the loops below, the loop variable of the
                    // same name shadows it.
                    if (App.appUsage == 3 || App.appUsage == 4 || (App.appUsage == 1 && trip.isbVIP())) {

                        // Dispatch only when every listed trip has status 10, or else status 10 or 6
                        boolean all = true;
                        // An empty App.list passes the first check, so the dialog opens. Example:
                        // statuses 10 and 6 fail the first loop and pass the second, so the dialog
                        // opens; statuses 10 and 3 are refused.
                        for (Trip trip : App.list) {
                            if (trip.getiTripStatus() != 10) {
                                all = false;
                                break;
                            }
                        }
                        if (all) {
                            ShowEmmisionDialog();

                        } else {
                            all = true;
                            for (Trip trip : App.list) {
                                if (trip.getiTripStatus() != 10 && trip.getiTripStatus() != 6) {
                                    all = false;
                                    break;
                                }
                            }
                            if (all) {
                                ShowEmmisionDialog();

                            } else
                                Toast.makeText(context, "برای اعزام باید مسافر قبلی تایید شده را سوار کنید", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        ShowEmmisionDialog();

                    }

                }
            } else
                Toast.makeText(context, "شما در حالت خارج از سرویس می باشید", Toast.LENGTH_SHORT).show();

            return true;
        });

        buttonGotoDestination = findViewById(R.id.BUTTON_GOTO_DESTINATION);
        buttonGotoDestination.setOnClickListener(v -> showToaster());
        buttonGotoDestination.setOnLongClickListener(v -> {
            // Needs a cached status other than 0 and App.iTripStatus other than 3. The refusal
            // message is chosen by getTripStatus(), not by App.iTripStatus.
            if (Cache.getInt(Cache.status) != 0 && App.iTripStatus != 3) {
                FragmentManager fm = getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag("dialogConfirm");
                if (fragment != null)
                    fm.beginTransaction().remove(fragment).commit();
                new DialogConfirm(this, "آیا برای اعزام به مقصد آماده اید؟", this::gotoDestinationButtonPressed).show();
            } else {
                if (getTripStatus() == 3) {
                    Toast.makeText(context, "شما درحالت ارائه سرویس می باشید،پس از به پایان رساندن سفر جاری مجاز به شروع سفر بعدی خواهید بود.", Toast.LENGTH_SHORT).show();
                } else Toast.makeText(context, "شما در حالت خارج از سرویس می باشید", Toast.LENGTH_SHORT).show();
            }
            return true;
        });

        buttonStartRepair = findViewById(R.id.BUTTON_START_REPAIR);
        buttonStartRepair.setOnClickListener(v -> showToaster());
        buttonStartRepair.setOnLongClickListener(v -> {
            if (Cache.getInt(Cache.status) != 0) {
                FragmentManager fm = getSupportFragmentManager();
                Fragment roadFragment = fm.findFragmentByTag("dialogConfirm");
                if (roadFragment != null)
                    fm.beginTransaction().remove(roadFragment).commit();
                // Confirming opens the image dialog with 5 rather than changing the trip directly.
                new DialogConfirm(this, "آیا برای شروع یدک کشی آماده اید؟", () -> {
                    showGetImageDialog(5);
                }).show();
            } else
                Toast.makeText(context, "شما در حالت خارج از سرویس می باشید", Toast.LENGTH_SHORT).show();
            return true;
        });

        buttonEndRepair = findViewById(R.id.BUTTON_END_REPAIR);
        buttonEndRepair.setOnClickListener(v -> showToaster());
        buttonEndRepair.setOnLongClickListener(v -> {
            if (Cache.getInt(Cache.status) != 0) {

                // Set before branching, so afterwards the finish-emdad long press takes the
                // final-step path for passenger trips.
                App.repairMode = "end";

                // A static tripStatus of 6 goes straight to the image dialog with 6 and skips the
                // confirm.
                if (tripStatus == 6)
                    showGetImageDialog(6);
                else {

                    FragmentManager fm = getSupportFragmentManager();
                    Fragment roadFragment = fm.findFragmentByTag("dialogConfirm");
                    if (roadFragment != null)
                        fm.beginTransaction().remove(roadFragment).commit();
                    new DialogConfirm(this, "آیا پایان یدک کشی را تایید میکنید؟", () -> {

                        setFinishEmdadTrip(context);
                    }).show();
                }
            } else {
                Toast.makeText(context, "شما در حالت خارج از سرویس می باشید", Toast.LENGTH_SHORT).show();
            }
            return true;
        });

        btnCancleTrip = findViewById(R.id.BUTTON_CANCLE_TRIP);
        // The button label depends on appUsage: 4 and 6 have their own labels, and every other
        // value gets the default.
        if (App.appUsage == 4)
            btnCancleTrip.setText("غیبت");
        else if (App.appUsage == 6)
            btnCancleTrip.setText("لغو خدمت");
        else btnCancleTrip.setText("لغوسفر");
        btnCancleTrip.setOnClickListener(v -> showToaster());
        btnCancleTrip.setOnLongClickListener(v -> {
            if (Cache.getInt(Cache.status) != 0) {
                FragmentManager fm = getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag("dialogConfirm");
                if (fragment != null)
                    fm.beginTransaction().remove(fragment).commit();

                String str = "آیا از لغو سفر اطمینان دارید؟";

                if (App.appUsage == 4)
                    str = "دانش آموز مورد نظر حضور نداشته است، آیا تایید میکنید؟";
                else if (App.appUsage == 6)
                    str = "آیا از لغو خدمت اطمینان دارید؟";
                // appUsage 6 goes through cancelTripManagement with the message. Every other value
                // confirms first and then calls CancelTrip.
                if (App.appUsage == 6)
                    cancelTripManagement(str);
                else
                    new DialogConfirm(this, str, this::CancelTrip).show();
            } else
                Toast.makeText(context, "شما در حالت خارج از سرویس می باشید", Toast.LENGTH_SHORT).show();
            return true;
        });

        linearLayoutButtons = findViewById(R.id.LINEAR_LAYOUT_NEXT_LEVEL_BUTTONS);

        LayoutPhone = findViewById(R.id.layout_phone);
        roundedImageViewPassengerProfile = findViewById(R.id.iv_row_history);
        progressBarNextStep = findViewById(R.id.PROGRESS_BAR_NEXT_STEP);
        progressBarFinishTrip = findViewById(R.id.PROGRESS_BAR_FINISH_TRIP);
        relativeLayoutSignCustomAlert = findViewById(R.id.RELATIVE_LAYOUT_SIGN_CUSTOM_ALERT);
        relativeLayoutSignDrawing = findViewById(R.id.RELATIVE_LAYOUT_SIGN_DRAWING);
        floatingActionButtonClearSignNew = findViewById(R.id.FLOATING_ACTION_BUTTON_CLEAR_SIGN_NEW);
        floatingActionButtonClearSign = findViewById(R.id.FLOATING_ACTION_BUTTON_CLEAR_SIGN);
        relativeLayoutSignCustomAlert.setOnClickListener(v -> signAlertLayoutSelected());
        floatingActionButtonClearSign.setOnClickListener(v -> clearSignButtonPressed());
        LayoutPhone.setOnClickListener(v -> passengerNamePressed());
        floatingActionButtonClearSignNew.setOnClickListener(v -> clearSignButtonPressed());
        fab_clear_sign = findViewById(R.id.FAB_CLEAR_SIGN);
        ratingBarTripRate = findViewById(R.id.RATING_BAR_TRIP_RATE);
        ratingBarEmdadRate = findViewById(R.id.RATING_BAR_EMDAD_RATE);
        buttonCancelSignAlert = findViewById(R.id.BUTTON_CANCEL_SIGN_ALERT);
        buttonFinishTrip = findViewById(R.id.BUTTON_FINISH_TRIP);
        btn_payTipTrip = findViewById(R.id.BUTTON_PAY_TIP_TRIP);
        btn_finishTipTrip = findViewById(R.id.BUTTON_FINISH_TIP_TRIP);
        buttonFinishTrip.setOnClickListener(v -> finishButtonPressed());
        btn_finishTipTrip.setOnClickListener(v -> finishButtonPressed());
        btn_payTipTrip.setOnClickListener(v -> {
            finishButtonPressed2();
        });
        fab_clear_sign.setOnClickListener(v -> clearSignButtonPressed());
        buttonCancelSignAlert.setOnClickListener(v -> cancelSignAlertButtonPressed());
        roundedImageViewPassengerProfile.setOnClickListener(v -> {
            // An empty image string only shows a message. Otherwise the string is handed to
            // ZoomImageActivity, marked as a bitmap.
            if (getPassengerImage().isEmpty()) {
                Toaster.longer(context, "عکس خالی میباشد");
            } else {
                Intent intent = new Intent(context, ZoomImageActivity.class);
                intent.putExtra("image", getPassengerImage());
                intent.putExtra("typeImage", "bitmap");
                context.startActivity(intent);
            }
        });
        imageViewLevel1Circle = findViewById(R.id.IMAGE_VIEW_LEVEL_1_CIRCLE);
        imageViewLevel2Circle = findViewById(R.id.IMAGE_VIEW_LEVEL_2_CIRCLE);
        imageViewLevel3Circle = findViewById(R.id.IMAGE_VIEW_LEVEL_3_CIRCLE);
        viewLineBetweenLevel1And2 = findViewById(R.id.VIEW_LINE_BETWEEN_LEVEL_1_AND_2);
        viewLineBetweenLevel2And3 = findViewById(R.id.VIEW_LINE_BETWEEN_LEVEL_2_AND_3);
        // Both payment switches go through setKindOfChecked, so either one updates the same state.
        switchKindOfPayment.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setKindOfChecked(isChecked);
        });
        switchKindOfPaikPayment.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setKindOfChecked(isChecked);
        });

        // Assigned last; see the note on this method.
        context = this;
    }
}
