/*
 * Serializable bean with an email and a phone string, each read and written through plain getters
 * and setters, with no checking of either value.
 */
package com.elrimex.mobileweb.models;

import java.io.Serializable;

public class PassengerInfo implements Serializable {
    String email;
    String phone;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
