/*
 * All the work happens in the constructor: it checks the fine-location permission, picks a
 * provider and registers for updates, so there is no separate start call. The static
 * permissionAsked flag is shared by every instance for the life of the process. onLocationChanged
 * then forwards each fix, and unregisters after the first one when singleUpdate is set.
 */
package lib.location.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks Android's LocationManager for the device location and hands each fix to the listener on the
 * main thread. Without the location permission it asks for it once; the activity's permission
 * result should then create a new helper, which reports PERMISSION_DENIED if it is still missing.
 */
public class LocationHelper implements LocationListener {

    public static final int REQUEST_PERMISSION = 1001;
    /**
     * Static and only ever set to true, so after any helper has asked, every later helper without
     * the permission reports PERMISSION_DENIED instead of asking again.
     */
    public static boolean permissionAsked = false;

    public enum Failure {
        PERMISSION_DENIED,
        NO_PROVIDER
    }

    public interface Listener {
        void onLocation(Location location);

        void onError(Failure failure);
    }

    /**
     * Stays null when construction returned early for permission or provider reasons; in that case
     * no updates ever arrive.
     */
    public LocationManager locationManager;
    public boolean singleUpdate;
    public Listener listener;

    public LocationHelper(Activity activity, boolean highAccuracy, boolean singleUpdate, Listener listener) {
        this.singleUpdate = singleUpdate;
        this.listener = listener;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (permissionAsked) {
                listener.onError(Failure.PERMISSION_DENIED);
            } else {
                permissionAsked = true;
                // Requests both fine and coarse location. The answer goes to the activity's
                // onRequestPermissionsResult with code 1001, not to this helper.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION);
            }
            return;
        }
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Prefers GPS when highAccuracy is set and network otherwise, and falls back to the other
        // provider if the preferred one is off. For example, highAccuracy with GPS disabled uses
        // network.
        String provider = highAccuracy ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!locationManager.isProviderEnabled(provider)) {
            provider = highAccuracy ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        }
        if (!locationManager.isProviderEnabled(provider)) {
            listener.onError(Failure.NO_PROVIDER);
            return;
        }
        // A minimum time and distance of 0 request every fix, and the main looper makes the
        // callbacks run on the UI thread.
        locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are removed before the listener runs, so they stay stopped even if the listener
        // throws.
        if (singleUpdate) locationManager.removeUpdates(this);
        listener.onLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
