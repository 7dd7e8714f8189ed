/*
 * Does the startup network work for the presenter. It builds a login request from cached
 * credentials, the Firebase token and a position, sends it with Retrofit, and reports the server's
 * result string back to the presenter, with "-1" for every kind of failure. requestLogin must run
 * before saveCarDataModel and requestActivation, because both read requestLoginDataModel.
 * saveCarDataModel also needs resultLoginCar, which is only set by a successful login response. It
 * writes both the request and the answer to Cache and publishes the answer into App's static
 * fields.
 */
package com.talradex.peysepar.driver.mvp.starter.login;

import com.google.firebase.iid.FirebaseInstanceId;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Time;
import com.talradex.peysepar.driver.helper.Validator;
import com.talradex.peysepar.driver.model.Car;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarterModel implements StarterContractor.StarterModel {

    /**
     * The request built by the last requestLogin; requestActivation adds the code to this same
     * object, so the same credentials are sent again.
     */
    public Car requestLoginDataModel;
    /**
     * Body of the last successful login response; null until one arrives.
     */
    public Car resultLoginCar;
    public StarterContractor.StarterPresenter presenter;

    @Override
    public void attachPresenter(StarterContractor.StarterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isStatusActive() {
        // Only a cached status of exactly 1 counts as active; any other value sends the presenter
        // down the delayed, no-login path.
        return (Cache.getInt(Cache.status) == 1);
    }

    @Override
    public boolean isValidServerAddress() {
        return Validator.url(App.SERVER);
    }

    @Override
    public void requestLogin() {
        requestLoginDataModel = getCarDataModel();
        ApiClient.getClient().create(ApiService.class).login(requestLoginDataModel)
                .enqueue(new Callback<Car>() {
                    @Override
                    public void onResponse(Call<Car> call, Response<Car> response) {
                        // A non-2xx code and an empty body are both reported as "-1", the same
                        // value a network failure gives, so the presenter handles one failure
                        // value.
                        if (response.isSuccessful() && response.body() != null) {
                            resultLoginCar = response.body();
                            // The server's result string is passed on unchanged; the presenter
                            // acts on "1" and "0" and treats anything else as failure.
                            presenter.resultLoginRequest(resultLoginCar.getResult());
                        } else {
                            presenter.resultLoginRequest("-1");
                        }
                    }

                    @Override
                    public void onFailure(Call<Car> call, Throwable t) {
                        presenter.resultLoginRequest("-1");
                    }
                });
    }

    @Override
    public void saveCarDataModel() {
        // The request is cached first, then the answer with the credentials copied into it, so the
        // answer is what remains in Cache and App.car.
        Cache.set(requestLoginDataModel);
        // As LoginActivity does, the answer keeps the credentials that were sent and becomes the
        // driver of this run.
        resultLoginCar.setStrMobile(requestLoginDataModel.getStrMobile());
        resultLoginCar.setStrOfficialIMEI(requestLoginDataModel.getStrOfficialIMEI());
        resultLoginCar.setStrPassword(requestLoginDataModel.getStrPassword());
        Cache.set(resultLoginCar);
        App.car = resultLoginCar;
        App.strSession = resultLoginCar.getStrSession();
        App.appUsage = resultLoginCar.getTiAppUsage();
        App.currentStatus = resultLoginCar.getStatus();
    }

    @Override
    public void requestActivation(String code) {
        // App.strSession here is the session that saveCarDataModel stored from the "0" login
        // answer, so that call must come first, as the presenter does.
        requestLoginDataModel.setStrPursuit(code);
        ApiClient.getClient()
                .create(ApiService.class)
                .registerMobile(requestLoginDataModel, App.strSession)
                .enqueue(new Callback<Car>() {
                    @Override
                    public void onResponse(Call<Car> call, Response<Car> response) {
                        // Only HTTP 200 exactly, not any 2xx, together with a body whose result is
                        // "1" counts as a confirmed code.
                        presenter.resultActivationCode(response.code() == 200 && response.body() != null && response.body().getResult().equals("1"));
                    }

                    @Override
                    public void onFailure(Call<Car> call, Throwable t) {
                        presenter.resultActivationCode(false);
                    }
                });
    }

    public final Car getCarDataModel() {
        Car car = new Car();
        // The request carries the current time, the cached mobile, password and IMEI, and the
        // device's Firebase token.
        car.setStrPresenceTime(Time.getNowTime());
        car.setStrMobile(Cache.getString(Cache.mobile));
        car.setStrPassword(Cache.getString(Cache.password));
        car.setStrToken(FirebaseInstanceId.getInstance().getToken());
        car.setStrOfficialIMEI(Cache.getString(Cache.imei));
        try {
            // Fall back to the cached position when no recent location is known
            car.setfLat((App.lastLat < 3) ? Double.parseDouble(Cache.getString(Cache.lat)) : App.lastLat);
            // Example: with App.lastLat 35.7 the live value is used; with lastLat 0 the cached lat
            // string is parsed instead.
            car.setfLon((App.lastLng < 3) ? Double.parseDouble(Cache.getString(Cache.lng)) : App.lastLng);
        } catch (Exception e) {
            // If either parse fails, for example on a missing or non-numeric cached string, both
            // coordinates become 0.0, even when the latitude had already been set.
            car.setfLat(0.0);
            car.setfLon(0.0);
        }
        return car;
    }
}
