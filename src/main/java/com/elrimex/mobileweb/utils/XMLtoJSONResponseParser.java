/*
 * Converts a SOAP XML reply into nested JSONObjects and then picks out the payload of one
 * operation. getJsonResponseFromXml parses the string with a namespace-aware pull parser and lets
 * readElement recurse through the tree. getResponseBody takes Envelope/Body from that result, and
 * getRequiredResponse takes the wanted operation's data out of the body. Every method catches its
 * own exceptions, prints them and returns an empty JSONObject instead of throwing.
 */
package com.elrimex.mobileweb.utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a SOAP reply into JSON: elements by local name, attributes dropped, repeated siblings as a
 * JSONArray, text kept verbatim, an empty element as "".
 */
public class XMLtoJSONResponseParser {

    public static JSONObject getJsonResponseFromXml(String xml) {
        JSONObject json = new JSONObject();
        if (xml == null) {
            return json;
        }
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            // Skips the prolog and whitespace to the root start tag. Keys are local names, so
            // "soap:Envelope" becomes "Envelope". The put runs only after the whole tree is read,
            // so any failure leaves the result as {}.
            parser.nextTag();
            json.put(parser.getName(), readElement(parser));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Called just after a START_TAG and returns once that element's own END_TAG is read, because
     * each nested call consumes its child's end tag first. Example: <a><b>1</b><b>2</b><c/></a>
     * gives {"b":["1","2"],"c":""} for a, and the LinkedHashMap keeps names in first-seen order.
     */
    private static Object readElement(XmlPullParser parser) throws Exception {
        Map<String, List<Object>> children = new LinkedHashMap<>();
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new Exception("Unexpected end of reply");
            } else if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (!children.containsKey(name)) {
                    children.put(name, new ArrayList<>());
                }
                children.get(name).add(readElement(parser));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            }
        }
        // Text is the result only for leaf elements; whitespace or mixed text between child
        // elements is dropped.
        if (children.isEmpty()) {
            return text.toString();
        }
        JSONObject object = new JSONObject();
        for (Map.Entry<String, List<Object>> child : children.entrySet()) {
            if (child.getValue().size() == 1) {
                object.put(child.getKey(), child.getValue().get(0));
            } else {
                object.put(child.getKey(), new JSONArray(child.getValue()));
            }
        }
        return object;
    }

    /** The content of Envelope/Body, whatever the prefix. */
    public static JSONObject getResponseBody(JSONObject json) {
        try {
            Object body = json.getJSONObject("Envelope").get("Body");
            if (body instanceof JSONObject) {
                return (JSONObject) body;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * {name: payload}: the return element(s) of body child name+"Response" (an empty list when
     * there is none), or the content of a body child called name (e.g. "Fault").
     */
    public static JSONObject getRequiredResponse(Object body, String name) {
        JSONObject result = new JSONObject();
        try {
            // A body that is not a JSONObject throws ClassCastException here, and the catch turns
            // it into {}.
            JSONObject bodyJson = (JSONObject) body;
            Object payload = null;
            // A "Response" element is preferred over a bare element of the same name. A response
            // element with no "return" child, or an empty one read as "", yields an empty
            // JSONArray. Callers can therefore tell "no rows" apart from a reply holding neither
            // element, which leaves the result as {}.
            if (bodyJson.has(name + "Response")) {
                Object response = bodyJson.get(name + "Response");
                if (response instanceof JSONObject) {
                    payload = ((JSONObject) response).opt("return");
                }
                if (payload == null) {
                    payload = new JSONArray();
                }
            } else if (bodyJson.has(name)) {
                payload = bodyJson.get(name);
            }
            if (payload != null) {
                result.put(name, payload);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
