// Backend stand-in for the tests and the start command: pictures for the image URLs in the data (generated PNGs).
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Any path ending in .png/.jpg/.jpeg/.gif/.webp gets a PNG drawn from the path: a colour taken
 * from the path's hash, a lighter diagonal band and a border; square for avatars/icons, else
 * 5:3. Sizes can be asked with ?w=&h=. Glide in the app shows them like photos.
 */
final class ImageRoutes {
    private ImageRoutes() {}

    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    static void register(Routes r, Store store) {
        r.addMatcher("*.png|*.jpg|*.jpeg|*.gif|*.webp (generated picture)", q -> {
            String p = q.path.toLowerCase(Locale.ROOT);
            return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif") || p.endsWith(".webp");
        }, ImageRoutes::image);
    }

    static Http.Response image(Http.Request q) throws IOException {
        String p = q.path.toLowerCase(Locale.ROOT);
        boolean square = p.contains("avatar") || p.contains("icon") || p.contains("/tech") || p.contains("head");
        int w = clamp(q.intParam("w", square ? 200 : 500), 500);
        int h = clamp(q.intParam("h", square ? 200 : 300), 500);
        String key = q.host + q.path + "@" + w + "x" + h;
        byte[] png = CACHE.get(key);
        if (png == null) {
            png = draw(key, w, h);
            CACHE.put(key, png);
        }
        return Http.Response.bytes("image/png", png);
    }

    private static int clamp(int v, int max) {
        return Math.max(8, Math.min(max, v));
    }

    static byte[] draw(String seed, int w, int h) throws IOException {
        int hash = seed.hashCode();
        float hue = ((hash >>> 8) & 0xffff) / 65535f;
        int base = hsb(hue, 0.45f, 0.85f), light = hsb(hue, 0.25f, 0.97f), edge = hsb(hue, 0.6f, 0.6f);
        byte[] raw = new byte[h * (1 + 3 * w)];
        int k = 0;
        for (int y = 0; y < h; y++) {
            raw[k++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                int c;
                if (x < 3 || y < 3 || x >= w - 3 || y >= h - 3) c = edge;
                else if (Math.abs((x - y * w / (double) h)) < w / 8.0) c = light;
                else c = base;
                raw[k++] = (byte) (c >> 16);
                raw[k++] = (byte) (c >> 8);
                raw[k++] = (byte) c;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        int32(ihdr, w);
        int32(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        Deflater d = new Deflater(Deflater.BEST_SPEED);
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static int hsb(float h, float s, float b) {
        float r, g, bl;
        float hh = (h - (float) Math.floor(h)) * 6f;
        float f = hh - (float) Math.floor(hh);
        float p = b * (1 - s), qq = b * (1 - s * f), t = b * (1 - s * (1 - f));
        switch ((int) hh) {
            case 0: r = b; g = t; bl = p; break;
            case 1: r = qq; g = b; bl = p; break;
            case 2: r = p; g = b; bl = t; break;
            case 3: r = p; g = qq; bl = b; break;
            case 4: r = t; g = p; bl = b; break;
            default: r = b; g = p; bl = qq; break;
        }
        return ((int) (r * 255) << 16) | ((int) (g * 255) << 8) | (int) (bl * 255);
    }

    private static void int32(ByteArrayOutputStream o, int v) {
        o.write(v >>> 24);
        o.write(v >>> 16);
        o.write(v >>> 8);
        o.write(v);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        int32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }
}
