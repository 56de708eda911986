/*
 * Stand-in for ksoap2's serialization envelope (no registry serves ksoap2): it carries one
 * SoapObject out as the request and reads the response element back as a SoapObject tree.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET services want the parameters in the method's namespace; others take them unqualified. */
    public boolean dotNet;

    private SoapObject bodyOut;
    private SoapObject bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    /** The first child of the response element, or null when the response holds none. */
    public Object getResponse() {
        return bodyIn == null || bodyIn.getPropertyCount() == 0 ? null : bodyIn.getProperty(0);
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        bodyOut.write(writer, dotNet);
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        Object in = SoapObject.read(parser);
        bodyIn = in instanceof SoapObject ? (SoapObject) in : null;
    }
}
