/*
 * Shows a fare summary for a current booking, collects the passenger's contact details and a
 * payment choice, and then saves the booking temporarily. onCreate reads the SearchParamsCurrent
 * passed under "SEARCH_PARAM" and its language, and setupViews builds the view holder and starts
 * fetchSummaryDetails. When the summary arrives, its values are displayed and copied onto
 * searchParams, and the payment and submit listeners are attached. Submitting validates the inputs
 * and calls saveDetailsTemp, whose success adds the booking reference values to searchParams and
 * opens CurrentReferenceNumberActivity. searchParams is the shared state that carries each step's
 * results forward to the next screen.
 */
package com.elrimex.mobileweb.ui.activities.current_booking_native;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.BusSummaryDetails;
import com.elrimex.mobileweb.models.SaveCurrentBookingDetailsTemporarilyResponse;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.ValidationUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;

public class GetCurrentSummaryActivity extends BaseNavigationDrawerActivity {

    /**
     * Built in setupViews after the layout is set; both network callbacks and showLoading read it,
     * so it must exist before any of them run.
     */
    ActivityViewHolder vHolder;
    BusSummaryDetails busSummaryDetails;
    /**
     * Holds the last temporary-save response; nothing else in this class reads it.
     */
    SaveCurrentBookingDetailsTemporarilyResponse saveTempDetails;
    /**
     * The booking being built up across screens: it arrives from the intent, gains the summary
     * values and then the reference values, and is passed on whole.
     */
    SearchParamsCurrent searchParams;
    /**
     * Stays null until the radio listener has run at least once; the submit handler refuses to
     * save while it is null.
     */
    private String isCard;
    /**
     * Nothing here sets it to true, so setupViews always shows the loading layout and hides the
     * summary on first build.
     */
    boolean dataFetched = false;
    /**
     * Trimmed language name from searchParams; the view holder compares it to "gujarati" to choose
     * its labels.
     */
    String textlang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.get_current_summary);
        Log.e("Summary ::","OnCreate");
        // When extras are missing, searchParams and textlang stay null, and the later holder
        // construction and fetch both dereference them, so this screen relies on being started
        // with the "SEARCH_PARAM" extra.
        if(getIntent() != null && getIntent().getExtras() != null)
        {
            searchParams = (SearchParamsCurrent) getIntent().getExtras().getSerializable("SEARCH_PARAM");
            textlang = searchParams.getCrntlanguage().trim();
        }

        // Must come after setContentViewDrawer, because the holder looks its views up in that
        // content.
        setupViews();
    }

    public void setupViews()
    {
        // The holder reads textlang while it is being built, so onCreate has to set textlang
        // before this call.
        vHolder = new ActivityViewHolder(GetCurrentSummaryActivity.this);

        if(!dataFetched)
        {
            vHolder.loadingLayout.setVisibility(View.VISIBLE);
            vHolder.scrollViewPassengerInfo.setVisibility(View.GONE);
        }

        // The fetch is started on every call, whatever the value of dataFetched.
        fetchSummaryDetails();
    }

    public void fetchSummaryDetails()
    {
        SoapClientUtil.getSummaryDetails(searchParams, new SoapClientUtil.GetCurrentTotalFareDetailsOfTicketCallback() {
            @Override
            public void onSuccess(BusSummaryDetails response) {
                // Swap the loading layout for the scroll view so the filled-in summary becomes
                // visible.
                busSummaryDetails = response;

                vHolder.loadingLayout.setVisibility(View.GONE);
                vHolder.scrollViewPassengerInfo.setVisibility(View.VISIBLE);

                vHolder.textViewDate.setText(busSummaryDetails.getJourneyDate());
                vHolder.textViewFrom.setText(searchParams.getFromLocation().getPlaceName());
                vHolder.textViewTo.setText(searchParams.getToLocation().getPlaceName());
                vHolder.textViewService.setText(searchParams.getServiceRouteName());
                // Seat count is the sum of the two passenger counts, e.g. 2 adults and 1 child
                // display "3".
                vHolder.textViewNoSeats.setText(String.valueOf(searchParams.getAdultCount() + searchParams.getChildrenCount()));

                // Map the selected payment gateway to its lookup id
                vHolder.radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        RadioButton checkedRB = (RadioButton) group.findViewById(checkedId);

                        // Matching is on the button's visible label and ignores case; any label
                        // other than the three named ones, including the default button, falls
                        // through to the final branch.
                        if(checkedRB.getText().toString().equalsIgnoreCase("ICICI"))
                        {
                            isCard = "733";
                        }

                        else if(checkedRB.getText().toString().equalsIgnoreCase("PayGov"))
                        {
                            isCard = "724";
                        }

                        else if(checkedRB.getText().toString().equalsIgnoreCase("AggrePay"))
                        {
                            isCard = "721";
                        }

                        else {
                            isCard = "722";
                        }

                    }
                });
                // Selecting the default button, when it changes the checked button, runs the
                // listener above, so isCard gets a value before the user touches the group.
                vHolder.radio.check(R.id.paytm);

                Log.e("AccidentFund",busSummaryDetails.getAccidentReliefFund());
                // Each summary value is copied onto searchParams so the later save request and the
                // next screen receive them without needing busSummaryDetails.
                searchParams.setAccidentReliefFund_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getAccidentReliefFund());
                searchParams.setAdultFare_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getAdultFare());
                searchParams.setAdultFemale_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getAdultFemale());
                searchParams.setAdultMale_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getAdultMale());
                searchParams.setAdultMales_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getAdultMales());
                searchParams.setAdultTicketFare_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getAdultTicketFare());
                searchParams.setBasicFare_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getBasicFare());
                searchParams.setBridgeFee_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getBridgeFee());
                searchParams.setChildFare_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getChildFare());
                searchParams.setChildFemale_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getChildFemale());
                searchParams.setChildMale_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getChildMale());
                searchParams.setChildMales_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getChildMales());
                searchParams.setChildTicketFare_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getChildTicketFare());
                searchParams.setClassId_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getClassId());
                searchParams.setConcessionID_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getConcessionID());
                searchParams.setConcessionPercentage_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getConcessionPercentage());
                searchParams.setConcessionTypeId_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getConcessionTypeId());
                searchParams.setCounterCode_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getCounterCode());
                searchParams.setCreatedBy_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getCreatedBy());
                searchParams.setDiscountPercentage_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getDiscountPercentage());
                searchParams.setDiscounts_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getDiscounts());
                searchParams.setEndPlaceID_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getEndPlaceID());
                searchParams.setEntryFee_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getEntryFee());
                searchParams.setFareWithOutbasic_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getFareWithOutbasic());
                searchParams.setJourneyDate_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getJourneyDate());
                searchParams.setMessageFromCorp_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getMessageFromCorp());
                searchParams.setOnewayOrReturnTrip_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getOnewayOrReturnTrip());
                searchParams.setOnlineDifferenceFare_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getOnlineDifferenceFare());
                searchParams.setOtherLevies_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getOtherLevies());
                searchParams.setPickServiceId_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getPickServiceId());
                searchParams.setReservationFee_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getReservationFee());
                searchParams.setStartPlaceID_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getStartPlaceID());
                searchParams.setStatus_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getStatus());
                searchParams.setTollFee_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getTollFee());
                searchParams.setTotalAmount_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getTotalAmount());
                searchParams.setTotalFare_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getTotalFare());
                searchParams.setTotalNumberOfSeats_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getTotalNumberOfSeats());
                searchParams.setUserFee_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getUserFee());
                searchParams.setUserName_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getUserName());
                searchParams.setWeekdayConcession_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getWeekdayConcession());

                // The submit listener is attached only once the summary has loaded, so a save can
                // never start without the fare values on searchParams.
                vHolder.btnSaveTempButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This rejects when any of name, email or mobile is empty, and the email
                        // and mobile checks below catch the rest.
                        if (TextUtils.isEmpty(vHolder.editTextPassengerName.getText().toString()) || TextUtils.isEmpty(vHolder.editTextPassengerEmail.getText().toString()) || TextUtils.isEmpty(vHolder.editTextPassengerMobile.getText().toString())) {
                            ActivityUtil.showToast(GetCurrentSummaryActivity.this, "Please enter Passenger Details");
                            return;
                        } else if (!ValidationUtil.isValidEmail(vHolder.editTextPassengerEmail.getText())) {
                            ActivityUtil.showToast(GetCurrentSummaryActivity.this, "Please enter valid Email");
                            return;
                        } else if (vHolder.editTextPassengerMobile.getText().length() == 13) {
                            // Strip the "+" and two-digit country code
                            String tmp = vHolder.editTextPassengerMobile.getText().toString();
                            if (!tmp.startsWith("+")) {
                                ActivityUtil.showToast(GetCurrentSummaryActivity.this, "Please enter valid Mobile Number");
                                return;
                            }
                            // Example: "+919876543210" becomes "9876543210"; the trimmed text is
                            // written back into the field, so it stays trimmed even when the next
                            // check fails.
                            String tmp2 = tmp.substring(3);
                            vHolder.editTextPassengerMobile.setText(tmp2);
                            if (!ValidationUtil.isValidPhone(vHolder.editTextPassengerMobile.getText())) {
                                ActivityUtil.showToast(GetCurrentSummaryActivity.this, "Please enter valid Mobile Number");
                                return;
                            }

                        } else if (vHolder.editTextPassengerMobile.getText().length() != 10) {
                            ActivityUtil.showToast(GetCurrentSummaryActivity.this, "Please enter valid Mobile Number");
                            return;
                        } else if (!ValidationUtil.isValidPhone(vHolder.editTextPassengerMobile.getText())) {
                            ActivityUtil.showToast(GetCurrentSummaryActivity.this, "Please enter valid Mobile Number");
                            return;
                        }

                        // The mobile stored here is the field's current text, i.e. the trimmed
                        // 10-character form when a 13-character entry was given.
                        searchParams.setPassengerName(vHolder.editTextPassengerName.getText().toString());
                        searchParams.setPassengerEmail(vHolder.editTextPassengerEmail.getText().toString());
                        searchParams.setPassengerMobile(vHolder.editTextPassengerMobile.getText().toString());
                        if(isCard != null) {
                            saveDetailsTemp(isCard);
                        }
                        else
                        {
                            ActivityUtil.showToast(GetCurrentSummaryActivity.this, "Please select payment option");
                        }
                    }
                });

                // Hides the loading layout and stops the progress dialog once the summary is shown
                // and the listeners are in place.
                showLoading(false);
                CustomisedProgressDialog.STOP_CUST_DIA();
            }

            @Override
            public void onError(Exception e) {
                // On failure only the error toast is shown; the visibility of the loading layout
                // and scroll view is left unchanged.
                ActivityUtil.showErrorToast(GetCurrentSummaryActivity.this, e);
            }
        });
    }

    /**
     * Shows the loading layout and progress dialog before the request, and each callback hides
     * them again before doing anything else.
     */
    public void saveDetailsTemp(String crdStatus) {
        showLoading(true);
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading....");
        SoapClientUtil.saveTempDetails(searchParams, crdStatus, new SoapClientUtil.SaveCurrentBookingDetailsTemporarilyCallback() {
            @Override
            public void onSuccess(SaveCurrentBookingDetailsTemporarilyResponse response) {
                showLoading(false);
                CustomisedProgressDialog.STOP_CUST_DIA();
                saveTempDetails = response;

                // The reference values from the save response are added to searchParams so
                // CurrentReferenceNumberActivity receives them inside the same object.
                searchParams.setAdultTicketFareSaveCurrentBookingDetailsTemporarilyResponse(response.getAdultTicketFare());
                searchParams.setChildTicketFareSaveCurrentBookingDetailsTemporarilyResponse(response.getChildTicketFare());
                searchParams.setElrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse(response.getKsrtcRefNo());
                searchParams.setPnrMasterIDSaveCurrentBookingDetailsTemporarilyResponse(response.getPnrMasterID());
                searchParams.setPnrNumberSaveCurrentBookingDetailsTemporarilyResponse(response.getPnrNumber());
                // Stores the isCard field rather than the crdStatus argument; the submit handler
                // passes isCard, so the two match on that path.
                searchParams.setGatewayLookupId(isCard);

                // The next screen receives the language, the three passenger fields as currently
                // shown, and the updated searchParams under "SEARCH_PARAM".
                Bundle bundle = new Bundle();
                bundle.putString("textlang", textlang);
                bundle.putString("name", vHolder.editTextPassengerName.getText().toString());
                bundle.putString("mail", vHolder.editTextPassengerEmail.getText().toString());
                bundle.putString("mobile", vHolder.editTextPassengerMobile.getText().toString());
                bundle.putSerializable("SEARCH_PARAM", searchParams);
                ActivityUtil.openNewActivity(GetCurrentSummaryActivity.this, CurrentReferenceNumberActivity.class, bundle);
            }

            @Override
            public void onError(Exception e) {
                // On failure the user stays on this screen with their entries intact and can
                // submit again.
                showLoading(false);
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(GetCurrentSummaryActivity.this, e);
            }
        });
    }
    /**
     * Inner (non-static) class so its constructor can read the activity's textlang; it finds every
     * view once so the callbacks don't repeat the lookups.
     */
    public class ActivityViewHolder {
        TextView txtcredit,txtnetbank;
        View rootView;
        View loadingLayout;
        ScrollView scrollViewPassengerInfo;
        TextView textViewDate;
        TextView textViewFrom;
        TextView textViewTo;
        TextView textViewService;
        TextView textViewNoSeats;
        EditText editTextPassengerName;
        EditText editTextPassengerEmail;
        EditText editTextPassengerMobile;
        RadioGroup radio;
        RadioButton paygov, phonepe,aggrepay,paytm;
        Button btnSaveTempButton;
        TextView txtdate, txtfrom, txtto, txtservice, txtseats, txtheader, txtsub_header;

        /**
         * Looks the views up from the activity's current content, so it has to be built after the
         * layout has been set.
         */
        ActivityViewHolder(Activity activity) {
            rootView = activity.findViewById(R.id.rootView);
            loadingLayout = activity.findViewById(R.id.search_results_loading);
            scrollViewPassengerInfo = (ScrollView) activity.findViewById(R.id.scrollViewPassengerSummary);
            textViewDate = (TextView) activity.findViewById(R.id.tvSummaryDateValue);
            textViewFrom = (TextView) activity.findViewById(R.id.tvSummaryFromValue);
            textViewTo = (TextView) activity.findViewById(R.id.tvSummaryToValue);
            textViewService = (TextView) activity.findViewById(R.id.tvSummaryServiceValue);
            textViewNoSeats = (TextView) activity.findViewById(R.id.tvSummaryNoOfSeatsValue);
            editTextPassengerName = (EditText) activity.findViewById(R.id.edt_passenger_name);
            editTextPassengerEmail = (EditText) activity.findViewById(R.id.edtEmail);
            editTextPassengerMobile = (EditText) activity.findViewById(R.id.edtMobileNumber);
            radio = (RadioGroup) activity.findViewById(R.id.radio);
            paygov = (RadioButton) activity.findViewById(R.id.paygov);
            phonepe = (RadioButton) activity.findViewById(R.id.phonepe);
            aggrepay = (RadioButton) activity.findViewById(R.id.aggrepay);
            paytm = (RadioButton) activity.findViewById(R.id.paytm);
            btnSaveTempButton = (Button) activity.findViewById(R.id.btnConfirmSummary);
            txtdate = (TextView) activity.findViewById(R.id.tvSummaryDateHeading);
            txtfrom = (TextView) activity.findViewById(R.id.tvSummaryFromHeading);
            txtto = (TextView) activity.findViewById(R.id.tvSummaryToHeading);
            txtservice = (TextView) activity.findViewById(R.id.tvSummaryServiceHeading);
            txtseats = (TextView) activity.findViewById(R.id.tvSummaryNoOfSeatsHeading);
            txtheader = (TextView) activity.findViewById(R.id.title_header);
            txtsub_header = (TextView) activity.findViewById(R.id.sub_header);

            // Only "gujarati", ignoring case, switches the hints, headings and button label to
            // these resource strings; any other language keeps the layout's own text.
            if(textlang.equalsIgnoreCase("gujarati")) {
                editTextPassengerName.setHint(R.string.crtpas_pass_name);
                editTextPassengerEmail.setHint(R.string.crtpas_email);
                editTextPassengerMobile.setHint(R.string.crtpas_pahone);
                txtdate.setText(R.string.crtpas_date);
                txtfrom.setText(R.string.crtpas_from);
                txtto.setText(R.string.crtpas_to);
                txtservice.setText(R.string.crtpas_service);
                txtseats.setText(R.string.crtpas_no_seats);
                txtheader.setText(R.string.crtpas_pass_dtls);
                txtsub_header.setText(R.string.crtpas_summary);
                btnSaveTempButton.setText(R.string.crtpas_pay);
            }
        }
    }

    /**
     * Toggles only the loading layout; the scroll view's visibility is left as the summary
     * callback set it.
     */
    public void showLoading(boolean show)
    {
        if(show)
        {
            vHolder.loadingLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            vHolder.loadingLayout.setVisibility(View.GONE);
        }
    }
}
