/*
 * Part of the backend stand-in server (see StubServer): a tiny SOAP envelope reader (javax.xml DOM)
 * and the writer for the JAX-WS style replies the app's client reads.
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class Xml {

    static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    /** A reply the handlers throw; sent as a SOAP Fault with HTTP 500. */
    static final class Fault extends RuntimeException {
        Fault(String message) {
            super(message);
        }
    }

    /** One argument (arg0 or arg1): its child elements in order (repeats kept) or its text. */
    static final class Arg {
        final List<String[]> fields = new ArrayList<>();
        String text = "";

        String get(String name) {
            for (String[] f : fields)
                if (f[0].equals(name)) return f[1];
            return "";
        }

        /** Every value of a repeated element, each also split on commas ("1,2" counts as two). */
        List<String> all(String name) {
            List<String> out = new ArrayList<>();
            for (String[] f : fields)
                if (f[0].equals(name))
                    for (String part : f[1].split(","))
                        if (!part.trim().isEmpty()) out.add(part.trim());
            return out;
        }
    }

    /** A parsed request: operation name, its namespace, SOAP version, arg0 and arg1. */
    static final class Req {
        String op;
        String ns;
        boolean soap12;
        final Arg arg0 = new Arg();
        Arg arg1;

        String get(String name) {
            return arg0.get(name);
        }
    }

    static Req parse(String body) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element env = f.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            Element soapBody = child(env, "Body");
            Element op = soapBody == null ? null : first(soapBody);
            if (op == null) throw new Fault("No operation in the SOAP Body");
            Req r = new Req();
            r.op = op.getLocalName();
            r.ns = op.getNamespaceURI();
            r.soap12 = SOAP12.equals(env.getNamespaceURI());
            Element a0 = child(op, "arg0");
            Element a1 = child(op, "arg1");
            // Without arg0/arg1 wrappers (ksoap2 style) the operation's own children are the arguments.
            fill(r.arg0, a0 == null && a1 == null ? op : a0);
            if (a1 != null) fill(r.arg1 = new Arg(), a1);
            return r;
        } catch (Fault e) {
            throw e;
        } catch (Exception e) {
            throw new Fault("Malformed request: " + e.getMessage());
        }
    }

    private static void fill(Arg arg, Element e) {
        if (e == null) return;
        boolean any = false;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) {
                any = true;
                arg.fields.add(new String[]{n.getLocalName(), n.getTextContent().trim()});
            }
        if (!any) arg.text = e.getTextContent().trim();
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && localName.equals(n.getLocalName())) return (Element) n;
        return null;
    }

    private static Element first(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) return (Element) n;
        return null;
    }

    /** An ordered record of reply fields; a value is text, a number or a collection (repeated element). */
    static final class Rec extends LinkedHashMap<String, Object> {
        Rec p(String name, Object value) {
            put(name, value == null ? "" : value);
            return this;
        }
    }

    // ---- writer (JAX-WS shape) ----

    static String list(String op, List<Rec> items) {
        if (items.isEmpty())
            return envelope("<ns2:" + op + "Response xmlns:ns2=\"http://ws.elrimex.com/\"/>");
        StringBuilder sb = new StringBuilder();
        for (Rec r : items) sb.append(record("return", r));
        return wrap(op, sb.toString());
    }

    static String object(String op, Rec r) {
        return wrap(op, record("return", r));
    }

    static String string(String op, String text) {
        return wrap(op, "<return>" + esc(text) + "</return>");
    }

    static String fault(String message) {
        return envelope("<S:Fault><faultcode>S:Server</faultcode><faultstring>" + esc(message)
                + "</faultstring></S:Fault>");
    }

    private static String wrap(String op, String inner) {
        return envelope("<ns2:" + op + "Response xmlns:ns2=\"http://ws.elrimex.com/\">" + inner + "</ns2:" + op + "Response>");
    }

    private static String envelope(String body) {
        return "<?xml version='1.0' encoding='UTF-8'?><S:Envelope xmlns:S=\"" + SOAP11 + "\"><S:Body>" + body
                + "</S:Body></S:Envelope>";
    }

    static String record(String tag, Rec r) {
        StringBuilder sb = new StringBuilder("<").append(tag).append('>');
        r.forEach((k, v) -> {
            if (v instanceof Collection)
                for (Object o : (Collection<?>) v) sb.append(el(k, o));
            else
                sb.append(el(k, v));
        });
        return sb.append("</").append(tag).append('>').toString();
    }

    private static String el(String name, Object value) {
        return "<" + name + ">" + esc(String.valueOf(value)) + "</" + name + ">";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
