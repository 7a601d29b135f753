// Stand-in for Minecraft 1.7.10 (no registry serves it): translations, read from a lang file (key=text, one a line).
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class StatCollector {

    private static final Map<String, String> texts = new HashMap<String, String>();

    public static void load(InputStream in) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            int eq = line.indexOf('=');
            if (eq > 0 && !line.startsWith("#")) texts.put(line.substring(0, eq), line.substring(eq + 1));
        }
    }

    /** The key's text with the arguments put in; an unknown key stands for itself. */
    public static String func_74837_a(String key, Object... args) {
        String text = texts.containsKey(key) ? texts.get(key) : key;
        try {
            return String.format(text, args);
        } catch (IllegalFormatException e) {
            // Minecraft prefixes "Format error: " here; this stub gives the text bare.
            return text;
        }
    }
}
