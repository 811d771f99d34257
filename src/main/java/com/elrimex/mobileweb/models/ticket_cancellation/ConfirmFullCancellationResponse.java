/*
 * Models the JSON reply to a confirmed full cancellation as a flat bean of private String fields,
 * each with a getter and setter. Jackson builds it through the implicit no-argument constructor
 * and the setters, skips keys it does not map, and binds WSRefNo under its exact capitalised name.
 * No field is parsed, checked or derived from another. Amounts, counts, dates and flags therefore
 * reach callers as the raw text received, or as null when a key is absent.
 */
package com.elrimex.mobileweb.models.ticket_cancellation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * With ignoreUnknown set, extra keys in the reply are skipped instead of making Jackson throw
 * UnrecognizedPropertyException, so new server fields do not break parsing; keys missing from the
 * reply leave their fields null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmFullCancellationResponse implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it, and copies serialized before the change then fail
     * with InvalidClassException.
     */
    private String counterCode;
    /**
     * Eight values here, such as bridgeFee and canclBridgeFee, come in plain and cancl-prefixed
     * pairs. The class stores both sides independently and computes nothing between them, so any
     * relation between the two must be kept by the code that fills or reads them.
     */
    private String canclBridgeFee;
    private String modeOfPayment;
    private String bookingTicketID;
    /**
     * A count held as text; code that needs a number must parse it, and Integer.parseInt throws
     * NumberFormatException on null, empty or non-numeric input.
     */
    private String totalNumberOfSeats;
    private String canclOtherLevies;
    private String canclBasicFare;
    private String reservationFee;
    private String startPlaceID;
    private String otherLevies;
    private String serviceID;
    private String pnrMasterID;
    private String userName;
    /**
     * A single String, not an array; unlike the partial-cancellation reply, nothing here holds
     * seat numbers as separate elements, so any splitting is left to the reader.
     */
    private String seatNosToInActive;
    /**
     * Sits beside canclRefundAmount; both are stored as sent, and neither is computed from the
     * other or from the fee fields.
     */
    private String netRefundAmount;
    /**
     * Unlinked in code to refundPrcntOrLumpsum below; each is set and read on its own.
     */
    private String refundPrcntOrLumpsumValue;
    private String canclAccidentReliefFund;
    private String cancellationFee;
    private String canclReservationFee;
    private String pnrNumber;
    private String refundPrcntOrLumpsum;
    private String canclRefundAmount;
    /**
     * Any text is accepted, with no enum or check, so callers comparing it must match the reply's
     * exact spelling and case.
     */
    private String status;
    /**
     * Stored unparsed in whatever format the reply uses, so date arithmetic needs an explicit
     * parse.
     */
    private String journeyDate;
    private String otherConcession;
    private String bridgeFee;
    private String cancelOtherDiscount;
    private String entryFee;
    /**
     * Jackson does not detect private fields by default, so this field's JSON name comes from the
     * annotated getter and its setter, not from the field name.
     */
    private String WSRefNo;
    private String resvOtherConcession;
    private String userFee;
    private String totalFare;
    private String createdBy;
    private String tollFee;
    private String canclTollFee;
    private String canclEntryFee;
    private String franchiseeUser;
    private String concessionTypeId;
    private String canclUserFee;
    private String basicFare;
    private String endPlaceID;
    private String accidentReliefFund;
    /**
     * Pairs by name with cancelOtherDiscount, which is spelled with cancel rather than cancl, so a
     * search for cancl-prefixed twins misses it.
     */
    private String resvOtherDiscount;

    public String getCounterCode() {
        return counterCode;
    }

    public void setCounterCode(String counterCode) {
        this.counterCode = counterCode;
    }

    public String getCanclBridgeFee() {
        return canclBridgeFee;
    }

    public void setCanclBridgeFee(String canclBridgeFee) {
        this.canclBridgeFee = canclBridgeFee;
    }

    public String getModeOfPayment() {
        return modeOfPayment;
    }

    public void setModeOfPayment(String modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

    public String getBookingTicketID() {
        return bookingTicketID;
    }

    public void setBookingTicketID(String bookingTicketID) {
        this.bookingTicketID = bookingTicketID;
    }

    public String getTotalNumberOfSeats() {
        return totalNumberOfSeats;
    }

    public void setTotalNumberOfSeats(String totalNumberOfSeats) {
        this.totalNumberOfSeats = totalNumberOfSeats;
    }

    public String getCanclOtherLevies() {
        return canclOtherLevies;
    }

    public void setCanclOtherLevies(String canclOtherLevies) {
        this.canclOtherLevies = canclOtherLevies;
    }

    public String getCanclBasicFare() {
        return canclBasicFare;
    }

    public void setCanclBasicFare(String canclBasicFare) {
        this.canclBasicFare = canclBasicFare;
    }

    public String getReservationFee() {
        return reservationFee;
    }

    public void setReservationFee(String reservationFee) {
        this.reservationFee = reservationFee;
    }

    public String getStartPlaceID() {
        return startPlaceID;
    }

    public void setStartPlaceID(String startPlaceID) {
        this.startPlaceID = startPlaceID;
    }

    public String getOtherLevies() {
        return otherLevies;
    }

    public void setOtherLevies(String otherLevies) {
        this.otherLevies = otherLevies;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSeatNosToInActive() {
        return seatNosToInActive;
    }

    public void setSeatNosToInActive(String seatNosToInActive) {
        this.seatNosToInActive = seatNosToInActive;
    }

    public String getNetRefundAmount() {
        return netRefundAmount;
    }

    public void setNetRefundAmount(String netRefundAmount) {
        this.netRefundAmount = netRefundAmount;
    }

    public String getRefundPrcntOrLumpsumValue() {
        return refundPrcntOrLumpsumValue;
    }

    public void setRefundPrcntOrLumpsumValue(String refundPrcntOrLumpsumValue) {
        this.refundPrcntOrLumpsumValue = refundPrcntOrLumpsumValue;
    }

    public String getCanclAccidentReliefFund() {
        return canclAccidentReliefFund;
    }

    public void setCanclAccidentReliefFund(String canclAccidentReliefFund) {
        this.canclAccidentReliefFund = canclAccidentReliefFund;
    }

    public String getCancellationFee() {
        return cancellationFee;
    }

    public void setCancellationFee(String cancellationFee) {
        this.cancellationFee = cancellationFee;
    }

    public String getCanclReservationFee() {
        return canclReservationFee;
    }

    public void setCanclReservationFee(String canclReservationFee) {
        this.canclReservationFee = canclReservationFee;
    }

    public String getPnrNumber() {
        return pnrNumber;
    }

    public void setPnrNumber(String pnrNumber) {
        this.pnrNumber = pnrNumber;
    }

    public String getRefundPrcntOrLumpsum() {
        return refundPrcntOrLumpsum;
    }

    public void setRefundPrcntOrLumpsum(String refundPrcntOrLumpsum) {
        this.refundPrcntOrLumpsum = refundPrcntOrLumpsum;
    }

    public String getCanclRefundAmount() {
        return canclRefundAmount;
    }

    public void setCanclRefundAmount(String canclRefundAmount) {
        this.canclRefundAmount = canclRefundAmount;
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

    public String getOtherConcession() {
        return otherConcession;
    }

    public void setOtherConcession(String otherConcession) {
        this.otherConcession = otherConcession;
    }

    public String getBridgeFee() {
        return bridgeFee;
    }

    public void setBridgeFee(String bridgeFee) {
        this.bridgeFee = bridgeFee;
    }

    public String getCancelOtherDiscount() {
        return cancelOtherDiscount;
    }

    public void setCancelOtherDiscount(String cancelOtherDiscount) {
        this.cancelOtherDiscount = cancelOtherDiscount;
    }

    public String getEntryFee() {
        return entryFee;
    }

    public void setEntryFee(String entryFee) {
        this.entryFee = entryFee;
    }

    /**
     * Jackson's default naming would turn getWSRefNo into the key wsrefNo. The explicit name makes
     * the getter write WSRefNo, and the setter, which shares the same implicit property, reads it
     * under that key too.
     */
    @JsonProperty("WSRefNo")
    public String getWSRefNo() {
        return WSRefNo;
    }

    public void setWSRefNo(String WSRefNo) {
        this.WSRefNo = WSRefNo;
    }

    public String getResvOtherConcession() {
        return resvOtherConcession;
    }

    public void setResvOtherConcession(String resvOtherConcession) {
        this.resvOtherConcession = resvOtherConcession;
    }

    public String getUserFee() {
        return userFee;
    }

    public void setUserFee(String userFee) {
        this.userFee = userFee;
    }

    public String getTotalFare() {
        return totalFare;
    }

    /**
     * Like every setter here, stores its argument unchecked: null or non-numeric text is kept as
     * given.
     */
    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getTollFee() {
        return tollFee;
    }

    public void setTollFee(String tollFee) {
        this.tollFee = tollFee;
    }

    public String getCanclTollFee() {
        return canclTollFee;
    }

    public void setCanclTollFee(String canclTollFee) {
        this.canclTollFee = canclTollFee;
    }

    public String getCanclEntryFee() {
        return canclEntryFee;
    }

    public void setCanclEntryFee(String canclEntryFee) {
        this.canclEntryFee = canclEntryFee;
    }

    public String getFranchiseeUser() {
        return franchiseeUser;
    }

    public void setFranchiseeUser(String franchiseeUser) {
        this.franchiseeUser = franchiseeUser;
    }

    /**
     * An identifier kept as text, so "07" and "7" stay distinct values.
     */
    public String getConcessionTypeId() {
        return concessionTypeId;
    }

    public void setConcessionTypeId(String concessionTypeId) {
        this.concessionTypeId = concessionTypeId;
    }

    public String getCanclUserFee() {
        return canclUserFee;
    }

    public void setCanclUserFee(String canclUserFee) {
        this.canclUserFee = canclUserFee;
    }

    public String getBasicFare() {
        return basicFare;
    }

    public void setBasicFare(String basicFare) {
        this.basicFare = basicFare;
    }

    public String getEndPlaceID() {
        return endPlaceID;
    }

    public void setEndPlaceID(String endPlaceID) {
        this.endPlaceID = endPlaceID;
    }

    public String getAccidentReliefFund() {
        return accidentReliefFund;
    }

    public void setAccidentReliefFund(String accidentReliefFund) {
        this.accidentReliefFund = accidentReliefFund;
    }

    public String getResvOtherDiscount() {
        return resvOtherDiscount;
    }

    /**
     * The class declares no equals, hashCode or toString, so two responses with the same values
     * compare unequal and log as a bare class-name-and-hash string.
     */
    public void setResvOtherDiscount(String resvOtherDiscount) {
        this.resvOtherDiscount = resvOtherDiscount;
    }
}
