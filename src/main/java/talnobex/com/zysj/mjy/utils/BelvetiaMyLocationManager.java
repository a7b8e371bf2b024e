/*
 * Finds the device's last known position without asking for fresh updates. getLocations checks
 * location permission, then asks getLocationByLoop for a cached fix from the enabled providers in
 * this order: gps, network, passive, then any provider. Both methods share locationList, which is
 * cleared and refilled only when a fix is found, so a size of 2 means success.
 */
package talnobex.com.zysj.mjy.utils;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import talnobex.belvetia.chat.app.utils.BelvetiaKBaseAgent;

import java.util.ArrayList;
import java.util.List;

public class BelvetiaMyLocationManager {
    private final String TAG = "MyLocationManager_";

    /**
     * The shared result of both methods. After a fix it holds longitude then latitude; a later
     * search that finds nothing leaves the old contents in place.
     */
    private List<Double> locationList = new ArrayList<>();

    private double latitude = 0;
    private double longitude = 0;


    public List<Double> getLocations() {

        Application context = BelvetiaKBaseAgent.Companion.getApplication();
        LocationManager locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);

        // If neither fine nor coarse permission is granted, nothing is queried and the current
        // list is returned, which is empty on first use.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

        } else {
            List<String> providers = locationManager.getProviders(true);

            if (providers == null || providers.size() == 0) {
                return locationList;
            } else {

                // Each later provider is tried only when the list lacks two entries; because the
                // list is never cleared on failure, entries from an earlier call also count as two
                // here.
                locationList = getLocationByLoop(context, providers, "gps", locationManager);

                if (locationList == null || locationList.size() != 2) {
                    locationList = getLocationByLoop(context, providers, "network", locationManager);
                } else {
                    return locationList;
                }

                if (locationList == null || locationList.size() != 2) {
                    locationList = getLocationByLoop(context, providers, "passive", locationManager);
                } else {
                    return locationList;
                }

                if (locationList == null || locationList.size() != 2) {
                    // A null name turns off the provider filter, so the first enabled provider
                    // with a usable fix wins.
                    locationList = getLocationByLoop(context, providers, null, locationManager);
                } else {
                    return locationList;
                }
            }
        }

        return locationList;

    }

    private List<Double> getLocationByLoop(Application context, List<String> providers, String provider, LocationManager locationManager) {

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return locationList;
        }

        Location location;

        for (String provider1 : providers) {

            if (TextUtils.isEmpty(provider1)) {
                continue;
            }
            // When a name is given, only the matching entry is queried; "gps" skips "network" and
            // "passive".
            if (!TextUtils.isEmpty(provider) && !TextUtils.equals(provider, provider1)) {
                continue;
            }
            location = locationManager.getLastKnownLocation(provider1);

            // A fix whose latitude or longitude is exactly 0 counts as missing, and the loop moves
            // on to the next provider.
            if (location != null && (location.getLatitude() != 0)
                    && (location.getLongitude() != 0)) {

                locationList.clear();

                // Index 0 is longitude and index 1 is latitude.
                locationList.add(location.getLongitude());
                locationList.add(location.getLatitude());



                return locationList;
            }

        }

        return locationList;

    }


}
