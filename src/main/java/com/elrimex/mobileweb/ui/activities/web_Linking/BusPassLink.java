package com.elrimex.mobileweb.ui.activities.web_Linking;

import com.elrimex.mobileweb.utils.AppConstants;

/**
 * Shows the operator's page for the option named by the "pass_opt" extra (the drawer passes
 * "Complaint"). Links stay inside the WebView, and Back steps through its history before going
 * home.
 */
public class BusPassLink extends Booking_Policies_web {

    @Override
    protected String pageUrl() {
        return AppConstants.getBaseUrl() + "/OPRSOnline/busPass.do?opt=" + getIntent().getExtras().getString("pass_opt");
    }
}
