/*
 * Turns Base64 image text into Bitmaps, optionally passing it through a resize step first. That
 * step decodes the image and returns the text unchanged for exactly 400x400 images. Any other size
 * is scaled to 640x480 and re-encoded as PNG Base64.
 */
package com.talradex.peysepar.driver.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Util {

    //resize Base64 code format by new hight and width

    public static Bitmap convertStringToBitmap(String image) {
        // The image is decoded twice on this path: once inside resizeBase64Image and again after
        // re-encoding.
        return convertString64ToImage(resizeBase64Image(image));
    }

    //convert Base64 String To Bitmap
    public static Bitmap convertString64ToImage(String image) {
        byte[] imageAsBytes;
        imageAsBytes = Base64.decode(image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

    }


    public static String resizeBase64Image(String base64image) {
        byte[] encodeByte = Base64.decode(base64image.getBytes(), Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap image = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, options);

        // Only an exact 400x400 image passes through untouched; for example 800x600 or 400x300
        // both become 640x480, so the aspect ratio is not kept.
        if (image.getHeight() == 400 && image.getWidth() == 400) {
            return base64image;
        }
        // The filter flag is false, so scaling uses nearest-neighbour sampling without smoothing.
        image = Bitmap.createScaledBitmap(image, 640, 480, false);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] b = baos.toByteArray();
        System.gc();
        // NO_WRAP keeps the result on one line with no inserted line breaks.
        return Base64.encodeToString(b, Base64.NO_WRAP);

    }

}
