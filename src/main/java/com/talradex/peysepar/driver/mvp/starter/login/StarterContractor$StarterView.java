package com.talradex.peysepar.driver.mvp.starter.login;

/**
 * Screens the presenter can switch to once the startup checks finish.
 */
public interface StarterContractor$StarterView {
    void showLoginLayout();

    void showSettingLayout();
}
