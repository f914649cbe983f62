// Stand-in for Minecraft's translatable text, resolved through the lang files on the class path.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import host.ExampleHost;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static Map<String, String> lang;

    private final String key;
    private final Object[] args;
    private ChatFormatting color;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent m_130940_(ChatFormatting color) {
        this.color = color;
        return this;
    }

    public ChatFormatting getColor() {
        return color;
    }

    @Override
    public String getString() {
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        // Java's String.format accepts more patterns than Minecraft's %s and %1$s placeholders.
        return String.format(lang().getOrDefault(key, key), resolved);
    }

    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            lang = new HashMap<>();
            ExampleHost.resources("assets").forEach((path, text) -> {
                if (path.endsWith("/lang/en_us.json")) {
                    JsonParser.parseString(text).getAsJsonObject().entrySet()
                            .forEach(entry -> lang.put(entry.getKey(), entry.getValue().getAsString()));
                }
            });
        }
        return lang;
    }
}
