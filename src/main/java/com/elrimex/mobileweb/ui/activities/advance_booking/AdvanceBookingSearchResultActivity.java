/*
 * Lists the bus services found for a search, lets the user sort them or move the travel date a day
 * back or forward, and passes a tapped service to seat selection. Results come back asynchronously
 * from SoapClientUtil, are filtered against a cut-off of now plus 30 minutes, and are kept in
 * busServiceList, which the RecyclerView adapter shares after the first sort. While onwardBooking
 * is null the onward leg is searched; its seat-selection result either opens passenger entry or,
 * with a return date, switches to the return leg. Divyang bookings first pass a popup that checks
 * the id remotely and locally and asks for an OTP.
 */
package com.elrimex.mobileweb.ui.activities.advance_booking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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

/**
 * The intent extras "textlang" and "SEARCH_PARAM" must be present before setupViews runs, because
 * the header views and ActivityViewHolder read both of them.
 */
public class AdvanceBookingSearchResultActivity extends BaseNavigationDrawerActivity {
    /**
     * Request code for SeatSelectionActivity. Every launch from the list, Divyang or not, uses it,
     * and onActivityResult handles only results that carry it.
     */
    public static int SEAT_SELECTION_REQUEST = 1;
    /**
     * Spinner adapters for the Divyang popup, built in onCreate over the two string arrays below.
     * adapter feeds the disability-type spinner and adapter1 the issuing-authority spinner.
     */
    ArrayAdapter<String> adapter;
    ArrayAdapter<String> adapter1;
    PopupWindow popupWindow;
    /**
     * Null until the first seat selection succeeds. While it is null, every search, date step and
     * result is for the onward leg; after that they are for the return leg. Its presence also
     * makes back press ask for confirmation.
     */
    Booking onwardBooking;
    /**
     * Built only from the second seat-selection result and passed straight to passenger entry
     * together with onwardBooking.
     */
    Booking returnBooking;
    SearchParams searchParams;
    ActivityViewHolder vHolder;
    SearchResultAdapter searchResultAdapter;
    ProgressDialog progressDialog;
    CalendarDatePickerDialogFragment calendarDialog;
    boolean dataFetched = false;
    /**
     * Working onward date set by lastsearch and nextsearch; mReturnStartDate plays the same part
     * for the return leg. mProcessDateForServer reads whichever one matches the current leg.
     */
    private Date mJourneyStartDate;
    private Date mReturnStartDate;
    private String textlang;
    /**
     * The fields from status to otp cache the last Divyang lookup response. The popup's cancel
     * button blanks most of them, so a later popup does not show the previous person's data.
     */
    private String status;
    private String divName;
    private String dob;
    private String gender;
    private String mobile;
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private String div_id;
    private String divyang_disable_type;
    private String divyang_auth;
    private String place;
    private String type;
    private String expired;
    private String discfare;
    private String percentage;
    private String count;
    /**
     * OTP from the last Divyang lookup response. The confirm button compares the typed value with
     * it, ignoring case, and while it is null no OTP is accepted.
     */
    private String otp;
    private String div_id_valid;
    /**
     * First set from the spinner position plus 100, then overwritten by the _DCD_ID of the last
     * matching row in getDivyangConcess.
     */
    private String disabilityId;
    /**
     * Spinner position of the chosen authority as text; for example, "DSWO AMRELI" at position 2
     * gives "2". It keeps its previous value while the placeholder is selected.
     */
    private String issueDistrictId;
    private EditText div_id_text;
    private EditText div_type_text;
    private EditText div_birth_date;
    private EditText div_expiry_date;
    private EditText div_percentage;
    private Spinner div_disability_type;
    private Spinner div_authority;
    private EditText div_otp;
    private Button div_confirm;
    private Button div_cancel;
    /**
     * Booking cut-off computed once in setupViews from the time now plus 30 minutes, as
     * "dd/MM/yyyy" and "HH:mm" text. fetchAvailableServices drops services on that date that
     * depart before that time.
     */
    String crntDate = "", crntTime = "";
    private SimpleDateFormat mSmpDtFrmt;
    /**
     * Writes stepped dates back into searchParams as "dd/MM/yyyy" text, the same form in which
     * fetchAvailableServices parses journey dates.
     */
    private SimpleDateFormat mSmpDtFrmtCall;
    private int mIndex;

    /**
     * Entry 0 is the placeholder that the listener and the confirm button test against by text.
     * Any other position p maps to disability id p + 100, and the chosen text is also the key for
     * the local concession lookup.
     */
    String[] divyang_disability_type = {"--SELECT TYPE--", "MORE THAN 80% BLIND", "MORE THAN 80% DEAF & DUMB", "LESS THAN 70% MENTAL DISORDER",
            "MENTAL DISORDER", "40 to 74 % ORTHO HANDICAP", "MORE THAN 75% ORTHO HANDICAP", "Blind 40 or more",
            "Blind 80 or more", "Muscular Dystrophy 40 or more", "Hearing Impairment 40 or more", "Hearing Impairment 80 or more",
            "Chronic Neurological condition 40 or more", "Chronic Neurological condition 80 or more", "Hemophilia 40 or more",
            "Low Vision 40 or more", "Low Vision 80 or more", "Parkinsons Disease 40 or more", "Parkinsons Disease 80 or more",
            "Intellectual Disability 40 or more", "Thelassemia 40 or more", "Thelassemia 80 or more", "Leprosy Cured Person 40 or more",
            "Leprosy Cured Person 80 or more", "Sickle cell Disease 40 or more", "Acid Attack Victim 40 or more", "Locomotor Disability 40 or more",
            "Locomotor Disability 80 or more", "Cerebral Palsy 40 or more", "Dwarfism 40 or more", "Mental Illness 40 or more", "Mental Illness 80 or more",
            "Multiple Sclerosis 40 or more", "Multiple Sclerosis 80 or more", "Specific Learning Disability 40 or more", "Speech and Language Disability 40 or more",
            "Autrim Spectrum Disorder 40 or more", "Autrim Spectrum Disorder 80 or more", "Multiple Disabilities 40 or more"};
    /**
     * Entry 0 is a placeholder. The position of any other entry is used directly as the issue
     * district id.
     */
    String[] divyang_authority = {"--SELECT--", "DSWO AHMEDABAD", "DSWO AMRELI", "DSWO ANAND", "DSWO ARAVALLI", "DSWO BANASKANTHA",
            "DSWO VADODARA", "DSWO BHARUCH", "DSWO BHAVNAGAR", "DSWO BOTAD", "DSWO CHHOTA UDEPUR", "DSWO DAHOD", "DSWO DANG",
            "DSWO DEVBHOOMI DWARKA", "DSWO GANDHINAGAR", "DSWO GIR SOMNATH", "DSWO JAMNAGAR", "DSWO JUNAGADH", "DSWO KHEDA", "DSWO KUTCH",
            "DSWO MAHISAGAR", "DSWO MEHSANA", "DSWO MORBI", "DSWO NARMADA", "DSWO NAVSARI", "DSWO PANCHMAHAL", "DSWO PATAN",
            "DSWO PORBANDAR", "DSWO RAJKOT", "DSWO SABARKANTHA", "DSWO SURAT", "DSWO SURENDRANAGAR", "DSWO TAPI", "DSWO VALSAD"};
    /**
     * Filtered results of the latest search. Once onSortBtnClick passes it to setupListView, the
     * adapter holds this same list, so clearing the adapter also empties it.
     */
    List<BusService> busServiceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewDrawer(R.layout.activity_advance_booking_search_result);
        mSmpDtFrmt = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        mSmpDtFrmtCall = new SimpleDateFormat("dd/MM/yyyy");
        // textlang and searchParams must both be set here, because setupViews and
        // ActivityViewHolder dereference them straight away.
        if (getIntent() != null && getIntent().getExtras() != null) {
            textlang = getIntent().getExtras().getString("textlang");
            searchParams = (SearchParams) getIntent().getExtras().getSerializable("SEARCH_PARAM");
        }
        setupViews();
        // The spinner adapters are needed only once a list item opens the Divyang popup, so
        // building them after setupViews is early enough.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, divyang_disability_type);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, divyang_authority);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Derives the booking cut-off, binds the header to the onward route, installs an empty list,
     * wires the sort and day buttons, then starts the first search.
     */
    public void setupViews() {
        // The cut-off is 30 minutes from now. At 23:45 it rolls over to 00:15 of the next day, so
        // crntDate moves to tomorrow as well.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 30);
        SimpleDateFormat month = new SimpleDateFormat("MM", Locale.getDefault());
        SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.getDefault());

        SimpleDateFormat day = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat hour = new SimpleDateFormat("HH", Locale.getDefault());
        SimpleDateFormat min = new SimpleDateFormat("mm", Locale.getDefault());
        // The parts are zero-padded text joined by hand, giving for example "07/03/" plus the year
        // for the date and "09:05" for the time, matching the formats that fetchAvailableServices
        // parses.
        int yearFinal = Integer.valueOf(year.format(c.getTime()));
        String monthFinal = String.valueOf(month.format(c.getTime()));
        String dayFinal = String.valueOf(day.format(c.getTime()));
        String hourFinal = String.valueOf(hour.format(c.getTime()));
        String minFinal = String.valueOf(min.format(c.getTime()));

        crntDate = dayFinal + "/" + monthFinal + "/" + yearFinal;
        crntTime = hourFinal + ":" + minFinal;
        // ActivityViewHolder reads textlang, so it has to be built after onCreate has stored the
        // intent extras.
        vHolder = new ActivityViewHolder(this);
        vHolder.from.setText(searchParams.getFromLocation().getPlaceName());
        vHolder.fromId.setText(searchParams.getFromLocation().getPlaceCode());
        vHolder.date.setText(searchParams.getOnWardDate());
        vHolder.to.setText(searchParams.getToLocation().getPlaceName());
        vHolder.toId.setText(searchParams.getToLocation().getPlaceCode());

        // Starts with an adapter over its own empty list. The first non-empty fetch replaces it
        // with one over busServiceList through onSortBtnClick.
        setupListView(null);


        vHolder.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The custom dialog is shown and closed at once here. fetchAvailableServices opens
                // its own dialog and closes it in both callbacks.
                CustomisedProgressDialog.SHOW_CUST_DIA(AdvanceBookingSearchResultActivity.this, "Searching Buses...");
                // Until data has been fetched, the list is hidden behind the loading layout. Both
                // fetch callbacks make the list visible again.
                if (!dataFetched) {
                    vHolder.loadingLayout.setVisibility(View.VISIBLE);
                    vHolder.recyclerView.setVisibility(View.GONE);
                }
                // The swipe spinner is stopped straight away rather than when the results arrive.
                vHolder.swipeContainer.setRefreshing(false);
                CustomisedProgressDialog.STOP_CUST_DIA();
                fetchAvailableServices();
            }
        });
        // All three sort buttons share onSortBtnClick, which tells them apart by view id.
        vHolder.dep_time_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortBtnClick(view);
            }
        });
        vHolder.class_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortBtnClick(view);
            }
        });
        vHolder.price_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortBtnClick(view);
            }
        });
        // Both day buttons share onSortBtnimageClick. They do nothing while the current day lists
        // no services, because that method checks busServiceList first.
        vHolder.PreviousDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortBtnimageClick(view);
            }
        });
        vHolder.NextDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSortBtnimageClick(view);
            }
        });

        fetchAvailableServices();
    }

    /**
     * Replaces the adapter on every call. A null list gives an empty adapter; any other list is
     * held by the adapter itself. The anonymous subclass defines the tap: Divyang bookings go
     * through the verification popup, and all others go straight to seat selection.
     */
    public void setupListView(List<BusService> list) {
        searchResultAdapter = new SearchResultAdapter(AdvanceBookingSearchResultActivity.this, list) {
            @Override
            public void onItemClick(final BusService busService) {
                // Only the booking types "Divyang" and "Divyang with Helper", compared ignoring
                // case, need verification.
                if (searchParams.getDivyangBooking().equalsIgnoreCase("Divyang") ||
                        searchParams.getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    // The popup views are looked up afresh for each popup and stored in fields,
                    // because getValidDivyangId and getDivyangConcess write into them later from
                    // their callbacks.
                    View layout = inflater.inflate(R.layout.divyang_info, null);
                    div_id_text = layout.findViewById(R.id.div_id);
                    div_type_text = layout.findViewById(R.id.div_type);
                    div_birth_date = layout.findViewById(R.id.div_dob);
                    div_expiry_date = layout.findViewById(R.id.div_expired);
                    div_percentage = layout.findViewById(R.id.div_percent);
                    div_disability_type = layout.findViewById(R.id.div_disablity);
                    div_authority = layout.findViewById(R.id.div_authority);
                    div_cancel = layout.findViewById(R.id.div_cancel);
                    div_confirm = layout.findViewById(R.id.div_submit);
                    div_otp = layout.findViewById(R.id.div_otpNumber);
                    div_disability_type.setAdapter(adapter);
                    div_authority.setAdapter(adapter1);
                    // Android calls onItemSelected once when the spinner is first laid out, at
                    // position 0, and the placeholder test keeps that call from starting a lookup.
                    div_disability_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            divyang_disable_type = String.valueOf(parent.getItemAtPosition(position));
                            if (!divyang_disable_type.equalsIgnoreCase("--SELECT TYPE--")) {
                                // Disability ids are offset by 100 from the list position
                                disabilityId = String.valueOf(position+100);
                                // Picking a type is what triggers the server check of the id typed
                                // into div_id, so the id must be entered before the type is
                                // chosen. For example, position 5 sets disabilityId to "105" and
                                // then looks up the typed id.
                                getValidDivyangId(div_id_valid);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    div_authority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            divyang_auth = String.valueOf(parent.getItemAtPosition(position));
                            if (!divyang_auth.equalsIgnoreCase("--SELECT--")) {
                                // Nothing is fetched here. The value is copied into searchParams
                                // by the lookup response and again on confirm.
                                issueDistrictId = String.valueOf(position);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    // The fields start from the cached lookup values, which are blank after a
                    // cancel and null before any lookup.
                    div_type_text.setText(searchParams.getDivyangBooking());
                    div_birth_date.setText(dob);
                    div_expiry_date.setText(expired);
                    div_percentage.setText(percentage);
                    // Fixed width of 950 pixels with content height. The popup is focusable so
                    // that its text fields can take keyboard input.
                    popupWindow = new PopupWindow(layout, 950, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setFocusable(true);
                    popupWindow.update();
                    popupWindow.showAtLocation(vHolder.recyclerView, Gravity.CENTER, 0, 0);
                    div_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks run in order: an OTP is present, it matches the lookup
                            // response, both spinners are off their placeholders, and the birth
                            // and expiry dates are filled. A successful lookup is what fills those
                            // dates.
                            String div_otp_num = div_otp.getText().toString();
                            // A typed "1234" passes only when the last lookup returned "1234" in
                            // its OTP field. After a cancel, otp is empty and any non-blank entry
                            // fails.
                            if (div_otp_num == null || div_otp_num.trim().isEmpty()) {
                                Toast.makeText(AdvanceBookingSearchResultActivity.this, "Please enter the OTP", Toast.LENGTH_SHORT).show();
                            } else if (otp != null && div_otp_num.equalsIgnoreCase(otp)) {
                                if (!divyang_disable_type.equalsIgnoreCase("--SELECT TYPE--") &&
                                        !divyang_auth.equalsIgnoreCase("--SELECT--")) {

                                    if (!div_birth_date.getText().toString().equalsIgnoreCase("") &&
                                            !div_expiry_date.getText().toString().equalsIgnoreCase("")) {
                                        // The district and its id are copied again here, because
                                        // the authority may have changed after the lookup response
                                        // stored them.
                                        searchParams.setDivyangIssueDistrictId(issueDistrictId);
                                        searchParams.setDivyangIssueDistrict(divyang_auth);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("textlang", textlang);
                                        bundle.putSerializable("BUS_SERVICE", busService);
                                        bundle.putSerializable("SEARCH_PARAM", searchParams);
                                        Intent intent = new Intent(AdvanceBookingSearchResultActivity.this, SeatSelectionActivity.class);
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, SEAT_SELECTION_REQUEST);
                                    } else {
                                        Toast.makeText(AdvanceBookingSearchResultActivity.this, "Invalid divyang Id!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(AdvanceBookingSearchResultActivity.this, "Please select valid Disability Type / Authority Details", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(AdvanceBookingSearchResultActivity.this, "Invalid OTP", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    div_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel closes the popup and blanks the cached response, so the
                            // dates, percentage and OTP of this id are not reused for the next
                            // service tapped. divyang_auth, divyang_disable_type and the values
                            // already in searchParams are kept.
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
                            otp = "";
                        }
                    });
                } else {
                    // Non-Divyang bookings carry the same three extras to seat selection.
                    Bundle bundle = new Bundle();
                    bundle.putString("textlang", textlang);
                    bundle.putSerializable("BUS_SERVICE", busService);
                    bundle.putSerializable("SEARCH_PARAM", searchParams);
                    Intent intent = new Intent(AdvanceBookingSearchResultActivity.this, SeatSelectionActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, SEAT_SELECTION_REQUEST);
                }
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        vHolder.recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(vHolder.recyclerView.getContext(),
                layoutManager.getOrientation());
        // setupListView runs for every sort and day step, so the divider is added only on the
        // first call to keep dividers from stacking.
        if (vHolder.recyclerView.getItemDecorationCount() == 0) {
            vHolder.recyclerView.addItemDecoration(dividerItemDecoration);
        }
        vHolder.recyclerView.setAdapter(searchResultAdapter);
        searchResultAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights the pressed button, re-sorts busServiceList in place, then rebuilds the adapter
     * over it. With an empty list nothing changes, not even the highlight. The view must be a
     * Button, because its text colour is set through a cast.
     */
    public void onSortBtnClick(View view) {
        if (busServiceList != null && !busServiceList.isEmpty()) {
            vHolder.dep_time_btn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            vHolder.class_btn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            vHolder.price_btn.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            // The day buttons are cleared as well, so after a sort neither day button stays
            // marked.
            vHolder.PreviousDay.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            vHolder.NextDay.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            vHolder.dep_time_btn.setTextColor(getResources().getColor(R.color.black));

            vHolder.class_btn.setTextColor(getResources().getColor(R.color.black));
            vHolder.price_btn.setTextColor(getResources().getColor(R.color.black));
            view.setBackgroundColor(getResources().getColor(R.color.yellowlight));
            ((Button) view).setTextColor(getResources().getColor(R.color.white));
            int id = view.getId();
            // The view id selects the sort key. Any other id leaves the list and the adapter as
            // they were, apart from the colours above.
            if (id == R.id.dep_time_btn) {
                sortList(busServiceList, SORT_METHOD.DEP_TIME);
                setupListView(busServiceList);
            } else if (id == R.id.class_btn) {
                sortList(busServiceList, SORT_METHOD.CLASS);
                setupListView(busServiceList);
            } else if (id == R.id.price_btn) {
                sortList(busServiceList, SORT_METHOD.PRICE);
                setupListView(busServiceList);
            }
        }
    }

    /**
     * Marks the pressed day button, moves the current leg's date by one day, then rebinds the
     * list. When the step is allowed, the adapter has just been cleared and a fetch started, so
     * the rebind shows an empty list until results arrive; when the step is refused, the same
     * results are shown again.
     */
    public void onSortBtnimageClick(View view) {
        if (busServiceList != null && !busServiceList.isEmpty()) {

            vHolder.PreviousDay.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            vHolder.NextDay.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            view.setBackgroundColor(getResources().getColor(R.color.yellowlight));

            int id = view.getId();
            if (id == R.id.previousDay) {
                lastsearch();
                setupListView(busServiceList);
            } else if (id == R.id.nextDay) {
                nextsearch();
                setupListView(busServiceList);
            }
        }
    }

    /**
     * Sorts the given list in place with Collections.sort, which is stable, so equal keys keep
     * their earlier order. Null or empty lists are left alone.
     */
    public void sortList(List<BusService> busServices, SORT_METHOD sortMethod) {
        if (busServices != null && !busServices.isEmpty()) {
            if (sortMethod.equals(SORT_METHOD.DEP_TIME)) {
                // Departure times are parsed as "HH:mm" on each comparison. A time that fails to
                // parse compares equal to any other; "08:30" sorts before "14:05", but "--" ties
                // with both.
                Collections.sort(busServices, new Comparator<BusService>() {
                    @Override
                    public int compare(BusService o1, BusService o2) {
                        int x = 0;

                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            Date date1 = sdf.parse(o1.getDepartureTime());
                            Date date2 = sdf.parse(o2.getDepartureTime());

                            x = date1.compareTo(date2);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        return x;
                    }
                });
            } else if (sortMethod.equals(SORT_METHOD.CLASS)) {
                Collections.sort(busServices, new Comparator<BusService>() {
                    @Override
                    public int compare(final BusService object1, final BusService object2) {
                        // Negating compareTo gives descending text order of the class name, so a
                        // class starting with "S" comes before one starting with "E".
                        return -object1.getServiceClass().compareTo(object2.getServiceClass());
                    }
                });
            } else if (sortMethod.equals(SORT_METHOD.PRICE)) {
                Collections.sort(busServices, new Comparator<BusService>() {
                    @Override
                    public int compare(final BusService object1, final BusService object2) {
                        // Fares are compared as numbers, so "95" sorts before "120" even though it
                        // would follow it as text. A fare that is not a number makes parseDouble
                        // throw NumberFormatException out of the sort.
                        return Double.compare(Double.parseDouble(object1.getAdultFare()), Double.parseDouble(object2.getAdultFare()));
                    }
                });
            }
        }
    }

    /**
     * Searches the leg described by searchParams, replaces busServiceList with the services that
     * can still be booked, then shows them sorted by departure time. The boolean tells
     * SoapClientUtil whether an onward booking already exists.
     */
    public void fetchAvailableServices() {
        CustomisedProgressDialog.SHOW_CUST_DIA(this, "Searching Buses...");
        SoapClientUtil.getAvailableServiceDetails(searchParams, onwardBooking != null,
                new SoapClientUtil.GetAvailableServiceDetailsCallback() {

                    @Override
                    public void onSuccess(List<BusService> results) {
                        // An empty onward result ends the screen with RESULT_OK. An empty return
                        // result offers to continue with the onward booking alone. The code below
                        // still runs afterwards on the empty list.
                        if (results.size() == 0) {
                            if (onwardBooking == null) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                onEmptyResultForReturnJourney();
                            }
                        }
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        // Each search starts from an empty list, so results from an earlier date
                        // or leg never mix with the new ones.
                        busServiceList.clear();
                        String journeyDate;
                        String depTime;
                        Date selectedDate, selectedTime, currentDate, currentTime;
                        for (int i = 0; i < results.size(); i++) {
                            journeyDate = results.get(i).getJourneyDate();
                            depTime = results.get(i).getDepartureTime();
                            try {
                                // Journey dates arrive as "dd/MM/yyyy" and times as "HH:mm", the
                                // same text forms in which crntDate and crntTime were built.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                                selectedDate = dateFormat.parse(journeyDate);
                                selectedTime = timeFormat.parse(depTime);
                                currentDate = dateFormat.parse(crntDate);
                                currentTime = timeFormat.parse(crntTime);

                                // Any date other than the cut-off date is kept, earlier dates
                                // included; only services on the cut-off date are checked against
                                // the time. With a cut-off of 10:15, a 10:00 service that day is
                                // dropped and a 10:15 one is kept, because before() is strict.
                                if (selectedDate.compareTo(currentDate) > 0) {
                                    Log.i("app", "Date1 is after Date2");
                                    busServiceList.add(results.get(i));
                                } else if (selectedDate.compareTo(currentDate) < 0) {
                                    Log.i("app", "Date1 is before Date2");
                                    busServiceList.add(results.get(i));
                                } else if (selectedDate.compareTo(currentDate) == 0) {
                                    Log.i("app", "Date1 is equal to Date2");
                                    // Services departing today before the cut-off time are skipped
                                    if (selectedTime.before(currentTime)) {
                                        System.out.println("Today Date " + crntTime + " :" + depTime + " Rejected");
                                    } else {
                                        busServiceList.add(results.get(i));
                                    }
                                }
                            } catch (Exception e) {
                                // A service whose date or time fails to parse is skipped, and the
                                // remaining services are still processed.
                                e.printStackTrace();
                            }
                        }
                        // Sorting by departure also highlights that button and moves the adapter
                        // onto busServiceList. With no services left this call does nothing, so
                        // the notify below refreshes whatever list the adapter already holds.
                        onSortBtnClick(vHolder.dep_time_btn);
                        searchResultAdapter.notifyDataSetChanged();
                        vHolder.loadingLayout.setVisibility(View.GONE);
                        vHolder.recyclerView.setVisibility(View.VISIBLE);
                        showLoading(false);

                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure the list is shown again with whatever it already held, and
                        // the error appears as a toast; busServiceList is not touched.
                        vHolder.loadingLayout.setVisibility(View.GONE);
                        vHolder.recyclerView.setVisibility(View.VISIBLE);
                        showLoading(false);
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        ActivityUtil.showErrorToast(AdvanceBookingSearchResultActivity.this, e);
                    }
                });
    }

    public void showLoading(boolean shouldShow) {
        if (shouldShow) {
            vHolder.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            vHolder.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the header to the return leg by swapping origin and destination and labelling the
     * return date. It then empties the adapter, which also empties busServiceList once the two are
     * shared, and searches again. Because onwardBooking is set by then, the fetch searches the
     * return leg.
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

    /**
     * Handles only successful seat selections that carry extras. The first becomes the onward
     * booking: with no return date it goes straight to passenger entry, otherwise the screen
     * switches to the return leg. The second becomes the return booking, and both are passed on
     * together.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SEAT_SELECTION_REQUEST && resultCode == RESULT_OK && data != null &&
                data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            if (onwardBooking == null) {
                onwardBooking = new Booking();
                // Seat selection returns the chosen service, the selected seats and the seat-block
                // response under these keys. The onward leg runs from the search origin to the
                // destination on the onward date.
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
                // The return leg swaps origin and destination and uses the return date.
                returnBooking.setStartPlace(searchParams.getToLocation());
                returnBooking.setEndPlace(searchParams.getFromLocation());
                returnBooking.setJourneyDate(searchParams.getReturnDate());
                returnBooking.setAddBlockSeatsResponse((AddBlockSeatsResponse) bundle.getSerializable("ADD_BLOCK_SEATS_RESPONSE"));

                Bundle bundle1 = new Bundle();
                bundle1.putString("textlang", textlang);
                bundle1.putSerializable("BOOKING_ONWARD", onwardBooking);
                bundle1.putSerializable("BOOKING_RETURN", returnBooking);

                ActivityUtil.openNewActivity(this, PassengerInfoActivity.class, bundle1);
                // Returning here skips the return-date check below, which applies only after the
                // onward leg.
                return;
            }
            // A null return date means a one-way search, so the onward booking alone goes on to
            // passenger entry.
            if (searchParams.getReturnDate() == null) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("textlang", textlang);
                bundle1.putSerializable("BOOKING_ONWARD", onwardBooking);
                ActivityUtil.openNewActivity(this, PassengerInfoActivity.class, bundle1);
            } else {
                loadViewForReturnJourney();
            }
        }
    }

    /**
     * Acts only once the onward booking exists. The user can continue with the onward leg alone or
     * leave the screen, which drops that booking.
     */
    public void onEmptyResultForReturnJourney() {
        if (onwardBooking != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Bundle bundle = new Bundle();
                    bundle.putString("textlang", textlang);
                    bundle.putSerializable("BOOKING_ONWARD", onwardBooking);
                    ActivityUtil.openNewActivity(AdvanceBookingSearchResultActivity.this, PassengerInfoActivity.class, bundle);
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });

            builder.setMessage("There is no services available for your return journey. Do you want to proceed with onward or " +
                    "cancel the booking?");
            builder.setTitle("No services available");

            builder.show();
        }
    }

    /**
     * Once an onward booking exists, leaving would lose it, so back asks first and "No" keeps the
     * screen open. Before that, back simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (onwardBooking != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            builder.setNegativeButton("No", null);
            builder.setMessage("Going back will discard your booking. Do you want to continue?");
            builder.setTitle("ELRIMEX");

            builder.show();
        } else {
            finish();
        }
    }

    /**
     * Keys for sortList. onSortBtnClick maps each sort button's id to one of them.
     */
    public enum SORT_METHOD {
        DEP_TIME, CLASS, PRICE
    }

    /**
     * The names must match the month part of the text passed to mProcessDateForServer exactly,
     * case included, because Months.valueOf does the lookup.
     */
    private enum Months {
        Jan, Feb, Mar, Apr, May, Jun, Jul, Aug, Sep, Oct, Nov, Dec
    }


    /**
     * Moves the current leg's date back one day unless that day is already past. The onward leg
     * updates the header and refetches directly; the return leg goes through
     * loadViewForReturnJourney. On refusal the date text is rewritten unchanged and a snack bar
     * explains why.
     */
    public void lastsearch() {
        Date date = null;
        if (onwardBooking == null) {
            String oDate = searchParams.getOnWardDate().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
            try {
                date = sdf.parse(oDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mJourneyStartDate = new Date();

            mJourneyStartDate.setTime(date.getTime());

            // The check looks at the day before the journey. At 10:00 with the journey on
            // tomorrow's midnight, the day before is today's midnight, 10 hours ago, which
            // truncates to 0 and is allowed. With the journey today, the day before is yesterday,
            // giving -1, and the step is refused.
            if (mGetDaysDifferencePrevious(mCalculateDate(mJourneyStartDate, -1)) < 0) {
                // The toString text is replaced on the next line by the "dd/MM/yyyy" form, which
                // is what the search and later parsing use.
                searchParams.setOnWardDate(mJourneyStartDate.toString());
                String currentDate = mSmpDtFrmtCall.format(mJourneyStartDate);
                searchParams.setOnWardDate(currentDate);
                // No fetch is started on this path, so any custom dialog still open is closed
                // here.
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showSnackBar(vHolder.rootView, "Sorry you can not book a ticket in previous day");
            } else {
                mJourneyStartDate = mCalculateDate(mJourneyStartDate, -1);
                searchParams.setOnWardDate(mJourneyStartDate.toString());
                String currentDate = mSmpDtFrmtCall.format(mJourneyStartDate);
                searchParams.setOnWardDate(currentDate);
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
            // Return leg: the same rule applied to the return date, with mReturnStartDate as the
            // working value.
            String rDate = searchParams.getReturnDate().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
            try {
                date = sdf.parse(rDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mReturnStartDate = new Date();

            mReturnStartDate.setTime(date.getTime());

            if (mGetDaysDifferencePrevious(mCalculateDate(mReturnStartDate, -1)) < 0) {
                searchParams.setReturnDate(mReturnStartDate.toString());
                String currentDate = mSmpDtFrmtCall.format(mReturnStartDate);
                searchParams.setReturnDate(currentDate);
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showSnackBar(vHolder.rootView, "Sorry you can not book a ticket in previous day");
            } else {
                mReturnStartDate = mCalculateDate(mReturnStartDate, -1);
                searchParams.setReturnDate(mReturnStartDate.toString());
                String currentDate = mSmpDtFrmtCall.format(mReturnStartDate);
                searchParams.setReturnDate(currentDate);
                // The return leg reloads through loadViewForReturnJourney, which also sets the
                // header to the return route.
                loadViewForReturnJourney();
            }
        }
    }

    /**
     * Moves the current leg's date forward one day as long as the new date stays inside the 60-day
     * booking window. Otherwise it shows a snack bar and leaves the date as it was.
     */
    public void nextsearch() {
        Date date = null;
        if (onwardBooking == null) {
            String oDate = searchParams.getOnWardDate().toString();

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
            try {
                date = sdf.parse(oDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mJourneyStartDate = new Date();
            mJourneyStartDate.setTime(date.getTime());

            // Counts whole days from now to the next day, truncated. At 10:00 with the journey 59
            // days ahead, the next day is 59 days 14 hours away, counted as 59 and allowed; from
            // 60 days ahead the count is 60 and the step is refused.
            int daysDiff = mGetDaysDifferenceForward(mCalculateDate(mJourneyStartDate, +1));
            if (daysDiff < 60 && daysDiff >= 0) {
                mJourneyStartDate = mCalculateDate(mJourneyStartDate, +1);
                searchParams.setOnWardDate(mJourneyStartDate.toString());

                String currentDate = mSmpDtFrmtCall.format(mJourneyStartDate);
                searchParams.setOnWardDate(currentDate);
                vHolder.from.setText(searchParams.getFromLocation().getPlaceName());
                vHolder.fromId.setText(searchParams.getFromLocation().getPlaceCode());
                vHolder.date.setText(searchParams.getOnWardDate());
                vHolder.to.setText(searchParams.getToLocation().getPlaceName());
                vHolder.toId.setText(searchParams.getToLocation().getPlaceCode());

                searchResultAdapter.clear();
                searchResultAdapter.notifyDataSetChanged();
                fetchAvailableServices();
            } else {
                searchParams.setOnWardDate(mJourneyStartDate.toString());

                String currentDate = mSmpDtFrmtCall.format(mJourneyStartDate);
                searchParams.setOnWardDate(currentDate);
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showSnackBar(vHolder.rootView, "Sorry you can book a ticket only in advance of 60 days");

            }

        } else {
            String rDate = searchParams.getReturnDate().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
            try {
                date = sdf.parse(rDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mReturnStartDate = new Date();
            mReturnStartDate.setTime(date.getTime());

            // Return leg: the same 60-day rule, applied to the return date.
            int daysDiff = mGetDaysDifferenceForward(mCalculateDate(mReturnStartDate, +1));
            if (daysDiff < 60 && daysDiff >= 0) {
                mReturnStartDate = mCalculateDate(mReturnStartDate, +1);
                searchParams.setReturnDate(mReturnStartDate.toString());
                String currentDate = mSmpDtFrmtCall.format(mReturnStartDate);
                searchParams.setReturnDate(currentDate);
                loadViewForReturnJourney();

            } else {
                searchParams.setReturnDate(mReturnStartDate.toString());
                String currentDate = mSmpDtFrmtCall.format(mReturnStartDate);
                searchParams.setReturnDate(currentDate);
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showSnackBar(vHolder.rootView, "Sorry you can book a ticket only in advance of 60 days");

            }
        }

    }

    /**
     * Whole days from now until the given date. TimeUnit truncates the millisecond gap toward
     * zero, then the sign is flipped so that future dates are positive. A date less than a day in
     * the past gives 0, not -1.
     */
    private int mGetDaysDifferencePrevious(Date date) {
        Date d = new Date();
        long diff = d.getTime() - date.getTime();
        long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        return (int) diffDays * -1;
    }

    /**
     * Same calculation as mGetDaysDifferencePrevious. nextsearch uses this one for the upper bound
     * of the booking window.
     */
    private int mGetDaysDifferenceForward(Date date) {
        Date d = new Date();
        long diff = d.getTime() - date.getTime();
        long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        return (int) diffDays * -1;
    }

    /**
     * Shifts by whole calendar days with Calendar.add and keeps the time of day. For example, -1
     * on the first of a month gives the last day of the previous month.
     */
    private Date mCalculateDate(Date startDate, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    /**
     * Turns text such as "5 Mar YYYY" into "05/03/YYYY". As a side effect it stores the current
     * leg's working date in searchParams as epoch milliseconds, so a day step must have set
     * mJourneyStartDate or mReturnStartDate first.
     */
    private String mProcessDateForServer(String pDate) {
        String date = "";
        pDate = pDate.trim();

        // A one-digit day is padded, so "5" becomes "05". Day, month and year must be separated by
        // single spaces.
        date = pDate.split(" ")[0];
        if (date.length() < 2)
            date = "0" + date;

        // A month name outside the Months enum makes valueOf throw IllegalArgumentException.
        switch (Months.valueOf(pDate.split(" ")[1])) {
            case Jan:
                date = date + "/01/" + pDate.split(" ")[2];
                break;
            case Feb:
                date = date + "/02/" + pDate.split(" ")[2];
                break;
            case Mar:
                date = date + "/03/" + pDate.split(" ")[2];
                break;
            case Apr:
                date = date + "/04/" + pDate.split(" ")[2];
                break;
            case May:
                date = date + "/05/" + pDate.split(" ")[2];
                break;
            case Jun:
                date = date + "/06/" + pDate.split(" ")[2];
                break;
            case Jul:
                date = date + "/07/" + pDate.split(" ")[2];
                break;
            case Aug:
                date = date + "/08/" + pDate.split(" ")[2];
                break;
            case Sep:
                date = date + "/09/" + pDate.split(" ")[2];
                break;
            case Oct:
                date = date + "/10/" + pDate.split(" ")[2];
                break;
            case Nov:
                date = date + "/11/" + pDate.split(" ")[2];
                break;
            case Dec:
                date = date + "/12/" + pDate.split(" ")[2];
                break;
        }
        if (onwardBooking == null) {
            searchParams.setOnWardDate(String.valueOf(mJourneyStartDate.getTime()));
        } else {
            searchParams.setReturnDate(String.valueOf(mReturnStartDate.getTime()));
        }
        return date;
    }

    /**
     * Holds the list it is given rather than a copy, so the caller and the adapter see the same
     * changes; a null list gets a private empty one. Subclasses decide what a tap does through
     * onItemClick.
     */
    abstract static class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

        private List<BusService> busList;
        Context context;

        public SearchResultAdapter(Context mContext, List<BusService> busList) {
            this.busList = busList == null ? new ArrayList<BusService>() : busList;
            this.context = mContext;
        }

        public abstract void onItemClick(BusService busService);

        @Override
        public SearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.advance_booking_list_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final BusService busService = busList.get(position);
            // The position is stored in the tag when the row is bound and looked up in the list
            // when it is tapped, so a tap opens whatever sits at that position at click time.
            holder.container.setTag(position);
            holder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Integer integer = (Integer) v.getTag();
                    onItemClick(busList.get(integer));
                }

            });
            holder.booking_class.setText(busService.getServiceClass());
            // Departure times come as "HH:mm", so appending ":00" shows seconds, for example
            // "10:15:00".
            holder.departure_time.setText(busService.getDepartureTime() + ":00");
            holder.price.setText("INR " + busService.getAdultFare());
            holder.bus_route.setText(busService.getOrigin() + " - " + busService.getDestination());
            holder.arrival_time.setText(busService.getArrivalTime());
            holder.tripco.setText(busService.getTripCode());
            holder.journey_hours.setText(busService.getJourneyHours() + "hrs");
            holder.via_places.setText("Via Places  : " + busService.getViaPlaces());

            // The seat count is compared as text. Exactly "0" shows FULL in red; anything else
            // shows the count in green.
            if (busService.getNoOfSeats().equalsIgnoreCase("0")) {
                holder.seat_avail.setTextColor(Color.parseColor("#ff3333"));
                holder.seat_avail.setText("FULL");
            } else {
                holder.seat_avail.setTextColor(Color.parseColor("#00B700"));
                holder.seat_avail.setText(busService.getNoOfSeats() + " seats");
            }

        }

        /**
         * Empties the held list itself, which is busServiceList once setupListView has been given
         * it.
         */
        public void clear() {
            busList.clear();
            notifyDataSetChanged();
        }

        public void addAll(List<BusService> results) {
            busList.addAll(results);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return busList.size();
        }

        /**
         * Looks up each row's views once per inflated row, so binding only has to set text.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView booking_class, bus_route, journey_hours, actual_price, arrival_time, seat_avail,
                    departure_time, price, tripco, via_places;
            public View container;

            ViewHolder(View itemView) {
                super(itemView);
                this.container = itemView;
                booking_class = (TextView) itemView.findViewById(R.id.booking_class);
                bus_route = (TextView) itemView.findViewById(R.id.bus_route);
                journey_hours = (TextView) itemView.findViewById(R.id.journey_hours);
                arrival_time = (TextView) itemView.findViewById(R.id.arrival_time);
                seat_avail = (TextView) itemView.findViewById(R.id.no_seats);
                departure_time = (TextView) itemView.findViewById(R.id.departure_time);
                price = (TextView) itemView.findViewById(R.id.price);
                tripco = (TextView) itemView.findViewById(R.id.tripcode);
                actual_price = (TextView) itemView.findViewById(R.id.actual_price);
                via_places = (TextView) itemView.findViewById(R.id.via_places);

            }
        }
    }

    /**
     * Collects the activity's views once. As an inner class it reads textlang from the activity,
     * so textlang must be non-null when this is built.
     */
    public class ActivityViewHolder {
        View rootView;
        TextView from;
        TextView fromId;
        TextView to;
        TextView toId;
        TextView date;

        TextView header_text;

        SwipeRefreshLayout swipeContainer;
        View loadingLayout;
        RecyclerView recyclerView;
        Button dep_time_btn;
        Button class_btn;
        Button price_btn;
        ImageButton PreviousDay;
        ImageButton NextDay;

        ActivityViewHolder(Activity activity) {
            rootView = activity.findViewById(R.id.rootView);
            from = (TextView) activity.findViewById(R.id.from);
            fromId = (TextView) activity.findViewById(R.id.fromId);
            to = (TextView) activity.findViewById(R.id.to);
            toId = (TextView) activity.findViewById(R.id.toId);
            date = (TextView) activity.findViewById(R.id.date);

            swipeContainer = (SwipeRefreshLayout) activity.findViewById(R.id.swipeContainer);
            loadingLayout = (View) activity.findViewById(R.id.search_results_loading);
            recyclerView = (RecyclerView) activity.findViewById(R.id.search_results_recycler_view);
            dep_time_btn = (Button) activity.findViewById(R.id.dep_time_btn);
            class_btn = (Button) activity.findViewById(R.id.class_btn);
            price_btn = (Button) activity.findViewById(R.id.price_btn);
            PreviousDay = (ImageButton) activity.findViewById(R.id.previousDay);
            NextDay = (ImageButton) activity.findViewById(R.id.nextDay);
            // For Gujarati, the three sort buttons take their labels from string resources. Every
            // other language keeps the labels from the layout.
            if (textlang.equalsIgnoreCase("gujarati")) {

                dep_time_btn.setText(R.string.serv_dep_time);
                class_btn.setText(R.string.serv_class);
                price_btn.setText(R.string.serv_price);
            }
        }
    }

    /**
     * Always shows a fresh non-cancellable dialog, dismissing any earlier one first. Any exception
     * while showing it is caught and dropped.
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
     * Dismisses only a dialog that is currently showing, so calling it twice, or before any dialog
     * was shown, does nothing.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Sends the id typed into the popup to the Divyang endpoint. On a found record it fills the
     * popup and searchParams from the response, then looks up the concession for the chosen type.
     */
    public void getValidDivyangId(String id) {
        String div_id_text = this.div_id_text.getText().toString();
        if (!isFinishing()) {
            CustomisedProgressDialog.SHOW_CUST_DIA(this, "processing...");
        }
        String url1 = AppConstants.getBaseUrl() + "/booking/manageDivyangApi.do?DivyangId=" + div_id_text;
        // A new queue is created for each lookup and stopped in whichever callback runs, so it
        // lives for a single request.
        final RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        String strResp = response.toString();
                        CustomisedProgressDialog.STOP_CUST_DIA();
                        // Response is a '$'-separated record; a leading 'F' marks a found id
                        String[] resp = strResp.split("\\$");
                        // Fields are read by position: 0 status, 1 name, 2 address, 3 id, 4
                        // gender, 5 birth date, 7 place, 8 type, 9 percentage, 10 expiry, 13
                        // mobile, 14 count, 15 OTP. A found record needs at least 16 fields or
                        // these reads throw, and an empty body makes charAt(0) throw.
                        if (strResp.charAt(0) == 'F') {
                            status = resp[0];
                            divName = resp[1];
                            address1 = resp[2];
                            div_id = resp[3];
                            gender = resp[4];
                            dob = resp[5];
                            place = resp[7];
                            type = resp[8];
                            percentage = resp[9];
                            expired = resp[10];
                            mobile = resp[13];
                            count = resp[14];
                            otp = resp[15];

                            // The name, gender, birth date and mobile from the response go into
                            // searchParams, which travels with the chosen service to seat
                            // selection.
                            searchParams.setDivyangName(divName);
                            searchParams.setDivyangGender(gender);
                            searchParams.setDivyangDob(dob);
                            searchParams.setDivyangMobile(mobile);
                            System.out.println("DivResponse:" + status + "|" + divName + "|" + address1 + "|" + address2 + "|" + address3 + "|" + address4
                                    + "|" + div_id + "|" + gender + "|" + dob + "|"
                                    + place + "|" + type + "|" + percentage + "|" + expired + "|" + mobile + "|" + count);

                            div_birth_date.setText(dob);
                            div_expiry_date.setText(expired);
                            div_percentage.setText(percentage);
                            // The stored id is the one that was typed. The district, type and ids
                            // are whatever the spinners hold when the response arrives; confirm
                            // copies the district again.
                            searchParams.setDivyangId(div_id_text);
                            searchParams.setDivyangIssueDistrict(divyang_auth);
                            searchParams.setDivyangIssueDistrictId(issueDistrictId);
                            searchParams.setDivyangDisablityType(divyang_disable_type);
                            searchParams.setDivyangDisablityID(disabilityId);
                            searchParams.setDivyangPercentage(percentage);
                            // The concession lookup overwrites the disabilityId and percentage
                            // just stored from the spinner and the response.
                            getDivyangConcess(divyang_disable_type.trim());
                        } else {
                            Toast.makeText(AdvanceBookingSearchResultActivity.this, "Invalid divyang Id!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                Log.e("VOLLEY", error.toString());
                System.out.println("DivResponse:" + error.toString());
                CustomisedProgressDialog.STOP_CUST_DIA();
            }
        });
        queue.add(stringRequest);
    }

    /**
     * Queries the local database for rows matching the disability type text and copies each row's
     * id, concession percentage and helper id into the popup and searchParams; with several rows
     * the last one wins. When no row matches, a toast appears and the earlier values stay.
     */
    public void getDivyangConcess(String value) {
        Elrimex_local_db elrimex_local_db = Elrimex_local_db.GET_DB_Instance(this);
        Cursor cursor = elrimex_local_db.getDivyangIds(value);
        if (cursor.getCount() == 0) {
            Toast.makeText(this, "Data Not Found!", Toast.LENGTH_SHORT).show();

        } else {

            while (cursor.moveToNext()) {
                disabilityId = String.valueOf(cursor.getInt(cursor.getColumnIndex("_DCD_ID")));
                // _DCD_DA_ID is read as text and parsed, so it must hold an integer. Its value is
                // stored as the helper ids in searchParams.
                int discPerct = Integer.parseInt(cursor.getString(cursor.getColumnIndex("_DCD_DA_ID")));
                percentage = cursor.getString(cursor.getColumnIndex("_DCD_DA_CONCESS"));
                div_percentage.setText(percentage);
                searchParams.setDivyangPercentage(percentage);
                searchParams.setDivyangDisablityID(disabilityId);

                searchParams.setDivyangWithHelperIds(String.valueOf(discPerct));
            }
        }
        // The close sits after the if, so the cursor is closed on both branches.
        cursor.close();
    }
}
