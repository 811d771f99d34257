/*
 * Reads one or more Booking objects and fare values from the launching intent, shows the booking's
 * reference number, and gates confirmation behind a terms checkbox and a six-box OTP fetched from
 * the server for the passenger's phone. A paid booking is handed to one of several payment screens
 * chosen by the isCard code and comes back through onActivityResult. A zero-fare divyang booking
 * is instead confirmed directly through AdvanceBookingNetworkUtil in confirmTicket. Both routes
 * end by passing the bookings to PackageSuccessActivity, or fall back to HomeActivity. The booking
 * fields and otpRecieved are shared between the UI listeners and asynchronous network callbacks,
 * which overwrite them with confirmed copies.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.AdvanceBookingNetworkUtil;

public class PackageReferenceActivity extends BaseNavigationDrawerActivity {

    TextView title, text_up, text_down;
    /**
     * onwardBooking is always read from the intent. returnBooking is read only when BOOKING_RETURN
     * is present, and divyangBooking only for the Divyang with Helper category, so either may stay
     * null; each later use is guarded by a null check or by that same category test.
     */
    Booking onwardBooking, returnBooking, divyangBooking;
    /**
     * Created only by showProgressDialog and kept so that a second call can see a dialog is
     * already showing instead of stacking another one.
     */
    ProgressDialog seatBlockingProgressDialog;
    /**
     * Request code passed to every startActivityForResult here; onActivityResult ignores results
     * carrying any other code.
     */
    public static final int PAYMENT_CODE = 26;
    Button nextbtn,nextbtnDiv;
    /**
     * Copied from the extras and null when a key is missing. totalFare is compared as text against
     * "0.0" and parsed as a double when a payment screen is opened, and isCard picks which payment
     * screen opens.
     */
    private String totalFare, paymentMode, isCard;
    String textlang;

    /**
     * Written by the getPackageBookingOTP callback and set back to null on error; verifyOtp
     * compares against it, so any entry is rejected until the server has answered.
     */
    String otpRecieved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_reference);
        title = (TextView) findViewById(R.id.header_text);
        text_up = (TextView) findViewById(R.id.text_up);
        text_down = (TextView) findViewById(R.id.text_bottom);
        nextbtn = (Button)findViewById(R.id.submitBtn);
        nextbtnDiv = (Button)findViewById(R.id.submitBtnDivyang);

        // The extras must be present and must hold BOOKING_ONWARD with search params, since the
        // lines below dereference them without checks.
        Bundle bundle = getIntent().getExtras();

        onwardBooking = (Booking) bundle.getSerializable("BOOKING_ONWARD");

        // The helper booking is read only for this exact category (case ignored); for every other
        // category divyangBooking stays null.
        if(onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
            divyangBooking = (Booking) bundle.getSerializable("BOOKING_DIVYANG");
        }

        // The two-argument getString returns null for a missing key instead of throwing.
        totalFare=bundle.getString("totalFare",null);
        paymentMode=bundle.getString("paymentMode",null);
        isCard = bundle.getString("iscard",null);


        // Button choice: Divyang always shows the divyang button. Divyang with Helper shows it
        // only when totalFare is exactly the text "0.0", so "0" or "0.00" would show the normal
        // pay button instead. Any other category keeps the layout's default visibility for both
        // buttons.
        if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")) {

            // Sends the divyang details to the server as soon as the screen opens; the success
            // response is ignored and only errors are shown.
            insertDivyangDetails(onwardBooking);

            nextbtnDiv.setVisibility(View.VISIBLE);
            nextbtn.setVisibility(View.GONE);

        } else if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {

            insertDivyangDetails(onwardBooking);
            insertDivyangHelperDetails(divyangBooking);

            if (totalFare.equalsIgnoreCase("0.0")) {

                nextbtnDiv.setVisibility(View.VISIBLE);
                nextbtn.setVisibility(View.GONE);
            } else {
                nextbtnDiv.setVisibility(View.GONE);
                nextbtn.setVisibility(View.VISIBLE);
            }
        }

        // Only "gujarati" swaps the screen texts, otherwise the layout strings stay; the same
        // value is forwarded to every screen opened from here.
        textlang = onwardBooking.getSearchParams().getTextlanguage().trim();
        if (textlang.equalsIgnoreCase("gujarati")) {
            title.setText(R.string.ob_make_pay);
            text_up.setText(R.string.ob_text_up);
            text_down.setText(R.string.ob_text_down);
            nextbtn.setText(R.string.ob_btn_cnfrm);
            nextbtnDiv.setText(R.string.ob_btn_cnfrm);
        }

        // The same onwardJourney view may be written up to three times and the last write wins, so
        // a helper booking's reference replaces a return reference, which in turn replaces the
        // onward one.
        if (onwardBooking.getSaveBookingDetailsTemporary() != null) {
            TextView onwardJourney = (TextView) findViewById(R.id.onwardJourney);
            onwardJourney.setText(onwardBooking.getSaveBookingDetailsTemporary().getRtcRefNo());
        }
        if (bundle.containsKey("BOOKING_RETURN")) {
            returnBooking = (Booking) bundle.getSerializable("BOOKING_RETURN");
            if (returnBooking.getSaveReturnBookingDetailsTemporary() != null) {
                TextView onwardJourney = (TextView) findViewById(R.id.onwardJourney);
                onwardJourney.setText(returnBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo());
            }
        }
        if(onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper") && divyangBooking.getSaveReturnBookingDetailsTemporary() != null){
            TextView onwardJourney = (TextView) findViewById(R.id.onwardJourney);
            onwardJourney.setText(divyangBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo());
        }

        // Shows the progress dialog, then routes to a payment screen by isCard.
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pay();
            }
        });

        nextbtnDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeats the fare and category test so this button confirms a ticket only on the
                // zero-fare divyang path; in every other case a tap does nothing.
                if (totalFare.equalsIgnoreCase("0.0") && (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang") || onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper"))) {

                    CustomisedProgressDialog.SHOW_CUST_DIA(PackageReferenceActivity.this, "Please wait Confirming Ticket...");
                    confirmTicket();
                }
            }
        });


        CheckBox termsCheckbox = findViewById(R.id.termsCheckbox);
        LinearLayout otpBoxLayout = findViewById(R.id.otpBoxLayout);
        TextView otpLabel = findViewById(R.id.otpLabel);

        termsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Disabling the box once it is checked means the OTP request below is sent
                    // only once for this screen.
                    termsCheckbox.setEnabled(false);
                    otpBoxLayout.setVisibility(View.VISIBLE);
                    otpLabel.setVisibility(View.VISIBLE);

                    getPackageBookingOTP();
                } else {
                    Toast.makeText(getApplicationContext(),"Please agree to the Terms & Conditions",Toast.LENGTH_SHORT).show();
                }
            }
        });


        TextView viewTerms = findViewById(R.id.viewTerms);
        viewTerms.setOnClickListener(v -> {
            // Opened with ACTION_VIEW, so whichever installed app handles web links shows the
            // terms.
            String url = "https://drive.google.com/file/d/1F0IUrIiI7fZm7vkbM0mLoOUZJR97Smbo/view";

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            v.getContext().startActivity(i);
        });


        // Box order is digit order; the concatenation below reads them in this sequence.
        EditText[] otpBoxes = new EditText[]{
                findViewById(R.id.otp1),
                findViewById(R.id.otp2),
                findViewById(R.id.otp3),
                findViewById(R.id.otp4),
                findViewById(R.id.otp5),
                findViewById(R.id.otp6)
        };

        // TextWatcher for each EditText
        for (int i = 0; i < otpBoxes.length; i++) {
            // Copied into a final local so each anonymous watcher keeps its own box position.
            final int currentIndex = i;
            otpBoxes[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A single character moves focus to the next box; the last box (index 5) has
                    // no next one, so focus stays there.
                    if (s.length() == 1) {
                        if (currentIndex < otpBoxes.length - 1) {
                            otpBoxes[currentIndex + 1].requestFocus();
                        }
                    }

                    // Check if all boxes are filled
                    if (allFieldsFilled()) {
                        // Joins the six boxes in order, so entries 1,2,3,4,5,6 give "123456". This
                        // runs on every text change once all boxes are non-empty, so editing an
                        // already filled box checks the code again.
                        StringBuilder otp = new StringBuilder();
                        for (EditText box : otpBoxes) {
                            otp.append(box.getText().toString());
                        }
                        verifyOtp(otp.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {}
            });
        }
    }



    /**
     * Looks the six boxes up again by id instead of reusing the array built in onCreate. Because
     * of trim, a box holding only whitespace counts as empty.
     */
    private boolean allFieldsFilled() {
        EditText[] otpBoxes = new EditText[]{
                findViewById(R.id.otp1), findViewById(R.id.otp2), findViewById(R.id.otp3),
                findViewById(R.id.otp4), findViewById(R.id.otp5), findViewById(R.id.otp6)
        };

        for (EditText editText : otpBoxes) {
            if (editText.getText().toString().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private void verifyOtp(String enteredOtp) {
        // Needs an exact, case-sensitive match with the server value. On success the OTP views are
        // hidden and nextbtn is enabled; on failure the boxes keep their contents.
        if (otpRecieved != null && enteredOtp.equals(otpRecieved)) {
            // OTP success
            Toast.makeText(this, "OTP Verified Successfully!", Toast.LENGTH_LONG).show();
            LinearLayout otpBoxLayout = findViewById(R.id.otpBoxLayout);
            TextView otpLabel = findViewById(R.id.otpLabel);

            otpBoxLayout.setVisibility(View.GONE);
            otpLabel.setVisibility(View.GONE);

            nextbtn.setClickable(true);
            nextbtn.setEnabled(true);
        } else {
            Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
        }
    }





    /**
     * Called from pay after the dialog is shown. With no totalFare it returns without opening any
     * screen.
     */
    public void onBookingConfirmed() {
        if (totalFare == null) {
            return;
        }
        // isCard is compared as text against four codes. A value matching none of them opens
        // nothing.
        if (isCard.equalsIgnoreCase("724")){

            double dummyTicket_price = 0.0;

            // For package id 2 the package's fare-details total is added to totalFare before the
            // payment screen is opened.
            if (onwardBooking.getSearchParams().getPackageDetails().getTripSelected().getPackageId() == 2) {
                dummyTicket_price = onwardBooking.getSearchParams().getPackageDetails().getFareDetails().getTotalAmount();
            }


            Intent intent = new Intent(PackageReferenceActivity.this, NSDL_PaymentGateway.class);
            intent.putExtra("textlang", textlang);
            intent.putExtra("BOOKING_ONWARD", onwardBooking);
            if (returnBooking != null) {
                intent.putExtra("BOOKING_RETURN", returnBooking);
            }

            // Each part is cut to an int before the sum, so a package amount of 150.75 and
            // totalFare "300.5" give 150 + 300, sent as "450". A totalFare that is not numeric
            // throws NumberFormatException.
            intent.putExtra("totalFare","" + ((int) dummyTicket_price + (int) Double.parseDouble(totalFare)));
            intent.putExtra("isCard",isCard);


            startActivityForResult(intent, PAYMENT_CODE);

        }

        else if (isCard.equalsIgnoreCase("733")) {


            double dummyTicket_price = 0.0;

            if (onwardBooking.getSearchParams().getPackageDetails().getTripSelected().getPackageId() == 2) {
                dummyTicket_price = onwardBooking.getSearchParams().getPackageDetails().getFareDetails().getTotalAmount();
            }

            // Of the four branches, this one also forwards the divyang booking to the payment
            // screen.
            Intent intent = new Intent(PackageReferenceActivity.this, PackagePaymentScreen.class);
            intent.putExtra("textlang", textlang);
            intent.putExtra("BOOKING_ONWARD", onwardBooking);
            if (returnBooking != null) {
                intent.putExtra("BOOKING_RETURN", returnBooking);
            }

            if (divyangBooking != null) {
                intent.putExtra("BOOKING_DIVYANG", divyangBooking);
            }

            intent.putExtra("totalFare","" + ((int) dummyTicket_price + (int) Double.parseDouble(totalFare)));
            intent.putExtra("isCard",isCard);


            startActivityForResult(intent, PAYMENT_CODE);



        } else if(isCard.equalsIgnoreCase("721")) {

            Intent intent = new Intent(PackageReferenceActivity.this, AggreepayGateway.class);
            intent.putExtra("textlang", textlang);
            intent.putExtra("BOOKING_ONWARD", onwardBooking);
            if (returnBooking != null) {
                intent.putExtra("BOOKING_RETURN", returnBooking);
            }

            // This code forwards totalFare unchanged, with no package amount added, and sends no
            // divyang booking.
            intent.putExtra("totalFare",totalFare);
            intent.putExtra("isCard",isCard);

            startActivityForResult(intent, PAYMENT_CODE);
        }
        else if(isCard.equalsIgnoreCase("744")) {

            // This code only shows a toast; no payment screen is opened and the progress dialog is
            // left to the caller.
            Toast.makeText(this,"Axis Bank Check",Toast.LENGTH_SHORT).show();

        }


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The keys in the returned bundle decide which confirmation response must be present:
        // BOOKING_RETURN is tested before BOOKING_DIVYANG, and otherwise the onward booking alone
        // must carry an advance confirmation.
        if (requestCode == PAYMENT_CODE) {
            if (resultCode == RESULT_OK) {

                // When resultCode is RESULT_OK, data and its extras must be present, since they
                // are dereferenced here without checks.
                Booking onwardBookingTemp = (Booking) data.getExtras().getSerializable("BOOKING_ONWARD");

                // With no onward booking in the result, the dialog is stopped and this screen
                // stays open.
                if (onwardBookingTemp == null) {
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    return;
                }
                if (data.getExtras().containsKey("BOOKING_RETURN")) {

                    Booking returnbookingtemp = (Booking) data.getExtras().getSerializable("BOOKING_RETURN");
                    if (onwardBookingTemp.getConfirmRtnSeatBookingAndroidResponse() != null &&
                            returnbookingtemp.getConfirmRtnSeatBookingAndroidResponse() != null) {

                        // The fields are replaced only after both responses are present, so a
                        // partial result never overwrites the bookings held here.
                        onwardBooking = onwardBookingTemp;
                        returnBooking = returnbookingtemp;
                    } else {
                        Log.d("No Luck", "No Luck");
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        return;
                    }
                } else if (data.getExtras().containsKey("BOOKING_DIVYANG")) {

                    Booking divyangbookingtemp = (Booking) data.getExtras().getSerializable("BOOKING_DIVYANG");
                    if (onwardBookingTemp.getConfirmRtnSeatBookingAndroidResponse() != null &&
                            divyangbookingtemp.getConfirmRtnSeatBookingAndroidResponse() != null) {

                        onwardBooking = onwardBookingTemp;
                        divyangBooking = divyangbookingtemp;
                    } else {
                        Log.d("No Luck", "No Luck");
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        return;
                    }
                } else {

                    // A single booking is expected to carry the advance response, while the paired
                    // cases above check the return-type response.
                    if (onwardBookingTemp.getConfirmAdvSeatBookingAndroidResponse() != null
                    ) {
                        onwardBooking = onwardBookingTemp;
                    } else {
                        Log.d("No Luck", "No Luck");
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        return;
                    }
                }


                // From here on the flow matches takeConfirmBack: the dialog is stopped and the
                // current bookings are bundled for the success screen.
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
                ActivityUtil.openNewActivity(PackageReferenceActivity.this, PackageSuccessActivity.class, bundle);
            } else if (resultCode == RESULT_CANCELED) {

                // A cancelled payment only hides the dialog, so the user stays here and can tap
                // pay again.
                CustomisedProgressDialog.STOP_CUST_DIA();
            }
        }


    }


    public void pay() {

        // The dialog is shown before routing; onActivityResult or a payment branch is then
        // responsible for stopping it.
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait Confirming Ticket...");
        onBookingConfirmed();
    }

    public void showProgressDialog() {
        // A dialog that is already showing is left as it is, so repeated calls create only one.
        if (seatBlockingProgressDialog != null && seatBlockingProgressDialog.isShowing()) {
            return;
        }
        seatBlockingProgressDialog = new ProgressDialog(PackageReferenceActivity.this);
        seatBlockingProgressDialog.setCancelable(false);
        //Set Progress Dialog Title
        seatBlockingProgressDialog.setTitle("Confirming Ticket...");
        //Set Progress Dialog Message
        seatBlockingProgressDialog.setMessage("Please wait...");
        seatBlockingProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Safe to call when no dialog was ever created, since the null check skips it.
        if (seatBlockingProgressDialog != null && seatBlockingProgressDialog.isShowing()) {
            seatBlockingProgressDialog.dismiss();
        }
    }

    /**
     * Fire-and-forget upload of the divyang details: the caller does not wait, success does
     * nothing, and an error stops the shared dialog and shows a toast.
     */
    public void insertDivyangDetails(Booking currentBooking) {

        AdvanceBookingNetworkUtil.InsertDivyangInformations(currentBooking, new AdvanceBookingNetworkUtil.InsertDivyangInformationsCallback() {
            @Override
            public void onError(Exception e) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(PackageReferenceActivity.this, e);
            }

            @Override
            public void onSuccess(GetTotalFareDetailsOfTicketResponse getTotalFareDetailsOfTicketResponse) {

            }
        });
    }

    /**
     * Same pattern as insertDivyangDetails, for the helper booking; it is called only when
     * divyangBooking has been read from the intent.
     */
    public void insertDivyangHelperDetails(Booking currentBooking) {

        AdvanceBookingNetworkUtil.InsertDivyangHelperInformations(currentBooking, new AdvanceBookingNetworkUtil.InsertDivyangHelperInformationsCallback() {
            @Override
            public void onError(Exception e) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(PackageReferenceActivity.this, e);
            }

            @Override
            public void onSuccess(GetTotalFareDetailsOfTicketResponse getTotalFareDetailsOfTicketResponse) {

            }
        });
    }



    public void getPackageBookingOTP(){
        // The code is requested for the phone number in the onward booking's passenger info. The
        // result arrives later through the callback, so verifyOtp may run before otpRecieved is
        // set.
        AdvanceBookingNetworkUtil.getOTPForPackageBooking(onwardBooking.getPassengerInfo().getPhone(), new AdvanceBookingNetworkUtil.GetOTPInfo() {
            @Override
            public void onSuccess(String otp) {
                otpRecieved = otp;
            }

            @Override
            public void onError(Exception e) {

                // On failure otpRecieved is set back to null so an old code cannot verify, and the
                // error is shown.
                CustomisedProgressDialog.STOP_CUST_DIA();
                otpRecieved = null;
                ActivityUtil.showErrorToast(PackageReferenceActivity.this, e);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back does not leave at once; it asks first. YES opens HomeActivity with the language and
        // finishes this screen, while NO only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(PackageReferenceActivity.this, HomeActivity.class);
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
     * Confirms a zero-fare booking without a payment screen. Most of the values passed are the
     * literal names of their own variables, and TRANASTION_ID fills two argument positions in each
     * call.
     */
    public void confirmTicket() {
        // Zero-fare divyang bookings are confirmed with placeholder transaction values
        String STATUS = "STATUS";
        String ORDERID = "ORDERID";
        String MID = "MID";
        String TRANASTION_ID = "TXN101420222000";
        String TXNAMOUNT = "TXNAMOUNT";
        String PAYMENTMODE = "PAYMENTMODE";
        String CURRENCY = "CURRENCY";
        String TXNDATE = "TXNDATE";
        String RESPMSG = "RESPMSG";
        String BANKTXNID = "BANKTXNID";
        String RESPCODE = "RESPCODE";
        String MOREINFO = "MOREINFO";
        Log.d("TRANS STATUS", STATUS);
        Log.d("Response PAYMENTSUCCES", STATUS + "||" + ORDERID + "||" + MID + "||" + TRANASTION_ID + "||" + TXNAMOUNT + "||" +
                PAYMENTMODE + "||" + CURRENCY + "||" + TXNDATE + "||" + RESPMSG + "||" + BANKTXNID);


        // When a return booking exists, this only logs and starts no confirmation.
        if (returnBooking != null) {
            Log.d("returnBooking", "7");
        } else if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            // The helper path runs only when divyangBooking was read from the intent; otherwise no
            // request is sent.
            if (divyangBooking != null) {
                AdvanceBookingNetworkUtil.ConfirmDivyangRtnSeatBookingAndroid(onwardBooking, divyangBooking, STATUS, RESPCODE,
                        TRANASTION_ID, BANKTXNID, TRANASTION_ID, TXNAMOUNT, PAYMENTMODE, MOREINFO,
                        TXNDATE,isCard,
                        new AdvanceBookingNetworkUtil.ConfirmDivyangRtnSeatBookingAndroidCallback() {
                            @Override
                            public void onSuccess(ConfirmRtnSeatBookingAndroidResponse confirmRtnSeatBookingAndroidResponse) {
                                if (confirmRtnSeatBookingAndroidResponse != null) {
                                    // A single response covers both tickets, so it is stored on
                                    // both the onward and the helper booking before the success
                                    // screen opens.
                                    onwardBooking.setConfirmRtnSeatBookingAndroidResponse(confirmRtnSeatBookingAndroidResponse);
                                    divyangBooking.setConfirmRtnSeatBookingAndroidResponse(confirmRtnSeatBookingAndroidResponse);
                                    takeConfirmBack();
                                } else {
                                    Log.d("5", "5");
                                    // A null response sends the user home as on an error, but
                                    // without the toast.
                                    takeBackWithError();
                                }
                            }

                            @Override
                            public void onError(Exception error) {
                                Log.d("6", "6");
                                CustomisedProgressDialog.STOP_CUST_DIA();
                                ActivityUtil.showErrorToast(PackageReferenceActivity.this, error);
                                takeBackWithError();
                            }
                        });
            }
        } else if (onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")) {
            // A solo divyang booking is confirmed as a single advance booking, and the response is
            // stored only on the onward booking.
            AdvanceBookingNetworkUtil.ConfirmAdvDivyangSeatBookingAndroid(onwardBooking, STATUS, RESPCODE,
                    TRANASTION_ID, BANKTXNID, TRANASTION_ID, TXNAMOUNT, PAYMENTMODE, MOREINFO,
                    TXNDATE,isCard,
                    new AdvanceBookingNetworkUtil.ConfirmAdvDivyangSeatBookingAndroidCallback() {
                        @Override
                        public void onSuccess(ConfirmAdvSeatBookingAndroidResponse confirmAdvSeatBookingAndroidResponse) {
                            if (confirmAdvSeatBookingAndroidResponse != null) {
                                onwardBooking.setConfirmAdvSeatBookingAndroidResponse(confirmAdvSeatBookingAndroidResponse);
                                takeConfirmBack();
                            } else {
                                Log.d("7", "7");
                                takeBackWithError();
                            }
                        }

                        @Override
                        public void onError(Exception error) {
                            Log.d("8", "8");
                            CustomisedProgressDialog.STOP_CUST_DIA();
                            ActivityUtil.showErrorToast(PackageReferenceActivity.this, error);
                            takeBackWithError();
                        }
                    });
        }
    }


    public void takeConfirmBack() {
        // The dialog is stopped both before and after opening the success screen. The bundle
        // carries the language and every booking that is not null, the same as in
        // onActivityResult.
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
        ActivityUtil.openNewActivity(PackageReferenceActivity.this, PackageSuccessActivity.class, bundle);

        CustomisedProgressDialog.STOP_CUST_DIA();
    }

    /**
     * Returns to HomeActivity without passing textlang, unlike the back dialog, and finishes this
     * screen so it cannot be returned to.
     */
    public void takeBackWithError() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
