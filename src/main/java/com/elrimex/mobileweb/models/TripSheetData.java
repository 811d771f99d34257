/*
 * Carries one trip-sheet row as text: passenger, ticket, route, fare and seat-layout values are
 * all strings, and none is parsed or checked. Each value is a public field and also has a getter
 * and setter over that same field, so a write through either path is seen by the other. Unlike the
 * other model classes here, this class does not implement Serializable.
 */
package com.elrimex.mobileweb.models;

public class TripSheetData {
    /**
     * Seat numbers stay text, so "07" and "7" are different values. Comparing them with the
     * integer sets of ServiceSeatDetails needs parsing first.
     */
    public String seatno;
    public String pnrno;
    public String phoneno;
    public String ticket;
    public String passengername;
    /**
     * adultorchild and gender take whatever text is given, and no allowed set of values is
     * enforced.
     */
    public String adultorchild;
    public String gender;
    public String fromplaceid;
    public String toplaceid;
    public String frompickupid;
    /**
     * The total is a string, so sums or comparisons need numeric parsing first. A null or blank
     * value fails at that parse, not here.
     */
    public String total;
    public String passengercategoryId;
    public String pickuptime;
    public String others;
    public String issuCounter;
    public String layoutName;

    /**
     * These layout values are fields of each object, so nothing here stops two rows from holding
     * different counts for the same layout.
     */
    public String maxSeats;
    /**
     * The spelling condutorSeats runs through the field, getter and setter, so the bean property
     * is named condutorSeats. Renaming only one of them splits the property.
     */
    public String condutorSeats;
    public String bookedSeats;
    public String refno;
    public String collectFare;

    public String getSeatno() {
        return seatno;
    }

    public void setSeatno(String seatno) {
        this.seatno = seatno;
    }

    public String getPnrno() {
        return pnrno;
    }

    public void setPnrno(String pnrno) {
        this.pnrno = pnrno;
    }

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getPassengername() {
        return passengername;
    }

    public void setPassengername(String passengername) {
        this.passengername = passengername;
    }

    public String getAdultorchild() {
        return adultorchild;
    }

    public void setAdultorchild(String adultorchild) {
        this.adultorchild = adultorchild;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFromplaceid() {
        return fromplaceid;
    }

    public void setFromplaceid(String fromplaceid) {
        this.fromplaceid = fromplaceid;
    }

    public String getToplaceid() {
        return toplaceid;
    }

    public void setToplaceid(String toplaceid) {
        this.toplaceid = toplaceid;
    }

    public String getFrompickupid() {
        return frompickupid;
    }

    public void setFrompickupid(String frompickupid) {
        this.frompickupid = frompickupid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPassengercategoryId() {
        return passengercategoryId;
    }

    public void setPassengercategoryId(String passengercategoryId) {
        this.passengercategoryId = passengercategoryId;
    }

    public String getPickuptime() {
        return pickuptime;
    }

    public void setPickuptime(String pickuptime) {
        this.pickuptime = pickuptime;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public String getMaxSeats() {
        return maxSeats;
    }

    public void setMaxSeats(String maxSeats) {
        this.maxSeats = maxSeats;
    }

    public String getCondutorSeats() {
        return condutorSeats;
    }

    public void setCondutorSeats(String condutorSeats) {
        this.condutorSeats = condutorSeats;
    }

    public String getBookedSeats() {
        return bookedSeats;
    }

    public void setBookedSeats(String bookedSeats) {
        this.bookedSeats = bookedSeats;
    }

    public String getRefno() {
        return refno;
    }

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public String getCollectFare() {
        return collectFare;
    }

    public void setCollectFare(String collectFare) {
        this.collectFare = collectFare;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getIssuCounter() {
        return issuCounter;
    }

    public void setIssuCounter(String issuCounter) {
        this.issuCounter = issuCounter;
    }

   /**
    * age is declared after the accessors but is an ordinary public field like the rest, and
    * declaration order has no effect.
    */
   public String age;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
