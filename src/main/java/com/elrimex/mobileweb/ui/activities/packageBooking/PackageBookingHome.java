/*
 * Lists package trips and starts either a booking or a cancellation. Tapping the book card asks
 * SoapClientUtil for the trip list, and on success fills the RecyclerView with a
 * PackageTripAdapter; the cancel card opens CancellationWebViewActivity. Each row collects a
 * travel date, a passenger count and, for package id 2, a hotel room type. It writes these into
 * the activity's single SearchParams and opens PackageBookingSearchResult for a result. Because
 * every row writes into that same SearchParams, the values sent are those of the row booked last.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Place;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.ui.activities.packageBooking.Model.GetPackageTripsList;
import com.elrimex.mobileweb.ui.activities.packageBooking.Model.PackageBookingModel;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PackageBookingHome extends AppCompatActivity {
    /**
     * Request code passed by every row when it opens PackageBookingSearchResult.
     */
    public static int REQUEST_NO_SERVICE_AVAILABLE=1;
    /**
     * Created once in onCreate and reused by each booking tap, so a field set by one booking stays
     * until a later booking overwrites it.
     */
    SearchParams searchParams;

    CalendarDatePickerDialogFragment calendarDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_booking_home);
        searchParams=new SearchParams();
        // Back button handling
        findViewById(R.id.backButton).setOnClickListener(v -> finish());

        // Handle card clicks for booking options
        LinearLayout bookTicket = findViewById(R.id.bookTicket);
        LinearLayout cancelTicket = findViewById(R.id.cancelTicket);
        RecyclerView packageResult = findViewById(R.id.packageResult);

        bookTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               fetchPackageTripList();
               // The list is made visible as soon as the request is issued; it has nothing to show
               // until onSuccess attaches an adapter.
               packageResult.setVisibility(View.VISIBLE);

            }
        });
        cancelTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(PackageBookingHome.this, CancellationWebViewActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * On success, a new layout manager and adapter replace whatever the list held, so tapping the
     * book card again rebuilds the list rather than appending to it. On error, only a short toast
     * appears and the list keeps its earlier contents.
     */
    private void fetchPackageTripList() {
        // Call the method to fetch package trips
        SoapClientUtil.getPackageTripDetails(new SoapClientUtil.GetPackageTripCallBack() {
            @Override
            public void onSuccess(List<GetPackageTripsList> tripList) {
                // Update the UI with the list of trips
                RecyclerView recyclerView = findViewById(R.id.packageResult);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recyclerView.setAdapter(new PackageTripAdapter(getApplicationContext(), tripList)); // Adapter to bind data to RecyclerView
                recyclerView.setVisibility(View.VISIBLE);            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(PackageBookingHome.this, "Unable to load trips. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

/**
 * An inner class, so its listeners can write the activity's searchParams and use the activity as
 * the context for the date dialog and the launch.
 */
public class PackageTripAdapter extends RecyclerView.Adapter<PackageTripAdapter.PackageTripViewHolder> {

    private Context context;
    private List<GetPackageTripsList> tripList;

    public PackageTripAdapter(Context context, List<GetPackageTripsList> tripList) {
        this.context = context;
        this.tripList = tripList;
    }

    @NonNull
    @Override
    public PackageTripViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_package_trip, parent, false);
        return new PackageTripViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PackageTripViewHolder holder, int position) {
        GetPackageTripsList trip = tripList.get(position);

        // Show hotel details only for package 2
        if(trip.getPackageId()==2)
            holder.packageDetailsLayout.setVisibility(View.VISIBLE);
        else
            holder.packageDetailsLayout.setVisibility(View.GONE);

        // Bind the trip details
        holder.packageName.setText(trip.getPackageName());
        holder.fromTo.setText("From: " + trip.getFromPlaceName() + "    →    To: " + trip.getToPlaceName());
        // Rows are recycled, so the date is cleared on each bind; otherwise a date picked for one
        // trip would appear on another.
        holder.datePickerEditText.setText("");

        // Set up the spinner for the number of passengers
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                R.array.num_of_pss, android.R.layout.simple_spinner_item);
        // A new spinner adapter is built from the num_of_pss array on every bind.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.passengerCountSpinner.setAdapter(adapter);

        // The picker opens on today, and its minimum is one second before it opens, so past days
        // cannot be picked. The chosen date is written back as two-digit day, two-digit month and
        // four-digit year, with the zero-based month raised by one. For example, day 5 with month
        // index 2 becomes 05/03 followed by the year.
        holder.datePickerEditText.setOnClickListener(v -> {
            // Get current date
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Create DatePickerDialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(PackageBookingHome.this,
                    (view1, year1, month1, dayOfMonth) -> {
                        // Handle the selected date
                        String selectedDate = String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth, month1 + 1, year1);
                        holder.datePickerEditText.setText(selectedDate);
                    }, year, month, day);

            // Set minimum date to today
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

            // Show the dialog
            datePickerDialog.show();
        });


        // The row's inputs are read only when Book is tapped, not while they are being edited.
        holder.bookButton.setOnClickListener(v -> {
            String bookingDate = holder.datePickerEditText.getText().toString().trim();
            // This is parsed before the date check, so every entry in the passenger array must be
            // a plain integer.
            int selectedPassengers = Integer.parseInt(holder.passengerCountSpinner.getSelectedItem().toString());

            // Validate the booking date
            if (bookingDate.isEmpty()) {
                Toast.makeText(context, "Please select a travel date.", Toast.LENGTH_SHORT).show();
                return; // Do not proceed if date is not selected
            }
            // For packages other than id 2, all passengers count as adults, with zero female,
            // child and single-lady counts, and the hotel type is empty. The result screen is then
            // opened and the handler returns.
            if (trip.getPackageId() != 2) {
                searchParams.setAdultCount(selectedPassengers);
                searchParams.setAdultFemaleCount(0);
                searchParams.setChildrenCount(0);
                searchParams.setDivyangBooking("General");
                searchParams.setNumOfPassengers(selectedPassengers);
                searchParams.setOnWardDate(bookingDate);
                searchParams.setTextlanguage("english");
                searchParams.setSingleLady(0);

                // Each Place is built from the trip's code, its numeric id as text and its name;
                // the last two arguments are left empty.
                Place fromPlace = new Place(trip.getFromPlaceCode(), String.valueOf(trip.getFromPlaceId()), trip.getFromPlaceName(), "", "");
                Place toPlace = new Place(trip.getToPlaceCode(), String.valueOf(trip.getToPlaceId()), trip.getToPlaceName(), "", "");

                PackageBookingModel packageBookingModel = new PackageBookingModel();
                packageBookingModel.setTripSelected(trip);
                packageBookingModel.setDate(bookingDate);
                packageBookingModel.setHotelType("");
                packageBookingModel.setNoOfPassengers(""+selectedPassengers);

                // The package details travel inside searchParams, which is the only object put in
                // the bundle besides the language flag.
                searchParams.setPackageDetails(packageBookingModel);

                searchParams.setFromLocation(fromPlace);
                searchParams.setToLocation(toPlace);
                Bundle bundle = new Bundle();
                bundle.putString("textlang", "english");
                bundle.putSerializable("SEARCH_PARAM", searchParams);
                // Start the package search result screen
                ActivityUtil.openNewActivityForResult(PackageBookingHome.this, PackageBookingSearchResult.class, bundle, REQUEST_NO_SERVICE_AVAILABLE);
                return;
            }
            else {
                // The same traveller and route fields as the branch above; only the package
                // details differ, adding the room type.
                searchParams.setAdultCount(selectedPassengers);
                searchParams.setAdultFemaleCount(0);
                searchParams.setChildrenCount(0);
                searchParams.setDivyangBooking("General");
                searchParams.setNumOfPassengers(selectedPassengers);
                searchParams.setOnWardDate(bookingDate);
                searchParams.setTextlanguage("english");
                searchParams.setSingleLady(0);

                Place fromPlace = new Place(trip.getFromPlaceCode(), String.valueOf(trip.getFromPlaceId()), trip.getFromPlaceName(), "", "");
                Place toPlace = new Place(trip.getToPlaceCode(), String.valueOf(trip.getToPlaceId()), trip.getToPlaceName(), "", "");
                searchParams.setFromLocation(fromPlace);
                searchParams.setToLocation(toPlace);

                Bundle bundle = new Bundle();
                bundle.putString("textlang", "english");
                bundle.putSerializable("SEARCH_PARAM", searchParams);
                // Package 2 also carries the selected hotel room type
                if(trip.getPackageId()==2){
                    // Maps the checked radio button to a room name. When nothing is checked the id
                    // is -1, roomType stays empty, and the booking still goes ahead.
                    int selectedRoomTypeId = holder.roomTypeGroup.getCheckedRadioButtonId();
                    String roomType="";
                    if (selectedRoomTypeId == holder.deluxeOption.getId()) {
                        roomType="Deluxe";
                    } else if (selectedRoomTypeId == holder.standardOption.getId()) {
                        roomType="Standard";
                    } else if (selectedRoomTypeId == holder.suiteOption.getId()) {
                        roomType="Suite";
                    }

                    PackageBookingModel packageBooking = new PackageBookingModel();
                    packageBooking.setTripSelected(trip);
                    packageBooking.setDate(bookingDate);
                    packageBooking.setHotelType(roomType);
                    packageBooking.setNoOfPassengers(""+selectedPassengers);



                    searchParams.setPackageDetails(packageBooking);
                    ActivityUtil.openNewActivityForResult(PackageBookingHome.this, PackageBookingSearchResult.class, bundle, REQUEST_NO_SERVICE_AVAILABLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list reference stored by the constructor.
        return tripList.size();
    }

    /**
     * Finds each row view once when the holder is created, so binding does not search the layout
     * again. The room-type views sit in the hotel section, which is shown only for package 2.
     */
    public class PackageTripViewHolder extends RecyclerView.ViewHolder {
        TextView packageName, fromTo;
        EditText datePickerEditText;
        Spinner passengerCountSpinner;
        Button bookButton;

        LinearLayout packageDetailsLayout;
        RadioGroup roomTypeGroup;
        RadioButton deluxeOption, standardOption, suiteOption;

        public PackageTripViewHolder(@NonNull View itemView) {
            super(itemView);
            packageName = itemView.findViewById(R.id.packageName);
            fromTo = itemView.findViewById(R.id.fromTo);
            datePickerEditText = itemView.findViewById(R.id.datePickerEditText);
            passengerCountSpinner = itemView.findViewById(R.id.passengerCountSpinner);
            bookButton = itemView.findViewById(R.id.bookButton);


            packageDetailsLayout = itemView.findViewById(R.id.packageDetailsLayout); // Hotel details layout
            roomTypeGroup = itemView.findViewById(R.id.roomTypeGroup);
            deluxeOption = itemView.findViewById(R.id.deluxeOption);
            standardOption = itemView.findViewById(R.id.standardOption);
            suiteOption = itemView.findViewById(R.id.suiteOption);
        }
    }
}
}
