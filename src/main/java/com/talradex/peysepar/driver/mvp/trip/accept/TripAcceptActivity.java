package com.talradex.peysepar.driver.mvp.trip.accept;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.NotificationModel;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.talradex.peysepar.driver.services.MyFirebaseMessagingService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the new trip request held in App.newRequestData and lets the driver accept it (okTrip)
 * or reject it (CancleTrip). The screen closes once the server has answered. Leaving with the
 * home key closes it unanswered; the next poll brings the request back.
 */
public class TripAcceptActivity extends PersianAppCompatActivity implements OnHomePressedListener {

    /**
     * True while this screen exists, so the services do not open the GPS prompt over it.
     */
    public static boolean isRun = false;
    public Context context;
    public NotificationModel request;

    public TextView tvTitle, tvMessage, tvPassenger, tvOrigin, tvDestination;
    public Button btnAccept, btnReject;
    public ProgressBar pbAccept;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_accept);
        context = this;
        isRun = true;
        request = App.newRequestData;

        // Shown over the lock screen with the screen on, since the request may arrive while the
        // phone is locked.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bindView();
        showData();
    }

    private void bindView() {
        tvTitle = findViewById(R.id.tv_accept_title);
        tvMessage = findViewById(R.id.tv_accept_message);
        tvPassenger = findViewById(R.id.tv_accept_passenger);
        tvOrigin = findViewById(R.id.tv_accept_origin);
        tvDestination = findViewById(R.id.tv_accept_destination);
        btnAccept = findViewById(R.id.btn_accept_trip);
        btnReject = findViewById(R.id.btn_reject_trip);
        pbAccept = findViewById(R.id.pb_accept_trip);

        btnAccept.setOnClickListener(v -> acceptTrip());
        btnReject.setOnClickListener(v -> rejectTrip());
    }

    private void showData() {
        tvTitle.setText(request.getTitle());
        tvMessage.setText(request.getMessage());
        tvPassenger.setText("مسافر: " + request.getFName());
        tvOrigin.setText("مبدأ: " + request.getOriginAddress());
        tvDestination.setText("مقصد: " + request.getDestinationAddress());
    }

    /**
     * The buttons are hidden while a request runs, so the driver cannot answer twice.
     */
    private void loading(boolean isLoading) {
        pbAccept.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        btnAccept.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        btnReject.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * Sends the same acceptance as the automatic "newrequest" branch of the push service, with the
     * current time as the ready time.
     */
    public void acceptTrip() {
        loading(true);
        ApiClient.getClient().create(ApiService.class).okTrip(MyFirebaseMessagingService.acceptance(request.getiOfficialTrip()), App.strSession)
                .enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                        if (response.isSuccessful() && response.body() != null && response.body() == 1) {
                            // As after an automatic accept, the message goes to the main screen
                            // when it is running; the main screen reloads its trips on resume.
                            if (MainActivity.isRun) {
                                MainActivity.show(request.getMessage());
                            } else {
                                Toaster.longer(context, "سفر پذیرفته شد");
                            }
                        } else {
                            Toaster.longer(context, "پذیرش سفر ثبت نشد");
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        loading(false);
                        Toaster.shorter(context, "خطا در اتصال اینترنت");
                    }
                });
    }

    public void rejectTrip() {
        loading(true);
        ApiClient.getClient().create(ApiService.class).CancleTrip(request)
                .enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        loading(false);
                        Toaster.shorter(context, "خطا در اتصال اینترنت");
                    }
                });
    }

    /**
     * Called when the user leaves the screen by choice, which for this screen is the home key.
     */
    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        onHomePressed();
    }

    @Override
    public void onHomePressed() {
        finish();
    }

    @Override
    public void onHomeLongPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        isRun = false;
        super.onDestroy();
    }
}
