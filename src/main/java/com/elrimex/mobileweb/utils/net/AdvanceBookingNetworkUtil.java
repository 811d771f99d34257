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
import com.elrimex.mobileweb.models.Passenger;
import com.elrimex.mobileweb.models.SaveBookingDetailsTemporary;
import com.elrimex.mobileweb.models.SaveReturnBookingDetailsTemporary;
import com.elrimex.mobileweb.models.ConfirmAdvSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.ConfirmRtnSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.ConfirmAdvSeatBookingResponse;
import com.elrimex.mobileweb.models.GetReferenceNumberResponse;
import java.util.Vector;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Holds only static request builders and declares no fields. Each call takes its inputs from its
 * parameters and the Booking getters it reads, plus DivyangStore in GetDivyangStatus. Extending
 * SoapClientUtil gives access to fetchResponseString, fetchSoapObject, and the
 * BaseDefaultHttpCallback and BaseCallback types that deliver replies to the callback interfaces
 * declared here.
 */
public class AdvanceBookingNetworkUtil extends SoapClientUtil {
    /**
     * Receives the mapped AddBlockSeats reply or an exception. A reply that arrives but cannot be
     * parsed reaches onError as a RuntimeException with a generic message, and the real cause is
     * only printed. Transport failures are passed through as the original exception.
     */
    public interface AddBlockSeatsCallback {
        void onSuccess(AddBlockSeatsResponse result);

        void onError(Exception e);
    }

    /**
     * Reports pickup or drop points. The boolean in onSuccess and onEmpty repeats the isDrop
     * argument of GetAllServicePickupPointsByServiceID, so one listener can tell which of the two
     * lookups finished. onEmpty fires for a blank reply or a self-closing result element. onError
     * fires when the result cannot be mapped or the transport fails.
     */
    public interface GetAllServicePickupPointsByServiceIDCallback {
        void onSuccess(GetAllServicePickupPointsByServiceIDResponse result, boolean drop);

        void onError(Exception e);

        void onEmpty(boolean drop);
    }

    /**
     * Receives the outcome of GetDivyangStatus. onSuccess always gets a non-null Divyangresponse:
     * either the mapped object or a new one holding the raw scalar value as text. onError gets a
     * generic RuntimeException for any parse failure, or the transport exception unchanged.
     */
    public interface GetTDivyangStatusCallback {
        void onSuccess(Divyangresponse result);

        void onError(Exception e);
    }

    /**
     * Receives the fare breakdown from GetTotalFareDetailsOfTicket. onSuccess is also called with
     * null when the reply cannot be parsed, so implementers must null-check before reading any
     * fare component.
     */
    public interface GetTotalFareDetailsOfTicketCallback {
        void onSuccess(GetTotalFareDetailsOfTicketResponse result);

        void onError(Exception e);
    }

    /**
     * Shared by GetcaptureIPDetalsBP and GetcaptureIPDetalsAP. Both pass a Divyangresponse to
     * onSuccess, an empty new one when the result member is not a JSON object. Both call onError
     * with a generic RuntimeException when parsing throws, or with the transport exception.
     */
    public interface GetcaptureIPDetalsBPCallback {
        void onSuccess(Divyangresponse result);

        void onError(Exception e);
    }

    /**
     * Escapes String values with TextUtils.htmlEncode so characters such as & and < cannot split
     * the XML element they are placed in; "a<b" becomes "a&lt;b". A null value is returned as
     * null, and string concatenation then writes the text "null" into the element. Arguments typed
     * String bind to this overload at compile time, and all other argument types use the Object
     * overload further down.
     */
    private static String xmlText(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Blocks the chosen seats on a service. The request is a list of name and value pairs handed
     * to fetchResponseString with a null arg1, so the pairs are sent in the order they are added
     * here. The mapped AddBlockSeatsResponse type is what the other methods read through
     * booking.getAddBlockSeatsResponse() for their seat block IDs.
     */
    public static void AddBlockSeats(BusService busService, List<Seat> selected, SearchParams searchParams, AddBlockSeatsCallback mCallback) {
        List<Pair<String, String>> payload = new ArrayList<>();
        payload.add(Pair.create("startPlaceID", busService.getStartPlaceID()));
        // The counter code, user ID, user name and franchisee flag are fixed literals, the same
        // values the XML-bodied requests in this class send as counterCode, createdBy or userID,
        // and userName.
        payload.add(Pair.create("counterCode", "MBSTC"));
        payload.add(Pair.create("classID", busService.getClassID()));
        payload.add(Pair.create("userID", "2800"));
        payload.add(Pair.create("userName", "GSANDROID"));
        payload.add(Pair.create("franchiseeUser", "false"));
        payload.add(Pair.create("endPlaceID", busService.getEndPlaceID()));
        // The service ID string is comma-separated. Its fourth part, trimmed, is the layout ID,
        // and its first part, trimmed, is sent as serviceID further on. For "S1, a, b, L9" the
        // layout is "L9" and the service is "S1". A service ID with fewer than four parts throws
        // ArrayIndexOutOfBoundsException here, before any request is sent.
        payload.add(Pair.create("layoutID", busService.getServiceID().split(",")[3].trim()));
        // Adds one seatNumber pair per selected seat, repeating the same key, in selection order.
        // Three seats yield three seatNumber pairs between layoutID and journeyDate, and an empty
        // selection sends no seatNumber pair at all. The empty-string prefix turns the seat number
        // into text.
        for (Seat seat : selected) {
            payload.add(Pair.create("seatNumber", "" + seat.getSeatNo()));
        }
        payload.add(Pair.create("journeyDate", busService.getJourneyDate()));
        payload.add(Pair.create("serviceID", busService.getServiceID().split(",")[0].trim()));
        // totalNumberOfAdults takes getAdultCount() alone, while WSRefNo is fixed at 0 and
        // createdBy repeats the fixed user ID.
        payload.add(Pair.create("totalNumberOfAdults", "" + searchParams.getAdultCount()));
        payload.add(Pair.create("WSRefNo", "0"));
        payload.add(Pair.create("createdBy", "2800"));
        // The anonymous callback turns the raw reply into an AddBlockSeatsResponse or an error for
        // mCallback, and transport failures arrive in its onError.
        fetchResponseString("AddBlockSeats", payload, null, new BaseDefaultHttpCallback() {


            @Override
            public void onSuccess(String responseString) {
                System.out.println(responseString);
                JSONObject response = null;
                AddBlockSeatsResponse callResponse = null;
                // Unwraps the reply in three steps: XML to JSON, then the SOAP body, then the
                // object carrying the operation's result. Jackson then maps the AddBlockSeats
                // member from it. getJSONObject throws JSONException when that member is missing
                // or is not an object, and that lands in the first catch.
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(responseString);
                    JSONObject body = XMLtoJSONResponseParser.getResponseBody(jsonObject);
                    response = XMLtoJSONResponseParser.getRequiredResponse(body, "AddBlockSeats");
                    callResponse = JacksonUtil.getMapper().readValue(response.getJSONObject("AddBlockSeats").toString(), new TypeReference<AddBlockSeatsResponse>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Both catch blocks report the same generic RuntimeException and return, so
                    // onSuccess is reached only after mapping finished. The original cause is only
                    // printed to the stack trace.
                    mCallback.onError(new RuntimeException("Error Occured!"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.onError(new RuntimeException("Error Occured!"));
                    return;
                }
                // Reached only when no exception was thrown, so callResponse holds the mapped
                // reply here.
                mCallback.onSuccess(callResponse);
            }

            @Override
            public void onError(Exception e) {
                // Transport-level failures from SoapClientUtil reach the caller unchanged.
                mCallback.onError(e);
            }
        });
    }

    /**
     * Fetches the pickup or drop points of a service. isDrop picks the booking's end place,
     * otherwise its start place. In both cases that place's code is sent in the startPlaceID
     * element, so one request shape serves both lookups. The service ID sent is the first trimmed
     * comma-separated part of the bus service ID, and arg1 is an empty string.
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
                // A null or whitespace-only reply is reported through onEmpty, not as an error,
                // and the isDrop flag is carried back.
                if (responseString == null || responseString.trim().isEmpty())
                    mCallback.onEmpty(isDrop);
                else {
                    //check empty response here
                    if (responseString.matches("(?s).*<[^>]*GetAllServicePickupPointsByServiceIDResponse[^>]*/>.*")) {
                        mCallback.onEmpty(isDrop);
                        return;
                    } else if (responseString.matches(".*GetAllServicePickupPointsByServiceIDResponse[^>]*\\/>.*")) {
                        mCallback.onEmpty(isDrop);
                        return;
                    } else {
                        // A reply with content goes through the same three-step unwrapping as the
                        // other calls. These three calls sit before the try block, so only the
                        // member lookup and the mapping are covered by its catch.
                        JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(responseString);
                        JSONObject body = XMLtoJSONResponseParser.getResponseBody(jsonObject);
                        JSONObject response = XMLtoJSONResponseParser.getRequiredResponse(body, "GetAllServicePickupPointsByServiceID");
                        GetAllServicePickupPointsByServiceIDResponse callResponse = null;
                        try {
                            // The result member may be a single JSONObject, or a JSONArray when
                            // the element repeats. For an array only element 0 is mapped, so with
                            // two entries the second is dropped. Any other value type leaves
                            // callResponse null, and onSuccess then receives null.
                            Object obj = response.get("GetAllServicePickupPointsByServiceID");
                            if (obj instanceof JSONObject) {
                                callResponse = JacksonUtil.getMapper().readValue(((JSONObject) obj).toString(), new TypeReference<GetAllServicePickupPointsByServiceIDResponse>() {
                                });
                            } else if (obj instanceof JSONArray) {
                                callResponse = JacksonUtil.getMapper().readValue(((JSONArray) obj).getJSONObject(0).toString(),
                                        new TypeReference<GetAllServicePickupPointsByServiceIDResponse>() {
                                        });
                            }

                        } catch (Exception e) {
                            // Lookup and mapping failures reach the caller as the original
                            // exception here, unlike AddBlockSeats, which replaces the cause with
                            // a generic RuntimeException.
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
     * Asks the fare operation for the price of the selected seats and passengers. isReturnTicket
     * chooses arg1 "R" or "O", and passing null throws NullPointerException when the Boolean is
     * unboxed. Before the call, the booking must have its bus service, places, pickup and drop
     * point details, search parameters and selected seats set, because each is dereferenced while
     * the XML is built.
     */
    public static void GetTotalFareDetailsOfTicket(Booking booking, Boolean isReturnTicket, GetTotalFareDetailsOfTicketCallback mCallback) {
        BusService busService = booking.getBusService();
        // getDivyangBooking is compared case-insensitively and must not be null. "Divyang" and
        // "Divyang with Helper" both give concession type "2". Any other text, including an empty
        // string, keeps "1".
        String concessionType="1";
        if(booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")){
            concessionType="2";
        }else if (booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
            concessionType="2";
        }
        int adultMale=0;
        int adultFemale=0;
        int childMale=0;
        // With a helper, the fare is asked for one adult and no children. The adult is female when
        // the search has at least one female adult, otherwise male. For adultFemaleCount 2 this
        // sends adultFemale 1, adultMale 0 and totalNumberOfAdults 1, whatever the other search
        // counts are.
        if(booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
            if(booking.getSearchParams().getAdultFemaleCount()>0){
                adultFemale=1;
            }else {
                adultMale=1;
            }

        }else {
            // Otherwise the three counts come straight from the search. For 2 male adults, 1
            // female adult and 1 child, the request carries adultMale 2, adultFemale 1, childMale
            // 1, totalNumberOfAdults 3 and totalNumberOfChild 1. childFemale is sent as 0 in this
            // request.
            adultMale=booking.getSearchParams().getAdultCount();
            adultFemale=booking.getSearchParams().getAdultFemaleCount();
            childMale=booking.getSearchParams().getChildrenCount();
        }
        String arg0="";
        // Pickup and drop IDs are the first comma-separated part of each point's getPickupPointID,
        // so "77,x" gives "77". Both point details must be set, or a NullPointerException is
        // thrown here. This opening part ends at returnServiceID 0, so the repeated seatBlockIds
        // elements can be appended directly after it.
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
        // With a helper, the loop runs to size minus one, so the last selected seat's block ID is
        // left out. Two selected seats with block IDs p and q send a single seatBlockIds element
        // holding p. Each ID becomes its own repeated seatBlockIds element rather than part of a
        // comma-joined list.
        if(booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")){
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
            // Without a helper, every selected seat contributes its block ID, one seatBlockIds
            // element each, in selection order.
            for(int i=0;i<booking.getSelectedSeats().size();i++) {
                // The null and length checks mean that a missing AddBlockSeatsResponse, a null ID
                // array, or an array shorter than the selection yields fewer elements instead of
                // an exception. Seats 12, 13 and 14 with IDs p and q send p and q only.
                if(booking.getAddBlockSeatsResponse()!=null && booking.getAddBlockSeatsResponse().getSeatBlockIds()!=null && booking.getAddBlockSeatsResponse().getSeatBlockIds().length>i) {
                    arg0 += "      <seatBlockIds>" + booking.getAddBlockSeatsResponse().getSeatBlockIds()[i] + "</seatBlockIds>\n";
                }
            }
        }

        // totalNumberOfAdults is the sum of the male and female adult counts chosen above. The
        // helper path therefore sends 1, and the other path sends adultMale plus adultFemale. The
        // service ID is again the first trimmed comma-separated part.
        arg0 += "                                            <serviceID>" + busService.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                                            <startPlaceCode>" + booking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n" +
                "                                            <startPlaceID>" + booking.getStartPlace().getPlaceID() + "</startPlaceID>\n" +
                "                                            <totalNumberOfAdults>" + (adultMale+adultFemale) + "</totalNumberOfAdults>\n" +
                "                                            <totalNumberOfChild>" + (childMale) + "</totalNumberOfChild>\n" +
                "                                            <userName>GSANDROID</userName>\n" +
                "                                            <WSRefNo>0</WSRefNo>\n" +
                "                                 </arg0>";
        // The operation name, arg0 and arg1 go to fetchResponseString. The anonymous callback maps
        // the reply into GetTotalFareDetailsOfTicketResponse.
        fetchResponseString("GetTotalFareDetailsOfTicket", arg0,
                "<arg1>" + (isReturnTicket ? "R" : "O") + "</arg1>", new BaseDefaultHttpCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        System.out.println(responseString);
                        Log.d("response",responseString);
                        // Parsing failures are only printed and leave callResponse null, yet
                        // onSuccess is still called, so a malformed reply looks like a success
                        // carrying null. A missing GetTotalFareDetailsOfTicket member makes
                        // getJSONObject throw, and it ends the same way.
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

    /**
     * Sends the stored divyang card number with the service, the trip ends and the journey date to
     * GetDivyangStatuBYID, and passes the parsed status to the callback. target reverses the trip
     * direction: when true, the end place is sent as the origin and the start place as the
     * destination.
     */
    public static void GetDivyangStatus(Booking booking, boolean target, GetTDivyangStatusCallback mCallback){
        BusService busService = booking.getBusService();
        // The card number comes from the static DivyangStore, not from the booking. With no stored
        // details the number stays empty and an empty divIdCardNo element is sent. If the stored
        // details return a null ID, xmlText gives null and the text "null" is sent.
        DivyangDetails divyangDetails=DivyangStore.getDivyangDetails();
        String idNumber="";
        if(divyangDetails!=null) {
            idNumber = divyangDetails.getDivId();
        }
        String concessionType="1";
        String divyangType=booking.getSearchParams().getDivyangBooking();
        // Uses the same mapping as GetTotalFareDetailsOfTicket: both divyang types give concession
        // "2", and anything else gives "1". divyangType must not be null.
        if(divyangType.equalsIgnoreCase("Divyang")){
            concessionType="2";
        }else if (divyangType.equalsIgnoreCase("Divyang with Helper")){
            concessionType="2";
        }
        // fromTarget and toTarget are swapped together by target. For start place A and end place
        // B, target false sends A to B and target true sends B to A.
        Place fromTarget=booking.getStartPlace();
        if(target){
            fromTarget=booking.getEndPlace();
        }
        Place toTarget=booking.getEndPlace();
        if(target){
            toTarget=booking.getStartPlace();
        }
        // fromPlaceCode and toPlaceCode are filled with getPlaceID of the chosen places. The
        // concession type travels in concessionLookupID here, and the service ID is the first
        // trimmed comma-separated part of the bus service ID.
        String arg0="<arg0>\n" +
                "   <concessionLookupID>"+concessionType+"</concessionLookupID>\n" +
                "   <serviceID>" +  busService.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "   <fromPlaceCode>" +  fromTarget.getPlaceID() + "</fromPlaceCode>\n" +
                "   <toPlaceCode>" +  toTarget.getPlaceID() + "</toPlaceCode>\n" +
                "   <divIdCardNo>"+xmlText(idNumber)+"</divIdCardNo>\n" +
                "   <journeyDate>"+booking.getJourneyDate()+"</journeyDate>\n" +
                "</arg0>";
        Log.d("arg0",arg0);
        // The operation name GetDivyangStatuBYID is also the key used to find the result member in
        // the reply.
        fetchResponseString("GetDivyangStatuBYID", arg0, "", new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                System.out.println(responseString);
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(responseString);
                    JSONObject body = XMLtoJSONResponseParser.getResponseBody(jsonObject);
                    JSONObject response = XMLtoJSONResponseParser.getRequiredResponse(body, "GetDivyangStatuBYID");

                    // The result member may be an object, which Jackson maps, or a plain value
                    // such as a string or number. A plain value is stored as text through
                    // setGetDivyangStatuBYID, so a reply value 1 becomes "1". A missing member
                    // makes get throw JSONException, which the catch reports as an error.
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

    /**
     * Sends the passenger's phone and email, the caller's ip string, and the PNR and reference
     * number from the saved one-way temporary details to CaptureIPDetalsBP.
     * booking.getSaveBookingDetailsTemporary() and getPassengerInfo() must be set, or building the
     * request throws NullPointerException before anything is sent. userId is the same fixed value
     * sent as createdBy elsewhere.
     */
    public static void GetcaptureIPDetalsBP(Booking booking, String ip, GetcaptureIPDetalsBPCallback mCallback){

        // Phone, ip and email pass through xmlText, so a null in any of them is written as the
        // text "null".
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

                    // An object result is mapped. Any other value is answered with a new, empty
                    // Divyangresponse through onSuccess, so a non-object reply is not reported as
                    // an error.
                    Object obj = response.get("CaptureIPDetalsBP");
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
                    // A missing CaptureIPDetalsBP member, or any unwrapping or mapping failure,
                    // becomes a generic RuntimeException. The cause is only printed.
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
	  /**
	   * Works like GetcaptureIPDetalsBP but calls CaptureIPDetalsAP and passes all five text
	   * values, the PNR and reference number included, through xmlText. It reports through the
	   * same GetcaptureIPDetalsBPCallback type, and the booking needs the same passenger info and
	   * saved one-way details.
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
                    // The XML-to-JSON step and the body lookup are nested in one expression. The
                    // order is the same as elsewhere: XML to JSON, SOAP body, then the
                    // CaptureIPDetalsAP result member.
                    JSONObject jsonObject = XMLtoJSONResponseParser.getResponseBody(XMLtoJSONResponseParser.getJsonResponseFromXml(response));
                    JSONObject result = XMLtoJSONResponseParser.getRequiredResponse(jsonObject,"CaptureIPDetalsAP");

                    Object object = result.get("CaptureIPDetalsAP");
                    // As in the BP variant, an object result is mapped. Any other value yields an
                    // empty Divyangresponse on the success path.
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
                    // Exceptions from parsing, the member lookup or Jackson all become a generic
                    // RuntimeException.
                    e.printStackTrace();
                    mCallback.onError(new RuntimeException("Error occurred!"));
                }

            }
        });
    }

    /**
     * Overload for non-String arguments. String.valueOf turns numbers and other objects into text,
     * and null into the text "null", which is then escaped with TextUtils.htmlEncode. So 5 becomes
     * "5" and null becomes "null". Unlike the String overload, it never returns null.
     */
    private static String xmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Receives the fare reply for a single divyang passenger. onSuccess gets null when the reply
     * cannot be parsed.
     */
    public interface GetDivyangTotalFareDetailsOfTicketCallback {

        void onSuccess(GetTotalFareDetailsOfTicketResponse response);

        void onError(Exception ex);

    }

    /**
     * Asks GetTotalFareDetailsOfTicket for the fare of exactly one adult male with a divyang
     * concession type. roundTrip picks arg1 "R" or "O" and must not be null. The booking must
     * carry its bus service, places, pickup and drop details, search parameters and selected
     * seats.
     */
    public static void GetDivyangTotalFareDetailsOfTicket(Booking booking, Boolean roundTrip,
                                                          final GetDivyangTotalFareDetailsOfTicketCallback mCallback) {

        BusService selectedBus = booking.getBusService();

        // The concession type depends on the divyang booking text and, for a helper booking, on
        // getDivyangWithHelperIds. "Divyang" gives "2". "Divyang with Helper" gives "49" for
        // helper ID "219", "3" for "158", and "1" for any other ID. Anything else gives "1". Both
        // strings must be non-null wherever they are compared.
        String concessionType;
        if (booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")) {
            concessionType = "2";
        }
        else if (booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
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

        // The passenger counts are fixed: adultMale 1 and every other count 0, and
        // totalNumberOfAdults is 1 at the end, so the search counts do not shape this request.
        // Pickup and drop IDs are the first comma-separated part of each point's ID.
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

        // The loop starts at index 1, so the first selected seat's block ID is left out. Three
        // seats with IDs p, q and r send q and r, each as its own seatBlockIds element. With a
        // single selected seat, no seatBlockIds element is sent.
        for (int i = 1; i < booking.getSelectedSeats().size(); i++) {
            if (booking.getAddBlockSeatsResponse() != null) {
                if (booking.getAddBlockSeatsResponse().getSeatBlockIds() != null) {
                    if (booking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                        arg0 = arg0 + "      <seatBlockIds>" + booking.getAddBlockSeatsResponse().getSeatBlockIds()[i] + "</seatBlockIds>\n";
                    }
                }
            }
        }

        // The closing part adds the first trimmed part of the service ID, the start place's code
        // and ID, the fixed one-adult totals and the fixed user values.
        final String finalArg = arg0 +
                "                                            <serviceID>" + selectedBus.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                                            <startPlaceCode>" + booking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n" +
                "                                            <startPlaceID>" + booking.getStartPlace().getPlaceID() + "</startPlaceID>\n" +
                "                                            <totalNumberOfAdults>"+"1"+"</totalNumberOfAdults>\n" +
                "                                            <totalNumberOfChild>0</totalNumberOfChild>\n" +
                "                                            <userName>GSANDROID</userName>\n" +
                "                                            <WSRefNo>0</WSRefNo>\n" +
                "                                 </arg0>";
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

                // Parse failures are printed and leave resposn null, and onSuccess still receives
                // it.
                GetTotalFareDetailsOfTicketResponse resposn = null;
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getResponseBody(XMLtoJSONResponseParser.getJsonResponseFromXml(response));
                    JSONObject result = XMLtoJSONResponseParser.getRequiredResponse(jsonObject,"GetTotalFareDetailsOfTicket");
                    result = result.getJSONObject("GetTotalFareDetailsOfTicket");

                     resposn = JacksonUtil.getMapper().readValue(result.toString(),new TypeReference<GetTotalFareDetailsOfTicketResponse>() {});
                } catch (JSONException ex) {
                    ex.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mCallback.onSuccess(resposn);
            }
        });
    }

    /**
     * Shared by GetOnwardReferenceNumber and GetOnwardPackageReferenceNumber. onSuccess receives
     * the mapped SaveBookingDetailsTemporary reply, or null when it could not be parsed.
     */
    public interface GetOnwardReferenceNumberCallback{
        void onError(Exception e);
        void onSuccess(SaveBookingDetailsTemporary responseObject);
    }

    /**
     * Saves a one-way booking as temporary details through SaveBookingDetailsTemporary and returns
     * the mapped reply, whose getRtcRefNo is logged. The request combines fixed counter values,
     * per-passenger lists built from the Passenger objects, seat numbers and block IDs, pickup and
     * drop details, and the fare. gatewayLookupID is placed in the request as given.
     */
    public static void GetOnwardReferenceNumber(Booking booking,boolean isEndPlaceSecond,String gatewayLookupID,
                                                GetOnwardReferenceNumberCallback mCallback){


        // xmlResponse is sent as arg1 and stays an empty string.
        String xmlResponse="";
        BusService busService=booking.getBusService();
        // The ID-proof lookup ID and the idProofRefernce text are the same fixed values in every
        // request built here.
        String idProofLookupID="166";
        String concessionTypeId="1";

        if(isEndPlaceSecond)
            booking.getEndPlace();
        else
            booking.getStartPlace();


        // Concession type: "Divyang" gives "2". "Divyang with Helper" gives "49" for helper ID
        // "219", "3" for "158", and keeps "1" for any other helper ID. Any other booking type
        // keeps "1".
        if(booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang"))
            concessionTypeId="2";
        else if(booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper"))
        {
            if(booking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("219"))
                concessionTypeId="49";
            else if(booking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("158"))
                concessionTypeId="3";
        }


        //prepare the request xml
        String juest="<arg0>\n" +
                "                <classID>"+busService.getClassID()+"</classID>\n" +
                "                <concessionTypeId>"+concessionTypeId+"</concessionTypeId>\n" +
                "                <counterCode>MBSTC</counterCode>\n" +
                "                <counterId>328</counterId>\n" +
                "                <createdBy>2800</createdBy>\n" +
                "                <creditCardNumber>0</creditCardNumber>\n" +
                "                <emailId>"+xmlText(booking.getPassengerInfo().getEmail())+"</emailId>\n" +
                "                <endPlaceID>"+booking.getEndPlace().getPlaceCode()+"</endPlaceID>\n" +
                "                <franchiseeUser>false</franchiseeUser>\n" +
                "                <gatewayLookupID>"+gatewayLookupID+"</gatewayLookupID>\n" +
                "                <idProofLookupId>"+idProofLookupID+"</idProofLookupId>\n" +
                "                <idProofRefernce>pan card</idProofRefernce>\n" +
                "                <journeyDate>"+booking.getJourneyDate()+"</journeyDate>\n" ;


        // These four strings collect one value per passenger, comma-separated in seat order, for
        // the And-suffixed list elements. Only seat counts 1 to 6 fill them. With 0 or more than 6
        // selected seats they stay empty, and empty elements are sent.
        String childOrAdultsAnd="",gendersAnd="",passengerAgeAnd="",passengerName="";

        // For n selected seats, the block reads passengers 0 to n-1, each through the getter whose
        // letter matches its position: A for index 0, B for index 1, up to F for index 5. The
        // passenger list therefore needs at least as many entries as selected seats, or get throws
        // IndexOutOfBoundsException.
        if((booking.getSelectedSeats().size()==1)){
            passengerAgeAnd+=booking.getPassengers().get(0).getAgeA();
            passengerName+=booking.getPassengers().get(0).getPassengerNameA();
            gendersAnd+=booking.getPassengers().get(0).getGenderA();
            // An age below 12 marks a child "C", and any other age an adult "A", so "11" gives C
            // and "12" gives A. Integer.parseInt throws NumberFormatException for a blank or
            // non-numeric age, and the request is then never sent.
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA())<12)
                childOrAdultsAnd+="C";
            else
                childOrAdultsAnd+="A";
        }
        // Values are joined with commas, and the last one has no trailing comma. Ages "34" and "7"
        // give passengerAgeAnd "34,7" and childOrAdultsAnd "A,C". Names and genders are joined the
        // same way.
        if(booking.getSelectedSeats().size()==2){
            passengerAgeAnd+=booking.getPassengers().get(0).getAgeA()+","+booking.getPassengers().get(1).getAgeB();
            passengerName+=booking.getPassengers().get(0).getPassengerNameA()+","+booking.getPassengers().get(1).getPassengerNameB();
            gendersAnd+=booking.getPassengers().get(0).getGenderA()+","+booking.getPassengers().get(1).getGenderB();
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(1).getAgeB())<12)
                childOrAdultsAnd+="C";
            else
                childOrAdultsAnd+="A";
        }
        // Three seats follow the same pattern with getters A, B and C. Only the third
        // child-or-adult mark omits the comma.
        if(booking.getSelectedSeats().size()==3){
            passengerAgeAnd+=booking.getPassengers().get(0).getAgeA()+","+booking.getPassengers().get(1).getAgeB()
                    +","+booking.getPassengers().get(2).getAgeC();
            passengerName+=booking.getPassengers().get(0).getPassengerNameA()+","+booking.getPassengers().get(1).getPassengerNameB()
                    +","+booking.getPassengers().get(2).getPassengerNameC();
            gendersAnd+=booking.getPassengers().get(0).getGenderA()+","+booking.getPassengers().get(1).getGenderB()
                    +","+booking.getPassengers().get(2).getGenderC();
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(1).getAgeB())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(2).getAgeC())<12)
                childOrAdultsAnd+="C";
            else
                childOrAdultsAnd+="A";
        }
        // Four seats use getters A to D. Ages "40", "38", "9" and "5" give childOrAdultsAnd
        // "A,A,C,C".
        if(booking.getSelectedSeats().size()==4){
            passengerAgeAnd+=booking.getPassengers().get(0).getAgeA()+","+booking.getPassengers().get(1).getAgeB()
                    +","+booking.getPassengers().get(2).getAgeC()+","+booking.getPassengers().get(3).getAgeD();
            passengerName+=booking.getPassengers().get(0).getPassengerNameA()+","+booking.getPassengers().get(1).getPassengerNameB()
                    +","+booking.getPassengers().get(2).getPassengerNameC()+","+booking.getPassengers().get(3).getPassengerNameD();
            gendersAnd+=booking.getPassengers().get(0).getGenderA()+","+booking.getPassengers().get(1).getGenderB()
                    +","+booking.getPassengers().get(2).getGenderC()+","+booking.getPassengers().get(3).getGenderD();
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(1).getAgeB())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(2).getAgeC())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(3).getAgeD())<12)
                childOrAdultsAnd+="C";
            else
                childOrAdultsAnd+="A";
        }
        // Five seats use getters A to E in the same way, with a comma after every mark but the
        // fifth.
        if(booking.getSelectedSeats().size()==5){
            passengerAgeAnd+=booking.getPassengers().get(0).getAgeA()+","+booking.getPassengers().get(1).getAgeB()+","+booking.getPassengers().get(2).getAgeC()
                    +","+booking.getPassengers().get(3).getAgeD()+","+booking.getPassengers().get(4).getAgeE();
            passengerName+=booking.getPassengers().get(0).getPassengerNameA()+","+booking.getPassengers().get(1).getPassengerNameB()+","+booking.getPassengers().get(2).getPassengerNameC()
                    +","+booking.getPassengers().get(3).getPassengerNameD()+","+booking.getPassengers().get(4).getPassengerNameE();
            gendersAnd+=booking.getPassengers().get(0).getGenderA()+","+booking.getPassengers().get(1).getGenderB()+","+booking.getPassengers().get(2).getGenderC()
                    +","+booking.getPassengers().get(3).getGenderD()+","+booking.getPassengers().get(4).getGenderE();
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(1).getAgeB())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(2).getAgeC())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(3).getAgeD())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(4).getAgeE())<12)
                childOrAdultsAnd+="C";
            else
                childOrAdultsAnd+="A";
        }
        // Six seats, read through getters A to F, is the largest selection these blocks handle.
        if(booking.getSelectedSeats().size()==6){
            passengerAgeAnd+=booking.getPassengers().get(0).getAgeA()+","+booking.getPassengers().get(1).getAgeB()+","+booking.getPassengers().get(2).getAgeC()
                    +","+booking.getPassengers().get(3).getAgeD()+","+booking.getPassengers().get(4).getAgeE()+","+booking.getPassengers().get(5).getAgeF();
            passengerName+=booking.getPassengers().get(0).getPassengerNameA()+","+booking.getPassengers().get(1).getPassengerNameB()+","+booking.getPassengers().get(2).getPassengerNameC()
                    +","+booking.getPassengers().get(3).getPassengerNameD()+","+booking.getPassengers().get(4).getPassengerNameE()+","+booking.getPassengers().get(5).getPassengerNameF();
            gendersAnd+=booking.getPassengers().get(0).getGenderA()+","+booking.getPassengers().get(1).getGenderB()+","+booking.getPassengers().get(2).getGenderC()
                    +","+booking.getPassengers().get(3).getGenderD()+","+booking.getPassengers().get(4).getGenderE()+","+booking.getPassengers().get(5).getGenderF();
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(1).getAgeB())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(2).getAgeC())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(3).getAgeD())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(4).getAgeE())<12)
                childOrAdultsAnd+="C,";
            else
                childOrAdultsAnd+="A,";

            if(Integer.parseInt(booking.getPassengers().get(5).getAgeF())<12)
                childOrAdultsAnd+="C";
            else
                childOrAdultsAnd+="A";
        }


        // Genders and the joined names pass through xmlText, so a name such as "A&B" is sent as
        // "A&amp;B". The same joined name list fills both passengerName and passengerNameAnd.
        juest+="                <childOrAdultsAnd>"+childOrAdultsAnd+"</childOrAdultsAnd>\n" +
                "                <gendersAnd>"+xmlText(gendersAnd)+"</gendersAnd>\n" +
                "                <passengerAgeAnd>"+passengerAgeAnd+"</passengerAgeAnd>\n" +
                "                <passengerName>"+xmlText(passengerName)+"</passengerName>\n" +
                "                <passengerNameAnd>"+xmlText(passengerName)+"</passengerNameAnd>\n";

        // The phone is escaped. Pickup and drop IDs use the first comma-separated part of
        // getPickupPointID, and their times are sent as returned. pinCode, the two refund fields
        // and returnServiceID 0 are fixed for this one-way save.
        juest+=
                "                <phoneNumber>"+xmlText(booking.getPassengerInfo().getPhone())+"</phoneNumber>\n" +
                "                <pickupPointDropOffId>"+booking.getDropPointDetails().getPickupPointID().split(",")[0]+"</pickupPointDropOffId>\n" +
                "                <pickupPointDropOffTime>"+booking.getDropPointDetails().getPickupTime()+"</pickupPointDropOffTime>\n" +
                "                <pickupPointPlaceId>"+booking.getPickupPointDetails().getPickupPointID().split(",")[0]+"</pickupPointPlaceId>\n" +
                "                <pickupPointTime>"+booking.getPickupPointDetails().getPickupTime()+"</pickupPointTime>\n" +
                "                <pinCode>560202</pinCode>\n" +
                "                <refundPrcntOrLumpsum>0</refundPrcntOrLumpsum>\n" +
                "                <refundPrcntOrLumpsumValue>0</refundPrcntOrLumpsumValue>\n" +
                "                <returnServiceID>0</returnServiceID>\n";


        // Builds the comma-separated seat numbers and block IDs in one pass. getSeatNo must be
        // non-null, because intValue is called on it. The comma before a block ID depends on the
        // index, not on whether an ID was already written. With seats 12 and 13 and IDs p and q,
        // the lists read "12,13" and "p,q". With no block response, the ID list stays empty.
        String seatNos="",seatBlockIDsAnd="";
        for(int seatIndex=0;seatIndex<booking.getSelectedSeats().size();seatIndex++){

            if(seatIndex!=0)
                seatNos+=",";
            seatNos+=booking.getSelectedSeats().get(seatIndex).getSeatNo().intValue();

            if(booking.getAddBlockSeatsResponse()!=null &&
                    booking.getAddBlockSeatsResponse().getSeatBlockIds()!=null &&
                    booking.getAddBlockSeatsResponse().getSeatBlockIds().length>seatIndex
                    ){
                if(seatIndex!=0)
                    seatBlockIDsAnd+=",";
                seatBlockIDsAnd+=booking.getAddBlockSeatsResponse().getSeatBlockIds()[seatIndex];
            }
        }

        // The seat numbers fill seatNumber and seatNoAndroid. The same joined block IDs fill five
        // elements: seatIDsAnd, seatIDs, seatBlockIds, seatBlockIdsAnd and seatID.
        juest+="        <seatNumber>"+seatNos+"</seatNumber>\n" +
                "        <seatNoAndroid>"+seatNos+"</seatNoAndroid>\n" +
                "        <seatIDsAnd>"+seatBlockIDsAnd+"</seatIDsAnd>\n" +
                "        <seatIDs>"+seatBlockIDsAnd+"</seatIDs>\n" +
                "        <seatBlockIds>"+seatBlockIDsAnd+"</seatBlockIds>\n" +
                "        <seatBlockIdsAnd>"+seatBlockIDsAnd+"</seatBlockIdsAnd>\n" +
                "        <seatID>"+seatBlockIDsAnd+"</seatID>\n";
        // startPlaceCode and startPlaceID both carry the start place's code, in the same way that
        // endPlaceID carries a code.
        juest+=
                "                <serviceID>"+busService.getServiceID().split(",")[0].trim()+"</serviceID>\n" +
                "                <startPlaceCode>"+booking.getStartPlace().getPlaceCode()+"</startPlaceCode>\n" +
                "                <startPlaceID>"+booking.getStartPlace().getPlaceCode()+"</startPlaceID>\n";

        // The fare text is parsed into a double and written back with Double.toString, so "250" is
        // sent as "250.0". A null fare response, a null fare or a non-numeric value throws inside
        // the try, and the totalFare element is silently left out.
        try {
            juest+="                <totalFare>"+Double.parseDouble(booking.getTotalFareDetailsOfTicketResponse().getTotalFare())+"</totalFare>\n";
        }catch(Exception e){

        }
        // Adults are the male plus female adult counts, groupCount is the children count, and
        // totalPassengers is the number of selected seats, which fills both seat-count elements.
        // For 2 adults, 1 female adult, 1 child and 4 seats, this sends 3, 1, 4 and 4.
        int adultCount=booking.getSearchParams().getAdultCount()+booking.getSearchParams().getAdultFemaleCount()
                ,groupCount=booking.getSearchParams().getChildrenCount()
                ,totalPassengers=booking.getSelectedSeats().size();

        juest+=
                "               <totalNumberOfAdults>"+adultCount+"</totalNumberOfAdults>\n" +
                "                <totalNumberOfChild>"+groupCount+"</totalNumberOfChild>\n" +
                "                <totalNumberOfSeats>"+totalPassengers+"</totalNumberOfSeats>\n" +
                "                <totalSeats>"+totalPassengers+"</totalSeats>\n" +
                "                <userName>GSANDROID</userName>\n" +
                "                <WSRefNo>0</WSRefNo>\n" +
                "            </arg0>\n";

        Log.d("arg0",juest);


        // Sends arg0 with the empty arg1. The anonymous callback maps the
        // SaveBookingDetailsTemporary result member into the model.
        fetchResponseString("SaveBookingDetailsTemporary", juest,  xmlResponse, new BaseDefaultHttpCallback() {

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String xmlString) {
                System.out.println(xmlString);
                //xml to json
                JSONObject jsonObj= XMLtoJSONResponseParser.getJsonResponseFromXml(xmlString);
                //Parse json to get response
                JSONObject responseObject = XMLtoJSONResponseParser.getResponseBody(jsonObj);
                // The three unwrapping steps run before the try block, so only the member lookup,
                // the Jackson mapping and the log call are covered by its catches.
                JSONObject requiredResponse = XMLtoJSONResponseParser.getRequiredResponse(responseObject, "SaveBookingDetailsTemporary");
                SaveBookingDetailsTemporary responseModel=null;
                 try{
                     // obj.toString() gives the JSON text of the result member, which Jackson
                     // maps. On any failure inside the try, responseModel keeps whatever it held,
                     // null unless mapping had already finished, and onSuccess still receives it.
                     Object obj=requiredResponse.get("SaveBookingDetailsTemporary");
                  responseModel = JacksonUtil.getMapper().readValue(obj.toString(),
                            new TypeReference<SaveBookingDetailsTemporary>(){});
                     Log.d("responseModel",responseModel.getRtcRefNo());
                }catch(JSONException e){
                    e.printStackTrace();
                }catch(Exception e){
                    e.printStackTrace();
                }
                 mCallback.onSuccess(responseModel);
            }
        });

    }

    /**
     * Builds the SOAP request that saves a package booking as temporary details, sends it,
     * and hands the parsed reply to the callback.
     */
    public static void GetOnwardPackageReferenceNumber(Booking booking, boolean startPlace, String gatewayLookupID, String hotelID,
                                                       final GetOnwardReferenceNumberCallback mCallback) {
        // Differs from GetOnwardReferenceNumber in the operation name, the HOTEL_ID element, and
        // in escaping through escapeXml, which is also applied to the joined ages.
        BusService busService = booking.getBusService();
        if (startPlace) {
            booking.getEndPlace();
        } else {
            booking.getStartPlace();
        }

        // Same concession rules as GetOnwardReferenceNumber: "2" for "Divyang", "49" or "3" for
        // helper IDs "219" or "158", otherwise "1".
        String concessionTypeID = "1";
        if(booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")) {
            concessionTypeID = "2";
        } else if(booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            if (booking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("219")) {
                concessionTypeID = "49";
            } else if (booking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("158")) {
                concessionTypeID = "3";
            }
        }

        // escapeXml writes a null email as the text "null" and escapes all five XML special
        // characters.
        String arg0 = "<arg0>\n" +
                "                <classID>"+busService.getClassID()+"</classID>\n" +
                "                <concessionTypeId>"+ concessionTypeID +"</concessionTypeId>\n" +
                "                <counterCode>MBSTC</counterCode>\n" +
                "                <counterId>328</counterId>\n" +
                "                <createdBy>2800</createdBy>\n" +
                "                <creditCardNumber>0</creditCardNumber>\n" +
                "                <emailId>"+ escapeXml(booking.getPassengerInfo().getEmail()) +"</emailId>\n" +
                "                <endPlaceID>"+ booking.getEndPlace().getPlaceCode() +"</endPlaceID>\n" +
                "                <franchiseeUser>false</franchiseeUser>\n" +
                "                <gatewayLookupID>" + gatewayLookupID + "</gatewayLookupID>\n";
        // HOTEL_ID carries the hotelID argument as given and sits between the fixed ID-proof
        // elements. The journey date closes this first part.
        arg0 += "                <idProofLookupId>166</idProofLookupId>\n" +
                "                <HOTEL_ID>"+ hotelID +"</HOTEL_ID>\n" +
                "                <idProofRefernce>pan card</idProofRefernce>\n" +
                "                <journeyDate>" + booking.getJourneyDate() + "</journeyDate>\n";
        // The four per-passenger lists are built exactly as in GetOnwardReferenceNumber. For n
        // seats from 1 to 6, passenger i is read through the getter with the i-th letter, ages
        // below 12 are marked "C", and any other seat count leaves them empty.
        String childOrAdultsAND = "";
        String gendersAND = "";
        String passengerAgeAND = "";
        String passengerNameAND = "";
        // One seat: passenger 0 through the A getters, with no commas. A non-numeric age makes
        // parseInt throw, and nothing is sent.
        if(booking.getSelectedSeats().size() == 1) {
            passengerAgeAND += booking.getPassengers().get(0).getAgeA();
            passengerNameAND += booking.getPassengers().get(0).getPassengerNameA();
            gendersAND += booking.getPassengers().get(0).getGenderA();
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAND += "C";
            } else {
                childOrAdultsAND += "A";
            }
        }
        // Two seats: ages "45" and "10" give "45,10" and "A,C".
        if(booking.getSelectedSeats().size() == 2) {
            passengerAgeAND += booking.getPassengers().get(0).getAgeA() + "," + booking.getPassengers().get(1).getAgeB();
            passengerNameAND += booking.getPassengers().get(0).getPassengerNameA() + ","
                    + booking.getPassengers().get(1).getPassengerNameB();
            gendersAND += booking.getPassengers().get(0).getGenderA() + "," + booking.getPassengers().get(1).getGenderB();
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAND += "C";
            } else {
                childOrAdultsAND += "A";
            }
        }
        if(booking.getSelectedSeats().size() == 3) {
            passengerAgeAND += booking.getPassengers().get(0).getAgeA() + "," + booking.getPassengers().get(1).getAgeB() + "," + booking.getPassengers().get(2).getAgeC();
            passengerNameAND += booking.getPassengers().get(0).getPassengerNameA() + ","
                    + booking.getPassengers().get(1).getPassengerNameB() + "," + booking.getPassengers().get(2).getPassengerNameC();
            gendersAND += booking.getPassengers().get(0).getGenderA() + "," + booking.getPassengers().get(1).getGenderB() + "," + booking.getPassengers().get(2).getGenderC();
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(2).getAgeC()) < 12) {
                childOrAdultsAND += "C";
            } else {
                childOrAdultsAND += "A";
            }
        }
        if(booking.getSelectedSeats().size() == 4) {
            passengerAgeAND += booking.getPassengers().get(0).getAgeA() + "," + booking.getPassengers().get(1).getAgeB() + "," + booking.getPassengers().get(2).getAgeC()
                    + "," +  booking.getPassengers().get(3).getAgeD();
            passengerNameAND += booking.getPassengers().get(0).getPassengerNameA() + ","
                    + booking.getPassengers().get(1).getPassengerNameB() + "," + booking.getPassengers().get(2).getPassengerNameC() +
                    "," + booking.getPassengers().get(3).getPassengerNameD();
            gendersAND += booking.getPassengers().get(0).getGenderA() + "," + booking.getPassengers().get(1).getGenderB() + "," + booking.getPassengers().get(2).getGenderC() +
                    "," +  booking.getPassengers().get(3).getGenderD();
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(2).getAgeC()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(3).getAgeD()) < 12) {
                childOrAdultsAND += "C";
            } else {
                childOrAdultsAND += "A";
            }
        }
        if(booking.getSelectedSeats().size() == 5) {
            passengerAgeAND += booking.getPassengers().get(0).getAgeA() + "," + booking.getPassengers().get(1).getAgeB() + "," + booking.getPassengers().get(2).getAgeC()
                    + "," +  booking.getPassengers().get(3).getAgeD() + "," +  booking.getPassengers().get(4).getAgeE();
            passengerNameAND += booking.getPassengers().get(0).getPassengerNameA() + ","
                    + booking.getPassengers().get(1).getPassengerNameB() + "," + booking.getPassengers().get(2).getPassengerNameC() +
                    "," + booking.getPassengers().get(3).getPassengerNameD() + "," + booking.getPassengers().get(4).getPassengerNameE();
            gendersAND += booking.getPassengers().get(0).getGenderA() + "," + booking.getPassengers().get(1).getGenderB() + "," + booking.getPassengers().get(2).getGenderC() +
                    "," +  booking.getPassengers().get(3).getGenderD() + "," + booking.getPassengers().get(4).getGenderE();
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(2).getAgeC()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(3).getAgeD()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(4).getAgeE()) < 12) {
                childOrAdultsAND += "C";
            } else {
                childOrAdultsAND += "A";
            }
        }
        // Six seats is the largest case. Any other count leaves the four lists empty.
        if(booking.getSelectedSeats().size() == 6) {
            passengerAgeAND += booking.getPassengers().get(0).getAgeA() + "," + booking.getPassengers().get(1).getAgeB() + "," + booking.getPassengers().get(2).getAgeC()
                    + "," +  booking.getPassengers().get(3).getAgeD() + "," +  booking.getPassengers().get(4).getAgeE() + ","
                    + booking.getPassengers().get(5).getAgeF();
            passengerNameAND += booking.getPassengers().get(0).getPassengerNameA() + ","
                    + booking.getPassengers().get(1).getPassengerNameB() + "," + booking.getPassengers().get(2).getPassengerNameC() +
                    "," + booking.getPassengers().get(3).getPassengerNameD() + "," + booking.getPassengers().get(4).getPassengerNameE()
                    + "," + booking.getPassengers().get(5).getPassengerNameF();
            gendersAND += booking.getPassengers().get(0).getGenderA() + "," + booking.getPassengers().get(1).getGenderB() + "," + booking.getPassengers().get(2).getGenderC() +
                    "," +  booking.getPassengers().get(3).getGenderD() + "," + booking.getPassengers().get(4).getGenderE() + "," + booking.getPassengers().get(5).getGenderF();
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(2).getAgeC()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(3).getAgeD()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(4).getAgeE()) < 12) {
                childOrAdultsAND += "C,";
            } else {
                childOrAdultsAND += "A,";
            }
            if(Integer.parseInt(booking.getPassengers().get(5).getAgeF()) < 12) {
                childOrAdultsAND += "C";
            } else {
                childOrAdultsAND += "A";
            }
        }
        // All four lists go through escapeXml here, and the joined names fill both passengerName
        // and passengerNameAnd.
        arg0 += "                <childOrAdultsAnd>"+ childOrAdultsAND +"</childOrAdultsAnd>\n" +
                "                <gendersAnd>"+ escapeXml(gendersAND) +"</gendersAnd>\n" +
                "                <passengerAgeAnd>"+ escapeXml(passengerAgeAND) +"</passengerAgeAnd>\n" +
                "                <passengerName>" + escapeXml(passengerNameAND) + "</passengerName>\n" +
                "                <passengerNameAnd>"+ escapeXml(passengerNameAND) +"</passengerNameAnd>\n";
        // Pickup and drop IDs are cut at the first comma. pinCode, the refund values and
        // returnServiceID 0 are fixed.
        arg0 += "                <phoneNumber>"+ escapeXml(booking.getPassengerInfo().getPhone()) +"</phoneNumber>\n" +
                "                <pickupPointDropOffId>"+ booking.getDropPointDetails().getPickupPointID().split(",")[0] +"</pickupPointDropOffId>\n" +
                "                <pickupPointDropOffTime>"+ booking.getDropPointDetails().getPickupTime() +"</pickupPointDropOffTime>\n" +
                "                <pickupPointPlaceId>"+ booking.getPickupPointDetails().getPickupPointID().split(",")[0] +"</pickupPointPlaceId>\n" +
                "                <pickupPointTime>"+ booking.getPickupPointDetails().getPickupTime() +"</pickupPointTime>\n" +
                "                <pinCode>560202</pinCode>\n" +
                "                <refundPrcntOrLumpsum>0</refundPrcntOrLumpsum>\n" +
                "                <refundPrcntOrLumpsumValue>0</refundPrcntOrLumpsumValue>\n" +
                "                <returnServiceID>0</returnServiceID>\n";
        // Joins seat numbers and block IDs as GetOnwardReferenceNumber does. Block IDs beyond the
        // array's length are skipped, and a missing AddBlockSeatsResponse leaves the ID list
        // empty.
        String seatNumber = "" , seatBlockIds = "";
        for (int i = 0; i < booking.getSelectedSeats().size(); i++) {
            if (i != 0) { seatNumber += ","; }
            seatNumber += booking.getSelectedSeats().get(i).getSeatNo().intValue();
            if(booking.getAddBlockSeatsResponse() != null && booking.getAddBlockSeatsResponse().getSeatBlockIds() != null
                    && booking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                if (i != 0) {
                    seatBlockIds += ",";
                }
                seatBlockIds += booking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
            }
        }
        // The seat and block lists are repeated across the same seven elements as in the onward
        // request. They are followed by the service ID and by the start place code in both start
        // place elements.
        arg0 += "        <seatNumber>"+ seatNumber +"</seatNumber>\n" +
                "        <seatNoAndroid>"+seatNumber+"</seatNoAndroid>\n" +
                "        <seatIDsAnd>"+ seatBlockIds +"</seatIDsAnd>\n" +
                "        <seatIDs>"+seatBlockIds+"</seatIDs>\n" +
                "        <seatBlockIds>"+seatBlockIds+"</seatBlockIds>\n" +
                "        <seatBlockIdsAnd>"+seatBlockIds+"</seatBlockIdsAnd>\n" +
                "        <seatID>"+ seatBlockIds +"</seatID>\n" +
                "                <serviceID>"+ busService.getServiceID().split(",")[0].trim() +"</serviceID>\n" +
                "                <startPlaceCode>"+ booking.getStartPlace().getPlaceCode() +"</startPlaceCode>\n" +
                "                <startPlaceID>"+ booking.getStartPlace().getPlaceCode() +"</startPlaceID>\n";

        // The fare element is left out when the total fare is missing or not a number
        try {
            // The parsed value prints with a decimal, so "320" becomes "320.0".
            Double totalFarePrice = Double.parseDouble(booking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            arg0 += "                <totalFare>" + totalFarePrice +"</totalFare>\n";
        } catch (Exception e) {
        }

        // Adults count the male plus female adult counts. Children come from the search and seats
        // from the selection, and the seat count fills both seat-count elements.
        int adultCount = booking.getSearchParams().getAdultCount() + booking.getSearchParams().getAdultFemaleCount();
        int childrenCount = booking.getSearchParams().getChildrenCount();
        int totalNumberOfSeats = booking.getSelectedSeats().size();

        arg0 +=
                "               <totalNumberOfAdults>"+ adultCount +"</totalNumberOfAdults>\n" +
                "                <totalNumberOfChild>"+ childrenCount +"</totalNumberOfChild>\n" +
                "                <totalNumberOfSeats>"+ totalNumberOfSeats +"</totalNumberOfSeats>\n" +
                "                <totalSeats>" + totalNumberOfSeats + "</totalSeats>\n" +
                "                <userName>GSANDROID</userName>\n" +
                "                <WSRefNo>0</WSRefNo>\n" +
                "            </arg0>\n";
        Log.d("arg0", arg0);

        // Sent to SavePackageBookingDetailsTemporary with an empty arg1. The result member of the
        // same name is mapped into SaveBookingDetailsTemporary.
        fetchResponseString("SavePackageBookingDetailsTemporary", arg0, "", new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                System.out.println(responseString);
                JSONObject xmlJson = XMLtoJSONResponseParser.getJsonResponseFromXml(responseString);
                JSONObject data = XMLtoJSONResponseParser.getResponseBody(xmlJson);
                JSONObject responseObject = XMLtoJSONResponseParser.getRequiredResponse(data, "SavePackageBookingDetailsTemporary");
                // responseModel stays null when the lookup or mapping fails, and onSuccess still
                // receives it.
                SaveBookingDetailsTemporary responseModel = null;
                try {
                    Object sbdtObject = responseObject.get("SavePackageBookingDetailsTemporary");
                    responseModel = JacksonUtil.getMapper().readValue(sbdtObject.toString(),
                            new TypeReference<SaveBookingDetailsTemporary>() {
                            });
                    Log.d("responseModel", responseModel.getRtcRefNo());
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCallback.onSuccess(responseModel);
            }

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }
        });

    }

    /**
     * Escapes the five XML special characters so user-entered text cannot break the request's
     * element structure; "A&B" becomes "A&amp;B". String.valueOf turns a null value into the text
     * "null", so a missing field is sent as that word, not as an empty element.
     */
    private static String escapeXml(Object value) {
        // String.valueOf gives "null" for a null value. The builder is sized to the input length,
        // since the output is at least that long.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each special character is replaced by its entity, and every other character is
            // copied unchanged. The text say "hi" becomes say &quot;hi&quot;.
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
     * Receives the mapped SaveDivyangBookingDetailsTemporary reply, or null when it cannot be
     * parsed.
     */
    public interface GetDivyangReferenceNumberCallback {
        void onSuccess(SaveReturnBookingDetailsTemporary saveReturnBookingDetails);

        void onError(Exception e);
    }

    // Builds the SOAP request bodies for saving the temporary divyang bookings of the passenger (arg0)
    // and the helper (arg1), sends them, and parses the reply.
    public static void GetDivyangReferenceNumber(Booking abBooking, Booking arBooking, boolean isGuest, String gatewayId, GetDivyangReferenceNumberCallback mCallback) {
        // abBooking supplies almost every value for both bodies: places, journey date, contact
        // data, pickup and drop details, passenger data and seats. arBooking contributes only its
        // bus service, for arg1's classID and serviceID, and its fare, for arg1's totalFare and
        // the shared grand total.
        BusService abBusService = abBooking.getBusService();
        BusService arBusService = arBooking.getBusService();

        // grandTotal is the sum of both bookings' total fares and is sent in both arg0 and arg1,
        // so fares "300" and "150" give 450.0. If either fare is missing or not a number, the sum
        // stays 0.0.
        Double grandTotal = 0.0d;
        String concessionTypeId1 = "1";
        // concessionTypeId1 is used only in arg1: helper ID "219" gives "49", "158" gives "3", and
        // any other keeps "1". arg0 sends concession "2". getDivyangWithHelperIds must not be
        // null.
        if (abBooking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("219")) {
            concessionTypeId1 = "49";
        } else if (abBooking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("158")) {
            concessionTypeId1 = "3";
        }

        try {
            grandTotal = Double.parseDouble(abBooking.getTotalFareDetailsOfTicketResponse().getTotalFare()) + Double.parseDouble(arBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
        } catch (Exception ignored) {

        }

        String arg0 = "";

        arg0 += "<arg0>\n";
        arg0 += "                <classID>" + abBusService.getClassID() + "</classID>\n";
        arg0 += "                <concessionTypeId>2</concessionTypeId>\n";
        arg0 += "                <counterCode>MBSTC</counterCode>\n";
        arg0 += "                <counterId>328</counterId>\n";
        arg0 += "                <createdBy>2800</createdBy>\n";
        arg0 += "                <creditCardNumber>0</creditCardNumber>\n";
        arg0 += "                <emailId>" + escapeXml(abBooking.getPassengerInfo().getEmail()) + "</emailId>\n";
        arg0 += "                <endPlaceID>" + abBooking.getEndPlace().getPlaceCode() + "</endPlaceID>\n";
        arg0 += "                <franchiseeUser>false</franchiseeUser>\n";
        arg0 += "                <gatewayLookupID>" + gatewayId + "</gatewayLookupID>\n";
        arg0 += "                <grandTotal>" + grandTotal + "</grandTotal>\n";
        arg0 += "                <idProofLookupId>166</idProofLookupId>\n";
        arg0 += "                <idProofRefernce>pan card</idProofRefernce>\n";
        arg0 += "                <journeyDate>" + abBooking.getJourneyDate() + "</journeyDate>\n";

        String PassengerAgeA = "";
        String GendersAnd = "";
        String ChildOrAdultsAnd = "";
        String PassengerNameAnd = "";
        String PassengerName = "";

        // arg0 describes one person from passenger 0's A getters, and arg1 later uses the same
        // passenger 0's B getters, so both people are held in the first Passenger entry. The name
        // and gender are escaped, and an age below 12 marks "C".
        PassengerAgeA += "" + abBooking.getPassengers().get(0).getAgeA();
        PassengerNameAnd += "" + escapeXml(abBooking.getPassengers().get(0).getPassengerNameA());
        PassengerName += "" + escapeXml(abBooking.getPassengers().get(0).getPassengerNameA());
        GendersAnd += "" + escapeXml(abBooking.getPassengers().get(0).getGenderA());
        ChildOrAdultsAnd += (Integer.parseInt(abBooking.getPassengers().get(0).getAgeA()) < 12) ? "" + "C" : "" + "A";

        arg0 += "                <childOrAdultsAnd>" + (ChildOrAdultsAnd) + "</childOrAdultsAnd>\n";
        arg0 += "                <gendersAnd>" + GendersAnd + "</gendersAnd>\n";
        arg0 += "                <passengerAgeAnd>" + PassengerAgeA + "</passengerAgeAnd>\n";
        arg0 += "                <passengerName>" + PassengerName + "</passengerName>\n";
        arg0 += "                <passengerNameAnd>" + PassengerNameAnd + "</passengerNameAnd>\n";

        arg0 += "                <phoneNumber>" + escapeXml(abBooking.getPassengerInfo().getPhone()) + "</phoneNumber>\n";
        arg0 += "                <pickupPointDropOffId>" + abBooking.getDropPointDetails().getPickupPointID().split(",")[0] + "</pickupPointDropOffId>\n";
        arg0 += "                <pickupPointDropOffTime>" + abBooking.getDropPointDetails().getPickupTime() + "</pickupPointDropOffTime>\n";

        arg0 += "                <pickupPointPlaceId>" + abBooking.getPickupPointDetails().getPickupPointID().split(",")[0] + "</pickupPointPlaceId>\n";
        arg0 += "                <pickupPointTime>" + abBooking.getPickupPointDetails().getPickupTime() + "</pickupPointTime>\n";
        arg0 += "                <pinCode>560202</pinCode>\n";
        arg0 += "                <refundPrcntOrLumpsum>0</refundPrcntOrLumpsum>\n";
        arg0 += "                <refundPrcntOrLumpsumValue>0</refundPrcntOrLumpsumValue>\n";

        arg0 += "                <returnServiceID>0</returnServiceID>\n";

        String SeatNos = "";
        String SeatParentIds = "";
        // arg0 takes every selected seat except the last, and arg1 takes every seat from index 1
        // on. With seats 21 and 22 and block IDs p and q, arg0 sends "21" and "p", and arg1 sends
        // "22" and "q".
        for (int i = 0; i < abBooking.getSelectedSeats().size() - 1; i++) {
            if (i != 0)
                SeatNos += ",";
            SeatNos += abBooking.getSelectedSeats().get(i).getSeatNo().intValue();

            if (abBooking.getAddBlockSeatsResponse() != null && abBooking.getAddBlockSeatsResponse().getSeatBlockIds() != null && abBooking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                if (i != 0)
                    SeatParentIds += ",";
                SeatParentIds += abBooking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
            }


        }

        // The block IDs fill the same five ID elements as the other save requests, and the seat
        // numbers appear only in seatNoAndroid.
        arg0 += "        <seatNoAndroid>" + (SeatNos) + "</seatNoAndroid>\n";
        arg0 += "        <seatIDsAnd>" + (SeatParentIds) + "</seatIDsAnd>\n";
        arg0 += "        <seatIDs>" + (SeatParentIds) + "</seatIDs>\n";
        arg0 += "        <seatBlockIds>" + (SeatParentIds) + "</seatBlockIds>\n";
        arg0 += "        <seatBlockIdsAnd>" + (SeatParentIds) + "</seatBlockIdsAnd>\n";
        arg0 += "        <seatID>" + (SeatParentIds) + "</seatID>\n";
        arg0 += "                <serviceID>" + abBusService.getServiceID().split(",")[0].trim() + "</serviceID>\n";
        arg0 += "                <startPlaceCode>" + abBooking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n";
        arg0 += "                <startPlaceID>" + abBooking.getStartPlace().getPlaceCode() + "</startPlaceID>\n";

        // totalFare in arg0 is abBooking's fare formatted as a double. On failure it is left out
        // and the exception is logged.
        try {
            arg0 += "                <totalFare>" + Double.parseDouble(abBooking.getTotalFareDetailsOfTicketResponse().getTotalFare()) + "</totalFare>\n";
        } catch (Exception e) {
            Log.d("totalFare", "totalFare->Exception" + e.toString());
        }
        // Each of the two bodies is fixed at one adult and one seat.
        arg0 += "                <totalNumberOfAdults>1</totalNumberOfAdults>\n";
        arg0 += "                <totalNumberOfSeats>1</totalNumberOfSeats>\n";
        arg0 += "                <totalSeats>1</totalSeats>\n";
        arg0 += "                <userName>GSANDROID</userName>\n";
        arg0 += "                <WSRefNo>0</WSRefNo>\n";
        arg0 += "            </arg0>\n";

        String arg1 = "";

        arg1 += "<arg1>\n";
        arg1 += "                <classID>" + arBusService.getClassID() + "</classID>\n";
        arg1 += "                <concessionTypeId>" + concessionTypeId1 + "</concessionTypeId>\n";
        arg1 += "                <counterCode>MBSTC</counterCode>\n";
        arg1 += "                <counterId>328</counterId>\n";
        arg1 += "                <createdBy>2800</createdBy>\n";
        arg1 += "                <creditCardNumber>0</creditCardNumber>\n";
        arg1 += "                <emailId>" + escapeXml(abBooking.getPassengerInfo().getEmail()) + "</emailId>\n";
        arg1 += "                <endPlaceID>" + abBooking.getEndPlace().getPlaceCode() + "</endPlaceID>\n";
        arg1 += "                <franchiseeUser>false</franchiseeUser>\n";
        arg1 += "                <gatewayLookupID>" + gatewayId + "</gatewayLookupID>\n";
        arg1 += "                <grandTotal>" + grandTotal + "</grandTotal>\n";
        arg1 += "                <idProofLookupId>166</idProofLookupId>\n";
        arg1 += "                <idProofRefernce>pan card</idProofRefernce>\n";
        arg1 += "                <journeyDate>" + abBooking.getJourneyDate() + "</journeyDate>\n";

        // The list variables are reset before they are reused for arg1.
        PassengerAgeA = "";
        GendersAnd = "";
        ChildOrAdultsAnd = "";
        PassengerNameAnd = "";
        PassengerName = "";

        // arg1's person is passenger 0's second set of values, read through the B getters.
        PassengerAgeA += "" + abBooking.getPassengers().get(0).getAgeB();
        PassengerNameAnd += "" + escapeXml(abBooking.getPassengers().get(0).getPassengerNameB());
        PassengerName += "" + escapeXml(abBooking.getPassengers().get(0).getPassengerNameB());
        GendersAnd += "" + escapeXml(abBooking.getPassengers().get(0).getGenderB());
        ChildOrAdultsAnd += (Integer.parseInt(abBooking.getPassengers().get(0).getAgeB()) < 12) ? "" + "C" : "" + "A";

        arg1 += "                <childOrAdultsAnd>" + (ChildOrAdultsAnd) + "</childOrAdultsAnd>\n";
        arg1 += "                <gendersAnd>" + GendersAnd + "</gendersAnd>\n";
        arg1 += "                <passengerAgeAnd>" + PassengerAgeA + "</passengerAgeAnd>\n";
        arg1 += "                <passengerName>" + PassengerName + "</passengerName>\n";
        arg1 += "                <passengerNameAnd>" + PassengerNameAnd + "</passengerNameAnd>\n";

        arg1 += "                <phoneNumber>" + escapeXml(abBooking.getPassengerInfo().getPhone()) + "</phoneNumber>\n";
        arg1 += "                <pickupPointDropOffId>" + abBooking.getDropPointDetails().getPickupPointID().split(",")[0] + "</pickupPointDropOffId>\n";
        arg1 += "                <pickupPointDropOffTime>" + abBooking.getDropPointDetails().getPickupTime() + "</pickupPointDropOffTime>\n";

        arg1 += "                <pickupPointPlaceId>" + abBooking.getPickupPointDetails().getPickupPointID().split(",")[0] + "</pickupPointPlaceId>\n";
        arg1 += "                <pickupPointTime>" + abBooking.getPickupPointDetails().getPickupTime() + "</pickupPointTime>\n";
        arg1 += "                <pinCode>560202</pinCode>\n";
        arg1 += "                <refundPrcntOrLumpsum>0</refundPrcntOrLumpsum>\n";
        arg1 += "                <refundPrcntOrLumpsumValue>0</refundPrcntOrLumpsumValue>\n";

        arg1 += "                <returnServiceID>0</returnServiceID>\n";

        SeatNos = "";
        SeatParentIds = "";
        // Because the loop starts at index 1, the comma test compares with 1, so the first value
        // written has no leading comma.
        for (int i = 1; i < abBooking.getSelectedSeats().size(); i++) {
            if (i != 1)
                SeatNos += ",";
            SeatNos += abBooking.getSelectedSeats().get(i).getSeatNo().intValue();
            if (abBooking.getAddBlockSeatsResponse() != null && abBooking.getAddBlockSeatsResponse().getSeatBlockIds() != null && abBooking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                if (i != 1)
                    SeatParentIds += ",";
                SeatParentIds += abBooking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
            }
        }

        arg1 += "        <seatNoAndroid>" + (SeatNos) + "</seatNoAndroid>\n";
        arg1 += "        <seatIDsAnd>" + (SeatParentIds) + "</seatIDsAnd>\n";
        arg1 += "        <seatIDs>" + (SeatParentIds) + "</seatIDs>\n";
        arg1 += "        <seatBlockIds>" + (SeatParentIds) + "</seatBlockIds>\n";
        arg1 += "        <seatBlockIdsAnd>" + (SeatParentIds) + "</seatBlockIdsAnd>\n";
        arg1 += "        <seatID>" + (SeatParentIds) + "</seatID>\n";
        // arg1's serviceID comes from arBusService, while its start place still comes from
        // abBooking.
        arg1 += "                <serviceID>" + arBusService.getServiceID().split(",")[0].trim() + "</serviceID>\n";
        arg1 += "                <startPlaceID>" + abBooking.getStartPlace().getPlaceCode() + "</startPlaceID>\n";
        try {
            // arg1's totalFare is arBooking's fare. On failure the element is left out and the
            // exception is logged.
            arg1 += "                <totalFare>" + Double.parseDouble(arBooking.getTotalFareDetailsOfTicketResponse().getTotalFare()) + "</totalFare>\n";
        } catch (Exception e) {
            Log.d("totalFare", "totalFare->Exception" + e.toString());
        }

        arg1 += "                <totalNumberOfAdults>1</totalNumberOfAdults>\n";
        arg1 += "                <totalNumberOfSeats>1</totalNumberOfSeats>\n";
        arg1 += "                <totalSeats>1</totalSeats>\n";
        arg1 += "                <userName>GSANDROID</userName>\n";
        arg1 += "                <WSRefNo>0</WSRefNo>\n";
        arg1 += "            </arg1>\n";

        Log.d("arg0", arg0);
        Log.d("arg1", arg1);
        // Both bodies go to SaveDivyangBookingDetailsTemporary in one call, and the reply's member
        // of that name is mapped.
        fetchResponseString("SaveDivyangBookingDetailsTemporary", arg0, arg1, new BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                System.out.println(response);
                JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                jsonObject = XMLtoJSONResponseParser.getResponseBody(jsonObject);
                jsonObject = XMLtoJSONResponseParser.getRequiredResponse(jsonObject, "SaveDivyangBookingDetailsTemporary");
                // Stays null when the lookup or mapping fails, and onSuccess still receives it.
                SaveReturnBookingDetailsTemporary saveReturnBookingDetailsTemporary = null;
                try {
                    Object saveBookingDetails = jsonObject.get("SaveDivyangBookingDetailsTemporary");
                    saveReturnBookingDetailsTemporary = JacksonUtil.getMapper().readValue(saveBookingDetails.toString(), new TypeReference<SaveReturnBookingDetailsTemporary>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCallback.onSuccess(saveReturnBookingDetailsTemporary);
            }
        });
    }

    //region GetReturnReferenceNumber

    public interface GetReturnReferenceNumberCallback {
        /**
         * Receives the mapped SaveReturnBookingDetailsTemporary reply, or null when it cannot be
         * parsed.
         */
        void onSuccess(SaveReturnBookingDetailsTemporary advancedReservationData);

        void onError(Exception e);
    }

    /**
     * Saves an onward and a return booking together through SaveReturnBookingDetailsTemporary.
     * arg0 is built from advancedReservationBooking and arg1 from returnReservationBooking, each
     * with its own passengers, seats, pickup and drop details and fare, and both carry the same
     * grand total and gateway lookup ID. Both bookings need fare responses, passenger info,
     * places, point details and selections set.
     */
    public static void GetReturnReferenceNumber(Booking advancedReservationBooking,
                                                Booking returnReservationBooking,
                                                boolean isAdvancedBooking,
                                                String mGatewayLookupId,
                                                final GetReturnReferenceNumberCallback mCallback) {

        BusService advancedBusService = advancedReservationBooking.getBusService();
        BusService returnBusService = returnReservationBooking.getBusService();
        // Starts at 0.0, so the grandTotal elements still get a number when either fare cannot be
        // parsed.
        Double grandTotalFare = 0.0d;

        try {
            // grand total covers both journeys
            grandTotalFare = Double.parseDouble(advancedReservationBooking.getTotalFareDetailsOfTicketResponse().getTotalFare())
                    + Double.parseDouble(returnReservationBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
        } catch (Exception e) {
            //fare from total fare details of ticket response is not valid
            //NullPointerException, NumberFormatException
        }

        // soapHeader is the operation name passed to fetchResponseString, and it is also the key
        // used to find the result member.
        String soapHeader = "SaveReturnBookingDetailsTemporary";
        String arg0 = "";

        // Both legs send concession type "1". The email passes through TextUtils.htmlEncode after
        // String.valueOf, so a null email is sent as "null".
        arg0 += "<arg0>\n" +
                "                <classID>" + advancedBusService.getClassID() + "</classID>\n" +
                "                <concessionTypeId>1</concessionTypeId>\n" +
                "                <counterCode>MBSTC</counterCode>\n" +
                "                <counterId>328</counterId>\n" +
                "                <createdBy>2800</createdBy>\n" +
                "                <creditCardNumber>0</creditCardNumber>\n" +
                "                <emailId>" + TextUtils.htmlEncode(String.valueOf(advancedReservationBooking.getPassengerInfo().getEmail())) + "</emailId>\n" +
                "                <endPlaceID>" + advancedReservationBooking.getEndPlace().getPlaceCode() + "</endPlaceID>\n" +
                "                <franchiseeUser>false</franchiseeUser>\n" +
                "                <gatewayLookupID>" + mGatewayLookupId + "</gatewayLookupID>\n";

        // grandTotal prints as a double, such as 450.0, and the ID-proof elements are fixed.
        arg0 += "                <grandTotal>" + grandTotalFare + "</grandTotal>\n" +
                "                <idProofLookupId>166</idProofLookupId>\n" +
                "                <idProofRefernce>pan card</idProofRefernce>\n" +
                "                <journeyDate>" + advancedReservationBooking.getJourneyDate() + "</journeyDate>\n";

        String childOrAdultsAnd = "";
        String gendersAnd = "";
        String passengerAgeAnd = "";
        String passengerName = "";

        // The passenger lists follow the same pattern as the other save calls. For n seats from 1
        // to 6, passenger i is read through the getter with the i-th letter, and ages below 12 are
        // marked "C". Other seat counts leave the lists empty.
        if (advancedReservationBooking.getSelectedSeats().size() == 1) {
            passengerAgeAnd += "" + advancedReservationBooking.getPassengers().get(0).getAgeA();
            passengerName += "" + advancedReservationBooking.getPassengers().get(0).getPassengerNameA();
            gendersAnd += "" + advancedReservationBooking.getPassengers().get(0).getGenderA();
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAnd += "" + "C";
            } else {
                childOrAdultsAnd += "" + "A";
            }
        }
        if (advancedReservationBooking.getSelectedSeats().size() == 2) {
            passengerAgeAnd += advancedReservationBooking.getPassengers().get(0).getAgeA() + "," + advancedReservationBooking.getPassengers().get(1).getAgeB();
            passengerName += advancedReservationBooking.getPassengers().get(0).getPassengerNameA() + "," + advancedReservationBooking.getPassengers().get(1).getPassengerNameB();
            gendersAnd += advancedReservationBooking.getPassengers().get(0).getGenderA() + "," + advancedReservationBooking.getPassengers().get(1).getGenderB();
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAnd += "C";
            } else {
                childOrAdultsAnd += "A";
            }
        }
        if (advancedReservationBooking.getSelectedSeats().size() == 3) {
            passengerAgeAnd += advancedReservationBooking.getPassengers().get(0).getAgeA() + "," + advancedReservationBooking.getPassengers().get(1).getAgeB()
                    + "," + advancedReservationBooking.getPassengers().get(2).getAgeC();
            passengerName += advancedReservationBooking.getPassengers().get(0).getPassengerNameA() + ","
                    + advancedReservationBooking.getPassengers().get(1).getPassengerNameB() +
                    "," + advancedReservationBooking.getPassengers().get(2).getPassengerNameC();
            gendersAnd += advancedReservationBooking.getPassengers().get(0).getGenderA() + "," + advancedReservationBooking.getPassengers().get(1).getGenderB()
                    + "," + advancedReservationBooking.getPassengers().get(2).getGenderC();
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(2).getAgeC()) < 12) {
                childOrAdultsAnd += "C";
            } else {
                childOrAdultsAnd += "A";
            }
        }
        if (advancedReservationBooking.getSelectedSeats().size() == 4) {
            passengerAgeAnd += advancedReservationBooking.getPassengers().get(0).getAgeA() + "," + advancedReservationBooking.getPassengers().get(1).getAgeB()
                    + "," + advancedReservationBooking.getPassengers().get(2).getAgeC() + "," + advancedReservationBooking.getPassengers().get(3).getAgeD();
            passengerName += advancedReservationBooking.getPassengers().get(0).getPassengerNameA() + "," + advancedReservationBooking.getPassengers().get(1).getPassengerNameB()
                    + "," + advancedReservationBooking.getPassengers().get(2).getPassengerNameC() + ","
                    + advancedReservationBooking.getPassengers().get(3).getPassengerNameD();
            gendersAnd += advancedReservationBooking.getPassengers().get(0).getGenderA() + "," + advancedReservationBooking.getPassengers().get(1).getGenderB()
                    + "," + advancedReservationBooking.getPassengers().get(2).getGenderC() + "," + advancedReservationBooking.getPassengers().get(3).getGenderD();
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(2).getAgeC()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(3).getAgeD()) < 12) {
                childOrAdultsAnd += "C";
            } else {
                childOrAdultsAnd += "A";
            }
        }
        if (advancedReservationBooking.getSelectedSeats().size() == 5) {
            passengerAgeAnd += advancedReservationBooking.getPassengers().get(0).getAgeA() + "," + advancedReservationBooking.getPassengers().get(1).getAgeB()
                    + "," + advancedReservationBooking.getPassengers().get(2).getAgeC() + "," + advancedReservationBooking.getPassengers().get(3).getAgeD()
                    + "," + advancedReservationBooking.getPassengers().get(4).getAgeE();
            passengerName += advancedReservationBooking.getPassengers().get(0).getPassengerNameA() + ","
                    + advancedReservationBooking.getPassengers().get(1).getPassengerNameB()
                    + "," + advancedReservationBooking.getPassengers().get(2).getPassengerNameC() + ","
                    + advancedReservationBooking.getPassengers().get(3).getPassengerNameD()
                    + "," + advancedReservationBooking.getPassengers().get(4).getPassengerNameE();
            gendersAnd += advancedReservationBooking.getPassengers().get(0).getGenderA() + "," + advancedReservationBooking.getPassengers().get(1).getGenderB() + ","
                    + advancedReservationBooking.getPassengers().get(2).getGenderC() + "," + advancedReservationBooking.getPassengers().get(3).getGenderD()
                    + "," + advancedReservationBooking.getPassengers().get(4).getGenderE();
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(2).getAgeC()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(3).getAgeD()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(4).getAgeE()) < 12) {
                childOrAdultsAnd += "C";
            } else {
                childOrAdultsAnd += "A";
            }
        }
        if (advancedReservationBooking.getSelectedSeats().size() == 6) {
            passengerAgeAnd += advancedReservationBooking.getPassengers().get(0).getAgeA() + "," + advancedReservationBooking.getPassengers().get(1).getAgeB()
                    + "," + advancedReservationBooking.getPassengers().get(2).getAgeC() + "," + advancedReservationBooking.getPassengers().get(3).getAgeD()
                    + "," + advancedReservationBooking.getPassengers().get(4).getAgeE() + "," + advancedReservationBooking.getPassengers().get(5).getAgeF();
            passengerName += advancedReservationBooking.getPassengers().get(0).getPassengerNameA() + ","
                    + advancedReservationBooking.getPassengers().get(1).getPassengerNameB()
                    + "," + advancedReservationBooking.getPassengers().get(2).getPassengerNameC() + ","
                    + advancedReservationBooking.getPassengers().get(3).getPassengerNameD()
                    + "," + advancedReservationBooking.getPassengers().get(4).getPassengerNameE()
                    + "," + advancedReservationBooking.getPassengers().get(5).getPassengerNameF();
            gendersAnd += advancedReservationBooking.getPassengers().get(0).getGenderA() + "," + advancedReservationBooking.getPassengers().get(1).getGenderB()
                    + "," + advancedReservationBooking.getPassengers().get(2).getGenderC()
                    + "," + advancedReservationBooking.getPassengers().get(3).getGenderD()
                    + "," + advancedReservationBooking.getPassengers().get(4).getGenderE()
                    + "," + advancedReservationBooking.getPassengers().get(5).getGenderF();
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(2).getAgeC()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(3).getAgeD()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(4).getAgeE()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(advancedReservationBooking.getPassengers().get(5).getAgeF()) < 12) {
                childOrAdultsAnd += "C";
            } else {
                childOrAdultsAnd += "A";
            }
        }

        // Genders, ages and names pass through TextUtils.htmlEncode, and the names fill both
        // passengerName and passengerNameAnd.
        arg0 += "                <childOrAdultsAnd>" + childOrAdultsAnd + "</childOrAdultsAnd>\n" +
                "                <gendersAnd>" + TextUtils.htmlEncode(gendersAnd) + "</gendersAnd>\n" +
                "                <passengerAgeAnd>" + TextUtils.htmlEncode(passengerAgeAnd) + "</passengerAgeAnd>\n" +
                "                <passengerName>" + TextUtils.htmlEncode(passengerName) + "</passengerName>\n" +
                "                <passengerNameAnd>" + TextUtils.htmlEncode(passengerName) + "</passengerNameAnd>\n";

        // returnServiceID is 0 in arg0, while arg1 sends the return service's ID instead.
        arg0 += "                <phoneNumber>" + TextUtils.htmlEncode(String.valueOf(advancedReservationBooking.getPassengerInfo().getPhone())) + "</phoneNumber>\n" +
                "                <pickupPointDropOffId>" + advancedReservationBooking.getDropPointDetails().getPickupPointID().split(",")[0] + "</pickupPointDropOffId>\n" +
                "                <pickupPointDropOffTime>" + advancedReservationBooking.getDropPointDetails().getPickupTime() + "</pickupPointDropOffTime>\n" +
                "                <pickupPointPlaceId>" + advancedReservationBooking.getPickupPointDetails().getPickupPointID().split(",")[0] + "</pickupPointPlaceId>\n" +
                "                <pickupPointTime>" + advancedReservationBooking.getPickupPointDetails().getPickupTime() + "</pickupPointTime>\n" +
                "                <pinCode>560202</pinCode>\n" +
                "                <refundPrcntOrLumpsum>0</refundPrcntOrLumpsum>\n" +
                "                <refundPrcntOrLumpsumValue>0</refundPrcntOrLumpsumValue>\n" +
                "                <returnServiceID>0</returnServiceID>\n";

        String seatNoAndroid = "";
        String SeatBlockIds = "";

        // Joins the onward seat numbers and block IDs. IDs past the array's length, or with no
        // block response, are skipped.
        for (int i = 0; i < advancedReservationBooking.getSelectedSeats().size(); i++) {
            if (i != 0) {
                seatNoAndroid += ",";
            }
            seatNoAndroid += advancedReservationBooking.getSelectedSeats().get(i).getSeatNo().intValue();
            //check null
            if (advancedReservationBooking.getAddBlockSeatsResponse() != null) {
                if (advancedReservationBooking.getAddBlockSeatsResponse().getSeatBlockIds() != null) {
                    if (advancedReservationBooking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                        if (i != 0) {
                            SeatBlockIds += ",";
                        }
                        SeatBlockIds += advancedReservationBooking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
                    }
                }
            }
        }

        // seatNoAndroid and the five block-ID elements follow, in the same order as in the other
        // save requests.
        arg0 += "        <seatNoAndroid>" + seatNoAndroid + "</seatNoAndroid>\n";
        arg0 += "        <seatIDsAnd>" + SeatBlockIds + "</seatIDsAnd>\n";
        arg0 += "        <seatIDs>" + SeatBlockIds + "</seatIDs>\n";
        arg0 += "        <seatBlockIds>" + SeatBlockIds + "</seatBlockIds>\n";
        arg0 += "        <seatBlockIdsAnd>" + SeatBlockIds + "</seatBlockIdsAnd>\n";
        arg0 += "        <seatID>" + SeatBlockIds + "</seatID>\n";

        arg0 += "                <serviceID>" + advancedBusService.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                <startPlaceCode>" + advancedReservationBooking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n" +
                "                <startPlaceID>" + advancedReservationBooking.getStartPlace().getPlaceCode() + "</startPlaceID>\n";
        // The onward fare prints as a double. On failure the element is left out and the exception
        // is logged.
        try {
            double totalFare = Double.parseDouble(advancedReservationBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            arg0 += "                <totalFare>" + totalFare + "</totalFare>\n";
        } catch (Exception e) {
            Log.d("totalFare", "totalFare->Exception" + e.toString());
        }
        // The adult total is the male plus female adult counts, and both seat-count elements hold
        // the selection size.
        arg0 += "                <totalNumberOfAdults>" + (advancedReservationBooking.getSearchParams().getAdultCount() + advancedReservationBooking.getSearchParams().getAdultFemaleCount()) + "</totalNumberOfAdults>\n" +
                "                <totalNumberOfSeats>" + advancedReservationBooking.getSelectedSeats().size() + "</totalNumberOfSeats>\n" +
                "                <totalSeats>" + advancedReservationBooking.getSelectedSeats().size() + "</totalSeats>\n" +
                "                <userName>GSANDROID</userName>\n" +
                "                <WSRefNo>0</WSRefNo>\n" +
                "            </arg0>\n";


        // arg1 repeats the structure for the return booking, with its values gathered into locals
        // first.
        String arg1 = "";
        String classID = returnBusService.getClassID();
        String emailId = returnReservationBooking.getPassengerInfo().getEmail();
        String endPlaceID = returnReservationBooking.getEndPlace().getPlaceCode();

        // The grand total is shared with arg0 and printed through Double.toString, so 450 appears
        // as "450.0".
        String grandTotal = grandTotalFare.toString();
        String idProofLookupId = "166";
        String idProofRefernce = "pan card";
        String journeyDate = returnReservationBooking.getJourneyDate();

        arg1 = "<arg1>\n" +
                "                <classID>" + classID + "</classID>\n" +
                "                <concessionTypeId>1</concessionTypeId>\n" +
                "                <counterCode>MBSTC</counterCode>\n" +
                "                <counterId>328</counterId>\n" +
                "                <createdBy>2800</createdBy>\n" +
                "                <creditCardNumber>0</creditCardNumber>\n" +
                "                <emailId>" + TextUtils.htmlEncode(String.valueOf(emailId)) + "</emailId>\n" +
                "                <endPlaceID>" + endPlaceID + "</endPlaceID>\n" +
                "                <franchiseeUser>false</franchiseeUser>\n" +
                "                <gatewayLookupID>" + mGatewayLookupId + "</gatewayLookupID>\n";

        arg1 += "                <grandTotal>" + grandTotal + "</grandTotal>\n" +
                "                <idProofLookupId>" + idProofLookupId + "</idProofLookupId>\n" +
                "                <idProofRefernce>" + idProofRefernce + "</idProofRefernce>\n" +
                "                <journeyDate>" + journeyDate + "</journeyDate>\n";

        // The list variables are cleared so that the return passengers do not append to the onward
        // values.
        childOrAdultsAnd = "";
        gendersAnd = "";
        passengerAgeAnd = "";
        passengerName = "";

        // Return passengers are read with the same position-lettered getters as the onward ones.
        if (returnReservationBooking.getSelectedSeats().size() == 1) {
            passengerAgeAnd += "" + returnReservationBooking.getPassengers().get(0).getAgeA();
            passengerName += "" + returnReservationBooking.getPassengers().get(0).getPassengerNameA();
            gendersAnd += "" + returnReservationBooking.getPassengers().get(0).getGenderA();
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAnd += "" + "C";
            } else {
                childOrAdultsAnd += "" + "A";
            }
        }
        if (returnReservationBooking.getSelectedSeats().size() == 2) {
            passengerAgeAnd += returnReservationBooking.getPassengers().get(0).getAgeA() + "," + returnReservationBooking.getPassengers().get(1).getAgeB();
            passengerName += returnReservationBooking.getPassengers().get(0).getPassengerNameA() + "," + returnReservationBooking.getPassengers().get(1).getPassengerNameB();
            gendersAnd += returnReservationBooking.getPassengers().get(0).getGenderA() + "," + returnReservationBooking.getPassengers().get(1).getGenderB();
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAnd += "C";
            } else {
                childOrAdultsAnd += "A";
            }
        }
        if (returnReservationBooking.getSelectedSeats().size() == 3) {
            passengerAgeAnd += returnReservationBooking.getPassengers().get(0).getAgeA() + "," + returnReservationBooking.getPassengers().get(1).getAgeB()
                    + "," + returnReservationBooking.getPassengers().get(2).getAgeC();
            passengerName += returnReservationBooking.getPassengers().get(0).getPassengerNameA() + ","
                    + returnReservationBooking.getPassengers().get(1).getPassengerNameB() +
                    "," + returnReservationBooking.getPassengers().get(2).getPassengerNameC();
            gendersAnd += returnReservationBooking.getPassengers().get(0).getGenderA() + "," + returnReservationBooking.getPassengers().get(1).getGenderB()
                    + "," + returnReservationBooking.getPassengers().get(2).getGenderC();
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(2).getAgeC()) < 12) {
                childOrAdultsAnd += "C";
            } else {
                childOrAdultsAnd += "A";
            }
        }
        if (returnReservationBooking.getSelectedSeats().size() == 4) {
            passengerAgeAnd += returnReservationBooking.getPassengers().get(0).getAgeA() + "," + returnReservationBooking.getPassengers().get(1).getAgeB()
                    + "," + returnReservationBooking.getPassengers().get(2).getAgeC() + "," + returnReservationBooking.getPassengers().get(3).getAgeD();
            passengerName += returnReservationBooking.getPassengers().get(0).getPassengerNameA() + "," + returnReservationBooking.getPassengers().get(1).getPassengerNameB()
                    + "," + returnReservationBooking.getPassengers().get(2).getPassengerNameC() + ","
                    + returnReservationBooking.getPassengers().get(3).getPassengerNameD();
            gendersAnd += returnReservationBooking.getPassengers().get(0).getGenderA() + "," + returnReservationBooking.getPassengers().get(1).getGenderB()
                    + "," + returnReservationBooking.getPassengers().get(2).getGenderC() + "," + returnReservationBooking.getPassengers().get(3).getGenderD();
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(2).getAgeC()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(3).getAgeD()) < 12) {
                childOrAdultsAnd += "C";
            } else {
                childOrAdultsAnd += "A";
            }
        }
        if (returnReservationBooking.getSelectedSeats().size() == 5) {
            passengerAgeAnd += returnReservationBooking.getPassengers().get(0).getAgeA() + "," + returnReservationBooking.getPassengers().get(1).getAgeB()
                    + "," + returnReservationBooking.getPassengers().get(2).getAgeC() + "," + returnReservationBooking.getPassengers().get(3).getAgeD()
                    + "," + returnReservationBooking.getPassengers().get(4).getAgeE();
            passengerName += returnReservationBooking.getPassengers().get(0).getPassengerNameA() + ","
                    + returnReservationBooking.getPassengers().get(1).getPassengerNameB()
                    + "," + returnReservationBooking.getPassengers().get(2).getPassengerNameC() + ","
                    + returnReservationBooking.getPassengers().get(3).getPassengerNameD()
                    + "," + returnReservationBooking.getPassengers().get(4).getPassengerNameE();
            gendersAnd += returnReservationBooking.getPassengers().get(0).getGenderA() + "," + returnReservationBooking.getPassengers().get(1).getGenderB() + ","
                    + returnReservationBooking.getPassengers().get(2).getGenderC() + "," + returnReservationBooking.getPassengers().get(3).getGenderD()
                    + "," + returnReservationBooking.getPassengers().get(4).getGenderE();
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(2).getAgeC()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(3).getAgeD()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(4).getAgeE()) < 12) {
                childOrAdultsAnd += "C";
            } else {
                childOrAdultsAnd += "A";
            }
        }
        if (returnReservationBooking.getSelectedSeats().size() == 6) {
            passengerAgeAnd += returnReservationBooking.getPassengers().get(0).getAgeA() + "," + returnReservationBooking.getPassengers().get(1).getAgeB()
                    + "," + returnReservationBooking.getPassengers().get(2).getAgeC() + "," + returnReservationBooking.getPassengers().get(3).getAgeD()
                    + "," + returnReservationBooking.getPassengers().get(4).getAgeE() + "," + returnReservationBooking.getPassengers().get(5).getAgeF();
            passengerName += returnReservationBooking.getPassengers().get(0).getPassengerNameA() + ","
                    + returnReservationBooking.getPassengers().get(1).getPassengerNameB()
                    + "," + returnReservationBooking.getPassengers().get(2).getPassengerNameC() + ","
                    + returnReservationBooking.getPassengers().get(3).getPassengerNameD()
                    + "," + returnReservationBooking.getPassengers().get(4).getPassengerNameE()
                    + "," + returnReservationBooking.getPassengers().get(5).getPassengerNameF();
            gendersAnd += returnReservationBooking.getPassengers().get(0).getGenderA() + "," + returnReservationBooking.getPassengers().get(1).getGenderB()
                    + "," + returnReservationBooking.getPassengers().get(2).getGenderC()
                    + "," + returnReservationBooking.getPassengers().get(3).getGenderD()
                    + "," + returnReservationBooking.getPassengers().get(4).getGenderE()
                    + "," + returnReservationBooking.getPassengers().get(5).getGenderF();
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(1).getAgeB()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(2).getAgeC()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(3).getAgeD()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(4).getAgeE()) < 12) {
                childOrAdultsAnd += "C,";
            } else {
                childOrAdultsAnd += "A,";
            }
            if (Integer.parseInt(returnReservationBooking.getPassengers().get(5).getAgeF()) < 12) {
                childOrAdultsAnd += "C";
            } else {
                childOrAdultsAnd += "A";
            }
        }

        arg1 += "                <childOrAdultsAnd>" + childOrAdultsAnd + "</childOrAdultsAnd>\n" +
                "                <gendersAnd>" + TextUtils.htmlEncode(gendersAnd) + "</gendersAnd>\n" +
                "                <passengerAgeAnd>" + TextUtils.htmlEncode(passengerAgeAnd) + "</passengerAgeAnd>\n" +
                "                <passengerName>" + TextUtils.htmlEncode(passengerName) + "</passengerName>\n" +
                "                <passengerNameAnd>" + TextUtils.htmlEncode(passengerName) + "</passengerNameAnd>\n";

        // In arg1, returnServiceID carries the return service's ID, the first trimmed
        // comma-separated part, while arg0 sends 0.
        arg1 += "                <phoneNumber>" + TextUtils.htmlEncode(String.valueOf(returnReservationBooking.getPassengerInfo().getPhone())) + "</phoneNumber>\n" +
                "                <pickupPointDropOffId>" + returnReservationBooking.getDropPointDetails().getPickupPointID().split(",")[0] + "</pickupPointDropOffId>\n" +
                "                <pickupPointDropOffTime>" + returnReservationBooking.getDropPointDetails().getPickupTime() + "</pickupPointDropOffTime>\n" +
                "                <pickupPointPlaceId>" + returnReservationBooking.getPickupPointDetails().getPickupPointID().split(",")[0] + "</pickupPointPlaceId>\n" +
                "                <pickupPointTime>" + returnReservationBooking.getPickupPointDetails().getPickupTime() + "</pickupPointTime>\n" +
                "                <pinCode>560202</pinCode>\n" +
                "                <refundPrcntOrLumpsum>0</refundPrcntOrLumpsum>\n" +
                "                <refundPrcntOrLumpsumValue>0</refundPrcntOrLumpsumValue>\n" +
                "                <returnServiceID>" + returnBusService.getServiceID().split(",")[0].trim() + "</returnServiceID>\n";

        // The seat and block strings are cleared before the return seats are joined.
        seatNoAndroid = "";
        SeatBlockIds = "";

        for (int i = 0; i < returnReservationBooking.getSelectedSeats().size(); i++) {
            if (i != 0) {
                seatNoAndroid += ",";
            }
            seatNoAndroid += returnReservationBooking.getSelectedSeats().get(i).getSeatNo().intValue();
            //check null
            if (returnReservationBooking.getAddBlockSeatsResponse() != null) {
                if (returnReservationBooking.getAddBlockSeatsResponse().getSeatBlockIds() != null) {
                    if (returnReservationBooking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                        if (i != 0) {
                            SeatBlockIds += ",";
                        }
                        SeatBlockIds += returnReservationBooking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
                    }
                }
            }
        }
        arg1 += "        <seatNoAndroid>" + seatNoAndroid + "</seatNoAndroid>\n";
        arg1 += "        <seatIDsAnd>" + SeatBlockIds + "</seatIDsAnd>\n";
        arg1 += "        <seatIDs>" + SeatBlockIds + "</seatIDs>\n";
        arg1 += "        <seatBlockIds>" + SeatBlockIds + "</seatBlockIds>\n";
        arg1 += "        <seatBlockIdsAnd>" + SeatBlockIds + "</seatBlockIdsAnd>\n";
        arg1 += "        <seatID>" + SeatBlockIds + "</seatID>\n";

        // arg1 carries serviceID and startPlaceID, but no startPlaceCode element.
        arg1 += "                <serviceID>" + returnBusService.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                <startPlaceID>" + returnReservationBooking.getStartPlace().getPlaceCode() + "</startPlaceID>\n";
        try {
            // The return fare prints as a double. On failure the element is left out and the
            // exception is logged.
            double totalFare = Double.parseDouble(returnReservationBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            arg1 += "                <totalFare>" + totalFare + "</totalFare>\n";
        } catch (Exception e) {
            Log.d("totalFare", "totalFare->Exception" + e.toString());
        }
        arg1 += "                <totalNumberOfAdults>" + (returnReservationBooking.getSearchParams().getAdultCount() + returnReservationBooking.getSearchParams().getAdultFemaleCount()) + "</totalNumberOfAdults>\n" +
                "                <totalNumberOfSeats>" + returnReservationBooking.getSelectedSeats().size() + "</totalNumberOfSeats>\n" +
                "                <totalSeats>" + returnReservationBooking.getSelectedSeats().size() + "</totalSeats>\n" +
                "                <userName>GSANDROID</userName>\n" +
                "                <WSRefNo>0</WSRefNo>\n" +
                "            </arg1>\n";

        Log.d("arg0", arg0);
        Log.d("arg1", arg1);

        // Both bodies go to the operation named by soapHeader in one call.
        fetchResponseString(soapHeader, arg0, arg1, new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String response) {
                System.out.println(response);

                JSONObject jsonResponse = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                jsonResponse = XMLtoJSONResponseParser.getResponseBody(jsonResponse);
                jsonResponse = XMLtoJSONResponseParser.getRequiredResponse(jsonResponse, "SaveReturnBookingDetailsTemporary");

                // result is set to null in each catch, so a failure reaches onSuccess as null.
                SaveReturnBookingDetailsTemporary result = null;
                try {
                    Object resultObject = jsonResponse.get("SaveReturnBookingDetailsTemporary");
                    result = JacksonUtil.getMapper().readValue(resultObject.toString(), new TypeReference<SaveReturnBookingDetailsTemporary>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }

                mCallback.onSuccess(result);
            }

            @Override
            public void onError(Exception error) {
                mCallback.onError(error);
            }
        });
    }

    /**
     * Receives the UpdateDivyangInformation reply for the helper, mapped into
     * GetTotalFareDetailsOfTicketResponse, or null when it cannot be parsed.
     */
    public interface InsertDivyangHelperInformationsCallback {
        void onSuccess( GetTotalFareDetailsOfTicketResponse getTotalFareDetailsOfTicketResponse);

        void onError(Exception e);
    }

    /**
     * Receives the UpdateDivyangInformation reply for the divyang passenger, mapped into
     * GetTotalFareDetailsOfTicketResponse, or null when it cannot be parsed.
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

        // The PNR number, PNR master ID and reference number start null and are filled only for
        // the two divyang booking types. Any other type leaves them null, and the elements are
        // sent with the text "null".
        String PNR_Number = null;
        String PNR_MasterID = null;
        String RTCREF_NO = null;

        // "Divyang" reads the one-way saved details, and "Divyang with Helper" reads the
        // return-style saved details. The matching details must already be on the booking, or a
        // NullPointerException is thrown.
        if (booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang")) {
            PNR_Number = booking.getSaveBookingDetailsTemporary().getPnrNumber();
            PNR_MasterID = booking.getSaveBookingDetailsTemporary().getPnrMasterID();
            RTCREF_NO = booking.getSaveBookingDetailsTemporary().getRtcRefNo();
        } else if (booking.getSearchParams().getDivyangBooking().equalsIgnoreCase("Divyang with Helper")) {
            PNR_Number = booking.getSaveReturnBookingDetailsTemporary().getPnrNumber();
            PNR_MasterID = booking.getSaveReturnBookingDetailsTemporary().getPnrMasterID();
            RTCREF_NO = booking.getSaveReturnBookingDetailsTemporary().getRtcRefNo();
        }

        // Reorders the first ten characters of the journey date: "ab/cd/efgh" becomes
        // "efgh-cd-ab". The characters at positions 2 and 5 are dropped without being checked. A
        // journey date shorter than ten characters throws StringIndexOutOfBoundsException.
        String outboundDatestr =booking.getJourneyDate().substring(0, 10);
        String dateOfJourney =outboundDatestr.substring(6, 10)+"-"+outboundDatestr.substring(3,5)+"-"+outboundDatestr.substring(0,2);

        // pnrId and pnrRefId both carry the PNR master ID, and refNo is fixed at 0. The remaining
        // values come from the search parameters, passenger 0's A getters, the contact info and
        // the fare response, each through xmlText. pDis is fixed here, while the helper variant
        // takes it from the search.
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
        // Uses the same operation as the helper variant; only the argument values differ.
        fetchResponseString("UpdateDivyangInformation", xmlDataNode1, "", new SoapClientUtil.BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                System.out.println(response);
                Log.d("response", response);

                // Stays null when parsing fails, and onSuccess still receives it.
                GetTotalFareDetailsOfTicketResponse getTotalFareDetailsOfTicketResponse = null;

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
        // Uses the same journey-date reordering as InsertDivyangInformations, and it requires
        // return-style saved details on the booking.
        String outboundDatestr =booking.getJourneyDate().substring(0, 10);
        String dateOfJourney =outboundDatestr.substring(6, 10)+"-"+outboundDatestr.substring(3,5)+"-"+outboundDatestr.substring(0,2);

        String pCat = "219";//219 for helper
        if (booking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("219"))
            pCat= "219";
        else if (booking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("158"))
            pCat= "158";
        // For the helper: pnrNo is the return PNR number, refNo is getPnrNumber, pnrId and
        // pnrRefId are the return PNR master ID, pCat is the raw helper ID from the search, and
        // pDis is the search's divyang percentage. The name, age and gender come from passenger
        // 0's B getters.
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

                // Stays null when any parsing step fails, and onSuccess still receives it.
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

                mCallback.onSuccess(getTotalFareDetailsOfTicketResponse);

            }

        });
    }

    /**
     * Receives the GetPackageOTP result as text, or null when the reply cannot be parsed.
     */
    public interface GetOTPInfo {
        void onError(Exception e);

        void onSuccess(String response);
    }

    /**
     * The escaped reference number is the whole content of arg0, and arg1 is empty.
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
                    // String.valueOf turns the result member into text whatever its JSON type, so
                    // a number 123 becomes "123". A missing member throws JSONException and leaves
                    // the value null.
                    optforpackageBooking = String.valueOf(rootResponseNode.get("GetPackageOTP"));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mCallback.onSuccess(optforpackageBooking);
            }
        });

    }

    /**
     * Receives the ConfirmAdvSeatBookingAndroid reply, or null when it cannot be parsed.
     */
    public interface ConfirmAdvSeatBookingAndroidCallback {
        void onSuccess(ConfirmAdvSeatBookingAndroidResponse response);

        void onError(Exception e);
    }

    /**
     * Receives the ConfirmDivSeatBookingAndroid reply in the same response type, or null when it
     * cannot be parsed.
     */
    public interface ConfirmAdvDivyangSeatBookingAndroidCallback {
        void onSuccess(ConfirmAdvSeatBookingAndroidResponse response);

        void onError(Exception e);
    }

    /**
     * Confirms a paid one-way booking by sending the fare breakdown, the payment gateway values
     * and the saved temporary booking details. The mihpayid argument is parsed as the gateway
     * amount, and unmappedstatus is sent as gatewayLookupID. The booking's fare response, saved
     * one-way details, passengers, places and selection must all be set.
     */
    public static void ConfirmAdvSeatBookingAndroid(Booking booking, String authStatus, String bankId, String bankMerchantId, String bankRefNo, String bookingTransactionId, String mihpayid, String msg, String paymentsource, String transactiontime, String unmappedstatus, final ConfirmAdvSeatBookingAndroidCallback mCallback) {

        BusService busService = booking.getBusService();

        // The gateway amount is only parsed once the total fare has parsed
        Double totalSeats = 0.0;
        // totalSeats holds the parsed total fare, which is sent as totalFare, and
        // totalFare_payableamt holds the gateway amount. A value of "500" is sent as "500.0".
        Double totalFare_payableamt = 0.0;
        try {
            totalSeats = Double.parseDouble(booking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            totalFare_payableamt = Double.parseDouble(mihpayid);
        } catch (Exception e) {
            Log.d("Exception", "ConfirmAdvSeatBookingAndroid-> Number exception" + e.getMessage());
        }

        // Fare components are written as the fare response returns them. Adult and child counts
        // come from the search, and the age from passenger 0's getAge. authStatus fills both
        // authStatus and gatewayStatus. All caller-supplied gateway strings pass through
        // escapeXml, so a null is sent as the text "null".
        String seat_data = "<arg0>\n" +
                "                <accidentReliefFund>" + booking.getTotalFareDetailsOfTicketResponse().getAccidentReliefFund() + "</accidentReliefFund>\n" +
                "                <adultFemale>" + booking.getSearchParams().getAdultFemaleCount() + "</adultFemale>\n" +
                "                <adultMale>" + booking.getSearchParams().getAdultCount() + "</adultMale>\n" +
                "                <age>" + booking.getPassengers().get(0).getAge() + "</age>\n" +
                "                <authStatus>" + escapeXml(authStatus) + "</authStatus>\n" +
                "                <bankId>" + escapeXml(bankId) + "</bankId>\n" +
                "                <bankMerchantId>" + escapeXml(bankMerchantId) + "</bankMerchantId>\n" +

                "                <bankRefNo>" + escapeXml(bankRefNo) + "</bankRefNo>\n" +
                "                <basicFare>" + booking.getTotalFareDetailsOfTicketResponse().getBasicFare() + "</basicFare>\n" +
                "                <blockedReferenceNo>0</blockedReferenceNo>\n" +
                "                <blockingKeyNo>0</blockingKeyNo>\n" +
                "                <bookingTicketID>0</bookingTicketID>\n" +
                "                <bookingTransactionID>" + escapeXml(bookingTransactionId) + "</bookingTransactionID>\n" +
                "                <bridgeFee>" + booking.getTotalFareDetailsOfTicketResponse().getBridgeFee() + "</bridgeFee>\n" +
                "                <childFare>0</childFare>\n" +
                "                <childFemale>0</childFemale>\n" +
                "                <childMale>" + booking.getSearchParams().getChildrenCount() + "</childMale>\n" +
                "                <classID>" + busService.getClassID() + "</classID>\n" +
                "                <concessionTypeId>" + booking.getTotalFareDetailsOfTicketResponse().getConcessionTypeId() + "</concessionTypeId>\n" +
                "                <counterCode>MBSTC</counterCode>\n" +
                "                <createdBy>2800</createdBy>\n" +
                "                <discounts>" + booking.getTotalFareDetailsOfTicketResponse().getDiscounts() + "</discounts>\n" +
                "                <emailId>" + escapeXml(booking.getPassengerInfo().getEmail()) + "</emailId>\n" +
                "                <endPlaceCode>" + booking.getEndPlace().getPlaceCode() + "</endPlaceCode>\n" +
                "                <endPlaceID>" + booking.getEndPlace().getPlaceID() + "</endPlaceID>\n" +
                "                <entryFee>" + booking.getTotalFareDetailsOfTicketResponse().getEntryFee() + "</entryFee>\n" +
                "                <familyPassFareDifferenceValue>0</familyPassFareDifferenceValue>\n" +
                "                <gatewayAmount>" + totalFare_payableamt + "</gatewayAmount>\n" +

                "                <gatewayMoreInfo>" + escapeXml(paymentsource) + "</gatewayMoreInfo>\n" +
                "                <gatewayRemarks>" + escapeXml(msg) + "</gatewayRemarks>\n" +
                "                <gatewayStatus>" + escapeXml(authStatus) + "</gatewayStatus>\n" +
                "                <gatewayLookupID>" + escapeXml(unmappedstatus) + "</gatewayLookupID>\n";

        // onlinePaymentDetailsID, the PNR master ID, the PNR number and the reference number come
        // from the saved one-way temporary details.
        seat_data = seat_data + "                <infraStructureFee>" + booking.getTotalFareDetailsOfTicketResponse().getInfraStructureFee() + "</infraStructureFee>\n" +
                "                <journeyDate>" + booking.getJourneyDate() + "</journeyDate>\n" +
                "                <onlinePaymentDetailsID>" + booking.getSaveBookingDetailsTemporary().getOnlinePaymentDetailsID() + "</onlinePaymentDetailsID>\n" +
                "                <otherLevies>" + booking.getTotalFareDetailsOfTicketResponse().getOtherLevies() + "</otherLevies>\n" +
                "                <phoneNumber>" + escapeXml(booking.getPassengerInfo().getPhone()) + "</phoneNumber>\n" +
                "                <pnrMasterID>" + booking.getSaveBookingDetailsTemporary().getPnrMasterID() + "</pnrMasterID>\n" +
                "                <pnrNumber>" + booking.getSaveBookingDetailsTemporary().getPnrNumber() + "</pnrNumber>\n" +
                "                <reservationFee>" + booking.getTotalFareDetailsOfTicketResponse().getReservationFee() + "</reservationFee>\n" +
                "                <returnServiceID>0</returnServiceID>\n" +
                "                <rtcRefNo>" + booking.getSaveBookingDetailsTemporary().getRtcRefNo() + "</rtcRefNo>\n";
        String arr = "";
        String blockedArr = "";

        // Seat numbers and block IDs are joined with commas, and IDs beyond the array's length are
        // skipped.
        for (int i = 0; i < booking.getSelectedSeats().size(); i++) {
            if (i != 0) {
                arr += ",";
            }
            arr += booking.getSelectedSeats().get(i).getSeatNo().intValue();

            if (booking.getAddBlockSeatsResponse() != null && booking.getAddBlockSeatsResponse().getSeatBlockIds() != null && booking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                if (i != 0) {
                    blockedArr += ",";
                }
                blockedArr += booking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
            }
        }

        // seatNo and seatNoAndroid carry the same numbers, and four elements carry the same joined
        // block IDs.
        seat_data = seat_data + "        <seatNo>" + arr + "</seatNo>\n";
        seat_data = seat_data + "        <seatNoAndroid>" + arr + "</seatNoAndroid>\n";
        seat_data = seat_data + "        <seatIDsAnd>" + blockedArr + "</seatIDsAnd>\n";
        seat_data = seat_data + "        <seatIDs>" + blockedArr + "</seatIDs>\n";
        seat_data = seat_data + "        <seatBlockIds>" + blockedArr + "</seatBlockIds>\n";
        seat_data = seat_data + "        <seatBlockIdsAnd>" + blockedArr + "</seatBlockIdsAnd>\n";

        // totalSeats is fixed at 1 whatever the selection size, and totalFare is the parsed fare
        // or 0.0.
        seat_data = seat_data + "                <serviceFee>" + booking.getTotalFareDetailsOfTicketResponse().getServiceFee() + "</serviceFee>\n" +
                "                <serviceID>" + busService.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                <startPlaceCode>" + booking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n" +
                "                <startPlaceID>" + booking.getStartPlace().getPlaceID() + "</startPlaceID>\n" +
                "                <tollFee>" + booking.getTotalFareDetailsOfTicketResponse().getTollFee() + "</tollFee>\n" +
                "                <totalFare>" + totalSeats + "</totalFare>\n" +
                "                <totalSeats>1</totalSeats>\n" +
                "                <tranDateTime>" + escapeXml(transactiontime) + "</tranDateTime>\n" +
                "                <userFee>" + booking.getTotalFareDetailsOfTicketResponse().getUserFee() + "</userFee>\n" +
                "                <userID>2800</userID>\n" +
                "                <userName>GSANDROID</userName>\n" +
                "                <WSRefNo>0</WSRefNo>\n" +
                "                <weekdayConcession>" + booking.getTotalFareDetailsOfTicketResponse().getWeekdayConcession() + "</weekdayConcession>\n" +
                "            </arg0>\n" + "";

        fetchResponseString("ConfirmAdvSeatBookingAndroid", seat_data, "", new BaseDefaultHttpCallback() {

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String xml) {
                System.out.println(xml);
                // value stays null when any step fails. The inner catch covers Jackson and the
                // outer ones cover the lookups, and onSuccess receives null either way.
                ConfirmAdvSeatBookingAndroidResponse value = null;
                try {
                    JSONObject json = XMLtoJSONResponseParser.getJsonResponseFromXml(xml);

                    JSONObject requiredResponse = XMLtoJSONResponseParser.getResponseBody(json);
                    JSONObject requiredResponseJSON = XMLtoJSONResponseParser.getRequiredResponse(requiredResponse, "ConfirmAdvSeatBookingAndroid");

                    JSONObject jsonObject = requiredResponseJSON.getJSONObject("ConfirmAdvSeatBookingAndroid");

                    try {
                        value = JacksonUtil.getMapper().readValue(jsonObject.toString(), new TypeReference<ConfirmAdvSeatBookingAndroidResponse>() {
                        });
                        // Json To Object Parsed Successfully.
                    } catch ( Exception e ) {
                        // Json To Object Parsing Failed
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    // Json To Object Parsing Failed
                    e.printStackTrace();
                } catch (Exception e) {
                    // Json To Object Parsing Failed
                    e.printStackTrace();
                }
                mCallback.onSuccess(value);
            }
        });

    }

    /**
     * Builds the same request as ConfirmAdvSeatBookingAndroid, with three differences: the age
     * comes from passenger 0's getAgeA, concessionTypeId is fixed at 218, and the operation is
     * ConfirmDivSeatBookingAndroid. The reply is mapped into ConfirmAdvSeatBookingAndroidResponse.
     */
    public static void ConfirmAdvDivyangSeatBookingAndroid(Booking booking, String authStatus, String bankId, String bankMerchantId, String bankRefNo, String bookingTransactionId, String mihpayid, String msg, String paymentsource, String transactiontime, String unmappedstatus, final ConfirmAdvDivyangSeatBookingAndroidCallback mCallback) {

        BusService busService = booking.getBusService();

        // The gateway amount is only parsed once the total fare has parsed
        Double totalSeats = 0.0;
        // The total fare and the mihpayid amount are parsed in the same order as in the
        // non-divyang variant, and both default to 0.0.
        Double totalFare_payableamt = 0.0;
        try {
            totalSeats = Double.parseDouble(booking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            totalFare_payableamt = Double.parseDouble(mihpayid);
        } catch (Exception e) {
            Log.d("Exception", "ConfirmDivSeatBookingAndroid-> Number exception" + e.getMessage());
        }

        String seat_data = "<arg0>\n" +
                "                <accidentReliefFund>" + booking.getTotalFareDetailsOfTicketResponse().getAccidentReliefFund() + "</accidentReliefFund>\n" +
                "                <adultFemale>" + booking.getSearchParams().getAdultFemaleCount() + "</adultFemale>\n" +
                "                <adultMale>" + booking.getSearchParams().getAdultCount() + "</adultMale>\n" +
                "                <age>" + booking.getPassengers().get(0).getAgeA() + "</age>\n" +
                "                <authStatus>" + escapeXml(authStatus) + "</authStatus>\n" +
                "                <bankId>" + escapeXml(bankId) + "</bankId>\n" +
                "                <bankMerchantId>" + escapeXml(bankMerchantId) + "</bankMerchantId>\n" +

                "                <bankRefNo>" + escapeXml(bankRefNo) + "</bankRefNo>\n" +
                "                <basicFare>" + booking.getTotalFareDetailsOfTicketResponse().getBasicFare() + "</basicFare>\n" +
                "                <blockedReferenceNo>0</blockedReferenceNo>\n" +
                "                <blockingKeyNo>0</blockingKeyNo>\n" +
                "                <bookingTicketID>0</bookingTicketID>\n" +
                "                <bookingTransactionID>" + escapeXml(bookingTransactionId) + "</bookingTransactionID>\n" +
                "                <bridgeFee>" + booking.getTotalFareDetailsOfTicketResponse().getBridgeFee() + "</bridgeFee>\n" +
                "                <childFare>0</childFare>\n" +
                "                <childFemale>0</childFemale>\n" +
                "                <childMale>" + booking.getSearchParams().getChildrenCount() + "</childMale>\n" +
                "                <classID>" + busService.getClassID() + "</classID>\n" +
                "                <concessionTypeId>218</concessionTypeId>\n" +
                "                <counterCode>MBSTC</counterCode>\n" +
                "                <createdBy>2800</createdBy>\n" +
                "                <discounts>" + booking.getTotalFareDetailsOfTicketResponse().getDiscounts() + "</discounts>\n" +
                "                <emailId>" + escapeXml(booking.getPassengerInfo().getEmail()) + "</emailId>\n" +
                "                <endPlaceCode>" + booking.getEndPlace().getPlaceCode() + "</endPlaceCode>\n" +
                "                <endPlaceID>" + booking.getEndPlace().getPlaceID() + "</endPlaceID>\n" +
                "                <entryFee>" + booking.getTotalFareDetailsOfTicketResponse().getEntryFee() + "</entryFee>\n" +
                "                <familyPassFareDifferenceValue>0</familyPassFareDifferenceValue>\n" +
                "                <gatewayAmount>" + totalFare_payableamt + "</gatewayAmount>\n" +

                "                <gatewayMoreInfo>" + escapeXml(paymentsource) + "</gatewayMoreInfo>\n" +
                "                <gatewayRemarks>" + escapeXml(msg) + "</gatewayRemarks>\n" +
                "                <gatewayStatus>" + escapeXml(authStatus) + "</gatewayStatus>\n" +
                "                <gatewayLookupID>" + escapeXml(unmappedstatus) + "</gatewayLookupID>\n";

        // The saved one-way temporary details supply the payment detail ID, the PNR data and the
        // reference number, so getSaveBookingDetailsTemporary must be set.
        seat_data = seat_data + "                <infraStructureFee>" + booking.getTotalFareDetailsOfTicketResponse().getInfraStructureFee() + "</infraStructureFee>\n" +
                "                <journeyDate>" + booking.getJourneyDate() + "</journeyDate>\n" +
                "                <onlinePaymentDetailsID>" + booking.getSaveBookingDetailsTemporary().getOnlinePaymentDetailsID() + "</onlinePaymentDetailsID>\n" +
                "                <otherLevies>" + booking.getTotalFareDetailsOfTicketResponse().getOtherLevies() + "</otherLevies>\n" +
                "                <phoneNumber>" + escapeXml(booking.getPassengerInfo().getPhone()) + "</phoneNumber>\n" +
                "                <pnrMasterID>" + booking.getSaveBookingDetailsTemporary().getPnrMasterID() + "</pnrMasterID>\n" +
                "                <pnrNumber>" + booking.getSaveBookingDetailsTemporary().getPnrNumber() + "</pnrNumber>\n" +
                "                <reservationFee>" + booking.getTotalFareDetailsOfTicketResponse().getReservationFee() + "</reservationFee>\n" +
                "                <returnServiceID>0</returnServiceID>\n" +
                "                <rtcRefNo>" + booking.getSaveBookingDetailsTemporary().getRtcRefNo() + "</rtcRefNo>\n";

        String arr = "";
        String blockedArr = "";

        // Seat numbers and block IDs are joined with the same index-based comma rule as the other
        // requests.
        for (int i = 0; i < booking.getSelectedSeats().size(); i++) {
            if (i != 0) {
                arr += ",";
            }
            arr += booking.getSelectedSeats().get(i).getSeatNo().intValue();

            if (booking.getAddBlockSeatsResponse() != null && booking.getAddBlockSeatsResponse().getSeatBlockIds() != null && booking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                if (i != 0) {
                    blockedArr += ",";
                }
                blockedArr += booking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
            }
        }

        seat_data = seat_data + "        <seatNo>" + arr + "</seatNo>\n";
        seat_data = seat_data + "        <seatNoAndroid>" + arr + "</seatNoAndroid>\n";
        seat_data = seat_data + "        <seatIDsAnd>" + blockedArr + "</seatIDsAnd>\n";
        seat_data = seat_data + "        <seatIDs>" + blockedArr + "</seatIDs>\n";
        seat_data = seat_data + "        <seatBlockIds>" + blockedArr + "</seatBlockIds>\n";
        seat_data = seat_data + "        <seatBlockIdsAnd>" + blockedArr + "</seatBlockIdsAnd>\n";

        seat_data = seat_data + "                <serviceFee>" + booking.getTotalFareDetailsOfTicketResponse().getServiceFee() + "</serviceFee>\n" +
                "                <serviceID>" + busService.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                <startPlaceCode>" + booking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n" +
                "                <startPlaceID>" + booking.getStartPlace().getPlaceID() + "</startPlaceID>\n" +
                "                <tollFee>" + booking.getTotalFareDetailsOfTicketResponse().getTollFee() + "</tollFee>\n" +
                "                <totalFare>" + totalSeats + "</totalFare>\n" +
                "                <totalSeats>1</totalSeats>\n" +
                "                <tranDateTime>" + escapeXml(transactiontime) + "</tranDateTime>\n" +
                "                <userFee>" + booking.getTotalFareDetailsOfTicketResponse().getUserFee() + "</userFee>\n" +
                "                <userID>2800</userID>\n" +
                "                <userName>GSANDROID</userName>\n" +
                "                <WSRefNo>0</WSRefNo>\n" +
                "                <weekdayConcession>" + booking.getTotalFareDetailsOfTicketResponse().getWeekdayConcession() + "</weekdayConcession>\n" +
                "            </arg0>\n" + "";

        // The operation name and the result key are both ConfirmDivSeatBookingAndroid.
        fetchResponseString("ConfirmDivSeatBookingAndroid", seat_data, "", new BaseDefaultHttpCallback() {

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String xml) {
                System.out.println(xml);
                // Stays null when any step fails, and onSuccess still receives it.
                ConfirmAdvSeatBookingAndroidResponse value = null;
                try {
                    JSONObject json = XMLtoJSONResponseParser.getJsonResponseFromXml(xml);

                    JSONObject requiredResponse = XMLtoJSONResponseParser.getResponseBody(json);
                    JSONObject requiredResponseJSON = XMLtoJSONResponseParser.getRequiredResponse(requiredResponse, "ConfirmDivSeatBookingAndroid");

                    JSONObject jsonObject = requiredResponseJSON.getJSONObject("ConfirmDivSeatBookingAndroid");

                    try {
                        value = JacksonUtil.getMapper().readValue(jsonObject.toString(), new TypeReference<ConfirmAdvSeatBookingAndroidResponse>() {
                        });
                        // Json To Object Parsed Successfully.
                    } catch ( Exception e ) {
                        // Json To Object Parsing Failed
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    // Json To Object Parsing Failed
                    e.printStackTrace();
                } catch (Exception e) {
                    // Json To Object Parsing Failed
                    e.printStackTrace();
                }
                mCallback.onSuccess(value);
            }
        });

    }
    /**
     * Receives the ConfirmRtnSeatBookingAndroid reply, or null when it cannot be parsed.
     */
    public interface ConfirmRtnSeatBookingAndroidCallback {
        void onSuccess(ConfirmRtnSeatBookingAndroidResponse confirmRtnSeatBookingAndroidResponse);

        void onError(Exception e);
    }

    ////////////////////////////////////////////////////////////////////////
    ///////       NETWORK OPERATIONS CALLS      ////////////////////////
    //////////////////////////////////////////////////////////////////////


    /**
     * Confirms a return-journey booking: the onward booking is sent as arg0 and the
     * return booking as arg1, and the parsed reply is passed to the callback.
     * Fares that cannot be parsed are sent as 0.0.
     */
    public static void ConfirmRtnSeatBookingAndroid(Booking onwardBooking, Booking returnBooking, String authStatus, String bankId, String bankMerchantId, String bankRefNo, String bookingTransactionID, String gatewayAmount, String gatewayRemarks, String gatewayMoreInfo, String transactionDateAndTime, String gatewayLookupID, final ConfirmRtnSeatBookingAndroidCallback mCallback) {
        // Both bookings must carry their fare responses and return-style saved details, since arg0
        // and arg1 read getSaveReturnBookingDetailsTemporary for the payment detail ID and the PNR
        // values.
        BusService onwardBus = onwardBooking.getBusService();
        BusService returnBus = returnBooking.getBusService();
        String seatIDsForReturn = "";
        Double gatewayAmount_double = 0.0;
        Double returnJourneyTotalFare_double = 0.0;
        Double onwardJourneyTotalFare_double = 0.0;
        // The three values are parsed in one try, in this order, so a failure stops the rest. If
        // the return fare cannot be parsed, the onward fare and the gateway amount also stay 0.0.
        try {
            returnJourneyTotalFare_double = Double.parseDouble(returnBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            onwardJourneyTotalFare_double = Double.parseDouble(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            gatewayAmount_double = Double.parseDouble(gatewayAmount);
        } catch (Exception e) {
            Log.d("Exception", "ConfirmAdvSeatBookingAndroid-> Number exception" + e.getMessage());
        }

        // Onward block IDs are joined with commas, and IDs past the array's length are skipped.
        String onward_seatBlockRefId = "";
        for (int i = 0; i < onwardBooking.getSelectedSeats().size(); i++) {
            if (onwardBooking.getAddBlockSeatsResponse() != null && onwardBooking.getAddBlockSeatsResponse().getSeatBlockIds() != null && onwardBooking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                if (i != 0)
                    onward_seatBlockRefId += ",";
                onward_seatBlockRefId += onwardBooking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
            }

        }
        // Only passenger 0's getAge is sent; the other passengers are not listed in this request.
        Passenger passenger = onwardBooking.getPassengers().get(0);
        String arg0 = "<arg0>\n" +
                "                <accidentReliefFund>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getAccidentReliefFund() + "</accidentReliefFund>\n" +
                "                <adultFemale>" + onwardBooking.getSearchParams().getAdultFemaleCount() + "</adultFemale>\n" +
                "                <adultMale>" + onwardBooking.getSearchParams().getAdultCount() + "</adultMale>\n" +
                "                <age>" + passenger.getAge() + "</age>\n" +
                "                <authStatus>" + xmlText(authStatus) + "</authStatus>\n" +
                "                <bankId>" + xmlText(bankId) + "</bankId>\n" +
                "                <bankMerchantId>" + xmlText(bankMerchantId) + "</bankMerchantId>\n" +
                "                <bankRefNo>" + xmlText(bankRefNo) + "</bankRefNo>\n" +
                "                <basicFare>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getBasicFare() + "</basicFare>\n" +
                "                <blockedReferenceNo>0</blockedReferenceNo>\n" +
                "                <blockingKeyNo>0</blockingKeyNo>\n" +
                "                <bookingTicketID>0</bookingTicketID>\n" +
                "                <bookingTransactionID>" + xmlText(bookingTransactionID) + "</bookingTransactionID>\n" +
                "                <bridgeFee>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getBridgeFee() + "</bridgeFee>\n" +
                "                <childFare>0</childFare>\n" +
                "                <childFemale>0</childFemale>\n" +
                "                <childMale>" + onwardBooking.getSearchParams().getChildrenCount() + "</childMale>\n" +
                "                <classID>" + onwardBus.getClassID() + "</classID>\n" +
                "                <concessionTypeId>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getConcessionTypeId() + "</concessionTypeId>\n" +
                "                <counterCode>MBSTC</counterCode>\n" +
                "                <createdBy>2800</createdBy>\n" +
                "                <discounts>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getDiscounts() + "</discounts>\n" +
                "                <emailId>" + xmlText(onwardBooking.getPassengerInfo().getEmail()) + "</emailId>\n" +
                "                <endPlaceCode>" + onwardBooking.getEndPlace().getPlaceCode() + "</endPlaceCode>\n" +
                "                <endPlaceID>" + onwardBooking.getEndPlace().getPlaceID() + "</endPlaceID>\n" +
                "                <entryFee>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getEntryFee() + "</entryFee>\n" +
                "                <familyPassFareDifferenceValue>0</familyPassFareDifferenceValue>\n" +
                "                <gatewayAmount>" + gatewayAmount_double + "</gatewayAmount>\n" +
                "                <gatewayMoreInfo>" + xmlText(gatewayMoreInfo) + "</gatewayMoreInfo>\n" +
                "                <gatewayRemarks>" + xmlText(gatewayRemarks) + "</gatewayRemarks>\n" +
                "                <gatewayStatus>" + xmlText(authStatus) + "</gatewayStatus>\n" +
                "                <gatewayLookupID>" + xmlText(gatewayLookupID) + "</gatewayLookupID>\n";

        // arg0's PNR master ID, PNR number and reference number come from the onward booking's
        // return-style saved details, with an empty returnPnrNumber and returnServiceID 0.
        arg0 += "                <infraStructureFee>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getInfraStructureFee() + "</infraStructureFee>\n" +
                "                <journeyDate>" + onwardBooking.getJourneyDate() + "</journeyDate>\n" +
                "                <onlinePaymentDetailsID>" + onwardBooking.getSaveReturnBookingDetailsTemporary().getOnlinePaymentDetailsID() + "</onlinePaymentDetailsID>\n" +
                "                <otherLevies>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getOtherLevies() + "</otherLevies>\n" +
                "                <phoneNumber>" + xmlText(onwardBooking.getPassengerInfo().getPhone()) + "</phoneNumber>\n" +
                "                <pnrMasterID>" + onwardBooking.getSaveReturnBookingDetailsTemporary().getPnrMasterID() + "</pnrMasterID>\n" +
                "                <pnrNumber>" + onwardBooking.getSaveReturnBookingDetailsTemporary().getPnrNumber() + "</pnrNumber>\n" +
                "                <reservationFee>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getReservationFee() + "</reservationFee>\n" +
                "                <returnPnrNumber></returnPnrNumber>\n" +
                "                <returnServiceID>0</returnServiceID>\n" +
                "                <rtcRefNo>" + onwardBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo() + "</rtcRefNo>\n";
        // seatNo and seatNoAndroid are joined by two identical loops and hold the same text, such
        // as "12,13".
        String seatNo = "";
        String seatNoAndroid = "";
        for (int i = 0; i < onwardBooking.getSelectedSeats().size(); i++) {
            if (i != 0)
                seatNo += ",";
            seatNo += onwardBooking.getSelectedSeats().get(i).getSeatNo().intValue();
        }
        arg0 += "        <seatNo>" + seatNo + "</seatNo>\n";

        for (int i = 0; i < onwardBooking.getSelectedSeats().size(); i++) {
            if (i != 0)
                seatNoAndroid += ",";
            seatNoAndroid += onwardBooking.getSelectedSeats().get(i).getSeatNo().intValue();
        }
        arg0 += "        <seatNoAndroid>" + seatNoAndroid + "</seatNoAndroid>\n";
        // Only seatIDsAnd carries the block IDs in this request.
        arg0 += "        <seatIDsAnd>" + onward_seatBlockRefId + "</seatIDsAnd>\n";
        arg0 += "                <serviceFee>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getServiceFee() + "</serviceFee>\n" +
                "                <serviceID>" + onwardBus.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                <startPlaceCode>" + onwardBooking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n" +
                "                <startPlaceID>" + onwardBooking.getStartPlace().getPlaceID() + "</startPlaceID>\n" +
                "                <tollFee>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getTollFee() + "</tollFee>\n" +
                "                <totalFare>" + onwardJourneyTotalFare_double + "</totalFare>\n" +
                "                <totalSeats>1</totalSeats>\n" +
                "                <tranDateTime>" + xmlText(transactionDateAndTime) + "</tranDateTime>\n" +
                "                <userFee>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getUserFee() + "</userFee>\n" +
                "                <userID>2800</userID>\n" +
                "                <userName>GSANDROID</userName>\n" +
                "                <WSRefNo>0</WSRefNo>\n" +
                "                <weekdayConcession>" + onwardBooking.getTotalFareDetailsOfTicketResponse().getWeekdayConcession() + "</weekdayConcession>\n" +
                "            </arg0>\n";


        // arg1 mirrors arg0 for the return booking, using its own fare response, search counts,
        // places and passenger 0's age. The gateway values are the same as in arg0.
        Passenger returnPassenger = returnBooking.getPassengers().get(0);
        String arg1 = "<arg1>\n" +
                "                <accidentReliefFund>" + returnBooking.getTotalFareDetailsOfTicketResponse().getAccidentReliefFund() + "</accidentReliefFund>\n" +
                "                <adultFemale>" + returnBooking.getSearchParams().getAdultFemaleCount() + "</adultFemale>\n" +
                "                <adultMale>" + returnBooking.getSearchParams().getAdultCount() + "</adultMale>\n" +
                "                <age>" + returnPassenger.getAge() + "</age>\n" +
                "                <authStatus>" + xmlText(authStatus) + "</authStatus>\n" +
                "                <bankId>" + xmlText(bankId) + "</bankId>\n" +
                "                <bankMerchantId>" + xmlText(bankMerchantId) + "</bankMerchantId>\n" +
                "                <bankRefNo>" + xmlText(bankRefNo) + "</bankRefNo>\n" +
                "                <basicFare>" + returnBooking.getTotalFareDetailsOfTicketResponse().getBasicFare() + "</basicFare>\n" +
                "                <blockedReferenceNo>0</blockedReferenceNo>\n" +
                "                <blockingKeyNo>0</blockingKeyNo>\n" +
                "                <bookingTicketID>0</bookingTicketID>\n" +
                "                <bookingTransactionID>" + xmlText(bookingTransactionID) + "</bookingTransactionID>\n" +
                "                <bridgeFee>" + returnBooking.getTotalFareDetailsOfTicketResponse().getBridgeFee() + "</bridgeFee>\n" +
                "                <childFare>0</childFare>\n" +
                "                <childFemale>0</childFemale>\n" +
                "                <childMale>" + returnBooking.getSearchParams().getChildrenCount() + "</childMale>\n" +
                "                <classID>" + returnBus.getClassID() + "</classID>\n" +
                "                <concessionTypeId>" + returnBooking.getTotalFareDetailsOfTicketResponse().getConcessionTypeId() + "</concessionTypeId>\n" +
                "                <counterCode>MBSTC</counterCode>\n" +
                "                <createdBy>2800</createdBy>\n" +
                "                <discounts>" + returnBooking.getTotalFareDetailsOfTicketResponse().getDiscounts() + "</discounts>\n" +
                "                <emailId>" + xmlText(returnBooking.getPassengerInfo().getEmail()) + "</emailId>\n" +
                "                <endPlaceCode>" + returnBooking.getEndPlace().getPlaceCode() + "</endPlaceCode>\n" +
                "                <endPlaceID>" + returnBooking.getEndPlace().getPlaceID() + "</endPlaceID>\n" +
                "                <entryFee>" + returnBooking.getTotalFareDetailsOfTicketResponse().getEntryFee() + "</entryFee>\n" +
                "                <familyPassFareDifferenceValue>0</familyPassFareDifferenceValue>\n" +
                "                <gatewayAmount>" + gatewayAmount_double + "</gatewayAmount>\n" +
                "                <gatewayMoreInfo>" + xmlText(gatewayMoreInfo) + "</gatewayMoreInfo>\n" +
                "                <gatewayRemarks>" + xmlText(gatewayRemarks) + "</gatewayRemarks>\n" +
                "                <gatewayStatus>" + xmlText(authStatus) + "</gatewayStatus>\n" +
                "                <gatewayLookupID>" + xmlText(gatewayLookupID) + "</gatewayLookupID>\n";

        // For the return leg, pnrMasterID and pnrNumber use the return PNR getters,
        // returnPnrNumber repeats the return PNR number, and returnServiceID is the return
        // service's ID.
        arg1 += "                <infraStructureFee>" + returnBooking.getTotalFareDetailsOfTicketResponse().getInfraStructureFee() + "</infraStructureFee>\n" +
                "                <journeyDate>" + returnBooking.getJourneyDate() + "</journeyDate>\n" +
                "                <onlinePaymentDetailsID>" + returnBooking.getSaveReturnBookingDetailsTemporary().getOnlinePaymentDetailsID() + "</onlinePaymentDetailsID>\n" +
                "                <otherLevies>" + returnBooking.getTotalFareDetailsOfTicketResponse().getOtherLevies() + "</otherLevies>\n" +
                "                <phoneNumber>" + xmlText(returnBooking.getPassengerInfo().getPhone()) + "</phoneNumber>\n" +
                "                <pnrMasterID>" + returnBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrMasterID() + "</pnrMasterID>\n" +
                "                <pnrNumber>" + returnBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber() + "</pnrNumber>\n" +
                "                <reservationFee>" + returnBooking.getTotalFareDetailsOfTicketResponse().getReservationFee() + "</reservationFee>\n" +
                "                <returnPnrNumber>" + returnBooking.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber() + "</returnPnrNumber>\n" +
                "                <returnServiceID>" + returnBus.getServiceID().split(",")[0].trim() + "</returnServiceID>\n" +
                "                <rtcRefNo>" + returnBooking.getSaveReturnBookingDetailsTemporary().getRtcRefNo() + "</rtcRefNo>\n";

        String seatNoRet = "";
        String seatNoAndroidRet = "";
        for (int i = 0; i < returnBooking.getSelectedSeats().size(); i++) {
            if (i != 0)
                seatNoRet += ",";
            seatNoRet += returnBooking.getSelectedSeats().get(i).getSeatNo().intValue();
        }
        arg1 += "        <seatNo>" + seatNoRet + "</seatNo>\n";
        for (int i = 0; i < returnBooking.getSelectedSeats().size(); i++) {
            if (i != 0)
                seatNoAndroidRet += ",";
            seatNoAndroidRet += returnBooking.getSelectedSeats().get(i).getSeatNo().intValue();
        }
        arg1 += "        <seatNoAndroid>" + seatNoAndroidRet + "</seatNoAndroid>\n";
        // Return block IDs are joined with the same index-based comma rule.
        for (int i = 0; i < returnBooking.getSelectedSeats().size(); i++) {
            if (returnBooking.getAddBlockSeatsResponse() != null && returnBooking.getAddBlockSeatsResponse().getSeatBlockIds() != null && returnBooking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                if (i != 0)
                    seatIDsForReturn += ",";
                seatIDsForReturn += returnBooking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
            }
        }
        arg1 += "        <seatIDsAnd>" + seatIDsForReturn + "</seatIDsAnd>\n";
        arg1 += "                <serviceFee>" + returnBooking.getTotalFareDetailsOfTicketResponse().getServiceFee() + "</serviceFee>\n" +
                "                <serviceID>" + returnBus.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                <startPlaceCode>" + returnBooking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n" +
                "                <startPlaceID>" + returnBooking.getStartPlace().getPlaceID() + "</startPlaceID>\n" +
                "                <tollFee>" + returnBooking.getTotalFareDetailsOfTicketResponse().getTollFee() + "</tollFee>\n" +
                "                <totalFare>" + returnJourneyTotalFare_double + "</totalFare>\n" +
                "                <totalSeats>1</totalSeats>\n" +
                "                <tranDateTime>" + xmlText(transactionDateAndTime) + "</tranDateTime>\n" +
                "                <userFee>" + returnBooking.getTotalFareDetailsOfTicketResponse().getUserFee() + "</userFee>\n" +
                "                <userID>2800</userID>\n" +
                "                <userName>GSANDROID</userName>\n" +
                "                <WSRefNo>0</WSRefNo>\n" +
                "                <weekdayConcession>" + returnBooking.getTotalFareDetailsOfTicketResponse().getWeekdayConcession() + "</weekdayConcession>\n" +
                "            </arg1>\n";

        // Both bodies go to ConfirmRtnSeatBookingAndroid in one call, and the reply's member of
        // that name is mapped.
        fetchResponseString("ConfirmRtnSeatBookingAndroid", arg0, arg1, new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String responseXmlString) {

                System.out.println(responseXmlString);

                Log.d("response", responseXmlString);
                // Stays null when any step fails, and onSuccess still receives it.
                ConfirmRtnSeatBookingAndroidResponse confirmRtnSeatBookingAndroidResponse = null;
                try {
                    JSONObject responseJson = XMLtoJSONResponseParser.getJsonResponseFromXml(responseXmlString);
                    JSONObject confirmRtnSeatBookingAndroidResponseBody = XMLtoJSONResponseParser.getResponseBody(responseJson);
                    JSONObject confirmRtnSeatBookingAndroidJSON = XMLtoJSONResponseParser.getRequiredResponse(confirmRtnSeatBookingAndroidResponseBody, "ConfirmRtnSeatBookingAndroid").getJSONObject("ConfirmRtnSeatBookingAndroid");
                    confirmRtnSeatBookingAndroidResponse = JacksonUtil.getMapper().readValue(confirmRtnSeatBookingAndroidJSON.toString(), new TypeReference<ConfirmRtnSeatBookingAndroidResponse>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCallback.onSuccess(confirmRtnSeatBookingAndroidResponse);
            }

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }
        });
    }

	
	//this api used ConfirmRtnSeatBookingAndroidResponse object and parse
	public interface ConfirmDivyangRtnSeatBookingAndroidCallback {
		void onSuccess(ConfirmRtnSeatBookingAndroidResponse response);

		void onError(Exception e);
	}

	/**
	 * Confirms a divyang passenger and a helper in one call: arg0 describes bookingA's passenger
	 * and arg1 the helper. bookingA supplies the seats, places, journey date, contact data, class
	 * and service for both bodies, plus both people's ages. bookingB supplies arg1's fare
	 * components, payment detail ID, return PNR values and reference number.
	 */
	public static void ConfirmDivyangRtnSeatBookingAndroid(Booking bookingA,Booking bookingB,String authStatus, String bankId, String bankMerchantId,
			String bankRefNo, String bookingTransactionID, String gatewayAmount, String gatewayRemarks,
			String gatewayMoreInfo, String tranDateTime, String gatewayLookupID,
			final ConfirmDivyangRtnSeatBookingAndroidCallback mCallback) {

		BusService bSA= bookingA.getBusService();
		// method is both the operation name and the key used to find the result in the reply.
		String method = "ConfirmDivRtnSeatBookingAndroid";
		
		BusService bSB= bookingB.getBusService();
		
		//parse gatewayAmount and the fare totals of both bookings
		Double gatewayAmountD= 0.0;
		Double gatewayAmountB= 0.0;
		Double gatewayAmountA= 0.0;
		// The values are parsed in order: bookingB's fare, then bookingA's fare, then the gateway
		// amount. A failure stops the rest, so the values after it stay 0.0.
		try{
			gatewayAmountB= Double.parseDouble(bookingB.getTotalFareDetailsOfTicketResponse().getTotalFare());
			gatewayAmountA= Double.parseDouble(bookingA.getTotalFareDetailsOfTicketResponse().getTotalFare());
			gatewayAmountD= Double.parseDouble(gatewayAmount);
		}catch(Exception e){
			Log.d("Exception","ConfirmDivRtnSeatBookingAndroid-> Number exception"+e.getMessage());
		}
		
		// arg0 is fixed at one adult male with concession type 218, and it takes its age from
		// passenger 0's getAgeA.
		String arg0= "<arg0>\n" + 
				"                <accidentReliefFund>"+bookingA.getTotalFareDetailsOfTicketResponse().getAccidentReliefFund()+"</accidentReliefFund>\n" + 
				"                <adultFemale>0</adultFemale>\n" + 
				"                <adultMale>1</adultMale>\n" + 
				 "                <age>"+bookingA.getPassengers().get(0).getAgeA()+"</age>\n" +
				"                <authStatus>"+xmlText(authStatus)+"</authStatus>\n" + 
				"                <bankId>"+xmlText(bankId)+"</bankId>\n" + 
				"                <bankMerchantId>"+xmlText(bankMerchantId)+"</bankMerchantId>\n" + 
				"                <bankRefNo>"+xmlText(bankRefNo)+"</bankRefNo>\n" + 
				"                <basicFare>"+bookingA.getTotalFareDetailsOfTicketResponse().getBasicFare()+"</basicFare>\n" + 
				"                <blockedReferenceNo>0</blockedReferenceNo>\n" + 
				"                <blockingKeyNo>0</blockingKeyNo>\n" + 
				"                <bookingTicketID>0</bookingTicketID>\n" + 
				"                <bookingTransactionID>"+xmlText(bookingTransactionID)+"</bookingTransactionID>\n" + 
				"                <bridgeFee>"+bookingA.getTotalFareDetailsOfTicketResponse().getBridgeFee()+"</bridgeFee>\n" + 
				"                <childFare>0</childFare>\n" + 
				"                <childFemale>0</childFemale>\n" + 
				"                <childMale>"+bookingA.getSearchParams().getChildrenCount()+"</childMale>\n" + 
				"                <classID>"+bSA.getClassID()+"</classID>\n" + 
				"                <concessionTypeId>218</concessionTypeId>\n" + 
				"                <counterCode>MBSTC</counterCode>\n" + 
				"                <createdBy>2800</createdBy>\n" + 
				"                <discounts>"+bookingA.getTotalFareDetailsOfTicketResponse().getDiscounts()+"</discounts>\n" + 
				"                <emailId>"+xmlText(bookingA.getPassengerInfo().getEmail())+"</emailId>\n" +
				"                <endPlaceCode>"+bookingA.getEndPlace().getPlaceCode()+"</endPlaceCode>\n" + 
				"                <endPlaceID>"+bookingA.getEndPlace().getPlaceID()+"</endPlaceID>\n" + 
				"                <entryFee>"+bookingA.getTotalFareDetailsOfTicketResponse().getEntryFee()+"</entryFee>\n" + 
				"                <familyPassFareDifferenceValue>0</familyPassFareDifferenceValue>\n" + 
				"                <gatewayAmount>"+gatewayAmountD+"</gatewayAmount>\n" + 
				"                <gatewayMoreInfo>"+xmlText(gatewayMoreInfo)+"</gatewayMoreInfo>\n" + 
				"                <gatewayRemarks>"+xmlText(gatewayRemarks)+"</gatewayRemarks>\n" + 
				"                <gatewayStatus>"+xmlText(authStatus)+"</gatewayStatus>\n" + 
				"                <gatewayLookupID>"+xmlText(gatewayLookupID)+"</gatewayLookupID>\n";
				
		// arg0 uses bookingA's return-style saved details for the payment detail ID, the PNR
		// values and the reference number.
		arg0=arg0+ "                <infraStructureFee>"+bookingA.getTotalFareDetailsOfTicketResponse().getInfraStructureFee()+"</infraStructureFee>\n" + 
				"                <journeyDate>"+bookingA.getJourneyDate()+"</journeyDate>\n" + 
				"                <onlinePaymentDetailsID>"+bookingA.getSaveReturnBookingDetailsTemporary().getOnlinePaymentDetailsID()+"</onlinePaymentDetailsID>\n" + 
				"                <otherLevies>"+bookingA.getTotalFareDetailsOfTicketResponse().getOtherLevies()+"</otherLevies>\n" + 
				"                <phoneNumber>"+xmlText(bookingA.getPassengerInfo().getPhone())+"</phoneNumber>\n" +
				"                <pnrMasterID>"+bookingA.getSaveReturnBookingDetailsTemporary().getPnrMasterID()+"</pnrMasterID>\n" + 
				"                <pnrNumber>"+bookingA.getSaveReturnBookingDetailsTemporary().getPnrNumber()+"</pnrNumber>\n" + 
				"                <reservationFee>"+bookingA.getTotalFareDetailsOfTicketResponse().getReservationFee()+"</reservationFee>\n" + 
				"                <returnPnrNumber></returnPnrNumber>\n" + 
				"                <returnServiceID>0</returnServiceID>\n" + 
				"                <rtcRefNo>"+bookingA.getSaveReturnBookingDetailsTemporary().getRtcRefNo()+"</rtcRefNo>\n"  ;
				 
		// all selected seats except the last go to the first request
		String seatNos="";
		// With seats 21 and 22 and block IDs p and q, arg0 gets seat "21" and ID "p".
		String seatIDsAnd="";
		for(int index=0; index<bookingA.getSelectedSeats().size()-1; index++){
			if(index!=0){
				seatNos+= ",";
			}
			seatNos+= bookingA.getSelectedSeats().get(index).getSeatNo().intValue();
			if(bookingA.getAddBlockSeatsResponse()!=null && bookingA.getAddBlockSeatsResponse().getSeatBlockIds()!=null 
					&& bookingA.getAddBlockSeatsResponse().getSeatBlockIds().length > index){
				if(index!=0){
					seatIDsAnd+= ",";
				}
				seatIDsAnd+= bookingA.getAddBlockSeatsResponse().getSeatBlockIds()[index];
			}
		}
	
	
		arg0=arg0+"        <seatNo>" + seatNos + "</seatNo>\n" ;
		arg0=arg0+"        <seatNoAndroid>" + seatNos + "</seatNoAndroid>\n" ;
		arg0=arg0+"        <seatIDsAnd>" + seatIDsAnd + "</seatIDsAnd>\n";

		 arg0=arg0+ "                <serviceFee>"+bookingA.getTotalFareDetailsOfTicketResponse().getServiceFee()+"</serviceFee>\n" + 
				 "                <serviceID>"+bSA.getServiceID().split(",")[0].trim()+"</serviceID>\n" +
				 "                <startPlaceCode>"+bookingA.getStartPlace().getPlaceCode()+"</startPlaceCode>\n" + 
				 "                <startPlaceID>"+bookingA.getStartPlace().getPlaceID()+"</startPlaceID>\n" + 
				 "                <tollFee>"+bookingA.getTotalFareDetailsOfTicketResponse().getTollFee()+"</tollFee>\n" + 
				 "                <totalFare>"+gatewayAmountA+"</totalFare>\n" + 
				 "                <totalSeats>1</totalSeats>\n" + 
				 "                <tranDateTime>"+xmlText(tranDateTime)+"</tranDateTime>\n" + 
				 "                <userFee>"+bookingA.getTotalFareDetailsOfTicketResponse().getUserFee()+"</userFee>\n" + 
				 "                <userID>2800</userID>\n" + 
				"                <userName>GSANDROID</userName>\n" + 
				 "                <WSRefNo>0</WSRefNo>\n" + 
				 "                <weekdayConcession>"+bookingA.getTotalFareDetailsOfTicketResponse().getWeekdayConcession()+"</weekdayConcession>\n" + 
				 "            </arg0>\n";
		
		
		// arg1 is also fixed at one adult male. Its concession type is the raw helper ID from
		// bookingA's search, and its age comes from passenger 0's getAgeB.
		String arg1=  "<arg1>\n" + 
				"                <accidentReliefFund>"+bookingB.getTotalFareDetailsOfTicketResponse().getAccidentReliefFund()+"</accidentReliefFund>\n" + 
				"                <adultFemale>0</adultFemale>\n" + 
				"                <adultMale>1</adultMale>\n" + 
				 "                <age>"+bookingA.getPassengers().get(0).getAgeB()+"</age>\n" +
				"                <authStatus>"+xmlText(authStatus)+"</authStatus>\n" + 
				"                <bankId>"+xmlText(bankId)+"</bankId>\n" + 
				"                <bankMerchantId>"+xmlText(bankMerchantId)+"</bankMerchantId>\n" + 
				"                <bankRefNo>"+xmlText(bankRefNo)+"</bankRefNo>\n" + 
				"                <basicFare>"+bookingB.getTotalFareDetailsOfTicketResponse().getBasicFare()+"</basicFare>\n" + 
				"                <blockedReferenceNo>0</blockedReferenceNo>\n" + 
				"                <blockingKeyNo>0</blockingKeyNo>\n" + 
				"                <bookingTicketID>0</bookingTicketID>\n" + 
				"                <bookingTransactionID>"+xmlText(bookingTransactionID)+"</bookingTransactionID>\n" + 
				"                <bridgeFee>"+bookingB.getTotalFareDetailsOfTicketResponse().getBridgeFee()+"</bridgeFee>\n" + 
				"                <childFare>0</childFare>\n" + 
				"                <childFemale>0</childFemale>\n" + 
				"                <childMale>"+bookingA.getSearchParams().getChildrenCount()+"</childMale>\n" + 
				"                <classID>"+bSA.getClassID()+"</classID>\n" + 
				"                <concessionTypeId>"+bookingA.getSearchParams().getDivyangWithHelperIds()+"</concessionTypeId>\n" + 
				"                <counterCode>MBSTC</counterCode>\n" + 
				"                <createdBy>2800</createdBy>\n" + 
				"                <discounts>"+bookingB.getTotalFareDetailsOfTicketResponse().getDiscounts()+"</discounts>\n" + 
				"                <emailId>"+xmlText(bookingA.getPassengerInfo().getEmail())+"</emailId>\n" +
				"                <endPlaceCode>"+bookingA.getEndPlace().getPlaceCode()+"</endPlaceCode>\n" + 
				"                <endPlaceID>"+bookingA.getEndPlace().getPlaceID()+"</endPlaceID>\n" + 
				"                <entryFee>"+bookingB.getTotalFareDetailsOfTicketResponse().getEntryFee()+"</entryFee>\n" + 
				"                <familyPassFareDifferenceValue>0</familyPassFareDifferenceValue>\n" + 
				"                <gatewayAmount>"+gatewayAmountD+"</gatewayAmount>\n" + 
				"                <gatewayMoreInfo>"+xmlText(gatewayMoreInfo)+"</gatewayMoreInfo>\n" + 
				"                <gatewayRemarks>"+xmlText(gatewayRemarks)+"</gatewayRemarks>\n" + 
				"                <gatewayStatus>"+xmlText(authStatus)+"</gatewayStatus>\n" + 
				"                <gatewayLookupID>"+xmlText(gatewayLookupID)+"</gatewayLookupID>\n";
				
		// arg1 keeps bookingA's journey date and phone, and it takes pnrMasterID and pnrNumber
		// from bookingB's return PNR getters.
		arg1=arg1+ "                <infraStructureFee>"+bookingB.getTotalFareDetailsOfTicketResponse().getInfraStructureFee()+"</infraStructureFee>\n" + 
				"                <journeyDate>"+bookingA.getJourneyDate()+"</journeyDate>\n" + 
				"                <onlinePaymentDetailsID>"+bookingB.getSaveReturnBookingDetailsTemporary().getOnlinePaymentDetailsID()+"</onlinePaymentDetailsID>\n" + 
				"                <otherLevies>"+bookingB.getTotalFareDetailsOfTicketResponse().getOtherLevies()+"</otherLevies>\n" + 
				"                <phoneNumber>"+xmlText(bookingA.getPassengerInfo().getPhone())+"</phoneNumber>\n" +
				"                <pnrMasterID>"+bookingB.getSaveReturnBookingDetailsTemporary().getReturnPnrMasterID()+"</pnrMasterID>\n" + 
				"                <pnrNumber>"+bookingB.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber()+"</pnrNumber>\n" + 
				"                <reservationFee>"+bookingB.getTotalFareDetailsOfTicketResponse().getReservationFee()+"</reservationFee>\n" + 
				"                <returnPnrNumber>"+bookingB.getSaveReturnBookingDetailsTemporary().getReturnPnrNumber()+"</returnPnrNumber>\n"+ 
				"                <returnServiceID>0</returnServiceID>\n" +
				"                <rtcRefNo>"+bookingB.getSaveReturnBookingDetailsTemporary().getRtcRefNo()+"</rtcRefNo>\n";					
		
		// all selected seats from the second one on go to the second request
		String seatNoB="";
		// With seats 21 and 22 and block IDs p and q, arg1 gets seat "22" and ID "q". The comma
		// test compares with 1 because the loop starts there.
		String seatIDsAndB="";
		for(int index=1; index<bookingA.getSelectedSeats().size(); index++){
			if(index!=1){
				seatNoB+= ",";
			}
			seatNoB+= bookingA.getSelectedSeats().get(index).getSeatNo().intValue();
			if(bookingA.getAddBlockSeatsResponse()!=null && bookingA.getAddBlockSeatsResponse().getSeatBlockIds()!=null 
					&& bookingA.getAddBlockSeatsResponse().getSeatBlockIds().length > index){
				if(index!=1){
					seatIDsAndB+= ",";
				}
				seatIDsAndB+= bookingA.getAddBlockSeatsResponse().getSeatBlockIds()[index];
			}
		}
	
	
		arg1=arg1+"        <seatNo>" + seatNoB + "</seatNo>\n" ;
		arg1=arg1+"        <seatNoAndroid>" + seatNoB + "</seatNoAndroid>\n" ;
		arg1=arg1+"        <seatIDsAnd>" + seatIDsAndB + "</seatIDsAnd>\n";
		
		// arg1's serviceID and start place come from bookingA's bus service and booking, and its
		// totalFare is bookingB's parsed fare.
		arg1=arg1+ "                <serviceFee>"+bookingB.getTotalFareDetailsOfTicketResponse().getServiceFee()+"</serviceFee>\n" + 
				 "                <serviceID>"+bSA.getServiceID().split(",")[0].trim()+"</serviceID>\n" +
				 "                <startPlaceCode>"+bookingA.getStartPlace().getPlaceCode()+"</startPlaceCode>\n" + 
				 "                <startPlaceID>"+bookingA.getStartPlace().getPlaceID()+"</startPlaceID>\n" + 
				 "                <tollFee>"+bookingB.getTotalFareDetailsOfTicketResponse().getTollFee()+"</tollFee>\n" + 
				 "                <totalFare>"+gatewayAmountB+"</totalFare>\n" + 
				 "                <totalSeats>1</totalSeats>\n" + 
				 "                <tranDateTime>"+xmlText(tranDateTime)+"</tranDateTime>\n" + 
				 "                <userFee>"+bookingB.getTotalFareDetailsOfTicketResponse().getUserFee()+"</userFee>\n" + 
				 "                <userID>2800</userID>\n" + 
				"                <userName>GSANDROID</userName>\n" + 
				 "                <WSRefNo>0</WSRefNo>\n" + 
				 "                <weekdayConcession>"+bookingB.getTotalFareDetailsOfTicketResponse().getWeekdayConcession()+"</weekdayConcession>\n" + 
				 "            </arg1>\n";
				
				
		// Both bodies are sent in one call to ConfirmDivRtnSeatBookingAndroid.
		fetchResponseString(method, arg0, arg1, new BaseDefaultHttpCallback() {
			@Override
			public void onSuccess(String response) {
				System.out.println(response);
				Log.d("response",response);
				// Stays null when any step fails, and onSuccess still receives it.
				ConfirmRtnSeatBookingAndroidResponse confirmBookingResponse = null;
				try {
					JSONObject jsonResponse = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
					jsonResponse = XMLtoJSONResponseParser.getResponseBody(jsonResponse);
					jsonResponse = XMLtoJSONResponseParser.getRequiredResponse(jsonResponse, method);
					
					jsonResponse = jsonResponse.getJSONObject(method);
					confirmBookingResponse = JacksonUtil.getMapper()
							.readValue(jsonResponse.toString(),
									new TypeReference<ConfirmRtnSeatBookingAndroidResponse>() {
									});
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mCallback.onSuccess(confirmBookingResponse);
			}

			@Override
			public void onError(Exception e) {
				mCallback.onError(e);
			}
		});
	}

    /**
     * Receives a reference number wrapped in GetReferenceNumberResponse, or an error.
     */
    public interface GetReferenceNumberCallback {
        void onSuccess(GetReferenceNumberResponse referenceNumberResponse);

        void onError(Exception e);
    }

    /**
     * Calls GetRefNumberDetails with no parameters through fetchSoapObject, whose BaseCallback
     * offers a primitive result and a collection result. A primitive reply is wrapped, through
     * toString, into GetReferenceNumberResponse. A null one becomes an error with the message
     * "Null Response". The collection overload is empty, so a collection reply produces no
     * callback at all.
     */
    public static void GetReferenceNumber(final GetReferenceNumberCallback mCallback) {
        String methodName = "GetRefNumberDetails";
        fetchSoapObject(methodName, null, new BaseCallback() {
            @Override
            public void onSuccess(SoapPrimitive response) {
                if (response != null) {
                    mCallback.onSuccess(new GetReferenceNumberResponse(
                            response.toString()
                    ));
                } else if (mCallback != null) {
                    mCallback.onError(new Exception("Null Response"));
                }
            }

            @Override
            public void onSuccess(Vector<SoapObject> collection) {

            }

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }
        });
    }

    /**
     * Receives the ConfirmAdvSeatBooking reply, or null when it cannot be parsed.
     */
    public interface ConfirmAdvSeatBookingCallback {
        void onSuccess(ConfirmAdvSeatBookingResponse response);

        void onError(Exception e);
    }

    // Escapes user-entered text before it is placed inside the SOAP request body.
    private static String escapeXmlText(Object value) {
        String text = String.valueOf(value);
        // The & is replaced first, so the ampersands of the entities added next are not escaped
        // again: "a<b&c" becomes "a&lt;b&amp;c". Replacing < first would turn "<" into "&amp;lt;".
        // Quotes are left as they are, which XML allows inside element text, and null becomes the
        // text "null".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Confirms a one-way booking in the ConfirmAdvSeatBooking format. arg0 holds one passenger's
     * details, the fare breakdown, repeated seatNumber and seatBlockIds elements, and one
     * additional-passenger block per passenger. arg1 holds fixed counter and user values.
     * franchiseeUser is true in both bodies here, and totalFare is sent as the fare response's
     * text without parsing.
     */
    public static void ConfirmAdvSeatBooking(Booking booking, final ConfirmAdvSeatBookingCallback mCallback) {
        BusService busService = booking.getBusService();

        String methodName = "ConfirmAdvSeatBooking";
        String requestArg0 = "";
        String requestArg1 = "";
        // adultFemale is fixed at 0 and adultMale is the search's adult count. The first
        // passenger's age, gender and escaped name fill the single-passenger elements, and several
        // elements are sent empty as self-closing tags.
        requestArg0 = "<arg0>\n" +
                "                <accidentReliefFund>" + booking.getTotalFareDetailsOfTicketResponse().getAccidentReliefFund() + "</accidentReliefFund>\n" +
                "                <address/>\n" +
                "                <adultFemale>0</adultFemale>\n" +
                "                <adultMale>" + booking.getSearchParams().getAdultCount() + "</adultMale>\n" +
                "                <adultOrChild>A</adultOrChild>\n" +
                "                <advanceOrCurrentBooking>y</advanceOrCurrentBooking>\n" +
                "                <age>" + booking.getPassengers().get(0).getAge() + "</age>\n" +
                "                <basicFare>" + booking.getTotalFareDetailsOfTicketResponse().getBasicFare() + "</basicFare>\n" +
                "                <blockingKeyNo/>\n" +
                "                <bookingType>y</bookingType>\n" +
                "                <bridgeFee>" + booking.getTotalFareDetailsOfTicketResponse().getBridgeFee() + "</bridgeFee>\n" +
                "                <childFemale>0</childFemale>\n" +
                "                <childMale>" + booking.getSearchParams().getChildrenCount() + "</childMale>\n" +
                "                <city/>\n" +
                "                <classID>" + busService.getClassID() + "</classID>\n" +
                "                <concessionTypeId>" + booking.getTotalFareDetailsOfTicketResponse().getConcessionTypeId() + "</concessionTypeId>\n" +
                "                <counterCode>MBSTC</counterCode>\n" +
                "                <createdBy>2800</createdBy>\n" +
                "                <creditCardNumber/>\n" +
                "                <discounts>" + booking.getTotalFareDetailsOfTicketResponse().getDiscounts() + "</discounts>\n" +
                "                <emailId>" + escapeXmlText(booking.getPassengerInfo().getEmail()) + "</emailId>\n" +
                "                <endPlaceCode>" + booking.getEndPlace().getPlaceCode() + "</endPlaceCode>\n" +
                "                <endPlaceID>" + booking.getEndPlace().getPlaceID() + "</endPlaceID>\n" +
                "                <entryFee>" + booking.getTotalFareDetailsOfTicketResponse().getEntryFee() + "</entryFee>\n" +
                "                <franchiseeUser>true</franchiseeUser>\n" +
                "                <gender>" + booking.getPassengers().get(0).getGender() + "</gender>\n" +
                "                <idProofLookupId>0</idProofLookupId>\n" +
                "                <idProofRefernce/>\n" +
                "                <infraStructureFee>" + booking.getTotalFareDetailsOfTicketResponse().getInfraStructureFee() + "</infraStructureFee>\n" +
                "                <journeyDate>" + booking.getJourneyDate() + "</journeyDate>\n" +
                "                <modeOfPayment>75</modeOfPayment>\n" +
                "                <onewayOrReturnTrip>O</onewayOrReturnTrip>\n" +
                "                <otherLevies>" + booking.getTotalFareDetailsOfTicketResponse().getOtherLevies() + "</otherLevies>\n" +
                "                <passengerName>" + escapeXmlText(booking.getPassengers().get(0).getPassengerName()) + "</passengerName>\n" +
                "                <phoneNumber>" + escapeXmlText(booking.getPassengerInfo().getPhone()) + "</phoneNumber>\n" +
                "                <pickupPointDropOffId>" + booking.getDropPointDetails().getPickupPointID().split(",")[0] + "</pickupPointDropOffId>\n" +
                "                <pickupPointDropOffTime>" + booking.getDropPointDetails().getPickupTime() + "</pickupPointDropOffTime>\n" +
                "                <pickupPointPlaceId>" + booking.getPickupPointDetails().getPickupPointID().split(",")[0] + "</pickupPointPlaceId>\n" +
                "                <pickupPointTime>" + booking.getPickupPointDetails().getPickupTime() + "</pickupPointTime>\n" +
                "                <reservationFee>" + booking.getTotalFareDetailsOfTicketResponse().getReservationFee() + "</reservationFee>\n" +
                "                <returnServiceID>0</returnServiceID>\n" +
                "                <seatIDs/>\n" +
                "                <seriesNumber>BI</seriesNumber>\n" +
                "                <serviceFee>" + booking.getTotalFareDetailsOfTicketResponse().getServiceFee() + "</serviceFee>\n" +
                "                <serviceID>" + busService.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                <startPlaceCode>" + booking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n" +
                "                <startPlaceID>" + booking.getStartPlace().getPlaceID() + "</startPlaceID>\n" +
                "                <ticketNumber>1</ticketNumber>\n" +
                "                <tollFee>" + booking.getTotalFareDetailsOfTicketResponse().getTollFee() + "</tollFee>\n" +
                "                <totalFare>" + booking.getTotalFareDetailsOfTicketResponse().getTotalFare() + "</totalFare>\n" +
                "                <userFee>" + booking.getTotalFareDetailsOfTicketResponse().getUserFee() + "</userFee>\n" +
                "                <userName>GSANDROID</userName>\n" +
                "                <WSRefNo>0</WSRefNo>\n" +
                "                <weekdayConcession>" + booking.getTotalFareDetailsOfTicketResponse().getWeekdayConcession() + "</weekdayConcession>\n";

        // Each seat adds its own seatNumber element, written with getSeatNo's string form,
        // followed by its block ID when one exists, so seats and IDs interleave: 12, p, 13, q.
        for (int i = 0; i < booking.getSelectedSeats().size(); i++) {
            requestArg0 += "        <seatNumber>" + booking.getSelectedSeats().get(i).getSeatNo() + "</seatNumber>\n";
            if(booking.getAddBlockSeatsResponse()!=null && booking.getAddBlockSeatsResponse().getSeatBlockIds()!=null && booking.getAddBlockSeatsResponse().getSeatBlockIds().length> i){
                requestArg0+="      <seatBlockIds>"+booking.getAddBlockSeatsResponse().getSeatBlockIds()[i]+"</seatBlockIds>\n";
            }
        }

        // Every passenger, the first one included, gets an additional-passenger block marked "A"
        // with age, gender and escaped name.
        for (int i = 0; i < booking.getPassengers().size(); i++) {
            requestArg0 += "          <addnlAdultOrChild>A</addnlAdultOrChild>\n" +
                    "                <addnlAge>" + booking.getPassengers().get(i).getAge() + "</addnlAge>\n" +
                    "                <addnlGender>" + booking.getPassengers().get(i).getGender() + "</addnlGender>\n" +
                    "                <addnlPasngrName>" + escapeXmlText(booking.getPassengers().get(i).getPassengerName()) + "</addnlPasngrName>\n";
        }

        requestArg0 += "            </arg0>\n";

        // arg1 carries only fixed counter, user and ID-proof values.
        requestArg1 = "<arg1>\n" +
                "                <counterCode>MBSTC</counterCode>\n" +
                "                <createdBy>2800</createdBy>\n" +
                "                <franchiseeUser>true</franchiseeUser>\n" +
                "                <idProofLookupId>0</idProofLookupId>\n" +
                "                <idProofRefernce/>\n" +
                "                <userName>GSANDROID</userName>\n" +
                "            </arg1>\n";
        fetchResponseString(methodName, requestArg0, requestArg1, new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String xmlResponse) {
                System.out.println(xmlResponse);
                JSONObject response;
                // mResponse stays null when any step fails, and onSuccess then receives null.
                ConfirmAdvSeatBookingResponse mResponse = null;
                try {
                    response = XMLtoJSONResponseParser.getJsonResponseFromXml(xmlResponse);
                    JSONObject responseStr = XMLtoJSONResponseParser.getResponseBody(response);
                    response = XMLtoJSONResponseParser.getRequiredResponse(responseStr, "ConfirmAdvSeatBooking");
                    response = response.getJSONObject("ConfirmAdvSeatBooking");
                    mResponse = JacksonUtil.getMapper().readValue(response.toString(), new TypeReference<ConfirmAdvSeatBookingResponse>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mResponse != null) {
                    mCallback.onSuccess(mResponse);
                } else {
                    mCallback.onSuccess(null);
                }
            }

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }
        });
    }

    /**
     * Has the same shape as GetcaptureIPDetalsBPCallback: a Divyangresponse on success, or an
     * exception.
     */
    public interface GetcaptureIPDetalsAPCallback {
        void onSuccess(Divyangresponse response);

        void onError(Exception e);
    }
}
