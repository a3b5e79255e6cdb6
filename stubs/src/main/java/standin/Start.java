// Stand-in for the game's and the loader's start (the real game and Fabric Loader are not served here):
// creates the client, applies the mods' mixins, runs their client entrypoints, then plays typed commands.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_11909;
import net.minecraft.class_2743;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_9779;

public final class Start {
    private static final class_634 NETWORK_HANDLER = new class_634();
    private static final class_9779 TICK_COUNTER = new class_9779();
    private static boolean booted;
    private static double mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        System.out.print(boot());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.print(run(line));
            System.out.flush();
        }
    }

    /** Creates the client and loads the mods found by their fabric.mod.json, once per JVM; tells the player's id. */
    public static synchronized String boot() throws Exception {
        class_310 client = class_310.method_1551();
        if (!booted) {
            booted = true;
            List<JsonObject> mods = new ArrayList<>();
            for (URL mod : Collections.list(Start.class.getClassLoader().getResources("fabric.mod.json"))) mods.add(json(mod));
            // Mixins are applied before any entrypoint runs, as the loader weaves classes before they are used.
            for (JsonObject mod : mods) {
                // Each mixins entry must be a string here, while Fabric Loader also takes an
                // object that names a config and its environment.
                for (JsonElement config : array(mod, "mixins")) Mixins.apply(config.getAsString());
            }
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null) continue;
                // Only client entrypoints written as class names run here, while Fabric Loader
                // also runs main entrypoints and accepts objects with an adapter.
                for (JsonElement entrypoint : array(entrypoints, "client")) {
                    ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor()
                            .newInstance()).onInitializeClient();
                }
            }
        }
        return "player entity id " + client.field_1724.method_5628() + "\n";
    }

    /** Plays one command and returns what it printed: draws, pressed bindings, a changed screen, errors. */
    public static String run(String line) {
        class_310 client = class_310.method_1551();
        class_437 screen = client.field_1755;
        StringBuilder out = new StringBuilder();
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0]) {
                case "" -> { }
                case "tick" -> {
                    // A tick here is only the queued tasks and the end-tick listeners, while the
                    // game's tick also advances the world, the player and input.
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        client.runTasks();
                        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    }
                }
                case "press", "release" -> {
                    for (class_304 binding : class_304.setKey(Integer.parseInt(w[1]), w[0].equals("press"))) {
                        out.append(w[0].equals("press") ? "pressed " : "released ").append(binding.name).append('\n');
                    }
                }
                case "ground" -> client.field_1724.onGround = switch (w[1]) {
                    case "on" -> true;
                    case "off" -> false;
                    default -> throw new IllegalArgumentException();
                };
                case "velocity" -> {
                    class_2743 packet = new class_2743(Integer.parseInt(w[1]));
                    // Handled on a new thread that is joined, so the packet's head handlers finish
                    // before the command returns, while the game's packets arrive as the main
                    // thread runs.
                    Thread network = new Thread(() -> NETWORK_HANDLER.method_11132(packet), "network");
                    network.start();
                    network.join();
                }
                case "wait" -> Thread.sleep(Long.parseLong(w[1]));
                case "click", "drag", "unclick", "scroll" -> mouse(screen, w);
                case "esc" -> {
                    if (screen != null) screen.method_25419();
                }
                case "frame" -> {
                    class_332 ctx = new class_332();
                    HudRenderCallback.EVENT.invoker().onHudRender(ctx, TICK_COUNTER);
                    if (screen != null) screen.method_25394(ctx, (int) mouseX, (int) mouseY, 0f);
                    ctx.drawn.forEach(d -> out.append(d).append('\n'));
                }
                default -> throw new IllegalArgumentException();
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.append("error: unknown or malformed command: ").append(line.trim()).append('\n');
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (client.field_1755 != screen) {
            out.append("screen: ").append(client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName()
                    + ", pauses the game: " + client.field_1755.method_25421()).append('\n');
        }
        return out.toString();
    }

    /** Hands a mouse command to the open screen; the drag's deltas are from the last mouse position. */
    private static void mouse(class_437 screen, String[] w) {
        double x = Double.parseDouble(w[1]), y = Double.parseDouble(w[2]);
        if (w[0].equals("scroll")) {
            double amount = Double.parseDouble(w[3]);
            if (screen != null) screen.method_25401(x, y, 0, amount);
        } else {
            class_11909 click = new class_11909(x, y, Integer.parseInt(w[3]));
            if (screen != null) {
                switch (w[0]) {
                    case "click" -> screen.method_25402(click, false);
                    case "drag" -> screen.method_25403(click, x - mouseX, y - mouseY);
                    default -> screen.method_25406(click);
                }
            }
        }
        mouseX = x;
        mouseY = y;
    }

    private static Iterable<JsonElement> array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : List.of();
    }

    static JsonObject json(URL resource) throws IOException {
        try (Reader reader = new InputStreamReader(resource.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
