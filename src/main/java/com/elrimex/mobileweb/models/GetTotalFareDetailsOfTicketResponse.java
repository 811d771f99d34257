/*
 * Holds the fare breakdown and booking details returned for a ticket query, as a plain bean that
 * Jackson fills from JSON through its setters and that Java serialization can carry between
 * components. Every value is kept as a String exactly as received, including amounts, passenger
 * counts and the journey date, and nothing here parses, checks or sums them. Beyond storage, the
 * class only fixes the JSON name for WSRefNo and provides a toString that prints every field. A
 * key missing from the JSON leaves its field null, so callers must be ready for null in any field.
 */
package com.elrimex.mobileweb.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Keys in the incoming JSON that match no property are skipped instead of failing the whole
 * mapping, so the sender can add properties without breaking this class; those extra values are
 * simply dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
 public class GetTotalFareDetailsOfTicketResponse implements Serializable{

/**
 * Its JSON key is fixed by the annotation on getWSRefNo; every other field takes its key from the
 * accessor name, so setTotalFare, for example, maps the key totalFare.
 */
private String WSRefNo;

private String weekdayConcession;

private String tollFee;

private String userFee;

/**
 * Stored as text and never computed from basicFare and the fee fields, so it can disagree with
 * them; a caller that needs a number must parse it.
 */
private String totalFare;

/**
 * Kept as received; nothing in this class interprets it, so deciding whether the response
 * succeeded is up to the caller.
 */
private String status;

private String serviceID;

private String platformNumber;

private String otherLevies;

private String diffbasicFare;

private String infraStructureFee;

private String accidentReliefFund;

private String basicFare;

private String serviceFee;

private String adultFare;

private String reservationFee;

private String adultMale;

private String childFemale;

private String childMale;

private String childFare;

private String userName;

private String adultFemale;

private String messageFromCorp;


    private String startPlaceCode;

    private String endPlaceCode;

    private String startPlaceID;

    private String endPlaceID;

    private String franchiseeUser;

    private String pickupPointPlaceId;

    private String pickupPointDropOffId;

    /**
     * Counts are text as well; Integer.parseInt throws NumberFormatException for null or
     * non-numeric input, so check the value before converting it.
     */
    private String totalNumberOfAdults;

    private String totalNumberOfChild;

    private String concessionTypeId;

    private String concessionType;
    private String entryFee;
    private String bridgeFee;
    private String journeyDate;

    private String classID;
    /**
     * The only array field; a JSON array of strings maps onto it.
     */
    private String[] seatBlockIds;
    private String discounts;
    private String returnServiceID;
    private String counterCode;

    private String createdBy;
    /**
     * @return the seatBlockIds
     */
    public String[] getSeatBlockIds() {
        return seatBlockIds;
    }

    /**
     * @param seatBlockIds the seatBlockIds to set
     */
    public void setSeatBlockIds(String[] seatBlockIds) {
        // Stores the caller's array itself, not a copy, so later edits to that array also change
        // what getSeatBlockIds returns.
        this.seatBlockIds = seatBlockIds;
    }

    /**
     * This accessor and those after it only read or write their field, with no validation,
     * trimming or defaulting; a setter given null stores null.
     */
    public String getCounterCode() {
        return counterCode;
    }

    public void setCounterCode(String counterCode) {
        this.counterCode = counterCode;
    }

    public String getAdultFemale ()
    {
        return adultFemale;
    }

    public void setAdultFemale (String adultFemale)
    {
        this.adultFemale = adultFemale;
    }

    public String getMessageFromCorp ()
    {
        return messageFromCorp;
    }

    public void setMessageFromCorp (String messageFromCorp)
    {
        this.messageFromCorp = messageFromCorp;
    }

    public String getClassID ()
    {
        return classID;
    }

    public void setClassID (String classID)
    {
        this.classID = classID;
    }

    public String getReservationFee ()
    {
        return reservationFee;
    }

    public void setReservationFee (String reservationFee)
    {
        this.reservationFee = reservationFee;
    }

    public String getStartPlaceID ()
    {
        return startPlaceID;
    }

    public void setStartPlaceID (String startPlaceID)
    {
        this.startPlaceID = startPlaceID;
    }

    public String getChildMale ()
    {
        return childMale;
    }

    public void setChildMale (String childMale)
    {
        this.childMale = childMale;
    }

    public String getStartPlaceCode ()
    {
        return startPlaceCode;
    }

    public void setStartPlaceCode (String startPlaceCode)
    {
        this.startPlaceCode = startPlaceCode;
    }

    public String getTotalNumberOfAdults ()
    {
        return totalNumberOfAdults;
    }

    public void setTotalNumberOfAdults (String totalNumberOfAdults)
    {
        this.totalNumberOfAdults = totalNumberOfAdults;
    }

    public String getOtherLevies ()
    {
        return otherLevies;
    }

    public void setOtherLevies (String otherLevies)
    {
        this.otherLevies = otherLevies;
    }

    public String getAdultMale ()
    {
        return adultMale;
    }

    public void setAdultMale (String adultMale)
    {
        this.adultMale = adultMale;
    }

    public String getPlatformNumber ()
    {
        return platformNumber;
    }

    public void setPlatformNumber (String platformNumber)
    {
        this.platformNumber = platformNumber;
    }

    public String getServiceID ()
    {
        return serviceID;
    }

    public void setServiceID (String serviceID)
    {
        this.serviceID = serviceID;
    }

    public String getDiscounts ()
    {
        return discounts;
    }

    public void setDiscounts (String discounts)
    {
        this.discounts = discounts;
    }

    public String getUserName ()
    {
        return userName;
    }

    public void setUserName (String userName)
    {
        this.userName = userName;
    }

    public String getReturnServiceID ()
    {
        return returnServiceID;
    }

    public void setReturnServiceID (String returnServiceID)
    {
        this.returnServiceID = returnServiceID;
    }

    public String getConcessionType ()
    {
        return concessionType;
    }

    public void setConcessionType (String concessionType)
    {
        this.concessionType = concessionType;
    }

    public String getServiceFee ()
    {
        return serviceFee;
    }

    public void setServiceFee (String serviceFee)
    {
        this.serviceFee = serviceFee;
    }

    public String getDiffbasicFare ()
    {
        return diffbasicFare;
    }

    public void setDiffbasicFare (String diffbasicFare)
    {
        this.diffbasicFare = diffbasicFare;
    }

    public String getPickupPointPlaceId ()
    {
        return pickupPointPlaceId;
    }

    public void setPickupPointPlaceId (String pickupPointPlaceId)
    {
        this.pickupPointPlaceId = pickupPointPlaceId;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getJourneyDate ()
    {
        return journeyDate;
    }

    public void setJourneyDate (String journeyDate)
    {
        this.journeyDate = journeyDate;
    }

    public String getChildFemale ()
    {
        return childFemale;
    }

    public void setChildFemale (String childFemale)
    {
        this.childFemale = childFemale;
    }

    public String getBridgeFee ()
    {
        return bridgeFee;
    }

    public void setBridgeFee (String bridgeFee)
    {
        this.bridgeFee = bridgeFee;
    }

    public String getChildFare ()
    {
        return childFare;
    }

    public void setChildFare (String childFare)
    {
        this.childFare = childFare;
    }

    public String getPickupPointDropOffId ()
    {
        return pickupPointDropOffId;
    }

    public void setPickupPointDropOffId (String pickupPointDropOffId)
    {
        this.pickupPointDropOffId = pickupPointDropOffId;
    }



    public String getEntryFee ()
    {
        return entryFee;
    }

    public void setEntryFee (String entryFee)
    {
        this.entryFee = entryFee;
    }

    /**
     * Without this annotation Jackson would derive the key from the accessor name by lower-casing
     * the leading capitals, which would not match WSRefNo. The annotation keeps both reading and
     * writing on the exact key WSRefNo, and it also covers setWSRefNo because both accessors
     * belong to the same property.
     */
    @JsonProperty("WSRefNo")
    public String getWSRefNo ()
    {
        return WSRefNo;
    }

    public void setWSRefNo (String WSRefNo)
    {
        this.WSRefNo = WSRefNo;
    }

    public String getAdultFare ()
    {
        return adultFare;
    }

    public void setAdultFare (String adultFare)
    {
        this.adultFare = adultFare;
    }

    public String getUserFee ()
    {
        return userFee;
    }

    public void setUserFee (String userFee)
    {
        this.userFee = userFee;
    }

    public String getWeekdayConcession ()
    {
        return weekdayConcession;
    }

    public void setWeekdayConcession (String weekdayConcession)
    {
        this.weekdayConcession = weekdayConcession;
    }

    public String getTotalFare ()
    {
        return totalFare;
    }

    public void setTotalFare (String totalFare)
    {
        this.totalFare = totalFare;
    }

    public String getCreatedBy ()
    {
        return createdBy;
    }

    public void setCreatedBy (String createdBy)
    {
        this.createdBy = createdBy;
    }

    public String getTollFee ()
    {
        return tollFee;
    }

    public void setTollFee (String tollFee)
    {
        this.tollFee = tollFee;
    }

    public String getEndPlaceCode ()
    {
        return endPlaceCode;
    }

    public void setEndPlaceCode (String endPlaceCode)
    {
        this.endPlaceCode = endPlaceCode;
    }

    public String getFranchiseeUser ()
    {
        return franchiseeUser;
    }

    public void setFranchiseeUser (String franchiseeUser)
    {
        this.franchiseeUser = franchiseeUser;
    }

    public String getConcessionTypeId ()
    {
        return concessionTypeId;
    }

    public void setConcessionTypeId (String concessionTypeId)
    {
        this.concessionTypeId = concessionTypeId;
    }

    public String getInfraStructureFee ()
    {
        return infraStructureFee;
    }

    public void setInfraStructureFee (String infraStructureFee)
    {
        this.infraStructureFee = infraStructureFee;
    }

    public String getBasicFare ()
    {
        return basicFare;
    }

    public void setBasicFare (String basicFare)
    {
        this.basicFare = basicFare;
    }

    public String getEndPlaceID ()
    {
        return endPlaceID;
    }

    public void setEndPlaceID (String endPlaceID)
    {
        this.endPlaceID = endPlaceID;
    }

    public String getAccidentReliefFund ()
    {
        return accidentReliefFund;
    }

    public void setAccidentReliefFund (String accidentReliefFund)
    {
        this.accidentReliefFund = accidentReliefFund;
    }

    public String getTotalNumberOfChild ()
    {
        return totalNumberOfChild;
    }

    public void setTotalNumberOfChild (String totalNumberOfChild)
    {
        this.totalNumberOfChild = totalNumberOfChild;
    }

    @Override
    public String toString()
    {
        // Lists all forty-three fields under the label ClassPojo, and null fields print as null.
        // seatBlockIds prints the array's type and hash code, not its elements, because arrays do
        // not override toString.
        return "ClassPojo [counterCode = "+counterCode+", adultFemale = "+adultFemale+", messageFromCorp = "+messageFromCorp+", classID = "+classID+", reservationFee = "+reservationFee+", startPlaceID = "+startPlaceID+", childMale = "+childMale+", startPlaceCode = "+startPlaceCode+", totalNumberOfAdults = "+totalNumberOfAdults+", otherLevies = "+otherLevies+", adultMale = "+adultMale+", platformNumber = "+platformNumber+", serviceID = "+serviceID+", discounts = "+discounts+", userName = "+userName+", returnServiceID = "+returnServiceID+", concessionType = "+concessionType+", serviceFee = "+serviceFee+", diffbasicFare = "+diffbasicFare+", pickupPointPlaceId = "+pickupPointPlaceId+", status = "+status+", journeyDate = "+journeyDate+", childFemale = "+childFemale+", bridgeFee = "+bridgeFee+", childFare = "+childFare+", pickupPointDropOffId = "+pickupPointDropOffId+", seatBlockIds = "+seatBlockIds+", entryFee = "+entryFee+", WSRefNo = "+WSRefNo+", adultFare = "+adultFare+", userFee = "+userFee+", weekdayConcession = "+weekdayConcession+", totalFare = "+totalFare+", createdBy = "+createdBy+", tollFee = "+tollFee+", endPlaceCode = "+endPlaceCode+", franchiseeUser = "+franchiseeUser+", concessionTypeId = "+concessionTypeId+", infraStructureFee = "+infraStructureFee+", basicFare = "+basicFare+", endPlaceID = "+endPlaceID+", accidentReliefFund = "+accidentReliefFund+", totalNumberOfChild = "+totalNumberOfChild+"]";
    }
}
