// Stand-in server helper (not app code): a small multipart/form-data parser for the requests the app
// sends through its multipart Volley request (text fields and image parts).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Multipart {

    /** One part of the body: a text field when filename is null, a file otherwise. */
    static final class Part {
        String name, filename, contentType;
        byte[] data;

        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    private Multipart() { }

    /** The boundary named in a Content-Type header, or null. */
    static String boundary(String contentType) {
        if (contentType == null) return null;
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring(9).trim();
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return null;
    }

    /** Splits body at "--boundary" lines; each part is headers, an empty line, then its bytes. */
    static List<Part> parse(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start = skipLineEnd(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            Part part = readPart(body, start, Math.max(start, end));
            if (part != null) parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static Part readPart(byte[] body, int from, int to) {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
        int sep = 4;
        if (headerEnd < 0 || headerEnd > to) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), from);
            sep = 2;
        }
        if (headerEnd < 0 || headerEnd > to) return null;
        String headers = new String(body, from, headerEnd - from, StandardCharsets.UTF_8);
        Part part = new Part();
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String key = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                part.name = attribute(value, "name");
                part.filename = attribute(value, "filename");
            } else if (key.equals("content-type")) {
                part.contentType = value;
            }
        }
        int dataStart = headerEnd + sep;
        part.data = new byte[Math.max(0, to - dataStart)];
        System.arraycopy(body, dataStart, part.data, 0, part.data.length);
        return part.name == null ? null : part;
    }

    private static String attribute(String header, String attr) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(attr + "=")) {
                String v = p.substring(attr.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
