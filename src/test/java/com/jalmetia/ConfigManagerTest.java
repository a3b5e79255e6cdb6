/*
 * Checks ConfigManager's round trip through the file at Game.CONFIG. Saved values are what the
 * next load reads, an empty or unparsable file yields defaults and is rewritten, and out-of-range
 * numbers from disk are clamped. Each test writes the file itself through loadFrom, so the outcome
 * never depends on what an earlier test left there.
 */
package com.jalmetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    /**
     * The config folder is created first because Files.writeString fails when the parent directory
     * is missing.
     */
    private static ConfigManager loadFrom(String content) throws Exception {
        Files.createDirectories(Game.CONFIG.getParent());
        Files.writeString(Game.CONFIG, content);
        return ConfigManager.load();
    }

    @Test
    void savedValuesAreWhatTheNextLoadReads() throws Exception {
        ConfigManager config = loadFrom("{}");
        config.setHudEnabled(false);
        config.setHudX(40);
        config.setHudY(25);
        config.setScale(2.5f);
        config.setShowCategory(false);
        config.setGoodThreshold(30);
        config.save();
        ConfigManager loaded = ConfigManager.load();
        assertFalse(loaded.isHudEnabled());
        assertEquals(40, loaded.getHudX());
        assertEquals(25, loaded.getHudY());
        assertEquals(2.5f, loaded.getScale());
        assertFalse(loaded.isShowCategory());
        // Never set above, so this shows that an untouched field keeps its default through save
        // and load.
        assertTrue(loaded.isShowMilliseconds());
        assertEquals(30, loaded.getGoodThreshold());
    }

    @Test
    void emptyOrBrokenFileGivesDefaultsAndIsRewritten() throws Exception {
        for (String content : new String[] {"", "{\"hudX\": [broken"}) {
            ConfigManager config = loadFrom(content);
            assertEquals(10, config.getHudX());
            assertEquals(25, config.getGoodThreshold());
            assertTrue(Files.readString(Game.CONFIG).contains("\"hudX\": 10"), "rewritten with defaults");
        }
    }

    @Test
    void valuesReadFromDiskAreClamped() throws Exception {
        ConfigManager config = loadFrom("{\"perfectThreshold\": 30, \"goodThreshold\": 20, \"closeThreshold\": 10,"
                + " \"scale\": 9.0, \"hudX\": -5, \"hudY\": -7}");
        assertEquals(30, config.getPerfectThreshold());
        // Each threshold is raised to at least the one before it, so good's 20 and close's 10 both
        // become perfect's 30.
        assertEquals(30, config.getGoodThreshold());
        assertEquals(30, config.getCloseThreshold());
        assertEquals(3.0f, config.getScale());
        assertEquals(0, config.getHudX());
        assertEquals(0, config.getHudY());
        assertEquals(0.5f, loadFrom("{\"scale\": 0.1}").getScale());
    }
}
