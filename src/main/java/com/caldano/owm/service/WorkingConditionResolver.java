/*
 * Reports whether weather can run. It returns false without the fine location permission;
 * otherwise it walks the enabled providers and hands the first non-null last known fix to the
 * OpenWeatherMapClient singleton, then returns true.
 */
package com.caldano.owm.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * Weather can run once a location permission is held and a location is known; that location is
 * handed to the client.
 */
public class WorkingConditionResolver {

    private final Context context;

    public WorkingConditionResolver(Context context) {
        this.context = context;
    }

    public boolean resolveConditions() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Providers are tried in the order LocationManager returns them, and no new fix is
        // requested, so a device with no cached fix answers false.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                OpenWeatherMapClient.get().setLocation(location);
                return true;
            }
        }
        return false;
    }
}
