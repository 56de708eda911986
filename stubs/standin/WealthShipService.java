/*
 * Stand-in for the fortune SOAP web service, which can't be had here: a small HTTP server on this
 * machine. It reads the birth data of a SOAP 1.1 request and answers a ship computed from it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WealthShipService {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** The birth data the ship is computed from, as the request names its parameters. */
    private static final String[] BIRTH = { "sex", "calendar", "year", "month", "day", "hour", "leap" };

    private final HttpServer server;

    /** Serves the path of url on its host and port. */
    public WealthShipService(String url) throws IOException {
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            Element method = firstElement(request.getElementsByTagNameNS(ENV, "Body").item(0).getChildNodes());
            String[] birth = new String[BIRTH.length];
            for (int i = 0; i < BIRTH.length; i++) {
                birth[i] = method.getElementsByTagNameNS("*", BIRTH[i]).item(0).getTextContent().trim();
            }
            body = "<" + method.getLocalName() + "Response xmlns=\"" + method.getNamespaceURI() + "\"><"
                    + method.getLocalName() + "Result>" + ship(birth) + "</" + method.getLocalName() + "Result></"
                    + method.getLocalName() + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element firstElement(NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                return (Element) nodes.item(i);
            }
        }
        throw new IllegalArgumentException("empty SOAP Body");
    }

    /**
     * Every element of the ship, each value in the range the app draws, picked by a generator
     * seeded with the birth data, so one birth always gets the same ship.
     */
    private static String ship(String[] birth) {
        Random random = new Random(Arrays.hashCode(birth));
        String date = birth[2] + "-" + birth[3] + "-" + birth[4] + " " + birth[5];
        StringBuilder xml = new StringBuilder();
        int boat = 1 + random.nextInt(4);
        int water = 1 + random.nextInt(8);
        int hill = 1 + random.nextInt(18);
        int fishYuan = 1 + random.nextInt(10);
        int fishJian = 1 + random.nextInt(10);
        int oil = 1 + random.nextInt(8);
        int flag = random.nextInt(6);
        element(xml, "Boat", boat, "BoatText", "船", boat, date);
        element(xml, "Water", water, "WaterText", "水", water, date);
        element(xml, "Hill", hill, "HillText", "山", hill, date);
        element(xml, "FishYuan", fishYuan, null, null, 0, date);
        element(xml, "FishJian", fishJian, "FishText", "鱼", Math.max(fishYuan, fishJian), date);
        int partners = 0;
        xml.append("<Partner>");
        for (int i = 0; i < 7; i++) {
            int partner = random.nextInt(6);
            partners += partner == 0 ? 0 : 1;
            xml.append("<int>").append(partner).append("</int>");
        }
        xml.append("</Partner>");
        element(xml, null, 0, "PartnerText", "伴船", partners, date);
        element(xml, "Oil", oil, "OilText", "油", oil, date);
        element(xml, "Flag", flag, "FlagText", "旗子", flag, date);
        String[][] ornaments = { { "YuWang", "渔网" }, { "XianHua", "鲜花" }, { "ChiKe", "吃客" }, { "YiMa", "驿马" },
                { "XingFa", "刑罚" }, { "TiaoYu", "跳鱼" } };
        for (String[] ornament : ornaments) {
            boolean shown = random.nextBoolean();
            xml.append('<').append(ornament[0]).append('>').append(shown).append("</").append(ornament[0]).append('>');
            element(xml, null, 0, ornament[0] + "Text", ornament[1], shown ? 1 : 0, date);
        }
        return xml.toString();
    }

    /** Appends the value element (when named) and its text: heading, score picture, body. */
    private static void element(StringBuilder xml, String name, int value, String textName, String label, int score,
            String date) {
        if (name != null) {
            xml.append('<').append(name).append('>').append(value).append("</").append(name).append('>');
        }
        if (textName != null) {
            String text = "<b>" + label + "：" + score + "分</b><img src='images/" + score + ".png'/><br/>" + "按" + date
                    + "时推算，你的" + label + "得" + score + "分。";
            xml.append('<').append(textName).append('>').append(escape(text)).append("</").append(textName).append('>');
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
