package com.jalmetia;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric entry point for the Jump Reset keybind mod.
 * <p>
 * Initialises the subsystems on the client:
 * <ul>
 *   <li>{@link ConfigManager} — loads persisted settings</li>
 *   <li>{@link JumpTracker} — detects spacebar presses while on ground</li>
 *   <li>{@link HudRenderer} — draws the essential timing text</li>
 *   <li>{@link DraggableHudScreen} — drag-to-position toggle (Right Shift)</li>
 * </ul>
 */
public final class JumpResetMod implements ClientModInitializer {

    /** Mod identifier, used for the logger and keybinding names. */
    public static final String MOD_ID = "jumpreset";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static ConfigManager config;
    private static HudRenderer hudRenderer;

    @Override
    public void onInitializeClient() {
        LOGGER.info("[Jump Reset Indicator] Initialising...");

        // Config
        config = ConfigManager.load();

        // HUD
        hudRenderer = new HudRenderer(config);
        hudRenderer.register();

        // Jump tracker
        JumpTracker jumpTracker = new JumpTracker(config, hudRenderer);
        jumpTracker.register();

        // ── Keybinds ─────────────────────────────────────────────────────
        // Create a custom category for grouping
        class_304.class_11900 kbCategory = class_304.class_11900.method_74698(
                class_2960.method_60655(MOD_ID, "main"));

        class_304 configKey = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key." + MOD_ID + ".config",
                        class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_RIGHT_SHIFT,
                        kbCategory));

        class_304 toggleKey = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key." + MOD_ID + ".toggle",
                        class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_H,
                        kbCategory));

        // One end-of-tick handler serves both keys. It runs alongside the handler JumpTracker
        // registers on the same event.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Open config screen
            while (configKey.method_1436()) {
                // Each iteration builds a new screen that shares the existing config and renderer,
                // so its changes apply to the live HUD.
                client.method_1507(new DraggableHudScreen(config, hudRenderer));
            }

            // Toggle HUD visibility
            while (toggleKey.method_1436()) {
                // Each iteration flips visibility once and saves immediately. An even number of
                // iterations in one tick leaves the state unchanged.
                config.setHudEnabled(!config.isHudEnabled());
                config.save();
                LOGGER.info("[Jump Reset Indicator] HUD {}", config.isHudEnabled() ? "enabled" : "disabled");
            }
        });

        LOGGER.info("[Jump Reset Indicator] Ready — press Right Shift to configure, H to toggle");
    }
}
