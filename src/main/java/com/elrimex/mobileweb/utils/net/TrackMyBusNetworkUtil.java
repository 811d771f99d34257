/*
 * Sends four track-my-bus SOAP operations that all carry the same nine-field arg0, built by
 * searchParam from the Trackmybus object's search parameters. Three of them decode the reply into
 * model arrays, with the trip-code lookup reusing the PNR detail type. The tracking insert hands
 * back the reply text. Each method only builds the request and passes it to the inherited request
 * together with the caller's callback.
 */
package com.elrimex.mobileweb.utils.net;

import com.elrimex.mobileweb.models.trackmybus.GetPickupPointDetailsByPnrNoResponse;
import com.elrimex.mobileweb.models.trackmybus.GetPnrDetailsResponse;
import com.elrimex.mobileweb.models.trackmybus.Trackmybus;
import com.elrimex.mobileweb.models.trackmybus.TrackmybusHistorySearchParam;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Track-my-bus calls. Each sends the search parameters of the Trackmybus object as arg0.
 */
public class TrackMyBusNetworkUtil extends SoapClientUtil {

    public interface GetPnrDetailsCallback extends ResultCallback<GetPnrDetailsResponse[]> {
    }

    public interface GetTripcodeDetailsCallback extends ResultCallback<GetPnrDetailsResponse[]> {
    }

    public interface GetPickupPointDetailsByPnrNoCallback extends ResultCallback<GetPickupPointDetailsByPnrNoResponse[]> {
    }

    public interface GetTrackingDataInsertCallback extends ResultCallback<String> {
    }

    private static String searchParam(Trackmybus tracking) {
        TrackmybusHistorySearchParam param = tracking.trackmybusHistorySearchParam;
        // All nine fields go into every call, so a field added here reaches all four operations at
        // once.
        return arg0("CurrentDate", param.CurrentDate, "ModuleName", param.ModuleName, "PickLocation", param.PickLocation,
                "PnrNo", param.PnrNo, "StatusCode", param.StatusCode, "TrackDate", param.TrackDate,
                "TrackStatus", param.TrackStatus, "TripCode", param.TripCode, "VehicleNo", param.VehicleNo);
    }

    public static void GetPnrDetails(Trackmybus tracking, GetPnrDetailsCallback mCallback) {
        request("GetPnrDetails", searchParam(tracking), jackson(new TypeReference<GetPnrDetailsResponse[]>() {
        }), mCallback);
    }

    public static void GetTripcodeDetails(Trackmybus tracking, GetTripcodeDetailsCallback mCallback) {
        request("GetTripcodeDetails", searchParam(tracking), jackson(new TypeReference<GetPnrDetailsResponse[]>() {
        }), mCallback);
    }

    public static void getPickupPointDetailsByPnrNo(Trackmybus tracking, GetPickupPointDetailsByPnrNoCallback mCallback) {
        // The server sees the operation name string, not the Java method name, so the method's
        // lower-case spelling does not change the request.
        request("GetPickupPointDetailsByPnrNo", searchParam(tracking), jackson(new TypeReference<GetPickupPointDetailsByPnrNoResponse[]>() {
        }), mCallback);
    }

    public static void GetTrackingDataInsert(Trackmybus tracking, GetTrackingDataInsertCallback mCallback) {
        request("GetTrackingDataInsert", searchParam(tracking), TEXT, mCallback);
    }
}
