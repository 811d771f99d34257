/*
 * Shows a map with the bus position taken from the launching intent, plus a red marker for each
 * pickup point whose name the platform Geocoder can resolve. onCreate copies the extras into
 * fields and requests the map asynchronously. onMapReady then places the markers, centres the
 * camera on the bus and stops the progress dialog. The home button and Back both return to
 * HomeActivity and pass on only the language setting.
 */
package com.elrimex.mobileweb.ui.activities.track_mybus_native;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.trackmybus.GetPickupPointDetailsByPnrNoResponse;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {
    String startplace;
    Button submit;
    Double lat, lon;
    String endplace, textlang;
    /**
     * Replaced by the "pickuplist" extra in onCreate; it must be non-null by the time onMapReady
     * loops over it.
     */
    List<GetPickupPointDetailsByPnrNoResponse> pickupDetails = new ArrayList<>();
    SupportMapFragment mapFragment;
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_maps);
        Bundle extras = getIntent().getExtras();
        // The extras and "textlang" must be present, because both are dereferenced without a
        // check.
        textlang = extras.getString("textlang");

        // Bundle.getDouble returns 0.0 when a key is absent, so a missing coordinate puts the bus
        // at latitude or longitude zero.
        lat = extras.getDouble("Lattitude");
        lon = extras.getDouble("Longtitude");
        pickupDetails = (List<GetPickupPointDetailsByPnrNoResponse>) extras.getSerializable("pickuplist");
        submit = findViewById(R.id.homebtn);
        // Only "gujarati", in any letter case, relabels the home button; any other value keeps the
        // layout text.
        if (textlang.equalsIgnoreCase("gujarati")) {
            submit.setText("ઘર");
        }


         mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // If the layout has no map fragment, onMapReady never runs, so no markers are drawn and
        // STOP_CUST_DIA is never reached.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        setup();
    }

    private void setup() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MapsActivity.this, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("textlang", textlang);
                i.putExtras(bundle);
                startActivity(i);
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;


        // Each name is looked up separately with at most one result, and a name that throws or
        // resolves to nothing is skipped. For example, three names with one unknown give two red
        // markers.
        for (int i = 0; i < pickupDetails.size(); i++) {
            List<Address> addressList = null;
            String location = pickupDetails.get(i).getPickPointName();
            Geocoder geocoder = new Geocoder(this);
            try {

                addressList = geocoder.getFromLocationName(location, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (addressList != null) {
                if (addressList.size() >= 1) {
                Address firstaddress = addressList.get(0);
                LatLng latlng1 = new LatLng(firstaddress.getLatitude(), firstaddress.getLongitude());

                mMap.addMarker(new MarkerOptions().position(latlng1).title(pickupDetails.get(i).getPickPointName()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

                }
            }
       }
        LatLng SourceLatlng = new LatLng(lat, lon);
        mMap.addMarker(new MarkerOptions().position(SourceLatlng).title("Current Bus Location").icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_map)));

        // Move the camera instantly to the bus location

        mMap.moveCamera(CameraUpdateFactory.newLatLng(SourceLatlng));
        // This zoomIn animation is replaced at once by the zoomTo(10) animation started on the
        // next call.
        mMap.animateCamera(CameraUpdateFactory.zoomIn());
        // Zoom to level 10, animating over one second.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(10), 1000, null);

        // Construct a CameraPosition focusing on the bus location (not applied).
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(SourceLatlng)      // Center Set
                .zoom(10.0f)         // Zoom
                .bearing(0)          // Camera facing north
                .tilt(30)            // Tilt of the camera to 30 degrees
                .build();
        // Runs only after every blocking getFromLocationName call has returned, so it comes once
        // all markers are on the map.
        CustomisedProgressDialog.STOP_CUST_DIA();


    }
    @Override
    public void onBackPressed() {
        // Unlike the home button, Back also finishes this activity after opening HomeActivity.
        Intent i = new Intent(MapsActivity.this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        i.putExtras(bundle);
        startActivity(i);
        finish();

    }

}
