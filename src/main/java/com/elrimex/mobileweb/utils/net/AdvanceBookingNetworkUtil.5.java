package com.elrimex.mobileweb.utils.net;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.Passenger;
import com.elrimex.mobileweb.models.SaveReturnBookingDetailsTemporary;
import com.elrimex.mobileweb.models.Seat;
import com.elrimex.mobileweb.utils.JacksonUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.XMLtoJSONResponseParser;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvanceBookingNetworkUtil extends SoapClientUtil {

    /**
     * Callback for GetDivyangReferenceNumber. onSuccess may be given null when the reply cannot be
     * mapped.
     */
    public interface GetDivyangReferenceNumberCallback {
        void onSuccess(SaveReturnBookingDetailsTemporary saveReturnBookingDetails);

        void onError(Exception e);
    }

    // Builds the SOAP request bodies for saving the temporary divyang bookings of the passenger (arg0)
    // and the helper (arg1), sends them, and parses the reply.
    public static void GetDivyangReferenceNumber(Booking abBooking, Booking arBooking, boolean isGuest, String gatewayId, GetDivyangReferenceNumberCallback mCallback) {
        BusService abBusService = abBooking.getBusService();
        BusService arBusService = arBooking.getBusService();

        Double grandTotal = 0.0d;
        String concessionTypeId1 = "1";
        // Only the helper's request (arg1) uses this value, because arg0 always sends
        // concessionTypeId 2. Unmatched IDs fall back to "1". getDivyangWithHelperIds() must not
        // be null.
        if (abBooking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("219")) {
            concessionTypeId1 = "49";
        } else if (abBooking.getSearchParams().getDivyangWithHelperIds().equalsIgnoreCase("158")) {
            concessionTypeId1 = "3";
        }

        try {
            // Both fares must parse. If either is missing or not numeric, the sum stays 0.0 and
            // that is sent as grandTotal in both args. For example, "450" and "225.5" give 675.5.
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

        // abBooking must have at least one passenger, since get(0) throws on an empty list.
        PassengerAgeA += "" + abBooking.getPassengers().get(0).getAgeA();
        PassengerNameAnd += "" + escapeXml(abBooking.getPassengers().get(0).getPassengerNameA());
        PassengerName += "" + escapeXml(abBooking.getPassengers().get(0).getPassengerNameA());
        GendersAnd += "" + escapeXml(abBooking.getPassengers().get(0).getGenderA());
        // A passenger under 12 is marked "C", and 12 or over "A" (11 gives C, 12 gives A). A
        // non-numeric age throws NumberFormatException out of this method before any request is
        // sent.
        ChildOrAdultsAnd += (Integer.parseInt(abBooking.getPassengers().get(0).getAgeA()) < 12) ? "" + "C" : "" + "A";

        arg0 += "                <childOrAdultsAnd>" + (ChildOrAdultsAnd) + "</childOrAdultsAnd>\n";
        arg0 += "                <gendersAnd>" + GendersAnd + "</gendersAnd>\n";
        arg0 += "                <passengerAgeAnd>" + PassengerAgeA + "</passengerAgeAnd>\n";
        arg0 += "                <passengerName>" + PassengerName + "</passengerName>\n";
        arg0 += "                <passengerNameAnd>" + PassengerNameAnd + "</passengerNameAnd>\n";

        arg0 += "                <phoneNumber>" + escapeXml(abBooking.getPassengerInfo().getPhone()) + "</phoneNumber>\n";
        // Only the first of a comma-separated ID list is sent, so "101,102" becomes "101".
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
        // Covers indices 0 to size-2, while the arg1 loop covers 1 to size-1. With two selected
        // seats, arg0 carries seat index 0 and arg1 seat index 1. An empty or single-seat list
        // leaves SeatNos empty here.
        for (int i = 0; i < abBooking.getSelectedSeats().size() - 1; i++) {
            if (i != 0)
                SeatNos += ",";
            // intValue() drops any fractional part of the seat number.
            SeatNos += abBooking.getSelectedSeats().get(i).getSeatNo().intValue();

            // A block ID is added only while the array is long enough for index i. Once that check
            // fails it fails for every later i, so the IDs form a leading run of the seat list
            // with no gaps.
            if (abBooking.getAddBlockSeatsResponse() != null && abBooking.getAddBlockSeatsResponse().getSeatBlockIds() != null && abBooking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                if (i != 0)
                    SeatParentIds += ",";
                SeatParentIds += abBooking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
            }


        }

        // The same block-ID list is repeated under five tag names.
        arg0 += "        <seatNoAndroid>" + (SeatNos) + "</seatNoAndroid>\n";
        arg0 += "        <seatIDsAnd>" + (SeatParentIds) + "</seatIDsAnd>\n";
        arg0 += "        <seatIDs>" + (SeatParentIds) + "</seatIDs>\n";
        arg0 += "        <seatBlockIds>" + (SeatParentIds) + "</seatBlockIds>\n";
        arg0 += "        <seatBlockIdsAnd>" + (SeatParentIds) + "</seatBlockIdsAnd>\n";
        arg0 += "        <seatID>" + (SeatParentIds) + "</seatID>\n";
        // Takes the first service ID and trims it, so " 5001 , 5002" becomes "5001".
        arg0 += "                <serviceID>" + abBusService.getServiceID().split(",")[0].trim() + "</serviceID>\n";
        arg0 += "                <startPlaceCode>" + abBooking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n";
        // arg0 sends the place code under both startPlaceCode and startPlaceID, while arg1 sends
        // only startPlaceID.
        arg0 += "                <startPlaceID>" + abBooking.getStartPlace().getPlaceCode() + "</startPlaceID>\n";

        try {
            // If the fare does not parse, the totalFare element is left out of arg0 and only
            // logged, whereas grandTotal above falls back to 0.0.
            arg0 += "                <totalFare>" + Double.parseDouble(abBooking.getTotalFareDetailsOfTicketResponse().getTotalFare()) + "</totalFare>\n";
        } catch (Exception e) {
            Log.d("totalFare", "totalFare->Exception" + e.toString());
        }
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
        // Apart from classID, serviceID and totalFare, arg1 takes contact, place, date and pickup
        // data from abBooking, not arBooking.
        arg1 += "                <emailId>" + escapeXml(abBooking.getPassengerInfo().getEmail()) + "</emailId>\n";
        arg1 += "                <endPlaceID>" + abBooking.getEndPlace().getPlaceCode() + "</endPlaceID>\n";
        arg1 += "                <franchiseeUser>false</franchiseeUser>\n";
        arg1 += "                <gatewayLookupID>" + gatewayId + "</gatewayLookupID>\n";
        arg1 += "                <grandTotal>" + grandTotal + "</grandTotal>\n";
        arg1 += "                <idProofLookupId>166</idProofLookupId>\n";
        arg1 += "                <idProofRefernce>pan card</idProofRefernce>\n";
        arg1 += "                <journeyDate>" + abBooking.getJourneyDate() + "</journeyDate>\n";

        PassengerAgeA = "";
        GendersAnd = "";
        ChildOrAdultsAnd = "";
        PassengerNameAnd = "";
        PassengerName = "";

        // The helper's details come from the B fields of abBooking's first passenger. arBooking's
        // passengers are never read.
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
        // Starts at 1, so the separator test is against 1, not 0. For example, seats at indices 1
        // and 2 numbered 7 and 8 give "7,8".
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
        arg1 += "                <serviceID>" + arBusService.getServiceID().split(",")[0].trim() + "</serviceID>\n";
        arg1 += "                <startPlaceID>" + abBooking.getStartPlace().getPlaceCode() + "</startPlaceID>\n";
        try {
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
                SaveReturnBookingDetailsTemporary saveReturnBookingDetailsTemporary = null;
                try {
                    // Throws JSONException when the key is absent. That and any mapping failure
                    // are caught and leave the result null.
                    Object saveBookingDetails = jsonObject.get("SaveDivyangBookingDetailsTemporary");
                    saveReturnBookingDetailsTemporary = JacksonUtil.getMapper().readValue(saveBookingDetails.toString(), new TypeReference<SaveReturnBookingDetailsTemporary>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the reply lacks the expected element or fails to map, so the
                // callback can receive null and must check for it.
                mCallback.onSuccess(saveReturnBookingDetailsTemporary);
            }
        });
    }

    /**
     * The ampersand is replaced first so the entities produced by later replacements are not
     * escaped again; "A&B<x>" becomes "A&amp;B&lt;x&gt;". A null value becomes the text "null".
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }
}
