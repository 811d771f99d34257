/*
 * Places a bus marker for each vehicle status passed from the route list and fits the camera
 * around them. onCreate reads the two parallel lists and the language, wires the home button, and
 * asks the map fragment for its map. onMapReady then walks trackData, pairing entry i with
 * vehicleData entry i for the marker title.
 */
package com.elrimex.mobileweb.ui.activities.track_mybus_native;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.trackmybus.Finaltrack;
import com.elrimex.mobileweb.models.trackmybus.GetVehicleCurrentStatusResponse;
import com.elrimex.mobileweb.ui.activities.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every bus running on the route chosen in TrackonRoutes. "vehicleData" and "trackData" are
 * in the same order, so the i-th status belongs to the i-th vehicle. The camera fits all buses.
 */
public class RouteTrackMap extends FragmentActivity implements OnMapReadyCallback {

    String textlang;
    Button submit;
    /**
     * Starts empty but is replaced in onCreate by the list from the extras.
     */
    List<Finaltrack> vehicleData = new ArrayList<>();
    List<GetVehicleCurrentStatusResponse> trackData = new ArrayList<>();
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_track_map);
        Bundle extras = getIntent().getExtras();
        textlang = extras.getString("textlang");
        vehicleData = (List<Finaltrack>) extras.getSerializable("vehicleData");
        trackData = (List<GetVehicleCurrentStatusResponse>) extras.getSerializable("trackData");
        submit = findViewById(R.id.homebtn);
        // Only "gujarati" changes the home button text; other values keep the layout text.
        if (textlang.equalsIgnoreCase("gujarati")) {
            submit.setText("ઘર");
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home screen with the language but does not finish this activity, so it
                // stays on the back stack.
                Intent i = new Intent(RouteTrackMap.this, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("textlang", textlang);
                i.putExtras(bundle);
                startActivity(i);
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Without the map fragment, onMapReady is never called and no markers are drawn.
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * A bus whose position does not parse gets no marker.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        // Counts the markers actually added; this count decides the camera move below.
        int placed = 0;
        for (int i = 0; i < trackData.size(); i++) {
            GetVehicleCurrentStatusResponse vo = trackData.get(i);
            try {
                LatLng bus = new LatLng(Double.parseDouble(vo.getLattitude()), Double.parseDouble(vo.getLongitude()));
                // When vehicleData is shorter than trackData, the route name serves as the marker
                // title.
                String vehicleNo = i < vehicleData.size() ? vehicleData.get(i).getVehicleNo() : vo.getRouteName();
                mMap.addMarker(new MarkerOptions().position(bus).title(vehicleNo)
                        .snippet(vo.getRouteName() + " - " + vo.getNextLocation())
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_map)));
                // Only positions that parsed join the bounds.
                bounds.include(bus);
                placed++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A single point gives zero-size bounds, so the camera centres on it at zoom 12 instead.
        // With none placed, build() is never called, because LatLngBounds.Builder needs at least
        // one point.
        if (placed == 1) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.build().getCenter(), 12));
        } else if (placed > 1) {
            // 100 pixels of padding keep the outermost markers off the screen edge.
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
        }
    }
}
