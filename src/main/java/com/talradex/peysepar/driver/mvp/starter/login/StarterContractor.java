/*
 * Groups the three contracts of the starter screen's model-view-presenter split. The presenter
 * gets its view through attachView and the model gets its presenter through attachPresenter, so
 * each layer reaches the next only through these methods.
 */
package com.talradex.peysepar.driver.mvp.starter.login;

import android.content.Context;

public interface StarterContractor {

    interface StarterView {
        void showLoginLayout();

        void showSettingLayout();
    }

    interface StarterPresenter {
        void attachView(StarterView starterView);

        void viewLoaded(Context context);

        void resultLoginRequest(String result);

        void resultActivationCode(boolean b);
    }

    interface StarterModel {

        void attachPresenter(StarterPresenter presenter);

        boolean isStatusActive();

        boolean isValidServerAddress();

        void requestLogin();

        void saveCarDataModel();

        void requestActivation(String code);
    }
}
