/*
 * Serializable bean of nine text fields: times, places, vehicle and phone numbers, and a trip
 * code. Each field sits behind a plain getter and setter. No field is parsed or checked, so the
 * times and numbers keep whatever text the source supplied.
 */
package com.elrimex.mobileweb.models.trackmybus;

import java.io.Serializable;

public class Finaltrack implements Serializable {
    /**
     * The times are strings, so callers must parse them before comparing or sorting.
     */
    private String arrTime;
    private String depTime;
    private String destination;
    /**
     * The field and its accessors are spelled orgin. Code or data that maps values by property
     * name must use that same spelling.
     */
    private String orgin;
    /**
     * The vehicle and phone numbers are text, so leading zeros or symbols are kept as given.
     */
    private String vehicleNo;
    private String conMobileNo;
    private String fromPlace;
    private String toPlace;
    private String tripCode;

    public String getArrTime() {
        return arrTime;
    }

    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getOrgin() {
        return orgin;
    }

    public void setOrgin(String orgin) {
        this.orgin = orgin;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getConMobileNo() {
        return conMobileNo;
    }

    public void setConMobileNo(String conMobileNo) {
        this.conMobileNo = conMobileNo;
    }

    public String getFromPlace() {
        return fromPlace;
    }

    public void setFromPlace(String fromPlace) {
        this.fromPlace = fromPlace;
    }

    public String getToPlace() {
        return toPlace;
    }

    public void setToPlace(String toPlace) {
        this.toPlace = toPlace;
    }

    /**
     * The trip code is stored unchanged; this class never uses it to identify or compare records.
     */
    public String getTripCode() {
        return tripCode;
    }

    public void setTripCode(String tripCode) {
        this.tripCode = tripCode;
    }
}
