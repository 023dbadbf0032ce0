/*
 * Lets the user pick a place on a Google map and returns it to the calling activity. onMapReady
 * parks the camera at (0, 0), then requestLocation moves it to the device position and labels it
 * with a reverse-geocoded address. Each time the camera stops, its target becomes selectedLatLng
 * and a background thread geocodes it for the label. The choose button returns a Location as JSON
 * in the "location" extra with RESULT_OK. That Location carries the label text as its provider
 * name and selectedLatLng as its coordinates.
 */
package berikan.id;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import lib.location.helper.LocationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {

    public GoogleMap map;
    /**
     * Null until the camera first rests away from the starting point; the choose button does
     * nothing while it is null.
     */
    public LatLng selectedLatLng;

    public Double latitude, longitude;
    public boolean followingLocation;
    public TextView labelView;
    public AppCompatButton chooseButton;

    /**
     * Asks the Geocoder for at most one result. Any exception or a null answer yields an empty
     * list, so callers only need a size check. The call blocks the calling thread.
     */
    public static List<Address> getAddresses(double latitude, double longitude) {
        List<Address> addresses = new ArrayList<>();
        Geocoder geocoder = new Geocoder(MainApplication.Companion.getContext(), Locale.getDefault());
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return addresses != null ? addresses : new ArrayList<Address>();
    }

    public final void requestLocation() {
        // onLocation geocodes on the thread that delivers the location and then moves map, so map
        // must already be set. onMapReady sets it before making its own call.
        new LocationHelper(this, true, true, new LocationHelper.Listener() {

            @Override
            public void onLocation(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                LatLng latLng = new LatLng(latitude, longitude);
                List<Address> addresses = getAddresses(location.getLatitude(), location.getLongitude());
                if (addresses.size() > 0) {
                    String address = addresses.get(0).getAddressLine(0);
                    followingLocation = false;
                    // Shortening rule: the text before the first comma replaces the full line only
                    // if it has at least 10 characters. Example: a first part of 18 characters is
                    // shown alone, while one of 6 characters leaves the whole line on screen.
                    String firstPart = address.split(",")[0];
                    if (firstPart.length() >= 10) address = firstPart;
                    labelView.setText(address);
                }
                // Zoom 15 replaces the close zoom of 20 used for the starting point.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
            }

            @Override
            public void onError(LocationHelper.Failure failure) {
            }
        });
    }


    public void initViews() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady sets a listener on chooseButton and writes to labelView, so both are looked
        // up in this same call.
        mapFragment.getMapAsync(this);
        chooseButton = findViewById(R.id.btnChoose);
        labelView = findViewById(R.id.tvToLabel);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvToolbar = findViewById(R.id.tvTitleToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tvToolbar.setText("Map");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_two);
        initViews();
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        this.map = map;
        map.getUiSettings().setMapToolbarEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        // Without location permission this call throws SecurityException. It is ignored, so the
        // map still works without the my-location layer.
        try {
            map.setMyLocationEnabled(true);
        } catch (SecurityException ignored) {

        }

        // This (0, 0) start is what the idle listener below filters out. When either coordinate of
        // a later target is exactly 0, the earlier selection also stays.
        LatLng startLatLng = new LatLng(0, 0);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(startLatLng, 20f));
        requestLocation();
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {

                // the camera's starting point (0, 0) is not taken as a chosen place
                if (map.getCameraPosition().target.latitude != 0 && map.getCameraPosition().target.longitude != 0)
                    selectedLatLng = new LatLng(map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude);
                if (selectedLatLng == null) return;
                // The geocoder blocks, so it runs off the main thread. Its answer is shown only if
                // the camera has not picked another place meanwhile.
                final LatLng target = selectedLatLng;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final List<Address> addresses = getAddresses(target.latitude, target.longitude);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each idle creates a new LatLng, so reference equality with
                                // target tells whether a later idle replaced the selection while
                                // geocoding ran.
                                if (addresses.size() > 0 && target == selectedLatLng) {
                                    String address = addresses.get(0).getAddressLine(0);
                                    followingLocation = false;
                                    String firstPart = address.split(",")[0];
                                    if (firstPart.length() >= 10) address = firstPart;
                                    labelView.setText(address);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                followingLocation = true;
            }
        });

        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is chosen until the camera has rested on a place.
                if (selectedLatLng == null) return;
                // The provider string is whatever the label shows at press time, even if geocoding
                // for this spot has not finished yet.
                Location location = new Location(labelView.getText().toString());
                location.setLatitude(selectedLatLng.latitude);
                location.setLongitude(selectedLatLng.longitude);
                Intent data = new Intent();
                data.putExtra("location", new Gson().toJson(location));
                // RESULT_OK and the extra reach the caller's onActivityResult once this activity
                // finishes.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        map.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                followingLocation = true;
                // Returning false keeps the map's default action, which centres the camera on the
                // device location.
                return false;

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Finishing here sets no result, so the caller receives RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Asks for the location again whatever the grant results were.
        requestLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
