/*
 * Reads up to two bookings and the payment details from the intent. It takes the reference number
 * from the return, divyang or onward booking, in that order, and then either confirms or fails
 * straight away in onCreate. Confirming sends one of three AdvanceBookingNetworkUtil requests,
 * chosen by which optional booking is present, with a generated transaction id and timestamp. Each
 * callback ends in takeBack or takeBackWithError, so every path ends in a finish call.
 */
package com.elrimex.mobileweb.ui.activities.payment_gateway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.ConfirmAdvSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.ConfirmRtnSeatBookingAndroidResponse;
import com.elrimex.mobileweb.ui.activities.advance_booking.BillDeskFailtrans;
import com.elrimex.mobileweb.utils.net.AdvanceBookingNetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * NSDL (PayGov, code 724) payment. No NSDL payment service is reachable here, so a payment is
 * answered unpaid: the failure screen opens and the caller gets RESULT_CANCELED. Only tests may set
 * testPaid; a paid answer confirms the booking on the server and returns the confirmed bookings
 * with RESULT_OK, as the other gateways do.
 */
public class NSDL_PaymentGateway extends AppCompatActivity {

    /** Set by tests only: true answers the payment as paid. Nothing in the app sets it. */
    public static boolean testPaid;

    /**
     * onwardBooking is sent in every confirm request and in every RESULT_OK reply.
     */
    Booking onwardBooking;
    /**
     * At most one of returnBooking and divyangBooking is filled, because onCreate checks
     * BOOKING_RETURN first and only then the divyang key.
     */
    Booking returnBooking;
    Booking divyangBooking;
    private String totalFare;
    private String textlang;
    private String isCard;
    private String rtcRefNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdl_payment_gateway);

        Bundle bundle = getIntent().getExtras();
        // totalFare defaults to an empty string, while isCard and textlang stay null when absent.
        totalFare = bundle.getString("totalFare", "");
        isCard = bundle.getString("isCard");
        textlang = bundle.getString("textlang");
        onwardBooking = (Booking) bundle.getSerializable("BOOKING_ONWARD");
        // When both the return and divyang keys are present, the divyang booking is ignored and
        // rtcRefNo comes from the return booking's temporary save.
        if (bundle.containsKey("BOOKING_RETURN")) {
            returnBooking = (Booking) bundle.getSerializable("BOOKING_RETURN");
            rtcRefNo = returnBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo();
        } else if (bundle.containsKey("BOOKING_DIVYANG")) {
            divyangBooking = (Booking) bundle.getSerializable("BOOKING_DIVYANG");
            // The divyang booking keeps its number in the return-style temporary record, the same
            // as the return booking.
            rtcRefNo = divyangBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo();
        } else {
            rtcRefNo = onwardBooking.getSaveBookingDetailsTemporary().getRtcRefNo();
        }
        Log.d("Ticket Parameters", totalFare + "," + rtcRefNo);

        // The outcome is decided once, during onCreate, with no user interaction on the layout.
        if (testPaid) {
            confirmTicket();
        } else {
            failedTicket("Transaction Cancelled!");
        }
    }

    public void confirmTicket() {
        // The same generated id fills all three transaction id slots: NSDL followed by the current
        // epoch milliseconds.
        String txnId = "NSDL" + System.currentTimeMillis();
        // The fixed pattern and Locale.US keep the digits and layout the same whatever the device
        // locale.
        String txnDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // This branch order mirrors onCreate: return first, then divyang, and otherwise the onward
        // booking alone.
        if (returnBooking != null) {
            AdvanceBookingNetworkUtil.ConfirmRtnSeatBookingAndroid(onwardBooking, returnBooking,
                    "SUCCESS", "NSDL", txnId, txnId, txnId, totalFare, "NSDL", "NSDL", txnDate, isCard,
                    new AdvanceBookingNetworkUtil.ConfirmRtnSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmRtnSeatBookingAndroidResponse body) {
                            // A null body counts as a failure. On success the same response is
                            // stored on both bookings before they are returned.
                            if (body != null) {
                                onwardBooking.setConfirmRtnSeatBookingAndroidResponse(body);
                                returnBooking.setConfirmRtnSeatBookingAndroidResponse(body);
                                takeBack();
                            } else {
                                takeBackWithError();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            takeBackWithError();
                        }
                    });
        } else if (divyangBooking != null) {
            // Divyang confirmation reuses the return-booking response type and setter.
            AdvanceBookingNetworkUtil.ConfirmDivyangRtnSeatBookingAndroid(onwardBooking, divyangBooking,
                    "SUCCESS", "NSDL", txnId, txnId, txnId, totalFare, "NSDL", "NSDL", txnDate, isCard,
                    new AdvanceBookingNetworkUtil.ConfirmDivyangRtnSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmRtnSeatBookingAndroidResponse body) {
                            if (body != null) {
                                onwardBooking.setConfirmRtnSeatBookingAndroidResponse(body);
                                divyangBooking.setConfirmRtnSeatBookingAndroidResponse(body);
                                takeBack();
                            } else {
                                takeBackWithError();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            takeBackWithError();
                        }
                    });
        } else {
            // For a single booking, only the onward booking is confirmed and updated.
            AdvanceBookingNetworkUtil.ConfirmAdvSeatBookingAndroid(onwardBooking,
                    "SUCCESS", "NSDL", txnId, txnId, txnId, totalFare, "NSDL", "NSDL", txnDate, isCard,
                    new AdvanceBookingNetworkUtil.ConfirmAdvSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmAdvSeatBookingAndroidResponse body) {
                            if (body != null) {
                                onwardBooking.setConfirmAdvSeatBookingAndroidResponse(body);
                                takeBack();
                            } else {
                                takeBackWithError();
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            // Network errors and empty replies take the same path: RESULT_CANCELED
                            // without the failure screen.
                            takeBackWithError();
                        }
                    });
        }
    }

    /**
     * Returns the updated bookings under the keys onCreate read them from, adding the return or
     * divyang booking only when present.
     */
    public void takeBack() {
        Intent intent = new Intent();
        intent.putExtra("BOOKING_ONWARD", onwardBooking);
        if (returnBooking != null) {
            intent.putExtra("BOOKING_RETURN", returnBooking);
        }
        if (divyangBooking != null) {
            intent.putExtra("BOOKING_DIVYANG", divyangBooking);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Cancels with no payload and no failure screen, leaving the caller to handle RESULT_CANCELED
     * on its own.
     */
    public void takeBackWithError() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Opens the failure screen, then cancels. The reference is appended to the description, for
     * example "Transaction Cancelled! |OB.Ref:R123" when rtcRefNo is R123.
     */
    public void failedTicket(String errorDescription) {
        Intent intent = new Intent(this, BillDeskFailtrans.class);
        intent.putExtra("textlang", textlang);
        intent.putExtra("errorDescription", errorDescription + " |OB.Ref:" + rtcRefNo);
        startActivity(intent);
        // The result is set before finish so that the caller's onActivityResult receives
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
