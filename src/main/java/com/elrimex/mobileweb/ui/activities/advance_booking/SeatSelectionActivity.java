/*
 * Shows a bus service's seat map for choosing seats and, once the adapter reports a complete
 * selection, blocks those seats on the server and returns them to the calling screen. onCreate
 * reads the BusService and SearchParams extras and starts two independent fetches: the layout rows
 * and the service's seat availability. Each callback sets its own flag, and whichever arrives
 * second builds the adapter through setupSeatView. Pull-to-refresh repeats both fetches. When the
 * adapter calls allSeatsSelected, blockSeats sends the selection; on success it puts the service,
 * seats, search parameters and block response into the result intent and finishes.
 */
package com.elrimex.mobileweb.ui.activities.advance_booking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArraySet;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.AddBlockSeatsResponse;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.models.Seat;
import com.elrimex.mobileweb.models.SeatRow;
import com.elrimex.mobileweb.models.ServiceSeatDetails;
import com.elrimex.mobileweb.models.TripSheetData;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.ui.adapters.SeatSelectionAdapter;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.AdvanceBookingNetworkUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.elrimex.mobileweb.utils.AppConstants;

public class SeatSelectionActivity extends BaseNavigationDrawerActivity {
    ProgressDialog seatBlockingProgressDialog;
    ViewHolder holder;
    SearchParams searchParams;
    BusService busService;
    SeatSelectionAdapter seatSelectionAdapter;
    /**
     * Latest availability from the seat-details call. It is null until that call first succeeds,
     * and blockSeats checks it before returning a result.
     */
    ServiceSeatDetails serviceSeatDetails;
    /**
     * Layout rows from the layout call, read by setupSeatView and by the row-pair neighbour logic
     * for layout 143.
     */
    List<SeatRow> seatRows;
    /**
     * Trip sheet entries, filled only by the response parsed in getTripSheetDetails. The
     * neighbouring-seat gender checks look up seat numbers and genders here.
     */
    private ArrayList<TripSheetData> mArrLsttripsheetdata;
    /**
     * class_layout_id is the fourth comma-separated field of the service ID and class_id is the
     * service's class ID. Both are passed to setupSeatView in that order.
     */
    String class_layout_id, class_id;
    /**
     * Join flags for the two fetches: each callback sets its own flag, and the seat view is built
     * only once both are true.
     */
    boolean layoutFetched = false, serviceSeatDetailsFetched = false;
    /**
     * Taken from each successful seat-details response. An empty availseat ends the screen.
     */
    Set<Integer> availseat;
    Set<Integer> condseat;
    TextView seatcls, tripcode, tripco, classservice;
    String textlang;

    /**
     * setupViews must follow setContentViewDrawer, because ViewHolder looks up views in the
     * inflated layout. Without extras nothing is fetched and the list stays empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_seat_selection);
        seatcls = (TextView) findViewById(R.id.classservice);
        tripcode = (TextView) findViewById(R.id.tripco);
        tripco = (TextView) findViewById(R.id.trip);
        classservice = (TextView) findViewById(R.id.classserv);
        setupViews();
        if (getIntent() != null && getIntent().getExtras() != null) {
            busService = (BusService) getIntent().getExtras().getSerializable("BUS_SERVICE");
            searchParams = (SearchParams) getIntent().getExtras().getSerializable("SEARCH_PARAM");
            // The inline loading layout and the custom dialog both stay up until the later fetch
            // callback builds the view, or until either fetch reports an error.
            showLoading(true);
            CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading....");
            tripco.setText(busService.getTripCode());
            classservice.setText(busService.getServiceClass());
            // A service ID with fewer than four comma-separated fields makes this index throw
            // before any fetch starts.
            class_layout_id = busService.getServiceID().split(",")[3].trim();
            class_id = busService.getClassID();
            // The two fetches may complete in either order; the flags in their callbacks decide
            // which one builds the view.
            fetchLayoutObject(busService);
            fetchServiceSeatDetails(busService, searchParams);
            textlang = searchParams.getTextlanguage().trim();
            // Only the Gujarati case swaps the two heading labels to string resources; any other
            // language keeps the layout's own text.
            if(textlang.equalsIgnoreCase("gujarati"))
            {
                seatcls.setText(R.string.seat_class);
                tripcode.setText(R.string.seat_tripco);
            }

        }


    }


    /**
     * Creates the view holder and wires pull-to-refresh to reload both the availability and the
     * layout.
     */
    public void setupViews() {
        holder = new ViewHolder(this);
        holder.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner and the custom dialog are dismissed at once, leaving the
                // inline loading layout visible until the new data is set up.
                showLoading(true);
                CustomisedProgressDialog.SHOW_CUST_DIA(SeatSelectionActivity.this, "Please wait loading....");
                holder.swipeContainer.setRefreshing(false);
                CustomisedProgressDialog.STOP_CUST_DIA();
                fetchServiceSeatDetails(busService, searchParams);
                fetchLayoutObject(busService);
                // The flags are cleared after both calls are started. Each new callback must set
                // its flag again before the view is rebuilt, so results from before the refresh no
                // longer count toward the join.
                layoutFetched = false;
                serviceSeatDetailsFetched = false;
            }
        });

    }

    /**
     * Builds the seat adapter. clasid receives the layout field of the service ID, which
     * singleSideBerth matches against its layout list. For a booking with exactly one adult
     * female, it first narrows the availability to the single-side seats.
     */
    public void setupSeatView(List<SeatRow> seatRows, ServiceSeatDetails serviceSeatDetails, String clasid, String layoutid) {
        // A single female passenger is limited to the single-side berths
        if (searchParams.getAdultFemaleCount() == 1) {
            // singleSideBerth returns a trailing-comma list such as "3,9,". Split drops the
            // trailing empty piece and gives ["3","9"], while an empty result splits to [""].
            List<String> availseatlist = Arrays.asList(singleSideBerth(seatRows, clasid, serviceSeatDetails).split(","));
            System.out.println(availseatlist);

            String seatpos = availseatlist.get(0);
            String noavails = "";
            // No qualifying seat was found, so the details are left as fetched and the normal map
            // is shown.
            if (seatpos.equalsIgnoreCase("") && availseatlist.size() <= 1) {

            } else {
                String[] avseat = availseatlist.toArray(new String[0]);
                serviceSeatDetails.setAvailableSeats(avseat);

                // Every number from 0 to 6 × rows − 1 that is not in the list is marked booked.
                // Example: 2 rows and the list ["3","9"] give "0,1,2,4,5,6,7,8,10,11,".
                int noavialable = 6 * seatRows.size();
                for (int i = 0; i < noavialable; i++) {
                    if (!availseatlist.contains(String.valueOf(i))) {
                        noavails = noavails + i + ",";
                    }
                }
                String[] bkseat = noavails.split(",");
                serviceSeatDetails.setBookedSeats(bkseat);
            }
        }
        // When the adapter calls allSeatsSelected, the selection goes straight to blocking through
        // getReferenceNumber.
        seatSelectionAdapter = new SeatSelectionAdapter(this, seatRows, serviceSeatDetails, searchParams, clasid, layoutid) {
            @Override
            public void allSeatsSelected(ArrayList<Seat> selectedSeats) {
                getReferenceNumber(busService, selectedSeats, searchParams);

            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(seatSelectionAdapter);
        seatSelectionAdapter.notifyDataSetChanged();
    }

    /**
     * For the listed layout IDs, collects the number of the first seat in each row when that seat
     * is not booked and is in the available set, appending "n," for each. Example: first seats 3,
     * 6 and 9 with 6 booked give "3,9,". Any other layout ID, or no rows, yields an empty string,
     * which setupSeatView treats as no change.
     */
    private String singleSideBerth(List<SeatRow> seatRows, String layoutID, ServiceSeatDetails serviceSeatDetails) {
        StringBuilder seatpos = new StringBuilder();
        if (layoutID.equalsIgnoreCase("64") || layoutID.equalsIgnoreCase("143")
                || layoutID.equalsIgnoreCase("188") || layoutID.equalsIgnoreCase("191")
                || layoutID.equalsIgnoreCase("169")) {
            if (seatRows.size() > 0) {
                for (int i = 0; i < seatRows.size(); i++) {
                    // Only index 0 of each row's seat array is examined.
                    int lastseatno = seatRows.get(i).getSeatss()[0].getSeatNo();
                    if (!serviceSeatDetails.getBookedSeats().contains(lastseatno) &&
                            serviceSeatDetails.getAvailableSeats().contains(lastseatno)) {
                        seatpos.append(lastseatno).append(",");
                    }
                }
            }
        }
        return seatpos.toString();
    }

    /**
     * Checks whether a selected seat sits next to one held by a male passenger in the trip sheet;
     * if so, it shows a toast and opens the advance booking search screen. Layout 143 finds
     * neighbours by row pairing, and the other listed layouts use seat-number arithmetic. Any
     * other layout is not checked.
     */
    private void getNearBySeatAndGender(ArrayList<Seat> selectedSeats, String layout) {
        ArrayList<int[]> nearbyseat1 = new ArrayList<int[]>();

        if (layout.equalsIgnoreCase("143")) {
            // For layout 143, each row's seats at positions 4 and 5 form a pair. A row with fewer
            // than six seats makes get(j + 4) throw.
            for (int i = 0; i < seatRows.size(); i++) {
                List<Seat> seatsAvail3 = Arrays.asList(seatRows.get(i).getSeatss());
                int[] nearbyseat = new int[2];
                for (int j = 0; j < nearbyseat.length; j++) {
                    nearbyseat[j] = seatsAvail3.get(j + 4).getSeatNo();
                }
                nearbyseat1.add(nearbyseat);
            }
            System.out.println(nearbyseat1);
            Set<String> nrrowclashsetseat = new ArraySet<String>();
            int arraynearbyseat[];
            for (int nearbyseat = 0; nearbyseat < nearbyseat1.size(); nearbyseat++) {
                arraynearbyseat = nearbyseat1.get(nearbyseat);
                for (int nearbyarrayseat : arraynearbyseat) {
                    for (int selectedseatno = 0; selectedseatno < selectedSeats.size(); selectedseatno++) {
                        // When a selected seat belongs to a pair, the other seat of that pair is
                        // its neighbour and is compared with the trip sheet.
                        if (selectedSeats.get(selectedseatno).getSeatNo() == nearbyarrayseat) {
                            String selectedseatvaluestrng = selectedSeats.get(selectedseatno).getSeatNo().toString();
                            System.out.println(selectedseatvaluestrng + " ::SELECTED ROW  ::" + Arrays.toString(arraynearbyseat));
                            for (int nearbyseatno : arraynearbyseat) {
                                //GIVEN ROW-CLASH LOGIC FOR UN-SELECTED SEAT
                                if (nearbyseatno != selectedSeats.get(selectedseatno).getSeatNo()) {
                                    // Each male match shows the toast and starts the search
                                    // screen. The loops keep running afterwards, and this activity
                                    // is not finished here.
                                    if (mArrLsttripsheetdata.size() > 0) {
                                        for (int k = 0; k < mArrLsttripsheetdata.size(); k++) {
                                            if (nearbyseatno == Integer.parseInt(mArrLsttripsheetdata.get(k).getSeatno())) {
                                                mArrLsttripsheetdata.get(k).getSeatno();
                                                if (mArrLsttripsheetdata.get(k).getGender().equalsIgnoreCase("M")) {
                                                    Toast.makeText(this, "Sorry You cannot book the seat !!..\n" +
                                                            " Nearby seat is booked by Male Passenger!", Toast.LENGTH_SHORT).show();
                                                    Intent adbook = new Intent(this, AdvanceBookingSearchActivity.class);
                                                    adbook.putExtra("textlang", "english");
                                                    startActivity(adbook);
                                                }
                                            }
                                        }
                                    }

                                    System.out.println(selectedseatvaluestrng + " ::NEARBY SEAT  ::" + nearbyseatno);
                                    // The set gathers one text entry per selected-seat and
                                    // neighbour pair and is only printed.
                                    nrrowclashsetseat.add(selectedseatvaluestrng + " ::NEARBY SEAT  ::" + nearbyseatno);
                                }
                            }
                        }
                    }
                }
            }
            System.out.println(nrrowclashsetseat);
        } else if (layout.equalsIgnoreCase("64") || layout.equalsIgnoreCase("188")
                || layout.equalsIgnoreCase("191") || layout.equalsIgnoreCase("169")) {


            for (Seat setsel : selectedSeats) {
                int adjacentseat = 0;
                // Seats 1 to 3 are never checked. From seat 4 on, seats are grouped in threes by
                // remainder: remainder 1 pairs with the next seat, remainder 2 with the previous
                // one, and remainder 0 has no neighbour. Example: 7 pairs with 8, 8 with 7, and 9
                // with none.
                if (setsel.getSeatNo() > 3) {
                    // get its nearby seat and gender
                    int remanber1 = setsel.getSeatNo() % 3;
                    if (remanber1 == 1) {
                        int nearbyseatno = setsel.getSeatNo() + 1;
                        adjacentseat = nearbyseatno;
                        System.out.println("SEL SEAT " + setsel.getSeatNo() + " ::NEARBY SEAT " + adjacentseat);
                        for (int k = 0; k < mArrLsttripsheetdata.size(); k++) {
                            // Trip sheet seat numbers are strings and are parsed here; a
                            // non-numeric value throws NumberFormatException.
                            if (adjacentseat == Integer.parseInt(mArrLsttripsheetdata.get(k).getSeatno())) {
                                mArrLsttripsheetdata.get(k).getSeatno();
                                if (mArrLsttripsheetdata.get(k).getGender().equalsIgnoreCase("M")) {
                                    Toast.makeText(this, "Sorry You cannot book the seat !!..\n" +
                                            " Nearby seat is booked by Male Passenger!", Toast.LENGTH_SHORT).show();
                                    Intent adbook = new Intent(this, AdvanceBookingSearchActivity.class);
                                    adbook.putExtra("textlang", "english");
                                    startActivity(adbook);
                                }
                            }
                        }

                    } else if (remanber1 == 2) {
                        int nearbyseatno = setsel.getSeatNo() - 1;
                        adjacentseat = nearbyseatno;
                        System.out.println("SEL SEAT " + setsel.getSeatNo()+  " ::NEARBY SEAT " + adjacentseat);
                        for (int k = 0; k < mArrLsttripsheetdata.size(); k++) {
                            if (adjacentseat == Integer.parseInt(mArrLsttripsheetdata.get(k).getSeatno())) {
                                mArrLsttripsheetdata.get(k).getSeatno();
                                if (mArrLsttripsheetdata.get(k).getGender().equalsIgnoreCase("M")) {
                                    Toast.makeText(this, "Sorry You cannot book the seat !!..\n" +
                                            " Nearby seat is booked by Male Passenger!", Toast.LENGTH_SHORT).show();
                                    Intent adbook = new Intent(this, AdvanceBookingSearchActivity.class);
                                    adbook.putExtra("textlang", "english");
                                    startActivity(adbook);
                                }
                            }
                        }
                    }
                }

            }
        }
    }


    /**
     * Requests the seat rows for the layout named by the fourth service-ID field, then joins with
     * the seat-details fetch through the shared flags.
     */
    public void fetchLayoutObject(BusService busService) {

        String layOutID = busService.getServiceID().split(",")[3].trim();
        class_layout_id = busService.getServiceID().split(",")[3].trim();
        class_id = busService.getClassID();
        SoapClientUtil.getLayoutDetailByLayoutID(layOutID, new SoapClientUtil.GetLayoutDetailByLayoutIDCallback() {
            @Override
            public void onSuccess(List<SeatRow> seatRowList) {
                // A null list leaves any earlier rows and the flag untouched.
                if (seatRowList != null) {
                    seatRows = seatRowList;
                    layoutFetched = true;
                }
                // Builds the view only if the seat-details call has already succeeded; otherwise
                // that call's callback does it.
                if (serviceSeatDetailsFetched && layoutFetched) {
                    setupSeatView(seatRows, serviceSeatDetails, class_layout_id, class_id);
                    showLoading(false);
                    CustomisedProgressDialog.STOP_CUST_DIA();
                }
                // Recomputed from the field, so after an earlier success a null list still counts
                // as fetched.
                layoutFetched = seatRows != null;
            }

            @Override
            public void onError(Exception exception) {
                // An error only clears the loading state and shows a toast. The flags are left as
                // they were, and nothing is retried until the user refreshes.
                CustomisedProgressDialog.STOP_CUST_DIA();
                showLoading(false);
                ActivityUtil.showErrorToast(SeatSelectionActivity.this, exception);
            }
        });

    }

    /**
     * Fetches the service's seat availability and, if the layout has already arrived, builds the
     * seat view.
     */
    public void fetchServiceSeatDetails(BusService busService, SearchParams searchParams) {
        String method = "GetServiceSeatDetails";
        // Divyang bookings use the GetDivyangServiceSeatDetails call
        if (searchParams.getDivyangBooking().equalsIgnoreCase("Divyang") || searchParams.getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            method ="GetDivyangServiceSeatDetails";
        }
        SoapClientUtil.getServiceSeatDetails(busService, searchParams, method, new SoapClientUtil.GetServiceSeatDetailsCallback() {
            @Override
            public void onSuccess(ServiceSeatDetails seatDetails) {
                serviceSeatDetails = seatDetails;
                serviceSeatDetailsFetched = true;
                availseat = serviceSeatDetails.getAvailableSeats();
                condseat = serviceSeatDetails.getConductorSeats();
                // An empty available set closes the screen with a toast. The flags are cleared so
                // a layout callback arriving later cannot build a view.
                if (availseat.isEmpty()) {
                    showLoading(true);
                    layoutFetched = false;
                    serviceSeatDetailsFetched = false;
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    ActivityUtil.showToast(SeatSelectionActivity.this, "Available seats are less than requested seats / Booking time over." +
                            "Please select some other services.");
                    finish();
                } else {
                    // Builds the view only if the layout has already arrived; otherwise the layout
                    // callback does it.
                    if (serviceSeatDetailsFetched && layoutFetched) {
                        setupSeatView(seatRows, serviceSeatDetails, class_layout_id, class_id);
                        showLoading(false);
                        CustomisedProgressDialog.STOP_CUST_DIA();
                    }
                }
            }

            @Override
            public void onError(Exception exception) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                showLoading(false);
                ActivityUtil.showErrorToast(SeatSelectionActivity.this, exception);
            }
        });

    }

    /**
     * Delegates directly to blockSeats with the same arguments.
     */
    public void getReferenceNumber(BusService busService, ArrayList<Seat> selectedSeats,
                                   SearchParams searchParams) {
        blockSeats(busService, selectedSeats, searchParams);
    }

    /**
     * Sends the selected seats to be blocked for this service. The outcome either returns the
     * selection to the caller, reloads availability, or closes the screen.
     */
    public void blockSeats(final BusService busService, final ArrayList<Seat> selectedSeats,
                           final SearchParams searchParams) {
        CustomisedProgressDialog.SHOW_CUST_DIA(SeatSelectionActivity.this, "Please wait loading....");
        AdvanceBookingNetworkUtil.AddBlockSeats(busService, selectedSeats, searchParams,
                new AdvanceBookingNetworkUtil.AddBlockSeatsCallback() {
                    @Override
                    public void onSuccess(AddBlockSeatsResponse addBlockSeatsResponse) {
                        // A non-null serviceSeatDetails means availability was loaded at least
                        // once. The result carries four extras, and the service and search
                        // parameters use the same keys that onCreate reads.
                        if (serviceSeatDetails != null) {
                            CustomisedProgressDialog.STOP_CUST_DIA();
                            Intent intent = new Intent();
                            Bundle b = new Bundle();
                            b.putSerializable("BUS_SERVICE", busService);
                            b.putSerializable("SELECTED_SEATS", selectedSeats);
                            b.putSerializable("SEARCH_PARAM", searchParams);
                            b.putSerializable("ADD_BLOCK_SEATS_RESPONSE", addBlockSeatsResponse);
                            intent.putExtras(b);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // Without loaded availability, the seat details are requested again,
                            // the flags are reset so the join starts over, and the user is told to
                            // pick another service.
                            showLoading(true);
                            CustomisedProgressDialog.STOP_CUST_DIA();
                            fetchServiceSeatDetails(busService, searchParams);
                            layoutFetched = false;
                            serviceSeatDetailsFetched = false;
                            ActivityUtil.showToast(SeatSelectionActivity.this, "Available seats are less than requested seats / Booking time over." +
                                    "Please select some other services.");
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        // No result is set here, so unless one was set earlier the caller receives
                        // RESULT_CANCELED.
                        showLoading(true);
                        Toast.makeText(SeatSelectionActivity.this, "Cannot Block the seat at the time. Please try later!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Toggles only the inline loading layout; the custom progress dialog is handled separately by
     * each caller. holder must already exist.
     */
    public void showLoading(boolean show) {
        if (show) holder.loadingLayout.setVisibility(View.VISIBLE);
        else holder.loadingLayout.setVisibility(View.GONE);


    }

    /**
     * Posts the journey date, the trip code and the string "0" for conductor mobile and vehicle
     * number to the trip sheet endpoint. It then fills mArrLsttripsheetdata from the response's
     * result array.
     */
    private void getTripSheetDetails() {
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        final String url = AppConstants.getBaseUrl() + "/webserver/tripSheetData";
        // A one-element array lets the anonymous listener store the status, since captured locals
        // must be effectively final.
        final String[] result = new String[1];
        // The list is replaced before the request is queued, so lookups see an empty list until
        // the response has been parsed.
        mArrLsttripsheetdata = new ArrayList<>();
        // convertDate returns null for an unparsable journey date, and that null is posted as the
        // date.
        String format = convertDate(busService.getJourneyDate());
        JSONObject postData = new JSONObject();
        try {
            postData.put("date", format);
            postData.put("conductormobileno", "0");
            postData.put("vehicleno", "0");
            postData.put("tripcode", busService.getTripCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, postData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("TAG", response.toString());
                try {
                    result[0] = response.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a status equal to success, ignoring case, is parsed.
                if (result[0].equalsIgnoreCase("success")) {
                    JSONArray jsonArray;
                    try {
                        jsonArray = response.getJSONArray("result");
                        // getString throws JSONException when a key is missing. This ends the
                        // loop, and the entries added so far are kept.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TripSheetData mLsttripsheetdata = new TripSheetData();
                            mLsttripsheetdata.setSeatno(jsonArray.getJSONObject(i).getString("seatno"));
                            mLsttripsheetdata.setPhoneno(jsonArray.getJSONObject(i).getString("phoneno"));
                            mLsttripsheetdata.setPassengername(jsonArray.getJSONObject(i).getString("passengername"));
                            mLsttripsheetdata.setFromplaceid(jsonArray.getJSONObject(i).getString("fromplaceid"));
                            mLsttripsheetdata.setFrompickupid(jsonArray.getJSONObject(i).getString("frompickupid"));
                            mLsttripsheetdata.setToplaceid(jsonArray.getJSONObject(i).getString("toplaceid"));
                            mLsttripsheetdata.setLayoutName(jsonArray.getJSONObject(i).getString("layoutName"));
                            mLsttripsheetdata.setMaxSeats(jsonArray.getJSONObject(i).getString("maxSeats"));
                            mLsttripsheetdata.setCondutorSeats(jsonArray.getJSONObject(i).getString("condutorSeats"));
                            mLsttripsheetdata.setBookedSeats(jsonArray.getJSONObject(i).getString("bookedSeats"));
                            mLsttripsheetdata.setPnrno(jsonArray.getJSONObject(i).getString("pnrno"));
                            mLsttripsheetdata.setTicket(jsonArray.getJSONObject(i).getString("ticket"));
                            mLsttripsheetdata.setAge(jsonArray.getJSONObject(i).getString("age"));
                            mLsttripsheetdata.setAdultorchild(jsonArray.getJSONObject(i).getString("adultorchild"));
                            mLsttripsheetdata.setGender(jsonArray.getJSONObject(i).getString("gender"));
                            mLsttripsheetdata.setTotal(jsonArray.getJSONObject(i).getString("total"));
                            mLsttripsheetdata.setPassengercategoryId(jsonArray.getJSONObject(i).getString("passengercategoryId"));
                            mLsttripsheetdata.setPickuptime(jsonArray.getJSONObject(i).getString("pickuptime"));
                            mLsttripsheetdata.setCollectFare(jsonArray.getJSONObject(i).getString("coll"));
                            mLsttripsheetdata.setIssuCounter(jsonArray.getJSONObject(i).getString("issuingCounter"));
                            mLsttripsheetdata.setOthers(jsonArray.getJSONObject(i).getString("others"));
                            mArrLsttripsheetdata.add(mLsttripsheetdata);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the list stays empty.
                VolleyLog.d("TAG", "Error: " + error.getMessage());
            }
        }) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends HTTP Basic authentication: the username and password joined by a colon,
                // Base64-encoded, after "Basic ".
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Basic " + Base64.encodeToString(String.format("%s:%s", "USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER").getBytes(), Base64.DEFAULT));
                return headers;
            }
        };
        // add the request object to the queue to be executed
        queue.add(jsonObjectRequest);
    }

    /* Converts dd/MM/yyyy to yyyy-MM-dd */
    public String convertDate(String strDate) {
        // Parses day/month/year separated by slashes and reformats it as year-month-day separated
        // by dashes. An unparsable string leaves the result null. SimpleDateFormat is lenient by
        // default, so an out-of-range day rolls into the next month instead of failing.
        SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        String oldstring = strDate;
        String reformattedStr = null;
        try {
            Date date = format1.parse(oldstring);
            reformattedStr = format2.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reformattedStr;
    }

    /**
     * Holds the list, loading layout and swipe container found in the activity's layout. It must
     * be created after the content view is set, or the lookups return null.
     */
    public static class ViewHolder {
        RecyclerView recyclerView;
        View loadingLayout;
        SwipeRefreshLayout swipeContainer;

        public ViewHolder(Activity activity) {
            recyclerView = (RecyclerView) activity.findViewById(R.id.recycler_view);
            swipeContainer = (SwipeRefreshLayout) activity.findViewById(R.id.swipeContainer);
            loadingLayout = activity.findViewById(R.id.loading_layout);

        }
    }
}
