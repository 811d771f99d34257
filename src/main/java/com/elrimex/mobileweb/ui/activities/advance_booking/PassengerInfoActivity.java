/*
 * Collects name, age and gender for one to six travellers plus one contact email and mobile
 * number, and hands the filled bookings on to the fare screen. onCreate reads the onward booking
 * and an optional return booking from the launching intent and shows only as many input rows as
 * the search asked for. For a Divyang booking it also pre-fills and locks the first row and the
 * phone. The confirm button runs onSubmit, which validates in a fixed order, stops at the first
 * failure with a toast, and on success writes the same data into both bookings before goNext opens
 * FareDetailsActivity.
 */
package com.elrimex.mobileweb.ui.activities.advance_booking;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.Passenger;
import com.elrimex.mobileweb.models.PassengerInfo;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.ValidationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Screen state lives in fields because onCreate finds and configures the views once, and onSubmit
 * and goNext read the same views and bookings later.
 */
public class PassengerInfoActivity extends BaseNavigationDrawerActivity {
    /**
     * Row fields A to F map to layout slots one to six. Only the first passengercount of them are
     * looked up in onCreate, so the rest stay null for the life of the screen.
     */
    EditText passengerNameA, passengerNameB, passengerNameC, passengerNameD, passengerNameE, passengerNameF, phone, email;
    /**
     * Age inputs for slots one to six. Each one that is looked up gets applyAgeValidation, which
     * limits entries to whole numbers from 1 to 120.
     */
    EditText ageA, ageB, ageC, ageD, ageE, ageF;
    /**
     * Gender pickers for slots one to six. onSubmit turns the selected position into "M" or "F".
     * The mapping depends on which spinner slot one uses, so it must stay in step with the
     * layout's item order.
     */
    Spinner genderA, genderB, genderC, genderD, genderE, genderF;
    /**
     * passengercount is set from the search's passenger number in onCreate and again in onSubmit.
     * singleLady holds the search's adult female count, and its value picks the spinner for a
     * one-passenger booking.
     */
    int passengercount, singleLady;
    Button confirm_btn;
    /**
     * Language tag taken from the onward booking. A case-insensitive "gujarati" swaps in the
     * pass_* string resources, and the tag is passed on to the next screen and to the home screen.
     */
    String textlang;
    /**
     * Heading above the form. Its text is replaced only for the Gujarati language tag.
     */
    TextView pass_title;
    /**
     * onwardBooking must arrive through the intent. returnBooking stays null for a one-way trip,
     * and every use of it is guarded by a null check.
     */
    Booking onwardBooking, returnBooking, divyangBooking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent drawer activity must finish its own setup first, because setContentViewDrawer
        // below places this screen's layout inside the drawer it builds.
        super.onCreate(savedInstanceState);
        // The form layout is inflated through the base class rather than setContentView, so the
        // navigation drawer wraps it.
        setContentViewDrawer(R.layout.activity_passenger_info);
        View rootView = findViewById(android.R.id.content);

        // Adds the on-screen keyboard's height as bottom padding on the content root, so lower
        // rows and the confirm button can still be reached while typing.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            int imeHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            // When the keyboard is hidden the ime inset is 0, so the padding drops back to
            // nothing. Left, top and right are forced to 0, which overrides any padding the root
            // had.
            v.setPadding(0, 0, 0, imeHeight);
            // The insets are returned unconsumed, so child views still get them as well.
            return windowInsets;
        });

        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                Bundle b = getIntent().getExtras();
                // The onward booking is required. textlang and the passenger count are read from
                // it a few lines below without a null check, so launching this screen without
                // "BOOKING_ONWARD" stops onCreate.
                onwardBooking = (Booking) b.getSerializable("BOOKING_ONWARD");
                // The return booking is optional. Checking for the key first leaves returnBooking
                // null for one-way trips, and later code uses that null to mean there is no return
                // leg.
                if (b.containsKey("BOOKING_RETURN")) {
                    returnBooking = (Booking) b.getSerializable("BOOKING_RETURN");
                }
            }

        }

        // trim removes stray spaces around the tag, so " Gujarati " still matches the
        // equalsIgnoreCase checks below.
        textlang = onwardBooking.getTextlanguage().trim();
        // The search's passenger number picks which of the six branches below runs. Each branch
        // sets up and shows exactly that many rows.
        int numberOfSeats = onwardBooking.getSearchParams().getNumOfPassengers();
        passengercount = numberOfSeats;

        // The flag is true only for the two Divyang booking types, compared without case. Any
        // other value, or no search params, leaves the form unlocked and not pre-filled.
        boolean divyang = onwardBooking.getSearchParams()!=null && ("Divyang".equalsIgnoreCase(onwardBooking.getSearchParams().getDivyangBooking())||"Divyang with Helper".equalsIgnoreCase(onwardBooking.getSearchParams().getDivyangBooking()));

        // A single passenger has its own branch. It is the only one that picks between two gender
        // spinners, and it adds no text watcher.
        if (passengercount == 1) {
            passengerNameA = this.findViewById(R.id.passenger_name_one);
            // Name fields get plain text input with the visible-password variation.
            // applyNameValidation then replaces the field's filters with a 50-character cap plus a
            // letters-and-spaces filter.
            passengerNameA.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameA);
            ageA = this.findViewById(R.id.age_one);
            // Numeric input class first, then the 1–120 age filter. Both are set on every age
            // field this screen shows.
            ageA.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageA);
            // Only the Gujarati tag replaces hints. For any other language the hints come from the
            // layout.
            if (textlang.equalsIgnoreCase("gujarati")) {
                passengerNameA.setHint(R.string.pass_pass_name);
                ageA.setHint(R.string.pass_age);
            }
            passengerNameA.setVisibility(View.VISIBLE);
            ageA.setVisibility(View.VISIBLE);
            // The search's adult female count decides the spinner. With exactly one adult woman as
            // the only traveller, slot one uses the lady spinner instead of the standard one.
            singleLady=onwardBooking.getSearchParams().getAdultFemaleCount();
            if (singleLady==1){
                // The lady spinner lists the female option first, so onSubmit has to repeat this
                // same singleLady test to read position 0 correctly.
                genderA = this.findViewById(R.id.gender_lady_one);
                genderA.setVisibility(View.VISIBLE);
            }
            else{
                // Standard spinner: position 0 is read as "M" in onSubmit, and any other position
                // as "F".
                genderA = this.findViewById(R.id.gender_one);
                genderA.setVisibility(View.VISIBLE);
            }
        }
        // Two-passenger branch. From here on every branch uses the standard gender spinners for
        // all rows, including slot one.
        if (passengercount == 2) {
            passengerNameA = this.findViewById(R.id.passenger_name_one);
            passengerNameA.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameA);
            genderA = this.findViewById(R.id.gender_one);
            ageA = this.findViewById(R.id.age_one);
            ageA.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageA);
            // Slot two repeats slot one's setup: the same input type, name filter, numeric age
            // input and 1–120 age filter.
            passengerNameB = this.findViewById(R.id.passenger_name_two);
            passengerNameB.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameB);
            genderB = this.findViewById(R.id.gender_two);
            ageB = this.findViewById(R.id.age_two);
            ageB.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageB);
            // Hints for both visible rows are swapped together, so all rows on screen show the
            // same language.
            if (textlang.equalsIgnoreCase("gujarati")) {
                passengerNameA.setHint(R.string.pass_pass_name);
                ageA.setHint(R.string.pass_age);
                passengerNameB.setHint(R.string.pass_pass_name);
                ageB.setHint(R.string.pass_age);
            }
            // Rows become visible only after all their views are set up, so no row appears without
            // its filters.
            passengerNameA.setVisibility(View.VISIBLE);
            genderA.setVisibility(View.VISIBLE);
            ageA.setVisibility(View.VISIBLE);
            passengerNameB.setVisibility(View.VISIBLE);
            genderB.setVisibility(View.VISIBLE);
            ageB.setVisibility(View.VISIBLE);
            passengerNameA.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No implementation
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // No implementation
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
        // Three-passenger branch. It repeats the two-passenger setup and adds slot three with the
        // same filters and hints.
        if (passengercount == 3) {
            passengerNameA = this.findViewById(R.id.passenger_name_one);
            passengerNameA.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameA);
            genderA = this.findViewById(R.id.gender_one);
            ageA = this.findViewById(R.id.age_one);
            ageA.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageA);
            passengerNameB = this.findViewById(R.id.passenger_name_two);
            passengerNameB.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameB);
            genderB = this.findViewById(R.id.gender_two);
            ageB = this.findViewById(R.id.age_two);
            ageB.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageB);
            // Slot three is looked up only in the three-to-six branches. For one or two passengers
            // passengerNameC stays null.
            passengerNameC = this.findViewById(R.id.passenger_name_three);
            passengerNameC.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameC);
            genderC = this.findViewById(R.id.gender_three);
            ageC = this.findViewById(R.id.age_three);
            ageC.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageC);
            if (textlang.equalsIgnoreCase("gujarati")) {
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
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No implementation
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // No implementation
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // Four-passenger branch. Slot four is added with the same setup, so onSubmit's
        // four-passenger branch can read passengerNameD, ageD and genderD.
        if (passengercount == 4) {
            passengerNameA = this.findViewById(R.id.passenger_name_one);
            passengerNameA.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameA);
            genderA = this.findViewById(R.id.gender_one);
            ageA = this.findViewById(R.id.age_one);
            ageA.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageA);
            passengerNameB = this.findViewById(R.id.passenger_name_two);
            passengerNameB.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameB);
            genderB = this.findViewById(R.id.gender_two);
            ageB = this.findViewById(R.id.age_two);
            ageB.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageB);
            passengerNameC = this.findViewById(R.id.passenger_name_three);
            passengerNameC.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameC);
            genderC = this.findViewById(R.id.gender_three);
            ageC = this.findViewById(R.id.age_three);
            ageC.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageC);
            passengerNameD = this.findViewById(R.id.passenger_name_four);
            passengerNameD.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameD);
            genderD = this.findViewById(R.id.gender_four);
            ageD = this.findViewById(R.id.age_four);
            ageD.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageD);
            if (textlang.equalsIgnoreCase("gujarati")) {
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
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No implementation
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // No implementation
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // Five-passenger branch. It sets up slots one to five. Slot six stays unset.
        if (passengercount == 5) {
            passengerNameA = this.findViewById(R.id.passenger_name_one);
            passengerNameA.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameA);
            genderA = this.findViewById(R.id.gender_one);
            ageA = this.findViewById(R.id.age_one);
            ageA.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageA);
            passengerNameB = this.findViewById(R.id.passenger_name_two);
            passengerNameB.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameB);
            genderB = this.findViewById(R.id.gender_two);
            ageB = this.findViewById(R.id.age_two);
            ageB.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageB);
            passengerNameC = this.findViewById(R.id.passenger_name_three);
            passengerNameC.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameC);
            genderC = this.findViewById(R.id.gender_three);
            ageC = this.findViewById(R.id.age_three);
            ageC.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageC);
            passengerNameD = this.findViewById(R.id.passenger_name_four);
            passengerNameD.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameD);
            genderD = this.findViewById(R.id.gender_four);
            ageD = this.findViewById(R.id.age_four);
            ageD.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageD);
            passengerNameE = this.findViewById(R.id.passenger_name_five);
            passengerNameE.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameE);
            genderE = this.findViewById(R.id.gender_five);
            ageE = this.findViewById(R.id.age_five);
            ageE.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageE);
            if (textlang.equalsIgnoreCase("gujarati")) {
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
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No implementation
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // No implementation
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // Six-passenger branch, the largest the layout provides. Every one of the six slots is
        // looked up, filtered and shown.
        if (passengercount == 6) {
            passengerNameA = this.findViewById(R.id.passenger_name_one);
            passengerNameA.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameA);
            genderA = this.findViewById(R.id.gender_one);
            ageA = this.findViewById(R.id.age_one);
            ageA.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageA);
            passengerNameB = this.findViewById(R.id.passenger_name_two);
            passengerNameB.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameB);
            genderB = this.findViewById(R.id.gender_two);
            ageB = this.findViewById(R.id.age_two);
            ageB.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageB);
            passengerNameC = this.findViewById(R.id.passenger_name_three);
            passengerNameC.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameC);
            genderC = this.findViewById(R.id.gender_three);
            ageC = this.findViewById(R.id.age_three);
            ageC.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageC);
            passengerNameD = this.findViewById(R.id.passenger_name_four);
            passengerNameD.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameD);
            genderD = this.findViewById(R.id.gender_four);
            ageD = this.findViewById(R.id.age_four);
            ageD.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageD);
            passengerNameE = this.findViewById(R.id.passenger_name_five);
            passengerNameE.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameE);
            genderE = this.findViewById(R.id.gender_five);
            ageE = this.findViewById(R.id.age_five);
            ageE.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageE);
            passengerNameF = this.findViewById(R.id.passenger_name_six);
            passengerNameF.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            applyNameValidation(passengerNameF);
            genderF = this.findViewById(R.id.gender_six);
            ageF = this.findViewById(R.id.age_six);
            ageF.setInputType(InputType.TYPE_CLASS_NUMBER);
            applyAgeValidation(ageF);
            if (textlang.equalsIgnoreCase("gujarati")) {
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
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // No implementation
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // No implementation
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Views shared by every passenger count are looked up after the row branches, so they
        // exist no matter which branch ran.
        pass_title = this.findViewById(R.id.passinfo_title);
        confirm_btn = this.findViewById(R.id.confirm_btn);
        phone = this.findViewById(R.id.phone);
        phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The phone field takes digits only and at most 10 characters. setFilters replaces the
        // field's filter list, so this cap is the only filter on phone.
        phone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        email = this.findViewById(R.id.email);
        // Email keyboard variation only. The email is checked later, in onSubmit, not while
        // typing.
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The Gujarati tag also replaces the heading, the contact hints and the button label.
        // Other tags keep the layout's text.
        if (textlang.equalsIgnoreCase("gujarati")) {
            pass_title.setText(R.string.pass_pass_details);
            phone.setHint(R.string.pass_phone);
            email.setHint(R.string.pass_email);
            confirm_btn.setText(R.string.pass_cnfm_btn);
        }
        // Divyang bookings copy the applicant's details from the search into slot one and the
        // phone, then lock those views so they can't be edited. Each value is copied only when
        // both the view and the value are non-null.
        if(divyang){
            if (passengerNameA!=null){
                if(onwardBooking.getSearchParams().getDivyangName()!=null){
                // Every character except letters and plain spaces is removed before display. For
                // example "Ram-Kumar 2" becomes "RamKumar ", which also passes the field's
                // letters-and-spaces filter.
                passengerNameA.setText(onwardBooking.getSearchParams().getDivyangName().replaceAll("[^\\p{L} ]", ""));
                // Locking runs after setText. It switches the field to no input, so the keyboard
                // no longer opens for it.
                lockEditText(passengerNameA);
                }
            }

            if(ageA!=null){
                if(onwardBooking.getSearchParams().getDivyangDob()!=null){
                // calculateAgeFromDob returns 0 for a date it can't parse, and 0 for anyone under
                // one year old. The > 0 test below leaves the field empty and unlocked in those
                // cases, so the age can be typed in by hand.
                int ageInYears = calculateAgeFromDob(onwardBooking.getSearchParams().getDivyangDob());
                if (ageInYears > 0) {
                // setText also runs the age filter, so a computed age above 120 is not shown.
                ageA.setText(String.valueOf(ageInYears));
                lockEditText(ageA);
                }
                }
            }

            if(genderA!=null){
                if(onwardBooking.getSearchParams().getDivyangGender()!=null){
                // "Male" in any case selects position 0. Any other non-null value selects position
                // 1.
                if(onwardBooking.getSearchParams().getDivyangGender().equalsIgnoreCase("Male")){
                    genderA.setSelection(0);
                }else {
                    genderA.setSelection(1);
                }
                // The spinner is locked only when a gender value was present. Without one the
                // traveller can still choose.
                lockSpinner(genderA);
                }
            }

            if(phone!=null){
                if(onwardBooking.getSearchParams().getDivyangMobile()!=null){
                // setText runs the field's filters too, so the 10-character length filter also
                // caps this pre-filled mobile number.
                phone.setText(onwardBooking.getSearchParams().getDivyangMobile());
                lockEditText(phone);
                }
            }
        }
        // Runs last, after confirm_btn has been looked up above, because setupViews uses it
        // straight away.
        setupViews();
    }

    public void setupViews() {
        // Each tap runs the full check in onSubmit. Nothing is saved to the bookings until every
        // check passes.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });
    }

    /**
     * Builds one Passenger from the visible rows, then checks the names, the ages, the adult and
     * child split, the email and the mobile number, in that order. Each failure shows a toast and
     * ends the method without changing either booking.
     */
    public void onSubmit() {
        int cntAdult = 0;
        int cntChild = 0;
        // The count is read again from the search, so this method reads the same rows that
        // onCreate set up.
        int numberOfSeat = onwardBooking.getSearchParams().getNumOfPassengers();
        passengercount = numberOfSeat;
        // Collects the entered passenger data before validation. It is attached to the bookings
        // only once every check has passed.
        List<Passenger> passengers = new ArrayList<Passenger>();
        if (passengercount == 1) {
            {
                // adt counts adults in this branch only. It is added to cntAdult once the row
                // passes.
                int adt = 0;
                // One Passenger object holds every traveller, each in its own lettered slot (A to
                // F).
                Passenger p= new Passenger();
                p.setPassengerNameA(passengerNameA.getText().toString());
                p.setAgeA(ageA.getText().toString());

                // Read again here so the gender mapping matches the spinner onCreate picked for
                // slot one.
                singleLady=onwardBooking.getSearchParams().getAdultFemaleCount();
                
                // The single-lady spinner lists the female option first
                if(singleLady==1){
                    if (genderA.getSelectedItemPosition() == 0) {
                        p.setGenderA("F");
                    } else {
                        p.setGenderA("M");
                    }
                }
                else{
                    // Standard spinner order: position 0 is male, any other position is female.
                    if (genderA.getSelectedItemPosition() == 0) {
                        p.setGenderA("M");
                    } else {
                        p.setGenderA("F");
                    }
                }
                passengers.add(p);

                // The name checks run first and the age checks second. The first failing field
                // shows its toast and ends the method.
                if (TextUtils.isEmpty(passengerNameA.getText())) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                    return;
                } else if (!passengerNameA.getText().toString().matches("^[\\p{L} ]{1,50}$")) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Invalid passenger name");
                    return;
                } else if (!ValidationUtil.isValidNumber(String.valueOf(ageA.getText())) || Double.parseDouble(String.valueOf(ageA.getText())) <= 0) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                    return;
                } else {
                    // Ages up to and including 11 count as children and those above 11 as adults.
                    // For example "11" adds to cntChild and "12" to adt.
                    if (ValidationUtil.isValidNumber(p.getAgeA()) && Double.parseDouble(p.getAgeA()) <= 11) {
                        cntChild++;
                    } else if (ValidationUtil.isValidNumber(p.getAgeA()) && Double.parseDouble(p.getAgeA()) > 11) {
                        adt++;
                    }
                    cntAdult += adt;
                }
            }
        }
        if (passengercount == 2) {
            // From two passengers on, slot one uses the standard spinner and is always read as
            // position 0 = "M", whatever the search's female count.
            Passenger p= new Passenger();
            p.setPassengerNameA(passengerNameA.getText().toString());
            p.setAgeA(ageA.getText().toString());
            // Each slot's gender goes into its own lettered setter, so slot B's choice never
            // overwrites slot A's.
            if (genderA.getSelectedItemPosition() == 0) {
                p.setGenderA("M");
            } else {
                p.setGenderA("F");
            }
            passengers.add(p);

            p.setPassengerNameB(passengerNameB.getText().toString());
            p.setAgeB(ageB.getText().toString());
            if (genderB.getSelectedItemPosition() == 0) {
                p.setGenderB("M");
            } else {
                p.setGenderB("F");
            }
            passengers.add(p);

            // Every name is checked for emptiness before any age is checked. With an empty second
            // name and a bad first age, the name toast is shown.
            if (TextUtils.isEmpty(passengerNameA.getText())) {
                ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                return;
            } else if (TextUtils.isEmpty(passengerNameB.getText())) {
                ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageA.getText())) || Double.parseDouble(String.valueOf(ageA.getText())) <= 0) {
                ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                return;
            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageB.getText())) || Double.parseDouble(String.valueOf(ageB.getText())) <= 0) {
                ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                return;
            } else {
                // adt and chl are local to the branch and added to the running totals only after
                // every row in this branch is valid.
                int adt = 0;
                int chl = 0;
                // The ages are read back from the Passenger rather than the views. They hold the
                // same text, set a few lines above.
                if (ValidationUtil.isValidNumber(p.getAgeA()) && Double.parseDouble(p.getAgeA()) <= 11) {
                    chl++;
                } else if (ValidationUtil.isValidNumber(p.getAgeA()) && Double.parseDouble(p.getAgeA()) > 11) {
                    adt++;
                }

                if (ValidationUtil.isValidNumber(p.getAgeB()) && Double.parseDouble(p.getAgeB()) <= 11) {
                    chl++;
                } else if (ValidationUtil.isValidNumber(p.getAgeB()) && Double.parseDouble(p.getAgeB()) > 11) {
                    adt++;
                }

                // Both totals start at 0 and only one branch runs, so after this they equal this
                // branch's counts.
                cntAdult = cntAdult + adt;
                cntChild = cntChild + chl;
            }
        }
            // Three-passenger branch. It follows the two-passenger steps with slot C added to
            // filling, validation and counting.
            if (passengercount == 3) {
                Passenger p= new Passenger();
                p.setPassengerNameA(passengerNameA.getText().toString());
                p.setAgeA(ageA.getText().toString());
                if (genderA.getSelectedItemPosition() == 0) {
                    p.setGenderA("M");
                } else {
                    p.setGenderA("F");
                }
                passengers.add(p);

                p.setPassengerNameB(passengerNameB.getText().toString());
                p.setAgeB(ageB.getText().toString());
                if (genderB.getSelectedItemPosition() == 0) {
                    p.setGenderB("M");
                } else {
                    p.setGenderB("F");
                }
                passengers.add(p);

                p.setPassengerNameC(passengerNameC.getText().toString());
                p.setAgeC(ageC.getText().toString());
                if (genderC.getSelectedItemPosition() == 0) {
                    p.setGenderC("M");
                } else {
                    p.setGenderC("F");
                }
                passengers.add(p);

                // The order is A, B, C for names, then A, B, C for ages. The toast names no slot,
                // so the order decides which problem blocks submission first.
                if (TextUtils.isEmpty(passengerNameA.getText())) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                    return;
                } else if (TextUtils.isEmpty(passengerNameB.getText())) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                    return;
                } else if (TextUtils.isEmpty(passengerNameC.getText())) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                    return;
                } else if (!ValidationUtil.isValidNumber(String.valueOf(ageA.getText())) || Double.parseDouble(String.valueOf(ageA.getText())) <= 0) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                    return;
                } else if (!ValidationUtil.isValidNumber(String.valueOf(ageB.getText())) || Double.parseDouble(String.valueOf(ageB.getText())) <= 0) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                    return;
                } else if (!ValidationUtil.isValidNumber(String.valueOf(ageC.getText())) || Double.parseDouble(String.valueOf(ageC.getText())) <= 0) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                    return;
                } else {
                    int adt = 0;
                    int chl = 0;
                    if (ValidationUtil.isValidNumber(p.getAgeA()) && Double.parseDouble(p.getAgeA()) <= 11) {
                        chl++;
                    } else if (ValidationUtil.isValidNumber(p.getAgeA()) && Double.parseDouble(p.getAgeA()) > 11) {
                        adt++;
                    }

                    if (ValidationUtil.isValidNumber(p.getAgeB()) && Double.parseDouble(p.getAgeB()) <= 11) {
                        chl++;
                    } else if (ValidationUtil.isValidNumber(p.getAgeB()) && Double.parseDouble(p.getAgeB()) > 11) {
                        adt++;
                    }

                    if (ValidationUtil.isValidNumber(p.getAgeC()) && Double.parseDouble(p.getAgeC()) <= 11) {
                        chl++;
                    } else if (ValidationUtil.isValidNumber(p.getAgeC()) && Double.parseDouble(p.getAgeC()) > 11) {
                        adt++;
                    }
                    cntAdult = cntAdult + adt;
                    cntChild = cntChild + chl;
                }
            }
                // Four-passenger branch. It is the same pattern as above, with slot D added.
                if (passengercount == 4) {
                    Passenger p= new Passenger();
                    p.setPassengerNameA(passengerNameA.getText().toString());
                    p.setAgeA(ageA.getText().toString());
                    if (genderA.getSelectedItemPosition() == 0) {
                        p.setGenderA("M");
                    } else {
                        p.setGenderA("F");
                    }
                    passengers.add(p);

                    p.setPassengerNameB(passengerNameB.getText().toString());
                    p.setAgeB(ageB.getText().toString());
                    if (genderB.getSelectedItemPosition() == 0) {
                        p.setGenderB("M");
                    } else {
                        p.setGenderB("F");
                    }
                    passengers.add(p);

                    p.setPassengerNameC(passengerNameC.getText().toString());
                    p.setAgeC(ageC.getText().toString());
                    if (genderC.getSelectedItemPosition() == 0) {
                        p.setGenderC("M");
                    } else {
                        p.setGenderC("F");
                    }
                    passengers.add(p);

                    p.setPassengerNameD(passengerNameD.getText().toString());
                    p.setAgeD(ageD.getText().toString());
                    if (genderD.getSelectedItemPosition() == 0) {
                        p.setGenderD("M");
                    } else {
                        p.setGenderD("F");
                    }
                    passengers.add(p);

                    if (TextUtils.isEmpty(passengerNameA.getText())) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                        return;
                    } else if (TextUtils.isEmpty(passengerNameB.getText())) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                        return;
                    } else if (TextUtils.isEmpty(passengerNameC.getText())) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                        return;
                    } else if (TextUtils.isEmpty(passengerNameD.getText())) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                        return;
                    } else if (!ValidationUtil.isValidNumber(String.valueOf(ageA.getText())) || Double.parseDouble(String.valueOf(ageA.getText())) <= 0) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                        return;
                    } else if (!ValidationUtil.isValidNumber(String.valueOf(ageB.getText())) || Double.parseDouble(String.valueOf(ageB.getText())) <= 0) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                        return;
                    } else if (!ValidationUtil.isValidNumber(String.valueOf(ageC.getText())) || Double.parseDouble(String.valueOf(ageC.getText())) <= 0) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                        return;
                    } else if (!ValidationUtil.isValidNumber(String.valueOf(ageD.getText())) || Double.parseDouble(String.valueOf(ageD.getText())) <= 0) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                        return;
                    } else {
                        int adt = 0;
                        int chl = 0;
                        if (ValidationUtil.isValidNumber(p.getAgeA()) && Double.parseDouble(p.getAgeA()) <= 11) {
                            chl++;
                        } else if (ValidationUtil.isValidNumber(p.getAgeA()) && Double.parseDouble(p.getAgeA()) > 11) {
                            adt++;
                        }

                        if (ValidationUtil.isValidNumber(p.getAgeB()) && Double.parseDouble(p.getAgeB()) <= 11) {
                            chl++;
                        } else if (ValidationUtil.isValidNumber(p.getAgeB()) && Double.parseDouble(p.getAgeB()) > 11) {
                            adt++;
                        }

                        if (ValidationUtil.isValidNumber(p.getAgeC()) && Double.parseDouble(p.getAgeC()) <= 11) {
                            chl++;
                        } else if (ValidationUtil.isValidNumber(p.getAgeC()) && Double.parseDouble(p.getAgeC()) > 11) {
                            adt++;
                        }

                        if (ValidationUtil.isValidNumber(p.getAgeD()) && Double.parseDouble(p.getAgeD()) <= 11) {
                            chl++;
                        } else if (ValidationUtil.isValidNumber(p.getAgeD()) && Double.parseDouble(p.getAgeD()) > 11) {
                            adt++;
                        }
                        cntAdult = cntAdult + adt;
                        cntChild = cntChild + chl;
                    }
                }
                    // Five-passenger branch. It is the same pattern as above, with slot E added.
                    if (passengercount == 5) {
                        Passenger p= new Passenger();
                        p.setPassengerNameA(passengerNameA.getText().toString());
                        p.setAgeA(ageA.getText().toString());
                        if (genderA.getSelectedItemPosition() == 0) {
                            p.setGenderA("M");
                        } else {
                            p.setGenderA("F");
                        }
                        passengers.add(p);

                        p.setPassengerNameB(passengerNameB.getText().toString());
                        p.setAgeB(ageB.getText().toString());
                        if (genderB.getSelectedItemPosition() == 0) {
                            p.setGenderB("M");
                        } else {
                            p.setGenderB("F");
                        }
                        passengers.add(p);

                        p.setPassengerNameC(passengerNameC.getText().toString());
                        p.setAgeC(ageC.getText().toString());
                        if (genderC.getSelectedItemPosition() == 0) {
                            p.setGenderC("M");
                        } else {
                            p.setGenderC("F");
                        }
                        passengers.add(p);

                        p.setPassengerNameD(passengerNameD.getText().toString());
                        p.setAgeD(ageD.getText().toString());
                        if (genderD.getSelectedItemPosition() == 0) {
                            p.setGenderD("M");
                        } else {
                            p.setGenderD("F");
                        }
                        passengers.add(p);

                        p.setPassengerNameE(passengerNameE.getText().toString());
                        p.setAgeE(ageE.getText().toString());
                        if (genderE.getSelectedItemPosition() == 0) {
                            p.setGenderE("M");
                        } else {
                            p.setGenderE("F");
                        }
                        passengers.add(p);

                        if (TextUtils.isEmpty(passengerNameA.getText())) {
                            ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                            return;
                        } else if (TextUtils.isEmpty(passengerNameB.getText())) {
                            ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                            return;
                        } else if (TextUtils.isEmpty(passengerNameC.getText())) {
                            ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                            return;
                        } else if (TextUtils.isEmpty(passengerNameD.getText())) {
                            ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                            return;
                        } else if (TextUtils.isEmpty(passengerNameE.getText())) {
                            ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                            return;
                        } else if (!ValidationUtil.isValidNumber(String.valueOf(ageA.getText())) || Double.parseDouble(String.valueOf(ageA.getText())) <= 0) {
                            ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                            return;
                        } else if (!ValidationUtil.isValidNumber(String.valueOf(ageB.getText())) || Double.parseDouble(String.valueOf(ageB.getText())) <= 0) {
                            ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                            return;
                        } else if (!ValidationUtil.isValidNumber(String.valueOf(ageC.getText())) || Double.parseDouble(String.valueOf(ageC.getText())) <= 0) {
                            ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                            return;
                        } else if (!ValidationUtil.isValidNumber(String.valueOf(ageD.getText())) || Double.parseDouble(String.valueOf(ageD.getText())) <= 0) {
                            ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                            return;
                        } else if (!ValidationUtil.isValidNumber(String.valueOf(ageE.getText())) || Double.parseDouble(String.valueOf(ageE.getText())) <= 0) {
                            ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                            return;
                        } else {
                            int adt = 0;
                            int chl = 0;
                            if (ValidationUtil.isValidNumber(p.getAgeA()) && Double.parseDouble(p.getAgeA()) <= 11) {
                                chl++;
                            } else if (ValidationUtil.isValidNumber(p.getAgeA()) && Double.parseDouble(p.getAgeA()) > 11) {
                                adt++;
                            }

                            if (ValidationUtil.isValidNumber(p.getAgeB()) && Double.parseDouble(p.getAgeB()) <= 11) {
                                chl++;
                            } else if (ValidationUtil.isValidNumber(p.getAgeB()) && Double.parseDouble(p.getAgeB()) > 11) {
                                adt++;
                            }

                            if (ValidationUtil.isValidNumber(p.getAgeC()) && Double.parseDouble(p.getAgeC()) <= 11) {
                                chl++;
                            } else if (ValidationUtil.isValidNumber(p.getAgeC()) && Double.parseDouble(p.getAgeC()) > 11) {
                                adt++;
                            }

                            if (ValidationUtil.isValidNumber(p.getAgeD()) && Double.parseDouble(p.getAgeD()) <= 11) {
                                chl++;
                            } else if (ValidationUtil.isValidNumber(p.getAgeD()) && Double.parseDouble(p.getAgeD()) > 11) {
                                adt++;
                            }

                            if (ValidationUtil.isValidNumber(p.getAgeE()) && Double.parseDouble(p.getAgeE()) <= 11) {
                                chl++;
                            } else if (ValidationUtil.isValidNumber(p.getAgeE()) && Double.parseDouble(p.getAgeE()) > 11) {
                                adt++;
                            }
                            cntAdult = cntAdult + adt;
                            cntChild = cntChild + chl;
                        }
                    }
                        // Six-passenger branch. It uses every slot, A to F.
                        if (passengercount == 6) {
                            Passenger p= new Passenger();
                            p.setPassengerNameA(passengerNameA.getText().toString());
                            p.setAgeA(ageA.getText().toString());
                            if (genderA.getSelectedItemPosition() == 0) {
                                p.setGenderA("M");
                            } else {
                                p.setGenderA("F");
                            }
                            passengers.add(p);

                            p.setPassengerNameB(passengerNameB.getText().toString());
                            p.setAgeB(ageB.getText().toString());
                            if (genderB.getSelectedItemPosition() == 0) {
                                p.setGenderB("M");
                            } else {
                                p.setGenderB("F");
                            }
                            passengers.add(p);

                            p.setPassengerNameC(passengerNameC.getText().toString());
                            p.setAgeC(ageC.getText().toString());
                            if (genderC.getSelectedItemPosition() == 0) {
                                p.setGenderC("M");
                            } else {
                                p.setGenderC("F");
                            }
                            passengers.add(p);

                            p.setPassengerNameD(passengerNameD.getText().toString());
                            p.setAgeD(ageD.getText().toString());
                            if (genderD.getSelectedItemPosition() == 0) {
                                p.setGenderD("M");
                            } else {
                                p.setGenderD("F");
                            }
                            passengers.add(p);

                            p.setPassengerNameE(passengerNameE.getText().toString());
                            p.setAgeE(ageE.getText().toString());
                            if (genderE.getSelectedItemPosition() == 0) {
                                p.setGenderE("M");
                            } else {
                                p.setGenderE("F");
                            }
                            passengers.add(p);

                            p.setPassengerNameF(passengerNameF.getText().toString());
                            p.setAgeF(ageF.getText().toString());
                            if (genderF.getSelectedItemPosition() == 0) {
                                p.setGenderF("M");
                            } else {
                                p.setGenderF("F");
                            }
                            passengers.add(p);

                            if (TextUtils.isEmpty(passengerNameA.getText())) {
                                ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                                return;
                            } else if (TextUtils.isEmpty(passengerNameB.getText())) {
                                ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                                return;
                            } else if (TextUtils.isEmpty(passengerNameC.getText())) {
                                ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                                return;
                            } else if (TextUtils.isEmpty(passengerNameD.getText())) {
                                ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                                return;
                            } else if (TextUtils.isEmpty(passengerNameE.getText())) {
                                ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                                return;
                            } else if (TextUtils.isEmpty(passengerNameF.getText())) {
                                ActivityUtil.showToast(PassengerInfoActivity.this, "Passenger name cannot be empty");
                                return;
                            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageA.getText())) || Double.parseDouble(String.valueOf(ageA.getText())) <= 0) {
                                ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                                return;
                            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageB.getText())) || Double.parseDouble(String.valueOf(ageB.getText())) <= 0) {
                                ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                                return;
                            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageC.getText())) || Double.parseDouble(String.valueOf(ageC.getText())) <= 0) {
                                ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                                return;
                            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageD.getText())) || Double.parseDouble(String.valueOf(ageD.getText())) <= 0) {
                                ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                                return;
                            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageE.getText())) || Double.parseDouble(String.valueOf(ageE.getText())) <= 0) {
                                ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                                return;
                            } else if (!ValidationUtil.isValidNumber(String.valueOf(ageF.getText())) || Double.parseDouble(String.valueOf(ageF.getText())) <= 0) {
                                ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid age");
                                return;
                            } else {
                                int adt = 0;
                                int chl = 0;
                                // Six-passenger example: ages 40, 35, 12, 11, 8 and 70 give adt =
                                // 4 and chl = 2.
                                if (ValidationUtil.isValidNumber(p.getAgeA()) && Double.parseDouble(p.getAgeA()) <= 11) {
                                    chl++;
                                } else if (ValidationUtil.isValidNumber(p.getAgeA()) && Double.parseDouble(p.getAgeA()) > 11) {
                                    adt++;
                                }

                                if (ValidationUtil.isValidNumber(p.getAgeB()) && Double.parseDouble(p.getAgeB()) <= 11) {
                                    chl++;
                                } else if (ValidationUtil.isValidNumber(p.getAgeB()) && Double.parseDouble(p.getAgeB()) > 11) {
                                    adt++;
                                }

                                if (ValidationUtil.isValidNumber(p.getAgeC()) && Double.parseDouble(p.getAgeC()) <= 11) {
                                    chl++;
                                } else if (ValidationUtil.isValidNumber(p.getAgeC()) && Double.parseDouble(p.getAgeC()) > 11) {
                                    adt++;
                                }

                                if (ValidationUtil.isValidNumber(p.getAgeD()) && Double.parseDouble(p.getAgeD()) <= 11) {
                                    chl++;
                                } else if (ValidationUtil.isValidNumber(p.getAgeD()) && Double.parseDouble(p.getAgeD()) > 11) {
                                    adt++;
                                }

                                if (ValidationUtil.isValidNumber(p.getAgeE()) && Double.parseDouble(p.getAgeE()) <= 11) {
                                    chl++;
                                } else if (ValidationUtil.isValidNumber(p.getAgeE()) && Double.parseDouble(p.getAgeE()) > 11) {
                                    adt++;
                                }

                                if (ValidationUtil.isValidNumber(p.getAgeF()) && Double.parseDouble(p.getAgeF()) <= 11) {
                                    chl++;
                                } else if (ValidationUtil.isValidNumber(p.getAgeF()) && Double.parseDouble(p.getAgeF()) > 11) {
                                    adt++;
                                }
                                cntAdult = cntAdult + adt;
                                cntChild = cntChild + chl;
                            }
                        }


            // The entered ages must reproduce the split chosen at search time. Example: a search
            // for 1 adult, 1 adult female and 2 children needs exactly 2 ages of 11 or under, or
            // this toast appears.
            if (onwardBooking.getSearchParams().getChildrenCount()!=cntChild){
                ActivityUtil.showToast(this,"Child passenger count mismatch");
            }
            else if (onwardBooking.getSearchParams().getAdultCount()+onwardBooking.getSearchParams().getAdultFemaleCount()!=cntAdult){
                ActivityUtil.showToast(this,"Adult passenger count mismatch");
            }
            else{
                // The trimmed copy is used only for the platform email pattern. The value saved
                // later is the field's raw text.
                String emailText = email.getText().toString().trim();
                // Two email checks must both pass: the project helper on the raw text, then the
                // platform's EMAIL_ADDRESS pattern on the trimmed text. Both failures show the
                // same toast.
                if (!ValidationUtil.isValidEmail(email.getText())) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid email");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid email");
                }
                else if (!ValidationUtil.isValidPhone(phone.getText())) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid Mobile Number");
                } else if (phone.getText().length() < 10) {
                    ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid Mobile Number");
                } else {
                    //validate phone number
                    String phoneTrim= phone.getText().toString().trim();

                    // The trimmed number then passes through five checks in order, and the first
                    // match stops submission with its own toast.
                    if (TextUtils.isEmpty(phoneTrim)) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter Mobile Number");
                    } else if (!phoneTrim.matches("^[0-9]{10}$")) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Mobile number must be 10 digits");
                    } else if (phoneTrim.startsWith("0")) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Invalid Mobile Number");
                    } else if (phoneTrim.matches("(\\d)\\1{9}")) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Invalid Mobile Number");
                    } else if (phoneTrim.equals("1234567890") || phoneTrim.equals("0987654321") || phoneTrim.equals("9876543210")) {
                        ActivityUtil.showToast(PassengerInfoActivity.this, "Invalid Mobile Number");
                    }
                    else {
                        phone.getText().toString().replaceAll("\\s", "");

                        if (phone.getText().toString().trim().length() == 13) {
                            String phoneWithCode = phone.getText().toString();
                            if (phoneWithCode.startsWith("+")) {

                                if (phoneWithCode.length() == 13) {
                                    String phoneWithoutCode = phoneWithCode.substring(3); // Removes "+" and first 2 digits
                                    phone.setText(phoneWithoutCode);
                                }
                            } else {
                                ActivityUtil.showToast(this, "Please enter valid Mobile Number");
                                return;
                            }

                        } else if (phone.getText().toString().trim().length() > 10) {

                            ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid Mobile Number");
                            return;
                        } else if (phone.getText().toString().trim().length() == 10 && phone.getText().toString().startsWith("+")) {
                            ActivityUtil.showToast(PassengerInfoActivity.this, "Please enter valid Mobile Number");
                            return;
                        }

                        // The bookings are updated only past this point, so a failed check leaves
                        // both untouched.
                        onwardBooking.setPassengers(passengers);
                        // An existing PassengerInfo is reused and only its email and phone are
                        // overwritten. Otherwise a new one is created.
                        PassengerInfo passengerInfo = onwardBooking.getPassengerInfo() == null ? new PassengerInfo() : onwardBooking.getPassengerInfo();
                        passengerInfo.setEmail(email.getText().toString());
                        passengerInfo.setPhone(phone.getText().toString());
                        onwardBooking.setPassengerInfo(passengerInfo);

                        // A round trip gives the return leg the same passengers and contact
                        // details, but in its own PassengerInfo object.
                        if (returnBooking != null) {
                            returnBooking.setPassengers(passengers);
                            PassengerInfo passengerInfoReturn = returnBooking.getPassengerInfo() == null ? new PassengerInfo() : returnBooking.getPassengerInfo();
                            passengerInfoReturn.setEmail(email.getText().toString());
                            passengerInfoReturn.setPhone(phone.getText().toString());
                            returnBooking.setPassengerInfo(passengerInfoReturn);
                        }

                        // Navigation runs only on full success. Every failure above either returns
                        // or falls through to the end of the method.
                        goNext();
                    }
                }
            }
    }

    /**
     * Turns a "dd/MM/yyyy" date into full years before today. Any parse problem, including a null
     * or badly shaped string, is caught and gives 0.
     */
    private int calculateAgeFromDob(String dobString) {
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range date such as 31/02/2000
            // is rolled forward into March instead of failing.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            Date dob = sdf.parse(dobString);
            Calendar today = Calendar.getInstance();
            Calendar birthDate = Calendar.getInstance();
            birthDate.setTime(dob);

            // Takes the first estimate from the year difference alone. The correction below is
            // needed because the birthday may still be ahead this year.
            int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

            // Takes one year off when this year's birthday has not come yet. Example: DOB
            // 20/08/2000 and today 10 March 2024 gives 2024 - 2000 = 24. March comes before
            // August, so the result is 23.
            if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                    || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                    && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            // A birth date later than today gives a negative age. The caller's > 0 test treats
            // that like a parse failure.
            return age;

        } catch (Exception e) {
            // 0 doubles as the failure value. Callers have to treat it as "no age", as onCreate
            // does.
            return 0;
        }
    }

    /**
     * Makes a pre-filled field read-only for touch and keyboard. Focus, clicks, long clicks (and
     * so the copy and paste menu), the cursor and the keyboard type are all turned off.
     */
    private void lockEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        editText.setLongClickable(false);
        editText.setCursorVisible(false);
        // TYPE_NULL means no keyboard opens for the field. Calling setText from code still works,
        // which is why the values are set before locking.
        editText.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Disabling the spinner keeps the selection made from the search, so the user can't open the
     * list.
     */
    private void lockSpinner(Spinner spinner) {
        spinner.setEnabled(false);
    }

    /**
     * Gives a name field a 50-character cap plus a filter that accepts a typed or pasted chunk
     * only when every character is a letter or a space character.
     */
    private void applyNameValidation(EditText editText) {
        // Allow only letters + space
        InputFilter nameFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Only the inserted part, source from start to end, is checked. The text already
                // in the field is not rechecked.
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (!Character.isLetter(c) && !Character.isSpaceChar(c)) {
                        // Returning an empty string throws away the whole insertion, not just the
                        // bad character. Pasting "Ann1" inserts nothing at all.
                        return "";
                    }
                }
                // Returning null tells the framework to keep the inserted text unchanged.
                return null;
            }
        };

        // Set filters
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(50),
                nameFilter
        });
    }

    /**
     * Limits an age field to at most three characters whose resulting value is a whole number from
     * 1 to 120. The check runs on every edit.
     */
    private void applyAgeValidation(EditText editText) {
        InputFilter ageFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The text the edit would leave is built from the part before the change, the new
                // text and the part after it. For example "12" plus a typed "1" gives "121", which
                // is over 120 and so refused.
                try {
                    // Build the resulting string
                    String result = dest.subSequence(0, dstart).toString()
                            + source.toString()
                            + dest.subSequence(dend, dest.length()).toString();

                    // Clearing the field entirely is allowed, so it can be emptied before a new
                    // age is typed. onSubmit then reports the empty age.
                    if (result.isEmpty()) return null; // allow empty during editing

                    // parseInt throws on a sign-less non-digit or a decimal point, which sends the
                    // edit to the refusal below.
                    int value = Integer.parseInt(result);
                    // The range check applies to deletions as well. Any edit that would leave a
                    // non-empty value below 1 or above 120 is refused, for example removing the
                    // "1" from "10" leaves "0" and is blocked.
                    if (value < 1 || value > 120) {
                        return ""; // reject invalid
                    }
                } catch (NumberFormatException nfe) {
                    // Text that isn't a whole number is refused the same way as an out-of-range
                    // value.
                    return ""; // reject non-numeric
                }
                // Null keeps the edit as it was typed.
                return null; // accept input
            }
        };

        // The length filter runs before the range filter, so at most three characters are offered
        // to the range check.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(3), // max 3 digits
                ageFilter
        });
    }


    /**
     * Packs the language tag and the bookings into a bundle and opens the fare screen through the
     * project helper.
     */
    public void goNext() {
        Bundle b = new Bundle();
        // The language tag travels forward so the next screen can pick the same strings.
        b.putString("textlang", textlang);
        b.putSerializable("BOOKING_ONWARD", onwardBooking);
        if (returnBooking != null) {
            b.putSerializable("BOOKING_RETURN", returnBooking);
        }
        // For "Divyang with Helper" the onward booking is also put under a second key. The same
        // booking object goes under both keys.
        if("Divyang with Helper".equalsIgnoreCase(onwardBooking.getSearchParams().getDivyangBooking())){
            b.putSerializable("BOOKING_DIVYANG", onwardBooking);
        }
        ActivityUtil.openNewActivity(this, FareDetailsActivity.class, b);
    }

    /**
     * Back does not leave straight away. The parent handler is never called, so leaving happens
     * only through the dialog's YES button.
     */
    @Override
    public void onBackPressed() {
        // The dialog is styled with the project's custom dialog theme.
        AlertDialog.Builder alert = new AlertDialog.Builder(PassengerInfoActivity.this, R.style.CustomDialogTheme);
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // YES opens the home screen with the language tag and finishes this activity, so
                // the data entered here is dropped.
                Intent i = new Intent(PassengerInfoActivity.this, HomeActivity.class);
                Bundle b= new Bundle();
                b.putString("textlang",textlang);
                i.putExtras(b);
                startActivity(i);
                finish();
            }
        });

        // A null listener on NO just closes the dialog and keeps the user on this form with the
        // fields as they were.
        alert.setNegativeButton("NO", null);
        // The message and title are fixed English strings, even when the Gujarati tag is active.
        alert.setMessage("Going back will discard your booking.Do you want to continue?");
        alert.setTitle("ELRIMEX");
        alert.show();
    }


}
