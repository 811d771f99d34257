/*
 * Shows a map centred on the bus position from the launching intent. It adds markers for the
 * trip's start place (blue), end place (orange) and each pickup point (red) that the platform
 * Geocoder resolves by name. onCreate copies the intent extras into fields and requests the map
 * asynchronously; onMapReady reads those fields, places the markers, moves the camera and stops
 * the progress dialog. The on-screen back button and the system Back key share one routing rule
 * based on bookType, while the home button always opens HomeActivity.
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
import com.elrimex.mobileweb.models.Place;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.models.trackmybus.GetPickupPointDetailsByPnrNoResponse;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.current_booking_native.CurrentBookingSearchResultActivity;
import com.elrimex.mobileweb.ui.activities.time_table.Timetable_Search;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MapsTrackbus extends FragmentActivity implements OnMapReadyCallback {
    String startplace;

    Button submit;
    Button backbtn;
    Double lat, lon;
    String endplace, textlang;
    /**
     * Replaced by the "pickuplist" extra in onCreate; it must be non-null when onMapReady loops
     * over it.
     */
    List<GetPickupPointDetailsByPnrNoResponse> pickupDetails = new ArrayList<>();
    SupportMapFragment mapFragment;
    /**
     * Decides where Back leads. "ON_ROUTE", in any letter case, goes to the current-booking
     * results, and any other non-null value goes to the timetable search.
     */
    String bookType;
    /**
     * Passed unchanged to CurrentBookingSearchResultActivity on the ON_ROUTE back path and not
     * used otherwise.
     */
    SearchParamsCurrent searchParams;

    private GoogleMap mMap;
    static String adult, child;
    Place StartPlaceID, EndPlaceID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps_trackbus);
        Bundle extras = getIntent().getExtras();
        // textlang and bookType must both be present, since each is later compared with
        // equalsIgnoreCase without a null check.
        textlang = extras.getString("textlang");
        bookType = extras.getString("bookType");
        // Missing coordinates are read as 0.0 by Bundle.getDouble.
        lat = extras.getDouble("Lattitude");
        lon = extras.getDouble("Longtitude");
        startplace = extras.getString("startplace");
        endplace = extras.getString("endplace");
        pickupDetails = (List<GetPickupPointDetailsByPnrNoResponse>) extras.getSerializable("pickuplist");
        if (getIntent() != null && getIntent().getExtras() != null)
            searchParams = (SearchParamsCurrent) getIntent().getExtras().getSerializable("SEARCH_PARAM");
        submit = findViewById(R.id.homebtn);
        backbtn = findViewById(R.id.backbtn);
        if (textlang.equalsIgnoreCase("gujarati")) {
            submit.setText("ઘર");
            backbtn.setText(R.string.gBack);
        }
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Unlike MapsActivity there is no null check, so the layout must contain a
        // SupportMapFragment with the id map.
        mapFragment.getMapAsync(this);
        setup();
    }

    private void setup() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MapsTrackbus.this, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("textlang", textlang);
                i.putExtras(bundle);
                startActivity(i);
            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timetable branch sends textlang alone. Neither branch finishes this
                // activity.
                if (bookType.equalsIgnoreCase("ON_ROUTE")) {
                    Intent i = new Intent(MapsTrackbus.this, CurrentBookingSearchResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("textlang", textlang);
                    bundle.putSerializable("SEARCH_PARAM", searchParams);
                    i.putExtras(bundle);
                    startActivity(i);
                } else {
                    Intent i = new Intent(MapsTrackbus.this, Timetable_Search.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("textlang", textlang);
                    i.putExtras(bundle);
                    startActivity(i);
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The bus marker goes first and the camera is centred on it; the instant moves further
        // down can take the view elsewhere.
        LatLng SourceLatlng = new LatLng(lat, lon);
        mMap.addMarker(new MarkerOptions().position(SourceLatlng).title("Current Bus Location").icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));

        // Move the camera instantly to the bus location

        mMap.moveCamera(CameraUpdateFactory.newLatLng(SourceLatlng));
        // This zoomIn is superseded at once by the zoomTo(12) animation started on the next call.
        mMap.animateCamera(CameraUpdateFactory.zoomIn());
        // Zoom to level 12, animating over one second.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(12), 1000, null);

        // Construct a CameraPosition focusing on the bus location (not applied).
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(SourceLatlng)      // Center Set
                .zoom(12.0f)         // Zoom
                .bearing(0)          // Camera facing north
                .tilt(30)            // Tilt of the camera to 30 degrees
                .build();

        // The start and end markers are drawn only when startplace is non-empty, and endplace is
        // looked up only in that case.
        String startplace = this.startplace;
        if (startplace != null && !startplace.equals("")) {
            Geocoder geocoder = new Geocoder(this);
            List<Address> addressList = null, addressList1;
            try {
                // The start lookup allows one match and the end lookup up to two, but only element
                // 0 of each is used. If either lookup throws, addressList1 is set to null, so
                // neither endpoint marker is drawn.
                addressList = geocoder.getFromLocationName(startplace, 1);
                addressList1 = geocoder.getFromLocationName(endplace, 2);
            } catch (IOException e) {
                e.printStackTrace();
                addressList1 = null;
            }

            // Both names must resolve: a known start with an unknown end adds no markers at all.
            if (addressList != null && !addressList.isEmpty() && addressList1 != null && !addressList1.isEmpty()) {

                Address address = addressList.get(0);
                Address address1 = addressList1.get(0);

                LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                mMap.addMarker(new MarkerOptions().position(latLng).title(startplace).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)));
                LatLng latLng1 = new LatLng(address1.getLatitude(), address1.getLongitude());
                mMap.addMarker(new MarkerOptions().position(latLng1).title(endplace).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)));
                // These camera animations start back to back, and each new one cancels the one
                // before it. Only the last, the 1000 ms flight to the end place, is still running
                // when the instant moves below take over.
                this.mMap.animateCamera(CameraUpdateFactory.zoomIn());
                this.mMap.animateCamera(CameraUpdateFactory.zoomTo(12), 1000, null);

                CameraPosition cameraPosition1 = new CameraPosition.Builder()
                        .target(latLng)      // Center Set
                        .zoom(12.0f)         // Zoom
                        .bearing(0)          // Camera facing north
                        .tilt(30)            // Tilt of the camera to 30 degrees
                        .build();
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition1), 500, null);
                mMap.animateCamera(CameraUpdateFactory.zoomIn());
                mMap.animateCamera(CameraUpdateFactory.zoomTo(12), 1000, null);

                CameraPosition cameraPosition2 = new CameraPosition.Builder()
                        .target(latLng1)      // Center Set
                        .zoom(12.0f)         // Zoom
                        .bearing(0)          // Camera facing north
                        .tilt(30)            // Tilt of the camera to 30 degrees
                        .build();
                this.mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition2), 1000, null);
                // moveCamera is instant and stops any running animation, and the second call wins.
                // After this block the view shows the end place at zoom 6, wider than the level 12
                // used above.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 6.0f));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng1, 6.0f));
            }
        }
        // Each pickup name is geocoded in turn on this thread, and unresolved names get no marker.
        // For example, names A, B, C where B fails give red markers at A and C and leave the
        // camera on C.
        for (int i = 0; i < pickupDetails.size(); i++) {
            String location = pickupDetails.get(i).getPickPointName();
            Geocoder geocoder = new Geocoder(this);
            List<Address> addressList = null;
            try {
                addressList = geocoder.getFromLocationName(location, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (addressList != null) {
                if (addressList.size() >= 1) {
                    Address firstaddress = addressList.get(0);
                    LatLng latlng2 = new LatLng(firstaddress.getLatitude(), firstaddress.getLongitude());

                    mMap.addMarker(new MarkerOptions().position(latlng2).title(pickupDetails.get(i).getPickPointName()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                    // As with the endpoints, these animations are cut short by the instant move at
                    // zoom 6 below. After the loop the camera rests on the last resolved pickup
                    // point, or on the end place, or on the bus at zoom 12 if nothing resolved.
                    this.mMap.animateCamera(CameraUpdateFactory.zoomIn());
                    this.mMap.animateCamera(CameraUpdateFactory.zoomTo(12), 1000, null);

                    CameraPosition cameraPosition3 = new CameraPosition.Builder()
                            .target(latlng2)      // Center Set
                            .zoom(12.0f)         // Zoom
                            .bearing(0)          // Camera facing north
                            .tilt(30)            // Tilt of the camera to 30 degrees
                            .build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition3), 500, null);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng2, 6.0f));

                }
            }
        }

        // Reached only after every blocking geocoder call has returned, so it runs once all
        // markers are on the map.
        CustomisedProgressDialog.STOP_CUST_DIA();


    }

    @Override
    public void onBackPressed() {
        // Follows the same routing as the on-screen back button. This override calls neither super
        // nor finish, so the map stays on the back stack under the new screen.
        if (bookType.equalsIgnoreCase("ON_ROUTE")) {
            Intent i = new Intent(MapsTrackbus.this, CurrentBookingSearchResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("textlang", textlang);
            bundle.putSerializable("SEARCH_PARAM", searchParams);
            i.putExtras(bundle);
            startActivity(i);
        } else {
            Intent i = new Intent(MapsTrackbus.this, Timetable_Search.class);
            Bundle bundle = new Bundle();
            bundle.putString("textlang", textlang);
            i.putExtras(bundle);
            startActivity(i);
        }
    }
}
