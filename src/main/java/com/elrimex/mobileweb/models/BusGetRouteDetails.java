/*
 * Holds one pickup point on a route with its adult and child ticket fares, all as strings. It is
 * filled either by Jackson from JSON, with unknown keys ignored, or by fromSoapObject from a
 * ksoap2 reply.
 */
package com.elrimex.mobileweb.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BusGetRouteDetails implements Serializable{

    /**
     * Fares stay as received text, so callers must parse them before doing arithmetic.
     */
    private String adultTicketFare;

    private String childTicketFare;

    private  String pickupPointName;

    private String pickupPointTime;

    public String getAdultTicketFare() {
        return adultTicketFare;
    }

    public void setAdultTicketFare(String adultTicketFare) {
        this.adultTicketFare = adultTicketFare;
    }

    public String getChildTicketFare() {
        return childTicketFare;
    }

    public void setChildTicketFare(String childTicketFare) {
        this.childTicketFare = childTicketFare;
    }

    public String getPickupPointName() {
        return pickupPointName;
    }

    public void setPickupPointName(String pickupPointName) {
        this.pickupPointName = pickupPointName;
    }

    public String getPickupPointTime() {
        return pickupPointTime;
    }

    public void setPickupPointTime(String pickupPointTime) {
        this.pickupPointTime = pickupPointTime;
    }

    /**
     * Reads four named properties from one SOAP element and stores each one's toString text. A
     * name missing from the reply, or a null value, ends in an exception, so no partly filled
     * object is ever returned.
     */
    public static BusGetRouteDetails fromSoapObject(SoapObject soapObject) {

        BusGetRouteDetails busGetRouteDetails =new BusGetRouteDetails();
        busGetRouteDetails.setAdultTicketFare(soapObject.getProperty("adultTicketFare").toString());
        busGetRouteDetails.setChildTicketFare(soapObject.getProperty("childTicketFare").toString());
        busGetRouteDetails.setPickupPointName(soapObject.getProperty("pickupPointName").toString());
        busGetRouteDetails.setPickupPointTime(soapObject.getProperty("pickupPointTime").toString());

        return busGetRouteDetails;
    }

}
