package com.talradex.peysepar.driver.mvp.starter.login;

/**
 * Data side of the start flow. Login and activation results come back through the attached
 * presenter.
 */
public interface StarterContractor$StarterModel {

    void attachPresenter(StarterContractor$StarterPresenter presenter);

    boolean isStatusActive();

    boolean isValidServerAddress();

    void requestLogin();

    void saveCarDataModel();

    void requestActivation(String code);
}
