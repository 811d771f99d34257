/*
 * Shows the booking records passed from the search screen as a vertical list. onCreate reads the
 * language string and the BookingHistory from the intent extras, and builds the view holder,
 * header and adapter only when extras are present. The header shows the searched date range, and
 * both the header and each row pick Gujarati or English labels from the same language string. The
 * adapter wraps the response array as a list and binds one record per row.
 */
package com.elrimex.mobileweb.ui.activities.booking_history;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.booking_history.BookingHistory;
import com.elrimex.mobileweb.models.booking_history.GetViewBookingHistoryDetailsResponse;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookingHistorySearchResultActivity extends BaseNavigationDrawerActivity {

    SearchResultAdapter searchResultAdapter;

    ActivityViewHolder holder;
    boolean dataFetched = false;

    ProgressDialog progressDialog;
    String textlang;
    BookingHistory booking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_booking_history_result);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            textlang = bundle.getString("textlang");
            // Read under the same key the search screen used when it put the object into the
            // bundle.
            booking = (BookingHistory) bundle.getSerializable("BOOKING_HISTORY");

            // setup reads textlang and booking directly, so it runs only once extras have been
            // found.
            setup();
        }
    }

    public void setup(){
        holder = new ActivityViewHolder(this);
        // Case-insensitive match against "gujarati"; any other value, such as "english", takes the
        // English branch.
        if (textlang.equalsIgnoreCase("gujarati")) {
            // Gujarati header built from the same from and to dates as the English branch.
            holder.head.setText("   \u0AB5\u0A87\u0AA4\u0ABF\u0AB9\u0ABE\u0AB8 \u0AAC\u0AC1\u0A95\u0ABF\u0A82\u0A97\n" +
                    booking.bookingHistorySearchParam.fromDate + "      \u0AAE\u0abe\u0A9F\u0AC7      " + booking.bookingHistorySearchParam.toDate);
        }else {
            holder.head.setText("   BOOKING HISTORY\n" +
                    booking.bookingHistorySearchParam.fromDate + "      TO      " + booking.bookingHistorySearchParam.toDate);
        }
        // Arrays.asList yields a fixed-size list backed by the response array, so rows match the
        // array order.
        searchResultAdapter = new SearchResultAdapter(this,
                Arrays.asList(booking.getViewBookingHistoryDetailsResponse));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        holder.recyclerView.setLayoutManager(mLayoutManager);
        // The divider orientation is taken from the layout manager so dividers run between the
        // vertical rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(holder.recyclerView.getContext(),
                mLayoutManager.getOrientation());
        holder.recyclerView.addItemDecoration(dividerItemDecoration);
        holder.recyclerView.setAdapter(searchResultAdapter);

        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back returns to the home screen with the language string in a bundle and finishes this
        // screen.
        Intent intent = new Intent(this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Holds the header and list lookups made once in setup.
     */
    public static class ActivityViewHolder {
        TextView head;
        SwipeRefreshLayout swipeContainer;
        RecyclerView recyclerView;

        ActivityViewHolder(Activity activity){
            head = activity.findViewById(R.id.header_text);
            recyclerView = activity.findViewById(R.id.history_search_results_recycler_view);
        }
    }

    /**
     * An inner class rather than a static one, so binding can read the activity's textlang for
     * each row.
     */
    public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ViewHolder> {
        private List<GetViewBookingHistoryDetailsResponse> bookList;
        Context context;

        public class ViewHolder extends RecyclerView.ViewHolder {
            View container;
            TextView bookedOn, date, place, pnr,tripCode,obrefno,mobleno ,fare, status, seatNo;

            ViewHolder(View container) {
                super(container);
                this.container = container;
                bookedOn = container.findViewById(R.id.bookedOn);
                fare = container.findViewById(R.id.fare);
                place = container.findViewById(R.id.place);
                status = container.findViewById(R.id.status);
                date = container.findViewById(R.id.date);
                pnr = container.findViewById(R.id.pnr);
                tripCode = container.findViewById(R.id.trip_code);
                obrefno = container.findViewById(R.id.obrefno);
                mobleno = container.findViewById(R.id.mobleno);
            }
        }

        public SearchResultAdapter(Context context, List<GetViewBookingHistoryDetailsResponse> list) {

            // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
            this.bookList = list != null ? list : new ArrayList<>();
            this.context = context;
        }

        @Override
        public SearchResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.booking_history_list_item, parent, false);
            return new SearchResultAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SearchResultAdapter.ViewHolder holder, int position) {
            GetViewBookingHistoryDetailsResponse book = bookList.get(position);

            // The row view is tagged with its adapter position.
            holder.container.setTag(position);

         // The language is checked per row, using the same match as the header.
         if (textlang.equalsIgnoreCase("gujarati")) {
            holder.bookedOn.setText("બુક કરાવ્યું : - " + book.getBookedOn());
            holder.date.setText("પ્રવાસ તારીખ : - " + book.getJourneyDate());
            // The fare value is appended as returned, with no number formatting.
            holder.fare.setText("રૂપિયા-" + book.getFare());
            holder.place.setText(book.getStartPlace() + " - " + book.getEndPlace());
            holder.status.setText("સ્થિતિ : - " + book.getTicketStatusDescription());
            holder.pnr.setText("\u0AAA\u0AC0.એન.આર.નં. : - " + book.getPnrNo());
            // Trip code is blanked in both language branches.
            holder.tripCode.setText("");
            holder.obrefno.setText("રેફ. ના. : - " + book.getElrimexOBRefNo());
            holder.mobleno.setText("મોબાઈલ નં : - " + book.getMobileNo());
        }else{
        holder.bookedOn.setText("Booked On - " + book.getBookedOn());
        holder.date.setText("Journey Date - " + book.getJourneyDate());
        holder.fare.setText("INR- " + book.getFare());
        holder.place.setText(book.getStartPlace() + " - " + book.getEndPlace());
        holder.status.setText("Status - " + book.getTicketStatusDescription());
        holder.pnr.setText("PNR - " + book.getPnrNo());
        holder.tripCode.setText("");
        holder.obrefno.setText("Ref. No. - " + book.getElrimexOBRefNo());
        holder.mobleno.setText("Mobile No. - " + book.getMobileNo());
         }
        }

        @Override
        public int getItemCount() {
            // One row per record in the wrapped list.
            return bookList.size();
        }

        public void clear() {
            bookList.clear();
            notifyDataSetChanged();
        }
    }
}
