/*
 * Lets a user pick a start and an end stop from a server-supplied place list, then shows where the
 * buses serving that pair currently are. setupViews wires two autocomplete fields, a swap button
 * and a search button, and fetchServerData fills the fields' suggestions. A search resolves the
 * typed names to Place objects and asks SoapClientUtil for the vehicles on that route. An
 * AsyncTask then calls a status web service once per vehicle, filling the shared data and
 * vehiclefinal lists, and both lists go to RouteTrackMap. The search date must be set before the
 * per-vehicle calls run, because calculate reads it from a field.
 */
package com.elrimex.mobileweb.ui.activities.track_mybus_native;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Place;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.models.trackmybus.Finaltrack;
import com.elrimex.mobileweb.models.trackmybus.GetVehicleCurrentStatusResponse;
import com.elrimex.mobileweb.models.trackmybus.Trackmybus;
import com.elrimex.mobileweb.models.trackmybus.VehicleList;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import com.elrimex.mobileweb.utils.AppConstants;

public class TrackonRoutes extends BaseNavigationDrawerActivity{
	TrackonRoutes.ViewHolder holder;
	String textlang;
	SoapPrimitive resultString;
	Place place;
	SearchParams searchParams;
	boolean addressListFetched = false;
	Trackmybus tracking;
	/**
	 * Status entries parsed in calculate, one for each vehicle whose reply parsed; cleared at the
	 * start of each background run.
	 */
	List<GetVehicleCurrentStatusResponse> data=new ArrayList<GetVehicleCurrentStatusResponse>();
	/**
	 * Vehicles returned for the chosen route; replaced by fetchVehicleNo's result and iterated
	 * both by the background loop and inside calculate.
	 */
	List<VehicleList> busvehicList=new ArrayList<VehicleList>();
	/**
	 * Places from the address service; typed names are matched against getPlaceName of these
	 * entries, and the selection listeners index into it by dropdown position.
	 */
	List<Place> locationList = new ArrayList<Place>();
	/**
	 * Vehicle entries whose status call parsed, kept free of duplicates; passed to the map screen
	 * alongside data.
	 */
	List<Finaltrack> vehiclefinal=new ArrayList<Finaltrack>();
	/**
	 * Vehic carries the vehicle number from the background loop into calculate, and CurrentDate
	 * holds the date set on each search click; calculate must run only after both are set.
	 */
	private String Vehic,Vehiclast,resultdata,CurrentDate;
	/**
	 * Names kept in the same order as locationList, so position i in a dropdown names locationList
	 * entry i.
	 */
	List<String> locationListNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDrawer(R.layout.activity_trackon_routes);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry "textlang"; without extras this line throws, and a null
		// value fails later in ViewHolder's language check.
		textlang = extras.getString("textlang");

		// Set up screen elements
		setupViews();
	}

	public void setupViews() {
		// ViewHolder reads textlang, so it must be built after onCreate has stored the extra.
		holder = new TrackonRoutes.ViewHolder(this);
		searchParams = new SearchParams();
		searchParams.setTextlanguage(textlang);

		// to_location
		holder.to_location
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
											   int to_location, long arg3) {
						String from_location = holder.to_location.getText()
								.toString();

						// Stores the place at the selected dropdown position; goToResultActivity
						// later overwrites both locations by matching the typed text, so this
						// value only lasts until a search.
						searchParams.setToLocation(locationList
								.get(to_location));

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// Adapter over the still-empty names list; fetchServerData replaces it with adapters built
		// on the fetched names.
		ArrayAdapter<String> sourceAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, locationListNames);
        holder.from_location.setAdapter(sourceAdapter);

		holder.from_location
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int from_location, long arg3) {
						String from_location1 = holder.from_location.getText()
								.toString();
						searchParams.setFromLocation(locationList
								.get(from_location));
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {						
					}
				});

        holder.search_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // Builds the schedule date as four-digit year, two-digit month and two-digit day
                // joined by hyphens, in the default locale, for calculate's ScheduleDate
                // parameter; it has to be set here, before goToResultActivity starts the lookups.
                Calendar cal1 = Calendar.getInstance();
                SimpleDateFormat month_date = new SimpleDateFormat("MM", Locale.getDefault());
                SimpleDateFormat yearDate = new SimpleDateFormat("yyyy", Locale.getDefault());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd", Locale.getDefault());
                String yearName = yearDate.format(cal1.getTime());
                int year = Integer.valueOf(yearName);
                String monthName = String.valueOf(month_date.format(cal1.getTime()));
                String day = String.valueOf(simpleDateFormat.format(cal1.getTime()));

                CurrentDate=year + "-" + monthName  + "-" + day;

                goToResultActivity();
            }
        });

		// to swap locations

		holder.swap.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View arg0) {

				String source = holder.from_location.getText().toString();
				String destination = holder.to_location.getText().toString();

				// Swaps only when both fields hold text, and swaps only the text;
				// goToResultActivity re-resolves places from the text, so the next search uses the
				// swapped pair.
				if (!source.matches("") && !destination.matches("")) {

					holder.from_location.setText(destination);
					holder.to_location.setText(source);
					holder.to_location.clearFocus();
					holder.from_location.clearFocus();
				} else {
					Toast.makeText(TrackonRoutes.this,
							"Please Enter valid place", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// Called last so that the fields already exist when the callback installs their adapters.
		fetchServerData();
	}

	public void goToResultActivity() {
        Place fromLocationPlace = null;
        Place toLocationPlace = null;

        // Both fields must be non-empty; each typed name is then compared exactly, case included,
        // with every place name, and when several places share a name the last one wins. For
        // example, "Depot" typed with two entries named "Depot" resolves to the second.
        if(!TextUtils.isEmpty(holder.from_location.getText().toString()) && !TextUtils.isEmpty(holder.to_location.getText().toString())){


            for (Place place : locationList) {

                if (place.getPlaceName().equals(holder.from_location.getText().toString())){
                    fromLocationPlace = place;
                }

                if (place.getPlaceName().equals(holder.to_location.getText().toString())){
                    toLocationPlace = place;
                }

            }


            // The start check comes first, so if both names are unknown only the start-place toast
            // appears.
            if(fromLocationPlace == null){
                ActivityUtil.showToast(TrackonRoutes.this, "Please select a valid start place");
                return;
            }
            else if(toLocationPlace == null){
                ActivityUtil.showToast(TrackonRoutes.this, "Please select a valid end place");
                return;
            }

            searchParams.setFromLocation(fromLocationPlace);
            searchParams.setToLocation(toLocationPlace);

            fetchVehicleNo();
        }
        else{
            ActivityUtil.showToast(this, "Please select a location");
        }

    }

    public void fetchVehicleNo(){
        // The dialog opened here stays up through all per-vehicle calls; it is closed in
        // onPostExecute, or in this callback on empty or failing results.
        CustomisedProgressDialog.SHOW_CUST_DIA(TrackonRoutes.this, "Please wait loading...");
        SoapClientUtil.getVehicleNoDetails(searchParams, new SoapClientUtil.GetVehicleNoDetailsCallback() {
            @Override
            public void onSuccess(List<VehicleList> vehicleNoDetails) {

                // An empty vehicle list closes this screen after the toast.
                if(vehicleNoDetails.size() == 0){
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    ActivityUtil.showToast(TrackonRoutes.this, "No Data Available");
                    finish();
                    return;
                }
                // The list is replaced before the task starts because doInBackground iterates
                // busvehicList.
                busvehicList = vehicleNoDetails;
                getAllBuses();

            }

            @Override
            public void onError(Exception e) {
                // On failure the screen stays open with the dialog closed, so the user can search
                // again.
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(TrackonRoutes.this, e);
            }
        });
    }


    private class AsyncCallWS extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Cleared so a second search does not carry the first search's results into the map
            // screen.
            data.clear();
            vehiclefinal.clear();
            Log.d(String.valueOf(data), "getdata");
            Log.d(String.valueOf(vehiclefinal), "getdataone");
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs off the main thread as one blocking SOAP request per vehicle in sequence, so
            // three vehicles mean three round trips before the map opens; Vehic is written just
            // before each call because calculate reads it.
            for(int i =0;i<busvehicList.size();i++){
                Vehic=busvehicList.get(i).getVehicleNo().toString();
                calculate();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // Runs on the main thread after every vehicle was tried; the map opens even when no
            // call succeeded, with empty lists.
            CustomisedProgressDialog.STOP_CUST_DIA();
            finaldata();
        }

    }
	private void getAllBuses() {
        TrackonRoutes.AsyncCallWS task = new TrackonRoutes.AsyncCallWS();
        task.execute();
    }

    /**
     * Sends one GetVehicleCurrentStatus SOAP 1.1 request for the vehicle in Vehic and the date in
     * CurrentDate, then parses the reply. On success it appends one status entry to data and the
     * matching route entries to vehiclefinal; any exception is printed, and that vehicle adds
     * nothing.
     */
    public void calculate() {
        try{
            String SOAP_ACTION = "http://tempuri.org/GetVehicleCurrentStatus";
            String METHOD_NAME = "GetVehicleCurrentStatus";
            String NAMESPACE = "http://tempuri.org/";
            String URL =AppConstants.getBaseUrl() + "/TrackingService.asmx";
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            request.addProperty("APIUserName","API_USER_NAME");
            request.addProperty("APIPassword","API_PASSWORD");
            request.addProperty("VehicleNo",Vehic);
            request.addProperty("ScheduleDate",CurrentDate);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request in the form an ASP.NET service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE httpTransport = new HttpTransportSE(URL);

            httpTransport.call(SOAP_ACTION, envelope);
            // Any reply that is not a SoapPrimitive, and any transport failure, lands in the outer
            // catch, which skips this vehicle; onPostExecute opens the map once with the rest.
            resultString = (SoapPrimitive) envelope.getResponse();
            resultdata = String.valueOf(resultString);

            try{
                // a "NO DATA AVAILABLE" reply fails to parse and skips this vehicle
                resultdata.equalsIgnoreCase("NO DATA AVAILABLE");

                JSONParser parse = new JSONParser();
                // The reply text must be a JSON array; only its first object is read, and an empty
                // array throws at get(0), which the inner catch absorbs.
                JSONArray  jsonArray  = (JSONArray) parse.parse(resultString.toString());
                JSONObject TrackBusObj1 = (JSONObject) jsonArray.get(0);

                // Each field is cast to String: a missing key gives null, while a non-string value
                // throws ClassCastException and drops the vehicle before data.add runs.
                GetVehicleCurrentStatusResponse busData = new GetVehicleCurrentStatusResponse();
                busData.setDepartureDateTime((String) TrackBusObj1.get("DepartureDateTime"));
                busData.setLastBusStation((String) TrackBusObj1.get("LastBusStation"));
                busData.setLastArrivalDateTime((String) TrackBusObj1.get("LastArrivalDateTime"));
                busData.setStatus((String) TrackBusObj1.get("Status"));
                busData.setRouteName((String) TrackBusObj1.get("RouteName"));
                busData.setNextLocation((String) TrackBusObj1.get("NextLocation"));
                busData.setETA((String) TrackBusObj1.get("ETA"));
                busData.setLattitude((String) TrackBusObj1.get("Latitude"));
                busData.setLongitude((String) TrackBusObj1.get("Longitude"));
                data.add(busData);
                Log.d(String.valueOf(data), "getdata");

                // Adds every route entry whose number equals Vehic ignoring case, so vehiclefinal
                // only gains vehicles whose status parsed.
                for(int i =0;i<busvehicList.size();i++){

                    Vehiclast=busvehicList.get(i).getVehicleNo().toString();
                    Log.d(String.valueOf(vehiclefinal), "getdataone");
                    VehicleList vc=busvehicList.get(i);


                    if(Vehiclast.equalsIgnoreCase(Vehic)) {
                        vehiclefinal.add(vc);
                        // remove duplication elements from vehiclefinal List

                        for (int i1 = 0; i1 < vehiclefinal.size(); i1++) {

                            for (int j=i1+1; j < vehiclefinal.size(); j++) {


                                // Removes later duplicates by equals and keeps the first
                                // occurrence; j-- rechecks the slot the removal shifted down. With
                                // [A, B, A], i1=0 compares B, then A at index 2, removes it, and
                                // leaves [A, B].
                                if(vehiclefinal.get(i1).equals(vehiclefinal.get(j))) {

                                    vehiclefinal.remove(j--);


                                }
                            }

                        }

                    }
                }

                Log.d(String.valueOf(vehiclefinal), "getdataone");
            }

            catch (ParseException e){
                e.printStackTrace();
            }

            catch (Exception x){
                x.printStackTrace();
            }
        }

        catch (Exception y){
            y.printStackTrace();
        }
    }
	/**
	 * Passes both lists to RouteTrackMap as Serializable extras under "vehicleData" and
	 * "trackData", with the language under "textlang"; this screen stays in the back stack.
	 */
	private void finaldata() {

		Intent intent= new Intent(this, RouteTrackMap.class);
		Bundle bundle = new Bundle();
		bundle.putString("textlang", textlang);
		bundle.putSerializable("vehicleData", (Serializable) vehiclefinal);
		bundle.putSerializable("trackData", (Serializable) data);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * On success it replaces locationList and builds a new names list and new adapters for both
	 * fields. On error only the dialog stop and a no-network toast happen, and the fields keep
	 * their empty adapter.
	 */
	public void fetchServerData(){

		SoapClientUtil.fetchAddressListAsync(new SoapClientUtil.AddressListCallback() {
			@Override
			public void onSuccess(List<Place> places) {

				locationList=places;

				locationListNames = new ArrayList<>();

				for (Place place : locationList) {
					locationListNames.add(place.getPlaceName());
				}
				// set adapters

				ArrayAdapter<String> sourceAdapter = new ArrayAdapter<>(TrackonRoutes.this,
						android.R.layout.simple_dropdown_item_1line, locationListNames);
				holder.from_location.setAdapter(sourceAdapter);
				sourceAdapter.notifyDataSetChanged();

				ArrayAdapter<String> destAdapter = new ArrayAdapter<>(TrackonRoutes.this,
						android.R.layout.simple_dropdown_item_1line, locationListNames);
				holder.to_location.setAdapter(destAdapter);
				destAdapter.notifyDataSetChanged();

				// set flag
				addressListFetched = true;

				// The flag is set just above, so this check always passes and every success closes
				// the dialog.
				if(addressListFetched){
					CustomisedProgressDialog.STOP_CUST_DIA();
				}

			}

			@Override
			public void onError(Exception error) {
				CustomisedProgressDialog.STOP_CUST_DIA();
				ActivityUtil.showNoNetworkToast(TrackonRoutes.this);
			}
		});
	}

	/**
	 * Back opens Track_bus with the same language instead of the default behavior; because super
	 * is not called, this screen is not finished.
	 */
	@Override
	public void onBackPressed() {
		Intent intent= new Intent(this, Track_bus.class);
		Bundle bundle = new Bundle();
		bundle.putString("textlang", textlang);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	public class ViewHolder {
		AutoCompleteTextView to_location, from_location;
		TextView source, dest,head,subhead;
		View container;
		ImageView swap;
		Button search_btn;
		TextView note;

		ViewHolder(Activity activity) {
			container = activity.findViewById(R.id.container);
			from_location = (AutoCompleteTextView) activity
					.findViewById(R.id.source);
			// A visible-password text variation, commonly used to keep keyboards from suggesting
			// or autocorrecting words in these place fields.
			from_location.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			to_location = (AutoCompleteTextView) activity
					.findViewById(R.id.destination);
			to_location.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			head = (TextView) activity.findViewById(R.id.title_head);
			subhead = (TextView) activity.findViewById(R.id.title_subhead);
			source = (TextView) activity.findViewById(R.id.txt_source);
			dest = (TextView) activity.findViewById(R.id.txt_destination);
			note = (TextView) activity.findViewById(R.id.txt_note);

			swap = (ImageView) activity.findViewById(R.id.swap);
			search_btn = (Button) activity.findViewById(R.id.search);
			// Only "gujarati", in any case, switches hints and labels to these string resources;
			// any other value keeps the layout's own texts.
			if (textlang.equalsIgnoreCase("gujarati")) {
				from_location.setHint(R.string.fare_from);
				to_location.setHint(R.string.fare_to);
				head.setText(R.string.trvehic_header);
				subhead.setText(R.string.trvehic_sub_header);
				source.setText(R.string.trvehic_source);
				dest.setText(R.string.trvehic_dest);
				note.setText(R.string.trvehic_note);
				search_btn.setText(R.string.trvehic_search);
			}

		}
	}

}
