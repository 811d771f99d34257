/*
 * Runs the current-booking search form: it loads the latest date allowed for advance booking and
 * the list of places from the SOAP service, checks the passenger counts and places the user
 * enters, and opens the search result screen. fetchServerData starts both requests at once. Each
 * success callback sets its own flag (maxDateFetched or addressListFetched), and only the callback
 * that completes second hides the loading view and the progress dialog. setupViews wires the
 * listeners and starts the first fetch. A swipe-to-refresh gesture repeats the fetch.
 * goToResultActivity fills the shared SearchParamsCurrent and passes it on with the language under
 * the keys "SEARCH_PARAM" and "textlang".
 */
package com.elrimex.mobileweb.ui.activities.current_booking_native;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Place;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class CurrentBookingHomeActivity extends BaseNavigationDrawerActivity {
    /**
     * Request code given to openNewActivityForResult when the search result screen is opened.
     */
    public static int REQUEST_NO_SERVICE_AVAILABLE=1;
    private static final String FRAG_TAG_DATE_PICKER = "FRAG_TAG_DATE_PICKER";

    /**
     * Index-aligned with locationListNames: position i in a dropdown is used to index this list.
     * Both lists are replaced whenever the address fetch succeeds.
     */
    List<Place> locationList = new ArrayList<>();
    List<String> locationListNames=new ArrayList<>();
    CalendarDatePickerDialogFragment calendarDialog;
    ViewHolder holder;
    SearchParamsCurrent searchParams ;
    MonthAdapter.CalendarDay endDate;
    MonthAdapter.CalendarDay startDate;

    /**
     * Filled in by the max-date callback; the flags below track which of the two requests has
     * finished in the current round.
     */
    MonthAdapter.CalendarDay maxDateForAdvResvBooking=null;
    boolean maxDateFetched=false;
    boolean addressListFetched=false;
    String textlang;
    private SwipeRefreshLayout swipeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.current_booking_home);
        Bundle bundle = getIntent().getExtras();
        // The language string read here drives the Gujarati labels in ViewHolder and is forwarded
        // to every screen opened from here.
        textlang = bundle.getString("textlang");
        setupViews();
    }

    /**
     * ViewHolder must be built after setContentViewDrawer, because it looks up views in that
     * layout, and after textlang is set, because its constructor reads it.
     */
    public void setupViews()
    {

        holder = new ViewHolder(this);
        searchParams = new SearchParamsCurrent();
        searchParams.setCrntlanguage(textlang);

        holder.to_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                CharSequence msg=holder.to_location.getText().toString();
                // Reads locationList by the dropdown position, which is correct only while the
                // adapter's names follow the same order as locationList.
                searchParams.setToLocation(locationList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // This first adapter wraps the empty names list. The fetch replaces it, because assigning
        // a new list to locationListNames does not change the list this adapter already holds.
        ArrayAdapter<String>serviceDetailsAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, locationListNames);
        holder.from_location.setAdapter(serviceDetailsAdapter);

        holder.from_location.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                CharSequence msg=holder.from_location.getText().toString();
                searchParams.setFromLocation(locationList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner straight away; progress for the refetch is shown by the
                // loading layout and the custom dialog instead.
                swipeContainer.setRefreshing(false);
                fetchServerData();
                maxDateFetched=false;
                addressListFetched=false;

            }
        });

        holder.swap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CharSequence t1 = holder.from_location.getText();
                CharSequence t2 = holder.to_location.getText();


                String text1=t1.toString();
                String text2=t2.toString();

                // matches("") is true only for an empty string, so a swap needs both fields
                // non-empty; text made only of spaces still passes.
                if(text1.matches("") || text2.matches("")){
                    Toast.makeText(CurrentBookingHomeActivity.this,"Please Enter valid place",Toast.LENGTH_SHORT).show();
                }
                else
                {
                holder.from_location.setText(text2);
                holder.to_location.setText(text1);

                holder.to_location.clearFocus();
                holder.from_location.clearFocus();

            }
            }
        });



        holder.search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToResultActivity();
            }
        });

       fetchServerData();
    }


    /**
     * Checks run in order and stop at the first failure: empty counts, empty places, names not
     * found in locationList, then the counted totals. Only after all of them pass does it open the
     * result screen.
     */
    public void  goToResultActivity(){

            // Both count fields empty gives the zero-passengers message, and an empty adult field
            // alone gives the adult message. A field typed as "0" passes here and is caught by the
            // numeric checks further down.
            if(TextUtils.isEmpty(holder.adultCount.getText().toString()) && TextUtils.isEmpty(holder.childrenCount.getText().toString())){
                    ActivityUtil.showSnackBar(holder.container, "No. of passengers can not be zero");
                    return;
            }

        if(TextUtils.isEmpty(holder.adultCount.getText().toString())){
                ActivityUtil.showSnackBar(holder.container, "No. of Adult passengers can not be zero");
                return;
         }

        if(TextUtils.isEmpty(holder.from_location.getText().toString())||TextUtils.isEmpty(holder.to_location.getText().toString())){
            ActivityUtil.showSnackBar(holder.container, "Please select a location");
            return;
        }

        Place serFromLoc=null;
        Place serToLoc=null;
        // Places are matched by exact, case-sensitive name against the typed text. If two places
        // share a name, the later one in the list wins.
        for(Place loc: locationList){
            if(loc.getPlaceName().equals(holder.from_location.getText().toString()))
                serFromLoc=loc;
            if(loc.getPlaceName().equals(holder.to_location.getText().toString()))
                serToLoc=loc;
        }


        if(serFromLoc==null) {
            ActivityUtil.showSnackBar(holder.container, "Please select a valid start place");
            return;
        }if(serToLoc==null) {
            ActivityUtil.showSnackBar(holder.container, "Please select a valid end place");
            return;
        }


        //Getting the number of passengers...

        if(!TextUtils.isEmpty(holder.adultCount.getText().toString())) {
            // The adult field is empty-checked above and limited to number input, so only digits
            // reach parseInt here.
            searchParams.setAdultCount(Integer.parseInt(holder.adultCount.getText().toString()));
        }

        if(!TextUtils.isEmpty(holder.childrenCount.getText().toString())) {
            searchParams.setChildrenCount(Integer.parseInt(holder.childrenCount.getText().toString()));
            Log.e("Child", holder.childrenCount.getText().toString());
        }else{
            searchParams.setChildrenCount(0);
            Log.e("Child", "0");
        }



        searchParams.setFromLocation(serFromLoc);
        searchParams.setToLocation(serToLoc);
        // Example: 2 adults and 1 child give 3 passengers. 5 adults and 2 children give 7, which
        // the check below rejects.
        searchParams.setNumOfPassengers(searchParams.getAdultCount()+searchParams.getChildrenCount());


        // Reachable when both fields hold "0", because the emptiness checks above let that
        // through.
        if(searchParams.getNumOfPassengers()==0) {
            ActivityUtil.showSnackBar(holder.container, "No. of passengers can not be zero");
            return;
        }

        if(searchParams.getNumOfPassengers() > 6) {
            ActivityUtil.showSnackBar(holder.container, "No. of passengers can not be greater than 6");
            return;
        }

        // Catches an entry such as adults "0" with children "2": the total of 2 passes the checks
        // above, but no adult is booked.
        if(searchParams.getAdultCount() < 1){
            ActivityUtil.showSnackBar(holder.container,"No. of Adult passengers can not be zero");
            return;
        }

        Bundle bundle=new Bundle();
        bundle.putString("textlang",textlang);
        bundle.putSerializable("SEARCH_PARAM",searchParams);
        //Moving to search result page

        ActivityUtil.openNewActivityForResult(this,CurrentBookingSearchResultActivity.class,bundle,REQUEST_NO_SERVICE_AVAILABLE);
    }

   /**
    * Shows the loading view and a progress dialog, then starts both requests. Either error
    * callback hides the loading layout through showLoadingView, shows the no-internet text and
    * stops the dialog. The search form keeps whatever visibility showLoading gave it until a later
    * refresh.
    */
   public void fetchServerData()
   {
       showLoading(true);
       CustomisedProgressDialog.SHOW_CUST_DIA(CurrentBookingHomeActivity.this, "Loading Please wait....");
       SoapClientUtil.getMaxValidDateForAdvResvBooking(new SoapClientUtil.GetMaxValidDateForAdvResvBookingCallback() {
           @Override
           public void onSuccess(int year, int month, int day) {
               maxDateFetched=true;
               maxDateForAdvResvBooking=new MonthAdapter.CalendarDay();
               // Year, month and day are stored exactly as the callback delivers them.
               maxDateForAdvResvBooking.setDay(year, month, day);
               if(maxDateFetched && addressListFetched)
               {   showLoading(false);
                   CustomisedProgressDialog.STOP_CUST_DIA();
               }
           }

           @Override
           public void onError(Exception ex) {
               // Hides the loading layout and shows the no-internet text. The search form stays
               // hidden if it was hidden while the fetch was pending, until a swipe retries.
               showLoadingView(false);
               holder.no_internet_text.setVisibility(View.VISIBLE);
               CustomisedProgressDialog.STOP_CUST_DIA();
               ActivityUtil.showNoNetworkToast(CurrentBookingHomeActivity.this);
           }
       });

       //Fetching Address List
       holder.no_internet_text.setVisibility(View.GONE);
       // The no-internet text is hidden just before this request and shown again by either onError
       // callback.
       SoapClientUtil.fetchAddressListAsync(new SoapClientUtil.AddressListCallback() {
           @Override
           public void onSuccess(List<Place> locations) {
               // Both name lists and both adapters are rebuilt, because the adapters made earlier
               // still point at the previous names list.
               locationList=locations;
               locationListNames = new ArrayList<>();
               for (Place loc:locationList)
               {
                   locationListNames.add(loc.getPlaceName());
               }

               ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(CurrentBookingHomeActivity.this,
                       android.R.layout.simple_dropdown_item_1line, locationListNames);
               holder.from_location.setAdapter(adapter1);
               adapter1.notifyDataSetChanged();

               ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(CurrentBookingHomeActivity.this,
                       android.R.layout.simple_dropdown_item_1line, locationListNames);
               holder.to_location.setAdapter(adapter2);
               adapter2.notifyDataSetChanged();

               addressListFetched=true;
               if(maxDateFetched && addressListFetched)
               {   showLoading(false);
                   CustomisedProgressDialog.STOP_CUST_DIA();
               }

               // The policy texts appear only after the place list has loaded.
               holder.copypolicy_one.setVisibility(View.VISIBLE);
               holder.copypolicy_title.setVisibility(View.VISIBLE);
               holder.copypolicy_two.setVisibility(View.VISIBLE);
           }

           @Override
           public void onError(Exception ex) {
               showLoadingView(false);
               holder.no_internet_text.setVisibility(View.VISIBLE);
               CustomisedProgressDialog.STOP_CUST_DIA();
               ActivityUtil.showNoNetworkToast(CurrentBookingHomeActivity.this);
           }
       });

   }


    /**
     * Changes only the loading layout and never the search form, unlike showLoading.
     */
    public void showLoadingView(boolean show)
    {
        if(show)
        {
            holder.loadingLayout.setVisibility(View.VISIBLE);
        }
        else {
            holder.loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On show, the search form is hidden while either request is still unfinished. On hide, the
     * form is always made visible.
     */
    public void showLoading(boolean show)
    {
        if(show)
        {
            holder.loadingLayout.setVisibility(View.VISIBLE);
            if(!addressListFetched  || !maxDateFetched){
                holder.search_layout.setVisibility(View.GONE);
            }
        }
        else {
            holder.loadingLayout.setVisibility(View.GONE);
            holder.search_layout.setVisibility(View.VISIBLE);
        }
    }



    //View Holder
    public  class ViewHolder {
        View container;
        View loadingLayout;
        AutoCompleteTextView from_location;
        AutoCompleteTextView to_location;
        Spinner num_of_passengers;
        Button search_btn;
        View loading_layout;
        View search_layout;
        TextView no_internet_text;
        TextView copypolicy_one;
        TextView title;
        EditText adultCount;
        ProgressBar loading_progressbar;
        TextView copypolicy_title;
        TextView copypolicy_two;
        EditText childrenCount;
        TextView copyright;
        ImageView swap;


        /**
         * Looks up every view from the activity's current layout. Both place fields get the text
         * class with the visible-password variation, and both count fields accept numbers only.
         */
        ViewHolder(Activity activity) {
            container = activity.findViewById(R.id.container);
            from_location = (AutoCompleteTextView) activity.findViewById(R.id.from_location);
            from_location.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            to_location = (AutoCompleteTextView) activity.findViewById(R.id.to_location);
            to_location.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            title = (TextView) activity.findViewById(R.id.title_current);
            copypolicy_two = (TextView) activity.findViewById(R.id.copypolicy_two);
            copypolicy_one = (TextView) activity.findViewById(R.id.copypolicy);
            copypolicy_title = (TextView) activity.findViewById(R.id.copypolicytitle);
            swap=(ImageView)activity.findViewById(R.id.swap);
            search_btn = (Button) activity.findViewById(R.id.search_btn);
            adultCount = (EditText) activity.findViewById(R.id.adultCount);
            childrenCount = (EditText) activity.findViewById(R.id.childrenCount);
            adultCount.setInputType(InputType.TYPE_CLASS_NUMBER);
            childrenCount.setInputType(InputType.TYPE_CLASS_NUMBER);
            no_internet_text = (TextView) activity.findViewById(R.id.no_internet_text);
            loading_layout=activity.findViewById(R.id.loading_layout);
            search_layout=activity.findViewById(R.id.search_layout);
            // Points at the same view as loading_layout; the show methods use this field.
            loadingLayout = activity.findViewById(R.id.loading_layout);
            // The Gujarati strings are applied only for that language; any other language keeps
            // the texts defined in the layout.
            if (textlang.equalsIgnoreCase("gujarati")) {
                this.title.setText(R.string.crnt_current_tkt);
                this.from_location.setHint(R.string.crnt_from);
                this.to_location.setHint(R.string.crnt_to);
                this.adultCount.setHint(R.string.crnt_adults);
                this.childrenCount.setHint(R.string.crnt_child);
                this.search_btn.setText(R.string.crnt_searc_btn);
                this.copypolicy_title.setText(R.string.gcrnt_policy_title);
                this.copypolicy_one.setText(R.string.gcrnt_policy_one);
                this.copypolicy_two.setText(R.string.gcrnt_policy_two);
            }

        }
    }


    /**
     * Goes to the home screen with the current language and closes this screen.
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
}
