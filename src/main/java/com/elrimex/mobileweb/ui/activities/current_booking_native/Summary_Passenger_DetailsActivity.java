/*
 * Collects contact details, a payment option and one passenger name per seat for a current
 * booking, then saves them on the server before moving on. onCreate reads a SearchParamsCurrent
 * from the intent, and setupViews builds the view holder and a list with one row per adult and
 * child before it requests the fare summary. The summary fields, the payment listener and the save
 * listener are set up only after that summary arrives. A valid save calls saveDetailsTemp, which
 * writes the server's fares and references into the same searchParams and hands it to
 * CurrentReferenceNumberActivity. searchParams is the one object carried through all of these
 * steps.
 */
package com.elrimex.mobileweb.ui.activities.current_booking_native;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.BusSummaryDetails;
import com.elrimex.mobileweb.models.Passenger;
import com.elrimex.mobileweb.models.SaveCurrentBookingDetailsTemporarilyResponse;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.ValidationUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Summary_Passenger_DetailsActivity extends BaseNavigationDrawerActivity {

    ActivityViewHolder vHolder;
    PassengerListAdapter2 passengerListAdapter;
    /**
     * Arrives in the intent, gains fare, passenger and booking data as the screen advances, and is
     * passed on as a whole under the same extra key.
     */
    SearchParamsCurrent searchParams;
    BusSummaryDetails busSummaryDetails;
    SaveCurrentBookingDetailsTemporarilyResponse saveTempDetails;
    boolean dataFetched = false;
    private String isCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.get_current_summary_passenger_details);

        Log.e("Summary ::", "OnCreate");
        Intent intent = getIntent();
        // Without the SEARCH_PARAM extra, searchParams stays null. setupViews reads the seat
        // counts from it straight away, so the caller must supply it.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            searchParams = (SearchParamsCurrent) extras.getSerializable("SEARCH_PARAM");
        }
        setupViews();
    }

    public void setupViews() {
        vHolder = new ActivityViewHolder(this);
        // One name row per seat, so 2 adults and 1 child give 3 rows.
        passengerListAdapter = new PassengerListAdapter2(this,
                searchParams.getAdultCount() + searchParams.getChildrenCount());
        // Until the summary arrives, the form is hidden behind the loading layout, and the
        // summary's onSuccess swaps the two back.
        if (!dataFetched) {
            vHolder.loadingLayout.setVisibility(View.VISIBLE);
            vHolder.scrollViewPassengerInfo.setVisibility(View.GONE);
        }
        vHolder.recycler_view.setAdapter(passengerListAdapter);
        // The ListView sits inside a ScrollView, so it asks its parent not to intercept the
        // gesture. Returning false still lets the ListView handle the touch itself and scroll its
        // own rows.
        vHolder.recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        ActivityUtil.setListViewHeightBasedOnChildren(vHolder.recycler_view);
        passengerListAdapter.notifyDataSetChanged();

        // Runs last because the success callback writes into vHolder and reads
        // passengerListAdapter, and both must already exist.
        fetchSummaryDetails();
    }

    public void fetchSummaryDetails() {
        SoapClientUtil.getSummaryDetails(searchParams, new SoapClientUtil.GetCurrentTotalFareDetailsOfTicketCallback() {
            @Override
            public void onSuccess(BusSummaryDetails busSummaryResponse) {
                busSummaryDetails = busSummaryResponse;
                // The total fare is kept in searchParams so that it travels with the object to the
                // later request and screens.
                searchParams.setTotalFare_GetCurrentTotalFareDetailsOfTicket(busSummaryDetails.getTotalFare());
                vHolder.loadingLayout.setVisibility(View.GONE);
                vHolder.scrollViewPassengerInfo.setVisibility(View.VISIBLE);
                vHolder.textViewDate.setText(busSummaryDetails.getJourneyDate());
                vHolder.textViewFrom.setText(searchParams.getFromLocation().getPlaceName());
                vHolder.textViewTo.setText(searchParams.getToLocation().getPlaceName());
                vHolder.textViewService.setText(searchParams.getServiceRouteName());
                vHolder.textViewNoSeats.setText(String.valueOf(searchParams.getAdultCount() + searchParams.getChildrenCount()));

                // isCard stays null until a radio button is checked, and saving is refused until
                // then. The chosen value is sent to saveTempDetails and later stored as the
                // gateway lookup id. The match is on the
                // button's visible text, ignoring case, and any other label selects the other
                // code.
                vHolder.radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);
                        if (rb.getText().toString().equalsIgnoreCase("HDFC")) {
                            isCard = "694";
                        } else {
                            isCard = "175";
                        }
                    }
                });

                vHolder.btnSaveTempButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Passenger> dtls = passengerListAdapter.getPassengerDetails();
                        // The generic message appears only when both email and mobile are empty.
                        // If either one has text, the checks below run in order, and the first one
                        // that fails shows its own message and stops the save.
                        if (TextUtils.isEmpty(vHolder.editTextPassengerEmail.getText().toString()) &&
                                TextUtils.isEmpty(vHolder.editTextPassengerMobile.getText().toString())) {
                            ActivityUtil.showSnackBar(vHolder.rootView, "Please enter Passenger Details");
                        } else {

                            if (!ValidationUtil.isValidEmail(vHolder.editTextPassengerEmail.getText())) {
                                ActivityUtil.showSnackBar(vHolder.rootView, "Please enter valid email");
                            } else if (vHolder.editTextPassengerMobile.getText().length() != 10) {
                                ActivityUtil.showSnackBar(vHolder.rootView, "Phone number must be 10 digit long");
                            } else if (!ValidationUtil.isValidPhone(vHolder
                                    .editTextPassengerMobile.getText())) {
                                ActivityUtil.showSnackBar(vHolder.rootView, "Please enter valid phone");
                            } else if (isCard == null) {
                                ActivityUtil.showSnackBar(vHolder.rootView, "Please select payment option");
                            } else {
                                ArrayList<String> pnames = new ArrayList<>();

                                // Rows are checked in list order, and the first empty name aborts
                                // the save before any searchParams field is changed.
                                for (int i = 0; i < dtls.size(); i++) {
                                    Passenger p = dtls.get(i);
                                    if (TextUtils.isEmpty(p.getPassengerName())) {
                                        ActivityUtil.showSnackBar(vHolder.rootView, "Passenger name cannot be empty");
                                        // The list index is used as the adapter position. These
                                        // match when the rows were first laid out top down,
                                        // because viewMap keeps first-insertion order.
                                        passengerListAdapter.getViewHolder(i).passengerName.requestFocus();
                                        return;
                                    } else {
                                        pnames.add(p.getPassengerName());
                                    }
                                }


                                // Names are joined with commas and no spaces, so rows "A" and "B"
                                // become "A,B" in searchParams.
                                String names = TextUtils.join(",", pnames);
                                String main = pnames.get(0);
                                Log.e("P Names", names);
                                Log.e("P Main", main);


                                // Name, email and mobile are written into searchParams only after
                                // every check has passed, so saveTempDetails receives them
                                // together.
                                searchParams.setPassengerName(names);
                                searchParams.setPassengerEmail(vHolder.editTextPassengerEmail.getText().toString());
                                searchParams.setPassengerMobile(vHolder.editTextPassengerMobile.getText().toString());

                                // isCard is non-null at this point, and saveDetailsTemp reads it
                                // from the field rather than taking it as an argument.
                                saveDetailsTemp();
                            }
                        }
                    }
                });
                showLoading(false);
            }

            @Override
            public void onError(Exception e) {
                ActivityUtil.showErrorToast(Summary_Passenger_DetailsActivity.this, e);
            }
        });
    }

    public void saveDetailsTemp() {
        // The loading layout covers the form during the request. Both callbacks hide it again, so
        // after an error the user can press save and retry.
        showLoading(true);
        SoapClientUtil.saveTempDetails(searchParams, isCard, new SoapClientUtil.SaveCurrentBookingDetailsTemporarilyCallback() {
            @Override
            public void onSuccess(SaveCurrentBookingDetailsTemporarilyResponse tempDetails) {
                showLoading(false);
                saveTempDetails = tempDetails;
                // The server's fares, reference number and PNR identifiers are copied into
                // searchParams, because that object is all the next screen receives.
                searchParams.setAdultTicketFareSaveCurrentBookingDetailsTemporarilyResponse(tempDetails.getAdultTicketFare());
                searchParams.setChildTicketFareSaveCurrentBookingDetailsTemporarilyResponse(tempDetails.getChildTicketFare());
                searchParams.setElrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse(tempDetails.getKsrtcRefNo());
                searchParams.setPnrMasterIDSaveCurrentBookingDetailsTemporarilyResponse(tempDetails.getPnrMasterID());
                searchParams.setPnrNumberSaveCurrentBookingDetailsTemporarilyResponse(tempDetails.getPnrNumber());
                searchParams.setGatewayLookupId(isCard);

                Bundle params = new Bundle();
                // Uses the same "SEARCH_PARAM" key that onCreate reads, so the next screen gets
                // the enriched object in the same way.
                params.putSerializable("SEARCH_PARAM", searchParams);
                ActivityUtil.openNewActivity(Summary_Passenger_DetailsActivity.this,
                        CurrentReferenceNumberActivity.class, params);

            }

            @Override
            public void onError(Exception e) {
                showLoading(false);
                ActivityUtil.showErrorToast(Summary_Passenger_DetailsActivity.this, e);
            }
        });
    }

    /**
     * Toggles only the loading layout and leaves the scroll view's visibility as it is.
     */
    public void showLoading(boolean show) {
        if (show) {
            vHolder.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            vHolder.loadingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Supplies one passenger-name row per seat, and keeps the latest ViewHolder for each position
     * so the entered names can be read back on save.
     */
    static class PassengerListAdapter2 extends BaseAdapter {
        Context context;
        /**
         * Sets the row count on its own, independent of the passengers list.
         */
        int passengerCount;
        List<Passenger> passengers;

        /**
         * Keyed by adapter position. A LinkedHashMap keeps the order in which positions were first
         * rendered, and putting a position again leaves its place unchanged.
         */
        Map<Integer, ViewHolder> viewMap;

        PassengerListAdapter2(Context context, int count) {
            this.context = context;
            this.passengerCount = count;
            viewMap = new LinkedHashMap<>();
            passengers = new ArrayList<>(count);
        }

        @Override
        public int getCount() {
            return passengerCount;
        }

        @Override
        public Object getItem(int position) {
            return passengers.get(position);
        }

        @Override
        public long getItemId(int itemId) {
            return itemId;
        }


        /**
         * Returns null for a position whose row has never been rendered.
         */
        public ViewHolder getViewHolder(int pos) {
            if (viewMap.containsKey(pos)) {
                return viewMap.get(pos);
            }
            return null;
        }

        /**
         * Builds a fresh list from the rendered rows only, in viewMap order, and sets just the
         * name on each Passenger. An empty field yields an empty name, which the save handler
         * rejects.
         */
        public List<Passenger> getPassengerDetails() {
            List<Passenger> dets = new ArrayList<>();
            context.getResources().getStringArray(R.array.gender_array);

            for (Map.Entry<Integer, ViewHolder> entry : viewMap.entrySet()) {
                ViewHolder view = entry.getValue();
                Passenger p = new Passenger();
                p.setPassengerName(view.passengerName.getText().toString());
                dets.add(p);
            }
            return dets;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused when one is given, and a new one is inflated
            // otherwise. Either way a new ViewHolder is recorded, replacing the earlier one for
            // that position.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.passengerinfo_list_item, parent, false);
            }
            ViewHolder holder = new ViewHolder(convertView);
            viewMap.put(position, holder);
            return convertView;
        }


        static class ViewHolder extends RecyclerView.ViewHolder {
            EditText passengerName;

            public ViewHolder(View itemView) {
                super(itemView);
                passengerName = (EditText) itemView.findViewById(R.id.passenger_name);
                // The text class combined with the visible-password variation keeps the name
                // readable while keyboards usually turn off suggestions and autocorrect for it.
                passengerName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        }
    }

    /**
     * Looks up each view of the screen once, so the listeners and callbacks use these fields
     * instead of repeated findViewById calls.
     */
    public static class ActivityViewHolder {
        View rootView;
        View loadingLayout;
        ScrollView scrollViewPassengerInfo;
        TextView textViewDate;
        TextView textViewFrom;
        TextView textViewTo;
        TextView textViewService;
        TextView textViewNoSeats;
        EditText editTextPassengerEmail;
        EditText editTextPassengerMobile;
        RadioGroup radio;
        RadioButton cards, net;
        Button btnSaveTempButton;
        ListView recycler_view;

        /**
         * Must be built after setContentViewDrawer has set the layout, or the lookups find no
         * views.
         */
        ActivityViewHolder(Activity activity) {
            rootView = activity.findViewById(R.id.rootView);
            loadingLayout = activity.findViewById(R.id.search_results_loading);
            scrollViewPassengerInfo = (ScrollView) activity.findViewById(R.id.scrollViewPassengerSummary);
            textViewDate = (TextView) activity.findViewById(R.id.tvSummaryDateValue);
            textViewFrom = (TextView) activity.findViewById(R.id.tvSummaryFromValue);
            textViewTo = (TextView) activity.findViewById(R.id.tvSummaryToValue);
            textViewService = (TextView) activity.findViewById(R.id.tvSummaryServiceValue);
            textViewNoSeats = (TextView) activity.findViewById(R.id.tvSummaryNoOfSeatsValue);
            editTextPassengerEmail = (EditText) activity.findViewById(R.id.email);
            editTextPassengerMobile = (EditText) activity.findViewById(R.id.phone);
            radio = (RadioGroup) activity.findViewById(R.id.radio);
            cards = (RadioButton) activity.findViewById(R.id.cards);
            net = (RadioButton) activity.findViewById(R.id.net_banking);
            btnSaveTempButton = (Button) activity.findViewById(R.id.btnConfirmSummary);
            recycler_view = (ListView) activity.findViewById(R.id.recycler_view);
            // The loading animation starts here, so it is already running when setupViews first
            // shows the loading layout.
            ActivityUtil.loadLoadingImage(activity,
                    (ImageView) activity.findViewById(R.id.loading_gif));
        }
    }
}
