/*
 * Gathers everything chosen for one package booking into a single Serializable object: the trip,
 * the hotel, the fare breakdown, the travel date, the passenger count and the hotel type. The
 * whole booking can then be put in an Intent extra. Serializing it also serializes the three
 * nested model objects, and each of them implements Serializable so that this works.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking.Model;

import java.io.Serializable;

public class PackageBookingModel  implements Serializable{

    /**
     * Package-private fields, so classes in this package can read or write them directly without
     * the setters.
     */
    GetTotalPackageFareDetails fareDetails;
    GetAllHotelInfoByPackageID hotelInfo;
    GetPackageTripsList tripSelected;
    String date;
    /**
     * Kept as a string, so any arithmetic on the passenger count needs the caller to parse it
     * first.
     */
    String noOfPassengers;
    String hotelType;

    public GetTotalPackageFareDetails getFareDetails() {
        return fareDetails;
    }

    public void setFareDetails(GetTotalPackageFareDetails fareDetails) {
        this.fareDetails = fareDetails;
    }

    public GetAllHotelInfoByPackageID getHotelInfo() {
        return hotelInfo;
    }

    public void setHotelInfo(GetAllHotelInfoByPackageID hotelInfo) {
        this.hotelInfo = hotelInfo;
    }

    public GetPackageTripsList getTripSelected() {
        return tripSelected;
    }

    public void setTripSelected(GetPackageTripsList tripSelected) {
        this.tripSelected = tripSelected;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNoOfPassengers() {
        return noOfPassengers;
    }

    public void setNoOfPassengers(String noOfPassengers) {
        this.noOfPassengers = noOfPassengers;
    }

    public String getHotelType() {
        return hotelType;
    }

    public void setHotelType(String hotelType) {
        this.hotelType = hotelType;
    }
}
