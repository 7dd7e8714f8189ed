/*
 * Splash screen that hands its decisions to a StarterPresenter. The constructor creates the
 * presenter, onCreate inflates the layout and attaches this screen as its view, and each onResume
 * asks the presenter to decide where to go. The presenter answers through showLoginLayout or
 * showSettingLayout, and each of these starts the next activity.
 */
package com.talradex.peysepar.driver.mvp.starter.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.LoginActivity;
import com.talradex.peysepar.driver.activity.SettingActivity;

public class StarterActivity extends AppCompatActivity implements StarterContractor.StarterView {

    public StarterContractor.StarterPresenter presenter;
    public RelativeLayout relativeLayoutLogin;

    public StarterActivity() {
        presenter = new StarterPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starter);
        // attachView only stores references, so attaching before bindView is harmless; viewLoaded,
        // which can call back into the view, runs later in onResume.
        presenter.attachView(this);
        bindView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back to this screen starts the
        // startup check again.
        presenter.viewLoaded(this);
    }

    public final void bindView() {
        relativeLayoutLogin = findViewById(R.id.RELATIVE_LAYOUT_LOGIN);
    }

    @Override
    public void showLoginLayout() {
        // The layout is made visible before the login activity is launched on top of it.
        relativeLayoutLogin.setVisibility(View.VISIBLE);
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void showSettingLayout() {
        startActivity(new Intent(this, SettingActivity.class));
    }
}
