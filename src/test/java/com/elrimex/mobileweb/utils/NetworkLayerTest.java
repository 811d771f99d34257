/*
 * Tests the app's network layer against the local test server. XMLtoJSONResponseParser is checked
 * step by step: a SOAP reply becomes JSON, the Body is taken out of it, and the named response is
 * picked from the Body. Faults and transport errors are checked through the ticket-cancel and
 * max-date clients, and the availability search is checked under fixed server times. Each
 * asynchronous call goes through a helper that records what its callback delivers and waits with
 * TestServer.await until something arrives.
 */
package com.elrimex.mobileweb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elrimex.mobileweb.TestServer;
import com.elrimex.mobileweb.models.BusService;
import com.elrimex.mobileweb.models.Fault;
import com.elrimex.mobileweb.models.Place;
import com.elrimex.mobileweb.models.SearchParams;
import com.elrimex.mobileweb.models.ticket_cancellation.BookingCancellation;
import com.elrimex.mobileweb.models.ticket_cancellation.CancellationSearchParams;
import com.elrimex.mobileweb.models.ticket_cancellation.GetAllPassengerDetailsByPnrNoResponse;
import com.elrimex.mobileweb.utils.net.TicketCancelNetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** The network layer against the stand-in: reply parsing, faults and transport errors, date-dependent answers. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    /**
     * The opening of a SOAP envelope with the S prefix, up to the Body. Each test appends its
     * response element and the closing tags.
     */
    private static final String ENV = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>";

    @After
    public void reset() {
        // Passes null to setNow after every test, so the fixed time set in the date test does not
        // carry into the others.
        TestServer.get().setNow(null);
    }

    @Test
    public void parserKeepsTheReplyContract() throws Exception {
        // The three parser steps run in order: XML to JSON, then the Body, then the response
        // called GetX. The response element is looked up as GetX plus "Response".
        JSONObject list = XMLtoJSONResponseParser.getRequiredResponse(XMLtoJSONResponseParser.getResponseBody(
                XMLtoJSONResponseParser.getJsonResponseFromXml(ENV + "<ns2:GetXResponse xmlns:ns2=\"http://ws.elrimex.com/\">"
                        + "<return id=\"7\"><otp>012345</otp><fare>150.00</fare><note/></return>"
                        + "<return><otp>true</otp><fare>1</fare><note></note></return></ns2:GetXResponse></S:Body></S:Envelope>")), "GetX");
        // Two return elements become a JSONArray under the bare operation name.
        JSONArray rows = list.getJSONArray("GetX");
        assertEquals(2, rows.length());
        JSONObject first = rows.getJSONObject(0);
        // Values stay strings as written: "012345" keeps its leading zero and "150.00" its
        // trailing zeros. "true" below is not turned into a boolean.
        assertEquals("012345", first.get("otp"));
        assertEquals("150.00", first.get("fare"));
        // An empty element such as <note/> gives an empty string.
        assertEquals("", first.get("note"));
        // The id attribute on return is not carried into the row.
        assertFalse(first.has("id"));
        assertEquals("true", rows.getJSONObject(1).get("otp"));

        // The soap prefix and a response element without a namespace parse the same way. A single
        // return comes out as an object rather than an array.
        String soap = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<GetYResponse><return><pnr>0042</pnr></return></GetYResponse></soap:Body></soap:Envelope>";
        assertEquals("0042", required(soap, "GetY").getJSONObject("GetY").get("pnr"));
        // A return holding only text gives that text directly under the name, with the leading
        // zero kept.
        assertEquals("015678", required(ENV + "<ns2:GetCommonOTPResponse xmlns:ns2=\"x\"><return>015678</return>"
                + "</ns2:GetCommonOTPResponse></S:Body></S:Envelope>", "GetCommonOTP").opt("GetCommonOTP").toString());
        // A response with no return element gives an empty array rather than a missing key.
        assertEquals(0, required(ENV + "<ns2:GetZResponse xmlns:ns2=\"x\"/></S:Body></S:Envelope>", "GetZ")
                .getJSONArray("GetZ").length());
        // A Fault in the Body is found under the name "Fault", with its faultcode and faultstring
        // as fields.
        JSONObject fault = required(ENV + "<S:Fault><faultcode>S:Server</faultcode><faultstring>Invalid PNR Number</faultstring>"
                + "</S:Fault></S:Body></S:Envelope>", "Fault").getJSONObject("Fault");
        assertEquals("Invalid PNR Number", fault.get("faultstring"));

        // Null, empty, non-XML, badly nested and truncated input each still give a non-null JSON
        // object from which GetX cannot be found. Bad input does not make the parser throw.
        for (String bad : new String[]{null, "", "not xml <<", "<a><b>unclosed</a>", ENV + "<x>cut"}) {
            JSONObject json = XMLtoJSONResponseParser.getJsonResponseFromXml(bad);
            assertNotNull(json);
            assertFalse(XMLtoJSONResponseParser.getRequiredResponse(XMLtoJSONResponseParser.getResponseBody(json), "GetX").has("GetX"));
        }
        // A null body gives an empty object.
        assertEquals(0, XMLtoJSONResponseParser.getRequiredResponse(null, "GetX").length());
    }

    @Test
    public void faultsAndTransportErrorsReachTheCaller() throws Exception {
        TestServer.get();
        // The reply for a PNR the server does not know arrives as a tag, "faults", followed by the
        // Fault array. It comes through the Fault[] overload of onSuccess, not through onError.
        List<Object> got = lookup("NO-SUCH-PNR");
        assertEquals("faults", got.get(0));
        Fault[] faults = (Fault[]) got.get(1);
        assertEquals("S:Server", faults[0].faultcode);
        assertEquals("Invalid PNR Number", faults[0].faultstring);

        int closed;
        // Port 0 lets the system pick a free port. The try block closes the socket at once, which
        // leaves a port nothing listens on, so connections to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // With elrimex.server pointing at the closed port, the calls below are expected to fail.
        System.setProperty("elrimex.server", "http://127.0.0.1:" + closed);
        try {
            got = lookup("NO-SUCH-PNR");
            assertEquals("error", got.get(0));
            // A connection failure reaches onError as an IOException instead of being reported as
            // a fault.
            assertTrue(got.get(1) instanceof java.io.IOException);
            AtomicReference<Object> max = new AtomicReference<>();
            // The max-date request to the same port must also end in onError. Only that path
            // stores an Exception.
            SoapClientUtil.getMaxValidDateForAdvResvBooking(new SoapClientUtil.GetMaxValidDateForAdvResvBookingCallback() {
                @Override
                public void onSuccess(int year, int monthOfYear, int dayOfMonth) {
                    max.set("date");
                }

                @Override
                public void onError(Exception e) {
                    max.set(e);
                }
            });
            TestServer.await(() -> max.get() != null);
            assertTrue(max.get() instanceof Exception);
        } finally {
            TestServer.get();
        }
    }

    @Test
    public void searchesAnswerByDateAndTheServerWindow() {
        StubServer server = TestServer.get();
        // Fixed time: Monday 4 March 2030 at 08:00.
        server.setNow(LocalDateTime.of(2030, 3, 4, 8, 0)); // Monday
        // The helper adds 1 to monthOfYear, so the callback's month is zero-based. 3 May is 60
        // days after 4 March: 27 to the end of March, 30 in April, then 3.
        assertEquals("3/5/2030", maxDate());
        // Ahmedabad -> Surat: AHDSRT1300 runs Monday to Friday only; today's 05:30 has left.
        assertEquals("[AHDSRT0530, AHDSRT0900, AHDSRT1300, AHDSRT1730]", search("08/03/2030"));
        // 9 March 2030 is a Saturday, so the Monday-to-Friday trip AHDSRT1300 drops out.
        assertEquals("[AHDSRT0530, AHDSRT0900, AHDSRT1730]", search("09/03/2030"));
        // 4 March is today. By 08:00 the 05:30 has left, and 1300 still runs because it is a
        // Monday.
        assertEquals("[AHDSRT0900, AHDSRT1300, AHDSRT1730]", search("04/03/2030"));
        // 4 May is one day past the 3 May limit, so the search gives an empty list rather than an
        // error.
        assertEquals("[]", search("04/05/2030"));
        // 3 March is the day before the fixed date, so nothing is offered.
        assertEquals("[]", search("03/03/2030"));

        // The window crosses the year: 11 days to 31 December, 31 through January and 18 into
        // February make 60, giving 18/2/2031.
        server.setNow(LocalDateTime.of(2030, 12, 20, 8, 0));
        assertEquals("18/2/2031", maxDate());
        assertEquals("[AHDSRT0530, AHDSRT0900, AHDSRT1730]", search("22/12/2030")); // a Sunday
    }

    /**
     * Runs the same three-step parser chain as the first test and returns the response picked by
     * name.
     */
    private static JSONObject required(String xml, String name) {
        return XMLtoJSONResponseParser.getRequiredResponse(XMLtoJSONResponseParser.getResponseBody(
                XMLtoJSONResponseParser.getJsonResponseFromXml(xml)), name);
    }

    /**
     * Looks up passengers for one PNR in a BookingCancellation that carries only that PNR.
     * Whichever callback fires adds a tag ("passengers", "faults" or "error") and then its
     * payload, so callers read index 0 for the path and index 1 for the value.
     */
    private static List<Object> lookup(String pnr) {
        BookingCancellation booking = new BookingCancellation();
        booking.cancellationSearchParams = new CancellationSearchParams();
        booking.cancellationSearchParams.pnr = pnr;
        List<Object> got = new ArrayList<>();
        TicketCancelNetworkUtil.GetAllPassengerDetailsByPnrNo(booking, new TicketCancelNetworkUtil.GetAllPassengerDetailsByPnrNoCallback() {
            @Override
            public void onSuccess(GetAllPassengerDetailsByPnrNoResponse[] passengers) {
                got.add("passengers");
                got.add(passengers);
            }

            @Override
            public void onSuccess(Fault[] fault) {
                got.add("faults");
                got.add(fault);
            }

            @Override
            public void onError(Exception e) {
                got.add("error");
                got.add(e);
            }
        });
        TestServer.await(() -> !got.isEmpty());
        return got;
    }

    /**
     * Returns the maximum advance date as day/month/year, adding 1 to the month. An error is
     * stored as its toString, so a failure shows up in the assertion message rather than as a
     * null.
     */
    private static String maxDate() {
        AtomicReference<String> date = new AtomicReference<>();
        SoapClientUtil.getMaxValidDateForAdvResvBooking(new SoapClientUtil.GetMaxValidDateForAdvResvBookingCallback() {
            @Override
            public void onSuccess(int year, int monthOfYear, int dayOfMonth) {
                date.set(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }

            @Override
            public void onError(Exception e) {
                date.set(e.toString());
            }
        });
        TestServer.await(() -> date.get() != null);
        return date.get();
    }

    /**
     * Searches Ahmedabad (AHD) to Surat (SRT) for one adult on a dd/MM/yyyy date and returns the
     * trip codes as a list string. An error is returned as its text.
     */
    private static String search(String date) {
        SearchParams params = new SearchParams();
        params.setFromLocation(new Place("AHD", "101", "Ahmedabad", null, null));
        params.setToLocation(new Place("SRT", "106", "Surat", null, null));
        params.setOnWardDate(date);
        params.setAdultCount(1);
        AtomicReference<String> trips = new AtomicReference<>();
        SoapClientUtil.getAvailableServiceDetails(params, false, new SoapClientUtil.GetAvailableServiceDetailsCallback() {
            @Override
            public void onSuccess(List<BusService> services) {
                List<String> codes = new ArrayList<>();
                for (BusService s : services) {
                    codes.add(s.getTripCode());
                }
                // Sorted, so the comparison does not depend on the order in which the services
                // arrive.
                java.util.Collections.sort(codes);
                trips.set(codes.toString());
            }

            @Override
            public void onError(Exception e) {
                trips.set(e.toString());
            }
        });
        TestServer.await(() -> trips.get() != null);
        return trips.get();
    }
}
