/*
 * Holds one seat's number and description within a layout row; getBlankSeat makes a seat numbered
 * 0 with no description.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;

public class Seat implements Serializable {

    Integer seatNo;
    String description;

    public Integer getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(Integer seatNo) {
        this.seatNo = seatNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // For seat 12 described as W this gives "12(W) " with a trailing space; a blank seat
        // prints "0(null) ".
        return seatNo + "(" + description + ") ";
    }

    public static Seat getBlankSeat() {
        Seat seat = new Seat();
        seat.setSeatNo(0);
        return seat;
    }

}
