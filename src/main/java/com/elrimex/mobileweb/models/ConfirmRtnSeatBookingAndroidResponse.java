/*
 * Carries the result of a return seat booking: a PNR master id, PNR number and seat-details string
 * for the outward leg, the same three for the return leg, and a franchisee user. It is a plain
 * Serializable bean whose String values are set and read only through accessors, with no checks.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ConfirmRtnSeatBookingAndroidResponse implements Serializable{

	/**
	 * The fields start with capitals while the accessors use standard bean names, so bean-based
	 * mapping sees franchiseeUser and similar names. Setters assign without this. because
	 * parameter names differ in case from fields.
	 */
	private String FranchiseeUser;
	private String PnrMasterID;
	private String PnrNumber;
	/**
	 * Seat details are one string, which this class never splits or parses.
	 */
	private String SeatIDsPnrSeatDetails;
	
	private String ReturnPnrMasterID;
	private String ReturnPnrNumber;
	private String ReturnSeatIDsPnrSeatDetails;
	
	
	public String getFranchiseeUser() {
		return FranchiseeUser;
	}
	public void setFranchiseeUser(String franchiseeUser) {
		FranchiseeUser = franchiseeUser;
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
	public String getSeatIDsPnrSeatDetails() {
		return SeatIDsPnrSeatDetails;
	}
	public void setSeatIDsPnrSeatDetails(String seatIDsPnrSeatDetails) {
		SeatIDsPnrSeatDetails = seatIDsPnrSeatDetails;
	}
	public String getReturnPnrMasterID() {
		return ReturnPnrMasterID;
	}
	public void setReturnPnrMasterID(String returnPnrMasterID) {
		ReturnPnrMasterID = returnPnrMasterID;
	}
	public String getReturnPnrNumber() {
		return ReturnPnrNumber;
	}
	public void setReturnPnrNumber(String returnPnrNumber) {
		ReturnPnrNumber = returnPnrNumber;
	}
	public String getReturnSeatIDsPnrSeatDetails() {
		return ReturnSeatIDsPnrSeatDetails;
	}
	public void setReturnSeatIDsPnrSeatDetails(String returnSeatIDsPnrSeatDetails) {
		ReturnSeatIDsPnrSeatDetails = returnSeatIDsPnrSeatDetails;
	}
	
	
	
}
