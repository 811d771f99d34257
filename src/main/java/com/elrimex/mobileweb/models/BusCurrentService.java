/*
 * Data holder for one running bus service: fares, class, route, departure and last-station times,
 * vehicle details and distance, all kept as strings. It can be filled in two ways. Jackson can
 * fill it from JSON through its setters, ignoring unknown keys, or fromSoapObject can build it
 * from a ksoap2 SoapObject reply. It is Serializable, so instances can be passed on whole.
 */
package com.elrimex.mobileweb.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

/**
 * Unknown JSON keys are skipped. Known ones are bound through the public setters, because the
 * fields themselves are private.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusCurrentService  implements Serializable {

    /**
     * Fares are strings exactly as received, so anything doing arithmetic with them must parse
     * them and handle blank or non-numeric text itself.
     */
    private String adultFare;
    private String adultTicketFare;
    private String childFare;
    private  String childTicketFare;
    private  String classID;
    private  String conductorMobileNo;

    /**
     * The accessors for seatavailble sit ahead of its field. fromSoapObject never sets it, so
     * after a SOAP conversion it stays null unless setSeatavailble is called; the JSON path fills
     * it only if the reply has a matching key.
     */
    public String getSeatavailble() {
        return seatavailble;
    }

    public void setSeatavailble(String seatavailble) {
        this.seatavailble = seatavailble;
    }

    private String seatavailble;
    /**
     * Times and journeyDate are stored as the received text, with no format checked or converted
     * here.
     */
    private  String departureTime;
    private String destination;
    private  String journeyDate;
    private  String journeyHours;
    private  String lastBusStation;
    private String lastBusStationTime;
    private  String origin;
    /**
     * pickServiceId and serviceID are separate fields filled from separate SOAP keys, and nothing
     * here relates one to the other.
     */
    private  String pickServiceId;
    private String serviceClass;
    private String serviceID;
    /**
     * The field, its accessors and the SOAP key read in fromSoapObject all spell this
     * serviceOrginTime. The SOAP key must keep that spelling to match the reply, and with Jackson
     * the accessor names decide the JSON key.
     */
    private String serviceOrginTime;
    private String serviceRouteId;
    private String serviceRouteName;
    private String tripCode;
    private String vehicleId;
    private String vehicleNo;
    private String vehicleStatus;

    /**
     * Distance is kept as text, like the other numeric values.
     */
    private String kms;

    public String getAdultFare() {
        return adultFare;
    }
    public void setAdultFare(String adultFare) {
        this.adultFare = adultFare;
    }
    public String getAdultTicketFare() {
        return adultTicketFare;
    }
    public void setAdultTicketFare(String adultTicketFare) {
        this.adultTicketFare = adultTicketFare;
    }
    public String getChildFare() {
        return childFare;
    }
    public void setChildFare(String childFare) {
        this.childFare = childFare;
    }
    public String getChildTicketFare() {
        return childTicketFare;
    }
    public void setChildTicketFare(String childTicketFare) {
        this.childTicketFare = childTicketFare;
    }
    public String getClassID() {
        return classID;
    }
    public void setClassID(String classID) {
        this.classID = classID;
    }
    public String getConductorMobileNo() {
        return conductorMobileNo;
    }
    public void setConductorMobileNo(String conductorMobileNo) {
        this.conductorMobileNo = conductorMobileNo;
    }
    public String getDepartureTime() {
        return departureTime;
    }
    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }
    public String getDestination() {
        return destination;
    }
    public void setDestination(String destination) {
        this.destination = destination;
    }
    public String getJourneyDate() {
        return journeyDate;
    }
    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }
    public String getJourneyHours() {
        return journeyHours;
    }
    public void setJourneyHours(String journeyHours) {
        this.journeyHours = journeyHours;
    }
    public String getLastBusStation() {
        return lastBusStation;
    }
    public void setLastBusStation(String lastBusStation) {
        this.lastBusStation = lastBusStation;
    }
    public String getLastBusStationTime() {
        return lastBusStationTime;
    }
    public void setLastBusStationTime(String lastBusStationTime) {
        this.lastBusStationTime = lastBusStationTime;
    }
    public String getOrigin() {
        return origin;
    }
    public void setOrigin(String origin) {
        this.origin = origin;
    }
    public String getPickServiceId() {
        return pickServiceId;
    }
    public void setPickServiceId(String pickServiceId) {
        this.pickServiceId = pickServiceId;
    }
    public String getServiceClass() {
        return serviceClass;
    }
    public void setServiceClass(String serviceClass) {
        this.serviceClass = serviceClass;
    }
    public String getServiceID() {
        return serviceID;
    }
    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }
    public String getServiceOrginTime() {
        return serviceOrginTime;
    }
    public void setServiceOrginTime(String serviceOrginTime) {
        this.serviceOrginTime = serviceOrginTime;
    }
    public String getServiceRouteId() {
        return serviceRouteId;
    }
    public void setServiceRouteId(String serviceRouteId) {
        this.serviceRouteId = serviceRouteId;
    }
    public String getServiceRouteName() {
        return serviceRouteName;
    }
    public void setServiceRouteName(String serviceRouteName) {
        this.serviceRouteName = serviceRouteName;
    }
    public String getTripCode() {
        return tripCode;
    }
    public void setTripCode(String tripCode) {
        this.tripCode = tripCode;
    }
    public String getVehicleId() {
        return vehicleId;
    }
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
    public String getVehicleNo() {
        return vehicleNo;
    }
    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
    public String getVehicleStatus() {
        return vehicleStatus;
    }
    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getKms() {
        return kms;
    }
    public void setKms(String kms) {
        this.kms = kms;
    }

    /**
     * Builds a new instance by reading 24 named properties from the SOAP object and storing each
     * one's toString text. Each name is looked up with getProperty. A name missing from the reply,
     * or a property whose value is null, ends in an exception, so a reply lacking any one of these
     * fields yields no object at all rather than a partly filled one.
     */
    public static BusCurrentService fromSoapObject(SoapObject soapObject) {
        BusCurrentService busCurrentService =new BusCurrentService();
        // For a primitive SOAP value, toString gives its text, so a fare sent as 450.00 is stored
        // as "450.00". A nested element would be stored in its whole toString form instead.
        busCurrentService.setAdultFare(soapObject.getProperty("adultFare").toString());
        busCurrentService.setAdultTicketFare(soapObject.getProperty("adultTicketFare").toString());
        busCurrentService.setChildFare(soapObject.getProperty("childFare").toString());
        busCurrentService.setChildTicketFare(soapObject.getProperty("childTicketFare").toString());
        busCurrentService.setClassID(soapObject.getProperty("classID").toString());
        busCurrentService.setConductorMobileNo(soapObject.getProperty("conductorMobileNo").toString());
        busCurrentService.setDepartureTime(soapObject.getProperty("departureTime").toString());
        busCurrentService.setDestination(soapObject.getProperty("destination").toString());
        busCurrentService.setJourneyDate(soapObject.getProperty("journeyDate").toString());
        busCurrentService.setJourneyHours(soapObject.getProperty("journeyHours").toString());
        busCurrentService.setLastBusStation(soapObject.getProperty("lastBusStation").toString());
        busCurrentService.setLastBusStationTime(soapObject.getProperty("lastBusStationTime").toString());
        busCurrentService.setOrigin(soapObject.getProperty("origin").toString());
        busCurrentService.setPickServiceId(soapObject.getProperty("pickServiceId").toString());
        busCurrentService.setServiceClass(soapObject.getProperty("serviceClass").toString());
        busCurrentService.setServiceID(soapObject.getProperty("serviceID").toString());
        busCurrentService.setServiceOrginTime(soapObject.getProperty("serviceOrginTime").toString());
        busCurrentService.setServiceRouteId(soapObject.getProperty("serviceRouteId").toString());
        busCurrentService.setServiceRouteName(soapObject.getProperty("serviceRouteName").toString());
        busCurrentService.setTripCode(soapObject.getProperty("tripCode").toString());
        busCurrentService.setVehicleId(soapObject.getProperty("vehicleId").toString());
        busCurrentService.setVehicleNo(soapObject.getProperty("vehicleNo").toString());
        busCurrentService.setVehicleStatus(soapObject.getProperty("vehicleStatus").toString());
        busCurrentService.setKms(soapObject.getProperty("kms").toString());

        // The returned object holds only the extracted strings and keeps no reference to
        // soapObject.
        return busCurrentService;
    }

}
