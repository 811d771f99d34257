/*
 * Holds the text values of one print or SMS detail record: place names, franchisee user, journey
 * date, gateway amount, PNR number, trip code and phone number. Each is a private String reached
 * only through its getter and setter pair. The class is Serializable, so instances can pass
 * through Java serialization.
 */
package com.elrimex.mobileweb.models.print_sms;

import java.io.Serializable;

public class GetPrintSmsDetailslResponse implements Serializable {

    private String endPlaceName;
    private String startPlaceName;
    private String franchiseeUser;
    private String journeyDate;
    /**
     * Kept as text, so any sum or comparison needs parsing first; a value such as "150.00" stays
     * exactly as it was set.
     */
    private String gatewayAmount;
    private String pnrNumber;
    private String tripCode;
    /**
     * A String keeps leading zeros and a leading plus sign that a numeric type would drop.
     */
    private String phoneNumber;

    public String getEndPlaceName() {
        return endPlaceName;
    }

    public void setEndPlaceName(String endPlaceName) {
        this.endPlaceName = endPlaceName;
    }

    public String getFranchiseeUser() {
        return franchiseeUser;
    }

    public void setFranchiseeUser(String franchiseeUser) {
        this.franchiseeUser = franchiseeUser;
    }

    public String getJourneyDate() {
        return journeyDate;
    }

    public void setJourneyDate(String journeyDate) {
        this.journeyDate = journeyDate;
    }

    public String getGatewayAmount() {
        return gatewayAmount;
    }

    public void setGatewayAmount(String gatewayAmount) {
        this.gatewayAmount = gatewayAmount;
    }

    public String getPnrNumber() {
        return pnrNumber;
    }

    public void setPnrNumber(String pnrNumber) {
        this.pnrNumber = pnrNumber;
    }

    public String getTripCode() {
        return tripCode;
    }

    public void setTripCode(String tripCode) {
        this.tripCode = tripCode;
    }

    public String getStartPlaceName() {
        return startPlaceName;
    }

    public void setStartPlaceName(String startPlaceName) {
        this.startPlaceName = startPlaceName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
