/*
 * Drives one trip on a single screen. It finds the opened trip in App.list or App.peikList2, shows
 * its details, and on long presses sends step changes to the server through ApiService, with
 * Retrofit callbacks that report into result methods. Calls run in order: onCreate binds views and
 * listeners, onStart runs viewLoaded, findDataModel and showData, and showData sets the static
 * tripStatus that later branches read. Finishing gathers a rating, a Base64 signature, optional
 * photos and, in some modes, a ZarinPal payment that is verified from the intent data. Much state
 * lives in App, Cache and static fields.
 */
package com.talradex.peysepar.driver.mvp.trip.process;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.bumptech.glide.Glide;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.glidebitmappool.GlideBitmapFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.OriginAndDestinationMapActivity;
import com.talradex.peysepar.driver.activity.TripProcessInvoiceActivity;
import com.talradex.peysepar.driver.activity.ZoomImageActivity;
import com.talradex.peysepar.driver.customs.DrawView;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.dialog.DialogAzhanseChecked;
import com.talradex.peysepar.driver.dialog.DialogConfirm;
import com.talradex.peysepar.driver.dialog.DialogConfirmCancelTtrip;
import com.talradex.peysepar.driver.dialog.DialogDetails;
import com.talradex.peysepar.driver.dialog.DialogFragmentConfirm;
import com.talradex.peysepar.driver.dialog.DialogGetTime;
import com.talradex.peysepar.driver.dialog.DialogSignature;
import com.talradex.peysepar.driver.dialog.PickImageDialog;
import com.talradex.peysepar.driver.dialog.WaitDialog;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Caller;
import com.talradex.peysepar.driver.helper.CaptureImage;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.GpsTracker;
import com.talradex.peysepar.driver.helper.MyLocation;
import com.talradex.peysepar.driver.helper.StringHelper;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.helper.Utility;
import com.talradex.peysepar.driver.helper.Validator;
import com.talradex.peysepar.driver.model.DriverGoing;
import com.talradex.peysepar.driver.model.GoogleAPI;
import com.talradex.peysepar.driver.model.MessageResult;
import com.talradex.peysepar.driver.model.OfficialTrip;
import com.talradex.peysepar.driver.model.ReliefServices;
import com.talradex.peysepar.driver.model.TreminalBankName;
import com.talradex.peysepar.driver.model.Trip;
import com.talradex.peysepar.driver.mvp.starter.login.StarterActivity;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for a trip in progress. It adapts its layout to the App.appUsage code and verifies a
 * ZarinPal payment when it is opened with intent data.
 *
 * <p>Screen that drives one trip step by step. Each server call runs asynchronously through
 * ApiService and reports back through result or navigation methods such as resultUpdatePrice,
 * resultSndSms, requestGotoOrigin and finishLoading.
 *
 * <p>Screen that walks a driver through one trip. Its view fields are public; bindView fills them and
 * wires every listener.
 *
 * <p>Screen for an in-progress trip. Most layout choices branch on the global App.appUsage mode, so
 * the same method shows different dialogs per mode, and fields belong only to the mode that fills
 * them.
 *
 * <p>Trip progress screen. Visibility depends on the trip date against dateNow, App.iTripStatus and
 * App.appUsage. Every view field except drawView is used without a null check, so all must be
 * bound before these methods run.
 *
 * <p>Screen that drives one trip through its steps: navigation to origin and destination, before and
 * after repair photos, the passenger rating and signature, and the final request. rate, tripStatus
 * and imageName are static, so every instance shares them and they outlive the activity.
 */
public class TripProcessActivity extends PersianAppCompatActivity {

  /**
   * Static fields outlive the activity and are shared by every instance of it.
   *
   * <p>Read from the rating bar when a finish or payment button is pressed. A value of 0 means no
   * star was chosen and blocks those actions.
   *
   * <p>Static, so this value is shared by every instance and outlives a recreated activity within
   * the same process; getRate returns it in mode 5.
   */
  public static float rate_dilog;
  /**
   * The trip this screen drives, found by findDataModel in onStart. Apart from getRequestTripDate,
   * every getter reads it without a null check, so findDataModel must have matched
   * App.openedTripID before showData, onResume's fare checks or any button handler run. Several
   * requests put this same object into the outgoing OfficialTrip, so edits such as
   * setReliefServices or setiFare also change what the screen later shows and sends.
   */
  public Trip trip;
  public Button btnFinishDialog, btnCancel, btnPayment, BUTTON_FINISH_EMDAD_DIALOG2;
  public ProgressBar pbFinishDialog, PROGRESS_BAR_FINISH_EMDAD__DIALOG2;
  /**
   * Tip chosen in the tip sheets, counted in thousands. Both sheets start it at 5 and the minus
   * button stops at 1. Every use multiplies it by 1000, so a choice of 7 is cached and charged as
   * 7000. sendSMSPayment reads it too, so a payment link sent before any sheet opened adds 0.
   */
  public int tip;
  /**
   * Request code matched in onActivityResult, where a result with this code shows the
   * details-edited toast.
   */
  public static int ACTION_Details_PERMISSION_REQUEST_CODE = 5470;
  /**
   * Absolute path of the temporary photo file created by openCamera. The camera branch of the
   * result handler decodes this file and reads its EXIF orientation, so the path must stay the
   * same between launching the camera and the result. Being static, it is shared by every
   * instance.
   */
  public static String imageName = "";
  public final String comment = "";
  public LinearLayout linearLayoutOriginName, linearLayoutDestinationName, linearAcceptTripDate,
      linearRequestTripDate, linearArriveTime, linearDistance, linearUpdateLocation,
      //Layout pakhsh
      layout_emdad, linearImagerepair, ll_tripProccess_confirmEmda, ly_trip_checkBoxAzhans, linearDistanceNew, txt_cost_pakhsh;
  public RelativeLayout rl_tripProccess_paymentEmdad, rl_tripProccess_payment;
  public CheckBox cb_azhans_getCargo, cb_azhans_getInTrafficZone, cb_azhans_getServive, cb_azhans_bCargo, cb_azhans_bInTrafficZone, cb_azhans_bServive;
  public ImageView img_beforRepair, img_afterRepair;

  public TextView txt_img_befor_type, txt_img_after_type;
  /**
   * bHasTip marks a finish that should offer the tip sheet. finishButtonPressed2 sets it,
   * finishButtonPressed clears it, and resultNextStepRequest then shows showPayTipSheet instead of
   * leaving. bHasPayedTip is set when showPayTipSheet2 adds a tip to the fare. In mode 2 it
   * changes which finish buttons loadingVisibility shows, and the payment check in onCreate uses
   * it to take the tip back out of the fare.
   */
  public boolean bHasTip = false, bHasPayedTip = false;
  /**
   * Set when the driver ticks the SMS box in the pay dialog. When true, showPayTipSheet2's pay
   * button sends the payment link by SMS and closes the screen instead of opening the online
   * gateway. Nothing in this class sets it back to false.
   */
  public boolean smsClicked = false;
  /**
   * The pay-choice dialog built by the btn_payMoney_pakhsh listener in mode 2. It is assigned
   * before the dialog is shown, and each of its two buttons first dismisses it through this field.
   */
  public AlertDialog dialogMain = null;
  /**
   * Filled by the GetNameBank callbacks from the server's terminal answer. strBankName picks the
   * gateway, and strTerminalID becomes the merchant ID in requestZarinpal and requestZarinpalTip,
   * so those two only run after a bank answer has arrived.
   */
  public String strBankName, strTerminalID;

  public ProgressBar progbar_tripProccess_emdadPaymet;
  public RadioGroup rbg_tripProccess_paymentEmdad, rbg_tripProccess_paymentAzhans;
  public Button bt_tripProccess_emdadPaymet;
  /**
   * Registered by HandleActivityResult during onCreate and launched by openCamera and openGallery.
   * One launcher serves both, so the field requestCode is set just before each launch to tell the
   * callback which branch to take.
   */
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
      //button of Cancel Trip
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
  /**
   * Estimated route length from the last route answer. At status 5, getOfficialTrip divides it by
   * 1000 and rounds to two decimals, so 12500 is sent as 12.50. getDriverGoingDataModel sends it
   * with at most five decimals.
   */
  public float distance;
  /**
   * Estimated route time from the last route answer. At status 5, getOfficialTrip sends duration /
   * 60 with integer division, so 900 becomes 15 and 119 becomes 1. sendSms sends it unchanged as
   * the trip time text.
   */
  public int duration;
  public Button buttonFinishTrip, btn10, btn15, btn5;
  public CheckBox chbox_emdad_public_holiday,
      chbox_emdad_traffic_area,
      chbox_emdad_bad_weather,
      chbox_emdad_mountain_road,
      chbox_emdad_even_odd;
  /**
   * Text of the mountain-road distance field, captured when its checkbox is ticked and emptied
   * when it is unticked. requestFinalEmdadStep reads the field itself, not this copy.
   */
  public String mountain_road;
  /**
   * Forwards both map result actions to receivedBroadcast. viewLoaded registers it in onStart and
   * viewStopped removes it in onStop, so it only listens while the screen is started.
   */
  public final BroadcastReceiver mapBroadcastReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          receivedBroadcast(intent);
        }
      };
  /**
   * Free-text comment that goes out with the finishing request as the end-of-trip comment.
   * requestNextStep and requestFinalEmdadStep write it before building their request, because
   * getOfficialTrip reads it from here.
   */
  public String strCommentEndTrip = "";
  /** The request a sign-in detour goes on with; null means the next step. */
  public Runnable afterSignIn;

  /**
   * Condition flags copied from the trip's relief services by showData and, in mode 6, by
   * setSignCustomAlertVisibility, then toggled by the condition checkboxes. They are boxed, and
   * showData tests them directly in if statements, so each getter must return a non-null value or
   * unboxing throws.
   */
  public Boolean bPublicHoliday, bMountainRoad, bBadWeather, bEvenOdd, bSpecialConditions;
  public LinearLayout paymentBox, finalBox;
  public ImageView LayoutPhone;
  public Button btnSendSms;
  public ImageView imageViewPassengerTelephone;
  public Button btnIncrease, btnDecrease;
  /**
   * Cargo, service and traffic-zone choices. The cb_azhans_b checkboxes and the
   * DialogAzhanseChecked answer write them, and getTripDistanceAndDuration and UpdatePrice send
   * them. The dialog stores its answer before starting the distance request, so that request sends
   * the new choices. In mode 6 bInTrafficZone is also loaded from the trip.
   */
  public boolean bCargo = false, bServive = false, bInTrafficZone = false;
  public ImageView img_app_direction;
  public ImageView imgDestinationMapDialog,
      imgOriginMapDialog,
      dialog_origin_map,
      dialog_destination_map;
  public Button btn_payTipTrip,
      btn_tripProccess_Invoice_registration;
  /**
   * Signature canvas. addSignView, addEmdadSignView and setContinueToFinishTrip each create a new
   * one and add it to a container. isDrawn reads it without a null check, so one of them must run
   * before any finish button that checks the drawing. clearSign skips the call while it is still
   * null.
   */
  public DrawView drawView;
  public RelativeLayout relativeLayoutSignDrawing, RELATIVE_LAYOUT_SIGN_DRAWING_NEW;
  public FloatingActionButton floatingActionButtonClearSign;
  public FloatingActionButton floatingActionButtonClearSignNew;
  public TextInputEditText et_repair_start_time, emdad_mountain_road_edt, et_repair_end_time, et_repair_shop_name, et_Eshterak, et_InsuranceCode, et_Chassis;
  public TextInputEditText et_buildYear, et_carColor, et_car_type, et_description, et_description_parts, et_description_repairs;
  public TextInputLayout emdad_mountain_road_edt_lay;
  public TextInputLayout input_repair_shop_name;
  public TextInputEditText et_repair_price, et_parts_prices;


  /**
   * Base64 text of the before and after photos, PNG-encoded by the activity result handler at the
   * same time the matching files are written with createFile.
   */
  public String beforImg = "", afterImg = "";
  /**
   * Which point the location dialog was opened for, origin or destination. onActivityResult sets
   * it to destination when location was turned on through request code 22.
   */
  public String kindOfMap = "";
  public String strComment = "";
  /**
   * Trip id as text, written by setiOfficialId from showData. setPicture builds the photo file
   * names from it, so trip 42 looks for B_42.png and A_42.png. onStart calls setPicture after
   * viewLoaded has run showData, so the id is filled by then whenever a trip was found.
   */
  public String iOfficialTrip = "";
  public Switch switchKindOfPayment, switchKindOfPaikPayment;
  /**
   * Which photo the picker result is for: 1 for the before photo and 2 for the after photo.
   * setImageBeforRepair and setImageAfterRepair set it just before the picker opens. Any other
   * value makes the result handler skip display, saving and the next step.
   */
  public int iImage = 0;
  public String beforFile = "beforFile";
  /**
   * Records whether a permission request came from the camera option or the gallery option, so
   * onRequestPermissionsResult can open the same picker once access is granted.
   */
  public boolean cameraRequested = false;
  public Bitmap bmBeforPic, bmAfterPic;
  /**
   * Cost copied from App.signatureOfficialTrip when the finish-dialog button is pressed, then
   * passed to UpdatePrice.
   */
  public int iFair = 0;
  public int tiCashOrCreditOnline = 1;
  public RelativeLayout rlKindOfPaikPayment;
  public RelativeLayout relativeLayoutSignCustomAlert;
  public RatingBar ratingBarEmdadRate;
  /**
   * Hour and minute of the chosen repair start and end, parsed from the time picker's text.
   * pickRepairTime compares them so that an end time earlier than the start is refused.
   */
  public int startHour = 0, endHour = 0, startMin = 0, endMin = 0;
  /**
   * Context used by toasts, dialogs and map helpers. bindView sets it to this activity as its last
   * step and viewLoaded sets it again, so listener and callback code reads it only after onCreate
   * has finished.
   */
  public Context context;

  public LabeledSwitch sw_transfer_repair_shop;

  public Button btn_details;
  public Button btnFinishPaykDialog, btn_finishTipTrip, btn_update_origin_location;

  /**
   * True after the go-to-origin button and false after the go-to-destination button. getExtras
   * pairs it with status to decide which go request to send once a cached route text exists.
   */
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
  /**
   * Base64 JPEG of the captured signature. The finish methods fill it, clearSignButtonPressed
   * empties it, and getOfficialTrip sends it as the trip's sign image at status 6.
   */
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
  /**
   * Which leg the driver chose: 1 for origin and 2 for destination. The go buttons set it and pass
   * it to setLatAndLon. getExtras reads it together with isGoingToSource, and 0 means no go button
   * has been pressed yet.
   */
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
      // نوع ،کد اشتراک،شماره شاسی،شماره بیمه،رنگ خودرو،علت ایستادن
      tv_emdad_percentage_increase_trip,
      txtFee,
      // پرداخت هزینه سفر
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
  /**
   * External storage root, read in onCreate. Photos are saved under a Pictures subfolder of it,
   * and setPicture reads them back from the same place.
   */
  public File extDir;
  /**
   * Fare copied from the trip by showData. onResume and showData show the pay button at status 6
   * only when the fare is unpaid and this value is above 0.
   */
  public int price = 0;
  public TextView tvCash;
  /**
   * Cost parts for mode 6. TI_COST is the server cost stored when the signature panel opens. The
   * two focus listeners replace PARTS_PRICE and REPAIR_PRICE and write the sum back into
   * App.signatureOfficialTrip. With 200000 from the server, 50000 in parts and 30000 in repairs,
   * the total becomes 280000. TI_COST keeps the server value, so editing a field again does not
   * count it twice.
   */
  public int TI_COST = 0, PARTS_PRICE = 0, REPAIR_PRICE = 0;
  public String strDistance = "";
  public String strDuration = "";
  /**
   * HTML text for the time and distance to the origin, built by getExtras only while it is empty.
   * Clearing it after a go request lets the next route answer build it again.
   */
  public String txtMin = "";
  /**
   * Same as txtMin, for the destination.
   */
  public String txtMin2 = "";
  /**
   * Tells the shared result launcher which picker answered: 900001 for the camera and 900002 for
   * the gallery.
   */
  public int requestCode = 0;
  public FileOutputStream fileoutputstream;
  /**
   * Today's date from Time.getNowPersianDate, set in onCreate. Trip dates are compared with it
   * through String.compareTo, which orders text character by character, so the result matches date
   * order only when both strings use the same zero-padded layout.
   */
  public String dateNow;
  /**
   * Build year checked and stored by endTripEmdad. requestFinalEmdadStep sends it, so the check
   * has to pass first, which both emdad finish listeners arrange by calling endTripEmdad.
   */
  public static int buildYear;
  //////////////////etelaat khodro//////////////
  public static String carColor;
  /**
   * A static field, shared by every instance of this activity, like tripStatus.
   *
   * <p>These three are static, so all instances of this activity share them, and they keep their
   * values across activity recreation while the process lives. rate holds the rating from the
   * signature dialog, truncated to int.
   *
   * <p>Static and starting at 0; sendRequest and sendEmdadRate send whatever value it holds at the
   * time of the call.
   */
  public static int rate;
  /**
   * Compared with 6 on a long press of the end-repair button to choose between the image dialog
   * and the confirm dialog.
   *
   * <p>Static, so every instance of this activity shares one value.
   *
   * <p>Set from showData and read by nextStepButtonSelected, so showData has to run first or the
   * next-step branch sees the previous trip's status or 0. Being static, the value is shared by
   * every instance of this screen.
   */
  public static int tripStatus;
  public final int REQUEST_CODE_STORAGE = 900001;

  /**
   * Builds the screen in order: window flag, layout, view bindings and listeners, then a payment
   * check, the date and mode globals, mode labels and the photo result launcher. Trip data is not
   * loaded here. onStart loads it through viewLoaded, so anything in this method that reads trip
   * or tripStatus sees earlier values.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to be called before setContentView, or Android throws when the
    // content is set.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_trip_process);
    // Must run before anything below touches a view field. bindView reads App.appUsage for some
    // visibilities and sees the value left from earlier, because onCreate copies the car's mode
    // into App.appUsage only a few lines further down.
    bindView();
    // Returning from the ZarinPal payment page: verify the payment result. Usage 5 and 6 verify
    // it in onResume through their own handlers.
    if (getIntent().getData() != null && App.car.getTiAppUsage() != 5 && App.car.getTiAppUsage() != 6) {
      // Verifies the payment result that came back as the intent's data. The callback reads trip
      // and other fields, so it relies on them being set by the time the library reports back.
      ZarinPal.getPurchase(this)
          .verificationPayment(getIntent().getData(), new OnCallbackVerificationPaymentListener() {
            @Override
            public void onCallbackResultVerificationPayment(boolean isPaymentSuccess, final String refID, PaymentRequest paymentRequest) {
              // On success the cost is sorted by tip state. Without a pending tip sheet, mode 2
              // either strips an earlier added tip from the fare and records the tip payment, or
              // records it straight away, while other modes record the whole fare with
              // peyFreePakhsh. When a tip sheet was in use, only the tip payment is recorded.
              if (isPaymentSuccess) {
                if (!bHasTip && !Cache.getBoolean("TIP_HAS")) {
                  if (App.appUsage == 2) {
                    if (bHasPayedTip || Cache.getBoolean("TIP_HAS_PAYED")) {
                      // Takes the added tip back out of the fare, preferring the cached amount
                      // over the field. With a fare of 57000 and a cached TIP of 7000, the fare
                      // becomes 50000. If the cache holds 0, the field tip is subtracted as it
                      // stands.
                      trip.setiFare(trip.getiFare() - (Cache.getInt("TIP") != 0 ? Cache.getInt("TIP") : tip));
                      // showData refreshes the fare text before the trip is marked paid. The pay
                      // button it may show is hidden again a few lines below.
                      showData();
                      trip.setbFarePaid(true);
                      payDriverTip(refID);
                    } else payDriverTip(refID);
                  } else
                    peyFreePakhsh(trip.getiOfficialTrip(), trip.getiFare(), refID, "پرداخت هزینه سفر");
                  // Both non-tip branches end here, so the pay button stays hidden once a fare
                  // payment has been verified.
                  btn_payMoney_pakhsh.setVisibility(View.GONE);
                } else payDriverTip(refID);
                Toast.makeText(context, "پرداخت با موفقیت انجام شد...", Toast.LENGTH_SHORT).show();
              } else {
                // A failed verification closes this screen and restarts the app from
                // the start screen, instead of leaving the trip open in an unpaid state.
                finish();
                startActivity(new Intent(getApplicationContext(), StarterActivity.class));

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
    // Root folder for saving and reading back the repair photos.
    extDir = Environment.getExternalStorageDirectory();
    // Compared with the trip date in onResume and the visibility methods, so actions for future
    // trips can be hidden.
    dateNow = Time.getNowPersianDate();
    // From here on App.appUsage follows the current car, and the label choices below as well as
    // every later branch read it.
    App.appUsage = App.car.getTiAppUsage();
    Log.d("TripProcessActivity", "onCreate: " + App.appUsage);

    // Mode 6 hides the destination and shows its own panel and labels. Modes 2 to 5 only change
    // labels or show the checkbox panel.
    if (App.appUsage == 6) {

      linearLayoutDestinationName.setVisibility(View.GONE);
      layout_emdad.setVisibility(View.VISIBLE);
      txtPassenger.setText("امدادخواه : ");
      txtOriginTitle.setText("آدرس امدادخواه : ");
      // tripStatus still holds what the last showData stored, since this screen's own showData
      // runs later in onStart. On a fresh process it is 0.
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
    // registerForActivityResult must be called before the activity reaches STARTED, so the
    // launcher is registered here in onCreate rather than when a picker opens.
    HandleActivityResult();
  }

    // 900001: photo saved at imageName, 900002: photo returned as a content Uri
    public final void HandleActivityResult(){
        // Runs for every picker result. Only RESULT_OK with one of the two known request codes is
        // handled, so a cancelled picker changes nothing and does not continue the trip step.
        someActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if ((result.getResultCode() == RESULT_OK) && (requestCode == 900001)) {
                        // Decodes the full-size file that the camera wrote to imageName, the path
                        // openCamera stored before launching.
                        Bitmap bitmapMain = BitmapFactory.decodeFile(imageName);// Here, imageName is the full file path of original image

                        try {
                            ExifInterface ei = null;
                            ei = new ExifInterface(imageName);
                            // Camera apps often store the pixels unrotated and record the turn in
                            // EXIF. Reading the tag lets the photo be turned upright: ROTATE_90
                            // turns it 90 degrees, and a missing tag falls to the default case and
                            // keeps the bitmap as it is.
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

                                // Photos for all trips share this folder; the file name carries
                                // the trip id.
                                File pictureDir = new File(extDir, "Pictures/PeyseparDriver");

                                // The prefixes B_ and A_ with this id give names such as B_42.png,
                                // the same names setPicture reads back in onStart.
                                String tripId = String.valueOf(getOfficialTripId());
                                if (iImage == 1) {
                                    img_beforRepair.setImageBitmap(rotateImage);
                                    bmBeforPic = rotateImage;
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    if (bmBeforPic != null) {
                                        // PNG is lossless, so Android ignores the quality value
                                        // 20. The same bytes feed both the Base64 text and the
                                        // saved file.
                                        bmBeforPic.compress(Bitmap.CompressFormat.PNG, 20, baos);
                                        byte[] imageInByte = baos.toByteArray();
                                        // Base64.DEFAULT wraps the output with line breaks, and
                                        // beforImg keeps them as they are.
                                        beforImg = Base64.encodeToString(imageInByte, Base64.DEFAULT);
                                    }
                                    // When the bitmap was null, baos is still empty and an empty
                                    // file is written under the trip name.
                                    createFile(pictureDir, "B_" + tripId + ".png", baos);
                                    // The photo completes the confirmation, so the trip step that
                                    // asked for it goes on right away.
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
                            // A failure to read EXIF is only logged. The photo is not shown or
                            // saved, and the trip step does not go on.
                            e.printStackTrace();
                        }
                    } else if (result.getResultCode() == RESULT_OK && (requestCode == 900002)) {
                        // Gallery branch. The picked image arrives as a content Uri, and unlike
                        // the camera branch no EXIF rotation is applied.
                        if (result.getData() != null && result.getData().getData() != null) {
                            Uri uri = result.getData().getData();
                            try {
                                // MediaStore.Images.Media.getBitmap reads the whole image through
                                // the content resolver. An IOException skips display, saving and
                                // the next step.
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
     * Returns a new bitmap turned by angle degrees. createBitmap fits the turned result, so for 90
     * or 270 the width and height swap and a 4000x3000 photo becomes 3000x4000. The filter flag
     * smooths the resampling.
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

    /**
     * Runs after onStart has loaded the trip, and again each time the screen returns. It
     * re-applies date rules to the buttons, verifies a pending payment for modes 5 and 6, and
     * shows the pay button for an unpaid fare. When trip is null the date is an empty string,
     * which sorts before any date, so nothing is hidden. The steps run in order, so the VIP rule
     * at the end can show buttons even for a future date.
     */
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
            // Mode 1 at status 10 shows the start button only on the trip's own date. The next
            // branch hides it for every other date, earlier or later.
            buttonGotoOrigin.setVisibility(View.VISIBLE);
        } else if (App.appUsage == 1 && this.getTripStatus() == 10 && (getRequestTripDate().compareTo(dateNow) > 0 || getRequestTripDate().compareTo(dateNow) < 0)) {
            buttonGotoOrigin.setVisibility(View.GONE);

        }

        // Payment results for modes 5 and 6 are verified here rather than in onCreate. Each
        // handler clears the intent data, so a later resume does not verify the same result again.
        if (App.appUsage == 5) {
            this.CallbackHandler();
        } else if (App.appUsage == 6) {
            this.CallbackHandlerEmdad();
        }

        // Shows the pay button again for an unpaid positive fare at status 6, using the static
        // tripStatus and the price copied by showData.
        if (tripStatus == 6 && !trip.isbFarePaid() && price > 0) {
            btn_payMoney_pakhsh.setVisibility(View.VISIBLE);
			pb_paymoney_pakhsh.setVisibility(View.GONE);
        }
        // Runs last, so a VIP trip in mode 1 at status 10 keeps its start button even when the
        // date check above hid it.
        if (App.car.getTiAppUsage() == 1 && tripStatus == 10 && trip.isbVIP()) {
            linearLayoutButtons.setVisibility(View.VISIBLE);
            buttonGotoOrigin.setVisibility(View.VISIBLE);

        }
    }

    /**
     * onStart loads the trip and registers the map receiver through viewLoaded, then shows any
     * saved photos. setPicture has to follow viewLoaded because its file names come from the id
     * that showData stores.
     */
    @Override
    public void onStart() {
        super.onStart();
        viewLoaded(this);
        setPicture();
    }

    /**
     * Removes the map receiver, pairing the registration made in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        viewStopped();
    }

    /**
     * Finds the opened trip by App.openedTripID and shows it. Mode 3 uses App.peikList2 when it is
     * non-empty and App.sortedToDestination is set; every other case uses App.list. Only the first
     * match counts. When nothing matches, trip keeps its previous value and showData is not
     * called.
     */
    public void findDataModel() {
        // FETCH DATAMODEL OF SELECTED TRIP //


        if (App.appUsage != 3 || App.peikList2.size() == 0 || !App.sortedToDestination) {
            // The loop variable hides the field of the same name, so this.trip is needed to store
            // the match.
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

    /**
     * Sends the next step for the current status. rate, sign and comment are written to fields
     * first, because getOfficialTrip reads them from there when it builds the status 6 request.
     */
    public void requestNextStep(int rate, String sign, String comment) {
        TripProcessActivity.rate = rate;
        base64Sign = sign;
        strCommentEndTrip = comment;
        ApiClient.getClient().create(ApiService.class).okTrip(getOfficialTrip(true), App.strSession).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                Log.d("TripProcessActivity", "onResponse: " + response.body());
                // Reply codes: no body fails, -2 goes to the invalid-date handler, which closes
                // the screen, -3 only shows a toast, and 100 opens login and closes this screen.
                if (response.body() == null) {
                    resultNextStepRequest(false);
                } else if (response.body() == -2) {
                    resultForInvalidDate();
                } else if (response.body() == -3) {
                    Toast.makeText(TripProcessActivity.this, "شما در محدوده مبدا سفر همراه خود قرار ندارید", Toast.LENGTH_SHORT).show();
                } else if (response.body() == 100) {
                    Intent intent = new Intent(TripProcessActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Only a body of exactly 1 counts as success. Any other code is reported as a
                    // failed step.
                    resultNextStepRequest(response.body() == 1);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                // A network failure is reported as a failed step, which hides the loading state
                // and shows the connection error.
                resultNextStepRequest(false);
            }
        });
    }

    /**
     * Builds the final status 7 request for mode 6 by hand, not through getOfficialTrip, and fills
     * the relief services from the repair form. It reads the static carColor and buildYear that
     * endTripEmdad stores, so the form check has to pass before this runs.
     */
    public void requestFinalEmdadStep(int rate, String sign, String comment) {
        TripProcessActivity.rate = rate;
        base64Sign = sign;
        strCommentEndTrip = comment;
        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setCar(Cache.getCar());

        // Official status 2 with trip status 7 marks the finish. The current time, date and last
        // known position go with it, and rate becomes the score.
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

        // Trimmed copies of the two price fields, used below for the cost values that are finally
        // sent.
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
        // Both costs are set here and again a few lines below from the trimmed strings, and the
        // later calls decide what is sent. Converter.convertToNumber runs before Integer.parseInt
        // because the focus listeners put Converter.seprator text back into these fields.
        reliefServices.setiUsedPartsCost(et_parts_prices.getText().toString().isEmpty() ? 0 : Integer.parseInt(Converter.convertToNumber(et_parts_prices.getText().toString().trim())));
        reliefServices.setiRepairCost(et_repair_price.getText().toString().isEmpty() ? 0 : Integer.parseInt(Converter.convertToNumber(et_repair_price.getText().toString().trim())));
        // Static values stored by endTripEmdad, not the current field text.
        reliefServices.setStrColor(carColor);
        reliefServices.setiBuildYear(buildYear);
        reliefServices.setStrInsuranceCode(et_InsuranceCode.getText().toString().trim());

        // Each cost is kept when its own field is non-blank; a blank field is sent as 0. For
        // example, repair 500 with parts left empty sends 500 and 0.
        reliefServices.setiRepairCost(str_repair_price.equals("") ? 0 : Integer.parseInt(Converter.convertToNumber(str_repair_price)));
        reliefServices.setiUsedPartsCost(str_parts_prices.equals("") ? 0 : Integer.parseInt(Converter.convertToNumber(str_parts_prices)));
        reliefServices.setStrUsedParts(et_description_parts.getText().toString().trim());
        reliefServices.setbTranfer2RepairShop(sw_transfer_repair_shop.isOn());
        reliefServices.setStrRepairShopName(et_repair_shop_name.getText().toString().trim());
        // A non-zero fixed cost means the conditions are ignored: traffic zone, even-odd, bad
        // weather and mountain road are sent as false and the mountain distance as 0. With a fixed
        // cost of 0 the checkboxes decide, so a ticked mountain road with 12.5 typed sends true
        // and 12.5.
        int ifixCost = trip.getReliefServices().getiFixCost();


        if (ifixCost == 0 || String.valueOf(ifixCost) == null) {

            trip.setbInTrafficZone(chbox_emdad_traffic_area.isChecked());

            reliefServices.setbEvenOdd(chbox_emdad_mountain_road.isChecked());
            reliefServices.setbBadWeather(chbox_emdad_bad_weather.isChecked());
            reliefServices.setbEvenOdd(chbox_emdad_even_odd.isChecked());
            reliefServices.setbPublicHoliday(chbox_emdad_public_holiday.isChecked());
            reliefServices.setbMountainRoad(chbox_emdad_mountain_road.isChecked());

            // An empty field sends 0. Any other text is parsed with Float.parseFloat.
            if (emdad_mountain_road_edt.getText().toString().length() != 0) {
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

        // trip is the screen's own object, so it keeps these relief values after the request.
        trip.setReliefServices(reliefServices);
        officialTrip.setTrip(trip);
        ApiClient.getClient().create(ApiService.class).okTrip(officialTrip, App.strSession).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                Log.d("TripProcessActivity", "onResponse: " + response.body());
                if (response.body() != null && response.body() == -2) {
                    resultForInvalidDate();
                } else if (response.body() != null && response.body() == 100) {
                    Intent intent = new Intent(TripProcessActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Every other code goes to finishTrip, a missing one as -1. A network
                    // failure is reported to it as -5.
                    finishTrip(response.body() != null ? response.body() : -1);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable throwable) {
                finishTrip(-5);
            }
        });
    }

    /**
     * Signed-in state is the cached status. resultSignInRequest stores 1 there after a successful
     * sign-in.
     */
    public boolean isSignIn() {
        return Cache.getInt(Cache.status) != 0;
    }

    /**
     * Sends getOfficialTrip(false), the arrival report, as the sign-in. Only a result of 1 counts
     * as success. A result of 100 first reports failure, then opens login and closes this screen.
     */
    public void requestSignIn() {
        ApiClient.getClient().create(ApiService.class).signIn(getOfficialTrip(false), App.strSession).enqueue(new Callback<MessageResult>() {
            @Override
            public void onResponse(Call<MessageResult> call, Response<MessageResult> response) {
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

    /**
     * Reads the status from the trip object, which can differ from the static tripStatus when
     * another trip was shown last.
     */
    public int getTripStatus() {
        return trip.getiTripStatus();
    }

    /**
     * Source coordinates as a LatLng. Used for the route request, the map screen and external
     * directions.
     */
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

    /**
     * Tells the server the driver is heading to the origin with the stored estimate. Only a reply
     * of 1 is success.
     */
    public void requestGotoOrigin() {
        ApiClient.getClient().create(ApiService.class).driverGoingToSource(getDriverGoingDataModel(true)).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                resultGotoOriginRequest(response.body() != null && response.body() == 1);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable throwable) {
                resultGotoOriginRequest(false);
            }
        });
    }
    /**
     * Builds the going report for one leg and also caches the trip id under officialTrip. The
     * estimate goes into the chosen leg and the other leg gets zeros. With distance 3.1415926, the
     * pattern #.##### gives 3.14159.
     */
    public final DriverGoing getDriverGoingDataModel(boolean goingToOrigin) {

        DriverGoing driverGoing = new DriverGoing();

        driverGoing.setiOfficialTrip(trip.getiOfficialTrip());
        Cache.set("officialTrip", trip.getiOfficialTrip());
        // getDriverLatLng wraps App.lastLat and App.lastLng, so this is the last position the app
        // recorded, not a new fix.
        driverGoing.setfLat((float) getDriverLatLng().latitude);
        driverGoing.setfLon((float) getDriverLatLng().longitude);

        NumberFormat format = new DecimalFormat("#.#####");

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

    /**
     * Same as requestGotoOrigin, for the destination leg.
     */
    public void requestGotoDestination() {
        ApiService service = ApiClient.getClient().create(ApiService.class);

        service.driverGoingToDestination(getDriverGoingDataModel(false)).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                resultGotoDestinationRequest((response.body() != null && response.body() == 1));
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                resultGotoDestinationRequest(false);
            }
        });
    }

    /**
     * Wraps the last position stored in App; it does not ask for a new location.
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

    /**
     * Asks the server for the trip's final figures before the signature step. Loading is shown
     * first. A 200 answer with a body is cached in App.signatureOfficialTrip, and setSignatureData
     * opens the signature panel with code 1. Other answers pass -1 or -5, which only hide the
     * loading state, and show an error toast.
     */
    public void getTripDistanceAndDuration() {

        loadingVisibility(true);

        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setiOfficialTrip(getOfficialTripId());
        // App.iDistance is sent as the distance. The cargo, service and traffic-zone flags must
        // already hold the driver's choices.
        officialTrip.setfDistance((float) App.iDistance);
        officialTrip.setbCargo(bCargo);
        officialTrip.setbService(bServive);
        officialTrip.setbInTrafficZone(bInTrafficZone);

        final ApiService service = ApiClient.getClient().create(ApiService.class);
        service.GetDistanceAndDuration(officialTrip).enqueue(new Callback<OfficialTrip>() {
            @Override
            public void onResponse(Call<OfficialTrip> call, Response<OfficialTrip> response) {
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
                // On failure the previously cached signature trip is passed with -5, and
                // setSignatureData ignores it for any code other than 1.
                setSignatureData(App.signatureOfficialTrip, -5);
                Toaster.shorter(context, "لطفا اینترنت دستگاه خود را کنترل نمایید");
            }
        });
    }

    /**
     * Same as getTripDistanceAndDuration for mode 6, with a wait dialog in place of the loading
     * state. The dialog is dismissed in both callbacks. When the fare is already paid, the
     * online-pay button is hidden and the cash confirmation is shown.
     */
    public void getOfficialTripInformation(OfficialTrip officialTrip) {
        final WaitDialog dialog = new WaitDialog(this);

        dialog.show();

        ApiService service = ApiClient.getClient().create(ApiService.class);

        service.GetOfficialTripInformation(officialTrip).enqueue(new Callback<OfficialTrip>() {

            @Override
            public void onResponse(Call<OfficialTrip> call, Response<OfficialTrip> response) {
                dialog.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    App.signatureOfficialTrip = response.body();
                    setSignatureData(response.body(), 1);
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

    /**
     * Cancels the trip as status 4 with the current time and last position. The reply is handled
     * like requestNextStep's, except that a successful reply other than 1 is reported as a failed
     * cancel and an unreadable reply only shows an error toast.
     */
    public void CancelTrip() {
        progressLoding(true);
        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setCar(Cache.getCar());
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
                // A successful reply with a body is decided by whether it equals 1, except -2
                // (invalid date) and 100 (session sent back to login), which go to their own
                // branches below.
                if (response.isSuccessful() && response.body() != null && response.body() != -2 && response.body() != 100)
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
                // A network failure ends like a failed cancel, which still closes the screen.
                resultCancleTrip(false);
            }
        });
    }

    /**
     * Cancels a mode 6 service as status 8 with the driver's reason and cost. It replaces the
     * trip's relief services with a new object that holds only those two values, so the other
     * relief details on the screen's trip are gone after this call.
     */
    public void CancelEmdadTrip(String cancelreason , int cost){
        progressLoding(true);
        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setCar(Cache.getCar());
        officialTrip.setTiOfficialStatus(2);
        officialTrip.setTiTripStatus(8);
        // The car object from the cache is marked as mode 6 for this request.
        officialTrip.getCar().setTiAppUsage(6);
        officialTrip.setStrRedy4TrimpTime(Time.getNowTime());
        officialTrip.getTripDriverLog().setfReady4TripLat(App.lastLat);
        officialTrip.getTripDriverLog().setfReady4TripLog(App.lastLng);
        ReliefServices reliefServices = new ReliefServices();
        reliefServices.setStrCancelReason(cancelreason);
        reliefServices.setiCancelCost(cost);
        trip.setReliefServices(reliefServices);

        officialTrip.setTrip(trip);
        // Sent to CancelReliefServices; the reply is handled the same way as in CancelTrip.
        ApiClient.getClient().create(ApiService.class).CancelReliefServices(officialTrip, App.strSession).enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                progressLoding(false);
                if (response.isSuccessful() && response.body() != null && response.body() != -2 && response.body() != 100)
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
            // Moves the trip one step: 3 goes to 5, 5 to 6, and 6 to 7. Any other status sends
            // only the car and the trip with no status change.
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
                    // Duration and distance come from the last route answer. Values of 150 and
                    // 3456 are sent as 2 and 3.46.
                    officialTrip.setiDuration(duration / 60);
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
                    // rate, base64Sign and strCommentEndTrip come from the fields, which
                    // requestNextStep wrote just before.
                    officialTrip.setfScore(rate);
                    officialTrip.setStrImageSign(base64Sign);
                    officialTrip.setStrCommentEndTrip(strCommentEndTrip);
                    // Modes 3 and 5 send the cost from App.signatureOfficialTrip, so
                    // getTripDistanceAndDuration must have filled it. Mode 6 attaches the repair
                    // form as relief services. Other modes add nothing.
                    switch (App.appUsage) {
                        case 3:
                        case 5:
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
                            reliefServices.setiUsedPartsCost(et_parts_prices.getText().toString().isEmpty() ? 0 : Integer.parseInt(Converter.convertToNumber(et_parts_prices.getText().toString().trim())));
                            reliefServices.setiRepairCost(et_repair_price.getText().toString().isEmpty() ? 0 : Integer.parseInt(Converter.convertToNumber(et_repair_price.getText().toString().trim())));
                            // Integer.parseInt needs a number in the build year field;
                            // endTripEmdad checks it before the mode 6 finish.
                            reliefServices.setiBuildYear(Integer.parseInt(et_buildYear.getText().toString().trim()));
                            reliefServices.setStrInsuranceCode(et_InsuranceCode.getText().toString().trim());
                            trip.setReliefServices(reliefServices);
                            break;
                    }
            }
            // Attached after the switch, so the mode 6 relief services are already on the trip.
            officialTrip.setTrip(trip);
        } else {
            // The arrival report used for sign-in: last position, current time and official status
            // 1.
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


    /**
     * Validator.string is given a fallback label to show in place of a missing source name.
     */
    public String getOriginName() {
        return Validator.string(trip.getStrNameSource_TripSAD(), "نام مبدا نامشخص");
    }

    public String getDestinationName() {
        return Validator.string(trip.getStrNameDestination_TripSAD(), "نام مقصد نامشخص");
    }

    /**
     * The only getter that allows a missing trip. It returns an empty string, which sorts before
     * any date, so the date checks then treat the trip as not in the future.
     */
    public String getRequestTripDate() {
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

    /**
     * Reads the request date, the same field as getSubmittedTripDate, paired with the confirmation
     * time.
     */
    public String getAcceptTripDate() {
        return Validator.string(trip.getStrRequestDate(), "تاریخ نامشخص");
    }

    public String getAcceptTripTime() {
        return Validator.string(trip.getStrTripConfirmationTime(), "زمان نامشخص");
    }

    /**
     * The fallback joins the applicant's name and family with a space.
     */
    public String getAllPassengerNames() {
        return Validator.string(trip.getStrPassengersName(), getPassengerName() + " " + getPassengerFamily());
    }

    public String getPassengerName() {
        return Validator.string(trip.getStrApplicantName(), "نام نامشخص");
    }

    public String getPassengerImage() {
        return trip.getPassengerIMG();
    }

    /**
     * Decodes the Base64 profile picture and hands the bitmap to Glide. A null or empty string
     * leaves the view unchanged, and any decoding or loading exception is swallowed.
     */
    public void setPassengerImage(String base64Image) {

        try {

            if (base64Image != null && !base64Image.equals("")) {
                byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                Glide.with(context).load(decodedByte).into(roundedImageViewPassengerProfile);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Sends the final cost and payment kind with the three flags. A local Trip is built, so the
     * screen's trip is not changed. A 200 reply passes its body to resultUpdatePrice; any other
     * reply passes its body, or -1 when it has none; a network failure passes -5.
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
                    resultUpdatePrice(response.body() != null ? response.body() : -1);
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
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

    /**
     * Minutes of movement; showData turns them into hours and minutes with Time.minutesToHours.
     */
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
    /**
     * typeOfCall selects the follow-up step: 1 goes toward the origin and 2 toward the
     * destination. Any other value only stores the distance and duration. When App.sendSms and
     * App.sortedToDestination are both true, the SMS is sent instead of either request.
     */
    public void callDistance(List<GoogleAPI> googleAPIList, final int typeOfCall) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Log.d("RunAndTestFromRobin", "HELLO FROM ROBIN Four Time");
        for (int i = 0; i < googleAPIList.size(); i++)
            Log.d("RunAndTestFromRobin", "driver " + i + ": " + googleAPIList.get(i).getfLatDriver() + "," + googleAPIList.get(i).getfLonDriver());
        // The server returns route estimates, and only the first entry is used.
        apiService.GetTimeGoogleAPI(googleAPIList).enqueue(new Callback<List<GoogleAPI>>() {
            @Override
            public void onResponse(Call<List<GoogleAPI>> call, Response<List<GoogleAPI>> response) {
                if (response.code() == 200 && response.body() != null) {
                    App.googleAPIList = response.body();
                    if (response.body().get(0) != null) {

                        // The first entry's estimates replace distance and duration before any
                        // follow-up request, so the follow-up sends these new values.
                        setDistance(Converter.valueChecked(Float.parseFloat(String.valueOf(response.body().get(0).getfKMGoogleAPI()))));
                        setDuration(Converter.valueChecked(Integer.parseInt(String.valueOf(response.body().get(0).getTimeGoogleAPI()))));

                        if (App.sendSms && App.sortedToDestination) {
                                sendSms(getOfficialTripId());

                        } else {
                            // 1: toward the origin, 2: toward the destination
                            if(typeOfCall==1) {
                                requestGotoOrigin();
                            }else if(typeOfCall==2){
                                requestGotoDestination();
                            }
                        }

                    } else {
                        Toast.makeText(TripProcessActivity.this, "مشکلی در ادامه روند پیش آمده است", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // Non-200 or empty replies hide the loading state and show a server error.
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
     * Asks the server to send the SMS, with the current duration as the trip time. A 200 reply
     * with body 0 counts as sent, and a 200 reply with any other body reports failure. Other
     * replies are not handled.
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
     * Sends the driver's last position as the trip's new source point. Replies 0 and -1 both show
     * the updated message, 1 to 3 show specific errors, and any other value shows a server error.
     * Non-200 replies show nothing.
     */
    public void updateOriginLocation(final int iOfficialTrip,final double lastLat,final double lastLng) {
        Trip trip = new Trip();
        trip.setiOfficialTrip(iOfficialTrip);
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

    /**
     * The SMS button takes the place of the next-step button, and the other way round.
     */
    public void sendSmsVisibility(boolean isVisible) {
        if(isVisible){
            btnSendSms.setVisibility(View.VISIBLE);
            buttonNextStep.setVisibility(View.GONE);
        }else{
            btnSendSms.setVisibility(View.GONE);
            buttonNextStep.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Both buttons get text size 13 whatever the argument is; only the cancel button's visibility
     * follows it.
     */
    public void CancleBtnVisibility(boolean isVisible) {
        buttonNextStep.setTextSize(13);
        btnCancleTrip.setTextSize(13);
        if(isVisible){
            btnCancleTrip.setVisibility(View.VISIBLE);
        }else{
            btnCancleTrip.setVisibility(View.GONE);
        }
    }
    /**
     * Swaps the button row for the next-step progress bar while a request runs.
     */
    public void progressLoding(boolean isVisible) {
        linearLayoutButtons.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        progressBarNextStep.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Offers two ways to reach a point: the in-app map screen or directions through
     * MyLocation.show. type must be origin or destination; any other value only closes the dialog.
     */
    public final void showLocationDialog(String type) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.direction_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout linearMap = dialog.findViewById(R.id.linearMap);
        LinearLayout linearAppDirection = dialog.findViewById(R.id.linearAppDirection);
        ImageView closeImage = dialog.findViewById(R.id.img_clos);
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

    /**
     * Mode 3 gets its own pair of photo captions and every other mode a second pair. The photo row
     * is shown in both cases.
     */
    public void ShowImageLinear(boolean isVisible){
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
     * Shows the saved before and after photos for this trip when their files exist. Each file is
     * decoded once in full and then again downsampled to about 500 by 500 with GlideBitmapFactory,
     * and only the second bitmap is shown. Any exception is ignored, leaving the views as they
     * were.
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

    /**
     * Mode 5 after a successful price update. With switchKindOfPayment checked, a new signature
     * canvas goes into the payment panel so the driver signs before confirming. Otherwise the
     * dialog rating is sent right away.
     */
    public void setContinueToFinishTrip(){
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
        iOfficialTrip = String.valueOf(officialTripId);
    }

    /**
     * Asks the server to send a payment link by SMS for the fare plus the tip in thousands, so
     * 50000 with tip 5 asks for 55000. The result is only logged. showPayTipSheet2 calls this
     * before adding the tip to the fare, so the tip is counted once.
     */
    public final void sendSMSPayment() {
            ApiService api = ApiClient.getClient().create(ApiService.class);
            Log.d("TripProcessActivity", "sendSMSPayment: "+trip.getiOfficialTrip()+"s"+trip.getiFare()*1000);
        api.PM_PayBYSMS(trip.getiOfficialTrip(), trip.getiFare()+tip*1000).enqueue(new Callback<Integer>() {
                @Override
                public void onResponse(Call<Integer> call, Response<Integer> response) {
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

    /**
     * Binds every view field and attaches all listeners. Listeners run only on user action, after
     * onCreate has finished, so the context assigned at the end is in place by then. The
     * visibility choices made here read App.appUsage as it stood before onCreate refreshed it.
     */
    @SuppressLint({"CutPasteId", "ClickableViewAccessibility"})
    public final void bindView() {
        imgOriginMapDialog = findViewById(R.id.dialog_origin_map);
        BUTTON_FINISH_EMDAD_DIALOG2 = findViewById(R.id.BUTTON_FINISH_EMDAD_DIALOG2);
        btn_details = findViewById(R.id.btn_details);
        // btn_details is shown only in mode 2.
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

        // These three checkboxes feed the flags that getTripDistanceAndDuration and UpdatePrice
        // send.
        cb_azhans_bCargo.setOnCheckedChangeListener((buttonView, isChecked) -> bCargo = isChecked);
        cb_azhans_bServive.setOnCheckedChangeListener((buttonView, isChecked) -> bServive = isChecked);
        cb_azhans_bInTrafficZone.setOnCheckedChangeListener((buttonView, isChecked) -> bInTrafficZone = isChecked);

        // The get checkboxes only display the trip's own flags, which showData fills, so they are
        // disabled.
        cb_azhans_getCargo.setEnabled(false);
        cb_azhans_getServive.setEnabled(false);
        cb_azhans_getInTrafficZone.setEnabled(false);

        sw_transfer_repair_shop = findViewById(R.id.sw_transfer_repair_shop);

        // Recomputes the total cost from the trip, parts and repair prices, then toggles between plain and separated number
        et_repair_price.setOnFocusChangeListener((v, hasFocus) -> {

            // Commas are stripped before parsing, so 30,000 is read as 30000, and an empty field
            // counts as 0. The total is written into App.signatureOfficialTrip, so a server answer
            // must have set it before this field can gain or lose focus.
            REPAIR_PRICE = Integer.parseInt(et_repair_price.getText().toString().isEmpty() ? "0" : et_repair_price.getText().toString().replace(",", ""));
            App.signatureOfficialTrip.setiCost(TI_COST + PARTS_PRICE + REPAIR_PRICE);
            tv_emdad_total_cost.setText(String.format("%s %s", " هزینه کل(تومان) : ", Converter.seprator(App.signatureOfficialTrip.getiCost())));
            // On focus, a 0 is cleared so typing starts fresh, and any other value goes back to
            // plain digits. On leaving, the number is grouped with Converter.seprator, and an
            // empty field gets 0. These setText calls do not fire the listener again, because
            // focus does not change.
            if (!et_repair_price.getText().toString().equals("")) {
                if (hasFocus) {

                    if (et_repair_price.getText().toString().trim().equals("0")) {
                        et_repair_price.setText("");
                    } else {
                        et_repair_price.setText(Converter.convertToNumber(et_repair_price.getText().toString()));

                    }
                } else {
                    et_repair_price.setText(Converter.seprator(Integer.parseInt(et_repair_price.getText().toString().trim())));

                }
            } else {
                et_repair_price.setText("0");

            }
        });
        et_parts_prices.setOnFocusChangeListener((v, hasFocus) -> {
            // Same handling as the repair price: 50,000 is read as 50000, and the total becomes
            // TI_COST plus both fields.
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

        // Clears a 0 on focus and writes 0 into an empty field, which endTripEmdad then rejects as
        // shorter than four digits.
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

        // Each touch on these fields opens the keyboard on release. Returning false lets normal
        // touch handling, such as placing the cursor, go on.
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

        // Online payment shows the payment panel; cash shows the confirmation panel.
        rbg_tripProccess_paymentAzhans.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_tripProccess_OnlinePay) {
                rl_tripProccess_confirmAzhans.setVisibility(View.GONE);
                rl_tripProccess_payment.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.rb_tripProccess_cashPay) {
                rl_tripProccess_confirmAzhans.setVisibility(View.VISIBLE);
                rl_tripProccess_payment.setVisibility(View.GONE);

            }
        });
        // Shows progress while a payment starts. Mode 2 first asks whether to pay now or finish
        // with a link, so the button comes back at once while that dialog waits. Other modes go
        // straight to the bank lookup.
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

                builder.setCancelable(true);

                BUTTON_PAY_TIP_TRIP1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paying now opens showPayTipSheet2, so a tip can be added before paying.
                        dialogMain.dismiss();
                        pb_paymoney_pakhsh.setVisibility(View.VISIBLE);
                        btn_payMoney_pakhsh.setVisibility(View.GONE);
                        // The SMS goes out from the tip sheet once the tip is picked, and only
                        // when the checkbox is ticked. smsClicked is set only on that path and
                        // otherwise keeps its old value.
                        if (Cb_paymentSMS.isChecked()) {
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
                        // Finishing with SMS sends the link for the fare plus the current tip,
                        // then opens the signature step through getTripDistanceAndDuration.
                        // Without SMS the online payment starts straight away.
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

        // Same panel switch as the radio group above, for the mode 6 payment panels.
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

        // Matches the shop-name field to the switch's starting state, then keeps it in step with
        // each toggle.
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

        // Click and long click both open the start-time picker.
        et_repair_start_time.setOnClickListener(v -> pickRepairTime("start", "ساعت شروع تعمیر را مشخص کنید"));
        et_repair_start_time.setOnLongClickListener(v -> {
            pickRepairTime("start", "ساعت شروع تعمیر را مشخص کنید");
            return true;
        });

        btn_tripProccess_Invoice_registration.setOnClickListener(v -> {
            showTripProcessInvoiceDialog();

        });

        // The end time needs a start time first. Without one, the start field takes focus and a
        // hint is shown.
        et_repair_end_time.setOnClickListener(v -> {
            if (et_repair_start_time.getText().toString().equals("")) {
                et_repair_start_time.requestFocus();
                Toaster.longer(TripProcessActivity.this, "ابتدا ساعت شروع تعمیر را مشخص نمایید");
            } else {
                pickRepairTime("end", "ساعت پایان تعمیر را مشخص کنید");
            }
        });
        et_repair_end_time.setOnLongClickListener(v -> {
            if (et_repair_start_time.getText().toString().equals("")) {
                et_repair_start_time.requestFocus();
                Toaster.longer(TripProcessActivity.this, "ابتدا ساعت شروع تعمیر را مشخص نمایید");
            } else {
                pickRepairTime("end", "ساعت پایان تعمیر را مشخص کنید");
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
        switchKindOfPayment.setTextOff("نقدی");
        switchKindOfPayment.setTextOn("نسیه");
        switchKindOfPaikPayment.setTextOff("نقدی");
        switchKindOfPaikPayment.setTextOn("نسیه");
        linearImagerepair = findViewById(R.id.LINEAR_IMAGE_REPAIR);
        linearLayoutDestinationName = findViewById(R.id.LINEAR_LAYOUT_DESTINATION_NAME);
        // A View keeps only its last click listener, so the one set on the next line replaces this
        // one. That listener opens the location dialog only when location is on, and request code
        // 22 lets onActivityResult reopen the dialog after the driver turns location on.
        linearLayoutDestinationName.setOnClickListener(v -> destinationNamePressed());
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
        linearArriveTime.setVisibility(View.GONE);
        btnSendSms = findViewById(R.id.BUTTON_SEND_SMS);
        // Goes through the destination route request, which sends the SMS instead when App.sendSms
        // and App.sortedToDestination are both set.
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
        // Removes any earlier dialog with the same tag before showing a new one; the other confirm
        // dialogs here use the same pattern.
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
        if (App.appUsage == 6) {
            btn_update_origin_location.setVisibility(View.GONE);

        }
        linearLayoutOriginName = findViewById(R.id.LINEAR_LAYOUT_ORIGIN_NAME);
        linearLayoutOriginName.setOnClickListener(v -> {
            kindOfMap = "origin";
            showLocationDialog("origin");
        });
        btnFinishDialog = findViewById(R.id.BUTTON_FINISH_DIALOG);
        // Finish-dialog path for mode 5. The payment kind becomes 3 when the switch is checked,
        // stays 2 when it was already 2, and is 1 otherwise. A rating of 0 restores the button and
        // stops. Otherwise UpdatePrice sends the cost, and a result of 0 continues to
        // setContinueToFinishTrip.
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
            if (rate_dilog == 0) {
                btnFinishDialog.setVisibility(View.VISIBLE);
                pbFinishDialog.setVisibility(View.GONE);
                Toaster.shorter(context, "لطفا امتیاز را وارد نمایید");

            } else {
                UpdatePrice(getOfficialTripId(), iFair, App.tiCashOrCreditOnline);
            }
        });
        bt_tripProccess_emdadPaymet = findViewById(R.id.bt_tripProccess_emdadPaymet);
        // The repair form has to pass endTripEmdad before the gateway lookup starts.
        bt_tripProccess_emdadPaymet.setOnClickListener(v -> {
            if (endTripEmdad()) {
                progbar_tripProccess_emdadPaymet.setVisibility(View.VISIBLE);
                bt_tripProccess_emdadPaymet.setVisibility(View.GONE);
                GetNameBank();
            }
        });
        btnPayment = findViewById(R.id.BUTTON_PAYMENT);
        // Same payment-kind rule as the finish button. Once a rating is given, the online gateway
        // opens for the signature cost through GetNameBank.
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
        // Sends the signature with the rating read when the finish or payment button was last
        // pressed.
        btnConfirmSignature.setOnClickListener(v -> {
            progressBarConfirmSignature.setVisibility(View.VISIBLE);
            btnConfirmSignature.setVisibility(View.GONE);
            submitSignature(context, rate_dilog);
        });
        pbEmdadPayDialog = findViewById(R.id.PROGRESS_BAR_EMDAD_PAYMENT_DIALOG);
        btnEmdadPay = findViewById(R.id.BUTTON_EMDAD_PAYMENT);
        // Opens the gateway without a rating or form check.
        btnEmdadPay.setOnClickListener(v -> {
            pbEmdadPayDialog.setVisibility(View.VISIBLE);
            btnEmdadPay.setVisibility(View.GONE);
            GetNameBank();
        });
        pbFinishpaykDialog = findViewById(R.id.PROGRESS_BAR_FINISH_payk__DIALOG);
        btnFinishPaykDialog = findViewById(R.id.BUTTON_FINISH_payk_DIALOG);
        // A short tap only shows the hold hint; the action needs a long press, as on the other
        // step buttons.
        btnFinishPaykDialog.setOnClickListener(v -> showToaster());
        // Payk finish: the same payment-kind rule, then rating and signature, and then either
        // UpdatePrice or the emdad rate request.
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
        // Mode 6 finish. When isbPassenger is true, no signature is asked: with App.repairMode set
        // to end the final request goes out with rate 100 and no sign, otherwise the plain finish
        // request does. When it is false, a signature dialog returns a bitmap and a rating. The
        // rating is truncated to int and later multiplied by 20, so 4 becomes 80.
        btnFinishEmdadDialog.setOnLongClickListener(v -> {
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

                        getRateAndFinishTripEmdad(bitmap, rate);
                    }).show(fm, "dialogSignaturePeyment");
                }

            }
            return true;
        });
        // Same flow as the first emdad finish button, using the second button and progress bar
        // pair.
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
        // The long press asks for confirmation with a question that matches the button's current
        // text.
        buttonNextStep.setOnLongClickListener(v -> {
            setNextStep();
            return true;
        });

        buttonGotoOrigin = findViewById(R.id.BUTTON_GOTO_ORIGIN);
        buttonGotoOrigin.setOnClickListener(v -> showToaster());
        buttonGotoOrigin.setOnLongClickListener(v -> {
            // The driver must be signed in, or the trip must already be at status 3.
            if (Cache.getInt(Cache.status) != 0 || getTripStatus() == 3) {
                // At status 3 only modes 3, 4 and 7 may dispatch again, and only while
                // App.bSchoolStatus is true. Mode 3 without it does nothing, and the other modes
                // get a message.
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
                    // Modes 3 and 4, and VIP trips in mode 1, check the whole list before
                    // dispatching; other modes dispatch at once.
                    if (App.appUsage == 3 || App.appUsage == 4 || (App.appUsage == 1 && trip.isbVIP())) {

                        // Dispatch only when every listed trip has status 10, or else status 10 or 6
                        boolean all = true;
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
            // Needs a signed-in driver and a global trip status other than 3. The refusal message
            // follows this trip's own status.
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
        // Confirming the start of towing leads to the photo prompt, where 5 means the before
        // photo.
        buttonStartRepair.setOnLongClickListener(v -> {
            if (Cache.getInt(Cache.status) != 0) {
                FragmentManager fm = getSupportFragmentManager();
                Fragment roadFragment = fm.findFragmentByTag("dialogConfirm");
                if (roadFragment != null)
                    fm.beginTransaction().remove(roadFragment).commit();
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

                // Marks the repair as ended, so later finishes take the requestFinalEmdadStep
                // path.
                App.repairMode = "end";

                // At status 6 the after-photo prompt comes first. Otherwise confirmation fetches
                // the final figures through setFinishEmdadTrip.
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
        // Modes 4 and 6 get their own button titles.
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
                // Mode 6 asks for a reason and a cost in its own dialog; other modes confirm and
                // then call CancelTrip.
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
        // Tapping the sign alert background closes it, the same as the cancel button.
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
        // Plain finish clears bHasTip. The pay-tip button runs finishButtonPressed2, which sets
        // it, so a tip sheet follows a successful finish.
        buttonFinishTrip.setOnClickListener(v -> finishButtonPressed());
        btn_finishTipTrip.setOnClickListener(v -> finishButtonPressed());
        btn_payTipTrip.setOnClickListener(v -> {
            finishButtonPressed2();
        });
        fab_clear_sign.setOnClickListener(v -> clearSignButtonPressed());
        buttonCancelSignAlert.setOnClickListener(v -> cancelSignAlertButtonPressed());
        // Opens the passenger picture full size, passing the Base64 text as an extra.
        roundedImageViewPassengerProfile.setOnClickListener(v -> {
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
        // Both payment switches share setKindOfChecked, and which labels it changes depends on the
        // mode.
        switchKindOfPayment.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setKindOfChecked(isChecked);
        });
        switchKindOfPaikPayment.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setKindOfChecked(isChecked);
        });

        // Assigned last; every listener above reads context only when it fires, which is after
        // this line.
        context = this;
    }

/**
 * Confirms the dispatch to the pickup point, then starts the origin route request.
 */
public final void ShowEmmisionDialog() {
    FragmentManager rFragmentManager = getSupportFragmentManager();
    Fragment prev = rFragmentManager.findFragmentByTag("dialogConfirm");
    if (prev != null)
        rFragmentManager.beginTransaction().remove(prev).commit();
    DialogConfirm dialogConfirm = new DialogConfirm(this, "آیا برای اعزام به محل آماده اید؟", this::gotoOriginButtonPressed);
    dialogConfirm.show();
}

/**
 * Opens the invoice screen for this trip, passing the id under iOfficialTrip.
 */
public void showTripProcessInvoiceDialog() {
    int iOfficialTrip = getOfficialTripId();
    Intent intent = new Intent(TripProcessActivity.this, TripProcessInvoiceActivity.class);
    intent.putExtra("iOfficialTrip", iOfficialTrip);
    startActivity(intent);
}

/**
 * Checks the mode 6 form in order and stops at the first problem, focusing that field. Start and
 * end time must be both set or both empty, and colour and build year must be filled. The year
 * needs at least four characters and a value of at least 1300, so 138 and 1299 fail and 1380
 * passes. On success, year and colour are stored in the static fields.
 */
public final boolean endTripEmdad() {

    if (!et_repair_start_time.getText().toString().equals("") && et_repair_end_time.getText().toString().equals("")) {
        et_repair_end_time.requestFocus();
        Toaster.longer(this, "ساعت پایان تعمیر نباید خالی باشد");
        return false;
    } else if (et_repair_start_time.getText().toString().equals("") && !et_repair_end_time.getText().toString().equals("")) {
        et_repair_start_time.requestFocus();
        Toaster.longer(this, "ساعت شروع تعمیر نباید خالی باشد");
        return false;
    } else if (et_carColor.getText().toString().equals("")) {
        et_carColor.requestFocus();
        Toaster.longer(this, "رنگ بدنه نباید خالی باشد");
        return false;
    } else if (et_buildYear.getText().toString().equals("")) {
        et_buildYear.requestFocus();
        Toaster.longer(this, "سال ساخت نباید خالی باشد");
        return false;
    } else if (et_buildYear.getText().toString().trim().length() < 4) {
        et_buildYear.requestFocus();
        Toaster.longer(this, "سال ساخت باید 4 رقمی باشد \n \n مثلا 1380");
        return false;
    } else if (Integer.parseInt(et_buildYear.getText().toString().trim()) < 1300) {
        et_buildYear.requestFocus();
        Toaster.longer(this, "سال ساخت نباید از 1300 کمتر باشد");
        return false;
    }
    buildYear = Integer.parseInt(et_buildYear.getText().toString().trim());
    carColor = et_carColor.getText().toString();
    return true;
}


/**
 * Turns the button text into a confirmation question, then lets a signed-in driver confirm and
 * move on. Mode 3 at status 5, and modes 3 and 6 at status 6, offer a photo first; everything else
 * goes straight to nextStepButtonSelected.
 */
public final void setNextStep() {
    // Unknown button titles are shown as the confirmation text unchanged
    String nextStepTitle = buttonNextStep.getText().toString();
    switch (nextStepTitle) {
        case "بارتحویل گردید":
            nextStepTitle = "آیا بار به متقاضی تحویل داده شد؟";
            break;
        case "بار دریافت شد":
            nextStepTitle = "آیا بار را تحویل گرفته اید؟";
            break;
        case "پرسنل سوارشد":
            nextStepTitle = "آیا پرسنل شما سوار شد؟";
            break;
        case "مسافر سوار شد":
            if (App.appUsage == 5) {
                nextStepTitle = "آیا مسافر شما سوار شد؟";
            } else {
                nextStepTitle = "آیا همکار شما سوار شد؟";
            }
            break;
        case "دانش آموز سوار شد":
            nextStepTitle = "آیا دانش آموز مورد نظر شما سوار شد؟";
            break;
        case "رسیدم به امدادخواه":
            nextStepTitle = "آیا به امدادخواه رسیده اید؟";
            break;
        case "رسیدم به مبدا":
            if (App.appUsage == 4) {
                nextStepTitle = "آیا به موقعیت دانش آموز مورد نظر رسیده اید؟";
            } else {
                nextStepTitle = "آیا به موقعیت متقاضی مورد نظر رسیده اید؟";
            }
            break;
        case "رسیدم به مقصد":
            nextStepTitle = "آیا به مقصد مورد نظر رسیده اید؟";
            break;
        case "پایان سفر":
            nextStepTitle = "آیا سفر شما به پایان رسید؟";
            break;
        case "پایان کار":
            nextStepTitle = "آیا سفارش تحویل گردید؟";
            break;
        case "پایان یدک کشی":
            nextStepTitle = "آیا یدک کشی به پایان رسید؟";
            break;
        case "تایید سفر":
            nextStepTitle = "آیا سفر مورد نظر را تایید میکنید؟";
            break;
        case "رسیدم":
            if (App.appUsage == 5) {
                nextStepTitle = "آیا به موقعیت مسافر خود رسیده اید؟";
            } else {
                nextStepTitle = "آیا به موقعیت همکار خود رسیده اید؟";
            }
            break;
        default:
            break;
    }
    if (Cache.getInt(Cache.status) != 0) {
        FragmentManager rFragmentManager = getSupportFragmentManager();
        Fragment prev = rFragmentManager.findFragmentByTag("dialogConfirm");
        if (prev != null)
            rFragmentManager.beginTransaction().remove(prev).commit();
        DialogConfirm dialogConfirm = new DialogConfirm(TripProcessActivity.this, nextStepTitle, () -> {
                    if (App.appUsage == 3 && tripStatus == 5) {
                        showGetImageDialog(5);
                    } else if ((App.appUsage == 3 || App.appUsage == 6) && tripStatus == 6) {
                        showGetImageDialog(6);
                    } else {
                        nextStepButtonSelected();
                    }
                }
        );
        dialogConfirm.show();
    } else {
        Toast.makeText(context, "شما در حالت خارج از سرویس می باشید", Toast.LENGTH_SHORT).show();
    }
}

/**
 * Opens the time picker for the start or end of the repair: s picks the field and kind is the
 * title. Times are read as hour:minute. A new start clears the end, and an end earlier than the
 * start is refused, so with start 10:30, 10:15 is rejected and 11:00 accepted. Only same-day order
 * is checked, so start 23:00 with end 01:00 is refused too.
 */
public final void pickRepairTime(String s, String kind) {
    FragmentManager rFragmentManager = getSupportFragmentManager();
    Fragment prev = rFragmentManager.findFragmentByTag("dialogGetTime");
    if (prev != null)
        rFragmentManager.beginTransaction().remove(prev).commit();
    DialogGetTime dialogGetTime = new DialogGetTime(kind, time -> {
        if (s.equals("start")) {
            String[] s1 = time.split(":");
            startHour = Integer.parseInt(s1[0]);
            startMin = Integer.parseInt(s1[1]);
            et_repair_start_time.setText(time);
            et_repair_end_time.setText("");
        } else if (s.equals("end")) {
            String[] s1 = time.split(":");
            endHour = Integer.parseInt(s1[0]);
            endMin = Integer.parseInt(s1[1]);
            if (endHour >= startHour && (endHour != startHour || endMin >= startMin)) {
                et_repair_end_time.setText(time);
            } else {
                et_repair_end_time.setText("");
                Toaster.longer(TripProcessActivity.this, "زمان پایان از زمان شروع کمتر است! \n \n امکان ثبت ساعت پایان تعمیر وجود ندارد");
            }
        }
    });
    dialogGetTime.show(rFragmentManager, "dialogGetTime");
}

/**
 * Shows the hold-the-button hint as a custom toast placed 192 pixels above the bottom edge.
 */
public final void showToaster() {
    LayoutInflater inflater = getLayoutInflater();
    View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout));
    TextView textView = layout.findViewById(R.id.text);
    textView.setText("دکمه را نگه دارید");
    Toast toast = new Toast(getApplicationContext());
    toast.setGravity(Gravity.BOTTOM, 0, 192);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setView(layout);
    toast.show();
}

/**
 * Reflects the payment switch. When checked, mode 5 disables btnPayment, mode 3 disables
 * btnEmdadPay, and the labels swap colour. Unchecked turns them back on. Other modes are not
 * affected.
 */
public final void setKindOfChecked(boolean isChangeUi) {
    if (isChangeUi) {
        if (App.appUsage == 5) {
            tvPayment.setTextColor(getResources().getColor(R.color.colorAccent));
            tvCash.setTextColor(getResources().getColor(R.color.black));
            btnPayment.setClickable(false);
            btnPayment.setEnabled(false);
        } else if (App.appUsage == 3) {
            tvPaikPayment.setTextColor(getResources().getColor(R.color.colorAccent));
            tvPaikCash.setTextColor(getResources().getColor(R.color.black));
            btnEmdadPay.setClickable(false);
            btnEmdadPay.setEnabled(false);
        }
    } else {
        if (App.appUsage == 5) {
            btnPayment.setEnabled(true);
            btnPayment.setClickable(true);
            tvPayment.setTextColor(getResources().getColor(R.color.black));
            tvCash.setTextColor(getResources().getColor(R.color.colorAccent));
        } else if (App.appUsage == 3) {
            btnEmdadPay.setEnabled(true);
            btnEmdadPay.setClickable(true);
            tvPaikPayment.setTextColor(getResources().getColor(R.color.black));
            tvPaikCash.setTextColor(getResources().getColor(R.color.colorAccent));
        }
    }
}

/**
 * Asks whether to take a photo before moving on. The argument hides the static tripStatus: 5 opens
 * the before-photo picker and 6 the after-photo picker, and any other value makes yes do nothing.
 * No skips the photo and continues the step. The layout direction is set on show, once the
 * window's decor view exists.
 */
public final void showGetImageDialog(int tripStatus) {
    android.app.AlertDialog.Builder builderr = new android.app.AlertDialog.Builder(this);
    builderr.setTitle("دریافت عکس");
    String string1 = "آیا می خواهید از بار عکس بگیرید؟";
    if (App.appUsage == 6)
        string1 = "آیا مایلید از خودرو خود عکس بگیرید؟";
    builderr.setMessage(string1)
            .setPositiveButton("بله",
                    (dialog, which) -> {
                        if (tripStatus == 5) {
                            setImageBeforRepair();
                        } else if (tripStatus == 6) {
                            setImageAfterRepair();
                        }
                    }).setNegativeButton("خیر", (dialog, which) -> {
        nextStepButtonSelected();
        dialog.cancel();
    });
    android.app.AlertDialog alertDialog = builderr.create();
    alertDialog.setOnShowListener(dialogInterface ->
            alertDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL));
    alertDialog.show();
}

public void showTripDetailsTitle(String titleMessage) {
    textViewTripDetailsTitle.setText(titleMessage);
}

public void showOriginName(String originNameMessage) {
    textViewOriginName.setText(originNameMessage);
}

public void showDestinationName(String destinationNameMessage) {
    textViewDestinationName.setText(destinationNameMessage);
}

/**
 * Mode 6 shows the date in the accept row and hides the request row; every other mode does the
 * reverse.
 */
public void showRequestTripDate(String requestTripDateMessage) {
    if (App.appUsage != 6) {
        linearRequestTripDate.setVisibility(View.VISIBLE);
        linearAcceptTripDate.setVisibility(View.GONE);
        textViewRequestTripDate.setText(requestTripDateMessage);
    } else {
        linearRequestTripDate.setVisibility(View.GONE);
        linearAcceptTripDate.setVisibility(View.VISIBLE);
        textViewAcceptDriverTripDate.setText(requestTripDateMessage);
    }
}

public void showSubmittedTripDate(String submittedTripDateMessage) {
    textViewSubmittedTripDate.setText(submittedTripDateMessage);

}

public void showAllPassengerNames(String allPassengerNames) {
    textViewAllPassengerNames.setText(allPassengerNames);

}

/**
 * The name also goes into the history row.
 */
public void showPassengerName(String PassengerName) {
    textViewPassengerName.setText(PassengerName);
    row_passenger_history.setText(PassengerName);
}

public void showImportanceTripText(String importanceTrip) {
    textViewTripImportance.setText(importanceTrip);
}

    public void setExclusiveTripVisibility(boolean bState) {
        textViewExclusiveTrip.setVisibility(bState ? View.VISIBLE : View.GONE);
    }

    public void setReturnToOriginTripVisibility(boolean bState) {
        textViewReturnToOriginTrip.setVisibility(bState ? View.VISIBLE : View.GONE);
    }

    /**
     * Shown only in mode 1, and only for a business trip.
     */
    public void setBusinessTripVisibility(boolean bState) {
        textViewBusinessTrip.setVisibility(bState
                && App.appUsage == 1 ? View.VISIBLE : View.GONE);
    }

    public void setCommentVisibility(boolean bState) {
        linearLayoutTripComment.setVisibility(bState ? View.VISIBLE : View.GONE);
    }

    public void showTripComment(String sComment) {
        textViewTripComment.setText(sComment);
    }

    public void setImportanceTripDrawable(Drawable drawableStart, Drawable drawableTop,Drawable drawableEnd, Drawable drawableBottom) {
        textViewTripImportance.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawableStart, drawableTop, drawableEnd, drawableBottom);
    }

    public void showMoveDistanceTrip(String sKm) {
        textViewMoveDistanceTrip.setText(sKm);
    }

    public void showStopTimeTrip(String sStopTime) {
        textViewStopTimeTrip.setText(sStopTime);
    }

    public void showMoveTimeTrip(String sMoveTime) {
        textViewMoveTimeTrip.setText(sMoveTime);
    }

    public void showReadyTripTime(String sReadyTime) {
        textViewReadyTripTime.setText(sReadyTime);
    }

    public void setReadyTripTimeVisibility(boolean bState) {
        linearLayoutReadyTripTime.setVisibility(bState ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches buttons and progress bars around a running request. In mode 2 with no paid tip and
     * an unpaid fare, the idle screen shows the finish-with-tip and pay-tip buttons and hides the
     * plain finish button, and loading swaps them. In mode 2 otherwise, the plain finish button
     * shows when idle. It reads trip, so trip must be set first.
     */
    public void loadingVisibility(boolean bState) {
        buttonFinishTrip.setVisibility(bState ? View.GONE : View.VISIBLE);

        if (App.appUsage == 2 && !bHasPayedTip && !trip.isbFarePaid()) {
            buttonFinishTrip.setVisibility(bState ? View.VISIBLE : View.GONE);
            btn_finishTipTrip.setVisibility(bState ? View.GONE : View.VISIBLE);
            btn_payTipTrip.setVisibility(bState ? View.GONE : View.VISIBLE);
        } else if (App.appUsage == 2) {
            buttonFinishTrip.setVisibility(bState ? View.GONE : View.VISIBLE);
            btn_finishTipTrip.setVisibility(bState ? View.VISIBLE : View.GONE);
            btn_payTipTrip.setVisibility(bState ? View.VISIBLE : View.GONE);
        }

        buttonCancelSignAlert.setVisibility(bState ? View.GONE : View.VISIBLE);
        linearLayoutButtons.setVisibility(bState ? View.GONE : View.VISIBLE);
        //emdad
        btnFinishEmdadDialog.setVisibility(bState ? View.GONE : View.VISIBLE);
        pbFinishEmdadDialog.setVisibility(bState ? View.VISIBLE : View.GONE);
        // payk
        btnFinishPaykDialog.setVisibility(bState ? View.GONE : View.VISIBLE);
        pbFinishpaykDialog.setVisibility(bState ? View.VISIBLE : View.GONE);

        // Both progress bars follow the loading state in every mode.
        progressBarNextStep.setVisibility(bState ? View.VISIBLE : View.GONE);
        progressBarFinishTrip.setVisibility(bState ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills and shows the signature panel for the current mode from App.signatureOfficialTrip.
     * Modes 5, 3 and 6 each show their own panel and texts, modes 4 and 7 open the end-of-trip
     * dialog, and mode 10 sends the finish request. Only the last branch reads bState. Mode 6 also
     * copies the car form and condition flags from the trip and stores TI_COST.
     */
    public void setSignCustomAlertVisibility(boolean bState) {
        if (App.appUsage == 5) {
            relativeRatingAzhansDialog.setVisibility(View.VISIBLE);
            // priceInput is parsed with Integer.parseInt, so it must be numeric. The text is then
            // hidden, along with the slow-speed text.
            txt_inputMoney.setText(String.format("%s %s"
                    , " ورودی(تومان) : "
                    , Converter.seprator(Integer.parseInt(App.signatureOfficialTrip.getPriceInput()))));
            txt_inputMoney.setVisibility(View.GONE);
            txt_duration_lowerSpeed.setText(String.format("%s %s"
                    , " مدت سرعت کمتر از 15(دقیقه) : "
                    , App.signatureOfficialTrip.getiTripStop()));
            txt_duration_lowerSpeed.setVisibility(View.GONE);
            txt_payment.setText(String.format("%s %s"
                    , " کرایه(تومان) : "
                    , Converter.seprator(App.signatureOfficialTrip.getiCost())));
            endTripDuration.setText(String.format("%s %s"
                    , " مدت سفر(دقیقه) : "
                    , App.signatureOfficialTrip.getiTripTim()));
            // Kilometres are truncated for display, so 12.9 shows as 12.
            int getfTripKm = (int) App.signatureOfficialTrip.getfTripKm();
            endTripDistance.setText(String.format("%s %s"
                    , " مسافت سفر(کیلومتر) : "
                    , getfTripKm));

            // Prefills the three choices from the server answer.
            cb_azhans_bCargo.setChecked(App.signatureOfficialTrip.getbCargo());
            cb_azhans_bServive.setChecked(App.signatureOfficialTrip.getbService());
            cb_azhans_bInTrafficZone.setChecked(App.signatureOfficialTrip.getbInTrafficZone());

        } else if (App.appUsage == 3) {
            RELATIVE_payk_SIGNATURE1.setVisibility(View.VISIBLE);
            rlKindOfPaikPayment.setVisibility(View.VISIBLE);
            txt_distance_to_location.setVisibility(View.GONE);
            txt_stop_time.setVisibility(View.VISIBLE);
            txt_repair_distance.setVisibility(View.VISIBLE);
            TXTSIGNTITLE.setText("امضا تحویل گیرنده");
            txtEmdadCost.setText(String.format("%s %s", " کرایه(تومان) : ", Converter.seprator(App.signatureOfficialTrip.getiCost())));
            txt_stop_time.setText(String.format("%s%s", "مدت سفر(دقیقه): ", App.signatureOfficialTrip.getiTripTim()));
            txt_repair_distance.setText(String.format("%s%s", "مسافت سفر : ", App.signatureOfficialTrip.getfTripKm()));
        } else if (App.appUsage == 6) {
            RELATIVE_EMDAD_SIGNATURE.setVisibility(View.VISIBLE);
            tv_emdad_travel_costs.setText(String.format("%s %s"
                    , " هزینه ایاب و ذهاب(تومان) : "
                    , Converter.seprator(App.signatureOfficialTrip.getTrip()
                            .getReliefServices().getiTransportationCost())));
            tv_emdad_towing_distance.setText(String.format("%s %s"
                    , " مسافت یدک کشی شده: "
                    , App.signatureOfficialTrip.getfTripKm()));
            tv_emdad_towing_cost.setText(String.format("%s %s"
                    , " هزینه یدک کشی(تومان) : "
                    , Converter.seprator(App.signatureOfficialTrip.getTrip()
                            .getReliefServices().getiTransportCost())));
            tv_emdad_total_cost.setText(String.format("%s %s"
                    , " هزینه کل(تومان) : "
                    , Converter.seprator(App.signatureOfficialTrip.getiCost())));

            // Loads the car details from the trip into the form, so endTripEmdad finds the fields
            // filled when the trip already had them.
            et_carColor.setText(trip.getReliefServices().getStrColor());
            et_buildYear.setText(String.valueOf(trip.getReliefServices().getiBuildYear()));
            et_InsuranceCode.setText(trip.getReliefServices().getStrInsuranceCode());

            et_Chassis.setText(trip.getReliefServices().getStrChassis());
            et_Eshterak.setText(trip.getReliefServices().getStrEshterak());
            et_car_type.setText(trip.getReliefServices().getStrGPSType_strComment());


            tv_emdad_percentage_increase.setText("درصد افزایش : " + trip.getReliefServices().getTiPercentageIncrease() + " %");
            tv_emdad_percentage_increase_trip.setText("درصد افزایش : " + trip.getReliefServices().getTiPercentageIncrease() + " %");
            int getiFixCost = trip.getReliefServices().getiFixCost();
            // A non-zero fixed cost hides the condition checkboxes and the percentage and shows
            // the fixed amount instead.
            if (getiFixCost != 0 && String.valueOf(getiFixCost) != null) {
                linear_chbox_group_emdad.setVisibility(View.GONE);
                tv_emdad_percentage_increase.setVisibility(View.GONE);
                tv_emdad_fixed_amount.setVisibility(View.VISIBLE);
                tv_emdad_fixed_amount.setText("مبلغ ثابت : " + StringHelper.moneySeperate("" + getiFixCost) + " تومان");
            } else {
                tv_emdad_fixed_amount.setVisibility(View.GONE);
                tv_emdad_percentage_increase.setVisibility(View.VISIBLE);
                linear_chbox_group_emdad.setVisibility(View.VISIBLE);
            }


            bPublicHoliday = trip.getReliefServices().getbPublicHoliday();
            bMountainRoad = trip.getReliefServices().getbMountainRoad();
            bBadWeather = trip.getReliefServices().getbBadWeather();
            bEvenOdd = trip.getReliefServices().getbEvenOdd();
            bSpecialConditions = trip.getReliefServices().getbSpecialConditions();
            bInTrafficZone = trip.getbInTrafficZone();

            Log.i("bPublicHoliday", String.valueOf(bPublicHoliday));
            Log.i("bMountainRoad", String.valueOf(bMountainRoad));
            Log.i("inTrafficZone", String.valueOf(bInTrafficZone));
            Log.i("bBadWeather", String.valueOf(bBadWeather));
            Log.i("bEvenOdd", String.valueOf(bEvenOdd));
            Log.i("bSpecialConditions", String.valueOf(bSpecialConditions));

            bInTrafficZone = trip.getbInTrafficZone();



 	// Checkbox states come from the fields just loaded. The listeners set below keep the fields in
 	// step with later taps.
 	chbox_emdad_mountain_road.setChecked(bMountainRoad);
            chbox_emdad_traffic_area.setChecked(bInTrafficZone);
            chbox_emdad_even_odd.setChecked(bEvenOdd);
            chbox_emdad_bad_weather.setChecked(bBadWeather);
            chbox_emdad_public_holiday.setChecked(bPublicHoliday);


            if (bMountainRoad) {
                emdad_mountain_road_edt_lay.setVisibility(View.VISIBLE);
            } else {
                emdad_mountain_road_edt_lay.setVisibility(View.GONE);
            }

            // Ticking shows the distance field; unticking hides it and clears mountain_road.
            chbox_emdad_mountain_road.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    emdad_mountain_road_edt_lay.setVisibility(View.VISIBLE);
                    mountain_road = emdad_mountain_road_edt.getText().toString().trim();
                    bMountainRoad = true;
                } else {
                    emdad_mountain_road_edt_lay.setVisibility(View.GONE);
                    mountain_road = "";
                    bMountainRoad = false;
                }
            });

            chbox_emdad_traffic_area.setOnCheckedChangeListener((buttonView, isChecked) -> bInTrafficZone = isChecked);
            chbox_emdad_even_odd.setOnCheckedChangeListener((buttonView, isChecked) -> bEvenOdd = isChecked);
            chbox_emdad_bad_weather.setOnCheckedChangeListener((buttonView, isChecked) -> bBadWeather = isChecked);
            chbox_emdad_public_holiday.setOnCheckedChangeListener((buttonView, isChecked) -> bPublicHoliday = isChecked);


            // Stores the server cost as the base that the two price listeners add to.
            TI_COST = App.signatureOfficialTrip.getiCost();
        }
        else if (App.appUsage == 4 || App.appUsage == 7) {
            ShowEndSchoolTrip();

        } else if (App.appUsage == 10) {
            sendRequestForFinishTrip();

        } else {
            relativeRatingAzhansDialog.setVisibility(View.GONE);
            if (App.car.getTiAppUsage() == 2) {
                signature_duration_trip.setVisibility(View.VISIBLE);
                signature_distance_trip.setVisibility(View.VISIBLE);
                linearDistance.setVisibility(View.VISIBLE);
                buttonCancelSignAlert.setVisibility(View.GONE);

                signature_duration_trip.setText(String.format("%s %s", "مدت سفر(دقیقه):"
                        , App.signatureOfficialTrip.getiTripTim()));
                int getfTripKm = (int) App.signatureOfficialTrip.getfTripKm();
                signature_distance_trip.setText(String.valueOf(getfTripKm));
            } else {
                buttonCancelSignAlert.setVisibility(View.VISIBLE);
                signature_duration_trip.setVisibility(View.GONE);
                signature_distance_trip.setVisibility(View.GONE);
                linearDistance.setVisibility(View.GONE);
            }
            relativeLayoutSignCustomAlert.setVisibility(
                    bState ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Adds a new canvas on top of the drawing container on each call, and drawView refers to the
     * newest one. The drawing cache is enabled so getSign can read the picture back.
     */
    public void addSignView() {
        drawView = new DrawView(context);
        relativeLayoutSignDrawing.setDrawingCacheEnabled(true);
        relativeLayoutSignDrawing.addView(drawView);
    }

    /**
     * Needs a canvas from one of the add methods, and reports whether anything was drawn on it.
     */
    public boolean isDrawn() {
        return drawView.isDrawn();
    }

    /**
     * Reads the stars from the rating source of the current mode. Callers multiply by 20, so 4.5
     * stars become 90 and no stars give 0.
     */
    public float getRate() {
        if (App.appUsage == 5) {
            return rate_dilog;
        } else if (App.appUsage == 6 || App.appUsage == 3) {
            return ratingBarEmdadRate.getRating();
        } else {
            return ratingBarTripRate.getRating();
        }
    }

    /**
     * Returns the drawing cache of the container holding the current canvas: the mode 6 and 3
     * panel, the mode 5 payment panel when switchKindOfPayment is checked, or the default panel.
     */
    public Bitmap getSign() {
        if (App.appUsage == 6 || App.appUsage == 3) {
            return Relative_signature_emdad.getDrawingCache();
        }
        if (App.appUsage == 5 && switchKindOfPayment.isChecked()) {
            return RELATIVE_LAYOUT_SIGN_DRAWING_NEW.getDrawingCache();
        }
        return relativeLayoutSignDrawing.getDrawingCache();
    }

    /**
     * Turns the origin row and its map icon on or off together.
     */
    public void setDirectToOriginVisibility(boolean bVisible) {
        linearLayoutOriginName.setEnabled(bVisible);
        linearLayoutOriginName.setClickable(bVisible);
        textViewOriginName.setClickable(bVisible);
        textViewOriginName.setEnabled(bVisible);
        dialog_origin_map.setVisibility(bVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * In mode 6 the destination row keeps its clickable state; only the text and icon follow the
     * argument.
     */
    public void setDirectToDestinationVisibility(boolean isVisible) {
        dialog_destination_map.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        boolean isDriver = App.appUsage != 6;
        if (isDriver) {
            linearLayoutDestinationName.setEnabled(isVisible);
            linearLayoutDestinationName.setClickable(isVisible);
        }
        textViewDestinationName.setClickable(isVisible);
        textViewDestinationName.setEnabled(isVisible);
    }
    public void clearSign() {
        if (drawView != null) {
            drawView.clear();
        }
    }
    /**
     * The duration text is shown only on the trip's own date, comparing the dates
     * setButtonVisibility stored. The destination text is always set.
     */
    public void showDurationText(Spanned fromHtml, TextView.BufferType spannable) {
        if (App.compareDate.compareTo(App.currentDatee) == 0) {
            txtTripDuration.setText(fromHtml, spannable);
        }
        txtTripDestination.setText(fromHtml, spannable);
    }

    /**
     * A future date hides every action. At global status 3, modes 3, 4 and 7 with
     * App.bSchoolStatus may dispatch again, mode 6 may only cancel, and the others see no action.
     * Otherwise the origin button follows the argument, and in mode 4 the cancel button does too.
     */
    public void setGotoOriginVisibility(boolean isVisible, String date) {
        if (date.compareTo(dateNow) > 0) {
            buttonNextStep.setVisibility(View.GONE);
            buttonGotoOrigin.setVisibility(View.GONE);
            btnCancleTrip.setVisibility(View.GONE);
            buttonGotoDestination.setVisibility(View.GONE);
        } else {
            if (App.iTripStatus == 3) {
                boolean isDriverOrEmdad = App.appUsage == 4 || App.appUsage == 3 || App.appUsage == 7;
                if (isDriverOrEmdad && App.bSchoolStatus) {
                    // True unless the mode is 3 or 7 with tripStatus 10. For example, mode 3 at
                    // status 10 shows dispatch without cancel.
                    boolean isEmdad = App.appUsage != 3 && App.appUsage != 7 || tripStatus != 10;
                    if (isEmdad) {
                        buttonGotoOrigin.setVisibility(View.VISIBLE);
                        btnCancleTrip.setVisibility(View.VISIBLE);
                        buttonGotoDestination.setVisibility(View.GONE);
                    } else {
                        buttonGotoOrigin.setVisibility(View.VISIBLE);
                        btnCancleTrip.setVisibility(View.GONE);
                        buttonGotoDestination.setVisibility(View.GONE);
                    }
                } else {
                    if (App.appUsage == 6) {
                        buttonGotoOrigin.setVisibility(View.GONE);
                        btnCancleTrip.setVisibility(View.VISIBLE);
                        buttonGotoDestination.setVisibility(View.GONE);
                    } else {
                        buttonGotoOrigin.setVisibility(View.GONE);
                        btnCancleTrip.setVisibility(View.GONE);
                        buttonGotoDestination.setVisibility(View.GONE);
                    }
                }
            } else {
                buttonGotoOrigin.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (App.appUsage == 4) {
                    btnCancleTrip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    //*********** Set Goto Destination button visibility
    public void setGotoDestinationVisibility(boolean isVisible, String date) {
        if (date.compareTo(dateNow) > 0) {

            buttonNextStep.setVisibility(View.GONE);
            buttonGotoOrigin.setVisibility(View.GONE);
            buttonGotoDestination.setVisibility(View.GONE);
        } else {
            if (App.iTripStatus == 3) {

                buttonGotoOrigin.setVisibility(View.GONE);
                buttonGotoDestination.setVisibility(View.GONE);
            } else {

                buttonGotoDestination.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (isVisible) {

                    buttonNextStep.setVisibility(View.GONE);
                } else {

                    buttonNextStep.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs after the branches above, so mode 6 at status 10 ends with the destination button
        // hidden.
        if (App.appUsage == 6 && getTripStatus() == 10)
            buttonGotoDestination.setVisibility(View.GONE);
    }

    /**
     * Both step buttons share one label; setRepairBtnVisibility decides which one is visible.
     */
    public void changeButtonText(String text) {

            buttonNextStep.setText(text);
            buttonEndRepair.setText(text);
    }

    /**
     * First stepper level: the first circle marked as current and the others plain.
     */
    public void setStepperLevel1() {
        imageViewLevel1Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_in_circle));
        viewLineBetweenLevel1And2.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line_3));
        imageViewLevel2Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_primary));
        viewLineBetweenLevel2And3.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line2));
        imageViewLevel3Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_primary));
    }

    public int getSignAlertVisibility() {

        return relativeLayoutSignCustomAlert.getVisibility();
    }

    /**
     * Sets up the status 10 buttons. It stores the date pair that showDurationText compares, then,
     * unless the trip lies in the future, picks button titles and sizes from the car's mode.
     */
    public void setButtonVisibility(boolean isVisible, String date) {
        App.compareDate = date;
        App.currentDatee = Time.getNowPersianDate();
        Cache.getInt("appUsage");
        buttonNextStep.setVisibility(isVisible ? View.VISIBLE : View.GONE);


        if (date.compareTo(dateNow) > 0) {

            buttonGotoOrigin.setVisibility(View.GONE);
            buttonGotoDestination.setVisibility(View.GONE);
        } else {
            // Modes 1 and 10 show a start button, modes 2 and 8 the destination button, mode 3 the
            // origin button without cancel, modes 4 and 7 a dispatch button, and mode 5 both
            // buttons.
            if (App.car.getTiAppUsage() == 1 || App.car.getTiAppUsage() == 10) {

                buttonGotoDestination.setVisibility(View.GONE);
                buttonGotoOrigin.setVisibility(View.VISIBLE);
                buttonGotoOrigin.setText("شروع سفر");
                buttonGotoOrigin.setTextSize(16);
            } else if (App.car.getTiAppUsage() == 2 || App.car.getTiAppUsage() == 8) {

                buttonGotoOrigin.setVisibility(View.GONE);
                buttonGotoDestination.setText("اعزام");

                buttonGotoDestination.setTextSize(16);
                buttonGotoDestination.setVisibility(View.VISIBLE);
            } else if (App.car.getTiAppUsage() == 3) {

                buttonGotoOrigin.setVisibility(View.VISIBLE);
                CancleBtnVisibility(false);
                buttonGotoOrigin.setText("اعزام به مبدا");
                buttonGotoOrigin.setTextSize(16);
                buttonGotoDestination.setVisibility(View.GONE);


            } else if (App.car.getTiAppUsage() == 4) {

                buttonGotoDestination.setVisibility(View.GONE);
                buttonGotoOrigin.setVisibility(View.VISIBLE);
                buttonGotoOrigin.setText("اعزام");
                buttonGotoOrigin.setTextSize(13);

            }  else if (App.car.getTiAppUsage() == 1 && trip.isbVIP()) {

                buttonGotoDestination.setVisibility(View.GONE);
                buttonGotoOrigin.setVisibility(View.VISIBLE);
                buttonGotoOrigin.setText("شروع سفر");
                buttonGotoOrigin.setTextSize(13);

            }  else if (App.car.getTiAppUsage() == 5) {

                buttonGotoOrigin.setVisibility(View.VISIBLE);
                buttonGotoOrigin.setTextSize(13);
                buttonGotoDestination.setTextSize(13);
                buttonGotoDestination.setVisibility(View.VISIBLE);

            }  else if (App.appUsage == 6 && getTripStatus() == 10) {

                // This branch reads App.appUsage and the trip status rather than the car's mode.
                buttonGotoOrigin.setText("حرکت به سمت امداد خواه");

            } else if (App.appUsage == 7) {

                buttonGotoDestination.setVisibility(View.GONE);
                buttonGotoOrigin.setVisibility(View.VISIBLE);
                buttonGotoOrigin.setText("اعزام");
                buttonGotoOrigin.setTextSize(16);

            } else {
                buttonGotoOrigin.setVisibility(View.VISIBLE);
                buttonGotoDestination.setVisibility(View.VISIBLE);
                buttonGotoOrigin.setTextSize(13);
                buttonGotoDestination.setTextSize(13);

                btnCancleTrip.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Asks for a free comment and sends it with the rating and signature. Used after a mode 3
     * price update returns 0.
     */
    public void showCommentDialog(final int rate, final String base64Sign) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comment_dialog);

        final EditText edt_sendComment = dialog.findViewById(R.id.edt_sendComment);
        TextView txt_SendData = dialog.findViewById(R.id.txt_SendData);
        txt_SendData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strComment = edt_sendComment.getText().toString().trim();
                sendDataRequest(rate, base64Sign, strComment);
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Restores the buttons the mode 5 dialogs hid and hides their progress bars.
     */
    public void stopProgressLoading() {
        pbPaymantDialog.setVisibility(View.GONE);
        btnPayment.setVisibility(View.VISIBLE);

        pbFinishDialog.setVisibility(View.GONE);
        btnFinishDialog.setVisibility(View.VISIBLE);

        btnConfirmSignature.setVisibility(View.VISIBLE);
        progressBarConfirmSignature.setVisibility(View.GONE);
    }

    /**
     * Mode 6 shows the start and end repair buttons in place of the single next-step button.
     */
    public void setRepairBtnVisibility(boolean repair) {

        if (repair) {
            buttonNextStep.setVisibility(View.GONE);
            buttonStartRepair.setVisibility(View.VISIBLE);
            buttonEndRepair.setVisibility(View.VISIBLE);
        } else {
            buttonNextStep.setVisibility(View.VISIBLE);
            buttonStartRepair.setVisibility(View.GONE);
            buttonEndRepair.setVisibility(View.GONE);

        }
    }


    public void addEmdadSignView() {
        drawView = new DrawView(context);
        Relative_signature_emdad.setDrawingCacheEnabled(true);
        Relative_signature_emdad.addView(drawView);

    }


    /**
     * End dialog for modes 4 and 7. The stars are multiplied by 20, so 5 stars send 100. No stars
     * keep the dialog open with a hint.
     */
    public void ShowEndSchoolTrip() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.end_schools_trip_dialog);
        RatingBar rating_times = dialog.findViewById(R.id.RATING_BAR_SCHOOLS_DIALOG);
        ProgressBar progress = dialog.findViewById(R.id.pbar_arriveToSchool);
        TextView txt_dialog_title = dialog.findViewById(R.id.txt_dialog_title);
        TextView txt_dialogComment = dialog.findViewById(R.id.txt_dialogComment);
        Button btnArriveToschool = dialog.findViewById(R.id.btn_arriveToSchool);
        ImageView img_close = dialog.findViewById(R.id.img_close);

        if (App.appUsage == 4) {

            txt_dialog_title.setText("رسیدن به مقصد");
            btnArriveToschool.setText("رسیدم به مقصد");
            txt_dialogComment.setText("با دادن امتیاز سفر خود را به پایان برسانید");

        }else  if(App.appUsage == 7) {

            txt_dialog_title.setText("رسیدن به مقصد");
            btnArriveToschool.setText("رسیدم به مقصد");
            txt_dialogComment.setText("با دادن امتیاز سفر خود را به پایان برسانید");

        }
        btnArriveToschool.setOnClickListener(view -> {
            progress.setVisibility(View.VISIBLE);
            btnArriveToschool.setVisibility(View.GONE);
            int rateValue = (int) (rating_times.getRating() * 20);
            if (rateValue == 0) {
                Toaster.shorter(context, "امتیاز را وارد نمایید");

                progress.setVisibility(View.GONE);
                btnArriveToschool.setVisibility(View.VISIBLE);
            } else {
                finishAllStudentsTrip(rateValue);
                dialog.dismiss();
            }
        });
        img_close.setOnClickListener(view -> dialog.dismiss());

        dialog.show();

    }

    /**
     * A future trip date shows the notice and hides the step buttons; otherwise the next-step
     * button is shown.
     */
    public void checkDate(String requestTripDate, int status) {
        if (requestTripDate.compareTo(dateNow) > 0) {
            txtAttention.setVisibility(View.VISIBLE);
            buttonNextStep.setVisibility(View.GONE);
            buttonGotoOrigin.setVisibility(View.GONE);
            buttonGotoDestination.setVisibility(View.GONE);

        } else {
            txtAttention.setVisibility(View.GONE);
            buttonNextStep.setVisibility(View.VISIBLE);
        }
    }

    public void setStepperLevel2() {
        imageViewLevel1Circle.setImageResource(R.drawable.ic_check);
        imageViewLevel1Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_accent));
        viewLineBetweenLevel1And2.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line));

        imageViewLevel2Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_in_circle));
        viewLineBetweenLevel2And3.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line_3));
        imageViewLevel3Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_primary));
    }

    public void setStepperLevel3() {
        imageViewLevel1Circle.setImageResource(R.drawable.ic_check);
        imageViewLevel1Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_accent));
        viewLineBetweenLevel1And2.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line));

        imageViewLevel2Circle.setImageResource(R.drawable.ic_check);
        imageViewLevel2Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_accent));
        viewLineBetweenLevel2And3.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line));

        imageViewLevel3Circle.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_in_circle));
    }

    /**
     * Handles a map broadcast. Parsing is wrapped because the failure broadcast carries empty
     * strings, which keep the earlier distance and duration. At status 10 the first answer builds
     * the origin text once. At status 5, or when the destination text is empty and the source is
     * destination, the destination text is built and shown. Later answers at status 10 send the
     * pending go request.
     */
    public final void getExtras(String liDuration, String liDistance) {
        try {
            setDistance(Converter.valueChecked(Float.parseFloat(liDistance)));
            setDuration(Converter.valueChecked(Integer.parseInt(liDuration))
            );
        } catch (Exception e) {
        }
        if (tripStatus == 10 && !liDuration.isEmpty() && !liDistance.isEmpty() && txtMin.equals("")&&App.bSOurce.equals("source")) {

            if (!liDuration.isEmpty() && !liDistance.isEmpty()) {
                // Duration arrives in seconds and goes through Time.minutesToHours after integer
                // division, so 1500 becomes 25 minutes. Distance goes through
                // MyLocation.meterToKM.
                txtMin = "<font color='" + ContextCompat.getColor(context, R.color.colorPrimaryText) + "'>زمان تا مبدا: </font>" +
                        "<font color='" + ContextCompat.getColor(context, R.color.colorAccent) + "'>"
                        + Time.minutesToHours(Integer.parseInt(liDuration) / 60) + "</font> <br /> <br /> " +
                        "<font color='" + ContextCompat.getColor(context, R.color.colorPrimaryText) + "'>فاصله تا مبدا: </font>" +
                        "<font color='" + ContextCompat.getColor(context, R.color.colorAccent) + "'>"
                        + MyLocation.meterToKM(liDistance) + "</font>";
            }
            // Html.fromHtml with a mode flag exists from Android N on; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                showDurationText(Html.fromHtml(txtMin, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {

                showDurationText(Html.fromHtml(txtMin), TextView.BufferType.SPANNABLE);
            }

        } else if (tripStatus == 5 || (txtMin2.equals("") && App.bSOurce.equals("destination"))) {
            if (!liDuration.isEmpty() && !liDistance.isEmpty()) {
                txtMin2 = "<font color='" + ContextCompat.getColor(context, R.color.colorPrimaryText) + "'>زمان تا مقصد: </font>" +
                        "<font color='" + ContextCompat.getColor(context, R.color.colorAccent) + "'>"
                        + Time.minutesToHours(Integer.parseInt(liDuration) / 60) + "</font> <br /> <br /> " +
                        "<font color='" + ContextCompat.getColor(context, R.color.colorPrimaryText) + "'>فاصله تا مقصد: </font>" +
                        "<font color='" + ContextCompat.getColor(context, R.color.colorAccent) + "'>"
                        + MyLocation.meterToKM(liDistance) + "</font>";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                showDurationText(Html.fromHtml(txtMin2, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
            } else {
                showDurationText(Html.fromHtml(txtMin2), TextView.BufferType.SPANNABLE);
            }
        }else if(tripStatus == 10&&(!txtMin.equals("")||!txtMin2.equals(""))){
            // Sends the go request that matches the pressed button, then clears both texts so the
            // next route answer builds them again.
            if(isGoingToSource&&status==1){
                requestGotoOrigin();
                txtMin="";
                txtMin2="";
            }else if(!isGoingToSource&&status==2){
                requestGotoDestination();

                txtMin="";
                txtMin2="";

            }
        }
    }

    /**
     * Stores the context, loads the trip, listens for route answers and, at status 10 or 5, asks
     * for the route. The receiver is registered on every start and removed in viewStopped on every
     * stop.
     */
    public void viewLoaded(Context context) {
        this.context = context;
        findDataModel();
        // The route answer comes back as map_result_ok / map_result_fail; viewStopped unregisters.
        IntentFilter mapFilter = new IntentFilter("android.intent.action.map_result_ok");
        mapFilter.addAction("android.intent.action.map_result_fail");
        context.registerReceiver(mapBroadcastReceiver, mapFilter);
        if (trip != null && (tripStatus == 10 || tripStatus == 5))
            requestRoute();
    }

    /**
     * Asks for the driver's route to the origin (status 10) or the destination and sends the
     * answer as the map broadcast: duration in seconds and distance in metres, empty on failure.
     */
    public final void requestRoute() {
        GoogleAPI googleAPI = new GoogleAPI();
        googleAPI.setiOfficialTrip(getOfficialTripId());
        googleAPI.setStrUnitID(App.car.getStrUnitId());
        googleAPI.setfLatDriver(App.lastLat);
        googleAPI.setfLonDriver(App.lastLng);
        // Status 10 measures to the origin; any other status, including 5, measures to the
        // destination.
        LatLng to = tripStatus == 10 ? getOriginLatLng() : getDestinationLatLng();
        googleAPI.setFlatiOfficialTrip(to.latitude);
        googleAPI.setfLoniOfficialTrip(to.longitude);
        List<GoogleAPI> googleAPIList = new ArrayList<>();
        googleAPIList.add(googleAPI);
        // Built once before the call, so both failure paths send the same empty extras.
        Intent fail = new Intent("android.intent.action.map_result_fail").putExtra("duration", "").putExtra("distance", "");
        ApiClient.getClient().create(ApiService.class).GetTimeGoogleAPI(googleAPIList).enqueue(new Callback<List<GoogleAPI>>() {
            @Override
            public void onResponse(Call<List<GoogleAPI>> call, Response<List<GoogleAPI>> response) {
                // Passes the time as text and the distance rounded with Math.round. An empty list
                // or a missing first entry counts as failure.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty() && response.body().get(0) != null)
                    sendBroadcast(new Intent("android.intent.action.map_result_ok")
                            .putExtra("duration", String.valueOf(response.body().get(0).getTimeGoogleAPI()))
                            .putExtra("distance", String.valueOf(Math.round(response.body().get(0).getfKMGoogleAPI()))));
                else sendBroadcast(fail);
            }

            @Override
            public void onFailure(Call<List<GoogleAPI>> call, Throwable t) {
                sendBroadcast(fail);
            }
        });
    }

    /**
     * Shows the trip and sets the buttons for its status. The static tripStatus and price are
     * stored first because later branches read them. The relief services are read in every mode,
     * so the trip must carry them.
     */
    public void showData() {
        int getTripStatus = getTripStatus();
        tripStatus = getTripStatus;
        price =  trip.getiFare();

        setiOfficialId(getOfficialTripId());
        showTripDetailsTitle(String.format("کد سفر : %s", getOfficialTripId()));
        showOriginName(String.format("%s", getOriginName()));
        showDestinationName(String.format("%s", getDestinationName()));

        if (App.appUsage != 6) {
            showRequestTripDate(String.format("%s - %s", getRequestTripTime(), getRequestTripDate()));
        } else {
            showRequestTripDate(String.format("%s - %s", getAcceptTripTime(), getAcceptTripDate()));
        }

        showSubmittedTripDate(String.format("%s - %s", getSubmittedTripTime(), getSubmittedTripDate()));

        showAllPassengerNames(getAllPassengerNames());
        showPassengerName(getPassengerName() + " " +getPassengerFamily());
        setPassengerImage(getPassengerImage());

        tv_tripEmdad_carName.setText(trip.getReliefServices().getStrGPSType_strComment());
        tv_tripEmdad_Reason.setText(trip.getReliefServices().getStrReason4Request_strComment());

        //plate with number
        String getPlak = trip.getReliefServices().getStrPlak();
        // The plate is split on commas into four parts, such as a,b,c,d. With fewer parts the
        // index error is caught, and the boxes filled before it keep their new text.
        try {
            String[] strings = getPlak.split(",");
            txt11_NPlate_crntDtls.setText(Converter.toEnglish(strings[0]));
            txt22_NPlate_crntDtls.setText(Converter.toEnglish(strings[1]));
            txt33_NPlate_crntDtls.setText(Converter.toEnglish(strings[2]));
            txt44_NPlate_crntDtls.setText(Converter.toEnglish(strings[3]));
        } catch (Exception e) {
        }
        Log.d("TripProcessActivity", "showData: " + price);
        tv_tripEmdad_typeRequest.setText(trip.getReliefServices().getStrReliefRequestType_strComment());
        tv_tripEmdad_subscripCode.setText(trip.getReliefServices().getStrEshterak());
        tv_tripEmdad_chassisNumber.setText(trip.getReliefServices().getStrChassis());
        tv_tripEmdad_InsuranceNumber.setText(trip.getReliefServices().getStrInsuranceCode());
        tv_tripEmdad_carColor.setText(trip.getReliefServices().getStrColor());
        tv_tripEmdad_reasonStopping.setText(trip.getReliefServices().getStrReasonStopping());


        tv_emdad_percentage_increase_trip.setText("درصد افزایش : " + trip.getReliefServices().getTiPercentageIncrease() + " %");

        bPublicHoliday = trip.getReliefServices().getbPublicHoliday();
        bMountainRoad = trip.getReliefServices().getbMountainRoad();
        bBadWeather = trip.getReliefServices().getbBadWeather();
        bEvenOdd = trip.getReliefServices().getbEvenOdd();
        bSpecialConditions = trip.getReliefServices().getbSpecialConditions();
        bInTrafficZone = trip.getbInTrafficZone();

        // Shows the conditions box when any flag is set; the fixed-cost check below can hide it
        // again.
        if (bPublicHoliday || bMountainRoad || bInTrafficZone || bBadWeather || bSpecialConditions)
            emdadCondition.setVisibility(View.VISIBLE);

        int ifixCost = trip.getReliefServices().getiFixCost();
        // Zero means no fixed cost, so the percentage and conditions show; otherwise the fixed
        // amount replaces them.
        if (ifixCost == 0 || String.valueOf(ifixCost) == null) {
            tv_emdad_fixed_amount_trip.setVisibility(View.GONE);
            tv_emdad_percentage_increase_trip.setVisibility(View.VISIBLE);
            emdadCondition.setVisibility(View.VISIBLE);
        } else {
            emdadCondition.setVisibility(View.GONE);
            tv_emdad_percentage_increase_trip.setVisibility(View.GONE);
            tv_emdad_fixed_amount_trip.setVisibility(View.VISIBLE);
            tv_emdad_fixed_amount_trip.setText("مبلغ ثابت : " + StringHelper.moneySeperate(ifixCost + "") + " تومان");
        }
        Log.i("bPublicHoliday", String.valueOf(bPublicHoliday));
        Log.i("bMountainRoad", String.valueOf(bMountainRoad));
        Log.i("inTrafficZone", String.valueOf(bInTrafficZone));
        Log.i("bBadWeather", String.valueOf(bBadWeather));
        Log.i("bEvenOdd", String.valueOf(bEvenOdd));
        Log.i("bSpecialConditions", String.valueOf(bSpecialConditions));


        if (bPublicHoliday) {
            txtEmdadHoliDay.setVisibility(View.VISIBLE);
        } else {
            txtEmdadHoliDay.setVisibility(View.GONE);
        }
        if (bMountainRoad) {
            txtEmdadMountainRoad.setVisibility(View.VISIBLE);
        } else {
            txtEmdadMountainRoad.setVisibility(View.GONE);
        }
        if (bInTrafficZone) {
            txtEmdadTraficArea.setVisibility(View.VISIBLE);
        } else {
            txtEmdadTraficArea.setVisibility(View.GONE);
        }
        if (bBadWeather) {
            txtEmdadBasdWeather.setVisibility(View.VISIBLE);
        } else {
            txtEmdadBasdWeather.setVisibility(View.GONE);
        }
        if (bEvenOdd) {
            txtEmdadEvenOdd.setVisibility(View.VISIBLE);
        } else {
            txtEmdadEvenOdd.setVisibility(View.GONE);
        }
        if (bSpecialConditions) {
            txtEmdadSpicialCondition.setVisibility(View.VISIBLE);
        } else {
            txtEmdadSpicialCondition.setVisibility(View.GONE);
        }
        // The disabled get checkboxes mirror the trip's flags.
        cb_azhans_getCargo.setChecked(trip.getbCargo());
        cb_azhans_getServive.setChecked(trip.getbService());
        cb_azhans_getInTrafficZone.setChecked(trip.getbInTrafficZone());


        String importantTrip = getImportance();
        showImportanceTripText(importantTrip);
        // The star icon follows the importance label: three, two or one star.
        setImportanceTripDrawable(null,
                importantTrip.equals("خیلی فوری") ? ContextCompat.getDrawable(context, R.drawable.ic_star_3) :
                        importantTrip.equals("فوری") ? ContextCompat.getDrawable(context, R.drawable.ic_star_2) :
                                ContextCompat.getDrawable(context, R.drawable.ic_star),
                null, null);

        setExclusiveTripVisibility(isExclusive());
        setReturnToOriginTripVisibility(hasReturn());
        setBusinessTripVisibility(isBusiness());

        //set Button Visibility
        String requestTripDate = getRequestTripDate();
        // checkDate runs before the status switch, which may change the same buttons again.
        checkDate(requestTripDate, getTripStatus());

        String getTripComment = getTripComment();
        if (!getTripComment.isEmpty()) {
            showTripComment(getTripComment);
            setCommentVisibility(true);
        } else {
            setCommentVisibility(false);
        }

        String getReadyTripTime = getReadyTripTime();
        if (!getReadyTripTime.isEmpty()) {
            showReadyTripTime(getReadyTripTime);
            setReadyTripTimeVisibility(true);
        } else {
            setReadyTripTimeVisibility(false);
        }

        showMoveTimeTrip(Time.minutesToHours(getMoveTimeTrip()));
        showStopTimeTrip(Time.minutesToHours(getStopTimeTrip()));
        showMoveDistanceTrip(String.valueOf(getMoveDistanceTrip()));

        // button text and controls depend on trip status and app usage
        switch (getTripStatus) {
            // Each status sets the step title, extra buttons and stepper level for its mode.
            // Status 10 sets the dispatch buttons through setButtonVisibility. Other statuses keep
            // only what ran above.
            case 3: {
                int appUsage = App.appUsage;
                if (appUsage == 3 || appUsage == 5) {
                    CancleBtnVisibility(true);
                }
                if (App.appUsage == 4) {
                    changeButtonText(context.getString(R.string.buttonLevel6Text));
                } else if (App.appUsage == 6) {
                    changeButtonText("رسیدم به امدادخواه");
                    btnCancleTrip.setVisibility(View.VISIBLE);
                } else if (App.appUsage == 3 || App.appUsage == 7) {
                    changeButtonText("رسیدم به مبدا");
                } else {
                    changeButtonText(context.getString(R.string.buttonLevel1Text));
                }
                setReadyTripTimeVisibility(false);
                setDirectToDestinationVisibility(false);
                setStepperLevel1();
                break;
            }
            case 5: {
                locationUpdateVisibility(true);
                if (App.appUsage == 4) {
                    changeButtonText(context.getString(R.string.buttonLevel5Text));
                    CancleBtnVisibility(true);
                } else if (App.appUsage == 3) {
                    ShowImageLinear(true);
                    changeButtonText("بار دریافت شد");
                    CancleBtnVisibility(true);
                } else if (App.appUsage == 5) {
                    changeButtonText(context.getString(R.string.buttonLevel2Text));
                    CancleBtnVisibility(true);
                } else if (App.appUsage == 6) {
                    btnCancleTrip.setVisibility(View.VISIBLE);
                    changeButtonText("پایان خدمت");
                    setRepairBtnVisibility(true);
                    ShowImageLinear(true);
                } else if (App.appUsage == 7) {
                    changeButtonText("پرسنل سوارشد");
                } else {
                    changeButtonText(context.getString(R.string.buttonLevel2Text));
                }
                setDirectToOriginVisibility(false);
                setStepperLevel2();
                break;
            }
            case 6: {
                // Modes 2 and 8 show the fare, and the pay button when the fare is unpaid and
                // above 0.
                if (App.appUsage == 2 || App.appUsage == 8) {
                    changeButtonText(context.getString(R.string.buttonLevel4Text));
                    txt_cost_pakhsh.setVisibility(View.VISIBLE);
                    txt_cost.setText(price + "  تومان  ");
                    locationUpdateVisibility(true);
                    if (!trip.isbFarePaid() && price > 0) {
                        btn_payMoney_pakhsh.setVisibility(View.VISIBLE);
                        Log.d("TripProcessActivity", "showData: " + trip.isbFarePaid());
                    }

                } else  if (App.appUsage == 3) {
                    ShowImageLinear(true);
                    // In mode 3 the SMS button replaces next step when App.sendSms and
                    // App.sortedToDestination are both set.
                    if (App.sendSms && App.sortedToDestination) {
                        sendSmsVisibility(true);

                    } else {
                        sendSmsVisibility(false);
                        changeButtonText("بارتحویل گردید");
                    }

                } else  if (App.appUsage == 4) {
                    changeButtonText(context.getString(R.string.buttonLevel7Text));
                } else if (App.appUsage == 6) {
                    btnCancleTrip.setVisibility(View.VISIBLE);
                    changeButtonText("پایان یدک کشی");
                    ShowImageLinear(true);
                    setRepairBtnVisibility(false);
                } else if (App.appUsage == 7) {
                    changeButtonText("رسیدم به مقصد");
                } else {
                    changeButtonText(context.getString(R.string.buttonLevel3Text));
                }
                setDirectToOriginVisibility(false);
                setStepperLevel3();
                break;
            }
            case 10: {
                setButtonVisibility(false, getRequestTripDate());
                setReadyTripTimeVisibility(false);
                setStepperLevel1();
                if (App.appUsage == 4) {
                    CancleBtnVisibility(true);
                } else if (App.appUsage == 3) {
                    CancleBtnVisibility(false);
                }
                break;
            }
        }

        // Runs after the switch, so outside mode 6 the percentage text is hidden whatever was set
        // above.
        if(App.appUsage == 6)
            tv_emdad_percentage_increase_trip.setVisibility(View.VISIBLE);
        else tv_emdad_percentage_increase_trip.setVisibility(View.GONE);
        //show fixed fare
        if (App.appUsage == 2 || App.appUsage == 3 ||
                App.appUsage == 5) {
            // Modes 2, 3 and 5 hide the conditions and show the trip's fare as a fixed amount when
            // it is above 0, replacing the relief fixed cost shown earlier.
            emdadCondition.setVisibility(View.GONE);
        if (trip.getiFare() > 0) {
            tv_emdad_fixed_amount_trip.setVisibility(View.VISIBLE);
            tv_emdad_fixed_amount_trip.setText("مبلغ ثابت: "+trip.getiFare()+" تومان");
        } else {
            tv_emdad_fixed_amount_trip.setVisibility(View.GONE);
        }
    }
    // VIP trips in mode 1 get a visible cancel button with the mode 4 title.
    if(App.appUsage == 1 && trip.isbVIP()){
        btnCancleTrip.setVisibility(View.VISIBLE);
        btnCancleTrip.setText("غیبت");
    }

    }

    /**
     * Asks for a reason and cost and passes them to CancelEmdadTrip.
     */
    public void cancelTripManagement(String strMessage) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final String DIALOG_CONFIRM = "DialogConfirmCancelTtrip";
        Fragment prev = fragmentManager.findFragmentByTag(DIALOG_CONFIRM);
        if (prev != null) {
            fragmentManager.beginTransaction().remove(prev).commit();
        }
        new DialogConfirmCancelTtrip(strMessage,
                ( strCancelReason, iCancelCost) -> {
                    CancelEmdadTrip(strCancelReason, iCancelCost);

                }).show(fragmentManager, DIALOG_CONFIRM);
    }

    /**
     * Chooses how to finish or advance. At status 6, mode 1 without App.currentBGetSignature
     * finishes at once, mode 6 fetches final figures, and mode 5 opens the checkbox dialog. When
     * isbPassenger is false, the remaining modes fetch distance and cost. When it is true, only
     * modes 2 and 3 do, and the rest send the step directly. Any other status sends the next step.
     */
    public void nextStepButtonSelected() {
        if (tripStatus == 6 && !isbPassenger()) {

            if (App.appUsage == 1 && !App.currentBGetSignature) {
                sendRequestForFinishTrip();
                return;
            }
            loadingVisibility(true);
            OfficialTrip officialTrip = new OfficialTrip();
            officialTrip.setiOfficialTrip(getOfficialTripId());
            if (App.appUsage == 6) {
                getOfficialTripInformation(officialTrip);
            } else if (App.appUsage == 5) {
                loadingVisibility(false);
                showDialogSignatureAzhans();
            } else {
                getTripDistanceAndDuration();
            }

        } else if (tripStatus == 6) {
            loadingVisibility(true);
            OfficialTrip officialTrip = new OfficialTrip();
            officialTrip.setiOfficialTrip(getOfficialTripId());

            if (App.appUsage == 1 && !App.currentBGetSignature) {
                sendRequestForFinishTrip();
                return;
            }
            int appUsage = App.appUsage;
            if (appUsage == 3 || appUsage == 2) {
                getTripDistanceAndDuration();
            } else if (appUsage == 6) {
                getOfficialTripInformation(officialTrip);
            } else if (appUsage == 5) {
                loadingVisibility(false);
                showDialogSignatureAzhans();
            } else {
                sendRequest();
            }

        } else {
            sendRequest();
        }
    }

    /**
     * Lets the driver confirm the cargo, service and traffic-zone flags, then fetches the final
     * figures with those flags.
     */
    public final void showDialogSignatureAzhans() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        final String DIALOG_CONFIRM = "dialogAzhanseChecked";
        Fragment prev = fragmentManager.findFragmentByTag(DIALOG_CONFIRM);
        if (prev != null) {
            fragmentManager.beginTransaction().remove(prev).commit();
        }
        DialogAzhanseChecked dialogAzhanseChecked = new DialogAzhanseChecked(
                "در صورت داشتن موارد زیر تیک بزنید", trip, (getCargo, getServive, getInTrafficZone) -> {
            bCargo = getCargo;
            bServive = getServive;
            bInTrafficZone = getInTrafficZone;
            getTripDistanceAndDuration();

        });
        dialogAzhanseChecked.show(fragmentManager, DIALOG_CONFIRM);

    }

    /**
     * Hides the loading state and, for code 1 only, opens the signature panel and adds a canvas.
     * Modes 6 and 3 use the emdad container, and modes 4, 5 and 7 get no canvas.
     */
    public void setSignatureData(OfficialTrip currentOfficialTrip, int code) {
        loadingVisibility(false);
        if (code == 1) {
            setSignCustomAlertVisibility(true);
            if (App.appUsage == 6 || App.appUsage == 3)
                addEmdadSignView();
            else if (App.appUsage != 4 && App.appUsage != 5 && App.appUsage != 7)
                addSignView();
        }
    }

    /**
     * Fetches the final figures for mode 6, with a wait dialog.
     */
    public void setFinishEmdadTrip(Context context) {
        loadingVisibility(true);
        OfficialTrip officialTrip = new OfficialTrip();
        officialTrip.setiOfficialTrip(getOfficialTripId());
        getOfficialTripInformation(officialTrip);
    }

    /**
     * Sends the next step with the stored rate and signature. Without sign-in it signs in first,
     * and resultSignInRequest then sends the step, because this path leaves afterSignIn unset.
     */
    public final void sendRequest() {
        loadingVisibility(true);
        if (isSignIn())
            requestNextStep(rate, base64Sign , "");
        else
            requestSignIn();
    }

    /**
     * Mode 6 final request with the form comment. When sign-in is needed, the request is kept in
     * afterSignIn and sent once sign-in succeeds.
     */
    public final void sendEmdadRate() {
        loadingVisibility(true);
        if (isSignIn())
            requestFinalEmdadStep(rate, base64Sign , et_description.getText().toString().trim());//Reason For DriverRate
        else {
            afterSignIn = () -> requestFinalEmdadStep(rate, base64Sign, et_description.getText().toString().trim());
            requestSignIn();
        }
    }

    /**
     * Sign-in is only a detour. On success the request the user started goes on: afterSignIn when
     * it was set, otherwise the next step with the rate and base64Sign kept in fields.
     */
    public void resultSignInRequest(boolean isSuccess) {
        // Taken and cleared before use, so a failed sign-in drops it and a later sign-in cannot
        // replay it.
        Runnable next = afterSignIn;
        afterSignIn = null;
        if (isSuccess) {
            Cache.set(Cache.status, 1);
            if (next != null) next.run();
            else requestNextStep(rate, base64Sign, "");
        } else {
            loadingVisibility(false);
            Toaster.shorter(context, context.getString(R.string.connectionError));
        }
    }

    /**
     * On success at status 6, clears the saved photos and state and then either shows the tip
     * sheet or leaves. At other statuses it reports the update and returns to the main screen. The
     * screen stays open only when a tip sheet was asked for.
     */
    public void resultNextStepRequest(boolean isSuccess) {
        loadingVisibility(false);
        if (isSuccess) {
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
            if (!bHasTip) {
                ((Activity) context).finish();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        } else {
            Log.i("TripProcessActivity", "resultNextStepRequest: connectionError ");
            Toaster.shorter(context, context.getString(R.string.connectionError));
        }
    }

    /**
     * Closes the screen after telling the driver that the trip date lies ahead.
     */
    public void resultForInvalidDate() {
        loadingVisibility(false);
        Toaster.longer(context, "تاریخ درخواست سفر بزرگ تر از تاریخ فعلی می باشد");
        ((Activity) context).finish();
    }

    /**
     * Sends the step with an explicit comment, signing in first when needed.
     */
    public void sendDataRequest(int rate, String base64Sign, String comment) {
        if (isSignIn()) {
            requestNextStep(rate, base64Sign, comment);
        } else {
            afterSignIn = () -> requestNextStep(rate, base64Sign, comment);
            requestSignIn();
        }
    }

    /**
     * Rejects a missing rating and restores the dialog buttons. Otherwise it sends the stars times
     * 20, so 3 stars become 60, with no signature.
     */
    public void sendRequestDialog(float rate_dilog) {
        if (rate_dilog == 0) {
            Toaster.shorter(context, "امتیاز را وارد نمایید");
            stopProgressLoading();
        } else {
            rate = (int) (rate_dilog * 20);
            if (isSignIn()) {
                requestNextStep(rate, null, "");
            } else {
                afterSignIn = () -> requestNextStep(rate, null, "");
                requestSignIn();
            }
        }
    }

    /**
     * Opens the map screen at the origin or destination point. LatLng is Parcelable, so it travels
     * as the bundle extra.
     */
    public void gotoOriginAndDestinationMap(Context mContext , String flag) {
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

    /**
     * Plain finish with the signature. The stars are scaled by 20, so no stars fail the rate < 1
     * check. The canvas is encoded as JPEG at full quality into base64Sign. Modes 2, 4, 6 and 7
     * send through sendRequest, which reads the fields; other modes send with an empty comment.
     */
    public void finishButtonPressed() {
        bHasTip = false;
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

    /**
     * Same as finishButtonPressed, but it sets bHasTip, so the tip sheet opens after success.
     */
    public void finishButtonPressed2() {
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

    /**
     * Payk finish; the signature is checked before the rating. Mode 3 updates the price first and
     * asks for a comment when that returns 0. Other modes send the emdad rate request.
     */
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

        if (App.appUsage==3){
            UpdatePrice(getOfficialTripId(),App.signatureOfficialTrip.getiCost(),App.tiCashOrCreditOnline);
        }else{
            sendEmdadRate();
        }
    }

    /**
     * Encodes the dialog's signature and sends the mode 6 finish. rating is whole stars from the
     * dialog, so 5 sends 100.
     */
    public void getRateAndFinishTripEmdad(Bitmap signature, int rating) {
        rate = rating * 20;
        try {
            pbFinishEmdadDialog.setVisibility(View.VISIBLE);
            btnFinishEmdadDialog.setVisibility(View.GONE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            signature.compress(Bitmap.CompressFormat.JPEG, 100, baos);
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

    /**
     * Same as getRateAndFinishTripEmdad, with the second button and progress bar.
     */
    public void getRateAndFinishTripEmdad2(Bitmap signature, int rating) {
        rate = rating * 20;
        try {
            PROGRESS_BAR_FINISH_EMDAD__DIALOG2.setVisibility(View.VISIBLE);
            BUTTON_FINISH_EMDAD_DIALOG2.setVisibility(View.GONE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            signature.compress(Bitmap.CompressFormat.JPEG, 100, baos);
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

    /**
     * Result 1 clears the saved photos, status and repair mode and opens the main screen. Any
     * result closes this screen, because the finish call after the branches runs either way.
     */
    public void finishTrip(int result) {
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

    /**
     * Modes 4 and 7 finish with the rating from the end dialog and the current signature text.
     */
    public void finishAllStudentsTrip(int rate) {
        requestNextStep(rate, base64Sign, "");
    }

    /**
     * Closes the screen whatever the result; only a success resets autoStatus.
     */
    public void resultCancleTrip(boolean isSuccess) {
        if (isSuccess) {
            Toaster.shorter(context, "سفر شما با موفقیت لغو گردید");
            Cache.set("autoStatus", 0);
        } else
            Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
        ((Activity) context).finish();
    }

    public void setImageBeforRepair() {
        iImage = 1;
        showPickImageDialog();
    }

    public void setImageAfterRepair() {
        iImage = 2;
        showPickImageDialog();
    }

    /**
     * Option 1 opens the camera and option 2 the gallery, each only with read and write storage
     * access. Otherwise access is requested with code 900001, and cameraRequested records which
     * picker to open once it is granted.
     */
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

    /**
     * Picks any image through ACTION_GET_CONTENT. requestCode tells the shared callback to read
     * the returned Uri.
     */
    public final void openGallery() {
        Intent imagePickerIntent = new Intent();
        imagePickerIntent.setType("image/*");
        imagePickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        requestCode = 900002;
        someActivityResultLauncher.launch(imagePickerIntent);
    }

    /**
     * Creates an empty temporary file in the app's own pictures folder and gives the camera a
     * FileProvider Uri for it, so the full-size photo is written there instead of a thumbnail
     * being returned. The random number can be negative, which only changes the file prefix. If
     * the file cannot be created, the camera is not opened.
     */
    public void openCamera() {
        Intent openCameraIntent = null;

        String timeStamp;
        timeStamp = "JPEG" + new Random().nextInt();

        try {
            // Create an image file name
            File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File image = File.createTempFile(
                    timeStamp,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            imageName = image.getAbsolutePath();

            openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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

    /**
     * Encodes the signature at JPEG quality 60 before checking that anything was drawn. Without a
     * drawing it restores the buttons. Otherwise it sends the stars times 20, signing in first
     * when needed.
     */
    public void submitSignature(Context mContext , float d) {

        String base64;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitMap = getSign();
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
            rate = (int) (d  * 20);
            if (isSignIn()) {
                requestNextStep(rate, base641, "");
                return;
            } else {
                afterSignIn = () -> requestNextStep(rate, base641, "");
                requestSignIn();
                return;
            }
        }
    }

    /**
     * Handles UpdatePrice codes. -5 and -1 report connection problems and 1 reports an unknown
     * trip, each restoring the buttons for the mode. 0 continues: mode 5 to
     * setContinueToFinishTrip, and mode 3 to the comment dialog with loading kept on. Other codes
     * do nothing.
     */
    public void resultUpdatePrice(Integer body) {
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

    /**
     * Finishes with the full rate of 100 and no signature.
     */
    public void sendRequestForFinishTrip(){
        requestNextStep(100, null, "");
    }

    public void finishLoading() {
        loadingVisibility(false);
    }

    public void clearSignButtonPressed() {
        base64Sign = "";
        rate = 0;
        clearSign();
    }

    /**
     * Records the origin leg and starts its route request. The loading state stays on until a
     * result method hides it.
     */
    public void gotoOriginButtonPressed() {
        isGoingToSource = true;
        status = 1;
        loadingVisibility(true);
        setLatAndLon(status);
    }

    /**
     * Builds the single route entry for callDistance. Status 1 measures from the driver to the
     * origin, 2 from the driver to the destination, and any other value from origin to
     * destination. The entry is added to the list before its coordinates are set, which works
     * because the list holds the same object.
     */
    public final void setLatAndLon(int status) {
        List<GoogleAPI> googleAPIList = new ArrayList<>();
        GoogleAPI googleAPI = new GoogleAPI();
        googleAPI.setiOfficialTrip(getOfficialTripId());
        googleAPI.setStrUnitID(App.car.getStrUnitId());
        googleAPIList.add(googleAPI);

        // Asks MyLocation for a location; the coordinates below still come from App.lastLat and
        // App.lastLng.
        MyLocation.getLocation(context);

        if (status == 1) {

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

    /**
     * Destination counterpart of gotoOriginButtonPressed.
     */
    public void gotoDestinationButtonPressed() {
        isGoingToSource = false;
        status = 2;
        loadingVisibility(true);
        setLatAndLon(status);
    }

    /**
     * Both actions, ok and fail, go to getExtras; the fail action carries empty strings.
     */
    public final void receivedBroadcast(Intent intent) {
        if (intent.getAction().matches("android.intent.action.map_result_ok") ||
                intent.getAction().matches("android.intent.action.map_result_fail")) {
            getExtras(intent.getStringExtra("duration"), intent.getStringExtra("distance"));
        }
    }

    public void viewStopped() {
        try {
            context.unregisterReceiver(mapBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was not registered
        }
    }


    /**
     * On success, sets App.checkStudentStatuse to 3, hides the origin buttons and closes the
     * screen. On failure only a message is shown.
     */
    public void resultGotoOriginRequest(boolean isSubmmited)
    {
        loadingVisibility(false);

        if (isSubmmited)
        {
            App.checkStudentStatuse = 3;
            Toaster.longer(context, context.getString(R.string.gotoOriginSubmmited));
            setGotoOriginVisibility(false, getRequestTripDate());
            ((Activity) context).finish();
        }
        else
            Toaster.longer(context, context.getString(R.string.problemInSubmmitng));
    }
    /**
     * On success, hides the go buttons and closes the screen; on failure only a message is shown.
     */
    public void resultGotoDestinationRequest(boolean isSubmmited) {
        loadingVisibility(false);

        if (isSubmmited) {
            Toaster.longer(context, context.getString(R.string.gotoDestinationSubmmited));
            setGotoDestinationVisibility(false, getRequestTripDate());
            ((Activity) context).finish();
        } else
            Toaster.longer(context, context.getString(R.string.problemInSubmmitng));
    }
    /**
     * A sent SMS closes the screen; a failure leaves it open.
     */
    public void resultSndSms( boolean b) {

        loadingVisibility(false);

        if (b) {     Toaster.longer(context, "پیام ارسال شد");
            ((Activity)context).finish();}
        else
            Toaster.longer(context, "خطا در ارسال پیام");

    } public void cancelSignAlertButtonPressed()
    {
        closeSignAlert();
    }

    public void signAlertLayoutSelected()
    {
        closeSignAlert();
    }

    public void originNamePressed()
    {
        MyLocation.show(context, getOriginLatLng(), getOriginName());
    }

    public void destinationNamePressed()
    {
        MyLocation.show(context, getDestinationLatLng(), getDestinationName());
    }

    public void passengerNamePressed()
    {
        Caller.callTo(context, getPassengerName(), getPassengerFamily(), getPassengerMobile());
    }

    /**
     * Back first closes the sign panel when it is visible; otherwise it closes the screen.
     */
    public void backPressed()
    {
        if (getSignAlertVisibility() == View.VISIBLE)
            closeSignAlert();
        else
            ((Activity) context).finish();
    }

    /**
     * Outside mode 5 the signature and rating are cleared. The panel is then hidden through the
     * same method that opens it.
     */
    public final void closeSignAlert() {
        if (App.car.getTiAppUsage() != 5) {
            clearSignButtonPressed();
        }

        setSignCustomAlertVisibility(false);
        Log.i("TripProcessActivity", "closeSignAlert: setSignCustomAlertVisibility ");
    }

    /**
     * Looks up the unit's gateway for the fare payment. The payment buttons for the current status
     * come back before the answer is read. Only a gateway named zarinpal, in any case, with a fare
     * above 1000 starts a payment; a fare of 800 gets two messages and the pay button back.
     */
    public void GetNameBankPakhsh() {


        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<TreminalBankName> call = apiService.GetTerminalBank(App.car.getStrUnitId());
        call.enqueue(new Callback<TreminalBankName>() {
            @Override
            public void onResponse(Call<TreminalBankName> call, Response<TreminalBankName> response) {
                if (getTripStatus() != 3) {
                    if (getTripStatus() == 5) {

                        pbPaymantDialog.setVisibility(View.GONE);
                        btnPayment.setVisibility(View.VISIBLE);

                    } else if (getTripStatus() == 6) {
                        progbar_tripProccess_emdadPaymet.setVisibility(View.GONE);
                        bt_tripProccess_emdadPaymet.setVisibility(View.VISIBLE);

                    }


                }
                if (response.code() == 200 && response.body() != null) {

                    strBankName = response.body().getStrBankName();
                    strTerminalID = response.body().getStrTerminalID();
                    if (strBankName.equals("")) {
                        Toaster.longer(context, " پرداخت اینترنتی برای شما امکان پذیر نمی باشد");

                    } else {

                        if (strBankName.toLowerCase().equals("zarinpal") && trip.getiFare() > 1000) {
                            requestZarinpal(trip.getiFare());
                            Toaster.longer(context,"نام درگاه پرداخت زرین پال می باشد.");

                        }
                        else {
                            Toaster.longer(context, "درگاه مورد نظر در سامانه فعال نمی باشد");
                            Toaster.longer(context, "مبلغ کمتر از حد مجاز است");

                            pb_paymoney_pakhsh.setVisibility(View.GONE);
                            btn_payMoney_pakhsh.setVisibility(View.VISIBLE);

                        }
                    }

                } else {

                    resultUpdatePrice(-1);
                }
            }

            @Override
            public void onFailure(Call<TreminalBankName> call, Throwable t) {
                resultUpdatePrice(-5);
            }
        });

    }
    /**
     * Like GetNameBankPakhsh, but without the fare limit, and for the signature cost.
     */
    public void GetNameBank() {


        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<TreminalBankName> call = apiService.GetTerminalBank(App.car.getStrUnitId());
        call.enqueue(new Callback<TreminalBankName>() {
            @Override
            public void onResponse(Call<TreminalBankName> call, Response<TreminalBankName> response) {
                if (getTripStatus() != 3) {
                    if (getTripStatus() == 5) {

                        pbPaymantDialog.setVisibility(View.GONE);
                        btnPayment.setVisibility(View.VISIBLE);

                    } else if (getTripStatus() == 6) {
                        progbar_tripProccess_emdadPaymet.setVisibility(View.GONE);
                        bt_tripProccess_emdadPaymet.setVisibility(View.VISIBLE);

                    }


                }
                if (response.code() == 200 && response.body() != null) {

                    Log.e("","");
                    strBankName = response.body().getStrBankName();
                    strTerminalID = response.body().getStrTerminalID();
                    if (strBankName.equals("")) {
                        Toaster.longer(context, " پرداخت اینترنتی برای شما امکان پذیر نمی باشد");

                    } else {

                        if (strBankName.toLowerCase().equals("zarinpal")) {
                              requestZarinpal(App.signatureOfficialTrip.getiCost());
                            Toaster.longer(context,"نام درگاه پرداخت زرین پال می باشد.");

                        }
                        else {
                            Toaster.longer(context, "درگاه مورد نظر در سامانه فعال نمی باشد");

                        }
                    }

                } else {

                    resultUpdatePrice(-1);
                }
            }

            @Override
            public void onFailure(Call<TreminalBankName> call, Throwable t) {
                resultUpdatePrice(-5);
            }
        });

    }
    /**
     * Looks up the driver's own gateway and pays the tip through it.
     */
    public void GetDriverNameBank() {


        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<TreminalBankName> call = apiService.GetDriverTerminalBank(App.car.getStrUnitId());
        call.enqueue(new Callback<TreminalBankName>() {
            @Override
            public void onResponse(Call<TreminalBankName> call, Response<TreminalBankName> response) {
                if (getTripStatus() != 3) {
                    if (getTripStatus() == 5) {

                        pbPaymantDialog.setVisibility(View.GONE);
                        btnPayment.setVisibility(View.VISIBLE);

                    } else if (getTripStatus() == 6) {
                        progbar_tripProccess_emdadPaymet.setVisibility(View.GONE);
                        bt_tripProccess_emdadPaymet.setVisibility(View.VISIBLE);

                    }


                }
                if (response.code() == 200 && response.body() != null) {

                    Log.e("","");
                    strBankName = response.body().getStrBankName();
                    strTerminalID = response.body().getStrTerminalID();
                    if (strBankName.equals("")) {
                        Toaster.longer(context, " پرداخت اینترنتی برای شما امکان پذیر نمی باشد");

                    } else {

                        if (strBankName.toLowerCase().equals("zarinpal")) {
                            requestZarinpalTip(tip);
                            Toaster.longer(context,"نام درگاه پرداخت زرین پال می باشد.");

                        }
                        else {
                            Toaster.longer(context, "درگاه مورد نظر در سامانه فعال نمی باشد");

                        }
                    }

                } else {

                    resultUpdatePrice(-1);
                }
            }

            @Override
            public void onFailure(Call<TreminalBankName> call, Throwable t) {
                resultUpdatePrice(-5);
            }
        });

    }
    /**
     * Records a tip payment with the cached tip, the fare and the transaction id. A reply of 1
     * clears the three cached tip values, 100 sends the driver to login, and anything else shows
     * an error.
     */
    public void payDriverTip(String tranactionID) {



        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<Integer> call = apiService.PayTip(App.car.getStrUnitId(), Cache.getInt("TIP") != 0 ? Cache.getInt("TIP") : 0, trip.getiFare(), tranactionID);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.isSuccessful() && response.code() == 200) {

                    if (response.body() == 1) {


                        Cache.set("TIP", 0);
                        Cache.set("TIP_HAS", false);
                        Cache.set("TIP_HAS_PAYED", false);



                    } else if (response.body() == 0)
                        Toast.makeText(TripProcessActivity.this, "خطا در انجام عملیات...", Toast.LENGTH_SHORT).show();

                    else
                        if (response.body() == 100) {
                            Toast.makeText(TripProcessActivity.this, "لطفا مجددا وارد حساب کاربری خود شوید...", Toast.LENGTH_SHORT).show();
                            ((Activity) context).finish();
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        }else
                        Toast.makeText(TripProcessActivity.this, "خطا در پرداخت...", Toast.LENGTH_SHORT).show();

                } else
                    Toast.makeText(TripProcessActivity.this, "خطا در پرداخت...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Toast.makeText(TripProcessActivity.this, "خطا در پرداخت...", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Starts a gateway payment for price, with the stored terminal as merchant. The gateway
     * returns through the callback URL, and the result is then verified where the screen reads its
     * intent data. Status 100 opens the gateway; anything else shows a failure toast.
     */
    public final void requestZarinpal(int price) {
        ZarinPal purchase=ZarinPal.getPurchase(this);
        PaymentRequest payment = ZarinPal.getPaymentRequest();
        payment.setMerchantID(strTerminalID);
        payment.setAmount(price);
        payment.setCallbackURL("return://paymenttrip");
        payment.setDescription("پرداخت هزینه سفر");
        relativeLayoutSignCustomAlert.setVisibility(View.GONE);

        purchase.startPayment(payment, (statusCode, authority, paymentGatewayUri, intent) -> {

            if (statusCode == 100) {
                startActivity(intent);

            } else {
                Toast.makeText(getApplicationContext(), "عملیات پرداخت ناموفق بود", Toast.LENGTH_LONG).show();

            }
        });
    }


    /**
     * Tip payment. The amount is tip times 1000, so 5 charges 5000. The sheet's buttons come back
     * before the gateway opens, so showPayTipSheet must have bound them.
     */
    public final void requestZarinpalTip(int price) {
        ZarinPal purchase=ZarinPal.getPurchase(this);
        PaymentRequest payment = ZarinPal.getPaymentRequest();
        payment.setMerchantID(strTerminalID);
        payment.setAmount(price*1000);
        payment.setCallbackURL("return://paymenttrip");
        payment.setDescription("پرداخت انعام به راننده");


        pbPay.setVisibility(View.GONE);
        btnPay.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.VISIBLE);


        purchase.startPayment(payment, (statusCode, authority, paymentGatewayUri, intent) -> {

            if (statusCode == 100) {
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "عملیات پرداخت ناموفق بود", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Records a fare paid online; only errors are shown to the driver.
     */
    public void peyFreePakhsh(int iOfficialTrip , int iCost , String bankTitle ,String peyreferenceNumber) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<Boolean> call =
                apiService.PayFre(
                        iOfficialTrip , iCost , bankTitle,peyreferenceNumber
                );
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (response.code() == 200 && response.body() != null) {
                    Log.d("TripProcessActivity", "onResponse: " + response.code());
                } else {
                    Toaster.shorter(context, "خطا در برقراری ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                Toaster.shorter(context, "خطا در اتصال اینترنت");
            }
        });
    }

    /**
     * Only the first permission's grant is checked before the remembered picker opens.
     */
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

    /**
     * Records a mode 5 online payment. On success it switches to the confirmation panel and sends
     * the paid amount through UpdatePrice.
     */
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

    /**
     * Mode 6 payment return. It verifies the Uri once and records the signature cost as paid with
     * the reference id.
     */
    public final void CallbackHandlerEmdad() {
        Uri uri = getIntent().getData();
        btnPayment.setVisibility(View.VISIBLE);
        pbPaymantDialog.setVisibility(View.GONE);

        if (uri != null) {
            // Verified once: a later onResume finds no data.
            getIntent().setData(null);
            ZarinPal.getPurchase(this).verificationPayment(uri, (isPaymentSuccess, refID, paymentRequest) -> {

                String message;
                if (isPaymentSuccess) {
                    message = " پرداخت با موفقیت انجام شد \n \n کد تراکنش : " +refID;

                    peyFreeEmdad(App.signatureOfficialTrip.getiCost(), refID, "پرداخت هزینه سفر");


                } else {
                    message = "پرداخت شما ناموفق بود";
                }

                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Mode 5 payment return, recording the payment through peyFree.
     */
    public final void CallbackHandler() {

        Uri uri = getIntent().getData();
        btnPayment.setVisibility(View.VISIBLE);
        pbPaymantDialog.setVisibility(View.GONE);

        if (uri != null) {
            // Verified once: a later onResume finds no data.
            getIntent().setData(null);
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

    /**
     * Records a mode 6 payment, and only a true body continues. A passenger trip then finishes
     * without a signature, through the final repair request when App.repairMode is end. Otherwise
     * a signature dialog collects a bitmap and a rating for getRateAndFinishTripEmdad.
     */
    public void peyFreeEmdad(int amount, String strBankName, String strComment) {
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.PayFre(getOfficialTripId(), amount, strBankName, strComment).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                if (response.code() == 200 && response.body() != null && response.body()) {
                    progressLoding(true);
                    if (response.body()) {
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

    /**
     * Writes the bytes into the folder, creating it when needed, with spaces in the name replaced
     * by underscores. A write error is only logged, and the gallery step runs either way.
     */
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

    /**
     * Copies the file into the gallery with CaptureImage and sends a media scanner broadcast for
     * it.
     */
    public final void galleryAddPic(File mCurrentPhotoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath.toString());
        Uri contentUri = Uri.fromFile(f);
        CaptureImage.saveImageToGallery(context.getContentResolver(), mCurrentPhotoPath.toString());
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Request code 22 is the location-settings return from the destination row, and it reopens the
     * destination dialog.
     */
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

    /**
     * Tip sheet after a finished trip. It starts at 5 thousand; the fixed buttons set 5, 10 or 15,
     * and the step buttons move by 1 without going below 1. Pay caches the amount times 1000 and
     * the tip flag, then opens the driver gateway. Cancel returns to the main screen.
     */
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

    /**
     * Tip sheet before payment. Pay adds the tip to the fare and marks it paid, so 50000 with 5
     * becomes 55000. With SMS chosen, the link is sent first for the old fare plus the tip and the
     * screen closes; otherwise the fare gateway opens.
     */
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
            if (smsClicked) sendSMSPayment();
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
