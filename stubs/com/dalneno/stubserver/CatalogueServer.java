// Stand-in for the app's catalogue server (ServerConstants.baseUrl, which can't be had): the wallpaper and video
// lists, the download statistics, the config values and the files the lists name, all read from stubs/catalogue-data/.
// Start it, then set the system property fp.server to the address start() returns before ServerConstants loads.
package com.dalneno.stubserver;

import com.dalneno.foregroundpaper.encoding.CipherUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CatalogueServer implements HttpHandler {

    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\":(\"([^\"]*)\"|[^,}]*)");

    /** Each statistic received (wallpaperaction/7051, themeaction/4041): its request fields and "Action". */
    public final List<Map<String, String>> stats = new CopyOnWriteArrayList<Map<String, String>>();
    private final File dir = new File("stubs/catalogue-data");
    private HttpServer server;
    private String baseUrl;

    public static void main(String[] args) throws IOException {
        System.out.println("Catalogue server at " + new CatalogueServer().start() + " (run the app with -Dfp.server=<it>)");
    }

    /** Starts on a free loopback port and returns the base URL, e.g. "http://127.0.0.1:41234/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        baseUrl = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.startsWith("/files/")) {
            File file = new File(dir, path.substring(7));
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            }
        } else if (path.startsWith("/action.ashx/")) {
            Map<String, String> request = new HashMap<String, String>();
            Matcher m = FIELD.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) {
                if (m.group(3) != null) {
                    request.put(m.group(1), m.group(3).replace("\\/", "/"));
                } else if (!m.group(2).equals("null")) {
                    request.put(m.group(1), m.group(2));
                }
            }
            String answer = answer(path.substring(13), request);
            body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    private String answer(String action, Map<String, String> q) throws IOException {
        switch (action) {
            case "wallpaperaction/7071":
                return wallpapers(q);
            case "themeaction/4107":
                return videos(num(q, "PageIndex"), num(q, "PageSize"));
            case "wallpaperaction/7051":
            case "themeaction/4041":
                q.put("Action", action);
                stats.add(q);
                return "{\"Count\":" + stats.size() + "}";
            case "commonaction/6":
                return config(q.get("ParamName"), q.get("DefaultValue"));
            default:
                return null;
        }
    }

    /**
     * Newest first: ResId counts the files of wallpapers/ in name order from 1, and page 1 answers MaxId, the highest.
     * A later page continues below the MinId the previous answer gave (or by PageIndex without it), counting only
     * ids up to MaxId; past the end List is empty.
     */
    private String wallpapers(Map<String, String> q) {
        List<File> files = files("wallpapers", ".png");
        int size = num(q, "PageSize");
        int maxId = num(q, "MaxId") > 0 ? num(q, "MaxId") : files.size();
        int minId = num(q, "MinId");
        int top = minId > 0 ? minId - 1 : maxId - (num(q, "PageIndex") - 1) * size;
        StringBuilder list = new StringBuilder();
        for (int id = top; id > 0 && id > top - size; id--) {
            String url = fileUrl(files.get(id - 1));
            list.append(list.length() == 0 ? "" : ",").append("{\"ResId\":").append(id)
                    .append(",\"Name\":").append(str(files.get(id - 1).getName().replace(".png", "")))
                    .append(",\"Icon\":").append(str(url)).append(",\"IconLargeUrl\":").append(str(url))
                    .append(",\"DownloadUrl\":").append(str(url)).append("}");
            minId = id;
        }
        return "{\"MaxId\":" + maxId + ",\"MinId\":" + minId + ",\"List\":[" + list + "]}";
    }

    /** ResId counts the videos/*.mp4 files in name order from 1; each has its preview image NAME.png beside it. */
    private String videos(int page, int size) throws IOException {
        List<File> files = files("videos", ".mp4");
        StringBuilder list = new StringBuilder();
        for (int i = (page - 1) * size; i < files.size() && i < page * size; i++) {
            String url = fileUrl(files.get(i));
            list.append(list.length() == 0 ? "" : ",").append("{\"ResId\":").append(i + 1)
                    .append(",\"PreviewUrl\":").append(str(url.replace(".mp4", ".png")))
                    .append(",\"PreviewVideoUrl\":").append(str(url))
                    .append(",\"DownloadUrl\":").append(str(encrypt(url))).append("}");
        }
        return "{\"List\":[" + list + "]}";
    }

    /** From settings.properties: NAME.Version and NAME.Value; an unknown name gives version 0 and the default. */
    private String config(String name, String def) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(new File(dir, "settings.properties").toPath())) {
            settings.load(reader);
        }
        return "{\"Version\":" + settings.getProperty(name + ".Version", "0")
                + ",\"Value\":" + str(settings.getProperty(name + ".Value", def == null ? "" : def))
                + ",\"ServerCurrentTime\":" + str(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "}";
    }

    /** The reverse of VideoCache.decryptDownloadUrl: DES/CBC with CipherUtils' key, to hex, Base64, URL-encoded. */
    private static String encrypt(String url) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CipherUtils.KEY.getBytes("UTF-8"), "DES"),
                    new IvParameterSpec(CipherUtils.DESIV.getBytes("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(url.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return URLEncoder.encode(Base64.getEncoder().encodeToString(hex.toString().getBytes("UTF-8")), "UTF-8");
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private List<File> files(String folder, String suffix) {
        List<File> files = new ArrayList<File>();
        for (File file : new File(dir, folder).listFiles()) {
            if (file.getName().endsWith(suffix)) {
                files.add(file);
            }
        }
        Collections.sort(files);
        return files;
    }

    private String fileUrl(File file) {
        return baseUrl + "files/" + file.getParentFile().getName() + "/" + file.getName();
    }

    private static int num(Map<String, String> q, String key) {
        return Integer.parseInt(q.get(key));
    }

    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
