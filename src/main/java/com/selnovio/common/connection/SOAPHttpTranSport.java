package com.selnovio.common.connection;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Posts a SOAP envelope over HTTP and reads the answer back into it. Another thread may watch how
 * much of the answer has been read, or stop the call.
 */
public class SOAPHttpTranSport {

    private Proxy proxy;
    private String url;
    /**
     * Volatile so that doStop on another thread sees the live connection; it is null outside a
     * call.
     */
    private volatile HttpURLConnection connection;
    /**
     * Never cleared: after doStop, every later call on this object fails with "stopped".
     */
    private volatile boolean stopped = false;
    private volatile int readPer = 0;

    /**
     * A null proxy connects directly.
     */
    public SOAPHttpTranSport(Proxy proxy, String url) {
        this.proxy = proxy;
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(request, "UTF-8");
        envelope.write(serializer);
        serializer.flush();
        byte[] requestBytes = request.toByteArray();

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(proxy != null ? proxy : Proxy.NO_PROXY);
        // Published before the stopped check. A doStop that comes earlier is caught by the check,
        // and one that comes later disconnects this connection.
        connection = conn;
        try {
            if (stopped)
                throw new IOException("stopped");
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            // Sends a Content-Length of exactly the serialized envelope and streams the body
            // instead of buffering it.
            conn.setFixedLengthStreamingMode(requestBytes.length);
            OutputStream out = conn.getOutputStream();
            out.write(requestBytes);
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + code + " from " + url);
            // This is -1 when the server sends no length. readPer then stays 0 until the end and
            // jumps to 100.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                response.write(buffer, 0, count);
                if (total > 0)
                    readPer = (int) (response.size() * 100L / total);
            }
            in.close();
            readPer = 100;
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take it from the XML declaration.
            parser.setInput(new ByteArrayInputStream(response.toByteArray()), null);
            envelope.parse(parser);
        } finally {
            // Clearing the connection here makes a doStop after the call return false.
            conn.disconnect();
            connection = null;
        }
    }

    /**
     * The percent of the answer read so far: 0 before it starts, 100 once it is all in.
     */
    public int getReadPer() {
        return readPer;
    }

    /**
     * Ends a running call, which then fails with an IOException; false when no call was running.
     */
    public boolean doStop() {
        stopped = true;
        HttpURLConnection conn = connection;
        if (conn == null)
            return false;
        conn.disconnect();
        return true;
    }
}
