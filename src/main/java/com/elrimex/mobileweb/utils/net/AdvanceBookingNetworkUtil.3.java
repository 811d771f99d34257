package com.elrimex.mobileweb.utils.net;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.Passenger;
import com.elrimex.mobileweb.models.SaveBookingDetailsTemporary;
import com.elrimex.mobileweb.models.Seat;
import com.elrimex.mobileweb.utils.JacksonUtil;
import com.elrimex.mobileweb.utils.SoapClientUtil;
import com.elrimex.mobileweb.utils.XMLtoJSONResponseParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and sends the temporary booking request that returns the onward reference number.
 */
public class AdvanceBookingNetworkUtil extends SoapClientUtil{

    /**
     * Receives the outcome of GetOnwardReferenceNumber. onError carries the failure reported by
     * the request. onSuccess carries the parsed reply.
     */
    public interface GetOnwardReferenceNumberCallback{
        void onError(Exception e);
        void onSuccess(SaveBookingDetailsTemporary responseObject);
    }

    /**
     * Builds the arg0 body for SaveBookingDetailsTemporary from the booking, sends it, and reports
     * the parsed reply through mCallback. The booking needs its search params, passenger info,
     * pickup and drop details, start and end places, and 1 to 6 selected seats with matching
     * passengers.
     */
    public static void GetOnwardReferenceNumber(Booking booking,boolean isEndPlaceSecond,String gatewayLookupID,
                                                GetOnwardReferenceNumberCallback mCallback){


        String xmlResponse="";
        BusService busService=booking.getBusService();
        String idProofLookupID="166";
        String concessionTypeId="1";

        if(isEndPlaceSecond)
            booking.getEndPlace();
        else
            booking.getStartPlace();


        // The comparison ignores case. "Divyang" maps to concession 2. With a helper, helper ID
        // 219 maps to 49 and 158 maps to 3. Any other value, including an unmatched helper ID,
        // keeps the default of 1.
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


        // These four strings are parallel comma-joined lists, one entry per passenger in seat
        // order. For ages "30" and "8" they give passengerAgeAnd "30,8" and childOrAdultsAnd
        // "A,C". Under 12 counts as a child and exactly 12 as an adult. A non-numeric age throws
        // NumberFormatException here, before any request is sent.
        String childOrAdultsAnd="",gendersAnd="",passengerAgeAnd="",passengerName="";

        // Only seat counts 1 to 6 are handled. For any other count the four lists stay empty.
        // Passenger i is read through the getter lettered for its position (index 0 uses the A
        // getters, index 1 the B getters, and so on), so the passengers list must hold at least as
        // many entries as there are selected seats.
        if((booking.getSelectedSeats().size()==1)){
            passengerAgeAnd+=booking.getPassengers().get(0).getAgeA();
            passengerName+=booking.getPassengers().get(0).getPassengerNameA();
            gendersAnd+=booking.getPassengers().get(0).getGenderA();
            if(Integer.parseInt(booking.getPassengers().get(0).getAgeA())<12)
                childOrAdultsAnd+="C";
            else
                childOrAdultsAnd+="A";
        }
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


        // Free-text values pass through xmlText so markup characters cannot break the envelope.
        // The same joined name list is sent as both passengerName and passengerNameAnd.
        juest+="                <childOrAdultsAnd>"+childOrAdultsAnd+"</childOrAdultsAnd>\n" +
                "                <gendersAnd>"+xmlText(gendersAnd)+"</gendersAnd>\n" +
                "                <passengerAgeAnd>"+passengerAgeAnd+"</passengerAgeAnd>\n" +
                "                <passengerName>"+xmlText(passengerName)+"</passengerName>\n" +
                "                <passengerNameAnd>"+xmlText(passengerName)+"</passengerNameAnd>\n";

        // Pickup and drop IDs may be comma-separated, and only the first is sent. For example,
        // "101,205" becomes "101", and a value without a comma is sent whole.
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


        String seatNos="",seatBlockIDsAnd="";
        // Seat numbers are joined for every selected seat. Block IDs are joined only while the
        // block response has an ID at that index. With 3 seats and 2 block IDs, seatNos has three
        // entries and seatBlockIDsAnd two. Because the length check fails from the first missing
        // index onward, the comma logic never produces a leading comma.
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

        // The same joined lists are repeated under several element names, so all of them stay
        // identical.
        juest+="        <seatNumber>"+seatNos+"</seatNumber>\n" +
                "        <seatNoAndroid>"+seatNos+"</seatNoAndroid>\n" +
                "        <seatIDsAnd>"+seatBlockIDsAnd+"</seatIDsAnd>\n" +
                "        <seatIDs>"+seatBlockIDsAnd+"</seatIDs>\n" +
                "        <seatBlockIds>"+seatBlockIDsAnd+"</seatBlockIds>\n" +
                "        <seatBlockIdsAnd>"+seatBlockIDsAnd+"</seatBlockIdsAnd>\n" +
                "        <seatID>"+seatBlockIDsAnd+"</seatID>\n";
        // Only the first service ID is sent, trimmed, so " 501, 502" becomes "501". The start
        // place code fills both the code and the ID element.
        juest+=
                "                <serviceID>"+busService.getServiceID().split(",")[0].trim()+"</serviceID>\n" +
                "                <startPlaceCode>"+booking.getStartPlace().getPlaceCode()+"</startPlaceCode>\n" +
                "                <startPlaceID>"+booking.getStartPlace().getPlaceCode()+"</startPlaceID>\n";

        try {
            // parseDouble normalises the fare text before concatenation, so "450" is sent as
            // "450.0".
            juest+="                <totalFare>"+Double.parseDouble(booking.getTotalFareDetailsOfTicketResponse().getTotalFare())+"</totalFare>\n";
        }catch(Exception e){

        }
        // These totals come from the search counts, not from the ages above. Adults include adult
        // females. They can therefore differ from the A/C flags in childOrAdultsAnd.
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
                // The result is unwrapped in two steps: first the envelope body, then the element
                // named after the operation. The model is read from that element's
                // SaveBookingDetailsTemporary entry.
                JSONObject requiredResponse = XMLtoJSONResponseParser.getRequiredResponse(responseObject, "SaveBookingDetailsTemporary");
                SaveBookingDetailsTemporary responseModel=null;
                 // Any parse failure is only printed. responseModel then stays null and is still
                 // handed to onSuccess, so callers must handle a null model.
                 try{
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
     * String.valueOf turns null into the text "null" rather than failing. htmlEncode then escapes
     * markup characters, so "A & B" becomes "A &amp; B".
     */
    private static String xmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

}
