/*
 * Lists bus trips for one route and one chosen day and leads into booking or tracking. onCreate
 * reads the search objects from the launching intent, fills a strip of 60 days from today and asks
 * SoapClientUtil for advance trips; when the chosen day is today it also asks for on-route
 * services. An advance row opens seat selection for a result, which onActivityResult turns into
 * Booking objects for passenger entry. On-route rows fill the shared searchParamsCurrent to book,
 * track or show stops. Either fetch callback may close the screen when its list is empty and the
 * other section shows nothing.
 */
package com.elrimex.mobileweb.ui.activities.time_table;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.AddBlockSeatsResponse;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.BusCurrentService;
import com.elrimex.mobileweb.models.BusGetRouteDetails;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.CalenderList;
import com.elrimex.mobileweb.models.RouteListAdapter;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.models.trackmybus.GetPnrDetailsResponse;
import com.elrimex.mobileweb.models.trackmybus.Trackmybus;
import com.elrimex.mobileweb.models.trackmybus.TrackmybusHistorySearchParam;
import com.elrimex.mobileweb.ui.activities.advance_booking.PassengerInfoActivity;
import com.elrimex.mobileweb.ui.activities.advance_booking.SeatSelectionActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.ui.activities.current_booking_native.GetCurrentSummaryActivity;
import com.elrimex.mobileweb.ui.activities.track_mybus_native.CurrentTrackBus;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.TrackMyBusNetworkUtil;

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

public class TimeTableServices extends BaseNavigationDrawerActivity {
    /**
     * Request code passed to startActivityForResult for seat selection; onActivityResult acts only
     * on results carrying this code together with RESULT_OK.
     */
    public static int SEAT_SELECTION_REQUEST = 1;
    /**
     * JourneyDate and ClassId are written each time an on-route row is bound.
     */
    static String JourneyDate,ClassId,StartPlaceID, EndPlaceID;
    /**
     * crntDate and slctDate hold days as "dd/MM/yyyy" text, and a plain string comparison between
     * them decides whether the on-route section is shown, so both must keep exactly that layout
     * with zero-padded day and month. textlang is forwarded in each bundle this screen builds and
     * picks the on-route labels.
     */
    private String crntDate,slctDate,textlang,clndate;
    /**
     * The two section headings are shown together with onRouteList only when the selected day is
     * today.
     */
    private  TextView advcBook,onRoutebook;
    private LinearLayout onRouteList,advBookList;

    /**
     * sortList acts only on DEP_TIME; passing DATE or PRICE leaves the list in the order it was
     * received.
     */
    public enum SORT_METHOD {
        DEP_TIME, DATE, PRICE
    }

    ProgressDialog progressDialog;
    CalendarDatePickerDialogFragment calendarDialog;
    ActivityViewHolder vHolder;
    ActivityViewHolderCrnt vHolderCrnt;
    SearchResultAdapter searchResultAdapter;
    SearchResultAdapterOnRoute searchResultAdapterOnRoute;
    SearchResultAdapter1 calendersearchAdapter;
    /**
     * onwardBooking stays null until the first seat selection returns; once set, it switches the
     * service query to the return leg, makes the back button ask for confirmation, and keeps the
     * screen open when no advance trip is found.
     */
    Booking onwardBooking;
    Booking returnBooking;
    /**
     * Advance-search object read from the SEARCH_PARAM extra; setupViews, the calendar cells and
     * onActivityResult change it in place before it is sent with each query and bundle.
     */
    SearchParams searchParams;
    /**
     * Comes from SEARCH_PARAM_ONROUTE; fetchOnRouteServices sets its counts and date, and a Book
     * tap loads the tapped row's fields into it.
     */
    SearchParamsCurrent searchParamsCurrent;
    /**
     * One object reused for every Track tap; its search fields are overwritten and its stored
     * response cleared before each lookup.
     */
    Trackmybus tracking;
    boolean dataFetched = false;
    /**
     * These lists are replaced by the ones the callbacks return, and the adapters then hold those
     * same list objects, so the adapters' clear and addAll change these fields too. The advance
     * callback reads busServiceListCrnt's size when deciding whether to close the screen.
     */
    List<BusService> busServiceList = new ArrayList<>();
    List<CalenderList> calenderLists = new ArrayList<>();
    List<BusCurrentService> busServiceListCrnt = new ArrayList<>();
    List<BusGetRouteDetails> busRouteList = new ArrayList<>();
    TrackmybusHistorySearchParam trackmyParams;

    /**
     * mJourneyStartDate ends up as the last day placed in the calendar strip;
     * mProcessDateForServer writes its millisecond time into searchParams.
     */
    private Date mJourneyStartDate, mReturnStartDate;
    /**
     * mSmpDtFrmtCall gives the "dd/MM/yyyy" text used for calendar cells, which has to equal
     * crntDate for the on-route section to appear.
     */
    private SimpleDateFormat mSmpDtFrmt,mSmpDtFrmtCall;

    private int mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_time_table_services);
        mSmpDtFrmt = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        mSmpDtFrmtCall = new SimpleDateFormat("dd/MM/yyyy");
        onRouteList = (LinearLayout) findViewById(R.id.onroute_list);
        advBookList = (LinearLayout) findViewById(R.id.adv_layout);
        advcBook = (TextView) findViewById(R.id.advBook);
        onRoutebook = (TextView) findViewById(R.id.onRouteBook);
        tracking = new Trackmybus();
        tracking.trackmybusHistorySearchParam = new TrackmybusHistorySearchParam();
        // All four values come from the launching intent; SEARCH_PARAM and its onward date are
        // required, since slctDate is derived from it and compared just below.
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            this.textlang = this.getIntent().getExtras().getString("textlang");
            this.searchParamsCurrent = (SearchParamsCurrent) this.getIntent().getExtras().getSerializable("SEARCH_PARAM_ONROUTE");
            this.searchParams = (SearchParams) this.getIntent().getExtras().getSerializable("SEARCH_PARAM");
            this.slctDate = this.searchParams.getOnWardDate().toString().trim();
        }
        // Today is rebuilt from separate day, month and year patterns; SimpleDateFormat pads "dd"
        // and "MM" to two digits, so crntDate has the same layout as a calendar cell and can equal
        // slctDate character for character.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.getDefault());
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale.getDefault());
        int year = Integer.valueOf(sdfYear.format(cal.getTime()));
        String month = String.valueOf(sdf.format(cal.getTime()));
        String day = String.valueOf(sdfDay.format(cal.getTime()));

        crntDate = day + "/" + month  + "/" + year;
        // compareTo returns zero only for identical strings, so the on-route section and its query
        // start only when the chosen day is today; on other days the section's visibility is not
        // touched here.
        if (crntDate.compareTo(slctDate) == 0) {
            onRouteList.setVisibility(LinearLayout.VISIBLE);
            getOnroutebooking();
            advcBook.setVisibility(View.VISIBLE);
            onRoutebook.setVisibility(View.VISIBLE);
        }
        // The calendar is filled before setupViews; both build an ActivityViewHolder, and the one
        // from setupViews is what vHolder holds when the fetch callbacks run.
        calenderListView();
        setupViews();

    }
    public void calenderListView(){
        calenderview();
    }

    public void setupViews() {
        vHolder = new ActivityViewHolder(this);
        // Header is built from the two place names and the slctDate text.
        vHolder.header_text.setText(this.searchParams.getFromLocation().getPlaceName()+ " to "+this.searchParams.getToLocation().getPlaceName()+" - "+this.slctDate);
        // Advance queries start with one adult, no children and the "General" booking type;
        // calendar taps and onActivityResult restore the same passenger counts.
        this.searchParams.setAdultCount(1);
        this.searchParams.setChildrenCount(0);
        this.searchParams.setNumOfPassengers(1);

       this.searchParams.setOnWardDate(this.slctDate);
        this.searchParams.setDivyangBooking("General");
        // Starts the advance query; its callback either fills the list or may close the screen.
        fetchAvailableServices();
    }

    public void setupListView(List<BusService> busList) {
        // A new adapter is built on each fetch; a row tap sends the tapped service and the current
        // searchParams to SeatSelectionActivity and waits for the result handled in
        // onActivityResult.
        searchResultAdapter = new SearchResultAdapter(TimeTableServices.this, busList) {
            @Override
            public void onItemClick(BusService busService) {
                Bundle bundle = new Bundle();
                bundle.putString("textlang",textlang);
                bundle.putSerializable("BUS_SERVICE", busService);
                bundle.putSerializable("SEARCH_PARAM", searchParams);
                Intent intent = new Intent(TimeTableServices.this, SeatSelectionActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, SEAT_SELECTION_REQUEST);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        vHolder.recyclerView.setLayoutManager(layoutManager);
        // The divider is added only while the view has none, so repeated fetches do not stack
        // extra dividers under each row.
        RecyclerView.ItemDecoration decorator = new DividerItemDecoration(vHolder.recyclerView.getContext(),layoutManager.getOrientation());
        if (vHolder.recyclerView.getItemDecorationCount() == 0)
            vHolder.recyclerView.addItemDecoration(decorator);
        vHolder.recyclerView.setAdapter(searchResultAdapter);
        searchResultAdapter.notifyDataSetChanged();

    }

    /**
     * Sorts in place, so callers see busList itself reordered; null or empty input returns at
     * once.
     */
    public void sortList(List<BusService> busList, SORT_METHOD method) {
        if (busList == null || busList.isEmpty())
            return;

        // Departure times are read as "HH:mm" and compared as moments of the same day, e.g.
        // "09:15" sorts before "18:40" because its parsed value is earlier. If either time fails
        // to parse, the pair compares as equal.
        if (method.equals(SORT_METHOD.DEP_TIME)) {
            Collections.sort(busList, new Comparator<BusService>() {
                @Override
                public int compare(BusService bus1, BusService bus2) {
                    int result = 0;
                    try {
                        Date date1 = new SimpleDateFormat("HH:mm").parse(bus1.getDepartureTime());
                        Date date2 = new SimpleDateFormat("HH:mm").parse(bus2.getDepartureTime());
                        result = date1.compareTo(date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    return result;
                }
            });
        }
    }

    /**
     * Shows the loading dialog and sends searchParams; results arrive later in the callback, which
     * updates the list and section visibility.
     */
    public void fetchAvailableServices() {
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Loading Available Trips...");
        // The second argument is true once an onward booking has been made for a return trip.
        SoapClientUtil.getAvailableServiceDetails(searchParams, onwardBooking != null && searchParams.getReturnDate() != null, new SoapClientUtil.GetAvailableServiceDetailsCallback() {
            @Override
            public void onSuccess(List<BusService> busList) {
                // With no advance trips and no on-route services listed or pending, the screen
                // closes with RESULT_OK. If on-route services are listed or pending, only the
                // advance-booking section is hidden.
                if (busList.size() == 0) {
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    if (onwardBooking == null) {
                        if(busServiceListCrnt.size() == 0 && onRouteList.getVisibility() != View.VISIBLE) {
                            setResult(RESULT_OK);
                            TimeTableServices.this.finish();
                        }
                        else{
                            CustomisedProgressDialog.STOP_CUST_DIA();
                            advBookList.setVisibility(LinearLayout.GONE);
                            ActivityUtil.showToast(TimeTableServices.this,"Sorry, no service is available for your Advance Booking");
                            vHolder.recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        ActivityUtil.showToast(TimeTableServices.this,"Sorry, no service is available for your Advance Booking");
                        vHolder.recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // Results are sorted by departure time before a new adapter is attached, so
                    // the list shows the earliest parsed departure first.
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    advBookList.setVisibility(LinearLayout.VISIBLE);
                    busServiceList = busList;
                    sortList(busServiceList, SORT_METHOD.DEP_TIME);
                    setupListView(busServiceList);
                    searchResultAdapter.notifyDataSetChanged();
                    vHolder.loadingLayout.setVisibility(View.GONE);
                    vHolder.recyclerView.setVisibility(View.VISIBLE);
                    showLoading(false);
                }
            }

            @Override
            public void onError(Exception e) {
                vHolder.loadingLayout.setVisibility(View.GONE);
                showLoading(false);
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(TimeTableServices.this, e);
            }
        });
    }

    /**
     * Both branches act on the view found under search_results_loading, the same view
     * ActivityViewHolderCrnt holds.
     */
    public void showLoading(boolean show) {
        if (show)
            vHolder.loadingLayout.setVisibility(View.VISIBLE);
        else
            vHolder.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * The first successful seat selection always builds the onward booking, and so does each
     * one of a search without a return date. A later one of a return search builds the return
     * leg with from and to swapped, then opens PassengerInfoActivity with both legs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed seat selections fall through, leaving any onward booking as it was.
        if (requestCode == SEAT_SELECTION_REQUEST && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                // In a return search the first result lands here and only stores the onward leg;
                // the screen stays open, and the next fetchAvailableServices call passes true for
                // the return leg.
                if (onwardBooking == null || searchParams.getReturnDate() == null) {
                    onwardBooking = new Booking();
                    onwardBooking.setBusService((BusService) bundle.getSerializable("BUS_SERVICE"));
                    onwardBooking.setIsReturn(false);
                    onwardBooking.setTextlanguage(textlang);
                    onwardBooking.setSearchParams(searchParams);
                    // The service, seats and block response come from extras the seat-selection
                    // screen puts under these keys; a missing key leaves that field null.
                    onwardBooking.setSelectedSeats((ArrayList) bundle.getSerializable("SELECTED_SEATS"));
                    onwardBooking.setStartPlace(searchParams.getFromLocation());
                    onwardBooking.setEndPlace(searchParams.getToLocation());
                    onwardBooking.setJourneyDate(searchParams.getOnWardDate());
                    onwardBooking.setAddBlockSeatsResponse((AddBlockSeatsResponse) bundle.getSerializable("ADD_BLOCK_SEATS_RESPONSE"));
                } else {
                    // Start and end places are swapped and the return date is used, so this leg
                    // runs from the search's destination back to its origin.
                    returnBooking = new Booking();
                    returnBooking.setBusService((BusService) bundle.getSerializable("BUS_SERVICE"));
                    returnBooking.setIsReturn(true);
                    returnBooking.setTextlanguage(textlang);
                    returnBooking.setSearchParams(searchParams);
                    returnBooking.setSelectedSeats((ArrayList) bundle.getSerializable("SELECTED_SEATS"));
                    returnBooking.setStartPlace(searchParams.getToLocation());
                    returnBooking.setEndPlace(searchParams.getFromLocation());
                    returnBooking.setJourneyDate(searchParams.getReturnDate());
                    returnBooking.setAddBlockSeatsResponse((AddBlockSeatsResponse) bundle.getSerializable("ADD_BLOCK_SEATS_RESPONSE"));
                    // This bundle carries both legs to PassengerInfoActivity.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("textlang",textlang);
                    bundle1.putSerializable("BOOKING_ONWARD", onwardBooking);
                    bundle1.putSerializable("BOOKING_RETURN", returnBooking);
                    ActivityUtil.openNewActivity(this, PassengerInfoActivity.class, bundle1);
                }
                // A one-way search opens passenger entry right after each selection, carrying only
                // the onward leg.
                if (searchParams.getReturnDate() == null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("textlang",textlang);
                    bundle1.putSerializable("BOOKING_ONWARD", onwardBooking);
                    // searchParams is replaced by the object read again from the launching
                    // intent's SEARCH_PARAM extra.
                    searchParams = (SearchParams) this.getIntent().getExtras().getSerializable("SEARCH_PARAM");
                    // The fresh copy gets the same defaults as setupViews gives, so a next trip can be chosen.
                    searchParams.setAdultCount(1);
                    searchParams.setChildrenCount(0);
                    searchParams.setNumOfPassengers(1);
                    searchParams.setOnWardDate(slctDate);
                    searchParams.setDivyangBooking("General");
                    ActivityUtil.openNewActivity(this, PassengerInfoActivity.class, bundle1);
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        if (onwardBooking != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    TimeTableServices.this.finish();
                }
            });
            builder.setNegativeButton("No", null);
            builder.setMessage("Going back will discard your booking. Do you want to continue?");
            builder.setTitle("ELRIMEX");
            builder.show();
        } else {
            TimeTableServices.this.finish();
        }
    }

    /**
     * Builds 60 consecutive day cells starting today. Each pass reparses today's midnight and adds
     * the offset i, so the offsets do not accumulate across passes.
     */
    public void calenderview() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.getDefault());
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale.getDefault());
        int year = Integer.valueOf(sdfYear.format(cal.getTime()));
        String month = String.valueOf(sdf.format(cal.getTime()));
        String day = String.valueOf(sdfDay.format(cal.getTime()));

        // Today's text is parsed back with "dd/MM/yy"; a four-digit year given to "yy" is read
        // literally, so the parsed value is today at midnight.
        String inputDate = day + "/" + month+ "/" + year;
        for (int i = 0; i < 60; i++) {
            CalenderList calenderList = new CalenderList();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
            Date date = null;
            try {
                date = dateFormat.parse(inputDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            mJourneyStartDate = new Date();
            mJourneyStartDate.setTime(date.getTime());

            // The range test passes for every offset from 0 to 59, because
            // mGetDaysDifferenceForward gives 0 for offsets 0 and 1 and the offset minus one after
            // that. So each pass adds a cell, which add(i, ...) relies on, since index i must
            // equal the list's current size.
            if (mGetDaysDifferenceForward(mCalculateDate(mJourneyStartDate, i)) < 60 && mGetDaysDifferenceForward(mCalculateDate(mJourneyStartDate, i)) >= 0) {
                mJourneyStartDate = mCalculateDate(mJourneyStartDate, i);

                // Cell date text uses "dd/MM/yyyy", the layout compared with crntDate when a cell
                // is tapped.
                String day1 =mSmpDtFrmtCall.format(mJourneyStartDate);
                // Date.toString() begins with the short day name followed by the short month name
                String dateInString = String.valueOf(mJourneyStartDate);
                // substring(0, 3) takes characters 0 to 2 and substring(4, 7) skips the space at
                // index 3, e.g. a string starting "Tue Mar" gives "Tue" and "Mar".
                String shortDay = dateInString.substring(0, 3);
                String shortMonth = dateInString.substring(4, 7);
                calenderList.setClndate(day1);
                calenderList.setClnday(shortDay);
                calenderList.setClnmonth(shortMonth);
                calenderLists.add(i,calenderList);
            }
        }
        // A holder is built here because setupViews has not run yet when onCreate calls this
        // method; it is used below only for the calendar view.
        vHolder = new ActivityViewHolder(TimeTableServices.this);
        calendersearchAdapter = new SearchResultAdapter1(this, calenderLists);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        vHolder.clndRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.ItemDecoration decorator = new DividerItemDecoration(vHolder.clndRecyclerView.getContext(), layoutManager.getOrientation());
        // Unlike the result lists, the divider is added without a count check; this method is
        // reached only through calenderListView from onCreate.
        vHolder.clndRecyclerView.addItemDecoration(decorator);
        vHolder.clndRecyclerView.setAdapter(calendersearchAdapter);
        calendersearchAdapter.notifyDataSetChanged();
    }
    /**
     * Returns how many whole days startDate lies after now, truncated toward zero. With startDate
     * at midnight two days ahead and now at 10:00, the gap is -38 hours, which converts to -1 day
     * and is returned as 1; one day ahead gives -14 hours, so 0.
     */
    private int mGetDaysDifferenceForward(Date startDate) {
        Date endDate = new Date();
        long dateDiffMillis = endDate.getTime() - startDate.getTime();
        int daysDiff = ((Long) TimeUnit.DAYS.convert(dateDiffMillis, TimeUnit.MILLISECONDS)).intValue();
        return daysDiff * -1;
    }

    /**
     * Calendar.add rolls over into the next month or year as needed, e.g. adding 1 to a month's
     * last day gives the 1st of the next month. A new Date is returned and the argument is left
     * unchanged.
     */
    private Date mCalculateDate(Date currentDate, int offset) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        cal.add(Calendar.DATE, offset);
        currentDate = cal.getTime();
        return currentDate;
    }

    /**
     * Turns text such as "5 Mar" followed by a year token into "05/03/" plus that year: the first
     * space-separated token is zero-padded to two digits, the second is matched against Months,
     * and the third is copied. valueOf throws IllegalArgumentException for any other month token,
     * and fewer than three tokens throw ArrayIndexOutOfBoundsException.
     */
    private String mProcessDateForServer(String slctDate) {
        String day = slctDate.trim().split(" ")[0];
        if (day.length() < 2) {
            day = "0" + day;
        }
        String searchDate = "";
        TimeTableServices.Months months = TimeTableServices.Months.valueOf(slctDate.trim().split(" ")[1]);

        switch (months) {
            case Jan:
                searchDate = day + "/" + "01" + "/" + slctDate.trim().split(" ")[2];
                break;
            case Feb:
                searchDate = day + "/" + "02" + "/" + slctDate.trim().split(" ")[2];
                break;
            case Mar:
                searchDate = day + "/" + "03" + "/" + slctDate.trim().split(" ")[2];
                break;
            case Apr:
                searchDate = day + "/" + "04" + "/" + slctDate.trim().split(" ")[2];
                break;
            case May:
                searchDate = day + "/" + "05" + "/" + slctDate.trim().split(" ")[2];
                break;
            case Jun:
                searchDate = day + "/" + "06" + "/" + slctDate.trim().split(" ")[2];
                break;
            case Jul:
                searchDate = day + "/" + "07" + "/" + slctDate.trim().split(" ")[2];
                break;
            case Aug:
                searchDate = day + "/" + "08" + "/" + slctDate.trim().split(" ")[2];
                break;
            case Sep:
                searchDate = day + "/" + "09" + "/" + slctDate.trim().split(" ")[2];
                break;
            case Oct:
                searchDate = day + "/" + "10" + "/" + slctDate.trim().split(" ")[2];
                break;
            case Nov:
                searchDate = day + "/" + "11" + "/" + slctDate.trim().split(" ")[2];
                break;
            case Dec:
                searchDate = day + "/" + "12" + "/" + slctDate.trim().split(" ")[2];
                break;
        }
        // Besides returning the text, this overwrites searchParams' onward date with the
        // millisecond time of mJourneyStartDate, the last calendar day built.
        searchParams.setOnWardDate(String.valueOf(mJourneyStartDate.getTime()));
        return searchDate;
    }

    /**
     * Gathers views of the activity layout by id; building it again returns the same view objects,
     * so a new holder only replaces the reference.
     */
    public class ActivityViewHolder {
        View rootView;
        TextView header_text;
        SwipeRefreshLayout swipeContainer;
        View loadingLayout;
        RecyclerView recyclerView,clndRecyclerView;

        ActivityViewHolder(Activity activity) {
            rootView = activity.findViewById(R.id.rootView);
            header_text = (TextView) activity.findViewById(R.id.header_text);
            swipeContainer = (SwipeRefreshLayout) activity.findViewById(R.id.swipeContainer);
            loadingLayout = activity.findViewById(R.id.search_results_loading);
            recyclerView = (RecyclerView) activity.findViewById(R.id.search_results_recycler_view);
            clndRecyclerView = (RecyclerView) activity.findViewById(R.id.recycler_view_calender);
        }
    }

    /**
     * Calendar strip adapter. It is an inner class because taps change the activity's
     * searchParams, slctDate and section visibility and then start a new advance query.
     */
    public class SearchResultAdapter1 extends RecyclerView.Adapter<TimeTableServices.SearchResultAdapter1.ViewHolder> {
        private List<CalenderList> calenderlist;
        Context context;
        /**
         * Position of the highlighted cell; -1 means no cell is highlighted until the first tap.
         */
        private int lastSelected = -1;

        public SearchResultAdapter1(Context context, List<CalenderList> calList) {
            calenderlist = calList == null ? new ArrayList<CalenderList>() : calList;
            this.context = context;
        }

        @Override
        public TimeTableServices.SearchResultAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_table_calender_list, parent, false);
            return new TimeTableServices.SearchResultAdapter1.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TimeTableServices.SearchResultAdapter1.ViewHolder holder, final int position) {
            final CalenderList calendarlist = calenderlist.get(position);
            holder.container.setTag(position);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds all cells, which repaints the old cell in the
                    // plain colour and the new one in the highlight colour.
                    lastSelected = position;
                    notifyDataSetChanged();
                    // The cell's "dd/MM/yyyy" text becomes the onward date, and slctDate is read
                    // back from it trimmed, so the header and the today check use the same text
                    // that is sent to the server.
                    searchParams.setOnWardDate(calenderlist.get(position).getClndate());
                    slctDate = calenderlist.get(position).getClndate();
                    searchParams.setAdultCount(1);
                    searchParams.setChildrenCount(0);
                    searchParams.setNumOfPassengers(1);
                    slctDate = searchParams.getOnWardDate().toString().trim();
                    vHolder.header_text.setText(searchParams.getFromLocation().getPlaceName() + " to " + searchParams.getToLocation().getPlaceName() + " - " + slctDate);
                    // Choosing today opens the on-route section and starts its query; any other
                    // day hides the section and both headings.
                    if(crntDate.compareTo(slctDate) == 0) {
                        onRouteList.setVisibility(LinearLayout.VISIBLE);
                        getOnroutebooking();
                        advcBook.setVisibility(View.VISIBLE);
                        onRoutebook.setVisibility(View.VISIBLE);
                    } else{
                        onRouteList.setVisibility(LinearLayout.GONE);
                        advcBook.setVisibility(View.GONE);
                        onRoutebook.setVisibility(View.GONE);
                    }
                    // The advance query runs on every tap, including a tap on the cell already
                    // highlighted.
                    fetchAvailableServices();
                }
            });
            if (lastSelected == position) {
                holder.calviewLay.setBackgroundColor(Color.parseColor("#E94054"));

            } else {
                holder.calviewLay.setBackgroundColor(Color.parseColor("#647B93"));
            }

            holder.Clnmonth.setText(calendarlist.getClnmonth());
            holder.Clndate.setText(calendarlist.getClndate());
            // clndate is overwritten on every bind, so it holds the date of the cell bound most
            // recently, not the selected one.
            clndate = calendarlist.getClndate().toString();
            holder.Clnday.setText(calendarlist.getClnday());
        }

        /**
         * Sets the same counts and date as a cell tap and starts the query, but leaves slctDate,
         * the header and the on-route section unchanged.
         */
        public void onItemClick(CalenderList mItem) {
            searchParams.setOnWardDate(mItem.getClndate());
            searchParams.setAdultCount(1);
            searchParams.setChildrenCount(0);
            searchParams.setNumOfPassengers(1);
            fetchAvailableServices();


        }

        @Override
        public int getItemCount() {
            return calenderlist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View container;
            TextView Clnmonth;
            TextView Clndate;
            TextView Clnday;
            LinearLayout calviewLay;

            ViewHolder(View view) {
                super(view);
                container = view;
                calviewLay = (LinearLayout) view.findViewById(R.id.calListlayout);
                Clnmonth = (TextView) view.findViewById(R.id.month);
                Clndate = (TextView) view.findViewById(R.id.date);
                Clnday = (TextView) view.findViewById(R.id.day);

            }
        }
    }
    /**
     * Static, so it reaches no activity state; the activity supplies onItemClick when it creates
     * one, and busList is the list object passed in, or a new empty list for null.
     */
    abstract static class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
        private List<BusService> busList;
        Context context;
        public abstract void onItemClick(BusService mItem);

        public SearchResultAdapter(Context context, List<BusService> busList) {
            this.busList = busList == null ? new ArrayList<BusService>() : busList;
            this.context = context;
        }

        @Override
        public SearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_table_list, parent, false);
            return new SearchResultAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SearchResultAdapter.ViewHolder holder, int position) {
            final BusService busService = busList.get(position);
            holder.container.setTag(position);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the view's tag, which is set on each bind, so a
                    // recycled row reports the row it currently shows.
                    Integer position = (Integer) v.getTag();
                    onItemClick(busList.get(position));
                    notifyDataSetChanged();
                }
            });
            holder.booking_class.setText(busService.getServiceClass());
            // ":00" is appended to the departure time, e.g. "09:15" shows as "09:15:00".
            holder.departure_time.setText(busService.getDepartureTime()+":00");
            holder.price.setText("INR " + busService.getAdultFare());
            holder.bus_route.setText(busService.getOrigin() + "-" + busService.getDestination());
            holder.arrival_time.setText(busService.getArrivalTime());
            holder.via_places.setText("Via Places  : " + busService.getViaPlaces());
            holder.tripco.setText(busService.getTripCode());
            holder.journey_hours.setText(busService.getJourneyHours()+" hrs");
            // A seat count of exactly "0" shows FULL; any other text is followed by " seats", e.g.
            // "12" becomes "12 seats". getNoOfSeats must not return null here.
            if (busService.getNoOfSeats().equalsIgnoreCase("0")) {
                holder.seat_avail.setTextColor(Color.parseColor("#ff3333"));
                holder.seat_avail.setText("FULL");
            } else {
                holder.seat_avail.setTextColor(Color.parseColor("#00B700"));
                holder.seat_avail.setText(busService.getNoOfSeats() + " seats");
            }
        }

        /**
         * clear and addAll edit the list held by this adapter, which is the activity's
         * busServiceList when setupListView passed that list in.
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

        /**
         * Row views are looked up once per created holder and reused across binds.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public View container;
            TextView bus_route;
            TextView booking_class;
            TextView journey_hours;
            TextView seat_avail;
            TextView departure_time;
            TextView price;
            TextView actual_price;
            TextView arrival_time;
            TextView via_places;
            TextView tripco;


            ViewHolder(View view) {
                super(view);
                container = view;
                bus_route = (TextView) view.findViewById(R.id.bus_route);
                booking_class = (TextView) view.findViewById(R.id.booking_class);
                journey_hours = (TextView) view.findViewById(R.id.journey_hours);
                arrival_time = (TextView) view.findViewById(R.id.arrival_time);
                seat_avail = (TextView) view.findViewById(R.id.no_seats);
                departure_time = (TextView) view.findViewById(R.id.departure_time);
                price = (TextView) view.findViewById(R.id.price);
                via_places = (TextView) view.findViewById(R.id.via_places);
                tripco = (TextView) view.findViewById(R.id.tripcode);
                actual_price = (TextView) view.findViewById(R.id.actual_price);

            }
        }
    }

    /**
     * Month tokens for mProcessDateForServer; valueOf matches names exactly, so only these
     * three-letter forms with this case are accepted.
     */
    private enum Months {
        Jan, Feb, Mar, Apr, May, Jun, Jul, Aug, Sep, Oct, Nov, Dec
    }

    /**
     * An empty adapter is attached first so the on-route list has one while the query is pending;
     * the holder must exist before fetchOnRouteServices, whose callbacks use it.
     */
    private void getOnroutebooking() {
        vHolderCrnt = new ActivityViewHolderCrnt(TimeTableServices.this);
        setupOnRouteList(null);
        fetchOnRouteServices();
    }

    /**
     * The on-route query always uses today's date and one adult, whatever day the calendar shows;
     * it is only started when that day is today.
     */
    public void fetchOnRouteServices() {
        searchParamsCurrent.setAdultCount(1);
        searchParamsCurrent.setChildrenCount(0);
        searchParamsCurrent.setNumOfPassengers(1);
        searchParamsCurrent.setCrntlanguage(textlang);
        searchParamsCurrent.setOnWardDate(crntDate);

        SoapClientUtil.getAvailableCurrentServiceDetails(searchParamsCurrent, new SoapClientUtil.GetAvailableCurrentServiceDetailsCallback() {
            @Override
            public void onSuccess(List<BusCurrentService> busList) {
                // An empty result hides the on-route section and its headings, then closes the
                // screen with RESULT_OK if there is no onward booking and the advance section is
                // already hidden.
                if (busList.size() == 0) {
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    onRouteList.setVisibility(LinearLayout.GONE);
                    advcBook.setVisibility(View.GONE);
                    onRoutebook.setVisibility(View.GONE);
                   ActivityUtil.showToast(TimeTableServices.this,"Sorry, no OnRoute Booking bus service is available for your selection");
                    vHolderCrnt.loadingLayout.setVisibility(View.GONE);
                    vHolderCrnt.recyclerViewCrnt.setVisibility(View.VISIBLE);
                    if (onwardBooking == null && advBookList.getVisibility() == View.GONE) {
                        setResult(RESULT_OK);
                        TimeTableServices.this.finish();
                    }
                } else {
                    // A new adapter with the results replaces the empty one from
                    // getOnroutebooking.
                    busServiceListCrnt = busList;
                    setupOnRouteList(busServiceListCrnt);
                    vHolderCrnt.loadingLayout.setVisibility(View.GONE);
                    vHolderCrnt.recyclerViewCrnt.setVisibility(View.VISIBLE);
                    showLoading(false);
                    CustomisedProgressDialog.STOP_CUST_DIA();
                }
            }

            @Override
            public void onError(Exception e) {
                vHolderCrnt.loadingLayout.setVisibility(View.GONE);
                showLoading(false);
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(TimeTableServices.this, e);
            }
        });
    }
    /**
     * A null list becomes an empty one inside the adapter. Row taps do nothing, and the adapter's
     * row click only logs; booking, tracking and route details are reached through each row's
     * buttons and route layout.
     */
    public void setupOnRouteList(List<BusCurrentService> busList) {
        searchResultAdapterOnRoute = new SearchResultAdapterOnRoute(TimeTableServices.this, busList) {
            @Override
            public void onItemClick(BusCurrentService busService) {
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        vHolderCrnt.recyclerViewCrnt.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decorator = new DividerItemDecoration(vHolderCrnt.recyclerViewCrnt.getContext(), layoutManager.getOrientation());
        if (vHolderCrnt.recyclerViewCrnt.getItemDecorationCount() == 0)
            vHolderCrnt.recyclerViewCrnt.addItemDecoration(decorator);
        vHolderCrnt.recyclerViewCrnt.setAdapter(searchResultAdapterOnRoute);
        searchResultAdapterOnRoute.notifyDataSetChanged();
    }
    /**
     * Inner rather than static because rows read textlang and write the activity's
     * searchParamsCurrent and tracking.
     */
    abstract class SearchResultAdapterOnRoute extends RecyclerView.Adapter<TimeTableServices.SearchResultAdapterOnRoute.ViewHolder> {
        private List<BusCurrentService> busList;
        Context context;

        public abstract void onItemClick(BusCurrentService mItem);

        public SearchResultAdapterOnRoute(Context context, List<BusCurrentService> busList) {
            this.busList = busList == null ? new ArrayList<BusCurrentService>() : busList;
            this.context = context;
        }

        @Override
        public TimeTableServices.SearchResultAdapterOnRoute.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.current_booking_list_item, parent, false);
            return new TimeTableServices.SearchResultAdapterOnRoute.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TimeTableServices.SearchResultAdapterOnRoute.ViewHolder holder, final int position) {
            final BusCurrentService busService = busList.get(position);
            holder.container.setTag(position);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer position = (Integer) v.getTag();
                    Log.e("Position", String.valueOf(position));
                    onItemClick(busList.get(position));
                }
            });
            // Vehicle line format: vehicle number N, class C and departure T give "N-[ C ] [DEP:
            // T]".
            String vehicleNo = busService.getVehicleNo() + "-[ " +
                    busService.getServiceClass() +" ] [DEP: "+busService.getDepartureTime()+"]";
            String lastBusStation = busService.getLastBusStation() + ", " +
                    busService.getLastBusStationTime();
            holder.tvDeparted.setText(lastBusStation);
            holder.tvServiceRouteName.setText(busService.getServiceRouteName());
            holder.tvVehicleNo.setText(vehicleNo);
            // Any status other than the exact text "N/A" is coloured green.
            if (!busService.getVehicleStatus().contentEquals("N/A")) {
                holder.tvBusRunningStatus.setTextColor(Color.GREEN);
            } else {
                holder.tvBusRunningStatus.setTextColor(Color.BLACK);
            }
            holder.tvBusRunningStatus.setText(busService.getVehicleStatus());
            // textlang must be non-null here; "gujarati" in any letter case gives the Gujarati
            // label before the rupee fare, anything else "Book ₹" and the fare. This overwrites
            // the button text set in the ViewHolder constructor.
            if (textlang.equalsIgnoreCase("gujarati")) {
                String text = "નોંધ કરો ₹" + busService.getAdultFare();
                holder.btnBook.setText(text);
            } else {
                String text = "Book ₹" + busService.getAdultFare();
                holder.btnBook.setText(text);
            }
            holder.tvSeatsAvailable.setText(busService.getSeatavailble());
            holder.mobile_conductor.setText(busService.getConductorMobileNo());
            holder.adult_fare.setText(busService.getAdultFare());
            holder.kilomtrs.setText(busService.getKms() + "kms");
            holder.tripcode.setText(busService.getTripCode());
            // Each bind overwrites these statics, so they hold the values of the last bound row,
            // which follow scrolling rather than which row is tapped.
            JourneyDate = busService.getJourneyDate();
            Log.e("JourneyDate", busService.getJourneyDate());
            Log.e("PickServiceId", busService.getPickServiceId());
            ClassId = busService.getClassID();
            Log.e("ClassId", busService.getClassID());
            holder.btnTrack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Today's date for the tracking query is joined as year, month and day with
                    // hyphens, month and day zero-padded.
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.getDefault());
                    SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.getDefault());
                    SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale.getDefault());
                    int year = Integer.valueOf(sdfYear.format(cal.getTime()));
                    String month = String.valueOf(sdf.format(cal.getTime()));
                    String day = String.valueOf(sdfDay.format(cal.getTime()));
                    tracking.trackmybusHistorySearchParam.CurrentDate = year + "-" + month + "-" + day;
                    // Only the row's vehicle number identifies the bus; PNR and trip code are
                    // blanked and the status code is fixed, so values from an earlier lookup are
                    // not carried over.
                    tracking.trackmybusHistorySearchParam.VehicleNo = busService.getVehicleNo();
                    tracking.trackmybusHistorySearchParam.PnrNo = "";
                    tracking.trackmybusHistorySearchParam.TripCode = "";
                    tracking.trackmybusHistorySearchParam.StatusCode="V";
                    tracking.getPnrDetailsResponse = null;
                    goNextpnr();
                }
            });

            // Copies the tapped row's fields into the shared searchParamsCurrent and opens the
            // summary. The route name and vehicle text come from this holder's views.
            holder.btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position here is the bind-time value captured as final, unlike the row
                    // click, which reads the tag.
                    Log.e("Position", String.valueOf(position));
                    Log.e("adultFare", busList.get(position).getAdultFare());
                    Log.e("childFare", busList.get(position).getChildFare());
                    String pickServiceId = busList.get(position).getPickServiceId();
                    String departuretime = busList.get(position).getDepartureTime();
                    searchParamsCurrent.setServiceRouteName(holder.tvServiceRouteName.getText().toString());
                    searchParamsCurrent.setJourneyDate(busList.get(position).getJourneyDate());
                    searchParamsCurrent.setPickServiceId(pickServiceId);
                    searchParamsCurrent.setDepartureTime(departuretime);
                    searchParamsCurrent.setClassId(busList.get(position).getClassID());
                    searchParamsCurrent.setRouteNameAppended(holder.tvVehicleNo.getText().toString());
                    searchParamsCurrent.setAdultFareGetCurrentServiceDetails(busList.get(position).getAdultFare());
                    searchParamsCurrent.setAdultTicketFareGetCurrentServiceDetails(busList.get(position).getAdultTicketFare());
                    searchParamsCurrent.setChildFareGetCurrentServiceDetails(busList.get(position).getChildFare());
                    searchParamsCurrent.setChildTicketFareGetCurrentServiceDetails(busList.get(position).getChildTicketFare());
                    searchParamsCurrent.setClassIDGetCurrentServiceDetails(busList.get(position).getClassID());
                    searchParamsCurrent.setConductorMobileNoGetCurrentServiceDetails(busList.get(position).getConductorMobileNo());
                    searchParamsCurrent.setDepartureTimeGetCurrentServiceDetails(busList.get(position).getDepartureTime());
                    searchParamsCurrent.setDestinationGetCurrentServiceDetails(busList.get(position).getDestination());
                    searchParamsCurrent.setJourneyDateGetCurrentServiceDetails(busList.get(position).getJourneyDate());
                    searchParamsCurrent.setJourneyHoursGetCurrentServiceDetails(busList.get(position).getJourneyDate());
                    searchParamsCurrent.setLastBusStationGetCurrentServiceDetails(busList.get(position).getLastBusStation());
                    searchParamsCurrent.setLastBusStationTimeGetCurrentServiceDetails(busList.get(position).getLastBusStationTime());
                    searchParamsCurrent.setOriginGetCurrentServiceDetails(busList.get(position).getOrigin());
                    searchParamsCurrent.setPickServiceIdGetCurrentServiceDetails(busList.get(position).getPickServiceId());
                    searchParamsCurrent.setSeatavailbleGetCurrentServiceDetails(busList.get(position).getSeatavailble());
                    searchParamsCurrent.setServiceClassGetCurrentServiceDetails(busList.get(position).getServiceClass());
                    searchParamsCurrent.setServiceIDGetCurrentServiceDetails(busList.get(position).getServiceID());
                    searchParamsCurrent.setServiceOrginTimeGetCurrentServiceDetails(busList.get(position).getServiceOrginTime());
                    searchParamsCurrent.setServiceRouteIdGetCurrentServiceDetails(busList.get(position).getServiceRouteId());
                    searchParamsCurrent.setServiceRouteNameGetCurrentServiceDetails(busList.get(position).getServiceRouteName());
                    searchParamsCurrent.setTripCodeGetCurrentServiceDetails(busList.get(position).getTripCode());
                    searchParamsCurrent.setVehicleIdGetCurrentServiceDetails(busList.get(position).getVehicleId());
                    searchParamsCurrent.setVehicleNoGetCurrentServiceDetails(busList.get(position).getVehicleNo());
                    searchParamsCurrent.setVehicleStatusGetCurrentServiceDetails(busList.get(position).getVehicleStatus());
                    searchParamsCurrent.setKms(busList.get(position).getKms());
                    searchParamsCurrent.setAdultFareServiceDetails(busList.get(position).getAdultFare());
                    searchParamsCurrent.setChildFareServiceDetails(busList.get(position).getChildFare());
                    // The summary screen receives the language and the filled searchParamsCurrent.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("textlang",textlang);
                    bundle1.putSerializable("SEARCH_PARAM", searchParamsCurrent);
                    ActivityUtil.openNewActivity(v.getContext(), GetCurrentSummaryActivity.class, bundle1);

                }
            });
            // Opens the stops dialog for the pick service id of the row at the bind-time position.
            holder.linearLayoutRouteDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pickServiceId = busList.get(position).getPickServiceId();
                    String departureTime = busList.get(position).getDepartureTime();
                    startRouteDetailsDialog(pickServiceId);
                }
            });
        }
        /**
         * The dialog is shown before its window content is set, because AlertDialog installs its
         * own content when first shown and would replace a view set earlier. Touches outside do
         * not close it.
         */
        private void startRouteDetailsDialog(String pickServiceId) {
            final AlertDialog alertDialog = new AlertDialog.Builder(TimeTableServices.this).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            View dialogView = getLayoutInflater().inflate(R.layout.route_details_dialog, null);
            alertDialog.getWindow().setContentView(dialogView);
            Button btnRouteDetailsClose = (Button) dialogView.findViewById(R.id.btnRouteDetailsClose);
            final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progressBar);
            final ListView dialogListView = (ListView) dialogView.findViewById(R.id.lvRouteDetails);
            btnRouteDetailsClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            // Stops are requested with the shared searchParamsCurrent and the row's id; on success
            // the list appears and the progress bar hides, on error only the bar hides.
            SoapClientUtil.getRouteDetails(searchParamsCurrent, pickServiceId, new SoapClientUtil.GetRouteDetailsCallback() {
                @Override
                public void onSuccess(List<BusGetRouteDetails> busList) {
                    busRouteList = busList;
                    RouteListAdapter routeListAdapter = new RouteListAdapter(TimeTableServices.this, R.layout.route_details_listview_item, busRouteList);
                    dialogListView.setAdapter(routeListAdapter);
                    progressBar.setVisibility(View.GONE);
                    dialogListView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError(Exception e) {
                    progressBar.setVisibility(View.GONE);
                    ActivityUtil.showErrorToast(TimeTableServices.this, e);
                }
            });

        }
        /**
         * Shows a dialog whose window is sized 800 by 1400 pixels, with the route details layout
         * as its content.
         */
        private void startAuthDialog() {
            AlertDialog alertDialog2 = new AlertDialog.Builder(TimeTableServices.this).create();
            alertDialog2.show();
            alertDialog2.getWindow().setLayout(800, 1400);
            View dialogView = getLayoutInflater().inflate(R.layout.route_details_dialog, null);
            alertDialog2.getWindow().setContentView(dialogView);
        }

        /**
         * As in the advance adapter, these edit the list passed in, which is busServiceListCrnt
         * when a result list was given.
         */
        public void clear() {
            busList.clear();
            notifyDataSetChanged();
        }

        public void addAll(List<BusCurrentService> list) {
            busList.addAll(list);
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return busList.size();
        }


        /**
         * Inner class so it can read textlang; the labels below are chosen when the holder is
         * created, not on each bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvServiceRouteName;
            TextView tvVehicleNo;
            TextView tvDeparted;
            TextView tvBusRunningStatus;
            TextView tvSeatsAvailable;
            TextView mobile_conductor;
            TextView adult_fare;
            TextView kilomtrs;
            TextView tripcode;
            Button btnTrack, btnBook;
            LinearLayout linearLayoutRouteDetails;
            TextView busnotxt,departtxt,seatavailtxt,routetxt,footertxt,conductor_mob,fare,tripcotxt,kms;
            View container;

            ViewHolder(View itemView) {
                super(itemView);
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
                //Checking language
                busnotxt = (TextView) itemView.findViewById(R.id.bus_NO_Heading);
                departtxt = (TextView) itemView.findViewById(R.id.departed_Heading);
                seatavailtxt = (TextView) itemView.findViewById(R.id.seatavailable_Heading);
                routetxt = (TextView) itemView.findViewById(R.id.li_RouteDetails);
                footertxt = (TextView) itemView.findViewById(R.id.bus_footer);
                conductor_mob = (TextView) itemView.findViewById(R.id.conductor_mobile);
                fare = (TextView) itemView.findViewById(R.id.adult);
                kms = (TextView) itemView.findViewById(R.id.kms);
                tripcotxt = (TextView) itemView.findViewById(R.id.tripco_Heading);

                // Only "gujarati", in any letter case, swaps the headings and buttons to these
                // string resources; other languages keep the layout's text.
                if (textlang.equalsIgnoreCase("gujarati")) {

                    busnotxt.setText(R.string.crtserv_busno);
                    departtxt.setText(R.string.crtserv_departed);
                    seatavailtxt.setText(R.string.crtserv_seats);
                    routetxt.setText(R.string.crtserv_route);
                    footertxt.setText(R.string.crtserv_text);
                    btnBook.setText(R.string.crtserv_book);
                    btnTrack.setText(R.string.gtrack_bus);
                    conductor_mob.setText(R.string.trvehic_con_mobile);
                    fare.setText(R.string.crtserv_adult_fare);
                    kms.setText(R.string.crtserv_kms);
                    tripcotxt.setText(R.string.smsdet_tripco);

                }
            }
        }

    }
    /**
     * Holder for the on-route list; header_text and loadingLayout use the same ids as
     * ActivityViewHolder, so they are the same views the advance side changes.
     */
    public static class ActivityViewHolderCrnt {
        TextView header_text;
        SwipeRefreshLayout swipeContainer;
        RecyclerView recyclerViewCrnt;
        View loadingLayout,rootView;


        ActivityViewHolderCrnt(Activity activity) {
            rootView = activity.findViewById(R.id.rootView);
            header_text = (TextView) activity.findViewById(R.id.header_text);
            loadingLayout = activity.findViewById(R.id.search_results_loading);
            recyclerViewCrnt = (RecyclerView)activity.findViewById(R.id.search_results_onroute_view);
        }
    }
    /**
     * Runs twice per Track tap: first, with no response stored, it shows the dialog and starts the
     * lookup, whose success callback stores the array and calls back in; the second pass opens
     * CurrentTrackBus with tracking and searchParamsCurrent.
     */
    public void goNextpnr() {
        // tracking is one object for the whole screen. Each Track tap clears its stored response
        // first, so every tap fetches the tapped bus.
        if (tracking.getPnrDetailsResponse == null) {
            CustomisedProgressDialog.SHOW_CUST_DIA(TimeTableServices.this, "Loading Available Trips...");
            getAllBusespnr();
        } else {
            hideProgressDialog();
            CustomisedProgressDialog.STOP_CUST_DIA();
            Bundle bundle = new Bundle();
            bundle.putString("textlang",textlang);
            bundle.putString("bookType", "TIME_TABLE");
            bundle.putSerializable("TRACKMY_BUS", tracking);
            bundle.putSerializable("SEARCH_PARAM", searchParamsCurrent);
            ActivityUtil.openNewActivity(this, CurrentTrackBus.class, bundle);
        }
    }

    /**
     * A null array stops with a toast and opens nothing. An empty array also shows a toast, but it
     * is stored and goNextpnr still opens the tracking screen with it.
     */
    private void getAllBusespnr() {
        TrackMyBusNetworkUtil.GetPnrDetails(tracking, new TrackMyBusNetworkUtil.GetPnrDetailsCallback() {
            @Override
            public void onSuccess(GetPnrDetailsResponse[] list) {
                if (list != null) {
                    if (list.length == 0) {
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        ActivityUtil.showToast(TimeTableServices.this, "No Data Available");
                    }
                    tracking.getPnrDetailsResponse = list;
                    goNextpnr();
                } else {
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    ActivityUtil.showToast(TimeTableServices.this, "No Data Available");
                }
            }

            @Override
            public void onError(Exception e) {
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(TimeTableServices.this, e);
            }
        });

    }

    /**
     * Keeps at most one dialog from this method on screen: an existing one is dismissed before a
     * new one replaces it. Any exception while building or showing it is ignored.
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
     * Dismisses the dialog only if it is showing; the reference is kept, so a later
     * showProgressDialog dismisses and replaces it.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

}
