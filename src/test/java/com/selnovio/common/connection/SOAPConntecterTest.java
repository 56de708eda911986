/*
 * Runs a SOAPConntecter against a local HttpServer whose answer holds only a Water value. The test
 * checks that the WealthShipSOAPResolver's failure reaches the handler as the error code with no
 * object, and that read progress still ends at 100.
 */
package com.selnovio.common.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selnovio.ship.connection.WealthShipSOAPResolver;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SOAPConntecterTest {

    @Test
    public void anAnswerMissingAPropertyReachesTheErrorMessage() throws Exception {
        // Port 0 lets the system choose a free port, which getAddress reads back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer = ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                    + "<GetWealthShipResponse xmlns=\"http://tempuri.org/\"><GetWealthShipResult><Water>3</Water>"
                    + "</GetWealthShipResult></GetWealthShipResponse></s:Body></s:Envelope>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        List<Message> messages = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message after handleMessage returns, so a copy is kept.
                messages.add(Message.obtain(msg));
            }
        };
        try {
            SOAPConntecter connecter = new SOAPConntecter("http://localhost:" + server.getAddress().getPort() + "/",
                    "http://tempuri.org/", "GetWealthShip", "http://tempuri.org/GetWealthShip",
                    Collections.singletonMap("year", "1990"), handler, 1, 2, new WealthShipSOAPResolver());
            // run is called on the test thread, and its post to the main looper is only delivered
            // when the looper is idled.
            connecter.run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, messages.size());
            // 2 is the error code passed to the constructor, and 1 would mean success.
            assertEquals(2, messages.get(0).what);
            assertNull(messages.get(0).obj);
            // Progress must stand at 100 even though the resolver failed.
            assertEquals(100, connecter.getReadPer());
        } finally {
            server.stop(0);
        }
    }
}
