/*
 * Serializable bag of search input for a booking: passenger counts, a block of divyang-prefixed
 * fields, journey dates, a language string, the from and to places and an optional package. Every
 * member is a plain accessor with no checks, so counts, dates and numbers hold whatever callers
 * put in. When the object is passed as a Serializable extra, the nested Place and
 * PackageBookingModel values are serialised with it.
 */
package com.elrimex.mobileweb.models;

import com.elrimex.mobileweb.ui.activities.packageBooking.Model.PackageBookingModel;

import java.io.Serializable;

public class SearchParams implements Serializable {
    /**
     * The counts are ints that stay zero until set; nothing here ties numOfPassengers to the sum
     * of the other counts.
     */
    int adultCount;
    int adultFemaleCount;
    int childrenCount;
    int numOfPassengers;
    /**
     * Held as an int and written only through its setter in this class.
     */
    int singleLady;
    /**
     * The divyang fields are all strings, including the ID, percentage, date of birth and mobile,
     * so no format or range is enforced. Each one stays null until its setter runs.
     */
    String divyangBooking;
    String divyangDisablityID;
    String divyangId;
    String divyangIssueDistrict;
    String divyangIssueDistrictId;
    String divyangPercentage;
    String divyangWithHelperIds;
    String divyangName;
    String divyangGender;
    String divyangDob;
    String divyangMobile;
    /**
     * Dates are kept as strings in whatever format the caller uses. returnDate stays null when it
     * is never set.
     */
    String onWardDate;
    String returnDate;
    /**
     * The language string is only carried with the search; nothing in this class compares it.
     */
    String textlanguage;
    String divyangDisablityType;
    /**
     * Both places default to null. The getters return the same Place instances that were set, so
     * changing one through a getter changes this search too.
     */
    Place fromLocation;
    Place toLocation;
    /**
     * This must be Serializable as well for a non-null value to serialise with the whole object.
     * Otherwise writing it fails with NotSerializableException.
     */
    PackageBookingModel packageDetails;

    public int getAdultCount() {
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
    }

    public int getAdultFemaleCount() {
        return adultFemaleCount;
    }

    public void setAdultFemaleCount(int adultFemaleCount) {
        this.adultFemaleCount = adultFemaleCount;
    }

    public int getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(int childrenCount) {
        this.childrenCount = childrenCount;
    }

    public int getNumOfPassengers() {
        return numOfPassengers;
    }

    public void setNumOfPassengers(int numOfPassengers) {
        this.numOfPassengers = numOfPassengers;
    }

    public void setSingleLady(int singleLady) {
        this.singleLady = singleLady;
    }

    public String getDivyangBooking() {
        return divyangBooking;
    }

    public void setDivyangBooking(String divyangBooking) {
        this.divyangBooking = divyangBooking;
    }

    public String getDivyangDisablityID() {
        return divyangDisablityID;
    }

    public void setDivyangDisablityID(String divyangDisablityID) {
        this.divyangDisablityID = divyangDisablityID;
    }

    public String getDivyangId() {
        return divyangId;
    }

    public void setDivyangId(String divyangId) {
        this.divyangId = divyangId;
    }

    public String getDivyangIssueDistrict() {
        return divyangIssueDistrict;
    }

    public void setDivyangIssueDistrict(String divyangIssueDistrict) {
        this.divyangIssueDistrict = divyangIssueDistrict;
    }

    public String getDivyangIssueDistrictId() {
        return divyangIssueDistrictId;
    }

    public void setDivyangIssueDistrictId(String divyangIssueDistrictId) {
        this.divyangIssueDistrictId = divyangIssueDistrictId;
    }

    public String getDivyangPercentage() {
        return divyangPercentage;
    }

    public void setDivyangPercentage(String divyangPercentage) {
        this.divyangPercentage = divyangPercentage;
    }

    public String getDivyangWithHelperIds() {
        return divyangWithHelperIds;
    }

    public void setDivyangWithHelperIds(String divyangWithHelperIds) {
        this.divyangWithHelperIds = divyangWithHelperIds;
    }

    public String getDivyangName() {
        return divyangName;
    }

    public void setDivyangName(String divyangName) {
        this.divyangName = divyangName;
    }

    public String getDivyangGender() {
        return divyangGender;
    }

    public void setDivyangGender(String divyangGender) {
        this.divyangGender = divyangGender;
    }

    public String getDivyangDob() {
        return divyangDob;
    }

    public void setDivyangDob(String divyangDob) {
        this.divyangDob = divyangDob;
    }

    public String getDivyangMobile() {
        return divyangMobile;
    }

    public void setDivyangMobile(String divyangMobile) {
        this.divyangMobile = divyangMobile;
    }

    public String getOnWardDate() {
        return onWardDate;
    }

    public void setOnWardDate(String onWardDate) {
        this.onWardDate = onWardDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getTextlanguage() {
        return textlanguage;
    }

    public void setTextlanguage(String textlanguage) {
        this.textlanguage = textlanguage;
    }

    public void setDivyangDisablityType(String divyangDisablityType) {
        this.divyangDisablityType = divyangDisablityType;
    }

    public Place getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(Place fromLocation) {
        this.fromLocation = fromLocation;
    }

    public Place getToLocation() {
        return toLocation;
    }

    public void setToLocation(Place toLocation) {
        this.toLocation = toLocation;
    }

    public PackageBookingModel getPackageDetails() {
        return packageDetails;
    }

    public void setPackageDetails(PackageBookingModel packageDetails) {
        this.packageDetails = packageDetails;
    }
}
