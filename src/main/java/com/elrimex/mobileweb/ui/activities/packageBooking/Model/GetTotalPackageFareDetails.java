/*
 * Holds the fare breakdown for a package booking: extra bed, GST, light and sound, room charges
 * and a total. Each value is read from an o_-prefixed JSON key or passed through the five-argument
 * constructor.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking.Model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class GetTotalPackageFareDetails implements Serializable {

    @JsonProperty("o_EXTRA_BED_CHARGE")
    private double extraBedCharge;
    @JsonProperty("o_GST_CHARGES")
    private double gstCharges;
    @JsonProperty("o_LIGHT_AND_SOUND_CHARGES")
    private double lightAndSoundCharges;
    /**
     * The key is spelled o_ROOM_CHAREGS and must match the response exactly. Changing it would
     * leave roomCharges at 0.0.
     */
    @JsonProperty("o_ROOM_CHAREGS")
    private double roomCharges;
    /**
     * Stored as received. Nothing here adds up the four charges, so the total is never checked
     * against them.
     */
    @JsonProperty("o_TOTAL_AMOUNT")
    private double totalAmount;

    public GetTotalPackageFareDetails(double extraBedCharge, double gstCharges, double lightAndSoundCharges, double roomCharges, double totalAmount) {
        this.extraBedCharge = extraBedCharge;
        this.gstCharges = gstCharges;
        this.lightAndSoundCharges = lightAndSoundCharges;
        this.roomCharges = roomCharges;
        this.totalAmount = totalAmount;
    }

    /**
     * Jackson needs this no-argument constructor to create the object before filling its fields,
     * because the five-argument constructor carries no creator annotation.
     */
    public GetTotalPackageFareDetails() {

    }

    public double getExtraBedCharge() {
        return extraBedCharge;
    }

    public void setExtraBedCharge(double extraBedCharge) {
        this.extraBedCharge = extraBedCharge;
    }

    public double getGstCharges() {
        return gstCharges;
    }

    public void setGstCharges(double gstCharges) {
        this.gstCharges = gstCharges;
    }

    public double getLightAndSoundCharges() {
        return lightAndSoundCharges;
    }

    public void setLightAndSoundCharges(double lightAndSoundCharges) {
        this.lightAndSoundCharges = lightAndSoundCharges;
    }

    public double getRoomCharges() {
        return roomCharges;
    }

    public void setRoomCharges(double roomCharges) {
        this.roomCharges = roomCharges;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
