// Stand-in server helper (not app code): seed loading with "today"/"now" date tokens, map helpers and
// generated placeholder pictures for the stand-in server.
package stubserver;

import com.fasterxml.jackson.databind.ObjectMapper;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Data {
    static final ObjectMapper JSON = new ObjectMapper();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern TOKEN =
            Pattern.compile("^(today|now)(?:([+-])(\\d+)([dhm]?))?(?: (\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?$");
    /** 1x1 grey PNG, used only if java.awt cannot draw here. */
    private static final String TINY_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC";

    private Data() { }

    /** "today", "today-1", "today+2 10:00" (dates; with a time: date-times), "now", "now-10m", "now-3h", "now-2d". */
    static String resolve(String text) {
        Matcher m = TOKEN.matcher(text);
        if (!m.matches()) return text;
        long n = m.group(3) == null ? 0 : Long.parseLong(m.group(3)) * ("-".equals(m.group(2)) ? -1 : 1);
        String unit = m.group(4) == null || m.group(4).isEmpty() ? "d" : m.group(4);
        LocalDateTime t = m.group(1).equals("today") ? LocalDate.now().atStartOfDay() : LocalDateTime.now().withNano(0);
        t = unit.equals("h") ? t.plusHours(n) : unit.equals("m") ? t.plusMinutes(n) : t.plusDays(n);
        if (m.group(5) != null) {
            t = t.toLocalDate().atTime(LocalTime.of(Integer.parseInt(m.group(5)), Integer.parseInt(m.group(6)),
                    m.group(7) == null ? 0 : Integer.parseInt(m.group(7))));
        } else if (m.group(1).equals("today")) {
            return t.format(DATE);
        }
        return t.format(DT);
    }

    @SuppressWarnings("unchecked")
    static Object resolveAll(Object node) {
        if (node instanceof String) return resolve((String) node);
        if (node instanceof Map) ((Map<String, Object>) node).replaceAll((k, v) -> resolveAll(v));
        if (node instanceof List) ((List<Object>) node).replaceAll(Data::resolveAll);
        return node;
    }

    /** The seed: -Dstubserver.seed=file, else stubs/server/seed.json under the working directory or a parent, else the class path. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> loadSeed() {
        try {
            String prop = System.getProperty("stubserver.seed");
            File file = prop != null ? new File(prop) : null;
            for (File dir = new File("").getAbsoluteFile(); file == null && dir != null; dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/server/seed.json");
                if (f.isFile()) file = f;
            }
            Object seed;
            if (file != null) {
                seed = JSON.readValue(file, Object.class);
            } else {
                try (InputStream in = Data.class.getResourceAsStream("/seed.json")) {
                    if (in == null) throw new IllegalStateException("stubserver: seed.json not found (set -Dstubserver.seed)");
                    seed = JSON.readValue(in, Object.class);
                }
            }
            return (Map<String, Object>) resolveAll(seed);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("stubserver: cannot read seed", e);
        }
    }

    /** A small picture: a coloured background, a light oval (a face-like shape) and the label. */
    static byte[] png(String label) {
        try {
            BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((label.hashCode() & 0xff) / 255f, 0.5f, 0.6f));
            g.fillRect(0, 0, 320, 240);
            g.setColor(new Color(240, 200, 170));
            g.fillOval(120, 60, 80, 110);
            try {
                g.setColor(Color.WHITE);
                g.drawString(label, 10, 20);
            } catch (Throwable ignored) { // no fonts on this machine
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Throwable e) {
            return Base64.getDecoder().decode(TINY_PNG);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    static List<Object> asList(Object o) { return o instanceof List ? (List<Object>) o : new ArrayList<>(); }

    @SuppressWarnings("unchecked")
    static <V> Map<String, V> cast(Object o) { return (Map<String, V>) o; }

    static String textOf(Map<String, ?> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** The named keys of a row, as text. */
    static Map<String, Object> sel(Map<String, ?> m, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : keys) out.put(k, textOf(m, k));
        return out;
    }

    static int toInt(Object v) {
        try { return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v).trim()); }
        catch (Exception e) { return 0; }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A deep copy of a tree of maps, lists and values. */
    static Object copy(Object o) {
        try { return JSON.readValue(JSON.writeValueAsBytes(o), Object.class); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }
}
