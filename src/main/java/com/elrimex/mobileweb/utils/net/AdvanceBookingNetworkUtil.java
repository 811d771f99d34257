package com.elrimex.mobileweb.utils.net;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import com.fasterxml.jackson.core.type.TypeReference;
import com.elrimex.mobileweb.models.AddBlockSeatsResponse;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.DivyangDetails;
import com.elrimex.mobileweb.models.DivyangStore;
import com.elrimex.mobileweb.models.Divyangresponse;
import com.elrimex.mobileweb.models.GetAllServicePickupPointsByServiceIDResponse;
import com.elrimex.mobileweb.models.GetTotalFareDetailsOfTicketResponse;
import com.elrimex.mobileweb.models.Place;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.models.Seat;
import com.elrimex.mobileweb.utils.JacksonUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.XMLtoJSONResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SOAP calls for the advance booking flow. Each builds an arg0 body, calls fetchResponseString,
 * converts the XML reply to JSON, maps it to a model and reports on the given callback. Transport
 * errors are passed on unchanged.
 */
public class AdvanceBookingNetworkUtil extends SoapClientUtil {
    public interface AddBlockSeatsCallback {
        void onSuccess(AddBlockSeatsResponse result);

        void onError(Exception e);
    }

    public interface GetAllServicePickupPointsByServiceIDCallback {
        void onSuccess(GetAllServicePickupPointsByServiceIDResponse result, boolean drop);

        void onError(Exception e);

        void onEmpty(boolean drop);
    }

    public interface GetTDivyangStatusCallback {
        void onSuccess(Divyangresponse result);

        void onError(Exception e);
    }

    public interface GetTotalFareDetailsOfTicketCallback {
        void onSuccess(GetTotalFareDetailsOfTicketResponse result);

        void onError(Exception e);
    }

    public interface GetcaptureIPDetalsBPCallback {
        void onSuccess(Divyangresponse result);

        void onError(Exception e);
    }

    /**
     * Escapes &, <, > and quotes so free text cannot break the XML envelope. Null stays null, and
     * string concatenation then writes the literal text "null".
     */
    private static String xmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    public static void AddBlockSeats(BusService busService, List<Seat> selected, SearchParams searchParams, AddBlockSeatsCallback mCallback) {
        List<Pair<String, String>> payload = new ArrayList<>();
        payload.add(Pair.create("startPlaceID", busService.getStartPlaceID()));
        // The counter code, user ID and user name are fixed values repeated across these calls.
        // Change them together.
        payload.add(Pair.create("counterCode", "MBSTC"));
        payload.add(Pair.create("classID", busService.getClassID()));
        payload.add(Pair.create("userID", "2800"));
        payload.add(Pair.create("userName", "GSANDROID"));
        payload.add(Pair.create("franchiseeUser", "false"));
        payload.add(Pair.create("endPlaceID", busService.getEndPlaceID()));
        // The service ID is a comma-separated list: part 0 is sent as serviceID and part 3 as
        // layoutID. For "S, x, y, L" this gives "S" and "L". With fewer than four parts, split
        // throws ArrayIndexOutOfBoundsException before any request is made.
        payload.add(Pair.create("layoutID", busService.getServiceID().split(",")[3].trim()));
        // A List of pairs is used rather than a map because seatNumber repeats, once per selected
        // seat, and order is kept. Three seats add three seatNumber entries.
        for (Seat seat : selected) {
            payload.add(Pair.create("seatNumber", "" + seat.getSeatNo()));
        }
        payload.add(Pair.create("journeyDate", busService.getJourneyDate()));
        payload.add(Pair.create("serviceID", busService.getServiceID().split(",")[0].trim()));
        payload.add(Pair.create("totalNumberOfAdults", "" + searchParams.getAdultCount()));
        payload.add(Pair.create("WSRefNo", "0"));
        payload.add(Pair.create("createdBy", "2800"));
        fetchResponseString("AddBlockSeats", payload, null, new BaseDefaultHttpCallback() {


            @Override
            public void onSuccess(String responseString) {
                System.out.println(responseString);
                JSONObject response = null;
                AddBlockSeatsResponse callResponse = null;
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(responseString);
                    JSONObject body = XMLtoJSONResponseParser.getResponseBody(jsonObject);
                    response = XMLtoJSONResponseParser.getRequiredResponse(body, "AddBlockSeats");
                    // Any parse or mapping failure is replaced by a generic RuntimeException. The
                    // original is only printed.
                    callResponse = JacksonUtil.getMapper().readValue(response.getJSONObject("AddBlockSeats").toString(), new TypeReference<AddBlockSeatsResponse>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onError(new RuntimeException("Error Occured!"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.onError(new RuntimeException("Error Occured!"));
                    return;
                }
                mCallback.onSuccess(callResponse);
            }

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }
        });
    }

    /**
     * The drop search uses the end place and the pickup search uses the start place. Either one is
     * sent as startPlaceID. isDrop is handed back on onSuccess and onEmpty so one callback can
     * serve both searches.
     */
    public static void GetAllServicePickupPointsByServiceID(Booking booking, boolean isDrop, GetAllServicePickupPointsByServiceIDCallback mCallback) {
        BusService busService = booking.getBusService();
        Place placeToSearch = isDrop ? booking.getEndPlace() : booking.getStartPlace();
        fetchResponseString("GetAllServicePickupPointsByServiceID", "<arg0>\n" +
                "                                <counterCode>MBSTC</counterCode>\n" +
                "                                <franchiseeUser>false</franchiseeUser>\n" +
                "                                <serviceID>" + busService.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                                <startPlaceID>" + placeToSearch.getPlaceCode() + "</startPlaceID>\n" +
                "                                <userName>GSANDROID</userName>\n" +
                "                        </arg0>", "", new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                System.out.println(responseString);
                // A null or blank body is reported as empty, not as an error.
                if (responseString == null || responseString.trim().isEmpty())
                    mCallback.onEmpty(isDrop);
                else {
                    //check empty response here
                    if (responseString.contains("<GetAllServicePickupPointsByServiceIDResponse") && responseString.contains("/>")) {
                        mCallback.onEmpty(isDrop);
                        return;
                    } else if (responseString.matches(".*GetAllServicePickupPointsByServiceIDResponse[^>]*\\/>.*")) {
                        mCallback.onEmpty(isDrop);
                        return;
                    } else {
                        JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(responseString);
                        JSONObject body = XMLtoJSONResponseParser.getResponseBody(jsonObject);
                        JSONObject response = XMLtoJSONResponseParser.getRequiredResponse(body, "GetAllServicePickupPointsByServiceID");
                        GetAllServicePickupPointsByServiceIDResponse callResponse = null;
                        try {
                            Object obj = response.get("GetAllServicePickupPointsByServiceID");
                            // The converted value may be one object or an array. For an array only
                            // element 0 is mapped; any other type leaves callResponse null.
                            if (obj instanceof JSONObject) {
                                callResponse = JacksonUtil.getMapper().readValue(((JSONObject) obj).toString(), new TypeReference<GetAllServicePickupPointsByServiceIDResponse>() {
                                });
                            } else if (obj instanceof JSONArray) {
                                callResponse = JacksonUtil.getMapper().readValue(((JSONArray) obj).getJSONObject(0).toString(),
                                        new TypeReference<GetAllServicePickupPointsByServiceIDResponse>() {
                                        });
                            }

                        } catch (Exception e) {
                            mCallback.onError(e);
                            return;
                        }
                        mCallback.onSuccess(callResponse, isDrop);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }
        });
    }

    /**
     * Block IDs come from the earlier AddBlockSeats response stored on the booking. If that
     * response or its ID array is null, no seatBlockIds elements are sent.
     */
    public static void GetTotalFareDetailsOfTicket(Booking booking, Boolean isReturnTicket, GetTotalFareDetailsOfTicketCallback mCallback) {
        BusService busService = booking.getBusService();
        // Both Divyang variants map to concession type 2 and everything else to 1, compared
        // without regard to case. getDivyangBooking must not return null, or equalsIgnoreCase
        // throws.
        String concessionType="1";
        if(booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")){
            concessionType="2";
        }else if (booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
            concessionType="2";
        }
        int adultMale=0;
        int adultFemale=0;
        int childMale=0;
        // With a helper, exactly one adult is priced and children are zero. The adult is female if
        // any female adult was chosen, otherwise male. For example, a female count of 2 gives
        // adultFemale=1, adultMale=0 and totalNumberOfAdults 1.
        if(booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
            if(booking.getSearchParams().getAdultFemaleCount()>0){
                adultFemale=1;
            }else {
                adultMale=1;
            }

        }else {
            adultMale=booking.getSearchParams().getAdultCount();
            adultFemale=booking.getSearchParams().getAdultFemaleCount();
            childMale=booking.getSearchParams().getChildrenCount();
        }
        String arg0="";
        arg0 = " <arg0>\n" +
                "                                           <adultFemale>" + adultFemale + "</adultFemale>\n" +
                "                                            <adultMale>" + adultMale + "</adultMale>\n" +
                "                                            <childFemale>0</childFemale>\n" +
                "                                            <childMale>" + childMale + "</childMale>\n" +
                "                                            <classID>" + busService.getClassID() + "</classID>\n" +
                "                                            <concessionTypeId>" + concessionType + "</concessionTypeId>\n" +
                "                                            <counterCode>MBSTC</counterCode>\n" +
                "                                            <createdBy>2800</createdBy>\n" +
                "                                            <endPlaceCode>" + booking.getEndPlace().getPlaceCode() + "</endPlaceCode>\n" +
                "                                            <endPlaceID>" + booking.getEndPlace().getPlaceID() + "</endPlaceID>\n" +
                "                                            <franchiseeUser>false</franchiseeUser>\n" +
                "                                            <journeyDate>" + booking.getJourneyDate() + "</journeyDate>\n" +
                "                                            <pickupPointDropOffId>" + booking.getDropPointDetails().getPickupPointID().split(",")[0] + "</pickupPointDropOffId>\n" +
                "                                            <pickupPointPlaceId>" + booking.getPickupPointDetails().getPickupPointID().split(",")[0] + "</pickupPointPlaceId>\n" +
                "                                            <returnServiceID>0</returnServiceID>\n";
        if(booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
            // With a helper, the loop stops one short of the seat count, so the last selected
            // seat's block ID is never sent. For example, with 2 seats and block IDs [a, b], only
            // a is sent. An index the block response lacks is skipped without error.
            for(int i=0;i<booking.getSelectedSeats().size()-1;i++) {
                if(booking.getAddBlockSeatsResponse()!=null && booking.getAddBlockSeatsResponse().getSeatBlockIds()!=null && booking.getAddBlockSeatsResponse().getSeatBlockIds().length>i) {
                    arg0 += "      <seatBlockIds>" + booking.getAddBlockSeatsResponse().getSeatBlockIds()[i] + "</seatBlockIds>\n";
                }
            }
        }else {
            adultMale=booking.getSearchParams().getAdultCount();
            adultFemale=booking.getSearchParams().getAdultFemaleCount();
            int passengerCount =adultMale+adultFemale;
            childMale=booking.getSearchParams().getChildrenCount();
            int totalSeat=booking.getSelectedSeats().size();
            for(int i=0;i<booking.getSelectedSeats().size();i++) {
                if(booking.getAddBlockSeatsResponse()!=null && booking.getAddBlockSeatsResponse().getSeatBlockIds()!=null && booking.getAddBlockSeatsResponse().getSeatBlockIds().length>i) {
                    arg0 += "      <seatBlockIds>" + booking.getAddBlockSeatsResponse().getSeatBlockIds()[i] + "</seatBlockIds>\n";
                }
            }
        }

        // The seat block IDs fall between returnServiceID and serviceID, so every element keeps
        // the alphabetical order the rest of this envelope follows. Keep new elements in that
        // order.
        arg0 += "                                            <serviceID>" + busService.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                                            <startPlaceCode>" + booking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n" +
                "                                            <startPlaceID>" + booking.getStartPlace().getPlaceID() + "</startPlaceID>\n" +
                "                                            <totalNumberOfAdults>" + (adultMale+adultFemale) + "</totalNumberOfAdults>\n" +
                "                                            <totalNumberOfChild>" + (childMale) + "</totalNumberOfChild>\n" +
                "                                            <userName>GSANDROID</userName>\n" +
                "                                            <WSRefNo>0</WSRefNo>\n" +
                "                                 </arg0>";
        fetchResponseString("GetTotalFareDetailsOfTicket", arg0,
                "<arg1>" + (isReturnTicket ? "R" : "O") + "</arg1>", new BaseDefaultHttpCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        System.out.println(responseString);
                        Log.d("response",responseString);
                        GetTotalFareDetailsOfTicketResponse callResponse = null;
                        try {
                            JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(responseString);
                            JSONObject body = XMLtoJSONResponseParser.getResponseBody(jsonObject);
                            JSONObject response = XMLtoJSONResponseParser.getRequiredResponse(body, "GetTotalFareDetailsOfTicket");
                            callResponse = JacksonUtil.getMapper().readValue(response.getJSONObject("GetTotalFareDetailsOfTicket").toString(), new TypeReference<GetTotalFareDetailsOfTicketResponse>() {
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mCallback.onSuccess(callResponse);
                    }

                    @Override
                    public void onError(Exception e) {
                        mCallback.onError(e);
                    }
                });
    }

    public static void GetDivyangStatus(Booking booking, boolean target, GetTDivyangStatusCallback mCallback){
        BusService busService = booking.getBusService();
        DivyangDetails divyangDetails=DivyangStore.getDivyangDetails();
        // Without stored Divyang details the ID card element is sent empty.
        String idNumber="";
        if(divyangDetails!=null) {
            idNumber = divyangDetails.getDivId();
        }
        String concessionType="1";
        String divyangType=booking.getSearchParams().getDivyangBooking();
        if(divyangType.equalsIgnoreCase("Divyang")){
            concessionType="2";
        }else if (divyangType.equalsIgnoreCase("Divyang with Helper")){
            concessionType="2";
        }
        Place fromTarget=booking.getStartPlace();
        if(target){
            fromTarget=booking.getEndPlace();
        }
        Place toTarget=booking.getEndPlace();
        if(target){
            toTarget=booking.getStartPlace();
        }
        String arg0="<arg0>\n" +
                "   <concessionLookupID>"+concessionType+"</concessionLookupID>\n" +
                "   <serviceID>" +  busService.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "   <fromPlaceCode>" +  booking.getStartPlace().getPlaceID() + "</fromPlaceCode>\n" +
                "   <toPlaceCode>" +  booking.getEndPlace().getPlaceID() + "</toPlaceCode>\n" +
                "   <divIdCardNo>"+xmlText(idNumber)+"</divIdCardNo>\n" +
                "   <journeyDate>"+booking.getJourneyDate()+"</journeyDate>\n" +
                "</arg0>";
        Log.d("arg0",arg0);
        // The same operation name is passed to fetchResponseString, getRequiredResponse and
        // response.get. All three must stay spelled identically.
        fetchResponseString("GetDivyangStatuBYID", arg0, "", new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                System.out.println(responseString);
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(responseString);
                    JSONObject body = XMLtoJSONResponseParser.getResponseBody(jsonObject);
                    JSONObject response = XMLtoJSONResponseParser.getRequiredResponse(body, "GetDivyangStatuBYID");

                    // A plain-text result is kept as a string on a new Divyangresponse. Only an
                    // object result is mapped field by field.
                    Object obj = response.get("GetDivyangStatuBYID");
                    Divyangresponse data = new Divyangresponse();
                    if (obj instanceof JSONObject){
                        data = JacksonUtil.getMapper().readValue(((JSONObject) obj).toString(), new TypeReference<Divyangresponse>() {
                        });
                    }else {
                        data.setGetDivyangStatuBYID(obj+"");
                    }
                    mCallback.onSuccess(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.onError(new RuntimeException("Error occurred!"));
                }


            }

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }
        });
    }

    public static void GetcaptureIPDetalsBP(Booking booking, String ip, GetcaptureIPDetalsBPCallback mCallback){

        // Phone, IP and email are escaped. The PNR and reference numbers are inserted as returned
        // by the temporary booking.
        String arg0="<arg0>\n" +
                "   <mobileNo>"+xmlText(booking.getPassengerInfo().getPhone())+"</mobileNo>\n" +
                "   <ipAdress>"+xmlText(ip)+"</ipAdress>\n" +
                "   <emailId>"+xmlText(booking.getPassengerInfo().getEmail())+"</emailId>\n" +
                "   <pnrNo>"+booking.getSaveBookingDetailsTemporary().getPnrNumber()+"</pnrNo>\n" +
                "   <obRefNo>"+booking.getSaveBookingDetailsTemporary().getRtcRefNo()+"</obRefNo>\n" +
                "   <userId>2800</userId>\n" +
                "</arg0>";

        Log.d("arg0",arg0);
        fetchResponseString("CaptureIPDetalsBP", arg0, "", new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                System.out.println(responseString);

                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(responseString);
                    JSONObject body = XMLtoJSONResponseParser.getResponseBody(jsonObject);
                    JSONObject response = XMLtoJSONResponseParser.getRequiredResponse(body, "CaptureIPDetalsBP");

                    Object obj = response.get("CaptureIPDetalsBP");
                    // Any non-object result still reaches onSuccess, as an empty Divyangresponse,
                    // not onError.
                    if (obj instanceof JSONObject){
                        Divyangresponse data = JacksonUtil.getMapper().readValue(((JSONObject) obj).toString(), new TypeReference<Divyangresponse>() {
                        });
                        mCallback.onSuccess(data);
                    }else {
                        Divyangresponse data = new Divyangresponse();
                        data.getGetDivyangStatuBYID();
                        mCallback.onSuccess(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.onError(new RuntimeException("Error occurred!"));
                }


            }

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }
        });
    }
}
