/*
 * Lets the user look up a bus by one of three inputs (a PNR, a vehicle number or a trip code) and
 * opens TrackingInfo with the result. onCreate reads the language, starts an asynchronous fetch of
 * a credential string, binds the views and calls setup, which loads vehicle numbers for
 * autocomplete and wires the buttons. A submit runs onsubmit, which fills the shared Trackmybus
 * request, chooses the lookup from whichever field is filled, and calls goNextpnr or
 * goNextTripdetails. Those two methods run twice: first to start the network call, then again from
 * its callback once getPnrDetailsResponse is set, when they open TrackingInfo. onResume clears
 * that response, so a lookup made after returning to this screen fetches again.
 */
package com.elrimex.mobileweb.ui.activities.track_mybus_native;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.trackmybus.GetPnrDetailsResponse;
import com.elrimex.mobileweb.models.trackmybus.GetVehicleCurrentStatusResponse;
import com.elrimex.mobileweb.models.trackmybus.Trackmybus;
import com.elrimex.mobileweb.models.trackmybus.TrackmybusHistorySearchParam;
import com.elrimex.mobileweb.models.trackmybus.Vehicle;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.XMLtoJSONResponseParser;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.TrackMyBusNetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TrackMyBusSearchActivity extends BaseNavigationDrawerActivity {

    EditText PnrNo, TripCode;
    /**
     * Shared request and result object: onsubmit writes the search fields into its
     * trackmybusHistorySearchParam, the network callbacks store their array in
     * getPnrDetailsResponse, and the whole object is passed to TrackingInfo.
     */
    Trackmybus tracking;
    SoapPrimitive resultString;
    ProgressDialog progressDialog;
    ActivityViewHolder holder;
    TrackmybusHistorySearchParam trackmyParams;
    private double lattitude, longtitude;
    private String value, pnrNo, vehicle, tripcode, currentDate, firstLetter;
    String textlang;
    String TAG = "Response";
    /**
     * Source of the coordinates the map button sends. Both click paths clear it before a new
     * search.
     */
    List<GetVehicleCurrentStatusResponse> data = new ArrayList<>();
    /**
     * Kept in the same order as vehicleListNames, so an index into the adapter's names can be
     * looked up here.
     */
    List<Vehicle> vehicleList = new ArrayList<>();
    List<String> vehicleListNames = new ArrayList<>();
    private Button submit, Btnmap;
    private GoogleMap mMap;
    private RecyclerView recycler;
    /**
     * trackBus holds the credential string from getTrackBusCredentials. It stays null until that
     * call succeeds, so a bundle built before then carries a null "cred".
     */
    private String vehicleNo, resultdata, trackBus;
    /**
     * Set to true once fetchServerData has installed the autocomplete adapter.
     */
    boolean vehiclenoListFetched = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_track_my_bus_search);

        // The caller must supply a "textlang" extra. It is dereferenced here and by the
        // equalsIgnoreCase calls below and in ActivityViewHolder.
        textlang = getIntent().getExtras().getString("textlang");

        // Runs asynchronously, so trackBus is filled some time after onCreate returns, possibly
        // after the user has already submitted.
        getTrackBusCredentials();

        submit = (Button) findViewById(R.id.submit);
        Btnmap = (Button) findViewById(R.id.mapbtn);
        PnrNo = (EditText) findViewById(R.id.PnrNo);
        TripCode = (EditText) findViewById(R.id.tripcode);

        // Only "gujarati" (any case) swaps in the translated labels; any other value keeps the
        // layout's defaults.
        if (textlang.equalsIgnoreCase("gujarati")) {
            submit.setText(R.string.trackopt_submit);
            Btnmap.setText(R.string.trackopt_viewmap);
            PnrNo.setHint(R.string.trackopt_pnrno);
            TripCode.setHint(R.string.trackopt_tripco);
        }


        // Must come after the views are bound and textlang is read, because setup attaches
        // listeners to submit and Btnmap and builds ActivityViewHolder, which reads textlang.
        setup();


    }


    private void setup() {

        // Populate Views
        holder = new ActivityViewHolder(this);
        // A separate parameter object from tracking.trackmybusHistorySearchParam. Only the
        // item-selected listener below writes to it.
        trackmyParams = new TrackmybusHistorySearchParam();

        // Get server data and populate views
        fetchServerData();

        // Attach callbacks
        holder.VehicleNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String Vehicleno = holder.VehicleNo.getText().toString();

                // The position is looked up in vehicleList, which fetchServerData fills in the
                // same order as the adapter's names.
                trackmyParams.setVehicleNo(String.valueOf(vehicleList.get(position)));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Created once per activity instance and reused by every submit, so fields set by an
        // earlier search stay until onsubmit overwrites them.
        tracking = new Trackmybus();
        tracking.trackmybusHistorySearchParam = new TrackmybusHistorySearchParam();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                data.clear();
                // Hides the keyboard for each of the three input fields so the toast or the
                // results are not covered.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(holder.VehicleNo.getWindowToken(), 0);

                imm.hideSoftInputFromWindow(PnrNo.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(TripCode.getWindowToken(), 0);

                onsubmit();

            }
        });

        Btnmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TrackMyBusSearchActivity.this, MapsActivity.class);
                holder.recyclerView.setVisibility(View.GONE);
                Btnmap.setVisibility(View.GONE);
                intent.putExtra("textlang", textlang);
                // Coordinates come from the first entry of data, parsed from strings to doubles,
                // and are passed under the "Lattitude" and "Longtitude" keys with those spellings.
                intent.putExtra("Lattitude", Double.parseDouble(data.get(0).getLattitude()));
                intent.putExtra("Longtitude", Double.parseDouble(data.get(0).getLongitude()));
                startActivity(intent);
            }
        });

    }


    /**
     * Validates the three inputs and, if exactly one is filled, tags the request with a status
     * code (P for PNR, V for vehicle, T for trip code) and the entered value as ModuleName before
     * starting that lookup. Branches are tested in order and the first match wins, so their order
     * decides which message a mixed input gets.
     */
    private void onsubmit() {
        data.clear();

        Calendar c = Calendar.getInstance();

        SimpleDateFormat df_month = new SimpleDateFormat("MM", Locale.getDefault());
        SimpleDateFormat df_year = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat df_day = new SimpleDateFormat("dd", Locale.getDefault());

        int cyear = Integer.valueOf(df_year.format(c.getTime()));
        String cmonth = String.valueOf(df_month.format(c.getTime()));
        String currentDay = String.valueOf(df_day.format(c.getTime()));


        // Date sent as year, day, month
        String getCurrentDate = cyear + currentDay + cmonth;


        // The year, day and month parts are concatenated in that order, giving eight characters
        // shaped like yyyyddMM: four year digits, then two-digit day and month as formatted by
        // their patterns.
        tracking.trackmybusHistorySearchParam.CurrentDate = getCurrentDate;
        tracking.trackmybusHistorySearchParam.PnrNo = PnrNo.getText().toString();
        tracking.trackmybusHistorySearchParam.TripCode = TripCode.getText().toString();
        tracking.trackmybusHistorySearchParam.VehicleNo = holder.VehicleNo.getText().toString();

        this.pnrNo = tracking.trackmybusHistorySearchParam.PnrNo;
        this.vehicle = tracking.trackmybusHistorySearchParam.VehicleNo;
        this.tripcode = tracking.trackmybusHistorySearchParam.TripCode;
        this.currentDate = tracking.trackmybusHistorySearchParam.CurrentDate;

        // The vehicle field's "GJ-" prefix counts as empty here. The next branch covers a vehicle
        // field cleared to "".
        if (pnrNo.equalsIgnoreCase("") && vehicle.equalsIgnoreCase("GJ-") && tripcode.equalsIgnoreCase("")) {
            ActivityUtil.showToast(this, "Please Enter valid details");
            holder.recyclerView.setVisibility(View.GONE);
            Btnmap.setVisibility(View.GONE);
        } else if (pnrNo.equalsIgnoreCase("") && vehicle.equalsIgnoreCase("") && tripcode.equalsIgnoreCase("")) {
            ActivityUtil.showToast(this, "Please Enter valid details");
            holder.recyclerView.setVisibility(View.GONE);
            Btnmap.setVisibility(View.GONE);
        } else if (pnrNo != null && vehicle.equalsIgnoreCase("GJ-") && tripcode.equalsIgnoreCase("")) {

            tracking.trackmybusHistorySearchParam.StatusCode = "P";
            tracking.trackmybusHistorySearchParam.ModuleName = PnrNo.getText().toString();
            firstLetter = PnrNo.getText().toString().substring(0, 1);
            System.out.println("firstLetter" + firstLetter);
            // The PNR must start with G or g; any other first character clears the field instead
            // of searching.
            if (firstLetter != null && firstLetter.equalsIgnoreCase("G")) {
                goNextpnr();
            } else {
                PnrNo.setText("");
                Btnmap.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.GONE);
                ActivityUtil.showToast(this, "Please Enter valid PNR Number");
            }
        } else if (pnrNo.equalsIgnoreCase("") && vehicle != null && tripcode.equalsIgnoreCase("")) {

            tracking.trackmybusHistorySearchParam.StatusCode = "V";
            tracking.trackmybusHistorySearchParam.ModuleName = holder.VehicleNo.getText().toString();
            String vehicleText = holder.VehicleNo.getText().toString();
            firstLetter = vehicleText.length() >= 3 ? vehicleText.substring(0, 3) : vehicleText;
            System.out.println("firstLetter" + firstLetter);
            // Needs the "GJ-" prefix in any case and at least 12 characters: "GJ-01-AB-1234" (13)
            // passes, "GJ-01-1234" (10) is reset to "GJ-".
            if (firstLetter != null && firstLetter.equalsIgnoreCase("GJ-") && holder.VehicleNo.getText().toString().length() > 11) {
                goNextpnr();
            } else {
                holder.VehicleNo.setText("GJ-");
                Btnmap.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.GONE);
                ActivityUtil.showToast(this, "Please Enter valid Vehicle Number");
            }
        } else if (pnrNo.equalsIgnoreCase("") && vehicle.equalsIgnoreCase("GJ-") && tripcode != null) {

            tracking.trackmybusHistorySearchParam.StatusCode = "T";
            tracking.trackmybusHistorySearchParam.ModuleName = TripCode.getText().toString();
            goNextTripdetails();
        } else if ((pnrNo != null && vehicle != null && tripcode != null)) {
            holder.recyclerView.setVisibility(View.GONE);
            Btnmap.setVisibility(View.GONE);
            ActivityUtil.showToast(this, "Please Enter Any One detail");
        } else if (pnrNo != null && vehicle != null && tripcode.equalsIgnoreCase("")) {
            holder.recyclerView.setVisibility(View.GONE);
            Btnmap.setVisibility(View.GONE);
            ActivityUtil.showToast(this, "Please Enter Any One detail");
        } else if (pnrNo != null && vehicle.equalsIgnoreCase("GJ-") && tripcode != null) {
            holder.recyclerView.setVisibility(View.GONE);
            Btnmap.setVisibility(View.GONE);
            ActivityUtil.showToast(this, "Please Enter Any One details");
        } else if (pnrNo.equalsIgnoreCase("") && vehicle != null && tripcode != null) {
            holder.recyclerView.setVisibility(View.GONE);
            Btnmap.setVisibility(View.GONE);
            ActivityUtil.showToast(this, "Please Enter Any One details");
        }
    }


    /**
     * First call (no stored response) shows the loading dialog and starts getAllBusespnr. That
     * call's callback stores the result and calls this method again, which now takes the else
     * branch and opens TrackingInfo.
     */
    public void goNextpnr() {

        if (tracking.getPnrDetailsResponse == null) {

            holder.recyclerView.setVisibility(View.VISIBLE);
            CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading...");

            getAllBusespnr();

        } else {

            // Both dialogs are closed before leaving; hideProgressDialog does nothing unless its
            // own dialog is showing.
            hideProgressDialog();
            CustomisedProgressDialog.STOP_CUST_DIA();
            Bundle bundle = new Bundle();
            bundle.putString("textlang", textlang);
            bundle.putString("cred", trackBus);
            // TrackingInfo receives the whole tracking object, including the response array just
            // stored.
            bundle.putSerializable("TRACKMY_BUS", tracking);
            ActivityUtil.openNewActivity(this, TrackingInfo.class, bundle);
        }
    }

    /**
     * Same two-pass pattern as goNextpnr, reading the same getPnrDetailsResponse field, but it
     * starts the trip-code lookup through goNextTrip.
     */
    public void goNextTripdetails() {

        if (tracking.getPnrDetailsResponse == null) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading...");
            goNextTrip();

        } else {

            hideProgressDialog();
            CustomisedProgressDialog.STOP_CUST_DIA();
            Bundle bundle = new Bundle();
            bundle.putString("textlang", textlang);
            bundle.putString("cred", trackBus);
            bundle.putSerializable("TRACKMY_BUS", tracking);
            ActivityUtil.openNewActivity(this, TrackingInfo.class, bundle);
        }


    }

    public void goNextTrip() {

        holder.recyclerView.setVisibility(View.VISIBLE);
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading...");

        TrackMyBusNetworkUtil.GetTripcodeDetails(tracking, new TrackMyBusNetworkUtil.GetTripcodeDetailsCallback() {

            @Override
            public void onSuccess(GetPnrDetailsResponse[] responses) {
                // An empty array still counts as a result: the toast shows, the empty array is
                // stored, and the recursive call opens TrackingInfo with no entries.
                if (responses != null) {
                    if (responses.length == 0) {
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        ActivityUtil.showToast(TrackMyBusSearchActivity.this, "No Data Available");

                    }
                    tracking.getPnrDetailsResponse = responses;
                    goNextTripdetails();

                } else {
                    // A null result resets the vehicle field to the "GJ-" prefix.
                    PnrNo.setText("");
                    holder.VehicleNo.setText("GJ-");
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    ActivityUtil.showToast(TrackMyBusSearchActivity.this, "No Data Available");
                }
            }

            @Override
            public void onError(Exception e) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(TrackMyBusSearchActivity.this, e);
            }
        });

    }


    /**
     * Requests PNR details for the current tracking request and feeds the result back into
     * goNextpnr. A null array resets the PNR and vehicle fields instead of opening the next
     * screen, and errors close the dialog and show an error toast.
     */
    private void getAllBusespnr() {


        TrackMyBusNetworkUtil.GetPnrDetails(tracking, new TrackMyBusNetworkUtil.GetPnrDetailsCallback() {
            @Override
            public void onSuccess(GetPnrDetailsResponse[] responses) {
                if (responses != null) {
                    // As in goNextTrip, an empty array shows "No Data Available" but is still
                    // stored, so goNextpnr goes on to open TrackingInfo.
                    if (responses.length == 0) {
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        ActivityUtil.showToast(TrackMyBusSearchActivity.this, "No Data Available");

                    }
                    tracking.getPnrDetailsResponse = responses;
                    goNextpnr();
                } else {
                    PnrNo.setText("");
                    holder.VehicleNo.setText("GJ-");
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    ActivityUtil.showToast(TrackMyBusSearchActivity.this, "No Data Available");
                }
            }

            @Override
            public void onError(Exception e) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(TrackMyBusSearchActivity.this, e);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the stored response makes the next goNextpnr or goNextTripdetails fetch again
        // instead of reopening TrackingInfo with the previous result.
        if (tracking != null) {
            tracking.getPnrDetailsResponse = null;
        }
    }

    /**
     * Dismisses any existing dialog before showing a new one, so only one of these dialogs is on
     * screen. The dialog cannot be cancelled by the user, and any exception while showing it is
     * swallowed.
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

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Starts HomeActivity with the language instead of calling super, and closes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Inner (non-static) class, so its constructor reads the activity's textlang. It must
     * therefore be built after onCreate has set that field, as setup does.
     */
    public class ActivityViewHolder {
        AutoCompleteTextView VehicleNo;
        TextView head;
        TextView or_one;
        TextView or_two;
        TextView no_internet_text;
        SwipeRefreshLayout swipeContainer;
        RecyclerView recyclerView;

        ActivityViewHolder(Activity activity) {

            VehicleNo = (AutoCompleteTextView) activity.findViewById(R.id.VehicleNo);
            head = (TextView) activity.findViewById(R.id.header_title);
            or_one = (TextView) activity.findViewById(R.id.txt_or);
            or_two = (TextView) activity.findViewById(R.id.txt_or_one);

            no_internet_text = (TextView) activity.findViewById(R.id.no_internet_text);
            recyclerView = (RecyclerView) activity.findViewById(R.id.history_search_results_recycler_view);
            if (textlang.equalsIgnoreCase("gujarati")) {
                VehicleNo.setHint(R.string.trackopt_vehicno);
                head.setText(R.string.trackopt_trackmy_bus);
                or_one.setText(R.string.trackopt_or);
                or_two.setText(R.string.trackopt_or);
            }

        }
    }


    /**
     * Loads the vehicle list asynchronously. On success it replaces vehicleList, builds trimmed
     * display names in the same order and installs them as the autocomplete adapter. On failure it
     * closes the custom dialog and shows the no-network toast, leaving the earlier lists in place.
     */
    public void fetchServerData() {

        SoapClientUtil.fetchVehicleListAsync(new SoapClientUtil.VehicleListCallback() {
            @Override
            public void onSuccess(List<Vehicle> response) {

                vehicleList = response;
                vehicleListNames = new ArrayList<>();
                for (Vehicle vehicle : vehicleList) {
                    vehicleListNames.add(vehicle.getVehicleNo().trim());
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                        TrackMyBusSearchActivity.this, android.R.layout.simple_dropdown_item_1line, vehicleListNames);
                holder.VehicleNo.setAdapter(dataAdapter);
                dataAdapter.notifyDataSetChanged();
                vehiclenoListFetched = true;

            }

            @Override
            public void onError(Exception e) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showNoNetworkToast(TrackMyBusSearchActivity.this);
            }
        });

    }


    /**
     * Sends a GetTrackmyBusCredentials SOAP request with empty parameters. The XML reply is
     * converted to JSON, its body is unwrapped, and the string under GetTrackmyBusCredentials is
     * stored in trackBus. Parse failures are printed and errors are ignored, so trackBus is left
     * unchanged in both cases.
     */
    public void getTrackBusCredentials() {
        SoapClientUtil.fetchResponseString("GetTrackmyBusCredentials", "", "", new SoapClientUtil.BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {

                    JSONObject trackbusresponse = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                    Object trackbuscred = XMLtoJSONResponseParser
                            .getResponseBody(trackbusresponse);
                    JSONObject trackbustwo = XMLtoJSONResponseParser.getRequiredResponse(trackbuscred,
                            "GetTrackmyBusCredentials");
                    String track_credential = trackbustwo.getString("GetTrackmyBusCredentials");
                    System.out.println(track_credential);
                    trackBus = track_credential;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }


}
