/*
 * Shows and edits a driver's profile screen: name, plate, card number, the traffic and even/odd
 * switches, account balances, and two photos (driver and car). onCreate binds the views, fills
 * them from Cache and App.car, asks the server for the account status, and registers two result
 * launchers. Tapping a photo sets status to 0 (driver) or 1 (car) and opens a camera/gallery
 * dialog. The chosen launch sets requestCode, and the shared result handler uses requestCode and
 * status to decode the picture, encode it as Base64 PNG and upload it through requestImageUpdate.
 * The save button sends the card number and switch states through saveTrafficPlan and, on success,
 * copies them into App.car before closing.
 */
package com.talradex.peysepar.driver.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Caller;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.Car;
import com.talradex.peysepar.driver.model.CreditSetRequest;
import com.talradex.peysepar.driver.model.DriverAccountStatus;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends PersianAppCompatActivity {

    private static final String TAG = "ProfileActivity";
    private String pathProfilephoto;
    public Bitmap bmProfile, bmCarProfile;
    public CardView cardView11;
    public CircularImageView ivProfilePic;
    public ImageView ivCarProfile;
    public TextView tvCarModel;
    public Toolbar toolbar;
    /**
     * Which image the next picker result applies to: 0 for the driver photo, 1 for the car photo.
     * The image click listeners set it before showDialog; it is -1 until one is tapped, and while
     * it is -1 a result updates neither image.
     */
    public int status = -1;
    public ProgressBar pbImage, pb_sav_plan;
    public Car car = new Car();
    public Button btn_save_plan;
    public Context context;
    public TextView tvPelakIR, tvPelak, tv_profile_Debit, tv_profile_Credit, tv_profile_MaxCredit,
            tvDriverName;
    /**
     * Absolute path of the temp file created by openCamera; the camera writes there through
     * EXTRA_OUTPUT, and the result handler decodes the bitmap and reads EXIF from this same path.
     */
    public String imageName = "";
    public LabeledSwitch switchEvenAndOdd, switchTraffic;
    public AppCompatEditText cardNumber;
    /**
     * Marks which launch is pending so the single StartActivityForResult callback can tell them
     * apart: 900001 for camera, 900002 for gallery. It is written just before each launch and read
     * when the result arrives.
     */
    private int requestCode = 0;
    public FloatingActionButton fb_sms, fb_call;
    public Button bt_profile_ChargingMoney;
    public static final int CAMERA_REQUESTDriver = 1;
    /**
     * Both launchers are registered in onCreate, before the activity starts; the first serves both
     * the camera and gallery intents, the second asks for the CAMERA permission.
     */
    public ActivityResultLauncher<Intent> someActivityResultLauncher;
    public ActivityResultLauncher<String> premissionResultLauncher;
    /**
     * True only when the camera was chosen in the dialog; showCameraPermission checks it so that a
     * later permission grant opens the camera only for a camera request.
     */
    public boolean cameraRequested = false;

    @SuppressLint({"InlinedApi", "ResourceAsColor", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_profile1);
        // Must run before anything below: it sets context and finds every view that the following
        // lines and GetDriverAccountStatus's callback write to.
        bindView();
        // 1 is View.LAYOUT_DIRECTION_RTL, forcing right-to-left layout for the whole window.
        getWindow().getDecorView().setLayoutDirection(1);
        setTitle(Cache.getString(Cache.name));
        // Runs asynchronously; the balance texts are filled in only when the response arrives.
        GetDriverAccountStatus(App.car.getStrUnitId());
        setSupportActionBar(findViewById(R.id.TOOLBAR));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvDriverName.setText(Cache.getString(Cache.name));


        toolbar = findViewById(R.id.TOOLBAR);

        // The navigation icon exists only because home-as-up display was enabled just above; it is
        // tinted with colorAccent.
        Drawable drawable = toolbar.getNavigationIcon();
        drawable.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        try {
            // The cached plate string is split on single spaces; part 4 goes to tvPelakIR, and
            // parts 2, 1 and 0 are joined in that order. For "a b c d e" this shows "e" and "c b
            // a", and part 3 is not shown. Fewer than five parts throw, and the catch shows dash
            // placeholders instead.
            String[] carNumbers = Cache.getString(Cache.carNumber).split(" ");
            tvPelakIR.setText(carNumbers[4]);
            tvPelak.setText(
                    (carNumbers[2] + " " + carNumbers[1] + " " + carNumbers[0])
            );
        } catch (Exception ignored) {
            tvPelakIR.setText("--");
            tvPelak.setText("-- - ---");
        }



         // The switches start from the values stored on App.car, so the screen reflects the last
         // successful save.
         if (App.car.isbHasEvenoddb()) {
            switchEvenAndOdd.setOn(true);
        } else {
            switchEvenAndOdd.setOn(false);
        }
         if (App.car.isbHastrafficLoc()) {
            switchTraffic.setOn(true);
        } else {
            switchTraffic.setOn(false);
        }

        cardNumber.setText(App.car.getStrCreditID());
        tvCarModel.setText(Cache.getString(Cache.gpsTypeComment));


        try {
            String url = Cache.getString(Cache.profileUrl);
            // Memory and network caching are both turned off, so a picture uploaded from this
            // screen is fetched fresh and not read from a cache. The placeholder also serves as
            // the error image. Any exception while setting up the loads is swallowed, so the rest
            // of the screen still initialises.
            Picasso.get().load(url).placeholder(R.drawable.ic_account).error(R.drawable.ic_account).fit().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(ivProfilePic);

            String carPath = Cache.getString(Cache.carUrl);
            Picasso.get().load(carPath).placeholder(R.drawable.car_no_image).error(R.drawable.car_no_image).fit().memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(ivCarProfile);
        } catch (Exception ignored) {
        }





        setOnListener();
        HandleActivityResult();
        HandlePermissionResult();
    }


    private void HandlePermissionResult() {
        premissionResultLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // Calling showCameraPermission again rechecks the permission and opens the
                    // camera only if cameraRequested is set.
                    if (isGranted) showCameraPermission();
                });
    }


    private void HandleActivityResult() {
        someActivityResultLauncher= registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled or failed picker returns a code other than RESULT_OK and is
                    // ignored, leaving both images and the server as they were.
                    if (result.getResultCode()== Activity.RESULT_OK){
                        if(requestCode== 900001){

                            // The camera reply carries no image data because EXTRA_OUTPUT was
                            // given; the full-size photo is read from the file at imageName.
                            Bitmap b = BitmapFactory.decodeFile(imageName);
                                try {
                                ExifInterface ei = new ExifInterface(imageName);
                                // Cameras often store the picture unrotated and record the turn in
                                // EXIF. Only the 90, 180 and 270 tags are undone here; every other
                                // value, including undefined, keeps the bitmap as decoded.
                                int orientation = ei .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_UNDEFINED);

                                switch (orientation) {
                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        b = rotateImage(b, 90);
                                        break;

                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        b = rotateImage(b, 180);
                                        break;

                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        b = rotateImage(b, 270);
                                        break;
                                }
                                // status picks the target. 0 updates the driver photo and also
                                // saves a copy to the shared Pictures folder. 1 updates the car
                                // photo and shows pbImage until the upload answers.
                                if (status == 0) {

                                    bmProfile = b;
                                    ivProfilePic.setImageBitmap(bmProfile);

                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                                    if (bmProfile != null) {
                                        // PNG is lossless, so the quality argument 100 has no
                                        // effect; the bytes are then Base64 encoded into the
                                        // request body.
                                        bmProfile.compress(Bitmap.CompressFormat.PNG, 100, baos);

                                        // Only one image field carries data; the other is sent as
                                        // an empty string, alongside the mobile and id read from
                                        // Cache.
                                        Car car = new Car();
                                        car.setStrMobile(Cache.getString(Cache.mobile));
                                        car.setStrUnitId(Cache.getString(Cache.id));
                                        car.setProfileImg(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                                        car.setProfileCar("");
                                        requestImageUpdate(car);

                                        // Written after the upload is queued; the fixed name
                                        // B_544.png means each new driver photo replaces the
                                        // previous saved copy.
                                        createFile(new File(Environment.getExternalStorageDirectory(), "Pictures/Peysepar Driver"), "B_544.png", baos);
                                        Log.i(TAG, "onActivityResult: " + "bmProfile " + bmProfile);
                                    }
                                } else if (status == 1) {

                                    pbImage.setVisibility(View.VISIBLE);

                                    bmCarProfile = b;
                                    ivCarProfile.setImageBitmap(bmCarProfile);

                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                                    if (bmCarProfile != null) {
                                        bmCarProfile.compress(Bitmap.CompressFormat.PNG, 100, baos);

                                        Car car = new Car();
                                        car.setStrMobile(Cache.getString(Cache.mobile));
                                        car.setStrUnitId(Cache.getString(Cache.id));
                                        car.setProfileCar(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                                        car.setProfileImg("");
                                        requestImageUpdate(car);

                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }else if (requestCode==900002){
                            // The gallery returns a content Uri in the result intent; when either
                            // the intent or its Uri is missing, nothing happens.
                            if(result.getData()!=null) {
                                if (result.getData().getData()!=null){

                            try {
                                // Unlike the camera path, no EXIF rotation is applied to gallery
                                // images.
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getData().getData());
                                if (status == 0) {
                                    bmProfile = bitmap;
                                    ivProfilePic.setImageBitmap(bmProfile);

                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    if (bmProfile != null) {
                                        bmProfile.compress(Bitmap.CompressFormat.PNG, 100, baos);

                                        Car car = new Car();
                                        car.setStrMobile(Cache.getString(Cache.mobile));
                                        car.setStrUnitId(Cache.getString(Cache.id));
                                        car.setProfileImg(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                                        car.setProfileCar("");
                                        requestImageUpdate(car);

                                        createFile(new File(Environment.getExternalStorageDirectory(), "Pictures/Peysepar Driver"), "B_544.png", baos);
                                        Log.i(TAG, "onActivityResult: " + "bmProfile " + bmProfile);
                                    }
                                } else if (status == 1) {

                                    pbImage.setVisibility(View.VISIBLE);

                                    bmCarProfile = bitmap;
                                    ivCarProfile.setImageBitmap(bmCarProfile);

                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                                    if (bmCarProfile != null) {
                                        bmCarProfile.compress(Bitmap.CompressFormat.PNG, 100, baos);

                                        Car car = new Car();
                                        car.setStrMobile(Cache.getString(Cache.mobile));
                                        car.setStrUnitId(Cache.getString(Cache.id));
                                        car.setProfileCar(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                                        car.setProfileImg("");
                                        requestImageUpdate(car);

                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                         } }
                    }

                }
                }
        );
    }

    /**
     * Returns a new bitmap with the matrix rotation applied; with filter set to true the pixels
     * are smoothed. A 4000x3000 source turned by 90 gives a 3000x4000 result.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }



    private void setOnListener() {
        // Each image click records its target in status before opening the shared picker dialog.
        ivCarProfile.setOnClickListener(c -> {
            status = 1;
            showDialog();
        });

        ivProfilePic.setOnClickListener(c -> {
            status = 0;
            showDialog();
        });

        btn_save_plan.setOnClickListener(r -> {
            if (cardNumber.getText().length() != 16) {
                Toast.makeText(context, "شماره کارت معتبر نیست", Toast.LENGTH_SHORT).show();
            }
            saveTrafficPlan();
        });

        bt_profile_ChargingMoney.setOnClickListener(v -> {
            // Closes this screen and opens ChargingMoneyActivity, so backing out of the charging
            // screen does not return here.
            finish();
            startActivity(new Intent(this, ChargingMoneyActivity.class));
        });

        fb_call.setOnClickListener(v -> {
            // Both buttons contact the name and mobile stored on App.car through Caller.
            Caller.callTo(context, App.car.getStrFullName(), App.car.getStrMobile());
        });

        fb_sms.setOnClickListener(v -> {
            Caller.sendSmsTo(context, App.car.getStrFullName(), App.car.getStrMobile());
        });

    }

    private void saveTrafficPlan() {
        // The button is hidden while the request is in flight, so it cannot be submitted a second
        // time; both callbacks show it again.
        btn_save_plan.setVisibility(View.GONE);
        pb_sav_plan.setVisibility(View.VISIBLE);
        CreditSetRequest request = new CreditSetRequest();
        request.setStrUnitId(App.car.getStrUnitId());
        request.setStrCreditID(cardNumber.getText().toString());
        // Flags are only ever set to true here; an off switch leaves the field at whatever value
        // CreditSetRequest starts with.
        if (switchTraffic.isOn()) {
            request.setbHastrafficLoc(true);
        }
        if (switchEvenAndOdd.isOn()) {
            request.setbHasEvenoddb(true);
        }
        ApiClient.getClient().create(ApiService.class).SetTrafficAndbHasEvenoddb(request).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                pb_sav_plan.setVisibility(View.GONE);
                btn_save_plan.setVisibility(View.VISIBLE);
                // The server answers with an Integer: 1 means saved, 0 means refused, and any
                // other value shows no message and leaves the screen open.
                if (response.code() == 200 && response.body() != null) {

                    if (response.body() == 1) {
                        Toaster.shorter(context, "با موفقیت انجام شد");

                        // App.car is updated only after the server confirms, and it is copied from
                        // the request so it matches what was sent.
                        App.car.setbHastrafficLoc(request.bHastrafficLoc);
                        App.car.setbHasEvenoddb(request.bHasEvenoddb);
                        App.car.setStrCreditID(cardNumber.getText().toString());
                        finish();

                    } else if (response.body() == 0) {
                        Toaster.shorter(context, "انجام نشد");
                    }
                } else {
                    Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");

                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                pb_sav_plan.setVisibility(View.GONE);
                btn_save_plan.setVisibility(View.VISIBLE);
                Toaster.shorter(context, "خطا در اتصال با اینترنت");
            }
        });
    }

    private void bindView() {
        // Assigned first because listeners, dialogs and callbacks throughout this class use
        // context rather than this.
        context = this;
        ivProfilePic = findViewById(R.id.ivProfilePic);
        tvCarModel = findViewById(R.id.tvCarModel);
        ivCarProfile = findViewById(R.id.ivCarProfile);
        pbImage = findViewById(R.id.pbImage);
        pb_sav_plan = findViewById(R.id.PROGRESS_BAR_SAVE_PLAN);
        btn_save_plan = findViewById(R.id.BUTTON_SAVE_PLAN);
        tvPelakIR = findViewById(R.id.tvPelakIR);
        tvPelak = findViewById(R.id.tvPelak);
        cardView11 = findViewById(R.id.cardView11);

        switchEvenAndOdd = findViewById(R.id.switchEvenAndOdd);
        switchTraffic = findViewById(R.id.switchTraffic);

        tvDriverName = findViewById(R.id.txt_driver_name);
        tv_profile_Debit = findViewById(R.id.tv_profile_Debit);
        tv_profile_Credit = findViewById(R.id.tv_profile_Credit);
        tv_profile_MaxCredit = findViewById(R.id.tv_profile_MaxCredit);

        fb_sms = findViewById(R.id.fb_sms);
        fb_call = findViewById(R.id.fb_call);

        bt_profile_ChargingMoney = findViewById(R.id.bt_profile_ChargingMoney);

        switchTraffic.setOnToggledListener((labeledSwitch, isOn) -> {
        });


        // When App.appUsage is 1, the card view is hidden.
        if (App.appUsage == 1) cardView11.setVisibility(View.GONE);

        cardNumber = findViewById(R.id.cardNumber);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the toolbar up arrow; it goes back like the system back button,
        // after starting any shared-element return transition.
        if (id == android.R.id.home) {

            supportFinishAfterTransition();
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Makes sure the folder exists, writes the encoded bytes into it, then asks the media scanner
     * to index the file. A failed write is only logged, and the scan request is still sent.
     */
    private void createFile(File wallpaperDirectory, String imageName, ByteArrayOutputStream bitmap) {
        if (!wallpaperDirectory.exists()) {
            // have the object build the directory structure, if needed.
            wallpaperDirectory.mkdirs();
        }

        // Spaces in the name become underscores, so "my pic.png" is saved as "my_pic.png".
        imageName = imageName.replace(' ', '_');


        // create a File object for the output file
        File outputFile = new File(wallpaperDirectory, imageName);
        try {
            Environment.getExternalStorageDirectory().createNewFile();


            // try-with-resources closes the stream even when write throws.
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                fos.write(bitmap.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "createFile: " + outputFile.getAbsoluteFile());
        galleryAddPic(outputFile.getAbsoluteFile());

    }

    // asks the media scanner to index the saved image so it shows up in the gallery
    private void galleryAddPic(File mCurrentPhotoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath.toString());
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public void showDialog() {
        // Builds a title-less dialog from gallerydialog with camera and gallery choices; both
        // labels get the typeface loaded from the 1.ttf asset.
        final Dialog dialog;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gallerydialog);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "1.ttf");

        LinearLayout layoutGallery = dialog.findViewById(R.id.linearGallery);
        TextView txtChooseFromCamera = dialog.findViewById(R.id.txt_choose_from_camera);
        txtChooseFromCamera.setTypeface(typeface);

        LinearLayout layoutCamera = dialog.findViewById(R.id.linearcamera);
        layoutCamera.setOnClickListener(v -> {
            // With CAMERA already granted, the camera opens at once; otherwise cameraRequested is
            // set so the permission callback knows to open the camera after a grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                cameraRequested = true;
                showCameraPermission();
            }
            dialog.dismiss();
        });
        TextView txtChooseFromGallery = dialog.findViewById(R.id.txt_choose_from_gallery);
        txtChooseFromGallery.setTypeface(typeface);

        layoutGallery.setOnClickListener(v -> {
            // The gallery choice requests no runtime permission here, so the flag is cleared and
            // the picker opens directly.
            cameraRequested = false;
            openGallery();
            dialog.dismiss();
        });

        dialog.show();

    }

    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        requestCode=900002;
        someActivityResultLauncher.launch(intent);
    }


    private void showCameraPermission() {
        // If the permission is already granted, the camera opens only when cameraRequested is
        // true; otherwise the permission request is launched, and its answer comes back to the
        // callback in HandlePermissionResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

            if (cameraRequested)openCamera();

            return;
        }
        premissionResultLauncher.launch(Manifest.permission.CAMERA);
    }

    private void openCamera() {
        // The prefix is "JPEG" plus a random int, which may be negative; createTempFile adds its
        // own unique digits and always creates a new file, so an earlier shot is not overwritten.
        String imageFileName = "JPEG" + new Random().nextInt();
        try {
            // getExternalFilesDir is app-specific storage, so creating the file there needs no
            // storage permission.
            File image = File.createTempFile(imageFileName, ".jpg",
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES));

            // path of the captured photo, read back when the camera returns
            imageName = image.getAbsolutePath();
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app gets a content Uri from FileProvider; the authority string must match
            // a provider configured for this app, or getUriForFile throws.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                    "com.talradex.peysepar.driver.fileprovider", image));
            requestCode=900001;
            someActivityResultLauncher.launch(cameraIntent);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
            } else {
                Toast.makeText(context, "درصورت عدم دسترسی به دوربین مجاز به استفاده از آن نمی باشید", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads one Base64 image, and pbImage is hidden on every outcome. Only a body of exactly "1"
     * counts as success and sets MainActivity.reset; any other body, a null body or an HTTP error
     * shows the server error toast.
     */
    private void requestImageUpdate(Car car) {


        ApiClient.getClient().create(ApiService.class).changProfileImg(car).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                pbImage.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().equals("1")) {

                            MainActivity.reset = true;

                            Toaster.shorter(context, getString(R.string.successfulPictureUpdated));
                        } else {
                            Toaster.shorter(context, getString(R.string.serverError));
                            pbImage.setVisibility(View.GONE);
                        }
                    } else {
                        Toaster.shorter(context, getString(R.string.serverError));
                        pbImage.setVisibility(View.GONE);
                    }
                } else {
                    Toaster.shorter(context, getString(R.string.serverError));
                    pbImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toaster.shorter(context, getString(R.string.connectionError));
                pbImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches debit, credit and max credit for the unit and writes each into its text view. A zero
     * value shows a fixed message; any other value is passed through Converter.seprator with a
     * currency suffix. An unsuccessful or empty response leaves the texts as they were.
     */
    private void GetDriverAccountStatus(String StrUnitId) {
        ApiClient.getClient().create(ApiService.class).GetDriverAccountStatus(StrUnitId).enqueue(new Callback<DriverAccountStatus>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<DriverAccountStatus> call, Response<DriverAccountStatus> response) {

                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().iDebit == 0) {
                        tv_profile_Debit.setText("بدهکاری ندارید");
                    } else {
                        tv_profile_Debit.setText(Converter.seprator(response.body().iDebit) + " تومان ");
                    }

                    if (response.body().iCredit == 0) {
                        tv_profile_Credit.setText("بستانکاری ندارید");
                    } else {
                        tv_profile_Credit.setText(Converter.seprator(response.body().iCredit) + " تومان ");
                    }

                    if (response.body().iMaxCredit == 0) {
                        tv_profile_MaxCredit.setText("اعتبار شما 0 تومان می باشد");
                    } else {
                        tv_profile_MaxCredit.setText(Converter.seprator(response.body().iMaxCredit) + " تومان ");
                    }


                }

            }

            @Override
            public void onFailure(Call<DriverAccountStatus> call, Throwable t) {
                Toaster.shorter(context, getString(R.string.connectionError));
                pbImage.setVisibility(View.GONE);
            }
        });
    }
}
