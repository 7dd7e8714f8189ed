/*
 * Plays a video full screen, taking its id from the last path segment of the "aparat_link" extra.
 */
package com.talradex.peysepar.driver.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talradex.peysepar.driver.databinding.ActivityAparatBinding;

public class AparatActivity extends AppCompatActivity {
    public ActivityAparatBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAparatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.back.setOnClickListener(view -> finish());

        setVideo();
    }

    private void setVideo() {
        // An absent link gives "", which splits into one empty element, so the id is "". For
        // "a/b/" the trailing empty string is dropped, giving "b".
        String url = getIntent().getExtras().getString("aparat_link", "");
        String[] split = url.split("/");
        String id = split[split.length - 1];
        binding.video.setVideoId(id);
        binding.video.setFullScreen(true);

    }
}
