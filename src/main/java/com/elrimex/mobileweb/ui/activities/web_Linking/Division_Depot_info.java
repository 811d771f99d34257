package com.elrimex.mobileweb.ui.activities.web_Linking;

import com.elrimex.mobileweb.utils.AppConstants;

/**
 * Shows the operator's division and depot information page. Links stay inside the WebView,
 * and Back steps through its history before going home.
 */
public class Division_Depot_info extends Booking_Policies_web {

    @Override
    protected String pageUrl() {
        return AppConstants.getBaseUrl() + "/OPRSOnline/divisionDepotInfo.do";
    }
}
