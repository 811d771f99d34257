/*
 * Holds ticket-tracking details, each as a private string behind a getter and setter. No value is
 * parsed or validated, so counts, fare and dates come out as the exact text that was given, and a
 * null stays null.
 */
package com.elrimex.mobileweb.models.booking_history;

import java.io.Serializable;

public class GetTrackTicketDetails implements Serializable {
    /**
     * Counts are strings, so joining "2" and "1" gives "21" unless they are parsed first. A
     * non-numeric value is only caught at that parse.
     */
    private String adultCount;
    private String childCount;
    /**
     * dateTime and dateofJourney are separate fields, with no enforced format and no link between
     * them.
     */
    private String dateTime;
    private String dateofJourney;
    private String dropoffPoint;
    private String pickupPointName;
    private String pickupPointTime;
    private String seatNo;
    /**
     * The fare is text, so it keeps any formatting it was set with, and arithmetic needs parsing
     * first.
     */
    private String totalFare;
    private String tripCode;
    private String classofService;
    private String fromPlace;
    private String toPlace;

    public String getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(String adultCount) {
        this.adultCount = adultCount;
    }

    public String getChildCount() {
        return childCount;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * The lower-case "of" makes the bean property dateofJourney, and likewise classofService. Any
     * name-based binding must use that exact spelling.
     */
    public String getDateofJourney() {
        return dateofJourney;
    }

    public void setDateofJourney(String dateofJourney) {
        this.dateofJourney = dateofJourney;
    }

    public String getDropoffPoint() {
        return dropoffPoint;
    }

    public void setDropoffPoint(String dropoffPoint) {
        this.dropoffPoint = dropoffPoint;
    }

    public String getTripCode() {
        return tripCode;
    }

    public void setTripCode(String tripCode) {
        this.tripCode = tripCode;
    }

    public String getFromPlace() {
        return fromPlace;
    }

    public void setFromPlace(String fromPlace) {
        this.fromPlace = fromPlace;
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

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getToPlace() {
        return toPlace;
    }

    public void setToPlace(String toPlace) {
        this.toPlace = toPlace;
    }

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getClassofService() {
        return classofService;
    }

    public void setClassofService(String classofService) {
        this.classofService = classofService;
    }
}
