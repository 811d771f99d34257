/*
 * Keeps five sets of integer seat numbers for one service, one set per category, each with a
 * getter and two setters. The Set setter keeps the caller's set itself, so later changes on either
 * side are shared. The String[] setter builds a new HashSet by parsing each entry with
 * Integer.parseInt, which collapses duplicates: {"4","4"} becomes {4}. Getters return the live
 * set, not a copy.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ServiceSeatDetails implements Serializable {
    /**
     * Each set starts empty, so a getter returns an empty set rather than null until a setter
     * replaces it.
     */
    Set<Integer> availableSeats = new HashSet<>();
    Set<Integer> bookedSeats = new HashSet<>();

    Set<Integer> availableLadiesSeats = new HashSet<>();
    Set<Integer> conductorSeats = new HashSet<>();
    Set<Integer> bookedLadiesSeats = new HashSet<>();


    public Set<Integer> getAvailableSeats() {
        return availableSeats;
    }

    public void setAvailableSeats(Set<Integer> availableSeats) {
        this.availableSeats = availableSeats;
    }

    /**
     * The field is replaced before parsing begins. An entry such as "A1" or " 3" throws
     * NumberFormatException and leaves a partly filled set behind, and a null array throws
     * NullPointerException. The other String[] setters behave the same way.
     */
    public void setAvailableSeats(String[] availableSeats) {
        this.availableSeats = new HashSet<>();
        for (String s : availableSeats) {
            this.availableSeats.add(Integer.parseInt(s));
        }
    }

    public Set<Integer> getBookedSeats() {
        return bookedSeats;
    }

    public void setBookedSeats(Set<Integer> bookedSeats) {
        this.bookedSeats = bookedSeats;
    }

    public void setBookedSeats(String[] bookedSeats) {

        this.bookedSeats = new HashSet<>();
        for (String s : bookedSeats) {
            this.bookedSeats.add(Integer.parseInt(s));
        }
    }

    public Set<Integer> getAvailableLadiesSeats() {
        return availableLadiesSeats;
    }

    public void setAvailableLadiesSeats(Set<Integer> availableLadiesSeats) {
        this.availableLadiesSeats = availableLadiesSeats;
    }

    public void setAvailableLadiesSeats(String[] availableLadiesSeats) {

        this.availableLadiesSeats = new HashSet<>();
        for (String s : availableLadiesSeats) {
            this.availableLadiesSeats.add(Integer.parseInt(s));
        }
    }

    public Set<Integer> getBookedLadiesSeats() {
        return bookedLadiesSeats;
    }

    public void setBookedLadiesSeats(Set<Integer> bookedLadiesSeats) {
        this.bookedLadiesSeats = bookedLadiesSeats;
    }

    public void setBookedLadiesSeats(String[] bookedLadiesSeats) {
        this.bookedLadiesSeats = new HashSet<>();
        for (String s : bookedLadiesSeats) {
            this.bookedLadiesSeats.add(Integer.parseInt(s));
        }
    }

    public Set<Integer> getConductorSeats() {
        return conductorSeats;
    }

    public void setConductorSeats(String[] conductorSeats) {
        this.conductorSeats = new HashSet<>();
        for (String s : conductorSeats) {
            this.conductorSeats.add(Integer.parseInt(s));
        }
    }

    public void setConductorSeats(Set<Integer> conductorSeats) {
        this.conductorSeats = conductorSeats;
    }
}
