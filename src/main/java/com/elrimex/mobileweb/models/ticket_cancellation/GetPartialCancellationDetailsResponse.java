/*
 * Holds the details of a ticket for partial cancellation as a Jackson-bound bean, with one getter
 * and setter pair per property. Jackson fills it from JSON through the setters and writes it out
 * through the getters. Every value, including counts, times and identifiers, is kept as a String
 * exactly as received, with no parsing or checking. toFullCancellationDetails reuses that mapping
 * to produce a GetFullCancellationDetailsResponse. It writes this object to JSON, adds a
 * cancellationType of "F", and reads the result back as the other type.
 */
package com.elrimex.mobileweb.models.ticket_cancellation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.type.TypeReference;
import com.elrimex.mobileweb.utils.JacksonUtil;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * With ignoreUnknown set, JSON keys that match no property here are skipped during deserialization
 * instead of failing it, so a payload may carry extra fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPartialCancellationDetailsResponse implements Serializable {
    /**
     * Fields hold raw text only, so a count such as totalNumberOfAdults arrives and stays as "2"
     * rather than a number; any arithmetic must parse it first and handle null or non-numeric
     * values.
     */
    private String pickupPointDropOffId;
    private String pickupPointDropOffTime;
    private String totalNumberOfAdults;
    private String platformNumber;
    private String tripCode;


    /**
     * Adult and child totals and their male and female splits are stored independently; nothing
     * here keeps totalNumberOfAdults equal to totalNumberOfAdultMales plus
     * totalNumberOfAdultFemales.
     */
    private String totalNumberOfAdultFemales;
    private String pickupPointTime;


    private String counterCode;
    private String modeOfPayment;
    private String messageFromCorp;
    private String classID;
    private String bookingTicketID;
    private String seriesNumber;
    private String totalNumberOfSeats;
    private String tripSheetPrintTime;
    private String ticketNumber;
    private String startPlaceID;
    private String startPlaceCode;
    private String corpCode;

    private String startPlaceName;
    public String getPickupPointTime() {
        return pickupPointTime;
    }

    public void setPickupPointTime(String pickupPointTime) {
        this.pickupPointTime = pickupPointTime;
    }



    public String getCounterCode() {
        return counterCode;
    }

    public void setCounterCode(String counterCode) {
        this.counterCode = counterCode;
    }

    public String getTotalNumberOfAdultFemales() {
        return totalNumberOfAdultFemales;
    }

    public void setTotalNumberOfAdultFemales(String totalNumberOfAdultFemales) {
        this.totalNumberOfAdultFemales = totalNumberOfAdultFemales;
    }




    public String getModeOfPayment() {
        return modeOfPayment;
    }

    public void setModeOfPayment(String modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

    public String getMessageFromCorp() {
        return messageFromCorp;
    }

    public void setMessageFromCorp(String messageFromCorp) {
        this.messageFromCorp = messageFromCorp;
    }

    public String getClassID() {
        return classID;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public String getBookingTicketID() {
        return bookingTicketID;
    }

    public void setBookingTicketID(String bookingTicketID) {
        this.bookingTicketID = bookingTicketID;
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.seriesNumber = seriesNumber;
    }

    public String getTotalNumberOfSeats() {
        return totalNumberOfSeats;
    }

    public void setTotalNumberOfSeats(String totalNumberOfSeats) {
        this.totalNumberOfSeats = totalNumberOfSeats;
    }

    public String getTripSheetPrintTime() {
        return tripSheetPrintTime;
    }

    public void setTripSheetPrintTime(String tripSheetPrintTime) {
        this.tripSheetPrintTime = tripSheetPrintTime;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public String getStartPlaceID() {
        return startPlaceID;
    }

    public void setStartPlaceID(String startPlaceID) {
        this.startPlaceID = startPlaceID;
    }

    public String getStartPlaceCode() {
        return startPlaceCode;
    }

    public void setStartPlaceCode(String startPlaceCode) {
        this.startPlaceCode = startPlaceCode;
    }

    public String getPickupPointDropOffTime() {
        return pickupPointDropOffTime;
    }

    public void setPickupPointDropOffTime(String pickupPointDropOffTime) {
        this.pickupPointDropOffTime = pickupPointDropOffTime;
    }

    public String getTotalNumberOfAdults() {
        return totalNumberOfAdults;
    }

    public void setTotalNumberOfAdults(String totalNumberOfAdults) {
        this.totalNumberOfAdults = totalNumberOfAdults;
    }

    public String getPlatformNumber() {
        return platformNumber;
    }

    public void setPlatformNumber(String platformNumber) {
        this.platformNumber = platformNumber;
    }

    public String getTripCode() {
        return tripCode;
    }

    public void setTripCode(String tripCode) {
        this.tripCode = tripCode;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public void setCorpCode(String corpCode) {
        this.corpCode = corpCode;
    }

    public String getStartPlaceName() {
        return startPlaceName;
    }

    public void setStartPlaceName(String startPlaceName) {
        this.startPlaceName = startPlaceName;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    /**
     * This field is declared among the accessors rather than with the others; its position has no
     * effect on mapping, because Jackson finds the property through getServiceID and setServiceID.
     */
    private String serviceID;

    public String getTotalNumberOfChildFemales() {
        return totalNumberOfChildFemales;
    }

    public void setTotalNumberOfChildFemales(String totalNumberOfChildFemales) {
        this.totalNumberOfChildFemales = totalNumberOfChildFemales;
    }

    public String getModeOfPaymentLookupID() {
        return modeOfPaymentLookupID;
    }

    public void setModeOfPaymentLookupID(String modeOfPaymentLookupID) {
        this.modeOfPaymentLookupID = modeOfPaymentLookupID;
    }

    public String getPnrMasterID() {
        return pnrMasterID;
    }

    public void setPnrMasterID(String pnrMasterID) {
        this.pnrMasterID = pnrMasterID;
    }

    /**
     * The seat numbers are held as one string, and nothing here splits or validates it, so its
     * separator and format are whatever the producer of the JSON used.
     */
    public String getSeatNosToInActive() {
        return seatNosToInActive;
    }

    public void setSeatNosToInActive(String seatNosToInActive) {
        this.seatNosToInActive = seatNosToInActive;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getServiceDepartureTime() {
        return serviceDepartureTime;
    }

    public void setServiceDepartureTime(String serviceDepartureTime) {
        this.serviceDepartureTime = serviceDepartureTime;
    }

    public String getTotalNumberOfChildMales() {
        return totalNumberOfChildMales;
    }

    public void setTotalNumberOfChildMales(String totalNumberOfChildMales) {
        this.totalNumberOfChildMales = totalNumberOfChildMales;
    }

    /**
     * The private fields are not seen by Jackson's default field detection; each is bound only
     * because it has a public getter and setter, so removing an accessor removes that property
     * from the JSON.
     */
    private String pnrMasterID;
    private String seatNosToInActive;
    private String userName;
    private String serviceDepartureTime;
    private String totalNumberOfChildMales;

    public String getPnrNumber() {
        return pnrNumber;
    }

    public void setPnrNumber(String pnrNumber) {
        this.pnrNumber = pnrNumber;
    }

    private String pnrNumber;
    private String totalNumberOfChildFemales;
    private String modeOfPaymentLookupID;

    public String getPickupPointPlaceId() {
        return pickupPointPlaceId;
    }

    public void setPickupPointPlaceId(String pickupPointPlaceId) {
        this.pickupPointPlaceId = pickupPointPlaceId;
    }

    private String pickupPointPlaceId;

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPickupPointDropOffId() {
        return pickupPointDropOffId;
    }

    public void setPickupPointDropOffId(String pickupPointDropOffId) {
        this.pickupPointDropOffId = pickupPointDropOffId;
    }

    /**
     * Without this annotation Jackson would derive the property name from the getter by
     * lowercasing the leading capitals; the annotation keeps the JSON key as "WSRefNo" for both
     * reading and writing.
     */
    @JsonProperty("WSRefNo")
    public String getWSRefNo() {
        return WSRefNo;
    }

    public void setWSRefNo(String WSRefNo) {
        this.WSRefNo = WSRefNo;
    }

    private String WSRefNo;
    private String journeyDate;
    private String status;
    private String origin;

    public String getRefNumber() {
        return refNumber;
    }

    public void setRefNumber(String refNumber) {
        this.refNumber = refNumber;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    private String refNumber;
    private String destination;


    public String getRouteNo() {
        return routeNo;
    }

    public void setRouteNo(String routeNo) {
        this.routeNo = routeNo;
    }

    public String getEndPlaceName() {
        return endPlaceName;
    }

    public void setEndPlaceName(String endPlaceName) {
        this.endPlaceName = endPlaceName;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    private String routeNo;
    private String createdBy;
    private String endPlaceName;

    /**
     * Like seatNosToInActive, this is a single unparsed string; the two seat fields are not kept
     * consistent with each other or with totalNumberOfSeats.
     */
    public String getSeatNosToDisplay() {
        return seatNosToDisplay;
    }

    public void setSeatNosToDisplay(String seatNosToDisplay) {
        this.seatNosToDisplay = seatNosToDisplay;
    }

    public String getEndPlaceCode() {
        return endPlaceCode;
    }

    public void setEndPlaceCode(String endPlaceCode) {
        this.endPlaceCode = endPlaceCode;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getConcessionTypeId() {
        return concessionTypeId;
    }

    public void setConcessionTypeId(String concessionTypeId) {
        this.concessionTypeId = concessionTypeId;
    }

    private String seatNosToDisplay;
    private String endPlaceCode;
    private String passengerName;
    private String concessionTypeId;

    public String getFranchiseeUser() {
        return franchiseeUser;
    }

    public void setFranchiseeUser(String franchiseeUser) {
        this.franchiseeUser = franchiseeUser;
    }

    public String getTotalNumberOfAdultMales() {
        return totalNumberOfAdultMales;
    }

    public void setTotalNumberOfAdultMales(String totalNumberOfAdultMales) {
        this.totalNumberOfAdultMales = totalNumberOfAdultMales;
    }

    private String franchiseeUser;
    private String totalNumberOfAdultMales;

    public String getEndPlaceID() {
        return endPlaceID;
    }

    public void setEndPlaceID(String endPlaceID) {
        this.endPlaceID = endPlaceID;
    }

    private String endPlaceID;

    public String getTotalNumberOfChild() {
        return totalNumberOfChild;
    }

    public void setTotalNumberOfChild(String totalNumberOfChild) {
        this.totalNumberOfChild = totalNumberOfChild;
    }

    private String totalNumberOfChild;

    /**
     * Builds the full-cancellation view by a JSON round trip instead of copying fields by hand, so
     * only properties whose JSON names match in both classes carry over. For example, a
     * ticketNumber of "T1" is written as {"ticketNumber":"T1",...}, gains "cancellationType":"F",
     * and is then read into the new object.
     */
    public GetFullCancellationDetailsResponse toFullCancellationDetails(){
        try {
            // Serializes through the public getters, so every property with a getter, including
            // the renamed WSRefNo key, appears in the string.
            String string = JacksonUtil.getMapper().writeValueAsString(this);
            // Parses into an org.json object only so that an extra key can be inserted before
            // reading the result back.
            JSONObject obj = new JSONObject(string);
            // This class has no cancellationType property, so the key is always newly added here;
            // the fixed "F" is what sets the resulting object apart from this partial record.
            obj.put("cancellationType","F");
            // Whether keys present here but absent from GetFullCancellationDetailsResponse are
            // accepted depends on that class's own Jackson settings, and a rejection ends in the
            // catch blocks below.
            GetFullCancellationDetailsResponse response = JacksonUtil.getMapper().readValue(
                    obj.toString(), new TypeReference<GetFullCancellationDetailsResponse>() {});

            return response;
        }catch(IOException e){
            e.printStackTrace();
        }catch (JSONException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only after one of the catches has printed its stack trace, so callers must treat
        // a null return as a failed conversion.
        return null;
    }
}
