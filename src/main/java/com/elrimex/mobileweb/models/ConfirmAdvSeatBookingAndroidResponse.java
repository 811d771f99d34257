/*
 * Holds four strings, FranchiseeUser, PnrMasterID, PnrNumber and SeatIDsPnrSeatDetails, each read
 * and replaced through one getter and setter with no parsing or checks; the class is Serializable.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;

public class ConfirmAdvSeatBookingAndroidResponse implements Serializable {
    /**
     * The fields start with a capital letter, but bean naming decapitalizes accessor names, so
     * property-based tooling sees franchiseeUser, pnrMasterID and so on. Unlike the other models
     * here, the class has no ignore-unknown annotation.
     */
    private String FranchiseeUser;
    private String PnrMasterID;
    private String PnrNumber;
    private String SeatIDsPnrSeatDetails;

    public String getFranchiseeUser ()
    {
        return FranchiseeUser;
    }

    public void setFranchiseeUser (String FranchiseeUser)
    {
        this.FranchiseeUser = FranchiseeUser;
    }

    public String getPnrMasterID ()
    {
        return PnrMasterID;
    }

    public void setPnrMasterID (String PnrMasterID)
    {
        this.PnrMasterID = PnrMasterID;
    }

    public String getPnrNumber ()
    {
        return PnrNumber;
    }

    public void setPnrNumber (String PnrNumber)
    {
        this.PnrNumber = PnrNumber;
    }

    public String getSeatIDsPnrSeatDetails ()
    {
        return SeatIDsPnrSeatDetails;
    }

    public void setSeatIDsPnrSeatDetails(String SeatIDsPnrSeatDetails)
    {
        this.SeatIDsPnrSeatDetails = SeatIDsPnrSeatDetails;
    }

}
