// Stand-in server: small JSON and date helpers shared by the route classes.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public final class Json {
    private static final Gson GSON = new Gson();

    private Json() {
    }

    /** An object from key, value pairs. */
    public static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    public static void put(JsonObject o, String k, Object v) {
        o.add(k, v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
    }

    public static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    public static JsonArray arrOf(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(k, e);
        }
        return e.getAsJsonArray();
    }

    public static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    public static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    public static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    public static Calendar cal(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms(ms));
        return c;
    }

    /** A time in ms; a todo's reminder time, which the app sends as yyyyMMddHHmm digits, read as such. */
    public static long ms(long v) {
        if (v < 100_000_000_000L || v >= 1_000_000_000_000L) return v;
        try {
            return new SimpleDateFormat("yyyyMMddHHmm").parse(String.valueOf(v)).getTime();
        } catch (java.text.ParseException e) {
            return v;
        }
    }

    /** ms falls on the day given as yyyyMMdd or as a time in ms (0 matches every day). */
    public static boolean onDay(long ms, long day) {
        if (day <= 0) return true;
        ms = ms(ms);
        if (day < 100_000_000L) return Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date(ms))) == day;
        return day(ms).equals(day(day));
    }

    public static long daysBetween(long from, long to) {
        return Math.floorDiv(to - from, 86_400_000L);
    }
}
