/*
 * Shows live tracking for one booked trip. The booking details are bound first, and binding that
 * row sets the vehicle number and schedule date and then starts a background SOAP request for the
 * vehicle's current status. The reply is a JSON array inside a SOAP string; it fills a status list
 * that replaces the booking row, and then the pickup points are fetched through
 * TrackMyBusNetworkUtil and each is marked as reached or not by the bus's last arrival time. Each
 * finished status request records a history entry on the shared Trackmybus object before
 * insertTrackingData sends it: F when no status was obtained, S otherwise. The map button reads
 * the first status entry's coordinates and the pickup point names collected during binding.
 */
package com.elrimex.mobileweb.ui.activities.track_mybus_native;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.trackmybus.GetPickupPointDetailsByPnrNoResponse;
import com.elrimex.mobileweb.models.trackmybus.GetPnrDetailsResponse;
import com.elrimex.mobileweb.models.trackmybus.GetVehicleCurrentStatusResponse;
import com.elrimex.mobileweb.models.trackmybus.Trackmybus;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.TrackMyBusNetworkUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class TrackingInfo extends BaseNavigationDrawerActivity {
	/**
	 * Raw SOAP reply written by trackData on the background thread and parsed in onPostExecute; it
	 * stays null when the call throws.
	 */
	SoapPrimitive resultString;
	String TAG = "Response";
	/**
	 * Text form of resultString, checked for the no-data marker before any parsing.
	 */
	private String resultdata;
	ActivityViewHolder holder;
	private LinearLayout linearLayout;
	private String vehicle;
	private String status;
	private TextView moreinfo;
	/**
	 * Set as yyyy-MM-dd while the booking row binds and sent as ScheduleDate, so it must be set
	 * before trackData runs.
	 */
	private String scheduleDate;
	/**
	 * Taken from the booking row during binding; it is sent in the SOAP request and shown in each
	 * status row.
	 */
	private String vehicleNo;
	/**
	 * Time-of-day part cut from LastArrivalDateTime; while it is null, pickup rows keep their
	 * radio state unchanged.
	 */
	private String exactBustTime;
	private String textlang,trackBus;
	/**
	 * Request and result holder received through the intent; its history fields are overwritten
	 * before each insertTrackingData call.
	 */
	Trackmybus tracking;
	private Button Btnmap;
	private String StartPlace;
	private String EndPlace;
	private String tripcode;
	private String pnrNo;
	Date busTime;
	Date prevTime;
	SearchResultAdapter searchResultAdapter;
	private String currentBusTime;
	/**
	 * Vehicle status entries: onPostExecute appends one per parsed reply, and the map button reads
	 * entry 0.
	 */
	List<GetVehicleCurrentStatusResponse> data = new ArrayList<>();
	/**
	 * Pickup point names gathered as pickup rows bind, later handed to MapsActivity.
	 */
	List<GetPickupPointDetailsByPnrNoResponse> pickuppoints = new ArrayList<>();
	boolean dataFetched = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDrawer(R.layout.activity_tracking_info);
		// Without extras nothing below runs, so the views, adapters and listeners stay unbound.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			textlang= bundle.getString("textlang");
			// Comma-separated text that trackData splits into user name, password and endpoint
			// URL, in that order.
			trackBus = bundle.getString("cred");
			Btnmap = (Button)findViewById(R.id.mapbtn);
			linearLayout = (LinearLayout)findViewById(R.id.moreinfo_title);
			moreinfo = (TextView)findViewById(R.id.more_info);
			tracking = (Trackmybus) bundle.getSerializable("TRACKMY_BUS");
            // setup dereferences tracking, textlang and the looked-up views, so it has to come
            // after they are read.
            setup();
		}
	}

	/**
	 * Builds the view holder, binds the booking row and wires the map and more-info buttons.
	 */
	public void setup(){
		 holder = new ActivityViewHolder(this);
		 if (textlang.equalsIgnoreCase("gujarati")){
			 holder.head.setText("ટ્રેકિંગ માહિતી");
		 }
		// Binding the booking row is what starts the status request, through
		// SearchResultAdapter.onBindViewHolder and goNext.
		datainfo();
		Btnmap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The first status entry supplies the coordinates; a null latitude or longitude
				// gives a toast instead of opening the map.
				if (data.get(0).getLattitude() != null && data.get(0).getLongitude() != null) {
					Intent intent = new Intent(TrackingInfo.this, MapsActivity.class);
					CustomisedProgressDialog.SHOW_CUST_DIA(TrackingInfo.this, "Please wait loading...");
					// Coordinates arrive as JSON strings and are parsed to doubles here; a
					// non-numeric value throws NumberFormatException.
					Double latvalue = Double.parseDouble(data.get(0).getLattitude());
					Double longtvalue = Double.parseDouble(data.get(0).getLongitude());
					Bundle bundle = new Bundle();
					bundle.putString("textlang", textlang);
					bundle.putDouble("Lattitude", latvalue);
					bundle.putDouble("Longtitude", longtvalue);
					// Only pickup point names are in this list, copied while the pickup rows were
					// bound.
					bundle.putSerializable("pickuplist", (Serializable) pickuppoints);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				else {
					CustomisedProgressDialog.STOP_CUST_DIA();
					ActivityUtil.showToast(TrackingInfo.this, "Unable to fetch exact location of Bus");
				}
			}
		});
		moreinfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Fetches the pickup points again and rebuilds their list.
				trackmore_info();
			}
		});
	}

	/**
	 * Shows the booking details in the main list; recycleviewProcess later swaps this adapter for
	 * the vehicle status rows in the same RecyclerView.
	 */
	private void datainfo(){
		searchResultAdapter = new SearchResultAdapter(this, Arrays.asList(tracking.getPnrDetailsResponse));

		LinearLayoutManager linearLayoutManager =
				new LinearLayoutManager(this);

		holder.recyclerView.setLayoutManager(linearLayoutManager);

		DividerItemDecoration dividerItemDecoration = new
				DividerItemDecoration(holder.recyclerView.getContext(),
				linearLayoutManager.getOrientation());

		holder.recyclerView.addItemDecoration(dividerItemDecoration);
		holder.recyclerView.setAdapter(searchResultAdapter);
		searchResultAdapter.notifyDataSetChanged();
	}

	/**
	 * Called from the booking row binding once vehicleNo and scheduleDate are set; the dialog
	 * shown here is stopped by the later status and pickup steps.
	 */
	public void goNext() {
		holder.recyclerView.setVisibility(View.VISIBLE);
		CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading...");
		getAllBuses();
	}

	private void getAllBuses(){

		// A new task is built for each request, since an AsyncTask instance can be executed only
		// once.
		AsyncCallWS task = new AsyncCallWS();
		task.execute();
	}

	/**
	 * Runs trackData off the main thread, then handles its result on the main thread in
	 * onPostExecute.
	 */
	class AsyncCallWS extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... voids) {
			trackData();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			try {
				// If trackData failed, resultdata is null and the resulting NullPointerException
				// is caught below, leaving data unchanged.
				if (resultdata.equalsIgnoreCase("NO DATA AVAILABLE")){
					CustomisedProgressDialog.STOP_CUST_DIA();
					ActivityUtil.showToast(TrackingInfo.this, "No Data Available");
				}
				else {
					JSONParser parser = new JSONParser();
					String streamStr = resultString.toString();
					// The SOAP string holds a JSON array, and only its first object is read.
					JSONArray jsonArray = (JSONArray) parser.parse(streamStr);
					JSONObject jsonObject = (JSONObject) jsonArray.get(0);
					Log.i(TAG, "JSONOBJ : " + jsonObject.toString());
					// Only these fields are copied, each cast to String; a non-string JSON value
					// throws ClassCastException, which is caught below.
					GetVehicleCurrentStatusResponse vo = new GetVehicleCurrentStatusResponse();
					vo.setDepartureDateTime((String) jsonObject.get("DepartureDateTime"));
					vo.setLastBusStation((String) jsonObject.get("LastBusStation"));
					vo.setLastArrivalDateTime((String) jsonObject.get("LastArrivalDateTime"));
					vo.setStatus((String) jsonObject.get("Status"));
					vo.setRouteName((String) jsonObject.get("RouteName"));
					vo.setNextLocation((String) jsonObject.get("NextLocation"));
					vo.setETA((String) jsonObject.get("ETA"));
					vo.setLattitude((String) jsonObject.get("Latitude"));
					vo.setLongitude((String) jsonObject.get("Longitude"));

					// The entry is added before the time is cut out, so a malformed arrival time
					// still leaves the entry in data.
					data.add(vo);
					currentBusTime = (String) jsonObject.get("LastArrivalDateTime");
					// Characters from index 10 up to 16 are kept as the time-of-day part; a
					// shorter non-empty value throws here and is caught below.
					if (currentBusTime.length() != 0) {
						String crnttime = currentBusTime;
						Log.d("crnttime", crnttime);
						String currentTimeFix = crnttime.substring(10, 16);
						exactBustTime = currentTimeFix;
					}

					Log.i(TAG, "vo string : " + vo.toString());
				}
			}
			catch (org.json.simple.parser.ParseException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// These steps run whatever the parse outcome: the status list replaces the booking row
			// and the pickup points are requested.
			CustomisedProgressDialog.STOP_CUST_DIA();
			recycleviewProcess();
			trackmore_info();
			// An empty status list records a failed track, F, with the current time; otherwise S
			// is recorded and the map button is shown. insertTrackingData reads TrackStatus and
			// TrackDate from tracking, so both are set first.
			if (data.isEmpty()){

				Calendar cal = Calendar.getInstance();
				System.out.println("Current time => " + cal.getTime());
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String formattedDate = df.format(cal.getTime());
				tracking.trackmybusHistorySearchParam.TrackStatus="F";
				tracking.trackmybusHistorySearchParam.TrackDate=formattedDate;
				insertTrackingData();
				Btnmap.setVisibility(View.GONE);
			}
			else {
				Calendar cal = Calendar.getInstance();
				System.out.println("Current time => " + cal.getTime());
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String formattedDate = df.format(cal.getTime());
				tracking.trackmybusHistorySearchParam.TrackStatus="S";
				tracking.trackmybusHistorySearchParam.TrackDate=formattedDate;
				insertTrackingData();
				CustomisedProgressDialog.STOP_CUST_DIA();
				Btnmap.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Runs on the background thread. It sends GetVehicleCurrentStatus as a SOAP 1.2 request with
	 * .NET-style encoding and keeps the reply in resultString and resultdata for onPostExecute.
	 */
	public void trackData(){
		String[] cre;
		// The credential string needs at least three comma-separated parts; fewer throw on the
		// indexing below, which sits outside the try block.
		cre = trackBus.split(",");

		String URL = cre[2];
		try {
			SoapObject soapObject = new SoapObject("http://tempuri.org/", "GetVehicleCurrentStatus");
			soapObject.addProperty("APIUserName", cre[0]);
			soapObject.addProperty("APIPassword", cre[1]);
			soapObject.addProperty("VehicleNo", vehicleNo);
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String formattedDate = df.format(cal.getTime());
			// scheduleDate comes from the booking row binding as yyyy-MM-dd; trim drops any
			// surrounding spaces.
			soapObject.addProperty("ScheduleDate", scheduleDate.trim());

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(soapObject);

			HttpTransportSE httpTransport = new HttpTransportSE(URL);
			httpTransport.call("http://tempuri.org/GetVehicleCurrentStatus", envelope);
			// The reply is cast to SoapPrimitive, so a structured reply throws and is handled by
			// the catch below.
			resultString = (SoapPrimitive) envelope.getResponse();
			resultdata = String.valueOf(resultString);
			Log.i(TAG, "Result : " + resultString);
		}
		catch (Exception e) {
			// On failure resultString and resultdata keep their earlier values, which are null on
			// the first call.
			CustomisedProgressDialog.STOP_CUST_DIA();
		}
	}

	/**
	 * Looks up the header, the main list and the pickup point list; a fresh instance is made each
	 * time a list is rebuilt.
	 */
	public class ActivityViewHolder{
		TextView head;
		RecyclerView  recyclerViewinfo;
		RecyclerView recyclerView;
		SwipeRefreshLayout swipeContainer;
		ActivityViewHolder(Activity activity) {
			head = (TextView) activity.findViewById(R.id.header_text);
			recyclerView = (RecyclerView) activity.findViewById(R.id.track_data_recycler_view);
			recyclerViewinfo = (RecyclerView) activity.findViewById(R.id.track_more_view);
		}
	}

	/**
	 * Booking detail rows. Binding a row also drives the next step: it sets vehicleNo and
	 * scheduleDate, then either starts the status request or records a failed track.
	 */
	public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
		Context context;
		private List<GetPnrDetailsResponse> bookList;
		public SearchResultAdapter(Context context, List<GetPnrDetailsResponse> userList){
			// A null list becomes an empty one, so getItemCount is zero and nothing binds.
			bookList = userList == null ? new ArrayList<>() : userList;
			this.context = context;
		}

		@Override
		public SearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.track_mybus_list_view,
					parent,
					false
			);

			return new SearchResultAdapter.ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(SearchResultAdapter.ViewHolder holder, int position) {
			GetPnrDetailsResponse vo = bookList.get(position);
			holder.container.setTag(position);
			holder.VehicleNo.setText(vo.getVehicleNo());
			holder.RouteName.setText(vo.getRounteName());
			holder.DepartureDateTime.setText(vo.getDepartureDateTime());
			holder.LastBusStation.setText(vo.getLastBusStation());
			holder.LastArrivalDateTime.setText(vo.getLastArrivalDateTime());
			holder.Status.setText(vo.getStatus());
			holder.ETA.setText(vo.getETA());
			holder.NextLocation.setText(vo.getNextLocation());

			// vehicleNo is written to the activity field on every bind, so the row bound last
			// decides which vehicle is requested.
			vehicleNo = vo.getVehicleNo();
			// An empty departure text means there is no trip data: every field shows N/A and an F
			// history entry is recorded.
			if (vo.getDepartureDateTime().isEmpty()){
				holder.VehicleNo.setText("N/A");
				holder.RouteName.setText("N/A");
				holder.DepartureDateTime.setText("N/A");
				holder.LastBusStation.setText("N/A");
				holder.LastArrivalDateTime.setText("N/A");
				holder.Status.setText("N/A");
				holder.ETA.setText("N/A");
				holder.NextLocation.setText("N/A");

				CustomisedProgressDialog.STOP_CUST_DIA();
				ActivityUtil.showToast(TrackingInfo.this, "No Data Available");
				Calendar cal = Calendar.getInstance();
				System.out.println("Current time => " + cal.getTime());
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String formattedDate = df.format(cal.getTime());
				tracking.trackmybusHistorySearchParam.TrackStatus="F";
				tracking.trackmybusHistorySearchParam.TrackDate=formattedDate;
				insertTrackingData();
				Btnmap.setVisibility(View.GONE);
			}
			else {
				// A departure of N/A is handled the same way as an empty one.
				if (vo.getDepartureDateTime().equalsIgnoreCase("N/A")){
					holder.VehicleNo.setText("N/A");
					holder.RouteName.setText("N/A");
					holder.DepartureDateTime.setText("N/A");
					holder.LastBusStation.setText("N/A");
					holder.LastArrivalDateTime.setText("N/A");
					holder.Status.setText("N/A");
					holder.ETA.setText("N/A");
					holder.NextLocation.setText("N/A");

					CustomisedProgressDialog.STOP_CUST_DIA();
					ActivityUtil.showToast(TrackingInfo.this, "No Data Available");
					Calendar cal = Calendar.getInstance();
					System.out.println("Current time => " + cal.getTime());
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String formattedDate = df.format(cal.getTime());
					tracking.trackmybusHistorySearchParam.TrackStatus="F";
					tracking.trackmybusHistorySearchParam.TrackDate=formattedDate;
					insertTrackingData();
					Btnmap.setVisibility(View.GONE);
				}
				else {
					String note = vo.getDepartureDateTime();
					// With text that starts dd/MM/yyyy, indices 6–9 give the year, 3–4 the month
					// and 0–1 the day, and they are joined as yyyy-MM-dd. A departure shorter than
					// ten characters throws here.
					String notefix= note.substring(0,10);
					//getting schedule date (dd/MM/yyyy -> yyyy-MM-dd) //
					String year = notefix.substring(6,10);
					String month= notefix.substring(3,5);
					String date = notefix.substring(0,2);

					scheduleDate=year+"-"+month+"-"+date;
					// An empty vehicle number is reported as an invalid trip code; only a vehicle
					// number that is neither empty nor N/A starts the status request.
					if (vehicleNo.equalsIgnoreCase("")) {
						Btnmap.setVisibility(View.GONE);
						CustomisedProgressDialog.STOP_CUST_DIA();
						ActivityUtil.showToast(TrackingInfo.this, "Invalid Tripcode");
					}
					else if (vehicleNo != "N/A" && (!vehicleNo.equalsIgnoreCase("N/A") && !vehicleNo.equalsIgnoreCase("")))
						goNext();
					else {
						Btnmap.setVisibility(View.GONE);
						CustomisedProgressDialog.STOP_CUST_DIA();
						ActivityUtil.showToast(TrackingInfo.this, "No Data Available");
					}
				}
			}

		}
		@Override
		public int getItemCount() {
			return bookList.size();
		}

		/**
		 * Empties the backing list in place, which also changes the list the caller passed in,
		 * then redraws.
		 */
		public void clear() {
			bookList.clear();
			notifyDataSetChanged();
		}

		public class ViewHolder extends RecyclerView.ViewHolder{
			View container;
			TextView VehicleNo, RouteName,DepartureDateTime,LastBusStation, LastArrivalDateTime, Status, ETA, NextLocation ;

			ViewHolder(View v) {
				super(v);
				container = v;
				VehicleNo = (TextView) container.findViewById(R.id.VehicleNo1);
				RouteName = (TextView) container.findViewById(R.id.RouteName);
				DepartureDateTime = (TextView) container.findViewById(R.id.DepartureDateTime);
				LastBusStation = (TextView) container.findViewById(R.id.LastBusStation);
				LastArrivalDateTime = (TextView) container.findViewById(R.id.LastArrivalDateTime);
				Status = (TextView) container.findViewById(R.id.Status);
				ETA = (TextView) container.findViewById(R.id.ETA);
				NextLocation = (TextView) container.findViewById(R.id.NextLocation);
			}

		}
	}

	/**
	 * Puts the vehicle status rows into the main list, replacing the booking adapter. The list
	 * already has a divider from datainfo, so the count check stops a second one from being added.
	 */
	public void recycleviewProcess(){
		ActivityViewHolder holder1 = new ActivityViewHolder(this);

		SearchResultAdaptermap searchResultAdaptermap = new SearchResultAdaptermap(this, data);

		LinearLayoutManager linearLayoutManager =
				new LinearLayoutManager(this);

		holder1.recyclerView.setLayoutManager(linearLayoutManager);

		DividerItemDecoration dividerItemDecoration = new
				DividerItemDecoration(holder1.recyclerView.getContext(),
				linearLayoutManager.getOrientation());

		if (holder1.recyclerView.getItemDecorationCount() == 0) {
			holder1.recyclerView.addItemDecoration(dividerItemDecoration);
		}
		holder1.recyclerView.setAdapter(searchResultAdaptermap);
		searchResultAdaptermap.notifyDataSetChanged();
	}

	/**
	 * Shows each vehicle status entry. The vehicle column uses the activity's vehicleNo, since the
	 * parsed status entries have no vehicle number set.
	 */
	class SearchResultAdaptermap extends RecyclerView.Adapter<SearchResultAdaptermap.ViewHolder> {
		Context context;
		private List<GetVehicleCurrentStatusResponse> data;

		public SearchResultAdaptermap(Context context, List<GetVehicleCurrentStatusResponse> userList){
			data = userList == null ? new ArrayList<>() : userList;
			this.context = context;
		}

		@Override
		public SearchResultAdaptermap.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.track_mybus_list_view,
					parent,
					false
			);

			return new SearchResultAdaptermap.ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(SearchResultAdaptermap.ViewHolder holder, int position) {
			GetVehicleCurrentStatusResponse vo1 = data.get(position);
			holder.container.setTag(position);

			if (vehicleNo != null && (!vehicleNo.equalsIgnoreCase(""))) {
				holder.VehicleNo.setText(vehicleNo);
			}
			else {
				holder.VehicleNo.setText("N/A");
			}
			holder.RouteName.setText(vo1.getRouteName());
			holder.DepartureDateTime.setText(vo1.getDepartureDateTime());
			holder.LastBusStation.setText(vo1.getLastBusStation());
			holder.LastArrivalDateTime.setText(vo1.getLastArrivalDateTime());
			holder.Status.setText(vo1.getStatus());
			holder.ETA.setText(vo1.getETA());
			holder.NextLocation.setText(vo1.getNextLocation());

			// Binding a status row also closes the progress dialog.
			CustomisedProgressDialog.STOP_CUST_DIA();

		}
		@Override
		public int getItemCount() {
			return data.size();
		}

		/**
		 * Reuses the booking row layout; in Gujarati mode the label views get Gujarati string
		 * resources.
		 */
		class ViewHolder extends RecyclerView.ViewHolder{
			View container;
			TextView VehicleNo, RouteName,DepartureDateTime,LastBusStation, LastArrivalDateTime, Status, ETA, NextLocation ;
			TextView txtdata,Vehino,txtVehicleNo, txtRouteName,txtDepartureDateTime,txtLastBusStation, txtLastArrivalDateTime, txtStatus, txtETA, txtNextLocation ;

			ViewHolder(View v) {
				super(v);
				container = v;
				VehicleNo = (TextView) container.findViewById(R.id.VehicleNo1);
				Vehino = (TextView) container.findViewById(R.id.txtvehino);
				RouteName = (TextView) container.findViewById(R.id.RouteName);
				DepartureDateTime = (TextView) container.findViewById(R.id.DepartureDateTime);
				LastBusStation = (TextView) container.findViewById(R.id.LastBusStation);
				LastArrivalDateTime = (TextView) container.findViewById(R.id.LastArrivalDateTime);
				Status = (TextView) container.findViewById(R.id.Status);
				ETA = (TextView) container.findViewById(R.id.ETA);
				NextLocation = (TextView) container.findViewById(R.id.NextLocation);

				txtVehicleNo = (TextView) container.findViewById(R.id.txtvehino);
				txtRouteName = (TextView) container.findViewById(R.id.txtrotename);
				txtDepartureDateTime = (TextView) container.findViewById(R.id.txtdeparture);
				txtLastBusStation = (TextView) container.findViewById(R.id.txtlastbusstation);
				txtLastArrivalDateTime = (TextView) container.findViewById(R.id.txtlastarrival);
				txtStatus = (TextView) container.findViewById(R.id.txtstatus);
				txtETA = (TextView) container.findViewById(R.id.txteta);
				txtNextLocation = (TextView) container.findViewById(R.id.txtNextLocation);
				txtdata = (TextView) container.findViewById(R.id.txtdata);
				// textlang is read from the outer activity, so it must be set before any row is
				// created.
				if (textlang.equalsIgnoreCase("gujarati")){
					txtVehicleNo.setText(R.string.trackopt_vehicleno);
					txtRouteName.setText(R.string.trackopt_route_name);
					txtDepartureDateTime.setText(R.string.trackopt_depart_dt_time);
					txtLastBusStation.setText(R.string.trackopt_last_bus_stn);
					txtLastArrivalDateTime.setText(R.string.trackopt_last_arrv_dttime);
					txtStatus.setText(R.string.trackopt_status);
					txtETA.setText(R.string.trackopt_eta);
					txtNextLocation.setText(R.string.trackopt_next_locat);
					txtdata.setText(R.string.trackopt_data_text);

				}

			}

		}
	}

	/**
	 * Requests the pickup points for the booking. A non-null reply is stored on tracking and shown
	 * even when it is empty, after a no-data toast.
	 */
	private void trackmore_info(){
		CustomisedProgressDialog.SHOW_CUST_DIA(this, "Please wait loading...");
		TrackMyBusNetworkUtil.getPickupPointDetailsByPnrNo(tracking,
				new TrackMyBusNetworkUtil.GetPickupPointDetailsByPnrNoCallback() {

					@Override
					public void onSuccess(GetPickupPointDetailsByPnrNoResponse[] responses) {

						if (responses != null) {
							if (responses.length == 0) {
								CustomisedProgressDialog.STOP_CUST_DIA();
								ActivityUtil.showToast(TrackingInfo.this, "No Data Available");
							}
							// The stored array is what recycleviewProcesspnr reads, so it is set
							// before that call.
							tracking.getPickupPointDetailsByPnrNoResponses = responses;
							linearLayout.setVisibility(View.VISIBLE);
							recycleviewProcesspnr();
						}
						else {
							CustomisedProgressDialog.STOP_CUST_DIA();
							ActivityUtil.showToast(TrackingInfo.this, "No Data Available");
						}
					}

					@Override
					public void onError(Exception error) {
						CustomisedProgressDialog.STOP_CUST_DIA();
						ActivityUtil.showErrorToast(TrackingInfo.this, error);
					}
				});
	}
	/**
	 * Shows the pickup points stored on tracking in the second list; it depends on trackmore_info
	 * having stored them first.
	 */
	public void recycleviewProcesspnr(){
		ActivityViewHolder holder1 = new ActivityViewHolder(this);

		SearchResultAdapterpnr searchResultAdapterpnr = new SearchResultAdapterpnr(this, Arrays.asList(tracking.getPickupPointDetailsByPnrNoResponses));

		LinearLayoutManager linearLayoutManager =
				new LinearLayoutManager(this);

		holder1.recyclerViewinfo.setLayoutManager(linearLayoutManager);

		DividerItemDecoration dividerItemDecoration = new
				DividerItemDecoration(holder1.recyclerViewinfo.getContext(),
				linearLayoutManager.getOrientation());

		if (holder1.recyclerViewinfo.getItemDecorationCount() == 0) {
			holder1.recyclerViewinfo.addItemDecoration(dividerItemDecoration);
		}
		holder1.recyclerViewinfo.setAdapter(searchResultAdapterpnr);
		searchResultAdapterpnr.notifyDataSetChanged();
	}

	/**
	 * Pickup point rows; each row's radio button marks whether the bus has reached that point.
	 */
	class SearchResultAdapterpnr extends RecyclerView.Adapter<SearchResultAdapterpnr.ViewHolder> {
		Context context;
		private List<GetPickupPointDetailsByPnrNoResponse> moreinfoList;



		public SearchResultAdapterpnr(Context context, List<GetPickupPointDetailsByPnrNoResponse> userList){
			moreinfoList = userList == null ? new ArrayList<>() : userList;
			this.context = context;
		}

		@Override
		public SearchResultAdapterpnr.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.track_more_info,
					parent,
					false
			);

			return new SearchResultAdapterpnr.ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(SearchResultAdapterpnr.ViewHolder holder, int position) {
			// Stops the progress dialog shown by trackmore_info.
			CustomisedProgressDialog.STOP_CUST_DIA();
			GetPickupPointDetailsByPnrNoResponse vo = moreinfoList.get(position);
			holder.container.setTag(position);
			holder.DayType.setText(vo.getDayType());
			holder.PickPointName.setText(vo.getPickPointName());
			holder.PickupPointTime.setText(vo.getPickupPointTime());
			// Each bind appends this row's name to pickuppoints, which the map button passes on to
			// MapsActivity.
			GetPickupPointDetailsByPnrNoResponse listdata = new GetPickupPointDetailsByPnrNoResponse();
			listdata.setPickPointName(vo.getPickPointName());
			pickuppoints.add(listdata);
			// Without a last arrival time the radio state is not touched.
			if (exactBustTime != null) {
				// Both times are parsed with HH:mm only, so both fall on the same base day and
				// compare by time of day alone.
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

				try {
					busTime = sdf.parse(exactBustTime);
				}
				catch (ParseException e) {
					e.printStackTrace();
				}

				try {
					prevTime = sdf.parse(vo.getPickupPointTime());
				}
				catch (ParseException e) {
					e.printStackTrace();
					// A pickup time that does not read as HH:mm is not marked as passed.
					holder.selectionState.setChecked(false);
					return;
				}

				// A SAME DAY pickup at or before the bus time is checked, and anything else is
				// unchecked. For example, a bus at 14:25 checks a SAME DAY pickup at 13:50 but
				// leaves one at 15:10 unchecked.
				if (busTime.after(prevTime)) {
					if (vo.getDayType().equalsIgnoreCase("SAME DAY")) {
						holder.selectionState.setChecked(true);
					}
					else {
						holder.selectionState.setChecked(false);
					}
				}
				else {
					if (busTime.equals(prevTime)) {
						if (vo.getDayType().equalsIgnoreCase("SAME DAY")) {
							holder.selectionState.setChecked(true);
						}
						else {
							holder.selectionState.setChecked(false);
						}
					}
					else {
						holder.selectionState.setChecked(false);
					}
				}
			}

		}
		@Override
		public int getItemCount() {
			return moreinfoList.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder{
			View container;
			TextView DayType, PickPointName,PickupPointTime ;
			RadioButton selectionState;

			ViewHolder(View v) {
				super(v);
				container = v;
				DayType = (TextView) container.findViewById(R.id.datatype);
				PickPointName = (TextView) container.findViewById(R.id.pickname);
				PickupPointTime = (TextView) container.findViewById(R.id.picktime);
				selectionState = (RadioButton) container.findViewById(R.id.pick_select);
			}

		}
	}

	/**
	 * Sends the history record held on tracking, with TrackStatus and TrackDate set by the caller;
	 * a non-null reply is shown as a toast.
	 */
	private void insertTrackingData(){
		TrackMyBusNetworkUtil.GetTrackingDataInsert(tracking,
				new TrackMyBusNetworkUtil.GetTrackingDataInsertCallback() {

					@Override
					public void onSuccess(String result) {
						if (result != null) {
							CustomisedProgressDialog.STOP_CUST_DIA();
							ActivityUtil.showToast(TrackingInfo.this, String.valueOf(result));
						}
						else {
							CustomisedProgressDialog.STOP_CUST_DIA();
						}
					}

					@Override
					public void onError(Exception error) {
						CustomisedProgressDialog.STOP_CUST_DIA();
						ActivityUtil.showErrorToast(TrackingInfo.this, error);
					}
				});
	}

	/**
	 * Opens the search screen with the current language. super.onBackPressed is not called, so the
	 * default back handling does not run from here.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, TrackMyBusSearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("textlang", textlang);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
