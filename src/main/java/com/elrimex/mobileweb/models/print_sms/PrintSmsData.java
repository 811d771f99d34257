/*
 * Bundles a print-SMS parameter object with arrays of print detail and ticket-tracking records, as
 * public fields without accessors.
 */
package com.elrimex.mobileweb.models.print_sms;

import com.elrimex.mobileweb.models.booking_history.GetTrackTicketDetails;

import java.io.Serializable;

public class PrintSmsData implements Serializable {

    public PrintSmsParam printSmsParam;
    public GetPrintSmsDetailslResponse[] getPrintSmsDetailslResponses;

    public GetTrackTicketDetails[] getTrackTicketDetails;
}
