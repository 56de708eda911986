/*
 * Performs one SOAP 1.1 call when run and reports the outcome through an optional Handler. Each
 * map entry becomes a request property. The response can be converted by a ResultResolver, and the
 * result is posted with the success code. I/O or parse failures post the error code with a null
 * object. Progress and stop requests are forwarded to the transport that run creates, and
 * isFinished becomes true once run ends in any way.
 */
package com.selnovio.common.connection;

import android.os.Handler;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Iterator;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class SOAPConntecter extends SOAPConnectRunnable {

    private String urlStr;
    private String nameSpace;
    private String methodName;
    private String soapAction;
    private Map<String, String> params;

    private Handler handler;

    private ResultResolver resultResolver;

    private int what;

    private int errorWhat;

    /**
     * These fields are volatile so that threads polling isFinished, getReadPer or doStop see the
     * values written by the thread executing run.
     */
    private volatile boolean isFinished = false;

    private volatile SOAPHttpTranSport soapHttpTran;

    public SOAPConntecter(String urlStr, String nameSpace, String methodName, String soapAction,
            Map<String, String> params, Handler handler, int what, int errorWhat, ResultResolver resultResolver) {
        this.urlStr = urlStr;
        this.nameSpace = nameSpace;
        this.methodName = methodName;
        this.soapAction = soapAction;
        this.params = params;
        this.handler = handler;
        this.what = what;
        this.errorWhat = errorWhat;

        this.resultResolver = resultResolver;
    }

    @Override
    public boolean isFinished() {
        return isFinished;
    }

    @Override
    public boolean doStop() {
        // Until run has created the transport there is nothing to stop, so this returns false;
        // getReadPer likewise returns -1 until then.
        return soapHttpTran != null ? soapHttpTran.doStop() : false;
    }

    @Override
    public int getReadPer() {
        return soapHttpTran != null ? soapHttpTran.getReadPer() : -1;
    }

    @Override
    public void run() {
        SoapObject request = new SoapObject(nameSpace, methodName);
        if (params != null) {
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                request.addProperty(entry.getKey(), entry.getValue());
            }
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // ksoap2's dotNet flag writes the request in the form .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        Proxy proxy = null;

        // 判断是不是WAP网络
        if (android.net.Proxy.getDefaultHost() != null) {
            // When a system proxy host is configured, the call is routed through that HTTP host
            // and port.
            proxy = new Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(),
                    android.net.Proxy.getDefaultPort()));
        }

        soapHttpTran = new SOAPHttpTranSport(proxy, urlStr);

        try {
            soapHttpTran.call(soapAction, envelope);
            SoapObject result = (SoapObject) envelope.getResponse();

            // A null response returns without posting any message, so the caller receives neither
            // code, though finally still sets isFinished.
            if (result == null)
                return;

            Object o = result;

            if (resultResolver != null) {
                o = resultResolver.resolveResult(result);
            }

            // A resolver that returns null is turned into a parse exception, so it is reported
            // through errorWhat like a malformed response.
            if (o == null)
                throw new XmlPullParserException("解析出错");

            connectSuccess(handler, what, o);

        } catch (IOException e) {
            connectError(handler, errorWhat, null);
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            connectError(handler, errorWhat, null);
            e.printStackTrace();
        } finally {
            isFinished = true;

        }
    }

    /**
     * Both senders skip posting when no handler was supplied.
     */
    private void connectError(Handler handler, int errorWhat, Object obj) {
        if (handler != null) {
            handler.obtainMessage(errorWhat, obj).sendToTarget();
        }
    }

    private void connectSuccess(Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    public static interface ResultResolver {
        Object resolveResult(SoapObject result);
    }

}
