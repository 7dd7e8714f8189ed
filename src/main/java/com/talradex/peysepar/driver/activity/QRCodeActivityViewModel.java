/*
 * Sends a trip built from a decrypted QR code to the server and publishes one integer to
 * loadingUserResultInsert: the response body on HTTP 200, -4 for any other status, -5 when the
 * call fails. loadingUser is set false on every completion.
 */
package com.talradex.peysepar.driver.activity;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talradex.peysepar.driver.model.QRCode;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodeActivityViewModel extends ViewModel {

    private static final String TAG = "QRCodeActivityViewModel";

    public MutableLiveData<Integer> loadingUserResultInsert = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingUser = new MutableLiveData<>();

    //insert trip in database
    public void insertTripByQrCode(final QRCode tripInsert) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<Integer> call = apiService.PM_InsertDeliveryByQRCode2(tripInsert);
        call.enqueue(new Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                if (response.code() == 200) {
                    // setValue is allowed here because Retrofit on Android runs callbacks on the
                    // main thread; the body passes through as-is, so checkResultInsert decides
                    // what each number means.
                    loadingUserResultInsert.setValue(response.body());
                    Log.d(TAG, "onResponse: " + response.body());
                } else {
                    loadingUserResultInsert.setValue(-4);
                }
                loadingUser.setValue(false);
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                loadingUserResultInsert.setValue(-5);
                loadingUser.setValue(false);
            }
        });
    }


}
