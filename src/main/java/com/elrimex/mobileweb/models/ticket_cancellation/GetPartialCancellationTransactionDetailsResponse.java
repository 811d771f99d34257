/*
 * Holds the fare and refund breakdown for a partial cancellation as a Jackson-bound bean, with a
 * getter and setter for each property. Jackson fills it through the setters from JSON and skips
 * unknown keys. Amounts are kept as Strings, and nothing here computes one value from another.
 * Reservation-time charges such as basicFare, tollFee and entryFee sit beside
 * cancellation-prefixed counterparts such as canclBasicFare, canclTollFee and canclEntryFee, and
 * each is stored independently. Every property is text except seatNumber, which is bound from a
 * JSON array.
 */
package com.elrimex.mobileweb.models.ticket_cancellation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown JSON keys are ignored rather than failing deserialization, so the response can contain
 * more fields than are mapped here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPartialCancellationTransactionDetailsResponse implements Serializable {
    /**
     * The private fields are bound only through their public accessors, so the declaration order,
     * which is scattered through the file, does not matter to Jackson.
     */
    private String counterCode;




    /**
     * The cancl-prefixed fields are paired with same-named base fields, for example canclBridgeFee
     * with bridgeFee; both are stored as received, and the class does not derive or check one
     * against the other.
     */
    private String canclBridgeFee;
    private String canclOtherLevies;
    private String canclBasicFare;
    private String reservationFee;
    private String startPlaceID;
    private String otherLevies;
    private String resvCancellationFee;
    /**
     * fareAfterRefund, netRefundAmount and canclRefundAmount are separate values from the JSON;
     * none is calculated here from totalFare or the fee fields, so code that needs a consistent
     * total must compute it itself.
     */
    private String fareAfterRefund;
    private String serviceID;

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

    public String getResvCancellationFee() {
        return resvCancellationFee;
    }

    public void setResvCancellationFee(String resvCancellationFee) {
        this.resvCancellationFee = resvCancellationFee;
    }

    public String getFareAfterRefund() {
        return fareAfterRefund;
    }

    public void setFareAfterRefund(String fareAfterRefund) {
        this.fareAfterRefund = fareAfterRefund;
    }

    public String getServiceID() {
        return serviceID;
    }

    public void setServiceID(String serviceID) {
        this.serviceID = serviceID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The refund value is returned as text, so callers comparing or summing amounts must parse it
     * and handle null when the key was missing.
     */
    public String getNetRefundAmount() {
        return netRefundAmount;
    }

    public void setNetRefundAmount(String netRefundAmount) {
        this.netRefundAmount = netRefundAmount;
    }

    /**
     * This value is stored uninterpreted beside refundPrcntOrLumpsum, and the class does not apply
     * one to the other.
     */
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

    /**
     * Declared between accessors, this field is still bound like the rest through its getter and
     * setter pair.
     */
    private String canclRefundAmount;

    public String getCanclRefundAmount() {
        return canclRefundAmount;
    }

    public void setCanclRefundAmount(String canclRefundAmount) {
        this.canclRefundAmount = canclRefundAmount;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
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

    /**
     * The annotation fixes the JSON key as "WSRefNo"; without it, Jackson would derive a
     * lowercased name from getWSRefNo, and the value would not match the incoming key.
     */
    @JsonProperty("WSRefNo")
    public String getWSRefNo() {
        return WSRefNo;
    }

    public void setWSRefNo(String WSRefNo) {
        this.WSRefNo = WSRefNo;
    }

    /**
     * These fields sit after their accessors; Jackson binds them through the getters and setters,
     * so their position has no effect.
     */
    private String journeyDate;
    private String bridgeFee;
    private String cancelOtherDiscount;
    private String WSRefNo;

    public String getEntryFee() {
        return entryFee;
    }

    public void setEntryFee(String entryFee) {
        this.entryFee = entryFee;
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

    private String entryFee;
    private String resvOtherConcession;
    private String userFee;
    private String totalFare;
    private String createdBy;
    private String tollFee;
    private String canclTollFee;
    private String canclEntryFee;

    public String getFranchiseeUser() {
        return franchiseeUser;
    }

    public void setFranchiseeUser(String franchiseeUser) {
        this.franchiseeUser = franchiseeUser;
    }

    public String getConcessionTypeId() {
        return concessionTypeId;
    }

    public void setConcessionTypeId(String concessionTypeId) {
        this.concessionTypeId = concessionTypeId;
    }

    public String getCanclServiceFee() {
        return canclServiceFee;
    }

    public void setCanclServiceFee(String canclServiceFee) {
        this.canclServiceFee = canclServiceFee;
    }

    public String getCanclUserFee() {
        return canclUserFee;
    }

    public void setCanclUserFee(String canclUserFee) {
        this.canclUserFee = canclUserFee;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to its elements are
     * seen by this object; the value is null when the JSON had no seatNumber key.
     */
    public String[] getSeatNumber() {
        return seatNumber;
    }

    /**
     * Keeps the caller's array reference as is, so later changes to that array change this
     * object's seat list too.
     */
    public void setSeatNumber(String[] seatNumber) {
        this.seatNumber = seatNumber;
    }

    private String franchiseeUser;
    private String concessionTypeId;
    private String canclServiceFee;
    private String canclUserFee;
    /**
     * The only array-typed property, filled from a JSON array of strings; every other field is a
     * single string.
     */
    private String[] seatNumber;

    public String getBasicFare() {
        return basicFare;
    }

    public void setBasicFare(String basicFare) {
        this.basicFare = basicFare;
    }

    public String getCanclOtherConcessions() {
        return canclOtherConcessions;
    }

    public void setCanclOtherConcessions(String canclOtherConcessions) {
        this.canclOtherConcessions = canclOtherConcessions;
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

    public void setResvOtherDiscount(String resvOtherDiscount) {
        this.resvOtherDiscount = resvOtherDiscount;
    }

    /**
     * All fees, concessions and discounts are kept as raw strings, so a value such as "10.50"
     * keeps its textual form and is never rounded or reformatted here.
     */
    private String basicFare;
    private String canclOtherConcessions;
    private String endPlaceID;
    private String accidentReliefFund;
    private String resvOtherDiscount;
    private String canclAccidentReliefFund;

    /**
     * These late declarations back accessors defined earlier in the class; removing one of those
     * accessors would drop its property from JSON binding.
     */
    private String pnrNumber;
    private String refundPrcntOrLumpsum;
    private String refundPrcntOrLumpsumValue;
    private String canclReservationFee;
    private String cancellationFee;
    private String userName;
    private String netRefundAmount;
}
