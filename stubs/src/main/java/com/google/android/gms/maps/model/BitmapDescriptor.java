// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor: a marker icon, either a
// default marker of a hue or a drawable resource.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final float hue;
    private final int resourceId;

    BitmapDescriptor(float hue, int resourceId) {
        this.hue = hue;
        this.resourceId = resourceId;
    }

    /** The default marker's hue; -1 for a resource icon. */
    public float getHue() {
        return hue;
    }

    /** The drawable resource id; 0 for a default marker. */
    public int getResourceId() {
        return resourceId;
    }
}
