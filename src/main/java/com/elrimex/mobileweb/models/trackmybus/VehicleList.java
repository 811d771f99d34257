/*
 * Describes one vehicle trip row as strings: origin, destination, departure and arrival times,
 * from and to places, trip code, vehicle number and a contact mobile number. Each accessor
 * overrides one inherited from Finaltrack and reads or writes this class's own private field, so
 * calls made through a Finaltrack reference get these values.
 */
package com.elrimex.mobileweb.models.trackmybus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * When Jackson reads a reply into this type, keys with no matching property are skipped rather
 * than raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VehicleList extends Finaltrack implements Serializable{

    /**
     * The property is spelled orgin in both field and accessors, so a JSON key must use that
     * spelling to reach it.
     */
    private String orgin;
    private String arrTime;
    private String destination;
    private String depTime;
    private String conMobileNo;
    private String fromPlace;
    private String toPlace;
    private String tripCode;
    private String vehicleNo;

    @Override
    public String getArrTime() {
        return arrTime;
    }

    @Override
    public void setArrTime(String arrTime) {
        this.arrTime = arrTime;
    }

    @Override
    public String getDepTime() {
        return depTime;
    }

    @Override
    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    @Override
    public String getDestination() {
        return destination;
    }

    @Override
    public void setDestination(String destination) {
        this.destination = destination;
    }

    @Override
    public String getOrgin() {
        return orgin;
    }

    @Override
    public void setOrgin(String orgin) {
        this.orgin = orgin;
    }

    /**
     * None of these accessors call the Finaltrack versions, so values set here live only in this
     * class's fields.
     */
    @Override
    public String getVehicleNo() {
        return vehicleNo;
    }

    @Override
    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    @Override
    public String getConMobileNo() {
        return conMobileNo;
    }

    @Override
    public void setConMobileNo(String conMobileNo) {
        this.conMobileNo = conMobileNo;
    }

    @Override
    public String getFromPlace() {
        return fromPlace;
    }

    @Override
    public void setFromPlace(String fromPlace) {
        this.fromPlace = fromPlace;
    }

    @Override
    public String getToPlace() {
        return toPlace;
    }

    @Override
    public void setToPlace(String toPlace) {
        this.toPlace = toPlace;
    }

    @Override
    public String getTripCode() {
        return tripCode;
    }

    @Override
    public void setTripCode(String tripCode) {
        this.tripCode = tripCode;
    }
}
