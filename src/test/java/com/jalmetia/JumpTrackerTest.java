/*
 * Checks how knockback and jump input combine. Only velocity packets for the player record a
 * knockback, a new jump press from the ground soon after one shows a graded result, and other
 * inputs leave the shown result unchanged. The drawn category and colour are compared with
 * TimingResult.classify under default thresholds.
 */
package com.jalmetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_310;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JumpTrackerTest extends Game {
    @BeforeAll
    static void start() throws Exception {
        boot(null);
    }

    @Test
    void velocityPacketCountsOnlyForThePlayer() {
        long before = KnockbackTracker.getLastKnockbackTime();
        // Entity 2 is not the player, whose id is 1, so nothing is recorded.
        run("velocity 2", "tick");
        assertEquals(before, KnockbackTracker.getLastKnockbackTime());
        // Seen on the network thread only: it counts once, when the main thread handles it.
        run("velocity 1");
        assertEquals(before, KnockbackTracker.getLastKnockbackTime());
        run("tick");
        assertNotEquals(before, KnockbackTracker.getLastKnockbackTime());
        assertTrue(KnockbackTracker.hasRecentKnockback());
    }

    @Test
    void newJumpPressFromTheGroundAfterAKnockbackShowsItsGrade() {
        String frame = run("ground on", "tick", "velocity 1", "tick", "wait 30", "press 32", "tick", "release 32", "frame");
        // Group 1 is the colour shared by the category line and the delta line after it, group 2
        // is the category, and group 3 is the milliseconds.
        Matcher line = Pattern.compile("text \\S+ \\S+ (\\w{8}) (\\w+)\ntext \\S+ \\S+ \\1 \\+(\\d+) ms\n").matcher(frame);
        assertTrue(line.find(), frame);
        long deltaMs = Long.parseLong(line.group(3));
        // The delta is at least the 30 ms waited between the knockback and the press.
        assertTrue(deltaMs >= 30, frame);
        TimingResult expected = TimingResult.classify(deltaMs, new ConfigManager());
        assertEquals(expected.getCategory(), line.group(2));
        assertEquals(String.format("%08x", expected.getColor()), line.group(1));
    }

    @Test
    void heldKeyAirborneTickMissingPlayerOrStaleKnockbackShowNothingNew() throws Exception {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        run("ground on", "tick", "velocity 1", "press 32", "tick", "release 32");
        String shown = run("frame");
        // A fresh knockback, so any later input that counted would change the frame.
        run("velocity 1", "wait 20");
        // Pressed while in the air, then held on the ground.
        run("ground off", "tick", "press 32", "tick", "ground on", "tick", "tick", "release 32", "tick");
        // With no player, the press must be ignored without producing a result and without
        // failing.
        client.field_1724 = null;
        run("press 32", "tick", "release 32");
        client.field_1724 = player;
        // The knockback is 2 s old.
        run("wait 2000", "tick", "press 32", "tick", "release 32");
        assertEquals(shown, run("frame"));
    }
}
