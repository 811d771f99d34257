/*
 * Holds the details of a confirmed advance seat booking as a Jackson-mapped, serializable bean.
 * Every value is a String or String array, with one getter and one setter per field and no other
 * logic. Jackson or calling code sets fields by property name, and readers get back exactly what
 * was stored, with no parsing, validation or derived values. The main passenger is held in scalar
 * fields, while seats and extra passengers are held in arrays. Every field stays null until it is
 * set.
 */
package com.elrimex.mobileweb.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped during deserialization instead of raising an error, so a payload
 * carrying fields this class lacks still maps; a key that does not match any property name is
 * dropped silently and its field stays null. Because the class is Serializable with no
 * serialVersionUID, the JVM derives the version id from the class shape, so adding or removing a
 * field makes previously serialized instances unreadable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("serial")
public class ConfirmAdvSeatBookingResponse implements Serializable{

	/**
	 * Identifiers and reference numbers are kept as opaque strings; nothing here checks their
	 * format or that they are non-empty.
	 */
	private String counterCode;
	private String idProofLookupId;
	private String serviceID;
	private String pnrMasterID;
	private String seriesNumber;
	private String pnrNumber;
	private String ticketNumber;
	private String returnServiceID;
	
	/**
	 * Contact and identity details of the primary passenger are stored verbatim; renaming any of
	 * these fields' accessors changes the JSON key Jackson reads and writes for it.
	 */
	private String passengerName;
	private String address;
	private String phoneNumber;
	private String emailId;
	private String city;
	private String userName;
	private String idProofRefernce;
	
	//SeatDetails
	private String startPlaceCode;
	/**
	 * Place codes, journey date and times are plain strings, so the class imposes no date or time
	 * format and passes the producer's text through unchanged.
	 */
	private String endPlaceCode;
	private String journeyDate;
	private String entryFee;
	private String weekdayConcession;
	private String pickupPointTime;
	
	/**
	 * Age and the four adult/child by gender counts are strings rather than numbers, so a caller
	 * that needs arithmetic must parse them and handle null or non-numeric text itself.
	 */
	private String age;
	private String adultMale;
	private String childMale;
	private String adultFemale;
	private String childFemale;
	private String gender;
	private String creditCardNumber;
	private String bookingType;
	private String onewayOrReturnTrip;
	private String pickupPointDropOffId;
	private String pickupPointDropOffTime;
	private String createdBy;
	private String concessionTypeId;
	
	private String pickupPointPlaceId;
	private String advanceOrCurrentBooking;
	/**
	 * Fare components and totalFare are separate strings, and the class never sums the components,
	 * so totalFare holds only what was set. For example, setting basicFare to "100" and
	 * reservationFee to "10" still leaves totalFare null until it is set explicitly.
	 */
	private String basicFare;
	private String reservationFee;
	private String infraStructureFee;
	private String serviceFee;
	private String otherLevies;
	private String discounts;
	private String bridgeFee;
	private String tollFee;
	private String totalFare;
	private String modeOfPayment;
	
	private String classID;
	
	private String startPlaceID;
	private String endPlaceID;
	/**
	 * Seat arrays are stored and returned by reference, not copied, so changing an element after
	 * setSeatIDs or getSeatIDs also changes this object; nothing here checks that seatIDs,
	 * seatBlockIds and seatNumber have equal lengths.
	 */
	private String[] seatIDs;
	private String[] seatBlockIds;
	private String adultOrChild;
	private String[] seatNumber;
	private String WSRefNo;
	
	
	/**
	 * Extra passengers are described by four separate arrays instead of objects, and the class
	 * does not tie them together, so any pairing of name, adult/child flag, age and gender by
	 * index is up to the code that fills and reads them.
	 */
	private String[] addnlPasngrName;
	private String[] addnlAdultOrChild;
	private String[] addnlAge;
	private String[] addnlGender;
	
	private String franchiseeUser;
	
	private String accidentReliefFund;
	private String userFee;
	private String blockingKeyNo;
	

	public String getCounterCode() {
		return counterCode;
	}


	public void setCounterCode(String counterCode) {
		this.counterCode = counterCode;
	}


	public String getIdProofLookupId() {
		return idProofLookupId;
	}


	public void setIdProofLookupId(String idProofLookupId) {
		this.idProofLookupId = idProofLookupId;
	}


	public String getClassID() {
		return classID;
	}


	public void setClassID(String classID) {
		this.classID = classID;
	}


	/**
	 * Returns the stored array itself, so edits made through it show up in this object; null if
	 * never set.
	 */
	public String[] getAddnlPasngrName() {
		return addnlPasngrName;
	}


	public void setAddnlPasngrName(String[] addnlPasngrName) {
		this.addnlPasngrName = addnlPasngrName;
	}


	public String getBookingType() {
		return bookingType;
	}


	public void setBookingType(String bookingType) {
		this.bookingType = bookingType;
	}


	public String getSeriesNumber() {
		return seriesNumber;
	}


	public void setSeriesNumber(String seriesNumber) {
		this.seriesNumber = seriesNumber;
	}


	public String getTicketNumber() {
		return ticketNumber;
	}


	public void setTicketNumber(String ticketNumber) {
		this.ticketNumber = ticketNumber;
	}


	public String getReservationFee() {
		return reservationFee;
	}


	public void setReservationFee(String reservationFee) {
		this.reservationFee = reservationFee;
	}


	public String getStartPlaceCode() {
		return startPlaceCode;
	}


	public void setStartPlaceCode(String startPlaceCode) {
		this.startPlaceCode = startPlaceCode;
	}


	public String getChildMale() {
		return childMale;
	}


	public void setChildMale(String childMale) {
		this.childMale = childMale;
	}


	public String getCity() {
		return city;
	}


	public void setCity(String city) {
		this.city = city;
	}


	public String getEmailId() {
		return emailId;
	}


	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}


	public String getAdultMale() {
		return adultMale;
	}


	public void setAdultMale(String adultMale) {
		this.adultMale = adultMale;
	}


	public String getPhoneNumber() {
		return phoneNumber;
	}


	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}


	public String getServiceID() {
		return serviceID;
	}


	public void setServiceID(String serviceID) {
		this.serviceID = serviceID;
	}


	public String getAge() {
		return age;
	}


	public void setAge(String age) {
		this.age = age;
	}


	public String getPnrMasterID() {
		return pnrMasterID;
	}


	public void setPnrMasterID(String pnrMasterID) {
		this.pnrMasterID = pnrMasterID;
	}


	public String getCreditCardNumber() {
		return creditCardNumber;
	}


	public void setCreditCardNumber(String creditCardNumber) {
		this.creditCardNumber = creditCardNumber;
	}


	public String getGender() {
		return gender;
	}


	public void setGender(String gender) {
		this.gender = gender;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public String getAdvanceOrCurrentBooking() {
		return advanceOrCurrentBooking;
	}


	public void setAdvanceOrCurrentBooking(String advanceOrCurrentBooking) {
		this.advanceOrCurrentBooking = advanceOrCurrentBooking;
	}


	public String getReturnServiceID() {
		return returnServiceID;
	}


	public void setReturnServiceID(String returnServiceID) {
		this.returnServiceID = returnServiceID;
	}


	public String getPickupPointPlaceId() {
		return pickupPointPlaceId;
	}


	public void setPickupPointPlaceId(String pickupPointPlaceId) {
		this.pickupPointPlaceId = pickupPointPlaceId;
	}


	public String getJourneyDate() {
		return journeyDate;
	}


	public void setJourneyDate(String journeyDate) {
		this.journeyDate = journeyDate;
	}


	public String[] getAddnlAge() {
		return addnlAge;
	}


	public void setAddnlAge(String[] addnlAge) {
		this.addnlAge = addnlAge;
	}


	public String getBridgeFee() {
		return bridgeFee;
	}


	public void setBridgeFee(String bridgeFee) {
		this.bridgeFee = bridgeFee;
	}


	public String getUserFee() {
		return userFee;
	}


	public void setUserFee(String userFee) {
		this.userFee = userFee;
	}


	public String[] getAddnlAdultOrChild() {
		return addnlAdultOrChild;
	}


	public void setAddnlAdultOrChild(String[] addnlAdultOrChild) {
		this.addnlAdultOrChild = addnlAdultOrChild;
	}


	public String getTotalFare() {
		return totalFare;
	}


	public void setTotalFare(String totalFare) {
		this.totalFare = totalFare;
	}


	public String getTollFee() {
		return tollFee;
	}


	public void setTollFee(String tollFee) {
		this.tollFee = tollFee;
	}


	public String getCreatedBy() {
		return createdBy;
	}


	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}


	public String getEndPlaceCode() {
		return endPlaceCode;
	}


	public void setEndPlaceCode(String endPlaceCode) {
		this.endPlaceCode = endPlaceCode;
	}


	public String getOnewayOrReturnTrip() {
		return onewayOrReturnTrip;
	}


	public void setOnewayOrReturnTrip(String onewayOrReturnTrip) {
		this.onewayOrReturnTrip = onewayOrReturnTrip;
	}


	public String getPassengerName() {
		return passengerName;
	}


	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}


	public String[] getSeatNumber() {
		return seatNumber;
	}


	public void setSeatNumber(String[] seatNumber) {
		this.seatNumber = seatNumber;
	}


	public String getBasicFare() {
		return basicFare;
	}


	public void setBasicFare(String basicFare) {
		this.basicFare = basicFare;
	}


	public String getInfraStructureFee() {
		return infraStructureFee;
	}


	public void setInfraStructureFee(String infraStructureFee) {
		this.infraStructureFee = infraStructureFee;
	}


	public String[] getAddnlGender() {
		return addnlGender;
	}


	public void setAddnlGender(String[] addnlGender) {
		this.addnlGender = addnlGender;
	}


	public String getPickupPointTime() {
		return pickupPointTime;
	}


	public void setPickupPointTime(String pickupPointTime) {
		this.pickupPointTime = pickupPointTime;
	}


	public String getAdultFemale() {
		return adultFemale;
	}


	public void setAdultFemale(String adultFemale) {
		this.adultFemale = adultFemale;
	}


	public String getModeOfPayment() {
		return modeOfPayment;
	}


	public void setModeOfPayment(String modeOfPayment) {
		this.modeOfPayment = modeOfPayment;
	}


	public String getIdProofRefernce() {
		return idProofRefernce;
	}


	public void setIdProofRefernce(String idProofRefernce) {
		this.idProofRefernce = idProofRefernce;
	}


	public String getStartPlaceID() {
		return startPlaceID;
	}


	public void setStartPlaceID(String startPlaceID) {
		this.startPlaceID = startPlaceID;
	}


	public String getPickupPointDropOffTime() {
		return pickupPointDropOffTime;
	}


	public void setPickupPointDropOffTime(String pickupPointDropOffTime) {
		this.pickupPointDropOffTime = pickupPointDropOffTime;
	}


	public String getAdultOrChild() {
		return adultOrChild;
	}


	public void setAdultOrChild(String adultOrChild) {
		this.adultOrChild = adultOrChild;
	}


	public String getOtherLevies() {
		return otherLevies;
	}


	public void setOtherLevies(String otherLevies) {
		this.otherLevies = otherLevies;
	}


	public String getDiscounts() {
		return discounts;
	}


	public void setDiscounts(String discounts) {
		this.discounts = discounts;
	}


	public String getPnrNumber() {
		return pnrNumber;
	}


	public void setPnrNumber(String pnrNumber) {
		this.pnrNumber = pnrNumber;
	}


	public String getServiceFee() {
		return serviceFee;
	}


	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}


	public String[] getSeatIDs() {
		return seatIDs;
	}


	public void setSeatIDs(String[] seatIDs) {
		this.seatIDs = seatIDs;
	}


	public String getChildFemale() {
		return childFemale;
	}


	public void setChildFemale(String childFemale) {
		this.childFemale = childFemale;
	}


	public String[] getSeatBlockIds() {
		return seatBlockIds;
	}


	public void setSeatBlockIds(String[] seatBlockIds) {
		this.seatBlockIds = seatBlockIds;
	}


	public String getPickupPointDropOffId() {
		return pickupPointDropOffId;
	}


	public void setPickupPointDropOffId(String pickupPointDropOffId) {
		this.pickupPointDropOffId = pickupPointDropOffId;
	}


	public String getEntryFee() {
		return entryFee;
	}


	public void setEntryFee(String entryFee) {
		this.entryFee = entryFee;
	}


	/**
	 * Without this annotation, Jackson's default naming would lowercase the leading capitals of
	 * the getter name and give the key wsrefNo. The annotation fixes the key to WSRefNo, and the
	 * setter shares the same derived name, so it is bound to that key on input too.
	 */
	@JsonProperty("WSRefNo")
	public String getWSRefNo() {
		return WSRefNo;
	}


	/**
	 * Assigns without this. because the parameter wSRefNo differs in case from the field WSRefNo,
	 * so it does not shadow it; renaming the parameter to WSRefNo would turn this line into a
	 * self-assignment that leaves the field unchanged.
	 */
	public void setWSRefNo(String wSRefNo) {
		WSRefNo = wSRefNo;
	}


	public String getWeekdayConcession() {
		return weekdayConcession;
	}


	public void setWeekdayConcession(String weekdayConcession) {
		this.weekdayConcession = weekdayConcession;
	}


	public String getAddress() {
		return address;
	}


	public void setAddress(String address) {
		this.address = address;
	}


	public String getFranchiseeUser() {
		return franchiseeUser;
	}


	public void setFranchiseeUser(String franchiseeUser) {
		this.franchiseeUser = franchiseeUser;
	}


	public String getConcessionTypeId() {
		return concessionTypeId;
	}


	public void setConcessionTypeId(String concessionTypeId) {
		this.concessionTypeId = concessionTypeId;
	}


	public String getEndPlaceID() {
		return endPlaceID;
	}


	public void setEndPlaceID(String endPlaceID) {
		this.endPlaceID = endPlaceID;
	}


	/**
	 * accidentReliefFund and userFee are strings kept apart from the fare fields above, and this
	 * class adds them into no total.
	 */
	public String getAccidentReliefFund() {
		return accidentReliefFund;
	}


	public void setAccidentReliefFund(String accidentReliefFund) {
		this.accidentReliefFund = accidentReliefFund;
	}


	/**
	 * blockingKeyNo is passed through like the other fields; nothing in this class links it to
	 * seatBlockIds.
	 */
	public String getBlockingKeyNo() {
		return blockingKeyNo;
	}


	public void setBlockingKeyNo(String blockingKeyNo) {
		this.blockingKeyNo = blockingKeyNo;
	}
	
	
	
		
}
