/*
 * Holds date-range, email, mobile and status filters as public strings, with no format checks.
 */
package com.elrimex.mobileweb.models.booking_history;

import java.io.Serializable;

public class BookingHistorySearchParam implements Serializable {
    public String fromDate;
    public String toDate;
    public String email;
    public String mobileNo;
    public String status;
}
