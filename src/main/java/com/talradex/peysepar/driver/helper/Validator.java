package com.talradex.peysepar.driver.helper;

import java.util.regex.Pattern;

public class Validator {

    /**
     * http or https, a host (dotted IPv4 or a name such as localhost or app.host.example), an
     * optional port and path, ending in '/' as Retrofit needs for a base URL. So
     * "http://127.0.0.1:8080/" passes while "http://127.0.0.1:8080" does not, which is why
     * SettingActivity appends the '/' itself.
     */
    private static final Pattern URL = Pattern.compile(
            "^https?://([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*" +
                    "(:\\d{1,5})?(/[^\\s/?#]+)*/$");

    public static boolean url(String url) {
        return string(url) && URL.matcher(url).matches();
    }

    /**
     * Null, empty or blank text is not a value.
     */
    public static boolean string(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * The text itself when it holds a value, otherwise the fallback.
     */
    public static String string(String text, String fallback) {
        return string(text) ? text : fallback;
    }

    /**
     * An Iranian mobile number: 11 digits starting with 09, e.g. "09121234567".
     */
    public static boolean mobile(String mobile) {
        return mobile != null && mobile.matches("09\\d{9}");
    }

    /**
     * At least 6 characters, as ChangePasswordActivity tells the user.
     */
    public static boolean password(String password) {
        return password != null && password.length() >= 6;
    }

    /**
     * Both values present and equal, e.g. a password and its repeat.
     */
    public static boolean match(String first, String second) {
        return first != null && first.equals(second);
    }

    /**
     * The device id is letters and digits (a raw IMEI or its md5 hex). "0", which LoginActivity
     * sends when it has no id, and any other all-zero value are not valid.
     */
    public static boolean imei(String imei) {
        return imei != null && imei.matches("[A-Za-z0-9]+") && !imei.matches("0+");
    }

}
