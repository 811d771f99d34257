/*
 * Holds the same six booking identifiers as SaveBookingDetailsTemporary, plus a seat string, PNR
 * master ID and PNR number for the return leg. It is a separate class, not a subclass, so code
 * that handles both must copy each shared field itself. Values are Strings with plain accessors
 * and no validation.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;

public class SaveReturnBookingDetailsTemporary  implements Serializable{

    private String FranchiseeUser;

    private String OnlinePaymentDetailsID;

    private String PnrMasterID;

    private String PnrNumber;

    private String RtcRefNo;

    private String SeatIdsAnd;
    
    /**
     * These accessor names differ in case from the outward ones (getReturnSeatIDsAnd against
     * getSeatIdsAnd), so anything that matches properties by name treats the two as unrelated
     * keys.
     */
    private String ReturnSeatIDsAnd;
    private String ReturnPnrMasterID;
    private String ReturnPnrNumber;

    /**
     * As in the one-way class, capitalised fields and lower-case setter parameters are different
     * names, which is what lets each setter assign without this.
     */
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

	/**
	 * @return the returnSeatIDsAnd
	 */
	public String getReturnSeatIDsAnd() {
		return ReturnSeatIDsAnd;
	}

	/**
	 * @param returnSeatIDsAnd the returnSeatIDsAnd to set
	 */
	public void setReturnSeatIDsAnd(String returnSeatIDsAnd) {
		ReturnSeatIDsAnd = returnSeatIDsAnd;
	}

	/**
	 * @return the returnPnrMasterID
	 */
	public String getReturnPnrMasterID() {
		return ReturnPnrMasterID;
	}

	/**
	 * @param returnPnrMasterID the returnPnrMasterID to set
	 */
	public void setReturnPnrMasterID(String returnPnrMasterID) {
		ReturnPnrMasterID = returnPnrMasterID;
	}

	/**
	 * @return the returnPnrNumber
	 */
	public String getReturnPnrNumber() {
		return ReturnPnrNumber;
	}

	/**
	 * @param returnPnrNumber the returnPnrNumber to set
	 */
	public void setReturnPnrNumber(String returnPnrNumber) {
		ReturnPnrNumber = returnPnrNumber;
	}




}
