/*
 * Callback interface with separate hooks for a short and a long home press.
 */
package com.talradex.peysepar.driver.mvp.trip.accept;

public interface OnHomePressedListener {

    void onHomePressed();
    void onHomeLongPressed();
}
