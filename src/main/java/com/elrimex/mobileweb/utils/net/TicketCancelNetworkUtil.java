/*
 * Builds SOAP request bodies for ticket cancellation, PNR passenger lookup, a password request and
 * an OTP request. It sends them through the inherited fetchResponseString or
 * fetchRetrivetxnResponseString and turns each XML reply into model objects for a caller-supplied
 * callback. Every reply takes the same path: XMLtoJSONResponseParser converts it to JSON, cuts it
 * down to the body and then to the element named after the operation, and the shared Jackson
 * mapper reads that element. The BookingCancellation argument carries state between steps. The
 * detail calls read its search parameters, while the transaction and confirm calls read earlier
 * responses and the selected passengers from it, so those fields must be filled in before the
 * later calls. Every public method is void, so results arrive only through the callbacks.
 */
package com.elrimex.mobileweb.utils.net;

import com.fasterxml.jackson.core.type.TypeReference;
import com.elrimex.mobileweb.models.Fault;
import com.elrimex.mobileweb.models.ticket_cancellation.BookingCancellation;
import com.elrimex.mobileweb.models.ticket_cancellation.ConfirmFullCancellationResponse;
import com.elrimex.mobileweb.models.ticket_cancellation.ConfirmPartialCancellationResponse;
import com.elrimex.mobileweb.models.ticket_cancellation.GetAllPassengerDetailsByPnrNoResponse;
import com.elrimex.mobileweb.models.ticket_cancellation.GetFullCancellationDetailsResponse;
import com.elrimex.mobileweb.models.ticket_cancellation.GetFullCancellationTransactionDetailsResponse;
import com.elrimex.mobileweb.models.ticket_cancellation.GetPartialCancellationDetailsResponse;
import com.elrimex.mobileweb.models.ticket_cancellation.GetPartialCancellationTransactionDetailsResponse;
import com.elrimex.mobileweb.utils.JacksonUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.XMLtoJSONResponseParser;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares no fields, and every member is static, so calls share no state here beyond what
 * SoapClientUtil keeps; BaseDefaultHttpCallback and both fetch methods come from that superclass.
 */
public class TicketCancelNetworkUtil extends SoapClientUtil{

    // Escapes user-entered values before they are placed into the SOAP request body
    private static String escapeXml(Object value) {
        // String.valueOf accepts any object, so numbers work, and a null value is written as the
        // four letters null rather than throwing.
        String text = String.valueOf(value);
        // The ampersand must be replaced first, because doing it later would turn the entities
        // just inserted into &amp;amp;; for example a<b&c becomes a&lt;b&amp;c.
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * The two onSuccess overloads separate a normal passenger list from a SOAP fault list; onError
     * carries transport and parsing failures.
     */
    public interface GetAllPassengerDetailsByPnrNoCallback {
        void onSuccess(GetAllPassengerDetailsByPnrNoResponse[] getAllPassengerDetailsByPnrNoResponse);

        void onSuccess(Fault[] fault);

        void onError(Exception e);
    }

    /**
     * Looks up every passenger on the PNR in cancellationSearchParams and passes either the
     * passenger array or the fault array to the callback.
     */
    public static void GetAllPassengerDetailsByPnrNo(BookingCancellation bookingData,final GetAllPassengerDetailsByPnrNoCallback mCallback) {

        // Only the PNR comes from the caller and it is escaped; the other elements are constants,
        // and franchiseeUser is false here while the full cancellation detail request sends true.
        String message = "<arg0> \n" +
                "<counterCode>MBSTC</counterCode> \n" +
                "<franchiseeUser>false</franchiseeUser> \n" +
                "<pnrNumber>"+escapeXml(bookingData.cancellationSearchParams.pnr)+"</pnrNumber> \n" +
                "<userName>GSANDROID</userName> \n" +
                "</arg0> ";

        // The operation name passed here must match the element name extracted from the reply
        // further down, or the lookup of the result fails.
        fetchResponseString("GetAllPassengerDetailsByPnrNo", message, "", new BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                System.out.println(response);
                try {
                    // Faults are spotted by a plain substring test on the raw XML, so any reply
                    // containing a faultstring element takes this branch before any parsing is
                    // done.
                    if (response.contains("<faultstring>")) {
                        JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                        jsonObject = XMLtoJSONResponseParser.getResponseBody(jsonObject);

                        jsonObject = XMLtoJSONResponseParser.getRequiredResponse(jsonObject, "Fault");
                        Object output = jsonObject.get("Fault");
                        String outputStr = "";
                        // The Fault element may arrive as one object or as an array, and both are
                        // turned back into text; if it is neither, outputStr stays empty, the
                        // mapper rejects the empty input, and the catch blocks report it through
                        // onError.
                        if (output instanceof JSONObject) {
                            outputStr = ((JSONObject) output).toString();
                        } else if (output instanceof JSONArray) {
                            outputStr = ((JSONArray) output).toString();
                        }

                        Fault[] faults = JacksonUtil.getMapper().readValue(outputStr, new TypeReference<Fault[]>() {});

                        // A server fault is delivered through the Fault[] overload of onSuccess,
                        // not through onError, so callers must handle it there.
                        mCallback.onSuccess(faults);

                    } else {

                        JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                        jsonObject = XMLtoJSONResponseParser.getResponseBody(jsonObject);

                        jsonObject = XMLtoJSONResponseParser.getRequiredResponse(jsonObject, "GetAllPassengerDetailsByPnrNo");
                        // Reads the element with get rather than getJSONObject because its shape
                        // varies, for example one object for a single passenger and possibly an
                        // array for several.
                        Object output = jsonObject.get("GetAllPassengerDetailsByPnrNo");

                        String outputStr = "";
                        if (output instanceof JSONObject) {
                            outputStr = ((JSONObject) output).toString();
                        } else if (output instanceof JSONArray) {
                            outputStr = ((JSONArray) output).toString();
                        }

                        // The text is always read as an array type, whichever shape the element
                        // had.
                        GetAllPassengerDetailsByPnrNoResponse[] bookingBean = JacksonUtil.getMapper()
                                .readValue(outputStr, new TypeReference<GetAllPassengerDetailsByPnrNoResponse[]>() {
                                });

                        mCallback.onSuccess(bookingBean);
                    }
                } catch (JSONException e) {
                    mCallback.onError(e);
                } catch (IOException e) {
                    mCallback.onError(e);
                } catch (Exception e) {
                    mCallback.onError(e);
                }
            }
        });
    }

    /**
     * Unlike the passenger lookup, a normal reply here is a single details object rather than an
     * array.
     */
    public interface GetFullCancellationDetailsCallback {
        void onSuccess(GetFullCancellationDetailsResponse getFullCancellationDetailsResponse);

        void onSuccess(Fault[] fault);

        void onError(Exception e);
    }

    /**
     * Fetches cancellation details for the whole booking, identified by the PNR together with the
     * guest password, email and phone number from cancellationSearchParams, all escaped. Its
     * response type is the one that GetFullCancellationTransactionDetails and
     * ConfirmFullCancellation later read from bookingData.
     */
    public static void GetFullCancellationDetails(BookingCancellation bookingData,final GetFullCancellationDetailsCallback mCallback) {
        String message = "<arg0> \n" +
                "                <cancellationType>F</cancellationType> \n" +
                "                <counterCode>MBSTC</counterCode> \n" +
                "                <createdBy>MBSTC</createdBy> \n" +
                "                <franchiseeUser>true</franchiseeUser> \n" +
                "                <pnrNumber>"+escapeXml(bookingData.cancellationSearchParams.pnr)+"</pnrNumber> \n" +
                "                <userName>GSANDROID</userName> \n" +
                "                <guestUserPassword>"+escapeXml(bookingData.cancellationSearchParams.txtPassword)+"</guestUserPassword> \n" +
                "                <emailId>"+escapeXml(bookingData.cancellationSearchParams.email)+"</emailId> \n" +
                "                <phoneNumber>"+escapeXml(bookingData.cancellationSearchParams.mobile)+"</phoneNumber> \n" +
                "            </arg0>";

        // The request goes to GetFullCancellationDetailsNew, and the same name is the element
        // taken from the reply.
        fetchResponseString("GetFullCancellationDetailsNew", message, "", new BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                System.out.println(response);
                try {

                    // Uses the same substring test for faults as the passenger lookup, so fault
                    // replies reach the Fault[] overload.
                    if (response.contains("<faultstring>")) {
                        JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                        jsonObject = XMLtoJSONResponseParser.getResponseBody(jsonObject);

                        jsonObject = XMLtoJSONResponseParser.getRequiredResponse(jsonObject, "Fault");
                        Object output = jsonObject.get("Fault");
                        String outputStr = "";
                        if (output instanceof JSONObject) {
                            outputStr = ((JSONObject) output).toString();
                        } else if (output instanceof JSONArray) {
                            outputStr = ((JSONArray) output).toString();
                        }

                        Fault[] faults = JacksonUtil.getMapper().readValue(outputStr, new TypeReference<Fault[]>() {
                        });

                        mCallback.onSuccess(faults);

                    } else {
                        JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                        jsonObject = XMLtoJSONResponseParser.getResponseBody(jsonObject);

                        jsonObject = XMLtoJSONResponseParser.getRequiredResponse(jsonObject, "GetFullCancellationDetailsNew");
                        // getJSONObject demands a single object; a missing element or an array
                        // throws JSONException, which the handlers below pass to onError.
                        jsonObject = jsonObject.getJSONObject("GetFullCancellationDetailsNew");

                        GetFullCancellationDetailsResponse getFullCancellationDetailsResponse = JacksonUtil.getMapper()
                                .readValue(jsonObject.toString(), new TypeReference<GetFullCancellationDetailsResponse>() {
                                });

                        mCallback.onSuccess(getFullCancellationDetailsResponse);
                    }
                } catch (JSONException e) {
                    mCallback.onError(e);
                } catch (IOException e) {
                    mCallback.onError(e);
                } catch (Exception e) {
                    mCallback.onError(e);
                }
            }
        });
    }

    /**
     * Has no Fault overload, so the only success signal is the response object itself, which can
     * be null.
     */
    public interface GetFullCancellationTransactionDetailsCallback {
        void onSuccess(GetFullCancellationTransactionDetailsResponse getFullCancellationTransactionDetailsResponse);

        void onError(Exception e);
    }

    /**
     * Requires bookingData.getFullCancellationDetailsResponse to be set already, since every
     * variable element is read from it; if it is null, the call throws NullPointerException while
     * building the message, before any request is sent.
     */
    public static void GetFullCancellationTransactionDetails(BookingCancellation bookingData, final GetFullCancellationTransactionDetailsCallback mCallback) {
        // Values are concatenated directly, so a null getter result appears as the text null;
        // cancellationType and fullCancellationType are fixed constants.
        String message = " <arg0> \n" +
                "                <cancellationType>F</cancellationType> \n" +
                "                <concessionTypeId>"+bookingData.getFullCancellationDetailsResponse.getConcessionTypeId()+"</concessionTypeId> \n" +
                "                <counterCode>MBSTC</counterCode> \n" +
                "                <createdBy>2800</createdBy> \n" +
                "                <endPlaceID>"+bookingData.getFullCancellationDetailsResponse.getEndPlaceID()+"</endPlaceID> \n" +
                "                <franchiseeUser>true</franchiseeUser> \n" +
                "                <fullCancellationType>NFC</fullCancellationType> \n" +
                "                <journeyDate>"+bookingData.getFullCancellationDetailsResponse.getJourneyDate()+"</journeyDate> \n" +
                "                <pnrMasterID>"+bookingData.getFullCancellationDetailsResponse.getPnrMasterID()+"</pnrMasterID> \n" +
                "                <pnrNumber>"+bookingData.getFullCancellationDetailsResponse.getPnrNumber()+"</pnrNumber> \n" +
                "                <serviceID>"+bookingData.getFullCancellationDetailsResponse.getServiceID()+"</serviceID> \n" +
                "                <startPlaceID>"+bookingData.getFullCancellationDetailsResponse.getStartPlaceID()+"</startPlaceID> \n" +
                "                <userName>GSANDROID</userName> \n" +
                "                <WSRefNo>"+bookingData.getFullCancellationDetailsResponse.getWSRefNo()+"</WSRefNo> \n" +
                "            </arg0>";


        // The reply element is looked up under the same GetFullCancellationTransactionDetails
        // name.
        fetchResponseString("GetFullCancellationTransactionDetails", message, "", new BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                System.out.println(response);
                // Starts as null so that the callback can still run after a parsing failure.
                GetFullCancellationTransactionDetailsResponse getFullCancellationTransactionDetailsResponse = null;
                try {
                    // There is no faultstring check here, so a fault reply goes down the same path
                    // and fails when the operation element is not found.
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                    jsonObject = XMLtoJSONResponseParser.getResponseBody(jsonObject);

                    jsonObject = XMLtoJSONResponseParser.getRequiredResponse(jsonObject, "GetFullCancellationTransactionDetails");
                    jsonObject = jsonObject.getJSONObject("GetFullCancellationTransactionDetails");

                    getFullCancellationTransactionDetailsResponse = JacksonUtil.getMapper()
                            .readValue(jsonObject.toString(), new TypeReference<GetFullCancellationTransactionDetailsResponse>() {
                            });


                } catch (JSONException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Runs after the try in every case, so the callback receives null whenever parsing
                // failed and callers must check for it.
                mCallback.onSuccess(getFullCancellationTransactionDetailsResponse);
            }
        });
    }

    /**
     * The parameter name differs from its type, but the value passed is the
     * ConfirmFullCancellationResponse parsed below.
     */
    public interface ConfirmFullCancellationCallback {
        void onSuccess(ConfirmFullCancellationResponse getFullCancellationTransactionDetailsResponse);

        void onError(Exception e);
    }

    /**
     * Needs both getFullCancellationDetailsResponse and
     * getFullCancellationTransactionDetailsResponse on bookingData, so it must follow the two
     * calls that return those types. If either field is null, building the message throws before
     * anything is sent.
     */
    public static void ConfirmFullCancellation(BookingCancellation bookingData,final ConfirmFullCancellationCallback mCallback) {
        // Fare, fee, refund and concession values come from the transaction details response,
        // while the IDs, places, journey date, seats and WSRefNo come from the details response;
        // counterCode, createdBy, modeOfPayment, franchiseeUser and userName are constants.
        String message =
                "<arg0> \n" +
                        "                <accidentReliefFund>"+bookingData.getFullCancellationTransactionDetailsResponse.getAccidentReliefFund()+"</accidentReliefFund> \n" +
                        "                <basicFare>"+bookingData.getFullCancellationTransactionDetailsResponse.getBasicFare()+"</basicFare> \n" +
                        "                <bookingTicketID>"+bookingData.getFullCancellationDetailsResponse.getBookingTicketID()+"</bookingTicketID> \n" +
                        "                <bridgeFee>"+bookingData.getFullCancellationTransactionDetailsResponse.getBridgeFee()+"</bridgeFee> \n" +
                        "                <cancelOtherDiscount>"+bookingData.getFullCancellationTransactionDetailsResponse.getCancelOtherDiscount()+"</cancelOtherDiscount> \n" +
                        "                <cancellationFee>"+bookingData.getFullCancellationTransactionDetailsResponse.getCancellationFee()+"</cancellationFee> \n" +
                        "                <canclAccidentReliefFund>"+bookingData.getFullCancellationTransactionDetailsResponse.getCanclAccidentReliefFund()+"</canclAccidentReliefFund> \n" +
                        "                <canclBasicFare>"+bookingData.getFullCancellationTransactionDetailsResponse.getCanclBasicFare()+"</canclBasicFare> \n" +
                        "                <canclBridgeFee>"+bookingData.getFullCancellationTransactionDetailsResponse.getCanclBridgeFee()+"</canclBridgeFee> \n" +
                        "                <canclEntryFee>"+bookingData.getFullCancellationTransactionDetailsResponse.getCanclEntryFee()+"</canclEntryFee> \n" +
                        "                <canclOtherLevies>"+bookingData.getFullCancellationTransactionDetailsResponse.getCanclOtherLevies()+"</canclOtherLevies> \n" +
                        "                <canclRefundAmount>"+bookingData.getFullCancellationTransactionDetailsResponse.getNetRefundAmount()+"</canclRefundAmount> \n" +
                        "                <canclReservationFee>"+bookingData.getFullCancellationTransactionDetailsResponse.getCanclReservationFee()+"</canclReservationFee> \n" +
                        "                <canclTollFee>"+bookingData.getFullCancellationTransactionDetailsResponse.getCanclTollFee()+"</canclTollFee> \n" +
                        "                <canclUserFee>"+bookingData.getFullCancellationTransactionDetailsResponse.getCanclUserFee()+"</canclUserFee> \n" +
                        "                <concessionTypeId>"+bookingData.getFullCancellationTransactionDetailsResponse.getConcessionTypeId()+"</concessionTypeId> \n" +
                        "                <counterCode>MBSTC</counterCode> \n" +
                        "                <createdBy>2800</createdBy> \n" +
                        "                <endPlaceID>"+bookingData.getFullCancellationDetailsResponse.getEndPlaceID()+"</endPlaceID> \n" +
                        "                <entryFee>"+bookingData.getFullCancellationTransactionDetailsResponse.getEntryFee()+"</entryFee> \n" +
                        "                <franchiseeUser>true</franchiseeUser> \n" +
                        "                <journeyDate>"+bookingData.getFullCancellationDetailsResponse.getJourneyDate()+"</journeyDate> \n" +
                        "                <modeOfPayment>74</modeOfPayment> \n" +
                        "                <netRefundAmount>"+bookingData.getFullCancellationTransactionDetailsResponse.getNetRefundAmount()+"</netRefundAmount> \n" +
                        "                <otherConcession>"+bookingData.getFullCancellationTransactionDetailsResponse.getOtherConcession()+"</otherConcession> \n" +
                        "                <otherLevies>"+bookingData.getFullCancellationTransactionDetailsResponse.getOtherLevies()+"</otherLevies> \n" +
                        "                <pnrMasterID>"+bookingData.getFullCancellationDetailsResponse.getPnrMasterID()+"</pnrMasterID> \n" +
                        "                <pnrNumber>"+bookingData.getFullCancellationDetailsResponse.getPnrNumber()+"</pnrNumber> \n" +
                        "                <refundPrcntOrLumpsum>"+bookingData.getFullCancellationTransactionDetailsResponse.getRefundPrcntOrLumpsum()+"</refundPrcntOrLumpsum> \n" +
                        "                <refundPrcntOrLumpsumValue>"+bookingData.getFullCancellationTransactionDetailsResponse.getRefundPrcntOrLumpsumValue()+"</refundPrcntOrLumpsumValue> \n" +
                        "                <reservationFee>"+bookingData.getFullCancellationTransactionDetailsResponse.getReservationFee()+"</reservationFee> \n" +
                        "                <resvOtherConcession>"+bookingData.getFullCancellationTransactionDetailsResponse.getResvOtherConcession()+"</resvOtherConcession> \n" +
                        "                <resvOtherDiscount>"+bookingData.getFullCancellationTransactionDetailsResponse.getResvOtherDiscount()+"</resvOtherDiscount> \n" +
                        "                <seatNosToInActive>"+bookingData.getFullCancellationDetailsResponse.getSeatNosToInActive()+"</seatNosToInActive> \n" +
                        "                <serviceID>"+bookingData.getFullCancellationDetailsResponse.getServiceID()+"</serviceID> \n" +
                        "                <startPlaceID>"+bookingData.getFullCancellationDetailsResponse.getStartPlaceID()+"</startPlaceID> \n" +
                        "                <tollFee>"+bookingData.getFullCancellationTransactionDetailsResponse.getTollFee()+"</tollFee> \n" +
                        "                <totalFare>"+bookingData.getFullCancellationTransactionDetailsResponse.getNetRefundAmount()+"</totalFare> \n" +
                        "                <totalNumberOfSeats>"+bookingData.getFullCancellationDetailsResponse.getTotalNumberOfSeats()+"</totalNumberOfSeats> \n" +
                        "                <userFee>"+bookingData.getFullCancellationTransactionDetailsResponse.getUserFee()+"</userFee> \n" +
                        "                <userName>GSANDROID</userName>" +
                        "                <WSRefNo>"+bookingData.getFullCancellationDetailsResponse.getWSRefNo()+"</WSRefNo>" +
                        "            </arg0>";

        // The confirmation reply is read from the element named ConfirmFullCancellation.
        fetchResponseString("ConfirmFullCancellation", message, "", new BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                System.out.println(response);
                // Stays null if parsing fails, and that null is what the callback then receives.
                ConfirmFullCancellationResponse confirmFullCancellationResponse = null;
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                    jsonObject = XMLtoJSONResponseParser.getResponseBody(jsonObject);

                    jsonObject = XMLtoJSONResponseParser.getRequiredResponse(jsonObject, "ConfirmFullCancellation");
                    jsonObject = jsonObject.getJSONObject("ConfirmFullCancellation");

                    confirmFullCancellationResponse = JacksonUtil.getMapper()
                            .readValue(jsonObject.toString(), new TypeReference<ConfirmFullCancellationResponse>() {
                            });


                } catch (JSONException e) {
                    // Exceptions are printed and not forwarded, as in the transaction details
                    // call.
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Always reached after the try, so success and parse failure both end here, the
                // latter with null.
                mCallback.onSuccess(confirmFullCancellationResponse);
            }
        });
    }

    /**
     * Only onSuccess and onError exist; a fault reply reaches onError, since this method forwards
     * parsing failures.
     */
    public interface GetPartialCancellationDetailsCallback {
        void onSuccess(GetPartialCancellationDetailsResponse getPartialCancellationDetailsResponse);

        void onError(Exception e);
    }

    /**
     * Starts the partial flow: reads the escaped PNR and the WSRefNo from
     * cancellationSearchParams, and its response is the type that the partial transaction and
     * confirm calls read from bookingData.
     */
    public static void GetPartialCancellationDetails(BookingCancellation bookingData,final GetPartialCancellationDetailsCallback mCallback) {
        String message = "<arg0> \n" +
                "                <cancellationType>F</cancellationType> \n" +
                "                <counterCode>MBSTC</counterCode> \n" +
                "                <createdBy>MBSTC</createdBy> \n" +
                "                <franchiseeUser>true</franchiseeUser> \n" +
                "                <pnrNumber>"+escapeXml(bookingData.cancellationSearchParams.pnr)+"</pnrNumber> \n" +
                "                <userName>GSANDROID</userName> \n" +
                "                <WSRefNo>"+bookingData.cancellationSearchParams.WSRefNo+"</WSRefNo> \n" +
                "            </arg0>";

        // The operation and the reply element are both named GetPartialCancellationDetailsNew.
        fetchResponseString("GetPartialCancellationDetailsNew", message, "", new BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                // Assigned only inside the try; the value is used only when no exception occurred.
                GetPartialCancellationDetailsResponse getPartialCancellationDetailsResponse = null;
                System.out.println(response);
                try {
                    // No separate fault branch exists; a fault reply lacks the operation element
                    // and so ends in one of the catch blocks.
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                    jsonObject = XMLtoJSONResponseParser.getResponseBody(jsonObject);

                    jsonObject = XMLtoJSONResponseParser.getRequiredResponse(jsonObject, "GetPartialCancellationDetailsNew");
                    jsonObject = jsonObject.getJSONObject("GetPartialCancellationDetailsNew");

                    getPartialCancellationDetailsResponse = JacksonUtil.getMapper()
                            .readValue(jsonObject.toString(), new TypeReference<GetPartialCancellationDetailsResponse>() {
                            });


                } catch (JSONException e) {
                    mCallback.onError(e);
                    return;

                } catch (Exception e) {
                    mCallback.onError(e);
                    return;

                }

                // Reached only when conversion and mapping both succeeded, so the callback never
                // receives null from this path.
                mCallback.onSuccess(getPartialCancellationDetailsResponse);
            }
        });
    }

    /**
     * The response reaches onSuccess and transport failures reach onError.
     */
    public interface ConfirmPartialCancellationCallback {
        void onSuccess(ConfirmPartialCancellationResponse confirmPartialCancellationResponse);

        void onError(Exception e);
    }

    /**
     * Requires getPartialCancellationDetailsResponse,
     * getPartialCancellationTransactionDetailsResponse, selectedPassengers and
     * cancellationSearchParams on bookingData; selectedPassengers is iterated without a null check
     * here, so it must not be null. The message is built in three pieces because the seat section
     * depends on how many passengers are selected.
     */
    public static void ConfirmPartialCancellation(final BookingCancellation bookingData,final ConfirmPartialCancellationCallback mCallback) {
        // This first piece holds the fixed-position fields: ticket and place data from the partial
        // details response, and fees and refund values from the partial transaction details
        // response.
        String message = String.valueOf("<arg0>\n"
                +"                <bookingTicketID>"+bookingData.getPartialCancellationDetailsResponse.getBookingTicketID()+"</bookingTicketID> \n"
                +"<cancelOtherDiscount>-"+bookingData.getPartialCancellationTransactionDetailsResponse.getCancelOtherDiscount()+"</cancelOtherDiscount> \n"
                +"<cancellationFee>"+bookingData.getPartialCancellationTransactionDetailsResponse.getCancellationFee()+"</cancellationFee> \n"
                +"<canclAccidentReliefFund>"+bookingData.getPartialCancellationTransactionDetailsResponse.getCanclAccidentReliefFund()+"</canclAccidentReliefFund> \n"
                +"<canclBasicFare>"+bookingData.getPartialCancellationTransactionDetailsResponse.getCanclBasicFare()+"</canclBasicFare> \n"
                +"<canclBridgeFee>"+bookingData.getPartialCancellationTransactionDetailsResponse.getCanclBridgeFee()+"</canclBridgeFee> \n"
                +"<canclEntryFee>"+bookingData.getPartialCancellationTransactionDetailsResponse.getCanclEntryFee()+"</canclEntryFee> \n"
                +"<canclOtherConcessions>"+bookingData.getPartialCancellationTransactionDetailsResponse.getCanclOtherConcessions()+"</canclOtherConcessions> \n"
                +"<canclRefundAmount>"+bookingData.getPartialCancellationTransactionDetailsResponse.getCanclRefundAmount()+"</canclRefundAmount> \n"
                +"<canclReservationFee>"+bookingData.getPartialCancellationTransactionDetailsResponse.getCanclReservationFee()+"</canclReservationFee> \n"
                +"<canclServiceFee>"+bookingData.getPartialCancellationTransactionDetailsResponse.getCanclServiceFee()+"</canclServiceFee> \n"
                +"<canclTollFee>"+bookingData.getPartialCancellationTransactionDetailsResponse.getCanclTollFee()+"</canclTollFee> \n"
                +"<canclUserFee>"+bookingData.getPartialCancellationTransactionDetailsResponse.getCanclUserFee()+"</canclUserFee> \n"
                +"<concessionTypeId>"+bookingData.getPartialCancellationTransactionDetailsResponse.getConcessionTypeId()+"</concessionTypeId> \n"
                +"<counterCode>MBSTC</counterCode> \n"
                +"<createdBy>2800</createdBy> \n"
                +"<endPlaceID>"+bookingData.getPartialCancellationDetailsResponse.getEndPlaceID()+"</endPlaceID> \n"
                +"<fareAfterRefund>"+bookingData.getPartialCancellationTransactionDetailsResponse.getFareAfterRefund()+"</fareAfterRefund> \n"
                +"<franchiseeUser>false</franchiseeUser> \n"
                +"<journeyDate>"+bookingData.getPartialCancellationDetailsResponse.getJourneyDate()+"</journeyDate> \n"
                +"<pnrMasterID>"+bookingData.getPartialCancellationDetailsResponse.getPnrMasterID()+"</pnrMasterID> \n"
                +"<pnrNumber>"+bookingData.getPartialCancellationDetailsResponse.getPnrNumber()+"</pnrNumber> \n"
                +"<refundPrcntOrLumpsum>"+bookingData.getPartialCancellationTransactionDetailsResponse.getRefundPrcntOrLumpsum()+"</refundPrcntOrLumpsum> \n"
                +"<refundPrcntOrLumpsumValue>"+bookingData.getPartialCancellationTransactionDetailsResponse.getRefundPrcntOrLumpsumValue()+"</refundPrcntOrLumpsumValue> \n");
        // Collects the selected seat numbers so that the same list can fill both seatNo and
        // seatNosToInActive.
        String seatNo = "";
        // Each selected passenger adds one seatNumber element to the message and its seat number
        // to seatNo, so two selected passengers give two seatNumber elements and a two-entry list.
        for (GetAllPassengerDetailsByPnrNoResponse d:bookingData.selectedPassengers
        ) {
            message+="<seatNumber>"+d.getSeatNo()+"</seatNumber> \n";
            if (seatNo!="")seatNo+=",";
            seatNo+=d.getSeatNo();
        }
        // Both elements receive the same joined seat list built in the loop.
        message +="<seatNo>"+seatNo+"</seatNo> \n";
        message +="<seatNosToInActive>"+seatNo+"</seatNosToInActive> \n";
        // totalNumberOfSeats is the count of selected passengers, for example 2 when two are
        // chosen, not the size of the whole booking; WSRefNo comes from the search parameters
        // rather than from either response.
        message+="<seriesNumber/> \n"
                +"<serviceID>"+bookingData.getPartialCancellationDetailsResponse.getServiceID()+"</serviceID> \n"
                +"<startPlaceID>"+bookingData.getPartialCancellationDetailsResponse.getStartPlaceID()+"</startPlaceID> \n"
                +"<totalFare>"+bookingData.getPartialCancellationTransactionDetailsResponse.getNetRefundAmount()+"</totalFare> \n"
                +"<totalNumberOfSeats>"+bookingData.selectedPassengers.size()+"</totalNumberOfSeats> \n"
                +"<userName>GSANDROID</userName> \n"
                +"<WSRefNo>"+bookingData.cancellationSearchParams.WSRefNo+"</WSRefNo> \n"
                +"            </arg0>";


        // The reply element is read under the name ConfirmPartialCancellation.
        fetchResponseString("ConfirmPartialCancellation", message, "", new BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                // Remains null if parsing fails, and the callback then receives that null.
                ConfirmPartialCancellationResponse confirmPartialCancellationResponse = null;
                System.out.println(response);
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                    jsonObject = XMLtoJSONResponseParser.getResponseBody(jsonObject);

                    jsonObject = XMLtoJSONResponseParser.getRequiredResponse(jsonObject, "ConfirmPartialCancellation");
                    jsonObject = jsonObject.getJSONObject("ConfirmPartialCancellation");

                    confirmPartialCancellationResponse = JacksonUtil.getMapper()
                            .readValue(jsonObject.toString(), new TypeReference<ConfirmPartialCancellationResponse>() {
                            });


                } catch (JSONException e) {
                    // Exceptions are printed only, so onError here reports transport failures
                    // alone.
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Always called after the try, with null when parsing failed.
                mCallback.onSuccess(confirmPartialCancellationResponse);
            }
        });
    }

    /**
     * Delivers the fee and refund breakdown that ConfirmPartialCancellation later reads from
     * bookingData.
     */
    public interface GetPartialCancellationTransactionDetailsCallback {
        void onSuccess(GetPartialCancellationTransactionDetailsResponse getPartialCancellationTransactionDetailsResponse);

        void onError(Exception e);
    }

    /**
     * Requires getPartialCancellationDetailsResponse on bookingData. selectedPassengers may be
     * null, in which case the request simply carries no seatNumber elements.
     */
    public static void GetPartialCancellationTransactionDetails(BookingCancellation bookingData,final GetPartialCancellationTransactionDetailsCallback mCallback) {
        String selectedPnrs = "";

        // The null check makes the seat list optional here, unlike in ConfirmPartialCancellation.
        if (bookingData.selectedPassengers != null)
            for (GetAllPassengerDetailsByPnrNoResponse d:bookingData.selectedPassengers
            ) {
                // Despite its name, selectedPnrs collects one seatNumber element per selected
                // passenger, for example two elements for two seats.
                selectedPnrs+=""
                        +"<seatNumber>"+d.getSeatNo()+"</seatNumber> \n";
            }

        // The seat elements are spliced in between pnrNumber and serviceID; the other values come
        // from the partial details response or are constants.
        String message =
                "<arg0> \n"+
                        "<concessionTypeId>"+bookingData.getPartialCancellationDetailsResponse.getConcessionTypeId()+"</concessionTypeId> \n"+
                        "<counterCode>MBSTC</counterCode> \n"+
                        "<createdBy>2800</createdBy> \n"+
                        "<endPlaceID>"+bookingData.getPartialCancellationDetailsResponse.getEndPlaceID()+"</endPlaceID> \n"+
                        "<franchiseeUser>true</franchiseeUser> \n"+
                        "<journeyDate>"+bookingData.getPartialCancellationDetailsResponse.getJourneyDate()+"</journeyDate> \n"+
                        "<pnrNumber>"+bookingData.getPartialCancellationDetailsResponse.getPnrNumber()+"</pnrNumber> \n"+
                        selectedPnrs+
                        "<serviceID>"+bookingData.getPartialCancellationDetailsResponse.getServiceID()+"</serviceID> \n"+
                        "<startPlaceID>"+bookingData.getPartialCancellationDetailsResponse.getStartPlaceID()+"</startPlaceID> \n"+
                        "<userName>GSANDROID</userName> \n"+
                        "<WSRefNo>"+bookingData.getPartialCancellationDetailsResponse.getWSRefNo()+"</WSRefNo> \n"+
                        "</arg0>";


        // The operation and reply element are both named GetPartialCancellationTransactionDetails.
        fetchResponseString("GetPartialCancellationTransactionDetails", message, "", new BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                // Starts null so that the callback still runs after a parsing failure.
                GetPartialCancellationTransactionDetailsResponse getPartialCancellationTransactionDetailsResponse = null;
                System.out.println(response);
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                    jsonObject = XMLtoJSONResponseParser.getResponseBody(jsonObject);

                    jsonObject = XMLtoJSONResponseParser.getRequiredResponse(jsonObject, "GetPartialCancellationTransactionDetails");
                    jsonObject = jsonObject.getJSONObject("GetPartialCancellationTransactionDetails");

                    getPartialCancellationTransactionDetailsResponse = JacksonUtil.getMapper()
                            .readValue(jsonObject.toString(), new TypeReference<GetPartialCancellationTransactionDetailsResponse>() {
                            });


                } catch (JSONException e) {
                    // Exceptions are printed, not forwarded to onError.
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Always reached, so callers get null whenever parsing failed.
                mCallback.onSuccess(getPartialCancellationTransactionDetailsResponse);
            }
        });
    }

    /**
     * The success value is a fixed display message, or null when parsing failed.
     */
    public interface GetRetrivetxnPassCallback {
        void onSuccess(String getRetrivetxnPassResponse);

        void onError(Exception e);
    }


    /**
     * Sends the escaped PNR to the RetrivePassword operation through
     * fetchRetrivetxnResponseString, not fetchResponseString, and reduces the reply to one of two
     * fixed messages.
     */
    public static void GetRetrivetxnPass(final BookingCancellation bookingData,final GetRetrivetxnPassCallback mCallback) {

        String Message = "<arg0> \n" +
                "<counterCode>MBSTC</counterCode> \n" +
                "<pnrNo>" + escapeXml(bookingData.cancellationSearchParams.pnr) + "</pnrNo> \n" +
                "<userName>GSANDROID</userName> \n" +
                "</arg0> ";

        fetchRetrivetxnResponseString("RetrivePassword", Message, "", new BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                System.out.println(response);
                String resultString = null;
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                    jsonObject = XMLtoJSONResponseParser.getResponseBody(jsonObject);

                    // Uses get rather than getJSONObject because the element holds a plain value,
                    // not an object.
                    jsonObject = XMLtoJSONResponseParser.getRequiredResponse(jsonObject, "RetrivePassword");
                    Object output = jsonObject.get("RetrivePassword");
                    // The comparison ignores case, so SUCCESS or Success gives Message Sent, and
                    // any other value, such as failed, gives Invalid PNR.NO.
                    if (String.valueOf(output).equalsIgnoreCase("success")) {
                        resultString = "Message Sent";
                    } else {
                        resultString = "Invalid PNR.NO";
                    }


                } catch (JSONException e) {
                    // If the element is missing, get throws, the exception is printed, and
                    // resultString stays null.
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Receives one of the two messages, or null when parsing threw.
                mCallback.onSuccess(resultString);
            }
        });
    }

    /**
     * The OTP reply is returned as raw text rather than as a mapped model.
     */
    public interface GetCommonOTPCallback {
        void onSuccess(String getCommonOTPResponse);

        void onError(Exception e);
    }


    /**
     * The escaped mobile number is the entire content of arg0, with no counterCode or userName
     * around it.
     */
    public static void GetCommonOTP(final String mobNumber,final GetCommonOTPCallback mCallback) {

        String message = "<arg0>"+escapeXml(mobNumber)+"</arg0>";

        // Unlike the other methods, this callback does not print the raw response.
        fetchResponseString("GetCommonOTP", message, "", new BaseDefaultHttpCallback() {
            @Override
            public void onError(Exception e) {
                mCallback.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                String getCommonOTPResponse = null;
                try {
                    JSONObject jsonObject = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
                    jsonObject = XMLtoJSONResponseParser.getResponseBody(jsonObject);

                    jsonObject = XMLtoJSONResponseParser.getRequiredResponse(jsonObject, "GetCommonOTP");
                    // opt returns null for a missing element instead of throwing, so a reply
                    // without GetCommonOTP yields a null result without reaching the catch.
                    Object output = jsonObject.opt("GetCommonOTP");
                    if (output != null) {
                        getCommonOTPResponse = output.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

                // Always called, with the element's text on success and null when the element was
                // missing or parsing failed.
                mCallback.onSuccess(getCommonOTPResponse);
            }
        });
    }
}
