// Stands in for the OSS file store behind UrlConfig.ossUploadUrl / ossBaseUrl: reads the
// multipart body that network/HttpUtils.uploadFile sends (parts mime, key, bucketName,
// multipartFile), names the stored object, and makes the seed's pictures (small solid PNGs drawn
// here) and a downloadable APK for the version check.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class Files {

    /** One part of a multipart/form-data body. */
    public static class Part {
        public String name = "";
        public String filename = "";
        public byte[] data = new byte[0];

        public String text() {
            return new String(data, StandardCharsets.UTF_8).trim();
        }
    }

    /** Splits a multipart body on the boundary named in the Content-Type header. */
    public static Map<String, Part> multipart(byte[] body, String contentType) {
        Map<String, Part> parts = new LinkedHashMap<String, Part>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return parts;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) {
                pos = next;
                continue;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next;
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition")) {
                    part.name = attr(line, "name");
                    part.filename = attr(line, "filename");
                }
            }
            part.data = Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
            parts.put(part.name, part);
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String name) {
        String needle = " " + name + "=";
        int at = line.indexOf(needle);
        if (at < 0) {
            needle = ";" + name + "=";
            at = line.indexOf(needle);
        }
        if (at < 0) {
            return "";
        }
        String rest = line.substring(at + needle.length());
        if (rest.startsWith("\"")) {
            int end = rest.indexOf('"', 1);
            return end < 0 ? rest.substring(1) : rest.substring(1, end);
        }
        int end = rest.indexOf(';');
        return end < 0 ? rest.trim() : rest.substring(0, end).trim();
    }

    private static int skipCrlf(byte[] b, int at) {
        if (at + 1 < b.length && b[at] == '\r' && b[at + 1] == '\n') {
            return at + 2;
        }
        return at;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * The object name for an upload. The app sends as key the address it will later show,
     * ossUploadUrl + "/" + cust_id + "/" + file; the object is kept under "cust_id/file", which
     * GET /upload/cust_id/file and GET /files/cust_id/file both serve.
     */
    public static String storageKey(String key, String filename) {
        String k = key == null ? "" : key.trim();
        int at = k.indexOf("/upload/");
        if (at >= 0) {
            k = k.substring(at + "/upload/".length());
        } else if (k.startsWith("http://") || k.startsWith("https://")) {
            k = k.substring(k.indexOf('/', k.indexOf("//") + 2) + 1);
        }
        while (k.startsWith("/")) {
            k = k.substring(1);
        }
        if (k.isEmpty()) {
            k = filename == null ? "" : filename;
        }
        return k;
    }

    static String contentType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) {
            return "image/png";
        }
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (k.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (k.endsWith(".html")) {
            return "text/html;charset=UTF-8";
        }
        return "application/octet-stream";
    }

    /** A 96x64 solid picture whose colour comes from the key, with a lighter band. */
    public static byte[] png(String key) {
        int h = key.hashCode();
        Color c = new Color(60 + (h & 0x7f), 60 + ((h >> 8) & 0x7f), 60 + ((h >> 16) & 0x7f));
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 96, 64);
        g.setColor(c.brighter());
        g.fillRect(0, 44, 96, 20);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small zip standing in for the new version's APK that the version check offers. */
    public static byte[] apk(String key) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The archive holds only a manifest text entry and 32 KiB of zeros, and it carries no
            // signature. Android's package installer rejects unsigned APKs, so a download of this
            // file can be fetched but never installed, unlike a real release build.
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"stand.in\" versionName=\"" + key + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[32 * 1024]);
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
