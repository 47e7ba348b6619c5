// Stand-in server: a minimal HTTP/1.1 server on a ServerSocket (keep-alive, chunked request bodies), which keeps response header names as written.
package standin.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Used instead of com.sun.net.httpserver.HttpServer because that one rewrites header names
 * ("ETag" goes out as "Etag", "x-oss-hash-crc64ecma" as "X-oss-hash-crc64ecma"), and the OSS SDK
 * looks its response headers up by exact name.
 */
final class Http {
    interface Handler {
        void handle(Exchange x) throws Exception;
    }

    /** One request and its answer. */
    static final class Exchange {
        String method, rawPath, rawQuery;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body;
        /** Response headers, sent with the names as written. */
        final Map<String, String> out = new LinkedHashMap<>();
        int status = 500;
        byte[] response = new byte[0];

        String header(String name) {
            return headers.get(name);
        }

        void send(int status, byte[] body) {
            this.status = status;
            this.response = body == null ? new byte[0] : body;
        }
    }

    private final ServerSocket socket;
    private final java.util.Set<Socket> open = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });

    Http(int port, Handler h) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket c = socket.accept();
                    open.add(c);
                    pool.execute(() -> {
                        serve(c, h);
                        open.remove(c);
                    });
                } catch (IOException e) {
                    if (!socket.isClosed()) e.printStackTrace();
                }
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
            for (Socket c : open) c.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    private static void serve(Socket c, Handler h) {
        try (Socket s = c; InputStream in = new BufferedInputStream(s.getInputStream()); OutputStream out = s.getOutputStream()) {
            while (true) {
                String line = line(in);
                if (line == null || line.isEmpty()) return;
                String[] rl = line.split(" ");
                Exchange x = new Exchange();
                x.method = rl[0];
                String target = rl.length > 1 ? rl[1] : "/";
                int qm = target.indexOf('?');
                x.rawPath = qm < 0 ? target : target.substring(0, qm);
                x.rawQuery = qm < 0 ? null : target.substring(qm + 1);
                for (String hl = line(in); hl != null && !hl.isEmpty(); hl = line(in)) {
                    int i = hl.indexOf(':');
                    if (i > 0) x.headers.put(hl.substring(0, i).trim(), hl.substring(i + 1).trim());
                }
                if ("100-continue".equalsIgnoreCase(x.header("Expect"))) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                x.body = body(in, x);
                try {
                    h.handle(x);
                } catch (Exception e) {
                    e.printStackTrace();
                    x.out.clear();
                    x.out.put("Content-Type", "text/plain");
                    x.send(500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
                // Only an explicit "Connection: close" ends the loop, because the request's HTTP
                // version is never read. An HTTP/1.0 client is therefore kept alive too, unlike
                // the HTTP standard, under which a 1.0 connection closes unless the client asks
                // for keep-alive.
                boolean close = "close".equalsIgnoreCase(x.header("Connection"));
                StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(x.status).append(' ').append(reason(x.status)).append("\r\n");
                boolean noBody = x.status == 204 || x.status == 304 || "HEAD".equals(x.method);
                if (!x.out.containsKey("Content-Length") && x.status != 204 && x.status != 304)
                    x.out.put("Content-Length", String.valueOf(x.response.length));
                x.out.put("Connection", close ? "close" : "keep-alive");
                for (Map.Entry<String, String> e : x.out.entrySet()) sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
                out.write(sb.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
                if (!noBody) out.write(x.response);
                out.flush();
                if (close) return;
            }
        } catch (SocketException ignored) {
            // the client went away
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] body(InputStream in, Exchange x) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(x.header("Transfer-Encoding"))) {
            for (String l = line(in); l != null; l = line(in)) {
                int n = Integer.parseInt(l.split(";")[0].trim(), 16);
                if (n == 0) {
                    while (l != null && !l.isEmpty()) l = line(in);
                    break;
                }
                b.write(in.readNBytes(n));
                line(in);
            }
        } else if (x.header("Content-Length") != null) {
            b.write(in.readNBytes(Integer.parseInt(x.header("Content-Length").trim())));
        }
        return b.toByteArray();
    }

    /** A CRLF-terminated line, or null at end of stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
        }
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 204: return "No Content";
            case 206: return "Partial Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            // A status without a case gets "OK" below 400 and "Error" from 400 up, so a 304 goes
            // out as "304 OK" and a 500 as "500 Error", not with the standard reason phrases.
            default: return status < 400 ? "OK" : "Error";
        }
    }
}
