package com.elrimex.mobileweb.utils.net;

import com.fasterxml.jackson.core.type.TypeReference;
import com.elrimex.mobileweb.models.AddBlockSeatsResponse;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.ConfirmAdvSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.ConfirmAdvSeatBookingResponse;
import com.elrimex.mobileweb.models.ConfirmRtnSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.Divyangresponse;
import com.elrimex.mobileweb.models.GetAllServicePickupPointsByServiceIDResponse;
import com.elrimex.mobileweb.models.GetReferenceNumberResponse;
import com.elrimex.mobileweb.models.GetTotalFareDetailsOfTicketResponse;
import com.elrimex.mobileweb.models.SaveBookingDetailsTemporary;
import com.elrimex.mobileweb.models.SaveReturnBookingDetailsTemporary;
import com.elrimex.mobileweb.utils.JacksonUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.XMLtoJSONResponseParser;
import java.util.Vector;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AdvanceBookingNetworkUtil extends SoapClientUtil {

    // Receives either the reference number or the error from GetReferenceNumber, never both.
    public interface GetReferenceNumberCallback {
        void onSuccess(GetReferenceNumberResponse referenceNumberResponse);

        void onError(Exception e);
    }

    // The request takes no arguments. A non-null primitive reply is wrapped as the reference
    // number using its toString text. A null reply goes to onError as "Null Response". The Vector
    // overload ignores list replies, so they never reach the callback.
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
                // Transport and SOAP errors go straight to the caller's callback.
                mCallback.onError(e);
            }
        });
    }

    public interface ConfirmAdvSeatBookingCallback {
        void onSuccess(ConfirmAdvSeatBookingResponse response);

        void onError(Exception e);
    }

    // Escapes user-entered text before it is placed inside the SOAP request body.
    private static String escapeXmlText(Object value) {
        String text = String.valueOf(value);
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void ConfirmAdvSeatBooking(Booking booking, final ConfirmAdvSeatBookingCallback mCallback) {
        BusService busService = booking.getBusService();

        String methodName = "ConfirmAdvSeatBooking";
        String requestArg0 = "";
        String requestArg1 = "";
        // Builds the arg0 XML fragment by hand. Only email, phone and passenger names go through
        // escapeXmlText; every other value is concatenated as-is. The lead-passenger fields use
        // passengers.get(0), so an empty passenger list throws here before any request is sent.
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

        // Each seatNumber is followed by the block id at the same index, when one exists. With 3
        // seats and 2 block ids the order is seat, id, seat, id, seat, so the last seat goes
        // without a block id. A null block response or null id array means no seatBlockIds at all.
        for (int i = 0; i < booking.getSelectedSeats().size(); i++) {
            requestArg0 += "        <seatNumber>" + booking.getSelectedSeats().get(i).getSeatNo() + "</seatNumber>\n";
            if(booking.getAddBlockSeatsResponse()!=null && booking.getAddBlockSeatsResponse().getSeatBlockIds()!=null && booking.getAddBlockSeatsResponse().getSeatBlockIds().length> i){
                requestArg0+="      <seatBlockIds>"+booking.getAddBlockSeatsResponse().getSeatBlockIds()[i]+"</seatBlockIds>\n";
            }
        }

        // Every passenger gets an addnl group, including the first one already sent in the lead
        // fields above. Every group is marked adult "A", whatever the search's child count.
        for (int i = 0; i < booking.getPassengers().size(); i++) {
            requestArg0 += "          <addnlAdultOrChild>A</addnlAdultOrChild>\n" +
                    "                <addnlAge>" + booking.getPassengers().get(i).getAge() + "</addnlAge>\n" +
                    "                <addnlGender>" + booking.getPassengers().get(i).getGender() + "</addnlGender>\n" +
                    "                <addnlPasngrName>" + escapeXmlText(booking.getPassengers().get(i).getPassengerName()) + "</addnlPasngrName>\n";
        }

        // The seat and passenger loops must append before this closing tag, or their elements end
        // up outside arg0.
        requestArg0 += "            </arg0>\n";

        // arg1 repeats the counter, user and franchisee values already sent inside arg0.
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
                // The raw XML reply is printed to standard output before parsing.
                System.out.println(xmlResponse);
                JSONObject response;
                ConfirmAdvSeatBookingResponse mResponse = null;
                try {
                    // Unwraps the response in steps: envelope to JSON, then the body, then the
                    // ConfirmAdvSeatBooking element, then maps it with Jackson. A failure at any
                    // step leaves mResponse null.
                    response = XMLtoJSONResponseParser.getJsonResponseFromXml(xmlResponse);
                    String responseStr = XMLtoJSONResponseParser.getResponseBody(response);
                    response = XMLtoJSONResponseParser.getRequiredResponse(responseStr, "ConfirmAdvSeatBooking");
                    response = response.getJSONObject("ConfirmAdvSeatBooking");
                    mResponse = JacksonUtil.getMapper().readValue(response.toString(), new TypeReference<ConfirmAdvSeatBookingResponse>() {
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Parse failures are printed and then reported through onSuccess(null), not
                // onError. onError only carries errors passed up from the request itself, so
                // callers of onSuccess must check for null.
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

    public interface GetOTPInfo {
        void onSuccess(String infoMsg);

        void onError(Exception e);
    }

    public interface ConfirmDivyangRtnSeatBookingAndroidCallback {
        void onSuccess(ConfirmRtnSeatBookingAndroidResponse response);

        void onError(Exception e);
    }

    public interface ConfirmRtnSeatBookingAndroidCallback {
        void onSuccess(ConfirmRtnSeatBookingAndroidResponse response);

        void onError(Exception e);
    }

    public interface ConfirmAdvDivyangSeatBookingAndroidCallback {
        void onSuccess(ConfirmAdvSeatBookingAndroidResponse response);

        void onError(Exception e);
    }

    public interface ConfirmAdvSeatBookingAndroidCallback {
        void onSuccess(ConfirmAdvSeatBookingAndroidResponse response);

        void onError(Exception e);
    }

    public interface InsertDivyangHelperInformationsCallback {
        void onSuccess(GetTotalFareDetailsOfTicketResponse response);

        void onError(Exception e);
    }

    public interface InsertDivyangInformationsCallback {
        void onSuccess(GetTotalFareDetailsOfTicketResponse response);

        void onError(Exception e);
    }

    public interface GetReturnReferenceNumberCallback {
        void onSuccess(SaveReturnBookingDetailsTemporary response);

        void onError(Exception e);
    }

    public interface GetDivyangReferenceNumberCallback {
        void onSuccess(SaveReturnBookingDetailsTemporary response);

        void onError(Exception e);
    }

    public interface GetOnwardReferenceNumberCallback {
        void onSuccess(SaveBookingDetailsTemporary response);

        void onError(Exception e);
    }

    public interface GetDivyangTotalFareDetailsOfTicketCallback {
        void onSuccess(GetTotalFareDetailsOfTicketResponse response);

        void onError(Exception e);
    }

    public interface GetTotalFareDetailsOfTicketCallback {
        void onSuccess(GetTotalFareDetailsOfTicketResponse response);

        void onError(Exception e);
    }

    public interface GetcaptureIPDetalsAPCallback {
        void onSuccess(Divyangresponse response);

        void onError(Exception e);
    }

    public interface GetcaptureIPDetalsBPCallback {
        void onSuccess(Divyangresponse response);

        void onError(Exception e);
    }

    public interface GetTDivyangStatusCallback {
        void onSuccess(Divyangresponse response);

        void onError(Exception e);
    }

    // This callback, unlike the others, has a separate onEmpty path, and onSuccess takes an extra
    // boolean flag.
    public interface GetAllServicePickupPointsByServiceIDCallback {
        void onEmpty(boolean empty);

        void onError(Exception e);

        void onSuccess(GetAllServicePickupPointsByServiceIDResponse response, boolean flag);
    }

    public interface AddBlockSeatsCallback {
        void onSuccess(AddBlockSeatsResponse response);

        void onError(Exception e);
    }
}
