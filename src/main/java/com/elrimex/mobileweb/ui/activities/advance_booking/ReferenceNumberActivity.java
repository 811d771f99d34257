/*
 * Shows the reference number of a held booking, then either sends the user to an online payment
 * gateway or, for a zero-fare Divyang booking, confirms the ticket directly over the network.
 * onCreate reads the onward, return and Divyang helper bookings from the launching intent, starts
 * the Divyang detail uploads, and chooses which of the two submit buttons is visible. The regular
 * button runs pay, which opens the gateway activity chosen by the card code; the gateway's result
 * comes back through onActivityResult. The Divyang button runs confirmTicket, whose callbacks end
 * in takeConfirmBack or takeBackWithError. Both success paths forward the bookings to
 * BookingSuccessActivity in the same bundle layout.
 */
package com.elrimex.mobileweb.ui.activities.advance_booking;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.ConfirmAdvSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.ConfirmRtnSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.GetTotalFareDetailsOfTicketResponse;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.ui.activities.payment_gateway.AggreepayGateway;
import com.elrimex.mobileweb.ui.activities.payment_gateway.NSDL_PaymentGateway;
import com.elrimex.mobileweb.ui.activities.payment_gateway.PaytmPaymentGateway;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.AdvanceBookingNetworkUtil;

public class ReferenceNumberActivity extends BaseNavigationDrawerActivity {

    /**
     * Read from the BOOKING_ONWARD extra in onCreate. Its search params decide the Divyang mode,
     * the display language and the confirmation path, so the launching intent must supply it.
     */
    Booking onwardBooking;
    /**
     * Set only when the intent carries BOOKING_RETURN, and replaced by the confirmed copy a
     * payment gateway returns. When non-null it is forwarded to every next screen.
     */
    Booking returnBooking;
    /**
     * Set only when the Divyang mode is "Divyang with Helper". It holds the helper's booking,
     * which is uploaded, shown and confirmed alongside the onward one.
     */
    Booking divyangBooking;
    /**
     * Progress dialog owned by showProgressDialog and hideProgressDialog, separate from the shared
     * CustomisedProgressDialog used by the payment and confirmation flows.
     */
    ProgressDialog seatBlockingProgressDialog;
    TextView title,text_up,text_down;
    /**
     * Trimmed language name from the onward search params. "gujarati", in any case, switches the
     * texts to the ob_ strings, and the value is passed on to every screen opened from here.
     */
    String textlang;
    Button nextbtn;
    Button nextbtnDiv;

    /**
     * Fare as text, compared literally with "0.0" to detect a free Divyang booking, so "0.0"
     * matches while "0" or "0.00" do not. A null value makes onBookingConfirmed open no gateway.
     */
    private String totalFare;
    private String paymentMode;
    /**
     * Card code read from the "iscard" extra but forwarded under "isCard". onBookingConfirmed
     * selects the gateway by its exact value, and the confirm calls in confirmTicket also receive
     * it.
     */
    private String isCard;

    /**
     * Request code shared by all gateway activities, so onActivityResult handles their results the
     * same way.
     */
    public static final int PAYMENT_CODE = 26;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_reference_number);
        title = (TextView) findViewById(R.id.header_text);
        text_up=(TextView)findViewById(R.id.text_up);
        text_down=(TextView)findViewById(R.id.text_bottom);
        nextbtn=(Button) findViewById(R.id.submitBtn);
        nextbtnDiv=(Button) findViewById(R.id.submitBtnDivyang);

        //get booking details from intent
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        onwardBooking = (Booking) b.getSerializable("BOOKING_ONWARD");
        // Only the "Divyang with Helper" mode carries a second booking. These equalsIgnoreCase
        // calls assume getDivyangBooking returns a non-null mode string.
        if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            divyangBooking = (Booking) b.getSerializable("BOOKING_DIVYANG");
        }
        totalFare = b.getString("totalFare", null);
        paymentMode = b.getString("paymentMode", null);
        isCard=b.getString("iscard", null);
     // Plain Divyang shows the Divyang button whatever the fare. For any mode other than the two
     // Divyang modes, neither visibility is changed here, so the layout's own settings decide
     // which button shows.
     if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")) {
         insertDivyangDetails(onwardBooking);
         nextbtnDiv.setVisibility(View.VISIBLE);
         nextbtn.setVisibility(View.GONE);
        }
     else if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
         // Both uploads start here, before the user taps anything. Their success results are
         // ignored and only errors are surfaced.
         insertDivyangDetails(onwardBooking);
         insertDivyangHelperDetails(divyangBooking);
         // With a helper, a fare of exactly "0.0" goes through the direct Divyang confirmation;
         // any other fare goes through the payment gateway button.
         if(totalFare.equalsIgnoreCase("0.0")) {
             nextbtnDiv.setVisibility(View.VISIBLE);
             nextbtn.setVisibility(View.GONE);
         }
         else{
             nextbtnDiv.setVisibility(View.GONE);
             nextbtn.setVisibility(View.VISIBLE);
         }

     }

        textlang = onwardBooking.getSearchParams().getTextlanguage().trim();
        if (textlang.equalsIgnoreCase("gujarati")) {
            title.setText(R.string.ob_make_pay);
            text_up.setText(R.string.ob_text_up);
            text_down.setText(R.string.ob_text_down);
            nextbtn.setText(R.string.ob_btn_cnfrm);
            nextbtnDiv.setText(R.string.ob_btn_cnfrm);
        }

        // The reference number field is written up to three times, in order: onward, then return,
        // then helper, so the last booking with temporary details wins. For example, when both
        // onward and return details are present, the return reference number is the one shown.
        if (onwardBooking.getSaveBookingDetailsTemporary() != null) {
            TextView onwardJourneyTxt = findViewById(R.id.onwardJourney);
            onwardJourneyTxt.setText(onwardBooking.getSaveBookingDetailsTemporary().getRtcRefNo());
        }

        if (b.containsKey("BOOKING_RETURN")) {
            returnBooking = (Booking) b.getSerializable("BOOKING_RETURN");
            if (returnBooking.getSaveReturnBookingDetailsTemporary() != null) {
                TextView onwardJourneyTxt = findViewById(R.id.onwardJourney);
                onwardJourneyTxt.setText(returnBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo());
            }
        }

        if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            if (divyangBooking.getSaveReturnBookingDetailsTemporary() != null) {
                TextView onwardJourneyTxt = findViewById(R.id.onwardJourney);
                onwardJourneyTxt.setText(divyangBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo());
            }
        }

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });

        nextbtnDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Confirms directly only when the fare text is "0.0" and the mode is one of
                    // the two Divyang modes; otherwise the tap does nothing. The shared dialog is
                    // shown first so that confirmTicket's callbacks have a dialog to stop.
                    if (totalFare.equalsIgnoreCase("0.0")  && (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang") || (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")))) {
                        CustomisedProgressDialog.SHOW_CUST_DIA(ReferenceNumberActivity.this, "Please wait Confirming Ticket...");
                        confirmTicket();
                    }
            }
        });
    }

    /**
     * Starts the gateway activity that matches isCard. Each intent gets the same extras: language,
     * onward booking, the return and helper bookings when present, fare and card code. All are
     * started with PAYMENT_CODE, so their results land in onActivityResult. A value matching no
     * branch starts no activity, and isCard must be non-null once totalFare is set.
     */
    public void onBookingConfirmed() {

        // Without a fare, no gateway is opened.
        if (totalFare == null)
            return;

        if (isCard.equalsIgnoreCase("724")) { //nsdl
            Intent nsdlPaymentGatewayIntent = new Intent(this, NSDL_PaymentGateway.class);
            nsdlPaymentGatewayIntent.putExtra("textlang",textlang);

            nsdlPaymentGatewayIntent.putExtra("BOOKING_ONWARD", onwardBooking);
            if (returnBooking != null) {
                nsdlPaymentGatewayIntent.putExtra("BOOKING_RETURN", returnBooking);
            }
            if (divyangBooking != null) {
                nsdlPaymentGatewayIntent.putExtra("BOOKING_DIVYANG", divyangBooking);
            }

            nsdlPaymentGatewayIntent.putExtra("totalFare", totalFare);
            nsdlPaymentGatewayIntent.putExtra("isCard", isCard);

            startActivityForResult(nsdlPaymentGatewayIntent, PAYMENT_CODE);
        }
        else if (isCard.equalsIgnoreCase("733")) {//PAYTM
            Intent nsdlPaymentGatewayIntent = new Intent(this, PaytmPaymentGateway.class);
            nsdlPaymentGatewayIntent.putExtra("textlang",textlang);

            nsdlPaymentGatewayIntent.putExtra("BOOKING_ONWARD", onwardBooking);
            if (returnBooking != null) {
                nsdlPaymentGatewayIntent.putExtra("BOOKING_RETURN", returnBooking);
            }

            if(divyangBooking != null)
            {
                nsdlPaymentGatewayIntent.putExtra("BOOKING_DIVYANG", divyangBooking);
            }

            nsdlPaymentGatewayIntent.putExtra("totalFare", totalFare);
            nsdlPaymentGatewayIntent.putExtra("isCard", isCard);

            startActivityForResult(nsdlPaymentGatewayIntent, PAYMENT_CODE);
        }
        else if(isCard.equalsIgnoreCase("721")){
            Intent aggreePay = new Intent(this, AggreepayGateway.class);
            aggreePay.putExtra("textlang",textlang);

            aggreePay.putExtra("BOOKING_ONWARD", onwardBooking);
            if (returnBooking != null) {
                aggreePay.putExtra("BOOKING_RETURN", returnBooking);
            }
            if (divyangBooking != null) {
                aggreePay.putExtra("BOOKING_DIVYANG", divyangBooking);
            }

            aggreePay.putExtra("totalFare", totalFare);
            aggreePay.putExtra("isCard", isCard);

            startActivityForResult(aggreePay, PAYMENT_CODE);


        }else if(isCard.equalsIgnoreCase("744")) {
            Toast.makeText(this,"Axis Bank Check",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Accepts a gateway result only if it carries confirmed bookings. With a return booking, both
     * copies need a ConfirmRtnSeatBookingAndroidResponse; the helper case needs the same on both
     * copies; a single booking needs a ConfirmAdvSeatBookingAndroidResponse. A failed check stops
     * the dialog and keeps this screen. A passed check replaces the fields with the returned
     * copies and opens the success screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PAYMENT_CODE) {
            if (resultCode == RESULT_OK) {

                // On RESULT_OK, data and its extras must be non-null because they are read
                // directly.
                Booking tempOnwardBooking = (Booking) data.getExtras().getSerializable("BOOKING_ONWARD");

                if (tempOnwardBooking == null) {
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    return;
                }

                // BOOKING_RETURN is tested before BOOKING_DIVYANG, so a result carrying both is
                // judged by the return pair alone.
                if (data.getExtras().containsKey("BOOKING_RETURN")) {
                    Booking tempReturnBooking = (Booking) data.getExtras().getSerializable("BOOKING_RETURN");

                    if (tempOnwardBooking.getConfirmRtnSeatBookingAndroidResponse() == null || tempReturnBooking.getConfirmRtnSeatBookingAndroidResponse() == null) {
                        Log.d("No Luck", "No Luck");
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        return;
                    } else {
                        // Fields are replaced only after both checks pass, so a rejected result
                        // leaves the bookings read in onCreate intact.
                        onwardBooking = tempOnwardBooking;
                        returnBooking = tempReturnBooking;
                    }
                }

                else if (data.getExtras().containsKey("BOOKING_DIVYANG")) {
                    Booking tempDivyangBooking = (Booking) data.getExtras().getSerializable("BOOKING_DIVYANG");
                    if (tempOnwardBooking.getConfirmRtnSeatBookingAndroidResponse() == null || tempDivyangBooking.getConfirmRtnSeatBookingAndroidResponse() == null) {
                        Log.d("No Luck", "No Luck");
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        return;
                    } else {
                        onwardBooking = tempOnwardBooking;
                        divyangBooking = tempDivyangBooking;
                    }
                }
                else {

                    if (tempOnwardBooking.getConfirmAdvSeatBookingAndroidResponse() == null) {
                        Log.d("No Luck", "No Luck");
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        return;
                    } else {
                        onwardBooking = tempOnwardBooking;
                    }
                }

                CustomisedProgressDialog.STOP_CUST_DIA();

                //open booking success screen
                Bundle bundle = new Bundle();
                // Same bundle layout as takeConfirmBack: the language plus each booking that is
                // present.
                bundle.putString("textlang", textlang);
                bundle.putSerializable("BOOKING_ONWARD", onwardBooking);
                if (returnBooking != null) {
                    bundle.putSerializable("BOOKING_RETURN", returnBooking);
                }

                if (divyangBooking != null) {
                    bundle.putSerializable("BOOKING_DIVYANG", divyangBooking);
                }

                ActivityUtil.openNewActivity(ReferenceNumberActivity.this, BookingSuccessActivity.class, bundle);
            } else if (resultCode == RESULT_CANCELED) {
                CustomisedProgressDialog.STOP_CUST_DIA();
            }
        }
    }

    /**
     * Shows the shared dialog before delegating so it covers the wait for the gateway.
     * onActivityResult stops it when a result arrives.
     */
    public void pay() {

        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait Confirming Ticket...");

        onBookingConfirmed();
    }

    /**
     * Returns early while a dialog is already showing, so repeated calls never stack two dialogs.
     * The dialog cannot be cancelled by the user and is closed only through hideProgressDialog.
     */
    public void showProgressDialog() {
        if (seatBlockingProgressDialog != null && seatBlockingProgressDialog.isShowing())
            return;

        seatBlockingProgressDialog = new ProgressDialog(this);
        seatBlockingProgressDialog.setCancelable(false);
        seatBlockingProgressDialog.setTitle("Confirming Ticket...");
        seatBlockingProgressDialog.setMessage("Please wait...");
        seatBlockingProgressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already closed.
     */
    public void hideProgressDialog() {
        if (seatBlockingProgressDialog != null && seatBlockingProgressDialog.isShowing())
            seatBlockingProgressDialog.dismiss();
    }

   /**
    * Sends the Divyang passenger's details for the given booking. The fare response on success is
    * not used; on error the shared dialog is stopped and the exception is shown as a toast.
    */
   public void insertDivyangDetails(Booking booking){


        AdvanceBookingNetworkUtil.InsertDivyangInformations(booking, new AdvanceBookingNetworkUtil.InsertDivyangInformationsCallback() {
            @Override
            public void onSuccess(GetTotalFareDetailsOfTicketResponse responseModel) {

            }

            @Override
            public void onError(Exception ex) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(ReferenceNumberActivity.this, ex);
            }
        });
    }

    /**
     * Works like insertDivyangDetails, but sends the helper booking through the helper endpoint
     * and callback.
     */
    public void insertDivyangHelperDetails(Booking booking){


        AdvanceBookingNetworkUtil.InsertDivyangHelperInformations(booking, new AdvanceBookingNetworkUtil.InsertDivyangHelperInformationsCallback() {
            @Override
            public void onSuccess(GetTotalFareDetailsOfTicketResponse responseModel) {

            }

            @Override
            public void onError(Exception ex) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(ReferenceNumberActivity.this, ex);
            }
        });
    }

    /**
     * Replaces the default back action with a confirmation. YES opens HomeActivity with the
     * language and finishes this screen; NO has no listener, so it only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.CustomDialogTheme);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(ReferenceNumberActivity.this, HomeActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("textlang", textlang);
                intent.putExtras(bundle);

                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("NO", null);
        builder.setMessage("Going back will discard your booking. Do you want to continue?");
        builder.setTitle("ELRIMEX");
        builder.show();
    }


    /**
     * Confirms a zero-fare Divyang booking without a gateway. When a return booking is present it
     * only logs. With a helper it confirms the onward and helper bookings together; for plain
     * Divyang it confirms the onward booking alone. A non-null response is stored and
     * takeConfirmBack opens the success screen. A null response or an error leads to
     * takeBackWithError, and the error path also stops the dialog and shows a toast.
     */
    public void confirmTicket() {

        String TRANSACTION_STATUS = "STATUS";

        Log.d("TRANS STATUS", TRANSACTION_STATUS);
        String RESPONSE = "STATUS"+"||"+"ORDERID"+"||"+"MID"+"||"+"TXN101420222000"+"||"+"TXNAMOUNT"+"||"+"PAYMENTMODE"+"||"+"CURRENCY"+"||"+"TXNDATE"+"||"+"RESPMSG"+"||"+"BANKTXNID";
        Log.d("Response PAYMENTSUCCES", RESPONSE);

        if (returnBooking != null) {
            Log.d("returnBooking", "7");
        }
        else if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            // Nothing is sent when there is no helper booking.
            if (divyangBooking != null) {
                AdvanceBookingNetworkUtil.ConfirmDivyangRtnSeatBookingAndroid(onwardBooking, divyangBooking,
                        "STATUS", "RESPCODE", "TXN101420222000", "BANKTXNID", "TXN101420222000", "TXNAMOUNT",
                        "PAYMENTMODE", "MOREINFO", "TXNDATE", isCard,
                        new AdvanceBookingNetworkUtil.ConfirmDivyangRtnSeatBookingAndroidCallback() {
                            @Override
                            public void onSuccess(ConfirmRtnSeatBookingAndroidResponse responseModel) {
                                if (responseModel != null) {
                                    // The one response object is stored on both bookings, so the
                                    // success screen reads the same confirmation from either.
                                    onwardBooking.setConfirmRtnSeatBookingAndroidResponse(responseModel);
                                    divyangBooking.setConfirmRtnSeatBookingAndroidResponse(responseModel);

                                    takeConfirmBack();
                                } else {
                                    Log.d("5", "5");
                                    takeBackWithError();
                                }
                            }

                            @Override
                            public void onError(Exception ex) {
                                Log.d("6","6");
                                CustomisedProgressDialog.STOP_CUST_DIA();
                                ActivityUtil.showErrorToast(ReferenceNumberActivity.this, ex);
                                takeBackWithError();
                            }
                        });
            }
        }
        else if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")) {
            //confirm onward booking for Divyang only
            AdvanceBookingNetworkUtil.ConfirmAdvDivyangSeatBookingAndroid(onwardBooking,
                    "STATUS", "RESPCODE", "TXN101420222000", "BANKTXNID", "TXN101420222000", "TXNAMOUNT",
                    "PAYMENTMODE", "MOREINFO", "TXNDATE", isCard,
                    new AdvanceBookingNetworkUtil.ConfirmAdvDivyangSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmAdvSeatBookingAndroidResponse responseModel) {

                            if (responseModel != null) {
                                // Only the onward booking is updated, the same single-booking
                                // shape that onActivityResult checks for.
                                onwardBooking.setConfirmAdvSeatBookingAndroidResponse(responseModel);
                                takeConfirmBack();
                            } else {
                                Log.d("7","7");
                                takeBackWithError();
                            }
                        }

                        @Override
                        public void onError(Exception ex) {
                            Log.d("8","8");
                            CustomisedProgressDialog.STOP_CUST_DIA();
                            ActivityUtil.showErrorToast(ReferenceNumberActivity.this, ex);
                            takeBackWithError();
                        }
                    });
        }
    }

    /**
     * Stops the shared dialog and opens BookingSuccessActivity with the language and every booking
     * that is present.
     */
    public void takeConfirmBack() {
        CustomisedProgressDialog.STOP_CUST_DIA();


        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        bundle.putSerializable("BOOKING_ONWARD", onwardBooking);
        if (returnBooking != null) {
            bundle.putSerializable("BOOKING_RETURN", returnBooking);
        }
        if (divyangBooking != null) {
            bundle.putSerializable("BOOKING_DIVYANG", divyangBooking);
        }

        ActivityUtil.openNewActivity(ReferenceNumberActivity.this, BookingSuccessActivity.class, bundle);
        CustomisedProgressDialog.STOP_CUST_DIA();
    }

    /**
     * Follows a failed confirmation. It opens HomeActivity without the language extra and finishes
     * this screen, so back navigation no longer returns to this booking.
     */
    public void takeBackWithError() {
        //go back to home screen
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }


}
