// Stand-in for the app's REST backend, for local runs and tests.
package com.peldavel.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Serves the routes of network/PeldavelInterface from the data in stubs/data.json, held in
 * memory. "{base}" in the data is replaced by the server's base URL without the trailing slash.
 * POST routes are recorded and can be read back with {@link #posted(String)}.
 */
public class RestStandIn {

    public static final String DEFAULT_DATA = "stubs/data.json";

    private static final Gson GSON = new Gson();
    private static final int LIST_LIMIT = 10;
    private static final int SEARCH_LIMIT = 20;

    private final HttpServer server;
    private final String baseUrl;
    private final JsonObject appConfig;
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> podcasts = new LinkedHashMap<>();
    private final Map<String, JsonObject> episodes = new LinkedHashMap<>();
    private final Set<String> featured = new HashSet<>();
    private final List<JsonObject> adRolls = new ArrayList<>();
    private final List<String> posts = new ArrayList<>();

    private interface Handler {
        Reply handle(List<String> args, Map<String, String> query, String body);
    }

    private final List<Object[]> routes = new ArrayList<>();

    public static RestStandIn start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static RestStandIn start(int port, String dataPath) throws IOException {
        return new RestStandIn(port, dataPath);
    }

    private RestStandIn(int port, String dataPath) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8)
                .replace("{base}", baseUrl.substring(0, baseUrl.length() - 1));
        JsonObject data = JsonParser.parseString(text).getAsJsonObject();
        appConfig = data.getAsJsonObject("appConfig");
        load(data);
        addRoutes();
        server.createContext("/", this::exchange);
        server.start();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * What the POST routes accepted whose path starts with routePrefix (e.g. "episodes/ep-techtalk-01/play",
     * "rolls", "data/list"), in arrival order. Each entry is the path (plus "?query" for rolls);
     * for data/list there is one entry per accepted tracking object: the path, a newline and the
     * object's JSON.
     */
    public List<String> posted(String routePrefix) {
        synchronized (posts) {
            return posts.stream().filter(p -> p.startsWith(routePrefix)).collect(Collectors.toList());
        }
    }

    public static void main(String[] args) throws Exception {
        RestStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println(standIn.baseUrl());
        Thread.currentThread().join();
    }

    // ---- data -------------------------------------------------------------------------------

    /**
     * Expands the id references of the data file into the nested objects the app's models read.
     */
    private void load(JsonObject data) {
        Map<Integer, JsonObject> places = new HashMap<>();
        for (String key : Arrays.asList("regions", "locations")) {
            for (JsonElement e : data.getAsJsonArray(key)) {
                JsonObject src = e.getAsJsonObject();
                JsonObject country = new JsonObject();
                country.add("locationId", src.get("locationId"));
                country.add("locationType", src.get("locationType"));
                country.add("locationName", src.get("locationName"));
                if (src.has("regionId")) {
                    country.add("region", places.get(src.get("regionId").getAsInt()));
                }
                places.put(src.get("locationId").getAsInt(), country);
            }
        }
        for (JsonElement e : data.getAsJsonArray("categories")) {
            categories.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        Map<String, JsonObject> authors = new HashMap<>();
        for (JsonElement e : data.getAsJsonArray("authors")) {
            JsonObject src = e.getAsJsonObject();
            JsonObject author = new JsonObject();
            author.add("id", src.get("id"));
            author.add("name", src.get("name"));
            author.add("image", src.get("image"));
            author.add("nationality", places.get(src.get("nationalityId").getAsInt()));
            authors.put(str(src, "id"), author);
        }
        List<JsonObject> episodeData = new ArrayList<>();
        data.getAsJsonArray("episodes").forEach(e -> episodeData.add(e.getAsJsonObject()));
        episodeData.sort(NEWEST_FIRST);

        for (JsonElement e : data.getAsJsonArray("podcasts")) {
            JsonObject src = e.getAsJsonObject();
            String id = str(src, "id");
            JsonObject p = new JsonObject();
            for (String key : Arrays.asList("id", "title", "short_description", "description", "color")) {
                p.add(key, src.get(key));
            }
            int count = 0;
            int[] sums = new int[3];
            String[] statKeys = {"favorite_count", "play_count", "download_count"};
            for (JsonObject ep : episodeData) {
                if (id.equals(str(ep, "podcastId"))) {
                    count++;
                    for (int i = 0; i < 3; i++) {
                        sums[i] += ep.getAsJsonObject("statistics").get(statKeys[i]).getAsInt();
                    }
                }
            }
            p.addProperty("episode_count", count);
            p.add("images", src.get("images"));
            p.add("category", categories.get(str(src, "categoryId")));
            p.add("author", authors.get(str(src, "authorId")));
            p.add("languages", src.get("languages"));
            p.add("podcast_location", places.get(src.get("podcastLocationId").getAsInt()));
            p.add("content_location", places.get(src.get("contentLocationId").getAsInt()));
            p.add("harvested", src.get("harvested"));
            if (src.has("itunes_id")) {
                p.add("itunes_id", src.get("itunes_id"));
            }
            p.add("podcast_statistics", src.get("podcast_statistics"));
            JsonObject episodeStatistics = new JsonObject();
            for (int i = 0; i < 3; i++) {
                episodeStatistics.addProperty(statKeys[i], sums[i]);
            }
            p.add("episode_statistics", episodeStatistics);
            p.add("created", src.get("created"));
            p.add("updated", src.get("updated"));
            podcasts.put(id, p);
            if (src.has("featured") && src.get("featured").getAsBoolean()) {
                featured.add(id);
            }
        }

        for (JsonObject src : episodeData) {
            JsonObject p = podcasts.get(str(src, "podcastId"));
            JsonObject ep = new JsonObject();
            for (String key : Arrays.asList("id", "title", "short_description", "description", "streamUrl",
                    "duration", "midroll_timestamp", "number", "image")) {
                ep.add(key, src.get(key));
            }
            ep.add("podcast_id", p.get("id"));
            ep.add("podcast_title", p.get("title"));
            ep.add("podcast_color", p.get("color"));
            ep.add("podcast_images", p.get("images"));
            ep.add("author", p.get("author"));
            ep.add("category", p.get("category"));
            ep.add("statistics", src.get("statistics"));
            ep.add("created", src.get("created"));
            ep.add("updated", src.get("updated"));
            if (src.has("episode_languages") && !src.get("episode_languages").isJsonNull()) {
                ep.add("episode_languages", src.get("episode_languages"));
            }
            ep.add("podcast_languages", p.get("languages"));
            ep.add("episode_location", places.get(src.get("episodeLocationId").getAsInt()));
            ep.add("podcast_location", p.get("podcast_location"));
            episodes.put(str(src, "id"), ep);
        }
        data.getAsJsonArray("adRolls").forEach(e -> adRolls.add(e.getAsJsonObject()));
    }

    private static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparing((JsonObject e) -> str(e, "created")).reversed()
                    .thenComparing(e -> str(e, "id"));

    private List<JsonObject> episodesOf(String podcastId) {
        return episodes.values().stream().filter(e -> podcastId.equals(str(e, "podcast_id")))
                .collect(Collectors.toList());
    }

    // ---- routes -----------------------------------------------------------------------------

    /**
     * Patterns are matched in order; "*" is one path segment, a final "**" the rest of the path.
     */
    private void route(String method, String pattern, Handler handler) {
        routes.add(new Object[]{method, pattern.split("/"), handler});
    }

    private void addRoutes() {
        route("GET", "nativeapp/config", (a, q, b) -> new Reply(200, appConfig));
        route("GET", "categories", (a, q, b) -> data(new ArrayList<>(categories.values())));
        route("GET", "episodes", (a, q, b) -> data(new ArrayList<>(episodes.values())));
        route("GET", "episodes/top", (a, q, b) -> data(episodes.values().stream()
                .sorted(Comparator.comparing((JsonObject e) -> -stat(e, "statistics", "play_count")))
                .limit(LIST_LIMIT).collect(Collectors.toList())));
        route("GET", "episodes/findByPodcast/*", (a, q, b) -> podcastEpisodes(a.get(0)));
        route("GET", "harvested/search/episodes", (a, q, b) -> podcastEpisodes(q.get("id")));
        route("GET", "podcast/*/episodes", (a, q, b) -> podcastEpisodes(a.get(0)));
        route("GET", "episodes/*", (a, q, b) -> episodes.containsKey(a.get(0))
                ? data(episodes.get(a.get(0))) : notFound("episode", a.get(0)));
        route("GET", "podcasts", (a, q, b) -> podcastsFiltered(q.get("filter")));
        route("GET", "podcasts/featured", (a, q, b) -> data(podcasts.values().stream()
                .filter(p -> featured.contains(str(p, "id"))).collect(Collectors.toList())));
        route("GET", "podcasts/trending", (a, q, b) -> data(podcasts.values().stream()
                .sorted(Comparator.comparing((JsonObject p) -> -stat(p, "podcast_statistics", "view_count")))
                .limit(LIST_LIMIT).collect(Collectors.toList())));
        route("GET", "podcasts/*", (a, q, b) -> podcasts.containsKey(a.get(0))
                ? data(podcasts.get(a.get(0))) : notFound("podcast", a.get(0)));
        route("GET", "podcasts/*/related", (a, q, b) -> related(a.get(0)));
        route("GET", "harvested/feed", (a, q, b) -> feed(q, false));
        route("GET", "feed", (a, q, b) -> feed(q, true));
        route("POST", "harvested/search", (a, q, b) -> search(b));
        route("POST", "episodes/*/play", (a, q, b) -> impression(a.get(0), "play"));
        route("POST", "episodes/*/download", (a, q, b) -> impression(a.get(0), "download"));
        route("POST", "data/list", (a, q, b) -> tracking(b));
        route("GET", "rolls", (a, q, b) -> data(adRolls.stream()
                .filter(r -> Filter.anyIn(Set.of(q.getOrDefault("episode_id", "")), r.get("episodeIds")))
                .map(this::adRoll).collect(Collectors.toList())));
        route("POST", "rolls", (a, q, b) -> adImpression(q));
        route("GET", "media/**", (a, q, b) -> new Reply(200, "audio/wav", SILENCE));
    }

    private Reply podcastEpisodes(String podcastId) {
        if (podcastId == null || !podcasts.containsKey(podcastId)) {
            return notFound("podcast", podcastId);
        }
        return data(episodesOf(podcastId));
    }

    private Reply podcastsFiltered(String filter) {
        if (filter == null) {
            return data(new ArrayList<>(podcasts.values()));
        }
        int sep = filter.indexOf("::");
        String field = sep < 0 ? "" : filter.substring(0, sep);
        String value = sep < 0 ? "" : filter.substring(sep + 2);
        if (!field.equals("category") && !field.equals("author")) {
            return error(400, "bad_request", "filter must be category::<id> or author::<id>");
        }
        return data(podcasts.values().stream().filter(p -> value.equals(str(p, field, "id")))
                .collect(Collectors.toList()));
    }

    private Reply related(String podcastId) {
        if (!podcasts.containsKey(podcastId)) {
            return notFound("podcast", podcastId);
        }
        String categoryId = str(podcasts.get(podcastId), "category", "id");
        return data(podcasts.values().stream()
                .filter(p -> !podcastId.equals(str(p, "id")) && categoryId.equals(str(p, "category", "id")))
                .limit(LIST_LIMIT).collect(Collectors.toList()));
    }

    /**
     * Episodes of the podcasts in podcast_ids, newest first, paged by offset and count. The
     * filtered route also applies the filter parameters sent by DataHandler.getFeed.
     */
    private Reply feed(Map<String, String> q, boolean filtered) {
        Set<String> ids = pipeSet(q.getOrDefault("podcast_ids", ""));
        int offset = Math.max(0, toInt(q.getOrDefault("offset", "0")));
        int count = Math.min(100, Math.max(1, toInt(q.getOrDefault("count", "20"))));
        Filter filter = filtered ? new Filter(q::get) : new Filter(k -> null);
        List<JsonObject> matches = episodes.values().stream()
                .filter(e -> ids.contains(str(e, "podcast_id")) && filter.passesEpisode(e))
                .collect(Collectors.toList());
        JsonObject page = new JsonObject();
        page.add("episodes", GSON.toJsonTree(matches.subList(Math.min(offset, matches.size()),
                Math.min(offset + count, matches.size()))));
        page.addProperty("total_episodes", matches.size());
        return data(page);
    }

    /**
     * The body is the map built by PeldavelApi.search: "term" and, with the search filter on, the
     * same filters as the feed (lengths as numbers).
     */
    private Reply search(String body) {
        JsonElement parsed = JsonParser.parseString(body);
        JsonObject b = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String term = b.has("term") && !b.get("term").isJsonNull() ? b.get("term").getAsString().trim() : "";
        if (term.isEmpty()) {
            return error(400, "bad_request", "term is required");
        }
        String t = term.toLowerCase();
        Filter filter = new Filter(k -> b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : null);
        Comparator<JsonObject> byRelevance = Comparator
                .comparing((JsonObject o) -> !str(o, "title").toLowerCase().contains(t))
                .thenComparing(o -> str(o, "title"));
        JsonObject result = new JsonObject();
        result.add("podcasts", GSON.toJsonTree(podcasts.values().stream()
                .filter(p -> matches(p, t) && filter.passesPodcast(p))
                .sorted(byRelevance).limit(SEARCH_LIMIT).collect(Collectors.toList())));
        result.add("episodes", GSON.toJsonTree(episodes.values().stream()
                .filter(e -> matches(e, t) && filter.passesEpisode(e))
                .sorted(byRelevance).limit(SEARCH_LIMIT).collect(Collectors.toList())));
        result.add("categories", GSON.toJsonTree(categories.values().stream()
                .filter(c -> str(c, "title").toLowerCase().contains(t) && Filter.in(filter.categories, str(c, "id")))
                .sorted(byRelevance).limit(SEARCH_LIMIT).collect(Collectors.toList())));
        return data(result);
    }

    private static boolean matches(JsonObject o, String term) {
        for (String key : Arrays.asList("title", "short_description", "description")) {
            String value = str(o, key);
            if (value != null && value.toLowerCase().contains(term)) {
                return true;
            }
        }
        return false;
    }

    private Reply impression(String episodeId, String kind) {
        if (!episodes.containsKey(episodeId)) {
            return notFound("episode", episodeId);
        }
        String path = "episodes/" + episodeId + "/" + kind;
        record(path);
        return new Reply(204, null, null);
    }

    private Reply adImpression(Map<String, String> q) {
        String scheduledAdId = q.get("scheduled_ad_id");
        String episodeId = q.get("episode_id");
        if (scheduledAdId == null || episodeId == null) {
            return error(400, "bad_request", "scheduled_ad_id and episode_id are required");
        }
        if (adRolls.stream().noneMatch(r -> scheduledAdId.equals(str(r, "id")))) {
            return notFound("scheduled ad", scheduledAdId);
        }
        record("rolls?scheduled_ad_id=" + scheduledAdId + "&episode_id=" + episodeId);
        return new Reply(204, null, null);
    }

    /**
     * Accepts a JSON array of tracking objects. An object without "id" or "statisticsType" is
     * rejected with the TrackingRequestError shape that Statistics.handleTrackingResults parses;
     * the valid ones of the batch are still recorded.
     */
    private Reply tracking(String body) {
        JsonElement parsed = JsonParser.parseString(body);
        JsonArray results = new JsonArray();
        JsonArray validationErrors = new JsonArray();
        if (!parsed.isJsonArray()) {
            validationErrors.add(validationError(-1, "body must be a JSON array"));
        } else {
            JsonArray objects = parsed.getAsJsonArray();
            for (int i = 0; i < objects.size(); i++) {
                JsonObject o = objects.get(i).isJsonObject() ? objects.get(i).getAsJsonObject() : new JsonObject();
                boolean valid = str(o, "id") != null && str(o, "statisticsType") != null;
                JsonObject result = new JsonObject();
                result.addProperty("success", valid);
                results.add(result);
                if (valid) {
                    record("data/list\n" + o);
                } else {
                    validationErrors.add(validationError(i, "id and statisticsType are required"));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", validationErrors.size() == 0 ? "ok" : "validation_error");
        if (validationErrors.size() > 0) {
            answer.add("validation_errors", validationErrors);
        }
        answer.add("data", results);
        return new Reply(validationErrors.size() == 0 ? 200 : 400, answer);
    }

    private static JsonObject validationError(int position, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("position", position);
        error.addProperty("message", message);
        return error;
    }

    private JsonObject adRoll(JsonObject src) {
        JsonObject roll = new JsonObject();
        roll.add("id", src.get("id"));
        roll.add("timestamp", src.get("timestamp"));
        roll.add("ad", src.get("ad"));
        return roll;
    }

    private void record(String entry) {
        synchronized (posts) {
            posts.add(entry);
        }
    }

    // ---- filters ----------------------------------------------------------------------------

    /**
     * The filters of FilterHandler as sent by the app: "|"-joined ids, lengths in seconds. A
     * missing value is no filter; an empty "languages" lets nothing pass.
     */
    private static class Filter {
        final Set<String> categories;
        final Set<String> origins;
        final Set<String> episodeLocations;
        final Set<String> nationalities;
        final Set<String> languages;
        final int lengthFrom;
        final int lengthTo;

        Filter(Function<String, String> param) {
            categories = optionalSet(param.apply("categories"));
            origins = optionalSet(param.apply("podcast_origins"));
            episodeLocations = optionalSet(param.apply("episode_locations"));
            nationalities = optionalSet(param.apply("podcaster_nationalities"));
            languages = optionalSet(param.apply("languages"));
            String from = param.apply("episode_length_from");
            String to = param.apply("episode_length_to");
            lengthFrom = from == null ? Integer.MIN_VALUE : toInt(from);
            lengthTo = to == null ? Integer.MAX_VALUE : toInt(to);
        }

        private static Set<String> optionalSet(String value) {
            return value == null ? null : pipeSet(value);
        }

        static boolean in(Set<String> set, String value) {
            return set == null || set.contains(value);
        }

        static boolean anyIn(Set<String> set, JsonElement values) {
            if (set == null) {
                return true;
            }
            if (values == null || !values.isJsonArray()) {
                return false;
            }
            for (JsonElement value : values.getAsJsonArray()) {
                if (set.contains(value.getAsString())) {
                    return true;
                }
            }
            return false;
        }

        boolean passesEpisode(JsonObject e) {
            int duration = e.get("duration").getAsInt();
            return in(categories, str(e, "category", "id"))
                    && in(origins, str(e, "podcast_location", "locationId"))
                    && in(episodeLocations, str(e, "episode_location", "locationId"))
                    && in(nationalities, str(e, "author", "nationality", "locationId"))
                    && anyIn(languages, e.has("episode_languages") ? e.get("episode_languages") : e.get("podcast_languages"))
                    && duration >= lengthFrom && duration <= lengthTo;
        }

        boolean passesPodcast(JsonObject p) {
            return in(categories, str(p, "category", "id"))
                    && in(origins, str(p, "podcast_location", "locationId"))
                    && in(nationalities, str(p, "author", "nationality", "locationId"))
                    && anyIn(languages, p.get("languages"));
        }
    }

    private static Set<String> pipeSet(String value) {
        Set<String> set = new HashSet<>();
        for (String part : value.split("\\|")) {
            if (!part.isEmpty()) {
                set.add(part);
            }
        }
        return set;
    }

    private static int toInt(String value) {
        try {
            return new BigDecimal(value.trim()).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new IllegalArgumentException("not an integer: " + value);
        }
    }

    // ---- JSON helpers -----------------------------------------------------------------------

    /**
     * The string at a path of object keys, or null where it is missing.
     */
    private static String str(JsonObject o, String... path) {
        JsonElement e = o;
        for (String key : path) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(key);
        }
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int stat(JsonObject o, String group, String key) {
        return o.getAsJsonObject(group).get(key).getAsInt();
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, JsonElement json) {
            this(status, "application/json; charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Reply data(Object content) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("data", GSON.toJsonTree(content));
        return new Reply(200, wrapper);
    }

    private static Reply error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        error.addProperty("message", message);
        return new Reply(status, error);
    }

    private static Reply notFound(String what, String id) {
        return error(404, "not_found", "unknown " + what + ": " + id);
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        String method = ex.getRequestMethod();
        String rawPath = ex.getRequestURI().getRawPath();
        try (InputStream in = ex.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            List<String> segments = new ArrayList<>();
            for (String s : rawPath.split("/")) {
                if (!s.isEmpty()) {
                    segments.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
                }
            }
            Map<String, String> query = new HashMap<>();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            reply = dispatch(method, segments, query, body);
        } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) {
            reply = error(400, "bad_request", String.valueOf(e.getMessage()));
        } catch (RuntimeException e) {
            reply = error(500, "server_error", String.valueOf(e));
        }
        if (reply.type != null) {
            ex.getResponseHeaders().set("Content-Type", reply.type);
        }
        if (reply.body == null) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply dispatch(String method, List<String> segments, Map<String, String> query, String body) {
        boolean pathKnown = false;
        for (Object[] route : routes) {
            String[] pattern = (String[]) route[1];
            List<String> args = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].equals("**")) {
                    match = segments.size() > i;
                    break;
                }
                match = i < segments.size() && (pattern[i].equals("*") || pattern[i].equals(segments.get(i)));
                if (match && pattern[i].equals("*")) {
                    args.add(segments.get(i));
                }
                if (match && i == pattern.length - 1) {
                    match = segments.size() == pattern.length;
                }
            }
            if (match) {
                if (route[0].equals(method)) {
                    return ((Handler) route[2]).handle(args, query, body);
                }
                pathKnown = true;
            }
        }
        return pathKnown ? error(405, "method_not_allowed", method + " /" + String.join("/", segments))
                : error(404, "not_found", "no route " + method + " /" + String.join("/", segments));
    }

    /**
     * One second of 8 kHz 8-bit mono silence as a WAV file.
     */
    private static final byte[] SILENCE = silentWav(8000);

    private static byte[] silentWav(int samples) {
        byte[] wav = new byte[44 + samples];
        int[] header = {0x46464952, 36 + samples, 0x45564157, 0x20746d66, 16, 0x00010001, 8000, 8000, 0x00080001,
                0x61746164, samples};
        for (int i = 0; i < header.length; i++) {
            for (int b = 0; b < 4; b++) {
                wav[i * 4 + b] = (byte) (header[i] >>> (8 * b));
            }
        }
        Arrays.fill(wav, 44, wav.length, (byte) 0x80);
        return wav;
    }
}
