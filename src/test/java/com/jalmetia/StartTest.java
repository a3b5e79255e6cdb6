/*
 * Boots with no config file, then checks that the file holds the defaults in Gson's pretty-printed
 * form and that keys 344 and 72 reach the config and toggle bindings.
 */
package com.jalmetia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.GsonBuilder;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest extends Game {
    @Test
    void loadingThroughTheModJsonWritesTheDefaultConfigAndBindsBothKeys() throws Exception {
        boot(null);
        assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(new ConfigManager()), Files.readString(CONFIG));
        assertEquals("pressed key.jumpreset.config\npressed key.jumpreset.toggle\n", run("press 344", "press 72"));
    }
}
