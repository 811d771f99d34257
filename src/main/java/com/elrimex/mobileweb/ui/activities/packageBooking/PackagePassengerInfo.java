/*
 * Collects the name, age and gender of one to six travellers for a package booking, along with a
 * contact email and phone number, and then hands the booking on to the fare screen. onCreate reads
 * the onward Booking, and a return Booking if one is present, from the intent extras. It shows
 * only as many input rows as the search's passenger count and starts a hotel lookup whose result
 * is later read from hotelList. Pressing confirm runs onSubmit, which checks each row, compares
 * the age-derived child and adult counts with the search, normalises the phone number, and stores
 * the passengers and contact details. For one particular package id a hotel dialog then collects
 * room and date data before goNext opens the fare screen. For every other id goNext runs directly.
 */
package com.elrimex.mobileweb.ui.activities.packageBooking;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.Passenger;
import com.elrimex.mobileweb.models.PassengerInfo;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.ui.activities.packageBooking.Model.GetAllHotelInfoByPackageID;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.ValidationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Row fields are suffixed A to F for rows one to six. onCreate looks up only the rows up to the
 * passenger count, so fields past that count stay null. onSubmit re-reads the same count, so it
 * only touches rows that were looked up.
 */
public class PackagePassengerInfo  extends BaseNavigationDrawerActivity {

    /**
     * Name inputs for rows one to six. Each one that is looked up gets a text input type, and, for
     * Gujarati, a hint from a string resource.
     */
    EditText passengerNameA, passengerNameB, passengerNameC, passengerNameD, passengerNameE,passengerNameF;
    /**
     * Age inputs for rows one to six, followed by the contact fields shared by all rows.
     * addressField and idProofNumber belong to the activity layout and are assigned in setupViews.
     * showHotelInfoDialog uses its own locals of the same names, taken from the dialog layout.
     */
    EditText     ageA, ageB, ageC, ageD, ageE, ageF,phone,email,addressField ,idProofNumber;


    /**
     * Gender spinners for each row. onSubmit reads each one by selected position only: position 0
     * becomes "M" and any other position becomes "F". The exception is the single-passenger case
     * with exactly one female adult, where position 0 becomes "F". idProofType is the
     * activity-layout spinner looked up in setupViews.
     */
    Spinner genderA, genderB, genderC, genderD, genderE, genderF,idProofType;
    /**
     * Read from the search parameters in onCreate and read again in onSubmit. Only the values 1 to
     * 6 reveal rows or collect passengers; any other value leaves every row untouched and the
     * passenger list empty.
     */
    int passengercount;
    Button confirm_btn;
    /**
     * ob is the onward booking and must arrive as the BOOKING_ONWARD extra, because onCreate
     * dereferences it right after reading the extras. rb is the return booking, set only when the
     * BOOKING_RETURN key is present. Both are updated in onSubmit and forwarded by goNext.
     */
    Booking ob,rb,divyangB;
    /**
     * Holds the search's adult female count. It is compared to 1 only in the single-passenger
     * branches of onCreate and onSubmit.
     */
    int singleLady;
    /**
     * The trimmed language label from the onward booking. A case-insensitive match on "gujarati"
     * swaps hints and labels to string resources. goNext and the back dialog pass it on unchanged
     * under the "textlang" key.
     */
    String textlang;
    TextView pass_title,checkInDate,checkOutDate,textAdults,textChildren,textRooms;
    /**
     * Stays null until the hotel lookup first succeeds. Each success replaces it with a new list,
     * so repeated lookups never accumulate entries.
     */
    List<GetAllHotelInfoByPackageID> hotelList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById call in this method and in setupViews searches this layout, so the
        // layout must be set before any of them runs.
        setContentView(R.layout.activity_package_passenger_info);
        // The extras are read only when both the intent and its bundle exist. The return booking
        // is read only when its key is present, so rb stays null for a one-way booking.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            ob = (Booking) b.getSerializable("BOOKING_ONWARD");
            if (b.containsKey("BOOKING_RETURN")) {
                rb = (Booking) b.getSerializable("BOOKING_RETURN");
            }
        }
        // This is the first use of ob. If the onward extra was not supplied, this line throws
        // before any view is configured.
        textlang = ob.getTextlanguage().trim();


        // This count selects which of the six independent branches below runs. Each branch
        // compares against a different value, so at most one of them matches.
        passengercount = ob.getSearchParams().getNumOfPassengers();
        // Single passenger: this branch is the only one that chooses between two gender spinners,
        // based on the searched female adult count.
        if ( passengercount == 1) {
            passengerNameA = (EditText) findViewById(R.id.passenger_name_one);
            // The visible-password variation keeps the typed name readable, and keyboards
            // generally offer no word suggestions for it.
            passengerNameA.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ageA = (EditText) findViewById(R.id.age_one);
            // A numeric keyboard restricts what is typed but does not check the value. onSubmit
            // still checks each age as a number greater than zero.
            ageA.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Hints are replaced only for Gujarati; otherwise the hints from the layout remain.
            if (textlang.equalsIgnoreCase("gujarati")) {
                passengerNameA.setHint(R.string.pass_pass_name);
                ageA.setHint(R.string.pass_age);

            }
            // Only the rows needed for this count are made visible. Rows that were not looked up
            // keep whatever visibility the layout gives them.
            passengerNameA.setVisibility(View.VISIBLE);

            ageA.setVisibility(View.VISIBLE);

            // When exactly one female adult was searched, the gender_lady_one spinner is shown
            // instead of gender_one. onSubmit reads that spinner's position 0 as "F" rather than
            // "M", so the two spinners must stay in step with that mapping.
            singleLady =  ob.getSearchParams().getAdultFemaleCount();
            if (singleLady == 1) {
                genderA = (Spinner) findViewById(R.id.gender_lady_one);
                genderA.setVisibility(View.VISIBLE);
            } else {
                genderA = (Spinner) findViewById(R.id.gender_one);
                genderA.setVisibility(View.VISIBLE);
            }
        }


        // Two passengers: rows A and B always use the regular gender spinners. The female count is
        // not consulted here or in any larger branch.
        if (passengercount == 2) {
            passengerNameA = (EditText) findViewById(R.id.passenger_name_one);
            passengerNameA.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderA = (Spinner) findViewById(R.id.gender_one);
            ageA = (EditText) findViewById(R.id.age_one);
            ageA.setInputType(InputType.TYPE_CLASS_NUMBER );
            passengerNameB = (EditText) findViewById(R.id.passenger_name_two);
            passengerNameB.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderB = (Spinner) findViewById(R.id.gender_two);
            ageB = (EditText) findViewById(R.id.age_two);
            ageB.setInputType(InputType.TYPE_CLASS_NUMBER);
            if(textlang.equalsIgnoreCase("gujarati")){
                passengerNameA.setHint(R.string.pass_pass_name);
                ageA.setHint(R.string.pass_age);

                passengerNameB.setHint(R.string.pass_pass_name);
                ageB.setHint(R.string.pass_age);
            }


            passengerNameA.setVisibility(View.VISIBLE);
            genderA.setVisibility(View.VISIBLE);
            ageA.setVisibility(View.VISIBLE);
            passengerNameB.setVisibility(View.VISIBLE);
            genderB.setVisibility(View.VISIBLE);
            ageB.setVisibility(View.VISIBLE);

            // This watcher does nothing, as in every other branch.
            passengerNameA.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });


        }

        // Three passengers: the same lookup, input type, hint and visibility steps as the two-row
        // branch, covering rows A to C.
        if (passengercount == 3) {
            passengerNameA = (EditText) findViewById(R.id.passenger_name_one);
            passengerNameA.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderA = (Spinner) findViewById(R.id.gender_one);
            ageA = (EditText) findViewById(R.id.age_one);
            ageA.setInputType(InputType.TYPE_CLASS_NUMBER );
            passengerNameB = (EditText) findViewById(R.id.passenger_name_two);
            passengerNameB.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderB = (Spinner) findViewById(R.id.gender_two);
            ageB = (EditText) findViewById(R.id.age_two);
            ageB.setInputType(InputType.TYPE_CLASS_NUMBER);
            passengerNameC = (EditText) findViewById(R.id.passenger_name_three);
            passengerNameC.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderC = (Spinner) findViewById(R.id.gender_three);
            ageC = (EditText) findViewById(R.id.age_three);
            ageC.setInputType(InputType.TYPE_CLASS_NUMBER);

            if(textlang.equalsIgnoreCase("gujarati")){
                passengerNameA.setHint(R.string.pass_pass_name);
                ageA.setHint(R.string.pass_age);

                passengerNameB.setHint(R.string.pass_pass_name);
                ageB.setHint(R.string.pass_age);

                passengerNameC.setHint(R.string.pass_pass_name);
                ageC.setHint(R.string.pass_age);
            }
            passengerNameA.setVisibility(View.VISIBLE);
            genderA.setVisibility(View.VISIBLE);
            ageA.setVisibility(View.VISIBLE);
            passengerNameB.setVisibility(View.VISIBLE);
            genderB.setVisibility(View.VISIBLE);
            ageB.setVisibility(View.VISIBLE);
            passengerNameC.setVisibility(View.VISIBLE);
            genderC.setVisibility(View.VISIBLE);
            ageC.setVisibility(View.VISIBLE);


            passengerNameA.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

        }


        // Four passengers: rows A to D are configured the same way. Rows E and F are still not
        // looked up, so their fields stay null.
        if (passengercount == 4) {
            passengerNameA = (EditText) findViewById(R.id.passenger_name_one);
            passengerNameA.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderA = (Spinner) findViewById(R.id.gender_one);
            ageA = (EditText) findViewById(R.id.age_one);
            ageA.setInputType(InputType.TYPE_CLASS_NUMBER );
            passengerNameB = (EditText) findViewById(R.id.passenger_name_two);
            passengerNameB.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderB = (Spinner) findViewById(R.id.gender_two);
            ageB = (EditText) findViewById(R.id.age_two);
            ageB.setInputType(InputType.TYPE_CLASS_NUMBER);
            passengerNameC = (EditText) findViewById(R.id.passenger_name_three);
            passengerNameC.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderC = (Spinner) findViewById(R.id.gender_three);
            ageC = (EditText) findViewById(R.id.age_three);
            ageC.setInputType(InputType.TYPE_CLASS_NUMBER);
            passengerNameD = (EditText) findViewById(R.id.passenger_name_four);
            passengerNameD.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderD = (Spinner) findViewById(R.id.gender_four);
            ageD = (EditText) findViewById(R.id.age_four);
            ageD.setInputType(InputType.TYPE_CLASS_NUMBER);
            if(textlang.equalsIgnoreCase("gujarati")){
                passengerNameA.setHint(R.string.pass_pass_name);
                ageA.setHint(R.string.pass_age);

                passengerNameB.setHint(R.string.pass_pass_name);
                ageB.setHint(R.string.pass_age);

                passengerNameC.setHint(R.string.pass_pass_name);
                ageC.setHint(R.string.pass_age);

                passengerNameD.setHint(R.string.pass_pass_name);
                ageD.setHint(R.string.pass_age);
            }

            passengerNameA.setVisibility(View.VISIBLE);
            genderA.setVisibility(View.VISIBLE);
            ageA.setVisibility(View.VISIBLE);
            passengerNameB.setVisibility(View.VISIBLE);
            genderB.setVisibility(View.VISIBLE);
            ageB.setVisibility(View.VISIBLE);
            passengerNameC.setVisibility(View.VISIBLE);
            genderC.setVisibility(View.VISIBLE);
            ageC.setVisibility(View.VISIBLE);
            passengerNameD.setVisibility(View.VISIBLE);
            genderD.setVisibility(View.VISIBLE);
            ageD.setVisibility(View.VISIBLE);


            passengerNameA.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

        }

        // Five passengers: rows A to E are configured. Only row F is left unset.
        if (passengercount == 5) {
            passengerNameA = (EditText) findViewById(R.id.passenger_name_one);
            passengerNameA.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderA = (Spinner) findViewById(R.id.gender_one);
            ageA = (EditText) findViewById(R.id.age_one);
            ageA.setInputType(InputType.TYPE_CLASS_NUMBER );
            passengerNameB = (EditText) findViewById(R.id.passenger_name_two);
            passengerNameB.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderB = (Spinner) findViewById(R.id.gender_two);
            ageB = (EditText) findViewById(R.id.age_two);
            ageB.setInputType(InputType.TYPE_CLASS_NUMBER);
            passengerNameC = (EditText) findViewById(R.id.passenger_name_three);
            passengerNameC.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderC = (Spinner) findViewById(R.id.gender_three);
            ageC = (EditText) findViewById(R.id.age_three);
            ageC.setInputType(InputType.TYPE_CLASS_NUMBER);
            passengerNameD = (EditText) findViewById(R.id.passenger_name_four);
            passengerNameD.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderD = (Spinner) findViewById(R.id.gender_four);
            ageD = (EditText) findViewById(R.id.age_four);
            ageD.setInputType(InputType.TYPE_CLASS_NUMBER);
            passengerNameE = (EditText) findViewById(R.id.passenger_name_five);
            passengerNameE.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderE = (Spinner) findViewById(R.id.gender_five);
            ageE = (EditText) findViewById(R.id.age_five);
            ageE.setInputType(InputType.TYPE_CLASS_NUMBER);
            if(textlang.equalsIgnoreCase("gujarati")){
                passengerNameA.setHint(R.string.pass_pass_name);
                ageA.setHint(R.string.pass_age);

                passengerNameB.setHint(R.string.pass_pass_name);
                ageB.setHint(R.string.pass_age);

                passengerNameC.setHint(R.string.pass_pass_name);
                ageC.setHint(R.string.pass_age);

                passengerNameD.setHint(R.string.pass_pass_name);
                ageD.setHint(R.string.pass_age);

                passengerNameE.setHint(R.string.pass_pass_name);
                ageE.setHint(R.string.pass_age);
            }


            passengerNameA.setVisibility(View.VISIBLE);
            genderA.setVisibility(View.VISIBLE);
            ageA.setVisibility(View.VISIBLE);
            passengerNameB.setVisibility(View.VISIBLE);
            genderB.setVisibility(View.VISIBLE);
            ageB.setVisibility(View.VISIBLE);
            passengerNameC.setVisibility(View.VISIBLE);
            genderC.setVisibility(View.VISIBLE);
            ageC.setVisibility(View.VISIBLE);
            passengerNameD.setVisibility(View.VISIBLE);
            genderD.setVisibility(View.VISIBLE);
            ageD.setVisibility(View.VISIBLE);
            passengerNameE.setVisibility(View.VISIBLE);
            genderE.setVisibility(View.VISIBLE);
            ageE.setVisibility(View.VISIBLE);

            passengerNameA.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

        }


        // Same steps as the two-passenger branch, extended to row F.
        if (passengercount == 6) {
            passengerNameA = (EditText) findViewById(R.id.passenger_name_one);
            passengerNameA.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderA = (Spinner) findViewById(R.id.gender_one);
            ageA = (EditText) findViewById(R.id.age_one);
            ageA.setInputType(InputType.TYPE_CLASS_NUMBER );
            passengerNameB = (EditText) findViewById(R.id.passenger_name_two);
            passengerNameB.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderB = (Spinner) findViewById(R.id.gender_two);
            ageB = (EditText) findViewById(R.id.age_two);
            ageB.setInputType(InputType.TYPE_CLASS_NUMBER );
            passengerNameC = (EditText) findViewById(R.id.passenger_name_three);
            passengerNameC.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderC = (Spinner) findViewById(R.id.gender_three);
            ageC = (EditText) findViewById(R.id.age_three);
            ageC.setInputType(InputType.TYPE_CLASS_NUMBER );
            passengerNameD = (EditText) findViewById(R.id.passenger_name_four);
            passengerNameD.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderD = (Spinner) findViewById(R.id.gender_four);
            ageD = (EditText) findViewById(R.id.age_four);
            ageD.setInputType(InputType.TYPE_CLASS_NUMBER);
            passengerNameE = (EditText) findViewById(R.id.passenger_name_five);
            passengerNameE.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderE = (Spinner) findViewById(R.id.gender_five);
            ageE = (EditText) findViewById(R.id.age_five);
            ageE.setInputType(InputType.TYPE_CLASS_NUMBER);
            passengerNameF = (EditText) findViewById(R.id.passenger_name_six);
            passengerNameF.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            genderF = (Spinner) findViewById(R.id.gender_six);
            ageF = (EditText) findViewById(R.id.age_six);
            ageF.setInputType(InputType.TYPE_CLASS_NUMBER);
            if(textlang.equalsIgnoreCase("gujarati")){
                passengerNameA.setHint(R.string.pass_pass_name);
                ageA.setHint(R.string.pass_age);

                passengerNameB.setHint(R.string.pass_pass_name);
                ageB.setHint(R.string.pass_age);

                passengerNameC.setHint(R.string.pass_pass_name);
                ageC.setHint(R.string.pass_age);

                passengerNameD.setHint(R.string.pass_pass_name);
                ageD.setHint(R.string.pass_age);

                passengerNameE.setHint(R.string.pass_pass_name);
                ageE.setHint(R.string.pass_age);

                passengerNameF.setHint(R.string.pass_pass_name);
                ageF.setHint(R.string.pass_age);
            }


            passengerNameA.setVisibility(View.VISIBLE);
            genderA.setVisibility(View.VISIBLE);
            ageA.setVisibility(View.VISIBLE);
            passengerNameB.setVisibility(View.VISIBLE);
            genderB.setVisibility(View.VISIBLE);
            ageB.setVisibility(View.VISIBLE);
            passengerNameC.setVisibility(View.VISIBLE);
            genderC.setVisibility(View.VISIBLE);
            ageC.setVisibility(View.VISIBLE);
            passengerNameD.setVisibility(View.VISIBLE);
            genderD.setVisibility(View.VISIBLE);
            ageD.setVisibility(View.VISIBLE);
            passengerNameE.setVisibility(View.VISIBLE);
            genderE.setVisibility(View.VISIBLE);
            ageE.setVisibility(View.VISIBLE);

            passengerNameF.setVisibility(View.VISIBLE);
            genderF.setVisibility(View.VISIBLE);
            ageF.setVisibility(View.VISIBLE);


            passengerNameA.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

        }

        // These views exist for every passenger count, so they are looked up once after the row
        // setup. confirm_btn must be assigned here before setupViews attaches its click listener.
        pass_title =(TextView) findViewById(R.id.passinfo_title);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);

        phone = (EditText) findViewById(R.id.phone);
        email = (EditText) findViewById(R.id.email);

        // The title, contact hints and button text switch to Gujarati resources under the same
        // language check used for the rows.
        if(textlang.equalsIgnoreCase("gujarati")){
            pass_title.setText(R.string.pass_pass_details);
            phone.setHint(R.string.pass_phone);
            email.setHint(R.string.pass_email);
            confirm_btn.setText(R.string.pass_cnfm_btn);
        }
        // The confirm listener is attached before the hotel lookup starts. The user can therefore
        // press confirm before the lookup answers, a case that showHotelInfoDialog handles.
        setupViews();
        fetHotelDetails();

    }


    /**
     * Asks SoapClientUtil for the hotels of the selected package and the journey date. The package
     * id becomes a string by concatenating it with an empty string, and "0" is passed through
     * unchanged. On success the returned items are copied into a new hotelList. The error callback
     * does nothing, so hotelList keeps its previous value, which is null if no lookup has
     * succeeded.
     */
    private void fetHotelDetails() {
        int Pkg_id = ob.getSearchParams().getPackageDetails().getTripSelected().getPackageId();
        SoapClientUtil.getHotelDetailsList(Pkg_id +"","0", ob.getJourneyDate(), new SoapClientUtil.GetHotelListCallBack() {
            @Override
            public void onSuccess(List<GetAllHotelInfoByPackageID> list) {
                // A fresh list is built on every success, so calling the lookup again replaces the
                // earlier results rather than adding to them.
                hotelList = new ArrayList<>();
                hotelList.addAll(list);
            }

            @Override
            public void onError(Exception ex) {
            }
        });
    }

    /**
     * Looks up the hotel-related views in the activity layout and wires the confirm button to
     * onSubmit. showHotelInfoDialog declares locals with these same names from its dialog layout,
     * and within that method they hide these fields.
     */
    public void setupViews() {

         checkInDate = findViewById(R.id.checkInDate);
         checkOutDate = findViewById(R.id.checkOutDate);
         textRooms = findViewById(R.id.textRooms);
         textAdults = findViewById(R.id.textAdults);
         textChildren = findViewById(R.id.textChildren);
        addressField = findViewById(R.id.addressField);
        idProofType = findViewById(R.id.idProofType);
        idProofNumber = findViewById(R.id.idProofNumber);

        // Every tap runs the full onSubmit flow again. Each run rebuilds the passenger list from
        // the current field contents.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
            }
        });
    }


    /**
     * Builds the hotel confirmation dialog from dialog_hotel_info. It fills the stay dates, guest
     * counts and a room estimate, and it needs a non-empty hotelList, from which it shows the
     * first hotel. Its Confirm button writes the rooms and both dates into that hotel info and
     * then calls goNext, so the fare screen is reached only through Confirm.
     */
    private void showHotelInfoDialog() {
        // Inflate the custom layout
        LayoutInflater inflater = LayoutInflater.from(this);
        // A null root is passed because the AlertDialog supplies the parent once the view is given
        // to setView.
        View dialogView = inflater.inflate(R.layout.dialog_hotel_info, null);

        // Find views in the inflated layout
        TextView checkInDate = dialogView.findViewById(R.id.checkInDate);
        TextView checkOutDate = dialogView.findViewById(R.id.checkOutDate);
        TextView textRooms = dialogView.findViewById(R.id.textRooms);
        TextView textAdults = dialogView.findViewById(R.id.textAdults);
        TextView textChildren = dialogView.findViewById(R.id.textChildren);
        EditText addressField = dialogView.findViewById(R.id.addressField);
        Spinner idProofType = dialogView.findViewById(R.id.idProofType);
        EditText idProofNumber = dialogView.findViewById(R.id.idProofNumber);



        // Check-in is the journey date as stored on the booking. Check-out is the following day
        // from getNextDate, and it shows as empty when that method returns null for a date not in
        // dd/MM/yyyy form.
        checkInDate.setText(ob.getJourneyDate());
        checkOutDate.setText(getNextDate(ob.getJourneyDate()));

        // The adult total adds the general adult count to the female adult count; for example, 2
        // plus 1 gives 3. Children are reported on their own and are left out of the room estimate
        // below.
        int adults = ob.getSearchParams().getAdultCount() + ob.getSearchParams().getAdultFemaleCount();
        int children = ob.getSearchParams().getChildrenCount();

        // Concatenating with an empty string passes setText a String. Passing the int directly
        // would make TextView treat the number as a resource id.
        textAdults.setText(""+adults);
        textChildren.setText(""+children);

        // Rooms are estimated from adults only, two to a room rounded up. For example, 3 adults
        // need 2 rooms and 4 adults need 2 rooms.
        int rooms =  calculateRooms(adults);

        textRooms.setText(""+rooms);

        // Always takes the first hotel in the list. If the lookup has not succeeded yet or
        // returned an empty list, the user is told and the lookup is requested again.
        if (hotelList == null || hotelList.isEmpty()) {
            ActivityUtil.showToast(this, "Hotel details are not available yet, please try again");
            // A new request is sent only when no lookup has succeeded. A successful lookup that
            // returned an empty list is not requested again from here.
            if (hotelList == null) {
                fetHotelDetails();
            }
            // Returning here means the dialog is never shown. The user must press confirm again,
            // which repeats every onSubmit check before reaching this method again.
            return;
        }
        // The first entry is used no matter how many hotels the lookup returned.
        GetAllHotelInfoByPackageID hotelInfo = hotelList.get(0);

        // The chosen hotel is attached to the booking's package details before the user decides,
        // so it stays on ob even if the dialog is then cancelled.
        ob.getSearchParams().getPackageDetails().setHotelInfo(hotelInfo);

        TextView hotelName = dialogView.findViewById(R.id.hotelName);
        TextView hotelAddress = dialogView.findViewById(R.id.hotelAddress);
        TextView hotelContact = dialogView.findViewById(R.id.hotelContact);
        TextView checkInTime = dialogView.findViewById(R.id.checkInTime);
        TextView checkOutTime = dialogView.findViewById(R.id.checkOutTime);
        TextView chargePerRoom = dialogView.findViewById(R.id.chargePerRoom);
        TextView extraBed = dialogView.findViewById(R.id.extraBed);
        TextView extraBedCharge = dialogView.findViewById(R.id.extraBedCharge);
        TextView gst = dialogView.findViewById(R.id.gst);
        TextView roomsCount = dialogView.findViewById(R.id.roomsCount);

        // Each label is built by concatenating a fixed English prefix with the value as returned
        // by the lookup. The text is the same whatever the language setting.
        hotelName.setText("Hotel Name: " + hotelInfo.getHotelName());
        hotelAddress.setText("Address: " + hotelInfo.getHotelAddress());
        hotelContact.setText("Contact: " + hotelInfo.getContactNo());
        checkInTime.setText("Check-In Time: " + hotelInfo.getCheckInTime());
        checkOutTime.setText("Check-Out Time: " + hotelInfo.getCheckOutTime());
        chargePerRoom.setText("Charge Per Room: ₹" + hotelInfo.getChargePerRoom());
        // Only a value equal to "Y", ignoring case, is shown as Yes; any other value is shown as
        // No.
        extraBed.setText("Extra Bed: " + (hotelInfo.getHmdExtraBedYesNo().equalsIgnoreCase("Y") ? "Yes" : "No"));
        extraBedCharge.setText("Extra Bed Charge: ₹" + hotelInfo.getExtraBedCharge());
        gst.setText("GST: " + hotelInfo.getGstPer() + "%");
        // This is the hotel's own available-room figure. It is separate from the estimate in
        // textRooms, which is the value stored on confirm.
        roomsCount.setText("Rooms Count: " + hotelInfo.getAvailableRoomsCount());

        // Populate the Spinner with Document Types
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.documents, android.R.layout.simple_spinner_item);
        // The spinner entries come from the documents array resource. The adapter is set before
        // the dialog is shown, so the confirm handler can read a selected item whenever that array
        // has entries.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        idProofType.setAdapter(adapter);

        // Build the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The inflated view becomes the dialog body, and the title is a fixed English string.
        builder.setView(dialogView);
        builder.setTitle("Hotel Booking Information");

        // Handle button clicks
        builder.setPositiveButton("Confirm", (dialog, which) -> {
            // All fields are read when Confirm is pressed. Only the room estimate and the two
            // dates are written to the booking below.
            String checkInDateS = checkInDate.getText().toString();
            String checkOutDateS = checkOutDate.getText().toString();
            String textRoomsS = textRooms.getText().toString();
            String textAdultsS = textAdults.getText().toString();
            String textChildrenS = textChildren.getText().toString();
            String addressFieldS = addressField.getText().toString();
            String selectedIdProof = idProofType.getSelectedItem().toString();
            String idProofNumberS = idProofNumber.getText().toString();

            // getHotelInfo returns the entry attached earlier in this method, so these setters
            // update that first hotel record on ob.
            ob.getSearchParams().getPackageDetails().getHotelInfo().setRoomsAllocated(textRoomsS);
            ob.getSearchParams().getPackageDetails().getHotelInfo().setCheckInDate(checkInDateS);
            ob.getSearchParams().getPackageDetails().getHotelInfo().setCheckOutDate(checkOutDateS);

            // These values are stored before goNext serialises ob into the bundle, so the fare
            // screen receives them.
            goNext();
        });

        // Cancel only closes the dialog. The passengers and contact details already stored by
        // onSubmit remain on the bookings.
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        // Show the dialog

        builder.create().show();
    }

    /**
     * Places two people per room and rounds up. For example, 1 gives 1, 2 gives 1 and 5 gives 3 (5
     * / 2.0 = 2.5, ceil 3). The double cast avoids integer division, which would give 2 for 5.
     * Zero or negative input returns 0.
     */
    public static int calculateRooms(int totalPassengers) {
        if (totalPassengers <= 0) return 0;
        return (int) Math.ceil((double) totalPassengers / 2);
    }

    /**
     * Parses the text as dd/MM/yyyy in the default locale, adds one day, and formats the result
     * back in the same pattern. Calendar carries the change into month and year, so the last day
     * of a month becomes day 01 of the next month. SimpleDateFormat is lenient by default, so
     * out-of-range parts such as day 32 are rolled forward rather than rejected.
     */
    public static String getNextDate(String currentDateStr) {
        try {
            // Define the date format (dd/MM/yyyy)
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

            // Parse the input date string to a Date object
            Date currentDate = dateFormat.parse(currentDateStr);

            // Use Calendar to add one day to the parsed date
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentDate);
            // Calendar.add adjusts the larger fields when the day overflows, so no separate month
            // or year handling is needed.
            calendar.add(Calendar.DAY_OF_YEAR, 1);

            // Convert the new date back to string
            return dateFormat.format(calendar.getTime());
        } catch (Exception e) {
            // Any parse failure, including null input, is printed and turned into a null result.
            // Callers must accept null; showHotelInfoDialog passes it straight to setText.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks the form and stores the passengers. For the active count it copies each row into a
     * Passenger, checks names and then ages, stopping at the first failure with a toast. It then
     * counts children (age 5 or under) and adults (over 5) and requires both totals to match the
     * search. Email and phone are checked next, and the phone is normalised. Finally the list and
     * contact details are stored on the bookings, and the flow branches to the hotel dialog or
     * goNext.
     */
    public void onSubmit() {
        // Built fresh on every call. Each branch adds its single Passenger object once per row, so
        // the list length equals the passenger count and every element is that same object holding
        // fields A up to the last row.
        List<Passenger> listOfPassenger = new ArrayList<Passenger>();

        // The count is re-read so this method handles exactly the rows that onCreate configured.
        passengercount = ob.getSearchParams().getNumOfPassengers();

        // Each row that passes the age check adds to exactly one of these counters. They are
        // compared with the search counts after the branch.
        int actualChildCount = 0, acutalAdultCount = 0;

        if(passengercount == 1) {
            Passenger passenger = new Passenger();

            passenger.setPassengerNameA(passengerNameA.getText().toString());
            passenger.setAgeA(ageA.getText().toString());

            // Mirrors the spinner choice made in onCreate. With one female adult the lady spinner
            // maps position 0 to "F"; otherwise position 0 maps to "M".
            singleLady = ob.getSearchParams().getAdultFemaleCount();
            if (singleLady == 1) {
                String gen = genderA.getSelectedItemPosition() == 0 ? "F" : "M";
                passenger.setGenderA(gen);
            } else {
                String gen = genderA.getSelectedItemPosition() == 0 ? "M" : "F";
                passenger.setGenderA(gen);
            }
            // The passenger is added before validation. Any failed check returns at once, so the
            // partly built list is simply dropped.
            listOfPassenger.add(passenger);
            // TextUtils.isEmpty is true only for null or zero-length text, so a name made only of
            // spaces passes.
            if (TextUtils.isEmpty(passengerNameA.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageA.getText())) || Double.parseDouble(String.valueOf(ageA.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            }
            // An age of 5.0 or under counts as a child and anything above counts as an adult. For
            // example, 5 counts as a child while 5.5 and 6 count as adults. Validation already
            // required a positive number, so exactly one of the two checks matches.
            if (ValidationUtil.isValidNumber(passenger.getAgeA()) && Double.parseDouble(passenger.getAgeA()) <= 5.0) {
                actualChildCount++;
            }if (ValidationUtil.isValidNumber(passenger.getAgeA()) && Double.parseDouble(passenger.getAgeA()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

        }


        // Two passengers: gender position 0 means "M" for both rows. Both rows are written onto
        // the same Passenger using the A and B setters.
        if (passengercount == 2) {
            Passenger passenger = new Passenger();

            passenger.setPassengerNameA(passengerNameA.getText().toString());
            passenger.setAgeA(ageA.getText().toString());
            String gen = genderA.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderA(gen);
            listOfPassenger.add(passenger);

            passenger.setPassengerNameB(passengerNameB.getText().toString());
            passenger.setAgeB(ageB.getText().toString());
            String genb = genderB.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderB(genb);
            listOfPassenger.add(passenger);

            // Every name is checked before any age, so a bad age in row A is reported only after
            // all names pass. All rows share the same toast text, which therefore does not say
            // which row failed.
            if (TextUtils.isEmpty(passengerNameA.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameB.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageA.getText())) || Double.parseDouble(String.valueOf(ageA.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageB.getText())) || Double.parseDouble(String.valueOf(ageB.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            }
            // Rows A and B are each counted as a child or an adult by the same 5.0 threshold.
            if (ValidationUtil.isValidNumber(passenger.getAgeA()) && Double.parseDouble(passenger.getAgeA()) <= 5.0) {
                actualChildCount++;
            }if (ValidationUtil.isValidNumber(passenger.getAgeA()) && Double.parseDouble(passenger.getAgeA()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeB()) && Double.parseDouble(passenger.getAgeB()) <= 5.0) {
                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeB()) && Double.parseDouble(passenger.getAgeB()) > 5.0) {{
                    acutalAdultCount++;
                }
            }
        }

        // Three passengers: rows A to C are collected, checked and counted in the same order as
        // the two-row branch.
        if (passengercount == 3) {
            Passenger passenger = new Passenger();

            passenger.setPassengerNameA(passengerNameA.getText().toString());
            passenger.setAgeA(ageA.getText().toString());
            String gen = genderA.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderA(gen);
            listOfPassenger.add(passenger);

            passenger.setPassengerNameB(passengerNameB.getText().toString());
            passenger.setAgeB(ageB.getText().toString());
            String genb = genderB.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderB(genb);
            listOfPassenger.add(passenger);

            passenger.setPassengerNameC(passengerNameC.getText().toString());
            passenger.setAgeC(ageC.getText().toString());
            String genc = genderC.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderC(genc);
            listOfPassenger.add(passenger);

            if (TextUtils.isEmpty(passengerNameA.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameB.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameC.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageA.getText())) || Double.parseDouble(String.valueOf(ageA.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageB.getText())) || Double.parseDouble(String.valueOf(ageB.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageC.getText())) || Double.parseDouble(String.valueOf(ageC.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeA()) && Double.parseDouble(passenger.getAgeA()) <= 5.0) {
                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeA()) && Double.parseDouble(passenger.getAgeA()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeB()) && Double.parseDouble(passenger.getAgeB()) <= 5.0) {
                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeB()) && Double.parseDouble(passenger.getAgeB()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeC()) && Double.parseDouble(passenger.getAgeC()) <= 5.0) {
                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeC()) && Double.parseDouble(passenger.getAgeC()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

        }

        // Four passengers: rows A to D follow the same collect, check names, check ages, then
        // count sequence.
        if (passengercount == 4) {
            Passenger passenger = new Passenger();

            passenger.setPassengerNameA(passengerNameA.getText().toString());
            passenger.setAgeA(ageA.getText().toString());
            String gen = genderA.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderA(gen);
            listOfPassenger.add(passenger);

            passenger.setPassengerNameB(passengerNameB.getText().toString());
            passenger.setAgeB(ageB.getText().toString());
            String genb = genderB.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderB(genb);
            listOfPassenger.add(passenger);

            passenger.setPassengerNameC(passengerNameC.getText().toString());
            passenger.setAgeC(ageC.getText().toString());
            String genc = genderC.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderC(genc);
            listOfPassenger.add(passenger);

            passenger.setPassengerNameD(passengerNameD.getText().toString());
            passenger.setAgeD(ageD.getText().toString());
            String gend = genderD.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderD(gend);
            listOfPassenger.add(passenger);

            if (TextUtils.isEmpty(passengerNameA.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameB.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameC.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameD.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageA.getText())) || Double.parseDouble(String.valueOf(ageA.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageB.getText())) || Double.parseDouble(String.valueOf(ageB.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageC.getText())) || Double.parseDouble(String.valueOf(ageC.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageD.getText())) || Double.parseDouble(String.valueOf(ageD.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeA()) && Double.parseDouble(passenger.getAgeA()) <= 5.0) {
                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeA()) && Double.parseDouble(passenger.getAgeA()) > 5.0) {{
                    acutalAdultCount++;
                }
            }


            if (ValidationUtil.isValidNumber(passenger.getAgeB()) && Double.parseDouble(passenger.getAgeB()) <= 5.0) {
                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeB()) && Double.parseDouble(passenger.getAgeB()) > 5.0) {{
                    acutalAdultCount++;
                }
            }


            if (ValidationUtil.isValidNumber(passenger.getAgeC()) && Double.parseDouble(passenger.getAgeC()) <= 5.0) {
                actualChildCount++;
            }if (ValidationUtil.isValidNumber(passenger.getAgeC()) && Double.parseDouble(passenger.getAgeC()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeD()) && Double.parseDouble(passenger.getAgeD()) <= 5.0) {
                actualChildCount++;
            }if (ValidationUtil.isValidNumber(passenger.getAgeD()) && Double.parseDouble(passenger.getAgeD()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

        }

        // Five passengers: rows A to E follow the same sequence. The rows are written without
        // blank lines between them but behave identically.
        if (passengercount == 5) {
            Passenger passenger = new Passenger();

            passenger.setPassengerNameA(passengerNameA.getText().toString());
            passenger.setAgeA(ageA.getText().toString());
            String gen = genderA.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderA(gen);
            listOfPassenger.add(passenger);
            passenger.setPassengerNameB(passengerNameB.getText().toString());
            passenger.setAgeB(ageB.getText().toString());
            String genb = genderB.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderB(genb);
            listOfPassenger.add(passenger);
            passenger.setPassengerNameC(passengerNameC.getText().toString());
            passenger.setAgeC(ageC.getText().toString());
            String genc = genderC.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderC(genc);
            listOfPassenger.add(passenger);
            passenger.setPassengerNameD(passengerNameD.getText().toString());
            passenger.setAgeD(ageD.getText().toString());
            String gend = genderD.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderD(gend);
            listOfPassenger.add(passenger);
            passenger.setPassengerNameE(passengerNameE.getText().toString());
            passenger.setAgeE(ageE.getText().toString());
            String gene = genderE.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderE(gene);
            listOfPassenger.add(passenger);

            if (TextUtils.isEmpty(passengerNameA.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameB.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameC.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameD.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameE.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageA.getText())) || Double.parseDouble(String.valueOf(ageA.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageB.getText())) || Double.parseDouble(String.valueOf(ageB.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageC.getText())) || Double.parseDouble(String.valueOf(ageC.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageD.getText())) || Double.parseDouble(String.valueOf(ageD.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageE.getText())) || Double.parseDouble(String.valueOf(ageE.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeA()) && Double.parseDouble(passenger.getAgeA()) <= 5.0) {
                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeA()) && Double.parseDouble(passenger.getAgeA()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeB()) && Double.parseDouble(passenger.getAgeB()) <= 5.0) {
                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeB()) && Double.parseDouble(passenger.getAgeB()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeC()) && Double.parseDouble(passenger.getAgeC()) <= 5.0) {
                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeC()) && Double.parseDouble(passenger.getAgeC()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeD()) && Double.parseDouble(passenger.getAgeD()) <= 5.0) {
                actualChildCount++;
            }if (ValidationUtil.isValidNumber(passenger.getAgeD()) && Double.parseDouble(passenger.getAgeD()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeE()) && Double.parseDouble(passenger.getAgeE()) <= 5.0) {
                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeE()) && Double.parseDouble(passenger.getAgeE()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

        }

        // Six passengers: every row field is used, so all six rows must have been looked up by the
        // six-passenger branch of onCreate.
        if (passengercount == 6) {
            Passenger passenger = new Passenger();

            passenger.setPassengerNameA(passengerNameA.getText().toString());
            passenger.setAgeA(ageA.getText().toString());
            String gen = genderA.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderA(gen);
            listOfPassenger.add(passenger);

            passenger.setPassengerNameB(passengerNameB.getText().toString());
            passenger.setAgeB(ageB.getText().toString());
            String genb = genderB.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderB(genb);
            listOfPassenger.add(passenger);

            passenger.setPassengerNameC(passengerNameC.getText().toString());
            passenger.setAgeC(ageC.getText().toString());
            String genc = genderC.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderC(genc);
            listOfPassenger.add(passenger);

            passenger.setPassengerNameD(passengerNameD.getText().toString());
            passenger.setAgeD(ageD.getText().toString());
            String gend = genderD.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderD(gend);
            listOfPassenger.add(passenger);

            passenger.setPassengerNameE(passengerNameE.getText().toString());
            passenger.setAgeE(ageE.getText().toString());
            String gene = genderE.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderE(gene);
            listOfPassenger.add(passenger);

            passenger.setPassengerNameF(passengerNameF.getText().toString());
            passenger.setAgeF(ageF.getText().toString());
            String genf = genderF.getSelectedItemPosition() == 0 ? "M" : "F";
            passenger.setGenderF(genf);
            listOfPassenger.add(passenger);


            if (TextUtils.isEmpty(passengerNameA.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameB.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameC.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameD.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameE.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameF.getText())) {
                ActivityUtil.showToast(this, "Passenger name cannot be empty");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageA.getText())) || Double.parseDouble(String.valueOf(ageA.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageB.getText())) || Double.parseDouble(String.valueOf(ageB.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageC.getText())) || Double.parseDouble(String.valueOf(ageC.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageD.getText())) || Double.parseDouble(String.valueOf(ageD.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageE.getText())) || Double.parseDouble(String.valueOf(ageE.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageF.getText())) || Double.parseDouble(String.valueOf(ageF.getText())) <= 0) {
                ActivityUtil.showToast(this, "Please enter valid age");
                return;
            }


            if (ValidationUtil.isValidNumber(passenger.getAgeA()) && Double.parseDouble(passenger.getAgeA()) <= 5.0) {
                actualChildCount++;
            }  if (ValidationUtil.isValidNumber(passenger.getAgeA()) && Double.parseDouble(passenger.getAgeA()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeB()) && Double.parseDouble(passenger.getAgeB()) <= 5.0) {

                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeB()) && Double.parseDouble(passenger.getAgeB()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeC()) && Double.parseDouble(passenger.getAgeC()) <= 5.0) {
                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeC()) && Double.parseDouble(passenger.getAgeC()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeD()) && Double.parseDouble(passenger.getAgeD()) <= 5.0) {

                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeD()) && Double.parseDouble(passenger.getAgeD()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

            if (ValidationUtil.isValidNumber(passenger.getAgeE()) && Double.parseDouble(passenger.getAgeE()) <= 5.0) {
                actualChildCount++;
            }  if (ValidationUtil.isValidNumber(passenger.getAgeE()) && Double.parseDouble(passenger.getAgeE()) > 5.0) {{
                    acutalAdultCount++;
                }
            }
            if (ValidationUtil.isValidNumber(passenger.getAgeF()) && Double.parseDouble(passenger.getAgeF()) <= 5.0) {
                actualChildCount++;
            } if (ValidationUtil.isValidNumber(passenger.getAgeF()) && Double.parseDouble(passenger.getAgeF()) > 5.0) {{
                    acutalAdultCount++;
                }
            }

        }

        // The child total from ages must equal the searched child count. For example, if the
        // search asked for 1 child and 1 adult and the ages typed are 3 and 30, this gives 1 child
        // and 1 adult, so both checks pass. Ages of 30 and 40 would fail here.
        if (ob.getSearchParams().getChildrenCount() != actualChildCount) {
            ActivityUtil.showToast(this, "Child passenger count mismatch");
            return;
        }

        // The searched adult total is the general adult count plus the female adult count. For a
        // search of 1 adult and 1 female adult, two entered ages above 5 are required.
        if ((ob.getSearchParams().getAdultCount()+ob.getSearchParams().getAdultFemaleCount()) != acutalAdultCount) {
            ActivityUtil.showToast(this, "Adult passenger count mismatch");
            return;
        }

        // Email is checked before phone, so only the first invalid contact field is reported.
        if (!ValidationUtil.isValidEmail(email.getText())) {
            ActivityUtil.showToast(this, "Please enter valid email");
            return;
        }
        if (!ValidationUtil.isValidPhone(phone.getText())) {
            ActivityUtil.showToast(this, "Please enter valid Mobile Number");
            return;
        }
        // This rejects any raw text shorter than 10 characters, even when isValidPhone accepted
        // it. The length includes any spaces typed.
        if (phone.getText().length() < 10) {
            ActivityUtil.showToast(this, "Please enter valid Mobile Number");
            return;
        }
        String outString;
        outString = phone.getText().toString().replaceAll("\\s","");
        // Lengths are measured on the trimmed text. Thirteen characters must start with "+", and
        // the first three characters are then dropped; for example, "+" followed by two digits and
        // ten digits keeps the last ten. Lengths 11, 12 and above 13 are rejected. Exactly 10
        // characters are rejected when they start with "+" and otherwise kept as typed.
        if (phone.getText().toString().trim().length() == 13) {
            String outStringActual = phone.getText().toString();
            if (!outStringActual.startsWith("+")) {
                ActivityUtil.showToast(this, "Please enter valid Mobile Number");
                return;
            }
            // Strip the three-character country code prefix
            if (outStringActual.length() == 13) {
                outString = outStringActual.substring(3);
                // The shortened number is written back into the field, so the later read of phone
                // stores only the ten remaining characters.
                phone.setText(outString);
            }
        } else if (phone.getText().toString().trim().length() > 10) {
            ActivityUtil.showToast(this, "Please enter valid Mobile Number");
            return;
        } else if (phone.getText().toString().trim().length() == 10 && phone.getText().toString().startsWith("+")) {
            ActivityUtil.showToast(this, "Please enter valid Mobile Number");
            return;
        }
        // Storing happens only after every check has passed. An existing PassengerInfo is reused
        // so any fields set on it earlier are kept, and only email and phone are overwritten.
        ob.setPassengers(listOfPassenger);
        PassengerInfo pi = ob.getPassengerInfo() == null ? new PassengerInfo() : ob.getPassengerInfo();

        pi.setEmail(email.getText().toString());
        pi.setPhone(phone.getText().toString());
        ob.setPassengerInfo(pi);

        // A return booking receives the same list object and its own PassengerInfo carrying the
        // same email and phone.
        if (rb != null) {
            rb.setPassengers(listOfPassenger);
            PassengerInfo pi1 = rb.getPassengerInfo() == null ? new PassengerInfo() : rb.getPassengerInfo();
            pi1.setEmail(email.getText().toString());
            pi1.setPhone(phone.getText().toString());
            rb.setPassengerInfo(pi1);
        }

        // The hotel dialog appears only when the selected package's id equals 2. That path reaches
        // goNext through the dialog's Confirm button; every other package goes straight to goNext.
        if ( ob.getSearchParams().getPackageDetails().getTripSelected().getPackageId() == 2){
            showHotelInfoDialog();
        }else {
            goNext();
        }
    }

    /**
     * Packs the language, the onward booking and, when present, the return booking, then opens
     * PackageFareDetails through ActivityUtil. The keys match the ones onCreate reads, so the next
     * screen receives the bookings under the same names.
     */
    public void goNext() {
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        bundle.putSerializable("BOOKING_ONWARD", ob);
        if (rb != null) {
            bundle.putSerializable("BOOKING_RETURN", rb);
        }

        // When the booking type matches "Divyang with Helper", ignoring case, the same onward
        // booking is also placed under BOOKING_DIVYANG. No separate booking object is created for
        // it.
        if(ob.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
            bundle.putSerializable("BOOKING_DIVYANG", ob);
        }
        ActivityUtil.openNewActivity(this, PackageFareDetails.class, bundle);
    }

    /**
     * Back never leaves directly, because the default handling is not called. Only YES navigates,
     * starting HomeActivity with the current language and closing this screen, while NO just
     * closes the dialog.
     */
    @Override
    public void onBackPressed() {
        // The dialog uses the app's CustomDialogTheme style. Its message, title and button labels
        // are fixed English strings whatever the language setting.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.CustomDialogTheme);

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent seatIntent = new Intent(PackagePassengerInfo.this, HomeActivity.class);
                Bundle bundle = new Bundle();
                // Only the language goes to the home screen. The bookings and entered passengers
                // are not passed on, so this screen's data is left behind when it finishes.
                bundle.putString("textlang", textlang);
                seatIntent.putExtras(bundle);
                startActivity(seatIntent);
                finish();
            }
        });

        builder.setNegativeButton("NO", null);
        builder.setMessage("Going back will discard your booking.Do you want to continue?");
        builder.setTitle("ELRIMEX");
        builder.show();
    }

}
