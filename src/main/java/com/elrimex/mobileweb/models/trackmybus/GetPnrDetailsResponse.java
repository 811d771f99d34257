/*
 * Holds the live status of the bus on one booking as plain strings, each with a getter and setter:
 * departure, last station and arrival time, status, next location, ETA, vehicle number, route name
 * and journey date.
 */
package com.elrimex.mobileweb.models.trackmybus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * When Jackson reads this type, JSON keys that match no property are skipped instead of raising an
 * error, so extra fields in a reply do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPnrDetailsResponse implements Serializable {
    String DepartureDateTime;
    String LastBusStation;
    String LastArrivalDateTime;
    String Status;
    String NextLocation;
    String ETA;
    String VehicleNo;
    /**
     * Spelled RounteName in the field and its accessors. Jackson names the property from the
     * accessor, so the JSON key must follow that spelling, or under the annotation above the value
     * is dropped without error.
     */
    String RounteName;
    String JourneyDate;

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

    public void setETA(String ETA) {
        this.ETA = ETA;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }

    public String getRounteName() {
        return RounteName;
    }

    public void setRounteName(String rounteName) {
        RounteName = rounteName;
    }

    public String getJourneyDate() {
        return JourneyDate;
    }

    public void setJourneyDate(String journeyDate) {
        JourneyDate = journeyDate;
    }
}
