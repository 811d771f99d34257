package com.elrimex.mobileweb.utils.net;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.ConfirmAdvSeatBookingAndroidResponse;
import com.elrimex.mobileweb.utils.JacksonUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.XMLtoJSONResponseParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds SOAP request bodies that confirm an advance seat booking with the payment gateway's
 * result. It sends them through the inherited fetchResponseString and maps replies to
 * ConfirmAdvSeatBookingAndroidResponse.
 */
public class AdvanceBookingNetworkUtil extends SoapClientUtil {

    /**
     * Receives the mapped response, which can be null when parsing fails.
     */
    public interface ConfirmAdvSeatBookingAndroidCallback {
        void onSuccess(ConfirmAdvSeatBookingAndroidResponse response);

        void onError(Exception e);
    }

    /**
     * Same shape and response type as the other callback; used by
     * ConfirmAdvDivyangSeatBookingAndroid.
     */
    public interface ConfirmAdvDivyangSeatBookingAndroidCallback {
        void onSuccess(ConfirmAdvSeatBookingAndroidResponse response);

        void onError(Exception e);
    }

    /**
     * Null stays null, and string concatenation then writes the text "null" inside the tag. Other
     * values are encoded so that &, <, >, quotes and apostrophes become entities and cannot end a
     * tag early.
     */
    private static String escapeXml(Object value) {
        return value == null ? null : TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Sends ConfirmAdvSeatBookingAndroid with the fares from the booking's total-fare response and
     * the gateway fields. mihpayid is parsed as the gateway amount. Gateway strings and the
     * passenger's email and phone are escaped; other values are written as they are.
     */
    public static void ConfirmAdvSeatBookingAndroid(Booking booking, String authStatus, String bankId, String bankMerchantId, String bankRefNo, String bookingTransactionId, String mihpayid, String msg, String paymentsource, String transactiontime, String unmappedstatus, final ConfirmAdvSeatBookingAndroidCallback mCallback) {

        BusService busService = booking.getBusService();

        // The gateway amount is only parsed once the total fare has parsed
        Double totalSeats = 0.0;
        Double totalFare_payableamt = 0.0;
        // A failure here is only logged, and the request is still sent with 0.0 for any amount
        // that did not parse. Parsed values are written through Double.toString, so "150" goes out
        // as "150.0". totalSeats holds the parsed total fare and is written into totalFare.
        try {
            totalSeats = Double.parseDouble(booking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            totalFare_payableamt = Double.parseDouble(mihpayid);
        } catch (Exception e) {
            Log.d("Exception", "ConfirmAdvSeatBookingAndroid-> Number exception" + e.getMessage());
        }

        // Requires at least one passenger. Only the first passenger's age is sent, and an empty
        // list throws before any request is made.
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

        // The seat tags are appended after this block and before serviceFee, so element order
        // follows the order of these concatenations.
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

        // With no selected seats, both lists stay empty and every seat tag is sent empty.
        for (int i = 0; i < booking.getSelectedSeats().size(); i++) {
            if (i != 0) {
                arr += ",";
            }
            // A null seat number throws here. intValue() writes the number as a plain int.
            arr += booking.getSelectedSeats().get(i).getSeatNo().intValue();

            // Block ids are paired with seats by index. Once the array runs out, later seats add
            // nothing, so no stray commas appear. Seats 12, 13, 14 with block ids 501, 502 give
            // "12,13,14" and "501,502". With no block response or no id array, the id tags are
            // sent empty.
            if (booking.getAddBlockSeatsResponse() != null && booking.getAddBlockSeatsResponse().getSeatBlockIds() != null && booking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                if (i != 0) {
                    blockedArr += ",";
                }
                blockedArr += booking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
            }
        }

        // The same seat list and the same block-id list are each written under several tag names.
        // All six tags are emitted on every call.
        seat_data = seat_data + "        <seatNo>" + arr + "</seatNo>\n";
        seat_data = seat_data + "        <seatNoAndroid>" + arr + "</seatNoAndroid>\n";
        seat_data = seat_data + "        <seatIDsAnd>" + blockedArr + "</seatIDsAnd>\n";
        seat_data = seat_data + "        <seatIDs>" + blockedArr + "</seatIDs>\n";
        seat_data = seat_data + "        <seatBlockIds>" + blockedArr + "</seatBlockIds>\n";
        seat_data = seat_data + "        <seatBlockIdsAnd>" + blockedArr + "</seatBlockIdsAnd>\n";

        // Only the first entry of a comma-separated service ID is sent, trimmed, so "1234, 5678"
        // becomes "1234". A null service ID throws before the request.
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

        // Everything above runs on the caller's thread. An exception while building the body
        // reaches the caller directly, and neither callback runs.
        fetchResponseString("ConfirmAdvSeatBookingAndroid", seat_data, "", new BaseDefaultHttpCallback() {

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String xml) {
                System.out.println(xml);
                ConfirmAdvSeatBookingAndroidResponse value = null;
                try {
                    JSONObject json = XMLtoJSONResponseParser.getJsonResponseFromXml(xml);

                    String requiredResponse = XMLtoJSONResponseParser.getResponseBody(json);
                    // The operation name looked up here must match the one passed to
                    // fetchResponseString. Otherwise the lookup fails and onSuccess receives null.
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
                // value stays null if the XML-to-JSON step fails, the ConfirmAdvSeatBookingAndroid
                // element is missing, or Jackson mapping fails. onSuccess is still called, so
                // callers must check for null. onError is reached only through the request
                // callback's own onError.
                mCallback.onSuccess(value);
            }
        });

    }

    /**
     * Builds the same body as ConfirmAdvSeatBookingAndroid with three differences. Age comes from
     * getAgeA, concessionTypeId is fixed at 218 rather than taken from the fare response, and the
     * operation is ConfirmDivSeatBookingAndroid.
     */
    public static void ConfirmAdvDivyangSeatBookingAndroid(Booking booking, String authStatus, String bankId, String bankMerchantId, String bankRefNo, String bookingTransactionId, String mihpayid, String msg, String paymentsource, String transactiontime, String unmappedstatus, final ConfirmAdvDivyangSeatBookingAndroidCallback mCallback) {

        BusService busService = booking.getBusService();

        // The gateway amount is only parsed once the total fare has parsed
        Double totalSeats = 0.0;
        Double totalFare_payableamt = 0.0;
        try {
            // As in ConfirmAdvSeatBookingAndroid, failures are only logged, unparsed amounts stay
            // 0.0 and the request still goes out.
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

        for (int i = 0; i < booking.getSelectedSeats().size(); i++) {
            if (i != 0) {
                arr += ",";
            }
            arr += booking.getSelectedSeats().get(i).getSeatNo().intValue();

            // Same index pairing as in ConfirmAdvSeatBookingAndroid: a shorter block-id array
            // yields fewer ids without extra commas.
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

        // Only the first comma-separated service ID is sent, trimmed.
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

        // This operation name differs from the method name. The response lookup below uses the
        // same string, and the two must stay equal.
        fetchResponseString("ConfirmDivSeatBookingAndroid", seat_data, "", new BaseDefaultHttpCallback() {

            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String xml) {
                System.out.println(xml);
                ConfirmAdvSeatBookingAndroidResponse value = null;
                try {
                    JSONObject json = XMLtoJSONResponseParser.getJsonResponseFromXml(xml);

                    String requiredResponse = XMLtoJSONResponseParser.getResponseBody(json);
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
                // As in ConfirmAdvSeatBookingAndroid, any parsing failure still ends in onSuccess
                // with null.
                mCallback.onSuccess(value);
            }
        });

    }
}
