/*
 * Mutable record that carries one booking through its steps. It holds the search parameters, the
 * chosen bus service and places, the selected seats and passengers, and the server responses from
 * seat blocking, fare lookup, pickup and drop points, temporary saving and confirmation as each
 * one arrives. Nothing is set by construction, so every reference starts null and isReturn starts
 * false; a getter returns data only after the step that sets it has run. Java serialization of a
 * booking succeeds only if each non-null field's type is Serializable too; otherwise it throws
 * NotSerializableException.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;
import java.util.List;

public class Booking implements Serializable {

    /**
     * Fields without a modifier are package-private, so other classes in the models package can
     * read and write them directly, bypassing the setters.
     */
    BusService busService;
    List<Seat> selectedSeats;
    List<Passenger> passengers;
    SearchParams searchParams;
    /**
     * Backed by two accessor pairs, getIsReturn/setIsReturn and isReturn/setReturn; both read and
     * write this one field, so each pair sees the other's changes.
     */
    boolean isReturn;
    String referenceNumber;
    Place startPlace;
    Place endPlace;
    /**
     * Private, unlike the fields around it, so it is reached only through setTextlanguage and
     * getTextlanguage.
     */
    private String textlanguage;
    /**
     * Pickup and drop details share one response type but live in separate fields, so storing one
     * leaves the other untouched.
     */
    GetAllServicePickupPointsByServiceIDResponse pickupPointDetails;
    GetAllServicePickupPointsByServiceIDResponse dropPointDetails;
    GetTotalFareDetailsOfTicketResponse totalFareDetailsOfTicketResponse;
    AddBlockSeatsResponse addBlockSeatsResponse;
    PassengerInfo passengerInfo;
    /**
     * The confirmation results sit in three independent fields: one general advance response and
     * separate Android advance and return responses. Setting one leaves the others as they were.
     */
    ConfirmAdvSeatBookingResponse confirmAdvSeatBookingResponse;
    SaveBookingDetailsTemporary saveBookingDetailsTemporary;
    SaveReturnBookingDetailsTemporary saveReturnBookingDetailsTemporary;
    ConfirmAdvSeatBookingAndroidResponse confirmAdvSeatBookingAndroidResponse;
    ConfirmRtnSeatBookingAndroidResponse confirmRtnSeatBookingAndroidResponse;


    public BusService getBusService() {
        return busService;
    }

    public void setBusService(BusService busService) {
        this.busService = busService;
    }

    public List<Seat> getSelectedSeats() {
        return selectedSeats;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up in
     * the booking; setPassengers behaves the same way.
     */
    public void setSelectedSeats(List<Seat> list) {
        this.selectedSeats = list;
    }

    public List<Passenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<Passenger> list) {
        this.passengers = list;
    }

    public SearchParams getSearchParams() {
        return searchParams;
    }

    public void setSearchParams(SearchParams searchParams) {
        this.searchParams = searchParams;
    }

    public boolean getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(boolean isReturn) {
        this.isReturn = isReturn;
    }

    public boolean isReturn() {
        return isReturn;
    }

    public void setReturn(boolean isReturn) {
        this.isReturn = isReturn;
    }

    /**
     * Declared between the accessors, and like the other fields it stays null until setJourneyDate
     * is called. It is its own field, apart from any date held inside searchParams or the stored
     * responses.
     */
    String journeyDate;

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public Place getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(Place startPlace) {
        this.startPlace = startPlace;
    }

    public Place getEndPlace() {
        return endPlace;
    }

    public void setEndPlace(Place endPlace) {
        this.endPlace = endPlace;
    }

    public AddBlockSeatsResponse getAddBlockSeatsResponse() {
        return addBlockSeatsResponse;
    }

    public void setAddBlockSeatsResponse(AddBlockSeatsResponse addBlockSeatsResponse) {
        this.addBlockSeatsResponse = addBlockSeatsResponse;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public GetAllServicePickupPointsByServiceIDResponse getPickupPointDetails() {
        return pickupPointDetails;
    }

    public void setPickupPointDetails(GetAllServicePickupPointsByServiceIDResponse pickupPointDetails) {
        this.pickupPointDetails = pickupPointDetails;
    }

    public GetTotalFareDetailsOfTicketResponse getTotalFareDetailsOfTicketResponse() {
        return totalFareDetailsOfTicketResponse;
    }

    public void setTotalFareDetailsOfTicketResponse(GetTotalFareDetailsOfTicketResponse totalFareDetailsOfTicketResponse) {
        this.totalFareDetailsOfTicketResponse = totalFareDetailsOfTicketResponse;
    }

    public PassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(PassengerInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public GetAllServicePickupPointsByServiceIDResponse getDropPointDetails() {
        return dropPointDetails;
    }

    public void setDropPointDetails(GetAllServicePickupPointsByServiceIDResponse dropPointDetails) {
        this.dropPointDetails = dropPointDetails;
    }

    public ConfirmAdvSeatBookingResponse getConfirmAdvSeatBookingResponse() {
        return confirmAdvSeatBookingResponse;
    }

    public void setConfirmAdvSeatBookingResponse(ConfirmAdvSeatBookingResponse confirmAdvSeatBookingResponse) {
        this.confirmAdvSeatBookingResponse = confirmAdvSeatBookingResponse;
    }

    public SaveBookingDetailsTemporary getSaveBookingDetailsTemporary() {
        return saveBookingDetailsTemporary;
    }

    public void setSaveBookingDetailsTemporary(SaveBookingDetailsTemporary saveBookingDetailsTemporary) {
        this.saveBookingDetailsTemporary = saveBookingDetailsTemporary;
    }

    public SaveReturnBookingDetailsTemporary getSaveReturnBookingDetailsTemporary() {
        return saveReturnBookingDetailsTemporary;
    }

    public void setSaveReturnBookingDetailsTemporary(SaveReturnBookingDetailsTemporary saveReturnBookingDetailsTemporary) {
        this.saveReturnBookingDetailsTemporary = saveReturnBookingDetailsTemporary;
    }

    public ConfirmAdvSeatBookingAndroidResponse getConfirmAdvSeatBookingAndroidResponse() {
        return confirmAdvSeatBookingAndroidResponse;
    }

    public void setConfirmAdvSeatBookingAndroidResponse(ConfirmAdvSeatBookingAndroidResponse confirmAdvSeatBookingAndroidResponse) {
        this.confirmAdvSeatBookingAndroidResponse = confirmAdvSeatBookingAndroidResponse;
    }

    public ConfirmRtnSeatBookingAndroidResponse getConfirmRtnSeatBookingAndroidResponse() {
        return confirmRtnSeatBookingAndroidResponse;
    }

    public void setConfirmRtnSeatBookingAndroidResponse(ConfirmRtnSeatBookingAndroidResponse confirmRtnSeatBookingAndroidResponse) {
        this.confirmRtnSeatBookingAndroidResponse = confirmRtnSeatBookingAndroidResponse;
    }

    public void setTextlanguage(String language) {
        textlanguage = language;
    }

    public String getTextlanguage() {
        return textlanguage;
    }
}
