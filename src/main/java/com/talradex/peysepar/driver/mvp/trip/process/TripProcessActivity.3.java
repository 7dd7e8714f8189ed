package com.talradex.peysepar.driver.mvp.trip.process;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.dialog.WaitDialog;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.helper.Validator;
import com.talradex.peysepar.driver.model.DriverGoing;
import com.talradex.peysepar.driver.model.OfficialTrip;
import com.talradex.peysepar.driver.model.ReliefServices;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripProcessActivity extends PersianAppCompatActivity {

    public Context context;

    /**
     * A static field, shared by every instance of this activity, like tripStatus.
     */
    public static int rate;
    public String strCommentEndTrip;
    public String base64Sign;

    public float distance;
    public int duration;

    public boolean bServive;

    public Button bt_tripProccess_emdadPaymet;
    public RelativeLayout rl_tripProccess_confirmEmdad;

    public TextInputEditText et_Chassis;
    public TextInputEditText et_Eshterak;
    public TextInputEditText et_InsuranceCode;
    public TextInputEditText et_buildYear;
    public TextInputEditText et_carColor;
    public TextInputEditText et_car_type;
    public TextInputEditText et_description_parts;
    public TextInputEditText et_description_repairs;
    public TextInputEditText et_parts_prices;
    public TextInputEditText et_repair_end_time;
    public TextInputEditText et_repair_price;
    public TextInputEditText et_repair_shop_name;
    public TextInputEditText et_repair_start_time;

    public CircularImageView roundedImageViewPassengerProfile;

    public Trip trip;

    public static int tripStatus;
    public final DriverGoing getDriverGoingDataModel(boolean goingToOrigin) {

        DriverGoing driverGoing = new DriverGoing();

        driverGoing.setiOfficialTrip(trip.getiOfficialTrip());
        // Side effect: every call stores the trip id in the cache, even if the request is never
        // sent.
        Cache.set("officialTrip", trip.getiOfficialTrip());
        driverGoing.setfLat((float) getDriverLatLng().latitude);
        driverGoing.setfLon((float) getDriverLatLng().longitude);

        // Keeps at most five decimals, e.g. 1234.567891 is written as "1234.56789".
        NumberFormat format = new DecimalFormat("#.#####");

        // Only one leg carries the estimate. The other leg is always sent as zero distance and
        // zero time.
        if (goingToOrigin) {
            driverGoing.setfGoogleStimateKM2Source(Float.valueOf(Converter.valueChecked(format.format(Converter.valueChecked(distance)))));
            driverGoing.setiGoogleStimateTime2Source(duration);

            driverGoing.setfGoogleStimateKM2Des(0.0F);
            driverGoing.setiGoogleStimateTime2Des(0);
        } else {
            driverGoing.setfGoogleStimateKM2Source(0.0F);
            driverGoing.setiGoogleStimateTime2Source(0);

            driverGoing.setfGoogleStimateKM2Des(Float.valueOf(Converter.valueChecked(format.format(Converter.valueChecked(distance)))));
            driverGoing.setiGoogleStimateTime2Des(duration);
        }

        return driverGoing;
    }

    public void requestGotoDestination() {
        ApiService service = ApiClient.getClient().create(ApiService.class);

        service.driverGoingToDestination(getDriverGoingDataModel(false)).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // Only a body of exactly 1 counts as success. A null body, any other value or a
                // failed call all report false.
                resultGotoDestinationRequest((response.body() != null && response.body() == 1));
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                resultGotoDestinationRequest(false);
            }
        });
    }

    /**
     * Builds a new LatLng from the last stored position on every call, so two calls may see
     * different values if the position changes between them.
     */
    public LatLng getDriverLatLng() {
        return new LatLng(App.lastLat, App.lastLng);
    }
    public String getPassengerMobile() {
        return trip.getStrApplicantMobile();
    }

    public boolean isbPassenger() {
        return trip.isbPassenger();
    }

    public boolean bCargo;
    public boolean bInTrafficZone;

    public void getTripDistanceAndDuration() {

        loadingVisibility(true);

        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setiOfficialTrip(getOfficialTripId());
        // App.iDistance is read as it stands at call time and cast to float.
        officialTrip.setfDistance((float) App.iDistance);
        officialTrip.setbCargo(bCargo);
        officialTrip.setbService(bServive);
        officialTrip.setbInTrafficZone(bInTrafficZone);

        final ApiService service = ApiClient.getClient().create(ApiService.class);
        service.GetDistanceAndDuration(officialTrip).enqueue(new Callback<OfficialTrip>() {
            @Override
            public void onResponse(Call<OfficialTrip> call, Response<OfficialTrip> response) {
                // The second argument of setSignatureData marks the outcome. 1 means a valid body,
                // -1 means a non-200 reply or no body (the body may be null), and -5 means a
                // network failure, which resends the last stored signature.
                if (response.code() == 200 && response.body() != null) {
                    App.signatureOfficialTrip = response.body();
                    setSignatureData(response.body(), 1);
                } else {
                    setSignatureData(response.body(), -1);
                    Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(Call<OfficialTrip> call, Throwable t) {
                setSignatureData(App.signatureOfficialTrip, -5);
                Toaster.shorter(context, "لطفا اینترنت دستگاه خود را کنترل نمایید");
            }
        });
    }

    public void getOfficialTripInformation(OfficialTrip officialTrip) {
        final WaitDialog dialog = new WaitDialog(this);

        dialog.show();

        ApiService service = ApiClient.getClient().create(ApiService.class);

        service.GetOfficialTripInformation(officialTrip).enqueue(new Callback<OfficialTrip>() {

            @Override
            public void onResponse(Call<OfficialTrip> call, Response<OfficialTrip> response) {
                // The dialog is dismissed on every path, so the wait screen cannot stay open after
                // a reply or failure.
                dialog.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    App.signatureOfficialTrip = response.body();
                    setSignatureData(response.body(), 1);
                    // For an already paid fare, the payment button is swapped for the confirmation
                    // block. This happens only after a successful reply.
                    if(trip.isbFarePaid()){
                        Log.d("TripProcessActivity", "bindView: ");
                        bt_tripProccess_emdadPaymet.setVisibility(View.GONE);
                        rl_tripProccess_confirmEmdad.setVisibility(View.VISIBLE);
                    }
                } else {
                    setSignatureData(response.body(), -1);
                    Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(Call<OfficialTrip> call, Throwable throwable) {
                setSignatureData(App.signatureOfficialTrip, -5);
                Toaster.shorter(context, "لطفا اینترنت دستگاه خود را کنترل نمایید");
                dialog.dismiss();
            }
        });
    }

    public void CancelTrip() {
        progressLoding(true);
        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setCar(Cache.getCar());
        // Cancelling sends trip status 4 under official status 2, with the current time and
        // position.
        officialTrip.setTiOfficialStatus(2);
        officialTrip.setTiTripStatus(4);
        officialTrip.setStrRedy4TrimpTime(Time.getNowTime());
        officialTrip.getTripDriverLog().setfReady4TripLat(App.lastLat);
        officialTrip.getTripDriverLog().setfReady4TripLog(App.lastLng);
        officialTrip.setTrip(trip);
        ApiClient.getClient().create(ApiService.class).okTrip(officialTrip, App.strSession).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                progressLoding(false);
                Log.i("TripProcessActivity", "onResponse: "+response.isSuccessful());
                // A successful reply with a body is decided only by whether it equals 1. The -2
                // (invalid date) and 100 (session sent back to login) branches are tested only
                // when that first check fails.
                if (response.isSuccessful() && response.body() != null)
                    resultCancleTrip(response.body() == 1);
                else if(response.body() != null && response.body() == -2)
                    resultForInvalidDate();
                else if(response.body() != null && response.body()==100) {
                    // Leaves the trip screen for login and closes this activity, so it is not left
                    // on the back stack.
                    Intent goLogin = new Intent(TripProcessActivity.this,LoginActivity.class);
                    startActivity(goLogin);
                    finish();
                }
                else Toaster.shorter(context, "خطا دربرقراری ارتباط با سرور");
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                progressLoding(false);
                // A network failure is reported the same way as a refusal.
                resultCancleTrip(false);
            }
        });
    }

    public void CancelEmdadTrip(String cancelreason , int cost){
        progressLoding(true);
        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setCar(Cache.getCar());
        officialTrip.setTiOfficialStatus(2);
        // A relief cancellation uses trip status 8 and marks the car's app usage as 6.
        officialTrip.setTiTripStatus(8);
        officialTrip.getCar().setTiAppUsage(6);
        officialTrip.setStrRedy4TrimpTime(Time.getNowTime());
        officialTrip.getTripDriverLog().setfReady4TripLat(App.lastLat);
        officialTrip.getTripDriverLog().setfReady4TripLog(App.lastLng);
        ReliefServices reliefServices = new ReliefServices();
        reliefServices.setStrCancelReason(cancelreason);
        reliefServices.setiCancelCost(cost);
        // The reason and cost are stored on the activity's trip before it is attached, so they
        // remain there whatever the reply.
        trip.setReliefServices(reliefServices);

        officialTrip.setTrip(trip);
        // Reply handling matches CancelTrip: 1 means done, -2 means invalid date, 100 means back
        // to login, and anything else shows a toast.
        ApiClient.getClient().create(ApiService.class).CancelReliefServices(officialTrip, App.strSession).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                progressLoding(false);
                if (response.isSuccessful() && response.body() != null)
                    resultCancleTrip(response.body() == 1);
                else if(response.body() != null && response.body() == -2)
                    resultForInvalidDate();
                else if(response.body() != null && response.body()==100) {
                    Intent goLogin = new Intent(TripProcessActivity.this,LoginActivity.class);
                    startActivity(goLogin);
                    finish();
                }
                else Toaster.shorter(context, "خطا دربرقراری ارتباط با سرور");
            }
            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                progressLoding(false);
                resultCancleTrip(false);
            }
        });
    }

    // Builds the request for the next step of the trip from its current status,
    // or an arrival report when not moving to the next step.
    @SuppressLint("DefaultLocale")
    public final OfficialTrip getOfficialTrip(boolean forNextStep) {
        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setCar(Cache.getCar());

        if (forNextStep) {
            // The status moves 3 to 5, then 5 to 6, then 6 to 7. Any other status sends only the
            // car and the trip, with no status fields set.
            switch (getTripStatus()) {
                case 3:
                    officialTrip.setTiOfficialStatus(2);
                    officialTrip.setTiTripStatus(5);
                    officialTrip.setStrRedy4TrimpTime(Time.getNowTime());
                    officialTrip.getTripDriverLog().setfReady4TripLat(App.lastLat);
                    officialTrip.getTripDriverLog().setfReady4TripLog(App.lastLng);
                    break;
                case 5:
                    officialTrip.setTiOfficialStatus(2);
                    officialTrip.setTiTripStatus(6);
                    officialTrip.setStrTrimpStartTime(Time.getNowTime());
                    officialTrip.getTripDriverLog().setfReady4TripLat(App.lastLat);
                    officialTrip.getTripDriverLog().setfReady4TripLog(App.lastLng);
                    // Integer division turns seconds into whole minutes, e.g. 125 becomes 2.
                    officialTrip.setiDuration(duration / 60);
                    // Metres are turned into kilometres with two decimals, e.g. 12340 becomes
                    // "12.34". String.format uses the default locale, so the text goes through
                    // Converter.valueChecked before Float.parseFloat, which throws on text it
                    // cannot parse.
                    officialTrip.setfDistance(Float.parseFloat(Converter.valueChecked(String.format("%.02f", distance / 1000f))));
                    break;
                case 6:
                    officialTrip.setTiOfficialStatus(2);
                    officialTrip.setTiTripStatus(7);
                    officialTrip.getTrip().setbPassenger(trip.isbPassenger());
                    officialTrip.setStrTrimpFinishTime(Time.getNowTime());
                    officialTrip.setStrTrimpFinishDate(Time.getNowPersianDate());
                    officialTrip.getTripDriverLog().setfFinishTripLat(App.lastLat);
                    officialTrip.getTripDriverLog().setfFinishTripLog(App.lastLng);
                    officialTrip.setfScore(rate);
                    officialTrip.setStrImageSign(base64Sign);
                    officialTrip.setStrCommentEndTrip(strCommentEndTrip);
                    switch (App.appUsage) {
                        case 3:
                        case 5:
                            // Reads the fare from App.signatureOfficialTrip, which is set only by
                            // the distance and information requests. One of them must have
                            // succeeded before the trip is finished.
                            officialTrip.setiFare(App.signatureOfficialTrip.getiCost());
                            officialTrip.setTiCashOrCreditOnline(App.tiCashOrCreditOnline);
                            officialTrip.setiOfficialTrip(getOfficialTripId());
                            break;
                        case 6:
                            ReliefServices reliefServices = new ReliefServices();
                            reliefServices.setStrEshterak(et_Eshterak.getText().toString().trim());
                            reliefServices.setStrRepairSTime(et_repair_start_time.getText().toString());
                            reliefServices.setStrRepairETime(et_repair_end_time.getText().toString());
                            reliefServices.setStrDescriptionRepairs(et_description_repairs.getText().toString().trim());
                            reliefServices.setStrUsedParts(et_description_parts.getText().toString().trim());
                            reliefServices.setStrRepairShopName(et_repair_shop_name.getText().toString().trim());
                            reliefServices.setStrGPSType_strComment(et_car_type.getText().toString().trim());
                            reliefServices.setStrColor(et_carColor.getText().toString().trim());
                            reliefServices.setStrChassis(et_Chassis.getText().toString().trim());
                            // An empty field sends 0. Otherwise the trimmed text goes through
                            // Converter.convertToNumber before Integer.parseInt.
                            reliefServices.setiUsedPartsCost(et_parts_prices.getText().toString().isEmpty() ? 0 : Integer.parseInt(Converter.convertToNumber(et_parts_prices.getText().toString().trim())));
                            reliefServices.setiRepairCost(et_repair_price.getText().toString().isEmpty() ? 0 : Integer.parseInt(Converter.convertToNumber(et_repair_price.getText().toString().trim())));
                            // Unlike the prices, the build year has no empty check, so empty or
                            // non-numeric text throws NumberFormatException here.
                            reliefServices.setiBuildYear(Integer.parseInt(et_buildYear.getText().toString().trim()));
                            reliefServices.setStrInsuranceCode(et_InsuranceCode.getText().toString().trim());
                            // Writes into the activity's own trip, so the relief data stays on it
                            // after the request is built.
                            trip.setReliefServices(reliefServices);
                            break;
                    }
            }
            officialTrip.setTrip(trip);
        } else {
            // An arrival report carries only the position, the time and official status 1, with no
            // trip attached.
            officialTrip.getArrivalsAndDepartures().setfArrivalLat(App.lastLat);
            officialTrip.getArrivalsAndDepartures().setfArrivalLon(App.lastLng);
            officialTrip.getArrivalsAndDepartures().setStrPresenceTime(Time.getNowTime());
            officialTrip.setTiOfficialStatus(1);
        }
        return officialTrip;
    }



    public int getOfficialTripId() {
        return trip.getiOfficialTrip();
    }


    public String getOriginName() {
        return Validator.string(trip.getStrNameSource_TripSAD(), "نام مبدا نامشخص");
    }

    public String getDestinationName() {
        return Validator.string(trip.getStrNameDestination_TripSAD(), "نام مقصد نامشخص");
    }

    public String getRequestTripDate() {
        // This is the only getter that tolerates a null trip, returning an empty string. The
        // others dereference trip directly.
        if(trip!=null){
            Log.i("TripProcessActivity", "getRequestTripDate: "+trip.getStrTripDate());
            return Validator.string(trip.getStrTripDate(), "تاریخ نامشخص");
        } else {
            return "";
        }
    }

    public String getRequestTripTime() {
        return Validator.string(trip.getStrTripTime(), "زمان نامشخص");
    }

    public String getSubmittedTripDate() {
        return Validator.string(trip.getStrRequestDate(), "تاریخ نامشخص");
    }

    public String getSubmittedTripTime() {
        return Validator.string(trip.getStrRequestTime(), "زمان نامشخص");
    }

    public String getAcceptTripDate() {
        return Validator.string(trip.getStrRequestDate(), "تاریخ نامشخص");
    }

    public String getAcceptTripTime() {
        return Validator.string(trip.getStrTripConfirmationTime(), "زمان نامشخص");
    }

    public String getAllPassengerNames() {
        // Falls back to the applicant's name and family joined by a space when no passenger list
        // is present.
        return Validator.string(trip.getStrPassengersName(), getPassengerName() + " " + getPassengerFamily());
    }

    public String getPassengerName() {
        return Validator.string(trip.getStrApplicantName(), "نام نامشخص");
    }

    public String getPassengerImage() {
        return trip.getPassengerIMG();
    }

    public void setPassengerImage(String base64Image) {

        try {

            // Null or empty input leaves the current image untouched.
            if (base64Image != null && !base64Image.equals("")) {
                // Base64.decode throws IllegalArgumentException on malformed input. BitmapFactory
                // returns null for bytes it cannot decode. Any exception is swallowed, so a bad
                // image leaves the view as it was.
                byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                Glide.with(context).load(decodedByte).into(roundedImageViewPassengerProfile);
            }

        } catch (Exception e) {
        }

    }

}
