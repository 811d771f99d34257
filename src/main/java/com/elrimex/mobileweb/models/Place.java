/*
 * Serializable place record of a code, an ID and a name. Jackson skips unknown properties, so JSON
 * that carries more fields than these three still fills the object through the no-argument
 * constructor and the setters.
 */
package com.elrimex.mobileweb.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Place implements Serializable {
    String placeCode;
    String placeID;
    String placeName;

    /**
     * Jackson needs this constructor by default; callers using it fill the fields through the
     * setters afterwards.
     */
    public Place() {
    }

    // The last two values are not kept.
    public Place(String placeCode, String placeID, String placeName, String extra1, String extra2) {
        this.placeCode = placeCode;
        this.placeID = placeID;
        this.placeName = placeName;
    }

    /**
     * Accessors hand back and store the strings as given, so null or empty values pass through
     * unchanged.
     */
    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public String getPlaceID() {
        return placeID;
    }

    public void setPlaceID(String placeID) {
        this.placeID = placeID;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
