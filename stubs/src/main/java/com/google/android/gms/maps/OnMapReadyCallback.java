// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (the renderer needs Play
// services on a device).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
