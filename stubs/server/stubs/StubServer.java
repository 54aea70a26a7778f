// Stand-in for the station's back-end servers (the RBM API, news feeds and other served files):
// answers on loopback from the data files under stubs/data, read at request time.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * RBM paths: rbm/station_groups/{id} (the group's stations), rbm/stations/{id}, rbm/stations/{id}/programs
 * (?segments=true keeps their segments), rbm/programs/{id}?from=yyyy-MM-dd&amp;to=yyyy-MM-dd (segments whose
 * startDate falls on those days, undated ones always), rbm/stations/{id}/schedules (the file rbm/schedules/{id}.xml, for any
 * date), rbm/user (HTTP basic auth, else 401); media_types=X query values
 * keep only the streams of those codecs. Any other path /p is the file stubs/data/p. Unknown ids: 404; a station
 * with a status attribute answers that status with its text.
 * Every "${server}" in a text answer becomes this server's base URL without the trailing slash.
 */
public class StubServer {
    private static final Pattern STATION_GROUP = Pattern.compile("/rbm/station_groups/(\\d+)");
    private static final Pattern STATION = Pattern.compile("/rbm/stations/(\\d+)");
    private static final Pattern PROGRAMS = Pattern.compile("/rbm/stations/(\\d+)/programs");
    private static final Pattern PROGRAM = Pattern.compile("/rbm/programs/(\\d+)");
    private static final Pattern SCHEDULES = Pattern.compile("/rbm/stations/(\\d+)/schedules");

    private final File data = new File("stubs/data");
    private String base;

    /** Starts on a free loopback port; returns the base URL "http://127.0.0.1:port/". */
    public String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        try {
            body = answer(ex);
        } catch (HttpError e) {
            code = e.code;
            body = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (code == 401) ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"rbm\"");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] answer(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, List<String>> query = query(ex.getRequestURI().getRawQuery());
        Matcher m;
        if ((m = STATION_GROUP.matcher(path)).matches()) {
            Document out = newDoc("stations");
            for (Element station : children(load("rbm/stations.xml").getDocumentElement(), "station")) {
                if ((" " + station.getAttribute("groups") + " ").contains(" " + m.group(1) + " ")) {
                    out.getDocumentElement().appendChild(withStreams(out.importNode(station, true), query.get("media_types")));
                }
            }
            if (!out.getDocumentElement().hasChildNodes()) throw new HttpError(404);
            return xml(out);
        }
        if ((m = STATION.matcher(path)).matches()) {
            Element station = find(load("rbm/stations.xml"), "station", m.group(1));
            if (station.hasAttribute("status")) throw new HttpError(Integer.parseInt(station.getAttribute("status")), station.getTextContent());
            Document out = newDoc(null);
            out.appendChild(withStreams(out.importNode(station, true), query.get("media_types")));
            return xml(out);
        }
        if ((m = PROGRAMS.matcher(path)).matches()) {
            find(load("rbm/stations.xml"), "station", m.group(1));
            Document out = newDoc("programs");
            boolean withSegments = "true".equals(first(query, "segments"));
            for (Element program : children(load("rbm/programs.xml").getDocumentElement(), "program")) {
                if (program.getAttribute("stationId").equals(m.group(1))) {
                    Element copy = (Element) out.importNode(program, true);
                    if (!withSegments) children(copy, "segment").forEach(copy::removeChild);
                    out.getDocumentElement().appendChild(copy);
                }
            }
            return xml(out);
        }
        if ((m = PROGRAM.matcher(path)).matches()) {
            Document out = newDoc(null);
            Element program = (Element) out.importNode(find(load("rbm/programs.xml"), "program", m.group(1)), true);
            String from = first(query, "from"), to = first(query, "to");
            for (Element segment : children(program, "segment")) {
                String day = segment.getAttribute("startDate").replaceAll("T.*", "");
                boolean inRange = day.isEmpty() || (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0);
                if (!inRange) program.removeChild(segment);
            }
            out.appendChild(program);
            return xml(out);
        }
        if (path.equals("/rbm/user")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) throw new HttpError(401);
            String[] creds = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            for (Element user : children(load("rbm/users.xml").getDocumentElement(), "user")) {
                if (creds.length == 2 && user.getAttribute("login").equals(creds[0]) && user.getAttribute("password").equals(creds[1])) {
                    Document out = newDoc(null);
                    Element copy = (Element) out.importNode(user, true);
                    copy.removeAttribute("password");
                    out.appendChild(copy);
                    return xml(out);
                }
            }
            throw new HttpError(401);
        }
        if ((m = SCHEDULES.matcher(path)).matches()) path = "/rbm/schedules/" + m.group(1) + ".xml";
        File file = new File(data, path.substring(1));
        if (path.contains("..") || !file.isFile()) throw new HttpError(404);
        byte[] bytes = Files.readAllBytes(file.toPath());
        return path.endsWith(".png") ? bytes : fill(new String(bytes, StandardCharsets.UTF_8));
    }

    /** Drops the streams whose codec is not among the asked-for media types (all kept when none are asked for). */
    private static Node withStreams(Node station, List<String> mediaTypes) {
        if (mediaTypes != null) {
            for (Element stream : children((Element) station, "stream")) {
                if (!mediaTypes.contains(stream.getAttribute("codec"))) station.removeChild(stream);
            }
        }
        return station;
    }

    private Document load(String name) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(data, name));
    }

    private static Document newDoc(String root) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        if (root != null) doc.appendChild(doc.createElement(root));
        return doc;
    }

    private static Element find(Document doc, String tag, String id) throws HttpError {
        for (Element e : children(doc.getDocumentElement(), tag)) {
            if (e.getAttribute("id").equals(id)) return e;
        }
        throw new HttpError(404);
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) list.add((Element) n);
        }
        return list;
    }

    private byte[] xml(Document doc) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
        return fill(out.toString("UTF-8"));
    }

    private byte[] fill(String text) {
        return text.replace("${server}", base.substring(0, base.length() - 1)).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(kv.length > 1 ? decode(kv[1]) : "");
        }
        return map;
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null ? null : values.get(0);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static class HttpError extends Exception {
        final int code;

        HttpError(int code) {
            this(code, "");
        }

        HttpError(int code, String body) {
            super(body);
            this.code = code;
        }
    }
}
