/*
 * Carries traveller details for a booking: one unlettered set of name, age and gender, plus six
 * lettered sets A to F, each with its own name, age and gender. Every value is a String and
 * nothing is validated, so an age is never checked to be a number. The class is Serializable so a
 * filled instance can travel through Java serialization.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;

public class Passenger implements Serializable {

    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly without going through the accessors.
     */
    String age;

    /**
     * Lettered fields match by suffix: passengerNameA, ageA and genderA describe one traveller,
     * and the same holds for B to F. Nothing links them, so setting a name without its age leaves
     * that age null.
     */
    String passengerNameA;

    String passengerNameB;
    String passengerNameC;
    String passengerNameD;
    String passengerNameE;
    String passengerNameF;
    String passengerName;

    String gender;

    /**
     * Ages are text; a caller converting one with Integer.parseInt gets NumberFormatException for
     * null or non-numeric input.
     */
    String ageA;

    String genderA;

    String ageB;
    String ageC;
    String ageD;
    String ageE;
    String ageF;


    String genderB;
    String genderC;
    String genderD;
    String genderE;
    String genderF;
    /**
     * Accessors store and return values as given. Nothing here counts how many lettered sets are
     * filled, so callers must check each set for null themselves.
     */
    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    /**
     * @return the age
     */
    public String getAge() {
        return age;
    }

    /**
     * @param age the age to set
     */
    public void setAge(String age) {
        this.age = age;
    }

    /**
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @param gender the gender to set
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPassengerNameA() {
        return passengerNameA;
    }

    public void setPassengerNameA(String passengerNameA) {
        this.passengerNameA = passengerNameA;
    }

    public String getAgeA() {
        return ageA;
    }

    public void setAgeA(String ageA) {
        this.ageA = ageA;
    }

    public String getGenderA() {
        return genderA;
    }

    public void setGenderA(String genderA) {
        this.genderA = genderA;
    }

    public String getPassengerNameB() {
        return passengerNameB;
    }

    public void setPassengerNameB(String passengerNameB) {
        this.passengerNameB = passengerNameB;
    }

    public String getAgeB() {
        return ageB;
    }

    public void setAgeB(String ageB) {
        this.ageB = ageB;
    }

    public String getGenderB() {
        return genderB;
    }

    public void setGenderB(String genderB) {
        this.genderB = genderB;
    }

    public String getPassengerNameC() {
        return passengerNameC;
    }

    public void setPassengerNameC(String passengerNameC) {
        this.passengerNameC = passengerNameC;
    }

    public String getAgeC() {
        return ageC;
    }

    public void setAgeC(String ageC) {
        this.ageC = ageC;
    }

    public String getGenderC() {
        return genderC;
    }

    public void setGenderC(String genderC) {
        this.genderC = genderC;
    }

    public String getPassengerNameD() {
        return passengerNameD;
    }

    public void setPassengerNameD(String passengerNameD) {
        this.passengerNameD = passengerNameD;
    }

    public String getAgeD() {
        return ageD;
    }

    public void setAgeD(String ageD) {
        this.ageD = ageD;
    }

    public String getGenderD() {
        return genderD;
    }

    public void setGenderD(String genderD) {
        this.genderD = genderD;
    }

    public String getPassengerNameE() {
        return passengerNameE;
    }

    public void setPassengerNameE(String passengerNameE) {
        this.passengerNameE = passengerNameE;
    }

    public String getAgeE() {
        return ageE;
    }

    public void setAgeE(String ageE) {
        this.ageE = ageE;
    }

    public String getGenderE() {
        return genderE;
    }

    public void setGenderE(String genderE) {
        this.genderE = genderE;
    }

    public String getPassengerNameF() {
        return passengerNameF;
    }

    public void setPassengerNameF(String passengerNameF) {
        this.passengerNameF = passengerNameF;
    }

    public String getAgeF() {
        return ageF;
    }

    public void setAgeF(String ageF) {
        this.ageF = ageF;
    }

    public String getGenderF() {
        return genderF;
    }

    public void setGenderF(String genderF) {
        this.genderF = genderF;
    }
}
