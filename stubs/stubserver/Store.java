// Replacement for the app's REST backend: the in-memory state (seeded from seed.json) and the
// rules behind each endpoint. Every method is called under the server's lock.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A non-JSON answer: media and uploaded files. */
    record Raw(String type, byte[] data) {
    }

    static final class User {
        final String id;
        String name, email, title, bio, picture, salt, hash, team = "mindhood";
        boolean hireable;
        JsonObject social, prefs;
        JsonArray testimonials = new JsonArray();
        final List<JsonObject> notifications = new ArrayList<>();
        final Set<String> devices = new LinkedHashSet<>();

        User(String id) {
            this.id = id;
        }
    }

    private static final class Upload {
        final String sig, type;
        byte[] data;

        Upload(String sig, String type) {
            this.sig = sig;
            this.type = type;
        }
    }

    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String[] PREF_KEYS = {"readingSpeed", "country", "lastSeen", "pushTime", "timezone",
            "language", "isPushAllowed", "isEmailAllowed"};

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final String host, started = iso(Instant.now());
    private final JsonObject seed;
    private final String onboardingId;
    private final Map<String, JsonObject> courses = new LinkedHashMap<>(), journeys = new LinkedHashMap<>(),
            entries = new HashMap<>(), objectives = new HashMap<>(), cards = new LinkedHashMap<>(),
            teams = new LinkedHashMap<>(), invitations = new HashMap<>();
    private final Map<String, String> entryCourse = new HashMap<>(), journeyOfCourse = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> emails = new HashMap<>(), sessions = new HashMap<>(), fbTokens = new HashMap<>();
    // Per-user state, keyed "userId|courseId", "userId|entryId", "userId|cardId" or "userId|journeyId".
    private final Map<String, JsonObject> enrolments = new LinkedHashMap<>(), replies = new HashMap<>(),
            settings = new HashMap<>();
    private final Map<String, String> purchases = new HashMap<>();
    private final Map<String, long[]> srState = new HashMap<>(); // {due epoch millis, view count}
    private final Set<String> highlights = new LinkedHashSet<>();
    private final Map<String, Upload> uploads = new HashMap<>();

    Store(String host) throws IOException {
        this.host = host;
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        seed = JsonParser.parseString(text.replace("{host}", host)).getAsJsonObject();
        onboardingId = seed.get("onboarding").getAsString();
        for (JsonElement c : seed.getAsJsonArray("courses")) {
            JsonObject course = c.getAsJsonObject();
            courses.put(id(course), course);
            for (JsonElement e : arr(course, "entries")) {
                entries.put(id(e.getAsJsonObject()), e.getAsJsonObject());
                entryCourse.put(id(e.getAsJsonObject()), id(course));
            }
            for (JsonElement o : arr(course, "objectives")) objectives.put(id(o.getAsJsonObject()), o.getAsJsonObject());
        }
        for (JsonElement j : seed.getAsJsonArray("journeys")) {
            journeys.put(id(j.getAsJsonObject()), j.getAsJsonObject());
            for (JsonElement c : arr(j.getAsJsonObject(), "courses")) journeyOfCourse.put(c.getAsString(), id(j.getAsJsonObject()));
        }
        for (JsonElement c : seed.getAsJsonArray("cards")) cards.put(str(c.getAsJsonObject(), "id"), c.getAsJsonObject());
        for (JsonElement t : seed.getAsJsonArray("teams")) teams.put(str(t.getAsJsonObject(), "code"), t.getAsJsonObject());
        for (JsonElement i : seed.getAsJsonArray("invitations")) invitations.put(str(i.getAsJsonObject(), "code"), i.getAsJsonObject());
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject s = u.getAsJsonObject();
            User user = createUser(id(s), str(s, "name"), str(s, "email"), str(s, "password"), null, "en");
            user.title = str(s, "title");
            user.bio = str(s, "bio");
            user.picture = str(s, "picture");
            user.hireable = s.has("isHireable") && s.get("isHireable").getAsBoolean();
            user.social = s.getAsJsonObject("social");
            user.testimonials = arr(s, "testimonials");
        }
    }

    // ---- JSON helpers (request keys are read case-insensitively) ----

    static JsonElement get(JsonObject o, String key) {
        if (o == null) return null;
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) return e.getValue();
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static String id(JsonObject o) {
        return str(o, "_id");
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    static JsonObject msg(String m) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", m);
        return o;
    }

    static String iso(Instant t) {
        return ISO.format(t);
    }

    private String newId(String prefix) {
        byte[] b = new byte[8];
        random.nextBytes(b);
        return prefix + HexFormat.of().formatHex(b);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(d.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Accepts ISO-8601 and Gson's default date text; null when unreadable. */
    private Instant date(JsonElement e) {
        try {
            Date d = gson.fromJson(e, Date.class);
            return d == null ? null : d.toInstant();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    // ---- users, sessions, accounts ----

    User userByToken(String token) {
        String uid = token == null ? null : sessions.get(token);
        return uid == null ? null : users.get(uid);
    }

    private User createUser(String id, String name, String email, String password, JsonObject prefs, String lang) {
        User u = new User(id);
        u.name = name;
        u.email = email.trim().toLowerCase();
        if (!blank(password)) {
            u.salt = newId("");
            u.hash = hash(u.salt, password);
        }
        long tz = 0;
        JsonElement t = get(prefs, "timezone");
        if (t != null && Math.abs(t.getAsLong() / 60) <= 23) tz = t.getAsLong();
        ZoneOffset offset = ZoneOffset.ofTotalSeconds((int) tz * 60);
        u.prefs = new JsonObject();
        u.prefs.addProperty("readingSpeed", 1.0);
        u.prefs.addProperty("lastSeen", iso(Instant.now()));
        u.prefs.addProperty("pushTime", iso(LocalDate.now(offset).atTime(9, 0).toInstant(offset)));
        u.prefs.addProperty("timezone", tz);
        u.prefs.addProperty("language", blank(str(prefs, "language")) ? lang : str(prefs, "language"));
        u.prefs.addProperty("isPushAllowed", true);
        u.prefs.addProperty("isEmailAllowed", false);
        Instant now = Instant.now();
        for (JsonElement n : seed.getAsJsonArray("notifications")) {
            JsonObject tpl = n.getAsJsonObject();
            JsonObject course = courses.get(str(tpl, "courseId"));
            JsonObject note = new JsonObject(), context = new JsonObject(), message = new JsonObject(), headings = new JsonObject();
            note.addProperty("_id", newId("n-"));
            note.addProperty("state", "unread");
            note.addProperty("type", str(tpl, "type"));
            context.addProperty("courseId", id(course));
            context.addProperty("media", str(course, "media"));
            note.add("context", context);
            headings.addProperty("en", str(tpl, "en").replace("{course}", str(course, "name")));
            headings.addProperty("tr", str(tpl, "tr").replace("{course}", str(course, "name")));
            message.add("headings", headings);
            note.add("message", message);
            note.addProperty("createdAt", iso(now.minus(u.notifications.size(), ChronoUnit.HOURS)));
            u.notifications.add(0, note);
        }
        users.put(id, u);
        emails.put(u.email, id);
        return u;
    }

    private JsonObject session(User u) {
        String token = newId("tok-") + newId("");
        sessions.put(token, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("user", userJson(u, true));
        return o;
    }

    JsonObject signup(JsonObject b, String lang) {
        String name = str(b, "name"), email = str(b, "email"), password = str(b, "password"), fb = str(b, "accessToken");
        if (blank(name) || blank(email) || !email.contains("@")) throw new ApiError(400, "Name and a valid e-mail are required");
        if (blank(password) && blank(fb)) throw new ApiError(400, "A password is required");
        if (emails.containsKey(email.trim().toLowerCase())) throw new ApiError(409, "This e-mail is already registered");
        JsonElement prefs = get(b, "preferences");
        User u = createUser(newId("u-"), name.trim(), email, password,
                prefs != null && prefs.isJsonObject() ? prefs.getAsJsonObject() : null, lang);
        u.picture = str(b, "picture");
        if (!blank(fb)) fbTokens.put(fb, u.id);
        // an invited e-mail joins the team of its invitation
        for (JsonObject i : invitations.values())
            if (email.trim().equalsIgnoreCase(str(i, "email"))) u.team = str(i, "team");
        return session(u);
    }

    JsonObject login(JsonObject b) {
        String fb = str(b, "accessToken");
        if (fb != null) {
            User u = users.get(fbTokens.get(fb));
            if (u == null) throw new ApiError(401, "No account is linked to this Facebook login");
            return session(u);
        }
        String email = str(b, "email"), password = str(b, "password");
        User u = email == null ? null : users.get(emails.get(email.trim().toLowerCase()));
        if (u == null || u.hash == null || password == null || !u.hash.equals(hash(u.salt, password)))
            throw new ApiError(401, "Wrong e-mail or password");
        return session(u);
    }

    JsonObject forgot(JsonObject b) {
        String email = str(b, "email");
        if (email == null || !emails.containsKey(email.trim().toLowerCase()))
            throw new ApiError(404, "No account uses this e-mail");
        return msg("We sent password reset instructions to " + email.trim());
    }

    JsonObject changePassword(User u, JsonObject b) {
        String current = str(b, "currentPassword"), password = str(b, "password"), confirm = str(b, "confirm");
        if (u.hash != null && (current == null || !u.hash.equals(hash(u.salt, current))))
            throw new ApiError(401, "The current password is wrong");
        if (blank(password) || (confirm != null && !confirm.equals(password)))
            throw new ApiError(400, "The new passwords do not match");
        u.salt = newId("");
        u.hash = hash(u.salt, password);
        return new JsonObject();
    }

    JsonObject deleteUser(User u) {
        users.remove(u.id);
        emails.remove(u.email);
        String p = u.id + "|";
        sessions.values().removeIf(u.id::equals);
        fbTokens.values().removeIf(u.id::equals);
        for (Map<String, ?> m : List.of(enrolments, replies, settings, purchases, srState)) m.keySet().removeIf(k -> k.startsWith(p));
        highlights.removeIf(k -> k.startsWith(p));
        return new JsonObject();
    }

    /** PATCH me: merges the present keys (preferences deeply) and returns the whole user. */
    JsonObject patchMe(User u, JsonObject b) {
        if (str(b, "name") != null) u.name = str(b, "name");
        if (str(b, "bio") != null) u.bio = str(b, "bio");
        if (str(b, "title") != null) u.title = str(b, "title");
        if (str(b, "picture") != null) u.picture = str(b, "picture");
        JsonElement pe = get(b, "preferences");
        if (pe != null && pe.isJsonObject()) {
            JsonObject p = pe.getAsJsonObject();
            // The reading-speed request always carries timezone 0 beside it (a Java primitive).
            boolean speedOnly = get(p, "readingSpeed") != null && p.size() == 2 && get(p, "timezone") != null;
            for (String key : PREF_KEYS) {
                JsonElement v = get(p, key);
                if (v == null || !v.isJsonPrimitive()) continue;
                switch (key) {
                    case "lastSeen", "pushTime" -> {
                        Instant t = date(v);
                        if (t != null) u.prefs.addProperty(key, iso(t));
                    }
                    case "timezone" -> {
                        if (!speedOnly && Math.abs(v.getAsLong() / 60) <= 23) u.prefs.addProperty(key, v.getAsLong());
                    }
                    case "readingSpeed" -> u.prefs.addProperty(key, v.getAsDouble());
                    case "isPushAllowed", "isEmailAllowed" -> u.prefs.addProperty(key, v.getAsBoolean());
                    default -> u.prefs.addProperty(key, v.getAsString());
                }
            }
        }
        return userJson(u, true);
    }

    JsonObject registerDevice(User u, JsonObject b) {
        if (blank(str(b, "deviceToken"))) throw new ApiError(400, "deviceToken is required");
        u.devices.add(str(b, "deviceType") + ":" + str(b, "deviceToken"));
        return msg("Device registered");
    }

    JsonObject author(String id) {
        User u = users.get(id);
        if (u == null) throw new ApiError(404, "No such author");
        return userJson(u, false);
    }

    private JsonObject userSummary(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", u.id);
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("title", u.title);
        o.addProperty("bio", u.bio);
        o.addProperty("picture", u.picture);
        return o;
    }

    /** self: the caller's own account (e-mail, preferences, enrolled courses). */
    private JsonObject userJson(User u, boolean self) {
        JsonObject o = userSummary(u);
        o.addProperty("isHireable", u.hireable);
        if (u.social != null) o.add("social", u.social);
        o.add("testimonialItems", u.testimonials);
        JsonArray contributions = new JsonArray(), mine = new JsonArray();
        for (JsonObject c : courses.values()) {
            if (!u.id.equals(str(c, "author")) || id(c).equals(onboardingId)) continue;
            JsonObject k = new JsonObject();
            for (String key : new String[]{"_id", "name", "description", "price", "category", "duration", "media"})
                k.add(key, c.get(key));
            k.addProperty("createdBy", u.id);
            contributions.add(k);
        }
        o.add("contributions", contributions);
        if (self) {
            o.addProperty("email", u.email);
            o.add("preferences", u.prefs);
            for (JsonObject c : enrolledCourses(u)) mine.add(courseJson(c, u));
        }
        o.add("courses", mine);
        return o;
    }

    // ---- courses, entries, enrolments ----

    private JsonObject course(String id) {
        JsonObject c = courses.get("onboarding".equals(id) ? onboardingId : id);
        if (c == null) throw new ApiError(404, "No such course");
        return c;
    }

    private List<JsonObject> enrolledCourses(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (String key : enrolments.keySet())
            if (key.startsWith(u.id + "|")) out.add(courses.get(key.substring(u.id.length() + 1)));
        return out;
    }

    private JsonObject enrolmentOf(User u, JsonObject c) {
        return u == null ? null : enrolments.get(u.id + "|" + id(c));
    }

    private int indexOf(JsonObject c, String entryId) {
        JsonArray list = arr(c, "entries");
        for (int i = 0; i < list.size(); i++) if (id(list.get(i).getAsJsonObject()).equals(entryId)) return i;
        return -1;
    }

    private JsonObject enrolmentJson(JsonObject c, JsonObject e) {
        int total = arr(c, "entries").size(), pos = indexOf(c, str(e, "lastEntryId")) + 1;
        int rate = total == 0 ? 0 : Math.round(pos * 100f / total);
        long days = ChronoUnit.DAYS.between(Instant.parse(str(e, "createdAt")), Instant.now());
        JsonObject o = e.deepCopy();
        o.addProperty("unreadCount", String.valueOf(total - pos));
        o.addProperty("completionRate", rate);
        o.addProperty("remainingDays", rate == 100 ? 0 : Math.max(0, c.get("duration").getAsInt() - days));
        return o;
    }

    private boolean unlocked(User u, JsonObject c) {
        return blank(str(c, "price")) || u != null && (purchases.containsKey(u.id + "|" + id(c))
                || purchases.containsKey(u.id + "|" + journeyOfCourse.get(id(c))));
    }

    private JsonObject material(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.addProperty("id", id(m));
        if (!o.has("isExpanded")) o.addProperty("isExpanded", false);
        JsonArray nodes = new JsonArray();
        for (JsonElement n : arr(m, "nodes")) nodes.add(material(n.getAsJsonObject()));
        o.add("nodes", nodes);
        return o;
    }

    JsonArray materials(String courseId) {
        JsonArray out = new JsonArray();
        for (JsonElement m : arr(course(courseId), "materials")) out.add(material(m.getAsJsonObject()));
        return out;
    }

    JsonObject courseJson(String courseId, User u) {
        return courseJson(course(courseId), u);
    }

    private JsonObject courseJson(JsonObject c, User u) {
        JsonObject o = new JsonObject();
        String cid = id(c);
        for (String key : new String[]{"_id", "name", "description", "category", "media", "duration", "price", "productId", "appLink"})
            if (c.has(key)) o.add(key, c.get(key));
        o.addProperty("id", cid);
        o.add("user", userSummary(users.get(str(c, "author"))));
        JsonObject j = journeys.get(journeyOfCourse.get(cid));
        if (j != null) {
            JsonObject ref = new JsonObject();
            ref.addProperty("_id", id(j));
            ref.addProperty("id", id(j));
            ref.addProperty("name", str(j, "title"));
            ref.addProperty("media", str(j, "image"));
            o.add("journeyId", ref);
        }
        o.addProperty("isContinueJourney", j != null && continuing(u, j));
        JsonObject e = enrolmentOf(u, c);
        if (e != null) o.add("enrolment", enrolmentJson(c, e));
        JsonObject inventory = new JsonObject();
        inventory.add("materials", materials(cid));
        o.add("inventory", inventory);
        if (u != null) {
            JsonObject notebook = new JsonObject();
            int h = 0, r = 0;
            for (JsonElement en : arr(c, "entries")) {
                if (highlights.contains(u.id + "|" + id(en.getAsJsonObject()))) h++;
                if (replies.containsKey(u.id + "|" + id(en.getAsJsonObject()))) r++;
            }
            notebook.addProperty("highlights", h);
            notebook.addProperty("responses", r);
            o.add("notebook", notebook);
        }
        // Objectives grouped by day; progress = share of the objective's entries up to lastEntryId.
        int last = e == null ? -1 : indexOf(c, str(e, "lastEntryId"));
        Map<Integer, JsonArray> days = new java.util.TreeMap<>();
        for (JsonElement oe : arr(c, "objectives")) {
            JsonObject obj = oe.getAsJsonObject().deepCopy();
            int total = 0, done = 0;
            JsonArray list = arr(c, "entries");
            for (int i = 0; i < list.size(); i++) {
                if (!id(obj).equals(str(list.get(i).getAsJsonObject(), "objectiveId"))) continue;
                total++;
                if (i <= last) done++;
            }
            if (e != null) obj.addProperty("progress", total == 0 ? 0 : done * 100 / total);
            days.computeIfAbsent(obj.get("day").getAsInt(), d -> new JsonArray()).add(obj);
        }
        JsonArray grouped = new JsonArray();
        days.values().forEach(grouped::add);
        o.add("courseObjectives", grouped);
        return o;
    }

    private JsonObject entryJson(User u, JsonObject e) {
        JsonObject o = e.deepCopy();
        o.addProperty("courseId", entryCourse.get(id(e)));
        if (!o.has("parentEntryId")) o.addProperty("parentEntryId", "");
        if (!o.has("steps")) o.add("steps", new JsonArray());
        o.addProperty("_vv", 0);
        o.addProperty("isDeleted", false);
        o.addProperty("createdAt", started);
        o.addProperty("updatedAt", started);
        JsonArray options = arr(o, "options");
        for (int i = 0; i < options.size(); i++)
            if (!options.get(i).getAsJsonObject().has("index")) options.get(i).getAsJsonObject().addProperty("index", String.valueOf(i));
        if (u != null) {
            JsonObject reply = replies.get(u.id + "|" + id(e));
            if (reply != null) o.add("reply", reply);
            o.addProperty("isHighlighted", highlights.contains(u.id + "|" + id(e)));
        }
        return o;
    }

    JsonArray onboardingEntries() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(course(onboardingId), "entries")) out.add(entryJson(null, e.getAsJsonObject()));
        return out;
    }

    private JsonObject requireEnrolment(User u, JsonObject c) {
        JsonObject e = enrolmentOf(u, c);
        if (e == null) throw new ApiError(404, "You are not enrolled in this course");
        return e;
    }

    JsonObject enrolment(User u, String courseId) {
        JsonObject c = course(courseId);
        return enrolmentJson(c, requireEnrolment(u, c));
    }

    private void enrol(User u, JsonObject c) {
        if (enrolmentOf(u, c) != null) return;
        JsonObject e = new JsonObject();
        e.addProperty("_id", newId("enr-"));
        e.addProperty("courseId", id(c));
        e.addProperty("createdAt", iso(Instant.now()));
        enrolments.put(u.id + "|" + id(c), e);
    }

    JsonArray enrol(User u, String courseId) {
        enrol(u, course(courseId));
        JsonArray out = new JsonArray();
        for (JsonObject c : enrolledCourses(u)) out.add(enrolmentJson(c, enrolmentOf(u, c)));
        return out;
    }

    /** Leaves the course (its replies go too, so a new enrolment starts afresh); returns the remaining courses. */
    JsonArray leave(User u, String courseId) {
        JsonObject c = course(courseId);
        requireEnrolment(u, c);
        enrolments.remove(u.id + "|" + id(c));
        for (JsonElement e : arr(c, "entries")) replies.remove(u.id + "|" + id(e.getAsJsonObject()));
        JsonArray out = new JsonArray();
        for (JsonObject k : enrolledCourses(u)) out.add(courseJson(k, u));
        return out;
    }

    /**
     * The entries with this user's replies; a locked paid course stops at its payment request, which
     * in an unlocked course reads as answered (by the purchase), so the dialogue runs on past it.
     */
    JsonArray entries(User u, String courseId) {
        JsonObject c = course(courseId);
        requireEnrolment(u, c);
        boolean locked = !unlocked(u, c);
        JsonArray out = new JsonArray();
        for (JsonElement el : arr(c, "entries")) {
            JsonObject e = entryJson(u, el.getAsJsonObject());
            out.add(e);
            for (JsonElement op : arr(el.getAsJsonObject(), "options"))
                if ("payment.request".equals(str(op.getAsJsonObject(), "kind"))) {
                    if (locked) return out;
                    if (!e.has("reply")) {
                        JsonObject paid = new JsonObject();
                        paid.add("optionId", op.getAsJsonObject().get("id"));
                        e.add("reply", paid);
                    }
                }
        }
        return out;
    }

    private JsonObject entryOf(JsonObject c, String entryId) {
        JsonObject e = entries.get(entryId);
        if (e == null || !id(c).equals(entryCourse.get(entryId))) throw new ApiError(404, "No such entry in this course");
        return e;
    }

    JsonObject reply(User u, String courseId, String entryId, JsonObject b) {
        JsonObject c = course(courseId), enrolment = requireEnrolment(u, c), e = entryOf(c, entryId);
        String optionId = str(b, "optionId");
        boolean known = false;
        for (JsonElement op : arr(e, "options")) known |= str(op.getAsJsonObject(), "id").equals(optionId);
        if (!known) throw new ApiError(400, "Unknown option for this entry");
        String key = u.id + "|" + entryId, now = iso(Instant.now());
        JsonObject r = replies.get(key);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("_id", newId("r-"));
            r.addProperty("userId", u.id);
            r.addProperty("courseId", id(c));
            r.addProperty("entryId", entryId);
            r.addProperty("createdAt", now);
            r.addProperty("__v", 0);
            r.addProperty("isDeleted", false);
            replies.put(key, r);
        }
        r.addProperty("optionId", optionId);
        r.remove("reply");
        if (str(b, "reply") != null) r.addProperty("reply", str(b, "reply"));
        r.addProperty("updatedAt", now);
        enrolment.addProperty("lastEntryId", entryId);
        return r;
    }

    JsonObject progress(User u, String courseId, JsonObject b) {
        JsonObject c = course(courseId), enrolment = requireEnrolment(u, c);
        enrolment.addProperty("lastEntryId", id(entryOf(c, str(b, "lastEntryId"))));
        return enrolmentJson(c, enrolment);
    }

    JsonObject settings(User u, String courseId, JsonObject patch) {
        JsonObject c = course(courseId);
        String now = iso(Instant.now());
        JsonObject s = settings.computeIfAbsent(u.id + "|" + id(c), k -> {
            JsonObject o = new JsonObject();
            o.addProperty("_id", newId("cs-"));
            o.addProperty("userId", u.id);
            o.addProperty("courseId", id(c));
            o.addProperty("spacedRepetition", true);
            o.addProperty("notification", true);
            o.addProperty("createdAt", now);
            o.addProperty("updatedAt", now);
            return o;
        });
        if (patch != null) {
            for (String key : new String[]{"spacedRepetition", "notification"})
                if (get(patch, key) != null) s.addProperty(key, get(patch, key).getAsBoolean());
            s.addProperty("updatedAt", now);
        }
        return s;
    }

    JsonObject highlight(User u, String entryId, boolean on) {
        if (!entries.containsKey(entryId)) throw new ApiError(404, "No such entry");
        if (on) highlights.add(u.id + "|" + entryId);
        else highlights.remove(u.id + "|" + entryId);
        JsonObject o = new JsonObject();
        o.addProperty("entryId", entryId);
        o.addProperty("isHighlighted", on);
        return o;
    }

    JsonObject notebook(User u, String courseId) {
        JsonObject c = course(courseId), o = new JsonObject();
        JsonArray hl = new JsonArray(), responses = new JsonArray();
        for (JsonElement el : arr(c, "entries")) {
            JsonObject e = el.getAsJsonObject();
            if (highlights.contains(u.id + "|" + id(e))) {
                JsonObject h = new JsonObject();
                h.addProperty("course", id(c));
                h.add("entryId", entryJson(u, e));
                hl.add(h);
            }
            if (replies.containsKey(u.id + "|" + id(e))) responses.add(entryJson(u, e));
        }
        o.add("responses", responses);
        o.add("highlights", hl);
        return o;
    }

    // ---- journeys, purchases, store ----

    private JsonObject journey(String id) {
        JsonObject j = journeys.get(id);
        if (j == null) throw new ApiError(404, "No such journey");
        return j;
    }

    private boolean continuing(User u, JsonObject j) {
        if (u == null) return false;
        for (JsonElement c : arr(j, "courses")) if (enrolments.containsKey(u.id + "|" + c.getAsString())) return true;
        return false;
    }

    /** The journey course in progress: the first enrolled one not yet completed. */
    private String current(User u, JsonObject j) {
        for (JsonElement ce : arr(j, "courses")) {
            JsonObject c = courses.get(ce.getAsString()), e = enrolmentOf(u, c);
            if (e != null && enrolmentJson(c, e).get("completionRate").getAsInt() < 100) return id(c);
        }
        return null;
    }

    JsonObject journeyJson(String id, User u) {
        JsonObject j = journey(id), o = new JsonObject();
        for (String key : new String[]{"_id", "title", "category", "description", "image", "price", "productId", "duration", "appLink"})
            o.add(key, j.get(key));
        o.addProperty("id", id(j));
        o.addProperty("hasPurchased", u != null && purchases.containsKey(u.id + "|" + id(j)));
        o.addProperty("isContinueJourney", continuing(u, j));
        String current = u == null ? null : current(u, j);
        JsonArray dialogues = new JsonArray();
        JsonArray list = arr(j, "courses");
        for (int i = 0; i < list.size(); i++) {
            JsonObject d = new JsonObject();
            d.add("course", courseJson(list.get(i).getAsString(), u));
            d.addProperty("shouldContinue", list.get(i).getAsString().equals(current));
            d.addProperty("order", i + 1);
            dialogues.add(d);
        }
        o.add("dialogues", dialogues);
        return o;
    }

    JsonArray journeyList(User u) {
        JsonArray out = new JsonArray();
        for (String id : journeys.keySet()) out.add(journeyJson(id, u));
        return out;
    }

    /** The course to open next in the journey; the user is enrolled in it. */
    JsonObject preview(User u, String journeyId) {
        JsonObject j = journey(journeyId);
        String cid = current(u, j);
        if (cid == null) {
            cid = arr(j, "courses").get(0).getAsString();
            for (JsonElement ce : arr(j, "courses"))
                if (enrolmentOf(u, courses.get(ce.getAsString())) == null) {
                    cid = ce.getAsString();
                    break;
                }
        }
        enrol(u, courses.get(cid));
        JsonObject o = new JsonObject();
        o.addProperty("courseId", cid);
        return o;
    }

    /** Records a store purchase of a course (key courseId) or a journey (key journeyId). */
    JsonObject sale(User u, JsonObject b, String key) {
        String token = str(b, "purchaseToken"), id = str(b, key);
        if (blank(token)) throw new ApiError(400, "purchaseToken is required");
        if (key.equals("courseId")) course(id);
        else journey(id);
        purchases.put(u.id + "|" + id, token);
        return msg("Purchase recorded");
    }

    JsonArray products() {
        JsonArray out = new JsonArray();
        List<JsonObject> items = new ArrayList<>(courses.values());
        items.addAll(journeys.values());
        for (JsonObject i : items) {
            if (i.get("productId").getAsInt() == 0) continue;
            JsonObject p = new JsonObject();
            p.addProperty("sku", i.get("productId").getAsString());
            p.addProperty("price", str(i, "price"));
            out.add(p);
        }
        return out;
    }

    // ---- home ----

    private JsonObject section(String ui, String title, boolean list, String listTitle, String filter, JsonArray items) {
        JsonObject s = new JsonObject();
        s.addProperty("uiElement", ui);
        s.addProperty("title", title);
        s.addProperty("shouldList", list);
        if (listTitle != null) s.addProperty("listAllTitle", listTitle);
        s.addProperty("filter", filter);
        s.add("items", items);
        return s;
    }

    private JsonObject enrolledSection(User u, String category) {
        JsonArray items = new JsonArray();
        if (u != null) for (JsonObject c : enrolledCourses(u))
            if (category == null || category.equals(str(c, "category"))) items.add(courseJson(c, u));
        return items.size() == 0 ? null : section("enrolledCourse", "Continue learning", false, null,
                category == null ? "" : category, items);
    }

    private JsonArray coursesIn(String category, User u) {
        JsonArray items = new JsonArray();
        for (JsonObject c : courses.values())
            if (category.equals(str(c, "category")) && !id(c).equals(onboardingId)) items.add(courseJson(c, u));
        return items;
    }

    JsonArray home(User u) {
        JsonArray out = new JsonArray();
        JsonObject enrolled = enrolledSection(u, null);
        if (enrolled != null) out.add(enrolled);
        for (JsonElement se : seed.getAsJsonArray("home")) {
            JsonObject s = se.getAsJsonObject();
            JsonArray items = new JsonArray();
            if (s.has("courses")) for (JsonElement c : arr(s, "courses")) items.add(courseJson(c.getAsString(), u));
            if (s.has("category")) items = coursesIn(str(s, "category"), u);
            if (s.has("authors")) {
                Set<String> seen = new LinkedHashSet<>();
                for (JsonObject c : courses.values())
                    if (!id(c).equals(onboardingId) && seen.add(str(c, "author"))) items.add(courseJson(c, u));
            }
            if (s.has("journeys")) for (JsonObject j : journeys.values()) {
                JsonObject poster = new JsonObject();
                poster.addProperty("_id", id(j));
                poster.addProperty("id", id(j));
                poster.addProperty("name", str(j, "title"));
                poster.addProperty("media", str(j, "image"));
                poster.addProperty("isContinueJourney", continuing(u, j));
                items.add(poster);
            }
            out.add(section(str(s, "uiElement"), str(s, "title"), s.get("shouldList").getAsBoolean(),
                    str(s, "listAllTitle"), str(s, "filter"), items));
        }
        return out;
    }

    JsonArray category(User u, String key) {
        for (JsonElement ce : seed.getAsJsonArray("categories")) {
            if (!key.equals(str(ce.getAsJsonObject(), "key"))) continue;
            JsonArray out = new JsonArray();
            JsonObject enrolled = enrolledSection(u, key);
            if (enrolled != null) out.add(enrolled);
            out.add(section("dialogueCard", str(ce.getAsJsonObject(), "title"), false, null, key, coursesIn(key, u)));
            return out;
        }
        throw new ApiError(404, "No such category");
    }

    // ---- notifications, teams, invitations ----

    JsonArray notifications(User u) {
        JsonArray out = new JsonArray();
        // a review reminder is listed only while the user has cards to review
        boolean due = u != null && allSrBatches(u).size() > 0;
        if (u != null) u.notifications.stream()
                .filter(n -> due || !"spaced_repetition".equals(str(n, "type")))
                .sorted((a, b) -> str(b, "createdAt").compareTo(str(a, "createdAt"))).forEach(out::add);
        return out;
    }

    /** Marks one notification read (form id) or, without an id, all of them. */
    JsonObject readNotifications(User u, String id) {
        int n = 0;
        for (JsonObject note : u.notifications)
            if (id == null || id.equals(id(note))) {
                note.addProperty("state", "read");
                n++;
            }
        if (id != null && n == 0) throw new ApiError(404, "No such notification");
        JsonObject o = new JsonObject();
        o.addProperty("read", n);
        return o;
    }

    private static JsonObject teamJson(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", str(t, "code"));
        o.addProperty("name", str(t, "name"));
        return o;
    }

    JsonObject team(User u) {
        return teamJson(teams.get(u.team));
    }

    JsonObject joinTeam(User u, JsonObject b) {
        String code = str(b, "code");
        for (JsonObject t : teams.values())
            if (code != null && str(t, "code").equalsIgnoreCase(code.trim())) {
                u.team = str(t, "code");
                return teamJson(t);
            }
        throw new ApiError(404, "No team uses this code");
    }

    JsonObject invitation(JsonObject b) {
        JsonObject i = invitations.get(str(b, "invite"));
        if (i == null) throw new ApiError(404, "This invitation is not valid");
        JsonObject o = new JsonObject(), team = new JsonObject();
        o.addProperty("code", str(i, "code"));
        o.addProperty("inviteeEmail", str(i, "email"));
        o.addProperty("inviteeName", str(i, "name"));
        team.addProperty("name", str(teams.get(str(i, "team")), "name"));
        o.add("team", team);
        return o;
    }

    // ---- spaced repetition ----

    private JsonObject batch(User u, JsonObject objective) {
        JsonObject o = new JsonObject();
        JsonArray due = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonObject card : cards.values()) {
            if (!id(objective).equals(str(card, "objectiveId"))) continue;
            long[] st = srState.get(u.id + "|" + str(card, "id"));
            if (st != null && st[0] > now) continue;
            JsonObject k = card.deepCopy(), entry = new JsonObject(), src = entries.get(str(card, "entryId"));
            k.addProperty("__v", 0);
            k.addProperty("isDeleted", false);
            entry.addProperty("_id", id(src));
            entry.addProperty("kind", str(src, "kind"));
            entry.addProperty("title", str(objective, "title"));
            entry.addProperty("message", str(src, "message"));
            entry.addProperty("media", str(src, "media"));
            entry.add("options", new JsonArray());
            k.add("entry", entry);
            due.add(k);
        }
        o.addProperty("name", str(objective, "title"));
        o.add("cards", due);
        return o;
    }

    JsonObject srBatch(User u, String objectiveId) {
        JsonObject objective = objectives.get(objectiveId);
        if (objective == null) throw new ApiError(404, "No such objective");
        return batch(u, objective);
    }

    /** All due cards of the user's courses, one batch per objective; never an empty list. */
    JsonArray allSrBatches(User u) {
        JsonArray out = new JsonArray();
        for (JsonObject c : enrolledCourses(u))
            for (JsonElement o : arr(c, "objectives")) {
                JsonObject b = batch(u, o.getAsJsonObject());
                if (b.getAsJsonArray("cards").size() > 0) out.add(b);
            }
        return out;
    }

    /** Leitner-style schedule: remembered cards come back after 2^views days, forgotten ones tomorrow. */
    JsonObject saveAnswers(User u, JsonObject b) {
        int n = 0;
        for (JsonElement ae : arr(b, "answers")) {
            JsonObject a = ae.getAsJsonObject();
            String cardId = str(a, "cardId");
            if (!cards.containsKey(cardId)) continue;
            JsonElement views = get(a, "viewCount"), remembered = get(a, "didRemember");
            int v = Math.max(1, views == null ? 1 : views.getAsInt());
            long days = remembered != null && remembered.getAsBoolean() ? 1L << Math.min(v, 6) : 1;
            srState.put(u.id + "|" + cardId, new long[]{System.currentTimeMillis() + days * 86_400_000L, v});
            n++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("saved", n);
        return o;
    }

    // ---- uploads ----

    JsonObject presign(JsonObject b) {
        String name = str(b, "fileName");
        if (name == null) name = str(b, "key");
        if (name == null) name = str(b, "name");
        String type = str(b, "contentType");
        if (type == null) type = str(b, "fileType");
        String key = newId("") + "-" + (blank(name) ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        Upload up = new Upload(newId(""), type == null ? "application/octet-stream" : type);
        uploads.put(key, up);
        JsonObject o = new JsonObject();
        o.addProperty("url", host + "/uploads/" + key + "?sig=" + up.sig);
        return o;
    }

    /** The one PUT a presigned URL allows. */
    JsonObject upload(String key, String sig, byte[] data) {
        Upload up = uploads.get(key);
        if (up == null || up.data != null || !up.sig.equals(sig)) throw new ApiError(403, "This upload URL is not valid");
        up.data = data;
        return new JsonObject();
    }

    Raw uploaded(String key) {
        Upload up = uploads.get(key);
        if (up == null || up.data == null) throw new ApiError(404, "No such file");
        return new Raw(up.type, up.data);
    }
}
