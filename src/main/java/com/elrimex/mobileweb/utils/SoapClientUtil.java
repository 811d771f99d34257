package com.elrimex.mobileweb.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.elrimex.mobileweb.models.Booking;
import com.elrimex.mobileweb.models.BusCurrentService;
import com.elrimex.mobileweb.models.BusGetRouteDetails;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.BusSummaryDetails;
import com.elrimex.mobileweb.models.ConfirmCurrentSeatBookingAndroidResponse;
import com.elrimex.mobileweb.models.Place;
import com.elrimex.mobileweb.models.SaveCurrentBookingDetailsTemporarilyResponse;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.models.SearchParamsCurrent;
import com.elrimex.mobileweb.models.SeatRow;
import com.elrimex.mobileweb.models.ServiceSeatDetails;
import com.elrimex.mobileweb.models.trackmybus.Vehicle;
import com.elrimex.mobileweb.models.trackmybus.VehicleList;
import com.elrimex.mobileweb.ui.activities.packageBooking.Model.GetAllHotelInfoByPackageID;
import com.elrimex.mobileweb.ui.activities.packageBooking.Model.GetPackageTripsList;
import com.elrimex.mobileweb.ui.activities.packageBooking.Model.GetTotalPackageFareDetails;
import com.elrimex.mobileweb.ui.activities.packageBooking.Model.PackageBookingModel;
import com.elrimex.mobileweb.utils.net.TicketCancelNetworkUtil;
import com.fasterxml.jackson.core.type.TypeReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * SOAP client for the booking web service. Requests run on a background thread; every callback
 * runs on the main thread. The operations and their arguments are listed in stubs/server/PROTOCOL.md.
 */
public class SoapClientUtil {

    private static final String SERVICE_PATH = "/ElrimexWS/ElrimexService";
    private static final String RETRIVE_PASSWORD_PATH = "/ElrimexWS/RetrivePasswordService";
    private static final String COUNTER_CODE = "MBSTC";
    private static final String USER_NAME = "GSANDROID";

    private static final Executor executor = Executors.newCachedThreadPool();

    public interface BaseDefaultHttpCallback {
        void onSuccess(String response);

        void onError(Exception e);
    }

    public interface BaseCallback {
        void onSuccess(SoapPrimitive response);

        void onSuccess(Vector<SoapObject> response);

        void onError(Exception e);
    }

    /** Common shape of the typed callbacks below. */
    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(Exception e);
    }

    public interface GetMaxValidDateForAdvResvBookingCallback {
        void onSuccess(int year, int monthOfYear, int dayOfMonth);

        void onError(Exception e);
    }

    public interface AddressListCallback extends ResultCallback<List<Place>> {
    }

    public interface GetAvailableServiceDetailsCallback extends ResultCallback<List<BusService>> {
    }

    public interface GetLayoutDetailByLayoutIDCallback extends ResultCallback<List<SeatRow>> {
    }

    public interface GetServiceSeatDetailsCallback extends ResultCallback<ServiceSeatDetails> {
    }

    public interface GetPackageTripCallBack extends ResultCallback<List<GetPackageTripsList>> {
    }

    public interface GetHotelListCallBack extends ResultCallback<List<GetAllHotelInfoByPackageID>> {
    }

    public interface GetTotalPackageFareDetailsCallBack extends ResultCallback<GetTotalPackageFareDetails> {
    }

    public interface GetAvailableCurrentServiceDetailsCallback extends ResultCallback<List<BusCurrentService>> {
    }

    public interface GetRouteDetailsCallback extends ResultCallback<List<BusGetRouteDetails>> {
    }

    public interface GetCurrentTotalFareDetailsOfTicketCallback extends ResultCallback<BusSummaryDetails> {
    }

    public interface SaveCurrentBookingDetailsTemporarilyCallback extends ResultCallback<SaveCurrentBookingDetailsTemporarilyResponse> {
    }

    public interface ConfirmCurrentSeatBookingAndroidCallback extends ResultCallback<ConfirmCurrentSeatBookingAndroidResponse> {
    }

    public interface GetLocalTimeTableServiceCallback extends ResultCallback<List<BusService>> {
    }

    public interface VehicleListCallback extends ResultCallback<List<Vehicle>> {
    }

    public interface GetVehicleNoDetailsCallback extends ResultCallback<List<VehicleList>> {
    }

    protected interface ReplyParser<T> {
        T parse(Object payload) throws Exception;
    }

    // ---- transport ----

    public static void fetchResponseString(String methodName, String arg0, String arg1, BaseDefaultHttpCallback callback) {
        post(SERVICE_PATH, methodName, arg0, arg1, callback);
    }

    public static void fetchResponseString(String methodName, List<Pair<String, String>> arg0, String arg1, BaseDefaultHttpCallback callback) {
        post(SERVICE_PATH, methodName, "<arg0>" + elements(arg0) + "</arg0>", arg1, callback);
    }

    public static void fetchRetrivetxnResponseString(String methodName, String arg0, String arg1, BaseDefaultHttpCallback callback) {
        post(RETRIVE_PASSWORD_PATH, methodName, arg0, arg1, callback);
    }

    /**
     * Sends the operation and hands a single text return over as a SoapPrimitive, and object
     * returns as a Vector of SoapObject.
     */
    public static void fetchSoapObject(final String methodName, List<Pair<String, String>> arg0, final BaseCallback callback) {
        String request = arg0 == null ? "" : "<arg0>" + elements(arg0) + "</arg0>";
        fetchResponseString(methodName, request, null, new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String response) {
                Object payload;
                try {
                    payload = payload(response, methodName);
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                if (payload instanceof String) {
                    callback.onSuccess(new SoapPrimitive("http://ws.elrimex.com/", "return", (String) payload));
                    return;
                }
                Vector<SoapObject> objects = new Vector<>();
                for (Object item : items(payload)) {
                    SoapObject soapObject = new SoapObject("http://ws.elrimex.com/", "return");
                    if (item instanceof JSONObject) {
                        Iterator<String> keys = ((JSONObject) item).keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            soapObject.addProperty(key, ((JSONObject) item).opt(key).toString());
                        }
                    }
                    objects.add(soapObject);
                }
                callback.onSuccess(objects);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    private static void post(final String path, final String methodName, final String arg0, final String arg1,
                             final BaseDefaultHttpCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String response = call(AppConstants.getBaseUrl() + path, methodName, arg0, arg1);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    private static String call(String url, String methodName, String arg0, String arg1) throws IOException {
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ws=\"http://ws.elrimex.com/\">"
                + "<soapenv:Header/><soapenv:Body><ws:" + methodName + ">"
                + (arg0 == null ? "" : arg0) + (arg1 == null ? "" : arg1)
                + "</ws:" + methodName + "></soapenv:Body></soapenv:Envelope>";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", methodName);
            OutputStream out = connection.getOutputStream();
            out.write(envelope.getBytes(StandardCharsets.UTF_8));
            out.close();
            // A SOAP fault comes with HTTP 500; its body is still the reply.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    // ---- request and reply helpers ----

    private static String elements(List<Pair<String, String>> values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (Pair<String, String> value : values) {
                sb.append(element(value.first, value.second));
            }
        }
        return sb.toString();
    }

    private static String element(String name, Object value) {
        return "<" + name + ">" + (value == null ? "" : TextUtils.htmlEncode(String.valueOf(value))) + "</" + name + ">";
    }

    protected static String arg0(String... namesAndValues) {
        StringBuilder sb = new StringBuilder("<arg0>");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            sb.append(element(namesAndValues[i], namesAndValues[i + 1]));
        }
        return sb.append("</arg0>").toString();
    }

    private static Object payload(String response, String methodName) throws Exception {
        JSONObject body = XMLtoJSONResponseParser.getResponseBody(XMLtoJSONResponseParser.getJsonResponseFromXml(response));
        return XMLtoJSONResponseParser.getRequiredResponse(body, methodName).get(methodName);
    }

    private static List<Object> items(Object payload) {
        List<Object> list = new ArrayList<>();
        if (payload instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) payload).length(); i++) {
                list.add(((JSONArray) payload).opt(i));
            }
        } else if (payload instanceof JSONObject) {
            list.add(payload);
        }
        return list;
    }

    private static String[] texts(Object value) {
        if (value == null) {
            return new String[0];
        }
        if (value instanceof JSONArray) {
            String[] texts = new String[((JSONArray) value).length()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = ((JSONArray) value).opt(i).toString();
            }
            return texts;
        }
        return value.toString().isEmpty() ? new String[0] : new String[]{value.toString()};
    }

    protected static <T> ReplyParser<T> jackson(final TypeReference<T> type) {
        return new ReplyParser<T>() {
            @Override
            public T parse(Object payload) throws Exception {
                return JacksonUtil.getMapper().readValue(payload.toString(), type);
            }
        };
    }

    protected static final ReplyParser<String> TEXT = new ReplyParser<String>() {
        @Override
        public String parse(Object payload) {
            return payload.toString();
        }
    };

    protected static <T> void request(final String methodName, String arg0, final ReplyParser<T> parser, final ResultCallback<T> callback) {
        fetchResponseString(methodName, arg0, null, new BaseDefaultHttpCallback() {
            @Override
            public void onSuccess(String response) {
                T result;
                try {
                    result = parser.parse(payload(response, methodName));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    private static void requestText(String methodName, String arg0, final TicketCancelNetworkUtil.GetRetrivetxnPassCallback callback) {
        request(methodName, arg0, TEXT, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    // ---- advance booking ----

    public static void getMaxValidDateForAdvResvBooking(final GetMaxValidDateForAdvResvBookingCallback callback) {
        request("GetMaxValidDateForAdvResvBooking", null, new ReplyParser<Calendar>() {
            @Override
            public Calendar parse(Object payload) throws Exception {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).parse(payload.toString()));
                return calendar;
            }
        }, new ResultCallback<Calendar>() {
            @Override
            public void onSuccess(Calendar date) {
                callback.onSuccess(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    public static void fetchAddressListAsync(AddressListCallback callback) {
        request("GetPlaceDetails", null, jackson(new TypeReference<List<Place>>() {
        }), callback);
    }

    public static void getAvailableServiceDetails(SearchParams searchParams, boolean isReturnLeg, GetAvailableServiceDetailsCallback callback) {
        request("GetAvailableServiceDetails", serviceSearch(searchParams, isReturnLeg), jackson(new TypeReference<List<BusService>>() {
        }), callback);
    }

    public static void getPackageAvailableServiceDetails(SearchParams searchParams, boolean isReturnLeg, GetAvailableServiceDetailsCallback callback) {
        request("GetPackageAvailableServiceDetails", serviceSearch(searchParams, isReturnLeg), jackson(new TypeReference<List<BusService>>() {
        }), callback);
    }

    private static String serviceSearch(SearchParams searchParams, boolean isReturnLeg) {
        Place from = isReturnLeg ? searchParams.getToLocation() : searchParams.getFromLocation();
        Place to = isReturnLeg ? searchParams.getFromLocation() : searchParams.getToLocation();
        return arg0("counterCode", COUNTER_CODE,
                "startPlaceCode", from.getPlaceCode(), "startPlaceID", from.getPlaceID(),
                "endPlaceCode", to.getPlaceCode(), "endPlaceID", to.getPlaceID(),
                "journeyDate", isReturnLeg ? searchParams.getReturnDate() : searchParams.getOnWardDate(),
                "totalNumberOfAdults", "" + searchParams.getAdultCount(),
                "totalNumberOfChild", "" + searchParams.getChildrenCount(),
                "divyangBooking", searchParams.getDivyangBooking(),
                "userName", USER_NAME);
    }

    public static void getLayoutDetailByLayoutID(String layoutID, GetLayoutDetailByLayoutIDCallback callback) {
        request("GetLayoutDetailByLayoutID", arg0("layoutID", layoutID), new ReplyParser<List<SeatRow>>() {
            @Override
            public List<SeatRow> parse(Object payload) {
                List<SeatRow> rows = new ArrayList<>();
                for (Object item : items(payload)) {
                    rows.add(SeatRow.fromJsonObject((JSONObject) item));
                }
                return rows;
            }
        }, callback);
    }

    public static void getServiceSeatDetails(BusService busService, SearchParams searchParams, String methodName, GetServiceSeatDetailsCallback callback) {
        String[] serviceID = busService.getServiceID().split(",");
        request(methodName, arg0("counterCode", COUNTER_CODE,
                "serviceID", serviceID[0].trim(),
                "classID", busService.getClassID(),
                "layoutID", serviceID[3].trim(),
                "startPlaceID", busService.getStartPlaceID(),
                "endPlaceID", busService.getEndPlaceID(),
                "journeyDate", busService.getJourneyDate(),
                "userName", USER_NAME), new ReplyParser<ServiceSeatDetails>() {
            @Override
            public ServiceSeatDetails parse(Object payload) {
                JSONObject seats = payload instanceof JSONObject ? (JSONObject) payload : new JSONObject();
                ServiceSeatDetails details = new ServiceSeatDetails();
                details.setAvailableSeats(texts(seats.opt("availableSeats")));
                details.setBookedSeats(texts(seats.opt("bookedSeats")));
                details.setAvailableLadiesSeats(texts(seats.opt("availableLadiesSeats")));
                details.setBookedLadiesSeats(texts(seats.opt("bookedLadiesSeats")));
                details.setConductorSeats(texts(seats.opt("conductorSeats")));
                return details;
            }
        }, callback);
    }

    // ---- package booking ----

    public static void getPackageTripDetails(GetPackageTripCallBack callback) {
        request("GetPackageTripDetails", null, jackson(new TypeReference<List<GetPackageTripsList>>() {
        }), callback);
    }

    public static void getHotelDetailsList(String packageID, String hotelID, String journeyDate, GetHotelListCallBack callback) {
        request("GetHotelDetailsList", arg0("packageID", packageID, "hotelID", hotelID, "journeyDate", journeyDate),
                jackson(new TypeReference<List<GetAllHotelInfoByPackageID>>() {
                }), callback);
    }

    public static void getHotelFareDetail(String hotelID, String roomsAllocated, String extraBeds, String noOfPassengers,
                                          GetTotalPackageFareDetailsCallBack callback) {
        request("GetHotelFareDetail", arg0("hotelID", hotelID, "roomsAllocated", roomsAllocated, "extraBeds", extraBeds,
                "noOfPassengers", noOfPassengers), jackson(new TypeReference<GetTotalPackageFareDetails>() {
        }), callback);
    }

    public static void confirmHotelDetails(Booking booking, TicketCancelNetworkUtil.GetRetrivetxnPassCallback callback) {
        PackageBookingModel pkg = booking.getSearchParams().getPackageDetails();
        GetAllHotelInfoByPackageID hotel = pkg.getHotelInfo();
        requestText("ConfirmHotelDetails", arg0(
                "pnrNumber", booking.getSaveBookingDetailsTemporary().getPnrNumber(),
                "pnrMasterID", booking.getSaveBookingDetailsTemporary().getPnrMasterID(),
                "packageID", "" + pkg.getTripSelected().getPackageId(),
                "hotelID", "" + hotel.getHotelId(),
                "checkInDate", hotel.getCheckInDate(),
                "checkOutDate", hotel.getCheckOutDate(),
                "roomsAllocated", hotel.getRoomsAllocated(),
                "noOfPassengers", "" + booking.getSearchParams().getNumOfPassengers(),
                "totalAmount", "" + pkg.getFareDetails().getTotalAmount()), callback);
    }

    public static void updatePackagetoCNF(String pnrNumber, String pnrMasterID, TicketCancelNetworkUtil.GetRetrivetxnPassCallback callback) {
        requestText("UpdatePackagetoCNF", arg0("pnrNumber", pnrNumber, "pnrMasterID", pnrMasterID), callback);
    }

    // ---- current booking ----

    public static void getAvailableCurrentServiceDetails(SearchParamsCurrent searchParams, GetAvailableCurrentServiceDetailsCallback callback) {
        request("GetAvailableCurrentServiceDetails", arg0("counterCode", COUNTER_CODE,
                "startPlaceCode", searchParams.getFromLocation().getPlaceCode(), "startPlaceID", searchParams.getFromLocation().getPlaceID(),
                "endPlaceCode", searchParams.getToLocation().getPlaceCode(), "endPlaceID", searchParams.getToLocation().getPlaceID(),
                "journeyDate", searchParams.getOnWardDate(),
                "totalNumberOfAdults", "" + searchParams.getAdultCount(),
                "totalNumberOfChild", "" + searchParams.getChildrenCount(),
                "textlanguage", searchParams.getCrntlanguage(),
                "userName", USER_NAME), jackson(new TypeReference<List<BusCurrentService>>() {
        }), callback);
    }

    public static void getRouteDetails(SearchParamsCurrent searchParams, String pickServiceId, GetRouteDetailsCallback callback) {
        request("GetRouteDetails", arg0("counterCode", COUNTER_CODE, "pickServiceId", pickServiceId,
                "startPlaceCode", searchParams.getFromLocation().getPlaceCode(), "startPlaceID", searchParams.getFromLocation().getPlaceID(),
                "endPlaceCode", searchParams.getToLocation().getPlaceCode(), "endPlaceID", searchParams.getToLocation().getPlaceID(),
                "userName", USER_NAME), jackson(new TypeReference<List<BusGetRouteDetails>>() {
        }), callback);
    }

    public static void getSummaryDetails(SearchParamsCurrent searchParams, GetCurrentTotalFareDetailsOfTicketCallback callback) {
        request("GetCurrentTotalFareDetailsOfTicket", arg0("counterCode", COUNTER_CODE,
                "pickServiceId", searchParams.getPickServiceId(),
                "classID", searchParams.getClassId(),
                "journeyDate", searchParams.getJourneyDate(),
                "startPlaceCode", searchParams.getFromLocation().getPlaceCode(), "startPlaceID", searchParams.getFromLocation().getPlaceID(),
                "endPlaceCode", searchParams.getToLocation().getPlaceCode(), "endPlaceID", searchParams.getToLocation().getPlaceID(),
                "totalNumberOfAdults", "" + searchParams.getAdultCount(),
                "totalNumberOfChild", "" + searchParams.getChildrenCount(),
                "adultFare", searchParams.getAdultFareServiceDetails(),
                "childFare", searchParams.getChildFareServiceDetails(),
                "userName", USER_NAME), jackson(new TypeReference<BusSummaryDetails>() {
        }), callback);
    }

    public static void saveTempDetails(SearchParamsCurrent searchParams, String gatewayLookupID, SaveCurrentBookingDetailsTemporarilyCallback callback) {
        request("SaveCurrentBookingDetailsTemporarily", arg0("counterCode", COUNTER_CODE,
                "pickServiceId", searchParams.getPickServiceId(),
                "classID", searchParams.getClassId(),
                "journeyDate", searchParams.getJourneyDate(),
                "startPlaceCode", searchParams.getFromLocation().getPlaceCode(), "startPlaceID", searchParams.getFromLocation().getPlaceID(),
                "endPlaceCode", searchParams.getToLocation().getPlaceCode(), "endPlaceID", searchParams.getToLocation().getPlaceID(),
                "totalNumberOfAdults", "" + searchParams.getAdultCount(),
                "totalNumberOfChild", "" + searchParams.getChildrenCount(),
                "totalFare", searchParams.getTotalFare_GetCurrentTotalFareDetailsOfTicket(),
                "passengerName", searchParams.getPassengerName(),
                "emailId", searchParams.getPassengerEmail(),
                "phoneNumber", searchParams.getPassengerMobile(),
                "gatewayLookupID", gatewayLookupID,
                "userName", USER_NAME), jackson(new TypeReference<SaveCurrentBookingDetailsTemporarilyResponse>() {
        }), callback);
    }

    public static void conformCurrentSeatBooking(SearchParamsCurrent searchParams, ConfirmCurrentSeatBookingAndroidCallback callback) {
        request("ConfirmCurrentSeatBookingAndroid", arg0("counterCode", COUNTER_CODE,
                "pnrNumber", searchParams.getPnrNumberSaveCurrentBookingDetailsTemporarilyResponse(),
                "pnrMasterID", searchParams.getPnrMasterIDSaveCurrentBookingDetailsTemporarilyResponse(),
                "ksrtcRefNo", searchParams.getElrimexRefNoSaveCurrentBookingDetailsTemporarilyResponse(),
                "bookingTransactionID", searchParams.getBookingTransactionID(),
                "gatewayLookupID", searchParams.getGatewayLookupId(),
                "totalFare", searchParams.getTotalFare_GetCurrentTotalFareDetailsOfTicket(),
                "userName", USER_NAME), jackson(new TypeReference<ConfirmCurrentSeatBookingAndroidResponse>() {
        }), callback);
    }

    // ---- time table and tracking ----

    public static void getLocalTimeTableService(SearchParams searchParams, GetLocalTimeTableServiceCallback callback) {
        request("GetLocalTimeTableService", arg0("counterCode", COUNTER_CODE,
                "startPlaceCode", searchParams.getFromLocation().getPlaceCode(), "startPlaceID", searchParams.getFromLocation().getPlaceID(),
                "endPlaceCode", searchParams.getToLocation().getPlaceCode(), "endPlaceID", searchParams.getToLocation().getPlaceID(),
                "journeyDate", searchParams.getOnWardDate(),
                "textlanguage", searchParams.getTextlanguage(),
                "userName", USER_NAME), jackson(new TypeReference<List<BusService>>() {
        }), callback);
    }

    public static void fetchVehicleListAsync(VehicleListCallback callback) {
        request("GetVehicleList", null, jackson(new TypeReference<List<Vehicle>>() {
        }), callback);
    }

    public static void getVehicleNoDetails(SearchParams searchParams, GetVehicleNoDetailsCallback callback) {
        request("GetVehicleNoDetails", arg0(
                "startPlaceCode", searchParams.getFromLocation().getPlaceCode(), "startPlaceID", searchParams.getFromLocation().getPlaceID(),
                "endPlaceCode", searchParams.getToLocation().getPlaceCode(), "endPlaceID", searchParams.getToLocation().getPlaceID(),
                "textlanguage", searchParams.getTextlanguage()), jackson(new TypeReference<List<VehicleList>>() {
        }), callback);
    }
}
