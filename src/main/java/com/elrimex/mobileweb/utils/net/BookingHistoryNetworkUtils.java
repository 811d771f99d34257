/*
 * Wraps five SOAP operations of the booking-history service. Each one forwards to the inherited
 * request with the operation name, the arg0 payload, a reply parser and the caller's callback.
 * Each callback interface fixes the result type its parser must deliver: an array of model objects
 * where a TypeReference is passed, and the reply text where TEXT is. The three ticket calls share
 * one arg0, built by printSmsParam from the PNR and mobile number of a PrintSmsData.
 */
package com.elrimex.mobileweb.utils.net;

import com.elrimex.mobileweb.models.booking_history.BookingHistory;
import com.elrimex.mobileweb.models.booking_history.BookingHistorySearchParam;
import com.elrimex.mobileweb.models.booking_history.GetTrackTicketDetails;
import com.elrimex.mobileweb.models.booking_history.GetViewBookingHistoryDetailsResponse;
import com.elrimex.mobileweb.models.print_sms.GetPrintSmsDetailslResponse;
import com.elrimex.mobileweb.models.print_sms.PrintSmsData;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import android.text.TextUtils;

/**
 * Booking history, OTP, ticket SMS and ticket history calls.
 */
public class BookingHistoryNetworkUtils extends SoapClientUtil {

    public interface GetViewBookingHistoryDetailsCallback extends ResultCallback<GetViewBookingHistoryDetailsResponse[]> {
    }

    public interface GetCommonOTPCallback extends ResultCallback<String> {
    }

    public interface GetResendSmsCallback extends ResultCallback<String> {
    }

    public interface GetTrackTicketHistoryCallback extends ResultCallback<GetTrackTicketDetails[]> {
    }

    public interface GetPrintSmsDetailsCallback extends ResultCallback<GetPrintSmsDetailslResponse[]> {
    }

    public static void GetViewBookingHistoryDetails(BookingHistory booking, GetViewBookingHistoryDetailsCallback mCallback) {
        BookingHistorySearchParam param = booking.bookingHistorySearchParam;
        // counterCode and userName are always sent as fixed values; only the email, date range,
        // mobile number and status come from the search parameters. arg0 takes alternating name
        // and value arguments.
        request("GetViewBookingHistoryDetails", arg0("counterCode", "MBSTC", "emailID", param.email,
                "fromDate", param.fromDate, "toDate", param.toDate, "mobileNo", param.mobileNo,
                "status", param.status, "userName", "GSANDROID"),
                jackson(new TypeReference<GetViewBookingHistoryDetailsResponse[]>() {
                }), mCallback);
    }

    public static void GetCommonOTP(String mobileNo, GetCommonOTPCallback mCallback) {
        // Unlike the other calls, the number is sent as the bare text of arg0 rather than as named
        // child fields. htmlEncode escapes markup characters, and a null number is sent as the
        // text "null".
        request("GetCommonOTP", "<arg0>" + TextUtils.htmlEncode(String.valueOf(mobileNo)) + "</arg0>", TEXT, mCallback);
    }

    private static String printSmsParam(PrintSmsData data) {
        return arg0("pnrNo", data.printSmsParam.pnrNo, "mobileNo", data.printSmsParam.mobileNo);
    }

    public static void GetResendSms(PrintSmsData data, GetResendSmsCallback mCallback) {
        request("GetResendSms", printSmsParam(data), TEXT, mCallback);
    }

    public static void GetTrackTicketHistory(PrintSmsData data, GetTrackTicketHistoryCallback mCallback) {
        request("GetTrackTicketHistory", printSmsParam(data), jackson(new TypeReference<GetTrackTicketDetails[]>() {
        }), mCallback);
    }

    public static void GetPrintSmsDetails(PrintSmsData data, GetPrintSmsDetailsCallback mCallback) {
        request("GetPrintSmsDetails", printSmsParam(data), jackson(new TypeReference<GetPrintSmsDetailslResponse[]>() {
        }), mCallback);
    }
}
