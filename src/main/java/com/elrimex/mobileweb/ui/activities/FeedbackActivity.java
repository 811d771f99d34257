/*
 * Collects an issue or suggestion together with the user's email and mobile number. It validates
 * them on the UI thread, mails them from an AsyncTask and reports the outcome in a snackbar. A
 * blocking progress dialog goes up on submit, and each validation failure and each task outcome
 * hides it. The textlang extra selects Gujarati labels and is passed back to HomeActivity on back.
 */
package com.elrimex.mobileweb.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.ValidationUtil;

import javax.mail.AuthenticationFailedException;
import javax.mail.MessagingException;

public class FeedbackActivity extends BaseNavigationDrawerActivity {
    Button sendmail;
    EditText issues,feed_email,feed_mobile;
    String textlang;
    ProgressDialog progressDialog;
    TextView title;
    /**
     * Set by the radio group listener: false when the checked button's text is Issue in any case,
     * and true for any other text.
     */
    private boolean feedback= false;
    RadioButton feedback_one,feed_back_two;
    RadioGroup radio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_feedback);

         // The launching intent must carry extras with a textlang string. With no extras this line
         // throws, and a missing key makes the comparison below throw.
         textlang = getIntent().getExtras().getString("textlang");
        issues=(EditText)findViewById(R.id.feedback);
        feed_email =(EditText)findViewById(R.id.feedback_email);
        feed_mobile =(EditText)findViewById(R.id.feedback_phone);
        sendmail=(Button)findViewById(R.id.sendmail);
        feedback_one = (RadioButton) findViewById(R.id.feedback_one);
        feed_back_two = (RadioButton) findViewById(R.id.feedback_two);
        title= (TextView)findViewById(R.id.title_feedback);
        radio = (RadioGroup) findViewById(R.id.radio);
        // Only gujarati, in any case, swaps the hints, labels and title to string resources; any
        // other value keeps the layout's texts.
        if(textlang.equalsIgnoreCase("gujarati")){
            issues.setHint(R.string.feed_descrie_issue);
            feed_email.setHint(R.string.feed_enter_email);
            feed_mobile.setHint(R.string.feed_enter_mobile);
            sendmail.setText(R.string.feed_submit);
            feedback_one.setText(R.string.feed_issue);
            feed_back_two.setText(R.string.feed_suggestion);
            title.setText(R.string.feed_feedback);
        }
        mailview();
    }

    public void mailview(){

        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton1 = group.findViewById(checkedId);
                String feed = radioButton1.getText() + "";
                if ("Issue".equalsIgnoreCase(feed)) {
                    feedback = false;
                } else {
                    feedback = true;
                }
            }
        });


        sendmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before validating, so each rejecting branch in sendMessage
                // must hide it before returning.
                showProgressDialog();
                sendMessage();
            }
        });
    }
    private void sendMessage() {
        // Checks run in order and stop at the first failure: issue text, email present and well
        // formed, mobile present and well formed, at least ten characters, then the length rules
        // below.
        if (TextUtils.isEmpty(issues.getText())) {
            hideProgressDialog();
            ActivityUtil.showToast(FeedbackActivity.this, "issues and suggestion cannot be empty");
            return;
        } else if(TextUtils.isEmpty(feed_email.getText())){
            hideProgressDialog();
            ActivityUtil.showToast(FeedbackActivity.this, "Email cannot be empty");
            return;
        }  else if(!ValidationUtil.isValidEmail(feed_email.getText())){
            hideProgressDialog();
            ActivityUtil.showToast(FeedbackActivity.this, "Please enter valid email");
            return;
        }else if(TextUtils.isEmpty(feed_mobile.getText())) {
            hideProgressDialog();
            ActivityUtil.showToast(FeedbackActivity.this, "Mobile Number cannot be empty");
            return;
        }else if(!ValidationUtil.isValidPhone(feed_mobile.getText())) {
            ActivityUtil.showToast(FeedbackActivity.this, "Please enter valid Mobile Number");
            hideProgressDialog();
            return;
        } else if (feed_mobile.getText().length() < 10) {
            hideProgressDialog();
            ActivityUtil.showToast(FeedbackActivity.this, "Please enter valid Mobile Number");
            return;
        }else if (feed_mobile.getText().toString().trim().length() == 13) {
            String mobNo = feed_mobile.getText().toString();
            if(!mobNo.startsWith("+")){
                hideProgressDialog();
                ActivityUtil.showToast(FeedbackActivity.this, "Please enter valid Mobile Number");
                return;
            }
            // Strip the country code prefix
            if (mobNo.length() == 13) {
                String finalMob = mobNo.substring(3);
                feed_mobile.setText(finalMob);
            }
        }
        else {
            // Here any trimmed length over 10 is rejected, and so is a ten-character entry that
            // begins with +. A ten-character entry passes only without a leading +.
            if (feed_mobile.getText().toString().trim().length() > 10) {
                hideProgressDialog();
                ActivityUtil.showToast(FeedbackActivity.this, "Please enter valid Mobile Number");
                return;
            }
            if (feed_mobile.getText().toString().trim().length() == 10 && feed_mobile.getText().toString().startsWith("+")) {
                hideProgressDialog();
                ActivityUtil.showToast(FeedbackActivity.this, "Please enter valid Mobile Number");
                return;
            }
        }
        String[] toEmailAddress1 = {"recipient@mail.example"};

        SendEmailAsyncTask email = new SendEmailAsyncTask();
        email.activity = this;
        email.mailer = new GMailSender("sender@mail.example","YOUR_PASSWORD");
          email.mailer.set_from("sender@mail.example");
        // The body is built after the mobile field may have been shortened above, so it carries
        // the stripped number.
        email.mailer.setBody("|MESSAGE| ::  "+ issues.getText().toString() + "   |USER_EMAIL| :: "+feed_email.getText().toString() +"    |USER_MOBILE|  :: "+feed_mobile.getText().toString());
          email.mailer.set_to(toEmailAddress1);
          email.mailer.set_subject("USERS ISSUE and SUGGESTION");
         // execute returns at once and the fields are cleared right after. The body string was
         // already built, so clearing does not change it, but the inputs are gone even if sending
         // then fails.
         email.execute();

          issues.setText("");
          feed_email.setText("");
          feed_mobile.setText("");

    }

    /**
     * An inner class, so its bare hideProgressDialog calls reach the enclosing activity.
     * displayMessage goes through the activity field, which sendMessage sets to this same instance
     * before executing.
     */
    class SendEmailAsyncTask extends AsyncTask<Void, Void, Boolean> {
        GMailSender mailer;
        FeedbackActivity activity;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                // Runs on the worker thread. true reports success and false asks for a retry, and
                // both return true, so the result tells thrown errors apart from completed
                // attempts, not delivery.
                if (mailer.send()) {
                    hideProgressDialog();
                    activity.displayMessage("your feedback submitted.");
                } else {
                    hideProgressDialog();
                    activity.displayMessage("Please try again once.");
                }
                return true;
            } catch (AuthenticationFailedException e) {
                // AuthenticationFailedException extends MessagingException, so its clause must
                // come first; Java rejects a subclass catch placed after its superclass.
                Log.e(SendEmailAsyncTask.class.getName(), "Bad account details");
                e.printStackTrace();
                hideProgressDialog();
                activity.displayMessage("Authentication failed.");
                return false;
            } catch (MessagingException e) {
                Log.e(SendEmailAsyncTask.class.getName(), "Email failed");
                e.printStackTrace();
                hideProgressDialog();
                activity.displayMessage("Email failed to send.");
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                hideProgressDialog();
                activity.displayMessage("Unexpected error occured.");
                return false;
            }
        }
    }


    /**
     * The snackbar is anchored to the submit button's view. With a null listener, Snackbar hides
     * the action button, so only the message shows.
     */
    public void displayMessage(String message) {
        // The send task calls this from its worker thread, so the snackbar is made on the UI thread.
        runOnUiThread(() -> Snackbar.make(findViewById(R.id.sendmail), message, Snackbar.LENGTH_SHORT)
                .setAction("Action", null).show());
    }

    @Override
    public void onBackPressed(){
        // Back always starts HomeActivity with the same textlang and finishes this screen, rather
        // than returning to whatever launched it.
        Intent intent = new Intent(FeedbackActivity.this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang",textlang);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    public void showProgressDialog()
    {
        try {
            // Only one dialog is kept, because an existing one is dismissed and replaced. The
            // dialog is not cancelable, so only hideProgressDialog removes it, and any exception
            // while showing it is swallowed.
            if(progressDialog==null) {
                progressDialog = new ProgressDialog(FeedbackActivity.this);
                progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            else {
                progressDialog.dismiss();
                progressDialog = new ProgressDialog(FeedbackActivity.this);
                progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }catch (Exception e){}
    }

    public void hideProgressDialog()
    {
        // Does nothing when no dialog exists or it is already closed, so repeated calls are
        // harmless; the instance is kept until the next show replaces it.
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
