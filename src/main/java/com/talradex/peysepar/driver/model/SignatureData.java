/*
 * Groups five private string fields; with no annotations, Gson would use the field names
 * themselves as JSON keys.
 */
package com.talradex.peysepar.driver.model;

public class SignatureData {
    private String allDurationTime;
    private String  peyment;
    private String inputPeyment;
    private String distance;
    private String durationLower;

}
