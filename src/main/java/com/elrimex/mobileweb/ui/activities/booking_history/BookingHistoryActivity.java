/*
 * Collects an email, a ten-digit mobile number, a date range and a status choice, checks them,
 * then asks the network layer for matching booking history. Search input goes into one
 * BookingHistory whose search-parameter object is made once in setup and overwritten on each
 * submit, and the response array is stored on that same object. When the status is "S", a
 * six-character code is fetched for the mobile number and must be typed into a dialog before
 * moving on; any other status opens the results screen directly. The language string from the
 * launching intent is passed on both to the results screen and back to the home screen.
 */
package com.elrimex.mobileweb.ui.activities.booking_history;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.booking_history.BookingHistory;
import com.elrimex.mobileweb.models.booking_history.BookingHistorySearchParam;
import com.elrimex.mobileweb.models.booking_history.GetViewBookingHistoryDetailsResponse;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.ValidationUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.BookingHistoryNetworkUtils;

import java.util.Calendar;

public class BookingHistoryActivity extends BaseNavigationDrawerActivity {

    private ViewHolder holder;
    /**
     * Language string read from the launching extras; stays null when the intent carries none, and
     * is forwarded unchanged on every navigation.
     */
    private String textlang;

    /**
     * One instance serves every submit: it carries the search parameters out and the response
     * array back, and is then serialized whole into the results screen's bundle.
     */
    private BookingHistory booking;
    private ProgressDialog progressDialog;

    /**
     * Status code sent with the search, set by the spinner listener; it starts at "S" so a submit
     * made before any selection callback still has a value.
     */
    private String sts="S";

    private CalendarDatePickerDialogFragment calendarDialog;
    private static final String FRAG_TAG_DATE_PICKER = "FRAG_TAG_DATE_PICKER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setup runs, because the ViewHolder looks up views by id
        // and would get nulls otherwise.
        setContentViewDrawer(R.layout.activity_booking_histroy);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            textlang = extras.getString("textlang");
        }

        setup();
    }

    private void setup() {
        booking = new BookingHistory();
        // Created once per activity; later submits only overwrite its fields.
        booking.bookingHistorySearchParam = new BookingHistorySearchParam();

        holder = new ViewHolder(this);

        holder.submitBtn.setOnClickListener((v) -> onSubmitBtn());
        // Both date fields share one handler, and the tapped view is carried through so the picked
        // date lands in the right field.
        holder.from_date.setOnClickListener(this::openDatePickerDialog);
        holder.to_date.setOnClickListener(this::openDatePickerDialog);

        holder.status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the first position maps to "S"; for example, position 1 or 2 both give "F".
                sts = position == 0 ? "S" : "F";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No action needed
            }
        });
    }

    // Opens date picker dialog
    private void openDatePickerDialog(View referenceView) {

        // Stops a second picker being stacked when the field is tapped again while one is already
        // on screen.
        if (calendarDialog != null && calendarDialog.isVisible()) {
            return;
        }

        Calendar currentDate = Calendar.getInstance();
        // Used as the upper bound of the allowed range, while the null lower bound leaves earlier
        // dates open.
        MonthAdapter.CalendarDay maxDate = new MonthAdapter.CalendarDay();

        // The picker opens on today's date, and its callback captures referenceView so the result
        // returns to the field that opened it.
        calendarDialog = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener((ref, year, month, day) ->
                        onDatePicked(referenceView, year, month, day))
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(
                        currentDate.get(Calendar.YEAR),
                        currentDate.get(Calendar.MONTH),
                        currentDate.get(Calendar.DAY_OF_MONTH)
                )
                .setDateRange(null, maxDate)
                .setThemeDark();

        calendarDialog.show(getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    // Called when a date is picked from the dialog
    private void onDatePicked(View referenceView, int year, int monthOfYear, int dayOfMonth) {
        // Builds day/month/year with two-digit day and month; the picker's month is zero-based, so
        // one is added, e.g. day 5 with month index 8 gives "05/09/" followed by the year.
        String formattedDate =
                (dayOfMonth < 10 ? "0" : "") + dayOfMonth + "/" +
                        ((monthOfYear + 1 < 10 ? "0" : "") + (monthOfYear + 1)) + "/" + year;

        // Any view other than the from field is treated as the to field.
        if (referenceView.getId() == R.id.from_date) {
            holder.from_date.setText(formattedDate);
        } else {
            holder.to_date.setText(formattedDate);
        }
    }

    /**
     * Checks run in order: both contact fields filled, email format, mobile shape, both dates set;
     * the first failure shows a toast and returns, so no request is sent.
     */
    private void onSubmitBtn() {

        String email = holder.email.getText().toString().trim();
        String mobile = holder.mobile.getText().toString().trim();

        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(mobile)) {
            ActivityUtil.showToast(this, "Email ID and Mobile Number are mandatory");
            return;
        }

        if (!ValidationUtil.isValidEmail(email)) {
            ActivityUtil.showToast(this, "Please enter valid Email ID");
            return;
        }

        // Runs on the trimmed text, so outer spaces pass, but any inner space, "+" or dash fails
        // isDigitsOnly, and the length must be exactly 10.
        if (!TextUtils.isDigitsOnly(mobile) || mobile.length() != 10) {
            ActivityUtil.showToast(this, "Please enter valid Mobile Number");
            return;
        }

        if (TextUtils.isEmpty(holder.from_date.getText()) ||
                TextUtils.isEmpty(holder.to_date.getText())) {

            ActivityUtil.showToast(this, "Please select From Date and To Date");
            return;
        }

        booking.bookingHistorySearchParam.email = email;
        booking.bookingHistorySearchParam.mobileNo = mobile;
        // Dates are sent as the same day/month/year text shown in the fields.
        booking.bookingHistorySearchParam.fromDate = holder.from_date.getText().toString();
        booking.bookingHistorySearchParam.toDate = holder.to_date.getText().toString();

        booking.bookingHistorySearchParam.status=sts;

        getAllTickets();
    }

    private void getAllTickets() {

        // showProgressDialog does nothing if one is already showing, so a second submit during a
        // request does not stack dialogs.
        showProgressDialog();

        BookingHistoryNetworkUtils.GetViewBookingHistoryDetails(booking,
                new BookingHistoryNetworkUtils.GetViewBookingHistoryDetailsCallback() {
                    @Override
                    public void onSuccess(GetViewBookingHistoryDetailsResponse[] response) {

                        hideProgressDialog();

                        // A null or empty array only shows a toast; no navigation happens and any
                        // earlier response on booking is left in place.
                        if (response == null || response.length == 0) {
                            ActivityUtil.showToast(BookingHistoryActivity.this,
                                    "No Bookings Found");
                            return;
                        }

                        booking.getViewBookingHistoryDetailsResponse = response;

                        // The branch reads sts when the response arrives, not the value captured
                        // at submit time.
                        if ("S".equalsIgnoreCase(sts))
                            sendOtp();
                        else
                            goNext();
                    }

                    @Override
                    public void onError(Exception error) {
                        hideProgressDialog();
                        ActivityUtil.showErrorToast(BookingHistoryActivity.this, error);
                    }
                }
        );
    }

    /**
     * Code returned by the OTP request; replaced on each successful send and compared against the
     * dialog input.
     */
    private String serverOtp;

    private void sendOtp() {

        // This step uses a separate static helper dialog, not the progressDialog field.
        CustomisedProgressDialog.SHOW_CUST_DIA(BookingHistoryActivity.this, "Sending OTP...");

        BookingHistoryNetworkUtils.GetCommonOTP(
                booking.bookingHistorySearchParam.mobileNo,
                new BookingHistoryNetworkUtils.GetCommonOTPCallback() {

                    @Override
                    public void onSuccess(String response) {

                        CustomisedProgressDialog.STOP_CUST_DIA();

                        // Only a non-empty six-character reply counts as sent; any other length
                        // takes the failure toast.
                        if (!TextUtils.isEmpty(response) && response.length() == 6) {

                            serverOtp = response;
                            showOtpDialog();

                        } else {
                            ActivityUtil.showToast(
                                    BookingHistoryActivity.this,
                                    "Failed to send OTP"
                            );
                        }
                    }

                    @Override
                    public void onError(Exception error) {

                        CustomisedProgressDialog.STOP_CUST_DIA();

                        ActivityUtil.showErrorToast(
                                BookingHistoryActivity.this,
                                error
                        );
                    }
                }
        );
    }
    private void showOtpDialog() {

        // The dialog is local to this call; being non-cancelable, it closes only through its two
        // buttons.
        Dialog otpDialog = new Dialog(this);


        otpDialog.setContentView(R.layout.dialog_enter_otp);
        otpDialog.setCancelable(false);

        // A transparent window background lets the layout's own background and shape show.
        if (otpDialog.getWindow() != null) {
            otpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        EditText etOtp = otpDialog.findViewById(R.id.etOtp);
        TextView txtOtpError = otpDialog.findViewById(R.id.txtOtpError);
        Button btnVerify = otpDialog.findViewById(R.id.btnVerifyOtp);
        Button btnCancel = otpDialog.findViewById(R.id.btnCancelOtp);

        btnVerify.setOnClickListener(view -> {

            String enteredOtp = etOtp.getText().toString().trim();

            // The error is hidden at the start of each attempt so only the latest result is shown.
            txtOtpError.setVisibility(View.GONE);

            // Exact string match on the trimmed input; on a mismatch the dialog stays open for
            // another try.
            if (!enteredOtp.equals(serverOtp)) {
                txtOtpError.setText("Wrong OTP entered");
                txtOtpError.setVisibility(View.VISIBLE);
                return;
            }

            otpDialog.dismiss();
            goNext();
        });

        // Cancel closes the dialog without navigating; submitting again requests a fresh code.
        btnCancel.setOnClickListener(view ->
                otpDialog.dismiss()
        );

        // Show dialog first
        otpDialog.show();

        // Then control size
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        // The window takes 90% of screen width and 60% of height, e.g. a 1080×1920 screen gives
        // 972×1152 pixels.
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);

        otpDialog.getWindow().setLayout(width, height);
    }
    private void goNext() {
        Bundle bundle = new Bundle();
        bundle.putString("textlang", textlang);
        // Serialized with both the search parameters and the response, so the results screen reads
        // the date range and the rows from this one object.
        bundle.putSerializable("BOOKING_HISTORY", booking);

        ActivityUtil.openNewActivity(this,
                BookingHistorySearchResultActivity.class, bundle);
    }

    private void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) return;

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen with the language string and finishes this screen instead of
        // returning to the previous one.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("textlang", textlang);
        startActivity(intent);
        finish();
    }

    /**
     * Caches layout lookups once so the handlers reach views without repeated findViewById calls.
     */
    class ViewHolder {
        Button submitBtn;
        EditText email, mobile, from_date, to_date;
        Spinner status;
        TextView title;

        TextView emailtxt, mobiletxt, datetxt, statustxt;

        ViewHolder(Activity activity) {

            submitBtn = activity.findViewById(R.id.submitBtn);
            email = activity.findViewById(R.id.email);
            mobile = activity.findViewById(R.id.mobile);
            from_date = activity.findViewById(R.id.from_date);
            to_date = activity.findViewById(R.id.to_date);
            status = activity.findViewById(R.id.status);

            emailtxt = activity.findViewById(R.id.email_txt);
            mobiletxt = activity.findViewById(R.id.mobile_txt);
            datetxt = activity.findViewById(R.id.date_txt);
            statustxt = activity.findViewById(R.id.status_txt);

            title = activity.findViewById(R.id.title_book_history);
        }
    }
}
