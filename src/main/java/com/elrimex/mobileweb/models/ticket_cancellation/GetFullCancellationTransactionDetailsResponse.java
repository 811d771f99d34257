/*
 * Holds the fare and refund figures of a full cancellation transaction as plain strings, filled
 * from JSON by Jackson through the public setters and written back through the getters. Several
 * fee names appear both plain and with a cancl prefix, such as bridgeFee with canclBridgeFee and
 * tollFee with canclTollFee. The class keeps these side by side without relating them, and
 * netRefundAmount is stored as received, not computed from the others. WSRefNo is the only
 * property whose JSON key is set explicitly.
 */
package com.elrimex.mobileweb.models.ticket_cancellation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown keys in the JSON are skipped rather than failing the read, and any key the JSON omits
 * leaves its field null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetFullCancellationTransactionDetailsResponse implements Serializable {

    /**
     * fullCancellationType sits beside cancellationType below; both are free text, and nothing
     * here checks that they agree.
     */
    private String fullCancellationType;
    private String counterCode;
    /**
     * canclBridgeFee, like the other cancl-prefixed fields, is stored separately from its plain
     * counterpart (bridgeFee), and nothing here derives one from the other.
     */
    private String canclBridgeFee;
    private String canclOtherLevies;
    private String canclBasicFare;
    private String reservationFee;
    private String startPlaceID;
    private String otherLevies;
    private String cancellationType;
    /**
     * resvCancellationFee and cancellationFee are separate keys, and the class does not choose
     * between them.
     */
    private String resvCancellationFee;
    private String serviceID;
    private String pnrMasterID;
    private String userName;
    /**
     * Kept as text exactly as received; it is not recomputed from totalFare or the cancl fields,
     * so changing a fee field leaves it unchanged.
     */
    private String netRefundAmount;
    /**
     * The class does not interpret this value; refundPrcntOrLumpsum is a separate field stored
     * next to it, and neither is checked against the other.
     */
    private String refundPrcntOrLumpsumValue;
    private String canclAccidentReliefFund;
    private String canclReservationFee;
    private String cancellationFee;
    private String pnrNumber;
    private String refundPrcntOrLumpsum;
    /**
     * Free text; the class defines no allowed values.
     */
    private String status;
    private String journeyDate;
    private String otherConcession;
    private String bridgeFee;
    /**
     * cancelOtherDiscount uses a cancel prefix where its neighbours use cancl, and its JSON key
     * follows that spelling exactly, since it is derived from getCancelOtherDiscount.
     */
    private String cancelOtherDiscount;
    private String entryFee;
    private String WSRefNo;
    private String resvOtherConcession;
    private String userFee;
    /**
     * Stored as received; no code here sums the fee fields into it.
     */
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
    private String resvOtherDiscount;


    public String getFullCancellationType() {
        return fullCancellationType;
    }

    public void setFullCancellationType(String fullCancellationType) {
        this.fullCancellationType = fullCancellationType;
    }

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

    public String getCancellationType() {
        return cancellationType;
    }

    public void setCancellationType(String cancellationType) {
        this.cancellationType = cancellationType;
    }

    public String getResvCancellationFee() {
        return resvCancellationFee;
    }

    public void setResvCancellationFee(String resvCancellationFee) {
        this.resvCancellationFee = resvCancellationFee;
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

    public String getCanclReservationFee() {
        return canclReservationFee;
    }

    public void setCanclReservationFee(String canclReservationFee) {
        this.canclReservationFee = canclReservationFee;
    }

    public String getCancellationFee() {
        return cancellationFee;
    }

    public void setCancellationFee(String cancellationFee) {
        this.cancellationFee = cancellationFee;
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
     * Fixes the key as WSRefNo. Jackson's default name for getWSRefNo would lower-case the leading
     * capitals to wsrefNo, and the unannotated setter below takes this name through the getter.
     */
    @JsonProperty("WSRefNo")
    public String getWSRefNo() {
        return WSRefNo;
    }

    /**
     * Binds to the same WSRefNo key only while its name matches the annotated getter's; renaming
     * one method without the other splits the property.
     */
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
     * Like every setter here, stores the value unchanged, including null and empty strings, with
     * no trimming or number check.
     */
    public void setResvOtherDiscount(String resvOtherDiscount) {
        this.resvOtherDiscount = resvOtherDiscount;
    }
}
