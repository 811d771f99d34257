/*
 * Plain data holder for the result of blocking seats. Jackson fills it from JSON through the
 * setters and skips keys it has no property for. It is Serializable, so a Booking that stores it
 * can be serialized whole. Every value, counts included, is kept as text, and the seat block ids
 * and seat numbers arrive as string arrays.
 */
package com.elrimex.mobileweb.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * With ignoreUnknown set, extra keys in the server's JSON are dropped instead of making
 * deserialization throw.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddBlockSeatsResponse implements Serializable {

    private String counterCode;
    private String journeyDate;
    private String classID;
    private String layoutID;
    /**
     * The getter hands back this same array, so a caller that changes its elements changes this
     * object too; the same holds for seatNumber.
     */
    private String[] seatBlockIds;
    /**
     * Jackson's default naming takes this property's name from getWSRefNo and setWSRefNo and
     * lowercases the run of leading capitals, so the JSON key it matches is wsrefNo unless the
     * mapper is configured otherwise.
     */
    private String WSRefNo;
    private String startPlaceID;
    /**
     * A count held as a String, so callers must parse it; null or non-numeric text is not checked
     * here.
     */
    private String totalNumberOfAdults;
    private String userID;
    private String createdBy;
    private String serviceID;
    private String  franchiseeUser;
    private String[] seatNumber;
    private String userName;
    private String endPlaceID;


    public String getCounterCode() {
        return counterCode;
    }

    public void setCounterCode(String counterCode) {
        this.counterCode = counterCode;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getLayoutID() {
        return layoutID;
    }

    public void setLayoutID(String layoutID) {
        this.layoutID = layoutID;
    }

    public String[] getSeatBlockIds() {
        return seatBlockIds;
    }

    public void setSeatBlockIds(String[] seatBlockIds) {
        this.seatBlockIds = seatBlockIds;
    }

    public String getWSRefNo() {
        return WSRefNo;
    }

    public void setWSRefNo(String WSRefNo) {
        this.WSRefNo = WSRefNo;
    }

    public String getStartPlaceID() {
        return startPlaceID;
    }

    public void setStartPlaceID(String startPlaceID) {
        this.startPlaceID = startPlaceID;
    }

    public String getTotalNumberOfAdults() {
        return totalNumberOfAdults;
    }

    public void setTotalNumberOfAdults(String totalNumberOfAdults) {
        this.totalNumberOfAdults = totalNumberOfAdults;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getFranchiseeUser() {
        return franchiseeUser;
    }

    public void setFranchiseeUser(String franchiseeUser) {
        this.franchiseeUser = franchiseeUser;
    }

    public String[] getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(String[] seatNumber) {
        this.seatNumber = seatNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEndPlaceID() {
        return endPlaceID;
    }

    public void setEndPlaceID(String endPlaceID) {
        this.endPlaceID = endPlaceID;
    }
}
