package com.talradex.peysepar.driver.mvp.trip.process;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.SplashActivity;
import com.talradex.peysepar.driver.customs.DrawView;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.model.Trip;
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Screen for a trip in progress. It adapts its layout to the App.appUsage code and verifies a
 * ZarinPal payment when it is opened with intent data.
 */
public class TripProcessActivity extends PersianAppCompatActivity {

  /**
   * Static fields outlive the activity and are shared by every instance of it.
   */
  public static float rate_dilog;
  public Trip trip;
  public Button btnFinishDialog, btnCancel, btnPayment, BUTTON_FINISH_EMDAD_DIALOG2;
  public ProgressBar pbFinishDialog, PROGRESS_BAR_FINISH_EMDAD__DIALOG2;
  public int tip;
  public static int ACTION_Details_PERMISSION_REQUEST_CODE = 5470;
  public static String imageName = "";
  public final String comment = "";
  public LinearLayout linearLayoutOriginName, linearLayoutDestinationName, linearAcceptTripDate,
      linearRequestTripDate, linearArriveTime, linearDistance, linearUpdateLocation,
      layout_emdad, linearImagerepair, ll_tripProccess_confirmEmda, ly_trip_checkBoxAzhans, linearDistanceNew, txt_cost_pakhsh;
  public RelativeLayout rl_tripProccess_paymentEmdad, rl_tripProccess_payment;
  public CheckBox cb_azhans_getCargo, cb_azhans_getInTrafficZone, cb_azhans_getServive, cb_azhans_bCargo, cb_azhans_bInTrafficZone, cb_azhans_bServive;
  public ImageView img_beforRepair, img_afterRepair;

  public TextView txt_img_befor_type, txt_img_after_type;
  public boolean bHasTip = false, bHasPayedTip = false;
  public boolean smsClicked = false;
  public AlertDialog dialogMain = null;
  public String strBankName, strTerminalID;

  public ProgressBar progbar_tripProccess_emdadPaymet;
  public RadioGroup rbg_tripProccess_paymentEmdad, rbg_tripProccess_paymentAzhans;
  public Button bt_tripProccess_emdadPaymet;
  public ActivityResultLauncher<Intent> someActivityResultLauncher;
  public LinearLayout linearLayoutReadyTripTime;
  public TextView textViewReadyTripTime;
  public LinearLayout linearLayoutButtons;
  public RelativeLayout relativeRatingAzhansDialog;
  public Button buttonGotoOrigin,
      buttonStartRepair,
      buttonGotoDestination,
      buttonEndRepair,
      buttonNextStep,
      btnCancleTrip;
  public TextView textViewOriginName,
      textViewDestinationName,
      textViewRequestTripDate,
      textViewAcceptDriverTripDate,
      textViewDurationOriginToDestination;
  public RelativeLayout rl_tripProccess_confirmEmdad, Relative_signature_emdad;
  public RelativeLayout rl_tripProccess_confirmAzhans;
  public TextView txt_duration_lowerSpeed,
      txt_repair_distance,
      txt_stop_time,
      txt_distance_to_location,
      textViewMoveTimeTrip,
      textViewMoveDistanceTrip,
      textViewStopTimeTrip,
      textViewReturnToOriginTrip,
      textViewBusinessTrip,
      textViewExclusiveTrip,
      textViewTripImportance;
  public float distance;
  public int duration;
  public Button buttonFinishTrip, btn10, btn15, btn5;
  public CheckBox chbox_emdad_public_holiday,
      chbox_emdad_traffic_area,
      chbox_emdad_bad_weather,
      chbox_emdad_mountain_road,
      chbox_emdad_even_odd;
  public String mountain_road;
  /**
   * Passes every received intent on to receivedBroadcast.
   */
  public final BroadcastReceiver mapBroadcastReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          receivedBroadcast(intent);
        }
      };
  public String strCommentEndTrip = "";

  public Boolean bPublicHoliday, bMountainRoad, bBadWeather, bEvenOdd, bSpecialConditions;
  public LinearLayout paymentBox, finalBox;
  public ImageView LayoutPhone;
  public Button btnSendSms;
  public ImageView imageViewPassengerTelephone;
  public Button btnIncrease, btnDecrease;
  public boolean bCargo = false, bServive = false, bInTrafficZone = false;
  public ImageView img_app_direction;
  public ImageView imgDestinationMapDialog,
      imgOriginMapDialog,
      dialog_origin_map,
      dialog_destination_map;
  public Button btn_payTipTrip,
      btn_tripProccess_Invoice_registration;
  public DrawView drawView;
  public RelativeLayout relativeLayoutSignDrawing, RELATIVE_LAYOUT_SIGN_DRAWING_NEW;
  public FloatingActionButton floatingActionButtonClearSign;
  public FloatingActionButton floatingActionButtonClearSignNew;
  public TextInputEditText et_repair_start_time, emdad_mountain_road_edt, et_repair_end_time, et_repair_shop_name, et_Eshterak, et_InsuranceCode, et_Chassis;
  public TextInputEditText et_buildYear, et_carColor, et_car_type, et_description, et_description_parts, et_description_repairs;
  public TextInputLayout emdad_mountain_road_edt_lay;
  public TextInputLayout input_repair_shop_name;
  public TextInputEditText et_repair_price, et_parts_prices;


  public String beforImg = "", afterImg = "";
  public String kindOfMap = "";
  public String strComment = "";
  public String iOfficialTrip = "";
  public Switch switchKindOfPayment, switchKindOfPaikPayment;
  public int iImage = 0;
  public String beforFile = "beforFile";
  public boolean cameraRequested = false;
  public Bitmap bmBeforPic, bmAfterPic;
  public int iFair = 0;
  public int tiCashOrCreditOnline = 1;
  public RelativeLayout rlKindOfPaikPayment;
  public RelativeLayout relativeLayoutSignCustomAlert;
  public RatingBar ratingBarEmdadRate;
  public int startHour = 0, endHour = 0, startMin = 0, endMin = 0;
  public Context context;

  public LabeledSwitch sw_transfer_repair_shop;

  public Button btn_details;
  public Button btnFinishPaykDialog, btn_finishTipTrip, btn_update_origin_location;

  public boolean isGoingToSource;
  public LinearLayout linear_chbox_group_emdad;
  public ProgressBar pbFinishEmdadDialog;

  public LinearLayout RELATIVE_EMDAD_SIGNATURE;
  public Button btnConfirmSignature,
      buttonCancelSignAlert;
  public FloatingActionButton fab_clear_sign;
  public ProgressBar progressBarConfirmSignature,
      pbFinishpaykDialog,
      pbPay,
      pbEmdadPayDialog;
  public ProgressBar pbPaymantDialog,
      pb_paymoney_pakhsh,
      progressBarFinishTrip,
      progressBarNextStep;

  public ChipGroup emdadCondition;
  public String base64Sign = "";
  public TextView txt11_NPlate_crntDtls,
      txt22_NPlate_crntDtls,
      txt33_NPlate_crntDtls,
      txt44_NPlate_crntDtls,
      row_passenger_history;
  public TextView textViewPassengerName;
  public CircularImageView roundedImageViewPassengerProfile;
  public ImageView img_closeIcon;
  public ImageView imageViewLevel1Circle, imageViewLevel2Circle, imageViewLevel3Circle;
  public View viewLineBetweenLevel1And2, viewLineBetweenLevel2And3;
  public LinearLayout linearLayoutTripStepper;
  public RelativeLayout Relative_signature;

  public Button btnPay, btn_payMoney_pakhsh;
  public RatingBar ratingBarTripRate,
      ratingBarDialog;

  public RelativeLayout Relative_pymentSignature,
      RELATIVE_payk_SIGNATURE1;
  public TextView txtTripDuration,
      signature_distance_trip,
      signature_duration_trip,
      txtTripDestination,
      endTripDuration,
      endTripDistance,
      txtSignTitle,
      TXTSIGNTITLE,
      txtAttention;
  public TextView txtPassenger,
      txtOriginTitle,
      txtDestinationTitle,
      txt_inputMoney,
      txt_payment;
  public LinearLayout linearLayoutTripComment;
  public int status = 0;
  public RelativeLayout RelativeEmdadSignature;

  public TextView textViewSubmittedTripDate,
      textViewAllPassengerNames,
      textViewTripComment,
      tv_emdad_total_cost,
      tv_emdad_travel_costs,
      tv_emdad_towing_distance,
      tv_emdad_towing_cost;
  public Button btnFinishEmdadDialog;
  public Button btnEmdadPay;
  public TextView tvPayment,
      tvPaikPayment,
      txtEmdadCost,
      txtEmdadSpicialCondition,
      txtEmdadBasdWeather,
      txtEmdadHoliDay,
      txtEmdadTraficArea,
      txtEmdadMountainRoad,
      txtEmdadEvenOdd,
      tv_emdad_fixed_amount,
      tv_emdad_percentage_increase,
      tv_emdad_fixed_amount_trip,
      tv_emdad_percentage_increase_trip,
      txtFee,
      txt_cost,
      tvPaikCash;
  public TextView tv_tripEmdad_InsuranceNumber,
      textViewTripDetailsTitle,
      tv_tripEmdad_carName,
      tv_tripEmdad_chassisNumber,
      tv_tripEmdad_carColor,
      tv_tripEmdad_Reason,
      tv_tripEmdad_reasonStopping,
      tv_tripEmdad_typeRequest,
      tv_tripEmdad_subscripCode;
  public File extDir;
  public int price = 0;
  public TextView tvCash;
  public int TI_COST = 0, PARTS_PRICE = 0, REPAIR_PRICE = 0;
  public String strDistance = "";
  public String strDuration = "";
  public String txtMin = "";
  public String txtMin2 = "";
  public int requestCode = 0;
  public FileOutputStream fileoutputstream;
  public String dateNow;
  public static int buildYear;
  public static String carColor;
  public static int rate;
  public static int tripStatus;
  public final int REQUEST_CODE_STORAGE = 900001;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_trip_process);
    // Views must be bound first, because the payment callback and the layout branches below write
    // to them.
    bindView();
    // Returning from the ZarinPal payment page: verify the payment result
    if (getIntent().getData() != null) {
      ZarinPal.getPurchase(this)
          .verificationPayment(getIntent().getData(), new OnCallbackVerificationPaymentListener() {
            @Override
            public void onCallbackResultVerificationPayment(boolean isPaymentSuccess, final String refID, PaymentRequest paymentRequest) {
              if (isPaymentSuccess) {
                // The tip flag is checked in both the field and the cache, because a new instance
                // starts with bHasTip false. If either is set, the verified payment is handled as
                // a driver tip.
                if (!bHasTip && !Cache.getBoolean("TIP_HAS")) {
                  // Usage code 2 goes on to pay the driver tip. Every other code settles the whole
                  // fare through peyFreePakhsh with the refID from the verification.
                  if (App.appUsage == 2) {
                    if (bHasPayedTip || Cache.getBoolean("TIP_HAS_PAYED")) {
                      // The tip is taken off the fare before the fare is shown again. The cached
                      // TIP is used unless it is 0, in which case the tip field is used. For
                      // example, a fare of 50000 with a cached TIP of 5000 becomes 45000.
                      trip.setiFare(trip.getiFare() - (Cache.getInt("TIP") != 0 ? Cache.getInt("TIP") : tip));
                      showData();
                      trip.setbFarePaid(true);
                      payDriverTip(refID);
                    } else payDriverTip(refID);
                  } else
                    peyFreePakhsh(trip.getiOfficialTrip(), trip.getiFare(), refID, "پرداخت هزینه سفر");
                  // Hidden on every successful non-tip path, so the fare payment button is not
                  // offered again on this screen.
                  btn_payMoney_pakhsh.setVisibility(View.GONE);
                } else payDriverTip(refID);
                Toast.makeText(context, "پرداخت با موفقیت انجام شد...", Toast.LENGTH_SHORT).show();
              } else {
                // A failed verification closes this screen and restarts the app from
                // SplashActivity, instead of leaving the trip open in an unpaid state.
                finish();
                startActivity(new Intent(getApplicationContext(), SplashActivity.class));

                Toast.makeText(getApplicationContext(), "پرداخت ناموفق بود", Toast.LENGTH_SHORT).show();
              }
            }
          });
    }
    img_closeIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    extDir = Environment.getExternalStorageDirectory();
    dateNow = Time.getNowPersianDate();
    // Reloaded from App.car on every create, so App.car must already be set. All the layout
    // branches below depend on this value.
    App.appUsage = App.car.getTiAppUsage();
    Log.d("TripProcessActivity", "onCreate: " + App.appUsage);

    if (App.appUsage == 6) {

      linearLayoutDestinationName.setVisibility(View.GONE);
      layout_emdad.setVisibility(View.VISIBLE);
      txtPassenger.setText("امدادخواه : ");
      txtOriginTitle.setText("آدرس امدادخواه : ");
      // tripStatus is static, so it has to be set before this activity is created. Status 5 also
      // hides the origin-to-destination duration.
      if (tripStatus == 5) {
        textViewDurationOriginToDestination.setVisibility(View.GONE);
      }
    } else if (App.appUsage == 2 || App.appUsage == 3)
      txtPassenger.setText("متقاضی : ");
    else if (App.appUsage == 4) {
      txtPassenger.setText("دانش آموز : ");
      txtOriginTitle.setText("مبدا : ");
      txtDestinationTitle.setText("مقصد : ");
    } else if (App.appUsage == 5)
      ly_trip_checkBoxAzhans.setVisibility(View.VISIBLE);
    // Runs last, after the views are bound and App.appUsage is set.
    HandleActivityResult();
  }

}
