/*
 * Groups an array of booking-history response records with one set of search parameters, both held
 * in public fields.
 */
package com.elrimex.mobileweb.models.booking_history;

import java.io.Serializable;

public class BookingHistory implements Serializable {
    public GetViewBookingHistoryDetailsResponse[] getViewBookingHistoryDetailsResponse;
    public BookingHistorySearchParam bookingHistorySearchParam;

}
