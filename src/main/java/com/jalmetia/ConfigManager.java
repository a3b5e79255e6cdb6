package com.jalmetia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages persistent storage of mod configuration in a JSON file.
 * <p>
 * Uses Fabric's config directory ({@code .minecraft/config/jumpreset.json})
 * and Gson for serialisation. Gson reads and writes the private fields by reflection.
 */
public final class ConfigManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(JumpResetMod.MOD_ID);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("jumpreset.json");

    // ── Mutable fields (serialised by Gson) ─────────────────────────────

    // Display
    private boolean hudEnabled = true;
    private int hudX = 10;
    private int hudY = 10;
    private float scale = 1.0f;
    private boolean showMilliseconds = true;
    private boolean showCategory = true;

    // Thresholds (ms)
    private int perfectThreshold = 10;
    private int goodThreshold = 25;
    private int closeThreshold = 50;

    // ── Factory ─────────────────────────────────────────────────────────

    /**
     * Loads the config from disk. If the file does not exist or is corrupt,
     * a fresh config with defaults is created and saved.
     */
    public static ConfigManager load() {
        // A missing file, unreadable JSON or a null parse result (e.g. an empty file) all fall
        // through to defaults. The save below then overwrites whatever file was there.
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                ConfigManager cfg = GSON.fromJson(reader, ConfigManager.class);
                if (cfg != null) {
                    // Clamping runs only here, on values read from disk; a freshly constructed
                    // config keeps its field defaults unchanged.
                    cfg.validate();
                    LOGGER.info("Loaded config from {}", CONFIG_PATH);
                    return cfg;
                }
            } catch (Exception e) {
                LOGGER.error("Failed to load config, using defaults", e);
            }
        }
        ConfigManager cfg = new ConfigManager();
        cfg.save();
        return cfg;
    }

    // ── Persistence ─────────────────────────────────────────────────────

    /** Writes the current state to disk as pretty-printed JSON. */
    public void save() {
        try {
            // The config directory is created first so the first save also works when it does not
            // exist yet. An IOException is only logged, so callers carry on with the in-memory
            // values.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save config", e);
        }
    }

    /** Ensures all values are within valid ranges. */
    private void validate() {
        // Order matters: perfect is fixed first, then good is raised to at least perfect, then
        // close to at least good. Example: 30/20/10 becomes 30/30/30, keeping the thresholds
        // non-decreasing for TimingResult.classify.
        scale = Math.max(0.5f, Math.min(3.0f, scale));
        perfectThreshold = Math.max(0, perfectThreshold);
        goodThreshold = Math.max(perfectThreshold, goodThreshold);
        closeThreshold = Math.max(goodThreshold, closeThreshold);
        hudX = Math.max(0, hudX);
        hudY = Math.max(0, hudY);
    }

    // ── Getters ─────────────────────────────────────────────────────────

    /** Whether the HUD should be displayed (flipped by the toggle keybind). */
    public boolean isHudEnabled() { return hudEnabled; }
    public int getHudX() { return hudX; }
    public int getHudY() { return hudY; }
    public float getScale() { return scale; }
    public boolean isShowMilliseconds() { return showMilliseconds; }
    public boolean isShowCategory() { return showCategory; }

    public int getPerfectThreshold() { return perfectThreshold; }
    public int getGoodThreshold() { return goodThreshold; }
    public int getCloseThreshold() { return closeThreshold; }

    // ── Setters ─────────────────────────────────────────────────────────

    public void setHudEnabled(boolean v) { this.hudEnabled = v; }
    public void setHudX(int v) { this.hudX = Math.max(0, v); }
    public void setHudY(int v) { this.hudY = Math.max(0, v); }
    public void setScale(float v) { this.scale = Math.max(0.5f, Math.min(3.0f, v)); }
    public void setShowMilliseconds(boolean v) { this.showMilliseconds = v; }
    public void setShowCategory(boolean v) { this.showCategory = v; }

    /**
     * Unlike the position and scale setters, these store the value as given. Ordering is only
     * restored by validate() on the next load.
     */
    public void setPerfectThreshold(int v) { this.perfectThreshold = v; }
    public void setGoodThreshold(int v) { this.goodThreshold = v; }
    public void setCloseThreshold(int v) { this.closeThreshold = v; }
}
