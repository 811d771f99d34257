/*
 * Holds one booking-history record, and Jackson binding reaches its fields through the getter and
 * setter names. All fields are private strings, so statuses, fare and dates keep whatever text
 * arrives and are never checked here. Unknown keys are ignored, so a misspelled or differently
 * cased key leaves its field null instead of failing the whole record.
 */
package com.elrimex.mobileweb.models.booking_history;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * With ignoreUnknown set, extra keys in the input are skipped, so added fields do not break
 * deserialisation. Removing a setter here turns its key into an ignored one rather than an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetViewBookingHistoryDetailsResponse implements Serializable {
    /**
     * bookedOn holds the booking time as given, with no date type or format applied.
     */
    private String bookedOn;
    private String emailID;

    /**
     * The accessors for ticketStatusDescription sit above its field declaration. Java resolves
     * fields regardless of order, so moving them changes nothing.
     */
    public String getTicketStatusDescription() {
        return ticketStatusDescription;
    }

    public void setTicketStatusDescription(String ticketStatusDescription) {
        this.ticketStatusDescription = ticketStatusDescription;
    }

    /**
     * fromDate and toDate match names in BookingHistorySearchParam but are separate strings with
     * no link to those values.
     */
    private String fromDate;
    private String journeyDate;
    private String pnrMasterID;
    private String pnrNo;
    private String seatNo;
    private String serviceID;
    private String startPlace;
    /**
     * The key must match case exactly, here elrimexOBRefNo, and likewise pnrMasterID and serviceID.
     * Otherwise ignoreUnknown drops the value silently.
     */
    private String elrimexOBRefNo;
    private String userName;
    /**
     * transactionStatus, serviceCancelStatus, status and stopBookingStatus are kept apart. Nothing
     * here derives one from another or limits their values.
     */
    private String transactionStatus;
    private String mobileNo;
    private String serviceCancelStatus;
    private String status;
    /**
     * fare stays text, so comparing or summing fares needs parsing first.
     */
    private String fare;

    private String toDate;
    private String stopBookingStatus;
    private String counterCode;
    private String endPlace;
    private String ticketStatusDescription;

    public String getEndPlace() {
        return endPlace;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public String getCounterCode() {
        return counterCode;
    }

    public void setCounterCode(String counterCode) {
        this.counterCode = counterCode;
    }

    public String getStopBookingStatus() {
        return stopBookingStatus;
    }

    public void setStopBookingStatus(String stopBookingStatus) {
        this.stopBookingStatus = stopBookingStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getPnrNo() {
        return pnrNo;
    }

    public void setPnrNo(String pnrNo) {
        this.pnrNo = pnrNo;
    }

    public String getBookedOn() {
        return bookedOn;
    }

    public void setBookedOn(String bookedOn) {
        this.bookedOn = bookedOn;
    }

    /**
     * Jackson derives the property name from the accessor, so getEmailID maps to the key emailID
     * with its upper-case ID kept.
     */
    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getPnrMasterID() {
        return pnrMasterID;
    }

    public void setPnrMasterID(String pnrMasterID) {
        this.pnrMasterID = pnrMasterID;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public String getElrimexOBRefNo() {
        return elrimexOBRefNo;
    }

    public void setElrimexOBRefNo(String elrimexOBRefNo) {
        this.elrimexOBRefNo = elrimexOBRefNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getServiceCancelStatus() {
        return serviceCancelStatus;
    }

    public void setServiceCancelStatus(String serviceCancelStatus) {
        this.serviceCancelStatus = serviceCancelStatus;
    }
}
