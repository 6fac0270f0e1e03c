/*
 * Stands in for the app's PHP back end (the endpoints of retrofitapi.ApiInterface): a small HTTP
 * server on 127.0.0.1. Users, points and feedback live in memory per instance; content is read
 * from the readable seed files in stubs/server/data (or the directory named by the system property
 * "localbackend.data") and Base64-encoded here where the app decodes it.
 */
package localbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each request runs in the synchronized handle, and feedback() and token() lock the same instance,
 * so the in-memory lists and maps below are used by one thread at a time.
 */
public final class LocalBackend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Each new user starts with every one of these keys set to "", so profile and sign-in replies
     * always carry the full set.
     */
    private static final String[] USER_KEYS = {"userid", "name", "username", "email", "photo", "realphoto",
            "gender", "dob", "state", "district", "phonenumber", "self"};

    private final HttpServer server;
    /**
     * Only pdfs is filled here, and it becomes the old papers followed by the lesson PDFs; the
     * other arrays are assigned once in the constructor.
     */
    private final JsonArray chapters, notes, mcqs, papers, alerts, pdfs = new JsonArray();
    private final JsonObject basicinfo;
    /**
     * A user's userid is its position plus one, because users are only ever appended.
     */
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> points = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    /**
     * Push tokens, keyed by the userkey that updateToken checked against a known userid.
     */
    private final Map<String, String> tokens = new HashMap<>();

    private LocalBackend(int port) throws IOException {
        // The data directory resolves against the working directory unless the system property
        // names another one.
        Path data = Paths.get(System.getProperty("localbackend.data", "stubs/server/data"));
        // All seed files are read before the server starts, so no request can see a field that is
        // still unset. A missing or malformed file fails construction.
        chapters = load(data, "chapters.json").getAsJsonArray();
        notes = load(data, "notes.json").getAsJsonArray();
        mcqs = load(data, "mcqs.json").getAsJsonArray();
        papers = load(data, "oldpapers.json").getAsJsonArray();
        pdfs.addAll(papers);
        pdfs.addAll(load(data, "lessonpdfs.json").getAsJsonArray());
        alerts = load(data, "alerts.json").getAsJsonArray();
        basicinfo = load(data, "basicinfo.json").getAsJsonObject();
        // The server is bound to the loopback address only. A backlog of 0 leaves the queue length
        // to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and starts serving. */
    public static LocalBackend start(int port) {
        try {
            return new LocalBackend(port);
        } catch (IOException e) {
            // Wraps the checked exception so callers need no throws clause, but a bind or
            // seed-file failure still aborts start.
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        // Reports the port actually bound, which is the useful value when start was given 0.
        return server.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 closes at once without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** The feedback received so far, each as its form fields (Base64 as sent). */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The push token kept for that user, or null. */
    public synchronized String token(String userid) {
        return tokens.get(userid);
    }

    public static void main(String[] a) throws InterruptedException {
        LocalBackend backend = start(18765);
        System.out.println("Local back end on http://127.0.0.1:" + backend.port() + "/");
        // Joining its own thread never returns, so main blocks until the process is stopped.
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            // For example, /pdf/paper3.pdf asks for file "paper3": the 5 characters of "/pdf/" and
            // the 4 of ".pdf" are cut off. An unknown file gets a 404 with no body.
            if (path.startsWith("/pdf/") && path.endsWith(".pdf")) {
                byte[] pdf = pdf(path.substring(5, path.length() - 4));
                send(ex, pdf == null ? 404 : 200, "application/pdf", pdf == null ? new byte[0] : pdf);
                return;
            }
            if (path.equals("/addviewpoints_api.php")) {
                // This endpoint takes a JSON array as its body instead of form fields, so it is
                // handled before the form parsing.
                send(ex, addPoints(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonArray()));
                return;
            }
            Map<String, String> f = form(ex.getRequestURI().getRawQuery());
            // Query fields are read first and body fields are added on top, so a key sent in both
            // places takes its body value.
            f.putAll(form(new String(body, StandardCharsets.UTF_8)));
            switch (path) {
                case "/reg_api.php": send(ex, signIn(f)); break;
                case "/profile_data_api.php": send(ex, profile(f.get("userid"))); break;
                case "/profile_api.php": send(ex, updateProfile(f)); break;
                case "/basicinfo_api.php": send(ex, basicInfo()); break;
                // The chapter, note and MCQ rows get status "0" after encoding. Only the listed
                // keys are Base64 and the rest are sent as plain text.
                case "/chapters_api.php": send(ex, status0(encode(chapters, "_id", "lesson_name", "lesson_detail"))); break;
                case "/notes_api.php": send(ex, status0(encode(notes, "_id", "title", "detail", "lessonid"))); break;
                case "/mcq_api.php": send(ex, status0(encode(mcqs, "Sno", "chaptid", "question", "opta", "optb",
                        "optc", "optd", "ans", "explanation"))); break;
                case "/oldpapers_api.php": send(ex, oldPapers(f, ex.getRequestHeaders().getFirst("Host"))); break;
                case "/apps_noti_api.php": send(ex, encode(alerts)); break;
                // The form map is stored as received, so the copy from feedback() shows the fields
                // exactly as the app sent them.
                case "/add_feedback_api.php": feedback.add(f); send(ex, result("Feedback added")); break;
                case "/sendpoint_api.php": send(ex, pointsOf(f.get("userid"))); break;
                case "/leaderboard_api_new.php": send(ex, leaderboard(f.get("userid"))); break;
                case "/firebasetoken_api.php": send(ex, updateToken(f.get("userkey"), f.get("fbtoken"))); break;
                default: send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // Any runtime failure becomes a 500 whose body is the exception's toString. An
            // IOException (a PDF write or a send) leaves handle uncaught.
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // reg_api.php: a Google sign-in by a known email gives that user; else a known userid is
    // updated; else a new user is made.
    private JsonArray signIn(Map<String, String> f) {
        // Only the exact string "true" counts as a Google sign-in.
        boolean self = "true".equals(f.get("self"));
        // A Google sign-in with a known email returns that user unchanged, skipping the field
        // updates below.
        JsonObject user = self ? find("email", f.get("email")) : null;
        if (user == null) {
            // find treats a missing or empty userid as unknown, so such a request always creates a
            // new user.
            user = find("userid", f.get("userid"));
            if (user == null) {
                user = new JsonObject();
                for (String key : USER_KEYS) user.addProperty(key, "");
                user.addProperty("userid", String.valueOf(users.size() + 1));
                users.add(user);
            }
            // Fields missing from the request overwrite the stored ones with "", not with the
            // previous value.
            user.addProperty("name", value(f.get("name")));
            user.addProperty("email", value(f.get("email")));
            user.addProperty("photo", value(f.get("photo")));
            user.addProperty("phonenumber", value(f.get("phonenumber")));
            user.addProperty("self", String.valueOf(self));
        }
        return withUser("Login successful", user);
    }

    // firebasetoken_api.php: keeps the token on the user whose userid is the userkey.
    private JsonObject updateToken(String userkey, String token) {
        if (find("userid", userkey) == null) return result("Token not updated: unknown user");
        // A missing fbtoken is stored as "". A second call for the same userkey replaces the
        // earlier token.
        tokens.put(userkey, value(token));
        return result("Token updated");
    }

    private JsonArray profile(String userid) {
        JsonArray reply = new JsonArray();
        JsonObject user = find("userid", userid);
        // An unknown or missing userid gives an empty array. A found user is copied, so the reply
        // is detached from stored state.
        if (user != null) reply.add(user.deepCopy());
        return reply;
    }

    // profile_api.php: updates the user with that email; an unknown email gets no usersdata.
    private JsonArray updateProfile(Map<String, String> f) {
        JsonObject user = find("email", f.get("email"));
        if (user == null) {
            JsonArray reply = new JsonArray();
            // The empty second object keeps the reply in the same two-element shape as a
            // successful update.
            reply.add(result("Email not registered"));
            reply.add(new JsonObject());
            return reply;
        }
        for (String key : new String[]{"username", "gender", "dob", "state", "district"}) {
            // A field the request omits is cleared to "". The form's "phone" field is stored as
            // "phonenumber".
            user.addProperty(key, value(f.get(key)));
        }
        user.addProperty("phonenumber", value(f.get("phone")));
        return withUser("Profile updated", user);
    }

    private JsonArray basicInfo() {
        JsonObject info = new JsonObject();
        // Both arrays must exist in basicinfo.json; if one is missing, encode gets null and the
        // request ends in a 500. Their values are turned into text but not Base64-encoded.
        info.add("states", encode(basicinfo.getAsJsonArray("states")));
        info.add("appconstants", encode(basicinfo.getAsJsonArray("appconstants")));
        JsonArray reply = new JsonArray();
        reply.add(info);
        return reply;
    }

    // oldpapers_api.php: page number offsetvalue of itemcount papers; pdflink points at this server.
    private JsonArray oldPapers(Map<String, String> f, String host) {
        // itemcount defaults to 20 and is at least 1; offsetvalue counts pages, not items. For
        // example, itemcount=5 and offsetvalue=2 give from=10 and papers 10 to 14. A negative
        // offset gives the first page.
        int count = Math.max(1, number(f.get("itemcount"), 20));
        int from = Math.max(0, number(f.get("offsetvalue"), 0)) * count;
        // The link uses the Host header the client sent, so it reaches this server at the address
        // the app used. Without that header it falls back to the loopback address and bound port.
        String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/pdf/";
        JsonArray reply = new JsonArray();
        for (int i = from; i < papers.size() && i < from + count; i++) {
            JsonObject paper = papers.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("_id", b64(paper.get("_id").getAsString()));
            o.addProperty("title", b64(paper.get("title").getAsString()));
            o.addProperty("detail", b64(paper.get("detail").getAsString()));
            o.addProperty("pdflink", b64(base + paper.get("file").getAsString() + ".pdf"));
            reply.add(o);
        }
        return reply;
    }

    // addviewpoints_api.php: keeps each (user, type, id) once, compared on the decoded values.
    private JsonObject addPoints(JsonArray posted) {
        int added = 0;
        for (JsonElement e : posted) {
            JsonObject p = e.getAsJsonObject();
            String userid = text(p, "userid"), type = text(p, "content_type"), id = text(p, "contentid");
            // text returns "" and never null, so the effect of this check is to skip entries whose
            // userid is missing or empty.
            if (userid == null || userid.isEmpty() || type == null || id == null) continue;
            boolean known = false;
            for (JsonObject q : points) {
                // userid is compared as sent, while type and id are compared after Base64
                // decoding, so the same content sent with different Base64 line breaks counts
                // once. Entries earlier in the same array are already in points, so a pair
                // repeated within one post is also added once.
                known |= userid.equals(text(q, "userid")) && unb64(type).equals(unb64(text(q, "content_type")))
                        && unb64(id).equals(unb64(text(q, "contentid")));
            }
            if (known) continue;
            // The posted object is stored as a copy with a sequential _id. Posting (1, notes, 4)
            // twice gives added "1".
            JsonObject stored = p.deepCopy();
            stored.addProperty("_id", String.valueOf(points.size() + 1));
            points.add(stored);
            added++;
        }
        JsonObject reply = result("Points added");
        reply.addProperty("added", String.valueOf(added));
        return reply;
    }

    private JsonArray pointsOf(String userid) {
        JsonArray reply = new JsonArray();
        for (JsonObject p : points) {
            // A null userid matches nothing and gives an empty array.
            if (text(p, "userid").equals(userid)) reply.add(p.deepCopy());
        }
        return reply;
    }

    // leaderboard_api_new.php: one point per stored item; toppers highest first.
    private JsonArray leaderboard(String userid) {
        Map<String, Integer> score = new HashMap<>();
        // Each stored point counts 1 toward its userid, whatever its content type.
        for (JsonObject p : points) score.merge(text(p, "userid"), 1, Integer::sum);
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject u : users) {
            // Only registered users with at least one point are ranked.
            if (score.getOrDefault(text(u, "userid"), 0) > 0) ranked.add(u);
        }
        // The sort is descending by score; scores here are small counts, so subtracting cannot
        // overflow.
        ranked.sort((a, b) -> score.get(text(b, "userid")) - score.get(text(a, "userid")));
        // A userid that is unknown or missing scores 0.
        int mine = find("userid", userid) != null ? score.getOrDefault(userid, 0) : 0;
        int rank = 1;
        // The rank is 1 plus the number of ranked users with a strictly higher score, so ties
        // share a rank. With scores 5, 3 and 3, both users at 3 get rank 2. A caller with 0 ranks
        // below everyone ranked.
        for (JsonObject u : ranked) if (score.get(text(u, "userid")) > mine) rank++;

        JsonObject you = new JsonObject();
        you.addProperty("yourrank", b64(String.valueOf(rank)));
        you.addProperty("score", b64(String.valueOf(mine)));
        JsonArray testdata = new JsonArray();
        testdata.add(you);
        JsonArray topperdata = new JsonArray();
        // At most 20 toppers are listed. The name falls back from username to name, and the photo
        // from realphoto to photo, when the first is "".
        for (JsonObject u : ranked.subList(0, Math.min(20, ranked.size()))) {
            JsonObject t = new JsonObject();
            t.addProperty("toppername", b64(text(u, "username").isEmpty() ? text(u, "name") : text(u, "username")));
            t.addProperty("testscore", b64(String.valueOf(score.get(text(u, "userid")))));
            t.addProperty("photo", b64(text(u, "realphoto").isEmpty() ? text(u, "photo") : text(u, "realphoto")));
            topperdata.add(t);
        }
        // The reply has two single-key objects, testdata then topperdata, in that fixed order.
        JsonObject first = new JsonObject(), second = new JsonObject();
        first.add("testdata", testdata);
        second.add("topperdata", topperdata);
        JsonArray reply = new JsonArray();
        reply.add(first);
        reply.add(second);
        return reply;
    }

    // A small valid PDF for pdf/<file>.pdf: one titled page per "pages", each with an outline entry.
    private byte[] pdf(String file) throws IOException {
        // The first entry with this file name wins, and old papers are searched before lesson
        // PDFs. No match returns null, which handle turns into a 404.
        for (JsonElement e : pdfs) {
            JsonObject paper = e.getAsJsonObject();
            if (!file.equals(text(paper, "file"))) continue;
            // "pages" defaults to 3. A value of 0 or less gives a document with no pages.
            int pages = paper.has("pages") ? paper.get("pages").getAsInt() : 3;
            // Only printable ASCII is kept, so showText gets characters the standard Helvetica
            // font can encode.
            String title = text(paper, "title").replaceAll("[^\\x20-\\x7E]", "");
            try (PDDocument doc = new PDDocument()) {
                PDDocumentOutline outline = new PDDocumentOutline();
                doc.getDocumentCatalog().setDocumentOutline(outline);
                for (int i = 1; i <= pages; i++) {
                    PDPage page = new PDPage(PDRectangle.A4);
                    doc.addPage(page);
                    try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                        cs.beginText();
                        cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 18);
                        cs.newLineAtOffset(60, 770);
                        cs.showText(title);
                        cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                        cs.newLineAtOffset(0, -30);
                        cs.showText("Class 10 Science - Section " + i + " - Page " + i + " of " + pages);
                        cs.endText();
                    }
                    PDOutlineItem item = new PDOutlineItem();
                    item.setTitle("Section " + i);
                    // Each outline entry points to the page it was created with, giving one
                    // bookmark per section.
                    item.setDestination(page);
                    outline.addLast(item);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                doc.save(out);
                return out.toByteArray();
            }
        }
        return null;
    }

    private JsonObject find(String key, String value) {
        // Blank or missing values never match. Without this, an empty email or userid would match
        // any user whose field is still the default "".
        if (value == null || value.isEmpty()) return null;
        for (JsonObject u : users) if (value.equals(text(u, key))) return u;
        return null;
    }

    private static JsonArray withUser(String result, JsonObject user) {
        JsonArray usersdata = new JsonArray();
        // The user is copied so the reply holds a snapshot and is separate from the stored object.
        usersdata.add(user.deepCopy());
        JsonObject data = new JsonObject();
        data.add("usersdata", usersdata);
        JsonArray reply = new JsonArray();
        reply.add(result(result));
        reply.add(data);
        return reply;
    }

    private static JsonObject result(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("result", text);
        return o;
    }

    // Copies seed rows with every value as text, Base64-encoding the given keys.
    private static JsonArray encode(JsonArray rows, String... b64keys) {
        List<String> keys = Arrays.asList(b64keys);
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                String v = field.getValue().getAsString();
                o.addProperty(field.getKey(), keys.contains(field.getKey()) ? b64(v) : v);
            }
            out.add(o);
        }
        return out;
    }

    private static JsonArray status0(JsonArray rows) {
        // This changes the rows in place, which is safe because encode always returns fresh
        // objects.
        for (JsonElement e : rows) e.getAsJsonObject().addProperty("status", "0");
        return rows;
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String unb64(String s) {
        try {
            // The MIME decoder ignores line breaks and other characters outside the Base64
            // alphabet. Input it still rejects is returned unchanged, so comparisons fall back to
            // the raw text.
            return new String(Base64.getMimeDecoder().decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing key or JSON null reads as "", so callers can call equals and isEmpty without a
        // null check.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private static int number(String s, int fallback) {
        try {
            // A null string (a NullPointerException) or text that is not a number gives the
            // fallback; " 7 " parses as 7.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            // Empty pairs such as those from "a=1&&b=2" are skipped. A pair with no '=' becomes a
            // key with value "". A repeated key keeps its last value.
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            // Keys and values are URL-decoded as UTF-8, so '+' becomes a space and %XX escapes are
            // decoded.
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static JsonElement load(Path dir, String name) throws IOException {
        try (Reader r = Files.newBufferedReader(dir.resolve(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }

    private static void send(HttpExchange ex, Object reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange there is no body, which is needed because a length of
        // 0 would mean chunked encoding. The stream is still closed to finish the exchange.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
