/*
 * Shows the end-of-trip summary for one seat and lets the driver change fare options, pick which
 * seats to settle together, choose a payment method, cancel the ending, or delete the trip. The
 * constructor binds the views and fills them from the server's TaxiEndResponse. Each option change
 * sends the whole form state to the server and redraws the fields from the reply through
 * refreshData. Finishing (confirm) and deleting both report back through EventListener.onClose
 * with a four-entry seat list, while cancel asks the fragment to reload chair info and dismisses.
 * The response field is set only in the constructor, so every request uses the original trip id
 * even after later replies.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.fragment.PeymeterFragment;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.model.GeneralResponse;
import com.talradex.peysepar.driver.model.QrcodeData;
import com.talradex.peysepar.driver.model.TaxiCancelEndTrip;
import com.talradex.peysepar.driver.model.TaxiDelet;
import com.talradex.peysepar.driver.model.TaxiEndResponse;
import com.talradex.peysepar.driver.model.TaxiSeatCollection;
import com.talradex.peysepar.driver.model.TaxiShippingServiceRequest;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PeymeterEndTripDialog extends Dialog {


    public AppCompatTextView startTime;
    public AppCompatTextView endTime;
    public AppCompatTextView tripLenght;
    public AppCompatTextView tripStop;
    public AppCompatTextView tripMovement;
    public AppCompatTextView tripTime;
    public AppCompatTextView goodsRent;
    public AppCompatTextView extraServiceRent;
    public CheckBox hasShipping;
    public CheckBox hasService;
    /**
     * These are managed by hand as one group: each click listener unchecks the other two before
     * re-sending the form.
     */
    public RadioButton usually, timed, exclusive;
    /**
     * Stays disabled until edit is tapped; its enabled state is sent as bFixRent. Its text carries
     * grouping commas, which are stripped before parsing.
     */
    public AppCompatEditText rent;
    public Button close, pay, cancel;
    public AppCompatImageView delete;
    public EventListener listener;
    public TaxiEndResponse response;
    /**
     * One flag per seat, indices 0 to 3. It starts with only the ended seat true and is
     * overwritten from the seat checkboxes just before onClose.
     */
    public List<Boolean> endedTrips = new ArrayList<>();
    public FragmentManager fragmentManager;
    public PeymeterFragment fragment;
    public AppCompatTextView edit;
    /**
     * Read by index 0 to 3 only, to decide which seat checkboxes can be toggled, so it needs at
     * least four entries.
     */
    public List<Boolean> chairStatus;
    public CheckBox seatOne, seatTwo, seatThree, seatFour;
    /**
     * Per-seat trip ids, indices 0 to 3. A checked seat sends its id and an unchecked seat sends
     * 0.
     */
    public List<Integer> taxiIds;
    /**
     * 1-based seat number (1 to 4) of the trip being ended.
     */
    public int endedTrip;
    /**
     * Shown only while confirm's finish request is in flight.
     */
    public WaitDialog waitDialog;


    /**
     * EndedTrip is 1-based. A value outside 1 to 4 makes endedTrips.set throw
     * IndexOutOfBoundsException during construction.
     */
    public PeymeterEndTripDialog(Context context, TaxiEndResponse taxiEndResponse, FragmentManager fragmentManager, PeymeterFragment fragment, List<Boolean> chairStatus, List<Integer> taxiIds, int EndedTrip, EventListener listener) {
        super(context);

        // The layout must be set before bind, because findViewById returns null without it.
        setContentView(R.layout.layout_end_trip_dialog);
        waitDialog = new WaitDialog(getContext());

        this.fragmentManager = fragmentManager;
        response = taxiEndResponse;
        this.listener = listener;
        this.fragment = fragment;
        this.chairStatus = chairStatus;
        this.taxiIds = taxiIds;
        this.endedTrip = EndedTrip;

        for (int i = 0; i <= 3; i++) {
            endedTrips.add(false);
        }
        // Example: EndedTrip 3 sets index 2, giving [false, false, true, false].
        endedTrips.set(EndedTrip-1, true );


        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With both disabled, back and outside taps do nothing, so the dialog only goes away
        // through the cancel request or whatever the listener does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // bind must run before refreshData, which writes into the views that bind assigns.
        bind();

        refreshData(response);

    }

    /**
     * Asks the server to delete the trip, using the unit id from the given response and the
     * current session. The dialog does not dismiss itself; on success it hands the current seat
     * selection to onClose with false, and the receiver decides what follows.
     */
    public final void deleteTrip(TaxiEndResponse taxiEndResponse) {
        TaxiDelet taxiDelet = new TaxiDelet();
        taxiDelet.setStrUnitID(taxiEndResponse.getStrUnitID());
        taxiDelet.setiTaxi(taxiEndResponse.getiTaxi());
        taxiDelet.setStrSession(App.car.getStrSession());


        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.TaxiDelete(taxiDelet).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An unsuccessful or empty reply is dropped silently, and a network failure is
                // only logged, so the driver gets no feedback in those cases.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    try {
                        TaxiEndResponse taxiEndResponse = new Gson().fromJson(response.body(), new TypeToken<TaxiEndResponse>() {
                        }.getType());
                        // Only a positive iResult counts as deleted. Zero or negative shows an
                        // error toast.
                        if (taxiEndResponse.getiResult() > 0) {

                            endedTrips.set(0, seatOne.isChecked());
                            endedTrips.set(1, seatTwo.isChecked());
                            endedTrips.set(2, seatThree.isChecked());
                            endedTrips.set(3, seatFour.isChecked());

                            listener.onClose(PeymeterEndTripDialog.this, false, endedTrips);
                        } else {
                            Toast.makeText(getContext(), "مشکلی در حذف پیش آمده است", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                        Toast.makeText(getContext(), "مشکلی در حذف پیش آمده است", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("delete_trip ", "onFailure: " + t.getMessage());
            }
        });
    }

    public final void bind() {
        startTime = findViewById(R.id.startTime);
        endTime = findViewById(R.id.endTime);
        tripLenght = findViewById(R.id.tripLenght);
        tripStop = findViewById(R.id.tripStop);
        tripMovement = findViewById(R.id.tripMovement);
        tripTime = findViewById(R.id.tripTime);
        goodsRent = findViewById(R.id.goodsRent);
        extraServiceRent = findViewById(R.id.extraServiceRent);
        hasShipping = findViewById(R.id.hasShipping);
        hasService = findViewById(R.id.hasService);
        rent = findViewById(R.id.rent);
        close = findViewById(R.id.close);
        delete = findViewById(R.id.delete);
        pay = findViewById(R.id.pay);
        cancel = findViewById(R.id.cancel);
        usually = findViewById(R.id.usually);
        timed = findViewById(R.id.timed);
        exclusive = findViewById(R.id.exclusive);
        edit = findViewById(R.id.edit);
        seatOne = findViewById(R.id.seatOne);
        seatTwo = findViewById(R.id.seatTwo);
        seatThree = findViewById(R.id.seatThree);
        seatFour = findViewById(R.id.seatFour);


        // Clicking an already checked option keeps it checked; updateRent then re-sends the form
        // with the new hourly/exclusive flags.
        usually.setOnClickListener(v -> {
            timed.setChecked(false);
            exclusive.setChecked(false);
            updateRent();
        });
        timed.setOnClickListener(v -> {
            usually.setChecked(false);
            exclusive.setChecked(false);
            updateRent();
        });
        exclusive.setOnClickListener(v -> {
            usually.setChecked(false);
            timed.setChecked(false);
            updateRent();
        });
        // isChecked here already reflects the toggle made by this click.
        hasShipping.setOnClickListener(v -> {
            handleShippingAndService(hasShipping.isChecked(),
                    hasService.isChecked(),
                    timed.isChecked(),
                    exclusive.isChecked(), response, rent.getText().toString());
        });
        hasService.setOnClickListener(v -> {
            handleShippingAndService(hasShipping.isChecked(),
                    hasService.isChecked(),
                    timed.isChecked(),
                    exclusive.isChecked(), response, rent.getText().toString());
        });
        // Finishes the trip through confirm. The payment flows also reach this path through
        // close.callOnClick().
        close.setOnClickListener(v -> {
            confirm(hasShipping.isChecked(),
                    hasService.isChecked(),
                    timed.isChecked(),
                    exclusive.isChecked(), response, rent.getText().toString());
        });
        pay.setOnClickListener(v -> {
            openPayTypeDialog();
        });
        // Sends the last known position, narrowed from double to float, together with the car's
        // unit id. Only iResult 1 reloads the chairs and dismisses; any other result leaves the
        // dialog open with no message.
        cancel.setOnClickListener(v -> {
            TaxiCancelEndTrip taxiCancelEndTrip = new TaxiCancelEndTrip();
            taxiCancelEndTrip.setiTaxi(response.getiTaxi());
            taxiCancelEndTrip.setStrSession(App.car.getStrSession());
            taxiCancelEndTrip.setStrUnitID(App.car.getStrUnitId());
            taxiCancelEndTrip.setfELat((float) App.lastLat);
            taxiCancelEndTrip.setfELon((float) App.lastLng);

            ApiService service = ApiClient.getClient().create(ApiService.class);
            service.TaxiCancelEndTrip(taxiCancelEndTrip).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        try {
                            GeneralResponse generalResponse = new Gson().fromJson(response.body(), new TypeToken<GeneralResponse>() {
                            }.getType());
                            if (generalResponse.getiResult() == 1) {
                                 fragment.retriveChairsInfoFromServer();
                                dismiss();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "مشکلی در ارسال درخواست پیش آمده است", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.d("TaxiCancelEndTrip", "onFailure: " + t.getLocalizedMessage());
                }
            });

        });
        // Deletion runs only after the driver accepts the confirmation dialog.
        delete.setOnClickListener(v -> {
            new DialogConfirm(getContext(), "آیا از حذف سفر مطمئن هستید؟", "بله", "خیر", () -> {
                deleteTrip(response);
            }).show();
        });
        // Unlocks the rent field for manual entry. From then on every request sends bFixRent true,
        // because the field stays enabled.
        edit.setOnClickListener(v -> {
            rent.getText().toString().replace(",", "");
            rent.setEnabled(true);
            rent.requestFocus();
            rent.setTextSize(16f);
            rent.setBackgroundColor(Color.parseColor("#FEE715"));
            rent.setTextColor(Color.BLACK);
            showKeyboard(rent.getRootView());
        });

        // Seats are enabled per chairStatus. The ended seat is then forced disabled and checked,
        // so it is always part of the settlement and cannot be unchecked.
        seatOne.setEnabled(chairStatus.get(0));
        seatTwo.setEnabled(chairStatus.get(1));
        seatThree.setEnabled(chairStatus.get(2));
        seatFour.setEnabled(chairStatus.get(3));

        if (endedTrip == 1 ) seatOne.setEnabled(false);
        if (endedTrip == 2 ) seatTwo.setEnabled(false);
        if (endedTrip == 3 ) seatThree.setEnabled(false);
        if (endedTrip == 4 ) seatFour.setEnabled(false);


        seatOne.setChecked(endedTrip == 1);
        seatTwo.setChecked(endedTrip == 2);
        seatThree.setChecked(endedTrip == 3);
        seatFour.setChecked(endedTrip == 4);


        // Each seat toggle asks the server for the combined fare of the selected seats.
        seatOne.setOnClickListener(v -> {
            requestSeatCollections();
        });
        seatTwo.setOnClickListener(v -> {
            requestSeatCollections();
        });
        seatThree.setOnClickListener(v -> {
            requestSeatCollections();
        });
        seatFour.setOnClickListener(v -> {
            requestSeatCollections();
        });


    }

    /**
     * Parses the rent with commas removed and falls back to 0 if parsing fails, then opens the
     * payment chooser. Cash, e-wallet (after the QR dialog reports payment) and card-to-card
     * (after the SMS dialog sends) all close their dialogs and trigger close, which runs confirm.
     * POS only shows a toast. Citizen card is passed to the listener along with both dialogs.
     */
    public final void openPayTypeDialog() {
        int iRent = 0;
        try {
            iRent = Integer.parseInt(rent.getText().toString().replaceAll(",", ""));
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        // iRent is reassigned inside the try, so it is not effectively final; this copy is what
        // the anonymous handlers can capture.
        int finalIRent = iRent;
        QrcodeData qrcodeData = new QrcodeData(App.car.getStrMobile(), iRent, response.getiTaxi());
        DialogPayTypes dialogPayTypes = new DialogPayTypes(getContext(), qrcodeData, new DialogPayTypes.handler() {
            @Override
            public void onClickHandler(DialogPayTypes.PayTypes types, DialogPayTypes dialog) {
                switch (types) {
                    case Cach:
                        dialog.dismiss();
                        close.callOnClick();
                        break;
                    case Pos:
                        Toast.makeText(getContext(), "دستگاه پوز فعال نیست", Toast.LENGTH_SHORT).show();
                        break;
                    case Ewallet:
                        QrcodeDialog qrcodeDialog = new QrcodeDialog(getContext(), qrcodeData, new QrcodeDialog.handler() {
                            @Override
                            public void onPay(QrcodeDialog qrDialog) {
                                qrDialog.dismiss();
                                dialog.dismiss();
                                close.callOnClick();
                            }
                        });
                        qrcodeDialog.show();
                        break;
                    case CardToCard:
                        DialogSendSms dialogSendSms = new DialogSendSms(getContext(), String.valueOf(finalIRent), new DialogSendSms.hanlder() {
                            @Override
                            public void onSend(DialogSendSms smsDialog) {
                                smsDialog.dismiss();
                                dialog.dismiss();
                                close.callOnClick();
                            }
                        });
                        dialogSendSms.show();
                        break;
                    case CitizenCard:
                        listener.onCodeScan(finalIRent, PeymeterEndTripDialog.this, dialog);
                        break;
                    default:
                        break;
                }
            }
        });
        dialogPayTypes.show();
    }

    /**
     * Uses the root view's window token; toggleSoftInputFromWindow toggles the keyboard rather
     * than only showing it.
     */
    public final void showKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(v.getApplicationWindowToken(),
                InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Sends the checked seats' trip ids and 0 for the rest. Example: seats 1 and 3 checked with
     * taxiIds [11, 12, 13, 14] sends 11, 0, 13, 0. Only a positive Integer reply is written into
     * rent; the other fields and the checkboxes are left as they were.
     */
    public final void requestSeatCollections() {
        TaxiSeatCollection taxiSeatCollection = new TaxiSeatCollection();
        taxiSeatCollection.setiTaxi(response.getiTaxi());
        taxiSeatCollection.setStrUnitID(App.car.getStrUnitId());
        taxiSeatCollection.setStrSession(App.car.getStrSession());
        taxiSeatCollection.setiTaxiSit1(seatOne.isChecked() ? taxiIds.get(0) : 0);
        taxiSeatCollection.setiTaxiSit2(seatTwo.isChecked() ? taxiIds.get(1) : 0);
        taxiSeatCollection.setiTaxiSit3(seatThree.isChecked() ? taxiIds.get(2) : 0);
        taxiSeatCollection.setiTaxiSit4(seatFour.isChecked() ? taxiIds.get(3) : 0);

        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.TaxiSeatCollection(taxiSeatCollection).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // A zero or negative fare is ignored with no message.
                if (response != null && response.isSuccessful() && response.body() != null && response.body() > 0) {
                    try {
                        int value = Integer.parseInt(response.body().toString());
                        PeymeterEndTripDialog.this.rent.setText(getRentFormatted(value));

                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                        Toast.makeText(getContext(), "مبلغ کرایه معتبر نیست", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Log.d("TaxiSeatCollection", "onFailure: " + t.getMessage());
            }
        });


    }

    /**
     * Re-sends the form using the current state of every control.
     */
    public final void updateRent() {
        handleShippingAndService(hasShipping.isChecked(), hasService.isChecked(), timed.isChecked(), exclusive.isChecked(), response, rent.getText().toString());
    }

    /**
     * onClose's boolean is true after a finish and false after a delete, and endedTrips always has
     * four entries. onCodeScan receives the parsed rent and both dialogs, so the implementer can
     * dismiss them.
     */
    public interface EventListener {
        void onClose(PeymeterEndTripDialog dialog, boolean b, List<Boolean> endedTrips);

        void onCodeScan(int rent, PeymeterEndTripDialog peymeterEndTripDialog, DialogPayTypes dialogPayTypes);
    }


    /**
     * Posts the fare options and redraws the dialog from the server's recalculated
     * TaxiEndResponse. If the rent text is not a whole number, for example empty, parseInt throws
     * before any request is sent and the exception is only printed.
     */
    public final void handleShippingAndService(boolean checkShipping, boolean checkService, boolean timed, boolean exclusive, TaxiEndResponse
            taxiEndResponse, String rent) {
        try {
            TaxiShippingServiceRequest request = new TaxiShippingServiceRequest();
            request.setbShipping(checkShipping);
            request.setbService(checkService);
            request.setiTaxi(taxiEndResponse.getiTaxi());
            request.setStrSession(App.car.getStrSession());
            request.setStrUnitID(App.car.getStrUnitId());
            request.setbHourly(timed);
            request.setbExclusive(exclusive);
            // Commas are removed first because getRentFormatted inserts them. Example: "125,000"
            // is sent as 125000.
            request.setiRent(Integer.parseInt(rent.replaceAll(",", "")));
            request.setbFixRent(this.rent.isEnabled());

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            apiService.TaxiSetServiceOrShipping(request).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        try {
                            TaxiEndResponse taxiEndResponse1 = new Gson().fromJson(response.body(), new TypeToken<TaxiEndResponse>() {
                            }.getType());
                            // refreshData overwrites rent and both checkboxes from the reply.
                            // Example: checking shipping when the server returns iShipping 0
                            // unchecks the box again.
                            refreshData(taxiEndResponse1);
                        } catch (JsonSyntaxException ex) {
                            ex.printStackTrace();
                            Toast.makeText(getContext(), "مشکلی در ارسال درخواست پیش آمده است", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.d("shipping&service", "onFailure: " + t.getMessage());
                }
            });


        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the final fare, the options and the selected seats to finish the trip. The wait dialog
     * is shown first and dismissed on every exit path: any reply, a network failure, or an
     * unparseable rent caught below.
     */
    public final void confirm(boolean checkShipping, boolean checkService, boolean timed, boolean exclusive, TaxiEndResponse
            taxiEndResponse, String rent) {
        try {
            waitDialog.show();
            TaxiShippingServiceRequest request = new TaxiShippingServiceRequest();
            request.setbShipping(checkShipping);
            request.setbService(checkService);
            request.setiTaxi(taxiEndResponse.getiTaxi());
            request.setStrSession(App.car.getStrSession());
            request.setStrUnitID(App.car.getStrUnitId());
            request.setbHourly(timed);
            request.setbExclusive(exclusive);
            request.setiRent(Integer.parseInt(rent.replaceAll(",", "")));
            request.setbFixRent(this.rent.isEnabled());
            // Same seat encoding as requestSeatCollections: the trip id for a checked seat, 0
            // otherwise.
            request.setiTaxiSit1(seatOne.isChecked() ? taxiIds.get(0) : 0);
            request.setiTaxiSit2(seatTwo.isChecked() ? taxiIds.get(1) : 0);
            request.setiTaxiSit3(seatThree.isChecked() ? taxiIds.get(2) : 0);
            request.setiTaxiSit4(seatFour.isChecked() ? taxiIds.get(3) : 0);


            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            apiService.TaxiFinishService(request).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        waitDialog.dismiss();
                        TaxiEndResponse taxiEndResponse1 = null;
                        try {
                            taxiEndResponse1 = new Gson().fromJson(response.body(), new TypeToken<TaxiEndResponse>() {
                            }.getType());
                        } catch (JsonSyntaxException ex) {
                            ex.printStackTrace();
                        }
                        // A null result, from unparseable JSON, and any iResult other than 1 are
                        // both reported with the same error toast.
                        if (taxiEndResponse1 != null && taxiEndResponse1.getiResult() == 1) {

                            endedTrips.set(0, seatOne.isChecked());
                            endedTrips.set(1, seatTwo.isChecked());
                            endedTrips.set(2, seatThree.isChecked());
                            endedTrips.set(3, seatFour.isChecked());
                            // The dialog is not dismissed here; the listener receives it together
                            // with the final seat selection.
                            listener.onClose(PeymeterEndTripDialog.this, true, endedTrips);
                        } else {
                            Toast.makeText(getContext(), "مشکلی در ارسال درخواست پیش آمده است", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        waitDialog.dismiss();
                        Toast.makeText(getContext(), "مشکلی در ارسال درخواست پیش آمده است", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    waitDialog.dismiss();
                    Log.d("shipping&service", "onFailure: " + t.getMessage());
                }
            });


        } catch (NumberFormatException e) {
            e.printStackTrace();
            waitDialog.dismiss();
            Toast.makeText(getContext(), "مبلغ کرایه به درستی وارد نشده است", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies the reply into the views. The checkboxes follow whether the shipping and service
     * amounts are positive, and the radio buttons are left untouched. A non-empty strPayWave is
     * passed to the fragment's play.
     */
    public final void refreshData(TaxiEndResponse taxiEndResponse) {

        startTime.setText(taxiEndResponse.getStrSTime());
        endTime.setText(taxiEndResponse.getStrETime());
        tripLenght.setText(taxiEndResponse.getStrTripLength());
        tripStop.setText(taxiEndResponse.getStrStopTime());
        tripMovement.setText(taxiEndResponse.getStrTripMovie());
        tripTime.setText(taxiEndResponse.getStrTripTime());
        rent.setText(getRentFormatted(taxiEndResponse.getiRent()));
        goodsRent.setText(getRentFormatted(taxiEndResponse.getiShipping()));
        extraServiceRent.setText(getRentFormatted(taxiEndResponse.getiService()));
        hasService.setChecked(taxiEndResponse.getiService() > 0);
        hasShipping.setChecked(taxiEndResponse.getiShipping() > 0);
        if (taxiEndResponse.getStrPayWave() != null && !taxiEndResponse.getStrPayWave().isEmpty())
            fragment.play(taxiEndResponse.getStrPayWave());

    }

    /**
     * Groups the digits by threes using the default locale's symbols, for example 1250000 becomes
     * "1,250,000" where the grouping separator is a comma. The ".##" part has no effect on an int.
     */
    public final String getRentFormatted(int iRent) {
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        return formatter.format(iRent);
    }
}
