package com.talradex.peysepar.driver.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Converter {

    /**
     * Persian (۰-۹) and Arabic-Indic (٠-٩) digits become ASCII digits, and the Arabic decimal and
     * thousands marks become '.' and ','. Anything else is kept, e.g. "۱۲ب۳۴" gives "12ب34".
     * Null gives "".
     */
    public static String toEnglish(String text) {
        if (text == null)
            return "";
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9')
                c = (char) ('0' + (c - '\u06F0'));
            else if (c >= '\u0660' && c <= '\u0669')
                c = (char) ('0' + (c - '\u0660'));
            else if (c == '\u066B')
                c = '.';
            else if (c == '\u066C')
                c = ',';
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Null becomes "", and locale digits become ASCII, so text formatted or typed under a Persian
     * locale (e.g. "۱۲٫۳۴") can be parsed and sent as "12.34".
     */
    public static String valueChecked(String value) {
        return toEnglish(value);
    }

    public static int valueChecked(int value) {
        return value;
    }

    /**
     * NaN and infinity, which JSON cannot carry, become 0.
     */
    public static float valueChecked(float value) {
        return (Float.isNaN(value) || Float.isInfinite(value)) ? 0f : value;
    }

    public static double valueChecked(double value) {
        return (Double.isNaN(value) || Double.isInfinite(value)) ? 0d : value;
    }

    /**
     * Thousands separated with ',' in ASCII digits, e.g. 20000 gives "20,000". convertToNumber
     * reverses it.
     */
    public static String seprator(long number) {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    /**
     * Keeps only the digits (and a minus sign) after turning locale digits to ASCII, e.g.
     * "۲۰,۰۰۰ تومان" gives "20000". Text without digits gives "0", so Integer.parseInt can take
     * the result.
     */
    public static String convertToNumber(String text) {
        String number = toEnglish(text).replaceAll("[^0-9-]", "");
        return number.isEmpty() ? "0" : number;
    }

    /**
     * Draws the drawable at its own size into a bitmap for a map marker.
     */
    public static BitmapDescriptor drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Lower-case hex digest of the UTF-8 text with the given algorithm, e.g. encoder("md5", "a")
     * gives "0cc175b9c0f1b6a831c399e269772661". Null text is digested as "". An unknown algorithm
     * gives "".
     */
    public static String encoder(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm.toUpperCase(Locale.US))
                    .digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

}
