package com.elrimex.mobileweb.utils.net;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.Divyangresponse;
import com.elrimex.mobileweb.models.GetTotalFareDetailsOfTicketResponse;
import com.elrimex.mobileweb.utils.JacksonUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.XMLtoJSONResponseParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around SOAP operations: each method builds an arg0 XML fragment, calls
 * fetchResponseString and reports the result through its own callback interface.
 */
public class AdvanceBookingNetworkUtil extends SoapClientUtil {

    public interface GetcaptureIPDetalsBPCallback {

        void onSuccess(Divyangresponse response);

        void onError(Exception ex);

    }
	  /**
	   * Requires non-null getPassengerInfo() and getSaveBookingDetailsTemporary() on the booking;
	   * otherwise this throws before any request is sent.
	   */
	  public static void GetcaptureIPDetalsAP(final Booking booking ,String ip,final GetcaptureIPDetalsBPCallback mCallback) {
        String arg0 = "<arg0>\n" +
                "   <mobileNo>" + xmlText(booking.getPassengerInfo().getPhone()) + "</mobileNo>\n" +
                "   <ipAdress>" + xmlText(ip) + "</ipAdress>\n" +
                "   <emailId>" + xmlText(booking.getPassengerInfo().getEmail()) + "</emailId>\n" +
                "   <pnrNo>" + xmlText(booking.getSaveBookingDetailsTemporary().getPnrNumber()) + "</pnrNo>\n" +
                "   <obRefNo>" + xmlText(booking.getSaveBookingDetailsTemporary().getRtcRefNo()) + "</obRefNo>\n" +
                "   <userId>2800</userId>\n" +
                "</arg0>";

        Log.d("arg0",arg0);

        fetchResponseString("CaptureIPDetalsAP", arg0, "", new SoapClientUtil.BaseDefaultHttpCallback() {

            @Override
            public void onError(Exception ex) {
                mCallback.onError(ex);
            }

            @Override
            public void onSuccess(String response) {
                System.out.println(response);

                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getResponseBody(XMLtoJSONResponseParser.getJsonResponseFromXml(response));
                    JSONObject result = XMLtoJSONResponseParser.getRequiredResponse(jsonObject,"CaptureIPDetalsAP");

                    Object object = result.get("CaptureIPDetalsAP");
                    // Any other shape, such as a string or array, is reported as success with a
                    // new, empty Divyangresponse, not as an error.
                    if(object instanceof JSONObject){
                        JSONObject statusObject = (JSONObject) object;

                        Divyangresponse resposn = JacksonUtil.getMapper().readValue(statusObject.toString(),new TypeReference<Divyangresponse>() {});
                       mCallback.onSuccess(resposn);

                    }else {

                        Divyangresponse  count1 = new Divyangresponse();
                        count1.getGetDivyangStatuBYID();

                        mCallback.onSuccess(count1);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The real exception is only printed; the callback gets a generic message.
                    mCallback.onError(new RuntimeException("Error occurred!"));
                }

            }
        });
    }

    /**
     * String.valueOf turns null into the text "null". htmlEncode escapes markup characters so
     * values cannot break the XML element.
     */
    private static String xmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    public interface GetDivyangTotalFareDetailsOfTicketCallback {

        void onSuccess(GetTotalFareDetailsOfTicketResponse response);

        void onError(Exception ex);

    }

    public static void GetDivyangTotalFareDetailsOfTicket(Booking booking, Boolean roundTrip,
                                                          final GetDivyangTotalFareDetailsOfTicketCallback mCallback) {

        BusService selectedBus = booking.getBusService();

        String concessionType;
        // Requires getDivyangBooking() to be non-null. Matching ignores case, and any unmatched
        // value falls back to "1".
        if (booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")) {
            concessionType = "2";
        }
        else if (booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            // Only helper ids "219" and "158" map to their own concession ids; any other helper id
            // uses "1".
            if (booking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("219")) {
                concessionType = "49";
            }
            else if (booking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("158")) {
                concessionType = "3";
            }
            else {
                concessionType = "1";
            }
        }
        else {
            concessionType = "1";
        }

        // Passenger details
        if (booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            booking.getSearchParams().getAdultFemaleCount();
        }
        else {
            booking.getSearchParams().getChildrenCount();
            booking.getSearchParams().getAdultCount();
            booking.getSearchParams().getAdultFemaleCount();

        }

        // Counts are fixed at one adult male and no children, whatever is selected in the search
        // params.
        String arg0 =" <arg0>\n" +
                "                                           <adultFemale>0</adultFemale>\n" +
                "                                            <adultMale>1</adultMale>\n" +
                "                                            <childFemale>0</childFemale>\n" +
                "                                            <childMale>0</childMale>\n" +
				"                                            <classID>" + selectedBus.getClassID() + "</classID>\n" +
                "                                            <concessionTypeId>" + concessionType + "</concessionTypeId>\n" +
                "                                            <counterCode>MBSTC</counterCode>\n" +
                "                                            <createdBy>2800</createdBy>\n" +
                "                                            <endPlaceCode>" + booking.getEndPlace().getPlaceCode() + "</endPlaceCode>\n" +
				"                                            <endPlaceID>" + booking.getEndPlace().getPlaceID() + "</endPlaceID>\n" +
                "                                            <franchiseeUser>" + false + "</franchiseeUser>\n" +
				"                                            <journeyDate>" + booking.getJourneyDate() + "</journeyDate>\n" +
                "                                            <pickupPointDropOffId>" + booking.getDropPointDetails().getPickupPointID().split(",")[0] + "</pickupPointDropOffId>\n" +
                "                                            <pickupPointPlaceId>" + booking.getPickupPointDetails().getPickupPointID().split(",")[0] + "</pickupPointPlaceId>\n" +
                "                                            <returnServiceID>0</returnServiceID>\n";

        // Starts at index 1, so seat block id 0 is never sent. An id is added only when the array
        // is longer than i. With 3 seats and 3 ids, ids[1] and ids[2] are sent; with 1 seat, no
        // seatBlockIds element is sent.
        for (int i = 1; i < booking.getSelectedSeats().size(); i++) {
            if (booking.getAddBlockSeatsResponse() != null) {
                if (booking.getAddBlockSeatsResponse().getSeatBlockIds() != null) {
                    if (booking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                        arg0 = arg0 + "      <seatBlockIds>" + booking.getAddBlockSeatsResponse().getSeatBlockIds()[i] + "</seatBlockIds>\n";
                    }
                }
            }
        }

        // The seatBlockIds elements go between the two halves of the fragment, so they land after
        // returnServiceID and before serviceID, keeping the elements in alphabetical order.
        final String finalArg = arg0 +
                "                                            <serviceID>" + selectedBus.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                                            <startPlaceCode>" + booking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n" +
                "                                            <startPlaceID>" + booking.getStartPlace().getPlaceID() + "</startPlaceID>\n" +
                "                                            <totalNumberOfAdults>"+"1"+"</totalNumberOfAdults>\n" +
                "                                            <totalNumberOfChild>0</totalNumberOfChild>\n" +
                "                                            <userName>GSANDROID</userName>\n" +
                "                                            <WSRefNo>0</WSRefNo>\n" +
                "                                 </arg0>";
        // roundTrip is unboxed, so null throws; true sends "R", false sends "O".
        String arg1 = "<arg1>" + (roundTrip ? "R" : "O") + "</arg1>";

        fetchResponseString("GetTotalFareDetailsOfTicket", finalArg, arg1, new SoapClientUtil.BaseDefaultHttpCallback() {

            @Override
            public void onError(Exception ex) {
                mCallback.onError(ex);
            }

            @Override
            public void onSuccess(String response) {
                System.out.println(response);
                Log.d("response",response);

                GetTotalFareDetailsOfTicketResponse resposn = null;
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getResponseBody(XMLtoJSONResponseParser.getJsonResponseFromXml(response));
                    JSONObject result = XMLtoJSONResponseParser.getRequiredResponse(jsonObject,"GetTotalFareDetailsOfTicket");
                    // Throws JSONException if the entry is not an object; the catch below leaves
                    // resposn null.
                    result = result.getJSONObject("GetTotalFareDetailsOfTicket");

                     resposn = JacksonUtil.getMapper().readValue(result.toString(),new TypeReference<GetTotalFareDetailsOfTicketResponse>() {});
                } catch (JSONException ex) {
                    ex.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even when parsing failed, so callers get null on any parse error. onError
                // is only reached from the transport callback.
                mCallback.onSuccess(resposn);
            }
        });
    }

}
