/*
 * Describes one pickup point of a service, giving its id, name, pickup time and platform number,
 * as a Serializable bean of String fields with plain accessors and no validation.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GetAllServicePickupPointsByServiceIDResponse implements Serializable{

	private String pickupPointID;
	private String pickupPointName;
	/**
	 * The pickup time is kept as text, so no time format is enforced.
	 */
	private String pickupTime;
	
	/**
	 * platformNo is a string, so it need not be numeric and is null when not supplied.
	 */
	private String platformNo;
	
	

	public String getPickupPointID() {
		return pickupPointID;
	}

	public void setPickupPointID(String pickupPointID) {
		this.pickupPointID = pickupPointID;
	}

	public String getPlatformNo() {
		return platformNo;
	}

	public void setPlatformNo(String platformNo) {
		this.platformNo = platformNo;
	}

	public String getPickupPointName() {
		return pickupPointName;
	}

	public void setPickupPointName(String pickupPointName) {
		this.pickupPointName = pickupPointName;
	}

	public String getPickupTime() {
		return pickupTime;
	}

	public void setPickupTime(String pickupTime) {
		this.pickupTime = pickupTime;
	}
	
	
	
}
