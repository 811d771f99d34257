/*
 * Groups track-my-bus data in public fields: arrays of nearby locations, pickup points and booking
 * status replies, plus one search parameter object.
 */
package com.elrimex.mobileweb.models.trackmybus;

import java.io.Serializable;

/**
 * Track my BUS model data
 * */
public class Trackmybus implements Serializable {
    public GetNearby_location_list[] getNearby_location_list;
    public GetPickupPointDetailsByPnrNoResponse[] getPickupPointDetailsByPnrNoResponses;
    public GetPnrDetailsResponse[] getPnrDetailsResponse;
    public TrackmybusHistorySearchParam trackmybusHistorySearchParam;

}
