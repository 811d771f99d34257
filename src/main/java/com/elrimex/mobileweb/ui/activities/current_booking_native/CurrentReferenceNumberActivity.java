/*
 * Reads the booking from the intent and shows its reference number, PNR and total fare. On confirm
 * it shows a progress dialog, picks the gateway class and starts it for a result. The dialog stays
 * up until a result with PAYMENT_CODE arrives, whatever result code it carries. Back asks before
 * leaving; on YES it starts HomeActivity with textlang and finishes.
 */
package com.elrimex.mobileweb.ui.activities.current_booking_native;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.ui.activities.payment_gateway.AggreepayGatewayCurrent;
import com.elrimex.mobileweb.ui.activities.payment_gateway.CCAvenueCurrentBooking;
import com.elrimex.mobileweb.ui.activities.payment_gateway.PaytmPaymentGatewayCurrent;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;

/**
 * Shows the reference number of the temporarily saved current booking and hands the booking
 * ("SEARCH_PARAM") to the gateway chosen on the summary screen (its gatewayLookupId): 733 Paytm,
 * 721 AggrePay, 694 CCAvenue, any other BillDesk. The gateway opens the success or failure screen.
 */
public class CurrentReferenceNumberActivity extends BaseNavigationDrawerActivity {

    SearchParamsCurrent searchParams;
    String textlang;
    TextView title, text_up, text_down, refNo, pnrNo, fare;
    Button nextbtn;

    /**
     * Request code that ties the gateway's reply to this screen; onActivityResult ignores results
     * under any other code.
     */
    public static final int PAYMENT_CODE = 26;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_current_reference_number);
        Bundle b = getIntent().getExtras();
        // SEARCH_PARAM must be present, because the fallback language and every value shown are
        // read from it.
        searchParams = (SearchParamsCurrent) b.getSerializable("SEARCH_PARAM");
        // Summary_Passenger_DetailsActivity sends no textlang; the booking carries the language.
        textlang = b.getString("textlang", searchParams.getCrntlanguage());

        title = (TextView) findViewById(R.id.header_text);
        text_up = (TextView) findViewById(R.id.text_up);
        text_down = (TextView) findViewById(R.id.text_bottom);
        refNo = (TextView) findViewById(R.id.onwardJourney);
        pnrNo = (TextView) findViewById(R.id.pnr_no);
        fare = (TextView) findViewById(R.id.total_fare);
        nextbtn = (Button) findViewById(R.id.submitBtn);
        // The constant is written first, so a null textlang keeps the default labels instead of
        // throwing.
        if ("gujarati".equalsIgnoreCase(textlang)) {
            title.setText(R.string.ob_make_pay);
            text_up.setText(R.string.ob_text_up);
            text_down.setText(R.string.ob_text_down);
            nextbtn.setText(R.string.ob_btn_cnfrm);
        }
        refNo.setText(searchParams.getElrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse());
        // String concatenation turns a null value into the text null, for example "PNR: null".
        pnrNo.setText("PNR: " + searchParams.getPnrNumberSaveCurrentBookingDetailsTemporarilyResponse());
        // The fare is prefixed with the rupee sign and shown without any formatting.
        fare.setText("₹ " + searchParams.getTotalFare_GetCurrentTotalFareDetailsOfTicket());

        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay();
            }
        });
    }

    public void pay() {
        // Shown before the gateway starts, and stopped only in onActivityResult.
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait Confirming Ticket...");
        // The id is compared as a string ignoring case, and a null or unlisted id falls to the
        // else branch. For example, 694 gives CCAvenueCurrentBooking and 700 gives
        // CurrentBilldeskGateway.
        String isCard = searchParams.getGatewayLookupId();
        Class<?> gateway;
        if ("733".equalsIgnoreCase(isCard)) {
            gateway = PaytmPaymentGatewayCurrent.class;
        } else if ("721".equalsIgnoreCase(isCard)) {
            gateway = AggreepayGatewayCurrent.class;
        } else if ("694".equalsIgnoreCase(isCard)) {
            gateway = CCAvenueCurrentBooking.class;
        } else {
            gateway = CurrentBilldeskGateway.class;
        }
        Intent intent = new Intent(this, gateway);
        // textlang and the whole booking go to the gateway under the same keys this screen read
        // them from.
        intent.putExtra("textlang", textlang);
        intent.putExtra("SEARCH_PARAM", searchParams);
        // Started for a result, so when the gateway finishes, control comes back to
        // onActivityResult here.
        startActivityForResult(intent, PAYMENT_CODE);
    }

    /**
     * Gateways that fail before paying return RESULT_CANCELED; success and failure screens are
     * opened by the gateways themselves.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result under PAYMENT_CODE closes the dialog, whether RESULT_OK or not; no other
        // outcome is handled here.
        if (requestCode == PAYMENT_CODE) {
            CustomisedProgressDialog.STOP_CUST_DIA();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. It asks first, and NO just closes the dialog and keeps this
        // screen open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The new Home screen gets textlang explicitly, because it reads the language from
                // its extras.
                Intent intent = new Intent(CurrentReferenceNumberActivity.this, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("textlang", textlang);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing here drops this screen, so back from Home does not return to the
                // unpaid booking.
                finish();
            }
        });
        builder.setNegativeButton("NO", null);
        builder.setMessage("Going back will discard your booking. Do you want to continue?");
        builder.setTitle("ELRIMEX");
        builder.show();
    }
}
