/*
 * Carries one Location, fixed at construction, so a position can be passed along as a single
 * object.
 */
package com.talradex.peysepar.driver.services;

import android.location.Location;

public class SendLocationToActivity {
    private Location location;

    public SendLocationToActivity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

}
