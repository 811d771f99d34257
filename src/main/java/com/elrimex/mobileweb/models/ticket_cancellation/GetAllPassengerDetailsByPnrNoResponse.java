/*
 * Serializable name and seat number for one passenger. Jackson fills it through the setters, and
 * unknown properties in the payload are skipped instead of failing the read.
 */
package com.elrimex.mobileweb.models.ticket_cancellation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetAllPassengerDetailsByPnrNoResponse implements Serializable {
    private String passengerName;
    private String seatNo;

    /**
     * Both values come back exactly as stored; nothing trims or checks them.
     */
    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }
}
