/*
 * Shared setup for the tests that need the running client: boot prepares the config file and
 * starts the client, and run feeds it commands and joins what they print.
 */
package com.jalmetia;

import java.nio.file.Files;
import java.nio.file.Path;

import standin.Start;

/** Starts the stand-in client with the mod as the start does; each test class runs in its own JVM and boots it once. */
abstract class Game {
    static final Path CONFIG = Path.of("config", "jumpreset.json");

    /** Boots on the given config file, or on none. */
    static void boot(String config) throws Exception {
        // Deleted even when a config is given, so a null config boots with no file at all.
        Files.deleteIfExists(CONFIG);
        if (config != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, config);
        }
        Start.boot();
    }

    /** Plays the commands and returns what they printed. */
    static String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String command : commands) out.append(Start.run(command));
        return out.toString();
    }
}
