// Replacement for the app's REST backend (the endpoints of interfaces/RestService that the app
// calls): a small HTTP server on 127.0.0.1 over the JDK's com.sun.net.httpserver, answering from
// Store's state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Answers HTTP requests by matching the method and the slash-split path, with any /api/v2/ prefix
 * removed, against routes registered in the constructor; each "*" segment is URL-decoded into a
 * positional parameter for the handler. dispatch reads the body into a JsonObject from either
 * form-encoded pairs or a JSON object, and maps a Bearer token to a user. The token lookup and the
 * handler call both run while holding the lock on store, so handlers run one at a time even though
 * the pool has four threads. serve turns Store.ApiError, malformed input and other runtime
 * failures into a status with a one-element JSON array body, and writes Store.Raw bytes as they
 * are.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String EXPLORABLE_PAGE = "<!doctype html><html><body><h3 id=\"t\">Explorable</h3>"
            + "<button onclick=\"learnup.postMessage('completed')\">Done</button> "
            + "<button onclick=\"learnup.postMessage('cancel')\">Cancel</button><script>"
            + "var explorables={load:function(name,scene,enrolmentId,token){"
            + "document.getElementById('t').textContent=name+' / '+scene;}};</script></body></html>";

    /** A parsed request: path parameters, caller (null = anonymous) and body fields. */
    private static final class Req {
        final List<String> params = new ArrayList<>();
        Store.User user;
        JsonObject body = new JsonObject();
        byte[] raw;
        String query, lang;

        String p(int i) {
            return params.get(i);
        }
    }

    private interface Handler {
        Object handle(Req r) throws IOException;
    }

    private record Route(String method, String[] parts, boolean auth, Handler handler) {
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + http.getAddress().getPort());
        // true = needs a token. Paths starting with "/" are at the host root, the others under /api/v2/.
        on("GET", "home", false, r -> store.home(r.user));
        on("GET", "home/category/*", false, r -> store.category(r.user, r.p(0)));
        on("GET", "courses/onboarding/entries", false, r -> store.onboardingEntries());
        on("GET", "courses/*", false, r -> store.courseJson(r.p(0), r.user));
        on("GET", "courses/*/materials", false, r -> store.materials(r.p(0)));
        on("GET", "me/courses/*/enrolment", true, r -> store.enrolment(r.user, r.p(0)));
        on("POST", "me/courses/*/enrolment", true, r -> store.enrol(r.user, r.p(0)));
        on("DELETE", "me/courses/*/enrolment", true, r -> store.leave(r.user, r.p(0)));
        on("GET", "me/courses/*/entries", true, r -> store.entries(r.user, r.p(0)));
        on("POST", "me/courses/*/entries/*/reply", true, r -> store.reply(r.user, r.p(0), r.p(1), r.body));
        on("PUT", "me/courses/*/progress", true, r -> store.progress(r.user, r.p(0), r.body));
        on("GET", "me/courses/*/objectives/*/repetition", true, r -> store.srBatch(r.user, r.p(1)));
        on("GET", "me/courses/*/settings", true, r -> store.settings(r.user, r.p(0), null));
        on("PATCH", "me/courses/*/settings", true, r -> store.settings(r.user, r.p(0), r.body));
        on("GET", "me/courses/*/notebook", true, r -> store.notebook(r.user, r.p(0)));
        on("PUT", "me/courses/*/repetition", true, r -> store.saveAnswers(r.user, r.body));
        on("PUT", "/me/courses/*/repetition", true, r -> store.saveAnswers(r.user, r.body));
        on("GET", "me/repetition", true, r -> store.allSrBatches(r.user));
        on("PUT", "me/entry/*/highlight", true, r -> store.highlight(r.user, r.p(0), true));
        on("DELETE", "me/entry/*/highlight", true, r -> store.highlight(r.user, r.p(0), false));
        on("POST", "me/dialogue/sale", true, r -> store.sale(r.user, r.body, "courseId"));
        on("POST", "me/journey/sale", true, r -> store.sale(r.user, r.body, "journeyId"));
        on("GET", "me/journeys/list", false, r -> store.journeyList(r.user));
        on("GET", "me/journeys/*", false, r -> store.journeyJson(r.p(0), r.user));
        on("GET", "me/journeys/*/preview", true, r -> store.preview(r.user, r.p(0)));
        on("GET", "me/store/iap", false, r -> store.products());
        on("GET", "author/*", false, r -> store.author(r.p(0)));
        on("GET", "me/notification", false, r -> store.notifications(r.user));
        on("POST", "me/notification", true, r -> store.readNotifications(r.user, Store.str(r.body, "id")));
        on("PATCH", "me", true, r -> store.patchMe(r.user, r.body));
        on("DELETE", "me", true, r -> store.deleteUser(r.user));
        on("PUT", "me/credentials", true, r -> store.changePassword(r.user, r.body));
        on("GET", "me/companies", true, r -> store.team(r.user));
        on("POST", "me/companies/join", true, r -> store.joinTeam(r.user, r.body));
        on("POST", "signup", false, r -> store.signup(r.body, r.lang));
        on("POST", "login", false, r -> store.login(r.body));
        on("POST", "forgot", false, r -> store.forgot(r.body));
        on("POST", "invitation", false, r -> store.invitation(r.body));
        on("POST", "user/addDevice", true, r -> store.registerDevice(r.user, r.body));
        on("POST", "editor/uploads/presign", true, r -> store.presign(r.body));
        on("PUT", "/uploads/*", false, r -> store.upload(r.p(0), queryParam(r.query, "sig"), r.raw));
        on("GET", "/uploads/*", false, r -> store.uploaded(r.p(0)));
        on("GET", "/media/*", false, r -> media(r.p(0)));
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts a server with fresh seed state on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/v2/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    /**
     * An error body is a one-element array: the app's ErrorHandler reads the array form first, and
     * falls back to a single object.
     */
    private static JsonArray error(String message) {
        JsonArray body = new JsonArray();
        body.add(Store.msg(message));
        return body;
    }

    private void on(String method, String pattern, boolean auth, Handler h) {
        routes.add(new Route(method, pattern.split("/"), auth, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            out = dispatch(ex);
        } catch (Store.ApiError e) {
            status = e.status;
            out = error(e.getMessage());
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            status = 400;
            out = error("Malformed request: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = error("Server error: " + e);
        }
        Store.Raw raw = out instanceof Store.Raw r ? r
                : new Store.Raw("application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type());
        ex.sendResponseHeaders(status, raw.data().length == 0 ? -1 : raw.data().length);
        ex.getResponseBody().write(raw.data());
        ex.close();
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String rel = path.startsWith("/api/v2/") ? path.substring("/api/v2/".length()) : path;
        String[] parts = rel.split("/");
        Req r = new Req();
        r.raw = ex.getRequestBody().readAllBytes();
        r.query = ex.getRequestURI().getRawQuery();
        String lang = ex.getRequestHeaders().getFirst("Accept-Language");
        r.lang = lang == null || lang.isBlank() ? "en" : lang.split("[-,;_]")[0].trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        if (type.contains("x-www-form-urlencoded")) {
            for (String pair : new String(r.raw, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) r.body.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        } else if (type.contains("json") && r.raw.length > 0) {
            JsonElement e = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.body = e.getAsJsonObject();
        }
        for (Route route : routes) {
            if (!route.method.equals(ex.getRequestMethod()) || route.parts.length != parts.length) continue;
            r.params.clear();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (route.parts[i].equals("*")) r.params.add(decode(parts[i]));
                else match = route.parts[i].equals(parts[i]);
            }
            if (!match) continue;
            synchronized (store) {
                // "Bearer null" (logged out) or an unknown token is an anonymous visitor.
                r.user = auth.startsWith("Bearer ") ? store.userByToken(auth.substring(7).trim()) : null;
                if (route.auth && r.user == null) throw new Store.ApiError(401, "Please log in first");
                return route.handler.handle(r);
            }
        }
        throw new Store.ApiError(404, "No such endpoint: " + ex.getRequestMethod() + " " + path);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String queryParam(String query, String name) {
        if (query != null) for (String pair : query.split("&"))
            if (pair.startsWith(name + "=")) return decode(pair.substring(name.length() + 1));
        return null;
    }

    /** Tiny generated media: a coloured image (png, jpg, gif), half a second of silence (wav), an explorable page (html). */
    private static Store.Raw media(String name) throws IOException {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        switch (ext) {
            case "png", "jpg", "gif" -> {
                BufferedImage img = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 16; x++)
                    for (int y = 0; y < 9; y++) img.setRGB(x, y, Color.HSBtoRGB((name.hashCode() & 255) / 255f, 0.5f, 0.9f));
                ImageIO.write(img, ext, out);
                return new Store.Raw("image/" + (ext.equals("jpg") ? "jpeg" : ext), out.toByteArray());
            }
            case "wav" -> {
                byte[] pcm = new byte[8000];
                AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm),
                        new AudioFormat(8000, 16, 1, true, false), pcm.length / 2), AudioFileFormat.Type.WAVE, out);
                return new Store.Raw("audio/wav", out.toByteArray());
            }
            case "html" -> {
                return new Store.Raw("text/html; charset=utf-8", EXPLORABLE_PAGE.getBytes(StandardCharsets.UTF_8));
            }
            default -> throw new Store.ApiError(404, "No such media");
        }
    }
}
