package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.imageio.ImageIO;

/**
 * The server's data: the seed (seed.json) in memory, changed by the requests, and the stored
 * files. Seeded pictures are plain placeholders of one colour, named in the seed's "files".
 */
public class Store {

    public final JsonObject data;
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();

    Store() {
        data = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Entry<String, JsonElement> file : data.getAsJsonObject("files").entrySet()) {
            files.put(file.getKey(), picture(Integer.parseInt(file.getValue().getAsString(), 16)));
        }
    }

    private static byte[] picture(int rgb) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, new Color(rgb).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    public void putFile(String name, byte[] content) {
        files.put(name, content);
    }

    /** The named list of the seed, made empty when absent. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of the list whose key has the value, or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member of this id ("members"), or null. */
    public JsonObject member(String memberId) {
        return find("members", "memberId", memberId);
    }

    /** The items of the page with this index, counted from 0 (none before the first or past the end). */
    public static <T> List<T> page(List<T> all, int index, int size) {
        int from = Math.min(Math.max(0, index * size), all.size());
        int to = Math.min(Math.max(0, (index + 1) * size), all.size());
        return all.subList(from, Math.max(from, to));
    }

    /** One more than the largest numeric key in the list. */
    public int nextId(String list, String key) {
        int max = 0;
        for (JsonElement e : list(list)) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }
}
