/*
 * Lists current bus services between the two places in the SearchParamsCurrent passed as the
 * "SEARCH_PARAM" extra. onCreate reads the params, setupViews sets the header and an empty list,
 * and fetchAvailableServices calls SoapClientUtil, then rebuilds the adapter with the result;
 * pull-to-refresh repeats that fetch. Each row's Book button copies that row's journey date,
 * service id, class id and fares into the shared searchParams and opens GetCurrentSummaryActivity
 * with it. Tapping the route area opens a dialog that loads that service's stops. searchParams is
 * one object shared by the activity, the adapter and the dialogs, so each Book tap overwrites the
 * values written by the previous one.
 */
package com.elrimex.mobileweb.ui.activities.current_booking_native;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.BusCurrentService;
import com.elrimex.mobileweb.models.BusGetRouteDetails;
import com.elrimex.mobileweb.models.RouteListAdapter;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;

import java.util.ArrayList;
import java.util.List;

public class CurrentBookingSearchResultActivity3 extends BaseNavigationDrawerActivity {

    /**
     * Replaced by a new adapter on every successful fetch rather than updated in place.
     */
    SearchResultAdapter searchResultAdapter;
    List<BusCurrentService> busServiceList = new ArrayList<BusCurrentService>();
    List<BusGetRouteDetails> busRouteList = new ArrayList<BusGetRouteDetails>();
    /**
     * Set to true after the first successful fetch and never reset; it decides whether a refresh
     * hides the list behind the loading layout.
     */
    boolean dataFetched = false;
    /**
     * Static, so shared across all instances of this activity. JourneyDate, PickServiceId and
     * ClassId are rewritten on every row bind and therefore hold the most recently bound row's
     * values.
     */
    static String JourneyDate, PickServiceId, ClassId, EndPlaceID, StartPlaceID, AdultFemale, AdultMales, ChildFemale, ChildMales;
    SearchParamsCurrent searchParams;
    ActivityViewHolder vHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_current_booking_search_result_screen3);

        // setupViews reads searchParams unconditionally, so this activity depends on the
        // SEARCH_PARAM extra being present.
        if (getIntent() != null && getIntent().getExtras() != null) {
            searchParams = (SearchParamsCurrent) getIntent().getExtras().getSerializable("SEARCH_PARAM");
            StartPlaceID = searchParams.getFromLocation().getPlaceID();
            EndPlaceID = searchParams.getToLocation().getPlaceID();
        }
        setupViews();
    }

    public void setupViews() {
        // Looks up views from the layout, so it must run after setContentViewDrawer.
        vHolder = new ActivityViewHolder(this);
        vHolder.header_text.setText(searchParams.getFromLocation().getPlaceName()
                + " to " + searchParams.getToLocation().getPlaceName());

        // Passing null gives the adapter an empty list, so the RecyclerView has an adapter with
        // zero items until data arrives.
        setupListView(null);

        vHolder.swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; before the first successful fetch the full
                // loading layout replaces the list instead, and afterwards the old rows stay
                // visible while the new fetch runs.
                vHolder.swipeContainer.setRefreshing(false);
                if (!dataFetched) {
                    vHolder.loadingLayout.setVisibility(View.VISIBLE);
                    vHolder.recyclerView.setVisibility(View.GONE);
                }
                fetchAvailableServices();
            }
        });

        fetchAvailableServices();
    }

    public void setupListView(List<BusCurrentService> busServiceList) {
        // onItemClick does nothing here, so tapping a row's container only logs its position;
        // booking goes through the Book button.
        searchResultAdapter = new SearchResultAdapter(this, busServiceList) {
            @Override
            public void onItemClick(BusCurrentService serviceDetail) {
            }
        };

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        vHolder.recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(vHolder.recyclerView.getContext(),
                mLayoutManager.getOrientation());
        // setupListView runs on every successful fetch, and this check keeps the divider
        // decoration from being added more than once.
        if (vHolder.recyclerView.getItemDecorationCount() == 0) {
            vHolder.recyclerView.addItemDecoration(dividerItemDecoration);
        }
        vHolder.recyclerView.setAdapter(searchResultAdapter);
        searchResultAdapter.notifyDataSetChanged();

    }

    public void fetchAvailableServices() {

        SoapClientUtil.getAvailableCurrentServiceDetails(searchParams, new SoapClientUtil.GetAvailableCurrentServiceDetailsCallback() {
            @Override
            public void onSuccess(List<BusCurrentService> busServiceList) {
                // Takes the callback's list as the activity's list; the new adapter below holds
                // that same list object.
                CurrentBookingSearchResultActivity3.this.busServiceList = busServiceList;
                setupListView(CurrentBookingSearchResultActivity3.this.busServiceList);
                dataFetched = true;
                vHolder.loadingLayout.setVisibility(View.GONE);
                vHolder.recyclerView.setVisibility(View.VISIBLE);
                showLoading(false);
            }

            @Override
            public void onError(Exception e) {
                // The list is shown again on error, displaying whatever the current adapter holds,
                // which is empty if no fetch has succeeded yet.
                vHolder.loadingLayout.setVisibility(View.GONE);
                vHolder.recyclerView.setVisibility(View.VISIBLE);
                showLoading(false);
                ActivityUtil.showErrorToast(CurrentBookingSearchResultActivity3.this, e);
            }
        });
    }

    /**
     * Stores the stop list for one service in busRouteList without displaying it; the dialog path
     * in the adapter makes its own request.
     */
    public void fetchRouteDetails(String PickServiceId) {
        SoapClientUtil.getRouteDetails(searchParams, PickServiceId, new SoapClientUtil.GetRouteDetailsCallback() {
            @Override
            public void onSuccess(List<BusGetRouteDetails> busRouteList) {
                CurrentBookingSearchResultActivity3.this.busRouteList = busRouteList;

            }

            @Override
            public void onError(Exception e) {
                vHolder.loadingLayout.setVisibility(View.GONE);
                showLoading(false);
                ActivityUtil.showErrorToast(CurrentBookingSearchResultActivity3.this, e);

            }
        });
    }

    public void showLoading(boolean display) {
        if (display) {
            vHolder.loadingLayout.setVisibility(View.VISIBLE);
        } else {
            vHolder.loadingLayout.setVisibility(View.GONE);
        }
    }

    abstract class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {

        private List<BusCurrentService> busList;
        Context context;


        public SearchResultAdapter(Context context, List<BusCurrentService> busList) {
            // A null list becomes a new empty list, so getItemCount returns 0 instead of failing.
            this.busList = busList == null ? new ArrayList<BusCurrentService>() : busList;
            this.context = context;

        }

        @Override
        public SearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.current_booking_list_item3, viewGroup, false);
            return new SearchResultAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final SearchResultAdapter.ViewHolder holder, int position) {
            BusCurrentService bus = busList.get(position);

            // The bind-time position is stored in the tag and read back in the click handler.
            holder.container.setTag(position);
            holder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Integer pos = (Integer) (view.getTag());
                    Log.e("Position", String.valueOf(pos));
                    onItemClick(busList.get(pos));
                }
            });

            holder.tvServiceRouteName.setText(bus.getServiceRouteName());
            holder.tvDeparted.setText(bus.getDepartureTime());
            holder.tvVehicleNo.setText(bus.getVehicleNo());
            holder.tvBusRunningStatus.setText(bus.getVehicleStatus());

            // Builds the label from the fare string; an adult fare of "150" shows "Book ₹150".
            holder.btnBook.setText("Book ₹" + bus.getAdultFare());
            JourneyDate = bus.getJourneyDate();
            Log.e("JourneyDate", bus.getJourneyDate());
            PickServiceId = bus.getPickServiceId();
            Log.e("PickServiceId", bus.getPickServiceId());
            ClassId = bus.getClassID();
            Log.e("ClassId", bus.getClassID());

            // This listener captures the bind-time position and reads every value from busList at
            // that position when clicked.
            holder.btnBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Position", String.valueOf(position));
                    Log.e("adultFare", busList.get(position).getAdultFare());
                    Log.e("childFare", busList.get(position).getChildFare());
                    // The route name comes from the row's text view, which was filled from the
                    // same row's bus at bind time.
                    searchParams.setServiceRouteName(holder.tvServiceRouteName.getText().toString());
                    // Use the clicked row's values, not those of the last bound row
                    searchParams.setJourneyDate(busList.get(position).getJourneyDate());
                    searchParams.setPickServiceId(busList.get(position).getPickServiceId());
                    searchParams.setClassId(busList.get(position).getClassID());
                    searchParams.setAdultFareServiceDetails(busList.get(position).getAdultFare());
                    searchParams.setChildFareServiceDetails(busList.get(position).getChildFare());

                    Bundle extras = new Bundle();
                    extras.putSerializable("SEARCH_PARAM", searchParams);

                    // searchParams is the activity's own object, changed in place and then
                    // serialized into the extras for the summary screen.
                    ActivityUtil.openNewActivity(v.getContext(), GetCurrentSummaryActivity.class, extras);
                }
            });
            holder.linearLayoutRouteDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BusCurrentService busService = busList.get(position);
                    String pickServiceId;
                    pickServiceId = busService.getPickServiceId();
                    startRouteDetailsDialog(pickServiceId);

                }
            });
        }

        private void startRouteDetailsDialog(String pickServiceId) {
            AlertDialog dialog = new AlertDialog.Builder(CurrentBookingSearchResultActivity3.this).create();
            // Touching outside does not close the dialog, so the close button is the way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            View view = getLayoutInflater().inflate(R.layout.route_details_dialog, null);
            // The custom layout replaces the dialog window's content after show().
            dialog.getWindow().setContentView(view);
            Button btnRouteDetailsClose = (Button) view.findViewById(R.id.btnRouteDetailsClose);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            ListView lvRouteDetails = (ListView) view.findViewById(R.id.lvRouteDetails);

            btnRouteDetailsClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Each opening of the dialog makes its own request for the chosen service; the result
            // also replaces the activity's busRouteList.
            SoapClientUtil.getRouteDetails(searchParams, pickServiceId,
                    new SoapClientUtil.GetRouteDetailsCallback() {
                        @Override
                        public void onSuccess(List<BusGetRouteDetails> busRouteList) {
                            CurrentBookingSearchResultActivity3.this.busRouteList = busRouteList;
                            RouteListAdapter routeListAdapter = new RouteListAdapter(CurrentBookingSearchResultActivity3.this, R.layout.route_details_listview_item, busRouteList);
                            lvRouteDetails.setAdapter(routeListAdapter);
                            progressBar.setVisibility(View.GONE);
                            // The progress bar gives way to the list only on success; on error
                            // just the progress bar is hidden and a toast is shown.
                            lvRouteDetails.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            progressBar.setVisibility(View.GONE);
                            ActivityUtil.showErrorToast(CurrentBookingSearchResultActivity3.this, e);
                        }
                    });
        }

        /**
         * clear and addAll change the list the adapter holds. When that is the list passed in from
         * fetchAvailableServices, the activity's busServiceList changes too.
         */
        public void clear() {
            busList.clear();
            notifyDataSetChanged();
        }

        public void addAll(List<BusCurrentService> busList) {
            this.busList.addAll(busList);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.busList.size();
        }

        public abstract void onItemClick(BusCurrentService busService);

        class ViewHolder extends RecyclerView.ViewHolder {

            View container;
            TextView tvServiceRouteName, tvVehicleNo, tvDeparted, tvBusRunningStatus;
            Button btnBook;
            LinearLayout linearLayoutRouteDetails;

            /**
             * Each row view's children are looked up once here and reused whenever the holder is
             * rebound.
             */
            ViewHolder(View itemView) {
                super(itemView);
                container = itemView;
                tvServiceRouteName = (TextView) container.findViewById(R.id.li_FromToPlace);
                tvVehicleNo = (TextView) container.findViewById(R.id.bus_NO_Text);
                tvDeparted = (TextView) container.findViewById(R.id.departed_Text);
                tvBusRunningStatus = (TextView) container.findViewById(R.id.bus_running_status_Text);
                btnBook=(Button) container.findViewById(R.id.li_book_btn);
                linearLayoutRouteDetails = (LinearLayout) container.findViewById(R.id.linearLayoutRouteDetails);
            }
        }

    }

    /**
     * Holds the activity-level views found by id and starts the loading image as soon as it is
     * built.
     */
    public static class ActivityViewHolder {
        View rootView;
        TextView header_text;
        SwipeRefreshLayout swipeContainer;
        View loadingLayout;
        RecyclerView recyclerView;

        ActivityViewHolder(Activity activity) {
            rootView = activity.findViewById(R.id.rootView);
            header_text = (TextView) activity.findViewById(R.id.header_text);

            swipeContainer = (SwipeRefreshLayout) activity.findViewById(R.id.swipeContainer);
            loadingLayout = activity.findViewById(R.id.search_results_loading);
            recyclerView = (RecyclerView) activity.findViewById(R.id.search_results_recycler_view);
            ImageView imgLoader = (ImageView) activity.findViewById(R.id.loading_gif);
            ActivityUtil.loadLoadingImage(activity, imgLoader);

        }
    }

    /**
     * Looks up the same view ids as ActivityViewHolder and also starts the loading image.
     */
    public static class RouteViewHolder {
        View rootView;
        TextView header_text;
        SwipeRefreshLayout swipeContainer;
        View loadingLayout;
        RecyclerView recyclerView;

        RouteViewHolder(Activity activity) {


            rootView = activity.findViewById(R.id.rootView);
            header_text = (TextView) activity.findViewById(R.id.header_text);
            swipeContainer = (SwipeRefreshLayout) activity.findViewById(R.id.swipeContainer);
            loadingLayout = activity.findViewById(R.id.search_results_loading);
            recyclerView = (RecyclerView) activity.findViewById(R.id.search_results_recycler_view);
            ImageView imgLoader = (ImageView) activity.findViewById(R.id.loading_gif);
            ActivityUtil.loadLoadingImage(activity, imgLoader);

        }
    }
}
