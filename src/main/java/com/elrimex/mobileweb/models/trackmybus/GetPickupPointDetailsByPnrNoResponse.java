/*
 * Carries one pickup point from a booking-number lookup: its name, time, pickup point and service
 * identifiers and day type, all held as plain strings behind getter and setter pairs.
 */
package com.elrimex.mobileweb.models.trackmybus;

import java.io.Serializable;

public class GetPickupPointDetailsByPnrNoResponse implements Serializable {
    /**
     * Fields have package access, so classes in this package can read them without the accessors.
     * The time stays text, so any ordering or arithmetic on it needs parsing first.
     */
    String dayType;
    String pickPointName;
    String pickupPointTime;
    String pickuppointID;
    String serviceID;


    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    public String getPickPointName() {
        return pickPointName;
    }

    public void setPickPointName(String pickPointName) {
        this.pickPointName = pickPointName;
    }

    public String getPickupPointTime() {
        return pickupPointTime;
    }

    public void setPickupPointTime(String pickupPointTime) {
        this.pickupPointTime = pickupPointTime;
    }

    public String getPickuppointID() {
        return pickuppointID;
    }

    public void setPickuppointID(String pickuppointID) {
        this.pickuppointID = pickuppointID;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }
}
