/*
 * Holds the current position and progress of one vehicle as strings with getters and setters:
 * departure, last station and arrival, status, next location, ETA, route name, vehicle number and
 * a coordinate pair.
 */
package com.elrimex.mobileweb.models.trackmybus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Under Jackson, unknown JSON keys are skipped rather than failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetVehicleCurrentStatusResponse implements Serializable {

    String DepartureDateTime;
    String LastBusStation;
    String LastArrivalDateTime;
    String Status;
    String NextLocation;
    String ETA;
    /**
     * Coordinates are kept as text, not numbers, so anything that plots them must parse both and
     * cope with a null or malformed value first.
     */
    String Longitude;
    String VehicleNo;

    /**
     * Lattitude keeps that spelling in its accessors too, and that spelling is the property name
     * Jackson matches.
     */
    String Lattitude;
    String RouteName;


    public String getDepartureDateTime() {
        return DepartureDateTime;
    }

    public void setDepartureDateTime(String departureDateTime) {
        DepartureDateTime = departureDateTime;
    }

    public String getLastBusStation() {
        return LastBusStation;
    }

    public void setLastBusStation(String lastBusStation) {
        LastBusStation = lastBusStation;
    }

    public String getLastArrivalDateTime() {
        return LastArrivalDateTime;
    }

    public void setLastArrivalDateTime(String lastArrivalDateTime) {
        LastArrivalDateTime = lastArrivalDateTime;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getNextLocation() {
        return NextLocation;
    }

    public void setNextLocation(String nextLocation) {
        NextLocation = nextLocation;
    }

    public String getETA() {
        return ETA;
    }

    /**
     * The this prefix is needed here because the parameter has the field's exact name; the other
     * setters differ from their fields in case and assign directly.
     */
    public void setETA(String ETA) {
        this.ETA = ETA;
    }

    public String getRouteName() {
        return RouteName;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLattitude() {
        return Lattitude;
    }

    public void setLattitude(String lattitude) {
        Lattitude = lattitude;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }
}
