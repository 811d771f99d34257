/*
 * Asks the user for a PNR and requests the transaction password for it through
 * TicketCancelNetworkUtil, showing the server's reply as a toast. setup builds the view holder and
 * an empty BookingCancellation whose search params carry only the PNR. The submit button runs
 * forgottransBtn, which checks the field and hands off to goTranspass. goTranspass clears the
 * input, disables the button and shows a progress dialog until a callback arrives. Back returns to
 * HomeActivity with the language tag.
 */
package com.elrimex.mobileweb.ui.activities.ticket_cancellation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrimex.mobileweb.R;
import com.elrimex.mobileweb.models.ticket_cancellation.BookingCancellation;
import com.elrimex.mobileweb.models.ticket_cancellation.CancellationSearchParams;
import com.elrimex.mobileweb.ui.activities.HomeActivity;
import com.elrimex.mobileweb.ui.activities.base.BaseNavigationDrawerActivity;
import com.elrimex.mobileweb.utils.ActivityUtil;
import com.elrimex.mobileweb.utils.customdialog.CustomisedProgressDialog;
import com.elrimex.mobileweb.utils.net.TicketCancelNetworkUtil;

public class Forgot_Txn_Pass extends BaseNavigationDrawerActivity {
    ViewHolder holder;

    BookingCancellation booking;

    String textlang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewDrawer(R.layout.activity_forgot__txn__pass);
        // textlang is read before setup because the ViewHolder constructor reads it.
        textlang=getIntent().getExtras().getString("textlang");
        setup();
    }

    public void setup() {
        holder = new ViewHolder(this);
        booking = new BookingCancellation();
        booking.cancellationSearchParams = new CancellationSearchParams();

        holder.submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgottransBtn();
            }
        });
    }

    public void forgottransBtn() {
        // An empty PNR stops here with a toast. Any non-empty text, even spaces alone, is sent
        // exactly as typed.
        if (TextUtils.isEmpty(holder.pnr.getText().toString())){
            ActivityUtil.showToast(this,"PNR can not be empty");
            return;
        }

        booking.cancellationSearchParams.pnr=holder.pnr.getText().toString();
        goTranspass();
    }

    private void goTranspass() {
        // The field is cleared before the request, so a retry means typing the PNR again. The
        // button stays disabled until either callback re-enables it, which blocks duplicate
        // requests.
        holder.pnr.setText("");
        holder.submitBtn.setEnabled(false);
        CustomisedProgressDialog.SHOW_CUST_DIA(Forgot_Txn_Pass.this,"Please wait loading...");
        TicketCancelNetworkUtil.GetRetrivetxnPass(this.booking, new TicketCancelNetworkUtil.GetRetrivetxnPassCallback() {
            @Override
            public void onSuccess(String o) {
                holder.submitBtn.setEnabled(true);
                // A non-null string becomes the toast text, and null is reported as an invalid
                // PNR. Both branches stop the dialog.
                if(o != null) {
                    CustomisedProgressDialog.STOP_CUST_DIA();
                    ActivityUtil.showToast(Forgot_Txn_Pass.this,String.valueOf(o));
                }else {
                    ActivityUtil.showToast(Forgot_Txn_Pass.this,"Invalid Pnr Number");
                    CustomisedProgressDialog.STOP_CUST_DIA();
                }
            }
            @Override
            public void onError(Exception e) {
                holder.submitBtn.setEnabled(true);
                CustomisedProgressDialog.STOP_CUST_DIA();
                ActivityUtil.showErrorToast(Forgot_Txn_Pass.this,e);
            }
        });


    }

    /**
     * super is not called; Back opens HomeActivity with the language tag and then closes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent( Forgot_Txn_Pass.this, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("textlang",textlang);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
    public class ViewHolder {

        EditText pnr;
        TextView txtpnr,title,note;
        Button submitBtn;

        ViewHolder(Activity activity) {
            pnr =  activity.findViewById(R.id.pnr);
            txtpnr=activity.findViewById(R.id.pnrtxt);

            title=activity.findViewById(R.id.title_forgetpass);
            note=activity.findViewById(R.id.forget_note);
            submitBtn =  activity.findViewById(R.id.txnpassBtn);

            if (textlang.equalsIgnoreCase("gujarati"))
            {
                pnr.setHint(R.string.rtvtrpas_enter_pnr);
                txtpnr.setText(R.string.rtvtrpas_pnr);
                title.setText(R.string.rtvtrpas_title);
                note.setText(R.string.rtvtrpas_note);
                submitBtn.setText(R.string.rtvtrpas_retrv_pass);

            }
        }
    }
}
