package com.elrimex.mobileweb.utils.net;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.GetTotalFareDetailsOfTicketResponse;
import com.elrimex.mobileweb.models.Passenger;
import com.elrimex.mobileweb.utils.JacksonUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.XMLtoJSONResponseParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends disabled-passenger ("divyang") details and package OTP requests as SOAP calls, and hands
 * each parsed result to a caller-supplied callback.
 */
public class AdvanceBookingNetworkUtil extends SoapClientUtil {

    /**
     * Escapes the five XML special characters so field values cannot break the hand-built request
     * XML. String.valueOf turns a null into the text "null", so null fields are sent as that
     * literal word.
     */
    private static String xmlText(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * onSuccess can receive null when the reply could not be parsed. onError fires only when the
     * request itself fails.
     */
    public interface InsertDivyangHelperInformationsCallback {
        void onSuccess( GetTotalFareDetailsOfTicketResponse getTotalFareDetailsOfTicketResponse);

        void onError(Exception e);
    }

    /**
     * As with the helper callback, onSuccess can receive null and onError covers only request
     * failures.
     */
    public interface InsertDivyangInformationsCallback {
        void onError(Exception e);

        void onSuccess(GetTotalFareDetailsOfTicketResponse getTotalFareDetailsOfTicketResponse);
    }

    /**
     * Method can be used for both divyang and divyang with helper
     * @param booking
     * @param mCallback
     */
    public static void InsertDivyangInformations(final Booking booking , final InsertDivyangInformationsCallback mCallback) {

        String PNR_Number = null;
        String PNR_MasterID = null;
        String RTCREF_NO = null;

        // The PNR fields come from the outbound temporary booking for "Divyang" and from the
        // return temporary booking for "Divyang with Helper", compared case-insensitively. Any
        // other value leaves them null, so they are sent as "null".
        if (booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")) {
            PNR_Number = booking.getSaveBookingDetailsTemporary().getPnrNumber();
            PNR_MasterID = booking.getSaveBookingDetailsTemporary().getPnrMasterID();
            RTCREF_NO = booking.getSaveBookingDetailsTemporary().getRtcRefNo();
        } else if (booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            PNR_Number = booking.getSaveReturnBookingDetailsTemporary().getPnrNumber();
            PNR_MasterID = booking.getSaveReturnBookingDetailsTemporary().getPnrMasterID();
            RTCREF_NO = booking.getSaveReturnBookingDetailsTemporary().getRtcRefNo();
        }

        // Assumes the journey date starts with a day-month-year string of at least 10 characters,
        // in dd?MM?yyyy form. It is reordered to yyyy-MM-dd, so "dd/MM/yyyy" becomes "yyyy-MM-dd".
        // A shorter string throws StringIndexOutOfBoundsException before any request is sent.
        String outboundDatestr =booking.getJourneyDate().substring(0, 10);
        String dateOfJourney =outboundDatestr.substring(6, 10)+"-"+outboundDatestr.substring(3,5)+"-"+outboundDatestr.substring(0,2);

        // Uses the A fields of the first passenger, so an empty passenger list throws. pnrId and
        // pnrRefId both carry the master ID, and pDis is fixed at 100 here. The helper request
        // sends the searched percentage instead.
        String xmlDataNode1 = " <arg0>\n" +
                "                                           <pnrNo>"+xmlText(PNR_Number)+"</pnrNo>\n" +
                "                                            <refNo>0</refNo>\n" +
                "                                            <pnrId>"+xmlText(PNR_MasterID)+"</pnrId>\n" +
                "                                            <pnrRefId>"+xmlText(PNR_MasterID)+"</pnrRefId>\n" +
                "                                            <jdate>"+xmlText(dateOfJourney)+"</jdate>\n" +
                "                                            <pCat>218</pCat>\n" +// 218 for divyang
                "                                            <typeDis>"+xmlText(booking.getSearchParams().getDivyangDisablityID())+"</typeDis>\n" +
                "                                            <pDis>100</pDis>\n" +
                "                                            <icardno>"+xmlText(booking.getSearchParams().getDivyangId())+"</icardno>\n" +
                "                                            <issDis>"+xmlText(booking.getSearchParams().getDivyangIssueDistrictId())+"</issDis>\n" +
                "                                            <issDisName>"+xmlText(booking.getSearchParams().getDivyangIssueDistrict())+"</issDisName>\n" +
                "                                            <passName>"+xmlText(booking.getPassengers().get(0).getPassengerNameA())+"</passName>\n" +
                "                                            <passAge>"+xmlText(booking.getPassengers().get(0).getAgeA())+"</passAge>\n" +
                "                                            <mobileNo>"+xmlText(booking.getPassengerInfo().getPhone())+"</mobileNo>\n" +
                "                                            <emailId>"+xmlText(booking.getPassengerInfo().getEmail())+"</emailId>\n" +
                "                                            <gender>"+xmlText(booking.getPassengers().get(0).getGenderA())+"</gender>\n" +
                "                                            <totFare>"+xmlText(booking.getTotalFareDetailsOfTicketResponse().getTotalFare())+"</totFare>\n" +
                "                                            <createdBy>2800</createdBy>\n" +
                "                                 </arg0>";

        Log.d("arg0", xmlDataNode1);
        // Both insert methods call the same SOAP operation and differ only in the request body.
        fetchResponseString("UpdateDivyangInformation", xmlDataNode1, "", new SoapClientUtil.BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                System.out.println(response);
                Log.d("response", response);

                GetTotalFareDetailsOfTicketResponse getTotalFareDetailsOfTicketResponse = null;

                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                    JSONObject responseBody = XMLtoJSONResponseParser.getResponseBody(jsonObject);
                    // Walks the envelope, then the body, then the named response element. The fare
                    // model is mapped from the nested element of the same name.
                    JSONObject rootResponseNode = XMLtoJSONResponseParser.getRequiredResponse(responseBody, "UpdateDivyangInformation");
                    JSONObject jsonObjectR = rootResponseNode.getJSONObject("UpdateDivyangInformation");
                    getTotalFareDetailsOfTicketResponse = JacksonUtil.getMapper().readValue(jsonObjectR.toString(), new TypeReference<GetTotalFareDetailsOfTicketResponse>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even after a parse failure, which is only printed. Callers therefore get
                // onSuccess(null) rather than onError and must null-check.
                mCallback.onSuccess(getTotalFareDetailsOfTicketResponse);
            }
        });
    }

    /**
     * @param booking
     * @param mCallback
     */
    public static void InsertDivyangHelperInformations(final Booking booking , final InsertDivyangHelperInformationsCallback mCallback)
    {
        // Same date rule as the divyang request. A journey date shorter than 10 characters throws
        // here.
        String outboundDatestr =booking.getJourneyDate().substring(0, 10);
        String dateOfJourney =outboundDatestr.substring(6, 10)+"-"+outboundDatestr.substring(3,5)+"-"+outboundDatestr.substring(0,2);

        String pCat = "219";//219 for helper
        if (booking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("219"))
            pCat= "219";
        else if (booking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("158"))
            pCat= "158";
        // Uses the B fields of the first passenger and keys the record on the return PNR and
        // return master ID. refNo carries the PNR number from the same temporary return booking.
        // pCat is sent straight from the helper ID in the search params.
        String xmlDataNode1 = " <arg0>\n" +
                "                                           <pnrNo>"+xmlText(booking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber())+"</pnrNo>\n" +
                "                                            <refNo>"+xmlText(booking.getSaveReturnBookingDetailsTemporary().getPnrNumber())+"</refNo>\n" +
                "                                            <pnrId>"+xmlText(booking.getSaveReturnBookingDetailsTemporary().getReturnPnrMasterID())+"</pnrId>\n" +
                "                                            <pnrRefId>"+xmlText(booking.getSaveReturnBookingDetailsTemporary().getReturnPnrMasterID())+"</pnrRefId>\n" +
                "                                            <jdate>"+xmlText(dateOfJourney)+"</jdate>\n" +
                "                                            <pCat>"+xmlText(booking.getSearchParams().getDivyangWithHelperIds())+"</pCat>\n" +
                "                                            <typeDis>"+xmlText(booking.getSearchParams().getDivyangDisablityID())+"</typeDis>\n" +
                "                                            <pDis>"+xmlText(booking.getSearchParams().getDivyangPercentage())+"</pDis>\n" +
                "                                            <icardno>"+xmlText(booking.getSearchParams().getDivyangId())+"</icardno>\n" +
                "                                            <issDis>"+xmlText(booking.getSearchParams().getDivyangIssueDistrictId())+"</issDis>\n" +
                "                                            <issDisName>"+xmlText(booking.getSearchParams().getDivyangIssueDistrict())+"</issDisName>\n" +
                "                                            <passName>"+xmlText(booking.getPassengers().get(0).getPassengerNameB())+"</passName>\n" +
                "                                            <passAge>"+xmlText(booking.getPassengers().get(0).getAgeB())+"</passAge>\n" +
                "                                            <mobileNo>"+xmlText(booking.getPassengerInfo().getPhone())+"</mobileNo>\n" +
                "                                            <emailId>"+xmlText(booking.getPassengerInfo().getEmail())+"</emailId>\n" +
                "                                            <gender>"+xmlText(booking.getPassengers().get(0).getGenderB())+"</gender>\n" +
                "                                            <totFare>"+xmlText(booking.getTotalFareDetailsOfTicketResponse().getTotalFare())+"</totFare>\n" +
                "                                            <createdBy>2800</createdBy>\n" +
                "                                 </arg0>";

        Log.d("arg0", xmlDataNode1);
        fetchResponseString("UpdateDivyangInformation", xmlDataNode1, "", new SoapClientUtil.BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {

                System.out.println(response);

                GetTotalFareDetailsOfTicketResponse getTotalFareDetailsOfTicketResponse = null;

                Log.d("response", response);
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                    JSONObject responseBody = XMLtoJSONResponseParser.getResponseBody(jsonObject);
                    JSONObject rootResponseNode = XMLtoJSONResponseParser.getRequiredResponse(responseBody, "UpdateDivyangInformation");
                    JSONObject jsonObjectR = rootResponseNode.getJSONObject("UpdateDivyangInformation");
                    getTotalFareDetailsOfTicketResponse = JacksonUtil.getMapper().readValue(jsonObjectR.toString(), new TypeReference<GetTotalFareDetailsOfTicketResponse>() {
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // As in the divyang request, a parse failure still reaches onSuccess, with a null
                // result.
                mCallback.onSuccess(getTotalFareDetailsOfTicketResponse);

            }

        });
    }

    public interface GetOTPInfo {
        void onError(Exception e);

        void onSuccess(String response);
    }

    /**
     * The reference number is the whole arg0 body, escaped like the other fields.
     */
    public static void getOTPForPackageBooking(String Refno, GetOTPInfo mCallback) {
        String xmlData = " <arg0>" + xmlText(Refno)+"</arg0>";
        Log.d("arg0", xmlData);
        fetchResponseString("GetPackageOTP", xmlData, "", new SoapClientUtil.BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                System.out.println(response);
                String optforpackageBooking = null;
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                    JSONObject responseBody = XMLtoJSONResponseParser.getResponseBody(jsonObject);
                    JSONObject rootResponseNode = XMLtoJSONResponseParser.getRequiredResponse(responseBody, "GetPackageOTP");
                    // String.valueOf returns the node's value as text whatever its JSON type. A
                    // JSON null comes back as "null", not as a Java null.
                    optforpackageBooking = String.valueOf(rootResponseNode.get("GetPackageOTP"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // optforpackageBooking is still null here if parsing threw, and it is passed to
                // onSuccess anyway.
                mCallback.onSuccess(optforpackageBooking);
            }
        });

    }

}
