package com.elrimex.mobileweb.utils.net;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.SaveBookingDetailsTemporary;
import com.elrimex.mobileweb.utils.JacksonUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.XMLtoJSONResponseParser;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvanceBookingNetworkUtil extends SoapClientUtil {

    /**
     * Receives the result of the temporary package save. onSuccess can get a null model when the
     * reply could not be read; onError gets transport failures.
     */
    public interface GetOnwardReferenceNumberCallback {
        public abstract void onSuccess(SaveBookingDetailsTemporary saveBookingDetailsTemporaryResponse);
        public abstract void onError(Exception exception);
    }

    /**
     * Builds the SOAP request that saves a package booking as temporary details, sends it,
     * and hands the parsed reply to the callback.
     */
    public static void GetOnwardPackageReferenceNumber(Booking booking, boolean startPlace, String gatewayLookupID, String hotelID,
                                                       final GetOnwardReferenceNumberCallback mCallback) {
        // booking must carry a bus service, end and start places, passenger info, search
        // parameters, selected seats and both pickup and drop point details, since each is read
        // without a null check.
        BusService busService = booking.getBusService();
        if (startPlace) {
            booking.getEndPlace();
        } else {
            booking.getStartPlace();
        }

        // The concession type stays "1" unless the Divyang selection matches. With a helper, only
        // the helper IDs "219" and "158" change it; any other ID keeps "1". getDivyangBooking()
        // and, for the helper case, getDivyangWithHelperIds() must not be null, or
        // equalsIgnoreCase throws.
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
        arg0 += "                <idProofLookupId>166</idProofLookupId>\n" +
                "                <HOTEL_ID>"+ hotelID +"</HOTEL_ID>\n" +
                "                <idProofRefernce>pan card</idProofRefernce>\n" +
                "                <journeyDate>" + booking.getJourneyDate() + "</journeyDate>\n";
        String childOrAdultsAND = "";
        String gendersAND = "";
        String passengerAgeAND = "";
        String passengerNameAND = "";
        // Only one to six selected seats fill the passenger lists; any other count leaves all four
        // strings empty. Passenger n is read through the getter whose letter matches its position
        // (A for index 0 up to F for index 5), so getPassengers() needs at least as many entries
        // as there are selected seats. A non-numeric age makes Integer.parseInt throw before any
        // request is sent.
        if(booking.getSelectedSeats().size() == 1) {
            passengerAgeAND += booking.getPassengers().get(0).getAgeA();
            passengerNameAND += booking.getPassengers().get(0).getPassengerNameA();
            gendersAND += booking.getPassengers().get(0).getGenderA();
            // Ages below 12 are tagged C and all others A, in seat order with commas between; ages
            // 8 and 30 give "C,A".
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA()) < 12) {
                childOrAdultsAND += "C";
            } else {
                childOrAdultsAND += "A";
            }
        }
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
        // The C/A list holds only letters and commas, so it is not escaped. The same name list
        // fills both passengerName and passengerNameAnd.
        arg0 += "                <childOrAdultsAnd>"+ childOrAdultsAND +"</childOrAdultsAnd>\n" +
                "                <gendersAnd>"+ escapeXml(gendersAND) +"</gendersAnd>\n" +
                "                <passengerAgeAnd>"+ escapeXml(passengerAgeAND) +"</passengerAgeAnd>\n" +
                "                <passengerName>" + escapeXml(passengerNameAND) + "</passengerName>\n" +
                "                <passengerNameAnd>"+ escapeXml(passengerNameAND) +"</passengerNameAnd>\n";
        arg0 += "                <phoneNumber>"+ escapeXml(booking.getPassengerInfo().getPhone()) +"</phoneNumber>\n" +
                "                <pickupPointDropOffId>"+ booking.getDropPointDetails().getPickupPointID().split(",")[0] +"</pickupPointDropOffId>\n" +
                "                <pickupPointDropOffTime>"+ booking.getDropPointDetails().getPickupTime() +"</pickupPointDropOffTime>\n" +
                "                <pickupPointPlaceId>"+ booking.getPickupPointDetails().getPickupPointID().split(",")[0] +"</pickupPointPlaceId>\n" +
                "                <pickupPointTime>"+ booking.getPickupPointDetails().getPickupTime() +"</pickupPointTime>\n" +
                "                <pinCode>560202</pinCode>\n" +
                "                <refundPrcntOrLumpsum>0</refundPrcntOrLumpsum>\n" +
                "                <refundPrcntOrLumpsumValue>0</refundPrcntOrLumpsumValue>\n" +
                "                <returnServiceID>0</returnServiceID>\n";
        String seatNumber = "" , seatBlockIds = "";
        // Seat numbers are always joined with commas. Block IDs are added only while the block-ID
        // array is longer than the index, so three seats with two IDs give "5,6,7" and "101,102".
        // With no block response the ID list stays empty.
        for (int i = 0; i < booking.getSelectedSeats().size(); i++) {
            if (i != 0) { seatNumber += ","; }
            // intValue() writes each seat number as a whole number, so 12.0 becomes "12".
            seatNumber += booking.getSelectedSeats().get(i).getSeatNo().intValue();
            if(booking.getAddBlockSeatsResponse() != null && booking.getAddBlockSeatsResponse().getSeatBlockIds() != null
                    && booking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                if (i != 0) {
                    seatBlockIds += ",";
                }
                seatBlockIds += booking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
            }
        }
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
            // The parsed Double is written back with Double.toString, so "450" is sent as "450.0".
            Double totalFarePrice = Double.parseDouble(booking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            arg0 += "                <totalFare>" + totalFarePrice +"</totalFare>\n";
        } catch (Exception e) {
        }

        // These totals come from the search parameters, not from the C and A tags built from
        // passenger ages. Adults counts both the adult and the adult-female search counts.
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

        // The request goes out under the SavePackageBookingDetailsTemporary operation, and the
        // reply is read back from the element with that same name.
        fetchResponseString("SavePackageBookingDetailsTemporary", arg0, "", new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                System.out.println(responseString);
                JSONObject xmlJson = XMLtoJSONResponseParser.getJsonResponseFromXml(responseString);
                JSONObject data = XMLtoJSONResponseParser.getResponseBody(xmlJson);
                JSONObject responseObject = XMLtoJSONResponseParser.getRequiredResponse(data, "SavePackageBookingDetailsTemporary");
                SaveBookingDetailsTemporary responseModel = null;
                try {
                    // Any failure while reading the reply, including a missing
                    // SavePackageBookingDetailsTemporary element, is only printed, and onSuccess
                    // still runs with a null model, so callers must handle null as well as
                    // onError.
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
                // Errors from the SOAP call are passed on unchanged.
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
        // String.valueOf accepts any object, so the age, gender and name lists and the passenger
        // fields all go through the same path.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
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

}
