/*
 * Lets a driver register a delivery trip from a scanned QR code. Tapping the image or the scan
 * button opens a scanner activity with request code 1. The returned text is sent to the server to
 * be decrypted; on success the response replaces the shared App.QRCode, fills the form and sets
 * isBarcodeScanned. Submitting asks for confirmation, copies the edited fields back into
 * App.QRCode and hands it to the ViewModel, whose integer result reaches checkResultInsert through
 * LiveData. Decryption failures are fed through the same checkResultInsert codes, so both server
 * calls share one set of messages.
 */
package com.talradex.peysepar.driver.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.model.QRCode;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodeActivity extends AppCompatActivity {

    private final static String TAG = "QRCodeActivity";

    public AlertDialog dialog;

    //views
    public AppCompatButton btn_submit, btn_qrCode;
    public CardView layout_qrCode;
    public LinearLayout linear_details;
    public EditText edt_subscribeCode, edt_family, edt_name, edt_mobile, edt_address, edt_fee, edt_rent, edt_comment;
    public AppCompatImageView img_qrCode;

    public QRCodeActivityViewModel viewModel;

    /**
     * Starts false and is set true only when a decryption response has iResult 0; submit refuses
     * to send while it is false, so a trip can only be inserted after a successful scan in this
     * activity instance.
     */
    public Boolean isBarcodeScanned = false;

    public int RESULT_ACTIVITY = 102030;

    //values taken from the decoded qr code
    public int iMobileDomain;
    /**
     * Together with iMobileDomain, holds the identifiers from the last decrypted code; submit
     * writes them back into App.QRCode just before sending.
     */
    public int iOrderNum;
    public String strPassengerCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        findViews();
        setListener();

        // ViewModelProvider keeps the same instance across configuration changes; the observer is
        // tied to this activity's lifecycle, so results are only delivered while it is at least
        // started.
        viewModel = new ViewModelProvider(this).get(QRCodeActivityViewModel.class);
        // observe whether the trip was inserted or not
        final Observer<Integer> obsrvInsertTrip = new Observer<Integer>() {
            @Override
            public void onChanged(Integer Result) {
                checkResultInsert(Result);
            }
        };
        viewModel.loadingUserResultInsert.observe(this, obsrvInsertTrip);

    }

    /**
     * Turns a result code into feedback: -5 and -4 show toasts, -2 opens a dialog, 0 only logs,
     * any positive value counts as success and any other negative gets an error toast. Codes come
     * from the insert LiveData and also straight from checkValueOfQRCode. Example: 37 clears the
     * stored location and address, confirms and closes; -1 reaches default but fails result > 0,
     * so only the error toast shows.
     */
    private void checkResultInsert(Integer result) {
        switch (result) {
            case -5 -> Toast.makeText(getApplicationContext(), R.string.server_failed, Toast.LENGTH_SHORT).show();
            // In this dialog the positive button closes this activity, while the negative one
            // dismisses the dialog and starts MainActivity.
            case -2 -> {

                AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeActivity.this);
                builder.setMessage("خطا در ثبت سرویس لطفا مقادیر را کنترل نمایید...");
                builder.setPositiveButton("تلاش مجدد", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

                builder.setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Intent intent = new Intent(QRCodeActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });

                AlertDialog alertDialog = builder.create();

                alertDialog.show();
            }
            case -4 -> Toast.makeText(getApplicationContext(), R.string.connection_failed, Toast.LENGTH_SHORT).show();
            // A result of 0 neither closes the screen nor shows a message; it only logs the
            // passenger code of the shared App.QRCode.
            case 0 -> Log.d(TAG, "checkResultInsert: " + App.QRCode.strPassengerCode);
            default -> {
                if (result > 0) {
                    // Resets the shared location and address that decryption filled in, so they no
                    // longer hold this trip's destination once the screen closes.
                    App.lastLat = 0.0;
                    App.lastLng = 0.0;
                    App.ADDRESS = "";
                    Toast.makeText(QRCodeActivity.this, "سرویس با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(QRCodeActivity.this, "خطا در ثبت سرویس لطفا مقادیر را کنترل نمایید...", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void findViews() {

        btn_qrCode = findViewById(R.id.btn_qrCode);
        layout_qrCode = findViewById(R.id.layout_qrCode);
        linear_details = findViewById(R.id.linear_details);
        edt_subscribeCode = findViewById(R.id.edt_subscribeCode);
        edt_family = findViewById(R.id.edt_family);
        edt_name = findViewById(R.id.edt_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_address = findViewById(R.id.edt_address);
        edt_fee = findViewById(R.id.edt_fee);
        edt_rent = findViewById(R.id.edt_rent);
        edt_comment = findViewById(R.id.edt_comment);
        btn_submit = findViewById(R.id.btn_submit);
        img_qrCode = findViewById(R.id.img_qrCode);

    }

    private void setListener() {

        // Both the QR image and the scan button launch the same scanner with request code 1, which
        // onActivityResult matches.
        img_qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QRCodeActivity.this, ScanQRCodeActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        btn_qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QRCodeActivity.this, ScanQRCodeActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QRCodeActivity.this);
                builder.setMessage("آیا مطمئن به ثبت سرویس می باشید؟");
                builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Form values are written onto the shared App.QRCode in place, so the
                        // object returned by decryption is sent back with the driver's edits; the
                        // unit id comes from App.car and the coordinates from App.lastLat and
                        // App.lastLng.
                        App.QRCode.setStrDestinationAddress("" + edt_address.getText().toString());
                        App.QRCode.setStrUnitID(App.car.getStrUnitId());
                        // The shared coordinates are doubles narrowed to float here, keeping only
                        // about seven significant digits.
                        App.QRCode.setfDLat((float) App.lastLat);
                        App.QRCode.setfDLon((float) App.lastLng);
                        App.QRCode.setStrApplicantName("" + edt_name.getText().toString());
                        App.QRCode.setStrApplicantFamily("" + edt_family.getText().toString());
                        App.QRCode.setStrApplicantMobile("" + edt_mobile.getText().toString());
                        App.QRCode.setStrComment("" + edt_comment.getText().toString());
                        // An empty fee or rent field is sent as 0. Any other text must parse as an
                        // int, or nothing is sent.
                        try {
                            App.QRCode.setiFare(edt_fee.getText().toString().isEmpty() ? 0 : Integer.parseInt(edt_fee.getText().toString()));
                            App.QRCode.setiDeliveryTaxi(edt_rent.getText().toString().isEmpty() ? 0 : Integer.parseInt(edt_rent.getText().toString()));
                        } catch (NumberFormatException e) {
                            Toast.makeText(QRCodeActivity.this, "مبلغ وارد شده معتبر نیست", Toast.LENGTH_SHORT).show();
                            // Returning leaves the text fields already copied onto App.QRCode in
                            // place; since the dialog closes, the driver can correct the amount
                            // and submit again.
                            return;
                        }

                        // The decrypted identifiers are reapplied only after a successful scan,
                        // then the whole object is posted; the outcome arrives later through
                        // loadingUserResultInsert.
                        if (isBarcodeScanned) {
                            Log.d(TAG, "onClick2: ");
                            App.QRCode.setiMobileDomain(iMobileDomain);
                            App.QRCode.setiOrderNum(iOrderNum);
                            App.QRCode.setStrPassengerCode("" + strPassengerCode);

                            viewModel.insertTripByQrCode(App.QRCode);
                        } else {
                            Toast.makeText(QRCodeActivity.this, "خطا در اسکن بارکد", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                builder.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                });
                AlertDialog alertDialog = builder.create();

                alertDialog.show();
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled; a cancelled scan or absent data leaves the form as it
        // was.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String qrCode = data.getStringExtra("QR_CODE");
                    Log.d(TAG, "onActivityResult: " + qrCode);
                    checkValueOfQRCode(qrCode);

                }
            }

        }
    }

    /**
     * Callbacks update views directly, which works because Retrofit on Android delivers them on
     * the main thread.
     */
    public void checkValueOfQRCode(String QRCode) {

        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<QRCode> call = apiService.PM_DecryptQRCode(QRCode);
        call.enqueue(new Callback<com.talradex.peysepar.driver.model.QRCode>() {
            @Override
            public void onResponse(Call<com.talradex.peysepar.driver.model.QRCode> call, Response<com.talradex.peysepar.driver.model.QRCode> response) {
                if (response.code() == 200) {
                    Log.d(TAG, "onResponse: " + response.body().getiResult());

                    // A non-zero iResult in a 200 response means the code was not accepted, and
                    // gets the same -2 dialog as a failed insert.
                    if (response.body().getiResult() != 0) {

                        checkResultInsert(-2);
                        Log.d(TAG, "onResponse2: ");

                    } else {

                        // The decrypted object becomes the shared App.QRCode that submit later
                        // edits and sends, so fields the form does not show go back to the server
                        // unchanged.
                        App.QRCode = response.body();

                        layout_qrCode.setVisibility(View.GONE);
                        linear_details.setVisibility(View.VISIBLE);

                        isBarcodeScanned = true;

                        iMobileDomain = App.QRCode.iMobileDomain;
                        iOrderNum = App.QRCode.iOrderNum;
                        strPassengerCode = App.QRCode.strPassengerCode;

                        edt_subscribeCode.setText(strPassengerCode);
                        edt_mobile.setText(App.QRCode.getStrApplicantMobile());
                        edt_name.setText(App.QRCode.getStrApplicantName());
                        edt_family.setText(App.QRCode.getStrApplicantFamily());
                        App.ADDRESS = App.QRCode.getStrDestinationAddress();
                        // The destination goes into the shared location fields, not only the form,
                        // because submit reads coordinates from App.lastLat and App.lastLng rather
                        // than from any view.
                        App.lastLat = App.QRCode.getfDLat();
                        App.lastLng = App.QRCode.getfDLon();
                        edt_address.setText(App.ADDRESS);

                        // Amounts are shown as plain integer text, e.g. a fare of 0 appears as
                        // "0", which the submit parser reads back as 0.
                        edt_fee.setText("" + App.QRCode.getiFare());
                        edt_rent.setText("" + App.QRCode.getiDeliveryTaxi());

                        edt_comment.setText(App.QRCode.getStrComment());

                    }

                } else {
                    // Any HTTP status other than 200 is treated like a rejected code.
                    checkResultInsert(-2);
                }


            }

            @Override
            public void onFailure(Call<com.talradex.peysepar.driver.model.QRCode> call, Throwable t) {
                // A network or conversion failure reuses the -5 server-failure toast.
                checkResultInsert(-5);
            }
        });


    }


}
