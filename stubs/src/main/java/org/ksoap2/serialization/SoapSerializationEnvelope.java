// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (library not served): writes
// the request envelope for the SoapObject set with setOutputSoapObject and reads the reply body into
// SoapObject/SoapPrimitive trees.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** true: .NET style, the operation's namespace is the default one and its children inherit it. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The reply's single property, a Vector of its properties when there are several, or null when
     * there are none. A Fault reply throws.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        if (body == null || body.values.isEmpty()) {
            return null;
        }
        if (body.values.size() == 1) {
            return body.values.get(0);
        }
        return new Vector<>(body.values);
    }

    @Override
    public String write() {
        String env = version == VER12 ? ENV2003 : ENV;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        // Only the v prefix is declared, and no property gets an i:type attribute. ksoap2 differs:
        // by default (implicitTypes false) it also declares the i, d and c schema prefixes and
        // types each property.
        sb.append("<v:Envelope xmlns:v=\"").append(env).append("\"><v:Header/><v:Body>");
        SoapObject op = (SoapObject) bodyOut;
        if (dotNet) {
            sb.append('<').append(op.name).append(" xmlns=\"").append(escape(op.namespace)).append("\">");
            writeProperties(sb, op);
            sb.append("</").append(op.name).append('>');
        } else {
            sb.append("<n0:").append(op.name).append(" xmlns:n0=\"").append(escape(op.namespace)).append("\">");
            writeProperties(sb, op);
            sb.append("</n0:").append(op.name).append('>');
        }
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    private void writeProperties(StringBuilder sb, SoapObject so) {
        for (int i = 0; i < so.names.size(); i++) {
            String name = so.names.get(i);
            Object value = so.values.get(i);
            sb.append('<').append(name).append('>');
            if (value instanceof SoapObject) {
                writeProperties(sb, (SoapObject) value);
            } else if (value != null) {
                sb.append(escape(value.toString()));
            }
            sb.append("</").append(name).append('>');
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @Override
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser p = factory.newPullParser();
        p.setInput(in, null);
        p.nextTag();
        p.require(XmlPullParser.START_TAG, null, "Envelope");
        // Header elements are skipped and kept nowhere, unlike ksoap2, which parses them into the
        // envelope's headerIn.
        while (p.nextTag() == XmlPullParser.START_TAG && !"Body".equals(p.getName())) {
            skip(p);
        }
        p.require(XmlPullParser.START_TAG, null, "Body");
        if (p.nextTag() != XmlPullParser.START_TAG) {
            bodyIn = null;
            return;
        }
        if ("Fault".equals(p.getName())) {
            bodyIn = readFault(p);
            return;
        }
        SoapObject so = new SoapObject(p.getNamespace(), p.getName());
        readChildren(p, so);
        bodyIn = so;
    }

    /** Reads the children of the current element into so; returns its own text when it has none. */
    private String readChildren(XmlPullParser p, SoapObject so) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = p.next();
            if (event == XmlPullParser.END_TAG) {
                return text.toString();
            } else if (event == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (event == XmlPullParser.START_TAG) {
                String ns = p.getNamespace();
                String name = p.getName();
                // Only xsi:nil is read from the attributes. ksoap2 also resolves href/id multiRef
                // references, which here become empty SoapPrimitive values instead.
                boolean nil = "true".equals(p.getAttributeValue(XSI, "nil"));
                SoapObject child = new SoapObject(ns, name);
                String childText = readChildren(p, child);
                if (nil) {
                    so.addProperty(name, null);
                } else if (child.values.isEmpty()) {
                    so.addProperty(name, new SoapPrimitive(ns, name, childText));
                } else {
                    so.addProperty(name, child);
                }
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of reply");
            }
        }
    }

    private SoapFault readFault(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapObject fault = new SoapObject(p.getNamespace(), p.getName());
        readChildren(p, fault);
        // SOAP 1.1: faultcode/faultstring; SOAP 1.2: Code/Value and Reason/Text.
        Object code = fault.getProperty("faultcode");
        Object string = fault.getProperty("faultstring");
        if (fault.getProperty("Code") instanceof SoapObject) {
            code = ((SoapObject) fault.getProperty("Code")).getProperty("Value");
        }
        if (fault.getProperty("Reason") instanceof SoapObject) {
            string = ((SoapObject) fault.getProperty("Reason")).getProperty("Text");
        }
        return new SoapFault(String.valueOf(code), String.valueOf(string));
    }

    private static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = p.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of reply");
            }
        }
    }
}
