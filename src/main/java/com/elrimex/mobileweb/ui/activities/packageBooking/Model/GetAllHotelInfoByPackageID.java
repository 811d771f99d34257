/*
 * Holds one hotel offered for a package, as Jackson reads it from JSON. Because it is Serializable
 * it can travel inside an Intent or Bundle. Most fields take their values from the upper-case keys
 * named in @JsonProperty. The check-in date, check-out date and rooms allocated have no key
 * annotation, so they stay unset unless the JSON uses their bean names or app code sets them after
 * a hotel is picked.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking.Model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown keys in the server JSON are skipped instead of failing the whole read, so extra fields
 * sent by the server do not break parsing of this type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAllHotelInfoByPackageID implements Serializable {

    /**
     * Keys must match the server's spelling exactly. Jackson joins the annotated field with its
     * getter and setter under the annotated key, so renaming the field changes the Java name but
     * not the JSON key.
     */
    @JsonProperty("AVAILABLE_ROOMS_COUNT")
    private int availableRoomsCount;
    /**
     * An absent key leaves 0.0 for money values and 0 for counts and ids, and a real zero from the
     * server looks the same.
     */
    @JsonProperty("CHARGE_PER_ROOM")
    private double chargePerRoom;
    private String checkInDate;
    @JsonProperty("CHECK_IN_TIME")
    private String checkInTime;
    /**
     * Like checkInDate, this is bound only from a key named checkOutDate or set through its
     * setter.
     */
    private String checkOutDate;
    @JsonProperty("CHECK_OUT_TIME")
    private String checkOutTime;
    @JsonProperty("CONTACT_NO")
    private String contactNo;
    @JsonProperty("EXTRA_BED_CHARGE")
    private double extraBedCharge;
    @JsonProperty("GST_PER")
    private double gstPer;
    /**
     * Kept as the raw string the server sends. Nothing in this class turns it into a boolean, so
     * callers compare the text themselves.
     */
    @JsonProperty("HMD_EXTRA_BED_YES_NO")
    private String hmdExtraBedYesNo;
    @JsonProperty("HOTEL_ADDRESS")
    private String hotelAddress;
    @JsonProperty("HOTEL_ID")
    private int hotelId;
    @JsonProperty("HOTEL_NAME")
    private String hotelName;
    @JsonProperty("HOTEL_PIN_CODE")
    private String hotelPinCode;
    /**
     * Has no JSON key annotation and is held as a string, so callers needing a number of rooms
     * must parse it.
     */
    private String roomsAllocated;

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getRoomsAllocated() {
        return roomsAllocated;
    }

    public void setRoomsAllocated(String roomsAllocated) {
        this.roomsAllocated = roomsAllocated;
    }

    public int getAvailableRoomsCount() {
        return availableRoomsCount;
    }

    public void setAvailableRoomsCount(int availableRoomsCount) {
        this.availableRoomsCount = availableRoomsCount;
    }

    public double getChargePerRoom() {
        return chargePerRoom;
    }

    public void setChargePerRoom(double chargePerRoom) {
        this.chargePerRoom = chargePerRoom;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public double getExtraBedCharge() {
        return extraBedCharge;
    }

    public void setExtraBedCharge(double extraBedCharge) {
        this.extraBedCharge = extraBedCharge;
    }

    public double getGstPer() {
        return gstPer;
    }

    public void setGstPer(double gstPer) {
        this.gstPer = gstPer;
    }

    public String getHmdExtraBedYesNo() {
        return hmdExtraBedYesNo;
    }

    public void setHmdExtraBedYesNo(String hmdExtraBedYesNo) {
        this.hmdExtraBedYesNo = hmdExtraBedYesNo;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        this.hotelAddress = hotelAddress;
    }

    public int getHotelId() {
        return hotelId;
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelPinCode() {
        return hotelPinCode;
    }

    public void setHotelPinCode(String hotelPinCode) {
        this.hotelPinCode = hotelPinCode;
    }
}
