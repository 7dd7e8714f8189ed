package com.talradex.peysepar.driver.mvp.trip.process;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.model.MessageResult;
import com.talradex.peysepar.driver.model.OfficialTrip;
import com.talradex.peysepar.driver.model.ReliefServices;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripProcessActivity extends PersianAppCompatActivity {
    public Trip trip;
    //////////////////etelaat khodro//////////////
    public static String carColor;
    public static int buildYear = 0;
    //////////////////
    public static String imageName = "";
    public File extDir;
    public static int rate;
    public int duration, price;
    public float distance;
    public static int tripStatus;
    public String strCommentEndTrip;
    public String dateNow;

    public Bitmap bmBeforPic,bmAfterPic;

    public Button btnCancleTrip;
    public Button btn_payMoney_pakhsh;
    public Button buttonGotoDestination;
    public Button buttonGotoOrigin;
    public Button buttonNextStep;
    public CheckBox chbox_emdad_bad_weather;
    public CheckBox chbox_emdad_even_odd;
    public CheckBox chbox_emdad_mountain_road;
    public CheckBox chbox_emdad_public_holiday;
    public CheckBox chbox_emdad_traffic_area;
    public TextInputEditText emdad_mountain_road_edt;
    public TextInputEditText et_Chassis;
    public TextInputEditText et_Eshterak;
    public TextInputEditText et_InsuranceCode;
    public TextInputEditText et_car_type;
    public TextInputEditText et_description_parts;
    public TextInputEditText et_description_repairs;
    public TextInputEditText et_parts_prices;
    public TextInputEditText et_repair_end_time;
    public TextInputEditText et_repair_price;
    public TextInputEditText et_repair_shop_name;
    public TextInputEditText et_repair_start_time;
    public ImageView img_afterRepair;
    public ImageView img_beforRepair;
    public LinearLayout linearLayoutButtons;
    public ProgressBar pb_paymoney_pakhsh;
    public LabeledSwitch sw_transfer_repair_shop;
    public TextView tv_emdad_percentage_increase;
    public String afterImg;
    public String beforImg;
    public int iImage;
    public String base64Sign;

    public int requestCode;
    public ActivityResultLauncher<Intent> someActivityResultLauncher;

    // 900001: photo saved at imageName, 900002: photo returned as a content Uri
    public final void HandleActivityResult(){
        // registerForActivityResult must run before the activity reaches STARTED. The contract
        // carries no request code, so the requestCode field picks the branch and iImage picks the
        // slot: 1 is before, 2 is after. Any other value, or a result other than RESULT_OK, is
        // ignored.
        someActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if ((result.getResultCode() == RESULT_OK) && (requestCode == 900001)) {
                        // decodeFile returns null when the path cannot be decoded. The null then
                        // passes through unrotated, and the encode step below is skipped.
                        Bitmap bitmapMain = BitmapFactory.decodeFile(imageName);// Here, imageName is the full file path of original image

                        try {
                            ExifInterface ei = null;
                            ei = new ExifInterface(imageName);
                            // A missing tag reads as ORIENTATION_UNDEFINED and falls to the
                            // default branch, so the bitmap is used unrotated. Flip orientations
                            // are also left as they are.
                            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_UNDEFINED);
                            Bitmap rotateImage = null;
                            switch (orientation) {

                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotateImage = rotateImage(bitmapMain, 90);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotateImage = rotateImage(bitmapMain, 180);
                                    break;

                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotateImage = rotateImage(bitmapMain, 270);
                                    break;

                                case ExifInterface.ORIENTATION_NORMAL:
                                default:
                                    rotateImage = bitmapMain;
                            }

                                File pictureDir = new File(extDir, "Pictures/PeyseparDriver");

                                String tripId = String.valueOf(getOfficialTripId());
                                if (iImage == 1) {
                                    img_beforRepair.setImageBitmap(rotateImage);
                                    bmBeforPic = rotateImage;
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    if (bmBeforPic != null) {
                                        // PNG is lossless, so Bitmap.compress ignores the quality
                                        // value 20 here.
                                        bmBeforPic.compress(Bitmap.CompressFormat.PNG, 20, baos);
                                        byte[] imageInByte = baos.toByteArray();
                                        beforImg = Base64.encodeToString(imageInByte, Base64.DEFAULT);
                                    }
                                    // The stream stays empty when the bitmap is null, and it is
                                    // still handed to createFile. The name is B_ followed by the
                                    // trip id, so trip 123 gives B_123.png.
                                    createFile(pictureDir, "B_" + tripId + ".png", baos);
                                    nextStepButtonSelected();
                                } else if (iImage == 2) {
                                    img_afterRepair.setImageBitmap(rotateImage);
                                    bmAfterPic = rotateImage;
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    if (bmAfterPic != null) {
                                        bmAfterPic.compress(Bitmap.CompressFormat.PNG, 20, baos);
                                        byte[] imageInByte = baos.toByteArray();
                                        afterImg = Base64.encodeToString(imageInByte, Base64.DEFAULT);
                                    }
                                    createFile(pictureDir, "A_" + tripId + ".png", baos);
                                    nextStepButtonSelected();
                                }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else if (result.getResultCode() == RESULT_OK && (requestCode == 900002)) {
                        if (result.getData() != null && result.getData().getData() != null) {
                            Uri uri = result.getData().getData();
                            try {
                                // Pictures picked through a content Uri get no EXIF rotation,
                                // unlike the file-path branch.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                                File pictureDir = new File(extDir, "Pictures/PeyseparDriver");

                                String tripId = String.valueOf(getOfficialTripId());
                               // 1 for BEFOR 2 for AFTER
                                if (iImage == 1) {
                                    img_beforRepair.setImageBitmap(bitmap);
                                    bmBeforPic = bitmap;
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    if (bmBeforPic != null) {
                                        bmBeforPic.compress(Bitmap.CompressFormat.PNG, 20, baos);
                                        byte[] imageInByte = baos.toByteArray();
                                        beforImg = Base64.encodeToString(imageInByte, Base64.DEFAULT);
                                    }
                                    createFile(pictureDir, "B_" + tripId + ".png", baos);
                                    nextStepButtonSelected();
                                } else if (iImage == 2) {
                                    img_afterRepair.setImageBitmap(bitmap);
                                    bmAfterPic = bitmap;
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    if (bmAfterPic != null) {
                                        bmAfterPic.compress(Bitmap.CompressFormat.PNG, 20, baos);
                                        byte[] imageInByte = baos.toByteArray();
                                        afterImg = Base64.encodeToString(imageInByte, Base64.DEFAULT);
                                    }
                                    createFile(pictureDir, "A_" + tripId + ".png", baos);
                                    nextStepButtonSelected();
                                }

                        } catch(
                        IOException e)

                        {
                            e.printStackTrace();
                        }

                    }

                }
        });

    }
    /**
     * This returns a new bitmap and leaves the source as it is. The filter flag smooths the
     * result. At 90 or 270 degrees the width and height swap, so 4000x3000 becomes 3000x4000.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide the action buttons while the trip's date is still ahead
        if (getRequestTripDate().compareTo(dateNow) > 0) {
            buttonNextStep.setVisibility(View.GONE);
            buttonGotoOrigin.setVisibility(View.GONE);

            buttonGotoDestination.setVisibility(View.GONE);
            btnCancleTrip.setVisibility(View.GONE);
        }

        // goto Origin button visible
        if (App.appUsage == 1 && this.getTripStatus() == 10 && getRequestTripDate().compareTo(dateNow) == 0) {
            buttonGotoOrigin.setVisibility(View.VISIBLE);
        } else if (App.appUsage == 1 && this.getTripStatus() == 10 && (getRequestTripDate().compareTo(dateNow) > 0 || getRequestTripDate().compareTo(dateNow) < 0)) {
            buttonGotoOrigin.setVisibility(View.GONE);

        }

        if (App.appUsage == 5) {
            // appUsage 5 and 6 each get their own callback handler. Other values register neither.
            this.CallbackHandler();
        } else if (App.appUsage == 6) {
            this.CallbackHandlerEmdad();
        }

        // The pay button appears only for status 6 when the fare is unpaid and the price is above
        // 0, and its progress bar is hidden at the same time.
        if (tripStatus == 6 && !trip.isbFarePaid() && price > 0) {
            btn_payMoney_pakhsh.setVisibility(View.VISIBLE);
			pb_paymoney_pakhsh.setVisibility(View.GONE);
        }
        // This runs last, so for a VIP trip at status 10 it re-shows the button row and origin
        // button even when the date checks above hid them.
        if (App.car.getTiAppUsage() == 1 && tripStatus == 10 && trip.isbVIP()) {
            linearLayoutButtons.setVisibility(View.VISIBLE);
            buttonGotoOrigin.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onStart() {
        // This runs on every start, so viewLoaded and setPicture repeat each time the activity
        // returns to the foreground.
        super.onStart();
        viewLoaded(this);
        setPicture();
    }

    @Override
    public void onStop() {
        super.onStop();
        viewStopped();
    }

    public void findDataModel() {
        // FETCH DATAMODEL OF SELECTED TRIP //


        if (App.appUsage != 3 || App.peikList2.size() == 0 || !App.sortedToDestination) {
            for (final Trip trip : App.list) {
                if (App.openedTripID == trip.getiOfficialTrip()) {
                    this.trip = trip;
                    showData();
                    break;
                }
            }
        } else {

            for (final Trip trip : App.peikList2) {
                if (App.openedTripID == trip.getiOfficialTrip()) {
                    this.trip = trip;
                    showData();
                    break;
                }
            }
        }
    }

    public void requestNextStep(int rate, String sign, String comment) {
        // rate is static, so it is shared by every instance of this activity and outlives this
        // one.
        TripProcessActivity.rate = rate;
        base64Sign = sign;
        strCommentEndTrip = comment;
        ApiClient.getClient().create(ApiService.class).okTrip(getOfficialTrip(true), App.strSession).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                Log.d("TripProcessActivity", "onResponse: " + response.body());
                if (response.body() != null) {
                    // Only a body of exactly 1 counts as success. Any other non-null code is
                    // reported as a failed step.
                    resultNextStepRequest(response.body() == 1);
                } else if (response.body() == -2) {
                    resultForInvalidDate();
                } else if (response.body() == -3) {
                    Toast.makeText(TripProcessActivity.this, "شما در محدوده مبدا سفر همراه خود قرار ندارید", Toast.LENGTH_SHORT).show();
                } else if (response.body() == 100) {
                    Intent intent = new Intent(TripProcessActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // A network failure is reported the same way as a rejected step.
                resultNextStepRequest(false);
            }
        });
    }

    public void requestFinalEmdadStep(int rate, String sign, String comment) {
        TripProcessActivity.rate = rate;
        base64Sign = sign;
        strCommentEndTrip = comment;
        // The finished relief trip is sent with official status 2, trip status 7, the current time
        // and Persian date, and the last known App location as the finish point.
        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setCar(Cache.getCar());

        officialTrip.setTiOfficialStatus(2);
        officialTrip.setTiTripStatus(7);
        officialTrip.getTrip().setbPassenger(trip.isbPassenger());
        officialTrip.setStrTrimpFinishTime(Time.getNowTime());
        officialTrip.setStrTrimpFinishDate(Time.getNowPersianDate());
        officialTrip.getTripDriverLog().setfFinishTripLat(App.lastLat);
        officialTrip.getTripDriverLog().setfFinishTripLog(App.lastLng);
        officialTrip.setfScore(rate);
        officialTrip.setStrImageSign(sign);
        officialTrip.setStrCommentEndTrip(strCommentEndTrip);

        String str_repair_price = et_repair_price.getText().toString().trim();
        String str_parts_prices = et_parts_prices.getText().toString().trim();

        ReliefServices reliefServices = new ReliefServices();
        reliefServices.setStrRepairSTime(et_repair_start_time.getText().toString().trim());
        reliefServices.setStrRepairETime(et_repair_end_time.getText().toString().trim());
        reliefServices.setStrDescriptionRepairs(et_description_repairs.getText().toString().trim());
        reliefServices.setStrEshterak(et_Eshterak.getText().toString().trim());
        reliefServices.setStrUsedParts(et_description_parts.getText().toString().trim());
        reliefServices.setStrRepairShopName(et_repair_shop_name.getText().toString().trim());
        reliefServices.setStrGPSType_strComment(et_car_type.getText().toString().trim());
        reliefServices.setTiPercentageIncrease(tv_emdad_percentage_increase.getText().toString().trim());
        reliefServices.setStrChassis(et_Chassis.getText().toString().trim());
        // An empty field gives 0. Otherwise the text goes through Converter.convertToNumber, then
        // Integer.parseInt, which throws NumberFormatException on leftover non-digits or on values
        // above 2147483647. Both costs set here are replaced again a few lines below.
        reliefServices.setiUsedPartsCost(et_parts_prices.getText().toString().isEmpty() ? 0 : Integer.parseInt(Converter.convertToNumber(et_parts_prices.getText().toString().trim())));
        reliefServices.setiRepairCost(et_repair_price.getText().toString().isEmpty() ? 0 : Integer.parseInt(Converter.convertToNumber(et_repair_price.getText().toString().trim())));
        reliefServices.setStrColor(carColor);
        reliefServices.setiBuildYear(buildYear);
        reliefServices.setStrInsuranceCode(et_InsuranceCode.getText().toString().trim());

        // Both costs are kept only when both fields are non-blank. If either is blank, both are
        // sent as 0. For example, repair 500 with parts left empty sends 0 and 0.
        if (!str_repair_price.equals("") && !str_parts_prices.equals("")) {
            reliefServices.setiRepairCost(Integer.parseInt(Converter.convertToNumber(str_repair_price)));
            reliefServices.setiUsedPartsCost(Integer.parseInt(Converter.convertToNumber(str_parts_prices)));
        } else {
            reliefServices.setiRepairCost(0);
            reliefServices.setiUsedPartsCost(0);
        }
        reliefServices.setStrUsedParts(et_description_parts.getText().toString().trim());
        reliefServices.setbTranfer2RepairShop(sw_transfer_repair_shop.isOn());
        reliefServices.setStrRepairShopName(et_repair_shop_name.getText().toString().trim());
        int ifixCost = trip.getReliefServices().getiFixCost();


        // The surcharge flags and mountain-road distance come from the form only when the trip has
        // no fixed cost (0). With a fixed cost they are forced off and the distance is sent as 0.
        if (ifixCost == 0 || String.valueOf(ifixCost) == null) {

            trip.setbInTrafficZone(chbox_emdad_traffic_area.isChecked());

            reliefServices.setbEvenOdd(chbox_emdad_mountain_road.isChecked());
            reliefServices.setbBadWeather(chbox_emdad_bad_weather.isChecked());
            reliefServices.setbEvenOdd(chbox_emdad_even_odd.isChecked());
            reliefServices.setbPublicHoliday(chbox_emdad_public_holiday.isChecked());
            reliefServices.setbMountainRoad(chbox_emdad_mountain_road.isChecked());

            if (emdad_mountain_road_edt.getText().toString().length() != 0) {
                // The text is parsed directly, without Converter, so non-numeric input makes
                // Float.parseFloat throw.
                reliefServices.setfMountainRoadKM(Float.parseFloat(emdad_mountain_road_edt.getText().toString()));
            } else {
                reliefServices.setfMountainRoadKM(0);

            }
        } else{
            trip.setbInTrafficZone(false);
            reliefServices.setbEvenOdd(false);
            reliefServices.setbBadWeather(false);
            reliefServices.setbEvenOdd(false);
            reliefServices.setbMountainRoad(false);

            reliefServices.setfMountainRoadKM(0);

        }

        // trip is the same object held in App.list or App.peikList2, so replacing its relief
        // services and traffic-zone flag here also changes that shared list entry.
        trip.setReliefServices(reliefServices);
        officialTrip.setTrip(trip);
        ApiClient.getClient().create(ApiService.class).okTrip(officialTrip, App.strSession).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                Log.d("TripProcessActivity", "onResponse: " + response.body());
                if (response.body() != null) {

                    // Every non-null code goes to finishTrip, error codes included. A network
                    // failure is reported to it as -5.
                    finishTrip(response.body());
                } else {
                    if (response.body() == -2) {
                        resultForInvalidDate();
                    } else if (response.body() == 100) {
                        Intent intent = new Intent(TripProcessActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable throwable) {
                finishTrip(-5);
            }
        });
    }

    public boolean isSignIn() {
        // A cached status of 0 means not signed in; any other value means signed in.
        return Cache.getInt(Cache.status) != 0;
    }

    public void requestSignIn() {
        ApiClient.getClient().create(ApiService.class).signIn(getOfficialTrip(false), App.strSession).enqueue(new Callback<MessageResult>() {
            @Override
            public void onResponse(Call<MessageResult> call, Response<MessageResult> response) {
                // A result of 100 is first reported as a failed sign-in, then sends the user to
                // LoginActivity and closes this screen.
                resultSignInRequest(response.body() != null && response.body().getResult() == 1);
                if (response.body() != null && response.body().getResult() == 100) {
                    Intent intent = new Intent(TripProcessActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<MessageResult> call, Throwable throwable) {
                resultSignInRequest(false);
            }
        });
    }

    public int getTripStatus() {
        return trip.getiTripStatus();
    }

    public LatLng getOriginLatLng() {
        return new LatLng(trip.getfLatSource(), trip.getfLonSource());
    }

    public LatLng getDestinationLatLng() {
        return new LatLng(trip.getfLatDestination(), trip.getfLonDestination());
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void requestGotoOrigin() {
        ApiClient.getClient().create(ApiService.class).driverGoingToSource(getDriverGoingDataModel(true)).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                // Success requires a body of exactly 1. A null body or any other value counts as
                // failure.
                resultGotoOriginRequest(response.body() != null && response.body() == 1);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable throwable) {
                resultGotoOriginRequest(false);
            }
        });
    }
}
