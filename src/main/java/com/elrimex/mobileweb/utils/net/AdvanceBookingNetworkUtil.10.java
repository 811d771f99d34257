package com.elrimex.mobileweb.utils.net;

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

// Builds the request for confirming a divyang return seat booking, sends it, and maps the reply
// to a callback.
public class AdvanceBookingNetworkUtil extends SoapClientUtil {

	
	//this api used ConfirmRtnSeatBookingAndroidResponse object and parse
	public interface ConfirmDivyangRtnSeatBookingAndroidCallback {
		void onSuccess(ConfirmRtnSeatBookingAndroidResponse response);

		void onError(Exception e);
	}

	/**
	 * Escapes the five XML special characters so a value cannot break the envelope, e.g. "A&B"
	 * becomes "A&amp;B". String.valueOf turns a null argument into the text "null".
	 */
	private static String xmlText(Object value) {
		// "&" must be replaced first; otherwise the "&" inside each entity added later would be
		// escaped again, e.g. "<" would end up as "&amp;lt;".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Sends both legs in one call, as arg0 and arg1. bookingA needs at least one passenger and
	 * both bookings need fare details and saved temporary booking details, or a
	 * NullPointerException or IndexOutOfBoundsException is thrown before anything is sent. Route,
	 * date, contact, passenger and seats all come from bookingA. bookingB supplies only its fares
	 * and its return PNR fields.
	 */
	public static void ConfirmDivyangRtnSeatBookingAndroid(Booking bookingA,Booking bookingB,String authStatus, String bankId, String bankMerchantId,
			String bankRefNo, String bookingTransactionID, String gatewayAmount, String gatewayRemarks,
			String gatewayMoreInfo, String tranDateTime, String gatewayLookupID,
			final ConfirmDivyangRtnSeatBookingAndroidCallback mCallback) {

		BusService bSA= bookingA.getBusService();
		// This name is both the remote operation and the key used to unwrap the reply, so both
		// uses change together.
		String method = "ConfirmDivRtnSeatBookingAndroid";
		
		BusService bSB= bookingB.getBusService();
		
		//parse gatewayAmount and the fare totals of both bookings
		Double gatewayAmountD= 0.0;
		Double gatewayAmountB= 0.0;
		Double gatewayAmountA= 0.0;
		// One try covers all three parses, in this order. If bookingB's total fare is not numeric,
		// the two later parses are skipped and all three amounts go out as 0.0. A valid value such
		// as "150" is written as "150.0".
		try{
			gatewayAmountB= Double.parseDouble(bookingB.getTotalFareDetailsOfTicketResponse().getTotalFare());
			gatewayAmountA= Double.parseDouble(bookingA.getTotalFareDetailsOfTicketResponse().getTotalFare());
			gatewayAmountD= Double.parseDouble(gatewayAmount);
		}catch(Exception e){
			Log.d("Exception","ConfirmDivRtnSeatBookingAndroid-> Number exception"+e.getMessage());
		}
		
		// First leg. The passenger counts and concessionTypeId 218 are fixed here; arg1 takes its
		// concessionTypeId from the search params instead.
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
		String seatIDsAnd="";
		// Runs from index 0 to size-2. With two selected seats, seat 0 goes to arg0 and seat 1 to
		// arg1. With a single seat, both seat lists are sent empty.
		for(int index=0; index<bookingA.getSelectedSeats().size()-1; index++){
			if(index!=0){
				seatNos+= ",";
			}
			seatNos+= bookingA.getSelectedSeats().get(index).getSeatNo().intValue();
			// A block id is added only when the array reaches this index. When the array is
			// shorter, seatIDsAnd holds fewer ids than seatNo.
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

		 // Only the first comma-separated service id is sent, trimmed, e.g. "101, 202" gives
		 // "101". arg1 sends the same id.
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
		
		
		// Second leg. The fares come from bookingB, but the age is getAgeB of bookingA's first
		// passenger and the route, class and contact stay those of bookingA.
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
				
		// pnrMasterID and pnrNumber carry bookingB's return PNR values, and returnPnrNumber
		// repeats the same number.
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
		String seatIDsAndB="";
		// Starts at index 1, so the first selected seat never goes to this leg. Seat and block-id
		// positions are read from bookingA, not bookingB.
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
				
				
		// The two argument strings are passed in this order, so arg0 is always the bookingA leg.
		fetchResponseString(method, arg0, arg1, new BaseDefaultHttpCallback() {
			@Override
			public void onSuccess(String response) {
				System.out.println(response);
				Log.d("response",response);
				// Stays null if any step below fails. onSuccess then still receives null, so
				// callers must check the response before using it.
				ConfirmRtnSeatBookingAndroidResponse confirmBookingResponse = null;
				try {
					JSONObject jsonResponse = XMLtoJSONResponseParser.getJsonResponseFromXml(response);
					jsonResponse = XMLtoJSONResponseParser.getResponseBody(jsonResponse);
					jsonResponse = XMLtoJSONResponseParser.getRequiredResponse(jsonResponse, method);
					
					// The reply body is nested under the operation name, so it is unwrapped once
					// more before Jackson maps it.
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
				// Runs even after a parse exception, so a reply that arrived but could not be read
				// is reported as success with a null response rather than as an error.
				mCallback.onSuccess(confirmBookingResponse);
			}

			@Override
			public void onError(Exception e) {
				// Only failures from the transport layer arrive here; reply parsing errors never
				// reach onError.
				mCallback.onError(e);
			}
		});
	}
	
	
}
