/*
 * Holds one package booking's data as a mutable bean. Every field is a String with a matching
 * getter and setter, and no method reads or changes any field but its own. Values start as null
 * and stay null until a setter runs, because there are no field initializers and only Java's
 * implicit no-argument constructor. Nothing here parses, validates or computes: counts, dates,
 * amounts and percentages are kept exactly as the caller passes them, so arithmetic and format
 * checks belong to whoever fills or reads the object. Several fields have near-identical names but
 * separate storage, so a caller must set and read the same member.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking;

/**
 * No method is synchronized and every setter writes a plain field, so an instance shared between
 * threads needs outside coordination.
 */
public class PackageRequest {

    /**
     * This lower-case check-in date is separate from CHECK_IN_DATE and CHECK_IN_DATETIME further
     * down; setting one leaves the others null or holding an older value.
     */
    private String checkindate;
    private String checkoutdate;
    /**
     * Counts are stored as text, so a reader must parse a value such as "2" itself; null or
     * non-numeric text passes through unchanged.
     */
    private String childCount;//no of child
    private String male;//no of male
    private String female;//no of female
    private String packageType;
    /**
     * noofroom and noofday are distinct from NO_OF_ROOMS and NO_OFDAYS below, and nothing copies a
     * value between the two spellings.
     */
    private String noofroom;
    private String noofday;
    private String email;
    /**
     * PNRID and pnrNO are two independent fields, reached through getPNRID and getPnrNO
     * respectively.
     */
    private String PNRID;
    private String pnrNO;
    private String NAME;
    private String MOBILENO;

    private String PACKAGE_ID;
    private String PACKAGE_NAME;
    /**
     * These totals are not derived from male, female or childCount: setting male to "2" and female
     * to "1" leaves NO_OF_PASSENGERS null until it is set to "3" explicitly.
     */
    private String NO_OF_PASSENGERS;
    private String NO_OF_CHILDS;
    private String BOOKED_ROOMS;


    /**
     * The place ID, code and name for each end are kept separately, so a caller that sets only the
     * ID will read null back from the code and name getters.
     */
    private String FROM_PLACEID;
    private String TO_PLACEID;
    private String STATUS;
    private String ipaddress;
    private String FOOD_CHARGES;

    private String FROM_PLACE_CODE;
    private String FROM_PLACE_NAME;
    private String HOTEL_ROOM_CHARGES;
    /**
     * EXTRA_BED_CHARGE (singular) and EXTRA_BED_CHARGES (plural) are two different fields with
     * their own getters and setters.
     */
    private String EXTRA_BED_CHARGE;

    private String TO_PLACE_CODE;
    private String TO_PLACE_NAME;
    private String HOTEL_ID;
    private String HOTEL_NAME;

    /**
     * CHECK_IN_DATETIME is not assembled from CHECK_IN_DATE and CHECK_IN_TIME; all three hold
     * whatever was last passed to their own setters, and the same holds for the check-out trio.
     */
    private String CHECK_IN_DATE;
    private String CHECK_IN_TIME;
    private String CHECK_IN_DATETIME;
    private String CHECK_OUT_DATE;

    private String CHECK_OUT_TIME;
    private String CHECK_OUT_DATETIME;
    private String NO_OFDAYS;
    private String NO_OF_ROOMS;

    private String CONTACT_NO;
    private String HOTEL_ADDRESS;
    /**
     * Nothing compares this count with BOOKED_ROOMS or NO_OF_ROOMS, so a request can hold more
     * booked rooms than available ones.
     */
    private String AVAILABLE_ROOMS_COUNT;

    private String HOTEL_PIN_CODE;

    private String PASSENGER_ADDRESS;
    private String PASSENGER_PIN_CODE;
    private String SOMNATH_RFF_ID;
    private String RAD_HOTELID;

    /**
     * TOTAL_AMOUNT is not computed from the charge fields: with CHARGE_PER_ROOM "1000" and
     * NO_OF_ROOMS "2", TOTAL_AMOUNT stays null until its setter is called.
     */
    private String CHARGE_PER_ROOM;
    private String FOOD_COUNT;
    private String EXTRA_BED_COUNT;
    private String TOTAL_AMOUNT;

    private String TRANSACTION_ID;
    private String ID_PROOF_TYPE;
    private String ID_PROOF_NO;
    private String i_CREATEDBY;

    private String bookingdate;
    /**
     * GST_PER and GST_CHARGES are independent strings; no tax is applied here, so keeping them
     * consistent is up to the caller.
     */
    private String GST_PER;
    private String GST_CHARGES;
    private String REMARKS;

    /**
     * TRAN_STATUS and STATUS are separate fields with separate accessors.
     */
    private String TRAN_STATUS;
    private String LIGHT_SOUND_CHARGES;
    private String EXTRA_BED_CHARGES;
    private String HMD_EXTRA_BED_YES_NO;

    /**
     * TO_PLACECODE, without the inner underscore, is a different field from TO_PLACE_CODE above.
     */
    private String TO_PLACECODE;
    private String OBNUMBER;

    /**
     * The o_ fields have no link to the similarly named charge and total fields above. Their
     * accessors capitalise the prefix, as in getO_TOTAL_AMOUNT.
     */
    private String o_ROOM_CHAREGS;
    private String o_EXTRA_BED_CHARGE;
    private String o_LIGHT_AND_SOUND_CHARGES;
    private String o_GST_CHARGES;
    private String o_TOTAL_AMOUNT;


    /**
     * Accessors follow alphabetical order, not field order. Each getter returns the stored
     * reference, and each setter overwrites it with no check, so null and empty strings are
     * accepted.
     */
    public String getAVAILABLE_ROOMS_COUNT() {
        return AVAILABLE_ROOMS_COUNT;
    }

    public void setAVAILABLE_ROOMS_COUNT(String value) {
        this.AVAILABLE_ROOMS_COUNT = value;
    }

    public String getBOOKED_ROOMS() {
        return BOOKED_ROOMS;
    }

    /**
     * Assigning a value here does not change AVAILABLE_ROOMS_COUNT or NO_OF_ROOMS.
     */
    public void setBOOKED_ROOMS(String value) {
        this.BOOKED_ROOMS = value;
    }

    public String getBookingdate() {
        return bookingdate;
    }

    public void setBookingdate(String bookingdate) {
        this.bookingdate = bookingdate;
    }

    public String getCHARGE_PER_ROOM() {
        return CHARGE_PER_ROOM;
    }

    public void setCHARGE_PER_ROOM(String value) {
        this.CHARGE_PER_ROOM = value;
    }

    /**
     * This returns the upper-case field; the lower-case checkindate is read through
     * getCheckindate.
     */
    public String getCHECK_IN_DATE() {
        return CHECK_IN_DATE;
    }

    public void setCHECK_IN_DATE(String value) {
        this.CHECK_IN_DATE = value;
    }

    public String getCHECK_IN_DATETIME() {
        return CHECK_IN_DATETIME;
    }

    public void setCHECK_IN_DATETIME(String value) {
        this.CHECK_IN_DATETIME = value;
    }

    public String getCHECK_IN_TIME() {
        return CHECK_IN_TIME;
    }

    public void setCHECK_IN_TIME(String value) {
        this.CHECK_IN_TIME = value;
    }

    public String getCHECK_OUT_DATE() {
        return CHECK_OUT_DATE;
    }

    public void setCHECK_OUT_DATE(String value) {
        this.CHECK_OUT_DATE = value;
    }

    public String getCHECK_OUT_DATETIME() {
        return CHECK_OUT_DATETIME;
    }

    public void setCHECK_OUT_DATETIME(String value) {
        this.CHECK_OUT_DATETIME = value;
    }

    public String getCHECK_OUT_TIME() {
        return CHECK_OUT_TIME;
    }

    public void setCHECK_OUT_TIME(String value) {
        this.CHECK_OUT_TIME = value;
    }

    public String getCONTACT_NO() {
        return CONTACT_NO;
    }

    public void setCONTACT_NO(String value) {
        this.CONTACT_NO = value;
    }

    /**
     * This reads the lower-case field only; it returns null if the caller filled just
     * CHECK_IN_DATE.
     */
    public String getCheckindate() {
        return checkindate;
    }

    public void setCheckindate(String checkindate) {
        this.checkindate = checkindate;
    }

    public String getCheckoutdate() {
        return checkoutdate;
    }

    public void setCheckoutdate(String checkoutdate) {
        this.checkoutdate = checkoutdate;
    }

    public String getChildCount() {
        return childCount;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    public String getEXTRA_BED_CHARGE() {
        return EXTRA_BED_CHARGE;
    }

    public void setEXTRA_BED_CHARGE(String value) {
        this.EXTRA_BED_CHARGE = value;
    }

    /**
     * This returns the plural field, not the EXTRA_BED_CHARGE read by getEXTRA_BED_CHARGE above.
     */
    public String getEXTRA_BED_CHARGES() {
        return EXTRA_BED_CHARGES;
    }

    public void setEXTRA_BED_CHARGES(String value) {
        this.EXTRA_BED_CHARGES = value;
    }

    public String getEXTRA_BED_COUNT() {
        return EXTRA_BED_COUNT;
    }

    public void setEXTRA_BED_COUNT(String value) {
        this.EXTRA_BED_COUNT = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFOOD_CHARGES() {
        return FOOD_CHARGES;
    }

    public void setFOOD_CHARGES(String value) {
        this.FOOD_CHARGES = value;
    }

    public String getFOOD_COUNT() {
        return FOOD_COUNT;
    }

    public void setFOOD_COUNT(String value) {
        this.FOOD_COUNT = value;
    }

    public String getFROM_PLACEID() {
        return FROM_PLACEID;
    }

    public void setFROM_PLACEID(String value) {
        this.FROM_PLACEID = value;
    }

    public String getFROM_PLACE_CODE() {
        return FROM_PLACE_CODE;
    }

    public void setFROM_PLACE_CODE(String value) {
        this.FROM_PLACE_CODE = value;
    }

    public String getFROM_PLACE_NAME() {
        return FROM_PLACE_NAME;
    }

    public void setFROM_PLACE_NAME(String value) {
        this.FROM_PLACE_NAME = value;
    }

    public String getFemale() {
        return female;
    }

    public void setFemale(String female) {
        this.female = female;
    }

    public String getGST_CHARGES() {
        return GST_CHARGES;
    }

    /**
     * Nothing recomputes TOTAL_AMOUNT or o_TOTAL_AMOUNT when this changes.
     */
    public void setGST_CHARGES(String value) {
        this.GST_CHARGES = value;
    }

    public String getGST_PER() {
        return GST_PER;
    }

    public void setGST_PER(String value) {
        this.GST_PER = value;
    }

    public String getHMD_EXTRA_BED_YES_NO() {
        return HMD_EXTRA_BED_YES_NO;
    }

    public void setHMD_EXTRA_BED_YES_NO(String value) {
        this.HMD_EXTRA_BED_YES_NO = value;
    }

    public String getHOTEL_ADDRESS() {
        return HOTEL_ADDRESS;
    }

    public void setHOTEL_ADDRESS(String value) {
        this.HOTEL_ADDRESS = value;
    }

    public String getHOTEL_ID() {
        return HOTEL_ID;
    }

    public void setHOTEL_ID(String value) {
        this.HOTEL_ID = value;
    }

    public String getHOTEL_NAME() {
        return HOTEL_NAME;
    }

    public void setHOTEL_NAME(String value) {
        this.HOTEL_NAME = value;
    }

    public String getHOTEL_PIN_CODE() {
        return HOTEL_PIN_CODE;
    }

    public void setHOTEL_PIN_CODE(String value) {
        this.HOTEL_PIN_CODE = value;
    }

    public String getHOTEL_ROOM_CHARGES() {
        return HOTEL_ROOM_CHARGES;
    }

    public void setHOTEL_ROOM_CHARGES(String value) {
        this.HOTEL_ROOM_CHARGES = value;
    }

    public String getID_PROOF_NO() {
        return ID_PROOF_NO;
    }

    public void setID_PROOF_NO(String value) {
        this.ID_PROOF_NO = value;
    }

    public String getID_PROOF_TYPE() {
        return ID_PROOF_TYPE;
    }

    public void setID_PROOF_TYPE(String value) {
        this.ID_PROOF_TYPE = value;
    }

    /**
     * The accessor capitalises the lower-case i prefix of the field name.
     */
    public String getI_CREATEDBY() {
        return i_CREATEDBY;
    }

    public void setI_CREATEDBY(String i_CREATEDBY) {
        this.i_CREATEDBY = i_CREATEDBY;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public String getLIGHT_SOUND_CHARGES() {
        return LIGHT_SOUND_CHARGES;
    }

    public void setLIGHT_SOUND_CHARGES(String value) {
        this.LIGHT_SOUND_CHARGES = value;
    }

    public String getMOBILENO() {
        return MOBILENO;
    }

    public void setMOBILENO(String value) {
        this.MOBILENO = value;
    }

    public String getMale() {
        return male;
    }

    public void setMale(String male) {
        this.male = male;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String value) {
        this.NAME = value;
    }

    /**
     * This is the only accessor for NO_OFDAYS; getNoofday reads the separate noofday field.
     */
    public String getNO_OFDAYS() {
        return NO_OFDAYS;
    }

    public void setNO_OFDAYS(String value) {
        this.NO_OFDAYS = value;
    }

    /**
     * This is separate from childCount, which is read through getChildCount.
     */
    public String getNO_OF_CHILDS() {
        return NO_OF_CHILDS;
    }

    public void setNO_OF_CHILDS(String value) {
        this.NO_OF_CHILDS = value;
    }

    public String getNO_OF_PASSENGERS() {
        return NO_OF_PASSENGERS;
    }

    public void setNO_OF_PASSENGERS(String value) {
        this.NO_OF_PASSENGERS = value;
    }

    public String getNO_OF_ROOMS() {
        return NO_OF_ROOMS;
    }

    public void setNO_OF_ROOMS(String value) {
        this.NO_OF_ROOMS = value;
    }

    /**
     * This reads noofday, not NO_OFDAYS.
     */
    public String getNoofday() {
        return noofday;
    }

    public void setNoofday(String noofday) {
        this.noofday = noofday;
    }

    /**
     * This reads noofroom, not NO_OF_ROOMS.
     */
    public String getNoofroom() {
        return noofroom;
    }

    public void setNoofroom(String noofroom) {
        this.noofroom = noofroom;
    }

    public String getOBNUMBER() {
        return OBNUMBER;
    }

    public void setOBNUMBER(String value) {
        this.OBNUMBER = value;
    }

    /**
     * This is independent of getEXTRA_BED_CHARGE and getEXTRA_BED_CHARGES; the three can hold
     * three different values.
     */
    public String getO_EXTRA_BED_CHARGE() {
        return o_EXTRA_BED_CHARGE;
    }

    public void setO_EXTRA_BED_CHARGE(String o_EXTRA_BED_CHARGE) {
        this.o_EXTRA_BED_CHARGE = o_EXTRA_BED_CHARGE;
    }

    public String getO_GST_CHARGES() {
        return o_GST_CHARGES;
    }

    public void setO_GST_CHARGES(String o_GST_CHARGES) {
        this.o_GST_CHARGES = o_GST_CHARGES;
    }

    public String getO_LIGHT_AND_SOUND_CHARGES() {
        return o_LIGHT_AND_SOUND_CHARGES;
    }

    public void setO_LIGHT_AND_SOUND_CHARGES(String o_LIGHT_AND_SOUND_CHARGES) {
        this.o_LIGHT_AND_SOUND_CHARGES = o_LIGHT_AND_SOUND_CHARGES;
    }

    /**
     * The accessor name keeps the field's spelling exactly, so renaming the field alone will not
     * break callers, but renaming this method will.
     */
    public String getO_ROOM_CHAREGS() {
        return o_ROOM_CHAREGS;
    }

    public void setO_ROOM_CHAREGS(String o_ROOM_CHAREGS) {
        this.o_ROOM_CHAREGS = o_ROOM_CHAREGS;
    }

    public String getO_TOTAL_AMOUNT() {
        return o_TOTAL_AMOUNT;
    }

    public void setO_TOTAL_AMOUNT(String o_TOTAL_AMOUNT) {
        this.o_TOTAL_AMOUNT = o_TOTAL_AMOUNT;
    }

    public String getPACKAGE_ID() {
        return PACKAGE_ID;
    }

    public void setPACKAGE_ID(String value) {
        this.PACKAGE_ID = value;
    }

    public String getPACKAGE_NAME() {
        return PACKAGE_NAME;
    }

    public void setPACKAGE_NAME(String value) {
        this.PACKAGE_NAME = value;
    }

    public String getPASSENGER_ADDRESS() {
        return PASSENGER_ADDRESS;
    }

    public void setPASSENGER_ADDRESS(String value) {
        this.PASSENGER_ADDRESS = value;
    }

    public String getPASSENGER_PIN_CODE() {
        return PASSENGER_PIN_CODE;
    }

    public void setPASSENGER_PIN_CODE(String value) {
        this.PASSENGER_PIN_CODE = value;
    }

    /**
     * This returns PNRID, not pnrNO.
     */
    public String getPNRID() {
        return PNRID;
    }

    public void setPNRID(String value) {
        this.PNRID = value;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    /**
     * This returns pnrNO, not PNRID.
     */
    public String getPnrNO() {
        return pnrNO;
    }

    public void setPnrNO(String pnrNO) {
        this.pnrNO = pnrNO;
    }

    public String getRAD_HOTELID() {
        return RAD_HOTELID;
    }

    public void setRAD_HOTELID(String value) {
        this.RAD_HOTELID = value;
    }

    public String getREMARKS() {
        return REMARKS;
    }

    public void setREMARKS(String value) {
        this.REMARKS = value;
    }

    public String getSOMNATH_RFF_ID() {
        return SOMNATH_RFF_ID;
    }

    public void setSOMNATH_RFF_ID(String value) {
        this.SOMNATH_RFF_ID = value;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String value) {
        this.STATUS = value;
    }

    /**
     * This returns the value last set, not a sum of room, food, extra-bed, light-and-sound and GST
     * charges.
     */
    public String getTOTAL_AMOUNT() {
        return TOTAL_AMOUNT;
    }

    public void setTOTAL_AMOUNT(String value) {
        this.TOTAL_AMOUNT = value;
    }

    /**
     * This returns TO_PLACECODE; getTO_PLACE_CODE below reads a different field.
     */
    public String getTO_PLACECODE() {
        return TO_PLACECODE;
    }

    public void setTO_PLACECODE(String value) {
        this.TO_PLACECODE = value;
    }

    public String getTO_PLACEID() {
        return TO_PLACEID;
    }

    public void setTO_PLACEID(String value) {
        this.TO_PLACEID = value;
    }

    /**
     * This returns the underscored TO_PLACE_CODE field.
     */
    public String getTO_PLACE_CODE() {
        return TO_PLACE_CODE;
    }

    public void setTO_PLACE_CODE(String value) {
        this.TO_PLACE_CODE = value;
    }

    public String getTO_PLACE_NAME() {
        return TO_PLACE_NAME;
    }

    public void setTO_PLACE_NAME(String value) {
        this.TO_PLACE_NAME = value;
    }

    public String getTRANSACTION_ID() {
        return TRANSACTION_ID;
    }

    public void setTRANSACTION_ID(String value) {
        this.TRANSACTION_ID = value;
    }

    /**
     * This is independent of getSTATUS, so the two can disagree.
     */
    public String getTRAN_STATUS() {
        return TRAN_STATUS;
    }

    public void setTRAN_STATUS(String value) {
        this.TRAN_STATUS = value;
    }
}
