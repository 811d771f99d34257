/*
 * Carries the inputs of a track-my-bus history search as public string fields that callers read
 * and write directly; only VehicleNo also has a getter and setter, declared after them.
 */
package com.elrimex.mobileweb.models.trackmybus;

import java.io.Serializable;

public class TrackmybusHistorySearchParam implements Serializable {

    public String TrackStatus;
    public String TripCode;
    public String TrackDate;
    public String CurrentDate;
    public String PickLocation;
    public String ModuleName;
    public String StatusCode;
    public String PnrNo;

    public String getVehicleNo() {
        return VehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }

    public String VehicleNo;

}
