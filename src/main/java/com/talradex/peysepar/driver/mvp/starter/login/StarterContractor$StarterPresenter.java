package com.talradex.peysepar.driver.mvp.starter.login;

import android.content.Context;

/**
 * Receives view events and the model's asynchronous login and activation results.
 */
public interface StarterContractor$StarterPresenter {
    void attachView(StarterContractor$StarterView starterView);

    void viewLoaded(Context context);

    void resultLoginRequest(String result);

    void resultActivationCode(boolean b);
}
