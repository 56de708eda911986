/*
 * Stand-in for ksoap2's SoapObject (no registry serves ksoap2): a named element with ordered
 * properties, each a text value or a nested SoapObject.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final ArrayList<String> names = new ArrayList<String>();
    private final ArrayList<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    /** The first property of that name, or null when there is none. */
    public Object getProperty(String name) {
        // A missing name gives null in this stub, unlike ksoap2, which throws a RuntimeException.
        int index = names.indexOf(name);
        return index < 0 ? null : values.get(index);
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public int getPropertyCount() {
        return values.size();
    }

    void write(XmlSerializer writer, boolean dotNet) throws IOException {
        if (dotNet) {
            writer.setPrefix("", namespace);
        }
        writer.startTag(namespace, name);
        String childNamespace = dotNet ? namespace : "";
        for (int i = 0; i < names.size(); i++) {
            writer.startTag(childNamespace, names.get(i));
            writer.text(String.valueOf(values.get(i)));
            writer.endTag(childNamespace, names.get(i));
        }
        writer.endTag(namespace, name);
    }

    /**
     * Reads the element the parser stands on: one with child elements becomes a SoapObject, a
     * leaf its text.
     */
    static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        String namespace = parser.getNamespace();
        String name = parser.getName();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                object.addProperty(childName, read(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document in " + name);
            }
        }
        return object != null ? object : text.toString();
    }
}
