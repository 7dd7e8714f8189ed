/*
 * Shown after a crash, with one button that restarts the app flow by opening StarterActivity. This
 * screen is not finished, so it stays in the back stack beneath.
 */
package com.talradex.peysepar.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.mvp.starter.login.StarterActivity;

public class CrashReportActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_report);
        Button button = findViewById(R.id.runAgain);

        button.setOnClickListener(view -> {
            Intent splashIntent = new Intent(CrashReportActivity.this, StarterActivity.class);
            startActivity(splashIntent);
        });
    }
}
