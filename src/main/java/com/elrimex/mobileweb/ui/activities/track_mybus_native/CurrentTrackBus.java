/*
 * Shows the trip rows of one tracked bus, then finds where that bus is now and loads its pickup
 * points so they can be shown on a map. onCreate reads the extras, binds the rows and starts
 * AsyncCallWS. Its onPostExecute stores the position in the shared fields lattitude and longitude
 * and, only when both are set, reveals the map button and calls loadPickupPoints. openMap later
 * reads those fields and the pickuppoints list. The progress dialog opened in onCreate stays up on
 * the success path until the pickup-point call answers, and closes early when no position is read.
 */
package com.elrimex.mobileweb.ui.activities.track_mybus_native;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.models.trackmybus.GetPickupPointDetailsByPnrNoResponse;
import com.elrimex.mobileweb.models.trackmybus.GetPnrDetailsResponse;
import com.elrimex.mobileweb.models.trackmybus.Trackmybus;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.AppConstants;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.TrackMyBusNetworkUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Tracks the bus chosen in a current-booking or time table list. It shows the bus's trip rows,
 * asks the tracking service where the vehicle is now, loads its pickup points, and opens
 * MapsTrackbus with them. Extras: textlang, bookType, TRACKMY_BUS, SEARCH_PARAM and, from the
 * current-booking list, cred ("user,password,serviceURL").
 */
public class CurrentTrackBus extends BaseNavigationDrawerActivity {

    /**
     * trackBus holds the raw "cred" extra and stays null when that extra is absent, which makes
     * AsyncCallWS use its built-in user, password and address.
     */
    String textlang, bookType, trackBus;
    Trackmybus tracking;
    SearchParamsCurrent searchParams;
    Button Btnmap;
    /**
     * Written only by AsyncCallWS.onPostExecute; both still null means no position was read, and
     * openMap needs them to be numeric strings.
     */
    String lattitude, longitude;
    /**
     * Starts empty so openMap has a list to pass even if the map button is tapped before the
     * pickup-point call returns.
     */
    List<GetPickupPointDetailsByPnrNoResponse> pickuppoints = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_current_track_bus);
        Bundle bundle = getIntent().getExtras();
        textlang = bundle.getString("textlang");
        bookType = bundle.getString("bookType");
        trackBus = bundle.getString("cred");
        tracking = (Trackmybus) bundle.getSerializable("TRACKMY_BUS");
        searchParams = (SearchParamsCurrent) bundle.getSerializable("SEARCH_PARAM");

        TextView head = (TextView) findViewById(R.id.header_text);
        Btnmap = (Button) findViewById(R.id.mapbtn);
        // Only "gujarati", in any letter case, changes these texts; every other value keeps the
        // layout's defaults, and textlang must be present in the extras.
        if (textlang.equalsIgnoreCase("gujarati")) {
            head.setText("ટ્રેકિંગ માહિતી");
            Btnmap.setText(R.string.trackopt_viewmap);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.track_data_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, linearLayoutManager.getOrientation()));
        // Each entry of the tracked bus's PNR detail array becomes one row of the list.
        recyclerView.setAdapter(new SearchResultAdapter(Arrays.asList(tracking.getPnrDetailsResponse)));

        Btnmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMap();
            }
        });

        // Closed in onPostExecute when no position is read, otherwise in one of loadPickupPoints'
        // callbacks.
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading...");
        // The SOAP call runs on a background thread, and its reply is handled on the main thread
        // in onPostExecute.
        new AsyncCallWS().execute();
    }

    /**
     * Asks the tracking service for the vehicle's current status off the main thread; the first
     * status object gives the position.
     */
    class AsyncCallWS extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                String user = "API_USER_NAME", password = "API_PASSWORD";
                String URL = AppConstants.getBaseUrl() + "/TrackingService.asmx";
                // In cred, part 0 is the user, part 1 the password and part 2 the service address;
                // fewer than three comma-separated parts throw inside the try, so the call returns
                // null.
                if (trackBus != null) {
                    String[] cre = trackBus.split(",");
                    user = cre[0];
                    password = cre[1];
                    URL = cre[2];
                }
                SoapObject request = new SoapObject("http://tempuri.org/", "GetVehicleCurrentStatus");
                request.addProperty("APIUserName", user);
                request.addProperty("APIPassword", password);
                // The vehicle number comes from the search parameters carried in the Trackmybus
                // extra, not from the rows shown in the list.
                request.addProperty("VehicleNo", tracking.trackmybusHistorySearchParam.getVehicleNo());
                // Asks for today's schedule by the device clock, written as a four-digit year,
                // two-digit month and two-digit day joined by hyphens.
                request.addProperty("ScheduleDate", new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // With dotNet set, ksoap2 encodes the request in the form .NET ASMX services
                // expect.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(URL);
                // The SOAPAction given here must match the operation name used in the request
                // object above.
                httpTransport.call("http://tempuri.org/GetVehicleCurrentStatus", envelope);
                // The reply is expected as one primitive holding JSON text; any other response
                // type fails the cast and ends in the catch.
                SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();
                return String.valueOf(resultString);
            } catch (Exception e) {
                e.printStackTrace();
                // Null tells onPostExecute that the call failed.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // "NO DATA AVAILABLE", an error or an unreadable reply leaves the map button hidden.
            try {
                // A null result, JSON that is not an array, or an empty array all throw inside
                // this try and leave the coordinates unset.
                JSONArray jsonArray = (JSONArray) new JSONParser().parse(result);
                JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                // Both values must be JSON strings; a value that fails the cast stops here, so if
                // only longitude fails, latitude is set while longitude stays null.
                lattitude = (String) jsonObject.get("Latitude");
                longitude = (String) jsonObject.get("Longitude");
                Log.i("Response", "JSONOBJ : " + jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both coordinates are required; with only one of them, the else branch runs and
            // closes the dialog.
            if (lattitude != null && longitude != null) {
                Btnmap.setVisibility(View.VISIBLE);
                // The dialog stays open until a loadPickupPoints callback closes it.
                loadPickupPoints();
            } else {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showToast(CurrentTrackBus.this, "Unable to fetch exact location of Bus");
            }
        }
    }

    private void loadPickupPoints() {
        // Both callbacks close the progress dialog that has stayed open since onCreate.
        TrackMyBusNetworkUtil.getPickupPointDetailsByPnrNo(tracking,
                new TrackMyBusNetworkUtil.GetPickupPointDetailsByPnrNoCallback() {
                    @Override
                    public void onSuccess(GetPickupPointDetailsByPnrNoResponse[] responses) {
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        if (responses != null) {
                            // A null array keeps the previous list, which is empty on first load;
                            // copying into an ArrayList keeps the field mutable and Serializable.
                            pickuppoints = new ArrayList<>(Arrays.asList(responses));
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        // On failure pickuppoints stays empty while the map button stays visible,
                        // so the map can still open without pickup points.
                        ActivityUtil.showErrorToast(CurrentTrackBus.this, error);
                    }
                });
    }

    /**
     * MapsTrackbus stops the progress dialog once its markers are placed.
     */
    private void openMap() {
        // Shown before starting MapsTrackbus, which closes it as the method comment says.
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading...");
        Intent intent = new Intent(this, MapsTrackbus.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        bundle.putString("bookType", bookType);
        // These parses run only from the map button, which is made visible only once both
        // coordinates are non-null. Bundle keys are matched exactly, so the spellings "Lattitude"
        // and "Longtitude" must stay as the reader expects them.
        bundle.putDouble("Lattitude", Double.parseDouble(lattitude));
        bundle.putDouble("Longtitude", Double.parseDouble(longitude));
        bundle.putString("startplace", searchParams.getFromLocation().getPlaceName());
        bundle.putString("endplace", searchParams.getToLocation().getPlaceName());
        // The cast works because pickuppoints always holds an ArrayList.
        bundle.putSerializable("pickuplist", (Serializable) pickuppoints);
        bundle.putSerializable("SEARCH_PARAM", searchParams);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Binds each PNR detail entry to one track_mybus_list_view row; the list is held as given.
     */
    class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
        private List<GetPnrDetailsResponse> bookList;

        SearchResultAdapter(List<GetPnrDetailsResponse> userList) {
            bookList = userList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_mybus_list_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Every bind sets all eight fields, so a recycled view never keeps text from an
            // earlier row.
            GetPnrDetailsResponse vo = bookList.get(position);
            holder.VehicleNo.setText(vo.getVehicleNo());
            holder.RouteName.setText(vo.getRounteName());
            holder.DepartureDateTime.setText(vo.getDepartureDateTime());
            holder.LastBusStation.setText(vo.getLastBusStation());
            holder.LastArrivalDateTime.setText(vo.getLastArrivalDateTime());
            holder.Status.setText(vo.getStatus());
            holder.ETA.setText(vo.getETA());
            holder.NextLocation.setText(vo.getNextLocation());
        }

        @Override
        public int getItemCount() {
            return bookList.size();
        }

        /**
         * Looks up the eight text views once per inflated row, so binding does not search the
         * layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView VehicleNo, RouteName, DepartureDateTime, LastBusStation, LastArrivalDateTime, Status, ETA, NextLocation;

            ViewHolder(View v) {
                super(v);
                VehicleNo = (TextView) v.findViewById(R.id.VehicleNo1);
                RouteName = (TextView) v.findViewById(R.id.RouteName);
                DepartureDateTime = (TextView) v.findViewById(R.id.DepartureDateTime);
                LastBusStation = (TextView) v.findViewById(R.id.LastBusStation);
                LastArrivalDateTime = (TextView) v.findViewById(R.id.LastArrivalDateTime);
                Status = (TextView) v.findViewById(R.id.Status);
                ETA = (TextView) v.findViewById(R.id.ETA);
                NextLocation = (TextView) v.findViewById(R.id.NextLocation);
            }
        }
    }
}
