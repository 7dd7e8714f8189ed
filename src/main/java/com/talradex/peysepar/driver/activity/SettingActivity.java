/*
 * Lets the user enter a server address and keeps it only if the server answers the connect call.
 * The click handler saves the current App.SERVER in cacheLastServerUrl, installs the new address,
 * clears the shared ApiClient.retrofit and calls request. request sends service.connect(). A body
 * of 1 leads to save, which stores the address in Cache under "IP" and opens LoginActivity. Any
 * other outcome leads to backToDefault, which puts the saved address back. ApiClient.retrofit is
 * nulled every time App.SERVER changes.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.customs.PersianAppCompatActivity;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Converter;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.helper.Validator;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Validate the server address and test the connection to it.
 * If the connection fails show a message and restore the previous address.
 * Otherwise save the value in the cache and redirect to login activity.
 */

public class SettingActivity extends PersianAppCompatActivity {
    public Button btCheck;
    public EditText etIP;
    /**
     * Holds the App.SERVER value from before the current attempt, so backToDefault can put it
     * back.
     */
    public String cacheLastServerUrl;
    public ProgressBar pbCheck;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        btCheck = findViewById(R.id.btCheck);
        pbCheck = findViewById(R.id.pbCheck);

        etIP = findViewById(R.id.etIP);
        // Prefills the current server when it passes Validator.url, otherwise the example hint.
        etIP.setText(Validator.url(App.SERVER) ? App.SERVER : App.SERVER_ADDRESS_HINT);


        btCheck.setOnClickListener(v -> {
            String address = Converter.valueChecked(etIP.getText().toString());
            if (Validator.url(address)) {
                ApiClient.retrofit = null;
                cacheLastServerUrl = App.SERVER;
                App.SERVER = address;
                request();
            } else if (!address.endsWith("/")) {
                String url = address.concat("/");
                ApiClient.retrofit = null;
                cacheLastServerUrl = App.SERVER;
                App.SERVER = url;
                request();
            } else {
                etIP.setError("آدرس را با توجه به مثال زده شده وارد نمایید");
            }
        });
    }

    private void request() {
        // The progress bar replaces the button while the check runs, so it cannot be tapped twice;
        // backToDefault swaps them back.
        pbCheck.setVisibility(View.VISIBLE);
        btCheck.setVisibility(View.GONE);
        try {
            Call<Integer> call;
            ApiService service = ApiClient.getClient().create(ApiService.class);
            call = service.connect();
            call.enqueue(new Callback<Integer>() {
                             @Override
                             public void onResponse(Call<Integer> call, Response<Integer> response) {
                                 if (response.isSuccessful() && response.body() != null) {
                                     // Only a body of exactly 1 counts as success; any other
                                     // number, an error status or a null body restores the old
                                     // address.
                                     if (response.body() == 1) {
                                         save();
                                     } else {
                                         backToDefault();
                                     }
                                 } else {
                                     backToDefault();
                                 }

                             }

                             @Override
                             public void onFailure(Call<Integer> call, Throwable t) {
                                 backToDefault();
                             }
                         }

            );
        } catch (NullPointerException e) {
            // A NullPointerException while building or sending the call is treated like a failed
            // connection.
            backToDefault();
        }
    }

    private void save() {

        // The address that was tested, with the '/' the click handler may have appended.
        String address = App.SERVER;

        Toaster.longer(getApplicationContext(), "اتصال موفق");
        // Cleared again so later screens do not keep using the client built during the test.
        ApiClient.retrofit = null;

        // Persisted under the key "IP" before LoginActivity opens.
        Cache.set("IP", address);
        App.SERVER = address;

        Intent i = new Intent(this, LoginActivity.class);
        startActivity(i);
        // Finishing removes this screen from the back stack, so pressing back from login does not
        // return here.
        finish();
    }

    private void backToDefault() {
        Toaster.longer(getApplicationContext(), "آدرس صیح نمی باشد و یا شما به اینترنت متصل نمی باشید");
        pbCheck.setVisibility(View.GONE);
        btCheck.setVisibility(View.VISIBLE);
        // Restores the address from before the attempt; the cleared client then drops the one
        // built for the rejected address.
        App.SERVER = cacheLastServerUrl;
        ApiClient.retrofit = null;
    }

}
