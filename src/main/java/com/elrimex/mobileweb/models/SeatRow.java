/*
 * Builds one row of a seat layout from either a SOAP object or a JSON object. It reads the keys
 * col1SeatNo, col2SeatNo and so on up to AppConstants.SEAT_ROW_COUNT, then layoutID, rowNumber and
 * status. Seats are stored in a zero-based array but looked up by one-based position through
 * getSeat.
 */
package com.elrimex.mobileweb.models;

import android.util.Log;

import com.elrimex.mobileweb.utils.AppConstants;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class SeatRow {


    Seat[] seats = new Seat[AppConstants.SEAT_ROW_COUNT];
    String layoutID;
    Integer rowNumber;
    String status;

    public Seat[] getSeatss() {
        return seats;
    }

    public void setSeatss(Seat[] seats) {
        this.seats = seats;
    }

    public Seat getSeat(int seatPosition) {

        // Positions are one-based, so position 1 reads seats[0]. Anything outside 1 to
        // SEAT_ROW_COUNT is logged and returns null, so callers must check for null.
        if (seatPosition < 1 || seatPosition > AppConstants.SEAT_ROW_COUNT) {
            Log.v("Seat Out of Bound", "Seat position has to be between 1 and 6");
            return null;
        }

        return this.seats[seatPosition - 1];

    }

    public int getSeatCount() {
        // Returns the array's actual length, which can differ from SEAT_ROW_COUNT once setSeatss
        // has replaced the array.
        return this.seats.length;
    }

    public static SeatRow fromSoapObject(SoapObject soapObj) {
        SeatRow seatRow = new SeatRow();

        for (int i = 0; i < AppConstants.SEAT_ROW_COUNT; i++) {
            Seat seat = new Seat();
            // A seat number that is not numeric makes Integer.parseInt throw, and nothing here
            // catches it, so the exception reaches the caller.
            seat.setSeatNo(Integer.parseInt(soapObj.getProperty("col" + (i + 1) + "SeatNo").toString()));
            // The description is optional; when the property is null the seat keeps a null
            // description.
            if (soapObj.getProperty("col" + (i + 1) + "SeatDesc") != null) {
                seat.setDescription(soapObj.getProperty("col" + (i + 1) + "SeatDesc").toString());
            }
            seatRow.seats[i]=seat;
        }
        seatRow.layoutID = soapObj.getProperty("layoutID").toString();
        seatRow.rowNumber = Integer.parseInt(soapObj.getProperty("rowNumber").toString());
        seatRow.status = soapObj.getProperty("status").toString();
        return seatRow;
    }



    public static SeatRow fromJsonObject(JSONObject jsonSeatRow) {
        SeatRow seatRow=null;
        try {
             seatRow = new SeatRow();

            for (int i = 0; i < AppConstants.SEAT_ROW_COUNT; i++) {
                Seat seat = new Seat();
                seat.setSeatNo(Integer.parseInt(jsonSeatRow.getString("col" + (i + 1) + "SeatNo").toString()));
                if (jsonSeatRow.has("col" + (i + 1) + "SeatDesc")) {
                    seat.setDescription(jsonSeatRow.getString("col" + (i + 1) + "SeatDesc").toString());
                }
                seatRow.seats[i] = seat;
            }
            seatRow.layoutID = jsonSeatRow.getString("layoutID").toString();
            seatRow.rowNumber = Integer.parseInt(jsonSeatRow.getString("rowNumber").toString());
            seatRow.status = jsonSeatRow.getString("status").toString();


        } catch (Exception e) {
            // Any failure is only printed. Because seatRow was created before the loop, the partly
            // filled row is returned, not null. For example, if col3SeatNo is not numeric,
            // seats[0] and seats[1] are set, the later seats stay null, and layoutID, rowNumber
            // and status stay null too.
            e.printStackTrace();
        }

        return seatRow;
    }


}
