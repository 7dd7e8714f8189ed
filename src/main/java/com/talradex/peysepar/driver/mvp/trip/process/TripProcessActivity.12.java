package com.talradex.peysepar.driver.mvp.trip.process;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.dialog.DialogSignature;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.CaptureImage;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.zarinpal.ewallets.purchase.ZarinPal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripProcessActivity extends PersianAppCompatActivity {
    public RelativeLayout rl_tripProccess_confirmAzhans;
    public RadioGroup rbg_tripProccess_paymentAzhans;

    public RelativeLayout rl_tripProccess_payment;

    public Button btnPayment;
    public ProgressBar pbPaymantDialog;
    public Context context;

    public TextInputEditText et_description;

    public File extDir;
    public Trip trip;
    public String kindOfMap;
    public int tiCashOrCreditOnline;
    public boolean cameraRequested;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 900001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (cameraRequested) {
                    openCamera();
                } else {
                    openGallery();
                }
            }
        }
    }

    public void peyFree(int amount, String strBankName, String strComment) {
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.PayFre(getOfficialTripId(), amount, strBankName, strComment).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                if (response.code() == 200 && response.body() != null) {
                    rl_tripProccess_payment.setVisibility(View.GONE);
                    rbg_tripProccess_paymentAzhans.setVisibility(View.GONE);
                    rl_tripProccess_confirmAzhans.setVisibility(View.VISIBLE);
                    UpdatePrice(getOfficialTripId(), amount, App.tiCashOrCreditOnline);

                } else {
                    Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Boolean> call, Throwable t) {
                Toaster.shorter(context, "خطا در اتصال اینترنت");
            }
        });

    }

    public final void CallbackHandlerEmdad() {
        Uri uri = getIntent().getData();
        btnPayment.setVisibility(View.VISIBLE);
        pbPaymantDialog.setVisibility(View.GONE);

        if (uri != null) {
            ZarinPal.getPurchase(this).verificationPayment(uri, (isPaymentSuccess, refID, paymentRequest) -> {

                String message;
                if (isPaymentSuccess) {
                    message = " پرداخت با موفقیت انجام شد \n \n کد تراکنش : " +refID;

                    peyFreeEmdad(App.signatureOfficialTrip.getiFare(), refID, "پرداخت هزینه سفر");


                } else {
                    message = "پرداخت شما ناموفق بود";
                }

                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            });
        }
    }

    public final void CallbackHandler() {

        Uri uri = getIntent().getData();
        btnPayment.setVisibility(View.VISIBLE);
        pbPaymantDialog.setVisibility(View.GONE);

        if (uri != null) {
            ZarinPal.getPurchase(this).verificationPayment(uri, (isPaymentSuccess, refID, paymentRequest) -> {

                String message;
                if (isPaymentSuccess) {
                    message = " پرداخت با موفقیت انجام شد \n \n کد تراکنش : " +refID;

                    peyFree(App.signatureOfficialTrip.getiCost(), refID, "پرداخت هزینه سفر");

                    progressLoding(true);
                } else {
                    message = "پرداخت شما ناموفق بود";
                }

                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            });
        }
    }

    public void peyFreeEmdad(int amount, String strBankName, String strComment) {
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.PayFre(getOfficialTripId(), amount, strBankName, strComment).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                if (response.code() == 200 && response.body() != null && response.body()) {
                    progressLoding(true);
                    if (response.body()) {
                        Intent i = new Intent(TripProcessActivity.this, MainActivity.class);
                        startActivity(i);
                        finish();
                        Toaster.shorter(context, " سفر با موفقیت به پایان رسید");

                    }
                    if (isbPassenger()) {

                        if(App.repairMode.equals("end")) {
                            requestFinalEmdadStep(100,"",et_description.getText().toString().trim());
                            Log.d("TripProcessActivity", "onResponse2: ");
                        }
                        else {
                            sendRequestForFinishTrip();

                        }

                        Log.d("TripProcessActivity", "onResponse3: ");
                    } else {
                        Log.d("TripProcessActivity", "onResponse4: ");
                        FragmentManager fragM = getSupportFragmentManager();

                        Fragment frag = fragM.findFragmentByTag("dialogSignaturePeyment");
                        if (frag != null) {
                            fragM.beginTransaction().remove(frag).commit();
                            Log.d("TripProcessActivity", "onResponse5: ");

                        }
                        DialogSignature.OnClickDialog onClickDialog = (bitmap, rate1) -> {
                            rate = (int) rate1;
                            getRateAndFinishTripEmdad(bitmap, rate);
                        };
                        DialogSignature signature = new DialogSignature(TripProcessActivity.this, onClickDialog);
                        signature.show(fragM, "dialogSignaturePeyment");

                    }
                } else {
                    Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Boolean> call, Throwable t) {
                Toaster.shorter(context, "خطا در اتصال اینترنت");
            }
        });

    }
    public static int rate;

    public FileOutputStream fileoutputstream;

    public final void createFile(File filedir, String filename, ByteArrayOutputStream bos) {

        if (!filedir.exists()) {
            filedir.mkdirs();
        }
        String newName = filename.replace(' ', '_');
        File mypath = new File(filedir, newName);
        try {
            extDir.createNewFile();
            fileoutputstream = new FileOutputStream(mypath);
            bos.writeTo(fileoutputstream);
            fileoutputstream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        galleryAddPic(mypath.getAbsoluteFile());
    }

    public final void galleryAddPic(File mCurrentPhotoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath.toString());
        Uri contentUri = Uri.fromFile(f);
        CaptureImage.saveImageToGallery(context.getContentResolver(), mCurrentPhotoPath.toString());
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    public static int ACTION_Details_PERMISSION_REQUEST_CODE = 5470;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            kindOfMap = "destination";
            showLocationDialog(kindOfMap);
        }
        if (requestCode == TripProcessActivity.ACTION_Details_PERMISSION_REQUEST_CODE) {
            Toaster.longer(this, "توضیحات با موفقیت ویرایش گردید");
        }

    }

    @Override
    public void onBackPressed() {
        backPressed();
    }


    public boolean bHasTip, bHasPayedTip, smsClicked;
    public Button btn5, btn10, btn15, btnIncrease, btnDecrease;
    public Button btnPay, btnCancel;
    public ProgressBar pbPay;
    public TextView txtFee;
    public int tip;

    public final void showPayTipSheet() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.layout_pay_tip_bottom_sheet);
        btn5 = dialog.findViewById(R.id.btn_5);
        btn10 = dialog.findViewById(R.id.btn_10);
        btn15 = dialog.findViewById(R.id.btn_15);
        btnIncrease = dialog.findViewById(R.id.btn_increase_tip);
        btnDecrease = dialog.findViewById(R.id.btn_decrease_tip);
        btnPay = dialog.findViewById(R.id.btn_pay);
        btnCancel = dialog.findViewById(R.id.btn_cancel);
        pbPay = dialog.findViewById(R.id.progress_pay);
        txtFee = dialog.findViewById(R.id.txt_fee);


        tip = 5;
        txtFee.setText(tip + " هزار تومان ");
        btn5.setOnClickListener(v -> {
            tip = 5;
            txtFee.setText(tip + " هزار تومان ");
        });
        btn10.setOnClickListener(v -> {
            tip = 10;
            txtFee.setText(tip + " هزار تومان ");

        });
        btn15.setOnClickListener(v -> {
            tip = 15;
            txtFee.setText(tip + " هزار تومان ");

        });
        btnIncrease.setOnClickListener(v -> {
            tip = tip + 1;
            txtFee.setText(tip + " هزار تومان ");

        });
        btnDecrease.setOnClickListener(v -> {
            if (tip - 1 > 0) {
                tip = tip - 1;
                txtFee.setText(tip + " هزار تومان ");
            }

        });

        btnPay.setOnClickListener(v -> {
            Cache.set("TIP", tip * 1000);

            GetDriverNameBank();

            pbPay.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            Cache.set("TIP_HAS", bHasTip);

        });

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            ((Activity) context).finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });
        dialog.show();
    }

    public final void showPayTipSheet2() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        dialog.setContentView(R.layout.layout_pay_tip_bottom_sheet);
        btn5 = dialog.findViewById(R.id.btn_5);
        btn10 = dialog.findViewById(R.id.btn_10);
        btn15 = dialog.findViewById(R.id.btn_15);
        btnIncrease = dialog.findViewById(R.id.btn_increase_tip);
        btnDecrease = dialog.findViewById(R.id.btn_decrease_tip);
        btnPay = dialog.findViewById(R.id.btn_pay);
        btnCancel = dialog.findViewById(R.id.btn_cancel);
        pbPay = dialog.findViewById(R.id.progress_pay);
        txtFee = dialog.findViewById(R.id.txt_fee);

        tip = 5;
        txtFee.setText(tip + " هزار تومان ");
        btn5.setOnClickListener(v -> {
            tip = 5;
            txtFee.setText(tip + " هزار تومان ");
        });
        btn10.setOnClickListener(v -> {
            tip = 10;
            txtFee.setText(tip + " هزار تومان ");

        });
        btn15.setOnClickListener(v -> {
            tip = 15;
            txtFee.setText(tip + " هزار تومان ");

        });
        btnIncrease.setOnClickListener(v -> {
            tip = tip + 1;
            txtFee.setText(tip + " هزار تومان ");

        });
        btnDecrease.setOnClickListener(v -> {
            if (tip - 1 > 0) {
                tip = tip - 1;
                txtFee.setText(tip + " هزار تومان ");
            }

        });

        btnPay.setOnClickListener(v -> {
            dialog.dismiss();
            trip.setiFare(trip.getiFare() + tip * 1000);
            bHasPayedTip = true;
            Cache.set("TIP", tip * 1000);
            Cache.set("TIP_HAS_PAYED", bHasPayedTip);
            if (smsClicked) {
                Toast.makeText(context, "لینک پرداخت با موفقیت برای شما ارسال گردید", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                GetNameBankPakhsh();

            }
        });

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            ((Activity) context).finish();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        });
        dialog.show();
    }

}
