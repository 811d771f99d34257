/*
 * Groups six booking identifiers as Strings: franchisee user, online payment details ID, PNR
 * master ID, PNR number, reference number and a seat string. Accessors are plain, nothing is
 * validated, and the class is Serializable.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;

public class SaveBookingDetailsTemporary implements Serializable{

    /**
     * Fields start with a capital letter while the setter parameters start in lower case, so the
     * bare assignments in the setters reach the fields. If a parameter were renamed to match its
     * field exactly, the assignment would write to the parameter instead.
     */
    private String FranchiseeUser;

    private String OnlinePaymentDetailsID;

    private String PnrMasterID;

    private String PnrNumber;

    private String RtcRefNo;

    /**
     * A single String, not an array; its contents are whatever the caller stores.
     */
    private String SeatIdsAnd;

    public String getFranchiseeUser() {
        return FranchiseeUser;
    }

    public void setFranchiseeUser(String franchiseeUser) {
        FranchiseeUser = franchiseeUser;
    }

    public String getOnlinePaymentDetailsID() {
        return OnlinePaymentDetailsID;
    }

    public void setOnlinePaymentDetailsID(String onlinePaymentDetailsID) {
        OnlinePaymentDetailsID = onlinePaymentDetailsID;
    }

    public String getPnrMasterID() {
        return PnrMasterID;
    }

    public void setPnrMasterID(String pnrMasterID) {
        PnrMasterID = pnrMasterID;
    }

    public String getPnrNumber() {
        return PnrNumber;
    }

    public void setPnrNumber(String pnrNumber) {
        PnrNumber = pnrNumber;
    }

    public String getRtcRefNo() {
        return RtcRefNo;
    }

    public void setRtcRefNo(String rtcRefNo) {
        RtcRefNo = rtcRefNo;
    }

    public String getSeatIdsAnd() {
        return SeatIdsAnd;
    }

    public void setSeatIdsAnd(String seatIdsAnd) {
        SeatIdsAnd = seatIdsAnd;
    }




}
