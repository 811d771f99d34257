/*
 * Receives the result of a booking save: adult and child ticket fares, a reference number, and the
 * PNR master ID and number, all as Strings that Jackson fills from JSON.
 */
package com.elrimex.mobileweb.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Extra keys in the response are skipped, so only these five properties are read and nothing fails
 * on unexpected fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveCurrentBookingDetailsTemporarilyResponse implements Serializable{
    private String adultTicketFare;

    private String childTicketFare;

    private String ksrtcRefNo;

    private String pnrMasterID;
    private String pnrNumber;

    public String getAdultTicketFare ()
    {
        return adultTicketFare;
    }

    public void setAdultTicketFare (String adultTicketFare)
    {
        this.adultTicketFare = adultTicketFare;
    }

    public String getChildTicketFare ()
    {
        return childTicketFare;
    }

    public void setChildTicketFare (String childTicketFare)
    {
        this.childTicketFare = childTicketFare;
    }

    public String getKsrtcRefNo ()
    {
        return ksrtcRefNo;
    }

    public void setKsrtcRefNo (String ksrtcRefNo)
    {
        this.ksrtcRefNo = ksrtcRefNo;
    }

    public String getPnrMasterID() {
        return pnrMasterID;
    }

    public void setPnrMasterID(String pnrMasterID) {
        this.pnrMasterID = pnrMasterID;
    }

    public String getPnrNumber() {
        return pnrNumber;
    }

    public void setPnrNumber(String pnrNumber) {
        this.pnrNumber = pnrNumber;
    }

    @Override
    public String toString()
    {
        // Leaves out pnrMasterID, so logged output never shows that value even when it is set.
        return "ClassPojo [adultTicketFare = "+adultTicketFare+", childTicketFare = "+childTicketFare+", ksrtcRefNo = "+ksrtcRefNo+", pnrNumber = "+pnrNumber+"]";
    }
}
