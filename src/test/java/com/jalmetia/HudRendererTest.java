/*
 * Checks what the HUD draws after a graded jump: a panel at (40, 20) scaled by 2.0, nothing while
 * toggled off, and a fade that starts after three seconds and is gone by four. The huge perfect
 * threshold makes every jump here grade Perfect.
 */
package com.jalmetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HudRendererTest extends Game {
    @BeforeAll
    static void start() throws Exception {
        boot("{\"hudX\": 40, \"hudY\": 20, \"scale\": 2.0, \"perfectThreshold\": 100000}");
    }

    private static String jump() {
        // First the ground, then a knockback for the player's id 1, then a new jump press; these
        // are the inputs that make a result show.
        run("ground on", "tick", "velocity 1", "press 32", "tick", "release 32");
        return run("frame");
    }

    @Test
    void frameDrawsThePanelAtTheConfigPositionAndScaleAndNothingWhileDisabled() {
        String frame = jump();
        assertTrue(frame.startsWith("fill 40.0 20.0 184.0 106.0 aa000000\ntext 52.0 32.0 ffcccccc Jump Reset\n"
                + "text 70.0 54.0 ff00ff88 Perfect\n"), frame);
        assertTrue(frame.matches("(?s).*text \\S+ 76\\.0 ff00ff88 \\+\\d+ ms\n"), frame);
        run("press 72", "tick", "release 72");
        assertEquals("", run("frame"));
        run("press 72", "tick", "release 72");
    }

    @Test
    void resultFadesAfterThreeSecondsAndIsGoneAfterFour() {
        jump();
        String fading = run("wait 3500", "frame");
        Matcher background = Pattern.compile("fill 40.0 20.0 184.0 106.0 (\\w\\w)000000\n").matcher(fading);
        assertTrue(background.lookingAt(), fading);
        int alpha = Integer.parseInt(background.group(1), 16);
        // At 3.5 s the background's alpha lies strictly between 0 and its full 0xAA.
        assertTrue(alpha > 0 && alpha < 0xAA, fading);
        assertEquals("", run("wait 600", "frame"));
    }
}
