/*
 * Runs the advance-booking search form. On creation it loads recent searches from the local
 * database, asks the server for the latest bookable date and the list of places, and shows the
 * form once both answers arrive. The user enters source and destination, an onward date and an
 * optional return date, a passenger category and counts; goToResultActivity checks these, saves
 * the search and opens the result screen with a SearchParams object. One SearchParams instance,
 * the ViewHolder of form views and the parallel recent-search lists are shared by all listeners.
 * setupViews must run before getLastSearch, because it creates the holder and sets the current
 * date that the database query uses.
 */
package com.elrimex.mobileweb.ui.activities.advance_booking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.database.Elrimex_local_db;
import com.elrimex.mobileweb.models.Place;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Expects the launching intent to carry a "textlang" extra. A value of "gujarati" switches the
 * form labels to the bk_ string resources, and the value is passed on to the result and home
 * screens.
 */
public class AdvanceBookingSearchActivity extends BaseNavigationDrawerActivity {

    /**
     * Tag under which the date picker fragment is added to the fragment manager.
     */
    private static final String FRAG_TAG_DATE_PICKER = "FRAG_TAG_DATE_PICKER";
    /**
     * Request code for the result screen; onActivityResult reacts to RESULT_OK only under this
     * code.
     */
    public static int REQUEST_NO_SERVICE_AVAILABLE = 1;
    /**
     * Kept so that openDatePickerDialog can refuse to open a second picker while one is visible.
     */
    CalendarDatePickerDialogFragment calendarDialog;
    private CheckBox checkBox;
    private RecyclerView.Adapter horizontalAdapter;
    /**
     * Parallel lists filled by getLastSearch: entry i of each list belongs to the same stored
     * search, and the size of gSId sets the row count of the recent-search list.
     */
    private ArrayList<String> gSId,gSCode,gSPlace,gDId,gDCode,gDPlace,mDate,mReturnDate,mReturnFlag;
    private RecyclerView horizontal_recycler_view;
    /**
     * crntDate is today as dd/MM/yyyy and is set in setupViews; prevSource and prevDest hold the
     * names copied from a tapped recent search.
     */
    private String crntDate,prevSource,prevDest;
    private SwipeRefreshLayout swipeContainer;
    RadioGroup radio;
    RadioButton sinle_lady,divyang,div_helper;
    ViewHolder holder;
    private String selectType="Onward";

    /**
     * Places from the server, replaced as a whole on each successful fetch; goToResultActivity
     * resolves the typed names against this list by exact match.
     */
    List<Place> locationList = new ArrayList<>();
    /**
     * Grows by two Places, a source and a destination, on every tap of a recent search.
     */
    List<Place> locationPrevSearch = new ArrayList<>();
    List<String> locationListNames = new ArrayList<String>();
    private TextView single,round;
    private String textlang;
    SearchParams searchParams;
    /**
     * Latest bookable date from the server. It is null until the first fetch succeeds, and the
     * date picker uses it as its upper bound.
     */
    MonthAdapter.CalendarDay maxDateForAdvResvBooking = null;
    /**
     * Each flag marks one of the two server requests as answered. The loading view is hidden only
     * when both are true, and showLoading reads them to decide whether to hide the form.
     */
    boolean maxDateFetched = false, addressListFetched = false;
    /**
     * startDate is the chosen onward date and the lower bound for the return picker. endDate is
     * the chosen return date and the upper bound for the onward picker; it is cleared when the
     * user switches to single trip.
     */
    MonthAdapter.CalendarDay startDate,endDate;
    /**
     * Passenger category set by the radio group; goToResultActivity compares it case-insensitively
     * to pick its validation rules.
     */
    private String select_option ="General";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_advance_booking);
        Bundle bundle = getIntent().getExtras();
        // Read before setupViews, because the ViewHolder constructor calls equalsIgnoreCase on it
        // and SearchParams is given it there.
        textlang = bundle.getString("textlang");
        radio           = (RadioGroup) findViewById(R.id.radio);
        sinle_lady      = (RadioButton) findViewById(R.id.single_lady);
        divyang         = (RadioButton) findViewById(R.id.divyang);
        div_helper      = (RadioButton) findViewById(R.id.div_helper);
        single         = findViewById(R.id.single_trip);
        round           = (TextView) findViewById(R.id.round_trip);
        // Creates holder and searchParams and sets crntDate. The trip-type listeners below and
        // getLastSearch depend on all three.
        setupViews();

        // The recent-search lists must exist before getLastSearch clears and fills them.
        gSId    = new ArrayList<>();
        gSCode  = new ArrayList<>();
        gSPlace = new ArrayList<>();
        gDId    = new ArrayList<>();
        gDCode  = new ArrayList<>();
        gDPlace = new ArrayList<>();
        mDate   = new ArrayList<>();
        mReturnFlag   = new ArrayList<>();
        mReturnDate   = new ArrayList<>();
        horizontal_recycler_view    =   findViewById(R.id.last_Search);
        // Horizontal and not reversed, so recent searches scroll sideways in the order the query
        // returns them.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(horizontalLayoutManagaer);
        getLastSearch();

        // Single trip hides and empties the return date, removes it from searchParams and drops
        // endDate, so the onward picker is again bounded only by the server's max date. It also
        // enables the radio group's second and third children again.
        single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.return_date.setVisibility(View.GONE);
                single.setVisibility(View.VISIBLE);
                single.setBackgroundResource(R.drawable.btn_shape);
                round.setTextColor(Color.parseColor("#ffffff"));
                single.setTextColor(Color.parseColor("#000000"));
                round.setBackground(null);
                selectType = "Onward";
                searchParams.setReturnDate(null);
                endDate = null;
                holder.return_date.setText("");
                radio.getChildAt(1).setEnabled(true);
                radio.getChildAt(2).setEnabled(true);
            }
        });

        // Return trip shows the return date field and disables the radio group's second and third
        // children. They stay disabled until single trip is tapped.
        round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.return_date.setVisibility(View.VISIBLE);
                round.setBackgroundResource(R.drawable.btn_shape);
                single.setTextColor(Color.parseColor("#ffffff"));
                round.setTextColor(Color.parseColor("#000000"));
                single.setBackground(null);
                selectType = "Return";
                radio.getChildAt(1).setEnabled(false);
                radio.getChildAt(2).setEnabled(false);
            }
        });


    }


    /**
     * Builds the holder, a fresh SearchParams and all form listeners, prefills today's date, and
     * starts the first server fetch at the end.
     */
    public void setupViews(){
        holder = new ViewHolder(this);

        searchParams = new SearchParams();
        searchParams.setTextlanguage(textlang);

        // Stores the place at the picked position. goToResultActivity later replaces both places
        // by looking up the typed name in locationList, so these values last only until a search.
        holder.to_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String  slect_place = holder.to_location.getText().toString();
                searchParams.setToLocation(locationList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // At this point the adapter is bound to a name list that is still empty; fetchServerData
        // gives both fields new adapters once the places arrive.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.custom_place_list,R.id.place_text, locationListNames);
        holder.from_location.setAdapter(adapter);
        holder.from_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String  slect_place = holder.from_location.getText().toString();
                searchParams.setFromLocation(locationList.get(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Builds today's date piece by piece as zero-padded dd/MM/yyyy, the same layout
        // onDatePicked writes. The regex in getLastSearch and saveLastSearch relies on it to
        // produce a yyyyMMdd key. For example, day 7 of the third month gives "07/03/" followed by
        // the four-digit year.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdfmonth    = new SimpleDateFormat("MM", Locale.getDefault());
        SimpleDateFormat sdfyear     = new SimpleDateFormat("yyyy", Locale.getDefault());
        SimpleDateFormat sdftdate    = new SimpleDateFormat("dd", Locale.getDefault());
        int year1    = Integer.valueOf(sdfyear.format(c.getTime()));
        String month = String.valueOf(sdfmonth.format(c.getTime()));
        String date  = String.valueOf(sdftdate.format(c.getTime()));
        crntDate= date+"/"+month+"/"+year1;
        holder.onward_date.setText(date+"/"+month+"/"+year1);
        searchParams.setOnWardDate(date+"/"+month+"/"+year1);
        // Both date fields open the same picker, and openDatePickerDialog tells them apart by view
        // id.
        holder.onward_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePickerDialog(v);
            }
        });

        holder.return_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePickerDialog(v);
            }
        });

        // Single Lady and Divyang force one adult, Divyang with Helper forces two, and all three
        // lock both count fields against editing. General unlocks them. The two Divyang options
        // also make the round-trip tab unclickable.
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The branch is chosen by the checked button's id, whatever the label's language.
                if(checkedId == R.id.single_lady){
                    select_option = "Single Lady";
                    holder.adultCount.setText("1");
                    holder.adultCount.setFocusable(false);
                    holder.adultCount.setFocusableInTouchMode(false);
                    holder.adultCount.setClickable(false);
                    holder.childrenCount.setFocusable(false);
                    holder.childrenCount.setFocusableInTouchMode(false);
                    holder.childrenCount.setClickable(false);
                    round.setClickable(true);
                    round.setFocusable(true);
                }else if(checkedId == R.id.divyang){
                    select_option = "Divyang";
                    holder.adultCount.setText("1");
                    round.setClickable(false);
                    round.setFocusable(false);
                    holder.adultCount.setFocusable(false);
                    holder.adultCount.setFocusableInTouchMode(false);
                    holder.adultCount.setClickable(false);
                    holder.childrenCount.setFocusable(false);
                    holder.childrenCount.setFocusableInTouchMode(false);
                    holder.childrenCount.setClickable(false);
                }else if(checkedId == R.id.div_helper){
                    select_option = "Divyang with Helper";
                    holder.adultCount.setText("2");
                    holder.adultCount.setFocusable(false);
                    holder.adultCount.setFocusableInTouchMode(false);
                    holder.adultCount.setClickable(false);
                    round.setClickable(false);
                    round.setFocusable(false);
                    holder.childrenCount.setFocusable(false);
                    holder.childrenCount.setFocusableInTouchMode(false);
                    holder.childrenCount.setClickable(false);
                }else{
                    // Reached for any other checked id, including -1 when the group is cleared. A
                    // forced adult count stays in the field; only editing is enabled again.
                    select_option = "General";
                    holder.adultCount.setFocusable(true);
                    holder.adultCount.setFocusableInTouchMode(true);
                    holder.adultCount.setClickable(true);
                    holder.childrenCount.setFocusable(true);
                    holder.childrenCount.setFocusableInTouchMode(true);
                    holder.childrenCount.setClickable(true);
                    round.setClickable(true);
                    round.setFocusable(true);
                }
            }
        });
        // Hides the soft keyboard for each input before validating and navigating.
        holder.search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager immr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                immr.hideSoftInputFromWindow(holder.from_location.getWindowToken(), 0);
                immr.hideSoftInputFromWindow(holder.to_location.getWindowToken(), 0);
                immr.hideSoftInputFromWindow(holder.adultCount.getWindowToken(), 0);
                immr.hideSoftInputFromWindow(holder.childrenCount.getWindowToken(), 0);
                immr.hideSoftInputFromWindow(holder.return_date.getWindowToken(), 0);
                immr.hideSoftInputFromWindow(holder.onward_date.getWindowToken(), 0);
                goToResultActivity();
            }
        });

        // Swaps only the visible text and leaves searchParams alone, because goToResultActivity
        // resolves both places from the text anyway. Nothing happens except a toast when either
        // field is empty.
        holder.swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String from = holder.from_location.getText().toString();
                String to = holder.to_location.getText().toString();

                // matches("") is true only for an empty string, so fields that hold only spaces
                // are still swapped.
                if(from.matches("") || to.matches("")){
                    Toast.makeText(AdvanceBookingSearchActivity.this, "Please Enter valid place", Toast.LENGTH_SHORT).show();
                }else{
                    holder.from_location.setText(to);
                    holder.to_location.setText(from);
                    holder.to_location.clearFocus();
                    holder.from_location.clearFocus();

                }

            }
        });

        //******************************* Pull To Refresh ************************//
        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The swipe spinner stops at once, and the loading view and dialog show progress
            // instead. fetchServerData calls showLoading(true) while the flags still hold their
            // old values, so after an earlier full load the form stays visible during the refresh.
            // Clearing the flags afterwards lets the next pair of callbacks decide when loading
            // ends.
            @Override
            public void onRefresh() {
                swipeContainer.setRefreshing(false);
                fetchServerData();
                maxDateFetched = false;
                addressListFetched = false;
            }
        });

        // First load of the max date and the places, issued after all listeners above are
        // attached.
        fetchServerData();
    }

    /**
     * Validates in a fixed order and stops at the first failure with a snackbar or toast: counts
     * present, both places found, onward date present, category limits, then a total between 1 and
     * 6. On success it saves the search and opens the result screen under
     * REQUEST_NO_SERVICE_AVAILABLE.
     */
    public void goToResultActivity() {
        // Both fields empty gives the general message. If only children is filled, the adult check
        // below still fails.
        if(TextUtils.isEmpty(holder.adultCount.getText().toString()) && TextUtils.isEmpty(holder.childrenCount.getText().toString())){
            ActivityUtil.showSnackBar(holder.container,  "No. of passengers can not be zero");
            return;
        }
        if (TextUtils.isEmpty(holder.adultCount.getText().toString())) {
            ActivityUtil.showSnackBar(holder.container,  "No. of Adult passengers can not be zero");
            return;
        }

        if (!TextUtils.isEmpty(holder.from_location.getText().toString()) && !TextUtils.isEmpty(holder.to_location.getText().toString())) {

            // Exact, case-sensitive name match over the whole list; if two places share a name,
            // the later one wins.
            Place startPlace = null, endPlace = null;
            for (Place p : locationList) {
                if (p.getPlaceName().equals(holder.from_location.getText().toString())) {
                    startPlace = p;
                }
                if (p.getPlaceName().equals(holder.to_location.getText().toString())) {
                    endPlace = p;
                }
            }

            if (startPlace == null) {
                ActivityUtil.showSnackBar(holder.container,  "Please select a valid start place");
                return;
            }

            if (endPlace == null) {
                ActivityUtil.showSnackBar(holder.container,  "Please select a valid end place");
                return;
            }

            if (TextUtils.isEmpty(holder.onward_date.getText().toString())) {
                ActivityUtil.showSnackBar(holder.container,  "Please select valid start date");
                return;
            }

            // Adult count is parsed from a number-type field. An empty children count becomes 0.
            if(!TextUtils.isEmpty(holder.adultCount.getText().toString())){
                searchParams.setAdultCount(Integer.parseInt(holder.adultCount.getText().toString()));
            }
            if(!TextUtils.isEmpty(holder.childrenCount.getText().toString())){
                searchParams.setChildrenCount(Integer.parseInt(holder.childrenCount.getText().toString()));
            }else{
                searchParams.setChildrenCount(0);
            }

            searchParams.setFromLocation(startPlace);
            searchParams.setToLocation(endPlace);

            // Single Lady moves the one traveller into the female count: adults 0, children 0 and
            // female 1, so the total computed below is 1. The visible fields are also set to "0".
            if(select_option.equalsIgnoreCase("Single Lady")){
                holder.adultCount.setText("0");
                holder.childrenCount.setText("0");
                searchParams.setAdultFemaleCount(1);
                searchParams.setChildrenCount(0);
                searchParams.setAdultCount(0);
            }else{
                searchParams.setAdultFemaleCount(0);
            }
            // Default marker, replaced below only when a Divyang category passes its check.
            searchParams.setDivyangBooking("General");
            // Example: General with 2 adults and 1 child gives a female count of 0 and a total of
            // 3.
            searchParams.setNumOfPassengers(searchParams.getAdultCount() + searchParams.getChildrenCount()+searchParams.getAdultFemaleCount());

            // Exactly one passenger is required. Adults are forced to 1, so the total is 1 only
            // when children is empty or 0.
            if(select_option.equalsIgnoreCase("Divyang")){
                if(searchParams.getNumOfPassengers() > 1 || searchParams.getNumOfPassengers() <1 ){
                    Toast.makeText(this, "No.of Divyang passengers can not be greater than 1 ", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    searchParams.setDivyangBooking("Divyang");
                }
            }

            // Exactly two passengers are required. Adults are forced to 2, so any child makes the
            // total 3 and stops the search here.
            if(select_option.equalsIgnoreCase("Divyang with Helper")){
                if(searchParams.getNumOfPassengers() > 2 || searchParams.getNumOfPassengers() < 2){
                    Toast.makeText(this, "No.of Divyang with Helper passengers can not be greater/ Lesser than 2 ", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    searchParams.setDivyangBooking("Divyang with Helper");
                }
            }

            // Runs after the category checks. A total of 0 or over 6 fails, and General also needs
            // at least one adult, while the other categories may have none because Single Lady
            // sets adults to 0.
            if (searchParams.getNumOfPassengers() == 0) {
                ActivityUtil.showSnackBar(holder.container,  "No. of passengers can not be zero");
                return;
            }
            if (searchParams.getNumOfPassengers() > 6) {
                ActivityUtil.showSnackBar(holder.container,  "No. of passengers can not be greater than 6");
                return;
            }
            else if (searchParams.getAdultCount() < 1) {
                if(select_option.equalsIgnoreCase("General")) {
                    ActivityUtil.showSnackBar(holder.container, "No. of Adult passengers can not be zero");
                    return;
                }
            }
            // The search is saved only after every check has passed.
            saveLastSearch();
            Bundle bundle = new Bundle();
            bundle.putString("textlang", textlang);
            // The shared searchParams object is put into the bundle as a Serializable, with the
            // language alongside.
            bundle.putSerializable("SEARCH_PARAM", searchParams);
            ActivityUtil.openNewActivityForResult(this, AdvanceBookingSearchResultActivity.class, bundle, REQUEST_NO_SERVICE_AVAILABLE);
        } else {
            ActivityUtil.showSnackBar(holder.container,  "Please select a location");
        }
    }

    //*************** OPEN DATE PICKER DIALOG ***************//
    public void openDatePickerDialog(final View view) {
        // Guards against a second tap opening another dialog while one is showing.
        if (calendarDialog != null && calendarDialog.isVisible()) {
            return;
        }

        Date selDate = new Date(System.currentTimeMillis());

        // Onward picks start from a freshly constructed CalendarDay. Return picks start from the
        // chosen onward date when one exists.
        MonthAdapter.CalendarDay startDateTemp = new MonthAdapter.CalendarDay();

       if(view.getId()!=R.id.onward_date) {
            if (startDate != null) {
                startDateTemp = startDate;
            }
        }

        final MonthAdapter.CalendarDay endDateTemp;

        // The onward picker with a return date chosen is bounded by that date. Every other case
        // uses the server's max date, which is null before the fetch succeeds.
        if(view.getId()==R.id.onward_date && endDate!=null) {
            endDateTemp = endDate;
        }else{
            endDateTemp = maxDateForAdvResvBooking;
        }


        // The preselected date is the range start, so the return picker opens on the chosen onward
        // date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDateTemp.getDateInMillis());

        calendarDialog = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                        // The clicked view is captured so that onDatePicked knows which field to
                        // fill.
                        onDatePicked(view, year, monthOfYear, dayOfMonth);
                    }
                })
                .setFirstDayOfWeek(Calendar.SUNDAY).setPreselectedDate(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .setDateRange(startDateTemp, endDateTemp)
                .setDoneText("Select")
                .setCancelText("Cancel")
                .setThemeDark();
        calendarDialog.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    /**
     * Writes the picked date as zero-padded dd/MM/yyyy into the field and into searchParams, and
     * keeps it as a CalendarDay that bounds the other picker. monthOfYear is zero-based; for
     * example, dayOfMonth 7 and monthOfYear 2 give "07" and "03".
     */
    public void onDatePicked(View view, int year, int monthOfYear, int dayOfMonth) {
        final Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);

        String dayOfMonthStr = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
        String monthOfYearStr = (monthOfYear + 1) >= 10 ? "" + (monthOfYear + 1) : "0" + (monthOfYear + 1);

        switch (view.getId()) {
            case R.id.onward_date:
                holder.onward_date.setText(dayOfMonthStr + "/" + monthOfYearStr + "/" + year);
                searchParams.setOnWardDate(dayOfMonthStr + "/" + monthOfYearStr + "/" + year);
                startDate = new MonthAdapter.CalendarDay();
                startDate.setDay(year, monthOfYear, dayOfMonth);
                break;

            case R.id.return_date:
                holder.return_date.setText(dayOfMonthStr + "/" + monthOfYearStr + "/" + year);
                searchParams.setReturnDate(dayOfMonthStr + "/" + monthOfYearStr + "/" + year);
                endDate = new MonthAdapter.CalendarDay();
                endDate.setDay(year, monthOfYear, dayOfMonth);
                break;

        }
    }

    /**
     * Fetch data from server
     */
    public void fetchServerData() {
        // Starts two server requests, one for the max date and one for the place list. Each
        // success sets its flag, and the callback that finds both flags set hides the loading view
        // and the dialog. Either error hides the loading view and shows the no-internet text and a
        // toast.
        showLoading(true);

        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Loading Please wait...");

        //Fetch MAX DATE
        SoapClientUtil.getMaxValidDateForAdvResvBooking(new SoapClientUtil.GetMaxValidDateForAdvResvBookingCallback() {
            @Override
            public void onSuccess(int year, int monthOfYear, int dayOfMonth) {
                // The flag is set before the test, so this callback ends loading when the address
                // list has already arrived.
                maxDateFetched = true;
                maxDateForAdvResvBooking = new MonthAdapter.CalendarDay();
                maxDateForAdvResvBooking.setDay(year, monthOfYear, dayOfMonth);

                if (maxDateFetched && addressListFetched) {
                    showLoading(false);
                    CustomisedProgressDialog.STOP_CUST_DIA();
                }
            }

            @Override
            public void onError(Exception error) {
                // This hides only the loading view and shows the no-internet text. Unlike
                // showLoading(false), it leaves search_layout as it was until a swipe retries.
                showLoadingView(false);
                holder.no_internet_text.setVisibility(View.VISIBLE);
                CustomisedProgressDialog.STOP_CUST_DIA();

                ActivityUtil.showNoNetworkToast(AdvanceBookingSearchActivity.this);
            }
        });

        // Cleared on every fetch, so a retry starts without the earlier error text.
        holder.no_internet_text.setVisibility(View.GONE);

        //Fetch ADDRESS LIST
        SoapClientUtil.fetchAddressListAsync(new SoapClientUtil.AddressListCallback() {
            @Override
            public void onSuccess(List<Place> addressList) {

                // Replaces the list instead of appending to it, and the names are rebuilt in the
                // same order, so name i matches place i.
                locationList = addressList;
                locationListNames = new ArrayList<>();

                for (Place p : locationList){
                    locationListNames.add(p.getPlaceName());
                }
                // Each field gets its own adapter over the same name list, so each field filters
                // its own suggestions.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(AdvanceBookingSearchActivity.this, R.layout.custom_place_list,R.id.place_text, locationListNames);
                holder.from_location.setAdapter(dataAdapter);
                dataAdapter.notifyDataSetChanged();

                ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(AdvanceBookingSearchActivity.this, R.layout.custom_place_list,R.id.place_text, locationListNames);
                holder.to_location.setAdapter(dataAdapter2);
                dataAdapter2.notifyDataSetChanged();

                // Same completion test as in the max-date callback; whichever of the two arrives
                // second ends loading.
                addressListFetched = true;
                if (maxDateFetched && addressListFetched) {
                    showLoading(false);
                    CustomisedProgressDialog.STOP_CUST_DIA();
                }

                holder.copytitle.setVisibility(View.GONE);
                holder.copyone.setVisibility(View.VISIBLE);
                holder.copytwo.setVisibility(View.GONE);
                holder.copythree.setVisibility(View.GONE);
                holder.copy.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(Exception error) {

                // Same handling as the max-date error; the form's visibility is left as it was.
                showLoadingView(false);
                holder.no_internet_text.setVisibility(View.VISIBLE);
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showNoNetworkToast(AdvanceBookingSearchActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // RESULT_OK from the result screen means no service matched, and a toast says so; other
        // result codes are ignored.
        if (requestCode == REQUEST_NO_SERVICE_AVAILABLE) {

            if (resultCode == RESULT_OK) {
                ActivityUtil.showToast(AdvanceBookingSearchActivity.this, "Sorry, no bus service is available for your selection");
            }
        }

    }

    /**
     * Toggles only the loading layout and leaves the search form as it is.
     */
    public void showLoadingView(boolean isLoading) {
        if (isLoading) {
            holder.loadingLayout.setVisibility(View.VISIBLE);

        } else {
            holder.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When loading starts, the form is hidden only if both earlier requests had not already
     * succeeded. When loading ends, the form is always shown.
     */
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            holder.loadingLayout.setVisibility(View.VISIBLE);

            if (!(addressListFetched && maxDateFetched)) {
                holder.search_layout.setVisibility(View.GONE);
            }

        } else {
            holder.loadingLayout.setVisibility(View.GONE);
            holder.search_layout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * View Holder class
     */
    private class ViewHolder {
        ProgressBar loading_progressbar;
        View loadingLayout, loading_layout, search_layout, container;
        Spinner num_of_passengers;
        ImageView swap;
        Button search_btn, one_way_btn, round_trip_btn;
        EditText onward_date, return_date;
        AutoCompleteTextView from_location, to_location;
        EditText adultCount, childrenCount;
        TextView copyone,copytwo,copythree,copytitle,copy,recent_search,singleLady,adbook_title;
        TextView no_internet_text;

        /**
         * Looks up every form view once from the activity's layout, sets input types and focus
         * defaults, and swaps in the Gujarati strings when textlang is "gujarati".
         */
        ViewHolder(Activity activity) {
            container = activity.findViewById(R.id.container);
            from_location = (AutoCompleteTextView) activity.findViewById(R.id.from_location);
            from_location.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            to_location = (AutoCompleteTextView) activity.findViewById(R.id.to_location);
            to_location.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            copyone         = activity.findViewById(R.id.policyone);
            copytwo         = activity.findViewById(R.id.policytwo);
            copythree       = activity.findViewById(R.id.policythree);
            copytitle       = activity.findViewById(R.id.copytitle);
            copy       = activity.findViewById(R.id.copyright);
            recent_search   = activity.findViewById(R.id.recent_search);
            singleLady       = activity.findViewById(R.id.single_lady);
            adbook_title       = activity.findViewById(R.id.title);
            swap            = (ImageView) activity.findViewById(R.id.swap);

            search_btn = (Button) activity.findViewById(R.id.search_btn);
            onward_date = (EditText) activity.findViewById(R.id.onward_date);
            return_date = (EditText) activity.findViewById(R.id.return_date);
            adultCount = (EditText) activity.findViewById(R.id.adultCount);
            childrenCount = (EditText) activity.findViewById(R.id.childrenCount);
            adultCount.setInputType(InputType.TYPE_CLASS_NUMBER);
            childrenCount.setInputType(InputType.TYPE_CLASS_NUMBER);

            no_internet_text = (TextView) activity.findViewById(R.id.no_internet_text);
            // loading_layout and loadingLayout point to the same view id; showLoading and
            // showLoadingView use loadingLayout.
            loading_layout = (View) activity.findViewById(R.id.loading_layout);
            search_layout = (View) activity.findViewById(R.id.search_layout);
            loadingLayout = (View) activity.findViewById(R.id.loading_layout);

            adultCount.setFocusable(true);
            adultCount.setFocusableInTouchMode(true);
            adultCount.setClickable(true);

            childrenCount.setFocusable(true);
            childrenCount.setFocusableInTouchMode(true);
            childrenCount.setClickable(true);

            // Any other language keeps the texts from the layout.
            if(textlang.equalsIgnoreCase("gujarati")){

                adbook_title.setText(R.string.bk_advance_booking);
                from_location.setHint(R.string.bk_from_place);
                to_location.setHint(R.string.bk_to_place);
                onward_date.setHint(R.string.bk_onward_date);
                return_date.setHint(R.string.bk_return_date);
                adultCount.setHint(R.string.bk_adults);
                childrenCount.setHint(R.string.bk_child);
                search_btn.setText(R.string.bk_search);
                copytitle.setText(R.string.bk_policy);
                copyone.setText(R.string.bk_policyone);
                recent_search.setText(R.string.bk_recent_search);
                singleLady.setText(R.string.bk_single_lady);
                copytwo.setText(R.string.bk_policytwo);
                copythree.setText(R.string.bk_policythree);
            }
            // A TextView marquee scrolls only while the view is selected.
            copyone.setSelected(true);
        }
    }

    /**
     * Reloads the recent-search lists from the local database for today's yyyyMMdd key and
     * rebuilds the horizontal adapter.
     */
    public void getLastSearch() {
        // removeAll with the list itself empties each list, so a reload replaces the entries
        // instead of appending to them.
        gSId.removeAll(gSId);
        gSCode.removeAll(gSCode);
        gSPlace.removeAll(gSPlace);
        gDId.removeAll(gDId);
        gDCode.removeAll(gDCode);
        gDPlace.removeAll(gDPlace);
        mDate.removeAll(mDate);
        mReturnDate.removeAll(mReturnDate);
        mReturnFlag.removeAll(mReturnFlag);
        Elrimex_local_db mDb = Elrimex_local_db.GET_DB_Instance(this);
        // The regex reorders dd/MM/yyyy into yyyyMMdd by swapping its three groups, the same key
        // saveLastSearch stores.
        Cursor mCorsur = mDb.mGetLastAllSearch(crntDate.replaceAll("(..)/(..)/(....)", "$3$2$1"));
        // With an empty cursor the lists stay empty and the recycler view is hidden below.
        if (mCorsur.getCount() > 0) {
            mCorsur.moveToFirst();

            do {
                gSId.add(mCorsur.getString(mCorsur.getColumnIndex("_source_city_id")));
                gSCode.add(mCorsur.getString(mCorsur.getColumnIndex("_source_city_code")));
                gSPlace.add(mCorsur.getString(mCorsur.getColumnIndex("_source_city_name")));
                gDId.add(mCorsur.getString(mCorsur.getColumnIndex("_dest_city_id")));
                gDCode.add(mCorsur.getString(mCorsur.getColumnIndex("_dest_city_code")));
                gDPlace.add(mCorsur.getString(mCorsur.getColumnIndex("_dest_city_name")));
                mDate.add(mCorsur.getString(mCorsur.getColumnIndex("_journey_date")));
                mReturnDate.add(mCorsur.getString(mCorsur.getColumnIndex("_return_date")));
                // mReturnFlag is filled from the _adult column.
                mReturnFlag.add(mCorsur.getString(mCorsur.getColumnIndex("_adult")));
                Log.e("date", "" + mCorsur.getString(mCorsur.getColumnIndex("_datefordb")));

            } while (mCorsur.moveToNext());
        }

        // Closed after reading; the lists keep the strings that were read.
        mCorsur.close();
        mDb.close();

        // The item count comes from gSId, and the other lists are read at the same index.
        horizontalAdapter = new CustomRecyclerAdapter(this, gSId);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

        // The recent_search heading is only made visible here; this method never hides it.
        if (gSId.size() > 0) {
            holder.recent_search.setVisibility(View.VISIBLE);
            horizontal_recycler_view.setVisibility(View.VISIBLE);

        } else {
            horizontal_recycler_view.setVisibility(View.GONE);
        }
    }


    //**************Horizontal Adapter ****************//

    public class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomRecyclerAdapter.ViewHolder> {

        /**
         * Its size sets the row count; onBindViewHolder reads the activity's other parallel lists
         * at the same position.
         */
        private List<String> get_last_search;
        private Context context;

        public CustomRecyclerAdapter(Context context, List get_last_search) {
            this.context = context;
            this.get_last_search = get_last_search;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int dynamicPosition) {
            // Each holder inflates one last_search_list row; the int parameter is the view type.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_search_list, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Tags the row with the stored source id.
            holder.itemView.setTag(get_last_search.get(position));
            // Source and destination names are shown together in one text view as "source -
            // destination".
            holder.mTvSource.setText(gSPlace.get(position) + " - " + gDPlace.get(position));

            // The book label and the whole row act the same: they build Places from the stored id,
            // code and name, put them into searchParams and copy the names into the text fields.
            holder.mTvBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //************* FOR SOURCE ***************//
                    Place source = new Place();
                    source.setPlaceCode(gSCode.get(position));
                    source.setPlaceID(gSId.get(position));
                    source.setPlaceName(gSPlace.get(position));
                    prevSource = gSPlace.get(position);

                    // Every tap appends to locationPrevSearch; nothing here removes entries.
                    locationPrevSearch.add(source);
                    searchParams.setFromLocation(source);

                    //************* FOR DESTINATION ***************//
                    Place destination = new Place();
                    destination.setPlaceCode(gDCode.get(position));
                    destination.setPlaceID(gDId.get(position));
                    destination.setPlaceName(gDPlace.get(position));
                    prevDest = gDPlace.get(position);

                    locationPrevSearch.add(destination);
                    searchParams.setToLocation(destination);

                    // The text fields are what goToResultActivity checks, so a stored name must
                    // still match a downloaded place for the search to go through.
                    setPrevVal();

                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //************* FOR SOURCE ***************//
                    Place source = new Place();
                    source.setPlaceCode(gSCode.get(position));
                    source.setPlaceID(gSId.get(position));
                    source.setPlaceName(gSPlace.get(position));
                    prevSource = gSPlace.get(position);
                    locationPrevSearch.add(source);
                    searchParams.setFromLocation(source);

                    //************* FOR DESTINATION ***************//
                    Place destination = new Place();
                    destination.setPlaceCode(gDCode.get(position));
                    destination.setPlaceID(gDId.get(position));
                    destination.setPlaceName(gDPlace.get(position));
                    prevDest = gDPlace.get(position);
                    locationPrevSearch.add(destination);
                    searchParams.setToLocation(destination);

                    setPrevVal();
                }
            });

        }

        /**
         * holder here is the activity's form holder, because the row holder exists only as a
         * parameter of onBindViewHolder.
         */
        public void setPrevVal(){
            holder.from_location.setText(prevSource);

            holder.to_location.setText(prevDest);
        }

        @Override
        public int getItemCount() {
            return get_last_search.size();
        }

        /**
         * Looks up the three text views of one recent-search row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTvSource, mTvDest, mTvBook;

            public ViewHolder(View view) {
                super(view);
                mTvSource = (TextView) view.findViewById(R.id.xTvSource);
                mTvDest = (TextView) view.findViewById(R.id.xTvDest);
                mTvBook = (TextView) view.findViewById(R.id.xTvBook);
            }

        }
    }

    /**
     * Keeps the stored history bounded: when 10 or more rows exist it deletes one, then it inserts
     * the current search.
     */
    public void saveLastSearch() {

        Elrimex_local_db mDb = Elrimex_local_db.GET_DB_Instance(this);

        Cursor mCursor = mDb.mGetLastSearch();

        // The _id of the first row returned by mGetLastSearch is deleted, so once the history
        // reaches 10 rows each save removes one row before adding one.
        if (mCursor.getCount() >= 10) {
            mCursor.moveToFirst();
            String mID = mCursor.getString(mCursor.getColumnIndex("_id"));
            Log.e("id", "" + mID);
            mDb.deleteLastSearchMoreThenFive(mID);
        }
        mCursor.close();
        mDb.close();

        // The last argument is the onward date rearranged to yyyyMMdd, the key getLastSearch
        // queries with. The return date is null after the user has picked single trip.
        mDb.sInsert_LastSearch(
                searchParams.getFromLocation().getPlaceID(),
                searchParams.getFromLocation().getPlaceCode(),
                searchParams.getFromLocation().getPlaceName(),
                searchParams.getToLocation().getPlaceID(),
                searchParams.getToLocation().getPlaceCode(),
                searchParams.getToLocation().getPlaceName(),
                searchParams.getOnWardDate(),
                searchParams.getReturnDate(),
                searchParams.getAdultCount(),
                searchParams.getOnWardDate().replaceAll("(..)/(..)/(....)", "$3$2$1")
        );
    }

    /**
     * Instead of the default back handling, this starts HomeActivity and passes textlang so that
     * the home screen keeps the chosen language.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        i.putExtras(bundle);
        startActivity(i);
    }

}
