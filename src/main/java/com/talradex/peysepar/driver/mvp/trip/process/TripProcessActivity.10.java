package com.talradex.peysepar.driver.mvp.trip.process;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import com.google.android.gms.maps.model.LatLng;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.OriginAndDestinationMapActivity;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.dialog.PickImageDialog;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.MyLocation;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.GoogleAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Screen that drives one trip through its steps: navigation to origin and destination, before and
 * after repair photos, the passenger rating and signature, and the final request. rate, tripStatus
 * and imageName are static, so every instance shares them and they outlive the activity.
 */
public class TripProcessActivity extends PersianAppCompatActivity {
    public boolean cameraRequested;
    public static int rate;
    public String base64Sign;
    public int status;
    public boolean isGoingToSource;
    public static int tripStatus;
    public static String imageName = "";
    public ProgressBar pbFinishEmdadDialog, pbFinishpaykDialog,PROGRESS_BAR_FINISH_EMDAD__DIALOG2;
    public Button btnFinishEmdadDialog, btnFinishPaykDialog,BUTTON_FINISH_EMDAD_DIALOG2;
    public int iImage;
    public int requestCode;
    public ActivityResultLauncher<Intent> someActivityResultLauncher;
    public RelativeLayout relativeRatingAzhansDialog;
    public boolean bHasTip;
    public Context context;

    /**
     * Sign-in is only a detour. On success the request the user started goes on with the rate and
     * base64Sign kept in fields, so those fields must be set before requestSignIn() is called.
     */
    public void resultSignInRequest(boolean isSuccess) {
        if (isSuccess) {
            Cache.set(Cache.status, 1);
            requestNextStep(rate, base64Sign, "");
        } else {
            loadingVisibility(false);
            Toaster.shorter(context, context.getString(R.string.connectionError));
        }
    }

    public void resultNextStepRequest(boolean isSuccess) {
        loadingVisibility(false);
        if (isSuccess) {
            // Only status 6 resets the stored photos, the auto status and App.iTripStatus. Any
            // other status just reports the update.
            if (tripStatus == 6) {
                if (App.car.getTiAppUsage() == 5) {
                    relativeRatingAzhansDialog.setVisibility(View.GONE);
                }
                // صفر کردن مقادیر موجود به همراه تصاویر و وضعیت سفر و به نخیره کردن
                App.iTripStatus = 0;
                Cache.set("picAfter", "");
                Cache.set("picBefor", "");
                Cache.set("autoStatus", 0);
                Toaster.longer(context, context.getString(R.string.successfulFinished));
                if (bHasTip) {
                    showPayTipSheet();
                }
            } else {
                Toaster.longer(context, context.getString(R.string.tripStatusUpdated));
            }
            // With a tip pending the activity stays open, so the sheet from showPayTipSheet() is
            // not torn down. Without one, this screen closes and MainActivity opens after either
            // outcome.
            if (!bHasTip) {
                ((Activity) context).finish();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        } else {
            Log.i("TripProcessActivity", "resultNextStepRequest: connectionError ");
            Toaster.shorter(context, context.getString(R.string.connectionError));
        }
    }

    public void resultForInvalidDate() {
        loadingVisibility(false);
        Toaster.longer(context, "تاریخ درخواست سفر بزرگ تر از تاریخ فعلی می باشد");
        ((Activity) context).finish();
    }

    public void sendDataRequest(int rate, String base64Sign, String comment) {
        if (isSignIn()) {
            requestNextStep(rate, base64Sign, comment);
        } else {
            requestSignIn();
        }
    }

    public void sendRequestDialog(float rate_dilog) {
        if (rate_dilog == 0) {
            Toaster.shorter(context, "امتیاز را وارد نمایید");
            stopProgressLoading();
        } else {
            if (isSignIn()) {
                // Converts the star value to a 0 to 100 score, e.g. 4.5 stars gives 90. The cast
                // truncates, so 3.72 gives 74.
                rate = (int) (rate_dilog * 20);
                requestNextStep(rate, null, "");
            } else {
                requestSignIn();
            }
        }
    }

    public void gotoOriginAndDestinationMap(Context mContext , String flag) {
        // Flags other than "origin" and "destination" open nothing.
        if (flag.equals("origin")){
            Intent mapIntent = new Intent(mContext, OriginAndDestinationMapActivity.class);
            LatLng bundlePointCurrent = getOriginLatLng();
            mapIntent.putExtra("bundle", bundlePointCurrent);
            mContext.startActivity(mapIntent);

        }else if (flag.equals("destination")){
            Intent mapIntent = new Intent(mContext, OriginAndDestinationMapActivity.class);
            LatLng bundlePointCurrent = getDestinationLatLng();
            mapIntent.putExtra("bundle", bundlePointCurrent);
            mContext.startActivity(mapIntent);
        }
    }

    public void finishButtonPressed() {
        // This flag is read by resultNextStepRequest to decide whether the activity closes. It
        // must be set before any request goes out.
        bHasTip = false;
        rate = (int) (getRate() * 20);
        String base64;
        // An unrated bar gives 0, and any rating under 0.05 stars also truncates to 0. Both are
        // rejected here before the signature is encoded.
        if (rate < 1) {
            Toaster.shorter(context, context.getString(R.string.emptyRate));
            return;
        }
        if (!isDrawn()) {
            Toaster.shorter(context, context.getString(R.string.emptySign));
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitMap = getSign();
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            base64Sign = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            base64 = base64Sign;
        } catch (OutOfMemoryError e) {
            Toaster.shorter(context, context.getString(R.string.checkYourStorage));
            return;
        } catch (Exception e) {
            Toaster.shorter(context, e.getMessage());
            return;
        }

        // These usage modes use sendRequest() and never pass the encoded signature. All other
        // modes send rate and signature through sendDataRequest, which may first go through
        // sign-in.
        if (App.appUsage==4 || App.appUsage==6 || App.appUsage==7 || App.appUsage ==2){
            sendRequest();
        }else {
            sendDataRequest(rate, base64, "");
            loadingVisibility(true);
        }
    }

    public void finishButtonPressed2() {
        // Same flow as finishButtonPressed, but the activity stays open after success so the tip
        // sheet can be shown.
        bHasTip = true;
        rate = (int) (getRate() * 20);
        String base64;
        if (rate < 1) {
            Toaster.shorter(context, context.getString(R.string.emptyRate));
            return;
        }
        if (!isDrawn()) {
            Toaster.shorter(context, context.getString(R.string.emptySign));
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitMap = getSign();
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            base64Sign = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            base64 = base64Sign;
        } catch (OutOfMemoryError e) {
            Toaster.shorter(context, context.getString(R.string.checkYourStorage));
            return;
        } catch (Exception e) {
            Toaster.shorter(context, e.getMessage());
            return;
        }

        if (App.appUsage==4 || App.appUsage==6 || App.appUsage==7 || App.appUsage ==2){
            sendRequest();
        }else {
            sendDataRequest(rate, base64, "");
            loadingVisibility(true);
        }
    }

    public void getRateAndFinishTrip() {
        rate = (int) (getRate() * 20);
        if (!isDrawn()) {
            Toaster.shorter(context, context.getString(R.string.emptySign));
            return;
        }
        if (rate < 1) {
            Toaster.shorter(context, context.getString(R.string.emptyRate));
            return;
        }
        try {
            // The progress bar replaces the button before the signature is encoded. The encode
            // error paths return without swapping them back.
            pbFinishpaykDialog.setVisibility(View.VISIBLE);
            btnFinishPaykDialog.setVisibility(View.GONE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitMap = getSign();
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            base64Sign = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch (OutOfMemoryError e) {
            Toaster.shorter(context, context.getString(R.string.checkYourStorage));
            return;
        } catch (Exception e) {
            Toaster.shorter(context, e.getMessage());
            return;
        }

        // Mode 3 first updates the price. resultUpdatePrice then goes on to the comment dialog
        // when the result is 0.
        if (App.appUsage==3){
            UpdatePrice(getOfficialTripId(),App.signatureOfficialTrip.getiCost(),App.tiCashOrCreditOnline);
        }else{
            sendEmdadRate();
        }
    }

    public void getRateAndFinishTripEmdad(Bitmap signature, int rating) {
        // Here rating is a whole number of stars, so the score is exact, e.g. 3 gives 60.
        rate = rating * 20;
        try {
            pbFinishEmdadDialog.setVisibility(View.VISIBLE);
            btnFinishEmdadDialog.setVisibility(View.GONE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitMap = signature;
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            base64Sign = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch (OutOfMemoryError e) {
            Toaster.shorter(context, context.getString(R.string.checkYourStorage));
            return;
        } catch (Exception e) {
            Toaster.shorter(context, e.getMessage());
            return;
        }
        sendEmdadRate();
    }

    public void getRateAndFinishTripEmdad2(Bitmap signature, int rating) {
        rate = rating * 20;
        try {
            PROGRESS_BAR_FINISH_EMDAD__DIALOG2.setVisibility(View.VISIBLE);
            BUTTON_FINISH_EMDAD_DIALOG2.setVisibility(View.GONE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitMap = signature;
            bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageBytes = baos.toByteArray();
            base64Sign = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        } catch (OutOfMemoryError e) {
            Toaster.shorter(context, context.getString(R.string.checkYourStorage));
            return;
        } catch (Exception e) {
            Toaster.shorter(context, e.getMessage());
            return;
        }
        sendEmdadRate();
    }

    public void finishTrip(int result) {
        // Only 1 counts as success. The activity closes on either outcome.
        if (result == 1) {
            Cache.set("picBefor", "");
            Cache.set("picAfter", "");
            Toaster.shorter(context, "سفر با موفقیت پایان یافت.");
            Cache.set("autoStatus", 0);
            App.iTripStatus = 0;
            App.repairMode = "";
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
        }
        finish();
    }

    public void finishAllStudentsTrip(int rate) {
        requestNextStep(rate, base64Sign, "");
    }

    public void resultCancleTrip(boolean isSuccess) {
        if (isSuccess) {
            Toaster.shorter(context, "سفر شما با موفقیت لغو گردید");
            Cache.set("autoStatus", 0);
        } else
            Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
        ((Activity) context).finish();
    }

    public void setImageBeforRepair() {
        // iImage records which photo slot the picked image belongs to: 1 for before repair, 2 for
        // after.
        iImage = 1;
        showPickImageDialog();
    }

    public void setImageAfterRepair() {
        iImage = 2;
        showPickImageDialog();
    }

    public final void showPickImageDialog() {
        new PickImageDialog(TripProcessActivity.this, (option, dialog) -> {
            dialog.dismiss();
            if (option == 1) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                                == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // Both options use the same permission request code. This flag is how the
                    // permission result tells whether to open the camera or the gallery.
                    cameraRequested = true;
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 900001);
                }
            } else if (option == 2) {
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                        == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    cameraRequested = false;
                    ActivityCompat.requestPermissions(this,
                            new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 900001);
                }
            }
        }).show();
    }

    public final void openGallery() {
        Intent imagePickerIntent = new Intent();
        imagePickerIntent.setType("image/*");
        imagePickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        // requestCode is set before launch so the shared launcher's callback can tell a gallery
        // pick (900002) from a camera shot (900001).
        requestCode = 900002;
        someActivityResultLauncher.launch(imagePickerIntent);
    }

    public void openCamera() {
        Intent openCameraIntent = null;

        String timeStamp;
        // createTempFile needs a prefix of at least three characters. It adds its own unique part,
        // so a random collision cannot reuse an existing file.
        timeStamp = "JPEG" + new Random().nextInt();

        try {
            // Create an image file name
            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File image = File.createTempFile(
                    timeStamp,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            // The camera writes into EXTRA_OUTPUT and returns no image data. The result handler
            // has to find the photo through this stored path.
            imageName = image.getAbsolutePath();

            openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The authority string must match the FileProvider declared in the manifest, or
            // getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(this,
                    "com.talradex.peysepar.driver.fileprovider",
                    image);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            requestCode = 900001;
            someActivityResultLauncher.launch(openCameraIntent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void showSignDialog(Context mContext , float d) {

        String base64;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitMap = getSign();
            // Quality 60 here, against 100 in the finish flows, keeps this upload smaller.
            bitMap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            byte[] imageBytes = baos.toByteArray();
            base64Sign = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            base64 = base64Sign;
        } catch (OutOfMemoryError e) {
            Toaster.shorter(mContext, mContext.getString(R.string.checkYourStorage));
            return;
        } catch (Exception e) {
            Toaster.shorter(mContext, e.getMessage());
            return;
        }
        String base641 = base64;
        if (!isDrawn()) {
            Toaster.shorter(mContext, "امضا را وارد نمایید");
            stopProgressLoading();
        } else {
            if (isSignIn()) {
                rate = (int) (d  * 20);
                requestNextStep(rate, base641, "");
                return;
            } else {
                requestSignIn();
                return;
            }
        }
    }

    public void resultUpdatePrice(Integer body) {
        // body must not be null, because the switch unboxes it. Mode 5 hides its own progress,
        // other modes the shared loading view. Codes not listed here change nothing.
        switch (body) {
            case -5:
                if (App.appUsage == 5) {
                    stopProgressLoading();
                } else {
                    loadingVisibility(false);
                }
                Toaster.shorter(context, "خطا در اتصال اینترنت");
                break;
            case -1:
                if (App.appUsage == 5) {
                    stopProgressLoading();
                } else {
                    loadingVisibility(false);
                }
                Toaster.shorter(context, "خطا در برقراری ارتباط باسرور");
                break;
            case 0:
                if (App.appUsage == 5) {
                    setContinueToFinishTrip();
                } else if(App.appUsage == 3)
                {
                    showCommentDialog(rate, base64Sign);
                    loadingVisibility(true);
                }
                break;
            case 1:
                if (App.appUsage == 5) {
                    stopProgressLoading();
                } else {
                    loadingVisibility(false);
                }
                Toaster.shorter(context, "سفر با همچین شناسه ای موجود نیست.");
                break;
        }
    }

    public void sendRequestForFinishTrip(){
        // A fixed score of 100 is the full five stars.
        requestNextStep(100, null, "");
    }

    public void finishLoading() {
        loadingVisibility(false);
    }

    public void clearSignButtonPressed() {
        // Clearing rate and base64Sign together keeps a later sign-in retry from sending the
        // discarded signature.
        base64Sign = "";
        rate = 0;
        clearSign();
    }

    public void gotoOriginButtonPressed() {
        isGoingToSource = true;
        status = 1;
        loadingVisibility(true);
        setLatAndLon(status);
    }

    public final void setLatAndLon(int status) {
        List<GoogleAPI> googleAPIList = new ArrayList<>();
        GoogleAPI googleAPI = new GoogleAPI();
        googleAPI.setiOfficialTrip(getOfficialTripId());
        googleAPI.setStrUnitID(App.car.getStrUnitId());
        // The object is added to the list before it is filled in. The list holds the same
        // reference, so the setters below still reach what callDistance receives.
        googleAPIList.add(googleAPI);

        MyLocation.getLocation(context);

        // 1 measures driver to origin, 2 driver to destination, and anything else origin to
        // destination.
        if (status == 1) {

            // Uses the last location cached in App.
            googleAPI.setfLatDriver(App.lastLat);
            googleAPI.setfLonDriver(App.lastLng);
            googleAPI.setFlatiOfficialTrip(getOriginLatLng().latitude);
            googleAPI.setfLoniOfficialTrip(getOriginLatLng().longitude);
           callDistance(googleAPIList,status);

        } else if (status == 2) {
            googleAPI.setfLatDriver(App.lastLat);
            googleAPI.setfLonDriver(App.lastLng);
            googleAPI.setFlatiOfficialTrip(getDestinationLatLng().latitude);
            googleAPI.setfLoniOfficialTrip(getDestinationLatLng().longitude);
            callDistance(googleAPIList,status);

        } else {
            googleAPI.setfLatDriver(getOriginLatLng().latitude);
            googleAPI.setfLonDriver(getOriginLatLng().longitude);
            googleAPI.setFlatiOfficialTrip(getDestinationLatLng().latitude);
            googleAPI.setfLoniOfficialTrip(getDestinationLatLng().longitude);
            callDistance(googleAPIList,status);

        }
    }

    public void gotoDestinationButtonPressed() {
        isGoingToSource = false;
        status = 2;
        loadingVisibility(true);
        setLatAndLon(status);
    }

    public final BroadcastReceiver mapBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            receivedBroadcast(intent);
        }
    };

    public final void receivedBroadcast(Intent intent) {
        // Success and failure are both forwarded, so getExtras must cope with missing duration and
        // distance. matches() takes a regex, so each dot in the action matches any character.
        if (intent.getAction().matches("android.intent.action.map_result_ok") ||
                intent.getAction().matches("android.intent.action.map_result_fail")) {
            getExtras(intent.getStringExtra("duration"), intent.getStringExtra("distance"));
        }
    }

    public void viewStopped() {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            // Catching it makes repeated stops harmless.
            context.unregisterReceiver(mapBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }
    }

}
