// The stand-in host and the example: loads the mod as Forge would, then runs lines from standard input.
package host;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.CuriosCapability;
import top.theillusivec4.curios.common.CuriosInventory;

public final class ExampleHost {
    private static ExampleHost current;

    public final List<ServerPlayer> players = new ArrayList<>();
    private final ServerLevel level = new ServerLevel();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Set<String> playerSlots = new LinkedHashSet<>();
    private String modId;

    private ExampleHost() {}

    public static void main(String[] args) throws Exception {
        ExampleHost host = start(Path.of(args.length > 0 ? args[0] : "run/config"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.print("> " + line.trim() + "\n" + host.run(line.trim()));
            }
        }
    }

    /** Loads the mod with its config from configDir, and lets the first player join. */
    public static ExampleHost start(Path configDir) throws Exception {
        current = new ExampleHost();
        current.load(configDir);
        current.run("join Dev");
        return current;
    }

    /** The player whose client runs in this process: the first one. */
    public static ServerPlayer clientPlayer() {
        return current.players.get(0);
    }

    private void load(Path configDir) throws Exception {
        ForgeRegistries.ITEMS.entries.clear();
        ForgeRegistries.ITEMS.tags().tags.clear();
        Registries.f_279569_.entries.clear();
        CuriosApi.getSlots().clear();
        ModLoadingContext.get().configs.clear();
        ModList.get().loaded.addAll(List.of("forge", "minecraft", "curios"));

        // Like Forge, the mod is found by its mods.toml and every class beside it is scanned.
        ClassLoader loader = ExampleHost.class.getClassLoader();
        Path root = path(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        IEventBus modBus = new IEventBus();
        FMLJavaModLoadingContext.get().modEventBus = modBus;
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                modId = type.getAnnotation(Mod.class).value();
                ModList.get().loaded.add(modId);
                type.getDeclaredConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                // Every annotated class goes to the game bus here, whereas Forge checks the
                // annotation's modid, dist and bus, and registers MOD-bus subscribers on the mod
                // bus.
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
        MinecraftForge.EVENT_BUS.register(CuriosInventory.class);
        // One RegisterEvent serves all registries, whereas Forge posts one per registry, each
        // carrying its registry key.
        modBus.post(new RegisterEvent());

        for (Map.Entry<ForgeConfigSpec, ModConfig.Type> spec : ModLoadingContext.get().configs.entrySet()) {
            String type = spec.getValue().name().toLowerCase(Locale.ROOT);
            // Every config type is read from configDir, whereas Forge keeps SERVER configs in each
            // world's serverconfig folder.
            Path file = configDir.resolve(modId + "-" + type + ".toml");
            boolean exists = Files.exists(file);
            try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().build()) {
                if (exists) {
                    config.load();
                }
                spec.getKey().setConfig(config);
                if (!exists) {
                    Files.createDirectories(configDir);
                    config.save();
                }
            }
        }

        resources("data").forEach((path, text) -> {
            // <namespace>/curios/slots/<id>.json, <namespace>/curios/entities/<name>.json,
            // <namespace>/tags/items/<path>.json
            String[] parts = path.split("/", 4);
            if (parts.length < 4 || !parts[3].endsWith(".json")) {
                return;
            }
            String name = parts[3].substring(0, parts[3].length() - ".json".length());
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            String kind = parts[1] + "/" + parts[2];
            if (kind.equals("curios/slots")) {
                CuriosApi.getSlots().put(name, json.has("size") ? json.get("size").getAsInt() : 1);
            } else if (kind.equals("curios/entities")
                    && json.getAsJsonArray("entities").contains(new JsonPrimitive("player"))) {
                json.getAsJsonArray("slots").forEach(slot -> playerSlots.add(slot.getAsString()));
            } else if (kind.equals("tags/items")) {
                List<Item> items = ForgeRegistries.ITEMS.tags().tags
                        .computeIfAbsent(new ResourceLocation(parts[0], name), key -> new ArrayList<>());
                json.getAsJsonArray("values").forEach(value -> {
                    Item item = ForgeRegistries.ITEMS.entries.get(value.getAsString());
                    if (item != null) {
                        items.add(item);
                    }
                });
            }
        });

        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Runs one example line and returns what it prints. */
    public String run(String line) {
        StringBuilder out = new StringBuilder();
        String[] words = line.split(" ", 2);
        String argument = words.length > 1 ? words[1] : "";
        ServerPlayer player = players.isEmpty() ? null : players.get(0);
        Item item = ForgeRegistries.ITEMS.entries.get(modId + ":" + argument);
        switch (line.startsWith("/") ? "/" : words[0]) {
            case "/" -> out.append(command(line.substring(1), 4));
            case "use", "tooltip" -> {
                if (item == null) {
                    out.append("unknown item ").append(argument).append('\n');
                } else if (words[0].equals("tooltip")) {
                    List<Component> tooltip = new ArrayList<>();
                    item.m_7373_(new ItemStack(item), new Level(true), tooltip, TooltipFlag.NORMAL);
                    tooltip.forEach(text -> out.append(format(text)).append('\n'));
                } else {
                    ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
                    if (held == null || held.getItem() != item || held.getCount() <= 0) {
                        player.hands.put(InteractionHand.MAIN_HAND, new ItemStack(item, 16));
                    }
                    InteractionResultHolder<ItemStack> result = item.m_7203_(level, player, InteractionHand.MAIN_HAND);
                    out.append(messages(player)).append(result.result()).append(", ")
                            .append(result.object().getCount()).append(" left\n");
                }
            }
            case "slots" -> player.getCapability(CuriosCapability.INVENTORY).resolve().ifPresent(inventory -> {
                inventory.getCurios().forEach((id, stacks) -> out.append(id).append('=').append(stacks.getSlots()).append(' '));
                out.append('\n');
            });
            case "tab" -> Registries.f_279569_.entries.values().forEach(tab -> {
                out.append(tab.title.getString()).append(':');
                tab.displayItems.accept(null, tabItem -> out.append(' ').append(ForgeRegistries.ITEMS.entries.entrySet()
                        .stream().filter(entry -> entry.getValue() == tabItem).findFirst().orElseThrow().getKey()));
                out.append('\n');
            });
            case "join" -> {
                ServerPlayer joined = new ServerPlayer(argument);
                joined.capabilities.put(CuriosCapability.INVENTORY, new CuriosInventory(playerSlots));
                players.add(joined);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joined));
                out.append(argument).append(" joined\n");
            }
            case "respawn" -> {
                // Curios keeps the inventory across death; Forge's persistent data starts empty.
                ServerPlayer respawned = new ServerPlayer(player.getName());
                respawned.capabilities.putAll(player.capabilities);
                players.set(0, respawned);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player));
                out.append(player.getName()).append(" respawned\n");
            }
            default -> out.append("unknown line: ").append(line).append('\n');
        }
        return out.toString();
    }

    /** The first player types a command with this permission level. */
    public String command(String command, int permission) {
        CommandSourceStack source = new CommandSourceStack(players, permission);
        ParseResults<CommandSourceStack> parse = dispatcher.parse(command, source);
        String result;
        try {
            // On a cancelled CommandEvent Forge rethrows any exception set on the event, and
            // otherwise executes the event's possibly replaced parse results. Here a cancel only
            // prints cancelled, and the host's own parse is always the one executed.
            result = MinecraftForge.EVENT_BUS.post(new CommandEvent(parse)).isCanceled()
                    ? "cancelled\n" : "result " + dispatcher.execute(parse) + "\n";
        } catch (CommandSyntaxException e) {
            result = "error: " + e.getMessage() + "\n";
        }
        StringBuilder out = new StringBuilder();
        source.feedback.forEach(text -> out.append(format(text)).append('\n'));
        return out.append(messages(players.get(0))).append(result).toString();
    }

    private static String messages(Player player) {
        StringBuilder out = new StringBuilder();
        player.messages.forEach(message -> out.append(message.actionBar() ? "[action bar] " : "[chat] ")
                .append(format(message.text())).append('\n'));
        player.messages.clear();
        return out.toString();
    }

    private static String format(Component text) {
        return text instanceof MutableComponent colored && colored.getColor() != null
                ? colored.getColor() + " " + text.getString() : text.getString();
    }

    /** Every file below the class path folder root, by its path under root, with its text. */
    public static ListMultimap<String, String> resources(String root) {
        ListMultimap<String, String> files = ArrayListMultimap.create();
        try {
            for (URL url : Collections.list(ExampleHost.class.getClassLoader().getResources(root))) {
                Path dir = path(url.toURI());
                try (Stream<Path> walk = Files.walk(dir)) {
                    for (Path file : walk.filter(Files::isRegularFile).toList()) {
                        files.put(dir.relativize(file).toString(), Files.readString(file));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }

    private static Path path(URI uri) throws IOException {
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // Opened by an earlier lookup.
            }
        }
        return Path.of(uri);
    }
}
