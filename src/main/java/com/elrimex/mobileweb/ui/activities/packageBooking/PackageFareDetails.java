/*
 * Shows the fare breakdown for an onward package trip, with a second column for either a return
 * trip or a helper ticket, then asks the server for a temporary booking reference and opens the
 * reference screen. onCreate reads the bookings from the intent and starts the pickup and drop
 * point requests. Each response is stored on its Booking and then calls pickUpPointDetailsFetched,
 * which starts the fare requests once every needed point set is present. Fare responses chain from
 * onward to return or helper fare and end in populateViews, which fills the screen and the payment
 * choice. The submit button calls goNext, which picks a reference request by trip kind; every step
 * reads the shared Booking objects and the isCard field.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.GetAllServicePickupPointsByServiceIDResponse;
import com.elrimex.mobileweb.models.GetTotalFareDetailsOfTicketResponse;
import com.elrimex.mobileweb.models.Passenger;
import com.elrimex.mobileweb.models.SaveBookingDetailsTemporary;
import com.elrimex.mobileweb.models.SaveReturnBookingDetailsTemporary;
import com.elrimex.mobileweb.models.Seat;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.SplashScreen;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.ui.activities.packageBooking.Model.GetAllHotelInfoByPackageID;
import com.elrimex.mobileweb.ui.activities.packageBooking.Model.GetTotalPackageFareDetails;
import com.elrimex.mobileweb.ui.widgets.AccordionWidget;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.AdvanceBookingNetworkUtil;

import java.util.List;

/**
 * Activity whose fields are shared by every network callback below, so each callback reads the
 * values the others have stored at the moment it runs rather than values captured when its request
 * was made.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
public class PackageFareDetails extends BaseNavigationDrawerActivity {
    // Built in onCreate right after setContentView; every method here assumes it is set.
    ViewHolder holder;
    // onwardBooking always comes from the intent. returnBooking stays null for a one-way trip, and
    // divyangBooking stays null unless the search asked for a helper ticket; much of the code
    // branches on these nulls.
    Booking onwardBooking, returnBooking, divyangBooking;
    // Payment code string sent as iscard with every reference request and put into the next
    // screen's bundle. The radio listener in populateViews overwrites it from the checked button's
    // label.
    private String isCard = "733";
    // Trimmed language name from the search parameters; compared case-insensitively with gujarati
    // and forwarded in every outgoing bundle.
    String textlang;
    // Hotel fare result. It starts as an empty object so populateViews can read getTotalAmount
    // before the hotel response arrives, and that response replaces it.
    GetTotalPackageFareDetails packageFareDetails = new GetTotalPackageFareDetails();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_fare_details);
        // ViewHolder looks views up with findViewById, so it must be built after setContentView or
        // every field would be null.
        holder = new ViewHolder(this);

        // Precondition: the starting intent must carry extras holding BOOKING_ONWARD, because
        // every later step dereferences onwardBooking.
        Bundle bundle = getIntent().getExtras();

        onwardBooking = (Booking) bundle.getSerializable("BOOKING_ONWARD");

        // The presence of BOOKING_RETURN alone decides a round trip; without it the second fare
        // and travel sections are hidden.
        if (bundle.containsKey("BOOKING_RETURN")) {
            returnBooking = (Booking) bundle.getSerializable("BOOKING_RETURN");
        } else {
            holder.fare_details_return.setVisibility(View.GONE);
            holder.travel_details_content_return.setVisibility(View.GONE);
        }

        // Helper bookings reuse the second column for the helper ticket, so the sections hidden
        // above are shown again. The match ignores case but needs the exact phrase.
        if(onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
            divyangBooking = (Booking) bundle.getSerializable("BOOKING_DIVYANG");
            holder.fare_details_return.setVisibility(View.VISIBLE);
            holder.travel_details_content_return.setVisibility(View.VISIBLE);
        }
            // The trim runs before the comparison below because that match is exact apart from
            // case.
            textlang= onwardBooking.getSearchParams().getTextlanguage().trim();
        // The accordion gets the language before its expand target is set; travel_details_content
        // is the view it toggles.
        AccordionWidget accordionWidget = findViewById(R.id.travel_details_accordion);
        accordionWidget.data(textlang);
        accordionWidget.setExpandLayout(findViewById(R.id.travel_details_content));
        // Only gujarati swaps the labels to string resources; any other value keeps the text from
        // the layout. Both columns are relabelled even when the second is hidden, so showing it
        // later needs no extra work.
        if (textlang.equalsIgnoreCase("gujarati")){
            holder.txtfrom1.setText(R.string.fare_from);
            holder.txtto1.setText(R.string.fare_to);
            holder.txtjourneyDate1.setText(R.string.fare_journey);
            holder.txttripCode1.setText(R.string.fare_tripco);
            holder.txtserviceClass1.setText(R.string.fare_cls_service);
            holder.txtboardingPoint1.setText(R.string.fare_boarding);
            holder.txtdepTime1.setText(R.string.fare_departure);
            holder.txtseatCount1.setText(R.string.fare_no_seats);
            holder.txtseatNo1.setText(R.string.fare_seat_no);
            holder.txtpassenger_name1.setText(R.string.fare_psname);
            holder.txtfrom2.setText(R.string.fare_from);
            holder.txtto2.setText(R.string.fare_to);
            holder.txtjourneyDate2.setText(R.string.fare_journey);
            holder.txttripCode2.setText(R.string.fare_tripco);
            holder.txtserviceClass2.setText(R.string.fare_cls_service);
            holder.txtboardingPoint2.setText(R.string.fare_boarding);
            holder.txtdepTime2.setText(R.string.fare_departure);
            holder.txtseatCount2.setText(R.string.fare_no_seats);
            holder.txtseatNo2.setText(R.string.fare_seat_no);
            holder.txtpassenger_name2.setText(R.string.fare_psname);
            holder.txtbasic_fare1.setText(R.string.fare_basicfare);
            holder.txtres_fee1.setText(R.string.fare_resv_fee);
            holder.txtacc_ins_charge1.setText(R.string.fare_acc_ins_charges);
            holder.txttoll_fee1.setText(R.string.fare_toll_fee);
            holder.toll_fee_rajasthan1.setText(R.string.fare_toll_fee_rajs);
            holder.txtother_levies1.setText(R.string.fare_other_levies);
            holder.txtserv_tax1.setText(R.string.fare_gst);
            holder.txtconcession1.setText(R.string.fare_concession);
            holder.txtdiscounts1.setText(R.string.fare_discounts);
            holder.txttotal_fare1.setText(R.string.fare_tot_fare);
            holder.txtbasic_fare2.setText(R.string.fare_basicfare);
            holder.txtres_fee2.setText(R.string.fare_resv_fee);
            holder.txtacc_ins_charge2.setText(R.string.fare_acc_ins_charges);
            holder.txttoll_fee2.setText(R.string.fare_toll_fee);
            holder.txttoll_fee_rajasthan2.setText(R.string.fare_toll_fee_rajs);
            holder.txtother_levies2.setText(R.string.fare_other_levies);
            holder.txtserv_tax2.setText(R.string.fare_gst);
            holder.txtconcession2.setText(R.string.fare_concession);
            holder.txtdiscounts2.setText(R.string.fare_discounts);
            holder.txttotal_fare2.setText(R.string.fare_tot_fare);
            holder.fare_title.setText(R.string.fare_fare_details);
            holder.submitBtn.setText(R.string.fare_mak_paybtn);
            holder.onward_tkt.setText(R.string.fare_onward_ticket);
            holder.return_tkt.setText(R.string.fare_return_ticket);
            holder.onward_fare.setText(R.string.fare_on_tkt_fare);
            holder.return_fare.setText(R.string.fare_rtn_tkt_fare);
        }
        // Runs after the language block, so these fixed English titles replace the localized ones
        // even for gujarati.
        if(onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
            holder.onward_tkt.setText("Divyang Ticket");
            holder.return_tkt.setText("Divyang with Helper Ticket");
            holder.onward_fare.setText("Divyang Fare");
            holder.return_fare.setText("Divyang with Helper Fare");
        }

        // The content stays hidden and two loading indicators run until populateViews has every
        // fare; populateViews is the only place both are cleared on success.
        holder.main_content.setVisibility(View.GONE);
        showLoading(true);
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading... ");
        // Pickup and drop requests for the onward trip start together. Their order of arrival does
        // not matter, because pickUpPointDetailsFetched checks every field each time it runs.
        fetchPickupPoints(onwardBooking, false);
        fetchPickupPoints(onwardBooking, true);

        // Only package id 2 adds hotel pricing on this screen; the same test appears in
        // populateViews and onwardReferenceNo and must stay in step with them.
        if (onwardBooking.getSearchParams().getPackageDetails().getTripSelected().getPackageId() == 2) {
            // The hotel fare request runs alongside the pickup and fare requests and nothing waits
            // for it. If populateViews runs first, the onward total is updated again when the
            // hotel fare arrives.
            getHotelFareDetail();
        }
        // Return points are requested only for a round trip; pickUpPointDetailsFetched waits for
        // them whenever returnBooking is set.
        if (returnBooking != null) {
            fetchPickupPoints(returnBooking, false);
            fetchPickupPoints(returnBooking, true);
        }
        // The dialog is shown before goNext so it covers the reference request; the callbacks of
        // each request stop it.
        holder.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomisedProgressDialog.SHOW_CUST_DIA(PackageFareDetails.this, "Please wait loading...");
                goNext();
            }
        });
    }

    // Asks for the hotel fare with the package's hotel id, its allocated rooms, a fixed "0" and
    // the passenger count, the numbers sent as strings. On success the result is stored both in
    // this activity and in the onward booking's package details, so later readers of that booking
    // see it.
    private void getHotelFareDetail() {
        GetAllHotelInfoByPackageID getAllHotelInfoByPackageID = onwardBooking.getSearchParams().getPackageDetails().getHotelInfo();
        SoapClientUtil.getHotelFareDetail(""+getAllHotelInfoByPackageID.getHotelId(),
                getAllHotelInfoByPackageID.getRoomsAllocated(),
                "0",""+ onwardBooking.getSearchParams().getNumOfPassengers(),
                new SoapClientUtil.GetTotalPackageFareDetailsCallBack() {
                    @Override
                    public void onSuccess(GetTotalPackageFareDetails response) {
                        packageFareDetails = response;
                        onwardBooking.getSearchParams().getPackageDetails().setFareDetails(packageFareDetails);
                        // If the onward fare is already stored, the total is recomputed here;
                        // otherwise populateViews adds the amount itself when it runs.
                        if (onwardBooking.getTotalFareDetailsOfTicketResponse() != null) {
                            try {
                                // Example: a server total of "1250" and a hotel amount of 3000
                                // show 4250, and the cast to int drops any fraction. A total such
                                // as "1250.50" makes parseInt throw, and the catch leaves the
                                // displayed value as it was.
                                holder.total_fare1.setText(String.valueOf((int) (Integer.parseInt(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare()) + packageFareDetails.getTotalAmount())));
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        // A failed hotel fare disables submit, so no reference request can start
                        // from this screen; nothing here re-enables it.
                        holder.submitBtn.setEnabled(false);
                        ActivityUtil.showErrorToast(PackageFareDetails.this, error);
                    }
                });
    }

    // Toggles only the loading overlay; callers manage the progress dialog and the main content
    // separately.
    public void showLoading(boolean flag) {
        if (flag) {
            holder.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            holder.loadingLayout.setVisibility(View.GONE);
        }
    }

    // Requests the pickup list (isDropPoints false) or the drop list (true) for one booking. The
    // callback's isDropPoints shadows the parameter, so the flag echoed by the network layer
    // decides where the response is stored.
    public void fetchPickupPoints(Booking booking, boolean isDropPoints) {
        AdvanceBookingNetworkUtil.GetAllServicePickupPointsByServiceID(booking, isDropPoints, new AdvanceBookingNetworkUtil.GetAllServicePickupPointsByServiceIDCallback() {
            @Override
            public void onSuccess(GetAllServicePickupPointsByServiceIDResponse response, boolean isDropPoints) {
                // Storing on the Booking passed in, not on a field, lets the same callback serve
                // both onward and return bookings.
                if (isDropPoints) {
                    booking.setDropPointDetails(response);
                } else {
                    booking.setPickupPointDetails(response);
                }
                pickUpPointDetailsFetched();
            }

            @Override
            public void onError(Exception error) {
                // An error only stops the dialog and shows a toast. The field stays null, so
                // pickUpPointDetailsFetched never passes and no fare request is made.
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(PackageFareDetails.this, error);
            }

            @Override
            public void onEmpty(boolean isDropPoints) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                new AlertDialog.Builder(PackageFareDetails.this)
                        .setTitle("ELRIMEX")
                        .setMessage("Pickup and drop points are not available for this ELRIMEX service. Please contact ELRIMEX.")
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(PackageFareDetails.this, SplashScreen.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }).show();
            }
        });
    }

    // Called after every pickup or drop response. Earlier responses return without effect, and the
    // fare request starts when the last needed field is filled. For a round trip the onward fare
    // is requested with isForReturnTrip true, and fetchFareDetails then chains to the return fare
    // itself.
    public void pickUpPointDetailsFetched() {
        // fare details are fetched only once all pickup and drop points are known
        if (onwardBooking.getPickupPointDetails() != null && onwardBooking.getDropPointDetails() != null) {
            // returnBooking == null short-circuits, so a one-way trip waits only on the two onward
            // fields.
            if (returnBooking == null
                    || (returnBooking.getPickupPointDetails() != null && returnBooking.getDropPointDetails() != null)) {
                if (returnBooking != null) {
                    fetchFareDetails(onwardBooking, true);
                } else {
                    fetchFareDetails(onwardBooking, false);
                }
            }
        }
    }

    // Requests the fare breakdown for one booking and stores it on that booking. Success drives
    // the rest of the chain: a one-way trip goes to populateViews or to the helper fare, and a
    // round trip first requests the return fare, then populates once both are stored.
    public void fetchFareDetails(Booking booking, Boolean isForReturnTrip) {
        AdvanceBookingNetworkUtil.GetTotalFareDetailsOfTicket(booking, isForReturnTrip, new AdvanceBookingNetworkUtil.GetTotalFareDetailsOfTicketCallback() {
            @Override
            public void onSuccess(GetTotalFareDetailsOfTicketResponse response) {
                // Stored before any branching so the checks below and populateViews see this fare.
                booking.setTotalFareDetailsOfTicketResponse(response);
                // The pickup and drop check repeats the gate in pickUpPointDetailsFetched, so this
                // callback never fills the screen while points are missing.
                if (returnBooking == null) { // single trip
                    if (onwardBooking.getPickupPointDetails() == null || onwardBooking.getDropPointDetails() == null) {
                        return;
                    }
                    // Helper bookings need a second fare before anything is shown, so
                    // populateViews is reached from fetchDivyangFareDetails instead. If the helper
                    // fare is already stored, nothing happens here.
                    if(onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
                        if(divyangBooking.getTotalFareDetailsOfTicketResponse() == null){
                            fetchDivyangFareDetails(onwardBooking,false);
                        }
                    }else{
                        populateViews();
                    }
                } else {
                    // Trace for a round trip: the first success stores the onward fare, the return
                    // fare is still null and is requested next, and that second success lands in
                    // the else branch and populates.
                    if (returnBooking.getTotalFareDetailsOfTicketResponse() == null) {
                        fetchFareDetails(returnBooking, true);
                    } else {
                        if (onwardBooking.getPickupPointDetails() == null || onwardBooking.getDropPointDetails() == null
                                || returnBooking.getPickupPointDetails() == null || returnBooking.getDropPointDetails() == null) {
                            return;
                        }
                        populateViews();
                    }

                }
            }
            @Override
            public void onError(Exception error) {
                // Stops the dialog but not the loading overlay; the content stays hidden because
                // populateViews is not reached.
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(PackageFareDetails.this, error);
            }
        });
    }

    // Requests the helper ticket fare for the booking given (the only caller passes onwardBooking)
    // and stores the result on divyangBooking, not on that booking, so the onward fare is left
    // untouched.
    public void fetchDivyangFareDetails(Booking booking, Boolean isForReturnTrip){
        AdvanceBookingNetworkUtil.GetDivyangTotalFareDetailsOfTicket(booking, isForReturnTrip, new AdvanceBookingNetworkUtil.GetDivyangTotalFareDetailsOfTicketCallback() {
            @Override
            public void onSuccess(GetTotalFareDetailsOfTicketResponse getTotalFareDetailsOfTicketResponse) {
                divyangBooking.setTotalFareDetailsOfTicketResponse(getTotalFareDetailsOfTicketResponse);
                // populateViews reads divyangBooking's fare whenever divyangBooking is not null,
                // so it must only run after this store.
                if(onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
                    populateViews();
                }
            }
            @Override
            public void onError(Exception error) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(PackageFareDetails.this, error);
            }
        });
    }

    // Requests a temporary booking reference for a one-way trip without a helper. On success the
    // response is stored on both booking and onwardBooking, which goNext passes as the same
    // object. The reference screen then opens with the onward booking, the language, a total fare
    // and the isCard field rather than the iscard parameter.
    public void onwardReferenceNo(Booking booking, Boolean isForReturnTrip, String iscard) {
        try {
            if (onwardBooking.getSearchParams().getPackageDetails().getTripSelected().getPackageId() == 2) {
                // The package path adds a fourth argument "1" that the plain request does not
                // take.
                AdvanceBookingNetworkUtil.GetOnwardPackageReferenceNumber(booking, isForReturnTrip, iscard, "1", new AdvanceBookingNetworkUtil.GetOnwardReferenceNumberCallback() {
                    @Override
                    public void onSuccess(SaveBookingDetailsTemporary response) {
                        booking.setSaveBookingDetailsTemporary(response);
                        onwardBooking.setSaveBookingDetailsTemporary(response);
                        // A null response counts as having no reference number: the dialog's OK
                        // opens HomeActivity with the language, and this activity is not finished.
                        if (onwardBooking.getSaveBookingDetailsTemporary() != null) {
                            Log.d("RTCRefNo", onwardBooking.getSaveBookingDetailsTemporary().getRtcRefNo());
                            Bundle bundle = new Bundle();
                            bundle.putString("textlang", textlang);
                            bundle.putSerializable("BOOKING_ONWARD", onwardBooking);
                            // The total is parsed and printed again as a double, so "1250" becomes
                            // "1250.0". It carries only the fare response's total; the hotel
                            // amount shown on screen is not added here.
                            bundle.putString("totalFare", String.valueOf(Double.valueOf(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare())));
                            bundle.putString("iscard", isCard);
                            ActivityUtil.openNewActivity(PackageFareDetails.this, PackageReferenceActivity.class, bundle);
                            CustomisedProgressDialog.STOP_CUST_DIA();
                        } else {

                            Log.d("RTCRefNo", "No RTCRefNo");
                            CustomisedProgressDialog.STOP_CUST_DIA();
                            AlertDialog.Builder b = new AlertDialog.Builder(PackageFareDetails.this, R.style.CustomDialogTheme);
                            b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(PackageFareDetails.this, HomeActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("textlang", textlang);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }

                            });
                            b.setMessage("Error Occured! Please Try again.");
                            b.setTitle("ELRIMEX");
                            b.show();
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        ActivityUtil.showErrorToast(PackageFareDetails.this, error);
                    }
                });
            } else {

                // Non-package path: the same success handling as the package branch, without the
                // extra argument.
                AdvanceBookingNetworkUtil.GetOnwardReferenceNumber(booking, isForReturnTrip, iscard, new AdvanceBookingNetworkUtil.GetOnwardReferenceNumberCallback() {
                    @Override
                    public void onSuccess(SaveBookingDetailsTemporary response) {
                        booking.setSaveBookingDetailsTemporary(response);
                        onwardBooking.setSaveBookingDetailsTemporary(response);
                        if (onwardBooking.getSaveBookingDetailsTemporary() != null) {
                            Log.d("RTCRefNo", onwardBooking.getSaveBookingDetailsTemporary().getRtcRefNo());
                            Bundle bundle = new Bundle();
                            bundle.putString("textlang", textlang);
                            bundle.putSerializable("BOOKING_ONWARD", onwardBooking);
                            bundle.putString("totalFare", String.valueOf(Double.valueOf(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare())));
                            bundle.putString("iscard", isCard);
                            ActivityUtil.openNewActivity(PackageFareDetails.this, PackageReferenceActivity.class, bundle);
                            CustomisedProgressDialog.STOP_CUST_DIA();
                        } else {

                            Log.d("RTCRefNo", "No RTCRefNo");
                            CustomisedProgressDialog.STOP_CUST_DIA();
                            AlertDialog.Builder b = new AlertDialog.Builder(PackageFareDetails.this, R.style.CustomDialogTheme);
                            b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(PackageFareDetails.this, HomeActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("textlang", textlang);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }

                            });
                            b.setMessage("Error Occured! Please Try again.");
                            b.setTitle("ELRIMEX");
                            b.show();
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        ActivityUtil.showErrorToast(PackageFareDetails.this, error);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception in the try, such as a null in the chain that reads the package id or
            // one thrown by the package call itself, falls back to the plain onward request with
            // the same arguments.
            AdvanceBookingNetworkUtil.GetOnwardReferenceNumber(booking, isForReturnTrip, iscard, new AdvanceBookingNetworkUtil.GetOnwardReferenceNumberCallback() {
                @Override
                public void onSuccess(SaveBookingDetailsTemporary response) {
                    booking.setSaveBookingDetailsTemporary(response);
                    onwardBooking.setSaveBookingDetailsTemporary(response);
                    if (onwardBooking.getSaveBookingDetailsTemporary() != null) {
                        Log.d("RTCRefNo", onwardBooking.getSaveBookingDetailsTemporary().getRtcRefNo());
                        Bundle bundle = new Bundle();
                        bundle.putString("textlang", textlang);
                        bundle.putSerializable("BOOKING_ONWARD", onwardBooking);
                        bundle.putString("totalFare", String.valueOf(Double.valueOf(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare())));
                        bundle.putString("iscard", isCard);
                        ActivityUtil.openNewActivity(PackageFareDetails.this, PackageReferenceActivity.class, bundle);
                        CustomisedProgressDialog.STOP_CUST_DIA();
                    } else {

                        Log.d("RTCRefNo", "No RTCRefNo");
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        AlertDialog.Builder b = new AlertDialog.Builder(PackageFareDetails.this, R.style.CustomDialogTheme);
                        b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(PackageFareDetails.this, HomeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("textlang", textlang);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }

                        });
                        b.setMessage("Error Occured! Please Try again.");
                        b.setTitle("ELRIMEX");
                        b.show();
                    }
                }

                @Override
                public void onError(Exception error) {
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    ActivityUtil.showErrorToast(PackageFareDetails.this, error);
                }
            });
        }
    }

    // Requests one reference covering the passenger ticket and the helper ticket. The
    // divyangBooking parameter shadows the field, so the field is reached through
    // PackageFareDetails.this; goNext passes the field itself, making both the same object. The
    // response is written to every booking involved so each Booking passed on holds it.
    public void divyangReferenceNo(Booking booking, Booking divyangBooking, Boolean isForReturnTrip, String iscard) {
        AdvanceBookingNetworkUtil.GetDivyangReferenceNumber(booking, divyangBooking, isForReturnTrip, iscard, new AdvanceBookingNetworkUtil.GetDivyangReferenceNumberCallback() {
            @Override
            public void onSuccess(SaveReturnBookingDetailsTemporary response) {
                booking.setSaveReturnBookingDetailsTemporary(response);
                divyangBooking.setSaveReturnBookingDetailsTemporary(response);
                onwardBooking.setSaveReturnBookingDetailsTemporary(response);
                PackageFareDetails.this.divyangBooking.setSaveReturnBookingDetailsTemporary(response);
                // A null response shows the same retry dialog as the onward path.
                if (onwardBooking.getSaveReturnBookingDetailsTemporary() != null) {
                    Log.d("RTCRefNo", onwardBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo());
                    Bundle bundle = new Bundle();
                    bundle.putString("textlang", textlang);
                    bundle.putSerializable("BOOKING_ONWARD", onwardBooking);
                    // The bundle total is the passenger fare plus the helper fare when
                    // divyangBooking exists. Example: "1250" and "600" give 1850.0, sent as
                    // "1850.0".
                    double totalFare = Double.valueOf(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
                    if(PackageFareDetails.this.divyangBooking != null){
                        bundle.putSerializable("BOOKING_DIVYANG", PackageFareDetails.this.divyangBooking);
                        totalFare += Double.valueOf(PackageFareDetails.this.divyangBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
                    }
                    bundle.putString("totalFare", String.valueOf(totalFare));
                    bundle.putString("iscard", isCard);
                    ActivityUtil.openNewActivity(PackageFareDetails.this, PackageReferenceActivity.class, bundle);
                    CustomisedProgressDialog.STOP_CUST_DIA();
                } else {

                    Log.d("RTCRefNo", "No RTCRefNo");
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    AlertDialog.Builder b = new AlertDialog.Builder(PackageFareDetails.this, R.style.CustomDialogTheme);
                    b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(PackageFareDetails.this, HomeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("textlang", textlang);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    });
                    b.setMessage("Error Occured! Please Try again.");
                    b.setTitle("ELRIMEX");
                    b.show();
                }
            }

            @Override
            public void onError(Exception error) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(PackageFareDetails.this, error);
            }
        });
    }


    // Same flow for a round trip, with isForReturnTrip false from goNext. The parameters shadow
    // the fields, which the callback reaches through PackageFareDetails.this.
    public void returnReferenceNo(Booking onwardBooking, Booking returnBooking, Boolean isForReturnTrip, String iscard) {
        AdvanceBookingNetworkUtil.GetReturnReferenceNumber(onwardBooking, returnBooking, isForReturnTrip, iscard, new AdvanceBookingNetworkUtil.GetReturnReferenceNumberCallback() {
            @Override
            public void onSuccess(SaveReturnBookingDetailsTemporary response) {
                onwardBooking.setSaveReturnBookingDetailsTemporary(response);
                returnBooking.setSaveReturnBookingDetailsTemporary(response);
                // Writes go to both the parameters and the fields; from goNext they are the same
                // objects.
                PackageFareDetails.this.onwardBooking.setSaveReturnBookingDetailsTemporary(response);
                PackageFareDetails.this.returnBooking.setSaveReturnBookingDetailsTemporary(response);

                if (PackageFareDetails.this.onwardBooking.getSaveReturnBookingDetailsTemporary() != null) {
                    Log.d("RTCRefNo", PackageFareDetails.this.onwardBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo());
                    Bundle bundle = new Bundle();
                    bundle.putString("textlang", textlang);
                    bundle.putSerializable("BOOKING_ONWARD", PackageFareDetails.this.onwardBooking);
                    // Example: onward "900" plus return "850" gives 1750.0, sent as "1750.0";
                    // without a return booking only the onward total is sent.
                    double totalFare = Double.valueOf(PackageFareDetails.this.onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
                    if(PackageFareDetails.this.returnBooking != null){
                        bundle.putSerializable("BOOKING_RETURN", PackageFareDetails.this.returnBooking);
                        totalFare += Double.valueOf(PackageFareDetails.this.returnBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
                    }
                    bundle.putString("totalFare", String.valueOf(totalFare));
                    bundle.putString("iscard", isCard);
                    ActivityUtil.openNewActivity(PackageFareDetails.this, PackageReferenceActivity.class, bundle);
                    CustomisedProgressDialog.STOP_CUST_DIA();
                } else {

                    Log.d("RTCRefNo", "No RTCRefNo");
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    AlertDialog.Builder b = new AlertDialog.Builder(PackageFareDetails.this, R.style.CustomDialogTheme);
                    b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(PackageFareDetails.this, HomeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("textlang", textlang);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    });
                    b.setMessage("Error Occured! Please Try again.");
                    b.setTitle("ELRIMEX");
                    b.show();
                }
            }

            @Override
            public void onError(Exception error) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(PackageFareDetails.this, error);
            }
        });
    }

    // Returns early while the onward fare, or the return fare on a round trip, is still missing.
    // The helper fare is not part of this check, so callers must store it first, as
    // fetchDivyangFareDetails does.
    public void populateViews() {
        if (onwardBooking.getTotalFareDetailsOfTicketResponse() == null || (returnBooking != null && returnBooking.getTotalFareDetailsOfTicketResponse() == null)) {
            return;
        }
        // Shows the content and clears both loading indicators started in onCreate.
        holder.main_content.setVisibility(View.VISIBLE);
        showLoading(false);
        CustomisedProgressDialog.STOP_CUST_DIA();

        // Maps the checked button's label, compared without case, to a payment code: four labels
        // have their own codes and any other label gets "722". The label text decides the code,
        // not the view id, so changing a button's text in the layout changes the code sent.
        holder.radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (radioButton.getText().toString().equalsIgnoreCase("ICICI")) {
                    isCard = "733";
                } else {
                    if (radioButton.getText().toString().equalsIgnoreCase("PayGov")) {
                        isCard = "724";
                    } else {
                        if (radioButton.getText().toString().equalsIgnoreCase("AggrePay")) {
                            isCard = "721";
                        } else {
                            if (radioButton.getText().toString().equalsIgnoreCase("AXIS")) {
                                isCard = "744";
                            } else {
                                isCard = "722";
                            }
                        }
                    }
                }
            }
        });
        // The listener is attached first, so when this call changes the checked button it fires
        // and sets isCard from that button's label before the user chooses. Swapping the two
        // statements would leave the field's initial value.
        holder.radio.check(R.id.paytm);
        holder.from1.setText(onwardBooking.getStartPlace().getPlaceName());
        holder.to1.setText(onwardBooking.getEndPlace().getPlaceName());
        holder.journeyDate1.setText(onwardBooking.getJourneyDate());
        holder.tripCode1.setText(onwardBooking.getBusService().getTripCode());
        holder.serviceClass1.setText(onwardBooking.getBusService().getServiceClass());
        // The pickup details are not null here, because both pickUpPointDetailsFetched and the
        // fare callback checked them before this method could run.
        holder.boardingPoint1.setText(onwardBooking.getPickupPointDetails().getPickupPointName());
        holder.depTime1.setText(onwardBooking.getBusService().getDepartureTime());
        // A helper booking shows one seat for the passenger: every selected seat but the last. The
        // helper column below takes every seat but the first, so seats s0 and s1 put s0 here and
        // s1 there.
        if(onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
            holder.seatCount1.setText("1");
            holder.seatNo1.setText(listToStringDivyang(onwardBooking.getSelectedSeats()));
        }else{
            holder.seatCount1.setText(onwardBooking.getSearchParams().getNumOfPassengers() + "");
            holder.seatNo1.setText(listToString(onwardBooking.getSelectedSeats()));
        }
        // Only the first passenger entry's name A is shown; the helper column uses name B of the
        // same entry.
        holder.passenger_name1.setText(((Passenger) onwardBooking.getPassengers().get(0)).getPassengerNameA());
        holder.basic_fare1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getBasicFare());
        holder.res_fee1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getReservationFee());
        holder.toll_fee1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getBridgeFee());
        holder.entryfee1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getEntryFee());
        holder.other_levies1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getOtherLevies());
        holder.serv_tax1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getServiceFee());
        holder.concession1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getWeekdayConcession());
        holder.discounts1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getDiscounts());
        holder.total_fare1.setText(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
        // Same package total as in getHotelFareDetail. If the hotel response has not arrived,
        // packageFareDetails is still the empty initial object.
        try {
            if (onwardBooking.getSearchParams().getPackageDetails().getTripSelected().getPackageId() == 2) {
                holder.total_fare1.setText(String.valueOf((int) (Integer.parseInt(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare()) + packageFareDetails.getTotalAmount())));
            }
        } catch (Exception e) {

        }

        // The return column shows the return trip and its own fare; its seat count is the search's
        // passenger count.
        if (returnBooking != null) {
            holder.from2.setText(returnBooking.getStartPlace().getPlaceName());
            holder.to2.setText(returnBooking.getEndPlace().getPlaceName());
            holder.journeyDate2.setText(returnBooking.getJourneyDate());
            holder.tripCode2.setText(returnBooking.getBusService().getTripCode());
            holder.serviceClass2.setText(returnBooking.getBusService().getServiceClass());
            holder.boardingPoint2.setText(returnBooking.getPickupPointDetails().getPickupPointName());
            holder.depTime2.setText(returnBooking.getBusService().getDepartureTime());
            holder.seatCount2.setText(returnBooking.getSearchParams().getNumOfPassengers() + "");
            holder.seatNo2.setText(listToString(returnBooking.getSelectedSeats()));
            holder.passenger_name2.setText(((Passenger) returnBooking.getPassengers().get(0)).getPassengerNameA());
            holder.basic_fare2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getBasicFare());
            holder.res_fee2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getReservationFee());
            holder.toll_fee2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getBridgeFee());
            holder.entryfee2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getEntryFee());
            holder.other_levies2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getOtherLevies());
            holder.serv_tax2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getServiceFee());
            holder.concession2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getWeekdayConcession());
            holder.discounts2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getDiscounts());
            holder.total_fare2.setText(returnBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
        } else {
            // Hidden here, then possibly shown again by the helper branch below.
            holder.travel_details_content_return.setVisibility(View.GONE);
        }
            // Checked after the return branch, so a helper booking overrides whatever that branch
            // set, using the onward trip's details with the helper's seats, name B and the helper
            // fare.
            if (divyangBooking != null) {
                holder.travel_details_content_return.setVisibility(View.VISIBLE);
                holder.from2.setText(onwardBooking.getStartPlace().getPlaceName());
                holder.to2.setText(onwardBooking.getEndPlace().getPlaceName());
                holder.journeyDate2.setText(onwardBooking.getJourneyDate());
                holder.tripCode2.setText(onwardBooking.getBusService().getTripCode());
                holder.serviceClass2.setText(onwardBooking.getBusService().getServiceClass());
                holder.boardingPoint2.setText(onwardBooking.getPickupPointDetails().getPickupPointName());
                holder.depTime2.setText(onwardBooking.getBusService().getDepartureTime());
                holder.seatCount2.setText("1");
                holder.seatNo2.setText(listToStringDivyangHelper(onwardBooking.getSelectedSeats()));
                holder.passenger_name2.setText(((Passenger) onwardBooking.getPassengers().get(0)).getPassengerNameB());
                holder.basic_fare2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getBasicFare());
                holder.res_fee2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getReservationFee());
                holder.toll_fee2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getBridgeFee());
                holder.entryfee2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getEntryFee());
                holder.other_levies2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getOtherLevies());
                holder.serv_tax2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getServiceFee());
                holder.concession2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getWeekdayConcession());
                holder.discounts2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getDiscounts());
                holder.total_fare2.setText(divyangBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            }else if(returnBooking != null){
                holder.travel_details_content_return.setVisibility(View.VISIBLE);
            } else {
                holder.travel_details_content_return.setVisibility(View.GONE);
            }
    }

    // Does nothing until the onward fare, and the return fare on a round trip, are stored. A round
    // trip always takes the return request, even for a helper search; one-way trips split on the
    // helper phrase.
    public void goNext() {
        if (onwardBooking.getTotalFareDetailsOfTicketResponse() == null || (returnBooking != null && returnBooking.getTotalFareDetailsOfTicketResponse() == null)) {
            return;
        }

        // An empty isCard asks the user to pick a payment type instead of sending a request.
        if (!isCard.isEmpty()) {
            if (returnBooking != null) {
                returnReferenceNo(onwardBooking, returnBooking, false, isCard);
            } else{
                if(onwardBooking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
                    divyangReferenceNo(onwardBooking,divyangBooking,false,isCard);
                }else{
                    onwardReferenceNo(onwardBooking, false, isCard);
                }
            }
        } else {
            // Stops the dialog the submit click opened, since no request will run to stop it.
            CustomisedProgressDialog.STOP_CUST_DIA();
            ActivityUtil.showToast(this, "Please select your PaymentType");
        }
    }

    // Joins each seat's string form with commas and no spaces: seats s0, s1, s2 give "s0,s1,s2",
    // and an empty list gives an empty string.
    public String listToString(List<Seat> list) {
        StringBuilder seatNo = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                seatNo.append(list.get(i));
            } else {
                seatNo.append("," + String.valueOf(list.get(i)));
            }
        }
        return seatNo.toString();
    }
    // Same join, but it stops before the last seat: s0, s1, s2 give "s0,s1". One seat or none
    // gives an empty string, since size minus one is 0 or -1 and the loop never runs.
    public String listToStringDivyang(List<Seat> list) {
        StringBuilder seatNo = new StringBuilder();
        for (int i = 0; i < list.size()-1; i++) {
            if (i == 0) {
                seatNo.append(list.get(i));
            } else {
                seatNo.append("," + String.valueOf(list.get(i)));
            }
        }
        return seatNo.toString();
    }
    // Same join, but it starts at index 1 and skips the first seat: s0, s1, s2 give "s1,s2", and
    // one seat or none gives an empty string. The i == 1 test keeps the comma off the first seat
    // appended.
    public String listToStringDivyangHelper(List<Seat> list) {
        StringBuilder seatNo = new StringBuilder();
        for (int i = 1; i < list.size(); i++) {
            if (i == 1) {
                seatNo.append(list.get(i));
            } else {
                seatNo.append("," + String.valueOf(list.get(i)));
            }
        }
        return seatNo.toString();
    }

    // Holds the views of activity_package_fare_details, found once in the constructor. Fields
    // prefixed txt are the labels the language switch relabels; the others mostly hold values,
    // with suffix 1 for the onward column and 2 for the second column.
    public class ViewHolder {

        SwipeRefreshLayout swipeContainer;
        View main_content;

        RadioGroup radio;
        RadioButton axis, phonepe, paygov, aggrepay, paytm;
        TextView credit_debit, net_bank;

        TextView from1, to1, journeyDate1, tripCode1, serviceClass1, boardingPoint1, alightingPoint1, depTime1, seatCount1, seatNo1, passenger_name1;
        TextView from2, to2, journeyDate2, tripCode2, serviceClass2, boardingPoint2, alightingPoint2, depTime2, seatCount2, seatNo2, passenger_name2;
        View travel_details_content_onward, travel_details_content_return;

        TextView basic_fare1, res_fee1, entryfee1, acc_ins_charge1, toll_fee1, other_levies1, serv_tax1, concession1, discounts1, total_fare1;
        TextView basic_fare2, res_fee2, entryfee2, acc_ins_charge2, toll_fee2, toll_fee_rajasthan2, other_levies2, serv_tax2, concession2, discounts2, total_fare2;
        View fare_details_onward, fare_details_return;

        TextView txtfrom1, txtto1, txtjourneyDate1, txttripCode1, txtserviceClass1, txtboardingPoint1, txtalightingPoint1, txtdepTime1, txtseatCount1, txtseatNo1, txtpassenger_name1;
        TextView txtfrom2, txtto2, txtjourneyDate2, txttripCode2, txtserviceClass2, txtboardingPoint2, txtalightingPoint2, txtdepTime2, txtseatCount2, txtseatNo2, txtpassenger_name2;
        TextView txtbasic_fare1, txtres_fee1, txtentryfee1, txtacc_ins_charge1, txttoll_fee1, toll_fee_rajasthan1, txtother_levies1, txtserv_tax1, txtconcession1, txtdiscounts1, txttotal_fare1;
        TextView txtbasic_fare2, txtres_fee2, txtentryfee2, txtacc_ins_charge2, txttoll_fee2, txttoll_fee_rajasthan2, txtother_levies2, txtserv_tax2, txtconcession2, txtdiscounts2, txttotal_fare2;
        View txtfare_details_onward, txtfare_details_return;

        Button submitBtn;
        View loadingLayout;
        TextView fare_title,onward_tkt,return_tkt,onward_fare,return_fare,txttoll_fee_rajasthan1;

        /**
         * Looks each view up by id on the given activity. An id missing from the layout leaves its
         * field null, and a later setText on that field would throw.
         */
        ViewHolder(Activity activity) {
            swipeContainer = activity.findViewById(R.id.swipeContainer);
            main_content = activity.findViewById(R.id.main_content);

            radio = activity.findViewById(R.id.radio);
            paygov = activity.findViewById(R.id.paygov);
            phonepe = activity.findViewById(R.id.phonepe);
            aggrepay = activity.findViewById(R.id.aggrepay);
            paytm = activity.findViewById(R.id.paytm);
            axis = activity.findViewById((R.id.axisPay));

            from1 = activity.findViewById(R.id.from1);
            to1 = activity.findViewById(R.id.to1);
            journeyDate1 = activity.findViewById(R.id.journeyDate1);
            tripCode1 = activity.findViewById(R.id.tripCode1);
            serviceClass1 = activity.findViewById(R.id.serviceClass1);
            boardingPoint1 = activity.findViewById(R.id.boardingPoint1);
            alightingPoint1 = activity.findViewById(R.id.alightingPoint1);
            depTime1 = activity.findViewById(R.id.depTime1);
            seatCount1 = activity.findViewById(R.id.seatCount1);
            seatNo1 = activity.findViewById(R.id.seatNo1);
            passenger_name1 = activity.findViewById(R.id.passenger_name1);

            from2 = activity.findViewById(R.id.from2);
            to2 = activity.findViewById(R.id.to2);
            journeyDate2 = activity.findViewById(R.id.journeyDate2);
            tripCode2 = activity.findViewById(R.id.tripCode2);
            serviceClass2 = activity.findViewById(R.id.serviceClass2);
            boardingPoint2 = activity.findViewById(R.id.boardingPoint2);
            alightingPoint2 = activity.findViewById(R.id.alightingPoint2);
            depTime2 = activity.findViewById(R.id.depTime2);
            seatCount2 = activity.findViewById(R.id.seatCount2);
            seatNo2 = activity.findViewById(R.id.seatNo2);
            passenger_name2 = activity.findViewById(R.id.passenger_name2);

            travel_details_content_onward = activity.findViewById(R.id.travel_details_content_onward);
            travel_details_content_return = activity.findViewById(R.id.travel_details_content_return);

            basic_fare1 = activity.findViewById(R.id.basic_fare1);
            res_fee1 = activity.findViewById(R.id.res_fee1);
            entryfee1 = activity.findViewById(R.id.entryfee1);
            acc_ins_charge1 = activity.findViewById(R.id.acc_ins_charge1);
            toll_fee1 = activity.findViewById(R.id.toll_fee1);
            toll_fee_rajasthan1 = activity.findViewById(R.id.toll_fee_rajasthan1);
            other_levies1 = activity.findViewById(R.id.other_levies1);
            serv_tax1 = activity.findViewById(R.id.serv_tax1);
            concession1 = activity.findViewById(R.id.concession1);
            discounts1 = activity.findViewById(R.id.discounts1);
            total_fare1 = activity.findViewById(R.id.total_fare1);

            basic_fare2 = activity.findViewById(R.id.basic_fare2);
            res_fee2 = activity.findViewById(R.id.res_fee2);
            entryfee2 = activity.findViewById(R.id.entryfee2);
            acc_ins_charge2 = activity.findViewById(R.id.acc_ins_charge2);
            toll_fee2 = activity.findViewById(R.id.toll_fee2);
            toll_fee_rajasthan2 = activity.findViewById(R.id.toll_fee_rajasthan2);
            other_levies2 = activity.findViewById(R.id.other_levies2);
            serv_tax2 = activity.findViewById(R.id.serv_tax2);
            concession2 = activity.findViewById(R.id.concession2);
            discounts2 = activity.findViewById(R.id.discounts2);
            total_fare2 = activity.findViewById(R.id.total_fare2);

            fare_details_onward = activity.findViewById(R.id.fare_details_onward);
            fare_details_return = activity.findViewById(R.id.fare_details_return);


            txtfrom1 = activity.findViewById(R.id.on_from);
            txtto1 = activity.findViewById(R.id.on_to);
            txtjourneyDate1 = activity.findViewById(R.id.on_journey);
            txttripCode1 = activity.findViewById(R.id.on_tripco);
            txtserviceClass1 = activity.findViewById(R.id.on_cls_servc);
            txtboardingPoint1 = activity.findViewById(R.id.on_boarding);
            txtalightingPoint1 = activity.findViewById(R.id.alightingPoint1);
            txtdepTime1 = activity.findViewById(R.id.on_depart_time);
            txtseatCount1 = activity.findViewById(R.id.on_no_of_seats);
            txtseatNo1 = activity.findViewById(R.id.on_seat_no);
            txtpassenger_name1 = activity.findViewById(R.id.on_pass_name);

            txtfrom2 = activity.findViewById(R.id.rtn_from);
            txtto2 = activity.findViewById(R.id.rtn_to);
            txtjourneyDate2 = activity.findViewById(R.id.rtn_journey);
            txttripCode2 = activity.findViewById(R.id.rtn_tripco);
            txtserviceClass2 = activity.findViewById(R.id.rtn_cls_serv);
            txtboardingPoint2 = activity.findViewById(R.id.rtn_boarding);
            txtalightingPoint2 = activity.findViewById(R.id.alightingPoint2);
            txtdepTime2 = activity.findViewById(R.id.rtn_depart_time);
            txtseatCount2 = activity.findViewById(R.id.rtn_no_seats);
            txtseatNo2 = activity.findViewById(R.id.rtn_seat_no);
            txtpassenger_name2 = activity.findViewById(R.id.rtn_pass_name);

            travel_details_content_onward = activity.findViewById(R.id.travel_details_content_onward);
            travel_details_content_return = activity.findViewById(R.id.travel_details_content_return);

            txtbasic_fare1 = activity.findViewById(R.id.on_basic_fare);
            txtres_fee1 = activity.findViewById(R.id.on_resv_fee);
            txtentryfee1 = activity.findViewById(R.id.entryfee1);
            txtacc_ins_charge1 = activity.findViewById(R.id.on_acc_ins_charge);
            txttoll_fee1 = activity.findViewById(R.id.on_tollfee);
            toll_fee_rajasthan1 = activity.findViewById(R.id.on_toll_rajs);
            txtother_levies1 = activity.findViewById(R.id.on_other_levi);
            txtserv_tax1 = activity.findViewById(R.id.on_gst);
            txtconcession1 = activity.findViewById(R.id.on_concess);
            txtdiscounts1 = activity.findViewById(R.id.on_discounts);
            txttotal_fare1 = activity.findViewById(R.id.on_total_fare);

            txtbasic_fare2 = activity.findViewById(R.id.rtn_basic_fare);
            txtres_fee2 = activity.findViewById(R.id.rtn_resv_fare);
            txtentryfee2 = activity.findViewById(R.id.entryfee2);
            txtacc_ins_charge2 = activity.findViewById(R.id.rtn_acc_ins_charge);
            txttoll_fee2 = activity.findViewById(R.id.rtn_toll_fare);
            txttoll_fee_rajasthan2 = activity.findViewById(R.id.rtn_toll_fare_rajs);
            txtother_levies2 = activity.findViewById(R.id.rtn_other_levi);
            txtserv_tax2 = activity.findViewById(R.id.rtn_gst);
            txtconcession2 = activity.findViewById(R.id.rtn_concess);
            txtdiscounts2 = activity.findViewById(R.id.rtn_discounts);
            txttotal_fare2 = activity.findViewById(R.id.rtn_total_fare);

            txtfare_details_onward = activity.findViewById(R.id.fare_details_onward);
            txtfare_details_return = activity.findViewById(R.id.fare_details_return);

            submitBtn = activity.findViewById(R.id.submitBtn);
            loadingLayout = activity.findViewById(R.id.loading_layout);

            fare_title = activity.findViewById(R.id.header_text);
            onward_tkt = activity.findViewById(R.id.onward_ticket);
            return_tkt = activity.findViewById(R.id.return_ticket);
            onward_fare = activity.findViewById(R.id.onward_ticket_fare);
            return_fare = activity.findViewById(R.id.return_ticket_fare);
        }
    }
}
