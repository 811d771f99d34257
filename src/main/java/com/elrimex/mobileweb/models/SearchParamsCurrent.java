/*
 * Keeps the values of one ticket booking in a single serializable object: search inputs (origin
 * and destination places, onward and return dates, passenger counts, round-trip flag), then groups
 * of values named by suffix for service details, ticket fare details and a temporary booking save
 * reply, plus payment gateway choices, passenger contact details, language and distance. It
 * computes nothing and no method reads one field to set another; each getter returns its field and
 * each setter overwrites it, so callers may set and read values in any order. Several values exist
 * in more than one field under different names, and those copies never update each other, so
 * whoever writes a value and whoever reads it must use the same field.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;

/**
 * Every field is package-private, so classes in this package can read or write them directly and
 * bypass the accessors. With no explicit constructor, a new instance has every String, Place,
 * Boolean and Integer field null except adultCount and childrenCount, which start at 0.
 * Serialization uses the default serialVersionUID, which Java derives from the class declaration,
 * so adding, removing or renaming a field or non-private method changes it, and instances written
 * before such a change can no longer be read back.
 */
public class SearchParamsCurrent implements Serializable {

    /**
     * Fields ending in _GetCurrentTotalFareDetailsOfTicket form one group of ticket fare values.
     * Amounts, percentages, counts, ids and dates are all held as Strings exactly as set; nothing
     * here parses, rounds or sums them, so arithmetic such as adding basicFare_ and tollFee_ must
     * parse both first, and a field never set reads back as null rather than zero.
     */
    String accidentReliefFund_GetCurrentTotalFareDetailsOfTicket;

    /**
     * adultFare_ and adultTicketFare_ are separate from each other and from
     * adultFareGetCurrentServiceDetails, adultTicketFareGetCurrentServiceDetails,
     * adultFareServiceDetails and adultTicketFareSaveCurrentBookingDetailsTemporarilyResponse; no
     * method copies an adult fare from one of these fields to another.
     */
    String adultFare_GetCurrentTotalFareDetailsOfTicket;

    /**
     * adultMale_ and adultMales_ are two distinct fields with their own accessors, so a value
     * written through setAdultMale_… is not visible through getAdultMales_…, and the reverse. Both
     * are also independent of the unsuffixed AdultMales field further down.
     */
    String adultFemale_GetCurrentTotalFareDetailsOfTicket;
    String adultMale_GetCurrentTotalFareDetailsOfTicket;
    String adultMales_GetCurrentTotalFareDetailsOfTicket;
    String adultTicketFare_GetCurrentTotalFareDetailsOfTicket;
    String basicFare_GetCurrentTotalFareDetailsOfTicket;
    String bridgeFee_GetCurrentTotalFareDetailsOfTicket;

    /**
     * childFare_ and childTicketFare_ are independent of childFareGetCurrentServiceDetails,
     * childTicketFareGetCurrentServiceDetails, childFareServiceDetails and the child fare in the
     * booking save group; setting one leaves the others unchanged.
     */
    String childFare_GetCurrentTotalFareDetailsOfTicket;

    String childFemale_GetCurrentTotalFareDetailsOfTicket;
    /**
     * As with the adult pair, childMale_ and childMales_ are separate storage, and neither is
     * linked to the unsuffixed ChildMales field.
     */
    String childMale_GetCurrentTotalFareDetailsOfTicket;
    String childMales_GetCurrentTotalFareDetailsOfTicket;
    String childTicketFare_GetCurrentTotalFareDetailsOfTicket;
    /**
     * classId_ here, classIDGetCurrentServiceDetails and the unsuffixed ClassId are three separate
     * fields; writing the class id to one does not change what the other two getters return.
     */
    String classId_GetCurrentTotalFareDetailsOfTicket;
    /**
     * concessionID_ is separate from the unsuffixed ConcessionID field, and concessionPercentage_,
     * discountPercentage_ and weekdayConcession_ are only stored Strings; no concession or
     * discount is applied to any fare by this class.
     */
    String concessionID_GetCurrentTotalFareDetailsOfTicket;
    String concessionPercentage_GetCurrentTotalFareDetailsOfTicket;
    String concessionTypeId_GetCurrentTotalFareDetailsOfTicket;
    String counterCode_GetCurrentTotalFareDetailsOfTicket;
    String createdBy_GetCurrentTotalFareDetailsOfTicket;
    String discountPercentage_GetCurrentTotalFareDetailsOfTicket;
    String discounts_GetCurrentTotalFareDetailsOfTicket;
    /**
     * endPlaceID_ and startPlaceID_ are distinct from EndPlaceID and StartPlaceID and from the
     * Place objects in fromLocation and toLocation; nothing derives an id from a Place.
     */
    String endPlaceID_GetCurrentTotalFareDetailsOfTicket;
    String entryFee_GetCurrentTotalFareDetailsOfTicket;
    String fareWithOutbasic_GetCurrentTotalFareDetailsOfTicket;
    /**
     * journeyDate_ is one of four date-like fields kept apart: it, JourneyDate,
     * journeyDateGetCurrentServiceDetails and onWardDate each hold their own String with no format
     * check.
     */
    String journeyDate_GetCurrentTotalFareDetailsOfTicket;
    String messageFromCorp_GetCurrentTotalFareDetailsOfTicket;
    /**
     * onewayOrReturnTrip_ is a String independent of both the unsuffixed OnewayOrReturnTrip and
     * the Boolean isRoundTrip, so setting the round-trip flag does not fill in either String.
     */
    String onewayOrReturnTrip_GetCurrentTotalFareDetailsOfTicket;
    String onlineDifferenceFare_GetCurrentTotalFareDetailsOfTicket;
    String otherLevies_GetCurrentTotalFareDetailsOfTicket;
    /**
     * pickServiceId_ here, pickServiceIdGetCurrentServiceDetails and the plain pickServiceId are
     * three separate fields with separate accessors; none is copied into the others.
     */
    String pickServiceId_GetCurrentTotalFareDetailsOfTicket;
    String reservationFee_GetCurrentTotalFareDetailsOfTicket;
    String startPlaceID_GetCurrentTotalFareDetailsOfTicket;
    String status_GetCurrentTotalFareDetailsOfTicket;
    String tollFee_GetCurrentTotalFareDetailsOfTicket;
    String totalAmount_GetCurrentTotalFareDetailsOfTicket;
    String totalFare_GetCurrentTotalFareDetailsOfTicket;
    /**
     * totalNumberOfSeats_ is a String and is not compared with or derived from numOfPassengers,
     * adultCount or childrenCount.
     */
    String totalNumberOfSeats_GetCurrentTotalFareDetailsOfTicket;
    String userFee_GetCurrentTotalFareDetailsOfTicket;
    String userName_GetCurrentTotalFareDetailsOfTicket;
    String weekdayConcession_GetCurrentTotalFareDetailsOfTicket;
    /**
     * Origin and destination as Place objects. When this object is serialized, a non-null Place is
     * written with it, so Place must be Serializable or writing throws NotSerializableException.
     */
    Place fromLocation;
    Place toLocation;
    /**
     * Starts null because it has no initializer; getNumOfPassengers unboxes it to int, so that
     * getter throws NullPointerException until one of the two setters has stored a non-null value.
     */
    Integer numOfPassengers;
    /**
     * Onward and return dates are free-form Strings; no format is enforced and returnDate is not
     * cleared when the trip is set to one way.
     */
    String onWardDate;
    String returnDate;
    /**
     * The only fields with initial values, so getAdultCount and getChildrenCount return 0 on a new
     * instance instead of failing. They are not tied to numOfPassengers: after setAdultCount(2)
     * and setChildrenCount(1), getNumOfPassengers still returns whatever was last set, not 3.
     */
    Integer adultCount=0;
    Integer childrenCount=0;
    /**
     * A Boolean, so it has three states: null on a new instance, true or false once set.
     * getRoundTrip returns it unchanged, including null.
     */
    Boolean isRoundTrip;
    String pickServiceId;
    /**
     * Fields ending in GetCurrentServiceDetails form the service details group, all held as
     * Strings as set. journeyDateGetCurrentServiceDetails belongs to this group but is declared
     * further down; Java allows methods to use a field declared later in the class.
     */
    String adultFareGetCurrentServiceDetails;
    String adultTicketFareGetCurrentServiceDetails;
    String childFareGetCurrentServiceDetails;
    String childTicketFareGetCurrentServiceDetails;
    String classIDGetCurrentServiceDetails;
    String conductorMobileNoGetCurrentServiceDetails;
    /**
     * departureTimeGetCurrentServiceDetails is separate from the plain departureTime field
     * declared later, and serviceOrginTimeGetCurrentServiceDetails and
     * lastBusStationTimeGetCurrentServiceDetails are also unrelated Strings.
     */
    String departureTimeGetCurrentServiceDetails;
    String destinationGetCurrentServiceDetails;
    String journeyHoursGetCurrentServiceDetails;
    String lastBusStationGetCurrentServiceDetails;
    String lastBusStationTimeGetCurrentServiceDetails;
    String originGetCurrentServiceDetails;
    String pickServiceIdGetCurrentServiceDetails;
    String serviceClassGetCurrentServiceDetails;
    String serviceIDGetCurrentServiceDetails;
    String serviceOrginTimeGetCurrentServiceDetails;
    String serviceRouteIdGetCurrentServiceDetails;
    /**
     * serviceRouteNameGetCurrentServiceDetails is separate from ServiceRouteName and
     * routeNameAppended; none is built from another here.
     */
    String serviceRouteNameGetCurrentServiceDetails;
    String tripCodeGetCurrentServiceDetails;
    String vehicleIdGetCurrentServiceDetails;
    String vehicleNoGetCurrentServiceDetails;
    String vehicleStatusGetCurrentServiceDetails;
    /**
     * The name is used as spelled by its getter and setter, so accessor calls and any code relying
     * on the property name must use this exact spelling. The value is a String, not a count, and
     * is not checked against the passenger counts.
     */
    String seatavailbleGetCurrentServiceDetails;

    /**
     * Accessors from here on follow one pattern: the getter returns the field as stored and the
     * setter overwrites it with the argument, with no validation, trimming, copying or null check,
     * so passing null clears a value.
     */
    public String getAccidentReliefFund_GetCurrentTotalFareDetailsOfTicket() {
        return accidentReliefFund_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setAccidentReliefFund_GetCurrentTotalFareDetailsOfTicket(String accidentReliefFund_GetCurrentTotalFareDetailsOfTicket) {
        this.accidentReliefFund_GetCurrentTotalFareDetailsOfTicket = accidentReliefFund_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getAdultFare_GetCurrentTotalFareDetailsOfTicket() {
        return adultFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setAdultFare_GetCurrentTotalFareDetailsOfTicket(String adultFare_GetCurrentTotalFareDetailsOfTicket) {
        this.adultFare_GetCurrentTotalFareDetailsOfTicket = adultFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getAdultFemale_GetCurrentTotalFareDetailsOfTicket() {
        return adultFemale_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setAdultFemale_GetCurrentTotalFareDetailsOfTicket(String adultFemale_GetCurrentTotalFareDetailsOfTicket) {
        this.adultFemale_GetCurrentTotalFareDetailsOfTicket = adultFemale_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getAdultMale_GetCurrentTotalFareDetailsOfTicket() {
        return adultMale_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setAdultMale_GetCurrentTotalFareDetailsOfTicket(String adultMale_GetCurrentTotalFareDetailsOfTicket) {
        this.adultMale_GetCurrentTotalFareDetailsOfTicket = adultMale_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getAdultMales_GetCurrentTotalFareDetailsOfTicket() {
        return adultMales_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setAdultMales_GetCurrentTotalFareDetailsOfTicket(String adultMales_GetCurrentTotalFareDetailsOfTicket) {
        this.adultMales_GetCurrentTotalFareDetailsOfTicket = adultMales_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getAdultTicketFare_GetCurrentTotalFareDetailsOfTicket() {
        return adultTicketFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setAdultTicketFare_GetCurrentTotalFareDetailsOfTicket(String adultTicketFare_GetCurrentTotalFareDetailsOfTicket) {
        this.adultTicketFare_GetCurrentTotalFareDetailsOfTicket = adultTicketFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getBasicFare_GetCurrentTotalFareDetailsOfTicket() {
        return basicFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setBasicFare_GetCurrentTotalFareDetailsOfTicket(String basicFare_GetCurrentTotalFareDetailsOfTicket) {
        this.basicFare_GetCurrentTotalFareDetailsOfTicket = basicFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getBridgeFee_GetCurrentTotalFareDetailsOfTicket() {
        return bridgeFee_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setBridgeFee_GetCurrentTotalFareDetailsOfTicket(String bridgeFee_GetCurrentTotalFareDetailsOfTicket) {
        this.bridgeFee_GetCurrentTotalFareDetailsOfTicket = bridgeFee_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getChildFare_GetCurrentTotalFareDetailsOfTicket() {
        return childFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setChildFare_GetCurrentTotalFareDetailsOfTicket(String childFare_GetCurrentTotalFareDetailsOfTicket) {
        this.childFare_GetCurrentTotalFareDetailsOfTicket = childFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getChildFemale_GetCurrentTotalFareDetailsOfTicket() {
        return childFemale_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setChildFemale_GetCurrentTotalFareDetailsOfTicket(String childFemale_GetCurrentTotalFareDetailsOfTicket) {
        this.childFemale_GetCurrentTotalFareDetailsOfTicket = childFemale_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getChildMale_GetCurrentTotalFareDetailsOfTicket() {
        return childMale_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setChildMale_GetCurrentTotalFareDetailsOfTicket(String childMale_GetCurrentTotalFareDetailsOfTicket) {
        this.childMale_GetCurrentTotalFareDetailsOfTicket = childMale_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getChildMales_GetCurrentTotalFareDetailsOfTicket() {
        return childMales_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setChildMales_GetCurrentTotalFareDetailsOfTicket(String childMales_GetCurrentTotalFareDetailsOfTicket) {
        this.childMales_GetCurrentTotalFareDetailsOfTicket = childMales_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getChildTicketFare_GetCurrentTotalFareDetailsOfTicket() {
        return childTicketFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setChildTicketFare_GetCurrentTotalFareDetailsOfTicket(String childTicketFare_GetCurrentTotalFareDetailsOfTicket) {
        this.childTicketFare_GetCurrentTotalFareDetailsOfTicket = childTicketFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getClassId_GetCurrentTotalFareDetailsOfTicket() {
        return classId_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setClassId_GetCurrentTotalFareDetailsOfTicket(String classId_GetCurrentTotalFareDetailsOfTicket) {
        this.classId_GetCurrentTotalFareDetailsOfTicket = classId_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getConcessionID_GetCurrentTotalFareDetailsOfTicket() {
        return concessionID_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setConcessionID_GetCurrentTotalFareDetailsOfTicket(String concessionID_GetCurrentTotalFareDetailsOfTicket) {
        this.concessionID_GetCurrentTotalFareDetailsOfTicket = concessionID_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getConcessionPercentage_GetCurrentTotalFareDetailsOfTicket() {
        return concessionPercentage_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setConcessionPercentage_GetCurrentTotalFareDetailsOfTicket(String concessionPercentage_GetCurrentTotalFareDetailsOfTicket) {
        this.concessionPercentage_GetCurrentTotalFareDetailsOfTicket = concessionPercentage_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getConcessionTypeId_GetCurrentTotalFareDetailsOfTicket() {
        return concessionTypeId_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setConcessionTypeId_GetCurrentTotalFareDetailsOfTicket(String concessionTypeId_GetCurrentTotalFareDetailsOfTicket) {
        this.concessionTypeId_GetCurrentTotalFareDetailsOfTicket = concessionTypeId_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getCounterCode_GetCurrentTotalFareDetailsOfTicket() {
        return counterCode_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setCounterCode_GetCurrentTotalFareDetailsOfTicket(String counterCode_GetCurrentTotalFareDetailsOfTicket) {
        this.counterCode_GetCurrentTotalFareDetailsOfTicket = counterCode_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getCreatedBy_GetCurrentTotalFareDetailsOfTicket() {
        return createdBy_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setCreatedBy_GetCurrentTotalFareDetailsOfTicket(String createdBy_GetCurrentTotalFareDetailsOfTicket) {
        this.createdBy_GetCurrentTotalFareDetailsOfTicket = createdBy_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getDiscountPercentage_GetCurrentTotalFareDetailsOfTicket() {
        return discountPercentage_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setDiscountPercentage_GetCurrentTotalFareDetailsOfTicket(String discountPercentage_GetCurrentTotalFareDetailsOfTicket) {
        this.discountPercentage_GetCurrentTotalFareDetailsOfTicket = discountPercentage_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getDiscounts_GetCurrentTotalFareDetailsOfTicket() {
        return discounts_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setDiscounts_GetCurrentTotalFareDetailsOfTicket(String discounts_GetCurrentTotalFareDetailsOfTicket) {
        this.discounts_GetCurrentTotalFareDetailsOfTicket = discounts_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getEndPlaceID_GetCurrentTotalFareDetailsOfTicket() {
        return endPlaceID_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setEndPlaceID_GetCurrentTotalFareDetailsOfTicket(String endPlaceID_GetCurrentTotalFareDetailsOfTicket) {
        this.endPlaceID_GetCurrentTotalFareDetailsOfTicket = endPlaceID_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getEntryFee_GetCurrentTotalFareDetailsOfTicket() {
        return entryFee_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setEntryFee_GetCurrentTotalFareDetailsOfTicket(String entryFee_GetCurrentTotalFareDetailsOfTicket) {
        this.entryFee_GetCurrentTotalFareDetailsOfTicket = entryFee_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getFareWithOutbasic_GetCurrentTotalFareDetailsOfTicket() {
        return fareWithOutbasic_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setFareWithOutbasic_GetCurrentTotalFareDetailsOfTicket(String fareWithOutbasic_GetCurrentTotalFareDetailsOfTicket) {
        this.fareWithOutbasic_GetCurrentTotalFareDetailsOfTicket = fareWithOutbasic_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getJourneyDate_GetCurrentTotalFareDetailsOfTicket() {
        return journeyDate_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setJourneyDate_GetCurrentTotalFareDetailsOfTicket(String journeyDate_GetCurrentTotalFareDetailsOfTicket) {
        this.journeyDate_GetCurrentTotalFareDetailsOfTicket = journeyDate_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getMessageFromCorp_GetCurrentTotalFareDetailsOfTicket() {
        return messageFromCorp_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setMessageFromCorp_GetCurrentTotalFareDetailsOfTicket(String messageFromCorp_GetCurrentTotalFareDetailsOfTicket) {
        this.messageFromCorp_GetCurrentTotalFareDetailsOfTicket = messageFromCorp_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getOnewayOrReturnTrip_GetCurrentTotalFareDetailsOfTicket() {
        return onewayOrReturnTrip_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setOnewayOrReturnTrip_GetCurrentTotalFareDetailsOfTicket(String onewayOrReturnTrip_GetCurrentTotalFareDetailsOfTicket) {
        this.onewayOrReturnTrip_GetCurrentTotalFareDetailsOfTicket = onewayOrReturnTrip_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getOnlineDifferenceFare_GetCurrentTotalFareDetailsOfTicket() {
        return onlineDifferenceFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setOnlineDifferenceFare_GetCurrentTotalFareDetailsOfTicket(String onlineDifferenceFare_GetCurrentTotalFareDetailsOfTicket) {
        this.onlineDifferenceFare_GetCurrentTotalFareDetailsOfTicket = onlineDifferenceFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getOtherLevies_GetCurrentTotalFareDetailsOfTicket() {
        return otherLevies_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setOtherLevies_GetCurrentTotalFareDetailsOfTicket(String otherLevies_GetCurrentTotalFareDetailsOfTicket) {
        this.otherLevies_GetCurrentTotalFareDetailsOfTicket = otherLevies_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getPickServiceId_GetCurrentTotalFareDetailsOfTicket() {
        return pickServiceId_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setPickServiceId_GetCurrentTotalFareDetailsOfTicket(String pickServiceId_GetCurrentTotalFareDetailsOfTicket) {
        this.pickServiceId_GetCurrentTotalFareDetailsOfTicket = pickServiceId_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getReservationFee_GetCurrentTotalFareDetailsOfTicket() {
        return reservationFee_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setReservationFee_GetCurrentTotalFareDetailsOfTicket(String reservationFee_GetCurrentTotalFareDetailsOfTicket) {
        this.reservationFee_GetCurrentTotalFareDetailsOfTicket = reservationFee_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getStartPlaceID_GetCurrentTotalFareDetailsOfTicket() {
        return startPlaceID_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setStartPlaceID_GetCurrentTotalFareDetailsOfTicket(String startPlaceID_GetCurrentTotalFareDetailsOfTicket) {
        this.startPlaceID_GetCurrentTotalFareDetailsOfTicket = startPlaceID_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getStatus_GetCurrentTotalFareDetailsOfTicket() {
        return status_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setStatus_GetCurrentTotalFareDetailsOfTicket(String status_GetCurrentTotalFareDetailsOfTicket) {
        this.status_GetCurrentTotalFareDetailsOfTicket = status_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getTollFee_GetCurrentTotalFareDetailsOfTicket() {
        return tollFee_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setTollFee_GetCurrentTotalFareDetailsOfTicket(String tollFee_GetCurrentTotalFareDetailsOfTicket) {
        this.tollFee_GetCurrentTotalFareDetailsOfTicket = tollFee_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getTotalAmount_GetCurrentTotalFareDetailsOfTicket() {
        return totalAmount_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setTotalAmount_GetCurrentTotalFareDetailsOfTicket(String totalAmount_GetCurrentTotalFareDetailsOfTicket) {
        this.totalAmount_GetCurrentTotalFareDetailsOfTicket = totalAmount_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getTotalFare_GetCurrentTotalFareDetailsOfTicket() {
        return totalFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setTotalFare_GetCurrentTotalFareDetailsOfTicket(String totalFare_GetCurrentTotalFareDetailsOfTicket) {
        this.totalFare_GetCurrentTotalFareDetailsOfTicket = totalFare_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getTotalNumberOfSeats_GetCurrentTotalFareDetailsOfTicket() {
        return totalNumberOfSeats_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setTotalNumberOfSeats_GetCurrentTotalFareDetailsOfTicket(String totalNumberOfSeats_GetCurrentTotalFareDetailsOfTicket) {
        this.totalNumberOfSeats_GetCurrentTotalFareDetailsOfTicket = totalNumberOfSeats_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getUserFee_GetCurrentTotalFareDetailsOfTicket() {
        return userFee_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setUserFee_GetCurrentTotalFareDetailsOfTicket(String userFee_GetCurrentTotalFareDetailsOfTicket) {
        this.userFee_GetCurrentTotalFareDetailsOfTicket = userFee_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getUserName_GetCurrentTotalFareDetailsOfTicket() {
        return userName_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setUserName_GetCurrentTotalFareDetailsOfTicket(String userName_GetCurrentTotalFareDetailsOfTicket) {
        this.userName_GetCurrentTotalFareDetailsOfTicket = userName_GetCurrentTotalFareDetailsOfTicket;
    }

    public String getWeekdayConcession_GetCurrentTotalFareDetailsOfTicket() {
        return weekdayConcession_GetCurrentTotalFareDetailsOfTicket;
    }

    public void setWeekdayConcession_GetCurrentTotalFareDetailsOfTicket(String weekdayConcession_GetCurrentTotalFareDetailsOfTicket) {
        this.weekdayConcession_GetCurrentTotalFareDetailsOfTicket = weekdayConcession_GetCurrentTotalFareDetailsOfTicket;
    }

    /**
     * Service details accessors; each reads or writes only its own GetCurrentServiceDetails field,
     * so changing a fare here does not alter the fare detail or booking save groups.
     */
    public String getAdultFareGetCurrentServiceDetails() {
        return adultFareGetCurrentServiceDetails;
    }

    public void setAdultFareGetCurrentServiceDetails(String adultFareGetCurrentServiceDetails) {
        this.adultFareGetCurrentServiceDetails = adultFareGetCurrentServiceDetails;
    }

    public String getAdultTicketFareGetCurrentServiceDetails() {
        return adultTicketFareGetCurrentServiceDetails;
    }

    public void setAdultTicketFareGetCurrentServiceDetails(String adultTicketFareGetCurrentServiceDetails) {
        this.adultTicketFareGetCurrentServiceDetails = adultTicketFareGetCurrentServiceDetails;
    }

    public String getChildFareGetCurrentServiceDetails() {
        return childFareGetCurrentServiceDetails;
    }

    public void setChildFareGetCurrentServiceDetails(String childFareGetCurrentServiceDetails) {
        this.childFareGetCurrentServiceDetails = childFareGetCurrentServiceDetails;
    }

    public String getChildTicketFareGetCurrentServiceDetails() {
        return childTicketFareGetCurrentServiceDetails;
    }

    public void setChildTicketFareGetCurrentServiceDetails(String childTicketFareGetCurrentServiceDetails) {
        this.childTicketFareGetCurrentServiceDetails = childTicketFareGetCurrentServiceDetails;
    }

    public String getClassIDGetCurrentServiceDetails() {
        return classIDGetCurrentServiceDetails;
    }

    public void setClassIDGetCurrentServiceDetails(String classIDGetCurrentServiceDetails) {
        this.classIDGetCurrentServiceDetails = classIDGetCurrentServiceDetails;
    }

    public String getConductorMobileNoGetCurrentServiceDetails() {
        return conductorMobileNoGetCurrentServiceDetails;
    }

    public void setConductorMobileNoGetCurrentServiceDetails(String conductorMobileNoGetCurrentServiceDetails) {
        this.conductorMobileNoGetCurrentServiceDetails = conductorMobileNoGetCurrentServiceDetails;
    }

    public String getDepartureTimeGetCurrentServiceDetails() {
        return departureTimeGetCurrentServiceDetails;
    }

    public void setDepartureTimeGetCurrentServiceDetails(String departureTimeGetCurrentServiceDetails) {
        this.departureTimeGetCurrentServiceDetails = departureTimeGetCurrentServiceDetails;
    }

    public String getDestinationGetCurrentServiceDetails() {
        return destinationGetCurrentServiceDetails;
    }

    public void setDestinationGetCurrentServiceDetails(String destinationGetCurrentServiceDetails) {
        this.destinationGetCurrentServiceDetails = destinationGetCurrentServiceDetails;
    }

    /**
     * Reads journeyDateGetCurrentServiceDetails, which is declared further down the class; the
     * position of a field declaration does not affect access from methods.
     */
    public String getJourneyDateGetCurrentServiceDetails() {
        return journeyDateGetCurrentServiceDetails;
    }

    public void setJourneyDateGetCurrentServiceDetails(String journeyDateGetCurrentServiceDetails) {
        this.journeyDateGetCurrentServiceDetails = journeyDateGetCurrentServiceDetails;
    }

    public String getJourneyHoursGetCurrentServiceDetails() {
        return journeyHoursGetCurrentServiceDetails;
    }

    public void setJourneyHoursGetCurrentServiceDetails(String journeyHoursGetCurrentServiceDetails) {
        this.journeyHoursGetCurrentServiceDetails = journeyHoursGetCurrentServiceDetails;
    }

    public String getLastBusStationGetCurrentServiceDetails() {
        return lastBusStationGetCurrentServiceDetails;
    }

    public void setLastBusStationGetCurrentServiceDetails(String lastBusStationGetCurrentServiceDetails) {
        this.lastBusStationGetCurrentServiceDetails = lastBusStationGetCurrentServiceDetails;
    }

    public String getLastBusStationTimeGetCurrentServiceDetails() {
        return lastBusStationTimeGetCurrentServiceDetails;
    }

    public void setLastBusStationTimeGetCurrentServiceDetails(String lastBusStationTimeGetCurrentServiceDetails) {
        this.lastBusStationTimeGetCurrentServiceDetails = lastBusStationTimeGetCurrentServiceDetails;
    }

    public String getOriginGetCurrentServiceDetails() {
        return originGetCurrentServiceDetails;
    }

    public void setOriginGetCurrentServiceDetails(String originGetCurrentServiceDetails) {
        this.originGetCurrentServiceDetails = originGetCurrentServiceDetails;
    }

    public String getPickServiceIdGetCurrentServiceDetails() {
        return pickServiceIdGetCurrentServiceDetails;
    }

    public void setPickServiceIdGetCurrentServiceDetails(String pickServiceIdGetCurrentServiceDetails) {
        this.pickServiceIdGetCurrentServiceDetails = pickServiceIdGetCurrentServiceDetails;
    }

    public String getServiceClassGetCurrentServiceDetails() {
        return serviceClassGetCurrentServiceDetails;
    }

    public void setServiceClassGetCurrentServiceDetails(String serviceClassGetCurrentServiceDetails) {
        this.serviceClassGetCurrentServiceDetails = serviceClassGetCurrentServiceDetails;
    }

    public String getServiceIDGetCurrentServiceDetails() {
        return serviceIDGetCurrentServiceDetails;
    }

    public void setServiceIDGetCurrentServiceDetails(String serviceIDGetCurrentServiceDetails) {
        this.serviceIDGetCurrentServiceDetails = serviceIDGetCurrentServiceDetails;
    }

    public String getServiceOrginTimeGetCurrentServiceDetails() {
        return serviceOrginTimeGetCurrentServiceDetails;
    }

    public void setServiceOrginTimeGetCurrentServiceDetails(String serviceOrginTimeGetCurrentServiceDetails) {
        this.serviceOrginTimeGetCurrentServiceDetails = serviceOrginTimeGetCurrentServiceDetails;
    }

    public String getServiceRouteIdGetCurrentServiceDetails() {
        return serviceRouteIdGetCurrentServiceDetails;
    }

    public void setServiceRouteIdGetCurrentServiceDetails(String serviceRouteIdGetCurrentServiceDetails) {
        this.serviceRouteIdGetCurrentServiceDetails = serviceRouteIdGetCurrentServiceDetails;
    }

    public String getServiceRouteNameGetCurrentServiceDetails() {
        return serviceRouteNameGetCurrentServiceDetails;
    }

    public void setServiceRouteNameGetCurrentServiceDetails(String serviceRouteNameGetCurrentServiceDetails) {
        this.serviceRouteNameGetCurrentServiceDetails = serviceRouteNameGetCurrentServiceDetails;
    }

    public String getTripCodeGetCurrentServiceDetails() {
        return tripCodeGetCurrentServiceDetails;
    }

    public void setTripCodeGetCurrentServiceDetails(String tripCodeGetCurrentServiceDetails) {
        this.tripCodeGetCurrentServiceDetails = tripCodeGetCurrentServiceDetails;
    }

    public String getVehicleIdGetCurrentServiceDetails() {
        return vehicleIdGetCurrentServiceDetails;
    }

    public void setVehicleIdGetCurrentServiceDetails(String vehicleIdGetCurrentServiceDetails) {
        this.vehicleIdGetCurrentServiceDetails = vehicleIdGetCurrentServiceDetails;
    }

    public String getVehicleNoGetCurrentServiceDetails() {
        return vehicleNoGetCurrentServiceDetails;
    }

    public void setVehicleNoGetCurrentServiceDetails(String vehicleNoGetCurrentServiceDetails) {
        this.vehicleNoGetCurrentServiceDetails = vehicleNoGetCurrentServiceDetails;
    }

    public String getVehicleStatusGetCurrentServiceDetails() {
        return vehicleStatusGetCurrentServiceDetails;
    }

    public void setVehicleStatusGetCurrentServiceDetails(String vehicleStatusGetCurrentServiceDetails) {
        this.vehicleStatusGetCurrentServiceDetails = vehicleStatusGetCurrentServiceDetails;
    }

    public String getSeatavailbleGetCurrentServiceDetails() {
        return seatavailbleGetCurrentServiceDetails;
    }

    public void setSeatavailbleGetCurrentServiceDetails(String seatavailbleGetCurrentServiceDetails) {
        this.seatavailbleGetCurrentServiceDetails = seatavailbleGetCurrentServiceDetails;
    }

    /**
     * routeNameAppended and departureTime are plain Strings set only through their setters;
     * nothing here appends to the route name or formats the time.
     */
    String routeNameAppended;
    String departureTime;

    public String getRouteNameAppended() {
        return routeNameAppended;
    }

    public void setRouteNameAppended(String routeNameAppended) {
        this.routeNameAppended = routeNameAppended;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    /**
     * confirmStatus and bookingTransactionID are free-form Strings; this class attaches no meaning
     * to any status value and performs no transition between states.
     */
    String confirmStatus;
    String bookingTransactionID;
    /**
     * Fields ending in SaveCurrentBookingDetailsTemporarilyResponse hold the values of the
     * temporary booking save reply: two ticket fares, a reference number and two PNR values. They
     * are independent of the earlier fare fields, so a fare here can differ from the fare in the
     * fare detail group without anything reconciling them.
     */
    String adultTicketFareSaveCurrentBookingDetailsTemporarilyResponse;
    String childTicketFareSaveCurrentBookingDetailsTemporarilyResponse;
    String elrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse;
    String pnrMasterIDSaveCurrentBookingDetailsTemporarilyResponse;
    String pnrNumberSaveCurrentBookingDetailsTemporarilyResponse;
    /**
     * The two gateway fields and gatewayLookupId are separate Strings; nothing requires that only
     * one gateway is set or that the lookup id matches either.
     */
    String gatewayHDFC;

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getBookingTransactionID() {
        return bookingTransactionID;
    }

    public void setBookingTransactionID(String bookingTransactionID) {
        this.bookingTransactionID = bookingTransactionID;
    }

    public String getAdultTicketFareSaveCurrentBookingDetailsTemporarilyResponse() {
        return adultTicketFareSaveCurrentBookingDetailsTemporarilyResponse;
    }

    public void setAdultTicketFareSaveCurrentBookingDetailsTemporarilyResponse(String adultTicketFareSaveCurrentBookingDetailsTemporarilyResponse) {
        this.adultTicketFareSaveCurrentBookingDetailsTemporarilyResponse = adultTicketFareSaveCurrentBookingDetailsTemporarilyResponse;
    }

    public String getChildTicketFareSaveCurrentBookingDetailsTemporarilyResponse() {
        return childTicketFareSaveCurrentBookingDetailsTemporarilyResponse;
    }

    public void setChildTicketFareSaveCurrentBookingDetailsTemporarilyResponse(String childTicketFareSaveCurrentBookingDetailsTemporarilyResponse) {
        this.childTicketFareSaveCurrentBookingDetailsTemporarilyResponse = childTicketFareSaveCurrentBookingDetailsTemporarilyResponse;
    }

    public String getElrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse() {
        return elrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse;
    }

    public void setElrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse(String elrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse) {
        this.elrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse = elrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse;
    }

    public String getPnrMasterIDSaveCurrentBookingDetailsTemporarilyResponse() {
        return pnrMasterIDSaveCurrentBookingDetailsTemporarilyResponse;
    }

    public void setPnrMasterIDSaveCurrentBookingDetailsTemporarilyResponse(String pnrMasterIDSaveCurrentBookingDetailsTemporarilyResponse) {
        this.pnrMasterIDSaveCurrentBookingDetailsTemporarilyResponse = pnrMasterIDSaveCurrentBookingDetailsTemporarilyResponse;
    }

    public String getPnrNumberSaveCurrentBookingDetailsTemporarilyResponse() {
        return pnrNumberSaveCurrentBookingDetailsTemporarilyResponse;
    }

    public void setPnrNumberSaveCurrentBookingDetailsTemporarilyResponse(String pnrNumberSaveCurrentBookingDetailsTemporarilyResponse) {
        this.pnrNumberSaveCurrentBookingDetailsTemporarilyResponse = pnrNumberSaveCurrentBookingDetailsTemporarilyResponse;
    }

    public String getGatewayHDFC() {
        return gatewayHDFC;
    }

    public void setGatewayHDFC(String gatewayHDFC) {
        this.gatewayHDFC = gatewayHDFC;
    }

    /**
     * Backing field for getJourneyDateGetCurrentServiceDetails and its setter defined earlier.
     */
    String journeyDateGetCurrentServiceDetails;

    /**
     * Accessors for gatewayLookupId, whose field is declared just below; as with other fields
     * here, declaration order does not matter to methods.
     */
    public String getGatewayLookupId() {
        return gatewayLookupId;
    }

    public void setGatewayLookupId(String gatewayLookupId) {
        this.gatewayLookupId = gatewayLookupId;
    }

    String gatewayLookupId;
    String gatewayBILLDESK;

    public String getGatewayBILLDESK() {
        return gatewayBILLDESK;
    }

    public void setGatewayBILLDESK(String gatewayBILLDESK) {
        this.gatewayBILLDESK = gatewayBILLDESK;
    }

    /**
     * adultFareServiceDetails and childFareServiceDetails are a fourth pair of fare fields,
     * separate from the GetCurrentServiceDetails fares above despite the similar names.
     */
    String adultFareServiceDetails;
    String childFareServiceDetails;

    public String getAdultFareServiceDetails() {
        return adultFareServiceDetails;
    }

    public void setAdultFareServiceDetails(String adultFareServiceDetails) {
        this.adultFareServiceDetails = adultFareServiceDetails;
    }

    public String getChildFareServiceDetails() {
        return childFareServiceDetails;
    }

    public void setChildFareServiceDetails(String childFareServiceDetails) {
        this.childFareServiceDetails = childFareServiceDetails;
    }

    /**
     * Passenger contact values are stored as given; the email and mobile number are not checked
     * for format, length or emptiness.
     */
    String passengerName;
    String passengerEmail;
    String passengerMobile;

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerEmail() {
        return passengerEmail;
    }

    public void setPassengerEmail(String passengerEmail) {
        this.passengerEmail = passengerEmail;
    }

    public String getPassengerMobile() {
        return passengerMobile;
    }

    public void setPassengerMobile(String passengerMobile) {
        this.passengerMobile = passengerMobile;
    }

    /**
     * The field name starts with an upper-case letter, but the accessors still follow
     * getServiceRouteName and setServiceRouteName, so property-based access goes through those
     * method names. It is independent of serviceRouteNameGetCurrentServiceDetails.
     */
    String ServiceRouteName;

    public String getServiceRouteName() {
        return ServiceRouteName;
    }

    public void setServiceRouteName(String ServiceRouteName) {
        this.ServiceRouteName = ServiceRouteName;
    }

    /**
     * Integer overload of setNumOfPassengers; the int overload appears further down and writes the
     * same field. Java picks this one for Integer arguments and for a literal null, since an int
     * parameter cannot take null, so this is the only path that can store null and make
     * getNumOfPassengers throw.
     */
    public void setNumOfPassengers(Integer numOfPassengers) {
        this.numOfPassengers = numOfPassengers;
    }

    /**
     * Integer overload; setAdultCount(3) resolves to the int version below while
     * setAdultCount(Integer.valueOf(3)) resolves here. Both store 3, but only this overload can
     * store null, after which getAdultCount throws NullPointerException when it unboxes.
     */
    public void setAdultCount(Integer adultCount) {
        this.adultCount = adultCount;
    }

    /**
     * Integer overload with the same rule as setAdultCount: a null argument lands here and
     * replaces the initial 0, so getChildrenCount then throws until a number is set again.
     */
    public void setChildrenCount(Integer childrenCount) {
        this.childrenCount = childrenCount;
    }

    /**
     * Reads the upper-case JourneyDate field, declared below, which is distinct from journeyDate_,
     * journeyDateGetCurrentServiceDetails and onWardDate.
     */
    public String getJourneyDate() {
        return JourneyDate;
    }

    public void setJourneyDate(String JourneyDate) {
        this.JourneyDate = JourneyDate;
    }

    /**
     * Stores the journey date as given, with no format check; it is not filled from onWardDate.
     */
    String JourneyDate;

    /**
     * ClassId, StartPlaceID and EndPlaceID accessors work on the upper-case fields declared below,
     * not on their suffixed counterparts in the fare detail group.
     */
    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String ClassId) {
        this.ClassId = ClassId;
    }

    public String getStartPlaceID() {
        return StartPlaceID;
    }

    public void setStartPlaceID(String StartPlaceID) {
        this.StartPlaceID = StartPlaceID;
    }

    public String getEndPlaceID() {
        return EndPlaceID;
    }

    public void setEndPlaceID(String EndPlaceID) {
        this.EndPlaceID = EndPlaceID;
    }

    /**
     * AdultMales, AdultFemale, ChildMales and ChildFemale are passenger breakdown Strings separate
     * from the suffixed fields and from adultCount and childrenCount; nothing checks that they add
     * up to the counts or to numOfPassengers.
     */
    public String getAdultMales() {
        return AdultMales;
    }

    public void setAdultMales(String AdultMales) {
        this.AdultMales = AdultMales;
    }

    public String getAdultFemale() {
        return AdultFemale;
    }

    public void setAdultFemale(String AdultFemale) {
        this.AdultFemale = AdultFemale;
    }

    public String getChildMales() {
        return ChildMales;
    }

    public void setChildMales(String ChildMales) {
        this.ChildMales = ChildMales;
    }

    public String getChildFemale() {
        return ChildFemale;
    }

    public void setChildFemale(String ChildFemale) {
        this.ChildFemale = ChildFemale;
    }

    /**
     * Upper-case backing fields for the accessors above; Java resolves each accessor's field
     * reference regardless of whether the field is declared before or after the method.
     */
    String ClassId;
    String StartPlaceID;
    String EndPlaceID;
    String AdultMales;
    String AdultFemale;
    String ChildMales;
    String ChildFemale;

    /**
     * Accessors for the upper-case ConcessionID field declared below, distinct from concessionID_.
     */
    public String getConcessionID() {
        return ConcessionID;
    }

    public void setConcessionID(String ConcessionID) {
        this.ConcessionID = ConcessionID;
    }

    String ConcessionID;
    /**
     * A String independent of the Boolean isRoundTrip, so code reading one of them cannot rely on
     * the other having been set to match.
     */
    String OnewayOrReturnTrip;

    public String getOnewayOrReturnTrip() {
        return OnewayOrReturnTrip;
    }

    public void setOnewayOrReturnTrip(String OnewayOrReturnTrip) {
        this.OnewayOrReturnTrip = OnewayOrReturnTrip;
    }

    /**
     * Returns only the plain pickServiceId field, not either suffixed copy.
     */
    public String getPickServiceId() {
        return pickServiceId;
    }

    public void setPickServiceId(String pickServiceId) {
        this.pickServiceId = pickServiceId;
    }

    /**
     * Returns the Boolean as stored, so it is null until setRoundTrip is called; a caller that
     * uses the result directly in a condition unboxes it and gets NullPointerException in that
     * case.
     */
    public Boolean getRoundTrip() {
        return isRoundTrip;
    }

    /**
     * Writes the isRoundTrip field; the getter and setter drop the "is" prefix, so the bean
     * property name is roundTrip.
     */
    public void setRoundTrip(Boolean roundTrip) {
        isRoundTrip = roundTrip;
    }

    /**
     * Returns the stored Place reference itself, so the caller and this object share the same
     * instance.
     */
    public Place getFromLocation() {
        return fromLocation;
    }

    /**
     * Stores the reference passed in, sharing that Place instance with the caller.
     */
    public void setFromLocation(Place fromLocation) {
        this.fromLocation = fromLocation;
    }

    public Place getToLocation() {
        return toLocation;
    }

    public void setToLocation(Place toLocation) {
        this.toLocation = toLocation;
    }

    /**
     * Unboxes the Integer field to int; numOfPassengers has no initial value, so this throws
     * NullPointerException until a setter has stored a number.
     */
    public int getNumOfPassengers() {
        return numOfPassengers;
    }

    /**
     * int overload chosen for primitive arguments; it boxes the value into the same Integer field
     * as the Integer overload and can never store null.
     */
    public void setNumOfPassengers(int numOfPassengers) {
        this.numOfPassengers = numOfPassengers;
    }

    /**
     * Returns the onward date String as set, or null if never set.
     */
    public String getOnWardDate() {
        return onWardDate;
    }

    public void setOnWardDate(String onWardDate) {
        this.onWardDate = onWardDate;
    }

    /**
     * Returns returnDate unchanged; it is not cleared or checked against isRoundTrip, so a one-way
     * search may still carry an earlier return date.
     */
    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    /**
     * Unboxes adultCount; safe on a new instance because the field starts at 0, but throws if the
     * Integer overload was given null.
     */
    public int getAdultCount() {
        return adultCount;
    }

    /**
     * int overload chosen for primitive arguments; accepts any int, including negative values,
     * with no range check.
     */
    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    /**
     * Unboxes childrenCount, which starts at 0; throws only after the Integer overload has stored
     * null.
     */
    public int getChildrenCount() {
        return childrenCount;
    }

    /**
     * int overload chosen for primitive arguments, with no range check and no update of
     * numOfPassengers.
     */
    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }
    /**
     * Holds the current language as a free-form String; this class neither checks it against a set
     * of codes nor uses it for any value.
     */
    String crntlanguage;

    public String getCrntlanguage() {
        return crntlanguage;
    }

    public void setCrntlanguage(String crntlanguage) {
        this.crntlanguage = crntlanguage;
    }

    /**
     * Distance held as a String as set; it is not parsed and no fare here is computed from it.
     */
    String kms;
    public String getKms() {
        return kms;
    }

    public void setKms(String kms) {
        this.kms = kms;
    }
}
