/*
 * Lists bus trips for one route and date, and collects the seats chosen for them into bookings.
 * onCreate reads the search parameters from the intent extras. setupViews then writes the header,
 * fixes the party to one adult and calls fetchAvailableServices. That method queries the SOAP
 * timetable service, sorts the returned trips by departure time and binds them to a
 * SearchResultAdapter. calenderview builds a horizontal strip of dates; tapping a date rewrites
 * searchParams and fetches again. Seat-selection results arriving in onActivityResult are turned
 * into onward and return Booking objects and handed to PassengerInfoActivity. searchParams,
 * slctDate and onwardBooking are shared by all of these paths.
 */
package com.elrimex.mobileweb.ui.activities.time_table;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.AddBlockSeatsResponse;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.BusCurrentService;
import com.elrimex.mobileweb.models.BusGetRouteDetails;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.CalenderList;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.models.trackmybus.Trackmybus;
import com.elrimex.mobileweb.models.trackmybus.TrackmybusHistorySearchParam;
import com.elrimex.mobileweb.ui.activities.advance_booking.PassengerInfoActivity;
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

/**
 * Activity inside the navigation drawer; every network call, list refresh and booking step reads
 * and writes the same searchParams instance.
 */
public class Local_Trip_time_table  extends BaseNavigationDrawerActivity {

    /**
     * Null until the first seat-selection result arrives. While it is null, the next result
     * becomes the onward leg, back presses close without asking, and an empty trip list may close
     * the activity.
     */
    Booking onwardBooking;

    private Date mJourneyStartDate;
    List<BusService> busServiceList = new ArrayList<>();
    CalendarDatePickerDialogFragment calendarDialog;
    private String slctDate, clndate;
    static  String StartPlaceID,EndPlaceID,ClassId,JourneyDate;
    private String crntDate, textlang;
    boolean dataFetched = false;
    Trackmybus tracking;
    TrackmybusHistorySearchParam trackmyParams;
    private SimpleDateFormat mSmpDtFrmt, mSmpDtFrmtCall;
    /**
     * Request code that onActivityResult matches; the launching side must use the same value for
     * its result to be handled.
     */
    public static int SEAT_SELECTION_REQUEST = 1;
    private int mIndex;
    RecyclerView recyclerView;
    ActivityViewHolder vHolder;
    SearchParamsCurrent searchParamsCurrent;
    SearchParams searchParams;
    Booking returnBooking;
    private TextView advcBook,onRoutebook;
    private LinearLayout onRouteList,advBookList;
    ProgressDialog progressDialog;
    /**
     * Only its size is read in this class: when no trips come back, an empty list closes the
     * activity, while a non-empty one only hides the advance-booking section.
     */
    List<BusCurrentService> busServiceListCrnt = new ArrayList<>();
    RecyclerView.Adapter mAdapter;
    /**
     * sortList acts only on DEP_TIME; DATE and PRICE leave the list in its incoming order.
     */
    public enum SORT_METHOD {
        DEP_TIME, DATE, PRICE
    }

    List<BusGetRouteDetails> busRouteList = new ArrayList<>();
    /**
     * Filled by calenderview, one entry per day, and passed by reference to CalenderTableAdapter,
     * which reads it on every bind.
     */
    List<CalenderList> calenderLists = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    SearchResultAdapter searchResultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_local__trip_time_table);

        // Display format; mSmpDtFrmtCall formats the calendar strip dates as two-digit day,
        // two-digit month and four-digit year, separated by slashes.
        mSmpDtFrmt = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        mSmpDtFrmtCall = new SimpleDateFormat("dd/MM/yyyy");

        onRouteList = findViewById(R.id.onroute_list);
        advBookList = findViewById(R.id.adv_layout);
        advcBook = findViewById(R.id.advBook);
        onRoutebook = findViewById(R.id.onRouteBook);
        tracking = new Trackmybus();
        // The history search parameter is created up front so that later field access on tracking
        // does not hit a null.
        tracking.trackmybusHistorySearchParam = new TrackmybusHistorySearchParam();

        // searchParams must arrive under SEARCH_PARAM, because setupViews and the fetch read it
        // without a null check.
        if (getIntent() != null && getIntent().getExtras() != null) {
            textlang = getIntent().getExtras().getString("textlang");
            searchParamsCurrent = (SearchParamsCurrent) getIntent().getExtras().getSerializable("SEARCH_PARAM_ONROUTE");
            searchParams = (SearchParams) getIntent().getExtras().getSerializable("SEARCH_PARAM");
            // The onward date is stored trimmed; setupViews shows it in the header and writes it
            // back into searchParams.
            slctDate  = searchParams.getOnWardDate().toString().trim();
        }

        // Runs only after the extras are read, since it needs searchParams and slctDate.
        setupViews();
    }


    /**
     * Binds the view holder, sets the header to "from to to - date", resets the party to one adult
     * and no children, and starts the first fetch.
     */
    public void setupViews() {

        vHolder = new ActivityViewHolder(this);

       vHolder.header_text.setText(searchParams.getFromLocation().getPlaceName() + " to " + searchParams.getToLocation().getPlaceName() + " - " + slctDate);
       // The passenger counts are forced to a single adult, whatever the incoming search carried,
       // so each fetch searches for one seat.
       searchParams.setAdultCount(1);
        searchParams.setChildrenCount(0);
        searchParams.setNumOfPassengers(1);
        searchParams.setOnWardDate(slctDate);
        fetchAvailableServices();
    }

    /**
     * Builds a fresh adapter around the given list each time it is called. The click override is
     * empty, so tapping a trip only triggers the adapter's own refresh.
     */
    public void setupListView(List<BusService> busServiceList) {

        searchResultAdapter = new SearchResultAdapter(this, busServiceList) {
            @Override
            public void onItemClick(BusService busService) {
            }
        };


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        vHolder.recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(vHolder.recyclerView.getContext(), mLayoutManager.getOrientation());
        vHolder.recyclerView.addItemDecoration(dividerItemDecoration);
        vHolder.recyclerView.setAdapter(searchResultAdapter);
        searchResultAdapter.notifyDataSetChanged();

    }

    /**
     * Sorts the caller's list in place. A null or empty list, or any method other than DEP_TIME,
     * returns without changes.
     */
    public void sortList(List<BusService> busServiceList, SORT_METHOD sortMethod) {

        if (busServiceList != null && !busServiceList.isEmpty()) {

         if (sortMethod.equals(SORT_METHOD.DEP_TIME)) {

                Collections.sort(busServiceList, new Comparator<BusService>() {
                    public int compare(BusService obj1, BusService obj2) {

                        // Stays 0 if either time fails to parse, so an unparseable pair counts as
                        // equal and keeps its relative order in the stable sort.
                        int retval=0;
                        try {
                            // Each time is read as HH:mm:ss, falling back to HH:mm.
                            Date d1 = parseDepartureTime(obj1.getDepTime());
                            Date d2 = parseDepartureTime(obj2.getDepTime());

                                // Both dates are parsed from a time only, so they fall on the same
                                // base day and the comparison is by time of day; for example
                                // "06:30" sorts before "18:05:00".
                                retval= d1.compareTo(d2);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return retval;
                    }
                });
            }

        }

    }


    /**
     * Tries the hours-minutes-seconds pattern first; "06:30" fails it and is re-parsed with HH:mm.
     * If the second parse also fails, its ParseException reaches the comparator.
     */
    private static Date parseDepartureTime(String time) throws ParseException {
        try {
            return new SimpleDateFormat("HH:mm:ss").parse(time);
        } catch (ParseException e) {
            return new SimpleDateFormat("HH:mm").parse(time);
        }
    }

    /**
     * Shows the custom progress dialog, then queries the timetable service with the current
     * searchParams. Every callback branch stops that dialog. A successful non-empty result
     * replaces busServiceList, sorts it and rebuilds the list view.
     */
    public void fetchAvailableServices() {

        CustomisedProgressDialog.SHOW_CUST_DIA(this,"Loading Available Trips...");
        SoapClientUtil.getLocalTimeTableService(searchParams, new SoapClientUtil.GetLocalTimeTableServiceCallback() {
            @Override
            public void onSuccess(List<BusService> mBusServiceList) {
                // With no trips, no onward booking and no on-route list, the activity closes with
                // RESULT_OK. If an on-route list exists, only the advance booking
                // part is hidden.
                if (mBusServiceList.size() == 0) {
                    if (onwardBooking == null) {
                        if(busServiceListCrnt.size()==0) {
                            CustomisedProgressDialog.STOP_CUST_DIA();
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            CustomisedProgressDialog.STOP_CUST_DIA();
                            advBookList.setVisibility(View.GONE );
                            ActivityUtil.showToast(Local_Trip_time_table.this, "Sorry, no service is available for your Advance Booking");
                            vHolder.recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // A booking is already in progress, so the previously shown trips stay on
                        // screen untouched.
                        CustomisedProgressDialog.STOP_CUST_DIA();
                    }
                } else {
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    // The field now points at the callback's list; the sort and the new adapter
                    // both work on that same object.
                    busServiceList = mBusServiceList;
                    sortList(busServiceList, SORT_METHOD.DEP_TIME);
                    setupListView(busServiceList);
                    searchResultAdapter.notifyDataSetChanged();
                    vHolder.loadingLayout.setVisibility(View.GONE);
                    vHolder.recyclerView.setVisibility(View.VISIBLE);
                    showLoading(false);
                }

            }

            @Override
            public void onError(Exception ex) {
                // On failure the loading view is hidden and an error toast is shown, but the list
                // from any earlier fetch stays visible.
                vHolder.loadingLayout.setVisibility(View.GONE);
                showLoading(false);
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(Local_Trip_time_table.this, ex);
            }
        });
    }

    /**
     * Toggles only the loading layout; the recycler's visibility is set separately by the callers.
     */
    public void showLoading(boolean show) {
        if (show) {
            vHolder.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            vHolder.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful seat-selection result that carries extras is handled; any other result
        // is ignored.
        if (requestCode == SEAT_SELECTION_REQUEST && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();

                // The first result fills the onward leg from the search's from and to places and
                // onward date. Any later result is the return leg.
                if (onwardBooking == null) {
                    onwardBooking = new Booking ();
                    onwardBooking.setBusService((BusService) bundle.getSerializable("BUS_SERVICE"));
                    onwardBooking.setIsReturn(false);
                    onwardBooking.setTextlanguage(textlang);
                    onwardBooking.setSearchParams(searchParams);
                    onwardBooking.setSelectedSeats((ArrayList) bundle.getSerializable("SELECTED_SEATS"));
                    onwardBooking.setStartPlace(searchParams.getFromLocation());
                    onwardBooking.setEndPlace(searchParams.getToLocation());
                    onwardBooking.setJourneyDate(searchParams.getOnWardDate());
                    onwardBooking.setAddBlockSeatsResponse((AddBlockSeatsResponse) bundle.getSerializable("ADD_BLOCK_SEATS_RESPONSE"));
                } else {
                    returnBooking = new Booking();
                    returnBooking.setBusService((BusService) bundle.getSerializable("BUS_SERVICE"));
                    returnBooking.setIsReturn(true);
                    returnBooking.setTextlanguage(textlang);
                    returnBooking.setSearchParams(searchParams);
                    returnBooking.setSelectedSeats((ArrayList) bundle.getSerializable("SELECTED_SEATS"));
                    // The return leg swaps the places and uses the return date of the same
                    // searchParams.
                    returnBooking.setStartPlace(searchParams.getToLocation());
                    returnBooking.setEndPlace(searchParams.getFromLocation());
                    returnBooking.setJourneyDate(searchParams.getReturnDate());
                    returnBooking.setAddBlockSeatsResponse((AddBlockSeatsResponse) bundle.getSerializable("ADD_BLOCK_SEATS_RESPONSE"));
                    // finish flow here
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("textlang", textlang);
                    bundle2.putSerializable("BOOKING_ONWARD", onwardBooking);
                    bundle2.putSerializable("BOOKING_RETURN", returnBooking);
                    // Round trip: both bookings go to passenger entry together under
                    // BOOKING_ONWARD and BOOKING_RETURN.
                    ActivityUtil.openNewActivity(this, PassengerInfoActivity.class, bundle2);
                }

                // With no return date set, the search is one-way, so passenger entry opens with
                // the onward booking alone.
                if (searchParams.getReturnDate() == null) {
                    // finish one way booking flow here
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("textlang", textlang);
                    bundle2.putSerializable("BOOKING_ONWARD", onwardBooking);
                    ActivityUtil.openNewActivity(this, PassengerInfoActivity.class, bundle2);
                }

            }
        }
    }

    /**
     * Looks up the screen's views once. It has to be created after setContentViewDrawer, otherwise
     * the lookups find nothing.
     */
    public class ActivityViewHolder {

        View rootView;
        TextView header_text;
        SwipeRefreshLayout swipeContainer;
        View loadingLayout;
        RecyclerView recyclerView;
        RecyclerView clndRecyclerView;
        ActivityViewHolder(Activity activity) {

            rootView = activity.findViewById(R.id.rootView);
            header_text = activity.findViewById(R.id.header_text);
            swipeContainer = activity.findViewById(R.id.swipeContainer);
            loadingLayout = activity.findViewById(R.id.search_results_loading);
            recyclerView = activity.findViewById(R.id.search_results_recycler_view);
            clndRecyclerView = activity.findViewById(R.id.recycler_view_calender);

        }
    }

    /**
     * Inner, non-static adapter, so its click handler can rewrite the activity's searchParams,
     * slctDate and clndate and trigger a new fetch.
     */
    public  class CalenderTableAdapter extends RecyclerView.Adapter<CalenderTableAdapter.ViewHolder> {

        private Context context;
        private List<CalenderList> calenderlist;
        /**
         * lastSelected holds the tapped position; -1 means no date cell is highlighted.
         */
        private int selectedItem = -1, lastSelected = -1;

        public CalenderTableAdapter(Context context, List<CalenderList> calenderlist) {
            this.context = context;
            this.calenderlist = calenderlist;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_table_calender_list,
                    parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Clnmonth, Clnday, Clndate;
            LinearLayout calviewLay;

            public ViewHolder(View itemView) {
                super(itemView);

                calviewLay = (LinearLayout) itemView.findViewById(R.id.calListlayout);
                Clnmonth = (TextView) itemView.findViewById(R.id.month);
                Clndate = (TextView) itemView.findViewById(R.id.date);
                Clnday = (TextView) itemView.findViewById(R.id.day);

            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.itemView.setTag(calenderlist.get(position));
            holder.Clnmonth.setText(calenderlist.get(position).getClnmonth());
            holder.Clndate.setText(calenderlist.get(position).getClndate());
            // Overwritten on every bind, so clndate holds the date of the most recently bound row,
            // not the tapped one.
            clndate = calenderlist.get(position).getClndate();
            holder.Clnday.setText(calenderlist.get(position).getClnday());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full notify repaints every cell, which clears the old highlight and
                    // draws the new one.
                    lastSelected = position;
                    notifyDataSetChanged();

                    // The tapped date becomes the onward date, the party is reset to one adult,
                    // and the header and trip list are refreshed for that date.
                    searchParams.setOnWardDate(calenderlist.get(position).getClndate());
                    slctDate=calenderlist.get(position).getClndate();
                    searchParams.setAdultCount(1);
                    searchParams.setChildrenCount(0);
                    searchParams.setNumOfPassengers(1);
                    slctDate  = searchParams.getOnWardDate().toString().trim();

                    vHolder.header_text.setText(searchParams.getFromLocation().getPlaceName() + " to "
                            + searchParams.getToLocation().getPlaceName() + " - " + slctDate);

                    fetchAvailableServices();

                }
            });

            // The tapped cell gets the first background color and all other cells the second;
            // rebinding decides this again for each row.
            if (lastSelected == position)
                holder.calviewLay.setBackgroundColor(Color.parseColor("#E94054"));
            else
                holder.calviewLay.setBackgroundColor(Color.parseColor("#647B93"));

        }

        @Override
        public int getItemCount() {
            return calenderlist.size();
        }
    }

    /**
     * Builds 60 day entries, starting at today's midnight, and attaches a CalenderTableAdapter to
     * the horizontal calendar strip.
     */
    public void calenderview() {
        int today = 0;

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat tempmonth = new SimpleDateFormat("MM", Locale.getDefault());
        SimpleDateFormat tempyear = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat tempdate = new SimpleDateFormat("dd", Locale.getDefault());

        int yearCrnt = Integer.valueOf(tempyear.format(calendar.getTime()));
        String monthStringCrnt = String.valueOf(tempmonth.format(calendar.getTime()));
        // Today is formatted as day/month/four-digit-year. The dd/MM/yy parser below takes the
        // four-digit year literally, so the result is today at midnight.
        String SlctdDate = tempdate.format(calendar.getTime()) + "/" + monthStringCrnt + "/" + yearCrnt;

        // Build a strip of the next 60 days, starting today
        while (today < 60) {
            CalenderList calenderList = new CalenderList();
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
            Date date = null;
            try {
                date = formatter.parse(SlctdDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The start date is reset to today's midnight on every pass, and the offset is added
            // fresh each time.
            mJourneyStartDate = new Date();
            mJourneyStartDate.setTime(date.getTime());
            int days;
            // Example: offset 0 gives now minus midnight, a few hours, which truncates to 0 days.
            // Offset 59 gives about -58.x days, which truncates to -58, so days is 58. Every
            // offset from 0 to 59 passes the check.
            days = mGetDaysDifferenceForward(mCalculateDate(mJourneyStartDate, today));
            if (days < 60 && days >= 0) {
                mJourneyStartDate = mCalculateDate(mJourneyStartDate, today);
                String journeyDate = mSmpDtFrmtCall.format(mJourneyStartDate);
                // Date.toString begins with an English three-letter weekday, then a space and a
                // three-letter month, so these substrings give labels like "Mon" and "Jan".
                String str = String.valueOf(mJourneyStartDate);
                String jourDay = str.substring(0,3);
                String jourMonth = str.substring(4, 7);

                calenderList.setClndate(journeyDate);
                calenderList.setClnday(jourDay);
                calenderList.setClnmonth(jourMonth);
                // Inserts at index today, which works only because every earlier index was filled
                // in order.
                calenderLists.add(today, calenderList);
            }
            today++;
        }

        recyclerView = findViewById(R.id.recycler_view_calender);
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), mLayoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(mAdapter);

        // The adapter reads calenderLists by reference, so it shows the entries that were just
        // built.
        mAdapter = new CalenderTableAdapter(this, calenderLists);
        recyclerView.setAdapter(mAdapter);


    }

    public void calenderListView() {

    }

    /**
     * Static, abstract trip-list adapter; each subclass supplies onItemClick. A null list is
     * replaced with an empty one, while a non-null list is kept as the same reference.
     */
    static abstract class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

        Context context;
        private List<BusService> busList;

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public View container;
            TextView booking_class,bus_route,journey_hours,departure_time,arrival_time,price,seat_avail,tripcode,depotname;


            ViewHolder(View v) {
                super(v);
                container = v;
                booking_class = (TextView) v.findViewById(R.id.booking_class);
                bus_route = (TextView) v.findViewById(R.id.bus_route);
                journey_hours = (TextView) v.findViewById(R.id.journey_hours);
                arrival_time = (TextView) v.findViewById(R.id.arrival_time);
                seat_avail  = (TextView) v.findViewById(R.id.no_seats);
                departure_time = (TextView) v.findViewById(R.id.departure_time);
                price = (TextView) v.findViewById(R.id.price);
                tripcode = (TextView) v.findViewById(R.id.tripcode);
                depotname = (TextView) v.findViewById(R.id.depot_name);
            }
        }


        public SearchResultAdapter(Context context, List<BusService> busList) {
            // Keeping the caller's list means clear and addAll also change that list, here the
            // activity's busServiceList.
            this.busList = busList == null ? new ArrayList<BusService>() : busList;
            this.context = context;
        }

        public abstract void onItemClick(BusService busService);

        @Override
        public SearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_trip_list, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final BusService busService = busList.get(position);
            // The position stored in the tag is read back on click to look up the trip at that
            // index when the tap happens.
            holder.container.setTag(position);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer index = (Integer)v.getTag();
                    onItemClick(busList.get(index));
                    notifyDataSetChanged();
                }
            });
            holder.booking_class.setText(busService.getClassName());
            holder.departure_time.setText("Dep.Time : "+busService.getDepTime());
            // The adult fare is shown with an INR prefix; the child fare is not displayed.
            holder.price.setText("INR "+busService.getAdultFare());
            holder.bus_route.setText(busService.getRouteName());
            holder.arrival_time.setText(busService.getArrivalTime());
            holder.tripcode.setText(busService.getTripCode());
            holder.depotname.setText(busService.getDepotName());
            holder.journey_hours.setText("Jrny.Hrs : "+busService.getJourneyHrs());

        }

        /**
         * Empties the shared list and redraws; addAll appends to it and redraws.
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
        public int getItemCount() {
            return busList.size();
        }
    }

    /**
     * Once an onward booking exists, going back asks for confirmation first; otherwise the
     * activity closes at once.
     */
    @Override
    public void onBackPressed() {

        if (onwardBooking != null) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alertDialog.setNegativeButton("No", null);
            alertDialog.setMessage("Going back will discard your booking. Do you want to continue?");
            alertDialog.setTitle("ELRIMEX");
            alertDialog.show();
        } else {
            finish();
        }
    }
    /**
     * Adds whole days with Calendar in the default time zone, so month and year rollover is
     * handled; for example, the 31st plus 1 gives the 1st of the next month.
     */
    private Date mCalculateDate(Date date, int aNumOfDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, aNumOfDays);
        return calendar.getTime();
    }
    /**
     * Days from now until the given date, truncated toward zero and sign-flipped, so dates in the
     * future give positive values.
     */
    private int mGetDaysDifferenceForward(Date date) {
        Date currentDate = new Date();
        long mills = currentDate.getTime() - date.getTime();
        int difference = (int) TimeUnit.DAYS.convert(mills, TimeUnit.MILLISECONDS);

        return difference * -1;
    }
}
