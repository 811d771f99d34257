/*
 * Wraps one vehicle number in a serializable object with a plain getter and setter.
 */
package com.elrimex.mobileweb.models.trackmybus;

import java.io.Serializable;

public class Vehicle implements Serializable {

    String vehicleNo;

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
