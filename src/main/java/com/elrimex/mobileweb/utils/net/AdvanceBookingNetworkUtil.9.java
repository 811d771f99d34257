package com.elrimex.mobileweb.utils.net;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.ConfirmRtnSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.Passenger;
import com.elrimex.mobileweb.models.Seat;
import com.elrimex.mobileweb.utils.JacksonUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.XMLtoJSONResponseParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SOAP calls for advance bookings. Each request body is built by hand as XML text and passed to
 * fetchResponseString with the operation name.
 */
public class AdvanceBookingNetworkUtil extends SoapClientUtil {
    /**
     * Receives the result of ConfirmRtnSeatBookingAndroid. onSuccess can get null when the reply
     * arrives but cannot be parsed, so implementations must check for it.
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
        BusService onwardBus = onwardBooking.getBusService();
        BusService returnBus = returnBooking.getBusService();
        String seatIDsForReturn = "";
        Double gatewayAmount_double = 0.0;
        Double returnJourneyTotalFare_double = 0.0;
        Double onwardJourneyTotalFare_double = 0.0;
        // All three parses share one try, so the first failure leaves the later values at 0.0 as
        // well. For example, an unparsable return fare also sends the onward fare and gateway
        // amount as 0.0. Catching Exception also covers a null fare string or null fare details.
        try {
            returnJourneyTotalFare_double = Double.parseDouble(returnBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            onwardJourneyTotalFare_double = Double.parseDouble(onwardBooking.getTotalFareDetailsOfTicketResponse().getTotalFare());
            gatewayAmount_double = Double.parseDouble(gatewayAmount);
        } catch (Exception e) {
            Log.d("Exception", "ConfirmAdvSeatBookingAndroid-> Number exception" + e.getMessage());
        }

        // Joins the block IDs for as many seats as the block response has IDs. Once an index is
        // missing, every later one is too, so no stray comma appears. For example, 3 seats with
        // IDs [11, 12] give "11,12", and a null response or array gives "".
        String onward_seatBlockRefId = "";
        for (int i = 0; i < onwardBooking.getSelectedSeats().size(); i++) {
            if (onwardBooking.getAddBlockSeatsResponse() != null && onwardBooking.getAddBlockSeatsResponse().getSeatBlockIds() != null && onwardBooking.getAddBlockSeatsResponse().getSeatBlockIds().length > i) {
                if (i != 0)
                    onward_seatBlockRefId += ",";
                onward_seatBlockRefId += onwardBooking.getAddBlockSeatsResponse().getSeatBlockIds()[i];
            }

        }
        // Only the first passenger's age is sent. An empty passenger list throws here, before any
        // request is made.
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

        // onlinePaymentDetailsID, pnrMasterID, pnrNumber and rtcRefNo come from the temporary
        // return-booking save stored on the onward booking. The onward block leaves
        // returnPnrNumber empty and returnServiceID at 0.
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
        // seatNo and seatNoAndroid are built the same way and always hold the same text.
        String seatNo = "";
        String seatNoAndroid = "";
        for (int i = 0; i < onwardBooking.getSelectedSeats().size(); i++) {
            if (i != 0)
                seatNo += ",";
            // intValue drops any fractional part of the seat number. Seats 12 and 13 give "12,13".
            seatNo += onwardBooking.getSelectedSeats().get(i).getSeatNo().intValue();
        }
        arg0 += "        <seatNo>" + seatNo + "</seatNo>\n";

        for (int i = 0; i < onwardBooking.getSelectedSeats().size(); i++) {
            if (i != 0)
                seatNoAndroid += ",";
            seatNoAndroid += onwardBooking.getSelectedSeats().get(i).getSeatNo().intValue();
        }
        arg0 += "        <seatNoAndroid>" + seatNoAndroid + "</seatNoAndroid>\n";
        arg0 += "        <seatIDsAnd>" + onward_seatBlockRefId + "</seatIDsAnd>\n";
        // Only the first entry of a comma-separated service ID is sent, trimmed. For example,
        // "1234, 5678" becomes "1234".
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


        // Only the first return passenger's age is sent. An empty list throws before the request.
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
        // Same rule as the onward block IDs: IDs are joined only while the block response still
        // has one for the seat index.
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

        // arg0 must hold the onward booking and arg1 the return booking, matching the order of the
        // SOAP arguments.
        fetchResponseString("ConfirmRtnSeatBookingAndroid", arg0, arg1, new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String responseXmlString) {

                System.out.println(responseXmlString);

                Log.d("response", responseXmlString);
                ConfirmRtnSeatBookingAndroidResponse confirmRtnSeatBookingAndroidResponse = null;
                try {
                    // The reply XML is turned into JSON, and the body object is pulled out. The
                    // operation name appears twice because the required response is itself wrapped
                    // in a key of that name.
                    String responseJson = XMLtoJSONResponseParser.getJsonResponseFromXml(responseXmlString);
                    JSONObject confirmRtnSeatBookingAndroidResponseBody = XMLtoJSONResponseParser.getResponseBody(responseJson);
                    JSONObject confirmRtnSeatBookingAndroidJSON = XMLtoJSONResponseParser.getRequiredResponse(confirmRtnSeatBookingAndroidResponseBody, "ConfirmRtnSeatBookingAndroid").getJSONObject("ConfirmRtnSeatBookingAndroid");
                    confirmRtnSeatBookingAndroidResponse = JacksonUtil.getMapper().readValue(confirmRtnSeatBookingAndroidJSON.toString(), new TypeReference<ConfirmRtnSeatBookingAndroidResponse>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called for every reply that reaches this handler, whether or not parsing worked.
                mCallback.onSuccess(confirmRtnSeatBookingAndroidResponse);
            }

            @Override
            public void onError(Exception e) {
                // Only errors reported by fetchResponseString reach the caller's onError.
                mCallback.onError(e);
            }
        });
    }

    /**
     * Escapes &, <, >, ' and " so free-text values cannot break the XML body. A null value becomes
     * the text "null". Numeric and ID fields are concatenated without this escaping.
     */
    private static String xmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }


}
