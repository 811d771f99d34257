/*
 * Carries one bus service record as plain strings, filled through its setters, through Jackson
 * binding of JSON, or from a ksoap2 SoapObject by the static fromSoapObject factory. No field is
 * parsed, validated or derived from another, so times, fares and seat counts stay as text exactly
 * as they arrived. The factory fills twenty-four of the thirty-three fields, and the other nine
 * are reached only through their setters or JSON. Instances are Serializable and keep no state
 * beyond their own fields.
 */
package com.elrimex.mobileweb.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.ksoap2.serialization.SoapObject;

/**
 * Jackson skips JSON keys that have no matching property instead of failing, so a payload with
 * extra keys still binds, and a key that is missing leaves its field null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusService implements Serializable {

    /**
     * The nine fields from className through toPlaceName are not read by fromSoapObject, so an
     * instance built from SOAP has them null until a setter or JSON binding fills them.
     */
    private String className;
    /**
     * depTime and departureTime are separate fields with no link between them, as are journeyHrs
     * and journeyHours. Setting one never updates the other, and fromSoapObject fills only
     * departureTime and journeyHours.
     */
    private String depTime;
    private String depotName;
    private String fromPickupPoint;
    private String fromPlaceName;
    private String journeyHrs;
    private String routeName;
    private String toPickupPoint;
    private String toPlaceName;
    /**
     * From here to textlanguage, each field has a SOAP property of the same spelling that
     * fromSoapObject reads. The key strings are written out in the factory, so renaming a field
     * here leaves the lookup unchanged unless that string is edited too.
     */
    private String adultFare;
    private String advanceOrCurrentBooking;
    private String arrivalDate;
    private String arrivalTime;
    private String childFare;
    private String classID;
    private String corpCode;
    private String departureTime;
    private String destination;
    private String distance;
    private String endPlaceID;
    private String journeyDate;
    private String journeyHours;
    private String noOfSeats;
    private String origin;
    private String routeNo;
    private String serviceClass;
    private String serviceID;
    private String startPlaceID;
    private String startPoint;
    private String stopBookingTime;
    private String tripCode;
    private String viaPlaces;
    private String textlanguage;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public String getFromPickupPoint() {
        return fromPickupPoint;
    }

    public void setFromPickupPoint(String fromPickupPoint) {
        this.fromPickupPoint = fromPickupPoint;
    }

    public String getFromPlaceName() {
        return fromPlaceName;
    }

    public void setFromPlaceName(String fromPlaceName) {
        this.fromPlaceName = fromPlaceName;
    }

    public String getJourneyHrs() {
        return journeyHrs;
    }

    public void setJourneyHrs(String journeyHrs) {
        this.journeyHrs = journeyHrs;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getToPickupPoint() {
        return toPickupPoint;
    }

    public void setToPickupPoint(String toPickupPoint) {
        this.toPickupPoint = toPickupPoint;
    }

    public String getToPlaceName() {
        return toPlaceName;
    }

    public void setToPlaceName(String toPlaceName) {
        this.toPlaceName = toPlaceName;
    }

    public String getAdultFare() {
        return adultFare;
    }

    public void setAdultFare(String adultFare) {
        this.adultFare = adultFare;
    }

    public String getAdvanceOrCurrentBooking() {
        return advanceOrCurrentBooking;
    }

    public void setAdvanceOrCurrentBooking(String advanceOrCurrentBooking) {
        this.advanceOrCurrentBooking = advanceOrCurrentBooking;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getChildFare() {
        return childFare;
    }

    public void setChildFare(String childFare) {
        this.childFare = childFare;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEndPlaceID() {
        return endPlaceID;
    }

    public void setEndPlaceID(String endPlaceID) {
        this.endPlaceID = endPlaceID;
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

    public String getNoOfSeats() {
        return noOfSeats;
    }

    public void setNoOfSeats(String noOfSeats) {
        this.noOfSeats = noOfSeats;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getRouteNo() {
        return routeNo;
    }

    public void setRouteNo(String routeNo) {
        this.routeNo = routeNo;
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

    public String getStartPlaceID() {
        return startPlaceID;
    }

    public void setStartPlaceID(String startPlaceID) {
        this.startPlaceID = startPlaceID;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getStopBookingTime() {
        return stopBookingTime;
    }

    public void setStopBookingTime(String stopBookingTime) {
        this.stopBookingTime = stopBookingTime;
    }

    public String getTripCode() {
        return tripCode;
    }

    public void setTripCode(String tripCode) {
        this.tripCode = tripCode;
    }

    public String getViaPlaces() {
        return viaPlaces;
    }

    public void setViaPlaces(String viaPlaces) {
        this.viaPlaces = viaPlaces;
    }

    public void setTextlanguage(String textlanguage) {
        this.textlanguage = textlanguage;
    }

    public String getTextlanguage() {

        return textlanguage;
    }
    /**
     * Builds a BusService from one SOAP element by looking up twenty-four properties by name and
     * storing each value's toString form. There is no fallback: if a property is absent, the call
     * ends in an exception and no partly filled object is returned, so the reply must carry every
     * one of these names. A value that arrives as a nested element is stored as that element's
     * string form, not as structured data.
     */
    public static BusService fromSoapObject(SoapObject so)
    {
        // Starts from a fresh instance, so the nine fields the factory does not touch are null in
        // the result.
        BusService busService = new BusService();
        // Each line copies one property. For example, an adultFare property holding 150.00 is
        // stored as the string "150.00" with no number parsing, so a malformed fare is kept as it
        // is and fails only where a caller parses it.
        busService.setAdultFare(so.getProperty("adultFare").toString());
        busService.setAdvanceOrCurrentBooking(so.getProperty("advanceOrCurrentBooking").toString());
        busService.setArrivalDate(so.getProperty("arrivalDate").toString());
        busService.setArrivalTime(so.getProperty("arrivalTime").toString());
        busService.setChildFare(so.getProperty("childFare").toString());
        busService.setClassID(so.getProperty("classID").toString());
        busService.setCorpCode(so.getProperty("corpCode").toString());
        busService.setDepartureTime(so.getProperty("departureTime").toString());
        busService.setDestination(so.getProperty("destination").toString());
        busService.setDistance(so.getProperty("distance").toString());
        busService.setEndPlaceID(so.getProperty("endPlaceID").toString());
        busService.setJourneyDate(so.getProperty("journeyDate").toString());
        busService.setJourneyHours(so.getProperty("journeyHours").toString());
        busService.setNoOfSeats(so.getProperty("noOfSeats").toString());
        busService.setOrigin(so.getProperty("origin").toString());
        busService.setRouteNo(so.getProperty("routeNo").toString());
        busService.setServiceClass(so.getProperty("serviceClass").toString());
        busService.setServiceID(so.getProperty("serviceID").toString());
        busService.setStartPlaceID(so.getProperty("startPlaceID").toString());
        busService.setStartPoint(so.getProperty("startPoint").toString());
        busService.setStopBookingTime(so.getProperty("stopBookingTime").toString());
        busService.setTripCode(so.getProperty("tripCode").toString());
        busService.setViaPlaces(so.getProperty("viaPlaces").toString());
        // textlanguage is read last, like the rest in sequence; because any lookup can throw, an
        // absent property here still discards all the values already set above.
        busService.setTextlanguage(so.getProperty("textlanguage").toString());

        // The caller owns the returned object, and nothing here keeps a reference to it or to the
        // SoapObject.
        return busService;
    }
}
