/*
 * A plain stand-in of the Wi-Fi dash camera (the device), for tests and the start command. It is
 * no part of the app: a small HTTP server on 127.0.0.1 answering the camera's command protocol
 * (GET /?custom=1&cmd=CODE[&par=N][&str=S], XML replies) from its own state, serving the files of
 * the folder it is given as its card (Movie/, EMR/ = locked/emergency, Photo/), and pushing events
 * over a TCP connection (one line per event) on the port it names for command 3035.
 */
package com.dalmevan.gwm.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInCamera {
    /** Menus: code|default index|labels (index = position). */
    private static final String[] MENUS = {
            "1002|0|12M,8M,5M,3M", "2002|0|1920x1080P30,1280x720P60,1280x720P30", "2003|1|OFF,1MIN,3MIN,5MIN",
            "2004|0|OFF,ON", "2005|6|-2.0,-1.7,-1.3,-1.0,-0.7,-0.3,0.0,+0.3,+0.7,+1.0,+1.3,+1.7,+2.0",
            "2006|0|OFF,ON", "2007|1|OFF,ON", "2008|1|OFF,ON", "2011|2|OFF,LOW,MEDIUM,HIGH", "2023|0|OFF,ON",
            "3007|0|OFF,1MIN,3MIN", "3009|0|NTSC,PAL", "3028|0|FRONT,REAR", "3038|0|OFF,ON",
            "3040|1|12H,24H,48H", "3041|0|1FPS,2FPS,5FPS", "8031|0|OFF,ON", "8032|0|OFF,ON", "8033|1|OFF,ON",
            "8034|0|OFF,5S,10S", "8035|0|OFF,5S,10S", "8037|1|OFF,LOW,HIGH", "8038|1|OFF,ON",
            "8041|20|" + timeZones()};
    private static final String[] DIRS = {"Movie", "EMR", "Photo"};
    private static final long BYTES_PER_SECOND = 1_500_000;

    private final File folder;
    private final Map<String, List<String>> options = new LinkedHashMap<>();
    private final Map<String, String> defaults = new LinkedHashMap<>();
    private final Map<String, String> values = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String> kept = Collections.synchronizedMap(new HashMap<>());
    private final List<String> commands = new CopyOnWriteArrayList<>();
    private final List<String> refused = new CopyOnWriteArrayList<>();
    private final List<Socket> listeners = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ServerSocket events;
    private ExecutorService pool;
    private volatile String ssid = "DVR01", passphrase = "12345678", date, time, cardStatus = "1", lastCopy;
    private volatile long freeSpace = 1610612736L;
    private volatile int mode = 1, saves, photoNo;
    private volatile Instant recordingSince;
    private String rawPhoto, copyJob;
    private int copyPolls;

    public StandInCamera(File folder) {
        this.folder = folder;
        for (String menu : MENUS) {
            String[] m = menu.split("\\|");
            options.put(m[0], Arrays.asList(m[2].split(",")));
            defaults.put(m[0], m[1]);
        }
        values.putAll(defaults);
    }

    private static String timeZones() {
        StringBuilder s = new StringBuilder();
        for (int h = -12; h <= 12; h++) s.append(h == -12 ? "" : ",").append(h < 0 ? "UTC" + h : "UTC+" + h);
        return s.toString();
    }

    public StandInCamera start() throws IOException {
        return start(0);
    }

    /** Starts answering on the given port (0: a free one); a stopped camera comes back on its old port. */
    public StandInCamera start(int port) throws IOException {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-camera");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
        events = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            try {
                while (true) {
                    Socket s = events.accept();
                    listeners.add(s);
                    pool.execute(() -> { // drops the listener when the app closes its connection
                        try {
                            while (s.getInputStream().read() >= 0) ;
                        } catch (IOException ignored) {
                        }
                        listeners.remove(s);
                    });
                }
            } catch (IOException ignored) {
                // closed by stop()
            }
        });
        return this;
    }

    /** Stops answering: commands, files and the event connections all go away. */
    public void stop() {
        server.stop(0);
        try {
            events.close();
            for (Socket s : listeners) s.close();
        } catch (IOException ignored) {
        }
        listeners.clear();
        pool.shutdownNow();
    }

    /** The card: put files into its Movie/, EMR/ and Photo/. */
    public File folder() {
        return folder;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String address() {
        return "127.0.0.1:" + port();
    }

    /** Sends an event line to every connected app. */
    public void pushEvent(String event) {
        for (Socket s : listeners) {
            try {
                OutputStream out = s.getOutputStream();
                out.write((event + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                listeners.remove(s);
            }
        }
    }

    public int eventListeners() {
        return listeners.size();
    }

    public List<String> commands() {
        return new ArrayList<>(commands);
    }

    public String date() {
        return date;
    }

    public String time() {
        return time;
    }

    public String menuValue(String code) {
        return values.get(code);
    }

    /** The last par of 8567, 8568, 2020 or 8043. */
    public String kept(String code) {
        return kept.get(code);
    }

    public String ssid() {
        return ssid;
    }

    public String passphrase() {
        return passphrase;
    }

    public boolean isRecording() {
        return recordingSince != null;
    }

    public int mode() {
        return mode;
    }

    public int saves() {
        return saves;
    }

    /** The str of the last copy (8043) request. */
    public String lastCopy() {
        return lastCopy;
    }

    /** 1 inserted, 0 removed, 2 locked, 3024..3029 card errors. */
    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setFreeSpace(long bytes) {
        freeSpace = bytes;
    }

    /** These commands answer with an error from now on; a refused 2016 is left out of the status too. */
    public void refuse(String... cmds) {
        refused.addAll(Arrays.asList(cmds));
    }

    /** Gives a menu other options (labels, indexed from 0); its value goes back to the first. */
    public synchronized void setOptions(String code, String... labels) {
        options.put(code, Arrays.asList(labels));
        values.put(code, "0");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath();
            if ("1".equals(q.get("custom")) && "4001".equals(q.get("cmd"))) {
                File f = file(path);
                send(ex, 200, "image/jpeg", f == null ? null : jpeg(160, 90, f.getName()));
            } else if ("1".equals(q.get("custom"))) {
                String reply = command(q.getOrDefault("cmd", ""), q.getOrDefault("par", ""), q.getOrDefault("str", ""));
                send(ex, 200, "text/xml", reply.getBytes(StandardCharsets.UTF_8));
            } else {
                serve(ex, file(path));
            }
        } finally {
            ex.close();
        }
    }

    private synchronized String command(String cmd, String par, String str) throws IOException {
        commands.add(cmd);
        if (refused.contains(cmd)) return error(cmd);
        switch (cmd) {
            case "3016": // heartbeat
            case "3033": // auto-test step done
                return ok(cmd, null);
            case "3001": // mode: 0 photo, 1 movie, 2 playback; not away from movie while recording
                if (!par.matches("[012]") || (isRecording() && !par.equals("1"))) return error(cmd);
                mode = Integer.parseInt(par);
                return ok(cmd, null);
            case "2001": // record 1 start / 0 stop
                if (par.equals("1")) {
                    if (mode != 1 || !cardStatus.equals("1")) return error(cmd);
                    if (recordingSince == null) recordingSince = Instant.now();
                } else {
                    recordingSince = null;
                }
                return ok(cmd, null);
            case "2016": // seconds recorded
                return ok(cmd, String.valueOf(isRecording() ? Duration.between(recordingSince, Instant.now()).getSeconds() : 0));
            case "2009": // seconds the free space holds
                return ok(cmd, String.valueOf(freeSpace / BYTES_PER_SECOND));
            case "1001": // photo, in photo mode
                if (mode != 0 || !cardStatus.equals("1")) return error(cmd);
                return ok(cmd, photo());
            case "2017": // photo while recording
                if (!isRecording()) return error(cmd);
                rawPhoto = photo();
                return ok(cmd, null);
            case "2018": // name of the photo 2017 took
                if (rawPhoto == null) return error(cmd);
                String name = rawPhoto;
                rawPhoto = null;
                return ok(cmd, name);
            case "2019":
                return function(cmd, 0, "<MovieLiveViewLink>rtsp://" + server.getAddress().getHostString() + "/xxx.mov</MovieLiveViewLink>"
                        + "<PhotoLiveViewLink>http://" + address() + "/</PhotoLiveViewLink>");
            case "3003":
            case "3004":
                if (str.isEmpty()) return error(cmd);
                if (cmd.equals("3003")) ssid = str;
                else passphrase = str;
                return ok(cmd, null);
            case "3029":
                return function(cmd, 0, "<SSID>" + esc(ssid) + "</SSID><PASSPHRASE>" + esc(passphrase) + "</PASSPHRASE>");
            case "3005":
                date = str;
                return ok(cmd, null);
            case "3006":
                time = str;
                return ok(cmd, null);
            case "3010": // format: the card's files are erased
                if (isRecording() || cardStatus.equals("0")) return error(cmd);
                for (String dir : DIRS) {
                    File[] files = new File(folder, dir).listFiles();
                    if (files != null) for (File f : files) f.delete();
                }
                return ok(cmd, null);
            case "3011": // reset settings
                values.putAll(defaults);
                return ok(cmd, null);
            case "3012":
                return ok(cmd, "STANDIN-CAM-1.0");
            case "3014": { // status of all settings, plus 2016 = recording
                StringBuilder s = new StringBuilder();
                synchronized (values) {
                    for (Map.Entry<String, String> e : values.entrySet()) s.append(item(e.getKey(), e.getValue()));
                }
                return function(cmd, 0, s + (refused.contains("2016") ? "" : item("2016", isRecording() ? "1" : "0")));
            }
            case "3015":
                return fileList();
            case "3017":
                return ok(cmd, String.valueOf(freeSpace));
            case "3019":
                return ok(cmd, "5");
            case "3021":
                saves++;
                return ok(cmd, null);
            case "3023": // capabilities: 0x1 TV out, 0x10 G-sensor
                return ok(cmd, "17");
            case "3024":
                return ok(cmd, cardStatus);
            case "3030": // record sizes = the options of menu 2002
                return function(cmd, 0, options("2002"));
            case "3031": { // menu list
                StringBuilder s = new StringBuilder();
                for (String code : options.keySet()) s.append("<Item><Cmd>").append(code).append("</Cmd>").append(options(code)).append("</Item>");
                return function(cmd, 0, s.toString());
            }
            case "3035":
                return ok(cmd, String.valueOf(events.getLocalPort()));
            case "4003": { // delete, str = FPATH
                File f = file(str.replace("A:", "").replace('\\', '/'));
                return f != null && f.delete() ? ok(cmd, null) : error(cmd);
            }
            case "5688": // legal-device queries: this stand-in is no legal device
                return ok(cmd, "0");
            case "8567":
            case "8568":
            case "2020":
                kept.put(cmd, par);
                return ok(cmd, cmd.equals("8568") ? "0" : null);
            case "8042": // copy supported
                return ok(cmd, "1");
            case "8043": // copy files (str = URLs joined by &): 1 in progress on the first poll, then 2 done (0 failed)
                lastCopy = str;
                kept.put(cmd, par);
                if (!str.equals(copyJob)) {
                    copyJob = str;
                    copyPolls = 0;
                }
                if (++copyPolls == 1) return ok(cmd, "1");
                copyJob = null;
                for (String url : str.split("&")) {
                    if (file(url.replaceFirst("^http://[^/]*", "")) == null) return ok(cmd, "0");
                }
                return ok(cmd, "2");
            default: // a menu: no par = query, else set to one of its options
                List<String> opts = options.get(cmd);
                if (opts == null) return function(cmd, -256, "");
                if (par.isEmpty()) return ok(cmd, values.get(cmd));
                if (!par.matches("\\d+") || Integer.parseInt(par) >= opts.size()) return error(cmd);
                values.put(cmd, par);
                return ok(cmd, null);
        }
    }

    private String options(String code) {
        StringBuilder s = new StringBuilder();
        List<String> opts = options.get(code);
        for (int i = 0; i < opts.size(); i++) {
            s.append("<Option><Index>").append(i).append("</Index><Name>").append(esc(opts.get(i))).append("</Name></Option>");
        }
        return s.toString();
    }

    private static String item(String code, String value) {
        return "<Item><Cmd>" + code + "</Cmd><Value>" + esc(value) + "</Value></Item>";
    }

    private static String ok(String cmd, String value) {
        return function(cmd, 0, value == null ? "" : "<Value>" + esc(value) + "</Value>");
    }

    private static String error(String cmd) {
        return function(cmd, -1, "");
    }

    private static String function(String cmd, int status, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function><Cmd>" + esc(cmd) + "</Cmd><Status>" + status
                + "</Status>" + body + "</Function>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String fileList() {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<LIST><ALLFile>");
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
        for (String dir : DIRS) {
            File[] files = new File(folder, dir).listFiles(File::isFile);
            if (files == null) continue;
            Arrays.sort(files);
            for (File f : files) {
                s.append("<File><NAME>").append(esc(f.getName())).append("</NAME><FPATH>A:\\").append(dir).append('\\')
                        .append(esc(f.getName())).append("</FPATH><SIZE>").append(f.length()).append("</SIZE><TIME>")
                        .append(fmt.format(Instant.ofEpochMilli(f.lastModified()).atZone(ZoneId.systemDefault())))
                        .append("</TIME><ATTR>").append(dir.equals("EMR") ? 33 : 32).append("</ATTR></File>");
            }
        }
        return s.append("</ALLFile></LIST>").toString();
    }

    /** The card file at a URL path such as /Movie/x.MP4, or null. */
    private File file(String path) throws IOException {
        if (path == null || path.length() < 2) return null;
        File f = new File(folder, path).getCanonicalFile();
        return f.isFile() && f.getPath().startsWith(folder.getCanonicalPath() + File.separator) ? f : null;
    }

    private String photo() throws IOException {
        File dir = new File(folder, "Photo");
        dir.mkdirs();
        String name = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy_MMdd_HHmmss")) + String.format("_%03d.JPG", ++photoNo);
        Files.write(new File(dir, name).toPath(), jpeg(640, 360, name));
        return name;
    }

    private static byte[] jpeg(int width, int height, String name) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() | 0x404040).getRGB();
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, y < height / 2 ? rgb : ~rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** Sends a card file, or the byte range asked for (206). */
    private void serve(HttpExchange ex, File f) throws IOException {
        if (f == null) {
            send(ex, 404, "text/plain", null);
            return;
        }
        long length = f.length(), from = 0, to = length - 1;
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        boolean range = m.matches();
        if (range) {
            from = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(ex, 416, "text/plain", null);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        String name = f.getName().toUpperCase();
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".JPG") ? "image/jpeg" : name.endsWith(".MP4") ? "video/mp4" : "video/quicktime");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(range ? 206 : 200, length == 0 ? -1 : to - from + 1);
        if (length == 0) return;
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[65536];
            for (long left = to - from + 1; left > 0; ) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) break;
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (body == null && code == 200) code = 404;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) ex.getResponseBody().write(body);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
