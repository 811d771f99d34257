/*
 * Holds one package trip: the package id and name, plus the from and to places with their id, code
 * and name. Values are mapped from upper-case JSON keys, and the class is Serializable so a chosen
 * trip can be passed between screens.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking.Model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unlike the hotel model, this class has no ignore-unknown annotation. Whether extra JSON keys
 * fail the read therefore depends on the ObjectMapper's settings, and Jackson's default fails on
 * them.
 */
public class GetPackageTripsList implements Serializable {

    @JsonProperty("FROM_PLACE_CODE")
    private String fromPlaceCode;
    /**
     * The keys are not uniform (FROM_PLACEID, FROM_PLACE_CODE, TO_PLACECODE, TO_PLACEID) and must
     * stay exactly as written. Making them consistent would stop these fields binding and leave
     * them at 0 or null.
     */
    @JsonProperty("FROM_PLACEID")
    private int fromPlaceId;
    @JsonProperty("FROM_PLACE_NAME")
    private String fromPlaceName;
    @JsonProperty("PACKAGE_ID")
    private int packageId;
    @JsonProperty("PACKAGE_NAME")
    private String packageName;
    @JsonProperty("TO_PLACECODE")
    private String toPlaceCode;
    @JsonProperty("TO_PLACEID")
    private int toPlaceId;
    @JsonProperty("TO_PLACE_NAME")
    private String toPlaceName;

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getFromPlaceId() {
        return fromPlaceId;
    }

    public void setFromPlaceId(int fromPlaceId) {
        this.fromPlaceId = fromPlaceId;
    }

    public String getFromPlaceCode() {
        return fromPlaceCode;
    }

    public void setFromPlaceCode(String fromPlaceCode) {
        this.fromPlaceCode = fromPlaceCode;
    }

    public String getFromPlaceName() {
        return fromPlaceName;
    }

    public void setFromPlaceName(String fromPlaceName) {
        this.fromPlaceName = fromPlaceName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getToPlaceCode() {
        return toPlaceCode;
    }

    public void setToPlaceCode(String toPlaceCode) {
        this.toPlaceCode = toPlaceCode;
    }

    public int getToPlaceId() {
        return toPlaceId;
    }

    public void setToPlaceId(int toPlaceId) {
        this.toPlaceId = toPlaceId;
    }

    public String getToPlaceName() {
        return toPlaceName;
    }

    public void setToPlaceName(String toPlaceName) {
        this.toPlaceName = toPlaceName;
    }
}
