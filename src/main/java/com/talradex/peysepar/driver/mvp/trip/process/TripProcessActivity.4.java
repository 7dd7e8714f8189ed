package com.talradex.peysepar.driver.mvp.trip.process;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.glidebitmappool.GlideBitmapFactory;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.DrawView;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.helper.Validator;
import com.talradex.peysepar.driver.model.GoogleAPI;
import com.talradex.peysepar.driver.model.OfficialTrip;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that drives one trip step by step. Each server call runs asynchronously through
 * ApiService and reports back through result or navigation methods such as resultUpdatePrice,
 * resultSndSms, requestGotoOrigin and finishLoading.
 */
public class TripProcessActivity extends PersianAppCompatActivity {

    public static float rate_dilog;

    public Context context;
    public TextView txt_img_befor_type;
    public TextView txt_img_after_type;
    public ImageView img_beforRepair, img_afterRepair;

    public LinearLayout linearLayoutButtons,linearUpdateLocation,linearImagerepair;
    public Button buttonNextStep,btnCancleTrip,btnSendSms;
    public ProgressBar progressBarNextStep;
    public Trip trip;
    public DrawView drawView;
    public RelativeLayout Relative_pymentSignature,RELATIVE_LAYOUT_SIGN_DRAWING_NEW;
    public Switch switchKindOfPayment;
    public int tip;

    public File extDir;
    public String iOfficialTrip;
    public boolean bCargo;
    public boolean bServive;
    public boolean bInTrafficZone;

    /**
     * Sends a fresh Trip that carries only the id, fare, payment kind and the bCargo, bServive and
     * bInTrafficZone flags. The flags are read from the fields at call time, so set them before
     * calling.
     */
    public void UpdatePrice(int iOfficialTrip, int iFair, int iCashOrCreditOnline) {
        Trip trip = new Trip();
        trip.setiOfficialTrip(iOfficialTrip);
        trip.setiFare(iFair);
        Log.d("TripProcessActivity", "UpdatePrice: " +iFair);

        trip.setbCargo(bCargo);
        trip.setbService(bServive);
        trip.setbInTrafficZone(bInTrafficZone);
        trip.setTiCashOrCreditOnline(iCashOrCreditOnline);

        ApiService api = ApiClient.getClient().create(ApiService.class);
        api.UpdatePrice(trip).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.code() == 200 && response.body() != null) {
                    resultUpdatePrice(response.body());
                } else {
                    resultUpdatePrice(response.body());
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // A transport failure is reported as -5, which keeps it apart from any value the
                // server returns.
                resultUpdatePrice(-5);
            }
        });
    }

    public String getPassengerFamily() {
        return Validator.string(trip.getStrApplicantFamily(), "");
    }

    public String getImportance() {
        return Validator.string(trip.getImportance(), "سفر عادی");
    }

    public boolean isExclusive() {
        return trip.isbExclusive();
    }

    public boolean hasReturn() {
        return trip.isbHaveReturn();
    }

    public boolean isBusiness() {
        return trip.isbBusiness();
    }

    public String getTripComment() {
        return Validator.string(trip.getStrOfficialTrip_strComment(), "توضیحی ندارد.");
    }

    public int getMoveTimeTrip() {
        return trip.getiTripTim();
    }

    public int getStopTimeTrip() {
        return trip.getiTripStope();
    }

    public double getMoveDistanceTrip() {
        return trip.getfTripKm();
    }

    public String getReadyTripTime() {
        return Validator.string(trip.getStrRedy4TrimpTime(), "زمان نامشخص");
    }

    public int duration;
    /**
     * iPass_iPass_Driver selects the follow-up step: 1 goes toward the origin and 2 toward the
     * destination. Any other value only stores the distance and duration. When App.sendSms and
     * App.sortedToDestination are both true, the SMS is sent instead of either request.
     */
    public void callDistance(List<GoogleAPI> googleAPIList, final int iPass_iPass_Driver) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Log.d("RunAndTestFromRobin", "HELLO FROM ROBIN Four Time");
        for (int i = 0; i < googleAPIList.size(); i++)
            Log.d("RunAndTestFromRobin", "driver " + i + ": " + googleAPIList.get(i).getfLatDriver() + "," + googleAPIList.get(i).getfLonDriver());
        apiService.GetTimeGoogleAPI(googleAPIList).enqueue(new Callback<List<GoogleAPI>>() {
            @Override
            public void onResponse(Call<List<GoogleAPI>> call, Response<List<GoogleAPI>> response) {
                if (response.code() == 200 && response.body() != null) {
                    // The whole reply list is kept globally, even when its first entry turns out
                    // to be null. Only that first entry feeds the distance and duration.
                    App.googleAPIList = response.body();
                    if (response.body().get(0) != null) {

                        // Each value passes through its string form into a float or int, then
                        // through Converter.valueChecked, before it is stored.
                        setDistance(Converter.valueChecked(Float.parseFloat(String.valueOf(response.body().get(0).getfKMGoogleAPI()))));
                        setDuration(Converter.valueChecked(Integer.parseInt(String.valueOf(response.body().get(0).getTimeGoogleAPI()))));

                        if (App.sendSms && App.sortedToDestination) {
                                // sendSms sends whatever the duration field holds at this moment.
                                sendSms(getOfficialTripId());

                        } else {
                            // 1: toward the origin, 2: toward the destination
                            if(iPass_iPass_Driver==1) {
                                requestGotoOrigin();
                            }else if(iPass_iPass_Driver==2){
                                requestGotoDestination();
                            }
                        }

                    } else {
                        Toast.makeText(TripProcessActivity.this, "مشکلی در ادامه روند پیش آمده است", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // Any non-200 status or null body clears the loading state before the error
                    // toast is shown.
                    finishLoading();
                    Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(Call<List<GoogleAPI>> call, Throwable t) {
                finishLoading();
                Toaster.shorter(context, "خطا در اتصال اینترنت");
            }
        });
    }

    /**
     * A server reply of 0 means the SMS was sent. A network failure reports false. A non-200
     * status or null body triggers no result call.
     */
    public void sendSms(final int iOfficialTrip) {
        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setiOfficialTrip(iOfficialTrip);
        officialTrip.setStrTripTime(String.valueOf(duration));
        ApiService api = ApiClient.getClient().create(ApiService.class);
        api.SendSMS(officialTrip).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.code() == 200 && response.body() != null) {
                    resultSndSms(response.body() == 0);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                resultSndSms(false);
            }
        });
    }


    /**
     * Updates the trip origin on the server. Replies 0 and -1 both show the updated message, and
     * 1, 2 and 3 each show their own message. A non-200 status shows nothing.
     */
    public void updateOriginLocation(final int iOfficialTrip,final double lastLat,final double lastLng) {
        Trip trip = new Trip();
        trip.setiOfficialTrip(iOfficialTrip);
        // Narrowing to float keeps about seven significant digits. For example, 35.123456789 is
        // stored near 35.12346, which is roughly metre-level precision.
        trip.setfLatSource((float) lastLat);
        trip.setfLonSource((float) lastLng);

        ApiService api = ApiClient.getClient().create(ApiService.class);
        api.UpdateLatLonPassenger(trip).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.code() == 200 && response.body() != null) {
                    if (response.body() == 0) {
                        Toaster.shorter(context, "موقعیت به روز رسانی گردید");
                    } else if (response.body() == 1) {
                        Toaster.shorter(context, "مسافر تعریف نشده است");
                    } else if (response.body() == 2) {
                        Toaster.shorter(context, "کدسفر اشتباه است");
                    } else if (response.body() == 3) {
                        Toaster.shorter(context, "مسافری با این کد سفر وجود ندارد");
                    } else if (response.body() == -1) {
                        Toaster.shorter(context, "موقعیت به روز رسانی گردید");
                    } else {
                        Toaster.shorter(context, "خطا دربرقراری ارتباط با سرور");
                    }
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Toaster.shorter(context, "خطا در اتصال اینترنت");
            }
        });
        
    }


    public void locationUpdateVisibility(boolean isVisible) {
        linearUpdateLocation.setVisibility(View.VISIBLE);
    }

    public void sendSmsVisibility(boolean isVisible) {
        // The SMS button and the next-step button are never visible together.
        if(isVisible){
            btnSendSms.setVisibility(View.VISIBLE);
            buttonNextStep.setVisibility(View.GONE);
        }else{
            btnSendSms.setVisibility(View.GONE);
            buttonNextStep.setVisibility(View.VISIBLE);
        }
    }
    public void CancleBtnVisibility(boolean isVisible) {
        // Both buttons get the same text size on every call, whichever way visibility goes.
        buttonNextStep.setTextSize(13);
        btnCancleTrip.setTextSize(13);
        if(isVisible){
            btnCancleTrip.setVisibility(View.VISIBLE);
        }else{
            btnCancleTrip.setVisibility(View.GONE);
        }
    }
    public void progressLoding(boolean isVisible) {
        // Exactly one of the button row and the progress bar is shown.
        linearLayoutButtons.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        progressBarNextStep.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * type is expected to be "origin" or "destination". Any other value makes both choices just
     * close the dialog.
     */
    public final void showLocationDialog(String type) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.direction_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout linearMap = (LinearLayout) dialog.findViewById(R.id.linearMap);
        LinearLayout linearAppDirection = (LinearLayout) dialog.findViewById(R.id.linearAppDirection);
        ImageView closeImage = (ImageView) dialog.findViewById(R.id.img_clos);
        linearMap.setOnClickListener(view -> {
            if (type.equals("origin")) {
                gotoOriginAndDestinationMap(context, "origin");
            } else if (type.equals("destination")) {
                gotoOriginAndDestinationMap(context, "destination");
            }
            dialog.dismiss();
        });

        linearAppDirection.setOnClickListener(view -> {
            if (type.equals("origin")) {
                originNamePressed();
            } else if (type.equals("destination")) {
                destinationNamePressed();
            }
            dialog.dismiss();
        });
        closeImage.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    public void ShowImageLinear(boolean isVisible){
        // appUsage 3 gets the pickup/delivery labels; every other value gets the
        // before/after-towing labels.
        if (App.appUsage==3){
            txt_img_befor_type.setText("هنگام دریافت بار");
            txt_img_after_type.setText("هنگام تحویل بار");
        }else {
            txt_img_befor_type.setText("قبل از یدک کشی");
            txt_img_after_type.setText("بعد از یدک کشی");
        }
        linearImagerepair.setVisibility(View.VISIBLE);
    }

    /**
     * Loads B_<id>.png and A_<id>.png from Pictures/PeyseparDriver under extDir. For example, id
     * 1234 gives Pictures/PeyseparDriver/B_1234.png. setiOfficialId must run first, otherwise the
     * name contains "null". A missing file leaves its image view unchanged. Decoding is bounded to
     * 500x500.
     */
    public final void setPicture(){
        try{
            //before
            File file0 = new File(extDir, "Pictures/PeyseparDriver/B" + "_"+iOfficialTrip+".png");
            if (file0.exists()) {
                Bitmap bmp = BitmapFactory.decodeFile(file0.getAbsolutePath());
                bmp=GlideBitmapFactory.decodeFile(file0.getAbsolutePath(),500,500);
                img_beforRepair.setImageBitmap(bmp);
            }
            //after
            File file1 = new File(extDir, "Pictures/PeyseparDriver/A" + "_"+iOfficialTrip+".png");
            if (file1.exists()) {
                Bitmap bmp = BitmapFactory.decodeFile(file1.getAbsolutePath());
                bmp=GlideBitmapFactory.decodeFile(file1.getAbsolutePath(),500,500);
                img_afterRepair.setImageBitmap(bmp);
            }
        } catch (Exception e){

        }

    }

    public void setContinueToFinishTrip(){
        // With the switch on, a new DrawView is added each call to collect a signature. With it
        // off, the rating dialog is sent with the static rate_dilog.
        if (switchKindOfPayment.isChecked()){

            drawView = new DrawView(context);
            Relative_pymentSignature.setVisibility(View.VISIBLE);

            RELATIVE_LAYOUT_SIGN_DRAWING_NEW.setDrawingCacheEnabled(true);
            RELATIVE_LAYOUT_SIGN_DRAWING_NEW.addView(drawView);

        }else{
            sendRequestDialog(rate_dilog);
        }
    }

    public void setiOfficialId(int officialTripId) {
        // Kept as a string because it is only used to build the picture file names.
        iOfficialTrip = String.valueOf(officialTripId);
    }

    public final void sendSMSPayment() {
            ApiService api = ApiClient.getClient().create(ApiService.class);
            Log.d("TripProcessActivity", "sendSMSPayment: "+trip.getiOfficialTrip()+"s"+trip.getiFare()*1000);
        // tip*1000 binds before the addition. For example, fare 50000 with tip 5 sends 55000.
        api.PM_PayBYSMS(trip.getiOfficialTrip(), trip.getiFare()+tip*1000).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
                    // The outcome is only logged; nothing on screen changes from this reply.
                    if (response.code() == 200) {

                        if (response.body() == 0 ) {
                            Log.d("TripProcessActivity", "onResponse1: "+String.valueOf(response.body()));
                        }
                    }else{
                        Log.d("TripProcessActivity", "onResponse2: "+response.code());

                    }
                    Log.d("TripProcessActivity", "onResponse3: ");

                }

                @Override
                public void onFailure(Call<Integer> call, Throwable t) {
                    Log.d("TripProcessActivity", "onFailure: ");

                }
            });

    }
}
