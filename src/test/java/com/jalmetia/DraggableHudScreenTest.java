/*
 * Drives the HUD's drag screen through the booted client: key 72 flips the HUD, key 344 opens the
 * screen, mouse commands move and scale the panel, and ESC closes the screen and saves. All tests
 * share one client, so each reads its starting state from the file.
 */
package com.jalmetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Each test starts from the config file, which the screen's ESC and the toggle key keep up to date. */
class DraggableHudScreenTest extends Game {
    /**
     * Opening reports the binding's press and the screen change; the release line is stripped
     * before comparing.
     */
    private static final String OPENED = "pressed key.jumpreset.config\nscreen: DraggableHudScreen, pauses the game: false\n";

    @BeforeAll
    static void start() throws Exception {
        boot(null);
    }

    @Test
    void toggleKeyFlipsTheHudAndSavesIt() {
        boolean enabled = ConfigManager.load().isHudEnabled();
        run("press 72", "tick", "release 72");
        assertEquals(!enabled, ConfigManager.load().isHudEnabled());
        run("press 72", "tick", "release 72");
        assertEquals(enabled, ConfigManager.load().isHudEnabled());
    }

    @Test
    void configKeyOpensTheDragScreenOnTheLiveConfig() {
        ConfigManager config = ConfigManager.load();
        assertEquals(OPENED, run("press 344", "tick", "release 344").replace("released key.jumpreset.config\n", ""));
        String frame = run("frame");
        int x = config.getHudX(), y = config.getHudY();
        // The frame begins with a fill over the whole 427 by 240 window, then a fill that starts
        // at the panel's position.
        assertTrue(frame.startsWith("fill 0.0 0.0 427.0 240.0 66000000\nfill " + x + ".0 " + y + ".0 "), frame);
        assertTrue(frame.contains("fill " + (x - 1) + ".0 " + (y - 1) + ".0 "), frame);
        assertTrue(frame.contains(" aaffffff Drag to reposition  •  Scroll to scale  •  ESC to close\n"), frame);
        assertTrue(frame.endsWith(String.format(" aaffffff Scale: %.1fx%n", config.getScale())), frame);
        assertEquals("screen: none\n", run("esc"));
    }

    @Test
    void leftDragMovesTheHudByTheGrabOffsetScrollScalesAndEscSaves() {
        ConfigManager before = ConfigManager.load();
        int x = before.getHudX(), y = before.getHudY();
        // Scrolling down 100 sets the floor scale of 0.5. The grab at (x+5, y+5) dragged to (x+55,
        // y+45) moves the panel by 50 and 40, and one scroll up then gives 0.6.
        run("press 344", "tick", "release 344", "scroll 0 0 -100", "click " + (x + 5) + " " + (y + 5) + " 0",
                "drag " + (x + 55) + " " + (y + 45) + " 0", "unclick 0 0 0", "scroll 0 0 1", "esc");
        ConfigManager after = ConfigManager.load();
        assertEquals(x + 50, after.getHudX());
        assertEquals(y + 40, after.getHudY());
        assertEquals(0.6f, after.getScale(), 1e-6f);
    }

    @Test
    void rightClickOrClickOutsideMovesNothingAndPositionAndScaleStayInBounds() {
        ConfigManager before = ConfigManager.load();
        int x = before.getHudX(), y = before.getHudY();
        // A right-button drag, and a left drag begun at (420, 230) off the panel, move nothing;
        // scrolling up 100 sets the ceiling scale of 3.0.
        run("press 344", "tick", "release 344", "click " + (x + 2) + " " + (y + 2) + " 1", "drag 300 200 1",
                "unclick 300 200 1", "click 420 230 0", "drag 300 200 0", "unclick 300 200 0", "scroll 0 0 100", "esc");
        ConfigManager after = ConfigManager.load();
        assertEquals(x, after.getHudX());
        assertEquals(y, after.getHudY());
        assertEquals(3.0f, after.getScale());
        // A left drag from the panel's corner to (0, 0) is clamped at 0, 0, and scrolling down 100
        // gives 0.5.
        run("press 344", "tick", "release 344", "click " + (x + 2) + " " + (y + 2) + " 0", "drag 0 0 0",
                "scroll 0 0 -100", "esc");
        after = ConfigManager.load();
        assertEquals(0, after.getHudX());
        assertEquals(0, after.getHudY());
        assertEquals(0.5f, after.getScale());
    }
}
