package com.elrimex.mobileweb.utils.net;

import android.text.TextUtils;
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

/**
 * Builds SOAP request bodies as hand-assembled XML strings and sends them through the inherited
 * fetchResponseString.
 */
public class AdvanceBookingNetworkUtil extends SoapClientUtil {

    //region GetReturnReferenceNumber

    public interface GetReturnReferenceNumberCallback {
        /**
         * Called with null when a reply arrived but could not be unwrapped or mapped into the
         * model. Only failures reported by fetchResponseString go to onError.
         */
        void onSuccess(SaveReturnBookingDetailsTemporary advancedReservationData);

        /**
         * Receives the error passed to the transport callback, unchanged.
         */
        void onError(Exception e);
    }

    /**
     * Builds two request fragments, arg0 for the outbound booking and arg1 for the return booking,
     * and sends both in one SaveReturnBookingDetailsTemporary call. The XML is assembled on the
     * calling thread, so missing booking parts or a non-numeric age throw here, before any request
     * goes out. The result arrives asynchronously through mCallback.
     */
    public static void GetReturnReferenceNumber(Booking advancedReservationBooking,
                                                Booking returnReservationBooking,
                                                boolean isAdvancedBooking,
                                                String mGatewayLookupId,
                                                final GetReturnReferenceNumberCallback mCallback) {

        BusService advancedBusService = advancedReservationBooking.getBusService();
        BusService returnBusService = returnReservationBooking.getBusService();
        // Stays 0.0 when either leg's fare is null or not a number. In that case grandTotal is
        // sent as 0.0 in both blocks, while the per-leg totalFare tag is simply left out.
        Double grandTotalFare = 0.0d;

        try {
            // grand total covers both journeys
            grandTotalFare = Double.parseDouble(advancedReservationBooking.getTotalFareDetailsOfTicketResponse().getTotalFare())
                    + Double.parseDouble(returnReservationBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
        } catch (Exception e) {
            //fare from total fare details of ticket response is not valid
            //NullPointerException, NumberFormatException
        }

        String soapHeader = "SaveReturnBookingDetailsTemporary";
        String arg0 = "";

        // TextUtils.htmlEncode escapes characters such as &, < and quotes, so user-entered text
        // stays inside its element. String.valueOf turns a null email into the text "null" rather
        // than throwing.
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

        arg0 += "                <grandTotal>" + grandTotalFare + "</grandTotal>\n" +
                "                <idProofLookupId>166</idProofLookupId>\n" +
                "                <idProofRefernce>pan card</idProofRefernce>\n" +
                "                <journeyDate>" + advancedReservationBooking.getJourneyDate() + "</journeyDate>\n";

        String childOrAdultsAnd = "";
        String gendersAnd = "";
        String passengerAgeAnd = "";
        String passengerName = "";

        // The branches below pick the passenger getter by list position: index 0 uses the A
        // getters, index 1 the B getters, and so on up to index 5 with F. Only seat counts from 1
        // to 6 are handled. Any other count leaves all four strings empty. The passengers list
        // needs at least as many entries as selected seats, or get() throws
        // IndexOutOfBoundsException. Values are comma-joined with no trailing comma. For example,
        // ages 30 and 8 give passengerAgeAnd "30,8" and childOrAdultsAnd "A,C".
        if (advancedReservationBooking.getSelectedSeats().size() == 1) {
            passengerAgeAnd += "" + advancedReservationBooking.getPassengers().get(0).getAgeA();
            passengerName += "" + advancedReservationBooking.getPassengers().get(0).getPassengerNameA();
            gendersAnd += "" + advancedReservationBooking.getPassengers().get(0).getGenderA();
            // Ages under 12 are marked C and ages 12 and over are marked A. Integer.parseInt
            // throws NumberFormatException on a blank or non-numeric age, and that exception
            // leaves the method before anything is sent.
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

        // childOrAdultsAnd is not encoded because it can only contain A, C and commas. The joined
        // names are sent twice, under passengerName and under passengerNameAnd.
        arg0 += "                <childOrAdultsAnd>" + childOrAdultsAnd + "</childOrAdultsAnd>\n" +
                "                <gendersAnd>" + TextUtils.htmlEncode(gendersAnd) + "</gendersAnd>\n" +
                "                <passengerAgeAnd>" + TextUtils.htmlEncode(passengerAgeAnd) + "</passengerAgeAnd>\n" +
                "                <passengerName>" + TextUtils.htmlEncode(passengerName) + "</passengerName>\n" +
                "                <passengerNameAnd>" + TextUtils.htmlEncode(passengerName) + "</passengerNameAnd>\n";

        // split(",")[0] sends only the first ID when a pickup or drop point ID holds a
        // comma-separated list. For example, "123,456" becomes "123". A value with no comma passes
        // through unchanged.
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

        // Seat numbers are always listed for every selected seat. A block ID is only added when
        // the block response, its array, and an entry at this index all exist. With seats 12 and
        // 13 and block IDs ["B1"], seatNoAndroid is "12,13" and SeatBlockIds is "B1". With no
        // block response, every seat ID tag below is sent empty.
        for (int i = 0; i < advancedReservationBooking.getSelectedSeats().size(); i++) {
            if (i != 0) {
                seatNoAndroid += ",";
            }
            // intValue() writes the seat number as a whole number, so the tag never carries a
            // decimal part.
            seatNoAndroid += advancedReservationBooking.getSelectedSeats().get(i).getSeatNo().intValue();
            //check null
            if (advancedReservationBooking.getAddBlockSeatsResponse() != null) {
                if (advancedReservationBooking.getAddBlockSeatsResponse().getSeatBlockIds() != null) {
                    // Because the comma check uses i, not the current length of SeatBlockIds, a
                    // shorter ID array still yields a plain comma-joined list of the IDs that
                    // exist.
                    if (advancedReservationBooking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                        if (i != 0) {
                            SeatBlockIds += ",";
                        }
                        SeatBlockIds += advancedReservationBooking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
                    }
                }
            }
        }

        // The same block ID list goes out under five tag names. Changing the join format here
        // changes all of them together.
        arg0 += "        <seatNoAndroid>" + seatNoAndroid + "</seatNoAndroid>\n";
        arg0 += "        <seatIDsAnd>" + SeatBlockIds + "</seatIDsAnd>\n";
        arg0 += "        <seatIDs>" + SeatBlockIds + "</seatIDs>\n";
        arg0 += "        <seatBlockIds>" + SeatBlockIds + "</seatBlockIds>\n";
        arg0 += "        <seatBlockIdsAnd>" + SeatBlockIds + "</seatBlockIdsAnd>\n";
        arg0 += "        <seatID>" + SeatBlockIds + "</seatID>\n";

        // Only the first comma-separated service ID is sent, with spaces trimmed. For example, "
        // 1234 , 5678" becomes "1234".
        arg0 += "                <serviceID>" + advancedBusService.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                <startPlaceCode>" + advancedReservationBooking.getStartPlace().getPlaceCode() + "</startPlaceCode>\n" +
                "                <startPlaceID>" + advancedReservationBooking.getStartPlace().getPlaceCode() + "</startPlaceID>\n";
        // Only this leg's fare goes here. If it is missing or unparseable, the whole totalFare
        // element is left out of the fragment rather than written as 0.
        try {
            double totalFare = Double.parseDouble(advancedReservationBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            arg0 += "                <totalFare>" + totalFare + "</totalFare>\n";
        } catch (Exception e) {
            Log.d("totalFare", "totalFare->Exception" + e.toString());
        }
        // The adult count is taken from the search parameters (adults plus adult females). It is
        // not derived from the age-based A/C list built above.
        arg0 += "                <totalNumberOfAdults>" + (advancedReservationBooking.getSearchParams().getAdultCount() + advancedReservationBooking.getSearchParams().getAdultFemaleCount()) + "</totalNumberOfAdults>\n" +
                "                <totalNumberOfSeats>" + advancedReservationBooking.getSelectedSeats().size() + "</totalNumberOfSeats>\n" +
                "                <totalSeats>" + advancedReservationBooking.getSelectedSeats().size() + "</totalSeats>\n" +
                "                <userName>GSANDROID</userName>\n" +
                "                <WSRefNo>0</WSRefNo>\n" +
                "            </arg0>\n";


        String arg1 = "";
        String classID = returnBusService.getClassID();
        String emailId = returnReservationBooking.getPassengerInfo().getEmail();
        String endPlaceID = returnReservationBooking.getEndPlace().getPlaceCode();

        // This is the same combined sum as in arg0, so both blocks carry an identical grandTotal
        // text.
        String grandTotal = grandTotalFare.toString();
        String idProofLookupId = "166";
        String idProofRefernce = "pan card";
        String journeyDate = returnReservationBooking.getJourneyDate();

        // Mirrors the arg0 layout for the return journey with the same fixed field values. The
        // return block has no startPlaceCode element, only startPlaceID.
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

        // These strings still hold the outbound values. Without this reset, the return passengers
        // would be appended after them and both legs' passengers would be sent in arg1.
        childOrAdultsAnd = "";
        gendersAnd = "";
        passengerAgeAnd = "";
        passengerName = "";

        // Same per-position getter rule and 1-to-6 seat limit as the outbound block, applied to
        // the return booking's own seats and passengers. The two legs may have different seat
        // counts.
        if (returnReservationBooking.getSelectedSeats().size() == 1) {
            passengerAgeAnd += "" + returnReservationBooking.getPassengers().get(0).getAgeA();
            passengerName += "" + returnReservationBooking.getPassengers().get(0).getPassengerNameA();
            gendersAnd += "" + returnReservationBooking.getPassengers().get(0).getGenderA();
            // Same under-12 rule as the outbound block. A non-numeric return age also throws
            // before anything is sent.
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

        arg1 += "                <phoneNumber>" + TextUtils.htmlEncode(String.valueOf(returnReservationBooking.getPassengerInfo().getPhone())) + "</phoneNumber>\n" +
                "                <pickupPointDropOffId>" + returnReservationBooking.getDropPointDetails().getPickupPointID().split(",")[0] + "</pickupPointDropOffId>\n" +
                "                <pickupPointDropOffTime>" + returnReservationBooking.getDropPointDetails().getPickupTime() + "</pickupPointDropOffTime>\n" +
                "                <pickupPointPlaceId>" + returnReservationBooking.getPickupPointDetails().getPickupPointID().split(",")[0] + "</pickupPointPlaceId>\n" +
                "                <pickupPointTime>" + returnReservationBooking.getPickupPointDetails().getPickupTime() + "</pickupPointTime>\n" +
                "                <pinCode>560202</pinCode>\n" +
                "                <refundPrcntOrLumpsum>0</refundPrcntOrLumpsum>\n" +
                "                <refundPrcntOrLumpsumValue>0</refundPrcntOrLumpsumValue>\n" +
                "                <returnServiceID>" + returnBusService.getServiceID().split(",")[0].trim() + "</returnServiceID>\n";

        // Reset so the return seat and block ID lists do not carry over the outbound ones.
        seatNoAndroid = "";
        SeatBlockIds = "";

        // Same rule as the outbound loop: block IDs are added only for indices that the return
        // booking's block response actually has.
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

        arg1 += "                <serviceID>" + returnBusService.getServiceID().split(",")[0].trim() + "</serviceID>\n" +
                "                <startPlaceID>" + returnReservationBooking.getStartPlace().getPlaceCode() + "</startPlaceID>\n";
        // Only the return leg's fare goes here. As in arg0, a missing or unparseable fare drops
        // the element.
        try {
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

        // Both fragments go in one call. Nothing is retried here, and either outcome is handed
        // straight to mCallback.
        fetchResponseString(soapHeader, arg0, arg1, new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String response) {
                System.out.println(response);

                // Unwraps the reply in three steps: XML to JSON, then the SOAP body, then the
                // SaveReturnBookingDetailsTemporary element.
                JSONObject jsonResponse = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                jsonResponse = XMLtoJSONResponseParser.getResponseBody(jsonResponse);
                jsonResponse = XMLtoJSONResponseParser.getRequiredResponse(jsonResponse, "SaveReturnBookingDetailsTemporary");

                SaveReturnBookingDetailsTemporary result = null;
                // Any failure in the lookup or the mapping, including a null object from the
                // unwrapping above, lands in the catches below and leaves result as null.
                try {
                    Object resultObject = jsonResponse.get("SaveReturnBookingDetailsTemporary");
                    // The element is serialized back to text and read by the shared Jackson mapper
                    // into the model. The anonymous TypeReference carries the target type to
                    // Jackson.
                    result = JacksonUtil.getMapper().readValue(resultObject.toString(), new TypeReference<SaveReturnBookingDetailsTemporary>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }

                // This runs for every reply that reached the client, even when nothing could be
                // mapped. In that case result is still null, so callers must check for null here.
                // Only transport failures reach onError.
                mCallback.onSuccess(result);
            }

            @Override
            public void onError(Exception error) {
                mCallback.onError(error);
            }
        });
    }

}
