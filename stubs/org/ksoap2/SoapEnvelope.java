/*
 * Stand-in for the ksoap2 library, which no registry serves: a SOAP 1.1 envelope with only the
 * members this app calls. It writes and reads real SOAP XML through the framework's XmlSerializer
 * and XmlPullParser.
 */
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** Writes the whole request document: Envelope, Body and what writeBody puts in it. */
    public void write(XmlSerializer writer) throws IOException {
        writer.startDocument("UTF-8", null);
        writer.setPrefix("v", ENV);
        writer.startTag(ENV, "Envelope");
        writer.startTag(ENV, "Body");
        writeBody(writer);
        writer.endTag(ENV, "Body");
        writer.endTag(ENV, "Envelope");
        writer.endDocument();
    }

    /**
     * Reads a response document up to the first element of its Body and hands it to parseBody; a
     * SOAP Fault is thrown as an IOException with its faultstring.
     */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        parser.nextTag();
        if ("Header".equals(parser.getName())) {
            int depth = parser.getDepth();
            while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
            }
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            return;
        }
        if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
            String fault = "SOAP Fault";
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "faultstring".equals(parser.getName())) {
                    fault = parser.nextText();
                    break;
                }
            }
            throw new IOException(fault);
        }
        parseBody(parser);
    }

    protected void writeBody(XmlSerializer writer) throws IOException {
    }

    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
    }
}
