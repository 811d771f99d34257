/*
 * Shows the bus services found for a package search and lets the user sort them or move the search
 * date one day back or forward. It then guides the user through picking an onward service and, if
 * needed, a return service before passenger entry opens. Search parameters arrive in the launching
 * intent. fetchAvailableServices asks SoapClientUtil for services, drops same-day departures
 * inside the next half hour, then sorts the rest by departure time and binds them through
 * setupListView. Tapping a row opens SeatSelectionActivity for a result, and onActivityResult
 * turns each OK result into a Booking. The onwardBooking field is the shared switch: while it is
 * null, dates, labels and results refer to the onward leg, and once it is set they refer to the
 * return leg. For Divyang bookings, a row tap first shows a popup that checks the ID over HTTP
 * with Volley and reads concession rows from the local database into the search parameters.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.database.Elrimex_local_db;
import com.elrimex.mobileweb.models.AddBlockSeatsResponse;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.ui.activities.advance_booking.SeatSelectionActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import com.elrimex.mobileweb.utils.AppConstants;

public class PackageBookingSearchResult extends BaseNavigationDrawerActivity {

	/**
	 * Request code for seat selection; onActivityResult acts only on results that carry this code.
	 */
	public static int SEAT_SELECTION_REQUEST = 1;
	boolean dataFetched = false;
	/**
	 * Cutoff date and time, half an hour ahead of when setupViews ran, in dd/MM/yyyy and HH:mm
	 * form. They are not recomputed on a refresh or a day change, so a long stay on this screen
	 * keeps the first cutoff.
	 */
	String crntDate = "";
	String crntTime = "";

	ActivityViewHolder vHolder;
	SearchParams searchParams;
	SearchResultAdapter searchResultAdapter;

	PopupWindow popupWindow;

	CalendarDatePickerDialogFragment calendarDialog;
	/**
	 * mSmpDtFrmtCall writes dates as dd/MM/yyyy, the form stored back into searchParams after each
	 * day shift.
	 */
	private SimpleDateFormat mSmpDtFrmt, mSmpDtFrmtCall;
	private int mIndex;

	ArrayAdapter<String> adapter, authorityAdapter;

	ProgressDialog progressDialog;

	/**
	 * The active leg's date as last parsed or shifted by lastsearch and nextsearch;
	 * mProcessDateForServer also reads these.
	 */
	private Date mJourneyStartDate;
	private Date mReturnStartDate;

	/**
	 * onwardBooking stays null while the onward leg is being chosen; once it is set, searches,
	 * labels and day shifts all work on the return leg.
	 */
	Booking onwardBooking;
	Booking returnBooking;
	/**
	 * Values from the last ID lookup response. They persist across popup openings, so a reopened
	 * popup is prefilled with them until cancel blanks most of them.
	 */
	private String div_id,mobile,status,discfare,place,count,address2,address3,address4,type,expired,address1,percentage,gender,dob,disabilityId,issueDistrictId;
	private String divName;
	private String textlang;
	/**
	 * divyang_auth and divyang_disable_type hold the texts currently chosen in the two spinners
	 * and stay null until their listeners first run.
	 */
	private String div_id_valid,divyang_auth,divyang_disable_type;
	private EditText div_id_text,div_type_text,div_birth_date,div_expiry_date,div_percentage;
	private Spinner div_disability_type,div_authority;
	private Button div_cancel,div_confirm;
	/**
	 * Created lazily on the first ID lookup and stopped in onDestroy.
	 */
	private RequestQueue divyangRequestQueue;


	/**
	 * Disability type labels. A chosen position p gives disabilityId p + 100, so index 1 gives
	 * "101"; index 0 is the placeholder and is ignored.
	 */
	String[] divyang_disability_type = {"--SELECT TYPE--", "MORE THAN 80% BLIND", "MORE THAN 80% DEAF & DUMB", "LESS THAN 70% MENTAL DISORDER", "MENTAL DISORDER", "40 to 74 % ORTHO HANDICAP", "MORE THAN 75% ORTHO HANDICAP",
			"Blind 40 or more", "Blind 80 or more", "Muscular Dystrophy 40 or more", "Hearing Impairment 40 or more", "Hearing Impairment 80 or more", "Chronic Neurological condition 40 or more",
			"Chronic Neurological condition 80 or more", "Hemophilia 40 or more", "Low Vision 40 or more", "Low Vision 80 or more","Parkinsons Disease 40 or more","Parkinsons Disease 80 or more",
			"Intellectual Disability 40 or more", "Thelassemia 40 or more", "Thelassemia 80 or more", "Leprosy Cured Person 40 or more", "Leprosy Cured Person 80 or more","Sickle cell Disease 40 or more",
			"Acid Attack Victim 40 or more", "Locomotor Disability 40 or more", "Locomotor Disability 80 or more", "Cerebral Palsy 40 or more", "Dwarfism 40 or more", "Mental Illness 40 or more",
			"Mental Illness 80 or more", "Multiple Sclerosis 40 or more", "Multiple Sclerosis 80 or more", "Specific Learning Disability 40 or more", "Speech and Language Disability 40 or more",
			"Autrim Spectrum Disorder 40 or more", "Autrim Spectrum Disorder 80 or more", "Multiple Disabilities 40 or more"};

	/**
	 * Issuing authority labels. The chosen index itself becomes issueDistrictId, so the first real
	 * entry gives "1"; the placeholder at 0 is ignored.
	 */
	String[] divyang_authority = {"--SELECT--","DSWO AHMEDABAD", "DSWO AMRELI", "DSWO ANAND", "DSWO ARAVALLI", "DSWO BANASKANTHA", "DSWO VADODARA",
			"DSWO BHARUCH", "DSWO BHAVNAGAR", "DSWO BOTAD", "DSWO CHHOTA UDEPUR", "DSWO DAHOD", "DSWO DANG", "DSWO DEVBHOOMI DWARKA", "DSWO GANDHINAGAR",
			"DSWO GIR SOMNATH", "DSWO JAMNAGAR", "DSWO JUNAGADH", "DSWO KHEDA", "DSWO KUTCH", "DSWO MAHISAGAR", "DSWO MEHSANA", "DSWO MORBI",
			"DSWO NARMADA", "DSWO NAVSARI", "DSWO PANCHMAHAL", "DSWO PATAN", "DSWO PORBANDAR", "DSWO RAJKOT", "DSWO SABARKANTHA", "DSWO SURAT",
			"DSWO SURENDRANAGAR", "DSWO TAPI", "DSWO VALSAD"};


	/**
	 * searchParams must arrive in the intent, because setupViews dereferences it at once, and
	 * textlang is read by ActivityViewHolder during that same call. The spinner adapters are built
	 * after setupViews, but they are first used only when a row is tapped.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_booking_search_result);

		mSmpDtFrmt = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
		mSmpDtFrmtCall = new SimpleDateFormat("dd/MM/yyyy");


		if (getIntent() != null && getIntent().getExtras() != null) {
			textlang = getIntent().getExtras().getString("textlang");

			searchParams = (SearchParams) getIntent().getExtras().getSerializable("SEARCH_PARAM");
		}

		setupViews();

		adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,divyang_disability_type);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		authorityAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,divyang_authority);
		authorityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	}

	public void setupViews() {

		// Adding 30 minutes puts the cutoff half an hour in the future, so services leaving today
		// within that window are hidden.
		Calendar calendar=Calendar.getInstance();
		calendar.add(Calendar.MINUTE,30);

		SimpleDateFormat mnthF = new SimpleDateFormat("MM", Locale.getDefault());
		SimpleDateFormat yearF = new SimpleDateFormat("yyyy", Locale.getDefault());
		SimpleDateFormat dayF = new SimpleDateFormat("dd", Locale.getDefault());
		SimpleDateFormat hourF= new SimpleDateFormat("HH",Locale.getDefault());
		SimpleDateFormat minF= new SimpleDateFormat("mm",Locale.getDefault());

		int year=Integer.valueOf(yearF.format(calendar.getTime()));
		String month = String.valueOf(mnthF.format(calendar.getTime()));
		String day = String.valueOf(dayF.format(calendar.getTime()));
		String hour = String.valueOf(hourF.format(calendar.getTime()));
		String min = String.valueOf(minF.format(calendar.getTime()));

		// Joined as day/month/year and hour:minute so they parse with the same patterns that
		// fetchAvailableServices applies to service dates and times.
		crntDate=day + "/" + month + "/" + year;
		crntTime=hour+":"+min;

		vHolder = new ActivityViewHolder(this);
		vHolder.from.setText(searchParams.getFromLocation().getPlaceName());
		vHolder.fromId.setText(searchParams.getFromLocation().getPlaceCode());
		vHolder.date.setText(searchParams.getOnWardDate());
		vHolder.to.setText(searchParams.getToLocation().getPlaceName());
		vHolder.toId.setText(searchParams.getToLocation().getPlaceCode());
		// Binding an adapter with a null list gives the RecyclerView an empty, working adapter
		// before any data arrives.
		setupListView(null);
		vHolder.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// The custom dialog is shown and then stopped straight away here;
				// fetchAvailableServices shows its own dialog for the real wait.
				CustomisedProgressDialog.SHOW_CUST_DIA(PackageBookingSearchResult.this, "Searching Buses...");

				if (!dataFetched) {
					vHolder.loadingLayout.setVisibility(View.VISIBLE);
					vHolder.recyclerView.setVisibility(View.GONE);
				}
				vHolder.swipeContainer.setRefreshing(false);
				CustomisedProgressDialog.STOP_CUST_DIA();
				fetchAvailableServices();
			}
		});
		// All three sort buttons go through onSortBtnClick, which tells them apart by view ID.
		vHolder.dep_time_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedview) {
				onSortBtnClick(clickedview);
			}
		});
		vHolder.class_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedview) {
				onSortBtnClick(clickedview);
			}
		});
		vHolder.price_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedview) {
				onSortBtnClick(clickedview);
			}
		});

		// The day arrows go through onSortBtnimageClick, which picks lastsearch or nextsearch by
		// view ID.
		vHolder.PreviousDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedview) {
				onSortBtnimageClick(clickedview);
			}
		});

		vHolder.NextDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedview) {
				onSortBtnimageClick(clickedview);
			}
		});

		// The first search starts as soon as the views and labels are ready.
		fetchAvailableServices();
	}

	/**
	 * Replaces the adapter with a new one over the given list. When busServiceList itself is
	 * passed, the adapter holds that same list, so the adapter's clear() also empties
	 * busServiceList. The anonymous subclass decides what a row tap does.
	 */
	public void setupListView(List<BusService> busServiceList) {
		searchResultAdapter = new SearchResultAdapter(this, busServiceList) {
			@Override
			public void onItemClick(final BusService busService) {

				// Divyang and "Divyang with Helper" bookings must pass the ID popup before seat
				// selection, while any other value goes straight there. getDivyangBooking must not
				// return null here.
				if (searchParams.getDivyangBooking().equalsIgnoreCase("Divyang") || searchParams.getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){

					LayoutInflater inflater = (LayoutInflater)
							getSystemService(LAYOUT_INFLATER_SERVICE);
					// A fresh popup layout is inflated on every tap and the div_ fields are
					// rebound to it, so the listeners and later lookup responses write into the
					// newest popup.
					View layout = inflater.inflate(R.layout.divyang_info,null);

					div_id_text = layout.findViewById(R.id.div_id);
					div_type_text = layout.findViewById(R.id.div_type);
					div_birth_date = layout.findViewById(R.id.div_dob);
					div_expiry_date = layout.findViewById(R.id.div_expired);
					div_percentage = layout.findViewById(R.id.div_percent);
					div_disability_type = layout.findViewById(R.id.div_disablity);
					div_authority = layout.findViewById(R.id.div_authority);
					div_cancel = layout.findViewById(R.id.div_cancel);
					div_confirm = layout.findViewById(R.id.div_submit);

					div_disability_type.setAdapter(adapter);
					div_authority.setAdapter(authorityAdapter);

					div_disability_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

							// Choosing a real type records its position-based ID and immediately
							// starts the ID lookup with whatever text is in the ID box at that
							// moment.
							divyang_disable_type = String.valueOf(adapterView.getItemAtPosition(i));
							if (!divyang_disable_type.equalsIgnoreCase("--SELECT TYPE--")) {
								disabilityId = String.valueOf(i+100);
								getValidDivyangId(div_id_valid);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> adapterView) {

						}
					});

					div_authority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

							// Only the index is kept as the district ID. Picking the placeholder
							// changes divyang_auth but leaves the earlier issueDistrictId in
							// place.
							divyang_auth = String.valueOf(adapterView.getItemAtPosition(i));
							if (!divyang_auth.equalsIgnoreCase("--SELECT--")) {
								issueDistrictId = String.valueOf(i);

							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> adapterView) {

						}
					});

					// Prefills the popup from values cached by an earlier lookup, which cancel
					// blanks.
					div_type_text.setText(searchParams.getDivyangBooking());
					div_birth_date.setText(dob);
					div_expiry_date.setText(expired);
					div_percentage.setText(percentage);


					// The popup is a fixed 950 pixels wide and as tall as its content; making it
					// focusable lets the ID box and spinners take input.
					popupWindow = new PopupWindow(
							layout,
							950,
							ViewGroup.LayoutParams.WRAP_CONTENT
					);

					popupWindow.setOutsideTouchable(false);
					popupWindow.setFocusable(true);

					popupWindow.update();
					popupWindow.showAtLocation(vHolder.recyclerView, 17, 0, 0);

					div_confirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							// Both spinner texts must already have been set by their listeners and
							// must not be placeholders before the ID details are checked.
							if (divyang_disable_type.equalsIgnoreCase("--SELECT TYPE--") || divyang_auth.equalsIgnoreCase("--SELECT--")){
								Toast.makeText(PackageBookingSearchResult.this, "Please select valid Disability Type / Authority Details", Toast.LENGTH_SHORT).show();
							}else {
								// Empty birth or expiry fields mean no found lookup filled them
								// in, so the ID is treated as invalid.
								if (div_birth_date.getText().toString().equalsIgnoreCase("") || div_expiry_date.getText().toString().equalsIgnoreCase("")){
									Toast.makeText(PackageBookingSearchResult.this, "Invalid divyang Id!", Toast.LENGTH_SHORT).show();
								}else {

									// The district is written again here, so the last authority
									// choice wins even when it was made after the lookup finished.
									searchParams.setDivyangIssueDistrictId(issueDistrictId);
									searchParams.setDivyangIssueDistrict(divyang_auth);

									Bundle bundles = new Bundle();
									bundles.putString("textlang", textlang);
									bundles.putSerializable("BUS_SERVICE", busService);
									bundles.putSerializable("SEARCH_PARAM", searchParams);
									Intent mIntent = new Intent(PackageBookingSearchResult.this, SeatSelectionActivity.class);
									mIntent.putExtras(bundles);
									startActivityForResult(mIntent, SEAT_SELECTION_REQUEST);
								}
							}
						}
					});

					// Cancel closes the popup and blanks the cached lookup values so the next
					// popup opens without them. issueDistrictId, disabilityId and the two spinner
					// texts are kept.
					div_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							popupWindow.dismiss();
							status = "";
							divName = "";
							address1 = "";
							div_id = "";
							gender = "";
							dob = "";
							place = "";
							type = "";
							percentage = "";
							expired = "";
							mobile = "";
							count = "";
						}
					});
				}else {

					// All other booking types pass the service and the search parameters straight
					// to seat selection.
					Bundle bundles = new Bundle();
					bundles.putString("textlang", textlang);
					bundles.putSerializable("BUS_SERVICE", busService);
					bundles.putSerializable("SEARCH_PARAM", searchParams);
					Intent mIntent = new Intent(PackageBookingSearchResult.this, SeatSelectionActivity.class);
					mIntent.putExtras(bundles);
					startActivityForResult(mIntent, SEAT_SELECTION_REQUEST);
				}
			}
		};
		LinearLayoutManager llm = new LinearLayoutManager(this);
		vHolder.recyclerView.setLayoutManager(llm);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(vHolder.recyclerView.getContext(),
				llm.getOrientation());
		// This guard keeps a single divider, even though setupListView runs again after every sort
		// and fetch.
		if (vHolder.recyclerView.getItemDecorationCount() == 0) {
			vHolder.recyclerView.addItemDecoration(dividerItemDecoration);
		}
		vHolder.recyclerView.setAdapter(searchResultAdapter);
		searchResultAdapter.notifyDataSetChanged();
	}

	/**
	 * Month abbreviations matched by name in mProcessDateForServer; the switch there maps each one
	 * to its two-digit number.
	 */
	private enum Months {
		Jan, Feb, Mar, Apr, May, Jun, Jul, Aug, Sep, Oct, Nov, Dec
	}

	public enum SORT_METHOD {
		DEP_TIME, CLASS, PRICE
	}

	/**
	 * Filtered services from the latest fetch. Sorting reorders this list in place, and the
	 * current adapter may hold the same list.
	 */
	List<BusService> busServiceList = new ArrayList<>();

	/**
	 * Does nothing while no services are loaded. Otherwise it resets all five controls to
	 * transparent and the three text buttons to black, then highlights the tapped view. The cast
	 * to Button means only the three sort buttons may be passed in.
	 */
	public void onSortBtnClick(View clickedview) {

		if (busServiceList == null || busServiceList.isEmpty()) {
			return;
		}

		vHolder.dep_time_btn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		vHolder.class_btn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		vHolder.price_btn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		vHolder.PreviousDay.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		vHolder.NextDay.setBackgroundColor(getResources().getColor(android.R.color.transparent));

		vHolder.dep_time_btn.setTextColor(getResources().getColor(R.color.black));
		vHolder.class_btn.setTextColor(getResources().getColor(R.color.black));
		vHolder.price_btn.setTextColor(getResources().getColor(R.color.black));


		clickedview.setBackgroundColor(getResources().getColor(R.color.yellowlight));
		((Button) clickedview).setTextColor(getResources().getColor(R.color.white));
		int id = clickedview.getId();


		// Each case sorts the list in place, then builds a new adapter over the sorted list.
		switch (id) {
			case R.id.class_btn: {
				sortList(busServiceList, SORT_METHOD.CLASS);
				setupListView(busServiceList);
			}
			break;
			case R.id.dep_time_btn: {
				sortList(busServiceList, SORT_METHOD.DEP_TIME);
				setupListView(busServiceList);
			}
			break;
			case R.id.price_btn: {
				sortList(busServiceList, SORT_METHOD.PRICE);
				setupListView(busServiceList);
			}
			break;
		}
	}

	/**
	 * This method also returns early when the list is empty, so the day arrows do nothing after a
	 * search that found no services.
	 */
	public void onSortBtnimageClick(View clickedview) {

		if (busServiceList == null || busServiceList.isEmpty()) {
			return;
		}


		vHolder.PreviousDay.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		vHolder.NextDay.setBackgroundColor(getResources().getColor(android.R.color.transparent));


		clickedview.setBackgroundColor(getResources().getColor(R.color.yellowlight));
		int id = clickedview.getId();


		switch (id) {
			case R.id.previousDay: {

				// lastsearch and nextsearch start an asynchronous fetch. setupListView here binds
				// busServiceList as it stands, and the fetch callback binds it again when results
				// arrive.
				lastsearch();
				setupListView(busServiceList);
			}
			break;
			case R.id.nextDay: {
				nextsearch();
				setupListView(busServiceList);
			}
			break;
		}
	}

	/**
	 * Abstract so the activity decides what a row tap does through onItemClick. A null list passed
	 * to the constructor is replaced by a new empty list.
	 */
	abstract static class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

		private List<BusService> busList;
		Context context;


		public SearchResultAdapter(Context context, List<BusService> busList) {
			if (busList == null)
				this.busList = new ArrayList<BusService>();
			else
				this.busList = busList;
			this.context = context;
		}

		/**
		 * Caches the row's text views once per inflated row; container is the whole row and
		 * receives the click listener.
		 */
		public static class ViewHolder extends RecyclerView.ViewHolder {
			TextView booking_class, bus_route, journey_hours, arrival_time, seat_avail, departure_time, price,
					actual_price,tripco,via_places;
			public View container;

			ViewHolder(View v) {
				super(v);
				container = v;
				booking_class = (TextView) v.findViewById(R.id.booking_class);
				bus_route = (TextView) v.findViewById(R.id.bus_route);
				journey_hours = (TextView) v.findViewById(R.id.journey_hours);
				arrival_time = (TextView) v.findViewById(R.id.arrival_time);
				seat_avail = (TextView) v.findViewById(R.id.no_seats);
				departure_time = (TextView) v.findViewById(R.id.departure_time);
				price = (TextView) v.findViewById(R.id.price);
				tripco=(TextView) v.findViewById(R.id.tripcode);
				actual_price = (TextView) v.findViewById(R.id.actual_price);
				via_places = (TextView) v.findViewById(R.id.via_places);
			}
		}

		public abstract void onItemClick(BusService model);

		@Override
		public SearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
																 int viewType) {

			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.advance_booking_list_item, parent, false);

			ViewHolder vh = new ViewHolder(v);
			return vh;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// The position is stored as the row's tag and read back on click, so a tap resolves to
			// busList at the stored index when the listener runs.
			BusService model = busList.get(position);
			holder.container.setTag(position);
			holder.container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Integer pos = (Integer) v.getTag();
					onItemClick(busList.get(pos));
				}
			});
			holder.booking_class.setText(model.getServiceClass());
			// The departure time gets ":00" appended for display only; sorting still parses the
			// raw HH:mm value.
			holder.departure_time.setText(model.getDepartureTime() + ":00");
			holder.price.setText("INR " + model.getAdultFare());
			holder.bus_route.setText(model.getOrigin() + " - " + model.getDestination());
			holder.arrival_time.setText(model.getArrivalTime());
			holder.tripco.setText(model.getTripCode());
			holder.journey_hours.setText(model.getJourneyHours() + "hrs");
			holder.via_places.setText("Via Places  : " + model.getViaPlaces());
			// A seat count of exactly "0" shows FULL in red, and any other text is shown with "
			// seats" in green. getNoOfSeats must not return null.
			if (model.getNoOfSeats().equalsIgnoreCase("0")) {
				holder.seat_avail.setTextColor(Color.parseColor("#ff3333"));
				holder.seat_avail.setText("FULL");
			} else {
				holder.seat_avail.setTextColor(Color.parseColor("#00B700"));
				holder.seat_avail.setText(model.getNoOfSeats() + " seats");
			}
		}

		/**
		 * Empties the backing list, which is busServiceList itself when the activity's list was
		 * passed in.
		 */
		public void clear() {
			busList.clear();
			notifyDataSetChanged();
		}

		public void addAll(List<BusService> list) {

			busList.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int
		getItemCount() {
			return busList.size();
		}

	}

	/**
	 * Sorts the given list in place by the chosen key and does nothing for a null or empty list.
	 */
	public void sortList(List<BusService> busList, SORT_METHOD sortBy) {
		if (busList == null || busList.isEmpty()) {
			return;
		}
		if (sortBy.equals(SORT_METHOD.DEP_TIME)) {
			Collections.sort(busList, new Comparator<BusService>() {
				@SuppressLint("SimpleDateFormat")
				@Override
				public int compare(BusService s1, BusService s2) {

					// If either time fails to parse, the pair compares as equal.
					int compare = 0;
					try {
						// Times are parsed as HH:mm, so "09:15" sorts before "21:00". Only the
						// time of day counts, not the journey date.
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
						Date dt1 = sdf.parse(s1.getDepartureTime());
						Date dt2 = sdf.parse(s2.getDepartureTime());
						compare = dt1.compareTo(dt2);
					} catch (ParseException pe) {
						pe.printStackTrace();
					}
					return compare;
				}
			});

		} else if (sortBy.equals(SORT_METHOD.CLASS)) {
			Collections.sort(busList, new Comparator<BusService>() {
				@Override
				public int compare(BusService s1, BusService s2) {
					// Negating compareTo gives descending text order, so "Sleeper" comes before
					// "AC" because "S" is greater than "A".
					return -s1.getServiceClass().compareTo(s2.getServiceClass());
				}
			});

		} else if (sortBy.equals(SORT_METHOD.PRICE)) {
			Collections.sort(busList, new Comparator<BusService>() {
				@Override
				public int compare(BusService s1, BusService s2) {
					// Each fare must parse as a number; otherwise Double.parseDouble throws
					// NumberFormatException, which escapes Collections.sort.
					double cost1 = Double.parseDouble(s1.getAdultFare());
					double cost2 = Double.parseDouble(s2.getAdultFare());

					// Fares are compared as doubles, which orders services from the lowest
					// fare. For example, fares of 150 and 100 put the 150 service after.
					return Double.compare(cost1, cost2);

				}
			});

		}

	}


	/**
	 * Sends searchParams together with whether an onward booking already exists. The success
	 * callback filters, sorts and rebinds the list, and both callbacks hide the loading views.
	 */
	public void fetchAvailableServices() {

		CustomisedProgressDialog.SHOW_CUST_DIA(PackageBookingSearchResult.this, "Searching Buses...");

		SoapClientUtil.getPackageAvailableServiceDetails(searchParams, onwardBooking != null,
				new SoapClientUtil.GetAvailableServiceDetailsCallback() {
					@Override
					public void onSuccess(List<BusService> serviceList) {

						// When no services come back, the onward leg ends the activity with
						// RESULT_OK, and the return leg asks whether to continue with the onward
						// booking only. The rest of this callback still runs afterwards.
						if (serviceList.size() == 0) {
							if (onwardBooking == null) {
								setResult(Activity.RESULT_OK);
								finish();
							} else {
								onEmptyResultForReturnJourney();
							}
						}

						CustomisedProgressDialog.STOP_CUST_DIA();
						// Cleared before refilling so earlier results never mix with the new ones.
						busServiceList.clear();
						for (int i = 0; i < serviceList.size(); i++) {

							String Road_Date = serviceList.get(i).getJourneyDate();
							String Road_Time = serviceList.get(i).getDepartureTime();

							try {

								// Service values and the cutoff parse with the same patterns, so
								// HH:mm values land on the same base day and compare as times of
								// day only.
								SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
								SimpleDateFormat dfT = new SimpleDateFormat("HH:mm", Locale.getDefault());

								Date RoadDate = sdf.parse(Road_Date);
								Date RoadTime = dfT.parse(Road_Time);

								Date CurrentDate = sdf.parse(crntDate);
								Date CurrentTime = dfT.parse(crntTime);

								// A service on any other day is kept. On the cutoff day, only
								// departures at or after crntTime stay: with crntTime 10:30, a
								// 10:15 service today is dropped and a 10:45 one is kept. A
								// service whose date or time fails to parse is skipped.
								if (RoadDate.compareTo(CurrentDate) > 0) {
									Log.i("app", "Date1 is after Date2");
									busServiceList.add(serviceList.get(i));

								} else if (RoadDate.compareTo(CurrentDate) < 0) {
									Log.i("app", "Date1 is before Date2");
									busServiceList.add(serviceList.get(i));

								} else if (RoadDate.compareTo(CurrentDate) == 0) {
									Log.i("app", "Date1 is equal to Date2");
									if (RoadTime.before(CurrentTime)) {
										System.out.println("Today Date " + crntTime + " :" + Road_Time + " Rejected");
									} else {

										busServiceList.add(serviceList.get(i));
									}
								}

							} catch (Exception e) {
								e.printStackTrace();

							}

						}

						// Sorting by departure time also highlights that button and binds a new
						// adapter. With an empty list it returns early and the previous adapter
						// stays in place.
						onSortBtnClick(vHolder.dep_time_btn);
						searchResultAdapter.notifyDataSetChanged();


						vHolder.loadingLayout.setVisibility(View.GONE);
						vHolder.recyclerView.setVisibility(View.VISIBLE);
						showLoading(false);


					}

					@Override
					public void onError(Exception e) {
						// On error the loading view is hidden and the list is shown, so the rows
						// already bound stay visible.
						vHolder.loadingLayout.setVisibility(View.GONE);
						vHolder.recyclerView.setVisibility(View.VISIBLE);
						showLoading(false);
						CustomisedProgressDialog.STOP_CUST_DIA();
						ActivityUtil.showErrorToast(PackageBookingSearchResult.this, e);
					}
				});
	}

	/**
	 * Toggles only the loading layout; the RecyclerView's visibility is left unchanged.
	 */
	public void showLoading(boolean visible) {
		if (visible) {
			vHolder.loadingLayout.setVisibility(View.VISIBLE);
		} else {
			vHolder.loadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Swaps the from and to labels, marks the date as the return journey, clears the old rows and
	 * searches again. onwardBooking is set before this runs, so the fetch and the next seat result
	 * both treat this as the return leg.
	 */
	public void loadViewForReturnJourney() {

		showLoading(true);

		vHolder.from.setText(searchParams.getToLocation().getPlaceName());
		vHolder.fromId.setText(searchParams.getToLocation().getPlaceCode());
		vHolder.date.setText(searchParams.getReturnDate() + " \n(Return Journey)");
		vHolder.to.setText(searchParams.getFromLocation().getPlaceName());
		vHolder.toId.setText(searchParams.getFromLocation().getPlaceCode());
		searchResultAdapter.clear();
		searchResultAdapter.notifyDataSetChanged();
		fetchAvailableServices();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Continues only for an OK seat selection that carries extras; a cancelled selection
		// leaves both bookings as they were.
		if (requestCode == SEAT_SELECTION_REQUEST && resultCode == RESULT_OK && data != null
				&& data.getExtras() != null) {

			Bundle bundle = data.getExtras();
			// The first OK result is the onward leg, with the places and date as searched.
			if (onwardBooking == null) {// case of ONWARD selection

				onwardBooking = new Booking();
				onwardBooking.setBusService((BusService) bundle.getSerializable("BUS_SERVICE"));
				onwardBooking.setIsReturn(false);
				onwardBooking.setTextlanguage(textlang);
				onwardBooking.setSearchParams(searchParams);
				onwardBooking.setSelectedSeats((ArrayList) bundle.getSerializable("SELECTED_SEATS"));
				onwardBooking.setStartPlace(searchParams.getFromLocation());
				onwardBooking.setEndPlace(searchParams.getToLocation());
				onwardBooking.setJourneyDate(searchParams.getOnWardDate());
				onwardBooking.setAddBlockSeatsResponse(
						(AddBlockSeatsResponse) bundle.getSerializable("ADD_BLOCK_SEATS_RESPONSE"));

			} else {// case of RETURN selection
				// The second OK result is the return leg, with start and end places swapped and
				// the return date. Both bookings then go to passenger entry, and the early return
				// skips the one-way check below.
				returnBooking = new Booking();
				returnBooking.setBusService((BusService) bundle.getSerializable("BUS_SERVICE"));
				returnBooking.setIsReturn(true);
				returnBooking.setTextlanguage(textlang);
				returnBooking.setSearchParams(searchParams);
				returnBooking.setSelectedSeats((ArrayList) bundle.getSerializable("SELECTED_SEATS"));
				returnBooking.setStartPlace(searchParams.getToLocation());
				returnBooking.setEndPlace(searchParams.getFromLocation());
				returnBooking.setJourneyDate(searchParams.getReturnDate());
				returnBooking.setAddBlockSeatsResponse(
						(AddBlockSeatsResponse) bundle.getSerializable("ADD_BLOCK_SEATS_RESPONSE"));

				Bundle bundles = new Bundle();
				bundles.putString("textlang", textlang);
				bundles.putSerializable("BOOKING_ONWARD", onwardBooking);
				bundles.putSerializable("BOOKING_RETURN", returnBooking);
				ActivityUtil.openNewActivity(this, PackagePassengerInfo.class, bundles);
				return;
			}

			// A null return date means a one-way trip, so passenger entry opens now; otherwise the
			// list reloads for the return leg.
			if (searchParams.getReturnDate() == null) {
				Bundle bundles = new Bundle();
				bundles.putString("textlang", textlang);
				bundles.putSerializable("BOOKING_ONWARD", onwardBooking);
				ActivityUtil.openNewActivity(this, PackagePassengerInfo.class, bundles);
			} else {
				loadViewForReturnJourney();
			}

		}
	}

	// Called when the return journey search yields no services
	public void onEmptyResultForReturnJourney() {

		if (onwardBooking != null) {// If onward is not null, only then ask
			// Proceed continues with only the onward booking after updating its search parameters;
			// Cancel closes this screen.
			AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
			builderSingle.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Bundle bundles = new Bundle();
					bundles.putString("textlang", textlang);
					onwardBooking.setSearchParams(searchParams);
					bundles.putSerializable("BOOKING_ONWARD", onwardBooking);
					ActivityUtil.openNewActivity(PackageBookingSearchResult.this, PackagePassengerInfo.class, bundles);
				}
			});
			builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builderSingle.setMessage(
					"There is no services available for your return journey. Do you want to proceed with onward or cancel the booking?");
			builderSingle.setTitle("No services available");
			builderSingle.show();
		}
	}

	@Override
	public void onBackPressed() {

		// back pressed for RETURN search result, ask ...
		if (onwardBooking != null) {
			// Asks only once an onward leg has been picked; No keeps the user on this screen.
			AlertDialog.Builder builderSingle = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
			builderSingle.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builderSingle.setNegativeButton("No", null);
			builderSingle.setMessage("Going back will discard your booking. Do you want to continue?");
			builderSingle.setTitle("TransitCo");
			builderSingle.show();
		} else {
			finish();
		}
	}

	/**
	 * Moves the active leg's date back one day unless that day is already behind the current
	 * moment. The stored date is parsed with dd/MM/yy, which also reads a four-digit year as
	 * written.
	 */
	public void lastsearch() {

		if (onwardBooking == null) {
			String s = searchParams.getOnWardDate().toString();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
			Date date = null;
			try {
				date = sdf.parse(s);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			// mJourneyStartDate holds the parsed date at midnight, and the candidate is the day
			// before it.
			mJourneyStartDate = new Date();
			mJourneyStartDate.setTime(date.getTime());

			// The helper returns whole days from now until the candidate, rounded toward zero.
			// With now at 10:00 and a journey date of today, the candidate is yesterday at
			// midnight, 34 hours back, which gives -1 and a refusal. With tomorrow, the candidate
			// is today at midnight, 10 hours back, which gives 0 and the move proceeds.
			int dDays = mGetDaysDifferencePrevious(mCalculateDate(mJourneyStartDate, -1));
			if (dDays < 0) {

				// On refusal, the unchanged date is stored again in dd/MM/yyyy form before the
				// snackbar shows.
				searchParams.setOnWardDate(mJourneyStartDate.toString());
				String date1 = mSmpDtFrmtCall.format(mJourneyStartDate);
				searchParams.setOnWardDate(date1);

				CustomisedProgressDialog.STOP_CUST_DIA();
				ActivityUtil.showSnackBar(vHolder.rootView,
						"Sorry you can not book a ticket in previous day");

			} else {

				// On success, the earlier date is stored, the onward labels are refreshed and a
				// new search starts.
				mJourneyStartDate = mCalculateDate(mJourneyStartDate, -1);

				searchParams.setOnWardDate(mJourneyStartDate.toString());
				String date1 = mSmpDtFrmtCall.format(mJourneyStartDate);
				searchParams.setOnWardDate(date1);

				vHolder.from.setText(searchParams.getFromLocation().getPlaceName());
				vHolder.fromId.setText(searchParams.getFromLocation().getPlaceCode());
				vHolder.date.setText(searchParams.getOnWardDate());
				vHolder.to.setText(searchParams.getToLocation().getPlaceName());
				vHolder.toId.setText(searchParams.getToLocation().getPlaceCode());
				searchResultAdapter.clear();
				searchResultAdapter.notifyDataSetChanged();
				fetchAvailableServices();

			}

		} else {

			// The same steps run for the return date while the return leg is being chosen, with
			// the labels swapped.
			String s = searchParams.getReturnDate().toString();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
			Date date = null;
			try {
				date = sdf.parse(s);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			mReturnStartDate = new Date();
			mReturnStartDate.setTime(date.getTime());
			// The same past-day check as the onward branch, applied to the return date.
			int rDays = mGetDaysDifferencePrevious(mCalculateDate(mReturnStartDate, -1));
			if (rDays < 0) {

				searchParams.setReturnDate(mReturnStartDate.toString());
				String date1 = mSmpDtFrmtCall.format(mReturnStartDate);
				searchParams.setReturnDate(date1);

				CustomisedProgressDialog.STOP_CUST_DIA();
				ActivityUtil.showSnackBar(vHolder.rootView,
						"Sorry you can not book a ticket in previous day");

			} else {

				mReturnStartDate = mCalculateDate(mReturnStartDate, -1);

				searchParams.setReturnDate(mReturnStartDate.toString());
				String date1 = mSmpDtFrmtCall.format(mReturnStartDate);
				searchParams.setReturnDate(date1);

				vHolder.from.setText(searchParams.getToLocation().getPlaceName());
				vHolder.fromId.setText(searchParams.getToLocation().getPlaceCode());
				vHolder.date.setText(searchParams.getReturnDate() + " \n(Return Journey)");
				vHolder.to.setText(searchParams.getFromLocation().getPlaceName());
				vHolder.toId.setText(searchParams.getFromLocation().getPlaceCode());
				searchResultAdapter.clear();
				searchResultAdapter.notifyDataSetChanged();
				fetchAvailableServices();

			}
		}
	}

	/**
	 * Moves the active leg's date forward one day while it stays inside the 60-day window counted
	 * from now.
	 */
	public void nextsearch() {

		if (onwardBooking == null) {

			String s = searchParams.getOnWardDate().toString();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
			Date date = null;
			try {
				date = sdf.parse(s);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			mJourneyStartDate = new Date();
			mJourneyStartDate.setTime(date.getTime());

			// With now at 10:00 and a candidate 60 days ahead at midnight, the gap is 59 days 14
			// hours, which truncates to 59 and is allowed. One day further gives 60, which is
			// refused, as is any negative count.
			int days = mGetDaysDifferenceForward(mCalculateDate(mJourneyStartDate, 1));
			if (days >= 60 || days < 0) {

				searchParams.setOnWardDate(mJourneyStartDate.toString());
				String date1 = mSmpDtFrmtCall.format(mJourneyStartDate);
				searchParams.setOnWardDate(date1);
				CustomisedProgressDialog.STOP_CUST_DIA();
				ActivityUtil.showSnackBar(vHolder.rootView,
						"Sorry you can book a ticket only in advance of 60 days");

			} else {
				mJourneyStartDate = mCalculateDate(mJourneyStartDate, 1);

				searchParams.setOnWardDate(mJourneyStartDate.toString());
				String date1 = mSmpDtFrmtCall.format(mJourneyStartDate);
				searchParams.setOnWardDate(date1);

				vHolder.from.setText(searchParams.getFromLocation().getPlaceName());
				vHolder.fromId.setText(searchParams.getFromLocation().getPlaceCode());
				vHolder.date.setText(searchParams.getOnWardDate());
				vHolder.to.setText(searchParams.getToLocation().getPlaceName());
				vHolder.toId.setText(searchParams.getToLocation().getPlaceCode());

				searchResultAdapter.clear();
				searchResultAdapter.notifyDataSetChanged();
				fetchAvailableServices();
			}
		} else {

			// The same steps run for the return date while the return leg is being chosen, with
			// the labels swapped.
			String s = searchParams.getReturnDate().toString();
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
			Date date = null;
			try {
				date = sdf.parse(s);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			mReturnStartDate = new Date();
			mReturnStartDate.setTime(date.getTime());
			// The same 60-day window check as the onward branch, applied to the next return date.
			int rDays = mGetDaysDifferenceForward(mCalculateDate(mReturnStartDate, 1));
			if (rDays >= 60 || rDays < 0) {

				searchParams.setReturnDate(mReturnStartDate.toString());
				String date1 = mSmpDtFrmtCall.format(mReturnStartDate);
				searchParams.setReturnDate(date1);
				CustomisedProgressDialog.STOP_CUST_DIA();
				ActivityUtil.showSnackBar(vHolder.rootView,
						"Sorry you can book a ticket only in advance of 60 days");

			} else {
				mReturnStartDate = mCalculateDate(mReturnStartDate, 1);

				searchParams.setReturnDate(mReturnStartDate.toString());
				String date1 = mSmpDtFrmtCall.format(mReturnStartDate);
				searchParams.setReturnDate(date1);

				vHolder.from.setText(searchParams.getToLocation().getPlaceName());
				vHolder.fromId.setText(searchParams.getToLocation().getPlaceCode());
				vHolder.date.setText(searchParams.getReturnDate() + " \n(Return Journey)");
				vHolder.to.setText(searchParams.getFromLocation().getPlaceName());
				vHolder.toId.setText(searchParams.getFromLocation().getPlaceCode());

				searchResultAdapter.clear();
				searchResultAdapter.notifyDataSetChanged();
				fetchAvailableServices();
			}
		}

	}

	/**
	 * Returns whole days from now to cDate, positive when cDate is ahead. TimeUnit.convert
	 * truncates toward zero, so a partial day on either side of now counts as 0.
	 */
	private int mGetDaysDifferencePrevious(Date cDate) {

		Date mPresentDate = new Date();

		long diff = mPresentDate.getTime() - cDate.getTime();

		int dayCount = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

		dayCount = dayCount * -1;

		return dayCount;

	}

	/**
	 * Computes the same value as mGetDaysDifferencePrevious and is used by nextsearch for its
	 * window check.
	 */
	private int mGetDaysDifferenceForward(Date cDate) {

		Date mPresentDate = new Date();

		long diff = mPresentDate.getTime() - cDate.getTime();

		int dayCount = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
		dayCount = dayCount * -1;
		return dayCount;

	}

	/**
	 * Returns msg shifted by the given number of calendar days in the default time zone; msg
	 * itself is not changed.
	 */
	private Date mCalculateDate(Date msg, int day) {

		// convert date to calendar
		Calendar c = Calendar.getInstance();
		c.setTime(msg);

		// manipulate date
		c.add(Calendar.DATE, day);

		// convert calendar to date
		Date currentDatePlusOne = c.getTime();
		return currentDatePlusOne;
	}

	/**
	 * Turns a "day Mon year" string into dd/MM/year and pads a one-digit day, so "7 Mar" with year
	 * Y becomes "07/03/Y". Months.valueOf throws IllegalArgumentException for an unknown month
	 * name, and fewer than three space-separated parts throw ArrayIndexOutOfBoundsException.
	 */
	private String mProcessDateForServer(String journeyDate) {
		String day = journeyDate.trim().split(" ")[0];
		if (day.length() < 2) {
			day = "0" + day;
		}
		Months month = Months.valueOf(journeyDate.trim().split(" ")[1]);
		String returnVal = "";
		switch (month) {
			case Jan:
				returnVal = day + "/01/" + journeyDate.trim().split(" ")[2];
				break;
			case Feb:
				returnVal = day + "/02/" + journeyDate.trim().split(" ")[2];
				break;
			case Mar:
				returnVal = day + "/03/" + journeyDate.trim().split(" ")[2];
				break;
			case Apr:
				returnVal = day + "/04/" + journeyDate.trim().split(" ")[2];
				break;
			case May:
				returnVal = day + "/05/" + journeyDate.trim().split(" ")[2];
				break;
			case Jun:
				returnVal = day + "/06/" + journeyDate.trim().split(" ")[2];
				break;
			case Jul:
				returnVal = day + "/07/" + journeyDate.trim().split(" ")[2];
				break;
			case Aug:
				returnVal = day + "/08/" + journeyDate.trim().split(" ")[2];
				break;
			case Sep:
				returnVal = day + "/09/" + journeyDate.trim().split(" ")[2];
				break;
			case Oct:
				returnVal = day + "/10/" + journeyDate.trim().split(" ")[2];
				break;
			case Nov:
				returnVal = day + "/11/" + journeyDate.trim().split(" ")[2];
				break;
			case Dec:
				returnVal = day + "/12/" + journeyDate.trim().split(" ")[2];
				break;
		}
		// As a side effect, the active leg's start date is stored in searchParams as epoch
		// milliseconds, so mJourneyStartDate or mReturnStartDate must already be set.
		if (onwardBooking == null) {
			searchParams.setOnWardDate(String.valueOf(mJourneyStartDate.getTime()));
		} else {
			searchParams.setReturnDate(String.valueOf(mReturnStartDate.getTime()));
		}
		return returnVal;
	}

	/**
	 * Looks up the activity's views once. textlang must be non-null at construction, and
	 * "gujarati" switches the three sort button texts to string resources.
	 */
	public class ActivityViewHolder {
		TextView header_text, from, fromId, to, toId, date;
		RecyclerView recyclerView;
		SwipeRefreshLayout swipeContainer;
		Button dep_time_btn, class_btn, price_btn;
		ImageButton PreviousDay, NextDay;
		View loadingLayout, rootView;

		ActivityViewHolder(Activity v) {
			rootView = v.findViewById(R.id.rootView);
			from = (TextView) v.findViewById(R.id.from);
			fromId = (TextView) v.findViewById(R.id.fromId);
			to = (TextView) v.findViewById(R.id.to);
			toId = (TextView) v.findViewById(R.id.toId);
			date = (TextView) v.findViewById(R.id.date);
			swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
			loadingLayout = (View) v.findViewById(R.id.search_results_loading);
			recyclerView = (RecyclerView) v.findViewById(R.id.search_results_recycler_view);
			dep_time_btn = (Button) v.findViewById(R.id.dep_time_btn);
			class_btn = (Button) v.findViewById(R.id.class_btn);
			price_btn = (Button) v.findViewById(R.id.price_btn);
			PreviousDay = (ImageButton) v.findViewById(R.id.previousDay);
			NextDay = (ImageButton) v.findViewById(R.id.nextDay);

			if (textlang.equalsIgnoreCase("gujarati")) {
				dep_time_btn.setText(R.string.serv_dep_time);
				class_btn.setText(R.string.serv_class);
				price_btn.setText(R.string.serv_price);
			}
		}

	}

	/**
	 * Each call shows a fresh non-cancelable dialog, dismissing the previous one first; any
	 * exception raised while doing so is ignored.
	 */
	public void showProgressDialog() {
		try {

			if (progressDialog == null) {
				progressDialog = new ProgressDialog(PackageBookingSearchResult.this);
				progressDialog.setProgressStyle(
						android.R.style.Widget_ProgressBar_Small);
				progressDialog.setCancelable(false);
				progressDialog.show();

			} else {
				progressDialog.dismiss();
				progressDialog = new ProgressDialog(PackageBookingSearchResult.this);
				progressDialog.setProgressStyle(
						android.R.style.Widget_ProgressBar_Small);
				progressDialog.setCancelable(false);
				progressDialog.show();

			}
		} catch (Exception r) {
		}
	}

	/**
	 * Dismisses only a dialog that exists and is showing, so repeated calls are harmless.
	 */
	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Stops the lookup queue and drops the reference before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		if (divyangRequestQueue != null) {
			divyangRequestQueue.stop();
			divyangRequestQueue = null;
		}
		super.onDestroy();
	}
	/**
	 * Sends a POST with the typed ID in the query string. The reply is split on "$", escaped
	 * because split takes a regex, and an empty reply throws at charAt(0). A reply starting with
	 * "F" is read as found and needs at least 15 fields, since index 14 is read, with fields 6, 11
	 * and 12 unused; anything else shows an invalid-ID toast.
	 */
	public void getValidDivyangId(String dId) {

		final String divyangID = div_id_text.getText().toString();

		// The dialog is skipped once the activity is finishing.
		if (!isFinishing())
		{
			CustomisedProgressDialog.SHOW_CUST_DIA(PackageBookingSearchResult.this, "processing...");
		}

		String url=AppConstants.getBaseUrl() + "/api/manageDivyangApi.do?DivyangId="+divyangID;
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						final String Response=response.toString();
						CustomisedProgressDialog.STOP_CUST_DIA();

						Log.i("VOLLEY", response);

						System.out.println("DivResponse:"+response);
						String tokens[] = Response.split("\\$");
						// In the found branch, the popup is filled, the ID, district, type and
						// percentage are copied into searchParams, and concession data is then
						// looked up by type.
						if (Response.charAt(0) == 'F') {

							status = tokens[0];
							divName = tokens[1];
							address1 = tokens[2];
							div_id = tokens[3];
							gender = tokens[4];
							dob = tokens[5];
							place = tokens[7];
							type = tokens[8];
							percentage = tokens[9];
							expired = tokens[10];
							mobile = tokens[13];
							count = tokens[14];
							System.out.println("DivResponse:"+status+"|"+divName+"|"+address1+"|"+address2+"|"+address3+"|"+address4+"|"+div_id+"|"+gender+"|"+dob
									+"|"+place+"|"+type+"|"+percentage+"|"+expired+"|"+mobile+"|"+count);

							div_birth_date.setText(dob);
							div_expiry_date.setText(expired);
							div_percentage.setText(percentage);

							searchParams.setDivyangId(divyangID);
							searchParams.setDivyangIssueDistrict(divyang_auth);
							searchParams.setDivyangIssueDistrictId(issueDistrictId);
							searchParams.setDivyangDisablityType(divyang_disable_type);
							searchParams.setDivyangDisablityID(disabilityId);
							searchParams.setDivyangPercentage(percentage);

							getDivyangConcess(divyang_disable_type.trim());


						}else {

							Toast.makeText(PackageBookingSearchResult.this, "Invalid divyang Id!", Toast.LENGTH_SHORT).show();

						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("VOLLEY", error.toString());

				System.out.println("DivResponse:"+error.toString());

				CustomisedProgressDialog.STOP_CUST_DIA();
			}
		}
		);

		// One queue is created on first use and reused for every later lookup.
		if (divyangRequestQueue == null) {
			divyangRequestQueue = Volley.newRequestQueue(PackageBookingSearchResult.this);
		}
		divyangRequestQueue.add(stringRequest);
	}

	/**
	 * Reads the concession rows for a disability type from the local database. Each row overwrites
	 * disabilityId, percentage and the helper ID in searchParams, so with several rows the last
	 * one wins. The _DCD_DA_ID column must hold an integer string. No rows shows a toast and
	 * leaves the earlier values in place, and the cursor is closed in both cases.
	 */
	public void  getDivyangConcess(String divyangType){

		Elrimex_local_db local_db = Elrimex_local_db.GET_DB_Instance(PackageBookingSearchResult.this);
		Cursor get_divyang = local_db.getDivyangIds(divyangType);
		int conceesId;
		String conceesDiscount="";
		if (get_divyang.getCount() == 0) {
			Toast.makeText(PackageBookingSearchResult.this,"Data Not Found!",Toast.LENGTH_SHORT).show();
		} else {
			while (get_divyang.moveToNext()) {
				disabilityId = String.valueOf(get_divyang.getInt(get_divyang.getColumnIndex("_DCD_ID")));
				conceesId = Integer.parseInt(get_divyang.getString(get_divyang.getColumnIndex("_DCD_DA_ID")));
				percentage = conceesDiscount = get_divyang.getString(get_divyang.getColumnIndex("_DCD_DA_CONCESS"));
				div_percentage.setText(conceesDiscount);
				searchParams.setDivyangPercentage(percentage);
				searchParams.setDivyangDisablityID(disabilityId);
				searchParams.setDivyangWithHelperIds(String.valueOf(conceesId));
			}
		}
		get_divyang.close();
	}
}
