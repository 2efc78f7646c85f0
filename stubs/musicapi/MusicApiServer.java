/*
 * Serves three paths: /r.s with pn counting pages from 1, /api/v3/search/song with page counting
 * from 1, and /v3.0/tracks/ with offset counting rows from 0. Each path slices the catalog's
 * matches by its own paging rule, so page 2 of 20 rows starts at the 21st match. Every request is
 * counted before the path is checked.
 */
package musicapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Kuwo, Kugou and Jamendo search servers, which can't be reached here: an HTTP
 * server on 127.0.0.1 that answers their search addresses from a catalog file, one song a line
 * (title,artist,album,seconds). A song matches when its title or artist holds the keyword, in any
 * case. Anything else is 404.
 */
public class MusicApiServer {

    private final HttpServer server;
    private final List<String[]> catalog = new ArrayList<>();
    /** How many requests arrived. */
    public final AtomicInteger requests = new AtomicInteger();

    /** Starts on the given port, 0 for a free one. */
    public MusicApiServer(int port, String catalogFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(catalogFile), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) catalog.add(line.split(","));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        URI uri = exchange.getRequestURI();
        Map<String, String> q = new HashMap<>();
        for (String pair : String.valueOf(uri.getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String body = null;
        try {
            if (uri.getPath().equals("/r.s")) body = kuwo(q);
            if (uri.getPath().equals("/api/v3/search/song")) body = kugou(q);
            if (uri.getPath().equals("/v3.0/tracks/")) body = jamendo(uri, q);
        } catch (JSONException | RuntimeException e) {
            body = null;
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        // A missing or non-numeric paging parameter throws, ends in the catch above and gets the
        // same 404 as an unknown path. A length of −1 means no body is sent.
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Line numbers of the matches of keyword, from the first'th, count of them at most. */
    private List<Integer> matches(String keyword, int first, int count) {
        List<Integer> found = new ArrayList<>();
        String k = keyword.toLowerCase(Locale.ROOT);
        for (int i = 0; i < catalog.size(); i++) {
            String[] song = catalog.get(i);
            if ((song[0] + "\n" + song[1]).toLowerCase(Locale.ROOT).contains(k)) found.add(i);
        }
        return found.subList(Math.min(first, found.size()), Math.min(first + count, found.size()));
    }

    private static String albumId(String[] song) {
        return String.valueOf(Math.abs(song[2].hashCode()));
    }

    private String kuwo(Map<String, String> q) throws JSONException {
        int rows = Integer.parseInt(q.get("rn"));
        JSONArray list = new JSONArray();
        for (int i : matches(q.get("all"), (Integer.parseInt(q.get("pn")) - 1) * rows, rows)) {
            String[] song = catalog.get(i);
            list.put(new JSONObject().put("NAME", song[0]).put("ARTIST", song[1])
                    .put("ALBUMID", albumId(song)).put("DC_TARGETID", "MUSIC_" + (i + 1)));
        }
        return new JSONObject().put("abslist", list).toString();
    }

    private String kugou(Map<String, String> q) throws JSONException {
        String keyword = q.get("keyword");
        int rows = Integer.parseInt(q.get("pagesize"));
        String em = "(?i)(" + Pattern.quote(keyword) + ")";
        JSONArray info = new JSONArray();
        for (int i : matches(keyword, (Integer.parseInt(q.get("page")) - 1) * rows, rows)) {
            String[] song = catalog.get(i);
            int seconds = Integer.parseInt(song[3].trim());
            info.put(new JSONObject().put("songname", song[0].replaceAll(em, "<em>$1</em>"))
                    .put("singername", song[1].replaceAll(em, "<em>$1</em>"))
                    .put("hash", String.format("%032X", i + 1)).put("duration", seconds)
                    .put("album_name", song[2]).put("album_id", albumId(song))
                    .put("filesize", seconds * 16000L).put("audio_id", i + 1));
        }
        return new JSONObject().put("data", new JSONObject().put("info", info)).toString();
    }

    private String jamendo(URI uri, Map<String, String> q) throws JSONException {
        int limit = Integer.parseInt(q.get("limit"));
        int offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
        JSONArray results = new JSONArray();
        for (int i : matches(q.get("namesearch"), offset, limit)) {
            String[] song = catalog.get(i);
            results.put(new JSONObject().put("id", String.valueOf(i + 1)).put("name", song[0])
                    .put("artist_name", song[1]).put("album_id", albumId(song)).put("album_name", song[2])
                    .put("album_image", "https://api.jamendo.com/albums/" + albumId(song) + ".jpg")
                    .put("audio", "https://api.jamendo.com/tracks/" + (i + 1) + ".mp3"));
        }
        // The next address names the public Jamendo host. A follow-up request therefore comes back
        // here only through the music.api rewrite in D_HttpUtil, and the old offset is replaced by
        // offset + limit.
        String next = "https://api.jamendo.com" + uri.getPath() + "?"
                + uri.getRawQuery().replaceAll("&offset=\\d+", "") + "&offset=" + (offset + limit);
        return new JSONObject().put("headers", new JSONObject().put("next", next))
                .put("results", results).toString();
    }
}
