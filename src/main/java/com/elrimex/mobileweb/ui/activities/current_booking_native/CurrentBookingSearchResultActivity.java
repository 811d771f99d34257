/*
 * Shows the buses currently running between the chosen origin and destination, and lets the user
 * book one, track one or view its route. onCreate reads the SearchParamsCurrent extra, asks the
 * SOAP service for tracking credentials and builds the views. setupViews then calls
 * fetchAvailableServices, whose reply rebuilds the RecyclerView adapter through setupListView.
 * Each row's controls act on state shared by the activity: Book copies the row into searchParams
 * and opens GetCurrentSummaryActivity, Track fills the shared Trackmybus request and runs
 * goNextpnr with getAllBusespnr until a PNR reply is stored, and the route area opens a dialog
 * that loads the route details.
 */
package com.elrimex.mobileweb.ui.activities.current_booking_native;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.BusCurrentService;
import com.elrimex.mobileweb.models.BusGetRouteDetails;
import com.elrimex.mobileweb.models.RouteListAdapter;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.models.trackmybus.GetPnrDetailsResponse;
import com.elrimex.mobileweb.models.trackmybus.Trackmybus;
import com.elrimex.mobileweb.models.trackmybus.TrackmybusHistorySearchParam;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.ui.activities.track_mybus_native.CurrentTrackBus;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.XMLtoJSONResponseParser;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.TrackMyBusNetworkUtil;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CurrentBookingSearchResultActivity extends BaseNavigationDrawerActivity {

    /**
     * Read from the SEARCH_PARAM extra; Book overwrites many of its fields with the tapped row
     * before passing it on, so later screens see the last booked row's values.
     */
    SearchParamsCurrent searchParams;
    /**
     * Trimmed language name; only a case-insensitive match with "gujarati" changes labels, and
     * every other value keeps the English text.
     */
    String textlang;

    ActivityViewHolder vHolder;
    /**
     * Replaced as a whole by each non-empty search reply rather than merged, so a refresh shows
     * only the latest result.
     */
    List<BusCurrentService> busServiceList = new ArrayList<>();
    List<BusGetRouteDetails> busRouteList = new ArrayList<>();
    SearchResultAdapter searchResultAdapter;
    /**
     * Static, so these values are shared by every instance of this activity; JourneyDate and
     * ClassId are overwritten on each row bind and so hold the most recently bound row's values.
     */
    static String JourneyDate, ClassId, StartPlaceID, EndPlaceID;

    private String call_phone;
    /**
     * Single request object reused by every Track tap; its search parameters and stored PNR reply
     * are overwritten on each tap.
     */
    Trackmybus tracking;
    ProgressDialog progressDialog;
    /**
     * Decides whether a pull-to-refresh hides the list behind the loading layout while the search
     * reruns.
     */
    boolean dataFetched = false;
    /**
     * Credential string from GetTrackmyBusCredentials; it stays null until that reply is parsed,
     * and goNextpnr passes it on as "cred".
     */
    String trackBus;
    TrackmybusHistorySearchParam trackmyParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_current_booking_search_result_screen);

        // Everything below, including setupViews, reads searchParams, so this screen depends on
        // being started with the SEARCH_PARAM extra.
        if (null != getIntent() && null != getIntent().getExtras()) {
            searchParams = (SearchParamsCurrent) getIntent().getExtras().getSerializable("SEARCH_PARAM");
            // Started early so the credentials can arrive while the bus search is running; its
            // result is only needed once a bus is tracked.
            getTrackBusCredentials();

            textlang = searchParams.getCrntlanguage().trim();
            StartPlaceID = searchParams.getFromLocation().getPlaceID();
            EndPlaceID = searchParams.getToLocation().getPlaceID();

            // The nested search-parameter object must exist before any Track tap, because the tap
            // writes straight into its fields.
            tracking = new Trackmybus();
            tracking.trackmybusHistorySearchParam = new TrackmybusHistorySearchParam();

        }
        setupViews();
    }

    public void setupViews() {
        vHolder = new ActivityViewHolder((Activity) this);
        // The ActivityViewHolder has to be built here, after setContentViewDrawer has inflated the
        // layout, or its findViewById lookups would find nothing.
        vHolder.header_text.setText(searchParams.getFromLocation().getPlaceName() + " to " + searchParams.getToLocation().getPlaceName());

        // Installs an empty adapter so the list is attached before the first reply arrives; the
        // adapter turns the null list into an empty one.
        setupListView(null);

        vHolder.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and progress for the rerun is shown by the
                // custom dialog that fetchAvailableServices opens.
                vHolder.swipeContainer.setRefreshing(false);
                // While no data has been fetched, the loading layout replaces the list until a
                // reply callback hides it again.
                if (!dataFetched) {
                    vHolder.loadingLayout.setVisibility(View.VISIBLE);
                    vHolder.recyclerView.setVisibility(View.GONE);
                }
                fetchAvailableServices();
            }
        });

        fetchAvailableServices();
    }

    /**
     * Builds a new adapter on each call rather than updating the old one, so the list shown is
     * exactly busList, or empty when busList is null.
     */
    public void setupListView(List<BusCurrentService> busList) {
        // Row taps call this empty onItemClick; the real actions are wired to the buttons and the
        // route area in onBindViewHolder.
        searchResultAdapter = new SearchResultAdapter(CurrentBookingSearchResultActivity.this, busList) {
            @Override
            public void onItemClick(BusCurrentService bus) {
            }
        };
        LinearLayoutManager horizontalLayoutManagaer1
                = new LinearLayoutManager(this);
        vHolder.recyclerView.setLayoutManager(horizontalLayoutManagaer1);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                vHolder.recyclerView.getContext(),
                horizontalLayoutManagaer1.getOrientation()
        );
        // setupListView runs once at start and again after every successful search, so this check
        // stops a new divider being stacked on the RecyclerView each time.
        if (vHolder.recyclerView.getItemDecorationCount() == 0) {
            vHolder.recyclerView.addItemDecoration(dividerItemDecoration);
        }
        vHolder.recyclerView.setAdapter(searchResultAdapter);
        searchResultAdapter.notifyDataSetChanged();
    }

    public void fetchAvailableServices() {
        // Every branch of the callback below closes this dialog with STOP_CUST_DIA, so no reply
        // leaves it open.
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Searching Buses....");

        SoapClientUtil.getAvailableCurrentServiceDetails(searchParams, new SoapClientUtil.GetAvailableCurrentServiceDetailsCallback() {
            @Override
            public void onSuccess(List<BusCurrentService> busList) {
                // A non-empty reply replaces the list and swaps the loading layout for the
                // RecyclerView; an empty one shows a message and opens the home screen with the
                // language extra.
                if (busList.size() != 0) {
                    busServiceList = busList;
                    setupListView(busServiceList);
                    vHolder.loadingLayout.setVisibility(View.GONE);
                    vHolder.recyclerView.setVisibility(View.VISIBLE);
                    showLoading(false);
                    CustomisedProgressDialog.STOP_CUST_DIA();
                } else {
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    ActivityUtil.showToast(CurrentBookingSearchResultActivity.this, "Sorry, no bus service is available for your selection");
                    // Only textlang is passed to the home screen; the rest of the search is not
                    // carried back.
                    Intent intent = new Intent(CurrentBookingSearchResultActivity.this, CurrentBookingHomeActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("textlang", textlang);
                    vHolder.loadingLayout.setVisibility(View.GONE);
                    vHolder.recyclerView.setVisibility(View.VISIBLE);
                    showLoading(false);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Exception e) {
                vHolder.loadingLayout.setVisibility(View.GONE);
                vHolder.recyclerView.setVisibility(View.VISIBLE);
                showLoading(false);
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(CurrentBookingSearchResultActivity.this, e);
            }
        });
    }

    /**
     * Stores the route stops for a service in busRouteList without showing them;
     * startRouteDetailsDialog makes the same call and also fills a list view.
     */
    public void fetchRouteDetails(String ServiceRouteId) {
        SoapClientUtil.getRouteDetails(searchParams, ServiceRouteId, new SoapClientUtil.GetRouteDetailsCallback() {
            @Override
            public void onSuccess(List<BusGetRouteDetails> busList) {
                busRouteList = busList;
            }

            @Override
            public void onError(Exception e) {
                vHolder.loadingLayout.setVisibility(View.GONE);
                showLoading(false);
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(CurrentBookingSearchResultActivity.this, e);
            }
        });
    }

    /**
     * Fetches while tracking.getPnrDetailsResponse is null (each track tap clears it), then opens
     * CurrentTrackBus with the stored response.
     */
    public void goNextpnr() {
        // A null reply means no PNR data for the current Track tap, so the request is sent and
        // getAllBusespnr calls back into this method once a reply is stored.
        if (tracking.getPnrDetailsResponse == null) {
            CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading...");
            getAllBusespnr();
        } else {
            // Both the plain ProgressDialog and the custom dialog are closed before moving on,
            // since either may still be showing at this point.
            hideProgressDialog();
            CustomisedProgressDialog.STOP_CUST_DIA();
            Bundle bundle = new Bundle();
            bundle.putString("textlang", textlang);
            bundle.putString("cred", trackBus);
            bundle.putString("bookType", "ON_ROUTE");
            // Passing tracking as a Serializable hands CurrentTrackBus both the vehicle search
            // parameters and the stored PNR reply.
            bundle.putSerializable("TRACKMY_BUS", tracking);
            bundle.putSerializable("SEARCH_PARAM", searchParams);

            ActivityUtil.openNewActivity(this, CurrentTrackBus.class, bundle);

        }
    }

    private void getAllBusespnr() {
        TrackMyBusNetworkUtil.GetPnrDetails(tracking, new TrackMyBusNetworkUtil.GetPnrDetailsCallback() {
            @Override
            public void onSuccess(GetPnrDetailsResponse[] response) {
                // A non-null reply is stored even when it is empty, so goNextpnr then takes its
                // else branch; an empty array shows "No Data Available" and still opens
                // CurrentTrackBus.
                if (response != null) {
                    if (response.length == 0) {
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        ActivityUtil.showToast(CurrentBookingSearchResultActivity.this, "No Data Available");
                    }
                    tracking.getPnrDetailsResponse = response;
                    goNextpnr();
                } else {
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    ActivityUtil.showToast(CurrentBookingSearchResultActivity.this, "No Data Available");
                }
            }

            @Override
            public void onError(Exception e) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(CurrentBookingSearchResultActivity.this, e);
            }
        });
    }

    /**
     * Any dialog already held is dismissed and replaced, so at most one ProgressDialog made by
     * this method is showing; exceptions from creating or showing it are caught and dropped.
     */
    public void showProgressDialog() {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);

                progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } else {
                progressDialog.dismiss();
                progressDialog = new ProgressDialog(this);

                progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so it can be called on
     * any path.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Only toggles the loading layout; callers change the RecyclerView's visibility themselves.
     */
    public void showLoading(boolean condition) {
        if (condition) {
            vHolder.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            vHolder.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * super is not called. Instead the home screen is started with the language extra, and this
     * activity is closed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CurrentBookingSearchResultActivity.this, CurrentBookingHomeActivity.class);
        Bundle extras = new Bundle();
        extras.putString("textlang", textlang);
        intent.putExtras(extras);
        startActivity(intent);
        finish();
    }

    /**
     * Abstract only because of onItemClick; setupListView supplies an anonymous subclass each time
     * it rebuilds the list.
     */
    abstract class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
        private List<BusCurrentService> busList;
        Context context;

        public SearchResultAdapter(Context context, List<BusCurrentService> busList) {
            // A null list becomes an empty ArrayList, so getItemCount returns zero and clear and
            // addAll work without a null check.
            this.busList = (null == busList) ? new ArrayList<BusCurrentService>() : busList;
            this.context = context;
        }

        @Override
        public SearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.current_booking_list_item, parent, false);
            return new SearchResultAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            BusCurrentService bus = busList.get(position);

            // The position is stored as the view's tag and read back on click, so the container
            // click looks up the row for the position it was bound at.
            holder.container.setTag(position);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer position = (Integer) v.getTag();
                    Log.e("Position", String.valueOf(position));
                    onItemClick((busList.get((Integer) position)));
                }
            });

            // Builds the vehicle line as vehicle number, service class in brackets and departure
            // time; for example vehicle AB1, class Express and departure 10:30 give "AB1-[ Express
            // ] [DEP: 10:30]".
            final String toPlaceName = bus.getVehicleNo() + "-[ " + bus.getServiceClass() + " ] [DEP: " + bus.getDepartureTime() + "]";
            final String fromPlaceName = bus.getLastBusStation() + ", " + bus.getLastBusStationTime();

            holder.tvDeparted.setText(fromPlaceName);
            holder.tvServiceRouteName.setText(bus.getServiceRouteName());
            holder.tvVehicleNo.setText(toPlaceName);
            // Rows whose status is exactly "N/A" show it in black; every other status, including
            // an empty one, is shown in green.
            if (bus.getVehicleStatus().contentEquals("N/A")) {
                holder.tvBusRunningStatus.setTextColor(Color.BLACK);
            } else {
                holder.tvBusRunningStatus.setTextColor(Color.GREEN);
            }
            holder.tvBusRunningStatus.setText(bus.getVehicleStatus());

            // The book label is set here with the fare and so replaces the resource text that the
            // ViewHolder constructor puts on the button for Gujarati.
            if (textlang.equalsIgnoreCase("gujarati")) {
                holder.btnBook.setText("નોંધ કરો ₹" + bus.getAdultFare());
            } else {
                holder.btnBook.setText("Book ₹" + bus.getAdultFare());
            }

            holder.tvSeatsAvailable.setText(bus.getSeatavailble());

            holder.mobile_conductor.setText(bus.getConductorMobileNo());
            holder.adult_fare.setText(bus.getAdultFare());
            holder.kilomtrs.setText(bus.getKms() + "kms");
            holder.tripcode.setText(bus.getTripCode());

            // Runs on every bind, so these static fields follow scrolling and end up with the last
            // bound row's values rather than a selected one.
            JourneyDate = bus.getJourneyDate();
            Log.e("JourneyDate", bus.getJourneyDate());

            Log.e("PickServiceId", bus.getPickServiceId());

            ClassId = bus.getClassID();
            Log.e("ClassId", bus.getClassID());

            holder.btnTrack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int yearnow;
                    // Today's date is built from three separately formatted parts, year first,
                    // then two-digit month, then two-digit day, joined by hyphens, using the
                    // device locale.
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("MM", Locale.getDefault());
                    SimpleDateFormat yf = new SimpleDateFormat("yyyy", Locale.getDefault());
                    SimpleDateFormat dayf = new SimpleDateFormat("dd", Locale.getDefault());
                    yearnow = Integer.valueOf(yf.format(c.getTime()));
                    String month = "" + df.format(c.getTime());
                    String day = "" + dayf.format(c.getTime());
                    String todays = yearnow + "-" + month + "-" + day;
                    tracking.trackmybusHistorySearchParam.CurrentDate = todays;
                    tracking.trackmybusHistorySearchParam.VehicleNo = bus.getVehicleNo();
                    // Only the vehicle number and date select the bus; PNR and trip code are sent
                    // empty, with status code "V".
                    tracking.trackmybusHistorySearchParam.PnrNo = "";
                    tracking.trackmybusHistorySearchParam.TripCode = "";
                    tracking.trackmybusHistorySearchParam.StatusCode = "V";
                    // Clearing the stored reply makes goNextpnr fetch fresh data for this bus
                    // rather than reopen the reply from an earlier tap.
                    tracking.getPnrDetailsResponse = null;
                    goNextpnr();
                }
            });

            // The click uses the final position captured at bind time, so it books the row that
            // was shown at that position when it was bound.
            holder.btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Position", String.valueOf(position));
                    Log.e("adultFare", busList.get(position).getAdultFare());
                    Log.e("childFare", busList.get(position).getChildFare());

                    String PickServiceId = busList.get(position).getPickServiceId();
                    String DepartureTime = busList.get(position).getDepartureTime();

                    // The route name and vehicle line are read back from the row's TextViews, so
                    // the summary screen gets exactly the text shown in the list, including the
                    // formatted vehicle line.
                    searchParams.setServiceRouteName(holder.tvServiceRouteName.getText().toString());
                    searchParams.setJourneyDate(busList.get(position).getJourneyDate());
                    searchParams.setPickServiceId(PickServiceId);
                    searchParams.setDepartureTime(DepartureTime);
                    searchParams.setClassId(busList.get(position).getClassID());
                    searchParams.setRouteNameAppended(holder.tvVehicleNo.getText().toString());
                    searchParams.setAdultFareGetCurrentServiceDetails(busList.get(position).getAdultFare());
                    searchParams.setAdultTicketFareGetCurrentServiceDetails(busList.get(position).getAdultTicketFare());
                    searchParams.setChildFareGetCurrentServiceDetails(busList.get(position).getChildFare());
                    searchParams.setChildTicketFareGetCurrentServiceDetails(busList.get(position).getChildTicketFare());
                    searchParams.setClassIDGetCurrentServiceDetails(busList.get(position).getClassID());
                    searchParams.setConductorMobileNoGetCurrentServiceDetails(busList.get(position).getConductorMobileNo());
                    searchParams.setDepartureTimeGetCurrentServiceDetails(busList.get(position).getDepartureTime());
                    searchParams.setDestinationGetCurrentServiceDetails(busList.get(position).getDestination());
                    searchParams.setJourneyDateGetCurrentServiceDetails(busList.get(position).getJourneyDate());
                    searchParams.setJourneyHoursGetCurrentServiceDetails(busList.get(position).getJourneyDate());
                    searchParams.setLastBusStationGetCurrentServiceDetails(busList.get(position).getLastBusStation());
                    searchParams.setLastBusStationTimeGetCurrentServiceDetails(busList.get(position).getLastBusStationTime());
                    searchParams.setOriginGetCurrentServiceDetails(busList.get(position).getOrigin());

                    searchParams.setPickServiceIdGetCurrentServiceDetails(busList.get(position).getPickServiceId());
                    searchParams.setSeatavailbleGetCurrentServiceDetails(busList.get(position).getSeatavailble());
                    searchParams.setServiceClassGetCurrentServiceDetails(busList.get(position).getServiceClass());
                    searchParams.setServiceIDGetCurrentServiceDetails(busList.get(position).getServiceID());
                    searchParams.setServiceOrginTimeGetCurrentServiceDetails(busList.get(position).getServiceOrginTime());
                    searchParams.setServiceRouteIdGetCurrentServiceDetails(busList.get(position).getServiceRouteId());
                    searchParams.setServiceRouteNameGetCurrentServiceDetails(busList.get(position).getServiceRouteName());
                    searchParams.setTripCodeGetCurrentServiceDetails(busList.get(position).getTripCode());
                    searchParams.setVehicleIdGetCurrentServiceDetails(busList.get(position).getVehicleId());
                    searchParams.setVehicleNoGetCurrentServiceDetails(busList.get(position).getVehicleNo());
                    searchParams.setVehicleStatusGetCurrentServiceDetails(busList.get(position).getVehicleStatus());
                    searchParams.setKms(busList.get(position).getKms());

                    searchParams.setAdultFareServiceDetails(busList.get(position).getAdultFare());
                    searchParams.setChildFareServiceDetails(busList.get(position).getChildFare());

                    // searchParams is sent as a Serializable, so the summary screen gets these
                    // values as they are at the moment of the tap.
                    Bundle bundle = new Bundle();
                    bundle.putString("textlang", textlang);
                    bundle.putSerializable("SEARCH_PARAM", searchParams);
                    ActivityUtil.openNewActivity(v.getContext(), GetCurrentSummaryActivity.class, bundle);
                }
            });


            holder.linearLayoutRouteDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's pick service id is what is passed on as the ServiceRouteId of the
                    // route request.
                    String PickServiceId = busList.get(position).getPickServiceId();
                    String DepartureTime = busList.get(position).getDepartureTime();
                    startRouteDetailsDialog(PickServiceId);
                }
            });
        }


        /**
         * Opens a modal dialog whose list of stops is filled by its own route request, with the
         * progress bar showing until the reply arrives.
         */
        private void startRouteDetailsDialog(String ServiceRouteId) {
            final AlertDialog alertDialog = new AlertDialog.Builder(CurrentBookingSearchResultActivity.this).create();
            // Touches outside the dialog do not close it, so the close button is the only control
            // that dismisses it.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();

            LayoutInflater layoutInflater = getLayoutInflater();
            View myView = layoutInflater.inflate(R.layout.route_details_dialog, null);
            // The custom view is set on the window after show(), so it replaces the content the
            // dialog installed when shown.
            alertDialog.getWindow().setContentView(myView);

            Button btnRouteDetailsClose = (Button) myView.findViewById(R.id.btnRouteDetailsClose);
            final ProgressBar progressBar = (ProgressBar) myView.findViewById(R.id.progressBar);
            ListView lvRouteDetails = (ListView) myView.findViewById(R.id.lvRouteDetails);

            btnRouteDetailsClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            SoapClientUtil.getRouteDetails(searchParams, ServiceRouteId, new SoapClientUtil.GetRouteDetailsCallback() {
                @Override
                public void onSuccess(List<BusGetRouteDetails> busList) {

                    // The reply also replaces the activity's busRouteList, the same field
                    // fetchRouteDetails writes.
                    busRouteList = busList;
                    RouteListAdapter mAdapter = new RouteListAdapter(CurrentBookingSearchResultActivity.this, R.layout.route_details_listview_item, busRouteList);
                    lvRouteDetails.setAdapter(mAdapter);
                    progressBar.setVisibility(View.GONE);
                    lvRouteDetails.setVisibility(View.VISIBLE);

                }

                @Override
                public void onError(Exception e) {
                    progressBar.setVisibility(View.GONE);
                    ActivityUtil.showErrorToast(CurrentBookingSearchResultActivity.this, e);
                }
            });
        }

        /**
         * Shows a dialog with a fixed 800 by 1400 pixel window and the route details layout, and
         * wires no buttons or data to it.
         */
        private void startAuthDialog() {
            final AlertDialog alertDialog = new AlertDialog.Builder(CurrentBookingSearchResultActivity.this).create();
            alertDialog.show();

            int width = 800;
            int height = 1400;
            alertDialog.getWindow().setLayout(width, height);

            LayoutInflater layoutInflater = getLayoutInflater();
            View myView = layoutInflater.inflate(R.layout.route_details_dialog, null);
            alertDialog.getWindow().setContentView(myView);

        }

        // Clean all elements of the recycler
        public void clear() {
            // Empties the list the adapter was given, which after a search is the same list object
            // as busServiceList.
            busList.clear();
            notifyDataSetChanged();
        }

        // Add a list of items
        public void addAll(List<BusCurrentService> list) {
            busList.addAll(list);
            notifyDataSetChanged();
        }

        public abstract void onItemClick(BusCurrentService bus);

        @Override
        public int getItemCount() {
            return busList.size();
        }

        /**
         * Holds the value views and the heading views of a row; the headings are only relabelled
         * when the language is Gujarati.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            View container;
            TextView tvServiceRouteName, tvVehicleNo, tvDeparted, tvBusRunningStatus, tvSeatsAvailable, mobile_conductor, adult_fare, kilomtrs, tripcode;
            Button btnBook, btnTrack;
            LinearLayout linearLayoutRouteDetails;
            TextView busnotxt, departtxt, seatavailtxt, routetxt, footertxt, conductor_mob, fare, kms, tripcotxt;
            Button callopt;

            ViewHolder(View itemView) {
                super(itemView);
                // The whole row is kept as the container that receives the position tag and the
                // row click listener.
                container = itemView;
                tvServiceRouteName = (TextView) itemView.findViewById(R.id.li_FromToPlace);
                tvVehicleNo = (TextView) itemView.findViewById(R.id.bus_NO_Text);
                tvDeparted = (TextView) itemView.findViewById(R.id.departed_Text);
                tvBusRunningStatus = (TextView) itemView.findViewById(R.id.bus_running_status_Text);
                tvSeatsAvailable = (TextView) itemView.findViewById(R.id.seatavailable_Heading_Text);
                mobile_conductor = (TextView) itemView.findViewById(R.id.conductor_mobilenum);
                adult_fare = (TextView) itemView.findViewById(R.id.adult_fare);
                kilomtrs = (TextView) itemView.findViewById(R.id.kilo_meters);
                tripcode = (TextView) itemView.findViewById(R.id.tripco_Text);

                btnBook = (Button) itemView.findViewById(R.id.li_book_btn);
                btnTrack = (Button) itemView.findViewById(R.id.li_track_btn);
                linearLayoutRouteDetails = (LinearLayout) itemView.findViewById(R.id.linearLayoutRouteDetails);


                busnotxt = (TextView) itemView.findViewById(R.id.bus_NO_Heading);
                departtxt = (TextView) itemView.findViewById(R.id.departed_Heading);
                seatavailtxt = (TextView) itemView.findViewById(R.id.seatavailable_Heading);
                routetxt = (TextView) itemView.findViewById(R.id.li_RouteDetails);
                footertxt = (TextView) itemView.findViewById(R.id.bus_footer);
                conductor_mob = (TextView) itemView.findViewById(R.id.conductor_mobile);
                fare = (TextView) itemView.findViewById(R.id.adult);

                kms = (TextView) itemView.findViewById(R.id.kms);
                tripcotxt = (TextView) itemView.findViewById(R.id.tripco_Heading);


                // The headings are set once per created holder, since the language does not change
                // while the screen is open; other languages keep the layout's own text.
                if (textlang.equalsIgnoreCase("gujarati")) {
                    this.busnotxt.setText(R.string.crtserv_busno);
                    this.departtxt.setText(R.string.crtserv_departed);
                    this.seatavailtxt.setText(R.string.crtserv_seats);
                    this.routetxt.setText(R.string.crtserv_route);
                    this.footertxt.setText(R.string.crtserv_text);
                    this.btnBook.setText(R.string.crtserv_book);
                    this.btnTrack.setText(R.string.gtrack_bus);
                    this.conductor_mob.setText(R.string.trvehic_con_mobile);
                    this.fare.setText(R.string.crtserv_adult_fare);
                    this.kms.setText(R.string.crtserv_kms);
                    this.tripcotxt.setText(R.string.smsdet_tripco);
                }
            }
        }
    }

    /**
     * Loads the tracking credential string once and stores it in trackBus for goNextpnr to pass
     * on.
     */
    public void getTrackBusCredentials() {

        SoapClientUtil.fetchResponseString("GetTrackmyBusCredentials", "", "", new SoapClientUtil.BaseDefaultHttpCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    // The SOAP XML is converted to JSON and unwrapped in three steps, body, then
                    // the GetTrackmyBusCredentials response, then its field of the same name; any
                    // failure on the way is caught and printed, and trackBus keeps its old value.
                    JSONObject jsonResponse = XMLtoJSONResponseParser.getJsonResponseFromXml(result);
                    JSONObject body = XMLtoJSONResponseParser.getResponseBody(jsonResponse);
                    JSONObject response = XMLtoJSONResponseParser.getRequiredResponse(body, "GetTrackmyBusCredentials");
                    String strinres = (response.getString("GetTrackmyBusCredentials"));
                    trackBus = strinres;
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Exception e) {
            }
        });

    }

    /**
     * Looks up the screen's views from the activity, so it has to be built after the content view
     * is set.
     */
    public static class ActivityViewHolder {
        View rootView, loadingLayout;
        TextView header_text;
        RecyclerView recyclerView;
        SwipeRefreshLayout swipeContainer;

        ActivityViewHolder(Activity view) {
            this.rootView = (View) view.findViewById(R.id.rootView);
            this.header_text = (TextView) view.findViewById(R.id.header_text);
            this.swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
            this.loadingLayout = (View) view.findViewById(R.id.search_results_loading);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.search_results_recycler_view);
        }
    }

    /**
     * Looks up the same view ids as ActivityViewHolder from the activity it is given.
     */
    public static class RouteViewHolder {
        View rootView, loadingLayout;
        TextView header_text;
        RecyclerView recyclerView;
        SwipeRefreshLayout swipeContainer;

        RouteViewHolder(Activity view) {
            this.rootView = (View) view.findViewById(R.id.rootView);
            this.header_text = (TextView) view.findViewById(R.id.header_text);
            this.swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
            this.loadingLayout = (View) view.findViewById(R.id.search_results_loading);
            this.recyclerView = (RecyclerView) view.findViewById(R.id.search_results_recycler_view);
        }
    }

}
