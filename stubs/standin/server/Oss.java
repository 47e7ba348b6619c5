// Stand-in server: the Aliyun OSS calls the OSS Android SDK makes (put, get, head, delete, multipart upload), keeping the bytes in memory.
package standin.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Objects are addressed path-style, /bucket/key (what the SDK sends for an IP endpoint), or by a
 * virtual host "bucket.host". Answers carry ETag, x-oss-request-id and x-oss-hash-crc64ecma
 * (CRC-64/ECMA of the bytes), which the SDK checks by default.
 */
public final class Oss {
    /** "bucket/key" -> bytes */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    /** uploadId -> "bucket/key" and its parts */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, byte[]>> parts = new ConcurrentHashMap<>();

    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /**
     * No request is checked for a signature or for an existing bucket. Any Authorization header is
     * ignored and every bucket name is accepted, whereas OSS answers a bad signature with 403 and
     * an unknown bucket with NoSuchBucket.
     */
    void handle(Http.Exchange x, String bucket, String key, Map<String, String> q, byte[] body) throws IOException {
        String m = x.method;
        String id = bucket + "/" + key;
        String uploadId = q.get("uploadId");
        if (key.isEmpty()) {
            error(x, 400, "InvalidArgument", "object key missing");
        } else if ("POST".equals(m) && q.containsKey("uploads")) {
            uploadId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
            uploads.put(uploadId, id);
            parts.put(uploadId, new TreeMap<>());
            String ct = x.header("Content-Type");
            if (ct != null) types.put(id, ct);
            xml(x, 200, "<InitiateMultipartUploadResult><Bucket>" + esc(bucket) + "</Bucket><Key>" + esc(key)
                    + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>", null);
        } else if (uploadId != null && !id.equals(uploads.get(uploadId))) {
            error(x, 404, "NoSuchUpload", "The specified upload does not exist.");
        } else if ("PUT".equals(m) && uploadId != null) {
            int n = Integer.parseInt(q.getOrDefault("partNumber", "0"));
            parts.get(uploadId).put(n, body);
            send(x, 200, new byte[0], null, body);
        } else if ("GET".equals(m) && uploadId != null) {
            StringBuilder sb = new StringBuilder("<ListPartsResult><Bucket>" + esc(bucket) + "</Bucket><Key>" + esc(key)
                    + "</Key><UploadId>" + uploadId + "</UploadId><PartNumberMarker>0</PartNumberMarker>");
            int last = 0;
            StringBuilder ps = new StringBuilder();
            for (Map.Entry<Integer, byte[]> p : parts.get(uploadId).entrySet()) {
                last = p.getKey();
                ps.append("<Part><PartNumber>").append(p.getKey()).append("</PartNumber><LastModified>").append(iso(new Date()))
                        .append("</LastModified><ETag>&quot;").append(md5(p.getValue())).append("&quot;</ETag><Size>")
                        .append(p.getValue().length).append("</Size></Part>");
            }
            // MaxParts is always 1000 and IsTruncated always false, whatever max-parts or
            // part-number-marker the request gives, whereas OSS pages the listing by them. Each
            // part's LastModified is also the time of this request, not of its upload.
            sb.append("<NextPartNumberMarker>").append(last).append("</NextPartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>")
                    .append(ps).append("</ListPartsResult>");
            xml(x, 200, sb.toString(), null);
        } else if ("POST".equals(m) && uploadId != null) {
            Map<Integer, byte[]> have = parts.get(uploadId);
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            StringBuilder md5s = new StringBuilder();
            List<Integer> listed = new ArrayList<>();
            Matcher mt = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>").matcher(new String(body, StandardCharsets.UTF_8));
            while (mt.find()) listed.add(Integer.parseInt(mt.group(1)));
            if (listed.isEmpty()) listed.addAll(have.keySet());
            // Only part numbers are read from the completion body. The ETags it lists are not
            // compared with the stored parts as OSS does.
            for (int n : listed) {
                byte[] p = have.get(n);
                if (p == null) {
                    error(x, 400, "InvalidPart", "part " + n + " was not uploaded");
                    return;
                }
                all.write(p);
                md5s.append(md5(p));
            }
            byte[] data = all.toByteArray();
            objects.put(id, data);
            uploads.remove(uploadId);
            parts.remove(uploadId);
            String etag = md5(hex(md5s.toString())) + "-" + listed.size();
            xml(x, 200, "<CompleteMultipartUploadResult><Location>/" + esc(id) + "</Location><Bucket>" + esc(bucket) + "</Bucket><Key>"
                    + esc(key) + "</Key><ETag>&quot;" + etag + "&quot;</ETag></CompleteMultipartUploadResult>", data);
        } else if ("DELETE".equals(m) && uploadId != null) {
            uploads.remove(uploadId);
            parts.remove(uploadId);
            send(x, 204, null, null, null);
        } else if ("PUT".equals(m)) {
            // A Content-MD5 header is not checked here, unlike OSS, which rejects an upload whose
            // body does not match it.
            objects.put(id, body);
            String ct = x.header("Content-Type");
            if (ct != null) types.put(id, ct);
            send(x, 200, new byte[0], null, body);
        } else if ("GET".equals(m) || "HEAD".equals(m)) {
            byte[] data = objects.get(id);
            if (data == null) {
                error(x, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            x.out.put("Content-Type", types.getOrDefault(id, "application/octet-stream"));
            // Last-Modified is the time of this request, not the time the object was stored as OSS
            // reports it.
            x.out.put("Last-Modified", http(new Date()));
            x.out.put("Accept-Ranges", "bytes");
            String range = x.header("Range");
            Matcher r = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
            if (r != null && r.matches() && !(r.group(1).isEmpty() && r.group(2).isEmpty())) {
                long from = r.group(1).isEmpty() ? Math.max(0, data.length - Long.parseLong(r.group(2))) : Long.parseLong(r.group(1));
                long to = r.group(1).isEmpty() || r.group(2).isEmpty() ? data.length - 1 : Math.min(data.length - 1, Long.parseLong(r.group(2)));
                byte[] part = java.util.Arrays.copyOfRange(data, (int) from, (int) to + 1);
                x.out.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                send(x, 206, "HEAD".equals(m) ? null : part, data, null);
            } else {
                if ("HEAD".equals(m)) x.out.put("Content-Length", String.valueOf(data.length));
                send(x, 200, "HEAD".equals(m) ? null : data, data, data);
            }
        } else if ("DELETE".equals(m)) {
            objects.remove(id);
            send(x, 204, null, null, null);
        } else {
            error(x, 405, "MethodNotAllowed", m + " is not supported here");
        }
    }

    /** Sends body; etagOf gives the ETag (MD5), crcOf the x-oss-hash-crc64ecma header. */
    private static void send(Http.Exchange x, int status, byte[] body, byte[] crcOf, byte[] etagOf) throws IOException {
        x.out.put("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT));
        x.out.put("Server", "AliyunOSS");
        x.out.put("Date", http(new Date()));
        if (etagOf != null) x.out.put("ETag", "\"" + md5(etagOf) + "\"");
        byte[] c = crcOf != null ? crcOf : etagOf;
        if (c != null) x.out.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(c)));
        x.send(status, body);
    }

    private static void xml(Http.Exchange x, int status, String xml, byte[] crcOf) throws IOException {
        x.out.put("Content-Type", "application/xml");
        send(x, status, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8), crcOf, null);
    }

    private static void error(Http.Exchange x, int status, String code, String msg) throws IOException {
        xml(x, status, "<Error><Code>" + code + "</Code><Message>" + esc(msg) + "</Message><RequestId>"
                + UUID.randomUUID().toString().replace("-", "") + "</RequestId><HostId>127.0.0.1</HostId></Error>", null);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    private static String http(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static final long[] CRC_TABLE = new long[256];

    static {
        for (int n = 0; n < 256; n++) {
            long c = n;
            for (int k = 0; k < 8; k++) c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            CRC_TABLE[n] = c;
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, initial and final value all ones). */
    public static long crc64(byte[] b) {
        long c = ~0L;
        for (byte x : b) c = CRC_TABLE[(int) ((c ^ x) & 0xff)] ^ (c >>> 8);
        return ~c;
    }
}
