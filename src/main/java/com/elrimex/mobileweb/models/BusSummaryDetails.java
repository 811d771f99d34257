/*
 * Holds forty string values, named for fares, fees, passenger counts, concessions and booking
 * identifiers, each with a plain getter and setter, and prints them all through toString. Nothing
 * here parses or adds amounts: totalFare, totalAmount and the separate fees and levies are stored
 * exactly as supplied and are never checked against each other. The class keeps no state beyond
 * its fields, is Serializable, and tells Jackson to ignore unknown JSON keys so payloads with
 * extra properties still bind.
 */
package com.elrimex.mobileweb.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * With ignoreUnknown set, JSON keys with no matching property are skipped rather than raising an
 * error, and any field whose key is missing stays null. The accessor names decide the JSON key
 * each field accepts.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusSummaryDetails implements Serializable {
    /**
     * Every amount, percentage and count below is text, so no rounding or overflow can happen in
     * this class. A value such as "12.50" or "" is kept exactly as given, and any parsing happens
     * in callers.
     */
    private String accidentReliefFund;
    private String adultFare;
    private String adultFemale;
    /**
     * adultMale and adultMales are two independent fields, as are childMale and childMales. Each
     * has its own accessors, both appear in toString, and no code here copies one into the other.
     */
    private String adultMale;
    private String adultMales;
    /**
     * adultTicketFare is held apart from adultFare, and childTicketFare apart from childFare;
     * neither is computed from the other here.
     */
    private String adultTicketFare;
    private String basicFare;
    private String bridgeFee;
    private String childFare;
    private String childFemale;
    private String childMale;
    private String childMales;
    private String childTicketFare;
    /**
     * Spelled classId here, while BusService uses classID, so copying between the two models by
     * property name does not line up on this field unless the mapping allows for case.
     */
    private String classId;
    private String concessionID;
    /**
     * concessionPercentage and discountPercentage stay as text; nothing here applies them to
     * basicFare or checks that they fall within 0 to 100.
     */
    private String concessionPercentage;
    private String concessionTypeId;
    private String counterCode;
    private String createdBy;
    private String discountPercentage;
    private String discounts;
    private String endPlaceID;
    private String entryFee;
    /**
     * fareWithOutbasic is stored as given and is not derived from basicFare or totalFare anywhere
     * in this class.
     */
    private String fareWithOutbasic;
    private String journeyDate;
    private String messageFromCorp;
    private String onewayOrReturnTrip;
    private String onlineDifferenceFare;
    private String otherLevies;
    private String pickServiceId;
    private String reservationFee;
    private String startPlaceID;
    private String status;
    private String tollFee;
    /**
     * totalAmount and totalFare are independent strings, and nothing here recomputes either from
     * basicFare, the fees or the discounts. A caller that changes a component has to set the
     * totals itself.
     */
    private String totalAmount;
    private String totalFare;
    private String totalNumberOfSeats;
    private String userFee;
    /**
     * userName and createdBy are printed by toString along with every other field, so logging an
     * instance writes them out.
     */
    private String userName;
    private String weekdayConcession;

    public String getAccidentReliefFund ()
    {
        return accidentReliefFund;
    }

    public void setAccidentReliefFund (String accidentReliefFund)
    {
        this.accidentReliefFund = accidentReliefFund;
    }

    public String getAdultFare ()
    {
        return adultFare;
    }

    public void setAdultFare (String adultFare)
    {
        this.adultFare = adultFare;
    }

    public String getAdultFemale ()
    {
        return adultFemale;
    }

    public void setAdultFemale (String adultFemale)
    {
        this.adultFemale = adultFemale;
    }

    public String getAdultMale ()
    {
        return adultMale;
    }

    public void setAdultMale (String adultMale)
    {
        this.adultMale = adultMale;
    }

    public String getAdultMales ()
    {
        return adultMales;
    }

    public void setAdultMales (String adultMales)
    {
        this.adultMales = adultMales;
    }

    public String getAdultTicketFare ()
    {
        return adultTicketFare;
    }

    public void setAdultTicketFare (String adultTicketFare)
    {
        this.adultTicketFare = adultTicketFare;
    }

    public String getBasicFare ()
    {
        return basicFare;
    }

    public void setBasicFare (String basicFare)
    {
        this.basicFare = basicFare;
    }

    public String getBridgeFee ()
    {
        return bridgeFee;
    }

    public void setBridgeFee (String bridgeFee)
    {
        this.bridgeFee = bridgeFee;
    }

    public String getChildFare ()
    {
        return childFare;
    }

    public void setChildFare (String childFare)
    {
        this.childFare = childFare;
    }

    public String getChildFemale ()
    {
        return childFemale;
    }

    public void setChildFemale (String childFemale)
    {
        this.childFemale = childFemale;
    }

    public String getChildMale ()
    {
        return childMale;
    }

    public void setChildMale (String childMale)
    {
        this.childMale = childMale;
    }

    public String getChildMales ()
    {
        return childMales;
    }

    public void setChildMales (String childMales)
    {
        this.childMales = childMales;
    }

    public String getChildTicketFare()
    {
        return childTicketFare;
    }

    public void setChildTicketFare(String childTicketFare)
    {
        this.childTicketFare = childTicketFare;
    }

    public String getClassId()
    {
        return classId;
    }

    public void setClassId(String classId)
    {
        this.classId = classId;
    }

    public String getConcessionID() {
        return concessionID;
    }

    public void setConcessionID(String concessionID) {
        this.concessionID = concessionID;
    }

    public String getConcessionPercentage() {
        return concessionPercentage;
    }

    public void setConcessionPercentage(String concessionPercentage) {
        this.concessionPercentage = concessionPercentage;
    }

    public String getConcessionTypeId()
    {
        return concessionTypeId;
    }

    public void setConcessionTypeId(String concessionTypeId)
    {
        this.concessionTypeId = concessionTypeId;
    }

    public String getCounterCode()
    {
        return counterCode;
    }

    public void setCounterCode(String counterCode)
    {
        this.counterCode = counterCode;
    }

    public String getCreatedBy ()
    {
        return createdBy;
    }

    public void setCreatedBy (String createdBy)
    {
        this.createdBy = createdBy;
    }

    public String getDiscountPercentage()
    {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage)
    {
        this.discountPercentage = discountPercentage;
    }

    public String getDiscounts ()
    {
        return discounts;
    }

    public void setDiscounts (String discounts)
    {
        this.discounts = discounts;
    }

    public String getEndPlaceID()
    {
        return endPlaceID;
    }

    public void setEndPlaceID(String endPlaceID)
    {
        this.endPlaceID = endPlaceID;
    }

    public String getEntryFee ()
    {
        return entryFee;
    }

    public void setEntryFee (String entryFee)
    {
        this.entryFee = entryFee;
    }

    public String getFareWithOutbasic()
    {
        return fareWithOutbasic;
    }

    public void setFareWithOutbasic(String fareWithOutbasic)
    {
        this.fareWithOutbasic = fareWithOutbasic;
    }

    public String getJourneyDate ()
    {
        return journeyDate;
    }

    public void setJourneyDate (String journeyDate)
    {
        this.journeyDate = journeyDate;
    }

    public String getMessageFromCorp ()
    {
        return messageFromCorp;
    }

    public void setMessageFromCorp (String messageFromCorp)
    {
        this.messageFromCorp = messageFromCorp;
    }

    public String getOnewayOrReturnTrip() {
        return onewayOrReturnTrip;
    }

    public void setOnewayOrReturnTrip(String onewayOrReturnTrip) {
        this.onewayOrReturnTrip = onewayOrReturnTrip;
    }

    public String getOnlineDifferenceFare ()
    {
        return onlineDifferenceFare;
    }

    public void setOnlineDifferenceFare (String onlineDifferenceFare)
    {
        this.onlineDifferenceFare = onlineDifferenceFare;
    }

    public String getOtherLevies() {
        return otherLevies;
    }

    public void setOtherLevies(String otherLevies) {
        this.otherLevies = otherLevies;
    }

    public String getPickServiceId() {
        return pickServiceId;
    }

    public void setPickServiceId(String pickServiceId) {
        this.pickServiceId = pickServiceId;
    }

    public String getReservationFee ()
    {
        return reservationFee;
    }

    public void setReservationFee (String reservationFee)
    {
        this.reservationFee = reservationFee;
    }

    public String getStartPlaceID()
    {
        return startPlaceID;
    }

    public void setStartPlaceID(String startPlaceID)
    {
        this.startPlaceID = startPlaceID;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getTollFee() {
        return tollFee;
    }

    public void setTollFee(String tollFee) {
        this.tollFee = tollFee;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getTotalFare()
    {
        return totalFare;
    }

    public void setTotalFare(String totalFare)
    {
        this.totalFare = totalFare;
    }

    public String getTotalNumberOfSeats()
    {
        return totalNumberOfSeats;
    }

    public void setTotalNumberOfSeats(String totalNumberOfSeats)
    {
        this.totalNumberOfSeats = totalNumberOfSeats;
    }

    public String getUserFee() {
        return userFee;
    }

    public void setUserFee(String userFee) {
        this.userFee = userFee;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWeekdayConcession() {
        return weekdayConcession;
    }

    public void setWeekdayConcession(String weekdayConcession) {
        this.weekdayConcession = weekdayConcession;
    }

    /**
     * Builds one line holding every field in declaration order as name = value pairs inside a
     * bracketed label. The label reads ClassPojo, not the class name. A null field prints as the
     * word null through string concatenation, so a summary with only totalFare set to 250 shows
     * totalFare = 250 and null for the other thirty-nine. A field added to the class appears here
     * only if it is also added to this string.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [accidentReliefFund = "+accidentReliefFund+", adultFare = "+adultFare+", adultFemale = "+adultFemale+", adultMale = "+adultMale+", adultMales = "+adultMales+", adultTicketFare = "+adultTicketFare+", basicFare = "+basicFare+", bridgeFee = "+bridgeFee+", childFare = "+childFare+", childFemale = "+childFemale+", childMale = "+childMale+", childMales = "+childMales+", childTicketFare = "+childTicketFare+", classId = "+classId+", concessionID = "+concessionID+", concessionPercentage = "+concessionPercentage+", concessionTypeId = "+concessionTypeId+", counterCode = "+counterCode+", createdBy = "+createdBy+", discountPercentage = "+discountPercentage+", discounts = "+discounts+", endPlaceID = "+endPlaceID+", entryFee = "+entryFee+", fareWithOutbasic = "+fareWithOutbasic+", journeyDate = "+journeyDate+", messageFromCorp = "+messageFromCorp+", onewayOrReturnTrip = "+onewayOrReturnTrip+", onlineDifferenceFare = "+onlineDifferenceFare+", otherLevies = "+otherLevies+", pickServiceId = "+pickServiceId+", reservationFee = "+reservationFee+", startPlaceID = "+startPlaceID+", status = "+status+", tollFee = "+tollFee+", totalAmount = "+totalAmount+", totalFare = "+totalFare+", totalNumberOfSeats = "+totalNumberOfSeats+", userFee = "+userFee+", userName = "+userName+", weekdayConcession = "+weekdayConcession+"]";
    }
}
