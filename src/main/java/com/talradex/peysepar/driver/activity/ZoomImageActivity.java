package com.talradex.peysepar.driver.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.helper.Base64Util;

/**
 * Shows one image full screen. "image" carries the picture; "typeImage" "bitmap" marks it as a
 * Base64-encoded bitmap.
 */
public class ZoomImageActivity extends AppCompatActivity {

    public ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        imageView = findViewById(R.id.img_zoom);

        String image = getIntent().getStringExtra("image");
        String typeImage = getIntent().getStringExtra("typeImage");
        if (image != null && !image.isEmpty() && "bitmap".equals(typeImage)) {
            imageView.setImageBitmap(Base64Util.convertString64ToImage(image));
        }
    }
}
