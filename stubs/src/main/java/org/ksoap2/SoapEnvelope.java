// Stand-in for ksoap2's org.ksoap2.SoapEnvelope (library not served): the SOAP version constants and
// the request/reply bodies that HttpTransportSE writes and reads.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";

    public final int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request document for bodyOut. */
    public abstract String write();

    /** Reads a reply document into bodyIn (a SoapObject, or a SoapFault). */
    public abstract void parse(InputStream in) throws IOException, XmlPullParserException;
}
