/*
 * Gathers unrelated static helpers: digit normalization, Persian-calendar and clock strings,
 * Base64 decoding, a non-cancelable progress dialog and a connectivity check. It also has
 * aspect-preserving resizing, a one-second tap lock and memory-saving decoding of image files.
 * None of them shares state with the others.
 */
package com.talradex.peysepar.driver.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Base64;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import saman.zamani.persiandate.PersianDate;

public class Constant {

    public static Double NumberConverter(Double Text) {
        // Maps Arabic-Indic digits (U+0660 to U+0669) and Extended Arabic-Indic digits (U+06F0 to
        // U+06F9) in the value's text to ASCII digits, then parses the text back into a Double.
        Text = Double.valueOf(String.valueOf(Text).replace('\u0660', '0').replace('\u06f0', '0').replace('\u0661', '1').replace('\u06f1', '1').replace('\u0662', '2').replace('\u06f2', '2')
                .replace('\u0663', '3').replace('\u06f3', '3').replace('\u0664', '4').replace('\u06f4', '4').replace('\u0665', '5').replace('\u06f5', '5').replace('\u0666', '6').replace('\u06f6', '6')
                .replace('\u0667', '7').replace('\u06f7', '7').replace('\u0668', '8').replace('\u06f8', '8').replace('\u0669', '9').replace('\u06f9', '9'));
        return Text;
    }

    /**
     * Builds year/month/day in the Persian calendar, padding single-digit parts; for example month
     * 7 and day 15 give "/07/15".
     */
    public static String dateNowPersian() {

        PersianDate pdate = new PersianDate();
        String today = String.valueOf(pdate.getShYear());

        if (String.valueOf(pdate.getShMonth()).length() == 1) {
            today += "/0" + String.valueOf(pdate.getShMonth());
        } else {
            today += "/" + String.valueOf(pdate.getShMonth());
        }

        if (String.valueOf(pdate.getShDay()).length() == 1) {
            today += "/0" + String.valueOf(pdate.getShDay());
        } else {
            today += "/" + String.valueOf(pdate.getShDay());
        }

        return today;
    }

    public static String timeNow() {

        // Uses the device's current time zone and the 24-hour clock, so 9:05:30 in the morning
        // yields "09:05:30".
        android.text.format.Time now = new android.text.format.Time(android.text.format.Time.getCurrentTimezone());
        now.setToNow();
        String sHour;
        int iHour = now.hour;
        if (iHour < 10) {
            sHour = "0" + iHour;
        } else {
            sHour = "" + iHour;
        }

        String smin;
        int iMin = now.minute;
        if (iMin < 10) {
            smin = "0" + iMin;
        } else {
            smin = "" + iMin;
        }

        String sSecond;
        int iSec = now.second;
        if (iSec < 10) {
            sSecond = "0" + iSec;
        } else {
            sSecond = "" + iSec;
        }

        return sHour + ":" + smin + ":" + sSecond;
    }

    public static Bitmap stringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(message);
        // Back presses cannot dismiss the dialog, so the caller must dismiss it itself.
        progress.setCancelable(false);
        return progress;
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when there is no
     * ConnectivityManager or no network is connected.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMan == null)
            return false;
        NetworkInfo[] netInfo = conMan.getAllNetworkInfo();
        if (netInfo != null) {
            for (NetworkInfo ni : netInfo) {
                if (ni.getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }

    /**
     * Fits the bitmap inside the box while keeping its aspect ratio, and may enlarge it. For
     * example 1000x500 into 400x400 has ratios 2.0 and 1.0, so the height becomes 400/2 = 200 and
     * the result is 400x200. A non-positive bound returns the source unchanged.
     */
    public static Bitmap resize(Bitmap source, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = source.getWidth();
            int height = source.getHeight();
            float ratioBitmap = (float) width / height;
            float ratioMax = (float) maxWidth / maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) (maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) (maxWidth / ratioBitmap);
            }
            return Bitmap.createScaledBitmap(source, finalWidth, finalHeight, true);
        } else {
            return source;
        }
    }

    public static void blockView(final View v) {
        v.setEnabled(false);
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread; the view is re-enabled after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(() -> v.setEnabled(true), 1000);
    }

    /**
     * Reads only the bounds first, then decodes again with inSampleSize. For 3000x2000 and size
     * 500, scale doubles to 2 (1500 and 1000 both at least 500), then to 4 (750 and 500), then
     * stops (375 < 500), giving about 750x500. An IOException returns null.
     */
    public static Bitmap decodeFiles(File f, int size) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }

            int scale = 1;
            int width_tmp = o.outWidth;
            int height_tmp = o.outHeight;
            while (width_tmp / scale / 2 >= size && height_tmp / scale / 2 >= size) {
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            try (FileInputStream in = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(in, null, o2);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
