/*
 * Runs a timetable search screen where the user picks a start and end place from autocomplete
 * fields, chooses an Advance or Local trip and, for Advance, a journey date, then opens a results
 * activity. Setup starts two asynchronous SOAP requests, one for the latest bookable advance date
 * and one for the place list, and the flags maxDateFetched and addressListFetched record which
 * have succeeded. The loading view is lifted on success only once both flags are set, while either
 * failure lifts it at once and shows a tappable retry text. On search the typed names are matched
 * against the fetched places, and the matches are copied into both SearchParams and
 * SearchParamsCurrent, which travel together in the bundle. A RESULT_OK from the results activity
 * is read as "no service" and shown as a toast.
 */
package com.elrimex.mobileweb.ui.activities.time_table;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Place;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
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

public class Timetable_Search extends BaseNavigationDrawerActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Fragment tag passed to the date picker's show call.
     */
    private static final String FRAG_TAG_DATE_PICKER = "FRAG_TAG_DATE_PICKER";
    /**
     * Request code used for both result activities; onActivityResult only reacts when this code
     * comes back.
     */
    public static int REQUEST_NO_SERVICE_AVAILABLE=1;

    TextView adv_btn,local_btn;
    View adv_view,local_view;
    Spinner  service_type,service_time;
    RadioButton local,advance;
    CalendarDatePickerDialogFragment calendarDialog ;


    RadioGroup radio;

    private String textlang;
  /**
   * Entries for the service_type spinner, built in onCreate; "All" is first, so it is the initial
   * selection.
   */
  String [] Service_class={"All","Express","Gurjarnagri","Sleeper","Ac Sleeper","Volvo","Volvo Sleeper","Metro Link Service"};
  /**
   * Starts as "Advance" to match the initially visible date field; goToResultActivity treats only
   * "Local" (any case) specially and sends every other value to TimeTableServices.
   */
  private String trip="Advance";
  private String serv_class;

  /**
   * Kept in step with searchParams: places are written to both, and both are sent to the next
   * activity.
   */
  SearchParamsCurrent searchParamsCurrent;

   SearchParams searchParams;

  ViewHolder holder;
  /**
   * startDate holds the last journey date picked in onDatePicked and feeds the picker's lower
   * bound in openDatePickerDialog.
   */
  MonthAdapter.CalendarDay startDate, endDate;

  String [] Time={"Any"};

  /**
   * locationList and locationListNames are parallel: name i is the place name of place i, rebuilt
   * together when the place list arrives.
   */
  List<Place> locationList;
  List<String> locationListNames;
  /**
   * Stays null until the max-date request succeeds; it is then the picker's upper bound.
   */
  MonthAdapter.CalendarDay maxDateForAdvResvBooking;
  /**
   * One flag per startup request; showLoading and both success callbacks read them to decide when
   * the form may be shown.
   */
  boolean maxDateFetched, addressListFetched;

  private SwipeRefreshLayout swipeContainer;

  /**
   * Gives the lists and flags their starting state before onCreate runs, so adapters built in
   * setupViews start over empty lists.
   */
  public Timetable_Search() {
    locationList = new ArrayList<>();
    locationListNames = new ArrayList<>();
    maxDateForAdvResvBooking = null;
    maxDateFetched = false;
    addressListFetched = false;
  }


  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_timetable__search);



      Intent intent = getIntent();
      Bundle extras = intent.getExtras();
      assert extras != null;
      // textlang must be read before setupViews, because ViewHolder compares it with "gujarati"
      // and a null here would throw there.
      textlang = extras.getString("textlang");


      service_type = findViewById(R.id.serv_cls);

        radio=findViewById(R.id.radio);

        local=findViewById(R.id.local_trip);
        advance=findViewById(R.id.advance_trip);

        local_btn=findViewById(R.id.local_txt);
        adv_btn=findViewById(R.id.advance_txt);

        // setupViews also starts fetchServerData, so the network requests begin before the service
        // spinner gets its adapter.
        setupViews();


        ArrayAdapter adapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,Service_class);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        service_type.setAdapter(adapter);


    }

  public void setupViews(){

      // The holder is created first because every listener and default value below reads its
      // views.
      holder = new ViewHolder(this);


      // Advance mode shows the date field and moves the highlight shape and dark text onto this
      // tab.
      adv_btn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              trip = "Advance";
              holder.journey_date.setVisibility(View.VISIBLE);
              adv_btn.setBackgroundResource(R.drawable.btn_shape);
              adv_btn.setTextColor(Color.parseColor("#000000"));
              local_btn.setBackground(null);
              local_btn.setTextColor(Color.parseColor("#ffffff"));
          }
      });

      // Local mode hides the date field; the date already stored in the params is left as it was.
      local_btn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              trip = "Local";
              holder.journey_date.setVisibility(View.GONE);

              local_btn.setBackgroundResource(R.drawable.btn_shape);
              local_btn.setTextColor(Color.parseColor("#000000"));
              adv_btn.setBackground(null);
              adv_btn.setTextColor(Color.parseColor("#ffffff"));

          }
      });




      searchParams = new SearchParams();

      searchParamsCurrent = new SearchParamsCurrent();

      searchParams.setTextlanguage(textlang);

      searchParamsCurrent.setCrntlanguage(textlang);



      // position indexes the adapter's names, which match locationList by index because both come
      // from the same fetch; goToResultActivity resolves places again by name anyway.
      holder.to_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              String toLocation = holder.to_location.getText().toString();
              searchParams.setToLocation(locationList.get(position));
              searchParamsCurrent.setToLocation(locationList.get(position));
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {

          }
      });

      // This first adapter wraps the still-empty name list; the place-list callback replaces it,
      // and only that callback gives to_location an adapter.
      ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
              android.R.layout.simple_dropdown_item_1line, locationListNames);
      holder.from_location.setAdapter(adapter);

      holder.from_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
              String from_location = holder.from_location.getText().toString();
              searchParams.setFromLocation(locationList.get(position));
              searchParamsCurrent.setFromLocation(locationList.get(position));

          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {

          }
      });


      // dd and MM are zero-padded, so the seventh day of month nine becomes "07" and "09", the
      // same form onDatePicked produces.
      Calendar now = Calendar.getInstance();
      SimpleDateFormat sdfMonth = new SimpleDateFormat("MM", Locale.getDefault());
      SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy", Locale.getDefault());
      SimpleDateFormat sdfDay = new SimpleDateFormat("dd", Locale.getDefault());
      int year = Integer.valueOf(sdfYear.format(now.getTime()));
      String month = String.valueOf(sdfMonth.format(now.getTime()));
      String day = String.valueOf(sdfDay.format(now.getTime()));


      // Today's date is the default, so the date check in goToResultActivity passes unless the
      // field is cleared.
      holder.journey_date.setText(day + "/" + month + "/" + year);
      searchParams.setOnWardDate(day + "/" + month + "/" + year);
      searchParamsCurrent.setOnWardDate(day + "/" + month + "/" + year);

      holder.journey_date.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              openDatePickerDialog(v);
          }
      });


      holder.search_btn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              // The keyboard is hidden for all three inputs before validation, so snackbars are
              // not covered by it.
              InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
              imm.hideSoftInputFromWindow(holder.from_location.getWindowToken(), 0);
              imm.hideSoftInputFromWindow(holder.to_location.getWindowToken(), 0);
              imm.hideSoftInputFromWindow(holder.journey_date.getWindowToken(), 0);

              goToResultActivity();
          }
      });

      // Only the field texts are swapped; the params are not touched here, because
      // goToResultActivity looks the places up again from the texts.
      holder.swap.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

              String from_location = holder.from_location.getText().toString();
              String to_location = holder.to_location.getText().toString();

              // matches("") is true only for an empty string, so a field holding just spaces still
              // counts as filled.
              if (from_location.matches("") || to_location.matches("")) {
                  Toast.makeText(Timetable_Search.this, "Please Enter valid place", Toast.LENGTH_SHORT).show();
              } else {
                  holder.from_location.setText(to_location);
                  holder.to_location.setText(from_location);
                  holder.to_location.clearFocus();
                  holder.from_location.clearFocus();
              }
          }
      });

      // The no-internet text is the retry control and reruns both requests.
      holder.no_internet_text.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              fetchServerData();
          }
      });

      fetchServerData();

  }

  /**
   * Validates in order (both texts present, each resolved to a known place, date present), shows a
   * snackbar and returns at the first failure, then stores the places in both param objects and
   * opens the screen for the current trip mode.
   */
  public void goToResultActivity() {

    if (!TextUtils.isEmpty(holder.from_location.getText().toString()) &&
            !TextUtils.isEmpty(holder.to_location.getText().toString())) {

      Place fromLocation = null, toLocation = null;
      // Matching is exact and case-sensitive on the full name; the loop never breaks, so with
      // duplicate names the last matching place wins, and start and end may resolve to the same
      // place.
      for (Place place : locationList) {
        if (place.getPlaceName().equals(
                holder.from_location.getText().toString())) {
          fromLocation = place;
        }
        if (place.getPlaceName().equals(
                holder.to_location.getText().toString())) {
          toLocation = place;
        }
      }

      if (fromLocation == null) {
        ActivityUtil.showSnackBar(holder.container, "Please select a valid start place");
        return;
      }
      if (toLocation == null) {
        ActivityUtil.showSnackBar(holder.container, "Please select a valid end place");
        return;
      }

      if (TextUtils.isEmpty(holder.journey_date.getText().toString())) {
        ActivityUtil.showSnackBar(holder.container, "Please select valid date");
        return;
      }

      // Setting Params
      searchParams.setFromLocation(fromLocation);
      searchParams.setToLocation(toLocation);
      searchParamsCurrent.setFromLocation(fromLocation);
      searchParamsCurrent.setToLocation(toLocation);

      // Both branches build the same bundle and differ only in the target activity.
      if(trip.equalsIgnoreCase("Local")){

        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        bundle.putSerializable("SEARCH_PARAM", searchParams);
        bundle.putSerializable("SEARCH_PARAM_ONROUTE", searchParamsCurrent);
        ActivityUtil.openNewActivityForResult(Timetable_Search.this, Local_Trip_time_table.class, bundle, REQUEST_NO_SERVICE_AVAILABLE);
      }else{

        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        bundle.putSerializable("SEARCH_PARAM", searchParams);
        bundle.putSerializable("SEARCH_PARAM_ONROUTE", searchParamsCurrent);
        ActivityUtil.openNewActivityForResult(Timetable_Search.this, TimeTableServices.class, bundle,REQUEST_NO_SERVICE_AVAILABLE);
      }


    } else {
      ActivityUtil.showSnackBar(holder.container, "Please select a location");
    }
  }


  /**
   * Opens at most one picker at a time; the range runs from minDate to maxDate, and the picker
   * starts on minDate.
   */
  public void openDatePickerDialog(View v) {
    if (calendarDialog != null && calendarDialog.isVisible()) {
      return;
    }

    MonthAdapter.CalendarDay minDate, maxDate;

    Date currentDate = new Date(System.currentTimeMillis());

    minDate = new MonthAdapter.CalendarDay();
    // The no-arg CalendarDay is the lower bound unless the clicked view is not onward_date and a
    // date was already picked, in which case that earlier pick becomes the minimum.
    if (v.getId() != R.id.onward_date && startDate != null) minDate = startDate;

    // Before the max-date request succeeds this bound is null.
    maxDate = maxDateForAdvResvBooking;
    if (v.getId() == R.id.onward_date && endDate != null) maxDate = endDate;

    Calendar calendar = Calendar.getInstance();
    // The preselected day is taken from minDate, so the picker opens on the lower bound, not on
    // the date currently in the field.
    calendar.setTimeInMillis(minDate.getDateInMillis());
    calendarDialog = new CalendarDatePickerDialogFragment()
            .setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {
              @Override
              public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
                // The clicked view is passed through so onDatePicked can tell which field to
                // update.
                onDatePicked(v, year, monthOfYear, dayOfMonth);
              }
            })
            .setFirstDayOfWeek(Calendar.SUNDAY)
            .setPreselectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
            .setDateRange(minDate, maxDate)
            .setDoneText("Select")
            .setCancelText("Cancel")
            .setThemeDark();
    calendarDialog.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
  }

  /**
   * monthOfYear is zero-based, so it is shifted by one and both parts are zero-padded; for example
   * monthOfYear 0 and dayOfMonth 5 give "05/01/" followed by the year. Only the journey_date view
   * updates the field, searchParams and startDate.
   */
  public void onDatePicked(View v, int year, int monthOfYear, int dayOfMonth) {

    Calendar selectedDate = Calendar.getInstance();
    selectedDate.set(year, monthOfYear, dayOfMonth);

    String newDay = (dayOfMonth < 10) ? "0" + dayOfMonth : "" + dayOfMonth;
    String newMonth = ((monthOfYear + 1) < 10) ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);

    if (v.getId() == R.id.journey_date) {
      holder.journey_date.setText(newDay + "/" + newMonth + "/" + year);
      searchParams.setOnWardDate(newDay + "/" + newMonth + "/" + year);
      startDate = new MonthAdapter.CalendarDay();
      startDate.setDay(year, monthOfYear, dayOfMonth);
    }
  }

  /**
   * Both requests run at once and may finish in either order; whichever success comes second finds
   * both flags set and lifts the loading view. The flags are never cleared, so a retry after one
   * request succeeded keeps that result counted.
   */
  public void fetchServerData(){
    showLoading(true);
    CustomisedProgressDialog.SHOW_CUST_DIA(Timetable_Search.this, "Loading Please wait...");
    SoapClientUtil.getMaxValidDateForAdvResvBooking(new SoapClientUtil.GetMaxValidDateForAdvResvBookingCallback() {
      @Override
      public void onSuccess(int year, int month, int day) {
        maxDateFetched = true;
        maxDateForAdvResvBooking = new MonthAdapter.CalendarDay();
        maxDateForAdvResvBooking.setDay(year, month, day);

        if (maxDateFetched && addressListFetched) {
          showLoading(false);
          CustomisedProgressDialog.STOP_CUST_DIA();
        }
      }

      @Override
      public void onError(Exception e) {
        showLoading(false);
        holder.no_internet_text.setVisibility(View.VISIBLE);
        CustomisedProgressDialog.STOP_CUST_DIA();
        ActivityUtil.showNoNetworkToast(Timetable_Search.this);
      }
    });

    // The retry text is hidden only after the first request has started; that request's error
    // handler may show it again.
    holder.no_internet_text.setVisibility(View.GONE);
    SoapClientUtil.fetchAddressListAsync(new SoapClientUtil.AddressListCallback() {
      @Override
      public void onSuccess(List<Place> result) {
        // The whole list is replaced and its names rebuilt in the same order, keeping the index
        // match the item listeners rely on.
        locationList = result;

        locationListNames = new ArrayList<>();
        for (Place place : locationList) {
          locationListNames.add(place.getPlaceName());
        }
        // Each field gets its own adapter over the same name list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(Timetable_Search.this,
                android.R.layout.simple_dropdown_item_1line, locationListNames);
        holder.from_location.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter = new ArrayAdapter<>(Timetable_Search.this,
                android.R.layout.simple_dropdown_item_1line, locationListNames);
        holder.to_location.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        addressListFetched = true;

        if (maxDateFetched && addressListFetched) {
          showLoading(false);
          CustomisedProgressDialog.STOP_CUST_DIA();
        }

      }

      @Override
      public void onError(Exception e) {
        showLoading(false);
        holder.no_internet_text.setVisibility(View.VISIBLE);
        CustomisedProgressDialog.STOP_CUST_DIA();
        ActivityUtil.showNoNetworkToast(Timetable_Search.this);
      }
    });
  }

  /**
   * The results activity reports "no service" by returning RESULT_OK with this request code; other
   * codes and results are ignored.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == REQUEST_NO_SERVICE_AVAILABLE) {
      if (resultCode == RESULT_OK) {
        ActivityUtil.showToast(Timetable_Search.this, "Sorry, no bus service is available for your selection");
      }
    }
  }

  /**
   * Toggles only the loading layout and leaves the search form as it is.
   */
  public void showLoadingView(boolean show) {
    if (show) holder.loadingLayout.setVisibility(View.VISIBLE);
    else holder.loadingLayout.setVisibility(View.GONE);
  }

  /**
   * Showing hides the form only while a request is still pending; hiding always brings the form
   * back.
   */
  public void showLoading(boolean show) {
    if (show) {
      holder.loadingLayout.setVisibility(View.VISIBLE);
      if (!addressListFetched || !maxDateFetched) holder.search_layout.setVisibility(View.GONE);
    } else {
      holder.loadingLayout.setVisibility(View.GONE);
      holder.search_layout.setVisibility(View.VISIBLE);

    }

  }

  /**
   * Required by the AdapterView.OnItemSelectedListener interface; the body is empty.
   */
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

  }

  /**
   * Looks up the screen's views once and, for Gujarati, swaps hints and labels to the localized
   * strings; it reads the outer textlang, so it needs textlang to be set first.
   */
  private class ViewHolder {
    AutoCompleteTextView from_location;
    AutoCompleteTextView to_location;
    ImageView swap;

    Button one_way_btn, round_trip_btn;
    Button search_btn;
    EditText journey_date, childrenCount;
    Spinner num_of_passengers;
    TextView no_internet_text;

    TextView timetable_title;

    View container;
    View loading_layout, search_layout, loadingLayout;

    ProgressBar loading_progressbar;

    ViewHolder(Activity activity) {
      container = activity.findViewById(R.id.container);

      from_location = activity.findViewById(R.id.from_location);
      from_location.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

      to_location = activity.findViewById(R.id.to_location);
      to_location.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);


      swap = activity.findViewById(R.id.swap);
      search_btn = activity.findViewById(R.id.search_btn);
      journey_date = activity.findViewById(R.id.journey_date);
      no_internet_text = activity.findViewById(R.id.no_internet_text);
      timetable_title = activity.findViewById(R.id.time_table_title);
      loading_layout = activity.findViewById(R.id.loading_layout);
      search_layout = activity.findViewById(R.id.search_layout);
      loadingLayout = activity.findViewById(R.id.loading_layout);

      loadingLayout = activity.findViewById(R.id.loading_layout);

      // The comparison ignores case; any other value keeps the layout's default texts.
      if (textlang.equalsIgnoreCase("gujarati")) {
        from_location.setHint(R.string.bk_from_place);
        to_location.setHint(R.string.bk_to_place);
        search_btn.setText(R.string.bk_search);
        timetable_title.setText(R.string.gTime_Table);
      }
    }
  }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Timetable_Search.this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        intent.putExtras(bundle);
        startActivity(intent);
    }




}
