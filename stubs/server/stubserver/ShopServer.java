// Stand-in for the shop's backend: serves POST api.php?route=... (form or multipart) from Shop's
// in-memory state, and GET image/<name> (uploads, or a small generated PNG), on 127.0.0.1 only.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ShopServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("(?:^|[ ;])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final Shop shop;

    private ShopServer(HttpServer server, Shop shop) {
        this.server = server;
        this.shop = shop;
    }

    /** Starts the server on 127.0.0.1 and the given port (0 = a free port), with the seed data loaded. */
    public static ShopServer start(int port) {
        try (InputStream in = ShopServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            final ShopServer s = new ShopServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0),
                    new Shop(readAll(in)));
            s.server.createContext("/", ex -> {
                try {
                    s.serve(ex);
                } catch (Exception e) {
                    e.printStackTrace();
                    ex.sendResponseHeaders(HttpURLConnection.HTTP_INTERNAL_ERROR, -1);
                } finally {
                    ex.close();
                }
            });
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Billing switch: card and PayPal payment confirmations leave orders unpaid unless this is set. */
    public void setPaid(boolean paid) {
        shop.paid = paid;
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + s.port() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/image/")) {
            String name = path.substring("/image/".length());
            byte[] bytes = shop.upload(name);
            send(ex, bytes != null ? "image/" + name.substring(name.lastIndexOf('.') + 1).replace("jpg", "jpeg") : "image/png",
                    bytes != null ? bytes : png(name.hashCode() | 0x404040));
            return;
        }
        String query = ex.getRequestURI().getRawQuery();
        Matcher rm = Pattern.compile("(?:^|&)route=([^&]*)").matcher(query == null ? "" : query);
        if (!path.endsWith("/api.php") || !rm.find()) {
            ex.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new HashMap<>();
        Map<String, Shop.Upload> files = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type, fields, files);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int i = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    fields.put(decode(i < 0 ? pair : pair.substring(0, i)).trim(), i < 0 ? "" : decode(pair.substring(i + 1)));
                }
            }
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Map<String, Object> reply;
        try {
            Shop.Reply r = shop.handle(decode(rm.group(1)), fields, files, base);
            reply = Shop.m("code", 200, "success", true, "info", r.info, "data", r.data);
        } catch (Shop.Fail f) {
            reply = Shop.m("code", 400, "success", false, "info", f.getMessage(), "data", f.data);
        }
        send(ex, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Splits a multipart/form-data body into text fields and file parts (bytes kept as sent). */
    private static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, Shop.Upload> files) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find()) {
                continue;
            }
            String value = part.substring(h + 4);
            byte[] bytes = (value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value).getBytes(StandardCharsets.ISO_8859_1);
            Matcher f = FILENAME.matcher(part.substring(0, h));
            if (f.find()) {
                files.put(n.group(1).trim(), new Shop.Upload(f.group(1), bytes));
            } else {
                fields.put(n.group(1).trim(), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** An 8x8 PNG of one colour, built by hand. */
    static byte[] png(int rgb) throws IOException {
        byte[] raw = new byte[8 * 25];
        for (int i = 0; i < raw.length; i++) {
            int x = i % 25;
            raw[i] = x == 0 ? 0 : (byte) (rgb >> (8 * (2 - (x - 1) % 3)));
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String decode(String s) throws IOException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
